/*
 * Drives the meditation flow under Robolectric. The intro's begin button starts
 * MeditationActivity, whose player plays the raw track and shows an elapsed/total label, and the
 * play/pause image toggles it. When the track ends the activity starts ThanksActivity, whose
 * button returns to MainActivity. registerTheTrack must run before the activity is built, because
 * the shadow media player knows a data source's duration only after addMediaInfo registers it.
 * Time passes only by idling the main looper for a known length, so each elapsed-time assertion
 * follows such an idle.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.InputStream;
import java.time.Duration;

/** The meditation: intro, the audio with elapsed/total time and play/pause, then the thanks screen; started directly. */
public class UnreachedMeditationTest extends AppTestBase {

    /** The player plays the raw file for as long as its WAV header says (data bytes / byte rate). */
    private int registerTheTrack() throws Exception {
        // In the canonical 44-byte WAV header, the byte rate sits at offset 28 and the data chunk
        // size at offset 40; only these two fields are read.
        byte[] header = new byte[44];
        try (InputStream in = app.getResources().openRawResource(R.raw.meditation_audio)) {
            // readFully throws EOFException on a resource shorter than 44 bytes, so a truncated
            // file fails the test instead of leaving zeros in the header.
            new DataInputStream(in).readFully(header);
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Multiplying by 1000L first keeps the product in long range. For example, 882000 data
        // bytes at 88200 bytes per second give 882000000 / 88200 = 10000 ms. A zero byte rate
        // would throw ArithmeticException.
        int millis = (int) (b.getInt(40) * 1000L / b.getInt(28));
        // The shadow player finds the duration by data source, so this URI must equal the one the
        // player is given: the package name plus the numeric resource id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.meditation_audio),
                new ShadowMediaPlayer.MediaInfo(millis, 0));
        return millis;
    }

    private static String mmss(int ms) {
        // Minutes are not wrapped at 60 and a trailing space is kept. So 61500 ms gives "01:01 ",
        // and callers append "/ " to build texts like "01:01 / 10:00 ".
        return String.format("%02d:%02d ", ms / 60000, ms / 1000 % 60);
    }

    @Test
    public void meditationPlaysPausesShowsTheTimeAndThanksAtTheEnd() throws Exception {
        int total = registerTheTrack();
        MeditationIntroActivity intro = Robolectric.buildActivity(MeditationIntroActivity.class).setup().get();
        intro.findViewById(R.id.button_begin_medi).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MeditationActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MeditationActivity> controller = Robolectric.buildActivity(MeditationActivity.class, next).setup();
        MeditationActivity meditation = controller.get();
        TextView time = meditation.findViewById(R.id.progress_text);
        assertTrue(total > 0);
        idle();
        assertEquals("00:00 / " + mmss(total), time.getText().toString());
        MediaPlayer player = meditation.mediaPlayer;
        assertTrue(player.isPlaying());

        // One second of looper time must move the label to 00:01, which shows the position is read
        // from the player as the clock advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(mmss(1000) + "/ " + mmss(total), time.getText().toString());

        ImageView playPause = meditation.findViewById(R.id.play_pause_image);
        playPause.performClick();
        assertTrue(!player.isPlaying());
        // getCreatedFromResId reports which drawable resource the image was set from; while paused
        // it is the play icon.
        assertEquals(R.drawable.play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(mmss(1000) + "/ " + mmss(total), time.getText().toString()); // paused: time stands
        playPause.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Playback resumed at 1000 ms, so idling for the full total overshoots the remaining total
        // - 1000 ms and reaches completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(total));
        Intent thanks = shadowOf(meditation).getNextStartedActivity();
        assertEquals(ThanksActivity.class.getName(), thanks.getComponent().getClassName());
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT); // a released player throws, as on a device
        playPause.performClick(); // back on the screen after the end, the button does nothing
        playPause.performClick();
        // Two clicks would end on the pause icon even if they toggled. What matters is that
        // neither click threw under ASSERT.
        assertEquals(R.drawable.pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy(); // leaving after the end releases nothing twice

        // Built from the intent the meditation screen started, so any extras it carries reach the
        // thanks screen.
        ThanksActivity done = Robolectric.buildActivity(ThanksActivity.class, thanks).setup().get();
        done.findViewById(R.id.thanks_button).performClick();
        Intent map = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), map.getComponent().getClassName());
        // CLEAR_TOP brings back a running MainActivity by closing what is above it, instead of
        // stacking another copy.
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(done.isFinishing());
    }
}
