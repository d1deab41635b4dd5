/*
 * Runs the waiting screen that asks the callable cloud function getPoint for a generated point
 * around a search center and opens ViewPointActivity with the answer. onCreate reads the center,
 * radius, type and QRNG source from the launching intent and add-on flags from shared preferences,
 * then takes one of two paths: a single standardRequest, or, for wide precise Anomaly searches,
 * getPrecisionCoordinates, whose sub-centers generatePrecisePoints queries together before
 * showPrecisePointData opens the strongest result. Response listeners do nothing once the screen
 * is no longer resumed. Water results and server code 33 cause repeated requests, counted in
 * resend_count and stopped by the cancel flag, a limit of ten, or a usable point. handleError and
 * the dialogs send the user back to MainActivity, carrying the radius.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class GeneratingPointActivity extends AppCompatActivity {

    /**
     * Hidden at first in the layout as far as this code goes; shown while the cancel request is
     * waiting for the next server response to arrive.
     */
    ProgressBar cancel_progressBar;
    /**
     * Made visible only after the third resend in a row, so a quick single request never offers
     * cancelling.
     */
    Button cancel_button;
    TextView searching_text;
    private FirebaseFunctions mFunctions;
    /**
     * current_lat/current_long are the search center sent to the server;
     * my_current_lat/my_current_long are only passed on to ViewPointActivity and the blindspot
     * restart as the user's own position.
     */
    double current_lat,current_long,my_current_lat,my_current_long,radius;
    /**
     * source is wrapped in a one-element JSON array as qrngSource in every getPoint request; type
     * decides between the Blindspot and Anomaly request shapes.
     */
    String source = "",type;
    String pointType;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; a second press
     * inside that window leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    boolean isActivityRunning =true;
    /**
     * Only true when the skip-water add-on or the pro subscription is owned and the user has also
     * switched the IS_SKIP_WATER toggle on.
     */
    boolean is_skip_water = false;
    boolean is_extended_radius = false;
    /**
     * Chooses the precise multi-request path in onCreate; read only when the compound add-on is
     * owned.
     */
    boolean is_precise = false;
    /**
     * Shared by the water retry, the code 33 retry and the single precise retry, so it counts
     * every repeat this screen has made so far.
     */
    int resend_count = 0;
    /**
     * Cleared by the cancel button; the next water or code 33 response then returns to
     * MainActivity instead of sending again.
     */
    Boolean resend = true;
    private Boolean active = false;
    /**
     * Starts at -1 so the first precise point of any power from zero up replaces it;
     * showPrecisePointData runs only when it ends above 0.
     */
    double maxPower = -1;
    /**
     * Holds the message object of the strongest accepted precise point, read by
     * showPrecisePointData.
     */
    JSONObject maxPowerPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the layout inflates with it; the stored
        // style name is turned into a resource id at run time, with AppTheme when nothing is
        // stored.
        SharedPreferences prefs = getSharedPreferences("THEME_PREF",
                Context.MODE_PRIVATE);
        String theme_name = prefs.getString("CURRENT_THEME", "AppTheme");
        int resId = getResources().getIdentifier(theme_name, "style", getPackageName());
        this.setTheme(resId);
        setContentView(R.layout.activity_generating_point);
        Intent intent = getIntent();
        // Missing coordinates fall back to 0 and a missing radius to 1000, so the request is still
        // built rather than failing here.
        current_lat = intent.getDoubleExtra("CURRENT_LAT",0);
        current_long = intent.getDoubleExtra("CURRENT_LONG",0);
        my_current_lat = intent.getDoubleExtra("MY_CURRENT_LAT",0);
        my_current_long = intent.getDoubleExtra("MY_CURRENT_LONG",0);
        radius = intent.getDoubleExtra("RADIUS",1000);
        type = intent.getStringExtra("TYPE");
        source = intent.getStringExtra("SOURCE");
        pointType = intent.getStringExtra("POINT_TYPE");
        SharedPreferences pref = this.getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        active = pref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        is_skip_water = pref.getBoolean(getString(R.string.addon_skipwater_v2), false);
        // The stored toggle is only honored when the add-on or pro flag is true; otherwise
        // skipping water stays false whatever the toggle says.
        if(is_skip_water || active){
            is_skip_water = pref.getBoolean("IS_SKIP_WATER", false);
        }
        is_extended_radius = pref.getBoolean(getString(R.string.addon_extended_radius), false);
        if(is_extended_radius){
            is_extended_radius = pref.getBoolean("IS_EXTENDED_RADIUS", false);
        }

        searching_text = (TextView) findViewById(R.id.searching_text);
        cancel_progressBar = (ProgressBar) findViewById(R.id.cancel_progressBar);
        cancel_button = (Button) findViewById(R.id.cancel_button);
        // Cancelling does not stop a call already in flight; it only shows the progress bar and
        // clears resend so the next retry decision goes back to MainActivity.
        cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                searching_text.setText(getString(R.string.canceling));
                resend = false;
                cancel_progressBar.setVisibility(View.VISIBLE);
            }
        });

        boolean is_compound = pref.getBoolean(getString(R.string.addon_compound), false);
        if(is_compound){
            is_precise = pref.getBoolean("IS_PRECISE_RADIUS", false);
        }

        // The precise path needs all three conditions, for example radius 5000 with precise on and
        // type Anomaly; a radius of exactly 3000 or a Blindspot type takes the standard single
        // request. type is dereferenced here, so a launch without a TYPE extra throws.
        if(radius > 3000 && is_precise && type.equals("Anomaly")){
            GifImageView gifImageView = (GifImageView) findViewById(R.id.generating_gif);
            gifImageView.setImageResource(R.drawable.flower_of_life);
            getPrecisionCoordinates();
        }else{
            standardRequest();
        }

    }

    /**
     * Builds one getPoint payload from the fields set in onCreate, shaped as location {longitude,
     * latitude}, request {type, blindSpotType or anomalyType}, radius, skipWater and qrngSource
     * [source], and sends it through getPointHandler.
     */
    private void standardRequest(){
        JSONObject obj = new JSONObject();

        JSONArray ary = new JSONArray();
        ary.put(source);

        try {
            JSONObject location = new JSONObject();
            location.put("longitude", current_long);
            location.put("latitude", current_lat);

            JSONObject req = new JSONObject();
            req.put("type",type);
            // Only the exact string Blindspot uses the blindSpotType key; every other type,
            // including Anomaly, sends pointType as anomalyType.
            if (type.equals("Blindspot")){
                req.put("blindSpotType",pointType);
            }
            else {
                req.put("anomalyType",pointType);
            }

            obj.put("location",location);
            obj.put("request",req);
            obj.put("radius",radius);
            obj.put("skipWater",is_skip_water);
            obj.put("qrngSource",ary);

            System.out.println("###############################: sending"+obj);
            System.out.println("###############################: sending source"+obj.getJSONArray("qrngSource").toString());
        }catch (Exception e){
            System.out.println("###############################: exception"+e);
        }
        getPointHandler(obj);
    }

    /**
     * Shows a message whose button and dismissal both lead back to MainActivity with the current
     * radius, so the user cannot stay on this screen after it.
     */
    private void showDialogue(String heading, String message, String button){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(heading);
        builder.setMessage(message);

        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(GeneratingPointActivity.this, MainActivity.class);
                intent.putExtra("RADIUS",radius);
                startActivity(intent);
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent(GeneratingPointActivity.this, MainActivity.class);
                intent.putExtra("RADIUS",radius);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Offered when the server answers with code 20: the dialog cannot be cancelled, so the user
     * must either retry as a Pseudo Blindspot or go back.
     */
    private void showDialogueGenBlindspot(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.qrng_overload_heading));
        builder.setMessage(getString(R.string.qrng_overload_message));
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Starts a fresh copy of this activity with the same center, own position, source
                // and radius, so the new request goes through onCreate again with type Blindspot.
                Intent intent = new Intent(GeneratingPointActivity.this, GeneratingPointActivity.class);
                intent.putExtra("TYPE", "Blindspot");
                intent.putExtra("SOURCE", source);
                intent.putExtra("CURRENT_LAT", current_lat);
                intent.putExtra("CURRENT_LONG", current_long);
                intent.putExtra("MY_CURRENT_LAT", my_current_lat);
                intent.putExtra("MY_CURRENT_LONG", my_current_long);
                intent.putExtra("POINT_TYPE", "Pseudo");
                intent.putExtra("RADIUS",radius);
                startActivity(intent);
                finish();
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(GeneratingPointActivity.this, MainActivity.class);
                intent.putExtra("RADIUS",radius);
                startActivity(intent);
                finish();
            }
        });

        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Second press within the two-second window: leave for MainActivity, passing the radius
        // back.
        if (doubleBackToExitPressedOnce) {
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("RADIUS",radius);
            startActivity(intent);
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getString(R.string.click_back_again), Toast.LENGTH_SHORT).show();
        // The Handler is bound to the main looper of the thread calling onBackPressed, so the
        // reset runs on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Calls the getPoint function with a 120 second timeout and turns the callable result into the
     * raw map the server returned; a failed call surfaces as a failed task through getResult in
     * the continuation.
     */
    private Task<Map<String, Object>> getPointFunction(JSONObject data) {
        mFunctions = FirebaseFunctions.getInstance();

        return mFunctions
                .getHttpsCallable("getPoint")
                .withTimeout(120, TimeUnit.SECONDS)
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                        System.out.println("######################### result: "+result);
                        return result;
                    }
                });
    }

    /**
     * Sends one getPoint request and reacts to its answer: code 200 opens the point, retries on
     * water or code 33, or maps other codes to dialogs, toasts and handleError. It calls itself
     * again with the same data for retries, so each retry is a new network call.
     */
    private void getPointHandler(JSONObject data) {
        System.out.println("###############################: sending"+data);
        getPointFunction(data)
                .addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                    @Override
                    public void onComplete(@NonNull Task<Map<String, Object>> task) {
                        // Ignore the result once the activity is no longer in the foreground
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            return;
                        }
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            System.out.println("######################### failed: "+e.getMessage());
                            System.out.println("######################### failed: "+e.toString());
                            System.out.println("######################### failed: "+e.getStackTrace());
                            // handleError finishes the screen before the error details below are
                            // logged, so those lines only add diagnostics.
                            handleError();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                                System.out.println("######################### code: "+code);
                                System.out.println("######################### details: "+details);
                            }
                        }
                        else {
                            System.out.println("######################### success: "+task.toString());
                            System.out.println("######################### success reuslt: "+task.getResult());
                            try {
                                // The returned map is wrapped as JSON; a successful reply carries
                                // an integer code and, for 200, a message object with point_ref,
                                // location, distance and bearing, whose absence throws into the
                                // catch and handleError.
                                JSONObject resp = new JSONObject(task.getResult());
                                int code = resp.getInt("code");
                                if(code == 200){
                                    JSONObject message = resp.getJSONObject("message");
                                    String point_ref = message.getString("point_ref");
                                    JSONObject loc = message.getJSONObject("location");
                                    double longitude = loc.getDouble("longitude");
                                    double latitude = loc.getDouble("latitude");
                                    System.out.println("######################### long: "+longitude);
                                    System.out.println("######################### latitude: "+latitude);

                                    Intent intent = new Intent(GeneratingPointActivity.this, ViewPointActivity.class);
                                    intent.putExtra("LAT",latitude);
                                    intent.putExtra("LONG",longitude);
                                    intent.putExtra("POINT_ID",point_ref);
                                    intent.putExtra("CURRENT_LAT",my_current_lat);
                                    intent.putExtra("CURRENT_LONG",my_current_long);
                                    intent.putExtra("TYPE",type);
                                    intent.putExtra("POINT_TYPE",pointType);
                                    intent.putExtra("RADIUS",radius);
                                    intent.putExtra("DISTANCE",message.getDouble("distance"));

                                    // formatted_address is optional; when meta_precise or the
                                    // address is missing only the log line runs and the extra is
                                    // left out.
                                    try {
                                        JSONObject meta_precise = message.getJSONObject("meta_precise");
                                        String adress = meta_precise.getString("formatted_address");
                                        intent.putExtra("FORMATTED_ADDRESS",adress);
                                    }catch (Exception e){
                                        System.out.println("######################### formatted address exception: "+e.toString());
                                    }
                                    boolean water;
                                    // A reply without a water field counts as dry land, so it is
                                    // shown instead of being retried.
                                    try {
                                        water = message.getBoolean("water");
                                    }catch (Exception e){
                                        water =false;
                                    }
                                    intent.putExtra("WATER",water);
                                    intent.putExtra("BEARING",message.getDouble("bearing"));
                                    // Both operands are booleans, so the single & gives the same
                                    // result as &&; the retry happens only for a water point while
                                    // skipping water is on.
                                    if(water & is_skip_water){
                                        resend_count++;
                                        // The cancel button and searching text appear from the
                                        // third retry onward, so resend_count 3 is the first value
                                        // that shows them.
                                        if (resend_count > 2){
                                            cancel_button.setVisibility(View.VISIBLE);
                                            if(resend_count == 2){
                                                water_vibration();
                                            }
                                            searching_text.setVisibility(View.VISIBLE);
                                        }
                                        if(!resend){
                                            Intent intent_r = new Intent(GeneratingPointActivity.this, MainActivity.class);
                                            intent_r.putExtra("RADIUS",radius);
                                            startActivity(intent_r);
                                            finish();
                                        }else {
                                            // With resend allowed, the first nine water answers
                                            // each send the same request again; the tenth, when
                                            // resend_count reaches 10, shows the only-water dialog
                                            // instead.
                                            if(resend_count<10) {
                                                getPointHandler(data);
                                            }else if (resend_count>=10){
                                                showDialogue(getString(R.string.water_point),getString(R.string.sorry_only_water_text),getString(R.string.continue_));
                                            }
                                        }
                                    }else {
                                        intent.putExtra("RADIUS",radius);
                                        // Anomaly results carry z_score, power and the generated
                                        // radius and open at once; other types open
                                        // ViewPointActivity after the 2000 ms delay below.
                                        if(type.equals("Anomaly")){
                                            intent.putExtra("Z_SCORE",message.getDouble("z_score"));
                                            intent.putExtra("POWER",message.getDouble("power"));
                                            intent.putExtra("RADIUS_GENERATED",message.getDouble("radius"));
                                            startActivity(intent);
                                            finish();
                                        }else {
                                            // Open the point view after a short delay
                                            System.out.println("######################### delay start: ");
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    System.out.println("######################### delay done: ");
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }, 2000);
                                        }
                                    }
                                }else {

                                    // For any code other than 200 the message field is read as an
                                    // integer; a non-numeric message throws into the catch and
                                    // ends in handleError.
                                    switch (resp.getInt("message")) {
                                        // Code 20 offers to restart the search as a Pseudo
                                        // Blindspot through showDialogueGenBlindspot.
                                        case 20:
                                            System.out.println("######################### exception: 20");
                                            error_vibration();
                                            showDialogueGenBlindspot();
                                            break;
                                        // Codes 104 and 40 return to MainActivity without the
                                        // radius extra and show a toast from the application
                                        // context, which still shows after finish.
                                        case 104:
                                            System.out.println("######################### exception: 104");
                                            startActivity(new Intent(GeneratingPointActivity.this, MainActivity.class));
                                            error_vibration();
                                            finish();
                                            Toast.makeText(getApplicationContext(),getString(R.string.out_of_range_inside_job), Toast.LENGTH_SHORT).show();
                                            break;
                                        case 30:
                                            System.out.println("######################### exception: 30");
                                            error_vibration();
                                            showDialogue(getString(R.string.no_true_anomaly),getString(R.string.no_true_anomaly_message),getString(R.string.continue_));
                                            break;
                                        // Code 33 follows the same retry rules as a water point:
                                        // visible cancel from the third retry, back to
                                        // MainActivity once cancelled, and the only-water dialog
                                        // on the tenth.
                                        case 33:
                                            System.out.println("######################### exception: 33");
                                            resend_count++;
                                            if (resend_count > 2){
                                                cancel_button.setVisibility(View.VISIBLE);
                                                if(resend_count == 2){
                                                    water_vibration();
                                                }
                                                searching_text.setVisibility(View.VISIBLE);
                                            }
                                            if(!resend){
                                                Intent intent_r = new Intent(GeneratingPointActivity.this, MainActivity.class);
                                                intent_r.putExtra("RADIUS",radius);
                                                startActivity(intent_r);
                                                finish();
                                            }else {
                                                if(resend_count<10) {
                                                    getPointHandler(data);
                                                }else if (resend_count>=10){
                                                    error_vibration();
                                                    showDialogue(getString(R.string.water_point),getString(R.string.sorry_only_water_text),getString(R.string.continue_));
                                                }
                                            }
                                            break;
                                        case 40:
                                            System.out.println("######################### exception: 40");
                                            startActivity(new Intent(GeneratingPointActivity.this, MainActivity.class));
                                            error_vibration();
                                            finish();
                                            Toast.makeText(getApplicationContext(),getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
                                            break;
                                        default:
                                            System.out.println("######################### exception: " + resp.getInt("message"));
                                            handleError();
                                    }
                                }
                            }catch (Exception e){
                                System.out.println("######################### json exception: "+e);
                                e.printStackTrace();
                                handleError();
                            }
                        }
                    }
                });
    }


    /**
     * Asks makePreciseCoordinates for a set of coordinates around the center and hands them to
     * generatePrecisePoints. Unlike getPoint this call sets no timeout of its own, and the payload
     * uses center and point keys rather than location and request.
     */
    private Task<String> getPrecisionCoordinates() {
        // Create the arguments to the callable function.
        JSONObject data = new JSONObject();


        try {
            JSONObject location = new JSONObject();
            location.put("longitude", current_long);
            location.put("latitude", current_lat);

            JSONObject point = new JSONObject();
            point.put("type",type);
            point.put("anomalyType",pointType);

            data.put("center",location);
            data.put("radius",radius);
            data.put("point",point);

            System.out.println("###############################: sending precision"+data);
        }catch (Exception e){
            System.out.println("###############################: exception"+e);
        }
        mFunctions = FirebaseFunctions.getInstance();

        return mFunctions
                .getHttpsCallable("makePreciseCoordinates")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        System.out.println("######################### result: "+result);
                        return result;
                    }
                }).addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        // Ignore the result once the activity is no longer in the foreground
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            return;
                        }
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                                System.out.println("######################### code: "+code);
                                System.out.println("######################### details: "+details);
                                System.out.println("######################### details message: "+ffe.getMessage());

                                // Failures are told apart by the exception message text; only the
                                // message 40 leads to the not-enough-coins toast, every other
                                // message goes through handleError.
                                String message = ffe.getMessage();
                                switch (message){
                                    case "40":
                                        startActivity(new Intent(GeneratingPointActivity.this, MainActivity.class));
                                        error_vibration();
                                        finish();
                                        Toast.makeText(getApplicationContext(),getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
                                        break;
                                    default:
                                        handleError();
                                        break;
                                }
                            }
                        }else {
                            System.out.println("######################### success reuslt: "+task.getResult());
                            try {
                                // The result string is parsed as JSON; it must contain a
                                // calculated_coordinates array and a token string, or the catch
                                // calls handleError.
                                JSONObject responce = new JSONObject(task.getResult());
                                JSONArray points = responce.getJSONArray("calculated_coordinates");
                                String token = responce.getString("token");
                                // Each sub-request searches a smaller circle: radius 5000 gives
                                // 5000 / (1.732 + 1) ≈ 1830.1, and radius 3001 gives about 1098.5.
                                double precise_radius = radius/(Math.sqrt(3)+1);
                                generatePrecisePoints(points,token,precise_radius);
                            }catch (Exception e){
                                System.out.println("######################### json exception: "+e);
                                handleError();
                            }
                        }
                    }
                });
    }

    /**
     * Sends one getPoint request for each coordinate, tagged with the token and the coordinate's
     * index, keeps the strongest answer in maxPower and maxPowerPoint, and after all requests
     * settle shows that point or retries once.
     */
    private void generatePrecisePoints(JSONArray points,String token,double precise_radius){
        List<Task<Map<String, Object>>> mapTasks = new ArrayList<>();
        for (int i = 0; i < points.length(); i++) {
            try {
                // Each coordinate needs longitude, latitude and index entries; if one is missing
                // the inner catch only logs and the request goes out without the fields added
                // after it.
                JSONObject data = points.getJSONObject(i);
                System.out.println("###############################: preciseRequest "+data);
                JSONObject obj = new JSONObject();
                try {
                    JSONArray ary = new JSONArray();
                    ary.put(source);
                    JSONObject location = new JSONObject();
                    location.put("longitude", data.getDouble("longitude"));
                    location.put("latitude", data.getDouble("latitude"));

                    JSONObject req = new JSONObject();
                    req.put("type",type);
                    if (type.equals("Blindspot")){
                        req.put("blindSpotType",pointType);
                    }
                    else {
                        req.put("anomalyType",pointType);
                    }

                    obj.put("location",location);
                    obj.put("request",req);
                    // The shrunk precise_radius replaces the user's radius, and the token from
                    // makePreciseCoordinates is sent back with every sub-request.
                    obj.put("radius",precise_radius);
                    obj.put("qrngSource",ary);
                    obj.put("token",token);
                    obj.put("flowerPowerIndex",data.getInt("index"));

                }catch (Exception e){
                    System.out.println("###############################: exception"+e);
                }
                System.out.println("###############################: sending data "+obj.toString());
                // Each task is stored after its listener is attached, so whenAll below waits on
                // the same tasks whose listeners update maxPower.
                mapTasks.add(getPointFunction(obj).addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                    @Override
                    public void onComplete(@NonNull Task<Map<String, Object>> task) {
                        // Ignore the result once the activity is no longer in the foreground
                        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            return;
                        }
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            System.out.println("######################### failed: "+e.getStackTrace());
                            // Any one failed sub-request sends the user away through handleError,
                            // which finishes the screen; the whenAll listener then sees
                            // isFinishing and stops.
                            handleError();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                                System.out.println("######################### code: "+code);
                                System.out.println("######################### details: "+details);
                            }
                        }
                        else {
                            System.out.println("######################### success: "+task.toString());
                            System.out.println("######################### success reuslt: "+task.getResult());
                            try {
                                JSONObject responce = new JSONObject(task.getResult());
                                int code = responce.getInt("code");
                                if (code == 200) {
                                    JSONObject data = responce.getJSONObject("message");
                                    boolean water = data.getBoolean("water");
                                    double power = data.getDouble("power");
                                    System.out.println("######################### point_power: "+power);
                                    // A point replaces the current best only when its power is
                                    // strictly greater; with skipping water on, water points never
                                    // count. Example with water skipped: powers 0.4, 1.2 on water
                                    // and 0.9 leave maxPower 0.9.
                                    if(power > maxPower){
                                        if(!is_skip_water){
                                            maxPower = power;
                                            maxPowerPoint = data;
                                        }else {
                                            if(!water){
                                                maxPower = power;
                                                maxPowerPoint = data;
                                            }
                                        }
                                    }
                                }
                            }catch (Exception e){
                                System.out.println("######################### json exception: "+e);
                                handleError();
                            }
                        }
                    }
                }));
            }catch (Exception e){
                System.out.println("######################### json exception: "+e);
                handleError();
            }
        }
        // Tasks.whenAll fails if any request fails, and then only a log line runs here; the failed
        // request's own listener has already handled that case.
        Tasks.whenAll(mapTasks).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                // Nothing more once the screen is finishing, left by the user or by handleError().
                if (isFinishing()) {
                    return;
                }
                if (task.isSuccessful()) {
                    // All tasks have completed successfully
                    System.out.println("################## got all points: maxPower = "+maxPower);
                    // maxPower stays at -1 or 0 when no dry point with positive power came back,
                    // which leads to the retry or the only-water dialog.
                    if(maxPower > 0){
                        showPrecisePointData();
                    }else {
                        // Only one repeat of the whole batch is made, with the same coordinates,
                        // token and radius; a second round without a usable point shows the
                        // only-water dialog.
                        if(resend_count == 0){
                            resend_count++;
                            generatePrecisePoints(points,token,precise_radius);
                        }
                        else {
                            error_vibration();
                            showDialogue(getString(R.string.water_point),getString(R.string.sorry_only_water_text),getString(R.string.continue_));
                        }

                    }
                } else {
                    // At least one task has failed
                    System.out.println("################## error finish");
                }
            }
        });

    }

    /**
     * Builds the ViewPointActivity intent from maxPowerPoint with the same extras as an Anomaly
     * result from the standard path; any missing field throws into the empty catch and no screen
     * is opened.
     */
    private void showPrecisePointData(){
        try {

            String point_ref = maxPowerPoint.getString("point_ref");
            JSONObject loc = maxPowerPoint.getJSONObject("location");
            double longitude = loc.getDouble("longitude");
            double latitude = loc.getDouble("latitude");
            System.out.println("######################### long: "+longitude);
            System.out.println("######################### latitude: "+latitude);

            Intent intent = new Intent(GeneratingPointActivity.this, ViewPointActivity.class);
            intent.putExtra("LAT",latitude);
            intent.putExtra("LONG",longitude);
            intent.putExtra("POINT_ID",point_ref);
            intent.putExtra("CURRENT_LAT",my_current_lat);
            intent.putExtra("CURRENT_LONG",my_current_long);
            intent.putExtra("TYPE",type);
            intent.putExtra("POINT_TYPE",pointType);
            intent.putExtra("RADIUS",radius);
            intent.putExtra("DISTANCE",maxPowerPoint.getDouble("distance"));
            boolean water = maxPowerPoint.getBoolean("water");
            intent.putExtra("WATER",water);
            intent.putExtra("BEARING",maxPowerPoint.getDouble("bearing"));

            intent.putExtra("RADIUS",radius);
            intent.putExtra("Z_SCORE",maxPowerPoint.getDouble("z_score"));
            intent.putExtra("POWER",maxPowerPoint.getDouble("power"));
            intent.putExtra("RADIUS_GENERATED",maxPowerPoint.getDouble("radius"));
            startActivity(intent);
            finish();

        }catch (Exception e){

        }

    }

    /**
     * Reports true only when an active network exists and says it is connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable(){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The slide transition is set right after startActivity so it applies to the switch into
     * ErrorsActivity.
     */
    private void networkError(){
        Intent intent = new Intent(this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Chooses between the connection error screen when offline and a generic error toast plus
     * MainActivity with the radius when online; both paths finish this screen.
     */
    private void handleError(){
        if(!isNetworkAvailable()){
            networkError();
        }else {
            Toast.makeText(getApplicationContext(),getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("RADIUS",radius);
            startActivity(intent);
            finish();
        }
    }

    private void error_vibration() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Pattern is wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 100 ms; repeat index -1
            // plays it once. Any error, for example a device without a vibrator service, is
            // ignored.
            long[] pattern = {0, 100, 200,100};
            vibrator.vibrate(pattern, -1);
        }catch (Exception e){}
    }

    private void water_vibration() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Same shape as the error pattern but with a 100 ms pause, giving two closer pulses
            // played once.
            long[] pattern = {0, 100,100 , 100};
            vibrator.vibrate(pattern, -1);
        }catch (Exception e){}
    }
}
