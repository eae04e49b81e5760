/*
 * Checks ScoringUtil's scorecard rows, its out-end index and its score text against fixture rounds
 * scored by a helper. Each row test scores a round, builds the rows with null and 0 as the last
 * two arguments, then checks the hole rows and the two total rows. The formatting test calls the
 * formatters on their own, with no round.
 */
package app.scoring.ui;

import static org.junit.Assert.assertEquals;

import com.raldalin.i8birdies.round.RoundFixture;
import com.raldalin.i8birdies.round.ScoringContext;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.Round;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import org.junit.After;
import com.raldalin.i8birdies.BackgroundWork;

/** The scorecard's rows: one per hole in hole-number order, out and in totals after holes 9 and 18. */
@RunWith(RobolectricTestRunner.class)
public class ScoringUtilTest {

    /** Holes 1-9 take 5 strokes, holes 10-18 take 4, whatever hole the round started on. */
    private static ScoringContext scored(Round round) {
        // Strokes follow the hole number PlayUtil gives each index, not the index itself, so a
        // round started elsewhere still gets 5s on holes 1-9.
        for (int i = 0; i < round.getHoleCount(); i++) {
            int holeNumber = com.selvoza.golf.common.bean.domain.play.PlayUtil.getHoleNumber(round, i);
            round.getHoleRecord(i).setStroke(0, holeNumber <= 9 ? 5 : 4);
        }
        ScoringContext context = new ScoringContext();
        context.round = round;
        return context;
    }

    private static void assertOutAndIn(List<HoleRow> rows, int firstHoleIndex) {
        // 20 rows: 18 hole rows plus the out and in total rows.
        assertEquals(20, rows.size());
        assertEquals(firstHoleIndex, rows.get(0).holeIndex);
        assertEquals(5, rows.get(0).strokes);
        assertEquals(4, rows.get(0).par);
        // Nine holes at 5 strokes: 9 × 5 = 45. The total row carries par 0.
        assertEquals(45, rows.get(9).strokes);   // out: holes 1-9
        assertEquals(0, rows.get(9).par);
        assertEquals(4, rows.get(10).strokes);
        // Nine holes at 4 strokes: 9 × 4 = 36, so no out hole is counted again.
        assertEquals(36, rows.get(19).strokes);  // in: holes 10-18 only
    }

    @Test
    public void outAndInTotalsOfARoundFromTheFirstTee() {
        ScoringContext context = scored(RoundFixture.round("r-rows-1"));
        assertOutAndIn(ScoringUtil.buildScorecardRows(context, null, 0), 0);
        // Index 8 is the ninth hole of a round from the first tee, the last hole in the out total.
        assertEquals(8, ScoringUtil.getOutEndIndex(context.round));
    }

    @Test
    public void roundStartedOnTheTenthListsHoleOneFirst() {
        ScoringContext context = scored(RoundFixture.round("r-rows-10", 9));
        // Row 0 holds index 9 with 5 strokes, so that index is numbered 1 to 9 in this round. Its
        // out section ends at index 17.
        assertOutAndIn(ScoringUtil.buildScorecardRows(context, null, 0), 9);
        assertEquals(17, ScoringUtil.getOutEndIndex(context.round));
    }

    @Test
    public void unscoredHolesGiveEmptyRowsAndCountNothing() {
        ScoringContext context = new ScoringContext();
        context.round = RoundFixture.round("r-rows-open");
        context.round.getHoleRecord(0).setStroke(0, 3);
        List<HoleRow> rows = ScoringUtil.buildScorecardRows(context, null, 0);
        assertEquals(20, rows.size());
        assertEquals(3, rows.get(0).strokes);
        assertEquals(0, rows.get(1).strokes);
        assertEquals(1, rows.get(1).holeIndex);
        // The out total is only the one scored hole, 3; the in total stays 0.
        assertEquals(3, rows.get(9).strokes);
        assertEquals(0, rows.get(19).strokes);
    }

    @Test
    public void parAndPointsFormatting() {
        // Equal values print once and both flags give first/second. A false flag drops its value:
        // first off gives 74, second off gives 72.
        assertEquals("72", ScoringUtil.formatScorePair(72, 72, true, true));
        assertEquals("72/74", ScoringUtil.formatScorePair(72, 74, true, true));
        assertEquals("74", ScoringUtil.formatScorePair(72, 74, false, true));
        assertEquals("72", ScoringUtil.formatScorePair(72, 74, true, false));
        // Vegas points carry an explicit plus sign, Skins points print bare, and negative values
        // keep their minus.
        assertEquals("+3", ScoringUtil.formatPoints(3, Game.VEGAS));
        assertEquals("3", ScoringUtil.formatPoints(3, Game.SKINS));
        assertEquals("-2", ScoringUtil.formatPoints(-2, Game.POINTERS));
    }

    @After
    public void drainBackgroundWork() throws Exception {
        BackgroundWork.drain();
    }
}
