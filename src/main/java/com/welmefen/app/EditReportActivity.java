/*
 * Lets the user edit one of their existing reports, which arrives as a Gson-serialized
 * GetMyReportsQuery.Report in the FEED_ITEM intent extra. onCreate deserializes it into feed_item,
 * and showReport fills the text box, hashtag chips, image slider, point panel and map from it
 * while keeping copies of the original values. Edits collect in shared fields such as newImages,
 * deleteImages, orignalHashtags and orignalFlag. Saving or toggling publication runs uploadImages,
 * which sends any newly added local images to Firebase Storage. It then runs saveReport, which
 * diffs the form against feed_item into a map, and updateReport, which sends that map as an Apollo
 * GraphQL mutation and opens MyReportsActivity on success. The map is drawn only after
 * displayPointInfo has stored the coordinates, pin and circle colors that onMapReady reads.
 */
package com.welmefen.app;

import android.Manifest;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.hootsuite.nachos.NachoTextView;
import com.hootsuite.nachos.chip.Chip;
import com.linkedin.android.spyglass.ui.RichEditorView;
import com.welmefen.app.adapter.EditSliderAddAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import org.jetbrains.annotations.NotNull;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class EditReportActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, BSImagePicker.OnMultiImageSelectedListener, BSImagePicker.ImageLoaderDelegate {

    /**
     * Request code for the camera capture intent; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private static  final  int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Request code for the runtime camera permission prompt, matched in
     * onRequestPermissionsResult.
     */
    private static  final  int REQUEST_CAPTURE_PERMISSION = 201;
    DrawerLayout drawer;
    NavigationView nav_view;
    Switch showPointLocationSwitch, sensitive_content_switch;
    RelativeLayout mapLayout, add_images_layout;
    /**
     * Coordinates of the report's point, set by displayPointInfo before getMapAsync so onMapReady
     * can place the marker and circle.
     */
    double latitude;
    double longitude;
    /**
     * Marker drawable for the map; the default is replaced by whichever setPointText overload
     * displayPointInfo picks.
     */
    int pin_icon = R.drawable.logo_gold_map;
    /**
     * Circle stroke and fill colors, set only by the four-argument setPointText; for types that
     * use the three-argument overload they stay 0, which as an ARGB color int is fully
     * transparent.
     */
    int circle_border, fill_circle;
    /**
     * Circle radius in metres, shown with an "m" suffix and used by onMapReady; stays 0.0 when the
     * point JSON has no usable "radius".
     */
    double radius_generated = 0.0;
    String type, pointID, reportID, current_theme;
    private RichEditorView reportTextBox;
    /**
     * True when the point location is shown, so it is always the inverse of the report's
     * hide_point value.
     */
    private boolean showPointLocation;
    EditText reportTextEditbox;
    ImageView add_image_place_holder;
    ImageView add_camera, add_gallery;
    /**
     * Absolute path of the temp file handed to the camera app; it is saved in onSaveInstanceState
     * and restored in onCreate because the capture result arrives in onActivityResult, which may
     * run on a recreated instance.
     */
    String cameraImageFilePath;
    Button save_report, publish_report;
    SliderView imageSlider;
    /**
     * Upper bound on images in the slider, checked before opening the camera or gallery and again
     * when each result is added.
     */
    int MAX_IMAGES = 4;
    static String hasura_key;
    /**
     * Upload tasks for the current save attempt, combined with Tasks.whenAll in uploadImages;
     * cleared at the start of every attempt.
     */
    List<Task<?>> uploadImageTasks = new ArrayList<>();
    /**
     * Storage file names, not URLs, of the images uploaded successfully in the current attempt;
     * saveReport sends them as uploaded_images.
     */
    List<String> uploadedImages = new ArrayList<>();
    NachoTextView nachoTextView;
    TextView intentionText;
    EditSliderAddAdapter sliderAdapter;
    ProgressBar publushProgressBar, saveProgressBar;
    TextView view_all_comments;
    int commentsCount;
    /**
     * The report as loaded; every change check in saveReport compares the form against this
     * object.
     */
    GetMyReportsQuery.Report feed_item;
    /**
     * Image URLs of the report as loaded, in the same order as postImagesObjects, so an index
     * found here selects the matching image_id.
     */
    List<String> orignalHashtags;
    List<String> orignalImages;
    /**
     * Server image records whose image_id values are collected in deleteImages when an original
     * image is removed.
     */
    List<GetMyReportsQuery.ReportImage> postImagesObjects;
    /**
     * URI strings of images added during this session that have not been uploaded yet.
     */
    List<String> newImages;
    /**
     * image_id strings of original images the user removed, sent as images_to_del.
     */
    List<String> deleteImages;
    /**
     * True when the report was loaded with a self_flag other than "NONE"; saveReport sends
     * self_flag only when the switch differs from this.
     */
    boolean orignalFlag = false;
    /**
     * imageAdded becomes true after any camera or gallery result and gates the upload step in
     * uploadImages.
     */
    Boolean imageChanged, imageAdded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored first, because a pending camera result may be delivered right after this
        // recreated instance starts.
        if (savedInstanceState != null)
            cameraImageFilePath = savedInstanceState.getString("cameraImageFilePath");
        // The theme is looked up by style name from preferences and has to be applied before
        // setContentView so the inflated views use it.
        SharedPreferences pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        current_theme = pref.getString("CURRENT_THEME", "AppTheme");
        this.setTheme(getResources().getIdentifier(current_theme, "style", getPackageName()));

        setContentView(R.layout.activity_edit_report);

        // Token read from preferences into the static hasura_key field at startup.
        SharedPreferences prefs = getSharedPreferences(getString(R.string.hasura_pref_name), MODE_PRIVATE);
        hasura_key = prefs.getString(getString(R.string.hasura_token_shared_key),"");

        publushProgressBar = findViewById(R.id.publish_progressBar);
        saveProgressBar = findViewById(R.id.save_progressBar);

        save_report = findViewById(R.id.save_report_button);
        save_report.setText(getString(R.string.update_report));
        publish_report = findViewById(R.id.publish_report_button);
        view_all_comments = findViewById(R.id.see_all_comments_text);

        Gson gson = new Gson();
        String jsonPostString = null;
        try {
            jsonPostString = getIntent().getStringExtra("FEED_ITEM");
        } catch (Exception e) {}
        // Without a FEED_ITEM extra, showReport is not called, so the form stays empty and only
        // the full-page progress overlay is made visible.
        if (jsonPostString != null) {
            feed_item = gson.fromJson(jsonPostString, GetMyReportsQuery.Report.class);
            showReport();
        } else {
            FrameLayout progress_view = findViewById(R.id.full_page_progress);
            progress_view.setVisibility(View.VISIBLE);
        }

        LinearLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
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

        ImageView topPinIcon = findViewById(R.id.top_point_icon);
        ImageView topDiscoverIcon = findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this, nav_view, drawer, topPinIcon, topDiscoverIcon);

    }

    private void showReport() {

        // Kept as a string for the REPORT_ID extra passed to ViewCommentsActivity.
        reportID = feed_item.report_id.toString();

        // setPublishButton hides the comments link when this count is below 1.
        commentsCount = feed_item.comments_aggregate.aggregate.count;

        add_images_layout = findViewById(R.id.add_images_layout);
        // Has to run before the images are added below, because it creates sliderAdapter.
        setUpSlider();
        orignalImages = new ArrayList<>();
        postImagesObjects = feed_item.reportImages;
        // Copies each image URL in server order, which is what lets deleteImage turn a list index
        // back into an image_id.
        for (GetMyReportsQuery.ReportImage img:postImagesObjects) {
            orignalImages.add(img.image_url);
        }
        newImages = new ArrayList<>();
        deleteImages = new ArrayList<>();
        // For example, with 2 existing images the slider is shown and the add-images row is shown
        // as well; with 4 the row keeps the visibility it has in the layout.
        if(orignalImages.size() >= 1) {
            sliderAdapter.addItems(orignalImages);
            imageSlider.setVisibility(View.VISIBLE);
        }
        if(orignalImages.size() < 4)
            add_images_layout.setVisibility(View.VISIBLE);
        setUpAddImages();

        reportTextEditbox = findViewById(R.id.description_add_box);
        // Mention autocomplete is attached before the stored text is set into the box.
        SocialUtils.setupMentionsAutocomplete(reportTextEditbox, this);
        reportTextEditbox.setText(feed_item.report_text);

        intentionText = (TextView) findViewById(R.id.intent_heading);
        intentionText.setText(feed_item.report_intent);

        setupHashtagsEditor(feed_item.reportHashtags);

        // Gson turns the untyped fb_json object into a LinkedTreeMap, which displayPointInfo reads
        // by key.
        LinkedTreeMap fb_json = (LinkedTreeMap) feed_item.point.fb_json;

        showPointLocation = !feed_item.hide_point;

        // Must run before the map is requested, since it sets latitude, longitude, type, radius
        // and the pin and circle values.
        displayPointInfo(fb_json);

        mapLayout = findViewById(R.id.map_layout);

        showPointLocationSwitch = findViewById(R.id.show_point_switch);
        // The listener keeps showPointLocation in step with the switch and expands or collapses
        // the map section.
        showPointLocationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showPointLocation = b;
                if(showPointLocation){
                    Utils.expand(mapLayout,3);
                } else {
                    Utils.collapse(mapLayout, 3);
                }
            }
        });

        // setChecked calls the listener only when the value differs from the switch's current
        // state, so the map section is animated only in that case.
        showPointLocationSwitch.setChecked(showPointLocation);

        // A plain save keeps the report's current public state by passing feed_item.public_
        // through.
        save_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImages(feed_item.public_);
            }
        });

        // The publish button's label and click action depend on whether the report is already
        // public.
        setPublishButton(feed_item.public_);

        sensitive_content_switch = findViewById(R.id.sensitive_content_switch);
        // If self_flag is null, toString throws, the exception is swallowed, and the switch stays
        // unchecked with orignalFlag left false.
        try {
            setUpSelfFlag(feed_item.self_flag.toString());
        } catch (Exception e) {}
    }

    /**
     * Any value other than "NONE" counts as flagged, while saveReport only ever writes "NONE" or
     * "NSFW".
     */
    private void setUpSelfFlag(String selfFlag) {
        if(!selfFlag.equals("NONE")){
            sensitive_content_switch.setChecked(true);
            orignalFlag = true;
        }
    }

    /**
     * Builds the chip editor, fills it with the report's hashtags, and limits further input with
     * character and length filters.
     */
    private void setupHashtagsEditor(List<GetMyReportsQuery.ReportHashtag> reportHashtags) {
        nachoTextView = findViewById(R.id.add_hashtags_box);
        // Both a newline and a comma end the current chip.
        nachoTextView.addChipTerminator('\n', 0);
        nachoTextView.addChipTerminator(',', 2);
        HashtagAutoCompleteAdapter hashtagsAdapter = new HashtagAutoCompleteAdapter(this, android.R.layout.simple_dropdown_item_1line);
        nachoTextView.setAdapter(hashtagsAdapter);

        orignalHashtags = new ArrayList<>();
        if(reportHashtags.size() > 0) {
            for (GetMyReportsQuery.ReportHashtag hts: reportHashtags) {
                // Each tag is appended with a trailing comma so the comma terminator turns it into
                // a chip; the plain name is also kept for the diff in saveReport.
                nachoTextView.append(hts.hashtag.tag_name.toString() + ",");
                orignalHashtags.add(hts.hashtag.tag_name.toString());
            }
        }

        // Slot 1 holds the blocked-character filter, and slot 0 receives a length filter on each
        // text change; setFilters is called only inside onTextChanged, so the filters apply from
        // the first edit after the watcher is added.
        InputFilter[] FilterArray = new InputFilter[2];
        FilterArray[1] = filter;
        nachoTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("#######: nachoText " + nachoTextView.getText());
                // once 8 hashtags exist, freeze the text length so no more can be typed
                if (nachoTextView.getAllChips().size() == 8) {
                    // The limit becomes the current length. For example, with 8 chips and 96
                    // characters the cap is 96, so nothing more can be inserted but deleting still
                    // works; with fewer chips the cap is 300.
                    FilterArray[0] = new InputFilter.LengthFilter(s.length());
                    nachoTextView.setFilters(FilterArray);
                    System.out.println("#######: chips " + nachoTextView.getAllChips());

                } else {
                    FilterArray[0] = new InputFilter.LengthFilter(300);
                    nachoTextView.setFilters(FilterArray);
                }
            }
        });
    }

    /**
     * Focus is requested before the keyboard is toggled so that the given view receives the input.
     */
    public void showSoftKeyboard(View view, boolean shown) {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (shown) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        } else {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    private void setUpSlider() {
        imageSlider = findViewById(R.id.create_report_image_slider);
        // The adapter is created here, and every image add or count check in this activity goes
        // through it.
        sliderAdapter = new EditSliderAddAdapter(this, true);
        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(0);
        imageSlider.setIndicatorSelectedColor(Color.WHITE);
        imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        imageSlider.setScrollTimeInSec(4); //set scroll delay in seconds
        imageSlider.startAutoCycle();
    }

    /**
     * Records a removal from the slider without touching the adapter or orignalImages. An original
     * URL is turned into its image_id; for example, removing the second of [a, b, c] finds index 1
     * and queues postImagesObjects.get(1).image_id.
     */
    public void deleteImage(String imagePath){
        // The contains check guarantees the loop finds a match; with duplicate URLs the first
        // index wins.
        if (orignalImages.contains(imagePath)) {
            int imageIndex = -1;
            for (int i = 0; i < orignalImages.size(); i++) {
                if (orignalImages.get(i).equals(imagePath)) {
                    imageIndex = i;
                    break;
                }
            }
            if (imageIndex != -1)
                deleteImages.add(postImagesObjects.get(imageIndex).image_id.toString());
        } else if (newImages.contains(imagePath)) {
            // An image added this session was never uploaded, so dropping it from newImages is
            // enough to keep it out of the save.
            newImages.remove(imagePath);
        }
    }

    /**
     * Shows the add-images row again once fewer than 4 images remain and hides the slider when it
     * is empty.
     */
    public void hideImages() {
        if(sliderAdapter.getCount() < 4)
            add_images_layout.setVisibility(View.VISIBLE);
        if(sliderAdapter.getCount() < 1)
            imageSlider.setVisibility(View.GONE);

    }

    private void setUpAddImages() {
        add_camera = findViewById(R.id.add_from_camera);
        add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission the click only requests it; onRequestPermissionsResult
                // opens the camera if permission is granted.
                if (ContextCompat.checkSelfPermission(EditReportActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(EditReportActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE_PERMISSION);
                } else {
                    if (sliderAdapter.getCount() >= MAX_IMAGES) {
                        // The "__" placeholder in the resource string is replaced by the limit,
                        // for example 4.
                        Toast.makeText(EditReportActivity.this, getString(R.string.max_images_allowed).replace("__", String.valueOf(MAX_IMAGES)), Toast.LENGTH_SHORT).show();
                    } else {
                        openCameraIntent();
                    }
                }
            }
        });

        add_gallery = findViewById(R.id.add_from_gallery);
        add_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery path checks the same limit as the camera path.
                if (sliderAdapter.getCount() >= MAX_IMAGES) {
                    Toast.makeText(EditReportActivity.this, "Max 4 images allowed", Toast.LENGTH_SHORT).show();
                } else {
                    pickImagesFromGallery();
                }
            }
        });
    }

    private void pickImagesFromGallery() {
        // Only the free slots can be picked; for example, 1 image in the slider allows 3. The
        // click handler opens the picker only below the limit, so this is at least 1 there.
        int maxImages = MAX_IMAGES - sliderAdapter.getCount();
        // The same provider authority string is used for the camera file URI in openCameraIntent.
        BSImagePicker multiSelectionPicker = new BSImagePicker.Builder("com.welmefen.app.provider")
                .isMultiSelect() //Set this if you want to use multi selection mode.
                .setMaximumMultiSelectCount(maxImages) //Set maximum # of images to be selected.
                .setMultiSelectBarBgColor(android.R.color.background_dark)
                .setMultiSelectTextColor(R.color.white)
                .setMultiSelectDoneTextColor(R.color.white)
                .setOverSelectTextColor(R.color.error_text)
                .disableOverSelectionMessage()
                .build();
        multiSelectionPicker.show(getSupportFragmentManager(), "picker");
    }

    @Override
    public void onMultiImageSelected(List<Uri> uriList, String tag) {

        // Each URI is added only while the slider is below the limit; for example, with 3 images
        // and 2 picked only the first is added, and the other is dropped silently.
        for (Uri image:uriList) {
            if (sliderAdapter.getCount() < MAX_IMAGES) {
                sliderAdapter.addItem(image.toString());
                newImages.add(image.toString());
            }

        }
        // Set even when every pick was dropped; uploadImages also requires newImages to be
        // non-empty, so nothing extra is uploaded in that case.
        imageAdded = true;
        imageSlider.setVisibility(View.VISIBLE);
        System.out.println("#############################: " + uriList);

    }

    /**
     * Image loading callback for the picker's thumbnails, drawn with Glide into the given view.
     */
    @Override
    public void loadImage(Uri imageUri, ImageView ivImage) {
        Glide.with(EditReportActivity.this).load(imageUri).into(ivImage);
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing if no installed activity handles image capture.
        if(pictureIntent.resolveActivity(getPackageManager()) != null){
            //Create a file to store the image
            File photoFile = null;
            // createImageFile also stores cameraImageFilePath; if it throws, photoFile stays null
            // and the camera is not launched.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {

            }
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.welmefen.app.provider",
                        photoFile);
                // The camera writes the full-size photo to this content URI, so the result intent
                // carries no image and onActivityResult reads the stored path instead.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent,
                        REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Creates an empty JPEG in the app's external pictures folder and records its path as a side
     * effect, before the camera is launched.
     */
    private File createImageFile() throws IOException
    {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        // createTempFile adds generated characters between the prefix and ".jpg", so two captures
        // in the same second still get distinct files.
        File imageFile = File.createTempFile(
                imageFileName, ".jpg", storageDir);
        cameraImageFilePath = imageFile.getAbsolutePath();
        return imageFile;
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
        if(requestCode == REQUEST_CAPTURE_IMAGE && resultCode == RESULT_OK) {
            File imgFile = new  File(cameraImageFilePath);
            Uri uri = Uri.fromFile(imgFile);
            // If the slider is already full, the photo is kept on disk but not added.
            if (sliderAdapter.getCount() < MAX_IMAGES) {
                sliderAdapter.addItem(uri.toString());
                newImages.add(uri.toString());
            }
            imageAdded = true;
            imageSlider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAPTURE_PERMISSION)
        {
            // An empty result array, as after an interrupted request, is treated the same as a
            // denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraIntent();
            } else {
                Toast.makeText(this, getString(R.string.camera_permission_denied), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First step of every save or publish toggle: it uploads the new local images, then hands off
     * to saveReport with the target public state.
     */
    private void uploadImages(Boolean makePublic){

        save_report.setVisibility(View.GONE);
        publish_report.setVisibility(View.GONE);
        saveProgressBar.setVisibility(View.VISIBLE);
        System.out.println("############################# images list: " + sliderAdapter.getImagesList().toString());
        System.out.println("############################# del images list: " + deleteImages.toString());
        // Both lists are reset so a retry after a failed attempt starts clean; every image in
        // newImages is uploaded again under a new name.
        uploadImageTasks.clear();
        uploadedImages.clear();

        // For example, if the user added an image and then removed it, newImages is empty and the
        // save goes straight to saveReport.
        if (imageAdded && newImages.size() > 0) {

            publish_report.setVisibility(View.GONE);
            System.out.println("############################# new images list: " + newImages.toString());

            // An image that cannot be resolved or compressed is caught inside
            // uploadCompressedImageStream and adds a failed task, so the save stops as for a failed upload.
            for (String imageUri : newImages) {
                uploadCompressedImageStream(imageUri);
            }

            // whenAll succeeds only if every upload task succeeds. One failed upload shows the
            // error toast and skips saveReport, hiding the progress bar and showing both buttons
            // again.
            Tasks.whenAll(uploadImageTasks)
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                System.out.println("################## imageUpload all images uploaded");
                                System.out.println("################## uploaded list: " + uploadedImages);
                                saveReport(makePublic);
                            } else {
                                saveProgressBar.setVisibility(View.GONE);
                                save_report.setVisibility(View.VISIBLE);
                                publish_report.setVisibility(View.VISIBLE);
                                Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            // No new images, so the diff runs at once with an empty uploadedImages.
            saveReport(makePublic);
        }
    }

    /**
     * Compares the form with feed_item and collects only the changed fields into a map; the upload
     * step sends them on through updateReport, and an unchanged form only shows a toast.
     */
    private void saveReport(Boolean makePublic) {

        // This is the same list object as uploadedImages, not a copy.
        final List<String> finalUploadedImages = uploadedImages;
        save_report.setVisibility(View.GONE);
        publish_report.setVisibility(View.GONE);
        saveProgressBar.setVisibility(View.VISIBLE);

        // A blank description stops the save, and both buttons return without any network call.
        if (TextUtils.isEmpty(reportTextEditbox.getText().toString().trim())) {
            saveProgressBar.setVisibility(View.GONE);
            save_report.setVisibility(View.VISIBLE);
            publish_report.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.description_require), Toast.LENGTH_SHORT).show();
        } else {

            HashMap<String, Object> changesMap = new HashMap<>();

            // Trimmed text is compared, so adding only trailing spaces to a text that had none
            // counts as no change.
            if (!reportTextEditbox.getText().toString().trim().equals(feed_item.report_text)) {
                changesMap.put("report_text", reportTextEditbox.getText().toString().trim());
            }
            // hide_point is included only when the switch now differs from the stored value.
            if (!showPointLocation != feed_item.hide_point) {
                changesMap.put("hide_point", !showPointLocation);
            }
            // For example, clicking unpublish on a public report passes false, which differs from
            // true, so is_public=false is recorded.
            if (makePublic.booleanValue() != feed_item.public_) {
                changesMap.put("is_public", makePublic);
            }
            // Lists are sent only when non-empty, so no upload or deletion means those keys are
            // missing and updateReport passes null for them.
            if (finalUploadedImages != null) {
                if (!finalUploadedImages.isEmpty()) {
                    System.out.println("################## final uploaded: "+finalUploadedImages);
                    changesMap.put("uploaded_images", finalUploadedImages);
                }
            }

            if (deleteImages != null) {
                if (!deleteImages.isEmpty()) {
                    System.out.println("################## final del: "+deleteImages);
                    changesMap.put("images_to_del", deleteImages);
                }
            }

            // Current chip texts are gathered for comparison with the tags the report had when
            // loaded.
            List<String> updatedHashtagsList = new ArrayList<>();
            List<Chip> chips = nachoTextView.getAllChips();
            for (Chip chip : chips) {
                updatedHashtagsList.add(chip.getText().toString());
            }
            System.out.println("################## orignal hashtags: "+orignalHashtags);
            // containsAll in both directions compares as sets: [a, b] against [b, a] is no change,
            // and neither is [a] against [a, a].
            if (!orignalHashtags.containsAll(updatedHashtagsList) || !updatedHashtagsList.containsAll(orignalHashtags)) {
                // An empty chip list is never sent, so removing every hashtag by itself is not
                // recorded as a change.
                if(!updatedHashtagsList.isEmpty()){
                    changesMap.put("new_hashtags", updatedHashtagsList);
                    System.out.println("################## hashtags changed: "+updatedHashtagsList);
                }
            }

            // The switch maps only to "NSFW" or "NONE", and it is compared with the loaded state
            // rather than the stored string.
            String selfFlag = "NONE";
            boolean currentFlag = false;
            if(sensitive_content_switch.isChecked()){
                selfFlag = "NSFW";
                currentFlag = true;
            }

            if (currentFlag != orignalFlag) {
                changesMap.put("self_flag", selfFlag);
                System.out.println("################## self_flag changed: "+selfFlag);
            }

            if (changesMap.size() != 0) {
                // always send the visibility flags along with any other change
                if (makePublic.booleanValue() == feed_item.public_) {
                    // After this block is_public is always in the map, which updateReport reads
                    // without a null check and setPublishButton unboxes after success.
                    changesMap.put("is_public", makePublic);
                }
                if (!showPointLocation == feed_item.hide_point){
                    changesMap.put("hide_point", !showPointLocation);
                }

                updateReport(changesMap);
            } else {
                // Nothing differed, so the buttons come back and a toast reports that there are no
                // changes.
                saveProgressBar.setVisibility(View.GONE);
                save_report.setVisibility(View.VISIBLE);
                publish_report.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), getString(R.string.no_changes), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the change map as UpdateReportMutation, using null for every key that is not in the
     * map, and handles the response on the UI thread.
     */
    private void updateReport(HashMap<String, Object> changes) {

        System.out.println("################## text: " + reportTextEditbox.getText().toString().trim());
        System.out.println("################## hidepoint: " + showPointLocation);

        // The blank-text check is repeated here before any network work starts.
        if (TextUtils.isEmpty(reportTextEditbox.getText().toString().trim())) {
            saveProgressBar.setVisibility(View.GONE);
            save_report.setVisibility(View.VISIBLE);
            publish_report.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.description_require), Toast.LENGTH_SHORT).show();
        } else {

            // A fresh token is fetched and a new Apollo client is built for this call.
            SocialUtils.getHasuraKey(this, new SocialUtils.OnTokenRefreshCallback() {
                @Override
                public void onComplete(String hasuraToken) {
                    ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraToken);
                    // saveReport never puts report_intent, so that argument is always null from
                    // this path.
                    apolloClient.mutate(UpdateReportMutation.builder()
                            .reportID(feed_item.report_id)
                            .isPublic((Boolean) changes.get("is_public"))
                            .reportText(changes.get("report_text")==null?null:(String) changes.get("report_text"))
                            .reportIntent(changes.get("report_intent")==null?null:(String) changes.get("report_intent"))
                            .hidePoint(changes.get("hide_point")==null?null:(Boolean) changes.get("hide_point"))
                            .images(changes.get("uploaded_images")==null?null:(List<String>) changes.get("uploaded_images"))
                            .images_to_del(changes.get("images_to_del")==null?null:(List<String>) changes.get("images_to_del"))
                            .hashtags(changes.get("new_hashtags")==null?null:(List<String>) changes.get("new_hashtags"))
                            .self_flag(changes.get("self_flag") ==null?null:(String) changes.get("self_flag"))
                            .build()).enqueue(new ApolloCall.Callback<UpdateReportMutation.Data>() {
                        @Override
                        public void onResponse(@NotNull Response<UpdateReportMutation.Data> response) {
                            Log.d("###updateReport", "Hasura Response: " + response);
                            Log.d("###updateReport", "Hasura Response error" + response.hasErrors());

                            // GraphQL errors in an otherwise delivered response take the generic
                            // error branch below, not onFailure.
                            if(!response.hasErrors()) {
                                System.out.println("################## report published gg ez!!!!!!!!!!");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // UI work is posted to the main thread and skipped if the
                                        // screen is no longer resumed; in that case the progress
                                        // bar stays and no navigation happens.
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            setPublishButton((Boolean) changes.get("is_public"));
                                            saveProgressBar.setVisibility(View.GONE);
                                            save_report.setVisibility(View.VISIBLE);
                                            publish_report.setVisibility(View.VISIBLE);
                                            Toast.makeText(getApplicationContext(), getString(R.string.report_saved_success), Toast.LENGTH_SHORT).show();
                                            // On success the editor is replaced by
                                            // MyReportsActivity and this activity finishes.
                                            Intent intent = new Intent(EditReportActivity.this, MyReportsActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                            saveProgressBar.setVisibility(View.GONE);
                                            save_report.setVisibility(View.VISIBLE);
                                            publish_report.setVisibility(View.VISIBLE);
                                            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(@NotNull ApolloException e) {
                            // Transport-level failure: both progress bars are hidden, and
                            // handleError chooses between the offline screen and a toast.
                            Log.d("###updateReport","Hasura Exception " + e.getMessage(), e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                        publushProgressBar.setVisibility(View.GONE);
                                        publish_report.setVisibility(View.VISIBLE);
                                        saveProgressBar.setVisibility(View.GONE);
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
    }

    /**
     * Sets the publish button for the given state: a public report offers unpublish, which saves
     * with false, plus the comments link; a private one offers publish, which saves with true.
     */
    private void setPublishButton(Boolean isPublished) {
        if(isPublished){
            publish_report.setText(getString(R.string.unpublish_report));
            publish_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save_report.setVisibility(View.GONE);
                    publish_report.setVisibility(View.GONE);
                    saveProgressBar.setVisibility(View.VISIBLE);
                    // Unpublishing goes through the full upload-and-diff path so any pending edits
                    // are saved along with the new state.
                    uploadImages(false);
                }
            });
            view_all_comments.setVisibility(View.VISIBLE);
            view_all_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), ViewCommentsActivity.class);
                    intent.putExtra("REPORT_ID", reportID);
                    intent.putExtra("COMMENTS_AGG", commentsCount);
                    view.getContext().startActivity(intent);
                }
            });
            // With no comments the link is hidden, so it is visible only when commentsCount is at
            // least 1.
            if(commentsCount < 1) {
                view_all_comments.setVisibility(View.GONE);
            } else {
                view_all_comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), ViewCommentsActivity.class);
                        intent.putExtra("REPORT_ID", reportID);
                        intent.putExtra("COMMENTS_AGG", commentsCount);
                        view.getContext().startActivity(intent);
                    }
                });
            }
        } else {
            // Private reports show no comments link.
            publish_report.setText(getString(R.string.publish_report));
            publish_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadImages(true);
                }
            });
            view_all_comments.setVisibility(View.GONE);
        }

    }

    private void publishReport() {

        System.out.println("################## uploaded images: "+uploadedImages.toString());
        System.out.println("################## text: " + reportTextEditbox.getText().toString().trim());
        System.out.println("################## hidepoint: " + showPointLocation);

        List<String> hashtagsList = new ArrayList<>();
        List<Chip> chips = nachoTextView.getAllChips();
        for (Chip chip : chips) {
            hashtagsList.add(chip.getText().toString());
        }
        System.out.println("################## hashtags: "+hashtagsList);

        SocialUtils.getHasuraKey(EditReportActivity.this, new SocialUtils.OnTokenRefreshCallback() {
            @Override
            public void onComplete(String hasuraToken) {
                ApolloClient apolloClient = ApolloConnector.setupApollo(hasuraToken);
                apolloClient.mutate(PublishReportMutation.builder()
                        .fb_point_id(pointID)
                        .is_public(true)
                        .intent(intentionText.getText().toString().trim())
                        .text(reportTextEditbox.getText().toString().trim())
                        .hashtags(hashtagsList)
                        .images(uploadedImages)
                        .hide_point(!showPointLocation)
                        .build()).enqueue(new ApolloCall.Callback<PublishReportMutation.Data>() {
                    @Override
                    public void onResponse(@NotNull Response<PublishReportMutation.Data> response) {
                        Log.d("###publishReport", "Hasura Response: " + response);
                        Log.d("###publishReport", "Hasura Response error" + response.hasErrors());
                        if (!response.hasErrors()) {
                            System.out.println("################## report published gg ez!!!!!!!!!!");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                        publushProgressBar.setVisibility(View.GONE);
                                        publish_report.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@NotNull ApolloException e) {
                        Log.d("###publishReport", "Hasura Exception " + e.getMessage(), e);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                    publushProgressBar.setVisibility(View.GONE);
                                    publish_report.setVisibility(View.VISIBLE);
                                    handleError();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Compresses one selected image and starts its upload to the storage bucket; the task goes
     * into uploadImageTasks and the stored file name into uploadedImages once the upload succeeds.
     */
    private void uploadCompressedImageStream(String imageUri) {
        StorageReference storageRef = FirebaseStorage.getInstance("gs://temp_media_upload").getReference();

        // The millisecond timestamp gives each upload in one save its own object name, which is
        // also the value later sent to the server.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS",
                Locale.getDefault()).format(new Date());
        String imageFileName = "TEST_" + timeStamp + "_.jpeg";
        System.out.println("################## imageUpload NAME: " + imageFileName);
        StorageReference imageRef = storageRef.child(imageFileName);

        try {
            String realPath;
            File originalFile;
            // File URIs from the camera are opened directly, and gallery content URIs are resolved
            // to a filesystem path; a string with no scheme makes getScheme return null, and the
            // resulting exception lands in the catch below.
            if(Uri.parse(imageUri).getScheme().equals("file")){
                originalFile = new File(new URI(imageUri.toString()));
            } else {
                realPath = getRealPathFromURI(this, Uri.parse(imageUri));
                originalFile = new File(realPath);
            }
            // Compressor writes a reduced copy with its default settings, and only that copy is
            // uploaded.
            File compressedFile = new Compressor(this).compressToFile(originalFile);

            System.out.println("################## imageUpload orignal: "+originalFile.length()+" compressed: "+compressedFile.length());
            InputStream streamCopressed = new FileInputStream(compressedFile);
            UploadTask uploadTaskCompressed = imageRef.putStream(streamCopressed);

            // The task is added synchronously, before uploadImages calls Tasks.whenAll, so the
            // combined task includes it.
            uploadImageTasks.add(uploadTaskCompressed);
            uploadTaskCompressed.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    System.out.println("################## exception upload" + exception.toString());
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Only the object name is recorded, not a download URL.
                    uploadedImages.add(imageFileName);
                    System.out.println("################## upload Successful !!");
                }
            });
        }
        catch (Exception e) {
            System.out.println("################## exception bitmap" + e.toString());
            // Any failure here, such as a missing file or a failed path lookup, becomes an
            // already-failed task, so the whole save stops instead of continuing without this
            // image.
            uploadImageTasks.add(Tasks.forException(e));
        }
    }

    /**
     * Looks up the MediaStore DATA column for a content URI to get a file path; any query failure
     * is thrown to the caller, and the cursor is closed in every case.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // moveToFirst is needed before reading; if there is no row, getString throws and the
            // caller records a failed upload.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the point JSON into the map fields and fills the address, the score rows and the
     * point-type label, then requests the map.
     */
    private void displayPointInfo(LinkedTreeMap<String, Object> reportJsonPart) {

        // Gson stores JSON numbers in untyped maps as Double, which is why these direct double
        // casts work.
        LinkedTreeMap location= (LinkedTreeMap) reportJsonPart.get("location");
        latitude = (double) location.get("latitude");
        longitude = (double) location.get("longitude");
        type = reportJsonPart.get("requested_type").toString();
        TextView full_address_text = findViewById(R.id.address_text);

        try {
            LinkedTreeMap meta = null;
            LinkedTreeMap anonPoint = null;
            try {
                // The precise metadata is tried first, with the "if_hidden" block held as the
                // fallback.
                meta = (LinkedTreeMap) reportJsonPart.get("meta_precise");
                anonPoint = (LinkedTreeMap) reportJsonPart.get("if_hidden");
            } catch(Exception e) {}
            // hidden points only carry their address under "if_hidden"
            if (meta == null) {
                meta = (LinkedTreeMap) anonPoint.get("meta");
            }
            String address = meta.get("formatted_address").toString();

            full_address_text.setText(address);

        } catch (Exception e) {
            // Any missing level, such as having neither block, ends here and hides the address
            // line instead of failing the screen.
            System.out.println("######################### formatted address view post exception: " + e.toString());
            full_address_text.setVisibility(View.GONE);
        }


        // Only these three types have the z-score, radius and power rows, each shown with two
        // decimals; for example, 1.234 shows as ": 1.23" and a radius of 150.0 as ": 150.00m".
        if(type.equals("Attractor") || type.equals("Strongest") || type.equals("Void")){
            findViewById(R.id.z_score_title).setVisibility(View.VISIBLE);
            TextView z_score_text = findViewById(R.id.z_score_text);
            findViewById(R.id.radius_title).setVisibility(View.VISIBLE);
            TextView radius_text = findViewById(R.id.radius_text);
            findViewById(R.id.power_title).setVisibility(View.VISIBLE);
            TextView power_text = findViewById(R.id.power_text);

            double z_score = (double) reportJsonPart.get("z_score");
            double power = (double) reportJsonPart.get("power");
            try {
                // A missing radius makes the unboxing cast throw, which falls back to 0.0 and
                // leaves only a zero-size circle on the map.
                radius_generated = (double) reportJsonPart.get("radius");
            } catch (Exception e) {
                radius_generated = 0.0;
            }

            z_score_text.setText(": " + String.format("%.2f",z_score));
            z_score_text.setVisibility(View.VISIBLE);
            radius_text.setText(": " + String.format("%.2f",radius_generated) + "m");
            radius_text.setVisibility(View.VISIBLE);
            power_text.setText(": " + String.format("%.2f",power));
            power_text.setVisibility(View.VISIBLE);
            if(type.equals("Strongest")){
                // For "Strongest" the sign picks the style; for example, a z-score of -2.1 gets
                // the void label and colors, and 0 or above gets the attractor ones.
                if(z_score < 0) {
                    setPointText(getString(R.string.void_power_anomaly), getResources().getColor(R.color.void_purple),
                            R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill));
                } else {
                    setPointText(getString(R.string.attractor_power_anomaly), getResources().getColor(R.color.attractor_orange),
                            R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill));
                }
            } else if(type.equals("Attractor")) {
                setPointText(getString(R.string.attractor_anomaly), getResources().getColor(R.color.attractor_orange),
                        R.drawable.logo_attractor_map, getResources().getColor(R.color.attractor_orange_fill));
            } else {
                setPointText(getString(R.string.void_anomaly), getResources().getColor(R.color.void_purple),
                        R.drawable.logo_void_map, getResources().getColor(R.color.void_purple_fill));
            }
        } else {
            // These types use the three-argument setPointText, so the circle colors keep their
            // previous values.
            if (type.equals("Pseudo")) {
                setPointText(getString(R.string.pseudo_blindspot), getResources().getColor(R.color.pseudo_pink),
                        R.drawable.logo_pseudo_map);
            } else if (type.equals("Quantum")) {
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green),
                        R.drawable.logo_quantum_map);
            } else if(type.equals("InsideJob-LA-Normy") || type.equals("InsideJob-LA-Influencer")) {
                setPointText(getString(R.string.top_secret_forbidden), getResources().getColor(R.color.inside_job_color),
                        R.drawable.inside_job_pin);
            } else{
                setPointText(getString(R.string.quantum_blindspot), getResources().getColor(R.color.quantum_green),
                        R.drawable.logo_quantum_map);
            }
        }
        // Requested last so the map callback sees every value set above.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Sets the label and icon, and stores the pin and both circle colors for onMapReady.
     */
    private void setPointText(String type_text, int circle_border, int marker_icon, int fill_circle) {
        TextView point_type_text = findViewById(R.id.point_type_text);
        point_type_text.setText(type_text);
        ImageView point_type_img = findViewById(R.id.point_type_img);
        point_type_img.setImageResource(marker_icon);
        // The label is recolored only under the dark theme; other themes keep the layout's text
        // color.
        if(current_theme.equals("DarkAppTheme"))
            point_type_text.setTextColor(circle_border);
        pin_icon = marker_icon;
        this.circle_border = circle_border;
        this.fill_circle = fill_circle;
    }

    /**
     * Same as the four-argument version, but it leaves circle_border and fill_circle unchanged.
     */
    private void setPointText(String type_text, int text_color, int marker_icon) {
        TextView point_type_text = findViewById(R.id.point_type_text);
        point_type_text.setText(type_text);
        ImageView point_type_img = findViewById(R.id.point_type_img);
        point_type_img.setImageResource(marker_icon);
        if(current_theme.equals("DarkAppTheme"))
            point_type_text.setTextColor(text_color);
        pin_icon = marker_icon;
    }

    //        Navigation menu
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Returning true marks the tapped item as the selected one.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Draws the point as a custom marker, adds a radius circle for every type except "Blindspot",
     * and moves the camera to zoom level 13 on the point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // The map style follows the app theme name read in onCreate.
        Utils.setMapTheme(this, current_theme, googleMap);

        LatLng location = new LatLng(latitude, longitude);
        googleMap.setPadding(0,0,0,55);
        MarkerOptions marker = new MarkerOptions().position(location).title(getString(R.string.generated_point));
        marker.icon(bitmapDescriptorFromVector(EditReportActivity.this, pin_icon));
        if (!type.equals("Blindspot")) {
            googleMap.addCircle(new CircleOptions()
                    .center(location)
                    .strokeWidth(7)
                    .strokeColor(circle_border)
                    .radius(radius_generated)
                    .fillColor(fill_circle));
        }

        googleMap.animateCamera(CameraUpdateFactory.newLatLng(location));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13));

        // The marker's info window, titled with the generated-point string, is opened right away.
        Marker mark = googleMap.addMarker(marker);
        mark.showInfoWindow();
    }

    /**
     * Renders a drawable resource into a 190 by 190 pixel ARGB bitmap, because the map marker icon
     * needs a BitmapDescriptor; the size is in pixels, so it is the same on every screen density.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(0, 0, 190, 190);
        Bitmap bitmap = Bitmap.createBitmap(190, 190, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Sends the user to the offline error screen when there is no connection, and otherwise shows
     * the generic error toast.
     */
    private void handleError() {
        if (!isNetworkAvailable()){
            networkError();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void networkError() {
        //Network Error Activity
        Intent intent= new Intent(EditReportActivity.this, ErrorsActivity.class);
        // The error screen receives the connection-error string as its ERROR_TYPE extra.
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        // The slide transition is set right after startActivity, and the editor then finishes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Each character in this string is blocked from the hashtag box by the filter below.
     */
    private String blockCharacterSet = "/!@#$%^&()\\\"{}[]|\\\\?/_<>.:-'';"+"\u00A7\u00A3\u00A5"+"+"+"\u00D7"+"\u00F7"+"="+"*"+"...";
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The check is whether the whole inserted text appears inside blockCharacterSet.
            // Typing "#" is rejected because returning "" drops the input, pasting "ab" is kept,
            // and returning null accepts the text unchanged.
            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";

            }
            return null;
        }
    };

}
