package com.raldalin.i8birdies.activity;

/**
 * The loading state of a screen's card while its data loads: shown, dismissed, or reset before
 * a fresh load.
 */
public interface CourseCardController extends ProgressIndicator {

    /** Drops whatever the last load showed, ready for the next one. */
    default void reset() {
        dismiss();
    }
}
