/*
 * Maps the chapter-content reply. retCode is the status, and retVal is a ChapterContentResponse
 * whose chapComponent is kept as a raw string.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * The reply to a chapter-content request.
 */
public class AudroChapterContentDldResp {
    private String retCode;
    private ChapterContentResponse retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public ChapterContentResponse getRetVal() {
        return retVal;
    }

    public void setRetVal(ChapterContentResponse retVal) {
        this.retVal = retVal;
    }
}
