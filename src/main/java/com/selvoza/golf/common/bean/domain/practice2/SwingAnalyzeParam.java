/*
 * Carries the options sent with a swing analysis request: the source video, stick type, recording
 * mode, auto-capture flags, a testing option, and the deprecated hand and camera-orientation
 * settings. validate requires only the source video id, so every other field is optional.
 * withSetting reports whether the three swing settings are all known. isValidCameraType applies
 * the same known-value test to a single stand type.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class SwingAnalyzeParam implements Serializable, Validatable {

    public enum StickType {
        UNKNOWN,
        DRIVER,
        IRON
    }

    @Since(clientVersion = ClientVersion.VERSION_10_6)
    public enum VideoRecordingMode {
        UNKNOWN,

        NORMAL,

        SLOW_MOTION
    }

    /**
     * True only for a non-null value other than UNKNOWN; both null and UNKNOWN give false.
     */
    public static boolean isValidCameraType(SwingDetectionResult.StandType cameraOrientation) {
        return cameraOrientation != null && cameraOrientation != SwingDetectionResult.StandType.UNKNOWN;
    }

    private VideoId sourceVideoId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5) @Deprecated private SwingDetectionResult.HandType hand;

    private StickType stickType;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5) @Deprecated private SwingDetectionResult.StandType cameraOrientation;

    /**
     * Both auto-capture flags default to false when never set.
     */
    @Since(clientVersion = ClientVersion.VERSION_11_4) private boolean autoCaptureTried;

    @Since(clientVersion = ClientVersion.VERSION_11_4) private boolean autoCaptureSuccessfully;

    @Since(clientVersion = ClientVersion.VERSION_10_6) private VideoRecordingMode recordingMode;

    /**
     * Exposed through getTestingOption but read by neither validate nor withSetting.
     */
    @Server private String testingOption;

    public SwingDetectionResult.StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public SwingDetectionResult.HandType getHand() {
        return hand;
    }

    public VideoRecordingMode getRecordingMode() {
        return recordingMode;
    }

    public VideoId getSourceVideoId() {
        return sourceVideoId;
    }

    public StickType getStickType() {
        return stickType;
    }

    public String getTestingOption() {
        return testingOption;
    }

    public boolean isAutoCaptureSuccessfully() {
        return autoCaptureSuccessfully;
    }

    public boolean isAutoCaptureTried() {
        return autoCaptureTried;
    }

    public void setAutoCaptureSuccessfully(boolean autoCaptureSuccessfully) {
        this.autoCaptureSuccessfully = autoCaptureSuccessfully;
    }

    public void setAutoCaptureTried(boolean autoCaptureTried) {
        this.autoCaptureTried = autoCaptureTried;
    }

    public void setCameraOrientation(SwingDetectionResult.StandType cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public void setHand(SwingDetectionResult.HandType hand) {
        this.hand = hand;
    }

    public void setRecordingMode(VideoRecordingMode recordingMode) {
        this.recordingMode = recordingMode;
    }

    public void setSourceVideoId(VideoId sourceVideoId) {
        this.sourceVideoId = sourceVideoId;
    }

    public void setStickType(StickType stickType) {
        this.stickType = stickType;
    }

    @Override
    public void validate() {
        // Only the source video is required, so a request with every other field unset still
        // passes.
        Validator.checkIdNotEmpty("sourceVideoId", sourceVideoId);
    }

    /**
     * Needs all three of hand, stickType and cameraOrientation to be non-null and not UNKNOWN. For
     * example, with hand known and stick DRIVER but orientation UNKNOWN, the result is false. Two
     * of the three are deprecated fields, so the result still depends on them being filled.
     */
    public boolean withSetting() {
        return hand != null && hand != SwingDetectionResult.HandType.UNKNOWN
                && stickType != null && stickType != StickType.UNKNOWN
                && cameraOrientation != null && cameraOrientation != SwingDetectionResult.StandType.UNKNOWN;
    }
}
