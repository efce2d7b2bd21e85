/*
 * Shows the result screen of a finished practice, filled from the launching intent's counts, start
 * and end times, ids and answer JSON. The stars, the ratio text and the hh:mm:ss time are shown
 * only for skills "1" and "3", while skills "2" and "4" get a not-evaluated message instead. Each
 * button leads elsewhere: submit saves the score and moves the state machine on, report saves and
 * opens Activity_Report, and back or try again reopen AssismentActivityNative with the stored
 * ActivityState. saveScore is guarded by a flag, so opening the report and then submitting writes
 * the tracking row only once. The "Quiz_Record" preferences are cleared for this assessment on
 * create and given next-practice keys by OpenNextPractice.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class Activity_AssesmentScore extends BaseUI  {

	private String assesmentID = "";
	private int TotalCorrectAnswerCount = 0;

	private int TotalCount = 0;
	/** Set once saveScore has run, by report or submit. */
	private boolean isScoreSaved = false;
	/**
	 * Holds the parsed FinalAnswerJSON, and stays an empty array when that extra is missing or
	 * does not parse.
	 */
	private JSONArray mAssesmentData = new JSONArray();
	/**
	 * Static, so every instance shares it, and it is loaded again in each onCreate.
	 */
	static Typeface font;
	/**
	 * Exercise type 0 selects track type 3 and state 2, any other value selects track type 21 and
	 * state 11, and type 2 also caps the counts.
	 */
	private int mExcerciseType = 0;
	/**
	 * A value of 0 makes submitScore skip saveScore; the value is -1 when the intent has no such
	 * extra.
	 */
	private int mAssesmentType = -1;
	/**
	 * Built from the "startDate" extra and used as the start time of the tracking row.
	 */
	private DateBean startDBean = null;
	String mData = null;
	private String mSkill;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mElogger=LLogger.getInstance();
		setContentView(R.layout.assesment_score1);


		Intent i = getIntent();

		TextView answer_raatio_tv = (TextView) findViewById(R.id.answer_raatio);
		LinearLayout subjectiveView = (LinearLayout) findViewById(R.id.subjective_view);
		TextView subjectiveMsgTV = (TextView) findViewById(R.id.subjective_msg);
		TextView header_tv = (TextView) findViewById(R.id.heading_tv);
		// Missing integer extras fall back to 0, except the assessment type, which falls back to
		// -1.
		mExcerciseType = i.getIntExtra("type", 0);
		TotalCorrectAnswerCount = i.getIntExtra("TotalCorrectAnswerCount", 0);
		TotalCount = i.getIntExtra("TotalCount", 0);
		mAssesmentType = i.getIntExtra("mAssesmentType", -1);
		
		if (mExcerciseType == 2) {
			// For exercise type 2 the total is capped at 5, and the correct count with it. The
			// capped counts feed the stars, the ratio text and the score.
			TotalCount = TotalCount > 5 ? 5 : TotalCount;
			TotalCorrectAnswerCount = Math.min(TotalCorrectAnswerCount, TotalCount);
		}

		assesmentID = i.getStringExtra("AssesmentId");
		scnID = i.getStringExtra("ScnId");
		moduleID = i.getStringExtra("ModuleId");
		modulePath = i.getStringExtra("ModulePath");
		mSkill=AppUtility.getChapterSkill(scnID);

		long startTime = i.getLongExtra("startDate", 0);
		long endTime = i.getLongExtra("endDate", 0);
		// Elapsed time is split into hours, minutes and seconds; for example, start 0 and end
		// 3,725,000 ms give 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05 hrs". Hours
		// are not wrapped, so 100 hours or more shows three digits.
		long difference = (endTime - startTime) / 1000;
		long secCompleted = difference % 60;

		long minCompleted = (difference / 60) % 60;
		long hrsCompleted = difference / 3600;
		String secC, minC, hrsC;
		// Each part is padded to two digits only when it is below 10.
		if (minCompleted > 9) {
			minC = minCompleted + "";
		}else {
			minC = "0" + minCompleted;
		}

		if (secCompleted > 9) {
			secC = secCompleted + "";
		}else {
			secC = "0" + secCompleted;
		}

		if (hrsCompleted > 9) {
			hrsC = hrsCompleted + "";
		}else {
			hrsC = "0" + hrsCompleted;
		}

		// Skills "1" and "3" show the star rating, and any other skill shows the subjective panel
		// and hides the ratio.
		if(mSkill.equalsIgnoreCase("1") || mSkill.equalsIgnoreCase("3") ){
			subjectiveView.setVisibility(View.GONE);
			findViewById(R.id.star_view).setVisibility(View.VISIBLE);
		}else{
			subjectiveView.setVisibility(View.VISIBLE);
			findViewById(R.id.textView70).setVisibility(View.GONE);
			findViewById(R.id.star_view).setVisibility(View.GONE);
			findViewById(R.id.answer_raatio).setVisibility(View.GONE);
		}


		// A skill outside "1" to "4" hides the subjective panel again, so it shows neither stars
		// nor a message, only the header and the time.
		if(mSkill.equalsIgnoreCase("2")){
			header_tv.setText("Speaking Practice Complete");
			subjectiveMsgTV.setText("Answers for speaking practice are not evaluated. Please check model answers in summary to self evaluate.");
		}else if(mSkill.equalsIgnoreCase("4")){
			header_tv.setText("Writing Practice Complete");
			subjectiveMsgTV.setText("Answers for writing practice are not evaluated. Please check model answers in summary to self evaluate.");
		}else if(mSkill.equalsIgnoreCase("1")){
			header_tv.setText("Listening Practice Complete");
		}else if(mSkill.equalsIgnoreCase("3")){
			header_tv.setText("Reading Practice Complete");
		}else{
			subjectiveView.setVisibility(View.GONE);
			header_tv.setText("Practice Complete");
		}
		final TextView time_spent_tv = (TextView) findViewById(R.id.time_spent_tv);
		time_spent_tv.setText(hrsC + ":" + minC + ":" + secC+" hrs");
		startDBean=new DateBean(i.getLongExtra("startDate", 0));

		mData = i.getStringExtra("FinalAnswerJSON");

		// This ActivityState is handed back under "intentdata" by onBack, onBackPressed and
		// tryagain.
		mActivityState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");

		SharedPreferences mSharedPreferences1 = getSharedPreferences(
				"Quiz_Record", 0);
		SharedPreferences.Editor mEditor = mSharedPreferences1.edit();

		// The entry stored under this assessment's id plus "_record" is dropped as soon as the
		// score screen opens.
		mEditor.remove(assesmentID + "_record");

		mEditor.apply();

		// A parse failure is swallowed, and mAssesmentData keeps its empty array.
		try {
			mAssesmentData = new JSONArray(mData);
		} catch (Exception e) {

		}
		font = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/fontawesome-webfont.ttf");

		TextView star1_tv = (TextView) findViewById(R.id.star1);;
		TextView star2_tv = (TextView) findViewById(R.id.star2);;
		TextView star3_tv = (TextView) findViewById(R.id.star3);;
		TextView star4_tv = (TextView) findViewById(R.id.star4);;
		TextView star5_tv = (TextView) findViewById(R.id.star5);;

		star1_tv.setTypeface(font);
		star2_tv.setTypeface(font);
		star3_tv.setTypeface(font);
		star4_tv.setTypeface(font);
		star5_tv.setTypeface(font);

		// A zero total skips the stars and so avoids dividing by zero. The product is divided as
		// an integer before Math.ceil, so the fraction is already cut off; for example, 7 of 9
		// gives 700/9 = 77, which is four stars. Below 20 no colour is set, and the stars keep
		// their layout colour.
		if (TotalCount > 0) {
			double percentage = Math.ceil(TotalCorrectAnswerCount
					* 100 / TotalCount);
		
			if (percentage == 100) {
				star5_tv.setTextColor(Color.parseColor("#ffb900"));// Gold
																	// : ffb900
																	// Grey:cacaca
				star1_tv.setTextColor(Color.parseColor("#ffb900"));
				star2_tv.setTextColor(Color.parseColor("#ffb900"));
				star3_tv.setTextColor(Color.parseColor("#ffb900"));
				star4_tv.setTextColor(Color.parseColor("#ffb900"));
			} else {
				if (percentage >= 80) {
					
					star5_tv.setTextColor(Color.parseColor("#cacaca"));
					star1_tv.setTextColor(Color.parseColor("#ffb900"));
					star2_tv.setTextColor(Color.parseColor("#ffb900"));
					star3_tv.setTextColor(Color.parseColor("#ffb900"));
					star4_tv.setTextColor(Color.parseColor("#ffb900"));
				} else if (percentage >= 60) {
					star5_tv.setTextColor(Color.parseColor("#cacaca"));
					star4_tv.setTextColor(Color.parseColor("#cacaca"));
					star1_tv.setTextColor(Color.parseColor("#ffb900"));
					star2_tv.setTextColor(Color.parseColor("#ffb900"));
					star3_tv.setTextColor(Color.parseColor("#ffb900"));

				} else if (percentage >= 40) {
					star5_tv.setTextColor(Color.parseColor("#cacaca"));
					star4_tv.setTextColor(Color.parseColor("#cacaca"));
					star3_tv.setTextColor(Color.parseColor("#cacaca"));
					star1_tv.setTextColor(Color.parseColor("#ffb900"));
					star2_tv.setTextColor(Color.parseColor("#ffb900"));
				} else if (percentage >= 20) {
					star5_tv.setTextColor(Color.parseColor("#cacaca"));
					star4_tv.setTextColor(Color.parseColor("#cacaca"));
					star3_tv.setTextColor(Color.parseColor("#cacaca"));
					star2_tv.setTextColor(Color.parseColor("#cacaca"));
					star1_tv.setTextColor(Color.parseColor("#ffb900"));
				}

			}

		}
		// Shows the counts after any type 2 cap.
		answer_raatio_tv.setText(String.valueOf(TotalCorrectAnswerCount) + "/"
				+ String.valueOf(TotalCount));

	}


	/**
	 * Stores the ActivityState again and reopens the assessment screen with its intro, then syncs
	 * coins and finishes.
	 */
	public void onBack(View view) {
		IntentHelper.addObjectForKey("intentdata",
				mActivityState);

		Intent i = new Intent(Activity_AssesmentScore.this,
				AssismentActivityNative.class);
		i.putExtra("isShowIntro", 1);
		startActivity(i);
		AppUtility.SynchCoin(assesmentID);
		finish();

	}

	@Override
	public void onBackPressed() {
		// Runs the default back handling first, then the same steps as onBack.
		super.onBackPressed();
		
		IntentHelper.addObjectForKey("intentdata",
				mActivityState);

		Intent i = new Intent(Activity_AssesmentScore.this,
				AssismentActivityNative.class);
		i.putExtra("isShowIntro", 1);
		startActivity(i);
		AppUtility.SynchCoin(assesmentID);
		finish();
	}
	
	/**
	 * The view is not used, so OpenNextPractice can pass null. Any exception is only printed,
	 * which leaves the user on this screen.
	 */
	public void submitScore(View v) {
		
		try {

			if (mAssesmentType == 0) {
				startAppActivity();
			} else {

				// This does nothing if openReport has already saved the score.
				saveScore();

				setClickAtGoogleAnalyticDashBoard("AssismentActivity",
						"handleAssesmentScore()", "Submit");
				startAppActivity();

			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			

		}
	}

	/** Syncs the coins, saves the status and writes the tracking row of this score, once. */
	private void saveScore() {
		if (isScoreSaved) {
			return;
		}
		AppUtility.SynchCoin(assesmentID);

		// Gives a score from 0 to 5 by float division; for example, 3 of 4 gives 5 × 0.75 = 3.75.
		// A zero total or zero correct answers gives 0.
		float score = (TotalCount > 0 && TotalCorrectAnswerCount > 0) ? (5 * ((float) TotalCorrectAnswerCount / (float) TotalCount))
				: 0;

		// The component is marked "C" with "100" whatever the score.
		AppUtility.saveComponentStatus(assesmentID, "C", "100");

		userAssesmentTrack(score);
		isScoreSaved = true;
	}

	/**
	 * Builds one TrackingBean and inserts it into the TrackingTable through mAppEngine.
	 */
	private void userAssesmentTrack(float score) {
		
		logDebug("Inside userAssesmentTrack()");

		// Both ids are needed, and if either is null only an error is logged.
		if (assesmentID != null && moduleID != null) {
			logDebug("Inside userAssesmentTrack() : assesmentID : "+assesmentID);

			// The end time is the moment of saving, not the intent's "endDate".
			endTime = new Date().getTime();
			ArrayList<BaseBean> list = new ArrayList<>();
			TrackingBean object = new TrackingBean();
			object.setModuleID(moduleID);
			object.setEdgeID(assesmentID);
			
			object.setCourseCD(AppConfig.COURSE_CODE);
			if (mExcerciseType == 0) {
				object.setTrackType(3);
			} else {
				object.setTrackType(21);
			}
			object.setComplete(true);

			object.setStartTime(startDBean);
			object.setEndTime(new DateBean(endTime));
			object.setUsageScore(score);
			object.setPackage_code(ReleaseConstant.Static_Licence_Key);
			list.add(object);

			
			int rowsAffected=mAppEngine.inserIntoDb(
					DeviceTableType.TrackingTable, list);
			// A failed insert is only logged; the caller still sets isScoreSaved, so the insert is
			// not retried.
			if(rowsAffected<=0){
				logError("Inside userAssesmentTrack() : TrackingTable data not inserted.");
			}
			logDebug("Exit userAssesmentTrack()");

		} else {
			logError("Inside userAssesmentTrack() : assesmentID is null.");

		}

	}

	/**
	 * Replaces the stored "intentdata" with a new ActivityState made from the module and scenario
	 * ids, then asks the state machine for state 2 or 11 by exercise type.
	 */
	private void startAppActivity() {

		// This local shadows the mActivityState field, so the field is left unchanged.
		ActivityState mActivityState = new ActivityState();
		mActivityState.moduleID = moduleID;
		mActivityState.scenarioID = scnID;
		mActivityState.modulePath = modulePath;

		IntentHelper.addObjectForKey("intentdata", mActivityState);
		mStateMachine=StateMachine.getInstance();
		if (mExcerciseType == 0) {
			mStateMachine.nextState(this, 2, true, UITypes.ASSISMENT_SCORE);
		} else {
			mStateMachine.nextState(this, 11, true, UITypes.ASSISMENT_SCORE);
		}

	}
	/**
	 * This does the sync, save and tracking of submitScore without finishing; submitting
	 * afterwards does not repeat them.
	 */
	public void openReport(View v) {
		
		try {

			saveScore();

			// Passes the counts after any cap, the displayed time text and the ids that
			// Activity_Report reads.
			Intent quit_intent = new Intent(this, Activity_Report.class);
			quit_intent.putExtra("id", assesmentID);

			quit_intent.putExtra("mTotalQuestion", TotalCount);
			quit_intent.putExtra("mTotalCorrect", TotalCorrectAnswerCount);
			TextView time_spent_tv = (TextView) findViewById(R.id.time_spent_tv);
			quit_intent.putExtra("mTimeSpent", time_spent_tv.getText());
			quit_intent.putExtra("mSkillId", mSkill);
			quit_intent.putExtra("scnId", scnID);
			quit_intent.putExtra("moduleId", moduleID);
			quit_intent.putExtra("modulePath", modulePath);
			startActivity(quit_intent);

		} catch (Exception e) {
			System.out.println(e.getMessage());

		}
	}

	/**
	 * Works like onBack but without the coin sync.
	 */
	public void tryagain(View view) {
		IntentHelper.addObjectForKey("intentdata",
				mActivityState);

		Intent i = new Intent(Activity_AssesmentScore.this,
				AssismentActivityNative.class);
		i.putExtra("isShowIntro", 1);
		startActivity(i);
		finish();
	}

	public void OpenNextPractice(View v){
		SharedPreferences mSharedPreferences1 = getSharedPreferences(
				"Quiz_Record", 0);
		SharedPreferences.Editor mEditor = mSharedPreferences1.edit();

		// Stores the next-practice flag with the current chapter and topic, then submits. With
		// assessment type 0, submitScore skips saving.
		mEditor.putBoolean("isNextPractice",true);
		mEditor.putString("currentChapterId",scnID);
		mEditor.putString("topicId",moduleID);
		mEditor.apply();
		submitScore(null);
	}

}
