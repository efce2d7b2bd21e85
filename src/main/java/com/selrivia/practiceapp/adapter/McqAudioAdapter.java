/*
 * Shows the options of a single-answer question as rows with a radio button and a play icon for
 * each option's audio. The chosen option is reported to SelectedAnswer and play taps to PlayAudio.
 * The single field checkedPosition holds the selection for all rows; a tap stores its position and
 * rebinds every row, so only that row shows as selected. A restored choice passed as jsonObject
 * becomes checkedPosition the first time its row binds. After checkAnswer, rows are rebound in
 * result mode, where the correct row and a wrong checked row report to isAnserCorrect.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.pearson.warmup.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McqAudioAdapter extends RecyclerView.Adapter<McqAudioAdapter.MyAudioAdapter> {
    isAnserCorrect isAnserCorrect;
    JSONObject jsonObject;
    PlayAudio playAudio;
    JSONArray arrayList;
    SelectedAnswer selectedAnswer;
    String araytype;
    boolean isAnswer = false;
    /**
     * -1 means no option is chosen yet. checkAnswer keeps the value, so result mode judges the
     * last choice.
     */
    int correctAnswer, checkedPosition = -1;
    private boolean isAnswerCurrect;
    /**
     * One flag for all rows, toggled by any row's play icon rather than per option.
     */
    boolean isplay = false;
    private JSONObject mAnswer;
    private String mAudioPath;

    public McqAudioAdapter(String araytype, JSONArray aarraylist, SelectedAnswer selectedAnswer, PlayAudio playAudio, JSONObject jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = aarraylist;
        this.araytype = araytype;
        this.playAudio = playAudio;
        this.jsonObject = jsonObject;
    }

    /**
     * Moves every later bind to result mode and rebinds all rows. The callback is called during
     * those binds, so it must not be null.
     */
    public void checkAnswer(boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyAudioAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAudioAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_auido_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyAudioAdapter holder, int position) {
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    /**
     * The host hears the chosen position and its option object on every tap, even on the row
     * already chosen.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int pos, JSONObject string);
    }

    public interface isAnserCorrect {
        void isAnserCorrect(boolean isCorrect);
    }

    public interface PlayAudio {
        void playAudio(String audio);
    }

    public class MyAudioAdapter extends RecyclerView.ViewHolder {
        LinearLayout linearLayout, mca_option1_clickview;
        TextView textView;
        RadioButton radioButton;
        ImageView imageView, mca_option1_iv;

        public MyAudioAdapter(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.mca_option1);
            textView = itemView.findViewById(R.id.ma_tv1);
            mca_option1_clickview = itemView.findViewById(R.id.mca_option1_clickview);
            radioButton = itemView.findViewById(R.id.ra1);
            imageView = itemView.findViewById(R.id.img_icon);
            mca_option1_iv = itemView.findViewById(R.id.mca_option1_iv);
        }

        public void setData(final int position) {
            // Taps reach the row listener; the radio button only shows state.
            radioButton.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(position);
                textView.setText(mAnswer.getString("content"));
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                // media is required here; a missing key throws and skips the play icon reset
                // below.
                mAudioPath = AppConfig.SDCARD_ROOTPATH + mAnswer.getString("media");
                mca_option1_iv.setTag(mAudioPath);

                // Recycled rows may show pause, so each bind returns the icon to play.
                mca_option1_iv.setImageResource(R.drawable.play_option1);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (isAnswer) {
                // Turns off the clickability that the selection-mode listener had set on a
                // recycled row, so a tap can no longer change checkedPosition.
                linearLayout.setClickable(false);
                // The correct option is always highlighted in result mode, whether chosen or not;
                // it reports whether it was the one chosen.
                if (isAnswerCurrect) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    isAnserCorrect.isAnserCorrect(getAdapterPosition() == checkedPosition);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
                    imageView.setImageResource(R.drawable.right);
                } else {
                    // A wrong option reports only when it was checked. Example: option 0 is
                    // correct and option 1 is wrong. With checkedPosition 1 both rows report
                    // false, with 0 only row 0 reports true, and with -1 row 0 reports false.
                    if (getAdapterPosition() == checkedPosition) {

                        imageView.setImageResource(R.drawable.wrong);
                        isAnserCorrect.isAnserCorrect(false);
                        linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                        radioButton.setChecked(getAdapterPosition() == checkedPosition ? true : false);
                        mca_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));
                        radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    } else {
                        linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                        mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                        radioButton.setChecked(false);
                    }
                }
            } else {
                mca_option1_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Both branches pass the same path to playAudio; only the icon and the
                        // flag differ, so the host decides whether to start or stop.
                        if (!isplay) {
                            mca_option1_iv.setImageResource(R.drawable.pause_option1);
                            playAudio.playAudio(mca_option1_iv.getTag() + "");
                            isplay = true;

                        } else {

                            mca_option1_iv.setImageResource(R.drawable.play_option1);
                            isplay = false;
                            playAudio.playAudio(mca_option1_iv.getTag() + "");
                        }


                    }
                });

                // The restored choice is consumed on its first match; rows bound before it keep
                // their unselected look until the next rebind.
                if (jsonObject != null && mAnswer.equals(jsonObject)) {
                    checkedPosition = getAdapterPosition();

                    jsonObject = null;
                }

                if (getAdapterPosition() == checkedPosition) {
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition ? true : false);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mca_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }


                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding all rows clears the highlight of the previous choice, since
                        // only the row at checkedPosition is drawn as selected.
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition, (JSONObject) textView.getTag());
                        notifyDataSetChanged();
                    }
                });

            }
        }
    }
}
