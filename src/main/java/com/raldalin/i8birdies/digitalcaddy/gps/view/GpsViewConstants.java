/*
 * Declares a final class with no fields or methods.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view;

public final class GpsViewConstants {
}
