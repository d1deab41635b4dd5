/*
 * Robolectric tests of the bookmark list, a single bookmark's screen, the entropy source setting
 * and the tips list. Each test first runs userAtLocation and launchToMain from MapBaseTest, so a
 * signed-in user with a location fix has passed the launch screen. bookmarkedPoint makes points
 * through the getPoint callable and marks them bookmarked directly in the user's history
 * documents, which doc addresses. Screen actions are checked by polling those server documents
 * with waitUntil and await, and local settings by reading shared preferences.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/** Bookmarked points: the list, one bookmark's screen; the entropy source setting and the tips. */
public class MapBookmarkTest extends MapBaseTest {

    /** A point made by getPoint and bookmarked under the name; returns its id. */
    private String bookmarkedPoint(String name) throws Exception {
        // The getPoint request uses the base fix, a Quantum blind spot, a 1000 m radius and a
        // one-entry source list holding "rndo", the same string the entropy screen saves for the
        // standard source.
        JSONObject req = new JSONObject().put("location", new JSONObject().put("latitude", LAT).put("longitude", LON))
                .put("request", new JSONObject().put("type", "Blindspot").put("blindSpotType", "Quantum"))
                .put("radius", 1000).put("qrngSource", new JSONArray().put("rndo"));
        Object r = await(FirebaseFunctions.getInstance().getHttpsCallable("getPoint").call(req)).getData();
        // The callable's result is read back as JSON through its toString, and message.point_ref
        // is used as the id of the point's history document.
        String id = new JSONObject(r.toString()).getJSONObject("message").getString("point_ref");
        Map<String, Object> mark = new HashMap<>();
        mark.put("bookmarked", true);
        mark.put("point_name", name);
        mark.put("point_note", "");
        // update rather than set keeps the fields getPoint stored, and Firestore's update fails on
        // a missing document, so a point not stored under that id fails here rather than later.
        await(doc(id).update(mark));
        return id;
    }

    /**
     * Needs user to be set, so userAtLocation must have run first.
     */
    private DocumentReference doc(String id) {
        return FirebaseFirestore.admin().collection("users").document(user.getUid()).collection("history").document(id);
    }

    @Test
    public void bookmarksListNewestFirstAndABookmarkCanBeEdited() throws Exception {
        userAtLocation();
        launchToMain();
        bookmarkedPoint("first");
        // Keeps the two points from being made in the same millisecond, so the newest-first order
        // checked below has one answer.
        Thread.sleep(5);
        String second = bookmarkedPoint("second");
        BookmarksActivity list = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.bookmark_recycler_view);
        // Cards arrive asynchronously, and both must be laid out before getChildAt can be read in
        // order.
        waitUntil("the cards", () -> cards.getAdapter() != null && cards.getChildCount() == 2);
        assertEquals("second", ((TextView) cards.getChildAt(0).findViewById(R.id.bookmarks_headings)).getText().toString());
        assertEquals("first", ((TextView) cards.getChildAt(1).findViewById(R.id.bookmarks_headings)).getText().toString());
        // Tapping the top card, which holds the newest point, must start the bookmark screen with
        // that point's id in POINT_ID.
        cards.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewBookmarkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(second, open.getStringExtra("POINT_ID"));

        ViewBookmarkActivity mark = Robolectric.buildActivity(ViewBookmarkActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.quantum_blindspot), ((TextView) mark.findViewById(R.id.point_type_text)).getText().toString());
        // the note: save is enabled only on a change, 200 characters at most shown
        EditText note = mark.findViewById(R.id.note_text);
        Button save = mark.findViewById(R.id.save_note_button);
        assertFalse(save.isEnabled());
        note.setText("Found a bench");
        // The counter shows the note's length over its limit of 200: "Found a bench" has 13
        // characters, hence 13/200.
        assertEquals("13/200", ((TextView) mark.findViewById(R.id.text_count)).getText().toString());
        assertTrue(save.isEnabled());
        save.performClick();
        // Polls the server document until the note lands. idle then lets the screen take the
        // save's result, after which save is disabled again because the text no longer differs.
        waitUntil("note saved", () -> "Found a bench".equals(await(doc(second).get()).getString("point_note")));
        idle();
        assertFalse(save.isEnabled());
        // navigate
        mark.findViewById(R.id.navigate_button).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(mark).getNextStartedActivity().getAction());
        // remove, then re-add under a name
        mark.findViewById(R.id.bookmark_button).performClick();
        // On a bookmarked point the button removes the mark without asking, and on the now
        // unmarked point the next tap opens a naming dialog.
        waitUntil("removed", () -> Boolean.FALSE.equals(await(doc(second).get()).getBoolean("bookmarked")));
        idle();
        mark.findViewById(R.id.bookmark_button).performClick();
        AlertDialog name = (AlertDialog) dialog();
        // The dialog's text field is found by searching its window's view tree with MapPointTest's
        // helper.
        MapPointTest.findEditText(name.getWindow().getDecorView()).setText("again");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitUntil("re-added", () -> Boolean.TRUE.equals(await(doc(second).get()).getBoolean("bookmarked")));
        DocumentSnapshot d = await(doc(second).get());
        assertEquals("again", d.getString("point_name"));
        // After re-adding, the note is expected to be empty, although "Found a bench" was saved
        // before the removal.
        assertEquals("", d.getString("point_note"));
        // a report: without a social profile, the create-profile dialog
        mark.findViewById(R.id.create_report_button).performClick();
        // This user has no social profile, so a report opens the create-profile dialog instead.
        assertEquals(app.getString(R.string.create_profile_text), dialogText(android.R.id.message));
    }

    @Test
    public void entropySourceIsChosenAndSavedAndTipsAreListed() {
        userAtLocation();
        launchToMain();
        EntropySourceActivity sources = Robolectric.buildActivity(EntropySourceActivity.class).setup().get();
        RadioGroup group = sources.findViewById(R.id.entropy_source_radio_group);
        assertEquals(2, group.getChildCount());
        assertEquals("Standard random source", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        Context c = app;
        // Checking a button saves at once, with no save step: ENTROPY_SOURCE in
        // ENTROPY_SOURCE_PREF now reads ask_every_time.
        assertEquals("ask_every_time", c.getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE).getString("ENTROPY_SOURCE", null));
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        assertEquals("rndo", c.getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE).getString("ENTROPY_SOURCE", null));
        // Choosing the standard source also stores 29000 under ENTROPY_SOURCE_MAX, the same figure
        // as the extended radius cap on the map.
        assertEquals(29000, c.getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE).getInt("ENTROPY_SOURCE_MAX", 0));
        sources.findViewById(R.id.why_entropy_source).performClick();
        idle();
        // idle lets the fragment transaction commit before the fragment is looked up by its tag.
        assertTrue(sources.getSupportFragmentManager().findFragmentByTag("EntropySource") != null);

        RandonautingTipsActivity tips = Robolectric.buildActivity(RandonautingTipsActivity.class).setup().get();
        assertEquals(11, ((RecyclerView) tips.findViewById(R.id.tips_recycler_view)).getAdapter().getItemCount());
    }
}
