package com.raldalin.i8birdies.activity;

/** A screen part whose background view is sized to the screen on request. */
public interface BackgroundAdjustable {

    void adjustBackground();
}
