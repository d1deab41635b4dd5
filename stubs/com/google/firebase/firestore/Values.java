// Part of the Firestore stand-in (no library class): stored value forms as the real SDK returns them
// (Long for integers, Double, Boolean, String, Timestamp, HashMap, ArrayList), dotted field paths,
// Firestore's ordering of values, and the seed file's JSON form ({"$timestamp": "<ISO-8601>"} -> Timestamp).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    static final Object MISSING = new Object();

    private Values() {
    }

    /** The stored form of v; a FieldValue is applied to old, the value it replaces. */
    static Object store(Object v, Object old) {
        if (v == null || v instanceof Boolean || v instanceof String || v instanceof Long || v instanceof Double
                || v instanceof Timestamp) return v;
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof FieldValue) return ((FieldValue) v).apply(old == MISSING ? null : old);
        if (v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Map keys must be Strings");
                m.put((String) e.getKey(), store(e.getValue(), null));
            }
            return m;
        }
        if (v instanceof Object[]) v = Arrays.asList((Object[]) v);
        if (v instanceof List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(store(o, null));
            return l;
        }
        // Blob, GeoPoint and DocumentReference values, which Firestore stores, reach this throw
        // instead.
        throw new IllegalArgumentException("Unsupported value type: " + v.getClass().getName());
    }

    /** Deep copy of a stored value, so callers never share the store's maps and lists. */
    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            HashMap<String, Object> m = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return m;
        }
        if (v instanceof List) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object o : (List<?>) v) l.add(copy(o));
            return l;
        }
        return v;
    }

    /** The value at a dotted field path, or MISSING. */
    static Object get(Map<String, Object> doc, String path) {
        Object cur = doc;
        // Empty segments, as in "a..b" or a trailing dot, just yield MISSING here, while Firestore
        // rejects such paths with IllegalArgumentException.
        for (String part : path.split("\\.", -1)) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(part)) return MISSING;
            cur = ((Map<?, ?>) cur).get(part);
        }
        return cur;
    }

    /** Sets the value at a dotted field path, making (or replacing non-map values by) maps on the way. */
    @SuppressWarnings("unchecked")
    static void set(Map<String, Object> doc, String path, Object value) {
        String[] parts = path.split("\\.", -1);
        Map<String, Object> cur = doc;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new HashMap<String, Object>();
                cur.put(parts[i], next);
            }
            cur = (Map<String, Object>) next;
        }
        cur.put(parts[parts.length - 1], value);
    }

    /** Firestore's type order: null, booleans, numbers, timestamps, strings, arrays, maps. */
    static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 8;
        return 9;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0 || a == null) return r;
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Long && b instanceof Long) return ((Long) a).compareTo((Long) b);
        // Double.compare puts NaN above every number, whereas Firestore orders NaN before all
        // other numbers; large Long values compared with Doubles also lose precision here, unlike
        // Firestore's exact mixed comparison.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<Object> x = (List<Object>) a, y = (List<Object>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compare(x.get(i), y.get(i));
                if (c != 0) return c;
            }
            return Integer.compare(x.size(), y.size());
        }
        Iterator<Map.Entry<String, Object>> x = new TreeMap<>((Map<String, Object>) a).entrySet().iterator();
        Iterator<Map.Entry<String, Object>> y = new TreeMap<>((Map<String, Object>) b).entrySet().iterator();
        while (x.hasNext() && y.hasNext()) {
            Map.Entry<String, Object> p = x.next(), q = y.next();
            int c = p.getKey().compareTo(q.getKey());
            if (c == 0) c = compare(p.getValue(), q.getValue());
            if (c != 0) return c;
        }
        return Boolean.compare(x.hasNext(), y.hasNext());
    }

    /** A value of the seed file in stored form. */
    static Object fromJson(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("$timestamp")) {
                Instant i = Instant.parse(o.getString("$timestamp"));
                return new Timestamp(i.getEpochSecond(), i.getNano());
            }
            HashMap<String, Object> m = new HashMap<>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, fromJson(o.get(k)));
            }
            return m;
        }
        if (v instanceof JSONArray) {
            ArrayList<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(fromJson(((JSONArray) v).get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : store(v, null);
    }
}
