/*
 * Holds one dashboard card's values as plain fields, each with a getter and a setter. Nothing is
 * checked or derived, so a getter returns exactly what its setter was last given, or the Java
 * default (null, 0, or false) if the setter was never called.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * A card of the dashboard: a chapter (type 1) or an assessment (type 3).
 */
public class DashBoardScnArray {
    private String moduleId;
    private String uid;
    private String name;
    private String desc;
    private String topicName;
    /**
     * As a float, this keeps fractional values; it reads 0 until it is set.
     */
    private float irData;
    private String action;
    /**
     * Starts as false, so the buy option is hidden unless a setter turns it on.
     */
    private boolean showBuyOption;
    /**
     * Stays 0 until it is set, and 0 matches neither of the two card kinds named in the class
     * comment.
     */
    private int type;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public float getIrData() {
        return irData;
    }

    public void setIrData(float irData) {
        this.irData = irData;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isShowBuyOption() {
        return showBuyOption;
    }

    public void setShowBuyOption(boolean showBuyOption) {
        this.showBuyOption = showBuyOption;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
