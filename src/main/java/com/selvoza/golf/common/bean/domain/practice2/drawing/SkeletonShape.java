/*
 * Abstract base for shapes drawn over a detected skeleton: subclasses draw themselves for a frame
 * and supply a key. It also stores frameInSegment, which is -1 by default to mean the current
 * frame and 0 after setFirstFrameInSegment to mean a segment's first frame. SkeletonLine and
 * SkeletonPoint draw at frameIndex without reading this value.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.SwingSegment;

import java.io.Serializable;

import swing.PointTransform;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public abstract class SkeletonShape implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * -1 means the current frame; the setters below only ever store -1 or 0.
     */
    private int frameInSegment = -1;

    public abstract void draw(int frameIndex, SkeletonCanvas canvas, SkeletonPaint paint, PointTransform t,
            JointDetectionResult result, SwingSegment segment, double scale);

    /**
     * Derived classes implement this function to return a unique key for each different SkeletonShape object.
     */
    public abstract String getKey();

    /**
     * Returns the raw value, -1 or 0 when only the setters here have changed it.
     */
    public int getFrameInSegment() {
        return frameInSegment;
    }

    /**
     * Check if the current frame of segment order.
     */
    public boolean isCurrentFrame() {
        return frameInSegment == -1;
    }

    public void setCurrentFrame() {
        this.frameInSegment = -1;
    }

    public void setFirstFrameInSegment() {
        this.frameInSegment = 0;
    }
}
