/*
 * Creates an email-and-password account. onCreate applies the saved theme and wires the register
 * button, which checks the address and password locally, then disables itself and shows the
 * progress bar while Firebase creates the account. On success sendVerificationEmail asks for the
 * mail and, whatever its outcome, opens ErrorsActivity with the verify-email type and the address;
 * on failure the button and bar are restored and the error is shown.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Sign-up with email and password. The new account is sent a verification mail, and the
 * verify-email screen follows, as LoginActivity does for an unverified user.
 */
public class RegisterActivity extends AppCompatActivity {
    ProgressBar progressBar;
    Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is stored by style name and resolved to a resource id by that name; it must be
        // set before setContentView so the inflated views use it, and with nothing stored AppTheme
        // is used.
        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_register);

        progressBar = findViewById(R.id.register_progressBar);
        EditText inputEmail = findViewById(R.id.register_email_text);
        EditText inputPassword = findViewById(R.id.register_password_text);
        registerButton = findViewById(R.id.register_button);
        registerButton.setOnClickListener(v -> {
            // Only the email is trimmed; spaces in the password are kept and count toward its
            // length.
            final String email = inputEmail.getText().toString().trim();
            final String password = inputPassword.getText().toString();

            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Toast.makeText(getApplicationContext(), getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty password gets a toast, while one of one to five characters gets an inline
            // error on the field instead.
            if (password.isEmpty()) {
                Toast.makeText(getApplicationContext(), getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                return;
            }
            // The same six-character minimum that LoginActivity reports.
            if (password.length() < 6) {
                inputPassword.setError(getString(R.string.minimum_password));
                return;
            }

            // Disabled while the request runs so a second tap cannot start a second sign-up.
            registerButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            sendVerificationEmail(email);
                        } else {
                            // e.g. an address that already has an account
                            registerButton.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            // The exception or its message may be null, so the generic auth_failed
                            // text is the fallback.
                            String reason = task.getException() != null ? task.getException().getMessage() : null;
                            Toast.makeText(RegisterActivity.this, reason != null ? reason : getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                        }
                    });
        });
    }

    /**
     * The verify-email screen follows either way; it can send the mail again.
     */
    private void sendVerificationEmail(String email) {
        // Runs right after a successful sign-up, when Firebase holds the new account as its
        // current user.
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification()
                .addOnCompleteListener(this, task -> {
                    Toast.makeText(RegisterActivity.this,
                            getString(task.isSuccessful() ? R.string.verification_email_sent : R.string.try_verify_after_sometime),
                            Toast.LENGTH_SHORT).show();
                    Intent errorIntent = new Intent(RegisterActivity.this, ErrorsActivity.class);
                    errorIntent.putExtra("ERROR_TYPE", getString(R.string.verify_email));
                    errorIntent.putExtra("EMAIL", email);
                    startActivity(errorIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing removes this form from the back stack, so Back does not return to
                    // it.
                    finish();
                });
    }
}
