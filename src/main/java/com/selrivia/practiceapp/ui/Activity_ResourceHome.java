/*
 * Lists the resources of one game edge and opens a chosen one in Activity_Doc. onCreate reads the
 * edge and scenario IDs from the ActivityState stored under "intentdata", loads the resource list
 * saved in SharedPreferences for that edge, and hands it to ResourcesAdapter. When the user
 * leaves, onBack writes one tracking row covering the time from onCreate to leaving and finishes
 * the activity.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ResourcesAdapter;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.pearson.warmup.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ResourceHome extends BaseUI {
    private RecyclerView mRecyclerView;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onBack; getActivityInstance
     * returns null after that.
     */
    private static Activity_ResourceHome mInstance;
    private String mGameEdgeid = "", mScnEdgeid = "";
    private JSONArray mResourceArray = null;

    private Button btn_continue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__resource_home);

        btn_continue = findViewById(R.id.btn_continue);
        btn_continue.setVisibility(View.GONE);
        // Starts empty so the fallback below can add to it when the stored value is not a JSON
        // array.
        mResourceArray = new JSONArray();

        mInstance = this;
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger = LLogger.getInstance();

        TextView et_title = findViewById(R.id.title_textview);
        Object objT = IntentHelper.getObjectForKey("Comp_Name");
        et_title.setText(objT != null ? objT.toString() : "Game");


        // Start of the visit, used by userGameTrack as the tracking row's start time.
        startTime = (new Date()).getTime();
        mRecyclerView = findViewById(R.id.game_list_rv);
        mGameEdgeid = mActivityState.gameEdgeID;
        mScnEdgeid = mActivityState.scenarioID;
        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;

        // The key is the edge ID plus "_Resources", e.g. edge "g12" reads "g12_Resources"; a
        // missing key gives "", and the list stays empty with no adapter set.
        String mResource = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE).getString(mGameEdgeid+"_Resources", "");
        if(!mResource.equals(""))
        {
            try {
                 try {
                     mResourceArray = new JSONArray(mResource.toString());
                 }
                 catch (JSONException jex){
                     // stored value is a single file path rather than a JSON list
                     JSONObject jobj = new JSONObject();
                     // For example, a stored value "notes.pdf" becomes one entry with that file,
                     // the Comp_Name title or "Game", and type "pdf".
                     jobj.put("file_title",objT != null ? objT.toString() : "Game");
                     jobj.put("file",mResource);
                     jobj.put("type","pdf");
                     mResourceArray.put(jobj);

                 }


                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(linearLayoutManager);
                final ResourcesAdapter resourcesAdapter = new ResourcesAdapter(this, mResourceArray);
                mRecyclerView.setAdapter(resourcesAdapter);

            }
            catch (Exception ex){
                System.out.println(ex.getMessage());
            }
        }


        System.out.println("");
    }
    public static Activity_ResourceHome getActivityInstance() {
        return mInstance;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBack(null);
    }

    /**
     * Also the back button's click handler; clearing mInstance here keeps getActivityInstance from
     * returning a finished screen.
     */
    public void onBack(View view) {
        userGameTrack();
        mInstance = null;
        mResourceArray = null;

        finish();
    }

    /**
     * Opens one adapter entry: its "file" becomes the url extra and "file_title" the name extra.
     * The IDs are first written back into mActivityState and stored again under "intentdata". An
     * entry missing either key throws, is logged, and opens nothing.
     */
    public void LaunchGame(JSONObject jobj) {
        try {
            mActivityState.gameEdgeID = mGameEdgeid;
            mActivityState.scenarioID = mScnEdgeid;
            IntentHelper.addObjectForKey("intentdata", mActivityState);

            Intent i = new Intent(this, Activity_Doc.class);
            i.putExtra("url", jobj.getString("file"));
            i.putExtra("name", jobj.getString("file_title"));
            startActivity(i);

        } catch (Exception ex) {
            Log.e("Error on LaunchGame", ex.getMessage());
        }
    }

    /**
     * Inserts one TrackingTable row: track type 25, marked complete, usage score 0, with times
     * from startTime to now. A result of 0 or less from inserIntoDb only logs an error, and
     * leaving still goes ahead.
     */
    private void userGameTrack() {
        endTime = new Date().getTime();
        ArrayList<BaseBean> listTrack = new ArrayList<BaseBean>();
        /********** TrackingTable Start *******/
        TrackingBean trackingBean = new TrackingBean();
        trackingBean.setModuleID(moduleID);
        trackingBean.setScenarioID(mScnEdgeid);
        trackingBean.setEdgeID(mGameEdgeid);
        trackingBean.setCourseCD(AppConfig.COURSE_CODE);
        trackingBean.setTrackType(25);
        trackingBean.setComplete(true);
        trackingBean.setStartTime(new DateBean(startTime));
        trackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
        trackingBean.setEndTime(new DateBean(endTime));
        trackingBean.setUsageScore(0.0f);
        listTrack.add(trackingBean);
        int trackRet = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, listTrack);
        if (trackRet <= 0) {
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        }
        /********** TrackingTable End *******/
        logDebug("Exit userMcqTrack()");
    }
}
