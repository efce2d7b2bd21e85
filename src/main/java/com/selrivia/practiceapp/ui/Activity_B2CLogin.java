/*
 * Runs the sign-in screen. Login checks the typed email and password, the network and the storage
 * permissions, and then doLogin builds a login request and passes it to AppEngine. Results come
 * back as messages to handleMessage. A successful LOGIN_RESP records the sign-in state, starts a
 * background profile-picture download and opens Activity_LevelSelection. The same handler covers
 * registration replies and the terms-acceptance reply sent by setTnCAccepted. mUsername and
 * mPassword carry the captured credentials across the runtime-permission round trip, and
 * SharedPreferences "MyPreferences" supplies isBlock and token and receives signinState.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.GoalRequest;
import com.selrivia.practiceapp.adurobeans.LoginParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_B2CLogin extends BaseUI {
    private ProgressDialog msignInLayoutLogoutProgress;
    /**
     * Request code passed to requestPermissions, and the only code that onRequestPermissionsResult
     * acts on.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;

    /**
     * Permissions asked for at runtime; the grant check in checkExternalStoragePermission tests
     * only the first two entries.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * JSON body of the latest LOGIN_RESP; it stays null when the body does not parse as a JSON
     * object.
     */
    private JSONObject loginResp;

    //Login UI Componants
    EditText mUserNameText = null;
    EditText mPasswordText = null;

    private String TAG = Activity_B2CLogin.class.getSimpleName();
    /**
     * Credentials captured by Login so that onRequestPermissionsResult can resume the login after
     * the permission dialog, even though onResume has emptied the text fields by then.
     */
    String mUsername = null;
    String mPassword = null;

    TextView mSignUp_tv = null;
    TextView mEmailErrorMessage = null;
    TextView mPasswordErrorMessage = null;
    RelativeLayout mTnCLayout = null;

    /**
     * Binds the form views, colours the status bar, builds the two-colour sign-up prompt and wires
     * focus listeners that clear stale validation errors.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        mStateMachine = StateMachine.getInstance();
        mUserNameText = (EditText) findViewById(R.id.username_text);
        mPasswordText = (EditText) findViewById(R.id.password_text);
        mEmailErrorMessage = (TextView) findViewById(R.id.email_error);
        mPasswordErrorMessage = (TextView) findViewById(R.id.password_error);

        // Both error labels start hidden and are shown only by Login when validation fails.
        mEmailErrorMessage.setVisibility(View.GONE);
        mPasswordErrorMessage.setVisibility(View.GONE);

        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        mSignUp_tv = (TextView) findViewById(R.id.signup_text);


        //Setting status bar color
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, so both flags are changed first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();

        mStateMachine = StateMachine.getInstance();


        // The prompt and the " Sign Up" link are built as separate spans, black and the theme's
        // linkColor, and appended into one TextView.
        Spannable wordtoSpan = new SpannableString("Don't have an account?");
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, wordtoSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignUp_tv.setText(wordtoSpan);


        Spannable wordtoSpan1 = new SpannableString(" Sign Up");
        wordtoSpan1.setSpan(new ForegroundColorSpan(AppUtility.getAttributeColor(this, R.attr.linkColor)), 0, wordtoSpan1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSignUp_tv.append(wordtoSpan1);


        //Set listener
        mUserNameText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing a field hides its error label, so the message disappears as soon as the
                // user starts correcting it; the password listener below does the same.
                if (hasFocus)
                    mEmailErrorMessage.setVisibility(View.GONE);
            }
        });
        mPasswordText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    mPasswordErrorMessage.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "isBlock" preference is re-read on every resume, so the alert can appear when
        // returning to this screen as well as on first launch.
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String er = prefs.getString("isBlock","");
        // The comparison ignores case, and a missing key yields "", which shows no alert; the
        // alert is not cancelable, so it stays until dismissed in code.
        if(er.equalsIgnoreCase("no"))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

            // Setting Title
            builder.setTitle("Alert");

            // Setting Message
            builder.setMessage("Your account is deactivated. Please contact your institute administrator.");

            // Setting Cancelable
            builder.setCancelable(false);

            builder.create().show();
        }
        // Every resume, including the one after a permission dialog closes, clears both fields;
        // the retry reads the cached mUsername and mPassword instead.
        mUserNameText.setText("");
        mPasswordText.setText("");
    }

    /**
     * When ReleaseConstant.isB2C is set, Back is routed through the state machine with the login
     * screen as source; otherwise the activity just finishes.
     */
    @Override
    public void onBackPressed() {
        if(ReleaseConstant.isB2C)
        {
            mStateMachine.nextState(this, 40, true, UITypes.LOGIN_ACTIVITY);
        }
        else
        {
            finish();
        }
    }



    /**
     * Validates in a fixed order and shows at most one error: username presence, then email
     * format, then password length, then network, then permission. Only when every check passes
     * does doLogin run.
     */
    public void Login(View view) {

        mUsername = mUserNameText.getText().toString().trim();
        // Only the username is trimmed; the password keeps its spaces, so "  abc " has length 6
        // and passes the length check.
        mPassword = mPasswordText.getText().toString();

        mPasswordErrorMessage.setVisibility(View.GONE);
        mEmailErrorMessage.setVisibility(View.GONE);
        hideKeyboard(this);
        if (mUsername.length() > 0)
        {
            if(isEmailValid(mUsername))
            {
                // Passwords shorter than 6 are rejected with two different messages: "abc12"
                // (length 5) gets RP_VALIDPWD_MSG, while "" gets LP_PWD_MSG. "abc123" continues to
                // the network check.
                if(mPassword.length() < 6)
                {
                    if(mPassword.length() > 0)
                    {
                        mPasswordErrorMessage.setText(getString(R.string.RP_VALIDPWD_MSG));
                        mPasswordErrorMessage.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mPasswordErrorMessage.setText(getString(R.string.LP_PWD_MSG));
                        mPasswordErrorMessage.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // A null Network instance and an unavailable network both show the same
                    // NW_EMSG toast.
                    AppEngine.mNetwork = Network.getInstance();
                    if (AppEngine.mNetwork == null)
                    {
                        showToastMsg(getString(R.string.NW_EMSG));
                    }
                    else if (!AppEngine.mNetwork.isNetworkAvailable())
                    {
                        showToastMsg(getString(R.string.NW_EMSG));
                    }
                    else
                    {
                        // When the permissions are missing, this call starts the system request
                        // and returns false; the login then continues from
                        // onRequestPermissionsResult if the user grants.
                        if (checkExternalStoragePermission(mContext))
                        {
                            doLogin(mUsername, mPassword);
                        }
                    }
                }
            }
            else
            {
                mEmailErrorMessage.setText(getString(R.string.RP_VALIDEMAIL_MSG));
                mEmailErrorMessage.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            mEmailErrorMessage.setText(getString(R.string.LP_UNAME_MSG));
            mEmailErrorMessage.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sign-up and forgot-password both hand navigation to the state machine with the login screen
     * as source and the flag false.
     */
    public void SignUp(View view){

        mStateMachine.nextState(this, 25, false, UITypes.LOGIN_ACTIVITY);
    }
    public void ForgetPassword(View view){
        mStateMachine.nextState(this, 41, false, UITypes.LOGIN_ACTIVITY);
    }
    /**
     * Dispatches AppEngine events by msg.what; in each case msg.arg1 is passed to checkResponse
     * and the case stops early when that returns false.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what)
        {
            case EventType.LOGIN_REQ:
                logDebug("Inside handleMessage() : LOGIN_REQ");

                if (!checkResponse(0, 0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }

                progDialogDismiss();
                break;




            case EventType.LOGIN_RESP:
                // signinState is written as "login" before checkResponse runs, so it is stored
                // even when the response is then rejected.
                SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("signinState", "login");
                editor.commit();

                if (!checkResponse(1, 1, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                mProgressDialog.cancel();
                Log.d(TAG, "massagelogin: " + msg.what);
                ObjectMapper mapper = new ObjectMapper();
                // Concatenating with "" turns a null msg.obj into the text "null", which does not
                // parse as a JSON object; any parse failure leaves loginResp null.
                String jsonString = msg.obj + "";
                loginResp = null;
                if (jsonString != null) {
                    //try to parse json
                    try {
                        loginResp = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                progDialogDismiss();

                try {
                    // A null loginResp, a missing retVal or a missing profile_pic throws here and
                    // is swallowed by the empty catch, so navigation below still happens. Only a
                    // non-empty name starts the download, appended to SERVER_URL +
                    // "emp/view/profile_pic/".
                    if (loginResp.getJSONObject("retVal").getString("profile_pic")!=null && !loginResp.getJSONObject("retVal").getString("profile_pic").equals("")){
                        new DownloadImageTask().execute(AppConfig.SERVER_URL + "emp/view/profile_pic/" + loginResp.getJSONObject("retVal").getString("profile_pic"));
                    }
                } catch (Exception e) {

                }

                // Sync is queued before this screen finishes and the level-selection screen is
                // started with the task-clearing flags.
                mAppEngine.addEvFrSyncStart();
                Intent intent = new Intent(this,Activity_LevelSelection.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                finish();
                startActivity(intent);

                break;

            case EventType.REGISTRATION:
                logDebug("Inside handleMessage() : REGISTRATION");

                /**
                 * Internal / Technical error
                 * */
                if(msg.arg1 == -10000)
                {
                    // An arg1 of -10000 is handled before checkResponse: both progress indicators
                    // close and msg.obj's text is shown as an alert titled with COURSE_NAME.
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, msg.obj.toString());
                    return;
                }

                if (!checkResponse(20, 20, msg.arg1))
                {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }

                // For REGISTRATION, msg.obj must be an AduroLoginResp; a null object or retVal
                // only logs and closes the dialog, while otherwise the server's message is shown
                // in an alert.
                final AduroLoginResp mAResp = (AduroLoginResp) msg.obj;

                if (mAResp == null || mAResp.getRetVal() == null)
                {
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();
                    return;
                }
                progDialogDismiss();
                createCustomAlert(AppConfig.COURSE_NAME, mAResp.getRetVal().getMsg());
                break;

            case 37: // POINTS_SYNC_IND
                progDialogDismiss();
                break;

            /**
             * TnC update request handling
             * */
            case EventType.SET_ACCPETED:
                // The dialog is dismissed before checkResponse, so it closes whether or not the
                // reply is accepted.
                mProgressDialog.dismiss();
                if (!checkResponse(75, 75, msg.arg1))
                {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                try {
                    JSONObject jsonResponce = new JSONObject(msg.obj.toString());
                    // A retCode of "success" (any case) moves the state machine on; any other
                    // value clears app data. A missing retCode or unparsable body throws into the
                    // empty catch, and nothing happens.
                    String status =  jsonResponce.getString("retCode");
                    if(status.equalsIgnoreCase("success"))
                    {
                        mStateMachine.nextState(this, 32, true, UITypes.LOGIN_ACTIVITY);
                    }
                    else
                    {
                        clearApplicationData(false);
                    }

                } catch (Exception ex)
                {
                }
                break;
        }
    }

    /**
     * Closing the custom alert is the only action taken here; a null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog mCustomDialog)
    {
        if(mCustomDialog!=null)
            mCustomDialog.dismiss();
    }


    /**
     * Clears whichever field belongs to the tapped clear icon; other view ids do nothing.
     */
    public void ClearText(View view)
    {
        switch (view.getId())
        {
            case R.id.email_clear_icon:mUserNameText.setText("");
                break;
            case R.id.password_clear_icon:mPasswordText.setText("");
                break;
        }
    }


    /**
     *
     * @param context
     *
     * Method to ask runtime permissions for android Marshmallow
     *
     * */
    public boolean checkExternalStoragePermission(Context context)
    {
        //Get the external storage read permission from SDK
        int cameraResult = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        //Get the external storage write permission from SDK
        int writePermissionResult = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        //If both permissions are granted , return permissionGranted as true;
        boolean permission_granted = cameraResult == PackageManager.PERMISSION_GRANTED && writePermissionResult == PackageManager.PERMISSION_GRANTED;

        //if permission is not granted and SDK version is 23 or higher, ask runtime permissions
        if (!permission_granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // requestPermissions exists only from API 23, hence the SDK check; below that, missing
            // permissions just make this return false without asking.
            requestPermissions(PERMISSIONS_EXTERNAL_STORAGE, REQUEST_EXTERNAL_PERMISSION_CODE);
        }


        // Returns whether the permissions were already granted at call time, not the outcome of
        // any request just started.
        return permission_granted;
    }



    /**
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     *
     *
     * method to check is permission is granted or not
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only grantResults[0], the first requested permission, is inspected; an empty array,
        // which a cancelled request can produce, is skipped.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            //Do something with granted permission
            switch (requestCode)
            {
                case REQUEST_EXTERNAL_PERMISSION_CODE:
                    // Re-runs the full check, so if either storage permission is still missing,
                    // the request is issued again instead of logging in.
                    if (checkExternalStoragePermission(mContext))
                    {
                        doLogin(mUsername, mPassword);
                    }
                    break;

            }

        }
    }






    //Method to check the login credential with AduroLMS and do further processing
    private void doLogin(String mUsername, String mPassword) {

        //Show progress dialog
        progDialogShow(getPleaseWaitMsg());

        //If email id is empty, showtoast message and return
        if (TextUtils.isEmpty(mUsername))
        {
            // Each empty value shows a toast and returns before any request is built; the progress
            // dialog shown above was already opened by then.
            showToastMsg(getString(R.string.LP_UNAME_MSG));
            return;
        }

        //If password is empty, showtoast message and return
        if (TextUtils.isEmpty(mPassword))
        {
            showToastMsg(getString(R.string.LP_PWD_MSG));
            return;
        }

        // Builds the login request: the credentials, a client and class name chosen from
        // ReleaseConstant.APP_TYPE, and the app version, platform and device id from
        // ReleaseConstant.
        AduroLoginReq mALoginReq = new AduroLoginReq();
        LoginParam param = new LoginParam();
        mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);

        param.setLogin(mUsername);
        param.setPassword(mPassword);

        //Setting client name as per the application
        switch (ReleaseConstant.APP_TYPE)
        {
            // Class name and client are always set to the same string. Listed app types map to
            // fixed names, and any other type falls to default, which uses the enum constant's
            // name in lower case, so a constant named FOO would send "foo".
            case BEC:
                param.setClass_name("BEC");
                param.setClient("BEC");
                break;
            case LanApp:
                param.setClass_name("englishEdge");
                param.setClient("englishEdge");
                break;
            case CambridgeApp:
                param.setClass_name("cambridge");
                param.setClient("cambridge");
                break;
            case HeroMindMine:
                param.setClass_name("hero");
                param.setClient("hero");
                break;
            case EEBANGLA:
                param.setClass_name("ee-bangla");
                param.setClient("ee-bangla");
                break;
            case EEGUJRATI:
                param.setClass_name("ee-gujarati");
                param.setClient("ee-gujarati");
                break;
            case EEHINDI:
                param.setClass_name("ee-hindi");
                param.setClient("ee-hindi");
                break;
            case EEKANADA:
                param.setClass_name("ee-kannada");
                param.setClient("ee-kannada");
                break;
            case EEMALYALAM:
                param.setClass_name("ee-malayalam");
                param.setClient("ee-malayalam");
                break;
            case EEMARATHI:
                param.setClass_name("ee-marathi");
                param.setClient("ee-marathi");
                break;
            case EEORIYA:
                param.setClass_name("ee-oriya");
                param.setClient("ee-oriya");
                break;
            case EETAMIL:
                param.setClass_name("ee-tamil");
                param.setClient("ee-tamil");
                break;
            case EETELUGU:
                param.setClass_name("ee-telugu");
                param.setClient("ee-telugu");
                break;
            case EDUDROME:
                param.setClass_name("bbc");
                param.setClient("bbc");
                break;
            default:
                param.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                param.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                break;
        }

        param.setPassword(mPassword);
        param.setAppVersion(ReleaseConstant.APP_VERSION);
        param.setPlatform(ReleaseConstant.PLATFORM);
        param.setDeviceId(ReleaseConstant.DEVICE_ID);

        // The "login" decree tags this request's kind for AppEngine.loginReq.
        mALoginReq.setDecree("login");
        mALoginReq.setParam(param);

        progDialogShow(getPleaseWaitMsg());


        // The LOGIN_REQ and LOGIN_RESP cases in handleMessage process events of those types.
        mAppEngine.loginReq(mALoginReq);

        logDebug("Exit checkCredentialFromAudro()");
    }

    /**
     * Terms buttons: agreeing sends the acceptance request, while declining clears application
     * data with the flag false.
     */
    public void HandleTC(View view)
    {
        switch (view.getId())
        {
            case R.id.agree_btn:setTnCAccepted();
                break;
            case R.id.deciline_btn:clearApplicationData(false);
                break;
        }
    }


    /**
     * Static so any Activity can call it. When nothing has focus, a throwaway View is created only
     * to supply a token, and its window token is null because it is not attached.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public void setTnCAccepted()
    {
        progDialogShow(getPleaseWaitMsg());

        GoalRequest mGReq = new GoalRequest();
        mGReq.setDecree("settnc");

        //Pulling session id from shared pref
        SharedPreferences prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // The stored session token goes in the request; when no token is saved, the empty default
        // is sent.
        String session = prefs.getString("token", "");

        mGReq.setToken(session);
        mGReq.setParam(null);


        // The SET_ACCPETED case in handleMessage handles events of that type.
        mAppEngine.SetTnCAccept(mGReq);
    }
    /**
     * Downloads the profile picture off the main thread and re-encodes it into the file at
     * AppConfig.USER_PIC; onPostExecute is empty, so the only lasting effect is that file.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {


        public DownloadImageTask() {

        }

        /**
         * Only urls[0] is used. The fetch and the file write are separate try blocks, so a failed
         * download still reaches the write step with a null bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // The stream is opened and decoded in one pass; BitmapFactory returns null for
                // data it cannot decode.
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            try {
                File file = new File(AppConfig.USER_PIC);
                // The old file is deleted only once a new picture was decoded. If the download
                // failed, mIcon11 is null, createBitmap throws into the empty catch, and the old
                // file stays.
                if (file.exists() && mIcon11 != null) {
                    file.delete();
                }
                Matrix matrix = new Matrix();
                // A zero-degree rotation with filtering makes createBitmap return an unrotated
                // bitmap of the same size.
                matrix.postRotate(0.0f);
                mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), matrix, true);

                FileOutputStream fileOutputStream = null;

                fileOutputStream = new FileOutputStream(file);


                // The picture is saved as JPEG at quality 90, whatever format the server sent.
                mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);


                fileOutputStream.close();
            } catch (Exception e) {

            }


            return mIcon11;
        }

        /**
         * Runs on the main thread with the result, but takes no action.
         */
        protected void onPostExecute(Bitmap result) {

        }
    }
}
