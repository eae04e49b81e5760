/*
 * Draws a dot at one named joint, and is the base of SkeletonInterpolationPoint, which overrides
 * getPoint. draw sets the colour and stroke before checking whether the joint was detected, so the
 * canvas changes even when no dot is drawn. draw finds its position with getDetectedPoint rather
 * than getPoint, so overriding getPoint does not move the drawn dot. getPoint is also what
 * SkeletonLength measures between.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.getDetectedPoint;
import static com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.transfer;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.SwingSegment;

import java.util.List;

import swing.PointTransform;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonPoint extends SkeletonShape {
    private JointName joint;
    /**
     * Radius in unscaled units; draw multiplies it by scale.
     */
    private float radius;

    public SkeletonPoint(JointName joint, float radius) {
        this.joint = joint;
        this.radius = radius;
    }

    @Override
    public void draw(int frameIndex, SkeletonCanvas canvas, SkeletonPaint paint, PointTransform t, JointDetectionResult result,
            SwingSegment segment, double scale) {
        checkNotNull(canvas);
        checkNotNull(paint);
        checkNotNull(result);

        List<DetectedPoint> current = result.getDetectedPointsByIndex(frameIndex);
        DetectedPoint dPoint = getDetectedPoint(current, this.joint);

        SkeletonColor color = paint.getBegin();
        if (segment != null) {
            int colorDuration = paint.getColorDuration(result.getDuration(), segment.getDuration());
            // Uses the same 1-based segment index as SkeletonLine, for example frame 20 in a
            // segment starting at 20 gives 1.
            int index = frameIndex - segment.getStart() + 1; // index adds one.
            color = paint.getCurrentColor(colorDuration, index);
        }
        canvas.setColor(color.getRed(), color.getGreen(), color.getBlue(), (int) (color.getAlpha() * 255 + 0.5));
        // The stroke is rounded up to an int, unlike SkeletonLine: a weight of 7.0 at scale 1.5
        // gives 11, and a weight of 0 gives 0.
        canvas.setStroke((int) Math.ceil(paint.getStrokeWeight() * scale));

        if ((dPoint == null) || (dPoint.getPoint() == null)) {
            return;
        }

        Point p = dPoint.getPoint();
        p = transfer(p, t);
        canvas.drawPoint((int) p.x, (int) p.y, (float) (this.radius * scale));
    }

    public JointName getJoint() {
        return joint;
    }

    @Override
    public String getKey() {
        // The key is the joint name alone, so two points on the same joint with different radii
        // share one key.
        return joint.name();
    }

    /**
     * Returns null when the joint is not in the list; otherwise it returns the detection's point,
     * which may itself be null.
     */
    public Point getPoint(List<DetectedPoint> points) {
        DetectedPoint detectedPoint = getDetectedPoint(points, joint);
        if (detectedPoint == null) {
            return null;
        }
        return detectedPoint.getPoint();
    }
}
