/*
 * Shows help menu cards with headings and icons from parallel arrays. Each card's position picks
 * its action in the click switch: onboarding, pro help, tips, FAQ, a contact dialog, about or
 * changelog. Each tap then logs a help_tap event with a label for that action. The onboarding item
 * needs an active network, and the contact item asks for confirmation before opening an external
 * support page.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.AboutUsActivity;
import com.welmefen.app.ChangelogActivity;
import com.welmefen.app.FAQActivityNew;
import com.welmefen.app.OnBoardNewActivity;
import com.welmefen.app.OnBoardingActivity;
import com.welmefen.app.R;
import com.welmefen.app.RandonautingTipsActivity;
import com.welmefen.app.Utils;

public class HelpCardAdpater extends RecyclerView.Adapter<HelpCardAdpater.ViewHolder> {

    private int[] icons;
    private String[] headings;
    private AlertDialog alertDialog2;

    public HelpCardAdpater(String[] headings, int[] icons) {
        this.headings = headings;
        this.icons = icons;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    @Override
    public HelpCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        CardView v = (CardView)li.inflate(R.layout.settings_card, parent, false);
        HelpCardAdpater.ViewHolder vh = new ViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(HelpCardAdpater.ViewHolder viewHolder, final int i) {
        CardView cardView = viewHolder.cardView;
        TextView textView = (TextView) cardView.findViewById(R.id.settings_headings);
        ImageView imageView = (ImageView)cardView.findViewById(R.id.settings_icon);
        // headings and icons are parallel. The count comes from headings, so icons must be at
        // least as long.
        textView.setText(headings[i]);
        imageView.setImageResource(icons[i]);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's context is used as an AppCompatActivity to start screens and build
                // dialogs.
                AppCompatActivity activity = (AppCompatActivity) v.getContext();
                // Names the chosen action for the analytics event. Tapping position 0 while
                // offline, or a position that matches no case, leaves it at its initial value.
                String sub = "";
                switch (i) {
                    case 0:
                        // With no network this break leaves the switch after showing the dialog,
                        // so onboarding does not start.
                        if (!isNetworkAvailable(activity)) {
                            mustHaveInternetDialog(activity);
                            break;
                        }
                        Intent intent = new Intent(activity, OnBoardingActivity.class);
                        // Marks this launch with a FROM extra set to "MainActivity".
                        intent.putExtra("FROM", "MainActivity");
                        activity.startActivity(intent);
                        sub = "intro";
                        break;
                    case 1:
                        Intent intent1 = new Intent(activity, OnBoardNewActivity.class);
                        // Opens the newer onboarding screen with TYPE set to "pro".
                        intent1.putExtra("TYPE", "pro");
                        activity.startActivity(intent1);
                        sub = "pro_help";
                        break;
                    case 2:
                        activity.startActivity(new Intent(activity, RandonautingTipsActivity.class));
                        sub = "tips";
                        break;
                    case 3:
                        activity.startActivity(new Intent(activity, FAQActivityNew.class));
                        sub = "faq";
                        break;
                    case 4:
                        // Contact does not open anything directly. It first shows a confirmation
                        // dialog.
                        showContactDialog(activity);
                        sub = "contact";
                        break;
                    case 5:
                        activity.startActivity(new Intent(activity, AboutUsActivity.class));
                        sub = "about";
                        break;
                    case 6:
                        activity.startActivity(new Intent(activity, ChangelogActivity.class));
                        sub = "changelog";
                        break;
                }
                // Runs after every tap, including the offline case at position 0.
                Utils.logFirebaseEvent(activity, "help_tap", "item", sub);
            }

        });

    }


    @Override
    public int getItemCount() {
        return headings.length;
    }

    /**
     * Builds a confirmation dialog whose message is rendered from an HTML string resource. The
     * positive button opens the support page through ACTION_VIEW, and the negative button just
     * dismisses.
     */
    private void showContactDialog(AppCompatActivity activity) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(activity);

        dialogBuilder2.setTitle(activity.getString(R.string.confirm_contact_us_heading));
        dialogBuilder2.setMessage(Html.fromHtml(activity.getString(R.string.confirm_contact_us)));
        dialogBuilder2.setPositiveButton(activity.getString(R.string.yes_i_need_help), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.example/"));
                activity.startActivity(browserIntent);
            }
        });
        dialogBuilder2.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialogBuilder2.create().show();
    }

    /**
     * Informs the user that a connection is required. Its only button dismisses the dialog.
     */
    private void mustHaveInternetDialog(final AppCompatActivity activity) {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(activity);

        dialogBuilder2.setTitle(activity.getString(R.string.no_connection));
        dialogBuilder2.setMessage(activity.getString(R.string.require_connection));
        dialogBuilder2.setPositiveButton(activity.getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        dialogBuilder2.create().show();
    }

    /**
     * Returns true only when there is an active network that reports it is connected.
     * getActiveNetworkInfo returns null when there is no default network, so the null check comes
     * first.
     */
    private boolean isNetworkAvailable(AppCompatActivity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
