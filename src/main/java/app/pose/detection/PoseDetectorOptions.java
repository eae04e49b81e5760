/*
 * Pose detector options whose builder re-declares the base setters to return this Builder type, so
 * chained calls stay on it, and whose build() fixes the bundled model assets before the options
 * are constructed.
 */
package app.pose.detection;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import com.google.mlkit.vision.pose.PoseDetectorOptionsBase;

/**
 * Configurable options for a pose detector.
 */
public class PoseDetectorOptions extends PoseDetectorOptionsBase {
    /**
     * Only the builder is passed to the superclass; the defaults argument is not read, and build()
     * passes null for it.
     */
    PoseDetectorOptions(PoseDetectorOptions.Builder builder, PoseDetectorDefaults defaults) {
        super(builder);
    }

    /**
     * Builder to help construct instances of a {@link PoseDetectorOptions}.
     */
    public static class Builder extends PoseDetectorOptionsBase.Builder<PoseDetectorOptions.Builder> {
        @Override
        @NonNull
        public PoseDetectorOptions.Builder setDetectorMode(int detectorMode) {
            return super.setDetectorMode(detectorMode);
        }

        @Override
        @NonNull
        public PoseDetectorOptions.Builder setExecutor(@NonNull Executor executor) {
            return super.setExecutor(executor);
        }

        @Override
        @NonNull
        public PoseDetectorOptions.Builder setPerformanceMode(int performanceMode, @NonNull int... useCases) {
            return super.setPerformanceMode(performanceMode, useCases);
        }

        /**
         * Builds the options with the bundled person detector and landmark detector models.
         */
        @NonNull
        public PoseDetectorOptions build() {
            // The model paths must be set on the builder before the options object is created,
            // because the constructor hands this builder to the superclass; every build() call
            // sets the same paths again.
            super.setModels(
                    false,
                    "mlkit_pose/pose_person_detector_f16.tflite",
                    "mlkit_pose/pose_landmark_detector_full_f16_inf.tflite");
            return new PoseDetectorOptions(this, null);
        }
    }
}
