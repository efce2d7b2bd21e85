/*
 * Holds one catalogue row: Database makes a column for each field here plus the inherited
 * writeTime. The field name becomes the column name and the field type sets the column type.
 * Renaming or retyping a field therefore changes the schema and any where clause that names it.
 */
package com.selrivia.practiceapp.beans;

/**
 * A catalogue entry of a course: a topic (catType 1) or an assessment (catType 3).
 */
public class CatLogContentBean extends BaseBean {
    private String catContEdgeID;
    private String catEdgeID;
    private String name;
    private String desc;
    /**
     * Stored as INTEGER. A NULL column leaves the field at 0 when read.
     */
    private int catType;
    private String data;
    private String zipurl;
    /**
     * An int, so its column is INTEGER, while ScenarioBean keeps zipsize as a String in a TEXT
     * column.
     */
    private int zipsize;
    private String action;
    /**
     * Database writes this boolean as 1 or 0 and reads any non-zero value back as true.
     */
    private boolean isLock;
    /**
     * An int rather than a boolean, so values other than 0 and 1 survive a round trip through the
     * table.
     */
    private int isComp;
    private String skill;

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
    }

    public String getCatEdgeID() {
        return catEdgeID;
    }

    public void setCatEdgeID(String catEdgeID) {
        this.catEdgeID = catEdgeID;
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

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public int getZipsize() {
        return zipsize;
    }

    public void setZipsize(int zipsize) {
        this.zipsize = zipsize;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
