/*
 * Shows the YouTube video screen, applying a theme whose style name is saved in preferences before
 * the layout is inflated. A consent dialog keeps its agree button disabled until a checkbox is
 * ticked, and agreeing starts the survey screen. Survey answers returned for SURVEY_REQUEST with
 * RESULT_OK are written to the log.
 */
package com.welmefen.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.youtube.player.YouTubeBaseActivity;

public class YoutubeVideoActivity extends YouTubeBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored style name, "AppTheme" by default, is resolved to a resource id by name.
        // setTheme has to run before setContentView for the theme to style the inflated views.
        SharedPreferences pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = pref.getString("CURRENT_THEME", "AppTheme");
        int resId = getResources().getIdentifier(current_theme, "style", getPackageName());
        setTheme(resId);
        setContentView(R.layout.activity_youtube_video);

    }

    private static final int SURVEY_REQUEST = 1337;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and RESULT_OK must match. The answers are read from the "answers"
        // extra as a JSON string and are only logged.
        if (requestCode == SURVEY_REQUEST && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            String answers = extras.getString("answers");
            Log.d("****", "****************** WE HAVE ANSWERS ******************");
            Log.v("ANSWERS JSON", answers);
            Log.d("****", "*****************************************************");
        }
    }

    private void showConsentForm() {
        View checkBoxView = View.inflate(this, R.layout.terms_checkbox, null);
        final CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.terms_condition_checkbox);
        TextView tvAlertMsg     = (TextView) checkBoxView.findViewById(R.id.terms_condition_message);
        TextView tvAlertMsg2 = (TextView) checkBoxView.findViewById(R.id.terms_condition_message_2);

        String youAgreeToA = getString(R.string.read_consent_form);
        String iHaveReadAndUnderstand1 = getString(R.string.tilt_consent_text_1);
        String iHaveReadAndUnderstand2 = getString(R.string.tilt_consent_text_2);

        checkBox.setText(youAgreeToA);
        tvAlertMsg.setText(Html.fromHtml(iHaveReadAndUnderstand1));
        tvAlertMsg2.setText(Html.fromHtml(iHaveReadAndUnderstand2));


        // setCancelable(false) keeps back presses and outside touches from closing the dialog, so
        // the user must pick agree or disagree; disagree just closes it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.consent_form))
                .setView(checkBoxView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The survey screen receives the JSON loaded for "example_survey_1.json"
                        // and a SURVEY_TYPE of "START".
                        Intent serviceIntent = new Intent(YoutubeVideoActivity.this, SurveyActivity.class);
                        serviceIntent.putExtra("json_survey", Utils.loadSurveyJson(YoutubeVideoActivity.this, "example_survey_1.json"));
                        serviceIntent.putExtra("SURVEY_TYPE", "START");

                        startActivity(serviceIntent);

                    }
                })
                .setNegativeButton(getString(R.string.disagree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                })
                .create();

        alertDialog.show();
        // getButton is read after show() because AlertDialog creates its buttons only once shown.
        // Agree starts disabled, and the checkbox listener enables it only while the box is
        // ticked.
        final Button buttonYes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonYes.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if ( isChecked ) {
                    buttonYes.setEnabled(true);
                } else {
                    buttonYes.setEnabled(false);
                }
            }
        });
    }

}
