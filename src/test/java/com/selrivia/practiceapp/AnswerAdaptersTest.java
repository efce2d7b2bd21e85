/*
 * Tests the answer adapters by binding them to a real RecyclerView in a Robolectric activity and
 * laying it out by hand. Options are built as JSON, rows are fetched by position after layout, and
 * clicks go to the row views. Taps and checkAnswer verdicts are collected into lists. A small list
 * height with stepwise scrolling makes views get reused, to check that a reused row shows and
 * reports only its own answer.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.adapter.FbAdapter;
import com.selrivia.practiceapp.adapter.MMCQAdapter;
import com.selrivia.practiceapp.adapter.McqAudioAdapter;
import com.selrivia.practiceapp.adapter.McqQuestionAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The answer lists of a question: what they show, keep and report as rows are tapped, checked and recycled. */
@RunWith(RobolectricTestRunner.class)
public class AnswerAdaptersTest {
    private RecyclerView list;
    /**
     * Filled by the checkAnswer verdict callbacks and cleared between cases.
     */
    private final List<Boolean> verdicts = new ArrayList<>();
    private final List<Integer> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        // With no view cache, rows scrolled off go straight to the recycled pool and are bound
        // again for new positions.
        list.setItemViewCacheSize(0);
        screen.setContentView(list);
    }

    /** Options "Option\nN", with the given ones correct. */
    private static JSONArray options(boolean... correct) throws JSONException {
        JSONArray options = new JSONArray();
        for (int i = 0; i < correct.length; i++) {
            // The newline in the content checks that multi-line option text is shown as given. The
            // uniqids "a0", "a1" and so on also serve as FbAdapter keys.
            options.put(new JSONObject().put("uniqid", "a" + i).put("content", "Option\n" + i).put("is_correct", correct[i]).put("media", "a" + i + ".mp3"));
        }
        return options;
    }

    /** The row at the position, with the list laid out to the height. */
    private View row(RecyclerView.Adapter<?> adapter, int position, int height) {
        // The adapter is set only when it changes, so existing row views and their picks survive
        // between calls.
        if (list.getAdapter() != adapter) list.setAdapter(adapter);
        // With no window the list is measured and laid out by hand. The height decides how many
        // rows exist, and findViewByPosition returns null for a row that isn't laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, height);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void aWrongSingleChoiceKeepsItsPickAndIsReportedWrong() throws Exception {
        JSONArray options = options(true, false, false);
        // Option 0 is right, and the test picks option 1.
        McqQuestionAdapter question = new McqQuestionAdapter("mc", options, (position, answer) -> tapped.add(position), null, 0);
        assertEquals("Option\n0", ((TextView) row(question, 0, 2000).findViewById(R.id.option1_textview)).getText().toString());
        row(question, 1, 2000).findViewById(R.id.parent).performClick();
        assertTrue(((RadioButton) row(question, 1, 2000).findViewById(R.id.r1)).isChecked());
        question.checkAnswer(true, 0, verdicts::add);
        // A new layout pass runs before the verdicts are read.
        row(question, 0, 2000);
        assertTrue(verdicts.contains(false));
        assertFalse(verdicts.contains(true));

        verdicts.clear();
        McqAudioAdapter audio = new McqAudioAdapter("mca", options, (position, answer) -> tapped.add(position), path -> { }, null);
        // The audio list picks wrong option 2 and must also report no right verdict.
        row(audio, 2, 2000).findViewById(R.id.mca_option1).performClick();
        audio.checkAnswer(true, 0, verdicts::add);
        row(audio, 0, 2000);
        assertFalse(verdicts.contains(true));
    }

    @Test
    public void multipleChoiceJudgesRestoredPicksAndMissedOptions() throws Exception {
        JSONArray options = options(true, true, false);
        ArrayList<JSONObject> restored = new ArrayList<>();
        restored.add(options.getJSONObject(0));
        MMCQAdapter.SelectedAnswer taps = new MMCQAdapter.SelectedAnswer() {
            public void selectedAnswer(int position, JSONObject answer) { tapped.add(position); }
            public void unselectedAnswer(int position, JSONObject answer) { tapped.add(position); }
        };
        MMCQAdapter choices = new MMCQAdapter("mmc", options, taps, restored);
        assertEquals("Option\n0", ((TextView) row(choices, 0, 2000).findViewById(R.id.mmcq_option1_textview)).getText().toString());
        choices.checkAnswer(restored, true, 2, verdicts::add);
        // Option 0 shows as checked from the restored picks, though it was never tapped.
        assertTrue(((CheckBox) row(choices, 0, 2000).findViewById(R.id.mmcq_r1)).isChecked());
        // The picked right option is right, the missed one is not, the unpicked wrong one is.
        assertEquals(List.of(true, false, true), verdicts);

        // A fresh adapter with no restored picks reports the tapped position 2 and nothing else.
        MMCQAdapter fresh = new MMCQAdapter("mmc", options, taps, new ArrayList<>());
        row(fresh, 2, 2000).findViewById(R.id.mmcq_option1).performClick();
        assertEquals(List.of(2), tapped);
    }

    /** Scrolls the list to its end a little at a time, so that rows are recycled, checking each step. */
    private void scrollThrough(Runnable check) {
        // Thirty steps of 40 pixels scroll up to 1200 pixels in all.
        for (int step = 0; step < 30; step++) {
            list.scrollBy(0, 40);
            check.run();
        }
    }

    @Test
    public void recycledRowsShowAndReportOnlyTheirOwnAnswer() throws Exception {
        JSONArray options = options(false, false, false, false, false, false, false, false, false, false, false, false);
        MMCQAdapter choices = new MMCQAdapter("mmc", options, new MMCQAdapter.SelectedAnswer() {
            public void selectedAnswer(int position, JSONObject answer) { }
            public void unselectedAnswer(int position, JSONObject answer) { }
        }, new ArrayList<>());
        row(choices, 0, 300).findViewById(R.id.mmcq_option1).performClick();
        scrollThrough(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View option = list.getChildAt(i);
                // Only row 0 was picked, so a checked box at any other position would mean a
                // reused view kept the old state.
                if (list.getChildAdapterPosition(option) > 0) assertFalse(((CheckBox) option.findViewById(R.id.mmcq_r1)).isChecked());
            }
        });

        HashMap<String, String> typed = new HashMap<>();
        HashMap<String, String> reported = new HashMap<>();
        int[] reports = {0};
        // Each blank starts with its own text, "word0" for "a0" and so on.
        for (int i = 0; i < options.length(); i++) typed.put("a" + i, "word" + i);
        FbAdapter blanks = new FbAdapter((text, uniqid) -> { reported.put(uniqid, text); reports[0]++; }, options, (text, right) -> { }, false, typed, 0);
        row(blanks, 0, 300);
        scrollThrough(() -> { });
        // Every report made while rows were bound again must carry the text of its own uniqid.
        for (String uniqid : reported.keySet()) assertEquals(typed.get(uniqid), reported.get(uniqid));
        reports[0] = 0;
        ((EditText) list.getChildAt(0).findViewById(R.id.fb_text)).setText("stairs");
        // After the count is reset, one edit in the first visible row must give exactly one
        // report, so no watcher from an earlier binding fires too.
        assertEquals(1, reports[0]);
    }
}
