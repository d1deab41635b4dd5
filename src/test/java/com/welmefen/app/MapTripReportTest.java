/*
 * Takes a bookmarked point from having no report to having one, then edits that report. The point
 * is made by calling the getPoint function directly and is marked bookmarked in history through
 * the admin handle, and the bookmark list opens its screen. The first pass creates a report with
 * two gallery images, text and the sensitive flag, and publishes it. Later passes reach
 * EditReportActivity through the same bookmark button, now titled trip reported, to check the
 * stored report, delete one image and reload. Each screen is built from the intent its predecessor
 * started, so every step must start the next.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A bookmarked point with a report: "trip reported" opens the report's editor, where an image can be deleted. */
public class MapTripReportTest extends MapBaseTest {

    /**
     * Writes a blank 64 by 48 JPEG at quality 90 to a temp file and returns its file Uri. This
     * gives the image picker a real file to return.
     */
    private Uri jpeg() throws Exception {
        File f = File.createTempFile("trip", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    /** The only bookmark card, tapped: the bookmark's screen as the list opens it. */
    private ViewBookmarkActivity openBookmark() {
        BookmarksActivity list = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        RecyclerView cards = list.findViewById(R.id.bookmark_recycler_view);
        // Exactly one child means the single bookmark's card is bound and can be clicked.
        waitUntil("the card", () -> cards.getAdapter() != null && cards.getChildCount() == 1);
        cards.getChildAt(0).performClick();
        // The card's click starts the bookmark screen, and that intent is used to build it.
        return Robolectric.buildActivity(ViewBookmarkActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** "Trip reported" tapped: the report's editor, opened as the bookmark screen starts it. */
    private EditReportActivity openReport(ViewBookmarkActivity mark) {
        Button button = mark.findViewById(R.id.create_report_button);
        assertEquals(app.getString(R.string.trip_reported), button.getText().toString());
        button.performClick();
        // peek leaves the intent queued, so the next line can take it and check where it leads.
        waitUntil("the editor", () -> shadowOf(mark).peekNextStartedActivity() != null);
        Intent edit = shadowOf(mark).getNextStartedActivity();
        assertEquals(EditReportActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(EditReportActivity.class, edit).setup().get();
    }

    @Test
    public void reportedBookmarkOpensItsReportWhereAnImageIsDeleted() throws Exception {
        userAtLocation();
        // The report is published under a social profile whose name gets a random six-character
        // suffix.
        socialProfile("trip_" + UUID.randomUUID().toString().substring(0, 6));
        launchToMain();
        // The getPoint request body: the user's location, an Attractor anomaly, a 1000 m radius
        // and the rndo source.
        JSONObject req = new JSONObject().put("location", new JSONObject().put("latitude", LAT).put("longitude", LON))
                .put("request", new JSONObject().put("type", "Anomaly").put("anomalyType", "Attractor"))
                .put("radius", 1000).put("qrngSource", new JSONArray().put("rndo"));
        Object r = await(FirebaseFunctions.getInstance().getHttpsCallable("getPoint").call(req)).getData();
        // message.point_ref in the answer is the id of the history document that the point was
        // stored under.
        String id = new JSONObject(r.toString()).getJSONObject("message").getString("point_ref");
        Map<String, Object> mark = new HashMap<>();
        mark.put("bookmarked", true);
        mark.put("point_name", "bench");
        mark.put("point_note", "");
        // update() only changes an existing document, which the getPoint call has just written.
        await(FirebaseFirestore.admin().collection("users").document(user.getUid()).collection("history").document(id).update(mark));

        // Not reported yet: the bookmark's screen creates a report, with two images and flagged sensitive.
        ViewBookmarkActivity fresh = openBookmark();
        fresh.findViewById(R.id.create_report_button).performClick();
        Intent start = shadowOf(fresh).getNextStartedActivity();
        assertEquals(CreateReportActivity.class.getName(), start.getComponent().getClassName());
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class, start).setup().get();
        Uri first = jpeg(), second = jpeg();
        // Preloads the picker's gallery with both files so that the picker lists them.
        BSImagePicker.setGallery(Arrays.asList(first, second));
        create.findViewById(R.id.add_from_gallery).performClick();
        idle();
        DialogFragment picker = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("picker");
        for (Uri photo : new Uri[]{first, second}) {
            ArrayList<View> found = new ArrayList<>();
            // Each thumbnail is found by its content description, which is the Uri string.
            picker.getView().findViewsWithText(found, photo.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            found.get(0).performClick();
        }
        ArrayList<View> done = new ArrayList<>();
        picker.getView().findViewsWithText(done, "Done", View.FIND_VIEWS_WITH_TEXT);
        done.get(0).performClick();
        idle();
        ((EditText) create.findViewById(R.id.description_add_box)).setText("Two benches by the pond");
        ((EditText) create.findViewById(R.id.intention_edit_box)).setText("rest");
        ((Switch) create.findViewById(R.id.sensitive_content_switch)).setChecked(true);
        create.findViewById(R.id.publish_report_button).performClick();
        waitUntil("published", () -> shadowOf(create).peekNextStartedActivity() != null);
        // Publishing leads to the user's reports screen.
        assertEquals(MyReportsActivity.class.getName(), nextActivity(create));

        // Reported: "trip reported" opens the report with its text, flag and both images.
        EditReportActivity editor = openReport(openBookmark());
        assertEquals("Two benches by the pond", ((EditText) editor.findViewById(R.id.description_add_box)).getText().toString());
        assertEquals("rest", ((TextView) editor.findViewById(R.id.intent_heading)).getText().toString());
        assertTrue(((Switch) editor.findViewById(R.id.sensitive_content_switch)).isChecked());
        // The slider holds both images of the report that was just published.
        assertEquals(2, editor.sliderAdapter.getCount());
        // delete an image and update the report
        editor.findViewById(R.id.delete_image_item).performClick();
        idle();
        assertEquals(1, editor.sliderAdapter.getCount());
        // The remaining image's entry is kept so it can be compared with the report reloaded after
        // saving.
        String kept = editor.sliderAdapter.getImagesList().get(0);
        editor.findViewById(R.id.save_report_button).performClick();
        waitUntil("updated", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(MyReportsActivity.class.getName(), nextActivity(editor));

        EditReportActivity again = openReport(openBookmark());
        // The reload holds only the kept image and still has the sensitive flag.
        assertEquals(Arrays.asList(kept), again.sliderAdapter.getImagesList());
        assertTrue(((Switch) again.findViewById(R.id.sensitive_content_switch)).isChecked());
    }
}
