package com.selrivia.practiceapp.vocabslider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrivia.practiceapp.ui.VocabSliderActivity;

/**
 * One card for each word of the practice.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, String pracEdgeId, String moduleID, String scnID, VocabSliderActivity activity) {
        super(fm);
        mBaseElevation = baseElevation;
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        return CardFragment.getInstance(position);
    }

    @Override
    public int getCount() {
        return 0;
    }
}
