/*
 * Lets a user who asked for a password reset enter a six-digit one-time code and a new password,
 * then resets the password in two server round trips. ResetPasswordCall checks the form and queues
 * an OTP verification request through mAppEngine. handleMessage receives the engine's reply; on
 * success it queues a change-password request, and that reply in turn shows a message and moves
 * the state machine on. The identifier kind (mType) and its value (mUserName) come from
 * IntentHelper in onCreate and decide which request field carries the identifier.
 * GenericTextWatcher moves focus between the six code boxes as they are filled or cleared.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.ResetPasswordParam;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReq;
import com.selrivia.practiceapp.adurobeans.VerifyOTPReqParam;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.pearson.warmup.R;

import org.json.JSONObject;

public class Activity_Reset_OTP extends BaseUI {
    /**
     * Six single-character boxes; their texts are joined in order met1 to met6 to form the code.
     */
    private EditText met1, met2, met3, met4, met5, met6;
    /**
     * mType is compared case-insensitively against "email", "mobile" and "username"; mUserName is
     * the identifier sent in whichever field mType selects.
     */
    String mType = null, mUserName = null, mExpirey = "";

    EditText password_text = null,confirm_password_text = null,mOTP_tv= null;
    /**
     * Track whether each password field is currently shown in plain text; ShowPassword flips them.
     */
    private Boolean isPassShow = false,isConfPassShow = false;
    /**
     * Inline error labels, hidden at the start of every ResetPasswordCall so that only the error
     * of the current attempt shows.
     */
    private TextView mPasswordError = null, mConfirmPasswordErro = null,mOTPError = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_main);
        met1 = (EditText) findViewById(R.id.first_digit_tv);
        met2 = (EditText) findViewById(R.id.second_digit_tv);
        met3 = (EditText) findViewById(R.id.third_digit_tv);
        met4 = (EditText) findViewById(R.id.fourth_digit_tv);
        met5 = (EditText) findViewById(R.id.fifth_digit_tv);
        met6 = (EditText) findViewById(R.id.sixth_digit_tv);

        mPasswordError = findViewById(R.id.password_error);
        mConfirmPasswordErro = findViewById(R.id.conf_password_error);
        mOTPError = findViewById(R.id.otp_error);

        // One watcher per box; each knows its own box, so afterTextChanged can pick the neighbour
        // to focus.
        met1.addTextChangedListener(new GenericTextWatcher(met1));
        met2.addTextChangedListener(new GenericTextWatcher(met2));
        met3.addTextChangedListener(new GenericTextWatcher(met3));
        met4.addTextChangedListener(new GenericTextWatcher(met4));
        met5.addTextChangedListener(new GenericTextWatcher(met5));
        met6.addTextChangedListener(new GenericTextWatcher(met6));
        mContext = this;
        // Expects the previous screen to have stored "type", "username" and "ExpireDuration" in
        // IntentHelper; each is turned into a String here.
        mType = IntentHelper.getObjectForKey("type").toString();
        mUserName = IntentHelper.getObjectForKey("username").toString();
        mExpirey = IntentHelper.getObjectForKey("ExpireDuration").toString();
        if (mExpirey.length() <= 0) {
            mExpirey = "30";
        }
        password_text = (EditText) findViewById(R.id.password_text);
        confirm_password_text = (EditText) findViewById(R.id.confirm_password_text);
        mStateMachine = StateMachine.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Click handler for the reset button. Checks run in a fixed order and stop at the first
     * failure, so at most one error label shows: code, password present, password length, the
     * MEPRO strength rule, confirmation present, confirmation equal. Only when all pass is the
     * verification request sent; the new password is not sent yet but is read again in
     * handleMessage.
     */
    public void ResetPasswordCall(View view) {
        String mOTPString = met1.getText().toString() + met2.getText().toString() + met3.getText().toString()
                + met4.getText().toString() + met5.getText().toString() + met6.getText().toString();
        String password = password_text.getText().toString();
        String conf_password = confirm_password_text.getText().toString();
        String otptext = null;
        mOTPError.setVisibility(View.GONE);
        mPasswordError.setVisibility(View.GONE);
        mConfirmPasswordErro.setVisibility(View.GONE);
        // Checks only the total length of the joined boxes; for example, four filled boxes give
        // length 4 and show the code error.
        if(mOTPString.length() < 6) {
            mOTPError.setVisibility(View.VISIBLE);
            otptext = getString(R.string.Please_otp);
            mOTPError.setText(otptext);
        } else if (password.length() < 1) {
            mPasswordError.setVisibility(View.VISIBLE);
            otptext ="Please enter a password";
            mPasswordError.setText(otptext);

        } else if (password.length() < 6) {
            mPasswordError.setVisibility(View.VISIBLE);
            otptext = getString(R.string.RP_VALIDPWD_MSG);
            mPasswordError.setText(otptext);
        }else if(ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) && !password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
            mPasswordError.setVisibility(View.VISIBLE);
            otptext = getString(R.string.PASSWORD_WEAK);
            mPasswordError.setText(otptext);
        }else if (conf_password.length() < 1) {
            mConfirmPasswordErro.setVisibility(View.VISIBLE);
            otptext = getString(R.string.Confirm_password_again);
            mConfirmPasswordErro.setText(otptext);
        } else if(!password.equals(conf_password)){
            mConfirmPasswordErro.setVisibility(View.VISIBLE);
            otptext = getString(R.string.password_not_matched);
            mConfirmPasswordErro.setText(otptext);
        }else {



            // Any other mType ends here with no dialog and no request, so the button appears to do
            // nothing.
            if (mType.equalsIgnoreCase("email") || mType.equalsIgnoreCase("mobile") || mType.equalsIgnoreCase("username")) {
                // The wait dialog stays up across both requests; handleMessage dismisses it only
                // on an arg1 of -10035 or on a reset reply with arg1 100.
                progDialogShow(getString(R.string.PLEASE_WAIT));
                VerifyOTPReq reqParam = new VerifyOTPReq();
                VerifyOTPReqParam userParam = new VerifyOTPReqParam();
                // Only the field that mType names carries the identifier; the others are sent empty.
                userParam.setUser_phone(mType.equalsIgnoreCase("mobile") ? mUserName : "");
                userParam.setUser_otp(mOTPString);
                userParam.setUser_name(mType.equalsIgnoreCase("username") ? mUserName : "");
                userParam.setUser_action("forgot_password");
                userParam.setUser_email(mType.equalsIgnoreCase("email") ? mUserName : "");
                reqParam.setAppVersion(ReleaseConstant.APP_VERSION);
                reqParam.setPlatform(ReleaseConstant.PLATFORM);
                // ANDROID_ID identifies the device to the server; the same value is sent again
                // with the change-password request.
                String androidUniqueID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                reqParam.setDeviceId(androidUniqueID);
                // The decree names the server action: verifyOTP here, changePassword in the
                // follow-up request.
                reqParam.setDecree(Audro.AudroDecree.verifyOTP.name());
                reqParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                reqParam.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                reqParam.setParam(userParam);
                // Sent asynchronously; the reply comes back to handleMessage as a VERIFY_OTP_REQ
                // message.
                mAppEngine.addEvFrVerifyOTP(reqParam);
            }



        }
    }

    @Override
    public void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);

        switch (inputMessage.what) {

            // OTP verification response
            case EventType.VERIFY_OTP_REQ: {
                // For an arg1 of -10035 the reply's msg string is shown, or a general error if it
                // is empty or cannot be read; the flow stops here and the user may try again.
                if (inputMessage.arg1 == -10035) {
                    progDialogDismiss();

                    JSONObject job = (JSONObject) inputMessage.obj;
                    try {
                        String msg = job.getString("msg");
                        if (msg != null && msg.length() > 0) {
                            showToastMsg(msg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }

                    } catch (Exception ex) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                } else {

                    // When checkResponse returns false the handler logs and returns without
                    // sending the reset request.
                    if (!checkResponse(59, 59, inputMessage.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        return;
                    }

                    // Verification passed: the change-password request is built with the same app,
                    // platform, device and client fields as the verification request.
                    ResetPasswordReq reqParam = new ResetPasswordReq();
                    reqParam.setAppVersion(ReleaseConstant.APP_VERSION);
                    reqParam.setPlatform(ReleaseConstant.PLATFORM);
                    String androidUniqueID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                    reqParam.setDeviceId(androidUniqueID);
                    reqParam.setDecree(Audro.AudroDecree.changePassword.name());
                    reqParam.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
                    reqParam.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());
                    // The password is read from the field now, when the reply arrives, not when
                    // the button was pressed. As in ResetPasswordCall, mType picks which one of
                    // phone, email or name carries mUserName, and the other two are sent empty.
                    if (mType.equalsIgnoreCase("mobile")) {
                        ResetPasswordParam param1 = new ResetPasswordParam();
                        param1.setUser_phone(mUserName);
                        param1.setUser_password(password_text.getText().toString());
                        param1.setUser_email("");
                        param1.setUser_name("");
                        reqParam.setParam(param1);
                        mAppEngine.addEvFrResetPassword(reqParam);
                    } else if (mType.equalsIgnoreCase("email")) {
                        ResetPasswordParam param1 = new ResetPasswordParam();
                        param1.setUser_phone("");
                        param1.setUser_name("");
                        param1.setUser_password(password_text.getText().toString());
                        param1.setUser_email(mUserName);
                        reqParam.setParam(param1);
                        mAppEngine.addEvFrResetPassword(reqParam);
                    } else if (mType.equalsIgnoreCase("username")) {
                        ResetPasswordParam param1 = new ResetPasswordParam();
                        param1.setUser_phone("");
                        param1.setUser_password(password_text.getText().toString());
                        param1.setUser_email("");
                        param1.setUser_name(mUserName);
                        reqParam.setParam(param1);
                        mAppEngine.addEvFrResetPassword(reqParam);
                    }
                }
            }
            // Without this break the verification case would fall into the reset-password
            // handling.
            break;
            // password reset response
            case EventType.RESET_PASSWORD_REQ: {
                if (inputMessage.arg1 == -10035) {
                    progDialogDismiss();

                    JSONObject job = (JSONObject) inputMessage.obj;
                    try {
                        String msg = job.getString("msg");
                        if (msg != null && msg.length() > 0) {
                            showToastMsg(msg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }

                    } catch (Exception ex) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                } else {

                    if (!checkResponse(59, 59, inputMessage.arg1)) {
                        logError("Inside handleMessage() : LOGIN_REQ");
                        return;
                    }

                    // Only arg1 100 counts as success; other results that pass checkResponse leave
                    // the screen unchanged.
                    if (inputMessage.arg1 == 100) {
                        progDialogDismiss();

                        JSONObject job = (JSONObject) inputMessage.obj;
                        try {
                            String msg = job.getString("msg");
                            if (msg != null && msg.length() > 0) {
                                showToastMsg(msg);
                            } else {
                                showToastMsg("Password changed successfully.");
                            }
                            // Moves on to UITypes.OTP_ACTIVITY through the shared StateMachine;
                            // the catch below does the same after a default message, so a reply
                            // without a readable msg still completes the flow.
                            mStateMachine.nextState(Activity_Reset_OTP.this, 0, true, UITypes.OTP_ACTIVITY);

                        } catch (Exception ex) {
                            showToastMsg("Password changed successfully.");
                            mStateMachine.nextState(Activity_Reset_OTP.this, 0, true, UITypes.OTP_ACTIVITY);
                        }
                    }
                }
            }
        }

    }

    /**
     * Moves focus along the six code boxes: entering one character moves to the next box and
     * clearing a box moves back to the previous one. Only lengths of exactly 0 or 1 trigger a
     * move.
     */
    public class GenericTextWatcher implements TextWatcher {

        /**
         * The box this watcher listens to, matched by id in afterTextChanged.
         */
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {

                case R.id.second_digit_tv:
                    if (text.length() == 1)
                        met3.requestFocus();
                    else if (text.length() == 0)
                        met1.requestFocus();
                    break;

                case R.id.third_digit_tv:
                    if (text.length() == 1)
                        met4.requestFocus();
                    else if (text.length() == 0)
                        met2.requestFocus();
                    break;

                case R.id.fourth_digit_tv:
                    if (text.length() == 1)
                        met5.requestFocus();
                    else if (text.length() == 0)
                        met3.requestFocus();
                    break;

                case R.id.fifth_digit_tv:
                    if (text.length() == 1)
                        met6.requestFocus();
                    else if (text.length() == 0)
                        met4.requestFocus();
                    break;
                case R.id.sixth_digit_tv:
                    // The last box has no next box; while the fifth box is still empty, focus
                    // returns there whatever is typed here, so the code is filled in order.
                    if(met5.getText().length() == 0)
                        met5.requestFocus();
                    else if (text.length() == 0)
                        met5.requestFocus();
                    break;
                case R.id.first_digit_tv:
                    // The first box has no previous box, so clearing it keeps focus on itself.
                    if (text.length() == 0)
                        met1.requestFocus();
                    else if (text.length() == 1)
                        met2.requestFocus();
                    break;

            }

        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog customAlert) {
        if (customAlert != null) {
            customAlert.dismiss();
        }
    }

    /**
     * Click handler shared by both eye icons; the view id picks the field. Each press flips
     * between masked and plain text and swaps the icon, and the flag records the new state for the
     * next press.
     */
    public void ShowPassword(View v) {
        switch (v.getId()) {
            case R.id.show_pass: {

                if (isPassShow) {
                    ((ImageView) v).setImageResource(R.drawable.vector_smart_object);
                    password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isPassShow = !isPassShow;
                } else {
                    ((ImageView) v).setImageResource(R.drawable.pass_visible);
                    password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isPassShow = !isPassShow;
                }

            }
            break;
            case R.id.conf_show_pass:{
                if (isConfPassShow) {
                    ((ImageView) v).setImageResource(R.drawable.vector_smart_object);
                    confirm_password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isConfPassShow = !isConfPassShow;
                } else {
                    ((ImageView) v).setImageResource(R.drawable.pass_visible);
                    confirm_password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isConfPassShow = !isConfPassShow;
                }

            }
            break;
        }

    }
}
