package com.selrivia.practiceapp.beans;

import java.util.ArrayList;

/**
 * The courses of the content pack, as kept in the preferences.
 */
public class CourseListPref {
    private ArrayList<CoursePrefBean> mCPList = new ArrayList<>();

    public ArrayList<CoursePrefBean> getmCPList() {
        return mCPList;
    }

    public void setmCPList(ArrayList<CoursePrefBean> mCPList) {
        this.mCPList = mCPList;
    }
}
