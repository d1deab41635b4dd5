/*
 * Lets the user pick a point category, shows its coin cost and description, and launches
 * GeneratingPointActivity with the chosen source, locations and radius. onCreate and onResume load
 * the coin balance, subscription flags and per-category cost map from shared preferences into
 * fields. onCreateView builds one of two tab sets depending on the type argument, and the tab
 * handlers rewrite point_type and req_coins. The generate button either opens an entropy-source
 * picker or goes straight to generatePoint, which checks network, coins and location, using
 * whatever point_type and req_coins the last tab tap left behind.
 */
package com.welmefen.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneratePointFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Selects the layout branch in onCreateView ("Blindspot" or anything else) and is forwarded
     * unchanged as the TYPE extra.
     */
    private String type;

    /**
     * Switch that persists IS_PRECISE_RADIUS; it is only wired up in the non-"Blindspot" branch
     * through setPreciseButton.
     */
    LabeledSwitch toggle_precise;

    /**
     * When either this or sub_unlimited_points is true, the coin-cost label is hidden and
     * generatePoint skips the balance check.
     */
    private Boolean active;
    private Boolean sub_unlimited_points;
    private Long total_coins;
    /**
     * Cost of the selected category as a numeric string taken from pointsHashMap; generatePoint
     * parses it with Integer.parseInt.
     */
    private String req_coins;
    /**
     * Capitalised category name ("Quantum", "Pseudo", "Attractor", "Void" or "Strongest"); its
     * lower-case form builds description resource names and analytics values.
     */
    private String point_type;


    Button quantum_button, pesudorandom_button,
            attractor_button, void_button, strongest_button;

    /**
     * Category cost map read from JSON, keyed by the lower-case category name, except Strongest,
     * which uses the key "power".
     */
    HashMap<String,String> pointsHashMap;
    private TextView req_coins_text;
    private TextView point_details_text;

    /**
     * Add-on flag that decides whether the precision switch is usable or greyed out and linked to
     * the store page.
     */
    private Boolean has_flower_power;
    ProgressBar stocks_loading;

    public GeneratePointFragment() {
        // Required empty public constructor
    }


    /**
     * Storing type in the arguments Bundle rather than a field lets the framework restore it when
     * it recreates the fragment with the empty constructor.
     */
    public static GeneratePointFragment newInstance(String type) {
        GeneratePointFragment fragment = new GeneratePointFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }

        // Balance and flags are read here once and again in onResume; onCreateView relies on
        // active and sub_unlimited_points already being set.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        Long quantum_coins = sharedPref.getLong(getString(R.string.owl_shared_key), 0);
        Long pro_sub_coins = sharedPref.getLong(getString(R.string.daily_owl_shared_key), 0);
        active = sharedPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        sub_unlimited_points = sharedPref.getBoolean("SUB_UNLIMITED_POINTS", false);
        has_flower_power = sharedPref.getBoolean(getString(R.string.addon_compound), false);

        // Spendable balance is the sum of both coin counters, e.g. 3 regular plus 5 daily coins
        // gives 8 to compare against req_coins.
        total_coins = quantum_coins + pro_sub_coins;


        SharedPreferences sharedPref3 = getActivity().getSharedPreferences(getString(R.string.coins_info_pref_name),Context.MODE_PRIVATE);
        // Reads the category cost map as JSON from a separate preferences file; Gson turns it into
        // pointsHashMap below.
        String points_json =sharedPref3.getString(getString(R.string.points_shared_key),"oopsDintWork");

        Gson gson = new Gson();
        java.lang.reflect.Type storedType = new TypeToken<HashMap<String,String>>() {}.getType();
        pointsHashMap = gson.fromJson(points_json, storedType);



    }

    @Override
    public void onResume() {
        // Repeats the preference reads from onCreate so balance and subscription changes made
        // while another screen was in front are seen before the next generate tap.
        super.onResume();
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        Long quantum_coins = sharedPref.getLong(getString(R.string.owl_shared_key), 0);
        Long pro_sub_coins = sharedPref.getLong(getString(R.string.daily_owl_shared_key), 0);
        active = sharedPref.getBoolean(getString(R.string.pro_sub_active_shared_key), false);
        sub_unlimited_points = sharedPref.getBoolean("SUB_UNLIMITED_POINTS", false);
        has_flower_power = sharedPref.getBoolean(getString(R.string.addon_compound), false);

        total_coins = quantum_coins + pro_sub_coins;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        // Both tab sets live in this one layout; the branch below hides or shows the parts for the
        // current type.
        view = inflater.inflate(R.layout.fragment_map, container, false);

        req_coins_text = view.findViewById(R.id.coins_req);
        point_details_text = view.findViewById(R.id.point_details);

        // Font loading failures are swallowed, so the two labels keep their default typeface.
        try{
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.poppins_light);
            req_coins_text.setTypeface(typeface);
            point_details_text.setTypeface(typeface);

        }catch(Exception ex) {
        }

        Button generate_button = view.findViewById(R.id.generate_button);

        generate_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preferred entropy source lives in its own preferences file; when nothing is
                // stored the default "rndo" is used and the picker dialog is skipped.
                SharedPreferences sharedPref = v.getContext().getSharedPreferences("ENTROPY_SOURCE_PREF", Context.MODE_PRIVATE);
                String last_used = sharedPref.getString("ENTROPY_SOURCE", "rndo");

                System.out.println("###########################3: entropy_source: " + last_used);

                // "ask_every_time" is a stored choice meaning the picker must be shown on every
                // tap rather than reusing a fixed source.
                if (last_used.equals("ask_every_time")){
                    entropySourceSelectorDialog(v.getContext());
                }else{
                    generatePoint(v.getContext(), last_used );
                }
            }
        });


        toggle_precise = (LabeledSwitch) view.findViewById(R.id.precision_switch);
        // "Blindspot" gets the two-tab Quantum/Pseudo set and hides the precision (compound)
        // section; every other type gets the three-tab anomaly set.
        if (type.equals("Blindspot")){
            view.findViewById(R.id.compound_mode_layout).setVisibility(View.GONE);
            // Quantum is the initial tab, so its cost and description are shown before any tap.
            point_type = "Quantum";

            req_coins = pointsHashMap.get("Quantum".toLowerCase());
            // Subscribers and unlimited-point users see no cost line at all.
            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                // Quantum uses the singular requires_coin string; the "__" placeholder is replaced
                // with the cost, e.g. "1" in place of "__".
                req_coins_text.setText(getString(R.string.requires_coin).replace("__", req_coins));
            }
            LinearLayout Anomalies_tab = (LinearLayout) view.findViewById(R.id.Anomalies_tab);
            Anomalies_tab.setVisibility(View.GONE);

            LinearLayout blind_spot_tabs = (LinearLayout) view.findViewById(R.id.blind_spot_tabs);
            blind_spot_tabs.setVisibility(View.VISIBLE);

            quantum_button = (Button) view.findViewById(R.id.quantum_button);
            quantum_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    blind_onClick(R.id.quantum_button);

                }
            });

            pesudorandom_button = (Button) view.findViewById(R.id.pesudorandom_button);
            pesudorandom_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    blind_onClick(R.id.pesudorandom_button);

                }
            });

        }else{
            // Precision controls are only configured for the anomaly tab set, since the Blindspot
            // branch hides that layout.
            setPreciseButton(view);

            // Strongest is the initial anomaly tab; its cost is stored under "power" rather than
            // its own lower-case name.
            point_type = "Strongest";

            req_coins = pointsHashMap.get("power");

            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                req_coins_text.setText(getString(R.string.requires_coins).replace("__", req_coins));
            }


            attractor_button = (Button) view.findViewById(R.id.attractor_button);
            attractor_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    anomaly_onClick(R.id.attractor_button);

                }
            });

            strongest_button = (Button) view.findViewById(R.id.strongest_button);
            strongest_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    anomaly_onClick(R.id.strongest_button);

                }
            });

            void_button = (Button) view.findViewById(R.id.void_button);
            void_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    anomaly_onClick(R.id.void_button);

                }
            });
        }

        // The description resource name is built from the category, e.g. "Strongest" becomes
        // "strongest_des", looked up by name through Utils.getStringIdentifier.
        point_details_text.setText(getActivity().getResources().getString(
                Utils.getStringIdentifier(getActivity(), point_type.toLowerCase() + "_des")));



        return view;
    }

    /**
     * Builds a dialog listing the entropy sources saved as JSON, lets the user pick one, checks
     * its maximum radius against the radius selected in MainActivity, optionally remembers the
     * choice, then calls generatePoint.
     */
    private void entropySourceSelectorDialog(Context context){
        View message_dialog = View.inflate(context, R.layout.flag_dialog, null);
        RadioGroup entropy_source_radio_group = message_dialog.findViewById(R.id.flag_radio_group);


        CheckBox dialog_checkbox = message_dialog.findViewById(R.id.flag_dialog_checkbox);

        TextView flag_message = message_dialog.findViewById(R.id.flag_message);
        flag_message.setText(getString(R.string.select_source));;

        // The checkbox starts checked, and the choice is only saved as the fixed source when the
        // user unchecks it, so a checked box keeps the picker appearing.
        dialog_checkbox.setChecked(true);
        dialog_checkbox.setVisibility(View.VISIBLE);

        SharedPreferences my_prefs = context.getSharedPreferences("ENTROPY_SOURCE_PREF",Context.MODE_PRIVATE);
        // Expected shape is an object with a "sources" array whose entries carry "source" and
        // optionally "max_radius"; an empty or malformed string makes JSONObject throw, and the
        // catch at the end only prints, so no dialog appears.
        String sources_json = my_prefs.getString("ENTROPY_SOURCES","");
        // The last picked source is passed to the radio setup as the preselected entry.
        String entropy_last = my_prefs.getString("ENTROPY_LAST","rndo");


        try {

            JSONObject json_obj = new JSONObject(sources_json);

            JSONArray entropy_sources_json = json_obj.getJSONArray("sources");


            Utils.setUpSourcesRadio(context, entropy_sources_json,entropy_last,  entropy_source_radio_group, false);

            AlertDialog.Builder entropy_alert = new AlertDialog.Builder(context);
            entropy_alert.setTitle(context.getString(R.string.entropy_source))
                    .setView(message_dialog)
                    .setPositiveButton(context.getString(R.string.generate), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // RadioGroup reports -1 when no button is checked, so the dialog shows
                            // a hint instead of generating.
                            if (entropy_source_radio_group.getCheckedRadioButtonId() == -1){
                                Toast.makeText(context, context.getString(R.string.select_source), Toast.LENGTH_SHORT).show();

                            }else{
                                try{
                                    // The checked button id is used directly as an index into the
                                    // sources array, so radio ids must match array positions.
                                    int radio_selected = entropy_source_radio_group.getCheckedRadioButtonId();
                                    // Fallback maximum radius in metres (the km text below divides
                                    // it by 1000), kept when the entry has no readable
                                    // "max_radius".
                                    double max_radius = 29000.0;
                                    try {
                                        max_radius = entropy_sources_json.getJSONObject(radio_selected).getInt("max_radius");
                                    }catch (Exception ignored){}

                                    SharedPreferences shared = context.getSharedPreferences("ENTROPY_SOURCE_PREF",Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = shared.edit();
                                    // The picked source is remembered as last-used before the
                                    // radius check, so even a rejected pick is preselected next
                                    // time.
                                    editor.putString("ENTROPY_LAST", entropy_sources_json.getJSONObject(radio_selected).getString("source"));
                                    editor.apply();


                                    // The raw limit is passed through Utils.getMaxRadiusPrecise
                                    // before being compared with the map radius.
                                    max_radius = Utils.getMaxRadiusPrecise(context, max_radius);
                                    // A source whose limit is below the selected radius is refused
                                    // with a message and no point is generated.
                                    if (max_radius < ((MainActivity)getActivity()).getRadiusSelected()){
                                        // Both units are formatted to two decimals with the
                                        // default locale, e.g. a 29000 limit shows "29.00" km
                                        // alongside the miles from Utils.getMiles.
                                        String miles = String.format("%.2f", Utils.getMiles(max_radius));
                                        String kms = String.format("%.2f",max_radius/1000.0);

                                        // "__MAX_RADIUS__" in the string resource is replaced by
                                        // the combined km and miles text.
                                        Toast.makeText(context, context.getString(R.string.max_radius_exceded).replace("__MAX_RADIUS__", kms + "Km/"+ miles+"miles"), Toast.LENGTH_LONG).show();
                                    }else{
                                        // Unchecking "ask again" stores this source and its limit
                                        // as the fixed choice, so the generate button bypasses the
                                        // dialog next time.
                                        if (!dialog_checkbox.isChecked()){
                                            SharedPreferences source_prefs = context.getSharedPreferences("ENTROPY_SOURCE_PREF",Context.MODE_PRIVATE);
                                            editor = source_prefs.edit();
                                            editor.putString("ENTROPY_SOURCE", entropy_sources_json.getJSONObject(radio_selected).getString("source"));
                                            // As with the read above, a source without
                                            // "max_radius" gets the 29000 fallback.
                                            editor.putInt("ENTROPY_SOURCE_MAX", entropy_sources_json.getJSONObject(radio_selected).optInt("max_radius", 29000));
                                            editor.apply();
                                        }
                                        // Generation runs with the picked source even when it was
                                        // not saved as the fixed choice.
                                        generatePoint(context, entropy_sources_json.getJSONObject(radio_selected).getString("source"));
                                    }

                                }catch (Exception _e){
                                    // Any JSON lookup failure or a failed cast of the host
                                    // activity ends here with a generic error toast.
                                    Toast.makeText(context, context.getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
                                }



                            }

                        }
                    })
                    .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            // JSON errors while building the dialog are only printed; the user gets no feedback.
            System.out.println("############### entropy json error: "+ e.toString());
        }

    }


    /**
     * With the add-on, the switch mirrors and writes IS_PRECISE_RADIUS and notifies MainActivity;
     * without it, the section is greyed out and tapping it opens the add-on product page.
     */
    private void setPreciseButton(View view) {
        if (has_flower_power) {

            SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
            Boolean is_precise = sharedPref.getBoolean("IS_PRECISE_RADIUS", false);


            // The stored state is applied before the listener is attached, so restoring it cannot
            // trigger a save or radius check.
            toggle_precise.setOn(is_precise);

            toggle_precise.setOnToggledListener(new OnToggledListener() {
                @Override
                public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                    // Each toggle saves the new state, lets MainActivity re-check its radius limit
                    // for that mode, and logs an analytics event.
                    SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("IS_PRECISE_RADIUS", isOn);
                    editor.apply();

                    ((MainActivity)getActivity()).checkMaxRadius(isOn);

                    Utils.logFirebaseEventBool(getContext(), "flower_power_switch", "item", isOn );

                }
            });

            // The info label opens a bottom sheet whose content key "precision_info" tells
            // TextBottomFragment what to display.
            TextView precision_info = view.findViewById(R.id.precision_info);
            precision_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextBottomFragment myBottomSheetDialog = new TextBottomFragment();
                    Bundle args = new Bundle();
                    args.putString("CONTENT", "precision_info");
                    myBottomSheetDialog.setArguments(args);
                    myBottomSheetDialog.show(getActivity().getSupportFragmentManager(), "Precision Info");
                }
            });

        } else {
            // Disabled state: the switch cannot be toggled and all parts of the section use the
            // grey palette.
            toggle_precise.setEnabled(false);
            toggle_precise.setColorOff(getResources().getColor(R.color.unselected_gray_old_lighter));
            toggle_precise.setColorDisabled(getResources().getColor(R.color.unselected_gray_old));

            TextView precision_headings = view.findViewById(R.id.precision_headings);
            precision_headings.setTextColor(getResources().getColor(R.color.unselected_gray_old));

            TextView precision_info = view.findViewById(R.id.precision_info);
            precision_info.setTextColor(getResources().getColor(R.color.unselected_gray_old));

            // A missing or non-tintable icon is tolerated so the rest of the disabled styling
            // still applies.
            try{
                ImageView precision_icon = view.findViewById(R.id.precision_icon);
                precision_icon.setColorFilter(getResources().getColor(R.color.unselected_gray_old));
            }catch (Exception ex){}

            LinearLayout compound_mode_layout= view.findViewById(R.id.compound_mode_layout);
            // The whole compound section becomes a shortcut to buy the add-on, identified by the
            // "addon_compound" item key.
            compound_mode_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent upgrade_intent = new Intent(getContext(), ViewProductActivity.class);
                    upgrade_intent.putExtra("OPEN_ITEM", "addon_compound");
                    startActivity(upgrade_intent);
                }
            });
        }

    }


    /**
     * True only when there is an active network and it reports connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Replaces the host activity with the connection error screen and finishes it, so back
     * navigation does not return here.
     */
    private void networkError() {
        Intent error_page = new Intent(getActivity(), ErrorsActivity.class);
        error_page.putExtra("ERROR_TYPE", getString(R.string.error_connection));
        startActivity(error_page);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        getActivity().finish();
    }

    /**
     * Hides the loading indicator, then sends the user to the error screen if offline, or shows a
     * generic toast if online.
     */
    private void handleError(){
        stocks_loading.setVisibility(View.GONE);
        if (!(isNetworkAvailable())) {
            networkError();
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.unexpected_error), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Anomaly tab handler; sets category and cost for the tapped button, restyles the three
     * buttons, logs the tap and updates the description.
     */
    public void anomaly_onClick(int button_id) {

        // Counts tab switches since the last generation; generatePoint sends the count with its
        // event and resets it to zero.
        MainActivity.changed_count += 1;

        if (button_id == R.id.attractor_button) {
            point_type = "Attractor";
            req_coins = pointsHashMap.get("Attractor".toLowerCase());
            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                req_coins_text.setText(getString(R.string.requires_coins).replace("__", req_coins));
            }
            setSelected(attractor_button, void_button, strongest_button);
        } else if (button_id == R.id.strongest_button) {
            point_type = "Strongest";
            // Strongest reads its cost from the "power" key, matching the initial setup in
            // onCreateView.
            req_coins = pointsHashMap.get("power");;
            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                req_coins_text.setText(getString(R.string.requires_coins).replace("__", req_coins));
            }
            setSelected(strongest_button, void_button, attractor_button);
        } else if (button_id == R.id.void_button) {
            point_type = "Void";
            req_coins = pointsHashMap.get("Void".toLowerCase());
            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                req_coins_text.setText(getString(R.string.requires_coins).replace("__", req_coins));
            }
            setSelected(void_button, attractor_button, strongest_button);
        }

        // Analytics reports Strongest as "power" so it matches the cost key; other categories use
        // their lower-case name.
        if (point_type.equals("Strongest")){
            Utils.logFirebaseEvent(getContext(), "point_type_tap", "item", "power" );
        }else{
            Utils.logFirebaseEvent(getContext(), "point_type_tap", "item", point_type.toLowerCase(Locale.ROOT) );
        }

        point_details_text.setText(getActivity().getResources().getString(
                Utils.getStringIdentifier(getActivity(), point_type.toLowerCase() + "_des")));
    }

    /**
     * Blindspot tab handler; same flow as anomaly_onClick but with two buttons and the
     * Quantum/Pseudo categories.
     */
    public void blind_onClick(int button_id) {
        MainActivity.changed_count += 1;

        if (button_id == R.id.pesudorandom_button) {
            point_type = "Pseudo";

            req_coins = pointsHashMap.get("Pseudo".toLowerCase());

            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                // Pseudo uses the plural string while Quantum uses the singular one below.
                req_coins_text.setText(getString(R.string.requires_coins).replace("__", req_coins));
            }
            setSelected(pesudorandom_button, quantum_button);

        } else if (button_id == R.id.quantum_button) {
            point_type = "Quantum";

            req_coins = pointsHashMap.get("Quantum".toLowerCase());

            if (active || sub_unlimited_points) {
                req_coins_text.setVisibility(View.GONE);
            }else{
                req_coins_text.setText(getString(R.string.requires_coin).replace("__", req_coins));
            }
            setSelected(quantum_button, pesudorandom_button);

        }
        Utils.logFirebaseEvent(getContext(), "point_type_tap", "item", point_type.toLowerCase(Locale.ROOT) );

        point_details_text.setText(getActivity().getResources().getString(
                Utils.getStringIdentifier(getActivity(), point_type.toLowerCase() + "_des")));
    }


    /**
     * Marks one button as selected with white bold text and resets the other two to the theme's
     * grey normal text.
     */
    private void setSelected(Button selected_button, Button other_button, Button other_button2) {
        int gray_text = Utils.getThemeColor(R.attr.unselected_gray, getContext());

        selected_button.setTextColor(Color.WHITE);
        other_button.setTextColor(gray_text);
        other_button2.setTextColor(gray_text);
        // Typeface changes are guarded so a failure leaves the colour changes already applied.
        try {
            selected_button.setTypeface(null, Typeface.BOLD);
            other_button.setTypeface(null, Typeface.NORMAL);
            other_button2.setTypeface(null, Typeface.NORMAL);
        } catch (Exception ex) {
        }
    }
    /**
     * Two-button variant used by the Blindspot tabs, with the same styling rules.
     */
    private void setSelected(Button selected_button, Button other_button) {
        int gray_text = Utils.getThemeColor(R.attr.unselected_gray, getContext() );

        selected_button.setTextColor(Color.WHITE);
        other_button.setTextColor(gray_text);
        try {
            selected_button.setTypeface(null, Typeface.BOLD);
            other_button.setTypeface(null, Typeface.NORMAL);

        } catch (Exception ex) {

        }
    }

    /**
     * Requires a connection first; then either blocks on too few coins or, given a known location,
     * starts GeneratingPointActivity with the current category, source, both locations and the
     * selected radius.
     */
    public void generatePoint(Context context, String entropy_source){
        if (isNetworkAvailable()) {

            // Only non-subscribers are checked, e.g. a balance of 8 against req_coins "10" is
            // blocked, while an active subscription or unlimited flag skips the check regardless
            // of balance.
            if ((total_coins < Integer.parseInt(req_coins)) && (!active) && !(sub_unlimited_points)) {

                // If the daily coin claim has not been taken yet, the dialog offers the claim and
                // records that the claim offer was seen; otherwise it points to the coin offers.
                if (!Utils.checkIfAlreadyBought(getContext(),"daily_coins_claim")) {
                    try {
                        Utils.showDialogButtonShop(getActivity(), getString(R.string.run_out_of_tokens), getString(R.string.claim_tokens_msg), getString(R.string.claim), "daily_coins_claim", false);
                        SharedPreferences my_prefs = getActivity().getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = my_prefs.edit();
                        editor.putBoolean(getString(R.string.has_seen_claim_shared), true);
                        editor.apply();
                    } catch (Exception e) {
                    }

                } else {
                    Utils.showDialogButtonShop(getActivity(), getString(R.string.not_enough_coins), getString(R.string.dont_worry_coins_message), getString(R.string.view_coins_offers), "daily_coins_claim", false);
                }

            } else {
                Location currentLocation = ((MainActivity)getActivity()).getCurrentLocation();


                // The map location from MainActivity is required; without it the user is told to
                // check location and nothing starts.
                if (currentLocation == null){
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.make_sure_location), Toast.LENGTH_SHORT).show();
                    return;
                }



                if (point_type.equals("Strongest")) {
                    Utils.logFirebaseEvent(getContext(), "point_generate_tap", "item", "power", "changed", MainActivity.changed_count);
                }else{
                    Utils.logFirebaseEvent(getContext(), "point_generate_tap", "item", point_type.toLowerCase(Locale.ROOT), "changed", MainActivity.changed_count);
                }
                // The tab-switch counter restarts after each successful generate so the next event
                // counts only new changes.
                MainActivity.changed_count = 0;

                // Two locations are sent: the map location read above and the device's own
                // location, both taken from MainActivity.
                Location myCurrentLocation = ((MainActivity)getActivity()).getMyCurrentLocation();
                double radiusSelected = ((MainActivity)getActivity()).getRadiusSelected();

                // These extra keys are the contract GeneratingPointActivity reads; the radius is
                // passed as a double in the same units MainActivity reports.
                Intent geneate_point_intent = new Intent(context, GeneratingPointActivity.class);
                geneate_point_intent.putExtra("TYPE", type);
                geneate_point_intent.putExtra("SOURCE", entropy_source);
                geneate_point_intent.putExtra("CURRENT_LAT", currentLocation.getLatitude());
                geneate_point_intent.putExtra("CURRENT_LONG", currentLocation.getLongitude());
                geneate_point_intent.putExtra("MY_CURRENT_LAT", myCurrentLocation.getLatitude());
                geneate_point_intent.putExtra("MY_CURRENT_LONG", myCurrentLocation.getLongitude());
                geneate_point_intent.putExtra("POINT_TYPE", point_type);
                geneate_point_intent.putExtra("RADIUS", radiusSelected);
                startActivity(geneate_point_intent);
            }
        }else{
            // Offline path: a dialog offers Back to close or Retry, which re-runs generatePoint
            // with the same context and source once a connection is found, otherwise shows a
            // toast.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.no_connection)) ;
            builder.setMessage(getString(R.string.require_connection)) ;

            builder.setPositiveButton(getString(R.string.back),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(getString(R.string.retry),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,int id) {
                    if (isNetworkAvailable()) {
                        dialog.dismiss();
                        generatePoint(context, entropy_source);
                    }else{
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_connection_found), Toast.LENGTH_SHORT).show();
                    }

                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }

}
