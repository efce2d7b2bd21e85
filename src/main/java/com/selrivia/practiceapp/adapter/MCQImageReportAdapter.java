/*
 * Binds a JSON array of picture answer options into the rows of a report. Each row shows the
 * option text, a picture that Picasso loads from a file under AppConfig.SDCARD_ROOTPATH, and marks
 * for the correct option and for a wrong given answer. The constructor derives one picture width
 * from the screen of the Activity_Report it receives, and each bind sizes its picture from that
 * width. The given answer is found by comparing each option's uniqid with
 * TestTableBean.getGiven_ans(), ignoring case.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_Report;
import com.selrivia.practiceapp.ui.RoundishImageView;
import com.pearson.warmup.R;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class MCQImageReportAdapter extends RecyclerView.Adapter<MCQImageReportAdapter.OptionViewHolder> {
    /**
     * Options are read by position, and each needs content, media, is_correct and uniqid. A
     * missing key stops the bind of that row at the first lookup that fails.
     */
    JSONArray mAnswers;
    TestTableBean mGivenAns;
    int mOptionImageWidth;

    Context context;

    public MCQImageReportAdapter(JSONArray answers, TestTableBean givenAns, Context mContext) {
        this.mAnswers = answers;
        this.mGivenAns = givenAns;
        // The cast below requires mContext to be an Activity_Report; any other Context throws
        // ClassCastException there.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity_Report) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width less 25 dp, in pixels; widthPixels / 2 is integer division done
        // before the float subtraction. Example: a screen 1080 px wide at density 3 gives 540 - 75
        // = 465.
        mOptionImageWidth = (int) (displayMetrics.widthPixels / 2 - (25 * Resources.getSystem().getDisplayMetrics().density));
        context = mContext;
    }

    @NonNull

    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mc_image_item_view, parent, false);
        return new OptionViewHolder(itemView);
    }

    /**
     * The correct and given branches style the row; the remaining options are set back to plain,
     * since holders are recycled.
     */
    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        if (mAnswers != null) {
            try {
                JSONObject answerObject = mAnswers.getJSONObject(position);
                holder.mAnswerTV.setText(answerObject.getString("content"));
                String mediaPath = AppConfig.SDCARD_ROOTPATH + answerObject.getString("media");
                // The box is 15 px wider than the computed width, at a 4:3 ratio: 465 gives 480 by
                // 360.
                holder.mImageView.getLayoutParams().width = (mOptionImageWidth + 15);
                holder.mImageView.getLayoutParams().height = (((mOptionImageWidth + 15) * 3) / 4);
                // fit() makes Picasso wait until the view is measured, and centerInside scales the
                // picture so it lies wholly inside the box.
                Picasso.with(context).load(new File(mediaPath)).fit().centerInside().into(holder.mImageView);
                // Correct is tested first, so an option that is both correct and given shows the
                // right icon.
                if (answerObject.getBoolean("is_correct")) {
                    holder.mAnswerTV.setTextColor(Color.parseColor("#ffffff"));
                    holder.mRWIcon.setVisibility(View.VISIBLE);
                    holder.mRWIcon.setImageResource(R.drawable.right_icon2);
                    holder.mBottomView.getBackground().setColorFilter(Color.parseColor("#5dbf8c"), PorterDuff.Mode.SRC_ATOP);
                    holder.mRadioButton.setButtonTintList(context.getResources().getColorStateList(R.color.radio_button_selected_media));
                } else if (answerObject.getString("uniqid").equalsIgnoreCase(mGivenAns.getGiven_ans()) && !answerObject.getBoolean("is_correct")) {
                    holder.mAnswerTV.setTextColor(Color.parseColor("#ffffff"));
                    holder.mRWIcon.setVisibility(View.VISIBLE);
                    holder.mRWIcon.setImageResource(R.drawable.wrong_icon1);
                    holder.mBottomView.getBackground().setColorFilter(Color.parseColor("#f9818b"), PorterDuff.Mode.SRC_ATOP);
                    holder.mRadioButton.setButtonTintList(context.getResources().getColorStateList(R.color.radio_button_selected_media));
                } else {
                    holder.mAnswerTV.setTextColor(Color.parseColor("#000000"));
                    holder.mRWIcon.setVisibility(View.GONE);
                    holder.mBottomView.getBackground().clearColorFilter();
                    holder.mRadioButton.setButtonTintList(null);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int getItemCount() {
        return mAnswers.length();
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {
        RoundishImageView mImageView;
        ConstraintLayout mBottomView;
        TextView mAnswerTV;
        ImageView mRWIcon;
        RadioButton mRadioButton;
        LinearLayout parent_layout;

        OptionViewHolder(View view) {
            super(view);
            parent_layout = view.findViewById(R.id.mci_option);
            mImageView = view.findViewById(R.id.mci_option_iv);
            mBottomView = view.findViewById(R.id.mci_option_clickview);
            mAnswerTV = view.findViewById(R.id.mi_tv);
            mRWIcon = view.findViewById(R.id.rw_icon);
            mRadioButton = view.findViewById(R.id.ri);
        }
    }
}
