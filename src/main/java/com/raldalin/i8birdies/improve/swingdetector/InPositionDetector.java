/*
 * Decides, from a window of pose frames, whether a golfer holds a still and well-placed address
 * pose. detect walks each consecutive frame pair and adds each joint's step movement, step-to-step
 * jitter and peak drift from the first frame into the instance lists. It also averages key joint
 * positions over frames where the needed joints are present. When enough pairs are valid,
 * classifyStance labels the view and hand, and the scoring helpers count how many relevant joints
 * stay under limits scaled by the neck-to-root distance. The outcome is a ReadyStatus plus static
 * and wrist flags, stored as an InPositionState in the session, which the next call reads back to
 * widen its position bounds.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.TimeMarker;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.JointFrame;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.SwingDetectorResult.ReadyStatus;

import java.util.List;

import app.util2.Pair2;

/**
 * The working lists are instance fields indexed by JointName.index(). detect zeroes them at its
 * start, so each call sees only its own window.
 */
public class InPositionDetector extends PhaseDetector {

    /**
     * Result stored under SwingPhase.IN_POSITION. It holds the window's start and end markers, the
     * pose classified from averages, the ready status and the two check flags.
     */
    public static class InPositionState extends PhaseDetail {
        /**
         * Averaged address pose. stand and hand stay UNKNOWN unless classifyStance fills this
         * object, and detect skips every validation while stand is UNKNOWN.
         */
        public static class SetupPose {
            SwingDetectionResult.StandType stand = SwingDetectionResult.StandType.UNKNOWN;
            SwingDetectionResult.HandType hand = SwingDetectionResult.HandType.UNKNOWN;
            Point leftElbow = new Point(0.0, 0.0);
            Point rightElbow = new Point(0.0, 0.0);
            Point neck = new Point(0.0, 0.0);
            Point root = new Point(0.0, 0.0);
            /**
             * Holds the average neck-to-root distance, which classifyStance receives as
             * averageSpineLength.
             */
            double spineLength = 0.0;
        }

        boolean staticValid = false;
        boolean wristOk = false;

        final SetupPose setup;
        /**
         * Left non-final because the next detect call reads it from the stored state; READY there
         * widens the position bounds.
         */
        ReadyStatus status;

        public InPositionState(SwingDetectionResult.TimeMarker startMarker, SwingDetectionResult.TimeMarker endMarker, SetupPose setup, ReadyStatus status) {
            super(startMarker, endMarker);
            this.setup = setup;
            this.status = status;
        }

        /**
         * done becomes true only when both checks pass. In detect the state is always built and
         * then passed to this method before it is stored.
         */
        public void setChecks(boolean staticValid, boolean wristOk) {
            this.staticValid = staticValid;
            this.wristOk = wristOk;
            this.done = staticValid && wristOk;
        }

    }




    /**
     * keep cumulative distances of a joint throughout the detection window. This is used to detect
     * static address.
     */
    private List<Double> jointTotals = Lists.newArrayList();

    /**
     * keep the jitter (change of displacement between consecutive frames) of each joint within the
     * detection window.
     */
    private List<Double> jointJitter = Lists.newArrayList();

    /**
     * keep max distances for all joints to the earliest frame.
     */
    private List<Double> jointPeaks = Lists.newArrayList();

    /**
     * previous displacement used for detecting jitters
     */
    private List<Double> previousDisplacements = Lists.newArrayList();

    /**
     * current displacements the detector is shuffling around
     */
    private List<Double> displacements = Lists.newArrayList();



    /**
     * Adds one zero per joint to every list, because detect only calls set on existing indices and
     * ArrayList.set throws for an index that was never added.
     */
    public InPositionDetector() {
        // initialize zeros for totals and peaks
        for (int i = 0; i < JointName.count(); ++i) {
            jointTotals.add(0.0);
            jointJitter.add(0.0);
            jointPeaks.add(0.0);
            previousDisplacements.add(0.0);
            displacements.add(0.0);
        }
    }

    @Override
    protected boolean isDebugEnabled() {
        return false;
    }

    @Override
    public SwingPhase getPhase() {
        return SwingPhase.IN_POSITION;
    }


    /**
     * Turns the joint's summed score into a per-pair mean, then counts the joint in
     * totalCountHolder[0] when that mean is at or under maxAllowedVal. maxValHolder[0] keeps the
     * largest mean seen and maxValHolder[1] its joint index. Example: a total of 0.03 over 10
     * pairs gives 0.003, which passes a limit of 0.00456.
     */
    private void scoreNormalizedJoint(double frameCount,
                                      JointName joint,
                                      List<Double> scores,
                                      double maxAllowedVal,
                                      int[] totalCountHolder,
                                      double[] maxValHolder) {
        double valid = scores.get(joint.index()) / frameCount;
        if (valid <= maxAllowedVal) { totalCountHolder[0]++; }
        if (valid > maxValHolder[0]) {
            maxValHolder[0] = valid;
            maxValHolder[1] = joint.index();
        }
    }

    /**
     * Same counting as scoreNormalizedJoint without dividing, used for jointPeaks, which hold a
     * single largest distance rather than a sum over frames.
     */
    private void scoreJoint(JointName joint,
                            List<Double> scores,
                            double maxAllowedVal,
                            int[] totalCountHolder,
                            double[] maxValHolder) {
        double valid = scores.get(joint.index());
        if (valid <= maxAllowedVal) { totalCountHolder[0]++; }
        if (valid > maxValHolder[0]) {
            maxValHolder[0] = valid;
            maxValHolder[1] = joint.index();
        }
    }

    /**
     * Copies the averages into setup, then picks the view from how wide the shoulders are relative
     * to the neck-to-root length. For a down-the-line view, it picks the hand from where the root
     * lies against the elbows.
     */
    private void classifyStance(InPositionState.SetupPose setup,
                                double averageShoulderWidth,
                                double averageSpineLength,
                                Point averageRoot,
                                Point averageLeftElbow,
                                Point averageRightElbow,
                                Point averageNeck) {
        setup.root = averageRoot;
        setup.spineLength = averageSpineLength;
        setup.leftElbow = averageLeftElbow;
        setup.rightElbow = averageRightElbow;
        setup.neck = averageNeck;
        // Example: shoulder width 0.12 over neck-root 0.2 gives 0.6, so FACE_ON; 0.08 over 0.2
        // gives 0.4, so DOWN_THE_LINE.
        double shoulderWidthRatio = averageShoulderWidth / averageSpineLength;
        if (shoulderWidthRatio > 0.5) {
            // not able to determine whether the golfer is right handed or left handed when
            // it is face on
            setup.stand = SwingDetectionResult.StandType.FACE_ON;
            setup.hand = SwingDetectionResult.HandType.UNKNOWN;
        } else {
            setup.stand = SwingDetectionResult.StandType.DOWN_THE_LINE;
            // now to check on which side of the average elbows the average root lies
            double averageElbowXCoords = (averageLeftElbow.x + averageRightElbow.x) / 2;
            double averageRootXCoords = averageRoot.x;
            // Example: elbows at x 0.50 and 0.54 average 0.52, so a root at x 0.48 gives RIGHT and
            // one at 0.56 gives LEFT. A tie counts as RIGHT.
            if (averageRootXCoords <= averageElbowXCoords) {
                // if average root is left of average elbows, then it must be right handed
                setup.hand = SwingDetectionResult.HandType.RIGHT;
            } else {
                setup.hand = SwingDetectionResult.HandType.LEFT;
            }
        }
    }

    /**
     * Needs a non-null window whose frames all exist; any missing frame fails a precondition.
     * Returns null when both checks pass and BACKSWING otherwise.
     */
    @Override
    public SwingPhase detect(SwingDetector.DetectionSession context) {
        Pair2<Integer, Integer> detectWindow = context.window;
        Preconditions.checkArgument(detectWindow != null, "detectWindow should not be null");
        JointFrame firstFrame = context.entryAt(context.window.first);
        Preconditions.checkNotNull(firstFrame, "first frame should not be null");
        // The start marker becomes the state's start and prefixes every log line.
        TimeMarker startTimeMarker = firstFrame.marker;
        // setup joint detection
        for (int i = 0; i < JointName.count(); ++i) {
            // reset joint totals etc
            jointTotals.set(i, 0.0);
            jointJitter.set(i, 0.0);
            jointPeaks.set(i, 0.0);
            previousDisplacements.set(i, 0.0);
            displacements.set(i, 0.0);
        }

        // Counts frame pairs, so a window from 10 to 20 gives 10. A window whose first and second
        // are equal gives 0, and the loop never runs.
        double frameCount = 0;
        double totalNeckRootDistance = 0;
        double totalRootXCoords = 0;
        double totalRootYCoords = 0;
        double totalValidFrameCount = 0;
        double totalShoulderWidth = 0;
        double totalNeckXCoords = 0;
        double totalNeckYCoords = 0;
        double totalLeftElbowXCoords = 0;
        double totalLeftElbowYCoords = 0;
        double totalRightElbowXCoords = 0;
        double totalRightElbowYCoords = 0;
        double totalNoseXCoords = 0;
        double totalNoseYCoords = 0;
        double totalWristDistance = 0;
        double totalAverageWristXCoords = 0;
        double totalAverageWristYCoords = 0;

        // Values from the first valid frame; they stay null until a frame passes the presence
        // test.
        Double latestShoulderWidth = null;
        Double latestNeckRootDistance = null;
        Point latestRoot = null;
        Point latestLeftElbow = null;
        Point latestRightElbow = null;
        Point latestNeck = null;
        for (int i = detectWindow.first + 1; i <= detectWindow.second; ++i) {
            /*
             * process joint distances, as well as joint health checking
             */
            JointFrame prevFrame = context.entryAt(i - 1);
            JointFrame frame = context.entryAt(i);
            Preconditions.checkState(prevFrame != null && frame != null);
            // calculate delta joint distance with previous frame
            computeJointDistances(displacements, prevFrame.joints, frame.joints);
            // now update the totals
            for (int j = 0; j < JointName.count(); ++j) {
                // After the loop, each total is the path length that joint travelled across the
                // window.
                jointTotals.set(j, jointTotals.get(j) + displacements.get(j));
            }
            // The test skips the first pass of the window, which has no previous displacement. Each
            // pass adds to the stored jitter, so after the loop jointJitter holds the sum of the
            // changes between consecutive displacements.
            if (i > detectWindow.first + 1) {
                // record the change in displacement as jitter
                for (int j = 0; j < JointName.count(); ++j) {
                    double currentJitter = Math.abs(displacements.get(j) - previousDisplacements.get(j));
                    jointJitter.set(j, jointJitter.get(j) + currentJitter);
                }
            }
            // move current displacement to previous
            for (int j = 0; j < JointName.count(); ++j) {
                // Saved here, before displacements is overwritten below with distances from the
                // first frame, so the next pass's jitter compares one step with the next.
                previousDisplacements.set(j, displacements.get(j));
            }

            /*
             * statistics for determining static, and ready position
             */
            // track the peak displacement of each joint from the first frame
            computeJointDistances(displacements, firstFrame.joints, frame.joints);
            // A peak is the farthest a joint got from its first-frame position, not the length of
            // a single step.
            for (int j = 0; j < JointName.count(); ++j) {
                if (displacements.get(j) > jointPeaks.get(j)) {
                    jointPeaks.set(j, displacements.get(j));
                }
            }

            DetectedPoint nose           = frame.joints.get(JointName.NOSE.index());
            DetectedPoint neck           = frame.joints.get(JointName.NECK.index());
            DetectedPoint root           = frame.joints.get(JointName.ROOT.index());
            DetectedPoint leftShoulder   = frame.joints.get(JointName.LEFT_SHOULDER.index());
            DetectedPoint rightShoulder  = frame.joints.get(JointName.RIGHT_SHOULDER.index());
            DetectedPoint leftWrist      = frame.joints.get(JointName.LEFT_WRIST.index());
            DetectedPoint rightWrist     = frame.joints.get(JointName.RIGHT_WRIST.index());
            // When only one wrist is found, both names refer to it. The frame can then pass the
            // presence test, and its wrist distance is measured between the same point.
            if (DetectedPoint.isNull(leftWrist) && !DetectedPoint.isNull(rightWrist)) {
                leftWrist = rightWrist;
            }
            if (DetectedPoint.isNull(rightWrist) && !DetectedPoint.isNull(leftWrist)) {
                rightWrist = leftWrist;
            }
            DetectedPoint leftElbow      = frame.joints.get(JointName.LEFT_ELBOW.index());
            DetectedPoint rightElbow     = frame.joints.get(JointName.RIGHT_ELBOW.index());
            // Same fallback for elbows. The averaged elbow position for that frame is then just
            // the elbow that was found.
            if (DetectedPoint.isNull(leftElbow) && !DetectedPoint.isNull(rightElbow)) {
                leftElbow = rightElbow;
            }
            if (DetectedPoint.isNull(rightElbow) && !DetectedPoint.isNull(leftElbow)) {
                rightElbow = leftElbow;
            }
            DetectedPoint leftHip        = frame.joints.get(JointName.LEFT_HIP.index());
            DetectedPoint rightHip       = frame.joints.get(JointName.RIGHT_HIP.index());
            DetectedPoint leftKnee       = frame.joints.get(JointName.LEFT_KNEE.index());
            DetectedPoint rightKnee      = frame.joints.get(JointName.RIGHT_KNEE.index());
            DetectedPoint leftAnkle      = frame.joints.get(JointName.LEFT_ANKLE.index());
            DetectedPoint rightAnkle     = frame.joints.get(JointName.RIGHT_ANKLE.index());

            // check if there is no bad joints
            if (!DetectedPoint.isNull(nose) &&
                    !DetectedPoint.isNull(neck) &&
                    !DetectedPoint.isNull(root) &&
                    !DetectedPoint.isNull(leftShoulder) &&
                    !DetectedPoint.isNull(rightShoulder) &&
                    !DetectedPoint.isNull(leftWrist) &&
                    !DetectedPoint.isNull(rightWrist) &&
                    !DetectedPoint.isNull(leftElbow) &&
                    !DetectedPoint.isNull(rightElbow) &&
                    (!DetectedPoint.isNull(leftHip) || !DetectedPoint.isNull(rightHip)) &&
                    (!DetectedPoint.isNull(leftKnee) || !DetectedPoint.isNull(rightKnee)) &&
                    (!DetectedPoint.isNull(leftAnkle) || !DetectedPoint.isNull(rightAnkle))) {

                // average wrist position of the current frame
                double currentAverageWristXCoords = (leftWrist.getPoint().x + rightWrist.getPoint().x) / 2.0;
                double currentAverageWristYCoords = (leftWrist.getPoint().y + rightWrist.getPoint().y) / 2.0;
                // remember the joints of the first valid frame
                if (latestNeck == null) {
                    // Filled once, from the first frame where every required joint is present.
                    latestNeck = neck.getPoint();
                    latestRoot = root.getPoint();
                    latestNeckRootDistance = jointDistance(neck, root);
                    latestShoulderWidth = jointDistance(leftShoulder, rightShoulder);
                    latestLeftElbow = leftElbow.getPoint();
                    latestRightElbow = rightElbow.getPoint();
                }

                // save the sums for calculating averages used in stand classification etc
                totalNoseXCoords += nose.getPoint().x;
                totalNoseYCoords += nose.getPoint().y;

                totalNeckXCoords += neck.getPoint().x;
                totalNeckYCoords += neck.getPoint().y;
                totalRootXCoords += root.getPoint().x;
                totalRootYCoords += root.getPoint().y;
                // This neck-to-root distance, averaged, is the scale for the movement limits, the
                // distance bounds and the wrist checks below.
                totalNeckRootDistance += jointDistance(neck, root);
                totalShoulderWidth += jointDistance(leftShoulder, rightShoulder);
                totalWristDistance += jointDistance(leftWrist, rightWrist);
                totalAverageWristXCoords += currentAverageWristXCoords;
                totalAverageWristYCoords += currentAverageWristYCoords;
                totalLeftElbowXCoords += leftElbow.getPoint().x;
                totalLeftElbowYCoords += leftElbow.getPoint().y;
                totalRightElbowXCoords += rightElbow.getPoint().x;
                totalRightElbowYCoords += rightElbow.getPoint().y;
                // Only frames that pass the presence test add to the sums, so every average below
                // divides by this count.
                ++totalValidFrameCount;
            }
            // Counts every frame pair, valid or not. The averages below divide by
            // totalValidFrameCount, not by this count.
            ++frameCount;
        }

        // The state from an earlier call, or null. The cast requires whatever is stored under
        // IN_POSITION to be an InPositionState.
        InPositionState oldState = (InPositionState) context.getDetail(SwingPhase.IN_POSITION);

        // With no valid frames this is 0/0, which is NaN for doubles rather than an exception. It
        // is used only once stand is known, which needs valid frames.
        double averageNeckRootDistance = totalNeckRootDistance / totalValidFrameCount;

        Point averageRoot = divide(new Point(totalRootXCoords, totalRootYCoords), totalValidFrameCount);
        Point averageLeftElbow = null;
        Point averageRightElbow = null;
        InPositionState.SetupPose setup = new InPositionState.SetupPose();
        InPositionState.SetupPose latestSetup = new InPositionState.SetupPose();
        // Example: with 10 pairs, 9 valid gives 0.9 and passes, while 8 valid does not. When
        // frameCount is 0 the ratio is NaN, the test is false, and the latest values are still
        // null.
        if (totalValidFrameCount / frameCount >= 0.9) {
            Point averageNeck = divide(new Point(totalNeckXCoords, totalNeckYCoords), totalValidFrameCount);
            averageLeftElbow = divide(new Point(totalLeftElbowXCoords, totalLeftElbowYCoords), totalValidFrameCount);
            averageRightElbow = divide(new Point(totalRightElbowXCoords, totalRightElbowYCoords), totalValidFrameCount);
            // swing has to have at least a certain part that is valid joints (the joints can be momentarily wobbling)
            classifyStance(setup,
                    totalShoulderWidth / totalValidFrameCount,
                    averageNeckRootDistance,
                    averageRoot,
                    averageLeftElbow,
                    averageRightElbow,
                    averageNeck);
        } else if (latestShoulderWidth == null ||
                latestNeckRootDistance == null ||
                latestRoot == null ||
                latestLeftElbow == null ||
                latestRightElbow == null ||
                latestNeck == null) {
            // there are not enough valid data in this swing
        } else {
            // the stance of the first valid frame is classified separately and is not used below
            classifyStance(latestSetup,
                    latestShoulderWidth,
                    latestNeckRootDistance,
                    latestRoot,
                    latestLeftElbow,
                    latestRightElbow,
                    latestNeck);
        }

        // If stand stays UNKNOWN, the status remains OUT_OF_BOUND and both checks stay false.
        boolean staticValid = false;
        boolean wristValid = false;
        ReadyStatus _in_pos_status = ReadyStatus.OUT_OF_BOUND;
        if (setup.stand != SwingDetectionResult.StandType.UNKNOWN) {
            // ====== validation 1   ==========
            // check _in_position_ status
            // 1.1 let's check static
            double mdst = averageNeckRootDistance * 0.0228;
            double ma = averageNeckRootDistance * 0.0023;
            double md = averageNeckRootDistance * 0.1875;
            // Each holder is {largest value, joint index}, and -1 means no joint exceeded 0. The
            // same holders are shared by all three joint groups, so they end with the maximum over
            // all fifteen joints; they only feed the log.
            double[] max_m_st = {0, -1};
            double[] max_m_a = {0, -1};
            double[] max_m_d = {0, -1};

            // validation stats
            // this counts the joints within the threshold
            int[] mstCountB = {0};
            // After its loop this reaches 3, while jointLCount and jointRCount reach 6.
            int jointBCount = 0;
            int[] maCountB = {0};
            int[] mdCountB = {0};

            JointName[] bJoints = {
                    JointName.NOSE,
                    JointName.NECK,
                    JointName.ROOT
            };
            for (JointName joint: bJoints) {
                scoreNormalizedJoint(frameCount, joint, jointTotals, mdst, mstCountB, max_m_st);
                scoreNormalizedJoint(frameCount, joint, jointJitter, ma, maCountB, max_m_a);
                scoreJoint(joint, jointPeaks, md, mdCountB, max_m_d);
                ++jointBCount;
            }

            int[] mstCountL = {0};
            int jointLCount = 0;
            int[] maCountL = {0};
            int[] mdCountL = {0};
            JointName[] lJoints = {
                    JointName.LEFT_SHOULDER, JointName.LEFT_ELBOW, JointName.LEFT_WRIST,
                    JointName.LEFT_HIP, JointName.LEFT_KNEE, JointName.LEFT_ANKLE
            };
            for (JointName joint: lJoints) {
                scoreNormalizedJoint(frameCount, joint, jointTotals, mdst, mstCountL, max_m_st);
                scoreNormalizedJoint(frameCount, joint, jointJitter, ma, maCountL, max_m_a);
                scoreJoint(joint, jointPeaks, md, mdCountL, max_m_d);
                ++jointLCount;
            }

            int[] mstCountR = {0};
            int jointRCount = 0;
            int[] maCountR = {0};
            int[] mdCountR = {0};
            JointName[] rJoints = {
                    JointName.RIGHT_SHOULDER, JointName.RIGHT_ELBOW, JointName.RIGHT_WRIST,
                    JointName.RIGHT_HIP, JointName.RIGHT_KNEE, JointName.RIGHT_ANKLE
            };
            for (JointName joint: rJoints) {
                scoreNormalizedJoint(frameCount, joint, jointTotals, mdst, mstCountR, max_m_st);
                scoreNormalizedJoint(frameCount, joint, jointJitter, ma, maCountR, max_m_a);
                scoreJoint(joint, jointPeaks, md, mdCountR, max_m_d);
                ++jointRCount;
            }

            // rate the body joints together with the side joints that belong to the stance
            double calc_rp_static;
            double calc_ra_static;
            double calc_rd_static;
            // A face-on view rates all 15 joints. A down-the-line view rates the 3 body joints
            // plus the 6 on the side named by the hand, so 9.
            if (setup.stand == SwingDetectionResult.StandType.FACE_ON) {
                double jointCount = jointBCount + jointLCount + jointRCount;
                calc_rp_static = (mstCountB[0] + mstCountL[0] + mstCountR[0]) / jointCount;
                calc_ra_static = (maCountB[0] + maCountL[0] + maCountR[0]) / jointCount;
                calc_rd_static = (mdCountB[0] + mdCountL[0] + mdCountR[0]) / jointCount;
            } else if (setup.hand == SwingDetectionResult.HandType.LEFT) {
                double jointCount = jointBCount + jointLCount;
                calc_rp_static = (mstCountB[0] + mstCountL[0]) / jointCount;
                calc_ra_static = (maCountB[0] + maCountL[0]) / jointCount;
                calc_rd_static = (mdCountB[0] + mdCountL[0]) / jointCount;
            } else if (setup.hand == SwingDetectionResult.HandType.RIGHT) {
                double jointCount = jointBCount + jointRCount;
                calc_rp_static = (mstCountB[0] + mstCountR[0]) / jointCount;
                calc_ra_static = (maCountB[0] + maCountR[0]) / jointCount;
                calc_rd_static = (mdCountB[0] + mdCountR[0]) / jointCount;
            } else {
                throw new IllegalStateException("Invalid handType: " + setup.hand);
            }


            // Each of the three ratios must reach 0.8. With 9 joints, 8 must pass (7/9 is about
            // 0.78); with 15 joints, 12 must pass.
            if ((calc_rp_static < 0.8) ||
                    (calc_ra_static < 0.8) ||
                    (calc_rd_static < 0.8)) {
                staticValid = false;
            } else {
                staticValid = true;
            }

            if (!staticValid) {
                logLine(startTimeMarker.index + " - failed for static," +
                        " spineDistance:" + averageNeckRootDistance);
                logLine(startTimeMarker.index + " - sr:" + calc_rp_static +
                        ", ar:" + calc_ra_static +
                        ", dr:" + calc_rd_static);
                logLine(startTimeMarker.index + " - ms:" + max_m_st[0] +
                        ", ma:"+ max_m_a[0] +
                        ", md:" + max_m_d[0]);
                // A failed static check gives NONE, and the distance and placement checks below
                // are skipped.
                _in_pos_status = ReadyStatus.NONE;
            } else {

                // A stricter mean over the three ratios. Example: 1.0, 0.8 and 0.889 average
                // 0.896, so staticValid turns false. The status below is still worked out.
                double avgValidity = (calc_rp_static + calc_ra_static + calc_rd_static)/3.0;
                // flag if the static parts are ok
                if (avgValidity >= 0.9) {
                    staticValid = true;
                } else {
                    staticValid = false;
                }

                if (!staticValid) {
                    logLine(startTimeMarker.index + " - failed for valid joint ratio");
                }

                // transition threshold adjustment
                double PROXIMITY_Z_SHIFT = 0.0;
                // loosen the thresholds if the previous state was ready
                if (oldState != null && oldState.status == ReadyStatus.READY) {
                    // Widens each placement bound by 0.05 after a READY result. For example, the
                    // nose limits become 0.93 and 0.45, and the face-on root range becomes 0.37 to
                    // 0.63, so small drift does not drop the status at once.
                    PROXIMITY_Z_SHIFT = 0.05;
                }

                // determine whether the address position is too near or too far
                if (averageNeckRootDistance > 0.28) {
                    _in_pos_status = ReadyStatus.TOO_NEAR;
                } else if (averageNeckRootDistance < 0.1) {
                    _in_pos_status = ReadyStatus.TOO_FAR;
                } else {
                    // Only a neck-root distance from 0.1 to 0.28 reaches this point. Each later
                    // check may overwrite the status, so a horizontal result replaces a vertical
                    // one.
                    _in_pos_status = ReadyStatus.READY;
                    // check the vertical position using the average nose
                    Point averageNose = divide(new Point(totalNoseXCoords, totalNoseYCoords), totalValidFrameCount);

                    // Example with no shift: a nose y of 0.9 gives TOO_HIGH, 0.45 gives TOO_LOW,
                    // and 0.7 keeps READY unless the horizontal check changes it.
                    if (averageNose.y >= 0.88 + PROXIMITY_Z_SHIFT) {
                        // too top
                        _in_pos_status = ReadyStatus.TOO_HIGH;
                    } else if (averageNose.y < 0.5 - PROXIMITY_Z_SHIFT) {
                        // too bottom
                        _in_pos_status = ReadyStatus.TOO_LOW;
                    }


                    // Face-on uses the root alone. Example: a root x of 0.40 gives TOO_LEFT and
                    // 0.60 gives TOO_RIGHT when no shift applies.
                    if (setup.stand == SwingDetectionResult.StandType.FACE_ON) {
                        // use average root x only
                        if (averageRoot.x <= 0.42 - PROXIMITY_Z_SHIFT) {
                            // to the left
                            _in_pos_status = ReadyStatus.TOO_LEFT;
                        } else if (averageRoot.x >= 0.58 + PROXIMITY_Z_SHIFT) {
                            _in_pos_status = ReadyStatus.TOO_RIGHT;
                        }

                    } else {
                        // Down-the-line uses the midpoint of nose and root. Example: nose x 0.30
                        // and root x 0.36 give 0.33, which is at most 0.35, so TOO_LEFT.
                        double centroid = (averageNose.x + averageRoot.x) / 2;
                        if (centroid <= 0.35 - PROXIMITY_Z_SHIFT) {
                            _in_pos_status = ReadyStatus.TOO_LEFT;
                        } else if (centroid >= 0.65 + PROXIMITY_Z_SHIFT) {
                            _in_pos_status = ReadyStatus.TOO_RIGHT;
                        }
                    }
                }
            }
            // =====    VALIDATION 2    ================
            // check that the wrists are close together and not too high relative to the average root
            double averageWristDistance = totalWristDistance / totalValidFrameCount;
            // This runs whether or not the static check passed. Example: a wrist gap of 0.1 over a
            // neck-root of 0.2 gives 0.5, under the 0.68 limit.
            double averageWristDistanceDiff = averageWristDistance / averageNeckRootDistance;
            if (averageWristDistanceDiff < 0.68) {
                // check if the wrists are roughly at hip level
                double hipRange = 0.3 * averageNeckRootDistance;
                Point averageAverageWrist = divide(new Point(totalAverageWristXCoords, totalAverageWristYCoords), totalValidFrameCount);
                // The averaged wrist midpoint y must not exceed root y plus 0.3 of the neck-root
                // length. Example: root y 0.6 and neck-root 0.2 allow a wrist y up to 0.66.
                if (!(averageAverageWrist.y <= averageRoot.y + hipRange)) {
                    logLine(startTimeMarker.index + " - failed for wrist too high, awy:" + averageAverageWrist.y + ", ary:" + averageRoot.y + ", offset:" + hipRange);
                    wristValid = false;
                } else {
                    wristValid = true;
                }
            } else {
                logLine(startTimeMarker.index + " - failed for wrist too far:" + averageWristDistanceDiff);
                wristValid = false;
            }
        }

        // now set the final state to context/swingDetector if anything changed
        JointFrame finalFrame = context.entryAt(detectWindow.second);
        // The last frame of the window must exist, since its marker ends the stored state.
        Preconditions.checkState(finalFrame != null ? true : false);
        InPositionState inPositionState = new InPositionState(startTimeMarker, finalFrame.marker, setup, _in_pos_status);
        inPositionState.setChecks(staticValid, wristValid);

        // only override this if current detection succeeded or nothing was set before
        if (inPositionState.done || oldState == null) {
            // A failed result never replaces an earlier stored state, so a stored READY status
            // keeps widening the bounds on later calls.
            context.putDetail(SwingPhase.IN_POSITION, inPositionState);
        }

        // A passing address pose returns null; otherwise the caller is pointed at BACKSWING.
        if (inPositionState.done) {
            return null;
        } else {
            return SwingPhase.BACKSWING;
        }
    }
}
