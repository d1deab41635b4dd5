/*
 * Backs an image slider with a list of image address strings; callers can replace the list, add to
 * it or delete from it, and each change redraws the slider. Each slide loads its image with Glide
 * and hides its delete icon. On a tap, a slide logs an analytics event and opens a full-screen
 * dialog whose pager shows all the images, starting at the tapped one. getImagesList returns the
 * same list the adapter renders.
 */
package com.welmefen.app;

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
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditSliderAddAdapter extends SliderViewAdapter<EditSliderAddAdapter.EditSliderAdapterVH> {
    private List<String> mSliderItems = new ArrayList<>();
    private Context context;

    public EditSliderAddAdapter(Context context) {
        this.context = context;
    }

    public void renewItems(List<String> stringList) {
        // Keeps the given list itself, so later add and delete calls also change the caller's
        // list.
        this.mSliderItems = stringList;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Removes by index; an index outside the list throws.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(String string) {
        this.mSliderItems.add(string);
        notifyDataSetChanged();

    }

    public void addItems(List<String> stringList) {
        this.mSliderItems.addAll(stringList);
        notifyDataSetChanged();
    }

    public List<String> getImagesList() {
        return mSliderItems;
    }

    @Override
    public EditSliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_add_item, null);
        return new EditSliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(EditSliderAdapterVH viewHolder, final int position) {
        // Each string goes to Glide unchanged, so it can be any source that Glide's load accepts,
        // such as a URL.
        String object = mSliderItems.get(position);
        Glide.with(viewHolder.itemView)
                .load(object)
                .centerCrop()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the pop-up at the slide that was tapped, using the position captured when
                // this slide was bound.
                imagePopUp(position, view.getContext());
                Utils.logFirebaseEvent((Context) view.getContext(),"discover_tap","view","post","item","imagezoom");
            }
        });
        // The delete icon from the slide layout stays hidden for every slide in this adapter.
        viewHolder.deleteImage.setVisibility(View.GONE);

    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class EditSliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        ImageView deleteImage;
        View itemView;

        public EditSliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            deleteImage = itemView.findViewById(R.id.delete_image_item);
            this.itemView = itemView;
        }
    }
    private void imagePopUp(int position, Context context){
        // FullDialogStyle with no title bar, a transparent window background and a 0.9 dim makes
        // the dialog a dark full-screen overlay behind the pager.
        final Dialog nagDialog = new Dialog((Context) context, R.style.FullDialogStyle);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        nagDialog.getWindow().setDimAmount(0.9f);
        View view = View.inflate((Context) context, R.layout.image_slider_pop, null);
        ViewPagerFixed viewPagerFixed = view.findViewById(R.id.pop_up_view_pager);
        ImageView crossButton = view.findViewById(R.id.image_slider_pop_cross);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nagDialog.dismiss();
            }
        });

        nagDialog.setContentView(view);
        List<ImageModel> imageModelList = new ArrayList<>();
        // Each index is the list size just before its add, so the images are numbered 0, 1, 2 and
        // so on in slider order.
        for (String s : mSliderItems) {
            imageModelList.add(new ImageModel(s.toString(), imageModelList.size()));
        }
        Pager pager = new Pager((Context) context, (ArrayList<ImageModel>) imageModelList);
        viewPagerFixed.setAdapter(pager);
        // This call comes after setAdapter so the pager already has pages to jump to.
        viewPagerFixed.setCurrentItem(position);
        nagDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        // Touching outside the content closes the dialog, and so does the cross button.
        nagDialog.setCanceledOnTouchOutside(true);
        nagDialog.show();
    }
}
