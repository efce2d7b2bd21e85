/*
 * Deletes a downloaded chapter from the preferences screen. It then checks the chapter is gone
 * from disk, from the downloaded check and from the list, and that the dashboard can download it
 * again. The delete screen nests lists: the outer chapter_list has a row per course, and each row
 * holds its own chapter_list. The chapters helper lays out that inner list by hand, since laidOut
 * only waits on the outer one.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.ui.ActivityChapterDelete;
import com.selrivia.practiceapp.ui.ActivityPreferences;
import com.selrivia.practiceapp.utility.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Deleting a downloaded chapter from the preferences' chapter list. */
@RunWith(RobolectricTestRunner.class)
public class DeleteChapterTest extends AppTest {

    /** The chapter rows under the first course, laid out. */
    private static RecyclerView chapters(ActivityChapterDelete screen) throws Exception {
        // Both levels use the id chapter_list; the inner list is found by searching within the
        // first course row.
        RecyclerView courses = laidOut(screen.findViewById(R.id.chapter_list));
        RecyclerView chapters = courses.getChildAt(0).findViewById(R.id.chapter_list);
        // The inner list is measured and laid out once, with no wait, so it relies on its adapter
        // already holding its rows.
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 1000);
        return chapters;
    }

    @Test
    public void deletedChapterIsGoneFromDiskAndListAndDownloadsAgain() throws Exception {
        installCourse();
        openChapter(0);
        File dir = new File(AppUtility.getChapterDir("3001"));
        assertTrue(dir.exists());

        ActivityPreferences preferences = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        preferences.openChapterList(null);
        assertEquals(ActivityChapterDelete.class.getName(), nextStarted(preferences).getComponent().getClassName());
        ActivityChapterDelete screen = Robolectric.buildActivity(ActivityChapterDelete.class).setup().get();
        RecyclerView list = chapters(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        // Each chapter row is a plain TextView carrying the chapter name.
        TextView chapter = (TextView) list.getChildAt(0);
        assertEquals("Home words", chapter.getText().toString());
        chapter.performClick();
        // Tapping a chapter asks for confirmation, and yes_btn confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();

        assertFalse(dir.exists());
        assertFalse(AppUtility.isChapterDownloded("3001"));
        // Laying the list out again shows its adapter now empty.
        assertEquals(0, chapters(screen).getAdapter().getItemCount());

        // The dashboard offers the download again, and it opens the chapter once more.
        openChapter(0);
        assertTrue(AppUtility.isChapterDownloded("3001"));
    }
}
