package com.selrivia.practiceapp.statemachine;

import com.selrivia.practiceapp.beans.BaseBean;

/**
 * What a screen hands the next one: the ids and path of the module, chapter and practice.
 */
public class ActivityState {
    public BaseBean baseBean;
    public String id;
    public String moduleID;
    public String scenarioID;
    public String modulePath;
    public String scnName;
    public String exerciseID;
    public String assesmentID;
    public String gameEdgeID;
    public int exerciseType;
    public int enactScn;
    public boolean isVideo;
    public int mTotalCoin;
    public int mEarnedCoin;
}
