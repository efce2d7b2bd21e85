/*
 * Exercises the account hub, the profile, the password change and the preferences screen against
 * the stub server. openProfile builds the profile screen and waits until both the gender list and
 * the full name are filled, since both arrive asynchronously. Tests then edit fields, call the
 * screens' click handlers directly with a null view, and check toasts, dialogs, the stored user
 * row and whether the screen finishes. Most tests start from loggedIn(), whose user is named Eve.
 * Network state and AppConfig.SERVER_URL are changed in place to drive the offline and
 * failed-request paths.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.ActivityAccountInformation;
import com.selrivia.practiceapp.ui.ActivityPreferences;
import com.selrivia.practiceapp.ui.Activity_Account_Home;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_Personal_Information;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The account hub, the profile, the password and the preferences, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    /** The profile screen once its lists and the profile have arrived. */
    private static Activity_Personal_Information openProfile() throws Exception {
        Activity_Personal_Information profile = Robolectric.buildActivity(Activity_Personal_Information.class).setup().get();
        Spinner gender = profile.findViewById(R.id.gender_spinner);
        // Waiting on either condition alone could return with the other still empty.
        await(() -> gender.getAdapter() != null && text(profile, R.id.full_name).length() > 0);
        return profile;
    }

    @Test
    public void hubOpensProfileAndAccount() throws Exception {
        Activity_Account_Home hub = Robolectric.buildActivity(Activity_Account_Home.class).setup().get();
        // Each handler gets a null view and starts its screen; nextStarted takes the starts in
        // order.
        hub.openPersonalDetail(null);
        assertEquals(Activity_Personal_Information.class.getName(), nextStarted(hub).getComponent().getClassName());
        hub.openAccountDetail(null);
        assertEquals(ActivityAccountInformation.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void profileIsLoadedCheckedSavedAndShownAgain() throws Exception {
        String email = loggedIn();
        Activity_Personal_Information profile = openProfile();
        assertEquals("Eve", text(profile, R.id.full_name));
        assertEquals(email, text(profile, R.id.email_text));

        ((EditText) profile.findViewById(R.id.full_name)).setText(" ");
        profile.saveProfile(null);
        assertEquals(profile.getString(R.string.RP_FNAME_MSG), ShadowToast.getTextOfLatestToast());

        ((EditText) profile.findViewById(R.id.full_name)).setText("Eve Adams");
        ((Spinner) profile.findViewById(R.id.gender_spinner)).setSelection(1);
        // Position 1 of the gender spinner shows as Male; the selection is delivered
        // asynchronously, so the label is awaited.
        await(() -> text(profile, R.id.gender_text).equals("Male"));
        profile.saveProfile(null);
        // A good save finishes the screen and writes the new name to the first stored user row.
        await(profile::isFinishing);
        assertEquals("Eve Adams", ((UserInfoBean) AppEngine.getInstance().getInfoList(0, null).get(0)).getUserName());

        // A fresh screen must show the saved name and gender again.
        Activity_Personal_Information again = openProfile();
        assertEquals("Eve Adams", text(again, R.id.full_name));
        await(() -> text(again, R.id.gender_text).equals("Male"));
    }

    @Test
    public void cameraPictureBecomesTheProfilePicture() throws Exception {
        loggedIn();
        Activity_Personal_Information profile = openProfile();
        profile.showCaptureDialog(null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.camera_tv).performClick();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera's thumbnail comes back as a bitmap in the data extra; 999 is the request code
        // the screen must match for the 40 by 30 picture to be written to USER_PIC.
        profile.onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(new File(AppConfig.USER_PIC).length() > 0);
        // The picture is taken: cancel now closes the screen.
        profile.cancelProfile(null);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void profileOpenedOfflineShowsTheStoredProfileWithoutWaiting() throws Exception {
        loggedIn();
        // The first open runs online and leaves the profile stored; the second, with no network,
        // must show it with the latest dialog not showing.
        openProfile();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Personal_Information offline = openProfile();
        assertEquals("Eve", text(offline, R.id.full_name));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void profileSavesWhenItsListsDidNotLoad() throws Exception {
        // Nothing listens on port 1 of the loopback address, so every request fails at connect;
        // SERVER_URL is static, so the change holds for the rest of this test.
        AppConfig.SERVER_URL = "http://127.0.0.1:1/";
        Activity_Personal_Information profile = Robolectric.buildActivity(Activity_Personal_Information.class).setup().get();
        // Waits for the failed loads to dismiss the screen's dialog before editing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) profile.findViewById(R.id.full_name)).setText("Eve");
        profile.saveProfile(null);
        // Saving still goes ahead with the lists never loaded, which raises a dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordIsCheckedAndChanged() throws Exception {
        String email = loggedIn();
        ActivityAccountInformation account = Robolectric.buildActivity(ActivityAccountInformation.class).setup().get();
        assertEquals(email, text(account, R.id.email));
        account.changePassword(null);
        // An empty password puts its message in password_error.
        assertEquals("Please enter a password", text(account, R.id.password_error));
        ((EditText) account.findViewById(R.id.password_text)).setText("newpass1");
        ((EditText) account.findViewById(R.id.confirm_password_text)).setText("newpass2");
        account.changePassword(null);
        // A mismatch shows the confirm error and hides password_error, so only one error shows.
        assertEquals(account.getString(R.string.password_not_matched), text(account, R.id.conf_password_error));
        assertEquals(View.GONE, account.findViewById(R.id.password_error).getVisibility());
        ((EditText) account.findViewById(R.id.confirm_password_text)).setText("newpass1");
        account.changePassword(null);
        // A matching pair is sent and the screen finishes once the change succeeds.
        await(account::isFinishing);

        // Each attempt uses a fresh login screen: secret1 must now be refused with LP_INVALID_PWD,
        // and newpass1 must finish the login.
        for (String[] attempt : new String[][]{{"secret1", "no"}, {"newpass1", "yes"}}) {
            Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
            ((EditText) login.findViewById(R.id.username_text)).setText(email);
            ((EditText) login.findViewById(R.id.password_text)).setText(attempt[0]);
            login.Login(new View(login));
            // The wait ends on either outcome; the assert then checks which one was expected.
            await(() -> login.isFinishing() || login.getString(R.string.LP_INVALID_PWD).equals(alertText()));
            assertEquals(attempt[1].equals("yes"), login.isFinishing());
        }
    }

    @Test
    public void wifiPreferenceIsStoredAndShownAgain() {
        ActivityPreferences preferences = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        // Choosing WiFi colours textView71 opaque black and stores isWiFIChoose as true in
        // Quiz_Record; a new screen must read the flag back and show the same colour.
        preferences.ChooseWiFI(null);
        assertEquals(0xFF000000, ((TextView) preferences.findViewById(R.id.textView71)).getCurrentTextColor());
        assertTrue(app.getSharedPreferences("Quiz_Record", Context.MODE_PRIVATE).getBoolean("isWiFIChoose", false));
        ActivityPreferences again = Robolectric.buildActivity(ActivityPreferences.class).setup().get();
        assertEquals(0xFF000000, ((TextView) again.findViewById(R.id.textView71)).getCurrentTextColor());
    }
}
