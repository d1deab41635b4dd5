/*
 * Shows one store product and carries the user either through a Google Play Billing purchase or
 * through the free daily coin claim, while keeping the top-bar coin badge current. onCreate takes
 * the product id from serialized SkuDetails in the intent, or looks it up through getSkuDetails,
 * and then fills the images, text and button from that id. A purchase result arrives in the
 * PurchasesUpdatedListener. Subscriptions go straight to ProcessingPaymentActivity, while other
 * items are stored by a cloud function and then consumed. The fields buying_sku_id, skuDetails,
 * isPromo, promo_code and active are shared by all these callbacks.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmefen.app.adapter.SliderAddAdapter;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewProductActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built once in onCreate with the purchase listener. Both getSkuDetails and buyProduct call
     * startConnection on this same client, and onDestroy ends its connection.
     */
    BillingClient billingClient;
    Button buy_button;
    /**
     * buying_sku_id is the product id that every branch below keys on. promo_code is only read
     * from the intent when a SKU extra arrives together with SKU_DETAILS.
     */
    String buying_sku_id, promo_code = null;
    /**
     * Set either from the intent's JSON or later, on the UI thread, by getSkuDetails. buyProduct
     * hands it to the billing flow and the purchase listener reads its sku.
     */
    SkuDetails skuDetails;
    ProgressBar progressBar;
    /**
     * Pro subscription flag. setDraxx loads it from preferences and claim results overwrite it.
     * buyProduct uses it to choose between a subscription update flow and a plain purchase flow.
     */
    Boolean active;
    SliderView imageSlider;
    SliderAddAdapter sliderAdapter;
    NavigationView nav_view;
    DrawerLayout drawer;

    private static final String TAG = "ViewProductActivity";
    List<String> available_subscription_ids;
    List<String> available_pro_ids;
    /**
     * True only when the intent carried both SKU_DETAILS and SKU. It then adds the promo code to
     * the billing account id for subscriptions and to the purchase payload for other items.
     */
    boolean isPromo = false;
    /**
     * Remaining countdown in milliseconds. Each tick lowers it by 1000 and the display is built
     * from it rather than from the millisUntilFinished value the timer passes in.
     */
    long diff_cont_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views use its attributes.
        // The stored style name, "AppTheme" by default, is resolved to a style resource id at
        // runtime.
        SharedPreferences themeSharedPref = getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE);
        String theme = themeSharedPref.getString("CURRENT_THEME", "AppTheme");
        int id = getResources().getIdentifier(theme, "style", getPackageName());
        setTheme(id);
        setContentView(R.layout.activity_view_product);

        Intent intent = getIntent();
        buy_button = findViewById(R.id.buy_button);
        progressBar = findViewById(R.id.buy_progressBar);

        // This Billing Library version requires enablePendingPurchases before build. The listener
        // set here receives the outcome of every launchBillingFlow call made from buyProduct.
        billingClient = BillingClient.newBuilder(this).setListener(getPurchasesUpdatedListener()).enablePendingPurchases().build();
        // The subscription list includes sub_unlimited_points and the pro list leaves it out. Only
        // the subscription list is read in this class; it picks the billing flow and the
        // post-purchase path.
        available_subscription_ids = Arrays.asList(new String[]{"pro_subscription", "sub_pro_quarterly", "sub_pro_yearly", "sub_unlimited_points"});
        available_pro_ids = Arrays.asList(new String[]{"pro_subscription", "sub_pro_quarterly", "sub_pro_yearly"});


        Gson gson = new Gson();
        String skuDetailsString = intent.getStringExtra("SKU_DETAILS");
        // When SKU_DETAILS is present the price can be shown at once. Otherwise the button is
        // hidden behind the progress bar until getSkuDetails resolves the OPEN_ITEM id.
        if (skuDetailsString != null) {

            buying_sku_id = intent.getStringExtra("SKU");

            // Gson rebuilds a SkuDetails object from the JSON string that the caller put in the
            // extra.
            skuDetails = gson.fromJson(skuDetailsString, SkuDetails.class);
            TextView skuDetailsTextView = findViewById(R.id.view_product_price);

            // Without a SKU extra the id comes from the details themselves. With one, the screen
            // switches to promo display: the old price is struck through, the price takes the
            // heading color, promo texts appear and isPromo is set.
            if (buying_sku_id == null) {
                buying_sku_id = skuDetails.getSku();
            } else {

                String oldPrice = intent.getStringExtra("OLD_PRICE");
                TextView oldPriceTextView = findViewById(R.id.view_old_product_price);
                oldPriceTextView.setText(oldPrice);
                oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPriceTextView.setVisibility(View.VISIBLE);
                skuDetailsTextView.setTextColor(Utils.getThemeColor(R.attr.heading_color, this));
                isPromo = true;
                promo_code = intent.getStringExtra("PROMO_CODE");
                String promoDes = intent.getStringExtra("LONG_DES");
                if (promoDes != null) {
                    TextView promoDesTextView = findViewById(R.id.promo_view_product_des);
                    promoDesTextView.setText(promoDes);
                    promoDesTextView.setVisibility(View.VISIBLE);
                }
                // -1 is the sentinel for a missing PERIOD extra. For example, PERIOD 3 replaces
                // __X__ in the disclaimer with "3".
                Long promo_periods = intent.getLongExtra("PERIOD", -1L);
                if (promo_periods != -1L) {
                    TextView promoDescTextView = findViewById(R.id.promo_price_disclaimer);
                    promoDescTextView.setText(getString(R.string.promo_price_disclaimer).replace("__X__", promo_periods.toString()));
                    promoDescTextView.setVisibility(View.VISIBLE);
                }
            }

            String product_price = skuDetails.getPrice();
            skuDetailsTextView.setText(product_price);
        } else {
            // Here only the id is known, and skuDetails stays null until the query callback fills
            // it. So the button wiring further down goes by the id alone, through the branches for
            // null details.
            buying_sku_id = intent.getStringExtra("OPEN_ITEM");
            buy_button.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            getSkuDetails(buying_sku_id);
        }

        //add the slider info
        setUpSlider();

        // Maps each product id to its slider images in display order. The three pro subscription
        // ids share one set of four images.
        Map<String, Integer[]> product_slider_images_map = new HashMap<String, Integer[]>() {
            {
                put("addon_333", new Integer[]{R.drawable.boost_333_img});
                put("coins_v1_1", new Integer[]{R.drawable.basic_coins_img});
                put("coins_v1_2", new Integer[]{R.drawable.medium_coins_img});
                put("coins_v1_3", new Integer[]{R.drawable.large_coins_img});
                put("coins_v1_4", new Integer[]{R.drawable.premium_coins_img});
                put("daily_coins_claim", new Integer[]{R.drawable.daily_coins_claim_img});
                put("theme_retro", new Integer[]{R.drawable.retro_theme_img, R.drawable.retro_theme_img2, R.drawable.retro_theme_img3});
                put("theme_meditative", new Integer[]{R.drawable.meditative_theme_img, R.drawable.meditative_theme_img2, R.drawable.meditative_theme_img3});
                put("theme_autumn", new Integer[]{R.drawable.theme_autumn_3, R.drawable.theme_autumn_1, R.drawable.theme_autumn_2});
                put("addon_extended_radius", new Integer[]{R.drawable.extend_radius_img, R.drawable.extend_radius_img2, R.drawable.extend_radius_img3});
                put("addon_skipwater_v2", new Integer[]{R.drawable.water_points_img, R.drawable.water_points_img2, R.drawable.water_points_img3});
                put("pro_subscription", new Integer[]{R.drawable.pro_randonaut_img, R.drawable.pro_randonaut_img2, R.drawable.pro_randonaut_img3, R.drawable.pro_randonaut_img4});
                put("sub_pro_quarterly", new Integer[]{R.drawable.pro_randonaut_img, R.drawable.pro_randonaut_img2, R.drawable.pro_randonaut_img3, R.drawable.pro_randonaut_img4});
                put("sub_pro_yearly", new Integer[]{R.drawable.pro_randonaut_img, R.drawable.pro_randonaut_img2, R.drawable.pro_randonaut_img3, R.drawable.pro_randonaut_img4});
                put("sub_unlimited_points", new Integer[]{R.drawable.unlimted_points_img});
                put("apparel", new Integer[]{R.drawable.apparel_img_1, R.drawable.apparel_img_2, R.drawable.apparel_img_3, R.drawable.apparel_img_4});
                put("official_guide", new Integer[]{R.drawable.official_guide_img});
                put("addon_compound", new Integer[]{R.drawable.flower_power_img, R.drawable.flower_power_img2});
            }
        };

        // An id with no entry, or with an empty array, hides the slider. Each drawable id is
        // turned into a Uri and added to the adapter that setUpSlider has already created.
        Integer[] slider_images = product_slider_images_map.get(buying_sku_id);
        if (slider_images != null) {
            if (slider_images.length >= 1) {
                int image;
                for (int i = 0; i < slider_images.length; i++) {
                    image = slider_images[i];
                    sliderAdapter.addItem(Utils.getUriFromResource(image));
                }
            } else {
                imageSlider.setVisibility(View.GONE);
            }
        } else {
            imageSlider.setVisibility(View.GONE);
        }
        LinearLayout backLayout = findViewById(R.id.back_layout);

        // The back row behaves like the system back action.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //heading
        String info_name = Utils.getStringResourceByName(this, buying_sku_id + "_name");
        ((TextView) findViewById(R.id.view_product_heading)).setText(info_name);

        // The period label shows for subscriptions and for addon_333. pro_subscription and
        // sub_unlimited_points match no case, so the label becomes visible with whatever text the
        // layout already holds.
        TextView des = findViewById(R.id.view_product_des);
        if (available_subscription_ids.contains(buying_sku_id) || buying_sku_id.equals("addon_333")) {
            TextView periodTextView = findViewById(R.id.view_product_period);
            switch (buying_sku_id) {
                case "sub_pro_quarterly":
                    periodTextView.setText(getString(R.string.per_three_month));
                    break;
                case "sub_pro_yearly":
                    periodTextView.setText(getString(R.string.per_year));
                    break;
                case "addon_333":
                    periodTextView.setText(getString(R.string.for_a_month));
                    break;
            }
            periodTextView.setVisibility(View.VISIBLE);
        }
        // Any failure while building the description, such as a missing resource or token data
        // that cannot be parsed, is only printed. The description view then keeps its layout text.
        try {


            // Ids containing "coins" get an amount substituted for __AMOUNT__. The daily claim
            // uses the stored daily maximum, switching to the 333 maximum when ADDON_333 is set;
            // coin packs look up a size name in the cached token map.
            if (buying_sku_id.contains("coins")) {
                SharedPreferences pref = getSharedPreferences(getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE);
                String amount;
                if (buying_sku_id.contains("daily_coins_claim")) {
                    SharedPreferences getactive = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                    Boolean addon333 = getactive.getBoolean("ADDON_333", false);
                    if (addon333) {
                        amount = pref.getLong(getString(R.string.daily_tokens_333_max_shared_key), 0L) + "";
                    } else {
                        amount = pref.getLong(getString(R.string.daily_tokens_max_shared_key), 0L) + "";
                    }
                } else {
                    // Translates coin pack ids into keys of the stored token map. coins_v1_1 has
                    // no entry here.
                    Map<String, String> token_description_map = new HashMap<String, String>() {
                        {
                            put("coins_v1_2", "medium");
                            put("coins_v1_3", "large");
                            put("coins_v1_4", "premium");
                            put("daily_coins_claim", "daily_coins_claim");
                        }
                    };

                    // When nothing is cached, the fallback text is not a JSON object, so Gson
                    // throws and the catch below leaves the description unset.
                    String token_map_string = pref.getString(getString(R.string.tokens_shared_key), "oopsDintWork");

                    Map<String, String> token_map = gson.fromJson(token_map_string, new TypeToken<HashMap<String, String>>() {
                    }.getType());

                    amount = token_map.get(token_description_map.get(buying_sku_id));
                }
                des.setText(Utils.getStringResourceByName(this, buying_sku_id + "_des").replace("__AMOUNT__", amount));
            } else if (buying_sku_id.equals("addon_compound")) {
                String info1 = getString(R.string.addon_compound_pop_up);
                String info2 = getString(R.string.precision_info);
                // Both resource strings contain HTML markup. fromHtml turns each into plain text
                // before they are joined with a blank line between them.
                String info_dialog = Html.fromHtml(info1).toString() + "\n\n" + Html.fromHtml(info2).toString();
                des.setText(info_dialog);
            } else {
                des.setText(Utils.getStringResourceByName(this, buying_sku_id + "_des"));
            }
        } catch (Exception e) {
            System.out.println("########### error des: " + e.toString());
        }
        ImageView icon = findViewById(R.id.view_product_icon);
        // A product with no drawable named after its id keeps the layout's icon, because the
        // lookup error is ignored.
        try {
            icon.setImageResource(Utils.getDrawableResourceByName(this, buying_sku_id));
        } catch (Exception e) {
        }

        // The button's role depends on three things: whether the details are of type merch,
        // whether the id is the daily claim, and whether the item is already owned or claimed. The
        // branches for null details repeat the non-merch rules.
        Boolean alreadyBought = Utils.checkIfAlreadyBought(this, buying_sku_id);
        if (skuDetails != null) {
            // Details of type merch turn the button into a link. It opens the external store page
            // mapped to the id in a browser instead of starting billing.
            if (skuDetails.getType().equals("merch")) {
                buy_button.setText(R.string.visit_external_store);
                Map<String, String> merch_products_url = new HashMap<String, String>() {
                    {
                        put("official_guide", "https://books.example/official-guide");
                        put("apparel", "https://shop.example/collections/merch");
                    }
                };
                buy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(merch_products_url.get(buying_sku_id)));
                        startActivity(launchBrowser);


                    }
                });
            } else if (!buying_sku_id.equals("daily_coins_claim")) {
                // An owned item gets a disabled "purchased" button; any other item starts
                // buyProduct on tap.
                if (alreadyBought) {
                    buy_button.setText(R.string.purchased);
                    buy_button.setEnabled(false);
                } else {
                    buy_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buyProduct();
                        }
                    });
                }
            } else {
                // For the daily claim, "already bought" means already claimed today. The countdown
                // then keeps the button disabled until the stored next claim time.
                if (alreadyBought) {
                    showClaimCountDown();
                } else {
                    buy_button.setText(R.string.claim);
                    buy_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            claimTokens();
                        }
                    });
                }
            }

        } else if (!buying_sku_id.equals("daily_coins_claim")) {
            if (alreadyBought) {
                buy_button.setText(R.string.purchased);
                buy_button.setEnabled(false);
            } else {
                buy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buyProduct();
                    }
                });
            }
        } else {
            if (alreadyBought) {
                showClaimCountDown();
            } else {
                buy_button.setText(R.string.claim);
                buy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimTokens();
                    }
                });
            }
        }


        // The activity itself receives drawer menu taps through onNavigationItemSelected, which
        // hands them to Utils.
        nav_view = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);
        nav_view.setNavigationItemSelectedListener(this);

        //open menu
        ImageView open_menu = findViewById(R.id.side_menu);
        open_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        Utils.setNewsAlertAndEmail(this, nav_view, drawer, (ImageView) findViewById(R.id.top_point_icon), (ImageView) findViewById(R.id.top_discover_icon));
        // Passing null makes the badge add the stored daily coin count to the main balance.
        setDraxx(null);
    }

    /**
     * Counts down to the next claim time, stored in epoch milliseconds under
     * next_sunrise_shared_key. For example, an end time one hour from now gives a one-hour timer
     * whose first tick shows 00hr 59min 59s, because diff_cont_down has already dropped to
     * 3,599,000.
     */
    private void showClaimCountDown() {
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), Context.MODE_PRIVATE);
        long end_time = sharedPref.getLong(getString(R.string.next_sunrise_shared_key), 0L);
        long current_time = System.currentTimeMillis();


        // If the stored time has already passed, the difference is zero or negative and
        // CountDownTimer finishes almost at once, which re-enables the claim button.
        long diff = end_time - current_time;
        diff_cont_down = diff;
        buy_button.setEnabled(false);
        buy_button.setTextColor(getResources().getColor(R.color.darker_gray));

        long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(diff);
        System.out.println("##################### seconds left: " + secondsLeft);
        new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                diff_cont_down = diff_cont_down - 1000;
                // Shows total hours, then minutes minus the whole hours, then seconds minus the
                // whole minutes. For example, 3,723,000 ms gives 1 hr, 62 − 60 = 02 min and 3723 −
                // 3720 = 03 s.
                buy_button.setText(String.format("%02dhr %02dmin %02ds",
                        TimeUnit.MILLISECONDS.toHours(diff_cont_down),
                        TimeUnit.MILLISECONDS.toMinutes(diff_cont_down) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff_cont_down)),
                        TimeUnit.MILLISECONDS.toSeconds(diff_cont_down) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff_cont_down))));
            }

            // When the time is up, the badge is redrawn with a bonus of 0, preferences are
            // refreshed, and the button becomes a working claim button again.
            public void onFinish() {
                setDraxx(0L);
                Utils.refreshPrefrences(ViewProductActivity.this);
                buy_button.setText(R.string.claim);
                buy_button.setEnabled(true);
                buy_button.setTextColor(getResources().getColor(R.color.white));
                buy_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        claimTokens();
                    }
                });
            }
        }.start();
    }

    /**
     * Hides the button behind the progress bar, then opens a billing connection and launches the
     * purchase flow. When there is no network it only restores the button, with no message.
     */
    private void buyProduct() {
        buy_button.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (Utils.isNetworkAvailable(this)) {
            FirebaseUser user1 = FirebaseAuth.getInstance().getCurrentUser();
            // A signed-in Firebase user is required here; the uid becomes the account id attached
            // to the purchase.
            String userUID = user1.getUid();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        String account_id = userUID;
                        // For a promo subscription the code is wrapped around the uid. For
                        // example, code ABC and uid u1 give "~ABC~u1". The same string is used as
                        // both the account id and the profile id.
                        if (available_subscription_ids.contains(buying_sku_id) && isPromo) {
                            account_id = "~" + promo_code + "~" + userUID;
                        }
                        BillingFlowParams billingFlowParams;
                        // The non-short-circuit | evaluates both checks. setDraxx at the end of
                        // onCreate gives active a value before any tap. If the user already has
                        // pro or unlimited points and buys a subscription, the flow replaces the
                        // subscription token stored in pro_sub_pref with immediate time proration.
                        if (active | Utils.checkIfAlreadyBought(ViewProductActivity.this, "sub_unlimited_points")) {
                            if (available_subscription_ids.contains(buying_sku_id)) {
                                SharedPreferences proPref = getSharedPreferences(getString(R.string.pro_sub_pref), Context.MODE_PRIVATE);
                                billingFlowParams = BillingFlowParams
                                        .newBuilder()
                                        .setSubscriptionUpdateParams(
                                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                        .setOldSkuPurchaseToken(proPref.getString(getString(R.string.pro_sub_active_id_token), ""))
                                                        .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                                        .build()
                                        )
                                        .setSkuDetails(skuDetails)
                                        .setObfuscatedAccountId(account_id)
                                        .setObfuscatedProfileId(account_id)
                                        .build();
                            } else {
                                billingFlowParams = BillingFlowParams
                                        .newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .setObfuscatedAccountId(account_id)
                                        .setObfuscatedProfileId(account_id)
                                        .build();
                            }
                        } else {
                            billingFlowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .setObfuscatedAccountId(account_id)
                                    .setObfuscatedProfileId(account_id)
                                    .build();
                        }
                        // Only a failure to launch is handled here; the purchase outcome itself
                        // arrives in the listener from getPurchasesUpdatedListener.
                        int responseCode = billingClient.launchBillingFlow(ViewProductActivity.this, billingFlowParams).getResponseCode();
                        if (responseCode != BillingClient.BillingResponseCode.OK) handleError();
                    } else handleError();
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Losing the billing service before setup finishes is reported like any other
                    // billing failure.
                    handleError();
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            buy_button.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Supplies the listener given to the billing client builder in onCreate. It routes each
     * purchase result to processing, to a silent restore on cancel, or to handleError.
     */
    private PurchasesUpdatedListener getPurchasesUpdatedListener() {
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    //purchase made
                    System.out.println("#################### purchase updated: " + purchases.toString());

                    // Subscriptions skip the server call and the consume step.
                    // ProcessingPaymentActivity receives the id as TYPE and this screen closes.
                    if (available_subscription_ids.contains(buying_sku_id)) {
                        Intent intent = new Intent(ViewProductActivity.this, ProcessingPaymentActivity.class);
                        intent.putExtra("TYPE", buying_sku_id);
                        startActivity(intent);
                        finish();
                    } else {
                        // Only the first purchase in the list is read. Its token is kept so it can
                        // be consumed after the server has stored the purchase.
                        String purchaseString = purchases.get(0).getOriginalJson();
                        try {
                            JSONObject purchase_obj = new JSONObject(purchaseString);
                            String purchaseToken = purchase_obj.getString("purchaseToken");

                            if (isPromo) {
                                // The promo code travels inside the purchase JSON sent to the
                                // server.
                                purchase_obj.put("promo_code", promo_code);
                            }

                            Task<Map<String, Object>> task;
                            task = buyFunction(purchase_obj);

                            task.addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                                @Override
                                public void onComplete(@NonNull Task<Map<String, Object>> task) {
                                    // On failure the button comes back and the exception details
                                    // are only logged; no message is shown to the user.
                                    if (!task.isSuccessful()) {
                                        Exception e = task.getException();
                                        System.out.println("######################### failed: " + e.getMessage());
                                        System.out.println("######################### failed: " + e.toString());
                                        System.out.println("######################### failed: " + e.getStackTrace());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                buy_button.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        if (e instanceof FirebaseFunctionsException) {
                                            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                            FirebaseFunctionsException.Code code = ffe.getCode();
                                            Object details = ffe.getDetails();
                                            System.out.println("######################### code: " + code);
                                            System.out.println("######################### details: " + details);
                                        }

                                    } else {
                                        System.out.println("######################### success buy: " + task.toString());
                                        // Consumption happens only after the cloud function
                                        // succeeds, so a failed store leaves the purchase
                                        // unconsumed.
                                        consume(purchaseToken, skuDetails.getSku());

                                    }
                                }
                            });
                        } catch (JSONException e) {
                            Log.d("Error", e.toString());
                            progressBar.setVisibility(View.GONE);
                            buy_button.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    System.out.println("####################purchase user canceled");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            buy_button.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    System.out.println("####################purchase error" + billingResult.toString() + billingResult.getDebugMessage());
                    // Any other response code, or OK with a null purchase list, goes through the
                    // shared error handling.
                    handleError();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (billingClient != null) {
            // Closes the connection that getSkuDetails or buyProduct opened with startConnection.
            billingClient.endConnection();
        }

    }

    /**
     * Sends the purchase JSON, serialized to a string, as the single argument of the
     * storePurchaseAndroid callable. The continuation turns the response data into a Map. Failures
     * are rethrown by getResult, so the caller's listener sees an unsuccessful task.
     */
    private Task<Map<String, Object>> buyFunction(JSONObject payload) {
        // Create the arguments to the callable function.
        String purchaseToken = payload.toString();
        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
        return mFunctions
                .getHttpsCallable("storePurchaseAndroid")
                .call(purchaseToken)
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.

                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                        System.out.println("######################### result TestingStorePurchaseAndroid: " + result);
                        return result;
                    }
                });
    }

    /**
     * Consumes the in-app purchase by its token. On success it closes this screen and opens
     * ProcessingPaymentActivity; on failure it goes through handleError.
     */
    private void consume(String purchaseToken, String sub_id) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String consumedToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    System.out.println("################## sucess in CONSUME: " + purchaseToken);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            buy_button.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(ViewProductActivity.this, ProcessingPaymentActivity.class);
                            intent.putExtra("TYPE", buying_sku_id);
                            // Coin purchases also pass OLD, the coin balance stored at the moment
                            // the consume succeeds.
                            if (buying_sku_id.contains("coins")) {
                                SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), Context.MODE_PRIVATE);
                                long new_total = sharedPref.getLong(getString(R.string.owl_shared_key), 0L);
                                intent.putExtra("OLD", new_total);
                            }
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    // Handle the error.
                    System.out.println("################## fail in CONSUME: " + purchaseToken);
                    System.out.println("################## fail in: CONSUME" + billingResult.getDebugMessage());
                    handleError();
                }
            }
        };

        System.out.println("################## CALLING CONSUME: " + purchaseToken);
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Claims the daily coins through a cloud function. On success the user snapshot is saved to
     * preferences and the countdown starts. On failure the code tells apart being offline, an
     * already-claimed day and other errors.
     */
    private void claimTokens() {

        buy_button.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        claimTokensFunction()
                .addOnCompleteListener(new OnCompleteListener<Map<String, Object>>() {
                    @Override
                    public void onComplete(@NonNull Task<Map<String, Object>> task) {
                        System.out.println("######################### claimTokens calling task complete:" + task.toString());
                        if (task.isSuccessful()) {
                            System.out.println("######################### claimTokens calling task success:" + String.valueOf(task.getResult()));
                            JSONObject result;
                            // The result Map is wrapped as a JSONObject so its fields can be read
                            // with the org.json getters.
                            result = new JSONObject(task.getResult());
                            int coins = 0, daily_coins = 0;
                            Boolean skipWater = false, extendedRadius = false, retro = false, insideJob = false;
                            long sunrise = 0;
                            JSONObject user = null;
                            // A missing field stops the reading at that point. Values not yet read
                            // keep their defaults of 0 and false, and they are still written to
                            // preferences below.
                            try {
                                user = result.getJSONObject("user");
                                coins = user.getInt("coins");
                                daily_coins = user.getInt("free_coins");
                                skipWater = Utils.tryToGetBool("skip_water", user);
                                extendedRadius = Utils.tryToGetBool("extended_radius", user);
                                retro = Utils.tryToGetThemeBool("retro", user);
                                insideJob = Utils.tryToGetThemeBool("inside_job", user);
                                sunrise = result.getLong("sunrise_tomorrow");
                                try {
                                    // A missing subscriptions object, or a status that cannot be
                                    // read, sets active to false.
                                    JSONObject subs_obj = user.getJSONObject("subscriptions");
                                    active = (Boolean) subs_obj.get("status");
                                } catch (Exception ex) {
                                    active = false;
                                }

                            } catch (Exception e) {
                                System.out.println("######################### claimTokensget exception:" + String.valueOf(task.getResult()));

                                e.printStackTrace();
                            }

                            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putLong(getString(R.string.owl_shared_key), coins);
                            editor.putLong(getString(R.string.daily_owl_shared_key), daily_coins);
                            editor.putBoolean(getString(R.string.addon_skipwater_v2), skipWater);
                            editor.putBoolean(getString(R.string.addon_extended_radius), extendedRadius);
                            editor.putBoolean(getString(R.string.theme_retro), retro);
                            editor.putBoolean("HAS_INSIDE_JOB_THEME", insideJob);
                            // Discovery access is always granted after a successful claim.
                            editor.putBoolean(getString(R.string.discovery_access_shared_key), true);
                            editor.putLong(getString(R.string.next_sunrise_shared_key), sunrise);                            //subscriptions

                            // updateAllSubs receives the same editor, so its changes are applied
                            // together with the values above in one apply.
                            Utils.updateAllSubs(ViewProductActivity.this, user, editor, active);
                            editor.apply();
                            Utils.ResetCoinsSchedule(ViewProductActivity.this);
                            progressBar.setVisibility(View.GONE);
                            buy_button.setEnabled(false);
                            buy_button.setVisibility(View.VISIBLE);

                            // apply updates the in-memory preferences at once, so the countdown
                            // reads the sunrise value written just above.
                            showClaimCountDown();
                            Toast.makeText(getApplicationContext(), getString(R.string.tokens_acquired), Toast.LENGTH_SHORT).show();
                            setDraxx(null);
                        } else {
                            // When offline, active falls back to the stored pro_subscription
                            // preference.
                            if (!Utils.isNetworkAvailable(ViewProductActivity.this))
                                active = Utils.getPrefBoolean(ViewProductActivity.this, "pro_subscription");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (!Utils.isNetworkAvailable(ViewProductActivity.this))
                    active = Utils.getPrefBoolean(ViewProductActivity.this, "pro_subscription");
                else if (e instanceof FirebaseFunctionsException) {
                    // FAILED_PRECONDITION means today's coins were already claimed. The error
                    // message is parsed as the next claim time in milliseconds, saved, and used to
                    // start the countdown.
                    boolean isPrecondition = ((FirebaseFunctionsException) e).getCode().toString().equals("FAILED_PRECONDITION");
                    if (isPrecondition) {
                        Toast.makeText(getApplicationContext(), getString(R.string.tokens_already_claimed), Toast.LENGTH_SHORT).show();
                        long sunrise = Long.parseLong(e.getMessage());
                        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putLong(getString(R.string.next_sunrise_shared_key), sunrise);
                        editor.apply();
                        Utils.ResetCoinsSchedule(ViewProductActivity.this);
                        showClaimCountDown();
                        progressBar.setVisibility(View.GONE);
                        buy_button.setText(R.string.claimed);
                        buy_button.setEnabled(false);
                        buy_button.setVisibility(View.VISIBLE);
                    } else {
                        // Any other function error code gets the generic error handling.
                        handleError();
                    }
                } else {
                    handleError();
                }
            }
        });

    }

    /**
     * Calls the claimTokens callable with no arguments and converts its data into a Map. Errors
     * are rethrown through getResult, as in buyFunction.
     */
    private Task<Map<String, Object>> claimTokensFunction() {
        System.out.println("######################### claimTokens calling:");
        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance();
        return mFunctions
                .getHttpsCallable("claimTokens")
                .call()
                .continueWith(new Continuation<HttpsCallableResult, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> then(@NonNull Task<HttpsCallableResult> task) throws Exception {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        Map<String, Object> result = (Map<String, Object>) task.getResult().getData();
                        System.out.println("######################### result claim: " + result);
                        return result;
                    }
                });
    }

    /**
     * Looks up one product's details. Ids containing "sub" are queried as subscriptions and all
     * others as in-app items; for example, sub_pro_yearly gives SUBS and coins_v1_2 gives INAPP.
     * The first result fills skuDetails and the price, then the buy button appears.
     */
    private void getSkuDetails(String buying_sku_id) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    String sub_type = buying_sku_id.contains("sub") ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
                    SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(new ArrayList<>(Arrays.asList(buying_sku_id))).setType(sub_type).build();
                    billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                // An OK response with an empty list means the id is unknown to the
                                // store, which is reported as an error.
                                if (skuDetailsList.size() >= 1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            skuDetails = skuDetailsList.get(0);
                                            TextView skuDetailsTextView = findViewById(R.id.view_product_price);
                                            String product_price = skuDetails.getPrice();

                                            skuDetailsTextView.setText(product_price);
                                            progressBar.setVisibility(View.GONE);
                                            buy_button.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    handleError();
                                }
                            } else {
                                Log.d(TAG, "in billing response not ok 2:" + billingResult.getResponseCode());
                                handleError();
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
                // A disconnect during the lookup leaves the button hidden only until handleError
                // restores it.
                handleError();
            }
        });
    }

    /**
     * Creates sliderAdapter, so it must run before onCreate adds images. The slider scrolls left
     * to right every 2 seconds.
     */
    private void setUpSlider() {
        imageSlider = findViewById(R.id.view_product_image_slider);
        sliderAdapter = new SliderAddAdapter(this, true);
        imageSlider.setSliderAdapter(sliderAdapter);

        imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        imageSlider.setScrollTimeInSec(2); //set scroll delay in seconds
        imageSlider.startAutoCycle();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the tapped item as handled and shows it as selected.
        Utils.navigationListener(this, item, drawer);
        return true;
    }

    /**
     * Redraws the top coin badge and reloads active from preferences. Pro shows the pro label with
     * a badge icon, unlimited points shows ∞ at 28dp, and otherwise the badge shows main coins
     * plus bonus. For example, 40 coins plus 10 bonus shows "50".
     */
    private void setDraxx(Long bonusCount) {
        LinearLayout draxx_layout = findViewById(R.id.draxx_layout);
        draxx_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //go to shop
                Intent intent = new Intent(ViewProductActivity.this, ShopActivityNew.class);
                startActivity(intent);
                // Each badge tap is logged as a top_nav_tap event with item "shop".
                Utils.logFirebaseEvent(ViewProductActivity.this, "top_nav_tap", "item", "shop");
            }
        });
        SharedPreferences sharedPref = getSharedPreferences(getResources().getString(R.string.pref_name), Context.MODE_PRIVATE);
        final Long curr_coins = sharedPref.getLong(getString(R.string.owl_shared_key), 0L);
        // A null argument uses the stored daily coins; a value overrides them, as with 0 when the
        // countdown ends.
        Long bonus_coins = bonusCount == null ? sharedPref.getLong(getString(R.string.daily_owl_shared_key), 0L) : bonusCount;
        TextView draxx_count = findViewById(R.id.draxx_count);
        active = sharedPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        Boolean unlimitedPoints = sharedPref.getBoolean("SUB_UNLIMITED_POINTS", false);

        if (active) {
            draxx_count.setText(getString(R.string.pro));
            ImageView draxx_button = findViewById(R.id.draxx_button);
            draxx_button.setImageResource(R.drawable.badge);
        } else if (unlimitedPoints) {
            draxx_count.setText("\u221e");
            draxx_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);

        } else {
            draxx_count.setText(Long.toString(curr_coins + bonus_coins));

        }
    }

    /**
     * Replaces this screen with the connection error screen, using a slide transition.
     */
    private void networkError() {
        Intent intent = new Intent(ViewProductActivity.this, ErrorsActivity.class);
        intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Billing and Firebase callbacks may run off the UI thread, so the views are updated through
     * runOnUiThread. The button is restored; offline leads to the error screen, otherwise a toast
     * is shown.
     */
    private void handleError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                buy_button.setVisibility(View.VISIBLE);
                if (!Utils.isNetworkAvailable(ViewProductActivity.this)) {
                    networkError();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
