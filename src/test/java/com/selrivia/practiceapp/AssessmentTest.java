/*
 * Drives the assessment at dashboard position 3 from start to end. The course is installed through
 * the shared helpers, a three-question quiz is answered, and then the test checks the score
 * screen, the report and the submit step. Each answer is read back from TestTable through given,
 * so the tests see what the quiz stored and not only what it shows. Screens are built one at a
 * time from the intent the previous screen started, which nextStarted polls for on the main
 * looper. Two smaller tests open the report and score screens directly from intents built by hand.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.Activity_AssesmentScore;
import com.selrivia.practiceapp.ui.Activity_Report;
import com.selrivia.practiceapp.ui.AssismentActivityNative;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.utility.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Taking the assessment from the dashboard, its score and its report. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest extends AppTest {

    /** The answer rows of the current question, laid out. */
    private static RecyclerView rows(AssismentActivityNative quiz) throws Exception {
        // RecyclerView only has child views once it has been measured and laid out, so the rows
        // are fetched through laidOut, which forces that and waits until at least one row exists.
        return laidOut(quiz.findViewById(R.id.answer_list));
    }

    /**
     * The stored answer is found with a parameterized query on queUid. get(0) expects the row to
     * exist, so a question whose answer was never stored fails here rather than at an assertion.
     */
    private static String given(String questionId) {
        return ((TestTableBean) AppEngine.mDatabase.rows(DeviceTableType.TestTable, "queUid = ?", questionId).get(0)).getGiven_ans();
    }

    @Test
    public void assessmentIsDownloadedTakenScoredAndReported() throws Exception {
        installCourse();
        // Position 3 is the card this test expects to start AssismentActivityNative once its
        // download is agreed to.
        DashBoardActivity dashboard = tapCardAndAgree(3);
        assertEquals(AssismentActivityNative.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        AssismentActivityNative quiz = Robolectric.buildActivity(AssismentActivityNative.class).setup().get();
        TextView count = quiz.findViewById(R.id.question_count_tv);
        // Each question is answered, then checked, then left with next_btn. The stored answer is
        // asserted between check and next, so the test expects check_btn to have written it.
        assertEquals("Question 1 of 3", count.getText().toString());
        // mc: the kitchen.
        rows(quiz).getChildAt(1).findViewById(R.id.parent).performClick();
        quiz.findViewById(R.id.check_btn).performClick();
        // Row index 1 was tapped and its stored id is q1a2, so answer ids count from 1 while view
        // rows count from 0.
        assertEquals("q1a2", given("q1"));
        quiz.findViewById(R.id.next_btn).performClick();

        // mmc: the sofa only, one of the two right answers.
        assertEquals("Question 2 of 3", count.getText().toString());
        rows(quiz).getChildAt(0).findViewById(R.id.mmcq_option1).performClick();
        quiz.findViewById(R.id.check_btn).performClick();
        assertEquals("q2a1", given("q2"));
        quiz.findViewById(R.id.next_btn).performClick();

        // fb: "steps" is one of the accepted words.
        ((EditText) rows(quiz).getChildAt(0).findViewById(R.id.fb_text)).setText("steps");
        quiz.findViewById(R.id.check_btn).performClick();
        // For this question the stored answer is the typed text itself, not an option id.
        assertEquals("steps", given("q3"));
        quiz.findViewById(R.id.next_btn).performClick();

        // The score screen is built with the intent the quiz started, so it gets the extras that
        // quiz put on it rather than starting empty.
        Intent scoreIntent = nextStarted(quiz);
        assertEquals(Activity_AssesmentScore.class.getName(), scoreIntent.getComponent().getClassName());
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, scoreIntent).setup().get();
        assertEquals("2/3", ((TextView) score.findViewById(R.id.answer_raatio)).getText().toString());
        assertEquals("Reading Practice Complete", ((TextView) score.findViewById(R.id.heading_tv)).getText().toString());
        // With the ratio at 2/3, the third star is shown.
        assertEquals(View.VISIBLE, score.findViewById(R.id.star3).getVisibility());

        // openReport and submitScore are called with null for their View argument, so these tests
        // rely on neither method reading it.
        score.openReport(null);
        Intent reportIntent = nextStarted(score);
        assertEquals(Activity_Report.class.getName(), reportIntent.getComponent().getClassName());
        Activity_Report report = Robolectric.buildActivity(Activity_Report.class, reportIntent).setup().get();
        RecyclerView questions = report.findViewById(R.id.question_list);
        // The adapter already holds three questions before any layout; the wait below is needed
        // only to get row views to read.
        assertEquals(3, questions.getAdapter().getItemCount());
        await(() -> {
            questions.measure(0, 0);
            questions.layout(0, 0, 1000, 4000);
            return questions.getChildCount() > 0;
        });
        TextView firstOption = questions.getChildAt(0).findViewById(R.id.option2);
        assertEquals("In the kitchen", firstOption.getText().toString());

        score.submitScore(null);
        // Report, then submit: one tracking row.
        assertEquals(1, AppEngine.mDatabase.rows(DeviceTableType.TrackingTable, "edgeID = ?", "2002").size());
        // isCompleteComp returning 1 for 2002 means submitting marked the assessment complete.
        // Submit then returns to the dashboard and finishes the score screen.
        assertEquals(1, AppUtility.isCompleteComp("2002"));
        assertEquals(DashBoardActivity.class.getName(), nextStarted(score).getComponent().getClassName());
        assertTrue(score.isFinishing());
    }

    /**
     * The report is opened straight from an intent after only the download, so no question has
     * been answered. The options of the first question must still be listed.
     */
    @Test
    public void reportOfUnansweredQuestionsShowsTheirOptions() throws Exception {
        installCourse();
        nextStarted(tapCardAndAgree(3));
        Intent open = new Intent(app, Activity_Report.class).putExtra("id", "2002").putExtra("mSkillId", "1");
        Activity_Report report = Robolectric.buildActivity(Activity_Report.class, open).setup().get();
        RecyclerView questions = report.findViewById(R.id.question_list);
        await(() -> {
            questions.measure(0, 0);
            questions.layout(0, 0, 1000, 4000);
            return questions.getChildCount() > 0;
        });
        assertEquals("In the kitchen", ((TextView) questions.getChildAt(0).findViewById(R.id.option2)).getText().toString());
        assertEquals("In the garden", ((TextView) questions.getChildAt(0).findViewById(R.id.option3)).getText().toString());
    }

    @Test
    public void aTypeTwoScoreCountsAtMostFiveQuestions() {
        // Built with no download or quiz: with type 2, a total of 8 and 8 correct are both cut
        // down to 5, so the ratio reads 5/5 and not 8/8.
        Intent result = new Intent(app, Activity_AssesmentScore.class).putExtra("type", 2).putExtra("TotalCount", 8).putExtra("TotalCorrectAnswerCount", 8)
                .putExtra("AssesmentId", "2002").putExtra("ScnId", "2002");
        Activity_AssesmentScore score = Robolectric.buildActivity(Activity_AssesmentScore.class, result).setup().get();
        assertEquals("5/5", ((TextView) score.findViewById(R.id.answer_raatio)).getText().toString());
    }
}
