package com.raldalin.i8birdies.util;

/** What a VideoPlayerHelper tells its screen. */
public interface VideoPlaybackListener {

    /** The screen should go back to recording (after a failure). */
    void onRetry();

    /** Recording or playing the clip failed. */
    void onPlaybackFailed();

    /** Acts as a tap on the record button (e.g. the longest clip was reached: recording stops). */
    void onPlayButtonPressed();
}
