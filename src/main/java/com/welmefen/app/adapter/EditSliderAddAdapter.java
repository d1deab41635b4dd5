/*
 * Shows a slider of image strings loaded with Glide. Tapping a slide opens a full-screen dialog
 * with a pager over all images, starting at the tapped one. In edit mode each slide gets a delete
 * button that first tells the EditReportActivity about the image and then removes it. That mode
 * needs the constructor's context to be an EditReportActivity. Every method that changes the list
 * calls notifyDataSetChanged so the slider redraws.
 */
package com.welmefen.app.adapter;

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

import com.bumptech.glide.Glide;
import com.welmefen.app.EditReportActivity;
import com.welmefen.app.ImageModel;
import com.welmefen.app.Pager;
import com.welmefen.app.R;
import com.welmefen.app.Utils;
import com.welmefen.app.ViewPagerFixed;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditSliderAddAdapter extends
        SliderViewAdapter<EditSliderAddAdapter.EditSliderAdapterVH> {

    /**
     * renewItems stores the caller's list itself, so later add and delete calls change that same
     * list.
     */
    private List<String> mSliderItems = new ArrayList<>();
    /**
     * Controls whether the delete button is shown and whether deleteItem calls back into
     * EditReportActivity.
     */
    private Boolean isEdit = false;
    private Context context;

    public EditSliderAddAdapter(Context context) {
        this.context = context;
    }

    public EditSliderAddAdapter(Context context, Boolean isEdit) {
        this.context = context;
        this.isEdit = isEdit;
    }

    public void renewItems(List<String> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
        // The condition holds whenever fewer than four items remain. For example, deleting from
        // four items leaves three and calls hideImages, while deleting from five leaves four and
        // does not.
        if (isEdit && (this.mSliderItems.size() < 1 || this.mSliderItems.size() < 4)) {
            ((EditReportActivity)context).hideImages();
        }
    }

    public void addItem(String sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    public void addItems(List<String> sliderItems) {
        this.mSliderItems.addAll(sliderItems);
        notifyDataSetChanged();
    }

    public List<String> getImagesList() {
        return mSliderItems;
    }

    @Override
    public EditSliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with no parent, so layout params come from the slider's own handling.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_add_item, null);
        return new EditSliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(EditSliderAdapterVH viewHolder, final int position) {

        final String sliderItem = mSliderItems.get(position);


        // The string is passed to Glide as the image source and center-cropped into the slide.
        Glide.with(viewHolder.itemView)
                .load(sliderItem)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time picks the image the popup pager opens on.
                imagePopUp(position, view.getContext());
                Utils.logFirebaseEvent(view.getContext(), "discover_tap", "view", "post", "item", "imagezoom");
            }
        });

        // In view mode the delete button is removed from layout. In edit mode it gets a listener.
        if (!isEdit) {
            viewHolder.deleteImage.setVisibility(View.GONE);
        } else {
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditReportActivity)context).deleteImage(mSliderItems.get(position));
                    deleteItem(position);

                }
            });
        }
    }

    @Override
    public int getCount() {

        return mSliderItems.size();
    }

    class EditSliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView deleteImage;

        public EditSliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            deleteImage = itemView.findViewById(R.id.delete_image_item);
            this.itemView = itemView;
        }
    }


    private void imagePopUp(final int position, final Context context) {

        ViewPagerFixed vPager;

        View popupView;

        // Full-screen styled dialog with no title, a transparent background and the content behind
        // it dimmed to 0.9.
        final Dialog builder = new Dialog(context, R.style.FullDialogStyle);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        builder.getWindow().setDimAmount((float) 0.9);

        popupView = View.inflate(context,R.layout.image_slider_pop, null);

        vPager = popupView.findViewById(R.id.pop_up_view_pager);

        ImageView buttonPopupCross = popupView.findViewById(R.id.image_slider_pop_cross);

        buttonPopupCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });


        builder.setContentView(popupView);

        // Wraps each image with its index, so the models are numbered 0 to n-1 in list order.
        ArrayList<ImageModel> images = new ArrayList<ImageModel>();
        int imageNum = 0;
        for (String image : mSliderItems) {
            images.add(new ImageModel(image.toString(), imageNum++));
        }

        vPager.setAdapter(new Pager(context, images));
        // Opens the pager on the slide that was tapped.
        vPager.setCurrentItem(position);

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Touching outside the content closes the dialog, as does the cross button.
        builder.setCanceledOnTouchOutside(true);
        builder.show();

    }

}
