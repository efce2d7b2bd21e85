/*
 * Shows the signed-in user's email, lets them set a new password, and offers a side navigation
 * drawer. onCreate fills the email field from the first row of the user info table and sets up the
 * drawer. changePassword checks the two password fields and, if they pass, hands a change-password
 * request to mAppEngine. handleMessage reacts to RESET_PASSWORD_REQ messages. A -10035 result
 * shows the server's message. A 100 result stores the new password in the local user row, shows a
 * message and closes the screen.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.ResetPasswordParam;
import com.selrivia.practiceapp.adurobeans.ResetPasswordReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityAccountInformation extends BaseUI {

	private EditText password_text, confirm_password_text;
	private EditText mEmailText;
	/**
	 * The two flags start with opposite values. The first tap on show_pass therefore masks the
	 * password field, while the first tap on conf_show_pass reveals the confirm field.
	 */
	private boolean isPassShow = true;
	private boolean isConfPassShow = false;
	private TextView mPasswordError = null, mConfirmPasswordErro = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_information);
		password_text = (EditText) findViewById(R.id.password_text);
		confirm_password_text = (EditText) findViewById(R.id.confirm_password_text);
		mEmailText = (EditText) findViewById(R.id.email);

		mPasswordError = (TextView) findViewById(R.id.password_error);
		mConfirmPasswordErro = (TextView) findViewById(R.id.conf_password_error);

		ArrayList<BaseBean> list = AppEngine.getInstance().getInfoList(DeviceTableType.UserInfoTable, null);
		// Needs at least one row in the user info table; an empty list makes get(0) throw.
		UserInfoBean bean = (UserInfoBean) list.get(0);
		mEmailText.setText(bean.getLoginid());

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		NavigationView mNavigationView = (NavigationView) findViewById(R.id.navigation);
		mNavigationView.setItemIconTintList(null);
		mNavigationView.setNavigationItemSelectedListener(this);
		SyncManger.getInstance(this);

		// If the package version cannot be read, the error is printed and the version menu item is
		// left untouched.
		try {
			Menu menu = mNavigationView.getMenu();
			String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			MenuItem menuItem = menu.findItem(R.id.version);
			menuItem.setTitle("V "+version);
		}catch (Exception e){
			System.out.println(e.getMessage());
		}

		View header = mNavigationView.getHeaderView(0);
		ImageView mCloseImage = (ImageView) header.findViewById(R.id.close_menu);
		mCloseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.closeDrawer(Gravity.END);
			}
		});

	}


	/**
	 * Switches masking on the field whose eye icon was tapped and swaps that icon. Each flag flips
	 * on every tap, so the next tap does the opposite.
	 */
	public void ShowPassword(View view){
		switch (view.getId()){
			case R.id.show_pass:
				if (isPassShow) {
					password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
					((ImageView) findViewById(R.id.show_pass)).setImageResource(R.drawable.vector_smart_object);
					isPassShow = !isPassShow;
				} else {
					password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					((ImageView) findViewById(R.id.show_pass)).setImageResource(R.drawable.pass_visible);
					isPassShow = !isPassShow;
				}
				break;
			case R.id.conf_show_pass:
				if (isConfPassShow) {
					confirm_password_text.setTransformationMethod(PasswordTransformationMethod.getInstance());
					((ImageView) findViewById(R.id.conf_show_pass)).setImageResource(R.drawable.vector_smart_object);
					isConfPassShow = !isConfPassShow;
				} else {
					confirm_password_text.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					((ImageView) findViewById(R.id.conf_show_pass)).setImageResource(R.drawable.pass_visible);
					isConfPassShow = !isConfPassShow;
				}
				break;
		}

	}


	public void changePassword(View view){

		String password = password_text.getText().toString();
		String confirmPassword  = confirm_password_text.getText().toString();
		// Both errors are hidden first, so only the message for the first failed check stays
		// visible.
		mPasswordError.setVisibility(View.GONE);
		mConfirmPasswordErro.setVisibility(View.GONE);

		// Checks run in this order: empty password, fewer than 6 characters, empty confirmation,
		// mismatch. For example, "abc" gets RP_VALIDPWD_MSG, and "abcdef" with "abcdeg" gets
		// password_not_matched.
		if(password.length() < 1){

			mPasswordError.setVisibility(View.VISIBLE);
			mPasswordError.setText("Please enter a password");

		}else if(password.length()<6){
			mPasswordError.setVisibility(View.VISIBLE);
			mPasswordError.setText(getString(R.string.RP_VALIDPWD_MSG));

		}else if(confirmPassword.length()<1){
			mConfirmPasswordErro.setVisibility(View.VISIBLE);
			mConfirmPasswordErro.setText(getString(R.string.Confirm_password_again));
		}else if(!password.equals(confirmPassword)){
			mConfirmPasswordErro.setVisibility(View.VISIBLE);
			mConfirmPasswordErro.setText(getString(R.string.password_not_matched));
		}else {
			// All checks passed. The request names the device by ANDROID_ID and the client by the
			// lowercase APP_TYPE name.
			ResetPasswordReq req = new ResetPasswordReq();
			req.setAppVersion(ReleaseConstant.APP_VERSION);
			req.setPlatform(ReleaseConstant.PLATFORM);
			req.setDeviceId(Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID));

			req.setDecree(Audro.AudroDecree.changePassword.name());
			req.setClass_name(ReleaseConstant.APP_TYPE.name().toLowerCase());

			req.setClient(ReleaseConstant.APP_TYPE.name().toLowerCase());

			ResetPasswordParam param = new ResetPasswordParam();

			// Phone and name go out as empty strings; the account is named by the email shown on
			// screen.
			param.setUser_phone("");
			param.setUser_name("");
			param.setUser_password(password_text.getText().toString());
			param.setUser_email(mEmailText.getText().toString());
			req.setParam(param);
			mAppEngine.addEvFrResetPassword(req);
		}
	}

	@Override
	public void handleMessage(Message message){
		super.handleMessage(message);
		switch (message.what){
			case EventType.RESET_PASSWORD_REQ:
				// -10035 is handled before checkResponse so its server message reaches the user. A
				// missing msg key makes getString throw, and the generic error text is shown
				// instead.
				if(message.arg1 == -10035){
					progDialogDismiss();
					JSONObject responseJsonBean = (JSONObject) message.obj;
					try {
						String msg = responseJsonBean.getString("msg");
						if (msg != null && msg.length() > 0) {
							showToastMsg(msg);
						} else {
							showToastMsg(getString(R.string.GENRAL_ERROR));
						}
					} catch (Exception e) {
						showToastMsg(getString(R.string.GENRAL_ERROR));
					}

					return;
				}
				// Any result that checkResponse rejects is logged and dropped here.
				if (!checkResponse(59, 59, message.arg1)){
					logError("Inside handleMessage() : LOGIN_REQ");
					return;
				}
				if (message.arg1 == 100) {
					progDialogDismiss();
					JSONObject responseJsonBean = (JSONObject) message.obj;
					// The stored password in the first user row is replaced with the field's
					// current text and written back through updateRow.
					ArrayList<BaseBean> list = mAppEngine.getInfoList(DeviceTableType.UserInfoTable, null);
					ArrayList<BaseBean> infoList = new ArrayList<>();
					UserInfoBean bean = (UserInfoBean) list.get(0);
					bean.setPassword(password_text.getText().toString());
					infoList.add(bean);
					mAppEngine.updateRow(DeviceTableType.UserInfoTable, infoList, null, null);
					// show the server message if there is one
					try {
						// If msg is absent, getString throws. The catch then shows the same
						// default text and also finishes the screen.
						String msg = responseJsonBean.getString("msg");

						if (msg != null && msg.length() > 0) {
							showToastMsg(msg);
						} else {
							showToastMsg("Password changed successfully.");
						}
						finish();

					} catch (Exception e) {
						showToastMsg("Password changed successfully.");
						finish();
					}

				}
				break;
		}
	}
}
