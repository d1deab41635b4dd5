/*
 * Shows the promo layout and has no behaviour beyond inflating activity_promo.
 */
package com.welmefen.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);
    }
}
