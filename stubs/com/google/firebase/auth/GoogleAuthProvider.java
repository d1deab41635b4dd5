// Stand-in for Firebase Auth's GoogleAuthProvider: wraps the Google Sign-In stand-in's id token
// ("google:" + email) into a credential that FirebaseAuth.signInWithCredential accepts.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
