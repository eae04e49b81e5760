/*
 * Records one video to a file path passed in the launching intent and lets the user review it
 * before returning a result. VideoRecorderUtil does the capture and preview on the video view and
 * reports back through the RecorderCallback methods: a start begins a once-a-second timer, and
 * hitting the duration limit finishes the recording as a tap would. After a successful finish the
 * controls are hidden and the saved file plays in a loop. Tapping the hint text goes back to
 * preview for another take, and tapping the done text returns a result based on whether the last
 * take was saved. Pausing stops the recorder and closes the screen, so a resume only ever starts
 * the first preview.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.ProcessUtils;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.MyVideoView;

import app.util.FileUtil;
import app.util.ThreadUtils;

import org.jetbrains.annotations.NotNull;

import app.dialog2.ItemClickListener;

public class CameraActivity extends OverlayTrackingActivity implements View.OnClickListener,
		VideoRecorderUtil.RecorderCallback {

	/**
	 * Caps both the on-screen timer, in seconds, and the recorder's limit, given in milliseconds
	 * as 300 * 1000 = 300000.
	 */
	private static final int MAX_SECONDS = 300;
	
	private View overlayView;
	private Button recordButton;
	private TextView timerText, hintText, doneText;
	private MyVideoView videoView;

	private VideoRecorderUtil recorder;
    private String videoPath;
    /**
     * Cleared when a take starts and set from finishRecording's result, so the done action reports
     * only the most recent take.
     */
    private boolean recordSaved = false;
    /**
     * Lets the click handler drop record taps while a toggle is settling.
     */
    private boolean recordEnabled = true;

	/**
	 * True puts the screen in recording mode with the limit message; false puts it in review mode,
	 * where only the hint and done texts show.
	 */
	private void showControls(boolean bShow) {
        recordButton.setVisibility(bShow ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(bShow ? View.VISIBLE : View.INVISIBLE);
		if (bShow) {
			timerText.setText(AppUtil.getFormattedString(R.string.maxDurationMessage, MAX_SECONDS));
            recordButton.setBackgroundResource(R.drawable.record_stop_btn);
		}
		hintText.setVisibility(bShow ? View.GONE : View.VISIBLE);
		doneText.setVisibility(bShow ? View.GONE : View.VISIBLE);
	}

	/**
	 * Each tick shows secondsReached + 1 and schedules the next tick only while recording, so the
	 * chain stops once recording ends. For example, 64 gives 65, which is 1 min and 5 s, shown as
	 * "01:05". At 300 ("05:00") the guard fails and no further tick is shown or scheduled.
	 */
	private void startTimer(final int secondsReached) {
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (secondsReached < MAX_SECONDS) {
					int seconds = secondsReached + 1;
					int mins = seconds / 60;
					int secs = seconds % 60;
					StringBuilder sb = new StringBuilder();
					if (mins < 10) {
						sb.append("0");
					}
					sb.append(mins);
					sb.append(":");
					if (secs < 10) {
						sb.append("0");
					}
					sb.append(secs);
					timerText.setText(sb.toString());
					if (recorder.isRecording()) {
						startTimer(seconds);
					}
				}

			}
		}, 1000);
	}

	/**
	 * Only tests whether the player accepts the data source, without preparing it; the finally
	 * block releases the player on both outcomes.
	 */
	private boolean canPlay(Uri uri) {
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(this, uri, null);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			mp.release();
		}
	}

	public static void startCamera(@NotNull BaseActivity activity, @NotNull String outputPath) {
		Intent intent = new Intent(activity, CameraActivity.class);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputPath);
		// The request code 3 is what the caller receives with this screen's result.
		activity.startActivityForResultWithAnimation(intent, 3, 2);
	}
	
	/**
	 * Reached from both a button tap and the recorder's limit callback; synchronized so the two
	 * cannot toggle at once.
	 */
	private synchronized void toggleRecording() {
		if (!recorder.isRecording()) {
            recordSaved = false;
			recordButton.setBackgroundResource(R.drawable.record_start_btn);
			recorder.startRecording();
		} else {
			// The assignment keeps the finish result for the done action, and only a successful
			// finish switches to review and playback; on failure the recording controls stay.
			if (recordSaved = recorder.finishRecording()) {
				showControls(false);
				playVideo(videoPath);
			}
		}
	}
	
	/**
	 * Does nothing unless a video is playing. Clearing the completion listener stops the replay
	 * loop started by playVideo.
	 */
	private void stopPlayback() {
		if (videoView.isPlaying()) {
			videoView.setAlpha(0);
			videoView.setSmallScreen(false);
			videoView.stopPlayback();
			videoView.setOnCompletionListener(null);
			videoView.setOnErrorListener(null);
		}
	}

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setContentView(R.layout.camera_preview);
        videoPath = (String) getSerializableExtra(MediaStore.EXTRA_OUTPUT);
        overlayView = findViewById(R.id.overlayViewId);
        timerText = (TextView) findViewById(R.id.timerTextId);
        hintText = (TextView) findViewById(R.id.hintTextId);
        doneText = (TextView) findViewById(R.id.doneTextId);
        recordButton = (Button) findViewById(R.id.recordButtonId);
        findViewById(R.id.closeButtonId).setOnClickListener(this);
        hintText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        videoView = (MyVideoView) findViewById(R.id.videoViewId);

        // The recorder draws its preview on the same video view used for playback and reports to
        // this activity.
        recorder = new VideoRecorderUtil(videoView, videoPath, this);
        recorder.setMaxDuration(MAX_SECONDS * 1000);
        showControls(true);
    }

    @Override
    public void onRecordingStarted() {
        startTimer(0);
    }

    @Override
    public void onRecordingLimitReached() {
        // Ends the take exactly as a second tap on the record button would.
        toggleRecording();
    }

    @Override
    public void onRecordingError() {
        // Posted to the main thread so finish runs there whichever thread calls; playVideo also
        // uses this when the file can't be opened.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewFailed() {
    }

    /**
     * The completion listener calls this method again, so the video repeats until stopPlayback
     * clears it. Returning true from the error listener marks errors as handled, so the completion
     * listener is not called and the loop does not restart on a failure.
     */
    public void playVideo(final String path) {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playVideo(path);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
        Uri uri = FileUtil.getUriForPath(ProcessUtils.getApplication(), path);
        if (canPlay(uri))
        {
            videoView.setVideoURI(uri);
            videoView.start();
        }
        else
        {
            onRecordingError();
        }

    }

    @Override
    public void onBackPressed() {
        // Leaves only when the dialog reports index 1; any other choice just dismisses the dialog.
        DialogUtil.showMessageDialog(this, R.string.exitConfirmMessage,
                new ItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int index) {
                dialog.dismiss();
                if (index == 1) {
                    CameraActivity.super.onBackPressed();
                }
            }
        });
    }

    @Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.closeButtonId) {
			finish();
		} else if (id == R.id.recordButtonId) {
            // Ignore further taps on the record button for a short while.
            if (recordEnabled) {
                recordEnabled = false;
                toggleRecording();
                // Record taps are accepted again after 1500 ms.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordEnabled = true;
                    }
                }, 1500);
            }
		} else if (id == R.id.hintTextId) {
            // Going back to recording mode must also stop the replay loop before the preview
            // restarts on the shared view.
            showControls(true);
			stopPlayback();
            recorder.startPreview();
        } else if (id == R.id.doneTextId) {
	        // RESULT_FIRST_USER tells the caller that no take was saved.
	        setResult(recordSaved ? RESULT_OK : RESULT_FIRST_USER);
	        finish();
	    }
	}

    @Override
    protected void onPause() {
        super.onPause();
        recorder.stopAll();
        // The screen closes on any pause, so a half-finished take is stopped rather than resumed.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recorder.startPreview();
    }

}
