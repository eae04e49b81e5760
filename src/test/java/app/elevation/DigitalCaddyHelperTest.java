/*
 * Checks the digital caddy's club pick, its wind handling and its distance formatting. The
 * settings and a four-club bag are loaded into the shared SettingManager and BagStickManager
 * before each test. From there, the helper's static methods read them.
 */
package app.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.raldalin.i8birdies.manager.BagStickManager;
import com.raldalin.i8birdies.manager.SettingManager;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Wind;
import com.selvoza.golf.common.bean.domain.user.DigitalCaddySetting;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The digital caddy's club recommendation: from a distance in yards, the wind and the user's bag. */
@RunWith(RobolectricTestRunner.class)
public class DigitalCaddyHelperTest {

    /**
     * Kept after loading because the tests change it later, switching on wind data and metres, and
     * expect the helper to see the change.
     */
    private Setting setting;

    /**
     * A club whose stored distance is the given yards; the entry's other two parts are left null.
     */
    private static StickEntry entry(Stick.Type type, String number, float yards) {
        Stick stick = new Stick(new UserId("caddy-user"), type, number);
        stick.setDistance(yards);
        return new StickEntry(stick, null, null);
    }

    @Before
    public void bag() {
        setting = Setting.createByDefault();
        setting.setDigitalCaddySetting(DigitalCaddySetting.createByDefault());
        setting.setDistanceUnit(Setting.DistanceUnit.YARDS);
        SettingManager.instance.loadSetting(setting);
        // Bag of driver 230, 7 iron 150, 9 iron 130 and putter 0 yards, the distances the traces
        // below use.
        BagStickManager.INSTANCE.setSticks(Arrays.asList(
                entry(Stick.Type.WOOD, "1", 230), entry(Stick.Type.IRON, "7", 150),
                entry(Stick.Type.IRON, "9", 130), entry(Stick.Type.PUTTER, "Putter", 0)), null);
    }

    private static String club(double yards, boolean ignoreDriver) {
        return DigitalCaddyHelper.getDistanceInfo(yards, ignoreDriver).describeStick();
    }

    @Test
    public void clubIsTheClosestAtMostTenYardsShort() {
        // 150 matches the 7 iron exactly, so it reads as 100 percent and within the maximum.
        StickRecommendation exact = DigitalCaddyHelper.getDistanceInfo(150, false);
        assertEquals("7i", exact.describeStick());
        assertEquals(100, exact.getPercent());
        assertFalse(exact.isOverMaxPercent());
        assertEquals("9i", club(125, false));   // 5 long beats nothing shorter
        assertEquals("9i", club(138, false));   // 8 short is closer than 12 long
        assertEquals("7i", club(141, false));   // 11 short is too short
        // nothing reaches: the longest club, or the longest but the driver when drivers are ignored
        StickRecommendation far = DigitalCaddyHelper.getDistanceInfo(300, false);
        assertEquals("Dr", far.describeStick());
        assertTrue(far.isOverMaxPercent());
        assertEquals("7i", club(300, true));
    }

    @Test
    public void headWindAddsYardsWhenTheSettingSaysSo() {
        LatLng ball = new LatLng(0, 0);
        LatLng pin = new LatLng(0.001, 0);
        // The pin is 0.001 degrees of latitude due north of the ball. Winds of 10 at 0, 180 and 90
        // degrees give components of -10, +10 and 0 along the shot.
        Wind fromThePin = new Wind(10, 16, Wind.WindDirection.values()[0], 0);
        Wind fromBehind = new Wind(10, 16, Wind.WindDirection.values()[0], 180);
        Wind across = new Wind(10, 16, Wind.WindDirection.values()[0], 90);
        double head = DigitalCaddyHelper.computeWindComponent(ball, pin, fromThePin);
        assertEquals(-10.0, head, 1e-6);
        assertEquals(10.0, DigitalCaddyHelper.computeWindComponent(ball, pin, fromBehind), 1e-6);
        assertEquals(0.0, DigitalCaddyHelper.computeWindComponent(ball, pin, across), 1e-6);

        // Wind data is off by default, so 135 stays 135. The 9 iron, 5 short, is picked over the 7
        // iron, 15 long.
        assertEquals("9i", DigitalCaddyHelper.computeAdjustedDistance(135, head, 0, false).describeStick());
        setting.getDigitalCaddySetting().getStickRecommendations().setIncorporateWindData(true);
        // 10 yards per 10 mph by default: 135 plays as 145
        assertEquals("7i", DigitalCaddyHelper.computeAdjustedDistance(135, head, 0, false).describeStick());
        // A tail wind of 10 makes 145 play as 135, back to the 9 iron.
        assertEquals("9i", DigitalCaddyHelper.computeAdjustedDistance(145, -head, 0, false).describeStick());
    }

    @Test
    public void distanceDifferencesAndFormats() {
        // Gives 162 - 150 = 12. A second distance of 1e9 gives 0 instead of a huge gap.
        assertEquals(12.0, DigitalCaddyHelper.getSafeDifference(150, 162), 1e-9);
        assertEquals(0.0, DigitalCaddyHelper.getSafeDifference(150, 1e9), 1e-9);
        assertEquals(9.99999999E08, DigitalCaddyHelper.getSafeDifferenceOrSentinel(1e9, 150), 1e-9);
        // Zero is shown as a dash.
        assertEquals("-", DigitalCaddyHelper.formatDistanceOrDash(0, false));
        // 150.4 rounds down to 150.
        assertEquals("150", DigitalCaddyHelper.formatDistanceValue(150.4));
        setting.setDistanceUnit(Setting.DistanceUnit.METERS);
        // With metres set, 150 is taken as yards and shown as 150 × 0.9144 = 137.16, printed as
        // 137.
        assertEquals("137", DigitalCaddyHelper.formatDistanceValue(150));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
