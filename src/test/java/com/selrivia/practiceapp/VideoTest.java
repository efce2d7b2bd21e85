/*
 * Robolectric tests of the Activity_Conv video screen. Before each test, every MediaPlayer source
 * is reported as three seconds long, and each player Robolectric creates is kept in a field so the
 * tests can check whether it is playing. Each test builds the activity, runs the main looper's
 * queued work, and then drives one path: Back and the exit dialog, the end of playback, or a
 * playback error.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.ui.Activity_Conv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The full-screen video plays, asks before Back closes it, and closes at its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTest {
    /**
     * Set by the create listener to the most recent MediaPlayer made; it stays null until the
     * activity creates one.
     */
    private MediaPlayer player;

    @Before
    public void threeSecondVideo() {
        // The host's media framework is not there: each source plays as a three-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    @Test
    public void playsAndBackAsksBeforeClosing() {
        Activity_Conv video = Robolectric.buildActivity(Activity_Conv.class).setup().get();
        // Runs the work the activity queued on the main thread during setup, so the next check
        // sees the player after those steps.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        // Back pauses playback before the exit dialog appears.
        video.onBackPressed();
        assertFalse(player.isPlaying());
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) question.findViewById(R.id.dialog_tv)).getText().toString());
        // No resumes playback and leaves the screen open.
        question.findViewById(R.id.no_btn).performClick();
        assertTrue(player.isPlaying());
        assertFalse(video.isFinishing());

        video.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_btn).performClick();
        assertTrue(video.isFinishing());
    }

    @Test
    public void closesWhenTheVideoEnds() {
        Activity_Conv video = Robolectric.buildActivity(Activity_Conv.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isFinishing());
        // Four seconds of looper time runs past the three-second length from the media info
        // provider, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(video.isFinishing());
    }

    @Test
    public void aPlaybackErrorIsShownAndClosesTheScreen() {
        Activity_Conv video = Robolectric.buildActivity(Activity_Conv.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A simulated error with what MEDIA_ERROR_UNKNOWN and extra 0 goes to the listener the
        // activity set.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(video.getString(R.string.GENRAL_ERROR), ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
    }
}
