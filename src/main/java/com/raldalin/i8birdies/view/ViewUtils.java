package com.raldalin.i8birdies.view;

/**
 * Has no members and cannot be subclassed.
 */
public final class ViewUtils {
}
