/*
 * Works out a skins betting game over a round, hole by hole, from the starting hole up to a given
 * hole. On each hole it finds the single winning player or team, drops that winner if the stroke
 * is above an optional cap, and awards one skin plus some or all of the skins carried into the
 * hole. An unwon hole adds one skin to the next hole's carry. Per-hole, total, out and in skins
 * are kept in shared lists, and zero-sum points are posted through setPointForPlayerAtHole.
 */
package com.selvoza.golf.common.bean.domain.game.result;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.game.BettingGame;
import com.selvoza.golf.common.bean.domain.game.BettingGameSetting;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.SkinsSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.play.PlayUtil;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

import java.util.List;
import java.util.Set;

public class SkinsResult extends GameResult {
    private static final long serialVersionUID = 1L;
    
    /**
     * Skins carried into each hole from earlier holes; the entry for hole i+1 is written while
     * hole i is processed, and read when hole i+1 is reached.
     */
    List<Integer> carriedSkinsOfHoles;
    /**
     * Indexed [player][hole]; holds the skins a player won on that hole, or 0 if none.
     */
    List<List<Integer>> playerSkinsOfHoles;
    List<Integer> totalSkinsOfPlayers;
    /**
     * Allocated only when needOut() is true and set to null by clearAndFix otherwise;
     * inSkinsOfPlayers follows needIn() the same way.
     */
    List<Integer> outSkinsOfPlayers;
    List<Integer> inSkinsOfPlayers;
    
    public SkinsResult(Round round, BettingGame bg) {
        super(bg.getLocalId(), round);
        Preconditions.checkNotNull(bg.getGame() == Game.SKINS);
        
        // Every list starts at zero, sized by the round's hole and player counts, so any index
        // within the round can be read.
        carriedSkinsOfHoles = CollectionUtils.newIntList(0, round.getHoleCount());
        playerSkinsOfHoles = ListUtils.repeatedGrid(0, round.getPlayerCount(), round.getHoleCount());
        totalSkinsOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        if (needOut()) {
            outSkinsOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        }
        if (needIn()) {
            inSkinsOfPlayers = CollectionUtils.newIntList(0, round.getPlayerCount());
        }
    }
    
    /**
     * Decides whether a winner on the ending hole also collects the carried skins that the limits
     * would otherwise leave over; any rule other than ANY_SCORE or PAR_OR_BETTER gives false.
     */
    private boolean canWinRemainingSkins(SkinsSetting skinSetting, HoleInfo hi, int stroke, Gender gender) {
        if (skinSetting.isEnableWinRemainingSkins()) {
            int par = PlayUtil.getPar(hi, gender);
            switch (skinSetting.getWinRemainingSkinsRule()) {
                case ANY_SCORE:
                    return true;
                case PAR_OR_BETTER:
                    return stroke <= par;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * Returns the highest stroke that may still win a hole, or Integer.MAX_VALUE when there is no
     * cap; for example par 4 with BOGEY gives 5, so a 6 cannot win.
     */
    private int getMinimumStrokeToWin(SkinsSetting skinSetting, HoleInfo hole, Gender gender) {
        if (skinSetting.isEnableHighestScoreToWin()) {
            int par = PlayUtil.getPar(hole, gender);
            switch (skinSetting.getHighestScoreToWin()) {
            case DOUBLE_BOGEY:
                return par + 2;
            case BOGEY:
                return par + 1;
            case PAR:
                return par;
            default:
                return Integer.MAX_VALUE;
            }
        } else {
            return Integer.MAX_VALUE;
        }
    }
    
    /**
     * 
     * @param holeIndex index of the hole we are calculating CarriedSkins for the next hole
     * @param bgSetting the betting game setting
     * @param stroke stroke number of the player or team who wins the hole
     * @return won skins from carried of the hole
     */
    private int getWinSkinsFromCarried(int holeIndex, BettingGameSetting bgSetting, HoleInfo hi, int stroke, 
            Gender gender) {
        SkinsSetting skinSetting = (SkinsSetting) bgSetting.getGameSetting();
        int currCarriedSkins = carriedSkinsOfHoles.get(holeIndex);
        int winSkins;

        // With limits on, the skins taken depend on the winner's score against par; for example,
        // with 3 carried, a birdie (score -1) and getSkinsOfBirdie 2, winSkins is min(2, 3) = 2
        // and 1 skin is left over.
        if (skinSetting.isEnableLimitsToWinCarryoverSkins()) {
            int score = PlayUtil.getScore(stroke, hi, gender);
            if (score >= 1) {
                // bogey or worse
                winSkins = skinSetting.getSkinsOfBogeyOrWorse();
            } else if (score >= 0) {
                winSkins = skinSetting.getSkinsOfPar();
            } else if (score >= -1) {
                winSkins = skinSetting.getSkinsOfBirdie();
            } else {
                winSkins = skinSetting.getSkinsOfEagleOrBetter();
            }
            // Only positive limits are capped by the carry; a limit of 0 takes nothing and leaves
            // the whole carry over.
            if (winSkins > 0) {
                winSkins = Math.min(winSkins, currCarriedSkins);
            }
        } else {
            // no limit, the winner will get all the carried skins
            winSkins = currCarriedSkins;
        }

        // Leftover skins go to the winner only on the ending hole; otherwise they move to the next
        // hole, replacing its carry rather than adding to it.
        int canCarrySkins = currCarriedSkins - winSkins;
        if (canCarrySkins > 0) {
            if (holeIndex == bgSetting.getEndingHoleIndex()) {
                // last hole, see if winner can get the remaining
                if (canWinRemainingSkins(skinSetting, hi, stroke, gender)) {
                    return winSkins + canCarrySkins;
                }
            } else {
                // still can be carried
                // carrying can only be done in a continuous range
                int nextHoleIndex = holeIndex + 1;
                // The next hole is written only inside the continuous range, so no carry lands
                // beyond it.
                if (nextHoleIndex <= this.lastContinuousHoleIndex + 1) {
                    carriedSkinsOfHoles.set(nextHoleIndex, canCarrySkins);
                }
            }
        }

        return winSkins;
    }
    
    @Override
    protected void clearAndFix(int playerCount, int holeCount, BettingGame bg) {
        // Sets every list back to zeros at the given player and hole counts.
        ListUtils.fillTo(carriedSkinsOfHoles, 0, holeCount);
        ListUtils.fillIntGrid(playerSkinsOfHoles, 0, playerCount, holeCount);
        ListUtils.fillTo(totalSkinsOfPlayers, 0, playerCount);
        if (needOut()) {
            // Out and in lists exist only while needed; otherwise they are set to null so no stale
            // values remain.
            outSkinsOfPlayers = ListUtils.fillTo(outSkinsOfPlayers, 0, playerCount);
        } else {
            outSkinsOfPlayers = null;
        }
        if (needIn()) {
            inSkinsOfPlayers = ListUtils.fillTo(inSkinsOfPlayers, 0, playerCount);
        } else {
            inSkinsOfPlayers = null;
        }
    }
    
    public int getCarriedSkinsOfHoles(int holeIndex) {
        return getByIndex(carriedSkinsOfHoles, holeIndex);
    }
    
    @Override
    public Game getGame() {
        return Game.SKINS;
    }
    
    public int getInSkins(int playerIndex) {
        return getByIndex(inSkinsOfPlayers, playerIndex);
    }
    
    public int getOutSkins(int playerIndex) {
        return getByIndex(outSkinsOfPlayers, playerIndex);
    }
    
    public int getSkins(int playerIndex, int holeIndex) {
        return (Integer) getByPlayerIndexAndHoleIndex(playerSkinsOfHoles, playerIndex, holeIndex);
    }
    
    public int getTotalSkins(int playerIndex) {
        return getByIndex(totalSkinsOfPlayers, playerIndex);
    }
    
    @Override
    protected void updateResult(ResultContext ctx, Round round, BettingGame bg, int upToHoleIndex) {
        BettingGameSetting bgSetting = bg.getBettingGameSetting();
        SkinsSetting skinSetting = (SkinsSetting) bgSetting.getGameSetting();
        Set<Integer> t1 = bgSetting.getTeam1();
        Set<Integer> t2 = null;
        if (bgSetting.isTeamMode()) {
            t2 = bgSetting.obtainTeam2();
        }
        List<Gender> teeGenders = round.getTeeGenders();
        
        // Holes must be processed in ascending order, because a hole's carry is written while the
        // previous hole is handled.
        for (int i = bgSetting.getStartingHoleIndex(); i <= upToHoleIndex; i++) {
            HoleInfo hi = round.getHoleInfos().get(i);
            HoleRecord hr = round.getHoleRecord(i);
            Gender winPlayerGender = null;
            StrokeInfo winPlayerOrTeam = null;
            if (bgSetting.isTeamMode()) {
                // In team mode the winning team is chosen by better net score, and the tee gender
                // of its best player sets the par used in the checks below.
                winPlayerOrTeam = getWinTeamStroke(i, hr, GameSetting.TeamScoreOfTheHole.BETTER_NET_SCORE, 
                        t1, t2);
                if (winPlayerOrTeam != null) {
                    winPlayerGender = teeGenders.get(winPlayerOrTeam.bestPlayerIndex);
                }
            } else {
                winPlayerOrTeam = getWinPlayerStroke(i, hr, bgSetting.getPlayerIndexes());
                if (winPlayerOrTeam != null) {
                    winPlayerGender = teeGenders.get(winPlayerOrTeam.teamOrPlayerIndex);
                }
            }

            if (winPlayerOrTeam != null) {
                int minStrokeToWin = getMinimumStrokeToWin(skinSetting, hi, winPlayerGender);
                // A winner above the cap is dropped, so the hole is treated as unwon and falls
                // into the carry branch at the end.
                if (winPlayerOrTeam.stroke > minStrokeToWin) {
                    // can't win this hole
                    winPlayerOrTeam = null;
                }
            }

            // it is important to use continuousHoleIndex here rather than holeIndex - 1;
            // - for example, cannot carryover from hole 2 to hole 4
            boolean hasCarriedSkins = i <= lastContinuousHoleIndex;

            if (winPlayerOrTeam != null) {
                // One skin for the hole itself, plus whatever it takes from the carry.
                int winningSkins = 1;
                if (hasCarriedSkins) {
                    winningSkins += getWinSkinsFromCarried(i, bgSetting, hi,
                            winPlayerOrTeam.stroke, winPlayerGender);
                }
                if (winningSkins > 0) {
                    // someone has won the hole
                    int courseHoleIndex = getCourseHoleIndexByHoleIndex(round, i);
                    if (bgSetting.isTeamMode()) {
                        // team mode
                        Set<Integer> ts1 = null;
                        Set<Integer> ts2 = null;
                        // A teamOrPlayerIndex of 0 means team 1 won, so ts1 always names the
                        // winning side and ts2 the losing side.
                        if (winPlayerOrTeam.teamOrPlayerIndex == 0) {
                            // t1 won
                            ts1 = t1;
                            ts2 = t2;
                        } else {
                            // t2 won
                            ts1 = t2;
                            ts2 = t1;
                        }
                        for (int p : bgSetting.getPlayerIndexes()) {
                            // we only need to calcuate for the players in the game
                            int points;
                            if (ts1.contains(p)) {
                                // and player has won
                                playerSkinsOfHoles.get(p).set(i, winningSkins);
                                totalSkinsOfPlayers.set(p, totalSkinsOfPlayers.get(p) + winningSkins);
                                if (isOut(courseHoleIndex)) {
                                    outSkinsOfPlayers.set(p, outSkinsOfPlayers.get(p) + winningSkins);
                                } else if (isIn(courseHoleIndex)) {
                                    inSkinsOfPlayers.set(p, inSkinsOfPlayers.get(p) + winningSkins);
                                }
                                // Points stay zero-sum; in a 2-against-2 game with 3 skins, each
                                // winner gets +3*2 = +6 and each loser gets -3*2 = -6.
                                points = winningSkins * ts2.size();
                            } else {
                                points = -winningSkins * ts1.size();
                            }
                            
                            setPointForPlayerAtHole(i, p, points, skinSetting, courseHoleIndex);
                        }

                    } else {
                        // single players
                        for (int p : bgSetting.getPlayerIndexes()) {
                            // we only need to calcuate for the players in the game
                            setPointForPlayerAtHole(i, p, 
                                    p == winPlayerOrTeam.teamOrPlayerIndex? 
                                            winningSkins * (bgSetting.getPlayerIndexes().size() - 1) : -winningSkins, 
                                    skinSetting, 
                                    courseHoleIndex);
                        }
                        
                        // In the loop above, with 4 players and 2 skins, the winner's points are
                        // 2*3 = +6 and each of the other three gets -2, which sums to zero; only
                        // the winner's skin counts change.
                        playerSkinsOfHoles.get(winPlayerOrTeam.teamOrPlayerIndex).set(i, winningSkins);
                        totalSkinsOfPlayers.set(winPlayerOrTeam.teamOrPlayerIndex, 
                                totalSkinsOfPlayers.get(winPlayerOrTeam.teamOrPlayerIndex) + winningSkins);
                        // Out or in is chosen by the course hole index, not by the index within
                        // the round.
                        if (isOut(courseHoleIndex)) {
                            outSkinsOfPlayers.set(winPlayerOrTeam.teamOrPlayerIndex, 
                                    outSkinsOfPlayers.get(winPlayerOrTeam.teamOrPlayerIndex) + winningSkins);
                        } else if (isIn(courseHoleIndex)) {
                            inSkinsOfPlayers.set(winPlayerOrTeam.teamOrPlayerIndex, 
                                    inSkinsOfPlayers.get(winPlayerOrTeam.teamOrPlayerIndex) + winningSkins);
                        }
                    }

                }

            } else if (hasCarriedSkins && i < bgSetting.getEndingHoleIndex()) {
                // no one has won the hole
                // we have a new carried skins
                int nextHoleIndex = i + 1;
                // An unwon hole passes its carry plus one to the next hole, but only before the
                // ending hole and within the continuous range.
                if (nextHoleIndex <= lastContinuousHoleIndex + 1) {
                    carriedSkinsOfHoles.set(nextHoleIndex, carriedSkinsOfHoles.get(i) + 1);
                }
            }

        } // end of for loop
    }   // end of updateResult    
}
