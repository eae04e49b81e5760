package com.raldalin.i8birdies.util;

import android.media.MediaRecorder;
import android.net.Uri;
import android.widget.VideoView;

import java.io.File;

/**
 * Records a clip with the camera and microphone, previewed in the video view, into one file of the
 * app's cache; getVideoUrl names the last clip.
 */
public class VideoPlayerHelper {

    private static String videoUrl;

    private final VideoView videoView;
    private final VideoPlaybackListener listener;
    private int maxDuration;
    private MediaRecorder recorder;

    public VideoPlayerHelper(VideoView videoView, VideoPlaybackListener listener) {
        this.videoView = videoView;
        this.listener = listener;
    }

    /** The longest clip in ms; reaching it stops the recording as the record button does. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** The file url of the last recorded clip; null before any. */
    public static String getVideoUrl() {
        return videoUrl;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecording() {
        File file = new File(videoView.getContext().getCacheDir(), "camera_video.mp4");
        videoUrl = Uri.fromFile(file).toString();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setMaxDuration(maxDuration);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        listener.onPlayButtonPressed();
                    }
                }
            });
            recorder.setOutputFile(file.getPath());
            recorder.setPreviewDisplay(videoView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            listener.onPlaybackFailed();
        }
    }

    /** Stops the recording; true when the clip was saved. */
    public boolean stopRecording() {
        if (recorder == null) {
            return false;
        }
        try {
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            release();
        }
    }

    /** Back to idle: a recording in progress is dropped. */
    public void reset() {
        release();
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
