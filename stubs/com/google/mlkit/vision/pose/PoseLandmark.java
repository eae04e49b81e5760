// A replacement for ML Kit's pose landmark (see PoseDetection): one body point, its position in
// the image and how likely it is to be in the frame.
package com.google.mlkit.vision.pose;

import android.graphics.PointF;

public class PoseLandmark {
    private final int landmarkType;
    private final PointF position;
    private final float inFrameLikelihood;

    PoseLandmark(int landmarkType, PointF position, float inFrameLikelihood) {
        this.landmarkType = landmarkType;
        this.position = position;
        this.inFrameLikelihood = inFrameLikelihood;
    }

    public int getLandmarkType() {
        return landmarkType;
    }

    public PointF getPosition() {
        return position;
    }

    public float getInFrameLikelihood() {
        return inFrameLikelihood;
    }
}
