package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeoMathTest {
    @Test
    public void wrapsBearingsIntoHalfOpenRange() {
        assertEquals(-170.0, GeoMath.wrapIntoRange(190, -180, 180), 1e-9);
        assertEquals(-180.0, GeoMath.wrapIntoRange(180, -180, 180), 1e-9);
        assertEquals(330.0, GeoMath.positiveMod(-30, 360), 1e-9);
    }

    @Test
    public void comparesLongsWithoutOverflow() {
        assertEquals(-1, GeoMath.compareLongs(Long.MIN_VALUE, 1));
        assertEquals(1, GeoMath.compareInts(Integer.MAX_VALUE, -1));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNegativeRoundingScale() {
        GeoMath.roundFloat(1.5f, -1);
    }
}
