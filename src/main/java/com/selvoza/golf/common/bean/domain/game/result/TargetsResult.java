/*
 * Works out a targets betting game, where each player in the game has their own target count of
 * birdies, pars, fairways hit or greens in regulation. For each hole in order it keeps running
 * achievement counts per player and records the set of players who have reached their target so
 * far. On any hole where someone first reaches a target, the pot of all contributions is split
 * again among every achiever so far. Only the change in each player's points is posted through
 * setPointForPlayerAtHole.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.TargetsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.play.SelfAssessment;
import com.selvoza.golf.common.bean.domain.play.TargetType;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

import java.util.List;
import java.util.Set;

public class TargetsResult extends GameResult {
    private static final long serialVersionUID = 1L;
    
    /**
     * Indexed [player][hole]; holds the running count of achieved targets from the starting hole
     * up to and including that hole.
     */
    List<List<Integer>> playerAchievedCountOfHoles;
    List<Integer> totalAchievedCountOfPlayers;
    List<Integer> outAchievedCountOfPlayers;
    List<Integer> inAchievedCountOfPlayers;
    
    public TargetsResult(Round round, BettingGame bg) {
        super(bg.getLocalId(), round);
        Preconditions.checkNotNull(bg.getGame() == Game.TARGETS);
        
        playerAchievedCountOfHoles = ListUtils.repeatedGrid(0, round.getPlayerCount(), 
                round.getHoleCount());
        totalAchievedCountOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        // Out and in lists exist only when needOut() or needIn() is true; otherwise clearAndFix
        // sets them to null.
        if (needOut()) {
            outAchievedCountOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        }
        if (needIn()) {
            inAchievedCountOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        }
    }
    
    /**
     * 
     * @return 1 if achieved, 0 if not achieved, -1 if not recorded or data not exist
     */
    public static int isAchieved(int playerIndex, int holeIndex,
            TargetType tt, Round round) {
        // BIRDIE and PAR are judged from the recorded stroke, while FAIRWAY_HIT and GIR are judged
        // from the player's self-assessment for that hole.
        switch (tt) {
        case BIRDIE:
        case PAR:
            HoleRecord hr = round.getHoleRecord(holeIndex);
            int stroke = hr.getStroke(playerIndex);
            // A stroke of 0 or less counts as not recorded.
            if (stroke > 0) {
                // Score is taken against the par for the player's tee gender; for example par 4
                // and 3 strokes gives -1, which meets BIRDIE (at most -1) and PAR (at most 0).
                if (PlayUtil.getScore(stroke, round.getHoleInfos().get(holeIndex), round.getTeeGenders().get(playerIndex)) <= 
                        (tt == TargetType.BIRDIE ? -1 : 0)) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                // stroke not recorded yet
                return -1;
            }
        case FAIRWAY_HIT:
        case GIR:
            SelfAssessment sa = round.getSelfAssessment(playerIndex, holeIndex);
            if (sa == null) {
                return -1;
            }
            if (tt == TargetType.GIR) {
                if (!sa.isGirRecorded()) {
                    return -1;
                }
                return sa.isGirYes() ? 1 : 0;
            } else {
                if (!sa.isFairwayHitRecorded()) {
                    return -1;
                }
                return sa.isFairwayHitYes() ? 1 : 0;
            }
        default:
            return -1;
        }
    }

    @Override
    protected void clearAndFix(int playerCount, int holeCount, BettingGame bg) {
        ListUtils.fillIntGrid(playerAchievedCountOfHoles, 
                0, playerCount, holeCount);
        ListUtils.fillTo(totalAchievedCountOfPlayers, 
                0, playerCount);
        if (needOut()) {
            outAchievedCountOfPlayers = ListUtils.fillTo(outAchievedCountOfPlayers, 
                    0, playerCount);
        } else {
            outAchievedCountOfPlayers = null;
        }
        if (needIn()) {
            inAchievedCountOfPlayers = ListUtils.fillTo(inAchievedCountOfPlayers, 
                    0, playerCount);
        } else {
            inAchievedCountOfPlayers = null;
        }
        
    }
    
    public int getAchievedCount(int playerIndex, int holeIndex) {
        return (Integer) getByPlayerIndexAndHoleIndex(playerAchievedCountOfHoles, playerIndex, 
                holeIndex);
    }
    
    @Override
    public Game getGame() {
        return Game.TARGETS;
    }
    
    public int getInAchievedCountOfPlayers(int playerIndex) {
        return getByIndex(inAchievedCountOfPlayers, playerIndex);
    }
    
    public int getOutAchievedCountOfPlayers(int playerIndex) {
        return getByIndex(outAchievedCountOfPlayers, playerIndex);
    }
    
    public int getTotalAchievedCount(int playerIndex) {
        return getByIndex(totalAchievedCountOfPlayers, playerIndex);
    }
    
    @Override
    protected void updateResult(ResultContext ctx, Round round, BettingGame bg, 
            int upToHoleIndex) {
        BettingGameSetting bgSetting = bg.getBettingGameSetting();
        TargetsSetting setting = (TargetsSetting) bgSetting.getGameSetting();
        TargetType tt = setting.getTargetType();
        // pot is the sum of the contributions of all players in the game
        int totalPot = setting.getContribution() * bgSetting.getPlayerIndexes().size();
        // Holds each player's cumulative points within this call, so each posted value is the
        // change since the last split.
        List<Integer> playerCurrentPoints = CollectionUtils.newIntList(0, round.getPlayerCount());
        // Achievers are only ever added, so each later split shares the pot among everyone who has
        // reached a target so far.
        Set<Integer> achievers =  Sets.newHashSet();
        
        for (int i = bgSetting.getStartingHoleIndex(); i <= upToHoleIndex; i++) {
            int holeIndex = i;
            int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, holeIndex);
            boolean shouldResetPoint = false;
            for (Integer pi : bgSetting.getPlayerIndexes()) {
                // we only calculate for players in the game
                int playerIndex = pi.intValue();
                int target = setting.getTargets().get(playerIndex);
                int prevCount = 0;
                // On the starting hole the count begins at 0; on later holes it builds on the
                // previous hole's entry, written earlier in this loop.
                if (holeIndex > bgSetting.getStartingHoleIndex()) {
                    // not first hole
                    prevCount = playerAchievedCountOfHoles.get(playerIndex).get(holeIndex - 1);
                }
                int achievedFlag = isAchieved(playerIndex, holeIndex, tt, round);
                int currCount;
                if (achievedFlag > 0) {
                    // achieved
                    currCount = prevCount + 1;
                } else {
                    // not recorded or not achieved
                    currCount = prevCount;
                }
                playerAchievedCountOfHoles.get(playerIndex).set(holeIndex, currCount);
                // A player joins only on the hole where the count first equals the target, so
                // going past the target later does not trigger a new split.
                if (prevCount < target && currCount == target) {
                    // this player reaches the target at this hole
                    achievers.add(pi);
                    shouldResetPoint = true;
                }
                // When a hole's result is not recorded (-1), the grid keeps the carried count but
                // the total, out and in counts are left as they were.
                if (achievedFlag >= 0) {
                    // update total count, and in or out count if necessary
                    totalAchievedCountOfPlayers.set(playerIndex, currCount);
                    if (isOut(courseHoleIndex)) {
                        outAchievedCountOfPlayers.set(playerIndex, currCount);
                    } else if (isIn(courseHoleIndex)) {
                        inAchievedCountOfPlayers.set(playerIndex, currCount);
                    }
                }
            }   // end of for loop for all players
            
            // now check if it is time to reset points
            if (shouldResetPoint) {
                // achievers is non-empty whenever shouldResetPoint is true, so this divisor is at
                // least 1.
                int avtivePlayerCount = achievers.size();
                int winCount = totalPot / avtivePlayerCount;
                int winRemainder = totalPot % avtivePlayerCount;
                
                // calculate points for all the players
                for (int pi = 0; pi < round.getPlayerCount(); pi++) {
                    // but only players in the game should earn points
                    if (bgSetting.getPlayerIndexes().contains(pi)) {
                        // With a pot of 40 and one achiever, that player gets -10+40 = +30 and the
                        // others -10; after a second achiever joins, each achiever gets -10+20 =
                        // +10, so the first one's posted change is -20.
                        int currPoint = -setting.getContribution();
                        if (achievers.contains(pi)) {
                            currPoint += winCount;
                            // Players are visited in ascending index order, so the whole remainder
                            // goes to the lowest-index achiever; for example, 40 split among 3
                            // gives 13 each, and one of them gets 14.
                            if (winRemainder > 0) {
                                currPoint += winRemainder;
                                winRemainder = 0;
                            }
                        }
                        // Posting currPoint minus prevPoint keeps the sum of posted points for
                        // each player equal to their latest split.
                        int prevPoint = playerCurrentPoints.get(pi);
                        playerCurrentPoints.set(pi, currPoint);
                        setPointForPlayerAtHole(i, pi, currPoint - prevPoint, setting, 
                                courseHoleIndex);
                    }
                }
            }
        }   // end of for loop for all holes
    }   // end of updateResult

}
