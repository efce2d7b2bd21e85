/*
 * A word row mapped to columns by field name. uid is an ordinary int column, separate from the _id
 * key that Database adds to every table, and isComp is an int, not a boolean.
 */
package com.selrivia.practiceapp.beans;

/**
 * A word of a vocabulary practice; isComp is 1 once the learner knows it.
 */
public class VocabWordBean extends BaseBean {
    private String edgeID;
    private int uid;
    private String word;
    private int isComp;

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getIsComp() {
        return isComp;
    }

    public void setIsComp(int isComp) {
        this.isComp = isComp;
    }
}
