// Stand-in for ExoPlayer 2 (not served by the registry): a parameter type only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
