/*
 * Supplies ExoPlayer data-source factories built on the application context, so a factory does not
 * hold any single screen. Both builders share the bandwidth meter passed in by the caller.
 */
package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

/**
 * The application: it makes the data sources that the video player reads from.
 */
public class DemoApplication extends Application {

    /**
     * Each call to the returned factory creates a new DefaultDataSource, so every read the player
     * opens gets its own source object while all of them report to the same meter.
     */
    public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return () -> new DefaultDataSource(this, bandwidthMeter, new FileDataSource());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return () -> new DefaultDataSource(this, bandwidthMeter, new FileDataSource());
    }
}
