package com.raldalin.i8birdies.activity;

/**
 * Passed to TitlebarView.setStyle. A null style leaves the view's default.
 */
public enum WithTitlebar$TitlebarStyle {
    BLUE, WHITE, WHITE_SMALL_TITLE
}
