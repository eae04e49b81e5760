/*
 * Decides, one window of joint frames at a time, whether a backswing has started and how far it
 * has gone, by tracking the angle between an elbow (or the elbows' midpoint) and a reference point
 * fixed from the first usable frame. detect reads the setup pose saved by the in-position phase,
 * creates a BackswingState on first use and stores it in the session, so the reference point,
 * initial angle, start marker and top-of-swing values carry over between calls. Each call screens
 * the window (enough usable frames, wrists together, root near its setup spot), then walks the
 * angles to find the start and top. It returns null to stay in this phase, DOWNSWING, or
 * IN_POSITION to fall back.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.HandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType;

import java.util.List;

import app.util2.Pair2;

/**
 * detect backswing phase based on the following:
 * <p><ol>
 * <li>marker of in-position phase</li>
 * <li>stand type and hand type from in-position phase</li>
 * <li>degree between the elbow and a reference point (shoulder, root or neck height).</li>
 * </ol></p>
 */
public class BackswingDetector extends PhaseDetector {

    /**
     * Per-swing state kept in the session under BACKSWING; detect mutates it on each call, and the
     * idle reset clears the reference point, initial angle and top values so that the next window
     * measures from fresh.
     */
    public static class BackswingState extends PhaseDetail {
        boolean started = false;
        /**
         * Both setup markers stay at ZERO until the first frame whose angle moves past the start
         * threshold.
         */
        SwingDetectionResult.TimeMarker firstSetupMarker = SwingDetectionResult.TimeMarker.ZERO;
        SwingDetectionResult.TimeMarker secondSetupMarker = firstSetupMarker;
        double topDegree = 0;
        /**
         * Largest absolute change from initDegree seen on a swung frame; topDegree and topMarker
         * are taken from that same frame, and 50 is the cut between going on to DOWNSWING and
         * falling back.
         */
        double maxAbsDiff = 0;
        SwingDetectionResult.TimeMarker topMarker = null;
        Point referencePoint = null;
        /**
         * Angle of the first usable frame since creation or the last reset; null means the next
         * usable frame sets it.
         */
        Double initDegree = null;

        /**
         * Its hand field may be rewritten by detect when a face-on swing with unknown hand turns
         * by 50 degrees or more.
         */
        final InPositionDetector.InPositionState.SetupPose inPositionDetail;
        public BackswingState(SwingDetectionResult.TimeMarker startMarker, SwingDetectionResult.TimeMarker endMarker, InPositionDetector.InPositionState.SetupPose inPositionDetail) {
            super(startMarker, endMarker);
            this.inPositionDetail = inPositionDetail;
        }
    }
    @Override
    public SwingPhase detect(final SwingDetector.DetectionSession session) {

        Pair2<Integer, Integer> detectWindow = session.window;
        // The window bounds are inclusive: the loop below visits window.first through
        // window.second.
        Preconditions.checkState(detectWindow != null, "detectWindow should not be null");
        final SwingDetector.JointFrame firstFrame = session.entryAt(session.window.first);
        Preconditions.checkNotNull(firstFrame, "first frame should not be null");
        final SwingDetectionResult.TimeMarker startMarker = firstFrame.marker;
        // Null on the first call for a swing, or whenever the in-position gate below has not yet
        // passed.
        BackswingState detail = (BackswingState)session.getDetail(SwingPhase.BACKSWING);
        if (detail == null) {
            InPositionDetector.InPositionState inPositionState = (InPositionDetector.InPositionState) session.getDetail(SwingPhase.IN_POSITION);
            Preconditions.checkNotNull(inPositionState, "InPositionDetail is null");

            InPositionDetector.InPositionState.SetupPose inPositionDetail = null;
            // Verbose sessions accept the setup pose once the wrists are ok; other sessions
            // require the static pose to be valid.
            if (session.verbose) {
                if (inPositionState.wristOk) {
                    logLine("\ninitial success for ignoreReadyStatus, startIndex:" + startMarker.index);
                    inPositionDetail = inPositionState.setup;
                }
            } else if (inPositionState.staticValid) {
                logLine("\ninitial success, startIndex:" + startMarker.index);
                inPositionDetail = inPositionState.setup;
            }
            if (inPositionDetail != null && inPositionDetail.stand != SwingDetectionResult.StandType.UNKNOWN) {
                logLine(String.format("startIndex:%d, %s, %s, %s", startMarker.index, inPositionDetail.stand, inPositionDetail.hand, inPositionState.status));
                // the last frame of the window is the initial end marker
                detail = new BackswingState(startMarker, session.entryAt(session.window.second).marker, inPositionDetail);
                // Stored before any angle is measured, so a later call reuses this state even if
                // this window fails.
                session.putDetail(SwingPhase.BACKSWING, detail);
                logLine(String.format("%s,%s", detail.inPositionDetail.leftElbow, detail.inPositionDetail.rightElbow));
            }
        }
        // initial failed
        if (detail == null) {
            // Without a usable setup pose there is nothing to measure against.
            return SwingPhase.IN_POSITION;
        }

        // current frame is not ready?
        if (startMarker.index < detail.startMarker.index) {
            logLine(String.format("%d need more frame to check, startIndex:%d", startMarker.index, detail.startMarker.index));
            // The state's start marker can lie ahead of this window after a start was found, so
            // this window is skipped until it catches up.
            return null;
        }


        final InPositionDetector.InPositionState.SetupPose inPositionDetail = detail.inPositionDetail;
        StandType stand = inPositionDetail.stand;
        HandType handType = inPositionDetail.hand;
        Preconditions.checkState(stand != StandType.UNKNOWN);
        Preconditions.checkNotNull(handType);

        // make angles, degree between the elbow and the reference point.
        List<MarkedValue> degrees = Lists.newArrayList();
        // Reference point, hand point and threshold are all chosen by stand type.
        final boolean downTheLine = stand == StandType.DOWN_THE_LINE;
        SwingDetectionResult.TimeMarker endMarker = SwingDetectionResult.TimeMarker.ZERO;
        // Root coordinates and wrist distances are summed only over frames that yield an angle,
        // then averaged by checkedCount.
        double rootX = 0, rootY = 0, wristDistanceSum = 0;
        double checkedCount = 0;
        // Each window index adds one entry to degrees (a value or null), so degrees.size() is the
        // frame count used for the ratio.
        for (int i = detectWindow.first; i <= detectWindow.second; i++) {
            // prepare data for calculation
            final SwingDetector.JointFrame frame = session.entryAt(i);
            Preconditions.checkNotNull(frame);
            DetectedPoint leftWrist = frame.joints.get(JointName.LEFT_WRIST.index());
            DetectedPoint rightWrist = frame.joints.get(JointName.RIGHT_WRIST.index());
            final DetectedPoint leftElbow = frame.joints.get(JointName.LEFT_ELBOW.index());
            final DetectedPoint rightElbow = frame.joints.get(JointName.RIGHT_ELBOW.index());
            final DetectedPoint leftShoulder = frame.joints.get(JointName.LEFT_SHOULDER.index());
            final DetectedPoint rightShoulder = frame.joints.get(JointName.RIGHT_SHOULDER.index());
            final DetectedPoint root = frame.joints.get(JointName.ROOT.index());
            final DetectedPoint neck = frame.joints.get(JointName.NECK.index());

            Point handPoint = null;
            // Frames missing the root or neck never give a hand point and count as unusable.
            if (DetectedPoint.isNull(root) || DetectedPoint.isNull(neck)) {
                // NOOP
            } else {
                // when only one wrist is visible, use it for both
                if (DetectedPoint.isNull(leftWrist) && !DetectedPoint.isNull(rightWrist)) {
                    // If both wrists are missing they stay missing, and the wrist distance is not
                    // added for that frame.
                    leftWrist = rightWrist;
                }
                if (DetectedPoint.isNull(rightWrist) && !DetectedPoint.isNull(leftWrist)) {
                    rightWrist = leftWrist;
                }

                // handType maybe unknown in some cases, so we get the joint according to joint visibility
                if (stand == StandType.FACE_ON) {
                    // With unknown hand, a missing elbow is replaced by the other one, so the
                    // midpoint falls back to the one visible elbow.
                    if (handType == HandType.UNKNOWN) {
                        final DetectedPoint leftElbowCopy = (DetectedPoint.isNull(leftElbow) && !DetectedPoint.isNull(rightElbow)) ? rightElbow : leftElbow;
                        final DetectedPoint rightElbowCopy = (DetectedPoint.isNull(rightElbow) && !DetectedPoint.isNull(leftElbow)) ? leftElbow : rightElbow;
                        if (!DetectedPoint.isNull(leftElbowCopy) && !DetectedPoint.isNull(rightElbowCopy)) {
                            handPoint = new Point(
                                    (leftElbowCopy.getPoint().x + rightElbowCopy.getPoint().x) / 2,
                                    (leftElbowCopy.getPoint().y + rightElbowCopy.getPoint().y) / 2);
                            if (detail.referencePoint == null) {
                                // The reference sits at neck height directly above the elbow
                                // midpoint of the first usable frame, e.g. elbows at (100,300) and
                                // (140,310) with neck y 200 give (120,200).
                                detail.referencePoint = new Point(handPoint.x, neck.getPoint().y);
                            }
                        }
                    } else if (handType == HandType.LEFT) {
                        // A left-handed face-on swing follows the right elbow against the right
                        // shoulder.
                        if (!DetectedPoint.isNull(rightElbow)) {
                            handPoint = rightElbow.getPoint();
                            if (detail.referencePoint == null && !DetectedPoint.isNull(rightShoulder)) {
                                detail.referencePoint = rightShoulder.getPoint();
                            }
                        }
                    } else {
                        // Right-handed face-on swing: left elbow against left shoulder.
                        if (!DetectedPoint.isNull(leftElbow)) {
                            handPoint = leftElbow.getPoint();
                            if (detail.referencePoint == null && !DetectedPoint.isNull(leftShoulder)) {
                                detail.referencePoint = leftShoulder.getPoint();
                            }
                        }
                    }
                } else {
                    // Down the line, the root of the first frame that has root and neck is the
                    // reference, whatever the elbows show.
                    if (detail.referencePoint == null) {
                        detail.referencePoint = root.getPoint();
                    }
                    // With unknown hand no elbow is picked here, so every down-the-line frame is
                    // unusable.
                    if (handType == HandType.LEFT) {
                        if (!DetectedPoint.isNull(leftElbow)) {
                            handPoint = leftElbow.getPoint();
                        }
                    } else if (handType == HandType.RIGHT) {
                        if (!DetectedPoint.isNull(rightElbow)) {
                            handPoint = rightElbow.getPoint();
                        }
                    }
                }
            }

            // make angles, degree between the hand point and the reference point.
            if (handPoint != null && detail.referencePoint != null) {
                double degree;
                // The argument order of angleDegrees swaps with stand and hand; the hand inference
                // further down compares signed angles, so changing an order changes which hand is
                // inferred.
                if (inPositionDetail.stand == StandType.FACE_ON) {
                    if (inPositionDetail.hand == HandType.LEFT) {
                        degree = angleDegrees(detail.referencePoint, handPoint);
                    } else {
                        degree = angleDegrees(handPoint, detail.referencePoint);
                    }
                } else if (inPositionDetail.hand == HandType.LEFT) {
                    degree = angleDegrees(handPoint, detail.referencePoint);
                } else {
                    degree = angleDegrees(detail.referencePoint, handPoint);
                }

                // The first usable frame after creation or a reset fixes the baseline that every
                // diff is taken from.
                if (detail.initDegree == null) {
                    detail.initDegree = degree;
                }
                // Each entry keeps its frame marker so that start, top and end can be located
                // afterwards.
                degrees.add(new MarkedValue(degree, frame.marker));
                checkedCount++;

                rootX += root.getPoint().x;
                rootY += root.getPoint().y;
                if (!DetectedPoint.isNull(leftWrist) && !DetectedPoint.isNull(rightWrist)) {
                    wristDistanceSum += jointDistance(leftWrist, rightWrist);
                }
            } else {
                degrees.add(null);
            }
        }

        // Usable share of the window: 18 of 20 frames gives 0.9 and passes, 17 gives 0.85 and
        // fails.
        final double ratio = checkedCount / degrees.size();
        boolean preSuccess = false;
        // Scores below are divided by spineLength so that they do not depend on how large the
        // player appears in the frame.
        if (ratio >= 0.9) {
            // the wrists should stay close together
            if (wristDistanceSum / checkedCount / inPositionDetail.spineLength < 0.68) {
                // the average root position must stay close to the setup root
                final double rootDiff = distance(divide(new Point(rootX, rootY), checkedCount), inPositionDetail.root);
                // The mean root must stay within 0.8 spine lengths of the setup root, e.g. under
                // 80 for a spine length of 100; mean wrist distance must be below 0.68 of it, e.g.
                // under 68.
                if (rootDiff < inPositionDetail.spineLength * 0.8) {
                    preSuccess = true;
                } else {
                    logLine(String.format("%d - terminal for root moved too far distance:%.2f, spine:%.2f", startMarker.index, rootDiff, inPositionDetail.spineLength));
                    // Root or wrist failures return at once, while a low ratio only leaves
                    // preSuccess false and falls through to the checks at the end.
                    return SwingPhase.IN_POSITION;
                }
            } else {
                logLine(String.format("%d - terminal for wrist too far:%.2f", startMarker.index, wristDistanceSum / checkedCount / inPositionDetail.spineLength));
                return SwingPhase.IN_POSITION;
            }
        } else {
            // An uncertain window does not reset anything; the result then depends on whether an
            // earlier window already marked the phase done.
            logLine(String.format("%d - failed for ratio:%.2f", startMarker.index, ratio));
        }
        // The start threshold is in degrees: a face-on move from 12 to 23 (diff 11) counts as a
        // start, while down the line a diff of 2.5 is enough.
        final double threshold2 = detail.inPositionDetail.stand == StandType.FACE_ON ? 10.0 : 2.5;
        logLine(String.format("========== %d, preSuccess:%s, started:%s, handType:%s, initD:%.1f, sD: %.2f, valid:%s",
                startMarker.index,
                detail.done,
                detail.started,
                detail.inPositionDetail.hand,
                detail.initDegree == null ? 0 : detail.initDegree,
                detail.inPositionDetail.spineLength,
                preSuccess));

        // follow how the angle moves away from the initial degree
        boolean success = false;
        // Counts are doubles so that the ratios below use floating-point division.
        double swungCount = 0;
        double degreeCount = 0;
        double diffSum = 0;
        if (preSuccess) {
            // Cannot be null here: preSuccess needs a positive checkedCount, and every counted
            // frame has an angle.
            final double initDegree = Preconditions.checkNotNull(detail.initDegree);
            // fail for Down The Line, should goto IN_POSITION phase
            if (downTheLine && Math.abs(initDegree) >= 30) {
                // Down the line, a starting angle of 30 degrees or more in either direction is not
                // treated as an address pose.
                logLine("terminal for initDegree >= 30");
                return SwingPhase.IN_POSITION;
            }
            // Null for the first non-null angle, which is always counted as swung and adds nothing
            // to diffSum.
            Double prevAbsDiff = null;
            for (MarkedValue degree : degrees) {
                if (degree == null) {
                    continue;
                }
                // Distance from the baseline, unsigned, so a move of 15 degrees either way gives
                // the same diff.
                double diff = Math.abs(degree.value - initDegree);
                logWithSeparator(String.format("%d - degree:%.2f", degree.marker.index, degree.value), "");
                boolean swung;
                if (prevAbsDiff != null) {
                    if (!detail.started) {
                        // The first frame past the threshold marks the start, and the setup
                        // markers are taken from session entries around the window's first frame.
                        if (diff >= threshold2) {
                            detail.started = true;
                            int firstSetupFrameIndex;
                            int secondSetupFrameIndex;
                            // At window start 0 the frame before it does not exist, so entries 0
                            // and 1 are used instead.
                            if (detectWindow.first > 0) {
                                firstSetupFrameIndex = detectWindow.first - 1;
                                secondSetupFrameIndex = detectWindow.first;
                            } else {
                                firstSetupFrameIndex = 0;
                                secondSetupFrameIndex = 1;
                            }
                            detail.firstSetupMarker = session.entryAt(0).marker;
                            detail.secondSetupMarker = session.entryAt(firstSetupFrameIndex).marker;
                            detail.startMarker = session.entryAt(secondSetupFrameIndex).marker;

                            logFormatted(String.format(", startIndex detected:%d, handType:%s, setup:[%d,%d]", startMarker.index, inPositionDetail.hand, detail.firstSetupMarker.index, detail.secondSetupMarker.index), "", true);
                        } else {
                            logFormatted(String.format(", in setup1 %.1f", threshold2), "", true);
                        }
                        // Before a start, every frame counts as swung whether or not it passed the
                        // threshold.
                        swung = true;
                    } else if (diff >= threshold2) {
                        // Once started, a frame past the threshold counts only if exceedsLimit
                        // accepts it relative to the previous diff with limit 2; otherwise it is
                        // logged as opposite.
                        if (exceedsLimit(diff, prevAbsDiff, 2)) {
                            if (diff >= 50 && detail.inPositionDetail.hand == HandType.UNKNOWN) {
                                // A face-on swing with unknown hand gets its hand from the
                                // direction of a 50-degree-plus move: init 0 and value -55 gives
                                // RIGHT, and the cleared baseline is rebuilt on the next usable
                                // frame.
                                detail.inPositionDetail.hand = degree.value < initDegree ? HandType.RIGHT : HandType.LEFT;
                                detail.referencePoint = null;
                                detail.initDegree = null;
                                logFormatted(String.format(", handType detected:%d, handType:%s", startMarker.index, detail.inPositionDetail.hand), "", true);
                            }
                            swung = true;
                        } else {
                            logFormatted(", opposite", "", true);
                            swung = false;
                        }
                    } else {
                        logFormatted(String.format(", in setup2 %.1f", threshold2), "", true);
                        // Once started, a frame still below the threshold also counts as swung.
                        swung = true;
                    }
                } else {
                    logFormatted(", first move", "", true);
                    swung = true;
                }
                logWithFlag(String.format(", %s", swung), true);

                if (swung) {
                    // Using >= lets a later frame with an equal diff take over as top.
                    if (diff >= detail.maxAbsDiff) {
                        detail.maxAbsDiff = diff;
                        detail.topDegree = degree.value;
                        detail.topMarker = degree.marker;
                    }
                    // The last swung frame is the fallback end when no top was recorded.
                    endMarker = degree.marker;
                    swungCount++;
                }
                if (prevAbsDiff != null) {
                    // Total frame-to-frame change of diff, used below as a measure of how much the
                    // arm is moving.
                    diffSum += Math.abs(prevAbsDiff - diff);
                }
                prevAbsDiff = diff;
                degreeCount++;
            }
            // With 10 angles, 9 swung frames give 0.9 and pass.
            success = swungCount / degreeCount >= 0.9;
        }
        logLine(String.format("========== success: %s ===============================", success));
        if (success) {
            if (detail.started) {
                long duration = startMarker.milliseconds - detail.startMarker.milliseconds;
                // reset when the angle barely changes and the backswing is smaller than 30 degree or has lasted more than 3 seconds
                if (diffSum / (degreeCount - 1) <= 0.5 && (detail.maxAbsDiff < 30 || duration > 3000)) {
                    // Idle reset: 10 angles whose diff changes by 4 in total average 4/9 ≈ 0.44,
                    // at most 0.5, so a small swing under 30 degrees or one running longer than
                    // 3000 ms starts over from this window.
                    detail.started = false;
                    detail.startMarker = startMarker;
                    detail.referencePoint = null;
                    detail.initDegree = null;
                    detail.topDegree = 0;
                    detail.maxAbsDiff = 0;
                    detail.topMarker = null;
                    logLine("reset for idle");
                }
            }
            // Marking done lets a later failing window decide between DOWNSWING and IN_POSITION
            // from maxAbsDiff.
            detail.done = true;
            // The phase ends at the top of the swing when one is known, otherwise at the last
            // swung frame.
            detail.endMarker = detail.topMarker != null ? detail.topMarker : endMarker;
            session.putDetail(SwingPhase.BACKSWING, detail);
            return null;
        } else if (detail.done && detail.maxAbsDiff >= 50) {
            // A failure after a successful window with a top at least 50 degrees from the baseline
            // hands over to the downswing.
            return PhaseDetector.SwingPhase.DOWNSWING;
        } else if (detail.done && detail.maxAbsDiff < 50) {
            logLine(String.format("terminal for topAbsDiff < 50: %.2f", detail.maxAbsDiff));
            // A recorded backswing that never reached 50 degrees is not treated as a swing.
            return SwingPhase.IN_POSITION;
        }
        // Reached only when no window has yet succeeded.
        return SwingPhase.IN_POSITION;
    }

    @Override
    public SwingPhase getPhase() {
        // Key under which detect stores its state in the session.
        return SwingPhase.BACKSWING;
    }

    @Override
    protected boolean isDebugEnabled() {
        // The log calls made in detect depend on this flag, which is always false here.
        return false;
    }
}
