/*
 * Starts the forgot-password flow. ResetPassword checks the network and the entered email, then
 * builds an OTP request with the "forgot_password" action and device details and hands it to the
 * app engine. The reply arrives later in handleMessage. On success it stores the expiry and opens
 * Activity_Reset_OTP, with the email and the "email" type already placed in IntentHelper. An error
 * reply shows the server's message. A FORGOT_PASS reply is shown as an alert.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import org.json.JSONObject;

public class Activity_ResetPassword extends BaseUI {
    public EditText mUserNameText = null;
    /**
     * Hidden at start, and hidden again when the user removes or replaces text.
     */
    TextView mEmailErrorMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();

        mUserNameText = (EditText) findViewById(R.id.username_text);
        mEmailErrorMessage = (TextView) findViewById(R.id.email_error);

        mEmailErrorMessage.setVisibility(View.GONE);

        mUserNameText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // count is the number of characters about to be replaced, so the error hides on a
                // deletion or replacement but not on a plain insertion.
                if (count > 0) {
                    mEmailErrorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void ResetPassword(View view) {
        // Kept in a static AppEngine field; a missing instance is reported the same way as no
        // connection.
        AppEngine.mNetwork = Network.getInstance();
        if (AppEngine.mNetwork == null) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        }
        if (AppEngine.mNetwork.isNetworkAvailable() == false) {
            showToastMsg(getString(R.string.NW_EMSG));
            return;
        }

        String user_query = mUserNameText.getText().toString().trim();
        // Input that is empty after trimming gets the username message rather than the
        // invalid-email one.
        if (user_query.length() <= 0) {
            mEmailErrorMessage.setText(getString(R.string.LP_UNAME_MSG));
            mEmailErrorMessage.setVisibility(View.VISIBLE);
            return;
        } else if (AppUtility.isValidEmail(user_query) == false) {
            mEmailErrorMessage.setText(getString(R.string.FP_INVALID_EMAIL));
            mEmailErrorMessage.setVisibility(View.VISIBLE);
            return;
        }

        GenrateOTPReq mGenrateOTPReq = new GenrateOTPReq();
        GenrateOTPParam genrateOTPParam = new GenrateOTPParam();

        genrateOTPParam.setUser_action("forgot_password");
        mGenrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mGenrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
        // Sends the platform's ANDROID_ID as the device id.
        mGenrateOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        mGenrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
        // Both class_name and client get the lower-cased enum name of the app type.
        mGenrateOTPReq.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());
        mGenrateOTPReq.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());

        // Already guaranteed by the check above, so this block runs for every request that gets
        // this far.
        if (AppUtility.isValidEmail(user_query)) {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            // Phone and name are sent empty, so the request carries only the email.
            genrateOTPParam.setUser_phone("");
            genrateOTPParam.setUser_email(user_query);
            genrateOTPParam.setUser_name("");
            mGenrateOTPReq.setParam(genrateOTPParam);
            // Queued to the engine; the reply comes back as a GENRATE_OTP_REQ message in
            // handleMessage.
            mAppEngine.addEvFrGenrateOTP(mGenrateOTPReq);
            // The email and its type are kept in IntentHelper for the screen opened on success.
            IntentHelper.addObjectForKey("username", user_query);
            IntentHelper.addObjectForKey("type", "email");
        }

    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        JSONObject jsonObject = null;
        switch (message.what) {
            // OTP generation response
            case EventType.GENRATE_OTP_REQ:
                // This result code carries a JSON body whose "msg" is shown; an empty or
                // unreadable message falls back to the general error.
                if (message.arg1 == -10035) {
                    progDialogDismiss();
                    jsonObject = (JSONObject) message.obj;
                    try {
                        String errorMessage = jsonObject.getString("msg");
                        if (errorMessage != null && errorMessage.length() > 0) {
                            showToastMsg(errorMessage);
                        } else {

                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                        return;
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                        return;
                    }
                } else if (this.checkResponse(0, 0, message.arg1) == false) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }

                try {
                    jsonObject = (JSONObject) message.obj;
                    // A missing "expires_on" throws, which lands in the catch: a general error is
                    // shown and no navigation happens.
                    IntentHelper.addObjectForKey("ExpireDuration", jsonObject.getString("expires_on"));
                    progDialogDismiss();
                    // The dialog is dismissed before the OTP screen starts; this screen stays
                    // behind it.
                    startActivity(new Intent(this, Activity_Reset_OTP.class));
                } catch (Exception e) {
                    progDialogDismiss();
                    showToastMsg(getString(R.string.GENRAL_ERROR));
                }
                break;
            // forgot password response
            case EventType.FORGOT_PASS:
                logDebug("Inside handleMessage() : FORGOT_PASS");
                if (this.checkResponse(19, 19, message.arg1) == false) {
                    logError("Inside handleMessage() : FORGOT_PASS");
                    return;
                }

                AudroResp mAResp = (AudroResp) message.obj;
                // A reply with no object or no return value only logs and closes the dialog, so
                // the user sees no message.
                if (mAResp == null || mAResp.getRetVal() == null) {
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();
                    return;
                }
                progDialogDismiss();
                // The server's message is shown in an alert titled with the app name.
                createCustomAlert(getString(R.string.APPNAME), mAResp.getRetVal().getMsg());
                break;
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog message) {
        // Dismisses the alert when it is handled; a null dialog is ignored.
        if (message != null) {
            message.dismiss();
        }
    }

    public void Backpressed(View view) {
        // Routes the on-screen back control through onBackPressed, so it behaves like the system
        // back button.
        onBackPressed();
    }
}
