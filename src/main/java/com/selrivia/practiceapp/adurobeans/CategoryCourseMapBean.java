/*
 * Links one category id to one course id (cEdgeID), so a category with several courses needs one
 * object per course.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * A course of a category.
 */
public class CategoryCourseMapBean extends BaseBean {
    private String categoryID;
    private String cEdgeID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
    }
}
