/*
 * Shows a shop screen that loads the signed-in user's token balance and entitlements from
 * Firestore, caches them in shared preferences, then asks Google Play Billing for product details
 * and lists them in grouped RecyclerViews. setAll drives the main path: it reads the user
 * document, fills the balance texts through setCoinsInfo, builds two billing clients and calls
 * getInAppSKUDetails once for in-app products and once for subscriptions. A separate promo path
 * starts at the apply button: verifyPromoCode finds a matching promo-codes document, getPromoSkus
 * fetches its promo-items in chunks, and getPromoSkuDetails asks billing for masked and paired
 * product ids. Firestore and billing failures go to handleError, which shows a toast or, when
 * offline, opens an error screen.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmefen.app.adapter.PromoShopCardAdapterNew;
import com.welmefen.app.adapter.ShopCardAdapterNew;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Also acts as the drawer's item listener, so drawer selections reach onNavigationItemSelected.
 */
public class ShopActivityNew extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	private static final String TAG = "ShopActivityNew";
	FirebaseUser user;
	NavigationView nav_view;
	DrawerLayout drawer;
	ProgressBar draxx_progressBar, promo_progressBar;
	BillingClient billingClient;
	BillingClient billingClientSubs;
	String userUID;
	FirebaseFirestore db;
	/**
	 * Bought tokens, read from the user document's "coins" field in setAll and added to
	 * daily_owl_coins to form total_coins.
	 */
	long owl_coins;
	long daily_owl_coins;
	EditText promoBox;
	/**
	 * Maps a masked android product id to its index in promo_items_list; rebuilt on each
	 * getPromoSkuDetails call and read when billing returns promo products.
	 */
	Map<String, Integer> promo_items_mapping;
	List<DocumentSnapshot> promo_items_list;
	Button apply_button;
	long total_coins;
	/**
	 * Both start false and are set true once the add-on and subscription sections are shown; the
	 * scroll to the tokens list waits for both.
	 */
	Boolean loaded_subs, loaded_add_ons = loaded_subs = false;
	HashMap<String, String> coinsHashMap;
	long dailyTokensMax;
	Timestamp user_updated;
	/**
	 * Taken from the SHOW_ITEM intent extra; when non-null, the screen scrolls to the tokens list
	 * after both product sections load.
	 */
	String show_item = null;
	/**
	 * Last promo code that matched a document, trimmed and lower-cased; entering it again is
	 * ignored, and it is passed to the promo adapter.
	 */
	String promo_code = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The stored theme name is turned into a style resource id and applied before
		// setContentView, so the inflated views use that theme.
		SharedPreferences sharedPref_theme = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
		String current_theme = sharedPref_theme.getString("CURRENT_THEME", "AppTheme");
		setTheme(getResources().getIdentifier(current_theme, "style", this.getPackageName()));
		
		Utils.checkLanguageSelected(this);
		setContentView(R.layout.activity_shop_new);
		
		FirebaseAuth mAuth = FirebaseAuth.getInstance();
		user = mAuth.getCurrentUser();
		// Needs a signed-in user here; the uid keys the users document that setAll reads.
		userUID = user.getUid();
		
		show_item = getIntent().getStringExtra("SHOW_ITEM");
		
		nav_view = (NavigationView) findViewById(R.id.nav_view);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		nav_view.setNavigationItemSelectedListener(this);
		
		findViewById(R.id.side_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawer.openDrawer(Gravity.START);
			}
		});
		
		draxx_progressBar = (ProgressBar) findViewById(R.id.draxx_text_progressBar);
		ImageView point_icon = (ImageView) findViewById(R.id.top_point_icon);
		ImageView visual_icon = (ImageView) findViewById(R.id.top_discover_icon);
		Utils.setNewsAlertAndEmail(this, nav_view, drawer, point_icon, visual_icon);
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE);
		String coinStrs = sharedPref.getString(getString(R.string.tokens_shared_key), "oopsDintWork");
		Type type = new TypeToken<HashMap<String, String>>() {
		}.getType();
		// Parses the cached JSON string into a map of token settings from the coins preferences
		// file.
		coinsHashMap = new Gson().fromJson(coinStrs, type);
		dailyTokensMax = sharedPref.getLong(getString(R.string.daily_tokens_max_shared_key), 0);
		
		db = FirebaseFirestore.getInstance();
		// Firestore's network is switched to match current connectivity, so offline reads come
		// from its cache; in both branches setAll runs only after the switch completes.
		if (Utils.isNetworkAvailable(this)) {
			db.enableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
				public void onComplete(@NonNull Task<Void> task) {
					setAll();
				}
			});
		} else {
			db.disableNetwork().addOnCompleteListener(new OnCompleteListener<Void>() {
				public void onComplete(@NonNull Task<Void> task) {
					setAll();
				}
			});
		}
		// The promo and manage-subscription controls are wired at once, without waiting for the
		// user data load.
		setUpPromoButton();
		setUpManageSubsButton();
	}
	
	private void setUpManageSubsButton() {
		TextView textView = (TextView) findViewById(R.id.manage_subs_text);
		// ORs the underline flag into the existing paint flags so the other flags are kept.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utils.manageSubsPlaystore(ShopActivityNew.this);
			}
		});
		textView.setVisibility(View.VISIBLE);
	}
	
	private void setUpPromoButton() {
		promoBox = findViewById(R.id.promo_edit_box);
		promo_progressBar = (ProgressBar) findViewById(R.id.promo_progressBar);
		apply_button = (Button) findViewById(R.id.apply_promo_button);
		apply_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Utils.isNetworkAvailable(ShopActivityNew.this)) {
					// Trimmed and lower-cased with Locale.ROOT so the text matches the "code"
					// field the same way in any device locale.
					String input_promo = promoBox.getText().toString().trim().toLowerCase(Locale.ROOT);
					if (input_promo.length() > 0) {
						// A code equal to the one already accepted does nothing, so the spinner is
						// not shown again for it.
						if (!input_promo.equals(promo_code)) {
							// The button stays hidden behind the spinner until showApplyButton
							// restores it.
							apply_button.setVisibility(View.GONE);
							promo_progressBar.setVisibility(View.VISIBLE);
							verifyPromoCode(input_promo);
						}
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.enter_promo_code), Toast.LENGTH_SHORT).show();
					}
				} else {
					Utils.mustHaveInternetDialog(ShopActivityNew.this);
				}
			}
		});
	}
	
	private void verifyPromoCode(String input_promo) {
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
		Boolean pro_sub_active = sharedPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
		// Picks the filter field the code must enable for this user, e.g. an active pro
		// subscription gives "filter.pro.subscribed".
		String sub_filter = "filter.pro." + (pro_sub_active ? "subscribed" : "notsubscribed");
		Timestamp now = new Timestamp(new Date());
		// A code matches only if its "end" is after now and the android, subscription and public
		// filter flags are all true; only the first matching document is used.
		db.collection("promo-codes").whereEqualTo("code", input_promo)
				.whereGreaterThan("end", now).whereEqualTo("filter.os.android", true)
				.whereEqualTo(sub_filter, true).whereEqualTo("filter.public", true)
				.get()
				.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
					public void onComplete(@NonNull Task<QuerySnapshot> task) {
						// An unsuccessful task shows nothing here; the failure listener below
						// restores the button and shows the error toast.
						if (task.isSuccessful()) {
							List<DocumentSnapshot> result_list = task.getResult().getDocuments();
							if (result_list.isEmpty()) {
								Toast.makeText(getApplicationContext(), getString(R.string.invalid_promo_code), Toast.LENGTH_SHORT).show();
								showApplyButton();
							} else {
								// The code is recorded as soon as a document matches, even when it
								// has no items, so retyping it later is ignored.
								promo_code = input_promo;
								List<String> result_items_list = (List<String>) result_list.get(0).get("items");
								// A null or empty "items" list means the code has nothing to
								// offer, so the button comes back at once.
								if (result_items_list == null || result_items_list.size() <= 0) {
									Toast.makeText(getApplicationContext(), getString(R.string.no_offers_promo), Toast.LENGTH_SHORT).show();
									showApplyButton();
								} else {
									Utils.logFirebaseEvent(ShopActivityNew.this, "promo_code_entered", "promo", promo_code);
									getPromoSkus(result_items_list);
								}
								// Hides the soft keyboard after any matching code, whether or not
								// it has items.
								View view = getCurrentFocus();
								if (view != null) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
								}
							}
						}
					}
				}).addOnFailureListener(new OnFailureListener() {
			public void onFailure(@NonNull Exception e) {
				System.out.println("###################### promo-codes ERROR" + e.getMessage());
				showApplyButton();
				Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	private void showApplyButton() {
		promo_progressBar.setVisibility(View.GONE);
		apply_button.setVisibility(View.VISIBLE);
	}
	
	private void getPromoSkus(List<String> result_items_list) {
		// Promo item documents are stored per language, so only the language picked in the app's
		// settings is queried.
		String language_code = getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).getString("LANGUAGE_SELECTED", "en");
		List<Task<QuerySnapshot>> tasks = new ArrayList<Task<QuerySnapshot>>();
		List<DocumentSnapshot> allPromoDocs = new ArrayList<>();
		
		// whereIn queries take at most 10 values, so query in chunks
		int i = 0;
		while (i < result_items_list.size()) {
			// Splits the ids into groups of at most ten, e.g. 23 ids give the sublists [0,10),
			// [10,20) and [20,23), so three queries run.
			int end_index = i + 10;
			if (end_index > result_items_list.size()) {
				end_index = result_items_list.size();
			}
			List<String> subitems = result_items_list.subList(i, end_index);
			Task<QuerySnapshot> query = db.collection("promo-items").whereEqualTo("lang", language_code).whereIn("item", subitems).get()
					.addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
						@Override
						public void onComplete(@NonNull Task<QuerySnapshot> task) {
							if (task.isSuccessful()) {
								List<DocumentSnapshot> result_docs = task.getResult().getDocuments();
								if (!result_docs.isEmpty()) {
									// Each chunk adds its documents to the shared list; the list
									// is read only after every chunk task completes.
									allPromoDocs.addAll(result_docs);
								}
							}
						}
					}).addOnFailureListener(new OnFailureListener() {
						public void onFailure(@NonNull Exception e) {
							System.out.println("###################### promo-codes ERROR" + e.getMessage());
							showApplyButton();
							Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
						}
					});
			
			tasks.add(query);
			i = i + 10;
		}
		
		// whenAll fails if any chunk query fails, which shows the error toast here after that
		// chunk's own failure toast.
		Tasks.whenAll(tasks).addOnCompleteListener(new OnCompleteListener() {
			
			public void onComplete(@NonNull Task task) {
				if (task.isSuccessful()) {
					System.out.println("################## all getPromos completed");
					if (allPromoDocs.isEmpty()) {
						Toast.makeText(getApplicationContext(), getString(R.string.no_offers_promo), Toast.LENGTH_SHORT).show();
					} else {
						getPromoSkuDetails(allPromoDocs);
					}
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
				}
				// The spinner is cleared in every outcome here, even while product details for the
				// promo are still being fetched.
				showApplyButton();
			}
		});
	}
	
	/**
	 * Each promo-items document names a masked android product under "mask" and a paired product
	 * under "item"; both ids go into one billing query so the response holds both halves of each
	 * pair.
	 */
	private void getPromoSkuDetails(List<DocumentSnapshot> result_items_list) {
		List<String> promo_in_app_ids = new ArrayList<>();
		List<String> promo_sub_ids = new ArrayList<>();
		promo_items_mapping = new HashMap<>();
		promo_items_list = result_items_list;
		if (promo_items_list != null && promo_items_list.size() > 0) {
			for (int i = 0; i < promo_items_list.size(); i++) {
				DocumentSnapshot snapshot_object = promo_items_list.get(i);
				// The masked id is the key used in promo_items_mapping and is compared with the
				// ids billing returns.
				String item_masked = (((Map<String, String>) snapshot_object.get("mask"))).get("android").toString();
				// skip promo items the user already bought
				Boolean show_item = !Utils.checkIfAlreadyBought(this, item_masked);
				if (show_item) {
					// A masked id containing "sub" is queried as a subscription, any other as an
					// in-app product; e.g. the document at index 2 with mask "m_sub" and item "p"
					// adds both ids to promo_sub_ids and maps "m_sub" to 2.
					if (item_masked.contains("sub")) {
						promo_sub_ids.add(item_masked);
						promo_sub_ids.add(snapshot_object.get("item").toString());
					} else {
						promo_in_app_ids.add(item_masked);
						promo_in_app_ids.add(snapshot_object.get("item").toString());
					}
					promo_items_mapping.put(item_masked, i);
				}
			}
		}
		System.out.println("################## promo_sub_ids: " + promo_sub_ids);
		System.out.println("################## promo_in_app_ids: " + promo_in_app_ids);
		// Billing details are asked per product type, so subscriptions and in-app products go
		// through separate clients; both clients are the ones built in setAll.
		if (!promo_sub_ids.isEmpty()) {
			getInAppSKUDetails(billingClientSubs, BillingClient.SkuType.SUBS, promo_sub_ids, true);
		}
		if (!promo_in_app_ids.isEmpty()) {
			getInAppSKUDetails(billingClient, BillingClient.SkuType.INAPP, promo_in_app_ids, true);
		}
	}
	
	/**
	 * Runs after the network switch in onCreate and again from every onResume; each run re-reads
	 * the user document and builds new billing clients.
	 */
	private void setAll() {
		db.collection("users").document(userUID).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
			public void onComplete(@NonNull Task<DocumentSnapshot> task) {
				if (task.isSuccessful()) {
					DocumentSnapshot document = task.getResult();
					if (document.exists()) {
						// "coins" and "free_coins" are cast straight to Long.
						owl_coins = (Long) document.get("coins");
						daily_owl_coins = (Long) document.get("free_coins");
						Boolean skip_water = Utils.tryToGetBool("skip_water", document);
						Boolean extended_radius = Utils.tryToGetBool("extended_radius", document);
						Boolean compound = Utils.tryToGetBool("flower_power", document);
						Boolean retro_theme = Utils.tryToGetThemeBool("retro", document);
						try {
							user_updated = (Timestamp) document.get("updated");
							if (user_updated == null) {
								// A fixed fallback timestamp is used when "updated" is missing or
								// is not a Timestamp.
								user_updated = new Timestamp(1609822346, 621000000);
							}
						} catch (Exception e) {
							user_updated = new Timestamp(1609822346, 621000000);
						}
						Boolean status = false;
						try {
							// status stays false when the subscriptions map or its status entry is
							// missing, because the exception is swallowed.
							Map<String, Object> subs_obj = (Map<String, Object>) document.get("subscriptions");
							status = (Boolean) subs_obj.get("status");
						} catch (Exception e) {
						}
						SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPref.edit();
						editor.putLong(getString(R.string.owl_shared_key), owl_coins);
						editor.putLong(getString(R.string.daily_owl_shared_key), daily_owl_coins);
						editor.putBoolean(getString(R.string.addon_skipwater_v2), skip_water);
						editor.putBoolean(getString(R.string.theme_retro), retro_theme);
						editor.putBoolean(getString(R.string.addon_extended_radius), extended_radius);
						editor.putBoolean(getString(R.string.addon_compound), compound);
						
						// Subscription state is written into the same editor before apply, so all
						// cached flags are saved together.
						Utils.updateAllSubs(ShopActivityNew.this, document, editor, status);
						editor.apply();
						
						TextView draxx_count = (TextView) findViewById(R.id.draxx_count);
						total_coins = owl_coins + daily_owl_coins;
						draxx_count.setText(String.valueOf(total_coins));
						// apply updates the in-memory preferences at once, so these reads see the
						// values just written above.
						Boolean show_pro = Utils.getPrefBoolean(ShopActivityNew.this, getString(R.string.pro_sub_active_shared_key));
						Boolean show_unlimited_points = Utils.getPrefBoolean(ShopActivityNew.this, "SUB_UNLIMITED_POINTS");
						// An active pro subscription takes precedence; only without it does the
						// unlimited-points flag show the infinity sign instead of the number.
						if (show_pro) {
							draxx_count.setText(getString(R.string.pro));
							((ImageView) findViewById(R.id.draxx_button)).setImageResource(R.drawable.badge);
						} else if (show_unlimited_points) {
							draxx_count.setText("∞");
							draxx_count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
						}
						
						int current_profile = 0;
						try {
							current_profile = ((Long) document.get("current_profile_version")).intValue();
						} catch (Exception e) {
						}
						// A missing or unreadable profile version counts as 0, so versions up to 2
						// offer only "pro_subscription"; this also changes subs_ids.length used in
						// the section offsets.
						if (current_profile <= 2) {
							subs_ids = new String[]{"pro_subscription"};
						}
						
						setCoinsInfo();
						
						// A successful or cancelled purchase needs no action here; any other
						// response code goes to handleError.
						PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
							public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
								if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
								
								} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
								
								} else {
									handleError();
								}
							}
						};
						
						// One client per product type, both sharing the purchase listener, each
						// opening its own connection in getInAppSKUDetails.
						billingClient = BillingClient.newBuilder(ShopActivityNew.this).setListener(purchaseListener).enablePendingPurchases().build();
						billingClientSubs = BillingClient.newBuilder(ShopActivityNew.this).setListener(purchaseListener).enablePendingPurchases().build();
						
						// The id arrays are copied into new mutable lists for the params builder.
						getInAppSKUDetails(billingClient, BillingClient.SkuType.INAPP, new ArrayList<String>(Arrays.asList(in_app_ids)), false);
						getInAppSKUDetails(billingClientSubs, BillingClient.SkuType.SUBS, new ArrayList<String>(Arrays.asList(subs_ids)), false);
					}
				} else {
					handleError();
				}
			}
		}).addOnFailureListener(new OnFailureListener() {
			public void onFailure(@NonNull Exception e) {
				handleError();
			}
		});
	}
	
	/**
	 * Connects the given client, then asks for details of sub_ids of type sub_type;
	 * skuDetailsPromo false fills the main shop sections, true builds promo pairs.
	 */
	private void getInAppSKUDetails(final BillingClient billingObj, final String sub_type, final List<String> sub_ids, final Boolean skuDetailsPromo) {
		billingObj.startConnection(new BillingClientStateListener() {
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					SkuDetailsParams params = SkuDetailsParams.newBuilder()
							.setSkusList(sub_ids).setType(sub_type).build();
					billingObj.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
						public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
							if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
								// An OK response with no products is treated as an error.
								if (skuDetailsList.size() >= 1) {
									
									if (!skuDetailsPromo) {
										if (sub_type.equals(BillingClient.SkuType.INAPP)) {
											List tokens_temp_list = new ArrayList<>();
											List add_ons_temp_list = new ArrayList<>();
											List theme_temp_list = new ArrayList<>();
											
											for (SkuDetails skuDetails : skuDetailsList) {
												// Products are grouped by id substring: ids
												// containing "coins" are tokens, then "theme" marks
												// themes, and any other id is an add-on, e.g.
												// "addon_333".
												if (skuDetails.getSku().contains("coins")) {
													tokens_temp_list.add(skuDetails);
												} else {
													if (skuDetails.getSku().contains("theme")) {
														theme_temp_list.add(skuDetails);
													} else {
														add_ons_temp_list.add(skuDetails);
													}
												}
											}
											// start_index continues card positions across
											// sections: subscriptions start at 0, add-ons at
											// subs_ids.length, tokens at add_ons_count plus that;
											// with four subscription ids, add-ons start at 4 and
											// tokens at 8.
											displayShopItemsList(R.id.shop_add_ons_recycler_view, R.id.add_ons_text, add_ons_temp_list, subs_ids.length, "addon");
											displayShopItemsList(R.id.shop_tokens_recycler_view, R.id.tokens_text, tokens_temp_list, add_ons_count + subs_ids.length, "token");
											try {
												// A free daily-claim entry is built from JSON with
												// the localized "free" price and put first in the
												// tokens list; it counts toward the themes offset,
												// e.g. three coin products give 4 entries and themes
												// start at 4 + 4 + 4 = 12.
												tokens_temp_list.add(0, new SkuDetails("{\"productId\":\"daily_coins_claim\",\"type\":\"inapp\",\"title\":\"Owl Tokens Free (Welmefen)\",\"name\":\"Owl Tokens Free\",\"price\":\"" + getString(R.string.free) + "\"}"));
											} catch (Exception e) {
												e.printStackTrace();
											}
											displayShopItemsList(R.id.shop_themes_recycler_view, R.id.themes_text, theme_temp_list, add_ons_count + tokens_temp_list.size() + subs_ids.length, "theme");
											List<SkuDetails> temp_merch = getMerchSkuList();
											// Merchandise entries come from getMerchSkuList, not
											// from billing, and are numbered after the themes.
											displayShopItemsList(R.id.merchandise_recycler_view, R.id.merchandise_text, temp_merch, add_ons_count + tokens_temp_list.size() + subs_ids.length + theme_temp_list.size(), "merch");
											loaded_add_ons = true;
										} else {
											List subs_temp_list = new ArrayList<>();
											for (SkuDetails skuDetails : skuDetailsList) {
												subs_temp_list.add(skuDetails);
											}
											displayShopItemsList(R.id.shop_subscriptions_recycler_view, R.id.subscriptions_text, subs_temp_list, 0, "sub");
											loaded_subs = true;
										}
										// Whichever of the two product queries finishes last
										// triggers the scroll, placing the view 50 pixels below
										// the top of the tokens list whatever show_item holds.
										if (show_item != null && loaded_subs && loaded_add_ons) {
											try {
												Handler handler = new Handler(Looper.getMainLooper());
												handler.postDelayed(new Runnable() {
													public void run() {
														try {
															ScrollView scroll_view = (ScrollView) findViewById(R.id.scroll_view);
															scroll_view.smoothScrollTo(0, findViewById(R.id.shop_tokens_recycler_view).getTop() + 50);
														} catch (Exception e) {
														}
													}
												}, 300);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										System.out.println("################## promo sku: " + skuDetailsList.toString());
										List<PromoSkuItem> promo_items = new ArrayList<>();
										// Each returned product that is a masked id is paired with
										// the product whose id equals its document's "item"; a
										// pair is kept only when both appear in this same
										// response.
										for (SkuDetails sku : skuDetailsList) {
											if (promo_items_mapping.containsKey(sku.getSku())) {
												PromoSkuItem promoItem = new PromoSkuItem(sku);
												String item_promo_id = promo_items_list.get(promo_items_mapping.get(sku.getSku())).get("item").toString();
												for (SkuDetails addon : skuDetailsList) {
													if (addon.getSku().equals(item_promo_id)) {
														promoItem.setPromoSKUdetails(addon);
														// The pair carries the promo document's
														// "description" map as extra data for its card.
														promoItem.setMisData((Map<String, Object>) promo_items_list.get(promo_items_mapping.get(sku.getSku())).get("description"));
														promo_items.add(promoItem);
														break;
													}
												}
											}
										}
										// In-app promos go to the add-on promo list and
										// subscription promos to the subscription promo list; both
										// lists reveal the same heading.
										if (sub_type.equals(BillingClient.SkuType.INAPP)) {
											displayPromoItemsList(R.id.promo_add_ons_recycler_view, R.id.promo_heading_text, promo_items, 0, "sub");
										} else {
											displayPromoItemsList(R.id.promo_subscriptions_recycler_view, R.id.promo_heading_text, promo_items, 0, "sub");
										}
										System.out.println("################## promo items: " + promo_items);
									}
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
					// Both a failed setup and a later disconnect end in handleError; the query is
					// not retried.
					Log.d(TAG, "in billing response not ok 1:" + billingResult.getResponseCode());
					handleError();
				}
			}
			
			public void onBillingServiceDisconnected() {
				handleError();
			}
		});
	}
	
	protected void onResume() {
		super.onResume();
		// Item 7 of the drawer menu is marked as current, and the user data and product lists
		// reload each time the screen resumes.
		nav_view.getMenu().getItem(7).setChecked(true);
		setAll();
	}
	
	/**
	 * The adapter is built on the UI thread because this runs from billing callbacks; the section
	 * title is shown once the list has an adapter.
	 */
	private void displayShopItemsList(final int recycler_view, final int title_id, final List<SkuDetails> skuDetails, final int start_index, final String shop_item_type) {
		final RecyclerView recyclerView = findViewById(recycler_view);
		runOnUiThread(new Runnable() {
			public void run() {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopActivityNew.this, RecyclerView.VERTICAL, false);
				recyclerView.setLayoutManager(linearLayoutManager);
				ShopCardAdapterNew shopCardAdapter = new ShopCardAdapterNew(ShopActivityNew.this, skuDetails, start_index, shop_item_type, false);
				recyclerView.setAdapter(shopCardAdapter);
				ShopActivityNew.this.findViewById(title_id).setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * The promo adapter also gets promo_code, and the list view itself is made visible along with
	 * its heading.
	 */
	private void displayPromoItemsList(final int recycler_view, final int title_id, final List<PromoSkuItem> skuDetails, final int start_index, final String shop_item_type) {
		
		final RecyclerView recyclerView = findViewById(recycler_view);
		runOnUiThread(new Runnable() {
			public void run() {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopActivityNew.this, RecyclerView.VERTICAL, false);
				recyclerView.setLayoutManager(linearLayoutManager);
				PromoShopCardAdapterNew shopCardAdapter = new PromoShopCardAdapterNew(ShopActivityNew.this, skuDetails, start_index, shop_item_type, promo_code);
				recyclerView.setAdapter(shopCardAdapter);
				recyclerView.setVisibility(View.VISIBLE);
				ShopActivityNew.this.findViewById(title_id).setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Merchandise entries are built locally with type "merch" and an empty price; if parsing
	 * throws, the list returned may be short or empty.
	 */
	private List<SkuDetails> getMerchSkuList() {
		List<SkuDetails> skus = new ArrayList<SkuDetails>();
		try {
			skus.add(new com.android.billingclient.api.SkuDetails("{\"productId\":\"apparel\",\"type\":\"merch\",\"title\":\"Apparel\",\"name\":\"Apparel\",\"price\":\"\"}"));
			skus.add(new com.android.billingclient.api.SkuDetails("{\"productId\":\"official_guide\",\"type\":\"merch\",\"title\":\"Official Guide\",\"name\":\"Official Guide\",\"price\":\"\"}"));
		} catch (Exception e) {
		}
		return skus;
	}
	
	/**
	 * Calls the getSunriseTime callable function and maps its result data to a map; if the call
	 * failed, getResult throws inside the continuation and the returned task fails.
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
	 * In-app product ids queried at each load; their section is chosen by the substrings "coins"
	 * and "theme".
	 */
	String[] in_app_ids = {
			"addon_333",
			"coins_v1_2",
			"coins_v1_3",
			"coins_v1_4",
			"theme_retro",
			"theme_meditative",
			"theme_autumn",
			"addon_extended_radius",
			"addon_skipwater_v2",
			"addon_compound",
	};
	
	/**
	 * Fixed offset added before the tokens, themes and merchandise positions in the card
	 * numbering.
	 */
	int add_ons_count = 4;
	
	/**
	 * Subscription ids queried at each load; setAll may replace them with the single
	 * "pro_subscription" for older profile versions.
	 */
	String[] subs_ids = {
			"pro_subscription",
			"sub_pro_quarterly",
			"sub_pro_yearly",
			"sub_unlimited_points"
	};
	
	/**
	 * Fills the "__" placeholder in each balance string with the values setAll read, e.g.
	 * total_coins of 150 replaces "__" in the total balance text with "150"; so it must run after
	 * those fields are set.
	 */
	private void setCoinsInfo() {
		TextView total_draxx = (TextView) findViewById(R.id.total_draxx);
		TextView current_draxx = (TextView) findViewById(R.id.current_draxx);
		TextView daily_draxx = (TextView) findViewById(R.id.daily_draxx);
		
		total_draxx.setText(getString(R.string.total_balance).replace("__", Long.toString(total_coins)));
		current_draxx.setText(getString(R.string.you_bought).replace("__", Long.toString(owl_coins)));
		daily_draxx.setText(getString(R.string.daily_tokens).replace("__", Long.toString(daily_owl_coins)));
		
		total_draxx.setVisibility(View.VISIBLE);
		current_draxx.setVisibility(View.VISIBLE);
		daily_draxx.setVisibility(View.VISIBLE);
		
		// Hiding the progress bar here marks the balance as loaded.
		draxx_progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Wrapped in runOnUiThread because billing callbacks call it; when offline it calls
	 * networkError, which closes this screen, otherwise it shows a toast.
	 */
	private void handleError() {
		runOnUiThread(new Runnable() {
			public void run() {
				draxx_progressBar.setVisibility(View.GONE);
				if (!Utils.isNetworkAvailable(ShopActivityNew.this)) {
					networkError();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	private void networkError() {
		// Opens the error screen with a connection error type, slides it in and finishes the shop
		// so back does not return here.
		Intent intent = new Intent(this, ErrorsActivity.class);
		intent.putExtra("ERROR_TYPE", getString(R.string.error_connection));
		startActivity(intent);
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}
	
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		// Utils decides the navigation; returning true marks the item as selected.
		Utils.navigationListener(this, menuItem, drawer);
		return true;
	}
}
