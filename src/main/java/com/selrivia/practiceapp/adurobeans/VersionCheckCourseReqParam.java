/*
 * Pairs a course code with a version string; both are kept as given, with no parsing or comparison
 * done here.
 */
package com.selrivia.practiceapp.adurobeans;

public class VersionCheckCourseReqParam {
    private String course_code;
    private String version;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
