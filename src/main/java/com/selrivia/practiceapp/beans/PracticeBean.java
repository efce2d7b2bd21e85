/*
 * A practice row: Database maps each field, plus the inherited writeTime, to a column of the same
 * name. pracEdgeID, exEdgeID and scnEdgeID are all stored as text.
 */
package com.selrivia.practiceapp.beans;

/**
 * A practice of an exercise; data is its file, relative to SDCARD_ROOTPATH.
 */
public class PracticeBean extends BaseBean {
    private String pracEdgeID;
    private String exEdgeID;
    private String scnEdgeID;
    private String name;
    /**
     * catType is stored as INTEGER, and a NULL leaves it at 0 when read back.
     */
    private int catType;
    /**
     * Kept as stored: this class joins nothing to SDCARD_ROOTPATH itself.
     */
    private String data;

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public String getExEdgeID() {
        return exEdgeID;
    }

    public void setExEdgeID(String exEdgeID) {
        this.exEdgeID = exEdgeID;
    }

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
