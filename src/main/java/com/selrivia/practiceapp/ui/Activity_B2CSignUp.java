/*
 * Runs the sign-up screen. It collects name, email, password, confirmation and captcha, checks
 * them on the device, then has the server validate the captcha and asks the app engine to generate
 * a registration OTP. As soon as the screen is created, getCaptchaTask fetches a captcha. Later,
 * SignUp starts validateCaptchaTask, which posts the typed text. Both tasks send
 * Jackson-serialised requests to "service-mobile.php" through the shared AppEngine network. Engine
 * results come back through handleMessage: a successful OTP result stores its expiry and moves the
 * state machine on, using values already put into IntentHelper. Terms and privacy pages open in a
 * WebView that is swapped in for the form and configured in onResume.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GenrateOTPParam;
import com.selrivia.practiceapp.adurobeans.GenrateOTPReq;
import com.selrivia.practiceapp.adurobeans.GetCaptchaReq;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaParam;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaReq;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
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

/**
 * Activity class to handle Registration view and functionality
 */
public class Activity_B2CSignUp extends BaseUI {

    //Variable declaration
    private NestedScrollView mSignUPLayout = null;
    /**
     * Holds the terms view. Every toggle in this class gives it and mSignUPLayout opposite
     * visibilities, so one replaces the other.
     */
    private RelativeLayout mTermsLayout = null;
    private EditText first_name_text = null, password_text = null, confirm_password_text = null, email_text = null;
    private CheckBox mAgreeCheck, mPrivacyCheck;
    /**
     * Assigned in onResume, not onCreate. The link spans and onBackPressed use it, and they depend
     * on onResume having run, which Android does before the screen takes input.
     */
    private WebView term_webView;
    /**
     * Set to true by both policy links.
     */
    private boolean isTermType = true;
    private TextView mCaptchaText = null;
    private EditText mCaptchaInput = null;
    /**
     * Network country code from getCountryCode, uppercased, with "IN" remapped to "uk" in
     * onCreate. It decides whether the OTP request carries the email and which "type" is handed on
     * to the next screen.
     */
    private String mCountry=null;
    /**
     * One error label per input. SignUp shows at most one of them per tap, and focusing the
     * matching input hides it again.
     */
    private TextView mNameError=null,mEmailError=null,mPasswordError=null,mConfirmPasswordErro=null,mCaptchaError=null;
    /**
     * True while the matching password field shows its text in clear; ShowPassword flips each flag
     * on every tap.
     */
    private Boolean isPassShow=false, isConfPassShow=false;

    /**
     * Initializing and instantiating views
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mCountry = getCountryCode();
        // equalsIgnoreCase is needed because getCountryCode uppercases, so "IN" matches here and
        // becomes "uk".
        if(mCountry.equalsIgnoreCase("in")){
            mCountry = "uk";
        }
        mCaptchaInput = findViewById(R.id.captcha_input);
        mCaptchaText = findViewById(R.id.captcha_text);
        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mSignUPLayout = findViewById(R.id.signup_view);
        mTermsLayout = findViewById(R.id.terms_cond_ll);
        mAgreeCheck = findViewById(R.id.iagree_cb);
        first_name_text = findViewById(R.id.first_name_text);
        password_text = findViewById(R.id.password_text);
        confirm_password_text = findViewById(R.id.confirm_password_text);
        email_text = findViewById(R.id.email_text);
        mNameError=findViewById(R.id.name_error);
        mEmailError=findViewById(R.id.email_error);
        mPasswordError=findViewById(R.id.password_error);
        mConfirmPasswordErro=findViewById(R.id.conf_password_error);
        mCaptchaError=findViewById(R.id.captcha_error);

        // Each listener hides only its own field's error, so an error label stays up until the
        // user focuses that field again.
        first_name_text.setOnFocusChangeListener((v,hasFocus)-> {
                if(hasFocus) {
                    mNameError.setVisibility(View.GONE);
                }
            });
        email_text.setOnFocusChangeListener((v, hasFocus)-> {
            if(hasFocus) {
                mEmailError.setVisibility(View.GONE);
            }
        });
        password_text.setOnFocusChangeListener((v, hasFocus)-> {
            if(hasFocus) {
                mPasswordError.setVisibility(View.GONE);
            }
        });
        confirm_password_text.setOnFocusChangeListener((v, hasFocus)-> {
            if(hasFocus) {
                mConfirmPasswordErro.setVisibility(View.GONE);
            }
        });
        mCaptchaInput.setOnFocusChangeListener((v,hasFocus)->{
           if(hasFocus){
               mCaptchaError.setVisibility(View.GONE);
           }
        });
        ((TextView) findViewById(R.id.agree_tv)).setMovementMethod(LinkMovementMethod.getInstance());
        // The sign-in prompt is built from two spans: black text set first, then " Login Here"
        // appended in the theme's link colour. The leading space separates the two parts.
        Spannable textString = new SpannableString("Already have an account?");
        textString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.signIn_tv)).setText(textString);
        textString = new SpannableString(" Login Here");
        textString.setSpan(new ForegroundColorSpan(AppUtility.getAttributeColor(this, R.attr.linkColor)), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.signIn_tv)).append(textString);
        textString = new SpannableString("I agree to the ");
        textString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.agree_tv)).setText(textString);
        textString = new SpannableString("Terms & Conditions");
        textString.setSpan(new ForegroundColorSpan(AppUtility.getAttributeColor(this, R.attr.linkColor)), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textString.setSpan(new UnderlineSpan(), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A tap clears the WebView's history, loads the terms page from AppConfig.SERVER_URL, and
        // swaps the form for the terms layout.
        textString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                term_webView.clearHistory();
                term_webView.loadUrl(AppConfig.SERVER_URL + "policies/static/html/TermsOfUsePolicy.html");
                term_webView.setVisibility(View.VISIBLE);
                mSignUPLayout.setVisibility(View.GONE);
                mTermsLayout.setVisibility(View.VISIBLE);
                isTermType = true;
            }
        }, 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.agree_tv)).append(textString);
        Spannable andString = new SpannableString( " and");
        andString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, andString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textString = new SpannableString(" Data Privacy");
        textString.setSpan(new ForegroundColorSpan(AppUtility.getAttributeColor(this, R.attr.linkColor)), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textString.setSpan(new UnderlineSpan(), 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as the terms link, but it loads the privacy policy page.
        textString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                term_webView.clearHistory();
                term_webView.loadUrl(AppConfig.SERVER_URL + "policies/static/html/PrivacyPolicy.html");
                term_webView.setVisibility(View.VISIBLE);
                mSignUPLayout.setVisibility(View.GONE);
                mTermsLayout.setVisibility(View.VISIBLE);
                isTermType = true;
            }
        }, 0, textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        andString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, andString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.agree_tv)).append(andString);
        ((TextView) findViewById(R.id.agree_tv)).append(textString);

        // The captcha is requested as soon as the form is built. If that request fails,
        // getCaptchaTask finishes the activity.
        new getCaptchaTask().execute(null, null, null);

    }

    /**
     * Handling specific back button events
     */
    @Override
    public void onBackPressed() {
        // Back works in three steps: inside the policy pages it walks the WebView history; on the
        // first page it closes the terms view and shows the form again; otherwise it closes the
        // screen.
        if (term_webView.getVisibility() == View.VISIBLE && term_webView.canGoBack()) {
            term_webView.goBack();
        } else if (term_webView.getVisibility() == View.VISIBLE) {
            term_webView.setVisibility(View.GONE);
            mSignUPLayout.setVisibility(View.VISIBLE);
            mTermsLayout.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the "isBlock" key is missing, the default "" shows no alert. Only a stored "no", in
        // any case, triggers the alert, which cannot be cancelled.
        SharedPreferences preferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String isBlock = preferences.getString("isBlock", "");
        if(isBlock.equalsIgnoreCase("no")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            dialog.setTitle("Alert");
            dialog.setMessage("Your account is deactivated. Please contact your institute administrator.").setCancelable(false);
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        }
        // Runs on every resume and installs a new client each time, so the client's progressDialog
        // starts again as null after each resume.
        term_webView = (WebView) findViewById(R.id.term_webview);
        WebSettings settings = term_webView.getSettings();
        // JavaScript is enabled for the loaded policy pages, and the built-in zoom controls are
        // turned off.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);

        term_webView.setWebViewClient(new WebViewClient() {
            // Created lazily on the first onLoadResource and reused for later pages for as long as
            // this client is installed.
            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The load is blocked only when a network object exists and reports no connection.
                // If AppEngine.mNetwork is null, the URL is loaded. Both branches return false.
                if (AppEngine.mNetwork != null && !AppEngine.mNetwork.isNetworkAvailable()) {

                    createCustomAlert(getString(R.string.APPNAME), "Please check your network connection or try again later.");
                } else
                    view.loadUrl(request.getUrl().toString());
                return false;
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null) progressDialog.show();
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                System.out.println(url);
                // The first resource load creates and shows the dialog and disables the WebView.
                // After that, onPageStarted re-shows the same dialog.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    term_webView.setEnabled(false);
                }
            }

            // Both error overloads do the same thing: show a toast and swap back to the form,
            // leaving the WebView as it is.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // hide, not dismiss, keeps the dialog so that onPageStarted can show it again for
                // the next page.
                if (progressDialog != null) progressDialog.hide();
            }
        });

    }

    /**
     * Validates the sign up form and, if valid, starts captcha validation
     *
     * @param vw View
     */
    public void SignUp(View vw) {
        // Name, email and confirmation are trimmed, but the password is not. For example, password
        // "abc123 " (length 7) against confirmation "abc123" reaches the match check and shows the
        // mismatch error.
        String fname = first_name_text.getText().toString().trim();
        String email = email_text.getText().toString().trim();
        String password = password_text.getText().toString();
        String cPassword = confirm_password_text.getText().toString().trim();
        // The checks run in order, and only the first failing one reports, so one tap shows at
        // most one error.
        if (fname.length() < 1) {
            mNameError.setText(getString(R.string.RP_FNAME_MSG));
            mNameError.setVisibility(View.VISIBLE);
        } else if (email.length() < 1) {
            mEmailError.setText(getString(R.string.RP_ENAME_MSG));
            mEmailError.setVisibility(View.VISIBLE);
        } else if (email.length() > 0 && !isValidEmail(email)) {
            mEmailError.setText(getString(R.string.RP_VALIDEMAIL_MSG));
            mEmailError.setVisibility(View.VISIBLE);
        } else if (password.length() < 1) {
            mPasswordError.setText(getString(R.string.RP_PNAME_MSG));
            mPasswordError.setVisibility(View.VISIBLE);
        } else if (password.length() < 6) {
            mPasswordError.setText(getString(R.string.RP_VALIDPWD_MSG));
            mPasswordError.setVisibility(View.VISIBLE);
        } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO) && !password.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$#!%*?&])[A-Za-z\\d$@$#!%*?&]{6,15}$")) {
            showToastMsg(getString(R.string.PASSWORD_WEAK));
        } else if (cPassword.length() < 1) {
           mConfirmPasswordErro.setText(getString(R.string.RP_CONF_PWD_MSG));
           mConfirmPasswordErro.setVisibility(View.VISIBLE);
        } else if (!password.equals(cPassword)) {
            mConfirmPasswordErro.setText(getString(R.string.RP_CONF_PWD_MATCH));
            mConfirmPasswordErro.setVisibility(View.VISIBLE);
        } else if (mCaptchaInput.getText().toString().trim().length() <= 0 && !ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            mCaptchaError.setText(getString(R.string.enter_captcha ));
            mCaptchaError.setVisibility(View.VISIBLE);
        } else if (!mAgreeCheck.isChecked()) {
            showToastMsg(getString(R.string.RP_VALIDTC_MSG));
        } else {
            // This dialog is dismissed by validateCaptchaTask on its failure paths, or by
            // handleMessage once the OTP result arrives.
            progDialogShow(getString(R.string.PLEASE_WAIT));
            new validateCaptchaTask().execute(null,null,null);

        }

    }

    /**
     * For email validation
     *
     * @param target String
     */
    private boolean isValidEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * for clearing email, first_name, password entered
     * by user
     * @param view View
     */
    public void ClearText(View view) {
        // Each clear icon empties only its own field. Any other view id falls through to default
        // and nothing is cleared.
        switch (view.getId()) {
            case R.id.email_clear_icon:
                email_text.setText("");
                break;
            case R.id.first_name_clear_icon:
                first_name_text.setText("");
                break;
            case R.id.password_clear_icon:
                password_text.setText("");
                break;
            case R.id.con_password_clear_icon:
                confirm_password_text.setText("");
                break;
            default:
                break;
        }

    }

    /**
     * on accepting and declining T&C
     *
     * @param view View
     */
    public void HandleTC(View view) {
        // Agree ticks mAgreeCheck, so SignUp's final check passes; decline unticks it. Both then
        // return to the form.
        switch (view.getId()) {
            case R.id.agree_btn:
                mAgreeCheck.setChecked(true);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                break;
            case R.id.deciline_btn:
                mAgreeCheck.setChecked(false);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * for navigating from signUp activity to signIn activity
     *
     * @param vw View
     */
    public void SignIn(View vw) {
        // Closes this screen, which returns to whatever activity is below it in the back stack.
        finish();


    }
    /**
     * Handling response message received from underlying layers
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // Dispatches engine results by msg.what, using arg1 as the result code and obj as the
        // payload.
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.REGISTRATION:
                logDebug("Inside handleMessage() : REGISTRATION");
                // Code -10000 carries displayable text in msg.obj. Both progress indicators are
                // closed before the text is shown as an alert.
                if(msg.arg1 == -10000){
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(getString(R.string.APPNAME),msg.obj.toString());
                    return;
                }
                // When checkResponse rejects arg1, this branch only logs and returns, so any
                // handling of that case is left to checkResponse.
                if (!checkResponse(20, 20, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");
                    return;
                }
                AduroLoginResp mAResp = (AduroLoginResp) msg.obj;
                // A null response or retVal dismisses the dialog and stops without showing
                // anything to the user.
                if(mAResp == null || mAResp.getRetVal() == null) {
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();
                    return;
                }
                progDialogDismiss();

                // The server's message is shown as an alert. handleCustomAlert below only
                // dismisses it.
                String RetMsg = mAResp.getRetVal().getMsg();
                createCustomAlert(getString(R.string.APPNAME),RetMsg);
                break;

            case EventType.GENRATE_OTP_REQ:
                // OTP generation result
                mCaptchaInput.setText("");
                  // Code -10035 means msg.obj is a JSONObject. Its "msg" text is shown, and an
                  // empty or missing value, or any exception, falls back to the general error.
                  if (msg.arg1 == -10035){
                      progDialogDismiss();
                      JSONObject jsonObject = (JSONObject) msg.obj;
                      try {
                          String errMsg = jsonObject.getString("msg");
                              if (errMsg!=null && errMsg.length()>0){
                                  showToastMsg(errMsg);
                              }else {
                                  showToastMsg(getString(R.string.GENRAL_ERROR));
                              }
                      }catch (Exception e){
                          showToastMsg(getString(R.string.GENRAL_ERROR));
                      }
                      return;
                  }
                  if (!checkResponse(0, 0, msg.arg1)) {
                      logError("Inside handleMessage() : LOGIN_REQ");
                      return;
                  }
                  JSONObject jsonOtp = (JSONObject) msg.obj;
                  try {
                      // "expires_on" is stored under "ExpireDuration" before the state change. If
                      // the key is missing, a JSONException is thrown: the user gets a toast, the
                      // state stays the same, and the dialog is not dismissed on that path.
                      IntentHelper.addObjectForKey("ExpireDuration", jsonOtp.getString("expires_on"));
                      progDialogDismiss();
                      mStateMachine.nextState(this, 43, false, UITypes.REGISTRATION_ACTIVITY);

                  } catch (Exception e) {
                      showToastMsg(getString(R.string.GENRAL_ERROR));
                  }
                break;
            // Event 37 only closes the progress dialog.
            case 37:
                progDialogDismiss();
                break;
            case EventType.LOGIN_REQ:
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0, 0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                progDialogDismiss();
                break;
            case EventType.LOGIN_RESP:
                // After the check passes, a non-empty profile picture name starts a background
                // download. Without waiting for it, sync is started and the state machine moves
                // on.
                if (!checkResponse(1, 1, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    return;
                }
                progDialogDismiss();

                AduroLoginResp mAResp1 = (AduroLoginResp) msg.obj;

                progDialogDismiss();
                if(mAResp1.getRetVal().getProfile_pic() != null && !mAResp1.getRetVal().getProfile_pic().equals("")) {

                    new DownloadImageTask().execute(AppConfig.SERVER_URL + "emp/view/profile_pic/" + mAResp1.getRetVal().getProfile_pic());
                }
                mAppEngine.addEvFrSyncStart();
                mStateMachine.nextState(this, 32, true, UITypes.LOGIN_ACTIVITY);
                break;
            default:
                break;
        }



    }
    /**
     * Handle activity specific functionality in case alert dialog is shown
     * to user
     * @param dialog AlertDialog
     */
    @Override
    protected void handleCustomAlert( AlertDialog dialog ) {
        // Guards against a null dialog. The only action taken is dismissal.
        if ( dialog != null ) {
            dialog.dismiss();
        }
    }

    /**
     *  Builds the request for fetching a captcha from the server
     * @return
     */
    private GetCaptchaReq getCaptchaReq(){
        // The captcha request carries an empty token, the getCaptcha decree, and the app version,
        // device id and platform constants.
        GetCaptchaReq req = new GetCaptchaReq();
        req.setToken("");
        req.setDecree(Audro.AudroDecree.getCaptcha.name());
        req.setAppVersion(ReleaseConstant.APP_VERSION);
        req.setDeviceId(ReleaseConstant.DEVICE_ID);
        req.setPlatform(ReleaseConstant.PLATFORM);
        return req;
    }

    /**
     * Builds the validation request around the user's captcha text plus the same version, device
     * and platform fields as getCaptchaReq.
     */
    private ValidateCaptchaReq validateCaptchaReq(){
        ValidateCaptchaReq req = new ValidateCaptchaReq();
        ValidateCaptchaParam param = new ValidateCaptchaParam();
        // Sends the raw field text, untrimmed, although SignUp checked the trimmed text for
        // emptiness.
        param.setUser_captcha(mCaptchaInput.getText().toString());
        req.setDecree(Audro.AudroDecree.validateCaptcha.name());
        req.setParam(param);
        req.setAppVersion(ReleaseConstant.APP_VERSION);
        req.setDeviceId(ReleaseConstant.DEVICE_ID);
        req.setPlatform(ReleaseConstant.PLATFORM);
        return  req;
    }

    /**
     * Posts the typed captcha. On success it uses the server's retVal either to show a captcha
     * error or to queue the OTP request and stash the sign-up values for the next screen.
     */
    private class validateCaptchaTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            // A missing logger instance returns null, which onPostExecute treats as a general
            // failure.
            if (LLogger.getInstance()==null){
                return null;
            }
            Network network = AppEngine.mNetwork;
            if(network == null || !network.isNetworkAvailable()){
                // The "no network" sentinel lets onPostExecute tell offline apart from other
                // failures, which all return null.
                return "no network";
            }
            ObjectMapper objectMapper = new ObjectMapper();
            EngineResponse resp = new EngineResponse();
            ValidateCaptchaReq mValidateCaptchaReq = validateCaptchaReq();
            try {
                NetworkResponse netResp = network.sendServerReq("service-mobile.php",objectMapper.writeValueAsString(mValidateCaptchaReq));
                resp.respCode = netResp.netRespCode;
                resp.resStr = netResp.respStr;
                if (resp.resStr == null) {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return null;
                }
                // Only a retCode of "SUCCESS", in any case, returns retVal's JSON text. Any other
                // code, a parse error or an I/O exception returns null.
                JSONObject jsonObject = new JSONObject(resp.resStr);
                String retCode = jsonObject.getString("retCode");
                if(retCode!=null && retCode.equalsIgnoreCase("SUCCESS")){
                    return jsonObject.getJSONObject("retVal").toString();
                }else {
                    return null;
                }
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // Both failure paths show a toast and finish the activity, so the user leaves the
            // sign-up screen.
            if (resp==null){
                showToastMsg(getString(R.string.somthing_went_wrong));
                finish();
                progDialogDismiss();
            }else if (resp.equalsIgnoreCase("no network")){
                showToastMsg(getString(R.string.no_connection));
                finish();
                progDialogDismiss();
            }else {
                try {
                    // Parses the returned text as JSON and reads "retCode" and "retVal" from it,
                    // then shows retVal's "captach" value in the captcha label. A missing key
                    // throws JSONException, and that path only dismisses the dialog.
                    JSONObject jsonObject = new JSONObject(resp);
                    String retCode = jsonObject.getString("retCode");
                    JSONObject retVal =  jsonObject.getJSONObject("retVal");
                    mCaptchaText.setText(retVal.getString("captach"));
                    // A "failure" code empties the input and shows the captcha error under it. The
                    // form stays open.
                    if(retCode.equalsIgnoreCase("failure")){
                        progDialogDismiss();
                        mCaptchaInput.setText("");
                        mCaptchaError.setText(getString(R.string.captch_code));
                        mCaptchaError.setVisibility(View.VISIBLE);
                    }else {
                        String fname = first_name_text.getText().toString().trim();
                        String email = email_text.getText().toString().trim();
                        String password = password_text.getText().toString();
                        // commit() writes "signinState" synchronously, before the OTP request is
                        // queued.
                        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("signinState", "signin");
                        editor.commit();
                        GenrateOTPReq genrateOTPReq = new GenrateOTPReq();
                        GenrateOTPParam genrateOTPParam = new GenrateOTPParam();
                        genrateOTPParam.setUser_phone("");
                        genrateOTPParam.setUser_action("registration");
                        String type;
                        // The email is left out of the OTP request only when mCountry equals "in";
                        // otherwise the entered email is sent.
                        if(mCountry!= null && mCountry.equalsIgnoreCase("in")) {
                            genrateOTPParam.setUser_email("");
                        }else {
                            genrateOTPParam.setUser_email(email);
                        }

                        genrateOTPReq.setAppVersion(ReleaseConstant.APP_VERSION);
                        genrateOTPReq.setPlatform(ReleaseConstant.PLATFORM);
                        // The device id here is the platform ANDROID_ID, while the captcha
                        // requests use ReleaseConstant.DEVICE_ID.
                        genrateOTPReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                        genrateOTPReq.setDecree(Audro.AudroDecree.generateOTP.name());
                        genrateOTPReq.setParam(genrateOTPParam);
                        // Queues the OTP request with the engine. Its result returns through
                        // handleMessage as GENRATE_OTP_REQ.
                        mAppEngine.addEvFrGenrateOTP(genrateOTPReq);
                        // These IntentHelper entries are what the next screen receives alongside
                        // "ExpireDuration".
                        IntentHelper.addObjectForKey("email", email);
                        IntentHelper.addObjectForKey("mobile", "");

                        // "type" follows the same country test as the email choice above: "mobile"
                        // for "in", "email" otherwise.
                        if(mCountry!= null && mCountry.equalsIgnoreCase("in")) {
                            type="mobile";
                            IntentHelper.addObjectForKey("type", type);
                        }else {
                            type = "email";
                            IntentHelper.addObjectForKey("type", type);
                        }
                        IntentHelper.addObjectForKey("password", password);
                        IntentHelper.addObjectForKey("name", fname);
                        IntentHelper.addObjectForKey("OTPtype", "signUp");
                        IntentHelper.addObjectForKey("country", mCountry);

                    }
                } catch (JSONException e) {
                    progDialogDismiss();
                }
            }
        }
    }

    /**
     * Responsible to get CountryCode
     * @return
     */
    public String getCountryCode() {
        // Reads the country of the current mobile network. A null value is returned unchanged, and
        // any other value is uppercased.
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        if (countryCode != null) {
            countryCode = countryCode.toUpperCase();
        }
        return countryCode;
    }

    /**
     * Fetches the captcha shown on the form. On success it puts the text in mCaptchaText; on
     * failure it closes the screen.
     */
    private class getCaptchaTask extends AsyncTask<Void,Void,String>{
        @Override
        protected String doInBackground(Void... voids) {
            // A missing logger instance returns null here too, which closes the screen in
            // onPostExecute.
            if (LLogger.getInstance()==null){
                return null;
            }
            Network network = AppEngine.mNetwork;
            if(network == null || !network.isNetworkAvailable()){
                return "no network";
            }else {
                // doInBackground runs off the UI thread, so the progress dialog is created and
                // shown through runOnUiThread. onPostExecute cancels it.
                runOnUiThread(()->{
                    createProgressDialog(mContext,getString(R.string.PLEASE_WAIT));
                    mProgressDialog.show();
                });
            }
            ObjectMapper objectMapper = new ObjectMapper();
            EngineResponse resp = new EngineResponse();
            GetCaptchaReq mGetCaptchaReq = getCaptchaReq();
            try {
                NetworkResponse netResp = network.sendServerReq("service-mobile.php",objectMapper.writeValueAsString(mGetCaptchaReq));
                resp.respCode = netResp.netRespCode;
                resp.resStr = netResp.respStr;
                if (resp.resStr == null) {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return null;
                }
                JSONObject jsonObject = new JSONObject(resp.resStr);
                String retCode = jsonObject.getString("retCode");
                if(retCode!=null && retCode.equalsIgnoreCase("SUCCESS")){
                    // Returns retVal's "captcha" string, which onPostExecute writes into the
                    // label.
                    JSONObject retVal =  jsonObject.getJSONObject("retVal"); if(retVal!=null){
                        return retVal.getString("captcha");
                    }else {return null;}
                }else {
                    return null;
                }
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(String resp) {
            super.onPostExecute(resp);
            // The dialog opened from doInBackground is cancelled before the result is inspected.
            mProgressDialog.cancel();
            // As in validateCaptchaTask, null and "no network" show a toast and finish the
            // activity.
            if (resp==null){
                showToastMsg("Something went wrong. Please try again in sometime.");
                finish();
                progDialogDismiss();
            }else if (resp.equalsIgnoreCase("no network")){
                showToastMsg("Please check your network connection or try again later.");
                finish();
                progDialogDismiss();
            }else {
                mCaptchaText.setText(resp);
            }
        }
    }
    /**
     * Function for Button of showing password
     * @param view
     */
    public void ShowPassword(View view) {
        // Each icon toggles only its own field. The flag flips in both branches, so taps alternate
        // between masked and clear text.
        switch (view.getId()){
            case R.id.show_pass:
                if (isPassShow){
                    // PasswordTransformationMethod masks the text; HideReturnsTransformationMethod
                    // in the other branch shows it in clear.
                    password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView)findViewById(R.id.show_pass)).setImageResource(R.drawable.vector_smart_object);
                    isPassShow = !isPassShow;
                }else {
                    password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((ImageView)findViewById(R.id.show_pass)).setImageResource(R.drawable.pass_visible);
                    isPassShow = !isPassShow;
                }
                break;
            case R.id.conf_show_pass:
                if (isConfPassShow){
                    confirm_password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ((ImageView)findViewById(R.id.conf_show_pass)).setImageResource(R.drawable.vector_smart_object);
                    isConfPassShow = !isConfPassShow;
                }else {
                    confirm_password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ((ImageView)findViewById(R.id.conf_show_pass)).setImageResource(R.drawable.pass_visible);
                    isConfPassShow = !isConfPassShow;
                }
                break;
        }

    }

    public void openSignUpView(View view) {
        // Opens Activity_B2CLogin and finishes this screen, so back does not return to the form.
        Intent intent = new Intent(mContext, Activity_B2CLogin.class);
        startActivity(intent);
        finish();
    }

    /**
     * Downloads the picture and writes it to AppConfig.USER_PIC as JPEG at quality 90. The old
     * file is deleted only once a new picture was decoded, so a failed download keeps it.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // A failed open or decode is logged and leaves mIcon11 null.
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            try {
                File file = new File(AppConfig.USER_PIC);
                if (file.exists() && mIcon11 != null)
                    file.delete();
                Matrix matrix = new Matrix();
                // A rotation of 0 gives an identity matrix, so createBitmap keeps the same
                // orientation and size.
                matrix.postRotate(0);
                // When the download failed, mIcon11 is null here. The call throws, the empty catch
                // swallows it, and null is returned.
                mIcon11 = Bitmap.createBitmap(mIcon11, 0, 0, mIcon11.getWidth(), mIcon11.getHeight(), matrix, true);
                FileOutputStream out = new FileOutputStream(file);
                // Compresses as JPEG at quality 90 into AppConfig.USER_PIC.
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
