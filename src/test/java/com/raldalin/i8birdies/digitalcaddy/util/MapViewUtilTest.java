/*
 * Exercises MapViewUtil's static helpers on hand-built rounds and shots, with no activity. The
 * first group is handleShotEvent, which keeps a map from hole index to that hole's shots up to
 * date from shot event bundles. The second is selectTargetPoint, which picks among precomputed
 * points by distance from the tee. The rest are hole numbering, the short-shot arc and the zoom
 * check. contextOf builds an 18-hole round for the single player USER, shot builds shots for that
 * player, and post wraps a shot in a bundle with an action.
 */
package com.raldalin.i8birdies.digitalcaddy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.LocalShotId;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDetail;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.UserId;

import app.elevation.LatLngGeoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The map screens' shot list per hole, and where a tap on the map puts the target. */
@RunWith(RobolectricTestRunner.class)
public class MapViewUtilTest {

    /**
     * The only player of every round built here, and the owner of every shot.
     */
    private static final UserId USER = new UserId("player");

    private static ScoringContext contextOf(String roundId) {
        List<HoleInfo> holes = Lists.newArrayList();
        // Builds 18 holes whose last two arguments run 1 through 18.
        for (int i = 0; i < 18; i++) holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        ScoringContext context = new ScoringContext();
        // USER is the round's only player, so shots built by shot() belong to a player of the
        // round.
        context.round = new Round(new LocalRoundId(roundId), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes, Lists.<PlayerId>newArrayList(USER),
                Lists.newArrayList("10"), 1000L, null);
        return context;
    }

    private static Shot shot(String id, String roundId, int holeIndex, long created) {
        // The hole number is always holeIndex + 1, and the locations are fixed, so shots differ
        // only in id, round, hole and creation time.
        return new Shot(new LocalShotId(id), USER, new LocalRoundId(roundId), holeIndex, holeIndex + 1,
                new ClubId("club"), new CourseId("course"), new Location(0, 0, 0), new Location(0.001, 0, 0),
                new ShotDetail(), null, created);
    }

    private static void post(String action, Shot shot, ScoringContext context, Map<Integer, List<Shot>> map) {
        Bundle extras = new Bundle();
        // The shot travels under the key "EVENT_BUNDLE_SHOT", which must be the key
        // handleShotEvent reads from the extras.
        extras.putSerializable("EVENT_BUNDLE_SHOT", shot);
        MapViewUtil.handleShotEvent(action, extras, context, map);
    }

    @Test
    public void shotEventsKeepEachHolesListInCreationOrder() {
        ScoringContext context = contextOf("r1");
        Map<Integer, List<Shot>> map = new HashMap<>();
        // b (created 2000) arrives before a (created 1000), yet hole 2's list ends up a, b, so
        // order follows creation time, not arrival.
        post("EVENT_SHOT_CONFIRMED", shot("b", "r1", 2, 2000), context, map);
        post("EVENT_SHOT_CONFIRMED", shot("a", "r1", 2, 1000), context, map);
        // c has creation time 1500 but goes to hole 3's own list, so ordering applies within each
        // hole only.
        post("EVENT_SHOT_CONFIRMED", shot("c", "r1", 3, 1500), context, map);
        assertEquals("a", map.get(2).get(0).getLocalId().getId());
        assertEquals("b", map.get(2).get(1).getLocalId().getId());
        assertEquals(1, map.get(3).size());

        // A new object with the same id, hole and time as b; assertSame below shows the update
        // stores this instance in b's slot.
        Shot edited = shot("b", "r1", 2, 2000);
        post("EVENT_SHOT_UPDATED", edited, context, map);
        assertSame(edited, map.get(2).get(1));
        // A separate object carrying a's values removes the stored a, so deletion does not need
        // the same instance.
        post("EVENT_SHOT_DELETED", shot("a", "r1", 2, 1000), context, map);
        assertEquals(1, map.get(2).size());
        assertEquals("b", map.get(2).get(0).getLocalId().getId());
        // an unknown shot changes nothing; another round's shot and a context without a round are ignored
        post("EVENT_SHOT_DELETED", shot("zz", "r1", 2, 1000), context, map);
        post("EVENT_SHOT_CONFIRMED", shot("x", "other", 2, 500), context, map);
        // A fresh ScoringContext has no round, so this shot for r1 is dropped as well.
        post("EVENT_SHOT_CONFIRMED", shot("y", "r1", 2, 500), new ScoringContext(), map);
        // Three ignored events later, hole 2 still holds only b.
        assertEquals(1, map.get(2).size());
    }

    @Test
    public void targetPointFollowsTheDistanceBands() {
        // offsetLatLng moves from the tee by a distance along a bearing; bearing 0 keeps every
        // point on one line.
        LatLng tee = new LatLng(37.0, -122.0);
        LatLng far = LatLngGeoUtils.offsetLatLng(tee, 350, 0);
        LatLng band297 = LatLngGeoUtils.offsetLatLng(tee, 300, 0);
        LatLng near = LatLngGeoUtils.offsetLatLng(tee, 150, 0);
        LatLng exact = new LatLng(1, 1), hit297 = new LatLng(2, 2), hit251 = new LatLng(3, 3), hit206 = new LatLng(4, 4);
        // At 350 the exact point is picked, at 300 hit297, at 260 hit251, and at 150 the touch
        // point itself is returned.
        assertSame(exact, MapViewUtil.selectTargetPoint(tee, far, exact, hit297, hit251, hit206));
        assertSame(hit297, MapViewUtil.selectTargetPoint(tee, band297, exact, hit297, hit251, hit206));
        assertSame(hit251, MapViewUtil.selectTargetPoint(tee, LatLngGeoUtils.offsetLatLng(tee, 260, 0), exact, hit297, hit251, hit206));
        assertSame(near, MapViewUtil.selectTargetPoint(tee, near, exact, hit297, hit251, hit206));
        // no point for the band: halfway toward the touch
        LatLng half = MapViewUtil.selectTargetPoint(tee, band297, exact, null, hit251, hit206);
        // With hit297 null, the touch 300 out at bearing 0 yields a point 300 / 2 = 150 out on the
        // same bearing.
        assertEquals(150.0, LatLngGeoUtils.distanceBetween(tee, half), 0.01);
        assertEquals(0.0, LatLngGeoUtils.bearingBetween(tee, half), 0.01);
    }

    @Test
    public void holeNumbersAndShortShots() {
        // Both a null context and one without a round give index 4 + 1 = 5.
        assertEquals(5, MapViewUtil.adjustHoleNumber(null, 4));
        assertEquals(5, MapViewUtil.adjustHoleNumber(new ScoringContext(), 4));
        // getHoleEventParams puts that same 1-based number under the key "hole_number".
        assertEquals(5, MapViewUtil.getHoleEventParams(contextOf("r1"), 4).getInt("hole_number"));
        LatLng tee = new LatLng(37.0, -122.0);
        // under 25 yards there is no arc (and no club)
        assertNull(MapViewUtil.buildShotArc(tee, LatLngGeoUtils.offsetLatLng(tee, 20, 90), tee, null, false));
        // With null passed, isZoomedOut reports true.
        assertTrue(MapViewUtil.isZoomedOut(null));
    }

    /**
     * Runs after each test so work queued by the helpers does not carry into the next one.
     */
    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
