package com.selvoza.framework.view;

/**
 * Told when a RemoteImageView's image has loaded, or failed to; a failure is left to the view as
 * without listener.
 */
public interface OnImageDownloadFinishedListener extends RemoteImageView.DownloadListener {

    void onImageDownloadFinished(boolean successful);

    @Override
    default boolean onDownloadFinished(boolean success) {
        onImageDownloadFinished(success);
        return false;
    }
}
