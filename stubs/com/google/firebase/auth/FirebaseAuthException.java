// Stand-in for Firebase Auth's FirebaseAuthException: an auth failure with Firebase's error code
// (e.g. ERROR_INVALID_EMAIL, ERROR_WRONG_PASSWORD) and message.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
