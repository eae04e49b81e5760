/*
 * Draws a square outline centred on one point of a frame's detected skeleton, with its size scaled
 * to the view. draw looks up the centre for the given frame, picks a colour (the paint's begin
 * colour, or one that moves through the swing segment), maps the centre through the point
 * transform and asks the canvas for the square. Nothing is drawn when the centre can't be found in
 * that frame. getKey hands back the centre point's key.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;

import java.util.List;

import swing.PointTransform;

@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonSquare extends SkeletonShape
{
    private SkeletonPoint centerPoint;
    private double lengthValue;

    /**
     * The centre must be non-null and the length strictly positive; the length is half the side,
     * since the square reaches that far on each side of the centre.
     */
    public SkeletonSquare(SkeletonPoint centerPoint, double length)
    {
        Preconditions.checkNotNull(centerPoint);
        Preconditions.checkArgument(length > 0);
        this.centerPoint = centerPoint;
        this.lengthValue = length;
    }

    @Override
    public void draw(int frameNumber, SkeletonCanvas canvas, SkeletonPaint paint, PointTransform pointTransform,
        JointDetectionResult jointDetectionResult, SwingDetectionResult.SwingSegment segment, double scale)
    {
        Preconditions.checkNotNull(canvas);
        Preconditions.checkNotNull(paint);
        Preconditions.checkNotNull(jointDetectionResult);
        // Half the side in output units: a length of 5 at scale 2 gives 10, so the square is 20
        // wide.
        double scaledLength = lengthValue * scale;
        List<JointDetectionResult.DetectedPoint> detectedPoints =
            jointDetectionResult.getDetectedPointsByIndex(frameNumber);
        Point centerPoint;
        // Interpolation points work out their position from the frame's detected points, while
        // plain points are found by joint; a joint missing from this frame gives a null centre and
        // skips drawing.
        if (this.centerPoint instanceof SkeletonInterpolationPoint) {
            centerPoint = this.centerPoint.getPoint(detectedPoints);
        } else {
            JointDetectionResult.DetectedPoint dp =
                JointDetectionResult.getDetectedPoint(detectedPoints, this.centerPoint.getJoint());
            centerPoint = dp == null ? null : dp.getPoint();
        }
        // The side is rounded up: a scaled half-length of 3.2 gives 6.4, drawn as 7.
        int length = (int) (Math.ceil(scaledLength * 2));
        if (centerPoint != null) {
            SkeletonColor paintColor = paint.getBegin();
            // With a segment, the colour follows the frame's progress through it; adding 1 makes
            // the segment's first frame count as 1.
            if (segment != null) {
                int colorDuration = paint.getColorDuration(jointDetectionResult.getDuration(),
                    segment.getDuration());
                int relativeFrameNumber = frameNumber - segment.getStart();
                paintColor = paint.getCurrentColor(colorDuration, relativeFrameNumber + 1);
            }
            // Alpha is a fraction scaled to 0–255 and rounded half up, so 0.5 becomes 128.
            canvas.setColor(paintColor.getRed(), paintColor.getGreen(), paintColor.getBlue(),
                (int) (paintColor.getAlpha() * 255 + 0.5));
            // The stroke scales by the same factor as the size, so the outline keeps its look at
            // any scale.
            canvas.setStroke((float) (paint.getStrokeWeight() * scale));
            centerPoint = JointDetectionResult.transfer(centerPoint, pointTransform);
            // Top-left corner is centre minus half the side, cut toward zero: centre (100.7, 50.2)
            // with half-side 10 gives (90, 40).
            int x = (int) (centerPoint.x - scaledLength);
            int y = (int) (centerPoint.y - scaledLength);
            canvas.drawSquare(x, y, length, length);
        }
    }

    /**
     * Two squares on the same centre point return the same key.
     */
    @Override
    public String getKey()
    {
        return centerPoint.getKey();
    }
}
