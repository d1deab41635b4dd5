/*
 * Shows the survey's intro message, read as HTML from the SurveyProperties in the arguments, with
 * a continue button that asks the hosting SurveyActivity for the next page.
 */
package com.welmefen.app.survey;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmefen.app.R;
import com.welmefen.app.SurveyActivity;

public class FragmentStart extends Fragment {

    private FragmentActivity mContext;
    private TextView textView_start;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_start, container, false);


        textView_start = (TextView) v.findViewById(R.id.textView_start);
        final Button button = (Button) v.findViewById(R.id.button_continue);
        // The click uses mContext, which is set only in onActivityCreated, and requires the host
        // to be a SurveyActivity.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SurveyActivity)mContext).go_to_next();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        // Expects a SurveyProperties under the key survery_properties, the same key the end page
        // reads; a missing value leaves sProperty null, and the next line throws.
        SurveyProperties sProperty = (SurveyProperties) getArguments().getSerializable("survery_properties");
        textView_start.setText(Html.fromHtml(sProperty.getIntroMessage()));

    }
}
