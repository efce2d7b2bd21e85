/*
 * Drives the login, sign-up, OTP and password-reset screens under Robolectric against the stub
 * server, where the tests add users and read mailed codes. Each flow fills fields by view ID,
 * calls the screen's click handler directly with a plain View, then waits on a condition or checks
 * the next started activity. Success is judged by the screen that opens next, the stored info rows
 * and the saved token. Failure is judged by alert, field-error and toast texts.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_B2CSignUp;
import com.selrivia.practiceapp.ui.Activity_LevelSelection;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.Activity_ResetPassword;
import com.selrivia.practiceapp.ui.Activity_Reset_OTP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up with captcha and OTP, and reset a password, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types one character into each digit box in order; the code needs at least six characters or
     * substring throws.
     */
    private static void typeCode(android.app.Activity a, String code) {
        int[] ids = {R.id.first_digit_tv, R.id.second_digit_tv, R.id.third_digit_tv, R.id.fourth_digit_tv, R.id.fifth_digit_tv, R.id.sixth_digit_tv};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], code.substring(i, i + 1));
    }

    /** Logs in through the login screen; returns it once the reply has been handled. */
    private Activity_B2CLogin login(String email, String password) throws Exception {
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        type(login, R.id.username_text, email);
        type(login, R.id.password_text, password);
        login.Login(new View(login));
        // A successful login finishes the screen and a failed one shows an alert, so waiting for
        // either covers both outcomes.
        await(() -> login.isFinishing() || alertText() != null);
        return login;
    }

    @Test
    public void loginChecksFieldsThenOpensLevelSelection() throws Exception {
        server().addUser("Ann", "ann@example.com", "secret1");
        Activity_B2CLogin login = Robolectric.buildActivity(Activity_B2CLogin.class).setup().get();
        // These three messages are read without waiting, so Login sets them at once. They cover an
        // empty email, an address without a domain, then a three-letter password.
        login.Login(new View(login));
        assertEquals(login.getString(R.string.LP_UNAME_MSG), text(login, R.id.email_error));
        type(login, R.id.username_text, "ann@");
        login.Login(new View(login));
        assertEquals(login.getString(R.string.RP_VALIDEMAIL_MSG), text(login, R.id.email_error));
        type(login, R.id.username_text, "ann@example.com");
        type(login, R.id.password_text, "abc");
        login.Login(new View(login));
        assertEquals(login.getString(R.string.RP_VALIDPWD_MSG), text(login, R.id.password_error));

        login = login("ann@example.com", "secret1");
        assertEquals(Activity_LevelSelection.class.getName(), nextStarted(login).getComponent().getClassName());
        // A successful login leaves exactly one info row stored.
        assertEquals(1, AppEngine.getInstance().getInfoList(0, null).size());
        // The token saved in MyPreferences must be non-empty afterwards.
        assertNotEquals("", app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", ""));
    }

    @Test
    public void wrongPasswordShowsInvalidPassword() throws Exception {
        server().addUser("Bob", "bob@example.com", "secret1");
        Activity_B2CLogin login = login("bob@example.com", "wrong12");
        assertEquals(login.getString(R.string.LP_INVALID_PWD), alertText());
        // A failed login keeps the screen open.
        assertFalse(login.isFinishing());
    }

    /** Fills the sign-up form with the captcha that the screen shows, plus the given answer. */
    private Activity_B2CSignUp signUp(String email, boolean rightCaptcha) throws Exception {
        Activity_B2CSignUp signUp = Robolectric.buildActivity(Activity_B2CSignUp.class).setup().get();
        // The captcha text appears only after a wait, so the form waits for it before copying it
        // as the answer.
        await(() -> text(signUp, R.id.captcha_text).length() > 0);
        type(signUp, R.id.first_name_text, "Cara");
        type(signUp, R.id.email_text, email);
        type(signUp, R.id.password_text, "secret1");
        type(signUp, R.id.confirm_password_text, "secret1");
        type(signUp, R.id.captcha_input, rightCaptcha ? text(signUp, R.id.captcha_text) : "WRONG");
        ((CheckBox) signUp.findViewById(R.id.iagree_cb)).setChecked(true);
        signUp.SignUp(new View(signUp));
        return signUp;
    }

    @Test
    public void signUpWithCaptchaAndOtpRegistersAndLogsIn() throws Exception {
        Activity_B2CSignUp wrong = signUp("cara@example.com", false);
        // A wrong captcha shows the captcha error instead of moving on.
        await(() -> wrong.findViewById(R.id.captcha_error).getVisibility() == View.VISIBLE);
        assertEquals(wrong.getString(R.string.captch_code), text(wrong, R.id.captcha_error));

        Activity_B2CSignUp signUp = signUp("cara@example.com", true);
        assertEquals(Activity_OTP.class.getName(), nextStarted(signUp).getComponent().getClassName());

        // The OTP screen is built directly, since Robolectric does not start the recorded intent.
        Activity_OTP otp = Robolectric.buildActivity(Activity_OTP.class).setup().get();
        String code = server().mail("cara@example.com");
        // Picks a code that surely differs from the mailed one: "111111" if the real code is
        // "000000", else "000000".
        typeCode(otp, code.equals("000000") ? "111111" : "000000");
        otp.VerifyCode(new View(otp));
        await(() -> "The OTP is wrong.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The same screen then accepts the mailed code and opens level selection.
        typeCode(otp, code);
        otp.VerifyCode(new View(otp));
        assertEquals(Activity_LevelSelection.class.getName(), nextStarted(otp).getComponent().getClassName());
        assertEquals(1, AppEngine.getInstance().getInfoList(0, null).size());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        server().addUser("Dan", "dan@example.com", "oldpass1");
        Activity_ResetPassword reset = Robolectric.buildActivity(Activity_ResetPassword.class).setup().get();
        type(reset, R.id.username_text, "dan@example.com");
        reset.ResetPassword(new View(reset));
        // The reset request moves on to the reset OTP screen.
        assertEquals(Activity_Reset_OTP.class.getName(), nextStarted(reset).getComponent().getClassName());

        Activity_Reset_OTP resetOtp = Robolectric.buildActivity(Activity_Reset_OTP.class).setup().get();
        // The mailed code and a matching new password complete the reset and return to login.
        typeCode(resetOtp, server().mail("dan@example.com"));
        type(resetOtp, R.id.password_text, "newpass1");
        type(resetOtp, R.id.confirm_password_text, "newpass1");
        resetOtp.ResetPasswordCall(new View(resetOtp));
        Intent next = nextStarted(resetOtp);
        assertEquals(Activity_B2CLogin.class.getName(), next.getComponent().getClassName());

        // After the reset the old password is refused, and the new one finishes the login screen.
        login("dan@example.com", "oldpass1");
        assertEquals(resetOtp.getString(R.string.LP_INVALID_PWD), alertText());
        assertTrue(login("dan@example.com", "newpass1").isFinishing());
    }
}
