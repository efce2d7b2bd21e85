/*
 * Pairs the shared Audro fields with a ChapterContentParam naming the course and chapter.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for a chapter's content.
 */
public class ChapterContentReq extends Audro {
    private ChapterContentParam param;

    public ChapterContentParam getParam() {
        return param;
    }

    public void setParam(ChapterContentParam param) {
        this.param = param;
    }
}
