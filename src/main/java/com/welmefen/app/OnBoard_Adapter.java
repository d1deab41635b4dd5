/*
 * Supplies onboarding pages to a ViewPager: each page is inflated from one layout and filled with
 * the title, HTML-formatted description and image of the OnBoardItem at that position, and the
 * pager later removes it again. Pages are not reused; every call to instantiateItem inflates a new
 * view, adds it to the container and returns that same view as the page key.
 */
package com.welmefen.app;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

class OnBoard_Adapter extends PagerAdapter {

    private Context mContext;

    ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();


    public OnBoard_Adapter(Context mContext, ArrayList<OnBoardItem> onBoardItems) {
        this.mContext = mContext;
        this.onBoardItems = onBoardItems;

    }

    @Override
    public int getCount() {
        return onBoardItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated view itself as the key, so comparing by identity is
        // enough to match a page to its view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View itemView = mLayoutInflater.inflate(R.layout.onboard_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.iv_onboard);
        GifImageView gifImageView =(GifImageView) itemView.findViewById(R.id.on_boarding_gif);


        OnBoardItem onBoardItem = onBoardItems.get(position);
        imageView.setImageResource(onBoardItem.getImageID());
        // the fourth page shows an animated gif instead of the static image
        if (position == 3) {
            imageView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
        }


        TextView header = itemView.findViewById(R.id.tv_header);
        header.setText(onBoardItem.getTitle());


        TextView desc = itemView.findViewById(R.id.tv_desc);
        // Html.fromHtml lets a description carry simple HTML markup rather than only plain text.
        desc.setText(Html.fromHtml(onBoardItem.getDescription()));

        // The pager expects instantiateItem to attach the page itself; destroyItem removes the
        // same view when the page leaves.
        container.addView(itemView);

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
