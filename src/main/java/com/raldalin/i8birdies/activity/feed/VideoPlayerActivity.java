/*
 * Plays one video given by a URL or a local path. A value starting with "http", which includes
 * https, is first downloaded through Downloader.videoDownloader and the file is then played;
 * anything else is parsed as a URI and played directly. Options mode, opened by startWithOptions
 * under code 1103, shows the video view and an options button from the start, with a thumbnail
 * taken from the local path, and it keeps the screen open when playback ends. Download and
 * playback errors show the retry view, which restarts the same flow.
 */
package com.raldalin.i8birdies.activity.feed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.selvoza.framework.loader.Downloader;
import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.view.RemoteImageView;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.util.MediaUtil;
import com.selvoza.golf.common.bean.domain.image.VideoId;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A null previewUrl leaves the preview image unset.
     */
    public static void start(BaseActivity activity, String previewUrl, String videoUrl) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("IMAGE_URL", previewUrl);
        intent.putExtra("VIDEO_URL", videoUrl);
        activity.launch(intent, 2);
    }

    /**
     * The path must be a local file, since onCreateActivity loads the thumbnail from it with
     * BitmapUtil.loadVideoThumbnail; the caller gets the result under 1103.
     */
    public static void startWithOptions(BaseActivity activity, String path) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("SHOW_OPTION", true);
        intent.putExtra("VIDEO_URL", path);
        activity.startForResult(intent, 1103, 2);
    }

    // The names other screens play a video by.

    /** Plays the video at [videoUrl], a web address or a local path. */
    public static void launch(BaseActivity activity, String videoUrl) {
        start(activity, null, videoUrl);
    }

    /** Plays an uploaded video; a [context] that is not a BaseActivity plays nothing. */
    public static void launch(android.content.Context context, VideoId videoId) {
        if (context instanceof BaseActivity && videoId != null) {
            start((BaseActivity) context, null, MediaUtil.getVideoUrl(videoId));
        }
    }

    /**
     * Same as launch(context, videoId), including playing nothing for a context that is not a
     * BaseActivity.
     */
    public static void launchForVideo(android.content.Context context, VideoId videoId) {
        launch(context, videoId);
    }

    /**
     * Same as launch(activity, videoUrl).
     */
    public static void launchWithUrl(BaseActivity activity, String videoUrl) {
        launch(activity, videoUrl);
    }

    VideoView videoView;
    DefaultView errorView;

    /**
     * Must be non-null, because startPlayback calls startsWith on it.
     */
    private String videoUrl;
    boolean showOptions;

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        showOptions = getIntent().getBooleanExtra("SHOW_OPTION", false);

        String previewUrl = getIntent().getStringExtra("IMAGE_URL");
        RemoteImageView photoView = (RemoteImageView) findViewById(R.id.feed_video_preview);
        if (previewUrl != null) {
            photoView.setImage(-1, getIntent().getStringExtra("IMAGE_URL"));
        }

        videoView = (VideoView) findViewById(R.id.feed_play_video);
        // Outside options mode, the video view stays hidden until StartPlaybackRunnable shows it,
        // so the preview stays on screen while the video starts.
        videoView.setVisibility(showOptions ? View.VISIBLE : View.GONE);
        videoView.setOnCompletionListener(new PlaybackCompleteListener(this));
        videoView.setOnErrorListener(new PlaybackErrorListener(this));

        if (showOptions) {
            View options = findViewById(R.id.video_options);
            options.setVisibility(View.VISIBLE);
            photoView.setImageBitmap(BitmapUtil.loadVideoThumbnail(videoUrl, 2));
            options.setOnClickListener(this);
        }

        errorView = (DefaultView) findViewById(R.id.error_view);
        errorView.setRetryHandler(new RetryListener(this));

        findViewById(R.id.feed_play_video_btn).setOnClickListener(this);
        startPlayback();
    }

    final void startPlayback() {
        if (videoUrl.startsWith("http")) {
            Downloader.videoDownloader.load(videoUrl, new DownloadListener(this));
        } else {
            playUri(Uri.parse(videoUrl));
        }
    }

    /** Plays the file once the download is done; a failed download shows the retry view. */
    static final class DownloadListener implements Downloader.LoadListener {
        private final VideoPlayerActivity activity;

        DownloadListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(String uri) {
        }

        @Override
        public void onProgress(String uri, long downloadedBytes, long totalSize) {
        }

        @Override
        public void onError(String uri, Exception e) {
            // Download callbacks are posted to the UI thread before they touch the views.
            activity.runOnUiThread(() -> activity.errorView.showError());
        }

        @Override
        public void onLoaded(String uri, java.io.File file, com.selvoza.framework.loader.LoadedFrom loadedFrom) {
            activity.runOnUiThread(() -> activity.playUri(Uri.fromFile(file)));
        }
    }

    /** The retry button starts the playback again. */
    static final class RetryListener implements com.raldalin.i8birdies.api.ApiRetryListener.RetryHandler {
        private final VideoPlayerActivity activity;

        RetryListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void retry() {
            // The error view is hidden before the retry, so a new failure shows it again.
            activity.errorView.setVisibility(View.GONE);
            activity.startPlayback();
        }
    }

    /** A finished video closes the player, except in options mode, where it stays for the options. */
    static final class PlaybackCompleteListener implements android.media.MediaPlayer.OnCompletionListener {
        private final VideoPlayerActivity activity;

        PlaybackCompleteListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCompletion(android.media.MediaPlayer player) {
            if (!activity.showOptions) {
                activity.finish();
            }
        }
    }

    /** A video that cannot be played shows the retry view. */
    static final class PlaybackErrorListener implements android.media.MediaPlayer.OnErrorListener {
        private final VideoPlayerActivity activity;

        PlaybackErrorListener(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onError(android.media.MediaPlayer player, int what, int extra) {
            activity.errorView.showError();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and the screen does not close.
            return true;
        }
    }

    /** Once playback runs, the video replaces the preview image. */
    static final class StartPlaybackRunnable implements Runnable {
        private final VideoPlayerActivity activity;

        StartPlaybackRunnable(VideoPlayerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.videoView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.feed_video_preview).setVisibility(View.GONE);
        }
    }

    /**
     * The video view becomes visible 500 ms after start is called, a fixed delay that is not tied
     * to when playback actually begins.
     */
    private void playUri(Uri uri) {
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.postDelayed(new StartPlaybackRunnable(this), 500);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_play_video_btn:
                // The play button closes the screen through onBackPressed.
                onBackPressed();
                break;
            case R.id.video_options:
                DialogUtil.showVideoOptions(this);
                break;
            default: break;
        }
    }
}
