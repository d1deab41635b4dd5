package com.welmefen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.functions.FirebaseFunctions;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** What the Social*Test classes share: users with a social profile, their points and reports, GraphQL calls. */
public abstract class SocialTest extends AppTestBase {

    /** A user with a social profile; sign in as it with {@link #as}. */
    protected static final class Who {
        String email, id, name, tag;
    }

    /** Robolectric creates no manifest providers, so PicassoProvider never hands Picasso.get() its context. */
    @Before
    public void picasso() {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // one per sandbox
        }
    }

    /** Signs up a fresh user, creates its social profile and signs it in as the app would have it. */
    protected Who socialUser(String name) throws Exception {
        pastOnboarding();
        Who w = new Who();
        w.email = signedInVerifiedUser().getEmail();
        w.name = name + "_" + UUID.randomUUID().toString().substring(0, 6);
        w.id = socialProfile(w.name);
        w.tag = admin("query($id: uuid!) { users(where: {user_id: {_eq: $id}}) { user_tag } }",
                new JSONObject().put("id", w.id)).getJSONArray("users").getJSONObject(0).getString("user_tag");
        as(w);
        return w;
    }

    /** Signs the user in and leaves the prefs as the app leaves them for a signed-in social user. */
    protected void as(Who w) {
        FirebaseAuth.getInstance().signOut();
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword(w.email, "secret123"));
        app.getSharedPreferences(app.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.hasura_uid_shared_key), w.id)
                .putLong(app.getString(R.string.hasura_token_exp_shared_key), 0).commit();
        app.getSharedPreferences(app.getString(R.string.social_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.username_shared_key), w.name)
                .putString(app.getString(R.string.usertag_shared_key), w.tag)
                .putString(app.getString(R.string.user_display_shared_key), "https://cdn.app.example/a.png").commit();
    }

    /** A point of the user as the functions replacement stores it; returns its firebase_point_id. */
    protected String point(Who w) throws Exception {
        String fbId = "pt-" + UUID.randomUUID();
        JSONObject fb = new JSONObject().put("requested_type", "Attractor").put("z_score", 1.5).put("power", 2.1).put("radius", 120.0)
                .put("distance", 800.0).put("bearing", 90.0).put("timestamp", new JSONObject().put("_seconds", 1600000000).put("_nanoseconds", 0))
                .put("location", new JSONObject().put("latitude", 52.5).put("longitude", 13.4));
        admin("mutation($o: points_insert_input!) { insert_points_one(object: $o) { point_id } }",
                new JSONObject().put("o", new JSONObject().put("firebase_point_id", fbId).put("user_id", w.id).put("fb_json", fb)));
        return fbId;
    }

    /** A public report of the signed-in user w on a new point of theirs; returns its id. */
    protected String report(Who w, String text, String... hashtags) throws Exception {
        return call("mutation($p: String!, $t: String!, $h: [String]!) { createReport(user_report: {firebase_point_id: $p,"
                        + " public: true, report_intent: \"intent\", report_text: $t, hashtags: $h, images: [\"https://img.example/1.jpg\"],"
                        + " hide_point: false, self_flag: \"NONE\", language: \"en\"}) { id } }",
                new JSONObject().put("p", point(w)).put("t", text).put("h", new JSONArray(hashtags)))
                .getJSONObject("createReport").getString("id");
    }

    protected JSONObject admin(String query, JSONObject vars) throws Exception {
        return post(query, vars, "x-hasura-admin-secret", System.getProperty("welmefen.graphql.admin_secret"));
    }

    /** A GraphQL call as the signed-in user. */
    protected JSONObject call(String query, JSONObject vars) throws Exception {
        String token = await(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getToken();
        return post(query, vars, "Authorization", "Bearer " + token);
    }

    private static JSONObject post(String query, JSONObject vars, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(graphql.url()).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty(header, value);
        try (OutputStream o = c.getOutputStream()) {
            o.write(new JSONObject().put("query", query).put("variables", vars).toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(b);
        }
        JSONObject reply = new JSONObject(b.toString("UTF-8"));
        if (reply.has("errors")) throw new AssertionError(reply.getJSONArray("errors").toString());
        return reply.getJSONObject("data");
    }

    /** Lays out a recycler view so that its rows are bound. */
    protected static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    /** The bound row of the list that shows the text. */
    protected static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (textView(list.getChildAt(i), text) != null) return list.getChildViewHolder(list.getChildAt(i));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.textViewDescription);
            rows.append(" | ").append(t == null ? "?" : t.getText());
        }
        throw new AssertionError("no row showing " + text + " among " + list.getAdapter().getItemCount() + rows);
    }

    /** Types s a character at a time, as a keyboard does, so that each one reaches the text watchers. */
    protected static void type(TextView field, String s) {
        for (char c : s.toCharArray()) field.append(String.valueOf(c));
    }

    /** The screen's user-search popup, once one of its rows shows the text (other tests' users may share the prefix typed). */
    protected static RecyclerView userPopupShowing(Activity a, String text) {
        RecyclerView[] rows = new RecyclerView[1];
        waitUntil("the user suggestion " + text, () -> {
            PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
            rows[0] = p == null ? null : (RecyclerView) p.getContentView();
            if (rows[0] != null) layout(rows[0]);
            return rows[0] != null && textView(rows[0], text) != null;
        });
        return rows[0];
    }

    /** The first view under root (depth first) that is a TextView showing text containing s, or null. */
    protected static TextView textView(View root, String s) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), s);
                if (t != null) return t;
            }
        return null;
    }

    protected static boolean shows(Activity a, String s) {
        return textView(a.getWindow().getDecorView(), s) != null;
    }
}
