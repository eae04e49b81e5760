/*
 * Records a short video and lets the user review it before handing its location back to the
 * caller. The record button toggles recording in VideoPlayerHelper. A successful stop switches to
 * review mode and loops the clip. A failed or unplayable clip posts back to the UI thread, stops
 * playback and, a second later, restores record mode. Pause discards the review and returns to
 * recording; done finishes with the clip's URL under VIDEO_URL, with RESULT_OK when a clip is
 * ready and RESULT_FIRST_USER otherwise.
 */
package com.raldalin.i8birdies.activity.feed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvoza.framework.util.UiHandler;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.util.VideoPlaybackListener;
import com.raldalin.i8birdies.util.VideoPlayerHelper;

public class CameraActivity extends BaseActivity implements View.OnClickListener, VideoPlaybackListener {

    private View controlsLayout;
    private VideoView videoView;
    private Button playButton;
    private TextView pauseText;
    private TextView doneText;
    TextView statusText;

    VideoPlayerHelper videoPlayer;

    /**
     * True only after stopRecording succeeded; decides the result code on done.
     */
    private boolean videoReady = false;
    /**
     * Cleared by a record tap and set again 1500 ms later by EnableControlsTask, so quick repeated
     * taps are ignored.
     */
    boolean readyToPlay = true;

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, 3, 2);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        controlsLayout = findViewById(R.id.layout);
        statusText = (TextView) findViewById(R.id.textViewStatus);
        pauseText = (TextView) findViewById(R.id.textViewPause);
        doneText = (TextView) findViewById(R.id.textViewDone);
        playButton = (Button) findViewById(R.id.buttonPlay);
        findViewById(R.id.buttonBack).setOnClickListener(this);
        pauseText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        playButton.setOnClickListener(this);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoPlayer = new VideoPlayerHelper(videoView, this);
        videoPlayer.setMaxDuration(15000);
        // The screen opens in record mode.
        updateControls(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts from a reset recorder.
        videoPlayer.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After releasing the player, the screen is left as a back press would leave it.
        videoPlayer.release();
        onBackPressed();
    }

    /**
     * record true shows the record button, the controls and the prompt with the idle mic image.
     * false hides the button, makes the controls invisible while keeping their space, and shows
     * pause and done.
     */
    private void updateControls(boolean record) {
        playButton.setVisibility(record ? View.VISIBLE : View.GONE);
        controlsLayout.setVisibility(record ? View.VISIBLE : View.INVISIBLE);
        if (record) {
            statusText.setText(R.string.record_video_prompt);
            playButton.setBackgroundResource(R.drawable.material_mic_default);
        }

        pauseText.setVisibility(record ? View.GONE : View.VISIBLE);
        doneText.setVisibility(record ? View.GONE : View.VISIBLE);
    }

    private void postDelayedAction(int what) {
        UiHandler.postDelayed(new ShowControlsTask(this, what), 1000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buttonPlay:
            // A tap while readyToPlay is false is dropped.
            if (readyToPlay) {
                readyToPlay = false;
                togglePlayback();
                UiHandler.postDelayed(new EnableControlsTask(this), 1500L);
            }
            break;
        case R.id.buttonBack:
            onBackPressed();
            break;
        case R.id.textViewPause:
            // Back to record mode: playback stops and the recorder is reset for a new take.
            updateControls(true);
            stopVideo();
            videoPlayer.reset();
            break;
        case R.id.textViewDone:
            Intent data = new Intent();
            // The URL is sent even when no clip is ready; the result code tells the caller which
            // case it is.
            data.putExtra("VIDEO_URL", VideoPlayerHelper.getVideoUrl());
            setResult(videoReady ? RESULT_OK : RESULT_FIRST_USER, data);
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Starts a recording, or stops one, where only a successful stop switches to review and plays
     * the clip. Both the button and the helper's play-button callback call it, hence the lock.
     */
    private synchronized void togglePlayback() {
        if (!videoPlayer.isRecording()) {
            videoReady = false;
            playButton.setBackgroundResource(R.drawable.material_mic_pressed);
            videoPlayer.startRecording();
        } else {
            videoReady = videoPlayer.stopRecording();
            if (videoReady) { // playback only when successful
                updateControls(false);
                playVideo(VideoPlayerHelper.getVideoUrl());
            }
        }
    }

    /**
     * Sets listeners that replay the clip on completion and treat errors as failure, then plays
     * only if a probe can open the URI.
     */
    public void playVideo(String videoPath) {
        videoView.setOnCompletionListener(new CompletionListener(this, videoPath));
        videoView.setOnErrorListener(new ErrorListener(this));
        Uri uri = Uri.parse(videoPath);
        if (!isPlayable(uri)) {
            onPlaybackFailed();
        } else {
            videoView.setVideoURI(uri);
            videoView.start();
        }
    }

    /**
     * Opens the URI with a throwaway MediaPlayer; any exception counts as not playable, and the
     * probe is released in every case.
     */
    private boolean isPlayable(Uri uri) {
        boolean result = false;
        MediaPlayer probe = new MediaPlayer();
        try {
            probe.setDataSource(this, uri, null);
            result = true;
        } catch (Exception e) {
        } finally {
            probe.release();
        }
        return result;
    }

    private void stopVideo() {
        // The listeners are cleared only when something is playing.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
            videoView.setOnCompletionListener(null);
            videoView.setOnErrorListener(null);
        }
    }

    @Override
    public void onRetry() {
        // 0 selects record mode in ShowControlsTask, one second later.
        postDelayedAction(0);
    }

    @Override
    public void onPlaybackFailed() {
        // Posted so that the stop and the mode change run on the UI thread, whichever thread
        // reported the failure.
        UiHandler.post(new PlaybackFailedTask(this));
    }

    @Override
    public void onPlayButtonPressed() {
        togglePlayback();
    }

    /** Shows the controls: what 0 is record mode, any other value review mode. */
    private static class ShowControlsTask implements Runnable {
        private final CameraActivity activity;
        private final int what;

        ShowControlsTask(CameraActivity activity, int what) {
            this.activity = activity;
            this.what = what;
        }

        @Override
        public void run() {
            activity.updateControls(what == 0);
        }
    }

    /** The record button takes taps again. */
    private static class EnableControlsTask implements Runnable {
        private final CameraActivity activity;

        EnableControlsTask(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.readyToPlay = true;
        }
    }

    /** The review plays the clip again when it ends. */
    private static class CompletionListener implements MediaPlayer.OnCompletionListener {
        private final CameraActivity activity;
        private final String videoPath;

        CompletionListener(CameraActivity activity, String videoPath) {
            this.activity = activity;
            this.videoPath = videoPath;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            activity.playVideo(videoPath);
        }
    }

    /** A clip that cannot be played counts as a failed playback. */
    private static class ErrorListener implements MediaPlayer.OnErrorListener {
        private final CameraActivity activity;

        ErrorListener(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            activity.onPlaybackFailed();
            // Returning true marks the error handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        }
    }

    /** After a failure the screen goes back to recording. */
    private static class PlaybackFailedTask implements Runnable {
        private final CameraActivity activity;

        PlaybackFailedTask(CameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.stopVideo();
            activity.onRetry();
        }
    }
}
