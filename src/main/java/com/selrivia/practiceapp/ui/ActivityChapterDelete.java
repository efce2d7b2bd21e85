/*
 * Lists course content through DeleteContentCourseAdapter and deletes a chapter once the user
 * confirms. deleteChapter shows a yes/no dialog that cannot be cancelled. Choosing yes deletes the
 * chapter's directory through AppUtility and refreshes the list.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.DeleteContentCourseAdapter;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

public class ActivityChapterDelete extends BaseUI {

    RecyclerView mCourseList;
    DeleteContentCourseAdapter adapter;
    ProgressBar mDeleteBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_delete);
        mCourseList = (RecyclerView) findViewById(R.id.chapter_list);
        mDeleteBar = (ProgressBar) findViewById(R.id.deleteProgress);
        adapter = new DeleteContentCourseAdapter(this);
        // vertical orientation
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mCourseList.setLayoutManager(manager);
        mCourseList.setAdapter(adapter);
        // The progress bar stays hidden until a deletion starts.
        mDeleteBar.setVisibility(View.GONE);
    }

    /**
     * mChapterId picks both the directory, through AppUtility.getChapterDir, and the chapter
     * passed to AppUtility.deleteChapter.
     */
    public void deleteChapter(final String mChapterId){


        String btn2Txt = getString(R.string.YES);
        String btn1Txt = getString(R.string.NO);

        LayoutInflater inflater = LayoutInflater.from(ActivityChapterDelete.this);
        View vDialog = inflater.inflate(R.layout.custom_dialog,null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivityChapterDelete.this,R.style.CustomAlertDialog);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setView(vDialog);

        // Not cancelable, so back presses and outside taps leave it open; only the two buttons
        // dismiss it.
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        TextView dialogHeaderText = (TextView)vDialog.findViewById(R.id.dialog_header_tv);
        dialogHeaderText.setText("Delete");
        TextView dialogBodyText = (TextView)vDialog.findViewById(R.id.dialog_tv);
        dialogBodyText.setText("Are you sure you want to delete?");
        // yes_btn gets the YES string and runs the deletion; no_btn gets NO and only dismisses.
        Button btn1 = (Button)vDialog.findViewById(R.id.yes_btn);
        btn1.setText(btn2Txt);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The dialog closes first, then the bar shows while the chapter is deleted.
                // notifyDataSetChanged runs before the bar is hidden again.
                mDeleteBar.setVisibility(View.VISIBLE);
                AppUtility appUtility = new AppUtility(mContext, LLogger.getInstance());
                String path = AppUtility.getChapterDir(mChapterId);
                appUtility.deleteChapter(path, mChapterId, 0);
                adapter.notifyDataSetChanged();
                mDeleteBar.setVisibility(View.GONE);
            }
        });

        Button btn2 = (Button)vDialog.findViewById(R.id.no_btn);
        btn2.setText(btn1Txt);

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
