/*
 * Supplies a ViewPager with one page per image model: instantiateItem inflates the pager_item
 * layout, has Glide load the model's url into its PhotoView, attaches the page to the container
 * and returns that view as the page's key, and destroyItem detaches it again.
 */
package com.welmefen.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager: one zoomable page per ImageModel, loaded by Glide from its url (a web
 * url or a content/resource uri).
 */
public class Pager extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<ImageModel> imageModelList;

    public Pager(Context mContext, ArrayList<ImageModel> imageModelList) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.imageModelList = imageModelList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (null != imageModelList) ? imageModelList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its own root view, so the match is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached here, since addView below attaches it and a view can have only one parent.
        View mainView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        PhotoView photoView = mainView.findViewById(R.id.image);
        Glide.with(mContext).load(imageModelList.get(position).getImageUrl()).into(photoView);
        container.addView(mainView);
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
