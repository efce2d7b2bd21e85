package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * Asks for the latest versions of the courses.
 */
public class AudroCheckVersionReq extends Audro {
    private List<VersionCheckCourseReqParam> param;

    public List<VersionCheckCourseReqParam> getParam() {
        return param;
    }

    public void setParam(List<VersionCheckCourseReqParam> param) {
        this.param = param;
    }
}
