/*
 * Enumerates three values that name what triggered a change of hole index.
 */
package com.raldalin.i8birdies.play;

public enum HoleIndexChangeResource {
	NORMAL, WEAR, LOCATION_ANALYSER;
}
