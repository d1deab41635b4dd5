package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown when the meditation track ends: a thank-you, and a button back to the map.
 */
public class ThanksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_thanks);

        Button continueButton = findViewById(R.id.thanks_button);
        continueButton.setOnClickListener(v -> {
            // Back to the map below the meditation screens, or a new one if there is none.
            Intent intent = new Intent(ThanksActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }
}
