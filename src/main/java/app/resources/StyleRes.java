/*
 * Holds style resource ids as mutable public static ints: literal values under stylea to stylek,
 * then fields read from R.style by name.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class StyleRes {

	public static int stylea = 2131820549;

	public static int styleb = 2131820567;

	public static int stylec = 2131820569;

	public static int styled = 2131820570;

	public static int stylee = 2131820571;

	public static int stylef = 2131820572;

	public static int styleg = 2131820573;

	public static int styleh = 2131820574;

	public static int stylei = 2131820575;

	public static int stylej = 2131820576;

	public static int stylek = 2131820577;

	// Resources read by name
	public static int a = R.style.a;
	/**
	 * Each prompt entry is its own R.style resource; nothing in this class maps a situation to one
	 * of them.
	 */
	public static int promptReady = R.style.promptReady;
	public static int promptSwingEnd = R.style.promptSwingEnd;
	public static int promptTooFar = R.style.promptTooFar;
	public static int promptTooHigh = R.style.promptTooHigh;
	public static int promptTooLeft = R.style.promptTooLeft;
	public static int promptTooLow = R.style.promptTooLow;
	public static int promptTooNear = R.style.promptTooNear;
	public static int promptTooRight = R.style.promptTooRight;
	public static int ratingTag = R.style.ratingTag;
}
