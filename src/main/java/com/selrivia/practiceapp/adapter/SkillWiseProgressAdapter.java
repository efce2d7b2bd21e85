/*
 * Shows one row per skill from a JSON array. Each row is built in code as a name line above a
 * horizontal progress bar. The name comes from the skill id and the bar from the skill's percent.
 */
package com.selrivia.practiceapp.adapter;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row for each skill of the level: its name and how much of it is done.
 */
public class SkillWiseProgressAdapter extends RecyclerView.Adapter<SkillWiseProgressAdapter.SkillHolder> {
    /**
     * Skill ids index this table directly. Index 0 is a blank filler, and ids 1 to 4 map to the
     * four names.
     */
    private static final String[] SKILLS = {"", "Listening", "Speaking", "Reading", "Writing"};
    private final JSONArray mSkills;

    public SkillWiseProgressAdapter(JSONArray skills) {
        mSkills = skills;
    }

    @Override
    public SkillHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, 8, 0, 8);
        return new SkillHolder(row);
    }

    @Override
    public void onBindViewHolder(SkillHolder holder, int position) {
        JSONObject skill = mSkills.optJSONObject(position);
        int id = skill.optInt("skill_id");
        int percent = skill.optInt("skill_per");
        // Ids outside 1 to 4 fall back to a generic label. For example, skill_id 3 with skill_per
        // 70 shows "Reading  70%", and skill_id 7 shows "Skill 7  70%". A missing skill_id reads
        // as 0 through optInt, which gives "Skill 0".
        holder.name.setText((id > 0 && id < SKILLS.length ? SKILLS[id] : "Skill " + id) + "  " + percent + "%");
        // The bar's maximum is 100, so percent is used as is. ProgressBar clamps values outside 0
        // to 100 to that range.
        holder.progress.setProgress(percent);
    }

    @Override
    public int getItemCount() {
        return mSkills == null ? 0 : mSkills.length();
    }

    static class SkillHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar progress;

        SkillHolder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            // The horizontal style attribute makes this a determinate bar rather than a spinner,
            // so setProgress has a visible effect.
            progress = new ProgressBar(row.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progress.setMax(100);
            row.addView(name);
            row.addView(progress);
        }
    }
}
