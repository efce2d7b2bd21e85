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

	private String TAG = "STATEMACHINE";
	private static StateMachine mStateMachine = null;
	public static BaseUI mCurActivity = null;
	private boolean initFlag = false;
	private LLogger mELogger = null;
	private Context mContext = null;
	private int smTable[][] = null;

	private StateMachine() {
	}

	/**
	 * To return the single object of StateMachine
	 * 
	 * @return mStateMachine
	 */
	public static StateMachine getInstance() {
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
		if (initFlag) {
			logDebug("Inside init() : StateMachine module is already initialized.");
			return initFlag;
		}
		mContext = context;

		if ((mELogger = LLogger.getInstance()) == null) {
			System.out
					.println("Inside init() : Memory allocation is failed to ELogger.");
			return false;
		}

		mELogger.setTag(TAG);

		if (context == null) {
			logError("Inside init() : StateMachine : Context is null.");
			return initFlag;
		}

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
		int row_col[] = { 52, 45 };
		smTable = (int[][]) Array.newInstance(int.class, row_col);

		for (int i = 0; i < row_col[0]; i++) {
			for (int j = 0; j < row_col[1]; j++) {
				smTable[i][j] = i; // by default it returns same state
			}
		}

		smTable[0][29] = 29;
		smTable[0][0] = 1;
		smTable[0][25] = 25;
		smTable[0][1] = 2;
		smTable[0][2] = 3;
		smTable[0][26] = 26;
		if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC)) {
			smTable[0][32] = 37;
		}else if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[0][32] = 46;
		}else {
			smTable[0][32] = 32;
		}
		if(ReleaseConstant.isB2C){
			smTable[0][32] = 41;
		}
		smTable[0][30] = 30;
		if (ReleaseConstant.isB2C) {
			smTable[0][9] = 41;
		}else{
			smTable[0][9] = 1;
		}

		smTable[41][35] = 34;
		smTable[41][36] = 35;
		smTable[41][0] = 1;
		smTable[41][32] = 32;
		smTable[43][32] = 32;
		smTable[11][25] = 25;
		smTable[11][0] = 1;
		smTable[37][35] = 34;
		smTable[37][36] = 35;
		smTable[37][32] = 32;
		smTable[37][42] = 43;
		smTable[37][0] = 1;
		smTable[46][32] = 32;
		smTable[32][29] = 29;
		smTable[32][25] = 25;
		smTable[32][0] = 1;
		smTable[32][2] = 3;
		if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.CambridgeApp) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[32][9] = 1;
		}else{
			smTable[32][9] = 11;
		}
		smTable[32][30] = 30;
		smTable[32][35] = 34;
		smTable[32][36] = 35;
		smTable[32][37] = 37;
		smTable[32][42] = 43;
		smTable[32][40] = 41;
		smTable[29][25] = 25;
		smTable[29][0] = 1;
		smTable[29][32] = 32;
		smTable[1][1] = 2;
		smTable[1][2] = 3;
		smTable[1][25] = 25;
		smTable[1][26] = 26;
		smTable[1][41] = 42;
		if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.BEC)) {
			smTable[1][32] = 37;
		}else if(ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)){
			smTable[1][32] = 46;
		}else {
			smTable[1][32] = 32;
		}
		if(ReleaseConstant.isB2C){
			smTable[1][32] = 41;
		}
		smTable[1][30] = 30;
		smTable[1][9] = 11;
		smTable[1][40] = 41;
		smTable[25][0] = 1;
		smTable[25][1] = 2;
		smTable[25][2] = 3;
		smTable[25][26] = 26;
		smTable[25][43] = 44;
		smTable[44][0] = 1;
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			smTable[44][32] = 37;
		} else if (ReleaseConstant.isB2C) {
			smTable[44][32] = 41;
		} else if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.WILEY)|| ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Awards)||ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.Ace)) {
			smTable[44][32] = 46;
		} else {
			smTable[44][32] = 32;
		}
		if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.BEC)) {
			smTable[25][32] = 37;
		} else {
			smTable[25][32] = 32;
		}
		if(ReleaseConstant.isB2C){
			smTable[25][32] = 41;
		}
		smTable[25][30] = 30;
		smTable[25][9] = 11;
		smTable[45][43] = 44;
		smTable[2][0] = 1;
		smTable[2][2] = 3;
		smTable[2][26] = 26;
		smTable[3][9] = 11;
		smTable[3][11] = 12;
		smTable[3][10] = 10;
		smTable[3][30] = 30;
		if (ReleaseConstant.isB2C) {
			smTable[3][32] = 41;
		} else if (ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.MEPRO) || ReleaseConstant.APP_TYPE
				.equals(AppConfig.ApplicationType.PTEA)) {
			smTable[3][32] = 49;
		} else {
			smTable[3][32] = 32;
		}
		smTable[3][33] = 33;
		smTable[3][18] = 18;
		smTable[30][2] = 3;
		smTable[30][10] = 10;
		smTable[30][11] = 12;
		smTable[26][27] = 27;
		smTable[26][28] = 28;
		smTable[11][2] = 3;
		smTable[11][9] = 11;
		smTable[11][10] = 10;
		smTable[10][2] = 3;
		smTable[10][18] = 18;
		smTable[10][11] = 12;
		smTable[27][26] = 26;
		smTable[27][28] = 28;
		smTable[28][26] = 26;
		smTable[28][10] = 10;
		smTable[28][11] = 12;
		smTable[38][11] = 12;
		smTable[38][2] = 3;
		smTable[18][10] = 10;
		smTable[18][2] = 3;
		smTable[12][2] = 3;
		smTable[12][13] = 13;
		smTable[12][10] = 10;
		smTable[12][5] = 6;
		smTable[12][16] = 16;
		smTable[12][19] = 19;
		smTable[12][20] = 20;
		smTable[12][15] = 15;
		smTable[12][23] = 23;
		smTable[12][28] = 28;
		smTable[12][38] = 39;
		smTable[12][7] = 36;
		smTable[12][44] = 47;
		smTable[12][39] = 40;
		smTable[39][28] = 28;
		smTable[13][9] = 11;
		smTable[13][11] = 12;
		smTable[13][14] = 14;
		smTable[13][5] = 6;
		smTable[13][19] = 19;
		smTable[13][24] = 24;
		smTable[13][21] = 21;
		smTable[13][28] = 28;
		smTable[24][13] = 13;
		smTable[6][13] = 13;
		smTable[6][6] = 7;
		smTable[6][11] = 12;
		smTable[6][9] = 11;
		smTable[6][10] = 10;
		smTable[7][5] = 6;
		smTable[5][11] = 12;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][10] = 10;
		smTable[23][11] = 12;
		smTable[23][10] = 10;
		smTable[14][11] = 12;
		smTable[14][9] = 11;
		smTable[14][13] = 13;
		smTable[19][11] = 12;
		smTable[19][9] = 11;
		smTable[19][20] = 20;
		smTable[19][13] = 13;
		smTable[20][19] = 19;
		smTable[20][9] = 11;
		smTable[20][22] = 22;
		smTable[20][11] = 12;
		smTable[21][13] = 13;
		smTable[22][20] = 20;
		smTable[22][9] = 11;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][17] = 17;
		smTable[17][16] = 16;
		smTable[17][10] = 10;
		smTable[51][2] = 3;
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
			return false;
		}

		Intent intent;

		int curEvent = event;
		int nextState = smTable[curState][curEvent];
		Class activityClass = null;
		String activity1 = null;

		try {
			if (nextState != curState) {
				// If state machine moves to next state
				activity1 = UITypes.getActivity(nextState);
				try {
					activityClass = Class.forName(activity1);
					logDebug("nextState(): nextActivity: " + activityClass);
					intent = new Intent(baseActivity, activityClass);
					baseActivity.startActivity(intent);
				} catch (ClassNotFoundException e) {
					logError("nextState() : exception while starting new activity : "
							+ e);
					e.printStackTrace();
					return false;
				}

				if (finishcurrent) {
					logDebug("nextState() : finishing pervious activity");
					baseActivity.finish();
				}
			} else {
				// If state machine do not move to next state
				logDebug("nextState() : next state is of current type hence no need to start any other activity");
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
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
