/*
 * Runs the app's launch screen. onCreate sets up the engine, logger and device id. onResume asks
 * for storage, camera and audio permissions, and once all four are granted StartApp prepares the
 * storage folders, log file and shared ciphers on a worker thread. After the splash wait,
 * startNextActivity either offers an app update or restores the licence key from preferences and
 * opens level selection, home or landing, depending on the stored users and level. The answer to
 * the update dialog comes back through handleCustomDialog, which opens the store page or moves on
 * through the state machine, while the boolean flags keep each step from repeating.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is used to show the splash screen.
 */

public class SplashActivity extends BaseUI {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to
     * requestPermissions.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;
    /**
     * All four permissions are requested in one dialog and are the same four that
     * checkExternalStoragePermission tests, so the two lists must change together.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final static String PERMISSIONS_EXTERNAL_STORAGE[] = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO};
    /**
     * Passed to the logger with setTag once StartApp has initialised it.
     */
    private String TAG = "SPLASH_ACTIVITY";

    private ImageView splash_imgv = null;
    private Context mContext = null;
    /**
     * Milliseconds the worker thread in startLoginScreen sleeps before startNextActivity runs.
     */
    private int splashTime = 1000;

    /**
     * The logo animation task, its handler and its frame counter; startLoginScreen nulls the
     * handler, which stops the task from posting itself again.
     */
    private Runnable mRunnable = null;
    private Handler mSImageHandler = null;
    private int mSImageCount = 0;
    /**
     * Set once the update dialog is queued so a second pass does not stack another dialog; reset
     * to false when the user declines.
     */
    private boolean isAlertVisible =false;
    /**
     * Set by any answer to the update dialog, after which startNextActivity no longer compares
     * versions.
     */
    private boolean isSkipPressed =false;
    private RelativeLayout mMainLayout;
    /**
     * Guards StartApp so that onResume and the permission callback together start it only once.
     */
    private boolean isStarted = false;
    /**
     * Keeps the permission request to at most one per activity instance.
     */
    private boolean isPermissionAsked = false;

    /**
     * This method is used to initiating Cipher for decryption for App.
     * @return {@link Cipher}.
     */
    public static Cipher initiliseCipher() {
        Cipher cipher = null;
        try {

            // CTR without padding keeps output as long as input, and decrypting is the same
            // key-stream step as encrypting, so this cipher only undoes data from a cipher with
            // the same key and IV.
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0};


            // The same password, salt, 65536 iterations and 128-bit length appear in
            // initiliseEncCipher, so both methods derive the same AES key.
            byte[] salt = new byte[8];
            PBEKeySpec pbeKeySpec = new PBEKeySpec("AIS".toCharArray(), salt, 65536, 128);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = factory.generateSecret(pbeKeySpec).getEncoded();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);


        } catch (Exception e) {
            // Any failure, such as a missing algorithm, yields null, and that null is what
            // StartApp stores in ReleaseConstant.
            e.printStackTrace();
            return null;
        }
        return cipher;
    }

    /**
     * This method is used to initiating Cipher for Encryption for App.
     * @return {@link Cipher}.
     */
    public static Cipher initiliseEncCipher() {
        Cipher cipher=null;
        try {

            // Mirrors initiliseCipher except for ENCRYPT_MODE; a change to any parameter here must
            // be made there too, or stored data will no longer decrypt.
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            byte[] iv = new byte[]{0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0};

            byte[] salt = new byte[8];
            PBEKeySpec pbeKeySpec = new PBEKeySpec("AIS".toCharArray(), salt, 65536, 128);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = factory.generateSecret(pbeKeySpec).getEncoded();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cipher;
    }
    /************************************************************
     * Override Method...
     *************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // The application context is held so that preferences, package lookups and permission
        // checks outlive this activity.
        mContext = getApplicationContext();
        // When opened from a notification this finishes the activity and opens the web view, but
        // finish() does not end onCreate, so the setup below still runs.
        openNotificationUI();
        if (!AppConfig.isPackageNameInclude){
            AppConfig.updateDIRPath(getApplicationContext().getPackageName());
        }
        getWidgetID();
        // ANDROID_ID is stored globally as this device's id.
        ReleaseConstant.DEVICE_ID = (Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));


        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        mElogger = LLogger.getInstance();
        final String msg = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;
        if(mElogger == null){
            // The alert's dismissal goes through handleCustomAlert, which finishes the activity.
            createCustomAlert(AppConfig.COURSE_NAME, msg);
            return;
        }
        mAppEngine = AppEngine.getInstance();
        mAppEngine.setTablePrimaryKey();
        mStateMachine = StateMachine.getInstance();
        // If init fails the same alert is shown and the setup below is skipped.
        if(! AppEngine.getInstance().init(mContext)) {
            mElogger.error("Inside onCreate() : Engine not initialize.");
            createCustomAlert(AppConfig.COURSE_NAME, msg);
            return;
        }

        releasFun();
        AppUtility.SynchComponentSatus(null);

    }

    @Override
    protected void onResume(){

        super.onResume();
        // Runs on every resume, including the return from the permission dialog; StartApp runs
        // only when all four permissions are already granted.
        mAppEngine.addEvFrSyncStart();
        if ( checkExternalStoragePermission(mContext))StartApp();
    }

    private void releasFun(){
        // Only the LanApp type animates the logo; every type saves English as the language
        // preference.
        if (ReleaseConstant.APP_TYPE.equals( AppConfig.ApplicationType.LanApp))changingSplashlogo();
        AppUtility apputility= new AppUtility(mContext,mElogger);
        apputility.saveLanguagePreference(AppConfig.LanguageType.English);
    }

    private void getWidgetID() {

        splash_imgv = (ImageView) findViewById(R.id.splash_imgv);
        mMainLayout = (RelativeLayout) findViewById(R.id.main_layout);

    }

    /**
     * Waits for the splash time, then moves on to the next screen.
     */
    private void startLoginScreen() {
        // The wait runs off the UI thread. The finally block navigates even after an interrupt,
        // and removes the logo task and nulls its handler first so that a running tick does not
        // repost. startNextActivity therefore runs on this worker thread, which is why it posts
        // its dialog with runOnUiThread.
        new Thread() {
            public void run() {
                try {
                    sleep(splashTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    if(mSImageHandler != null) {
                        mSImageHandler.removeCallbacks(mRunnable);
                        mSImageHandler = null;
                    }
                    startNextActivity();
                }
            }

        }.start();

    }

    /**
     * Offers an update when a newer app version is known,
     * otherwise opens the next screen.
     */
    private void startNextActivity() {
        //Get the preferences.
        SharedPreferences sharedPr = mContext.getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);
        // The stored AppVersion becomes 0 when empty or not a number. For example, stored "15"
        // against installed versionCode 12 with no skip queues the update dialog; stored "" goes
        // straight to the next screen.
        String appVersion = sharedPr.getString("AppVersion", "");
        int newAppVersion = 0;
        try {

            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getPackageName(), 0);

            int ver = info.versionCode;
            try {
                if(!appVersion.equals(""))
                {
                    newAppVersion = Integer.parseInt(appVersion);
                }
                else {
                    newAppVersion = 0;
                }
            } catch (Exception e) {
                newAppVersion = 0;
            }

            if (!appVersion.equalsIgnoreCase("") && newAppVersion > ver && !isSkipPressed) {
                if (!isAlertVisible) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createCustomDialogwithType(ReleaseConstant.APPNAME, "An update is available for the App. ", "updateApp");
                        }
                    });
                }
                isAlertVisible = true;
            } else {
                logDebug("Inside startNextActivity()");

                Database.getInstance();
                SharedPreferences preferences = getSharedPreferences("MyPreferences",
                        Context.MODE_PRIVATE);
                // Copies the SKIP_COURSE preference into the global flag before any screen reads
                // it.
                ReleaseConstant.IS_SKIP_ADD_COUSRSE = preferences.getBoolean("SKIP_COURSE", false);

                if (!preferences.getString("LicenseKey", "").equalsIgnoreCase("")) {
                    ReleaseConstant.Static_Licence_Key = preferences.getString("LicenseKey", "");
                    // The stored key is placed inside double quotes in the where clause for the
                    // package table lookup.
                    String where = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                    ArrayList<BaseBean> packages = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, where, null, null, null, null);
                    if (packages != null) {
                        ProductInfoBean productInfo = (ProductInfoBean) packages.get(0);
                        // An unusable stored package falls back to the first known package.
                        if (productInfo != null && (productInfo.getIsBlock() == 0
                                || productInfo.getDuration_in_days() != null && productInfo.getDuration_in_days().equals("0")
                                || productInfo.getDevice_status() != null && productInfo.getDevice_status().equals("0")
                                || productInfo.getPlatform_status() != null && productInfo.getPlatform_status().equals("0"))) {
                            ReleaseConstant.Static_Licence_Key = ((ProductInfoBean) mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).get(0)).getPackage_code();
                        } else {
                            ReleaseConstant.Static_Licence_Key = preferences.getString("LicenseKey", "");
                        }
                    }
                }

                // With users but no saved level the next screen is level selection; with both it
                // is home, after queuing a sync; with no users it is landing. Each branch finishes
                // the splash so that back does not return to it.
                ArrayList<BaseBean> beans = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);
                String selectedLevel = sharedPr.getString("selected_level", "");
                if (beans != null && beans.size() > 0) {
                    if (selectedLevel.equalsIgnoreCase("")) {
                        startActivity(new Intent(this, Activity_LevelSelection.class));
                        finish();
                    } else {
                        mAppEngine.addEvFrSyncStart();
                        startActivity(new Intent(this, ActivityHome.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(this, Activity_Landing.class));
                    finish();
                }
                logDebug("Exit startNextActivity()");
            }
        }catch (Exception ex){
            // Any exception here, including a failed package lookup, only prints its message.
            System.out.println(ex.getMessage());
        }
    }

    /**
     * This method is threading on the splash screen for changing the images.
     */

    private void changingSplashlogo(){
        logDebug("Inside changingSplashlogo()");

        if(mSImageHandler == null) {
            mSImageHandler = new Handler();
        }
        if(mEngResp == null) {
            mEngResp = new EngineResponse();
        }

        // Every 250 ms the counter advances and is passed on through notifyUI to handleMessage.
        // Starting from 0 it runs 1 to 12, then 13 is replaced by -1, so it cycles -1 to 12. The
        // task reposts only while the handler field is non-null.
        mRunnable = new Runnable() {
            public void run() {
                mSImageCount++;

                if(mSImageCount > 12) {
                    mSImageCount =  -1;

                }
                mEngResp.respCode = mSImageCount;
                notifyUI(EventType.SPLASH_LOGO_IMG, -1, mEngResp);

                if(mSImageHandler != null) {
                    mSImageHandler.postDelayed(this, 250);
                }
            }
        };
        mSImageHandler.postDelayed(mRunnable, 250);

        logDebug("Exit changingSplashlogo()");
    }

    /**
     * Refreshes the splash image.
     * @param respCode {@link EngineResponse} respCode.
     */
    private void updateSplashImage(int respCode) {
        // Only redraws the image view; a missing view is ignored.
        if(splash_imgv == null)
            return;

        splash_imgv.invalidate();
    }

    /**
     * This method is used for Handling the message.
     * @param msg {@link Message} msg.
     **/
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Only SPLASH_LOGO_IMG is handled; 11 is used when no engine response object exists.
        switch (msg.what) {
            case EventType.SPLASH_LOGO_IMG: {
                if(mEngResp == null) {
                    updateSplashImage(11);
                } else {
                    updateSplashImage(mEngResp.respCode);
                }
            }
            break;
        }
    }

    /**
     * This is used for closing the custom alert
     * @param dailog {@link AlertDialog}.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dailog) {
        // Every custom alert on this screen reports an error, so dismissing it also closes the
        // splash.
        if(dailog != null) {
            dailog.dismiss();
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void handleCustomDialog(AlertDialog alertDialog, String msg, String tag) {
        // Any answer marks the dialog as handled, so a later startNextActivity skips the version
        // check.
        isSkipPressed =true;
        if(tag.equals("yes")){
            alertDialog.dismiss();
            // The market scheme opens an installed store app, and the web page is the fallback
            // when no activity handles that scheme.
            String deviceScheme = "market://details?id=";
            String webScheme = "https://play.google.com/store/apps/details?id=";
            String packageName = getPackageName();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deviceScheme + packageName));
                startActivity(intent);
            } catch (ActivityNotFoundException error) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webScheme + packageName));
                startActivity(intent);
            }
            // isAlertVisible stays true after "yes", so the dialog is not offered again.
            isAlertVisible =true;
            return;

        }else isAlertVisible =false;
        {
            // Any answer other than "yes" repeats the licence restore from startNextActivity, then
            // routes through the state machine instead of starting activities directly.
            logDebug("Inside startNextActivity()");

            Database mDB = Database.getInstance();
            SharedPreferences sharedPr = getSharedPreferences("MyPreferences",
                    Context.MODE_PRIVATE);

            boolean isSkip = sharedPr.getBoolean("SKIP_COURSE",false);
            ReleaseConstant.IS_SKIP_ADD_COUSRSE = isSkip;

            if (!sharedPr.getString("LicenseKey", "").equalsIgnoreCase("")) {
                ReleaseConstant.Static_Licence_Key = sharedPr.getString("LicenseKey", "");
                String where = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                ArrayList<BaseBean> packages = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, where, null, null, null, null);
                if (packages != null) {
                    ProductInfoBean productInfo = (ProductInfoBean) packages.get(0);
                    // An unusable stored package falls back to the first known package.
                    if (productInfo != null && (productInfo.getIsBlock() == 0
                            || productInfo.getDuration_in_days() != null && productInfo.getDuration_in_days().equals("0")
                            || productInfo.getDevice_status() != null && productInfo.getDevice_status().equals("0")
                            || productInfo.getPlatform_status() != null && productInfo.getPlatform_status().equals("0"))) {
                        ReleaseConstant.Static_Licence_Key = ((ProductInfoBean) mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).get(0)).getPackage_code();
                    } else {
                        ReleaseConstant.Static_Licence_Key = sharedPr.getString("LicenseKey", "");
                    }
                }
            }

            // The isSkip variable is reused to copy FIXED_COURSE into the global flag.
            isSkip = sharedPr.getBoolean("FIXED_COURSE",false);
            ReleaseConstant.FIXED_COURSE_FLAG = isSkip;

            // With no saved langType the state machine goes to state 29 and the user check below
            // is skipped.
            if(sharedPr != null && sharedPr.getString("langType",null) == null) {
                mStateMachine.nextState(this,29,true,UITypes.SPLASH_ACTIVITY);
                return ;
            }
            ArrayList<BaseBean> beans = mAppEngine.getInfoList(DeviceTableType.UserInfoTable,null);
            // With stored users a sync is queued and the state becomes 32; otherwise the state
            // becomes 9 and an English AppConfig is built for the current app type and course.
            if(beans != null && beans.size() > 0) {
                mAppEngine.addEvFrSyncStart();
                mStateMachine.nextState(this,32,true,UITypes.SPLASH_ACTIVITY);
            }
            else {
                mStateMachine.nextState(this,9,true,UITypes.SPLASH_ACTIVITY);
                AppConfig appConfig = new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"), ReleaseConstant.APP_TYPE, ReleaseConstant.COURSE_CODE);
            }
            logDebug("Exit startNextActivity()");
            return;
        }

    }


    public boolean checkExternalStoragePermission(Context context) {
        int peemission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int peemission1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int peemission2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA);

        int peemission3 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);
        // The result is true only when all four permissions are granted.
        boolean b = (peemission == PackageManager.PERMISSION_GRANTED)
                && (peemission1 == PackageManager.PERMISSION_GRANTED)
                && (peemission2 == PackageManager.PERMISSION_GRANTED)
                && (peemission3 == PackageManager.PERMISSION_GRANTED);

        // On API 23 and above, the first call that finds a permission missing shows the request;
        // later calls, and older versions, just return the result.
        if((!b) && !isPermissionAsked && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            isPermissionAsked = true;
            requestPermissions( PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
        }

        return b;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is looked at. A full re-check then decides, and because
        // isPermissionAsked is already set, the else branch does not ask again.
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case REQUEST_EXTERNAL_PERMISSION_CODE: {
                    if (checkExternalStoragePermission(mContext)){
                        StartApp();
                    }else {
                        checkExternalStoragePermission(mContext);
                    }
                    break;
                }
            }
        }
    }

    private void StartApp(){
        // The flag is set before the thread starts, so a second call, even after a failed run,
        // returns at once.
        if (isStarted) return;
        isStarted = true;
        new Thread(){
            public void run() {
                try {
                    final String msg = AppConfig.mLanguageMaster.APP_NOT_INITILIAZE;
                    if(mElogger == null){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return ;
                    }

                    // Each step must succeed in this order: root folder, .nomedia, app folder, log
                    // file. Any failure posts the same alert on the UI thread and stops the run.
                    if (! createDirectory(AppConfig.SDCARD_ROOTPATH)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return ;
                    }
                    if (! createDirectory(AppConfig.SDCARD_ROOTPATH + ".nomedia")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return ;
                    }
                    // From here on the root path ends with the separator, for every later reader
                    // of SDCARD_ROOTPATH.
                    if (!AppConfig.SDCARD_ROOTPATH.endsWith(File.separator)) AppConfig.SDCARD_ROOTPATH += File.separator;

                    if(! createDirectory(AppConfig.APP_ROOT_DIR)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return ;
                    }
                    // The log file path is built from the package name, a PracticeApp folder and
                    // the file name.
                    if(! LLogger.init((getApplicationContext()).getPackageName()+ File.separator + "PracticeApp" + File.separator + "warm up.log")) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                createCustomAlert(AppConfig.COURSE_NAME, msg);
                            }
                        });
                        return ;
                    }

                    mElogger.setTag(TAG);
                    // Both ciphers are stored globally before navigation begins, so later screens
                    // can use them.
                    ReleaseConstant.mCipher = initiliseCipher();
                    ReleaseConstant.mEncCipher = initiliseEncCipher();


                    // The splash wait and navigation start only after every setup step above has
                    // passed.
                    startLoginScreen();

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.start();

    }






    private void openNotificationUI() {
        SharedPreferences sharedPr = getSharedPreferences("MyPreferences",
                Context.MODE_PRIVATE);

        Intent intent = getIntent();
        String url = intent.getStringExtra("event_url");
        String title = intent.getStringExtra("event_title");

        // Runs only when the launching intent carries an event_url extra.
        if (url != null) {
            //TO open event
            String LoginToken = sharedPr.getString("token", "");
            // The login token goes only to the app's own server.
            if (url.startsWith(AppConfig.SERVER_URL)) {
                // The token is added with "&" when the URL already has a query and "?" otherwise;
                // for example, SERVER_URL + "page?id=3" becomes SERVER_URL + "page?id=3&token="
                // followed by the stored token.
                if (url.contains("?")) url += "&token=" + LoginToken;
                else url += "?token=" + LoginToken;
            }
            Intent eventIntent = new Intent(SplashActivity.this, Notification_WebView.class);
            // The splash is finished before the web view starts, and FLAG_ACTIVITY_CLEAR_TOP
            // reuses any existing web view instance in the task.
            SplashActivity.this.finish();
            eventIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            eventIntent.putExtra("url", url);
            eventIntent.putExtra("title", title);
            SplashActivity.this.startActivity(eventIntent);
        }
    }




}
