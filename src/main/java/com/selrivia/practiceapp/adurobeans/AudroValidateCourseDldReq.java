package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for a course to install (decree courseCheck).
 */
public class AudroValidateCourseDldReq extends Audro {
    private CourseParam param;

    public CourseParam getParam() {
        return param;
    }

    public void setParam(CourseParam param) {
        this.param = param;
    }
}
