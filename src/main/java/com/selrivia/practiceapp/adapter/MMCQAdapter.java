/*
 * Shows the options of a multiple-answer question as checkbox rows and reports the learner's picks
 * to a SelectedAnswer host. Before checkAnswer is called, a tap on a row toggles its checkbox and
 * adds or removes its position in mmcq_selected1. Rows also appear checked when their option
 * object is in the restored jsonObject list. After checkAnswer, every row is rebound in result
 * mode, colored as a right or wrong pick, and reports to the isAnserCorrect callback whether it
 * was handled right. mAnswer and isAnswerCurrect are adapter fields that each bind overwrites, so
 * they describe only the row being bound.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.pearson.warmup.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MMCQAdapter extends RecyclerView.Adapter<MMCQAdapter.MyMmcAdapter> {
    isAnserCorrect isAnserCorrect;
    ArrayList<JSONObject> mmcq_selected;
    McqAudioAdapter.PlayAudio playAudio;
    ArrayList<JSONObject> selected;
    /**
     * Collects each correct option as rows bind in selection mode; a row that is bound again adds
     * the same object again.
     */
    ArrayList<JSONObject> Correct;
    ArrayList<JSONObject> jsonObject;
    private boolean isAnswerCurrect;
    JSONArray arrayList;
    SelectedAnswer selectedAnswer;
    String araytype;
    int checkedPosition = -1;
    boolean isAnswer = false;
    boolean isplay = false;
    boolean ischecked = false;
    int correctAnswer;
    /**
     * Adapter positions ticked by taps, added on a tick and removed on an untick.
     */
    ArrayList<Integer> mmcq_selected1;
    private JSONObject mAnswer;
    private String mAudioPath;

    public MMCQAdapter(String araytype, JSONArray arrayList, SelectedAnswer selectedAnswer, ArrayList<JSONObject> jsonObject) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = arrayList;
        this.araytype = araytype;
        this.playAudio = playAudio;
        mmcq_selected1 = new ArrayList<>();
        selected = new ArrayList<>();
        Correct = new ArrayList<>();
        this.jsonObject = jsonObject;
    }

    /**
     * Switches every later bind to result mode and rebinds all rows at once. The callback must not
     * be null, since each result-mode bind calls it.
     */
    public void checkAnswer(ArrayList<JSONObject> mmcq_selected, boolean isAnswer, int correctAnswer, isAnserCorrect isAnserCorrect) {
        this.isAnswer = isAnswer;
        this.correctAnswer = correctAnswer;
        this.mmcq_selected = mmcq_selected;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyMmcAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMmcAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.mmc_quiz_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyMmcAdapter holder, int position) {
        // Binds by the holder's own adapter position, which setData also reads through
        // getAdapterPosition() for its selection lookups.
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }

    /**
     * Host interface that is told of each toggle, with the row position and the row's option
     * object.
     */
    public interface SelectedAnswer {
        void selectedAnswer(int pos, JSONObject string);

        void unselectedAnswer(int pos, JSONObject string);
    }

    public interface isAnserCorrect {
        void isAnserCorrect(boolean isCorrect);
    }

    public class MyMmcAdapter extends RecyclerView.ViewHolder {
        RelativeLayout mmcq_option1, mmcq_option1_layout;
        TextView textView;
        ImageView imageView;
        CheckBox checkBox;
        boolean isSelectedAnswer = true;

        public MyMmcAdapter(@NonNull View itemView) {
            super(itemView);
            mmcq_option1 = itemView.findViewById(R.id.mmcq_option1);
            mmcq_option1_layout = itemView.findViewById(R.id.mmcq_option1_layout);
            checkBox = itemView.findViewById(R.id.mmcq_r1);
            textView = itemView.findViewById(R.id.mmcq_option1_textview);
            imageView = itemView.findViewById(R.id.img_icon);

        }

        public void setData(final int position) {
            // The checkbox only displays state; taps are handled by the mmcq_option1 row listener.
            checkBox.setClickable(false);
            try {
                mAnswer = arrayList.getJSONObject(position);
                // Entities are undone in HTML3, HTML4, JSON, then XML order. Newlines become <br/>
                // because Html.fromHtml treats a bare newline as a space, so a newline between a
                // and b becomes a<br/>b and shows as two lines.
                String answer = StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(mAnswer.getString("content"))))).replaceAll("\n", "<br/>");
                textView.setText(Html.fromHtml(answer));
                // The click listener reads this tag back to pass the option object to the host.
                textView.setTag(arrayList.get(position));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");
                // Without media, the field keeps the path from the row bound before, and that path
                // is what the tag receives.
                if (mAnswer.has("media")) {
                    mAudioPath = AppConfig.SDCARD_ROOTPATH + mAnswer.getString("media");
                }
                mmcq_option1.setTag(mAudioPath);
            } catch (JSONException  e) {
                e.printStackTrace();
            }

            if (isAnswer) {
                // setOnClickListener had made the row clickable in selection mode; turning that
                // off stops the old listener of a recycled row from firing.
                mmcq_option1.setClickable(false);


                // Selected state here comes from the positions recorded by taps in mmcq_selected1,
                // or from the restored selections while no tap has dropped them.
                if (mmcq_selected1.contains(getAdapterPosition()) || (jsonObject != null && jsonObject.contains(mAnswer))) {
                    checkBox.setChecked(true);
                    checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                    if (isAnswerCurrect) {
                        isSelectedAnswer = true;
                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        // isSelectedAnswer belongs to the holder; every branch sets it for this row.
                        if (isSelectedAnswer) {
                            isSelectedAnswer = false;
                        }
                        mmcq_option1_layout.setBackgroundResource(R.drawable.wrong_bg);
                        imageView.setImageResource(R.drawable.wrong);
                    }
                }
                else {
                    // Unselected rows report right when they are wrong options and wrong when they
                    // are correct ones. Example: A is correct and B is wrong; picking only A gives
                    // A true and B true, while picking only B gives A false and B false.
                    isSelectedAnswer = !isAnswerCurrect;
                    if (isAnswerCurrect) {
                        checkBox.setChecked(false);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));
                        mmcq_option1_layout.setBackgroundResource(R.drawable.currect_bg);
                        imageView.setImageResource(R.drawable.right);
                    } else {
                        checkBox.setChecked(false);
                        mmcq_option1_layout.setBackgroundResource(R.drawable.mcqi_deselect_background1);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.dark_grey)));
                    }
                }
                // There is one callback per bound row, so the host hears once from each visible
                // option and again after each rebind.
                if (isSelectedAnswer) {
                    isAnserCorrect.isAnserCorrect(true);
                } else {
                    isAnserCorrect.isAnserCorrect(false);
                }
            } else {
                // Tapped positions give the first look; a restored selection below can still mark
                // the row as checked.
                boolean picked = mmcq_selected1.contains(getAdapterPosition());
                mmcq_option1_layout.setBackgroundResource(picked ? R.drawable.radio_background_selected1 : R.drawable.mcqi_deselect_background1);
                checkBox.setChecked(picked);

                if (jsonObject != null && jsonObject.size() > 0) {
                    if (jsonObject.contains(mAnswer)) {
                        mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                        checkBox.setChecked(true);
                        checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                    }
                }
                if (isAnswerCurrect) {
                    Correct.add(mAnswer);
                }
                mmcq_option1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tap drops the restored list, so later binds show only the
                        // positions recorded in mmcq_selected1.
                        jsonObject = null;
                        // The checkbox state, not the list, decides the direction of the toggle,
                        // so a restored row that is checked is unticked on its first tap.
                        if (checkBox.isChecked()) {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_normal1);
                            checkBox.setChecked(false);
                            checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#aeaeae")));
                            // a restored selection may not be tracked in the list
                            mmcq_selected1.remove(Integer.valueOf(getAdapterPosition()));
                            selectedAnswer.unselectedAnswer(getAdapterPosition(), (JSONObject) textView.getTag());
                        } else {
                            mmcq_option1_layout.setBackgroundResource(R.drawable.radio_background_selected1);
                            checkBox.setChecked(true);
                            checkBox.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                            mmcq_selected1.add(getAdapterPosition());
                            selectedAnswer.selectedAnswer(getAdapterPosition(), (JSONObject) textView.getTag());
                        }
                    }
                });
            }
        }
    }
}
