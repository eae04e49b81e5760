/*
 * Checks that the ElevationManager singleton ties an elevation answer to the club it was asked
 * for. An answer that arrives after initCache has switched clubs must not fill the new club's
 * cache.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.Lists;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.Location;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetElevationResponseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldalin.i8birdies.BackgroundWork;

/** The elevation cache, one club at a time. */
@RunWith(RobolectricTestRunner.class)
public class ElevationManagerTest {

    @Test
    public void answerForThePreviousClubStaysOutOfTheNewClubsCache() {
        // A singleton, so its cache carries over between calls within the test.
        ElevationManager manager = ElevationManager.INSTANCE;
        manager.initCache(new ClubId("first-club"));
        // The handler remembers the first club as the one it was created for.
        ElevationManager.ElevationResponseHandler handler =
                new ElevationManager.ElevationResponseHandler(new ClubId("first-club"), null);
        // The user moves to another club before the first club's answer arrives.
        manager.initCache(new ClubId("second-club"));
        Location point = new Location(121.0, 31.0, 12.0);
        // The first club's answer, carrying an elevation of 12.0 for the point, arrives only after
        // the switch.
        handler.onResponse(null, new ApiResponse(new GetElevationResponseData(null, Lists.newArrayList(point))));
        // The lookup must not give back the 12.0 that came in the first club's answer.
        assertEquals(9.99999999E8, manager.lookupElevation(point, false), 0);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
