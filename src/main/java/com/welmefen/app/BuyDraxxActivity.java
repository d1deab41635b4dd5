/*
 * Lets a signed-in user view their coin balance and buy coin packs, a skip-water add-on or a pro
 * subscription through Google Play Billing, with Firebase Firestore and Cloud Functions as the
 * backend. onCreate applies the saved theme, loads cached tier data, switches Firestore's network
 * mode to match connectivity and then calls setAll. setAll reads the user document, caches its
 * values in SharedPreferences, asks the "getSunriseTime" function whether the daily coins should
 * show as reset, and builds the billing client and the product list. A purchase runs through
 * buy_draxx, the purchase listener, buyDraxxFunction and consume, and ends by opening
 * ProcessingPaymentActivity. Failures go to handleError.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the navigation drawer's item listener and also the bottom-sheet listener, which
 * TextBottomFragment needs when the subscription-info sheet is shown.
 */
public class BuyDraxxActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextBottomFragment.BottomSheetListener {
    /**
     * Taken from FirebaseAuth in onCreate. Its uid keys the Firestore user document and is also
     * set as the account and profile id on every billing flow.
     */
    FirebaseUser user;
    DrawerLayout drawer;
    NavigationView nav_view;
    FirebaseFirestore db;
    /**
     * progressBar takes the buy button's place while a purchase is in progress; draxx_progressBar
     * spins until the balance labels are filled in.
     */
    ProgressBar progressBar, draxx_progressBar;
    Button buy_draxx_button;
    String userUID;
    /**
     * owl_coins is the document's "coins" field and daily_owl_coins its "free_coins" field.
     * draxx_old is the bought balance read from preferences just before a coin purchase is sent to
     * the server. dailyTokensMax is the cached value that the daily coins are reset to.
     */
    long owl_coins, daily_owl_coins, draxx_old, dailyTokensMax;
    /**
     * Bought plus daily coins, shown in the total-balance label. The sunrise check recomputes it
     * when it resets the daily part.
     */
    long total_coins;
    final String TAG = "Buy Draxx";
    /**
     * Both cards stay hidden until setAll finds an active subscription or an owned skip-water
     * add-on.
     */
    CardView  pro_sub_view, owned_skip_water_view;
    /**
     * The document's "updated" timestamp. The sunrise check compares it to decide whether the
     * daily coins count as refreshed.
     */
    Timestamp user_updated;
    /**
     * These are boxed values that stay null until setAll fills them. Later code unboxes them in
     * conditions, so they must be set before billing callbacks or refreshPrefrences run.
     */
    Boolean active, has_skip_water;

    /**
     * These three lists stay index-aligned with the product id list and with sku_details_list.
     * Each position is one card row in DraxxCardAdapter.
     */
    List<String>  draxx_descs_list, draxx_prices_list, draxx_names_list;
    /**
     * In-app coin product ids, in display order. They are aligned by index with tokens_names, so
     * coins_v1_1 goes with "basic" and so on.
     */
    String[] draxx_ids = { "coins_v1_1", "coins_v1_2", "coins_v1_3", "coins_v1_4"};
    /**
     * Lower-case tier keys for coinsHashMap. Each value found becomes the text "<amount> <tokens
     * label>" in a row's description.
     */
    String[] tokens_names = { "basic", "medium", "large", "premium"};
    /**
     * Tier name to coin amount, parsed from a JSON string cached in the coins preferences.
     */
    HashMap<String, String> coinsHashMap;
    /**
     * Store details per row, in the same order as the adapter's rows. buy_draxx reads from it by
     * the selected row index.
     */
    List<SkuDetails> sku_details_list;
    ///BILLING STUFF
    String buying_sku_id;

    /**
     * Built inside setAll only after the user document has loaded, so it is null before that.
     */
    BillingClient billingClient;
    /**
     * Becomes true only when billing setup finishes with OK. buy_draxx launches a flow only while
     * it is true.
     */
    Boolean billing_started_connection = false;
    /**
     * Assigned again on each buyDraxxFunction call.
     */
    private FirebaseFunctions mFunctions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is resolved from preferences and applied before setContentView. Views inflated
        // after that point take its styles.
        super.onCreate(savedInstanceState);
        // THEME_PREF/CURRENT_THEME holds a style name, with "AppTheme" as the default.
        // getIdentifier turns that name into a style resource id in this package.
        SharedPreferences sharedPreferences_theme = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);

        String curr_theme = sharedPreferences_theme.getString("CURRENT_THEME", "AppTheme");
        int theme_id = getResources().getIdentifier(curr_theme, "style", getPackageName());
        setTheme(theme_id);

        setContentView(R.layout.activity_buy_draxx);
        user = FirebaseAuth.getInstance().getCurrentUser();
        // This expects a signed-in user, since getCurrentUser is dereferenced straight away.
        userUID = user.getUid();
        //////////////////////////////////////////////
        // drawer menu stuff
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        // Only the dark theme swaps in its own drawables for the drawer and its first header view.
        if (curr_theme.equals("DarkAppTheme")) {
            nav_view.setBackground(ContextCompat.getDrawable(this, R.drawable.binary_code_long));
            View headerLayout = nav_view.getHeaderView(0);
            headerLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.binary_code_small));
        }
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        owned_skip_water_view = (CardView) findViewById(R.id.owned_skip_water_view);
        pro_sub_view = (CardView) findViewById(R.id.pro_sub_bought_card);
        nav_view.setNavigationItemSelectedListener(this);
        // Marks the first drawer item checked at creation. onResume, which always runs afterwards,
        // switches the check to item 3.
        nav_view.getMenu().getItem(0).setChecked(true);
        ImageView hamburger_menu = (ImageView) findViewById(R.id.side_menu);
        hamburger_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });
        // The same helper runs again in onResume, so the drawer's news alert and email are
        // refreshed each time the screen returns.
        Utils.setNewsAlertAndEmail(BuyDraxxActivity.this, nav_view, drawer);

        //////////////////////////////////////////////
        //////////////////////////////////////////////
        buy_draxx_button = (Button) findViewById(R.id.buy_draxx_button);
        progressBar = (ProgressBar) findViewById(R.id.buy_draxx_progressBar);
        draxx_progressBar = (ProgressBar) findViewById(R.id.draxx_text_progressBar);

        ///get coins hashmap
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE);
        // The fallback string is used when no tier map has been cached. Gson parses whatever
        // string comes back into coinsHashMap.
        String hashmapString = sharedPreferences.getString(getString(R.string.tokens_shared_key), "oopsDintWork");
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        coinsHashMap = gson.fromJson(hashmapString, type);
        //set daily coins
        dailyTokensMax = sharedPreferences.getLong(getString(R.string.daily_tokens_max_shared_key), 0);

    ////////////////////////////////////////
        db = FirebaseFirestore.getInstance();
        // Firestore is put online or offline to match current connectivity before the user
        // document is read. Offline, the get is served from its local cache. setAll waits for the
        // switch to complete in both branches.
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    //get user doc
                    setAll();
                }
            });
        } else {
            db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    //get user doc
                    setAll();
                }
            });
        }

    }
    /**
     * Everything that depends on the user document is set up here. That covers the cached
     * balances, the subscription state, the sunrise-based daily reset, the billing client and the
     * product list. None of this exists until the document read succeeds. A failed read or a
     * thrown exception ends in handleError, and a document that does not exist leaves the screen
     * as it is.
     */
    private void setAll() {
        db.collection("users").document(userUID)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // Both fields are unboxed straight to long, so the document is
                                // expected to hold "coins" and "free_coins" as integers.
                                owl_coins = (long) document.get("coins");
                                daily_owl_coins = (long) document.get("free_coins");
                                //////////////
                                ///////////////////
                                //has skip_water boolean
                                has_skip_water = tryToGetBool("skip_water", document);
                                // A missing "updated" value, or one that is not a Timestamp, falls
                                // back to a fixed Timestamp. That way the sunrise comparison below
                                // always has a value to compare.
                                try{
                                    user_updated = (Timestamp) document.get("updated");
                                    if(user_updated == null){
                                        user_updated = new Timestamp(1609822346, 621000000);
                                    }
                                }catch(Exception exc){
                                    user_updated = new Timestamp(1609822346, 621000000);
                                }
                                // "subscriptions" is expected to be a map with a Boolean "status".
                                // Any exception on the way, such as a missing map, leaves active
                                // false.
                                try{
                                    Map<String, Object> MainObject = (Map) document.get("subscriptions");
                                    active = (Boolean) MainObject.get("status");
                                }catch (Exception exc){
                                    active = false;
                                }

                                // These preferences cache the document's balances and flags,
                                // presumably for other screens to read without another Firestore
                                // call.
                                SharedPreferences sharedPreferences2 = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                                editor2.putLong(getString(R.string.owl_shared_key), owl_coins);
                                editor2.putLong(getString(R.string.daily_owl_shared_key), daily_owl_coins);
                                editor2.putBoolean("HAS_SKIP_WATER", has_skip_water);
                                editor2.putBoolean("ACTIVE", active);
                                editor2.apply();
                                TextView draxx_text = (TextView) findViewById(R.id.draxx_count);
                                // The bought plus daily sum is shown at once. For an active
                                // subscriber it is replaced on the next lines by the "pro" label
                                // and a badge icon.
                                total_coins = owl_coins + daily_owl_coins;
                                draxx_text.setText(String.valueOf(total_coins));
                                if(active){
                                    draxx_text.setText(getString(R.string.pro));
                                    ImageView owl_button = (ImageView) findViewById(R.id.draxx_button);
                                    owl_button.setImageResource(R.drawable.badge);
                                    TextView subs_info = (TextView) findViewById(R.id.buy_draxx_subs_info);
                                    // The subscription-info sheet is reachable only for active
                                    // subscribers. It tells TextBottomFragment which text to show
                                    // through the "CONTENT" argument.
                                    subs_info.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TextBottomFragment bottomSheet = new TextBottomFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CONTENT", "subs_info");
                                            bottomSheet.setArguments(bundle);
                                            bottomSheet.show(getSupportFragmentManager() , "Subs Info");
                                        }
                                    });
                                }

                                // The server's sunrise time decides whether the daily coins shown
                                // here should be the refreshed maximum. The balance labels and
                                // their progress bar are finished only inside this callback.
                                getSunriseFunction().addOnCompleteListener(new OnCompleteListener<String>() {
                                    @Override
                                    public void onComplete(@NonNull Task<String> task) {
                                            // The result is ignored unless the activity is at
                                            // least RESUMED, so no labels or error screens are
                                            // touched after the user has left.
                                            if(getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                                if (!task.isSuccessful()) {
                                                    // When the call fails while offline, the labels are
                                                    // filled from the document's values as they are,
                                                    // with no daily reset. When it fails online, the
                                                    // result goes to handleError.
                                                    if (isNetworkAvailable()) {
                                                        handleError();
                                                    } else {
                                                        if (!active) {
                                                            draxx_text.setText(Long.toString(daily_owl_coins + owl_coins));

                                                        }
                                                        TextView total_draxx = (TextView) findViewById(R.id.total_draxx);
                                                        TextView current_draxx = (TextView) findViewById(R.id.current_draxx);
                                                        TextView daily_draxx = (TextView) findViewById(R.id.daily_draxx);
                                                        total_draxx.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
                                                        current_draxx.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
                                                        daily_draxx.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));
                                                        total_draxx.setVisibility(View.VISIBLE);
                                                        current_draxx.setVisibility(View.VISIBLE);
                                                        daily_draxx.setVisibility(View.VISIBLE);
                                                        draxx_progressBar.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    try {
                                                        // The function returns a JSON string such as
                                                        // {"code":200,"message":<sunrise ms>}. Only code 200
                                                        // carries a usable time; any other code, or JSON
                                                        // that cannot be parsed, goes to handleError.
                                                        JSONObject mJSONObject = new JSONObject(task.getResult());
                                                        int code = mJSONObject.getInt("code");
                                                        if (code == 200) {
                                                            long sunrise_time = mJSONObject.getLong("message");
                                                            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                                            //get last time updated and compare in seconds
                                                            if (user_updated.getSeconds() < TimeUnit.MILLISECONDS.toSeconds(sunrise_time)) {
                                                                //needs to be updated
                                                                editor.putLong(getString(R.string.daily_owl_shared_key), dailyTokensMax);
                                                                
                                                                daily_owl_coins = dailyTokensMax;
                                                                total_coins = daily_owl_coins + owl_coins;
                                                            }
                                                            // When no reset happened, the editor holds no
                                                            // changes and apply writes nothing new.
                                                            editor.apply();

                                                            // Active subscribers keep the "pro" label set
                                                            // earlier. Everyone else sees the sum that may have
                                                            // just been reset.
                                                            if (!active) {
                                                                draxx_text.setText(Long.toString(daily_owl_coins + owl_coins));
                                                            }
                                                            TextView total_draxx = (TextView) findViewById(R.id.total_draxx);
                                                            TextView current_draxx = (TextView) findViewById(R.id.current_draxx);
                                                            TextView daily_draxx = (TextView) findViewById(R.id.daily_draxx);
                                                            total_draxx.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
                                                            current_draxx.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
                                                            daily_draxx.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));
                                                            total_draxx.setVisibility(View.VISIBLE);
                                                            current_draxx.setVisibility(View.VISIBLE);
                                                            daily_draxx.setVisibility(View.VISIBLE);
                                                            draxx_progressBar.setVisibility(View.GONE);


                                                        } else if (code == 204) {
                                                            handleError();
                                                        } else {
                                                            handleError();
                                                        }
                                                    } catch (Exception exc) {
                                                        System.out.println("######################### json exception: " + exc);
                                                        handleError();
                                                    }
                                                }
                                            }
                                    }
                                });
                                // This handles the result of every billing flow started from this
                                // activity. buying_sku_id, set by buy_draxx before the flow
                                // launched, tells a subscription apart from a consumable product.
                                PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
                                    @Override
                                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                            // A subscription purchase is handed straight to
                                            // ProcessingPaymentActivity with no server call or
                                            // consume step here, and this screen closes.
                                            if (buying_sku_id.equals("pro_subscription")){
                                                Intent myIntent = new Intent(BuyDraxxActivity.this, ProcessingPaymentActivity.class);
                                                myIntent.putExtra("TYPE", "pro_subscription");
                                                startActivity(myIntent);
                                                finish();
                                            }
                                            else{
                                                //send receipt to firebase
                                                String receipt = purchases.get(0).getOriginalJson();
                                                try {
                                                    JSONObject json = new JSONObject(receipt);
                                                    String purchase_token = json.getString("purchaseToken");
                                                    System.out.println("#################### purchase_token received");
                                                    SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

                                                    // The bought balance cached before the server
                                                    // credits anything. consume later passes it on as
                                                    // "OLD".
                                                    draxx_old = sharedPreferences.getLong(getString(R.string.owl_shared_key), 0);
                                                    // The receipt goes to the "buyCoins" function first.
                                                    // The purchase is consumed only after that call
                                                    // succeeds, so a failed server call leaves the
                                                    // purchase unconsumed in the store and only restores
                                                    // the button.
                                                    buyDraxxFunction(purchases.get(0).getOriginalJson()).addOnCompleteListener(new OnCompleteListener<String>() {
                                                        @Override
                                                        public void onComplete(@NonNull Task<String> task) {
                                                            if (!task.isSuccessful()) {
                                                                Exception e = task.getException();
                                                                System.out.println("######################### failed: " + e.getMessage());
                                                                System.out.println("######################### failed: " + e.toString());
                                                                System.out.println("######################### failed: " + e.getStackTrace());
                                                                progressBar.setVisibility(View.GONE);
                                                                buy_draxx_button.setVisibility(View.VISIBLE);

                                                                // A Functions error also carries a code and details,
                                                                // which are printed for diagnosis only.
                                                                if (e instanceof FirebaseFunctionsException) {
                                                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                                                    Object details = ffe.getDetails();
                                                                    System.out.println("######################### code: " + code);
                                                                    System.out.println("######################### details: " + details);
                                                                }

                                                            } else {
                                                                System.out.println("######################### success: " + task.toString());
                                                                consume(purchase_token, buying_sku_id);
                                                            }
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    // handle exception
                                                    Log.d("Error", e.toString());
                                                    progressBar.setVisibility(View.GONE);
                                                    buy_draxx_button.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED){
                                            System.out.println("####################purchase user canceled");
                                            progressBar.setVisibility(View.GONE);
                                            buy_draxx_button.setVisibility(View.VISIBLE);
                                        }
                                        else{
                                            System.out.println("####################purchase error" + billingResult.toString() + billingResult.getDebugMessage());
                                            handleError();
                                        }
                                    }
                                };

                                // enablePendingPurchases is required by this Billing library
                                // before build. The client is built only after the user document
                                // has loaded, so the listener above can rely on active and
                                // has_skip_water.
                                billingClient = BillingClient.newBuilder(BuyDraxxActivity.this)
                                        .setListener(purchaseUpdateListener)
                                        .enablePendingPurchases()
                                        .build();
                                // The product ids are copied into an ArrayList because
                                // Arrays.asList is fixed-size, and the add-on and subscription ids
                                // are inserted into this list later.
                                List<String> draxx_ids_list = new ArrayList<>(Arrays.asList(draxx_ids));
                                draxx_prices_list = new ArrayList<>();
                                sku_details_list = new ArrayList<>();

                                //recycler
                                RecyclerView draxx_recyclerView = (RecyclerView) findViewById(R.id.buy_draxx_recycler_view);
                                draxx_recyclerView.setLayoutManager(new LinearLayoutManager(BuyDraxxActivity.this));
                                draxx_recyclerView.setHasFixedSize(false);

                                ///////////////////NAMES
                                String[] stringArray = getResources().getStringArray(R.array.owl_tokens_names);
                                draxx_names_list = Arrays.asList(stringArray);
                                // Copied for the same reason: the fixed-size array view cannot
                                // take the add-on name or the subscription name at index 0.
                                draxx_names_list = new ArrayList<>(draxx_names_list);
                                ///////////////////Descriptions
                                draxx_descs_list = new ArrayList<>();
                                // One description per coin tier, in the order of tokens_names.
                                // This matches the order of draxx_ids and the tier names resource.
                                for (String token_name: tokens_names) {
                                    draxx_descs_list.add(coinsHashMap.get(token_name.toLowerCase()) + " " + getString(R.string.owl_tokens));
                                }

                                ///set recycler layout manager
                                draxx_recyclerView.setLayoutManager(new LinearLayoutManager(BuyDraxxActivity.this, LinearLayoutManager.VERTICAL, false));
                                //if not already has skip water add on skip water list info
                                if(!has_skip_water){
                                    draxx_ids_list.add("addon_skipwater_v2");
                                    draxx_names_list.add(getString(R.string.skip_water_points));
                                    draxx_descs_list.add(getString(R.string.add_on));
                                }else{
                                    //show the owned add-on view
                                    owned_skip_water_view.setVisibility(View.VISIBLE);
                                }
                                // The product details can only be queried once the billing service
                                // connection is up. A failed setup or a lost connection goes to
                                // handleError.
                                billingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                            // The billing client is ready.
                                            billing_started_connection = true;
                                            // This one query covers both the coin packs and the
                                            // skip-water add-on, since all of them are in-app
                                            // products.
                                            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(draxx_ids_list).setType(BillingClient.SkuType.INAPP).build();
                                            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                                                @Override
                                                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> sku_details_list) {
                                                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && sku_details_list != null) {
                                                        // Keeps the price list, the SKU details list and the
                                                        // adapter rows aligned by position: the returned
                                                        // items are put in the order of draxx_ids_list,
                                                        // whatever order the store uses.
                                                        java.util.Collections.sort(sku_details_list, (a, b) -> draxx_ids_list.indexOf(a.getSku()) - draxx_ids_list.indexOf(b.getSku()));
                                                        BuyDraxxActivity.this.sku_details_list = sku_details_list;
                                                        // An empty result leaves the list and the buy button
                                                        // without any setup.
                                                        if (sku_details_list.size() >= 1){
                                                            for (SkuDetails details: sku_details_list) {
                                                                // Prices are added in the sorted order, so price i
                                                                // belongs to id i.
                                                                draxx_prices_list.add(details.getPrice());
                                                            }
                                                            // Active subscribers get the list as it is, with no
                                                            // subscription row, and the subscribed card is
                                                            // shown.
                                                            if(active){
                                                                pro_sub_view.setVisibility(View.VISIBLE);
                                                                DraxxCardAdapter adapter = new DraxxCardAdapter(BuyDraxxActivity.this, draxx_ids_list, draxx_names_list, draxx_descs_list, draxx_prices_list);
                                                                draxx_recyclerView.setAdapter(adapter);
                                                                buy_draxx_button.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        buy_draxx_button.setVisibility(View.GONE);
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        buy_draxx(draxx_ids_list.get(adapter.mSelectedItem), adapter.mSelectedItem);
                                                                    }
                                                                });
                                                            }else{
                                                                //if sub isnt active add pro sub to recycler view list to use later
                                                                draxx_names_list.add(0, getString(R.string.pro_subscription));
                                                                draxx_descs_list.add(0, getString(R.string.subs_des));
                                                                //subscription details are queried separately
                                                                List<String> pro_list = new ArrayList<>();
                                                                pro_list.add("pro_subscription");
                                                                // Subscriptions need a separate query because each
                                                                // query covers a single product type.
                                                                SkuDetailsParams params2 = SkuDetailsParams.newBuilder().setSkusList(pro_list).setType(BillingClient.SkuType.SUBS).build();
                                                                billingClient.querySkuDetailsAsync(params2, new SkuDetailsResponseListener() {
                                                                    @Override
                                                                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> sku_details_list) {
                                                                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && sku_details_list != null) {
                                                                            // The adapter and the buy button are set up only
                                                                            // when exactly one subscription comes back.
                                                                            if(sku_details_list.size() == 1){
                                                                                SkuDetails details = sku_details_list.get(0);
                                                                                BuyDraxxActivity.this.sku_details_list.add(0, sku_details_list.get(0));
                                                                                System.out.println("####################printing details ");
                                                                                draxx_prices_list.add(0,details.getPrice());
                                                                                draxx_ids_list.add(0, "pro_subscription");
                                                                                DraxxCardAdapter adapter = new DraxxCardAdapter(BuyDraxxActivity.this, draxx_ids_list, draxx_names_list, draxx_descs_list, draxx_prices_list);
                                                                                draxx_recyclerView.setAdapter(adapter);
                                                                                buy_draxx_button.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View v) {
                                                                                        buy_draxx_button.setVisibility(View.GONE);
                                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                                        buy_draxx(draxx_ids_list.get(adapter.mSelectedItem), adapter.mSelectedItem);
                                                                                    }
                                                                                });
                                                                            }
                                                                        }else{
                                                                            Log.d(TAG, "in billing response not ok 2:" + billingResult.getResponseCode());
                                                                            handleError();
                                                                        }
                                                                    }
                                                                });

                                                            }
                                                        }
                                                    }else{
                                                        // While offline, a failed product query is not
                                                        // reported.
                                                        if(isNetworkAvailable()){
                                                            Log.d(TAG, "in billing response not ok 2:" + billingResult.getResponseCode());
                                                            handleError();
                                                        }
                                                    }
                                                }
                                            });
                                        }else{
                                            Log.d(TAG, "in billing response not ok 1:" + billingResult.getResponseCode());
                                            handleError();
                                        }
                                    }
                                    @Override
                                    public void onBillingServiceDisconnected() {
                                        handleError();
                                    }

                                });

                            }
                        } else {
                            handleError();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleError();
            }
        });
    }
    /**
     * Returns false for a missing field, a null value or a value that is not a Boolean, because
     * the cast's ClassCastException is caught. Callers can always unbox the result.
     */
    private Boolean tryToGetBool(String key, DocumentSnapshot document){
        Boolean has_skip_water = false;
        try{
            has_skip_water = (Boolean) document.get(key);
        }catch (Exception exc){
            has_skip_water = false;
        }
        if(has_skip_water == null){
            has_skip_water = false;
        }
        return has_skip_water;
    }
    /**
     * position must be an index into sku_details_list, which is aligned with the adapter rows. The
     * chosen id is stored first so that the purchase listener and consume know which kind of
     * product was bought.
     */
    private void buy_draxx(String sku_id, int position){
        if(isNetworkAvailable()){
            buying_sku_id = sku_id;
            if(billing_started_connection) {
                // Setting the signed-in user's uid as both account and profile id ties the
                // purchase to that user.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku_details_list.get(position)).setObfuscatedAccountId(userUID).setObfuscatedProfileId(userUID).build();
                BillingResult responseCode = billingClient.launchBillingFlow(BuyDraxxActivity.this, flowParams);
                if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    handleError();
                }
            }
        }else{
            // Offline, the button comes back and a dialog explains that a connection is needed; no
            // billing call is made.
            progressBar.setVisibility(View.GONE);
            buy_draxx_button.setVisibility(View.VISIBLE);
            mustHaveInternetDialog();
        }
    }
    //tell users that a purchase needs an internet connection
    private void mustHaveInternetDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the alert dialog title
        builder.setTitle(getString(R.string.no_connection));

        // Display a message on alert dialog
        builder.setMessage(getString(R.string.require_connection));

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton(getString(R.string.back), new DialogInterface.OnClickListener() {
            // The only button closes the dialog and leaves the user on this screen.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();


            }
        });

        // Create the alert dialog
        AlertDialog dialog = builder.create();

        // Finally, display the alert dialog
        dialog.show();

    }
    /**
     * Calls the "buyCoins" HTTPS function with the receipt JSON string and turns the returned data
     * into a String. A failed call makes getResult throw inside the continuation, so the returned
     * task fails with that exception.
     */
    private Task<String> buyDraxxFunction(String receipt) {
        mFunctions = FirebaseFunctions.getInstance();
        return mFunctions
                .getHttpsCallable("buyCoins")
                .call(receipt)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = (String) task.getResult().getData().toString();
                        System.out.println("######################### result: " + result);
                        return result;
                    }
                });
    }
    /**
     * Consumes the purchase token so that the same product can be bought again. On success it
     * opens ProcessingPaymentActivity with the product type and finishes this screen; on failure
     * it goes to handleError.
     */
    private void consume(String token, String sku_id) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    System.out.println("################## sucess in consume");
                    progressBar.setVisibility(View.GONE);
                    buy_draxx_button.setVisibility(View.VISIBLE);
                    Intent myIntent = new Intent(BuyDraxxActivity.this, ProcessingPaymentActivity.class);
                    if(sku_id.equals("addon_skipwater_v2")){
                        myIntent.putExtra("TYPE", "addon_skipwater_v2");
                    }
                    else if(sku_id.equals("pro_subscription")){
                        myIntent.putExtra("TYPE", "pro_subscription");
                    }
                    else{
                        // Coin packs also pass the bought balance read before the purchase, under
                        // "OLD", and use the product id itself as the type.
                        myIntent.putExtra("OLD", draxx_old);
                        myIntent.putExtra("TYPE", sku_id);
                    }
                    startActivity(myIntent);
                    finish();
                } else {
                    System.out.println("################## fail in consume");
                    System.out.println("################## fail in: " + billingResult.getDebugMessage());
                    handleError();
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Gives the buy button its active background and white text and enables it. It is public, so
     * other classes holding this activity can call it.
     */
    public void set_buy_active(){
        buy_draxx_button.setBackground(ContextCompat.getDrawable(this, R.drawable.button_light_blue_bg));
        buy_draxx_button.setTextColor(getResources().getColor(R.color.white));
        buy_draxx_button.setEnabled(true);
    }

    /**
     * Reloads the user document and repeats the preference caching and label filling from setAll.
     * It has no sunrise check, and it uses the active value that setAll already stored instead of
     * reading subscriptions again.
     */
    private void refreshPrefrences(String currentUser) {
        FirebaseFirestore db1 = FirebaseFirestore.getInstance();
        db1.collection("users").document(currentUser)
                .get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // These are boxed, so unboxing them into the preference editor and
                                // the sum expects both fields to be present.
                                Long owl_coins = (Long) document.get("coins");
                                Long daily_owl_coins = (Long) document.get("free_coins");
                                try{
                                    has_skip_water = (Boolean) document.get("skip_water");
                                }catch (Exception exc){
                                    has_skip_water = false;
                                }
                                if(has_skip_water == null){
                                    has_skip_water = false;
                                }
                                //////////////
                                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putLong(getString(R.string.owl_shared_key), owl_coins);
                                editor.putLong(getString(R.string.daily_owl_shared_key), daily_owl_coins);
                                editor.putBoolean("HAS_SKIP_WATER", has_skip_water);
                                editor.apply();
                                TextView draxx_text = (TextView) findViewById(R.id.draxx_count);
                                long total_coins = owl_coins + daily_owl_coins;
                                // active must already be set by setAll, since it is unboxed here.
                                if(active){
                                    draxx_text.setText(getString(R.string.pro));
                                    ImageView owl_button = (ImageView) findViewById(R.id.draxx_button);
                                    owl_button.setImageResource(R.drawable.badge);
                                }
                                else {
                                    draxx_text.setText(Long.toString(daily_owl_coins + owl_coins));
                                }
                                TextView total_draxx = (TextView) findViewById(R.id.total_draxx);
                                TextView current_draxx = (TextView) findViewById(R.id.current_draxx);
                                TextView daily_draxx = (TextView) findViewById(R.id.daily_draxx);
                                total_draxx.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
                                current_draxx.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
                                daily_draxx.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));
                                total_draxx.setVisibility(View.VISIBLE);
                                current_draxx.setVisibility(View.VISIBLE);
                                daily_draxx.setVisibility(View.VISIBLE);
                                draxx_progressBar.setVisibility(View.GONE);
                            }
                        } else {
                           handleError();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                handleError();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate too, so item 3 ends up checked whenever the screen is shown.
        nav_view.getMenu().getItem(3).setChecked(true);
        Utils.setNewsAlertAndEmail(BuyDraxxActivity.this, nav_view, drawer);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation is left to the shared Utils helper. Returning true shows the selected item.
        Utils.navigationListener(BuyDraxxActivity.this, item, drawer);
        return true;
    }
    @Override
    public void onButtonClicked(String text) {

    }
    /**
     * Calls the "getSunriseTime" HTTPS function with no data and turns the result into the JSON
     * string parsed in setAll. A failure propagates the same way as in buyDraxxFunction.
     */
    private Task<String> getSunriseFunction() {
        return FirebaseFunctions.getInstance()
                .getHttpsCallable("getSunriseTime")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = (String) task.getResult().getData().toString();
                        return result;
                    }
                });
    }
    /**
     * Reports true only when there is an active network and it is connected. The result decides
     * Firestore's network mode, the offline label fallback, purchase gating and which error path
     * handleError takes.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Replaces this screen with ErrorsActivity showing the connection error message, using a slide
     * animation.
     */
    private void networkError(){
        Intent myIntent = new Intent(BuyDraxxActivity.this, ErrorsActivity.class);
        myIntent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(myIntent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
    /**
     * Every failure path ends here. It always restores the buy button. Offline, it leaves for the
     * error screen; online, it only shows a short toast and keeps the user on this screen.
     */
    private void handleError(){
        progressBar.setVisibility(View.GONE);
        buy_draxx_button.setVisibility(View.VISIBLE);
        if(!isNetworkAvailable()){
            networkError();
        }
        else{
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }
}
