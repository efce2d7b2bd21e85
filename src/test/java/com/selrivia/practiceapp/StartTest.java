/*
 * Launches SplashActivity under Robolectric and checks which screen it opens from what is stored:
 * nothing, a user row, or a user row and selected_level. setUp grants the storage, camera and
 * audio permissions so the splash does not stop to ask, except where a test denies one. nextScreen
 * polls for the started intent because the splash may start the next screen only after setup has
 * returned. Other tests cover the landing screen, the permission callbacks and how a
 * notification's event_url is passed on.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.ActivityHome;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_Landing;
import com.selrivia.practiceapp.ui.Activity_LevelSelection;
import com.selrivia.practiceapp.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import android.webkit.WebView;

import com.pearson.warmup.R;

import java.io.File;
import java.util.ArrayList;

/** The launcher moves on by what is stored: no user, a user without a level, or both. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With all four held, the splash can go straight on; deniedPermissionsAreAskedForOnce
        // takes CAMERA away again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private void storeUser() {
        AppEngine.getInstance().init(app);
        // The stored user has a login id and a name only; no level is stored here.
        UserInfoBean user = new UserInfoBean();
        user.setLoginid("ann@example.com");
        user.setUserName("Ann");
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(user);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.UserInfoTable, rows);
    }

    /** Starts the splash as the launcher does and waits for the screen it opens. */
    private Intent nextScreen() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Polls up to 100 times at 50 ms, about five seconds, returning the first started intent,
        // or null if none comes.
        for (int i = 0; i < 100; i++) {
            Intent next = shadow.getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void noUserOpensLanding() throws Exception {
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(Activity_Landing.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWithoutLevelOpensLevelSelection() throws Exception {
        storeUser();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(Activity_LevelSelection.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWithLevelOpensHome() throws Exception {
        storeUser();
        // With selected_level also set, the splash opens home instead of level selection.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selected_level", "B1").commit();
        Intent next = nextScreen();
        assertNotNull(next);
        assertEquals(ActivityHome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void landingShowsIntroAndOpensLoginAndSignUp() {
        Activity_Landing landing = Robolectric.buildActivity(Activity_Landing.class).setup().get();
        WebView intro = landing.findViewById(R.id.introduction_view);
        // The landing screen loads the bundled slide.html into introduction_view.
        assertEquals("file:///android_asset/Interviewprep/src/instruction/slide.html", shadowOf(intro).getLastLoadedUrl());

        landing.findViewById(R.id.login_btn).performClick();
        assertEquals(Activity_B2CLogin.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.findViewById(R.id.signup_btn).performClick();
        assertEquals(Activity_B2CSignUp.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGrantAfterTheStartOpensTheNextScreenOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so this reports every
        // requested permission as granted.
        int[] granted = new int[SplashActivity.PERMISSIONS_EXTERNAL_STORAGE.length];
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_EXTERNAL_PERMISSION_CODE, SplashActivity.PERMISSIONS_EXTERNAL_STORAGE, granted);
        // Gives the splash time to start its next screen after the grant.
        Thread.sleep(2500);
        // Exactly one screen is started, although both setup and the grant could have started one.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The storage root must not end with a doubled separator.
        assertFalse(AppConfig.SDCARD_ROOTPATH.endsWith(File.separator + File.separator));
    }

    @Test
    public void deniedPermissionsAreAskedForOnce() {
        // With CAMERA denied, the splash asks for permissions during setup.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertNotNull(asked);
        // The result reports the third permission denied and the others granted.
        int[] denied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        controller.pause().resume();
        // After pause and resume the last request is still the same object, so coming back does
        // not ask again.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void aNotificationPageGetsTheTokenOnlyFromTheAppsServer() {
        // Each round builds a fresh splash from an intent carrying event_url: a page on
        // AppConfig.SERVER_URL gets ?token=tok1 appended, and an outside page is passed on
        // unchanged.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("token", "tok1").commit();
        String own = AppConfig.SERVER_URL + "events/1";
        for (String[] page : new String[][]{{own, own + "?token=tok1"}, {"http://example.org/news", "http://example.org/news"}}) {
            Intent push = new Intent(app, SplashActivity.class).putExtra("event_url", page[0]);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
            assertEquals(page[1], shadowOf(splash).getNextStartedActivity().getStringExtra("url"));
        }
    }
}
