package com.welmefen.app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the survey's "questions". question_type "String" is a text answer, "Radioboxes" a
 * choice among "choices" (shuffled when random_choices), "Info" a page of text with no answer.
 * Serializable so it travels to its page fragment in a Bundle.
 */
public class Question implements Serializable {
    @SerializedName("question_type")
    @Expose
    private String questionType;

    @SerializedName("question_title")
    @Expose
    private String questionTitle;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Absent in the JSON means false.
     */
    @SerializedName("required")
    @Expose
    private boolean required;

    @SerializedName("random_choices")
    @Expose
    private boolean randomChoices;

    @SerializedName("choices")
    @Expose
    private List<String> choices = new ArrayList<String>();

    public String getQuestionType() {
        return questionType;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getDescription() {
        return description;
    }

    public boolean getRequired() {
        return required;
    }

    public boolean getRandomChoices() {
        return randomChoices;
    }

    public List<String> getChoices() {
        return choices;
    }
}
