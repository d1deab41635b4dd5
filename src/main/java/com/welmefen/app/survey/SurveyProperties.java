/*
 * Gson model of the "survey_properties" JSON block: title, intro and end messages and the
 * skip-intro flag, each read from its snake_case key.
 */
package com.welmefen.app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyProperties implements Serializable {
    @SerializedName("intro_message")
    @Expose
    private String introMessage;

    @SerializedName("end_message")
    @Expose
    private String endMessage;

    @SerializedName("skip_intro")
    @Expose
    private Boolean skipIntro;

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroMessage() {
        return introMessage;
    }

    public void setIntroMessage(String introMessage) {
        this.introMessage = introMessage;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public void setEndMessage(String endMessage) {
        this.endMessage = endMessage;
    }

    public Boolean getSkipIntro() {
        return skipIntro;
    }

    public void setSkipIntro(Boolean skipIntro) {
        this.skipIntro = skipIntro;
    }
}
