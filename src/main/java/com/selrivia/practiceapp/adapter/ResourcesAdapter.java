/*
 * Binds a JSON array of resources to inflated list rows, one row per element in array order. Each
 * row shows the element's file_title. A tap passes the whole object back to the resource home
 * screen through LaunchGame.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.pearson.warmup.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each element is an object with a "file_title". A tap passes the whole object to LaunchGame.
 */
public class ResourcesAdapter extends RecyclerView.Adapter<ResourcesAdapter.ResourceHolder> {
    private final JSONArray mResources;
    private final Activity_ResourceHome mResourceHome;

    public ResourcesAdapter(Activity_ResourceHome resourceHome, JSONArray resources) {
        mResourceHome = resourceHome;
        mResources = resources;
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ResourceHolder holder, int position) {
        // optJSONObject returns null when the element is missing or is not an object, and the next
        // line would then throw. Every element must therefore be an object.
        JSONObject resource = mResources.optJSONObject(position);
        // optString gives no title rather than throwing when file_title is absent, so such a row
        // shows blank.
        holder.title.setText(resource.optString("file_title"));
        holder.row.setOnClickListener(v -> mResourceHome.LaunchGame(resource));
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows instead of throwing.
        return mResources == null ? 0 : mResources.length();
    }

    static class ResourceHolder extends RecyclerView.ViewHolder {
        final View row;
        final TextView title;

        ResourceHolder(View v) {
            super(v);
            // Both ids must exist in game_list_item. findViewById returns null for a missing id,
            // and binding would then fail on that view.
            row = v.findViewById(R.id.row_container);
            title = v.findViewById(R.id.game_name);
        }
    }
}
