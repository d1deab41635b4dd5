// Part of the cloud functions replacement (no library class): its admin connection to the GraphQL
// replacement (CONTRACTS #1-2): POST to the URL in the system property welmefen.graphql.url with the
// header x-hasura-admin-secret (property welmefen.graphql.admin_secret). Loopback only; when the GraphQL
// replacement is not running, calls fail with UNAVAILABLE.
package backend.functions;

import com.google.firebase.functions.FirebaseFunctionsException.Code;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends admin GraphQL requests as JSON POSTs to the URL and admin secret read from system
 * properties on every call, and fails with UNAVAILABLE when either property is missing or the host
 * does not resolve to a loopback address. run turns an HTTP status of 400 or more, an errors field
 * or a null data field into INTERNAL, quoting the first error's message or else the status. The
 * other helpers build variables for one query or mutation and pick their field out of run's data.
 * tagTaken escapes backslash, % and _ so that _ilike matches the whole tag, ignoring case.
 */
final class Hasura {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String USER_FIELDS = "user_id user_name user_tag user_display user_tag_last_updated";

    private Hasura() {
    }

    /** The data of an admin request; GraphQL errors become INTERNAL. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> run(String query, Map<String, Object> variables) throws Exception {
        String url = System.getProperty("welmefen.graphql.url");
        String secret = System.getProperty("welmefen.graphql.admin_secret");
        if (url == null || secret == null) throw CloudFunctions.fail(Code.UNAVAILABLE, "The GraphQL backend is not running");
        URL u = new URL(url);
        if (!InetAddress.getByName(u.getHost()).isLoopbackAddress()) {
            throw CloudFunctions.fail(Code.UNAVAILABLE, "The GraphQL backend must be on this machine");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("query", query);
        body.put("variables", variables);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        try {
            c.setConnectTimeout(10_000);
            c.setReadTimeout(30_000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("x-hasura-admin-secret", secret);
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            String text = read(status < 400 ? c.getInputStream() : c.getErrorStream());
            Map<String, Object> reply = text.isEmpty() ? null : GSON.fromJson(text, Map.class);
            Object errors = reply == null ? null : reply.get("errors");
            if (status >= 400 || errors != null || reply.get("data") == null) {
                Object first = errors instanceof List && !((List<?>) errors).isEmpty() ? ((List<?>) errors).get(0) : null;
                Object message = first instanceof Map ? ((Map<?, ?>) first).get("message") : "HTTP " + status;
                throw CloudFunctions.fail(Code.INTERNAL, "GraphQL: " + message);
            }
            return (Map<String, Object>) reply.get("data");
        } finally {
            c.disconnect();
        }
    }

    /** The GraphQL users row of this id, or null. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> user(String userId) throws Exception {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("id", userId);
        List<Object> rows = (List<Object>) run("query($id: uuid!) { users(where: {user_id: {_eq: $id}}) { " + USER_FIELDS + " } }",
                vars).get("users");
        return rows.isEmpty() ? null : (Map<String, Object>) rows.get(0);
    }

    /** Whether a user already holds this tag (compared without case). */
    @SuppressWarnings("unchecked")
    static boolean tagTaken(String tag) throws Exception {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("tag", tag.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_"));
        return !((List<Object>) run("query($tag: String!) { users(where: {user_tag: {_ilike: $tag}}) { user_id } }", vars)
                .get("users")).isEmpty();
    }

    static String insertUser(Map<String, Object> object) throws Exception {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("o", object);
        Map<?, ?> row = (Map<?, ?>) run("mutation($o: users_insert_input!) { insert_users_one(object: $o) { user_id } }", vars)
                .get("insert_users_one");
        return (String) row.get("user_id");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> updateUser(String userId, Map<String, Object> set) throws Exception {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("id", userId);
        vars.put("set", set);
        return (Map<String, Object>) run("mutation($id: uuid!, $set: users_set_input) { update_users_by_pk(pk_columns: {user_id: $id}, _set: $set) { "
                + USER_FIELDS + " } }", vars).get("update_users_by_pk");
    }

    /** Deletes the social profile of that Firebase account; its rows in other tables go with it (ON DELETE CASCADE). */
    static void deleteUser(String firebaseUid) throws Exception {
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("uid", firebaseUid);
        run("mutation($uid: String!) { delete_users(where: {firebase_uid: {_eq: $uid}}) { affected_rows } }", vars);
    }

    static void insertPoint(String firebasePointId, String userId, Map<String, Object> fbJson) throws Exception {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("firebase_point_id", firebasePointId);
        o.put("user_id", userId);
        o.put("fb_json", fbJson);
        Map<String, Object> vars = new LinkedHashMap<>();
        vars.put("o", o);
        run("mutation($o: points_insert_input!) { insert_points_one(object: $o) { point_id } }", vars);
    }

    /** GeoJSON point, as the geography column takes it. */
    static Map<String, Object> geoPoint(double lat, double lon) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", "Point");
        g.put("coordinates", java.util.Arrays.asList(lon, lat));
        return g;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = s.read(b)) > 0; ) buf.write(b, 0, n);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
