/*
 * Tests the news feature against seeded articles. start signs a user in with a social profile, a
 * language and an optional pro record, seeds their read list, runs the launcher and returns the
 * screen it opens. Read state is keyed by article id and update time in seconds, so an article
 * updated after it was read counts as unread again; the tests see this in the card backgrounds.
 * Screens are opened through open, which keeps each ActivityController in screens so comeBack can
 * later take one through pause and resume. The list helpers wait for an adapter count and then lay
 * the RecyclerView out so its rows exist as children.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The news: the list, an article, its comments and replies, and the news link into the app. */
public class NewsTest extends AppTestBase {
    /**
     * Both fields are set by start. uid is the Firestore user id, and hasuraId is the profile id,
     * which also prefixes the LAST_NEWS_READ preference key.
     */
    private String uid;
    private String hasuraId;

    /** Seconds of an article's updated_on in the seed, as the read keys "<article_id>_<seconds>" hold it. */
    private static long seconds(String iso) throws Exception {
        // The X pattern reads the trailing Z as UTC, and the integer division drops milliseconds.
        // For example, 2021-03-09T12:00:00Z gives 1615291200.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX").parse(iso).getTime() / 1000;
    }

    /**
     * A signed-in user with a social profile in the given language, pro if asked (the backend's record of
     * a pro subscription), whose read list holds the given keys (else initApp makes it empty); then the
     * launcher runs with the intent.
     * Returns the activity the launcher opened.
     */
    private Intent start(String name, String lang, boolean pro, Intent launch, String... read) throws Exception {
        pastOnboarding();
        app.getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).edit().putString("LANGUAGE_SELECTED", lang).commit();
        uid = signedInVerifiedUser().getUid();
        hasuraId = socialProfile(name);
        // as login left it: the launcher's news check reads this id before its own token refresh stores it
        app.getSharedPreferences(app.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.hasura_uid_shared_key), hasuraId).commit();
        FirebaseFirestore server = FirebaseFirestore.admin();
        // Written only when keys are given. Map.of and Arrays.asList produce fixed collections, so
        // both are copied into mutable ones before the set call.
        if (read.length > 0) await(newsRecord(server).set(new HashMap<>(Map.of("read", new ArrayList<>(Arrays.asList(read))))));
        if (pro) {
            // set replaces the whole user document with 0 coins, 30 free coins, status true and an
            // active Android pro_subscription whose purchase id is built from uid.
            Map<String, Object> sub = new HashMap<>(), user = new HashMap<>(), status = new HashMap<>(), all = new HashMap<>();
            sub.put("active", true);
            sub.put("platform", "Android");
            sub.put("platform_purchase_id", "token-" + uid);
            all.put("pro_subscription", sub);
            status.put("status", true);
            user.put("coins", 0L);
            user.put("free_coins", 30L);
            user.put("subscriptions", status);
            user.put("all_subscriptions", all);
            await(server.collection("users").document(uid).set(user));
        }
        LaunchLoadingActivity launcher = Robolectric.buildActivity(LaunchLoadingActivity.class, launch).setup().get();
        // peek leaves the intent queued, so the next line can take and return it.
        waitUntil("the launcher to open a screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private DocumentReference newsRecord(FirebaseFirestore db) {
        return db.collection("users").document(uid).collection("notifications").document("news");
    }

    @SuppressWarnings("unchecked")
    private List<String> readList() {
        // get returns null when the record or the read field is missing.
        return (List<String>) await(newsRecord(FirebaseFirestore.admin()).get()).get("read");
    }

    private Intent start(String name) throws Exception {
        return start(name, "en", false, new Intent());
    }

    /**
     * Holds the controller of every screen that open builds, so that comeBack can drive its
     * lifecycle later.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Leaves the screen for another and comes back to it. */
    private void comeBack(Activity screen) {
        // Leaving and returning takes the screen through onPause and onStop and then onRestart,
        // onStart and onResume.
        screens.get(screen).pause().stop().restart().start().resume();
        idle();
    }

    private static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView list = activity.findViewById(id);
        // rows counts adapter items, not laid-out children. A page of ten articles counts as 11
        // because of the loading row.
        waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // A tall 1080 by 20000 layout lets bound rows appear as child views that getChildAt can
        // reach.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View view) {
        // The drawable resource the background was created from, which is compared with the read
        // and unread card drawables.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private NewsActivity newsList() {
        return open(NewsActivity.class, new Intent());
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Rows without a news_heading, such as the loading row, are left out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.news_heading) != null) titles.add(text(list.getChildAt(i), R.id.news_heading));
        return titles;
    }

    /** Taps the list's row and returns the article screen it opens. */
    private ViewNewsActivity tap(NewsActivity news, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // The list starts the article for a result, and that recorded intent opens it.
        Intent next = shadowOf(news).getNextStartedActivityForResult().intent;
        return open(ViewNewsActivity.class, next);
    }

    private static void post(Activity screen, int button, String text) {
        ((EditText) screen.findViewById(R.id.add_comment_box)).setText(text);
        screen.findViewById(button).performClick();
        // An emptied comment box marks the send as done.
        waitUntil("the comment to be sent", () -> ((EditText) screen.findViewById(R.id.add_comment_box)).getText().length() == 0);
    }

    @Test
    public void newsListShowsTheUsersArticlesNewestFirstAndMarksWhatIsUnread() throws Exception {
        // Only article 2's key, at its 2021-03-09 update, is in the read list.
        String read = "2_" + seconds("2021-03-09T12:00:00Z");
        start("Reader", "en", false, new Intent(), read);
        SharedPreferences newsPrefs = app.getSharedPreferences(app.getString(R.string.news_pref_name), Context.MODE_PRIVATE);
        // The wait is for the key to appear, since the launcher writes new_news_alert once its
        // news check runs.
        waitUntil("the launcher to check for news", () -> newsPrefs.contains(app.getString(R.string.new_news_alert)));
        assertTrue("news newer than the last read", newsPrefs.getBoolean(app.getString(R.string.new_news_alert), false));

        NewsActivity news = newsList();
        RecyclerView list = list(news, R.id.news_recycler_view, 11); // the first page and the loading row
        // English, for everyone (not only pro), public, on Android: newest update first.
        assertEquals(Arrays.asList("Try pro for a week", "Bookmarks for reports", "Welcome to the news feed"), titles(list).subList(0, 3));
        // Row 1 is article 2, whose key matches the read list, while rows 0 and 2 are unread.
        assertEquals(R.drawable.news_card_unread_bg, background(list.getChildAt(0)));
        assertEquals(R.drawable.news_card_read_bg, background(list.getChildAt(1)));
        assertEquals(R.drawable.news_card_unread_bg, background(list.getChildAt(2)));
        // Opening the list clears the alert and stores the newest update time, in milliseconds,
        // under the profile id followed by LAST_NEWS_READ.
        assertFalse(newsPrefs.getBoolean(app.getString(R.string.new_news_alert), true));
        assertEquals(seconds("2021-03-16T08:00:00Z") * 1000, newsPrefs.getLong(hasuraId + "LAST_NEWS_READ", 0));

        ViewNewsActivity article = tap(news, list, 0);
        Intent opened = article.getIntent();
        // The default of true means only an explicit false passes.
        assertFalse(opened.getBooleanExtra("IS_READ", true));
        // ID_UPDATED is the read key for article 4 at its latest update.
        assertEquals("4_" + seconds("2021-03-16T08:00:00Z"), opened.getStringExtra("ID_UPDATED"));
        // By the time the article screen is open, the tapped card has already turned to the read
        // background.
        assertEquals(R.drawable.news_card_read_bg, background(list.getChildAt(0)));
        article.onBackPressed();
        // Coming back to the list must leave the drawer's news badge hidden.
        comeBack(news);
        assertEquals("no new-news badge in the drawer", View.GONE,
                ((NavigationView) news.findViewById(R.id.nav_view)).getMenu()
                        .findItem(R.id.side_news).getActionView().getVisibility());
    }

    @Test
    public void newsFollowTheLanguageAndProStatus() throws Exception {
        start("Pro", "en", true, new Intent());
        // The pro user document led the app to store pro_sub_active as true.
        assertTrue(getPref(R.string.pro_sub_active_shared_key));
        // At the top, the pro user sees the pro-only article where others see Try pro for a week.
        assertEquals(Arrays.asList("For pro members: extended radius", "Bookmarks for reports", "Welcome to the news feed"),
                titles(list(newsList(), R.id.news_recycler_view, 11)).subList(0, 3));

        // resetWorld separates the users, and each start signs in a new one.
        resetWorld();
        start("Leser", "de", false, new Intent());
        // German has a single article and no loading row, so the count is 1.
        assertEquals(Arrays.asList("Willkommen bei den Neuigkeiten"), titles(list(newsList(), R.id.news_recycler_view, 1)));

        resetWorld();
        start("Lecteur", "fr", false, new Intent());
        NewsActivity none = newsList();
        // French has no articles, so the list stays empty and the no-news text shows.
        waitUntil("the no-news text", () -> none.findViewById(R.id.no_followed_text).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.news_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void newsListIsPagedByTenAsTheUserScrolls() throws Exception {
        start("Scroller");
        NewsActivity news = newsList();
        RecyclerView list = news.findViewById(R.id.news_recycler_view);
        // The count comes first: 13 articles make two pages. The first: 10 rows and the loading row.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // Item i is the article at row i, and items 0 to 9 must all be filled.
        NewNewsCardAdapter adapter = (NewNewsCardAdapter) list.getAdapter();
        for (int i = 0; i < 10; i++) assertNotNull(adapter.getItem(i));
        // Fewer children than items shows that only part of the page is bound.
        assertTrue("the screen shows only part of the page", list.getChildCount() < 11);
        idle();
        // Idling alone fetches nothing, so the count stays at 11.
        assertEquals("no second page before scrolling", 11, adapter.getItemCount());

        // Scrolling far past the end binds the loading row, which asks for the next page. The
        // count of 13 means the last 3 articles replaced the loading row.
        list.scrollBy(0, 100000);
        assertNotNull("the loading row at the end", list.getChildAt(list.getChildCount() - 1).findViewById(R.id.progressBar));
        waitUntil("the second page", () -> adapter.getItemCount() == 13);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 13; i++) ids.add(adapter.getItem(i).article_id);
        // Newest update first: 4, 2 and 1 lead, followed by 17 down to 8.
        assertEquals(Arrays.asList(4, 2, 1, 17, 16, 15, 14, 13, 12, 11, 10, 9, 8), ids);

        // The last page ends the paging: no loading row, and scrolling on asks for nothing more.
        list.scrollBy(0, 100000);
        waitUntil("the last rows shown", () -> list.getChildCount() > 0);
        assertEquals("Reports can hold photos", text(list.getChildAt(list.getChildCount() - 1), R.id.news_heading));
        // A 300 ms wall-clock pause and then idle give any further page request time to land, and
        // the count must stay at 13.
        Thread.sleep(300);
        idle();
        assertEquals(13, adapter.getItemCount());
    }

    @Test
    public void readStateComesFromTheReadListAndAnUpdateMakesAnArticleUnreadAgain() throws Exception {
        // Article 2 was read before its update: its key with the old time no longer matches.
        start("Early", "en", false, new Intent(), "2_" + seconds("2021-03-08T09:30:00Z"), "1_" + seconds("2021-03-01T10:00:00Z"));
        RecyclerView list = list(newsList(), R.id.news_recycler_view, 11);
        // Article 2's key holds its earlier 2021-03-08 time rather than its current update, so it
        // shows unread. Article 1's key matches, so row 2 is read.
        assertEquals(R.drawable.news_card_unread_bg, background(list.getChildAt(1)));
        assertEquals(R.drawable.news_card_read_bg, background(list.getChildAt(2)));

        // A new account's read list (made by initApp) is empty: everything is unread; opening an article marks it read.
        resetWorld();
        start("Fresh");
        // initApp left an empty read list for the new account.
        assertEquals(new ArrayList<>(), readList());
        NewsActivity news = newsList();
        list = list(news, R.id.news_recycler_view, 11);
        for (int i = 0; i < 3; i++) assertEquals(R.drawable.news_card_unread_bg, background(list.getChildAt(i)));
        ViewNewsActivity article = tap(news, list, 2);
        assertEquals("Welcome to the news feed", text(article.getWindow().getDecorView(), R.id.news_heading));
        assertEquals(R.drawable.news_card_read_bg, background(list.getChildAt(2)));
        String key = "1_" + seconds("2021-03-01T10:00:00Z");
        // Opening article 1 adds its key to the server's read list.
        waitUntil("the article marked read", () -> readList().contains(key));

        // No read list at all: everything is unread, and opening an article still works.
        await(newsRecord(FirebaseFirestore.admin()).delete());
        news = newsList();
        list = list(news, R.id.news_recycler_view, 11);
        for (int i = 0; i < 3; i++) assertEquals(R.drawable.news_card_unread_bg, background(list.getChildAt(i)));
        tap(news, list, 2);
        assertEquals(R.drawable.news_card_read_bg, background(list.getChildAt(2)));
    }

    @Test
    public void articleShowsItsContentTakesLikesSharesCommentsAndIsMarkedRead() throws Exception {
        start("Writer");
        NewsActivity news = newsList();
        RecyclerView list = list(news, R.id.news_recycler_view, 11);
        ViewNewsActivity article = tap(news, list, 1);
        View page = article.getWindow().getDecorView();
        assertEquals("Bookmarks for reports", text(page, R.id.news_heading));
        // The last loadDataWithBaseURL call. Its asset base URL lets the article's AppTheme.css
        // link resolve to the bundled file.
        ShadowWebView.LoadDataWithBaseURL html = shadowOf((WebView) article.findViewById(R.id.webkit)).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/", html.baseUrl);
        assertTrue(html.data.contains("<link rel=\"stylesheet\" href=\"AppTheme.css\">"));
        assertTrue(html.data.contains("Tap the bookmark on any report"));
        // The stylesheet the HTML links to must exist among the app's assets.
        assertNotNull(app.getAssets().open("AppTheme.css"));
        assertTrue(text(page, R.id.news_date).contains("Mar 8, 2021"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.updated_news_date).getVisibility());
        assertTrue(text(page, R.id.updated_news_date).contains("Mar 9, 2021"));
        // The article's slider holds one image.
        assertEquals(1, article.sliderAdapter.getCount());
        String key = "2_" + seconds("2021-03-09T12:00:00Z");
        waitUntil("the article marked read", () -> readList().contains(key));

        // Share: the article's link.
        article.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(article).getNextStartedActivity();
        // The share chooser wraps a send intent whose text is the article's link, which ends in
        // its id, 2.
        assertEquals("https://news.app.example/2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Like, then back: the list fetches the article again and holds the like.
        article.findViewById(R.id.likes_layout).performClick();
        // The count rises at once on screen, before any server answer.
        assertEquals("1", text(page, R.id.likes_count));
        back(news, article, () -> ((NewNewsCardAdapter) list.getAdapter()).getItem(1).news_likes_aggregate.aggregate.count == 1);
        ViewNewsActivity again = tap(news, list, 1);
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.likes_count));
        again.findViewById(R.id.likes_layout).performClick();
        assertEquals("0", text(again.getWindow().getDecorView(), R.id.likes_count));
        // Unliking takes the count on the screen and in the list back to 0.
        back(news, again, () -> ((NewNewsCardAdapter) list.getAdapter()).getItem(1).news_likes_aggregate.aggregate.count == 0);

        // Comments: the first ones show here; from five on, "see all" opens them all.
        ViewNewsActivity third = tap(news, list, 1);
        View page3 = third.getWindow().getDecorView();
        // With no comments yet, see all is hidden.
        assertEquals(View.GONE, third.findViewById(R.id.see_all_comments_text).getVisibility());
        for (int i = 1; i <= 5; i++) {
            post(third, R.id.post_comment, "Comment " + i);
            assertEquals(String.valueOf(i), text(page3, R.id.comments_count));
        }
        RecyclerView comments = third.findViewById(R.id.comments_recycler_view);
        // Only the four newest comments show, newest first. With five in all, the see-all link
        // appears.
        waitUntil("the newest four comments", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 4
                && "Comment 5".equals(((NewsCommentCardAdapter) comments.getAdapter()).getItem(0).comment_text));
        assertEquals(View.VISIBLE, third.findViewById(R.id.see_all_comments_text).getVisibility());
        third.findViewById(R.id.see_all_comments_text).performClick();
        Intent all = shadowOf(third).getNextStartedActivity();
        assertEquals(ViewNewsCommentsActivity.class.getName(), all.getComponent().getClassName());
        // see all passes the article id and the comment count of 5 to the comments screen.
        assertEquals(third.newsID, all.getStringExtra("NEWS_ID"));
        assertEquals(5, all.getIntExtra("COMMENTS_AGG", 0));
        assertEquals(5, list(open(ViewNewsCommentsActivity.class, all), R.id.view_comments_recyclerView, 5).getAdapter().getItemCount());
    }

    /**
     * Back from the article: the result goes to the list as the system delivers it, until the list shows
     * what the server holds (the like is sent without waiting, so it may land after the list's fetch).
     */
    private void back(NewsActivity news, ViewNewsActivity article, BooleanSupplier shown) {
        // The back row sets RESULT_OK with the article id and its position in the list.
        article.findViewById(R.id.back_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        Intent result = shadowOf(article).getResultIntent();
        assertEquals(article.newsID, result.getStringExtra("NEWS_ID"));
        assertEquals(article.news_item_position, result.getIntExtra("ITEM_POSITION", -1));
        long end = System.currentTimeMillis() + 15000;
        // Delivers the same result again about once a second until shown holds, and fails after 15
        // s.
        while (!shown.getAsBoolean()) {
            assertTrue("the list to show the server's state", System.currentTimeMillis() < end);
            // The article's own intent stands as the request, as the system would pass it with the
            // result.
            shadowOf(news).receiveResult(article.getIntent(), Activity.RESULT_OK, result);
            long next = System.currentTimeMillis() + 1000;
            while (!shown.getAsBoolean() && System.currentTimeMillis() < next) idle();
        }
    }

    /**
     * Finds a laid-out row by its comment text, and throws when no current child shows that text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (text(list.getChildAt(i), R.id.comment_text).equals(text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView relaid(RecyclerView list) {
        // Idles first so that pending adapter changes are bound, then lays the list out again.
        idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void commentsAndRepliesArePagedAndTakeLikesDeletesAndFlags() throws Exception {
        // Somebody else's comment on the welcome article.
        start("Other");
        NewsActivity news = newsList();
        ViewNewsActivity article = tap(news, list(news, R.id.news_recycler_view, 11), 2);
        post(article, R.id.post_comment, "Hello from Other");
        // The article id is kept across the reset below. Other's comment outlives the reset, as
        // the last row shows.
        String newsId = article.newsID;

        resetWorld();
        start("Commenter");
        // COMMENTS_AGG gives the screen the comment count up front: 1, for Other's comment.
        Intent intent = new Intent().putExtra("NEWS_ID", newsId).putExtra("COMMENTS_AGG", 1);
        ViewNewsCommentsActivity comments = open(ViewNewsCommentsActivity.class, intent);
        RecyclerView rows = list(comments, R.id.view_comments_recyclerView, 1);
        // Eleven of the user's own comments make 12 in all.
        for (int i = 1; i <= 11; i++) post(comments, R.id.post_comment, "Mine " + i);

        // Paged by 10: the first page, then the rest on scrolling.
        comments = open(ViewNewsCommentsActivity.class, intent.putExtra("COMMENTS_AGG", 12));
        rows = list(comments, R.id.view_comments_recyclerView, 11); // 10 and the loading row
        // Scrolling to the end fetches the last 2 comments, which gives 12 items.
        rows.scrollBy(0, 10000);
        rows = list(comments, R.id.view_comments_recyclerView, 12);
        relaid(rows);
        // Newest first: the user's last comment leads, and Other's earlier comment is the twelfth
        // row.
        assertEquals("Mine 11", text(rows.getChildAt(0), R.id.comment_text));
        assertEquals("Hello from Other", text(rows.getChildAt(11), R.id.comment_text));

        // Like one's own comment: the row is fetched again with the server's count.
        row(rows, "Mine 11").findViewById(R.id.comment_likes_layout).performClick();
        NewsCommentCardAdapter adapter = (NewsCommentCardAdapter) rows.getAdapter();
        // The like makes the screen fetch that row again, and item 0 then carries the server's
        // count.
        waitUntil("the liked comment fetched again",
                () -> adapter.getItem(0).commentsLikesByCommentId_aggregate.aggregate.count == 1);
        assertEquals("1", text(relaid(rows).getChildAt(0), R.id.comment_likes_count));

        // Delete one's own comment.
        row(rows, "Mine 10").findViewById(R.id.comment_img_flag).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        RecyclerView finalRows = rows;
        // A copy is needed because the lambda can only capture an effectively final local.
        waitUntil("the deleted row gone", () -> finalRows.getAdapter().getItemCount() == 11);

        // Flag somebody else's comment.
        relaid(rows);
        row(rows, "Hello from Other").findViewById(R.id.comment_img_flag).performClick();
        AlertDialog flag = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) flag.findViewById(R.id.flag_radio_group)).check(0);
        flag.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The comment_flagged toast confirms that the server took the flag.
        waitUntil("the flag answered", () -> app.getString(R.string.comment_flagged).equals(ShadowToast.getTextOfLatestToast()));

        // Replies to that comment.
        row(rows, "Hello from Other").findViewById(R.id.comments_replies_layout).performClick();
        Intent repliesIntent = shadowOf(comments).getNextStartedActivity();
        Robolectric.setupContentProvider(PicassoProvider.class); // Picasso's own provider, which its manifest declares
        ViewNewsCommentRepliesActivity replies = open(ViewNewsCommentRepliesActivity.class, repliesIntent);
        assertEquals("Hello from Other", text(replies.getWindow().getDecorView(), R.id.comment_text));
        // Replies are posted from their own button, not from post_comment.
        post(replies, R.id.post_comment_reply, "A reply");
        RecyclerView replyRows = list(replies, R.id.view_comment_replies_recyclerView, 1);
        assertEquals("A reply", text(replyRows.getChildAt(0), R.id.comment_text));
        replyRows.getChildAt(0).findViewById(R.id.comment_likes_layout).performClick();
        waitUntil("the liked reply fetched again",
                () -> ((ReplyNewsCommentCardAdapter) replyRows.getAdapter()).getItem(0).commentsLikesByCommentId_aggregate.aggregate.count == 1);
        relaid(replyRows).getChildAt(0).findViewById(R.id.comment_img_flag).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Deleting the only reply empties the replies list.
        waitUntil("the deleted reply gone", () -> replyRows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void newsLinkAndNewsNotificationOpenTheArticle() throws Exception {
        // The news link for article 2, passed to the launcher.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.app.example/2"));
        Intent opened = start("Linked", "en", false, link);
        assertEquals(ViewNewsActivity.class.getName(), opened.getComponent().getClassName());
        // The article is still unread, and its key carries the 2021-03-09 update time.
        assertFalse(opened.getBooleanExtra("IS_READ", true));
        String key = "2_" + seconds("2021-03-09T12:00:00Z");
        assertEquals(key, opened.getStringExtra("ID_UPDATED"));
        ViewNewsActivity article = open(ViewNewsActivity.class, opened);
        assertEquals("Bookmarks for reports", text(article.getWindow().getDecorView(), R.id.news_heading));
        waitUntil("the article marked read", () -> readList().contains(key));

        // A notification carries the link and its data; the link wins over the data's type.
        Intent notification = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.app.example/1")).putExtra("type", "news");
        LaunchLoadingActivity launcher = Robolectric.buildActivity(LaunchLoadingActivity.class, notification).setup().get();
        waitUntil("the launcher", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent fromNotification = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ViewNewsActivity.class.getName(), fromNotification.getComponent().getClassName());
        // NEWS_ITEM carries the article's data, here the welcome article, which is article 1 in
        // the link.
        assertTrue(fromNotification.getStringExtra("NEWS_ITEM").contains("Welcome to the news feed"));

        // An article this user may not see (pro only) falls back to the news list.
        LaunchLoadingActivity proOnly = Robolectric.buildActivity(LaunchLoadingActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.app.example/3"))).setup().get();
        waitUntil("the launcher", () -> shadowOf(proOnly).peekNextStartedActivity() != null);
        assertEquals(NewsActivity.class.getName(), nextActivity(proOnly));
    }

    private boolean getPref(int key) {
        // Reads a boolean by resource key from the app's main preferences file, and gives false
        // when it is absent.
        return app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE).getBoolean(app.getString(key), false);
    }
}
