/*
 * Sets the fixed "AppTheme" style, ignoring the saved theme preference, and shows the
 * Tempronautica survey layout.
 */
package com.welmefen.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TempronauticaSurveyActivity extends AppCompatActivity {

    private static final int SURVEY_REQUEST = 1337;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme_name = "AppTheme";
        int rs_id = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(rs_id);
        setContentView(R.layout.activity_tempronautica_survey);
    }
}
