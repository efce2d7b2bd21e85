package com.selrivia.practiceapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.stubserver.StubServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the app's tests share: the stub server, granted permissions and waiting for replies. */
public abstract class AppTest {
    private static StubServer server;
    protected Application app;

    @Before
    public void startApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        server();
        // What the launcher does on every start, before any other screen.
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

    private static int users = 0;

    /** A new account on the server, logged in through the login screen as the user would. */
    protected static String loggedIn() throws Exception {
        String email = "user" + (++users) + "_" + System.nanoTime() + "@example.com";
        server().addUser("Eve", email, "secret1");
        com.selrivia.practiceapp.ui.Activity_B2CLogin login =
                org.robolectric.Robolectric.buildActivity(com.selrivia.practiceapp.ui.Activity_B2CLogin.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.username_text)).setText(email);
        ((android.widget.EditText) login.findViewById(R.id.password_text)).setText("secret1");
        login.Login(new android.view.View(login));
        nextStarted(login);
        return email;
    }

    /** From home, installs the sample course from the course list, as a tap on it does. */
    protected void installCourse() throws Exception {
        loggedIn();
        app.getSharedPreferences("MyPreferences", android.content.Context.MODE_PRIVATE).edit().putString("selected_level", "1").commit();
        org.robolectric.Robolectric.buildActivity(com.selrivia.practiceapp.ui.ActivityHome.class).setup();
        com.selrivia.practiceapp.ui.CourseCodeActivity list =
                org.robolectric.Robolectric.buildActivity(com.selrivia.practiceapp.ui.CourseCodeActivity.class).setup().get();
        list.checkCourseCode("PTE-GEN-1");
        nextStarted(list);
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

    /** The message of the app's latest alert (custom_alert). */
    protected static String alertText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.alert_tv);
        return message == null ? null : message.getText().toString();
    }
}
