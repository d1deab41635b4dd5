/*
 * Static helpers shared by the app's screens: they wire the navigation drawer's header and menu,
 * build a family of alert dialogs, animate views, and format values and locations for display.
 * Account state lives in several SharedPreferences files. refreshPrefrences calls the initApp
 * cloud function and writes coin balances, add-ons, themes and subscription flags into one editor,
 * using updateAllSubs and updateSubsMap for the subscriptions. It then falls back to the default
 * theme if the stored one is no longer owned. setDraxx, getPrefBoolean and checkIfAlreadyBought
 * read back the upper-cased product keys written there, so the key format on both sides must stay
 * in step. Location helpers turn a coordinate into a street address, a three-word address or a
 * plus code, and the logFirebaseEvent overloads send analytics events with up to three parameters.
 */
package com.welmefen.app;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.what3words.androidwrapper.What3WordsV3;
import com.what3words.javawrapper.request.Coordinates;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    /**
     * Prepares the drawer for screens without the toolbar images: it wires the news shortcut and
     * the profile header, and shows the user's name, tag and picture from stored preferences.
     * Header setup runs inside one try, so a failure at any step stops the later steps and only
     * prints the exception. The news shortcut is set before the try, so it is already configured
     * when that happens.
     */
    public static void setNewsAlertAndEmail(final Activity activity, NavigationView navigationView, final DrawerLayout drawer){
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.news_pref_name), Context.MODE_PRIVATE);
        // A missing flag counts as true, so the news shortcut stays shown and clickable until the
        // flag is stored as false; at that point its action view is hidden instead.
        Boolean newAlert = prefs.getBoolean(activity.getString(R.string.new_news_alert), true);
        View newsActionView = navigationView.getMenu().findItem(R.id.side_news).getActionView();
        if (newAlert) {
            newsActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, NewsActivity.class));
                    drawer.closeDrawers();
                }
            });
        } else {
            newsActionView.setVisibility(View.GONE);
        }
        try {
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.social_pref_name), Context.MODE_PRIVATE);
            String userDisplay = sharedPref.getString(activity.getString(R.string.user_display_shared_key), "");
            // get user header
            View header = navigationView.getHeaderView(0);
            // The uid is read once here and captured by the click listener, so the header routes
            // on the value stored when the drawer was set up, while hasSocialProfile is asked
            // again on every tap.
            SharedPreferences sharedPrefhasura = activity.getSharedPreferences(activity.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
            String hasura_uid = sharedPrefhasura.getString(activity.getString(R.string.hasura_uid_shared_key), "");
            // get profile header
            RelativeLayout profileHeader = header.findViewById(R.id.side_profile_header);
            // set icon
            ImageView mImage = header.findViewById(R.id.side_menu_image);
            Utils.setSplashIcon(activity, mImage);

            // A tap routes one of three ways. The sentinel "NOT_CREATED" opens the plain
            // create-profile dialog, and an existing social profile opens the profile screen. Any
            // other account gets the pop-up that leads to profile editing.
            profileHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.closeDrawers();
                    // if user doesn't have an account, ask to create a profile
                    if (hasura_uid.equals("NOT_CREATED")) {
                        CreateSocailProfileDialog(activity);
                    }
                    // else if user has social, go to view profile
                    else if (SocialUtils.hasSocialProfile(activity)) {
                        activity.startActivity(new Intent(activity, ViewProfileActivity.class));
                    }
                    // else user has acc but no social
                    else {
                        showCreateDiscoverProfilePopUp(activity);
                    }
                }
            });
            // set username
            TextView username = (TextView) header.findViewById(R.id.side_menu_username);
            username.setText(sharedPref.getString(activity.getString(R.string.username_shared_key), ""));
            // set usertag
            TextView usertag = (TextView) header.findViewById(R.id.side_menu_tag);
            // With a social profile the stored tag is shown whole after "@". Without one its first
            // two characters are dropped, so a stored "ab123" is shown as "@123".
            if (SocialUtils.hasSocialProfile(activity)) {
                usertag.setText("@" + sharedPref.getString(activity.getString(R.string.usertag_shared_key), ""));
            }else{
                usertag.setText("@" + sharedPref.getString(activity.getString(R.string.usertag_shared_key), "").substring(2));
            }
            // An empty display URL means there is no profile picture; returning here leaves the
            // image view as the layout defines it.
            if (userDisplay.equals("")) {
                return;
            }
            ImageView imageview = header.findViewById(R.id.side_nav_profile_img);
            // Glide errors are caught here rather than by the outer catch, and the name and tag
            // are already set by this point.
            try {
                Glide.with(activity).load(userDisplay).into(imageview);
            } catch (Exception e) {
            }
        }catch(Exception e){
            System.out.println("###################: " + e);
        }
    }
    
    /**
     * Same drawer setup as the three-argument overload, plus the two toolbar images, analytics on
     * taps, the pro chat menu entry and the theme credit line. The toolbar image and the news
     * shortcut are wired before the try and the theme check runs after it, so both still happen
     * when the header setup throws.
     */
    public static void setNewsAlertAndEmail(final Activity activity, NavigationView navigationView, final DrawerLayout drawer, ImageView toolbarImage, ImageView discoverImage){
        SharedPreferences prefs = activity.getSharedPreferences(activity.getString(R.string.news_pref_name), Context.MODE_PRIVATE);
        Boolean newAlert = prefs.getBoolean(activity.getString(R.string.new_news_alert), true);

        // The toolbar image always returns to the main screen and logs a top_nav_tap event with
        // item "pointfinder".
        toolbarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                Utils.logFirebaseEvent(activity, "top_nav_tap", "item", "pointfinder");
            }
        });

        View newsActionView = navigationView.getMenu().findItem(R.id.side_news).getActionView();
        if (newAlert) {
            newsActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.startActivity(new Intent(activity, NewsActivity.class));
                    drawer.closeDrawers();
                }
            });
        } else {
            newsActionView.setVisibility(View.GONE);
        }
        try {
            SharedPreferences sharedPref = activity.getSharedPreferences(activity.getString(R.string.social_pref_name), Context.MODE_PRIVATE);
            String userDisplay = sharedPref.getString(activity.getString(R.string.user_display_shared_key), "");
            System.out.println("###################: userdisplay" + userDisplay);
            // get user header
            View header = navigationView.getHeaderView(0);
            SharedPreferences sharedPrefhasura = activity.getSharedPreferences(activity.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
            String hasura_uid = sharedPrefhasura.getString(activity.getString(R.string.hasura_uid_shared_key), "");
            // get profile header
            RelativeLayout profileHeader = header.findViewById(R.id.side_profile_header);
            // set icon
            ImageView mImage = header.findViewById(R.id.side_menu_image);
            Utils.setSplashIcon(activity, mImage);

            // show the pro chat entry for pro subscribers
            SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.pref_name), Context.MODE_PRIVATE);
            // This reads the plain pro flag, not the active-subscription flag that setDraxx uses,
            // and updateSubsMap can leave the two different. The entry is only ever made visible
            // here, so without the flag it keeps the menu resource's own visibility.
            Boolean proValidPref = sharedPreferences.getBoolean(activity.getString(R.string.pro_sub_shared_key), false);
            if (proValidPref){
                navigationView.getMenu().findItem(R.id.side_nav_pro_chat).setVisible(true);
            }

            // Same three-way routing as the other overload, with a side_menu_tap event logged
            // before the drawer closes.
            profileHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Utils.logFirebaseEvent(activity, "side_menu_tap", "item", "profile");
                    drawer.closeDrawers();
                    // if user doesn't have an account, ask to create a profile
                    if (hasura_uid.equals("NOT_CREATED")) {
                        CreateSocailProfileDialog(activity);
                    }
                    // else if user has social, go to view profile
                    else if (SocialUtils.hasSocialProfile(activity)) {
                        activity.startActivity(new Intent(activity, ViewProfileActivity.class));
                    }
                    // else user has acc but no social
                    else {
                        showCreateDiscoverProfilePopUp(activity);
                    }
                }
            });
            // The discover image checks only for the "NOT_CREATED" sentinel, and any other user
            // goes straight to the feed. Whether a social profile exists is only logged, as the
            // valid_id parameter, and does not block entry.
            discoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // if user doesn't have an account, ask to create a profile
                    if (hasura_uid.equals("NOT_CREATED")) {
                        CreateSocailProfileDialog(activity);
                    }
                    else{
                        Boolean hasAccess = SocialUtils.hasSocialProfile(activity);
                        Utils.logFirebaseEvent(activity, "top_nav_tap", "item", "discover", "valid_id", hasAccess);
                        activity.startActivity(new Intent(activity, FeedActivity.class));
                    }
                }
            });
            // set username
            TextView username = (TextView) header.findViewById(R.id.side_menu_username);
            username.setText(sharedPref.getString(activity.getString(R.string.username_shared_key), ""));
            // set usertag
            TextView usertag = (TextView) header.findViewById(R.id.side_menu_tag);

            if (SocialUtils.hasSocialProfile(activity)) {
                usertag.setText("@" + sharedPref.getString(activity.getString(R.string.usertag_shared_key), ""));
            }else{
                usertag.setText("@" + sharedPref.getString(activity.getString(R.string.usertag_shared_key), "").substring(2));
            }

            // Unlike the other overload, an empty URL skips only the image load, so nothing after
            // it is cut short.
            if (!userDisplay.equals("")) {
                ImageView imageview = header.findViewById(R.id.side_nav_profile_img);
                try {
                    Glide.with(activity).load(userDisplay).into(imageview);
                } catch (Exception e) {
                    System.out.println("###################: glide exception" + e);
                }
            }
        }catch(Exception e){
            System.out.println("###################: " + e);
        }
        // The theme is read from its own preference file, with "AppTheme" as the default. Only the
        // autumn theme reveals the credit text view, which otherwise stays as the layout defines
        // it.
        SharedPreferences prefs_theme = activity.getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String themeValue = prefs_theme.getString("CURRENT_THEME", "AppTheme");
        if (themeValue.equals("AutumnAppTheme")){
            navigationView.findViewById(R.id.nav_credits_textview).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a tap on a drawer menu item by opening the matching screen or dialog, closing the
     * drawer and logging a side_menu_tap event with a short screen name. The item is checked first
     * so its highlight persists.
     */
    public static void navigationListener(final Activity activity, MenuItem menuItem, final DrawerLayout drawer){
        // set item as selected to persist highlight
        menuItem.setChecked(true);
        // Stays empty for ids not listed below, so the analytics event is still logged, with an
        // empty item value.
        String screenName = "";
        switch (menuItem.getItemId()) {
            case R.id.side_nav_discover:
                // Same sentinel check as the header: without a created account the create-profile
                // dialog is shown instead of the feed. The drawer closes in both cases.
                SharedPreferences sharedPrefhasura = activity.getSharedPreferences(activity.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
                String hasura_uid = sharedPrefhasura.getString(activity.getString(R.string.hasura_uid_shared_key), "");
                // if user doesn't have an account, ask to create a profile
                if (hasura_uid.equals("NOT_CREATED")) {
                    CreateSocailProfileDialog(activity);
                }
                // otherwise go to discover
                else {
                    activity.startActivity(new Intent(activity, FeedActivity.class));
                }

                drawer.closeDrawers();
                screenName = "discover";
                break;
            case R.id.side_news:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, NewsActivity.class));
                screenName = "news";
                break;
            case R.id.side_nav_draxx:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, ShopActivityNew.class));
                screenName = "shop";
                break;
            case R.id.side_nav_pro_chat:
                drawer.closeDrawers();
                // ask to join pro chat
                showJoinProChatDialog(activity);
                screenName = "join_pro_chat";
                break;
            case R.id.side_nav_notifications:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, DiscoverNotificationsActivity.class));
                screenName = "notifications";
                break;
            case R.id.side_nav_point:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, MainActivity.class));
                screenName = "pointfinder";
                break;
            case R.id.side_bookmarks:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, BookmarksActivity.class));
                screenName = "bookmarks";
                break;
            case R.id.side_nav_settings:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                screenName = "settings";
                break;
            case R.id.side_nav_connect:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, ConnectActivity.class));
                screenName = "connect";
                break;
            case R.id.side_nav_logout:
                // send null to FCM to delete token on logout from current device
                updateUser();
                // An Android editor applies clear() before any puts, whatever the call order. This
                // leaves the main preference file empty except for next_sunrise, set to 0, which
                // checkIfAlreadyBought reads as the daily claim being available again.
                SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.pref_name), MODE_PRIVATE);
                Editor editor1 = pref.edit();
                editor1.putLong(activity.getString(R.string.next_sunrise_shared_key), 0);
                editor1.clear();
                editor1.apply();
                // The drawer closes and the login screen opens only after sign-out completes,
                // whether or not it succeeded. Finishing this activity removes it from the back
                // stack.
                AuthUI.getInstance()
                        .signOut(activity)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                drawer.closeDrawers();
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                activity.finish();
                            }
                        });
                screenName = "signout";
                break;
            case R.id.side_nav_faq:
                drawer.closeDrawers();
                activity.startActivity(new Intent(activity, HelpActivity.class));
                screenName = "help";
                break;
            default:
                break;
        }
        Utils.logFirebaseEvent(activity, "side_menu_tap", "item", screenName);
    }

    /**
     * Asks whether to join the pro chat and renders the message resource as HTML. The positive
     * button opens the fixed invite URL with ACTION_VIEW, so a browser or another app that handles
     * the link takes it.
     */
    private static void showJoinProChatDialog(Activity activity) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialogBuilder.setTitle(activity.getString(R.string.join_pro_chat));

        // Setting Dialog Message
        alertDialogBuilder.setMessage(Html.fromHtml(activity.getString(R.string.join_pro_chat_text)));

        // Setting Positive "Yes" Button
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.join),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                String url = "https://t.me/+PRO_CHAT_INVITE_CODE";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                activity.startActivity(i);
            }
        });

        // Setting Negative "NO" Button
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        AlertDialog alertDialog =  alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows the user's coin balance in the toolbar counter and makes the counter open the shop.
     * The calling activity's layout must contain the counter views; otherwise findViewById returns
     * null and the calls on it throw.
     */
    public static void setDraxx(final Activity activity){
        LinearLayout draxx = activity.findViewById(R.id.draxx_layout);
        draxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, ShopActivityNew.class));
                Utils.logFirebaseEvent(activity, "top_nav_tap", "item", "shop");
            }
        });

        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.pref_name), MODE_PRIVATE);
        Long owls_ = sharedPreferences.getLong(activity.getString(R.string.owl_shared_key), 0);
        Long daily_owls = sharedPreferences.getLong(activity.getString(R.string.daily_owl_shared_key), 0);
        TextView number = activity.findViewById(R.id.draxx_count);
        Boolean proSubValidPref = sharedPreferences.getBoolean(activity.getString(R.string.pro_sub_active_shared_key), false);
        
        boolean hasUnlimitedSub = sharedPreferences.getBoolean("SUB_UNLIMITED_POINTS", false);
        // Display priority: an active pro subscription shows the pro label and swaps the icon to a
        // badge. Otherwise an unlimited-points subscription shows an infinity sign at 28 dp.
        // Otherwise the two stored balances are summed, so 5 bought coins and 3 daily coins show
        // "8".
        if (proSubValidPref){
            number.setText(activity.getString(R.string.pro));
            ImageView imageView = activity.findViewById(R.id.draxx_button);
            imageView.setImageResource(R.drawable.badge);
        }else if (hasUnlimitedSub){
            String infinity = "\u221E";
            number.setText(infinity);
            number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else{
            number.setText(Long.toString(owls_ + daily_owls));
        }
    }
    
    /**
     * Tells the user the action needs a connection. Its only button dismisses the dialog, and no
     * network check happens here.
     */
    public static void mustHaveInternetDialog(final Activity activity){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        // Setting Dialog Title
        alertDialogBuilder.setTitle(activity.getString(R.string.no_connection));

        // Setting Dialog Message
        alertDialogBuilder.setMessage(activity.getString(R.string.require_connection));

        // Setting Positive "Yes" Button
        alertDialogBuilder.setPositiveButton(activity.getString(R.string.back),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        AlertDialog alertDialog =  alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Resolves a theme attribute, following references, and returns the raw data word, which for a
     * colour attribute is the ARGB value. An attribute the theme does not define leaves the new
     * TypedValue's data at 0.
     */
    public static int getThemeColor(int themeAttrId, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(themeAttrId, value, true);
        return value.data;
    }

    /**
     * Returns true only when the document's "themes" field is a list holding exactly this key. A
     * missing field, a value that is not a list, or any exception gives false.
     */
    public static boolean tryToGetThemeBool(String key, DocumentSnapshot document){
        Boolean result = false;
        Boolean result_bool = false;
        try {
            List<String> mList = (List<String>) document.get("themes");
            if (mList != null) {
                if (mList.contains(key)) {
                    result = true;
                }
            }
        }catch (Exception e){}
        if (result != null) {
            result_bool = result;
        }
        return result_bool;
    }
    /**
     * JSON variant of the theme check: a missing or non-array "themes" value throws inside the
     * try, so it, like a null object, gives false. It tests whether the key occurs anywhere in the
     * array's serialized text, rather than comparing the elements one by one.
     */
    public static boolean tryToGetThemeBool(String key, JSONObject jsonObject){
        Boolean result = false;
        Boolean result_bool = false;
        try {

            JSONArray mJsonArray = jsonObject.getJSONArray("themes");
            if (mJsonArray != null) {
                if (mJsonArray.toString().contains(key)) {
                    result = true;
                }
            }
        }catch (Exception e){
            System.out.println("########### error theme bool: " + e.toString());
        }
        if (result != null) {
            result_bool = result;
        }
        return result_bool;
    }
    /**
     * Ceiling division for a positive divisor and a non-negative num: 7 and 3 give (7 + 2) / 3 =
     * 3, while 6 and 3 give 8 / 3 = 2. A divisor of 0 throws ArithmeticException.
     */
    public static long roundUp(long num, long divisor) {
        return (num + divisor - 1) / divisor;
    }
    /**
     * Looks up a theme attribute that points to a drawable and returns its resource id, or -1 when
     * the theme leaves it unset. The TypedArray is recycled before returning and must not be used
     * after that.
     */
    public static int getStyledDrawableId(Context context, int attr) {
        int[] attrs = new int[]{attr};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        int result = ta.getResourceId(0, -1);
        ta.recycle();
        return result;
    }
    /**
     * Animates a view open from almost zero height to its natural height, then leaves it at
     * wrap_content so later content changes still resize it. The parent must already be laid out,
     * because its width is the exact width used for measuring. The unspecified height spec lets
     * the view report its full height.
     */
    public static void expand(final View v, int speed) {
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Shrinking the height before making the view visible keeps it from appearing at full size
        // before the first animation frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the final frame the height goes back to wrap_content instead of staying at
                // the measured pixel value. Before that it grows linearly, e.g. half way through a
                // 400 px target it is 200 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion takes speed ms per dp
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) * speed);
        v.startAnimation(a);
    }

    /**
     * Animates a view shut from its current measured height and hides it with GONE at the end. It
     * relies on the last measurement, so the view should already be laid out; a view that was
     * never measured starts from 0 and gets a zero duration.
     */
    public static void collapse(final View v, int speed) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    // Height shrinks linearly, e.g. a 400 px view is 100 px three quarters of the
                    // way through. The layout height keeps that last value when GONE is set, and
                    // expand measures afresh, so it does not depend on it.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse takes speed ms per dp
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * speed);
        v.startAnimation(a);
    }

    /**
     * Reverse-geocodes a coordinate and writes the first address line into the text view.
     * Geocoder.getFromLocation runs synchronously, so this call blocks the calling thread until it
     * answers. With no result, or on any exception, the text view keeps its current text.
     */
    public static void displayAddress(Context context, double latitude, double longitude, TextView textview ){
        Geocoder geocoder;
        List<Address> addresses;
        // Locale.getDefault() reflects setLocale below once a language has been chosen, so
        // addresses follow the app's language setting.
        geocoder = new Geocoder(context, Locale.getDefault());
        String state = "";
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
            if (addresses.size() ==1){
                state = addresses.get(0).getAddressLine(0);
                String str = state;
                // Each " -" becomes ",", so a line like "Main St 5 - Springfield" is shown as
                // "Main St 5, Springfield".
                state = str.replace(" -", ",");
                textview.setText(state);
            }
        }catch (Exception e) {
            System.out.println("################# ADDRESS exception for " + latitude + ", " + longitude + " " + e);
        }
    }
    /**
     * Tells the user the discovery feature is not available yet. Any exception while building or
     * showing the dialog is swallowed, so nothing appears on failure.
     */
    public static void stayTunedDiscoveryDialog(Activity activity){
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            // Setting Dialog Title
            alertDialogBuilder.setTitle(activity.getString(R.string.discovery_feature));

            // Setting Dialog Message
            alertDialogBuilder.setMessage(activity.getString(R.string.stay_tuned_discovery));

            // Setting Positive "Yes" Button
            alertDialogBuilder.setPositiveButton(activity.getString(R.string.back), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception e){

        }
    }
    // when user tries to enter feed, before that they need to create a profile
    public static void CreateSocailProfileDialog(Activity activity){
        // Unlike showCreateDiscoverProfilePopUp, this plain dialog has no close button and starts
        // profile editing without the RETURN extra. Failures to show it are swallowed.
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            // Setting Dialog Title
            alertDialogBuilder.setTitle(activity.getString(R.string.discover_profile));

            // Setting Dialog Message
            alertDialogBuilder.setMessage(activity.getString(R.string.create_profile_text));

            // Setting Positive "Yes" Button
            alertDialogBuilder.setPositiveButton(activity.getString(R.string.lets_go), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(activity, EditProfileActivity.class));
                }
            });
            // Showing Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception e){

        }
    }
    /**
     * Shows the custom shop dialog with the given title, text and button label. The button closes
     * it and, depending on viewProduct, opens either the product screen with the id under
     * "OPEN_ITEM" or the shop with the id under "SHOW_ITEM". The cross button only closes it.
     */
    public static void showDialogButtonShop(final Activity activity, String title, String text, String button_text, final String product_id, final Boolean viewProduct){
        try {
            LayoutInflater linf = LayoutInflater.from(activity);
            final View inflator = linf.inflate(R.layout.custom_shop_alert_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(inflator);

            TextView header = (TextView) inflator.findViewById(R.id.title);
            TextView text2 = (TextView) inflator.findViewById(R.id.text);
            header.setText(title);
            text2.setText(text);
            Button button = (Button) inflator.findViewById(R.id.upgrade_button);
            button.setText(button_text);

            // The dialog is created before the listeners are attached so that both click handlers
            // can dismiss it.
            final AlertDialog alertDialog = alertDialogBuilder.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    Intent i = null;
                    if (viewProduct){
                        i = new Intent(activity, ViewProductActivity.class);
                        i.putExtra("OPEN_ITEM", product_id);
                    }else{
                        i = new Intent(activity, ShopActivityNew.class);
                        i.putExtra("SHOW_ITEM", product_id);
                    }

                    activity.startActivity(i);
                }
            });
            ImageButton imageButton = (ImageButton) inflator.findViewById(R.id.cross);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            // A touch outside does not close the dialog. It closes through its buttons, or through
            // the back key, which this setting does not affect.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }catch (Exception e){

        }
    }
        // when user tries to enter feed, before that they need to create a profile
    public static void showCreateDiscoverProfilePopUp(final Context context){
        // Reuses the shop dialog layout for the create-profile prompt; its button passes
        // RETURN=true to the profile editor. The context has to be able to host a dialog, in
        // practice an Activity; otherwise show fails and the exception is swallowed.
        try {
            LayoutInflater linf = LayoutInflater.from(context);
            final View inflator = linf.inflate(R.layout.custom_shop_alert_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(inflator);

            TextView header = (TextView) inflator.findViewById(R.id.title);
            TextView text2 = (TextView) inflator.findViewById(R.id.text);

            // Setting Dialog Title

            header.setText(context.getString(R.string.discover_profile));

            // Setting Dialog Message
            text2.setText(context.getString(R.string.create_profile_text));

            Button button = (Button) inflator.findViewById(R.id.upgrade_button);
            button.setText(context.getString(R.string.lets_go));

            final AlertDialog alertDialog = alertDialogBuilder.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    Intent i = new Intent(context, EditProfileActivity.class);
                    i.putExtra("RETURN", true);
                    context.startActivity(i);
                }
            });
            ImageButton imageButton = (ImageButton) inflator.findViewById(R.id.cross);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }catch (Exception e){

        }
    }
    // tells the user that discover has been unlocked
    public static void showAccessDiscoverPopUp(final Context context){
        // Shows the discover-unlocked pop-up, whose button opens the feed. The dismiss listener is
        // attached after show(), which still works because it fires on a later dismissal, whether
        // from the button or the cross.
        try {

            LayoutInflater linf = LayoutInflater.from(context);
            final View inflator = linf.inflate(R.layout.custom_shop_alert_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(inflator);

            TextView header = (TextView) inflator.findViewById(R.id.title);
            TextView text2 = (TextView) inflator.findViewById(R.id.text);

            // Setting Dialog Title

            header.setText(context.getString(R.string.discover_unlocked));

            // Setting Dialog Message
            text2.setText(context.getString(R.string.check_out_discover_text));

            Button button = (Button) inflator.findViewById(R.id.upgrade_button);
            button.setText(context.getString(R.string.lets_go));

            final AlertDialog alertDialog = alertDialogBuilder.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    context.startActivity(new Intent(context, FeedActivity.class));
                }
            });
            ImageButton imageButton = (ImageButton) inflator.findViewById(R.id.cross);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // however the dialog is closed, remember that it has been seen
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface arg0) {
                    SharedPreferences prefsHasSeenOnBoarding = context.getSharedPreferences(context.getString(R.string.discover_track_pref_name), MODE_PRIVATE);
                    Editor editor3 = prefsHasSeenOnBoarding.edit();
                    // The flag is written with apply(), which updates the in-memory preferences at
                    // once, so a read right after the dialog closes already sees it.
                    editor3.putBoolean(context.getString(R.string.has_seen_discover_pop_shared_key), true);
                    editor3.apply();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Shows a short text in the bar pop-up layout, closed by its cross image. As with the other
     * pop-ups, outside taps are ignored and failures are swallowed.
     */
    public static void showBarDialog(Activity activity, String text){
        try {
            LayoutInflater linf = LayoutInflater.from(activity);
            final View inflator = linf.inflate(R.layout.bar_pop_up, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setView(inflator);

            TextView text2 = (TextView) inflator.findViewById(R.id.text);

            text2.setText(text);

            final AlertDialog alertDialog = alertDialogBuilder.create();

            ImageView imageButton = (ImageView) inflator.findViewById(R.id.cross);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }catch (Exception e){

        }
    }
    /**
     * Shows a titled notification in the shop dialog layout, with a continue button that only
     * dismisses it.
     */
    public static void showDialogNotification(Activity activity, String title, String text, String imageurl){
        try {
            LayoutInflater linf = LayoutInflater.from(activity);
            final View inflator = linf.inflate(R.layout.custom_shop_alert_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(inflator);

            TextView header = (TextView) inflator.findViewById(R.id.title);
            TextView text2 = (TextView) inflator.findViewById(R.id.text);
            header.setText(title);
            text2.setText(text);
            Button button = (Button) inflator.findViewById(R.id.upgrade_button);
            button.setText(activity.getString(R.string.continue_));

            final AlertDialog alertDialog = alertDialogBuilder.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                }
            });
            ImageButton imageButton = (ImageButton) inflator.findViewById(R.id.cross);

            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        // The image view is made visible only for a non-null, non-empty URL. A Glide error leaves
        // the image view in its layout state, and the dialog still shows.
        if (imageurl!= null) {
            if (!imageurl.equals("")) {
                ImageView imageview = inflator.findViewById(R.id.pop_up_image);
                try {
                    Glide.with(activity).load(imageurl).into(imageview);
                    imageview.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            }
        }
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }catch (Exception e){
            System.out.println("###############################: exception" + e);
        }
    }
    /**
     * Formats the current time as a four-digit year, a two-digit month and a two-digit day joined
     * by hyphens, in the device's default time zone.
     */
    public static String getCurrentDateString() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String getDate = dateFormat.format(date);
        return getDate;
    }
    /**
     * Calls the named callable function with the given object and turns the returned data into its
     * string form for the completion listener.
     */
    private static Task<String> updateUserFunction(JSONObject requestJson) {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("updateHasuraUser")
                .call(requestJson)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        return task.getResult().getData().toString();
                    }
                });
    }
    // set the fcm token to null on sign out to prevent push notifications
    private static void updateUser(){
        // Sends an object whose fcm_token field is JSON null. If parsing the literal failed, the
        // empty object created above would be sent instead.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject fcmObj = new JSONObject("{\"fcm_token\": null}");
            jsonObject = fcmObj;
        }catch (Exception e){
            System.out.println("###############################: exception" + e);
        }
        System.out.println("###############################: sending logout" + jsonObject.toString());
        // The outcome is only printed: on failure a FirebaseFunctionsException also has its code
        // and details printed, and nothing is retried.
        updateUserFunction(jsonObject).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Exception e = task.getException();
                    System.out.println("######################### fcm failed logout: " + e.getStackTrace());
                    if (e instanceof FirebaseFunctionsException) {
                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                        FirebaseFunctionsException.Code code = ffe.getCode();
                        Object details = ffe.getDetails();
                        System.out.println("######################### fcm code logout: " + code);
                        System.out.println("######################### fcm details logout: " + details);
                    }
                } else {
                    System.out.println("######################### fcm success logout: " + task.toString());
                    System.out.println("######################### fcm success reuslt logout: " + task.getResult());
                }
            }
        });
    }
    /**
     * Returns true only when there is an active network that reports itself connected. This needs
     * the network-state permission, without which getActiveNetworkInfo throws a SecurityException.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Looks up a string resource by name in this package, e.g. "no_connection" returns that
     * string's text. For an unknown name getIdentifier returns 0 and getString(0) throws, so the
     * catch leaves the name itself as the result.
     */
    public static String getStringResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString, "string", packageName);
        // fall back to the name itself when there is no such resource
        String result = aString;
        try {
            result = context.getString(resId);
        }catch (Exception e){
            System.out.println("########### error fetching: " + e.toString());
        }
        return result;

    }
    /**
     * Returns the drawable id for a resource name, or 0 when no drawable has that name, so callers
     * must check for 0 before using it.
     */
    public static int getDrawableResourceByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString, "drawable", packageName);
        return resId;
    }
    /**
     * Builds an android.resource URI from the fixed package name and the numeric drawable id, so
     * it only addresses resources of that package.
     */
    public static Uri getUriFromResource(int drawableId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + "com.welmefen.app" + '/' + drawableId);
    }
    /**
     * Firestore variant: reads the profile version, stores it, and hands the all_subscriptions map
     * to updateSubsMap. A missing or non-numeric version stays 0, which counts there as version 2
     * or lower. If the subscriptions field is not a map, the cast throws and neither the version
     * nor any subscription is written. All writes go into the caller's editor, which the caller
     * must apply.
     */
    public static void updateAllSubs(Context context, DocumentSnapshot document, Editor editor, Boolean proSubValue){
        try {
            Map<String, Object> subMap = (Map<String, Object>) document.get("all_subscriptions");
            int profile_v = 0;
            try {
                profile_v = ((Long) document.get("current_profile_version")).intValue();
            }catch (Exception e){
                System.out.println("#################### exception profile version: " + e.toString());
            }
            editor.putInt(context.getString(R.string.current_profile_version_shared_key), profile_v);
            updateSubsMap(context, subMap, editor, proSubValue, profile_v);
         }catch (Exception e){
            System.out.println("########### error putting: " + e.toString());
            e.printStackTrace();
         }
    }
    /**
     * JSON variant of updateAllSubs. The version defaults to 0 and is stored first, so it is
     * written even when the subscriptions cannot be read. Gson turns all_subscriptions into nested
     * maps with true and false as Boolean, which matches the casts in updateSubsMap. A missing or
     * invalid object, or a null jsonObject, leaves the map null, and updateSubsMap then takes its
     * empty-map branch.
     */
    public static void updateAllSubs(Context context, JSONObject jsonObject, Editor editor, Boolean proSubValue){
        int profile_v = 0;
        try {
            profile_v = jsonObject.getInt("current_profile_version");
        }catch (Exception e){
            System.out.println("#################### exception profile version: " + e.toString());
        }
        editor.putInt(context.getString(R.string.current_profile_version_shared_key), profile_v);

        Map<String, Object> mFinalMap = null;

        try {
            Map<String, Object> mMap = new Gson().fromJson(jsonObject.getJSONObject("all_subscriptions").toString(), new TypeToken<HashMap<String, Object>>() {}.getType());
            mFinalMap = mMap;
        } catch (Exception e) {

        }
        try {
            updateSubsMap(context, mFinalMap, editor, proSubValue, profile_v);
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Turns the server's subscription map into flags in the caller's editor. Each entry is keyed
     * by a product id, possibly with a promo suffix, and holds at least an "active" boolean, which
     * is stored under the upper-cased product id. Any exception, such as an entry without
     * "active", stops processing silently. The puts already made are kept, but the pro summary
     * below is skipped.
     */
    private static void updateSubsMap(Context context, Map<String, Object> subMap, Editor editor, Boolean proSubValue, int profile_v) {
        try {
            // Holds the upper-cased ids already written as active, so a later inactive entry for
            // the same product cannot overwrite them. With "sub_pro_yearly_off_20" active and
            // "sub_pro_yearly" inactive, SUB_PRO_YEARLY ends true in either order. Active first
            // blocks the later false, and inactive first is overwritten by the later true.
            List<String> mList = new ArrayList<>();

            if (subMap != null && subMap.size() > 0) {
                Iterator it = subMap.keySet().iterator();
                // proSet records that any pro entry exists. proPowerUserBool turns true at the
                // first active pro entry and stays true.
                Boolean proSet = false;
                Boolean proPowerUserBool = false;

                while (it.hasNext()) {
                    String key = (String) it.next();
                    boolean active = (boolean) ((Map<String, Object>) subMap.get(key)).get("active");
                    String productID = productIDfromPromo(key);
                    if (!mList.contains(productID.toUpperCase())) {
                        editor.putBoolean(productID.toUpperCase(), active);
                        if (active == true) {
                            mList.add(productID.toUpperCase());
                        }
                    }

                    // the monthly pro sub also counts as pro_subscription
                    if (productID.equals("sub_pro_monthly")) {
                        // Same active-wins rule, applied to the shared PRO_SUBSCRIPTION key that
                        // checkIfAlreadyBought consults for the monthly product.
                        if (!mList.contains("pro_subscription".toUpperCase())) {
                            editor.putBoolean("pro_subscription".toUpperCase(), active);
                            if (active == true) {
                                mList.add("pro_subscription".toUpperCase());
                            }
                        }
                    }

                    // When active, a pro product or unlimited points records its id in the
                    // separate pro_sub_pref file, plus its purchase token on Android, through an
                    // editor applied right away. If several are active, the later one in iteration
                    // order overwrites the earlier.
                    if (productID.equals("pro_subscription") || productID.equals("sub_pro_quarterly") || productID.equals("sub_pro_yearly") || productID.equals("sub_pro_monthly") || productID.equals("sub_unlimited_points")) {
                        if (productID.equals("pro_subscription") || productID.equals("sub_pro_quarterly") || productID.equals("sub_pro_yearly") || productID.equals("sub_pro_monthly")) {
                            proSet = true;
                            if ((proPowerUserBool) || (active)) {
                                proPowerUserBool = true;
                            } else {
                                proPowerUserBool = false;
                            }
                        }
                        if (active) {
                            try {
                                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.pro_sub_pref), MODE_PRIVATE);
                                Editor proSubEditor = sharedPreferences.edit();
                                proSubEditor.putString(context.getString(R.string.pro_sub_active_id_shared_key), productID);
                                // A missing platform throws before apply, and the catch then drops
                                // both the id and the token for this entry.
                                String platform = (String) ((Map<String, Object>) subMap.get(key)).get("platform");
                                if (platform.equals("Android")){
                                    String token = (String) ((Map<String, Object>) subMap.get(key)).get("platform_purchase_id");
                                    proSubEditor.putString(context.getString(R.string.pro_sub_active_id_token), token);
                                }
                                proSubEditor.apply();
                            } catch (Exception e) {
                                System.out.println("#################### exception pro_sub_active_id_token: " + e.toString());
                            }
                        }
                    }
                }
                // With any pro entry, only the active flag is set, from the OR over the pro
                // entries. Without one, profiles at version 2 or lower take proSubValue for both
                // pro flags, while newer profiles get false for both.
                if (proSet) {
                    editor.putBoolean(context.getString(R.string.pro_sub_active_shared_key), proPowerUserBool);
                } else {
                    if (profile_v <= 2) {
                        editor.putBoolean(context.getString(R.string.pro_sub_shared_key), proSubValue);
                        editor.putBoolean(context.getString(R.string.pro_sub_active_shared_key), proSubValue);
                    } else {
                        editor.putBoolean(context.getString(R.string.pro_sub_shared_key), false);
                        editor.putBoolean(context.getString(R.string.pro_sub_active_shared_key), false);
                    }
                }
            } else {
                // An empty or missing map always clears ADDON_333 and the active flag. The plain
                // pro flag keeps proSubValue only for version 2 or lower.
                if (profile_v <= 2) {
                    editor.putBoolean("ADDON_333", false);
                    editor.putBoolean(context.getString(R.string.pro_sub_shared_key), proSubValue);
                    editor.putBoolean(context.getString(R.string.pro_sub_active_shared_key), false);
                } else {
                    editor.putBoolean("ADDON_333", false);
                    editor.putBoolean(context.getString(R.string.pro_sub_shared_key), false);
                    editor.putBoolean(context.getString(R.string.pro_sub_active_shared_key), false);
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Strips a promo suffix by keeping the text before the first "_off_", so
     * "sub_pro_yearly_off_20" gives "sub_pro_yearly". An id without "_off_" is returned unchanged.
     */
    private static String productIDfromPromo(String promo){
        String result = promo;
        if (promo.contains("_off_")){
            result = promo.split("_off_", 2)[0];
        }
        return result;
    }

    /**
     * Reads a purchase flag from the main preference file under the upper-cased product id, the
     * form updateSubsMap writes. An unknown product reads as false.
     */
    public static boolean getPrefBoolean(Context context, String inAppProduct){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.pref_name), MODE_PRIVATE);
        Boolean isBought = sharedPreferences.getBoolean(inAppProduct.toUpperCase(), false);
        return isBought;

    }
    /**
     * Decides whether a product is already owned. The monthly pro product is checked under
     * pro_subscription, because updateSubsMap mirrors it there. Ids containing "coins" are
     * consumable: only the daily claim is tracked, and any other coin id returns false.
     */
    public static Boolean checkIfAlreadyBought(Context context, String inAppProduct){
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.pref_name), MODE_PRIVATE);
        Boolean boughtProduct = false;
        if (inAppProduct.equals("sub_pro_monthly")){
            inAppProduct = "pro_subscription";
        }
        if (inAppProduct.contains("coins")){
            switch (inAppProduct){
                case "daily_coins_claim":
                // claimed until the next sunrise has passed
                    Long next_day = sharedPreferences.getLong(context.getString(R.string.next_sunrise_shared_key), 0);
                    // The claim counts as taken until the stored next-sunrise time passes. A
                    // stored 0, as logout leaves it, means the claim is available.
                    boughtProduct = System.currentTimeMillis() < next_day;
                    break;
            }
        } else {
            // NON CONSUME TAKE FROM PREFF
            try {
                // Non-consumables read the same upper-cased key updateSubsMap writes. If that key
                // holds another type, getBoolean throws ClassCastException, which is caught and
                // leaves false.
                boughtProduct = sharedPreferences.getBoolean(inAppProduct.toUpperCase(), false);
            } catch (Exception e) {

            }
        }
        return boughtProduct;
    }
    /**
     * Returns the value only when the key holds a JSON boolean. A missing key, a string "true" or
     * any other type throws inside the try and gives false.
     */
    public static Boolean tryToGetBool(String key, JSONObject jsonObject){
        Boolean result = false;
        try {
            result = (Boolean) jsonObject.get(key);
        }catch (Exception e){}
        return result;
    }
    /**
     * getBoolean gives null for a missing field, which becomes false. A field of another type
     * throws, which also gives false.
     */
    public static boolean tryToGetBool(String key, DocumentSnapshot document){
        Boolean result = false;
        try {
            result = (Boolean) document.getBoolean(key);
        }catch (Exception e){}
        return result != null ? result : false;
    }
    /**
     * Reads an asset file into a UTF-8 string, or returns null if it cannot be opened or read. The
     * buffer is sized by available() and filled by a single read.
     */
    @Nullable
    public static String loadSurveyJson(Context context, String fileName) {
        String json = null;
        try {

            InputStream inputStream = context.getAssets().open(fileName);

            int sizeOfFile = inputStream.available();
            byte[] bufferData = new byte[sizeOfFile];
            inputStream.read(bufferData);
            inputStream.close();

            json = new String(bufferData, "UTF-8");

        } catch (IOException exception) {

            exception.printStackTrace();

            return null;

        }

        return json;

    }
    /**
     * Calls the initApp callable function with no data and casts its result to a map. A failed
     * call fails the returned task with the same exception; refreshPrefrences is its consumer
     * here.
     */
    public static Task<Map<String, Object>> initAppFunction(){
        System.out.println("######################### initapp calling:");
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("initApp")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                        return result;
                    }
                });
    }

    // call init app
    public static void refreshPrefrences(final Context context) {
        // Fetches fresh account state and writes it into the main preference file through one
        // editor. Only a successful call writes anything, and the failure listener does nothing,
        // so on failure the stored values stay as they were.
        initAppFunction().addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    JSONObject initApp = new JSONObject(task.getResult());
                    JSONObject userObj = null;
                    int available_owls = 0;
                    int owls_daily = 0;
                    Boolean skipWaterPref = false;
                    Boolean extendedRadiusPref = false;
                    Boolean retroPref = false;
                    Boolean insideJobPref = false;
                    boolean newProSubValidBoolean = false;
                    // Values are read in order, so an exception partway keeps those already read
                    // and leaves the rest at 0 or false. userObj stays null if "user" itself is
                    // missing.
                    try {
                        userObj = (JSONObject) initApp.getJSONObject("user");
                        available_owls = userObj.getInt("coins");
                        owls_daily = userObj.getInt("free_coins");
                        // ADDONS
                        skipWaterPref = Utils.tryToGetBool("skip_water", userObj);
                        extendedRadiusPref = Utils.tryToGetBool("extended_radius", userObj);

                        // THEMES
                        retroPref = Utils.tryToGetThemeBool("retro", userObj);
                        insideJobPref = Utils.tryToGetThemeBool("inside_job", userObj);
                        // a missing subscription status is not reported
                        try {
                            newProSubValidBoolean = (Boolean) userObj.getJSONObject("subscriptions").get("status");
                        } catch (Exception e) {
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.pref_name), MODE_PRIVATE);
                    Editor editor = pref.edit();
                    // These are written even when parsing failed, so a missing user resets the
                    // balances to 0 and the add-on and theme flags to false.
                    editor.putLong(context.getString(R.string.owl_shared_key), available_owls);
                    editor.putLong(context.getString(R.string.daily_owl_shared_key), owls_daily);
                    editor.putBoolean(context.getString(R.string.addon_skipwater_v2), skipWaterPref);
                    editor.putBoolean(context.getString(R.string.addon_extended_radius), extendedRadiusPref);
                    editor.putBoolean(context.getString(R.string.theme_retro), retroPref);
                    editor.putBoolean("HAS_INSIDE_JOB_THEME", insideJobPref);
                    // Every successful refresh grants discovery access and resets the claim-seen
                    // flag, whatever the response holds.
                    editor.putBoolean(context.getString(R.string.discovery_access_shared_key), true);
                    // reset the claim flag
                    editor.putBoolean(context.getString(R.string.has_seen_claim_shared), false);
                    // check and update all subsciptions
                    updateAllSubs(context, userObj,
                            editor, newProSubValidBoolean);
                    editor.apply();

                    // SET THEMES BASED ON THE REFRESH
                    boolean proMode = getPrefBoolean(context, "pro_subscription");
                    SharedPreferences prefsCurrentTheme = context.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
                    String themeToSet = prefsCurrentTheme.getString("CURRENT_THEME", "AppTheme");
                    // A stored theme the user no longer owns falls back to "AppTheme": dark needs
                    // pro, while retro and inside-job need their theme flags. Only the first
                    // matching case runs, which is enough since a single theme name is stored.
                    if (!proMode && themeToSet.equals("DarkAppTheme")) {
                        SharedPreferences prefs_theme = context.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
                        Editor editor_ = prefs_theme.edit();
                        editor_.putString("CURRENT_THEME", "AppTheme");
                        editor_.apply();
                    } else if (!retroPref && (themeToSet.equals("RetroAppTheme"))) {
                        SharedPreferences prefs_theme = context.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
                        Editor editor_ = prefs_theme.edit();
                        editor_.putString("CURRENT_THEME", "AppTheme");
                        editor_.apply();
                    } else if (!insideJobPref && (themeToSet.equals("InsideJobTheme"))) {
                        SharedPreferences prefs_theme = context.getSharedPreferences("THEME_PREF", MODE_PRIVATE);
                        Editor editor_ = prefs_theme.edit();
                        editor_.putString("CURRENT_THEME", "AppTheme");
                        editor_.apply();

                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {}
        });


    }
    /**
     * Schedules one refresh of the account state for the stored next-sunrise time. Each call
     * starts its own Timer, so calling it twice schedules two refreshes.
     */
    public static void ResetCoinsSchedule(final Context context){
        SharedPreferences pref = context.getSharedPreferences(context.getString(R.string.pref_name), MODE_PRIVATE);
        long nextSunrise = pref.getLong(context.getString(R.string.next_sunrise_shared_key), 0);
        // Time difference to wait in milliseconds
        final Long wait = nextSunrise - System.currentTimeMillis();

        // only schedule a refresh if the next sunrise is still ahead
        if (wait > 1){
            // Only a time more than 1 ms ahead is scheduled. A stored 0 or a past time gives a
            // negative wait, and nothing happens.
            Timer timerObj = new Timer();
            TimerTask timerTaskObj = new TimerTask() {
                // Runs on the Timer's background thread. refreshPrefrences only starts the
                // asynchronous call, and cancelling ends this one-shot timer's thread.
                public void run() {
                    // reset coins
                    refreshPrefrences(context);
                    // remove this timer
                    timerObj.cancel();
                }
            };
            timerObj.schedule(timerTaskObj, wait);
        }
    }
    /**
     * Logs an analytics event with at most one string parameter. setSplashIcon relies on the
     * null-item case to log without parameters.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, String value){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // screen is the event name, item the parameter key and value the parameter value;
        // without an item the event is logged without parameters
        Bundle bundle = null;
        if (item != null) {
            bundle = new Bundle();
            bundle.putString(item, value);
        }
        mFirebaseAnalytics.logEvent(screen, bundle);
    }

    /**
     * Int-valued single-parameter variant. Unlike the string variant it always sends a bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, int value){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putInt(item, value);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Float-valued single-parameter variant, always sent with a bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, float value){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putFloat(item, value);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Boolean-valued single-parameter variant, always sent with a bundle.
     */
    public static void logFirebaseEventBool(Context context, String screen, String item, Boolean value){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putBoolean(item, value);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Two parameters, a string and a boolean; the drawer's discover image uses it to log valid_id.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, String value, String item2, Boolean value2){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(item, value);
        bundle.putBoolean(item2, value2);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Two int parameters in one bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, int value, String item2, int value2){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putInt(item, value);
        bundle.putInt(item2, value2);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * A string parameter and an int parameter in one bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, String value, String item2, int value2){

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(item, value);
        bundle.putInt(item2, value2);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }

    /**
     * Two string parameters in one bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, String value, String item2, String value2) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(item, value);
        bundle.putString(item2, value2);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Two string parameters and a boolean in one bundle.
     */
    public static void logFirebaseEvent(Context context, String screen, String item, String value, String item2, String value2, String item3, boolean value3) {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(item, value);
        bundle.putString(item2, value2);
        bundle.putBoolean(item3, value3);
        mFirebaseAnalytics.logEvent(screen, bundle);
    }
    /**
     * Maps a store product id to a short analytics label, e.g. "sub_pro_yearly" gives
     * "pro_yearly". The map is rebuilt on every call. For an id that is not listed, get returns
     * null and toString throws NullPointerException, so only listed ids may be passed.
     */
    public static String getItemFromSku(String sku){
        String result;
        result = new HashMap<String, String>(){
            {
                put("addon_333",  "333");
                put("coins_v1_2", "starter");
                put("coins_v1_3", "explorer");
                put("coins_v1_4","master");
                put("daily_coins_claim", "daily");
                put("theme_retro", "retro");
                put("theme_meditative", "meditative");
                put("theme_autumn", "autumn");
                put("addon_extended_radius","radius");
                put("addon_skipwater_v2","water");
                put("pro_subscription","pro_monthly");
                put("sub_pro_quarterly","pro_quarterly");
                put("sub_pro_yearly","pro_yearly");
                put("sub_unlimited_points","unlimited_points");
                put("apparel", "apparel");
                put("official_guide", "guide");
                put("addon_compound", "flower_power");
            }
        }.get(sku).toString();
        return result;
    }
    /**
     * Returns a string resource id by name, or 0 if none exists. Unlike getStringResourceByName,
     * it does not fall back to the name.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    /**
     * Replaces the image with the latest stored splash image and makes a tap show that splash's
     * greeting as a toast. The value "default" means no splash was stored, and the image is then
     * left untouched.
     */
    public static void setSplashIcon(Context context, ImageView imageView) {
        SharedPreferences pref = context.getSharedPreferences("SPLASH_PREF", MODE_PRIVATE);
        String last_splash = pref.getString(context.getString(R.string.latest_splash_shared_key), "default");
        System.out.println("######################### latest splash: " + last_splash);
        // if last splash is not default set it to current pref
        if (!last_splash.equals("default")) {
            try {
                Glide.with(context).load(last_splash).into(imageView);
                // Set on click listener for time limited customizations
                JSONObject greeting_json = new JSONObject(pref.getString(context.getString(R.string.latest_splash_greeting_shared_key), ""));
                SharedPreferences chosenLanguage = context.getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
                String curr_lang = chosenLanguage.getString("LANGUAGE_SELECTED", "en");
                String greeting_msg = "";
                // The chosen language is tried first, then "en". If neither key exists, the second
                // getString throws and no tap handler is set.
                try {
                    greeting_msg = greeting_json.getString(curr_lang);
                }catch (Exception et){
                    greeting_msg = greeting_json.getString("en");
                }
                System.out.println("######################### finals msg no: " + greeting_msg);
                final String finals = greeting_msg;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("######################### finals msg: " + finals);
                        // show as toast if it has any message
                        if (!finals.equals("")){
                            Toast.makeText(context, finals, Toast.LENGTH_LONG).show();
                            logFirebaseEvent(context, "holiday_tap", null, null);
                        }
                    }
                });
            } catch (Exception e) {
                System.out.println("######################### e e: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the installed versionName after the app's fixed label and "V", so versionName "2.1"
     * ends in "V2.1". Any lookup failure leaves the text view unchanged.
     */
    public static void displayVersionNumber(Context context, TextView textView){
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            textView.setText("Welmefen V" + version);
        }catch (Exception e){}
    }



    // mark the given onboarding screen as seen
    public static void saveHasSeenBoradingPref(Context context, int key){
        // The key is a string resource id whose text becomes the preference key. commit writes
        // synchronously, so the flag is saved before the call returns.
        SharedPreferences preferences = context.getSharedPreferences(context.getString(R.string.on_boarding_pref), MODE_PRIVATE);
        Editor editor_pref = preferences.edit();
        editor_pref.putBoolean(context.getString(key), true);
        editor_pref.commit();
    }
    // increment a discover counter until it reaches the limit
    public static void updateDiscoverCount(Context context, int key, int limit){
        // Counts up by one per call and stops at the limit: with limit 3 the stored value goes 0,
        // 1, 2, 3 and then stays 3. A limit of 0 or less never writes. The key is a string
        // resource id whose text names the counter.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getString(R.string.discover_track_pref_name), Context.MODE_PRIVATE);
        int wifi_nr = sharedPref.getInt(context.getString(key), 0);
        if (wifi_nr < limit) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt(context.getString(key), ++wifi_nr);
            editor.apply();
        }
    }
    /**
     * Applies the user's saved language to this activity's resources if one was chosen; without
     * the IS_LANGUAGE_SELECTED flag the locale is left as is. Text already inflated keeps its old
     * language, so this must run before the views are created to affect them.
     */
    public static void checkLanguageSelected(Activity activity) {
        SharedPreferences holderPref = activity.getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        Boolean isSelected = holderPref.getBoolean("IS_LANGUAGE_SELECTED", false);
        if (isSelected) {
            String language = holderPref.getString("LANGUAGE_SELECTED", "en");
            // Stored values use resource-qualifier style for Portuguese, so "pt-rPT" and "pt-rBR"
            // are split into language and country. Any other value, e.g. "de", is used as the
            // language alone.
            if (language.equals("pt-rPT")) {
                setLocale(activity, "pt","PT");
            } else if (language.equals("pt-rBR")) {
                // Locale lowercases the language, so "PT" here becomes the same "pt" language as
                // in the branch above.
                setLocale(activity, "PT","BR");
            } else {
                setLocale(activity, language);
            }
        }
    }

    /**
     * Sets the process-wide default locale, which displayAddress's Geocoder and default-locale
     * formatters then use, and the locale of the base context's resources. The configuration is
     * copied first, so the activity's other settings carry over.
     */
    private static void setLocale(Activity activity, String countryCode, String countryCode2) {
        Locale locale;
        locale = new Locale(countryCode, countryCode2);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Single-code variant of the same steps, building a locale from the language alone.
     */
    private static void setLocale(Activity activity, String countryCode) {
        Locale locale;
        locale = new Locale(countryCode);
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        activity.getBaseContext().getResources().updateConfiguration(config,
                activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Makes a view blink forever: alpha fades linearly from 1 to 0 over duration ms and back
     * again, so one full blink takes twice duration. It runs until the view's animation is cleared
     * or replaced.
     */
    public static void flashImage(ImageView mImage, int duration) {
        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(duration); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        mImage.startAnimation(anim);
    }
    /**
     * Formats a count after dividing it by one million. Below 1000 the float quotient is returned
     * as is, so 5,000,000 gives "5.0" and 0 gives "0.0". Larger counts format the whole millions
     * with a suffix for each power of 1000. For example, 2,500,000,000 is 2500 millions, exponent
     * 3, index 1, which gives "2.50k".
     */
    public static String prettyCount(long count) {
        float PRECISION = 1000000f;
        float v = count / PRECISION;
        if (v < 1000) return v + "";
        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long millions = count / 1000000L;
        double d = millions;
        int exponent = (int) Math.floor(Math.log10(d));
        int index = exponent / 3;
        if (exponent >= 3 && index < 7) {
            return new DecimalFormat("#0.00").format(d / Math.pow(10, index * 3)) + c[index];
        }
        // Reached when the exponent check above fails; it formats the whole millions with grouping
        // separators.
        return new DecimalFormat("#,##0").format(millions);
    }
    /**
     * Opens the store's subscription management page through ACTION_VIEW, so whichever app handles
     * that link shows it.
     */
    public static void manageSubsPlaystore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
    /**
     * Applies the map style that matches the app theme name and returns whether setMapStyle
     * accepted it. A theme without its own style, such as "AppTheme", returns false and leaves the
     * map's current style. A missing raw resource or a parse failure also gives false.
     */
    public static boolean setMapTheme(Context context, String theme, GoogleMap map) {
        boolean success = false;
        try {
            if (theme.equals("DarkAppTheme")){
                // Customise the styling of the base map using a JSON object defined
                // in a raw resource file.
                success = map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                context, R.raw.dark_map_style));
            }else if (theme.equals("RetroAppTheme")){
                success = map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                context, R.raw.retro_map_style));
            }else if (theme.equals("InsideJobTheme")){
                success = map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                context, R.raw.inside_job_map_style));
            }else if (theme.equals("MeditativeAppTheme")){
                success = map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                context, R.raw.meditative_map_style));
            }else if (theme.equals("AutumnAppTheme")){
                success = map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(
                                context, R.raw.autumn_map_style));
            }
        } catch (Exception e) {}
        return success;
    }
    /**
     * Fills a radio group with one button per source in the array, labelled in the chosen language
     * with English as the fallback. Button ids are the array indices, so with 3 sources the ids
     * are 0, 1 and 2, and the optional "ask me every time" button gets 3. A checked id is
     * therefore the source's index, or the array length for the extra button.
     */
    public static void setUpSourcesRadio(Context context, JSONArray entropy_json, String chosenSourceFormPreffs, RadioGroup mRadioGroup, boolean moar) {
        SharedPreferences chosenLanguage = context.getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        String curr_lang = chosenLanguage.getString("LANGUAGE_SELECTED", "en");

        try {
            for (int i = 0; i < entropy_json.length(); i++) {
                RadioButton checkButton1 = new RadioButton(context);
                JSONObject obj = entropy_json.getJSONObject(i);
                JSONObject name_obj = obj.getJSONObject("name");
                String name_str = "";
                try {
                    name_str = name_obj.getString(curr_lang);
                } catch (Exception et) {
                    name_str = name_obj.getString("en");
                }
                checkButton1.setText(name_str);
                checkButton1.setId(i);
                // The button whose "source" equals the stored choice starts checked. Checking it
                // before addView lets the RadioGroup register it as its checked button when it is
                // added.
                if (chosenSourceFormPreffs.equals(entropy_json.getJSONObject(i).getString("source"))) {
                    checkButton1.setChecked(true);
                }
                mRadioGroup.addView(checkButton1);
            }
            if (moar) {
                // add - ask me every time option
                RadioButton checkButton2 = new RadioButton(context);
                checkButton2.setText(context.getString(R.string.ask_me_every_time));
                checkButton2.setId(entropy_json.length());
                if (chosenSourceFormPreffs.equals("ask_every_time")) {
                    checkButton2.setChecked(true);
                }
                mRadioGroup.addView(checkButton2);
            }

        } catch (Exception e) {
            System.out.println("############### entropy json error: " + e.toString());
        }
    }
    /**
     * Widens the search radius when the compound add-on is owned and the precise-radius setting is
     * on. Otherwise the radius is returned unchanged.
     */
    public static double getMaxRadiusPrecise(Context context, double tempRealRadius) {
        SharedPreferences compound_limitsm = context.getSharedPreferences(context.getString(R.string.pref_name), MODE_PRIVATE);
        Boolean compound_limits = compound_limitsm.getBoolean(context.getString(R.string.addon_compound), false);
        Boolean showPreciseRadius = false;
        if (compound_limits) {
            showPreciseRadius = compound_limitsm.getBoolean("IS_PRECISE_RADIUS", false);
            if (showPreciseRadius) {
                // 29000 maps to exactly 80000 instead of the scaled 29000 × 2.732 ≈ 79,234. Any
                // other value is multiplied, e.g. 10000 becomes about 27,320.
                if (tempRealRadius == 29000) {
                    tempRealRadius = 80000;
                } else {
                    // scale the radius by sqrt(3) + 1
                    tempRealRadius = (tempRealRadius * (Math.sqrt(3) + 1));
                }
            }
        }
        return tempRealRadius;

    }
    /**
     * Reads the saved language and converts it for the request: both Portuguese variants become
     * "pt" and the stored "in" becomes "id".
     */
    public static void viewWhat3Words(Context context, Double latitude, Double longitude, TextView w3wTextview, ImageView internetButton){
        SharedPreferences chosenLanguage = context.getSharedPreferences("LANGUAGE_SELECTED_PREF", MODE_PRIVATE);
        String language = chosenLanguage.getString("LANGUAGE_SELECTED", "en");
        if (language.equals("pt-rPT") || language.equals("pt-rBR")){
            language = "pt";
        }else if( language.equals("in")){
            // Indonesian
            language = "id";
        }
        what3WordsAPICall(context, latitude, longitude, w3wTextview, internetButton, language);
    }
    /**
     * Same conversion for an explicitly given language. Other codes, e.g. "fr", pass through
     * unchanged.
     */
    public static void viewWhat3Words(Context context, Double latitude, Double longitude, TextView w3wTextview, ImageView internetButton, String language){
        if (language.equals("pt-rPT") || language.equals("pt-rBR")){
            language = "pt";
        }else if( language.equals("in")){
            language = "id";
        }
        what3WordsAPICall(context, latitude, longitude, w3wTextview, internetButton, language);
    }

    /**
     * Requests the three-word address for a coordinate and shows it. The request runs on an I/O
     * thread and the response is handled on the main thread, which lets the subscriber touch the
     * views. Only a successful response makes the text view and the web button visible; an error
     * response is just printed, and both views keep their previous state.
     */
    public static void what3WordsAPICall (Context context, Double latitude, Double longitude, TextView w3wTextview, ImageView internetButton, String language){
        What3WordsV3 api = new What3WordsV3("YOUR_WHAT3WORDS_API_KEY", context);
        Observable
                .fromCallable(
                        () -> api.convertTo3wa(new Coordinates(latitude, longitude))
                                .language(language)
                                .execute()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessful()) {
                        final String words = response.getWords();
                        System.out.println("###################### what 3 words: " + String.format("3 word address: %s", words));
                        w3wTextview.setText(words);
                        // Tapping the words copies them to the clipboard as plain text, labelled
                        // with the what_3_words string, and confirms with a short toast.
                        w3wTextview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText(context.getString(R.string.what_3_words), words);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(context, context.getString(R.string.what_3_words) + " " + context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
                            }
                        });
                        w3wTextview.setVisibility(View.VISIBLE);
                        // The web button opens the page for these words through ACTION_VIEW,
                        // started from the view's own context.
                        internetButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse("https://what3words.com/" + words));
                                v.getContext().startActivity(i);
                            }
                        });
                        internetButton.setVisibility(View.VISIBLE);
                    } else {
                        System.out.println("###################### what 3 words error: " + response.getError().getMessage());
                    }
                });
    }

    /**
     * Computes the plus code for the coordinate within this call. It then wires the same
     * copy-on-tap and open-in-browser behaviour as the three-word view and shows both views at
     * once.
     */
    public static void viewPlusCode(Context context, Double latitude, Double longitude, TextView plusCodeTextview, ImageView internetButton) {
        final String plus_code = OpenLocationCode.GetOpenLocationCode(latitude.doubleValue(), longitude.doubleValue());
        plusCodeTextview.setText(plus_code);
        plusCodeTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(context.getString(R.string.plus_code), plus_code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, context.getString(R.string.plus_code) + " " + context.getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
            }
        });
        plusCodeTextview.setVisibility(View.VISIBLE);
        internetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://plus.codes/" + plus_code));
                v.getContext().startActivity(i);
            }
        });
        internetButton.setVisibility(View.VISIBLE);
    }
    /**
     * Multiplies the input by 0.000621371192 with no rounding, so an input of 1000 gives
     * 0.621371192.
     */
    public static double getMiles(double kms){
        double m = (kms * 0.000621371192);
        return m;
    }
}
