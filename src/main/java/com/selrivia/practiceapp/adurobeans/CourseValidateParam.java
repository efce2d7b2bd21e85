/*
 * courseArr is kept as a single string rather than a list, so any structure inside it must be
 * parsed elsewhere.
 */
package com.selrivia.practiceapp.adurobeans;

public class CourseValidateParam {
    private String msg;
    private String courseArr;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCourseArr() {
        return courseArr;
    }

    public void setCourseArr(String courseArr) {
        this.courseArr = courseArr;
    }
}
