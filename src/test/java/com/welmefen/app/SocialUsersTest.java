/*
 * Exercises the screens that show other users and what they do to you. Each test signs up fresh
 * social users through SocialTest, writes their data over GraphQL and then drives activities in
 * Robolectric. Server state is read back with GraphQL calls as the signed-in user. UI state is
 * awaited with waitUntil because the screens load asynchronously. Intents started by one screen
 * are captured and used to build the next, so each path follows the app's own navigation.
 * Switching users with as changes who the later calls and screens act for.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/** Other users: their page, following them, the list of followed users; your notifications. */
public class SocialUsersTest extends SocialTest {

    /** How many users the signed-in user follows, as the server has it. */
    private int follows() {
        // Each call asks as the currently signed-in user, so the count follows whoever as last
        // signed in; checked exceptions are rethrown as AssertionError so this can run inside
        // waitUntil lambdas.
        try {
            return call("{ user_follows { user_id } }", new JSONObject()).getJSONArray("user_follows").length();
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so a failing poll reports why
            // the call broke.
            throw new AssertionError(e);
        }
    }

    @Test
    public void authorPageFromFeedFollowThenFollowingListUnfollow() throws Exception {
        // The author's tag in the report text gives row a text to look for that this report shows;
        // me is signed in afterwards and is the one who follows.
        Who author = socialUser("walker");
        String text = "Fox den " + author.tag;
        report(author, text, "fox");
        Who me = socialUser("follower");

        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        // row binds the list and returns the holder showing text; its item_profile view opens the
        // author's page, and that intent builds the page below.
        row(list, text).itemView.findViewById(R.id.item_profile).performClick();
        Intent page = shadowOf(feed).getNextStartedActivity();

        ViewUserActivity user = Robolectric.buildActivity(ViewUserActivity.class, page).setup().get();
        RecyclerView reports = user.findViewById(R.id.view_user_recyclerView);
        // The author has only the one report written above, so the page's list settles at 1.
        waitUntil("the author's reports", () -> reports.getAdapter().getItemCount() == 1);
        assertTrue(row(reports, text) != null);
        Button follow = user.findViewById(R.id.follow_button);
        // The label is compared ignoring case: first against follow once the page knows the follow
        // state, later against unfollow once the follow is stored.
        waitUntil("the follow state", () -> follow.getText().toString().equalsIgnoreCase(app.getString(R.string.follow)));
        follow.performClick();
        // Waiting on the server count first shows the follow reached the server, not just the
        // button label.
        waitUntil("following", () -> follows() == 1);
        waitUntil("the unfollow button", () -> follow.getText().toString().equalsIgnoreCase(app.getString(R.string.unfollow)));
        user.findViewById(R.id.share_image).performClick();
        // The share button starts a chooser, and the real share intent is its EXTRA_INTENT, whose
        // text must carry the author's tag.
        Intent share = shadowOf(user).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(author.tag));

        // The feed's strip now shows the author first.
        FeedActivity again = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // A second feed is built so the strip loads with the new follow; its adapter may be set
        // later, so a null adapter is waited past too.
        RecyclerView strip = again.findViewById(R.id.followed_users_recyclerView);
        waitUntil("the followed strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() > 0);
        layout(strip);
        // Child 0 is the strip's first bound row, which must show the author's name.
        assertTrue(textView(strip.getChildAt(0), author.name) != null);

        FollowingActivity following = Robolectric.buildActivity(FollowingActivity.class).setup().get();
        RecyclerView rows = following.findViewById(R.id.following_recyclerView);
        waitUntil("the followed user", () -> rows.getAdapter().getItemCount() == 1);
        // Unfollowing from the following list must bring the server count back to 0, the count
        // that rose to 1 after the follow.
        row(rows, author.name).itemView.findViewById(R.id.unfollow_button).performClick();
        waitUntil("unfollowed", () -> follows() == 0);
    }

    @Test
    public void notificationOfCommentOpensPostAndIsMarkedRead() throws Exception {
        // The comment is inserted as other on the author's report, and as(author) switches back
        // before the notifications screen opens, so it loads the author's notifications.
        Who author = socialUser("noted");
        String report = report(author, "Quiet lake", "lake");
        Who other = socialUser("visitor");
        call("mutation($t: String!, $r: uuid!) { insert_comments_one(object: {comment_text: $t, report_id: $r}) { comment_id } }",
                new JSONObject().put("t", "Lovely spot").put("r", report));
        as(author);

        DiscoverNotificationsActivity box = Robolectric.buildActivity(DiscoverNotificationsActivity.class).setup().get();
        RecyclerView rows = box.findViewById(R.id.notifications_recyclerView);
        waitUntil("the notification", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        TextView shown = textView(row(rows, "Lovely spot").itemView, "Lovely spot");
        // The whole text is compared, so both the commenter's name and the wording around the
        // comment are fixed.
        assertEquals(other.name + " commented on your report: Lovely spot", shown.getText().toString());
        // Clicking the row opens ViewPostActivity, whose FEED_ITEM extra must contain the report
        // text.
        row(rows, "Lovely spot").itemView.performClick();
        waitUntil("the post", () -> shadowOf(box).peekNextStartedActivity() != null);
        Intent post = shadowOf(box).getNextStartedActivity();
        assertEquals(ViewPostActivity.class.getName(), post.getComponent().getClassName());
        assertTrue(post.getStringExtra("FEED_ITEM").contains("Quiet lake"));
        // Being marked read is polled on the server; element 0 is the one notification this author
        // has.
        waitUntil("read", () -> {
            try {
                return call("{ user_notifications { read } }", new JSONObject()).getJSONArray("user_notifications")
                        .getJSONObject(0).getBoolean("read");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void deletedAccountIsNoLongerFoundByOthers() throws Exception {
        // Both users' names start with the same random prefix, so the later @ search for it would
        // match both if the deleted user were still found.
        String prefix = "gone" + UUID.randomUUID().toString().substring(0, 6);
        Who leaving = socialUser(prefix);
        String text = "Last walk " + leaving.tag;
        report(leaving, text, "farewell");
        Who me = socialUser(prefix);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        // The page intent is captured before the deletion so the same author page can be reopened
        // afterwards.
        row(list, text).itemView.findViewById(R.id.item_profile).performClick();
        Intent page = shadowOf(feed).getNextStartedActivity();

        // Deletion runs as the leaving user; building the activity starts it, and the wait ends
        // when it starts the next screen.
        as(leaving); // Settings' delete account
        DeleteAccountActivity bye = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        waitUntil("the login screen", () -> shadowOf(bye).peekNextStartedActivity() != null);

        // The author's page, opened again from the card: no reports.
        as(me);
        // Reopened as me from the captured intent, the page must show No_report_for with the
        // leaving user's name put in place of __.
        ViewUserActivity user = Robolectric.buildActivity(ViewUserActivity.class, page).setup().get();
        waitUntil("no reports", () -> shows(user, app.getString(R.string.No_report_for).replace("__", leaving.name)));
        // The @mention search for the shared name prefix: only the user who stayed.
        Intent start = new Intent(app, CreateReportActivity.class).putExtra("POINT_ID", point(me)).putExtra("TYPE", "Attractor");
        // The window gets focus and the box is focused before typing, so the typed text arrives as
        // in a focused field.
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class, start).setup().windowFocusChanged(true).get();
        EditText box = create.findViewById(R.id.description_add_box);
        box.requestFocus();
        // type adds one character at a time, so the text watchers see the @ and then the growing
        // prefix.
        type(box, "Hi @" + prefix);
        // The popup is awaited until it shows me's tag, and then must not show the deleted user's
        // tag.
        assertNull(textView(userPopupShowing(create, "@" + me.tag), "@" + leaving.tag));
    }

    @Test
    public void userPageOfUnknownTagStopsSpinner() throws Exception {
        socialUser("linker");
        // USER_TAG is a random tag, so the page's lookup finds no user; the test only requires the
        // progress bar to end up GONE.
        Intent link = new Intent(app, ViewUserActivity.class).putExtra("USER_TAG", "renamed" + UUID.randomUUID());
        ViewUserActivity user = Robolectric.buildActivity(ViewUserActivity.class, link).setup().get();
        View spinner = user.findViewById(R.id.view_user_progressBar);
        waitUntil("the spinner hidden", () -> spinner.getVisibility() == View.GONE);
    }

    @Test
    public void notificationPageFailedOnNetworkLoadsOnNextScroll() throws Exception {
        // Eleven comments by chatty give the author eleven notifications, all of which the first
        // page holds.
        Who author = socialUser("paged");
        String report = report(author, "Long ridge", "ridge");
        socialUser("chatty");
        for (int i = 1; i <= 11; i++)
            call("mutation($t: String!, $r: uuid!) { insert_comments_one(object: {comment_text: $t, report_id: $r}) { comment_id } }",
                    new JSONObject().put("t", "Remark " + i).put("r", report));
        as(author);

        DiscoverNotificationsActivity box = Robolectric.buildActivity(DiscoverNotificationsActivity.class).setup().get();
        RecyclerView rows = box.findViewById(R.id.notifications_recyclerView);
        waitUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 11);
        DiscoverNotificationsCardAdapter adapter = (DiscoverNotificationsCardAdapter) rows.getAdapter();
        String url = System.getProperty("welmefen.graphql.url");
        // Pointing the GraphQL URL property elsewhere makes the next page request fail; a log
        // under the activity's TAG starting with Hasura Exception shows it did.
        System.setProperty("welmefen.graphql.url", "http://127.0.0.1:9/v1/graphql");
        rows.scrollBy(0, 100000);
        waitUntil("the second page failed", () -> ShadowLog.getLogsForTag(box.TAG).stream().anyMatch(l -> l.msg.startsWith("Hasura Exception")));
        // The URL is restored so the retries below reach the server again.
        System.setProperty("welmefen.graphql.url", url);
        Set<String> ids = new HashSet<>();
        // Each round scrolls up and down again to trigger the next-page load, then collects the
        // distinct notification ids; 11 distinct ids with 11 items means the retry added no
        // duplicates.
        waitUntil("the second page", () -> {
            rows.scrollBy(0, -100000);
            rows.scrollBy(0, 100000);
            ids.clear();
            for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getItem(i).notification_id.toString());
            return ids.size() == 11;
        });
        assertEquals(11, adapter.getItemCount());
    }
}
