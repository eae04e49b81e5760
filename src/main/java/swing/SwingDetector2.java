/*
 * Finds golf swing phases in a sequence of per-frame 2D joint detections and returns them as frame
 * segments, one group per swing. detect hands the pose data to detectSwings, which builds a
 * DetectionContext holding a body-size scale and then calls collectSwings. collectSwings runs four
 * passes in a fixed order: findSetups scans backward for still poses, then findBackSwings,
 * findDownSwings and findFollowThroughs each start at the end of the segment found by the previous
 * pass and follow the wrist's y from there. The context's maps carry the reference wrist point of
 * each setup, back-swing and follow-through segment from one pass to the next. Swings that lack a
 * later phase, or that overlap the swing after them, are dropped before the list is returned.
 */
package swing;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.misc.Size;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CollectionUtils;
import app.util2.Pair2;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.sqrt;

/**
 * The detector keeps no per-call fields of its own; each detect call builds a fresh
 * DetectionContext, and every pass reads and writes only that context and the swing list it is
 * given.
 */
public class SwingDetector2 {

    /**
     * The private constructor leaves this field as the only way for outside code to reach a
     * detector.
     */
    public static SwingDetector2 INSTANCE = new SwingDetector2();

    private SwingDetector2() {
    }

    /**
     * The log helpers below have empty bodies, so the messages built by callers never affect
     * detection results.
     */
    private void logSummary(String msg) {
    }

    private void logSetup(String msg) {
    }

    private void logStandType(String msg) {
    }

    private void logBackSwing(String msg) {
    }

    private void logDownSwing(String msg) {
    }

    private void logFollowThrough(String msg) {
    }

    /**
     * The aspect ratio is height over width, and detectSwings has already rejected a zero width
     * before this is called. The distance scale comes from the pose data, or from an estimate when
     * that value is zero.
     */
    private DetectionContext createContext(JointDetectionResult result) {
        double videoAspectRatio = result.getSize().height / (double) result.getSize().width;
        double scaledValue = result.getScaled();

        // A zero scale is estimated from the average eye-to-ankle y gap. If that gap is zero or
        // negative, the scale stays 0 and detectSwings skips swing collection.
        if (scaledValue == 0) {
            double heightBetweenTop = computeAverageEyeAnkleGap(result);
            if (heightBetweenTop > 0) {
                // Worked example: a gap of 0.41 gives a scale of 1.0, and a gap of 0.5 gives about
                // 1.22.
                scaledValue = heightBetweenTop / 0.41;
            }
        }

        return new DetectionContext(videoAspectRatio, scaledValue, result);
    }

    /**
     * Returns SwingDetectionResult.non() for an empty frame size or no frames. Otherwise it
     * returns a result built from the context scale and the swing list, and that list is null when
     * the scale is not positive or when no swing survives.
     */
    private SwingDetectionResult detectSwings(JointDetectionResult pose_2_D, boolean debug) {
        Preconditions.checkNotNull(pose_2_D);

        // These checks run before createContext, which divides by the width.
        if (pose_2_D.getSize().width <= 0 || pose_2_D.getSize().height <= 0 || pose_2_D.getJointFrameCount() <= 0) {
            return SwingDetectionResult.non();
        }

        DetectionContext context = createContext(pose_2_D);
        List<SwingDetectionResult.DetectedSwing> detectedSwings = null;
        // collectSwings is skipped when the scale is zero or negative, so detectedSwings stays
        // null and the result carries a null list.
        if (context.distanceScale > 0) {
            detectedSwings = collectSwings(context);
        }

        if (CollectionUtils.isEmpty(detectedSwings)) {
            logSetup("no swings detected");
        } else if (debug) {
            // Both segments come from element 0. findSetups fills the list from the last frame
            // backward, so element 0 is the swing that comes latest in the video.
            SwingDetectionResult.SwingSegment firstSetUpSegment = detectedSwings.get(0).getSetupSegment();
            SwingDetectionResult.SwingSegment lastFinishSegment = detectedSwings.get(0).getFollowThroughSegment();
            final int VIDEO_FRAME_RANGE = pose_2_D.getDuration();
            // The tolerance is 0.2 seconds of frames. Worked example: at 30 fps it is 6 frames, so
            // with a duration of 120 a setup starting at 4 and a follow-through ending at 116
            // passes, because 4 < 6 and 116 > 114.
            int compatibleRangeSize = (int) Math.floor(pose_2_D.getFrameRate() * 0.2);

            // Compatibility info is recorded only when the swing does not already span frame 0
            // through the last frame.
            if (firstSetUpSegment.getStart() > 0 || lastFinishSegment.getEnd() < pose_2_D.getDuration() - 1) {
                boolean isCompatible = firstSetUpSegment.getStart() < compatibleRangeSize &&
                        lastFinishSegment.getEnd() > VIDEO_FRAME_RANGE - compatibleRangeSize;
                detectedSwings.get(0).setCompatibleInfo(new SwingDetectionResult.CompatibleInfo(isCompatible,
                        firstSetUpSegment.getStart(), lastFinishSegment.getEnd(), compatibleRangeSize));
                if (isCompatible) {
                    // 前后两边如果没有补全，则补全到边界（开始第0帧，结束最后一帧）
                    firstSetUpSegment.setStart(0);
                    lastFinishSegment.setEnd(VIDEO_FRAME_RANGE - 1);
                }
            }
        }

        return new SwingDetectionResult(context.distanceScale, detectedSwings);
    }

    /**
     * For each swing, walks forward frame by frame from the setup's end and follows the chosen
     * wrist point. It builds a back-swing segment while the wrist y keeps rising, and stops at the
     * first disallowed drop, stall or reversal. The segment is kept only if its length and peak
     * height pass the checks after the loop.
     */
    private void findBackSwings(DetectionContext context, List<SwingDetectionResult.DetectedSwing> detectedSwings) {
        // Length bounds are exclusive. Worked example: at 30 fps a back swing must last more than
        // 9 and fewer than 75 frames.
        final int MIN_COUNT_BACK_SWING = (int) (context.result.getFrameRate() * 0.3);
        final int MAX_COUNT_BACK_SWING = (int) (context.result.getFrameRate() * 2.5);
        // The pixel limits below are scaled by this value, which is read from the frame size's
        // height.
        int videoWidth = context.result.getSize().height;

        // 一次检测一段 SWING
        for (SwingDetectionResult.DetectedSwing swing : detectedSwings) {
            SwingDetectionResult.SwingSegment setupSegment = swing.getSetupSegment();
            final double THREAD_HAND_POINT_X = context.setupPoints.get(setupSegment).x;
            // A wrist whose y falls below the setup wrist's y minus 0.015 ends the scan.
            final double THREAD_HAND_POINT_Y = context.setupPoints.get(setupSegment).y - 0.015;
            final int SLOW_SWING_COUNT = (int) (context.result.getFrameRate() * 0.5);
            // Worked example: with a value of 1000 and a scale of 1, moveLimit is 3 pixels and
            // moveDownLimit is 106 pixels; a scale below 0.8 counts as 0.8.
            final double moveLimit = 0.003 * videoWidth * context.getDistanceScaled();
            final double moveDownLimit = 0.106 * videoWidth * context.getDistanceScaled();
            // This is the look-ahead window, in seconds, that checkMoveDown uses to confirm a
            // drop: 0.37 s for FACE_ON and 0.11 s otherwise.
            final float moveDownFrameTime = swing.getStandType() == SwingDetectionResult.StandType.FACE_ON ? 0.37f : 0.11f;

            // The first usable frame, at the setup's end, only seeds previousPoint, so any
            // back-swing segment starts at setupEnd + 1.
            int index = setupSegment.getEnd();
            SwingDetectionResult.SwingSegment backSwingSegment = null;
            Point previousPoint = null;
            int prevXCompareResult, leftHandAppear = 0, rightHandAppear = 0, currentXCompareResult = 0;
            while (index < context.result.getDuration()) {
                List<JointDetectionResult.DetectedPoint> detectedPoints = context.result.getDetectedPointsByIndex(index);
                Point currentPoint = getWristPoint(context, detectedPoints);

                // Frames with no usable wrist are skipped without replacing previousPoint, so the
                // next comparison is against the last frame that had a wrist.
                if (currentPoint != null) {
                    if (previousPoint != null) {
                        if (currentPoint.y < THREAD_HAND_POINT_Y) {
                            logBackSwing("back swing too low. index:" + index);
                            break;
                        }

                        // A falling y counts as a drop only if no wrist in the look-ahead window
                        // has a larger y than this frame's wrist.
                        boolean moveDown = currentPoint.y - previousPoint.y < 0.0;
                        if (moveDown) {
                            moveDown = checkMoveDown(context, index, currentPoint, moveDownFrameTime).first;
                        }
                        if (moveDown) {
                            logBackSwing("move down. index:" + index);
                            boolean isOverHead = isOverShoulder(detectedPoints, currentPoint);
                            boolean isHigherThanHip = isBelowRoot(detectedPoints, currentPoint);
                            // A confirmed drop is tolerated only while the wrist is above the
                            // shoulder line or below the root in y; anywhere between them ends the
                            // scan.
                            if (isOverHead || isHigherThanHip) {

                                // 很慢很慢向上移动的时候
                                if (isHigherThanHip && index > setupSegment.getEnd() + SLOW_SWING_COUNT) {
                                    // This breaks when the wrist is still below the root more than
                                    // half a second of frames after the setup ends.
                                    logBackSwing("back swing starting too slow. index:" + index);
                                    break;
                                }

                                // 动作不连贯
                                if (isOverHead) {
                                    // currentXCompareResult still holds the previous step's
                                    // horizontal direction, so this catches a left-right reversal
                                    // between two consecutive steps.
                                    int directionHorizontal = compareHorizontal(previousPoint, currentPoint);
                                    if (isDirectionReversed(directionHorizontal, currentXCompareResult)) {
                                        logBackSwing("back swing over shoulder direction changed. index:" + index);
                                        break;
                                    }
                                }

                                double move_y;
                                double moveDownLine;
                                // Below the root, the drop is measured from the previous frame
                                // against the larger limit. Above the shoulder only, it is
                                // measured from the recorded back-swing peak against the small
                                // limit, which requires a segment to already exist.
                                if (isHigherThanHip) {
                                    move_y = Math.abs(previousPoint.y - currentPoint.y) * videoWidth;
                                    moveDownLine = moveDownLimit;
                                } else {
                                    if (backSwingSegment == null) {
                                        logBackSwing("back swing move down. index:" + index);
                                        break;
                                    }
                                    move_y = Math.abs(context.backSwingPoints.get(backSwingSegment).y - currentPoint.y) * videoWidth;
                                    moveDownLine = moveLimit;
                                }
                                if (move_y > moveDownLine) {
                                    logBackSwing("back swing move down. index:" + index);
                                    break;
                                } else {
                                    // 如果之前已经检测到 back swing, 在重新开始向上移动，增加判断后，END 需要更新
                                    if (backSwingSegment != null) {
                                        // A small tolerated drop still lengthens the segment, so a
                                        // wrist that dips slightly and then rises again stays
                                        // inside one back swing.
                                        backSwingSegment.setEnd(index);
                                    }
                                }
                            } else {
                                logBackSwing("overShoulder is false and belowRoot is false. index:" + index);
                                break;

                            }
                        } else {
                            // 开始
                            if (backSwingSegment == null) {
                                // The first non-dropping frame opens the segment, and its wrist
                                // becomes the reference peak. The key frame stays unset until a
                                // later frame beats this y.
                                backSwingSegment = new SwingDetectionResult.SwingSegment(setupSegment.getEnd() + 1, index);
                                context.backSwingPoints.put(backSwingSegment, currentPoint);
                                leftHandAppear = 0;
                                rightHandAppear = 0;
                            } else {
                                backSwingSegment.setEnd(index);
                                Point point = context.backSwingPoints.get(backSwingSegment);
                                // Only a strictly larger y moves the peak and key frame, so on a
                                // tie the earlier frame is kept.
                                if (currentPoint.y > point.y) {
                                    backSwingSegment.setKeyFrameIndex(index);
                                    context.backSwingPoints.put(backSwingSegment, currentPoint);
                                }

                                // 记录手腕在初始位置点的左侧右侧
                                if (currentPoint.x > THREAD_HAND_POINT_X) {
                                    // These counts compare the wrist x with the setup wrist x and
                                    // later pick the hand type for FACE_ON swings.
                                    rightHandAppear++;
                                } else {
                                    leftHandAppear++;
                                }
                            }
                        }

                        // The direction is recorded on every compared step, including drops, for
                        // the reversal check on the next step.
                        prevXCompareResult = compareHorizontal(previousPoint, currentPoint);
                        currentXCompareResult = prevXCompareResult;
                    }
                    previousPoint = currentPoint;
                }
                index++;
            }

            // The check treats -1 as an unset key frame, so a segment whose wrist never rose above
            // its first point is discarded.
            if (backSwingSegment != null && backSwingSegment.getKeyFrameIndex() != -1) {
                int frameCount = backSwingSegment.getDuration();
                final Point peakPoint = context.backSwingPoints.get(backSwingSegment);

                logBackSwing("back swing frameCount: " + frameCount + ", minFrameCount: " + MIN_COUNT_BACK_SWING + ", maxFrameCount: " + MAX_COUNT_BACK_SWING + ", " + backSwingSegment);
                if (frameCount > MIN_COUNT_BACK_SWING && frameCount < MAX_COUNT_BACK_SWING) {
                    // The peak must lie above the shoulder line of the frame at the segment's
                    // start.
                    boolean isOverHead = isOverShoulder(context.result.getDetectedPointsByIndex(backSwingSegment.getStart()), peakPoint);
                    if (isOverHead) {
                        swing.setBackSwingSegment(backSwingSegment);

                        if (swing.getStandType() == SwingDetectionResult.StandType.FACE_ON) {
                            do {
                                // The loop body runs exactly once. More frames right of the setup
                                // x give LEFT, and a tie gives RIGHT.
                                swing.setHandType(rightHandAppear > leftHandAppear ? SwingDetectionResult.HandType.LEFT : SwingDetectionResult.HandType.RIGHT);
                            } while (false);
                        }
                    } else {
                        logBackSwing("back swing append failed");
                    }
                } else {
                    logBackSwing("back swing append failed");
                }
            }
        }
    }

    /**
     * For each swing with a back swing, follows the wrist forward from the back swing's end and
     * extends a down-swing segment until the wrist rises by more than a threshold.
     */
    private void findDownSwings(DetectionContext context, List<SwingDetectionResult.DetectedSwing> detectedSwings) {
        // Worked example: at 30 fps a down swing must last more than 3 and fewer than 36 frames,
        // both bounds exclusive.
        final int MIN_COUNT_DOWN_SWING = (int) (context.result.getFrameRate() * 0.12);
        final int MAX_COUNT_DOWN_SWING = (int) (context.result.getFrameRate() * 1.2);
        logDownSwing("down swing minFrameCount: " + MIN_COUNT_DOWN_SWING + ", maxFrameCount: " + MAX_COUNT_DOWN_SWING);

        // 一次检测一段SWING
        for (SwingDetectionResult.DetectedSwing swing : detectedSwings) {
            SwingDetectionResult.SwingSegment segment = swing.getBackSwingSegment();
            if (segment != null) {
                // The frame at the back swing's end only seeds previousPoint, so the down swing
                // begins one frame later.
                int index = segment.getEnd();
                Point previousPoint = null;
                SwingDetectionResult.SwingSegment downSwingSegment = null;
                while (index < context.result.getDuration()) {
                    List<JointDetectionResult.DetectedPoint> detectedPoints = context.result.getDetectedPointsByIndex(index);
                    Point currentPoint = getWristPoint(context, detectedPoints);
                    if (currentPoint != null) {
                        if (previousPoint != null) {
                            // Any frame whose rise stays within the isHandMovingUp threshold,
                            // including flat and falling frames, extends the segment.
                            if (isHandMovingUp(context, detectedPoints, currentPoint, previousPoint)) {
                                logDownSwing("down swing move up. index:" + index);
                                break;
                            }

                            // 开始
                            if (downSwingSegment == null) {
                                // The segment opens at the frame after the back swing and ends at
                                // the current frame.
                                downSwingSegment = new SwingDetectionResult.SwingSegment(segment.getEnd() + 1, index);
                                logDownSwing("down swing created. index:" + index);
                            } else {
                                downSwingSegment.setEnd(index);
                            }
                        }
                        previousPoint = currentPoint;
                    }
                    index++;
                }

                if (downSwingSegment != null) {
                    final int frameCount = downSwingSegment.getDuration();
                    logDownSwing("down swing frameCount: " + frameCount + ", " + downSwingSegment);
                    if (frameCount > MIN_COUNT_DOWN_SWING && frameCount < MAX_COUNT_DOWN_SWING) {
                        // The last accepted frame becomes the key frame.
                        downSwingSegment.setKeyFrameIndex(downSwingSegment.getEnd());
                        swing.setDownSwingSegment(downSwingSegment);
                    }
                }
            }
        }
    }

    /**
     * For each swing with a down swing, follows the wrist forward from the down swing's end. It
     * builds a follow-through while the wrist y rises or holds, tolerates confirmed drops only
     * within limits, and records the highest wrist point as its peak.
     */
    private void findFollowThroughs(DetectionContext context, List<SwingDetectionResult.DetectedSwing> detectedSwings) {
        // Worked example: at 30 fps the ascending limit is 18 frames, and the segment must last
        // more than 4 and fewer than 45 frames; the drop limit is 0.07 times the clamped scale in
        // normalized y.
        final int MAX_ASCENDING_FINISH_COUNT = (int) (context.result.getFrameRate() * 0.6);
        final int MIN_COUNT_FOLLOW_THROUGH = (int) (context.result.getFrameRate() * 0.15);
        final int MAX_COUNT_FOLLOW_THROUGH = (int) (context.result.getFrameRate() * 1.5);
        final double MAX_MOVE_DOWN_DISTANCE_IN_Y = context.getDistanceScaled() * 0.07;

        logFollowThrough("follow-through maxEndFrameCount: " + MAX_ASCENDING_FINISH_COUNT
                + ", minFrameCount: " + MIN_COUNT_FOLLOW_THROUGH + ", maxFrameCount: "
                + MAX_COUNT_FOLLOW_THROUGH + ", maxMoveDownDistanceInY: " + MAX_MOVE_DOWN_DISTANCE_IN_Y);

        // 一次检测一段 SWING
        for (SwingDetectionResult.DetectedSwing swing : detectedSwings) {
            SwingDetectionResult.SwingSegment segment = swing.getDownSwingSegment();
            if (segment != null) {
                int index = segment.getEnd();
                Point previousPoint = null;
                // Starts at -1, so the first confirmed drop brings it to 0. From the second drop
                // onward it is positive, and from then on non-dropping frames also count toward
                // the limit.
                int continuousUpTime = -1;
                // Holds the frame where a look-ahead last refuted a drop, and can later stretch
                // the accepted segment's end.
                int lastTriangleIndex = 0;
                SwingDetectionResult.SwingSegment finishSegment = null;
                boolean moveDown;
                while (index < context.result.getDuration()) {
                    List<JointDetectionResult.DetectedPoint> detectedPoints = context.result.getDetectedPointsByIndex(index);
                    Point currentPoint = getWristPoint(context, detectedPoints);
                    if (currentPoint != null) {
                        if (previousPoint != null) {
                            moveDown = currentPoint.y - previousPoint.y < 0.0;
                            if (moveDown) {
                                // The look-ahead is 0.11 s. When it fails, the frame that had a
                                // higher wrist is remembered.
                                Pair2<Boolean, Integer> result = checkMoveDown(context, index, currentPoint, 0.11f);
                                if (!result.first) {
                                    moveDown = false;
                                    lastTriangleIndex = result.second;
                                }
                            }
                            if (moveDown) {
                                // A confirmed drop before any follow-through segment exists ends
                                // the scan with nothing found.
                                if (finishSegment == null) {
                                    logFollowThrough("follow-through move down. index:" + index);
                                    break;
                                }

                                finishSegment.setEnd(index);

                                // This breaks when the wrist has fallen more than the limit below
                                // the recorded peak, or when it is below the ears (always the case
                                // when no ear is detected).
                                if (currentPoint.y < (context.followThroughPoints.get(finishSegment).y - MAX_MOVE_DOWN_DISTANCE_IN_Y)
                                        || isBelowEars(detectedPoints, currentPoint)) {
                                    logFollowThrough("follow-through move down(2). index:" + index);
                                    break;
                                }

                                continuousUpTime++;
                                if (continuousUpTime >= MAX_ASCENDING_FINISH_COUNT) {
                                    logFollowThrough("follow-through too long. index:" + index + ", finishFrameCount: " + continuousUpTime + ", ");
                                    break;
                                }
                            } else {
                                // 开始
                                if (finishSegment == null) {
                                    // The first non-dropping frame opens the segment and sets the
                                    // reference point. As in the back swing, the key frame stays
                                    // unset until a strictly higher wrist appears.
                                    finishSegment = new SwingDetectionResult.SwingSegment(segment.getEnd() + 1, index);
                                    context.followThroughPoints.put(finishSegment, currentPoint);
                                    logFollowThrough("follow-through created: " + finishSegment);
                                } else {
                                    finishSegment.setEnd(index);
                                    // Once drops have started, rising frames also count toward the
                                    // limit, so a finish that keeps wobbling is cut off.
                                    if (continuousUpTime > 0) {
                                        if (++continuousUpTime >= MAX_ASCENDING_FINISH_COUNT) {
                                            logFollowThrough("follow-through too long(2). index: " + index);
                                            break;
                                        }
                                    }

                                    if (currentPoint.y > context.followThroughPoints.get(finishSegment).y) {
                                        context.followThroughPoints.put(finishSegment, currentPoint);
                                        finishSegment.setKeyFrameIndex(index);
                                    }
                                }
                            }
                        }
                        previousPoint = currentPoint;
                    }
                    index++;
                }

                // A segment is kept only when its key frame was set, its length lies strictly
                // inside the bounds, and its peak is above the shoulder line at the segment's last
                // frame.
                if (finishSegment != null && finishSegment.getKeyFrameIndex() != -1) {
                    int frameCount = finishSegment.getDuration();
                    if (frameCount > MIN_COUNT_FOLLOW_THROUGH && frameCount < MAX_COUNT_FOLLOW_THROUGH) {
                        boolean isOverHead = isOverShoulder(context.result.getDetectedPointsByIndex(finishSegment.getEnd()), context.followThroughPoints.get(finishSegment));
                        if (isOverHead) {
                            // The end is stretched to the last refuting look-ahead frame when that
                            // frame lies later.
                            if (finishSegment.getEnd() < lastTriangleIndex) {
                                finishSegment.setEnd(lastTriangleIndex);
                            }
                            swing.setFollowThroughSegment(finishSegment);
                            logFollowThrough("follow-through appended: " + finishSegment);
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans frames from last to first and finds setups: runs of frames where the wrist-to-ankle
     * and shoulder-to-ankle pixel vectors barely change and the wrist does not rise past the root.
     * The swings come back in reverse time order, with the latest first, and each one holds only a
     * setup segment, stand type, possibly a hand type, and its reference wrist point in
     * setupPoints.
     */
    private List<SwingDetectionResult.DetectedSwing> findSetups(DetectionContext context) {
        // Worked example: at 30 fps a finished setup must exceed 4 frames, is closed once it
        // exceeds 30, and consecutive setups must start at least 30 frames apart.
        final int MIN_COUNT_SETUP = (int) (context.result.getFrameRate() * 0.15);
        final int MAX_COUNT_SETUP = (int) (context.result.getFrameRate() * 1f);
        final int MIN_COUNT_INTERVAL = (int) (context.result.getFrameRate() * 1f); // The minimum frame count between each 'setup'.
        // At 100 fps or more all movement limits shrink to 60%, because frame-to-frame motion is
        // smaller at high frame rates.
        final float moveThreshold = context.result.getFrameRate() >= 100 ? 0.60f : 1f; // 60%
        logSetup("setup, minFrameCount: " + MIN_COUNT_SETUP + ", maxFrameCount: " + MAX_COUNT_SETUP + ", minFrameInterval: " + MIN_COUNT_INTERVAL);

        int videoWidth = context.result.getSize().width;
        int videoHeight = context.result.getSize().height;

        // Frames are scanned from the last one back to the first.
        int index = context.result.getDuration() - 1;

        // Stays null until the first setup is added, and is filled latest-first because of the
        // backward scan.
        List<SwingDetectionResult.DetectedSwing> detectedSwings = null;

        Point previousWristAnkleDistance = null;
        Pair2<Point, Point> previousShoulderAnkleDistance = null;
        SwingDetectionResult.DetectedSwing currentDetectedSwing = null;

        while (index >= 0) {
            List<JointDetectionResult.DetectedPoint> detectedPoints = context.result.getDetectedPointsByIndex(index);

            Point currentWristPoint = getWristPoint(context, detectedPoints);
            // A frame missing a wrist, both ankles or the root is skipped without updating the
            // previous vectors, so the next usable frame is compared with the last usable one.
            if (currentWristPoint == null) {
                index--;
                continue;
            }

            Point mainAnklePoint = getAnklesCenter(detectedPoints);
            if (mainAnklePoint == null) {
                index--;
                continue;
            }

            Point root = getJointPoint(detectedPoints, JointDetectionResult.JointName.ROOT);
            if (root == null) {
                index--;
                continue;
            }

            // The vector runs from the wrist to the ankle center, in pixels. Shoulder vectors can
            // be null when a shoulder is missing.
            Point currWristAnkleDistance = scaledVector(context, currentWristPoint, mainAnklePoint);

            Point leftShoulder = getJointPoint(detectedPoints, JointDetectionResult.JointName.LEFT_SHOULDER);
            Point rightShoulder = getJointPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_SHOULDER);
            Pair2<Point, Point> currShoulderAnkleDistance = Pair2.of(
                    scaledVector(context, leftShoulder, mainAnklePoint),
                    scaledVector(context, rightShoulder, mainAnklePoint));

            // Both previous fields are assigned together from a usable frame, so
            // previousShoulderAnkleDistance is non-null whenever previousWristAnkleDistance is. A
            // frame can start being judged only with previous data or an open setup.
            boolean isGoodPose = (previousWristAnkleDistance != null && previousShoulderAnkleDistance.first != null
                    && previousShoulderAnkleDistance.second != null) || currentDetectedSwing != null;
            if (!isGoodPose) {
                logSetup("lastWristAnkleDistance: " + previousWristAnkleDistance + ", lastShoulderAnkleDistance:" +  previousShoulderAnkleDistance + ", index=" + index);
            }
            if (isGoodPose) {
                // The interval between 2 swings has to be larger than a threshold.
                if (!CollectionUtils.isEmpty(detectedSwings)) {
                    SwingDetectionResult.DetectedSwing lastSwing = detectedSwings.get(detectedSwings.size() - 1);
                    // detectedSwings' last element is the most recently added setup, which is the
                    // nearest later one in time. Its start minus this index is the gap in frames.
                    isGoodPose = (lastSwing.getSetupSegment().getStart() - index >= MIN_COUNT_INTERVAL);
                    if (!isGoodPose) {
                        logSetup("interval is:" + (lastSwing.getSetupSegment().getStart() - index) + " minFrameInterval:" + MIN_COUNT_INTERVAL);
                    }
                }
            }

            SwingDetectionResult.StandType standType = determineStandType(context, detectedPoints, index);
            // Base limits are 0.2% of width and height times the clamped scale. Worked example: at
            // 1080x1920 with scale 1 they are 2.16 and 3.84 pixels.
            double x_handler_x = 0.002 * videoWidth * context.getDistanceScaled();
            double x_handler_y = 0.002 * videoHeight * context.getDistanceScaled();

            // DOWN_THE_LINE frames always use wider limits, while FACE_ON frames get wider limits
            // only while a setup is already open.
            if (standType == SwingDetectionResult.StandType.DOWN_THE_LINE) {
                x_handler_x = 0.0038 * videoWidth * context.getDistanceScaled();
                x_handler_y = 0.0055 * videoHeight * context.getDistanceScaled();
            } else if (currentDetectedSwing != null && standType == SwingDetectionResult.StandType.FACE_ON) {
                x_handler_x = 0.0055 * videoWidth * context.getDistanceScaled();
                x_handler_y = 0.0055 * videoHeight * context.getDistanceScaled();
            }

            x_handler_x *= moveThreshold;
            x_handler_y *= moveThreshold;

            if (isGoodPose) {
                // Breaks the pose when the wrist y, in pixels, exceeds the root y plus the y
                // limit.
                if (currentWristPoint.y * videoHeight > root.y * videoHeight + x_handler_y) {
                    logSetup("wrist too high, currentWristPoint.y: " + (currentWristPoint.y * videoHeight)
                            + ", thresholdY: " + (root.y * videoHeight + x_handler_y) + ", index: " + index);
                    isGoodPose = false;
                } else {
                    // A null result means no previous vector exists, and then the earlier verdict
                    // stands.
                    Boolean compTemp = isWithinRange(currWristAnkleDistance, previousWristAnkleDistance, x_handler_x, x_handler_y);
                    if (compTemp != null) {
                        isGoodPose = compTemp;
                    }
                }
            }

            if (isGoodPose) {
                // Each shoulder vector must stay within the same limits. If only one shoulder can
                // be compared, its result decides; if neither can, the verdict is unchanged.
                Boolean compTemp = areHandsClose(currShoulderAnkleDistance, previousShoulderAnkleDistance, x_handler_x, x_handler_y);
                if (compTemp != null) {
                    isGoodPose = compTemp;
                }
            }

            if (isGoodPose && currentDetectedSwing == null) {
                // A new setup spans this frame and the next one, or only this frame when it is the
                // last.
                int endIndex = (index < context.result.getDuration() - 1) ? index + 1 : index;
                SwingDetectionResult.SwingSegment setupSegment = new SwingDetectionResult.SwingSegment(index, endIndex);
                currentDetectedSwing = SwingDetectionResult.DetectedSwing.fromSetup(standType, setupSegment);

                if (standType == SwingDetectionResult.StandType.DOWN_THE_LINE) {
                    // For down-the-line setups, a wrist with a larger x than the root means RIGHT,
                    // and otherwise LEFT.
                    if (root.x < currentWristPoint.x) {
                        currentDetectedSwing.setHandType(SwingDetectionResult.HandType.RIGHT);
                    } else {
                        currentDetectedSwing.setHandType(SwingDetectionResult.HandType.LEFT);
                    }
                }

                context.setupPoints.put(setupSegment, currentWristPoint);

                logSetup("setup created: " + index + ", standType: " + standType + ", " + setupSegment);
            }

            if (currentDetectedSwing != null) {
                SwingDetectionResult.SwingSegment setupSegment = currentDetectedSwing.getSetupSegment();
                Point point = context.setupPoints.get(setupSegment);
                // The reference point follows the smallest wrist y seen in the setup, and the key
                // frame moves with it.
                if (currentWristPoint.y < point.y) {
                    setupSegment.setKeyFrameIndex(index);
                    context.setupPoints.put(setupSegment, currentWristPoint);
                }
                // The start moves back to every frame processed while the setup is open, including
                // the frame that breaks the pose.
                setupSegment.setStart(index);

                // The setup is closed and kept when the scan reaches frame 0, when the pose breaks
                // after the setup has passed the minimum length, or when it passes the maximum
                // length even though the pose still holds.
                boolean isReachMaximum = index == 0
                        || (!isGoodPose && setupSegment.getDuration() > MIN_COUNT_SETUP)
                        || setupSegment.getDuration() > MAX_COUNT_SETUP;

                if (isReachMaximum) {
                    if (detectedSwings == null) {
                        detectedSwings = Lists.newArrayList();
                    }
                    detectedSwings.add(currentDetectedSwing);
                    logSetup("setup added: " + index + ", " + setupSegment);
                    currentDetectedSwing = null;
                }

                // A pose that breaks before the minimum length drops the open setup without
                // keeping it.
                if (!isGoodPose && currentDetectedSwing != null) {
                    logSetup("setup added failed: index=" + index);
                    currentDetectedSwing = null;
                }
            }

            // Only frames that passed the skips above reach this point, so the previous vectors
            // always come from a frame with a wrist, ankles and root.
            previousShoulderAnkleDistance = currShoulderAnkleDistance;
            previousWristAnkleDistance = currWristAnkleDistance;

            index--;
        }

        return detectedSwings;
    }

    /**
     * Runs the four passes in phase order, because each pass reads the segment the previous pass
     * set. Returns a new list of the fully formed swings, or null when none remain.
     */
    private List<SwingDetectionResult.DetectedSwing> collectSwings(DetectionContext context) {
        List<SwingDetectionResult.DetectedSwing> detectedSwings = findSetups(context);
        if (!CollectionUtils.isEmpty(detectedSwings)) {
            findBackSwings(context, detectedSwings);
            findDownSwings(context, detectedSwings);
            findFollowThroughs(context, detectedSwings);

            logSummary("scaled:" + context.distanceScale);
            for (SwingDetectionResult.DetectedSwing swing : detectedSwings) {
                logSummary("{\n" +
                        "set up : " + swing.getSetupSegment() + "\n" +
                        "back swing : " + swing.getBackSwingSegment() + "\n" +
                        "down swing : " + swing.getDownSwingSegment() + "\n" +
                        "follow through : " + swing.getFollowThroughSegment() + "\n}"
                );
            }

            // 动作动作不完整后续动作清除（从后往前，取最小边界）
            int limitEnd = Integer.MAX_VALUE;
            // The list is latest-first, so limitEnd holds the start of the nearest kept later
            // swing. A swing whose follow-through ends after that start is removed, and a removed
            // swing does not move the limit. Worked example: a kept swing starting at 300 removes
            // an earlier swing whose follow-through ends at 310.
            Iterator<SwingDetectionResult.DetectedSwing> iterator = detectedSwings.iterator();
            while (iterator.hasNext()) {
                SwingDetectionResult.DetectedSwing detectedSwing = iterator.next();

                // 不合格已经删除的区间会影响下个动作好动作
                if (detectedSwing.getBackSwingSegment() == null
                        || detectedSwing.getDownSwingSegment() == null
                        || detectedSwing.getFollowThroughSegment() == null
                        || detectedSwing.getFollowThroughSegment().getEnd() > limitEnd) {
                    iterator.remove();
                } else {
                    // The kept swing's start becomes the bound for the earlier swings that follow
                    // in the list.
                    limitEnd = detectedSwing.getStart();
                }
            }
        }

        if (!CollectionUtils.isEmpty(detectedSwings)) {
            // Returns a copy of the pruned list.
            return Lists.newArrayList(detectedSwings);
        } else {
            return null;
        }
    }

    /**
     * Distance in pixels between two points given in the normalized range [0, 1] of the frame.
     */
    private double pixelDistance(Size frameSize, Point p1, Point p2) {
        double dx = (p1.x - p2.x) * frameSize.width;
        double dy = (p1.y - p2.y) * frameSize.height;
        return sqrt(dx * dx + dy * dy);
    }

    private double average(double v1, double v2) {
        return (v1 + v2) / 2;
    }

    /**
     * Positive when p2 has the larger x, negative when p1 has it, and zero when they are equal.
     * isDirectionReversed compares this result with exactly 1 and -1.
     */
    private int compareHorizontal(Point p1, Point p2) {
        return Double.compare(p2.x, p1.x);
    }

    private Point getJointPoint(List<JointDetectionResult.DetectedPoint> points, JointDetectionResult.JointName jointName) {
        JointDetectionResult.DetectedPoint detectedPoint = JointDetectionResult.getDetectedPoint(points, jointName);
        return detectedPoint != null ? detectedPoint.getPoint() : null;
    }

    /**
     * When one ankle is missing the other is used as the center, and when both are missing the
     * result is null.
     */
    private Point getAnklesCenter(List<JointDetectionResult.DetectedPoint> points) {
        JointDetectionResult.DetectedPoint p1 = JointDetectionResult.getDetectedPoint(points, JointDetectionResult.JointName.LEFT_ANKLE);
        JointDetectionResult.DetectedPoint p2 = JointDetectionResult.getDetectedPoint(points, JointDetectionResult.JointName.RIGHT_ANKLE);
        if (p1 == null && p2 == null)
            return null;
        if (p1 == null)
            return p2.getPoint();
        if (p2 == null)
            return p1.getPoint();

        return new Point(
                average(p1.getPoint().x, p2.getPoint().x),
                average(p1.getPoint().y, p2.getPoint().y));
    }

    /**
     * Returns p2 minus p1 converted to pixels, or null when either point is null. Callers pass the
     * joint first and the ankle center second.
     */
    private Point scaledVector(DetectionContext context, Point p1, Point p2) {
        if (p1 == null || p2 == null)
            return null;
        return new Point(
                (p2.x - p1.x) * context.result.getSize().width,
                (p2.y - p1.y) * context.result.getSize().height);
    }

    /**
     * Two votes decide the stand type, one from the eyes and one from the shoulders; a missing
     * group casts no vote. DOWN_THE_LINE needs strictly more votes, so a tie, including no votes
     * at all, gives FACE_ON.
     */
    private SwingDetectionResult.StandType determineStandType(DetectionContext context, List<JointDetectionResult.DetectedPoint> detectedPoints, int index) {
        int faceOnTests = 0, downTheLineTests = 0;

        // EYE 判断
        Point leftEye = getJointPoint(detectedPoints, JointDetectionResult.JointName.LEFT_EYE);
        Point rightEye = getJointPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_EYE);
        // A single visible eye votes DOWN_THE_LINE.
        if (leftEye == null && rightEye == null) {
        } else if (leftEye == null || rightEye == null) {
            downTheLineTests += 1;
        } else {
            double eyeDistance = abs(leftEye.x - rightEye.x);
            // Worked example: with a scale of 1, eyes less than 0.03 apart in normalized x vote
            // DOWN_THE_LINE.
            if (eyeDistance < 0.03 * context.getDistanceScaled()) {
                downTheLineTests += 1;
            } else {
                faceOnTests += 1;
                logStandType("eyeDistance: " + eyeDistance + " 0.03 * context.getDistanceScaled():" + 0.03 * context.getDistanceScaled() + " index:" + index);
            }
        }

        // ROOT 和 NECK 判断
        Point left = getJointPoint(detectedPoints, JointDetectionResult.JointName.LEFT_SHOULDER);
        Point right = getJointPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_SHOULDER);
        Point root = getJointPoint(detectedPoints, JointDetectionResult.JointName.ROOT);
        Point neck = getJointPoint(detectedPoints, JointDetectionResult.JointName.NECK);
        if (left == null && right == null) {
        } else if (left == null || right == null) {
            downTheLineTests += 1;
        } else {
            if (root == null || neck == null) {
            } else {
                double shoulder_Distance = pixelDistance(context.result.getSize(), left, right);
                double body_Distance = pixelDistance(context.result.getSize(), root, neck);

                // Torso length over shoulder width. Worked example: 200 px over 100 px gives 2.0
                // and votes DOWN_THE_LINE. Zero shoulder width gives infinity, which also votes
                // DOWN_THE_LINE, unless the torso length is also zero, which gives NaN and votes
                // FACE_ON.
                double shoulder_rate = body_Distance / shoulder_Distance;
                if (shoulder_rate > 1.9) {
                    downTheLineTests += 1;
                } else {
                    faceOnTests += 1;
                    logStandType("shoulder rate: " + shoulder_rate +  " bodyDistance:" + body_Distance + " shoulderDistance: " + shoulder_Distance + " index:" + index);
                }
            }
        }

        return downTheLineTests > faceOnTests
                ? SwingDetectionResult.StandType.DOWN_THE_LINE
                : SwingDetectionResult.StandType.FACE_ON;
    }

    /**
     * Returns the wrist with the smaller y when both wrists lie within 110 pixels times the
     * clamped scale of each other, and null when they are farther apart or both missing. A lone
     * detected wrist is paired with itself, so it is returned.
     */
    private Point getWristPoint(DetectionContext context, List<JointDetectionResult.DetectedPoint> detectedPoints) {
        JointDetectionResult.DetectedPoint leftWrist = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.LEFT_WRIST);
        JointDetectionResult.DetectedPoint rightWrist = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_WRIST);

        if (leftWrist == null && rightWrist == null) {
            return null;
        }
        if (leftWrist == null) {
            leftWrist = rightWrist;
        }
        if (rightWrist == null) {
            rightWrist = leftWrist;
        }

        // Worked example: at scale 1 the limit is 110 px, and a scale of 0.5 is clamped so the
        // limit becomes 88 px.
        if (pixelDistance(context.result.getSize(), leftWrist.getPoint(), rightWrist.getPoint()) < 110.0 * context.getDistanceScaled()) {
            if (leftWrist.getPoint().y < rightWrist.getPoint().y) {
                return leftWrist.getPoint();
            }
            return rightWrist.getPoint();
        }
        return null;
    }

    /**
     * Averages, over frames with usable values, the larger eye y and the smaller ankle y, and
     * returns their difference. It returns 0 when no frame qualifies, and the difference can be
     * negative.
     */
    private double computeAverageEyeAnkleGap(JointDetectionResult pose2D) {
        double sumEyeY = 0;
        double sumAnkleY = 0;
        int validFrameCount = 0;

        for (int i = 0; i < pose2D.getDuration(); i++) {
            double maxEyeY = max(pose2D.getPoint(i, JointDetectionResult.JointName.LEFT_EYE, Point.LEFT_BOTTOM).y,
                    pose2D.getPoint(i, JointDetectionResult.JointName.RIGHT_EYE, Point.LEFT_BOTTOM).y);
            double minAnkleY = min(pose2D.getPoint(i, JointDetectionResult.JointName.LEFT_ANKLE, Point.RIGHT_TOP).y,
                    pose2D.getPoint(i, JointDetectionResult.JointName.RIGHT_ANKLE, Point.RIGHT_TOP).y);
            // A frame counts only when the larger eye y is above 0 and the smaller ankle y is
            // below 1.0.
            if (maxEyeY > 0 && minAnkleY < 1.0) {
                sumEyeY += maxEyeY;
                sumAnkleY += minAnkleY;
                validFrameCount += 1;
            }
        }

        return (validFrameCount > 0)
                ? (sumEyeY / validFrameCount) - (sumAnkleY / validFrameCount)
                : 0.0;
    }

    /**
     * Compares against the smaller y of the two shoulders. With one shoulder its y is used, and
     * with none the reference is 0, so any positive y passes.
     */
    private boolean isBelowShoulderLine(JointDetectionResult.DetectedPoint leftShoulder, JointDetectionResult.DetectedPoint rightShoulder,
                                        Point point) {
        double shoulderY;
        if (leftShoulder == null && rightShoulder == null) {
            shoulderY = 0;
        } else if (leftShoulder == null) {
            shoulderY = rightShoulder.getPoint().y;
        } else if (rightShoulder == null) {
            shoulderY = leftShoulder.getPoint().y;
        } else {
            shoulderY = min(leftShoulder.getPoint().y, rightShoulder.getPoint().y);
        }

        return point.y > shoulderY;
    }

    private boolean isOverShoulder(List<JointDetectionResult.DetectedPoint> detectedPoints, Point point) {
        JointDetectionResult.DetectedPoint leftShoulder = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.LEFT_SHOULDER);
        JointDetectionResult.DetectedPoint rightShoulder = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_SHOULDER);
        return isBelowShoulderLine(leftShoulder, rightShoulder, point);
    }

    /**
     * Returns true when no ear is detected. Otherwise the test is whether the point's y is below
     * the smaller ear y.
     */
    private boolean isBelowEars(List<JointDetectionResult.DetectedPoint> detectedPoints, Point point) {
        JointDetectionResult.DetectedPoint leftEar = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.LEFT_EAR);
        JointDetectionResult.DetectedPoint rightEar = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_EAR);

        double earY;
        if (leftEar == null && rightEar == null) {
            return true;
        } else if (leftEar == null) {
            earY = rightEar.getPoint().y;
        } else if (rightEar == null) {
            earY = leftEar.getPoint().y;
        } else {
            earY = min(leftEar.getPoint().y, rightEar.getPoint().y);
        }
        return point.y < earY;
    }

    /**
     * Returns false when no root is detected, and otherwise whether the point's y is smaller than
     * the root's.
     */
    private boolean isBelowRoot(List<JointDetectionResult.DetectedPoint> detectedPoints, Point point) {
        JointDetectionResult.DetectedPoint hip = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.ROOT);
        if (hip == null) {
            return false;
        }
        return point.y < hip.getPoint().y;
    }

    /**
     * Only a change between 1 and -1 counts as a reversal; a step with zero horizontal movement
     * never triggers it.
     */
    private boolean isDirectionReversed(int direction1, int direction2) {
        return (direction1 == 1 && direction2 == -1) || (direction1 == -1 && direction2 == 1);
    }

    /**
     * The rise is measured in normalized y units, and the threshold is multiplied by the clamped
     * scale. Worked example: at scale 1 the limits are 0.008 and 0.0052, and at scale 0.5 they
     * become 0.0064 and 0.00416.
     */
    private boolean isHandMovingUp(DetectionContext context, List<JointDetectionResult.DetectedPoint> detectedPoints, Point currentPoint, Point previousPoint) {
        // Calculate the hand move up threshold
        JointDetectionResult.DetectedPoint leftShoulder = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.LEFT_SHOULDER);
        JointDetectionResult.DetectedPoint rightShoulder = JointDetectionResult.getDetectedPoint(detectedPoints, JointDetectionResult.JointName.RIGHT_SHOULDER);

        // If both shoulders are found and the hands are above the shoulder line, the threshold is 0.8% of image height.
        // Otherwise, the threshold is 0.52% of image height.
        double handDistanceUpY;
        if (leftShoulder != null && rightShoulder != null && isBelowShoulderLine(leftShoulder, rightShoulder, currentPoint)) {
            handDistanceUpY = 0.008 * context.getDistanceScaled();
        } else {
            handDistanceUpY = 0.0052 * context.getDistanceScaled();
        }

        return currentPoint.y - previousPoint.y > handDistanceUpY;
    }

    /**
     * Looks at the wrist in the next frames of the window and returns false with the first frame
     * whose wrist y is above the current y (or below it when upThanAll is set). Frames without a
     * wrist are ignored. At the last frame nothing is checked, and the result is true with index
     * 0.
     */
    private Pair2<Boolean, Integer> checkMovement(DetectionContext context, int index, Point currentPoint, float epsilonInSec, boolean upThanAll) {
        if (index < context.result.getDuration() - 1) {
            int epsilonInFrameCount = (int) (context.result.getFrameRate() * epsilonInSec);
            int beginPos = index + 1;
            // Worked example: at 30 fps and 0.11 s the window is 3 frames, so index 10 checks
            // frames 11 through 14, capped at the last frame.
            int endPos = epsilonInFrameCount + index + 1;
            if (endPos >= context.result.getDuration() - 1) {
                endPos = context.result.getDuration() - 1;
            }
            while (beginPos <= endPos) {
                Point p = getWristPoint(context, context.result.getDetectedPointsByIndex(beginPos));
                if (p != null) {
                    if (upThanAll) {
                        if (p.y < currentPoint.y) {
                            return Pair2.of(false, beginPos);
                        }
                    } else {
                        if (p.y > currentPoint.y) {
                            return Pair2.of(false, beginPos);
                        }
                    }
                }
                beginPos++;
            }
        }

        return Pair2.of(true, 0);
    }

    /**
     * Confirms a drop: true only when no wrist in the window has a larger y than the current one.
     */
    private Pair2<Boolean, Integer> checkMoveDown(DetectionContext context, int index, Point currentPoint,float epsilonInSec) {
        return checkMovement(context, index, currentPoint, epsilonInSec, false);
    }

    /**
     * Returns null when either vector is missing. Otherwise it returns true only when both the x
     * and y differences stay within their limits, with limits counting as inside.
     */
    private Boolean isWithinRange(Point currentP1, Point previousP1, double x_handler_x, double x_handler_y) {
        boolean isGoodPose = false;
        if (currentP1 != null && previousP1 != null) {
            double xDistance = abs(previousP1.x - currentP1.x);
            double yDistance = abs(previousP1.y - currentP1.y);
            if (xDistance <= x_handler_x && yDistance <= x_handler_y) {
                isGoodPose = true;
            } else {
                isGoodPose = false;
            }
        } else {
            return null;
        }

        return isGoodPose;
    }

    /**
     * Applies isWithinRange to each pair of shoulder vectors that is complete.
     */
    private Boolean areHandsClose(Pair2<Point, Point> currentPoints, Pair2<Point, Point> previousPoints, double x_handler_x, double x_handler_y) {
        Boolean isGoodPose1, isGoodPose2;
        if (currentPoints.first != null && previousPoints.first != null) {
            isGoodPose1 = isWithinRange(currentPoints.first, previousPoints.first, x_handler_x, x_handler_y);
        } else {
            isGoodPose1 = null;
        }

        if (currentPoints.second != null && previousPoints.second != null) {
            isGoodPose2 = isWithinRange(currentPoints.second, previousPoints.second, x_handler_x, x_handler_y);
        } else {
            isGoodPose2 = null;
        }

        // When neither pair can be compared the result is null, and callers keep their previous
        // verdict.
        if (isGoodPose1 == null && isGoodPose2 == null) {
            return null;
        }

        // When only one pair can be compared, it decides the result alone.
        if (isGoodPose1 == null) {
            isGoodPose1 = isGoodPose2;
        }
        if (isGoodPose2 == null) {
            isGoodPose2 = isGoodPose1;
        }

        return isGoodPose1 && isGoodPose2;
    }

    /**
     * Public entry point; debug is off, so segment boundaries are never snapped to the video ends.
     */
    @Client
    public SwingDetectionResult detect(JointDetectionResult pose_2_D) {
        return detectSwings(pose_2_D, false);
    }

    /**
     * Per-call state shared by all passes. The maps are keyed by segment and hold the reference
     * wrist points that later passes read: setup points for the back-swing threshold, and peaks
     * for the back swing and follow-through.
     */
    private static class DetectionContext {
        public final double aspectRatio;
        public final double distanceScale;
        public final JointDetectionResult result;

        private Map<SwingDetectionResult.SwingSegment, Point> setupPoints;
        private Map<SwingDetectionResult.SwingSegment, Point> backSwingPoints;
        private Map<SwingDetectionResult.SwingSegment, Point> followThroughPoints;

        public DetectionContext(double aspectRatio, double distanceScale, JointDetectionResult result) {
            this.aspectRatio = aspectRatio;
            this.distanceScale = distanceScale;
            this.result = result;
            this.setupPoints = Maps.newHashMap();
            this.backSwingPoints = Maps.newHashMap();
            this.followThroughPoints = Maps.newHashMap();
        }

        /**
         * Clamps the scale to at least 0.8, so pixel and normalized thresholds never shrink below
         * 80% of their base values even when the raw scale is 0.
         */
        public double getDistanceScaled() {
            return Math.max(distanceScale, 0.8);
        }
    }
}
