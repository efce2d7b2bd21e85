/*
 * Covers the screens a user passes before reaching a chapter: choosing a level and the home
 * figures, the course list, installing a course, the dashboard that install opens, and taking a
 * newer course version. Each test logs in a fresh account through loggedIn, so accounts never
 * clash on the shared stub server. The level is set either through Activity_LevelSelection or
 * written straight into MyPreferences as selected_level "1". A version change made on the server
 * is undone in finally, so later tests see version 1 again.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.ui.ActivityHome;
import com.selrivia.practiceapp.ui.Activity_LevelSelection;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Level, home, course list, installing a course, and the dashboard, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest extends AppTest {

    @Test
    public void levelIsSavedAndHomeShowsItsProgress() throws Exception {
        loggedIn();
        Activity_LevelSelection level = Robolectric.buildActivity(Activity_LevelSelection.class).setup().get();
        // Saving before any level is chosen shows a toast asking for one instead of moving on.
        level.saveLevel(new View(level));
        assertEquals("Please select level.", ShadowToast.getTextOfLatestToast());
        // Choosing a2_layout is stored as selected_level "1", as the preference check below
        // confirms.
        level.findViewById(R.id.a2_layout).performClick();
        level.saveLevel(new View(level));
        assertEquals(ActivityHome.class.getName(), nextStarted(level).getComponent().getClassName());
        assertEquals("1", app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("selected_level", ""));

        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView skills = home.findViewById(R.id.skill_progress);
        // The wait is for the adapter to be set; counting its rows before that would fail on null.
        // The home screen lists four skills.
        await(() -> skills.getAdapter() != null);
        assertEquals(4, skills.getAdapter().getItemCount());
        // A new account starts with zero points, zero time and the Bronze badge.
        assertEquals("0", text(home, R.id.point_tv));
        assertEquals("00:00:00", text(home, R.id.time_tv));
        assertEquals("Bronze", text(home, R.id.badge_name));
        assertTrue(text(home, R.id.level_text).startsWith("Level 1"));

        // textView78 is the view that leads from home to the course list.
        home.findViewById(R.id.textView78).performClick();
        assertEquals(CourseCodeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void courseIsListedInstalledAndOpensTheDashboard() throws Exception {
        loggedIn();
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selected_level", "1").commit();
        CourseCodeActivity list = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        RecyclerView courses = list.findViewById(R.id.course_list_rv);
        // A row alone is not enough to read. The wait lasts until its chapter_count is filled in,
        // because the assertions below read that text.
        await(() -> {
            courses.measure(0, 0);
            courses.layout(0, 0, 1000, 2000);
            View row = courses.getChildAt(0);
            return row != null && ((TextView) row.findViewById(R.id.chapter_count)).getText().length() > 0;
        });
        View row = courses.getChildAt(0);
        assertEquals("Everyday English", ((TextView) row.findViewById(R.id.course_name)).getText().toString());
        // "3 Sections" agrees with the three scenario rows that the install stores below.
        assertEquals("3 Sections", ((TextView) row.findViewById(R.id.chapter_count)).getText().toString());
        assertEquals("Not Started", ((TextView) row.findViewById(R.id.completion_status)).getText().toString());

        row.findViewById(R.id.child_ll).performClick();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // CourseTable_UPdate is queried with a raw condition string on the course code. The
        // freshly installed course has version 1.
        CourseBean course = (CourseBean) AppEngine.getInstance().getInfoList(DeviceTableType.CourseTable_UPdate, "data = \"PTE-GEN-1\"").get(0);
        assertEquals(1, course.getCurrentVersion());
        assertEquals(3, AppEngine.getInstance().getInfoList(DeviceTableType.ScenarioTable_UPdate, null).size());

        // Installed: a second tap opens the dashboard without asking the server.
        row.findViewById(R.id.child_ll).performClick();
        assertEquals(DashBoardActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.dashboardviewPager);
        // Four pager cards for three scenarios: the fourth, at index 3, has type 3, and
        // AssessmentTest uses that position to start the assessment.
        assertEquals(4, pager.getAdapter().getCount());
        DashBoardScnArray first = CardFragment.mSliderContent.get(0);
        assertEquals("Home words", first.getName());
        assertEquals(3, CardFragment.mSliderContent.get(3).getType());
        // mSliderContent and mChapterArray are static on CardFragment, so they hold what the
        // latest dashboard built. The wait is for the figures of all three chapters to arrive.
        await(() -> CardFragment.mChapterArray.length() == 3);
        assertEquals("00:00:00", text(dashboard, R.id.time_tv));
    }

    @Test
    public void newerCourseVersionOffersAnUpdate() throws Exception {
        installCourse();
        // With the server at version 2, the course list must mark the stored course with action
        // "2". After that, checkCourseCode offers an update instead of opening the dashboard
        // directly.
        server().setCourseVersion("PTE-GEN-1", 2);
        try {
            CourseCodeActivity list = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
            await(() -> "2".equals(((CourseBean) AppEngine.getInstance().getInfoList(DeviceTableType.CourseTable_UPdate, null).get(0)).getAction()));
            list.checkCourseCode("PTE-GEN-1");
            android.app.AlertDialog offer = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Now", ((TextView) offer.findViewById(R.id.yes_btn)).getText().toString());
            assertEquals("Update Later", ((TextView) offer.findViewById(R.id.no_btn)).getText().toString());
            // Update Now leads on to the dashboard and stores version 2 as the course's current
            // version.
            offer.findViewById(R.id.yes_btn).performClick();
            assertEquals(DashBoardActivity.class.getName(), nextStarted(list).getComponent().getClassName());
            assertEquals(2, ((CourseBean) AppEngine.getInstance().getInfoList(DeviceTableType.CourseTable_UPdate, null).get(0)).getCurrentVersion());
        } finally {
            // The server is shared by every test, so version 1 is restored even if an assertion
            // above fails.
            server().setCourseVersion("PTE-GEN-1", 1);
        }
    }
}
