/*
 * Reads the quiz for the assessment id passed in through IntentHelper, converts it to JSON, and
 * steps through its questions by index. For each question, showQuestion builds the adapter that
 * matches the question's delivery; the adapters report picks and typed blanks back through the
 * callback methods into mPick, mPicks, or mBlanks. check grades the question from that state,
 * saves it, and swaps the Check button for Next, while next advances the index or hands the totals
 * to the score screen. Audio options share a single MediaPlayer, which is released on toggle-off
 * and in onDestroy.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.adapter.FbAdapter;
import com.selrivia.practiceapp.adapter.IFbAdapter;
import com.selrivia.practiceapp.adapter.MCQImageAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.adapter.McqQuestionAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The assessment: one question at a time, answered with the adapter for its delivery (mc, mci,
 * mmc, mca for audio options, fb, ifb). Check marks the answer and saves it to the TestTable;
 * after the last question the score screen opens.
 */
public class AssismentActivityNative extends BaseUI implements McqQuestionAdapter.SelectedAnswer, McqQuestionAdapter.isAnserCorrect,
        MMCQAdapter.SelectedAnswer, MCQImageAdapter.SelectedAnswer, McqAudioAdapter.SelectedAnswer, McqAudioAdapter.PlayAudio,
        FbAdapter.CheckAnswer, FbAdapter.IsAnswer, IFbAdapter.CheckAnswer, IFbAdapter.IsAnswer {

    /**
     * Filled from the "intentdata" key, so the opening screen must have stored an ActivityState
     * there first.
     */
    private ActivityState mState;
    private JSONArray mQuestions = new JSONArray();
    /**
     * Gathers one entry per checked question with its uniqid, given_ans, and is_correct; it is
     * sent on as FinalAnswerJSON.
     */
    private final JSONArray mFinalAnswers = new JSONArray();
    private int mIndex = 0;
    /**
     * Incremented once per correctly checked question and passed to the score screen as
     * TotalCorrectAnswerCount.
     */
    private int mCorrectCount = 0;
    private String mDelivery;
    private JSONArray mAnswers;
    private RecyclerView.Adapter<?> mAdapter;
    /**
     * The single choice for every delivery except mmc; it is null until the learner picks.
     */
    private JSONObject mPick;
    /**
     * The picks for mmc questions; an unpick removes every entry with the same uniqid.
     */
    private final ArrayList<JSONObject> mPicks = new ArrayList<>();
    /**
     * The typed text for each blank, keyed by the answer's uniqid; the fb adapters receive this
     * same map.
     */
    private final HashMap<String, String> mBlanks = new HashMap<>();
    private MediaPlayer mPlayer;
    /**
     * The path of the audio option that is playing, used to tell a repeat tap from a switch to
     * another option.
     */
    private String mPlaying;
    private RecyclerView mAnswerList;
    private Button mCheckBtn;
    private Button mNextBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base_ll.addView(getLayoutInflater().inflate(R.layout.activity_assisment, base_ll, false));
        mState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        header_tv.setText(mState.scnName);
        mAnswerList = findViewById(R.id.answer_list);
        mCheckBtn = findViewById(R.id.check_btn);
        mNextBtn = findViewById(R.id.next_btn);
        mCheckBtn.setOnClickListener(v -> check());
        mNextBtn.setOnClickListener(v -> next());
        // Taken when the screen opens and sent as startDate, so the time spent covers the whole
        // assessment.
        startTime = System.currentTimeMillis();
        try {
            Object questions = new JSONObject(AppUtility.convXmlToString(mState.assesmentID, 1, "quiz")).getJSONObject("assess").get("question");
            // The converted quiz holds a lone question as an object rather than an array, so it is
            // wrapped into a one-element array to let the index logic treat both cases alike.
            mQuestions = questions instanceof JSONArray ? (JSONArray) questions : new JSONArray().put(questions);
            showQuestion();
        } catch (Exception e) {
            logError("Inside onCreate() : the assessment could not be read : " + e);
            createCustomAlert(mState.scnName, getString(R.string.COURSE_FILE_NA));
        }
    }

    private void showQuestion() throws JSONException {
        JSONObject question = mQuestions.getJSONObject(mIndex);
        ((TextView) findViewById(R.id.question_count_tv)).setText("Question " + (mIndex + 1) + " of " + mQuestions.length());
        Object stem = question.get("content");
        // The question text is either a plain value or an object with its own content field; both
        // cases end up as HTML for the text view.
        String text = stem instanceof JSONObject ? ((JSONObject) stem).getString("content") : stem.toString();
        ((TextView) findViewById(R.id.question_tv)).setText(Html.fromHtml(text));
        // Lower-casing makes "MMC" and "mmc" choose the same adapter.
        mDelivery = question.getJSONObject("format").getString("delivery").toLowerCase();
        Object answers = question.getJSONObject("answers").get("answer");
        mAnswers = answers instanceof JSONArray ? (JSONArray) answers : new JSONArray().put(answers);
        // Clears the previous question's picks and blanks so they cannot be graded against this
        // one.
        mPick = null;
        mPicks.clear();
        mBlanks.clear();
        int type = mState.exerciseType;
        switch (mDelivery) {
            case "mci":
                mAdapter = new MCQImageAdapter(mDelivery, mAnswers, this, null);
                break;
            case "mmc":
                mAdapter = new MMCQAdapter(mDelivery, mAnswers, this, new ArrayList<>());
                break;
            case "mca":
                mAdapter = new McqAudioAdapter(mDelivery, mAnswers, this, this, null);
                break;
            case "fb":
                mAdapter = new FbAdapter(this, mAnswers, this, false, mBlanks, type);
                break;
            case "ifb":
                mAdapter = new IFbAdapter(this, mAnswers, this, false, mBlanks, type);
                break;
            // Any delivery not listed above, such as "mc", falls through to the plain MCQ adapter.
            default:
                mAdapter = new McqQuestionAdapter(mDelivery, mAnswers, this, null, type);
                break;
        }
        // Only image options use a two-column grid; every other delivery uses a single list.
        mAnswerList.setLayoutManager(mDelivery.equals("mci") ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
        mAnswerList.setAdapter(mAdapter);
        mCheckBtn.setVisibility(View.VISIBLE);
        mNextBtn.setVisibility(View.GONE);
    }

    /** Whether a blank's text is one of the accepted answers ("big##large"). */
    private static boolean blankRight(String text, String accepted) {
        // The accepted answers are split on "##"; for "big##large", the text " Large" matches
        // after trimming and ignoring case.
        for (String answer : accepted.split("##")) {
            if (answer.trim().equalsIgnoreCase(text.trim())) return true;
        }
        return false;
    }

    /** Marks the answer, saves it and shows Next. */
    private void check() {
        try {
            String given;
            boolean correct;
            int correctPosition = -1;
            Set<String> rightIds = new HashSet<>();
            // correctPosition ends as the index of the last correct option, or -1 when none is
            // marked, and the single-choice adapters use it to highlight that option.
            for (int i = 0; i < mAnswers.length(); i++) {
                if (mAnswers.getJSONObject(i).optBoolean("is_correct")) {
                    rightIds.add(mAnswers.getJSONObject(i).getString("uniqid"));
                    correctPosition = i;
                }
            }
            switch (mDelivery) {
                case "mmc": {
                    Set<String> picked = new HashSet<>();
                    for (JSONObject pick : mPicks) picked.add(pick.getString("uniqid"));
                    given = String.join(",", picked);
                    // The picked set must equal the right set exactly; with right answers {a, c},
                    // picking {a} or {a, b, c} is wrong. HashSet order makes the comma-joined
                    // string's order unspecified.
                    correct = picked.equals(rightIds);
                    ((MMCQAdapter) mAdapter).checkAnswer(mPicks, true, rightIds.size(), this::isAnserCorrect);
                    break;
                }
                case "fb":
                case "ifb": {
                    StringBuilder blanks = new StringBuilder();
                    correct = true;
                    for (int i = 0; i < mAnswers.length(); i++) {
                        JSONObject blank = mAnswers.getJSONObject(i);
                        // A blank never typed into counts as "", which fails unless "" is among
                        // the accepted answers.
                        String text = mBlanks.containsKey(blank.getString("uniqid")) ? mBlanks.get(blank.getString("uniqid")) : "";
                        correct &= blankRight(text, blank.getString("content"));
                        // Blanks are joined with "^" and empty ones are written as "null"; for
                        // example, "big" and an empty blank give "big^null".
                        blanks.append(i == 0 ? "" : "^").append(text.isEmpty() ? "null" : text);
                    }
                    given = blanks.toString();
                    if (mAdapter instanceof FbAdapter) {
                        ((FbAdapter) mAdapter).updDateAnswer(given, true, mBlanks, mAnswers);
                    } else {
                        ((IFbAdapter) mAdapter).updDateAnswer(given, true, mBlanks, mAnswers);
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                }
                default: {
                    given = mPick == null ? "" : mPick.getString("uniqid");
                    // With no pick, the answer is saved as "" and marked wrong.
                    correct = mPick != null && mPick.optBoolean("is_correct");
                    if (mAdapter instanceof MCQImageAdapter) {
                        ((MCQImageAdapter) mAdapter).checkAnswer(true, correctPosition, this::isAnserCorrect);
                    } else if (mAdapter instanceof McqAudioAdapter) {
                        ((McqAudioAdapter) mAdapter).checkAnswer(true, correctPosition, this::isAnserCorrect);
                    } else {
                        ((McqQuestionAdapter) mAdapter).checkAnswer(true, correctPosition, this);
                    }
                    break;
                }
            }
            // Saved under the question's own uniqid, not its position.
            saveAnswer(mQuestions.getJSONObject(mIndex).getString("uniqid"), given, correct);
            // Hiding Check means each question is saved and counted once; a second check would
            // increment mCorrectCount again.
            mCheckBtn.setVisibility(View.GONE);
            mNextBtn.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            logError("Inside check() : " + e);
        }
    }

    /** The learner's answer in the TestTable, and how far the assessment has got. */
    private void saveAnswer(String questionId, String given, boolean correct) throws JSONException {
        if (correct) mCorrectCount++;
        mFinalAnswers.put(new JSONObject().put("uniqid", questionId).put("given_ans", given).put("is_correct", correct));
        TestTableBean row = new TestTableBean();
        row.setQueUid(questionId);
        row.setQuizId(mState.assesmentID);
        row.setGiven_ans(given);
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(row);
        // Deleting any earlier row for this question first leaves a single TestTable row per
        // question id.
        AppEngine.getInstance().deleteRow(DeviceTableType.TestTable, "queUid = ?", new String[]{questionId});
        AppEngine.getInstance().inserIntoDb(DeviceTableType.TestTable, rows);
        // questionCount is the 1-based number of the next question: after the first of 5 it is 2,
        // and after the last it is 6, one past the total.
        JSONObject record = new JSONObject().put("questionCount", mIndex + 2).put("TotalquestionCount", mQuestions.length());
        // apply writes in the background, keyed by "<assessment id>_record", and each save
        // replaces the previous record.
        getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).edit().putString(mState.assesmentID + "_record", record.toString()).apply();
    }

    private void next() {
        mIndex++;
        // Stays on this screen while questions remain; past the last one, it goes to the score
        // screen.
        if (mIndex < mQuestions.length()) {
            try {
                showQuestion();
            } catch (JSONException e) {
                logError("Inside next() : " + e);
            }
            return;
        }
        Intent score = new Intent(this, Activity_AssesmentScore.class);
        score.putExtra("type", mState.exerciseType);
        score.putExtra("TotalCorrectAnswerCount", mCorrectCount);
        score.putExtra("TotalCount", mQuestions.length());
        score.putExtra("mAssesmentType", 1);
        score.putExtra("AssesmentId", mState.assesmentID);
        // ScnId also carries the assessment id.
        score.putExtra("ScnId", mState.assesmentID);
        score.putExtra("ModuleId", mState.moduleID);
        score.putExtra("ModulePath", mState.modulePath);
        score.putExtra("startDate", startTime);
        score.putExtra("endDate", System.currentTimeMillis());
        score.putExtra("FinalAnswerJSON", mFinalAnswers.toString());
        startActivity(score);
        // Finishing means Back from the score screen does not return to an assessment that has
        // already been answered.
        finish();
    }

    @Override
    public void selectedAnswer(int position, JSONObject answer) {
        // mmc picks accumulate; any other delivery keeps only the latest pick.
        if (mDelivery.equals("mmc")) {
            mPicks.add(answer);
        } else {
            mPick = answer;
        }
    }

    @Override
    public void unselectedAnswer(int position, JSONObject answer) {
        mPicks.removeIf(pick -> pick.optString("uniqid").equals(answer.optString("uniqid")));
    }

    @Override
    public void isAnserCorrect(boolean correct) {
    }

    @Override
    public void checkAnswer(String text, String uniqid) {
        // A later edit to the same blank replaces its earlier text.
        mBlanks.put(uniqid, text);
    }

    @Override
    public void isAnswer(String correctAnswers, boolean right) {
    }

    /** Plays an audio option; the same option again stops it. */
    @Override
    public void playAudio(String path) {
        // The current player is always released first, so at most one option sounds at a time;
        // tapping A, then A again, stops it, while tapping B during A switches to B.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
            if (path.equals(mPlaying)) {
                mPlaying = null;
                return;
            }
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            // prepare runs synchronously, so this call waits until the audio file is ready.
            mPlayer.prepare();
            mPlayer.start();
            mPlaying = path;
        } catch (IOException e) {
            logError("Inside playAudio() : " + e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed so that audio does not keep playing
        // afterwards.
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}
