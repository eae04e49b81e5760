/*
 * Builds a camera2 SessionConfiguration from a session type, output list, executor and state
 * callback, passing each straight to the constructor. The output list is a raw List.
 */
package com.raldalin.i8birdies.improve;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public final class SessionConfigurationFactory {

    public static SessionConfiguration createSessionConfiguration(
            int sessionType, List outputs, Executor executor, CameraCaptureSession.StateCallback cb) {
        return new SessionConfiguration(sessionType, outputs, executor, cb);
    }
}
