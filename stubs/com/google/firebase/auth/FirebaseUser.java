// Stand-in for Firebase Auth's FirebaseUser: a view of an account kept by the FirebaseAuth stand-in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    final FirebaseAuth.Account account;

    FirebaseUser(FirebaseAuth.Account account) {
        this.account = account;
    }

    public String getUid() {
        return account.uid;
    }

    public String getEmail() {
        return account.email;
    }

    public boolean isEmailVerified() {
        synchronized (FirebaseAuth.class) {
            return account.verified;
        }
    }

    /** A fresh token when forced or when the held one expires within five minutes. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(FirebaseAuth.token(account, forceRefresh));
    }

    /** Deletes the account (and signs it out); Firebase asks for a sign-in within the last five minutes. */
    public Task<Void> delete() {
        return FirebaseAuth.delete(account);
    }

    /** Records the mail as "verify:<email>"; it counts as followed only through FirebaseAuth.followVerificationMail. */
    public Task<Void> sendEmailVerification() {
        FirebaseAuth.recordMail("verify:" + account.email);
        return Tasks.forResult(null);
    }
}
