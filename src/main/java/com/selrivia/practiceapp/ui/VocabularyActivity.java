/*
 * Shows the word list of one vocabulary practice as an HTML page in a WebView and opens the card
 * slider for the word the user taps. onCreate inflates the layout and looks up the widgets, then
 * setVocabData reads the ids from the "intentdata" ActivityState and requests the user's coins,
 * whose GET_USERCOIN_RESP reply handleMessage writes into the static coin strings before reloading
 * the page. handleHtmlResp stores a new ActivityState carrying the tapped word's uid and the
 * coins, then moves on with transition 17. The slider writes the coins back into the same static
 * strings, and onResume shows them. The back, home and device back actions go through the state
 * machine, and onStop saves the completion status and a tracking row.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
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

import org.json.JSONObject;

/**
 * @Description This Activity used for handle all vocabulary activities
 *
 */

public class VocabularyActivity extends BaseUI {

    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>>> VARIABLE DEFINITIONS <<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */
    private String TAG = "VOCABULARY_ACTIVITY";

    /**
     * Set from mAState.id in setVocabData; while it is null, userVocabTrack writes nothing.
     */
    private String pracEdgeID = null;
    /**
     * Static coin strings filled by the GET_USERCOIN_RESP reply and by
     * VocabSliderActivity.backPressed. Both handleHtmlResp and UpdateHeaderCoin call
     * Integer.parseInt on them, so they must hold decimal integers; both start as "0".
     */
    public static String mTotalCoint = "0";
    public static String mEarnCoint = "0";

    /**
     * Visible only in the MEPRO build type.
     */
    private Button btn_continue;

    /**
     * @param savedInstanceState This parameter will create the instance of vocabulary screen
     * @Description Builds the screen and initializes the logger, mAppEngine,
     * mStateMachine, the widgets and the vocabulary data.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The try covers only the layout and the build-type visibility. If it fails, onCreate
        // returns before the logger, engine, state machine and widgets are set up.
        try {
            // inflate the basic layout xml
            mView = mInflater.inflate(R.layout.vocabulary_activity, null);
            base_ll.addView(mView);
            btn_continue = mView.findViewById(R.id.btn_continue);
            mContext = this;
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                btn_continue.setVisibility(View.VISIBLE);
            } else {
                btn_continue.setVisibility(View.GONE);
            }
            findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Ace)) {
                findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // Order matters: setListner and setVocabData use back_btn, home_btn and header_tv, which
        // getWidgetId must look up first.
        getWidgetId();
        setListner();
        boolean bResult = setVocabData();
        // If the intent data is missing, the method returns before startTime is recorded.
        if (!bResult) {
            logDebug("Inside onCreate(): Error in setVocabData()");
            return;
        }
        startTime = new Date().getTime();
        logDebug("Exit onCreate()");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception ex) {
            logError("Inside onStart() Exception : " + ex);
        }
    }


    /**
     * @see android.app.Activity#onStop()
     * Call when activity stop
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
            // Tracking runs inside the same try as the analytics call, so if reportActivityStop
            // throws, no status or tracking row is saved for this stop.
            userVocabTrack();
        } catch (Exception ex) {
            logError("Inside onStop() Exception : " + ex);
        }
    }

    @Override
    public void onBackPressed() {
        logDebug("Inside onBackPressed()");
        // A fresh state with only the module, scenario and path replaces "intentdata" for the
        // previous screen; its id stays unset.
        ActivityState mAState = new ActivityState();
        mAState.moduleID = moduleID;
        mAState.scenarioID = scnID;
        mAState.modulePath = modulePath;
        IntentHelper.addObjectForKey("intentdata",
                mAState);
        setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
                "onBackPressed()", "Device BackPress");
        // Event code 11 is the same one the on-screen back button sends.
        mStateMachine.nextState(this,
                11, true, UITypes.VOCABULARY_ACTIVITY);
        logDebug("Exit onBackPressed()");

    }

    /**
     * @see android.app.Activity#onPause()
     * When Activity pause call
     */
    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Inside onPause()");
        logDebug("Exit onPause()");

    }


    @Override
    public void handleHtmlResp(HtmlResponse msg) {
        logDebug("Inside handleHtmlResp()");
        if (msg == null) {
            logError("Inside handleHtmlResp() : mCLResp is null.");
            return;
        } else {
            String vocabWordId = msg.getUid();
            logDebug("Inside vocabWordId : " + vocabWordId);

            ActivityState mAState = new ActivityState();
            mAState.id = vocabWordId;
            mAState.exerciseID = pracEdgeID;
            mAState.modulePath = modulePath;
            mAState.scenarioID = scnID;
            mAState.moduleID = moduleID;
            mAState.mTotalCoin = Integer.parseInt(mTotalCoint);
            mAState.mEarnedCoin = Integer.parseInt(mEarnCoint);


            IntentHelper.addObjectForKey("intentdata",mAState);

            // Unlike the back and home transitions, this one passes false.
            mStateMachine.nextState(this, 17, false, UITypes.VOCABULARY_ACTIVITY);

        }
        logDebug("Exit handleHtmlResp()");
    }

    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>>> INTERNAL USED METHODS<<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */

    /**
     *  @Description This function will getting reference of the Ui related
     * 					  widgets: header TextView, back button, share button,
     * 					  home button and WebView.
     *  @see android.app.Activity
     */
    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        header_tv = findViewById(R.id.header_tv);
        back_btn = findViewById(R.id.back_btn);
        share_btn = findViewById(R.id.share_btn);
        home_btn = findViewById(R.id.home_btn);
        web_view = findViewById(R.id.web_view);
        logDebug("Exit getWidgetId()");
    }

    /**
     *  @Description This function will set the activity name
     * 					  to the Ui.
     *  @see android.app.Activity
     */
    private void setVocabularyText() {
        header_tv.setText(AppConstant.VOCAB_PRACNAME);
    }

    /**
     *  @Description Set listener to the back, home and share buttons.
     *  @see android.app.Activity
     */
    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }

    /**
     *  @Description Reads module id, scenario id, edge id and module path from
     *          the intent data and requests the user coins. Returns false
     *          if the intent data is missing.
     *  @see android.app.Activity
     */
    private boolean setVocabData() {
        logDebug("Inside setVocabData()");
        // The home button is hidden, but setListner has already given it a click listener.
        home_btn.setVisibility(View.INVISIBLE);
        setVocabularyText();
        setScnNameAtGoogleAnalyticDashBoard("VocabularyActivity");
        ActivityState mAState = (ActivityState) IntentHelper
                .getObjectForKey("intentdata");
        // id, moduleID and scenarioID are required; modulePath is copied even when it is null.
        if (mAState == null || mAState.id == null || mAState.moduleID == null || mAState.scenarioID == null) {
            logError("Inside setVocabData() : mAState  is null.");
            return false;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        pracEdgeID = mAState.id;
        // The inherited edgeID field gets the same value as pracEdgeID.
        edgeID = pracEdgeID;
        modulePath = mAState.modulePath;
        // The progress dialog is shown, then the coin request is sent; its reply comes back
        // through handleMessage as GET_USERCOIN_RESP.
        createProgressDialog(mContext, "Please wait...");
        mProgressDialog.show();
        getUserCoin(pracEdgeID, "component", "7");
        logDebug("Exit setVocabData()");
        return true;
    }

    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>>> OVERRIDING METHODS<<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */

    /**
     *  Call when ever Activity resume when it go into background
     */
    @Override
    protected void onResume() {
        logDebug("Inside onResume()");
        super.onResume();
        // Runs on every resume, so the counts the slider wrote into the static strings are shown
        // when the user comes back.
        UpdateHeaderCoin();
        // Loads the word-list page from assets again on each resume.
        setJSInterface("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html");

        isRestartApp = false;
        isModuleDirNA = false;
        logDebug("Exit onResume()");

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String LTE_Score = sharedPreferences.getString("LTE_Score", "");
        // Same level rule as the slider: a positive selectedLevel wins. Otherwise
        // user_current_level from LTE_Score is used if that object has "score", and anything else
        // leaves 0.
        int level = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));
        if(level<=0) {
            level = 0;
            try {
                JSONObject obj = new JSONObject(LTE_Score);
                if (obj.has("score")) {
                    level = obj.getInt("user_current_level");
                }
            } catch (Exception e) {
            }
        }
        ((TextView) findViewById(R.id.level_tv)).setText( getString(R.string.level, level+"")+"- "+ sharedPreferences.getString("last_topic_name", ""));
        if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            findViewById(R.id.level_tv).setVisibility(View.GONE);
        }else{
            findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
        }
    }

    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>>> INNER CLASS <<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */

    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Back and home go to the state machine with codes 11 and 9, and share opens the share
            // flow; any other id does nothing.
            switch (view.getId()) {
                case R.id.back_btn:
                    // Builds the same state as onBackPressed, so the button and the device key
                    // lead to the same screen.
                    ActivityState mAState = new ActivityState();
                    mAState.moduleID = moduleID;
                    mAState.scenarioID = scnID;
                    mAState.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata",
                            mAState);
                    setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
                            "back_btn", "Back");
                    mStateMachine.nextState(VocabularyActivity.this,
                            11, true, UITypes.VOCABULARY_ACTIVITY);

                    break;
                case R.id.home_btn:
                    setClickAtGoogleAnalyticDashBoard("VocabularyActivity",
                            "home_btn", "Home");
                    mStateMachine.nextState(VocabularyActivity.this,
                            9, true, UITypes.VOCABULARY_ACTIVITY);

                    break;
                case R.id.share_btn:
                    shareUrlSocialSide();
                    break;

            }
        }
    };

    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>>> TRACKING USER<<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */

    /**
     *  Saves the component status and inserts a tracking record
     *  for the vocab practice into the db.
     *  @see android.app.Activity
     */
    private void userVocabTrack() {
        logDebug("Inside userVocabTrack()");
        if (moduleID == null || scnID == null || pracEdgeID == null) {
            logError("Inside userVocabTrack() : id is null.");
            return;
        } else {
            // The status rule matches the slider's: "C" only when the number of completed rows
            // (isComp "1") equals the total for this edge.
            String whereClause = "edgeID =\"" + pracEdgeID + "\"";
            ArrayList<BaseBean> listHtml = mAppEngine.getInfoList(DeviceTableType.VocabWordTable, whereClause);
            whereClause = "edgeID =\"" + pracEdgeID + "\"" + " and " + "isComp" + " = \"1\"";
            ArrayList<BaseBean> listHtmlCompleted = mAppEngine.getInfoList(DeviceTableType.VocabWordTable, whereClause);
            String status = "";
            if (listHtmlCompleted != null && listHtmlCompleted.size() == listHtml.size()) {
                status = "C";
            } else {
                status = "NC";
            }
            AppUtility.saveComponentStatus(pracEdgeID, status,"");
            logDebug("Inside userVocabTrack() : pracEdgeID : " + pracEdgeID);
            endTime = new Date().getTime();
            ArrayList<BaseBean> trackUserList = new ArrayList<BaseBean>();
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setModuleID(moduleID);
            trackingBean.setScenarioID(scnID);
            trackingBean.setEdgeID(pracEdgeID);
            trackingBean.setCourseCD((AppConfig.COURSE_CODE));
            trackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
            trackingBean.setTrackType(10);
            trackingBean.setComplete(true);
            trackingBean.setStartTime(new DateBean(startTime));
            trackingBean.setEndTime(new DateBean(endTime));
            trackingBean.setUsageScore(4.0f);
            trackUserList.add(trackingBean);
            // Usage score 4.0, track type 10 and complete true are written whatever the status.
            mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackUserList);
        }
    }


    /**
     * *****************************************************************************************
     * ======>>>>>>>>>>>>>>>>>>>>>>>>> CALLBACK HANDLER <<<<<<<<<<<<<<<<<<<<<<<<<<<==========
     * *****************************************************************************************
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        logDebug("AppConstant.mConvList.size() msg.what : " + msg.what);
        // Only the coin reply is handled. msg.obj is parsed from its string form, and any parse or
        // key failure is swallowed, so the old coin strings stay. The page is reloaded so it
        // redraws after the counts change.
        switch (msg.what) {
            case EventType.GET_USERCOIN_RESP:
                try {
                    org.json.JSONObject mObjJson = new org.json.JSONObject(msg.obj.toString());
                    mTotalCoint = mObjJson.getString("totalCoin");
                    mEarnCoint = mObjJson.getString("earnCoin");
                    UpdateHeaderCoin();
                    web_view.reload();
                } catch (Exception e) {

                }
                break;
        }
    }

    @Override
    protected void handleCustomAlert(final AlertDialog alertDialog) {
        // The alert is dismissed first. If isRestartApp is set, the dashboard is relaunched with
        // EXIT true. Otherwise, if isModuleDirNA is set, the state machine gets code 10. onResume
        // resets both flags to false.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (isRestartApp) {
            Intent mTDAIntent = new Intent(this,
                    DashBoardActivity.class);
            mTDAIntent.putExtra("EXIT", true);
            // NEW_TASK together with CLEAR_TASK clears the existing task, so the dashboard starts
            // as the only activity.
            mTDAIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mTDAIntent);
            return;
        } else if (isModuleDirNA) {
            mStateMachine.nextState(this,
                    10, true, UITypes.VOCABULARY_ACTIVITY);
            return;
        }
    }
    public void UpdateHeaderCoin() {

        // Counts the Coin_Synch_Table rows for this edge, matching case-insensitively. The earned
        // count is raised to that row count when it is larger and is never lowered. For example,
        // earned "2" with 5 rows becomes "5", while 1 row keeps "2".
        String whReceive = "component_edge_id" + " = \"" + pracEdgeID + "\"" + " COLLATE NOCASE";
        ArrayList<BaseBean> mConvList = null;
        mConvList = mAppEngine.queryTable(DeviceTableType.Coin_Synch_Table, null, whReceive, null, null, null, null);
        if (mConvList != null && mConvList.size() > Integer.parseInt(mEarnCoint)) {
            mEarnCoint = mConvList.size() + "";
        }
        ((TextView) findViewById(R.id.coin_count)).setText(mEarnCoint + "/" + mTotalCoint);
    }

}
