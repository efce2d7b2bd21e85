// Stand-in for ExoPlayer 2 (not served by the registry): the framework's player finds the format.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
