/*
 * Builds comparators that order objects by a Long key taken from a function, ascending or
 * descending.
 */
package app.util2;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.Comparator;

public class KeyComparators {
	public static <T> KeyComparator<T> comparingLong(
			Function<T, Long> keyFunction, boolean descending) {
		return new KeyComparator<T>(keyFunction, descending);
	}



	/**
	 * Compare by key avoiding integer overflow (but not by using subtract)
	 */
	public static class KeyComparator<T> implements Comparator<T> {
		private Function<T, Long> keyFunction;
		private boolean descending;

		public KeyComparator(Function<T, Long> keyFunction,
				boolean descending) {
			Preconditions.checkNotNull(keyFunction);
			this.keyFunction = keyFunction;
			this.descending = descending;
		}

		@Override
		public int compare(T a, T b) {
			// Unboxing the keys means a null key throws NullPointerException.
			int comparison = GeoMath.compareLongs((long) keyFunction.apply(a),
					(long) keyFunction.apply(b));
			// The negation is exact because compareLongs yields only -1, 0 or +1.
			return descending ? -comparison : comparison;
		}

	}
}
