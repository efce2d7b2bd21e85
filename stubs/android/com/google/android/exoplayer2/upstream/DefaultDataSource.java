// Stand-in for ExoPlayer 2 (not served by the registry): opens assets itself and files through
// the base source.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {
    private final Context context;
    private final DataSource baseDataSource;
    private Uri uri;

    public DefaultDataSource(Context context, TransferListener listener, DataSource baseDataSource) {
        this.context = context;
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        if ("asset".equals(uri.getScheme())) {
            AssetFileDescriptor afd = context.getAssets().openFd(uri.getPath().substring(1));
            long length = afd.getLength();
            afd.close();
            return length;
        }
        // Other schemes go to the base source; ExoPlayer's version opens file and content URIs
        // itself.
        return baseDataSource.open(dataSpec);
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
