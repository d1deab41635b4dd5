/*
 * Renders one single-choice survey question as radio buttons built at runtime from the Question's
 * choices, shuffled when the question asks for random order. On creation it reads any earlier
 * answer for its position from Answers and re-checks the matching button. Each check change
 * re-evaluates whether continue is allowed for a required question. Both navigation buttons first
 * save the checked choice to Answers at this fragment's position, then ask the SurveyActivity to
 * move.
 */
package com.welmefen.app.survey;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmefen.app.R;
import com.welmefen.app.SurveyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class FragmentRadioboxes extends Fragment {

    private FragmentActivity mContext;
    private Question q_data;
    private int position;
    /**
     * Holds each button created in onActivityCreated, in the order it was added; collect_data and
     * checkIfChecked scan this list.
     */
    final private ArrayList<RadioButton> allRb = new ArrayList<>();
    private boolean at_leaset_one_checked = false;
    private Button button_continue;
    private Button button_previous;
    private TextView textview_q_title;
    private TextView textview_q_des;
    private RadioGroup radioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_radioboxes, container, false);

        button_continue = (Button) v.findViewById(R.id.button_continue);
        button_previous = (Button) v.findViewById(R.id.button_previous);
        textview_q_title = (TextView) v.findViewById(R.id.textview_q_title);
        textview_q_des = (TextView) v.findViewById(R.id.textview_q_des);
        radioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);

        button_continue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                collect_data();

                ((SurveyActivity)mContext).go_to_next();
            }
        });
        button_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves before going back too, so a choice survives moving in either direction.
                collect_data();
                ((SurveyActivity)mContext).go_to_previous();
            }
        });

        return v;
    }

    private void collect_data(){
        // If several buttons report checked, the last one in list order wins.
        at_leaset_one_checked = false;
        String choice = "";
        for (RadioButton rb : allRb) {
            if (rb.isChecked()) {
                at_leaset_one_checked = true;
                choice = rb.getText().toString();
            }
       }

        // Nothing is written when no button is checked, so an answer saved earlier at this
        // position stays as it was.
        if (choice.length() > 0){
            Answers.getInstance().put_answer(choice,position);
            System.out.println("######################## answers: " + Answers.getInstance().get_json_array());
        }
    }

    private void checkIfChecked() {
        at_leaset_one_checked = false;
        for (RadioButton rb : allRb) {
            if (rb.isChecked()) {
                at_leaset_one_checked = true;
                rb.getText().toString();
            }
        }

        // Only required questions gate the continue button; for optional ones this method never
        // changes it.
        if(q_data.getRequired()) {
            if(at_leaset_one_checked) {
                button_continue.setEnabled(true);
            }else{
                button_continue.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        q_data = (Question) getArguments().getSerializable("data");
        // position is the index this question's answer occupies in Answers, both for reading back
        // and for saving.
        position = getArguments().getInt("position");
        textview_q_title.setText(q_data.getQuestionTitle());
        if(q_data.getDescription() != null && !q_data.getDescription().isEmpty()){
            textview_q_des.setText(q_data.getDescription());
        }else{
            textview_q_des.setVisibility(View.GONE);
        }

        List<String> choices = q_data.getChoices();
        if(q_data.getRandomChoices()){
            // Shuffles the Question's own list in place, so the order can change each time this
            // fragment is built.
            Collections.shuffle(choices);
        }

        String checked_item = "";
        // The length check keeps getString within the saved answers; a slot filled with an empty
        // string yields no match below.
        if(Answers.getInstance().get_json_array().length() > position){
            try {
                checked_item = Answers.getInstance().get_json_array().getString(position);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        int list_index = 0;
        int listindex_checked = -1; // -1 = didn't found in the list!
        for (String choice : choices) {
            final RadioButton checkBox = new RadioButton(mContext); // dynamically creating RadioButton and adding to RadioGroup.
            checkBox.setTextColor(getResources().getColor(R.color.white));

            // Saved answers come from the button text, which is the choice in upper case, so the
            // comparison upper-cases the choice as well; for example, the choice yes matches a
            // saved YES.
            if(choice.toUpperCase().equals(checked_item)){
                System.out.println("#################### checkbox");
                // list_index counts buttons in the order they are added to the group, so it later
                // serves as the child index.
                listindex_checked = list_index;
            }else{
                checkBox.setChecked(false);
            }
            list_index = list_index + 1;

            checkBox.setText(Html.fromHtml(choice.toUpperCase()));
            checkBox.setTypeface(ResourcesCompat.getFont(mContext, R.font.poppins_semibold)); // Poppin Semibold from `res/font` directory
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            checkBox.setLayoutParams(params);
            checkBox.setPadding(0, 5, 0, 5);


            radioGroup.addView(checkBox);            // add RadioButton to RadioGroup.
            allRb.add(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkIfChecked();
                }
            });
        }
        System.out.println("#################### checked: " + listindex_checked);
        if(listindex_checked != -1){
        // Checking the button here fires the listener attached above, which runs checkIfChecked
        // and sets at_leaset_one_checked, so the required check that follows enables continue.
        RadioButton rButton = (RadioButton) radioGroup.getChildAt(listindex_checked); // This will get radiobutton by index position inside radiogroup
            rButton.setChecked(true);
        }

        // With no earlier answer nothing is checked, so a required question starts with continue
        // disabled.
        if(q_data.getRequired()) {
            if(at_leaset_one_checked) {
                button_continue.setEnabled(true);
            }else{
                button_continue.setEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
