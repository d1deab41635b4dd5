/*
 * Runs the app's start-up sequence behind a splash screen, then opens the login, onboarding,
 * error, main, post or news screen. When online it asks Play for update status and applies remote
 * config, and it may start an update flow. When offline it disables Firestore networking and goes
 * straight to language selection. Language choice, e-mail verification and terms acceptance gate
 * the signed-in path, which loads the user document, the coin schedule and the social profile in
 * parallel. Each of these three loads sets its own flag and calls startMain, which navigates only
 * once all three flags are true.
 */
package com.welmefen.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Start-up state lives in fields because each step finishes inside a Task, Apollo or dialog
 * callback. Later steps read what earlier callbacks stored, so the order in which the flags and
 * values below are written matters more than the order of the methods in the file.
 */
public class LaunchLoadingActivity extends AppCompatActivity {

    FirebaseAuth auth;
    FirebaseFirestore db;
    Button log_out_btn;
    private AlertDialog alertDialog;
    /**
     * The action, data and extras are captured once in onCreate. They are read again only when
     * startMainActivity and startNotifications choose a destination.
     */
    String appLinkAction;
    Uri appLinkData;
    Bundle extras;
    /**
     * Set from the signed-in user only when refreshPrefrences runs with final_startMain true, just
     * before the coin schedule is requested.
     */
    String userUID;
    AppUpdateManager appUpdateManager;
    /**
     * Theme style name read from THEME_PREF in onCreate. refreshPrefrences compares it against the
     * themes the user owns and can reset the stored name, but the theme already applied to this
     * screen is not changed.
     */
    String current_theme;
    /**
     * Index into language_codes. showLanguageAlertDialog overwrites the starting value with the
     * preselected index, and each tap on a list item overwrites it again.
     */
    int selected_language_number = 1;
    /**
     * Entries are in the same order as listItems in showLanguageAlertDialog, so the dialog's index
     * picks the code directly. The two Portuguese entries use a "-r" form, which the locale steps
     * split into language and country.
     */
    final String[] language_codes = {"de", "en", "es", "fr", "in","it","ko","nl","pl","pt-rPT","pt-rBR","ru","tr"};
    /**
     * Pro subscription state. After the user document is written, refreshPrefrences re-reads it
     * from the "pro_subscription" preference, so the stored value wins over the one parsed from
     * the document.
     */
    Boolean active = false;
    /**
     * Both request codes are passed to startUpdateFlowForResult and compared again in
     * onActivityResult to tell the immediate flow from the flexible one.
     */
    int FLEXIBLE_UPDATE_REQUEST_CODE = 17834;
    int IMMEDIATE_UPDATE_REQUEST_CODE = 17835;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private String defAvatarUrl = "https://cdn.app.example/avatars/defaults/buzz.png";

    /**
     * Starts true. In getSocialProfile a false value skips the token claims and proceeds as though
     * a social profile exists.
     */
    Boolean discoveryAccess = true;
    /**
     * Becomes true when the launch intent carries a "type" extra. startMainActivity then routes
     * through startNotifications instead of opening the main screen.
     */
    Boolean startNotifications = false;

    /**
     * These three flags are the gate in startMain, one per parallel load: user document, social
     * profile and coin schedule.
     */
    Boolean isUserDocLoaded=false;
    Boolean isSocialProfileLoaded = false;
    Boolean isCoinsDocLoaded =false;
    /**
     * showCreateProfilePrompt and isDiscoverCreated are chosen by the social-profile outcome.
     * startMain uses them to pick between startMainActivity and startMainWithoutDiscovery, and to
     * decide whether to show the profile prompt.
     */
    Boolean showCreateProfilePrompt = true;
    Boolean isDiscoverCreated = false;
    Boolean isProfileUpdated = false;
    /**
     * Filled from the coin schedule document by updateCoins.
     */
    long latest_profile_version = 0;
    /**
     * autumn_wi_campaign comes from the coin schedule document and forces the autumn theme in
     * startMainActivity. has_autumn_theme is the owned-theme flag taken from the user document.
     */
    boolean autumn_wi_campaign = false;
    boolean has_autumn_theme = false;
    /**
     * Set when checkLanguageSelected first runs. It lets onActivityResult avoid starting the
     * language step a second time after a flexible update result.
     */
    boolean languageStepStarted = false;

    /**
     * Sets up theme and layout, records notification and deep-link input, picks the online or
     * offline start-up branch, and wires the log-out button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces night mode for this activity's delegate, whatever theme is stored.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        // The stored theme name is resolved to a style resource by name, for example
        // "RetroAppTheme" resolves to the style with that name. It is applied before
        // setContentView so the splash layout inflates with that theme.
        SharedPreferences theme_shared = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = theme_shared.getString("CURRENT_THEME", "AppTheme");
        int mTheme = getResources().getIdentifier(current_theme, "style", getPackageName());
        setTheme(mTheme);
        setContentView(R.layout.activity_launch_loading);
        Utils.setSplashIcon(this,findViewById(R.id.splash_image));
        db = FirebaseFirestore.getInstance();
        // Only the presence of a "type" extra is recorded here. Its value and the other ids are
        // read later in startNotifications, and any exception while reading extras is ignored.
        try {
            extras = getIntent().getExtras();
            if (extras !=null) {
                if(extras.get("type")!=null) {
                    startNotifications = true;
                }
            }
        } catch (Exception ignored) {}


        // The block below only prints the link. With no link data, getHost throws a
        // NullPointerException that the catch prints, so a normal launch passes through
        // harmlessly.
        Intent appLinkIntent = getIntent();
        appLinkAction = appLinkIntent.getAction();
        appLinkData = appLinkIntent.getData();
        try {
            System.out.println("################ LINK: "+appLinkAction);
            System.out.println("################ LINK data: "+appLinkData);
            System.out.println("################ LINK host: "+appLinkData.getHost());

            List linkSegments = appLinkData.getPathSegments();
            System.out.println("################ LINK linkSegments: "+linkSegments);
            String secondlastSeg = (String) linkSegments.get(0);
            System.out.println("################ LINK secondlastSeg: "+secondlastSeg);
            System.out.println("################ LINK getLastPathSegment: "+appLinkData.getLastPathSegment());

        } catch (Exception e){
            System.out.println("################ LINK Error: "+e.toString());
        }


        // Online start-up goes through update and remote-config checks first. Offline start-up
        // skips both.
        if ( isNetworkAvailable() ) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The update manager is created only in this branch. The update helpers and
                    // dialogs that use it are reached only from here, through setUpRemoteConfig or
                    // update results.
                    appUpdateManager = AppUpdateManagerFactory.create (LaunchLoadingActivity.this);

                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                    appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                        // There are three outcomes. A downloaded update shows the restart dialog
                        // and start-up goes no further. An update already in progress resumes as
                        // an immediate flow. Anything else, including a failed info request,
                        // continues to remote config.
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            showDialogForCompleteUpdate ();
                        } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo,
                                        AppUpdateType.IMMEDIATE,
                                        LaunchLoadingActivity.this,
                                        IMMEDIATE_UPDATE_REQUEST_CODE);
                            } catch ( Exception ignored) { }
                        } else {
                            setUpRemoteConfig();
                        }
                    }).addOnFailureListener(e -> setUpRemoteConfig());
                }
            });
        } else {
            // Taking Firestore offline makes its reads use local data instead of waiting on the
            // network. Start-up then goes straight to the language step.
            db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    checkLanguageSelected();
                }
            });
        }

        // Error paths make this button visible so a user who is stuck can sign out.
        log_out_btn = findViewById(R.id.log_out_button);
        log_out_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signs out through FirebaseUI, then opens LoginActivity and finishes this
                // activity whether or not the sign-out task succeeded.
                AuthUI.getInstance()
                        .signOut(LaunchLoadingActivity.this)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            public void onComplete(@NonNull Task<Void> task) {
                                startActivity(new Intent(LaunchLoadingActivity.this, LoginActivity.class));
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Fetches remote config, stores splash, banner and entropy values in their own preference
     * files, then compares the installed version code against the latest and latest-stable
     * versions to choose the next step.
     */
    private void setUpRemoteConfig(){
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A two-second minimum fetch interval means almost every launch fetches fresh values
        // instead of reusing the cached ones.
        FirebaseRemoteConfigSettings configSettings =new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(2).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults from the XML resource apply to any key the fetched config does not provide.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // For a failed fetch both listeners run: this branch reports the error, and the
                // failure listener below still continues to language selection.
                if (task.isSuccessful()) {
                    // Remote config numbers are read as doubles and truncated, so a stored 42.0
                    // becomes 42 for the version comparison.
                    int latestVersion = (int) mFirebaseRemoteConfig.getDouble("LATEST_VERSION");
                    int latestStableVersion = (int) mFirebaseRemoteConfig.getDouble("LATEST_STABLE_VERSION");
                    String holidaysplash = mFirebaseRemoteConfig.getString("HOLIDAY_SPLASH");
                    String topBanner = mFirebaseRemoteConfig.getString("TOP_BANNER");
                    String entropy_sources = mFirebaseRemoteConfig.getString("ENTROPY_SOURCES");
                    System.out.println("######################## ENTROPY_SOURCES: "+entropy_sources);

                    SharedPreferences.Editor editor = getSharedPreferences("SPLASH_PREF", MODE_PRIVATE).edit();
                    SharedPreferences.Editor topbanner_editor = getSharedPreferences("TOP_BANNER_PREF", MODE_PRIVATE).edit();
                    try {
                        // "default" marks no holiday splash. Any other value must be JSON with a
                        // "splash" string and a "greeting" object. On a parse error the message is
                        // printed and apply still commits whatever was put before the error.
                        if (!holidaysplash.equals("default")) {
                            JSONObject json = new JSONObject(holidaysplash);
                            editor.putString(getString(R.string.latest_splash_shared_key), json.getString("splash"));
                            editor.putString(getString(R.string.latest_splash_greeting_shared_key), json.getJSONObject("greeting").toString());
                        } else {
                            editor.putString(getString(R.string.latest_splash_shared_key), "default");
                        }
                    } catch (Exception e) {
                        System.out.println("######################## splash error: "+e.toString());
                    }
                    editor.apply();

                    SharedPreferences.Editor entropy_sources_values_editor = getSharedPreferences("ENTROPY_SOURCE_PREF", MODE_PRIVATE).edit();
                    try {
                        // The value is stored raw. "default" leaves any previously stored value in
                        // place.
                        if(!entropy_sources.equals("default")) entropy_sources_values_editor.putString("ENTROPY_SOURCES",entropy_sources);
                    } catch (Exception e) {
                        System.out.println("######################## entropy_sources_values_editor error: "+e.toString());
                    }
                    entropy_sources_values_editor.apply();


                    try{
                        // The banner JSON needs an "icon" string and a "message" object, and may
                        // carry an "activity" object with an "android" target and an optional
                        // "androidItem". A missing "icon" or "message" fails the outer try, so no
                        // banner keys are written.
                        if (!topBanner.equals("default")) {
                            JSONObject json = new JSONObject(topBanner);
                            topbanner_editor.putString("BANNER_ICON",json.getString("icon"));
                            topbanner_editor.putString("BANNER_MESSAGE",json.getJSONObject("message").toString());

                            try {
                                // getJSONObject throws when "activity" is absent, so a banner
                                // without an activity ends in the catch, which stores "none".
                                JSONObject activity_json = json.getJSONObject("activity");
                                if(activity_json != null) {
                                    topbanner_editor.putString("BANNER_ACTIVITY",activity_json.getString("android"));
                                    if(activity_json.has("androidItem")) {
                                        topbanner_editor.putString("BANNER_ACTIVITY_ITEM",activity_json.getString("androidItem"));
                                    } else {
                                        topbanner_editor.putString("BANNER_ACTIVITY_ITEM","none");
                                    }

                                }else {
                                    topbanner_editor.putString("BANNER_ACTIVITY", "none");
                                }

                            }  catch (Exception e) {
                                System.out.println("######################## banner error: "+e.toString());
                                topbanner_editor.putString("BANNER_ACTIVITY", "none");
                            }
                        }else {
                            topbanner_editor.putString("BANNER_ICON","default");
                        }
                    } catch (Exception e) {
                        System.out.println("######################## TOP BANNER error: "+e.toString());
                    }
                    topbanner_editor.apply();
                    // 26 is used only when the package info lookup fails.
                    int version = 26;
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        version = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Example: installed 40, latest 42 and stable 41 gives an immediate update
                    // because 40 < 41. Installed 41 gives a flexible update plus the language
                    // step. Installed 42 goes straight to the language step.
                    if(version < latestVersion){
                        if(version < latestStableVersion){
                            checkForImmediateUpdate();
                        }else{
                            // The flexible flow does not block start-up, so the language step
                            // starts right away alongside it.
                            checkForFlexableUpdate();
                            checkLanguageSelected();
                        }
                    }else{
                        checkLanguageSelected();
                    }


                }else {
                    handleTaskUnsuccessful("1",task);
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                checkLanguageSelected();
            }
        });
    }


    /**
     * Builds a diagnostic text from the task's exception, cause and stack trace, then hands it to
     * handleError. If the exception or its cause is null, toString throws before the assignment
     * completes, so data keeps "no exception".
     */
    private void handleTaskUnsuccessful(String code, Task task) {
        String data = "no exception";
        try {
            data = task.getException().getMessage()+"\n cause: "+task.getException().getCause().toString();
            data = data + "\n trace: "+ Log.getStackTraceString(task.getException());
        } catch (Exception ignored) {}

        handleError("code: "+code+"\n"+task.toString()+data);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or failing the immediate flow blocks start-up behind the update-required
        // dialog.
        if (requestCode == IMMEDIATE_UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            showNeedToUpdateDialog();
        }
        // The flexible flow does not block start-up. The language step is started here only if it
        // has not already been started.
        if (requestCode == FLEXIBLE_UPDATE_REQUEST_CODE && !languageStepStarted) {
            checkLanguageSelected();
        }
    }

    /**
     * The dialog cannot be dismissed. Update runs the immediate check again, while Cancel finishes
     * the activity and ends the process with System.exit.
     */
    private void showNeedToUpdateDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_required_title))
                .setMessage(getString(R.string.update_required_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkForImmediateUpdate();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        System.exit(0);
                    }
                }).create().show();
    }

    /**
     * Registered only by checkForFlexableUpdate. When the background download reaches DOWNLOADED
     * it asks the user to restart.
     */
    InstallStateUpdatedListener listener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showDialogForCompleteUpdate();
        }
    };
    /**
     * Starts the flexible flow only when an update is available and flexible updates are allowed.
     * Otherwise it does nothing, because the caller has already moved on to the language step. The
     * listener is registered before the flow starts so that download state reaches it.
     */
    private void checkForFlexableUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    appUpdateManager.registerListener(listener);
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                this,
                                FLEXIBLE_UPDATE_REQUEST_CODE);
                    }catch ( Exception e){
                        System.out.println("################ ERROER UPDATEIN: "+e.toString());

                    }
                }
            }
        });
    }

    /**
     * If the immediate flow starts, start-up waits for onActivityResult. When no update is
     * available or immediate updates are not allowed, it continues to the language step. If
     * startUpdateFlowForResult throws, the exception is only printed.
     */
    private void checkForImmediateUpdate() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                IMMEDIATE_UPDATE_REQUEST_CODE);
                    }catch ( Exception e){
                        System.out.println("################ ERROER UPDATEIN: "+e.toString());

                    }
                } else {
                    checkLanguageSelected();
                }
            } else {
                checkLanguageSelected();
            }
        });
    }

    @Override
    public void onDestroy() {
        // appUpdateManager stays null on the offline branch, so the catch absorbs the
        // NullPointerException there.
        try {
            appUpdateManager.unregisterListener(listener);
        }catch (Exception ignored){}

        super.onDestroy();
    }

    /**
     * On first run this shows the picker. Otherwise it applies the stored code and continues.
     * Example: "pt-rBR" becomes Locale("PT", "BR"), and Locale lowercases the language, so the
     * result is pt_BR. A plain code such as "ko" uses the single-argument setLocale.
     */
    public void checkLanguageSelected(){
        languageStepStarted = true;
        SharedPreferences lang_shared = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);

        boolean lang_is_selecetd = lang_shared.getBoolean("IS_LANGUAGE_SELECTED",false);
        if (!lang_is_selecetd){
            showLanguageAlertDialog();
        }else {
            String lang = lang_shared.getString("LANGUAGE_SELECTED", "en");
            if (lang.equals("pt-rPT")) {
                setLocale(LaunchLoadingActivity.this, "pt", "PT");
            }else if (lang.equals("pt-rBR")) {
                setLocale(LaunchLoadingActivity.this, "PT", "BR");
            }else{
                setLocale(LaunchLoadingActivity.this, lang);
            }
            languageIsSeletced();
        }
    }

    /**
     * A signed-in, verified user goes to the terms check with v_user true. An unverified user goes
     * to the verify-email screen. With no user, the terms check gets false and a null user, which
     * only the v_user branch would read.
     */
    public void languageIsSeletced(){
        auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null) {
            if (currentUser.isEmailVerified()) {
                 check_terms(true,currentUser);
            } else {
                sendVerificationEmail(currentUser, currentUser.getEmail());
            }
        } else {
            check_terms(false,currentUser);
        }
    }

    /**
     * Opens ErrorsActivity with the verify-email error type and the account's address, then
     * finishes this activity. currentUser is not read here.
     */
    private void sendVerificationEmail(FirebaseUser currentUser, String email) {
        Intent intent = new Intent(this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.verify_email));
        intent.putExtra("EMAIL",email);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Loads the user document through the app init function and caches coins, add-ons, owned
     * themes and subscriptions in the main preference file. When final_startMain is true it also
     * starts the coin schedule load and marks the user document as loaded for startMain.
     */
    private void refreshPrefrences(FirebaseUser currentUser, Boolean final_startMain){

        // updateCoins runs in parallel with the init call below, and either may finish first.
        if ( final_startMain ){
            userUID = currentUser.getUid();
            updateCoins();
        }

        Utils.initAppFunction().addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    // Starting the social profile load before parsing lets its token refresh
                    // overlap with the preference writes.
                    getSocialProfile();
                    JSONObject result = new JSONObject(task.getResult());

                    Boolean skipWater = false;
                    Boolean extendedRadius = false;
                    Boolean flowerPower = false;
                    int owlCount = 0;
                    int daily_owls_remaining = 0;
                    Boolean retro = false;
                    Boolean meditative = false;
                    Boolean inside_job = false;
                    has_autumn_theme = false;
                    JSONObject userDoc = null;

                    // Values read before a failure are kept, the rest stay false
                    try {
                        userDoc = result.getJSONObject("user");
                        owlCount = userDoc.getInt("coins");
                        daily_owls_remaining = userDoc.getInt("free_coins");
                        skipWater = Utils.tryToGetBool("skip_water",userDoc);
                        extendedRadius = Utils.tryToGetBool("extended_radius", userDoc);
                        flowerPower = Utils.tryToGetBool("flower_power", userDoc);
                        retro = Utils.tryToGetThemeBool("retro",userDoc);
                        meditative = Utils.tryToGetThemeBool("meditative",userDoc);
                        inside_job = Utils.tryToGetThemeBool("inside_job",userDoc);
                        has_autumn_theme = Utils.tryToGetThemeBool("autumn",userDoc);

                        // A missing subscriptions object or status, or a non-Boolean status,
                        // leaves active false.
                        try {
                            JSONObject subs = userDoc.getJSONObject("subscriptions");
                            active = (Boolean) subs.get("status");
                        } catch ( Exception e ){
                            active = false;
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit();
                    editor.putLong(getString(R.string.owl_shared_key), owlCount);
                    editor.putLong(getString(R.string.daily_owl_shared_key), daily_owls_remaining);
                    editor.putBoolean(getString(R.string.addon_skipwater_v2), skipWater);
                    editor.putBoolean(getString(R.string.addon_extended_radius), extendedRadius);
                    editor.putBoolean(getString(R.string.addon_compound), flowerPower);
                    editor.putBoolean(getString(R.string.theme_retro),retro);
                    editor.putBoolean(getString(R.string.theme_meditative),meditative);
                    editor.putBoolean("HAS_INSIDE_JOB_THEME",inside_job);
                    editor.putBoolean("THEME_AUTUMN",has_autumn_theme);
                    // Discovery access is set true and the claim-seen flag is reset to false on
                    // every successful load.
                    editor.putBoolean(getString(R.string.discovery_access_shared_key), true);
                    editor.putBoolean(getString(R.string.has_seen_claim_shared), false);
                    // updateAllSubs receives the editor before apply so its writes are committed
                    // in the same batch. active is then re-read from the stored "pro_subscription"
                    // value.
                    Utils.updateAllSubs(LaunchLoadingActivity.this,userDoc,editor,active);
                    editor.apply();
                    active = Utils.getPrefBoolean(LaunchLoadingActivity.this,"pro_subscription");

                    // If the stored theme is not owned, the stored name falls back to AppTheme.
                    // Example: retro false with "RetroAppTheme" stored writes "AppTheme". The
                    // screen keeps its current theme, and the fallback takes effect the next time
                    // onCreate reads it.
                    if ((!active && current_theme.equals("DarkAppTheme"))
                            || (!retro && current_theme.equals("RetroAppTheme"))
                            || (!meditative && current_theme.equals("MeditativeAppTheme"))
                            || (!inside_job && current_theme.equals("InsideJobTheme"))
                            || (!has_autumn_theme && current_theme.equals("AutumnAppTheme"))) {
                        SharedPreferences.Editor theme_editor = getSharedPreferences("THEME_PREF", MODE_PRIVATE).edit();
                        theme_editor.putString("CURRENT_THEME","AppTheme");
                        theme_editor.apply();
                    }
                    setFlowerPowerAdPrefs();
                    // Setting the user-document flag here and calling startMain lets navigation
                    // happen if the coin schedule and social profile are already loaded.
                    if (final_startMain) {
                        isUserDocLoaded = true;
                        updateNewsNotification();
                        startMain();
                    }

                } else {
                    // Offline, an unsuccessful init call falls back to cached preferences and
                    // start-up continues. Online, it is reported as an error and start-up stops.
                    if ( !isNetworkAvailable() ) {
                        active = Utils.getPrefBoolean(LaunchLoadingActivity.this,"pro_subscription");
                        isUserDocLoaded = true;
                        updateNewsNotification();
                        getSocialProfile();
                        startMain();
                    } else {
                        handleTaskUnsuccessful("2 init",task);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The failure listener repeats the offline fallback, because a failed task reaches
                // both listeners.
                if ( !isNetworkAvailable() ) {
                    active = Utils.getPrefBoolean(LaunchLoadingActivity.this,"pro_subscription");
                    isUserDocLoaded = true;
                    updateNewsNotification();
                    getSocialProfile();
                    startMain();
                } else {
                    handleError("code: 3 init \nmessage:"+ e.getMessage()+"\n stack trace: "+e.getStackTrace());
                }
            }
        });
    }



    /**
     * Formats an exception's message, cause and full stack trace into one text for handleError.
     */
    private void handleExceptionError(String code ,Exception e){
        handleError("code: "+code+"\nmessage:"+ e.getMessage()+"\n cause: "+e.getCause()+"\n stack trace: "+ Log.getStackTraceString(e));
    }
    /**
     * On the first run it sets a flower banner end time ten days ahead and clears the banner-seen
     * flag. Example: now plus 10 days adds 864,000,000 ms. Once an end time exists, later runs
     * leave it unchanged and only clear the other seen flag.
     */
    private void setFlowerPowerAdPrefs(){
        SharedPreferences adPrefs = getSharedPreferences(getString(R.string.flower_pref_ad_name), MODE_PRIVATE);
        Long has_till_time = adPrefs.getLong("FLOWER_BANNER_TILL", 0);
        SharedPreferences.Editor adPrefsEditor = adPrefs.edit();
        if ( has_till_time == 0 ){
            Calendar current = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm" );
            System.out.println("####################### now date: " +formatter.format(current.getTime()));
            System.out.println("####################### now date milis: " +current.getTimeInMillis());

            current.add(Calendar.DATE,10);
            System.out.println("####################### later date: " +formatter.format(current.getTime()));
            System.out.println("####################### later date milis: " +current.getTimeInMillis());

            adPrefsEditor.putLong("FLOWER_BANNER_TILL",current.getTimeInMillis());
            adPrefsEditor.putBoolean(getString(R.string.has_seen_flower_power_banner_shared),false);
        } else {
            adPrefsEditor.putBoolean(getString(R.string.has_seen_flower_power_shared),false);
        }
        adPrefsEditor.apply();
    }

    /**
     * Reads the coin schedule document and caches point and token tables as JSON strings plus the
     * daily token limits. It also picks a random default avatar, marks the coin schedule as loaded
     * and calls startMain.
     */
    private void updateCoins() {
        db.collection("coinsSchedule").document("info")
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot documentSnapshot = task.getResult();

                            if(documentSnapshot.exists()){
                                // The casts expect the numeric fields stored as whole numbers
                                // (Long). A missing field or a wrong type throws inside the
                                // callback.
                                latest_profile_version = (long) documentSnapshot.get("latest_profile_version");
                                autumn_wi_campaign = tryToGetBool("autumn_wi",documentSnapshot);
                                Gson gson = new Gson();

                                String points = gson.toJson((HashMap<String, Object>) documentSnapshot.get("points"));
                                String tokens = gson.toJson((HashMap<String, Object>) documentSnapshot.get("tokens"));
                                // The avatar is chosen uniformly. With four URLs, nextInt(4) gives
                                // 0 to 3. startMainWithoutDiscovery uses this pick only if the
                                // document loaded before navigation.
                                List<String> discoverAvatars = (List<String>) documentSnapshot.get("discover_avatars");
                                Random randomizer = new Random();
                                defAvatarUrl = discoverAvatars.get(randomizer.nextInt(discoverAvatars.size()));

                                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.coins_info_pref_name), MODE_PRIVATE).edit();
                                editor.putString(getString(R.string.points_shared_key), points);
                                editor.putString(getString(R.string.tokens_shared_key), tokens);
                                editor.putLong(getString(R.string.daily_tokens_max_shared_key), (Long)documentSnapshot.get("daily_tokens"));
                                editor.putLong(getString(R.string.daily_tokens_333_max_shared_key), (Long)documentSnapshot.get("333_daily_tokens"));
                                editor.apply();

                                isCoinsDocLoaded = true;
                                startMain();

                            }else {
                                handleError("code: 4, doc info does not exist");
                            }
                        } else if (task.isCanceled()) {
                            handleTaskUnsuccessful("5",task);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleError(e.toString());
            }
        });

    }

    /**
     * Force-refreshes the ID token to read its custom claims. A claims entry means a social
     * profile exists: the token is cached and updateNameAndTag later sets the social-profile flag.
     * Without one, start-up proceeds without discovery.
     */
    private void getSocialProfile(){
        try {
            auth.getCurrentUser().getIdToken(true).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    GetTokenResult result = task.getResult();

                    Log.d("##### Hasura Result: ", result.toString());

                    if(discoveryAccess) {
                        // This stores the token, the user id from "x-hasura-user-id" and the
                        // expiry, which getReport, getNews and updateNewsNotification read later.
                        if (result.getClaims().get("https://hasura.io/jwt/claims") != null) {
                            Long tsLong = System.currentTimeMillis() / 1000;
                            String hasura_user_id = ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).get("x-hasura-user-id").toString();
                            Log.d("claims", ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).toString());
                            Log.d("######## Hasura Token: ", "expiration: " + result.getExpirationTimestamp());
                            String hasura_token = result.getToken();
                            long hasura_token_exp = result.getExpirationTimestamp();

                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit();
                            editor.putString(getString(R.string.hasura_token_shared_key), hasura_token);
                            editor.putString(getString(R.string.hasura_uid_shared_key), hasura_user_id);
                            editor.putLong(getString(R.string.hasura_token_exp_shared_key), hasura_token_exp);
                            editor.apply();

                            updateNameAndTag(hasura_user_id);

                            try  {
                                // The messaging token upload runs alongside and does not gate
                                // start-up. Exceptions thrown while starting it are ignored.
                                updateFCMIDAndSubAll();
                            } catch (Exception e){

                            }

                        } else {
                            // No claims entry yet, so the user is treated as having no social
                            // profile and is shown the create prompt.
                            showCreateProfilePrompt = true;
                            isDiscoverCreated = false;
                            isSocialProfileLoaded = true;
                            startMain();
                        }
                    } else {
                        showCreateProfilePrompt = false;
                        isDiscoverCreated = true;
                        isSocialProfileLoaded = true;
                        startMain();
                    }
                } else {
                    // A failed token refresh while offline proceeds as if the profile exists.
                    // Online, it shows the log-out button and a toast, and start-up waits there.
                    if ( !isNetworkAvailable() ) {
                        showCreateProfilePrompt = false;
                        isDiscoverCreated = true;
                        isSocialProfileLoaded = true;
                        startMain();
                    } else {
                        log_out_btn.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.unexpected_error),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e) {
            // Reached when the call chain throws, for example with no signed-in user. Offline it
            // proceeds without discovery, and online it stops with the log-out option.
            if ( !isNetworkAvailable() ) {
                showCreateProfilePrompt = false;
                isDiscoverCreated = false;
                isSocialProfileLoaded = true;
                startMain();
            } else {
                log_out_btn.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(),getString(R.string.unexpected_error),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the newest news article for the user's language and pro tier and raises the new-news
     * flag if it was created after the last read time. The user id, language and tier are read
     * from preferences when the method is called, before the token refresh below updates them.
     */
    private void updateNewsNotification() {
        SharedPreferences socialPrefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        String hasura_uid = socialPrefs.getString(getString(R.string.hasura_uid_shared_key), "");

        SharedPreferences social_languag_shared_pref = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        String lang_set = social_languag_shared_pref.getString("LANGUAGE_SELECTED","en");
        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        boolean activeSub = pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);

        // The query takes the tier as the string "pro" or "non-pro", based on the stored
        // subscription flag.
        String pro_feild = "non-pro";
        if(activeSub) pro_feild = "pro";
        String finalPro_feild = pro_feild;
        // Repeats getSocialProfile's token refresh and preference writes before asking SocialUtils
        // for the key used by the Apollo query.
        try {
            auth.getCurrentUser().getIdToken(true).addOnCompleteListener(this, task -> {
                if (task.isSuccessful()) {
                    GetTokenResult result = task.getResult();

                    Log.d("##### Hasura Result: ", result.toString());
                    if (result.getClaims().get("https://hasura.io/jwt/claims") != null) {
                        Long tsLong = System.currentTimeMillis() / 1000;
                        String hasura_user_id = ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).get("x-hasura-user-id").toString();
                        Log.d("claims", ((Map) result.getClaims().get("https://hasura.io/jwt/claims")).toString());
                        Log.d("######## Hasura Token: ", "expiration: " + result.getExpirationTimestamp());
                        String hasura_token = result.getToken();
                        long hasura_token_exp = result.getExpirationTimestamp();

                        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit();
                        editor.putString(getString(R.string.hasura_token_shared_key), hasura_token);
                        editor.putString(getString(R.string.hasura_uid_shared_key), hasura_user_id);
                        editor.putLong(getString(R.string.hasura_token_exp_shared_key), hasura_token_exp);
                        editor.apply();

                        try {
                            SocialUtils.getHasuraKey(LaunchLoadingActivity.this, new SocialUtils.OnTokenRefreshCallback() {
                                @Override
                                public void onComplete(String hasura_auth_token) {
                                    // offset 0 with limit 1 asks for a single article. The
                                    // comparison below uses the first one returned.
                                    ApolloConnector.setupApollo(hasura_auth_token).query(GetNewsArticlesQuery.builder()
                                            .offset(0)
                                            .limit(1)
                                            .is_pro(finalPro_feild)
                                            .myUserID(hasura_uid)
                                            .lang(lang_set)
                                            .build())
                                            .enqueue(new ApolloCall.Callback<GetNewsArticlesQuery.Data>() {
                                                @Override
                                                public void onResponse(@NotNull Response<GetNewsArticlesQuery.Data> response) {

                                                    if (response.getData() != null){
                                                        List<GetNewsArticlesQuery.New> news = response.getData().news;
                                                        // The last-read time is stored per user id under id
                                                        // + "LAST_NEWS_READ" and defaults to 0, so a user
                                                        // who has never read news sees the alert for any
                                                        // article.
                                                        long last_news_updated_date = getSharedPreferences(getString(R.string.news_pref_name), MODE_PRIVATE).getLong(hasura_uid+"LAST_NEWS_READ",0);
                                                        try {
                                                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.news_pref_name), MODE_PRIVATE).edit();

                                                            // Example: last read 1000 ms against an article
                                                            // created at 2000 ms sets the alert to true. An
                                                            // empty list or a parse failure throws into the
                                                            // catch, which leaves the flag as it was.
                                                            if( last_news_updated_date < new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ").parse(news.get(0).created_on.toString()).getTime() ) {
                                                                editor.putBoolean(getString(R.string.new_news_alert), true);
                                                            } else {
                                                                editor.putBoolean(getString(R.string.new_news_alert), false);
                                                            }
                                                            editor.apply();
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                }
                                                @Override public void onFailure(@NotNull ApolloException e) {}
                                            });
                                }
                            });
                        } catch (Exception e){

                        }


                    }
                }
            });
        }catch (Exception e) {
        }
    }

    /**
     * Navigation happens only after the user document, the coin schedule and the social profile
     * have all loaded. Each loader calls this, so whichever arrives last triggers the start.
     * isDiscoverCreated picks the route with or without a social profile.
     */
    private void startMain () {
        if (isUserDocLoaded && isCoinsDocLoaded && isSocialProfileLoaded) {
            Utils.ResetCoinsSchedule(LaunchLoadingActivity.this);
            if (isDiscoverCreated) {
                startMainActivity(showCreateProfilePrompt);
            } else {
                startMainWithoutDiscovery(showCreateProfilePrompt);
            }
        }
    }

    /**
     * Used when no social profile exists. It writes a placeholder name, tag and the avatar picked
     * in updateCoins, and sets the user id to "NOT_CREATED". A deep link forces the profile prompt
     * because linked content needs a profile.
     */
    private void startMainWithoutDiscovery(Boolean showProfileUpdatePrompt){
        Log.d("######## hasura", "no hasura gg ez");
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData!=null) {
            Toast.makeText(getApplicationContext(),getString(R.string.social_profile_req_for_content),Toast.LENGTH_SHORT).show();
            showProfileUpdatePrompt = true;
        }
        SharedPreferences.Editor ssocialEditor = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE).edit();
        ssocialEditor.putString(getString(R.string.username_shared_key), "Randonaut");
        ssocialEditor.putString(getString(R.string.usertag_shared_key), "randonaut");
        ssocialEditor.putString(getString(R.string.user_display_shared_key), defAvatarUrl);
        ssocialEditor.apply();
        SharedPreferences.Editor hasuraEditor = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit();
        hasuraEditor.putString(getString(R.string.hasura_uid_shared_key), "NOT_CREATED");
        hasuraEditor.apply();
        startMainActivity(showProfileUpdatePrompt);
    }

    /**
     * Looks up the user's name, tag and display value for the given id and caches them. Success
     * sets the social-profile flags and calls startMain. A missing user or a query failure goes to
     * handleError.
     */
    private void updateNameAndTag(String hasuraID) {
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_auth_token) {
                ApolloConnector.setupApollo(hasura_auth_token).query(GetHasuraUserQuery.builder()
                        .hasura_id(hasuraID)
                        .build())
                        .enqueue(new ApolloCall.Callback<GetHasuraUserQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetHasuraUserQuery.Data> response) {
                                Log.d("displayNameAndTag", "Hasura Response: "+response);
                                // Apollo calls back off the main thread, so the preference writes,
                                // the error UI and startMain move to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The profile is cached and the gate flag set unless the
                                        // activity is already gone.
                                        if (!isDestroyed()) {
                                            // With no data or no matching user, start-up stops at
                                            // the error UI because the social-profile flag stays
                                            // false.
                                            if (response.getData() == null || response.getData().users.isEmpty()) {
                                                handleError("code: 10, hasura user not found");
                                                return;
                                            }
                                            GetHasuraUserQuery.User hasura_user = response.getData().users.get(0);
                                            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE).edit();
                                            editor.putString(getString(R.string.username_shared_key), hasura_user.user_name);
                                            editor.putString(getString(R.string.usertag_shared_key), hasura_user.user_tag);
                                            editor.putString(getString(R.string.user_display_shared_key), hasura_user.user_display);
                                            // UPDATE_LOCATION is set true along with the cached
                                            // profile fields.
                                            editor.putBoolean("UPDATE_LOCATION", true);
                                            editor.apply();
                                            showCreateProfilePrompt = false;
                                            isDiscoverCreated = true;
                                            isSocialProfileLoaded = true;
                                            startMain();
                                        }
                                    }
                                });

                            }
                            @Override public void onFailure(@NotNull ApolloException e) {
                                Log.d("displayNameAndTag", "Hasura Exception "+e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleError(e.toString());
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Applies the campaign theme, then routes by deep link, by notification extras or to the main
     * screen, finishing this activity in each case it handles.
     */
    private void startMainActivity(Boolean showProfilePrompt ) {
        // During the campaign the stored theme becomes AutumnAppTheme whether or not the user owns
        // it, and WI_AUTUMN_CAMPAIGN records that the campaign is on.
        if (autumn_wi_campaign){
            SharedPreferences.Editor theme_editor = getSharedPreferences("THEME_PREF", MODE_PRIVATE).edit();
            theme_editor.putString("CURRENT_THEME","AutumnAppTheme");
            theme_editor.apply();
            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit();
            editor.putBoolean("WI_AUTUMN_CAMPAIGN", true);
            editor.apply();
        }else {
            SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit();
            editor.putBoolean("WI_AUTUMN_CAMPAIGN", false);
            editor.apply();
        }
        // Deep-link routing uses the host and the path segments. Any exception while routing, such
        // as a path with no segments, falls back to the main screen.
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData!=null) {
           try {

                List linkSegments = appLinkData.getPathSegments();
                System.out.println("################ LINK linkSegments: "+linkSegments);
                String secondlastSeg = (String) linkSegments.get(0);
                System.out.println("################ LINK secondlastSeg: "+secondlastSeg);

                // For the news host the first segment is the article id, so a path "/57" calls
                // getNews(57). A segment that is not a number throws NumberFormatException and
                // lands in the fallback.
                if (appLinkData.getHost().equals("news.app.example")) {
                    getNews(Integer.parseInt(secondlastSeg));
                } else {
                    // On other hosts, a path "/reports/abc" opens report "abc" from the last
                    // segment. Any other first segment is treated as a user tag.
                    if ( secondlastSeg.equals("reports")) {
                        getReport(appLinkData.getLastPathSegment(), null,null);
                    } else {
                        SocialUtils.OpenUserFromTag(LaunchLoadingActivity.this, secondlastSeg);
                    }
                }


            } catch ( Exception e){
                Intent intent = new Intent(LaunchLoadingActivity.this, MainActivity.class);
                intent.putExtra("SHOW_PROFILE_PROMPT",showProfilePrompt);
                startActivity(intent);
                finish();
           }
        } else {
            // Notification launches route by their type. Other launches count a discover open and
            // go to the main screen.
            if(startNotifications){
                startNotifications();
            } else {
                Utils.updateDiscoverCount(LaunchLoadingActivity.this,R.string.discover_open_count_shared_key,3);
                Intent intent = new Intent(LaunchLoadingActivity.this, MainActivity.class);
                intent.putExtra("SHOW_PROFILE_PROMPT",showProfilePrompt);
                startActivity(intent);
                finish();
            }
        }

    }
    /**
     * Maps each notification type to a destination. Report and comment types open the post through
     * getReport with whichever comment and parent ids apply. "type-2" shows a pop-up on the main
     * screen, and unknown types open the main screen. A missing required id throws
     * NullPointerException here.
     */
    private void startNotifications() {
        String type = extras.get("type").toString();
        switch (type) {
            case "REPORT TO MENTION":
            case "LIKE MILESTONE":
                getReport(extras.get("report_id").toString(), null, null);
                break;
            case "COMMENT LIKE MILESTONE":
                getReport(extras.get("report_id").toString(), extras.get("comment_id").toString(), null);
                break;
            case "COMMENT TO PARENT":
                getReport(extras.get("report_id").toString(), extras.get("comment_id").toString(), extras.get("parent_id").toString());
                break;
            case "COMMENT TO AUTHOR":
            case "COMMENT TO MENTION":
                // For these two types the parent id is optional. Without it, the post opens with
                // the comment on top but no reply thread.
                if (extras.get("parent_id")==null) {
                    getReport(extras.get("report_id").toString(), extras.get("comment_id").toString(), null);
                }else {
                    getReport(extras.get("report_id").toString(), extras.get("comment_id").toString(), extras.get("parent_id").toString());
                }

                break;
            // The pop-up text is copied from title, body and url. If one is missing, toString
            // throws and the keys after it are skipped, but the main screen still opens.
            case "type-2":
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("SHOW_POP_UP",true);
                try {
                    intent.putExtra("NOTI_TITLE",extras.get("title").toString());
                    intent.putExtra("NOTI_BODY",extras.get("body").toString());
                    intent.putExtra("NOTI_URL",extras.get("url").toString());
                } catch (Exception ignored){}
                startActivity(intent);
                finish();
              break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                finish();
        }
    }

    /**
     * Returns the field's Boolean value. A missing field, a null value or a non-Boolean value all
     * give false.
     */
    private Boolean tryToGetBool(String key, DocumentSnapshot documentSnapshot){
        Boolean temp = Boolean.valueOf(false);
        try {
            temp = (Boolean)documentSnapshot.get(key);
            if ( temp!=null ) {
                return temp;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the active network reported by ConnectivityManager. No active network or one that is
     * not connected gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the connection-error screen and finishes this activity.
     */
    private void networkError() {
        Intent intent = new Intent(this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Hides the spinner. Offline it shows the connection-error screen. Online it shows the log-out
     * button and a generic toast and leaves the user on this screen.
     */
    private void handleError(String error) {
        ProgressBar progressBar = findViewById(R.id.view_stock_progressBar);
        progressBar.setVisibility(View.GONE);
        if ( !isNetworkAvailable() ) {
            networkError();
        } else {
            log_out_btn.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(),getString(R.string.unexpected_error),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the error screen for declined terms and finishes this activity.
     */
    private void disagree(){
        Intent intent = new Intent(this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_disagree));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Requires terms acceptance before continuing. A verified user goes on to refreshPrefrences.
     * Otherwise the user goes to login if onboarding is done, or to onboarding when online, or to
     * the connection-error screen when offline.
     */
    private void check_terms(boolean v_user, FirebaseUser currentUser){
        SharedPreferences shared_terms = getSharedPreferences(getString(R.string.terms_condition_pref), MODE_PRIVATE);
        boolean terms_and_conditions = shared_terms.getBoolean(getString(R.string.agreed_shared_key),false);

        if (!terms_and_conditions){
            View checkBoxView = View.inflate(this, R.layout.terms_checkbox, null);
            CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.terms_condition_checkbox);
            TextView t_c_message = checkBoxView.findViewById(R.id.terms_condition_message);
            t_c_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(LaunchLoadingActivity.this, TCActivity.class);
                    startActivity(intent);
                }
            });
            checkBox.setText(getString(R.string.i_have_read_t_c));

            // The dialog cannot be dismissed, and Agree stays disabled until the box is ticked.
            // Opening the terms text starts TCActivity without leaving this screen.
            AlertDialog dialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.terms_and_condition))
                    .setView(checkBoxView)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.agree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences.Editor editor = shared_terms.edit();
                            editor.putBoolean(getString(R.string.agreed_shared_key), true);
                            // commit writes the agreement synchronously, so it is on disk before
                            // this activity navigates away and finishes.
                            editor.commit();

                            if (v_user) {
                                refreshPrefrences(currentUser, true);
                            } else {
                                SharedPreferences shared_onBoarding = getSharedPreferences(getString(R.string.on_boarding_pref), MODE_PRIVATE);
                                Boolean done_on_boarding = shared_onBoarding.getBoolean(getString(R.string.done_on_boarding_shared_key), false);
                                if (done_on_boarding) {
                                    startActivity(new Intent(LaunchLoadingActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    if ( !isNetworkAvailable() ) {
                                        networkError();
                                    } else {
                                        Intent intent = new Intent(LaunchLoadingActivity.this, OnBoardNewActivity.class);
                                        // After a fresh acceptance onboarding gets TYPE "intro".
                                        // The already-agreed branch below passes FROM
                                        // "LaunchLoading" instead.
                                        intent.putExtra("TYPE","intro");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.disagree), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            disagree();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // A cancel is treated the same as declining.
                            disagree();
                        }
                    }).create();

            dialogBuilder.show();
            // AlertDialog buttons exist only after show(), so the lookup comes after show.
            // buttonNo holds the positive Agree button, which the checkbox listener below enables
            // and disables.
            Button buttonNo = dialogBuilder.getButton(DialogInterface.BUTTON_POSITIVE);
            buttonNo.setEnabled(false);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        buttonNo.setEnabled(true);
                    } else {
                        buttonNo.setEnabled(false);
                    }
                }
            });
        } else {
            // When the terms were already accepted, routing is the same as after a fresh
            // acceptance except for the onboarding extra.
            if (v_user) {
                refreshPrefrences(currentUser, true);
            } else {
                SharedPreferences shared_onBoarding = getSharedPreferences(getString(R.string.on_boarding_pref), MODE_PRIVATE);
                Boolean done_on_boarding = shared_onBoarding.getBoolean(getString(R.string.done_on_boarding_shared_key),false);
                if (done_on_boarding){
                    startActivity(new Intent(LaunchLoadingActivity.this, LoginActivity.class));
                    finish();
                } else {
                    if ( !isNetworkAvailable() ) {
                        networkError();
                    } else {
                        Intent intent = new Intent(LaunchLoadingActivity.this, OnBoardNewActivity.class);
                        intent.putExtra("FROM","LaunchLoading");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }

    }

    /**
     * Calls the "getSunriseTime" callable with no data and maps its result to the returned data
     * map.
     */
    private Task<Map<String, Object>> getSunriseFunction() {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("getSunriseTime")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();

                        return result;
                    }
                });
    }

    /**
     * Shows a single-choice language picker that cannot be dismissed, preselected from the device
     * language. Continue applies the choice, stores it in LANGUAGE_SELECTED_PREF and proceeds with
     * languageIsSeletced.
     */
    public void showLanguageAlertDialog() {
        final String[] listItems = new String[]{"Deutsch", "English", "Español", "Français", "Indonesian", "Italiano", "한국어" , "Nederlands", "Polskie", "Português (Portugal)", "Português (Brazilian)", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Türkçe"};
        String locale_language = Locale.getDefault().getLanguage();
        // Example: a device language "fr" preselects index 3. A language not in language_codes,
        // such as "pt" (whose entries carry a region), preselects index 0.
        int selected_lang = isLanguagePresent(locale_language);
        selected_language_number = selected_lang;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.language));
        builder.setCancelable(false);
        builder.setSingleChoiceItems(listItems, selected_lang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selected_language_number = i;

            }
        });
        builder.setPositiveButton(getString(R.string.continue_), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String lang = language_codes[selected_language_number];
                if (lang.equals("pt-rPT")) {
                    setLocale(LaunchLoadingActivity.this, "pt", "PT");
                }else if (lang.equals("pt-rBR")) {
                    setLocale(LaunchLoadingActivity.this, "PT", "BR");
                }else{
                    setLocale(LaunchLoadingActivity.this, language_codes[selected_language_number]);
                }


                SharedPreferences.Editor editor = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE).edit();
                editor.putBoolean("IS_LANGUAGE_SELECTED",true);
                editor.putString("LANGUAGE_SELECTED",language_codes[selected_language_number]);
                editor.apply();

                // alertDialog holds the dialog created below so this handler can dismiss it once
                // the choice is saved.
                alertDialog.dismiss();

                languageIsSeletced();
            }
        });


        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Returns the index of the first exact match in language_codes, or 0 when nothing matches,
     * which selects the first entry.
     */
    int isLanguagePresent(String code) {
        for( int i = 0; i < language_codes.length; i++ ) {
            if(language_codes[i].equals(code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Copies the current configuration, sets the JVM default locale and updates the base context's
     * resources. Strings loaded afterwards use the new locale, but views already inflated keep the
     * text they have.
     */
    private static void setLocale(Activity activity, String languageCode)
    {
        Locale locale = new Locale(languageCode);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Same as above with a country. The Locale constructor lowercases the language, so "PT" and
     * "pt" give the same locale.
     */
    private static void setLocale(Activity activity, String languageCode, String countryCode)
    {
        Locale locale = new Locale(languageCode, countryCode);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * The dialog cannot be dismissed. Restart calls completeUpdate, which installs the downloaded
     * update and restarts the app.
     */
    private void showDialogForCompleteUpdate () {

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_updated))
                .setMessage(getString(R.string.app_updated_msg))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.restart), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       appUpdateManager.completeUpdate();
                    }
                }).create().show();
    }

    /**
     * Fetches the device messaging token and passes it to updateUser. A failure is only printed.
     */
    private void updateFCMIDAndSubAll(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (!task.isSuccessful()) {
                            System.out.println( "################################ Fetching FCM registration token failed" + task.getException());
                            return;
                        }else {
                            String token = task.getResult();
                            updateUser(token);
                        }
                    }
                });
    }

    /**
     * Subscribes the device to the "ALL-DEVICES" topic and prints the result.
     */
    private void subscribeToAll(){
        FirebaseMessaging.getInstance().subscribeToTopic("ALL-DEVICES")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            System.out.println( "################################ subscription failed" + task.getException());
                        }else {
                            System.out.println( "################################ subscription success");
                        }
                    }
                });
    }

    /**
     * Sends the JSON to the "updateHasuraUser" callable. A failed call makes getResult throw, so
     * the failure passes on to the returned task.
     */
    private Task<String> updateUserFunction(JSONObject json) {

        return FirebaseFunctions.getInstance()
                .getHttpsCallable("updateHasuraUser")
                .call(json)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {

                        return task.getResult().getData().toString();
                    }
                });
    }

    /**
     * Uploads the messaging token. The outcome is handled only while this activity is at least
     * RESUMED, so a result that arrives after navigation is ignored. A failure is reported through
     * handleTaskUnsuccessful with code 9.
     */
    private void updateUser(String fcmToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("fcm_token", fcmToken);
        } catch(Exception e ){
            System.out.println("###############################: exception"+e);
        }

        updateUserFunction(json)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if ( getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.RESUMED )) {
                            if (!task.isSuccessful()) {
                                Exception e = task.getException();
                                System.out.println("######################### fcm failed: "+e.getStackTrace());

                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();
                                    System.out.println("######################### fcm fail code: "+code);
                                    System.out.println("######################### fcm fail details: "+details);

                                }

                                handleTaskUnsuccessful("9", task);
                            }
                            else {
                                System.out.println("######################### fcm : "+task.toString());
                                String result = task.getResult();
                                System.out.println("######################### fcm reuslt: "+result);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches one report by id and opens it in ViewPostActivity, with like count and liked state.
     * A comment id puts that comment on top, and a parent id opens its reply thread. An empty
     * result opens the main screen, and errors only show a toast, leaving this screen open.
     */
    private void getReport(String report_ID, String commentID, String parentCommentID){

        SharedPreferences socialPrefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        String hasura_uid = socialPrefs.getString(getString(R.string.hasura_uid_shared_key), "");

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasura_auth_token) {
                ApolloConnector.setupApollo(hasura_auth_token).query(GetReportsByIdsQuery.builder().userID(hasura_uid).feedIds(Arrays.asList(report_ID)).build())
                        .enqueue(new ApolloCall.Callback<GetReportsByIdsQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetReportsByIdsQuery.Data> response) {
                                Log.d("###GetReport", "Hasura Response: "+response);

                                if (!response.hasErrors()){

                                    try {
                                            // view_reports can be empty when the report does not
                                            // exist. Any exception in building the intent is
                                            // caught and shown as a toast.
                                            List<GetReportsByIdsQuery.View_report> reports = response.getData().view_reports();

                                        if (reports.size() > 0) {


                                            Intent intent = new Intent(LaunchLoadingActivity.this, ViewPostActivity.class);
                                            intent.putExtra("FEED_ITEM",new Gson().toJson(reports.get(0)));
                                            intent.putExtra("LIKES_COUNT",reports.get(0).reportLikes_aggregate.aggregate.count);
                                            // The post counts as liked when reportLikes has at
                                            // least one entry.
                                            intent.putExtra("LIKED",(reports.get(0).reportLikes.size() > 0 ? true :false));

                                            if ( commentID != null ) {
                                                intent.putExtra("REPLACE_TOP_COMMENT",true);
                                                intent.putExtra("TOP_COMMENT_ID",commentID);
                                            }

                                            if ( parentCommentID != null ) {
                                                intent.putExtra("SHOW_REPLIES",true);
                                                intent.putExtra("PARENT_COMMENT_ID",parentCommentID);
                                            }

                                            startActivity(intent);
                                            finish();

                                        } else {
                                            showToastOnMainThread(getString(R.string.oops_report_not_available));
                                            Intent intent = new Intent(LaunchLoadingActivity.this, MainActivity.class);
                                            intent.putExtra("SHOW_PROFILE_PROMPT",false);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch ( Exception ignored ) {
                                        showToastOnMainThread(getString(R.string.unexpected_error));
                                    }
                                } else {
                                    showToastOnMainThread(getString(R.string.unexpected_error));
                                }
                            }
                            @Override public void onFailure(@NotNull ApolloException e) {
                                Log.d("###GetReporte", "Hasura Exception "+e.getMessage(), e);
                                showToastOnMainThread(getString(R.string.unexpected_error));
                            }
                        });
            }
        });
    }

    /**
     * Fetches one news article by id for the user's language and pro tier and opens it in
     * ViewNewsActivity. An empty result opens NewsActivity, and errors only show a toast.
     */
    private void getNews(int article_ID){

        SharedPreferences socialPrefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        String hasura_uid = socialPrefs.getString(getString(R.string.hasura_uid_shared_key), "");

        SharedPreferences social_languag_shared_pref = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        String lang_set = social_languag_shared_pref.getString("LANGUAGE_SELECTED","en");
        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        boolean activeSub = pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);

        String pro_feild = "non-pro";
        if(activeSub) pro_feild = "pro";

        String finalPro_feild = pro_feild;
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
                    @Override
                    public void onComplete(String hasura_auth_token) {
                        ApolloConnector.setupApollo(hasura_auth_token).query(GetNewsArticleByArticleIdQuery.builder()
                                .is_pro(finalPro_feild)
                                .myUserID(hasura_uid)
                                .lang(lang_set)
                                .articleID(article_ID)
                                .build())
                                .enqueue(new ApolloCall.Callback<GetNewsArticleByArticleIdQuery.Data>() {
                                    @Override
                                    public void onResponse(@NotNull Response<GetNewsArticleByArticleIdQuery.Data> response) {
                                        Log.d("###GetReport", "Hasura Response: "+response);

                                        if (!response.hasErrors()){

                                            try {
                                                List<GetNewsArticleByArticleIdQuery.New> news = response.getData().news();

                                                if (news.size() > 0) {

                                                    String date = news.get(0).updated_on.toString();
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                                                    Date mDate = sdf.parse(date);
                                                    // The update time is shown relative to now in whole
                                                    // minutes or larger units.
                                                    String updated_date = (String) DateUtils.getRelativeTimeSpanString(mDate.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
                                                    Calendar calendar = Calendar.getInstance();
                                                    calendar.setTime(mDate);
                                                    Timestamp article_timestamp = new Timestamp(mDate);
                                                    long article_updated = article_timestamp.getSeconds();

                                                    Intent intent = new Intent(LaunchLoadingActivity.this, ViewNewsActivity.class);
                                                    intent.putExtra("NEWS_ITEM",new Gson().toJson(news.get(0)));
                                                    intent.putExtra("UPDATED_DATE_FORMATTED",updated_date);
                                                    intent.putExtra("IS_READ",false);
                                                    // ID_UPDATED joins the article id and the update
                                                    // time in seconds. Example: article 57 updated at
                                                    // second 1000 gives "57_1000".
                                                    intent.putExtra("ID_UPDATED",article_ID+"_"+article_updated);
                                                    intent.putExtra("ITEM_POSITION",0);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    showToastOnMainThread(getString(R.string.unexpected_error));
                                                    Intent intent = new Intent(LaunchLoadingActivity.this, NewsActivity.class);
                                                    intent.putExtra("SHOW_PROFILE_PROMPT",false);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            } catch ( Exception ignored ) {
                                                showToastOnMainThread(getString(R.string.unexpected_error));
                                            }
                                        } else {
                                            showToastOnMainThread(getString(R.string.unexpected_error));
                                        }
                                    }
                                    @Override public void onFailure(@NotNull ApolloException e) {
                                        Log.d("###GetNews", "Hasura Exception "+e.getMessage(), e);
                                        showToastOnMainThread(getString(R.string.unexpected_error));
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Apollo callbacks may run off the main thread, so toasts are posted through runOnUiThread.
     */
    private void showToastOnMainThread(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LaunchLoadingActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
