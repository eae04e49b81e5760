/*
 * Draws a straight segment between two named joints, using the joint detections of one frame. draw
 * looks up both joints in that frame's detected points and returns quietly if either one is
 * missing. Otherwise it picks a colour from the paint, sets colour and stroke on the canvas, maps
 * both points through the transform and draws the line. getKey joins the two joint names in order,
 * so a line from A to B and a line from B to A have different keys.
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
public class SkeletonLine extends SkeletonShape {
    JointName start;
    JointName end;

    public SkeletonLine(JointName start, JointName end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void draw(int frameIndex, SkeletonCanvas canvas, SkeletonPaint paint, PointTransform t, JointDetectionResult result,
            SwingSegment segment, double scale) {
        checkNotNull(canvas);
        checkNotNull(paint);
        checkNotNull(result);

        List<DetectedPoint> current = result.getDetectedPointsByIndex(frameIndex);
        DetectedPoint dp1 = getDetectedPoint(current, this.start);
        DetectedPoint dp2 = getDetectedPoint(current, this.end);
        // When a joint is missing the method returns before touching the canvas, so the colour and
        // stroke stay as they were.
        if ((dp1 == null) || (dp1.getPoint() == null)) {
            return;
        }
        if ((dp2 == null) || (dp2.getPoint() == null)) {
            return;
        }

        SkeletonColor color = paint.getBegin();
        // Without a segment the begin colour is used. With a segment the colour follows the
        // frame's 1-based position inside it: a segment starting at 20 gives index 1 at frame 20.
        if (segment != null) {
            int colorDuration = paint.getColorDuration(result.getDuration(), segment.getDuration());
            int index = frameIndex - segment.getStart() + 1; // plus 1
            color = paint.getCurrentColor(colorDuration, index);
        }
        // Alpha is multiplied by 255 and rounded half up, so 0.5 becomes 128.
        canvas.setColor(color.getRed(), color.getGreen(), color.getBlue(), (int) (color.getAlpha() * 255 + 0.5));
        canvas.setStroke((float) (paint.getStrokeWeight() * scale));

        Point p1 = dp1.getPoint();
        Point p2 = dp2.getPoint();

        p1 = transfer(p1, t);
        p2 = transfer(p2, t);
        // The transformed coordinates are truncated to int pixels.
        canvas.drawLine((int) p1.x, (int) p1.y, (int) p2.x, (int) p2.y);
    }

    public JointName getEnd() {
        return end;
    }

    @Override
    public String getKey() {
        return start.name() + "#" + end.name();
    }

    public JointName getStart() {
        return start;
    }

}
