/*
 * Checks GeoMath2's distance, bearing and destination maths, UnitConverter's conversions, and
 * PolygonContains' point-in-polygon test. GeoPoint takes longitude first, then latitude, as the
 * bearing checks show. Each check pairs an inverse operation with its forward one where it can, so
 * a result is tested by walking back.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Distance, bearing and offset maths the GPS screens measure shots and targets with. */
public class GeoMath2Test {

    /**
     * Longitude 0, latitude 0.
     */
    private static final GeoPoint ORIGIN = new GeoPoint(0, 0);

    @Test
    public void distanceAndBearingFollowTheCompass() {
        // One degree of longitude on the equator is 2*pi*R/360 meters.
        assertEquals(111195.0, GeoMath2.distanceMeters(ORIGIN, new GeoPoint(1, 0)), 1.0);
        // Distance is the same in either direction.
        assertEquals(GeoMath2.distanceMeters(new GeoPoint(1, 0), ORIGIN), GeoMath2.distanceMeters(ORIGIN, new GeoPoint(1, 0)), 1e-6);
        assertEquals(0.0, GeoMath2.distanceMeters(ORIGIN, ORIGIN), 1e-9);
        // North is 0, east 90, west -90 degrees.
        assertEquals(0.0, GeoMath2.bearingDegrees(ORIGIN, new GeoPoint(0, 1)), 1e-9);
        assertEquals(90.0, GeoMath2.bearingDegrees(ORIGIN, new GeoPoint(1, 0)), 1e-9);
        assertEquals(-90.0, GeoMath2.bearingDegrees(ORIGIN, new GeoPoint(-1, 0)), 1e-9);
        // due south is wrapped into [-180, 180)
        assertEquals(-180.0, GeoMath2.bearingDegrees(ORIGIN, new GeoPoint(0, -1)), 1e-9);
    }

    @Test
    public void destinationPointWalksTheGivenDistanceAndBearing() {
        GeoPoint tee = new GeoPoint(-122.40, 37.78);
        // 200 metres at 45 degrees heads north-east, so both latitude and longitude grow.
        GeoPoint landing = GeoMath2.destinationPoint(tee, 200.0, 45.0);
        assertEquals(200.0, GeoMath2.distanceMeters(tee, landing), 0.01);
        assertEquals(45.0, GeoMath2.bearingDegrees(tee, landing), 0.01);
        assertTrue(landing.getLatitude() > tee.getLatitude());
        assertTrue(landing.getLongitude() > tee.getLongitude());
    }

    @Test
    public void latitudeCrossingPointIsTheOriginThatReachesThePoint() {
        GeoPoint pin = new GeoPoint(-122.40, 37.78);
        // Finds the start point from which 150 metres at 30 degrees ends at the pin. Walking
        // forward from it must land back on the pin.
        GeoPoint origin = GeoMath2.latitudeCrossingPoint(pin, 150.0, 30.0);
        GeoPoint reached = GeoMath2.destinationPoint(origin, 150.0, 30.0);
        assertEquals(pin.getLatitude(), reached.getLatitude(), 1e-7);
        assertEquals(pin.getLongitude(), reached.getLongitude(), 1e-7);
        // no start point reaches 80 degrees north after 1.2 radians due east
        assertNull(GeoMath2.latitudeCrossingPoint(new GeoPoint(0, 80), 6371009.0 * 1.2, 90.0));
    }

    @Test
    public void unitConversions() {
        // 150 yards × 0.9144 = 137.16 metres.
        assertEquals(137.16, UnitConverter.yardsToMeters(150), 1e-9);
        assertEquals(150.0, UnitConverter.metersToYards(137.16), 0.01);
        assertEquals(1.60935, UnitConverter.milesToKilometers(1), 1e-4);
        // 100 × 9/5 + 32 = 212.
        assertEquals(212.0, UnitConverter.celsiusToFahrenheit(100), 1e-9);
        assertEquals(100.0, UnitConverter.fahrenheitToCelsius(212), 1e-9);
        assertEquals(10.0, UnitConverter.metersToFeet(UnitConverter.feetToMeters(10)), 1e-4);
    }

    @Test
    public void polygonContainsUsesTheEvenOddRule() {
        // A square 0.001 degrees on a side, with its corner at the origin.
        List<GeoPoint> green = Arrays.asList(new GeoPoint(0, 0), new GeoPoint(0.001, 0),
                new GeoPoint(0.001, 0.001), new GeoPoint(0, 0.001));
        // The point in the middle is inside whichever way the flag is set.
        assertTrue(PolygonContains.containsGeoPoint(new GeoPoint(0.0005, 0.0005), green, true));
        assertTrue(PolygonContains.containsGeoPoint(new GeoPoint(0.0005, 0.0005), green, false));
        // Points just east of the square and just south of it are outside.
        assertFalse(PolygonContains.containsGeoPoint(new GeoPoint(0.0015, 0.0005), green, true));
        assertFalse(PolygonContains.containsGeoPoint(new GeoPoint(0.0005, -0.0001), green, true));
        // a vertex counts as inside; an empty polygon holds nothing
        assertTrue(PolygonContains.containsGeoPoint(new GeoPoint(0.001, 0.001), green, true));
        assertFalse(PolygonContains.containsGeoPoint(new GeoPoint(0, 0), Arrays.<GeoPoint>asList(), true));
        // a concave (L-shaped) area: its notch is outside
        List<GeoPoint> fairway = Arrays.asList(new GeoPoint(0, 0), new GeoPoint(0.002, 0), new GeoPoint(0.002, 0.001),
                new GeoPoint(0.001, 0.001), new GeoPoint(0.001, 0.002), new GeoPoint(0, 0.002));
        // Point (0.0005, 0.0015) lies in the L's upper arm, and (0.0015, 0.0015) lies in the
        // cut-out corner.
        assertTrue(PolygonContains.containsGeoPoint(new GeoPoint(0.0005, 0.0015), fairway, true));
        assertFalse(PolygonContains.containsGeoPoint(new GeoPoint(0.0015, 0.0015), fairway, true));
    }
}
