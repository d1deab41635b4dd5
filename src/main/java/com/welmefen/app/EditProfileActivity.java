/*
 * Lets the signed-in user create or edit a social profile made of a display name, a
 * server-generated @tag and a profile picture. onCreate reads the stored user id from preferences:
 * the value NOT_CREATED sends the screen down the registration path (registerUser), and any other
 * value sends it down the edit path (displayNameAndTag, then updateUser). Tags arrive in batches
 * from a Firebase callable, and refreshTag steps through them, keeping the batch seed and the
 * index of the shown tag in fields so a save can send them. A picked or captured photo is
 * compressed and uploaded to Firebase Storage, and its object name is either sent at once for an
 * existing user or held for registration. After a successful save, updateNameAndTag reloads the
 * user over GraphQL, caches the result in preferences and may leave the screen.
 */
package com.welmefen.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableReference;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the navigation drawer's item listener; drawer selections are forwarded to
 * Utils.navigationListener.
 */
public class EditProfileActivity extends AppCompatActivity implements ImageFromBottomSheet.BottomSheetListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult and
     * onRequestPermissionsResult branch on them, so the values in each group must stay distinct.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int READ_EXTERNAL_STORAGE_PERMISSION = 101;
    private static final int REQUEST_CAPTURE_PERMISSION = 201;
    private static final int PICK_IMAGE = 202;


    ProgressBar profile_progress;
    RelativeLayout profile_image_layout;
    ProgressBar update_profile_progress;
    ProgressBar refreshing_tag_progress;
    ProgressBar edit_image_progress;
    Button saveChangesButton;
    EditText usernameBox;
    ImageView editProfileImage;
    ImageView userProfileImage;
    ImageView refreshTag;

    EditText userTagBox;
    String currentUsername;
    /**
     * True once a tag other than the saved one is on screen. It lets the username watcher keep
     * save enabled when the name is unchanged, and it makes updateUser send the seed and index.
     * Only a successful update resets it.
     */
    Boolean tagChanged = false;

    // key for api gat request
    String hasura_key;
    String hasura_id;
    String firebase_uid;

    /**
     * Index into gen_tags of the tag now shown. A fresh batch sets it to -1 so that the next
     * refreshTag increments it to 0; it is sent as "index" together with entropy.
     */
    int currentNewTagIndex = 0;

    /**
     * Seed string returned with the current tag batch. registerUser and updateUser send it with
     * currentNewTagIndex instead of the tag text.
     */
    String entropy;

    DrawerLayout drawer;
    NavigationView nav_view;

    /**
     * Set in onCreate from the stored user id. It decides whether a finished upload is sent at
     * once (false) or kept for registerUser (true).
     */
    Boolean newUser;

    Uri newUserDp;

    /**
     * Current batch of generated tags. It stays empty until the first generateUserTags reply,
     * which is why the first refreshTag call fetches instead of stepping.
     */
    JSONArray gen_tags = new JSONArray();

    /**
     * Prevents overlapping generateUserTags calls. Every exit of getUserTagsHandler's completion
     * listener sets it back to false, so a later refreshTag can fetch again.
     */
    Boolean isRefreshTagFunctionRunning = false;

    /**
     * Absolute path of the temp file handed to the camera app. It is kept across recreation so
     * that onActivityResult can still find the photo.
     */
    String cameraImageFilePath;

    /**
     * Storage object name of the last successful upload. The empty string means nothing was
     * uploaded, and in that case registerUser sends the cached picture URL instead.
     */
    String uploadedProfileFile = "";

    /**
     * When false, the refresh icon is hidden and no refresh listener is set. It is cleared after a
     * tag change is saved, or it is set from the server's last tag update time.
     */
    Boolean canChangeTag = true;


    /**
     * Comes from the RETURN intent extra. When true, a completed save goes back with onBackPressed
     * instead of opening FeedActivity and finishing.
     */
    Boolean return_ = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else, so that a camera result delivered to a recreated screen
        // still has the file path.
        if (savedInstanceState != null)
            cameraImageFilePath = savedInstanceState.getString("cameraImageFilePath");

        // The theme name is read from preferences and applied before setContentView, because views
        // inflate with whatever theme is active at that moment. If the key is missing, AppTheme is
        // used.
        SharedPreferences sharedPref_theme = getSharedPreferences("THEME_PREF",
                MODE_PRIVATE);
        String currentTheme = sharedPref_theme.getString("CURRENT_THEME","AppTheme");
        int themeResource = getResources().getIdentifier (currentTheme, "style", getPackageName());
        setTheme(themeResource);

        setContentView(R.layout.activity_edit_profile);


        // If the extra is missing, getBooleanExtra returns false and the screen navigates onward
        // after a save.
        try{
            return_ = getIntent().getBooleanExtra("RETURN",false);
        }catch(Exception e){

        }


        profile_progress = findViewById(R.id.view_profile_progressBar);
        profile_image_layout = findViewById(R.id.profile_img_layout);
        update_profile_progress = findViewById(R.id.update_profile_progressBar);
        refreshing_tag_progress = findViewById(R.id.refresh_tag_progressBar);
        edit_image_progress = findViewById(R.id.edit_profile_img_progress);

        saveChangesButton = findViewById(R.id.save_changes_button);
        usernameBox = findViewById(R.id.username_edit_box);
        editProfileImage = findViewById(R.id.edit_profile_img);
        userProfileImage = findViewById(R.id.profile_img);

        userTagBox  = findViewById(R.id.usertag_edit_box);
        refreshTag = findViewById(R.id.refresh_tag);



        // Both values default to the empty string. An empty id does not match NOT_CREATED, so it
        // takes the existing-user branch below.
        SharedPreferences hasuraPref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = hasuraPref.getString(getString(R.string.hasura_token_shared_key),"");
        hasura_id = hasuraPref.getString(getString(R.string.hasura_uid_shared_key),"");


        EditText emailBox = findViewById(R.id.email_edit_box);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

        if (user != null) {
            firebase_uid = user.getUid();
            String email = user.getEmail();

            emailBox.setText(email);
        }


        // NOT_CREATED marks a user with no profile row yet. For such a user, the tag picker starts
        // fetching at once and the save button registers a new user.
        if (hasura_id.equals("NOT_CREATED")) {
            newUser = true;

            // The image edit button stays hidden behind a spinner until refreshTag shows the first
            // tag of a batch, and that step brings the button back for new users.
            editProfileImage.setVisibility(View.GONE);
            edit_image_progress.setVisibility(View.VISIBLE);


            refreshTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshTag();
                }
            });


            refreshTag();

            // Fills the picture from the display URL cached in social preferences. registerUser
            // sends this same URL when no image has been uploaded.
            SharedPreferences profilePref = getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE);
            String userdisplay = profilePref.getString(getString(R.string.user_display_shared_key), "");

            try {


                Glide.with(EditProfileActivity.this)
                        .load(userdisplay)
                        .centerCrop()
                        .into(userProfileImage);


            } catch (Exception e) {
                System.out.println("############################### dp exception: "+e.toString());
            }

            profile_progress.setVisibility(View.GONE);
            profile_image_layout.setVisibility(View.VISIBLE);

            saveChangesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Blank or whitespace-only names are rejected with a toast, and the trimmed
                    // name is what gets sent. The button is swapped for a spinner while the call
                    // runs.
                    if (usernameBox.getText().toString().trim().length() > 0) {
                        saveChangesButton.setVisibility(View.GONE);
                        update_profile_progress.setVisibility(View.VISIBLE);
                        registerUser(usernameBox.getText().toString().trim(),userdisplay);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.username_required), Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {
            newUser = false;

            displayNameAndTag(hasura_id);


            // Unlike registration, updateUser compares the name with currentUsername and sends
            // only the fields that changed.
            saveChangesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (usernameBox.getText().toString().trim().length() > 0) {
                        saveChangesButton.setVisibility(View.GONE);
                        update_profile_progress.setVisibility(View.VISIBLE);

                        updateUser ( usernameBox.getText().toString().trim());
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.username_required), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


        // The overlay on the profile image appears only when the stored subscription flag is true;
        // a missing flag counts as false.
        try{
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

            Boolean proActive = sharedPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
            ImageView pro_overlay = findViewById(R.id.item_profile_img_overlay);
            if(proActive){
                pro_overlay.setVisibility(View.VISIBLE);
            }else{
                pro_overlay.setVisibility(View.GONE);
            }
        }catch(Exception e){
            System.out.println("############################### dp exception: "+e.toString());
        }


        RelativeLayout backButton = findViewById(R.id.back_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed ();
            }
        });


        editProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageFromBottomSheet bottomSheet = new ImageFromBottomSheet();
                bottomSheet.show(getSupportFragmentManager(), "Select");
            }
        });


        drawer = findViewById(R.id.drawer_layout);

        nav_view = findViewById(R.id.nav_view);
        nav_view.setNavigationItemSelectedListener(this);
        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setDraxx(this);
        // The same call is repeated in updateNameAndTag once fresh profile values have been
        // cached.
        Utils.setNewsAlertAndEmail(this,nav_view,drawer,findViewById(R.id.top_point_icon),findViewById(R.id.top_discover_icon));
    }

    /**
     * Reveals the share icon only once a tag is known. The tag is captured by the click listener,
     * so a later call replaces the listener with the newer tag.
     */
    private void setUpShareButton(String userTag){
        ImageView shareButton = findViewById(R.id.share_image);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SocialUtils.shareUserIntent(EditProfileActivity.this, userTag);

                Utils.logFirebaseEvent(v.getContext(), "share_self", null, null);

            }
        });
    }

    /**
     * Steps to the next tag of the batch, or fetches a new batch when none is loaded or the tenth
     * has been shown. Trace: after a fetch the index is -1; this call makes it 0 and shows
     * gen_tags[0] at once. Later calls show indices 1 to 9 after one second each. When the index
     * is 9 the test fails, so getUserTagsHandler asks for a new batch, and its reply calls back
     * into this method.
     */
    private void refreshTag(){

        // Swaps the refresh icon for a spinner. The icon comes back when a tag is shown, when the
        // immediate branch fails, or when a fetch ends.
        setRefrehingTag ( true);

        if(gen_tags.length() != 0 && currentNewTagIndex < 9){

            int time = 1000;

            currentNewTagIndex ++;

            try{
                if(currentNewTagIndex == 0){
                    time = 0;
                }

                // the first tag of a fresh batch is shown at once, later ones after a short delay
                if(time != 0){
                    // Handler() binds to the looper of the calling thread, which here is the main
                    // thread, so the runnable may touch views. The index is read when the runnable
                    // runs, not when it is posted.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {



                            try{
                                userTagBox.setText("@"+gen_tags.get(currentNewTagIndex));
                                setRefrehingTag ( false);
                                tagChanged = true;

                                set_save_active();

                            }catch(Exception e){

                            }


                        }
                    }, time);
                }

                if(time == 0){
                    userTagBox.setText("@"+gen_tags.get(currentNewTagIndex));
                    setRefrehingTag ( false);
                    tagChanged = true;

                    set_save_active();

                    // For a new user, showing the first tag of a batch also releases the image
                    // edit button that onCreate hid.
                    if(newUser){
                        edit_image_progress.setVisibility(View.GONE);
                        editProfileImage.setVisibility(View.VISIBLE);
                    }

                }

            }catch(Exception e){
                // Reached when gen_tags.get fails in the immediate branch, for example for an
                // index beyond a shorter batch. Only the refresh icon is restored.
                setRefrehingTag ( false);
            }

        }else{

            // While a fetch is in flight this call does nothing; the fetch's reply shows the next
            // tag.
            if(!isRefreshTagFunctionRunning){
                isRefreshTagFunctionRunning = true;
                getUserTagsHandler();
            }

        }

    }


    /**
     * Wraps the registerHasuraUser callable and turns its result data into a string with
     * toString(). registerUser parses that string as JSON.
     */
    private Task<String> registerUserFunction(JSONObject joriginal) {

        FirebaseFunctions mfunctions = FirebaseFunctions.getInstance();


        // Call the function and extract the operation from the result.
        HttpsCallableReference registerHasuraUser = mfunctions.getHttpsCallable("registerHasuraUser");
        return registerHasuraUser.call(joriginal)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();


                        System.out.println("######################### result: "+result);

                        return result;
                    }
                });
    }

    /**
     * Builds the registration payload and calls the registration function. The tag is given as the
     * batch seed plus the index of the tag on screen. Exactly one of profilePictureID (an uploaded
     * object name) or profilePictureURL (the cached display URL) is included.
     */
    private void registerUser ( String user_name, String profilePictureURL ){


        JSONObject originalObject = new JSONObject();
        // set main data

        try {



            // If no batch has arrived yet, entropy is null, and JSONObject.put with a null value
            // removes the key, so the request carries only the index.
            originalObject.put("entropy", entropy);
            originalObject.put("index", currentNewTagIndex);


            if(uploadedProfileFile.equals("")){
                originalObject.put("profilePictureURL", profilePictureURL);
            }else{
                originalObject.put("profilePictureID", uploadedProfileFile);
            }


            originalObject.put("user_name", user_name);



            //location
            {
                // The region is added only when a last latitude string was stored. Both
                // coordinates are parsed with Double.valueOf; a parse failure jumps to the catch
                // and keeps the keys already put, including user_name.
                SharedPreferences sharedPref_location = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                String s_last_lati = sharedPref_location.getString("my_last_lat", "");
                if (s_last_lati != null && s_last_lati != "") {
                    JSONObject regionObject = new JSONObject();

                    regionObject.put("longitude", Double.valueOf(sharedPref_location.getString("my_last_long", "")));
                    regionObject.put("latitude", Double.valueOf(sharedPref_location.getString("my_last_lat", "")));
                    originalObject.put("region", regionObject);
                }

            }


        } catch (Exception e) {
            System.out.println("###############################: exception" + e);
        }

        System.out.println("###############################: sending" + originalObject);


        // Replies are ignored unless the screen is at least RESUMED. A late success therefore
        // changes no views and stores no new id.
        registerUserFunction(originalObject)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {




                            if (!task.isSuccessful()) {

                                Exception e = task.getException();

                                System.out.println("######################### failed: "+e.getStackTrace());

                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();


                                    System.out.println("######################### code: "+code);
                                    System.out.println("######################### details: "+details);

                                }

                                // handleError either opens the connection error screen and
                                // finishes, or shows a generic toast.
                                handleError();
                            } else {


                                System.out.println("######################### success: "+task.toString());

                                System.out.println("######################### success reuslt: "+task.getResult());

                                //update key in shared

                                Toast.makeText(getApplicationContext(), getString(R.string.profile_created), Toast.LENGTH_SHORT).show();


                                // Saves the new user id and writes 0 as the stored token expiry in
                                // a single apply(). The reply is read as
                                // {"message":{"x-hasura-user-id":...}}; if parsing fails,
                                // hasura_id keeps its previous value but the expiry is still
                                // written.
                                SharedPreferences hasuraPref = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);

                                SharedPreferences.Editor editor = hasuraPref.edit();

                                editor.putLong(getString(R.string.hasura_token_exp_shared_key),0);



                                try{

                                    JSONObject returnedObject = new JSONObject(task.getResult());
                                    JSONObject messageObject = returnedObject.getJSONObject("message");

                                    hasura_id = messageObject.getString("x-hasura-user-id");

                                    editor.putString(getString(R.string.hasura_uid_shared_key),hasura_id);


                                }catch(Exception e){

                                }


                                editor.apply();

                                // Passing true makes updateNameAndTag leave the screen once the
                                // profile has loaded: back to the caller when return_ is set,
                                // otherwise on to FeedActivity.
                                updateNameAndTag(true);

                            }
                        }
                    }
                });

    }





    /**
     * Same pattern as registerUserFunction, but for the updateHasuraUser callable. Both updateUser
     * and updateProfileImage use it.
     */
    private Task<String> updateUserFunction(JSONObject joriginal) {

        FirebaseFunctions mfunctions = FirebaseFunctions.getInstance();

        // Call the function and extract the operation from the result.
        HttpsCallableReference updateHasuraUser = mfunctions.getHttpsCallable("updateHasuraUser");
        return updateHasuraUser.call(joriginal)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    /**
     * Sends only what differs from the loaded profile. Example: if the loaded name is "ana", the
     * box says "ana" and a new tag was picked, the payload holds just entropy and index. If the
     * old tag is kept and the box says "ann", it holds only user_name.
     */
    private void updateUser ( String user_name ){


        JSONObject originalObject = new JSONObject();
        // set main data

        try {



            // currentUsername is set by displayNameAndTag or queryDisplayNameAndTag, and the
            // comparison uses the trimmed box text.
            if(!currentUsername.equals(user_name.trim())){

                originalObject.put("user_name", user_name);

            }


            if(tagChanged){
                originalObject.put("entropy", entropy);
                originalObject.put("index", currentNewTagIndex);
            }


        } catch (Exception e) {
            System.out.println("###############################: exception" + e);
        }

        System.out.println("###############################: sending" + originalObject);


        updateUserFunction(originalObject)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {


                            if (!task.isSuccessful()) {

                                Exception e = task.getException();

                                System.out.println("######################### failed: "+e.getStackTrace());

                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();


                                    System.out.println("######################### code: "+code);
                                    System.out.println("######################### details: "+details);

                                }

                                handleError();

                            } else {


                                System.out.println("######################### success: "+task.toString());

                                System.out.println("######################### success reuslt: "+task.getResult());

                                // A saved tag change locks the tag on this screen: canChangeTag is
                                // cleared, the refresh icon is hidden, and tagChanged is reset so
                                // the next save sends no tag.
                                if (tagChanged){

                                    canChangeTag=false;
                                    refreshTag.setVisibility(View.GONE);
                                    tagChanged = false;

                                }



                                Toast.makeText(getApplicationContext(), getString(R.string.updated), Toast.LENGTH_SHORT).show();


                                // Without RETURN the user stays here. The spinner is removed, the
                                // save button is shown again but disabled until the next edit, and
                                // the cached values are refreshed without navigating.
                                if(!return_){
                                    update_profile_progress.setVisibility(View.GONE);

                                    set_save_inactive();
                                    saveChangesButton.setVisibility(View.VISIBLE);

                                    updateNameAndTag(false);
                                }else{
                                    updateNameAndTag(true);
                                }

                            }
                        }
                    }
                });

    }

    /**
     * Sends only profilePictureID, the object name that uploadCompressedImageStream has just set,
     * through updateHasuraUser. It is used for existing users, so a picture change takes effect
     * without pressing save.
     */
    private void updateProfileImage(){

        JSONObject originalObject = new JSONObject();
        // set main data

        try {


            originalObject.put("profilePictureID", uploadedProfileFile);

        } catch (Exception e) {
            System.out.println("###############################: exception" + e);
        }

        System.out.println("###############################: sending" + originalObject);


        updateUserFunction(originalObject)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {


                            if (!task.isSuccessful()) {

                                Exception e = task.getException();

                                System.out.println("######################### failed: "+e.getStackTrace());

                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();


                                    System.out.println("######################### code: "+code);
                                    System.out.println("######################### details: "+details);

                                }

                                profile_progress.setVisibility(View.GONE);
                                profile_image_layout.setVisibility(View.VISIBLE);

                                handleError();

                            } else {


                                // The spinner set in uploadCompressedImageStream is cleared here
                                // on success, and before handleError on failure.
                                profile_progress.setVisibility(View.GONE);
                                profile_image_layout.setVisibility(View.VISIBLE);


                                Toast.makeText(getApplicationContext(), getString(R.string.image_updated), Toast.LENGTH_SHORT).show();


                                // false means only the cached profile, drawer and share button are
                                // refreshed; the screen is never left.
                                updateNameAndTag(false);

                            }
                        }
                    }
                });
    }


    /**
     * Chooses between a blank form and loading the stored profile. When SocialUtils reports no
     * social profile, the user gets a fresh tag batch and an empty name, and tagChanged is set so
     * that updateUser sends the new tag and the watcher keeps save enabled.
     */
    private void displayNameAndTag(String hasuraId){
        if (!SocialUtils.hasSocialProfile(this)) {
            canChangeTag = true;

            refreshTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshTag();
                }
            });



            refreshTag();
            tagChanged = true;

            // An empty currentUsername means that any non-blank name counts as changed, both in
            // updateUser and in the watcher.
            currentUsername = "";
            usernameBox.setText("");
            usernameBox.setHint("New Randonaut");

            profile_progress.setVisibility(View.GONE);
            profile_image_layout.setVisibility(View.VISIBLE);




            setUsernameBoxWatcher();


            SharedPreferences profilePref =
                    getSharedPreferences(getString(R.string.social_pref_name), MODE_PRIVATE);
            String userdisplay = profilePref.getString(getString(R.string.user_display_shared_key), "");

            try {


                Glide.with(EditProfileActivity.this)
                        .load(userdisplay)
                        .centerCrop()
                        .into(userProfileImage);


            } catch (Exception e) {
                System.out.println("############################### dp exception: "+e.toString());
            }

        } else {
            queryDisplayNameAndTag(hasuraId);
        }
    }
    /**
     * Gets a token from SocialUtils, then queries the user by id. View updates are posted with
     * runOnUiThread and skipped unless the screen is at least RESUMED.
     */
    private void queryDisplayNameAndTag(String hasuraId){

        EditText usertagBox = findViewById(R.id.usertag_edit_box);

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {
                ApolloConnector.setupApollo(token)
                        .query(GetHasuraUserQuery.builder().hasura_id(hasuraId).build())
                        .enqueue(new ApolloCall.Callback<GetHasuraUserQuery.Data>() {
                            @Override
                            public void onResponse (Response < GetHasuraUserQuery . Data > dataResponse){
                                Log.d("queryNameAndTag", "Hasura Response: " + dataResponse);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {


                                            // With no data only the spinner is removed; the image
                                            // layout stays hidden and the fields stay empty.
                                            if (dataResponse.getData() == null) {
                                                profile_progress.setVisibility(View.GONE);
                                                return;
                                            }
                                            // Takes the first user in the result list for this id.
                                            GetHasuraUserQuery.User hasurauser = dataResponse.getData().users.get(0);


                                            // Reads the time of the tag's last update. If the
                                            // value is missing or does not parse, the catch leaves
                                            // canChangeTag at its current value, which is true
                                            // unless a save has cleared it.
                                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSz");


                                            try{

                                                Date parsedDate = utcFormat.parse(hasurauser.user_tag_last_updated.toString());



                                                Log.d("queryNameAndTag", "Hasura time " + parsedDate);
                                                Log.d("queryNameAndTag", "Hasura old " + olderThan14Days(parsedDate));

                                                // A tag last changed more than 14 days ago may be
                                                // regenerated; olderThan14Days holds the cut-off.
                                                canChangeTag = olderThan14Days(parsedDate);
                                            }catch(Exception e){

                                                Log.d("queryNameAndTag", "Hasura exc " + e.toString());
                                            }



                                            // When the tag is locked, the icon is hidden and no
                                            // click listener is set, so nothing on this screen can
                                            // regenerate the tag.
                                            if(canChangeTag){
                                                refreshTag.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        refreshTag();
                                                    }
                                                });
                                            }else{
                                                refreshTag.setVisibility(View.GONE);
                                            }


                                            currentUsername = hasurauser.user_name;
                                            usernameBox.setText(currentUsername);
                                            usertagBox.setText("@"+hasurauser.user_tag);

                                            setUpShareButton (hasurauser.user_tag);

                                            profile_progress.setVisibility(View.GONE);
                                            profile_image_layout.setVisibility(View.VISIBLE);

                                            // The watcher is attached only after currentUsername
                                            // and the box text are set. It compares against
                                            // currentUsername, and this order keeps the setText
                                            // above from triggering it.
                                            setUsernameBoxWatcher();



                                            Glide.with(EditProfileActivity.this)
                                                    .load(hasurauser.user_display)
                                                    .centerCrop()
                                                    .into(userProfileImage);


                                        }
                                    }
                                });

                            }
                            // Only the spinner is removed; no error is shown and the form stays
                            // hidden.
                            @Override
                            public void onFailure (@NotNull ApolloException e){
                                Log.d("queryNameAndTag", "Hasura Exception " + e.getMessage(), e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        profile_progress.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });

            }
        });

    }

    /**
     * Enables save when the trimmed name differs from currentUsername or a new tag is pending, and
     * disables it otherwise. Example: loaded "ana", box edited to "ana " with no new tag, so the
     * trimmed text matches and save stays off. Only name edits trigger it; tag changes enable save
     * directly.
     */
    private void setUsernameBoxWatcher(){
        TextWatcher disableWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }


            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // The single & evaluates both sides, which for two booleans gives the same result
                // as &&.
                if (currentUsername.equals(s.toString().trim())& !tagChanged) {

                    set_save_inactive();


                } else {

                    set_save_active();
                }


            }
        };


        usernameBox.addTextChangedListener(disableWatcher);
    }

    /**
     * Background, text colour and the enabled flag change together, here and in set_save_inactive,
     * so the button's look always matches whether it can be pressed.
     */
    public void set_save_active() {


        saveChangesButton.setBackground(ContextCompat.getDrawable(EditProfileActivity.this, R.drawable.button_light_blue_bg));
        saveChangesButton.setTextColor(getResources().getColor(R.color.white));
        saveChangesButton.setEnabled(true);
    }

    public void set_save_inactive() {

        saveChangesButton.setBackground(ContextCompat.getDrawable(EditProfileActivity.this, R.drawable.button_disabled_bg));
        saveChangesButton.setTextColor(getResources().getColor(R.color.darker_gray));
        saveChangesButton.setEnabled(false);

    }

    /**
     * Asks for the camera permission first when it is denied, and onRequestPermissionsResult opens
     * the camera if it is granted. If the permission is already held, the camera opens straight
     * away.
     */
    public void cameraSelected() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAPTURE_PERMISSION);
        } else {
            // permission granted
            openCameraIntent();
        }
    }

    /**
     * Does nothing when no app handles image capture or when the temp file cannot be made. The
     * photo is written to the given file, so onActivityResult reads it from cameraImageFilePath
     * and not from the returned intent.
     */
    private void openCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for this app. The camera
                // app writes through this content URI rather than through a raw file path.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.welmefen.app.provider",
                        photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory and records its path for
     * onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";

        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a unique part between prefix and suffix, so two captures in the
        // same second still get separate files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path so the capture result can be read back
        cameraImageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front when the system recreates this screen.
        outState.putString("cameraImageFilePath", cameraImageFilePath);
    }

    /**
     * The camera branch acts only on RESULT_OK. The photo is shown locally at once, before the
     * upload result is known.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                Uri uri = Uri.fromFile(new File(cameraImageFilePath));
                uploadCompressedImageStream(uri);

                Glide.with(EditProfileActivity.this).load(uri).centerCrop().into(userProfileImage);


            }
        }
        else if(requestCode == PICK_IMAGE){
            // This branch does not check resultCode. After a cancel the intent is null, and the
            // resulting exception is caught, which leaves the screen unchanged.
            Uri pickedUri = null;
            try{

                pickedUri = intent.getData();

                uploadCompressedImageStream(pickedUri);
                Glide.with(EditProfileActivity.this).load(pickedUri).centerCrop().into(userProfileImage);

            }catch(Exception e){

            }
        }
    }

    /**
     * Same permission-then-intent pattern as cameraSelected, here for reading external storage.
     */
    public void pickImagesFromGallery() {
        // check permission
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    READ_EXTERNAL_STORAGE_PERMISSION);
        } else {
            pickGalleryIntent();
        }
    }

    public void pickGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }


    /**
     * Resolves the URI to a local file, compresses it, and streams it to Firebase Storage as
     * PROFILE_<uid>_<timestamp>_.jpeg, with the timestamp down to milliseconds. On success the
     * name goes into uploadedProfileFile and is either sent through updateProfileImage (existing
     * user) or left for registerUser (new user). Each failure path restores the image layout and
     * shows an error toast.
     */
    public void uploadCompressedImageStream(Uri path) {

        // The image stays hidden behind the spinner until a listener below, the catch, or
        // updateProfileImage's completion shows it again.
        profile_image_layout.setVisibility(View.GONE);
        profile_progress.setVisibility(View.VISIBLE);



        FirebaseStorage instanceUpload = FirebaseStorage.getInstance("gs://temp_media_upload");

        StorageReference storageRefUpload = instanceUpload.getReference();



        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        String imageFileName = "PROFILE_" + firebase_uid +"_"+timeStamp + "_"+ ".jpeg";



        System.out.println("################## imageUpload NAME: "+imageFileName);


        StorageReference photoRef = storageRefUpload.child(imageFileName);

        try {

            //get original image

            File actualImage;
            // A file URI, as the camera branch produces, maps directly to a File. Any other scheme
            // is treated as a content URI and resolved to a filesystem path by
            // getGalleryImagePath.
            if (path.getScheme().equals("file")) {
                File file = new File(new URI(path.toString()));
                actualImage = file;
            }else{

                actualImage = new File(getGalleryImagePath(path));


            }

            //compress image
            File compressedImage = new Compressor(this).compressToFile(actualImage);


            System.out.println("################## imageUpload orignal: "+actualImage.length()+" compressed: "+compressedImage.length());


            InputStream stream = new FileInputStream(compressedImage);

            // Two failure listeners are attached: the first only logs, and the last restores the
            // UI and shows a toast. Task listeners added without an executor run on the main
            // thread, so they touch views directly.
            photoRef.putStream(stream)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            System.out.println("################## exception upload" + exception.toString());


                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            System.out.println("################## upload Successful !!");
                            System.out.println("################## getPath " + taskSnapshot.getMetadata().getPath());
                            System.out.println("################## getBucket " + taskSnapshot.getMetadata().getBucket());
                            System.out.println("################## getReference " + taskSnapshot.getMetadata().getReference());
                            System.out.println("################## getName " + taskSnapshot.getMetadata().getName());

                            // This is the only place uploadedProfileFile is assigned, and it runs
                            // only after a successful upload.
                            uploadedProfileFile = imageFileName;

                            if(!newUser){
                                updateProfileImage();

                            }else{

                                profile_progress.setVisibility(View.GONE);
                                profile_image_layout.setVisibility(View.VISIBLE);


                                Toast.makeText(getApplicationContext(), getString(R.string.image_updated), Toast.LENGTH_SHORT).show();

                            }

                        }


                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {

                            profile_progress.setVisibility(View.GONE);
                            profile_image_layout.setVisibility(View.VISIBLE);


                            Toast.makeText(getApplicationContext(), getString(R.string.error_uploading_image), Toast.LENGTH_SHORT).show();

                        }
                    });
        } catch (Exception e) {
            System.out.println("################## exception bitmap" + e.toString());

            profile_progress.setVisibility(View.GONE);
            profile_image_layout.setVisibility(View.VISIBLE);

            Toast.makeText(getApplicationContext(), getString(R.string.error_uploading_image), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Continues whichever flow made the request: a grant in slot 0 opens the camera or the
     * gallery. An empty result array, which an interrupted request can produce, counts as a
     * denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAPTURE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == READ_EXTERNAL_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickGalleryIntent();
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Calls the generateUserTags callable. getUserTagsHandler parses the returned string as JSON
     * with code, message.user_tags and message.seed.
     */
    private Task<String> getUserTagsFunction(JSONObject joriginal) {

        FirebaseFunctions mfunctions = FirebaseFunctions.getInstance();

        // Call the function and extract the operation from the result.
        HttpsCallableReference rando_start = mfunctions.getHttpsCallable("generateUserTags");
        return rando_start.call(joriginal)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        String result = task.getResult().getData().toString();
                        System.out.println("######################### result: "+result);

                        return result;
                    }
                });
    }

    /**
     * Requests a batch of ten tags, which matches refreshTag's bound: it walks indices 0 to 9
     * before fetching again. Only a reply with code 200 replaces gen_tags and entropy.
     */
    private void getUserTagsHandler(){

        JSONObject originalObject = new JSONObject();
        // set main data

        try {
            originalObject.put("length", 10);

        } catch (Exception e) {
            System.out.println("###############################: exception" + e);
        }

        System.out.println("###############################: sending" + originalObject);


        getUserTagsFunction(originalObject)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {

                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {


                            if (!task.isSuccessful()) {

                                isRefreshTagFunctionRunning = false;

                                setRefrehingTag ( false);

                                Exception e = task.getException();


                                System.out.println("######################### failed: "+e.getStackTrace());

                                if (e instanceof FirebaseFunctionsException) {
                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                    Object details = ffe.getDetails();


                                    System.out.println("######################### code: "+code);
                                    System.out.println("######################### details: "+details);

                                }


                            } else {


                                System.out.println("######################### success: "+task.toString());

                                System.out.println("######################### success reuslt: "+task.getResult());


                                //parse json result

                                try{

                                    JSONObject returnedObject = new JSONObject(task.getResult());

                                    if(returnedObject.getInt("code") == 200){
                                        JSONObject resultMessage = returnedObject.getJSONObject("message");

                                        gen_tags = resultMessage.getJSONArray("user_tags");
                                        entropy = resultMessage.getString("seed");

                                        System.out.println("######################### tags: "+gen_tags.get(1));

                                        isRefreshTagFunctionRunning = false;

                                        // Set to -1 so that refreshTag's increment lands on 0, the
                                        // branch that shows a tag at once.
                                        currentNewTagIndex = -1;

                                        refreshTag();
                                    } else {
                                        isRefreshTagFunctionRunning = false;

                                        setRefrehingTag ( false);
                                    }

                                }catch(Exception e){
                                    //error
                                    System.out.println("######################### json exception: "+e);

                                    isRefreshTagFunctionRunning = false;

                                    setRefrehingTag ( false);
                                }

                            }
                        } else {
                            // The reply is dropped when the screen is not resumed, but the running
                            // flag and spinner are still reset so the next refreshTag can fetch.
                            isRefreshTagFunctionRunning = false;

                            setRefrehingTag ( false);
                        }
                    }
                });

    }

    /**
     * Reloads the user by hasura_id and caches the name, tag and display URL in social
     * preferences, then refreshes the drawer and share button. The preference write comes before
     * the lifecycle check, so the cache is updated even if the screen has since paused.
     */
    private void updateNameAndTag( Boolean launchDiscover){

        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String token) {

                ApolloConnector.setupApollo(token)
                        .query(GetHasuraUserQuery.builder().hasura_id(hasura_id).build())
                        .enqueue(new ApolloCall.Callback<GetHasuraUserQuery.Data>() {
                            @Override
                            public void onResponse (Response < GetHasuraUserQuery . Data > dataResponse){
                                Log.d("displayNameAndTag", "Hasura Response: " + dataResponse);


                                if (dataResponse.getData() == null) {
                                    // A reply without data is routed to this callback's own
                                    // onFailure, which runs handleError on the main thread.
                                    onFailure(new ApolloException("No data in user response"));
                                    return;
                                }
                                GetHasuraUserQuery.User hasuraUser = dataResponse.getData().users.get(0);
                                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.social_pref_name), Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putString(getString(R.string.username_shared_key),hasuraUser.user_name);
                                editor.putString(getString(R.string.usertag_shared_key),hasuraUser.user_tag);
                                editor.putString(getString(R.string.user_display_shared_key),hasuraUser.user_display);
                                editor.apply();


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {

                                            Utils.setNewsAlertAndEmail(EditProfileActivity.this,nav_view,drawer,findViewById(R.id.top_point_icon),findViewById(R.id.top_discover_icon));
                                            setUpShareButton(hasuraUser.user_tag);


                                            // Leaves only on a save that asked to: back to the
                                            // caller with RETURN, otherwise FeedActivity replaces
                                            // this screen.
                                            if(launchDiscover){
                                                if(return_){
                                                    onBackPressed ();
                                                }else{
                                                    Intent intent = new Intent(EditProfileActivity.this, FeedActivity.class);

                                                    startActivity(intent);
                                                    finish();
                                                }

                                            }
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onFailure (@NotNull ApolloException e){
                                Log.d("displayNameAndTag", "Hasura Exception " + e.getMessage(), e);

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleError();
                                    }
                                });
                            }
                        });
            }
        });

    }


    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Returning true marks the item as handled, so the navigation view shows it as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        Utils.navigationListener(this,item,drawer);

        return true;
    }

    /**
     * Runs two lookups. The first reads column 0 of the URI's first row as a document id and keeps
     * the text after the last colon, so "image:42" becomes "42". The second finds that _ID among
     * MediaStore's external images and returns its DATA path. A null cursor or an empty row throws
     * into uploadCompressedImageStream's catch.
     */
    public String getGalleryImagePath(Uri uri){

        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        String document_id;
        try {
            cursor.moveToFirst();
            document_id = cursor.getString(0);
        } finally {
            cursor.close();
        }
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);

        cursor = this.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        String path;
        try {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
        return path;

    }


    /**
     * Shows exactly one of the refresh icon and its spinner.
     */
    private void setRefrehingTag(Boolean is_refreshing){
        if(is_refreshing){
            refreshTag.setVisibility(View.GONE);
            refreshing_tag_progress.setVisibility(View.VISIBLE);

        }else{
            refreshing_tag_progress.setVisibility(View.GONE);
            refreshTag.setVisibility(View.VISIBLE);


        }

    }
    /**
     * When offline, it opens ErrorsActivity with the connection error type and finishes this
     * screen. When online, it shows a generic toast and leaves the screen as it is.
     */
    private void handleError() {
        if (!isNetworkAvailable()) {
            networkError();
        }
        else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offline means there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {


        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void networkError() {
        Intent intent = new Intent(EditProfileActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        // Called right after startActivity so that the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }



    /**
     * Compares against now minus 14 days: 60 * 60 * 1000 * 24 * 14 = 1,209,600,000 ms. Only a
     * strictly earlier time counts as older, so a tag changed exactly 14 days ago to the
     * millisecond returns false, and one changed 15 days ago returns true.
     */
    private boolean olderThan14Days(Date aDate) {

        Date today = new Date();

        long time = today.getTime();

        long fortnight = 60L * 60L * 1000L * 24L * 14L;

        if (aDate.getTime() < (time-fortnight)) {
            // date is older
            return true;
        }
        // date is newer
        return false;
    }
}
