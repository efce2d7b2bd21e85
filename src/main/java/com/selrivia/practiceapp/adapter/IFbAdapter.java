/*
 * Shows the same fill-in-the-blank boxes as FbAdapter, with the same answering mode driven by
 * CheckAnswer and AnswerSelected. In check mode, however, each bound row grades only its own item
 * against the submitted answers map and adds to running counters kept on the adapter. count rises
 * on every check-mode bind and correctAnswerCount on every correct one. Each bind then reports
 * through IsAnswer the expected answers, plus whether the two counters are equal so far. The
 * counters are not reset in this adapter, so a row bound twice is counted twice.
 */
package com.selrivia.practiceapp.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;

import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFbAdapter extends RecyclerView.Adapter<IFbAdapter.FbViewHolder> {
    CheckAnswer checkAnswers;
    JSONArray jsonArray;
    boolean checkAnser = false;
    String answer = null;
    HashMap<String, String> AnswerSelected;
    HashMap<String, String> mSubmitedAns;
    JSONArray finaljsonarray;
    /**
     * mSelectedposition holds the row graded last; count and correctAnswerCount are totals kept
     * across all check-mode binds.
     */
    int mSelectedposition = -1,correctAnswerCount = 0, count =0;
    IsAnswer isAnswer;

    int mExcerciseType;
    /**
     * Makes no notify call, so bound rows switch mode only when they are rebound.
     */
    public void updDateAnswer(String answer, boolean checkAnser,HashMap<String,
            String>mSubmitedAns,JSONArray finaljsonarray){
        this.answer = answer;
        this.checkAnser = checkAnser;
        this.mSubmitedAns = mSubmitedAns;
        this.finaljsonarray = finaljsonarray;
    }

    public IFbAdapter( CheckAnswer checkAnswers,
                       JSONArray array, IsAnswer isAnswer, boolean checkAnser,
                       HashMap<String,String> selectedAnswer, int mExcerciseType){
        this.checkAnswers = checkAnswers;
        this.jsonArray = array;
        this.isAnswer = isAnswer;
        this.checkAnser = checkAnser;
        this.AnswerSelected = selectedAnswer;
        this.mExcerciseType = mExcerciseType;
    }
    @NonNull
    @Override
    public FbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FbViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.fbmcq_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull FbViewHolder holder, int position) {
        try {
            holder.setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    public class FbViewHolder extends RecyclerView.ViewHolder {
        EditText editText;
        ConstraintLayout linearLayout;
        ImageView imageView;
        TextWatcher watcher;

        public FbViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_fb);
            editText = itemView.findViewById(R.id.fb_text);
            imageView = itemView.findViewById(R.id.img_answertype);
        }

        public void setData() throws JSONException {
            if(checkAnser) {
                editText.setEnabled(false);
                JSONObject object =  jsonArray.getJSONObject(getAdapterPosition());
                editText.setText(mSubmitedAns.get(object.getString("uniqid")));
                editText.setTag(object.getString("uniqid"));
                // The bind is counted before grading, so correctAnswerCount can never be greater
                // than count.
                count++;
                String str = "";
                // Builds the full expected-answer text from every item, using only the first "##"
                // alternative of each and joining them with HTML line breaks.
                for(int i =0;i < jsonArray.length();i++){
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String response = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(obj.getString("content")))));
                    if (response.indexOf("##") > 0) {
                        response = response.split("##")[0];
                    }
                    if(i == 0){
                        str = str + response;
                    }else{
                        str = str +" <br></br> "+ response;
                    }
                }


                boolean flag = false;
                // Uses the same unescape chain as the display text so the two compare alike.
                String content = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(object.getString("content")))));
                String Useranswer = mSubmitedAns.get(object.getString("uniqid"));
                // A row with no submitted answer keeps flag false and is marked wrong.
                if(Useranswer != null) {
                    if (content.indexOf("##") > 0) {
                        // Example: with content "grey##gray", the answer "Gray " trims to "Gray"
                        // and matches "gray" ignoring case.
                        String[] fbAns = content.split("##");
                        for (int j = 0; j < fbAns.length; j++) {
                            if (Useranswer.trim().equalsIgnoreCase(fbAns[j])) {
                                flag = true;
                                break;
                            }
                        }
                    } else {
                        if (Useranswer.trim().equalsIgnoreCase(content.trim())) {
                            flag = true;
                        }
                    }
                }

                if (flag) {
                    linearLayout.setBackgroundResource(R.drawable.currect_bg);
                    imageView.setImageResource(R.drawable.right);
                    mSelectedposition = getAdapterPosition();
                    correctAnswerCount++;
                } else {
                    mSelectedposition = getAdapterPosition();
                    imageView.setImageResource(R.drawable.wrong);
                    linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                }

                // Example: after three binds with two correct, count is 3 and correctAnswerCount
                // is 2, so false is reported; true comes only while every bind so far has matched.
                if(correctAnswerCount == count)
                    isAnswer.isAnswer(str.replaceAll("##",","),true);
                else
                    isAnswer.isAnswer(str.replaceAll("##",","),false);

    }else {
                JSONObject object =  jsonArray.getJSONObject(getAdapterPosition());
                // Drops the watcher left from this holder's previous item so the refill below is
                // not reported as typing.
                if (watcher != null) editText.removeTextChangedListener(watcher);
                editText.setTag(object.getString("uniqid"));

                if(AnswerSelected != null && AnswerSelected.size() > 0) {
                    editText.setText(AnswerSelected.get(object.getString("uniqid")));
                }
                editText.addTextChangedListener(watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Checked when the text changes, since updDateAnswer may switch modes
                        // after this watcher is attached.
                        if(!checkAnser) {
                            checkAnswers.checkAnswer(editText.getText().toString().trim(), editText.getTag().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        }
    }

    public interface IsAnswer{
        void isAnswer(String str,boolean b);
    }
    public interface CheckAnswer{
        void checkAnswer(String text,String uniq);
    }
}
