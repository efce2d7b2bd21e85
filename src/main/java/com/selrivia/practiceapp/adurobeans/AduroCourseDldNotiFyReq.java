package com.selrivia.practiceapp.adurobeans;

/**
 * Tells the server that the user took a course.
 */
public class AduroCourseDldNotiFyReq extends Audro {
    private DldNotiFyParam param;

    public DldNotiFyParam getParam() {
        return param;
    }

    public void setParam(DldNotiFyParam param) {
        this.param = param;
    }
}
