/*
 * Holds animation-related resource ids as mutable public static ints: one literal value and two
 * references read from R.integer.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class AnimRes {

	public static int anima = 2131427330;

	// Resources read by name
	public static int animation_duration = R.integer.animation_duration;
	public static int transition_duration = R.integer.transition_duration;
}
