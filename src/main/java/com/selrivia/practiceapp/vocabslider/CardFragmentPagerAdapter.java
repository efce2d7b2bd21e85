/*
 * Feeds the slider one CardFragment per vocabulary word of a practice. The words are loaded once
 * as a JSON array when the adapter is built, and each card gets its word together with the
 * practice, module and chapter IDs.
 */
package com.selrivia.practiceapp.vocabslider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.ui.VocabSliderActivity;

import org.json.JSONArray;

/**
 * One card for each word of the practice, in the order of the word list page.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final float mBaseElevation;
    private final JSONArray mWords;
    private final String mPracEdgeId;
    private final String mModuleID;
    private final String mScnID;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, String pracEdgeId, String moduleID, String scnID, VocabSliderActivity activity) {
        super(fm);
        mBaseElevation = baseElevation;
        // The words are read only here, so later changes appear only in a new adapter.
        mWords = new ConvertBeanToJson(activity).getVocabWords(pracEdgeId);
        mPracEdgeId = pracEdgeId;
        mModuleID = moduleID;
        mScnID = scnID;
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public Fragment getItem(int position) {
        // A word exists for every position below getCount; optJSONObject gives null beyond that.
        return CardFragment.getInstance(position, mWords.optJSONObject(position), mPracEdgeId, mModuleID, mScnID);
    }

    @Override
    public int getCount() {
        return mWords.length();
    }
}
