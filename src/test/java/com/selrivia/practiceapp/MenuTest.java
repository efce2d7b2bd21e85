/*
 * Drives the home screen's navigation drawer under Robolectric and checks where each item leads
 * and what the screen it opens does. home() builds a fresh home screen after logging in with a
 * level stored. pick() fires the drawer callback and returns the intent it started, and each test
 * then builds that activity from the intent to inspect its web view, dialogs, toasts or stored
 * values. served() fetches a URL for real, so page checks look at what the stub server returns and
 * not just at the address. The MyPreferences values, AppEngine's database rows and AppConfig's
 * static fields are shared by the helpers and the screens under test, so tests change them in a
 * set order before picking an item.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebResourceRequest;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.github.barteksc.pdfviewer.PDFView;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.ActivityHome;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.Activity_About_Program;
import com.selrivia.practiceapp.ui.Activity_B2CLogin;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.ui.Activity_FAQ;
import com.selrivia.practiceapp.ui.Activity_Launch_Resources;
import com.selrivia.practiceapp.ui.Activity_MyProgress;
import com.selrivia.practiceapp.ui.Activity_PDF;
import com.selrivia.practiceapp.ui.Activity_WebView;
import com.selrivia.practiceapp.ui.FeedBackActivity;
import com.selrivia.practiceapp.ui.Notification_WebView;
import com.selrivia.practiceapp.ui.PushMessageService;
import com.selrivia.practiceapp.ui.WileyAboutUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/** Each item of the side menu, picked from the home screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTest {

    /**
     * Logs in and builds a home screen with a level chosen. Without a level, My performance
     * refuses to open, as performanceOpensOnlyOnceALevelIsChosen shows.
     */
    private ActivityHome home() throws Exception {
        loggedIn();
        // commit() writes synchronously, unlike apply(), so the level is already stored when the
        // activity is created on the next line.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("selected_level", "1").commit();
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ActivityHome.class).setup().get();
    }

    /** Picks the item from the drawer and returns the screen it starts, if any. */
    private static Intent pick(ActivityHome home, int item) throws Exception {
        NavigationView menu = home.findViewById(R.id.navigation);
        // Calls the selection listener directly with the menu item found by id, with no drawer
        // opened or tapped; findItem gives null for an id the menu lacks.
        home.onNavigationItemSelected(menu.getMenu().findItem(item));
        // Removes and returns the next recorded start, so each call consumes one intent; an item
        // that starts nothing yields null, unless an earlier action left an intent unconsumed.
        return shadowOf(home).getNextStartedActivity();
    }

    /** What the stub server serves at the URL. */
    private static String served(String url) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token; an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in).useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    /** A request for the URL, from the page itself or from one of its resources. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Reports a GET with a gesture, no redirect and no headers; mainFrame alone tells the
        // client whether this is the page itself or a resource inside it.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    private static String loaded(android.app.Activity screen) {
        // The cast throws ClassCastException if web_view is not a WebView, and the result is null
        // if nothing was loaded into it.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void pagesOpenAndTheirAlertsClose() throws Exception {
        ActivityHome home = home();
        Intent faq = pick(home, R.id.nav_faq);
        assertEquals(Activity_FAQ.class.getName(), faq.getComponent().getClassName());
        Activity_FAQ faqScreen = Robolectric.buildActivity(Activity_FAQ.class, faq).setup().get();
        // Fetching what the FAQ loaded checks the content behind the address, not only the
        // address.
        assertTrue(served(loaded(faqScreen)).contains("Frequently asked questions"));

        // A link while offline shows an alert, and its OK closes it.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored below; a null active network makes the
        // screen see no connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WebView page = faqScreen.findViewById(R.id.web_view);
        // Uses the older String overload with an address on the app's own server; with no network
        // this is what raises the alert taken next.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AppConfig.SERVER_URL);
        // The latest alert is the one the offline link just created; if the link raised none, this
        // is null and the click throws.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.findViewById(R.id.ok_btn).performClick();
        assertFalse(alert.isShowing());

        // Online, a link opens outside and the FAQ stays; a resource that fails to load leaves it
        // open, and the loaded page takes touches.
        shadowOf(cm).setActiveNetworkInfo(online);
        WebViewClient faqClient = shadowOf(page).getWebViewClient();
        // With the network back, the request overload returns true for an outside address, so the
        // WebView does not load it and the screen hands it off as an ACTION_VIEW intent.
        assertTrue(faqClient.shouldOverrideUrlLoading(page, request("https://example.org/", true)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(faqScreen).getNextStartedActivity().getAction());
        // A resource load, a failed image that is not the main frame (with a null error) and the
        // finished page are fed in that order; none of them may finish the FAQ, and the page must
        // stay enabled.
        faqClient.onLoadResource(page, AppConfig.SERVER_URL);
        faqClient.onReceivedError(page, request(AppConfig.SERVER_URL + "logo.png", false), null);
        faqClient.onPageFinished(page, AppConfig.SERVER_URL);
        assertFalse(faqScreen.isFinishing());
        assertTrue(page.isEnabled());

        Intent resources = pick(home, R.id.nav_resources);
        // Resources is not built as a screen: the address sits in the intent's data and is fetched
        // directly.
        assertTrue(served(resources.getDataString()).contains("Resources"));

        Intent program = pick(home, R.id.nav_about_program);
        Activity_About_Program programScreen = Robolectric.buildActivity(Activity_About_Program.class, program).setup().get();
        assertTrue(served(loaded(programScreen)).contains("About the programme"));
        // A link through the older callback is loaded by the page.
        WebView programPage = programScreen.findViewById(R.id.web_view);
        // Unlike the FAQ's outside link, the programme page returns false here, so the WebView
        // loads the link itself.
        assertFalse(shadowOf(programPage).getWebViewClient().shouldOverrideUrlLoading(programPage, AppConfig.SERVER_URL));
        Intent about = pick(home, R.id.nav_aboutus);
        // About us shows a bundled asset, not a server page, so it is compared by address and not
        // fetched.
        assertEquals("file:///android_asset/Interviewprep/src/BEC_AboutUS.html", loaded(Robolectric.buildActivity(WileyAboutUs.class, about).setup().get()));

        Intent test = pick(home, R.id.nav_about_test);
        Activity_Launch_Resources links = Robolectric.buildActivity(Activity_Launch_Resources.class, test).setup().get();
        // textView3 on the links screen opens the test structure page in Activity_WebView.
        links.findViewById(R.id.textView3).performClick();
        Intent structure = shadowOf(links).getNextStartedActivity();
        assertEquals(Activity_WebView.class.getName(), structure.getComponent().getClassName());
        Activity_WebView web = Robolectric.buildActivity(Activity_WebView.class, structure).setup().get();
        // That screen's WebView is the first child of base_ll, not under web_view, hence
        // getChildAt(0).
        assertTrue(served(shadowOf((WebView) ((android.view.ViewGroup) web.findViewById(R.id.base_ll)).getChildAt(0)).getLastLoadedUrl()).contains("Test structure"));
    }

    @Test
    public void chatBeforeAnyChapterListsNothing() throws Exception {
        // Clearing intentdata means no chapter is handed to the chat, so the practice list the
        // page asks for is the empty JSON array.
        IntentHelper.addObjectForKey("intentdata", null);
        Intent chat = pick(home(), R.id.nav_chat);
        Activity_Chatbot screen = Robolectric.buildActivity(Activity_Chatbot.class, chat).setup().get();
        assertEquals("[]", new JSInterface(screen).getPracticeList());
    }

    @Test
    public void performanceOpensOnlyOnceALevelIsChosen() throws Exception {
        ActivityHome home = home();
        // Picking the item succeeds here because home() stored selected_level.
        assertEquals(Activity_MyProgress.class.getName(), pick(home, R.id.nav_myPerformance).getComponent().getClassName());
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().remove("selected_level").commit();
        // With the key removed, the same item starts no screen (null) and shows the toast instead.
        assertNull(pick(home, R.id.nav_myPerformance));
        assertEquals("You need to select your level to see your performance.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatChecksACourseWithNoStoredLanguage() throws Exception {
        IntentHelper.addObjectForKey("intentdata", null);
        Activity_Chatbot screen = Robolectric.buildActivity(Activity_Chatbot.class, pick(home(), R.id.nav_chat)).setup().get();
        // langType is removed after the chat screen is up, so checkCourseCode runs with no stored
        // language.
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().remove("langType").commit();
        screen.checkCourseCode("PTE-GEN-1");
        // AppConfig.COURSE_CODE is static, so the value also outlives this screen.
        assertEquals("PTE-GEN-1", AppConfig.COURSE_CODE);
    }

    @Test
    public void examTipsAreFetchedAndAFailedFetchSaysSo() throws Exception {
        ActivityHome home = home();
        Intent tips = pick(home, R.id.nav_exam_tips);
        Activity_PDF pdf = Robolectric.buildActivity(Activity_PDF.class, tips).setup().get();
        PDFView view = pdf.findViewById(R.id.pdfView);
        // The PDF arrives asynchronously, so the test waits until the view holds a document file,
        // then checks that the file starts with the %PDF header.
        await(() -> view.getDocument() != null);
        assertTrue(new String(java.nio.file.Files.readAllBytes(view.getDocument().toPath())).startsWith("%PDF"));

        // The same intent is reused with a file name the server lacks; setup() alone is enough
        // because only the failure toast is checked.
        tips.putExtra("file_name", "no-such.pdf");
        Robolectric.buildActivity(Activity_PDF.class, tips).setup();
        await(() -> "Please check your network connection or try again later.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void contentPacksAreCheckedAddedAndSwitched() throws Exception {
        ActivityHome home = home();
        pick(home, R.id.nav_addcontent);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting with the code field empty gives the ENTER_CONTENT_PACK toast.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.getString(R.string.ENTER_CONTENT_PACK).equals(ShadowToast.getTextOfLatestToast()));

        pick(home, R.id.nav_addcontent);
        add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_course_code)).setText("PTEGENERAL");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> home.getString(R.string.ALRDY_ADDED_CONTENT).equals(alertText()));

        pick(home, R.id.nav_addcontent);
        add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_course_code)).setText("NEWPACK");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "This content pack code is not valid.".equals(alertText()));

        // The held pack is made current and its courses listed: first from what the login kept,
        // then, with that gone, from the server's answer.
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Round 0 lists the courses from the mapping stored at login; round 1 first deletes
        // PackageCourseMapInfo_Table rows so that the list must come from the server's answer.
        for (int asked = 0; asked < 2; asked++) {
            if (asked == 1) AppEngine.getInstance().deleteRow(DeviceTableType.PackageCourseMapInfo_Table, null, null);
            // LicenseKey is blanked each round, so the assert after choosing shows that the choice
            // itself stored PTEGENERAL.
            prefs.edit().putString("LicenseKey", "").commit();
            choosePack(home, "PTEGENERAL", 1);
            Intent list = nextStarted(home);
            assertEquals("PTEGENERAL", prefs.getString("LicenseKey", ""));
            // A RecyclerView creates item views only during layout, so the list is laid out before
            // child 0 is read.
            RecyclerView courses = laidOut(Robolectric.buildActivity(CourseCodeActivity.class, list).setup().get().findViewById(R.id.course_list_rv));
            assertEquals("Everyday English", ((TextView) courses.getChildAt(0).findViewById(R.id.course_name)).getText().toString());
        }

        // A blocked pack on the device is refused when chosen.
        ProductInfoBean blocked = new ProductInfoBean();
        // A second pack row is inserted, so My content packs now lists two; choosing OLDPACK must
        // end in the MENU_DEACTIVTAED_MSG toast.
        blocked.setPackage_code("OLDPACK");
        blocked.setIsBlock(0);
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(blocked);
        AppEngine.getInstance().inserIntoDb(DeviceTableType.PackageInfo_Table, rows);
        choosePack(home, "OLDPACK", 2);
        await(() -> home.getString(R.string.MENU_DEACTIVTAED_MSG).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the pack from My content packs, which lists so many, and submits it. */
    private static void choosePack(ActivityHome home, String code, int listed) throws Exception {
        pick(home, R.id.nav_mycontentpack);
        AlertDialog packs = ShadowAlertDialog.getLatestAlertDialog();
        RadioGroup group = packs.findViewById(R.id.radioGroup);
        // listed pins the number of radio buttons, so an extra or missing pack fails here rather
        // than at submission.
        assertEquals(listed, group.getChildCount());
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Matched by prefix because a button's text starts with the code and may carry more;
            // if several match, each is checked in turn and the RadioGroup leaves only the last
            // one checked.
            if (button.getText().toString().startsWith(code)) button.setChecked(true);
        }
        packs.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void helpDeskShareNotificationAndLogout() throws Exception {
        ActivityHome home = home();
        // The expected email is the first stored user's login id, or an empty string when there
        // are no user rows.
        String email = AppEngine.getInstance().getInfoList(0, null).isEmpty() ? "" : ((com.selrivia.practiceapp.beans.UserInfoBean) AppEngine.getInstance().getInfoList(0, null).get(0)).getLoginid();
        Intent help = pick(home, R.id.nav_helpdesk);
        FeedBackActivity desk = Robolectric.buildActivity(FeedBackActivity.class, help).setup().get();
        desk.findViewById(R.id.send_btn).performClick();
        // Sending an empty message only shows a toast.
        assertEquals("Please write your message.", ShadowToast.getTextOfLatestToast());
        ((EditText) desk.findViewById(R.id.feedback_text)).setText("The games are fun.");
        desk.findViewById(R.id.send_btn).performClick();
        // A sent message finishes the screen; the stub server's record for that email must then
        // hold the text as its first message.
        await(desk::isFinishing);
        assertEquals("The games are fun.", server().helpDeskMessages(email).get(0));

        // A pushed message asks, with its title and text, and Yes opens its page.
        String url = AppConfig.SERVER_URL + "emp/live/resource/pte/scoring.html";
        // The gcm.n keys carry a notification's fields in a RemoteMessage (title and body here);
        // event_url is a data entry that the later assert shows passed on as the page to open.
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "News");
        push.putString("gcm.n.body", "A new course is here.");
        push.putString("event_url", url);
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // The prompt appears asynchronously; waiting for a dialog_tv on the latest alert tells it
        // apart from earlier alerts without that view.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv) != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("News", ((TextView) prompt.findViewById(R.id.dialog_header_tv)).getText().toString());
        assertEquals("A new course is here.", ((TextView) prompt.findViewById(R.id.dialog_tv)).getText().toString());
        prompt.findViewById(R.id.yes_btn).performClick();
        // Yes starts Notification_WebView from home, with event_url passed on under url.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Notification_WebView.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        // Built only to show the page screen starts from that intent without throwing.
        Robolectric.buildActivity(Notification_WebView.class, page).setup();

        pick(home, R.id.nav_logout);
        // Confirming logout on the prompt opens login, leaves no user rows (getInfoList gives
        // null) and leaves selected_level empty or absent.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
        assertEquals(Activity_B2CLogin.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(AppEngine.getInstance().getInfoList(0, null));
        assertEquals("", app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("selected_level", ""));
    }
}
