/*
 * Shows a list of settings cards built from parallel heading and icon arrays, and sends each tap
 * by card position to a language, theme or unit dialog, or to a profile or entropy-source screen.
 * The language, theme and unit choices are written to SharedPreferences, after which MainActivity
 * is started again and the current activity finished so the new choice is read on the way back in.
 * Dialog fields keep the shown dialog so a button handler can dismiss it. Selection-index fields
 * carry the user's choice from the list taps to the confirm button.
 */
package com.welmefen.app.adapter;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.EditProfileActivity;
import com.welmefen.app.EntropySourceActivity;
import com.welmefen.app.MainActivity;
import com.welmefen.app.R;
import com.welmefen.app.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The item count comes from headings alone, so icons must hold at least as many entries as
 * headings or binding throws ArrayIndexOutOfBoundsException.
 */
public class SettingsCardAdpater extends RecyclerView.Adapter<SettingsCardAdpater.ViewHolder> {
    private int[] icons;
    private String[] headings;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private CardView cardView;

        public ViewHolder(CardView v){
            super(v);
            cardView = v;
        }
    }

    /**
     * Both arrays are kept by reference, not copied, so changing them outside the adapter changes
     * what later binds show.
     */
    public SettingsCardAdpater(String[] headings, int[] icons){
        this.headings = headings;
        this.icons = icons;
    }

    @NonNull
    @Override
    public SettingsCardAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of the settings_card layout must be a CardView, or this cast throws
        // ClassCastException.
        CardView cv = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_card, parent, false);
        return new ViewHolder(cv);
    }

    @Override
    public void onBindViewHolder(@NonNull SettingsCardAdpater.ViewHolder holder, int position) {
        CardView cardView = holder.cardView;
        TextView textView = (TextView)cardView.findViewById(R.id.settings_headings);
        ImageView imageView = (ImageView)cardView.findViewById(R.id.settings_icon);
        // The heading and icon for a card share the same index in the two arrays.
        textView.setText(headings[position]);
        imageView.setImageResource(icons[position]);

        // The listener keeps the position from this bind, and the switch below relies on fixed
        // positions 0 to 4, so the headings must be passed in that order. Any other position
        // matches no case and logs an empty action.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the list to be hosted directly in an AppCompatActivity, not in
                // a wrapped context.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                String action = "";
                switch (position) {
                    case 0:
                        action = "language";
                        showLanguageAlertDialog(v);
                        break;
                    case 1:
                        action = "themes";
                        showThemesAlertDialog(v);
                        break;
                    case 2:
                        action = "profile";
                        final SharedPreferences pref = activity.getSharedPreferences(activity.getString(R.string.pref_name), Context.MODE_PRIVATE);
                        // A missing uid reads as an empty string, which is not "NOT_CREATED", so
                        // such a user is sent to EditProfileActivity when discovery access is on.
                        String username = activity.getSharedPreferences(activity.getString(R.string.hasura_pref_name), Context.MODE_PRIVATE).getString(activity.getString(R.string.hasura_uid_shared_key), "");
                        Boolean discovery_access = pref.getBoolean(activity.getString(R.string.discovery_access_shared_key), false);
                        if (discovery_access){
                             if (username.equals("NOT_CREATED")){
                                 Utils.CreateSocailProfileDialog(activity);
                            }
                            else{
                                activity.startActivity(new Intent(activity, EditProfileActivity.class));
                            }
                        } else{
                            Utils.stayTunedDiscoveryDialog(activity);
                        }
                        break;

                    case 3:
                        action = "units";
                        showUnitTypeSelectorDialog(activity);
                        break;

                    case 4:
                        action = "entropy_source";
                        activity.startActivity(new Intent(activity, EntropySourceActivity.class));
                        break;
                }
                // The event is logged as soon as a dialog is opened, before the user makes any
                // choice in it.
                Utils.logFirebaseEvent(activity, "setting_tap", "item", action);
            }
        });

    }

    @Override
    public int getItemCount() {
        return headings.length;
    }

    /**
     * Shared between the list-item listener and the Continue button, and reset to the saved
     * language each time the dialog opens.
     */
    int selected_language_number = 1;
    private AlertDialog alertDialog2;
    public void showLanguageAlertDialog(View v) {
        // Must line up index for index with language_codes; both hold 13 entries, so entry 10 here
        // is the label for "pt-rBR".
        String [] language_names = {"Deutsch", "English", "Español", "Français", "Indonesian", "Italiano", "한국어", "Nederlands", "Polskie", "Português (Portugal)", "Português (Brazilian)", "Pусский", "Türkçe"};

        // The stored code defaults to "en", which is index 1. A code not found in language_codes
        // makes isLanguagePresent return 0, so the first entry is preselected.
        int current_language_index = isLanguagePresent(v.getContext().getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).getString("LANGUAGE_SELECTED", "en"));
        selected_language_number = current_language_index;

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle(v.getResources().getString(R.string.language));

        // Tapping an item only records its index; nothing is saved until Continue is pressed.
        builder.setSingleChoiceItems(language_names, current_language_index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selected_language_number = which;
            }
        });

        builder.setPositiveButton(v.getResources().getString(R.string.continue_), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The two Portuguese entries are stored in "xx-rYY" form and split here into a
                // language and a country. All other codes are passed as a plain language.
                String selected_lang_code = language_codes[selected_language_number];
                if (selected_lang_code.equals("pt-rPT")) {
                    setLocale((Activity)v.getContext(), "pt", "PT");
                } else if (selected_lang_code.equals("pt-rBR")) {
                    setLocale((Activity)v.getContext(), "PT", "BR");
                } else {
                    setLocale((Activity)v.getContext(), language_codes[selected_language_number]);
                }

                SharedPreferences.Editor editor = v.getContext().getSharedPreferences("LANGUAGE_SELECTED_PREF", Context.MODE_PRIVATE).edit();
                editor.putBoolean("IS_LANGUAGE_SELECTED", true);
                // The raw array entry, such as "pt-rBR", is stored, so isLanguagePresent finds it
                // again the next time the dialog opens.
                editor.putString("LANGUAGE_SELECTED", language_codes[selected_language_number]);
                editor.apply();
                Utils.logFirebaseEvent(v.getContext(), "language_select", "item", selected_lang_code.toLowerCase(Locale.ROOT));
                // The dialog is dismissed before MainActivity is started and this activity
                // finished, so the dialog does not outlive the activity that owns it.
                alertDialog2.dismiss();
                v.getContext().startActivity(new Intent(v.getContext(), MainActivity.class));
                ((Activity) v.getContext()).finish();

            }
        });

        alertDialog2 = builder.create();
        alertDialog2.show();
    }
    /**
     * An instance field, so it is already set when the dialog's button handler reads it, even
     * though it is declared after the method.
     */
    final String[] language_codes = {"de", "en", "es", "fr", "in", "it", "ko", "nl", "pl", "pt-rPT", "pt-rBR", "ru", "tr"};

    /**
     * Linear search that returns the first matching index. For example, "tr" gives 12. Any miss,
     * including null-free unknown codes, returns 0.
     */
    int isLanguagePresent(String language){
        for (int i = 0; i < language_codes.length; i++) {
            if (language_codes[i].equals(language)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first equal element, or 0 when none matches, so a result of 0 does
     * not tell a match at the first slot from no match.
     */
    int isPresent(String[] values, String value){
        int index = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Saves the list index of the chosen unit, 0 or 1, under "UNIT", which
     * showUnitTypeSelectorDialog reads back as its preselected item.
     */
    private void save_unit_pref(int unit_type, AppCompatActivity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("UNIT_PREF", Context.MODE_PRIVATE).edit();
        editor.putInt("UNIT", unit_type);
        editor.apply();
    }

    /**
     * Unlike the language and theme dialogs, there is no confirm button: tapping an item saves it
     * at once and restarts MainActivity.
     */
    private void showUnitTypeSelectorDialog(AppCompatActivity activity) {
        String [] distance_units = {activity.getString(R.string.kilometers), activity.getString(R.string.miles)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.set_distance_unit));

        // Defaults to 0, the first entry, kilometers, when no unit was ever saved.
        int current_unit = activity.getSharedPreferences("UNIT_PREF", Context.MODE_PRIVATE).getInt("UNIT", 0);
        builder.setSingleChoiceItems(distance_units, current_unit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                save_unit_pref(which, activity);
                dialog.dismiss();

                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        });

        AlertDialog dialog = builder.create();
        // Touching outside closes the dialog and leaves the saved unit unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Works on a copy of the current configuration, sets the process-wide default Locale, and then
     * pushes the new locale into this context's Resources.
     */
    private static void setLocale(Context context, String language){
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

    }

    /**
     * Same as the one-argument version, but builds a Locale with a country, for example ("pt",
     * "PT").
     */
    private static void setLocale(Context context, String language, String country) {
        Locale locale = new Locale(language, country);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());

    }

    /**
     * Parallel lists: a display name and its theme id share an index. Both are rebuilt each time
     * the dialog opens.
     */
    List<String> themes;
    List<String> themes_ids;
    private AlertDialog alertDialog3;
    /**
     * Holds the preselected and then the tapped index, and is read by the Set button to look up
     * the theme id.
     */
    int current_theme_index = 0;

    public void showThemesAlertDialog(View v) {
        Resources resources = v.getResources();

        themes = new ArrayList<>();
        themes_ids = new ArrayList<>();

        // These four themes are always listed, in this order. Entries that depend on stored flags
        // are appended after them.
        themes.addAll(Arrays.asList(resources.getString(R.string.default_), resources.getString(R.string.pro_camel_case), resources.getString(R.string.theme_meditative_name), resources.getString(R.string.retro)));
        themes_ids.addAll(Arrays.asList("AppTheme", "DarkAppTheme", "MeditativeAppTheme", "RetroAppTheme"));

        // Saved Pref
        String saved_theme = v.getContext().getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE).getString("CURRENT_THEME", "AppTheme");

        // Buying Themes
        SharedPreferences pref = v.getContext().getSharedPreferences(v.getContext().getString(R.string.pref_name), Context.MODE_PRIVATE);

        // Ownership flags are read once when the dialog opens and captured by the Set handler
        // below.
        Boolean pro_theme = pref.getBoolean(v.getContext().getString(R.string.pro_sub_active_shared_key), false);
        Boolean retro_theme = pref.getBoolean(v.getContext().getString(R.string.theme_retro), false);
        Boolean meditative_theme = pref.getBoolean(v.getContext().getString(R.string.theme_meditative), false);

        Boolean inside_job_paid_theme = pref.getBoolean("HAS_INSIDE_JOB_THEME", false);
        Boolean inside_job_free_theme= pref.getBoolean("FREE_INSIDE_JOB_THEME", false);
        Boolean autumnTheme= pref.getBoolean("THEME_AUTUMN", false);
        Boolean autumnCampaign= pref.getBoolean("WI_AUTUMN_CAMPAIGN", false);

        // Either flag alone adds the Inside Job entry. The entry is only listed when unlocked, so
        // its case below applies it without a further check.
        if (inside_job_paid_theme | inside_job_free_theme){
            themes.add(resources.getString(R.string.inside_job));
            themes_ids.add("InsideJobTheme");
        }
        if (autumnTheme | autumnCampaign){
            themes.add(resources.getString(R.string.theme_autumn_name));
            themes_ids.add("AutumnAppTheme");
        }
        // For example, a saved "AutumnAppTheme" with neither autumn flag set is not in the list,
        // gives -1, and falls back to the first theme.
        current_theme_index = themes_ids.indexOf(saved_theme);
        if (current_theme_index == -1 ){
            current_theme_index = 0;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle(v.getResources().getString(R.string.themes));

        // A tap only moves current_theme_index; the choice is applied when Set is pressed.
        builder.setSingleChoiceItems(themes.toArray(new String[themes.size()]), current_theme_index, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                current_theme_index = which;
            }
        });

        builder.setPositiveButton(v.getResources().getString(R.string.set), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Looks up the theme id for the current index, then handles each theme by its id.
                String theme_id = themes_ids.get(current_theme_index);

                String theme_name = "";
                switch (theme_id) {
                    case "AppTheme":
                        setTheme(v, theme_id);
                        theme_name = "default";
                        break;

                    case "DarkAppTheme":
                        // When the theme is not owned, only a toast is shown. Nothing is saved,
                        // the dialog stays open, and the event below is still logged with this
                        // theme's name.
                        if (pro_theme) {
                            setTheme(v, theme_id);

                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_themes), Toast.LENGTH_LONG).show();
                        }
                        theme_name = "pro";
                        break;

                    case "RetroAppTheme":
                        if (retro_theme) {
                            setTheme(v, theme_id);
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_theme), Toast.LENGTH_LONG).show();
                        }
                        theme_name = "retro";
                        break;

                    case "MeditativeAppTheme":
                        if (meditative_theme) {
                            setTheme(v, theme_id);
                        } else {
                            Toast.makeText(v.getContext(), v.getContext().getString(R.string.go_buy_theme), Toast.LENGTH_LONG).show();
                        }
                        theme_name = "meditative";
                        break;

                    // Inside Job and Autumn are applied without an ownership check, because they
                    // only reach the list when their flags were set.
                    case "InsideJobTheme":
                        setTheme(v, theme_id);
                        theme_name = "cognito";
                        break;

                    case "AutumnAppTheme":
                        setTheme(v, theme_id);
                        theme_name = "autumn";
                        break;
                }

                Utils.logFirebaseEvent(v.getContext(), "theme_select", "item", theme_name);
            }
        });

        alertDialog3 = builder.create();
        alertDialog3.show();
    }

    /**
     * Saves the theme id, dismisses alertDialog3 and restarts MainActivity. It is only called from
     * the theme dialog's Set button, so alertDialog3 is already set.
     */
    private void setTheme(View v, String id) {
        SharedPreferences.Editor editor = v.getContext().getSharedPreferences("THEME_PREF", Context.MODE_PRIVATE).edit();
        editor.putString("CURRENT_THEME", id);
        editor.apply();
        alertDialog3.dismiss();

        v.getContext().startActivity(new Intent(v.getContext(), MainActivity.class));
        ((Activity) v.getContext()).finish();
    }
}
