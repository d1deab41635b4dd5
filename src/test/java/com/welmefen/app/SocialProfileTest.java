/*
 * Checks the social profile screens end to end. A new user is set up in preferences as having no
 * profile; they get a generated tag, save and land on the feed. An existing user renames and
 * retags, after which the tag is locked for 14 days; they also change their picture and see it all
 * on the profile screen. After each UI step the stored user row is read with admin through user.
 * Preferences hold the local copy of the user id, tag and name, which must follow the server.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.Instant;

/** The social profile: created from the editor with a generated tag, edited, viewed and shared. */
public class SocialProfileTest extends SocialTest {

    /**
     * Reads the user row with admin rights and takes the first match. The stored tag has no "@",
     * unlike the tag shown in the editor.
     */
    private JSONObject user(String id) throws Exception {
        return admin("query($id: uuid!) { users(where: {user_id: {_eq: $id}}) { user_name user_tag user_display } }",
                new JSONObject().put("id", id)).getJSONArray("users").getJSONObject(0);
    }

    @Test
    public void newUserCreatesProfileWithGeneratedTagThenSeesFeed() throws Exception {
        // Onboarding is done and the user is signed in and verified, but has no profile row yet.
        pastOnboarding();
        signedInVerifiedUser();
        // "NOT_CREATED" as the stored id puts the editor into its create mode.
        app.getSharedPreferences(app.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.hasura_uid_shared_key), "NOT_CREATED").commit();
        app.getSharedPreferences(app.getString(R.string.social_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.user_display_shared_key), "https://cdn.app.example/avatars/defaults/buzz.png").commit();
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText tag = a.findViewById(R.id.usertag_edit_box);
        waitUntil("a generated tag", () -> tag.getText().length() > 0);
        String first = tag.getText().toString();
        a.findViewById(R.id.refresh_tag).performClick();
        // One second of main-looper time lets the refreshed tag land in the box before it is
        // compared with the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(first, tag.getText().toString());
        String chosen = tag.getText().toString();

        ((EditText) a.findViewById(R.id.username_edit_box)).setText("   ");
        a.findViewById(R.id.save_changes_button).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.save_changes_button).getVisibility());

        ((EditText) a.findViewById(R.id.username_edit_box)).setText("Ada Walker");
        a.findViewById(R.id.save_changes_button).performClick();
        waitUntil("the feed", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The feed is the next started activity after a successful save in create mode.
        assertEquals(FeedActivity.class.getName(), nextActivity(a));

        // The id is read back from preferences, so it is the one the server gave the new profile.
        String id = app.getSharedPreferences(app.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE)
                .getString(app.getString(R.string.hasura_uid_shared_key), "");
        JSONObject u = user(id);
        assertEquals("Ada Walker", u.getString("user_name"));
        // The editor shows the tag with a leading "@", but the server and the preferences store it
        // without one.
        assertEquals(chosen.replace("@", ""), u.getString("user_tag"));
        assertEquals(u.getString("user_tag"), app.getSharedPreferences(app.getString(R.string.social_pref_name),
                Context.MODE_PRIVATE).getString(app.getString(R.string.usertag_shared_key), ""));
        assertTrue(SocialUtils.hasSocialProfile(app));
    }

    @Test
    public void editNameAndTagThenTagIsLockedAndProfileScreenShowsIt() throws Exception {
        Who me = socialUser("edit");
        // A tag just chosen stays for 14 days: this one was chosen 15 days ago.
        admin("mutation($id: uuid!, $t: timestamptz) { update_users_by_pk(pk_columns: {user_id: $id}, _set: {user_tag_last_updated: $t}) { user_id } }",
                new JSONObject().put("id", me.id).put("t", Instant.now().minus(Duration.ofDays(15)).toString()));
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = a.findViewById(R.id.username_edit_box);
        EditText tag = a.findViewById(R.id.usertag_edit_box);
        waitUntil("the loaded profile", () -> name.getText().toString().equals(me.name));
        // Fifteen days after the last tag change, the refresh button is offered again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.refresh_tag).getVisibility());
        a.findViewById(R.id.refresh_tag).performClick();
        waitUntil("a new tag", () -> tag.getText().length() > 0 && !tag.getText().toString().contains(me.tag));
        // substring(1) drops the "@" the editor puts in front of the tag.
        String chosen = tag.getText().toString().substring(1);
        name.setText("Renamed");
        a.findViewById(R.id.save_changes_button).performClick();
        waitUntil("the saved name", () -> {
            try {
                return user(me.id).getString("user_name").equals("Renamed");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The tag is read back only after the name change shows up, since both are written by the
        // same save.
        String newTag = user(me.id).getString("user_tag");
        assertEquals(chosen, newTag);
        // Once a new tag is saved, the refresh button goes away at once.
        waitUntil("the hidden tag refresh", () -> a.findViewById(R.id.refresh_tag).getVisibility() == View.GONE);
        waitUntil("the cached name", () -> "Renamed".equals(app.getSharedPreferences(app.getString(R.string.social_pref_name),
                Context.MODE_PRIVATE).getString(app.getString(R.string.username_shared_key), "")));
        // The share is repeated until its text ends with the new tag, since the tag used for
        // sharing may still be the old one for a moment.
        waitUntil("the new tag shared", () -> {
            a.findViewById(R.id.share_image).performClick();
            Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            return share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + newTag);
        });

        // Opened again, the tag can't change for 14 days.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitUntil("the loaded profile", () -> ((EditText) again.findViewById(R.id.username_edit_box)).getText().toString().equals("Renamed"));
        // A second editor loads the recent tag change and keeps the refresh button hidden.
        assertEquals(View.GONE, again.findViewById(R.id.refresh_tag).getVisibility());

        // A new picture from the gallery, through the bottom sheet.
        shadowOf(again.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        again.findViewById(R.id.edit_profile_img).performClick();
        idle();
        // The picture click shows a bottom sheet tagged "Select"; idle lets that fragment
        // transaction run first.
        ImageFromBottomSheet sheet = (ImageFromBottomSheet) again.getSupportFragmentManager().findFragmentByTag("Select");
        sheet.getView().findViewById(R.id.gallery_layout).performClick();
        Intent chooser = shadowOf(again).getNextStartedActivity();
        // A 40 by 40 JPEG in a temp file plays the gallery's pick, returned as the chooser's data
        // URI.
        File photo = File.createTempFile("face", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(again).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the new picture", () -> {
            try {
                // Once the upload is done, the stored display URL contains "PROFILE_".
                return user(me.id).getString("user_display").contains("PROFILE_");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The profile screen is checked right after setup, with no wait, so it shows the cached
        // renamed name and tag.
        ViewProfileActivity view = Robolectric.buildActivity(ViewProfileActivity.class).setup().get();
        assertTrue(shows(view, "Renamed"));
        assertTrue(shows(view, "@" + newTag));
        view.findViewById(R.id.my_posts_button).performClick();
        assertEquals(MyReportsActivity.class.getName(), nextActivity(view));
        view.findViewById(R.id.bookmarked_posts_button).performClick();
        assertEquals(ReportBookmarksActivity.class.getName(), nextActivity(view));
        view.findViewById(R.id.edit_profile_button).performClick();
        assertEquals(EditProfileActivity.class.getName(), nextActivity(view));
        view.findViewById(R.id.share_img).performClick();
        Intent share = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is passed as the assertion message, so a failure shows what was shared.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(newTag));
        // The old name must no longer appear anywhere on the profile screen.
        assertFalse(shows(view, me.name));
    }
}
