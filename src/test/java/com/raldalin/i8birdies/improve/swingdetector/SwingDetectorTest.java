/*
 * Feeds synthetic skeletons to the swing detector and its detection session, then checks the frame
 * rules and the address guidance. One helper places a front-facing golfer's joints from fixed
 * offsets, scaled by a spine length and shifted to a root point. Another runs 20 frames 33 ms
 * apart through a started detector, jittering the golfer sideways on odd frames when sway is not
 * zero.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.SwingDetectorResult;
import com.raldalin.i8birdies.improve.swingdetector.SwingDetector.SwingDetectorResult.ReadyStatus;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.DetectedPoint;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult.JointName;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The AI coach camera's swing detector: frame timing rules and the address (ready) guidance it reports. */
public class SwingDetectorTest {

    /** A golfer at address facing the camera: root at (x, y), spine (neck to root) of the given length, y upwards. */
    private static List<DetectedPoint> golfer(double x, double y, double spine) {
        // Offsets are indexed by joint ordinal, so the list comes out in JointName order; units
        // are spine lengths, with the neck one unit above the root.
        double[][] at = new double[JointName.count()][];
        at[JointName.NOSE.ordinal()] = new double[]{0, 1.35};
        at[JointName.LEFT_EYE.ordinal()] = new double[]{-0.1, 1.45};
        at[JointName.RIGHT_EYE.ordinal()] = new double[]{0.1, 1.45};
        at[JointName.LEFT_EAR.ordinal()] = new double[]{-0.2, 1.4};
        at[JointName.RIGHT_EAR.ordinal()] = new double[]{0.2, 1.4};
        at[JointName.LEFT_SHOULDER.ordinal()] = new double[]{-0.3, 1};
        at[JointName.RIGHT_SHOULDER.ordinal()] = new double[]{0.3, 1};
        at[JointName.NECK.ordinal()] = new double[]{0, 1};
        at[JointName.LEFT_ELBOW.ordinal()] = new double[]{-0.25, 0.5};
        at[JointName.RIGHT_ELBOW.ordinal()] = new double[]{0.25, 0.5};
        at[JointName.LEFT_WRIST.ordinal()] = new double[]{-0.05, -0.1};
        at[JointName.RIGHT_WRIST.ordinal()] = new double[]{0.05, -0.1};
        at[JointName.LEFT_HIP.ordinal()] = new double[]{-0.2, 0};
        at[JointName.RIGHT_HIP.ordinal()] = new double[]{0.2, 0};
        at[JointName.ROOT.ordinal()] = new double[]{0, 0};
        at[JointName.LEFT_KNEE.ordinal()] = new double[]{-0.2, -1};
        at[JointName.RIGHT_KNEE.ordinal()] = new double[]{0.2, -1};
        at[JointName.LEFT_ANKLE.ordinal()] = new double[]{-0.2, -2};
        at[JointName.RIGHT_ANKLE.ordinal()] = new double[]{0.2, -2};
        List<DetectedPoint> joints = new ArrayList<>();
        // Each offset is scaled by spine and added to (x, y), and every joint gets confidence 0.9.
        // Example: spine 0.2 at root (0.5, 0.45) puts the neck at (0.5, 0.65) and the ankles at y
        // 0.05.
        for (double[] p : at) joints.add(new DetectedPoint(new Point(x + p[0] * spine, y + p[1] * spine), 0.9));
        return joints;
    }

    /** Feeds 20 frames 33 ms apart (660 ms) and returns the last result. */
    private static SwingDetectorResult stand(double x, double y, double spine, double sway) {
        SwingDetector detector = new SwingDetector();
        detector.start();
        SwingDetectorResult result = null;
        for (int i = 1; i <= 20; i++) {
            // Frame index and time both increase, and i % 2 shifts odd frames by sway, so a
            // non-zero sway moves the golfer back and forth.
            result = detector.detect(i, i * 33L, golfer(x + (i % 2) * sway, y, spine));
        }
        return result;
    }

    @Test
    public void framesCloserThan31msAreSkippedAndDetectionWaitsForMoreThan510ms() {
        SwingDetector.DetectionSession session = new SwingDetector.DetectionSession(false);
        List<DetectedPoint> joints = golfer(0.5, 0.45, 0.2);
        // Trace: the frame at 0 ms is kept with no verdict yet; the frame at 20 ms is under 31 ms
        // after it and is skipped; the frame at 40 ms is kept.
        assertEquals(Boolean.FALSE, session.feed(1, 0, joints));
        assertNull(session.feed(2, 20, joints));
        assertEquals(Boolean.FALSE, session.feed(3, 40, joints));
        // compared with the last kept frame (40 ms), not the skipped one
        assertNull(session.feed(4, 70, joints));
        // At 510 ms from the first frame the window is not yet passed; 541 ms is 31 ms after the
        // 510 ms frame, so it is kept, and being past 510 ms it gives TRUE.
        assertEquals(Boolean.FALSE, session.feed(5, 510, joints));
        assertEquals(Boolean.TRUE, session.feed(6, 541, joints));
        // A frame index no later than the last one is rejected even when its time is later.
        try {
            session.feed(6, 600, joints);
            fail("a frame must come after the last one");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void detectNeedsASessionAndAnswersNothingBeforeTheWindow() {
        SwingDetector detector = new SwingDetector();
        // detect throws before start and after stop; in between, frames at 0 and 100 ms give null
        // because the window has not filled.
        try {
            detector.detect(1, 0, golfer(0.5, 0.45, 0.2));
            fail("detect before start");
        } catch (IllegalStateException expected) {
        }
        detector.start();
        assertNull(detector.detect(1, 0, golfer(0.5, 0.45, 0.2)));
        assertNull(detector.detect(2, 100, golfer(0.5, 0.45, 0.2)));
        detector.stop();
        try {
            detector.detect(3, 200, golfer(0.5, 0.45, 0.2));
            fail("detect after stop");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void addressGuidanceFollowsDistanceAndPlaceInTheFrame() {
        // Baseline: root (0.5, 0.45) with spine 0.2 gives READY and no swing.
        SwingDetectorResult ready = stand(0.5, 0.45, 0.2, 0);
        assertEquals(ReadyStatus.READY, ready.readyStatus);
        assertFalse(ready.isSwingStarted());
        assertNull(ready.detectedSwing);

        // Each case changes one input from the baseline: a longer spine reads as too near and a
        // shorter one as too far; the root moved 0.1 sideways, 0.2 up or 0.25 down gives the
        // matching direction.
        assertEquals(ReadyStatus.TOO_NEAR, stand(0.5, 0.45, 0.3, 0).readyStatus);
        assertEquals(ReadyStatus.TOO_FAR, stand(0.5, 0.45, 0.08, 0).readyStatus);
        assertEquals(ReadyStatus.TOO_LEFT, stand(0.4, 0.45, 0.2, 0).readyStatus);
        assertEquals(ReadyStatus.TOO_RIGHT, stand(0.6, 0.45, 0.2, 0).readyStatus);
        assertEquals(ReadyStatus.TOO_HIGH, stand(0.5, 0.65, 0.2, 0).readyStatus);
        assertEquals(ReadyStatus.TOO_LOW, stand(0.5, 0.2, 0.2, 0).readyStatus);
        // a golfer who keeps moving is given no guidance
        assertTrue(stand(0.5, 0.45, 0.2, 0.03).readyStatus == ReadyStatus.NONE);
    }

    @Test
    public void aFrameThatLostTheNoseLeavesTheGuidanceToTheFramesThatShowTheGolfer() {
        // a still golfer a little left of centre is told READY though the camera missed their nose in one frame
        SwingDetector detector = new SwingDetector();
        detector.start();
        SwingDetectorResult result = null;
        for (int i = 1; i <= 20; i++) {
            List<DetectedPoint> joints = golfer(0.44, 0.45, 0.2);
            // Only frame 10 holds a null in the nose slot, so detect has to take the null entry
            // without throwing.
            if (i == 10) {
                joints.set(JointName.NOSE.ordinal(), null);
            }
            result = detector.detect(i, i * 33L, joints);
        }
        assertEquals(ReadyStatus.READY, result.readyStatus);
    }
}
