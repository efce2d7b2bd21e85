// Stand-in for ExoPlayer 2 (not served by the registry): plays the first of its sources.
package com.google.android.exoplayer2.source;

public final class ConcatenatingMediaSource extends MediaSource {
    public ConcatenatingMediaSource(MediaSource... sources) {
        super(sources[0].getUri());
    }
}
