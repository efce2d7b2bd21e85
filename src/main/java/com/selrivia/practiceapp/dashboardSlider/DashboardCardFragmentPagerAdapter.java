/*
 * Builds the dashboard's card pages from one topic's chapter list. The constructor resolves the
 * topic, falling back to the stored last topic when given 0. It puts the list in CardFragment's
 * static mSliderContent, which getCount reads. getItem makes each page and records it by position
 * so that ShadowTransformer can reach its CardView.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.content.Context;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrivia.practiceapp.utility.AppUtility;

import java.util.ArrayList;

/**
 * One card for each chapter of the topic on the dashboard (topic 0: the last topic opened).
 */
public class DashboardCardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by page position and padded with nulls, since pages can be created out of order.
     */
    private final ArrayList<CardFragment> mFragments = new ArrayList<>();
    private final float mBaseElevation;
    private final Context mContext;

    public DashboardCardFragmentPagerAdapter(FragmentManager fm, float baseElevation, Context context, int topicId) {
        super(fm);
        mBaseElevation = baseElevation;
        mContext = context;
        if (topicId == 0) {
            // Read from the MyPreferences file. With no stored value the topic stays 0.
            topicId = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getInt("last_topic_id", 0);
        }
        // Static, so a newer adapter replaces the list that every existing adapter counts.
        CardFragment.mSliderContent = AppUtility.getChapterListbyTopic(context, String.valueOf(topicId));
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    public CardView getCardViewAt(int position) {
        // Returns null for a page not created yet, for example position 3 when only pages 0 to 2
        // exist.
        return position < mFragments.size() && mFragments.get(position) != null ? mFragments.get(position).getCardView() : null;
    }

    @Override
    public Fragment getItem(int position) {
        CardFragment fragment = (CardFragment) CardFragment.getInstance(position, mContext);
        while (mFragments.size() <= position) mFragments.add(null);
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return CardFragment.mSliderContent == null ? 0 : CardFragment.mSliderContent.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep the old
        // ones.
        return POSITION_NONE;
    }
}
