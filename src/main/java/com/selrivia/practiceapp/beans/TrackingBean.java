/*
 * A tracking row: Database stores each field under its own name, with startTime and endTime as
 * millisecond INTEGER columns and usageScore as REAL. is_synch is the column that
 * Database.setSynced changes from 0 to 1.
 */
package com.selrivia.practiceapp.beans;

/**
 * Time spent on a component, kept until it is synced.
 */
public class TrackingBean extends BaseBean {
    private String moduleID;
    private String scenarioID;
    private String edgeID;
    private String courseCD;
    private String package_code;
    private int trackType;
    /**
     * Written as 1 or 0, and any non-zero value reads back as true.
     */
    private boolean complete;
    /**
     * A null DateBean is written as NULL and, on read, leaves the field null rather than becoming
     * a DateBean of 0.
     */
    private DateBean startTime;
    private DateBean endTime;
    /**
     * Declared float, so the column is REAL. The int setter widens into it, so setUsageScore(3)
     * stores 3.0.
     */
    private float usageScore;
    /**
     * Starts at 0 unless set. setSynced changes only rows still at 0 whose _id is at most the
     * given id.
     */
    private int is_synch;

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getScenarioID() {
        return scenarioID;
    }

    public void setScenarioID(String scenarioID) {
        this.scenarioID = scenarioID;
    }

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public String getCourseCD() {
        return courseCD;
    }

    public void setCourseCD(String courseCD) {
        this.courseCD = courseCD;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public DateBean getStartTime() {
        return startTime;
    }

    public void setStartTime(DateBean startTime) {
        this.startTime = startTime;
    }

    public DateBean getEndTime() {
        return endTime;
    }

    public void setEndTime(DateBean endTime) {
        this.endTime = endTime;
    }

    public float getUsageScore() {
        return usageScore;
    }

    public void setUsageScore(int usageScore) {
        this.usageScore = usageScore;
    }

    public void setUsageScore(float usageScore) {
        this.usageScore = usageScore;
    }

    public int getIs_synch() {
        return is_synch;
    }

    public void setIs_synch(int is_synch) {
        this.is_synch = is_synch;
    }
}
