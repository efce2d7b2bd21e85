/*
 * Gives the dashboard pager its depth effect. When scaling is on, transformPage shrinks each card
 * by its distance from the centre. onPageSelected raises the chosen card's elevation, lowers the
 * rest and plays the sliding sound. The cards are found through the adapter's getCardViewAt.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.selrivia.practiceapp.ui.DashBoardActivity;

/**
 * Raises and enlarges the card in front as the dashboard slides.
 */
public class ShadowTransformer implements ViewPager.PageTransformer, ViewPager.OnPageChangeListener {
    private final ViewPager mViewPager;
    private final DashboardCardFragmentPagerAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, DashboardCardFragmentPagerAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
        // offset is 1 at the centre and 0 from one page away, so scale runs from 1.0 down to 0.9.
        // For example, position 0.5 gives offset 0.5 and scale 0.95.
        float offset = 1 - Math.min(1, Math.abs(position));
        if (mScalingEnabled) {
            page.setScaleX(0.9f + 0.1f * offset);
            page.setScaleY(0.9f + 0.1f * offset);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        float base = mAdapter.getBaseElevation();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView card = mAdapter.getCardViewAt(i);
            // Cards whose fragments do not exist yet are skipped and get no elevation change.
            if (card != null) {
                card.setCardElevation(i == position ? base * DashBoardActivity.MAX_ELEVATION_FACTOR : base);
            }
        }
        DashBoardActivity.playSlidingSound();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
