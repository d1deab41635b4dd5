/*
 * Bottom sheet offering two image sources, camera or gallery, for the profile editor. Each button
 * calls the matching method on the host activity, cast to EditProfileActivity, and then closes the
 * sheet. Attaching to a host that does not implement BottomSheetListener fails at once.
 */
package com.welmefen.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ImageFromBottomSheet extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_from, container, false);

        LinearLayout camera_button = v.findViewById(R.id.camera_layout);
        // Both click handlers require the hosting activity to be an EditProfileActivity; any other
        // host throws ClassCastException on click.
        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditProfileActivity) getActivity()).cameraSelected();
                dismiss();
            }
        });

        LinearLayout gallery_button = v.findViewById(R.id.gallery_layout);
        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditProfileActivity) getActivity()).pickImagesFromGallery();
                dismiss();
            }
        });
        return v;
    }

    /**
     * Looks up a string resource id by name in this app's package; getIdentifier yields 0 when no
     * such string exists.
     */
    public static int getStringIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Rethrowing with the host's name makes a wrongly hosted sheet fail during attach with a
        // clear message, rather than later.
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
