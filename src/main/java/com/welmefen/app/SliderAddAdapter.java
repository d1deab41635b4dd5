/*
 * Feeds a list of image URIs into an auto image slider, loading each with Glide, and lets the user
 * delete a picture or open all of them full screen. The list can be replaced, extended or shrunk
 * through the public methods, each of which calls notifyDataSetChanged so the slider redraws. A
 * tap on a slide opens a dialog holding a ViewPagerFixed with a Pager over the same images,
 * starting at the tapped one.
 */
package com.welmefen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAddAdapter extends
        SliderViewAdapter<SliderAddAdapter.SliderAdapterVH> {

    /**
     * renewItems stores the caller's list itself, so later add and delete calls change that list,
     * and getImagesList returns that same list.
     */
    private List<Uri> mSliderItems = new ArrayList<>();
    private Context context;
    /**
     * When true, the delete button of every slide is hidden, for read-only viewing.
     */
    private Boolean hideDelete = false;

    public SliderAddAdapter(Context context) {
        this.context = context;
    }

    public SliderAddAdapter(Context context, Boolean hideDelete) {
        this.context = context;
        this.hideDelete = hideDelete;
    }



    public void renewItems(List<Uri> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(Uri uri) {
        this.mSliderItems.add(uri);
        notifyDataSetChanged();
    }

    /**
     * Appends all given URIs in one step and redraws once rather than once per item.
     */
    public void addItems(List<Uri> uris) {
        this.mSliderItems.addAll(uris);
        notifyDataSetChanged();
    }

    public List<Uri> getImagesList() {
        return this.mSliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so layout parameters from a container are not applied to the
        // root view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_add_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        final Uri sliderItem = mSliderItems.get(position);

        // Glide is bound to the item view, so the request follows that view's lifecycle.
        Glide.with(viewHolder.itemView)
                .load(sliderItem)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopUp(position,v.getContext());
            }
        });
        // Deleting removes the URI at the bound position and redraws all slides, so later slides
        // shift one place down.
        if (hideDelete) {
            viewHolder.deleteImage.setVisibility(View.GONE);
        }
        else {
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Delete in position " + position, Toast.LENGTH_SHORT).show();
                    deleteItem(position);
                }
            });
        }
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView deleteImage;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            deleteImage = itemView.findViewById(R.id.delete_image_item);
            this.itemView = itemView;
        }
    }

    // shows all images full screen in a pager, starting at the tapped one
    private void imagePopUp(int position,Context context) {
        final Dialog builder = new Dialog(context,R.style.FullDialogStyle);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setDimAmount(0.9f);
        View view = View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed vp_pager = view.findViewById(R.id.pop_up_view_pager);
        ImageView cross = view.findViewById(R.id.image_slider_pop_cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.setContentView(view);
        // Each image is wrapped with its index in the list, so pager pages line up with slider
        // positions; for three URIs the indexes are 0, 1 and 2.
        int count = 0;
        ArrayList<ImageModel> images = new ArrayList<>();
        for (Uri uri: mSliderItems) {
            images.add(new ImageModel(uri.toString(),count));
            count += 1;
        }
        vp_pager.setAdapter(new Pager(context, images));
        // Set after the adapter so the pager has pages to move to; the dialog closes on the cross,
        // on an outside tap or on back.
        vp_pager.setCurrentItem(position);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }
}
