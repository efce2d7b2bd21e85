/*
 * Plays a video bundled with the app in an ExoPlayer view, and closes the screen when the video
 * ends or a playback error occurs. onCreate finds the views, then calls initializePlayer, which
 * builds the player, attaches it to the view and prepares a source from buildMediaSource. onPause
 * pauses the player and sets isVideoPause. onResume shows the view after 50 ms and resumes
 * playback if that flag is set. The back key and the header back button pause and ask for
 * confirmation. handleCustomDialog then releases the player and finishes, while the "no" handler
 * resumes playback.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.pearson.warmup.R;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class Activity_Conv extends BaseUI implements ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {
    public RelativeLayout mCameraView = null;
    public FrameLayout mCameraLayout = null;
    public Camera mCamera = null;
    public Intent mIntent = null;
    private CameraSurfaceView mSurfaceView = null;
    /**
     * Built in onCreate from the mPath extra, a separator and read.mp4, so /a/b gives
     * /a/b/read.mp4. A missing extra gives null/read.mp4.
     */
    private String mRecFileName = null;
    private boolean isRecordingStart = false;
    private ImageView mRecordingButton = null;
    private String mSourceScreenName = null;
    private int mTotalVideoPlayed = 0;
    /**
     * While true, pauseVideo does nothing. It starts false.
     */
    private boolean isCameraVisible = false;
    private int mCurrentPosition = 0;
    /**
     * initializePlayer replaces this value before any source is built, so this initial asset is
     * never played.
     */
    private String path = "asset:///read_aloud.mp4";
    private RelativeLayout mHeaderView = null;
    /**
     * Epoch milliseconds. handleCustomDialog sets the end time only when a recording has started.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    private int mTotalRecordingTime = 0;
    private String scnId = null;
    private boolean isBackCamera = false;
    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayer player = null;
    /**
     * Set by pauseVideo and cleared by playVideo. onResume reads it to decide whether to resume.
     */
    private boolean isVideoPause = false;
    private DefaultTrackSelector trackSelector;
    private TextView mSkipBtn;
    private Handler mainHandler;
    private EventLogger eventLogger;
    /**
     * uris and extensions are parallel arrays of equal length. A null extension makes
     * buildMediaSource infer the type from the URI.
     */
    private Uri[] uris;
    private String[] extensions;
    private SimpleExoPlayerView simpleExoPlayerView;
    private long resumePosition;
    /**
     * Only read in initializePlayer and never assigned here, so both stay 0. Since 0 is not
     * C.INDEX_UNSET, playback seeks to window 0 at 0 ms.
     */
    private int resumeWindow;
    /**
     * Static, so one meter is shared by every instance. It feeds adaptive track selection, and the
     * data-source builders pass it only when asked.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after release makes the null checks in pauseVideo and playVideo skip
        // the released instance.
        if (player != null) {
            player.release();
            player = null;
            mIntent = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so a failure leaves the screen partly built
        // instead of closing it.
        try {
            setContentView(R.layout.activity_conv);
            mElogger = LLogger.getInstance();
            mIntent = getIntent();
            mContext = this;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mCameraLayout = (FrameLayout) findViewById(R.id.camera_fl);
            mSkipBtn = (TextView)findViewById(R.id.skip_btn);
            mCameraView = (RelativeLayout) findViewById(R.id.camera_rec_layout);
            mRecordingButton = (ImageView) findViewById(R.id.cam_record_button);
            mHeaderView = (RelativeLayout) findViewById(R.id.header);
            mSourceScreenName = mIntent.getStringExtra("screenName");
            scnId = mIntent.getStringExtra("scnId");

          mRecFileName = mIntent.getStringExtra("mPath") + File.separator+"read"+ ".mp4";
          simpleExoPlayerView =   (SimpleExoPlayerView) findViewById(R.id.player_view);
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();
            View fullscreenbtn = simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon);
            fullscreenbtn.setVisibility(View.GONE);
            // simpleExoPlayerView is already set at this point, so initializePlayer skips its own
            // lookup and attaches the player to this view.
            initializePlayer();
            mSkipBtn.setVisibility(View.GONE);
            View backBtn = findViewById(R.id.back_btn);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only while the player view is shown. The dialog text comes from the
                    // properties when that value is non-empty, otherwise from the fixed question.
                    if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
                        pauseVideo();
                        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                            createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
                        } else {
                            createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // setPlayWhenReady(false) keeps the player prepared at its position, and isVideoPause
        // records that a resume is owed.
        if (player != null && !isCameraVisible) {
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The runnable runs 50 ms later on the thread that created this Handler. The first resume
        // after onCreate finds isVideoPause false and leaves the already started player alone.
        Handler handler = new Handler();
       handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                simpleExoPlayerView.setVisibility(View.VISIBLE);
                if (isVideoPause) {
                    playVideo();
                }
            }
        }, 50);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen directly. It pauses and
        // asks, and does nothing while the player view is hidden.
        if (simpleExoPlayerView.getVisibility() == View.VISIBLE) {
            pauseVideo();
            if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) != null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() > 0) {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
            } else {
                createCustomDialog(AppConfig.COURSE_NAME, "Are you sure you want to exit?");
            }
        }
    }

    private void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;
        }
    }

    @Override
    protected void handleCustomDialog(AlertDialog alertDialog) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (isRecordingStart) {
            Date dt = new Date();
            mEndTime = dt.getTime();
        }
        if (player != null) {
            player.release();
        }
        finish();
    }

    @Override
    protected void handleCustomDialogClickFrNoBtn() {
        // Declining exit resumes playback only while the camera layout is hidden.
        if (mCameraView.getVisibility() == View.GONE) {
            playVideo();
        }
    }

    @Override
    public void onVisibilityChange(int i) {
        System.out.println(i);
    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // 4 is ExoPlayer's ended state, so the screen closes once the video finishes. All other
        // states are ignored.
        if (playbackState == 4)
        {
            finish();

        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Only a source error caused by an EOFException reaches the time check. Every error type
        // is then shown to the user and closes the screen.
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                if (e.toString().contains("ExoPlaybackException")) {
                    if (e.getCause().toString().contains("EOFException")) {

                        if(player != null) {
                            // Remaining playback time compared against five seconds; the result is not used further
                            long positionDiff = player.getDuration() - player.getCurrentPosition();

                            long expectedDiff = 5000;
                            int compareVal = (positionDiff < expectedDiff ? -1 : (positionDiff == expectedDiff ? 0 : 1));
                        }
                    }
                }

            // The source case has no break of its own and ends here. Renderer and unexpected
            // errors do nothing inside the switch.
            case ExoPlaybackException.TYPE_RENDERER:
            case ExoPlaybackException.TYPE_UNEXPECTED:
                break;
        }
        showToastMsg(getString(R.string.GENRAL_ERROR));
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    private void initializePlayer() {
        // Any earlier player is released and dropped, so needNewPlayer is always true and each
        // call builds a fresh player.
        if (player != null) {
            player.release();
        }

        player = null;
            boolean needNewPlayer = player == null;
            if (needNewPlayer) {
                // Extension renderers are off, no DRM session manager is given, and a 0 ms allowed
                // video joining time goes to the video renderer.
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory( this,
                        null ,DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF,0L);
                AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
                trackSelector = new DefaultTrackSelector(trackSelectionFactory);
                player = ExoPlayerFactory.newSimpleInstance( renderersFactory, trackSelector);
                // Both the activity and the EventLogger listen. The logger also receives the
                // audio, video and metadata callbacks.
                player.addListener(this);
                eventLogger = new EventLogger(trackSelector);
                player.addListener(eventLogger);
                player.setAudioDebugListener(eventLogger);
                player.setVideoDebugListener(eventLogger);
                player.setMetadataOutput(eventLogger);
                // Set before prepare, so playback starts as soon as the source is ready.
                player.setPlayWhenReady(true);

                LinearLayout waveView = (LinearLayout) findViewById(R.id.placeholder);
                // The bundled video always replaces the default path
                path = "asset:///video_na_a.mp4";
                // The bundled path ends in .mp4, so the wave placeholder is hidden and the player
                // is attached to the view. A .wav path would show the placeholder and skip
                // setPlayer.
                if (path.indexOf(".wav") > 0) {
                    if (waveView != null){
                        waveView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (waveView != null){
                        waveView.setVisibility(View.GONE);
                    }
                    if (simpleExoPlayerView == null) {
                        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                        simpleExoPlayerView.setControllerVisibilityListener(this);
                        simpleExoPlayerView.requestFocus();
                    }
                    simpleExoPlayerView.setPlayer(player);
                }


                uris = new Uri[]{Uri.parse(path)};
                extensions = new String[]{null};
                // When a storage permission request is issued, the method returns before any
                // source is built or prepared.
                if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                    return;
                }


            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            // A single URI is used directly. Several would play back to back through
            // ConcatenatingMediaSource.
            MediaSource mediaSource =
                    mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);


            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            // resetPosition is false when a resume position exists, so prepare keeps the seek
            // above instead of starting at the default position.
            player.prepare(mediaSource, !haveResumePosition, false);
        }

    }
    /**
     * Both builders delegate to the application object, which must be a DemoApplication or the
     * cast throws. The shared meter is passed only when useBandwidthMeter is true.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type =
                TextUtils.isEmpty(overrideExtension)
                        ? Util.inferContentType(uri)
                        : Util.inferContentType("." + overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                // Streaming sources load manifests through the application's factory and chunks
                // through mediaDataSourceFactory.
                return new SsMediaSource(
                        uri,
                        buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory),mainHandler,eventLogger);
            case C.TYPE_DASH:
                return new DashMediaSource(
                        uri,
                        buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory),mainHandler,eventLogger);
            case C.TYPE_HLS:
                return new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);

            case C.TYPE_OTHER:
                // The source is opened up front so that its resolved URI can be handed to the extractor
                final DataSpec dataSpec = new DataSpec(uri);
                // DefaultDataSource serves asset, file and content URIs itself and falls back to
                // the given FileDataSource for other schemes.
                final DefaultDataSource fileDataSource = new DefaultDataSource(mContext, null, new FileDataSource());
                try {
                    fileDataSource.open(dataSpec);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every createDataSource call hands the loader a new source to open.
                DataSource.Factory factory = new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return new DefaultDataSource(mContext, null, new FileDataSource());
                    }
                };

                return new ExtractorMediaSource(fileDataSource.getUri(),
                        factory, new DefaultExtractorsFactory(), mainHandler, eventLogger);


            default:
                {
                // An unhandled content type throws here. Because initializePlayer runs inside
                // onCreate's try block, the exception is only printed.
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

}
