/*
 * Runs the selfie step that ends a survey: a three-page intro pager, then a front-camera capture,
 * then a thank-you page whose button sends the answers and the photo to a Firebase callable
 * function. onCreate calls loadData, which fills onBoardItems and calls setAdapter, which in turn
 * builds the page dots in setUiPageViewController. The take-selfie button goes from
 * cameraSelected, through the permission request if needed, to openCameraIntent and then
 * onActivityResult. That leads to submitSurvey, setThanksText and, on the next tap,
 * submitSurveyHandler. cameraImageFilePath is the shared state between capture and result, so it
 * is saved and restored across recreation.
 */
package com.welmefen.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.welmefen.app.survey.Answers;
import com.welmefen.app.survey.SurveySelfieAdapter;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SurveySelfieActivity extends AppCompatActivity {

    /**
     * Request code used to match the camera result in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    /**
     * Request code used to match the camera permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAPTURE_PERMISSION = 201;

    /**
     * 1-based number of the last selected page, used to detect a step back from the last page; 0
     * before any selection.
     */
    int previous_pos = 0;
    private LinearLayout pager_indicator;
    /**
     * Number of pages, and so of dots; set from the adapter count in setUiPageViewController.
     */
    private int dotsCount;
    private ImageView[] dots;
    private SurveySelfieAdapter mAdapter;
    private ViewPager onboard_pager;
    private Button btn_take_selfie;
    ProgressBar submitProgressBar;
    /**
     * Absolute path of the file the camera app writes into; set by createImageFile and read in
     * onActivityResult.
     */
    String cameraImageFilePath;
    private String surveyType;
    ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending photo path when the system recreated this screen while the camera
        // app was open.
        if (savedInstanceState != null)
            cameraImageFilePath = savedInstanceState.getString("cameraImageFilePath");
        // The saved style name resolves to a resource id through getIdentifier, and the theme is
        // applied before setContentView so the layout inflates with it.
        String theme_name = this.getSharedPreferences("THEME_PREF", MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        int rs_id = getResources().getIdentifier(theme_name, "style", getPackageName());
        setTheme(rs_id);
        setContentView(R.layout.activity_survey_selfie);

        // Decides which thank-you text setThanksText shows; "END" picks the second-survey text.
        surveyType = getIntent().getStringExtra("SURVEY_TYPE");

        btn_take_selfie = findViewById(R.id.btn_take_selfie);
        onboard_pager = findViewById(R.id.pager_introduction);
        pager_indicator = findViewById(R.id.viewPagerCountDots);
        submitProgressBar = findViewById(R.id.submit_progressBar);
        // loadData must run after the views above are found, because it builds the pager and dots
        // from them.
        loadData();
    }

    /**
     * Attaches the intro pages to the pager, keeps the dots in step with the selected page, and
     * slides the take-selfie button in on the last page.
     */
    public void setAdapter() {
        mAdapter = new SurveySelfieAdapter(this, onBoardItems);
        onboard_pager.setAdapter(mAdapter);
        onboard_pager.setCurrentItem(0);
        onboard_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // All dots are reset first, so exactly one dot shows as selected.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(ContextCompat.getDrawable(SurveySelfieActivity.this, R.drawable.non_selected_item_dot));
                }
                dots[position].setImageDrawable(ContextCompat.getDrawable(SurveySelfieActivity.this, R.drawable.selected_item_dot));

                // With 3 pages, position 2 gives current_pos 3, which equals dotsCount and shows
                // the button. Going back from there gives current_pos 2 with previous_pos 3, which
                // hides it again.
                int current_pos = position + 1;
                if (current_pos == dotsCount) {
                    show_animation();
                } else if (current_pos == (dotsCount - 1) && previous_pos == dotsCount) {
                    hide_animation();
                }
                previous_pos = current_pos;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        btn_take_selfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraSelected();
            }
        });
        // Must come after setAdapter, since the dot count is read from mAdapter.
        setUiPageViewController();
    }

    /**
     * The button and spinner are swapped first. Denial, a missing camera app, capture errors and
     * a cancelled capture swap them back.
     */
    public void cameraSelected() {
        btn_take_selfie.setVisibility(View.GONE);
        submitProgressBar.setVisibility(View.VISIBLE);
        int rs = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // -1 is PackageManager.PERMISSION_DENIED; the answer arrives later in
        // onRequestPermissionsResult.
        if (rs == -1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAPTURE_PERMISSION);
        } else {
            openCameraIntent();
        }
    }

    /**
     * Starts the camera app with an output file URI, so the full-size photo is written to that
     * file and not returned in the result intent.
     */
    private void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles ACTION_IMAGE_CAPTURE.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException ex) {
                // A failed file creation leaves imageFile null, so the else branch below also
                // runs.
                unexpectedError(ex);
            }
            if (imageFile != null) {
                // The authority string must match a FileProvider declared for this app, or
                // getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(this, "com.welmefen.app.provider", imageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Extras understood by various camera apps to open the front camera
                intent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true);
                intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                intent.putExtra("camerafacing", "front");
                intent.putExtra("previous_mode", "front");
                intent.putExtra("default_camera", "1");
                intent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode");
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            } else {
                Toast.makeText(this, "Unexpected Error try again null", Toast.LENGTH_LONG).show();
                submitProgressBar.setVisibility(View.GONE);
                btn_take_selfie.setVisibility(View.VISIBLE);
            }
        } else {
            // No camera app: the button comes back.
            submitProgressBar.setVisibility(View.GONE);
            btn_take_selfie.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes a new empty .jpg in the app-specific pictures directory and records its path for
     * onActivityResult.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The name is IMG_, then the timestamp, then an underscore; createTempFile adds a unique
        // number before .jpg, so two captures in the same second still get different files.
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  // prefix
                ".jpg",         // suffix
                storageDir      // directory
        );
        cameraImageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case REQUEST_CAPTURE_PERMISSION:
                // An empty grantResults array, which happens when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCameraIntent();
                else {
                    Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
                    submitProgressBar.setVisibility(View.GONE);
                    btn_take_selfie.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may be in front when the system recreates this screen.
        outState.putString("cameraImageFilePath", cameraImageFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                System.out.println("####################33 answers selfie: " + Answers.getInstance().get_json_array().toString());
                // The camera app wrote the photo into the file named by cameraImageFilePath; the
                // result intent itself is not read.
                File imageFile = new File(cameraImageFilePath);
                submitSurvey(imageFile);
            } else {
                submitProgressBar.setVisibility(View.GONE);
                btn_take_selfie.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Compresses the captured photo, reads the compressed file into memory, and hands the bytes to
     * the thank-you step; any failure restores the take-selfie button.
     */
    private void submitSurvey(File file) {
        try {

            File compressedImageFile = new Compressor(this).compressToFile(file);
            setThanksText(getBytes(new FileInputStream(compressedImageFile)));
        } catch (Exception e) {
            unexpectedError(e);
        }
    }


    /**
     * Replaces the intro pages with a single thank-you page and turns the same button into Submit,
     * so the next tap sends the survey.
     */
    private void setThanksText(byte[] inputData) {
        // A local list, so the intro items in the field stay as they were.
        ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();
        OnBoardItem onBoardItem1 = new OnBoardItem();
        onBoardItem1.setImageID(0);
        onBoardItem1.setTitle(getString(R.string.thank_you));
        // The SURVEY_TYPE extra must be present, since equals is called on it.
        if (surveyType.equals("END"))
            onBoardItem1.setDescription(getString(R.string.survey_2_thanks_text));
        else
            onBoardItem1.setDescription(getString(R.string.survey_1_thanks_text));
        onBoardItems.add(onBoardItem1);

        SurveySelfieAdapter thanksAdapter = new SurveySelfieAdapter(this, onBoardItems);
        onboard_pager.setAdapter(thanksAdapter);
        onboard_pager.setCurrentItem(0);
        submitProgressBar.setVisibility(View.GONE);
        btn_take_selfie.setVisibility(View.VISIBLE);
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setVisibility(View.GONE);
        }
        btn_take_selfie.setText("Submit");
        // Replaces the camera listener; from now on the button sends the bytes held by this
        // closure.
        btn_take_selfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSurveyHandler(inputData);
            }
        });

    }

    /**
     * Calls the TempranauticaSubmitSurvey callable function with the payload and maps its response
     * to the string form of its data.
     */
    private Task<String> submitSurveyFunction(JSONObject surveyData) {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("TempranauticaSubmitSurvey")
                .call(surveyData)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        System.out.println("######################### result: " + result);
                        return result;
                    }
                });
    }

    /**
     * Builds the payload, with the stored answers under "survey" and the Base64 photo under
     * "image", and sends it through submitSurveyFunction.
     */
    private void submitSurveyHandler(byte[] imageInByte) {
        btn_take_selfie.setVisibility(View.GONE);
        submitProgressBar.setVisibility(View.VISIBLE);
        JSONObject surveyData = new JSONObject();
        try {
            surveyData.put("survey", Answers.getInstance().get_json_array());
            // Base64.DEFAULT inserts line breaks into the encoded text.
            surveyData.put("image", Base64.encodeToString(imageInByte, Base64.DEFAULT));
            System.out.println("###############################: sending" + surveyData.toString());
        } catch (Exception e) {
            System.out.println("###############################: exception" + e);
            unexpectedError(e);
        }
        System.out.println("###############################: sending" + surveyData);
        submitSurveyFunction(surveyData).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // Results that arrive after this screen has left the foreground are ignored, so
                // the views are not touched and the answers are not cleared.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        System.out.println("######################### failed: " + e.getStackTrace());
                        // Only callable-function errors carry a code and details; other failures
                        // go straight to unexpectedError.
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                            FirebaseFunctionsException.Code code = ffe.getCode();
                            Object details = ffe.getDetails();
                            System.out.println("######################### code: " + code);
                            System.out.println("######################### details: " + details);
                        }
                        unexpectedError(e);
                    } else {
                        System.out.println("######################### success: " + task.toString());
                        System.out.println("######################### success reuslt: " + task.getResult());
                        Toast.makeText(SurveySelfieActivity.this, "Survey Submitted!!", Toast.LENGTH_LONG).show();
                        // The answers are cleared only after the server accepted them, so a failed
                        // send can be retried with the same data.
                        Answers.getInstance().clear_answers();
                        Intent intent = new Intent(SurveySelfieActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Reads the stream in 1 KB chunks until read returns -1. A 2,500-byte file is read as 1,024,
     * 1,024 and 452 bytes.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Builds the three intro pages, with an empty middle page and no images, then hides the
     * loading spinner and attaches the pages.
     */
    private void loadData() {
        String[] titles;


        titles = new String[]{getResources().getString(R.string.time_for_a_selfie),
                "",
                getResources().getString(R.string.time_for_a_selfie)
        };
        String[] descriptions = new String[]{getResources().getString(R.string.selfie_des_1),
                "",
                getResources().getString(R.string.kindly_take_selfie)
        };
        int[] imagesResId = new int[]{
                0,
                0,
                0,
        };
        // The count of 3 must match the lengths of the three arrays above.
        for (int i = 0; i < 3; i++) {
            OnBoardItem onBoardItem = new OnBoardItem();
            onBoardItem.setImageID(imagesResId[i]);
            onBoardItem.setTitle(titles[i]);
            onBoardItem.setDescription(descriptions[i]);
            onBoardItems.add(onBoardItem);
        }
        ((ProgressBar) findViewById(R.id.take_selfie_progressBar)).setVisibility(View.GONE);
        setAdapter();

    }

    /**
     * Slides the button up on reaching the last page.
     */
    public void show_animation() {
        Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up_anim);
        btn_take_selfie.startAnimation(slide_up);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The button is made visible when the slide starts, so it shows as it moves in.
                btn_take_selfie.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btn_take_selfie.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Slides the button out and hides it once the slide ends.
     */
    public void hide_animation() {
        final Animation slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down_anim);
        btn_take_selfie.startAnimation(slide_down);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                btn_take_selfie.clearAnimation();
                btn_take_selfie.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Shared failure path: tells the user, logs the stack trace and puts the take-selfie button
     * back in place of the spinner.
     */
    private void unexpectedError(Exception e) {
        Toast.makeText(this, "Unexpected Error try again", Toast.LENGTH_LONG).show();
        System.out.println("######################## exception: " + e.getStackTrace());
        e.printStackTrace();
        submitProgressBar.setVisibility(View.GONE);
        btn_take_selfie.setVisibility(View.VISIBLE);

    }

    /**
     * Adds one dot per adapter page to the indicator row and marks the first one, matching the
     * pager's start at page 0.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.non_selected_item_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 20 on each side of every dot.
            params.setMargins(20, 0, 20, 0);

            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.selected_item_dot));
    }
}
