/*
 * Shows cards made of an icon and a title taken from three parallel arrays. Tapping a card opens
 * the matching URL with an ACTION_VIEW intent. The item count comes from the icons array, so
 * titles and urls must be at least as long, or binding or tapping throws
 * ArrayIndexOutOfBoundsException.
 */
package com.welmefen.app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmefen.app.R;

public class ConnectCardAdpater extends RecyclerView.Adapter<ConnectCardAdpater.ViewHolder> {

    /**
     * Parallel arrays indexed by card position. icons holds drawable resource ids.
     */
    private int[] icons;
    private String[] titles;
    private String[] urls;

    public ConnectCardAdpater(int[] icons, String[] titles, String[] urls) {
        this.icons = icons;
        this.titles = titles;
        this.urls = urls;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        public ViewHolder(CardView v) {
            super(v);
            cardView = v;
        }
    }

    @Override
    public ConnectCardAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        LayoutInflater li = LayoutInflater.from(parent.getContext());
        CardView v = (CardView)li.inflate(R.layout.tips_card, parent, false);
        ConnectCardAdpater.ViewHolder vh = new ViewHolder(v);
        return vh;

    }


    @Override
    public void onBindViewHolder(ConnectCardAdpater.ViewHolder viewHolder, final int i) {

        CardView cardView = viewHolder.cardView;
        TextView textView = (TextView) cardView.findViewById(R.id.tips_headings);
        // The card's context is cast to AppCompatActivity, so the list must be hosted by one.
        AppCompatActivity activity = (AppCompatActivity) cardView.getContext();

        textView.setText(titles[i]);

        ImageView imageView = (ImageView)cardView.findViewById(R.id.tips_icon);

        imageView.setImageResource(icons[i]);

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL string is parsed and handed to the system, which picks an app that can
                // view it. If no app can handle it, startActivity throws
                // ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls[i]));
                v.getContext().startActivity(browserIntent);

            }

        });

    }

    @Override
    public int getItemCount() {
        // The count is taken from icons alone.
        return icons.length;
    }

}
