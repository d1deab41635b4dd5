/*
 * Shows the survey's closing message and a finish button that hands the shared Answers instance to
 * the hosting SurveyActivity.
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

public class FragmentEnd extends Fragment {

    private FragmentActivity mContext;
    private TextView textView_end;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_end, container, false);
        final Button button = (Button) v.findViewById(R.id.button_finish);
        textView_end = (TextView) v.findViewById(R.id.textView_end);

        // The click relies on mContext, which is set only in onActivityCreated; the host must be a
        // SurveyActivity or the cast throws.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((SurveyActivity)mContext).event_survey_completed(Answers.getInstance());
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // The arguments must carry a SurveyProperties under the key survery_properties; if that
        // key is missing, sProperty is null and the next line throws. The end message is parsed as
        // HTML, so its markup shows as formatting.
        SurveyProperties sProperty = (SurveyProperties) getArguments().getSerializable("survery_properties");
        textView_end.setText(Html.fromHtml(sProperty.getEndMessage()));
    }
}
