// Stand-in for ExoPlayer 2 (not served by the registry).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory factory) {
    }
}
