// Stand-in for ExoPlayer 2 (not served by the registry): hands playback on to the framework's
// MediaPlayer and reports its states to the listeners as ExoPlayer does.
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private boolean prepared;
    private long seekPosition;
    private SurfaceHolder surfaceHolder;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignores the listener, as do the next two setters; ExoPlayer feeds them events.
     */
    public void setAudioDebugListener(Object listener) {
    }

    public void setVideoDebugListener(Object listener) {
    }

    public void setMetadataOutput(Object output) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) mediaPlayer.start(); else mediaPlayer.pause();
            notifyState(STATE_READY);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Only stores the position for the next prepare to apply, ignoring the window index; ExoPlayer
     * seeks at once.
     */
    public void seekTo(int windowIndex, long positionMs) {
        seekPosition = positionMs;
    }

    /**
     * Ignores both reset flags, and may follow release, after which ExoPlayer must not be used.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        release();
        mediaPlayer = new MediaPlayer();
        if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
        try {
            Uri uri = mediaSource.getUri();
            if ("asset".equals(uri.getScheme())) {
                AssetFileDescriptor afd = context.getAssets().openFd(uri.getPath().substring(1));
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } else {
                mediaPlayer.setDataSource(context, uri);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                if (seekPosition > 0) mp.seekTo((int) seekPosition);
                if (playWhenReady) mp.start();
                notifyState(STATE_READY);
            });
            mediaPlayer.setOnCompletionListener(mp -> notifyState(STATE_ENDED));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                notifyError(new ExoPlaybackException(ExoPlaybackException.TYPE_RENDERER, new RuntimeException("MediaPlayer error " + what)));
                return true;
            });
            notifyState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyError(new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e));
        }
    }

    /** Lets the view show the video. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    /**
     * Gives 0 until prepared, where ExoPlayer gives C.TIME_UNSET for an unknown duration.
     */
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void notifyState(int state) {
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
    }

    private void notifyError(ExoPlaybackException e) {
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerError(e);
    }
}
