/*
 * Part of the replacement for the app's GraphQL backend (a Hasura server over Postgres, which can't run
 * here). This class holds the tables in memory with their columns, keys, foreign keys, relationships and
 * row rules, and implements where / order_by / limit / offset / count / insert / delete / update once,
 * generically, over that metadata. Views are sources that read another table's rows.
 */
package backend.graphql;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The constructor builds the whole schema from compact column strings through table, unique, view
 * and rel, and every later call reads that metadata. Reads go through rows, which applies the
 * user_id rule and a view's filter and derive, and then through select, which filters with eval
 * and test, sorts with compareBy and slices by offset and limit. related joins through a
 * relationship by reading the target's rows again with the same session. insert, delete and
 * updateByPk call touch before their first change, so a copy of all data exists until commit drops
 * it or rollback restores it. Hooks, when set, run beforeWrite ahead of the constraint check in
 * insert and updateByPk, and afterInsert once the new row is stored.
 */
final class Store {

    /** An error the client sees as a GraphQL error with this code (Hasura's codes where it has one). */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Who sends a request: the admin (no row rules) or a user with the id from the token's claims. */
    static final class Session {
        static final Session ADMIN = new Session(true, null);
        final boolean admin;
        private final String uid;

        Session(boolean admin, String uid) {
            this.admin = admin;
            this.uid = uid;
        }

        String uid() {
            if (uid == null) throw new Fail("not-found", "missing session variable: \"x-hasura-user-id\"");
            return uid;
        }
    }

    /** Trigger-like work the tables need (notifications, derived columns). */
    interface Hooks {
        void beforeWrite(String table, Map<String, Object> row, Map<String, Object> old);

        void afterInsert(String table, Map<String, Object> row);
    }

    static final class Col {
        String name, type, dflt, fk;
        boolean notNull;
    }

    static final class Rel {
        String name, target;
        String[] from, to;
        boolean object;
    }

    /** A table, or a view over a table (base != name). */
    static final class Source {
        String name, base;
        final Map<String, Col> cols = new LinkedHashMap<>();
        final Map<String, Rel> rels = new LinkedHashMap<>();
        final List<List<String>> keys = new ArrayList<>(); // keys.get(0) is the primary key
        boolean selectOwn, writeOwn, preset; // row rules on column user_id, for role "user"
        Predicate<Map<String, Object>> filter;
        UnaryOperator<Map<String, Object>> derive;
    }

    final Map<String, Source> sources = new LinkedHashMap<>();
    private Map<String, List<Map<String, Object>>> data = new HashMap<>();
    private Map<String, List<Map<String, Object>>> snapshot;
    Hooks hooks;

    Store() {
        table("users", "user_id", "", "user_id=uuid user_name! user_tag! user_display! subscription_id"
                + " user_tag_last_updated:ts fcm_token region entropy index firebase_uid");
        unique("users", "user_tag");
        unique("users", "firebase_uid");
        table("points", "point_id", "", "point_id=uuid firebase_point_id! user_id>users fb_json!");
        unique("points", "firebase_point_id");
        table("reports", "report_id", "S", "report_id=uuid user_id!>users point_id!>points created_on:ts=now"
                + " updated_on:ts=now hide_point!=false report_intent! report_text! public!=true self_flag!=NONE language");
        unique("reports", "point_id");
        table("report_images", "image_id", "", "image_id=uuid image_url! report_id!>reports");
        table("hashtags", "hashtag_id", "", "hashtag_id=uuid tag_name!");
        unique("hashtags", "tag_name");
        table("report_hashtags", "report_id,hashtag_id", "", "report_id!>reports hashtag_id!>hashtags");
        table("report_likes", "report_id,user_id", "WP", "report_id!>reports user_id!>users created_on:ts=now");
        table("comments", "comment_id", "WP", "comment_id=uuid report_id!>reports parent_id>comments"
                + " comment_text! user_id!>users created_on:ts=now");
        table("comment_likes", "comment_id,user_id", "WP", "comment_id!>comments user_id!>users created_on:ts=now");
        table("news", "news_id", "", "news_id=uuid article_id! title! content! created_on:ts0=now"
                + " updated_on:ts0=now images! filter lang public!=true");
        unique("news", "article_id");
        table("news_likes", "news_id,user_id", "WP", "news_id!>news user_id!>users created_on:ts=now");
        table("news_comments", "news_comment_id", "WP", "news_comment_id=uuid news_id!>news"
                + " news_parent_id>news_comments comment_text! user_id!>users created_on:ts=now");
        table("news_comment_likes", "news_comment_id,user_id", "WP",
                "news_comment_id!>news_comments user_id!>users created_on:ts=now");
        table("user_follows", "user_id,following_user_id", "SWP",
                "user_id!>users following_user_id!>users last_seen:ts created_on:ts=now");
        table("bookmarked_reports", "bookmark_id", "SWP",
                "bookmark_id=uuid bookmarked_report_id!>reports user_id!>users created_on:ts=now");
        unique("bookmarked_reports", "user_id,bookmarked_report_id");
        for (String f : new String[]{"report>reports", "comment>comments", "news_comment>news_comments"}) {
            String[] p = f.split(">");
            table("flagged_" + p[1], "flag_id", "P",
                    "flag_id=uuid flag_type! flagged_" + p[0] + "_id!>" + p[1] + " user_id!>users created_on:ts=now");
        }
        table("user_notifications", "notification_id", "SW", "notification_id=uuid user_id!>users"
                + " source_user_id>users notification_type! version!=1 read!=false data created_on:ts=now");
        table("notifications_localised", "notification_type,version,language", "",
                "notification_type! version! language! localisation!");

        view("view_reports", "reports").filter = r -> Boolean.TRUE.equals(r.get("public"));
        view("view_comments", "comments");
        view("view_news_comments", "news_comments");
        Source points = view("view_points", "points");
        col(points, "point_location");
        points.derive = r -> {
            Map<String, Object> m = new LinkedHashMap<>(r);
            m.put("point_location", geoPoint(r.get("fb_json")));
            return m;
        };

        for (String s : new String[]{"reports", "view_reports"}) {
            rel(s, "user", "users", "user_id=user_id", true);
            rel(s, "point", s.equals("reports") ? "points" : "view_points", "point_id=point_id", true);
            rel(s, "reportImages", "report_images", "report_id=report_id", false);
            rel(s, "reportHashtags", "report_hashtags", "report_id=report_id", false);
            rel(s, "reportLikes", "report_likes", "report_id=report_id", false);
            rel(s, "comments", "comments", "report_id=report_id", false);
        }
        // bookmarked_reports rows are the session user's own, so this is that user's bookmark or null
        rel("view_reports", "bookmarked", "bookmarked_reports", "report_id=bookmarked_report_id", true);
        rel("report_hashtags", "hashtag", "hashtags", "hashtag_id=hashtag_id", true);
        rel("view_comments", "user", "users", "user_id=user_id", true);
        rel("view_comments", "childComments", "view_comments", "comment_id=parent_id", false);
        rel("view_comments", "commentsLikesByCommentId", "comment_likes", "comment_id=comment_id", false);
        rel("view_news_comments", "user", "users", "user_id=user_id", true);
        rel("view_news_comments", "childComments", "view_news_comments", "news_comment_id=news_parent_id", false);
        rel("view_news_comments", "commentsLikesByCommentId", "news_comment_likes",
                "news_comment_id=news_comment_id", false);
        rel("news", "news_likes", "news_likes", "news_id=news_id", false);
        rel("news", "news_comments", "news_comments", "news_id=news_id", false);
        rel("news_likes", "user", "users", "user_id=user_id", true);
        rel("news_comment_likes", "user", "users", "user_id=user_id", true);
        rel("user_follows", "user", "users", "following_user_id=user_id", true);
        rel("user_notifications", "user", "users", "user_id=user_id", true);
        rel("user_notifications", "sourceUser", "users", "source_user_id=user_id", true);
        rel("user_notifications", "notificationTemplate", "notifications_localised",
                "notification_type=notification_type,version=version", false);
    }

    // ------------------------------------------------------------------------------------ metadata

    private static final Pattern COL = Pattern.compile("(\\w+)(?::(\\w+))?(!)?(?:=(\\w+))?(?:>(\\w+))?");

    /** cols: "name[:type][!][=default][>fk_table]" separated by spaces; flags: S, W, P (see Source). */
    private void table(String name, String pk, String flags, String cols) {
        Source s = new Source();
        s.name = s.base = name;
        for (String c : cols.split(" ")) {
            Matcher m = COL.matcher(c);
            if (!m.matches()) throw new IllegalArgumentException(c);
            Col col = col(s, m.group(1));
            col.type = m.group(2);
            col.notNull = m.group(3) != null;
            col.dflt = m.group(4);
            col.fk = m.group(5);
        }
        s.keys.add(Arrays.asList(pk.split(",")));
        s.selectOwn = flags.contains("S");
        s.writeOwn = flags.contains("W");
        s.preset = flags.contains("P");
        sources.put(name, s);
        data.put(name, new ArrayList<>());
    }

    private static Col col(Source s, String name) {
        Col c = new Col();
        c.name = name;
        s.cols.put(name, c);
        return c;
    }

    private void unique(String table, String cols) {
        sources.get(table).keys.add(Arrays.asList(cols.split(",")));
    }

    private Source view(String name, String base) {
        Source s = new Source();
        s.name = name;
        s.base = base;
        s.cols.putAll(sources.get(base).cols);
        sources.put(name, s);
        return s;
    }

    private void rel(String source, String name, String target, String on, boolean object) {
        Rel r = new Rel();
        r.name = name;
        r.target = target;
        r.object = object;
        String[] pairs = on.split(",");
        r.from = new String[pairs.length];
        r.to = new String[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            r.from[i] = pairs[i].split("=")[0];
            r.to[i] = pairs[i].split("=")[1];
        }
        sources.get(source).rels.put(name, r);
    }

    Source source(String name) {
        Source s = sources.get(name);
        if (s == null) throw new Fail("not-found", "no table or view \"" + name + "\"");
        return s;
    }

    private Source table(String name) {
        Source s = source(name);
        if (!s.base.equals(name)) throw new Fail("not-supported", "cannot write to view \"" + name + "\"");
        return s;
    }

    // --------------------------------------------------------------------------------------- reads

    /** The rows of a source that the session may see (table rows as stored, view rows maybe derived). */
    List<Map<String, Object>> rows(String name, Session ses) {
        Source s = source(name);
        String me = !ses.admin && s.selectOwn ? ses.uid() : null;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : data.get(s.base)) {
            if (s.filter != null && !s.filter.test(r)) continue;
            if (me != null && !me.equals(r.get("user_id"))) continue;
            out.add(s.derive == null ? r : s.derive.apply(r));
        }
        return out;
    }

    /** Applies the Hasura list arguments where, order_by, offset and limit to rows of the source. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> select(String name, List<Map<String, Object>> rows, Map<String, Object> args,
                                     Session ses) {
        Source s = source(name);
        Map<String, Object> where = (Map<String, Object>) args.get("where");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (where == null || eval(s, r, where, ses)) out.add(r);
        List<Map<String, Object>> orders = (List<Map<String, Object>>) args.get("order_by");
        if (orders != null) {
            out.sort((a, b) -> {
                for (Map<String, Object> o : orders) {
                    int c = compareBy(s, a, b, o, ses);
                    if (c != 0) return c;
                }
                return 0;
            });
        }
        // A negative offset or limit is clamped to zero here, whereas Postgres rejects a negative
        // OFFSET or LIMIT with an error.
        int from = Math.min(out.size(), Math.max(0, args.get("offset") == null ? 0 : (Integer) args.get("offset")));
        int to = args.get("limit") == null ? out.size() : Math.min(out.size(), from + Math.max(0, (Integer) args.get("limit")));
        return new ArrayList<>(out.subList(from, to));
    }

    /** The target rows (as the session may see them) joined to row through the relationship. */
    List<Map<String, Object>> related(Source s, Map<String, Object> row, Rel rel, Session ses) {
        List<Map<String, Object>> out = new ArrayList<>();
        next:
        for (Map<String, Object> r : rows(rel.target, ses)) {
            for (int i = 0; i < rel.from.length; i++) {
                Object v = row.get(rel.from[i]);
                if (v == null || !same(v, r.get(rel.to[i]))) continue next;
            }
            out.add(r);
        }
        return out;
    }

    Map<String, Object> first(List<Map<String, Object>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    @SuppressWarnings("unchecked")
    private boolean eval(Source s, Map<String, Object> row, Map<String, Object> exp, Session ses) {
        for (Map.Entry<String, Object> e : exp.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (v == null) continue;
            boolean ok;
            // _or is the only boolean operator read here, so Hasura's _and and _not fall through
            // to the field-not-found error below, while Hasura accepts both.
            if (k.equals("_or")) {
                ok = false;
                for (Object o : (List<Object>) v) ok |= eval(s, row, (Map<String, Object>) o, ses);
            } else if (s.rels.containsKey(k)) {
                Rel rel = s.rels.get(k);
                ok = false;
                for (Map<String, Object> r : related(s, row, rel, ses)) {
                    if (eval(source(rel.target), r, (Map<String, Object>) v, ses)) {
                        ok = true;
                        break;
                    }
                }
            } else if (s.cols.containsKey(k)) {
                ok = test(row.get(k), (Map<String, Object>) v);
            } else {
                throw new Fail("validation-failed", "field \"" + k + "\" not found in " + s.name);
            }
            if (!ok) return false;
        }
        return true;
    }

    /** A comparison expression on one value; SQL semantics: comparing with null matches nothing. */
    @SuppressWarnings("unchecked")
    private static boolean test(Object val, Map<String, Object> ops) {
        for (Map.Entry<String, Object> op : ops.entrySet()) {
            Object a = op.getValue();
            boolean ok;
            switch (op.getKey()) {
                case "_eq": ok = val != null && a != null && same(val, a); break;
                case "_in": ok = val != null && a != null && ((List<Object>) a).stream().anyMatch(x -> same(val, x)); break;
                case "_is_null": ok = a == null || (val == null) == (Boolean) a; break;
                case "_ilike": ok = val != null && a != null && like(val.toString(), a.toString()); break;
                case "_has_key": ok = a != null && keys(val).contains(a); break;
                case "_has_keys_all": ok = a != null && keys(val).containsAll((List<Object>) a); break;
                // Only these six operators exist in this stub, so Hasura comparisons such as _neq,
                // _gt, _lt or _like end here with an unsupported-operator error, while Hasura
                // accepts them on matching column types.
                default: throw new Fail("validation-failed", "unsupported operator " + op.getKey());
            }
            if (!ok) return false;
        }
        return true;
    }

    private static Collection<?> keys(Object jsonb) {
        if (jsonb instanceof Map) return ((Map<?, ?>) jsonb).keySet();
        if (jsonb instanceof List) return (List<?>) jsonb;
        return Collections.emptyList();
    }

    /** SQL ILIKE: % any run, _ one character, backslash escapes; case-insensitive. */
    static boolean like(String s, String pattern) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            // A backslash as the last pattern character is matched literally here, while Postgres
            // rejects such a pattern with the error that a LIKE pattern must not end with the
            // escape character.
            if (c == '\\' && i + 1 < pattern.length()) re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            else if (c == '%') re.append(".*");
            else if (c == '_') re.append('.');
            else re.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL)
                .matcher(s).matches();
    }

    @SuppressWarnings("unchecked")
    private int compareBy(Source s, Map<String, Object> a, Map<String, Object> b, Map<String, Object> order,
                          Session ses) {
        for (Map.Entry<String, Object> e : order.entrySet()) {
            int c;
            if (s.rels.containsKey(e.getKey())) { // through an object relationship: compare the joined rows
                Rel rel = s.rels.get(e.getKey());
                Map<String, Object> ra = a == null ? null : first(related(s, a, rel, ses));
                Map<String, Object> rb = b == null ? null : first(related(s, b, rel, ses));
                c = compareBy(source(rel.target), ra, rb, (Map<String, Object>) e.getValue(), ses);
            } else {
                c = compareValues(a == null ? null : a.get(e.getKey()), b == null ? null : b.get(e.getKey()),
                        String.valueOf(e.getValue()));
            }
            if (c != 0) return c;
        }
        return 0;
    }

    /** Postgres defaults: asc puts nulls last, desc puts them first. */
    static int compareValues(Object x, Object y, String dir) {
        boolean desc = dir.startsWith("desc");
        if (x == null || y == null) return x == y ? 0 : (x == null) == desc ? -1 : 1;
        int c = compare(x, y);
        return desc ? -c : c;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object x, Object y) {
        if (x instanceof Number && y instanceof Number)
            return new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString()));
        if (x instanceof Comparable && x.getClass() == y.getClass()) return ((Comparable) x).compareTo(y);
        return x.toString().compareTo(y.toString());
    }

    static boolean same(Object x, Object y) {
        if (x instanceof Number && y instanceof Number) return compare(x, y) == 0;
        return Objects.equals(x, y);
    }

    // -------------------------------------------------------------------------------------- writes

    /** Inserts one row: defaults, the user_id preset, constraints, then the table's hooks. */
    Map<String, Object> insert(String name, Map<String, Object> in, Session ses) {
        Source t = table(name);
        touch();
        for (String k : in.keySet())
            if (!t.cols.containsKey(k)) throw new Fail("validation-failed", "no column \"" + k + "\" in " + name);
        Map<String, Object> row = new LinkedHashMap<>();
        for (Col c : t.cols.values())
            row.put(c.name, stored(c, in.containsKey(c.name) ? in.get(c.name) : dflt(c.dflt)));
        if (!ses.admin && t.preset) row.put("user_id", ses.uid());
        if (hooks != null) hooks.beforeWrite(name, row, null);
        check(t, row);
        data.get(name).add(row);
        if (hooks != null) hooks.afterInsert(name, row);
        return row;
    }

    /** Deletes the matching rows the session may delete (and, as ON DELETE CASCADE, rows referring to them). */
    int delete(String name, Map<String, Object> where, Session ses) {
        Source t = table(name);
        String me = !ses.admin && t.writeOwn ? ses.uid() : null;
        List<Map<String, Object>> gone = new ArrayList<>();
        for (Map<String, Object> r : select(name, rows(name, ses), Collections.singletonMap("where", where), ses))
            if (me == null || me.equals(r.get("user_id"))) gone.add(r);
        if (!gone.isEmpty()) touch();
        for (Map<String, Object> r : gone) remove(t, r);
        return gone.size();
    }

    private void remove(Source t, Map<String, Object> row) {
        if (!data.get(t.name).removeIf(r -> r == row)) return;
        String pk = t.keys.get(0).get(0);
        for (Source u : sources.values()) {
            if (!u.base.equals(u.name)) continue;
            for (Col c : u.cols.values()) {
                if (!t.name.equals(c.fk)) continue;
                for (Map<String, Object> r : new ArrayList<>(data.get(u.name)))
                    if (same(row.get(pk), r.get(c.name))) remove(u, r);
            }
        }
    }

    /** update_X_by_pk: null when no such row or the session may not update it. */
    Map<String, Object> updateByPk(String name, Map<String, Object> pk, Map<String, Object> set, Session ses) {
        Source t = table(name);
        String me = !ses.admin && t.writeOwn ? ses.uid() : null;
        Map<String, Object> row = null;
        for (Map<String, Object> r : rows(name, ses)) {
            boolean m = true;
            for (String k : t.keys.get(0)) m &= same(r.get(k), pk.get(k));
            if (m && (me == null || me.equals(r.get("user_id")))) row = r;
        }
        if (row == null) return null;
        touch();
        Map<String, Object> old = new LinkedHashMap<>(row);
        if (set != null) {
            for (Map.Entry<String, Object> e : set.entrySet()) {
                Col c = t.cols.get(e.getKey());
                if (c == null) throw new Fail("validation-failed", "no column \"" + e.getKey() + "\" in " + name);
                row.put(c.name, stored(c, e.getValue()));
            }
        }
        if (hooks != null) hooks.beforeWrite(name, row, old);
        check(t, row);
        return row;
    }

    private void check(Source t, Map<String, Object> row) {
        for (Col c : t.cols.values()) {
            Object v = row.get(c.name);
            if (v == null && c.notNull)
                throw new Fail("constraint-violation", "Not-NULL violation. null value in column \"" + c.name
                        + "\" of relation \"" + t.name + "\" violates not-null constraint");
            if (v != null && c.fk != null) {
                String pk = sources.get(c.fk).keys.get(0).get(0);
                if (data.get(c.fk).stream().noneMatch(r -> same(v, r.get(pk))))
                    throw new Fail("constraint-violation", "Foreign key violation. insert or update on table \""
                            + t.name + "\" violates foreign key constraint \"" + t.name + "_" + c.name + "_fkey\"");
            }
        }
        for (List<String> key : t.keys) {
            for (Map<String, Object> r : data.get(t.name)) {
                if (r == row) continue;
                boolean dup = true;
                for (String k : key) dup &= row.get(k) != null && same(row.get(k), r.get(k));
                if (dup)
                    throw new Fail("constraint-violation", "Uniqueness violation. duplicate key value violates unique"
                            + " constraint \"" + t.name + "_" + String.join("_", key) + "_key\"");
            }
        }
    }

    private static Object dflt(String d) {
        if (d == null) return null;
        switch (d) {
            case "uuid": return UUID.randomUUID().toString();
            case "now": return Instant.now();
            case "true": case "false": return Boolean.valueOf(d);
            default: return d.matches("\\d+") ? (Object) Integer.valueOf(d) : d;
        }
    }

    private static Object stored(Col c, Object v) {
        if (v instanceof String && c.type != null && c.type.startsWith("ts")) return parseTime((String) v);
        return v;
    }

    // ------------------------------------------------------------------------------ transactions

    /** Called before the first change of a request: keeps a copy to go back to if the request fails. */
    private void touch() {
        if (snapshot != null) return;
        snapshot = new HashMap<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : data.entrySet()) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> r : e.getValue()) copy.add(new LinkedHashMap<>(r));
            snapshot.put(e.getKey(), copy);
        }
    }

    void commit() {
        snapshot = null;
    }

    void rollback() {
        if (snapshot != null) data = snapshot;
        snapshot = null;
    }

    // ------------------------------------------------------------------------------------- values

    private static final DateTimeFormatter PARSE = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("yyyy-MM-dd").optionalStart().appendLiteral('T').optionalEnd()
            .optionalStart().appendLiteral(' ').optionalEnd().appendPattern("HH:mm[:ss]")
            .optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .optionalStart().appendOffset("+HH:MM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HHMM", "Z").optionalEnd()
            .optionalStart().appendOffset("+HH", "Z").optionalEnd()
            .toFormatter(Locale.ROOT);

    static Instant parseTime(String s) {
        try {
            // The pattern requires a time of day, so a date alone in yyyy-MM-dd form fails with
            // data-exception here, while Postgres reads it as midnight for a timestamp with time
            // zone.
            java.time.temporal.TemporalAccessor t = PARSE.parse(s.trim());
            return t.isSupported(ChronoField.OFFSET_SECONDS) ? OffsetDateTime.from(t).toInstant()
                    : LocalDateTime.from(t).toInstant(ZoneOffset.UTC);
        } catch (RuntimeException e) {
            throw new Fail("data-exception", "invalid input syntax for type timestamp with time zone: \"" + s + "\"");
        }
    }

    // Whole seconds: the JVM's SimpleDateFormat reads "SSSSSS" as milliseconds, so a non-zero fraction
    // would shift the time the app shows. "+0000" is the zone form both 'z' and 'Z' patterns parse there.
    private static final DateTimeFormatter TS = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss'.000000+0000'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter TS0 = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss'+0000'").withZone(ZoneOffset.UTC);

    /** A stored value as the client gets it: timestamps as text ("ts0" columns without fraction). */
    static Object out(Col c, Object v) {
        if (v instanceof Instant) return ("ts0".equals(c.type) ? TS0 : TS).format((Instant) v);
        return v;
    }

    /** GeoJSON point of a point's fb_json.location {latitude, longitude}, or null. */
    static Map<String, Object> geoPoint(Object fbJson) {
        double[] ll = latLon(fbJson instanceof Map ? ((Map<?, ?>) fbJson).get("location") : null);
        if (ll == null) return null;
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", "Point");
        g.put("coordinates", Arrays.asList(ll[1], ll[0]));
        return g;
    }

    /** {latitude, longitude} or GeoJSON {type: Point, coordinates: [lon, lat]} as [lat, lon]. */
    static double[] latLon(Object o) {
        if (!(o instanceof Map)) return null;
        Map<?, ?> m = (Map<?, ?>) o;
        Object c = m.get("coordinates");
        if (c instanceof List && ((List<?>) c).size() >= 2 && ((List<?>) c).get(0) instanceof Number)
            return new double[]{((Number) ((List<?>) c).get(1)).doubleValue(), ((Number) ((List<?>) c).get(0)).doubleValue()};
        if (m.get("latitude") instanceof Number && m.get("longitude") instanceof Number)
            return new double[]{((Number) m.get("latitude")).doubleValue(), ((Number) m.get("longitude")).doubleValue()};
        return null;
    }
}
