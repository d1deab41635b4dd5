/*
 * Drives one report through its whole life. A fresh social user gets a stored point, and
 * CreateReportActivity is opened on it with the point's extras. The test picks an image, fills in
 * the text, intent, hashtags and sensitive switch, and publishes. The stored row is then checked
 * through myReports. The same report is found in MyReportsActivity and opened in
 * EditReportActivity through the intent its row starts. It is changed and unpublished there, and
 * the row is read back again. myReports reads with the admin header, so the checks don't depend on
 * what the signed-in user may see.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.google.firebase.storage.FirebaseStorage;
import com.hootsuite.nachos.NachoTextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** Reports: written on a point with images, then listed in my reports and edited there. */
public class SocialReportTest extends SocialTest {

    /**
     * Fetches every report of the user with the admin secret, including image URLs and the tag
     * names reached through reportHashtags. Callers take element 0, which is the one report this
     * test writes for its fresh user.
     */
    private JSONObject myReports(Who w) throws Exception {
        return admin("query($u: uuid!) { reports(where: {user_id: {_eq: $u}}) { report_id report_text report_intent public"
                + " hide_point self_flag reportImages { image_url } reportHashtags { hashtag { tag_name } } } }",
                new JSONObject().put("u", w.id));
    }

    /**
     * Writes a real JPEG to a temp file so that the picker hands the activity a file Uri whose
     * bytes can be read and uploaded; the blank 64 by 48 bitmap at quality 90 gives a small but
     * valid file.
     */
    private Uri jpeg() throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        // Try-with-resources closes the stream, so the file is complete before its Uri is
        // returned.
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void writeReportOnPointWithImageThenEditAndUnpublishFromMyReports() throws Exception {
        Who me = socialUser("writer");
        // POINT_ID carries the firebase_point_id returned by point(me); the other extras give the
        // screen the point's type, position, values and address, and the address is what the next
        // assertion looks for in the window.
        Intent start = new Intent(app, CreateReportActivity.class).putExtra("POINT_ID", point(me)).putExtra("TYPE", "Attractor")
                .putExtra("LAT", 52.5).putExtra("LONG", 13.4).putExtra("Z_SCORE", 1.5).putExtra("POWER", 2.0)
                .putExtra("RADIUS_GENERATED", 300.0).putExtra("FORMATTED_ADDRESS", "Main Street 1");
        CreateReportActivity create = Robolectric.buildActivity(CreateReportActivity.class, start).setup().get();
        assertTrue(shows(create, "Main Street 1"));

        // An empty description is refused with the buttons back.
        create.findViewById(R.id.publish_report_button).performClick();
        // Idling runs whatever the click posted, so the visibility read next reflects the screen
        // after the refusal and not before it.
        idle();
        assertEquals(View.VISIBLE, create.findViewById(R.id.publish_report_button).getVisibility());

        Uri photo = jpeg();
        // The picker is given a gallery of just this Uri, so the gallery button opens a dialog,
        // tagged picker, whose only item is this photo.
        BSImagePicker.setGallery(Collections.singletonList(photo));
        create.findViewById(R.id.add_from_gallery).performClick();
        idle();
        DialogFragment picker = (DialogFragment) create.getSupportFragmentManager().findFragmentByTag("picker");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Picker items are found by content description equal to the Uri string; clicking the
        // first selects it, and the Done text view hands the selection back to the activity.
        picker.getView().findViewsWithText(found, photo.toString(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        textView(picker.getView(), "Done").performClick();
        idle();

        ((EditText) create.findViewById(R.id.description_add_box)).setText("Found a bench #park");
        ((EditText) create.findViewById(R.id.intention_edit_box)).setText("benches");
        NachoTextView tags = create.findViewById(R.id.add_hashtags_box);
        // Each tag is appended with a trailing newline or comma, as a user ends a chip; only quiet
        // is looked for in the stored hashtags below.
        tags.append("park\n");
        tags.append("quiet,");
        ((Switch) create.findViewById(R.id.sensitive_content_switch)).setChecked(true);
        create.findViewById(R.id.publish_report_button).performClick();
        // Publishing uploads and writes asynchronously, so the test waits for the next started
        // activity before reading the server.
        waitUntil("my reports", () -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(MyReportsActivity.class.getName(), nextActivity(create));

        // The description is stored as typed, public is true for a published report, and the
        // checked sensitive switch is stored as self_flag NSFW.
        JSONObject report = myReports(me).getJSONArray("reports").getJSONObject(0);
        assertEquals("Found a bench #park", report.getString("report_text"));
        assertEquals("benches", report.getString("report_intent"));
        assertTrue(report.getBoolean("public"));
        assertEquals("NSFW", report.getString("self_flag"));
        JSONArray images = report.getJSONArray("reportImages");
        assertEquals(1, images.length());
        String image = images.getJSONObject(0).getString("image_url");
        // The stored image_url must name bytes held under temp_media_upload, which shows the
        // picked file was uploaded and not only referenced.
        assertNotNull(FirebaseStorage.storedBytes("temp_media_upload", image));
        // The assertion message is the hashtag JSON, so a failure shows what was stored.
        assertTrue(report.getJSONArray("reportHashtags").toString(), report.getJSONArray("reportHashtags").toString().contains("quiet"));

        // My reports lists it with its count; a tap opens the editor.
        MyReportsActivity mine = Robolectric.buildActivity(MyReportsActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_posts_recyclerView);
        // The list loads from the server, so its count is awaited; layout then binds the rows so
        // the description can be found in the window.
        waitUntil("my report listed", () -> list.getAdapter().getItemCount() == 1);
        layout(list);
        assertTrue(shows(mine, "Found a bench"));
        // Tapping row 0 starts the editor; getNextStartedActivity takes that intent, which then
        // builds EditReportActivity with the same extras.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(EditReportActivity.class.getName(), edit.getComponent().getClassName());

        // Built from the intent the list started, the editor comes up prefilled from the stored
        // report, which the description check confirms.
        EditReportActivity editor = Robolectric.buildActivity(EditReportActivity.class, edit).setup().get();
        EditText text = editor.findViewById(R.id.description_add_box);
        assertEquals("Found a bench #park", text.getText().toString());
        text.setText("Found two benches");
        ((Switch) editor.findViewById(R.id.sensitive_content_switch)).setChecked(false);
        TextView publish = editor.findViewById(R.id.publish_report_button);
        // For a public report the button reads unpublish_report, and clicking it stores the report
        // as not public.
        assertEquals(app.getString(R.string.unpublish_report), publish.getText().toString());
        publish.performClick();
        waitUntil("back to my reports", () -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(MyReportsActivity.class.getName(), nextActivity(editor));
        // The reread row has the new text, public false, self_flag NONE from the unchecked switch,
        // and still the one image from before the edit.
        report = myReports(me).getJSONArray("reports").getJSONObject(0);
        assertEquals("Found two benches", report.getString("report_text"));
        assertFalse(report.getBoolean("public"));
        assertEquals("NONE", report.getString("self_flag"));
        assertEquals(1, report.getJSONArray("reportImages").length());
    }
}
