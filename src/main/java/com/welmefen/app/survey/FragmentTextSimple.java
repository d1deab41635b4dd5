/*
 * Shows one free-text survey question with an answer box, a character counter and
 * previous/continue buttons. onCreateView inflates the layout and wires the buttons, then
 * onActivityCreated reads the Question and its index from the arguments, fills the title and
 * description, and restores any earlier answer from the shared Answers singleton. Either button
 * stores the trimmed text at this index, hides the keyboard and asks the hosting SurveyActivity to
 * move, so an answer is kept whichever way the user leaves.
 */
package com.welmefen.app.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welmefen.app.R;
import com.welmefen.app.SurveyActivity;

import org.json.JSONException;

public class FragmentTextSimple extends Fragment {
    private TextView text_count;
    private Button button_continue, button_previous;
    private TextView textview_q_title, textview_q_des;
    private EditText editText_answer;
    /**
     * Index of this question's slot in the Answers JSON array, read from the "position" argument.
     */
    private int position;
    /**
     * Host activity, set only in onActivityCreated; the click handlers cast it to SurveyActivity,
     * so the fragment must be hosted by one.
     */
    private FragmentActivity mContext;

    /**
     * Empty public constructor lets the framework recreate the fragment; its data arrives through
     * the arguments Bundle.
     */
    public FragmentTextSimple() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple, container, false);
        button_continue = rootView.findViewById(R.id.button_continue);
        button_previous = rootView.findViewById(R.id.button_previous);
        textview_q_title = rootView.findViewById(R.id.textview_q_title);
        textview_q_des = rootView.findViewById(R.id.textview_q_des);
        editText_answer = rootView.findViewById(R.id.editText_answer);
        text_count = rootView.findViewById(R.id.text_count);

        button_continue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logs the array as it stood before this answer is written.
                System.out.println("######################## answers: " + Answers.getInstance().get_json_array());
                // Saving before navigating means returning to this page later finds the text again
                // in onActivityCreated.
                Answers.getInstance().put_answer(editText_answer.getText().toString().trim(), position);
                ((android.view.inputmethod.InputMethodManager) mContext.getSystemService(
                        android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
                ((SurveyActivity) mContext).go_to_next();
            }
        });
        button_previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("######################## answers: " + Answers.getInstance().get_json_array());
                // Same save as on continue, so going back also keeps an unfinished answer.
                Answers.getInstance().put_answer(editText_answer.getText().toString().trim(), position);
                ((android.view.inputmethod.InputMethodManager) mContext.getSystemService(
                        android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
                ((SurveyActivity) mContext).go_to_previous();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // Requires a Serializable Question under "data" and an int under "position" in the
        // arguments.
        Question question = (Question) getArguments().getSerializable("data");
        position = getArguments().getInt("position");

        // Continue is always enabled here, whether or not the question is required.
        button_continue.setEnabled(true);
        if(question.getRequired()){
            // The live counter is attached only for required questions; otherwise text_count
            // changes only when an earlier answer is restored below.
            editText_answer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // For example, 12 typed characters show "12/500".
                    text_count.setText(String.valueOf(s.length()) + "/500");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // The title is rendered as HTML, while the description below is set as plain text.
        textview_q_title.setText(Html.fromHtml(question.getQuestionTitle()));
        // A null or empty description hides its view entirely so it takes no space.
        if(question.getDescription() != null && !question.getDescription().isEmpty()) {
            textview_q_des.setText(question.getDescription());
        }else {
            textview_q_des.setVisibility(View.GONE);
        }
        editText_answer.requestFocus();

        // Guards the index: with position 3 and an array of length 3 there is no stored answer
        // yet, so the field stays empty.
        if (Answers.getInstance().get_json_array().length() > position){
            try {
                String value = Answers.getInstance().get_json_array().getString(position);
                // An empty stored string leaves the field blank, yet the counter is still set,
                // showing "0/500".
                if (value.length() > 0)
                    editText_answer.setText(value);
                text_count.setText(String.valueOf(value.length()) + "/500");
            } catch (JSONException e) {
                // A read failure is only printed, leaving the field empty.
                e.printStackTrace();
            }
        }

    }

}
