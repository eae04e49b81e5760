// A replacement for ML Kit pose detection (com.google.mlkit:pose-detection is not served, and its
// detection model cannot be had here): a detector that takes images as the real one does and finds
// no person in them, so every pose comes back without landmarks.
package com.google.mlkit.vision.pose;

public final class PoseDetection {
    private PoseDetection() {
    }

    public static PoseDetector getClient(PoseDetectorOptionsBase options) {
        return new PoseDetector(options);
    }
}
