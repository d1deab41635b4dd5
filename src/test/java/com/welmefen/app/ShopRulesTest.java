/*
 * Tests the shop's purchase rules end to end on a signed-in user. The first test opens one product
 * page per SKU and declines every purchase, checking that nothing changes. It then has the store
 * deliver each SKU and drives each payment screen to its end. It checks the stored entitlements,
 * then the gates that depend on them in settings and the shop. The second test writes the
 * next-sunrise time into preferences and reads the daily claim's state off the product page.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.PlayStore;
import com.github.angads25.toggle.widget.LabeledSwitch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The rules the shop jobs rest on: what each product grants, unpaid flows, ownership gates, the daily window. */
public class ShopRulesTest extends ShopBaseTest {

    /**
     * Product pages read the SKU to show from the OPEN_ITEM extra; both tests in this class open
     * pages this way.
     */
    private static Intent openItem(MainActivity from, String sku) {
        return new Intent(from, ViewProductActivity.class).putExtra("OPEN_ITEM", sku);
    }

    @Test
    public void eachProductGrantsItsEntitlementOnlyWhenPaidAndUnlocksItsGates() {
        MainActivity main = startSignedIn();
        Map<String, Object> before = userDoc();
        // The order matters: pages.get(i) below is paired with skus[i], so this array and the page
        // list must stay the same length and order.
        String[] skus = {"coins_v1_2", "addon_skipwater_v2", "addon_extended_radius", "addon_compound", "addon_333", "pro_subscription", "sub_unlimited_points"};
        List<ViewProductActivity> pages = new ArrayList<>();
        for (String sku : skus) {
            ViewProductActivity page = open(ViewProductActivity.class, openItem(main, sku));
            Button buy = page.findViewById(R.id.buy_button);
            waitUntil("the price of " + sku, () -> buy.getVisibility() == View.VISIBLE);
            buy.performClick(); // the user doesn't pay
            // The buy button showing again is how the page signals the declined flow has ended;
            // waiting on it keeps the next assertions from running mid-flow.
            waitUntil("the unpaid flow of " + sku, () -> buy.getVisibility() == View.VISIBLE);
            // drain(page) is checked by class name: a declined purchase must never start the
            // payment screen or close the page.
            assertFalse(drain(page).contains(ProcessingPaymentActivity.class.getName()));
            assertFalse(page.isFinishing());
            pages.add(page);
        }
        // The user document is read before and after the seven declined flows and must match
        // exactly, so any partial grant fails here.
        assertEquals(before, userDoc());
        assertNull(before.get("all_subscriptions"));

        // LinkedHashMap keeps the SKU order, so the payment screens open in the same order and the
        // undelivered theme is added last.
        Map<String, Intent> paid = new LinkedHashMap<>();
        for (int i = 0; i < skus.length; i++) {
            // The delivery is set before each click, so every retried purchase on the still-open
            // page now succeeds.
            PlayStore.setPurchaseToDeliver(skus[i]);
            pages.get(i).findViewById(R.id.buy_button).performClick();
            paid.put(skus[i], next(pages.get(i)));
        }
        // The -1 default makes a missing OLD extra fail; the coins purchase must pass 0 here.
        assertEquals(0L, paid.get("coins_v1_2").getLongExtra("OLD", -1));
        // the store never delivered the autumn theme: the payment screen gives up
        paid.put("theme_autumn", new Intent(app, ProcessingPaymentActivity.class).putExtra("TYPE", "theme_autumn"));
        // These screens all run at once; the wait below ends only when every one of them is
        // finishing.
        List<ProcessingPaymentActivity> waiting = new ArrayList<>();
        for (Intent intent : paid.values()) waiting.add(open(ProcessingPaymentActivity.class, intent));
        // waitLong is used because the undelivered screen only gives up after its long timeout.
        waitLong("every payment screen", () -> waiting.stream().allMatch(ProcessingPaymentActivity::isFinishing));
        // each paid screen goes to the map once its entitlement is there (and again on each later poll);
        // the unpaid one, after about 25 s, to the error screen
        for (ProcessingPaymentActivity screen : waiting) assertEquals(screen.type, !screen.type.equals("THEME_AUTUMN"), !screen.running);
        List<Intent> errors = new ArrayList<>();
        int maps = 0;
        // Drains every activity started from main; intents with no component are skipped, and
        // anything that is not MainActivity is counted as an error screen.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() == null) continue;
            if (i.getComponent().getClassName().equals(MainActivity.class.getName())) maps++;
            else errors.add(i);
        }
        // At least, not exactly: a paid screen may start the map more than once.
        assertTrue(maps >= skus.length);
        assertEquals(1, errors.size());
        assertEquals(ErrorsActivity.class.getName(), errors.get(0).getComponent().getClassName());
        assertEquals(app.getString(R.string.error_processing_purchase), errors.get(0).getStringExtra("ERROR_TYPE"));

        // The balance under owl_shared_key must be 150 after the single coins purchase.
        assertEquals(150L, prefs().getLong(app.getString(R.string.owl_shared_key), 0));
        for (String key : new String[]{"ADDON_SKIPWATER_V2", "IS_SKIP_WATER", "ADDON_EXTENDED_RADIUS", "IS_EXTENDED_RADIUS", "ADDON_COMPOUND",
                "IS_PRECISE_RADIUS", "ADDON_333", "PRO_SUBSCRIPTION", "SUB_UNLIMITED_POINTS", app.getString(R.string.pro_sub_active_shared_key)}) {
            // The key is passed as the message so a failure names the missing entitlement.
            assertTrue(key, prefs().getBoolean(key, false));
        }
        // The undelivered theme must grant nothing.
        assertFalse(prefs().getBoolean("THEME_AUTUMN", false));
        // Buying the pro subscription must not change the current theme on its own.
        assertEquals("DarkAppTheme", app.getSharedPreferences("THEME_PREF", 0).getString("CURRENT_THEME", null));

        // settings: the bought add-ons' switches work, subscriptions can be managed, the pro theme is allowed
        SettingsActivity settings = open(SettingsActivity.class, drawer(main, R.id.side_nav_settings));
        LabeledSwitch water = settings.findViewById(R.id.skip_water_switch), radius = settings.findViewById(R.id.extended_radius_switch);
        assertTrue(water.isOn() && radius.isOn());
        // With the add-on owned, a tap really turns the switch off and writes false, unlike the
        // locked case in ShopSettingsTest.
        water.performClick();
        assertFalse(prefs().getBoolean("IS_SKIP_WATER", true));
        settings.findViewById(R.id.manage_subs_card).performClick();
        // started(settings) is the intent the card fired; the subscriptions page is opened by its
        // URL.
        assertEquals("https://play.google.com/store/account/subscriptions", started(settings).getDataString());
        assertEquals(app.getString(R.string.pro), text(settings, R.id.draxx_count));
        item(settings, R.id.settings_recycler_view, 1).performClick();
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = themes.getListView();
        // performItemClick takes the row view, position and id; 3 is used for both position and
        // id.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3); // retro: not bought
        themes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.go_buy_theme), ShadowToast.getTextOfLatestToast());
        assertEquals("DarkAppTheme", app.getSharedPreferences("THEME_PREF", 0).getString("CURRENT_THEME", null));

        // the shop: pro badge, owned add-ons marked; the out-of-tokens path scrolls to the tokens
        ShopActivityNew shop = shop(new Intent(app, ShopActivityNew.class).putExtra("SHOW_ITEM", "daily_coins_claim"));
        assertEquals(app.getString(R.string.pro), text(shop, R.id.draxx_count));
        // Rows 0 to 3 are the four add-ons bought above, and each must show its bought icon.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, item(shop, R.id.shop_add_ons_recycler_view, i).findViewById(R.id.shop_item_bought_icon).getVisibility());
        }
        assertEquals(View.VISIBLE, item(shop, R.id.shop_subscriptions_recycler_view, 0).findViewById(R.id.shop_item_bought_icon).getVisibility());
        // The scroll is posted, not done in onCreate, so the main looper has to run for a second
        // before the offset can be non-zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(((ScrollView) shop.findViewById(R.id.scroll_view)).getScrollY() > 0);

        // a code past its end is refused
        ((EditText) shop.findViewById(R.id.promo_edit_box)).setText("SPRING21");
        shop.findViewById(R.id.apply_promo_button).performClick();
        waitUntil("the refusal", () -> app.getString(R.string.invalid_promo_code).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must add no rows to the promo add-ons list.
        assertEquals(0, count(shop, R.id.promo_add_ons_recycler_view));
    }

    @Test
    public void theDailyClaimFollowsTheStoredSunrise() {
        // This test sets up its own signed-in, verified user instead of starting main.
        pastOnboarding();
        uid = signedInVerifiedUser().getUid();
        Intent daily = new Intent(app, ViewProductActivity.class).putExtra("OPEN_ITEM", "daily_coins_claim");
        String key = app.getString(R.string.next_sunrise_shared_key);

        // 3,723,000 ms is 1 h 2 min 3 s ahead, so after the 1 s idle the countdown still starts
        // with "01hr 0" whatever the seconds read.
        prefs().edit().putLong(key, System.currentTimeMillis() + 3_723_000L).commit();
        // A sunrise still in the future counts as already bought.
        assertTrue(Utils.checkIfAlreadyBought(app, "daily_coins_claim"));
        ViewProductActivity waiting = open(ViewProductActivity.class, daily);
        Button claim = waiting.findViewById(R.id.buy_button);
        // The page's countdown is posted on the main looper; idling one second lets it write the
        // label at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(claim.isEnabled());
        assertTrue(claim.getText().toString(), claim.getText().toString().startsWith("01hr 0"));

        // once the sunrise has passed the claim is open again
        prefs().edit().putLong(key, System.currentTimeMillis() - 1000).commit();
        assertFalse(Utils.checkIfAlreadyBought(app, "daily_coins_claim"));
        ViewProductActivity open = open(ViewProductActivity.class, daily);
        // A fresh page is opened because the first one already drew its countdown state.
        assertEquals(app.getString(R.string.claim), text(open, R.id.buy_button));
        assertTrue(open.findViewById(R.id.buy_button).isEnabled());
    }
}
