/*
 * Lists CourseBean items, each row showing the course name and description with four HTML entities
 * decoded, the level held in shared preferences, a section count and a completion status. The
 * count and status come from the JSON stored in CourseCodeActivity.mResponse under the course's
 * code: chapters are summed across its topic_arr, and its status string picks a label and colour.
 * A row tap passes the course code to the static CourseCodeActivity instance, but only when the
 * bean's status is "1". Every position uses the same row layout and holder type.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewFixedCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AppEngine mAppEngine;
    /**
     * Each element is cast to CourseBean on bind, outside any try block, so an element of another
     * type throws from onBindViewHolder.
     */
    public ArrayList<Object> items;
    /**
     * Static, so it holds the activity instance read by the most recently constructed adapter.
     */
    public static CourseCodeActivity mCourseCodeInstance;
    private static String TAG = "RecyclerViewFixedCourseAdapter";
    private final int PARENT = 0;
    private final int CHILD = 1;

    public RecyclerViewFixedCourseAdapter(Context context, ArrayList<Object> itemList) {
        mContext = context;
        mAppEngine = AppEngine.getInstance();
        mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
        this.items = itemList;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only CHILD is ever returned, so onCreateViewHolder builds the same holder without
        // checking viewType.
        return CHILD;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.courselist_row, parent, false);
        RecyclerView.ViewHolder vh;

        vh = new ChildViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureChildViewHolder((ChildViewHolder) holder, position);

    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConstraintLayout child_ll;
        TextView courseTitle;
        TextView courseDesc;

        TextView course_level, section_count_tv;
        LinearLayout completion_layout;

        ChildViewHolder(View v) {
            super(v);
            child_ll = v.findViewById(R.id.child_ll);
            courseTitle = v.findViewById(R.id.course_name);
            courseDesc = v.findViewById(R.id.course_desc);
            course_level = v.findViewById(R.id.level_text);
            section_count_tv = v.findViewById(R.id.chapter_count);
            completion_layout = v.findViewById(R.id.completion_layout);

            child_ll.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.child_ll: {
                    CourseBean courseBean = (CourseBean) view.getTag();
                    // A tap does nothing when there is no activity instance or the status differs
                    // from "1"; a null status throws from equals.
                    if (mCourseCodeInstance != null && courseBean.getStatus().equals("1")) {
                        mCourseCodeInstance.checkCourseCode(courseBean.getData());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    private void configureChildViewHolder(ChildViewHolder holder, int position) {
        if (items != null && items.size() > 0) {

            // Read on every bind, so the label reads "Level " plus the stored value, or just
            // "Level " when nothing is stored.
            SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String selectedLevel = pref.getString("selected_level", "");

            holder.course_level.setText("Level " + selectedLevel);

            CourseBean courseBean = (CourseBean) items.get(position);

            // A null or empty name shows "NA".
            String text = "NA";
            if (courseBean.getName() != null && courseBean.getName().length() > 0) {
                text = courseBean.getName();
            }

            // The patterns hold no regex metacharacters, so they match literally. "&#38;" is
            // replaced first, so "&#38;lt;" turns into "&lt;" and then into "<". Entities other
            // than these four stay as they are.
            text = text.replaceAll("&#38;", "&");
            text = text.replaceAll("&lt;", "<");
            text = text.replaceAll("&gt;", ">");
            text = text.replaceAll("&#39;", "'");
            holder.courseTitle.setText(text);

            //  Setting course dec
            if (courseBean.getDesc() != null && courseBean.getDesc().length() > 0) {
                String desc = courseBean.getDesc();
                // The cut happens before decoding, so length counts encoded text ("&lt;" counts as
                // 4). A cut can also split an entity, which then stays undecoded.
                if (courseBean.getDesc().length() > AppConstant.COURSE_DESC_LENGTH) {
                    desc = courseBean.getDesc().substring(0, AppConstant.COURSE_DESC_LENGTH) + ".....";
                }
                desc = desc.replaceAll("&#38;", "&");
                desc = desc.replaceAll("&lt;", "<");
                desc = desc.replaceAll("&gt;", ">");
                desc = desc.replaceAll("&#39;", "'");
                holder.courseDesc.setText(desc);
            } else {
                holder.courseDesc.setText("");
            }

            // The bean is stored as the tag so onClick can read the tapped row's course.
            holder.child_ll.setTag(courseBean);

            // The response map is keyed by course code. With no entry, the lookup yields null and
            // the exception is logged below; the section count and status are cleared first, so
            // they show nothing rather than another course's.
            JSONObject mCCodeBody = CourseCodeActivity.mResponse.get(courseBean.getData());
            holder.section_count_tv.setText("");
            ((TextView) holder.completion_layout.findViewById(R.id.completion_status)).setText("");
            try
            {
                // retVal must hold status and topic_arr, and each topic a chapter_arr; a missing
                // key throws before the count is set, so the row keeps the cleared count and
                // status.
                JSONObject jsonObject = mCCodeBody.getJSONObject("retVal");
                String completionStatus = jsonObject.getString("status");
                JSONArray topiclist = jsonObject.getJSONArray("topic_arr");
                int chaptercount = 0;
                // Sums chapters across all topics; for example, topics with 3 and 4 chapters give
                // 7, shown as "7 Sections".
                for (int i = 0; i < topiclist.length(); i++)
                {
                    JSONObject cchptobject = topiclist.getJSONObject(i);
                    JSONArray chapteraray = cchptobject.getJSONArray("chapter_arr");
                    chaptercount += chapteraray.length();
                }

                LinearLayout linearLayout = holder.completion_layout;
                ImageView completion_mark = linearLayout.findViewById(R.id.completion_mark);
                TextView completion_status = linearLayout.findViewById(R.id.completion_status);

                holder.section_count_tv.setText(chaptercount + " Sections");

                // Compared ignoring case: "na" gives Not Started, "nc" gives Started and "c" gives
                // Completed, each with its theme colour; any other value leaves the label empty
                // and the mark with its earlier tint.
                if(completionStatus.equalsIgnoreCase("na"))
                {
                    completion_status.setText("Not Started");
                    completion_status.setTextColor(AppUtility.getAttributeColor(mContext, R.attr.notStartedStatusColor));
                    completion_mark.setColorFilter(AppUtility.getAttributeColor(mContext, R.attr.notStartedStatusColor));
                }
                else if(completionStatus.equalsIgnoreCase("nc"))
                {
                    completion_status.setText("Started");
                    completion_status.setTextColor(AppUtility.getAttributeColor(mContext, R.attr.startedStatusColor));
                    completion_mark.setColorFilter(AppUtility.getAttributeColor(mContext, R.attr.startedStatusColor));
                }

                else if(completionStatus.equalsIgnoreCase("c"))
                {
                    completion_status.setText("Completed");
                    completion_status.setTextColor(AppUtility.getAttributeColor(mContext, R.attr.completeStausColor));
                    completion_mark.setColorFilter(AppUtility.getAttributeColor(mContext, R.attr.completeStausColor));

                }
            }
            catch (Exception e){
                Log.e(TAG, "Inside configureChildViewHolder() Exception : " + e);
            }

        }
    }

}
