// Stand-in for Firebase Auth's AuthCredential (the sign-in service can't be reached here): a provider
// name and the token that provider handed over.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
