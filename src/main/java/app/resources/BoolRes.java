/*
 * Holds resource ids as mutable public static ints: literal values first, then entries read from R
 * by name.
 */
package app.resources;

import com.raldalin.i8birdies.R;

public final class BoolRes {

	public static int boola = 2131755008;

	public static int boolb = 2131755009;

	public static int boolc = 2131755010;

	public static int boold = 2131755013;

	public static int boole = 2131755014;

	public static int boolf = 2131755015;

	public static int boolg = 2131755016;

	public static int boolh = 2131755017;

	public static int booli = 2131755019;

	public static int boolj = 2131755020;

	public static int boolk = 2131755021;

	public static int booll = 2131755022;

	public static int boolm = 2131755023;

	public static int booln = 2131755024;

	// Resources read by name
	public static int bestBallsPlural = R.plurals.bestBallsPlural;
	/**
	 * clubCount and the other named entries around it are read from R.plurals, not from a bool
	 * resource type.
	 */
	public static int clubCount = R.plurals.clubCount;
	public static int d = R.plurals.d;
	public static int h = R.plurals.h;
	public static int k = R.plurals.k;
	public static int mutualFriendsCount = R.plurals.mutualFriendsCount;
}
