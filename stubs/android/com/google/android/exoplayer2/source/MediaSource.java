// Stand-in for ExoPlayer 2 (not served by the registry): a source is the URI that it plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class MediaSource {
    private final Uri uri;

    protected MediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
