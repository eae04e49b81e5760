/*
 * Drives an Android camera preview and a MediaRecorder capture into a file at outputPath, and
 * reports progress through RecorderCallback. Creation of the preview surface triggers
 * restartPreview. startPreview opens the camera on the shared single-thread executor, configures
 * focus and display orientation, and builds the recording profile. startRecording, queued on the
 * same executor, prepares the recorder from that camera and profile, so a preview must have opened
 * the camera first. Afterwards either finishRecording keeps the file, or stopRecording (also
 * reached through stopAll) discards it.
 */
package com.raldalin.i8birdies.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import app.lifecycle.ActivityTracker;

import app.util.FileUtil;
import app.util.ThreadUtils;

import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.view.MyVideoView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoRecorderUtil implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {
    private static final String TAG = "VideoRecorderUtil";
    /**
     * Static, so one worker thread serves every instance. Camera opening, recorder start and
     * stopAll run on it in submission order, so a recording task queued after startPreview runs
     * after the camera is open.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private MyVideoView videoView;
    /**
     * Set on the caller's thread before the open job runs, so a second startPreview returns early
     * even while opening is still in progress. It is cleared when a held camera is released or
     * when opening fails.
     */
    private boolean cameraOpened;
    /**
     * Set only after mediaRecorder.start() succeeds on the executor; cleared by stopRecording,
     * finishRecording or a failed start.
     */
    private boolean recording;
    private int cameraId;
    private Camera camera;
    private CamcorderProfile profile;
    private MediaRecorder mediaRecorder;
    private final Object lock = new Object();
    private RecorderCallback callback;
    private String outputPath;
    private int maxDuration;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The rotation written into the file by prepareRecorder; finishRecording reads it to choose
     * the video view's small screen mode.
     */
    private int orientationHint;
    private boolean mirrored = false;
    private TextureView textureView;
    /**
     * Reused for every mirror update; getCameraRotation resets it before applying a scale.
     */
    private Matrix transform = new Matrix();
    private OrientationListener orientationListener;

    public VideoRecorderUtil(MyVideoView videoView, String outputPath,
            RecorderCallback callback) {
        this.videoView = videoView;
        this.outputPath = outputPath;
        this.callback = callback;
        // Lets the surface lifecycle drive the camera: a created surface starts the preview and a
        // destroyed one releases recorder and camera.
        videoView.getHolder().addCallback(surfaceCallback);
        orientationListener = new OrientationListener(MyApplication.getInstance());
        // When no sensor is available the listener stays off, and prepareRecorder, which passes
        // canDetectOrientation(), falls back to the display rotation.
        if (orientationListener.canDetectOrientation()) {
            JkLog.logInfo(TAG, "Can detect orientation");
            orientationListener.enable();
        } else {
            JkLog.logInfo(TAG, "Cannot detect orientation");
            orientationListener.disable();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        JkLog.logErrorWithTag(TAG,
                "MediaRecorder error. what=" + what + ". extra=" + extra);
        callback.onRecordingError();
    }

    public class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * Last angle from the sensor, in degrees, or OrientationEventListener.ORIENTATION_UNKNOWN
         * (-1) when the device lies flat; it stays 0 until the first event.
         */
        int orientation;

        public int getOrientation() {
            return orientation;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            this.orientation = orientation;
        }
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                // A limit reported after recording has stopped is ignored, so the callback does
                // not fire late.
                if (recording) {
                    callback.onRecordingLimitReached();
                }
                break;
            // These two info codes are deliberately swallowed; any code not listed falls through
            // to onError and reaches onRecordingError.
            case 0x37f:
            case 1998:
                break;
            default: {
                onError(mr, what, extra); // report other errors
            }
        }
    }

    private void releaseCamera() {
        // The listener is disabled even when no camera is held; startPreview enables it again.
        orientationListener.disable();
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
            // The flag is cleared only when a camera was actually held.
            cameraOpened = false;
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void deleteFile(String path) {
        JkLog.logVerbose(TAG, "Deleting video " + path);
        // File.delete returns false for a missing file as well; that is only logged.
        if (!new File(path).delete()) {
            JkLog.logVerbose(TAG, "Could not delete " + path);
        }
    }

    /**
     * Returns the camera rotation in degrees (0, 90, 180 or 270)
     */
    private int getCameraRotation(int cameraId, boolean useSensor) {
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Every branch below overwrites this starting value.
        int degrees = 90;
        if (useSensor) {
            int rotation = orientationListener.getOrientation();
            JkLog.logInfo(TAG, "rotation " + rotation);
            // Sensor angles are bucketed into quarters. For example, a reading of 100 gives
            // degrees 270, and a back camera with info.orientation 90 returns (90 - 270 + 360) %
            // 360 = 180. Readings of 350 or -1 fall to degrees 0, giving 90.
            if (rotation >= 45 && rotation < 135) {
                degrees = 270;
            } else if (rotation >= 135 && rotation < 225) {
                degrees = 180;
            } else if (rotation >= 225 && rotation < 315) {
                degrees = 90;
            } else {
                degrees = 0;
            }
        } else {
            // Requires a tracked current activity. With ROTATION_90 and info.orientation 90 the
            // result is 0.
            Activity activity = ActivityTracker.getCurrentActivity();
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        }
        // The view transform must be changed on the main thread. For cameraFacing 1 (front) the
        // preview is flipped vertically about its centre; otherwise the transform is just reset.
        ThreadUtils.runOnMainThread(() -> {
            if (textureView != null) {
                transform.reset();
                if (cameraFacing == 1) {
                    transform.postScale(1, -1, textureView.getMeasuredWidth() / 2f, textureView.getMeasuredHeight() / 2f);
                }
                textureView.setTransform(transform);
            }
        });
        // Adding 360 keeps the difference non-negative before the modulo.
        return (info.orientation - degrees + 360) % 360;
    }

    private CamcorderProfile createProfile() {
        // Also stores the profile in the field that prepareRecorder passes to setProfile. The
        // quality level only seeds the bitrates and rates; format, codecs and the 1280x720 frame
        // size are overridden here.
        profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        profile.audioCodec = MediaRecorder.AudioEncoder.AAC;
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;

        profile.videoFrameWidth = 1280;
        profile.videoFrameHeight = 720;
        return profile;
    }

    /**
     * Prepares the media recorder with the camera. If recorder is null, creates one.
     */
    private void prepareRecorder() {
        // Serializes recorder setup so mediaRecorder and camera are not configured by two threads
        // at once.
        synchronized (lock) {
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
            }
            // With no camera, this returns leaving a new recorder that has not been configured.
            if (camera == null) {
                return;
            }
            // MediaRecorder can only use the camera after it is unlocked; startRecording locks it
            // again on failure.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            // MediaRecorder requires both sources to be set before setProfile, which applies
            // format, encoders and sizes.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mediaRecorder.setProfile(profile);
            // setMaxDuration only accepts positive values, so 0 here means no limit. Reaching the
            // limit arrives through onInfo.
            if (maxDuration > 0)
                mediaRecorder.setMaxDuration(maxDuration);
            mediaRecorder.setOutputFile(outputPath);

            // setting orientation hint via media recorder
            orientationHint = getCameraRotation(cameraId, orientationListener.canDetectOrientation());
            mediaRecorder.setOrientationHint(orientationHint);
            JkLog.logInfo(TAG, "mediaRecorder.setOrientationHint(degrees)=" + orientationHint);

            try {
                mediaRecorder.prepare();
                mediaRecorder.setOnErrorListener(this);
                mediaRecorder.setOnInfoListener(this);
            } catch (Exception e) {
                JkLog.logErrorWithThrowable(TAG, "Could not prepare media recorder. ", e);
                releaseRecorder();
            }
        }
    }

    private void openCamera() {
        // Takes the first camera whose facing matches cameraFacing. If none matches, camera stays
        // null and startPreview's getParameters throws, which ends in onPreviewFailed.
        int numCams = Camera.getNumberOfCameras();
        android.hardware.Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        for (int i = 0; i < numCams; i++) {
            android.hardware.Camera.getCameraInfo(i, info);
            if (cameraFacing == info.facing) {
                cameraId = i;
                camera = Camera.open(i);
                break;
            }
        }
    }

    public void restartPreview() {
        // Without any surface there is nowhere to show a preview.
        if (videoView == null && textureView == null) {
            return;
        }
        // Stopping first releases the camera and clears cameraOpened; otherwise startPreview would
        // return early.
        stopPreview();
        startPreview();
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            JkLog.logVerbose(TAG, "Surface created");
            restartPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            JkLog.logVerbose(TAG, "Surface changed. width=" + width + ". height=" + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            JkLog.logVerbose(TAG, "Surface --surfaceDestroyed-");
            // Nulling videoView makes later restartPreview calls return unless a texture view is
            // set. The recorder is released before the camera it was using.
            videoView.getHolder().removeCallback(surfaceCallback);
            videoView = null;
            releaseRecorder();
            releaseCamera();
        }
    };

    public void setMaxDuration(int max) {
        // Non-positive values are rejected and the previous limit stays in effect.
        if (max <= 0) {
            JkLog.logWarn(TAG, "setMaxDurationTime  error parameters:" + max);
            return;
        }
        maxDuration = max;
    }

    public void startPreview() {
        if (cameraOpened) {
            JkLog.logInfo(TAG, "startPreview camera already opened");
            return;
        }
        // Set before the job is queued, so repeated calls cannot queue a second camera open.
        cameraOpened = true;
        // releaseCamera disables the listener, so a restarted preview turns it back on.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JkLog.logInfo(TAG, "startPreview");
                    openCamera();
                    Camera.Parameters camParams = camera.getParameters();
                    camParams.setRecordingHint(true);
                    List<String> FocusModes = camParams.getSupportedFocusModes();

                    // Prefers continuous video focus, then auto; if neither is supported the
                    // camera default stays.
                    if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        camParams.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                    camParams.setZoom(0);
                    camera.setParameters(camParams);
                    // The preview uses the display rotation; the sensor is only consulted for the
                    // recorded file's hint.
                    int orientation = getCameraRotation(cameraId, false);
                    JkLog.logInfo(TAG, "camera.setDisplayOrientation(orientation)=" + orientation);
                    camera.setDisplayOrientation(orientation);
                    JkLog.logInfo(TAG, "camera.startPreview");
                    camera.startPreview();
                    JkLog.logInfo(TAG, "startPreview finished");
                    if (videoView != null) {
                        camera.setPreviewDisplay(videoView.getHolder());
                    } else if (textureView != null) {
                        camera.setPreviewTexture(textureView.getSurfaceTexture());
                    }
                    // The first delivered frame makes the views opaque, revealing the preview only
                    // once frames actually arrive.
                    camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] data, Camera camera) {
                            if (videoView != null) {
                                videoView.setAlpha(1);
                            }
                            if (textureView != null) {
                                textureView.setAlpha(1);
                            }
                        }
                    });

                    // The profile needs cameraId, which openCamera set; prepareRecorder depends on
                    // this profile existing.
                    createProfile();
                    callback.onPreviewStarted();
                } catch (Exception e) {
                    releaseCamera();
                    cameraOpened = false;
                    JkLog.logErrorWithTag(TAG, "startPreview  Camera.open() error :" + e.getMessage());
                    e.printStackTrace();
                    callback.onPreviewFailed();
                }
            }
        });
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            JkLog.logInfo(TAG, "onSurfaceTextureSizeChanged " + width + ", " + height);
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            surfaceTexture.release();
            camera = null;
            return true;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            JkLog.logInfo(TAG, "onSurfaceTextureAvailable");
            restartPreview();
        }
    };

    /**
     * Starts recording
     */
    public void startRecording() {
        // Checked again inside the task, because an earlier queued start may have succeeded by the
        // time this one runs.
        if (recording) return;

        // Recording is refused outright when FileUtil reports no cache directory; in that case the
        // callback fires on the calling thread.
        if (FileUtil.getCacheDir2() == null) {
            JkLog.logErrorWithTag(TAG, "Fail to initialize media recorder  appFolder == null");
            callback.onRecordingError();
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (recording) return;
                try {
                    prepareRecorder();
                    if (mediaRecorder == null) {
                        JkLog.logErrorWithTag(TAG, "Fail to initialize media recorder");
                        // prepareRecorder unlocked the camera; locking it again returns control to
                        // this process.
                        if (camera != null) camera.lock();
                        if (callback != null) callback.onRecordingError();
                        return;
                    }
                    mediaRecorder.start();
                    // Set only after start() returns, so a throwing start leaves recording false.
                    recording = true;
                    if (callback != null) {
                        callback.onRecordingStarted();
                    }
                } catch (RuntimeException e) {
                    JkLog.logErrorWithThrowable(TAG, "Could not start media recorder. ", e);
                    releaseRecorder();
                    if (camera != null) camera.lock();
                    if (callback != null) callback.onRecordingError();
                    recording = false;
                }

            }
        });
    }

    public void stopPreview() {
        if (!cameraOpened) {
            return;
        }
        try {
            JkLog.logInfo(TAG, "stopPreview");
            // If stopPreview throws, releaseCamera is skipped and the exception is only logged.
            camera.stopPreview();
            releaseCamera();
        } catch (Exception e) {
            JkLog.logErrorWithTag(TAG, " stopPreview   Exception:" + e.getMessage());
        }
    }

    /**
     * Stops the recording and deletes the output file.
     */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared first so an info event arriving during stop does not report a limit.
        recording = false;
        try {
            // Detaching the listeners before stop() keeps stop-time events from reaching the
            // callback.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.stop();
            releaseRecorder();
            releaseCamera();
        } catch (Exception e) {
            JkLog.logErrorWithTag(TAG, " stopRecording   Exception:" + e.getMessage());
        } finally {
            releaseRecorder();
            releaseCamera();
            if (outputPath != null)
                deleteFile(outputPath);
        }
    }

    /**
     * Stops recording, returns true if the recording is successful
     */
    public boolean finishRecording() {
        if (!recording) {
            return false;
        }
        // Unlike stopRecording, the output file is kept here unless stop() throws.
        boolean success = true;
        try {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.stop();
            releaseRecorder();
            releaseCamera();
        } catch (Exception e) {
            JkLog.logErrorWithTag(TAG, " stopRecording   Exception:" + e.getMessage());
            if (outputPath != null)
                deleteFile(outputPath);
            releaseRecorder();
            releaseCamera();
            success = false;
        }
        recording = false;
        // Success also requires the output file to exist on disk.
        success &= new File(outputPath).exists();
        // A hint of 0 or 180 selects small screen mode; 90 or 270 does not.
        if (success && videoView != null) {
            videoView.setSmallScreen(
                orientationHint == 0 || orientationHint == 180);
        }

        return success;
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopAll() {
        // Queued on the executor, so it runs after any pending preview or recording task and sees
        // their final state.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (isRecording()) {
                    stopRecording();
                } else {
                    stopPreview();
                }
            }
        });
    }

    /**
     * Several of these are invoked on the executor thread rather than the main thread, so
     * implementations must hop threads before touching views.
     */
    public interface RecorderCallback {
        void onPreviewStarted();
        void onPreviewFailed();
        void onRecordingStarted();
        void onRecordingError();
        void onRecordingLimitReached();
    }
}
