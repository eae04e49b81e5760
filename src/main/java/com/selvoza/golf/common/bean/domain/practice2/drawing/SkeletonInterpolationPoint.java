package com.selvoza.golf.common.bean.domain.practice2.drawing;

import static com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.getDetectedPoint;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;

import java.util.List;

/**
 * A point whose X, Y are the sums of two joints' X, Y multiplied by the ratio; with a ratio of 0.5 it is the
 * midpoint of the two joints.
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonInterpolationPoint extends SkeletonPoint {
    /**
     * The point uses the start joint from SkeletonPoint and this as the second joint.
     */
    private JointName otherJoint;
    private float ratio;

    public SkeletonInterpolationPoint(JointName start, JointName end, float ratio) {
        // The radius is 0 because only the computed position is used.
        super(start, 0.0f);
        this.otherJoint = end;
        this.ratio = ratio;
    }

    @Override
    public Point getPoint(List<DetectedPoint> points) {
        Point point = super.getPoint(points);
        DetectedPoint otherDetectedPoint = getDetectedPoint(points, otherJoint);
        Point otherPoint = null;
        if (otherDetectedPoint != null) {
            otherPoint = otherDetectedPoint.getPoint();
        }
        // Returns null when either joint is missing from the frame.
        if ((point == null) || (otherPoint == null)) {
            return null;
        }

        // For example, (100,200) and (140,220) at a ratio of 0.5 give (120,210). A ratio of 1.0
        // gives the sum of the two points, not the end joint.
        double x = (point.x + otherPoint.x) * ratio;
        double y = (point.y + otherPoint.y) * ratio;
        return new Point(x, y);
    }
}
