/*
 * Shows the result of a finished practice: a list of questions built by ReportAdapter from the
 * "id" extra, the time spent, and for skill ids "1" and "3" a correct-over-total score. The
 * scenario id, module id and module path from the extras are saved for the next-practice button.
 * That button writes them to the "Quiz_Record" preferences and to IntentHelper, then asks the
 * StateMachine for the next state. The dashboard button asks it for a different state. Adapter
 * playback stops on pause, and the list is redrawn on resume.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ReportAdapter;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.pearson.warmup.R;

public class Activity_Report extends BaseUI {

    /**
     * Created in onCreate; onPause and onResume depend on it being set.
     */
    private ReportAdapter mAdapater = null;
    String mSkilld = "";
    String mTimeSpent = "";
    /**
     * Both counts default to 0 when their extras are absent, so the score would read "0/0".
     */
    int mTotalQuestion = 0;
    int mTotqalCorrect = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.question_list);

        // mStateMachine is a base class field, shared with openDashboard and startAppActivity.
        mStateMachine = StateMachine.getInstance();

        Intent mIntent = getIntent();
        String id = mIntent.getStringExtra("id");
        mSkilld = mIntent.getStringExtra("mSkillId");
        mTimeSpent = mIntent.getStringExtra("mTimeSpent");
        // scnID, moduleID and modulePath are base class fields, read later by OpenNextPractice and
        // startAppActivity.
        scnID = mIntent.getStringExtra("scnId");
        moduleID = mIntent.getStringExtra("moduleId");
        modulePath = mIntent.getStringExtra("modulePath");
        mTotalQuestion = mIntent.getIntExtra("mTotalQuestion",0);
        mTotqalCorrect = mIntent.getIntExtra("mTotalCorrect",0);

        mAdapater = new ReportAdapter(id, this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapater);

        TextView mTimeSpentTV = findViewById(R.id.time_taken_tv);
        // The time is shown exactly as it came in the extra, with no formatting.
        mTimeSpentTV.setText(mTimeSpent);
        // Only these two skill ids show a score; with 7 correct of 10 questions the label reads
        // "7/10".
        if(mSkilld.equalsIgnoreCase("1")||mSkilld.equalsIgnoreCase("3")){
            findViewById(R.id.textView83).setVisibility(View.VISIBLE);
            findViewById(R.id.total_score_tv).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.total_score_tv)).setText(mTotqalCorrect+"/"+mTotalQuestion);
        }else{
            // Both the label and the value are hidden, so no empty score row remains.
            findViewById(R.id.textView83).setVisibility(View.GONE);
            findViewById(R.id.total_score_tv).setVisibility(View.GONE);
        }
    }

    public void closeActivity(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops audio started from the list once the screen leaves the foreground.
        mAdapater.stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row on return, picking up any change made while the screen was paused.
        mAdapater.notifyDataSetChanged();
    }

    public void OpenNextPractice(View view) {
        // Stores a next-practice flag with the chapter id and topic id under private "Quiz_Record"
        // preferences.
        SharedPreferences preferences = getSharedPreferences("Quiz_Record", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isNextPractice", true);
        editor.putString("currentChapterId", scnID);
        editor.putString("topicId", moduleID);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
        startAppActivity();
    }

    public void openDashboard(View view) {
        // The number picks the target state; UITypes.ASSISMENT_SCORE identifies this screen as the
        // origin.
        mStateMachine.nextState(this, 2, true, UITypes.ASSISMENT_SCORE);
    }

    private void startAppActivity() {
        // The module, scenario and path are packed into one object and stored under "intentdata"
        // before the state change, so it is in place when the next screen starts.
        ActivityState activityState = new ActivityState();
        activityState.moduleID = moduleID;
        activityState.scenarioID = scnID;
        activityState.modulePath = modulePath;
        IntentHelper.addObjectForKey("intentdata", activityState);

        mStateMachine = StateMachine.getInstance();

        mStateMachine.nextState(this, 11, true, UITypes.ASSISMENT_SCORE);
    }

}
