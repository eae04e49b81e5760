package com.raldalin.i8birdies.view;

/**
 * Told by IndexSlideMoreView when one of its menu items is tapped, before that item's page opens.
 */
public interface OnInnerPageOpenedListener {

    void onInnerPageOpened();
}
