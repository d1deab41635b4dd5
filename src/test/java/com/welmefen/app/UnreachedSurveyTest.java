/*
 * Tests a survey flow: an intro screen, a video screen, a paged questionnaire and a selfie screen
 * that uploads the photo with the answers. Answers is a process-wide singleton holding answers by
 * question position. SurveyActivity fills it page by page, building an END survey leaves it empty,
 * and a successful submit clears it, so its content depends on what ran earlier in the process.
 * surveyIntent takes the survey intent, with its json_survey extra, from the END intro and then
 * overrides SURVEY_TYPE. Native graphics mode lets the test encode a real JPEG for the upload.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.welmefen.app.survey.Answers;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/** The Tempronautica experiment: intro, video, survey pages, selfie and submit; started directly (nothing in the app's navigation reaches them). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnreachedSurveyTest extends AppTestBase {

    /**
     * Only the END intro opens the survey directly (START leads to the video), so END is used here
     * and the type is overwritten afterwards.
     */
    private static Intent surveyIntent(String type) {
        TempronauticaIntroActivity intro = Robolectric.buildActivity(TempronauticaIntroActivity.class,
                new Intent().putExtra("SURVEY_TYPE", "END")).setup().get();
        intro.findViewById(R.id.go_button).performClick();
        Intent survey = shadowOf(intro).getNextStartedActivity();
        return survey.putExtra("SURVEY_TYPE", type);
    }

    private static View page(ViewPager pager) {
        idle();
        // Idles first so a pending page change is applied before the current position's page view
        // is read.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /**
     * Clicks every radio button whose label equals the text exactly; if none matches, nothing is
     * clicked.
     */
    private static void choose(View page, String text) {
        RadioGroup group = page.findViewById(R.id.radioGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.getText().toString().equals(text)) rb.performClick();
        }
    }

    private static IntentFilter cameraFilter() {
        // Implicit activity intents are resolved with CATEGORY_DEFAULT, so the filter needs it for
        // a registered camera to receive the capture intent.
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    @Test
    public void introNeedsTheAgeBoxForTheVideoAndTheEndIntroOpensTheSurvey() {
        TempronauticaIntroActivity start = Robolectric.buildActivity(TempronauticaIntroActivity.class,
                new Intent().putExtra("SURVEY_TYPE", "START")).setup().get();
        Button go = start.findViewById(R.id.go_button);
        CheckBox age = start.findViewById(R.id.checkbox_above_18);
        assertEquals(View.VISIBLE, age.getVisibility());
        // The button stays disabled until the age box is ticked.
        assertFalse(go.isEnabled());
        age.performClick();
        assertTrue(go.isEnabled());
        go.performClick();
        assertEquals(YoutubeVideoActivity.class.getName(), nextActivity(start));
        // Unticking the box disables the button again.
        age.performClick();
        assertFalse(go.isEnabled());

        YoutubeVideoActivity video = Robolectric.buildActivity(YoutubeVideoActivity.class).setup().get();
        assertFalse(video.isFinishing());
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        video.getWindow().getDecorView().findViewsWithText(shown, "Video", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size()); // the player's screen; the player API itself is a stand-in

        TempronauticaIntroActivity end = Robolectric.buildActivity(TempronauticaIntroActivity.class,
                new Intent().putExtra("SURVEY_TYPE", "END")).setup().get();
        // The END intro hides the age box and needs no confirmation.
        assertEquals(View.GONE, end.findViewById(R.id.checkbox_above_18).getVisibility());
        end.findViewById(R.id.go_button).performClick();
        Intent survey = shadowOf(end).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("END", survey.getStringExtra("SURVEY_TYPE"));
        // The survey definition travels as JSON text in json_survey; only the presence of its
        // questions key is checked.
        assertTrue(survey.getStringExtra("json_survey").contains("\"questions\""));
    }

    @Test
    public void surveyGoesPageByPageKeepsAnswersByPositionAndHandsOnToTheSelfie() throws Exception {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, surveyIntent("START")).setup().get();
        ViewPager pager = survey.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount()); // intro, info, 2 radio, text, end

        View intro = page(pager);
        assertTrue(((TextView) intro.findViewById(R.id.textView_start)).getText().toString().startsWith("Welcome to the Tempronautica survey."));
        click(intro, R.id.button_continue);
        View info = page(pager);
        assertEquals("About this survey", ((TextView) info.findViewById(R.id.textView_heading)).getText().toString());
        click(info, R.id.button_continue);

        View first = page(pager);
        assertEquals("How did time feel during your trip?", ((TextView) first.findViewById(R.id.textview_q_title)).getText().toString());
        assertFalse(first.findViewById(R.id.button_continue).isEnabled()); // required
        // Choosing any option enables Continue on a required question.
        choose(first, "AS USUAL");
        assertTrue(first.findViewById(R.id.button_continue).isEnabled());
        click(first, R.id.button_continue);

        View second = page(pager);
        assertEquals(3, ((RadioGroup) second.findViewById(R.id.radioGroup)).getChildCount());
        choose(second, "NOT SURE");
        click(second, R.id.button_previous); // back: the first answer is shown again and can be changed
        View again = page(pager);
        RadioGroup group = again.findViewById(R.id.radioGroup);
        // Index 1 is the AS USUAL option chosen before going on, so the earlier answer is restored
        // when returning to the page.
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        choose(again, "SLOWER THAN USUAL");
        click(again, R.id.button_continue);
        // Continues from the second page, whose NOT SURE answer was kept.
        click(page(pager), R.id.button_continue);

        View text = page(pager);
        EditText answer = text.findViewById(R.id.editText_answer);
        // The padding checks that the text answer is stored trimmed.
        answer.setText("  A bench under an old oak.  ");
        click(text, R.id.button_continue);
        View end = page(pager);
        assertTrue(((TextView) end.findViewById(R.id.textView_end)).getText().toString().startsWith("Thank you!"));
        // Answers are ordered by question position, not by the order of clicks: the changed first
        // answer replaced AS USUAL, and the third answer lost its spaces.
        assertEquals(new JSONArray("[\"SLOWER THAN USUAL\",\"NOT SURE\",\"A bench under an old oak.\"]").toString(),
                Answers.getInstance().get_json_array().toString());

        click(end, R.id.button_finish);
        Intent selfie = shadowOf(survey).getNextStartedActivity();
        assertEquals(SurveySelfieActivity.class.getName(), selfie.getComponent().getClassName());
        assertEquals("START", selfie.getStringExtra("SURVEY_TYPE"));
        // Finishing hands SURVEY_TYPE on to the selfie screen and closes the survey.
        assertTrue(survey.isFinishing());

        // The END survey skips the intro and starts with fresh answers.
        SurveyActivity last = Robolectric.buildActivity(SurveyActivity.class, surveyIntent("END")).setup().get();
        ViewPager endPager = last.findViewById(R.id.pager);
        // Five pages, because END drops the intro; the first page is the info page with its
        // heading.
        assertEquals(5, endPager.getAdapter().getCount());
        assertNotNull(page(endPager).findViewById(R.id.textView_heading));
        assertEquals(0, Answers.getInstance().get_json_array().length());
    }

    @Test
    public void selfieIsTakenCompressedAndSubmittedWithTheAnswersAndAFailedSubmitCanBeRetried() throws Exception {
        // Answers are reset and filled by hand at positions 0 and 1, so this test does not depend
        // on the survey test.
        Answers.getInstance().clear_answers();
        Answers.getInstance().put_answer("AS USUAL", 0);
        Answers.getInstance().put_answer("YES", 1);
        SurveySelfieActivity selfie = Robolectric.buildActivity(SurveySelfieActivity.class,
                new Intent().putExtra("SURVEY_TYPE", "END")).setup().get();
        ViewPager pager = selfie.findViewById(R.id.pager_introduction);
        Button button = selfie.findViewById(R.id.btn_take_selfie);
        // Three introduction pages; the selfie button appears only on the last one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        frames();
        assertEquals(View.VISIBLE, button.getVisibility());

        // No camera app: the button comes back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        assertEquals(View.VISIBLE, button.getVisibility());
        // With the permission granted but nothing resolving ACTION_IMAGE_CAPTURE, no activity is
        // started for result.
        assertNull(shadowOf(selfie).getNextStartedActivityForResult());
        ComponentName camera = new ComponentName("org.camera", "org.camera.Capture");
        PackageManager pm = app.getPackageManager();
        // From here on a camera activity resolves the capture intent.
        shadowOf(pm).addActivityIfNotPresent(camera);
        shadowOf(pm).addIntentFilterForActivity(camera, cameraFilter());

        // Denied camera permission: a toast and the button again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        button.performClick();
        assertEquals(201, shadowOf(selfie).getNextStartedActivityForResult().requestCode); // the permission request
        // The permission answer is delivered by hand with the same code 201 and a denial, as the
        // system dialog would return.
        selfie.onRequestPermissionsResult(201, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, button.getVisibility());

        // Granted: the camera writes to the app's FileProvider; a cancelled capture restores the button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        button.performClick();
        Intent capture = shadowOf(selfie).getNextStartedActivityForResult().intent;
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI of the app's provider naming the same file as
        // cameraImageFilePath, so the camera writes where the activity later reads.
        assertEquals("content://com.welmefen.app.provider/pictures/" + new File(selfie.cameraImageFilePath).getName(), out.toString());
        shadowOf(selfie).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, button.getVisibility());
        // A cancelled capture also leaves the progress bar hidden.
        assertEquals(View.GONE, selfie.findViewById(R.id.submit_progressBar).getVisibility());

        button.performClick();
        capture = shadowOf(selfie).getNextStartedActivityForResult().intent;
        // A 1200x1600 single-colour image saved at quality 100; the uploaded image must be smaller
        // than this file, which shows it was compressed again.
        Bitmap photo = Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        try (OutputStream o = new FileOutputStream(selfie.cameraImageFilePath)) { // the camera app writes the file behind the Uri
            photo.compress(Bitmap.CompressFormat.JPEG, 100, o);
        }
        long taken = new File(selfie.cameraImageFilePath).length();
        shadowOf(selfie).receiveResult(capture, Activity.RESULT_OK, new Intent());
        frames();
        // After a photo, the pager is reduced to the single thanks page.
        assertEquals(1, pager.getAdapter().getCount());
        View thanks = null;
        // Children are searched by their header text, so the check does not depend on which child
        // index holds the page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView header = pager.getChildAt(i).findViewById(R.id.tv_header);
            if (header != null && header.getText().toString().equals(app.getString(R.string.thank_you))) thanks = pager.getChildAt(i);
        }
        // The description is set from HTML, so the expected text is converted the same way before
        // comparing.
        assertEquals(Html.fromHtml(app.getString(R.string.survey_2_thanks_text)).toString(),
                ((TextView) thanks.findViewById(R.id.tv_desc)).getText().toString());
        // After the photo the same button turns into Submit.
        assertEquals("Submit", button.getText().toString());
        while (shadowOf(selfie).getNextStartedActivity() != null) ; // the camera and permission requests

        // Signed out, the function refuses: a toast, the Submit button again, the answers kept.
        button.performClick();
        // Without a signed-in user, submitting fails, which ends in this toast text.
        waitUntil("failure toast", () -> "Unexpected Error try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, button.getVisibility());
        // Null also depends on the earlier camera and permission starts having been drained from
        // the queue.
        assertNull(shadowOf(selfie).getNextStartedActivity());
        // A failed submit keeps both answers, so it can be retried.
        assertEquals(2, Answers.getInstance().get_json_array().length());

        String uid = signedInVerifiedUser().getUid();
        button.performClick();
        // peek leaves the started intent for nextActivity to read.
        waitUntil("submit", () -> shadowOf(selfie).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextActivity(selfie));
        assertEquals("Survey Submitted!!", ShadowToast.getTextOfLatestToast());
        // A successful submit clears the shared answers.
        assertEquals(0, Answers.getInstance().get_json_array().length());
        List<DocumentSnapshot> docs = await(FirebaseFirestore.admin().collection("tempranauticaSurveys")
                .whereEqualTo("uid", uid).get()).getDocuments();
        // Exactly one document carries this uid, so only the successful submit wrote one.
        assertEquals(1, docs.size());
        assertEquals("[AS USUAL, YES]", String.valueOf(docs.get(0).get("survey")));
        // After dropping the first five characters, the text before the first '/' is the bucket
        // and the rest is the object path.
        String image = ((String) docs.get(0).get("image")).substring(5);
        byte[] jpeg = FirebaseStorage.storedBytes(image.substring(0, image.indexOf('/')), image.substring(image.indexOf('/') + 1));
        // Over 100 bytes, smaller than the quality-100 original, and starting with 0xFF 0xD8, the
        // JPEG start-of-image marker.
        assertTrue(jpeg.length > 100 && jpeg.length < taken && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);

        // The system recreates the screen while the camera app is in front: the photo is still found.
        ActivityController<SurveySelfieActivity> again = Robolectric.buildActivity(SurveySelfieActivity.class,
                new Intent().putExtra("SURVEY_TYPE", "END")).setup();
        // cameraSelected is called directly; the permission is still granted, so the capture
        // intent starts at once.
        again.get().cameraSelected();
        Intent shot = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        try (OutputStream o = new FileOutputStream(again.get().cameraImageFilePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, o);
        }
        // recreate replaces the activity instance, so the result goes to a new object that never
        // started the capture. Submit appearing shows it still found the photo file.
        again.recreate();
        shadowOf(again.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());
        assertEquals("Submit", ((Button) again.get().findViewById(R.id.btn_take_selfie)).getText().toString());
    }

    /** Lets the main looper run frames (layout, animations). */
    private static void frames() {
        // Half a second of looper time lets layout and page animations run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
