/*
 * Runs a level-based practice home screen. onCreate wires up the navigation drawer, the version
 * label, the singletons and the views. Each onResume rereads shared preferences to draw the user
 * picture, name and level, and to choose a start or resume layout. Start and resume taps reach
 * checkCourseCode, which either opens the stored course, offers an update dialog or calls
 * downloadCourse. Replies come back through handleMessage, where CAN_DOWNLOAD_COURSE_RESP leads to
 * deleteCourse and DELETE_COURSE moves to the next screen. dldCourseCode and mProgressDialog are
 * set before those replies arrive and are read when they do.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.SkillWiseProgressAdapter;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * drawer, mAppEngine and mStateMachine are not declared here, so they come from BaseUI or its
 * parents; onCreate assigns the last two before any click handler can use them.
 */
public class ActivityHome extends BaseUI implements NavigationView.OnNavigationItemSelectedListener
{

    ImageView mUserImage;
    AppUtility mAppUtility;
    /**
     * Checked by openCourse. It is private and only ever set to true, so openCourse never skips
     * its work.
     */
    private boolean isClickable=true;

    /**
     * Course code read from the "lastCourse" preference on each onResume. A null value picks the
     * start layout in onResume and sends ResumePractice back to openCourse.
     */
    String mLastCourse;

    /**
     * The "selected_level" string, or empty when none is stored. It feeds the level labels and
     * must match level_text in a GET_DATA_BY_LEVEL reply for the progress panel to update.
     */
    private String mCurenLevel;
    Context mContext;
    RecyclerView mSkillList;
    /**
     * Set only by deleteCourse and read only when a DELETE_COURSE reply is not "1", where it is
     * passed to delete_SharedPref.
     */
    private String courseCode = null;
    /**
     * The course being opened or fetched. checkCourseCode sets it, and Update_Predefine_SP, the
     * DELETE_COURSE branch and the update dialog all read it later.
     */
    String dldCourseCode;
    /**
     * Created and shown by downloadCourse. Every DELETE_COURSE and CAN_DOWNLOAD_COURSE_RESP path
     * dismisses it, so those replies rely on downloadCourse having run first.
     */
    ProgressDialog mProgressDialog;
     ImageView mMenuCloseImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pte_home);

        mContext = this;

        // Sets the static licence key here, before downloadCourse copies it into CourseParam.
        ReleaseConstant.Static_Licence_Key =  "PTEGENERAL";

        drawer = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation);
        // A null tint list lets the menu icons show their own colours instead of one tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

     // init the Sync Manager
        SyncManger.getInstance(this);


        try {
            Menu m = navigationView.getMenu();

            // Reads the installed versionName. If the lookup fails, the message is printed and the
            // menu item keeps its layout title.
            String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            m.findItem(R.id.version).setTitle("V "+version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        View headView = navigationView.getHeaderView(0);

        // The close button lives in header view 0. Closing uses Gravity.END, the same edge
        // openCloseDrawer toggles.
        mMenuCloseImage=headView.findViewById(R.id.close_menu);

        mMenuCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                drawer.closeDrawer(Gravity.END);
            }
        });

        LLogger mLogger;
        mLogger = LLogger.getInstance();

        mContext=this;
        mAppEngine = AppEngine.getInstance();

        // Needs mContext and the logger from the lines above.
        mAppUtility = new AppUtility(mContext, mLogger);

        mStateMachine = StateMachine.getInstance();

        mUserImage = findViewById(R.id.user_image);

        mSkillList=findViewById(R.id.skill_progress);

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        System.gc();

        // Clears "isNextPractice" in "Quiz_Record" each time home is shown again. apply() writes
        // in the background without blocking the UI.
        SharedPreferences sharedPreferencesc = getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesc.edit();
        editor.putBoolean("isNextPractice", false);
        editor.apply();

        // setUserPic draws only if the file at AppConfig.USER_PIC exists; otherwise the current
        // background stays.
        setUserPic(new File(AppConfig.USER_PIC));
        // Asks the engine for a sync start each time the screen resumes, not only on first
        // creation.
        mAppEngine.addEvFrSyncStart();

        String userName = new AppUtility(this, LLogger.getInstance()).getUserName();

        TextView userNameTV = findViewById(R.id.user_name);
        userNameTV.setText(userName);

        SharedPreferences sharedPreferences= mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);

        // Defaults to an empty string, so the labels read "Level " with no number until a level is
        // chosen.
        mCurenLevel=sharedPreferences.getString("selected_level","");

        TextView levelTV=findViewById(R.id.level_text);

        // Builds, for level 2, "Level 2 " followed by that level's text from
        // AppUtility.mLevelDesc. The underline spans the whole string, from 0 to its length.
        SpannableString ss = new SpannableString("Level "+mCurenLevel+" "+AppUtility.mLevelDesc.get(mCurenLevel));
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        levelTV.setText(ss);

        // Passes the level and context to AppUtility.GetDatabyLevel. The points, time, badge and
        // skill list are filled in handleMessage under GET_DATA_BY_LEVEL.
        AppUtility.GetDatabyLevel(mCurenLevel,mContext);

        TextView levelPracticeTV=findViewById(R.id.level_prac_text);

        levelPracticeTV.setText("Level "+mCurenLevel);

          mLastCourse = sharedPreferences.getString("lastCourse", null);

          // With no last course, the screen shows "Start Practice" and the no-progress message. It
          // hides the progress block, the skill list and new_button.
          if (mLastCourse == null)
          {
              levelPracticeTV.setText("Level " + mCurenLevel);

              ((TextView) findViewById(R.id.textView78)).setText("Start Practice");

              findViewById(R.id.progress_data_view).setVisibility(View.GONE);

              mSkillList.setVisibility(View.GONE);

              findViewById(R.id.progress_not_msg).setVisibility(View.VISIBLE);
              findViewById(R.id.new_button).setVisibility(View.GONE);
          }
          else
          {
              try
              {
                  // Any exception in this block is caught silently. The remaining updates are then
                  // skipped, leaving the plain "Level" label and whatever visibilities the views
                  // already had.
                  CourseBean mLastCourseBean = AppUtility.getCourseDetail(mLastCourse);

                  levelPracticeTV.setText(mLastCourseBean.getName());

                  ((TextView) findViewById(R.id.textView78)).setText("Resume Practice");

                  findViewById(R.id.progress_data_view).setVisibility(View.VISIBLE);

                  mSkillList.setVisibility(View.VISIBLE);

                  findViewById(R.id.progress_not_msg).setVisibility(View.GONE);
                  findViewById(R.id.new_button).setVisibility(View.VISIBLE);

              } catch (Exception e) {
              }

          }


    }

    /**
     * Chooses one of three routes. A nonzero int "level" preference goes to checkCourseCode with a
     * fixed code. Otherwise, a non-empty "selected_level" moves the state machine with 32 to
     * BEC_HOME_ACtivity, and an empty one opens level selection.
     */
    public void openCourse(View view)
    {
        if (isClickable)
        {
            SharedPreferences sharedPreferences= getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
            // "level" is an int key, separate from the "selected_level" string; getInt returns 0
            // when it is missing, so that case takes the else branch.
            int safetyAppUsed=  sharedPreferences.getInt("level", 0);

            if(safetyAppUsed!=0)
                 checkCourseCode("CRS-1459");
            else
            {
                if(!mContext.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE).getString("selected_level","").equalsIgnoreCase(""))
                {
                    mStateMachine = StateMachine.getInstance();
                    mStateMachine.nextState(this, 32, false, UITypes.BEC_HOME_ACtivity);
                }
                else
                {
                    startActivity(new Intent(this,Activity_LevelSelection.class));

                }
            }
        }
    }

    /**
     * With no last course, this falls back to openCourse(null); openCourse never reads its view
     * argument. Otherwise it copies the stored course's data, edge ID and name into the static
     * AppConfig fields, then calls checkCourseCode. When a table row exists, checkCourseCode sets
     * COURSE_EDGEID again.
     */
    public void ResumePractice(View view)
    {
        if(mLastCourse==null)
        {
         openCourse(null);
        }
        else
        {
            CourseBean mLastCourseBean = AppUtility.getCourseDetail(mLastCourse);
            System.out.println("Last Course "+mLastCourse);
            AppConfig.COURSE_CODE=mLastCourseBean.getData();
            AppConfig.COURSE_EDGEID=mLastCourseBean.getcEdgeID();
            AppConfig.COURSE_NAME=mLastCourseBean.getName();
            checkCourseCode(mLastCourseBean.getData());
        }
    }


    @Override
    public void onBackPressed()
    {
        // System.exit(0) ends the whole process rather than only this activity, so Back on this
        // screen quits the app.
        System.exit(0);
    }


    /**
     * Decodes the stored picture and crops it to a size chosen by screen class. Extra-large
     * screens get 290, 121–160 dpi gets 100, 161–240 gets 150, 241–320 gets 180, and anything
     * else, including 120 dpi or less, gets 250. A 320 dpi phone thus gets 180 by 180. The crop is
     * turned circular and set as mUserImage's background.
     */
    private void setUserPic(File f)
    {
        if (f.exists())
        {
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            int dpi = getDPILabel();

            Bitmap cropBitmap;

            if (isxLarge(mContext)) {
                cropBitmap = mAppUtility.cropImage(myBitmap, mContext, 290, 290);

            } else if (dpi > 120 && dpi <= 160) {
                cropBitmap = mAppUtility.cropImage(myBitmap, mContext, 100, 100);

            } else if (dpi > 160 && dpi <= 240) {
                cropBitmap = mAppUtility.cropImage(myBitmap, mContext, 150, 150);

            } else if (dpi > 240 && dpi <= 320) {
                cropBitmap = mAppUtility.cropImage(myBitmap, mContext, 180, 180);

            } else {
                cropBitmap = mAppUtility.cropImage(myBitmap, mContext, 250, 250);

            }


            Matrix matrix = new Matrix();

            // no rotation applied
            matrix.postRotate(0);

            // If cropImage returns null, nothing is drawn and the previous background remains.
            if (cropBitmap != null) {
                //create a new bitmap from the original using the matrix to transform it
                Bitmap rotatedBitmap = Bitmap.createBitmap(cropBitmap, 0,
                        0, cropBitmap.getWidth(), cropBitmap.getHeight(),
                        matrix, true);


                BitmapDrawable drawable = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap));

                mUserImage.setBackground(drawable);

                cropBitmap.recycle();
                rotatedBitmap.recycle();
            }
        }
    }

    public void openProfile(View view)
    {
    }
    @Override
    public int getDPILabel()
    {
        // densityDpi is the screen's density bucket, such as 160 for mdpi or 480 for xxhdpi;
        // setUserPic compares it against its ranges.
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Looks up the course by its data column, for example data = "CRS-1459". When there is no row
     * or currentVersion is below 1, the course is downloaded. When action is "2", the update
     * dialog opens, with literal text for AIS builds and string resources for all others.
     * Otherwise the course folder is created and the state machine moves with 2 to
     * COURSE_CODE_ACTIVITY.
     */
    @Override
    public void checkCourseCode(String courseCode)
    {
        logDebug("Inside checkCourseCode()");

        // Stored first so that later replies and the update dialog act on this course, not on the
        // argument of some later call.
        this.dldCourseCode = courseCode;

        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String data = sharedPreferences.getString("langType", null);
         // Rebuilds AppConfig for the stored language, the app type and this course before any
         // course path or table is used below.
         new AppConfig(mContext, AppConfig.LanguageType.valueOf(data), ReleaseConstant.APP_TYPE, courseCode);

        String whereClause = "data = \"" + courseCode + "\"";
        ArrayList<BaseBean> coursedtls = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, whereClause);

        if (coursedtls != null && coursedtls.size() > 0)
        {
            CourseBean course = (CourseBean) coursedtls.get(0);
            AppConfig.COURSE_EDGEID = course.getcEdgeID();

            if (course.getCurrentVersion() < 1)
            {
                downloadCourse(courseCode);
            } else if (course.getAction().equalsIgnoreCase("2"))
            {
                if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS))
                {
                    createCustomDialogwithType("Update", "Do you want to update chapter now!!!", "update");
                }
                else
                {
                    createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG), "update");
                }
            } else
            {
                // Builds the path APP_ROOT_DIR/<code>/course. mkdirs also creates missing parents,
                // and its false result when the folder already exists is ignored.
                File mCourseAppDir = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");

                AppConfig.COURSE_NAME = course.getName();

                mCourseAppDir.mkdirs();
                mStateMachine.nextState(this, 2, false, UITypes.COURSE_CODE_ACTIVITY);
            }

        }
        else
        {
            downloadCourse(courseCode);
        }

        logDebug("Exit checkCourseCode()");
    }

    /**
     * Updates the name and description of the downloaded course
     * in the stored fixed course list.
     *
     * @param courseName
     * @param desc
     */
    private void Update_Predefine_SP(String courseName, String desc)
    {
        try
        {
            // Walks the FIX_COURSES JSON array and, in each entry, its courseArr.courseData list.
            // Each course whose courseID matches dldCourseCode, ignoring case, gets the new name
            // and desc. A missing or empty preference writes nothing. Any malformed entry throws,
            // the catch prints it, and nothing is saved.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String sFixedCourse = sharedPreferences.getString("FIX_COURSES", "");

            if (sFixedCourse != null && sFixedCourse.length() > 0)
            {
                JSONArray fixedCoursesJsonArray = new JSONArray(sFixedCourse);
                for (int i = 0; i < fixedCoursesJsonArray.length(); i++)
                {
                    JSONObject fixCourseJson = fixedCoursesJsonArray.getJSONObject(i);
                    JSONObject courseArrJson = fixCourseJson.getJSONObject("courseArr");
                    JSONArray courseDataJsonArr = courseArrJson.getJSONArray("courseData");
                    for (int j = 0; j < courseDataJsonArr.length(); j++)
                    {
                        JSONObject courseJson = courseDataJsonArr.getJSONObject(j);
                        String courseId = courseJson.getString("courseID");
                        if (courseId.equalsIgnoreCase(   dldCourseCode))
                        {
                            courseJson.put("name", courseName);
                            courseJson.put("desc", desc);
                        }
                    }
                }
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("FIX_COURSES", fixedCoursesJsonArray.toString());
                // commit() writes synchronously, so the renamed list is stored before the reply
                // handling continues.
                editor.commit();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Records the code for the failure branch of DELETE_COURSE, then passes the code and action to
     * the engine. The download check calls this with action 1 once the course JSON parses.
     */
    @Override
    public void deleteCourse(String _Code, int deleteAction)
    {
        courseCode = _Code;
        mAppEngine.addEventFrCouseDelete(_Code, deleteAction);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        AudroValidateCourseDldResp mResp;

        switch (msg.what)
        {

            // DELETE_COURSE
            case EventType.DELETE_COURSE:

                logDebug("Inside handleMessage() : DELETE_COURSE");

                // If checkResponse rejects arg1, the dialog closes and the branch stops, with no
                // save and no screen change.
                if (!checkResponse(39, 39, msg.arg1))
                {
                    mProgressDialog.dismiss();
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                // On "1", the downloaded course JSON is saved and the course row is reread to set
                // COURSE_NAME. Sync then starts, the chapter actions are updated and the course
                // folder is created. Finally the dialog closes and the app moves with 2 to
                // LAND_ACTIVITY. Any other reply clears the stored preferences for courseCode.
                if (msg.obj.toString().equals("1"))
                {

                    if (mAppEngine.saveCourseDatafromJSON())
                    {
                        String whereClause = "data = \"" + dldCourseCode + "\"";

                        ArrayList<BaseBean> coursedtls=mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate,whereClause);
                        CourseBean course=(CourseBean)coursedtls.get(0);
                        AppConfig.COURSE_NAME=course.getName();

                        mAppEngine.addEvFrSyncStart();

                        mAppUtility.updateActiononChapters(dldCourseCode);
                       // creating course directory
                        File appCourseDir = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");
                        appCourseDir.mkdirs();

                        // The dialog is dismissed before nextState switches screens.
                        mProgressDialog.dismiss();

                        mStateMachine.nextState(this, 2, false, UITypes.LAND_ACTIVITY);


                    } else
                    {
                        mProgressDialog.dismiss();
                    }
                } else
                {
                    mProgressDialog.dismiss();

                    mAppUtility.delete_SharedPref(courseCode);
                }


                break;



            // CAN_DOWNLOAD_COURSE_RESP
            case EventType.CAN_DOWNLOAD_COURSE_RESP:
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");


                // -10032 and -10033 show the server's message under the current course name and
                // close the progress dialog.
                if (msg.arg1 == -10032) {
                    mResp = (AudroValidateCourseDldResp) msg.obj;
                    CourseValidateParam courseValidateParam = mResp.getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME, courseValidateParam.getMsg());
                    mProgressDialog.dismiss();
                } else if (msg.arg1 == -10033) {
                    mResp = (AudroValidateCourseDldResp) msg.obj;
                    createCustomAlert(AppConfig.COURSE_NAME, mResp.getRetVal().getMsg());
                    mProgressDialog.dismiss();
                } else {

                    // Any code other than the two handled above must pass checkResponse(42, 42,
                    // …), or the dialog closes and nothing is parsed.
                    if (!checkResponse(42, 42, msg.arg1)) {
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        mProgressDialog.dismiss();

                        return;
                    }

                    mResp = (AudroValidateCourseDldResp) msg.obj;
                    CourseValidateParam courseValidateParam = mResp.getRetVal();

                    // The course array string is a JSON object whose "course" member carries at
                    // least name and description.
                    String jsonArrString = courseValidateParam.getCourseArr();
                    JSONHandler mJSONHandler = new JSONHandler(1);
                    try {
                        JSONObject jRoot = new JSONObject(jsonArrString);
                        JSONObject course = jRoot.getJSONObject("course");
                        // Runs before parseCourse, so the stored list is renamed even when parsing
                        // then fails.
                        Update_Predefine_SP(course.getString("name"), course.getString("description"));
                        // On success, the dialog stays open and deleteCourse continues the flow;
                        // the DELETE_COURSE branch dismisses it. A false result or a JSONException
                        // closes the dialog here.
                        if (mJSONHandler.parseCourse(course, mContext))
                        {
                            deleteCourse(dldCourseCode, 1);
                        } else {
                            mProgressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        mProgressDialog.dismiss();
                    }
                }

                break;

            // points and progress summary
            case EventType.GET_DATA_BY_LEVEL:

                // Expects a JSONObject with retCode "success" and a retVal. The panel updates only
                // when level_text equals "Level " plus the current level, ignoring case, so a
                // reply for a different level is ignored. A missing key throws, is printed, and
                // leaves the panel unchanged.
                try
                {

                    JSONObject res= (JSONObject) msg.obj;

                    String retCode= res.getString("retCode");

                    if(retCode.equalsIgnoreCase("success"))
                    {
                        JSONObject obj=  res.getJSONObject("retVal");

                        String level_text= obj.getString("level_text");

                        if(level_text.equalsIgnoreCase("Level "+mCurenLevel))
                        {
                            int time_sp=   obj.getInt("ttl_time_sp");
                            int earnet_coins=obj.getInt("ttl_earned_coins");

                            TextView point_TV=findViewById(R.id.point_tv);

                            point_TV.setText(""+earnet_coins);

                            // Splits the seconds into parts. 3725 gives 5 seconds, 62 % 60 = 2
                            // minutes and 1 hour, shown as "01:02:05". Hours are not capped, so
                            // 100 hours or more prints three digits.
                            long sec= time_sp%60;
                            long min=time_sp/60%60;
                            long hour=time_sp/3600;

                            String mins;
                            if(min>9)
                            {
                                mins=min+"";
                            }

                            else
                            {
                                mins="0"+min;
                            }

                            String hours;
                            if(hour>9)
                            {
                                hours=hour+"";
                            }

                            else
                            {
                                hours="0"+hour;
                            }
                            String secs;
                            if(sec>9)
                            {
                                secs=sec+"";
                            }
                            else
                                secs="0"+sec;

                            TextView time_TV=findViewById(R.id.time_tv);

                            time_TV.setText(hours+":"+mins+":"+secs);

                           JSONArray arr= obj.getJSONArray("skill_arr");

                            // Sums each skill's skill_per and divides as integers. For 70, 85 and
                            // 90, that is 245 / 3 = 81, which earns Platinum. An empty array gives
                            // 0 and Bronze.
                            int per=0;
                            for(int i=0;i<arr.length();i++)
                            {
                              int temper=  arr.getJSONObject(i).getInt("skill_per");
                                per+=temper;
                            }

                            int average=arr.length() == 0 ? 0 : per/arr.length();

                            // The thresholds are strictly greater than. An average of exactly 80
                            // is Gold, exactly 50 is Silver, and exactly 30 or lower is Bronze.
                            // Platinum and Gold share the gold drawable.
                            if(average>80)
                            {
                                ImageView imageView=findViewById(R.id.cup_img2);
                                imageView.setImageResource(R.drawable.gold);

                                TextView badge_TV=findViewById(R.id.badge_name);
                                badge_TV.setText("Platinum");

                                TextView badage_msg_TV=findViewById(R.id.badge_msg);
                                badage_msg_TV.setText("Great work!");
                            }

                            else if(average>50)
                            {
                                ImageView imageView=findViewById(R.id.cup_img2);
                                imageView.setImageResource(R.drawable.gold);

                                TextView badge_TV=findViewById(R.id.badge_name);
                                badge_TV.setText("Gold");

                                TextView badage_msg_TV=findViewById(R.id.badge_msg);
                                badage_msg_TV.setText("Great work!");
                            }
                            else if(average>30)
                            {
                                ImageView imageView=findViewById(R.id.cup_img2);
                                imageView.setImageResource(R.drawable.silver);

                                TextView badge_TV=findViewById(R.id.badge_name);
                                badge_TV.setText("Silver");

                                TextView badage_msg_TV=findViewById(R.id.badge_msg);
                                badage_msg_TV.setText("Keep it up!");
                            }
                            else
                            {
                                ImageView imageView=findViewById(R.id.cup_img2);
                                imageView.setImageResource(R.drawable.bronze);

                                TextView badge_TV=findViewById(R.id.badge_name);
                                badge_TV.setText("Bronze");

                                TextView badage_msg_TV=findViewById(R.id.badge_msg);
                                badage_msg_TV.setText("Good start!");
                            }


                            // Each matching reply builds a fresh adapter on the raw skill array
                            // and a horizontal layout manager, replacing any earlier list.
                            SkillWiseProgressAdapter skillWiseProgressAdapter=new SkillWiseProgressAdapter(arr);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                            mSkillList.setLayoutManager(mLayoutManager);
                            mSkillList.setAdapter(skillWiseProgressAdapter);
                        }

                    }

                }

                catch (Exception e)
                {
                    System.out.println(e.getMessage());
                }
                break;


        }


    }

    /**
     * Shows an indeterminate, non-cancelable dialog, then sends a "courseCheck" request with the
     * course code, app version, licence key and saved token, which is empty if none is stored.
     * CAN_DOWNLOAD_COURSE_RESP handles the outcome. Each call creates a new dialog and overwrites
     * the field.
     */
    @Override
    public void downloadCourse(String courseCode)
    {

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage(getPleaseWaitMsg());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);

        mProgressDialog.show();

        CourseParam mCourseParam = new CourseParam();
        mCourseParam.setCourse_code(courseCode);
        mCourseParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mCourseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);

        AudroValidateCourseDldReq mReq = new AudroValidateCourseDldReq();
        mReq.setParam(mCourseParam);
        mReq.setDecree("courseCheck");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        mReq.setToken(token);
        mAppEngine.validateCourseDownload(mReq);

    }

    @Override
    public void handleCustomDialog(AlertDialog alertDialog, String type, String message)
    {
        super.handleCustomDialog(alertDialog, type, message);

        // Dismisses the dialog that was passed in, if there is one, before acting on the choice.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        // For the "update" dialog from checkCourseCode, "no" keeps the current content. Sync
        // starts and the app moves with 2 to LAND_ACTIVITY.
        if (type.equalsIgnoreCase("update") && message.equalsIgnoreCase("no"))
        {
            mAppEngine.addEvFrSyncStart();
            mStateMachine.nextState(this, 2, true, UITypes.LAND_ACTIVITY);
        }

        else if (type.equalsIgnoreCase("update") && message.equalsIgnoreCase("yes"))
        {
            // For "yes", the network module must exist and report that a network is available.
            // Otherwise an alert is shown and no download begins.
            Network mNetwork = null;
            //Getting Network object
            AppModuleMgr mAppModuleMgr = AppModuleMgr.getInstance();
            Object obj = mAppModuleMgr.getModuleObj(AppModuleMgr.NETWORK, null);
            if (obj != null) {
                mNetwork = (Network) obj;
            } else {
                logError("init() : Network not initialized.");
            }

            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                return;
            }

            if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));
                logError("Inside dowloadFile() : Network is not Available.");
                return;
            }
            // Uses dldCourseCode, which the checkCourseCode call that opened this dialog set.
            updateCourse(dldCourseCode);
        }
    }

    /**
     * When a language is stored, AppConfig is rebuilt for dldCourseCode and the given code is
     * downloaded; from the dialog, both codes are the same. Without a language, the state machine
     * moves with 29 to COURSE_CODE_ACTIVITY instead.
     */
    public void updateCourse(String courseCode)
    {
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        if (sharedPreferences != null && sharedPreferences.getString("langType", null) != null)
        {
            String data = sharedPreferences.getString("langType", null);
            new AppConfig(mContext, AppConfig.LanguageType.valueOf(data), ReleaseConstant.APP_TYPE, dldCourseCode);
            downloadCourse(courseCode);
        } else
        {
            mStateMachine.nextState(this, 29, true, UITypes.COURSE_CODE_ACTIVITY);
        }

    }

    /**
     * Opens level selection on top of this screen. When the user returns, onResume reads the
     * possibly changed level again.
     */
    @Override
    public void changeLevel(View view)
    {
        startActivity(new Intent(this,Activity_LevelSelection.class));
    }

    @Override
    public void openCloseDrawer(View view)
    {
        // Toggles the drawer on its end edge, the same edge the header close button uses.
        if (drawer.isDrawerOpen(Gravity.END))
        {
            drawer.closeDrawer(Gravity.END);
        }
        else
        {
            drawer.openDrawer(Gravity.END);
        }
    }

}
