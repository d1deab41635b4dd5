// Stand-in for siralam's BSImagePicker, which no registry serves: a DialogFragment listing the device's images
// (MediaStore, newest first) as thumbnails loaded through the host's ImageLoaderDelegate, three per row. A tap
// selects or unselects an image (up to the maximum count; past it the bar shows a message unless
// disableOverSelectionMessage() was called); "Done" hands the chosen Uris to the host's (parent fragment's or
// activity's) OnMultiImageSelectedListener with this fragment's tag. Only the multi-select mode the app uses is
// stood in. Each thumbnail's content description is its Uri, so a test can find and tap it.
// Test control (not a library member): setGallery(List<Uri>) makes pickers list those images instead of MediaStore's.
package com.asksira.bsimagepicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's picker is a BottomSheetDialogFragment that slides up from the bottom; this stub
 * extends a plain DialogFragment, so it opens as an ordinary dialog.
 */
public class BSImagePicker extends DialogFragment {
    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    private static List<Uri> gallery;

    /** Not a library member: the images pickers list (null: the device's MediaStore images). */
    public static void setGallery(List<Uri> uris) {
        gallery = uris == null ? null : new ArrayList<>(uris);
    }

    private final List<Uri> selected = new ArrayList<>();
    private TextView status;

    public BSImagePicker() {
    }

    private List<Uri> images(Context context) {
        if (gallery != null) return new ArrayList<>(gallery);
        List<Uri> uris = new ArrayList<>();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = context.getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) uris.add(ContentUris.withAppendedId(base, c.getLong(0)));
        } catch (RuntimeException e) {
            // No media provider or no permission: nothing to list.
        }
        return uris;
    }

    private int color(String key, int fallback) {
        int res = requireArguments().getInt(key, 0);
        return res == 0 ? fallback : ContextCompat.getColor(requireContext(), res);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        float dp = ctx.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(color("barBg", Color.DKGRAY));
        int p = (int) (12 * dp);
        bar.setPadding(p, p, p, p);
        status = new TextView(ctx);
        status.setTextColor(color("textColor", Color.WHITE));
        bar.addView(status, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView done = new TextView(ctx);
        done.setText("Done");
        done.setTextColor(color("doneColor", Color.WHITE));
        done.setOnClickListener(v -> finish());
        bar.addView(done);
        root.addView(bar);

        ScrollView scroll = new ScrollView(ctx);
        LinearLayout grid = new LinearLayout(ctx);
        grid.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(grid);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        ImageLoaderDelegate loader = host(ImageLoaderDelegate.class);
        LinearLayout row = null;
        List<Uri> uris = images(ctx);
        for (int i = 0; i < uris.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(ctx);
                grid.addView(row);
            }
            final Uri uri = uris.get(i);
            final ImageView thumb = new ImageView(ctx);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setContentDescription(uri.toString());
            thumb.setOnClickListener(v -> toggle(uri, thumb));
            row.addView(thumb, new LinearLayout.LayoutParams(0, (int) (110 * dp), 1f));
            if (loader != null) loader.loadImage(uri, thumb);
        }
        if (uris.size() % 3 != 0) row.addView(new View(ctx), new LinearLayout.LayoutParams(0, 0, 3 - uris.size() % 3));
        showCount();
        status.setGravity(Gravity.CENTER_VERTICAL);
        return root;
    }

    private void toggle(Uri uri, ImageView thumb) {
        if (selected.remove(uri)) {
            thumb.setSelected(false);
            thumb.setAlpha(1f);
            showCount();
        } else if (selected.size() >= requireArguments().getInt("max", Integer.MAX_VALUE)) {
            if (requireArguments().getBoolean("overSelectMessage", true)) {
                status.setText("You can select up to " + requireArguments().getInt("max") + " images");
                status.setTextColor(color("overSelectColor", Color.RED));
            }
        } else {
            selected.add(uri);
            thumb.setSelected(true);
            thumb.setAlpha(0.5f);
            showCount();
        }
    }

    private void showCount() {
        status.setText(selected.size() + " selected");
        status.setTextColor(color("textColor", Color.WHITE));
    }

    private void finish() {
        OnMultiImageSelectedListener listener = host(OnMultiImageSelectedListener.class);
        if (listener != null) listener.onMultiImageSelected(new ArrayList<>(selected), getTag());
        dismiss();
    }

    private <L> L host(Class<L> type) {
        if (type.isInstance(getParentFragment())) return type.cast(getParentFragment());
        if (type.isInstance(getActivity())) return type.cast(getActivity());
        return null;
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /** The authority of the host's FileProvider (kept; the stand-in has no camera tile). */
        public Builder(String fileProviderAuthority) {
            args.putString("authority", fileProviderAuthority);
        }

        public Builder isMultiSelect() {
            args.putBoolean("multi", true);
            return this;
        }

        public Builder setMaximumMultiSelectCount(int max) {
            args.putInt("max", max);
            return this;
        }

        public Builder setMultiSelectBarBgColor(int colorRes) {
            args.putInt("barBg", colorRes);
            return this;
        }

        public Builder setMultiSelectTextColor(int colorRes) {
            args.putInt("textColor", colorRes);
            return this;
        }

        public Builder setMultiSelectDoneTextColor(int colorRes) {
            args.putInt("doneColor", colorRes);
            return this;
        }

        public Builder setOverSelectTextColor(int colorRes) {
            args.putInt("overSelectColor", colorRes);
            return this;
        }

        public Builder disableOverSelectionMessage() {
            args.putBoolean("overSelectMessage", false);
            return this;
        }

        public BSImagePicker build() {
            if (!args.getBoolean("multi")) {
                throw new UnsupportedOperationException("only the multi-select picker is stood in");
            }
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(new Bundle(args));
            return picker;
        }
    }
}
