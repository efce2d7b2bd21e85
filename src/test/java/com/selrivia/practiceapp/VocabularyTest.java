/*
 * Robolectric tests of the vocabulary practice, reached from chapter 0's chat screen through JSON
 * messages handed to JSInterface. The first test follows one run: the list loads its HTML page and
 * three words, Share goes through the chooser, a word opens the card slider, marking a card known
 * adds a coin, and Back syncs it. It then checks the tracking row and sees the server's count on a
 * new list. The second test removes the network first and checks that the list still opens the
 * slider. nextStarted reads the Intent an activity launched. await is handed a condition on screen
 * text or on the database.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.practiceapp.ui.VocabularyActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The word list, the card slider and coins, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTest extends AppTest {

    @Test
    public void wordsCardsAndCoins() throws Exception {
        installCourse();
        Activity_Chatbot chat = openChapter(0);
        // A message of type 10 with uid 5001 sent from the chat screen must start the word list.
        new JSInterface(chat).handleHtmlResp("{\"type\": 10, \"uid\": \"5001\"}");
        assertEquals(VocabularyActivity.class.getName(), nextStarted(chat).getComponent().getClassName());

        // The controller is kept so the list can be paused and stopped once the slider takes over.
        ActivityController<VocabularyActivity> listController = Robolectric.buildActivity(VocabularyActivity.class).setup();
        VocabularyActivity list = listController.get();
        WebView page = list.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html", shadowOf(page).getLastLoadedUrl());
        JSInterface bridge = new JSInterface(list);
        // getVocabWordArray gives the words as a JSON array string, and the course holds three.
        // The coin counter reads earned over total, so it starts at 0/3.
        JSONArray words = new JSONArray(bridge.getVocabWordArray());
        assertEquals(3, words.length());
        TextView coins = list.findViewById(R.id.coin_count);
        await(() -> coins.getText().toString().equals("0/3"));

        // Share sends the app's link through the chooser.
        list.findViewById(R.id.share_btn).performClick();
        Intent chooser = nextStarted(list);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is not on the chooser itself but on the intent it wraps, under
        // EXTRA_INTENT.
        assertEquals(AppConfig.SHARE_APP_URL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A tap on the second word opens the slider at that word.
        bridge.handleHtmlResp("{\"type\": 10, \"uid\": \"1\"}");
        // Here uid 1 is the word's index, so the slider must open at item 1 of 3.
        assertEquals(VocabSliderActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // Pausing and stopping the list puts it in the background while the slider is in front, as
        // it would be on a device.
        listController.pause().stop();
        VocabSliderActivity slider = Robolectric.buildActivity(VocabSliderActivity.class).setup().get();
        ViewPager pager = slider.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager builds pages lazily and also keeps neighbours of the current one. The card is
        // therefore found by matching its word text against the second array entry, not by child
        // position.
        await(() -> pager.getChildCount() > 0);
        TextView word = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView shown = pager.getChildAt(i).findViewById(R.id.word_tv);
            if (words.getJSONObject(1).getString("word").equals(shown.getText().toString())) word = shown;
        }
        ((View) word.getParent()).findViewById(R.id.know_btn).performClick();
        // Tapping know on that card raises the count from 0/3 to 1/3.
        assertEquals("1/3", ((TextView) slider.findViewById(R.id.coin_count)).getText().toString());

        // Back syncs the coin and returns to this practice's word list.
        slider.backPressed(null);
        assertEquals(VocabularyActivity.class.getName(), nextStarted(slider).getComponent().getClassName());
        // The state passed back under key intentdata must carry the practice uid 5001, not the
        // word index 1.
        assertEquals("5001", ((ActivityState) IntentHelper.getObjectForKey("intentdata")).id);
        // The wait ends once no coin row has is_synch = 0. The check expects queryTable to give
        // null when no row matches.
        await(() -> AppEngine.getInstance().queryTable(DeviceTableType.Coin_Synch_Table, null, "is_synch = 0", null, null, null, null) == null);

        // Leaving the list records the time spent and that the practice is started, not complete.
        TrackingBean track = (TrackingBean) AppEngine.getInstance().getInfoList(DeviceTableType.TrackingTable, "edgeID = \"5001\"").get(0);
        // get(0) expects the list's pause to have written at least one tracking row for edgeID
        // 5001.
        assertEquals(10, track.getTrackType());
        assertEquals(0, AppUtility.isCompleteComp("5001"));

        // The list opened again shows the coin the server now counts.
        VocabularyActivity again = Robolectric.buildActivity(VocabularyActivity.class).setup().get();
        TextView coinsAgain = again.findViewById(R.id.coin_count);
        // This figure comes from the server, so it reads 1/3 only if the earlier coin sync reached
        // it.
        await(() -> coinsAgain.getText().toString().equals("1/3"));
    }

    @Test
    public void wordListOpenedOfflineStaysUsable() throws Exception {
        installCourse();
        Activity_Chatbot chat = openChapter(0);
        // With no active network set before the list is built, its coin request fails.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new JSInterface(chat).handleHtmlResp("{\"type\": 10, \"uid\": \"5001\"}");
        nextStarted(chat);
        VocabularyActivity list = Robolectric.buildActivity(VocabularyActivity.class).setup().get();
        // The failed coin request reaches the screen's handler, which must not throw.
        Thread.sleep(500);
        // The sleep gives the failed request time to post its result, and idling the main looper
        // delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        new JSInterface(list).handleHtmlResp("{\"type\": 10, \"uid\": \"1\"}");
        // The list must still open the slider after that failure.
        assertEquals(VocabSliderActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }
}
