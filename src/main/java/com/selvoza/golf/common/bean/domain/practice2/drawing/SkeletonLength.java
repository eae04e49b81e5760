package com.selvoza.golf.common.bean.domain.practice2.drawing;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.transfer;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.SwingSegment;

import java.util.List;

import swing.PointTransform;

/**
 * This class is a helper class, it calculates the length between two SkeletonPoints. This class does not draw
 * anything on screen.
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonLength {
    /**
     * A measured length, not a shape. frameInSegment follows SkeletonShape: -1 means the current
     * frame and 0 means the segment's first frame.
     */
    private SkeletonPoint joint;
    private SkeletonPoint otherJoint;
    private float ratio;

    private int frameInSegment;

    /**
     * Construct a SkeletonLength object.
     * 
     * @param ratio The length calculated between two points will be multiplied by this ratio.
     *            <p>
     *            Note that, the ratio must be more than or equal 0.0f.
     */
    public SkeletonLength(SkeletonPoint point1, SkeletonPoint point2, float ratio) {
        checkNotNull(point1);
        checkNotNull(point2);
        checkArgument(ratio >= 0.0f);

        this.joint = point1;
        this.otherJoint = point2;
        this.ratio = ratio;
        // Measures at the current frame by default.
        this.frameInSegment = -1;
    }

    /**
     * According to parameters, calculate the length would be shown on screen.
     * 
     * <p>
     * length = ratio * sqrt{[(joint.x - otherJoint.x) ^ 2] + [(joint.y - otherJoint.y) ^ 2]}
     * 
     * @param frameIndex Index of the current frame.
     * @param transform This is used for calculate point's location.
     * @param detectionResult This is used for calculate point's location.
     * @param swingSegment Segment whose frames are searched when not measuring at the current frame.
     */
    public double getLength(int frameIndex, PointTransform transform, JointDetectionResult detectionResult,
            SwingSegment swingSegment) {
        checkNotNull(detectionResult);
        checkNotNull(transform);

        if (this.isCurrentFrame()) {
            List<DetectedPoint> current = detectionResult.getDetectedPointsByIndex(frameIndex);
            return getLengthValue(current, transform);
        } else {
            // Outside current-frame mode, frameIndex must lie within [start, end] of the segment.
            checkNotNull(swingSegment);
            checkArgument(frameIndex >= swingSegment.getStart() && frameIndex <= swingSegment.getEnd());
            // For example, start 10 and end 15 give frames 10 to 15 to scan.
            int duration = swingSegment.getEnd() - swingSegment.getStart() + 1;

            double length = 0.0;
            // Returns the first non-zero length from the segment start onward, or 0 if no frame
            // has both joints.
            for (int i = 0; i < duration; i++) {
                List<DetectedPoint> current = detectionResult.getDetectedPointsByIndex(swingSegment.getStart() + i);
                length = getLengthValue(current, transform);
                if (length != 0.0) {
                    break;
                }
            }

            return length;
        }
    }

    public double getLengthValue(List<DetectedPoint> current, PointTransform transform) {
        Point point1 = joint.getPoint(current);
        Point point2 = otherJoint.getPoint(current);
        // A return of 0 stands for a missing joint, and callers stop scanning at the first
        // non-zero value.
        if ((point1 == null) || (point2 == null)) {
            return 0;
        }
        point1 = transfer(point1, transform);
        point2 = transfer(point2, transform);
        // For example, points (0,0) and (30,40) with a ratio of 0.5 give 0.5 * 50 = 25.
        return ratio * sqrt(pow((point1.x - point2.x), 2) + pow((point1.y - point2.y), 2));
    }

    /**
     * Check if the current frame of segment order.
     */
    public boolean isCurrentFrame() {
        return frameInSegment == -1;
    }

    /**
     * Check if this is first frame of a segment.
     */
    public boolean isFirstFrameInSegment() {
        return frameInSegment == 0;
    }

    public void setCurrentFrame() {
        this.frameInSegment = -1;
    }

    public void setFirstFrameInSegment() {
        this.frameInSegment = 0;
    }
}
