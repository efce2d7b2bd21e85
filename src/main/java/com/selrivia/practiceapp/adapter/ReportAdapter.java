/*
 * Builds a review list for one quiz, one row per question, with the learner's recorded answer
 * marked against the correct one. The constructor loads the quiz's questions into a JSON array.
 * RecyclerView then calls getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder,
 * and the last hands each row to configureMCQViewHolder. That method fetches the row's stored
 * answer through AppEngine, resets every view of the holder, and fills the views in one of eight
 * ways chosen by the question's "format.delivery" string. The adapter and all its holders share
 * one MediaPlayer: holders start and pause it from two audio views, its completion callback
 * rebinds every row, and stopMusic lets the owner pause it from outside.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every row uses the same view type and the same MCQViewHolder layout whatever its delivery
 * string. All differences between formats therefore live in configureMCQViewHolder, which must
 * first undo anything another format could have left on a reused holder.
 */
public class ReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the question objects, filled once in the constructor. It stays null only when the
     * constructor throws before the empty array is assigned. getItemCount and
     * configureMCQViewHolder both test for null and for length zero.
     */
    JSONArray mQuestions;
    /**
     * Passed to AppUtility.convXmlToString together with 1 and "report" to fetch the quiz data
     * that the constructor parses.
     */
    String mQuizId = "";
    Context context;
    int mExcerciseType = 1;
    Typeface font;
    private int TYPE_MCQ = 1;
    private int TYPE_DD = 1;
    /**
     * Written by MCQViewHolder.onClick: true when the learner-recording view was tapped, false for
     * the other audio icon. The shared completion callback reads it.
     */
    boolean isYourVoice = false;
    /**
     * Created once per adapter and shared by every holder. A tap on any audio view acts on this
     * one player, so rows cannot play audio side by side.
     */
    MediaPlayer mAudioPlayer;
    /**
     * Taken from AppEngine.getInstance() and used on every bind to query the stored answer for the
     * row's question.
     */
    AppEngine mAppEngine;

    /**
     * Reads the quiz once, and every exception is swallowed. If anything fails, the adapter still
     * exists, but with fewer or no questions.
     */
    public ReportAdapter(String quizId, Context context) {
        try {

            this.mQuizId = quizId;
            // The player is created before anything that can throw, so it exists even when the
            // parsing below fails. stopMusic and the holder constructors can then call it on a
            // list with no rows.
            mAudioPlayer = new MediaPlayer();
            this.context = context;
            font = Typeface.createFromAsset(this.context.getAssets(), "fonts/fontawesome-webfont.ttf");
            mAppEngine = AppEngine.getInstance();
            // convXmlToString returns text that is parsed as JSON, and its "assess" object holds
            // the questions. If this parse fails, the constructor ends here and mQuestions stays
            // null, so the list shows zero rows.
            JSONObject jsonObject = new JSONObject(AppUtility.convXmlToString(mQuizId, 1, "report")).getJSONObject("assess");


            // Assigned before "question" is read. If the key is missing, get throws JSONException
            // after this point and the list is empty rather than null.
            mQuestions = new JSONArray();
            // "question" comes as an array when there are several questions and as a bare object
            // when there is one. The object is wrapped so that every later index works the same
            // way. A value of any other type leaves the array empty.
            if (jsonObject.get("question") instanceof JSONArray) {
                mQuestions = jsonObject.getJSONArray("question");

            } else if (jsonObject.get("question") instanceof JSONObject) {
                mQuestions.put(jsonObject.getJSONObject("question"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only view type 1 is inflated, from mcq_feedback_layout, into an MCQViewHolder.
     * getItemViewType returns 1 for every position, so the null result for any other type is never
     * reached.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View viewItem;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                viewItem = inflater.inflate(R.layout.mcq_feedback_layout, parent, false);
                holder = new MCQViewHolder(viewItem);

                break;
        }


        return holder;
    }

    /**
     * Passes the row to configureMCQViewHolder when its view type is 1, the only type
     * getItemViewType produces.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1:
                configureMCQViewHolder((MCQViewHolder) holder, position);
                break;
        }

    }

    /**
     * Fills one row in four steps: it loads the stored answer, resets every view, sets the
     * question stem and feedback header, and then branches on the delivery string. The whole body
     * sits in one try block. A JSON key missing in any step ends the bind early and leaves the row
     * as far as it got.
     */
    private void configureMCQViewHolder(MCQViewHolder viewHolder, int position) {
        if (mQuestions != null && mQuestions.length() > 0) {
            try {

                // position indexes mQuestions directly. This matches getItemCount, which reports
                // that array's length.
                JSONObject jsonObjectQues = mQuestions.getJSONObject(position);
                // The where clause matches the stored queUid to this question's "uniqid", written
                // inside double quotes. Only the first returned row is used.
                String whereClauseTest = "queUid = \"" + jsonObjectQues.getString("uniqid") + "\"";
                ArrayList<BaseBean> testBeans = mAppEngine.queryTable(DeviceTableType.TestTable, null, whereClauseTest, null, null, null, null);
                // With no answer row (the question was left unanswered) the given answer is empty.
                TestTableBean tBean = null;
                if (testBeans != null && testBeans.size() > 0) {
                    // The row is cast to TestTableBean because the TestTable query returns
                    // BaseBean items. Later branches read given_ans, essay_answer and
                    // av_media_files from it.
                    tBean = (TestTableBean) testBeans.get(0);

                } else {
                    tBean = new TestTableBean();
                    tBean.setGiven_ans("");
                }

                // Every optional view is hidden before it is filled. A holder that last showed an
                // "mc" question with eight options would otherwise keep them all visible on a
                // two-blank "fb" row. Each branch below shows again only what it needs.
                viewHolder.mFeedback.setVisibility(View.GONE);
                viewHolder.mMCQImageLayout.setVisibility(View.GONE);
                viewHolder.mCorrectAns.setVisibility(View.GONE);
                viewHolder.mOption1Mark.setVisibility(View.GONE);
                viewHolder.mOption2Mark.setVisibility(View.GONE);
                viewHolder.mOption3Mark.setVisibility(View.GONE);
                viewHolder.mOption4Mark.setVisibility(View.GONE);
                viewHolder.mOption5Mark.setVisibility(View.GONE);
                viewHolder.mOption6Mark.setVisibility(View.GONE);
                viewHolder.mOption7Mark.setVisibility(View.GONE);
                viewHolder.mOption8Mark.setVisibility(View.GONE);
                viewHolder.mAnsTitle.setVisibility(View.GONE);
                viewHolder.mOption1.setVisibility(View.GONE);
                viewHolder.mOption2.setVisibility(View.GONE);
                viewHolder.mOption3.setVisibility(View.GONE);
                viewHolder.mOption4.setVisibility(View.GONE);
                viewHolder.mOption5.setVisibility(View.GONE);
                viewHolder.mOption6.setVisibility(View.GONE);
                viewHolder.mOption7.setVisibility(View.GONE);
                viewHolder.mOption8.setVisibility(View.GONE);
                // Both play icons return to play on every bind. The player's completion callback
                // depends on this: it calls notifyDataSetChanged, and this reset restores the
                // icons of every row.
                viewHolder.mAudioView.setImageResource(R.drawable.play);
                viewHolder.mExpertAudioIcon.setImageResource(R.drawable.play);
                // The start margin is set to 40 dp on every bind because the "mci" branch changes
                // it to 10 dp. Without this reset, a reused holder would keep the narrow margin.
                // The value is converted to pixels with the system density: at density 2.0, 40 dp
                // is 80 px, and the int cast truncates, so 1.33 gives 53 px.
                ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) viewHolder.mFeedbackLayout.getLayoutParams();
                param.setMarginStart((int) (40 * Resources.getSystem().getDisplayMetrics().density));
                viewHolder.mFeedbackLayout.setLayoutParams(param);
                viewHolder.mFeedbackLayout.setVisibility(View.GONE);
                // position counts from 0 and the label from 1, so the first row reads "Q1." and
                // the tenth "Q10.".
                viewHolder.mQuesCount.setText("Q" + (position + 1) + ".");
                // Some questions store their stem as a JSON object string with its own "content"
                // key. That inner text is used when the parse succeeds, and the raw string is kept
                // when it throws.
                String quesContent = jsonObjectQues.getString("content");
                try {
                    JSONObject jsonObjectContent1 = new JSONObject(quesContent);
                    quesContent = jsonObjectContent1.getString("content");
                } catch (JSONException e) {

                }
                // replaceAll takes a regex, so '^' is escaped because a bare '^' only matches the
                // start of the string. The entity steps must keep this order. "&#38;" becomes "&"
                // first, so a doubly escaped "&#38;gt;" turns into "&gt;" and is then caught by
                // the later "&gt;" step. For example "x &#38;gt; 1^y" becomes "x &gt; 1^y", then
                // "x > 1^y", then "x > 1<br>y". Newlines and '^' become "<br>" because
                // Html.fromHtml treats a raw newline as plain whitespace.
                quesContent = quesContent.replaceAll("&#38;", "&").replaceAll("&#38;lt;", "<").replaceAll("&#38;gt;", ">").replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("\n", "<br>").replaceAll("\\^", "<br>");
                // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N).
                // Older devices use the one-argument form. The same split is repeated wherever
                // HTML is rendered below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.mQuesStem.setText(Html.fromHtml(quesContent, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    viewHolder.mQuesStem.setText(Html.fromHtml(quesContent));
                }
                // The processed HTML is stored on the view. Once the stem is shortened, the shown
                // text no longer holds the whole stem, and the expand click rebuilds it from this
                // tag.
                viewHolder.mQuesStem.setTag(R.string.question_text, quesContent);
                // A recycled holder may still hold another stem's collapse and toggle.
                viewHolder.mQuesStem.setMaxLines(Integer.MAX_VALUE);
                viewHolder.mQuesStem.setOnClickListener(null);
                // Long question text is collapsed to a few lines with a "show more"/"show less" toggle
                viewHolder.mQuesStem.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stem of three lines or fewer keeps its full text, and because the
                        // listener was cleared above, tapping it does nothing.
                        if (viewHolder.mQuesStem.getLineCount() > 3) {
                            // getLineVisibleEnd(2) is the offset in the shown text where the third
                            // line ends, since lines count from 0. The cut point subtracts 10 for
                            // " show more" and 3 for "...", so the suffix fits on that line. If the
                            // third line ends at offset 120, the kept prefix is characters 0 to
                            // 106 of the shown text, which is subSequence(0, 107).
                            int lineEndIndex = viewHolder.mQuesStem.getLayout().getLineVisibleEnd(2);
                            // Four lines is the cap while collapsed. The full text is shown again
                            // only through the click listener below, which lifts the cap.
                            viewHolder.mQuesStem.setMaxLines(4);
                            // false means collapsed. The listener reads this tag with a boolean
                            // cast, so the tag is set here before the listener is attached and can
                            // never be null when clicked.
                            viewHolder.mQuesStem.setTag(R.string.question_expend, false);
                            String text = " " + "show more";
                            // Math.max keeps the end index from going negative. If the third line
                            // ended at offset 8, then 8 - 10 - 3 = -5 becomes 0, the prefix is
                            // empty, and the row shows only the suffix.
                            CharSequence shown = viewHolder.mQuesStem.getText().subSequence(0, Math.max(0, lineEndIndex - text.length() - 3));
                            String ct = shown + "..." + text;
                            SpannableString ss = new SpannableString(ct);
                            // index is where "show more" starts in ct, and index + 9 ends the span
                            // just after its last letter, since the phrase has nine characters.
                            int index = ct.indexOf("show more");
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#36bbe1")), index, index + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // The shown prefix keeps its formatting, and the suffix colour comes
                                // from a font tag. The ss span built above is not what ends up on
                                // screen.
                                viewHolder.mQuesStem.setText(TextUtils.concat(shown, Html.fromHtml("<font color='#36bbe1'>...show more</font>", Html.FROM_HTML_MODE_COMPACT)));
                            } else {
                                viewHolder.mQuesStem.setText(TextUtils.concat(shown, Html.fromHtml("<font color='#36bbe1'>...show more</font>")));
                            }
                            // One listener handles both directions. It reads the question_expend
                            // tag to decide whether to expand or collapse, and flips the tag each
                            // time.
                            viewHolder.mQuesStem.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Expanding lifts the line cap and rebuilds the stem from the
                                    // stored HTML, with a "...show less" suffix inside the same
                                    // fromHtml call.
                                    if (!(boolean) v.getTag(R.string.question_expend)) {
                                        viewHolder.mQuesStem.setMaxLines(Integer.MAX_VALUE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            viewHolder.mQuesStem.setText(Html.fromHtml(viewHolder.mQuesStem.getTag(R.string.question_text).toString() + "<font color='#36bbe1'>...show less</font>", Html.FROM_HTML_MODE_COMPACT));
                                        } else {
                                            viewHolder.mQuesStem.setText(Html.fromHtml(viewHolder.mQuesStem.getTag(R.string.question_text).toString() + "<font color='#36bbe1'>...show less</font>"));
                                        }
                                        viewHolder.mQuesStem.setTag(R.string.question_expend, true);

                                    } else {
                                        // Collapsing repeats the first-pass arithmetic, but on the
                                        // layout of the expanded text now on screen. The new
                                        // prefix is cut from that text at the end of its third
                                        // line, minus 13 characters for the suffix.
                                        int lineEndIndex = viewHolder.mQuesStem.getLayout().getLineVisibleEnd(2);
                                        viewHolder.mQuesStem.setMaxLines(4);
                                        viewHolder.mQuesStem.setTag(R.string.question_expend, false);
                                        String text = " " + "show more";
                                        CharSequence shown = viewHolder.mQuesStem.getText().subSequence(0, Math.max(0, lineEndIndex - text.length() - 3));
                                        String ct = shown + "..." + text;
                                        SpannableString ss = new SpannableString(ct);
                                        int index = ct.indexOf("show more");
                                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#36bbe1")), index, index + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            viewHolder.mQuesStem.setText(TextUtils.concat(shown, Html.fromHtml("<font color='#36bbe1'>...show more</font>", Html.FROM_HTML_MODE_COMPACT)));
                                        } else {
                                            viewHolder.mQuesStem.setText(TextUtils.concat(shown, Html.fromHtml("<font color='#36bbe1'>...show more</font>")));
                                        }
                                    }
                                }
                            });

                        }


                    }
                });
                // Tapping the header toggles the body text and sets the "+" or "-" sign. The body
                // starts hidden on every bind. The same header serves both the feedback text and,
                // for "es" questions, the model answer.
                viewHolder.mFeedbackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.mFeedback.getVisibility() == View.VISIBLE) {
                            viewHolder.mFeedback.setVisibility(View.GONE);
                            viewHolder.mCollapseModel.setText("+");
                        } else {
                            viewHolder.mFeedback.setVisibility(View.VISIBLE);
                            viewHolder.mCollapseModel.setText("-");
                        }
                    }
                });

                // These audio views and the upper mark appear only in the "ra" and "dd" branches,
                // so they are hidden here for every other format.
                viewHolder.mAudioView.setVisibility(View.GONE);
                viewHolder.mExpertAudioTv.setVisibility(View.GONE);
                viewHolder.mPlayTv.setVisibility(View.GONE);
                viewHolder.mExpertAudioIcon.setVisibility(View.GONE);
                viewHolder.mOption1UpperMark.setVisibility(View.GONE);
                JSONArray answers;
                // "answers.answer" is an array for several choices or blanks and a bare object for
                // one. Both become a JSONArray. Any other value gives an empty array, and then no
                // option views are shown. A missing "answers" key throws and ends the bind.
                if (jsonObjectQues.getJSONObject("answers").get("answer") instanceof JSONArray) {
                    answers = (JSONArray) jsonObjectQues.getJSONObject("answers").get("answer");

                } else {
                    answers = new JSONArray();
                    if (jsonObjectQues.getJSONObject("answers").get("answer") instanceof JSONObject) {
                        answers.put((JSONObject) jsonObjectQues.getJSONObject("answers").get("answer"));
                    }

                }
                // "feedbacks" holds a JSON string that is parsed only when it is non-empty. Only
                // the first entry of its "feedback" array is used. If "feedback" is not an array,
                // getJSONArray throws and the options below are never filled.
                if (!jsonObjectQues.getString("feedbacks").equalsIgnoreCase("")) {
                    JSONObject objectFeedback = new JSONObject(jsonObjectQues.getString("feedbacks"));
                    JSONArray feedbacks = objectFeedback.getJSONArray("feedback");
                    String feedback = feedbacks.getJSONObject(0).getString("content");
                    if (feedback != null && feedback.length() > 0) {
                        viewHolder.mFeedbackLayout.setVisibility(View.VISIBLE);
                        // The header becomes visible with its title, but the feedback body stays
                        // hidden until the header is tapped.
                        viewHolder.mFeedback.setVisibility(View.GONE);
                        viewHolder.mFeedbackTitle.setVisibility(View.VISIBLE);
                        viewHolder.mFeedbackTitle.setText("Feedback");
                        viewHolder.mFeedback.setText(feedback);
                    }
                }


                // In the "mc" branch the given answer is compared whole, ignoring case, with each
                // option's "uniqid". When uniqids differ, at most one wrong option can be marked
                // as picked. Correct options are always shown as correct, whether picked or not.
                if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("mc")) {

                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject object = answers.getJSONObject(i);
                        // If several options are correct, the last one's text remains. mCorrectAns
                        // stays hidden in this branch: the reset above hid it, and only the
                        // "fb"/"ifb" and "dd" branches show it.
                        if (object.getBoolean("is_correct")) {
                            viewHolder.mCorrectAns.setText("Correct Answer is " + object.getString("content"));
                        }
                        // The option's index in the answers array chooses which of the eight fixed
                        // views shows it. An option past the eighth reaches default and is not
                        // shown, though it can still set the correct-answer text above.
                        switch (i) {
                            // Each option ends in one of three states. A correct option gets the
                            // correct background, white text, the right icon and 75 px right
                            // padding. A picked wrong option gets the incorrect background, white
                            // text and the wrong icon. Any other option gets the normal
                            // background, black text and 15 px padding. The later cases repeat
                            // this on their own views.
                            case 0:

                                viewHolder.mOption1.setText(object.getString("content"));
                                viewHolder.mOption1.setVisibility(View.VISIBLE);
                                // The normal background is set first and then overridden by the
                                // correct or incorrect state. A reused view therefore never keeps
                                // a colour from another question.
                                viewHolder.mOption1.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption1.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption1Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption1Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption1.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption1.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption1Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption1Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption1.setPadding(15, 15, 75, 15);

                                    } else {
                                        // The text colour is set in every state, because a reused
                                        // view can still carry white text from a coloured state.
                                        viewHolder.mOption1.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption1.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Second option, with the same three states applied to mOption2 and
                            // its mark.
                            case 1:

                                viewHolder.mOption2.setText(object.getString("content"));
                                viewHolder.mOption2.setVisibility(View.VISIBLE);

                                viewHolder.mOption2.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption2.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption2Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption2Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption2.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption2.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption2Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption2Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption2.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption2.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption2.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Third option, same states. The right padding grows from 15 to 75
                            // exactly when the mark icon is made visible.
                            case 2:

                                viewHolder.mOption3.setText(object.getString("content"));
                                viewHolder.mOption3.setVisibility(View.VISIBLE);
                                viewHolder.mOption3.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption3.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption3Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption3Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption3.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption3.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption3Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption3Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption3.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption3.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption3.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Fourth option, same states on mOption4 and mOption4Mark.
                            case 3:

                                viewHolder.mOption4.setText(object.getString("content"));
                                viewHolder.mOption4.setVisibility(View.VISIBLE);

                                viewHolder.mOption4.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption4.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption4Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption4Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption4.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption4.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption4Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption4Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption4.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption4.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption4.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Fifth option. Here the icon is set before the mark is made visible,
                            // which gives the same result as the other order.
                            case 4:

                                viewHolder.mOption5.setText(object.getString("content"));
                                viewHolder.mOption5.setVisibility(View.VISIBLE);
                                viewHolder.mOption5.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption5.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption5Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption5Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption5.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption5.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption5Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption5Mark.setVisibility(View.VISIBLE);

                                        viewHolder.mOption5.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption5.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption5.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Sixth option, same three states.
                            case 5:

                                viewHolder.mOption6.setText(object.getString("content"));
                                viewHolder.mOption6.setVisibility(View.VISIBLE);
                                viewHolder.mOption6.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption6.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption6Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption6Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption6.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption6.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption6Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption6Mark.setVisibility(View.VISIBLE);

                                        viewHolder.mOption6.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption6.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption6.setPadding(15, 15, 15, 15);

                                    }

                                }
                                break;
                            // Seventh option, same three states.
                            case 6:

                                viewHolder.mOption7.setText(object.getString("content"));
                                viewHolder.mOption7.setVisibility(View.VISIBLE);
                                viewHolder.mOption7.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption7.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption7Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption7Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption7.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption7.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption7Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption7Mark.setVisibility(View.VISIBLE);

                                        viewHolder.mOption7.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption7.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption7.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Eighth and last option that has a view. A ninth answer would fall
                            // through to default.
                            case 7:

                                viewHolder.mOption8.setText(object.getString("content"));
                                viewHolder.mOption8.setVisibility(View.VISIBLE);
                                viewHolder.mOption8.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    viewHolder.mOption8.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption8Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption8Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption8.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().equalsIgnoreCase(object.getString("uniqid")) && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption8.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption8Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption8Mark.setVisibility(View.VISIBLE);

                                        viewHolder.mOption8.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption8.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption8.setPadding(15, 15, 15, 15);

                                    }

                                }
                                break;
                            default:
                        }

                    }

                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("mci")) {
                    // Image options sit in their own nested list, and the feedback margin shrinks
                    // to 10 dp, at density 2.0 that is 20 px. The 40 dp reset at the top of the
                    // bind undoes this when the holder is reused.
                    param.setMarginStart((int) (10 * Resources.getSystem().getDisplayMetrics().density));
                    viewHolder.mFeedbackLayout.setLayoutParams(param);
                    viewHolder.mMCQImageLayout.setVisibility(View.VISIBLE);
                    // A new adapter and a two-column vertical grid are attached on every bind. The
                    // answers array and the stored answer bean go to MCQImageReportAdapter, which
                    // draws the options.
                    MCQImageReportAdapter mcqImageReportAdapter = new MCQImageReportAdapter(answers, tBean, context);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
                    viewHolder.mMCQImageLayout.setLayoutManager(gridLayoutManager);
                    viewHolder.mMCQImageLayout.setAdapter(mcqImageReportAdapter);
                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("mmc")) {

                    // In the "mmc" branch an option counts as picked when its "uniqid" occurs
                    // anywhere in the given-answer string, so several options can be picked. For
                    // example, if correct ids are u2 and u3 and the given string contains u2 and
                    // u5, then u2 is correct, u3 is correct but not attempted, u5 is incorrect and
                    // the rest are normal.
                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject object = answers.getJSONObject(i);
                        if (object.getBoolean("is_correct")) {
                            viewHolder.mCorrectAns.setText("Correct Answer is " + object.getString("content"));
                        }
                        switch (i) {
                            case 0:

                                viewHolder.mOption1.setText(object.getString("content"));
                                viewHolder.mOption1.setVisibility(View.VISIBLE);
                                viewHolder.mOption1.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    // indexOf is case-sensitive, unlike the equalsIgnoreCase match
                                    // in the "mc" branch. A correct option that was not picked
                                    // gets option_correct_notattempt instead of the correct
                                    // background.
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption1.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption1.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption1Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption1Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption1.setPadding(15, 15, 75, 15);
                                } else {
                                    // A picked option that is not correct shows the incorrect
                                    // background and the wrong icon. An option that is neither
                                    // correct nor picked falls to the normal state.
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption1.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption1Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption1Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption1.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption1.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption1.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Second option, with the same four outcomes: correct and picked,
                            // correct and not picked, wrong and picked, or neither.
                            case 1:

                                viewHolder.mOption2.setText(object.getString("content"));
                                viewHolder.mOption2.setVisibility(View.VISIBLE);

                                viewHolder.mOption2.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption2.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption2.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption2Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption2Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption2.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption2.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption2Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption2Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption2.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption2.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption2.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Third option, same four outcomes on mOption3.
                            case 2:

                                viewHolder.mOption3.setText(object.getString("content"));
                                viewHolder.mOption3.setVisibility(View.VISIBLE);
                                viewHolder.mOption3.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption3.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption3.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption3Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption3Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption3.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption3.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption3Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption3Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption3.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption3.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption3.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Fourth option, same four outcomes.
                            case 3:

                                viewHolder.mOption4.setText(object.getString("content"));
                                viewHolder.mOption4.setVisibility(View.VISIBLE);

                                viewHolder.mOption4.setBackgroundResource(R.drawable.radio_background_normal);
                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption4.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption4.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption4Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption4Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption4.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption4.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption4Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption4Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption4.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption4.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption4.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Fifth option, same four outcomes.
                            case 4:

                                viewHolder.mOption5.setText(object.getString("content"));
                                viewHolder.mOption5.setVisibility(View.VISIBLE);
                                viewHolder.mOption5.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption5.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption5.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption5Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption5Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption5.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption5.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption5Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption5Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption5.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption5.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption5.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Sixth option, same four outcomes.
                            case 5:

                                viewHolder.mOption6.setText(object.getString("content"));
                                viewHolder.mOption6.setVisibility(View.VISIBLE);
                                viewHolder.mOption6.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption6.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption6.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption6Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption6Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption6.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption6.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption6Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption6Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption6.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption6.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption6.setPadding(15, 15, 15, 15);

                                    }

                                }
                                break;
                            // Seventh option, same four outcomes.
                            case 6:

                                viewHolder.mOption7.setText(object.getString("content"));
                                viewHolder.mOption7.setVisibility(View.VISIBLE);
                                viewHolder.mOption7.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption7.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption7.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption7Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption7Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption7.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption7.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption7Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption7Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption7.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption7.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption7.setPadding(15, 15, 15, 15);

                                    }
                                }
                                break;
                            // Eighth option, the last with a view. Any option past it goes to
                            // default.
                            case 7:

                                viewHolder.mOption8.setText(object.getString("content"));
                                viewHolder.mOption8.setVisibility(View.VISIBLE);
                                viewHolder.mOption8.setBackgroundResource(R.drawable.radio_background_normal);

                                if (object.getBoolean("is_correct")) {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0) {
                                        viewHolder.mOption8.setBackgroundResource(R.drawable.option_correct_background);
                                    } else {
                                        viewHolder.mOption8.setBackgroundResource(R.drawable.option_correct_notattempt);
                                    }
                                    viewHolder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                    viewHolder.mOption8Mark.setVisibility(View.VISIBLE);
                                    viewHolder.mOption8Mark.setImageResource(R.drawable.right_icon2);
                                    viewHolder.mOption8.setPadding(15, 15, 75, 15);
                                } else {
                                    if (tBean.getGiven_ans().indexOf(object.getString("uniqid")) >= 0 && !object.getBoolean("is_correct")) {
                                        viewHolder.mOption8.setBackgroundResource(R.drawable.option_incorrect_background);
                                        viewHolder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                        viewHolder.mOption8Mark.setVisibility(View.VISIBLE);
                                        viewHolder.mOption8Mark.setImageResource(R.drawable.wrong_icon1);
                                        viewHolder.mOption8.setPadding(15, 15, 75, 15);

                                    } else {
                                        viewHolder.mOption8.setTextColor(Color.parseColor("#000000"));
                                        viewHolder.mOption8.setPadding(15, 15, 15, 15);

                                    }

                                }
                                break;
                            default:
                        }

                    }
                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("fb")
                        || jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("ifb")) {
                    // Given blanks are separated by '^'; accepted alternatives of one blank by '##'
                    // The given answer is split wherever '^' appears, keeping empty parts.
                    // "cat^dog" gives ["cat", "dog"], "^dog" gives ["", "dog"], while "cat" gives
                    // the one-element list ["cat"]. Blanks with no given part count as empty.
                    List<String> givenAnswers = new ArrayList<>(Arrays.asList(tBean.getGiven_ans().split("\\^", -1)));
                    while (givenAnswers.size() < answers.length()) givenAnswers.add("");
                    // Collects the first accepted alternative of each blank, joined by ", ", as
                    // the text shown after the loop.
                    String correctAnswer = "";


                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject object = answers.getJSONObject(i);
                        boolean isCorrect=false;
                        String content = object.getString("content");
                        // The unescapes are nested, so the innermost runs first: JSON escapes,
                        // then XML, then HTML 3, then HTML 4 entities. For example "Tom &amp;
                        // Jerry" becomes "Tom & Jerry" before any comparison, so stored content
                        // matches what the learner typed.
                        content = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(content))));

                        // For blanks "cat##kitten" and "dog", correctAnswer becomes "cat" and then
                        // "cat, dog", shown as "Correct Answer: cat, dog".
                        if(i==0){
                            correctAnswer = content.split("##")[0];
                        }
                        else{
                            correctAnswer = correctAnswer + ", "+content.split("##")[0];
                        }

                        // The test is > 0, not >= 0. A content that starts with "##" is not split
                        // here and is compared whole in the branch below.
                        if(content.indexOf("##")>0){


                            String[] contents = content.split("##");

                            for (int j=0;j<contents.length;j++){
                                // Blank i is compared with the i-th given part. The given part is
                                // trimmed but each '##' alternative is compared as stored,
                                // ignoring case.
                                if(givenAnswers.get(i).trim().equalsIgnoreCase(contents[j])){
                                    isCorrect=true;
                                    break;
                                }
                            }
                        }else{
                            // In the single-answer case both sides are trimmed and case is
                            // ignored: a given " Paris " matches the content "paris".
                            if(givenAnswers.get(i).trim().equalsIgnoreCase(content.trim())){
                                isCorrect=true;

                            }
                        }

                        // The view shows the given part as typed, without the trim used for
                        // matching. A literal "null" string is shown as empty text.
                        String optionText = givenAnswers.get(i);
                        if(optionText==null || optionText.equalsIgnoreCase("null")){
                            optionText="";
                        }
                        // Every blank with a view is shown as either correct or incorrect, always
                        // with its mark and white text. Unlike the choice branches there is no
                        // neutral state.
                        switch (i) {
                            case 0:
                                viewHolder.mOption1.setText(optionText);
                                viewHolder.mOption1.setVisibility(View.VISIBLE);

                                viewHolder.mOption1.setBackgroundResource(R.drawable.radio_background_normal);
                                if (isCorrect) {
                                    viewHolder.mOption1.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption1Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption1.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption1Mark.setImageResource(R.drawable.wrong_icon1);

                                }
                                viewHolder.mOption1.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption1Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption1.setPadding(15, 15, 75, 15);

                                // Second blank, coloured by its own isCorrect flag.
                                break;
                            case 1:

                                viewHolder.mOption2.setText(optionText);
                                viewHolder.mOption2.setVisibility(View.VISIBLE);
                                viewHolder.mOption2.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption2.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption2Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption2.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption2Mark.setImageResource(R.drawable.wrong_icon1);

                                }
                                viewHolder.mOption2.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption2Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption2.setPadding(15, 15, 75, 15);

                                break;
                            // Third blank, same two outcomes.
                            case 2:

                                viewHolder.mOption3.setText(optionText);
                                viewHolder.mOption3.setVisibility(View.VISIBLE);
                                viewHolder.mOption3.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption3.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption3Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption3.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption3Mark.setImageResource(R.drawable.wrong_icon1);

                                }

                                viewHolder.mOption3.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption3Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption3.setPadding(15, 15, 75, 15);

                                break;
                            // Fourth blank, same two outcomes.
                            case 3:

                                viewHolder.mOption4.setText(optionText);
                                viewHolder.mOption4.setVisibility(View.VISIBLE);

                                viewHolder.mOption4.setBackgroundResource(R.drawable.radio_background_normal);
                                if (isCorrect) {
                                    viewHolder.mOption4.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption4Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption4.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption4Mark.setImageResource(R.drawable.wrong_icon1);

                                }


                                viewHolder.mOption4.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption4Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption4.setPadding(15, 15, 75, 15);
                                break;
                            // Fifth blank, same two outcomes.
                            case 4:

                                viewHolder.mOption5.setText(optionText);
                                viewHolder.mOption5.setVisibility(View.VISIBLE);
                                viewHolder.mOption5.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption5.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption5Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption5.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption5Mark.setImageResource(R.drawable.wrong_icon1);

                                }


                                viewHolder.mOption5.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption5Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption5.setPadding(15, 15, 75, 15);
                                break;
                            // Sixth blank, same two outcomes.
                            case 5:

                                viewHolder.mOption6.setText(optionText);
                                viewHolder.mOption6.setVisibility(View.VISIBLE);
                                viewHolder.mOption6.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption6.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption6Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption6.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption6Mark.setImageResource(R.drawable.wrong_icon1);

                                }

                                viewHolder.mOption6.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption6Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption6.setPadding(15, 15, 75, 15);
                                break;
                            // Seventh blank, same two outcomes.
                            case 6:

                                viewHolder.mOption7.setText(optionText);
                                viewHolder.mOption7.setVisibility(View.VISIBLE);
                                viewHolder.mOption7.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption7.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption7Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption7.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption7Mark.setImageResource(R.drawable.wrong_icon1);

                                }
                                viewHolder.mOption7.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption7Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption7.setPadding(15, 15, 75, 15);
                                break;
                            // Eighth blank. A ninth is still compared and added to correctAnswer
                            // but gets no view.
                            case 7:

                                viewHolder.mOption8.setText(optionText);
                                viewHolder.mOption8.setVisibility(View.VISIBLE);
                                viewHolder.mOption8.setBackgroundResource(R.drawable.radio_background_normal);

                                if (isCorrect) {
                                    viewHolder.mOption8.setBackgroundResource(R.drawable.option_correct_background);
                                    viewHolder.mOption8Mark.setImageResource(R.drawable.right_icon2);

                                } else {
                                    viewHolder.mOption8.setBackgroundResource(R.drawable.option_incorrect_background);
                                    viewHolder.mOption8Mark.setImageResource(R.drawable.wrong_icon1);

                                }


                                viewHolder.mOption8.setTextColor(Color.parseColor("#ffffff"));
                                viewHolder.mOption8Mark.setVisibility(View.VISIBLE);
                                viewHolder.mOption8.setPadding(15, 15, 75, 15);
                                break;
                            default:

                        }

                    }
                    // Shown in this branch whether or not every blank matched.
                    viewHolder.mCorrectAns.setText("Correct Answer: " + correctAnswer);
                    viewHolder.mCorrectAns.setVisibility(View.VISIBLE);

                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("dd")) {
                    // In the "dd" branch the given answer is a '~'-separated sequence shown in one
                    // view with each '~' turned into a space: "red~blue" shows as "red blue".
                    String givenAns = tBean.getGiven_ans();
                    String correctAnswer = "";
                    viewHolder.mOption1.setText(givenAns.replaceAll("~", " "));
                    String[] options = null;
                    boolean isCorrectAns = true;
                    // With > 0, a given answer that begins with '~' is not split and is treated as
                    // one token.
                    if (givenAns.indexOf("~") > 0) {
                        options = givenAns.split("~");
                    } else {
                        options = new String[]{givenAns};
                    }
                    // Answer i must equal token i, trimmed and ignoring case, for the whole answer
                    // to count as correct. A missing token throws ArrayIndexOutOfBoundsException,
                    // and the catch counts it as wrong. Tokens beyond the answer count are never
                    // checked. With zero answers, isCorrectAns stays true.
                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject object = answers.getJSONObject(i);
                        if (i == 0) {
                            correctAnswer = object.getString("content");
                        } else {
                            correctAnswer = correctAnswer + " " + object.getString("content");
                        }
                        try {
                            if (!object.getString("content").trim().equalsIgnoreCase(options[i].trim())) {
                                isCorrectAns = false;
                            }
                        } catch (Exception e) {
                            isCorrectAns = false;
                        }
                    }
                    // One view carries the whole given sequence with a bordered background, and
                    // the upper mark holds the right or wrong icon.
                    viewHolder.mOption1.setTextColor(Color.parseColor("#000000"));
                    viewHolder.mOption1UpperMark.setVisibility(View.VISIBLE);


                    if (isCorrectAns) {
                        viewHolder.mOption1.setVisibility(View.VISIBLE);
                        viewHolder.mOption1.setBackgroundResource(R.drawable.option_correct_border);
                        viewHolder.mOption1UpperMark.setImageResource(R.drawable.right_icon);
                    } else {
                        viewHolder.mOption1.setVisibility(View.VISIBLE);
                        viewHolder.mOption1.setBackgroundResource(R.drawable.opton_incorrect_border);
                        viewHolder.mCorrectAns.setVisibility(View.VISIBLE);
                        // Only a wrong sequence reveals the expected sequence, joined by single
                        // spaces: answers "red" and "blue" give "red blue".
                        viewHolder.mCorrectAns.setText(correctAnswer);
                        viewHolder.mOption1UpperMark.setImageResource(R.drawable.wrong_icon);
                    }
                    // The top padding of 50 px is applied in both outcomes, since the upper mark
                    // is visible in both.
                    viewHolder.mOption1.setPadding(15, 50, 15, 15);

                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("es")) {
                    // In the "es" branch the learner's essay text comes from the essay field, not
                    // from given_ans, and is shown under the answer title with tinted backgrounds.
                    String givenAns = tBean.getEssay_answer();
                    viewHolder.mAnsTitle.setVisibility(View.VISIBLE);
                    viewHolder.mAnsTitle.setBackgroundColor(Color.parseColor("#eefbe2"));
                    viewHolder.mOption1.setVisibility(View.VISIBLE);
                    viewHolder.mOption1.setText(givenAns);
                    viewHolder.mOption1.setBackgroundColor(Color.parseColor("#f4faee"));
                    viewHolder.mOption1.setTextColor(Color.parseColor("#000000"));

                    // "sample1" goes through the same entity steps as the stem, without the
                    // newline and '^' conversions. It is then rendered as HTML in the feedback
                    // body under the title "Model Answer", which replaces any "Feedback" title set
                    // earlier.
                    String correctAnswer = jsonObjectQues.getString("sample1");
                    correctAnswer = correctAnswer.replaceAll("&#38;", "&").replaceAll("&#38;lt;", "<").replaceAll("&#38;gt;", ">").replaceAll("&lt;", "<").replaceAll("&gt;", ">");

                    if (correctAnswer != null && !correctAnswer.equalsIgnoreCase("")) {
                        viewHolder.mFeedbackLayout.setVisibility(View.VISIBLE);
                        viewHolder.mFeedback.setVisibility(View.GONE);

                        viewHolder.mFeedbackTitle.setVisibility(View.VISIBLE);
                        viewHolder.mFeedbackTitle.setText("Model Answer");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            viewHolder.mFeedback.setText(Html.fromHtml(correctAnswer, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            viewHolder.mFeedback.setText(Html.fromHtml(correctAnswer));
                        }

                    }

                } else if (jsonObjectQues.getJSONObject("format").getString("delivery").equalsIgnoreCase("ra")) {
                    // In the "ra" branch the learner-recording view and its label are shown. The
                    // recording's file name is kept as the view's tag, and onClick builds the
                    // playback path from it.
                    viewHolder.mAudioView.setVisibility(View.VISIBLE);
                    viewHolder.mFeedback.setVisibility(View.GONE);
                    viewHolder.mPlayTv.setVisibility(View.VISIBLE);
                    try {
                        // If reading the media field throws, the tag keeps its previous value, and
                        // a tap then plays whatever file that value names or fails inside onClick.
                        viewHolder.mAudioView.setTag(tBean.getAv_media_files());
                    } catch (Exception e) {

                    }

                    // The second audio icon appears only when "popup.audio.is_filled" is true. Its
                    // tag is the popup audio content, played relative to SDCARD_ROOTPATH. A
                    // missing "popup" key throws here, after the other views are already set.
                    if (jsonObjectQues.getJSONObject("popup").getJSONObject("audio").getBoolean("is_filled")) {
                        viewHolder.mExpertAudioTv.setVisibility(View.VISIBLE);
                        viewHolder.mExpertAudioIcon.setVisibility(View.VISIBLE);
                        viewHolder.mExpertAudioIcon.setTag(jsonObjectQues.getJSONObject("popup").getJSONObject("audio").getString("content"));

                    }


                }
                System.out.println("hi");

            } catch (Exception e) {
                // Any exception from the steps above lands here. Its message is printed and the
                // row keeps what was set before the failure.
                System.out.println(e.getMessage());

            }
        }
    }

    /**
     * Returns the number of questions, or 0 when loading failed or found none.
     */
    @Override
    public int getItemCount() {
        if (mQuestions != null && mQuestions.length() > 0) {
            return mQuestions.length();
        }
        return 0;
    }

    /**
     * Every path, including the catch, returns TYPE_MCQ, which is 1. The delivery string read here
     * never changes the type.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            JSONObject jsonObject = mQuestions.getJSONObject(position);
            String delivery = jsonObject.getJSONObject("format").getString("delivery");
            if (delivery.equalsIgnoreCase("mc")) {
                return TYPE_MCQ;
            } else {
                return TYPE_MCQ;
            }
        } catch (Exception e) {

        }
        return TYPE_MCQ;
    }

    /**
     * Holds the views of mcq_feedback_layout and also acts as the click listener for its two audio
     * views. All holders share the adapter's player and isYourVoice flag.
     */
    public class MCQViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * mOption1 to mOption8 show answers 0 to 7 in order. In the "dd" and "es" branches only
         * mOption1 is used.
         */
        TextView mQuesCount, mQuesStem, mAnsTitle, mOption1, mOption2, mOption3, mOption4, mOption5, mOption6, mOption7, mOption8, mCollapseModel;
        /**
         * mOption1UpperMark is shown only by the "dd" branch. Each of the other marks sits beside
         * its matching option view.
         */
        ImageView mOption1UpperMark, mOption1Mark, mOption2Mark, mOption3Mark, mOption4Mark, mOption5Mark, mOption6Mark, mOption7Mark, mOption8Mark;
        ImageView mAudioView, mExpertAudioIcon;
        TextView mExpertAudioTv, mPlayTv;
        RelativeLayout mFeedbackLayout;
        TextView mFeedback, mFeedbackTitle;
        RecyclerView mMCQImageLayout;
        TextView mCorrectAns;

        /**
         * Finds the views and registers the two audio clicks. Calling setOnCompletionListener on
         * the shared player replaces the previous listener, so after several holders are created
         * the callback holds the views of the newest one.
         */
        MCQViewHolder(View view) {
            super(view);
            mMCQImageLayout = view.findViewById(R.id.mc_image_layout);
            mQuesCount = view.findViewById(R.id.ques_count);
            mQuesStem = view.findViewById(R.id.ques_stem);
            mAnsTitle = view.findViewById(R.id.ans_title);
            mOption1 = view.findViewById(R.id.option1);
            mOption2 = view.findViewById(R.id.option2);
            mOption3 = view.findViewById(R.id.option3);
            mOption4 = view.findViewById(R.id.option4);
            mOption5 = view.findViewById(R.id.option5);
            mOption6 = view.findViewById(R.id.option6);
            mOption7 = view.findViewById(R.id.option7);
            mOption8 = view.findViewById(R.id.option8);
            mCollapseModel = view.findViewById(R.id.collpase_model);
            mOption1UpperMark = view.findViewById(R.id.option1_upper_mark);

            mOption1Mark = view.findViewById(R.id.option1_mark);
            mOption2Mark = view.findViewById(R.id.option2_mark);
            mOption3Mark = view.findViewById(R.id.option3_mark);
            mOption4Mark = view.findViewById(R.id.option4_mark);
            mOption5Mark = view.findViewById(R.id.option5_mark);
            mOption6Mark = view.findViewById(R.id.option6_mark);
            mOption7Mark = view.findViewById(R.id.option7_mark);
            mOption8Mark = view.findViewById(R.id.option8_mark);
            mFeedbackLayout = view.findViewById(R.id.feedback_title_layout);
            mFeedback = view.findViewById(R.id.feedback);
            mFeedbackTitle = view.findViewById(R.id.feedback_title);
            mCorrectAns = view.findViewById(R.id.correct_ans);
            mAudioView = view.findViewById(R.id.audio_tv);
            mExpertAudioIcon = view.findViewById(R.id.audio_expert_icon);
            mExpertAudioTv = view.findViewById(R.id.audio_expert_tv);
            mPlayTv = view.findViewById(R.id.play_tv);
            mAudioView.setOnClickListener(this);
            mExpertAudioIcon.setOnClickListener(this);
            // When playback ends, the newest holder's icons return to play and
            // notifyDataSetChanged rebinds every row. The bind then resets the icons of all rows,
            // including the row that was playing. Both branches set both icons to play, whichever
            // source had played.
            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        mAudioView.setImageResource(R.drawable.play);
                        if (isYourVoice) {
                            mAudioView.setImageResource(R.drawable.play);
                            mExpertAudioIcon.setImageResource(R.drawable.play);

                        } else {
                            mExpertAudioIcon.setImageResource(R.drawable.play);
                            mAudioView.setImageResource(R.drawable.play);

                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                    }
                }
            });

        }


        /**
         * Handles taps on both audio views of this row. When the shared player is not playing, the
         * tapped clip loads and starts. When it is playing, the player pauses, even if the audio
         * came from the other view or from another row.
         */
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.audio_tv) {
                    isYourVoice = true;
                    if (mAudioPlayer != null) {
                        // reset clears the player's previous source and position. A paused clip
                        // therefore starts again from the beginning when tapped, because the
                        // player is not playing at that point.
                        if (!mAudioPlayer.isPlaying()) {
                            mAudioPlayer.reset();
                            // The learner's clip is read from PRAC_APP_ASSES_MEDIA_PATH plus the
                            // tag set during binding. A null tag throws NullPointerException here,
                            // the catch prints it, and nothing plays.
                            mAudioPlayer.setDataSource(AppConfig.PRAC_APP_ASSES_MEDIA_PATH + File.separator + v.getTag().toString());
                            // prepare loads the file synchronously before start. A missing or
                            // unreadable file throws here, and the icons keep their previous
                            // state.
                            mAudioPlayer.prepare();
                            mAudioPlayer.start();
                            // The other icon goes back to play because starting this clip replaced
                            // whatever the player held. Only this view shows the pause icon.
                            mExpertAudioIcon.setImageResource(R.drawable.play);
                            mAudioView.setImageResource(R.drawable.pause_re);
                        } else {
                            // Pauses whatever the player is playing, then shows play on this view.
                            mAudioPlayer.pause();
                            mAudioView.setImageResource(R.drawable.play);

                        }

                    }
                } else {
                    // Any view other than the learner-recording view reaches this branch, so the
                    // second audio icon plays the popup audio.
                    isYourVoice = false;
                    if (mAudioPlayer != null) {
                        if (!mAudioPlayer.isPlaying()) {
                            mAudioPlayer.reset();
                            // The popup audio is read from SDCARD_ROOTPATH plus the content string
                            // stored as the icon's tag.
                            mAudioPlayer.setDataSource(AppConfig.SDCARD_ROOTPATH + File.separator + v.getTag().toString());
                            mAudioPlayer.prepare();
                            mAudioPlayer.start();
                            mAudioView.setImageResource(R.drawable.play);
                            mExpertAudioIcon.setImageResource(R.drawable.pause_re);

                        } else {
                            // Pauses the shared player and resets only this icon. The other view
                            // keeps whatever icon it had.
                            mAudioPlayer.pause();
                            mExpertAudioIcon.setImageResource(R.drawable.play);

                        }

                    }
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }


        }
    }

    /**
     * Pauses the shared player only if it is playing. The player is not released, so later taps
     * can reset and reuse it. No icon is changed here, so a row may keep the pause icon until it
     * is bound again.
     */
    public void stopMusic() {
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
    }
}
