/*
 * Checks Clock's conversions between epoch milliseconds and yyyyMMdd day numbers in a given zone,
 * and its lookup of zones by id and by offset.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.TimeZone;

import org.junit.Test;

public class ClockTest {
    @Test
    public void datesAreCalendarDaysOfTheGivenZone() {
        TimeZone tokyo = TimeZone.getTimeZone("Asia/Tokyo");
        long instant = 1526860800000L; // 2018-05-21T00:00:00Z, 09:00 in Tokyo
        assertEquals(20180521L, Clock.toDate(instant, tokyo));
        // One millisecond earlier is still the previous day in GMT, while Tokyo (UTC+9) is already
        // nine hours into the next.
        assertEquals(20180520L, Clock.toDate(instant - 1, TimeZone.getTimeZone("GMT")));
        // toMillis returns the zone's midnight: 9 × 3,600,000 = 32,400,000 ms before the
        // UTC-midnight instant.
        assertEquals(instant - 9 * 3600000L, Clock.toMillis(20180521L, tokyo));
    }

    @Test
    public void unknownZoneIdsGiveNullAndOffsetsGiveCustomZones() {
        assertNull(Clock.timeZoneForId("Mars/Olympus"));
        assertNull(Clock.timeZoneIdOrNull("GMT+08:00", false));
        // An offset of -5 × 3,600,000 = -18,000,000 ms gives an id that resolves to a zone with
        // that raw offset.
        TimeZone zone = Clock.timeZoneForId(Clock.timeZoneIdForOffset(-5 * 3600000L));
        assertNotNull(zone);
        assertEquals(-5 * 3600000, zone.getRawOffset());
    }
}
