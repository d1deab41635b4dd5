/*
 * Drives the shop the way a user reaches it: each test signs in a new user, lands on the map,
 * opens the shop from the drawer and then follows the intents each tap starts into product pages,
 * the payment screen and outside views. Results are checked on screen and also in the user's
 * database document and the app's preferences. PlayStore.setPurchaseToDeliver is called before a
 * buy tap so the store's sheet returns that product. Without it, as the second test shows, the
 * sheet ends with nothing paid.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.PlayStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** One test per job of the shop, the product page and payment, reached as the program joins them. */
public class ShopJobsTest extends ShopBaseTest {

    /**
     * Covers the shop's balance header, every catalogue section in order, promo cards and their
     * purchases, and the manage-subscriptions link.
     */
    @Test
    public void shopShowsBalancesSectionsPromoCardsAndManagesSubscriptions() {
        MainActivity main = startSignedIn();
        ShopActivityNew shop = shop(drawer(main, R.id.side_nav_draxx));
        Map<String, Object> user = userDoc();
        // The header shows paid plus free coins put in place of "__" in total_balance, so 30 paid
        // and 5 free read as "35" in both views.
        long total = (Long) user.get("coins") + (Long) user.get("free_coins");
        assertEquals(app.getString(R.string.total_balance).replace("__", Long.toString(total)), text(shop, R.id.total_draxx));
        assertEquals(Long.toString(total), text(shop, R.id.draxx_count));

        // the sections, from the catalogue; a user on an old profile is offered the monthly pro only
        assertEquals(names("pro_subscription"), texts(shop, R.id.shop_subscriptions_recycler_view, R.id.shop_item_name));
        // Each section lists names in catalogue order, so a reordered catalogue fails these checks
        // even when the same items are present.
        assertEquals(names("addon_333", "addon_extended_radius", "addon_skipwater_v2", "addon_compound"),
                texts(shop, R.id.shop_add_ons_recycler_view, R.id.shop_item_name));
        assertEquals(names("daily_coins_claim", "coins_v1_2", "coins_v1_3", "coins_v1_4"), texts(shop, R.id.shop_tokens_recycler_view, R.id.shop_item_name));
        // The first token entry is the daily claim and shows the free label where the others show
        // a price.
        assertEquals(Arrays.asList(app.getString(R.string.free), "$2.99", "$4.99", "$9.99"), texts(shop, R.id.shop_tokens_recycler_view, R.id.shop_item_price));
        assertEquals(names("theme_retro", "theme_meditative", "theme_autumn"), texts(shop, R.id.shop_themes_recycler_view, R.id.shop_item_name));
        assertEquals(names("apparel", "official_guide"), texts(shop, R.id.merchandise_recycler_view, R.id.shop_item_name));

        // a promo code shows its promo cards: the regular price struck through and the promo price
        ((EditText) shop.findViewById(R.id.promo_edit_box)).setText(" Welcome20 ");
        // The code is typed with spaces and mixed case; the intent checked below carries
        // "welcome20", so it is trimmed and lower-cased before it reaches the product page.
        shop.findViewById(R.id.apply_promo_button).performClick();
        waitUntil("the promo cards", () -> count(shop, R.id.promo_subscriptions_recycler_view) > 0 && count(shop, R.id.promo_add_ons_recycler_view) > 0);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.promo_heading_text).getVisibility());
        View yearly = item(shop, R.id.promo_subscriptions_recycler_view, 0);
        TextView old = yearly.findViewById(R.id.shop_item_price);
        assertEquals(names("sub_pro_yearly").get(0), ((TextView) yearly.findViewById(R.id.shop_item_name)).getText().toString());
        assertEquals("$24.99", old.getText().toString());
        // Paint flags are a bitmask, so only the strike-through bit is tested and other flags set
        // on the view do not matter.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The promo price comes with a currency code, while the struck-through regular price keeps
        // the "$" form.
        assertEquals("USD 19.99", ((TextView) yearly.findViewById(R.id.shop_item_price_promo)).getText().toString());
        assertEquals("20% off the first year", ((TextView) yearly.findViewById(R.id.shop_item_short_des)).getText().toString());
        Intent promo = tap(shop, R.id.promo_add_ons_recycler_view, 0);
        assertEquals("theme_retro", promo.getStringExtra("SKU"));
        assertEquals("welcome20", promo.getStringExtra("PROMO_CODE"));
        ViewProductActivity page = open(ViewProductActivity.class, promo);
        // The product page opened from a promo card shows the promo price with the regular price
        // next to it.
        assertEquals("$0.99", text(page, R.id.view_product_price));
        assertEquals("$1.99", text(page, R.id.view_old_product_price));
        assertEquals(names("theme_retro").get(0), text(page, R.id.view_product_heading));
        // bought at the promo price: the promo product is stored with its code and grants the theme
        PlayStore.setPurchaseToDeliver("theme_retro_off_50");
        page.findViewById(R.id.buy_button).performClick();
        // next waits with waitLong, so a slow purchase round trip does not time out here.
        assertEquals("theme_retro", next(page).getStringExtra("TYPE"));
        assertEquals(Arrays.asList("retro"), userDoc().get("themes"));
        // a promo subscription carries its code in the account id to the store's notification
        ViewProductActivity yearlyPage = open(ViewProductActivity.class, tap(shop, R.id.promo_subscriptions_recycler_view, 0));
        PlayStore.setPurchaseToDeliver("sub_pro_yearly_off_20");
        yearlyPage.findViewById(R.id.buy_button).performClick();
        assertEquals("sub_pro_yearly", next(yearlyPage).getStringExtra("TYPE"));
        // The subscription reaches the user document later, through the store's notification, so
        // the document is polled until the field appears.
        waitUntil("the subscription", () -> userDoc().get("all_subscriptions") != null);
        // The one key is the promo product id, which shows the code made it through to the stored
        // subscription.
        assertEquals(Arrays.asList("sub_pro_yearly_off_20"), new java.util.ArrayList<>(((Map<?, ?>) userDoc().get("all_subscriptions")).keySet()));

        // manage subscriptions opens the store's subscriptions page
        shop.findViewById(R.id.manage_subs_text).performClick();
        // started skips permission-request intents, so this is the browser view the link opened.
        Intent manage = started(shop);
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals("https://play.google.com/store/account/subscriptions", manage.getDataString());
    }

    @Test
    public void buyingOnTheProductPageGoesThroughPaymentToTheMap() {
        MainActivity main = startSignedIn();
        ShopActivityNew shop = shop(drawer(main, R.id.side_nav_draxx));
        // Position 2 of the themes list is autumn, matching the order checked in the first test.
        ViewProductActivity page = open(ViewProductActivity.class, tap(shop, R.id.shop_themes_recycler_view, 2));
        assertEquals(names("theme_autumn").get(0), text(page, R.id.view_product_heading));
        assertEquals(app.getString(R.string.theme_autumn_des), text(page, R.id.view_product_des));
        assertEquals("$1.99", text(page, R.id.view_product_price));
        assertEquals(3, page.sliderAdapter.getImagesList().size());
        Button buy = page.findViewById(R.id.buy_button);

        // the user leaves the store's sheet without paying: all stays as it was
        buy.performClick();
        // The buy button is hidden while the store's sheet is open and shown again once the flow
        // ends, so its return marks a flow that started no screen.
        waitUntil("the flow to end", () -> buy.getVisibility() == View.VISIBLE);
        // drain also empties the shared queue, so the next() after the paid tap sees only that
        // tap's intent.
        assertFalse(drain(page).contains(ProcessingPaymentActivity.class.getName()));
        assertFalse(page.isFinishing());
        // No themes field yet: the abandoned flow wrote nothing to the user document.
        assertNull(userDoc().get("themes"));

        // paid: stored by storePurchaseAndroid, consumed, then the payment screen waits for the theme
        PlayStore.setPurchaseToDeliver("theme_autumn");
        buy.performClick();
        Intent paid = next(page);
        assertEquals("theme_autumn", paid.getStringExtra("TYPE"));
        // The theme is in the user document before the payment screen opens, so it is stored by
        // the purchase itself.
        assertEquals(Arrays.asList("autumn"), userDoc().get("themes"));
        ProcessingPaymentActivity payment = open(ProcessingPaymentActivity.class, paid);
        // The payment screen polls before moving on to the map, hence next's long wait.
        // endPaymentScreens destroys this screen after the test so its thread stops.
        assertEquals(MainActivity.class.getName(), next(payment).getComponent().getClassName());
        assertTrue(prefs().getBoolean(app.getString(R.string.theme_autumn), false));
        assertEquals("AutumnAppTheme", app.getSharedPreferences("THEME_PREF", 0).getString("CURRENT_THEME", null));

        // the shop marks it bought, and its page can't buy it again
        ShopActivityNew again = shop(drawer(main, R.id.side_nav_draxx));
        // The shop is reopened from the drawer, so it reloads with the autumn theme now owned.
        assertEquals(View.VISIBLE, again.findViewById(R.id.nav_credits_textview).getVisibility()); // the autumn art's credits
        View card = item(again, R.id.shop_themes_recycler_view, 2);
        assertEquals(View.VISIBLE, card.findViewById(R.id.shop_item_bought_icon).getVisibility());
        // An owned card swaps its price for the bought icon.
        assertEquals(View.GONE, card.findViewById(R.id.shop_item_price).getVisibility());
        ViewProductActivity owned = open(ViewProductActivity.class, tap(again, R.id.shop_themes_recycler_view, 2));
        // The owned theme's page shows the purchased label on a disabled button, so it cannot be
        // bought again.
        assertEquals(app.getString(R.string.purchased), text(owned, R.id.buy_button));
        assertFalse(owned.findViewById(R.id.buy_button).isEnabled());
    }

    @Test
    public void dailyTokensAreClaimedOncePerDay() {
        MainActivity main = startSignedIn();
        ShopActivityNew shop = shop(drawer(main, R.id.side_nav_draxx));
        ViewProductActivity page = open(ViewProductActivity.class, tap(shop, R.id.shop_tokens_recycler_view, 0));
        Button claim = page.findViewById(R.id.buy_button);
        assertEquals(app.getString(R.string.claim), claim.getText().toString());
        claim.performClick();
        // The claim ends in a toast, so the test waits on the latest toast's text.
        waitUntil("the claim", () -> app.getString(R.string.tokens_acquired).equals(ShadowToast.getTextOfLatestToast()));
        long sunrise = prefs().getLong(app.getString(R.string.next_sunrise_shared_key), 0);
        // The stored next sunrise lies in the coming 24 hours (86,400,000 ms).
        assertTrue(sunrise > System.currentTimeMillis() && sunrise < System.currentTimeMillis() + 86_400_000L);
        assertFalse(claim.isEnabled());
        // The button turns into a countdown with two digits per unit, for example "07hr 05min
        // 09s".
        assertTrue(claim.getText().toString().matches("\\d\\dhr \\d\\dmin \\d\\ds"));

        // this device forgot the claim: the server refuses a second one and names the next sunrise
        prefs().edit().remove(app.getString(R.string.next_sunrise_shared_key)).commit();
        ViewProductActivity second = open(ViewProductActivity.class, tap(shop, R.id.shop_tokens_recycler_view, 0));
        Button claim2 = second.findViewById(R.id.buy_button);
        claim2.performClick();
        waitUntil("the refusal", () -> app.getString(R.string.tokens_already_claimed).equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal gives back the same sunrise, which is stored again.
        assertEquals(sunrise, prefs().getLong(app.getString(R.string.next_sunrise_shared_key), 0));
        assertFalse(claim2.isEnabled());
        // The refused button stays visible but disabled.
        assertEquals(View.VISIBLE, claim2.getVisibility());
    }

    @Test
    public void merchCardsOpenTheExternalStores() {
        MainActivity main = startSignedIn();
        ShopActivityNew shop = shop(drawer(main, R.id.side_nav_draxx));
        // The URLs are in the merchandise list's card order, so index i pairs each card with its
        // store.
        List<String> urls = Arrays.asList("https://shop.example/collections/merch", "https://books.example/official-guide");
        for (int i = 0; i < 2; i++) {
            ViewProductActivity page = open(ViewProductActivity.class, tap(shop, R.id.merchandise_recycler_view, i));
            assertEquals(app.getString(R.string.visit_external_store), text(page, R.id.buy_button));
            page.findViewById(R.id.buy_button).performClick();
            // The external store opens as an ACTION_VIEW intent carrying the URL as its data.
            Intent browser = started(page);
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(urls.get(i), browser.getDataString());
        }
    }
}
