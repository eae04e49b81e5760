package com.raldalin.i8birdies.game.result;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.game.GameSettings;
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting;
import com.selvoza.golf.common.bean.domain.game.NassauSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import org.junit.Test;

import java.util.List;

/**
 * The betting games' results as the scoring screens work them out (GameResultCalculator over the
 * round): giving strokes by hole handicap, Nassau segments and presses, Match (pointers) presses,
 * Strokes (rolling stroke) pair differences.
 */
public class GameResultTest {

    /** 18 par-4 holes, hole i has handicap i + 1 (hole 1 is the hardest); no handicaps. */
    static Round newRound(int players, String... handicaps) {
        List<HoleInfo> holes = Lists.newArrayList();
        for (int i = 0; i < 18; i++) {
            holes.add(new HoleInfo(4, 4, i + 1, i + 1));
        }
        List<PlayerId> ids = Lists.newArrayList();
        List<String> hdcps = Lists.newArrayList();
        for (int i = 0; i < players; i++) {
            ids.add(new UserId("u" + i));
            hdcps.add(handicaps.length > i ? handicaps[i] : "");
        }
        return new Round(new LocalRoundId("round"), new ClubId("club"), new CourseId("course"), "Blue", null,
                113, 72.0, 72, Gender.MALE, 1, 0, false, holes, ids, hdcps, 1000L, null);
    }

    /** Sets each listed hole's strokes, one value per player. */
    static void play(Round round, int hole, int... strokes) {
        for (int p = 0; p < strokes.length; p++) {
            round.getHoleRecord(hole).setStroke(p, strokes[p]);
        }
    }

    static GameResult calculate(Round round) {
        GameResult result = new GameResult();
        GameResultCalculator.instance.calculate(round, null, result);
        return result;
    }

    @Test
    public void givingStrokesGoToTheHardestHolesFromTheGameStartAndSelfHandicapByCourseHandicap() {
        Round round = newRound(2, "", "9");
        round.gameChanged(new GameSettings(NassauSetting.createByDefault()));
        GivingStrokeSetting giving = GivingStrokeSetting.createByDefault();
        giving.setEnableNormalGivingStroke(true);
        giving.setNormalStrokes(Lists.newArrayList(0, 20));
        round.setGivingStrokeSetting(giving);

        GameResult result = calculate(round);
        // 20 strokes over 18 holes: the two hardest holes get 2, all others 1; the giver gets none
        assertEquals(2, result.getGivingStroke(1, 0));
        assertEquals(2, result.getGivingStroke(1, 1));
        assertEquals(1, result.getGivingStroke(1, 2));
        assertEquals(1, result.getGivingStroke(1, 17));
        assertEquals(0, result.getGivingStroke(0, 0));
        assertEquals(3f, result.getStrokeWithGivingValue(0, 1, 5), 0f);
        // handicap 9 at slope 113: one stroke on each of the 9 hardest holes
        assertEquals(1, result.getGivingStrokesBySelfHandicap(1, 8));
        assertEquals(0, result.getGivingStrokesBySelfHandicap(1, 9));
        assertEquals(0, result.getGivingStrokesBySelfHandicap(0, 0));

        // a game started on hole 10 gives its strokes from there on
        giving.setNormalStrokes(Lists.newArrayList(0, 3));
        round.setGameStartingHoleIndex(9);
        result = calculate(round);
        assertEquals(0, result.getGivingStroke(1, 0));
        assertEquals(1, result.getGivingStroke(1, 9));
        assertEquals(1, result.getGivingStroke(1, 11));
        assertEquals(0, result.getGivingStroke(1, 12));

        // giving strokes turned off: none at all
        giving.setEnableNormalGivingStroke(false);
        assertNull(calculate(round).getGivingStrokes());
    }

    @Test
    public void nassauCountsSegmentsLedAndOpensAPressAtTheTrigger() {
        Round round = newRound(2);
        NassauSetting nassau = NassauSetting.createByDefault();
        nassau.setCoinsPerPoint(5);
        round.gameChanged(new GameSettings(nassau));
        play(round, 0, 4, 5);
        play(round, 1, 4, 5);
        play(round, 2, 5, 4);

        NassauProcessor.NassauDetail detail = (NassauProcessor.NassauDetail) calculate(round).getGameDetail(Game.NASSAU);
        // two holes up opens a press from hole 3 to the end
        assertEquals("[0-8, 0-17, 9-17, 2-17]", detail.getSegments().toString());
        // front and overall led by player 1, the press by player 2: 2 - 1 segments
        assertEquals(1, detail.getTotalPoint(0));
        assertEquals(-1, detail.getTotalPoint(1));
        assertEquals(5, detail.getTotalMoney(0));
        assertEquals(-5, detail.getTotalMoney(1));
        assertEquals(4, detail.getSegmentCountAtHole(2));

        nassau.setEnableAutomaticPress(false);
        detail = (NassauProcessor.NassauDetail) calculate(round).getGameDetail(Game.NASSAU);
        assertEquals(3, detail.getSegments().size());
        assertEquals(2, detail.getTotalPoint(0));
    }

    @Test
    public void matchPressesMultiplyTheHolesFromThePressOnAndOnlyPlayedHolesCount() {
        Round round = newRound(2);
        PointersSetting pointers = PointersSetting.createByDefault();
        pointers.setPressAccelerator(PointersSetting.PressAccelerator.PRESS_1248);
        round.gameChanged(new GameSettings(pointers));
        play(round, 0, 4, 5);
        play(round, 1, 4, 4);
        play(round, 2, 5, 4);
        play(round, 3, 4, 4);
        play(round, 4, 3, 4);
        // hole 7 is played but hole 6 is not, so it is out of the continuous run
        play(round, 6, 3, 5);
        round.getHoleRecord(2).setPointersPressed(true, 2);
        round.getHoleRecord(4).setPointersPressed(true, 2);

        GameResult result = calculate(round);
        PointersProcessor.PointersDetail detail = (PointersProcessor.PointersDetail) result.getGameDetail(Game.POINTERS);
        assertEquals(1, detail.getMultiplierAtHole(1));
        assertEquals(2, detail.getMultiplierAtHole(3));
        assertEquals(4, detail.getMultiplierAtHole(4));
        // +1 on hole 1, -2 on hole 3, +4 on hole 5
        assertEquals(3, detail.getTotalPoint(0));
        assertEquals(-3, detail.getTotalPoint(1));
        assertEquals(0, detail.getPlayerPoint(0, 6));
        assertEquals(4, result.getLastContinutyGameHoleIndex());

        pointers.setPressAccelerator(PointersSetting.PressAccelerator.PRESS_1234);
        detail = (PointersProcessor.PointersDetail) calculate(round).getGameDetail(Game.POINTERS);
        assertEquals(3, detail.getMultiplierAtHole(4));
        assertEquals(2, detail.getTotalPoint(0));
    }

    @Test
    public void strokesMoveEachPairsDifferenceFromTheGivenStrokesAndSkipPlayersOutOfEveryPair() {
        Round round = newRound(3);
        RollingStrokeSetting strokes = RollingStrokeSetting.createByDefault();
        strokes.setCoinsPerPoint(2);
        round.gameChanged(new GameSettings(strokes));
        GivingStrokeSetting giving = GivingStrokeSetting.createByDefault();
        // pairs (0,1), (0,2), (1,2): player 1 starts 2 up on player 0; MAX_VALUE marks a pair off
        giving.setRollingStrokeStrokes(Lists.newArrayList(2, Integer.MAX_VALUE, 0));
        round.setGivingStrokeSetting(giving);
        play(round, 0, 4, 6, 5);
        play(round, 1, 0, 4, 3);

        RollingStrokeProcessor.RollingStrokeDetail detail =
                (RollingStrokeProcessor.RollingStrokeDetail) calculate(round).getGameDetail(Game.ROLLING_STROKE);
        assertArrayEquals(new int[]{-2, 2, 0}, detail.getInitPoints());
        // hole 1: 0 vs 1 -> +2/-2, 0 vs 2 -> +1/-1, 1 vs 2 -> -1/+1; hole 2 (player 0 unscored): 1 vs 2 only
        assertEquals(3, detail.getPlayerPoint(0, 0));
        assertEquals(-3, detail.getPlayerPoint(1, 0));
        assertEquals(-1, detail.getPlayerPoint(1, 1));
        assertEquals(-2 + 3, detail.getTotalPoint(0));
        assertEquals(2 - 3 - 1, detail.getTotalPoint(1));
        assertEquals(1, detail.getTotalPoint(2));
        assertEquals(2, detail.getTotalMoney(2));

        // a player left out of every pair takes no part
        giving.setRollingStrokeStrokes(Lists.newArrayList(Integer.MAX_VALUE, Integer.MAX_VALUE, 0));
        detail = (RollingStrokeProcessor.RollingStrokeDetail) calculate(round).getGameDetail(Game.ROLLING_STROKE);
        assertEquals(0, detail.getTotalPoint(0));
        assertEquals(-2, detail.getTotalPoint(1));
    }

    /** A Sixes detail as a regroup game reports it: players 0 and 1 make group 1 on every hole. */
    private static class SixesDetail extends RegroupGameDetail {
        private static final long serialVersionUID = 1L;
        private final boolean needRegroup;

        SixesDetail(int playerCount, boolean needRegroup) {
            super(playerCount, 18, false);
            this.needRegroup = needRegroup;
        }

        @Override
        public boolean needRegroup() {
            return needRegroup;
        }

        @Override
        public List<Integer> getGroup1AtHole(int holeIndex) {
            return Lists.newArrayList(0, 1);
        }

        @Override
        public List<Integer> getOrdersAtHole(int holeIndex) {
            return Lists.newArrayList(0, 1, 2, 3);
        }
    }

    @Test
    public void sameRegroupGameAddedTwiceReplacesItsDetail() {
        // the Sixes result is worked out again after the groups are set: the newer detail is shown, no crash
        GameResult result = new GameResult();
        result.addGameDetail(Game.SIXES, new SixesDetail(4, true));
        assertTrue(result.isNeedRegroup());

        SixesDetail regrouped = new SixesDetail(4, false);
        result.addGameDetail(Game.SIXES, regrouped);
        assertSame(regrouped, result.getGameDetail(Game.SIXES));
        assertEquals(1, result.getGameDetails().size());
        assertFalse(result.isNeedRegroup());
    }
}
