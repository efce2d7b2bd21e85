// Stand-in for ExoPlayer 2 (not served by the registry): a listener type only.
package com.google.android.exoplayer2.metadata;

public final class MetadataRenderer {
    public interface Output {
    }
}
