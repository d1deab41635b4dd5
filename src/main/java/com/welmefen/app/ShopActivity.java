/*
 * Shows the shop screen and runs in-app purchases for coin packs, add-ons and a subscription.
 * onCreate shows cached balances and sets the Firestore network mode, then calls setAll. setAll
 * reads the user's Firestore document, caches balances and ownership flags in SharedPreferences,
 * and in parallel asks a callable function for server time and sets up a Play Billing client to
 * list the products. A purchase goes through buy_draxx, the purchases listener, the
 * HandleInappPurchaseAndroid callable and consume, then hands over to ProcessingPaymentActivity.
 * Callbacks share fields such as buying_sku_id, active, sku_details_list and the parallel display
 * lists, so setAll must finish building them before any purchase can start.
 */
package com.welmefen.app;

import android.content.Context;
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
 * Acts as the drawer's item listener and as the bottom sheet's listener; the bottom sheet callback
 * is left empty.
 */
public class ShopActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        TextBottomFragment.BottomSheetListener {

    DrawerLayout drawer;
    NavigationView nav_view;
    /**
     * In-app product ids sent to the billing query. Their order sets the row order, and the lists
     * of names, descriptions and prices are built to match it index by index.
     */
    String[] draxx_ids = new String[]{"addon_333","coins_v1_1", "coins_v1_2","coins_v1_3", "coins_v1_4"};
    /**
     * Keys looked up, in lower case, in coinsHashMap to build one description per coin product, in
     * the same order as the first entries of draxx_ids.
     */
    String[] tokens_names = new String[]{"333","basic","medium","large","premium"};
    /**
     * Price strings from the store. Index i belongs to the same row as index i in the id, name and
     * description lists.
     */
    List<String> draxx_prices_list;
    List<String> draxx_names_list;
    List<String> draxx_descs_list;
    /**
     * Store details for each row, in row order. buy_draxx picks from this list by the selected
     * row's position.
     */
    List<SkuDetails> sku_details_list;
    BillingClient billingClient;
    Button buy_draxx_button;
    ProgressBar progressBar;
    ProgressBar draxx_progressBar;
    FirebaseUser user;
    String userUID;
    FirebaseFirestore db;
    /**
     * Map from token name to coin amount, parsed from a JSON string cached in SharedPreferences
     * and used only to build descriptions.
     */
    HashMap<String, String> coinsHashMap;
    final String TAG = "Buy Draxx";
    /**
     * Set to true only when billing setup reports OK. Until then buy_draxx does not launch a
     * purchase.
     */
    Boolean billing_started_connection = false;
    /**
     * Product id of the purchase in progress. It is stored before the billing flow starts because
     * the purchases listener gets no id of its own and reads this field to choose between the
     * subscription path and the consume path.
     */
    String buying_sku_id;
    private FirebaseFunctions mFunctions;
    /**
     * Daily token allowance from SharedPreferences, 0 if never stored. Daily coins are reset to
     * this value when the server time is later than the document's update time.
     */
    long dailyTokensMax;
    Boolean has_skip_water, has_retro_theme, has_extended_radius;
    CardView owned_skip_water_view, owned_retro_theme_view, owned_extend_radius_view, pro_sub_view;
    /**
     * Update time of the user document, compared with server time to decide whether daily coins
     * reset.
     */
    Timestamp user_updated;
    /**
     * Subscription status from the document. Pro users see a badge instead of a coin count, and
     * the subscription row is not offered to them.
     */
    Boolean active;
    long total_coins;
    long owl_coins, daily_owl_coins;
    /**
     * Purchased coin balance read just before a coin purchase is sent to the server, later passed
     * as the OLD extra so the next screen has the earlier balance.
     */
    long draxx_old;
    /**
     * Product id from the OPEN_ITEM extra. When set, a purchase of that product starts as soon as
     * the product list is built.
     */
    String openItem = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored theme name is resolved to a style resource by name and applied before
        // setContentView, so the layout inflates with that theme.
        SharedPreferences themePrefs = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String themePref = themePrefs.getString("CURRENT_THEME", "AppTheme");

        setTheme(getResources().getIdentifier(themePref, "style", getPackageName()));
        setContentView(R.layout.activity_shop);
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Expects a signed-in user; getUid is called on the result directly.
        userUID = user.getUid();

        nav_view = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        owned_skip_water_view = findViewById(R.id.owned_skip_water_view);
        owned_extend_radius_view = findViewById(R.id.owned_extend_radius_view);
        owned_retro_theme_view = findViewById(R.id.owned_retro_theme_view);
        pro_sub_view = findViewById(R.id.pro_sub_bought_card);

        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.openDrawer(Gravity.START);
            }
        });

        draxx_progressBar = findViewById(R.id.draxx_text_progressBar);

        // When the screen opens for a given item, cached balances are shown at once instead of the
        // progress bar. For example, 40 bought and 10 daily coins fill the "__" placeholders with
        // 50, 40 and 10.
        String extra_item = getIntent().getStringExtra("OPEN_ITEM");
        if (extra_item != null) {
            openItem = extra_item;
            TextView total_balance_textView = findViewById(R.id.total_draxx);
            TextView value1_textView = findViewById(R.id.current_draxx);
            TextView value2_textView = findViewById(R.id.daily_draxx);
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
            owl_coins = sharedPref.getLong(getString(R.string.owl_shared_key), 0);
            daily_owl_coins = sharedPref.getLong(getString(R.string.daily_owl_shared_key), 0);
            total_balance_textView.setText(getString(R.string.total_balance).replace("__", Long.toString(owl_coins + daily_owl_coins)));
            value1_textView.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
            value2_textView.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));

            total_balance_textView.setVisibility(View.VISIBLE);
            value1_textView.setVisibility(View.VISIBLE);
            value2_textView.setVisibility(View.VISIBLE);
            draxx_progressBar.setVisibility(View.GONE);
        }

        ImageView top_point_icon = (ImageView) findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = (ImageView) findViewById(R.id.top_discover_icon);
        Utils.setNewsAlertAndEmail(this,nav_view,drawer,top_point_icon,top_discover_icon);
        buy_draxx_button = findViewById(R.id.buy_draxx_button);
        progressBar = findViewById(R.id.buy_draxx_progressBar);
        SharedPreferences sharedPrefTokens = getSharedPreferences(getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE);
        // Reads the JSON map of coin amounts cached under the tokens key, with a fixed fallback
        // string when the key is absent.
        String coins_stringHashMap =sharedPrefTokens.getString(getString(R.string.tokens_shared_key), "oopsDintWork");
        // A TypeToken keeps the HashMap<String, String> generic type, which Gson needs to build a
        // typed map.
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        coinsHashMap = new Gson().fromJson(coins_stringHashMap, type);

        dailyTokensMax =  sharedPrefTokens.getLong(getString(R.string.daily_tokens_max_shared_key), 0);

        db = FirebaseFirestore.getInstance();
        // Firestore's network is switched on or off to match connectivity, so the read in setAll
        // goes to the server or to the local cache. setAll runs only after the switch completes,
        // in either branch.
        if (isNetworkAvailable()) {
            db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    setAll();
                }
            });
        } else {
            db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    setAll();
                }
            });
        }
    }
    /**
     * Loads the user document and, from it, drives the balance display, the daily-token reset and
     * the billing product list. The server-time call and billing setup both start inside the
     * success path, because both use fields set from the document.
     */
    private void setAll() {

        db.collection("users").document(userUID).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot documentSnapshot = task.getResult();
                            if (documentSnapshot.exists()) {
                                // Firestore returns integer fields as Long, so the casts unbox to
                                // long.
                                owl_coins = (long) documentSnapshot.get("coins");
                                daily_owl_coins = (long) documentSnapshot.get("free_coins");
                                // Missing or non-Boolean ownership fields count as not owned. The
                                // retro flag is read through a helper that takes a theme name.
                                has_skip_water = tryToGetBool("skip_water", documentSnapshot);
                                has_extended_radius = tryToGetBool("extended_radius", documentSnapshot);
                                has_retro_theme = Utils.tryToGetThemeBool("retro", documentSnapshot);
                                // A missing or non-Timestamp "updated" value is replaced by a
                                // fixed Timestamp, so the later comparison always has a value.
                                try {
                                    user_updated = (Timestamp) documentSnapshot.get("updated");
                                    if (user_updated == null) {
                                        user_updated = new Timestamp(1609822346, 621000000);
                                    }
                                } catch (Exception e) {
                                    user_updated = new Timestamp(1609822346, 621000000);
                                }

                                // If the subscriptions map is absent or not of the expected types,
                                // the exception leads to active = false.
                                try {
                                    Map<String, Object> subscriptions_data = (Map<String, Object>) documentSnapshot.get("subscriptions");
                                    active = (Boolean) subscriptions_data.get("status");
                                } catch (Exception e) {
                                    active = false;
                                }

                                // Caches the fresh values. onCreate reads the same keys to show
                                // balances before this read finishes on a later visit.
                                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putLong(getString(R.string.owl_shared_key), owl_coins);
                                editor.putLong(getString(R.string.daily_owl_shared_key), daily_owl_coins);
                                editor.putBoolean(getString(R.string.addon_skipwater_v2), has_skip_water);
                                editor.putBoolean(getString(R.string.theme_retro), has_retro_theme);
                                editor.putBoolean(getString(R.string.addon_extended_radius), has_extended_radius);
                                editor.putBoolean(getString(R.string.pro_sub_shared_key), active);
                                editor.apply();

                                TextView draxx_text = findViewById(R.id.draxx_count);
                                // The header shows bought plus daily coins. For a subscriber it is
                                // replaced below by the pro label and badge.
                                total_coins = owl_coins + daily_owl_coins;
                                draxx_text.setText(String.valueOf(total_coins));
                                if (active) {
                                    ImageView draxx_image = findViewById(R.id.draxx_button);
                                    draxx_text.setText(getString(R.string.pro));
                                    draxx_image.setImageResource(R.drawable.badge);
                                    TextView subs_info = findViewById(R.id.buy_draxx_subs_info);
                                    // The subscription info text opens a bottom sheet with CONTENT
                                    // set to "subs_info"; this listener is only attached for
                                    // subscribers.
                                    subs_info.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            TextBottomFragment textBottomSheet = new TextBottomFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CONTENT", "subs_info");
                                            textBottomSheet.setArguments(bundle);
                                            textBottomSheet.show(getSupportFragmentManager(), "Subs Info");
                                        }
                                    });
                                }

                                // Fetches server time to decide whether daily coins should be
                                // reset. This runs alongside the billing setup started below.
                                getSunriseFunction()
                                        .addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                                            @Override
                                            public void onComplete(@NonNull Task<Map<String, Object>> task) {

                                                // The result is dropped unless the activity is at
                                                // least RESUMED, so views of a paused or finished
                                                // screen are not touched.
                                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                                                if (!task.isSuccessful()) {
                                                    // A failed call while online is an error. When
                                                    // offline, the values already read from the document
                                                    // are shown as they are.
                                                    if (isNetworkAvailable()) {
                                                        handleError();
                                                    } else {
                                                        if (!active) {
                                                            draxx_text.setText(Long.toString(daily_owl_coins + owl_coins));
                                                        }
                                                        TextView total_balance_textView = findViewById(R.id.total_draxx);
                                                        TextView value1_textView = findViewById(R.id.current_draxx);
                                                        TextView value2_textView = findViewById(R.id.daily_draxx);
                                                        total_balance_textView.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
                                                        value1_textView.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
                                                        value2_textView.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));

                                                        total_balance_textView.setVisibility(View.VISIBLE);
                                                        value1_textView.setVisibility(View.VISIBLE);
                                                        value2_textView.setVisibility(View.VISIBLE);
                                                        draxx_progressBar.setVisibility(View.GONE);

                                                    }
                                                }
                                                else {
                                                    try {
                                                        JSONObject jsonObject = null;
                                                        // The callable's result map is wrapped in a
                                                        // JSONObject to read "code" and "message". A missing
                                                        // key throws and ends in the catch below.
                                                        jsonObject = new JSONObject(task.getResult());
                                                        int code = jsonObject.getInt("code");
                                                        if (code == 200) {
                                                            // "message" holds the server time in milliseconds.
                                                            long currentTime = jsonObject.getLong("message");
                                                            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor = sharedPref.edit();
                                                            // Compares document update seconds with server
                                                            // seconds. For example, updated 1000 s and message
                                                            // 1,500,000 ms gives 1500 s; 1000 < 1500, so daily
                                                            // coins become dailyTokensMax. Only the preference
                                                            // and the local fields change here.
                                                            if (user_updated.getSeconds() < TimeUnit.MILLISECONDS.toSeconds(currentTime)) {
                                                                editor.putLong(getString(R.string.daily_owl_shared_key), dailyTokensMax);
                                                                daily_owl_coins = dailyTokensMax;
                                                                total_coins = daily_owl_coins + owl_coins;
                                                            }
                                                            editor.apply();
                                                            // Subscribers keep the pro label in the header; the
                                                            // detail lines are updated either way.
                                                            if (!active) {
                                                                draxx_text.setText(Long.toString(daily_owl_coins + owl_coins));
                                                            }
                                                            TextView total_balance_textView = findViewById(R.id.total_draxx);
                                                            TextView value1_textView = findViewById(R.id.current_draxx);
                                                            TextView value2_textView = findViewById(R.id.daily_draxx);
                                                            total_balance_textView.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
                                                            value1_textView.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
                                                            value2_textView.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));

                                                            total_balance_textView.setVisibility(View.VISIBLE);
                                                            value1_textView.setVisibility(View.VISIBLE);
                                                            value2_textView.setVisibility(View.VISIBLE);
                                                            draxx_progressBar.setVisibility(View.GONE);
                                                        } else {
                                                            handleError();
                                                        }
                                                    } catch (Exception e) {
                                                        System.out.println("######################### json exception: " + e);
                                                        handleError();
                                                    }


                                                }

                                            }

                                            }

                                        });

                                // Receives the result of every billing flow started by buy_draxx.
                                // Only the first purchase in the list is handled.
                                PurchasesUpdatedListener purchasesUpdatedListener = new
                                        PurchasesUpdatedListener() {
                                            @Override
                                            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                                    // handle purchases
                                                    System.out.println("#################### purchase getDeveloperPayload()" + purchases.get(0).getDeveloperPayload());
                                                    // A subscription goes straight to the processing
                                                    // screen, with no server call and no consume from
                                                    // this screen.
                                                    if (buying_sku_id.equals("pro_subscription")) {
                                                        Intent i = new Intent(ShopActivity.this, ProcessingPaymentActivity.class);
                                                        i.putExtra("TYPE", "pro_subscription");
                                                        startActivity(i);
                                                        finish();

                                                    } else {

                                                        // The purchase token is needed later to consume the
                                                        // purchase. If it can't be parsed, the button is
                                                        // restored and nothing is sent.
                                                        String original_json = purchases.get(0).getOriginalJson();
                                                        String purchase_token;
                                                        try {
                                                            purchase_token = new JSONObject(original_json).getString("purchaseToken");
                                                            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                                            // The bought-coin balance is read before the server
                                                            // call so the processing screen can receive the
                                                            // balance from before the purchase.
                                                            draxx_old = sharedPref.getLong(getString(R.string.owl_shared_key), 0);
                                                            // The full purchase JSON goes to the server callable
                                                            // first. consume runs only after the call succeeds,
                                                            // so a failed call leaves the purchase unconsumed
                                                            // and restores the buy button.
                                                            buyDraxxFunction(purchases.get(0).getOriginalJson())
                                                                    .addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                                                                        @Override
                                                                        public void onComplete(@NonNull Task<Map<String, Object>> task) {
                                                                            if (!task.isSuccessful()) {
                                                                                Exception e = task.getException();
                                                                                System.out.println("######################### failed: " + e.getMessage());
                                                                                System.out.println("######################### failed: " + e.toString());
                                                                                System.out.println("######################### failed: " + e.getStackTrace());
                                                                                progressBar.setVisibility(View.GONE);
                                                                                buy_draxx_button.setVisibility(View.VISIBLE);

                                                                                if (e instanceof FirebaseFunctionsException) {
                                                                                    FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                                                                    FirebaseFunctionsException.Code code = ffe.getCode();
                                                                                    Object details = ffe.getDetails();
                                                                                    System.out.println("######################### code: " + code);
                                                                                    System.out.println("######################### details: " + details);
                                                                                }

                                                                            } else {
                                                                                System.out.println("######################### success: " + task.toString());
                                                                                // buying_sku_id still holds the id set by buy_draxx
                                                                                // for this flow.
                                                                                consume(purchase_token, buying_sku_id);

                                                                            }
                                                                        }
                                                                    });
                                                        } catch (JSONException jse) {
                                                            Log.d("Error", jse.toString());
                                                            progressBar.setVisibility(View.GONE);
                                                            buy_draxx_button.setVisibility(View.VISIBLE);
                                                        }
                                                    }

                                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                                                    // handle user canceled the purchase
                                                    System.out.println("####################purchase user canceled");
                                                    progressBar.setVisibility(View.GONE);
                                                    buy_draxx_button.setVisibility(View.VISIBLE);
                                                } else {
                                                    // handle other possible responses
                                                    System.out.println("####################purchase error" + billingResult.toString() + billingResult.getDebugMessage());
                                                    handleError();
                                                }
                                            }
                                        };

                                // Built inside the document callback so that the purchases
                                // listener can use the fields loaded above. enablePendingPurchases
                                // is set on the builder before build().
                                billingClient = BillingClient.newBuilder(ShopActivity.this)
                                        .setListener(purchasesUpdatedListener)
                                        .enablePendingPurchases()
                                        .build();
                                // Arrays.asList gives a fixed-size list, so it is copied into an
                                // ArrayList because ids are appended and prepended below. The
                                // names list is copied for the same reason.
                                List<String> draxx_ids_that_are_not_bought = Arrays.asList(draxx_ids);
                                final List<String> draxx_ids_list = new ArrayList<>(draxx_ids_that_are_not_bought);
                                draxx_prices_list = new ArrayList<>();
                                sku_details_list = new ArrayList<>();
                                final RecyclerView draxx_recyclerView = findViewById(R.id.buy_draxx_recycler_view);
                                LinearLayoutManager llm = new LinearLayoutManager(ShopActivity.this);
                                draxx_recyclerView.setLayoutManager(llm);
                                draxx_recyclerView.setHasFixedSize(false);
                                String[] draxx_names = getResources().getStringArray(R.array.owl_tokens_names);
                                List<String> draxx_names_that_are_not_bought = Arrays.asList(draxx_names);
                                draxx_names_list = new ArrayList<>(draxx_names_that_are_not_bought);
                                // The names array has no entry for addon_333, the first id; the
                                // description list gets one entry per tokens_names entry. A key
                                // missing from coinsHashMap shows as the text "null" through string
                                // concatenation.
                                draxx_descs_list = new ArrayList<>();
                                draxx_names_list.add(0, getString(R.string.addon_333_name));
                                for (String tokenName: tokens_names) {
                                    draxx_descs_list.add(coinsHashMap.get(tokenName.toLowerCase()) + " " + getString(R.string.owl_tokens));
                                }
                                draxx_recyclerView.setLayoutManager(new LinearLayoutManager(ShopActivity.this, RecyclerView.VERTICAL, false));
                                // Each add-on not yet owned is appended to ids, names and
                                // descriptions at the same time, keeping the lists aligned; owned
                                // ones show their owned card instead. For example, owning only the
                                // retro theme gives seven ids: five coin ids, then extended
                                // radius, then skip water.
                                if (!has_retro_theme) {
                                    draxx_ids_list.add("theme_retro");
                                    draxx_names_list.add(getString(R.string.retro_theme));
                                    draxx_descs_list.add(getString(R.string.add_on));
                                } else {
                                    owned_retro_theme_view.setVisibility(View.VISIBLE);
                                }
                                if (!has_extended_radius) {
                                    draxx_ids_list.add("addon_extended_radius");
                                    draxx_names_list.add(getString(R.string.extend_radius));
                                    draxx_descs_list.add(getString(R.string.add_on));
                                } else {
                                    owned_extend_radius_view.setVisibility(View.VISIBLE);
                                }
                                if (!has_skip_water) {
                                    draxx_ids_list.add("addon_skipwater_v2");
                                    draxx_names_list.add(getString(R.string.skip_water_points));
                                    draxx_descs_list.add(getString(R.string.add_on));
                                } else {
                                    owned_skip_water_view.setVisibility(View.VISIBLE);
                                }

                                // The connection is asynchronous. Product queries and adapter
                                // setup happen only inside this callback.
                                billingClient.startConnection(new BillingClientStateListener() {
                                    @Override
                                    public void onBillingSetupFinished(BillingResult billingResult) {
                                        if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {

                                            billing_started_connection = true;
                                            // Queries all in-app ids, coin packs and unowned
                                            // add-ons, in one request.
                                            SkuDetailsParams draxx_params = SkuDetailsParams.newBuilder()
                                                    .setSkusList(draxx_ids_list)
                                                    .setType(BillingClient.SkuType.INAPP)
                                                    .build();

                                            billingClient.querySkuDetailsAsync(draxx_params, new SkuDetailsResponseListener() {
                                                @Override
                                                public void onSkuDetailsResponse(BillingResult subsResult,
                                                                                 List<SkuDetails> subsDetailsList) {
                                                    // Puts the returned entries in the order of
                                                    // draxx_ids_list, whatever order the store uses:
                                                    // buy_draxx later uses sku_details_list by the same
                                                    // index as draxx_ids_list.
                                                    if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsDetailsList != null) {
                                                        java.util.Collections.sort(subsDetailsList, (a, b) -> draxx_ids_list.indexOf(a.getSku()) - draxx_ids_list.indexOf(b.getSku()));
                                                        sku_details_list = subsDetailsList;

                                                        // Prices are copied in SkuDetails order. Together
                                                        // with the sort above, price index i belongs to
                                                        // draxx_ids_list index i.
                                                        if (subsDetailsList.size() >= 1) {
                                                            for (SkuDetails details :
                                                                    subsDetailsList) {
                                                                draxx_prices_list.add(details.getPrice());
                                                            }
                                                            // For subscribers, the rows are just the in-app
                                                            // products, so list positions map straight onto
                                                            // sku_details_list.
                                                            if (active) {
                                                                pro_sub_view.setVisibility(View.VISIBLE);
                                                                final ShopCardAdapter draxxCardAdpater = new ShopCardAdapter(ShopActivity.this, draxx_ids_list,
                                                                        draxx_names_list, draxx_descs_list, draxx_prices_list);
                                                                draxx_recyclerView.setAdapter(draxxCardAdpater);
                                                                buy_draxx_button.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        buy_draxx_button.setVisibility(View.GONE);
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        // The adapter's selected position picks both the
                                                                        // product id and the store details, which works only
                                                                        // while both lists are in the same order.
                                                                        buy_draxx(draxx_ids_list.get(draxxCardAdpater.mSelectedItem), draxxCardAdpater.mSelectedItem);

                                                                    }
                                                                });
                                                                if (openItem != null) {
                                                                    // Finds the requested product's row and starts its
                                                                    // purchase without waiting for a tap.
                                                                    int position = draxx_ids_list.indexOf(openItem);
                                                                    buy_draxx(openItem, position);
                                                                }

                                                            } else {
                                                                // For non-subscribers a subscription row is added at
                                                                // index 0. Names and descriptions are prepended
                                                                // here; ids, prices and store details are prepended
                                                                // in the callback below. After both, every row has
                                                                // moved down by one, so skip water at index 7 ends
                                                                // up at index 8.
                                                                draxx_names_list.add(0,getString(R.string.pro_subscription));
                                                                draxx_descs_list.add(0,getString(R.string.subs_des));
                                                                List<String> subs_ids_list = new ArrayList<>();
                                                                subs_ids_list.add("pro_subscription");
                                                                SkuDetailsParams subs_params = SkuDetailsParams.newBuilder()
                                                                        .setSkusList(subs_ids_list)
                                                                        .setType(BillingClient.SkuType.SUBS)
                                                                        .build();
                                                                // A second query is needed because subscriptions use
                                                                // the SUBS type, not INAPP.
                                                                billingClient.querySkuDetailsAsync(subs_params, new SkuDetailsResponseListener() {
                                                                    @Override
                                                                    public void onSkuDetailsResponse(BillingResult subsResult,
                                                                                                     List<SkuDetails> subsDetailsList) {
                                                                        if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK && subsDetailsList != null) {
                                                                            // The adapter is built only when exactly one
                                                                            // subscription product comes back.
                                                                            if (subsDetailsList.size() == 1) {
                                                                                SkuDetails details = subsDetailsList.get(0);
                                                                                sku_details_list.add(0,subsDetailsList.get(0));
                                                                                System.out.println("####################printing details ");
                                                                                // The subscription price is shown with a slash and
                                                                                // the short month string after it.
                                                                                draxx_prices_list.add(0, details.getPrice() + "/" + getString(R.string.month_short));
                                                                                draxx_ids_list.add(0,"pro_subscription");

                                                                                final ShopCardAdapter adapter  = new ShopCardAdapter(ShopActivity.this, draxx_ids_list,
                                                                                        draxx_names_list, draxx_descs_list, draxx_prices_list);
                                                                                draxx_recyclerView.setAdapter(adapter);
                                                                                buy_draxx_button.setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        buy_draxx_button.setVisibility(View.GONE);
                                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                                        // Same selection mapping as for subscribers, now
                                                                                        // with the subscription at position 0 in every list.
                                                                                        buy_draxx(draxx_ids_list.get(adapter.mSelectedItem), adapter.mSelectedItem);

                                                                                    }
                                                                                });
                                                                                if (openItem != null) {
                                                                                    int position = draxx_ids_list.indexOf(openItem);
                                                                                    buy_draxx(openItem, position);
                                                                                }

                                                                            }
                                                                        } else {
                                                                            Log.d(TAG, "in billing response not ok 2:" + subsResult.getResponseCode());
                                                                            handleError();
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }

                                                    } else {
                                                        // A failed in-app query is reported only when
                                                        // online; offline, the progress stays as it is.
                                                        if (isNetworkAvailable()) {
                                                            Log.d(TAG, "in billing response not ok 2:" + subsResult.getResponseCode());
                                                            handleError();
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            Log.d(TAG, "in billing response not ok 1:" + billingResult.getResponseCode());
                                            handleError();
                                        }
                                    }
                                    @Override
                                    public void onBillingServiceDisconnected() {
                                        handleError();
                                    }
                                });
                            }}
                        else {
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
     * Returns the field as a Boolean. A missing field, a null value or a value of another type
     * (caught as ClassCastException) gives false. For example, the string "true" yields false.
     */
    private Boolean tryToGetBool(String key, DocumentSnapshot document) {
        boolean answer = false;
        Boolean bool = Boolean.valueOf(answer);
        try {
            bool = (Boolean) document.get(key);
        } catch (Exception e) {
            bool = Boolean.valueOf(answer);
        }
        if (bool != null) {
            return bool;
        }
        return Boolean.valueOf(answer);
    }

    /**
     * counter is an index into sku_details_list and must match the row's position. buying_sku_id
     * is stored before the flow so the purchases listener can tell which product was bought.
     */
    private void buy_draxx(String buying_id, int counter) {
        if (isNetworkAvailable()) {
            buying_sku_id = buying_id;
            if (billing_started_connection) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(sku_details_list.get(counter))
                        .setObfuscatedAccountId(userUID)
                        .setObfuscatedProfileId(userUID)
                        .build();
                // launchBillingFlow returns right away. The purchase result arrives later in the
                // purchases listener built in setAll.
                int responseCode = billingClient.launchBillingFlow(ShopActivity.this, flowParams).getResponseCode();

                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    handleError();
                }
            }

        } else {
            progressBar.setVisibility(View.GONE);
            buy_draxx_button.setVisibility(View.VISIBLE);
            mustHaveInternetDialog();
        }
    }


    /**
     * Shows a dismiss-only dialog saying a connection is required.
     */
    private void mustHaveInternetDialog() {
        AlertDialog.Builder mustHaveInternetDialog = new AlertDialog.Builder(ShopActivity.this);
        mustHaveInternetDialog.setTitle(getString(R.string.no_connection));
        mustHaveInternetDialog.setMessage(getString(R.string.require_connection));
        mustHaveInternetDialog.setPositiveButton(getString(R.string.back), (dialog, which) -> dialog.dismiss());
        AlertDialog alert = mustHaveInternetDialog.create();
        alert.show();
    }

    /**
     * Sends the purchase JSON string to the HandleInappPurchaseAndroid callable and turns its data
     * into a map. If the call fails, task.getResult throws inside continueWith, so the returned
     * task fails and the caller sees the exception.
     */
    private Task<Map<String, Object>> buyDraxxFunction(String json) {
        mFunctions = FirebaseFunctions.getInstance();

        return mFunctions
                .getHttpsCallable("HandleInappPurchaseAndroid")
                .call(json)
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                        System.out.println("######################### result TestingHandleInappPurchaseAndroid: " + result);
                        return result;
                    }
                });
    }
    /**
     * Consumes the purchase so the product can be bought again, then opens the processing screen.
     * token must be the purchase token that the server already accepted.
     */
    private void consume(String token, String purchased_sku) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, @NonNull String purchaseToken) {
                // On success the button is restored before this screen is replaced by the
                // processing screen.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.
                    System.out.println("################## sucess in: " + purchased_sku);
                    progressBar.setVisibility(View.GONE);
                    buy_draxx_button.setVisibility(View.VISIBLE);

                    Intent i = new Intent(ShopActivity.this, ProcessingPaymentActivity.class);
                    // Add-on and subscription ids are passed on as TYPE. Any other id is treated
                    // as a coin pack and also gets OLD, the bought balance from before the
                    // purchase.
                    if (purchased_sku.equals("addon_skipwater_v2")) {
                        i.putExtra("TYPE", "addon_skipwater_v2");
                    } else if (purchased_sku.equals("pro_subscription")) {
                        i.putExtra("TYPE", "pro_subscription");
                    } else if (purchased_sku.equals("addon_extended_radius")) {
                        i.putExtra("TYPE", "addon_extended_radius");
                    } else if (purchased_sku.equals("theme_retro")) {
                        i.putExtra("TYPE", "theme_retro");
                    } else {
                        i.putExtra("OLD", draxx_old);
                        i.putExtra("TYPE", purchased_sku);

                    }
                    startActivity(i);
                    finish();
                } else {
                    System.out.println("################## fail in: " + purchased_sku);
                    System.out.println("################## fail in: " + billingResult.getDebugMessage());
                    handleError();
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * Gives the buy button its active background and white text and enables it.
     */
    public void set_buy_active(){
        buy_draxx_button.setBackground(ContextCompat.getDrawable(ShopActivity.this, R.drawable.button_light_blue_bg));
        buy_draxx_button.setTextColor(getResources().getColor(R.color.white));
        buy_draxx_button.setEnabled(true);

    }

    /**
     * Re-reads the user document and refreshes the cached bought coins, daily coins and skip-water
     * flag and the balance views. It uses the active flag already stored in the field and does not
     * change it. For example, 40 bought and 10 daily show 50 as the total.
     */
    private void refreshPrefrences(String user_uid) {

        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("users").document(user_uid).get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot documentSnapshot = task.getResult();
                            if (documentSnapshot.exists()) {
                                Long old_owl_coins = (Long) documentSnapshot.get("coins");
                                long old_daily_coins = (Long) documentSnapshot.get("free_coins");
                                try {
                                    has_skip_water = (Boolean) documentSnapshot.get("skip_water");
                                } catch (Exception e) {
                                    has_skip_water = false;
                                }
                                // A missing field returns null without throwing, so null is turned
                                // into false as well.
                                if (has_skip_water == null) {
                                    has_skip_water = false;
                                }

                                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPref.edit();
                                editor.putLong(getString(R.string.owl_shared_key), old_owl_coins);
                                editor.putLong(getString(R.string.daily_owl_shared_key), old_daily_coins);
                                editor.putBoolean(getString(R.string.addon_skipwater_v2), has_skip_water);
                                editor.apply();

                                TextView draxx_text = findViewById(R.id.draxx_count);
                                long total = old_owl_coins + old_daily_coins;
                                if (active) {
                                    draxx_text.setText(getString(R.string.pro));
                                    ImageView draxx_image = findViewById(R.id.draxx_button);
                                    draxx_image.setImageResource(R.drawable.badge);

                                } else {
                                    draxx_text.setText(Long.toString(old_daily_coins + old_owl_coins));
                                }
                                TextView total_balance_textView = findViewById(R.id.total_draxx);
                                TextView value1_textView = findViewById(R.id.current_draxx);
                                TextView value2_textView = findViewById(R.id.daily_draxx);
                                total_balance_textView.setText(getString(R.string.total_balance).replace("__", Long.toString(total)));
                                value1_textView.setText(getString(R.string.you_bought).replace("__", Long.toString(old_owl_coins)));
                                value2_textView.setText(getString(R.string.daily_tokens).replace("__", Long.toString(old_daily_coins)));

                                total_balance_textView.setVisibility(View.VISIBLE);
                                value1_textView.setVisibility(View.VISIBLE);
                                value2_textView.setVisibility(View.VISIBLE);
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
        // Menu item 7 is checked each time the screen resumes, marking the shop in the drawer
        // after returning from other screens.
        nav_view.getMenu().getItem(7).setChecked(true);
        ImageView top_point_icon = (ImageView) findViewById(R.id.top_point_icon);
        ImageView top_discover_icon = (ImageView) findViewById(R.id.top_discover_icon);
        // Icon alert states are refreshed on every resume, not just at creation.
        Utils.setNewsAlertAndEmail(this,nav_view,drawer,top_point_icon,top_discover_icon);
    }



    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation is handled by the shared helper. Returning true shows the item as selected.
        Utils.navigationListener(ShopActivity.this, item, drawer);
        return true;
    }

    @Override
    public void onButtonClicked(String text) {

    }

    /**
     * Calls the getSunriseTime callable with no arguments. setAll expects the result map to hold
     * "code" and a millisecond "message".
     */
    private Task<Map<String, Object>> getSunriseFunction() {
        return FirebaseFunctions.getInstance().getHttpsCallable("getSunriseTime").call().continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
            @Override
            public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                return result;
            }
        });
    }

    /**
     * True only when there is an active network that reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the error screen with a connection message and finishes this screen, so going back
     * does not return to the shop.
     */
    private void networkError() {
        Intent i = new Intent(ShopActivity.this, ErrorsActivity.class);
        i.putExtra("ERROR_TYPE",  getString(R.string.error_connection));
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }
    /**
     * Restores the buy button first. Offline, it switches to the error screen; online, it shows a
     * short toast and the shop stays open.
     */
    private void handleError() {
        progressBar.setVisibility(View.GONE);
        buy_draxx_button.setVisibility(View.VISIBLE);
        if (!isNetworkAvailable()) {
            networkError();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }
    }
}
