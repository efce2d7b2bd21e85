/*
 * Checks that one completed practice shows up in My progress and My performance after a sync.
 * progress() builds My progress and waits until its completed count has text. The test reads 0/4
 * first, plays chapter 1's games practice through the chat page's JS bridge with two minutes added
 * to its time, leaves it and starts a sync, then waits until the practice is marked synced. It
 * then checks the counts, the percentages, the skill bars and the time figures.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.Activity_MyPerformance_PTE;
import com.selrivia.practiceapp.ui.Activity_MyProgress;
import com.selrivia.practiceapp.ui.BaseUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** My progress and my performance follow what the app has synced. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest extends AppTest {

    private static Activity_MyProgress progress() throws Exception {
        Activity_MyProgress progress = Robolectric.buildActivity(Activity_MyProgress.class).setup().get();
        await(() -> text(progress, R.id.completedcount).length() > 0);
        return progress;
    }

    @Test
    public void completedPracticeShowsInProgressAndPerformance() throws Exception {
        installCourse();
        Activity_MyProgress before = progress();
        assertEquals("0/4", text(before, R.id.completedcount));
        assertEquals("0%", text(before, R.id.listening_comp_pere));

        // Play the games practice (listening) to its end, and sync.
        Activity_Chatbot chat = openChapter(1);
        // Type 22 with uid 5002 makes the chat start a screen; nextStarted consumes that intent
        // and the game screen is built directly.
        new JSInterface(chat).handleHtmlResp("{\"type\": 22, \"uid\": \"5002\"}");
        nextStarted(chat);
        Activity_GameHome game = Robolectric.buildActivity(Activity_GameHome.class).setup().get();
        // Two minutes at play.
        Field startTime = BaseUI.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(game, startTime.getLong(game) - 120_000);
        game.onBack(null);
        AppEngine.getInstance().addEvFrSyncStart();
        // The ComponentStatus entry for uid 5002 holds JSON text, and the sync is done once it
        // contains "synced":true.
        await(() -> app.getSharedPreferences("ComponentStatus", Context.MODE_PRIVATE).getString("5002", "").contains("\"synced\":true"));

        Activity_MyProgress after = progress();
        // One practice out of four gives 1/4 and 25.00%; listening reads 100% because this
        // practice completes it.
        assertEquals("1/4", text(after, R.id.completedcount));
        assertEquals("25.00%", text(after, R.id.complete_percentage));
        assertEquals("100%", text(after, R.id.listening_comp_pere));

        Activity_MyPerformance_PTE performance = Robolectric.buildActivity(Activity_MyPerformance_PTE.class).setup().get();
        BarChart skills = performance.findViewById(R.id.skill_chart);
        await(() -> skills.getData() != null);
        // The first skill bar is 100 and the second 0 after the one listening practice.
        assertEquals(100f, skills.getData().getDataSets().get(0).getEntries().get(0).getY(), 0f);
        assertEquals(0f, skills.getData().getDataSets().get(0).getEntries().get(1).getY(), 0f);
        // The time synced is the total, and the listening slice (reading, listening, ...) of the pie.
        assertEquals("0hr 2min", text(performance, R.id.total_time_spent));
        PieChart time = performance.findViewById(R.id.overall_time_chart);
        assertEquals(2f, time.getData().getDataSet().getEntries().get(1).getY(), 0f);
    }
}
