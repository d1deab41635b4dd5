/*
 * Signs a user in with email and password or with a Google account through Firebase Auth, then
 * fills local state and moves to the next screen. The email path checks verification and opens
 * LaunchLoadingActivity or the verify-email error screen. The Google path is a chain of
 * asynchronous callbacks: refreshPrefrences reads the user document, setPrefLogin caches it in
 * SharedPreferences and reads the coinsSchedule document, an optional profile update runs,
 * getNewsAndSun sets the news flag and the daily reset, and a forced ID-token refresh chooses
 * between updateNameAndTag and startMainWithoutDiscovery, both of which open MainActivity. Fields
 * such as active, user_updated, dailyTokensMax, current_profile_version, db and defAvatarUrl are
 * written early in that chain and read later, so the steps must keep their order. Failures go
 * through handleError, which shows the connection error screen when offline and a toast otherwise.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements FAAFragment.BottomSheetListener {
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent;
     * onActivityResult acts only on results that carry this same value.
     */
    private int RC_SIGN_IN = 7;
    private String TAG = "LoginActivity";
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Written to the discovery-access preference in setPrefLogin and checked after the token
     * refresh to choose between loading the user profile and startMainWithoutDiscovery(false);
     * refreshPrefrences sets it to true again for each existing user document.
     */
    Boolean discoveryAccess = true;
    /**
     * UID of the Google-signed-in user, set in refreshPrefrences and later used as the prefix of
     * the per-user last-news-read key.
     */
    String userUID;
    /**
     * Daily token ceiling from the coinsSchedule document; getNewsAndSun writes it as the new
     * free-coin balance when the daily reset applies.
     */
    long dailyTokensMax;
    /**
     * Profile version stored on the user document, defaulting to 0 when absent; a lower value than
     * the schedule's latest_profile_version triggers the profile update call.
     */
    long current_profile_version = 0;
    /**
     * Last update time of the user document, or a fixed fallback timestamp when the field is
     * missing or not a Timestamp; its seconds are compared with the sunrise time to decide the
     * daily reset.
     */
    Timestamp user_updated;
    /**
     * Whether the subscription status on the user document is true; it feeds the stored pro flags,
     * the news product filter and the dark-theme check.
     */
    Boolean active = false;
    FirebaseAuth auth;
    FirebaseFirestore db;
    ProgressBar progressBar;
    /**
     * Theme name read in onCreate before any layout is inflated; setPrefLogin compares it with the
     * user's entitlements to decide whether to reset the stored theme.
     */
    String current_theme;
    Button resend_mail;
    /**
     * Email kept for a later resend after a verification mail could not be sent.
     */
    String resend_email_text;
    /**
     * Fallback avatar address; setPrefLogin replaces it with a random entry from discover_avatars,
     * and it is written to the social preferences whenever no profile data is available.
     */
    private String defAvatarUrl = "https://cdn.app.example/avatars/defaults/buzz.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces night mode for this activity only, whatever the system setting is.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // The theme is read by name from THEME_PREF (default AppTheme) and resolved to a style id
        // with getIdentifier; setTheme must run before setContentView so the layout is inflated
        // with that theme.
        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme,"style", getPackageName()));
        Utils.checkLanguageSelected(this);

        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        progressBar = findViewById(R.id.login_progressBar);
        // The cast is needed because Utils.setSplashIcon takes an ImageView and findViewById is
        // called here without a type argument.
        Utils.setSplashIcon(LoginActivity.this, (ImageView)findViewById(R.id.splash_image));

        //hide status bar
        if (Build.VERSION.SDK_INT < 16) {
            // Below API 16 the status bar is hidden with a window flag; newer releases use the
            // system UI visibility flag on the decor view instead.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        //init firebase
        auth = FirebaseAuth.getInstance();

        auth.getCurrentUser();

        Button signup = findViewById(R.id.signup_button);
        // Opens registration on top of this activity without finishing it, so Back returns to the
        // login screen.
        signup.setOnClickListener(v -> {
            Intent signup1 = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(signup1);
        });
        // These inputs are effectively final locals captured by the click lambdas below, which
        // read their text at click time.
        TextInputEditText inputEmail = findViewById(R.id.login_email_text);
        TextInputEditText inputPassword = findViewById(R.id.login_password_text);

        Button buttonLogin = findViewById(R.id.login_button);
        // Checks run in order: connectivity first (a dialog, not a toast), then email format, then
        // a non-empty password; only when all pass is the progress bar shown and the sign-in
        // request sent.
        buttonLogin.setOnClickListener(v -> {
            if (!isNetworkAvailable()){
                mustHaveInternetDialog();
            }else{
                // Only the email is trimmed; the password is sent exactly as typed, so leading or
                // trailing spaces count.
                final String email = inputEmail.getText().toString().trim();
                final String password = inputPassword.getText().toString();

                if (!isValidEmail(email)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);

                // Passing this activity to addOnCompleteListener scopes the callback to the
                // activity, so it is removed when the activity stops.
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // A failed sign-in with a password under six characters gets an
                                // inline field error; longer passwords get a generic failure
                                // toast. Both branches hide the progress bar because the request
                                // is over.
                                if (!task.isSuccessful()) {
                                    if (password.length() < 6) {
                                        inputPassword.setError(getString(R.string.minimum_password));
                                        progressBar.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(LoginActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Success continues to the verification check, which requires
                                    // the current user set by this sign-in.
                                    checkIfEmailVerified(email);
                                }
                            }
                        })
                        .addOnFailureListener(e -> {
                        });
            }

        });

        //google login
        Button buttonGoogle = findViewById(R.id.google_login_button);
        // Options are built on each click, requesting an ID token for the web client id plus the
        // email; firebaseAuthWithGoogle needs that ID token to build the Firebase credential.
        buttonGoogle.setOnClickListener(v -> {
            // Configure Google Sign In
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            // The result comes back in onActivityResult under RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });

        TextView terms_check = findViewById(R.id.terms_condition);
        terms_check.setOnClickListener(v -> {
            check_terms();
        });

        TextView forgot_pass = findViewById(R.id.login_forgot_pass);
        // Password reset needs only a well-formed email in the field; the password input is
        // ignored here.
        forgot_pass.setOnClickListener(v -> {
            String email = inputEmail.getText().toString().trim();
            if (!isValidEmail(email)) {
                Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                return;
            }
            // On success the user is sent to ErrorsActivity with the forgot-password message and
            // the email, and this activity finishes so Back does not return to the login form.
            FirebaseAuth.getInstance().sendPasswordResetEmail(email).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (task.isSuccessful()) {
                        Intent errorIntent = new Intent(LoginActivity.this, ErrorsActivity.class);
                        errorIntent.putExtra("ERROR_TYPE", getString(R.string.forgot_password_error));
                        errorIntent.putExtra("EMAIL", email);
                        startActivity(errorIntent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }
                }
            }).addOnFailureListener(e -> {
                // Offline failures open the connection error screen; an unknown account shows a
                // specific toast; anything else goes to handleError, with a leading 2 on the
                // printed message to set this call site apart from the other numbered calls.
                if (!isNetworkAvailable()){
                    networkError();
                }else {
                    if (e instanceof FirebaseAuthInvalidUserException) {
                        Toast.makeText(LoginActivity.this, getString(R.string.no_account), Toast.LENGTH_SHORT).show();
                    } else {
                        handleError("2" + e.getMessage());
                    }
                }
            });
        });

        TextView instructions = findViewById(R.id.login_why);
        // Opens FAAFragment as a bottom sheet, passing the name of the text to show in the
        // TEXT_RESOURCE argument.
        instructions.setOnClickListener(view -> {
            FAAFragment faa = new FAAFragment();
            Bundle bundle = new Bundle();
            bundle.putString("TEXT_RESOURCE", "why_register");
            faa.setArguments(bundle);
            faa.show(getSupportFragmentManager(), "Answer");
        });
    }

    @Override
    public void onButtonClicked(String text) {
    }

    /**
     * Only results for RC_SIGN_IN are handled; getResult throws ApiException when the Google
     * sign-in failed or was dismissed, which the catch turns into a toast while the progress bar
     * stays hidden.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The progress bar is shown only after Google returns an account, since the
                // Firebase step that follows is the slow part.
                progressBar.setVisibility(View.VISIBLE);
                Log.d("Login Activity", "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("Login Activity", "Google sign in failed", e);

                Toast.makeText(this, "gmail fail"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a Firebase credential from the Google ID token alone (the access token argument is
     * null) and signs in with it. On success the toast is shown and refreshPrefrences starts the
     * data-loading chain with the new user.
     */
    private void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            Toast.makeText(LoginActivity.this, getString(R.string.successfully_logged_in), Toast.LENGTH_SHORT).show();
                            refreshPrefrences(mAuth.getCurrentUser());
                        } else {
                            Toast.makeText(LoginActivity.this, getString(R.string.signin_failed), Toast.LENGTH_SHORT).show();
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                        }
                    }
                }).addOnFailureListener(e -> {
                    // On failure both listeners run, so the user sees the sign-in failed toast and
                    // then either the unexpected-error toast or the connection screen from
                    // handleError.
                    handleError("3"+e.getMessage());
                });
    }

    /**
     * Expects a signed-in current user, which holds because it is only called after a successful
     * email sign-in.
     */
    private void checkIfEmailVerified(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();

        // A verified user goes on to LaunchLoadingActivity; this activity is not finished in that
        // branch, and the progress bar is left as it was.
        if (user.isEmailVerified()) {
            Toast.makeText(this, getString(R.string.successfully_logged_in), Toast.LENGTH_SHORT).show();
            Intent launch = new Intent(this, LaunchLoadingActivity.class);
            startActivity(launch);
        }else {
            // email is not verified, so prompt the message to the user
            Toast.makeText(this, getString(R.string.verify_email_heading), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

            // An unverified user is sent to ErrorsActivity with the verify-email message and their
            // address, and this activity finishes.
            Intent errorIntent = new Intent(LoginActivity.this, ErrorsActivity.class);
            errorIntent.putExtra("ERROR_TYPE", getString(R.string.verify_email));
            errorIntent.putExtra("EMAIL", email);
            startActivity(errorIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * Sends a verification mail to the current user. On success it shows a toast and opens the
     * verify-email screen, finishing this activity. On cancel or failure it stores the email in
     * resend_email_text, shows the resend button, and shows either the connection screen or a
     * try-later toast depending on connectivity.
     */
    private void sendVerificationEmail(String email) {
        FirebaseAuth.getInstance()
                .getCurrentUser()
                .sendEmailVerification()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(
                                    LoginActivity.this,
                                    getString(R.string.verification_email_sent),
                                    Toast.LENGTH_SHORT
                            ).show();
                            progressBar.setVisibility(View.GONE);

                            Intent errorIntent = new Intent(LoginActivity.this, ErrorsActivity.class);
                            errorIntent.putExtra("ERROR_TYPE", getString(R.string.verify_email));
                            errorIntent.putExtra("EMAIL", email);
                            startActivity(errorIntent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else if (task.isCanceled()) {
                            resend_email_text = email;
                            resend_mail.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            if (!isNetworkAvailable()){
                                networkError();
                            }else {
                                Toast.makeText(
                                        getApplicationContext(),
                                        getString(R.string.try_verify_after_sometime),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    System.out.println("######################"+e.getMessage());
                    resend_email_text = email;
                    resend_mail.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    if (!isNetworkAvailable()){
                        networkError();
                    }else {
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.try_verify_after_sometime),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
        });
    }

    /**
     * Loads users/{uid} from Firestore. An existing document is read field by field with defaults;
     * a missing one is created with starter values; either way setPrefLogin is called next. db is
     * assigned here before setPrefLogin uses it for the schedule read.
     */
    private void refreshPrefrences(FirebaseUser currentUser) {
        userUID = currentUser.getUid();
        db = FirebaseFirestore.getInstance();
        db.collection("users").document(userUID)
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            // These casts leave null when a field is missing; the values are
                            // unboxed to long when passed to setPrefLogin.
                            Long coins = (Long) document.get("coins");
                            Long freeCoins = (Long) document.get("free_coins");
                            // tryToGetBool turns a missing, null or non-boolean field into false,
                            // so these two are never null.
                            Boolean skipWater = tryToGetBool("skip_water", document);
                            Boolean extendedRadius = tryToGetBool("extended_radius", document);
                            discoveryAccess = true;
                            Boolean retro = Utils.tryToGetThemeBool("retro", document);
                            Boolean insideJob = Utils.tryToGetThemeBool("inside_job", document);
                            try {
                                // A missing field gives null and a wrong type throws
                                // ClassCastException; both cases fall back to the same fixed
                                // timestamp.
                                user_updated = (Timestamp) document.get("updated");
                                if (user_updated == null){
                                    user_updated = new Timestamp(1609822346, 621000000);
                                }
                            }catch (Exception e){
                                user_updated = new Timestamp(1609822346, 621000000);
                            }
                            try{
                                // A missing field makes the cast yield null, and unboxing null
                                // into the long field throws NullPointerException, which the catch
                                // turns into 0.
                                current_profile_version = (Long) document.get("current_profile_version");
                            }catch (Exception e){
                                current_profile_version = 0;
                            }
                            try {
                                // subscriptions.status decides active; a missing map throws on get
                                // and lands in the catch, and a missing status gives null, so both
                                // end as false.
                                Map subs_map = (Map) document.get("subscriptions");
                                active = (Boolean) subs_map.get("status");
                                if (active == null){
                                    active = false;
                                }
                            } catch (Exception e) {
                                active = false;
                            }
                            // all_subscriptions stays null when missing: the null map makes
                            // toString throw, the catch logs it, and setPrefLogin then takes its
                            // no-subscriptions branch.
                            Map subs_map = null;
                            try {
                                subs_map = (Map) document.get("all_subscriptions");
                                System.out.println("########### subs map: "+subs_map.toString());
                            } catch (Exception e) {
                                System.out.println("########### error getting subs map: "+e.toString());
                            }
                            setPrefLogin(coins, freeCoins, skipWater, extendedRadius, retro, user_updated, insideJob, subs_map);
                        } else {
                            // No user document yet: one is created with 0 coins and 30 free coins,
                            // and active is reset to false before the local prefs are written.
                            FirebaseFirestore dbFS = FirebaseFirestore.getInstance();
                            Map<String, Object> user_meta = new HashMap<>();
                            active = false;
                            user_meta.put("coins", 0);
                            user_meta.put("free_coins", 30);

                            dbFS.collection("users").document(currentUser.getUid()).set(user_meta)
                                    .addOnSuccessListener(aVoid -> {
                                        // The assignment inside the argument list also sets the
                                        // user_updated field to the fallback timestamp, which
                                        // getNewsAndSun later compares against sunrise.
                                        setPrefLogin(0, 0, false, false, false, user_updated = new Timestamp(1609822346, 621000000), false, null);
                                    })
                                    .addOnFailureListener(e -> {
                                        handleError("4"+e.getMessage());
                                    });
                        }
                    }else if (task.isCanceled()) { handleError("5Task failed");}
                })
                .addOnFailureListener(e -> {
                    handleError("6"+e.getMessage());
                });
    }

    /**
     * Writes coins, entitlements and flags to the main prefs file, resets a theme the user can no
     * longer use, then reads the coinsSchedule document to cache points and token tables and
     * continue the chain. Needs db to have been set by refreshPrefrences.
     */
    private void setPrefLogin(long coins, long freeCoins, boolean skipWater, boolean extendedRadius, boolean retro, Timestamp user_updated, Boolean insideJob, Map subs) {
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit();
        editor.putLong(getString(R.string.owl_shared_key), coins);
        editor.putLong(getString(R.string.daily_owl_shared_key), freeCoins);
        // Only the seconds part is kept; the nanoseconds of the timestamp are dropped.
        editor.putLong("USER_UPDATED_S", user_updated.getSeconds());
        editor.putBoolean(getString(R.string.addon_skipwater_v2), skipWater);
        editor.putBoolean(getString(R.string.addon_extended_radius), extendedRadius);
        editor.putBoolean(getString(R.string.theme_retro), retro);
        editor.putBoolean("HAS_INSIDE_JOB_THEME", insideJob);
        editor.putBoolean(getString(R.string.discovery_access_shared_key), discoveryAccess);
        editor.putBoolean(getString(R.string.pro_sub_active_shared_key), active);
        try{
            if (subs != null){
                // Each subscription key is stored uppercased with its active flag, so a key
                // pro_subscription becomes PRO_SUBSCRIPTION. An entry with no active value makes
                // the Boolean unboxing throw; the catch logs it and any keys already put are still
                // applied below.
                for(Object key : subs.keySet()){
                    Map info = (Map) subs.get(key);
                    editor.putBoolean(key.toString().toUpperCase(), (Boolean) info.get("active"));
                }
                //for pro subs, make sure there is some key
                if (!subs.containsKey("pro_subscription")){
                    // no pro_subscription entry, fall back to the subscription status
                    editor.putBoolean(getString(R.string.pro_sub_shared_key), active);
                }
            }else {
                // With no subscription map, ADDON_333 is stored as false and the pro flag falls
                // back to active.
                editor.putBoolean("ADDON_333", false);
                editor.putBoolean(getString(R.string.pro_sub_shared_key), active);
            }
        }catch (Exception e){
            System.out.println("########### error putting: "+e.toString());
        }
        editor.apply();
        // A stored theme the user is not entitled to is reset to AppTheme: for example
        // DarkAppTheme with active false, or RetroAppTheme with retro false. Only the preference
        // changes; the theme applied in onCreate stays for this screen.
        if((!active && current_theme.equals("DarkAppTheme")) || (!retro && current_theme.equals("RetroAppTheme")) || (!insideJob && current_theme.equals("InsideJobTheme")) ){
            SharedPreferences.Editor theme_editor = getSharedPreferences("THEME_PREF", MODE_PRIVATE).edit();
            theme_editor.putString("CURRENT_THEME", "AppTheme");
            theme_editor.apply();
        }

        db.collection("coinsSchedule").document("info")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        DocumentSnapshot document = task.getResult();
                        if (document.exists()) {
                            // daily_tokens and latest_profile_version are unboxed from Long, so
                            // the document is expected to hold both.
                            dailyTokensMax = (Long) document.get("daily_tokens");
                            long latest_profile_version = (Long) document.get("latest_profile_version");
                            Map points_map = (HashMap) document.get("points");
                            Map tokens_map = (HashMap) document.get("tokens");
                            Gson gson = new Gson();
                            // Gson turns the points and tokens maps into JSON strings because
                            // SharedPreferences cannot store maps.
                            String points_json = gson.toJson(points_map);
                            String tokens_json = gson.toJson(tokens_map);
                            List<String> avatars = (List<String>)  document.get("discover_avatars");
                            Random rd = new Random();
                            // Picks one avatar at random, with each index in the list equally
                            // likely; it is used only when no profile avatar is found later.
                            defAvatarUrl = avatars.get(rd.nextInt(avatars.size()));
                            SharedPreferences.Editor coins_editor = getSharedPreferences(getString(R.string.coins_info_pref_name), MODE_PRIVATE).edit();
                            coins_editor.putString(getString(R.string.points_shared_key), points_json);
                            coins_editor.putString(getString(R.string.tokens_shared_key), tokens_json);
                            coins_editor.putLong(getString(R.string.daily_tokens_max_shared_key), dailyTokensMax);
                            coins_editor.apply();

                            //trigger edit profile, if need be
                            if (current_profile_version < latest_profile_version){
                                // Example: current version 2 and latest 3 runs the profile update
                                // first, which calls getNewsAndSun on success; equal versions go
                                // straight to getNewsAndSun.
                                updateUserProfileHandler();
                            }else{
                                getNewsAndSun();
                            }
                        } else {
                            // A missing schedule document, a cancelled read and a failed read all
                            // end in handleError, which stops the chain here.
                            handleError();
                        }
                    }else if (task.isCanceled()) {
                        handleError();
                    }
                })
                .addOnFailureListener(e -> {
                    handleError();
                });


    }

    /**
     * Finds the newest news item for the user's language and plan to set the news alert, then asks
     * the sunrise function to decide the daily reset, and finally refreshes the ID token to pick
     * the profile path. Reads active, userUID, user_updated and dailyTokensMax, all set earlier in
     * the chain.
     */
    private void getNewsAndSun(){
        //check if any new news
        String product;
        // The product filter is a field name, so subscribed and unsubscribed users match different
        // news documents.
        if (!active) {
            product = "filter.pro.notsubscribed";
        } else {
            product = "filter.pro.subscribed";
        }
        String lang = getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE).getString("LANGUAGE_SELECTED", "en");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // All equality filters plus ordering by updated descending and a limit of 1 give the
        // single most recent matching item.
        db.collection("news-v2")
                .whereEqualTo("lang", lang)
                .whereEqualTo("filter.os.android", true)
                .whereEqualTo(product, true)
                .whereEqualTo("filter.public", true)
                .orderBy("updated", Query.Direction.DESCENDING)
                .limit(1)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()){
                            // The last-read key is prefixed by the UID, so each account on the
                            // device keeps its own read time; 0 when never stored.
                            long lastNewsReadTime = getSharedPreferences(getString(R.string.news_pref_name), MODE_PRIVATE).getLong(userUID+"LAST_NEWS_READ", 0);
                            QuerySnapshot doc_task = task.getResult();
                            List<DocumentSnapshot> snapshotList = doc_task.getDocuments();
                            try {
                                SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.news_pref_name), MODE_PRIVATE).edit();
                                // Example: last read at 100 seconds and news updated at 150 sets
                                // the alert to true. When no news matches, get(0) throws, the
                                // empty catch skips the write, and the alert keeps its previous
                                // value.
                                if (lastNewsReadTime < ((Timestamp) snapshotList.get(0).get("updated")).getSeconds()){
                                    editor.putBoolean(getString(R.string.new_news_alert), true);
                                }else {
                                    editor.putBoolean(getString(R.string.new_news_alert), false);
                                }
                                editor.apply();
                            }catch (Exception e){}
                            // The sunrise call runs after a successful news query whatever the
                            // news outcome; a failed query is handled only by the failure listener
                            // below.
                            getSunriseFunction().addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                                @Override
                                public void onComplete(@NonNull Task<Map<String, Object>> task) {
                                    // The result is acted on only while this activity is at least
                                    // RESUMED; otherwise it is dropped and nothing navigates.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                        if (!task.isSuccessful()) {
                                            handleError();
                                        } else {
                                            try {
                                                JSONObject json = new JSONObject(task.getResult());
                                                // The function answers with code and message;
                                                // message holds the sunrise time in milliseconds.
                                                if (json.getInt("code") == 200) {
                                                    long utcMillis = (long) json.getLong("message");
                                                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit();
                                                    // Example: user_updated at 1000 seconds and sunrise
                                                    // at 2000000 ms (2000 s) means the last update was
                                                    // before sunrise, so free coins are refilled to
                                                    // dailyTokensMax and the max flag is set; otherwise
                                                    // only the flag is cleared.
                                                    if (user_updated.getSeconds() < TimeUnit.MILLISECONDS.toSeconds(utcMillis)) {
                                                        editor.putLong(getString(R.string.daily_owl_shared_key), dailyTokensMax);
                                                        editor.putBoolean(getString(R.string.max_daily_owl_shared_key), true);
                                                    } else {
                                                        editor.putBoolean(getString(R.string.max_daily_owl_shared_key), false);
                                                    }
                                                    editor.apply();
                                                    try {
                                                        subscribeToAll();
                                                    } catch (Exception e) {
                                                    }
                                                    // Passing true forces a fresh ID token instead of a
                                                    // cached one, so the custom claims read below
                                                    // reflect the server's current state.
                                                    auth.getCurrentUser().getIdToken(true).addOnCompleteListener(LoginActivity.this, task1 -> {
                                                        if (!task1.isSuccessful()) {
                                                            handleError();
                                                            return;
                                                        }
                                                        GetTokenResult res = task1.getResult();
                                                        if (discoveryAccess) {
                                                            // When the custom claims map is present, its user
                                                            // id, the raw token and its expiry are saved;
                                                            // updateNameAndTag then loads the profile and
                                                            // registers the messaging token.
                                                            if (res.getClaims().get("https://hasura.io/jwt/claims") != null) {
                                                                Map<String, String> claims = (Map<String, String>) res.getClaims().get("https://hasura.io/jwt/claims");
                                                                String hasura_id = claims.get("x-hasura-user-id").toString();
                                                                Log.d("claims", hasura_id);
                                                                String tokenClaims = res.getToken();
                                                                //store hasura token, id and expiration
                                                                SharedPreferences.Editor hasura_editor = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit();
                                                                hasura_editor.putString(getString(R.string.hasura_token_shared_key), tokenClaims);
                                                                hasura_editor.putString(getString(R.string.hasura_uid_shared_key), hasura_id);
                                                                hasura_editor.putLong(getString(R.string.hasura_token_exp_shared_key), res.getExpirationTimestamp());
                                                                hasura_editor.apply();
                                                                //get name and tag
                                                                updateNameAndTag(hasura_id);
                                                                try {
                                                                    updateFCMIDAndSubAll();
                                                                } catch (Exception e) {
                                                                }
                                                            } else {
                                                                // A signed-in user with no custom claims yet
                                                                // continues without a profile and is shown a prompt
                                                                // to create one.
                                                                startMainWithoutDiscovery(true);
                                                            }
                                                        } else {
                                                            startMainWithoutDiscovery(false);
                                                        }
                                                    });
                                                } else {
                                                    handleError();
                                                }
                                            } catch (Exception e) {
                                                System.out.println("######################### json exception: " + e);
                                                handleError();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                })
                .addOnFailureListener(e -> {
                    System.out.println("######################"+e.getMessage());
                    handleError();
                });
    }

    /**
     * Marks the profile as not created, stores a placeholder name, tag and the fallback avatar,
     * and opens MainActivity with the SHOW_PROFILE_PROMPT extra, finishing this activity.
     */
    private void startMainWithoutDiscovery(Boolean showProfilePrompt) {
        Log.d("######## hasura", "no hasura gg ez");

        SharedPreferences.Editor hasura_editor = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit();
        hasura_editor.putString(getString(R.string.hasura_uid_shared_key), "NOT_CREATED");
        hasura_editor.apply();

        SharedPreferences.Editor social_editor = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE).edit();
        social_editor.putString(getString(R.string.username_shared_key), "Randonaut");
        social_editor.putString(getString(R.string.usertag_shared_key), "randonaut");
        social_editor.putString(getString(R.string.user_display_shared_key), defAvatarUrl);
        social_editor.apply();
        progressBar.setVisibility(View.GONE);
        Intent intentResult = new Intent(LoginActivity.this, MainActivity.class);
        intentResult.putExtra("SHOW_PROFILE_PROMPT", showProfilePrompt);
        startActivity(intentResult);
        finish();
    }

    /**
     * Asks SocialUtils.getHasuraKey for a key, passes the result to ApolloConnector.setupApollo,
     * and queries the user with the given id; the first matching user fills the social prefs
     * before MainActivity opens.
     */
    private void updateNameAndTag(String hasuraID){
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String result) {
                ApolloConnector.setupApollo(result)
                        .query(GetHasuraUserQuery.builder().hasura_id(hasuraID).build())
                        .enqueue(new ApolloCall.Callback<GetHasuraUserQuery.Data>() {
                            @Override
                            public void onResponse(@NotNull Response<GetHasuraUserQuery.Data> response) {
                                Log.d("displayNameAndTag", "Hasura Response: " + response);
                                // View and activity calls are posted with runOnUiThread so they
                                // run on the main thread whichever thread delivers the query
                                // callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            if (response.getData() == null) {
                                                handleError();
                                                return;
                                            }
                                            SharedPreferences.Editor social_editor = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE).edit();
                                            // A found user has name, tag and avatar stored and
                                            // UPDATE_LOCATION set; with no user, a placeholder
                                            // name, an empty tag and the fallback avatar are
                                            // stored. Both branches open MainActivity and finish.
                                            if (response.getData().users.size() > 0) {
                                                GetHasuraUserQuery.User hasura_user = response.getData().users.get(0);
                                                social_editor.putString(getString(R.string.username_shared_key), hasura_user.user_name);
                                                social_editor.putString(getString(R.string.usertag_shared_key), hasura_user.user_tag);
                                                social_editor.putString(getString(R.string.user_display_shared_key), hasura_user.user_display);
                                                //set flag to update location
                                                social_editor.putBoolean("UPDATE_LOCATION", true);
                                            } else {
                                                social_editor.putString(getString(R.string.username_shared_key), "Randonaut");
                                                social_editor.putString(getString(R.string.usertag_shared_key), "");
                                                social_editor.putString(getString(R.string.user_display_shared_key), defAvatarUrl);
                                            }
                                            social_editor.apply();
                                            progressBar.setVisibility(View.GONE);
                                            Intent intentResult = new Intent(LoginActivity.this, MainActivity.class);
                                            startActivity(intentResult);
                                            finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(@NotNull ApolloException e) {
                                Log.d("displayNameAndTag", "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Unlike the success path, a failed query reports without
                                        // checking the lifecycle state.
                                        handleError();
                                    }
                                });
                            }
                });
            }
        });
    }

    /**
     * Calls the updateUserProfile function with no data and casts its data to a map; if the call
     * failed, getResult inside continueWith rethrows, so the returned task fails too.
     */
    private Task<Map<String, Object>> updateUserProfileFunction() {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("updateUserProfile")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        return (Map<String, Object>) task.getResult().getData();
                    }
                });
    }

    /**
     * Waits for the profile update and continues to getNewsAndSun only on code 200; a failed task,
     * another code, or an unreadable result all go to handleError. Ignored when the activity is no
     * longer resumed.
     */
    private void updateUserProfileHandler() {
        updateUserProfileFunction().addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(Task<Map<String, Object>> task) {
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    if (!task.isSuccessful()) {
                        handleError();
                    } else {
                        try {
                            JSONObject json = new JSONObject(task.getResult());
                            if (json.getInt("code") == 200) {
                                getNewsAndSun();
                            } else {
                                handleError();
                            }
                        } catch (Exception e) {
                            System.out.println("######################### json exception: "+e);
                            handleError();
                        }
                    }
                }
            }
        });
    }

    /**
     * Calls the getSunriseTime function with no data; its data must be a map with code and message
     * for getNewsAndSun to read it.
     */
    private Task<Map<String, Object>> getSunriseFunction() {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("getSunriseTime")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        return (Map<String, Object>) task.getResult().getData();
                    }
                });
    }

    /**
     * Returns the boolean field's value, or false when the field is missing, null, or not a
     * boolean. Example: a field holding true gives true; an absent field gives false.
     */
    private Boolean tryToGetBool(String id, DocumentSnapshot document){
        Boolean coin_check = false;
        Boolean bool_coins = false;
        try {
            bool_coins = document.getBoolean(id);
        } catch (Exception e) {
        }
        if (bool_coins != null) {
            coin_check = bool_coins;
        }
        return coin_check;
    }

    /**
     * Reports whether an active network exists and is connected; it does not test that a server
     * can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Replaces this activity with the connection error screen.
     */
    private void networkError(){
        Intent errorIntent = new Intent(LoginActivity.this, ErrorsActivity.class);
        errorIntent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(errorIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Shared failure path: hides the progress bar, prints the tagged message, then shows the
     * connection screen when offline or an unexpected-error toast when online. The toast leaves
     * the user on this screen to retry.
     */
    private void handleError(String message){
        progressBar.setVisibility(View.GONE);
        System.out.println("##################"+message);
        if (!isNetworkAvailable()){
            networkError();
        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the tagged variant, without printing a message.
     */
    private void handleError(){
        progressBar.setVisibility(View.GONE);
        if (!isNetworkAvailable()){
            networkError();
        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows a terms dialog whose Agree button stays disabled until the checkbox is ticked.
     * Agreeing stores the agreed flag; disagreeing opens the disagree error screen.
     */
    private void check_terms() {
        final SharedPreferences pref = getSharedPreferences(getString(R.string.terms_condition_pref), Context.MODE_PRIVATE);
        View checkBoxView = View.inflate(LoginActivity.this, R.layout.terms_checkbox, null);
        CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.terms_condition_checkbox);
        final TextView terms_check = (TextView) checkBoxView.findViewById(R.id.terms_condition_message);
        // The message text opens the full terms screen on top of the dialog.
        terms_check.setOnClickListener(v -> {
            Intent i = new Intent(LoginActivity.this, TCActivity.class);
            startActivity(i);
        });
        checkBox.setText(getString(R.string.i_have_read_t_c));
        AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(getString(R.string.terms_and_condition))
                .setView(checkBoxView)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putBoolean(getString(R.string.agreed_shared_key), true);
                        // commit writes synchronously, so the agreed flag is on disk before the
                        // dialog closes.
                        edit.commit();
                        dialog.dismiss();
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
                        disagree();
                    }
                }).create();
        dialog.show();
        // getButton only returns the button after show() has created it, so this lookup must
        // follow dialog.show().
        final Button buttonNo = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonNo.setEnabled(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    buttonNo.setEnabled(true);
                } else {
                    buttonNo.setEnabled(false);
                }
            }
        });
    }

    /**
     * Sends the user to the error screen with the disagree message and finishes this activity.
     */
    private void disagree(){
        Intent disagreeIntent = new Intent(LoginActivity.this, ErrorsActivity.class);
        disagreeIntent.putExtra("ERROR_TYPE", getString(R.string.error_disagree));
        startActivity(disagreeIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Offline login attempts get this dialog; its only button just dismisses it and leaves the
     * form as it was.
     */
    private void mustHaveInternetDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.no_connection));
        alertDialogBuilder.setMessage(getString(R.string.require_connection));
        alertDialogBuilder.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Fetches the messaging registration token; a failure is printed and stops here, success
     * passes the token to updateUser.
     */
    private void updateFCMIDAndSubAll(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            System.out.println("################################ Fetching FCM registration token failed"+task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        updateUser(token);
                    }
                });
    }

    /**
     * Subscribes this device to the ALL-DEVICES topic; the result is only printed, and failure
     * does not affect login.
     */
    private void subscribeToAll(){
        FirebaseMessaging.getInstance().subscribeToTopic("ALL-DEVICES")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (!task.isSuccessful()) {
                            System.out.println("################################ subscription failed"+task.getException());
                        }else {
                            System.out.println("################################ subscription success");
                        }
                    }
                });
    }

    /**
     * Calls the updateHasuraUser function with the JSON payload and returns its data as a string.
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
     * Sends the messaging token to the server in a fcm_token field. If this activity has moved on
     * by the time the call returns, the result is dropped; otherwise a failure prints the function
     * error code and details and goes to handleError.
     */
    private void updateUser(String fcm_id) {
        JSONObject newUser = new JSONObject();
        try {
            newUser.put("fcm_token", fcm_id);
        } catch (Exception e) {
            System.out.println("###############################: exception"+e);
        }
        System.out.println("###############################: sending"+newUser);
        updateUserFunction(newUser)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            if (!task.isSuccessful()) {
                                Exception e = task.getException();
                                System.out.println("######################### fcm failed: "+e.getStackTrace());
                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();
                                    System.out.println("######################### fcm code: " + code);
                                    System.out.println("######################### fcm details: " + details);
                                }
                                handleError();
                            } else {
                                System.out.println("######################### fcm success: " + task.toString());
                                System.out.println("######################### fcm success reuslt: " + task.getResult());
                            }
                        }
                    }
                });
    }
}
