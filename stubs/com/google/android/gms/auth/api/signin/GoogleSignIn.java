// Stand-in for Google Sign-In's GoogleSignIn (play-services-auth), which can't run here: the sign-in service is not
// here. getSignedInAccountFromIntent reads the account from the result intent of the stand-in sign-in activity;
// failures are ApiException from the served play-services-basement (status 12501 SIGN_IN_CANCELLED when the
// result holds no account, INTERNAL_ERROR when there is no result intent).
// Test control (not a library member): signInResult(email) builds the result intent a signed-in user would return.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {
    /** Action of the sign-in intent (no activity in this build answers it; a test does). */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STANDIN_SIGN_IN";
    static final String EXTRA_CALLER = "caller";
    static final String EXTRA_ID_TOKEN = "idTokenRequested";
    static final String EXTRA_EMAIL_REQUESTED = "emailRequested";
    private static final String EXTRA_ACCOUNT_EMAIL = "accountEmail";
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName(), options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) return Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
        String email = data.getStringExtra(EXTRA_ACCOUNT_EMAIL);
        if (email == null || email.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "Sign in cancelled")));
        }
        String id = UUID.nameUUIDFromBytes(("google:" + email).getBytes(StandardCharsets.UTF_8)).toString();
        return Tasks.forResult(new GoogleSignInAccount(id, email, "google:" + email));
    }

    /** Not a library member: the result intent of a sign-in as the Google user with this email (tests, start example). */
    public static Intent signInResult(String email) {
        return new Intent().putExtra(EXTRA_ACCOUNT_EMAIL, email);
    }
}
