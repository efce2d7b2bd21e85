/*
 * One answer row: all five own fields are strings, so every answer column is TEXT. A field left
 * null is written as NULL, not as an empty string. The table name drops Bean, giving TestTable
 * followed by the registered number.
 */
package com.selrivia.practiceapp.beans;

/**
 * The learner's answer to one question.
 */
public class TestTableBean extends BaseBean {
    private String queUid;
    private String quizId;
    private String given_ans;
    private String essay_answer;
    private String av_media_files;

    public String getQueUid() {
        return queUid;
    }

    public void setQueUid(String queUid) {
        this.queUid = queUid;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getGiven_ans() {
        return given_ans;
    }

    public void setGiven_ans(String given_ans) {
        this.given_ans = given_ans;
    }

    public String getEssay_answer() {
        return essay_answer;
    }

    public void setEssay_answer(String essay_answer) {
        this.essay_answer = essay_answer;
    }

    public String getAv_media_files() {
        return av_media_files;
    }

    public void setAv_media_files(String av_media_files) {
        this.av_media_files = av_media_files;
    }
}
