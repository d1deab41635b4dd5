/*
 * Builds the settings screen. It applies the saved theme, lists five settings cards, shows the
 * header point balance, and connects the add-on and pinch switches to shared preferences. onCreate
 * inflates the layout and binds the views. It then calls setDraxx, which reads the purchase flags
 * and saved switch states from the app preference file into fields that onCreate's later branches
 * depend on. Each switch writes its own boolean key back to that file with apply() and passes the
 * new state to Utils.logFirebaseEvent. The drawer menu, the header and the delete-account dialog
 * hand off to other activities.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.navigation.NavigationView;
import com.welmefen.app.adapter.SettingsCardAdpater;

public class SettingsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, TextBottomFragment.BottomSheetListener {

    /**
     * drawer and nav_view are read again in onResume and in the click and navigation callbacks, so
     * they are kept as fields rather than locals.
     */
    DrawerLayout drawer;
    NavigationView nav_view;
    CardView skip_water_card, extended_radius_card, deleteAccount;
    LabeledSwitch toggle_skip_water, toggle_extended_radius;
    LabeledSwitch toggle_pinch_radius;
    /**
     * Boxed flags that stay null until setDraxx fills them. onCreate unboxes has_skip_water,
     * is_skip_water, has_extended_radius, is_extended_radius and is_pinch_radius, so reading any
     * of them before setDraxx would throw a NullPointerException. has_* means the add-on is owned;
     * is_* holds the switch's saved on/off state.
     */
    Boolean active, has_extended_radius, has_skip_water,is_extended_radius,is_skip_water, is_pinch_radius, is_radius_precise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is stored by style name in a separate THEME_PREF file, defaulting to AppTheme,
        // and is turned into a resource id at run time. setTheme must run before setContentView so
        // the views inflate with that theme.
        SharedPreferences pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = pref.getString("CURRENT_THEME", "AppTheme");

        int resID = getResources().getIdentifier(theme , "style", getPackageName());
        setTheme(resID);
        setContentView(R.layout.activity_settings);

        final RecyclerView recyclerView =  findViewById(R.id.settings_recycler_view);
        nav_view = (NavigationView)findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        skip_water_card  = (CardView)findViewById(R.id.skip_water_toggle_card);
        toggle_skip_water = (LabeledSwitch) findViewById(R.id.skip_water_switch);

        toggle_pinch_radius = (LabeledSwitch) findViewById(R.id.pinch_radius_switch);

        extended_radius_card  = (CardView)findViewById(R.id.extended_radius_toggle_card);
        toggle_extended_radius = (LabeledSwitch) findViewById(R.id.extended_radius_switch);
        deleteAccount = findViewById(R.id.delete_account_card);
        nav_view.setNavigationItemSelectedListener(this);

        ImageView side_menu = findViewById(R.id.side_menu);
        side_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        // Labels and icons are kept in the same order, one icon per label, and are handed to the
        // adapter together, so adding or reordering a setting means changing both arrays.
        String[] settings_array = new String[] {
            getString(R.string.language),
            getString(R.string.themes),
            getString(R.string.profile),
            getString(R.string.distance_unit),
            getString(R.string.entropy_source)
        };
        int[] settings_icons = new int[] {  R.drawable.languages,
                                            R.drawable.ic_color_lens_white,
                                            R.drawable.ic_baseline_account_circle_white,
                                            R.drawable.square_foot_white,
                                            R.drawable.ic_baseline_hub};
        SettingsCardAdpater cardAdpater = new SettingsCardAdpater(settings_array, settings_icons);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(cardAdpater);
        Utils.displayVersionNumber(this ,(TextView)findViewById(R.id.version_number));
        // setDraxx must run here, before the branches below, because it loads every flag those
        // branches unbox.
        setDraxx();
        Utils.setNewsAlertAndEmail(this, nav_view,  drawer,(ImageView)findViewById(R.id.top_point_icon), (ImageView)findViewById(R.id.top_discover_icon));

        // When the add-on is not owned, tapping the card only shows a toast and the switch is
        // disabled, so its state is never stored.
        if (!has_skip_water){
            skip_water_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {Toast.makeText(getApplicationContext(), getString(R.string.go_buy_skip_water), Toast.LENGTH_LONG).show();}
            });
            toggle_skip_water.setClickable(false);
            toggle_skip_water.setEnabled(false);
        } else {
            // The saved state is restored before the listener is attached, so this call cannot
            // trigger a write back to preferences.
            if (is_skip_water) toggle_skip_water.setOn(true);
            toggle_skip_water.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                    // Mode 0 is MODE_PRIVATE, the same file and mode the pinch switch opens.
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background.
                    SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), 0);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    String skipWaterKey = "IS_SKIP_WATER";
                    editor.putBoolean(skipWaterKey, isOn);
                    editor.apply();
                    Utils.logFirebaseEvent(SettingsActivity.this,"setting_tap","item", "water","active",isOn);
                }
            });
        }

        deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteAccountPopUp(SettingsActivity.this);
            }
        });

        // The pinch switch has no ownership check, and setDraxx defaults its value to true, so it
        // shows on until the user turns it off.
        if (is_pinch_radius) toggle_pinch_radius.setOn(true);
        toggle_pinch_radius.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                String pinchRadiusKey = getString(R.string.pinch_radius_shared_key);
                editor.putBoolean(pinchRadiusKey, isOn);
                editor.apply();
                Utils.logFirebaseEvent(SettingsActivity.this,"setting_tap","item","pinch","active",isOn);
            }
        });
        // Follows the same owned/not-owned split as skip water, storing its state under
        // IS_EXTENDED_RADIUS.
        if (!has_extended_radius){
            extended_radius_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {Toast.makeText(getApplicationContext(), getString(R.string.go_buy_skip_water), Toast.LENGTH_LONG).show();}
            });
            toggle_extended_radius.setClickable(false);
            toggle_extended_radius.setEnabled(false);
        } else {
            if (is_extended_radius) toggle_extended_radius.setOn(true);
            toggle_extended_radius.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                    SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), 0);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    String skipWaterKey = "IS_EXTENDED_RADIUS";
                    editor.putBoolean(skipWaterKey, isOn);
                    editor.apply();
                    Utils.logFirebaseEvent(SettingsActivity.this,"setting_tap","item", "radius","active",isOn);
                }
            });
        }
    }

    /**
     * Shows a confirmation dialog by reusing the shop alert layout, replacing its title, message
     * and button text. Continue opens DeleteAccountActivity, and the cross just closes the dialog.
     * Any exception while building or showing the dialog is caught and ignored, in which case no
     * dialog appears.
     */
    private void showDeleteAccountPopUp(Context context){

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
//            inflate view
            View alertCustomdialog = inflater.inflate(R.layout.custom_shop_alert_dialog, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
//            set view to alertdialog builder
            alert.setView(alertCustomdialog);

            TextView title = alertCustomdialog.findViewById(R.id.title);
            TextView text = alertCustomdialog.findViewById(R.id.text);
            title.setText(context.getString(R.string.delete_my_account));
            text.setText(context.getString(R.string.delete_account_msg));

            Button button = alertCustomdialog.findViewById(R.id.upgrade_button);
            button.setText(context.getString(R.string.continue_));
            // The dialog is created before the listeners are set so the continue and close
            // callbacks can dismiss this same instance.
            final AlertDialog alertDialog = alert.create();

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first so it is not left showing over this activity
                    // when the user comes back from the delete screen.
                    alertDialog.dismiss();
                    Intent itt = new Intent(context, DeleteAccountActivity.class);
                    context.startActivity(itt);
                }
            });

            ImageButton close_button = alertCustomdialog.findViewById(R.id.cross);
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // Tapping outside the dialog does not close it; the cross or continue button has to be
            // used.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the drawer item at index 8 each time the screen resumes. It also reruns the same
        // Utils news/email icon setup as onCreate, so changes made on other screens are picked up.
        nav_view.getMenu().getItem(8).setChecked(true);
        Utils.setNewsAlertAndEmail(this, nav_view,  drawer,(ImageView)findViewById(R.id.top_point_icon), (ImageView)findViewById(R.id.top_discover_icon));
    }

    @Override
    public void onButtonClicked(String text) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // All drawer navigation goes through Utils.navigationListener. Returning true tells
        // NavigationView to show the item as selected.
        Utils.navigationListener(this, menuItem, drawer);
        return true;
    }

    /**
     * Sets up the header balance area; tapping it opens ShopActivityNew. It also loads the
     * purchase and switch flags that onCreate needs. The count shows, in order of precedence, the
     * pro label with a badge, a symbol for unlimited points, or the summed balance. Both
     * subscription cases also reveal the manage-subscriptions card.
     */
    private void setDraxx(){
        LinearLayout draxx = findViewById(R.id.draxx_layout);
        draxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this,ShopActivityNew.class);
                startActivity(intent);
                Utils.logFirebaseEvent(SettingsActivity.this,"top_nav_tap","item","shop");
            }
        });

        SharedPreferences sharedPref = getSharedPreferences(getString(R.string.pref_name), 0);
        Long owl_count = sharedPref.getLong(getString(R.string.owl_shared_key), 0);
        Long daily_owl_count = sharedPref.getLong(getString(R.string.daily_owl_shared_key), 0);

        String skipWaterKey = getString(R.string.addon_skipwater_v2);
        has_skip_water = sharedPref.getBoolean(skipWaterKey, false);
        is_skip_water = sharedPref.getBoolean("IS_SKIP_WATER", false);

        String extendedRadiusKey = getString(R.string.addon_extended_radius);
        has_extended_radius = sharedPref.getBoolean(extendedRadiusKey, false);
        is_extended_radius = sharedPref.getBoolean("IS_EXTENDED_RADIUS", false);

        String activeKey = getString(R.string.pro_sub_active_shared_key);
        active = sharedPref.getBoolean(activeKey, false);
        String pinchRadiusKey = getString(R.string.pinch_radius_shared_key);
        // Unlike the other flags, pinch radius defaults to true when its key has never been
        // written.
        is_pinch_radius = sharedPref.getBoolean(pinchRadiusKey, true);
        TextView pointCount = findViewById(R.id.draxx_count);

        boolean sub_unlimited_points = sharedPref.getBoolean("SUB_UNLIMITED_POINTS", false);

        if (active) {
            pointCount.setText(getString(R.string.pro));
            ((ImageView)findViewById(R.id.draxx_button)).setImageResource(R.drawable.badge);
            setUpManageSubs();
        }
        else if(sub_unlimited_points){
            pointCount.setText("\u221E");
            pointCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 28);
            setUpManageSubs();
        }
        else {
            // The plain balance is the stored owl count plus the daily owl count. For example, 40
            // and 10 show as 50. Both default to 0 when unset.
            Long total_balance = owl_count + daily_owl_count;
            pointCount.setText(Long.toString(total_balance));
        }
    }

    /**
     * Called only from setDraxx, for the pro and unlimited-points cases. Tapping the card goes to
     * Utils.manageSubsPlaystore.
     */
    private void setUpManageSubs(){
        CardView manage_subs = findViewById(R.id.manage_subs_card);
        manage_subs.setVisibility(View.VISIBLE);
        manage_subs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.manageSubsPlaystore(SettingsActivity.this);
            }
        });
    }
}
