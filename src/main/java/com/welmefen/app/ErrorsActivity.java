/*
 * Shows one of several full-screen error states, picked by comparing the "ERROR_TYPE" string extra
 * with string resources: lost connection, inactive account, purchase processing, unverified
 * e-mail, forgotten password and declined terms. onCreate themes the screen from saved
 * preferences, fills the shared heading, message and button views with the matched case's text,
 * and wires the buttons to that case's action. These actions include retrying into
 * LaunchLoadingActivity, signing out to LoginActivity, resending a verification mail through
 * Firebase, clearing the terms flag, or opening a support page. When a resend fails while offline,
 * networkError restarts this same activity in the connection state, and the overridden finish adds
 * a slide transition to each finish call.
 */
package com.welmefen.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class ErrorsActivity extends AppCompatActivity {

    /**
     * Shared by the retry handler and the Firebase callbacks: it is shown while a retry check or a
     * resend is in flight and hidden again when that ends.
     */
    ProgressBar progressBar;
    /**
     * Assigned only in the verify-email case, yet the callbacks in sendVerificationEmail use it,
     * so a resend relies on that case having run first.
     */
    Button resend_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme name (default "AppTheme") is resolved by name to a style resource id
        // and applied before setContentView, because a theme only affects views inflated after it
        // is set.
        SharedPreferences themesharedPreferences = getSharedPreferences("THEME_PREF",MODE_PRIVATE);
        String current_theme = themesharedPreferences.getString("CURRENT_THEME", "AppTheme");
        int resID = getResources().getIdentifier(current_theme, "style", getPackageName());
        this.setTheme(resID);
        setContentView(R.layout.activity_errors);

        Bundle extras = getIntent().getExtras();
        // A missing extra falls back to "none"; a type matching none of the branches below leaves
        // the layout's own texts and sets no action on the error button.
        String error_type = extras.getString("ERROR_TYPE", "none");

        progressBar = (ProgressBar) findViewById(R.id.error_progressBar);

        final TextView error_btn_msg = (TextView) findViewById(R.id.error_button_message);
        TextView heading = (TextView) findViewById(R.id.error_heading);
        TextView message = (TextView) findViewById(R.id.error_message);

        // Lets a message longer than the view's height be scrolled inside the TextView itself.
        message.setMovementMethod(new ScrollingMovementMethod());

        TextView contact_us_text_btn = (TextView) findViewById(R.id.contact_us_text_btn);
        // The contact link opens the support dialog in every case except purchase processing,
        // which blanks it and makes it unclickable further down.
        contact_us_text_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactDialog(ErrorsActivity.this);
            }
        });

        TextView log_out_button = (TextView) findViewById(R.id.log_out_button);
        log_out_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The completion listener runs whether sign-out succeeds or fails, so the user
                // always lands on LoginActivity, and finish drops this screen from the back stack.
                AuthUI.getInstance()
                        .signOut(ErrorsActivity.this)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                startActivity(new Intent(ErrorsActivity.this, LoginActivity.class));
                                finish();
                            }
                        });
            }
        });

        Button error_button = (Button) findViewById(R.id.error_button);
        // The connection case sets no texts, so the heading and message come straight from the
        // layout; sign-out is hidden because the retry is the only way forward.
        if (error_type.equals(getString(R.string.error_connection))) {
            log_out_button.setVisibility(View.GONE);
            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps the button message for the spinner while checking; the check itself is
                    // synchronous, so the spinner stays up only when the flow moves on.
                    error_btn_msg.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (isNetworkAvailable()) {
                        // A connected network restarts the loading flow, and finishing here keeps
                        // this error screen from sitting underneath it.
                        startActivity(new Intent(ErrorsActivity.this, LaunchLoadingActivity.class));
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();
                    } else {
                        // Still offline: restores the button message, hides the spinner and shows
                        // a toast, so the user can tap again.
                        progressBar.setVisibility(View.GONE);
                        error_btn_msg.setVisibility(View.VISIBLE);
                        Toast.makeText(ErrorsActivity.this, getString(R.string.make_sure_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (error_type.equals(getString(R.string.error_inactive))) {
            heading.setText(getString(R.string.error_inactive_heading));
            message.setText(getString(R.string.error_inactive_message));
            error_btn_msg.setText(getString(R.string.error_inactive_btn_msg));
            error_button.setText(getString(R.string.error_inactive_button));
            log_out_button.setVisibility(View.VISIBLE);
            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (error_type.equals(getString(R.string.error_processing_purchase))) {
            heading.setText(getString(R.string.error_processing_heading));
            message.setText(getString(R.string.error_processing_message));
            error_btn_msg.setText(getString(R.string.error_processing_btn_msg));
            error_button.setText(getString(R.string.error_processing_button));
            // Here the error button itself opens the contact dialog, so the separate contact link
            // is blanked and disabled.
            contact_us_text_btn.setText("");
            contact_us_text_btn.setClickable(false);
            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showContactDialog(ErrorsActivity.this);
                }
            });
        } else if (error_type.equals(getString(R.string.verify_email))) {
            heading.setText(getString(R.string.verify_email_heading));
            Bundle extras2 = getIntent().getExtras();
            String email = extras2.getString("EMAIL", "none");

            // "__" in the message stands for the e-mail address
            message.setText(getString(R.string.verify_email_message).replace("__", email));
            error_btn_msg.setText(getString(R.string.verify_email_btn_msg));
            error_button.setText(getString(R.string.verify_email_button));
            log_out_button.setVisibility(View.VISIBLE);
            resend_email = findViewById(R.id.resend_email_button);
            resend_email.setVisibility(View.VISIBLE);
            resend_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the resend button while a send is pending blocks repeated taps;
                    // sendVerificationEmail's callbacks bring it back and hide the spinner.
                    progressBar.setVisibility(View.VISIBLE);
                    resend_email.setVisibility(View.GONE);
                    sendVerificationEmail();
                }
            });

            // In this case the main button signs out exactly as the log out link does, then opens
            // LoginActivity and finishes.
            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AuthUI.getInstance()
                            .signOut(ErrorsActivity.this)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    startActivity(new Intent(ErrorsActivity.this, LoginActivity.class));
                                    finish();
                                }
                            });
                }
            });
        } else if (error_type.equals(getString(R.string.forgot_password_error))) {
            heading.setText(getString(R.string.forgot_password_heading));
            Bundle extras3 = getIntent().getExtras();
            String email = extras3.getString("EMAIL", "none");

            // Applies the same "__" substitution as the verify-email case, again with "none" when
            // EMAIL is absent.
            message.setText(getString(R.string.forgot_password_message).replace("__", email));
            error_btn_msg.setText(getString(R.string.forgot_password_btn_msg));
            error_button.setText(getString(R.string.forgot_password_button));
            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other login paths, this one does not finish, so the error screen
                    // stays on the back stack behind LoginActivity.
                    startActivity(new Intent(ErrorsActivity.this, LoginActivity.class));
                }
            });
        } else if (error_type.equals(getString(R.string.error_disagree))) {
            heading.setText(getString(R.string.disagree_heading));
            message.setText(getString(R.string.disagree_message));
            error_btn_msg.setText(getString(R.string.disagree_btn_msg));
            error_button.setText(getString(R.string.disagree_button));
            log_out_button.setVisibility(View.GONE);

            error_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commit writes synchronously, so the agreed flag is already stored as false
                    // when LaunchLoadingActivity is started on the next line.
                    SharedPreferences locationPreference = ErrorsActivity.this.getSharedPreferences(getString(R.string.terms_condition_pref), MODE_PRIVATE);
                    SharedPreferences.Editor edit = locationPreference.edit();
                    edit.putBoolean(getString(R.string.agreed_shared_key), false);
                    edit.commit();
                    startActivity(new Intent(ErrorsActivity.this, LaunchLoadingActivity.class));
                }
            });
        }
    }

    /**
     * Every call to finish, including the ones in the click handlers and callbacks, also applies
     * the slide animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null, and the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * With no signed-in user it shows a toast, sends the user to LoginActivity and finishes;
     * otherwise it asks Firebase to send the verification mail asynchronously and reports the
     * outcome through the listeners below.
     */
    private void sendVerificationEmail() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_before_verify), Toast.LENGTH_LONG).show();
            startActivity(new Intent(ErrorsActivity.this, LoginActivity.class));
            finish();
        } else {
            user.sendEmailVerification()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // On success the resend button comes back, so the user can request
                            // another mail later.
                            if (task.isSuccessful()) {
                                Toast.makeText(ErrorsActivity.this, getString(R.string.verification_email_sent), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                                resend_email.setVisibility(View.VISIBLE);
                            } else if (task.isCanceled()) {
                                progressBar.setVisibility(View.GONE);
                                resend_email.setVisibility(View.VISIBLE);
                                // A cancelled send while offline switches to the connection error
                                // screen. Otherwise the user is asked to try again later. A failed
                                // send is handled by the failure listener below.
                                if (!isNetworkAvailable()) {
                                    networkError();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.try_verify_after_sometime), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    System.out.println("######################" + e.getMessage());
                    // Both failure paths first restore the spinner and the resend button, then
                    // choose between the connection error screen and the try-later toast depending
                    // on current connectivity.
                    progressBar.setVisibility(View.GONE);
                    resend_email.setVisibility(View.VISIBLE);
                    if (!isNetworkAvailable()) {
                        networkError();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.try_verify_after_sometime), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Starts a new instance of this activity with the connection error type and finishes the
     * current one, so the current instance does not remain beneath the new one.
     */
    private void networkError() {
        Intent intent = new Intent(ErrorsActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Builds a confirm dialog from string resources: the positive button opens the support page
     * through an ACTION_VIEW intent, which the system hands to a browser, and the negative button
     * just dismisses it.
     */
    private void showContactDialog(AppCompatActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.confirm_contact_us_heading));
        // Html.fromHtml renders any markup in the resource text, such as bold or line breaks,
        // instead of showing raw tags.
        builder.setMessage(Html.fromHtml(activity.getString(R.string.confirm_contact_us)));
        builder.setPositiveButton(activity.getString(R.string.yes_i_need_help), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.alpha.example/portal/en/home"));
                activity.startActivity(browserIntent);
            }
        });

        builder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
