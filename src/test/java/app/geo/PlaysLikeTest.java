package app.geo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldalin.i8birdies.BackgroundWork;

/** The plays-like wind offset of a shot. */
@RunWith(RobolectricTestRunner.class)
public class PlaysLikeTest {

    private static double windOffset(Wind wind) {
        WeatherCondition weather = new WeatherCondition(WeatherCondition.Weather.UNKNOWN, false, wind, 70, 21, 50);
        return PlaysLikeKtKt.windAdjustment(weather, new LatLng(31.0, 121.0), new LatLng(31.002, 121.0), null, null);
    }

    @Test
    public void coarseWindDirectionActsLikeItsDegrees() {
        // A north wind known only as "N" plays as one of 0 degrees: against a shot to the north.
        double exact = windOffset(new Wind(10, 16, Wind.WindDirection.NORTH, 0));
        double coarse = windOffset(new Wind(10, 16, Wind.WindDirection.NORTH, Wind.WindDirection.EMPTY_WIND_DEGREES));
        assertEquals(exact, coarse, 1e-9);
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
