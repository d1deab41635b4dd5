/*
 * Covers the remaining flows: creating a report with a camera photo, suggested and typed hashtags
 * and an @mention; the post screen's bookmark, flag, share and in-text user link; pull-to-refresh
 * on the feed; the empty followed strip; and the notifications list. Each test signs in the users
 * it needs with socialUser or as. It acts through views, dialogs and started intents, and then
 * checks the result on the server with call or admin. Robolectric can't show some of the touch
 * paths, such as the dropdown pick and the link tap. Those are driven through the same private
 * methods the widgets call, reached by reflection.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.storage.FirebaseStorage;
import com.hootsuite.nachos.NachoTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

import backend.graphql.GraphQLServer;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;

/** The remaining report, post, feed and notification jobs: camera, hashtag and mention input; post buttons; links. */
public class SocialMoreTest extends SocialTest {

    /**
     * Leaves w signed in after the call, so a later call runs as w.
     */
    private JSONArray notifications(Who w) throws Exception {
        as(w);
        return call("{ user_notifications { notification_type } }", new JSONObject()).getJSONArray("user_notifications");
    }

    @Test
    public void reportWithCameraPhotoSuggestedHashtagsUpToEightAndMention() throws Exception {
        // A random hashtag is stored on the friend's report first, so the server can suggest it
        // once its first letters are typed.
        String known = "h" + UUID.randomUUID().toString().substring(0, 8);
        Who friend = socialUser("friend");
        report(friend, "Seen before", known);
        Who me = socialUser("camera");
        // The extras describe the point the report is about; point(me) supplies its id.
        Intent start = new Intent(app, CreateReportActivity.class).putExtra("POINT_ID", point(me)).putExtra("TYPE", "Attractor")
                .putExtra("LAT", 52.5).putExtra("LONG", 13.4).putExtra("Z_SCORE", 1.5).putExtra("POWER", 2.0)
                .putExtra("RADIUS_GENERATED", 300.0).putExtra("FORMATTED_ADDRESS", "Main Street 1");
        ActivityController<CreateReportActivity> screen = Robolectric.buildActivity(CreateReportActivity.class, start).setup().windowFocusChanged(true);
        CreateReportActivity before = screen.get();

        // The camera: a photo written to the file the app handed the camera through its FileProvider.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera.example";
        camera.activityInfo.name = "Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(before.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        before.findViewById(R.id.add_from_camera).performClick();
        Intent capture = shadowOf(before).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.welmefen.app.provider", out.getAuthority());
        // The output URI's last path segment is taken as the file name under the app's external
        // Pictures directory. The exists check shows the app created that file before starting the
        // camera.
        File photo = new File(before.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        assertTrue(photo.exists());
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // A 64 by 48 JPEG at quality 90 takes the place of the camera's photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The system recreates the screen while the camera app is in front.
        CreateReportActivity create = screen.recreate().windowFocusChanged(true).get();
        // The result is delivered to the recreated instance. It can only show the photo if the
        // path to the file outlived the recreation.
        shadowOf(create).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, create.findViewById(R.id.create_report_image_slider).getVisibility());

        // Hashtags: the server's suggestion, then seven typed ones; a ninth can't be typed.
        NachoTextView tags = create.findViewById(R.id.add_hashtags_box);
        tags.requestFocus();
        // Five characters: the "h" and four from the UUID. That is enough to match the known tag
        // by prefix.
        type(tags, known.substring(0, 5));
        waitUntil("the hashtag suggestion", () -> tags.getAdapter().getCount() > 0);
        assertEquals(known, tags.getAdapter().getItem(0));
        // Robolectric keeps the window GONE for AutoCompleteTextView, so no dropdown; the pick does what its row click does.
        Method pick = android.widget.MultiAutoCompleteTextView.class.getDeclaredMethod("replaceText", CharSequence.class);
        pick.setAccessible(true);
        // MultiAutoCompleteTextView.replaceText is the step a dropdown row click ends in. Calling
        // it directly turns the suggestion into the first chip.
        pick.invoke(tags, tags.getAdapter().getItem(0));
        assertEquals(known, tags.getAllChips().get(0).getText().toString());
        // The loop runs for i = 2 to 8, so seven typed tags; each trailing comma ends a chip. With
        // the suggested one that makes 8.
        for (int i = 2; i <= 8; i++) type(tags, "tag" + i + ",");
        assertEquals(8, tags.getAllChips().size());
        type(tags, "ninth,");
        assertEquals(8, tags.getAllChips().size());
        // The ninth tag is neither turned into a chip nor left as plain text in the box.
        assertFalse(tags.getText().toString().contains("ninth"));

        // An @mention picked from the user search.
        EditText text = create.findViewById(R.id.description_add_box);
        text.requestFocus();
        // Typing the first four characters of the friend's tag after @ brings up the user search
        // popup.
        type(text, "Met @" + friend.tag.substring(0, 4));
        RecyclerView users = userPopupShowing(create, "@" + friend.tag);
        row(users, "@" + friend.tag).itemView.performClick();
        // Picking the row replaces the partial "@" word with the friend's full tag.
        assertEquals("Met @" + friend.tag, text.getText().toString());

        create.findViewById(R.id.publish_report_button).performClick();
        // Publishing is done when the screen starts its next activity; that start is only peeked
        // at, not removed.
        waitUntil("my reports", () -> shadowOf(create).peekNextStartedActivity() != null);
        // The camera user is new, so the first report under their user_id is the one just
        // published.
        JSONObject r = admin("query($u: uuid!) { reports(where: {user_id: {_eq: $u}}) { report_text reportImages { image_url }"
                + " reportHashtags { hashtag { tag_name } } } }", new JSONObject().put("u", me.id)).getJSONArray("reports").getJSONObject(0);
        assertEquals("Met @" + friend.tag, r.getString("report_text"));
        assertEquals(8, r.getJSONArray("reportHashtags").length());
        assertTrue(r.getJSONArray("reportHashtags").toString().contains(known));
        // The stored image URL leads back to the uploaded bytes under temp_media_upload.
        assertNotNull(FirebaseStorage.storedBytes("temp_media_upload", r.getJSONArray("reportImages").getJSONObject(0).getString("image_url")));
        // notifications signs in as the friend, so the mention is checked from the side of the
        // user it names.
        assertTrue(notifications(friend).toString().contains("REPORT TO MENTION"));
    }

    @Test
    public void postScreenBookmarkFlagShareAndUserLink() throws Exception {
        Who author = socialUser("linker");
        Who other = socialUser("linked");
        report(other, "Path of " + other.tag, "paths");
        as(author);
        // The text holds an HTML link to the other user's page, labelled with their @tag.
        String text = "Ask " + author.tag + " or <a href=\"https://app.example/users/" + other.tag + "\">@" + other.tag + "</a>";
        String report = report(author, text, "links");
        socialUser("postreader");
        // Filter 2 is stored before the feed is built, so the feed opens by time and the new
        // report is near the top.
        app.getSharedPreferences(app.getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE).edit()
                .putInt("discoverFilter", 2).commit();
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        row(list, "Ask " + author.tag).itemView.performClick();
        // The post screen is built from the exact intent the card started.
        ViewPostActivity post = Robolectric.buildActivity(ViewPostActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();

        post.findViewById(R.id.bookmark_button).performClick();
        waitUntil("bookmarked", () -> {
            try {
                return !call("query($id: uuid!) { view_reports(where: {report_id: {_eq: $id}}) { bookmarked { bookmark_id } } }",
                        new JSONObject().put("id", report)).getJSONArray("view_reports").getJSONObject(0).isNull("bookmarked");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The button must be visible again once the bookmark is stored.
        waitUntil("the button back", () -> post.findViewById(R.id.bookmark_button).getVisibility() == View.VISIBLE);

        post.findViewById(R.id.img_flag).performClick();
        AlertDialog flag = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) flag.findViewById(R.id.flag_radio_group)).check(0);
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The flag is sent to the server, and the toast only appears after the server answers.
        waitUntil("the flag answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.report_flagged), ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.share_image).performClick();
        // The share action starts a chooser. The shared intent is inside it as EXTRA_INTENT, and
        // its text ends with the report's path.
        Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/reports/" + report));

        // A user link in the text, tapped: that user's page, found by its tag.
        TextView postText = post.findViewById(R.id.post_text);
        URLSpan link = null;
        // Scans every URLSpan in the shown text. If more than one URL contains "/users/", the last
        // one wins.
        for (URLSpan s : ((Spanned) postText.getText()).getSpans(0, postText.length(), URLSpan.class))
            if (s.getURL().contains("/users/")) link = s;
        Method click = BetterLinkMovementMethod.class.getDeclaredMethod("dispatchUrlClick", TextView.class,
                android.text.style.ClickableSpan.class);
        click.setAccessible(true);
        // dispatchUrlClick is what BetterLinkMovementMethod runs after a tap on a span. Passing
        // the span found above counts as tapping the @tag link.
        click.invoke(postText.getMovementMethod(), postText, link);
        Intent page = shadowOf(post).getNextStartedActivity();
        assertEquals(ViewUserActivity.class.getName(), page.getComponent().getClassName());
        ViewUserActivity user = Robolectric.buildActivity(ViewUserActivity.class, page).setup().get();
        waitUntil("the linked user's name", () -> shows(user, other.name));
        // The token is fresh by now, so the page's count and its reports query share one thread.
        RecyclerView reports = user.findViewById(R.id.view_user_recyclerView);
        // The other user has exactly one report, the one made at the start of this test.
        waitUntil("the linked user's report", () -> reports.getAdapter().getItemCount() == 1);
        assertTrue(row(reports, "Path of " + other.tag) != null);
    }

    @Test
    public void feedPullToRefreshShowsNewPost() throws Exception {
        Who author = socialUser("fresh");
        Who me = socialUser("refresher");
        app.getSharedPreferences(app.getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE).edit()
                .putInt("discoverFilter", 2).commit();
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        SwipeRefreshLayout swipe = feed.findViewById(R.id.feed_swipeRefresh);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        // The row is checked as missing before the post exists, so finding it later proves the
        // refresh loaded it.
        assertFalse(rowShown(list, "Late news " + author.tag));
        String text = "Late news " + author.tag;
        as(author);
        report(author, text, "late");
        as(me);
        swipe.setRefreshing(true); // what the pull gesture does before it calls the listener
        // onRefresh is called directly because no real swipe happens here.
        feed.onRefresh();
        waitUntil("the new post", () -> rowShown(list, text));
        // The refresh must also stop the spinner that was switched on by hand above.
        waitUntil("the spinner stopped", () -> !swipe.isRefreshing());
    }

    private static boolean rowShown(RecyclerView list, String text) {
        // Lays out the list first, so rows bound since the last pass are visible to the text
        // search.
        layout(list);
        return textView(list, text) != null;
    }

    /**
     * The strip is empty only while no other user has a report: getFollowing suggests up to five users
     * with reports besides the followed ones. So this runs on a server of its own, fresh.
     */
    @Test
    public void emptyFollowedStripOpensFollowInfoSheet() throws Exception {
        // The shared server is kept aside and the new server's handle goes into graphql. The
        // finally block puts the shared one back even if an assertion fails.
        GraphQLServer shared = graphql;
        graphql = GraphQLServer.start(0);
        try {
            socialUser("alone");
            FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
            View none = feed.findViewById(R.id.no_followed_layout);
            // A single user on a new server leaves nothing to follow or suggest, so the empty
            // strip shows.
            waitUntil("the empty strip", () -> none.getVisibility() == View.VISIBLE);
            none.performClick();
            idle();
            // Clicking the strip shows a DialogFragment tagged "Follow Info"; idle lets that
            // fragment transaction run first.
            DialogFragment sheet = (DialogFragment) feed.getSupportFragmentManager().findFragmentByTag("Follow Info");
            assertEquals(app.getString(R.string.follow_info_text),
                    ((TextView) sheet.getView().findViewById(R.id.text_bottom_text)).getText().toString());
        } finally {
            graphql.stop();
            graphql = shared;
            // Resetting welmefen.graphql.url to the shared server's URL means later tests reach
            // the shared server and not the stopped one.
            System.setProperty("welmefen.graphql.url", shared.url());
        }
    }

    @Test
    public void notificationsShowReplyAndLikeMilestone() throws Exception {
        Who author = socialUser("replied");
        String report = report(author, "Stone circle", "stones");
        // The author comments on their own report. That comment is the parent the other user
        // answers below.
        String comment = call("mutation($r: uuid!) { insert_comments_one(object: {comment_text: \"Worth a visit\", report_id: $r}) { comment_id } }",
                new JSONObject().put("r", report)).getJSONObject("insert_comments_one").getString("comment_id");
        Who other = socialUser("answerer");
        call("mutation($r: uuid!, $p: uuid!) { insert_comments_one(object: {comment_text: \"Agreed\", report_id: $r, parent_id: $p}) { comment_id } }",
                new JSONObject().put("r", report).put("p", comment));
        // This like, given by the other user, is the one behind the likes milestone notification.
        call("mutation($r: uuid!) { insert_report_likes(objects: [{report_id: $r}]) { affected_rows } }", new JSONObject().put("r", report));
        as(author);

        DiscoverNotificationsActivity box = Robolectric.buildActivity(DiscoverNotificationsActivity.class).setup().get();
        RecyclerView rows = box.findViewById(R.id.notifications_recyclerView);
        // The adapter is checked for null first, because the list may not have one before the
        // first load.
        waitUntil("two notifications", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The reply notification reads "<name> replied to your comment: <text>" and uses the
        // replying user's name.
        assertEquals(other.name + " replied to your comment: Agreed", textView(row(rows, "Agreed").itemView, "Agreed").getText().toString());
        assertEquals("Your report \"intent\" has reached 1 likes.", textView(row(rows, "likes").itemView, "likes").getText().toString().trim());
    }
}
