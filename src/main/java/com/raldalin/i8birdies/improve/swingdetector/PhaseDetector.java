/*
 * Abstract base for the per-phase swing detectors, giving them shared geometry on points (angles,
 * distances, division) and per-joint distance lists in which a missing joint counts as 0.
 * Subclasses name their phase and implement detect, which SwingDetector calls with the running
 * session; the phase returned decides the session's next phase. Logging goes through
 * SwingDetector's shared logger and prints only when isDebugEnabled returns true. PhaseDetail
 * holds a phase's start and end markers and its done flag, and the session stores one per phase.
 */
package com.raldalin.i8birdies.improve.swingdetector;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.misc.Point;
import com.selvoza.golf.common.bean.domain.practice2.JointDetectionResult;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult;

import java.util.List;

public abstract class PhaseDetector {
    protected double toDegrees(double radians) {
        return radians * 180.0 / Math.PI;
    }

    /**
     * Throws IllegalArgumentException unless scalar is strictly positive, so zero and negative
     * divisors never reach the division.
     */
    protected Point divide(Point point, double scalar) {
        Preconditions.checkArgument(scalar > 0.0);
        return new Point(point.x / scalar, point.y / scalar);
    }

    /**
     * Angle of the vector from first to second via atan2, in the range (-π, π]; for first (0,0)
     * and second (1,1) it is π/4, which angleDegrees turns into 45.
     */
    protected double angleRadians(Point first, Point second) {
        double dx = second.x - first.x;
        double dy = second.y - first.y;
        return Math.atan2(dy, dx);
    }

    protected double angleDegrees(Point first, Point second) {
        return toDegrees(angleRadians(first, second));
    }

    protected double distance(Point first, Point second) {
        double dx = second.x - first.x;
        double dy = second.y - first.y;
        return Math.sqrt((dx * dx) + (dy * dy));
    }

    /**
     * A missing point on either side yields 0 instead of a distance, so a missing joint reads the
     * same as two coincident ones.
     */
    protected double jointDistance(
            JointDetectionResult.DetectedPoint first,
            JointDetectionResult.DetectedPoint second) {
        return JointDetectionResult.DetectedPoint.isNull(first)
                || JointDetectionResult.DetectedPoint.isNull(second)
                ? 0
                : distance(first.getPoint(), second.getPoint());
    }

    /**
     * Fills out in place, position by position; out must already hold as many entries as both
     * input lists, otherwise IllegalArgumentException, since set never grows a list.
     */
    protected void computeJointDistances(
            List<Double> out,
            List<JointDetectionResult.DetectedPoint> first,
            List<JointDetectionResult.DetectedPoint> second) {
        Preconditions.checkArgument(out.size() == second.size());
        Preconditions.checkArgument(first.size() == second.size());

        for (int i = 0; i < out.size(); i++) {
            JointDetectionResult.DetectedPoint p1 = first.get(i);
            JointDetectionResult.DetectedPoint p2 = second.get(i);
            out.set(i, JointDetectionResult.DetectedPoint.isNull(p1)
                    || JointDetectionResult.DetectedPoint.isNull(p2)
                    ? 0
                    : jointDistance(p1, p2));
        }
    }

    /**
     * Strict comparison after adding the margin: value 9, margin 2 and limit 10 give 11 > 10,
     * true; value 8 gives exactly 10, false.
     */
    protected boolean exceedsLimit(double value, double limit, double margin) {
        return value + margin > limit;
    }

    /**
     * Every log helper below prints only when this returns true; here it is false, so a subclass
     * must override it to get any output.
     */
    protected boolean isDebugEnabled() {
        return false;
    }

    protected void logLine(String line) {
        logWithSeparator(line, "\n");
    }

    protected void logWithSeparator(String message, String separator) {
        logFormatted(message, separator, false);
    }

    protected void logWithFlag(String message, boolean appendPhase) {
        logFormatted(message, "\n", appendPhase);
    }

    /**
     * Prints through the static SwingDetector.logger; when appendPhase is false the message is
     * prefixed with this detector's phase, as in "[BACKSWING] message".
     */
    protected void logFormatted(String message, String separator, boolean appendPhase) {
        if (isDebugEnabled()) {
            String output = appendPhase
                    ? message
                    : String.format("[%s] %s", getPhase(), message);

            SwingDetector.logger.print(output, separator);
        }
    }

    public abstract SwingPhase getPhase();

    /**
     * Called by SwingDetector.detect for the session's current phase once the history spans a full
     * window; the returned phase becomes the current one, and null keeps it unchanged.
     */
    public abstract SwingPhase detect(SwingDetector.DetectionSession session);

    public enum SwingPhase {
        IN_POSITION,
        BACKSWING,
        DOWNSWING,
        FOLLOWTHROUGH
    }

    /**
     * Progress of one swing phase within a detection session, bounded by a start and an end
     * marker; {@link #done} marks the phase as finished.
     */
    public static abstract class PhaseDetail {
        protected SwingDetectionResult.TimeMarker startMarker;
        protected SwingDetectionResult.TimeMarker endMarker;
        protected boolean done = false;

        public PhaseDetail(SwingDetectionResult.TimeMarker startMarker,
                           SwingDetectionResult.TimeMarker endMarker) {
            this.startMarker = startMarker;
            this.endMarker = endMarker;
        }

        /**
         * Zero unless the start marker's index is positive; a start at index 5 and 1000 ms with an
         * end at 1400 ms gives 400.
         */
        public long getDuration() {
            return startMarker.index > 0
                    ? endMarker.milliseconds - startMarker.milliseconds
                    : 0;
        }
    }

    /**
     * A value together with the time marker it belongs to.
     */
    public static class MarkedValue {
        final double value;
        final SwingDetectionResult.TimeMarker marker;

        public MarkedValue(double value, SwingDetectionResult.TimeMarker marker) {
            this.value = value;
            this.marker = marker;
        }
    }
}
