/*
 * Runs a survey as a sequence of pages in a ViewPager. onCreate applies the saved theme, clears
 * the shared Answers singleton and parses the survey JSON from the intent extras with Gson. It
 * then builds the pages: an optional intro, one page for each question of a supported type, and a
 * closing page. go_to_next and go_to_previous move the pager one page at a time, and
 * event_survey_completed hands off to SurveySelfieActivity with the survey type. Leaving through
 * the back button clears Answers again, so the next run starts empty.
 */
package com.welmefen.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.welmefen.app.survey.AdapterFragmentQ;
import com.welmefen.app.survey.Answers;
import com.welmefen.app.survey.FragmentEnd;
import com.welmefen.app.survey.FragmentInfo;
import com.welmefen.app.survey.FragmentRadioboxes;
import com.welmefen.app.survey.FragmentStart;
import com.welmefen.app.survey.FragmentTextSimple;
import com.welmefen.app.survey.Question;
import com.welmefen.app.survey.SurveyPojo;

import java.util.ArrayList;

public class SurveyActivity extends AppCompatActivity {

    private SurveyPojo mSurveyPojo;
    private ViewPager mPager;
    private String style_string = null;
    /**
     * Either the SURVEY_TYPE extra or START; it is forwarded to the selfie step when the survey
     * finishes.
     */
    private String surveyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences pref = getSharedPreferences("THEME_PREF", MODE_PRIVATE);
        String theme = pref.getString("CURRENT_THEME", "AppTheme");

        int resID = getResources().getIdentifier(theme , "style", getPackageName());

        setTheme(resID);

        setContentView(R.layout.activity_survey);
        //reset answers instance
        Answers.getInstance().clear_answers();

        // A missing SURVEY_TYPE extra, or a failure reading it, falls back to START.
        try {
            surveyType = getIntent().getStringExtra("SURVEY_TYPE");
        }catch (Exception e){
            surveyType = "START";
        }
        if (surveyType == null) {
            surveyType = "START";
        }

        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            Gson gson = new Gson();

            // The survey definition arrives as a JSON string under json_survey. style is optional
            // and stays null when absent, and that value is passed to every page.
            mSurveyPojo =  gson.fromJson(bundle.getString("json_survey"), SurveyPojo.class);
            if(!(bundle.containsKey("style"))){
                style_string = null;
            }else {style_string = bundle.getString("style");}
        }

        Log.i("json Object = ", String.valueOf(mSurveyPojo.getQuestions()));
        ArrayList<Fragment> fragmentList = new ArrayList<>();

//      an END survey never shows the intro
        if(surveyType.equals("END")){
            // Setting skip-intro on the parsed object also changes the properties later put in the
            // end page's bundle, since both bundles receive the same object.
            mSurveyPojo.getSurveyProperties().setSkipIntro(true);
        }
        if (!mSurveyPojo.getSurveyProperties().getSkipIntro()) {
            FragmentStart fragment_start = new FragmentStart();
            Bundle bundle_fragment_start = new Bundle();
            bundle_fragment_start.putSerializable("survery_properties", mSurveyPojo.getSurveyProperties());
            bundle_fragment_start.putString("style", style_string);
            fragment_start.setArguments(bundle_fragment_start);
            fragmentList.add(fragment_start);
        }

        // counter numbers only String and Radioboxes questions, and Info pages get no position.
        // For questions [Info, String, Radioboxes], the positions are none, 0 and 1. A question of
        // any other type adds no page.
        int counter = 0;
        for (Question question : mSurveyPojo.getQuestions()) {
            if (question.getQuestionType().equals("String")){
            FragmentTextSimple simple_fragment = new FragmentTextSimple();
            Bundle bundle_fragment_simple = new Bundle();
            bundle_fragment_simple.putSerializable("data", question);
            bundle_fragment_simple.putString("style", style_string);
            bundle_fragment_simple.putInt("position",counter++);
            simple_fragment.setArguments(bundle_fragment_simple);
            fragmentList.add(simple_fragment);
            }
            if (question.getQuestionType().equals("Radioboxes")){
                FragmentRadioboxes radiobox_fragment = new FragmentRadioboxes();
                Bundle bundle_fragment_radiobox = new Bundle();
                bundle_fragment_radiobox.putSerializable("data", question);
                bundle_fragment_radiobox.putString("style", style_string);
                bundle_fragment_radiobox.putInt("position",counter++);
                radiobox_fragment.setArguments(bundle_fragment_radiobox);
                fragmentList.add(radiobox_fragment);
            }
            if (question.getQuestionType().equals("Info")){
                FragmentInfo info_fragment = new FragmentInfo();
                Bundle bundle_info_fragment = new Bundle();
                bundle_info_fragment.putSerializable("data", question);
                bundle_info_fragment.putString("style", style_string);
                info_fragment.setArguments(bundle_info_fragment);
                fragmentList.add(info_fragment);
            }
        }
        //The view of the last survey page is handled by the end fragment
        FragmentEnd end_fragment = new FragmentEnd();
        // The closing page is always added last, so the pager has at least one page even when
        // there are no questions.
        Bundle bundle_end_fragment = new Bundle();
        bundle_end_fragment.putSerializable("survery_properties", mSurveyPojo.getSurveyProperties());
        bundle_end_fragment.putString("style", style_string);
        end_fragment.setArguments(bundle_end_fragment);
        fragmentList.add(end_fragment);
        // Instantiate a ViewPager and a PagerAdapter.

        mPager = findViewById(R.id.pager);
        // AdapterFragmentQ receives the fragments in list order, so index 0 is the intro when it
        // is shown, and otherwise the first question page.
        PagerAdapter pagerAdapter = new AdapterFragmentQ(getSupportFragmentManager(), fragmentList);
        mPager.setAdapter(pagerAdapter);
    }

    /**
     * ViewPager clamps setCurrentItem to the valid range, so calling this on the last page, or
     * go_to_previous on the first, leaves the pager where it is.
     */
    public void go_to_next() {
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }
    public void go_to_previous() {
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
    }

    /**
     * Set by the first back press on any page after the first, and cleared 2000 ms later, giving a
     * two-second window for the confirming press.
     */
    private boolean doubleBackToExitPressedOnce = false;
    @Override
    public void onBackPressed() {
        if (mPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            Answers.getInstance().clear_answers();
            super.onBackPressed();
        } else {
            // Otherwise, require a second back press within two seconds to exit.
            if (doubleBackToExitPressedOnce) {
                Answers.getInstance().clear_answers();
                super.onBackPressed();
                finish();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Press back again to exit survey", Toast.LENGTH_SHORT).show();

            // The Handler is created on the main thread, so the reset runs there as well. A press
            // after the reset starts a new window.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }

    /**
     * Receives the answers from the last page and prints both the passed object and the singleton
     * to standard output. It then opens SurveySelfieActivity with the same SURVEY_TYPE and
     * finishes, so Back does not return to the survey.
     */
    public void event_survey_completed(Answers answers){
        System.out.println("####################33 answers instance : " + answers.get_json_array().toString());
        System.out.println("####################33 answers: " + Answers.getInstance().get_json_array().toString());
        Intent selfieIntent = new Intent(SurveyActivity.this, SurveySelfieActivity.class);
        selfieIntent.putExtra("SURVEY_TYPE",surveyType);
        startActivity(selfieIntent);
        finish();
    }
}
