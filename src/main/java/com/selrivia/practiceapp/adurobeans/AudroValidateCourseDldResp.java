/*
 * Maps the courseCheck reply. Its retVal is a CourseValidateParam, whose course data arrives as
 * one string.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * The reply to courseCheck.
 */
public class AudroValidateCourseDldResp {
    private String retCode;
    private CourseValidateParam retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public CourseValidateParam getRetVal() {
        return retVal;
    }

    public void setRetVal(CourseValidateParam retVal) {
        this.retVal = retVal;
    }
}
