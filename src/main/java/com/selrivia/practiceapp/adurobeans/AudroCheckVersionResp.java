/*
 * Maps the version-check reply, whose retVal is a list of VersionCourseAudro entries. retVal stays
 * null until it is set, so iterating it without a null check throws.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * The reply to a version check.
 */
public class AudroCheckVersionResp {
    private String retCode;
    private List<VersionCourseAudro> retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public List<VersionCourseAudro> getRetVal() {
        return retVal;
    }

    public void setRetVal(List<VersionCourseAudro> retVal) {
        this.retVal = retVal;
    }
}
