/*
 * Scores a Pointers match between two player groups hole by hole. scoreHoles only rebuilds the
 * per-hole multipliers from press flags and returns false. processHole compares the groups' scores
 * on a hole and either awards it with that hole's multiplier through awardHole or clears its
 * points. A hole flagged as double or nothing replaces its multiplier with the absolute running
 * total of player 0 before it, and PointersDetail stores that override.
 */
package com.raldalin.i8birdies.game.result;

import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting;
import com.selvoza.golf.common.bean.domain.game.PointersSetting.PressAccelerator;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.Round.RoundType;
import com.raldalin.i8birdies.util.ScoringUtil;

import java.util.Arrays;
import java.util.List;

public class PointersProcessor extends GameProcessor {
    
    private PointersSetting pointersSetting;
    
    private PointersDetail pointersDetail;

    private List<Integer> firstGroup;
    private List<Integer> secondGroup;
    
    @Override
    protected GameDetail getGameDetail() {
        return getPointersDetail();
    }

    public PointersProcessor(Round round) {
        super(round);
        this.pointersSetting = round.getGameSettings().getPointersSetting();
        pointersDetail = new PointersDetail(round);
        firstGroup = ScoringUtil.getRoundGroup(round);
        secondGroup = ScoringUtil.getMissingIndices(firstGroup, round.getPlayerCount());
    }
    
    protected PointersDetail getPointersDetail() {
        return pointersDetail;
    }
    
    @Override
    protected GameSetting getGameSetting() {
        return pointersSetting;
    }

    @Override
    protected boolean scoreHoles(Round round, GameResult gameResult) {
        pointersDetail.updateMultipliers(round);
        return false;
    }
	
    @Override
    protected void processHole(Round round, int holeIndex, GameResult gameResult) {
        
        List<HoleRecord> records = round.getHoleRecords();
        HoleRecord record = records.get(holeIndex);
        // Only holes up to the last continuous game hole index are scored.
        int continuousGameHoleIndex = gameResult.getLastContinutyGameHoleIndex();
        if (holeIndex <= continuousGameHoleIndex
                && record.isFinished(RoundType.NORMAL)) {
            float score1 = gameResult.getGroupScoreWithGivingValue(pointersSetting, holeIndex, record, firstGroup);
            float score2 = gameResult.getGroupScoreWithGivingValue(pointersSetting, holeIndex, record, secondGroup);
           
            int multiplier = pointersDetail.getMultiplierAtHole(holeIndex);
            if (isDoubleOrNothingHole(holeIndex)
                    && record.isPointersDoubleOrNothing()) {
            	// Double or nothing stakes the standing so far: if player 0's points on earlier
            	// holes sum to -3, this hole is worth 3.
            	multiplier = pointersDetail.getTotalPointBeforeHole(holeIndex);
            	pointersDetail.setMultiplierAtHole(holeIndex, multiplier);
            }
            
            // The lower group score takes the hole, and equal scores clear it.
            if (score1 < score2) {
                awardHole(holeIndex, firstGroup, secondGroup, multiplier);
            } else if (score1 > score2) {
                awardHole(holeIndex, secondGroup, firstGroup, multiplier);
            } else {
                resetHolePoints(holeIndex);
            }
    	}else if (continuousGameHoleIndex >= getGameEndIndex() - 2
				&& isDoubleOrNothingHole(holeIndex)
				&& record.isPointersDoubleOrNothing()) {
		    // An unplayed double-or-nothing hole still gets its stake stored once play has
		    // continued to within two of the game end index, so its multiplier is known before it
		    // is scored.
		    int multiplier = pointersDetail.getTotalPointBeforeHole(holeIndex);
		    pointersDetail.setMultiplierAtHole(holeIndex, multiplier);
    	} else {
    	    // Any other unscored hole has its points cleared, so it carries nothing into the
    	    // totals.
    	    resetHolePoints(holeIndex);
    	}

    }

	@Override
	public Game getGame() {
		return Game.POINTERS;
	}

    public static class PointersDetail extends GameDetail {

        private static final long serialVersionUID = 1L;
        
        private PointersSetting pointersSetting;
        private int[] multipliers;
        
        public PointersDetail(Round round) {
            super(round.getPlayerCount(), round.getHoleCount(),
                    round.getGameSettings().getPointersSetting().isEnableTrackingWithCoins());
            pointersSetting = round.getGameSettings().getPointersSetting();
            multipliers = new int[round.getHoleCount()];
            
        }
        
        /**
         * Holes before the game start stay at 1, and each pressed hole raises the multiplier for
         * itself and every later hole. Example with presses on holes 2 and 5: PRESS_1248 gives 1,
         * 1, 2, 2, 2, 4, and any other accelerator gives 1, 1, 2, 2, 2, 3. The fill also wipes
         * double-or-nothing overrides, which processHole then writes again.
         */
        final void updateMultipliers(Round round) {
        	Arrays.fill(multipliers, 1);
        	int multiplier = 1;
            int startIndex = round.getGameStartingHoleIndex();
            List<HoleRecord> records = round.getHoleRecords();
            for(int i = startIndex; i < round.getHoleCount(); ++ i){
                int holeStartIndex = round.getGameStartingHoleIndex();
    			if (i - holeStartIndex >= 0
    					&& records.get(i).isPointersPressed()) {
                    if (pointersSetting.getPressAccelerator() == PressAccelerator.PRESS_1248) {
                        multiplier = multiplier * 2;
                    } else {
                        ++ multiplier;
                    }
                }
                multipliers[i] = multiplier;
            }
        }
        
        public int getMultiplierAtHole(int holeIndex) {
            
            // Out-of-range indices read as a multiplier of 1 instead of throwing.
            if(holeIndex < 0 || holeIndex >= multipliers.length){
                return 1;
            }
            return multipliers[holeIndex];
        }
        
        public void setMultiplierAtHole(int holeIndex, int multiplier) {
            if(holeIndex >= 0 && holeIndex < multipliers.length){
                multipliers[holeIndex] = multiplier;
            }
        }
        
        public int getTotalPointBeforeHole(int holeIndex) {
        	// Reads only player 0's row, summed from hole 0 rather than from the game start. It
        	// drops the sign, so the result is the size of the lead whichever side holds it.
        	int[][] points = getPlayerPoints();
        	int total = 0;
    		for (int i = 0; i < holeIndex; ++i) {
    			total += points[0][i];
    		}
    		return Math.abs(total);
        }
        
        
    }

}
