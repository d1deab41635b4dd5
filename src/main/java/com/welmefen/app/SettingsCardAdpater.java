/*
 * Builds the settings list as cards, each pairing a heading with an icon, and turns a tap on a
 * card into one of four actions chosen by its position: a language picker, a theme picker, a
 * profile screen and a distance-unit picker. The language, theme and unit choices are stored in
 * SharedPreferences and applied by starting MainActivity anew and finishing the current activity.
 * The dialog fields and the two selection indexes are shared between a dialog's item listener,
 * which records the tapped row, and its button listener, which reads that row when the choice is
 * confirmed.
 */
package com.welmefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

class SettingsCardAdpater extends RecyclerView.Adapter<SettingsCardAdpater.ViewHolder> {

    private int[] icons;
    private String[] headings;
    /**
     * Kept so the confirm handlers can dismiss their own dialog; alertDialog3 is also dismissed
     * inside setTheme, so setTheme must only run once the theme dialog exists.
     */
    private AlertDialog alertDialog2;
    private AlertDialog alertDialog3;
    /**
     * Parallel lists rebuilt on each opening of the theme dialog: display names and the theme ids
     * stored in THEME_PREF, matched by index.
     */
    List<String> themes;
    List<String> themes_ids;
    /**
     * Row index into language_codes last picked in the language dialog; reset to the stored
     * language each time the dialog opens.
     */
    int selected_language_number = 1;
    /**
     * Row index into themes_ids last picked in the theme dialog, read by its Set button.
     */
    int current_theme_index = 0;
    /**
     * Order matches the display names in showLanguageAlertDialog row for row; the two pt- entries
     * carry a region and are split into language and country before use.
     */
    final String[] language_codes = {"de", "en", "es", "fr", "in", "it", "ko", "nl", "pl", "pt-rPT", "pt-rBR", "ru", "tr"};

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CardView cardView;

        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    /**
     * headings decides the number of cards, so icons must hold at least as many entries.
     */
    public SettingsCardAdpater(String[] headings,int[] icons) { //constructor mein do parameters hai , one array for heading and another for images
        this.headings = headings;
        this.icons = icons;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView cv = (CardView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_card, parent, false);
        return new ViewHolder(cv);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        CardView cardView = holder.cardView;
        TextView textView = (TextView) cardView.findViewById(R.id.settings_headings);
        ImageView imageView = (ImageView) cardView.findViewById(R.id.settings_icon);
        textView.setText(headings[position]);
        imageView.setImageResource(icons[position]);

        // Position 0 opens the language picker, 1 the themes, 2 the profile and 3 the unit picker;
        // any other card only logs an event with an empty type.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The card must sit inside an AppCompatActivity, since its context is cast for the
                // unit dialog and the preference lookups.
                AppCompatActivity current_activity = (AppCompatActivity) v.getContext();
                String type = "";
                if (position == 0) {
                    type = "language";
                    showLanguageAlertDialog(v); //for language

                } else if (position == 1) {
                    type = "themes";
                    showThemesAlertDialog(v); //for themes
                } else if (position == 3) {
                    type = "units";
                    showUnitTypeSelectorDialog(current_activity);
                } else if (position == 2) {
                    type = "profile";

                    // The profile card acts only when the discovery access flag is true; otherwise
                    // a stay-tuned dialog is shown.
                    Boolean access = (current_activity.getSharedPreferences(current_activity.getString(R.string.pref_name),Context.MODE_PRIVATE).getBoolean(current_activity.getString(R.string.discovery_access_shared_key), false));
                    if (access) {
                        SharedPreferences hasura_pref = current_activity.
                                getSharedPreferences(current_activity.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE);
                        String uid = hasura_pref.getString(current_activity.getString(R.string.hasura_uid_shared_key),"");
                        // NOT_CREATED sends the user to Utils.CreateSocailProfileDialog instead of
                        // ViewProfileActivity; any other value, including the empty default, opens
                        // ViewProfileActivity.
                        if (uid.equals("NOT_CREATED")) {
                            Utils.CreateSocailProfileDialog(current_activity);
                        } else {
                            Intent profileActivity = new Intent(current_activity, ViewProfileActivity.class);
                            current_activity.startActivity(profileActivity);
                        }
                    } else {
                        Utils.stayTunedDiscoveryDialog(current_activity);
                    }
                }
                Utils.logFirebaseEvent(current_activity, "setting_tap", "item", type);
            }
        });

    }

    @Override
    public int getItemCount() {
        return headings.length;
    }

    public void showLanguageAlertDialog(View v) {

        String[] list = {"Deutsch", "English", "Español", "Français", "Indonesian", "Italiano", "한국어", "Nederlands", "Polskie", "Português (Portugal)",
                "Português (Brazilian)", "P\u0443\u0441\u0441\u043a\u0438\u0439", "Türkçe"};

        // The stored code is turned into the row to preselect; for example "en" gives row 1, while
        // an unknown code gives row 0.
        int language = isLanguagePresent(v.getContext().getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).getString("LANGUAGE_SELECTED", "en"));
        selected_language_number = language;
        AlertDialog.Builder builder2 = new AlertDialog.Builder(v.getContext());
        builder2.setTitle(v.getResources().getString(R.string.language));
        // Tapping a row only records it; nothing is saved until the continue button is pressed.
        builder2.setSingleChoiceItems(list, language, new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                selected_language_number = which;
            }
        });

        builder2.setPositiveButton(v.getResources().getString(R.string.continue_), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If no row was tapped, the row preselected from the stored code is used.
                String language_selected = language_codes[selected_language_number];
                // Portuguese variants need a language plus region locale, so they take the
                // three-argument setLocale; all other codes go straight to the two-argument form.
                if (language_selected.equals("pt-rPT")) {
                    setLocale((Activity)v.getContext(), "pt", "PT");
                } else if (language_selected.equals("pt-rBR")) {
                    setLocale((Activity)v.getContext(), "PT", "BR");
                } else {
                    setLocale((Activity)v.getContext(), language_codes[selected_language_number]);
                }
                // The full code, including the pt-r form, is what gets stored, so
                // isLanguagePresent can match it the next time the dialog opens.
                SharedPreferences prefs = v.getContext().getSharedPreferences("LANGUAGE_SELECTED_PREF",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                editor.putBoolean("IS_LANGUAGE_SELECTED",true);
                editor.putString("LANGUAGE_SELECTED",language_codes[selected_language_number]);
                editor.apply();
                Utils.logFirebaseEvent(v.getContext(), "language_select", "item", language_selected.toLowerCase(Locale.ROOT));
                alertDialog2.dismiss();
                // MainActivity is started afresh and this activity finished so its screens are
                // created after the locale change.
                v.getContext().startActivity(new Intent(v.getContext(),MainActivity.class));
                ((Activity)v.getContext()).finish();
            }
        });

        alertDialog2 = builder2.create();
        alertDialog2.show();

    }
    /**
     * Linear search of language_codes; returns 0 both for the first code and for a code not in the
     * list, so the two cases look the same to the caller.
     */
    int isLanguagePresent(String lang) {

        for (int i = 0; i < language_codes.length; i++) {

            if (language_codes[i].equals(lang)) {
                return i;
            }
        }
        return 0;
    }

    int isPresent(String[] arr, String item) {

        for (int i = 0; i < arr.length; i++) {

            if (arr[i].equals(item)) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Sets the process-wide default locale and pushes a copy of the current configuration with
     * that locale into the context's resources, so strings loaded afterwards come from the
     * matching translation.
     */
    private static void setLocale(Context context, String language) {
        Locale myLocale = new Locale(language);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(myLocale);
        config.setLocale(myLocale);
        context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());
    }

    private static void setLocale(Context context, String language, String region) {
        Locale myLocale = new Locale(language, region);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(myLocale);
        config.setLocale(myLocale);
        context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());

    }

    private void showUnitTypeSelectorDialog(final AppCompatActivity activity) {
        String[] list = new String[2];
        list[0] = activity.getString(R.string.kilometers);
        list[1] = activity.getString(R.string.miles);

        // The stored unit is 0 for the first entry, kilometers, and 1 for miles, and defaults to
        // kilometers.
        int unit = activity.getSharedPreferences("UNIT_PREF",Context.MODE_PRIVATE).getInt("UNIT",0);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.set_distance_unit));

        // There is no confirm button: tapping a row saves it at once and restarts MainActivity so
        // the new unit is shown.
        builder.setSingleChoiceItems(list, unit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                save_unit_pref(which, activity);
                dialog.dismiss();
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    public void showThemesAlertDialog(View v) {
        Resources res = v.getResources();
        // Both lists are created anew on each opening so the optional theme is not appended twice.
        themes = new ArrayList<>();

        themes_ids = new ArrayList<>();
        String[] themes_names = {
                res.getString(R.string.default_),
                res.getString(R.string.pro_camel_case),
                res.getString(R.string.theme_meditative_name),
                res.getString(R.string.retro),
        };
        themes.addAll(Arrays.asList(themes_names));

        String[] themes_ids_array = {
                "AppTheme",
                "DarkAppTheme",
                "MeditativeAppTheme",
                "RetroAppTheme",

        };
        themes_ids.addAll(Arrays.asList(themes_ids_array));
        String current_theme = v.getContext().getSharedPreferences("THEME_PREF",Context.MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");
        SharedPreferences purchase_pref = v.getContext().getSharedPreferences(v.getContext().getString(R.string.pref_name), Context.MODE_PRIVATE);
        Boolean active = purchase_pref.getBoolean(v.getContext().getString(R.string.pro_sub_active_shared_key), false);
        Boolean has_retro_theme = purchase_pref.getBoolean(v.getContext().getString(R.string.theme_retro), false);
        Boolean has_meditative_theme = purchase_pref.getBoolean(v.getContext().getString(R.string.theme_meditative), false);
        Boolean has_inside_job_theme =  purchase_pref.getBoolean("HAS_INSIDE_JOB_THEME", false);
        Boolean has_free_inside_job_theme =  purchase_pref.getBoolean("FREE_INSIDE_JOB_THEME", false);
        // The extra theme is offered only when either flag is set, and is then appended after the
        // four built-in ones at index 4.
        if (has_free_inside_job_theme | has_inside_job_theme) {
            themes.add(res.getString(R.string.inside_job));
            themes_ids.add("InsideJobTheme");
        }
        // A stored theme missing from the list, such as InsideJobTheme after both its flags were
        // cleared, falls back to row 0, the default theme.
        current_theme_index = themes_ids.indexOf(current_theme);
        if (current_theme_index == -1) {
            current_theme_index = 0;
        }

        AlertDialog.Builder builder3 = new AlertDialog.Builder(v.getContext());
        builder3.setTitle(v.getResources().getString(R.string.themes));
        builder3.setSingleChoiceItems(themes.toArray(new String[themes.size()]), current_theme_index, new AlertDialog.OnClickListener() {
            // The parameter hides the field of the same name, so the outer instance is named to
            // store the tapped row.
            public void onClick(DialogInterface dialog, int current_theme_index) {
                SettingsCardAdpater.this.current_theme_index = current_theme_index;
            }
        });

        builder3.setPositiveButton(v.getResources().getString(R.string.set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selected_theme = themes_ids.get(current_theme_index);
                int code = -1;
                String theme_selected = "";
                // Ids map to codes 0 to 4; every id that can be in themes_ids has a case, so code
                // stays -1 only for an unknown id, and then nothing is applied and an empty name
                // is logged.
                switch (selected_theme) {
                    case "AppTheme":
                        code = 0;
                        break;
                    case "InsideJobTheme":
                        code = 1;
                        break;
                    case "MeditativeAppTheme":
                        code = 2;
                        break;
                    case "DarkAppTheme":
                        code = 3;
                        break;
                    case "RetroAppTheme":
                        code = 4;
                        break;
                }

                // The purchase-gated themes check their flag; when it is false a toast is shown
                // and setTheme is skipped, but the analytics name is still set and logged.
                switch (code) {
                    case 0:
                        setTheme(v, "AppTheme");
                        theme_selected = "default";
                        break;
                    case 1:
                        setTheme(v, "InsideJobTheme");
                        theme_selected = "cognito";
                        break;
                    case 2:
                        if (has_meditative_theme) {
                            setTheme(v, "MeditativeAppTheme");
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_skip_water), Toast.LENGTH_LONG).show();
                        }
                        theme_selected = "meditative";
                        break;
                    case 3:
                        if (active) {
                            setTheme(v, "DarkAppTheme");
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_themes), Toast.LENGTH_LONG).show();
                        }
                        theme_selected = "pro";
                        break;
                    case 4:
                        if (has_retro_theme) {
                            setTheme(v,"RetroAppTheme");
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_skip_water), Toast.LENGTH_LONG).show();
                        }
                        theme_selected = "retro";
                        break;

                }


                Utils.logFirebaseEvent(v.getContext(), "theme_select", "item", theme_selected);
            }
        });
        alertDialog3 = builder3.create();
        alertDialog3.show();
    }

    /***stores the unit of distance ie Km and Miles*/
    private void save_unit_pref(int unit, final AppCompatActivity activity) {

        SharedPreferences prefs = activity.getSharedPreferences("UNIT_PREF",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("UNIT",unit);
        editor.apply();
    }

    /**
     * The id is stored before MainActivity is started again and this activity finished; v's
     * context must be an Activity for the finish cast to work.
     */
    private void setTheme(View v, String theme_id) {
        SharedPreferences prefs = v.getContext().getSharedPreferences("THEME_PREF",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CURRENT_THEME",theme_id);
        editor.apply();
        alertDialog3.dismiss();
        v.getContext().startActivity(new Intent(v.getContext(),MainActivity.class));
        ((Activity)v.getContext()).finish();
    }
}
