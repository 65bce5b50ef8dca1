/*
 * Builds a score record straight from a Gson JsonObject: the constructor copies ten keys into
 * String fields through the setters, and afterwards the getters and setters only read and
 * overwrite those fields. Passing null skips every copy and leaves all fields null. Passing an
 * object that lacks any of the ten keys makes the constructor throw, since JsonObject.get returns
 * null for a missing key and getAsString is then called on null.
 */
package com.cyralin.eastsports.schedulemodule.schedule.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * The only constructor takes a JsonObject, so code that builds a ScoreBean without JSON must pass
 * null and then fill the fields through the setters.
 */
public class ScoreBean implements Serializable {

    /**
     * 球队分数对象
     */

    private String data;
    private String home_team;
    private String saishi;
    private String saiguo;
    private String score;
    private String visit_team;
    private String visit_score;
    private String home_score;
    private String fencha;
    private String all_score;

    public ScoreBean(JsonObject jsonObject){
        if (null!= jsonObject){
            // Each value goes through getAsString, so a JSON number such as 3 is stored as "3", a
            // string is stored unchanged, and an explicit JSON null throws
            // UnsupportedOperationException.
            setAll_score(jsonObject.get("all_score").getAsString());
            // Keys are copied one at a time; a failure on any key escapes the constructor, so the
            // caller never receives a half-filled ScoreBean.
            setData(jsonObject.get("data").getAsString());
            setFencha(jsonObject.get("fencha").getAsString());
            setHome_score(jsonObject.get("home_score").getAsString());
            setHome_team(jsonObject.get("home_team").getAsString());
            setSaiguo(jsonObject.get("saiguo").getAsString());
            setSaishi(jsonObject.get("saishi").getAsString());
            setScore(jsonObject.get("score").getAsString());
            setVisit_score(jsonObject.get("visit_score").getAsString());
            setVisit_team(jsonObject.get("visit_team").getAsString());

        }
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHome_team() {
        return home_team;
    }

    public void setHome_team(String home_team) {
        this.home_team = home_team;
    }

    public String getSaishi() {
        return saishi;
    }

    public void setSaishi(String saishi) {
        this.saishi = saishi;
    }

    public String getSaiguo() {
        return saiguo;
    }

    public void setSaiguo(String saiguo) {
        this.saiguo = saiguo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVisit_team() {
        return visit_team;
    }

    public void setVisit_team(String visit_team) {
        this.visit_team = visit_team;
    }

    public String getVisit_score() {
        return visit_score;
    }

    public void setVisit_score(String visit_score) {
        this.visit_score = visit_score;
    }

    public String getHome_score() {
        return home_score;
    }

    public void setHome_score(String home_score) {
        this.home_score = home_score;
    }

    public String getFencha() {
        return fencha;
    }

    public void setFencha(String fencha) {
        this.fencha = fencha;
    }

    public String getAll_score() {
        return all_score;
    }

    public void setAll_score(String all_score) {
        this.all_score = all_score;
    }
}
