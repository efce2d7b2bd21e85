/*
 * Shows share choices inside a dialog. Row 0 is a heading. Every later row, when tapped, opens the
 * system chooser to send the app's share link as plain text and then closes the dialog. The list
 * and the dialog both come from the caller, and the adapter only reads them.
 */
package com.selrivia.practiceapp.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;

import java.util.List;

/**
 * The share list: a title row, then one row for each place to share the app's link.
 */
public class RecyclerViewShareAdapter extends RecyclerView.Adapter<RecyclerViewShareAdapter.ShareHolder> {
    private final BaseUI mContext;
    private final List<String> mItems;
    private final AlertDialog mDialog;

    public RecyclerViewShareAdapter(BaseUI context, List<String> items, LLogger logger, AlertDialog dialog) {
        mContext = context;
        mItems = items;
        mDialog = dialog;
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        return new ShareHolder(row);
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        holder.text.setText(mItems.get(position));
        // Position 0 is the title row, so the method returns before it sets any click listener.
        if (position == 0) return;
        holder.text.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // Every row sends the same link. Only the chooser title differs from row to row.
            share.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_APP_URL);
            // The tapped row's own text becomes the chooser title. For example, a row reading
            // "Share via mail" opens a chooser headed with that text.
            mContext.startActivity(Intent.createChooser(share, mItems.get(position)));
            // The dismiss runs right after the chooser starts, so the dialog is already closed
            // when the user comes back.
            mDialog.dismiss();
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ShareHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ShareHolder(TextView v) {
            super(v);
            text = v;
        }
    }
}
