package com.welmefen.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sheet with an explanation. The argument CONTENT picks it: "precision_info", "subs_info" or
 * "follow_info". Its button tells the host (a BottomSheetListener) and closes the sheet.
 */
public class TextBottomFragment extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_text_bottom, container, false);

        int titleId = titleId();
        if (titleId != 0) {
            TextView title = v.findViewById(R.id.text_bottom_title);
            title.setText(getText(titleId));
            title.setVisibility(View.VISIBLE);
        }
        // An unknown name leaves the text empty.
        int textId = textId();
        TextView text = v.findViewById(R.id.text_bottom_text);
        text.setText(textId != 0 ? getText(textId) : "");

        Button button = v.findViewById(R.id.text_bottom_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onButtonClicked(sheetName());
                dismiss();
            }
        });
        return v;
    }

    /**
     * The name of what the sheet shows; handed to the listener.
     */
    protected String sheetName() {
        return getArguments() != null ? getArguments().getString("CONTENT", "") : "";
    }

    /**
     * String id of the heading, 0 for none.
     */
    protected int titleId() {
        return 0;
    }

    /**
     * String id of the text, 0 for none.
     */
    protected int textId() {
        switch (sheetName()) {
            case "precision_info":
                return R.string.precision_info;
            case "subs_info":
                return R.string.subs_info_text;
            case "follow_info":
                return R.string.follow_info_text;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 when no string resource has that name.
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

        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
}
