// Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth), which can't run here: the sign-in service is not here. Its sign-in intent carries a stand-in action that a test (or the start example) answers with GoogleSignIn.signInResult(email).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    private final String packageName;
    private final GoogleSignInOptions options;

    GoogleSignInClient(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        intent.putExtra(GoogleSignIn.EXTRA_CALLER, packageName);
        intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, options.serverClientId != null);
        intent.putExtra(GoogleSignIn.EXTRA_EMAIL_REQUESTED, options.email);
        return intent;
    }
}
