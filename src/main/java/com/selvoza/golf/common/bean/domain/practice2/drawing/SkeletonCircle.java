/*
 * Draws a circle around one named joint at a given frame. It looks up the joint's detected
 * position, picks a color from the paint, and scales both stroke and radius by the caller's scale.
 * Its key is the joint name, which the renderer uses to skip base shapes that flaw graphics
 * replace.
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

/**
 * A skeleton shape that draws a circle at a joint at one frame.
 */
@Since(clientVersion = ClientVersion.VERSION_12_5)
public class SkeletonCircle extends SkeletonShape {

  private JointDetectionResult.JointName joint;
  private float radius;

  public SkeletonCircle(JointDetectionResult.JointName joint, float radius) {
    super();
    this.joint = joint;
    this.radius = radius;
  }

  @Override
  public void draw(int frameIndex, SkeletonCanvas canvas, SkeletonPaint paint, PointTransform transform, JointDetectionResult jointDetectionResult,
      SwingDetectionResult.SwingSegment swingSegment, double scale) {
    Preconditions.checkNotNull(canvas);
    Preconditions.checkNotNull(paint);
    Preconditions.checkNotNull(jointDetectionResult);

    // If the joint was not detected in this frame, the point is null; color and stroke are still
    // set, but nothing is drawn.
    List<JointDetectionResult.DetectedPoint> detectedPoints = jointDetectionResult.getDetectedPointsByIndex(frameIndex);
    JointDetectionResult.DetectedPoint point = JointDetectionResult.getDetectedPoint(detectedPoints, joint);

    SkeletonColor color = paint.getBegin();
    // Without a segment, the paint's begin color is used. With one, the step is 1-based within the
    // segment, so frame 12 in a segment starting at 10 gives step 3.
    if (swingSegment != null) {
      color = paint.getCurrentColor(paint.getColorDuration(jointDetectionResult.getDuration(), swingSegment.getDuration()),
          1 + (frameIndex - swingSegment.getStart()));
    }

    canvas.setColor(color.getRed(), color.getGreen(), color.getBlue(), (int) (color.getAlpha() * 255 + 0.5));
    // Stroke is rounded up: a weight of 2 at scale 1.3 gives 2.6, which is drawn as 3.
    canvas.setStroke((int) (Math.ceil(paint.getStrokeWeight() * scale)));

    if (point != null && point.getPoint() != null) {
      Point location = JointDetectionResult.transfer(point.getPoint(), transform);
      canvas.drawCircle((int) location.x, (int) location.y, (float) (radius * scale));
    }
  }

  public JointDetectionResult.JointName getJoint() {
    return joint;
  }

  @Override
  public String getKey() {
    return joint.name();
  }

  public Point getPoint(List<JointDetectionResult.DetectedPoint> detectedPointList) {
    JointDetectionResult.DetectedPoint point = JointDetectionResult.getDetectedPoint(detectedPointList, joint);
    return point == null ? null : point.getPoint();
  }
}
