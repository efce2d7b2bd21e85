/*
 * Holds a course's edge id, version and action strings together with a list of VersionChapterAudro
 * entries. The chapter list is stored and returned as the same reference, so a change made through
 * getChapters shows in the bean. The list is null until setChapters runs.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * A course's latest version and the chapters that changed.
 */
public class VersionCourseAudro {
    private String edgeId;
    private String version;
    private String action;
    private List<VersionChapterAudro> chapters;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<VersionChapterAudro> getChapters() {
        return chapters;
    }

    public void setChapters(List<VersionChapterAudro> chapters) {
        this.chapters = chapters;
    }
}
