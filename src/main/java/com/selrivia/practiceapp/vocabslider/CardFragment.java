package com.selrivia.practiceapp.vocabslider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.adurobeans.CoinSynchBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.VocabSliderActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One word card of the vocabulary slider. "I know this word" marks the word known and earns its
 * coin, once.
 */
public class CardFragment extends Fragment {
    public static Context mContext;
    /**
     * A later getInstance for the same position replaces the earlier card.
     */
    private static final HashMap<Integer, CardFragment> mFragments = new HashMap<>();

    public static CardFragment getInstance(int position, JSONObject word, String pracEdgeId, String moduleID, String scnID) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // A Bundle can't hold a JSONObject, so the word travels as its string and is parsed again
        // in onCreateView.
        args.putString("word", word.toString());
        args.putString("pracEdgeId", pracEdgeId);
        args.putString("moduleID", moduleID);
        args.putString("scnID", scnID);
        fragment.setArguments(args);
        mFragments.put(position, fragment);
        return fragment;
    }

    /** The card at a position of the slider, or null. */
    public static CardFragment getFagment(int position) {
        return mFragments.get(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vocab_card, container, false);
        // Set again on each view creation, so it refers to the latest hosting activity.
        mContext = getActivity();
        Bundle args = getArguments();
        int position = args.getInt("position");
        String pracEdgeId = args.getString("pracEdgeId");
        try {
            JSONObject word = new JSONObject(args.getString("word"));
            ((TextView) view.findViewById(R.id.word_tv)).setText(word.getString("word"));
            ((TextView) view.findViewById(R.id.meaning_tv)).setText(word.optString("meaning"));
            ((TextView) view.findViewById(R.id.example_tv)).setText(word.optString("example"));
        } catch (JSONException e) {
            // A malformed word, or one without "word", stops view creation; meaning and example
            // show as empty when missing.
            throw new IllegalStateException(e);
        }
        String where = "edgeID = ? and uid = ?";
        // The position is used as the uid, so the stored word rows must be numbered in the same
        // order as the slider.
        String[] whereArgs = {pracEdgeId, String.valueOf(position)};
        ArrayList<BaseBean> rows = AppEngine.mDatabase.rows(DeviceTableType.VocabWordTable, where, whereArgs);
        Button know = view.findViewById(R.id.know_btn);
        // Enabled only when the row exists and is not yet complete. A card rebuilt after a click
        // reads isComp 1 and stays disabled, which keeps the coin to one per word.
        know.setEnabled(!rows.isEmpty() && ((VocabWordBean) rows.get(0)).getIsComp() == 0);
        // rows.get(0) is reached only through this button, which is enabled only for a non-empty
        // result.
        know.setOnClickListener(v -> {
            ((VocabWordBean) rows.get(0)).setIsComp(1);
            AppEngine.getInstance().updateRow(DeviceTableType.VocabWordTable, rows, where, whereArgs);
            CoinSynchBean coin = new CoinSynchBean();
            coin.setTopic_edge_id(args.getString("moduleID"));
            coin.setChapter_edge_id(args.getString("scnID"));
            coin.setComponent_edge_id(pracEdgeId);
            coin.setEvent_type(7);
            // The event ID is the card position, so within one practice component each word gets
            // its own coin row.
            coin.setEvent_id(String.valueOf(position));
            coin.setCoin(1);
            coin.setCourse_code(AppConfig.COURSE_CODE);
            coin.setWriteTime(new DateBean(System.currentTimeMillis()));
            ArrayList<BaseBean> coins = new ArrayList<>();
            coins.add(coin);
            AppEngine.getInstance().inserIntoDb(DeviceTableType.Coin_Synch_Table, coins);
            // The cast below needs the card to be hosted by a VocabSliderActivity.
            VocabSliderActivity.mEarnCoin++;
            ((VocabSliderActivity) getActivity()).UpdateHeaderCoin();
            // Disabling at once stops a second tap in the same view from earning another coin.
            know.setEnabled(false);
        });
        return view;
    }

    /** Cards record nothing, so there is no recording to stop. */
    public void stopAudioWavRecording() {
    }
}
