/*
 * Declares an empty final class with no fields or methods.
 */
package com.raldalin.i8birdies.improve.instantswing;

public final class SwingCompatMarker {
}
