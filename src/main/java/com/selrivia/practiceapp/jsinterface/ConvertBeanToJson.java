package com.selrivia.practiceapp.jsinterface;

import android.content.Context;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the app's rows into the JSON that the pages read.
 */
public class ConvertBeanToJson {
    private final Context mContext;

    public ConvertBeanToJson(Context context) {
        mContext = context;
    }

    /** 0 while the module is not complete. */
    public int isCompModule(String moduleID) {
        return AppUtility.isCompleteComp(moduleID) == 1 ? 1 : 0;
    }

    /** The practices of a chapter; each one's type is its category, which picks its screen. */
    public JSONArray getPracticeList(String scnID) {
        JSONArray list = new JSONArray();
        try {
            for (BaseBean row : AppEngine.getInstance().getInfoList(DeviceTableType.PracticeTable, "scnEdgeID = \"" + scnID + "\"")) {
                PracticeBean practice = (PracticeBean) row;
                list.put(new JSONObject().put("uid", practice.getPracEdgeID()).put("name", practice.getName()).put("type", practice.getCatType()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
