/*
 * Shows the games stored for one game component and records the visit when the user leaves.
 * onCreate reads the ActivityState placed in IntentHelper under "intentdata". It then loads a JSON
 * game list from SharedPreferences, keyed by that state's game edge id, and gives it to
 * RecyclerViewGameAdapter. LaunchGame opens Activity_GamePlayer for one game object. onBack writes
 * a completion status and a tracking row, then clears the static instance. While the screen is
 * open, getActivityInstance returns it to other classes.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.RecyclerViewGameAdapter;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Activity_GameHome extends BaseUI {

    /**
     * Set in onCreate and cleared in onBack, so getActivityInstance returns null after the user
     * leaves by back.
     */
    private static Activity_GameHome mInstance;
    private RecyclerView mRecyclerView;
    /**
     * Taken from ActivityState. It keys the stored game list, the saved component status and the
     * tracking row.
     */
    private String mGameEdgeid = "";
    Button btn_continue;
    /**
     * Stays null until a stored list parses. A single JSON object is wrapped so that the value,
     * once set, is an array.
     */
    private JSONArray mGameArray = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_home);
        btn_continue = findViewById(R.id.btn_continue);
        // The continue button is visible only for the MEPRO application type.
        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)){
            btn_continue.setVisibility(View.VISIBLE);
        } else {
            btn_continue.setVisibility(View.GONE);
        }
        View headerView=findViewById(R.id.header_layout);
        headerView.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        mInstance = this;
        mStateMachine = StateMachine.getInstance();
        // The caller must store an ActivityState under "intentdata" before starting this screen.
        // If it is absent, reading gameEdgeID below throws a NullPointerException.
        mActivityState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        mElogger = LLogger.getInstance();
        TextView header = findViewById(R.id.title_textview);
        Object header_name = IntentHelper.getObjectForKey("Comp_Name");
        if(header_name !=null){
            header.setText(header_name.toString());
        } else {
            header.setText("Game");
        }
        // Paired with endTime in userGameTrack to give the span of the tracked session.
        startTime = new Date().getTime();
        mRecyclerView = findViewById(R.id.game_list_rv);
        mGameEdgeid = mActivityState.gameEdgeID;
        scnID = mActivityState.scenarioID;
        moduleID = mActivityState.moduleID;
        modulePath = mActivityState.modulePath;
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // For edge id "E12" this reads "E12_Games". With the empty default, no adapter is set and
        // the list shows nothing.
        String games = pref.getString(mGameEdgeid+"_Games","");
        if(!games.equals("")){
            try {
                // nextValue returns whatever JSON value the text begins with. An array is used
                // directly, and a lone object becomes a one-item array.
                Object json = new JSONTokener(games).nextValue();
                if (json instanceof JSONArray){
                    mGameArray = (JSONArray) json;
                } else if (json instanceof JSONObject){
                    mGameArray = new JSONArray(); mGameArray.put(json);
                }
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
                mRecyclerView.setLayoutManager(layoutManager);
                RecyclerViewGameAdapter gameAdapter = new RecyclerViewGameAdapter(this,mGameArray);
                mRecyclerView.setAdapter(gameAdapter);
            } catch (Exception e){
                System.out.println(e.getMessage());
            }
        }
        System.out.println("");
    }

    public static Activity_GameHome getActivityInstance(){
        return mInstance;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onBack records tracking before the activity closes.
        onBack(null);
    }

    public void onBack(View v){
        userGameTrack();
        mInstance = null;
        mGameArray = null;
        finish();
    }

    /**
     * Expects "data", a path relative to the storage root that the player loads, and "title",
     * shown as its header. A missing key throws JSONException, which is logged, and no game
     * starts.
     */
    public void LaunchGame(JSONObject object){
        try {
            Intent intent = new Intent(Activity_GameHome.this, Activity_GamePlayer.class);
            intent.putExtra("url", object.getString("data"));
            intent.putExtra("name" , object.getString("title"));
            startActivity(intent);
        } catch (Exception e){
            Log.e("Error on LaunchGame" ,e.getMessage());
        }
    }

    private void userGameTrack(){
        // Marks the component with status "C" and value "100" before building the tracking row.
        AppUtility.saveComponentStatus(mGameEdgeid, "C", "100");
        endTime = new Date().getTime();
        ArrayList<BaseBean> trackingList = new ArrayList<>();
        TrackingBean objTrackingBean = new TrackingBean();
        objTrackingBean.setModuleID(moduleID);
        objTrackingBean.setScenarioID(scnID);
        objTrackingBean.setEdgeID(mGameEdgeid);
        objTrackingBean.setCourseCD(AppConfig.COURSE_CODE);
        // The row is flagged complete, spans startTime to endTime and carries a usage score of 0.
        objTrackingBean.setTrackType(22);
        objTrackingBean.setComplete(true);
        objTrackingBean.setStartTime(new DateBean(startTime));
        objTrackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
        objTrackingBean.setEndTime(new DateBean(endTime));
        objTrackingBean.setUsageScore(0);
        trackingList.add(objTrackingBean);
        // A returned id of zero or less is logged as a failed insert, but the screen still closes.
        long id = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackingList);
        if (id <= 0) {
            logError("Inside userMcqTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userMcqTrack()");
    }
}
