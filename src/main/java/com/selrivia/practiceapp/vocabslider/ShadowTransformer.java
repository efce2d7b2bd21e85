package com.selrivia.practiceapp.vocabslider;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Enlarges the word card in front as the slider moves.
 */
public class ShadowTransformer implements ViewPager.PageTransformer {
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardFragmentPagerAdapter adapter) {
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        if (mScalingEnabled) {
            float scale = 0.9f + 0.1f * (1 - Math.min(1, Math.abs(position)));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
