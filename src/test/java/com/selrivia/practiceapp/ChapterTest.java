/*
 * Follows a chapter from the dashboard through several steps: the download, unpacking into the
 * chapter directory, reading its practices into the database, and opening a practice through
 * JSInterface. It also covers cancelling a slow download, and the time figures and slide sound of
 * the dashboard cards. Each test starts from installCourse, so it has a logged-in account with the
 * course installed, and runs against the shared stub server. The download delay is server state
 * that outlives a test, so fastDownloads resets it after each one.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.VocabularyActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Opening a chapter from the dashboard: download, unpack, parse, and its practice screen. */
@RunWith(RobolectricTestRunner.class)
public class ChapterTest extends AppTest {

    @After
    public void fastDownloads() throws Exception {
        // The server is static and reused, so a delay left at 300 ms would slow every later
        // download in the run.
        server().setDownloadDelay(0);
    }

    @Test
    public void chapterDownloadsUnpacksParsesAndOpensItsPractices() throws Exception {
        installCourse();
        // Position 0 is the card of chapter 3001, as the file and database checks below show.
        DashBoardActivity dashboard = tapCardAndAgree(0);
        assertEquals(Activity_Chatbot.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        assertTrue(new File(AppUtility.getChapterDir("3001"), "practice.json").exists());
        assertTrue(AppUtility.isChapterDownloded("3001"));
        // practice.json inside the chapter directory shows the archive was unpacked. vocab.zip
        // being absent from the course directory shows the archive itself is not left behind.
        assertFalse(new File(AppConfig.PRAC_APP_COURSE_DIR_PATH, "vocab.zip").exists());
        // Exactly one practice row for chapter 3001 shows that its practice list was parsed and
        // stored once.
        assertEquals(1, AppEngine.getInstance().getInfoList(DeviceTableType.PracticeTable, "scnEdgeID = \"3001\"").size());

        // Downloaded: a second tap opens it at once, and its card no longer says "New".
        dashboard.startScn("3001");
        assertEquals(Activity_Chatbot.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        // A new dashboard is built so its cards are made after the download: card 0 has lost its
        // updateView, while card 1, not yet downloaded, still shows it.
        ViewPager pager = Robolectric.buildActivity(DashBoardActivity.class).setup().get().findViewById(R.id.dashboardviewPager);
        await(() -> pager.findViewWithTag(0) != null && pager.findViewWithTag(1) != null);
        assertEquals(View.GONE, pager.findViewWithTag(0).findViewById(R.id.updateView).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewWithTag(1).findViewById(R.id.updateView).getVisibility());

        Activity_Chatbot chat = Robolectric.buildActivity(Activity_Chatbot.class).setup().get();
        JSInterface bridge = new JSInterface(chat);
        // getPracticeList returns the stored practices as a JSON array string. handleHtmlResp with
        // type 10 and uid 5001 must start VocabularyActivity.
        JSONArray practices = new JSONArray(bridge.getPracticeList());
        assertEquals("Home words", practices.getJSONObject(0).getString("name"));
        bridge.handleHtmlResp("{\"type\": 10, \"uid\": \"5001\"}");
        assertEquals(VocabularyActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void cancelledDownloadLeavesNothingBehind() throws Exception {
        installCourse();
        // A 300 ms delay keeps the download running long enough for the cancel control to appear
        // mid-download.
        server().setDownloadDelay(300);
        DashBoardActivity dashboard = tapCardAndAgree(1);
        View cancel = dashboard.findViewById(R.id.tv_cancel);
        TextView progress = dashboard.findViewById(R.id.tv_progress);
        // The cancel waits until the progress text no longer starts with "0", so it lands after
        // some data has arrived rather than before.
        await(() -> cancel.getVisibility() == View.VISIBLE && !progress.getText().toString().startsWith("0"));
        cancel.performClick();
        // Cancelling asks for confirmation, and yes_btn confirms it; the download panel must then
        // hide at once.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
        View panel = dashboard.findViewById(R.id.chapterDownloadUI);
        assertEquals(View.GONE, panel.getVisibility());
        // The sleep outlasts the server delay, so a write already under way can end before the
        // files are checked. Then games.zip, the games directory and the downloaded mark of
        // chapter 3002 must all be gone.
        Thread.sleep(700);
        File zip = new File(AppConfig.PRAC_APP_COURSE_DIR_PATH, "games.zip");
        await(() -> !zip.exists());
        assertFalse(new File(AppConfig.PRAC_APP_COURSE_DIR_PATH, "games").exists());
        assertFalse(AppUtility.isChapterDownloded("3002"));
    }

    @Test
    public void aCardCountsTheHoursOfItsTimeSpent() throws Exception {
        installCourse();
        // An hour and two minutes on the words chapter, synced, and the chapter started.
        recordTime("3001", "5001", 1000, 1000 + 3720_000);
        // After syncing, the chapter figures the dashboard fetches must contain 3720, the seconds
        // recorded above.
        SyncManger.getInstance(app).syncWithServer();
        AppUtility.saveComponentStatus("3001", "NC", "0");

        // The dashboard fetches the chapters' figures; the cards built after that show them.
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        await(() -> CardFragment.mChapterArray != null && CardFragment.mChapterArray.toString().contains("3720"));
        // CardFragment.mChapterArray is static, so a second dashboard built after the figures
        // arrived shows them on card 0: 3720 / 60 gives "62 minutes spent".
        ViewPager pager = Robolectric.buildActivity(DashBoardActivity.class).setup().get().findViewById(R.id.dashboardviewPager);
        await(() -> pager.findViewWithTag(0) != null
                && ((TextView) pager.findViewWithTag(0).findViewById(R.id.time_spent_tv)).getText().toString().equals("62 minutes spent"));
    }

    @Test
    public void aReopenedDashboardReleasesTheEarlierSlideSound() throws Exception {
        installCourse();
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener records each MediaPlayer in creation order, so players.get(0)
        // belongs to the first dashboard. It must reach END, the state a released player is in,
        // once the second dashboard opens.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        Robolectric.buildActivity(DashBoardActivity.class).setup();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
