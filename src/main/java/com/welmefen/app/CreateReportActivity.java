/*
 * Builds and submits a report about a map point passed in through the launching intent. onCreate
 * applies the saved theme, reads the point extras, fills the point header and map, and wires up
 * the image, hashtag, location and submit controls. Images come from the camera or a multi-select
 * gallery picker into a slider capped at MAX_IMAGES. Either submit button runs uploadImages, which
 * compresses and uploads each slider image to cloud storage and waits for all of them;
 * publishReport then sends one GraphQL mutation with the text, hashtags, uploaded file names and
 * flags. Failures bring the hidden submit buttons back.
 */
package com.welmefen.app;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.asksira.bsimagepicker.BSImagePicker;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.linkedin.android.spyglass.ui.RichEditorView;
import com.welmefen.app.adapter.SliderAddAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import id.zelory.compressor.Compressor;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own listener for picker results, picker thumbnail loading, map readiness and
 * drawer menu clicks, so onMultiImageSelected, loadImage, onMapReady and onNavigationItemSelected
 * below are those interface callbacks.
 */
public class CreateReportActivity extends AppCompatActivity implements BSImagePicker.OnMultiImageSelectedListener,
        BSImagePicker.ImageLoaderDelegate, OnMapReadyCallback, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code matched in onActivityResult; only a RESULT_OK reply with this code adds the
     * captured photo to the slider.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Request code matched in onRequestPermissionsResult, which opens the camera once access is
     * granted.
     */
    private static final int REQUEST_CAPTURE_PERMISSION = 201;
    /**
     * Static, so one value is shared by all instances and each onCreate overwrites it from the
     * preference file; publishReport gets its own token through SocialUtils.getHasuraKey.
     */
    static String hasura_key;
    /**
     * Absolute path of the file the camera writes into; createImageFile sets it before launch,
     * onSaveInstanceState keeps it across recreation and onActivityResult reads it back.
     */
    String cameraImageFilePath;
    /**
     * Stroke colour of the map circle; only the four-argument setPointText sets it, so other point
     * types keep 0, which is a fully transparent colour.
     */
    int circle_border ;
    String current_theme;
    DrawerLayout drawer;
    /**
     * Fill colour of the map circle, set the same way as circle_border and likewise 0 for types
     * that use the three-argument setPointText.
     */
    int fill_circle ;
    String firebase_uid;
    Boolean isPublicUpload;
    /**
     * Point coordinates from the LAT and LONG extras, 0.0 when absent; used as the centre of the
     * marker and the circle.
     */
    double latitude , longitude;
    NachoTextView nachoTextView;
    NavigationView nav_view;
    /**
     * Point id from the POINT_ID extra, sent as fb_point_id in the mutation.
     */
    String pointID;
    ProgressBar publushProgressBar;
    EditText reportTextEditbox;
    /**
     * Point category from the TYPE extra; displayPointInfo and onMapReady call equals on it, so
     * the extra must be present.
     */
    String type;
    /**
     * Cap on slider images, checked by the picker's selection count, onMultiImageSelected, the
     * camera button and onActivityResult.
     */
    int MAX_IMAGES = 4;
    /**
     * Upload tasks of the current submission only; uploadImages clears the list first and then
     * combines its tasks with Tasks.whenAll.
     */
    List<Task<?>> uploadImageTasks = new ArrayList<>();
    /**
     * Storage object names of uploads that succeeded, added as each upload finishes, so the order
     * can differ from the slider order; sent as the images list.
     */
    List<String> uploadedImages = new ArrayList<>();
    /**
     * Mirrors the show-point switch and is sent inverted as hide_point.
     */
    private boolean showPointLocation = true;
    /**
     * Marker drawable for the map; setPointText replaces it before the map is requested.
     */
    int pin_icon = R.drawable.logo_gold_map;
    /**
     * Circle radius in metres from RADIUS_GENERATED; stays 0 for types that do not show power
     * values.
     */
    double radius_generated =0;
    Boolean showSurvey = false;
    Button publish_report ;
    Button save_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            cameraImageFilePath = savedInstanceState.getString("cameraImageFilePath");
        // The theme has to be applied before setContentView so the layout inflates with it;
        // getIdentifier turns the stored style name, AppTheme when none is saved, into a style
        // resource id.
        SharedPreferences themePref = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        current_theme = themePref.getString("CURRENT_THEME","AppTheme");
        setTheme(getResources().getIdentifier(current_theme,"style", getPackageName()));
        setContentView(R.layout.activity_create_report);
        SharedPreferences hasuraPref = getSharedPreferences(getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
        hasura_key = hasuraPref.getString(getString(R.string.hasura_token_shared_key), "");

        Intent intent = getIntent();
        pointID = intent.getStringExtra("POINT_ID");

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Needs a signed-in user, since getCurrentUser returns null otherwise; the uid goes into
        // every uploaded file name.
        firebase_uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The slider and its adapter must exist before any click handler below calls
        // sliderAdapter.getCount.
        setUpSlider();

        reportTextEditbox = findViewById(R.id.description_add_box);
        // Prefills the description with any notes passed in; without the extra the box stays
        // empty.
        try{
            String notes = intent.getStringExtra("POINT_NOTES");
            if(notes != null)
                reportTextEditbox.setText(notes);
        }catch (Exception e){
            //ignore to avoid any exception
        }
        SocialUtils.setupMentionsAutocomplete(reportTextEditbox, CreateReportActivity.this);
        setupHashtagsEditor();
        publushProgressBar = findViewById(R.id.publish_progressBar);
        // Reads the point extras, styles the header and requests the map; onMapReady later uses
        // the icon and colours stored here.
        displayPointInfo(intent);

        mapLayout = findViewById(R.id.map_layout);
        showPointLocationSwitch = findViewById(R.id.show_point_switch);
        // The switch only expands or collapses the map panel and updates showPointLocation, which
        // is read at submit time.
        showPointLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                showPointLocation = isChecked;
                if(showPointLocation){
                    Utils.expand(mapLayout, 3 );
                }else{
                    Utils.collapse(mapLayout, 3 );
                }
            }
        });
        add_camera = findViewById(R.id.add_from_camera);
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open camera
                if ( ContextCompat.checkSelfPermission(CreateReportActivity.this, Manifest.permission.CAMERA)  == PackageManager.PERMISSION_DENIED) {
                    // Only the request is made here; onRequestPermissionsResult opens the camera
                    // if the user grants access.
                    ActivityCompat.requestPermissions(CreateReportActivity.this, new String[] { "android.permission.CAMERA" }, REQUEST_CAPTURE_PERMISSION);
                } else{
                    // At the cap the camera is not opened; the message swaps the __ placeholder in
                    // the string for the cap, e.g. 4.
                    if(sliderAdapter.getCount() >= MAX_IMAGES){
                        Toast.makeText(CreateReportActivity.this, getString(R.string.max_images_allowed).replace("__", String.valueOf(MAX_IMAGES)), Toast.LENGTH_SHORT).show();
                    }else{
                        openCameraIntent();
                    }
                }

            }
        });
        add_image_place_holder = findViewById(R.id.add_image_place_holder);
        add_image_place_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImagesFromGallery();
            }
        });
        add_gallery = findViewById(R.id.add_from_gallery);
        add_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sliderAdapter.getCount() >= MAX_IMAGES)
                    Toast.makeText(CreateReportActivity.this, "Max 4 images allowed", Toast.LENGTH_SHORT).show();
                else
                    pickImagesFromGallery();
            }
        });

        add_image_place_holder = findViewById(R.id.add_image_place_holder);
        add_image_place_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImagesFromGallery();
            }
        });

        // Publishing passes true for is_public and saving passes false; both go through the same
        // upload and mutation path.
        publish_report = findViewById(R.id.publish_report_button);
        publish_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImages(true);
            }
        });
        save_report = findViewById(R.id.save_report_button);
        save_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImages(false);
            }
        });
        // The side-menu icon opens the drawer from the start edge, and item clicks go to
        // onNavigationItemSelected.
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
        ImageView top_point_icon = findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, top_point_icon, top_discover_icon);
    }

    /**
     * Attaches an empty SliderAddAdapter whose image list is what uploadImages later uploads; the
     * slider cycles right every 4 seconds.
     */
    private void setUpSlider(){
        // scrolling images
        add_image_place_holder = findViewById(R.id.add_image_place_holder);
        imageSlider = (SliderView) findViewById(R.id.create_report_image_slider);
        sliderAdapter = new SliderAddAdapter(this);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_RIGHT);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(4); //set scroll delay in seconds :
        imageSlider.startAutoCycle();
    }

    private void pickImagesFromGallery() {
        // Limits the picker to the free slots, e.g. with one image already added the user may pick
        // 3; the provider authority is the same one openCameraIntent uses.
        int maxSelectCount = MAX_IMAGES - sliderAdapter.getCount();
        new BSImagePicker.Builder("com.welmefen.app.provider")
                .isMultiSelect()
                .setMaximumMultiSelectCount(maxSelectCount)
                .setMultiSelectBarBgColor(android.R.color.background_dark)
                .setMultiSelectTextColor(R.color.white)
                .setMultiSelectDoneTextColor(R.color.white)
                .setOverSelectTextColor(R.color.error_text)
                .disableOverSelectionMessage()
                .build()
                .show(getSupportFragmentManager(), "picker");
    }

    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {
        // Adds picked images until the cap is reached and drops the rest, e.g. with 3 images
        // present and 2 picked only the first is added.
        for(Uri u : uriList){
            if(sliderAdapter.getCount()<MAX_IMAGES)
                sliderAdapter.addItem(u);
        }
        // Once any image has been picked the placeholder is replaced by the slider.
        add_image_place_holder.setVisibility(View.GONE);
        imageSlider.setVisibility(View.VISIBLE);
        System.out.println("#############################: "+uriList);
    }

    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        // Called by the picker to draw its thumbnails; Glide loads the Uri into the given view.
        Glide.with(this).load(imageUri).into(ivImage);
    }

    private void openCameraIntent(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle the capture intent, the click does nothing.
        if(takePictureIntent.resolveActivity(getPackageManager()) != null){
            File photoFile = null;

            try {
                // On IOException photoFile stays null and the camera is not started.
                photoFile = createImageFile();
            } catch (IOException ex){
                // Error occurred while creating the File
            }

            if (photoFile != null)
            {
                Uri photoUri = FileProvider
                        .getUriForFile(this, "com.welmefen.app.provider", photoFile);
                // EXTRA_OUTPUT makes the camera write the full image into this file, which is why
                // onActivityResult reads cameraImageFilePath rather than the returned data.
                takePictureIntent
                        .putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    private File createImageFile() throws IOException
    {
        // The timestamp plus the random digits createTempFile appends give a unique name in the
        // app's external pictures folder.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The path is stored before launch because the capture result only reports success, not
        // where the photo went.
        cameraImageFilePath = image.getAbsolutePath();
        return image;
    }

    ImageView add_camera;
    ImageView add_gallery;
    ImageView add_image_place_holder;
    SliderView imageSlider;
    SliderAddAdapter sliderAdapter;

    RelativeLayout mapLayout;
    Switch showPointLocationSwitch;
    private RichEditorView reportTextBox;
    /**
     * Characters the hashtag filter rejects; the whole inserted text is matched as a substring of
     * this string.
     */
    private String blockCharacterSet = "/!@#$%^&()\\\"{}[]|\\\\?/_<>.:-'';§£¥+×÷=*...";

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // A single typed character is dropped if it appears here, e.g. '#'; longer inserted
            // text is dropped only if it occurs here contiguously, so '@#' is dropped while 'a#'
            // is kept. Returning null accepts the input unchanged.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };

    private void setupHashtagsEditor() {
        // Newline and comma each end a chip, suggestions come from HashtagAutoCompleteAdapter, and
        // a text watcher limits input once eight chips exist.
        nachoTextView = findViewById(R.id.add_hashtags_box);
        nachoTextView.addChipTerminator('\n', 0);
        nachoTextView.addChipTerminator(',', 2);

        // Setup the AutoCompleteTextView
        HashtagAutoCompleteAdapter autocompleteAdapter = new HashtagAutoCompleteAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        nachoTextView.setAdapter(autocompleteAdapter);

        // Slot 0 holds a length filter rebuilt on every text change and slot 1 the character
        // filter; the watcher below captures this array and reapplies it each time.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[1]=filter;

        nachoTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                System.out.println("#######: nachoText "+nachoTextView.getText());
                // With exactly eight chips the length limit becomes the current length, so text
                // can shrink but not grow, e.g. at length 60 further typing is rejected; with any
                // other chip count up to 300 characters are allowed.
                if((nachoTextView.getAllChips().size())==8) {
                    FilterArray[0]=(new InputFilter.LengthFilter(charSequence.length()));
                    nachoTextView.setFilters(FilterArray);
                    System.out.println("#######: chips "+nachoTextView.getAllChips());
                }
                else{
                    FilterArray[0]=(new InputFilter.LengthFilter(300));
                    nachoTextView.setFilters(FilterArray);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front when the system recreates this screen.
        outState.putString("cameraImageFilePath", cameraImageFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful camera capture is handled; a cancelled capture leaves the slider as it
        // was.
        if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            File imgFile = new  File(cameraImageFilePath);
            // Uri.fromFile gives a file scheme, so uploadCompressedImageStream reads this image
            // directly instead of querying the content resolver.
            Uri imgFileUri = Uri.fromFile(imgFile);
            if(sliderAdapter.getCount() < MAX_IMAGES)
                sliderAdapter.addItem(imgFileUri);
            add_image_place_holder.setVisibility(View.GONE);
            imageSlider.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts one upload per slider image and calls publishReport only after all of them succeed;
     * with no images it publishes at once with an empty image list.
     */
    private void uploadImages(Boolean isPublic){
        // Both buttons are hidden to stop a second submission while work is running. They become
        // visible again on a failed upload and on the empty-description and failed-publish paths
        // in publishReport.
        publish_report.setVisibility(View.GONE);
        save_report.setVisibility(View.GONE);
        // Clearing both lists keeps tasks and names from an earlier failed attempt out of this
        // submission.
        uploadImageTasks.clear();
        uploadedImages.clear();
        if(sliderAdapter.getImagesList().size() != 0){
            publushProgressBar.setVisibility(View.VISIBLE);
            for(Uri uri : sliderAdapter.getImagesList()){
                uploadCompressedImageStream(uri);
            }
            // The combined task succeeds only if every task in uploadImageTasks succeeded. The
            // list holds only the uploads started by this click.
            Tasks.whenAll(uploadImageTasks)
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        if(task.isSuccessful()){
                            System.out.println("################## imageUpload all images uploaded");
                            publishReport(isPublic);
                        }else{
                            // A failed upload, including one whose compression threw, restores
                            // both buttons and shows a generic error; no mutation is sent.
                            publushProgressBar.setVisibility(View.GONE);
                            publish_report.setVisibility(View.VISIBLE);
                            save_report.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(),getString(R.string.unexpected_error),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        }else{
            publishReport(isPublic);
        }
    }

    /**
     * Checks the description, gathers chips, the sensitive flag and the language, then gets a
     * token and enqueues the mutation; the Apollo callbacks run off the main thread, hence
     * runOnUiThread around every view change.
     */
    private void publishReport(final Boolean isPublic){
        final EditText intention_edit_box = findViewById(R.id.intention_edit_box);
        // Whitespace-only text counts as empty, e.g. three spaces trim to nothing and stop the
        // submission with the buttons restored.
        if (TextUtils.isEmpty(reportTextEditbox.getText().toString().trim())) {
            publushProgressBar.setVisibility(View.GONE);
            publish_report.setVisibility(View.VISIBLE);
            save_report.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.description_require), Toast.LENGTH_SHORT).show();
            return;
        }
        final List<String> hashtags = new ArrayList<>();
        // Each chip's text becomes one hashtag, in chip order.
        for (Chip chip : nachoTextView.getAllChips()) {
            hashtags.add(chip.getText().toString());
        }
        Switch sensitive_content_switch = findViewById(R.id.sensitive_content_switch);
        String finalSelf_flag;
        // The sensitive-content switch maps to self_flag NSFW, otherwise NONE.
        if(sensitive_content_switch.isChecked())
            finalSelf_flag = "NSFW";
        else
            finalSelf_flag = "NONE";

        SharedPreferences langPref = getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE);
        // Language code from the stored preference, en when none is saved.
        final String lang_set = langPref.getString("LANGUAGE_SELECTED","en");
        System.out.println("PublishReportMutation : SelfFlag: "+finalSelf_flag);
        SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String jwt) {
                // A new client is built for each submission with the token handed to this
                // callback.
                ApolloClient apolloClient = ApolloConnector.setupApollo(jwt);
                // uploadedImages holds storage object names rather than links, and hide_point is
                // sent as the inverse of the show-point switch.
                apolloClient.mutate(PublishReportMutation.builder()
                        .fb_point_id(pointID)
                        .is_public(isPublic)
                        .intent(intention_edit_box.getText().toString().trim())
                        .text(reportTextEditbox.getText().toString().trim())
                        .hashtags(hashtags)
                        .images(uploadedImages)
                        .hide_point(!showPointLocation)
                        .self_flag(finalSelf_flag)
                        .language(lang_set)
                        .build()).enqueue(new ApolloCall.Callback<PublishReportMutation.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<PublishReportMutation.Data> response) {
                        Log.d("###publishReport", "Hasura Response: " + response);
                        Log.d("###publishReport", "Hasura Response error" + response.hasErrors());
                        // A response carrying GraphQL errors is treated as a failure even though
                        // the call itself completed.
                        if (!response.hasErrors()) {
                            System.out.println("################## report published gg ez!!!!!!!!!!");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Views are touched only while the screen is resumed;
                                    // otherwise the result is ignored and the screen is left as it
                                    // is.
                                    if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                                        // can not do this action
                                    }else{
                                        publushProgressBar.setVisibility(View.GONE);
                                        if(isPublic)
                                            Toast.makeText(CreateReportActivity.this, getString(R.string.report_published_success), Toast.LENGTH_LONG).show();
                                        else
                                            Toast.makeText(CreateReportActivity.this, getString(R.string.report_saved_success), Toast.LENGTH_LONG).show();
                                        // On success the user goes to the reports list and this
                                        // screen finishes, so Back does not return to the filled
                                        // form.
                                        Intent reportIntent = new Intent(CreateReportActivity.this, MyReportsActivity.class);
                                        startActivity(reportIntent);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                                        publushProgressBar.setVisibility(View.GONE);
                                        publish_report.setVisibility(View.VISIBLE);
                                        save_report.setVisibility(View.VISIBLE);
                                        Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        // Transport failures go through handleError, which tells an offline device
                        // apart from other errors.
                        Log.d("###publishReport", "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)){
                                    // can not do this action
                                }else{
                                    publushProgressBar.setVisibility(View.GONE);
                                    publish_report.setVisibility(View.VISIBLE);
                                    save_report.setVisibility(View.VISIBLE);
                                    handleError();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void handleError(){
        // With no connection the error screen replaces this one; otherwise a toast is shown and
        // the form stays open.
        boolean network_connected = isNetworkAvailable();
        if(!network_connected){
            networkError();
        }else{
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline
     * here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Finishing here closes the form, so its contents are gone when the error screen appears.
     */
    private void networkError(){
        Intent intent = new Intent(this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Compresses one image and starts its upload, adding the task to uploadImageTasks
     * synchronously; the object name is recorded only when the upload succeeds.
     */
    private void uploadCompressedImageStream(Uri fileUri) {
        // Create a storage reference from our app
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://temp_media_upload");
        StorageReference storageRef = storage.getReference();

        // file name-> REPORT_<user_id>_<now>_.jpeg
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        final String filename =  "REPORT_" + firebase_uid + "_" + timeStamp + "_"  + ".jpeg";
        System.out.println("################## imageUpload NAME: "+filename);
        final StorageReference ref = storageRef.child(filename);

        // first compress image then upload
        try {
            File filePath = null;
            // Camera photos arrive as file Uris and become a File directly; any other scheme is
            // resolved to a path through the MediaStore DATA column.
            if (fileUri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                filePath = new File(new URI(fileUri.toString()));
            } else {
                filePath = new File(getRealPathFromURI(this, fileUri));
            }
            // Compressor writes a smaller copy and that copy is what gets streamed; the log prints
            // both sizes in bytes.
            File compressedFilePath = new Compressor(this).compressToFile(filePath);
            System.out.println("################## imageUpload orignal: "+filePath.length() +" compressed: "+compressedFilePath.length());
            UploadTask uploadTask = ref.putStream(new FileInputStream(compressedFilePath));
            // The task is added synchronously inside the upload loop, so it is already in the list
            // when Tasks.whenAll reads it. An image whose path lookup or compression throws adds
            // a failed task, so the report is not sent.
            uploadImageTasks.add(uploadTask);
            // Register observers to listen for when the upload is done or if it fails
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Handle unsuccessful uploads
                    System.out.println("################## exception upload"+exception.toString());
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // The object name, not the local path, is what the mutation later sends as an
                    // image reference.
                    uploadedImages.add(filename);
                    System.out.println("################## upload Successful !!");
                }
            });
        } catch (Exception ee)
        {
            System.out.println("################## exception bitmap"+ee.toString());
            uploadImageTasks.add(Tasks.forException(ee));
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any result other than a grant shows the denial message; the camera opens only when
        // access was granted.
        if (requestCode == REQUEST_CAPTURE_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.camera_permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Looks up the file path of a content Uri in the MediaStore DATA column; a null cursor or an
     * empty result throws, which uploadCompressedImageStream turns into a failed task.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Fills the address and point statistics from the intent, picks label, colours and icon by
     * type, then requests the map; onMapReady depends on the values set here.
     */
    private void displayPointInfo(Intent intent){
        latitude = intent.getDoubleExtra("LAT",0.0);
        longitude = intent.getDoubleExtra("LONG", 0.0);
        type = intent.getStringExtra("TYPE");
        TextView address_text = findViewById(R.id.address_text);
        String formatted_address = intent.getStringExtra("FORMATTED_ADDRESS");
        // A missing or empty address hides the address line.
        try{
            if(formatted_address!=null && !formatted_address.isEmpty())
                address_text.setText(formatted_address);
            else
                address_text.setVisibility(View.GONE);
        } catch(Exception e){}

        // Only these three types show z score, radius and power, and only they set circle colours
        // through the four-argument setPointText.
        if(type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")){ // show all power views
            // set z score
            View z_score_title = findViewById(R.id.z_score_title);
            z_score_title.setVisibility(View.VISIBLE);
            TextView z_score_text = findViewById(R.id.z_score_text);
            // set radius
            View radius_title = findViewById(R.id.radius_title);
            radius_title.setVisibility(View.VISIBLE);
            TextView radius_text = findViewById(R.id.radius_text);
            // set strength
            View power_title = findViewById(R.id.power_title);
            power_title.setVisibility(View.VISIBLE);
            TextView power_text = findViewById(R.id.power_text);

            double z_score = intent.getDoubleExtra("Z_SCORE", 0);
            double power_strength = intent.getDoubleExtra("POWER", 0);
            radius_generated = intent.getDoubleExtra("RADIUS_GENERATED", 0);
            // Values are shown to two decimals in the default locale, e.g. a z score of 1.23456
            // shows ': 1.23' and a radius of 250 shows ': 250.00m'.
            z_score_text.setText(": "+ String.format("%.2f",z_score));
            z_score_text.setVisibility(View.VISIBLE);
            radius_text.setText(": "+String.format("%.2f",radius_generated)+"m");
            radius_text.setVisibility(View.VISIBLE);
            power_text.setText(": "+String.format("%.2f",power_strength));
            power_text.setVisibility(View.VISIBLE);

            // Strongest points use void styling for a negative z score and attractor styling
            // otherwise, e.g. -1.3 gives void and 0 gives attractor.
            if(type.equals("Strongest")){
                if(z_score<0)
                    setPointText(getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill));
                else
                    setPointText(getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill));
            }else if(type.equals("Attractor")){
                setPointText(getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange), R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill));
            }else{
                setPointText(getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple), R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill));
            }
        }else if(type.equals("Pseudo")){
            setPointText(getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink), R.drawable.logo_pseudo_map);
        }else if(type.equals("Quantum")){
            setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map);
        }else if(type.equals("InsideJob-LA-Normy") || type.equals("InsideJob-LA-Influencer")){
            setPointText(getString(R.string.top_secret_forbidden), getResources().getColor(R.color.inside_job_color), R.drawable.inside_job_pin);
        }
        else{
            setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green), R.drawable.logo_quantum_map);
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is requested after setPointText has run, so pin_icon and the circle colours are
        // already set when onMapReady uses them.
        mapFragment.getMapAsync(this);
    }

    /**
     * Sets the label and icon, colours the label only in the dark theme, and stores the icon and
     * both circle colours for the map.
     */
    private void setPointText(String text, int circle_border, int pin_icon,int fill_circle){
        TextView point_type_text = findViewById(R.id.point_type_text);
        point_type_text.setText(text);
        ImageView point_type_img = findViewById(R.id.point_type_img);
        point_type_img.setImageResource(pin_icon);
        if(current_theme.equals("DarkAppTheme")){
            point_type_text.setTextColor(circle_border);
        }
        this.pin_icon = pin_icon;
        this.circle_border = circle_border;
        this.fill_circle = fill_circle;
    }
    /**
     * Leaves circle_border and fill_circle untouched, so they stay 0 for the types that use this
     * overload.
     */
    private void setPointText(String text, int text_color, int pin_icon){
        TextView point_type_text = findViewById(R.id.point_type_text);
        point_type_text.setText(text);
        ImageView point_type_img = findViewById(R.id.point_type_img);
        point_type_img.setImageResource(pin_icon);
        if(current_theme.equals("DarkAppTheme")){
            point_type_text.setTextColor(text_color);
        }
        this.pin_icon = pin_icon;
    }

    // SIDE MENU ITEM CLICK
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation and closing the drawer are left to Utils.navigationListener; returning true
        // marks the item as handled.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Utils.setMapTheme(this, current_theme,googleMap);
        LatLng position = new LatLng(latitude, longitude);
        // Bottom padding of 55 pixels shifts the map's visible centre and its controls up by that
        // space.
        googleMap.setPadding(0, 0, 0, 55);
        MarkerOptions marker = new MarkerOptions().position(position).title(getString(R.string.generated_point)).icon(bitmapDescriptorFromVector(this, pin_icon));
        // Every type except Blindspot gets a circle; with radius_generated and the colours still
        // 0, as for Pseudo or Quantum, it has zero radius and is transparent.
        if(!type.equals("Blindspot")){
            CircleOptions circleOptions = new CircleOptions().center(position).strokeWidth(7).strokeColor(circle_border).radius(radius_generated).fillColor(fill_circle);
            googleMap.addCircle(circleOptions);
        }
        // The second animation, which centres on the point at zoom 13, follows straight after this
        // plain recentre.
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(position));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
        // showInfoWindow opens the marker's title without the user tapping it.
        googleMap.addMarker(marker).showInfoWindow();
    }

    /**
     * Draws the drawable resource into a 190 by 190 pixel ARGB bitmap because the marker icon has
     * to be a bitmap; the resource must exist, as getDrawable returns null otherwise.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, 190, 190);
        Bitmap bitmap = Bitmap.createBitmap(190, 190, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
