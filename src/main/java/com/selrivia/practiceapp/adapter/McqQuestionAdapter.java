/*
 * Renders a JSON array of answer options as a single-choice list and later marks it against the
 * answer key. While choosing, each row shows its option text, and a tap stores the row's position
 * in checkedPosition, hands the option object to SelectedAnswer and rebinds every row so only that
 * row looks selected. An option matching the object passed as oldObject is preselected once, on
 * its first bind. After checkAnswer sets isAnswer, rows stop taking taps and each bind colours its
 * row right, wrong or neutral and reports through the isAnserCorrect callback.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqQuestionAdapter extends RecyclerView.Adapter<McqQuestionAdapter.MyMcqAdapter> {
    /**
     * Shared by all rows and overwritten on each bind, so it holds only the most recently bound
     * option; taps read the row's text tag instead.
     */
    private JSONObject mAnswer;
    int selectedOption;
    /**
     * Written by each bind from the option's is_correct flag and read in the same bind; if parsing
     * throws, it keeps the value from the previously bound row.
     */
    private boolean isAnswerCurrect;
    /**
     * Adapter position of the chosen option, shared by all rows; -1 means nothing is chosen, since
     * no row position equals it.
     */
    int checkedPosition = -1;
    /**
     * False while the user is choosing; checkAnswer sets it to switch every row into feedback
     * mode.
     */
    boolean isAnswer = false;
    SelectedAnswer selectedAnswer;
    JSONArray arrayList;
    String araytype;
    /**
     * Previously chosen option to restore, cleared once a row matching it binds so the
     * preselection happens only once.
     */
    JSONObject jsonObject;
    int mExcerciseType;
    //Feedback interface reference
    isAnserCorrect isAnserCorrect;

    public McqQuestionAdapter(String araytype, JSONArray array,
                              SelectedAnswer selectedAnswer1, JSONObject oldObject, int mExcerciseType) {
        this.selectedAnswer = selectedAnswer1;
        this.arrayList = array;
        this.araytype = araytype;
        this.jsonObject = oldObject;
        this.mExcerciseType = mExcerciseType;
    }

    int correctAnswer;

    /**
     * Switches to feedback mode and rebinds all rows; the callback is set here because every
     * feedback bind of a correct or chosen row calls it.
     */
    public void checkAnswer(boolean isAnswer1, int correctAnswer1, isAnserCorrect iscurrect) {
        this.isAnswer = isAnswer1;
        this.correctAnswer = correctAnswer1;
        this.isAnserCorrect = iscurrect;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyMcqAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyMcqAdapter(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mcq_question_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMcqAdapter myMcqAdapter, int i) {
        myMcqAdapter.setData(i);
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    //Selected answer
    public interface SelectedAnswer {
        /**
         * Receives the tapped row's position and the option object stored as that row's text tag.
         */
        void selectedAnswer(int position, JSONObject answer);
    }

    //Answer feedback
    public interface isAnserCorrect {
        /**
         * Receives true only when the bound option is correct and is also the chosen row.
         */
        void isAnserCorrect(boolean iscurrectAnswer);
    }

    /**
     * Holds one option row's views; setData resets them on every bind because RecyclerView reuses
     * holders.
     */
    public class MyMcqAdapter extends RecyclerView.ViewHolder {
        private RadioButton radioButton;
        private TextView textView;
        private RelativeLayout linearLayout;
        ImageView img_answertype;
        ConstraintLayout constraintLayout;

        public MyMcqAdapter(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.r1);
            textView = itemView.findViewById(R.id.option1_textview);
            linearLayout = itemView.findViewById(R.id.option1_layout);
            img_answertype = itemView.findViewById(R.id.img_answertype);
            constraintLayout = itemView.findViewById(R.id.parent);

        }

        public void setData(final int position) {
            // The radio button only displays state; taps are taken on the whole row container.
            radioButton.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(position);
                String text = mAnswer.getString("content");
                // Four unescape passes run in turn so HTML entities and escape sequences become
                // plain characters before the text is parsed as HTML.
                text = StringEscapeUtils.unescapeHtml3(text);
                text = StringEscapeUtils.unescapeHtml4(text);
                text = StringEscapeUtils.unescapeJson(text);
                text = StringEscapeUtils.unescapeXml(text);
                // Literal newlines become <br/> because Html.fromHtml treats them as ordinary
                // whitespace.
                String replaceText = text.replaceAll("\n", "<br/>");
                textView.setText(Html.fromHtml(replaceText));
                // The tag carries the option object so the click listener can report it without
                // reading the shared mAnswer.
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (isAnswer) {
                // Stops further picks once feedback mode is on.
                constraintLayout.setClickable(false);
                // A correct option is always marked right and reports whether it was picked. The
                // user's wrong pick reports false. Scrolling rebinds rows, so these callbacks can
                // fire more than once.
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg);
                    isAnserCorrect.isAnserCorrect(getAdapterPosition() == checkedPosition);
                    img_answertype.setImageResource(R.drawable.right);
                } else if (getAdapterPosition() == checkedPosition) {
                    // The user's own wrong pick keeps its checked radio and tint but gets the
                    // wrong mark and background.
                    img_answertype.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                    isAnserCorrect.isAnserCorrect(false);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    // Other wrong options are reset to the normal look, since this recycled view
                    // may show a previous row's state.
                    linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                    radioButton.setChecked(false);
                }
            } else {
                // JSONObject.equals is reference identity in org.json, so oldObject only matches
                // if it is the same instance held in this array.
                if (jsonObject != null && mAnswer.equals(jsonObject)) {
                    checkedPosition = getAdapterPosition();
                    jsonObject = null;
                }
                // Only the row at checkedPosition gets the selected background, checked radio and
                // tint; every other row is reset.
                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_normal1);
                    radioButton.setChecked(false);
                }
                // The listener reads getAdapterPosition at tap time, so it gets the row's current
                // position rather than the one it had when bound.
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) (MyMcqAdapter.this.textView.getTag()));
                        // A full rebind is needed so the previously selected row returns to the
                        // normal look.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
