/*
 * Shows the words of one vocabulary practice as swipeable cards in a ViewPager, opening at the
 * word index found in the ActivityState stored under "intentdata", and takes its edge, module and
 * scenario ids and coin counts from that same state. A static MediaPlayer is loaded with
 * slider.mp3 from assets during onCreate, and the static playSlidingSound plays it. When the user
 * leaves, backPressed copies the coin counts back into VocabularyActivity's static fields, points
 * "intentdata" at the practice again and hands control to the state machine. onStop saves the
 * practice's completion status and inserts a tracking row, and handleMessage sends stop-recording
 * requests to the card fragment at the given position.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.EventType;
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
import com.selrivia.practiceapp.vocabslider.CardFragment;
import com.selrivia.practiceapp.vocabslider.CardFragmentPagerAdapter;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;
import com.pearson.warmup.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class VocabSliderActivity extends BaseUI {

    /**
     * pracEdgeId comes from mAState.exerciseID and is the key for the coin sync, the component
     * status and the tracking row.
     */
    private String pracEdgeId, requiredSequence;
    /**
     * Seeded from the intent state in onCreate and shown as "earned/total" by UpdateHeaderCoin.
     * They are public static, so code outside this activity can read or change them while the
     * slider is open.
     */
    public static int mTotalCoin, mEarnCoin;
    /**
     * Static and reset in onCreate before the adapter is attached: 15 on large or extra-large
     * screens, 5 otherwise.
     */
    public static int MAX_ELEVATION_FACTOR = 5;
    /**
     * Static, so the player outlives any one activity instance; until onCreate has loaded it,
     * mediaPlayer is null and playSlidingSound's call lands in its catch block, which only prints
     * the message.
     */
    private static AssetFileDescriptor afd;
    private static  MediaPlayer mediaPlayer;

    /**
     * Returns a float that is not rounded; for example, 2 dp at density 2.0 gives 4.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Starts the prepared player from its current position and sets a completion listener that
     * stops it if it still reports playing. A null player or an illegal state only gets its
     * message printed.
     */
    public static void playSlidingSound() {
        try {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying())
                        mediaPlayer.stop();
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_slider);

        final ViewPager viewPager = findViewById(R.id.viewPager);

        // The state is the one that VocabularyActivity.handleHtmlResp stored just before the
        // transition.
        ActivityState mAState = (ActivityState) IntentHelper
                .getObjectForKey("intentdata");
        // Without this state only the layout is shown: no adapter, header text, coins or sound are
        // set up. The check requires modulePath, but not exerciseID.
        if (mAState == null || mAState.id == null || mAState.modulePath == null) {
            logError("Inside setVocabPracticeData() : mAState is null.");
        } else {

            drawer = findViewById(R.id.drawer_layout);
            // The menu button is kept only for the MEPRO build type, and the coin counter is shown
            // only for WILEY, Awards and Ace.
            if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                findViewById(R.id.open_menu).setVisibility(View.GONE);
            }
            if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.WILEY) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Awards) ||
                    ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.Ace)) {
                findViewById(R.id.coin_layout).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.open_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawer.openDrawer(Gravity.END);
                }
            });
            navigationView = findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            String id = mAState.id;
            ImageView image = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.user_image);
            setUserPic(image);
            new AppUtility(mContext, LLogger.getInstance());
            pracEdgeId = mAState.exerciseID;
            moduleID = mAState.moduleID;
            scnID = mAState.scenarioID;
            mTotalCoin = mAState.mTotalCoin;
            mEarnCoin = mAState.mEarnedCoin;
            // Start of the viewing period; userVocabTrack sends it as the tracking row's start
            // time.
            startTime = new Date().getTime();
            UpdateHeaderCoin();
            mStateMachine = StateMachine.getInstance();
            header_tv = findViewById(R.id.header_tv);
            SharedPreferences sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String LTE_Score = sharedPreferences.getString("LTE_Score", "");
            // A positive selectedLevel is used as it is. Otherwise the level falls back to
            // user_current_level from the LTE_Score JSON, but only if that object has a "score"
            // key. Empty or malformed JSON leaves 0. For example, with selectedLevel "-1" and
            // LTE_Score {"score":40,"user_current_level":3}, the label shows level 3.
            int level = Integer.parseInt(sharedPreferences.getString("selectedLevel", "-1"));
            if (level <= 0) {
                level = 0;
                try {
                    JSONObject obj = new JSONObject(LTE_Score);
                    if (obj.has("score")) {
                        level = obj.getInt("user_current_level");
                    }
                } catch (Exception e) {
                }
            }
            ((TextView) findViewById(R.id.level_tv)).setText(getString(R.string.level, level + "") + "- " + sharedPreferences.getString("last_topic_name", ""));
            if (!ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
                findViewById(R.id.level_tv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.level_tv).setVisibility(View.VISIBLE);
            }
            mContext = this;
            findViewById(R.id.header).setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));

            // The adapter gets a base elevation of 2 dp converted to pixels, plus the ids that
            // identify the practice's words.
            CardFragmentPagerAdapter mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                    dpToPixels(2, this), pracEdgeId, moduleID, scnID, this);
            ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mFragmentCardAdapter);
            mCardShadowTransformer.enableScaling(true);
            // The elevation factor is chosen after the adapter and transformer are built but
            // before setAdapter, so the pages are created with the value that fits the screen
            // size.
            if (isTablet(mContext)) {
                MAX_ELEVATION_FACTOR = 15;
            } else {
                MAX_ELEVATION_FACTOR = 5;
            }
            viewPager.setAdapter(mFragmentCardAdapter);
            viewPager.setPageTransformer(false, mCardShadowTransformer);
            // Keeps three pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(3);
            // id is the tapped word's uid as a string; it must parse as an int page index, or
            // Integer.parseInt throws.
            viewPager.setCurrentItem(Integer.parseInt(id));

            header_tv.setText(AppConstant.VOCAB_PRACNAME);
            // openFd gives an offset and length into the app package. prepare() is synchronous, so
            // start() in playSlidingSound can run at once. The descriptor is closed once the data
            // source is prepared. An IOException is only printed, and the player is left
            // unprepared.
            try {
                afd = getAssets().openFd("slider.mp3");
                // An earlier screen's player is released before this one takes its place.
                if (mediaPlayer != null) mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The device back key takes the same path as the on-screen back button, which passes a
        // null View.
        backPressed(null);
    }

    /**
     * Handles the back action: syncs the coins and leaves the slider.
     *
     * @param v Current View
     */
    public void backPressed(View v) {
        CardFragment.mContext = null;
        // Coins earned on the cards are synced for this practice before leaving.
        AppUtility.SynchCoin(pracEdgeId);
        // The int counts are turned into strings because VocabularyActivity keeps its coins as
        // strings and parses them with Integer.parseInt.
        VocabularyActivity.mTotalCoint = mTotalCoin + "";
        VocabularyActivity.mEarnCoint = mEarnCoin + "";
        // The word list reads its practice from "intentdata", which the word index replaced.
        ((ActivityState) IntentHelper.getObjectForKey("intentdata")).id = pracEdgeId;
        // Event code 16 hands control back to the state machine from the VOCAB_PRACTICE_ACTIVITY
        // type.
        mStateMachine.nextState(this, 16,
                true, UITypes.VOCAB_PRACTICE_ACTIVITY);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        JSONObject resp = null;
        try {
            // msg.obj must be a JSONObject with an int "position". Any other object or a missing
            // key throws, and the exception message is only printed. Message codes other than
            // STOP_AUDIO_REC_REQ are left to the base class.
            resp = (JSONObject) msg.obj;
            switch (msg.what) {
                case EventType.STOP_AUDIO_REC_REQ:
                    CardFragment.getFagment(resp.getInt("position")).stopAudioWavRecording();
                    break;
            }

        } catch (Exception e) {
            String str = e.getMessage();
            System.out.print(str);
        }
    }

    public static boolean isTablet(Context ctx) {
        // Masks out the screen size bits; LARGE or XLARGE counts as a tablet, and NORMAL or SMALL
        // does not.
        int layout_size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout_size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Each stop inserts one new tracking row, so leaving and returning several times writes
        // several rows.
        userVocabTrack();
    }

    /**
     * Saves the component status and inserts a tracking record
     * for the vocab practice into the db.
     */
    private void userVocabTrack() {
        logDebug("Inside userVocabTrack()");
        // Nothing is saved unless the module, scenario and practice ids were all set in onCreate.
        if (moduleID == null || scnID == null || pracEdgeId == null) {
            logError("Inside userVocabTrack() : id is null.");
            return;
        } else {
            // Status is "C" when the count of rows with isComp "1" equals the count of all rows
            // for this edge. For example, 12 words with 12 completed gives "C", and 11 completed
            // gives "NC".
            String whereClause = "edgeID =\"" + pracEdgeId + "\"";
            ArrayList<BaseBean> listHtml = mAppEngine.getInfoList(DeviceTableType.VocabWordTable, whereClause);
            whereClause = "edgeID =\"" + pracEdgeId + "\"" + " and " + "isComp" + " = \"1\"";
            ArrayList<BaseBean> listHtmlCompleted = mAppEngine.getInfoList(DeviceTableType.VocabWordTable, whereClause);
            String status = "";
            if (listHtmlCompleted != null && listHtmlCompleted.size() == listHtml.size()) {
                status = "C";
            } else {
                status = "NC";
            }
            AppUtility.saveComponentStatus(pracEdgeId, status, "");
            logDebug("Inside userVocabTrack() : pracEdgeID : " + pracEdgeId);
            endTime = new Date().getTime();
            ArrayList<BaseBean> trackUserList = new ArrayList<BaseBean>();
            TrackingBean trackingBean = new TrackingBean();
            trackingBean.setModuleID(moduleID);
            trackingBean.setScenarioID(scnID);
            trackingBean.setEdgeID(pracEdgeId);
            trackingBean.setCourseCD((AppConfig.COURSE_CODE));
            trackingBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
            // Track type 10, complete true and usage score 4.0 are fixed values, set the same
            // whether the status is "C" or "NC".
            trackingBean.setTrackType(10);
            trackingBean.setComplete(true);
            trackingBean.setStartTime(new DateBean(startTime));
            trackingBean.setEndTime(new DateBean(endTime));
            trackingBean.setUsageScore(4.0f);
            trackUserList.add(trackingBean);
            mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, trackUserList);
        }
    }

    /**
     * Shows the coins as earned/total, for example "3/10".
     */
    public void UpdateHeaderCoin()
    {
        ((TextView) findViewById(R.id.coin_count)).setText(mEarnCoin + "/" + mTotalCoin);
    }
}
