/*
 * A course row: Database maps each field and the inherited writeTime to a column of the same name,
 * so these field names are also the names used in where clauses.
 */
package com.selrivia.practiceapp.beans;

/**
 * A course; data holds its code.
 */
public class CourseBean extends BaseBean {
    private String data;
    private String cEdgeID;
    private String name;
    private String desc;
    /**
     * currentVersion and updateVersion are separate int columns, and a NULL in either leaves the
     * field at 0 on read.
     */
    private int currentVersion;
    private int updateVersion;
    private String action;
    /**
     * status and action are plain text columns, and this class places no limit on their values.
     */
    private String status;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
