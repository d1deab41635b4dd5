/*
 * Exercises ShopActivity and BuyDraxxActivity against a signed-in account. customer prepares the
 * account through the initApp callable and copies the coinsSchedule info into shared preferences.
 * rows lays out the product list and renders each row as a comparable string, and buy selects a
 * product by id and taps Buy. PlayStore.setPurchaseToDeliver names the product the next purchase
 * delivers; without it the purchase is unpaid and the button comes back. Paid purchases start
 * ProcessingPaymentActivity, which processedToTheMap drives to MainActivity, and balances are read
 * from the users document through FirebaseFirestore.admin().
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PlayStore;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The two older shops (ShopActivity, BuyDraxxActivity), started directly: balances, products, buying, the subscription sheet. */
public class UnreachedOldShopTest extends AppTestBase {

    /** A signed-in user whose account the app has set up (initApp), with the coin info the launch stores. */
    private String customer() throws Exception {
        // Signs in first, so the callable and the reads below happen for a signed-in user.
        String uid = signedInVerifiedUser().getUid();
        await(FirebaseFunctions.getInstance().getHttpsCallable("initApp").call());
        DocumentSnapshot info = await(FirebaseFirestore.getInstance().collection("coinsSchedule").document("info").get());
        // Writes the tokens map as JSON and daily_tokens as a long; commit is synchronous, so the
        // values are stored before any shop reads them. A missing daily_tokens would make the
        // unboxing in putLong throw NullPointerException.
        app.getSharedPreferences(app.getString(R.string.coins_info_pref_name), Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.tokens_shared_key), new Gson().toJson(info.get("tokens")))
                .putLong(app.getString(R.string.daily_tokens_max_shared_key), (Long) info.get("daily_tokens")).commit();
        return uid;
    }

    private static long coins(String uid) {
        // A document without coins would throw NullPointerException when the null Long is unboxed
        // to the long return.
        return (Long) await(FirebaseFirestore.admin().collection("users").document(uid).get()).get("coins");
    }

    /** The shop's rows as "id | name | description | price", once its product list is shown. */
    private static List<String> rows(Activity shop) {
        RecyclerView list = shop.findViewById(R.id.buy_draxx_recycler_view);
        // The list is read only once an adapter is attached, which marks that the product list was
        // shown.
        waitUntil("products", () -> list.getAdapter() != null);
        // 20000 px is tall enough to give every row a view holder. A shorter list would leave
        // later positions null and the loop would throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The two shops use different adapter classes; each exposes its product ids in row order
        // through ids, which lines up with the positions below.
        List<String> ids = list.getAdapter() instanceof ShopCardAdapter ? ((ShopCardAdapter) list.getAdapter()).ids : ((DraxxCardAdapter) list.getAdapter()).ids;
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(ids.get(i) + " | " + text(row, R.id.draxx_name) + " | " + text(row, R.id.draxx_des) + " | " + text(row, R.id.draxx_price));
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Picks the row of that product and taps Buy; returns the activity the shop started then, if any. */
    private static Intent buy(Activity shop, String sku) {
        RecyclerView list = shop.findViewById(R.id.buy_draxx_recycler_view);
        List<String> rows = rows(shop);
        for (int i = 0; i < rows.size(); i++) {
            // Every row whose id matches is clicked. The " |" suffix stops an id from matching
            // another that merely starts with it.
            if (rows.get(i).startsWith(sku + " |")) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        shop.findViewById(R.id.buy_draxx_button).performClick();
        // The purchase counts as handled when the button is visible again (unpaid) or an activity
        // was started (paid). peek leaves the intent in place for getNextStartedActivity below.
        waitUntil("purchase handled", () -> shop.findViewById(R.id.buy_draxx_button).getVisibility() == View.VISIBLE
                || shadowOf(shop).peekNextStartedActivity() != null);
        // Null when the shop started nothing, which is the unpaid case.
        return shadowOf(shop).getNextStartedActivity();
    }

    /** ProcessingPaymentActivity, started as the shop started it, ends on the map once the purchase shows. */
    private static void processedToTheMap(Intent processing) {
        ActivityController<ProcessingPaymentActivity> screen = Robolectric.buildActivity(ProcessingPaymentActivity.class, processing).setup();
        ProcessingPaymentActivity p = screen.get();
        waitUntil("processing", () -> shadowOf(p).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextActivity(p));
        screen.destroy(); // its finish() leads to onDestroy, which stops the polling thread
    }

    @Test
    public void shopShowsBalancesAndEachRowBuysItsOwnProduct() throws Exception {
        String uid = customer();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        List<String> rows = rows(shop);
        // ShopActivity lists nine products in this order; only here does the subscription price
        // carry a per-month suffix.
        assertEquals(List.of(
                "pro_subscription | " + app.getString(R.string.pro_subscription) + " | " + app.getString(R.string.subs_des) + " | $2.99/" + app.getString(R.string.month_short),
                "addon_333 | " + app.getString(R.string.addon_333_name) + " | 333 Owl tokens | $1.99",
                "coins_v1_1 | Basic Owl tokens | 50 Owl tokens | $0.99",
                "coins_v1_2 | Medium Owl tokens | 150 Owl tokens | $2.99",
                "coins_v1_3 | Large Owl tokens | 400 Owl tokens | $4.99",
                "coins_v1_4 | Premium Owl tokens | 1000 Owl tokens | $9.99",
                "theme_retro | " + app.getString(R.string.retro_theme) + " | " + app.getString(R.string.add_on) + " | $1.99",
                "addon_extended_radius | " + app.getString(R.string.extend_radius) + " | " + app.getString(R.string.add_on) + " | $2.99",
                "addon_skipwater_v2 | " + app.getString(R.string.skip_water_points) + " | " + app.getString(R.string.add_on) + " | $1.99"),
                rows);
        long before = coins(uid);
        // you_bought contains a "__" placeholder that the shop replaces with the current balance.
        assertEquals(app.getString(R.string.you_bought).replace("__", Long.toString(before)), text(shop.getWindow().getDecorView(), R.id.current_draxx));

        // Unpaid (the store's default): nothing is bought, the button comes back.
        assertNull(buy(shop, "coins_v1_3"));
        // The balance is read again to show that the unpaid attempt granted nothing.
        assertEquals(before, coins(uid));

        // Paid: HandleInappPurchaseAndroid grants the medium pack, the purchase is consumed, then processing.
        PlayStore.setPurchaseToDeliver("coins_v1_2");
        Intent processing = buy(shop, "coins_v1_2");
        assertEquals(ProcessingPaymentActivity.class.getName(), processing.getComponent().getClassName());
        assertEquals("coins_v1_2", processing.getStringExtra("TYPE"));
        // OLD is the balance read before buying. The next line checks the 150 tokens the medium
        // row advertises.
        assertEquals(before, processing.getLongExtra("OLD", -1));
        assertEquals(before + 150, coins(uid));
        processedToTheMap(processing);
    }

    @Test
    public void dailyTokensShowAsRefilledOnceASunrisePassedSinceTheLastUpdate() throws Exception {
        String uid = customer();
        FirebaseFirestore users = FirebaseFirestore.admin();
        // free_coins is set to 4 with updated as now, so no refill is due and both shops must show
        // 4.
        await(users.collection("users").document(uid).update("free_coins", 4L, "updated", Timestamp.now()));
        // Both shop classes are built in turn against the same document, so each must read it the
        // same way.
        for (Class<? extends Activity> screen : List.of(ShopActivity.class, BuyDraxxActivity.class)) {
            Activity shop = Robolectric.buildActivity(screen).setup().get();
            rows(shop);
            waitUntil("balances", () -> shop.findViewById(R.id.daily_draxx).getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.daily_tokens).replace("__", "4"), text(shop.getWindow().getDecorView(), R.id.daily_draxx));
        }
        // Timestamp takes seconds, so this moves updated back two days. A refill is then due and
        // both shops show 30 instead of 4.
        await(users.collection("users").document(uid).update("updated", new Timestamp(System.currentTimeMillis() / 1000 - 2 * 86400, 0)));
        for (Class<? extends Activity> screen : List.of(ShopActivity.class, BuyDraxxActivity.class)) {
            Activity shop = Robolectric.buildActivity(screen).setup().get();
            rows(shop);
            waitUntil("balances", () -> shop.findViewById(R.id.daily_draxx).getVisibility() == View.VISIBLE);
            assertEquals(app.getString(R.string.daily_tokens).replace("__", "30"), text(shop.getWindow().getDecorView(), R.id.daily_draxx));
            // The refilled value is also stored locally under daily_owl_shared_key.
            assertEquals(30L, app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE)
                    .getLong(app.getString(R.string.daily_owl_shared_key), -1));
        }
        assertEquals(4L, await(users.collection("users").document(uid).get()).get("free_coins")); // only the shop's view is refilled
    }

    @Test
    public void oldShopsSendTypesTheProcessingScreenKnows() throws Exception {
        customer();
        // Each delivery is set before a new shop is built and its purchase made, so each purchase
        // gets its own product.
        PlayStore.setPurchaseToDeliver("addon_skipwater_v2");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The TYPE extra is the product id itself, which the processing screen receives.
        assertEquals("addon_skipwater_v2", buy(shop, "addon_skipwater_v2").getStringExtra("TYPE"));
        PlayStore.setPurchaseToDeliver("theme_retro");
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals(8, rows(shop).size()); // skip water is owned now
        // Owning skip water removes its row and shows the owned card instead.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.owned_skip_water_view).getVisibility());
        assertEquals("theme_retro", buy(shop, "theme_retro").getStringExtra("TYPE"));

        PlayStore.setPurchaseToDeliver("pro_subscription");
        shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals("pro_subscription", buy(shop, "pro_subscription").getStringExtra("TYPE"));
    }

    @Test
    public void buyDraxxSellsTokensAndSkipWaterAndShowsTheSubscriptionSheetToSubscribers() throws Exception {
        String uid = customer();
        BuyDraxxActivity shop = Robolectric.buildActivity(BuyDraxxActivity.class).setup().get();
        // BuyDraxxActivity shows six products: the subscription without a per-month suffix, the
        // four packs and skip water.
        assertEquals(List.of(
                "pro_subscription | " + app.getString(R.string.pro_subscription) + " | " + app.getString(R.string.subs_des) + " | $2.99",
                "coins_v1_1 | Basic Owl tokens | 50 Owl tokens | $0.99",
                "coins_v1_2 | Medium Owl tokens | 150 Owl tokens | $2.99",
                "coins_v1_3 | Large Owl tokens | 400 Owl tokens | $4.99",
                "coins_v1_4 | Premium Owl tokens | 1000 Owl tokens | $9.99",
                "addon_skipwater_v2 | " + app.getString(R.string.skip_water_points) + " | " + app.getString(R.string.add_on) + " | $1.99"),
                rows(shop));
        long before = coins(uid);
        PlayStore.setPurchaseToDeliver("coins_v1_4");
        Intent processing = buy(shop, "coins_v1_4");
        assertEquals("coins_v1_4", processing.getStringExtra("TYPE"));
        assertEquals(before, processing.getLongExtra("OLD", -1));
        // The balance rises by the 1000 tokens of the premium row once the purchase is handled.
        assertEquals(before + 1000, coins(uid));

        PlayStore.setPurchaseToDeliver("addon_skipwater_v2");
        shop = Robolectric.buildActivity(BuyDraxxActivity.class).setup().get();
        assertEquals("addon_skipwater_v2", buy(shop, "addon_skipwater_v2").getStringExtra("TYPE"));
        // The skip water purchase is recorded as a true skip_water field on the user's document.
        assertEquals(true, await(FirebaseFirestore.admin().collection("users").document(uid).get()).get("skip_water"));

        PlayStore.setPurchaseToDeliver("pro_subscription");
        shop = Robolectric.buildActivity(BuyDraxxActivity.class).setup().get();
        // Five rows remain once skip water is owned, with its owned card visible.
        assertEquals(5, rows(shop).size());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.owned_skip_water_view).getVisibility());
        processing = buy(shop, "pro_subscription");
        assertEquals("pro_subscription", processing.getStringExtra("TYPE"));
        // The subscription purchase is processed through to the map before the subscriber screens
        // are checked.
        processedToTheMap(processing);

        // A subscriber: the pro label and badge, the bought card, no subscription row, and the info sheet.
        BuyDraxxActivity pro = Robolectric.buildActivity(BuyDraxxActivity.class).setup().get();
        // For a subscriber the subscription row is gone too, leaving the four packs.
        assertEquals(4, rows(pro).size());
        // draxx_count shows the pro label in place of a token count.
        assertEquals(app.getString(R.string.pro), text(pro.getWindow().getDecorView(), R.id.draxx_count));
        assertEquals(View.VISIBLE, pro.findViewById(R.id.pro_sub_bought_card).getVisibility());
        // The info button opens a bottom sheet; idling lets its fragment transaction run before
        // the sheet is looked up.
        pro.findViewById(R.id.buy_draxx_subs_info).performClick();
        idle();
        assertEquals(app.getString(R.string.subs_info_text), sheetText(pro));
        ShopActivity oldPro = Robolectric.buildActivity(ShopActivity.class).setup().get();
        assertEquals(7, rows(oldPro).size()); // 333, four packs, retro, extended radius
        oldPro.findViewById(R.id.buy_draxx_subs_info).performClick();
        idle();
        assertEquals(app.getString(R.string.subs_info_text), sheetText(oldPro));
    }

    private static String sheetText(AppCompatActivity a) {
        // Both shops add the info sheet under the tag "Subs Info", so one helper serves them.
        Fragment sheet = a.getSupportFragmentManager().findFragmentByTag("Subs Info");
        return ((TextView) sheet.getView().findViewById(R.id.text_bottom_text)).getText().toString();
    }
}
