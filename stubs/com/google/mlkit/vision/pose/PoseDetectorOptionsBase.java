// A replacement for ML Kit's pose detector options (see PoseDetection): stream or single-image
// mode, the executor detection runs on, the performance mode and the model files named.
package com.google.mlkit.vision.pose;

import java.util.concurrent.Executor;

public class PoseDetectorOptionsBase {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final Executor executor;

    protected PoseDetectorOptionsBase(Builder<?> builder) {
        detectorMode = builder.detectorMode;
        executor = builder.executor;
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public Executor getExecutor() {
        return executor;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private int detectorMode = STREAM_MODE;
        /**
         * Left null unless set, so the stub detector completes on the calling thread, whereas ML
         * Kit runs detection on its own background executor when none is given.
         */
        private Executor executor;
        private int performanceMode;
        private int[] useCases = new int[0];
        private boolean modelsFromFiles;
        private String personDetectorModel;
        private String landmarkModel;

        public B setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return (B) this;
        }

        public B setExecutor(Executor executor) {
            this.executor = executor;
            return (B) this;
        }

        public B setPerformanceMode(int performanceMode, int... useCases) {
            this.performanceMode = performanceMode;
            this.useCases = useCases.clone();
            return (B) this;
        }

        protected B setModels(boolean fromFiles, String personDetectorModel, String landmarkModel) {
            this.modelsFromFiles = fromFiles;
            this.personDetectorModel = personDetectorModel;
            this.landmarkModel = landmarkModel;
            return (B) this;
        }
    }
}
