/*
 * Holds one chapter entry of a course-version reply: an edge id and an action string, both kept
 * exactly as given.
 */
package com.selrivia.practiceapp.adurobeans;

public class VersionChapterAudro {
    private String edgeId;
    private String action;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
