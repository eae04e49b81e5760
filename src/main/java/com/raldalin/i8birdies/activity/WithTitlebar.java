package com.raldalin.i8birdies.activity;

/**
 * Screens with a title bar; holds the title bar's styles.
 */
public interface WithTitlebar {

    /**
     * Passed to TitleBarView.setStyle. A null style leaves the view's default.
     */
    enum TitlebarStyle {
        BLUE, WHITE, WHITE_SMALL_TITLE
    }
}
