// A replacement for ML Kit's pose detector (see PoseDetection): each image is taken on the
// options' executor and answered with a pose without landmarks.
package com.google.mlkit.vision.pose;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.Collections;
import java.util.concurrent.Executor;

public class PoseDetector implements Closeable {
    private final Executor executor;
    private volatile boolean closed;

    PoseDetector(PoseDetectorOptionsBase options) {
        this.executor = options.getExecutor() != null ? options.getExecutor() : Runnable::run;
    }

    public Task<Pose> process(InputImage image) {
        TaskCompletionSource<Pose> result = new TaskCompletionSource<>();
        if (closed) {
            result.setException(new IllegalStateException("This detector is already closed!"));
            return result.getTask();
        }
        executor.execute(() -> result.setResult(new Pose(Collections.<PoseLandmark>emptyList())));
        return result.getTask();
    }

    @Override
    public void close() {
        closed = true;
    }
}
