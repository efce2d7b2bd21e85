package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

/**
 * One word card of the vocabulary slider.
 */
public class CardFragment extends Fragment {
    public static Context mContext;
    private static final HashMap<Integer, CardFragment> mFragments = new HashMap<>();

    public static CardFragment getInstance(int position) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        mFragments.put(position, fragment);
        return fragment;
    }

    /** The card at a position of the slider, or null. */
    public static CardFragment getFagment(int position) {
        return mFragments.get(position);
    }

    public void stopAudioWavRecording() {
    }
}
