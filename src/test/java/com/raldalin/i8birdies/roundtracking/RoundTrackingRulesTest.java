package com.raldalin.i8birdies.roundtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** Rules the round tracker rests on: thinning the GPS route, and the zones a player is found in. */
@RunWith(RobolectricTestRunner.class)
public class RoundTrackingRulesTest {

    // about 11 meters per 0.0001 degree of latitude
    private static RoutePoint at(double northMeters, long ms) {
        return new RoutePoint(37.0 + northMeters / 111195.0, -122.0, ms, null);
    }

    @Test
    public void routeKeepsPointsHalfASecondAndSixMetersApart() {
        RoutePointMerger merger = new RoutePointMerger(500, 6.0);
        RoutePoint first = at(0, 1000);
        assertSame(first, merger.accept(first));
        assertNull(merger.accept(at(10, 1400)));        // too soon
        RoutePoint moved = at(10, 1600);
        assertSame(moved, merger.accept(moved));
        assertNull(merger.accept(at(13, 2200)));        // 3 m from the last kept point
        // distance is measured from the last kept point, time from the last point past the time gate
        assertNull(merger.accept(at(15, 2600)));        // 400 ms after 2200
        RoutePoint far = at(17, 2800);
        assertSame(far, merger.accept(far));
    }

    @Test
    public void zonesContainAndBuffer() {
        GeoPoint center = new GeoPoint(-122.0, 37.0);
        GeoPoint tenMetersNorth = new GeoPoint(-122.0, 37.0 + 10 / 111195.0);
        CircleRegion circle = new CircleRegion(center, 12.0);
        assertTrue(circle.contains(tenMetersNorth));
        assertFalse(circle.buffer(-3.0).contains(tenMetersNorth));
        assertTrue(circle.buffer(-3.0).excludes(tenMetersNorth));

        double d = 8 / 111195.0;
        PolygonRegion square = new PolygonRegion(Arrays.asList(new GeoPoint(-122.0 - d, 37.0 - d),
                new GeoPoint(-122.0 + d, 37.0 - d), new GeoPoint(-122.0 + d, 37.0 + d), new GeoPoint(-122.0 - d, 37.0 + d)), null);
        assertEquals(37.0, square.getCenter().getLatitude(), 1e-9);   // centroid when no center is given
        assertTrue(square.contains(center));
        assertFalse(square.contains(tenMetersNorth));
        PolygonRegion grown = square.buffer(5.0);
        assertTrue(grown.contains(tenMetersNorth));
        assertEquals(square.getCenter(), grown.getCenter());

        UnionRegion union = new UnionRegion(Arrays.<Zone>asList(square), 5.0);
        assertTrue(union.contains(center));
        assertSame(square, union.findRegion(center));
        assertFalse(new UnionRegion(Collections.<Zone>emptyList(), null).contains(center));
        // the radius limits the union even inside a member
        GeoPoint corner = new GeoPoint(-122.0 + d * 0.9, 37.0 + d * 0.9);
        assertTrue(square.contains(corner));
        assertFalse(union.contains(corner));
        assertNull(union.findRegion(corner));
    }

    @Test
    public void anglesNormalizeAndBisect() {
        assertEquals(-90.0, new Angle(270).toDegree(), 1e-9);
        assertEquals(90.0, new Angle(-630).toDegree(), 1e-9);
        assertEquals(45.0, new Angle(0).bisect(new Angle(90), true).toDegree(), 1e-9);
        assertEquals(-135.0, new Angle(0).bisect(new Angle(90), false).toDegree(), 1e-9);
        // across the +-180 seam the sharp bisector points across the short gap
        assertEquals(180.0, Math.abs(new Angle(170).bisect(new Angle(-170), true).toDegree()), 1e-9);
        assertNull(new Angle(0).bisect(new Angle(180), true));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
