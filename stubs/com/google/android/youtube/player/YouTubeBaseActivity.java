// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which can't run here: the player needs the YouTube app as its host. A plain Activity base class.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
    public YouTubeBaseActivity() {
    }
}
