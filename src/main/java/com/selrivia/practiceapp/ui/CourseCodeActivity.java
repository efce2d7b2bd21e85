/*
 * Shows the practice courses for ReleaseConstant.Static_Licence_Key and keeps their update state
 * and completion figures current. Each resume clears a practice flag and sends a version check for
 * every local course above version 0. It then rebuilds the list from the local category and course
 * tables and records at most one visitor row per day. The version-check reply arrives in
 * handleMessage, which works through four steps in order. It recomputes chapter actions from local
 * scenario, exercise and catalog data, merges them into the "courseUpdate" preferences, writes
 * each course's new version and action to the course table, and rebuilds the list. For each listed
 * course that has a stored level, a background task fetches completion JSON into the static
 * mResponse map and then refreshes the adapter.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.RecyclerViewFixedCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.GetComplitionParam;
import com.selrivia.practiceapp.adurobeans.GetComplitionReq;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class CourseCodeActivity extends BaseUI {

    // Instance of this Activity class
    private static CourseCodeActivity mInstance;
    /**
     * Maps a course code to its completion JSON and is filled by AsyncTaskRunner.onPostExecute.
     * Because the map is static, it outlives this activity and keeps entries from earlier
     * instances until the same code is fetched again.
     */
    public static HashMap<String, JSONObject> mResponse = new HashMap<>();
    /**
     * InitializeAdapter creates a new adapter on every call. AsyncTaskRunner notifies whichever
     * adapter this field holds when its reply arrives.
     */
    RecyclerViewFixedCourseAdapter fixedCourseAdapter;
    // Method getActivityInstance() Returns the instance of this class
    public static CourseCodeActivity getActivityInstance() {
        // Returns the instance most recently stored by onCreate, or null before any onCreate has
        // run.
        return mInstance;
    }

    // Tag for the logger.
    private String TAG = CourseCodeActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private String courseCode = null;
    /**
     * Holds the adapter rows: a category name as a String when ReleaseConstant.ShowCategory is
     * set, followed by that category's CourseBean entries. createItemsListByReadingJsonFile
     * replaces this list with a new one instead of clearing it.
     */
    public ArrayList<Object> items = new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the language
        Locale myLocale = new Locale(ReleaseConstant.Language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        // The locale has to be applied before setContentView, so that the inflated layout and
        // later getString calls resolve in ReleaseConstant.Language.
        res.updateConfiguration(conf, dm);

        setContentView(R.layout.activity_course_code);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation);
        // use setNavigationItemSelectedListener method to perform action on clicking menu item
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        SyncManger pullSyncMgr = SyncManger.getInstance(this);
        try {
            Menu nav_Menu = navigationView.getMenu();
            // The version menu item shows "V " followed by the installed versionName. If the
            // lookup fails, the message is only printed and the title stays as the menu resource
            // defines it.
            String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            nav_Menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        View view = navigationView.getHeaderView(0);
        ImageView close_menu = (ImageView) view.findViewById(R.id.close_menu);
        close_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer attached at the end edge, matching Gravity.END.
                drawer.closeDrawer(Gravity.END);
            }
        });
        // Initializing the complete instance
        mInstance = this;

        // The logger, engine and state machine come from getInstance calls and are set here.
        // onResume runs after onCreate and relies on mAppEngine being set.
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();


        // mRecyclerView has to be found before its layout params are read below and before
        // InitializeAdapter uses it in onResume.
        getWidgedID();

        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        mRecyclerView.setLayoutParams(params);

        // The wait dialog is shown and dismissed straight away. The list itself is built in
        // onResume, not here.
        progDialogShow(getPleaseWaitMsg());

        progDialogDismiss();
    }


    @Override
    protected void onResume() {
        super.onResume();

        System.gc();
        // Clears "isNextPractice" in "Quiz_Record" each time the screen returns to the foreground.
        // apply writes the change asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("Quiz_Record", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPreferences.edit();
        prefEditor.putBoolean("isNextPractice", false);
        prefEditor.apply();

        // calling check course update api
        checkUpdates();
        // checkUpdates only sends the request, so the list is built from local tables here first.
        // It is rebuilt again when the CHECK_COURSE_UPDATE_RESP message with arg1 100 is handled.
        InitializeAdapter();


        SharedPreferences sharedPreferences1 = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String isBlocked = sharedPreferences1.getString("isBlock", "");
        // The deactivation alert appears only when the stored "isBlock" value equals "no",
        // ignoring case. A missing key reads as "" and shows nothing. The alert cannot be
        // cancelled and has no buttons.
        if (isBlocked.equalsIgnoreCase("no")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Alert");
            builder.setMessage("Your account is deactivated. Please contact your institute administrator.")
                    .setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        }

        //inserting visit entry for today
        Date c = Calendar.getInstance().getTime();

        // The date is formatted with the device's default locale and time zone. The selection
        // compares visit_date with that string in double quotes.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        String selctn = "visit_date" + " = " + "\"" + formattedDate + "\"";
        ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null, selctn, null, null, null, null);
        // Only the first resume of a calendar day inserts a row, so this path leaves at most one
        // visitor entry per day. is_synch is 0 and writeTime holds the current time in
        // milliseconds.
        if (mList == null || mList.size() <= 0) {
            ArrayList<BaseBean> mVisitorList = new ArrayList<>();
            VisitorInfoBean visitorInfoBean = new VisitorInfoBean();
            visitorInfoBean.setIs_synch(0);
            visitorInfoBean.setVisit_date(formattedDate);

            visitorInfoBean.setWriteTime(new DateBean(c.getTime()));
            mVisitorList.add(visitorInfoBean);
            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mVisitorList);
        }

    }

    /**
     * Rebuilds items from the database and then installs a new layout manager and a new adapter
     * instead of updating the existing ones, so the list starts again from its first row. The
     * dismiss at the end also closes the wait dialog on the update-reply path.
     */
    private void InitializeAdapter() {
        createItemsListByReadingJsonFile();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        fixedCourseAdapter = new RecyclerViewFixedCourseAdapter(mContext, items);
        mRecyclerView.setAdapter(fixedCourseAdapter);
        progDialogDismiss();
    }

    /**
     * Method getWidgedID() Gets the layout's widget objects
     */
    private void getWidgedID() {
        mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
    }

    /**
     * Method handleCustomDialog(AlertDialog customDialog, String srcName, String respStr) Handle the custom dialog
     * for this activity
     * Arguments : 1. AlertDialog customDialog Dialog object
     *              2. String srcName Name of the dialog
     *              3. String respStr Response of the dialog
     * No return value
     */
    @Override
    public void handleCustomDialog(AlertDialog customDialog, String srcName, String respStr) {
        // Calling BaseUI handleCustomDialog() for general resources
        super.handleCustomDialog(customDialog, srcName, respStr);

        // The dialog is dismissed before branching, so every branch below runs with it already
        // closed.
        if (customDialog != null) {
            customDialog.dismiss();
        }

        // If the user declines the update, a sync event is queued and the state machine moves to
        // state 2 from this screen. The flag passed here is true; the COURSE_DOWNLOAD_NOTIFY case
        // passes false.
        if (srcName.equalsIgnoreCase("update") && respStr.equalsIgnoreCase("no")) {
            mAppEngine.addEvFrSyncStart();
            mStateMachine.nextState(this, 2, true, UITypes.COURSE_CODE_ACTIVITY);

        } else if (srcName.equalsIgnoreCase("update") && respStr.equalsIgnoreCase("yes"))
        {
            // Accepting the update needs the network module. If the module is missing or there is
            // no connection, the APPNAME alert shows NW_EMSG and the method returns before the
            // wait dialog appears.
            AppModuleMgr appModuleMgr = AppModuleMgr.getInstance();
            Object obj = appModuleMgr.getModuleObj(AppModuleMgr.NETWORK, null);
            Network mNetwork = null;
            if (obj != null) {
                mNetwork = (Network) obj;
            } else {
                logError("init() : Network not initialized.");
            }
            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                String msg = getString(R.string.NW_EMSG);
                createCustomAlert(getString(R.string.APPNAME),msg);
                return;
            }

            if (!mNetwork.isNetworkAvailable())
            {
                String msg = getString(R.string.NW_EMSG);
                createCustomAlert(getString(R.string.APPNAME),msg);
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // The wait dialog is shown before the download starts and is not closed in this
            // method.
            progDialogShow("Please wait...");
            AppUtility.downloadCourse(dldCourseCode,mContext);

        }
        else
        {
            customDialog.dismiss();
        }
    }

    /**
     * Method deleteCourse(String cEdgeId, int position) Handles the delete request of a course.
     * Arguments : 1. String cEdgeId Edge id of the course which needs to be deleted
     *              2. int position Position of the course in the list
     * No return values.
     */
    @Override
    public void deleteCourse(String cEdgeId, int position) {
        // Displaying the please wait message on the progress dialog
        String msg = getPleaseWaitMsg();
        // This method does not close the wait dialog it opens. cEdgeId and position go unchanged
        // into the engine's delete event.
        progDialogShow(msg);

        // Adding delete course event in engine queue
        mAppEngine.addEventFrCouseDelete(cEdgeId, position);
    }

    /*
     * Method onBackPressed() Invoked when the back button in the device is pressed. Finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of using the inherited behaviour.
        finish();
    }

    /**
     * Takes a View so that it matches the android:onClick signature; it has the same effect as the
     * back button.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Method handleMessage(Message msg) Handles all the message for the CourseCodeActivity class. Messages serve
     * different purposes. Arguments : 1. Message msg Message object for this class.
     * No return value.
     */
    @Override
    public void handleMessage(final Message msg) {
        // calling base class method for resources
        super.handleMessage(msg);

        // super.handleMessage runs first for every message. Cases that return skip the dismiss at
        // the end of this method, while cases that break or reach default close the wait dialog.
        switch (msg.what) {
            // Handling all the responses which are confined to re-fetching auth token
            case EventType.FRESH_TOKEN_REQ:
                // checkResponse(3, 3, msg.arg1) decides whether the token refresh succeeded. On
                // failure the method returns with no retry and no dismiss. On success checkUpdates
                // runs again and reads the token from preferences once more.
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");

                // On fresh token request failure receive messages
                if (!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                    return;
                }
                checkUpdates();
                return;

            // Moves the state machine to state 2 with false and returns, leaving the wait dialog
            // untouched.
            case EventType.COURSE_DOWNLOAD_NOTIFY:
                // Moving to the pull sync state
                mStateMachine.nextState(this, 2, false, UITypes.COURSE_CODE_ACTIVITY);
                return;

            // Course update check response
            case EventType.CHECK_COURSE_UPDATE_RESP:
                // Any arg1 other than 100 closes the wait dialog; the list stays as it is.
                if (msg.arg1 == 100) {
                    // The reply goes through these steps in order: serialise with Jackson,
                    // recompute chapter actions, merge them into preferences, write each course's
                    // version and action, then rebuild the list. An exception at any step is
                    // swallowed and skips the steps after it, but the break still reaches the
                    // final dismiss.
                    AudroCheckVersionResp coursUpdate = (AudroCheckVersionResp) msg.obj;
                    List<VersionCourseAudro> userRetVal = coursUpdate.getRetVal();
                    ObjectMapper Obj = new ObjectMapper();
                    try {
                        String courseBeans = Obj.writeValueAsString(userRetVal);
                        String unfilquiz = updateActionasPerChapterStatus(courseBeans);
                        // update shared preference as per chapter status
                        update_SharedPref(unfilquiz);
                        // The course table is written before InitializeAdapter, so the rebuilt
                        // list reads the new action values.
                        addUpdateActioninDb(userRetVal);
                        InitializeAdapter();
                        System.out.println("");
                    } catch (Exception e) {

                    }

                } else {
                    progDialogDismiss();
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    return;
                }
                break;

            default:
                break;
        }
        progDialogDismiss();
    }

    /**
     * Merges the newly computed list unfil with the JSON stored under "updates" in "courseUpdate"
     * and saves the result. Courses in unfil are kept as given. For a stored course whose edgeId
     * is also in unfil, stored chapters missing from the new course are appended to it. A stored
     * course not in unfil is appended with action "0". For example, stored A with chapters 1 and 2
     * plus stored B, merged with new A holding only chapter 1, gives A with chapters 1 and 2, plus
     * B with action "0". When nothing is stored, unfil is written as it is.
     */
    private void update_SharedPref(String unfil) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("courseUpdate", MODE_PRIVATE);
        String data = sharedPreferences.getString("updates", "");
        if (data != null && !data.equals("")) {
            try {
                JSONArray oldCourse = new JSONArray(data);
                JSONArray newCourse = new JSONArray(unfil);
                for (int i = 0; i < oldCourse.length(); i++) {
                    JSONObject obj1 = (JSONObject) oldCourse.get(i);
                    boolean found = false;
                    for (int j = 0; j < newCourse.length(); j++) {
                        JSONObject obj2 = (JSONObject) newCourse.get(j);
                        // Courses and chapters are matched by equals on the raw JSON edgeId
                        // values, so a number and a string with the same digits do not match.
                        if (obj2.get("edgeId").equals(obj1.get("edgeId"))) {
                            found = true;
                            JSONArray chapterArray = obj1.getJSONArray("chapters");
                            for (int k = 0; k < chapterArray.length(); k++) {
                                ArrayList<JSONObject> scn = new ArrayList<>();
                                JSONObject jscn = (JSONObject) chapterArray.get(k);
                                JSONArray rtn = obj2.getJSONArray("chapters");
                                boolean match = false;
                                for (int m = 0; m < rtn.length(); m++) {

                                    JSONObject cont = (JSONObject) rtn.get(m);
                                    if (jscn.get("edgeId").equals(cont.get("edgeId"))) {
                                        match = true;
                                    }
                                }
                                if (!match) {
                                    // rtn is the new course's own chapters array, so an appended
                                    // chapter becomes part of newCourse and is saved with it.
                                    rtn.put(jscn);
                                }
                            }
                        }
                    }
                    if (!found) {
                        obj1.put("action", "0");
                        newCourse.put(obj1);
                    }

                }
                SharedPreferences.Editor e = sharedPreferences.edit();
                e.putString("updates", newCourse.toString());
                // commit writes synchronously. If either array fails to parse, the exception is
                // printed and the stored value stays as it was.
                e.commit();

            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        } else {
            sharedPreferences = mContext.getSharedPreferences("courseUpdate", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            editor1.putString("updates", unfil);
            editor1.commit();
        }

    }

    /**
     * Recomputes every chapter whose incoming action is "2" and returns the array serialised
     * again; other chapters keep their action. If scenario rows exist, exercise rows give "2";
     * without exercise rows the first scenario decides, "1" giving "1" and anything else "0". With
     * no scenario rows the catalog table decides: "2" if the content file exists, "0" if it is
     * missing, "1" if there is no catalog row. Null or empty input, or any parse failure, returns
     * "".
     */
    private String updateActionasPerChapterStatus(String coursChapter) {

        if (!(coursChapter == null || coursChapter.equals(""))) {
            try {
                JSONArray allCoursechapters = new JSONArray(coursChapter);
                for (int i = 0; i < allCoursechapters.length(); i++) {
                    JSONArray mChapter = ((JSONObject) allCoursechapters.get(i)).getJSONArray("chapters");
                    for (int j = 0; j < mChapter.length(); j++) {
                        ArrayList<JSONObject> scn = new ArrayList<>();
                        JSONObject chap = (JSONObject) mChapter.get(j);
                        if (chap.get("action").toString().equals("2")) {
                            // this part of code will update action as per data base status where data available
                            String selection = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(chap.get("edgeId")));
                            ArrayList<BaseBean> Scenarios_List = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, selection);
                            if (Scenarios_List != null) {
                                if (Scenarios_List.size() > 0) {
                                    String selection2 = "scnEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(chap.get("edgeId")));
                                    ArrayList<BaseBean> Scenarios_data_List = mAppEngine.getInfoList(DeviceTableType.ExerciseTable, selection2);
                                    if (Scenarios_data_List != null) {
                                        if (Scenarios_data_List.size() > 0) {
                                            chap.put("action", "2");
                                        } else {
                                            // With no exercise rows, only the first scenario row
                                            // counts. Its action "1" gives "1"; any other value,
                                            // or a null bean, gives "0".
                                            ScenarioBean scenarios_bean = (ScenarioBean) Scenarios_List.get(0);
                                            if (scenarios_bean != null && scenarios_bean.getAction().equals("1")) {
                                                chap.put("action", "1");
                                            } else {
                                                chap.put("action", "0");
                                            }
                                        }
                                    } else {
                                        ScenarioBean scenarios_bean = (ScenarioBean) Scenarios_List.get(0);
                                        if (scenarios_bean != null && scenarios_bean.getAction().equals("1")) {
                                            chap.put("action", "1");
                                        } else {
                                            chap.put("action", "0");
                                        }
                                    }
                                } else {
                                    String selection2 = "catContEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(chap.get("edgeId")));
                                    ArrayList<BaseBean> Scenarios_data_List = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, selection2);
                                    if (Scenarios_data_List != null) {

                                        if (Scenarios_data_List.size() > 0) {
                                            CatLogContentBean cat = (CatLogContentBean) Scenarios_data_List.get(0);
                                            // The file path is SDCARD_ROOTPATH followed by the
                                            // catalog row's data. If that file exists the chapter
                                            // keeps "2", otherwise it becomes "0".
                                            String filepath1 = AppConfig.SDCARD_ROOTPATH + cat.getData();
                                            File f = new File(filepath1);
                                            if (f.exists()) {
                                                chap.put("action", "2");
                                            } else {
                                                chap.put("action", "0");
                                            }

                                        } else {
                                            chap.put("action", "1");
                                        }

                                    } else {
                                        chap.put("action", "1");
                                    }
                                }
                            } else {
                                // A null scenario list is handled like an empty one: the catalog
                                // row and its file decide.
                                String selection2 = "catContEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(chap.get("edgeId")));
                                ArrayList<BaseBean> Scenarios_data_List = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, selection2);
                                if (Scenarios_data_List != null) {
                                    if (Scenarios_data_List.size() > 0) {
                                        CatLogContentBean cat = (CatLogContentBean) Scenarios_data_List.get(0);
                                        String filepath = AppConfig.SDCARD_ROOTPATH + cat.getData();
                                        File f = new File(filepath);
                                        if (f.exists()) {
                                            chap.put("action", "2");
                                        } else {
                                            chap.put("action", "0");
                                        }

                                    } else {
                                        chap.put("action", "1");
                                    }
                                } else {
                                    chap.put("action", "1");
                                }

                            }


                        }
                    }

                }
                return allCoursechapters.toString();
            } catch (Exception e) {
                System.out.println(e.getMessage());

            }

        }
        return "";
    }

    /**
     * For each course in the reply, loads its local row by cEdgeID, sets the update version from
     * the reply's version string and copies the action, then writes the row back with the same
     * selection. A version that does not parse as an integer, or a course with no local row,
     * throws here. That ends the loop, and in handleMessage it skips the list rebuild.
     */
    private void addUpdateActioninDb(List<VersionCourseAudro> versionCourseAudro) {
        for (int i = 0; i < versionCourseAudro.size(); i++) {
            VersionCourseAudro course = versionCourseAudro.get(i);
            String action = course.getAction();

            // cEdgeID
            String selectioncourse = "cEdgeID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(course.getEdgeId()));
            ArrayList<BaseBean> listC = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, selectioncourse);


            CourseBean c_bean = (CourseBean) listC.get(0);
            c_bean.setUpdateVersion(Integer.parseInt(course.getVersion()));
            c_bean.setAction(action);
            ArrayList<BaseBean> listCourseDataBean = new ArrayList<>();
            listCourseDataBean.add(c_bean);
            mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, listCourseDataBean, selectioncourse, null);

            System.out.println("");
        }
    }


    /**
     * Method handleCustomAlert(AlertDialog customDialog) Dismisses the custom alert dialog of this activity
     * Arguments : 1. AlertDialog customDialog Dialog object
     * No return value
     */
    @Override
    protected void handleCustomAlert(AlertDialog customDialog) {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Method getCourseCompDuration(String cEdgeId) Handles the percentage completion of a course
     */
    public float getCourseCompDuration(String cEdgeId) {

        // Returns the share of the course's items with any tracked time, as a percentage from 0 to
        // 100. An empty or null id returns 0 straight away.
        if (cEdgeId == null || cEdgeId.length() <= 0) {
            logError("Inside getCourseCompDuration() : cEdgeId is null.");
            return 0;
        }

        // Initialize variables.
        String m_packageCode = ReleaseConstant.Static_Licence_Key;

        String selctn;

        ArrayList<BaseBean> mList;

        float mPercentage = 0;

        // Private variable
        float mTotalScnDur = 0;
        float mScnCount = 0;
        float mScnCompCount = 0;

        // getting all the contents for course.
        selctn = "catEdgeID" + " = " + "\"" + cEdgeId + "\"";
        // Every catalog item of the course is counted. Type 3 content counts as one assessment;
        // any other content counts once per scenario row linked to it.
        mList = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, selctn);

        // Check null or size 0 conditions
        if (mList != null && mList.size() > 0) {
            String selctn_3;
            ArrayList<BaseBean> mList_3;

            // iterating the content
            int size = mList.size();
            for (int i = 0; i < size; i++) {
                CatLogContentBean catLogContentBean = (CatLogContentBean) mList.get(i);

                // checking null
                if (catLogContentBean == null) {
                    continue;
                }
                // A type 3 item counts even with no tracking rows. It counts as completed only
                // when the edgeID of its first tracking row has a positive summed duration.
                if (catLogContentBean.getCatType() == 3) {
                    // getting total assessment duration for a content
                    selctn_3 = "edgeID" + " = " + "\"" + catLogContentBean.getCatContEdgeID() + "\" AND" + " "
                            + "package_code" + " = " + "\"" + m_packageCode + "\"";
                    ArrayList<BaseBean> mAList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, selctn_3, null, null, null, null);

                    mScnCount += 1;
                    if (mAList != null && mAList.size() > 0) {
                        TrackingBean tb = (TrackingBean) mAList.get(0);
                        float assmntDur = getAssesmentDuration(tb.getEdgeID());
                        mTotalScnDur += assmntDur;
                        if (assmntDur > 0) {
                            mScnCompCount += 1;
                        }
                    }

                } else {
                    // getting total scenario duration for a content
                    selctn_3 = "catContEdgeID" + " = " + "\""
                            + catLogContentBean.getCatContEdgeID() + "\"";
                    mList_3 = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, selctn_3);

                    // checking null or size 0 condition
                    if (mList_3 != null && mList_3.size() > 0) {
                        int size3 = mList_3.size();
                        for (int k = 0; k < size3; k++) {
                            ScenarioBean scnBean = (ScenarioBean) mList_3.get(k);

                            if (scnBean == null) {
                                continue;
                            }
                            // Each non-null scenario counts whether or not it was tracked, so
                            // untracked scenarios lower the percentage.
                            mScnCount += 1;
                            float mScnDur = getScnDuration(scnBean.getScnEdgeID());
                            mTotalScnDur += mScnDur;

                            // Checking non zero duration condition
                            if (mScnDur > 0) {
                                mScnCompCount += 1;
                            }
                        }
                    }

                }

            }
        }


        // Check for zero condition
        if (mTotalScnDur == 0) {
            // A total of zero also covers a course with no counted items. Every duration added
            // above follows an increment of mScnCount, so the count is non-zero whenever the
            // division below is reached.
            logError("Inside getCourseCompDuration() : sumScnDuration is zero");
            return 0;
        }

        // Reading the course list preference object of the course with chapter details
        AppUtility mAppUtility = new AppUtility(mContext, mElogger);
        // The course must appear in the preference list under Static_Licence_Key. Otherwise the
        // method returns 0 even when time has been tracked.
        CourseListPref mCListPrefObj = mAppUtility.getCourseListPrefObj();

        // Null and size check
        if (mCListPrefObj == null || mCListPrefObj.getmCPList() == null || mCListPrefObj.getmCPList().size() <= 0) {
            logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
            return 0;
        }

        // getting course chapters details
        ArrayList<CoursePrefBean> mCPList = mCListPrefObj.getmCPList();
        int size = mCPList.size();

        // Iterating all the courses.
        for (int i = 0; i < size; i++) {

            CoursePrefBean mCPBeanObj = mCPList.get(i);

            // Preparing the duration objects in case of block
            if (mCPBeanObj.getcEdgeId() != null
                    && mCPBeanObj.getcEdgeId().equalsIgnoreCase(cEdgeId)
                    && mCPBeanObj.getPackage_code() != null
                    && mCPBeanObj.getPackage_code().equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {

                // The stored duration is read, but both branches compute the same ratio. For
                // example, 4 counted items with 3 positive durations give (3 / 4) * 100 = 75.
                float m_Total_Duration = mCPBeanObj.getDuration();

                if (m_Total_Duration == 0) {
                    mPercentage = (mScnCompCount / mScnCount) * 100;

                } else {
                    mPercentage = (mScnCompCount / mScnCount) * 100;
                }

                // Only the first preference entry that matches is used.
                break;
            }

        }

        return mPercentage;
    }

    /**
     * Method getScnDuration(String mScnEdgeId) Returns total duration in minutes
     */
    private float getScnDuration(String mScnEdgeId) {
        // Sums end minus start over every tracking row for this edge id and Static_Licence_Key,
        // then turns milliseconds into minutes. A row whose start is 0 adds its raw end value. For
        // example, start 1000000 and end 1180000 add 180000 ms, which returns as 3.0. An empty id
        // or no rows gives 0.
        float mTotalDur = 0;
        if (mScnEdgeId != null && mScnEdgeId.length() > 0) {
            String selctn = "edgeID" + " = " + "\"" + mScnEdgeId + "\" AND" + " "
                    + "package_code" + " = " + "\"" + ReleaseConstant.Static_Licence_Key + "\"";
            ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, selctn, null, null, null, null);
            if (mList != null && mList.size() > 0) {
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    TrackingBean trackingBean = (TrackingBean) mList.get(i);
                    if (trackingBean != null) {
                        long start = trackingBean.getStartTime().getLongDate();
                        long end = trackingBean.getEndTime().getLongDate();
                        if (start != 0) end -= start;
                        mTotalDur += end;
                    }
                }
                return mTotalDur / 60000;
            }
        }
        return 0;
    }

    /**
     * Computes the same minute total as getScnDuration for an assessment's tracking edgeID.
     * getCourseCompDuration adds the result to the total and checks whether it is positive.
     */
    private float getAssesmentDuration(String mScnEdgeId) {
        float mTotalDur = 0;
        if (mScnEdgeId != null && mScnEdgeId.length() > 0) {
            String selctn = "edgeID" + " = " + "\"" + mScnEdgeId + "\" AND" + " "
                    + "package_code" + " = " + "\"" + ReleaseConstant.Static_Licence_Key + "\"";
            ArrayList<BaseBean> mList = mAppEngine.queryTable(DeviceTableType.TrackingTable, null, selctn, null, null, null, null);
            if (mList != null && mList.size() > 0) {
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    TrackingBean trackingBean = (TrackingBean) mList.get(i);
                    if (trackingBean != null) {
                        long start = trackingBean.getStartTime().getLongDate();
                        long end = trackingBean.getEndTime().getLongDate();
                        if (start != 0) end -= start;
                        mTotalDur += end;
                    }
                }
                return mTotalDur / 60000;
            }
        }
        return 0;
    }

    /**
     * Sends one version-check request listing every local course whose current version is above 0.
     * Each entry holds the bean's data as course code and the version as a string. If the table
     * query returns null nothing is sent; if no course qualifies, the request still goes out with
     * an empty list.
     */
    public void checkUpdates() {
        String selct = null;
        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, selct, null, null, null, null);
        List<VersionCheckCourseReqParam> params = new ArrayList<VersionCheckCourseReqParam>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                VersionCheckCourseReqParam updateCheckReq = new VersionCheckCourseReqParam();
                CourseBean courseBean = (CourseBean) list.get(i);
                if (courseBean.getCurrentVersion() > 0) {
                    updateCheckReq.setCourse_code(courseBean.getData());
                    updateCheckReq.setVersion("" + courseBean.getCurrentVersion());
                    params.add(updateCheckReq);
                }
            }

            AudroCheckVersionReq userRegiReq1 = new AudroCheckVersionReq();
            userRegiReq1.setParam(params);
            userRegiReq1.setDecree("version");
            SharedPreferences sharedPref = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // The token is read from "MyPreferences" on every call and defaults to "".
            String toke = sharedPref.getString("token", "");
            userRegiReq1.setToken(toke);
            mAppEngine.checkCourseUpdate(userRegiReq1);

            System.out.println(params);
        }
    }

    /**
     * Builds items for Static_Licence_Key. For each package-category mapping it looks up the
     * category and its course mappings, optionally adds the category name as a header row, and
     * then adds each mapped course that passes the level filter. A mapping whose category or
     * course-mapping query returns null is skipped, header included.
     */
    private void createItemsListByReadingJsonFile() {
        items = new ArrayList<>();
        String selectionpackage = "package_code" + " = " + "\"" + ReleaseConstant.Static_Licence_Key + "\"";

        ArrayList<BaseBean> list = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table,
                null, selectionpackage, null, null, null, null);

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        JSONArray jsonArray = null;
        try {
            // "courseStatus" is expected to hold an object with a "courses" array. If the key is
            // missing or does not parse, the exception is ignored and jsonArray stays null, so
            // every course keeps status "1".
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("courseStatus", ""));
            if (!jsonObject.equals("")) {
                jsonArray = jsonObject.getJSONArray("courses");
            }
        } catch (Exception e) {

        }

        // With no package mappings the method returns and items stays the new empty list.
        if (list == null) return ;
        for (int i = 0; i < list.size(); i++) {

            PackageCategoryMapBean categoryID = (PackageCategoryMapBean) list.get(i);

            // selection is created for selecting categories using category id.
            String selection = "categoryID" + " = " + "\"" + categoryID.getCategoryID() + "\"";

            // sending category request to bundle.
            ArrayList<BaseBean> list_categories = mAppEngine.queryTable(DeviceTableType.Category_Table,
                    null, selection, null, null, null, null);

            if (list_categories == null) {
                continue;
            }

            String selectionCategoryCouse = "categoryID" + " = " + "\"" + categoryID.getCategoryID() + "\"";
            ArrayList<BaseBean> list_category_course = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table,
                    null, selectionCategoryCouse, null, null, null, null);

            if (list_category_course == null) {
                continue;
            }
            if (ReleaseConstant.ShowCategory) {
                CategoryBean categories = (CategoryBean) list_categories.get(0);
                items.add(categories.getCategoryName());
            }
            for (int j = 0; j < list_category_course.size(); j++) {
                CategoryCourseMapBean categoryCourseMapBean = (CategoryCourseMapBean) list_category_course.get(j);
                String selectioncourse = "cEdgeID" + " = " + "\"" + categoryCourseMapBean.getcEdgeID() + "\"";
                // Reads the course row by cEdgeID, sorted by name, and uses only the first row
                // returned.
                ArrayList<BaseBean> list_course = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate,
                        null, selectioncourse, null, null, null, "name ASC");


                if (list_course == null) {
                    continue;
                }
                CourseBean course = (CourseBean) list_course.get(0);
                // Status defaults to "1". It takes the "status" of the first courseStatus entry
                // whose course_code equals the course's data; malformed entries are skipped.
                String status = "1";
                if (jsonArray != null) {
                    for (int k = 0; k < jsonArray.length(); k++) {
                        try {
                            JSONObject jsonObject = (JSONObject) jsonArray.get(k);
                            if (jsonObject.getString("course_code").equals(course.getData())) {
                                status = jsonObject.getString("status");
                                break;
                            }
                        } catch (Exception e) {

                        }

                    }
                }
                course.setStatus(status);
                SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                String passport = sharedPref.getString("selected_level", "");
                // A course with a stored "<cEdgeID>_level" value is listed only when that value
                // equals "Level " plus selected_level, ignoring case. For example, selected_level
                // "2" matches "Level 2" or "level 2". A course with no stored level is always
                // listed.
                String value = sharedPref.getString(course.getcEdgeID() + "_level", null);
                if (value != null) {
                    if (value.equalsIgnoreCase("Level " + passport)) {
                        items.add(course);
                        // Only levelled courses start a completion fetch, and each rebuild starts
                        // the fetch again, on resume and on each update reply.
                        new AsyncTaskRunner().execute(course.getData());
                    }
                } else {
                    items.add(course);
                }
            }
        }
    }

    /**
     * Fetches completion data for one course code off the main thread and stores the parsed reply
     * in mResponse. doInBackground sets mCourseCod, and onPostExecute reads it; AsyncTask runs
     * onPostExecute afterwards on the main thread.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        String mCourseCod = "";

        @Override
        protected String doInBackground(String... params) {
            mCourseCod = params[0];
            GetComplitionReq synReq = new GetComplitionReq();
            // The request carries the "getCompletion" decree, the stored token, the course code
            // and Static_Licence_Key as package code, and is serialised with Jackson.
            synReq.setDecree("getCompletion");
            SharedPreferences sharedPref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String token = sharedPref.getString("token", "");
            GetComplitionParam param = new GetComplitionParam();
            synReq.setToken(token);
            param.setCourse_code(params[0]);
            param.setPackage_code(ReleaseConstant.Static_Licence_Key);
            synReq.setParam(param);
            ObjectMapper Obj = new ObjectMapper();
            EngineResponse resp = new EngineResponse();
            String resStr = null;
            try {
                // Getting the string value from the request object.
                String req = Obj.writeValueAsString(synReq);

                // Sending the request to the server.
                NetworkResponse response = AppEngine.mNetwork.sendServerReq("service-mobile.php", req);
                resp.respCode = response.netRespCode;
                resp.resStr = response.respStr;
                resStr = resp.resStr;

            } catch (IOException e) {
            }
            return resStr;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String response) {

            // A reply that is not a JSON object throws in the JSONObject constructor and is only
            // printed. A valid reply replaces any earlier entry for the same course code.
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    mResponse.put(mCourseCod, jsonObject);
                    // fixedCourseAdapter is read when the task finishes, so the adapter notified
                    // is the one current at that moment, even if InitializeAdapter replaced it
                    // after the task started.
                    fixedCourseAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }

            }

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

}
