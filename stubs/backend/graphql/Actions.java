/*
 * Part of the replacement for the app's GraphQL backend (a Hasura server, which can't run here): the
 * actions (getFollowing, getFeed, createReport, updateReport), the SQL functions search_hashtags and
 * search_users, the work the database triggers did (notification rows for comments, replies, mentions and
 * like milestones; tag-change time; last_seen), marking a reported point in the author's Firestore history
 * (on_discover), and loading the seed data no screen writes.
 */
package backend.graphql;

import backend.graphql.Store.Fail;
import backend.graphql.Store.Session;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Actions implements Store.Hooks {

    /** The notification types, in the order the seed's template lists follow. */
    static final List<String> TYPES = Arrays.asList("COMMENT TO AUTHOR", "COMMENT TO MENTION", "REPORT TO MENTION",
            "COMMENT TO PARENT", "LIKE MILESTONE", "COMMENT LIKE MILESTONE");
    private static final Pattern MENTION = Pattern.compile("@([\\p{L}\\p{N}_.\\-]*[\\p{L}\\p{N}_])");
    private static final int SUGGESTED = 5;

    private final Store st;
    /** Values of the localised_lang enum: the languages the templates are written in. */
    private final Set<String> languages = new LinkedHashSet<>();

    Actions(Store st) {
        this.st = st;
        st.hooks = this;
    }

    @SuppressWarnings("unchecked")
    void seed(Map<String, Object> seed) {
        Map<String, List<String>> templates = (Map<String, List<String>>) seed.get("templates");
        for (Map.Entry<String, List<String>> e : templates.entrySet()) {
            languages.add(e.getKey());
            for (int i = 0; i < TYPES.size(); i++)
                st.insert("notifications_localised", map("notification_type", TYPES.get(i), "version", 1,
                        "language", e.getKey(), "localisation", e.getValue().get(i)), Session.ADMIN);
        }
        for (Object n : (List<Object>) seed.get("news")) st.insert("news", (Map<String, Object>) n, Session.ADMIN);
        st.commit();
    }

    // ------------------------------------------------------------------------------ SQL functions

    List<Map<String, Object>> searchHashtags(String query, Session ses) {
        return search("hashtags", prefix(query, "#"), ses, "tag_name");
    }

    List<Map<String, Object>> searchUsers(String query, Session ses) {
        return search("users", prefix(query, "@"), ses, "user_tag", "user_name");
    }

    private List<Map<String, Object>> search(String table, String q, Session ses, String... cols) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : st.rows(table, ses))
            for (String c : cols)
                if (lower(r.get(c)).startsWith(q)) {
                    out.add(r);
                    break;
                }
        out.sort(Comparator.comparing(r -> lower(r.get(cols[0]))));
        return out;
    }

    private static String prefix(String query, String mark) {
        String q = lower(query).trim();
        return q.startsWith(mark) ? q.substring(1) : q;
    }

    // ------------------------------------------------------------------------------------ actions

    /** The bubbles of the feed: users the caller follows (unseen news first), then a few suggestions. */
    Map<String, Object> getFollowing(Session ses) {
        String me = ses.uid();
        List<Map<String, Object>> list = new ArrayList<>();
        Set<Object> seen = new HashSet<>(Collections.singleton(me));
        for (Map<String, Object> f : st.rows("user_follows", ses)) {
            Map<String, Object> u = find("users", "user_id", f.get("following_user_id"));
            if (!me.equals(f.get("user_id")) || u == null || !seen.add(u.get("user_id"))) continue;
            Map<String, Object> latest = latestReport(u.get("user_id"));
            Instant lastSeen = (Instant) f.get("last_seen");
            boolean fresh = latest != null && (lastSeen == null || ((Instant) latest.get("created_on")).isAfter(lastSeen));
            list.add(bubble(u, latest, false, fresh));
        }
        list.sort(Comparator.comparing(b -> !(Boolean) b.get("fresh")));
        List<Map<String, Object>> others = new ArrayList<>();
        for (Map<String, Object> u : st.rows("users", Session.ADMIN))
            if (!seen.contains(u.get("user_id")) && latestReport(u.get("user_id")) != null) others.add(u);
        others.sort((a, b) -> Store.compareValues(latestReport(a.get("user_id")).get("created_on"),
                latestReport(b.get("user_id")).get("created_on"), "desc"));
        for (Map<String, Object> u : others.subList(0, Math.min(SUGGESTED, others.size())))
            list.add(bubble(u, latestReport(u.get("user_id")), true, false));
        return map("followingList", list);
    }

    private Map<String, Object> bubble(Map<String, Object> u, Map<String, Object> latest, boolean suggested,
                                       boolean fresh) {
        return map("user_id", u.get("user_id"), "username", u.get("user_name"), "user_tag", u.get("user_tag"),
                "display", u.get("user_display"),
                "props", "pro_subscription".equals(u.get("subscription_id")) ? Collections.singletonList("pro")
                        : Collections.emptyList(),
                "suggested", suggested, "fresh", fresh,
                "lastest_report_id", latest == null ? " " : latest.get("report_id"));
    }

    private Map<String, Object> latestReport(Object userId) {
        Map<String, Object> best = null;
        for (Map<String, Object> r : st.rows("view_reports", Session.ADMIN))
            if (Store.same(userId, r.get("user_id")) && (best == null
                    || Store.compare(r.get("created_on"), best.get("created_on")) > 0)) best = r;
        return best;
    }

    /** All visible report ids in the order of the filter; the client pages through them. */
    Map<String, Object> getFeed(String filter, Session ses) {
        String me = ses.uid();
        List<Map<String, Object>> reports = st.rows("view_reports", ses);
        Comparator<Map<String, Object>> newest = (a, b) ->
                Store.compareValues(a.get("created_on"), b.get("created_on"), "desc");
        switch (filter == null ? "default" : filter) {
            case "random":
                Collections.shuffle(reports);
                break;
            case "time":
                reports.sort(newest);
                break;
            case "proximity": { // from the location the user last sent (users.region); unknown ones last
                Map<String, Object> u = find("users", "user_id", me);
                double[] here = u == null ? null : Store.latLon(u.get("region"));
                Map<Object, Double> km = new HashMap<>();
                for (Map<String, Object> r : reports) {
                    Map<String, Object> p = find("points", "point_id", r.get("point_id"));
                    double[] there = p == null ? null : Store.latLon(Store.geoPoint(p.get("fb_json")));
                    if (here != null && there != null) km.put(r.get("report_id"), distance(here, there));
                }
                reports.sort(Comparator.<Map<String, Object>, Double>comparing(r -> km.get(r.get("report_id")),
                        Comparator.nullsLast(Comparator.naturalOrder())).thenComparing(newest));
                break;
            }
            default: { // reports of followed users first, each part newest first
                Set<Object> followed = new HashSet<>();
                for (Map<String, Object> f : st.rows("user_follows", Session.ADMIN))
                    if (me.equals(f.get("user_id"))) followed.add(f.get("following_user_id"));
                reports.sort(Comparator.<Map<String, Object>, Boolean>comparing(r -> !followed.contains(r.get("user_id")))
                        .thenComparing(newest));
            }
        }
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> r : reports) ids.add(r.get("report_id"));
        return map("items", ids);
    }

    private static double distance(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]);
        double dp = p2 - p1, dl = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A report of the caller on one of the caller's stored points (looked up by firebase_point_id). */
    @SuppressWarnings("unchecked")
    Map<String, Object> createReport(Map<String, Object> in, Session ses) {
        String me = ses.uid();
        Map<String, Object> point = find("points", "firebase_point_id", in.get("firebase_point_id"));
        if (point == null) throw new Fail("not-found", "no point with firebase_point_id " + in.get("firebase_point_id"));
        if (point.get("user_id") != null && !me.equals(point.get("user_id")))
            throw new Fail("permission-error", "the point belongs to another user");
        Map<String, Object> r = map("user_id", me, "point_id", point.get("point_id"), "public", in.get("public"),
                "report_intent", in.get("report_intent"), "report_text", in.get("report_text"),
                "hide_point", in.get("hide_point"), "self_flag", selfFlag(in.get("self_flag")),
                "language", language(in.get("language")));
        Object id = st.insert("reports", r, Session.ADMIN).get("report_id");
        addImages(id, (List<Object>) in.get("images"));
        setHashtags(id, (List<Object>) in.get("hashtags"));
        Map<String, Object> author = find("users", "user_id", me);
        if (author != null && author.get("firebase_uid") != null) reported(author.get("firebase_uid"), in.get("firebase_point_id"));
        for (Object u : mentioned(in.get("report_text")))
            if (!me.equals(u)) notify(u, me, "REPORT TO MENTION", map("report_id", id, "report_text", in.get("report_text")));
        return map("id", id);
    }

    /** Marks the point in the author's Firestore history as reported (on_discover): the bookmark screens then open its report. */
    private static void reported(Object uid, Object pointId) {
        try {
            Tasks.await(FirebaseFirestore.admin().collection("users").document(uid.toString()).collection("history")
                    .document(pointId.toString()).update("on_discover", true), 10, TimeUnit.SECONDS);
        } catch (Exception e) { // no history entry for the point: nothing to mark
        }
    }

    /** Partial update of the caller's own report: null fields stay as they are. */
    @SuppressWarnings("unchecked")
    Map<String, Object> updateReport(Map<String, Object> in, Session ses) {
        String me = ses.uid();
        Object id = in.get("report_id");
        Map<String, Object> report = find("reports", "report_id", id);
        if (report == null || !me.equals(report.get("user_id"))) throw new Fail("not-found", "no report " + id + " of yours");
        Map<String, Object> set = new LinkedHashMap<>();
        for (String k : new String[]{"report_text", "report_intent", "public", "hide_point"})
            if (in.get(k) != null) set.put(k, in.get(k));
        if (in.get("self_flag") != null) set.put("self_flag", selfFlag(in.get("self_flag")));
        set.put("updated_on", Instant.now());
        st.updateByPk("reports", map("report_id", id), set, Session.ADMIN);
        addImages(id, (List<Object>) in.get("images"));
        if (in.get("images_to_delete") != null)
            for (Object image : (List<Object>) in.get("images_to_delete"))
                if (image != null)
                    st.delete("report_images", map("report_id", map("_eq", id), "image_id", map("_eq", image)), Session.ADMIN);
        if (in.get("hashtags") != null) {
            st.delete("report_hashtags", map("report_id", map("_eq", id)), Session.ADMIN);
            setHashtags(id, (List<Object>) in.get("hashtags"));
        }
        return map("id", id);
    }

    private void addImages(Object reportId, List<Object> urls) {
        if (urls == null) return;
        for (Object url : urls)
            if (url != null && !url.toString().trim().isEmpty())
                st.insert("report_images", map("image_url", url, "report_id", reportId), Session.ADMIN);
    }

    /** Links the report to the named tags, creating missing ones (names compared without case). */
    private void setHashtags(Object reportId, List<Object> names) {
        if (names == null) return;
        Set<String> done = new HashSet<>();
        for (Object o : names) {
            String name = o == null ? "" : o.toString().trim();
            if (name.startsWith("#")) name = name.substring(1).trim();
            if (name.isEmpty() || !done.add(lower(name))) continue;
            Map<String, Object> tag = null;
            for (Map<String, Object> t : st.rows("hashtags", Session.ADMIN))
                if (lower(t.get("tag_name")).equals(lower(name))) tag = t;
            if (tag == null) tag = st.insert("hashtags", map("tag_name", name), Session.ADMIN);
            st.insert("report_hashtags", map("report_id", reportId, "hashtag_id", tag.get("hashtag_id")), Session.ADMIN);
        }
    }

    private static Object selfFlag(Object v) {
        if (!"NONE".equals(v) && !"NSFW".equals(v))
            throw new Fail("data-exception", "invalid input value for enum self_flag: \"" + v + "\"");
        return v;
    }

    private Object language(Object v) {
        if (!languages.contains(v))
            throw new Fail("data-exception", "invalid input value for enum localised_lang: \"" + v + "\"");
        return v;
    }

    // ----------------------------------------------------------------------------------- triggers

    @Override
    public void beforeWrite(String table, Map<String, Object> row, Map<String, Object> old) {
        if (old == null) return;
        if (table.equals("users") && !Store.same(old.get("user_tag"), row.get("user_tag"))
                && Store.same(old.get("user_tag_last_updated"), row.get("user_tag_last_updated")))
            row.put("user_tag_last_updated", Instant.now());
        if (table.equals("user_follows")) row.put("last_seen", Instant.now()); // "seen now", whatever was sent
    }

    @Override
    public void afterInsert(String table, Map<String, Object> row) {
        switch (table) {
            case "comments": {
                Object me = row.get("user_id");
                Map<String, Object> d = map("report_id", row.get("report_id"), "comment_id", row.get("comment_id"),
                        "comment_text", row.get("comment_text"));
                if (row.get("parent_id") != null) d.put("parent_id", row.get("parent_id"));
                Set<Object> told = new HashSet<>(Collections.singleton(me));
                Map<String, Object> parent = find("comments", "comment_id", row.get("parent_id"));
                if (parent != null && told.add(parent.get("user_id"))) notify(parent.get("user_id"), me, "COMMENT TO PARENT", d);
                Map<String, Object> report = find("reports", "report_id", row.get("report_id"));
                if (report != null && told.add(report.get("user_id"))) notify(report.get("user_id"), me, "COMMENT TO AUTHOR", d);
                for (Object u : mentioned(row.get("comment_text")))
                    if (told.add(u)) notify(u, me, "COMMENT TO MENTION", d);
                break;
            }
            case "report_likes": {
                Map<String, Object> report = find("reports", "report_id", row.get("report_id"));
                int n = count("report_likes", "report_id", row.get("report_id"));
                if (report != null && milestone(n))
                    notify(report.get("user_id"), null, "LIKE MILESTONE", map("report_id", report.get("report_id"),
                            "report_intent", report.get("report_intent"), "likes_count", n));
                break;
            }
            case "comment_likes": {
                Map<String, Object> c = find("comments", "comment_id", row.get("comment_id"));
                int n = count("comment_likes", "comment_id", row.get("comment_id"));
                if (c != null && milestone(n))
                    notify(c.get("user_id"), null, "COMMENT LIKE MILESTONE", map("report_id", c.get("report_id"),
                            "comment_id", c.get("comment_id"), "comment_text", c.get("comment_text"), "likes_count", n));
                break;
            }
            default:
        }
    }

    static boolean milestone(int likes) {
        return Arrays.asList(1, 5, 10, 25, 50, 100, 250, 500).contains(likes) || likes >= 1000 && likes % 1000 == 0;
    }

    /** One notification row per event (the same event twice, e.g. a milestone reached again, is not repeated). */
    private void notify(Object to, Object from, String type, Map<String, Object> data) {
        for (Map<String, Object> n : st.rows("user_notifications", Session.ADMIN))
            if (Store.same(to, n.get("user_id")) && type.equals(n.get("notification_type")) && data.equals(n.get("data")))
                return;
        st.insert("user_notifications", map("user_id", to, "source_user_id", from, "notification_type", type,
                "data", data), Session.ADMIN);
    }

    /** Ids of the users whose tag is written as @tag in the text. */
    private Set<Object> mentioned(Object text) {
        Set<Object> ids = new LinkedHashSet<>();
        if (text == null) return ids;
        Matcher m = MENTION.matcher(text.toString());
        while (m.find())
            for (Map<String, Object> u : st.rows("users", Session.ADMIN))
                if (lower(u.get("user_tag")).equals(lower(m.group(1)))) ids.add(u.get("user_id"));
        return ids;
    }

    // ------------------------------------------------------------------------------------ helpers

    private Map<String, Object> find(String table, String col, Object value) {
        if (value == null) return null;
        for (Map<String, Object> r : st.rows(table, Session.ADMIN)) if (Store.same(value, r.get(col))) return r;
        return null;
    }

    private int count(String table, String col, Object value) {
        int n = 0;
        for (Map<String, Object> r : st.rows(table, Session.ADMIN)) if (Store.same(value, r.get(col))) n++;
        return n;
    }

    private static String lower(Object o) {
        return o == null ? "" : o.toString().toLowerCase(Locale.ROOT);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
