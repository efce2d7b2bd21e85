/*
 * Holds the retVal of a chapter-content reply. chapComponent is kept as one unparsed string.
 */
package com.selrivia.practiceapp.adurobeans;

public class ChapterContentResponse {
    private String msg;
    private String chapComponent;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getChapComponent() {
        return chapComponent;
    }

    public void setChapComponent(String chapComponent) {
        this.chapComponent = chapComponent;
    }
}
