// Stand-in for ExoPlayer 2 (not served by the registry): the controller's listener type.
package com.google.android.exoplayer2.ui;

public final class PlaybackControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
