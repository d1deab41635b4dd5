/*
 * Tests comments on a feed post against the live backend, acting as two social users. The test
 * switches users with as(), posts, likes, replies, flags and deletes in the app's screens, and
 * polls the backend through an admin query until each change shows there. comments() fetches the
 * report's top-level comments with their reply and like counts. count() reads one of those counts
 * for the first comment, and waitForComments() polls the list length. The second test seeds four
 * comments through the API so the fifth, posted in the app, brings up the link to all comments.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A post opened from the feed: comments with mentions, likes, replies, deleting your own, flagging another's. */
public class SocialCommentsTest extends SocialTest {

    /** The report's top-level comments with their like and reply counts. */
    private JSONArray comments(String reportId) throws Exception {
        // parent_id null keeps replies out, so the list length counts top-level comments only, and
        // replies show up in childComments_aggregate instead.
        return admin("query($r: uuid!) { view_comments(where: {report_id: {_eq: $r}, parent_id: {_is_null: true}}) { comment_id comment_text"
                + " childComments_aggregate { aggregate { count } } commentsLikesByCommentId_aggregate { aggregate { count } } } }",
                new JSONObject().put("r", reportId)).getJSONArray("view_comments");
    }

    private int count(String reportId, String what) {
        try {
            // Reads the first top-level comment only, so it fails while the report has none;
            // checked exceptions become AssertionError so it can run inside waitUntil lambdas.
            return comments(reportId).getJSONObject(0).getJSONObject(what).getJSONObject("aggregate").getInt("count");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void waitForComments(String reportId, int n) {
        // The count is polled rather than read once, because the post is sent in the background
        // after the click.
        waitUntil(n + " comments", () -> {
            try {
                return comments(reportId).length() == n;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void commentOnPostFromFeedThenLikeReplyFlagAndDelete() throws Exception {
        Who author = socialUser("poster");
        // The author's tag makes the text unique, so row() finds this post among others in a
        // shared feed.
        String text = "Old well " + author.tag;
        String report = report(author, text, "well");
        // The commenter is made last, and the later as(author) and as(me) calls switch between the
        // two.
        Who me = socialUser("commenter");

        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        row(list, text).itemView.performClick();
        // The row tap's intent is kept because the feed later gets the post's result against this
        // same request.
        Intent open = shadowOf(feed).getNextStartedActivity();

        ViewPostActivity post = Robolectric.buildActivity(ViewPostActivity.class, open).setup().get();
        assertTrue(shows(post, text));
        ((EditText) post.findViewById(R.id.add_comment_box)).setText("Nice find @" + author.tag);
        post.findViewById(R.id.post_comment).performClick();
        // The backend is checked first; the screen's count and list are awaited separately, since
        // each refreshes on its own.
        waitForComments(report, 1);
        waitUntil("the new count", () -> "1".equals(((TextView) post.findViewById(R.id.comments_count)).getText().toString()));
        waitUntil("the comment listed", () -> shows(post, "Nice find"));
        post.findViewById(R.id.likes_layout).performClick();
        // The post's like count is read at once, with no wait, right after the click.
        assertEquals("1", ((TextView) post.findViewById(R.id.likes_count)).getText().toString());
        post.onBackPressed();
        // Leaving the post returns RESULT_OK with the report id, which the feed uses to refetch
        // that card.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        Intent back = shadowOf(post).getResultIntent();
        assertEquals(report, back.getStringExtra("REPORT_ID"));
        // Delivering the result by hand is what makes the feed refetch the card; the wait then
        // needs both counts at 1.
        shadowOf(feed).receiveResult(open, Activity.RESULT_OK, back);
        waitUntil("the refetched card", () -> "1".equals(((TextView) row(list, text).itemView.findViewById(R.id.item_likes)).getText().toString())
                && "1".equals(((TextView) row(list, text).itemView.findViewById(R.id.item_comments)).getText().toString()));

        // All comments: like one, open its replies and answer there.
        ViewCommentsActivity all = Robolectric.buildActivity(ViewCommentsActivity.class,
                new Intent(app, ViewCommentsActivity.class).putExtra("REPORT_ID", report).putExtra("COMMENTS_AGG", 1)).setup().get();
        RecyclerView rows = all.findViewById(R.id.view_comments_recyclerView);
        // The single comment posted above must be the only row before its views are used.
        waitUntil("the comment", () -> rows.getAdapter().getItemCount() == 1);
        View mine = row(rows, "Nice find").itemView;
        mine.findViewById(R.id.comment_likes_layout).performClick();
        // The like is confirmed on the backend, where the aggregate for the first comment must
        // reach 1.
        waitUntil("the comment like", () -> count(report, "commentsLikesByCommentId_aggregate") == 1);
        mine.findViewById(R.id.comments_replies_layout).performClick();
        // The replies intent is reused below to open the same thread as the author.
        Intent replies = shadowOf(all).getNextStartedActivity();
        ViewCommentRepliesActivity thread = Robolectric.buildActivity(ViewCommentRepliesActivity.class, replies).setup().get();
        ((EditText) thread.findViewById(R.id.add_comment_box)).setText("Went there again");
        thread.findViewById(R.id.post_comment_reply).performClick();
        waitUntil("the reply", () -> count(report, "childComments_aggregate") == 1);
        RecyclerView answers = thread.findViewById(R.id.view_comment_replies_recyclerView);
        // The adapter can still be null while the thread loads, so it is checked before its count.
        waitUntil("the reply listed", () -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 1);
        assertTrue(row(answers, "Went there again") != null);

        // The author flags the comment from its thread.
        as(author);
        ViewCommentRepliesActivity theirs = Robolectric.buildActivity(ViewCommentRepliesActivity.class, replies).setup().get();
        // As the author, the comment is someone else's, so this icon opens the flag dialog.
        theirs.findViewById(R.id.img_flag).performClick();
        AlertDialog flag = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) flag.findViewById(R.id.flag_radio_group)).check(0);
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, then checks it is the flagged message, so a wrong toast fails with
        // its text.
        waitUntil("the flag answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.comment_flagged), ShadowToast.getTextOfLatestToast());

        // Back as the commenter: delete the own comment (its reply goes with it).
        as(me);
        // A fresh screen is built as the commenter so the rows are loaded for that user.
        ViewCommentsActivity again = Robolectric.buildActivity(ViewCommentsActivity.class,
                new Intent(app, ViewCommentsActivity.class).putExtra("REPORT_ID", report).putExtra("COMMENTS_AGG", 1)).setup().get();
        RecyclerView rows2 = again.findViewById(R.id.view_comments_recyclerView);
        waitUntil("the comment", () -> rows2.getAdapter().getItemCount() == 1);
        // On the user's own comment the same icon leads to delete, confirmed with the dialog's
        // negative button.
        row(rows2, "Nice find").itemView.findViewById(R.id.comment_img_flag).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Zero top-level comments confirms the deletion on the backend.
        waitForComments(report, 0);
    }

    @Test
    public void fifthCommentOnThePostShowsTheLinkToAll() throws Exception {
        Who author = socialUser("talker");
        String text = "Busy square " + author.tag;
        String report = report(author, text, "square");
        // Four comments are written straight through the API, the number the post shows without a
        // link.
        for (int i = 1; i <= 4; i++)
            call("mutation($t: String!, $r: uuid!) { insert_comments_one(object: {comment_text: $t, report_id: $r}) { comment_id } }",
                    new JSONObject().put("t", "Comment " + i).put("r", report));
        // A new user is made to post the fifth comment; its result is not needed.
        socialUser("fifth");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        row(list, text).itemView.performClick();
        ViewPostActivity post = Robolectric.buildActivity(ViewPostActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        View all = post.findViewById(R.id.see_all_comments_text);
        assertEquals(View.GONE, all.getVisibility()); // all four are on the post
        ((EditText) post.findViewById(R.id.add_comment_box)).setText("Me too");
        post.findViewById(R.id.post_comment).performClick();
        // The link becomes visible only after the fifth comment, and the wait covers the post's
        // round trip.
        waitUntil("the link to all comments", () -> all.getVisibility() == View.VISIBLE);
        all.performClick();
        // nextActivity gives the class name of what the link started.
        assertEquals(ViewCommentsActivity.class.getName(), nextActivity(post));
    }
}
