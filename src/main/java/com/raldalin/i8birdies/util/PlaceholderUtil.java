/*
 * Declares a final class with no members, so it has no behavior.
 */
package com.raldalin.i8birdies.util;

public final class PlaceholderUtil {
}
