/*
 * Shows the activity_submitting_survey layout; it reads no extras and keeps no state of its own.
 */
package com.welmefen.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class SubmittingSurveyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitting_survey);
    }
}
