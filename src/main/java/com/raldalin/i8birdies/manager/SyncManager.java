package com.raldalin.i8birdies.manager;

import com.raldalin.i8birdies.manager.upload.UploadManager;

/**
 * Syncing of the user's local data with the server: the upload queue. Login stops it before
 * the user is replaced; sign-up starts it.
 */
public final class SyncManager {

    private SyncManager() {
    }

    public static void start() {
        UploadManager.instance.startUploadThread();
    }

    public static void stop() {
        UploadManager.instance.stopUploadThread();
    }
}
