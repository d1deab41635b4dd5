/*
 * Checks several standalone screens by building each activity directly. These are the contact
 * form's validation and mail chooser, the FAQ list with its answer bottom sheet, the error
 * screen's copy and share actions, and an image pager plus screens that only inflate a layout.
 * text reads a TextView by id. shows searches the whole window for any view displaying a text, so
 * layout-only screens are checked without knowing their ids. The error test resets the default
 * night mode at its end because that setting outlives the activity.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The small unreached screens: promo, contact, FAQ, the error screen, the image pager and the two survey placeholders. */
public class UnreachedMiscTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * findViewsWithText matches case-insensitively by containment, so a longer label that includes
     * the text also counts as shown.
     */
    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void contactChecksMessageAndSubjectThenSendsAMail() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        Spinner subject = contact.findViewById(R.id.subject_spinner);
        // Five entries with the select_subject prompt selected at first, so an untouched spinner
        // counts as no subject chosen.
        assertEquals(5, subject.getAdapter().getCount());
        assertEquals(app.getString(R.string.select_subject), subject.getSelectedItem());
        // With both fields empty, the message check wins, so the enter_a_message toast is the one
        // shown.
        contact.findViewById(R.id.contact_send_button).performClick();
        assertEquals(app.getString(R.string.enter_a_message), ShadowToast.getTextOfLatestToast());

        ((EditText) contact.findViewById(R.id.contact_msg_text)).setText("My tokens are gone");
        // The counter shows typed length over a 150 limit: "My tokens are gone" is 18 characters.
        assertEquals("18/150", text(contact, R.id.text_count));
        contact.findViewById(R.id.contact_send_button).performClick();
        assertEquals(app.getString(R.string.select_subject), ShadowToast.getTextOfLatestToast());
        // Neither failed check may start an activity; null here means nothing was queued by any of
        // the three clicks.
        assertNull(shadowOf(contact).getNextStartedActivity());

        // Position 2 is the subject that maps to the restore_purchases text, which gets the "
        // [v1.0]" suffix in the mail subject.
        subject.setSelection(2);
        contact.findViewById(R.id.contact_send_button).performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so the SENDTO intent itself is taken from the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        Uri uri = mail.getData();
        assertEquals("mailto", uri.getScheme());
        // Recipient, subject and body travel as query parameters of the mailto URI rather than as
        // intent extras.
        assertEquals("support@helpdesk.example", uri.getQueryParameter("to"));
        assertEquals(app.getString(R.string.restore_purchases) + " [v1.0]", uri.getQueryParameter("subject"));
        assertEquals("My tokens are gone", uri.getQueryParameter("body"));
    }

    @Test
    public void faqListsTheQuestionsAndOpensTheAnswerSheet() {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.faq_recycler_view);
        assertEquals(57, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed size before asking for position 1. Otherwise findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(app.getString(R.string.faq1), ((TextView) second.findViewById(R.id.faq_headings)).getText().toString());
        second.performClick();
        // The sheet is added by a fragment transaction that runs on the main looper, so the
        // "Answer" tag is looked up only after idling.
        idle();
        Fragment sheet = faq.getSupportFragmentManager().findFragmentByTag("Answer");
        assertEquals(app.getString(R.string.faq1_answer), ((TextView) sheet.getView().findViewById(R.id.text_bottom_text)).getText().toString());
        sheet.getView().findViewById(R.id.text_bottom_button).performClick();
        idle();
        // The sheet's button dismisses it, and after another idle its tag no longer resolves.
        assertNull(faq.getSupportFragmentManager().findFragmentByTag("Answer"));
    }

    @Test
    public void errorScreenShowsCopiesAndSharesTheError() {
        String error = "java.lang.IllegalStateException: no point\n\tat Generator.run(Generator.java:12)";
        // A multi-line stack trace with a tab checks that newlines and tabs reach the description
        // unchanged.
        TestActivity test = Robolectric.buildActivity(TestActivity.class, new Intent().putExtra("ERROR", error)).setup().get();
        assertEquals(error, text(test, R.id.err_desc));
        test.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the full error as the first item of the primary clip.
        assertEquals(error, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        test.findViewById(R.id.share_button).performClick();
        // The share intent is wrapped in a chooser, so the plain-text SEND intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(test).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(error, send.getStringExtra(Intent.EXTRA_TEXT));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED); // the screen forces night mode process-wide
    }

    @Test
    public void imagePagerAndTheLayoutOnlyScreensShow() {
        // PromoActivity also serves as a host: its content root is a LinearLayout, into which a
        // ViewPager for DemoTestPager is added.
        Activity host = Robolectric.buildActivity(PromoActivity.class).setup().get();
        assertTrue(shows(host, "Promotions"));
        ViewPager pager = new ViewPager(host);
        ((LinearLayout) ((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).addView(pager);
        // The two models are expected to show R.drawable.badge and R.drawable.play, as checked
        // below.
        pager.setAdapter(new DemoTestPager(host, new ArrayList<>(Arrays.asList(new ImageModel("badge", 0), new ImageModel("play", 1)))));
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // The pager creates page views only when laid out, hence the fixed measure and layout
        // before counting children.
        pager.layout(0, 0, 1080, 1000);
        assertEquals(2, pager.getAdapter().getCount());
        // Two children exist because ViewPager's default offscreen limit of one keeps the
        // neighbour of the current page instantiated.
        assertEquals(2, pager.getChildCount());
        PhotoView first = pager.getChildAt(0).findViewById(R.id.image);
        assertEquals(R.drawable.badge, shadowOf(first.getDrawable()).getCreatedFromResId());
        // Switching without smooth scroll; the second page was already created, so its image is
        // read at child index 1.
        pager.setCurrentItem(1, false);
        assertEquals(R.drawable.play, shadowOf(((PhotoView) pager.getChildAt(1).findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        assertTrue(shows(Robolectric.buildActivity(TempronauticaSurveyActivity.class).setup().get(), "Tempronautica survey"));
        Activity submitting = Robolectric.buildActivity(SubmittingSurveyActivity.class).setup().get();
        assertTrue(shows(submitting, "Submitting your survey..."));
        // The submitting screen has no text to assert beyond its label, so its content frame is
        // checked to exist.
        assertNotNull(submitting.getWindow().getDecorView().findViewById(android.R.id.content));
    }
}
