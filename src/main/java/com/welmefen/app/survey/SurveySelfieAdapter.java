/*
 * Pager adapter that builds one page per OnBoardItem. An item whose image id is 0 gets a text page
 * with a title and HTML description; any other item gets a page showing that image resource. Each
 * page's root view is itself the key object handed back to the pager, which is why
 * isViewFromObject compares by identity and destroyItem simply removes that view.
 */
package com.welmefen.app.survey;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.welmefen.app.OnBoardItem;
import com.welmefen.app.R;

import java.util.ArrayList;

public class SurveySelfieAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The constructor replaces this initial list with the caller's list, held by reference, so
     * getCount follows later changes to it.
     */
    ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();

    public SurveySelfieAdapter(Context context, ArrayList<OnBoardItem> onBoardItems) {
        this.mContext = context;
        this.onBoardItems = onBoardItems;
    }

    @Override
    public int getCount() {
        return onBoardItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity check works because instantiateItem returns the page view as its key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        OnBoardItem item = onBoardItems.get(position);
        View view = null;
        // Resource id 0 is never a valid Android resource, so it marks items that carry no image.
        if(item.getImageID() == 0){
            view = LayoutInflater.from(mContext).inflate(R.layout.info_item, container, false);
            TextView textView_header = view.findViewById(R.id.tv_header);
            TextView textView_desc = view.findViewById(R.id.tv_desc);
            textView_header.setText(item.getTitle());
            // The description is parsed as HTML; the header is set as plain text.
            textView_desc.setText(Html.fromHtml(item.getDescription()));
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.selfie_eg_item, container, false);
            ImageView imageView = view.findViewById(R.id.iv_onboard);
            imageView.setImageResource(item.getImageID());
        }
        // The page must be added to the container here; inflate was called with attach false, so
        // it is not attached otherwise.
        container.addView(view);
        return  view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the view returned by instantiateItem when the pager discards that page.
        container.removeView((View)object);
    }
}
