package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the user's performance in a course.
 */
public class GetMyPerformanceReq extends Audro {
    private GetMyPerformanceParam param;

    public GetMyPerformanceParam getParam() {
        return param;
    }

    public void setParam(GetMyPerformanceParam param) {
        this.param = param;
    }
}
