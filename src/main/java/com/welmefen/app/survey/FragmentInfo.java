/*
 * Shows an informational survey page: a heading and a description taken from the Question in the
 * arguments, with continue and previous buttons that only move the hosting SurveyActivity along.
 * Unlike the radio page, it records nothing in Answers.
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

public class FragmentInfo extends Fragment {

    private FragmentActivity mContext;
    private TextView textView_heading;
    private TextView textView_des;
    private Question q_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_info, container, false);


        textView_heading = (TextView) v.findViewById(R.id.textView_heading);
        textView_des = (TextView) v.findViewById(R.id.textView_des);
        final Button button_continue = (Button) v.findViewById(R.id.button_continue);
        final Button button_previous = (Button) v.findViewById(R.id.button_previous);

        button_continue.setText("Continue");
        // Continue is never disabled here, since this page has nothing to answer.
        button_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SurveyActivity) mContext).go_to_next();
            }
        });

        // Going back needs mContext from onActivityCreated and a SurveyActivity host, as continue
        // does.
        button_previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SurveyActivity) mContext).go_to_previous();
            }
        });


        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        // The Question is read under the key data; when that key holds nothing, both texts fall
        // back to empty strings instead of throwing. Title and description are both parsed as
        // HTML.
        q_data = (Question) getArguments().getSerializable("data");
        textView_heading.setText(Html.fromHtml(q_data != null ? q_data.getQuestionTitle() : ""));
        textView_des.setText(Html.fromHtml(q_data != null ? q_data.getDescription() : ""));
    }
}
