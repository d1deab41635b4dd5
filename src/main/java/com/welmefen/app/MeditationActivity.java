/*
 * Plays one bundled meditation track as soon as the screen opens, shows elapsed and total time
 * updated every second, and lets a single image toggle pause and play. The player, the handler and
 * the ticking runnable are shared fields. onCreate starts all three, the completion listener
 * releases the player and opens the thanks screen, and onDestroy releases whatever is still held.
 */
package com.welmefen.app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.TimeUnit;

public class MeditationActivity extends AppCompatActivity {

    /**
     * Set to null after release on completion, which is what the click handler and onDestroy test
     * for.
     */
    MediaPlayer mediaPlayer;
    Handler handler;
    Runnable run;
    /**
     * Tells a tap whether to pause or resume; it starts true because playback begins in onCreate.
     */
    boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The saved theme name is resolved to a style resource and applied before setContentView,
        // so the inflated views pick it up; with nothing saved it falls back to AppTheme.
        String sharedthemedata = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int themeid = getResources().getIdentifier(sharedthemedata,"style",getPackageName());
        setTheme(themeid);
        setContentView(R.layout.activity_meditation);

        mediaPlayer = MediaPlayer.create(this, R.raw.meditation_audio);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released once playback finishes, before moving on to the thanks
                // screen; back on this screen the button then does nothing.
                mp.release();
                mediaPlayer = null;
                startActivity(new Intent(MeditationActivity.this, ThanksActivity.class));
            }
        });
        mediaPlayer.start();
        isPlaying = true;
        TextView progress_text = findViewById(R.id.progress_text);



        handler = new Handler();
        int total_duration = mediaPlayer.getDuration();
        // Minutes and leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown
        // as 02:05 with a trailing space.
        String total_time = String.format("%02d:%02d ",
                TimeUnit.MILLISECONDS.toMinutes(total_duration),
                TimeUnit.MILLISECONDS.toSeconds(total_duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(total_duration))
        );


        progress_text.setText("00:00/" + total_time);

        // Updates the elapsed time once per second
        run = new Runnable() {
            @Override
            public void run() {

                try {
                    // Once the player has been released on completion this call throws. The catch
                    // logs it, and since no new post is made, the ticking stops.
                    int duration = mediaPlayer.getCurrentPosition();
                    String sDuration = String.format("%02d:%02d ",
                            TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                    );
                    progress_text.setText( sDuration + "/ " + total_time);

                    // Rescheduling itself keeps the loop going; onDestroy removes it so it does
                    // not run after the screen is gone.
                    handler.postDelayed(this, 1000);
                } catch (Exception ruxception) {
                    System.out.println("######################## ruxception: " + ruxception.toString());
                }

            }
        };

        handler.post(run);

        ImageView playPauseImage = (ImageView) findViewById(R.id.play_pause_image);
        playPauseImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer == null) return;
                if (isPlaying) {
                    mediaPlayer.pause();
                    playPauseImage.setImageResource(R.drawable.play);
                    isPlaying = false;

                } else {
                    mediaPlayer.start();
                    isPlaying = true;
                    playPauseImage.setImageResource(R.drawable.pause);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mediaPlayer != null) {
            mediaPlayer.release();
        }

        if(handler != null) {
            handler.removeCallbacks(run);
        }


    }
}
