/*
 * Holds the param object of ChapterContentReq: the course code and the chapter's edge id. Both are
 * stored as given.
 */
package com.selrivia.practiceapp.adurobeans;

public class ChapterContentParam {
    private String course_code;
    private String chapter_edge_id;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }
}
