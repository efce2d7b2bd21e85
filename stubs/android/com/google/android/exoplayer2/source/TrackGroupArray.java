// Stand-in for ExoPlayer 2 (not served by the registry): a parameter type only.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
