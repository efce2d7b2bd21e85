/*
 * An exercise row mapped to columns by field name. It shares the scnEdgeID name with ScenarioBean
 * and PracticeBean, and the exEdgeID name with PracticeBean, so where clauses on those columns
 * read alike across the tables.
 */
package com.selrivia.practiceapp.beans;

/**
 * An exercise of a chapter.
 */
public class ExerciseBean extends BaseBean {
    private String exEdgeID;
    private String scnEdgeID;
    private String name;
    private int catType;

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
}
