/*
 * Checks the order in which a hole's tracked shots are rearranged by
 * RoundUtilKt.reorderStrokeRecords. Each shot is built with a time and a lie, and a name is
 * remembered for it, so the reordered list can be compared as a string of names.
 */
package activityresult;

import static org.junit.Assert.assertEquals;

import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie;
import com.selvoza.golf.common.bean.domain.play.LocalStrokeId;
import com.selvoza.golf.common.bean.domain.play.StrokeRecord;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The order of a hole's tracked shots that strokes gained and the hole estimate read. */
public class RoundUtilTest {

    /**
     * Keyed by identity, so each record maps to the name given when it was built, whatever
     * StrokeRecord's equals says.
     */
    private static final java.util.Map<StrokeRecord, String> NAMES = new java.util.IdentityHashMap<>();

    private static StrokeRecord shot(String id, long time, ShotLie lie) {
        StrokeRecord record = new StrokeRecord(new LocalStrokeId("u1:" + id));
        NAMES.put(record, id);
        record.setStrokeTimestamp(time);
        record.setShotLie(lie);
        return record;
    }

    private static String ids(List<StrokeRecord> records) {
        StringBuilder out = new StringBuilder();
        for (StrokeRecord record : records) out.append(NAMES.get(record)).append(' ');
        return out.toString().trim();
    }

    @Test
    public void teeShotStaysFirstOtherShotsGoByTimeAndPuttsLast() {
        List<StrokeRecord> hole = new ArrayList<>();
        hole.add(shot("tee", 50, ShotLie.TEE));
        hole.add(shot("putt1", 10, ShotLie.GREEN));
        hole.add(shot("approach", 40, ShotLie.FAIRWAY));
        hole.add(shot("putt2", 5, ShotLie.GREEN));
        hole.add(shot("layup", 20, ShotLie.ROUGH));
        // The tee shot leads even though its time, 50, is the latest. Layup (20) and approach (40)
        // follow by time. The putts stay in their listed order, 10 then 5, not by time.
        assertEquals("tee layup approach putt1 putt2", ids(RoundUtilKt.reorderStrokeRecords(hole)));

        List<StrokeRecord> puttsOnly = new ArrayList<>();
        puttsOnly.add(shot("putt1", 10, ShotLie.GREEN));
        puttsOnly.add(shot("putt2", 5, ShotLie.GREEN));
        assertEquals("putt1 putt2", ids(RoundUtilKt.reorderStrokeRecords(puttsOnly)));
    }
}
