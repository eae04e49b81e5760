/*
 * Turns a stream of timestamped joint frames into a ready status, a swing start marker and, when
 * one completes, a detected swing. Each accepted frame goes into the session's 32-frame history;
 * once the history spans more than 510 ms, the detector registered for the session's current phase
 * runs and returns the next phase. A return from follow-through to in-position assembles the swing
 * from the stored backswing, downswing and follow-through details, and any return to in-position
 * clears them. Callers must call startSession or start before detect, and stop ends the session.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;
import com.raldalin.i8birdies.util.CircularCache;

import logging.DefaultSwingLogger;
import logging.SwingLogger;
import app.util2.CollectionUtils;
import app.util2.Pair2;

import java.io.Serializable;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the phase detectors over incoming joint frames and reports the ready status,
 * the swing start marker and, once a full swing has been seen, the detected swing.
 */
public class SwingDetector {
    /**
     * Shared by all detectors and reassigned by every SwingDetector construction in the
     * initializer below; PhaseDetector's log helpers and log print through it.
     */
    static SwingLogger logger;

    private final Map<PhaseDetector.SwingPhase, PhaseDetector> phaseDetectors
            = new EnumMap<>(PhaseDetector.SwingPhase.class);

    private DetectionSession session;
    private SwingDetectorResult lastResult;

    {
        // One detector per phase, looked up by the session's current phase in detect; a phase
        // without an entry makes detect throw NullPointerException.
        logger = new DefaultSwingLogger();
        phaseDetectors.put(PhaseDetector.SwingPhase.IN_POSITION, new InPositionDetector());
        phaseDetectors.put(PhaseDetector.SwingPhase.BACKSWING, new BackswingDetector());
        phaseDetectors.put(PhaseDetector.SwingPhase.DOWNSWING, new DownswingDetector());
        phaseDetectors.put(PhaseDetector.SwingPhase.FOLLOWTHROUGH, new FollowThroughDetector());
    }

    static void log(String line) {
        logger.println(line);
    }

    /**
     * Throws IllegalStateException without a started session and NullPointerException on null
     * joints; returns null until a window exists, and otherwise a fresh result per accepted frame.
     */
    public SwingDetectorResult detect(int index, long milliseconds, List<JointDetectionResult.DetectedPoint> joints) {
        Preconditions.checkNotNull(joints, "joints");
        Preconditions.checkState(session != null, "startSession must be called first");

        // Null means the frame was dropped as closer than 31 ms to the last stored one, so the
        // last kept result is repeated; false means the history does not yet span more than 510
        // ms, and detect returns null.
        Boolean canDetect = session.feed(index, milliseconds, joints);
        if (canDetect == null) {
            return lastResult;
        }

        SwingDetectorResult detectionPayload = null;
        if (canDetect) {
            PhaseDetector.SwingPhase currentPhase = session.currentPhase;
            // always do a in-postion check whenever there's new data
            InPositionDetector.InPositionState checkPositionBase =
                    session.getDetail(PhaseDetector.SwingPhase.IN_POSITION);

            // Status taken before the detector runs; it survives when the detector's outcome
            // clears the phase details, because the later lookup then finds no in-position detail.
            SwingDetectorResult.ReadyStatus readyStatus = checkPositionBase != null
                    ? checkPositionBase.status
                    : SwingDetectorResult.ReadyStatus.NONE;

            PhaseDetector detectorFoundSwing = phaseDetectors.get(currentPhase);
            detectorFoundSwing = Preconditions.checkNotNull(detectorFoundSwing, "phase detector not found:" + currentPhase);

            SwingDetectionResult.DetectedSwing detectedSwing = null;
            PhaseDetector.SwingPhase resultedPhase = detectorFoundSwing.detect(session);
            // a null phase leaves the current phase as it is
            if (resultedPhase != null) {
                // Only the follow-through to in-position transition can complete a swing;
                // backswing and downswing details must exist then, or checkNotNull throws
                // NullPointerException.
                if (resultedPhase == PhaseDetector.SwingPhase.IN_POSITION
                        && currentPhase == PhaseDetector.SwingPhase.FOLLOWTHROUGH) {
                    // the follow-through ended back in position: a full swing may be complete
                    BackswingDetector.BackswingState backswingState =
                            session.getDetail(PhaseDetector.SwingPhase.BACKSWING);
                    Preconditions.checkNotNull(backswingState, "backswing detail not found");
                    DownswingDetector.DownswingState downswingState =
                            session.getDetail(PhaseDetector.SwingPhase.DOWNSWING);
                    Preconditions.checkNotNull(downswingState, "downswing detail not found");
                    FollowThroughDetector.FollowThroughState followThroughState =
                            session.getCompletedDetail(PhaseDetector.SwingPhase.FOLLOWTHROUGH);
                    // Without a finished follow-through detail no swing is built, though the phase
                    // still returns to IN_POSITION and the details are cleared below.
                    if (followThroughState != null) {
                        InPositionDetector.InPositionState.SetupPose setupPose =
                                backswingState.inPositionDetail;
                        // Four segments in order: setup (first to second setup marker), backswing,
                        // downswing and follow-through, with stand and hand taken from the setup
                        // pose the backswing recorded.
                        detectedSwing = SwingDetectionResult.DetectedSwing
                                .fromSegments(setupPose.stand, setupPose.hand, Lists.newArrayList(
                                        new SwingDetectionResult.SwingSegment[]{
                                                new SwingDetectionResult.SwingSegment(backswingState.firstSetupMarker, backswingState.secondSetupMarker),
                                                new SwingDetectionResult.SwingSegment(backswingState.startMarker, backswingState.endMarker),
                                                new SwingDetectionResult.SwingSegment(downswingState.startMarker, downswingState.endMarker),
                                                new SwingDetectionResult.SwingSegment(followThroughState.startMarker, followThroughState.endMarker)
                                        }));
                        log("swing detected: " + detectedSwing);
                    }
                }

                // Going back to IN_POSITION discards every phase detail, so the next swing starts
                // from empty state; on the frame a swing completes, the backswing lookup below
                // therefore finds nothing and swingStartMarker stays null.
                if (resultedPhase == PhaseDetector.SwingPhase.IN_POSITION) {
                    session.clearPhaseDetails();
                }

                session.currentPhase = resultedPhase;
            }

            SwingDetectionResult.TimeMarker swingStartMarker = null;
            BackswingDetector.BackswingState backswingState =
                    session.getDetail(PhaseDetector.SwingPhase.BACKSWING);
            // a started backswing provides the swing start marker
            if (backswingState != null && backswingState.started) {
                swingStartMarker = backswingState.firstSetupMarker;
            }

            // A started or just completed swing forces READY; otherwise the in-position detail,
            // read again after the detector ran, decides, falling back to the status taken before
            // it.
            if (swingStartMarker != null || detectedSwing != null) {
                readyStatus = SwingDetectorResult.ReadyStatus.READY;
            } else {
                checkPositionBase = session.getDetail(PhaseDetector.SwingPhase.IN_POSITION);
                if (checkPositionBase != null) {
                    readyStatus = checkPositionBase.status;
                }
            }

            if (detectedSwing != null) {
                JkLog.logErrorWithTag("detectedSwing",
                        "readyStatus:" + readyStatus
                                + ", swingStartMarker:" + swingStartMarker
                                + ", detectedSwing:" + detectedSwing.getStart());
            }

            detectionPayload = new SwingDetectorResult(
                    readyStatus, swingStartMarker, detectedSwing);
        }

        // Kept only when it carries a detected swing, so frames dropped right after a detection
        // repeat that result, while drops after any other outcome return null.
        lastResult = detectionPayload != null
                && detectionPayload.detectedSwing != null
                ? detectionPayload
                : null;
        return detectionPayload;
    }

    public void start() {
        startSession(false);
    }

    /**
     * Replaces any existing session with a fresh one that starts in IN_POSITION with empty
     * history, and clears the repeated result.
     */
    public void startSession(boolean verbose) {
        session = new DetectionSession(verbose);
        lastResult = null;
        log("started");
    }

    /**
     * Does nothing without a session; afterwards detect throws IllegalStateException until a
     * session is started again.
     */
    public void stop() {
        if (session != null) {
            session.close();
            session = null;
            log("stopped");
        }
    }

    /**
     * Per-session state handed to the phase detectors: the last 32 accepted frames, the current
     * phase and at most one detail per phase.
     */
    @SuppressWarnings("unchecked")
    public static class DetectionSession {
        public final boolean verbose;

        private final Map<PhaseDetector.SwingPhase, PhaseDetector.PhaseDetail> phaseDetails
                = new EnumMap<>(PhaseDetector.SwingPhase.class);

        private PhaseDetector.SwingPhase currentPhase = PhaseDetector.SwingPhase.IN_POSITION;
        private final CircularCache<JointFrame> history = CircularCache.ofSize(32);

        /**
         * Result of the last findWindow call, recomputed on every accepted frame; null until the
         * history spans more than 510 ms.
         */
        Pair2<Integer, Integer> window = null;

        public DetectionSession(boolean verbose) {
            this.verbose = verbose;
        }

        // Range from the first frame more than 510 ms older than the newest one up to the
        // newest one, or null while the history does not span that long.
        private Pair2<Integer, Integer> findWindow() {
            // Compares the frame at the highest position with each older one, walking down; with
            // frames every 100 ms from 0 to 600 ms, the frame at 0 is the first more than 510 ms
            // older, giving (0, max), while frames from 0 to 500 ms give null.
            int max = history.getCount() - 1;
            JointFrame prev = null;
            for (int i = max; i >= 0; i--) {
                JointFrame next = history.get(i);
                if (prev == null) {
                    prev = next;
                    continue;
                }

                long timeDiff = prev.marker.milliseconds - next.marker.milliseconds;
                if (timeDiff > 510) {
                    return Pair2.of(i, max);
                }
            }
            return null;
        }

        /**
         * Index and milliseconds must each increase strictly over the last stored frame, else
         * IllegalArgumentException; dropped frames are not stored, so the gap is measured from the
         * last accepted one: with it at 1000 ms, a frame at 1020 ms returns null and one at 1031
         * ms is stored.
         */
        public Boolean feed(int index, long milliseconds, List<JointDetectionResult.DetectedPoint> joints) {
            JointFrame lastFrame = history.getLast();
            if (lastFrame != null) {
                Preconditions.checkArgument(index > lastFrame.marker.index,
                        "index must be greater than last index");
                Preconditions.checkArgument(milliseconds > lastFrame.marker.milliseconds,
                        "milliseconds must be greater than last milliseconds");

                if (milliseconds - lastFrame.marker.milliseconds < 31) {
                    // frames closer than 31 ms to the previous one are skipped
                    return null;
                }
            }
            // JointFrame rejects an empty joints list with IllegalArgumentException, after the
            // ordering checks have passed.
            history.add(JointFrame.of(new SwingDetectionResult.TimeMarker(index, milliseconds), joints));
            window = findWindow();
            return window != null;
        }

        public void close() {
            clearPhaseDetails();
            history.clear();
        }

        public void clearPhaseDetails() {
            phaseDetails.clear();
        }

        /**
         * Scans from position 0 upward and returns the first stored marker whose index is greater
         * than the given one, or null when no stored frame is newer.
         */
        SwingDetectionResult.TimeMarker findNextMarker(SwingDetectionResult.TimeMarker marker) {
            JointFrame next;
            for (int i = 0; i < history.getCount(); i++) {
                next = history.get(i);
                if (next != null && next.marker.index > marker.index) {
                    return next.marker;
                }
            }
            return null;
        }

        JointFrame entryAt(int index) {
            return history.get(index);
        }

        /**
         * Unchecked cast: the caller's target type must match the detail stored for that phase, or
         * the assignment throws ClassCastException; null when the phase has no detail.
         */
        public <T extends PhaseDetector.PhaseDetail>
        T getDetail(PhaseDetector.SwingPhase key) {
            return (T) phaseDetails.get(key);
        }

        /**
         * Like getDetail, but also null while the stored detail is not yet marked done.
         */
        public <T extends PhaseDetector.PhaseDetail>
        T getCompletedDetail(PhaseDetector.SwingPhase key) {
            PhaseDetector.PhaseDetail stateBase = phaseDetails.get(key);
            return stateBase != null && stateBase.done
                    ? (T) stateBase
                    : null;
        }

        public void putDetail(PhaseDetector.SwingPhase key, PhaseDetector.PhaseDetail value) {
            phaseDetails.put(key, value);
        }
    }

    /**
     * One accepted frame; construction requires a non-null marker and a non-empty joint list.
     */
    static class JointFrame {
        public final SwingDetectionResult.TimeMarker marker;
        public final List<JointDetectionResult.DetectedPoint> joints;

        public JointFrame(SwingDetectionResult.TimeMarker marker, List<JointDetectionResult.DetectedPoint> joints) {
            Preconditions.checkNotNull(marker);
            Preconditions.checkArgument(!CollectionUtils.isEmpty(joints));
            this.marker = marker;
            this.joints = joints;
        }

        public static JointFrame of(SwingDetectionResult.TimeMarker marker, List<JointDetectionResult.DetectedPoint> joints) {
            return new JointFrame(marker, joints);
        }
    }

    /**
     * Outcome of one accepted frame: swingStartMarker is set while a backswing has started, and
     * detectedSwing only on the frame a swing completes.
     */
    public static class SwingDetectorResult implements Serializable {
        public final ReadyStatus readyStatus;
        public final SwingDetectionResult.TimeMarker swingStartMarker;
        public final SwingDetectionResult.DetectedSwing detectedSwing;

        public SwingDetectorResult(ReadyStatus readyStatus,
                                   SwingDetectionResult.TimeMarker swingStartMarker,
                                   SwingDetectionResult.DetectedSwing detectedSwing) {
            this.readyStatus = readyStatus;
            this.swingStartMarker = swingStartMarker;
            this.detectedSwing = detectedSwing;
        }

        /**
         * False on the frame a swing completes, because the phase details, and with them the
         * backswing's start marker, are cleared on that frame.
         */
        public boolean isSwingStarted() {
            return swingStartMarker != null;
        }

        /**
         * NONE is used when no in-position detail exists; READY replaces any other status once a
         * swing has started or completed.
         */
        public enum ReadyStatus {
            NONE,
            OUT_OF_BOUND,
            TOO_FAR,
            TOO_NEAR,
            TOO_HIGH,
            TOO_LOW,
            TOO_LEFT,
            TOO_RIGHT,
            READY
        }
    }
}
