/*
 * Exercises the cloud-function handlers the app calls. Each test starts from a freshly signed-in,
 * verified user, because the superclass @Before resetWorld runs before signIn. Tests call
 * callables directly through call and callFails, or drive the real GeneratingPointActivity and
 * billing client, then read the user's Firestore document and history to check what was charged,
 * granted or stored. setUser replaces the whole user document, so each scenario states every field
 * it relies on. GraphQL checks go through ApolloConnector to the server started in AppTestBase,
 * using a freshly refreshed ID token.
 */
package com.welmefen.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.FirebaseFunctionsException.Code;
import com.google.firebase.storage.FirebaseStorage;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The cloud functions replacement, through the app's callers and the data they send. */
public class CloudFunctionsTest extends AppTestBase {
    /**
     * Milliseconds; DAY equals 24 * 60 * MINUTE, and the sunrise checks use it with floorMod to
     * get the time of day.
     */
    private static final long MINUTE = 60_000L, DAY = 86_400_000L;
    /**
     * Set before every test; user(), history() and setUser all address this document.
     */
    private String uid;

    @Before
    public void signIn() {
        uid = signedInVerifiedUser().getUid();
    }

    @Test
    public void initAppReportsTheUserDocumentToThePreferencesAndProfileVersionCatchesUp() throws Exception {
        // A user without a document starts as LoginActivity creates one.
        Map<?, ?> fresh = (Map<?, ?>) await(Utils.initAppFunction()).get("user");
        // The first initApp on a user without a document is expected to report 0 paid and 30 free
        // coins, and to create the document.
        assertEquals(0L, fresh.get("coins"));
        assertEquals(30L, fresh.get("free_coins"));
        assertTrue(user().exists());

        // The same entry shape (active, platform, platform_purchase_id) that the purchase test
        // later reads back from all_subscriptions.
        Map<String, Object> sub = new HashMap<>();
        sub.put("active", true);
        sub.put("platform", "Android");
        sub.put("platform_purchase_id", "token-1");
        // Keys left out here, such as extended_radius, are absent from the document, and the
        // preferences are expected to read them as false (checked below with a default of true).
        setUser("coins", 12L, "free_coins", 4L, "skip_water", true, "themes", Arrays.asList("retro", "autumn"),
                "subscriptions", Collections.singletonMap("status", true),
                "all_subscriptions", Collections.singletonMap("sub_pro_yearly", sub), "current_profile_version", 2L);
        // The refresh runs asynchronously, so the test waits until the coin count arrives; the
        // asserts after it read without waiting, relying on the same refresh having written those
        // keys too.
        Utils.refreshPrefrences(app);
        SharedPreferences p = app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE);
        waitUntil("initApp in the preferences", () -> p.getLong(app.getString(R.string.owl_shared_key), -1) == 12);
        assertEquals(4, p.getLong(app.getString(R.string.daily_owl_shared_key), -1));
        assertTrue(p.getBoolean(app.getString(R.string.addon_skipwater_v2), false));
        assertFalse(p.getBoolean(app.getString(R.string.addon_extended_radius), true));
        assertTrue(p.getBoolean(app.getString(R.string.theme_retro), false));
        // The subscription id from all_subscriptions, upper-cased: sub_pro_yearly becomes
        // SUB_PRO_YEARLY.
        assertTrue(p.getBoolean("SUB_PRO_YEARLY", false));
        assertTrue(p.getBoolean(app.getString(R.string.pro_sub_active_shared_key), false));
        assertEquals(2, p.getInt(app.getString(R.string.current_profile_version_shared_key), -1));

        // LoginActivity calls updateUserProfile when the version is behind coinsSchedule/info's latest (3).
        assertEquals(200, new JSONObject(call("updateUserProfile", null)).getInt("code"));
        assertEquals(3L, user().get("current_profile_version"));
        Utils.refreshPrefrences(app);
        waitUntil("profile version in the preferences", () -> p.getInt(app.getString(R.string.current_profile_version_shared_key), -1) == 3);

        // With no signed-in user the callable carries no auth, and initApp is expected to refuse
        // with UNAUTHENTICATED.
        FirebaseAuth.getInstance().signOut();
        assertEquals(Code.UNAUTHENTICATED, callFails("initApp", null).getCode());
    }

    @Test
    public void sunriseOpensTheDailyWindowAndTokensAreClaimedOncePerWindow() throws Exception {
        long now = System.currentTimeMillis();
        // Without a known location the window opens at 06:00 UTC (BuyDraxxActivity parses data.toString()).
        long fixed = new JSONObject(call("getSunriseTime", null).toString()).getLong("message");
        // The most recent 06:00 UTC at or before now: for example, at 05:00 UTC that is
        // yesterday's 06:00, 23 hours back and still under DAY.
        assertTrue(fixed <= now && now - fixed < DAY);
        // floorMod gives the milliseconds since UTC midnight, and 6 * 60 * MINUTE is 21,600,000.
        assertEquals(6 * 60 * MINUTE, Math.floorMod(fixed, DAY));
        // MainActivity sends the user's region; at 0 N 90 E the sun rises about 00:00 UTC (06:00 solar time).
        call("updateHasuraUser", new JSONObject().put("region", new JSONObject().put("longitude", 90.0).put("latitude", 0.0)));
        long sunrise = new JSONObject(call("getSunriseTime", null).toString()).getLong("message");
        // Allows DAY plus 30 minutes, because the computed sunrise drifts a little from one day to
        // the next.
        assertTrue(sunrise <= now && now - sunrise < DAY + 30 * MINUTE);
        // Shifting by 30 minutes before taking the time of day accepts a sunrise up to 30 minutes
        // on either side of midnight; for example, 23:50 UTC becomes 00:20, which is under 60
        // minutes. floorMod keeps the result non-negative.
        assertTrue(Math.floorMod(sunrise + 30 * MINUTE, DAY) < 60 * MINUTE);

        // 5 paid and 2 free coins, so a claim must refill free_coins to 30 and leave coins
        // untouched.
        setUser("coins", 5L, "free_coins", 2L, "region", latLon(0.0, 90.0));
        JSONObject claimed = new JSONObject(call("claimTokens", null));
        assertEquals(30, claimed.getJSONObject("user").getInt("free_coins"));
        assertEquals(5, claimed.getJSONObject("user").getInt("coins"));
        // The next window's sunrise lies strictly after now, and within a day plus the same slack.
        long next = claimed.getLong("sunrise_tomorrow");
        assertTrue(next > now && next - now < DAY + 30 * MINUTE);
        assertEquals(30L, user().get("free_coins"));
        // LoginActivity refills its count only while users/{uid}.updated is before the window's sunrise.
        assertTrue(((Timestamp) user().get("updated")).getSeconds() >= TimeUnit.MILLISECONDS.toSeconds(sunrise));

        // A second claim in the same window: FAILED_PRECONDITION whose message is the next sunrise.
        FirebaseFirestore.getInstance().collection("users").document(uid).update("free_coins", 7L);
        // free_coins is lowered to 7 first, so a second claim that was wrongly granted would show
        // up as 30 again.
        FirebaseFunctionsException again = callFails("claimTokens", null);
        assertEquals(Code.FAILED_PRECONDITION, again.getCode());
        // The error message parses to the same epoch milliseconds as sunrise_tomorrow from the
        // successful claim.
        assertEquals(next, Long.parseLong(again.getMessage()));
        assertEquals(7L, user().get("free_coins"));

        // A claim made before the current window's sunrise leaves the next one open.
        FirebaseFirestore.getInstance().collection("users").document(uid).update("last_claim", new Timestamp(new Date(sunrise - MINUTE)));
        // A last_claim one minute before this window's sunrise counts as the previous window's
        // claim, so this claim succeeds again.
        assertEquals(30, new JSONObject(call("claimTokens", null)).getJSONObject("user").getInt("free_coins"));
    }

    @Test
    public void getPointChargesTheCostAndRecordsTheHistoryEntry() throws Exception {
        // No free coins, so the charge has to come out of the 20 paid ones.
        setUser("coins", 20L, "free_coins", 0L);
        // GeneratingPointActivity's own request: a blind spot opens ViewPointActivity with the point.
        Intent view = generatingPoint("Blindspot", "Quantum", 1000, "rndo");
        assertEquals(ViewPointActivity.class.getName(), view.getComponent().getClassName());
        String ref = view.getStringExtra("POINT_ID");
        // The history entry's id is the POINT_ID that the activity passes on.
        DocumentSnapshot entry = await(FirebaseFirestore.getInstance().collection("users").document(uid).collection("history").document(ref).get());
        assertEquals("Quantum", entry.getString("requested_type"));
        assertTrue(entry.get("timestamp") instanceof Timestamp);
        // "location.latitude" is a field path into the nested location map; doubles are compared
        // within 1e-9.
        assertEquals(view.getDoubleExtra("LAT", 0), (Double) entry.get("location.latitude"), 1e-9);
        assertTrue(view.getDoubleExtra("DISTANCE", -1) <= 1000);
        // 20 - 5 = 15.
        assertEquals(15L, user().get("coins")); // quantum costs 5

        // An anomaly carries its z-score, power and radius; attractor costs 5.
        JSONObject anomaly = anomaly(request("Anomaly", "Attractor", 2000, "rndo"));
        assertTrue(anomaly.getDouble("z_score") >= 2 && anomaly.getDouble("power") > 0);
        // For this 2000 m search the test expects a radius of 250.0.
        assertEquals(250.0, anomaly.getDouble("radius"), 1e-9);
        // 15 - 5 = 10.
        assertEquals(10L, user().get("coins"));
        assertNotNull(await(FirebaseFirestore.getInstance().collection("users").document(uid).collection("history")
                .document(anomaly.getString("point_ref")).get()).get("z_score"));

        // Too few coins for the strongest anomaly (10): code 40 and nothing charged or recorded.
        setUser("coins", 3L, "free_coins", 4L);
        // Neither the 3 paid coins nor the 4 free ones, nor both together (7), reach the price of
        // 10.
        assertEquals(40, code(call("getPoint", request("Anomaly", "Strongest", 1000, "rndo"))));
        // After that refusal GeneratingPointActivity is expected to go to MainActivity instead of
        // a point screen.
        assertEquals(MainActivity.class.getName(), generatingPoint("Anomaly", "Strongest", 1000, "rndo").getComponent().getClassName());
        assertEquals(3L, user().get("coins"));
        assertEquals(4L, user().get("free_coins"));
        // Only the quantum blind spot and the accepted attractor were recorded; the retried
        // code-30 searches and the refused ones left no entry.
        assertEquals(2, history().size());
        // Daily tokens go first: a pseudo blind spot (3) then leaves 1 free coin, and the dialog's pseudo request has no source.
        JSONObject pseudo = request("Blindspot", "Pseudo", 1000, null);
        // 4 free - 3 = 1, with the 3 paid coins untouched.
        assertEquals(200, code(call("getPoint", pseudo)));
        assertEquals(1L, user().get("free_coins"));
        assertEquals(3L, user().get("coins"));

        // Beyond 10 km without the extended radius: 104. A source this backend doesn't have: 20.
        setUser("coins", 20L, "free_coins", 0L);
        // 20000 m is over the 10 km limit.
        assertEquals(104, code(call("getPoint", request("Blindspot", "Quantum", 20000, "rndo"))));
        assertEquals(20, code(call("getPoint", request("Blindspot", "Quantum", 1000, "anu"))));
        // Neither refusal charged anything.
        assertEquals(20L, user().get("coins"));
        setUser("coins", 20L, "free_coins", 0L, "extended_radius", true);
        // With extended_radius set, the same 20 km request now passes.
        assertEquals(200, code(call("getPoint", request("Blindspot", "Quantum", 20000, "rndo"))));
        // A pro subscriber pays nothing.
        setUser("coins", 0L, "free_coins", 0L, "subscriptions", Collections.singletonMap("status", true));
        // subscriptions.status true: the search succeeds with 0 coins, and nothing is taken.
        assertEquals(200, code(call("getPoint", request("Blindspot", "Quantum", 1000, "rndo"))));
        assertEquals(0L, user().get("coins"));
    }

    @Test
    public void preciseSearchIsChargedOnceAndServesItsSubSearches() throws Exception {
        // A 40 km precise search for the strongest anomaly, which needs extended_radius to be
        // above 10 km.
        JSONObject precise = new JSONObject().put("center", new JSONObject().put("longitude", -0.12).put("latitude", 51.5))
                .put("radius", 40000.0).put("point", new JSONObject().put("type", "Anomaly").put("anomalyType", "Strongest"));
        setUser("coins", 15L, "free_coins", 0L, "extended_radius", true);
        // extended_radius alone is not enough; without flower_power the call is refused.
        assertEquals(Code.PERMISSION_DENIED, callFails("makePreciseCoordinates", precise).getCode());
        setUser("coins", 15L, "free_coins", 0L, "extended_radius", true, "flower_power", true);
        // 15 - 10 = 5, charged once for the whole batch.
        JSONObject batch = new JSONObject(call("makePreciseCoordinates", precise).toString());
        JSONArray centres = batch.getJSONArray("calculated_coordinates");
        assertEquals(7, centres.length());
        assertEquals(5L, user().get("coins"));
        // About 14,641 m for the 40,000 m search (40000 / 2.732); each of the seven sub-searches
        // uses this radius.
        double subRadius = 40000 / (Math.sqrt(3) + 1);
        for (int i = 0; i < centres.length(); i++) {
            JSONObject c = centres.getJSONObject(i);
            JSONObject sub = request("Anomaly", "Strongest", subRadius, "rndo");
            sub.put("location", new JSONObject().put("longitude", c.getDouble("longitude")).put("latitude", c.getDouble("latitude")));
            // The batch token plus the centre's index tie each sub-search to the batch already
            // paid for.
            sub.put("token", batch.getString("token")).put("flowerPowerIndex", c.getInt("index"));
            JSONObject m = anomaly(sub);
            assertTrue(m.getDouble("power") > 0 && !m.getBoolean("water"));
        }
        // Still 5: the seven sub-searches were not charged.
        assertEquals(5L, user().get("coins"));
        // A made-up token with a valid index is expected to be refused.
        JSONObject forged = request("Anomaly", "Strongest", subRadius, "rndo").put("token", "0123").put("flowerPowerIndex", 0);
        assertEquals(Code.INVALID_ARGUMENT, callFails("getPoint", forged).getCode());
        // With 5 coins left the batch costs too much; makePreciseCoordinates reports code 40 as
        // the error message.
        assertEquals("40", callFails("makePreciseCoordinates", precise).getMessage());
        // put changes precise in place. Even with too few coins the message is 104, so the radius
        // is expected to be checked before the price.
        assertEquals("104", callFails("makePreciseCoordinates", precise.put("radius", 90000.0)).getMessage());
        assertEquals(5L, user().get("coins"));
    }

    @Test
    public void purchasesGrantOnlyWhatTheStoreDeliveredAndOnlyOnce() throws Exception {
        setUser("coins", 0L, "free_coins", 0L);
        // A purchase the store never delivered grants nothing.
        JSONObject forged = new JSONObject().put("orderId", "GPA.1").put("productId", "coins_v1_4").put("purchaseState", 0)
                .put("purchaseToken", "made-up-token").put("obfuscatedAccountId", uid);
        // storePurchaseAndroid takes the purchase as a JSON string, not as an object.
        assertEquals(Code.INVALID_ARGUMENT, callFails("storePurchaseAndroid", forged.toString()).getCode());
        assertEquals(0L, user().get("coins"));

        // ViewProductActivity sends the purchase JSON (with a promo code) to storePurchaseAndroid.
        JSONObject medium = new JSONObject(buy("coins_v1_2", BillingClient.SkuType.INAPP, uid).getOriginalJson()).put("promo_code", "WELCOME20");
        assertEquals(200, code(call("storePurchaseAndroid", medium.toString())));
        // The test expects 150 coins from this product with the promo.
        assertEquals(150L, user().get("coins"));
        // The same token again: refused, nothing added.
        assertEquals(Code.ALREADY_EXISTS, callFails("storePurchaseAndroid", medium.toString()).getCode());
        // buyCoins is expected to refuse the same token too, so both callables check one record of
        // used tokens.
        assertEquals(Code.ALREADY_EXISTS, callFails("buyCoins", medium.toString()).getCode());
        assertEquals(150L, user().get("coins"));
        // A delivered token names its product: another product under it is refused.
        JSONObject basic = new JSONObject(buy("coins_v1_1", BillingClient.SkuType.INAPP, uid).getOriginalJson());
        // Edited on a copy, so basic stays unchanged for the buyCoins call that follows.
        assertEquals(Code.INVALID_ARGUMENT, callFails("buyCoins", new JSONObject(basic.toString()).put("productId", "coins_v1_4").toString()).getCode());
        // BuyDraxxActivity's buyCoins and ShopActivity's HandleInappPurchaseAndroid take the raw JSON.
        call("buyCoins", basic.toString());
        // 150 + 50 = 200.
        assertEquals(200L, user().get("coins"));
        call("HandleInappPurchaseAndroid", buy("addon_skipwater_v2", BillingClient.SkuType.INAPP, uid).getOriginalJson());
        call("storePurchaseAndroid", buy("theme_retro", BillingClient.SkuType.INAPP, uid).getOriginalJson());
        call("storePurchaseAndroid", buy("addon_compound", BillingClient.SkuType.INAPP, uid).getOriginalJson());
        assertEquals(true, user().getBoolean("skip_water"));
        assertEquals(true, user().getBoolean("flower_power"));
        // theme_retro grants the theme name "retro"; addon_compound grants flower_power.
        assertEquals(Collections.singletonList("retro"), user().get("themes"));
        // Someone else's purchase is not granted to this account.
        Purchase theirs = buy("addon_extended_radius", BillingClient.SkuType.INAPP, "another-uid");
        // The account id on this billing flow is not the signed-in uid, so the grant is refused.
        assertEquals(Code.PERMISSION_DENIED, callFails("storePurchaseAndroid", theirs.getOriginalJson()).getCode());
        assertNull(user().get("extended_radius"));

        // A subscription reaches the backend as the store's notification (ViewProductActivity sends it to no
        // callable): all_subscriptions.<id> as ProcessingPaymentActivity polls for it, and the pro status.
        Purchase yearly = buy("sub_pro_yearly_off_20", BillingClient.SkuType.SUBS, "~WELCOME20~" + uid);
        // The subscription arrives asynchronously, so the test polls the document. The flow's
        // account id carries the promo code between tildes ahead of the uid.
        waitUntil("the store's notification", () -> {
            try {
                return user().get("all_subscriptions.sub_pro_yearly_off_20") != null;
            } catch (Exception e) {
                // Wrapped because a BooleanSupplier cannot throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
        // Once the notification has stored this token, the same purchase sent through the callable
        // counts as already used.
        assertEquals(Code.ALREADY_EXISTS, callFails("storePurchaseAndroid", yearly.getOriginalJson()).getCode());
        // The dotted path reads the nested map of this subscription id.
        Map<?, ?> entry = (Map<?, ?>) user().get("all_subscriptions.sub_pro_yearly_off_20");
        assertEquals(true, entry.get("active"));
        assertEquals("Android", entry.get("platform"));
        assertEquals(yearly.getPurchaseToken(), entry.get("platform_purchase_id"));
        assertEquals(true, user().get("subscriptions.status"));
    }

    @Test
    public void socialProfileIsRegisteredAndUpdatedInTheGraphQLBackend() throws Exception {
        // EditProfileActivity: a tag batch, then registration with the seed and the index of the tag shown.
        JSONObject tags = new JSONObject(call("generateUserTags", new JSONObject().put("length", 10)).toString());
        assertEquals(200, tags.getInt("code"));
        JSONArray batch = tags.getJSONObject("message").getJSONArray("user_tags");
        // A batch of 10 tags, as requested by length.
        assertEquals(10, batch.length());
        String seed = tags.getJSONObject("message").getString("seed");
        JSONObject register = new JSONObject().put("entropy", seed).put("index", 1).put("profilePictureURL", "https://cdn.app.example/a.png")
                .put("user_name", "Ada").put("region", new JSONObject().put("longitude", 2.35).put("latitude", 48.85));
        // Sent on a copy with a seed not issued by generateUserTags, so register stays intact for
        // the real call.
        assertEquals(Code.INVALID_ARGUMENT, callFails("registerHasuraUser", new JSONObject(register.toString()).put("entropy", "ff")).getCode());
        String hasuraId = new JSONObject(call("registerHasuraUser", register).toString()).getJSONObject("message").getString("x-hasura-user-id");
        // getIdToken(true) forces a refresh so that the new hasura claim shows up in the token.
        Map<?, ?> claims = (Map<?, ?>) await(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getClaims().get("https://hasura.io/jwt/claims");
        assertEquals(hasuraId, claims.get("x-hasura-user-id"));
        GetHasuraUserQuery.User row = hasuraUser(hasuraId);
        assertEquals("Ada", row.user_name);
        // Index 1 picks the second tag of the batch.
        assertEquals(batch.getString(1), row.user_tag);
        // Registering the same user a second time is refused.
        assertEquals(Code.ALREADY_EXISTS, callFails("registerHasuraUser", register).getCode());

        // Name and uploaded picture; a new tag within 14 days of the last is refused.
        call("updateHasuraUser", new JSONObject().put("user_name", "Ada L"));
        // Uploads a small object to the temp_media_upload bucket, for profilePictureID to refer
        // to.
        FirebaseStorage.getInstance("gs://temp_media_upload").getReference().child("PROFILE_x.jpeg")
                .putStream(new ByteArrayInputStream(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, 1}));
        call("updateHasuraUser", new JSONObject().put("profilePictureID", "PROFILE_x.jpeg"));
        // A name with no uploaded object behind it is refused.
        assertEquals(Code.INVALID_ARGUMENT, callFails("updateHasuraUser", new JSONObject().put("profilePictureID", "none.jpeg")).getCode());
        row = hasuraUser(hasuraId);
        assertEquals("Ada L", row.user_name);
        assertEquals("gs://temp_media_upload/PROFILE_x.jpeg", row.user_display);
        JSONObject named = new JSONObject(call("generateUserTags", new JSONObject().put("length", 10)).toString()).getJSONObject("message");
        // After the rename the new batch is expected to include a tag containing "adal".
        assertTrue(named.getJSONArray("user_tags").toString().contains("adal"));
        // Picking a new tag right after registration falls within the 14 days, so it is refused.
        FirebaseFunctionsException early = callFails("updateHasuraUser", new JSONObject().put("entropy", named.getString("seed")).put("index", 0));
        assertEquals(Code.FAILED_PRECONDITION, early.getCode());
        // Built from literal JSON because JSONObject.put with null removes the key; this way
        // fcm_token is sent as an explicit null.
        call("updateHasuraUser", new JSONObject("{\"fcm_token\": null}"));

        // A point of a registered user is stored for createReport (CreateReportActivity's mutation).
        String point = new JSONObject(call("getPoint", request("Blindspot", "Pseudo", 1000, null)).toString())
                .getJSONObject("message").getString("point_ref");
        // Completed from the Apollo callback thread; get waits for up to 30 seconds.
        CompletableFuture<Response<PublishReportMutation.Data>> published = new CompletableFuture<>();
        ApolloConnector.setupApollo(await(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getToken())
                .mutate(PublishReportMutation.builder().fb_point_id(point).is_public(true).intent("walk").text("a walk")
                        .hashtags(new ArrayList<>()).images(new ArrayList<>()).hide_point(false).self_flag("NONE").language("en").build())
                .enqueue(callback(published));
        Response<PublishReportMutation.Data> report = published.get(30, TimeUnit.SECONDS);
        // On failure the GraphQL errors are printed in the assertion message.
        assertFalse(String.valueOf(report.getErrors()), report.hasErrors());
    }

    @Test
    public void surveyAnswersAndSelfieAreStored() throws Exception {
        // A short byte array accepted as an image, unlike the plain text rejected at the end of
        // this test.
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16, 'J', 'F', 'I', 'F', 0, (byte) 0xff, (byte) 0xd9};
        JSONArray answers = new JSONArray().put(new JSONObject().put("question", 1).put("answer", "yes"));
        JSONObject survey = new JSONObject().put("survey", answers).put("image", Base64.encodeToString(jpeg, Base64.DEFAULT));
        // The message carries the id of the stored tempranauticaSurveys document.
        String id = new JSONObject(call("TempranauticaSubmitSurvey", survey).toString()).getJSONObject("message").getString("survey_id");
        DocumentSnapshot stored = await(FirebaseFirestore.getInstance().collection("tempranauticaSurveys").document(id).get());
        assertEquals(uid, stored.getString("uid"));
        assertEquals("yes", ((Map<?, ?>) ((List<?>) stored.get("survey")).get(0)).get("answer"));
        String image = stored.getString("image").substring("gs://".length());
        int slash = image.indexOf('/');
        assertTrue(Arrays.equals(jpeg, FirebaseStorage.storedBytes(image.substring(0, slash), image.substring(slash + 1))));
        // The same survey again, with bytes that are not an image.
        survey.put("image", Base64.encodeToString("not a picture".getBytes(), Base64.DEFAULT));
        assertEquals(Code.INVALID_ARGUMENT, callFails("TempranauticaSubmitSurvey", survey).getCode());
    }

    // ------------------------------------------------------------------------------------ helpers

    /** The request GeneratingPointActivity.standardRequest builds. */
    private static JSONObject request(String type, String pointType, double radius, String source) throws Exception {
        // The key naming the point type depends on the type: blindSpotType for Blindspot,
        // anomalyType otherwise.
        JSONObject req = new JSONObject().put("type", type).put(type.equals("Blindspot") ? "blindSpotType" : "anomalyType", pointType);
        // A fixed location, skipWater false and a one-entry qrngSource array.
        return new JSONObject().put("location", new JSONObject().put("longitude", -0.12).put("latitude", 51.5)).put("request", req)
                .put("radius", radius).put("skipWater", false).put("qrngSource", new JSONArray().put(source));
    }

    /** An anomaly's message; a search that finds no true anomaly (30) is charged nothing and tried again. */
    private JSONObject anomaly(JSONObject request) throws Exception {
        // Up to 10 tries; every code-30 try must leave the coin count as it was before the call.
        for (int i = 0; i < 10; i++) {
            Object coins = user().get("coins");
            JSONObject r = new JSONObject(call("getPoint", request).toString());
            if (r.getInt("code") == 200) return r.getJSONObject("message");
            assertEquals(30, r.getInt("code"));
            assertEquals(coins, user().get("coins"));
        }
        // Ten searches in a row without an anomaly fail the test.
        throw new AssertionError("no anomaly in 10 searches");
    }

    /** Runs GeneratingPointActivity and returns the screen it opens. */
    private Intent generatingPoint(String type, String pointType, double radius, String source) throws Exception {
        // The search centre and the user's own position are the same point.
        Intent intent = new Intent(app, GeneratingPointActivity.class).putExtra("TYPE", type).putExtra("POINT_TYPE", pointType)
                .putExtra("RADIUS", radius).putExtra("SOURCE", source).putExtra("CURRENT_LAT", 51.5).putExtra("CURRENT_LONG", -0.12)
                .putExtra("MY_CURRENT_LAT", 51.5).putExtra("MY_CURRENT_LONG", -0.12);
        // setup() runs the activity through create, start and resume, which starts its request.
        ShadowActivity screen = shadowOf(Robolectric.buildActivity(GeneratingPointActivity.class, intent).setup().get());
        waitUntil("the next screen", () -> {
            // Each round moves the main looper's clock 3 seconds ahead, so delayed posts get to
            // run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            return screen.peekNextStartedActivity() != null;
        });
        // getNextStartedActivity takes the intent off the queue; peek above left it there.
        return screen.getNextStartedActivity();
    }

    /** A purchase the billing stand-in delivers through a billing flow, as the shop screens run it. */
    private Purchase buy(String sku, String type, String accountId) throws Exception {
        // Names the product that the next billing flow delivers.
        PlayStore.setPurchaseToDeliver(sku);
        List<Purchase> delivered = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener collects delivered purchases; a null list is ignored.
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> {
            if (purchases != null) delivered.addAll(purchases);
        }).enablePendingPurchases().build();
        client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NotNull com.android.billingclient.api.BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // Lets the connection finish before the product query.
        shadowOf(getMainLooper()).idle();
        List<SkuDetails> details = new ArrayList<>();
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(type).build(),
                (result, list) -> details.addAll(list));
        shadowOf(getMainLooper()).idle();
        // details.get(0) throws if the query found no such product; the account and profile ids
        // both get accountId.
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0))
                .setObfuscatedAccountId(accountId).setObfuscatedProfileId(accountId).build());
        shadowOf(getMainLooper()).idle();
        // The first delivered purchase; if nothing was delivered this throws
        // IndexOutOfBoundsException.
        return delivered.get(0);
    }

    private GetHasuraUserQuery.User hasuraUser(String hasuraId) throws Exception {
        CompletableFuture<Response<GetHasuraUserQuery.Data>> got = new CompletableFuture<>();
        ApolloConnector.setupApollo(await(FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)).getToken())
                .query(GetHasuraUserQuery.builder().hasura_id(hasuraId).build()).enqueue(callback(got));
        // The first row of the users result for that hasura id.
        return got.get(30, TimeUnit.SECONDS).getData().users.get(0);
    }

    /**
     * Bridges Apollo's callback to a future: a response completes it, an ApolloException completes
     * it exceptionally.
     */
    private static <T> ApolloCall.Callback<T> callback(CompletableFuture<Response<T>> future) {
        return new ApolloCall.Callback<T>() {
            @Override
            public void onResponse(@NotNull Response<T> response) {
                future.complete(response);
            }

            @Override
            public void onFailure(@NotNull ApolloException e) {
                future.completeExceptionally(e);
            }
        };
    }

    private DocumentSnapshot user() throws Exception {
        // A fresh read each time, so asserts see the current document.
        return await(FirebaseFirestore.getInstance().collection("users").document(uid).get());
    }

    private List<DocumentSnapshot> history() throws Exception {
        return await(FirebaseFirestore.getInstance().collection("users").document(uid).collection("history").get()).getDocuments();
    }

    /**
     * Takes key, value pairs. set replaces the whole document, so fields not given are gone
     * afterwards.
     */
    private void setUser(Object... fieldsAndValues) throws Exception {
        Map<String, Object> doc = new HashMap<>();
        // An odd number of arguments ends with ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < fieldsAndValues.length; i += 2) doc.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
        await(FirebaseFirestore.getInstance().collection("users").document(uid).set(doc));
    }

    private static Map<String, Object> latLon(double lat, double lon) {
        Map<String, Object> m = new HashMap<>();
        m.put("latitude", lat);
        m.put("longitude", lon);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String name, Object data) throws Exception {
        // The callable's result data, cast to a map.
        return (Map<String, Object>) await(FirebaseFunctions.getInstance().getHttpsCallable(name).call(data)).getData();
    }

    private static FirebaseFunctionsException callFails(String name, Object data) throws Exception {
        Task<?> task = FirebaseFunctions.getInstance().getHttpsCallable(name).call(data);
        // Waits with waitUntil rather than await, because await's getResult would throw on the
        // failed task instead of returning its exception.
        waitUntil(name, task::isComplete);
        // A call that succeeds fails the test and shows the data it returned.
        if (task.isSuccessful()) fail(name + " succeeded: " + ((com.google.firebase.functions.HttpsCallableResult) task.getResult()).getData());
        return (FirebaseFunctionsException) task.getException();
    }

    private static int code(Map<String, Object> result) throws Exception {
        // Wraps the result map so "code" can be read as an int.
        return new JSONObject(result).getInt("code");
    }

}
