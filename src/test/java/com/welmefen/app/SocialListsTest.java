/*
 * Checks the paged report lists: bookmarks, one hashtag's reports and the signed-in user's own
 * reports. Each list is read through its RecyclerView adapter. Items are counted, and the last
 * item's view type tells a report row (1) from the loading row (0). Every hashtag is random per
 * test, so a hashtag list holds only the reports that test created. scrollToEnd keeps scrolling
 * until the next page has loaded and the loading row is gone.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The paged report lists: bookmarks, a hashtag's reports, my reports; likes as each user sees them. */
public class SocialListsTest extends SocialTest {

    /** Scrolls the list to its end until it holds the expected rows and no loading row; returns its rows. */
    private static int scrollToEnd(RecyclerView list, int expected) {
        // The whole layout, scroll and layout sequence is repeated inside the condition. Each pass
        // can trigger the next page, and the end is only reached once a pass finds the expected
        // count with a report row last.
        waitUntil(expected + " rows", () -> {
            // Laying out first means the adapter's rows are attached, so the scroll below has real
            // positions to move through.
            layout(list);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.scrollBy(0, 100000); // what a user's fling does
            layout(list);
            int n = list.getAdapter().getItemCount();
            // For the 11-report case, the first page gives 10 reports plus a loading row. That is
            // also 11 items, but the last has type 0, so the count alone is not enough. Only when
            // the second page replaces the loading row with the eleventh report is the last type
            // 1.
            return n == expected && list.getAdapter().getItemViewType(n - 1) == 1;
        });
        return list.getAdapter().getItemCount();
    }

    @Test
    public void bookmarkedAndHashtagListsOpenPostsAndImages() throws Exception {
        Who author = socialUser("tagger");
        // The first 8 characters of a random UUID make a tag that no other test's report carries.
        String tag = "t" + UUID.randomUUID().toString().substring(0, 8);
        String report = report(author, "Hidden path " + author.tag, tag);
        String other = report(author, "Open field " + author.tag, tag);
        Who me = socialUser("keeper");
        // This goes through call rather than admin, so the bookmark belongs to the keeper, the
        // user set up last.
        call("mutation($r: uuid!) { insert_bookmarked_reports(objects: [{bookmarked_report_id: $r}]) { affected_rows } }",
                new JSONObject().put("r", report));

        ReportBookmarksActivity kept = Robolectric.buildActivity(ReportBookmarksActivity.class).setup().get();
        RecyclerView rows = kept.findViewById(R.id.bookmark_reports_recyclerView);
        waitUntil("the bookmark", () -> rows.getAdapter().getItemCount() == 1);
        View card = row(rows, "Hidden path").itemView;
        // A long click opens a dialog that holds the pop-up view pager. It is dismissed before the
        // plain click, so the click reaches the card.
        card.performLongClick();
        Dialog pager = ShadowDialog.getLatestDialog();
        assertNotNull(pager.findViewById(R.id.pop_up_view_pager));
        pager.dismiss();
        card.performClick();
        assertEquals(ViewPostActivity.class.getName(), nextActivity(kept));

        ViewHashtagActivity byTag = Robolectric.buildActivity(ViewHashtagActivity.class,
                new Intent(app, ViewHashtagActivity.class).putExtra("HASHTAG", tag)).setup().get();
        RecyclerView tagged = byTag.findViewById(R.id.view_hashtag_recyclerView);
        waitUntil("the tagged reports", () -> tagged.getAdapter().getItemCount() == 2);
        // A card recycled from the bookmarked report to the other shows the other's state: a tap bookmarks it.
        RecyclerView.ViewHolder recycled = row(tagged, "Hidden path");
        // The holder that showed the bookmarked report is rebound by hand to the other report's
        // position, the way the RecyclerView does when it recycles a row. The tap that follows
        // must act on the newly bound report.
        tagged.getAdapter().bindViewHolder(recycled, row(tagged, "Open field").getAdapterPosition());
        recycled.itemView.findViewById(R.id.bookmark_button).performClick();
        waitUntil("the other report bookmarked", () -> {
            try {
                // Only the second report's bookmark is checked. A tap that still acted on the
                // first report would remove its bookmark and leave this query's bookmarked null.
                return !call("query($id: uuid!) { view_reports(where: {report_id: {_eq: $id}}) { bookmarked { bookmark_id } } }",
                        new JSONObject().put("id", other)).getJSONArray("view_reports").getJSONObject(0).isNull("bookmarked");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void myReportsAndHashtagListsPageByTenToTheEnd() throws Exception {
        Who author = socialUser("prolific");
        String tag = "p" + UUID.randomUUID().toString().substring(0, 8);
        // Eleven reports is one more than a page: the first page holds ten, and the second holds
        // only Walk 11.
        for (int i = 1; i <= 11; i++) report(author, "Walk " + i + " " + author.tag, tag);

        MyReportsActivity mine = Robolectric.buildActivity(MyReportsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_posts_recyclerView);
        // Eleven items here means ten reports plus the loading row, as the next assertion
        // confirms.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 11);
        assertEquals(0, list.getAdapter().getItemViewType(10)); // 10 reports and the loading row
        assertEquals(11, scrollToEnd(list, 11));
        assertEquals(1, list.getAdapter().getItemViewType(10));

        // A different user opens the hashtag list, so its paging is checked for someone who is not
        // the author.
        socialUser("reader");
        ViewHashtagActivity byTag = Robolectric.buildActivity(ViewHashtagActivity.class,
                new Intent(app, ViewHashtagActivity.class).putExtra("HASHTAG", tag)).setup().get();
        RecyclerView tagged = byTag.findViewById(R.id.view_hashtag_recyclerView);
        waitUntil("the first page", () -> tagged.getAdapter().getItemCount() == 11);
        assertEquals(11, scrollToEnd(tagged, 11));
        assertEquals(1, tagged.getAdapter().getItemViewType(10));
    }
}
