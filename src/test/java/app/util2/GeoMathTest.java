/*
 * Checks GeoMath's range wrapping, its overflow-free comparisons and its rounding guard, plus
 * GeoUtil's midpoint near longitude zero.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.Test;

public class GeoMathTest {
    @Test
    public void wrapsBearingsIntoHalfOpenRange() {
        // 190 − 360 = −170. 180 maps to −180, so the upper bound is excluded.
        assertEquals(-170.0, GeoMath.wrapIntoRange(190, -180, 180), 1e-9);
        assertEquals(-180.0, GeoMath.wrapIntoRange(180, -180, 180), 1e-9);
        assertEquals(330.0, GeoMath.positiveMod(-30, 360), 1e-9);
    }

    @Test
    public void comparesLongsWithoutOverflow() {
        // A subtraction would overflow here: Long.MIN_VALUE − 1 wraps to Long.MAX_VALUE.
        assertEquals(-1, GeoMath.compareLongs(Long.MIN_VALUE, 1));
        assertEquals(1, GeoMath.compareInts(Integer.MAX_VALUE, -1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativeRoundingScale() {
        GeoMath.roundFloat(1.5f, -1);
    }

    @Test
    public void midpointAcrossThePrimeMeridianStaysNearIt() {
        // Longitude comes first in GeoPoint here: (0.002 + −0.001) / 2 = 0.0005.
        GeoPoint mid = GeoUtil.midpoint(new GeoPoint(0.002, 51.48), new GeoPoint(-0.001, 51.48));
        assertEquals(0.0005, mid.getLongitude(), 1e-9);
    }
}
