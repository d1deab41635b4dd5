// Stand-in for Firestore's Query: filters (whereEqualTo, whereIn, whereGreaterThan on dotted field
// paths), orderBy and limit, evaluated by the FirebaseFirestore stand-in with Firestore's rules
// (numbers compare across Long/Double, a missing field never matches, orderBy drops documents
// lacking the field, ties and unordered results go by document id).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private static final class Filter {
        final String field, op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<String> orderFields,
                  List<Direction> orderDirections, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderFields = orderFields;
        this.orderDirections = orderDirections;
        this.limit = limit;
    }

    private Query with(Filter f, String orderField, Direction d, long newLimit) {
        List<Filter> fs = new ArrayList<>(filters);
        List<String> of = new ArrayList<>(orderFields);
        List<Direction> od = new ArrayList<>(orderDirections);
        if (f != null) fs.add(f);
        if (orderField != null) {
            of.add(orderField);
            od.add(d);
        }
        return new Query(firestore, path, fs, of, od, newLimit);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, "==", Values.store(value, null)), null, null, limit);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        // No upper bound on the list size is checked here, unlike Firestore, which rejects
        // in-filters holding more values than its limit.
        if (values == null || values.isEmpty()) throw new IllegalArgumentException("A non-empty array is required for 'in' filters.");
        return with(new Filter(field, "in", Values.store(values, null)), null, null, limit);
    }

    public Query whereGreaterThan(String field, Object value) {
        // A null value is accepted here and matches nothing, whereas Firestore throws
        // IllegalArgumentException for null in a greater-than filter.
        return with(new Filter(field, ">", Values.store(value, null)), null, null, limit);
    }

    public Query orderBy(String field, Direction direction) {
        return with(null, field, direction, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return with(null, null, null, limit);
    }

    public Task<QuerySnapshot> get() {
        return firestore.query(this);
    }

    /** Paths of the matching documents among docs (all in this collection), in result order. */
    List<String> select(Map<String, Map<String, Object>> docs) {
        List<String> fields = new ArrayList<>(orderFields);
        List<Direction> dirs = new ArrayList<>(orderDirections);
        for (Filter f : filters) {
            if (f.op.equals(">") && fields.isEmpty()) {
                fields.add(f.field);
                dirs.add(Direction.ASCENDING);
            }
        }
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
            boolean ok = true;
            for (Filter f : filters) ok &= matches(Values.get(e.getValue(), f.field), f);
            for (String o : fields) ok &= Values.get(e.getValue(), o) != Values.MISSING;
            if (ok) out.add(e.getKey());
        }
        Direction last = dirs.isEmpty() ? Direction.ASCENDING : dirs.get(dirs.size() - 1);
        Comparator<String> byId = (a, b) -> a.substring(a.lastIndexOf('/') + 1).compareTo(b.substring(b.lastIndexOf('/') + 1));
        Collections.sort(out, (a, b) -> {
            for (int i = 0; i < fields.size(); i++) {
                int c = Values.compare(Values.get(docs.get(a), fields.get(i)), Values.get(docs.get(b), fields.get(i)));
                if (c != 0) return dirs.get(i) == Direction.DESCENDING ? -c : c;
            }
            int c = byId.compare(a, b);
            return last == Direction.DESCENDING ? -c : c;
        });
        return limit >= 0 && out.size() > limit ? new ArrayList<>(out.subList(0, (int) limit)) : out;
    }

    private static boolean matches(Object v, Filter f) {
        if (v == Values.MISSING) return false;
        switch (f.op) {
            case "==":
                return Values.compare(v, f.value) == 0;
            case "in":
                for (Object o : (List<?>) f.value) if (Values.compare(v, o) == 0) return true;
                return false;
            default:
                return Values.rank(v) == Values.rank(f.value) && Values.compare(v, f.value) > 0;
        }
    }
}
