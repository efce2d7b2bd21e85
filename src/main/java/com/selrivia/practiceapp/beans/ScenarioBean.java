/*
 * A chapter row mapped by field name to columns, with every field, zipsize included, held as text.
 */
package com.selrivia.practiceapp.beans;

/**
 * A chapter of a topic; data is its folder under SDCARD_ROOTPATH.
 */
public class ScenarioBean extends BaseBean {
    private String scnEdgeID;
    /**
     * Same column name as the catContEdgeID field of CatLogContentBean.
     */
    private String catContEdgeID;
    private String name;
    private String desc;
    /**
     * Stored as given: any joining with SDCARD_ROOTPATH happens outside this class.
     */
    private String data;
    private String zipurl;
    /**
     * A String here, so its column is TEXT, unlike the int zipsize of CatLogContentBean. Ordering
     * by it compares text, so "900" sorts above "1200".
     */
    private String zipsize;
    private String action;
    private String skill;

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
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

    public String getZipsize() {
        return zipsize;
    }

    public void setZipsize(String zipsize) {
        this.zipsize = zipsize;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
}
