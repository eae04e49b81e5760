package app.pose.detection;

/**
 * Defaults a detector's options may be built with; PoseDetectorOptions takes them from its Builder
 * (none are given there yet).
 */
public class PoseDetectorDefaults {
}
