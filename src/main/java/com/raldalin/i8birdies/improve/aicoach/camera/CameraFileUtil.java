package com.raldalin.i8birdies.improve.aicoach.camera;

import java.io.File;

/**
 * Paths of the snapshot images that screens write before sharing or previewing them.
 */
public final class CameraFileUtil {

    private CameraFileUtil() {
    }

    /** A file of that name in the snapshot folder. */
    public static String getFilePath(String fileName) {
        return SnapshotPaths.path(fileName);
    }

    /**
     * The given path, with its parent folder created when missing, so the file can be written
     * there.
     */
    public static String resolvePath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return path;
    }

    public static String createFilePath(String path) {
        return resolvePath(path);
    }
}
