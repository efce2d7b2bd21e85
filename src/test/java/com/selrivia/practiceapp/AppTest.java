package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.ActivityHome;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the stub server, the steps that lead to each screen, and waiting for replies. */
public abstract class AppTest {
    private static StubServer server;
    private static int users = 0;
    protected Application app;

    @Before
    public void startApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server();
        // The host plays no sound: each clip (the slide sound) is a quarter second long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // What the launcher does on every start, before any other screen: here in this test's storage.
        AppConfig.updateDIRPath(app.getPackageName());
        new AppUtility(app, LLogger.getInstance()).saveLanguagePreference(AppConfig.LanguageType.English);
    }

    protected static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer(0);
            server.start();
        }
        AppConfig.SERVER_URL = server.baseUrl();
        return server;
    }

    /** A new account on the server, logged in through the login screen as the user would. */
    protected static String loggedIn() throws Exception {
        String email = "user" + (++users) + "_" + System.nanoTime() + "@example.com";
        server().addUser("Eve", email, "secret1");
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.username_text)).setText(email);
        ((EditText) login.findViewById(R.id.password_text)).setText("secret1");
        login.Login(new View(login));
        nextStarted(login);
        return email;
    }

    /** From home, installs the sample course from the course list, as a tap on it does. */
    protected String installCourse() throws Exception {
        String email = loggedIn();
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selected_level", "1").commit();
        Robolectric.buildActivity(ActivityHome.class).setup();
        CourseCodeActivity list = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        list.checkCourseCode("PTE-GEN-1");
        nextStarted(list);
        return email;
    }

    /** Taps the dashboard card at the position and answers Yes to the size question. */
    protected static DashBoardActivity tapCardAndAgree(int position) throws Exception {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        ViewPager pager = dashboard.findViewById(R.id.dashboardviewPager);
        pager.setCurrentItem(position);
        await(() -> pager.findViewWithTag(position) != null);
        pager.findViewWithTag(position).performClick();
        AlertDialog sizeQuestion = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) sizeQuestion.findViewById(R.id.tv_size)).getText().toString().matches("Size: \\d+MB"));
        sizeQuestion.findViewById(R.id.tv_yes).performClick();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.chapterDownloadUI).getVisibility());
        return dashboard;
    }

    /** Downloads the chapter at the dashboard position and opens its practice screen. */
    protected static Activity_Chatbot openChapter(int position) throws Exception {
        nextStarted(tapCardAndAgree(position));
        return Robolectric.buildActivity(Activity_Chatbot.class).setup().get();
    }

    /** Records time spent on a chapter's practice, from and to in milliseconds, as leaving it does. */
    protected static void recordTime(String chapter, String practice, long from, long to) {
        TrackingBean track = new TrackingBean();
        track.setScenarioID(chapter);
        track.setEdgeID(practice);
        track.setStartTime(new DateBean(from));
        track.setEndTime(new DateBean(to));
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(track);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.TrackingTable, rows);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The next screen the activity starts, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The list, laid out once it has rows. */
    protected static RecyclerView laidOut(RecyclerView list) throws InterruptedException {
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() > 0;
        });
        return list;
    }

    /** The text a screen shows in a TextView. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The message of the app's latest alert (custom_alert). */
    protected static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.alert_tv);
        return message == null ? null : message.getText().toString();
    }
}
