// Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth), which can't run here: the sign-in service is not here. The id token is "google:" + email, which the Firebase Auth stand-in accepts as a Google credential.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
