/*
 * Lets the signed-in user view and edit their profile and profile picture. onCreate sets up the
 * drawer and the saved picture, then calls loadSpinnerData, which fetches the demographics feed
 * with Volley, fills seven spinners from its arrays and only then calls getUSerDetail.
 * getUSerDetail fills the form from the cached "profile_data" response when offline, or otherwise
 * hands a profile request to the app engine, whose reply arrives in handleMessage. The
 * GET_PROFILE_REQ branch of handleMessage needs those arrays already loaded, because it looks up
 * spinner positions in them; saveProfile reads back the labels and tags the spinner listeners
 * wrote. Picture changes go through showCaptureDialog, the gallery or camera, onActivityResult and
 * then setProfileImage, which redraws the saved file.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adapter.MyProfile_Adapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.SaveProfileParam;
import com.selrivia.practiceapp.adurobeans.SaveProfileReq;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Personal_Information extends BaseUI {

    /**
     * Static, so these two flags are shared by every instance of this screen rather than held per
     * activity.
     */
    public static boolean isMobileVerfied = false, isEmailVerfied = false;
    /**
     * Holds the profile's "address_id" once a profile response or the cached copy has been read;
     * saveProfile sends it back as the address id, so it stays null if no profile was ever loaded.
     */
    private String mActionId = null;
    private CheckBox mOfferCB, mNewsCB, mInstructionCB;
    private EditText mNameTv, mEmailTv, mPhoneTv;
    private ConstraintLayout mParentLayout;
    private ScrollView parent_ll = null;
    /**
     * Each array comes from the demographics feed and holds objects with "id" and "value" keys;
     * because each spinner's adapter is built from the same array, spinner position i is array
     * index i. All stay null until loadSpinnerData succeeds.
     */
    private JSONArray mGenderArray, mAgeArray, mEduArray, mEmploymentarray;
    private JSONArray mPurposeArray, mCountryArray, mMotherToungeArray;
    private Spinner mGenderSpinner, mAgeSpinner, mEduSpinner, mEmploymentSpinner;
    private Spinner mPuposeSpinner, mCountrySpinner, mMotherToungeSpinner;
    private ImageView image_btn = null;
    /**
     * Request code for the gallery pick; the camera capture uses the literal 999 instead.
     */
    private final static int REQUEST_CODE_PICTURE = 1;
    /**
     * Set to true when the gallery option is chosen; mCListener uses it to choose between
     * reopening the gallery and the camera.
     */
    private boolean isGallaryImage = false;
    private ImageView iv_full_image = null;
    /**
     * True while a gallery or camera picker has been launched from the capture dialog;
     * cancelProfile uses it to decide between restoring the form and closing the screen, and
     * onActivityResult clears it on every result.
     */
    private boolean IS_IMAGE_CAPTURE = false;
    /**
     * The onActivityResult parameter of the same name shadows this field inside that method, so
     * only mCListener reads this one.
     */
    private Intent returnIntent = null;
    private AppUtility mAppUtility = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__personal__information);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        SyncManger.getInstance(this);

        // Puts the app version into the drawer menu; any failure, such as a missing menu item or
        // package lookup, is only printed and the screen carries on.
        try {
            Menu menu = navigationView.getMenu();
            String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            menu.findItem(R.id.version).setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // The header's close icon closes the drawer from the END side, the side it opens from.
        ImageView navClose = navigationView.getHeaderView(0).findViewById(R.id.close_menu);
        navClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.END);
            }
        });

        mOfferCB = findViewById(R.id.offer_cb);
        mNewsCB = findViewById(R.id.news_cb);
        mInstructionCB = findViewById(R.id.instruction_cb);
        mNameTv = findViewById(R.id.full_name);
        mEmailTv = findViewById(R.id.email_text);
        mPhoneTv = findViewById(R.id.mobile_text);

        mParentLayout = findViewById(R.id.parent_layout);
        image_btn = findViewById(R.id.user_image);
        parent_ll = findViewById(R.id.account_layout);

        // Must be created before setUserPic on the next lines, which crops and rounds the picture
        // through it.
        mAppUtility = new AppUtility(mContext, mElogger);
        // Shows the previously saved picture at AppConfig.USER_PIC; when the file does not exist
        // the default image from the layout stays.
        File photo_file = new File(AppConfig.USER_PIC);
        setUserPic(photo_file);

        // The spinner fields are assigned after this call, but that is safe: Volley delivers the
        // response on the main thread, so the callback that uses them cannot run before onCreate
        // returns.
        loadSpinnerData();
        mGenderSpinner = findViewById(R.id.gender_spinner);
        mAgeSpinner = findViewById(R.id.age_spinner);
        mEduSpinner = findViewById(R.id.edu_spinner);
        mEmploymentSpinner = findViewById(R.id.employment_spinner);
        mPuposeSpinner = findViewById(R.id.purpose_spinner);
        mCountrySpinner = findViewById(R.id.country_spinner);
        mMotherToungeSpinner = findViewById(R.id.mother_tounge_spinner);

        // Each spinner listener copies the chosen entry's "value" into a label and its "id" into
        // that label's tag, which saveProfile later reads. For example, an entry
        // {"id":"2","value":"Female"} at position 1 sets the gender label text to Female and its
        // tag to "2". Any failure, such as a null array before the feed loads, is swallowed and
        // the label stays unchanged.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mGenderArray.getJSONObject(mGenderSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.gender_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for age range; the age label's tag becomes the age_range id sent by
        // saveProfile.
        mAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mAgeArray.getJSONObject(mAgeSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.age_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for education; the tag becomes the education id that is saved.
        mEduSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mEduArray.getJSONObject(mEduSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.edu_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for employment status; the tag becomes the employment id that is saved.
        mEmploymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mEmploymentarray.getJSONObject(mEmploymentSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.employment_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for joining purpose; the tag becomes the joining_purpose id that is saved.
        mPuposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mPurposeArray.getJSONObject(mPuposeSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.purpose_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for country, but saveProfile sends this label's text (the country name)
        // rather than its tag, and the profile loader also matches countries by name.
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mCountryArray.getJSONObject(mCountrySpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.country_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Same pattern for mother tongue; the tag becomes the mother_tongue id that is saved.
        mMotherToungeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    JSONObject obj = mMotherToungeArray.getJSONObject(mMotherToungeSpinner.getSelectedItemPosition());
                    TextView tv = findViewById(R.id.mother_tounge_text);
                    tv.setText(obj.getString("value"));
                    tv.setTag(obj.getString("id"));
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Bound from the layout. While a picture capture is flagged, the form is shown again and the
     * picture panel hidden instead of leaving the screen; otherwise the activity finishes.
     */
    public void cancelProfile(View v) {
        if (IS_IMAGE_CAPTURE) {
            IS_IMAGE_CAPTURE = false;
            parent_ll.setVisibility(View.VISIBLE);
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Loads the profile into the form, either from the cached response when there is no network or
     * by queuing a request whose reply is handled under GET_PROFILE_REQ. It is called only from
     * the feed callback in loadSpinnerData, after the spinner arrays are set.
     */
    private void getUSerDetail() {
        Network network = AppEngine.mNetwork;
        if (network == null || !network.isNetworkAvailable()) {
            // Offline: fall back to the last cached profile response
            progDialogDismiss();
            // The cache is the whole last profile response, written by the GET_PROFILE_REQ branch
            // of handleMessage; with nothing cached there is nothing to show, so the screen
            // closes.
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String response = pref.getString("profile_data", null);
            if (response == null) {
                showToastMsg("Please check your network connection or try again later.");
                Activity_Personal_Information.this.finish();
            } else {
                try {
                    // Reads the first user row; on an empty table get(0) throws and lands in the
                    // catch below, which closes the screen the same way a bad cached response
                    // does.
                    ArrayList<BaseBean> dataList = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);
                    UserInfoBean appUser = (UserInfoBean) dataList.get(0);
                    JSONObject jobj = new JSONObject(response);
                    // Offline, only name, email, phone, address id and the verified locks are
                    // restored; checkboxes and spinners keep their defaults.
                    mNameTv.setText(jobj.getString("first_name"));
                    mEmailTv.setText(jobj.getString("email_id"));
                    mPhoneTv.setText(jobj.getString("phone"));
                    mActionId = jobj.getString("address_id");
                    // A verified phone or email, marked by the string "1", is locked against
                    // editing.
                    if (jobj.getString("is_phone_verified").equalsIgnoreCase("1")) {
                        mPhoneTv.setEnabled(false);
                    }
                    if (jobj.getString("is_email_verified").equalsIgnoreCase("1")) {
                        mEmailTv.setEnabled(false);
                    }
                } catch (Exception e) {
                    showToastMsg("Please check your network connection or try again later.");
                    Activity_Personal_Information.this.finish();
                }
            }

            return;
        }
        // The progress dialog opened here is dismissed by handleMessage when the reply arrives.
        progDialogShow(getString(R.string.PLEASE_WAIT));
        GetProfileReq mGetProfileReq = new GetProfileReq();
        mGetProfileReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mGetProfileReq.setPlatform(ReleaseConstant.PLATFORM);
        // The request is identified by the Android ID, and the token comes from the same
        // preferences file, defaulting to an empty string when none is stored.
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        mGetProfileReq.setDeviceId(deviceId);
        mGetProfileReq.setToken(mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("token", ""));

        mGetProfileReq.setDecree(Audro.AudroDecree.getuserdetails.name());
        mGetProfileReq.setParam(null);
        // Sends the getuserdetails decree with no parameters; the reply returns through
        // handleMessage as GET_PROFILE_REQ.
        mAppEngine.addEvFrGetProfile(mGetProfileReq);
    }

    /**
     * Dispatches on msg.what; arg1 carries the result code and obj the response JSON. In each
     * branch an arg1 of -10035 is treated as an error: the response's "msg" text is shown when
     * present, or the generic error otherwise.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case EventType.GENRATE_OTP_REQ:
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject resultObj = (JSONObject) msg.obj;
                    try {
                        String errorMsg = resultObj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                // When checkResponse rejects the result code, only an error is logged and the
                // handler returns.
                if (!checkResponse(0, 0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                try {
                    JSONObject jobj = (JSONObject) msg.obj;
                    // The expiry and the OTP type "profile" are stored in IntentHelper before the
                    // state change so they are in place when the transition runs.
                    IntentHelper.addObjectForKey("ExpireDuration", jobj.getString("expires_on"));
                    IntentHelper.addObjectForKey("OTPtype", "profile");
                    progDialogDismiss();
                    mStateMachine.nextState(Activity_Personal_Information.this, 43, false, UITypes.ACCOUNT_ACTIVITY);
                } catch (Exception e) {
                    showToastMsg(getString(R.string.GENRAL_ERROR));
                }
                break;
            // Profile save result; only arg1 100 is acted on once checkResponse accepts the code.
            case EventType.SAVE_PROILE_REQ:
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject resultObj = (JSONObject) msg.obj;
                    try {
                        String errorMsg = resultObj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    return;
                }
                if (!checkResponse(59, 59, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    return;
                }
                if (msg.arg1 == 100) {
                    progDialogDismiss();
                    // Writes the edited name into the first stored user row so that the local
                    // table matches the name just saved; dataList1 wraps that single row for
                    // updateRow.
                    ArrayList<BaseBean> dataList = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);
                    ArrayList<BaseBean> dataList1 = new ArrayList<BaseBean>();
                    UserInfoBean appUser = (UserInfoBean) dataList.get(0);
                    appUser.setUserName(mNameTv.getText().toString());
                    dataList1.add(appUser);
                    mAppEngine.updateRow(DeviceTableType.UserInfoTable, dataList1, null, null);
                    // The server's "msg" is preferred; the fixed success text is used when it is
                    // empty or missing, and the screen closes in every case.
                    JSONObject resultObj = (JSONObject) msg.obj;
                    try {
                        String errorMsg = resultObj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg("Profile updates successfully.");
                        }
                    } catch (Exception e1) {
                        showToastMsg("Profile updates successfully.");
                    }
                    Activity_Personal_Information.this.finish();
                }
                break;
            // Profile load result; an error here closes the screen, since the form has nothing to
            // show.
            case EventType.GET_PROFILE_REQ:
                if (msg.arg1 == -10035) {
                    progDialogDismiss();
                    JSONObject resultObj = (JSONObject) msg.obj;
                    try {
                        String errorMsg = resultObj.getString("msg");
                        if (errorMsg != null && errorMsg.length() > 0) {
                            showToastMsg(errorMsg);
                        } else {
                            showToastMsg(getString(R.string.GENRAL_ERROR));
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                    }
                    Activity_Personal_Information.this.finish();
                    return;
                }
                // The raw response is cached under "profile_data" before any parsing, so the
                // offline path in getUSerDetail can reuse it even if parsing below fails.
                if (msg.arg1 == 100) {
                    progDialogDismiss();
                    JSONObject jobj = (JSONObject) msg.obj;
                    SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("profile_data", msg.obj.toString());
                    editor.apply();
                    try {
                        mNameTv.setText(jobj.getString("first_name"));
                        mEmailTv.setText(jobj.getString("email_id"));
                        mPhoneTv.setText(jobj.getString("phone"));
                        mActionId = jobj.getString("address_id");
                        // Each checkbox is parsed in its own try block so that a missing or
                        // non-integer key leaves only that box untouched; 1 checks it and any
                        // other integer clears it.
                        try {
                            if (jobj.has("exculsive_offers") && jobj.get("exculsive_offers") != null) {
                                if (jobj.getInt("exculsive_offers") == 1) {
                                    mOfferCB.setChecked(true);
                                } else {
                                    mOfferCB.setChecked(false);
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (jobj.has("instructions_tips")) {
                                if (jobj.getInt("instructions_tips") == 1) {
                                    mInstructionCB.setChecked(true);
                                } else {
                                    mInstructionCB.setChecked(false);
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (jobj.has("news_discount")) {
                                if (jobj.getInt("news_discount") == 1) {
                                    mNewsCB.setChecked(true);
                                } else {
                                    mNewsCB.setChecked(false);
                                }
                            }
                        } catch (Exception e) {
                        }


                        // Missing or non-integer ids fall back to 0, which then selects only an
                        // entry whose id is "0"; if there is none, the spinner keeps its current
                        // position.
                        int gender = 0;
                        try {
                            gender = jobj.getInt("gender");
                        } catch (Exception e) {
                            gender = 0;
                        }

                        int ageRange = 0;
                        try {
                            ageRange = jobj.getInt("age_range");
                        } catch (Exception e) {
                            ageRange = 0;
                        }

                        int edu = 0;
                        try {
                            edu = jobj.getInt("education");
                        } catch (Exception e) {
                            edu = 0;
                        }

                        int emplyment = 0;
                        try {
                            emplyment = jobj.getInt("employment");
                        } catch (Exception e) {
                            emplyment = 0;
                        }

                        int purpose = 0;
                        try {
                            purpose = jobj.getInt("joining_purpose");
                        } catch (Exception e) {
                            purpose = 0;
                        }

                        int motherTounge = 0;
                        try {
                            motherTounge = jobj.getInt("mother_tongue");
                        } catch (Exception e) {
                            motherTounge = 0;
                        }

                        // The country arrives as a name, not an id, and stays an empty string if
                        // it is absent.
                        String country = "";
                        try {
                            country = jobj.getString("country");
                        } catch (Exception e) {

                        }


                        // The numeric id is compared as a string, for example gender 2 against
                        // "2". setSelection fires the spinner listener, which fills the label and
                        // tag saveProfile reads. runOnUiThread runs the call at once on the main
                        // thread and posts it otherwise; if several entries match, the last
                        // selection wins.
                        for (int i = 0; i < mGenderArray.length(); i++) {
                            if (mGenderArray.getJSONObject(i).getString("id").equalsIgnoreCase(gender + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGenderSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        // Same id match for mother tongue.
                        for (int i = 0; i < mMotherToungeArray.length(); i++) {
                            if (mMotherToungeArray.getJSONObject(i).getString("id").equalsIgnoreCase(motherTounge + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMotherToungeSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        // Countries are matched by trimmed, case-insensitive name, so " India" in
                        // the feed matches "india" from the profile.
                        for (int i = 0; i < mCountryArray.length(); i++) {
                            if (mCountryArray.getJSONObject(i).getString("value").trim().equalsIgnoreCase(country.trim())) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCountrySpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }


                        // Same id match for age range.
                        for (int i = 0; i < mAgeArray.length(); i++) {
                            if (mAgeArray.getJSONObject(i).getString("id").equalsIgnoreCase(ageRange + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAgeSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        // Same id match for education.
                        for (int i = 0; i < mEduArray.length(); i++) {
                            if (mEduArray.getJSONObject(i).getString("id").equalsIgnoreCase(edu + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEduSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        // Same id match for employment status.
                        for (int i = 0; i < mEmploymentarray.length(); i++) {
                            if (mEmploymentarray.getJSONObject(i).getString("id").equalsIgnoreCase(emplyment + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEmploymentSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }

                        // Same id match for joining purpose.
                        for (int i = 0; i < mPurposeArray.length(); i++) {
                            if (mPurposeArray.getJSONObject(i).getString("id").equalsIgnoreCase(purpose + "")) {
                                final int finalI = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPuposeSpinner.setSelection(finalI);
                                    }
                                });

                            }
                        }


                        // A missing verification flag, a missing required key such as
                        // "first_name", or a null spinner array all end in the catch below, which
                        // shows the generic error and closes the screen.
                        if (jobj.getString("is_phone_verified").equalsIgnoreCase("1")) {
                            mPhoneTv.setEnabled(false);
                        }
                        if (jobj.getString("is_email_verified").equalsIgnoreCase("1")) {
                            mEmailTv.setEnabled(false);
                        }
                    } catch (Exception e) {
                        showToastMsg(getString(R.string.GENRAL_ERROR));
                        Activity_Personal_Information.this.finish();
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * The cast requires the clicked view's tag to be an Integer; a tag of another type or a null
     * tag throws when the view is clicked.
     */
    public void GenrateVerificationOTP(View v) {
        // No verification request is sent from this screen
        if (((int) v.getTag()) == 0) {
            v.getId();
        }
    }

    /**
     * Only dismisses the given dialog; a null dialog is ignored.
     */
    @Override
    protected void handleCustomAlert(AlertDialog alertDialog) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * Validates in order and stops at the first failure with a single toast, sending nothing: the
     * name must be non-blank, and phone and email are checked only when they are non-empty. For
     * example, a blank name shows the name message even if the email is also invalid.
     */
    public void saveProfile(View v) {
        if (mNameTv.getText().toString().trim().length() < 1) {
            showToastMsg(getString(R.string.RP_FNAME_MSG));
        } else if (mPhoneTv.getText() != null && mPhoneTv.getText().toString().length() > 0 && !AppUtility.isValidMobile(mPhoneTv.getText().toString().trim())) {
            showToastMsg("Please enter valid mobile no.");
        } else if ((mEmailTv.getText().toString().trim().length() > 0) && (!AppUtility.isValidEmail(mEmailTv.getText().toString().trim()))) {
            showToastMsg(getString(R.string.RP_VALIDEMAIL_MSG));
        } else {
            progDialogShow(getString(R.string.PLEASE_WAIT));
            SaveProfileReq req = new SaveProfileReq();
            SaveProfileParam saveProfileParam = new SaveProfileParam();
            // Checkboxes go out as 1 or 0, the same encoding the GET_PROFILE_REQ branch reads
            // back.
            saveProfileParam.setExculsive_offers(mOfferCB.isChecked() ? 1 : 0);
            saveProfileParam.setInstructions_tips(mInstructionCB.isChecked() ? 1 : 0);
            saveProfileParam.setNews_discount(mNewsCB.isChecked() ? 1 : 0);

            // The trimmed phone is sent under both the user_phone and phone fields.
            saveProfileParam.setUser_phone(mPhoneTv.getText().toString().trim());
            saveProfileParam.setEmail_id(mEmailTv.getText().toString().trim());
            saveProfileParam.setFirst_name(mNameTv.getText().toString().trim());
            // Fields this screen does not edit are sent as empty strings.
            saveProfileParam.setLast_name("");
            saveProfileParam.setPhone(mPhoneTv.getText().toString().trim());

            // These tags are set only by the spinner listeners; a spinner that never reported a
            // selection (the demographic data did not load) sends an empty value.
            saveProfileParam.setAge_range(Objects.toString(findViewById(R.id.age_text).getTag(), ""));
            saveProfileParam.setCity("");
            // Country is sent as the label's text, the name, which is also how the profile loader
            // matches it.
            saveProfileParam.setCountry(((TextView) findViewById(R.id.country_text)).getText().toString());
            saveProfileParam.setCountry_code("");
            saveProfileParam.setEducation(Objects.toString(findViewById(R.id.edu_text).getTag(), ""));
            saveProfileParam.setEmployment(Objects.toString(findViewById(R.id.employment_text).getTag(), ""));
            saveProfileParam.setGender(Objects.toString(findViewById(R.id.gender_text).getTag(), ""));
            saveProfileParam.setJoining_purpose(Objects.toString(findViewById(R.id.purpose_text).getTag(), ""));
            saveProfileParam.setMarital_status("");
            saveProfileParam.setMother_tongue(Objects.toString(findViewById(R.id.mother_tounge_text).getTag(), ""));
            // Null if no profile was loaded before saving.
            saveProfileParam.setAddress_id(mActionId);
            req.setAppVersion(ReleaseConstant.APP_VERSION);
            req.setPlatform(ReleaseConstant.PLATFORM);
            String deviceId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // The token comes from the same preferences file getUSerDetail uses, defaulting to an
            // empty string.
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            String token = pref.getString("token", "");
            req.setDeviceId(deviceId);
            String tocken = pref.getString("token", "");
            req.setToken(token);
            req.setDecree(Audro.AudroDecree.setuserdetails.name());
            req.setParam(saveProfileParam);
            // The reply returns through handleMessage as SAVE_PROILE_REQ, which closes the screen
            // on success.
            mAppEngine.addEvFrSaveProfile(req);
        }
    }

    /**
     * Opens any app that can pick an image; the result comes back to onActivityResult under
     * REQUEST_CODE_PICTURE.
     */
    private void chooseFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_PICTURE);
    }

    /**
     * The returnIntent parameter shadows the field of the same name. Clearing IS_IMAGE_CAPTURE on
     * every result means a later cancelProfile closes the screen instead of restoring the form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        IS_IMAGE_CAPTURE = false;
        switch (requestCode) {

            case REQUEST_CODE_PICTURE:
                // A cancelled pick or an empty result leaves the current picture as it is.
                if (resultCode == RESULT_OK) {
                    if (returnIntent == null) {
                        break;
                    }
                    try {
                        String mOrientationColumnName = MediaStore.Images.ImageColumns.ORIENTATION;
                        Cursor myCursor = getContentResolver().query(returnIntent.getData(),
                                new String[]{mOrientationColumnName}, null, null, null);
                        if (myCursor != null && myCursor.moveToFirst()) {
                            int orientation = myCursor.getInt(myCursor.getColumnIndex(mOrientationColumnName));
                        }
                        if (myCursor != null) myCursor.close();
                        // The full image is loaded from the returned Uri, saved through
                        // mAppUtility, and then reread from AppConfig.USER_PIC by setProfileImage;
                        // any failure along the way is swallowed and the old picture stays.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), returnIntent.getData());
                        mAppUtility.saveCameraImage(bitmap);
                        setProfileImage();
                    } catch (Exception e) {

                    }
                }
                break;
            // Camera result. Without an output Uri, ACTION_IMAGE_CAPTURE returns a small thumbnail
            // Bitmap in the "data" extra, which is saved and shown in the same way.
            case 999:
                if (resultCode == RESULT_OK) {
                    if (returnIntent != null) {
                        if (returnIntent.getExtras() != null) {
                            Bitmap bitmap = (Bitmap) returnIntent
                                    .getExtras().get("data");

                            mAppUtility.saveCameraImage(bitmap);
                            setProfileImage();
                        }
                    }
                }

        }
    }

    /**
     * Builds the picture-source dialog. The gallery and camera options carry the dialog as their
     * tag so the shared listener can dismiss it; choose_tv gets the same listener but no dialog
     * tag from this code.
     */
    public void showCaptureDialog(View v) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        LayoutInflater mInflater = LayoutInflater.from(this);
        View dialogLayout = mInflater.inflate(R.layout.capture_dialog, null);
        alertDialog.setView(dialogLayout);
        alertDialog.setCancelable(true);
        TextView choose_tv = (TextView) dialogLayout.findViewById(R.id.choose_tv);
        TextView gallery_tv = (TextView) dialogLayout.findViewById(R.id.gallery_tv);
        TextView camera_tv = (TextView) dialogLayout.findViewById(R.id.camera_tv);
        gallery_tv.setTag(alertDialog);
        camera_tv.setTag(alertDialog);
        View.OnClickListener clik = getCaptureListener();
        gallery_tv.setOnClickListener(clik);
        camera_tv.setOnClickListener(clik);
        choose_tv.setOnClickListener(clik);
        // Centers the dialog window on screen before it is shown.
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Flags the capture, launches the chosen source, then dismisses the dialog taken from the
     * clicked view's tag. When no camera app resolves the capture intent, nothing is launched.
     */
    private View.OnClickListener getCaptureListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.gallery_tv:
                        isGallaryImage = true;
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;
                    case R.id.camera_tv:
                        IS_IMAGE_CAPTURE = true;
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                        break;
                }
                AlertDialog alertDialog = (AlertDialog) v.getTag();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Handles the full-image preview buttons. Cancel retries with the same source, gallery or
     * camera; OK hides the preview, restores the form, saves the image from the returnIntent field
     * and redraws the picture.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_fullimage_tv:
                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.VISIBLE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(cameraIntent, 999);
                        }
                    }
                    break;
                case R.id.ok_fullimage_tv:
                    findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    cloaseCameraView();
                    if (isGallaryImage) {
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }
                    setProfileImage();
                    break;
            }
        }
    };

    /**
     * Redraws the picture from the saved file; any exception is logged instead of crashing the
     * screen.
     */
    private void setProfileImage() {
        File photo_file = new File(AppConfig.USER_PIC);
        try {
            setUserPic(photo_file);
        } catch (Exception e) {
            logError("Inside onPictureTaken() : Exception : " + e);
        }
    }

    /**
     * Decodes the saved file, crops it to a size chosen by screen class, makes it circular and
     * sets it on the picture button; nothing happens when the file is absent.
     */
    private void setUserPic(File photo_file) {
        if (photo_file.exists()) {
            Bitmap TrainerBit = BitmapFactory.decodeFile(photo_file.getAbsolutePath());
            Bitmap bitmap = null;
            int label = getDPILabel();
            // Extra-large screens take 290 first; otherwise the density label picks the size. For
            // example, label 240 falls in the 160 to 240 band and gets 150 by 150, while a label
            // of 120 or less, or above 320, gets 250.
            if (isxLarge(mContext)) {
                bitmap = mAppUtility.cropImage(TrainerBit, mContext, 290, 290);
            } else if (label > 120 && label <= 160) {
                bitmap = mAppUtility.cropImage(TrainerBit, mContext, 100, 100);
            } else if (label > 160 && label <= 240) {
                bitmap = mAppUtility.cropImage(TrainerBit, mContext, 150, 150);
            } else if (label > 240 && label <= 320) {
                bitmap = mAppUtility.cropImage(TrainerBit, mContext, 180, 180);
            } else {
                bitmap = mAppUtility.cropImage(TrainerBit, mContext, 250, 250);
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            // A null result from cropImage leaves the current picture unchanged.
            if (bitmap != null) {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix,
                        true);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(rotatedBitmap));
                image_btn.setImageDrawable(drawable);
                bitmap.recycle();
                rotatedBitmap.recycle();
            }
        }
    }


    /**
     * Shows the form and the header controls again after the picture panel.
     */
    private void cloaseCameraView() {
        parent_ll.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.VISIBLE);
        home_btn.setVisibility(View.VISIBLE);
        header_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the demographics feed, stores its seven arrays from the "aduro_demographics_widget"
     * object, builds each spinner's adapter, and only then calls getUSerDetail. On a JSON or
     * network error the dialog is dismissed and no profile request is made, so the form stays
     * empty.
     */
    private void loadSpinnerData() {
        String url = AppConfig.SERVER_URL + "emp/live/demographics_data.json";
        progDialogShow(getString(R.string.PLEASE_WAIT));
        // Creating volley request obj
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        StringRequest stringreq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringResponse) {
                JSONObject response = null;
                try {
                    response = new JSONObject(stringResponse);
                    JSONObject result = response.getJSONObject("aduro_demographics_widget");
                    mGenderArray = result.getJSONArray("tblx_gender");
                    mAgeArray = result.getJSONArray("tblx_age_range");
                    mPurposeArray = result.getJSONArray("tblx_joining_purpose");
                    mEduArray = result.getJSONArray("tblx_education");
                    mEmploymentarray = result.getJSONArray("tblx_employment_status");
                    mCountryArray = result.getJSONArray("tbl_countries");
                    mMotherToungeArray = result.getJSONArray("tblx_mother_tongue");


                    mGenderSpinner.setAdapter(new MyProfile_Adapter(mContext, mGenderArray));
                    mAgeSpinner.setAdapter(new MyProfile_Adapter(mContext, mAgeArray));
                    mEduSpinner.setAdapter(new MyProfile_Adapter(mContext, mEduArray));
                    mEmploymentSpinner.setAdapter(new MyProfile_Adapter(mContext, mEmploymentarray));
                    mPuposeSpinner.setAdapter(new MyProfile_Adapter(mContext, mPurposeArray));
                    mCountrySpinner.setAdapter(new MyProfile_Adapter(mContext, mCountryArray));
                    mMotherToungeSpinner.setAdapter(new MyProfile_Adapter(mContext, mMotherToungeArray));
                    getUSerDetail();

                } catch (JSONException e) {
                    e.printStackTrace();
                    progDialogDismiss();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                progDialogDismiss();
            }
        });
        // 30000 ms timeout, with Volley's default retry count and backoff multiplier.
        stringreq.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringreq);
    }

    /**
     * Bound to the row views in the layout; each opens its matching spinner's dropdown through
     * performClick, and any other view id is ignored.
     */
    public void openSpinner(View v) {
        switch (v.getId()) {
            case R.id.gender_view:
                mGenderSpinner.performClick();
                break;
            case R.id.age_view:
                mAgeSpinner.performClick();
                break;
            case R.id.edu_view:
                mEduSpinner.performClick();
                break;
            case R.id.emplyment_view:
                mEmploymentSpinner.performClick();
                break;
            case R.id.purpose_view:
                mPuposeSpinner.performClick();
                break;
            case R.id.country_view:
                mCountrySpinner.performClick();
                break;
            case R.id.mother_tounge_view:
                mMotherToungeSpinner.performClick();
                break;
        }
    }
}
