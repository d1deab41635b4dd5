/*
 * A support screen where the user picks a subject, types a message and sends it through an email
 * app. onCreate forces night mode, applies the saved theme, and sets up a subject spinner whose
 * first entry is only a prompt. It also adds a live character counter. The send button checks the
 * message and then the subject, and stops with a toast when either is missing. If both are set, it
 * builds a mailto Intent whose subject carries the app version name.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class ContactActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    DrawerLayout drawer;
    NavigationView nav_view;
    Button send_button;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Night mode is forced for this activity before the theme and layout are applied.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        SharedPreferences tipsPrefs = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = tipsPrefs.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(theme, "style", getPackageName()));
        setContentView(R.layout.activity_contact);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_layout);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The selection callbacks below do nothing; the send handler reads the spinner's current
        // choice directly.
        Spinner spinner = findViewById(R.id.subject_spinner);
        spinner.setOnItemSelectedListener(this);
        List<String> categories = new ArrayList<>();
        categories.add(getString(R.string.select_subject));
        categories.add(getString(R.string.owl_tokens));
        categories.add(getString(R.string.restore_purchases));
        categories.add(getString(R.string.account));
        categories.add(getString(R.string.other));

        // Position 0 is the "select subject" prompt: it cannot be picked from the dropdown and is
        // drawn in grey, while real subjects are drawn in white.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, categories) {
            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;

                if (position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.darker_gray));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.white));
                }
                return view;
            }
        };

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        EditText msg = findViewById(R.id.contact_msg_text);
        TextView text_count = findViewById(R.id.text_count);
        // Only the label changes as the user types, for example 42 characters shows "42/150". The
        // text itself is not cut or checked here.
        msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                text_count.setText(String.valueOf(s.length()) + "/150" );
            }

        });

        send_button = findViewById(R.id.contact_send_button);
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the package lookup fails, version stays empty and the subject ends in " [v]".
                String version = "";

                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0);
                    version = packageInfo.versionName;

                } catch (Exception e) {
                    // ignore
                }

                String contact_msg = msg.getText().toString();

                // The message is checked before the subject, so with both missing the user sees
                // only the message toast.
                if(TextUtils.isEmpty(contact_msg)){
                    Toast.makeText(ContactActivity.this.getApplicationContext(), getString(R.string.enter_a_message), Toast.LENGTH_SHORT).show();
                    return;
                }

                String subject = spinner.getSelectedItem().toString();

                // Position 0 can still be the selection when the screen opens, because isEnabled
                // only blocks picking it from the dropdown.
                if(spinner.getSelectedItemPosition() == 0){
                    Toast.makeText(ContactActivity.this.getApplicationContext(), getString(R.string.select_subject), Toast.LENGTH_SHORT).show();
                    return;
                }

                String to = "support@helpdesk.example";

                // to, subject and body go into the mailto URI as query parameters, and Uri.Builder
                // encodes them. A subject chosen as "Account" goes out as "Account [v" +
                // versionName + "]".
                Uri uri = Uri.parse("mailto:" + to).buildUpon()
                        .appendQueryParameter("to", to)
                        .appendQueryParameter("subject", subject + " [v" + version + "]")
                        .appendQueryParameter("body", contact_msg)
                        .build();

                // ACTION_SENDTO with a mailto URI is aimed at email apps, and the chooser lets the
                // user pick which one to use.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(emailIntent, "Send message"));
            }
        });

    }

    /**
     * Left empty because the spinner's choice is only read when Send is tapped.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
