/*
 * Shows the terms and conditions as two HTML-formatted text blocks under the saved theme, with a
 * back row that acts like the system back button.
 */
package com.welmefen.app;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String theme_name = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int rs_id = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(rs_id);
        setContentView(R.layout.activity_tc);


        LinearLayout back_layout=findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView terms_condition_message_tv = findViewById(R.id.terms_condition_message);
        TextView terms_condition_message_tv_2 = findViewById(R.id.terms_condition_message_2);
        // Html.fromHtml turns the markup in the string resources into styled text.
        terms_condition_message_tv.setText(Html.fromHtml(getString(R.string.terms_condition_text)));
        terms_condition_message_tv_2.setText(Html.fromHtml(getString(R.string.terms_condition_text_2)));
    }
}
