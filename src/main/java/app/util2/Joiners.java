/*
 * Shared Guava joiners for common separators; all but colonJoiner skip nulls.
 */
package app.util2;

import com.google.common.base.Joiner;

public class Joiners {
	public static final Joiner commaJoiner = Joiner.on(",").skipNulls();
	/**
	 * Nulls become empty strings, so positions are kept: "a", null, "b" gives "a::b".
	 */
	public static final Joiner colonJoiner = Joiner.on(":").useForNull("");
	public static final Joiner commaSpaceJoiner = Joiner.on(", ").skipNulls();
	public static final Joiner spaceJoiner = Joiner.on(" ").skipNulls();
}
