/*
 * Maps each screen state and numbered navigation event to the next screen, then starts that
 * screen's activity. A single shared instance must get an init call with a non-null context before
 * nextState does anything. init fetches the logger and fills smTable once, with the current state
 * as the row and the event number as the column. Several cells depend on ReleaseConstant.APP_TYPE
 * and ReleaseConstant.isB2C, so the same event can lead to different screens in different builds.
 * nextState reads one cell, turns the target state into a class through UITypes.getActivity,
 * starts it, and can finish the calling activity.
 */
package com.selrivia.practiceapp.statemachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;

import java.lang.reflect.Array;

public class StateMachine {

	/**
	 * Given to the logger as its tag during init.
	 */
	private String TAG = "STATEMACHINE";
	private static StateMachine mStateMachine = null;
	public static BaseUI mCurActivity = null;
	/**
	 * Set only after the table is built. While it is false, nextState returns false; once it is
	 * true, init returns early.
	 */
	private boolean initFlag = false;
	private LLogger mELogger = null;
	private Context mContext = null;
	/**
	 * Transition table of MAXUITYPE rows by 45 event columns. Each cell holds the state reached
	 * from the row's state on that column's event. It stays null until init gets past its checks.
	 */
	private int smTable[][] = null;

	private StateMachine() {
	}

	/**
	 * To return the single object of StateMachine
	 * 
	 * @return mStateMachine
	 */
	public static StateMachine getInstance() {
		// Created on the first call. Every later call returns the same object, so the table and
		// flags are shared by all callers.
		if (mStateMachine == null) {
			mStateMachine = new StateMachine();
		}
		return mStateMachine;
	}

	/**
	 * To initialize state machine module
	 * 
	 * @param context
	 *            - context of the activity
	 * @return true - if initialization is success else return false
	 */
	public boolean init(Context context) {
		// A second init keeps the first context and table and reports success again.
		if (initFlag) {
			logDebug("Inside init() : StateMachine module is already initialized.");
			return initFlag;
		}
		mContext = context;

		// A missing logger is reported on standard output, because logError writes through
		// mELogger.
		if ((mELogger = LLogger.getInstance()) == null) {
			System.out
					.println("Inside init() : Memory allocation is failed to ELogger.");
			return false;
		}

		mELogger.setTag(TAG);

		// The logger is already set here, so logError can report this. initFlag is still false, so
		// a later call with a real context can retry.
		if (context == null) {
			logError("Inside init() : StateMachine : Context is null.");
			return initFlag;
		}

		// Reached only on the first init that passes the checks above, so the table is filled
		// exactly once.
		maintainSMTable(); // Maintaining State Machine Table.

		initFlag = true;
		logDebug("Inside init() : StateMachine module initialized successfully.");
		return initFlag;
	}

	/**
	 * To maintain state machine table.
	 */
	private void maintainSMTable() {

		// rows are current states, columns are events
		int row_col[] = { UITypes.MAXUITYPE, 45 };
		// Array.newInstance with the dimensions {MAXUITYPE, 45} builds an int[MAXUITYPE][45].
		// Valid event numbers are therefore 0 to 44, and every state constant used below must be
		// below MAXUITYPE.
		smTable = (int[][]) Array.newInstance(int.class, row_col);

		// Every cell starts equal to its own row, so an event with no entry leaves the state
		// unchanged. For example, event 5 from SPLASH_ACTIVITY has no entry, maps back to
		// SPLASH_ACTIVITY, and nextState treats that as no move.
		for (int i = 0; i < row_col[0]; i++) {
			for (int j = 0; j < row_col[1]; j++) {
				smTable[i][j] = i; // by default it returns same state
			}
		}

		// Each assignment replaces one default. A later assignment to the same cell replaces an
		// earlier one, so the order of the conditional blocks below decides which target wins.
		smTable[UITypes.SPLASH_ACTIVITY][29] = UITypes.LANGUAGE_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][25] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][1] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SPLASH_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		// Event 32 from splash picks its target by app type: BEC first, then the WILEY, Awards and
		// Ace group, else COURSE_CODE_ACTIVITY.
		if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC)) {
			smTable[UITypes.SPLASH_ACTIVITY][32] = UITypes.BEC_HOME_ACtivity;
		}else if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[UITypes.SPLASH_ACTIVITY][32] = UITypes.WILEY_HOME;
		}else {
			smTable[UITypes.SPLASH_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		}
		// Runs after the app-type choice, so in a B2C build event 32 from splash goes to
		// B2C_LANDING_ACTIVITY whatever APP_TYPE is.
		if(ReleaseConstant.isB2C){
			smTable[UITypes.SPLASH_ACTIVITY][32] = UITypes.B2C_LANDING_ACTIVITY;
		}
		smTable[UITypes.SPLASH_ACTIVITY][30] = UITypes.PROFILE_ACTIVITY;
		// Event 9 from splash goes to B2C landing in B2C builds and to login in all others.
		if (ReleaseConstant.isB2C) {
			smTable[UITypes.SPLASH_ACTIVITY][9] = UITypes.B2C_LANDING_ACTIVITY;
		}else{
			smTable[UITypes.SPLASH_ACTIVITY][9] = UITypes.LOGIN_ACTIVITY;
		}

		smTable[UITypes.B2C_LANDING_ACTIVITY][35] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][36] = UITypes.FEEDBACK_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.B2C_LANDING_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.BEC_CATEGORY][32] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][25] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][35] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][36] = UITypes.FEEDBACK_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][32] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.BEC_HOME_ACtivity][42] = UITypes.BEC_CATEGORY;
		smTable[UITypes.BEC_HOME_ACtivity][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.WILEY_HOME][32] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][29] = UITypes.LANGUAGE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][25] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		// In CambridgeApp, BEC, WILEY, Awards and Ace builds, event 9 from the course code screen
		// leads to login. Every other build leads to HOME_ACTIVITY.
		if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[UITypes.COURSE_CODE_ACTIVITY][9] = UITypes.LOGIN_ACTIVITY;
		}else{
			smTable[UITypes.COURSE_CODE_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		}
		smTable[UITypes.COURSE_CODE_ACTIVITY][30] = UITypes.PROFILE_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][35] = UITypes.ABOUTUS_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][36] = UITypes.FEEDBACK_ACTIVITY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][37] = UITypes.BEC_HOME_ACtivity;
		smTable[UITypes.COURSE_CODE_ACTIVITY][42] = UITypes.BEC_CATEGORY;
		smTable[UITypes.COURSE_CODE_ACTIVITY][40] = UITypes.B2C_LANDING_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][25] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.LANGUAGE_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][1] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][25] = UITypes.REGISTRATION_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][41] = UITypes.FORGOT_PASSWORD;
		// Same app-type choice for event 32 as the splash row, again replaced by the isB2C block
		// just after it.
		if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC)) {
			smTable[UITypes.LOGIN_ACTIVITY][32] = UITypes.BEC_HOME_ACtivity;
		}else if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[UITypes.LOGIN_ACTIVITY][32] = UITypes.WILEY_HOME;
		}else {
			smTable[UITypes.LOGIN_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		}
		if(ReleaseConstant.isB2C){
			smTable[UITypes.LOGIN_ACTIVITY][32] = UITypes.B2C_LANDING_ACTIVITY;
		}
		smTable[UITypes.LOGIN_ACTIVITY][30] = UITypes.PROFILE_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.LOGIN_ACTIVITY][40] = UITypes.B2C_LANDING_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][1] = UITypes.HONOR_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][43] = UITypes.OTP_ACTIVITY;
		smTable[UITypes.OTP_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		// Here BEC is tested before isB2C, unlike the splash and login rows. A BEC build that is
		// also B2C therefore sends event 32 from OTP to BEC_HOME_ACtivity.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			smTable[UITypes.OTP_ACTIVITY][32] = UITypes.BEC_HOME_ACtivity;
		} else if (ReleaseConstant.isB2C) {
			smTable[UITypes.OTP_ACTIVITY][32] = UITypes.B2C_LANDING_ACTIVITY;
		} else if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY)|| ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)) {
			smTable[UITypes.OTP_ACTIVITY][32] = UITypes.WILEY_HOME;
		} else {
			smTable[UITypes.OTP_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		}
		// Registration has only two app-type outcomes for event 32. WILEY, Awards and Ace builds
		// get COURSE_CODE_ACTIVITY here unless isB2C replaces it below.
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			smTable[UITypes.REGISTRATION_ACTIVITY][32] = UITypes.BEC_HOME_ACtivity;
		} else {
			smTable[UITypes.REGISTRATION_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		}
		if(ReleaseConstant.isB2C){
			smTable[UITypes.REGISTRATION_ACTIVITY][32] = UITypes.B2C_LANDING_ACTIVITY;
		}
		smTable[UITypes.REGISTRATION_ACTIVITY][30] = UITypes.PROFILE_ACTIVITY;
		smTable[UITypes.REGISTRATION_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.ACCOUNT_ACTIVITY][43] = UITypes.OTP_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][0] = UITypes.LOGIN_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.HONOR_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][30] = UITypes.PROFILE_ACTIVITY;
		// isB2C is tested first on the dashboard row, so it wins over MEPRO and PTEA. Those two
		// otherwise go to MEPRO_DASHBOARD.
		if (ReleaseConstant.isB2C) {
			smTable[UITypes.DASHBOARD_ACTIVITY][32] = UITypes.B2C_LANDING_ACTIVITY;
		} else if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.PTEA)) {
			smTable[UITypes.DASHBOARD_ACTIVITY][32] = UITypes.MEPRO_DASHBOARD;
		} else {
			smTable[UITypes.DASHBOARD_ACTIVITY][32] = UITypes.COURSE_CODE_ACTIVITY;
		}
		smTable[UITypes.DASHBOARD_ACTIVITY][33] = UITypes.WEBINAR_ACTIVITY;
		smTable[UITypes.DASHBOARD_ACTIVITY][18] = UITypes.ASSIMENT_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.PROFILE_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_DASHBOARD_ACTIVITY][27] = UITypes.MCQ_CATALOG_ACTIVITY;
		smTable[UITypes.MCQ_DASHBOARD_ACTIVITY][28] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		// This value equals the default, so event 9 from HOME_ACTIVITY starts no activity.
		smTable[UITypes.HOME_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.HOME_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][18] = UITypes.ASSIMENT_ACTIVITY;
		smTable[UITypes.CATLOG_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_CATALOG_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.MCQ_CATALOG_ACTIVITY][28] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][26] = UITypes.MCQ_DASHBOARD_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.MCQ_PRACTICE_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.ASSISMENT_SCORE][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.ASSISMENT_SCORE][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.ASSIMENT_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.ASSIMENT_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][5] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][16] = UITypes.VOCABULARY_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][19] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][20] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][15] = UITypes.ASSISTEDPRACTICE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][23] = UITypes.MCQ_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][28] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][38] = UITypes.SPEED_READING;
		smTable[UITypes.SCENARIO_ACTIVITY][7] = UITypes.GAME_ACtivity;
		smTable[UITypes.SCENARIO_ACTIVITY][44] = UITypes.RESOURCE_ACTIVITY;
		smTable[UITypes.SCENARIO_ACTIVITY][39] = UITypes.VR_ACTIVITY;
		smTable[UITypes.SPEED_READING][28] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][14] = UITypes.CAMERA_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][5] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][19] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][24] = UITypes.VIDEO_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][21] = UITypes.VIEW_CONVERSATION_ACTIVITY;
		smTable[UITypes.VIDEOVIEW_ACTIVITY][28] = UITypes.MCQ_PRACTICE_ACTIVITY;
		smTable[UITypes.VIDEO_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][6] = UITypes.SETTINGS_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.INSTRUCTION_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.SETTINGS_ACTIVITY][5] = UITypes.INSTRUCTION_ACTIVITY;
		smTable[UITypes.SELRIVIA_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.MCQ_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.MCQ_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.CAMERA_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][20] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.CONV_PRACTICE_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][19] = UITypes.CONV_PRACTICE_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][22] = UITypes.UPDATE_SCORE_ACTIVITY;
		smTable[UITypes.PRACTICE_RESULT_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VIEW_CONVERSATION_ACTIVITY][13] = UITypes.VIDEOVIEW_ACTIVITY;
		smTable[UITypes.UPDATE_SCORE_ACTIVITY][20] = UITypes.PRACTICE_RESULT_ACTIVITY;
		smTable[UITypes.UPDATE_SCORE_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][11] = UITypes.SCENARIO_ACTIVITY;
		smTable[UITypes.VOCABULARY_ACTIVITY][9] = UITypes.HOME_ACTIVITY;
		// Vocabulary and vocabulary practice lead to each other through events 17 and 16.
		smTable[UITypes.VOCABULARY_ACTIVITY][17] = UITypes.VOCAB_PRACTICE_ACTIVITY;
		smTable[UITypes.VOCAB_PRACTICE_ACTIVITY][16] = UITypes.VOCABULARY_ACTIVITY;
		smTable[UITypes.VOCAB_PRACTICE_ACTIVITY][10] = UITypes.CATLOG_ACTIVITY;
		smTable[UITypes.CHATBOT_ACTIVITY][2] = UITypes.DASHBOARD_ACTIVITY;
	}

	/**
	 * To change the UI state
	 * 
	 * @param baseActivity
	 *            - base activity class
	 * @param event
	 *            - current event
	 * @param finishcurrent true means finish current activity false means do not
	 *        finish currenct activity
	 * @param curState
	 *            - current state
	 * @return return true if successfully changed to next state
	 */
	@SuppressLint("NewApi")
	public boolean nextState(BaseUI baseActivity, int event,
							 boolean finishcurrent, int curState) {
		// If state machine module is not initialized successfully.
		if ((initFlag == false) || (smTable == null)) {
			// No activity is started until init has succeeded.
			return false;
		}

		Intent intent;

		// This lookup sits before the try block. A curState outside 0 to MAXUITYPE-1, or an event
		// outside 0 to 44, therefore throws ArrayIndexOutOfBoundsException to the caller instead
		// of returning false.
		int nextState = smTable[curState][event];
		Class activityClass = null;
		String activity1 = null;

		try {
			// Equal states mean the cell kept its default or maps to itself. Nothing is started,
			// and the method still returns true.
			if (nextState != curState) {
				// If state machine moves to next state
				activity1 = UITypes.getActivity(nextState);
				try {
					activityClass = Class.forName(activity1);
					logDebug("nextState(): nextActivity: " + activityClass);
					// The new activity starts only after its class is found. A failed lookup
					// therefore returns before the caller could be finished.
					intent = new Intent(baseActivity, activityClass);
					baseActivity.startActivity(intent);
				} catch (ClassNotFoundException e) {
					logError("nextState() : exception while starting new activity : "
							+ e);
					e.printStackTrace();
					return false;
				}

				// Checked only after a new activity was started. On a no-move event the caller is
				// never finished, whatever finishcurrent says.
				if (finishcurrent) {
					logDebug("nextState() : finishing pervious activity");
					baseActivity.finish();
				}
			} else {
				// If state machine do not move to next state
				logDebug("nextState() : next state is of current type hence no need to start any other activity");
			}

		} catch (Exception e) {
			// Any other failure, such as one thrown by startActivity, is printed and reported as
			// false.
			e.printStackTrace();
			return false;
		}
		// True covers both a started transition and a no-move event, so the result alone does not
		// tell them apart.
		return true;
	}

	/**
	 * To Log debug message
	 * 
	 * @param msg
	 *            - message to be logged
	 */
	public void logDebug(String msg) {
	}

	/**
	 * To Log error message
	 * 
	 * @param msg
	 *            - message to be logged
	 */
	public void logError(String msg) {
		// Every error line is prefixed with the course name and code from AppConfig. It writes
		// through mELogger, which init assigns before its first logError call.
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : "
				+ msg);
	}

	/**
	 * To Log Information message
	 * 
	 * @param msg
	 *            - message to be logged
	 */
	public void logInfo(String msg) {
	}
}
