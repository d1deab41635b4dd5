/*
 * Pager adapter that shows one zoomable PhotoView page per ImageModel, resolving each model's
 * image string as a drawable resource name in this app's package. The pager calls instantiateItem
 * to inflate and attach a page, isViewFromObject to match the view it returned, and destroyItem to
 * detach that view.
 */
package com.welmefen.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class DemoTestPager extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;

    public DemoTestPager(Context mContext, ArrayList<ImageModel> imageModelList) {
        this.mContext = mContext;
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageModelList = imageModelList;
    }

    private List<ImageModel> imageModelList;

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return (null != imageModelList) ? imageModelList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mainView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageModel imageModel = imageModelList.get(position);
        PhotoView photoView = mainView.findViewById(R.id.image);
        // getIdentifier returns 0 when no drawable has that name, so the string must match a
        // drawable resource name exactly.
        photoView.setImageResource(mContext.getResources().getIdentifier(imageModel.getImageUrl(), "drawable", mContext.getPackageName()));
        container.addView(mainView);
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
