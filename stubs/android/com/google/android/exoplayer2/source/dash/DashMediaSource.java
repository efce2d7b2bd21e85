// Stand-in for ExoPlayer 2 (not served by the registry): the framework's player streams the URI.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends MediaSource {
    public DashMediaSource(Uri uri, DataSource.Factory manifestFactory, DefaultDashChunkSource.Factory chunkFactory, Handler handler, AdaptiveMediaSourceEventListener listener) {
        super(uri);
    }
}
