/*
 * Follows games and resources from a chapter's practice screen into their players and back,
 * checking that leaving marks the practice complete. Each practice screen is reached through
 * installCourse and then openChapter: position 1 is used for games and position 2 for resources.
 * JSInterface.handleHtmlResp is then given a type and a uid to start the list screen. The last
 * test builds the document viewer with no intentdata in IntentHelper and checks that back still
 * closes it.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.Activity_Chatbot;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.Activity_Doc;
import com.selrivia.practiceapp.ui.Activity_GameHome;
import com.selrivia.practiceapp.ui.Activity_GamePlayer;
import com.selrivia.practiceapp.ui.Activity_ResourceHome;
import com.selrivia.practiceapp.utility.AppUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Games, resources and the document viewer, from a chapter's practice screen. */
@RunWith(RobolectricTestRunner.class)
public class GamesResourcesTest extends AppTest {

    /** The first row of a list, laid out. */
    private static View firstRow(RecyclerView list) throws Exception {
        return laidOut(list).getChildAt(0);
    }

    @Test
    public void gameListOpensTheGameAndBackRecordsCompletion() throws Exception {
        installCourse();
        Activity_Chatbot chat = openChapter(1);
        // A message with type 22 and uid 5002 must start Activity_GameHome.
        new JSInterface(chat).handleHtmlResp("{\"type\": 22, \"uid\": \"5002\"}");
        assertEquals(Activity_GameHome.class.getName(), nextStarted(chat).getComponent().getClassName());

        Activity_GameHome games = Robolectric.buildActivity(Activity_GameHome.class).setup().get();
        assertEquals("Home games", ((TextView) games.findViewById(R.id.title_textview)).getText().toString());
        RecyclerView list = games.findViewById(R.id.game_list_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = firstRow(list);
        assertEquals("Match the rooms", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
        row.performClick();
        Intent play = nextStarted(games);
        // The player is built with this intent so it receives the extras the game list put on it.
        assertEquals(Activity_GamePlayer.class.getName(), play.getComponent().getClassName());

        Activity_GamePlayer player = Robolectric.buildActivity(Activity_GamePlayer.class, play).setup().get();
        String url = shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url.endsWith("games/match.html"));
        assertTrue(new File(url.substring("file://".length())).exists());
        WebView page = player.findViewById(R.id.web_view);
        // The page never really loads under the test host, so the client's callbacks are called by
        // hand. After onPageFinished, the web view must be enabled.
        shadowOf(page).getWebViewClient().onLoadResource(page, url);
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertTrue(page.isEnabled());

        // Back is taken on the game list, not on the player. It marks 5002 complete and stores a
        // tracking row of type 22, the same type that opened the list.
        games.onBack(null);
        assertEquals(1, AppUtility.isCompleteComp("5002"));
        TrackingBean track = (TrackingBean) AppEngine.getInstance().getInfoList(DeviceTableType.TrackingTable, "edgeID = \"5002\"").get(0);
        assertEquals(22, track.getTrackType());
    }

    @Test
    public void resourceListOpensTheDocumentAndBackRecordsCompletion() throws Exception {
        installCourse();
        Activity_Chatbot chat = openChapter(2);
        // Type 25 with uid 5003 must start Activity_ResourceHome.
        new JSInterface(chat).handleHtmlResp("{\"type\": 25, \"uid\": \"5003\"}");
        assertEquals(Activity_ResourceHome.class.getName(), nextStarted(chat).getComponent().getClassName());

        Activity_ResourceHome resources = Robolectric.buildActivity(Activity_ResourceHome.class).setup().get();
        View row = firstRow(resources.findViewById(R.id.game_list_rv));
        assertEquals("Homes around the world", ((TextView) row.findViewById(R.id.game_name)).getText().toString());
        row.performClick();
        Intent open = nextStarted(resources);
        assertEquals(Activity_Doc.class.getName(), open.getComponent().getClassName());

        Activity_Doc doc = Robolectric.buildActivity(Activity_Doc.class, open).setup().get();
        assertEquals("Homes around the world", ((TextView) doc.findViewById(R.id.header_tv)).getText().toString());
        File pdf = ((PDFView) doc.findViewById(R.id.pdfView)).getDocument();
        // The document file is SDCARD_ROOTPATH joined to the url extra as plain strings, so the
        // extra is a path relative to that root.
        assertEquals(new File(AppConfig.SDCARD_ROOTPATH + open.getStringExtra("url")), pdf);
        assertTrue(pdf.getPath().endsWith("resources/homes.pdf") && pdf.exists());

        // BackPressed marks 5003 complete and finishes the viewer.
        doc.BackPressed(null);
        assertEquals(1, AppUtility.isCompleteComp("5003"));
        assertTrue(doc.isFinishing());
    }

    @Test
    public void aDocumentOpenedWithoutItsStateClosesOnBack() {
        // Setting intentdata to null before the build makes the viewer start without its state.
        // onBackPressed must still finish it.
        IntentHelper.addObjectForKey("intentdata", null);
        Activity_Doc doc = Robolectric.buildActivity(Activity_Doc.class).setup().get();
        doc.onBackPressed();
        assertTrue(doc.isFinishing());
    }
}
