/*
 * Backs an image slider with a list of drawable resource ids, binding each id to a slide that
 * Glide fills and that carries a delete control. Callers feed the list through renewItems or the
 * add methods, and each change calls notifyDataSetChanged so the slider rebuilds its slides.
 * Tapping a slide opens a dialog whose pager shows the same list as android.resource URIs,
 * starting at the tapped index. Deleting removes by index from the same list that the popup and
 * getImagesList read.
 */
package com.welmefen.app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welmefen.app.ImageModel;
import com.welmefen.app.Pager;
import com.welmefen.app.R;
import com.welmefen.app.ViewPagerFixed;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderDrawableAdapter extends
        SliderViewAdapter<SliderDrawableAdapter.SliderDrawableAdapterVH> {

    /**
     * Drawable resource ids in slide order; after renewItems this is the caller's own list object,
     * so add and delete calls here change the caller's list too.
     */
    private List<Integer> mSliderItems = new ArrayList<>();

    private Context context;

    public SliderDrawableAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<Integer> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // With a List<Integer> and an int argument, Java picks remove(int index), so this drops
        // the item at that index rather than an item equal to the value; an index outside 0 to
        // size-1 throws.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(Integer sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    public void addItems(List<Integer> sliderItem) {
        this.mSliderItems.addAll(sliderItem);
        notifyDataSetChanged();
    }

    public List<Integer> getImagesList() {
        return mSliderItems;
    }

    @Override
    public SliderDrawableAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_add_item, null);
        return new SliderDrawableAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderDrawableAdapterVH viewHolder, final int position) {

        // position indexes mSliderItems directly, so it must be below getCount().
        Integer currentImage = mSliderItems.get(position);

        Glide.with(viewHolder.itemView)
                .load(currentImage)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        viewHolder.imageViewBackground.setImageResource(currentImage);


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup at the index this slide was bound with.
                imagePopUp(position, view.getContext());
            }
        });
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Delete in position " + position, Toast.LENGTH_SHORT).show();
                // Uses the position captured when this slide was bound; notifyDataSetChanged
                // inside deleteItem then rebinds the slides, so the remaining ones pick up their
                // shifted indexes.
                deleteItem(position);
            }
        });

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderDrawableAdapterVH extends ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView deleteImage;

        public SliderDrawableAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            deleteImage = itemView.findViewById(R.id.delete_image_item);

            this.itemView = itemView;
        }
    }

    private void imagePopUp(int position, Context context) {
        // Gives the dialog a transparent window with a 0.9 dim, so the content behind shows
        // darkened around the pager.
        final Dialog builder = new Dialog(context, R.style.FullDialogStyle);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setDimAmount((float) 0.9);
        @SuppressLint("InflateParams")
        View dialogView = android.view.View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed pagerFixed = dialogView.findViewById(R.id.pop_up_view_pager);
        //x to close dialog
        ImageView cross = dialogView.findViewById(R.id.image_slider_pop_cross);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setContentView(dialogView);
        ArrayList<ImageModel> imageBinList = new ArrayList<>();
        // The pager loads by url, so each drawable id goes in as an android.resource URI.
        for (int i = 0; i < mSliderItems.size(); i++) {
            imageBinList.add(new ImageModel("android.resource://" + context.getPackageName() + "/" + mSliderItems.get(i), i));
        }

        pagerFixed.setAdapter(new Pager(context, imageBinList));
        // Must follow setAdapter, because the pager needs its pages before it can move to the
        // tapped one.
        pagerFixed.setCurrentItem(position);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // A tap outside the dialog closes it, as the cross does.
        builder.setCanceledOnTouchOutside(true);
        builder.show();

    }

}
