/*
 * Shows fill-in-the-blank boxes, one EditText per item of a JSON array, in two modes switched by
 * checkAnser. While the user is answering, each text change is sent through CheckAnswer with the
 * trimmed text and the item's "uniqid", and AnswerSelected refills the boxes on rebind. Once
 * updDateAnswer turns checking on and supplies the submitted answers keyed by "uniqid", a bind
 * locks the box, shows the submitted text and marks it right or wrong against the item's
 * "content". It then reports the joined expected answers and a result flag through IsAnswer.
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

public class FbAdapter extends RecyclerView.Adapter<FbAdapter.FbViewHolder> {

    CheckAnswer checkAnswers;
    JSONArray jsonArray;
    boolean checkAnser = false;
    String answer = null;
    HashMap<String, String> AnswerSelected;
    HashMap<String, String> mSubmitedAns;
    JSONArray finaljsonarray;
    IsAnswer isAnswer;
    int mExcerciseType;

    /**
     * Makes no notify call, so rows that are already bound take the new mode only when they are
     * bound again.
     */
    public void updDateAnswer(String answer, boolean checkAnser,HashMap<String,
                              String>mSubmitedAns,JSONArray finaljsonarray){
        this.answer = answer;
        this.checkAnser = checkAnser;
        this.mSubmitedAns = mSubmitedAns;
        this.finaljsonarray = finaljsonarray;
    }

    /**
     * selectedAnswer maps "uniqid" to text typed earlier and may be null.
     */
    public FbAdapter( CheckAnswer checkAnswers,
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
        // A JSONException from a malformed item is printed, and the row keeps what it showed
        // before.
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
            if (checkAnser) {
                editText.setEnabled(false);
                JSONObject object = jsonArray.getJSONObject(getAdapterPosition());
                editText.setText(mSubmitedAns.get(object.getString("uniqid")));
                editText.setTag(object.getString("uniqid"));
                boolean b = true;
                String str = "";
                String str1 = "";
                // Walks every item to build the expected-answer text, but only the item whose
                // "uniqid" equals this box's tag is graded.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Unescapes JSON, then XML, then HTML3 and HTML4 entities, so the stored text
                    // can be compared with plain typed text.
                    String response = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(obj.getString("content")))));
                    // Alternatives are separated by "##" and only the first is shown; for example
                    // "color##colour" displays "color". Because indexOf must be greater than 0, a
                    // "##" at the very start is not treated as a separator.
                    if (response.indexOf("##") > 0) {
                        response = response.split("##")[0];
                    }
                    if (i == 0) {
                        str = str + response;
                        str1 = editText.getText().toString();
                    } else {
                        // Answers are joined with an HTML line break; for example, two items give
                        // "cat <br></br> dog".
                        str = str + " <br></br> " + response;
                        str1 = str1 + ", " + editText.getText().toString();
                    }
                    if (editText.getTag().toString().equalsIgnoreCase(obj.getString("uniqid"))) {
                        String content = StringEscapeUtils.unescapeHtml4(StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeXml(StringEscapeUtils.unescapeJson(obj.getString("content")))));
                        String mCurrentSubmitHash = editText.getText().toString().trim();
                        boolean isSubmitChecked = false;

                        // Example: with content "color##colour", typed " Colour " trims to
                        // "Colour" and matches "colour" ignoring case, so the row is marked right.
                        // The split parts themselves are not trimmed.
                        if (content.indexOf("##") > 0) {
                            String[] fbAns = content.split("##");
                            for (int j = 0; j < fbAns.length; j++) {
                                if (mCurrentSubmitHash.equalsIgnoreCase(fbAns[j])) {
                                    isSubmitChecked = true;
                                    break;
                                }
                            }
                        } else {
                            if (mCurrentSubmitHash.equalsIgnoreCase(content.trim())) {
                                isSubmitChecked = true;
                            }
                        }

                        if (isSubmitChecked) {
                            linearLayout.setBackgroundResource(R.drawable.currect_bg);
                            imageView.setImageResource(R.drawable.right);
                        } else {
                            // b starts true for each bind, so the flag reports only whether this
                            // one row was graded wrong, not the result for the whole array.
                            if (b)
                                b = false;
                            imageView.setImageResource(R.drawable.wrong);
                            linearLayout.setBackgroundResource(R.drawable.wrong_bg);
                        }
                    }
                }
                // Called once for each bound row, so the listener gets one report per bind.
                isAnswer.isAnswer(str, b);
            } else {
                JSONObject object = jsonArray.getJSONObject(getAdapterPosition());
                // A recycled holder still carries its last watcher, and removing it first keeps
                // the refill below from being reported as user input.
                if (watcher != null) editText.removeTextChangedListener(watcher);
                editText.setTag(object.getString("uniqid"));
                // Refills only when the map is non-null and has entries.
                if (AnswerSelected != null && AnswerSelected.size() > 0) {
                    editText.setText(AnswerSelected.get(object.getString("uniqid")));
                }
                editText.addTextChangedListener(watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Checked at call time because updDateAnswer can switch to check mode
                        // after this watcher was attached.
                        if (!checkAnser) {
                            // Reports under the tag set at bind time, so the text goes to the item
                            // this box was last bound to.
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
