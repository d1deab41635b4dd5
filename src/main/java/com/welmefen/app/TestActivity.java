/*
 * Shows an error text passed in the ERROR extra on a dark-themed screen, with buttons to copy it
 * to the clipboard or share it as plain text.
 */
package com.welmefen.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDefaultNightMode applies to the whole app process, not only to this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // Resolves the style named DarkAppTheme by name, and sets it before the layout is
        // inflated.
        setTheme(getResources().getIdentifier("DarkAppTheme", "style", getPackageName()));
        setContentView(R.layout.activity_test);
        String err = getIntent().getStringExtra("ERROR");
        ((TextView) findViewById(R.id.err_desc)).setText(err);
        findViewById(R.id.copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Error", err);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(),"Copied to clipboard",Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The error text is sent both as the body and as the subject.
                sendIntent.putExtra(Intent.EXTRA_TEXT, err);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, err);
                sendIntent.setType("text/plain");

                    // createChooser always shows the app picker, even when a default share target
                    // exists.
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                    startActivity(shareIntent);

            }
        });
    }
}
