/*
 * Shows image options, one per JSON item, each with a caption, a radio button and a picture loaded
 * from local storage under AppConfig.SDCARD_ROOTPATH. Before checking, a tap records the row as
 * checkedPosition, passes the position and option object to SelectedAnswer, and redraws every row.
 * The option given as data preselects its row the first time it is bound. After checkAnswer
 * switches to answer mode, rows stop responding to taps and are coloured by each option's
 * "is_correct", and the correct and chosen-wrong rows report through isAnserCorrect. Holders need
 * an AssismentActivityNative context to measure the screen.
 */
package com.selrivia.practiceapp.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.DisplayMetrics;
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
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.RoundishImageView;
import com.pearson.warmup.R;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQImageAdapter extends RecyclerView.Adapter<MCQImageAdapter.ImageAdapters> {

    /**
     * The option bound last; it is shared by all holders and overwritten on every bind.
     */
    private JSONObject mAnswer;
    private boolean isAnswerCurrect;
    private int mDisplayWidth = 0, mOptionImageWidth = 0;

    JSONArray arrayList;

    /**
     * The option to preselect; it is set to null once matched, so later binds don't move the
     * selection back after the user taps another row.
     */
    JSONObject jsonObject;

    String araytype;

    SelectedAnswer selectedAnswer;

    isAnserCorrect isAnserCorrect;

    public MCQImageAdapter(String araytype,JSONArray jsonArray, SelectedAnswer selectedAnswer,
                           JSONObject data) {
        this.selectedAnswer = selectedAnswer;
        this.arrayList = jsonArray;
        this.araytype = araytype;
        this.jsonObject = data;
    }

    int correctAnswer;

    /**
     * correctPosition is stored, but rows are graded by their own "is_correct" flag;
     * notifyDataSetChanged redraws every row in answer mode.
     */
    public void checkAnswer(boolean isAnswer,int correctPosition,isAnserCorrect isAnserCorrect){
        this.isAnswer = isAnswer;
        this.correctAnswer = correctPosition;
        this.isAnserCorrect = isAnserCorrect;
        notifyDataSetChanged();
    }

    /**
     * Kept on the adapter rather than the holder, so the selection survives recycling.
     */
    int checkedPosition = -1; // no selection by default
    boolean isAnswer = false;

    @NonNull
    @Override
    public ImageAdapters onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.mcq_image_item, parent, false);
        return  new ImageAdapters(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAdapters holder, int position) {
        holder.setData(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return arrayList.length();
    }


    public class ImageAdapters extends  RecyclerView.ViewHolder{

        LinearLayout linearLayout, mci_option1_clickview;
        RoundishImageView roundishImageView;
        TextView textView;
        RadioButton radioButton;
        ImageView img_answertype;

        public ImageAdapters(@NonNull View itemView) {
            super(itemView);
            img_answertype = itemView.findViewById(R.id.img_icon);
            radioButton = itemView.findViewById(R.id.ri1);
            linearLayout = itemView.findViewById(R.id.mci_option1);
            textView = itemView.findViewById(R.id.mi_tv1);
            roundishImageView = itemView.findViewById(R.id.mci_option1_iv);
            mci_option1_clickview = itemView.findViewById(R.id.mci_option1_clickview);
        }
        public void setData(int adapterPosition) {
            // The radio button only shows state; selection happens through the row's click
            // listener below.
            radioButton.setClickable(false);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The cast throws ClassCastException if the view's context is not an
            // AssismentActivityNative.
            AssismentActivityNative.class.cast(itemView.getContext()).
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            mDisplayWidth = displayMetrics.widthPixels;

            // Example: a 1080-pixel-wide screen gives 1080 / 2 - 100 = 440 pixels wide, and 440 *
            // 3 / 4 = 330 pixels high.
            mOptionImageWidth = mDisplayWidth / 2 - 100;

            try {
                mAnswer= arrayList.getJSONObject(adapterPosition);

                textView.setText(mAnswer.getString("content"));
                // The option's JSON object is kept as the caption's tag so the click handler can
                // pass it to SelectedAnswer.
                textView.setTag(arrayList.get(adapterPosition));
                isAnswerCurrect = mAnswer.getBoolean("is_correct");

                // "media" is appended to the root path, and Picasso loads that file from disk,
                // fitting and centring it in the view.
                String path = AppConfig.SDCARD_ROOTPATH+mAnswer.getString("media");
                roundishImageView.getLayoutParams().width = mOptionImageWidth;
                roundishImageView.getLayoutParams().height = mOptionImageWidth*3/4;

                Picasso.with(itemView.getContext())
                        .load( new File(path))
                        .fit()
                        .centerInside()
                        .into(roundishImageView);

            } catch (JSONException e) {
                // After a JSON error, mAnswer and isAnswerCurrect still hold the values from the
                // previous bind.
                e.printStackTrace();
            }
            // In answer mode there are three looks: the correct option, the chosen wrong option,
            // and every other option shown neutral.
            if(isAnswer){

                linearLayout.setClickable(false);
                if(isAnswerCurrect){
                    linearLayout.setBackgroundResource(R.drawable.currect_bg1);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#e7f4d8"));
                    img_answertype.setImageResource(R.drawable.right);
                    // The correct option's row reports whether it was the one chosen; the chosen
                    // wrong row reports false.
                    isAnserCorrect.isAnserCorrect(getAdapterPosition() == checkedPosition);
                } else if(getAdapterPosition() == checkedPosition){
                    // Reached only when this option is not correct and is the one the user chose.
                    img_answertype.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg1);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#fdeeef"));
                    isAnserCorrect.isAnserCorrect(false);
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));
                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }
            } else {
                // The preselection check runs only until it has matched once.
                if(jsonObject!= null)
                if(mAnswer.equals(jsonObject)){
                    checkedPosition = getAdapterPosition();
                    jsonObject = null;
                }
                if(getAdapterPosition() == checkedPosition){
                    linearLayout.setBackgroundResource(R.drawable.radio_background_selected12);
                    radioButton.setChecked(getAdapterPosition() == checkedPosition);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#ebf8fc"));
                    radioButton.setButtonTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.mepro_vocab_color)));

                } else {
                    linearLayout.setBackgroundResource(R.drawable.mcqi_deselect_background);
                    mci_option1_clickview.setBackgroundColor(Color.parseColor("#f1f1f1"));
                    radioButton.setChecked(false);
                }
                // A new listener is set on each bind and replaces the old one, so it always reads
                // the current adapter position.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkedPosition = getAdapterPosition();
                        selectedAnswer.selectedAnswer(checkedPosition,(JSONObject)textView.getTag());
                        // Every row is redrawn so the previously chosen row loses its highlight.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Gets the tapped position and that option's JSON object.
     */
    public interface SelectedAnswer{
        public void selectedAnswer(int position , JSONObject selectedUniqID);
    }

    /**
     * Gets true only from the correct option's row when that row was the one chosen.
     */
    public interface isAnserCorrect{
        public void isAnserCorrect(boolean isAnswer);
    }
}
