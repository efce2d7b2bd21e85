/*
 * Lists CourseBean entries as rows that show either completion progress or, in delete mode, a
 * delete label. Binding reads each bean's name, code, description and action. Taps go to the
 * CourseCodeActivity instance fetched at construction, which opens a course by its code or deletes
 * one by code and position. performCourseEdit toggles delete mode and updateUIAfterDeletion swaps
 * in a new list, and each is followed by a full rebind.
 */
package com.selrivia.practiceapp.adapter;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.pearson.warmup.R;

import java.util.ArrayList;

public class RecyclerViewCourseAdapter extends RecyclerView.Adapter<RecyclerViewCourseAdapter.CourseViewHolder> {
    /**
     * Used as the context for the toast in onClick.
     */
    private BaseUI mContext;
    /**
     * Static and fetched at construction, so it may be null. A null here shows no progress and
     * leaves taps on a row without effect.
     */
    private static CourseCodeActivity mCourseCodeInstance;
    /**
     * Each element is cast to CourseBean when bound; any other BaseBean subtype makes the cast
     * throw, and showCourseLayout catches it.
     */
    private ArrayList<BaseBean> mCourseList;
    private static String TAG = "RecyclerViewCourseAdapter";
    /**
     * True in delete mode: rows show the delete label instead of progress, and taps on the row
     * body are ignored.
     */
    private boolean isDeleteCourse = false;

    public RecyclerViewCourseAdapter(BaseUI context, ArrayList<BaseBean> courseList) {
        this.mContext = context;
        mCourseList = courseList;
        // The field is static, so the instance read by the most recently constructed adapter is
        // shared by all of them.
        mCourseCodeInstance = CourseCodeActivity.getActivityInstance();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (mCourseList != null && mCourseList.size() > 0) {
            return mCourseList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        showCourseLayout(holder, mCourseList, position);
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_item, parent, false);
        return new CourseViewHolder(v);
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout child_ll;
        TextView courseTitle;
        TextView courseDesc;
        ImageView courseProgress;
        ImageView updateIcon;
        TextView deleteCourse;
        LinearLayout updateView;

        CourseViewHolder(View v) {
            super(v);
            child_ll = v.findViewById(R.id.child_ll);
            courseTitle = v.findViewById(R.id.tv_course);
            courseDesc = v.findViewById(R.id.tv_course_desc);
            courseProgress = v.findViewById(R.id.iv_progress);
            updateIcon = v.findViewById(R.id.iv_update);
            deleteCourse = v.findViewById(R.id.delete_tv);
            updateView = v.findViewById(R.id.updateView);

            //Set theme configurable property
            child_ll.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));
            courseTitle.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
            courseDesc.setAlpha(0.8f);
            //attrach listener
            child_ll.setOnClickListener(this);
            // A tap on the delete label deletes the course whose code is its tag.
            deleteCourse.setOnClickListener(this);
        }

        /**
         * Dispatches by view id: row taps read the CourseBean tag and delete taps read the
         * course-code string tag, both set in showCourseLayout.
         */
        @Override
        public void onClick(View view) {
            final CourseBean courseBean;
            switch (view.getId()) {
                case R.id.child_ll: {
                    courseBean = (CourseBean) view.getTag();
                    // In delete mode a tap on the row body does nothing, so only the delete label
                    // acts.
                    if (!isDeleteCourse) {
                        if (mCourseCodeInstance != null) {
                            mCourseCodeInstance.checkCourseCode(courseBean.getData());
                        }
                    }
                    break;
                }
                case R.id.delete_tv:
                    if (mCourseCodeInstance != null) {
                        // The position is read at tap time, so it reflects later changes to the
                        // list; it can be RecyclerView.NO_POSITION (-1) while a full rebind is
                        // pending.
                        mCourseCodeInstance.deleteCourse((String) view.getTag(), getAdapterPosition());
                    }
                    break;

                default:
                    Toast.makeText(mContext, "Other clicked", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Fills one row from the bean at position; any exception, including a failed cast, is logged,
     * and the recycled holder keeps whatever it showed before.
     */
    private void showCourseLayout(CourseViewHolder holder, ArrayList<BaseBean> bodyArray, int position) {
        try {
            if (bodyArray != null && bodyArray.size() > 0) {
                CourseBean courseBean = (CourseBean) bodyArray.get(position);
                holder.child_ll.setTag(courseBean);
                //Setting course code
                holder.deleteCourse.setTag(courseBean.getData());
                holder.updateView.setTag(courseBean.getData());

                // Title rule: with a code it reads "Name (code)", for example "Algebra (AB12)", or
                // " (AB12)" when the name is empty; without a code the name is dropped and the
                // title is just "NA".
                String text = "";
                if (courseBean.getName() != null && courseBean.getName().length() > 0) {
                    text = courseBean.getName();
                }

                if (courseBean.getData() != null && courseBean.getData().length() > 0) {
                    text = text + " (" + courseBean.getData() + ")";
                } else {
                    text = "NA";
                }
                holder.courseTitle.setText(text);

                //  Setting course dec
                if (courseBean.getDesc() != null && courseBean.getDesc().length() > 0) {
                    String desc=courseBean.getDesc();
                    // Descriptions longer than COURSE_DESC_LENGTH are cut to that many characters
                    // plus five dots; one exactly that long is shown whole.
                    if(courseBean.getDesc().length()>AppConstant.COURSE_DESC_LENGTH)
                    {
                        desc=courseBean.getDesc().substring(0,AppConstant.COURSE_DESC_LENGTH)+".....";
                    }

                    holder.courseDesc.setText(desc);
                } else {
                    holder.courseDesc.setText("");
                }

                // Visibility is set in both branches because holders are recycled between modes.
                if (isDeleteCourse) {
                    holder.courseProgress.setVisibility(View.GONE);
                    holder.updateView.setVisibility(View.GONE);
                    holder.deleteCourse.setVisibility(View.VISIBLE);
                } else {
                    // Pick the progress image from the course completion percentage
                    int percentageProgress = mCourseCodeInstance == null ? 0 : (int) mCourseCodeInstance.getCourseCompDuration(courseBean.getcEdgeID());
                    // Integer bands: up to 15 blank, 16–29 quarter, 30–64 half, 65–98 three
                    // quarters, 99 and above complete; for example 40 shows half.
                    if (percentageProgress <= 15) {
                        holder.courseProgress.setImageResource(R.drawable.cc_blank);
                    } else if (percentageProgress > 15 && percentageProgress < 30) {
                        holder.courseProgress.setImageResource(R.drawable.quater);
                    } else if (percentageProgress >= 30 && percentageProgress < 65) {
                        holder.courseProgress.setImageResource(R.drawable.half);
                    } else if (percentageProgress >= 65 && percentageProgress < 99) {
                        holder.courseProgress.setImageResource(R.drawable.threebyfour);
                    } else {
                        holder.courseProgress.setImageResource(R.drawable.complete);
                    }
                    holder.deleteCourse.setVisibility(View.GONE); // Delete item invisible

                    if (courseBean.getAction() != null)

                    {
                        // An action of "2" shows the update view in place of the progress image;
                        // any other value, or none, shows progress.
                        if (courseBean.getAction().equals("2")) {
                            holder.updateView.setVisibility(View.VISIBLE);
                            holder.courseProgress.setVisibility(View.GONE);
                        } else {
                            holder.updateView.setVisibility(View.GONE);
                            holder.courseProgress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.updateView.setVisibility(View.GONE);
                        holder.courseProgress.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "Inside setCourseCode() Exception : " + e);
        }
    }

    /**
     * Switches delete mode on or off and rebinds every row, so visibility and tap handling follow
     * at once.
     */
    public void performCourseEdit(boolean isEdit) {
        isDeleteCourse = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it
     * show on the next bind.
     */
    public void updateUIAfterDeletion(ArrayList<BaseBean> courseList) {
        try {
            mCourseList = courseList;
            notifyDataSetChanged();

        } catch (Exception e)

        {
            Log.e(TAG, e.toString());
        }
    }


}
