/*
 * Shows a list of image Uris in an auto-sliding pager, loading each image with Glide. Each slide
 * has an optional delete button and opens a full-screen pager dialog when tapped. The list can be
 * replaced, added to, or shrunk, and every change redraws the whole slider. The popup builds its
 * pages from the current list and starts at the tapped slide.
 */
package com.welmefen.app.adapter;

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

import com.bumptech.glide.Glide;
import com.welmefen.app.ImageModel;
import com.welmefen.app.Pager;
import com.welmefen.app.R;
import com.welmefen.app.ViewPagerFixed;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAddAdapter extends SliderViewAdapter<SliderAddAdapter.SliderAdapterVH>{
    /**
     * After renewItems this is the caller's own list, so later add and delete calls change that
     * list too, and it must support add and remove.
     */
    private List<Uri> mSliderItems = new ArrayList<>();
    private Context context;
    /**
     * Unboxed in onBindViewHolder, so the constructor argument must not be null.
     */
    private Boolean hideDelete = Boolean.valueOf(false);

    public SliderAddAdapter(Context context, Boolean hideDeleteBoolean){
        this.context = context;
        hideDelete = hideDeleteBoolean;
    }

    /**
     * With this constructor the delete button stays visible and active.
     */
    public SliderAddAdapter(Context context){
        this.context = context;
    }

    /**
     * Each mutator calls notifyDataSetChanged, so every slide is bound again rather than only the
     * changed one.
     */
    public void renewItems(List<Uri> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(Uri sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    public void addItems(List<Uri> sliderItems) {
        this.mSliderItems.addAll(sliderItems);
        notifyDataSetChanged();
    }

    public List<Uri> getImagesList(){
        return mSliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the root view's layout parameters from the XML are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_add_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // centerCrop fills the ImageView and crops any part of the image that overflows.
        Uri image = mSliderItems.get(position);
        Glide.with(viewHolder.itemView)
                .load(image)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        // The click handler keeps the position from this bind. After a delete, the full rebind
        // gives every slide its new position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePopUp(position, v.getContext());
            }
        });

        // When delete is hidden, no listener is attached to the button at all.
        if (hideDelete){
            viewHolder.deleteImage.setVisibility(View.GONE);
        }else {
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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


    /**
     * Keeps itemView in its own field next to the two image views found once per holder.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground, deleteImage;
        View itemView;
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            deleteImage = itemView.findViewById(R.id.delete_image_item);
            this.itemView = itemView;
        }
    }

    private void imagePopUp(int startPosition, Context context){
        // A Dialog with the FullDialogStyle theme, no title, a transparent background and the
        // screen behind dimmed to 0.9.
        Dialog builder = new Dialog(context, R.style.FullDialogStyle);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setDimAmount(0.9f);

        View v = View.inflate(context, R.layout.image_slider_pop, null);
        ViewPagerFixed viewPager = v.findViewById(R.id.pop_up_view_pager);
        ImageView delete = v.findViewById(R.id.image_slider_pop_cross);

        // The cross icon only dismisses the popup; it does not remove any image.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        builder.setContentView(v);
        // Each ImageModel pairs a Uri string with its index, so page i shows mSliderItems[i].
        int i = 0;
        ArrayList<ImageModel> imageModels = new ArrayList<>();

        for (Uri sliderItem: mSliderItems) {
            imageModels.add(new ImageModel(sliderItem.toString(), i));
            i++;
        }
        Pager adapter = new Pager(context, imageModels);

        viewPager.setAdapter(adapter);
        // The start page is set after the adapter is attached, so startPosition refers to a page
        // of the list just built.
        viewPager.setCurrentItem(startPosition);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // Touching outside the content also closes the popup.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }
}
