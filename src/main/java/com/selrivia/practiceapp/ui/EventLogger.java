/*
 * Listens to ExoPlayer callbacks and reports a few of them to the Android log under one tag; the
 * timeline, track, position and playback-parameter callbacks have empty bodies and produce
 * nothing. It keeps no state and never calls the player, so adding it as a listener or removing it
 * leaves playback unchanged.
 */
package com.selrivia.practiceapp.ui;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Logs what the video player does.
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener, VideoRendererEventListener,
        MetadataRenderer.Output, AdaptiveMediaSourceEventListener, ExtractorMediaSource.EventListener {
    /**
     * One tag for all three log messages, so they can be filtered together in logcat.
     */
    private static final String TAG = "EventLogger";

    public EventLogger(DefaultTrackSelector trackSelector) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // Debug level, e.g. "loading true".
        Log.d(TAG, "loading " + isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The state is logged as the raw integer constant, e.g. "state 3, playWhenReady true".
        Log.d(TAG, "state " + playbackState + ", playWhenReady " + playWhenReady);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Passing the exception makes the log print its stack trace after the message.
        Log.e(TAG, "player error", error);
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }
}
