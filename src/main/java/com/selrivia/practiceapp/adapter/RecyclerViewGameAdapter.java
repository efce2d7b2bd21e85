/*
 * Lists games from a JSON array by title and hands the tapped game's JSON object to the
 * Activity_GameHome instance fetched at construction. Each bind tags the row container with its
 * game object, and the click handler reads that tag back, so a tap reports the object of the row
 * as it was last bound.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.BaseUI;
import com.pearson.warmup.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecyclerViewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty array is replaced by the constructor argument; a null or empty array gives zero
     * rows.
     */
    private JSONArray mGameArray=new JSONArray();
    private Activity_GameHome mGameHomeInstance;
    private final int PARENT = 0;
    private final int CHILD = 1;
    private BaseUI mContext;

    public RecyclerViewGameAdapter(BaseUI context, JSONArray gamesArray) {
        mContext = context;
        mGameArray = gamesArray;
        // Fetched once here, so a later change to the activity instance is not seen by this
        // adapter.
        mGameHomeInstance = Activity_GameHome.getActivityInstance();
    }

    @Override
    public int getItemCount() {
        if (mGameArray != null && mGameArray.length() > 0) {
            return mGameArray.length();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_item, parent, false);
        RecyclerView.ViewHolder vh;
        vh = new RecyclerViewGameAdapter.ChildViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureChildViewHolder((RecyclerViewGameAdapter.ChildViewHolder) holder, position);
    }

    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout child_ll;
        TextView gameTitle;

        ChildViewHolder(View v) {
            super(v);
            child_ll = v.findViewById(R.id.row_container);
            gameTitle = v.findViewById(R.id.game_name);
            child_ll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.row_container: {
                    // The tag is the game object set in configureChildViewHolder.
                    JSONObject jsonObject = (JSONObject) view.getTag();
                    mGameHomeInstance.LaunchGame(jsonObject);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Errors are swallowed, so if the title lookup fails the recycled row keeps its earlier title
     * and tag, and a tap then sends the earlier game.
     */
    private void configureChildViewHolder(RecyclerViewGameAdapter.ChildViewHolder childHolder, int position) {
        if (mGameArray != null && mGameArray.length() > 0) {
            try {
                // get returns Object; an element that is not a JSONObject fails the cast, and the
                // catch below swallows it.
                JSONObject jsonObject = (JSONObject) mGameArray.get(position);
                childHolder.gameTitle.setText(jsonObject.getString("title"));
                childHolder.child_ll.setTag(jsonObject);
            } catch (Exception e) {
            }
        }
    }
}
