/*
 * Scales slider pages by their distance from the centre when scaling is on, and plays a sound
 * whenever a page is selected. It registers itself as the pager's page-change listener.
 */
package com.selrivia.practiceapp.vocabslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.ui.VocabSliderActivity;

/**
 * Enlarges the word card in front as the slider moves, with the slide sound on each new card.
 */
public class ShadowTransformer implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {
    /**
     * False until enableScaling(true), so pages keep full size by default.
     */
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardFragmentPagerAdapter adapter) {
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        if (mScalingEnabled) {
            // Position 0 gives 1.0, 0.5 gives 0.95, and any distance of 1 or more gives the floor
            // of 0.9.
            float scale = 0.9f + 0.1f * (1 - Math.min(1, Math.abs(position)));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        VocabSliderActivity.playSlidingSound();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
