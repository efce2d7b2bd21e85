/*
 * Runs the course dashboard: a drawer menu showing the app version, a swipeable pager of chapter
 * cards, a once-a-day visit record, progress figures filled from a server reply, and routing from
 * a chosen card to an assessment or a chapter. onCreate wires the views and prepares a sliding
 * sound held in static fields. onResume rebuilds the pager each time, first opening the next
 * chapter when the quiz preferences ask for it. startScn sets the isAssisment, isUpdate, isNew and
 * scnID fields, which downloadNowScnZip, downloadLater and handleProgressDialog read later, so
 * those callbacks rely on startScn having run first. Back press recomputes and saves each topic's
 * completion status before the screen closes.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.dashboardSlider.ShadowTransformer;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every startScn call resets the download flags. mTopicId is the exception: it comes from the
 * launching intent and is overwritten while updateTopicStatus walks the topics.
 */
public class DashBoardActivity extends BaseUI implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * True only while the selected card is an assessment (type 3). It picks the download path in
     * downloadNowScnZip and the branch taken in downloadLater.
     */
    private boolean isAssisment = false;
    private AppUtility mAppUtility = null;
    /**
     * Set only when onResume fails. handleCustomAlert then finishes and exits the process once the
     * user dismisses the alert.
     */
    private boolean IS_APP_RESTART = false;
    /**
     * onResume builds the card pager only while this is false.
     */
    private boolean isGallaryImage = false;
    /**
     * Dismissed, when present, before each nextState transition in this class.
     */
    private AlertDialog mAlertDialog=null;
    private ImageView mMenuCloseImage;
    public static int MAX_ELEVATION_FACTOR = 2;
    /**
     * Replaced on every onResume. A performance reply in handleMessage refreshes it, which relies
     * on onResume having built it first.
     */
    private DashboardCardFragmentPagerAdapter pagerAdapter;

    /**
     * Set for action "2". It selects the update message over the download message, forces the
     * progress bar even when content exists, and lets downloadLater act.
     */
    private boolean isUpdate = false;
    /**
     * Cleared at the start of each startScn call. sendDataToScnActivity runs only when it is true
     * after startScn(String) returns.
     */
    private boolean mZipDownloadFlag = false;
    /**
     * Zip size in bytes, raised to a floor in startScn before being shown in kilobytes.
     */
    private int mScnZipSize = 0;
    private boolean isPurchase = false;
    /**
     * sendDataToScnActivity returns without navigating while this is null.
     */
    private String scnPath = null;
    /**
     * Parsed from the intent's "id" string extra and handed to the pager adapter.
     * updateTopicStatus uses it to query one topic, then overwrites it with each topic id it
     * visits.
     */
    private int mTopicId = 0;

    /**
     * Multiplies by the display density. For example, 2 dp at density 3.0 gives 6.0 px. onResume
     * passes the value for 2 dp to the pager adapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * If the layout cannot be inflated, the method returns at once and every later setup step is
     * skipped, including the engine, state machine and sound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.phone_dashboard_activity);
            downloadalertDialog = findViewById(R.id.chapterDownloadUI);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        SyncManger.getInstance(this);
        try {
            Menu nav_Menu = navigationView.getMenu();
            // A missing package or version item only prints the message, and the version row keeps
            // its layout title.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            nav_Menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        View headView = navigationView.getHeaderView(0);
        mMenuCloseImage = (ImageView) headView.findViewById(R.id.close_menu);

        // The drawer opens from the end edge, so the close button has to close GravityCompat.END.
        mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.END);
            }

        });
        Intent intent=getIntent();
        // The extra must be a decimal string. A non-numeric value throws NumberFormatException,
        // which nothing in onCreate catches.
        if (intent.hasExtra("id")) {
            mTopicId = Integer.parseInt(intent.getStringExtra("id"));
        }

        mElogger = LLogger.getInstance();
        mElogger.setTag("DashBoardActivity");

        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();

        mStateMachine = StateMachine.getInstance();
        mAppUtility = new AppUtility(mContext, mElogger);

        // Must come after mAppEngine is assigned above, because the lookup runs through it.
        setCourseEdgeID();

        mStateMachine = StateMachine.getInstance();

        header_tv = findViewById(R.id.header_tv);

        try {
            // The descriptor and player are static, so they are shared by every instance of this
            // screen and by playSlidingSound.
            afd = getAssets().openFd("slider.mp3");
            // An earlier screen's player is released before this one takes its place.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            if (player.isPlaying()) {
                                mediaPlayer.stop();
                            }
                        }
                    });

            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // prepare runs synchronously, so the sound is ready as soon as onCreate returns. The
            // descriptor is closed after that.
            mediaPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the descriptor is still closed if it was opened, and any failure
            // to close is ignored.
            try {
                if (afd != null) afd.close();
            } catch (IOException ignored) {
            }
        }
        share_btn.setVisibility(View.GONE);
    }

    /**
     * Looks up the course row whose data column equals the file name at the end of the course zip
     * URL. For example, a URL ending in /files/course.zip queries data = "course.zip". It copies
     * the first row's edge id into AppConfig.COURSE_EDGEID. An empty result, a null row or any
     * exception leaves the previous value in place.
     */
    private void setCourseEdgeID() {
        try {
                File zipFile = new File(AppConfig.AUDRO_ZIP_URL);
                String zipName = zipFile.getName();
                String qStr = "data = \"" + zipName + "\"";
                ArrayList<BaseBean> mCList = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, qStr);
                if(mCList == null || mCList.size() <= 0) {
                    logError("Inside setCourseEdgeID() : mCList is null");
                    return;
                }
                CourseBean mCBean = (CourseBean) mCList.get(0);
                if(mCBean == null) {
                    logError("Inside setCourseEdgeID() : mCBean is null");
                    return;
                }
                AppConfig.COURSE_EDGEID = mCBean.getcEdgeID();

        }catch(Exception e){
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Analytics start and stop reports are paired in onStart and onStop. A failure in either is
     * logged and does not stop the lifecycle.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onStart() {
        super.onStart();
        try {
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
    protected void onResume() {
        super.onResume();
        System.gc();

        SharedPreferences sp = getSharedPreferences("Quiz_Record",
                Context.MODE_PRIVATE);
        // Recomputed on every resume from the root directory and course code. startScn, which may
        // run just below, builds the assessment path from it, so it must be set first.
        AppConfig.PRAC_APP_COURSE_DIR_PATH = AppConfig.APP_ROOT_DIR
                + File.separator + AppConfig.COURSE_CODE + File.separator
                + "course";
        // Open the next chapter directly when the quiz asked for it
        if (sp.getBoolean("isNextPractice", true)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isNextPractice", false);
            editor.apply();
            String mCourseId = sp.getString("topicId", "");
            // An empty result means there is no next chapter, and then nothing is opened.
            String mchapterId = AppUtility.getNextChapter("", sp.getString("currentChapterId", ""));
            if (!mchapterId.equalsIgnoreCase("")) {
                // If no scenario row matches the chapter id, this empty object is still passed to
                // startScn.
                DashBoardScnArray mDBScnAObj= new DashBoardScnArray();
                String qStr = "scnEdgeID = \"" + mchapterId + "\"";
                ArrayList<BaseBean> mSList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, qStr);
                if (mSList != null && mSList.size() > 0) {
                    int sListLen = mSList.size();
                    ScenarioBean mSBeanObj = (ScenarioBean) mSList.get(0);

                    if (mSBeanObj != null) {
                        mDBScnAObj = new DashBoardScnArray();
                        mDBScnAObj.setModuleId(mCourseId);
                        mDBScnAObj.setUid(mSBeanObj.getScnEdgeID());
                        mDBScnAObj.setName(mSBeanObj.getName());
                        mDBScnAObj.setDesc(mSBeanObj.getDesc());
                        mDBScnAObj.setTopicName("Module");
                        mDBScnAObj.setName(mSBeanObj.getName());
                        mDBScnAObj.setDesc(mSBeanObj.getDesc());
                        mDBScnAObj.setIrData(0f);
                        mDBScnAObj.setAction(mSBeanObj.getAction());
                        // The flag computed here is replaced with false a few lines below, so
                        // startScn always receives false from this path.
                        if((mSBeanObj.getZipurl() == null || mSBeanObj.getZipurl().equals("")) && ReleaseConstant.SHOW_BUY_OPTION){
                            mDBScnAObj.setShowBuyOption(true);
                        }else{
                            mDBScnAObj.setShowBuyOption(false);
                        }
                        SharedPreferences sp1 = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                        mDBScnAObj.setShowBuyOption(false);
                    }
                }

                // Runs before the visit record and the pager setup below, so a chapter can open
                // while the dashboard is still resuming.
                startScn(mDBScnAObj);
            }
        }
        getUserCourseTracking();
        setDashBoardText();
        SharedPreferences myPrefs = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        String isBlock = myPrefs.getString("isBlock", "");
        // The comparison ignores case. The alert has no buttons and cannot be cancelled.
        if (isBlock.equalsIgnoreCase("no")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Alert");
            builder.setMessage("Your account is deactivated. Please contact your institute administrator.").setCancelable(
                    false);
            builder.create().show();
        }
        try {
            // Keeps at most one visitor row per calendar day. The date is formatted as
            // year-month-day, and a row with is_synch 0 is inserted only when none exists yet for
            // that string.
            Date dt = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = sdf.format(dt);
            String qStr = "visit_date = \"" + currentDate + "\"";
            ArrayList<BaseBean> vList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table,
                    null, qStr, null, null, null, null);
            if (vList == null || vList.size() <= 0) {
                vList = new ArrayList<BaseBean>();
                VisitorInfoBean vBean = new VisitorInfoBean();
                vBean.setIs_synch(0);
                vBean.setVisit_date(currentDate);
                DateBean dbean = new DateBean(dt.getTime());
                vBean.setWriteTime(dbean);
                vList.add(vBean);
                mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, vList);
            }
            if (!isGallaryImage) {
                progDialogShow(getPleaseWaitMsg());
                // An EXIT extra ends the process here, before the pager is built.
                if (isClearActivityStack()) {
                    return;
                }

                progDialogShow(getPleaseWaitMsg());
                ViewPager mViewPager = (ViewPager) findViewById(R.id.dashboardviewPager);
                // A new adapter is created on every resume for the current topic id.
                pagerAdapter = new DashboardCardFragmentPagerAdapter(getSupportFragmentManager(),
                        dpToPixels(2, getApplicationContext()),getApplicationContext(),mTopicId);
                ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(
                        mViewPager, pagerAdapter);
                fragmentCardShadowTransformer.enableScaling(true);
                mViewPager.setAdapter(pagerAdapter);
                mViewPager.setPageTransformer(false, fragmentCardShadowTransformer);
                // Keeps two pages on each side of the current card alive.
                mViewPager.setOffscreenPageLimit(2);
                // Restores the saved card position, defaulting to the first card.
                int lastPostioin = myPrefs.getInt("LastPosition", 0);
                mViewPager.setCurrentItem(lastPostioin);
                progDialogDismiss();
            }
        } catch (final RuntimeException expRobj) {
            System.out.print("Inside onResume() RuntimeException : "
                    + expRobj);
            IS_APP_RESTART = true;

            String msg = getString(R.string.APP_NOT_INITILIAZE);
            createCustomAlert(AppConfig.COURSE_NAME, msg);
        } catch (Exception expObj) {
            System.out.print("Inside onResume() Exception : " + expObj);
            IS_APP_RESTART = true;

            String msg = getString(R.string.APP_NOT_INITILIAZE);
            createCustomAlert(AppConfig.COURSE_NAME, msg);
        }
    }

    /**
     * Click handler for the two dashboard tiles. Each one logs an analytics click and moves the
     * state machine with its own state code. Any other view id is ignored.
     */
    public void openNextView(View view) {
        switch (view.getId()) {
            case R.id.chapter_view: {
                setClickAtGoogleAnalyticDashBoard("DashBoardActivity", "handleHtmlResp()", "Lession");
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                mStateMachine.nextState(this, 10, false, UITypes.DASHBOARD_ACTIVITY);
                break;
            }
            case R.id.profile_view: {
            setClickAtGoogleAnalyticDashBoard("DashBoardActivity", "handleHtmlResp()",
                      "Profile");
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
                mStateMachine.nextState(this, 30, false, UITypes.DASHBOARD_ACTIVITY);
                break;
            }
        }
    }

    private void setDashBoardText() {
        header_tv.setText(AppConfig.COURSE_NAME);
    }


    /**
     * Back is replaced by saving every topic's completion status synchronously, then finish.
     */
    @Override
    public void onBackPressed() {
        updateTopicStatus();
        finish();
    }

    /**
     * First clears isNextPractice, so opening any card also cancels a pending automatic chapter
     * open. Missing logger, engine or state machine references are fetched again, so this works
     * even if onCreate never reached those lines.
     */
    @Override
    public void startScn(DashBoardScnArray mDBScnAObj) {

        SharedPreferences.Editor editor = getSharedPreferences("Quiz_Record",
                Context.MODE_PRIVATE).edit();
        editor.putBoolean("isNextPractice", false);
        editor.apply();
        if (mElogger == null) {
            mElogger = LLogger.getInstance();
            mElogger.setTag("DashBoardActivity");
        }
        if (mAppEngine == null) {
            mAppEngine = AppEngine.getInstance();
        }
        if (mStateMachine == null) {
            mStateMachine = StateMachine.getInstance();
        }
        logDebug("Inside startScn()");
        // Flags from the previous selection are cleared before the card is examined.
        isUpdate = false;
        isNew = false;
        mZipDownloadFlag = false;
        isAssisment = false;
        if (mDBScnAObj == null) {
            logError("Inside startScn() : mDBScnAObj is null.");
            return;
        }

        // Type 3 means an assessment. Action "2" marks an update, "1" marks new content, and
        // anything else marks neither. getAction must not return null here.
        if (mDBScnAObj.getType() == 3) {

            isAssisment = true;
            if (mDBScnAObj.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            } else if (mDBScnAObj.getAction().equalsIgnoreCase("1")) {
                isNew = true;
            } else {
                isUpdate = false;
                isNew = false;
            }

            setClickAtGoogleAnalyticDashBoard("CatlogActivity", "handleHtmlResp()",
                    "Assisment");
            ActivityState act = new ActivityState();
            act.assesmentID = mDBScnAObj.getUid();
            act.exerciseType = 0;
            // Only an incomplete row of category type 3 with this id matches, and only the first
            // match is used.
            String qStr = "catContEdgeID = \""
                    + mDBScnAObj.getUid()
                    + "\" and isComp = \"0\" and catType = \"3\"";
            ArrayList<BaseBean> mAList = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable,
                    qStr);
            if (mAList != null && mAList.size() > 0) {
                CatLogContentBean mCBObj = (CatLogContentBean) mAList.get(0);
                act.moduleID = mCBObj.getCatContEdgeID();
                act.scnName = mCBObj.getName();
                scnID = mCBObj.getCatContEdgeID();
                IntentHelper.addObjectForKey("intentdata", act);
                String zipName = mCBObj.getZipurl();
                // The download URL joins the server URL, a fixed course data path and the stored
                // zip name.
                AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_URL + "emp/view/course_data/"
                        + zipName;
                String data = mCBObj.getData();
                // With empty data, nothing further happens: no dialog and no navigation.
                if (!data.equals("")) {
                    File temp = new File(zipName);
                    assismentPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + temp.getName();

                    logDebug("Inside chkScnData() : scnPath : "
                            + assismentPath);

                    String scnXMLPath = AppConfig.SDCARD_ROOTPATH + data;
                    File scnXMLPathFile = new File(scnXMLPath);
                    mScnZipSize = mCBObj.getZipsize();
                    // Sizes under 1024 bytes are raised to 1256. For example, a stored 500 becomes
                    // 1256 and is shown as 1256 / 1024 = 1 KB. A stored 5000 is shown as 4 KB
                    // through integer division.
                    if (mScnZipSize < 1024) {
                        mScnZipSize = 1256;
                    }
                    // A download or update prompt appears when the content file is missing or an
                    // update is flagged. Otherwise the existing assessment opens directly.
                    if (!scnXMLPathFile.exists() || isUpdate) {
                        logDebug("Inside chkScnData() : " + scnPath
                                + " not exit.");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isUpdate) {
                                    showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                                } else {
                                    showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize / 1024);
                                }
                            }
                        });
                        mZipDownloadFlag = false;
                    } else {
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                        mStateMachine.nextState(this, 18, false, UITypes.DASHBOARD_ACTIVITY);

                    }
                }
            } else {
                logError("Inside handleHtmlResp() : mAList is null.");
            }
        } else {
            // A card showing the buy option opens nothing.
            if (mDBScnAObj.isShowBuyOption()) {
                return;
            } else {
                // Actions "2" and "1" start the chapter with the update or new flag set. Any other
                // action needs both a module id and a scenario id that are not empty.
                if (mDBScnAObj.getAction().equals("2")) {
                    isUpdate = true;
                    scnID = mDBScnAObj.getUid();
                    startScn(scnID);
                } else if (mDBScnAObj.getAction().equals("1")) {
                    isNew = true;
                    scnID = mDBScnAObj.getUid();
                    startScn(scnID);
                } else {
                    String mid = mDBScnAObj.getModuleId();
                    String sid = mDBScnAObj.getUid();
                    isUpdate = false;
                    isNew = false;
                    if ((mid == null || mid.length() <= 0) || (sid == null || sid.length() <= 0)) {
                        logError("Inside startScn() : mid or sid is null.");
                        return;
                    }
                    scnID = sid;
                    startScn(scnID);
                    if (mZipDownloadFlag) {
                        sendDataToScnActivity();
                    }

                    logError("Inside startScn()");
                }
            }
        }
    }

    /**
     * After the base handling, ACTION_VIEW hands the buy URL to whichever app handles it. If none
     * does, startActivity throws ActivityNotFoundException.
     */
    @Override
    protected void handleCustomDialog(AlertDialog mDialog) {
        super.handleCustomDialog(mDialog);
        if (mDialog != null)
            mDialog.dismiss();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse(ReleaseConstant.BUY_URL)));
    }

    /**
     * The process exits only when IS_APP_RESTART was set by a failed onResume. Otherwise
     * dismissing the alert just closes it.
     */
    @Override
    protected void handleCustomAlert(AlertDialog mDialog) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (IS_APP_RESTART) {
            finish();
            System.exit(0);
        }
    }
    /**
     * Base handling runs first. A finished sync downloads updated content unless the automatic
     * update dialog is already showing.
     */
    @Override
    public void handleMessage(Message inpMsgObj) {
        super.handleMessage(inpMsgObj);
        switch (inpMsgObj.what) {
            case EventType.SYNC_COMP: {
                logDebug("Inside handleMessage() : SYNC_COMP ");
                if (IS_AUTO_UPDATE) {
                    logDebug("Inside handleMessage() : SYNC_COMP : Auto Content Dialog is showing.");
                } else {
                    downloadUpdatedConent();
                }
                break;
            }

            case EventType.SYNC_NOT_START: {
                IS_AUTO_UPDATE = false;
                // Clears the automatic update flag. The paired show and dismiss leave no progress
                // dialog open.
                progDialogShow(getPleaseWaitMsg());
                progDialogDismiss();
                break;
            }
            // Flattens the chapter arrays of all topics into one array in order. For example,
            // topics with 2 and 3 chapters give 5 entries. The array is placed in the static
            // CardFragment.mChapterArray that the cards read, and then the pager is refreshed.
            case EventType.GET_COURSE_PERFORMANCE: {
                if (inpMsgObj.obj != null) {
                    try {
                        JSONObject mapObj = new JSONObject(inpMsgObj.obj.toString());
                        JSONObject mPObj = mapObj.getJSONObject("retVal");
                        JSONArray mTopicArray = mPObj.getJSONArray("topic_Array");
                        JSONArray mChapterArray = new JSONArray();
                        for (int i = 0; i < mTopicArray.length(); i++) {
                            JSONObject mTopicObj = mTopicArray.getJSONObject(i);
                            JSONArray mTChapterArray = mTopicObj.getJSONArray("chapter_Array");
                            for (int j = 0; j < mTChapterArray.length(); j++) {
                                mChapterArray.put(mTChapterArray.getJSONObject(j));
                            }
                        }
                        CardFragment.mChapterArray = mChapterArray;
                        pagerAdapter.notifyDataSetChanged();
                        TextView mPointTv = (TextView) findViewById(R.id.point_tv);
                        mPointTv.setText(mPObj.getString("total_coins"));
                        // Seconds are split into zero-padded fields. For example, 3725 gives 1 h,
                        // 2 min and 5 s, shown as 01:02:05. Values of 100 hours or more show three
                        // hour digits.
                        int total_time = mPObj.getInt("total_time");
                        long hours = total_time / 3600;
                        long minutes = (total_time / 60) % 60;
                        long seconds = total_time % 60;
                        String minStr = minutes > 9 ? minutes + "" : "0" + minutes;
                        String hourStr = hours > 9 ? hours + "" : "0" + hours;
                        String secStr = seconds > 9 ? seconds + "" : "0" + seconds;
                        TextView mTimeTv = (TextView) findViewById(R.id.time_tv);
                        mTimeTv.setText(hourStr + ":" + minStr + ":" + secStr);
                        int badgeNo=mPObj.getInt("badgeNo");
                        ImageView mBadgeIv = (ImageView) findViewById(R.id.cup_img);
                        TextView mBadgeTv = (TextView) findViewById(R.id.badge_name);
                        // Badge 4 reuses the gold image with the label Platinum. Any other number
                        // leaves the badge views unchanged.
                        if (badgeNo == 1) {
                            mBadgeIv.setImageResource(R.drawable.bronze);
                            mBadgeTv.setText("Bronze");
                        } else if (badgeNo == 2) {
                            mBadgeIv.setImageResource(R.drawable.silver);
                            mBadgeTv.setText("Silver");
                        } else if (badgeNo == 3) {
                            mBadgeIv.setImageResource(R.drawable.gold);
                            mBadgeTv.setText("Gold");
                        } else if (badgeNo == 4) {
                            mBadgeIv.setImageResource(R.drawable.gold);
                            mBadgeTv.setText("Platinum");
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            }
        }
    }
    /**
     * @return boolean
     * @purpose check condition to clear activity stack
     */
    private boolean isClearActivityStack() {
        // finish and System.exit run before the return, so callers stop right away when this
        // yields true.
        if (this.getIntent().getBooleanExtra("EXIT", false)) {
            logDebug("Inside clearActivityStack()");
            finish();
            System.exit(0);
            return true;
        }
        return false;
    }

    /** An assessment's zip is fetched at once; a chapter first asks for its content. */
    @Override
    protected void downloadNowScnZip() {
        // assismentPath was set by startScn for the current assessment.
        if (isAssisment) {
            mAppEngine.downloadFileReq(assismentPath, 49, 0);
        } else {
            super.downloadNowScnZip();
        }
    }

    /**
     * While the chapter download panel is visible, the request is dropped rather than queued.
     */
    public void startScn(String inpScnEdgeIdStr) {
        if(downloadalertDialog.getVisibility()!=View.VISIBLE){
            startChapter(inpScnEdgeIdStr);
        }
    }

    /**
     * Acts only when an update was flagged, and clears the flag so a repeated call does nothing. A
     * chapter update is handed to the engine for the current scnID, while an assessment opens its
     * existing content.
     */
    @Override
    protected  void downloadLater(){
        if (isUpdate) {
            isUpdate = false;
            if(!isAssisment) {
                mAppEngine.addEvFrPracParse(scnID);
            }else{
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            mStateMachine.nextState(this, 18, false, UITypes.DASHBOARD_ACTIVITY);

            }
        }
    }

    /**
     * Negative and neutral buttons only dismiss. Positive starts downloading the current scnID for
     * the course code and leaves the dialog as it is.
     */
    @Override
    protected void handleProgressDialog(int msgType, DialogInterface mDialog) {
        switch (msgType) {
            case DialogInterface.BUTTON_NEGATIVE: {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            }
            case DialogInterface.BUTTON_NEUTRAL: {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            }
            case DialogInterface.BUTTON_POSITIVE: {
                mAppUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
                break;
            }

        }
    }

    /**
     * Builds the launch state from the first scenario row and stores it under "intentdata" for the
     * next screen. It records the course update for scnID and then moves the state machine.
     */
    private void sendDataToScnActivity() {
        String qStr = "scnEdgeID = \"" + scnID + "\"";
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate,
                qStr);

        if (mScnList == null || mScnList.size() <= 0 || scnPath==null) {
            logError("Inside sendDataToScnActivity() : mScnList is null.");
            return;
        } else {
            ActivityState act = new ActivityState();
            ScenarioBean mSBean = (ScenarioBean) mScnList.get(0);
            act.moduleID = mSBean.getCatContEdgeID();
            act.scenarioID = scnID;
            act.modulePath = scnPath;
            // The header holds the course name set by setDashBoardText.
            act.scnName = header_tv.getText().toString();
            IntentHelper.addObjectForKey("intentdata", act);
            logDebug("Inside handleHtmlResp() SCENARIO : " + scnID);
            new AppUtility(mContext, mElogger).update_courseUpdates_Pref(scnID);
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
            mStateMachine.nextState(this, 11, false, UITypes.DASHBOARD_ACTIVITY);
        }
    }

    /**
     * Static, so a later instance's onCreate releases and replaces the player created by an
     * earlier one.
     */
    private static AssetFileDescriptor afd;
    private static MediaPlayer mediaPlayer;

    /**
     * If the player was never created, the resulting exception is caught and only its message is
     * printed.
     */
    public static void playSlidingSound() {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * For four application types only the topic mTopicId is queried. Every other type queries all
     * topics under COURSE_EDGEID.
     */
    private void updateTopicStatus() {
        ArrayList<BaseBean> mCList = null;
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Ace) || ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards)) {
            String qStr = "catContEdgeID = \"" + mTopicId + "\"";
            mCList = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, qStr);
        } else {
            String qStr = "catEdgeID = \""
                    + AppConfig.COURSE_EDGEID + "\"";
            mCList = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, qStr);
        }
        ArrayList<DashBoardScnArray> mICArray = new ArrayList<DashBoardScnArray>();
        if (mCList != null && mCList.size() > 0) {
            int catListLen = mCList.size();
            DashBoardReq mDBObj = new DashBoardReq();
            mDBObj.setScnArray(mICArray);
            for (int catIndex = 0; catIndex < catListLen; catIndex++) {
                // chapter counters start again for each topic of the list
                int dtChapterCount = 0;
                int inCompChapterCount = 0;
                int topicMarks = 0;
                CatLogContentBean mCBObj = (CatLogContentBean) mCList.get(catIndex);
                int mCompLen = 0;
                int compPercent = 0;
                if (mCBObj != null) {
                    // Topic ids must be numeric strings. Otherwise parseInt throws, and
                    // onBackPressed does not reach finish.
                    mTopicId = Integer.parseInt(mCBObj.getCatContEdgeID());
                    String qStr = "catContEdgeID = \""
                            + mCBObj.getCatContEdgeID() + "\"";
                    ArrayList<BaseBean> mSList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate,
                            qStr);
                    if (mSList != null && mSList.size() > 0) {
                        int sListLen = mSList.size();
                        ScenarioBean mSBeanObj;
                        for (int sIndex = 0; sIndex < sListLen; sIndex++) {
                            mSBeanObj = (ScenarioBean) mSList.get(sIndex);
                            if (mSBeanObj != null) {
                                dtChapterCount++;
                                // A result of 1 counts as complete and 0 as incomplete. Any other
                                // value adds to the chapter total only.
                                mCompLen = AppUtility.isCompleteComp(mSBeanObj.getScnEdgeID());
                                if (mCompLen == 1) {
                                    topicMarks++;
                                } else if (mCompLen == 0) {
                                    inCompChapterCount++;
                                }
                            }
                        }
                    }
                }
                if (dtChapterCount > 0) {
                    // Integer percentage that rounds down. For example, 3 of 4 chapters done gives
                    // 75, and 2 of 3 gives 66. Both counters cover this topic's chapters only.
                    compPercent = topicMarks * 100 / dtChapterCount;
                }
                // Four chapters all complete save "C" with 100. Two complete and one returning 0
                // save "NC" with 50. A topic with no chapters matches 0 == 0 and saves "C" with 0.
                // When no chapter returned 0 or 1, nothing is saved.
                if (dtChapterCount == topicMarks) {
                    AppUtility.saveComponentStatus(mTopicId + "",
                            "C", compPercent + "");

                } else if (inCompChapterCount > 0) {
                    AppUtility.saveComponentStatus(mTopicId + "",
                            "NC", compPercent + "");
                } else if (topicMarks > 0) {
                    AppUtility.saveComponentStatus(mTopicId + "",
                            "NC", compPercent + "");
                }
            }
        }
    }
}
