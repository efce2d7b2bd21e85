/*
 * Collects a one-time code typed into six single-digit boxes, sends it for verification and then
 * either closes (profile update) or goes on to register the user. onCreate copies the sign-up
 * values (email, mobile, name, name type, OTP type, password, country and more) from IntentHelper
 * into fields, with defaults when a key is absent. VerifyCode joins the digits and passes a
 * VerifyOTPReq to mAppEngine. handleMessage reacts to the engine's messages: after a successful
 * verification it finishes or calls Registration, and on a successful LOGIN_RESP it saves the
 * profile picture in the background, starts sync and opens level selection. GenericTextWatcher
 * moves focus between the boxes, and DownloadImageTask fetches the picture and stores it as a JPEG
 * file.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.pearson.warmup.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_OTP extends BaseUI {

    /**
     * Filled in onCreate from IntentHelper and read later by VerifyCode and Registration.
     */
    private String mEmail = null;
    private String mMobile = null;
    private String mUserNameType = null;
    private String mPassword = null;
    private String mExpireDuration = null;
    private String mName = null;
    private String mRefferalCode = null;

    private EditText mOTPText = null;
    /**
     * "profile" selects the profile-update path in VerifyCode and in VERIFY_OTP_REQ; any other
     * value, including "", means registration.
     */
    private String mOTPType = null;
    private String mCountry;
    private String TAG = Activity_OTP.class.getSimpleName();

    /**
     * The boxes in order met1 to met6 give the digit order of the code and the focus chain in
     * GenericTextWatcher.
     */
    private EditText met1, met2, met3, met4,met5,met6;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        met1=findViewById(R.id.first_digit_tv);
        met2=findViewById(R.id.second_digit_tv);
        met3=findViewById(R.id.third_digit_tv);
        met4=findViewById(R.id.fourth_digit_tv);
        met5=findViewById(R.id.fifth_digit_tv);
        met6=findViewById(R.id.sixth_digit_tv);
        // Each watcher keeps its own box so afterTextChanged can switch on that box's view id.
        met1.addTextChangedListener(new GenericTextWatcher(met1));
        met2.addTextChangedListener(new GenericTextWatcher(met2));
        met3.addTextChangedListener(new GenericTextWatcher(met3));
        met4.addTextChangedListener(new GenericTextWatcher(met4));
        met5.addTextChangedListener(new GenericTextWatcher(met5));
        met6.addTextChangedListener(new GenericTextWatcher(met6));
        // mContext is set here and used later in VerifyCode to read the stored token.
        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mStateMachine = StateMachine.getInstance();
        Object objEmail = IntentHelper.getObjectForKey("email");
        if (objEmail != null) {
            // If toString throws, mEmail falls back to "".
            try {
                mEmail = objEmail.toString();
            } catch (Exception e) {
                mEmail = "";
            }
        } else {
            mEmail = "";
        }
        Object objMobile = IntentHelper.getObjectForKey("mobile");
        if (objMobile != null) {
            mMobile = objMobile.toString();
        } else {
            mMobile = "";
        }
        Object objName = IntentHelper.getObjectForKey("name");
        if (objName != null) {
            mName = objName.toString();
        } else {
            mName = "";
        }
        Object objRefferalCode = IntentHelper.getObjectForKey("referal_code");
        if (objRefferalCode != null) {
            // Unlike the email, mRefferalCode stays null if toString throws, because the catch is
            // empty.
            try { mRefferalCode = objRefferalCode.toString();}catch (Exception exp){}
        } else {
            mRefferalCode = "";
        }
        Object objType = IntentHelper.getObjectForKey("type");
        if (objType != null) {
            mUserNameType = objType.toString();
        } else {
            mUserNameType = "";
        }
        Object objOtpType = IntentHelper.getObjectForKey("OTPtype");
        if (objOtpType != null) {
            mOTPType = objOtpType.toString();
        } else {
            mOTPType = "";
        }
        Object objPass = IntentHelper.getObjectForKey("password");
        if (objPass != null) {
            mPassword = objPass.toString();
        } else {
            mPassword = "";
        }
        Object objExpire = IntentHelper.getObjectForKey("ExpireDuration");
        if (objExpire != null) {
            mExpireDuration = objExpire.toString();
        } else {
            // The expiry defaults to "30" when no value was passed.
            mExpireDuration = "30";
        }
        Object objCountry = IntentHelper.getObjectForKey("country");
        if (objCountry != null) {
            mCountry = objCountry.toString();
        } else {
            // The country defaults to "gb" and is sent as country_code in Registration.
            mCountry = "gb";
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Joins the six boxes in order; for example "1","2","3","4","5","6" gives "123456". Empty
     * boxes add nothing, so any code of two or more characters is sent, and only 0 or 1 characters
     * shows the toast.
     */
    public void VerifyCode(View view) {
            String code = met1.getText().toString()+met2.getText().toString()+met3.getText().toString()
                    +met4.getText().toString()+met5.getText().toString()+met6.getText().toString();
            if (code.length() > 1) {
                // The dialog stays up until handleMessage dismisses it for the matching event.
                progDialogShow(getString(R.string.PLEASE_WAIT));
                VerifyOTPReq vReq = new VerifyOTPReq();
                VerifyOTPReqParam vParam = new VerifyOTPReqParam();
                vParam.setUser_otp(code);
                // Only the profile path sends the token saved under "token"; the registration path
                // sends no token.
                if (mOTPType.equals("profile")) {
                    vParam.setUser_action("profile_update");
                    SharedPreferences prefs = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    vReq.setToken(prefs.getString("token", ""));
                } else {
                    vParam.setUser_action("registration");
                }
                // Exactly one of phone and email is filled and the other is sent as ""; a type of
                // "mobile" (case ignored) selects the phone, and anything else, including "",
                // selects the email.
                if (mUserNameType != null && mUserNameType.equalsIgnoreCase("mobile")) {
                    vParam.setUser_phone(mMobile);
                    vParam.setUser_email("");
                } else {
                    vParam.setUser_phone("");
                    vParam.setUser_email(mEmail);
                }
                vReq.setAppVersion(ReleaseConstant.APP_VERSION);
                vReq.setPlatform(ReleaseConstant.PLATFORM);
                vReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                vReq.setDecree(Audro.AudroDecree.verifyOTP.name());
                vReq.setParam(vParam);
                // Returns at once; the outcome is handled in handleMessage.
                mAppEngine.addEvFrVerifyOTP(vReq);
            } else {
                showToastMsg("Please enter valid OTP");
            }

    }

    /**
     * Called only after verification succeeds for a non-profile OTP type. It sends the values from
     * onCreate, with last_name always "", is_otp_based "1", and class_name and client both set to
     * the lowercased APP_TYPE name.
     */
    private void Registration() {
        RegistrationReq registrationReq = new RegistrationReq();
        Registration registrationParam = new Registration();
        registrationParam.setFirst_name(mName);
        registrationParam.setLast_name("");
        registrationParam.setEmail_id(mEmail);
        registrationParam.setPassword(mPassword);
        registrationParam.setMobile(mMobile);
        registrationParam.setCountry_code(mCountry);
        registrationParam.setAppVersion(ReleaseConstant.APP_VERSION);
        registrationParam.setPlatform(ReleaseConstant.PLATFORM);
        registrationParam.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        registrationParam.setIs_otp_based("1");
        registrationParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
        registrationParam.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
        registrationReq.setDecree(Audro.AudroDecree.register.name());
        registrationReq.setParam(registrationParam);
        mAppEngine.addEvFrRegistration(registrationReq);
    }

    /**
     * Switches on the event type set in inpMsg.what; each case reads arg1 as a result code and obj
     * as the response.
     */
    @Override
    public void handleMessage(Message inpMsg) {
        super.handleMessage(inpMsg);
        switch (inpMsg.what) {
            case EventType.LOGIN_REQ: {
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0, 0, inpMsg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
               } else {
                    progDialogDismiss();
                }
                break;
            }
            case EventType.REGISTRATION: {
                logDebug("Inside handleMessage() : REGISTRATION");
                // An arg1 of -10000 shows obj's text as an alert and skips the normal response
                // check.
                if (inpMsg.arg1 == -10000) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, inpMsg.obj.toString());
                    break;
                }
                if (!checkResponse(20, 20, inpMsg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    break;
                }
                try {
                    JSONObject mAResp = (JSONObject) inpMsg.obj;
                    // org.json's getJSONObject throws instead of returning null when "retVal" is
                    // missing, and the empty catch then leaves the dialog on screen; the else
                    // branch runs only for a null response.
                    if (mAResp != null && mAResp.getJSONObject("retVal") != null) {
                        createCustomAlert(AppConfig.COURSE_NAME, mAResp.getJSONObject("retVal").getString("msg"));
                        progDialogDismiss();
                    } else {
                        logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                        progDialogDismiss();
                        break;
                    }
                } catch (Exception ex) {
                }
                break;
            }
            // This event only dismisses the dialog.
            case 37: {
                progDialogDismiss();
                break;
            }
            case EventType.VERIFY_OTP_REQ: {
                // An arg1 of -10035 shows the response's "msg" as a toast; a missing or empty msg
                // falls back to the general error text.
                if (inpMsg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject mAResp = (JSONObject) inpMsg.obj;
                    try {
                        String message = mAResp.getString("msg");
                        if (message != null && message.length() > 0) {
                            showToastMsg(message);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    break;
                }
                if (!checkResponse(59, 59, inpMsg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                } else {
                    // The profile path ends here; the registration path keeps the dialog up while
                    // Registration sends its request.
                    if (mOTPType.equals("profile")) {
                        showToastMsg("Verification done successfully.");
                        finish();
                    } else
                        Registration();
                }
                break;
            }
            case EventType.GENRATE_OTP_REQ: {
                // Uses the same -10035 message handling as the VERIFY_OTP_REQ case.
                if (inpMsg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject mAResp = (JSONObject) inpMsg.obj;
                    try {
                        String message = mAResp.getString("msg");
                        if (message != null && message.length() > 0) {
                            showToastMsg(message);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    break;
                }
                if (!checkResponse(59, 59, inpMsg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                } else {
                    progDialogDismiss();
                    showToastMsg("OTP sent successfully");
                }
                break;
            }
            case EventType.LOGIN_RESP: {
                if (!checkResponse(1, 1, inpMsg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                } else {
                    progDialogDismiss();
                    new ObjectMapper();
                    JSONObject  mstrCosured = null;
                    String mstrAco = null;
                    try {
                        // The response is turned into text and parsed again; if either step fails,
                        // mstrCosured stays null, and the resulting exception in the next try is
                        // swallowed, so login still continues.
                        mstrAco = inpMsg.obj.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mstrCosured = new JSONObject(mstrAco);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        // The download starts only for a non-empty profile_pic name, which is
                        // appended to AppConfig.SERVER_URL plus "emp/view/profile_pic/".
                        if (mstrCosured.getJSONObject("retVal").getString("profile_pic")!=null && !mstrCosured.getJSONObject("retVal").getString("profile_pic").equals("")) {
                                DownloadImageTask task = new DownloadImageTask();
                                task.execute(AppConfig.SERVER_URL + "emp/view/profile_pic/"+mstrCosured.getJSONObject("retVal").getString("profile_pic"));
                        }
                    } catch (Exception e) { }
                    // The image task runs in the background while this flow goes on without
                    // waiting for it.
                    mAppEngine.addEvFrSyncStart();
                    // finishAffinity closes this activity and those below it in the task before
                    // level selection starts, so Back does not return to the OTP screen.
                    finishAffinity();
                    SharedPreferences pref1 = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref1.edit();
                    // Turns off the intro flag so later launches skip it; apply writes
                    // asynchronously.
                    editor.putBoolean("showIntro", false); editor.apply();
                    Intent intObj = new Intent(this, Activity_LevelSelection.class);
                    intObj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intObj);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog objAlrtDlg) {
        if (objAlrtDlg != null) {
            objAlrtDlg.dismiss();
        }
    }

    /**
     * One watcher per digit box: typing one character moves focus forward, and clearing a box
     * moves it back.
     */
    public class GenericTextWatcher implements TextWatcher
    {
        private View view;
        private GenericTextWatcher(View view)
        {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

        /**
         * A length other than 0 or 1, such as a paste of two characters, moves no focus. An empty
         * first box keeps focus on itself.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch(view.getId()){
                case R.id.first_digit_tv:
                    if (text.length() == 1) {
                        met2.requestFocus();
                    } else if (text.length() == 0) {
                        met1.requestFocus();
                    }
                    break;
                case R.id.second_digit_tv:
                    if (text.length() == 1) {
                        met3.requestFocus();
                    } else if (text.length() == 0) {
                        met1.requestFocus();
                    }
                    break;
                case R.id.third_digit_tv:
                    if (text.length() == 1) {
                        met4.requestFocus();
                    } else if ( text.length() == 0) {
                        met2.requestFocus();
                    }
                    break;
                case R.id.fourth_digit_tv:
                    if (text.length() == 1) {
                        met5.requestFocus();
                    } else if (text.length() == 0) {
                        met3.requestFocus();
                    }
                    break;
                case R.id.fifth_digit_tv:
                    if (text.length() == 1) {
                        met6.requestFocus();
                    } else if (text.length() == 0) {
                        met4.requestFocus();
                    }
                    break;
                case R.id.sixth_digit_tv:
                    // The last box sends focus back to the fifth whenever the fifth is empty,
                    // whatever the sixth holds; otherwise it does so only when the sixth is
                    // cleared.
                    if (met5.getText().length()==0) {
                        met5.requestFocus();
                    } else if (text.length() == 0) {
                        met5.requestFocus();
                    }
                    break;
            }
        }
    }

    /**
     * Downloads one image URL in the background and saves it as a JPEG to AppConfig.USER_PIC;
     * nothing uses the result on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        public DownloadImageTask() {
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                // On any failure to open or decode, the error is logged and mIcon11 stays null.
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            // With a null bitmap, createBitmap throws, the empty catch swallows it, nothing is
            // written and null is returned.
            try {
                File file = new File(AppConfig.USER_PIC);
                // Any existing file is removed before the new one is written, once there is one.
                if(file.exists() && mIcon11 != null) file.delete();
                Matrix matrix = new Matrix();
                // The 0-degree rotation makes createBitmap return a same-size copy with the same
                // orientation.
                matrix.postRotate(0);
                mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), matrix, true);
                FileOutputStream out = new FileOutputStream(file);
                // Writes at JPEG quality 90, replacing any file left at that path.
                mIcon11.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (Exception e) {
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
        }
    }
}
