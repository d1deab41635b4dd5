// Stand-in for Firebase Auth, whose sign-in service can't be reached here: accounts (email, password,
// uid, verified flag, custom claims) kept in the process, the current user, sign-in with email and
// password or with a Google credential, verification and reset mails recorded, and ID tokens as
// unsigned JWTs (header {"alg":"none","typ":"JWT"}, payload sub, email, email_verified, iat, exp one
// hour ahead, plus the account's custom claims). Errors carry Firebase's codes and messages.
// Deleting an account runs the functions replacement's trigger for it (CloudFunctions.userDeleted) on a
// background thread; the delete task completes once it has run.
// Non-library statics for the functions replacement and tests: setCustomClaims, followVerificationMail,
// sentMails, createAccount, reset.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import backend.functions.CloudFunctions;

/**
 * Keeps all accounts, the current user and sent mails in static fields of this process, so none of
 * them outlive it, whereas Firebase keeps accounts on its servers and the signed-in user on the
 * device; each task returned here is already complete, unlike Firebase's, which finish after the
 * service answers.
 */
public class FirebaseAuth {
    static final class Account {
        final String uid;
        final String email;
        String password;
        boolean verified;
        Map<String, Object> claims = new LinkedHashMap<>();
        GetTokenResult token;
        long signedInAt;
        final FirebaseUser user = new FirebaseUser(this);

        Account(String uid, String email, String password, boolean verified) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.verified = verified;
        }
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s.]+$");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> byEmail = new HashMap<>();
    private static final Map<String, Account> byUid = new HashMap<>();
    private static final List<String> mails = new ArrayList<>();
    private static final Executor TRIGGERS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "auth-triggers");
        t.setDaemon(true);
        return t;
    });
    private static Account current;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (FirebaseAuth.class) {
            return current == null ? null : current.user;
        }
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        notEmpty(email);
        notEmpty(password);
        synchronized (FirebaseAuth.class) {
            Exception bad = checkEmail(email);
            if (bad != null) return Tasks.forException(bad);
            Account a = byEmail.get(key(email));
            if (a == null) return Tasks.forException(noUser());
            if (a.password == null || !a.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            return signedIn(a);
        }
    }

    /** Accepts a GoogleAuthProvider credential whose id token is "google:" + email (the Google Sign-In stand-in's form). */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            String t = credential == null ? null : credential.token;
            if (!GoogleAuthProvider.PROVIDER_ID.equals(credential == null ? null : credential.provider)
                    || t == null || !t.startsWith("google:") || checkEmail(t.substring(7)) != null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired."));
            }
            String email = t.substring(7);
            Account a = byEmail.get(key(email));
            if (a == null) {
                a = add(email, null, true);
            } else if (!a.verified) {
                // Google vouches for the address: Firebase drops the unverified password and verifies the account.
                a.password = null;
                a.verified = true;
            }
            return signedIn(a);
        }
    }

    /** New accounts are unverified and become the current user, as in Firebase. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        notEmpty(email);
        notEmpty(password);
        synchronized (FirebaseAuth.class) {
            Exception bad = checkNew(email, password);
            if (bad != null) return Tasks.forException(bad);
            return signedIn(add(email, password, false));
        }
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        notEmpty(email);
        synchronized (FirebaseAuth.class) {
            Exception bad = checkEmail(email);
            if (bad != null) return Tasks.forException(bad);
            if (!byEmail.containsKey(key(email))) return Tasks.forException(noUser());
            mails.add("reset:" + email);
            return Tasks.forResult(null);
        }
    }

    public void signOut() {
        synchronized (FirebaseAuth.class) {
            current = null;
        }
    }

    // ---- non-library statics (functions replacement, tests, start example) ----

    /** Replaces the account's custom claims; they reach the next fresh ID token. */
    public static synchronized void setCustomClaims(String uid, Map<String, Object> claims) {
        Account a = byUid.get(uid);
        if (a == null) throw new IllegalArgumentException("No user record for uid " + uid);
        a.claims = claims == null ? new LinkedHashMap<>() : new LinkedHashMap<>(claims);
    }

    /** Follows the verification mail sent to that address: the account becomes verified. */
    public static synchronized void followVerificationMail(String email) {
        Account a = byEmail.get(key(email));
        if (a == null || !mails.contains("verify:" + a.email)) {
            throw new IllegalStateException("No verification mail was sent to " + email);
        }
        a.verified = true;
    }

    /** Mails sent so far, as "verify:<email>" or "reset:<email>". */
    public static synchronized List<String> sentMails() {
        return new ArrayList<>(mails);
    }

    /** Creates an unverified email/password account without signing in; returns its uid. */
    public static synchronized String createAccount(String email, String password) {
        Exception bad = checkNew(email, password);
        if (bad != null) throw new IllegalArgumentException(bad.getMessage());
        return add(email, password, false).uid;
    }

    /** Forgets all accounts, mails and the current user. */
    public static synchronized void reset() {
        byEmail.clear();
        byUid.clear();
        mails.clear();
        current = null;
    }

    // ---- internals ----

    static synchronized void recordMail(String mail) {
        mails.add(mail);
    }

    static synchronized GetTokenResult token(Account a, boolean force) {
        long now = System.currentTimeMillis() / 1000;
        if (!force && a.token != null && a.token.getExpirationTimestamp() - now > 300) return a.token;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("sub", a.uid);
        payload.put("email", a.email);
        payload.put("email_verified", a.verified);
        payload.put("iat", now);
        payload.put("exp", now + 3600);
        payload.putAll(a.claims);
        String json = new JSONObject(payload).toString();
        String jwt = b64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + b64(json) + ".";
        try {
            a.token = new GetTokenResult(jwt, toMap(new JSONObject(json)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a.token;
    }

    static synchronized Task<Void> delete(Account a) {
        if (byUid.get(a.uid) != a) return Tasks.forException(noUser());
        if (System.currentTimeMillis() - a.signedInAt > 5 * 60 * 1000) {
            return Tasks.forException(new FirebaseAuthException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request."));
        }
        byUid.remove(a.uid);
        byEmail.remove(key(a.email));
        if (current == a) current = null;
        // Firebase finishes a delete without waiting for its server-side auth triggers, but here
        // the returned task stays pending until CloudFunctions.userDeleted has run on the single
        // trigger thread.
        return Tasks.call(TRIGGERS, () -> {
            CloudFunctions.userDeleted(a.uid);
            return null;
        });
    }

    private static Task<AuthResult> signedIn(Account a) {
        current = a;
        a.signedInAt = System.currentTimeMillis();
        FirebaseUser u = a.user;
        return Tasks.<AuthResult>forResult(() -> u);
    }

    private static Account add(String email, String password, boolean verified) {
        StringBuilder uid = new StringBuilder();
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        while (uid.length() < 28) uid.append(chars.charAt(RANDOM.nextInt(chars.length())));
        Account a = new Account(uid.toString(), email, password, verified);
        byEmail.put(key(email), a);
        byUid.put(a.uid, a);
        return a;
    }

    private static Exception checkNew(String email, String password) {
        Exception bad = checkEmail(email);
        if (bad != null) return bad;
        if (password == null || password.length() < 6) {
            return new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        if (byEmail.containsKey(key(email))) {
            return new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.");
        }
        return null;
    }

    private static Exception checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches() ? null
                : new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
    }

    private static FirebaseAuthInvalidUserException noUser() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }

    private static void notEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
    }

    private static String key(String email) {
        return email == null ? "" : email.toLowerCase(Locale.ROOT);
    }

    private static String b64(String s) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, Object> toMap(JSONObject o) throws JSONException {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, plain(o.get(k)));
        }
        return m;
    }

    private static Object plain(Object v) throws JSONException {
        if (v instanceof JSONObject) return toMap((JSONObject) v);
        if (v instanceof JSONArray) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) l.add(plain(((JSONArray) v).get(i)));
            return l;
        }
        return v == JSONObject.NULL ? null : v;
    }
}
