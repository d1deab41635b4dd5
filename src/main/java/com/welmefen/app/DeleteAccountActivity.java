package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the signed-in account, confirmed on SettingsActivity: the account, then its data
 * (users/{uid} with its history and notifications) and this device's account prefs; then the
 * login screen opens. When the account can't be deleted, nothing is and the screen says so.
 */
public class DeleteAccountActivity extends AppCompatActivity {
    ProgressBar progressBar;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences theme_pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String current_theme = theme_pref.getString("CURRENT_THEME", "AppTheme");
        setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));
        setContentView(R.layout.activity_delete_account);

        progressBar = findViewById(R.id.delete_account_progressBar);
        statusText = findViewById(R.id.delete_account_text);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            openLogin();
            return;
        }
        deleteAccount(user);
    }

    private void deleteAccount(FirebaseUser user) {
        String uid = user.getUid();
        // The account goes first: when Firebase refuses (the sign-in is too old), nothing is lost.
        user.delete().addOnCompleteListener(this, task -> {
            if (!task.isSuccessful()) {
                progressBar.setVisibility(View.GONE);
                statusText.setText(getString(R.string.delete_account_failed));
                return;
            }
            clearAccountPrefs();
            DocumentReference userDoc = FirebaseFirestore.getInstance().collection("users").document(uid);
            Tasks.whenAll(deleteCollection(userDoc.collection("history")), deleteCollection(userDoc.collection("notifications")))
                    .continueWithTask(dataTask -> {
                        if (!dataTask.isSuccessful()) throw dataTask.getException();
                        return userDoc.delete();
                    })
                    .addOnCompleteListener(this, dataTask -> {
                        if (!dataTask.isSuccessful()) Log.w("DeleteAccountActivity", "user data not deleted", dataTask.getException());
                        Toast.makeText(DeleteAccountActivity.this, getString(R.string.account_deleted), Toast.LENGTH_LONG).show();
                        openLogin();
                    });
        });
    }

    /**
     * Deletes every document of the collection.
     */
    private Task<Void> deleteCollection(CollectionReference collection) {
        return collection.get().continueWithTask(task -> {
            List<Task<Void>> deletes = new ArrayList<>();
            for (DocumentSnapshot document : task.getResult().getDocuments()) {
                deletes.add(collection.document(document.getId()).delete());
            }
            return Tasks.whenAll(deletes);
        });
    }

    /**
     * The prefs that belong to the account: the user's (as log-out clears it), its social profile
     * and its GraphQL session.
     */
    private void clearAccountPrefs() {
        getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE).edit().clear().apply();
        getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE).edit().clear().apply();
        getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE).edit().clear().apply();
    }

    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
