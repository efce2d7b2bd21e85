/*
 * Builds one card of the dashboard chapter slider, filling it from the chapter at its position in
 * the shared static mSliderContent list. getInstance stores the position in the fragment arguments
 * and sets a static font, context and logger used by every card, so it has to run before
 * onCreateView. onCreateView finds the chapter's percentage and time in the static mChapterArray,
 * reads quiz progress from shared preferences, and shows a Not Attempted label, an
 * answered-questions bar, or a star rating with time spent. Tapping a card saves its position and
 * hands the chapter to StateMachine's current activity.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardFragment extends Fragment {
    /**
     * Shared by all cards and replaced on every getInstance call; onCreateView applies it to the
     * five star views.
     */
    static Typeface font;
    /**
     * Set from outside this class; each card reads it by its position and the click handler by the
     * layout tag.
     */
    public static ArrayList<DashBoardScnArray> mSliderContent;
    private CardView cardView;
    DashBoardScnArray mDashBoardScnArray;
    LinearLayout mStarView;
    /**
     * Progress entries matched by chapterEdgeId; while it stays empty, every card gets 0 percent
     * and 0 seconds.
     */
    public static JSONArray mChapterArray = new JSONArray();
    TextView mStar1View, mStar2View, mStar3View, mStar4View, mStar5View,mDownloadedView,mChapStatusView,mStarCountTv;
    TextView mTimeTake, mChapterNameView, mChapterDescView,mUpdateTextView,mAnswerCountTv;
    ConstraintLayout mCardLayout;
    LinearLayout mUpdateLayout;
    private static LLogger mElogger;
    protected Resources mResources = null;
    /**
     * Static, so the last context passed to getInstance serves every card, including for the click
     * handler's preferences.
     */
    protected static Context mContext;
    ProgressBar mAnswerCountBar;

    /**
     * The font is loaded from assets again on each call, and the position goes into the arguments
     * Bundle, which the fragment keeps across recreation.
     */
    public static Fragment getInstance(int pos, Context context) {
        mElogger = LLogger.getInstance();
        mContext = context;
        CardFragment f = new CardFragment();
        font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
        Bundle b = new Bundle();
        b.putInt("position", pos);
        f.setArguments(b);
        return f;
    }

    @Override
    @SuppressLint("DefaultLocale")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chapter_slide_item, container, false);
        mResources = getResources();
        mStarView = (LinearLayout) view.findViewById(R.id.star_view);
        mStar1View = (TextView) view.findViewById(R.id.star1);
        mStar2View = (TextView) view.findViewById(R.id.star2);
        mStar3View = (TextView) view.findViewById(R.id.star3);
        mStar4View = (TextView) view.findViewById(R.id.star4);
        mStar5View = (TextView) view.findViewById(R.id.star5);
        mTimeTake = (TextView) view.findViewById(R.id.time_spent_tv);
        mChapterNameView = (TextView) view.findViewById(R.id.chapterName_view);
        mChapterDescView = (TextView) view.findViewById(R.id.chapterDesc_view);
        cardView = (CardView) view.findViewById(R.id.cardView);
        mCardLayout = (ConstraintLayout) view.findViewById(R.id.parent_layout);
        mDownloadedView = (TextView) view.findViewById(R.id.downloaded_status);
        mChapStatusView = (TextView) view.findViewById(R.id.chap_status);
        // Multiplies the card's own elevation by DashBoardActivity.MAX_ELEVATION_FACTOR; an
        // elevation of 4 with a factor of 2 would give 8.
        cardView.setElevation(cardView.getCardElevation() * DashBoardActivity.MAX_ELEVATION_FACTOR);
        mUpdateLayout = (LinearLayout) view.findViewById(R.id.updateView);
        mUpdateTextView = (TextView) view.findViewById(R.id.update_text_view);
        mAnswerCountBar = (ProgressBar) view.findViewById(R.id.progressBar4);
        mAnswerCountTv = (TextView) view.findViewById(R.id.answer_count);
        mStarCountTv = (TextView) view.findViewById(R.id.starr_count);

        // The static context is null until getInstance runs in this process, so the activity held
        // by StateMachine is used instead.
        if (mContext == null) {
            mContext = StateMachine.mCurActivity;
        }

        mStar1View.setTypeface(font);
        mStar2View.setTypeface(font);
        mStar3View.setTypeface(font);
        mStar4View.setTypeface(font);
        mStar5View.setTypeface(font);

        // When the list is null or the position is past its end, the card is left unfilled and its
        // tag is never set.
        final int position = getArguments().getInt("position");
        if (mSliderContent != null && position < mSliderContent.size()) {
            mDashBoardScnArray = mSliderContent.get(position);
            int mChapPercentage = 0, time = 0;
            if (mChapterArray != null) {
                // There is no break, so if several entries match, the last one wins; the id match
                // ignores case.
                for (int index = 0; index < mChapterArray.length(); index++) {
                    // A malformed entry is skipped by the empty catch; if chapter_percentage is
                    // read but chapter_time fails, the percentage stays set.
                    try {
                        JSONObject jsonObject = mChapterArray.getJSONObject(index);
                        if (jsonObject.getString("chapterEdgeId").equalsIgnoreCase(mDashBoardScnArray.getUid())) {
                            mChapPercentage = jsonObject.getInt("chapter_percentage");
                            time = jsonObject.getInt("chapter_time");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            if (mDashBoardScnArray != null) {
                mChapterNameView.setText(mDashBoardScnArray.getName());
                mChapterDescView.setText(mDashBoardScnArray.getDesc());

                if (mDashBoardScnArray.isShowBuyOption()) {
                    mUpdateTextView.setVisibility(View.GONE);
                } else {
                    mUpdateTextView.setVisibility(View.VISIBLE);
                }

                boolean isDownloaded = AppUtility.isChapterDownloded(mDashBoardScnArray.getUid());
                if (isDownloaded) {
                    mDownloadedView.setVisibility(View.VISIBLE);
                } else {
                    mDownloadedView.setVisibility(View.GONE);
                }
                mTimeTake.setVisibility(View.GONE);
                // Quiz progress needs a quiz id for the chapter and a record stored under that id
                // plus _record in the Quiz_Record preferences.
                String mQuizId = AppUtility.getChapterQuizId(mDashBoardScnArray.getUid());
                if (mQuizId != null) {

                    try {
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE);
                        String storedScrore = sharedPreferences.getString(mQuizId + "_record", null);
                        // A missing record leaves storedScrore null, so this parse throws and the
                        // catch hides the bar and the count.
                        JSONObject object = new JSONObject(storedScrore);
                        int questionCount = object.getInt("questionCount");
                        int totalQCount = object.getInt("TotalquestionCount");
                        mAnswerCountBar.setMax(totalQCount);
                        // The shown count is one less than the stored count: questionCount 6 with
                        // TotalquestionCount 20 puts the bar at 5 of 20 and the text at 5/20
                        // answered.
                        mAnswerCountBar.setProgress(questionCount - 1);
                        mAnswerCountTv.setText((questionCount - 1) + "/" + totalQCount + " answered");

                        /* Invisible chapter score status */
                        mStarView.setVisibility(View.GONE);
                        mStarCountTv.setVisibility(View.GONE);
                    } catch (Exception e) {
                        mAnswerCountBar.setVisibility(View.GONE);
                        mAnswerCountTv.setVisibility(View.GONE);
                    }
                } else {
                    mAnswerCountBar.setVisibility(View.GONE);
                    mAnswerCountTv.setVisibility(View.GONE);
                }

                // A -1 from isCompleteComp takes priority over any quiz progress found above and
                // hides it.
                if (AppUtility.isCompleteComp(mDashBoardScnArray.getUid()) == -1) {
                    mChapStatusView.setVisibility(View.VISIBLE);
                    mChapStatusView.setText("Not Attempted");
                    mAnswerCountBar.setVisibility(View.GONE);
                    mAnswerCountTv.setVisibility(View.GONE);
                    mStar1View.setVisibility(View.GONE);
                    mStar2View.setVisibility(View.GONE);
                    mStar3View.setVisibility(View.GONE);
                    mStar4View.setVisibility(View.GONE);
                    mStar5View.setVisibility(View.GONE);
                    mStarCountTv.setVisibility(View.GONE);
                } else if (mAnswerCountBar.getVisibility() == View.GONE) {
                    // Reached only when no quiz bar is showing, so a chapter with a quiz record
                    // keeps its bar and gets no stars or time.
                    mChapStatusView.setVisibility(View.GONE);

                    /* Invisible chapter score status */
                    mStar1View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
                    mStar2View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
                    mStar3View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
                    mStar4View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
                    mStar5View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
                    // All stars are hidden first and then shown from the left by percentage, so
                    // the visible stars match the number in mStarCountTv.
                    mStar1View.setVisibility(View.GONE);
                    mStar2View.setVisibility(View.GONE);
                    mStar3View.setVisibility(View.GONE);
                    mStar4View.setVisibility(View.GONE);
                    mStar5View.setVisibility(View.GONE);
                    mStarCountTv.setVisibility(View.GONE);


                    System.out.println("Time : " + mDashBoardScnArray.getName() + " Time:" + time);
                    // time is in seconds; 3725 gives hrs 1, secs 5 and 62 minutes in all, which
                    // is what the text shows.
                    long mins = time / 60;
                    long secs = time % 60;
                    long hrs = time / 3600;

                    // Any partial minute counts as one minute
                    if (mins <= 0 && secs > 0) {
                        mins = 1;
                    }
                    String strMins = mins > 9 ? "" + mins : "0" + mins;
                    String strHrs = hrs > 9 ? "" + hrs : "0" + hrs;
                    String strSecs = secs > 9 ? "" + secs : "0" + secs;
                    // With time 0, mins stays 0 and the time text stays hidden; 45 seconds becomes
                    // one minute and shows 01 minutes spent.
                    if (mins > 0) {
                        mTimeTake.setText(strMins + " minutes spent");
                        mTimeTake.setVisibility(View.VISIBLE);
                    }
                    System.out.println("Time : " + mDashBoardScnArray.getName() + " Time:" + mins);
                    // Bands: 100 gives 5 stars, 80 to 99 gives 4, 60 to 79 gives 3, 40 to 59 gives
                    // 2, 20 to 39 gives 1, and below 20 gives none with the count hidden; 85 shows
                    // four stars and 4.0.
                    if (mChapPercentage == 100) {
                        mStar1View.setVisibility(View.VISIBLE);
                        mStar2View.setVisibility(View.VISIBLE);
                        mStar3View.setVisibility(View.VISIBLE);
                        mStar4View.setVisibility(View.VISIBLE);
                        mStar5View.setVisibility(View.VISIBLE);
                        mStarCountTv.setText("5.0");
                        mStarCountTv.setVisibility(View.VISIBLE);
                    } else if (mChapPercentage >= 80) {
                        mStar1View.setVisibility(View.VISIBLE);
                        mStar2View.setVisibility(View.VISIBLE);
                        mStar3View.setVisibility(View.VISIBLE);
                        mStar4View.setVisibility(View.VISIBLE);
                        mStarCountTv.setText("4.0");
                        mStarCountTv.setVisibility(View.VISIBLE);
                    } else if (mChapPercentage >= 60) {
                        mStar1View.setVisibility(View.VISIBLE);
                        mStar2View.setVisibility(View.VISIBLE);
                        mStar3View.setVisibility(View.VISIBLE);
                        mStarCountTv.setText("3.0");
                        mStarCountTv.setVisibility(View.VISIBLE);
                    } else if (mChapPercentage >= 40) {
                        mStar1View.setVisibility(View.VISIBLE);
                        mStar2View.setVisibility(View.VISIBLE);
                        mStarCountTv.setText("2.0");
                        mStarCountTv.setVisibility(View.VISIBLE);
                    } else if (mChapPercentage >= 20) {
                        mStar1View.setVisibility(View.VISIBLE);
                        mStarCountTv.setText("1.0");
                        mStarCountTv.setVisibility(View.VISIBLE);
                    }
                }

                // The click handler looks the chapter up through this tag, so a card that was
                // never filled ignores taps.
                mCardLayout.setTag(position);

                // getAction must not be null here, or equals throws; 1 labels the card NEW, 2
                // marks a content update, and anything else hides the whole update row.
                if (mDashBoardScnArray.getAction().equals("1")) {
                    mUpdateTextView.setText(getString(R.string.NEW));
                } else if (mDashBoardScnArray.getAction().equals("2")) {
                    mUpdateTextView.setText(getString(R.string.CONTENT_UPDATE));
                } else {
                    mUpdateLayout.setVisibility(View.GONE);
                }
            }
        }

        // The listener is set on every card, but the guard makes a tap do nothing when the list is
        // empty or the tag is unset.
        mCardLayout.setOnClickListener(view1 -> {
            if (mSliderContent != null && mSliderContent.size() > 0 && view1 != null && view1.getTag() != null) {
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("LastPosition", position);
                editor.apply();

                DashBoardScnArray data = mSliderContent.get((Integer) view1.getTag());
                // StateMachine.mCurActivity has to be non-null whenever a card is tapped.
                StateMachine.mCurActivity.startScn(data);
            }
        });
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    public CardView getCardView() {
        return cardView;
    }

    public void logDebug(String tag) {
    }
}
