/*
 * Lists courses, each row showing a course name above its own nested vertical list of chapters.
 * The course list is loaded once in the constructor through AppUtility. Each bind builds a fresh
 * DeleteContentChapterAdapter from that course's "id", so every inner list is driven by its own
 * adapter, and the rows share only the Context.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeleteContentCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Course JSON objects, read with the keys "name" and "id"; they are loaded once at
     * construction, so later changes show only in a newly made adapter.
     */
    ArrayList<JSONObject> mItems;
    Context mContext;
    public DeleteContentCourseAdapter(Context context){
        mItems= AppUtility.getAllCourseWithChapterContent(context);
        mContext = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, whatever viewType is.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.delete_chapter_list_item, parent, false);
        return  new ChildViewHolder(v);    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder childViewHolder = (ChildViewHolder)holder;
        // A missing "name" or "id" throws JSONException, which is caught below; the row then keeps
        // the text and inner adapter from its last bind.
        try {
            JSONObject jsonObject = mItems.get(position);
            childViewHolder.courseName.setText(jsonObject.getString("name"));

            DeleteContentChapterAdapter deleteContentChapterAdapter = new DeleteContentChapterAdapter(jsonObject.getString("id"),mContext);
            // A new layout manager is set on each bind because a recycled row's inner RecyclerView
            // is set up again for the new course.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            childViewHolder.chapterList.setLayoutManager(linearLayoutManager);
            childViewHolder.chapterList.setAdapter(deleteContentChapterAdapter);
        }catch (Exception e){
            System.out.println(e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class ChildViewHolder extends  RecyclerView.ViewHolder{

        TextView courseName;
        RecyclerView chapterList;
        ChildViewHolder(View itemView){
            super(itemView);
            courseName = (TextView)itemView.findViewById(R.id.course_name);
            chapterList = (RecyclerView) itemView.findViewById(R.id.chapter_list);

        }
    }

}
