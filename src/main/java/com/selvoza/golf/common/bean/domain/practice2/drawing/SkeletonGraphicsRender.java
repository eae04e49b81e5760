/*
 * Renders a swing video's skeleton overlays onto a SkeletonCanvas, one frame at a time. The
 * constructor copies the drawing graphics without null shapes or empty groups. It takes the first
 * detected swing's setup, backswing and downswing-to-follow-through segments, and sorts the
 * score's checked flaws by key frame type. renderAllWithCheckedFlaws draws the base graphics,
 * minus shapes that a matching flaw replaces, and then every flaw's graphics inside its segment.
 * renderCheckedFlawOnly draws one flaw and records in fixedIndexes the frames where its shapes
 * reach their marked frame. Later calls redraw those frames' skeletons, so this state builds up
 * across calls.
 */
package com.selvoza.golf.common.bean.domain.practice2.drawing;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.practice2.CheckedFlaw;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.KeyFrameType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingScoreResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.util2.CollectionUtils;

import swing.PointTransform;

public class SkeletonGraphicsRender {

  private JointDetectionResult jointDetectionResult;
  private SwingDetectionResult swingDetectionResult;
  private SwingScoreResult swingScoreResult;
  private List<SkeletonGraphics> allGraphics;
  private List<CheckedFlawGraphics> checkedFlawGraphics;
  private double scaled;
  /**
   * Maps a frame index to the flaws whose shapes reached their marked frame there; only
   * renderCheckedFlawOnly fills it, and it is kept for the life of the renderer.
   */
  private Map<Integer, List<CheckedFlaw>> fixedIndexes;
  private SwingDetectionResult.HandType handType;
  private SwingDetectionResult.StandType standType;
  /**
   * The segments stay null when no swing was detected, and the draw helpers return early on a null
   * segment.
   */
  private SwingDetectionResult.SwingSegment setupSegment;
  private SwingDetectionResult.SwingSegment backSwingSegment;
  private SwingDetectionResult.SwingSegment impactSegment;
  /**
   * These lists stay null when the score has no checked flaws, and a flaw with any other key frame
   * type goes into none of them.
   */
  private List<CheckedFlaw> setupCheckedFlaws;
  private List<CheckedFlaw> backSwingCheckedFlaws;
  private List<CheckedFlaw> impactCheckedFlaws;

  public SkeletonGraphicsRender(JointDetectionResult jointDetectionResult, SwingDetectionResult swingDetectionResult, SwingScoreResult swingScoreResult,
      DrawingGraphics drawingGraphics) {
    Preconditions.checkNotNull(jointDetectionResult);
    Preconditions.checkNotNull(swingDetectionResult);
    Preconditions.checkNotNull(swingScoreResult);

    this.jointDetectionResult = jointDetectionResult;
    this.swingDetectionResult = swingDetectionResult;
    this.swingScoreResult = swingScoreResult;
    this.scaled = swingDetectionResult.getScaled();

    // Copying drops null shapes and any groups left empty, so later loops never need to null-check
    // a shape; the paint objects and flaw references are passed through as the same references.
    this.checkedFlawGraphics = Lists.newArrayListWithExpectedSize(drawingGraphics.getCheckedFlawGraphics().size());
    for (CheckedFlawGraphics c : drawingGraphics.getCheckedFlawGraphics()) {
      List<SkeletonGraphics> graphicsList = Lists.newArrayListWithExpectedSize(c.getGraphics().size());
      for (SkeletonGraphics g : c.getGraphics()) {
        List<SkeletonShape> shapes = Lists.newArrayListWithExpectedSize(g.getShapes().size());
        for (SkeletonShape shape : g.getShapes()) {
          if (shape != null) {
            shapes.add(shape);
          }
        }
        if (!shapes.isEmpty()) {
          graphicsList.add(new SkeletonGraphics(shapes, g.getPaint()));
        }
      }
      if (!graphicsList.isEmpty()) {
        this.checkedFlawGraphics.add(new CheckedFlawGraphics(c.getCheckedFlaw(), graphicsList, c.getHandType()));
      }
    }

    this.allGraphics = Lists.newArrayListWithExpectedSize(drawingGraphics.getAllGraphics().size());
    for (SkeletonGraphics g : drawingGraphics.getAllGraphics()) {
      List<SkeletonShape> shapes = Lists.newArrayListWithExpectedSize(g.getShapes().size());
      for (SkeletonShape shape : g.getShapes()) {
        if (shape != null) {
          shapes.add(shape);
        }
      }
      if (!shapes.isEmpty()) {
        this.allGraphics.add(new SkeletonGraphics(shapes, g.getPaint()));
      }
    }

    this.fixedIndexes = Maps.newHashMap();
    if (!CollectionUtils.isNullOrEmpty(swingDetectionResult.getDetectedSwings())) {
      handType = swingDetectionResult.getHandType();
      standType = swingDetectionResult.getStandType();
      // Only the first detected swing is used.
      setupSegment = swingDetectionResult.getDetectedSwings().get(0).getSetupSegment();
      backSwingSegment = swingDetectionResult.getDetectedSwings().get(0).getBackSwingSegment();
      // The impact segment runs from the downswing's start to the follow-through's end; for
      // example, 40 and 75 give frames 40..75 inclusive.
      impactSegment = new SwingDetectionResult.SwingSegment(swingDetectionResult.getDetectedSwings().get(0).getDownSwingSegment().getStart(), swingDetectionResult.getDetectedSwings().get(0).getFollowThroughSegment().getEnd());
    }

    if (!CollectionUtils.isNullOrEmpty(swingScoreResult.getCheckedFlaws())) {
      for (CheckedFlaw checkedFlaw : swingScoreResult.getCheckedFlaws()) {
        System.out.println(checkedFlaw.getCheckedFlawKey());
      }
      setupCheckedFlaws = Lists.newArrayList();
      backSwingCheckedFlaws = Lists.newArrayList();
      impactCheckedFlaws = Lists.newArrayList();
      for (CheckedFlaw checkedFlaw : swingScoreResult.getCheckedFlaws()) {
        if (checkedFlaw.getKeyFrameType() == KeyFrameType.SETUP) {
          setupCheckedFlaws.add(checkedFlaw);
        } else if (checkedFlaw.getKeyFrameType() == KeyFrameType.TOP_OF_BACK_SWING) {
          backSwingCheckedFlaws.add(checkedFlaw);
        } else if (checkedFlaw.getKeyFrameType() == KeyFrameType.IMPACT) {
          impactCheckedFlaws.add(checkedFlaw);
        }
      }
    }
  }

  /**
   * Draws each given flaw's matching graphics at frameIndex within the segment. When indexes is
   * non-null, a shape whose offset from the segment start equals its getFrameInSegment records the
   * flaw under frameIndex: with start 30 and frame-in-segment 5, frame 35 is recorded.
   */
  private void draw(int frameIndex, Map<Integer, List<CheckedFlaw>> indexes, SkeletonCanvas skeletonCanvas, PointTransform pointTransform, List<CheckedFlaw> checkedFlaws, List<CheckedFlawGraphics> checkedFlawGraphics, JointDetectionResult jointDetectionResult, SwingDetectionResult.SwingSegment segment, SwingDetectionResult.HandType handType) {

    // Returning early here also keeps filterByCheckedFlawAndHandType from failing its non-empty
    // precondition.
    if (CollectionUtils.isNullOrEmpty(checkedFlaws) || CollectionUtils.isNullOrEmpty(checkedFlawGraphics)) {
      return;
    }
    if (segment == null) {
      return;
    }
    // Both segment ends are inclusive.
    if (frameIndex < segment.getStart() || frameIndex > segment.getEnd()) {
      return;
    }

    for (CheckedFlaw checkedFlaw : checkedFlaws) {
      List<CheckedFlawGraphics> graphics = DrawingGraphics.filterByCheckedFlawAndHandType(checkedFlawGraphics, handType, checkedFlaw);
      for (CheckedFlawGraphics cfg : graphics) {
        for (SkeletonGraphics sg : cfg.getGraphics()) {
          for (SkeletonShape shape : sg.getShapes()) {
            // Passing the segment lets a shape such as SkeletonCircle pick its color by its
            // position inside the segment.
            shape.draw(frameIndex, skeletonCanvas, sg.getPaint(), pointTransform, jointDetectionResult, segment,
                scaled);
            if (indexes != null) {
              if (frameIndex - segment.getStart() == shape.getFrameInSegment()) {
                List<CheckedFlaw> fixed = indexes.get(frameIndex);
                // A missing or empty entry is replaced by a new list stored in the map before the
                // flaw is added.
                if (CollectionUtils.isNullOrEmpty(fixed)) {
                  fixed = Lists.newArrayList();
                  indexes.put(frameIndex, fixed);
                }
                fixed.add(checkedFlaw);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Draws the base graphics for a frame. It skips any shape whose key also appears in graphics for
   * a flaw matching this frame's key frame type, stand type and hand type, so the flaw drawing
   * takes that shape's place.
   */
  private void drawAllGraphics(int frameIndex, SkeletonCanvas skeletonCanvas, PointTransform pointTransform, JointDetectionResult jointDetectionResult) {
    KeyFrameType keyFrameType = swingDetectionResult.getKeyFrameTypeOfSegmentByIndex(frameIndex);

    // If the frame's key frame type is none of the three, no flaw list is chosen and every base
    // shape is drawn.
    List<CheckedFlaw> checkedFlaws = null;
    if (keyFrameType == KeyFrameType.SETUP) {
      checkedFlaws = this.setupCheckedFlaws;
    } else if (keyFrameType == KeyFrameType.TOP_OF_BACK_SWING) {
      checkedFlaws = this.backSwingCheckedFlaws;
    } else if (keyFrameType == KeyFrameType.IMPACT) {
      checkedFlaws = this.impactCheckedFlaws;
    }
    // keys of shapes covered by checked flaw graphics matching the key frame, stand type and hand type; these are skipped below
    Set<String> warredShapeKeys = Sets.newHashSet();
    if (!CollectionUtils.isNullOrEmpty(checkedFlaws) && !CollectionUtils.isNullOrEmpty(checkedFlawGraphics)) {
      for (CheckedFlaw checkedFlaw : checkedFlaws) {
        List<CheckedFlawGraphics> graphics = DrawingGraphics.filterByCheckedFlawAndHandType(checkedFlawGraphics, handType, checkedFlaw);
        for (CheckedFlawGraphics g : graphics) {
          if (g.getCheckedFlaw().getKeyFrameType() != keyFrameType) {
            continue;
          }
          // The flaw's camera orientation is compared with the swing's stand type; a mismatch
          // leaves the base shapes visible.
          if (g.getCheckedFlaw().getCameraOrientation() != standType) {
            continue;
          }
          if (g.getCheckedFlaw().getCheckedFlawType().handTypeSensitive && g.getHandType() != handType) {
            continue;
          }
          for (SkeletonGraphics sg : g.graphics) {
            for (SkeletonShape s : sg.getShapes()) {
              warredShapeKeys.add(s.getKey());
            }
          }
        }
      }
    }
    for (SkeletonGraphics graphics : allGraphics) {
      for (SkeletonShape shape : graphics.getShapes()) {
        if (!warredShapeKeys.contains(shape.getKey())) {
          // A null segment makes SkeletonCircle use its paint's begin color.
          shape.draw(frameIndex, skeletonCanvas, graphics.getPaint(), pointTransform, jointDetectionResult, null, scaled);
        }
      }
    }
  }

  /**
   * Before drawing the current frame, redraws the flaws recorded for each earlier frame, using
   * that frame's joint positions, so skeletons captured there stay on screen. Their drawing order
   * follows HashMap iteration order. Recorded frames after the current one are skipped, so seeking
   * backwards hides them.
   */
  private void drawCheckedFlawGraphics(int frameIndex, Map<Integer, List<CheckedFlaw>> indexes, SkeletonCanvas skeletonCanvas, PointTransform pointTransform, List<CheckedFlaw> checkedFlaws, List<CheckedFlawGraphics> checkedFlawGraphicsList, JointDetectionResult jointDetectionResult, SwingDetectionResult.SwingSegment segment, SwingDetectionResult.HandType handType) {
    if (CollectionUtils.isNullOrEmpty(checkedFlaws) || CollectionUtils.isNullOrEmpty(checkedFlawGraphicsList)) {
      return;
    }
    if (segment == null) {
      return;
    }
    if (frameIndex < segment.getStart() || frameIndex > segment.getEnd()) {
      return;
    }
    if (indexes != null) {
      for (Map.Entry<Integer, List<CheckedFlaw>> entry : indexes.entrySet()) {
        int frame = entry.getKey();
        if (frame >= frameIndex) {
          continue;
        }
        List<CheckedFlaw> flaws = entry.getValue();
        // Passing null indexes keeps the redraw from recording those frames again.
        draw(frame, null, skeletonCanvas, pointTransform, flaws, checkedFlawGraphicsList, jointDetectionResult,
            segment, handType);
      }
    }
    // The current frame is drawn last, on top of the redrawn ones.
    draw(frameIndex, indexes, skeletonCanvas, pointTransform, checkedFlaws, checkedFlawGraphicsList,
        jointDetectionResult, segment, handType);
  }

  /**
   * Render a frame with all graphics and all checked flaws
   *
   * @param frameIndex index of the frame where graphics are rendered
   * @param canvas     canvas where graphics will be drawn to
   * @param transform  transform applied to the detected points
   */
  public void renderAllWithCheckedFlaws(int frameIndex, SkeletonCanvas canvas, PointTransform transform) {
    Preconditions.checkArgument(frameIndex >= 0);
    Preconditions.checkNotNull(canvas);
    Preconditions.checkNotNull(transform);

    // Frames past the last detected one draw nothing: with a duration of 100, only indexes 0..99
    // are rendered.
    if (frameIndex > jointDetectionResult.getDuration() - 1) {
      return;
    }

    // save and restore wrap all drawing; both do nothing unless the canvas overrides them.
    canvas.save();
    // Base graphics go first so that flaw graphics are drawn over them.
    drawAllGraphics(frameIndex, canvas, transform, jointDetectionResult);
    if (swingDetectionResult != null && !CollectionUtils.isNullOrEmpty(swingDetectionResult.getDetectedSwings())) {
      // With null indexes, this path neither records nor redraws earlier frames, so each frame
      // shows only its own skeletons.
      drawCheckedFlawGraphics(frameIndex, null, canvas, transform, setupCheckedFlaws, checkedFlawGraphics, jointDetectionResult, setupSegment, handType);
      drawCheckedFlawGraphics(frameIndex, null, canvas, transform, backSwingCheckedFlaws, checkedFlawGraphics, jointDetectionResult, backSwingSegment, handType);
      drawCheckedFlawGraphics(frameIndex, null, canvas, transform, impactCheckedFlaws, checkedFlawGraphics, jointDetectionResult, impactSegment, handType);
    }
    canvas.restore();
  }

  /**
   * Draws one flaw's graphics within the segment for its key frame type, reading and extending
   * fixedIndexes. A frame is recorded only when it is rendered, so a frame skipped during playback
   * is never redrawn later; rendering frames in increasing order keeps every marked frame.
   */
  public void renderCheckedFlawOnly(int frameIndex, SkeletonCanvas canvas, PointTransform transform, CheckedFlaw checkedFlaw) {
    Preconditions.checkArgument(frameIndex >= 0);
    Preconditions.checkNotNull(canvas);
    Preconditions.checkNotNull(transform);
    Preconditions.checkNotNull(checkedFlaw);

    if (frameIndex > jointDetectionResult.getDuration() - 1) {
      return;
    }
    canvas.save();
    List<CheckedFlaw> checkedFlaws = Lists.newArrayList(checkedFlaw);
    // A flaw with any other key frame type draws nothing, though save and restore still run.
    if (checkedFlaw.getKeyFrameType() == KeyFrameType.SETUP) {
      drawCheckedFlawGraphics(frameIndex, fixedIndexes, canvas, transform, checkedFlaws, checkedFlawGraphics, jointDetectionResult, setupSegment, handType);
    } else if (checkedFlaw.getKeyFrameType() == KeyFrameType.TOP_OF_BACK_SWING) {
      drawCheckedFlawGraphics(frameIndex, fixedIndexes, canvas, transform, checkedFlaws, checkedFlawGraphics, jointDetectionResult, backSwingSegment, handType);
    } else if (checkedFlaw.getKeyFrameType() == KeyFrameType.IMPACT) {
      drawCheckedFlawGraphics(frameIndex, fixedIndexes, canvas, transform, checkedFlaws, checkedFlawGraphics, jointDetectionResult, impactSegment, handType);
    }
    canvas.restore();
  }

}
