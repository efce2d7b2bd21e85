// Stand-in for ExoPlayer 2 (not served by the registry): keeps the context the player plays in.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    final Context context;

    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode, long allowedVideoJoiningTimeMs) {
        this.context = context;
    }
}
