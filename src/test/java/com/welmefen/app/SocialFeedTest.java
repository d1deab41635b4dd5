/*
 * Drives the feed, the post screen and the other screens a feed card opens, and checks each tap
 * against what the server has stored. Post-card actions are checked from several sides: the screen
 * right after the tap, the server's counts through seen, and a fresh FeedActivity built by card,
 * which shows only what was refetched. Both seen methods read the report as the signed-in user
 * sees it. Switching between the author and the reader with as therefore changes the bookmark half
 * of every check, while the like count stays shared.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The recommended feed and the post cards' actions; the post screen; bookmarks and hashtag lists. */
public class SocialFeedTest extends SocialTest {

    /** The report as the signed-in user sees it: likes, whether liked and bookmarked by them. */
    private JSONObject seen(String id) throws Exception {
        // Takes the first matching row. If the report is not visible to the signed-in user,
        // getJSONObject(0) on the empty array throws a JSONException instead of returning null.
        return call("query($id: uuid!) { view_reports(where: {report_id: {_eq: $id}}) { reportLikes_aggregate { aggregate { count } }"
                + " bookmarked { bookmark_id } } }", new JSONObject().put("id", id)).getJSONArray("view_reports").getJSONObject(0);
    }

    /**
     * Compares against a "likes/bookmarked" string. For example, "1/false" means one like in all
     * and no bookmark by the signed-in user. Checked exceptions become an AssertionError, so this
     * can run inside a waitUntil condition and still fail the test.
     */
    private boolean seen(String id, String what) {
        try {
            JSONObject r = seen(id);
            return what.equals(r.getJSONObject("reportLikes_aggregate").getJSONObject("aggregate").getInt("count") + "/" + !r.isNull("bookmarked"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void feedCardLikeBookmarkAndOpenPostCommentsHashtagAuthor() throws Exception {
        // The author's report is created before the reader signs in, so the reader's feed holds a
        // card by someone else.
        Who author = socialUser("author");
        String text = "Strange lights " + author.tag;
        String report = report(author, text, "lights");
        Who me = socialUser("reader");

        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder card = row(list, text);
        View v = card.itemView;
        assertEquals(author.name, ((TextView) v.findViewById(R.id.textViewName)).getText().toString());

        // like: the count goes up at once, the server counts it and the refetched card keeps it
        v.findViewById(R.id.likes_layout).performClick();
        // The count is read right after the click, with no wait, so it must come from the card's
        // own update and not from a server reply.
        assertEquals("1", ((TextView) v.findViewById(R.id.item_likes)).getText().toString());
        waitUntil("the like stored", () -> seen(report, "1/false"));
        v.findViewById(R.id.bookmark_button).performClick();
        waitUntil("the bookmark stored", () -> seen(report, "1/true"));
        // The bookmark button is only checked for being visible again after the server has stored
        // the bookmark.
        waitUntil("the bookmark shown", () -> v.findViewById(R.id.bookmark_button).getVisibility() == View.VISIBLE);

        v.findViewById(R.id.comments_layout).performClick();
        // getNextStartedActivity removes each started intent in the order the activities started.
        // Each click is therefore checked right after it happens, before the next click adds
        // another intent.
        Intent comments = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(report, comments.getStringExtra("REPORT_ID"));
        ChipGroup chips = v.findViewById(R.id.item_chip_group);
        chips.getChildAt(0).performClick();
        Intent hashtag = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewHashtagActivity.class.getName(), hashtag.getComponent().getClassName());
        v.findViewById(R.id.item_profile).performClick();
        Intent user = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(author.id, user.getStringExtra("USER_ID"));
        v.performClick();
        Intent post = shadowOf(feed).getNextStartedActivity();
        assertEquals(ViewPostActivity.class.getName(), post.getComponent().getClassName());
        // The post opened from the card knows the bookmark just made there: its first tap takes it back.
        View mark = Robolectric.buildActivity(ViewPostActivity.class, post).setup().get().findViewById(R.id.bookmark_button);
        // The post screen was built from the card's intent alone. Its first tap must remove the
        // bookmark, so the intent has to carry the bookmarked state set on the card.
        mark.performClick();
        waitUntil("the bookmark taken back", () -> seen(report, "1/false") && mark.getVisibility() == View.VISIBLE);
        mark.performClick();
        waitUntil("the bookmark again", () -> seen(report, "1/true"));
        feed.findViewById(R.id.bookmark_button).performClick();
        assertEquals(ReportBookmarksActivity.class.getName(), nextActivity(feed));

        // the filter chip is kept
        ChipGroup filters = feed.findViewById(R.id.filter_chip_group);
        // Chip index 2 is the filter the next wait calls "by time"; it is stored under
        // discoverFilter as the same number 2.
        filters.getChildAt(2).performClick();
        idle();
        assertEquals(2, app.getSharedPreferences(app.getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE)
                .getInt("discoverFilter", 0));
        waitUntil("the feed by time", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
        // A like on the re-filtered list is refetched into its card: my like taken back, then given again.
        FeedItemAdapterNew byTime = (FeedItemAdapterNew) list.getAdapter();
        // The position is taken once and reused, so both waits read the item the adapter refetched
        // into that same slot.
        int at = row(list, text).getAdapterPosition();
        row(list, text).itemView.findViewById(R.id.likes_layout).performClick();
        waitUntil("the refetched card", () -> byTime.getItem(at).reportLikes_aggregate.aggregate.count == 0);
        row(list, text).itemView.findViewById(R.id.likes_layout).performClick();
        waitUntil("the refetched like", () -> byTime.getItem(at).reportLikes_aggregate.aggregate.count == 1);

        // Reopened, the card shows my like as mine: a tap takes it back. The author's like is theirs only.
        View mine = card(text);
        assertEquals("1", ((TextView) mine.findViewById(R.id.item_likes)).getText().toString());
        mine.findViewById(R.id.likes_layout).performClick();
        assertEquals("0", ((TextView) mine.findViewById(R.id.item_likes)).getText().toString());
        // The bookmark from the post screen is still held, so only the like count drops: from
        // "1/true" to "0/true".
        waitUntil("the like taken back", () -> seen(report, "0/true"));
        as(author);
        card(text).findViewById(R.id.likes_layout).performClick();
        // The author never bookmarked the report, so their view reads "1/false" even though the
        // reader's bookmark exists.
        waitUntil("the author's like", () -> seen(report, "1/false"));
        as(me);
        View again = card(text);
        again.findViewById(R.id.likes_layout).performClick();
        // The reader's like is added on top of the author's: 1 + 1 shows as "2".
        assertEquals("2", ((TextView) again.findViewById(R.id.item_likes)).getText().toString());
        waitUntil("both likes", () -> seen(report, "2/true"));
    }

    /**
     * Waits only until the feed holds any rows. row then finds the card whose text matches.
     */
    private View card(String text) {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        RecyclerView list = feed.findViewById(R.id.feed_recyclerView);
        waitUntil("the feed", () -> list.getAdapter().getItemCount() > 0);
        return row(list, text).itemView;
    }
}
