package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the shop, settings and help tests share: a signed-in start and steps through the screens. */
public abstract class ShopBaseTest extends AppTestBase {
    protected String uid;
    private final List<ActivityController<?>> payments = new ArrayList<>();

    /** The payment screen polls from its own thread until it is destroyed. */
    @After
    public void endPaymentScreens() {
        for (ActivityController<?> c : payments) c.pause().stop().destroy();
    }

    /** A new user, signed in and past onboarding, run through the launch screen to the map. */
    protected MainActivity startSignedIn() {
        pastOnboarding();
        uid = signedInVerifiedUser().getUid();
        LaunchLoadingActivity launch = Robolectric.buildActivity(LaunchLoadingActivity.class).setup().get();
        Intent[] next = {null};
        waitUntil("the start", () -> (next[0] = shadowOf(launch).getNextStartedActivity()) != null);
        return open(MainActivity.class, next[0]);
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        if (screen == ProcessingPaymentActivity.class) payments.add(controller);
        T activity = controller.get();
        idle();
        return activity;
    }

    /** Taps a drawer entry; returns what it starts. */
    protected static Intent drawer(Activity activity, int item) {
        drain(activity);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return started(activity);
    }

    /** The shop with its catalogue loaded. */
    protected ShopActivityNew shop(Intent intent) {
        ShopActivityNew shop = open(ShopActivityNew.class, intent);
        waitUntil("the catalogue", () -> count(shop, R.id.shop_tokens_recycler_view) > 0 && count(shop, R.id.shop_subscriptions_recycler_view) > 0);
        return shop;
    }

    protected static int count(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static View item(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps an item of a list; returns what it starts. */
    protected static Intent tap(Activity activity, int list, int position) {
        drain(activity);
        item(activity, list, position).performClick();
        idle();
        return started(activity);
    }

    /** The text of one view in every item of a list. */
    protected static List<String> texts(Activity activity, int list, int view) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(activity, list); i++) texts.add(((TextView) item(activity, list, i).findViewById(view)).getText().toString());
        return texts;
    }

    protected List<String> names(String... skus) {
        List<String> names = new ArrayList<>();
        for (String sku : skus) names.add(Utils.getStringResourceByName(app, sku + "_name"));
        return names;
    }

    protected static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    protected Map<String, Object> userDoc() {
        return await(FirebaseFirestore.getInstance().collection("users").document(uid).get()).getData();
    }

    protected android.content.SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE);
    }

    /** As waitUntil, for the payment screen's longer waits (it polls every 5 s, gives up after about 25 s). */
    protected static void waitLong(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Forgets what was started so far (Robolectric keeps one queue for the whole app); returns the screens' class names. */
    protected static List<String> drain(Activity activity) {
        List<String> screens = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) screens.add(i.getComponent().getClassName());
        }
        return screens;
    }

    /** What the activity started next, leaving out the system's permission requests; null if nothing. */
    protected static Intent started(Activity activity) {
        Intent intent;
        do intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent next(Activity activity) {
        Intent[] next = {null};
        waitLong("the next screen", () -> (next[0] = started(activity)) != null);
        return next[0];
    }
}
