/*
 * Lazily creates one ModelManagerFactory and asks it for ModelManager objects, by options or by
 * name. Both methods are synchronized on the class, so the factory is created only once.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

public final class PoseDetectorProvider {
    private static ModelManagerFactory factory;

    public static synchronized ModelManager getDetector(ModelOptions modelOptions) {
        if (factory == null) {
            factory = new ModelManagerFactory(null);
        }
        return (ModelManager) factory.b(modelOptions);
    }

    public static synchronized ModelManager getDetectorByName(String str) {
        return getDetector(ModelOptions.builder(str).build());
    }
}
