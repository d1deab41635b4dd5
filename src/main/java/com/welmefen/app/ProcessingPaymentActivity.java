/*
 * Waits for a purchase to show up on the signed-in user's Firestore document while a splash image
 * is shown. onCreate reads the purchase type from the intent, plus the old coin balance for coin
 * purchases, and starts a thread that posts refreshPrefrences to the UI thread every 5 seconds.
 * refreshPrefrences copies coins, add-on and theme flags and subscriptions into shared preferences
 * and clears running once the bought item is seen. The next tick then opens MainActivity. After
 * more than four ticks, or on connection or permission errors, ErrorsActivity opens instead, and
 * onDestroy interrupts the thread.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Map;

public class ProcessingPaymentActivity extends AppCompatActivity {

    /**
     * Polling thread, started at the end of onCreate and interrupted in onDestroy.
     */
    Thread thread;
    String type;
    /**
     * Count of polling ticks. It is bumped before each 5-second sleep, so it first reads 5 on the
     * tick about 25 seconds after start.
     */
    int i;
    /**
     * Cleared by the Firestore callback once the purchase is confirmed, and read by the UI
     * runnable on the following tick.
     */
    Boolean running = true;
    String old_sub;
    Boolean new_has_skip_water, new_has_extended_radius, new_has_retro_theme, new_has_meditative_theme, new_has_autumn_theme, new_has_flower_power;
    /**
     * Coin balance before the purchase, from the OLD extra. Any different balance in the document
     * counts as the purchase arriving.
     */
    long old_draxx;
    Boolean stop = false;
    /**
     * Both flags are chosen by substring checks made before type is upper-cased, so they match
     * lowercase text only. When a type holds both words, coins wins.
     */
    Boolean isCoins = false, isProsub = false; //if buying coins, quit when the coin count is different than before

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The stored theme name is turned into a style resource by name, with AppTheme as the
        // default. It has to be set before setContentView so the layout inflates with it.
        SharedPreferences theme_sp = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String current_theme = theme_sp.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_processing_payment);

        Utils.setSplashIcon(this, (ImageView) findViewById(R.id.splash_image));

        i = 0;
        type = getIntent().getExtras().getString("TYPE", "none");
        System.out.println("############################### TYPE: " + type);
        if(type.contains("coins")){
            old_draxx = getIntent().getExtras().getLong("OLD", 0);
            isCoins = true;
        } else if (type.contains("pro")) isProsub = true;
        // From here on type is compared in upper case, against string resources and literals such
        // as "ADDON_333".
        type = type.toUpperCase();

        // Polls the user document every 5 seconds until the purchase shows up or the attempts run out
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when the thread is interrupted: the sleep then throws
                    // InterruptedException, which the empty catch below absorbs.
                    while (!thread.isInterrupted()) {

                        i++;
                        Thread.sleep(5000);
                        // Firestore calls and activity switches are run on the main thread rather
                        // than on this worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The refresh is asynchronous, so the running check just below
                                // sees the result of an earlier tick, not this one.
                                refreshPrefrences();
                                //Checks if the purchase went through and immediately stops the activity

                                if(!running){
                                    Intent i = new Intent(ProcessingPaymentActivity.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                    return;
                                }
                                // For example, i becomes 5 on the fifth tick. By then about four
                                // earlier refreshes have had the chance to confirm the purchase.
                                if (i > 4) {

                                    // Offline gives the inactive error; online but still
                                    // unconfirmed gives the processing error.
                                    if(!isNetworkAvailable()){
                                        Intent it = new Intent(ProcessingPaymentActivity.this, ErrorsActivity.class);
                                        it.putExtra("ERROR_TYPE", getString(R.string.error_inactive));
                                        startActivity(it);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        finish();
                                    }else {
                                        Intent it = new Intent(ProcessingPaymentActivity.this, ErrorsActivity.class);
                                        it.putExtra("ERROR_TYPE", getString(R.string.error_processing_purchase));
                                        startActivity(it);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                        finish();
                                    }


                                }
                            }
                        });

                    }
                } catch (InterruptedException e) {

                }
            }
        };
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wakes the sleeping thread so the loop exits instead of posting to a finished activity.
        thread.interrupt();

    }


    /**
     * Fetches users/<uid> and mirrors it into the app preferences. It sets running to false when
     * the data shows the purchased type. It needs a signed-in user, because getCurrentUser returns
     * null otherwise.
     */
    private void refreshPrefrences() {
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("users").document(uid);
        docRef.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot doc = task.getResult();
                    if (doc.exists()){
                        // Both fields must hold whole numbers, which Firestore returns as Long.
                        // The unboxing cast fails if a field is missing.
                        long coins = (long) doc.get("coins");
                        long fcoins = (long) doc.get("free_coins");
                        new_has_skip_water = tryToGetBool("skip_water",doc);
                        new_has_extended_radius = tryToGetBool("extended_radius",doc);
                        new_has_retro_theme = Utils.tryToGetThemeBool("retro", doc);
                        new_has_meditative_theme = Utils.tryToGetThemeBool("meditative", doc);
                        new_has_autumn_theme = Utils.tryToGetThemeBool("autumn", doc);
                        new_has_flower_power = Utils.tryToGetBool("flower_power", doc);


                        // Stays false when subscriptions is missing or not a map, because the
                        // exception is swallowed. A map without a status key gives null instead.
                        Boolean subscription_status = false;
                        try {
                            subscription_status = (Boolean) ((Map) doc.get("subscriptions")).get("status");
                        } catch (Exception e) {

                        }

                        // Every mirrored value goes through this one editor under resource-string
                        // keys. Utils.updateAllSubs adds to the same editor before the single
                        // apply.
                        SharedPreferences.Editor sp_editor = ProcessingPaymentActivity.this.getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE).edit();
                        sp_editor.putLong(getString(R.string.owl_shared_key), coins);
                        sp_editor.putLong(getString(R.string.daily_owl_shared_key), fcoins);
                        sp_editor.putBoolean(getString(R.string.addon_skipwater_v2), new_has_skip_water);
                        sp_editor.putBoolean(getString(R.string.theme_retro), new_has_retro_theme);
                        sp_editor.putBoolean(getString(R.string.theme_meditative), new_has_meditative_theme);
                        sp_editor.putBoolean(getString(R.string.theme_autumn), new_has_autumn_theme);
                        sp_editor.putBoolean(getString(R.string.addon_extended_radius), new_has_extended_radius);
                        sp_editor.putBoolean(getString(R.string.addon_compound), new_has_flower_power);
                        
                        Utils.updateAllSubs(ProcessingPaymentActivity.this, doc, sp_editor, subscription_status);
                        // apply updates the in-memory preferences at once, so the
                        // Utils.getPrefBoolean reads below already see these values.
                        sp_editor.apply();

                        //If coins changed
                        if(isCoins && old_draxx != coins) {
                            running = false;
                        }else if(type.equals(getString(R.string.addon_skipwater_v2)) && new_has_skip_water){
                            // The editor already applied above is reused to add one more flag,
                            // then applied again.
                            sp_editor.putBoolean("IS_SKIP_WATER",true);
                            sp_editor.apply();
                            running = false;

                        } else if(type.equals(getString(R.string.addon_extended_radius)) && new_has_extended_radius){
                            sp_editor.putBoolean("IS_EXTENDED_RADIUS",true);
                            sp_editor.apply();
                            running = false;
                        }
                        else if(type.equals(getString(R.string.theme_retro)) && new_has_retro_theme){
                            // Theme purchases also switch THEME_PREF's CURRENT_THEME, the same key
                            // onCreate reads to pick a style.
                            SharedPreferences theme_sp = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
                            SharedPreferences.Editor theme_editor = theme_sp.edit();
                            theme_editor.putString("CURRENT_THEME", "RetroAppTheme");
                            theme_editor.apply();
                            running = false;
                        }
                        else if(type.equals(getString(R.string.theme_meditative)) && new_has_meditative_theme){
                            SharedPreferences theme_sp = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
                            SharedPreferences.Editor theme_editor = theme_sp.edit();
                            theme_editor.putString("CURRENT_THEME", "MeditativeAppTheme");
                            theme_editor.apply();
                            running = false;
                        }
                        else if(type.equals(getString(R.string.theme_autumn)) && new_has_autumn_theme){
                            SharedPreferences theme_sp = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
                            SharedPreferences.Editor theme_editor = theme_sp.edit();
                            theme_editor.putString("CURRENT_THEME", "AutumnAppTheme");
                            theme_editor.apply();
                            running = false;
                        }
                        else {
                                // A pro subscription is confirmed by the preference just written,
                                // read back with the upper-cased type as key, and it switches the
                                // theme to DarkAppTheme.
                                if ((isProsub && Utils.getPrefBoolean(ProcessingPaymentActivity.this, type))) {
                                    SharedPreferences theme_sp = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor theme_editor = theme_sp.edit();
                                    theme_editor.putString("CURRENT_THEME", "DarkAppTheme");
                                    theme_editor.apply();
                                    running = false;
                                } else if (type.equals("ADDON_333") && Utils.getPrefBoolean(ProcessingPaymentActivity.this, "addon_333")) {
                                    running = false;
                                } else if (type.equals("SUB_UNLIMITED_POINTS") && Utils.getPrefBoolean(ProcessingPaymentActivity.this, "sub_unlimited_points")) {
                                    running = false;
                                }else if(type.equals(getString(R.string.addon_compound)) && new_has_flower_power){
                                    sp_editor.putBoolean("IS_PRECISE_RADIUS",true);
                                    sp_editor.apply();
                                    running = false;
                                }
                        }
                    }
                } else {
                    // An unsuccessful task with no exception while offline counts as a connection
                    // error. Other failures are left to the failure listener.
                    if(task.getException() == null && !isNetworkAvailable()){
                        networkError();
                    }
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Offline gives the connection error and PERMISSION_DENIED gives the inactive
                // error. Any other exception is ignored, and the next tick simply polls again.
                if(!isNetworkAvailable()){
                    networkError();
                }else{
                    Boolean isFirestoreException = e instanceof FirebaseFirestoreException;
                    if (isFirestoreException) {
                        FirebaseFirestoreException firestoreException = (FirebaseFirestoreException) e;
                        if (firestoreException.getCode() == FirebaseFirestoreException.Code.PERMISSION_DENIED) {

                            Intent i = new Intent(ProcessingPaymentActivity.this, ErrorsActivity.class);
                            i.putExtra("ERROR_TYPE", getString(R.string.error_inactive));
                            startActivity(i);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();

                        }
                    }
                }
            }
        });
    }


    /**
     * Returns false when the field is absent or null, and also when it is not a Boolean, since the
     * ClassCastException is caught.
     */
    private Boolean tryToGetBool(String type, DocumentSnapshot dds){
        Boolean res = false;
        try{
            res = (Boolean) dds.get(type);
        }catch(Exception e){
            System.out.println("############################### try bool ex: "+e.toString());
            res = false;
        }
        if(res == null){
            res = false;
        }
        return res;

    }
    /**
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Opens ErrorsActivity with the connection error and closes this screen.
     */
    private void networkError(){
        Intent i = new Intent(ProcessingPaymentActivity.this, ErrorsActivity.class);
        i.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
}
