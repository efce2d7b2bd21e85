/*
 * Lists the downloaded chapters of one course as plain text rows. The list is fetched once in the
 * constructor, and this adapter never fetches it again. A tap on a row passes the chapter's id to
 * the hosting activity, which does the deleting.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.ui.ActivityChapterDelete;
import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

/**
 * The downloaded chapters of one course; a tap asks to delete the chapter.
 */
public class DeleteContentChapterAdapter extends RecyclerView.Adapter<DeleteContentChapterAdapter.ChapterHolder> {
    private final ArrayList<ScenarioBean> mChapters;
    private final Context mContext;

    public DeleteContentChapterAdapter(String courseId, Context context) {
        mContext = context;
        mChapters = AppUtility.getDownloadedChapters(courseId);
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are bare TextViews built in code with no layout file, so the holder keeps the row
        // itself as its text view.
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 16, 16, 16);
        return new ChapterHolder(row);
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        ScenarioBean chapter = mChapters.get(position);
        holder.name.setText(chapter.getName());
        // The cast requires the context given to the constructor to be an ActivityChapterDelete.
        // Any other context throws ClassCastException when a row is tapped.
        holder.name.setOnClickListener(v -> ((ActivityChapterDelete) mContext).deleteChapter(chapter.getScnEdgeID()));
    }

    @Override
    public int getItemCount() {
        return mChapters.size();
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChapterHolder(TextView v) {
            super(v);
            name = v;
        }
    }
}
