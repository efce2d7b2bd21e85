/*
 * Shows a chat page from the app's bundled assets in a WebView and turns the page's selections
 * into moves to other screens. onCreate inflates the layout and reads the module, scenario and
 * path stored under "intentdata" by IntentHelper. It then loads the page. handleHtmlResp maps each
 * response type to a practice-table lookup, fills a fresh ActivityState, stores it back under
 * "intentdata" and asks StateMachine for the next state. A separate course flow runs from
 * checkCourseCode through downloadCourse to the engine, whose replies come back to handleMessage
 * as CAN_DOWNLOAD_COURSE_RESP and then, after deleteCourse, as DELETE_COURSE. The progress dialog
 * that downloadCourse creates is dismissed inside handleMessage, so those replies expect
 * downloadCourse to have run first.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen built on BaseUI, which supplies mView, base_ll, web_view, header_tv, the header
 * buttons, moduleID, scnID, modulePath, the logging helpers and the dialog helpers used
 * throughout.
 */
public class Activity_Chatbot extends BaseUI {
    private SyncManger object;

    /**
     * Course code last passed to checkCourseCode. handleMessage, Update_Predefine_SP and the "yes"
     * branch of the update dialog all read it, so they depend on checkCourseCode having set it
     * first.
     */
    private String dldCourseCode = null;
    private AppUtility mAppUtility = null;
    /**
     * Set by deleteCourse. The DELETE_COURSE handler uses it to clear that course's
     * shared-preference data when the engine does not report success.
     */
    private String courseCode = null;
    /**
     * Created and shown in downloadCourse. handleMessage dismisses it directly, so the course
     * responses are expected only after downloadCourse has shown it.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Shared by all three header buttons, but only a back-button click does anything: it finishes
     * the activity and returns to the previous screen.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_btn) {
                finish();
            }
        }
    };

    /**
     * Tag given to the shared logger in onCreate, so the log lines from this screen carry it.
     */
    private String TAG = "Activity_ChatBot";
    /**
     * State handed over from the previous screen; setScenarioData reads it from IntentHelper under
     * "intentdata".
     */
    private ActivityState mAState = null;

    private RelativeLayout parent_layout = null;
    private boolean isExpend = false;
    private boolean isClickable = true;
    private ProgressDialog mLogoutProgress = null;

    // LifeCycle method... overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the BaseUI setup first, because mInflater and base_ll used below come from the base
        // class.
        super.onCreate(savedInstanceState);
        try {
            // If inflation or attaching fails, onCreate returns before mContext, the engine, the
            // state machine and the widgets are set up.
            mView = mInflater.inflate(R.layout.activity_chatbot, null);

            // The chat layout is added inside BaseUI's container, so the findViewById calls below
            // locate its views through the activity.
            base_ll.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Stored here because the course methods later build AppConfig, ConvertBeanToJson and the
        // progress dialog from mContext.
        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");

        // get the engine instance.
        mAppEngine = AppEngine.getInstance();

        // AppUtility takes the logger, so it is created only after mElogger has been obtained and
        // tagged.
        mAppUtility = new AppUtility(Activity_Chatbot.this,mElogger);
        mStateMachine = StateMachine.getInstance();
        // getWidgetId must run before setListner and setScnText, since both dereference the button
        // and header fields it assigns.
        getWidgetId();
        setListner();
        setScnText();
        // getWidgetId hides all three header buttons, and only the back button is shown again
        // here.
        back_btn.setVisibility(View.VISIBLE);
        // A colour of 0x00000000 has zero alpha, so the WebView is transparent and the layout
        // behind it shows through.
        web_view.setBackgroundColor(0x00000000);

        // The boolean result is ignored, so the page loads even when the handed-over state is
        // incomplete. In that case moduleID, scnID and modulePath stay unset, and handleHtmlResp
        // then rejects every response.
        setScenarioData();
        // Hands the bundled chat page from the app's assets to BaseUI's setJSInterface for this
        // WebView.
        setJSInterface("file:///android_asset/Interviewprep/src/Chat/Chat.html");
        // The icon font from assets is applied to the profile icon view so that its glyph
        // characters draw as icons.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        TextView tv=(TextView) findViewById(R.id.my_profile_icon);
        tv.setTypeface(iconFont);

                    web_view.setBackgroundColor(0x00000000);
            // Sets a software layer type, which turns off hardware acceleration for this WebView
            // only.
            web_view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        logDebug("Exit onCreate()");
    }

    /**
     * Looks up the header and web widgets and hides all three header buttons by default; onCreate
     * decides which button to show again.
     */
    private void getWidgetId() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.GONE);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        share_btn.setVisibility(View.GONE);
        home_btn = (ImageButton)findViewById(R.id.home_btn);
        home_btn.setVisibility(View.GONE);
        header_tv = (TextView) findViewById(R.id.header_tv);
        web_view = (WebView)findViewById(R.id.web_view);
        parent_layout = (RelativeLayout)findViewById(R.id.parent_layout);
    }

    private void setScnText() {

        // The title is fixed text and does not depend on the scenario that was handed over.
        header_tv.setText("Chatbot");
    }

    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }

    /**
     * Copies the module ID, scenario ID and module path from the handed-over state into the BaseUI
     * fields. All three must be non-null; otherwise it logs, returns false and leaves the fields
     * untouched.
     */
    private boolean setScenarioData() {
        logDebug("Inside setScenarioData()");
        setScnText();
        mAState =
                (ActivityState)IntentHelper.getObjectForKey("intentdata");
        if (mAState == null || mAState.moduleID == null ||
                mAState.scenarioID == null || mAState.modulePath == null) {
            logError("Inside setScenarioData() : mAState is null.");
            return false;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        modulePath = mAState.modulePath;
        // Records the screen name for the analytics dashboard and stamps startTime in milliseconds
        // at the moment the scenario data is accepted.
        setScnNameAtGoogleAnalyticDashBoard("ScenarioActivity");
        startTime = new Date().getTime();
        logDebug("Exit setScenarioData()");
        return true;
    }



    @Override
    protected void onResume() {
        // Adds no behaviour of its own beyond the base class.
        super.onResume();
    }
    @Override
    public void onStart() {

        super.onStart();
        try {
            // Paired with reportActivityStop in onStop so that analytics can time the visible
            // period. Any exception is only logged so the screen keeps running.
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    public void handleHtmlResp(HtmlResponse mCLResp) {
        logDebug("Inside handleHtmlResp()");
        if (mCLResp == null) {
            logError("Inside handleHtmlResp() : mCLResp is null.");
            return;
        }
        String id = mCLResp.getUid();
        // moduleID, scnID and modulePath are only set by a successful setScenarioData, so a screen
        // opened without valid intentdata ignores every response here.
        if (id == null || moduleID == null || scnID == null || modulePath == null) {
            logError("Inside handleHtmlResp() : id is null.");
            return;
        }
        // A fresh state object is built for every response, so fields set for an earlier selection
        // cannot carry over into this one.
        ActivityState mAS = new ActivityState();
        mAS.moduleID = moduleID;
        mAS.scenarioID = scnID;
        logDebug("Inside handleHtmlResp() : "
                + mCLResp.getType() + " id : " + id);
        switch(mCLResp.getType()) {
            // vocabulary practice
            case 10: {
                // Vocabulary practice continues only if a practice row with this ID and catType 10
                // exists and has data. That call also sets AppConstant.SELECTED_MEDIA_PATH to the
                // folder of that data.
                if (setSelScenarioDirPath(id,10) == null)
                {
                    logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
                    return;
                }

                // sqlEscapeString wraps the ID in single quotes and doubles any quote inside it;
                // for example, ab'c becomes pracEdgeID = 'ab''c'.
                String vpracEdgeCond = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mList = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable, vpracEdgeCond);
                // The practice name goes into a static field rather than into mAS. "Vocabulary" is
                // used when no row is found or the first entry is null.
                if (mList != null && mList.size() > 0) {
                    PracticeBean mPBean = (PracticeBean)mList.get(0);
                    if (mPBean != null) {
                        AppConstant.VOCAB_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.VOCAB_PRACNAME = "Vocabulary";
                    }
                } else {
                    AppConstant.VOCAB_PRACNAME = "Vocabulary";
                }

                mAS.id = id;
                mAS.modulePath = this.modulePath;
                // Stored under the same key that setScenarioData reads, before nextState is
                // called.
                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Vocabulary Practice");
                mStateMachine.nextState(this, 16, false,
                        UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // concept
            case 6: {
                // For a concept, the same ID goes into both exerciseID and id, and enactScn is set
                // to the type value 6.
                mAS.exerciseID = id;
                mAS.id = id;
                mAS.enactScn = 6;
                mAS.modulePath = this.modulePath;
                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Cocept");
                mStateMachine.nextState(this, 13,
                        false, UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // module activity
            case 7: {
                // The module activity branch sets only exerciseID; mAS.id stays null.
                mAS.exerciseID = id;
                mAS.modulePath = this.modulePath;
                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Activity");
                mStateMachine.nextState(this,
                        4,
                        false, UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // scenario practice
            case 8: {
                // Scenario practice requires a practice row with catType 8, checked the same way
                // as vocabulary practice, which also sets the media path.
                if (setSelScenarioDirPath(id,8) == null)
                {
                    logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
                    return;
                }
                mAS.id = id;
                mAS.modulePath = this.modulePath;

                String qry = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mList1 = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable,qry);
                // When the first entry exists, its name goes to AppConstant.EC_PRACNAME; when that
                // entry is null, "Role-Play" is used instead.
                if (mList1 != null && mList1.size() > 0) {
                    PracticeBean mPBean1 = (PracticeBean)mList1.get(0);
                    if (mPBean1 != null) {
                        AppConstant.EC_PRACNAME = mPBean1.getName();
                    } else {
                        AppConstant.EC_PRACNAME = "Role-Play";
                    }
                } else {
                    AppConstant.VOCAB_PRACNAME = "Vocabulary";
                }

                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Scenario Practice");
                mStateMachine.nextState(this,
                        5,
                        false, UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // mcq practice
            case 21: {
                // MCQ practice passes the ID as assesmentID with exerciseType 1. The
                // ReleaseConstant.MCQ_PRACTICE flag then decides between the direct state 23 and
                // the dashboard path below.
                mAS.assesmentID = id;
                mAS.modulePath = this.modulePath;
                mAS.exerciseType = 1;
                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Mcq Practice");
                if(ReleaseConstant.MCQ_PRACTICE)
                {
                    mStateMachine.nextState(this, 23,
                            false, UITypes.SCENARIO_ACTIVITY);
                }
                else
                {
                    // The MCQ edge ID and name are published through static AppConstant fields
                    // before any navigation happens.
                    AppConstant.MCQDASHBOARD_MCQEDGEID=id;

                    String qry2 = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                    PracticeBean mPBean1 = null;
                    ArrayList<BaseBean> mList2 = mAppEngine.getInfoList(
                            DeviceTableType.PracticeTable,qry2);
                    if (mList2 != null && mList2.size() > 0) {
                        mPBean1 = (PracticeBean)mList2.get(0);
                        if (mPBean1 != null) {
                            AppConstant.MCQDASHBOARD_PRACNAME = mPBean1.getName();
                        } else {
                            AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                        }
                    } else {
                        AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
                    }
                    // Navigation happens only when a practice row was found and its data is
                    // non-empty; otherwise the tap does nothing.
                    if (mPBean1 != null && !mPBean1.getData().equals("")) {

                        // the quiz may be attempted only once on this app type
                        if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BRIDGESTONE))
                        {
                            SharedPreferences preferences=getSharedPreferences(
                                    "MyPreferences", Context.MODE_PRIVATE);
                            String isAppear=preferences.getString(id,"false");
                            if(isAppear.equalsIgnoreCase("true"))
                            {
                                Toast.makeText(Activity_Chatbot.this,"You can only attempt quiz one time.", Toast.LENGTH_SHORT).show();
                            }
                            else {
                                mStateMachine.nextState(this, 28,
                                        false, UITypes.SCENARIO_ACTIVITY);
                            }
                        }
                        else {
                            mStateMachine.nextState(this, 28,
                                    false, UITypes.SCENARIO_ACTIVITY);
                        }

                    }
                }
                break;
            }
            // games
            case 22: {
                // Games: mAS is stored and navigation happens only when a practice row is found.
                // gameEdgeID is taken from that row, and "Comp_Name" gets the row's name, or
                // "Games" when the name is null.
                mAS.id = id;
                mAS.modulePath = this.modulePath;
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Mcq Practice");
                String qry2 = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                PracticeBean mPBean1 = null;
                ArrayList<BaseBean> mList2 = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable,qry2);
                if (mList2 != null && mList2.size() > 0) {
                    mPBean1 = (PracticeBean)mList2.get(0);
                    mAS.gameEdgeID = mPBean1.getPracEdgeID();
                    if (mPBean1 != null && mPBean1.getName() != null) {
                        IntentHelper.addObjectForKey("Comp_Name",
                                mPBean1.getName());
                    } else {
                        IntentHelper.addObjectForKey("Comp_Name","Games");
                    }
                }
                if (mPBean1 != null) {
                    IntentHelper.addObjectForKey("intentdata", mAS);
                    mStateMachine.nextState(this,
                            7,
                            false, UITypes.SCENARIO_ACTIVITY);
                }
                break;
            }
            // speed reading
            case 23: {

                // Speed reading uses exerciseType 2 and publishes the edge ID and name in
                // AppConstant. Like MCQ, it navigates only when the practice row has non-empty
                // data.
                mAS.assesmentID = id;
                mAS.modulePath = this.modulePath;
                mAS.exerciseType = 2;
                IntentHelper.addObjectForKey("intentdata", mAS);
                setClickAtGoogleAnalyticDashBoard("ScenarioActivity",
                        "handleHtmlResp()", "Speed Reading Practice");

                AppConstant.SPEED_EDGEID=id;
                String qry2 = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                PracticeBean mPBean1 = null;
                ArrayList<BaseBean> mList2 = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable,qry2);
                if (mList2 != null && mList2.size() > 0) {
                    mPBean1 = (PracticeBean)mList2.get(0);
                    if (mPBean1 != null) {
                        AppConstant.SPEED_PRACNAME = mPBean1.getName();
                    } else {
                        AppConstant.SPEED_PRACNAME = "Speed Reading";
                    }
                } else {
                    AppConstant.SPEED_PRACNAME = "Speed Reading";
                }
                if (mPBean1 != null && !mPBean1.getData().equals("")) {
                    mStateMachine.nextState(this,
                            38,
                            false, UITypes.SCENARIO_ACTIVITY);
                }
                break;
            }
            case 24: {

                // This type passes only the ID and module path on to state 39, with no table
                // lookup.
                mAS.id = id;
                mAS.modulePath = this.modulePath;
                IntentHelper.addObjectForKey("intentdata", mAS);
                mStateMachine.nextState(this,
                        39,
                        false, UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // resources, listed in Activity_ResourceHome
            case 25: {

                // Resources: the practice ID also becomes gameEdgeID. When no practice row is
                // found, EC_PRACNAME is not reassigned, so "Comp_Name" carries whatever value that
                // static field already held.
                mAS.id= id;
                mAS.moduleID = moduleID;
                mAS.scenarioID = scnID;
                mAS.modulePath = this.modulePath;
                String query = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mPtList = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable, query);

                if (mPtList != null && mPtList.size() > 0) {
                    PracticeBean mPBean = (PracticeBean)mPtList.get(0);
                    if (mPBean != null) {
                        AppConstant.EC_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.EC_PRACNAME = "Cues";
                    }
                }
                // The resources practice opens its list, which hands each document to Activity_Doc.
                mAS.gameEdgeID = id;
                IntentHelper.addObjectForKey("Comp_Name", AppConstant.EC_PRACNAME);
                IntentHelper.addObjectForKey("intentdata", mAS);
                mStateMachine.nextState(this, 44, false, UITypes.SCENARIO_ACTIVITY);
                break;
            }
            // conversation
            case 26: {

                // A conversation uses its own state object. The exercise ID comes from the
                // scenario's first exercise of catType 8, while id stays the practice ID.
                ActivityState mConState = new ActivityState();

                // For example, with scenario ID s1 the condition reads scnEdgeID = 's1' and
                // catType = "8". It needs at least one exercise row with a non-null edge ID, or
                // the branch returns without navigating.
                String query = "scnEdgeID = " + DatabaseUtils.sqlEscapeString(scnID) + " and catType = \""
                        + 8 + "\"";
                ArrayList<BaseBean> mPtList = mAppEngine.getInfoList(
                        DeviceTableType.ExerciseTable, query);
                if (mPtList == null || mPtList.size() <= 0) {
                    logError("Inside handleHtmlResp() : mEXList is null.");
                    return;
                }
                ExerciseBean mExBean = (ExerciseBean)mPtList.get(0);
                if (mExBean.getExEdgeID() == null) {
                    logError("Inside handleHtmlResp() : mExBean.getExEdgeID() is null.");
                    return;
                }

                String cond = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
                ArrayList<BaseBean> mList = mAppEngine.getInfoList(
                        DeviceTableType.PracticeTable, cond);
                if (mList != null && mList.size() > 0) {
                    PracticeBean mPBean = (PracticeBean)mList.get(0);
                    if (mPBean != null) {
                        AppConstant.EC_PRACNAME = mPBean.getName();
                    } else {
                        AppConstant.EC_PRACNAME = "Conversation";
                    }
                }
                mConState.exerciseID = mExBean.getExEdgeID();
                mConState.moduleID = moduleID;
                mConState.scenarioID = scnID;
                mConState.id = id;
                // enactScn 26 and isVideo false tell the target screen that this is a
                // conversation; the move goes to state 13 as an instruction screen rather than a
                // scenario screen.
                mConState.enactScn = 26;
                mConState.modulePath = this.modulePath;
                mConState.isVideo = false;
                IntentHelper.addObjectForKey("intentdata", mConState);
                setClickAtGoogleAnalyticDashBoard("InstructionActivity",
                        "handleHtmlResp()", "WATCH_OBSERVE");
                mStateMachine.nextState(this, 13,
                        false, UITypes.INSTRUCTION_ACTIVITY);
                break;
            }
            default:
                logDebug("Inside handleHtmlResp() : default");
                break;
        }
        logDebug("Exit handleHtmlResp()");
    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (isRestartApp) {
            Intent intentReturn = new Intent();
            Intent intent = new Intent(Activity_Chatbot.this,
                    DashBoardActivity.class);
            intent.putExtra("EXIT", true);
            // CLEAR_TASK with NEW_TASK removes the existing back stack, so the dashboard becomes
            // the only activity in the new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if (isModuleDirNA) {
            unLockCatLogContent();
            mStateMachine.nextState(this, 10, true,
                    UITypes.SCENARIO_ACTIVITY);
        }
    }

    /**
     * Finds the practice row for the ID and catType, splits its data on "/" and keeps every
     * segment except the last. For example, "a/b/c.xml" gives "a/b/". Data with no slash, or empty
     * data, gives "" rather than null, so callers still proceed. Trailing empty segments are
     * dropped by split, so "a/b/" gives "a/".
     */
    private String setSelScenarioDirPath(String edgeid,int catType) {
        logDebug("Inside setSelScenarioDirPath() ");
        if (edgeid == null) {
            logError("Inside setSelScenarioDirPath() : id is null.");
            return null;
        }
        String cond = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(edgeid) + " and catType = \"" + catType + "\"";
        ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
                DeviceTableType.PracticeTable, cond);
        if (mPList == null || mPList.size() <= 0) {
            logError("Inside setSelScenarioDirPath() : mPList is null.");
            return null;
        }

        PracticeBean mPBean = (PracticeBean)mPList.get(0);
        if (mPBean == null || mPBean.getData() == null) {
            logError("Inside setSelScenarioDirPath() : mPBean is null.");
            return null;
        }

        String []args = mPBean.getData().split("/");
        if (args == null || args.length <= 0) {
            logError("Inside setSelScenarioDirPath() : args is null.");
            return null;
        }
        String path = "";
        int length = args.length;
        for(int i = 0; i < (length - 1); i++) {
            path = path + args[i] + "/";
        }
        logDebug("Inside setSelScenarioDirPath() path : " + path);
        // The path is also stored globally in AppConstant.SELECTED_MEDIA_PATH; callers only test
        // the returned value for null.
        AppConstant.SELECTED_MEDIA_PATH = path;
        logDebug("Exit setSelScenarioDirPath(). ");
        return path;
    }

    /**
     * Unlocks the first catalogue row whose isLock is "1", but only when ConvertBeanToJson reports
     * the current module as completed (a non-zero result). It also stamps the row's write time.
     * handleCustomAlert ignores the returned value.
     */
    private boolean unLockCatLogContent() {
        logDebug("Inside unLockCatLogContent()");
        if (moduleID == null) {
            logError("Inside unLockCatLogContent() : moduleID is null.");
            return false;
        }
        ConvertBeanToJson mConvertBeanToJson = new ConvertBeanToJson(mContext);
        int res = mConvertBeanToJson.isCompModule(moduleID);
        if (res == 0) {
            logError("Inside unLockCatLogContent() : module not completed.");
            return false;
        }
        String query = "isLock = \"" + 1 + "\"";
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(
                DeviceTableType.CatLogContentTable, query);
        if (mCList == null || mCList.size() <= 0) {
            logError("Inside unLockCatLogContent() : mCList is null.");
            return false;
        }
        CatLogContentBean mCBean = (CatLogContentBean)mCList.get(0);
        if (mCBean == null) {
            logError("Inside unLockCatLogContent() : mCList is null.");
            return false;
        }
        mCBean.setLock(false);
        DateBean modifyDate = new DateBean();
        modifyDate.setLongDate(new Date().getTime());
        mCBean.setWriteTime(modifyDate);
        ArrayList<BaseBean> dataList = new ArrayList<BaseBean>();
        dataList.add(mCBean);
        // The update is keyed by that row's catContEdgeID, so only the one unlocked row changes;
        // an update failure is only logged.
        query = "catContEdgeID = \"" + mCBean.getCatContEdgeID() + "\"";
        if (!mAppEngine.updateRow(DeviceTableType.CatLogContentTable,
                dataList, query, null)) {
            logError("Inside unLockCatLogContent() : CatLogContentTable data not updated.");
        }
        logDebug("Exit unLockCatLogContent()");
        return false;
    }

    /*======USERINTERFACE=========*/
    @Override
    public void checkCourseCode(String dldCourseCode) {
        logDebug("Inside checkCourseCode()");
        this.dldCourseCode = dldCourseCode;
        SharedPreferences mPrefs = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // With no stored language, English is used, as the launcher stores it.
        String mLangType = mPrefs.getString("langType", "English");
        // An AppConfig is built for the stored language, the app type and the course code before
        // the course table is read.
        AppConfig mAppConfig = new AppConfig(mContext,
                AppConfig.LanguageType.valueOf(mLangType),
                ReleaseConstant.APP_TYPE, dldCourseCode);

        String mCond = "data = " + DatabaseUtils.sqlEscapeString(dldCourseCode);
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(
                DeviceTableType.CourseTable_UPdate, mCond);
        if (mCList != null && mCList.size() > 0) {
            CourseBean mCBean = (CourseBean)mCList.get(0);
            // The course edge ID is stored globally before any branch runs, so the download and
            // update paths see it too.
            AppConfig.COURSE_EDGEID = mCBean.getcEdgeID();
            if (mCBean.getCurrentVersion() < 1) {
                downloadCourse(dldCourseCode);
            } else {
                if (mCBean.getAction().equalsIgnoreCase("2")) {
                    // This app type gets fixed English text, while other types use string
                    // resources. In both cases the dialog type "update" is what handleCustomDialog
                    // checks for.
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                        createCustomDialogwithType("Update", "Do you want to update chapter now!!!",
                                "update");
                    else
                        createCustomDialogwithType(getString(R.string.CONTENT_UPDATE),
                                getString(R.string.UPDATE_MSG), "update");
                } else {
                    File mDir = new File(AppConfig.APP_ROOT_DIR
                            + File.separator
                            + this.dldCourseCode + File.separator
                            + "course");
                    AppConfig.COURSE_NAME = mCBean.getName();
                    // mkdirs creates any missing parent folders and does nothing harmful when the
                    // folder already exists.
                    mDir.mkdirs();
                    mStateMachine.nextState(this,
                            2, false,
                            UITypes.CHATBOT_ACTIVITY);
                }
            }
        } else {
            downloadCourse(dldCourseCode);
        }
        logDebug("Exit checkCourseCode()");
    }

    /**
     * Rewrites the "FIX_COURSES" JSON array kept in preferences. Each element's
     * courseArr.courseData entry whose courseID matches dldCourseCode (ignoring case) gets the new
     * name and desc. The whole array is then saved back. A missing or empty value skips
     * everything. Any JSON error is printed before the save step, leaving the stored value
     * unchanged.
     */
    private void Update_Predefine_SP(String name, String desc) {
        try {
            SharedPreferences preferences=mContext.getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);
            String json=preferences.getString("FIX_COURSES","");
            if(json!=null && json.length()>0){
                JSONArray courseList = new JSONArray(json);
                for(int i=0;i<courseList.length();i++){
                    JSONObject obj=courseList.getJSONObject(i);
                    org.json.JSONArray courseData = obj.getJSONObject("courseArr").getJSONArray("courseData");
                    for(int j=0;j<courseData.length();j++){
                        JSONObject objCourse=courseData.getJSONObject(j);
                        String courseId=objCourse.getString("courseID");
                        if(courseId.equalsIgnoreCase(dldCourseCode)){
                            objCourse.put("name",name);
                            objCourse.put("desc",desc);
                        }
                    }
                }

                // Now save json to shared pref
                SharedPreferences.Editor editor=preferences.edit();
                editor.putString("FIX_COURSES",courseList.toString());
                // commit writes synchronously and returns a success flag, which is not checked
                // here.
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteCourse(String courseCode, int licAction) {
        this.courseCode = courseCode;
        mAppEngine.addEventFrCouseDelete(courseCode, licAction);
    }


    @Override
    public void handleMessage(Message respMssg) {
        /**
         * Handles the responses coming from the model
         */
        super.handleMessage(respMssg);
        switch (respMssg.what) {
            // CAN_DOWNLOAD_COURSE_RESP
            case EventType.CAN_DOWNLOAD_COURSE_RESP:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                // These two result codes each show the server's message in an alert titled with
                // the current course name, then close the progress dialog.
                if (respMssg.arg1 == -10032) {
                    AudroValidateCourseDldResp audroValidateCourseDldResp = (AudroValidateCourseDldResp) respMssg.obj;
                    CourseValidateParam courseValidateParam = audroValidateCourseDldResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, courseValidateParam.getMsg());
                    mProgressDialog.dismiss();
                } else if (respMssg.arg1 == -10033) {
                    AudroValidateCourseDldResp audroValidateCourseDldResp = (AudroValidateCourseDldResp) respMssg.obj;
                    CourseValidateParam courseValidateParam = audroValidateCourseDldResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, courseValidateParam.getMsg());
                    mProgressDialog.dismiss();
                } else {
                    // Any other result code must pass checkResponse; on failure the dialog is
                    // closed and processing stops.
                    if (!checkResponse(42,
                            42, respMssg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        mProgressDialog.dismiss();
                        break;
                    } else {
                        AudroValidateCourseDldResp audroValidateCourseDldResp = (AudroValidateCourseDldResp) respMssg.obj;
                        CourseValidateParam courseValidateParam = audroValidateCourseDldResp.getRetVal();
                        // The course JSON must contain a "course" object with "name" and
                        // "description"; getString throws when either is missing, and the catch
                        // closes the dialog. The stored name and description are updated before
                        // parseCourse runs, so they change even if parsing then fails.
                        String courseJson = courseValidateParam.getCourseArr();
                        JSONHandler jsonHandler = new JSONHandler(1);
                        try {
                            JSONObject jObj = new JSONObject(courseJson);
                            JSONObject ob = jObj.getJSONObject("course");
                            String name = ob.getString("name");
                            String description = ob.getString("description");
                            Update_Predefine_SP(name, description);
                            if (jsonHandler.parseCourse(
                                    ob, mContext)) {
                                // A successful parse leads into deleteCourse with licAction 1,
                                // leaving the progress dialog open until the DELETE_COURSE reply
                                // arrives.
                                deleteCourse(dldCourseCode, 1);
                            } else {
                                mProgressDialog.dismiss();
                            }
                        } catch (JSONException jexp) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
                break;
            // DELETE_COURSE
            case EventType.DELETE_COURSE:
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39,
                        39,
                        respMssg.arg1)) {
                    mProgressDialog.dismiss();
                    logError("Inside handleMessage() : DELETE_COURSE");
                    break;
                }
                // Only an object whose string form is "1" continues. The course data is saved from
                // the parsed JSON, the name is re-read from the course table, sync is started,
                // chapter actions are updated, the course folder is created and the screen moves
                // to state 2.
                if (respMssg.obj.toString().equals("1")) {
                    if (mAppEngine.saveCourseDatafromJSON()) {
                        String mCData = "data = " + DatabaseUtils.sqlEscapeString(dldCourseCode);
                        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(
                                DeviceTableType.CourseTable_UPdate, mCData);
                        AppConfig.COURSE_NAME = ((CourseBean) (mCList.get(0))).getName();
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);
                        File mDir = new File(AppConfig.APP_ROOT_DIR
                                + File.separator
                                + dldCourseCode + File.separator
                                + "course");
                        mDir.mkdirs();
                        mProgressDialog.dismiss();
                        mStateMachine.nextState(this, 2,
                                false, UITypes.CHATBOT_ACTIVITY);
                    } else {
                        mProgressDialog.dismiss();
                    }
                } else {
                    mProgressDialog.dismiss();
                    // On any other result, the shared-preference data for the code recorded by
                    // deleteCourse is removed.
                    mAppUtility.delete_SharedPref(courseCode);
                }
                break;
        }
    }

    @Override
    public void downloadCourse(String courseCode) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(getPleaseWaitMsg());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        CourseParam courseParam1 = new CourseParam();
        courseParam1.setCourse_code(courseCode);
        courseParam1.setAppVersion(ReleaseConstant.APP_VERSION);
        courseParam1.setLicence_key(ReleaseConstant.Static_Licence_Key);
        AudroValidateCourseDldReq audroValidateCourseDldReq = new AudroValidateCourseDldReq();
        audroValidateCourseDldReq.setParam(courseParam1);
        audroValidateCourseDldReq.setDecree("courseCheck");
        SharedPreferences sharedPref = mContext.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        String token = sharedPref.getString("token", "");
        audroValidateCourseDldReq.setToken(token);
        mAppEngine.validateCourseDownload(audroValidateCourseDldReq);
    }

    /**
     * Returns the name from the first user-info row, or "User" when the table is empty or that
     * name is null.
     */
    public String getUserName() {
        String UserName = "User";
        ArrayList<BaseBean> mList = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);

        if (mList != null && mList.size() > 0) {
            UserInfoBean mUserInfoBean = (UserInfoBean) mList.get(0);
            if (mUserInfoBean.getUserName() != null) {
                UserName = mUserInfoBean.getUserName();
            }
        }
        return UserName;
    }

    @Override
    public void handleCustomDialog(AlertDialog dialog, String title, String ConfirmType) {
        super.handleCustomDialog(dialog);
        if (dialog != null) {
            dialog.dismiss();
        }
        if (title.equalsIgnoreCase("update")) {
            if (ConfirmType.equalsIgnoreCase("no")) {
                mAppEngine.addEvFrSyncStart();
                mStateMachine.nextState(this, 2,
                        true, UITypes.CHATBOT_ACTIVITY);
            } else if (title.equalsIgnoreCase("update")
                    && ConfirmType.equalsIgnoreCase("yes")) {

                boolean flag = false;
                AppModuleMgr appModuleMgr = AppModuleMgr.getInstance();
                Network mNetwork = null;
                // Without the network module, or without a connection, only an alert is shown and
                // nothing is downloaded.
                Object obj = appModuleMgr.getModuleObj(
                        AppModuleMgr.NETWORK, null);
                if (obj != null) {
                    mNetwork = (Network) obj;
                } else {
                    logError("init() : Network not initialized.");
                }
                if (mNetwork != null) {
                    flag = mNetwork.isNetworkAvailable();
                } else {
                    logError("Inside dowloadFile() : mNetwork obj is null.");
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    return;
                }
                if (!flag) {
                    createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                    logError("Inside dowloadFile() : Network is not Available.");
                    return;
                }
                updateCourse(dldCourseCode);
            }
        }
    }

    /**
     * Unlike checkCourseCode, this requires a stored language with no English default. Without
     * one, it moves to the course code screen (state 29) instead of downloading. AppConfig is
     * built from dldCourseCode while the download uses the parameter; the update dialog passes
     * dldCourseCode, so both are the same value there.
     */
    public void updateCourse(String courseCode) {
        SharedPreferences mPrefs = getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        if (mPrefs != null && mPrefs.getString("langType", null) != null) {
            String mLangType = mPrefs.getString("langType", null);
            AppConfig mAppConfig = new AppConfig(mContext,
                    AppConfig.LanguageType.valueOf(mLangType),
                    ReleaseConstant.APP_TYPE, dldCourseCode);
            downloadCourse(courseCode);
        } else {
            mStateMachine.nextState(this, 29,
                    true, UITypes.COURSE_CODE_ACTIVITY);
        }
    }


}
