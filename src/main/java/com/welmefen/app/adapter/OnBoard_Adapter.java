/*
 * Pages through a list of OnBoardItem entries, inflating onboard_item for each one and filling its
 * image, title and HTML-rendered description. The fourth page swaps the still image for a GIF
 * view.
 */
package com.welmefen.app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welmefen.app.OnBoardItem;
import com.welmefen.app.R;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class OnBoard_Adapter extends PagerAdapter {

    private Context mContext;
    ArrayList<OnBoardItem> onBoardItems = new ArrayList<>();

    public OnBoard_Adapter(Context mContext, ArrayList<OnBoardItem> onBoardItems) {
        this.mContext = mContext;
        this.onBoardItems = onBoardItems;
    }

    @Override
    public int getCount() {
        // The page count follows the supplied list; the list is stored as given, not copied here.
        return onBoardItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.onboard_item,container,false);

        OnBoardItem item = onBoardItems.get(position) ;

       ImageView image = (ImageView) view.findViewById(R.id.iv_onboard);

       image.setImageResource(item.getImageID());

       // Only position 3 hides the image and shows the GIF view; on other pages the GIF view keeps
       // its layout-defined visibility.
       if(position == 3){

                // load gif
                image.setVisibility(View.GONE);
                GifImageView gif = (GifImageView) view.findViewById(R.id.on_boarding_gif);
                gif.setVisibility(View.VISIBLE);

       }


        TextView tv_header = (TextView) view.findViewById(R.id.tv_header);

        tv_header.setText(item.getTitle());

        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        // The description is parsed as HTML, so tags in the text render as formatting.
        tv_desc.setText( Html.fromHtml(item.getDescription()));

       container.addView(view);


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // The cast requires the root of onboard_item to be a LinearLayout.
       container.removeView((LinearLayout)object);
    }


}
