package app.util2;

import com.google.common.base.Joiner;

public class Joiners {
	/**
	 * Shared joiners, reused by callers instead of being built each time.
	 */
	public static final Joiner commaJoiner = Joiner.k(",").l();
	public static final Joiner colonJoiner = Joiner.k(":").n("");
	public static final Joiner commaSpaceJoiner = Joiner.k(", ").l();
	public static final Joiner spaceJoiner = Joiner.k(" ").l();
}
