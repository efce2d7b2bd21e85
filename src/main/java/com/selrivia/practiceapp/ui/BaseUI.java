/*
 * A base activity that the app's screens share. It builds the common frame: header buttons, a side
 * drawer and theme colours. On create and on every resume it loads the last chosen course from
 * shared preferences into the static AppConfig fields. notifyUI packs engine results into Messages
 * for the handler held by AppEngine, and handleMessage takes such messages apart by msg.what to
 * drive two chained flows. The chapter flow runs startChapter, chkPurchase, chkScnData, a size
 * prompt, downloadNowScnZip, the chapter-content reply, the zip download and extraction, and the
 * parse result, then opens the chapter; the course flow runs checkCourseCode, downloadCourse, the
 * validation reply, deleteCourse, the delete result and startScreen. The steps pass state through
 * instance fields such as scnID, scnZipPath, chapterComponent, isUpdate, dldCourseCode and
 * mZipDownloadFlag, so they must run in that order on one activity instance.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.RecyclerViewShareAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.DldNotiFyParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceParam;
import com.selrivia.practiceapp.adurobeans.GetMyPerformanceReq;
import com.selrivia.practiceapp.adurobeans.getUserCoinParam;
import com.selrivia.practiceapp.adurobeans.getUserCoinReq;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.JumbleConversationBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VisitorInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.GamePath;
import com.selrivia.practiceapp.jsinterface.GameScore;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.jsinterface.McqDashBoardArray;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestScore;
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
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.pearson.warmup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses inherit the layout, dialogs, download handling and message dispatch. The activity
 * itself is the navigation listener, so drawer item taps arrive in onNavigationItemSelected.
 */
public class BaseUI extends FragmentActivity implements  NavigationView.OnNavigationItemSelectedListener {
    public String mScreenName = "";
    public String moduleID = null;
    public String modulePath = null;
    /**
     * Id of the chapter being opened or downloaded. startChapter sets it, and chkPurchase,
     * downloadNowScnZip, every download branch of handleMessage, insertChapterInfo and
     * sendDataToScnActivity read it to build their row queries.
     */
    public String scnID = null;
    public String edgeID = null;
    protected Context mContext = null;
    /**
     * Root layout of base_layout. setUITheme paints its background from
     * AppConfig.BACKGROUND_COLOR.
     */
    protected LinearLayout base_ll = null;
    protected View mView = null;
    protected LayoutInflater mInflater = null;
    protected ImageButton share_btn = null;
    protected ImageButton home_btn = null;
    protected LLogger mElogger = null;
    /**
     * Taken from StateMachine.getInstance() in onCreate and fetched again before the dashboard
     * transitions, so every screen change in this class goes through the shared instance.
     */
    protected StateMachine mStateMachine = null;
    /**
     * getModuleID reads this state. This class never assigns it, so the state has to be set before
     * that call or the call returns null.
     */
    protected ActivityState mActivityState = null;
    protected BaseBean mbaseBean = null;
    /**
     * Result slot for setExerciseTypeList. It holds the answer rows of the last exercise that
     * matched a known type.
     */
    protected ArrayList<BaseBean> mbaseBeanList = null;
    /**
     * Blank response created in onCreate and reused by updateProgressBarStatus as the payload of
     * every progress tick it posts.
     */
    protected EngineResponse mEngResp = null;
    /**
     * Handler that drives the repeating progress runnable. Setting it to null stops the chain
     * after the tick that is running.
     */
    protected Handler mProgBarHandler = null;
    protected Handler mAudioProgHandler = null;
    protected Runnable mRunnable = null;
    /**
     * Non-null only between a successful startRecording and the next stopRecording. startRecording
     * does nothing while it is set.
     */
    protected MediaRecorder mRecorder = null;
    protected ConstraintLayout header_layout = null;
    protected WebView web_view = null;
    protected TextView reset_view = null;
    protected LinearLayout audiorec_ll = null;
    protected LinearLayout sendaudio_ll = null;
    protected Resources mResources = null;
    /**
     * The single indeterminate dialog shared by progDialogShow and progDialogDismiss. onCreate
     * creates it with an empty message, and callers supply the real message when they show it.
     */
    protected ProgressDialog mProgressDialog = null;
    protected ProgressDialog mPdialog = null;
    protected ProgressDialog mPdialogAccept = null;
    protected CustomVideoView videoview = null;
    protected LinearLayout videoview_ll = null;
    /**
     * Frame images used by updateProgressBarImg, one per progress step, with blue_img for anything
     * outside 0 to 10. This class only reads these fields.
     */
    protected Drawable blue_img = null;
    protected Drawable one_img = null;
    protected Drawable two_img = null;
    protected Drawable three_img = null;
    protected Drawable four_img = null;
    protected Drawable five_img = null;
    protected Drawable six_img = null;
    protected Drawable seven_img = null;
    protected Drawable eight_img = null;
    protected Drawable nine_img = null;
    protected Drawable ten_img = null;
    protected Drawable blank_img = null;
    protected TextView video_tv = null;
    protected ImageView back_btn = null;
    protected ImageButton edit_btn = null;
    protected TextView header_tv = null;
    protected Button next_btn = null;
    protected TextView cancel_fullimage_tv = null;
    protected TextView ok_fullimage_tv = null;
    protected ConversationBean mConvTblBean = null;
    protected JumbleConversationBean jmbleTblBean = null;
    protected String recAudioFileName = "record";
    protected String recAudioFilePath = null;
    protected String recVideoFileName = "video";
    protected String recVideoFilePath = null;
    /**
     * Guard flag kept in step with mProgressDialog. It turns repeated show or dismiss calls into
     * no-ops instead of stacking windows.
     */
    protected boolean isProgerssRunning = false;
    protected Resources res = null;
    /**
     * Step counter for the progress animation. The runnable cycles it through 0 to 9 and then back
     * to -1.
     */
    protected int progressStatus = -1;
    protected String exerciseID = null;
    protected String tempPath = null;
    protected String tempCoursePath = null;
    protected long startTime = 0;
    protected long endTime = 0;
    protected int instructionType = 0;
    protected int excerciseType = 0;
    protected int seqPVideoNo = 0;
    protected int playSeqNo = 0;
    protected boolean playExpertQuesVideo = false;
    protected boolean isRestartApp = false;
    protected boolean isModuleDirNA = false;
    /**
     * Static, so all BaseUI instances share one engine reference. onCreate assigns it again from
     * AppEngine.getInstance().
     */
    protected static AppEngine mAppEngine;
    /**
     * Both camera ids start at -100 as a marker for "not looked up yet". Real camera indices start
     * at 0.
     */
    protected int frontFacingCameraID = -100;
    protected int backfCameraID = -100;
    protected int width = 0;
    protected int height = 0;
    protected int result = 0;
    protected int increment = 0;
    /**
     * Set to true by downloadUpdatedConent when the stored current version is lower than the
     * update version. It is never cleared here.
     */
    protected boolean IS_AUTO_UPDATE = false;
    /**
     * Chooses the event that the progress runnable posts: PROGRESS_BAR_REQ when true,
     * PROGRESS_SERVER_REQ when false.
     */
    protected boolean progressUpdateType = true;
    protected boolean isPlayExpertVideo = false;
    protected boolean isBackPress = false;
    protected boolean isMenuPress = false;
    protected boolean isContinuePress = false;
    protected boolean isShowAlert = false;
    /**
     * Index of the first front-facing camera found by isFrontCameraAvailable. It stays -1 if none
     * has been found.
     */
    protected int cameraId = -1;
    /**
     * Chapter download state. A successful parse sets it to true. A failed download, a failed
     * extraction, a failed parse, a shown download prompt or a missing scenario row sets it to
     * false. startChapter reads it at its end.
     */
    protected boolean mZipDownloadFlag = false;
    /**
     * Chapter JSON kept from the chapter-content reply until the zip has arrived.
     * insertChapterInfo parses it only after the download succeeds.
     */
    private String chapterComponent;
    /**
     * Local target of the chapter zip: the course directory plus the file name taken from
     * scnZipPathUrl. It is deleted again after parsing or on failure.
     */
    private String scnZipPath;
    /**
     * Relative zip location read from the scenario row in chkPurchase. Only its last path segment
     * is used for the local file name.
     */
    protected String scnZipPathUrl;
    /**
     * Relative data path of the chapter from the scenario row. chkScnData rewrites it in place to
     * an absolute path under AppConfig.SDCARD_ROOTPATH before it is checked and passed on.
     */
    protected String scnPath;

    /**
     * Zip path used by the arg2 == 49 download branch and by deleteAssismentZip. This class reads
     * it but does not assign it.
     */
    protected String assismentPath;

    private ProgressDialog mLogoutProgress;


    public ProgressBar progressBar;
    /**
     * In-layout download overlay that showDownloadDialoge reveals and dismissIncrProgressBar
     * hides. This class does not assign it, so it must be set before a download prompt is
     * accepted.
     */
    public ConstraintLayout downloadalertDialog;
    /**
     * Course code that checkCourseCode is working on. The later validation and delete replies read
     * it to find the course row and its preferences.
     */
    protected String dldCourseCode;
    public TextView tv_progress;
    protected TextView download_cancelBtn;
    /**
     * True when the selected chapter row carries action "2". It decides whether a download is
     * offered as an update and whether the action is reset after parsing.
     */
    protected boolean isUpdate;
    protected boolean isNew;

    /**
     * Drawer that opens from the END edge. onResume locks it closed against swipes, so
     * openCloseDrawer and the header close button control it.
     */
    protected DrawerLayout drawer;
    protected NavigationView navigationView;

    // Shows a Yes/No dialog for a received notification; "Yes" opens its URL.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Registered in onResume for "notification-received" and removed in onPause, so these
        // dialogs appear only while this activity is in the foreground.
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Reads three string extras from the broadcast: "message" for the body, "title" for
            // the header and the web page's title, and "url" for the page to open.
            String message = intent.getStringExtra("message");
            String okTxt = getString(R.string.YES);
            String cancelTxt = getString(R.string.NO);
            // Uses the same custom_dialog layout as createCustomDialog, so the ids
            // dialog_header_tv, dialog_tv, yes_btn and no_btn must exist in it.
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            // A non-cancelable dialog ignores back presses and taps outside, so only one of the
            // two buttons below can close it.
            alertDialog.setCancelable(false);

            // Centres the window by changing the gravity in its layout params and writing them
            // back.
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            TextView headertextView = dialogView.findViewById(R.id.dialog_header_tv);
            headertextView.setText(intent.getStringExtra("title"));
            TextView textView = dialogView.findViewById(R.id.dialog_tv);
            textView.setText(message);
            Button okButton = dialogView.findViewById(R.id.yes_btn);
            okButton.setText(okTxt);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent webIntent = new Intent(mContext, Notification_WebView.class);
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The original intent is captured by the listener, so the url and title extras
                    // are read only when the user taps Yes.
                    webIntent.putExtra("url", intent.getStringExtra("url"));
                    webIntent.putExtra("title", intent.getStringExtra("title"));
                    startActivity(webIntent);
                }
            });
            Button cancelBtn = dialogView.findViewById(R.id.no_btn);
            cancelBtn.setText(cancelTxt);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    };


    /**
     * Returns false only when AppEngine.mUIHandler or the response is null. Otherwise it returns
     * true, even when nothing is sent. The message layout is what = action, arg1 = response code,
     * arg2 = screen code and obj = response object. For example, a code-100 response sent with
     * screen code -1 arrives with arg1 = 100 and arg2 = -1.
     */
    public static boolean notifyUI(int actionCode, int screenCode, EngineResponse objEngResp){
        if((AppEngine.mUIHandler == null) || (objEngResp == null) ) {
            return false;
        }

        // Action codes outside 0 to 83 are accepted but dropped. For example, 84 or -1 returns
        // true and posts nothing.
        if((actionCode > 83) || (actionCode < 0)) {
            return true;
        }

        Message msg = new Message();
        msg.what = actionCode;
        msg.arg1 = objEngResp.respCode;
        msg.arg2 = screenCode;
        msg.obj = objEngResp.mObject;
        // Before the success message for action 42 is posted, a course sign-up notice is sent for
        // AppConfig.COURSE_CODE with AppEngine.token through the engine. This happens only when
        // the response code is 100.
        if (objEngResp.respCode == 100 && actionCode == 42) {
            AduroCourseDldNotiFyReq courseDownloadNotifyReq = new AduroCourseDldNotiFyReq();
            DldNotiFyParam notiFyParam = new DldNotiFyParam();
            notiFyParam.setCourse_code(AppConfig.COURSE_CODE);
            courseDownloadNotifyReq.setParam(notiFyParam);
            courseDownloadNotifyReq.setDecree("user_course_signup");
            courseDownloadNotifyReq.setToken(AppEngine.token);
            AppEngine.mAppEngine.completeDownloadNotify(courseDownloadNotifyReq);
        }
        AppEngine.mUIHandler.sendMessage(msg);
        return true;
    }

    /**
     * Same checks as the overload above, but arg2 carries objEngResp.fileSize instead of a screen
     * code, and no extra request is sent.
     */
    public static boolean notifyUI(int actionCode, EngineResponse objEngResp){
        if((AppEngine.mUIHandler == null) || (objEngResp == null) ) {
            return false;
        }

        if((actionCode > 83) || (actionCode < 0)) {
            return true;
        }

        Message msg = new Message();
        msg.what = actionCode;
        msg.arg1 = objEngResp.respCode;
        msg.arg2 = objEngResp.fileSize;
        msg.obj = objEngResp.mObject;
        AppEngine.mUIHandler.sendMessage(msg);
        return true;
    }


    /**
     * Recursive copy. A directory is created in the destination before its children are copied, so
     * each mkdir needs only one level. A file's contents overwrite any file already at the
     * destination.
     */
    public static void copyFolder(File source, File destination)
            throws IOException {
        if (source.isDirectory()) {
            if (!destination.exists()) {
                destination.mkdir();
                System.out.println("Directory copied from " + source + "  to " + destination);
            }

            // Each child name is resolved against both the source and destination directories, so
            // the copy keeps the same tree shape.
            String[] files = source.list();

            for (String file : files) {
                File srcFile = new File(source, file);
                File destFile = new File(destination, file);

                copyFolder(srcFile, destFile);
            }
        } else {
            InputStream in = new FileInputStream(source);
            OutputStream out = new FileOutputStream(destination);

            byte[] buffer = new byte[1024];

            int length;
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the
            // bytes actually read, up to 1024.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            in.close();
            out.close();

            System.out.println("File copied from " + source + " to " + destination);
        }
    }
    /**
     * The size class is masked out of screenLayout and compared by ordering, so LARGE and XLARGE
     * both count. For example, an XLARGE screen makes this true while isLarge is false.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    /**
     * Exact match on LARGE only. Phones (NORMAL, SMALL) and XLARGE screens both return false.
     */
    public  static boolean isLarge(Context context)
    {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE;

    }

    /**
     * @param context
     * @return boolean isxLarge or not.
     */
    public  static boolean isxLarge(Context context)
    {
        // Exact match on XLARGE. setUserPic uses this to pick the largest crop size.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)==
                Configuration.SCREENLAYOUT_SIZE_XLARGE;

    }
    /**
     * The order matters. The engine and AppConfig are set up first because setUITheme later reads
     * AppConfig colours, and window features are requested before setContentView.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            mContext = BaseUI.this;
            // Engine start-up and course loading sit in a try so that a failure here, for example
            // a course code with no course row, is printed and creation continues with the
            // defaults.
            AppEngine.getInstance().init(mContext);
            SharedPreferences sharedPreferences;
            sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String coursecode = sharedPreferences.getString("lastCourse", null);
            // A missing last course is passed as an empty string here. The course-specific
            // AppConfig fields are filled only when a code was stored.
            new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, coursecode == null ? "" : coursecode);
            if (coursecode != null) {
                CourseBean cBean = AppUtility.getCourseDetail(coursecode);
                AppConfig.COURSE_CODE = cBean.getData();
                AppConfig.COURSE_EDGEID = cBean.getcEdgeID();
                AppConfig.COURSE_NAME = cBean.getName();
            }
        }catch (Exception e){

            System.out.println(e.getMessage());
        }
        // requestFeature must come before setContentView, or Android throws. The status bar colour
        // is taken from the theme's headerColor attribute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(AppUtility.getAttributeColor(this, R.attr.headerColor));
        }

        setContentView(R.layout.base_layout);

        drawer = findViewById(R.id.drawer_layout);
        // Icon tinting is switched off so menu icons keep their own colours. The activity listens
        // for item taps.
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        SyncManger.getInstance(BaseUI.this);
        try {
            Menu menu = navigationView.getMenu();
            // Shows the installed versionName as the title of the version menu item, for example
            // "V 2.3". A lookup failure is only printed.
            String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The close icon sits in the drawer's first header view and closes the END-side drawer.
        ImageView clBtn = navigationView.getHeaderView(0).findViewById(R.id.close_menu);
        clBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.END);
            }
        });

        base_ll = findViewById(R.id.base_ll);
        header_layout = findViewById(R.id.header);
        mInflater = LayoutInflater.from(this);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        mElogger = LLogger.getInstance();
        res = getResources();
        // StateMachine.mCurActivity points at whichever BaseUI was created or resumed last.
        // onResume sets it again for that reason.
        StateMachine.mCurActivity = BaseUI.this;
        mContext = BaseUI.this;
        mResources = getResources();
        mEngResp = new EngineResponse();
        // An empty message still passes the null check, so mProgressDialog always exists after
        // onCreate unless building it throws.
        createProgressDialog(mContext, "");
        home_btn = findViewById(R.id.home_btn);
        share_btn = findViewById(R.id.share_btn);
        back_btn = findViewById(R.id.back_btn);
        edit_btn = findViewById(R.id.edit_btn);
        header_tv = findViewById(R.id.header_tv);
        reset_view = findViewById(R.id.reset);
        // Must follow the findViewById calls above, because it tints home_btn, share_btn,
        // reset_view and edit_btn.
        setUITheme();


    }

    /**
     * Color.parseColor throws IllegalArgumentException for a malformed colour string. That would
     * escape onCreate, because this method has no try.
     */
    private void setUITheme() {

        //background

        base_ll.setBackgroundColor(Color.parseColor(AppConfig.BACKGROUND_COLOR));

        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        edit_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));


    }


    /**
     * Reloads the last course into AppConfig on every resume, so a course chosen on another screen
     * is in effect when this one returns. Unlike onCreate, a missing code is passed as null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppEngine.getInstance().init(mContext);
        SharedPreferences sharedPreferences;
        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String coursecode= sharedPreferences.getString("lastCourse", null);
        new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE,coursecode);
        if (coursecode != null) {
            CourseBean cBean = AppUtility.getCourseDetail(coursecode);
            System.out.println("Last Course " + coursecode);
            AppConfig.COURSE_CODE = cBean.getData();
            AppConfig.COURSE_EDGEID = cBean.getcEdgeID();
            AppConfig.COURSE_NAME = cBean.getName();
        }
        // Locked closed stops swipe gestures only. openDrawer from openCloseDrawer still works
        // under this lock mode.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


        StateMachine.mCurActivity = BaseUI.this;

        // Record one visitor entry per day.
        Date currentTime = Calendar.getInstance().getTime();
        // The visit key is the local calendar day in yyyy-MM-dd form. Several resumes on the same
        // day therefore match one row.
        String VisitedTime= new SimpleDateFormat("yyyy-MM-dd").format(currentTime);

        String m_query =  "visit_date = \"" + VisitedTime + "\"";
        ArrayList<BaseBean> m_ListVisitor = mAppEngine.queryTable(DeviceTableType.Visitor_Entry_table, null,m_query, null, null, null, null);


        // A row is inserted only when the query found none. It is marked unsynced with 0, and its
        // write time is the current time in milliseconds.
        if (m_ListVisitor == null || m_ListVisitor.size() <= 0) {
            ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
            VisitorInfoBean vBean = new VisitorInfoBean();
            vBean.setIs_synch(0);
            vBean.setVisit_date(VisitedTime);
            DateBean dob=new DateBean(currentTime.getTime());
            vBean.setWriteTime(dob);

            mList.add(vBean);
            mAppEngine.inserIntoDb(DeviceTableType.Visitor_Entry_table, mList);

        }

        // Paired with the unregister in onPause, so the receiver is active only between resume and
        // pause.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver,
                        new IntentFilter("notification-received")
                );
        mContext = BaseUI.this;



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Unregistering here balances the registration in onResume.
        LocalBroadcastManager.getInstance(this).
                unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /*****************************************
     * Function Name : logError
     * Parameter  :
     * Description : This function print the error in log file.
     * Return value :
     ******************************************/

    public void logError(String msg) {
        // Each entry is prefixed with the current course name and code, for example
        // "APPNAME_<name>_<code> : <msg>". Nothing is logged before onCreate has set mElogger.
        if (mElogger != null)
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);

    }

    /*****************************************
     * Function Name : createProgressDialog
     * Parameter  :
     * Description : This function used to create the progress.
     * Return value :
     ******************************************/

    protected void createProgressDialog(Context mContext, String msg) {

        // The parameter shadows the field of the same name. A null context or null message returns
        // without replacing mProgressDialog.
        if ((mContext == null) || (msg == null)){

            return;
        }
        try {

            // Indeterminate and non-cancelable, so the user cannot close it: only
            // progDialogDismiss removes it.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage(msg);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);

        } catch (Exception e) {
            logError("Inside createProgressDialog() Exception : " + e);
        }

    }

    /*****************************************
     * Function Name : progDialogDismiss
     * Parameter  :
     * Description : This function used to dismiss the progress.
     * Return value :
     ******************************************/

    protected void progDialogDismiss() {

        // Acts only while isProgerssRunning is true, so a second dismiss, or a dismiss before any
        // show, does nothing. Window errors are logged instead of thrown.
        try {
            if (isProgerssRunning && (mProgressDialog != null)) {
                mProgressDialog.dismiss();
                isProgerssRunning = false;
            }
        } catch (Exception e) {
            logError("Inside progDialogDismiss() Exception : " + e);
        }
    }

    /*****************************************
     * Function Name : progDialogShow
     * Parameter  :
     * Description : This function used to show the progress.
     * Return value :
     ******************************************/

    protected void progDialogShow(String msg) {

        // A call while the dialog is already up changes nothing, not even the message. The message
        // is set after show, and a null message keeps the previous text.
        try {
            if (!isProgerssRunning && (mProgressDialog != null)) {
                mProgressDialog.show();
                if(msg != null) {
                    mProgressDialog.setMessage(msg);
                }
                isProgerssRunning = true;
            }

        } catch (Exception e) {

            logError("Inside progDialogShow() Exception : " + e);
        }

    }

    /**
     * Asks for confirmation before a chapter download. incrSize is divided by 1024 for the label.
     * For example, chkScnData's non-AIS path turns a 1286144-byte zip into 1256, and integer
     * division here shows "Size: 1MB". Yes starts the download overlay, and Not now only closes
     * the prompt.
     */
    protected void showIncrProgressBar(String msg,int incrSize) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog);
        LayoutInflater viewLayoutInflater = LayoutInflater.from(BaseUI.this);
        View view = viewLayoutInflater.inflate(R.layout.alertdialoge, null, false);
        TextView tv_size = view.findViewById(R.id.tv_size);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        TextView tv_notnow = view.findViewById(R.id.tv_later);
        tv_size.setText("Size: " + incrSize / 1024 + "MB");
        alertDialogBuilder.setView(view);
        AlertDialog alertDialog = alertDialogBuilder.create();
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDownloadDialoge(msg,incrSize);
                alertDialog.dismiss();
            }
        });
        tv_notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Non-cancelable, so back presses cannot close the prompt without a choice.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Needs downloadalertDialog to be set. tv_progress and download_cancelBtn are looked up inside
     * it each time, so later progress updates go to this overlay's views.
     */
    private void showDownloadDialoge(String msg, int incr) {

        downloadalertDialog.setVisibility(View.VISIBLE);

        tv_progress = downloadalertDialog.findViewById(R.id.tv_progress);

        download_cancelBtn = (TextView) downloadalertDialog.findViewById(R.id.tv_cancel);
        // The cancel button starts hidden. The chapter-content reply shows it when the zip request
        // begins, and a finished file hides it again.
        download_cancelBtn.setVisibility(View.GONE);

        download_cancelBtn.setOnClickListener(v -> {

            // Opens a Yes/No dialog with type "cancel". handleCustomDialog then stops the network
            // download and hides the overlay on Yes.
            createCustomDialogwithType(getString(R.string.APPNAME),
                    getString(R.string.DOWNLOAD_CNL_MSG), "cancel"
            );
        });


        // Resets the text so a previous download's percentage is not shown while the new request
        // starts.
        tv_progress.setText("0% complete");

        downloadNowScnZip();


    }

    /**
     * Loads the last course into AppConfig again before the request, so COURSE_CODE belongs to the
     * stored course when chapter content for scnID is requested.
     */
    protected void downloadNowScnZip() {
        SharedPreferences sharedPreferences;
        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String coursecode= sharedPreferences.getString("lastCourse", null);
        new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE,coursecode);
        if (coursecode != null) {
            CourseBean cBean = AppUtility.getCourseDetail(coursecode);
            AppConfig.COURSE_CODE = cBean.getData();
            AppConfig.COURSE_EDGEID = cBean.getcEdgeID();
            AppConfig.COURSE_NAME = cBean.getName();
        }

        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        appUtility.downloadChapterContent(AppConfig.COURSE_CODE, scnID);
    }

    protected void dismissIncrProgressBar() {

        // The null check lets error paths call this before any download overlay has been set.
        if(downloadalertDialog != null) {
            downloadalertDialog.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh AppUtility and ZipUitilty are built for each message. Note that logDebug is empty in
     * this class, so its calls here have no effect unless a subclass overrides it.
     */
    public void handleMessage(Message msg) {


        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        ZipUitilty zipUitilty = new ZipUitilty();

        switch (msg.what) {

            case EventType.PRAC_PARSE_REQ: {
                try {
                    // runOnUiThread runs the block at once on the UI thread and posts it
                    // otherwise, so the dialogs close correctly whatever thread delivers the
                    // message.
                    BaseUI.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progDialogDismiss();
                            dismissIncrProgressBar();
                        }
                    });

                    logDebug("Inside handleMessage() : PARSE_REQ");

                    // Code 100 means the chapter parsed. The zip is deleted, and for an update or
                    // new download the scenario row's action is reset to "0", so the next
                    // chkPurchase no longer sees action "2". The chapter is then opened.
                    if (msg.arg1 == 100) {
                        mZipDownloadFlag = true;
                        deleteScnZip();
                        if (isUpdate || isNew) {
                            final String m_query = "scnEdgeID = \"" + this.scnID + "\"";
                            ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, m_query);
                            ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
                            // Assumes a scenario row exists for scnID. If none does, get(0)
                            // throws, and the catch below logs it.
                            ScenarioBean scBean = (ScenarioBean) mScnList.get(0);
                            scBean.setAction("0");
                            mList.add(scBean);
                            mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList, m_query, null);
                        }

                        sendDataToScnActivity();
                    } else {
                        // On failure the partly installed chapter directory is removed. The toast
                        // appears only when this was an update or new download.
                        final String m_query = "scnEdgeID = \"" + this.scnID + "\"";
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, m_query);
                        ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
                        appUtility.deleteChapter(AppConfig.SDCARD_ROOTPATH + mScnBean.getData(), mScnBean.getScnEdgeID(), 0);
                        if (this.isUpdate || this.isNew) {
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                        }
                        mZipDownloadFlag = false;
                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() PRAC_PARSE_REQ : Exception : " + e);
                }
                logDebug("Exit handleMessage() : PARSE_REQ");
                break;
            }
            case EventType.DOWNLOAD_CHAPTER_CONTENT_RESP: {

                logDebug("Inside handleMessage() : DOWNLOAD_CHAPTER_CONTENT_RESP");
                try {
                    // For -10032 the response still carries a server message, which is shown under
                    // the course name instead of the generic alert from checkResponse.
                    if (msg.arg1 == -10032) {
                        AudroChapterContentDldResp courseResp= (AudroChapterContentDldResp)msg.obj;
                        ChapterContentResponse courseResponse =courseResp.getRetVal();
                        createCustomAlert(AppConfig.COURSE_NAME, courseResponse.getMsg());
                        progDialogDismiss();
                        break;
                    } else if (!checkResponse(48, 48, msg.arg1)) {

                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");

                        progDialogDismiss();


                        break;
                    }


                    AudroChapterContentDldResp scnResp = (AudroChapterContentDldResp) msg.obj;
                    ChapterContentResponse mScnDldResp = scnResp.getRetVal();
                    // The chapter JSON is kept for insertChapterInfo. With an empty or missing
                    // component, no file download is started.
                    chapterComponent = mScnDldResp.getChapComponent();

                    if (chapterComponent != null && !chapterComponent.isEmpty()) {
                        download_cancelBtn.setVisibility(View.VISIBLE);
                        // Only the file name of the zip location is kept. For example,
                        // "x/y/ch1.zip" becomes PRAC_APP_COURSE_DIR_PATH + "/ch1.zip".
                        File filPath = new File(scnZipPathUrl);
                        scnZipPath = AppConfig.PRAC_APP_COURSE_DIR_PATH + File.separator + filPath.getName();

                        // Starts the file download to scnZipPath. The flag stays false until the
                        // later parse result reports success.
                        mAppEngine.downloadFileReq(scnZipPath, 2, 0);
                        mZipDownloadFlag = false;

                        progDialogDismiss();

                    }
                } catch (Exception e) {
                    createCustomAlert(AppConfig.COURSE_NAME, "There is some problem.Please try again.");
                }


                break;
            }
            case EventType.FILE_DOWNLOAD_REQ: {


                try {
                    logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ");

                    // arg2 chooses what was downloaded. 11 is handled as the chapter zip at
                    // scnZipPath, and 49 as the zip at assismentPath.
                    if (msg.arg2 == 11) {
                        // -10034 cleans up the zip and overlay without any alert.
                        if (msg.arg1 == -10034) {
                            deleteScnZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            break;
                        }
                        // On a failed download the zip and any partial chapter directory are
                        // removed. checkResponse has already told the user.
                        if (!checkResponse(8, 11, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteScnZip();
                            dismissIncrProgressBar();
                            appUtility.deleteChapter(AppUtility.getChapterDir(scnID), scnID, 0);
                            mZipDownloadFlag = false;
                            break;
                        }

                        download_cancelBtn.setVisibility(View.GONE);
                        // insertChapterInfo parses the kept chapter JSON and removes the old
                        // chapter directory before the new zip is extracted into the course
                        // directory.
                        insertChapterInfo();

                        // Extraction failure shows a toast, closes both dialogs on the UI thread
                        // and deletes the chapter directory so no half-written chapter stays.
                        if (!zipUitilty.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, scnZipPath)) {
                            mZipDownloadFlag = false;
                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download module catalog from the server. Please check your network connection and try later.\n\n");
                            BaseUI.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });


                            appUtility.deleteChapter(AppUtility.getChapterDir(scnID), scnID, 0);

                            break;
                        }
                        // Queues the parse step for scnID. Its result arrives as a message of type
                        // PRAC_PARSE_REQ, handled above.
                        mAppEngine.addEvFrPracParse(scnID);

                    } else if(msg.arg2 == 49){
                        if (msg.arg1 == -10034) {
                            deleteAssismentZip();
                            dismissIncrProgressBar();
                            mZipDownloadFlag = false;
                            break;
                        }
                        // Same cleanup rules as the chapter branch, but checkResponse shows the
                        // alert itself and this branch keeps the overlay.
                        if (!checkResponse(8, 11, msg.arg1)) {
                            logDebug("Inside handleMessage() : File not download. ");
                            deleteAssismentZip();
                            mZipDownloadFlag = false;
                            break;
                        }
                        if (!zipUitilty.getZipExtract(AppConfig.PRAC_APP_COURSE_DIR_PATH, assismentPath)) {

                            mZipDownloadFlag = false;


                            logDebug("Inside handleMessage() : FILE_DOWNLOAD_REQ : scenario.zip not extract");
                            showToastMsg("Unable to download assisment from the server. Please try later.\n\n");
                            BaseUI.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    progDialogDismiss();
                                    dismissIncrProgressBar();
                                }
                            });

                            break;
                        }

                        // After a successful extraction the zip is removed and the matching
                        // catalogue row's action is reset to "0". The course-update preference for
                        // that item is also updated before the dashboard transition.
                        deleteAssismentZip();
                        final String m_query = "catContEdgeID = \"" + scnID + "\"";
                        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.CatLogContentTable, m_query);
                        ArrayList<BaseBean> mList = new ArrayList<BaseBean>();

                        // Assumes a catalogue row with catContEdgeID equal to scnID. If there is
                        // none, get(0) throws into the catch below.
                        CatLogContentBean catLogContentBean = (CatLogContentBean) mScnList.get(0);
                        catLogContentBean.setAction("0");
                        mList.add(catLogContentBean);
                        appUtility.update_courseUpdates_Pref(catLogContentBean.getCatContEdgeID());
                        mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mList, m_query, null);
                        BaseUI.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                progDialogDismiss();
                                dismissIncrProgressBar();
                            }
                        });

                        mStateMachine = StateMachine.getInstance();
                        // Moves to the dashboard through the state machine with code 18 once the
                        // dialogs have been queued to close.
                        mStateMachine.nextState(BaseUI.this, 18, false, UITypes.DASHBOARD_ACTIVITY);

                    }

                } catch (Exception e) {
                    logError("Inside handleMessage() FILE_DOWNLOAD_REQ : Exception : " + e);
                }


                logDebug("Exit handleMessage() : FILE_DOWNLOAD_REQ");
                break;
            }
            case EventType.PROGRESS_INCREMENT: {

                try {
                    // Adding 0.0 forces floating-point division, since integer division would give
                    // 0 for any partial file. For example, 512000 of 1024000 gives round(50.0) =
                    // 50. If arg2 is 0, the result is Infinity or NaN, and the cast of Math.round
                    // gives -1 or 0, which the check below skips.
                    int progress = (int)Math.round((msg.arg1 + 0.0) / msg.arg2 * 100);


                    // Zero and negative values leave the previous text. A null tv_progress, when
                    // no overlay was shown, throws into the catch and is logged.
                    if (progress > 0) {
                        tv_progress.setText(progress + " % complete");
                    }
                } catch (Exception e) {
                    logError("Inside handleMessage() PROGRESS_INCREMENT : Exception : " + e);
                }
                break;
            }
            case EventType.DELETE_COURSE: {
                logDebug("Inside handleMessage() : DELETE_COURSE");

                if (!checkResponse(39, 39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    break;
                }
                // An object of "1" means the delete succeeded. The course data is then reloaded
                // from JSON, and the course row for dldCourseCode fills AppConfig's name and code.
                // A sync is started, chapter actions are updated and the course directory is
                // created before startScreen runs.
                if (msg.obj.toString().equals("1")) {
                    boolean flag = mAppEngine.saveCourseDatafromJSON();
                    if (flag) {
                        CourseBean mCBean = null;
                        final String m_query = "data = \"" + dldCourseCode + "\"";
                        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, m_query);
                        if (mCList != null && mCList.size() > 0) {
                            mCBean = (CourseBean) mCList.get(0);
                            AppConfig.COURSE_NAME = mCBean.getName();
                            AppConfig.COURSE_CODE = mCBean.getData();
                            mAppEngine.addEvFrSyncStart();
                            appUtility.updateActiononChapters(dldCourseCode);
                            File courseDir = new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator + "course");
                            courseDir.mkdirs();
                        }
                        // Runs whenever the reload succeeded, even when no course row matched
                        // dldCourseCode.
                        startScreen();

                        progDialogDismiss();

                    } else {

                        progDialogDismiss();

                    }
                } else {

                    progDialogDismiss();
                    // Any other object drops the stored preferences for dldCourseCode.
                    appUtility.delete_SharedPref(dldCourseCode);

                }
                break;
            }
            case EventType.CAN_DOWNLOAD_COURSE_RESP: {
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");

                AudroValidateCourseDldResp validateCourseResp = (AudroValidateCourseDldResp) msg.obj;
                if (validateCourseResp != null) {
                    // The course arrives as a JSON string. Its "course" object is parsed, and a
                    // successful parse continues by deleting the old copy through deleteCourse
                    // with isNew set to 1.
                    String mCourseStr = validateCourseResp.getRetVal().getCourseArr();

                    JSONHandler mHandler = new JSONHandler(1);
                    JSONObject courseObj;
                    try {
                        courseObj = new JSONObject(mCourseStr);
                        JSONObject mCourseJObj = courseObj.getJSONObject("course");
                        boolean flag = mHandler.parseCourse(mCourseJObj, mContext);
                        if (flag) {
                            deleteCourse(dldCourseCode, 1);


                        } else {

                            progDialogDismiss();

                        }
                    } catch (JSONException e) {
                        // Invalid course JSON is ignored.
                    }
                } else {
                    progDialogDismiss();
                }
                break;
            }
            case EventType.ADD_PACKAGE_CODE_RESP:
            case EventType.GET_PACKAGE_CODE_INFO_RESP: {
                // The reply to adding a content pack (51) or asking for its courses (52).
                progDialogDismiss();
                // For the info request (GET_PACKAGE_CODE_INFO_RESP) with code 100, the returned
                // package_code becomes the current pack. For the add request, and for an info
                // request with any other code, the server's retVal.msg is shown as an alert.
                JSONObject packReply = (JSONObject) msg.obj;
                if (msg.what == EventType.GET_PACKAGE_CODE_INFO_RESP && msg.arg1 == 100) {
                    usePack(packReply.optJSONObject("retVal").optString("package_code"));
                } else if (packReply != null) {
                    createCustomAlert(getString(R.string.APPNAME), packReply.optJSONObject("retVal").optString("msg"));
                }
                break;
            }
            case EventType.GET_USERCOIN: {
                String coinResp = msg.obj.toString();
                if (coinResp != null) {
                    try {
                        // The reply string must have retCode "SUCCESS", compared without case,
                        // before anything is read.
                        JSONObject respObj = new JSONObject(coinResp);
                        if (respObj.getString("retCode").equalsIgnoreCase("SUCCESS")) {
                            JSONObject retVal = respObj.getJSONObject("retVal");
                            EngineResponse coinEngResp = new EngineResponse();
                            coinEngResp.respCode = 100;
                            JSONObject coinObj = new JSONObject();
                            coinObj.put("totalCoin", retVal.getString("total_coins_avail"));
                            coinObj.put("earnCoin", retVal.getString("total_earned_coins"));
                            coinEngResp.mObject = coinObj;
                            // The totals are posted to the UI as GET_USERCOIN_RESP, with code 100
                            // and screen code -1, before the detail rows are stored.
                            notifyUI(EventType.GET_USERCOIN_RESP, -1, coinEngResp);
                            JSONArray coinDetails = retVal.getJSONArray("coins_detail");
                            if (coinDetails != null) {
                                // Each coins_detail entry becomes one row worth one coin and is
                                // inserted on its own. An entry that fails to parse is skipped
                                // without stopping the rest.
                                for (int i = 0; i < coinDetails.length(); i++) {
                                    try {
                                        JSONObject coinDetail = coinDetails.getJSONObject(i);
                                        CoinSynchBean coinBean = new CoinSynchBean();
                                        coinBean.setTopic_edge_id(coinDetail.getString("topic_edge_id"));
                                        coinBean.setComponent_edge_id(coinDetail.getString("component_edge_id"));
                                        coinBean.setEvent_type(coinDetail.getInt("event_type"));
                                        coinBean.setEvent_id(coinDetail.getString("component_data"));
                                        coinBean.setCoin(1);
                                        coinBean.setChapter_edge_id(coinDetail.getString("chapter_edge_id"));
                                        coinBean.setCourse_code(coinDetail.getString("course_code"));
                                        coinBean.setWriteTime(new DateBean(new Date().getTime()));
                                        ArrayList coinList = new ArrayList<>();
                                        coinList.add(coinBean);
                                        Log.d("insertId", "" + mAppEngine.inserIntoDb(DeviceTableType.Coin_Synch_Table, coinList));
                                    } catch (Exception e) {
                                        // Entries that fail to parse are skipped.
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Invalid coin response is ignored.
                    }
                }
                break;
            }


            default:
                break;
        }

    }

    /*****************************************
     * Function Name : checkResponse
     * Parameter  : actionCode,screenCode,respCode
     * Description : This function is used to check the response from the Server.
     * Return value :
     ******************************************/

    protected boolean checkResponse(int actionCode, int screenCode, int respCode) {


        // Returns true only for code 100. Every other code closes both dialogs on the UI thread,
        // shows an alert or toast and returns false. For example, -10007 shows the network
        // message, and an unknown code such as -5 falls to the default alert.
        switch (respCode) {

            case 100:
                logDebug("Inside checkResponse() : ServerResponseCode is Success : respCode : " + respCode);

                return true;

            case -10036:

                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });

                // Shown directly from the calling thread, while the dialogs are closed through
                // runOnUiThread.
                createCustomAlert(getString(R.string.APPNAME), "There is some problem. Please try again.");


                break;
            case -10032:

                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });


                createCustomAlert(getString(R.string.APPNAME), getString(R.string.COURSE_FILE_NA));


                break;
            case -10030:

                logError("Inside checkResponse() SD_SIZE_NOT_AVAILABLE : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                // This code uses a short toast instead of a blocking alert.
                showToastMsg(getString(R.string.SD_SIZE_NOT_AVAILABLE));


                break;
            case -10029:

                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));


                break;
            case -10027:

                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });

                createCustomAlert(getString(R.string.APPNAME), getString(R.string.LP_INVALID_PWD));


                break;
            case -10024:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });


                createCustomAlert(getString(R.string.APPNAME), "There is some problem. Please try again.");


                break;

            case -10023:

                logError("Inside checkResponse() : Response not found : respCode : " + respCode);
                BaseUI.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });

                // These codes show the same generic error alert through showCustomAlert.
                showCustomAlert(screenCode);

                break;

            case -10015:

                logError("Inside checkResponse() :  Connection Intutstream not found : respCode : " + respCode);
                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                showCustomAlert(screenCode);


                break;

            case -10014:

                logDebug("Inside checkResponse() : Connection Outputstream not found : respCode : " + respCode);
                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                showCustomAlert(screenCode);


                break;

            case -10012:

                logError("Inside checkResponse() : URL_CONN_NOT_FOUND : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                showCustomAlert(screenCode);


                break;
            case -10010:

                logError("Inside checkResponse() : File not found : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });


                // For screen code 10 the missing-file case shows the course-file message under the
                // course name. Other screens get the generic error alert.
                if (screenCode == 10) {
                    createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.COURSE_FILE_NA));
                } else {
                    showCustomAlert(screenCode);
                }
                break;

            case -10009:

                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });


                // Invalid-URL responses show the server URL message under the course name.
                createCustomAlert(AppConfig.COURSE_NAME, getString(R.string.SERVER_URL_EMSG));


                break;

            case -10008:

                logError("Inside checkResponse() : NET_EXCEPION : respCode : " + respCode);


                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                createCustomAlert(getString(R.string.APPNAME), "There is some problem connecting with the server. Please check your network connection or try again later.");


                break;

            case -10007:

                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });
                createCustomAlert(getString(R.string.APPNAME), getString(R.string.NW_EMSG));

                break;

            case -10004:

                logError("Inside checkResponse() : Socket timeout : respCode : " + respCode);
                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                showCustomAlert(screenCode);


                break;

            case -10003:

                logError("Inside checkResponse() : CONNECTION_TIME_OUT : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                showCustomAlert(screenCode);


                break;

            case -10001:

                logError("Inside checkResponse() : Network obj is null. : respCode : " + respCode);
                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });

                // This code gets a toast with the network message instead of an alert.
                showToastMsg(getString(R.string.NW_EMSG));

                break;

            case -10000:

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                        // Here the toast is shown inside the UI-thread block, together with the
                        // dialog dismissal.
                        showToastMsg("Please Try Again.");
                    }
                });


                break;

            default:
                // Any code not listed above is logged and answered with the generic error alert.
                logError("Inside checkResponse() : defult : respCode not match : respCode : " + respCode);

                BaseUI.this.runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });


                showCustomAlert(screenCode);

        }
        return false;
    }

    /*****************************************
     * Function Name : showCustomAlert
     * Parameter  : screenCode
     * Description : This function is used to show the custom alert.
     * Return value :
     ******************************************/

    private void showCustomAlert(int screenCode) {

        // Every screen code gets the same ERROR title and network message.
        createCustomAlert(getString(R.string.ERROR), getString(R.string.NW_EMSG));
    }

    /*****************************************
     * Function Name : showAlertMsg
     * Parameter  : txt
     * Description : This function is used to show the Alert Msg.
     * Return value :
     ******************************************/

    protected void showAlertMsg(String txt) {
        // Uses a plain AlertDialog with an OK button, not the custom layout. A null text only
        // writes an info log.
        if (txt != null) {
            AlertDialog.Builder alertMsgBuilder = new AlertDialog.Builder(BaseUI.this);
            alertMsgBuilder.setTitle(getString(R.string.ERROR));
            alertMsgBuilder.setMessage(txt);
            alertMsgBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertMsgBuilder.setCancelable(false);

            alertMsgBuilder.show();
        } else {
            mElogger.info("Inside showAlertMsg() : txt is null.");
        }
    }


    /*****************************************
     * Function Name : showToastMsg
     * Parameter  : msg
     * Description : This function is used to show the message in Toast.
     * Return value :
     ******************************************/

    protected void showToastMsg(String msg) {
        // A null context is only printed before the toast call. A null message shows nothing.
        if (mContext == null) {
            System.out.print("Inside showToastMsg() : mContext is null.");
        }
        if (msg == null) {
            return;
        }

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void pleaseWaitToast() {

        // Short toast with the PLEASE_WAIT string, independent of the progress dialog.
        Toast.makeText(mContext, getString(R.string.PLEASE_WAIT), Toast.LENGTH_SHORT).show();

    }

    /*****************************************
     * Function Name : createDirectory
     * Parameter  : path
     * Description : This function is used to create directory.
     * Return value :
     ******************************************/

    protected boolean createDirectory(String path) {

        // mkdir creates one level only, so a path whose parent is missing returns false. An
        // existing path returns true even if it is a file.
        boolean flag = false;

        File file = new File(path);
        if (!file.exists()) {
            flag = file.mkdir();
        } else {
            flag = true;
        }
        return flag;

    }

    /*****************************************
     * Function Name : isDirectoryEmpty
     * Parameter  : path
     * Description : This function is used to check folder is Empty or not.
     * Return value :
     ******************************************/

    protected boolean isDirectoryEmpty(String path) {

        // True only for an existing directory with no entries. Missing paths and plain files give
        // false.
        boolean isEmpty = false;
        File srcFile = new File(path);
        if (srcFile.isDirectory()) {
            String files[] = srcFile.list();
            if (files.length <= 0) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /*****************************************
     * Function Name : createDirectoryForFile
     * Parameter  : path
     * Description : This function is used to create directories for file.
     * Return value :
     ******************************************/

    protected boolean createDirectoryForFile(String path) {
        // mkdirs returns false when the parent already exists. For example, "/a/b/c.zip" with
        // "/a/b" present returns false, though the directory is usable.
        boolean flag = false;
        File file = new File(path);
        String parentPath = file.getParent();
        File parentPathFile = new File(parentPath);
        flag = parentPathFile.mkdirs();
        return flag;

    }

    /*****************************************
     * Function Name : getActivityState
     * Parameter  :
     * Description : This function is used to get the ActivityState .
     * Return value : ActivityState
     ******************************************/

    protected ActivityState getActivityState() {
        // Reads the object stored under "intentdata". It returns null unless that object exists
        // and has both a base bean and a module id.
        logDebug("Inside getActivityState()");
        ActivityState mActiState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mActiState == null || mActiState.baseBean == null || mActiState.moduleID == null) {
            logError("Inside getActivityState() : mActivityState  is null.");
            return null;
        }
        logDebug("Exit getActivityState()");
        return mActiState;
    }

    /*****************************************
     * Function Name : getModuleID
     * Parameter  :
     * Description : This function is used to get the Module ID.
     * Return value :
     ******************************************/

    protected String getModuleID() {
        // Reads mActivityState, so it returns null until that field has been set.
        String moduleID = null;

        logDebug("Inside getModuleID()");
        if (mActivityState == null) {
            logError("Inside getModuleID() : mActivityState  is null.");
            return null;
        }
        moduleID = mActivityState.moduleID;
        logDebug("Exit getModuleID() : moduleID : " + moduleID);
        return moduleID;
    }

    /*****************************************
     * Function Name : getExerciseTableBean
     * Parameter  : exerciseID
     * Description : This function used to get the ExerciseTable Bean using Exercise ID.
     * Return value :
     ******************************************/

    protected ExerciseBean getExerciseTableBean(String exerciseID) {
        // Returns the first exercise row whose exEdgeID matches. A null id, no rows or a query
        // exception all give null.
        logDebug("Inside getExerciseTableBean()");
        if (exerciseID == null) {
            logError("Inside getExerciseTableBean() : exerciseID is null.");
            return null;
        }
        ExerciseBean exBean;
        try {
            String mquery = "exEdgeID  = \"" + exerciseID + "\"";
            ArrayList<BaseBean> mEXist = mAppEngine.getInfoList(DeviceTableType.ExerciseTable, mquery);
            if (mEXist == null || mEXist.size() <= 0) {
                logError("Inside getExerciseTableBean() : mEXist is null.");
                return null;
            }
            exBean = (ExerciseBean) mEXist.get(0);
        } catch (Exception e) {
            logError("Inside getExerciseTableBean() : Exception " + e);
            return null;
        }
        logDebug("Exit getExerciseTableBean()");
        return exBean;
    }

    /*****************************************
     * Function Name : setExerciseTypeList
     * Parameter  : exerciseID
     * Description : This function used to get the Exercise type list.
     * Return value :
     ******************************************/

    protected boolean setExerciseTypeList(String exerciseID) {
        // Types 8 and 6 both load answer rows by pracEdgeID into mbaseBeanList. Any other type
        // returns false and leaves the list as it was.
        logDebug("Inside getExerciseTypeList : exrciseType : " + excerciseType);
        if (exerciseID == null) {
            logError("Inside setExerciseTypeList : id is null.");
            return false;
        }


        switch (excerciseType) {
            case 8:
                logDebug("Inside getExerciseTypeList() : PRACTICE_XML : " + excerciseType);

                String mPquery = "pracEdgeID = \"" + exerciseID + "\"";
                mbaseBeanList = mAppEngine.getInfoList(DeviceTableType.AnswerTable, mPquery);
                break;
            case 6:

                logDebug("Inside getExerciseTypeList() : CONCEPT_XML : " + excerciseType);
                mPquery = "pracEdgeID = \"" + exerciseID + "\"";
                mbaseBeanList = mAppEngine.getInfoList(DeviceTableType.AnswerTable, mPquery);
                break;
            default:
                logError("Inside setExerciseTypeList : exrciseType not match. " + excerciseType);
                return false;

        }
        // True only when at least one answer row came back.
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            logDebug("Exit setExerciseTypeList : exrciseType : " + excerciseType);
            return true;
        } else {
            logError("Inside setExerciseTypeList : mbaseBeanList is null.");
            return false;
        }
    }

    /*****************************************
     * Function Name : sendDataScenarioActivity
     * Parameter  : moduleID
     * Description : This function used to send the data to ScenarioActivity.
     * Return value : boolean
     ******************************************/

    protected boolean sendDataScenarioActivity(String moduleID) {
        // Stores a new state holding only the module id under "intentdata", the key that
        // getActivityState reads.
        if (moduleID == null) {

            logError("Inside sendDataScenarioActivity() : moduleID is null.");
            return false;
        }
        ActivityState mActivityState = new ActivityState();
        mActivityState.moduleID = moduleID;
        IntentHelper.addObjectForKey("intentdata", mActivityState);
        return true;
    }


    /*****************************************
     * Function Name : updateProgressBarStatus
     * Parameter  :
     * Description : This function used to update the progressbar status using handler.
     * Return value :
     ******************************************/

    protected void updateProgressBarStatus() {
        // Each call starts another self-repeating 200 ms chain. The counter runs 0 to 9 and then
        // resets to -1 on the tick that would reach 10, so one full cycle takes 11 ticks, or 2.2
        // seconds.
        logDebug("Inside updateProgressBarStatus()");
        if (mProgBarHandler == null) {
            mProgBarHandler = new Handler();
        }
        if (mEngResp == null) {
            mEngResp = new EngineResponse();
        }
        mRunnable = new Runnable() {

            @Override
            public void run() {
                progressStatus++;
                if (progressStatus > 9) {
                    progressStatus = -1;
                }
                if (progressUpdateType == true) {
                    notifyUI(EventType.PROGRESS_BAR_REQ, -1, mEngResp);
                } else {
                    notifyUI(EventType.PROGRESS_SERVER_REQ, -1, mEngResp);
                }
                // The runnable schedules itself again only while the handler exists, so nulling
                // mProgBarHandler stops the loop.
                if (mProgBarHandler != null) {
                    mProgBarHandler.postDelayed(this, 200);
                }
            }
        };
        mProgBarHandler.postDelayed(mRunnable, 200);
        logDebug("Exit updateProgressBarStatus()");
    }


    /*****************************************
     * Function Name : updateProgressBarImg
     * Parameter  : progressStatus,progressBar_ll
     * Description : This function used to update the progressbar image.
     * Return value :
     ******************************************/

    protected void updateProgressBarImg(int progressStatus, LinearLayout progressBar_ll) {
        // Child views are cleared before the background is swapped. Steps 0 and 1 share one_img,
        // and -1 or any value above 10 shows blue_img. For example, step 5 shows five_img.
        if (progressBar_ll == null) {
            logError("Inside updateProgressBarImg() : progressBar_ll is null.");
            return;
        }
        progressBar_ll.removeAllViews();
        progressBar_ll.invalidate();
        switch (progressStatus) {
            case 0:
            case 1:
                progressBar_ll.setBackgroundDrawable(one_img);
                break;
            case 2:
                progressBar_ll.setBackgroundDrawable(two_img);
                break;
            case 3:
                progressBar_ll.setBackgroundDrawable(three_img);
                break;
            case 4:
                progressBar_ll.setBackgroundDrawable(four_img);
                break;
            case 5:
                progressBar_ll.setBackgroundDrawable(five_img);
                break;
            case 6:
                progressBar_ll.setBackgroundDrawable(six_img);
                break;
            case 7:
                progressBar_ll.setBackgroundDrawable(seven_img);
                break;
            case 8:
                progressBar_ll.setBackgroundDrawable(eight_img);
                break;
            case 9:
                progressBar_ll.setBackgroundDrawable(nine_img);
                break;
            case 10:
                progressBar_ll.setBackgroundDrawable(ten_img);
                break;
            default:
                progressBar_ll.setBackgroundDrawable(blue_img);
                break;
        }


    }

    /*****************************************
     * Function Name : startRecording
     * Parameter  : recAudioFilePath
     * Description : This function used to start the media record.
     * Return value :
     ******************************************/

    protected void startRecording(String recAudioFilePath) {
        // A null path does nothing, and an existing recorder is left running. The setup order,
        // from source and format through encoder, output file and prepare to start, is the order
        // MediaRecorder requires.
        logDebug("Inside startRecording()");
        if (recAudioFilePath == null) {
            return;
        }
        if (mRecorder == null) {
            try {
                mRecorder = new MediaRecorder();
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                mRecorder.setOutputFile(recAudioFilePath);


                try {
                    // A failed prepare is only logged. The start call that follows then throws,
                    // and the outer catch releases the recorder.
                    mRecorder.prepare();
                } catch (IllegalStateException e) {

                    logError("Inside startRecording() : IllegalStateException : " + e);
                } catch (IOException e) {

                    logError("Inside startRecording() : IOException : " + e);

                }
                mRecorder.start();
            } catch (Exception e) {
                logError("Inside startRecording() : Exception : " + e);
                // A recorder that did not start is let go, so the next recording starts afresh.
                mRecorder.release();
                // Nulling the field lets the next startRecording build a new recorder.
                mRecorder = null;

            }
        }
        logDebug("Exit startRecording()");
    }

    /*****************************************
     * Function Name : stopRecording
     * Parameter  :
     * Description : This function will stop the audio recording.
     * Return value :
     ******************************************/

    protected void stopRecording() {
        logDebug("Inside stopRecording()");
        if (mRecorder != null) {
            try {
                // stop throws when no valid audio was captured, for example right after start. In
                // both paths the recorder is released and cleared so a new recording can begin.
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                logError("Inside stopRecording()");
                mRecorder.release();
                mRecorder = null;
            }
        }
        logDebug("Exit stopRecording()");
    }

    /*****************************************
     * Function Name : getTextSegmentList
     * Parameter  : textID
     * Description : This function will return TextSegmentList.
     * Return value :
     ******************************************/

    protected ArrayList<BaseBean> getTextSegmentList(String textID) {
        // Null or empty ids return null without a query. A query exception is logged and also
        // gives null.
        logDebug("Inside getTextSegmentList()");
        ArrayList<BaseBean> textSegBeanList = null;
        if (textID == null || textID.length() <= 0) {
            return null;
        }
        try {
            String p_query = "textID = \"" + textID + "\"";
            textSegBeanList = mAppEngine.getInfoList(DeviceTableType.TextSegmentTable, p_query);
        } catch (Exception e) {
            logError("Inside getTextSegmentList() Exception : " + e);

        }
        logDebug("Exit getTextSegmentList()");
        return textSegBeanList;
    }

    /*****************************************
     * Function Name : getSmileStatus
     * Parameter  : color
     * Description : This function used to get the smile status.
     * Return value :
     ******************************************/

    protected int getSmileStatus(int color) {
        // Maps a colour score to a face index: 1 to 4 gives 0, 5 and 6 give 1, 7 and up give 2,
        // and 0 or below gives -1. For example, 6 maps to 1.
        logDebug("Inside getSmileStatus()");
        int smileyStatus = -1;
        if ((color > 0) && (color < 5)) {
            smileyStatus = 0;
        } else if ((color >= 5) && (color <= 6)) {
            smileyStatus = 1;
        } else if ((color > 6)) {
            smileyStatus = 2;
        }

        logDebug("Exit getSmileStatus()");
        return smileyStatus;
    }

    /*****************************************
     * Function Name : getScreenSize
     * Parameter  :
     * Description : This function used to get the screen size.
     * Return value : screenSize
     ******************************************/

    public int getScreenSize() {
        // Determine screen size
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

    }

    /*****************************************
     * Function Name : getDPILabel
     * Parameter  :
     * Description : This function used to get the DPI Label .
     * Return value : dpiLevel
     ******************************************/

    public int getDPILabel() {

        // Screen density in dots per inch, where 160 is the baseline. setUserPic picks crop sizes
        // from it.
        return getResources().getDisplayMetrics().densityDpi;

    }

    public int getScreenHeightDimen(Context con){

        // Pixel sizes of the current display metrics. Height and width swap when the device
        // rotates.
        return con.getResources().getDisplayMetrics().heightPixels;
    }
    public int getScreenWidthDimen(Context con){

        return con.getResources().getDisplayMetrics().widthPixels;
    }

    /*****************************************
     * Function Name : getscrOrientation
     * Parameter  :
     * Description : This function used to get the screen Orientation.
     * Return value : orientation.
     ******************************************/

    public int getscrOrientation() {

        // The configuration value is used when it is defined. Only an undefined value falls back
        // to comparing display width and height, so 1080 by 1920 gives portrait.
        Display display = BaseUI.this.getWindowManager().getDefaultDisplay();
        int orientation = getResources().getConfiguration().orientation;
        // An undefined configuration orientation falls back to the display dimensions.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            if (display.getWidth() == display.getHeight()) {
                orientation = Configuration.ORIENTATION_SQUARE;
            } else {
                if (display.getWidth() < display.getHeight()) {
                    orientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    orientation = Configuration.ORIENTATION_LANDSCAPE;
                }
            }
        }
        return orientation;
    }

    /*****************************************
     * Function Name : getOswaldStyle
     * Parameter  :
     * Description : This function used to get the Type Face setting
     * Return value : Typeface;
     ******************************************/

    protected Typeface getOswaldStyle() {

        // Each call loads the typeface again from the app's font assets. A missing asset makes
        // createFromAsset throw.
        return Typeface.createFromAsset(getAssets(), "font/Oswald-Regular.otf");
    }

    protected Typeface getHelveticalStyle() {

        return Typeface.createFromAsset(getAssets(), "font/HelveticaNeueLTCom-Lt.ttf");
    }

    protected Typeface getOswaldBoldStyle() {

        return Typeface.createFromAsset(getAssets(), "font/Oswald-Bold.otf");
    }

    /*****************************************
     * Function Name : getTimesStyle
     * Parameter  :
     * Description : This function used to get the Type Face setting
     * Return value : Typeface;
     ******************************************/

    protected Typeface getTimesStyle() {
        return Typeface.createFromAsset(getAssets(), "font/TIMES.TTF");
    }


    protected Typeface getTimesBoldStyle() {
        return Typeface.createFromAsset(getAssets(), "font/TIMESBD.TTF");
    }


    /**
     * Empty defaults for subclasses to override. getVocabWordArray returns null here.
     */
    public void handleGamePath(GamePath game) {
    }

    public void handleGameResp(GameScore gamescore) {

    }

    public String getVocabWordArray() {
        return null;
    }

    public void handleAssesmentScore(TestScore testSc) {


    }

    /*****************************************
     * Function Name : setJSInterface
     * Parameter  : htmFileName
     * Description : This function used to set the JavaScript Interface.
     * Return value :
     ******************************************/

    protected void setJSInterface(final String htmFileName) {
        // web_view must already be set by the subclass. A null file name or view only logs and
        // returns.
        logDebug("Inside setJSInterface()");
        if (htmFileName == null || web_view == null) {
            logError("Inside setJSInterface() : reqStr is null.");
            return;
        }

        try {
            BaseUI.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
            JSInterface jsi = new JSInterface(this);
            // The interface object is exposed to page scripts under the name "JSInterface".
            web_view.addJavascriptInterface(jsi, "JSInterface");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            web_view.setBackgroundColor(Color.TRANSPARENT);
            web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
            // JavaScript, DOM storage and file and content access are turned on so local HTML
            // content and its scripts run inside the view.
            web_view.getSettings().setJavaScriptEnabled(true);
            web_view.getSettings().setDomStorageEnabled(true);
            web_view.getSettings().setAllowContentAccess(true);
            web_view.requestFocusFromTouch();
            web_view.getSettings().setAllowFileAccess(true);
            web_view.getSettings().setAllowContentAccess(true);

            // Make local media resources accessible from file URLs.
            try {
                web_view.getSettings().setAllowFileAccessFromFileURLs(true);
            } catch (Exception exception) {
                logError("Inside setJSInterface() Exception :  " + exception);
            }
            web_view.setWebChromeClient(new WebChromeClient());
            web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            // getDimension returns pixels for the current density, and the cast drops the fraction
            // before the value is used as the default font size.
            int mFontsize = (int) mResources.getDimension(R.dimen.font_sze);

            web_view.getSettings().setDefaultFontSize(mFontsize);

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && url.startsWith("http://")) {

                        if (view == null) {
                            logError("Inside setJSInterface() :view is null ");
                            return false;
                        }
                        logDebug("Inside setJSInterface() : url " + url);
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageStarted(WebView webView, String url, android.graphics.Bitmap favicon) {

                    Log.d("Facebook-WebView", "Webview loading URL: " + url);
                    super.onPageStarted(webView, url, favicon);
                    // Shows the please-wait dialog as a page starts. The running flag in
                    // progDialogShow stops several page starts from stacking dialogs.
                    progDialogShow(BaseUI.this.getString(R.string.PLEASE_WAIT));

                }

                @Override
                public void onPageFinished(WebView viewf, String url) {
                    super.onPageFinished(viewf, url);


                    progDialogDismiss();
                }
            });

            // Consuming the long press, and turning long-click off below, suppresses text
            // selection and context menus in the page.
            web_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            web_view.setLongClickable(false);
            logDebug("Inside setJSInterface() : reqStr :  " + htmFileName);
            // The file name is loaded as a URL, so callers pass a full URL such as a file path
            // URL.
            web_view.loadUrl(htmFileName);


        } catch (Exception e) {
            logError("Inside setJSInterface() : Exception : " + e);
        }
        logDebug("Exit setJSInterface()");
    }


    public void handleHtmlResp(HtmlResponse htmResp) {
    }

    /*****************************************
     * Function Name : handleProgessBarResp
     * Parameter  : progBar
     * Description : Hook for the Progress Bar response; no-op here.
     * Return value :
     ******************************************/


    public void handleProgessBarResp(ProgressBarState progBar) {
    }


    /*****************************************
     * Function Name : fileRemoveFromSDCard
     * Parameter  :
     * Description : Hook for file removal; no-op here.
     * Return value :
     ******************************************/

    public void fileRemoveFromSdCard(FilePath fPath) {
    }

    /*****************************************
     * Function Name : logInfo
     * Parameter  : msg
     * Description : Hook for info logging; no-op here.
     * Return value :
     ******************************************/

    public void logInfo(String msg) {
    }

    /*****************************************
     * Function Name : logDebug
     * Parameter  : msg
     * Description : Hook for debug logging; no-op here.
     * Return value :
     ******************************************/

    public void logDebug(String msg) {
    }


    protected void handleCustomAlert(final AlertDialog alertDialog) {
        // Default action for the OK button of createCustomAlert. Subclasses can override it to act
        // before or instead of closing.
        alertDialog.dismiss();
    }


    /*****************************************
     * Function Name : createCustomAlert
     * Parameter  : header, message
     * Description : This function used to create the custom alert.
     * Return value :
     ******************************************/

    protected void createCustomAlert(String header, String message) {
        // Centred, non-cancelable alert built from custom_alert. Back presses are ignored, so OK,
        // through handleCustomAlert, is the only way out.
        try {
            View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.custom_alert, null);
            //Creating AlertDialog
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            alertDialog.setCancelable(false);
            //Initializing TextView
            TextView headertextView = dialogView.findViewById(R.id.alert_header_tv);
            headertextView.setText(header);
            TextView textView = dialogView.findViewById(R.id.alert_tv);
            textView.setText(message);
            String okTxt = getString(R.string.OK);
            TextView okButton = dialogView.findViewById(R.id.ok_btn);
            okButton.setText(okTxt);
            //Adding button listener
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomAlert(alertDialog);

                }
            });
            //Showing dialog
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomAlert() : Exception " + e);
        }

    }

    /**
     * Method Name : createCustomDialogwithoutButton
     * Action Taken : AlertDialog to show without ok nor Cancel button.
     * Return Type : void
     */

    protected void createCustomDialogwithoutButton(String header, String message) {
        // Both buttons and the bottom separator are hidden and the dialog is non-cancelable, so
        // the user cannot close it. checkExpirey uses it for the expiry notice.
        try {
            View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.custom_dialog, null);

            //Creating AlertDialog
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            LinearLayout line = dialogView.findViewById(R.id.bottom_sep);
            line.setVisibility(View.INVISIBLE);


            //Initializing TextView
            TextView headertextView = dialogView.findViewById(R.id.dialog_header_tv);
            headertextView.setText(header);

            TextView textView = dialogView.findViewById(R.id.dialog_tv);
            textView.setText(message);

            Button okButton = dialogView.findViewById(R.id.yes_btn);
            okButton.setVisibility(View.INVISIBLE);
            LinearLayout backbtn = dialogView.findViewById(R.id.yesBtnBack);
            backbtn.setBackgroundColor(Color.WHITE);
            Button cancelBtn = dialogView.findViewById(R.id.no_btn);
            cancelBtn.setVisibility(View.INVISIBLE);

            //Showing dialog
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }

    }


    /**
     * Method Name : createCustomDialog
     * Action Taken : AlertDialog to show YES and NO button. Add the process from your side.
     * Return Type : void
     */
    protected void createCustomDialog(String header, String message) {
        // Yes calls handleCustomDialog(alertDialog) without closing the dialog, and the default of
        // that method is empty. No closes the dialog first and then calls
        // handleCustomDialogClickFrNoBtn.
        try {
            String okTxt, cancelTxt;
            okTxt = getString(R.string.YES);
            cancelTxt = getString(R.string.NO);
            View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            TextView headertextView = dialogView.findViewById(R.id.dialog_header_tv);
            headertextView.setText(header);
            TextView textView = dialogView.findViewById(R.id.dialog_tv);
            textView.setText(message);
            Button okButton = dialogView.findViewById(R.id.yes_btn);
            okButton.setText(okTxt);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    handleCustomDialog(alertDialog);
                }
            });
            Button cancelBtn = dialogView.findViewById(R.id.no_btn);

            cancelBtn.setText(cancelTxt);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });

            //Showing dialog
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }

    }

    /*****************************************
     * Function Name : createCustomDialogwithType
     * Parameter  : header, message, type
     * Description : This function used to create the custom Dialog.
     * Return value :
     ******************************************/

    protected AlertDialog createCustomDialogwithType(String header, String message, final String type) {
        // Yes passes the type and "yes" to the three-argument handleCustomDialog without closing
        // the dialog. No closes it and passes "no". The dialog is returned, or null when building
        // it throws, for example with a null type.
        try {
            //Initialize
            final String okTxt, cancelTxt;

            okTxt = getString(R.string.YES);
            cancelTxt = getString(R.string.NO);

            View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.custom_dialog, null);
            //Creating AlertDialog
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            //Initializing TextView
            TextView headertextView = dialogView.findViewById(R.id.dialog_header_tv);
            headertextView.setText(header);

            TextView textView = dialogView.findViewById(R.id.dialog_tv);
            textView.setText(message);

            Button okButton = dialogView.findViewById(R.id.yes_btn);
            okButton.setText(okTxt);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    handleCustomDialog(alertDialog, type, "yes");

                }
            });


            Button cancelBtn = dialogView.findViewById(R.id.no_btn);

            cancelBtn.setText(cancelTxt);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    handleCustomDialog(alertDialog, type, "no");
                }
            });
            // Type "update", in any case, relabels the buttons as Update Now and Update Later.
            if (type.equalsIgnoreCase("update")) {

                okButton.setText("Update Now");
                cancelBtn.setText("Update Later");
            }

            //Showing dialog
            alertDialog.show();
            return alertDialog;
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
        return null;
    }

    protected void handleCustomDialog(AlertDialog alertDialog, String type, String button) {
        // Type "cancel" with Yes closes the prompt, cancels the network download and hides the
        // download overlay.
        if (type.equals("cancel") && button.equals("yes")) {
            alertDialog.dismiss();
            Network.getInstance().CancelDownload();
            downloadalertDialog.setVisibility(View.GONE);
            return;
        }
        if (type.equalsIgnoreCase("logout") && button.equalsIgnoreCase("yes")) {
            alertDialog.dismiss();
            // Logout clears data without syncing when the network is known to be down. A null
            // network object takes the sync path here, but clearApplicationData then finds no
            // network and logs out at once.
            if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {
                clearApplicationData(false);
            } else {
                clearApplicationData(true);
            }
        }
    }

    /**
     * Empty default for dialogs built by createCustomDialog and
     * createCustomDialogwithCustomButton. Those dialogs stay open unless a subclass closes them
     * here.
     */
    protected void handleCustomDialog(AlertDialog alertDialog) {
    }


    /*****************************************
     * Function Name : isFrontCameraAvailable
     * Parameter  :
     * Description : This function used to check Front Camera is available or not.
     * Return value :
     ******************************************/

    protected boolean isFrontCameraAvailable() {
        // Returns true and records cameraId for the first front-facing camera found. With zero
        // cameras the loop never runs, and the result is false.
        boolean flag = false;
        logDebug("Inside isFrontCameraAvailable()");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int cameraCount = Camera.getNumberOfCameras();
            if (cameraCount < 0) {
                showToastMsg("Camera not found on this device");
                return flag;
            }
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = camIdx;
                    flag = true;
                    break;
                }
            }
            logDebug("Exit isFrontCameraAvailable()");

        } else {
            showToastMsg("Build version is less than GINGERBREAD");
        }
        return flag;
    }

    /*****************************************
     * Function Name : videoFileDecrypt
     * Parameter  :
     * Description : This function renames the video file by appending ".mp4".
     * Return value : absolutePath.
     ******************************************/

    protected String videoFileDecrypt(File fileObj) {
        // Appends ".mp4" to the file name in the same directory, so "clip" becomes "clip.mp4". The
        // new path is returned whatever renameTo reports.
        String absolutePath = null;
        if (fileObj == null) {
            logError("Inside videoFileDecrypt() : fileObj is null.");

            return null;
        }
        String parentPath = fileObj.getParent();
        String videoFileName = fileObj.getName();
        File sorceFIle = new File(parentPath, videoFileName);
        File destFile = new File(parentPath, videoFileName + ".mp4");
        sorceFIle.renameTo(destFile);
        absolutePath = destFile.getAbsolutePath();


        return absolutePath;
    }

    /*****************************************
     * Function Name : videoFileEncrypt
     * Parameter  :
     * Description : This function renames the video file by removing ".mp4".
     * Return value : absolutePath.
     ******************************************/

    protected String videoFileEncrypt(File fileObj) {
        // Removes every ".mp4" in the name. For example, "clip.mp4" becomes "clip" and "a.mp4.mp4"
        // becomes "a". The new path is returned whatever renameTo reports.
        String absolutePath = null;
        if (fileObj == null) {
            logError("Inside videoFileEncrypt() : fileObj is null.");
            return null;
        }
        String videoFileName = null;
        String parentPath = fileObj.getParent();
        videoFileName = fileObj.getName();


        File sorceFIle = new File(parentPath, videoFileName);
        File destFile = new File(parentPath, videoFileName.replace(".mp4", ""));
        sorceFIle.renameTo(destFile);
        absolutePath = destFile.getAbsolutePath();


        return absolutePath;
    }

    /*****************************************
     * Function Name : audioFileDecrypt
     * Parameter  :
     * Description : This function renames the audio file by appending ".mp3".
     * Return value : absolutePath
     ******************************************/

    protected String audioFileDecrypt(File fileObj) {
        // Appends ".mp3" to the name in the same directory and returns the renamed path.
        String absolutePath = null;
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String parentPath = fileObj.getParent();
        String audioFileName = fileObj.getName();
        File sorceFIle = new File(parentPath, audioFileName);
        File destFile = new File(parentPath, audioFileName + ".mp3");
        sorceFIle.renameTo(destFile);
        absolutePath = destFile.getAbsolutePath();
        return absolutePath;
    }

    /*****************************************
     * Function Name : audioFileEncrypt
     * Parameter  :
     * Description : This function renames the audio file by removing ".mp3".
     * Return value : absolutePath
     ******************************************/

    protected String audioFileEncrypt(File fileObj) {
        // Removes every ".mp3" from the name and returns the renamed path.
        String absolutePath = null;
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
            return null;
        }
        String parentPath = fileObj.getParent();
        String audioFileName = fileObj.getName();
        File sorceFIle = new File(parentPath, audioFileName);
        File destFile = new File(parentPath, audioFileName.replace(".mp3", ""));
        sorceFIle.renameTo(destFile);
        absolutePath = destFile.getAbsolutePath();
        return absolutePath;
    }

    /*****************************************
     * Function Name : isCourseStructureAvailable
     * Parameter  :
     * Description : This function used to check the course structure Available or not.
     * Return value : flag
     ******************************************/

    protected boolean isCourseStructureAvailable() {
        // Loads the last course into AppConfig again and rebuilds PRAC_APP_COURSE_DIR_PATH as
        // APP_ROOT_DIR/<code>/course. It returns true when that directory exists. The AppConfig
        // changes remain even when it returns false.
        boolean flag = false;
        SharedPreferences sharedPreferences;
        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String coursecode= sharedPreferences.getString("lastCourse", null);
        new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE,coursecode);
        if (coursecode != null) {
            CourseBean cBean = AppUtility.getCourseDetail(coursecode);
            System.out.println("Last Course " + coursecode);
            AppConfig.COURSE_CODE = cBean.getData();
            AppConfig.COURSE_EDGEID = cBean.getcEdgeID();
            AppConfig.COURSE_NAME = cBean.getName();
        }
        AppConfig.PRAC_APP_COURSE_DIR_PATH = AppConfig.APP_ROOT_DIR + File.separator + AppConfig.COURSE_CODE + File.separator + "course";
        String pracPath = AppConfig.PRAC_APP_COURSE_DIR_PATH;
        File coursePathFile = new File(pracPath);
        if (coursePathFile.exists()) {

            flag = true;
        }
        return flag;
    }


    /*****************************************
     * Function Name : isModuleStructureAvailable
     * Parameter  : modulePath
     * Description : This function used to check the module structure available or not.
     * Return value : boolean.
     ******************************************/

    protected boolean isModuleStructureAvailable(String modulePath) {
        // A null path returns false. Otherwise the result is whether anything exists at that path.
        if (modulePath == null) {
            return false;
        }
        File coursePathFile = new File(modulePath);
        if (coursePathFile.exists()) {

            return true;
        }
        return false;
    }

    /*****************************************
     * Function Name : isEmailValid
     * Parameter  : email
     * Description : This function used to check the email is correct format or not.
     * Return value : boolean
     ******************************************/

    protected boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /*****************************************
     * Function Name : shareUrlSocialSide
     * Parameter  :
     * Description : This function used to give the social side share Url.
     * Return value :
     ******************************************/

    protected void shareUrlSocialSide() {

        // Sends AppConfig.SHARE_APP_URL as plain text with an empty subject through the system
        // chooser. FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen share target as a separate document
        // task.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String shareBody = "";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_APP_URL);
        startActivity(Intent.createChooser(sharingIntent, "Share Interview Edge link !"));

    }

    /*****************************************
     * Function Name : shareImage
     * Parameter  :
     * Description : This function used to share the Image at social side.
     * Return value :
     ******************************************/

    protected void shareImage() {

        // Shares myImage.png from the root of external storage as a file Uri through the chooser.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String imagePath = Environment.getExternalStorageDirectory() + "/myImage.png";
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        startActivity(Intent.createChooser(sharingIntent, "Share Image!"));
    }

    protected String getPleaseWaitMsg() {
        return getString(R.string.PLEASE_WAIT);
    }

    /*****************************************
     * Function Name : downloadUpdatedConent
     * Parameter  :
     * Description : This function checks the course versions and flags an auto update.
     * Return value :
     ******************************************/

    protected void downloadUpdatedConent() {
        // Reads the first course row only. Equal versions return at once, and a lower current
        // version sets IS_AUTO_UPDATE. For example, current 3 and update 4 set it, while current 5
        // and update 4 change nothing.
        logDebug("Inside downloadUpdatedConent()");
        CourseBean mCBean = null;
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, null);
        if (mCList != null && mCList.size() > 0) {
            mCBean = (CourseBean) mCList.get(0);
            if (mCBean == null) {
                logError("Inside downloadUpdatedConent() : mCBean is null.");
                return;
            }

            int curVer = mCBean.getCurrentVersion();
            int upVer = mCBean.getUpdateVersion();
            if (curVer == upVer) {
                logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);

                return;

            } else if (curVer < upVer) {

                logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
                IS_AUTO_UPDATE = true;

            }
            logDebug("Exit downloadUpdatedConent()");

        } else {
            logError("Inside downloadUpdatedConent() : mCList is null.");
        }


    }

    /*****************************************
     * Function Name : setScnNameAtGoogleAnalyticDashBoard
     * Parameter  : screenName
     * Description : This function builds the screen label; nothing is sent.
     * Return value :
     ******************************************/

    protected void setScnNameAtGoogleAnalyticDashBoard(String screenName) {

        // The label joins the screen name, the stored language and "Android". For example, "Home"
        // with language "English" gives "Home_English_Android", and a missing language gives
        // "Home_null_Android".
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
        if (screenName == null) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() : screenName is null.");
            return;
        }
        String eventLabel = null;
        try {
            SharedPreferences sharedPreferences;
            sharedPreferences = getSharedPreferences(
                    "MyPreferences", 0);
            if (sharedPreferences != null) {
                eventLabel = sharedPreferences.getString("langType", null);
                eventLabel = screenName + "_" + eventLabel + "_" + "Android";
            }
            getApplication();
        } catch (Exception e) {

            logError("Inside setScnNameAtGoogleAnalyticDashBoard() Exception : " + e);
        }


        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");

    }

    /*****************************************
     * Function Name : setClickAtGoogleAnalyticDashBoard
     * Parameter  : category, action, label
     * Description : This function builds the click label; nothing is sent.
     * Return value :
     ******************************************/

    protected void setClickAtGoogleAnalyticDashBoard(String category, String action, String label) {

        // Builds category_language_Android the same way. The action and label arguments are not
        // part of it.
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
        String eventLabel = null;
        try {

            SharedPreferences sharedPreferences;
            sharedPreferences = getSharedPreferences(
                    "MyPreferences", 0);
            if (sharedPreferences != null) {
                eventLabel = sharedPreferences.getString("langType", null);
                eventLabel = category + "_" + eventLabel + "_" + "Android";
            }
            getApplication();

        } catch (Exception e) {

            logError("Inside setClickAtGoogleAnalyticDashBoard() Exception : " + e);
        }

        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");

    }

    /*****************************************
     * Function Name : deleteTableRows
     * Parameter  :
     * Description : This function used to delete the Table rows.
     * Return value :
     ******************************************/

    protected void deleteTableRows() {
        // A null condition deletes every row of each listed table. The visitor, package,
        // package-course map and coin tables are not in this list.
        logDebug("Inside deleteTableRows()");

        mAppEngine.deleteRow(DeviceTableType.UserInfoTable, null, null);

        mAppEngine.deleteRow(DeviceTableType.HonorTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, null, null);

        mAppEngine.deleteRow(DeviceTableType.AssesmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, null, null);

        mAppEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.ExerciseTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ActiviyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PracticeTable, null, null);

        mAppEngine.deleteRow(DeviceTableType.ConversationTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.QuestionTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.AnswerTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.GameTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PullIrTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabWordTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabularyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackingTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackSyncTime, null, null);


        logDebug("Exit deleteTableRows()");
    }


    protected void showShareDialog() {


        // The first list entry is the title string, followed by the fixed share targets. The
        // adapter receives the dialog along with the list.
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
        View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.share_dialog, null);


        alertDialog.setView(dialogView);
        alertDialog.setCancelable(true);

        RecyclerView linkListView = dialogView.findViewById(R.id.share_link_rv);
        linkListView.setHasFixedSize(true);
        linkListView.setLayoutManager(new LinearLayoutManager(this));
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.SHARETITLE));
        list.add("Facebook");
        list.add("Google+");
        list.add("Gmail");
        list.add("Twitter");
        list.add("WhatsApp");
        //set data to the listView
        RecyclerViewShareAdapter adapter = new RecyclerViewShareAdapter(BaseUI.this, list, mElogger, alertDialog);
        linkListView.setAdapter(adapter);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // A colour drawable of 0 makes the window background fully transparent, so only the
        // inflated layout shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.show();
    }

    public void checkExpirey() {
        ArrayList<BaseBean> mPList;
        // The check runs only when a user row exists.
        mPList = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);

        if ((mPList != null) && (mPList.size() > 0)) {
            SharedPreferences sharedPreferences;
            sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            Long cTime = sharedPreferences.getLong("CurrentLoginTime", 0);
            int expirey = sharedPreferences.getInt("ExpiryinDay", 0);
            Long curTime = new Date().getTime();
            // Whole days since the stored login time, truncated. For example, 10.5 days gives 10,
            // which counts as expired for an expiry of 10. An expiry of -1 turns the check off.
            // With the defaults of login time 0 and expiry 0, the difference counts days since the
            // epoch, so the notice is shown.
            Long diff = ((curTime - cTime) / (1000 * 60 * 60 * 24));
            if ((diff >= expirey) && (expirey > -1)) {
                createCustomDialogwithoutButton("Alert", "Your license is expired. Please contact to Admin!!!");
            }
        }
    }

    /**
     * Same behaviour as createCustomDialog, but the caller supplies the two button labels.
     */
    protected void createCustomDialogwithCustomButton(String header, String message, String okTxt, String cancelTxt) {
        try {
            View dialogView = LayoutInflater.from(BaseUI.this).inflate(R.layout.custom_dialog, null);

            //Creating AlertDialog
            final AlertDialog alertDialog = new AlertDialog.Builder(BaseUI.this, R.style.CustomAlertDialog).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            //Initializing TextView
            TextView headertextView = dialogView.findViewById(R.id.dialog_header_tv);
            headertextView.setText(header);

            TextView textView = dialogView.findViewById(R.id.dialog_tv);
            textView.setText(message);

            Button okButton = dialogView.findViewById(R.id.yes_btn);
            okButton.setText(okTxt);
            //Adding button listener
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomDialog(alertDialog);
                }
            });
            Button cancelBtn = dialogView.findViewById(R.id.no_btn);

            cancelBtn.setText(cancelTxt);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });

            //Showing dialog
            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }

    }

    protected void handleCustomDialogClickFrNoBtn() {
    }

    public void checkCourseCode(String coursecode1) {
        // The code is saved as lastCourse with commit, which writes synchronously, before
        // AppConfig is rebuilt. The stored language must be a LanguageType name, or valueOf
        // throws.
        dldCourseCode = coursecode1;
        AppEngine mAppEngine = AppEngine.getInstance();
        SharedPreferences sharedPreferences;

        sharedPreferences= getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastCourse", coursecode1);
        editor.commit();
        String langType= sharedPreferences.getString("langType", null);
        new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE,coursecode1);

        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(DeviceTableType.CourseTable_UPdate, "data = \"" + coursecode1 + "\"");
        if (mCList != null && mCList.size() > 0) {
            CourseBean mCBean = (CourseBean) mCList.get(0);

            AppConfig.COURSE_EDGEID = mCBean.getcEdgeID();
            // A missing course row or a current version below 1 triggers a server check through
            // downloadCourse.
            if (mCBean.getCurrentVersion() < 1) {
                downloadCourse(coursecode1);
            } else {
                // Action "2" on the course row offers an update dialog, with text that depends on
                // the app type. Any other action opens the course directly: the directory is
                // created and startScreen runs.
                if (mCBean.getAction().equalsIgnoreCase("2")) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomDialogwithType(getString(R.string.update), getString(R.string.update_description),
                                getString(R.string.update));
                    } else {
                        createCustomDialogwithType(getString(R.string.CONTENT_UPDATE), getString(R.string.UPDATE_MSG),
                                getString(R.string.update));
                    }
                } else {

                    progDialogShow(getPleaseWaitMsg());
                    File courseDir = new File(AppConfig.APP_ROOT_DIR + File.separator + coursecode1 + File.separator + "course");
                    AppConfig.COURSE_NAME = mCBean.getName();
                    courseDir.mkdirs();
                    startScreen();
                    progDialogDismiss();
                }
            }
        } else {

            downloadCourse(coursecode1);
        }


        logDebug("Exit checkCourseCode()");
    }

    public void downloadCourse(String course) {
        // Shows the please-wait dialog and sends the course code, app version, licence key and
        // stored token. A missing token is sent as an empty string. The CAN_DOWNLOAD_COURSE_RESP
        // branch of handleMessage parses the course object such a reply carries.
        progDialogShow(getPleaseWaitMsg());

        CourseParam param = new CourseParam();
        param.setCourse_code(course);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setLicence_key(ReleaseConstant.Static_Licence_Key);

        AudroValidateCourseDldReq courseDownloadReq = new AudroValidateCourseDldReq();
        courseDownloadReq.setParam(param);
        courseDownloadReq.setDecree("courseCheck");
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        courseDownloadReq.setToken(token);
        mAppEngine.validateCourseDownload(courseDownloadReq);
    }

    public void startScreen() {


        EngineResponse mEngResp;
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // LastPosition is reset to 0 on every course start.
        editor.putInt("LastPosition", 0);
        int lastTopic = sharedPreferences.getInt("last_topic_id", 0);
        // With no stored topic, the first catalogue row of the course becomes the last topic, and
        // the first chapter of that topic becomes last_chap_id. The apply just inside this branch
        // runs before last_chap_id is put, so the apply at the end is what writes it.
        if (lastTopic == 0) {
            editor.putBoolean("isStart", true);
            String catlogtopic = "catEdgeID = \"" + AppConfig.COURSE_EDGEID + "\"";
            ArrayList<BaseBean> catmlist = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, catlogtopic, null, null, null, null);
            if (catmlist.size() > 0) {
                CatLogContentBean catLogContentBean = (CatLogContentBean) catmlist.get(0);
                editor.putString("last_topic_name", catLogContentBean.getName());
                // The catalogue edge id is stored as an int, so it must be numeric text, or
                // parseInt throws.
                editor.putInt("last_topic_id", Integer.parseInt(catLogContentBean.getCatContEdgeID()));
                editor.apply();

                ArrayList agile = AppUtility.getChapterListbyTopic(null, catLogContentBean.getCatContEdgeID());
                if (agile.size() > 0) {
                    editor.putString("last_chap_id", ((DashBoardScnArray) agile.get(0)).getUid() + "");
                }
            }
        } else {
            String topicname = sharedPreferences.getString("last_topic_name", null);
            // With a stored topic id but no name, the name is looked up from the catalogue and
            // saved.
            if (topicname == null) {
                String catQuery = "catContEdgeID = \"" + sharedPreferences.getInt("last_topic_id", 0) + "\"";
                ArrayList<BaseBean> cateArray = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, catQuery, null, null, null, null);
                if (cateArray != null && cateArray.size() > 0) {
                    CatLogContentBean catLogContentBean = (CatLogContentBean) cateArray.get(0);
                    topicname = catLogContentBean.getName();
                    editor.putString("last_topic_name", topicname);
                    editor.apply();
                }
            }
        }
        editor.apply();
        mEngResp = new EngineResponse();
        mEngResp.respCode = 100;
        // Posts COURSE_DOWNLOAD_NOTIFY with code 100 and screen code -1 once the preferences are
        // queued.
        BaseUI.notifyUI(EventType.COURSE_DOWNLOAD_NOTIFY, -1, mEngResp);
    }

    public void deleteCourse(String courseCode, int isNew) {
        // Shows please-wait and queues the delete event for the course with the isNew flag. The
        // DELETE_COURSE branch of handleMessage handles the outcome.
        progDialogShow(getPleaseWaitMsg());
        mAppEngine.addEventFrCouseDelete(courseCode, isNew);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

        // Each id maps to one action. The performance entry first requires a non-empty
        // selected_level preference, or it shows a toast instead.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_faq) {
            openFaq(BaseUI.this);
        } else if (itemId == R.id.nav_aboutus) {
            openAboutUs(BaseUI.this);
        } else if (itemId == R.id.nav_helpdesk) {
            openFeedbackForm(BaseUI.this);
        } else if (itemId == R.id.nav_logout) {
            logout(null);
        } else if (itemId == R.id.nav_my_profile) {
            openProfile(BaseUI.this);
        } else if (itemId == R.id.nav_my_dashboard) {
            openDashboard(BaseUI.this);
        } else if (itemId == R.id.navigation_My_Performance) {
            openMePerformance(BaseUI.this);
        } else if (itemId == R.id.navigation_Live_Session) {
            openLiveSession(BaseUI.this);
        } else if (itemId == R.id.nav_addcontent) {
            addCoursePack(null);
        } else if (itemId == R.id.nav_mycontentpack) {
            showPackList(null);
        } else if (itemId == R.id.nav_about_test) {
            openAboutTest(null);
        } else if (itemId == R.id.nav_chat) {
            openChat(null);
        } else if (itemId == R.id.nav_about_program) {
            openAboutProgram(BaseUI.this);
        } else if (itemId == R.id.nav_resources) {
            openResourse(null);
        } else if (itemId == R.id.nav_exam_tips) {
            openTips(null);
        } else if (itemId == R.id.nav_myPerformance) {
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String levelName = sharedPreferences.getString("selected_level", "");
            if (levelName.equalsIgnoreCase("")) {
                Toast.makeText(this, "You need to select your level to see your performance.", Toast.LENGTH_LONG).show();
            } else {
                openMePerformance(BaseUI.this);
            }
        } else if (itemId == R.id.nav_preference) {
            openPreferences(null);
        }
        // The drawer closes after any item. Returning false means the tapped item is not shown as
        // selected.
        drawer.closeDrawers();
        return false;
    }


    public void openLiveSession(Context context) {

    }

    public void openChat(View view){
        Intent intent = new Intent(mContext, Activity_Chatbot.class);
        mContext.startActivity(intent);
    }

    public void openResourse(View view) {
        // Opens a page under AppConfig.SERVER_URL in an outside viewer.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(AppConfig.SERVER_URL + "en/qualifications/international-certificate.html"));
        startActivity(intent);

    }

    public void openTips(View view) {
        // The PDF screen gets a title, a "web" source and the file name to show.
        Intent intent = new Intent(mContext, Activity_PDF.class);
        intent.putExtra("course_name","Exam Tips");
        intent.putExtra("source", "web");
        intent.putExtra("file_name", "test-tips.pdf");
        mContext.startActivity(intent);
    }

    public void openAboutTest(View view){
        Intent intent = new Intent(mContext, Activity_Launch_Resources.class);
        mContext.startActivity(intent);
    }

    public void openPreferences(View view) {
        Intent intent = new Intent(mContext, ActivityPreferences.class);
        mContext.startActivity(intent);
    }

    public void changeLevel(View view) {
        startActivity(new Intent(this, Activity_LevelSelection.class));
    }

    public void openFaq(Context context) {

        Intent intent = new Intent(context, Activity_FAQ.class);
        context.startActivity(intent);
    }

    public void openAboutUs(Context context) {
        Intent intent = new Intent(context, WileyAboutUs.class);
        context.startActivity(intent);
    }

    public void openFeedbackForm(Context context) {
        // The feedback screen opens unless the network is known to be down. A null network object
        // counts as available here.
        if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {

            Toast.makeText(context, context.getString(R.string.NW_EMSG), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(context, FeedBackActivity.class);
            context.startActivity(intent);
        }
    }

    public void openProfile(Context context) {
        Intent intent = new Intent(mContext, Activity_Account_Home.class);
        mContext.startActivity(intent);
    }

    public void openDashboard(Context context) {
        Intent intent = new Intent(mContext, ActivityHome.class);
        // CLEAR_TOP reuses an existing home activity in the task and finishes the activities above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);

    }

    public void openAboutProgram(Context context) {
        Intent intent = new Intent(context, Activity_About_Program.class);
        context.startActivity(intent);
    }

    public void openMePerformance(Context context) {
        Intent intent = new Intent(context, Activity_MyProgress.class);
        context.startActivity(intent);
    }

    public void logout(View view) {
        // The "logout" type sends Yes to handleCustomDialog, which starts clearApplicationData.
        createCustomDialogwithType("Logout", "Are you sure?", "logout");
    }

    public void clearApplicationData(boolean openNetwork) {


        // A spinner is shown first, then the sync timer is stopped and its fields reset so no sync
        // runs during logout. The listed course and progress keys are removed with commit, the
        // quiz preferences are cleared and the language is reset to English.
        new AppUtility(mContext, LLogger.getInstance());
        mLogoutProgress = new ProgressDialog(mContext);
        mLogoutProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mLogoutProgress.setMessage(getString(R.string.PLEASE_WAIT));
        mLogoutProgress.show();
        SyncManger.getInstance(mContext).StopTimer();
        SyncManger.getInstance(mContext).timer = null;
        SyncManger.getInstance(mContext).initFlag = false;
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("last_chap_id");
        editor.remove("last_topic_id");
        editor.remove("last_topic_name");
        editor.remove("LTE_Score");
        editor.remove("selected_level");
        editor.remove("lastCourse");
        editor.commit();


        SharedPreferences qzPrefs;
        qzPrefs = getSharedPreferences("Quiz_Record", MODE_PRIVATE);
        qzPrefs.edit().clear().apply();


        new AppUtility(mContext, mElogger).saveLanguagePreference(AppConfig.LanguageType.English);
        // With a network and openNetwork set, a final sync runs in the background and
        // onSuccessLogout follows when it ends. Otherwise logout finishes at once.
        if (AppEngine.mNetwork != null && AppEngine.mNetwork.isNetworkAvailable() && openNetwork) {
            new AsyncTaskRunner().execute("yes");

        } else {


            onSuccessLogout();
        }


    }

    private void onSuccessLogout() {

        // Drops all tables and deletes the user picture, then starts the login screen with
        // CLEAR_TASK and NEW_TASK so the back stack is emptied. The spinner is dismissed before
        // finish so its window is not left attached to a finishing activity.
        AppEngine.mDatabase.dropAllTable();
        ReleaseConstant.isMyCourseVisible = false;
        File file = new File(AppConfig.USER_PIC);
        if (file.exists()) {
            file.delete();
        }

        Intent intent = new Intent(mContext, Activity_B2CLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


        mLogoutProgress.dismiss();
        finish();
    }

    protected void setUserPic(View viewBtn) {

        // Picks the crop size by screen: XLARGE gives 290, dpi 121 to 160 gives 100, 161 to 240
        // gives 150, and 241 to 320 gives 180. Anything else gives 250. For example, 480 dpi on a
        // non-XLARGE screen gives 250. viewBtn must be an ImageView.
        File userImgFile = new File(AppConfig.USER_PIC);
        AppUtility appUtility = new AppUtility(mContext, mElogger);

        if (userImgFile.exists()) {
            Bitmap croppedBitmap;
            Bitmap myBitmap = BitmapFactory.decodeFile(userImgFile.getAbsolutePath());
            int dpiValue = getDPILabel();

            if (isxLarge(mContext)) {
                croppedBitmap = appUtility.cropImage(myBitmap, mContext, 290, 290);
            } else if (dpiValue > 120 && dpiValue <= 160) {
                croppedBitmap = appUtility.cropImage(myBitmap, mContext, 100, 100);
            } else if (dpiValue > 160 && dpiValue <= 240) {
                croppedBitmap = appUtility.cropImage(myBitmap, mContext, 150, 150);
            } else if (dpiValue > 240 && dpiValue <= 320) {
                croppedBitmap = appUtility.cropImage(myBitmap, mContext, 180, 180);
            } else {
                croppedBitmap = appUtility.cropImage(myBitmap, mContext, 250, 250);
            }

            Matrix m = new Matrix();
            //x degree rotation
            m.postRotate(0);
            if (croppedBitmap != null) {
                // A zero-degree matrix makes createBitmap return a plain copy of the crop. The
                // circular version of that copy becomes the image, and both intermediate bitmaps
                // are then recycled.
                Bitmap rotatedbitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), m, true);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), appUtility.getCircularBitmap(rotatedbitmap));
                ImageView userBtn = (ImageView) viewBtn;
                userBtn.setImageDrawable(drawable);


                croppedBitmap.recycle();
                rotatedbitmap.recycle();
            }

        }


    }

    public void startChapter(String scnID) {
        logDebug("Inside startScn()");
        // scnID is stored before the null check, so a null id also clears the previous one. A
        // false from chkPurchase closes both dialogs.
        this.scnID = scnID;
        if (scnID == null) {
            logError("Inside startScn() : selScnID is null.");
            return;
        }
        if (!chkPurchase()) {
            progDialogDismiss();
            dismissIncrProgressBar();
            return;
        }
        // When chkPurchase has cleared the flag, for example after showing a download prompt, this
        // returns early. Otherwise the flag is set to true.
        if (!mZipDownloadFlag) {
            logDebug("Inside startScn() : scn zip is downloading");
            return;
        }
        mZipDownloadFlag = true;
        logDebug("Exit startScn()");
    }

    private boolean chkPurchase() {
        logDebug("Inside chkPurchase()");
        if (scnID == null) {
            logError("Inside chkPurchase() : selModuleID is null.");
            mZipDownloadFlag = false;
            return false;
        }
        String m_query = "scnEdgeID = \"" + scnID + "\"";
        // Reads the chapter row for scnID. Its data path, zip location and action "2", which marks
        // an update, drive the rest of the check.
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, m_query);
        if (mScnList != null && mScnList.size() > 0) {
            ScenarioBean scBean = (ScenarioBean) mScnList.get(0);
            scnPath = scBean.getData();
            String zipSize = scBean.getZipsize();
            isUpdate = false;
            if (scBean.getAction().equalsIgnoreCase("2")) {
                isUpdate = true;
            }
            int mScnZipSize;
            try {
                // Sizes under 1048576 bytes are replaced by 1286144. For example, "500000" becomes
                // 1286144, which the non-AIS prompt shows as 1256 / 1024 = 1 MB. Text that does
                // not parse gives 0.
                mScnZipSize = Integer.parseInt(zipSize);
                // Sizes below 1 MB are shown with a fixed minimum.
                if (mScnZipSize < 1048576) {
                    mScnZipSize = 1286144;
                }
            } catch (Exception e) {
                logError("Inside chkPurchase() : zipsize  is null." + e);
                mScnZipSize = 0;
            }
            scnZipPathUrl = scBean.getZipurl();
            // The full zip address is kept in the static AppConfig.AUDRO_SCN_ZIP_URL under the
            // server's course data path.
            AppConfig.AUDRO_SCN_ZIP_URL = AppConfig.SERVER_URL + "emp/view/course_data/" + scnZipPathUrl;
            // A missing data path or zip location stops here only for a non-update. An update goes
            // on to chkScnData.
            if ((scnPath == null || scnPath.equals("") || scnZipPathUrl == null
                    || scnZipPathUrl.equals("")) && !isUpdate) {
                return false;
            }
            // Returns true once chkScnData has run, even when that method fell into its own
            // missing-data case.
            chkScnData(scnZipPathUrl, mScnZipSize, isUpdate);
            logDebug("Exit chkPurchase()");
            return true;
        }
        logError("Inside chkPurchase() : mScnList is null.");
        mZipDownloadFlag = false;
        return false;
    }

    private void chkScnData(String zipUrl, final int mScnZipSize, final boolean isUpdate) {
        logDebug("Inside chkScnData()");
        // Both the data path and the zip location must be non-empty. The data path is made
        // absolute under SDCARD_ROOTPATH before the existence check.
        if (scnPath != null && zipUrl != null && !scnPath.equals("") && !zipUrl.equals("")) {
            scnPath = AppConfig.SDCARD_ROOTPATH + scnPath;
            String m_query = "scnEdgeID =\"" + scnID + "\"";
            ArrayList<BaseBean> mExList = mAppEngine.getInfoList(DeviceTableType.ExerciseTable, m_query);
            logDebug("Inside chkScnData() : scnPath : " + scnPath);
            // An installed chapter that is not an update, with a non-null exercise list, opens
            // straight away without any download.
            if (new File(scnPath).exists() && !isUpdate && mExList != null) {
                sendDataToScnActivity();
                logDebug("Exit chkScnData()");
                return;
            }
            logDebug("Inside chkScnData() : " + scnPath + " not exit.");
            // Otherwise the size prompt is shown on the UI thread. The update text depends on the
            // app type, and the flag is cleared so startChapter stops here.
            BaseUI.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isUpdate) {
                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                            showIncrProgressBar("Do you want to update module now?", mScnZipSize);
                        } else {
                            showIncrProgressBar(getString(R.string.UPDATE_MSG), mScnZipSize / 1024);
                        }
                    } else {
                        showIncrProgressBar(getString(R.string.DOWNLOAD_MSG), mScnZipSize / 1024);
                    }
                }
            });
            mZipDownloadFlag = false;
            return;
        }
        logError("Inside chkScnData() : scnPath or scnZipPathUrl is null.");
        mZipDownloadFlag = false;
    }

    private void sendDataToScnActivity() {
        String m_query = "scnEdgeID = \"" + scnID + "\"";
        ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, m_query);
        // Needs the chapter row and scnPath. The state passed on carries the catalogue id as
        // module id, the chapter id, the absolute path and the header text as the chapter name.
        if (mScnList != null && mScnList.size() > 0 && scnPath != null) {
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = ((ScenarioBean) mScnList.get(0)).getCatContEdgeID();
            mActivityState.scenarioID = scnID;
            mActivityState.modulePath = scnPath;
            mActivityState.scnName = ((TextView) findViewById(R.id.header_tv)).getText().toString();
            IntentHelper.addObjectForKey("intentdata", mActivityState);
            logDebug("Inside handleHtmlResp() SCENARIO : " + scnID);
            new AppUtility(mContext, mElogger).update_courseUpdates_Pref(scnID);
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            // selectedLevel is stored as text and defaults to "-1", so with no stored level any
            // current level, even the default 0, records the chapter.
            int selectedLevel = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));
            String lteScore = sharedPreferences.getString("LTE_Score", "");
            int currentLevel = 0;
            try {
                JSONObject scoreObj = new JSONObject(lteScore);
                // The level is read only when the saved score JSON has a "score" key. Otherwise it
                // stays 0.
                currentLevel = scoreObj.has("score") ? scoreObj.getInt("user_current_level") : 0;
            } catch (Exception e) {
                // Missing or invalid score keeps level 0.
            }
            // Remember the chapter only when the user's level reaches the selected level.
            if (currentLevel >= selectedLevel) {
                // For example, a selected level of 2 with a current level of 1 skips saving
                // last_chap_id, and a current level of 2 saves it.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("last_chap_id", "" + scnID);
                editor.apply();
            }
            mStateMachine = StateMachine.getInstance();
            // Code 11 moves to the dashboard through the state machine after the state and
            // preferences are stored.
            mStateMachine.nextState(this, 11, false, UITypes.DASHBOARD_ACTIVITY);
            return;
        }
        logError("Inside sendDataToScnActivity() : mScnList is null.");
    }

    private void deleteScnZip() {
        // A null path only logs. A file that exists but cannot be deleted is also just logged.
        if (scnZipPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File zipFile = new File(scnZipPath);
        if (zipFile.exists() && !zipFile.delete()) {
            logError("Inside deleteScnZip() : zip not deleted" + scnZipPath);
        }
    }

    private void insertChapterInfo() {
        AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
        // Parses the kept chapter JSON. On success the old chapter directory is removed and the
        // parsed data saved, and a sync starts only if the save succeeded. On a failed parse the
        // overlay is hidden and the row's action is reset to "0".
        JSONHandler mHandler = new JSONHandler(9);
        try {
            boolean parseChapter = mHandler.parseChapter(new JSONObject(chapterComponent), this);
            String m_query = "scnEdgeID = \"" + scnID + "\"";
            ScenarioBean mScnBean = (ScenarioBean) mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, m_query).get(0);
            if (parseChapter) {
                appUtility.deleteChapter(AppConfig.SDCARD_ROOTPATH + mScnBean.getData(), mScnBean.getScnEdgeID(), 0);
                if (mAppEngine.saveChapterDatafromJSON()) {
                    mAppEngine.addEvFrSyncStart();
                }
            } else {
                dismissIncrProgressBar();
                String update_query = "scnEdgeID = \"" + scnID + "\"";
                ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(DeviceTableType.ScenarioTable_UPdate, update_query);
                ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
                ScenarioBean scBean = (ScenarioBean) mScnList.get(0);
                scBean.setAction("0");
                mList.add(scBean);
                mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mList, update_query, null);
            }
            // The progress dialog closes on both parse outcomes.
            progDialogDismiss();
        } catch (JSONException e) {
            // Invalid chapter JSON is ignored.
        }
    }

    private void deleteAssismentZip() {
        // Mirrors deleteScnZip for the zip at assismentPath.
        if (assismentPath == null) {
            logError("Inside  deleteScnZip() : scnZipPath is null.");
            return;
        }
        File zipFile = new File(assismentPath);
        if (zipFile.exists() && !zipFile.delete()) {
            logError("Inside deleteScnZip() : zip not deleted" + assismentPath);
        }
    }

    public void openCloseDrawer(View view) {
        // Toggles the END drawer. Opening it from code works even though onResume locked it
        // against swipes.
        if (drawer.isDrawerOpen(Gravity.END)) {
            //close
            drawer.closeDrawer(Gravity.END);
        } else {

            drawer.openDrawer(Gravity.END);
        }
    }
    public void goBack(View view){
        finish();
    }
    /**
     * doInBackground runs the final sync off the UI thread. onPostExecute then runs
     * onSuccessLogout on the UI thread, where starting the login screen and closing the spinner
     * must happen.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            onSuccessLogout();
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected String doInBackground(String... params) {
            SyncManger.getInstance(mContext).syncWithServer();
            return "";
        }
    }

    /**
     * Empty hooks. Subclasses that use these calls override them.
     */
    private void setTranscript(String transcript) {
    }

    protected void downloadLater() {
    }

    protected void handleProgressDialog(int which, DialogInterface dialog) {
    }

    public void mcqSetting() {
    }

    public void showMcqCatalog() {
    }

    public void startMcqPractice(McqDashBoardArray mcqArray) {
    }

    public void startScn(DashBoardScnArray scnArray) {
    }

    public void addCoursePack(View view) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.add_course_code_dialog, null);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseUI.this, R.style.AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(promptsView);
        TextView title = promptsView.findViewById(R.id.tv_title);

        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)) {
            title.setText("Enter Code");
        } else {
            title.setText(getString(R.string.MENU_ACP));
        }

        final EditText et_course_code = promptsView.findViewById(R.id.et_course_code);
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The input is trimmed, and double quotes are doubled before being put
                        // into the query literal. For example, ab"c becomes ab""c.
                        String userInput = et_course_code.getText().toString().trim();
                        if (userInput.length() > 0) {
                            final String m_query = "package_code = \"" + userInput.replace("\"", "\"\"") + "\"";

                            ArrayList<BaseBean> packList = mAppEngine.getInfoList(DeviceTableType.PackageInfo_Table, m_query);

                            // A code already present in the package table shows an alert.
                            // Otherwise addPackageCode starts the request.
                            if (packList != null && packList.size() > 0) {
                                createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                            } else {
                                addPackageCode(userInput);
                            }

                        } else {
                            // Empty input shows a toast whose text depends on the app type.
                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)){

                                showToastMsg("Please enter the content.");
                            }else{
                                showToastMsg(getString(R.string.ENTER_CONTENT_PACK));
                            }

                        }
                    }
                })

                .setNegativeButton(getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    public void addPackageCode(String code) {
        logDebug("Inside addPackageCode()");
        SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // A stored language is required. Without one, the state machine moves to the course code
        // screen with 29.
        if (sharedPreferences != null && (sharedPreferences.getString("langType", null) != null)) {
            String langType = sharedPreferences.getString("langType", null);
            new AppConfig(BaseUI.this, AppConfig.LanguageType.valueOf(langType), ReleaseConstant.APP_TYPE,code);
            ArrayList<BaseBean> original_pack = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);
            // A user row must exist. Without one, the move uses code 25. With one, the code is
            // checked again for duplicates before the request.
            if (original_pack != null && original_pack.size() > 0) {
                final String m_query = "package_code = \"" + code.replace("\"", "\"\"") + "\"";

                ArrayList<BaseBean> packList = mAppEngine.getInfoList(DeviceTableType.PackageInfo_Table, m_query);

                if (packList != null && packList.size() > 0) {
                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                        createCustomAlert(getString(R.string.APPNAME), "Content already added");
                    } else {
                        createCustomAlert(getString(R.string.APPNAME), getString(R.string.ALRDY_ADDED_CONTENT));
                    }
                } else {


                    addPackageCodeAPI(code);
                }
            } else {
                mStateMachine.nextState(this, 25, true, UITypes.COURSE_CODE_ACTIVITY);
            }
        } else {
            mStateMachine.nextState(this, 29, true, UITypes.COURSE_CODE_ACTIVITY);
        }

        logDebug("Exit addPackageCode()");

    }

    public void addPackageCodeAPI(String code) {
        // Shows please-wait and sends the code, app version, the device's ANDROID_ID, the platform
        // and the stored token. A missing token is sent as an empty string.
        progDialogShow(getPleaseWaitMsg());

        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(code);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        param.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq packageinfo = new AudroAddPAckageCodeReq();
        packageinfo.setParam(param);
        packageinfo.setDecree("packageinfo");
        SharedPreferences sharedPreferences;
        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        packageinfo.setToken(token);
        mAppEngine.addPackageCode(packageinfo);
    }

    public void showPackList(View view) {
        RadioButton radioButton;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View promptView = inflater.inflate(R.layout.my_package_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);
        builder.setView(promptView);

        final RadioGroup radioGroup = promptView.findViewById(R.id.radioGroup);

        ArrayList<BaseBean> packagelist = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null);

        if (packagelist != null) {
            // Buttons are added from the last table row to the first, with ids 100 plus the row
            // index. For example, three packs give ids 102, 101 and 100, top to bottom. The pack
            // matching the current licence key starts checked.
            for (int i = packagelist.size() - 1; i >= 0; i--) {

                ProductInfoBean packInfo = (ProductInfoBean) packagelist.get(i);
                String packCode = packInfo.getPackage_code();
                String productName = packInfo.getProduct_name();
                radioButton = new RadioButton(BaseUI.this);
                if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.CambridgeApp)){
                    radioButton.setText(packCode);
                }
                else{
                    radioButton.setText(packCode + " (" + productName + ")");
                }
                radioButton.setId(100 + i);

                radioButton.setTag(packInfo);
                if (packCode.equals(ReleaseConstant.Static_Licence_Key)) {
                    radioButton.setChecked(true);
                }

                radioGroup.addView(radioButton);
            }
        }
        builder.setCancelable(false)
                .setPositiveButton(getString(R.string.SUBMIT), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getCheckedRadioButtonId returns -1 when nothing is checked,
                                // which leads to the "select content" alert.
                                if (radioGroup.getCheckedRadioButtonId() >= 0) {
                                    int itemId = radioGroup.getCheckedRadioButtonId();
                                    RadioButton radioBtn = promptView.findViewById(itemId);
                                    ProductInfoBean mbean = (ProductInfoBean) radioBtn.getTag();

                                    if (mbean != null) {
                                        String code = mbean.getPackage_code();

                                        String m_query =  "package_code = \"" + code + "\"";
                                        ArrayList<BaseBean> module_list = mAppEngine.queryTable(DeviceTableType.PackageCourseMapInfo_Table, null, m_query, null, null, null, null);
                                        ProductInfoBean packInfo = (ProductInfoBean) mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).get(0);

                                        // The checks run in order: block flag 0, duration "0",
                                        // device status "0" and platform status "0". Each shows
                                        // its own message, sets the current key to the first pack
                                        // in the table and saves the chosen code as LicenseKey.
                                        if (mbean.getIsBlock() == 0) {
                                            progDialogShow(getPleaseWaitMsg());
                                            String msg;

                                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                                msg = "Content deactivated. Please contact administrator.";
                                            } else {
                                                msg = getString(R.string.MENU_DEACTIVTAED_MSG);
                                            }
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();

                                            ReleaseConstant.Static_Licence_Key = packInfo.getPackage_code();
                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("LicenseKey", code);
                                            editor.commit();

                                        } else if (mbean.getDuration_in_days() != null && mbean.getDuration_in_days().equals("0")) {
                                            progDialogShow(getPleaseWaitMsg());
                                            String msg;
                                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                                msg = "Content expired.";
                                            } else {
                                                msg = getString(R.string.MENU_EXPIRE_MSG);
                                            }
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                            ReleaseConstant.Static_Licence_Key = packInfo.getPackage_code();
                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("LicenseKey", code);
                                            editor.commit();
                                        } else if (mbean.getDevice_status() != null && mbean.getDevice_status().equals("0")) {
                                            progDialogShow(getPleaseWaitMsg());
                                            String msg;
                                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                                msg = "Device limit exceeded for this Content.";
                                            } else {
                                                msg = getString(R.string.MENU_LIMIT_MSG);
                                            }
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                            ReleaseConstant.Static_Licence_Key = packInfo.getPackage_code();
                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("LicenseKey", code);
                                            editor.commit();
                                        } else if (mbean.getPlatform_status() != null && mbean.getPlatform_status().equals("0")) {
                                            progDialogShow(getPleaseWaitMsg());
                                            String msg;
                                            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                                msg = "You are not authorized to access content on this device.";
                                            } else {
                                                msg = getString(R.string.MENU_AUTH_MSG);
                                            }
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
                                            ReleaseConstant.Static_Licence_Key = packInfo.getPackage_code();
                                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("LicenseKey", code);
                                            editor.commit();
                                        } else if (module_list == null) {

                                            getPackageInfoAPI(code);
                                        } else {
                                            usePack(code);
                                        }
                                    } else {
                                        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                            createCustomAlert(BaseUI.this.getString(R.string.APPNAME), "Please select the another content");
                                        } else {
                                            createCustomAlert(BaseUI.this.getString(R.string.APPNAME),
                                                    BaseUI.this.getString(R.string.MENU_MCP_TEXT));
                                        }
                                    }


                                } else {
                                    if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.AIS)) {
                                        createCustomAlert(BaseUI.this.getString(R.string.APPNAME), "Please select the content");
                                    } else {
                                        createCustomAlert(BaseUI.this.getString(R.string.APPNAME),
                                                BaseUI.this.getString(R.string.MENU_MCP_TEXT));
                                    }
                                }
                            }
                        }

                )

                .setNegativeButton(getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    /** Makes the content pack current and ends on its courses. */
    private void usePack(String code) {
        ReleaseConstant.Static_Licence_Key =code;
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("LicenseKey", code);
        editor.commit();
        // After the key is saved with commit, both visibility and unlock flags are set, and the
        // state machine moves to the home screen with code 32.
        ReleaseConstant.isMyCourseVisible = true;
        ReleaseConstant.isAllUnlock = true;
        mStateMachine.nextState(this, 32, false, UITypes.BEC_HOME_ACtivity);
    }

    public void getPackageInfoAPI(String code) {
        // Same fields as addPackageCodeAPI, but a different request. A reply with code 100 makes
        // its package_code current through usePack.
        progDialogShow(getPleaseWaitMsg());

        AddPackageCodeParam param = new AddPackageCodeParam();
        param.setPackage_code(code);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        param.setPlatform(ReleaseConstant.PLATFORM);
        AudroAddPAckageCodeReq packageinfo = new AudroAddPAckageCodeReq();
        packageinfo.setParam(param);
        packageinfo.setDecree("getpackageinfo");
        SharedPreferences sharedPreferences;
        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        packageinfo.setToken(token);
        mAppEngine.getPackageCodeinfo(packageinfo);
    }


    public void getUserCoin(String edgeId, String edgeIdCategory, String componentType) {
        // Requests coins for one item, with its category and component type, under the current
        // licence key and stored token. The GET_USERCOIN branch of handleMessage parses such a
        // reply.
        getUserCoinReq coinReq = new getUserCoinReq();
        getUserCoinParam param = new getUserCoinParam();
        param.setComponent_type(componentType);
        param.setEdge_id(edgeId);
        param.setEdge_id_category(edgeIdCategory);
        param.setPackage_code(ReleaseConstant.Static_Licence_Key);
        coinReq.setDecree("getUserCoins");
        coinReq.setParam(param);

        SharedPreferences sharedPreferences;

        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        coinReq.setToken(token);
        mAppEngine.getUserCoin(coinReq);


    }

    public void getUserCourseTracking() {

        // Requests performance for the current course and licence key with the stored token.
        GetMyPerformanceReq performanceReq = new GetMyPerformanceReq();
        GetMyPerformanceParam param = new GetMyPerformanceParam();

        param.setCourse_code(AppConfig.COURSE_CODE);
        param.setPackage_code(ReleaseConstant.Static_Licence_Key);
        performanceReq.setDecree("getUserPerformance");
        SharedPreferences sharedPreferences;

        sharedPreferences = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        performanceReq.setToken(token);
        performanceReq.setParam(param);

        mAppEngine.getCoursePerformace(performanceReq);
    }

    /**
     * Four counters that start at 0. Nothing in this class updates them.
     */
    class ConversationMarks {
        protected int noOfSentences = 0;
        protected int noOfRedSmile = 0;
        protected int noOfYellow = 0;
        protected int noOfGreenSmile = 0;
    }


}
