/*
 * Numeric helpers: haversine pieces for great-circle angles in radians, foot, meter and yard
 * conversions, float rounding, long comparison, and wrapping values into a range.
 */
package app.util2;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class GeoMath {
	public static double haversineCentral(double h) {
		return 2.0 * Math.asin(Math.sqrt(h));
	}
	
	public static double feetToMeters(double l) {
		return 0.3048 * l; // 1 foot == 0.3048 meter
	}
	
	public static double feetToYards(double l) {
		return metersToYards(feetToMeters(l));
	}
	
	public static float roundFloat(float f, int scale) {
		Preconditions.checkArgument(scale >= 0);
		// The float is widened to its exact binary value before rounding HALF_UP, so the result
		// follows that value rather than the decimal text.
		BigDecimal bd = new BigDecimal(f);
		bd = bd.setScale(scale, RoundingMode.HALF_UP);
		return bd.floatValue();
	}

	public static float round(float f, int scale) {
		return roundFloat(f, scale);
	}
	
	public static double havSin(double theta) {
		double s = Math.sin(theta * 0.5);
		// sin²(θ/2), the haversine of θ.
		return s * s;
	}
	
	public static double haversineDistance(double phi1, double phi2, double dLambda) {
		// Yields the haversine of the central angle between two points from their latitudes and
		// longitude difference, not a distance; haversineCentral turns it into the angle.
		return havSin(phi1 - phi2) + havSin(dLambda) * Math.cos(phi1)
				* Math.cos(phi2);
	}
	
	public static int compareInts(int l, int r) {
		return compareLongs(l, r);
	}

	public static int compareLongs(long l, long r) {
		return l < r ? -1 : l == r ? 0 : +1;
	}
	
	public static double metersToYards(double meters) {
		return meters * 1.09361;
	}
	
	public static double positiveMod(double value, double modulus) {
		// The second modulo keeps the result in [0, modulus): with -30 and 360, the steps give
		// -30, then 330, then 330.
		return ((value % modulus) + modulus) % modulus;
	}
	
	public static double wrapIntoRange(double value, double lowerBound,
			double upperBound) {
		if (value >= lowerBound && value < upperBound) {
			return value;
		}
		// Shifts the value to start at zero, wraps it by the range width, and shifts it back: 190
		// in [-180, 180) becomes positiveMod(370, 360) = 10, then -170.
		return positiveMod(value - lowerBound, upperBound - lowerBound) + lowerBound;
	}
}
