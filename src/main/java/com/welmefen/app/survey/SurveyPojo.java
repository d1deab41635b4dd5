/*
 * Gson model of a whole survey: the "questions" list and the "survey_properties" block,
 * Serializable so it can travel in a Bundle.
 */
package com.welmefen.app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A pojo for a survey
 * <p>
 * This class holds the survey properties and its questions
 */


public class SurveyPojo implements Serializable {
    @SerializedName("questions")
    @Expose
    private List<Question> questions = new ArrayList<Question>();

    @SerializedName("survey_properties")
    @Expose
    private SurveyProperties surveyProperties;

    public SurveyProperties getSurveyProperties() {
        return surveyProperties;
    }

    public void setSurveyProperties(SurveyProperties surveyProperties) {
        this.surveyProperties = surveyProperties;
    }

    public List<Question> getQuestions() {
        // Returns the live list, so changes made by callers and by removeQuestion are seen by each
        // other.
        return questions;
    }

    public void removeQuestion(int position) {
        // Later questions shift down one index; an out-of-range position throws
        // IndexOutOfBoundsException.
        questions.remove(position);
    }
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
