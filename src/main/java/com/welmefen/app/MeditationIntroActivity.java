/*
 * Shows the meditation introduction in the saved theme and opens the meditation player when the
 * begin button is tapped.
 */
package com.welmefen.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MeditationIntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme name is looked up as a style and set before the layout is inflated;
        // AppTheme is used when none is saved.
        String sharedthemedata = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int themeid = getResources().getIdentifier(sharedthemedata,"style",getPackageName());
        setTheme(themeid);
        setContentView(R.layout.activity_meditation_intro);

        Button begin_meditation = (Button) findViewById(R.id.button_begin_medi);
        begin_meditation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(MeditationIntroActivity.this, MeditationActivity.class);
                    startActivity(intent);
                }
        });
    }

}
