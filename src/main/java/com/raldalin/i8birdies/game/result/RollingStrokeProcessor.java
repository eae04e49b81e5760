/*
 * Scores Rolling Stroke as head-to-head stroke differences between every pair of players. At
 * construction, RollingStrokeDetail turns the per-pair handicap strokes into starting points per
 * player and marks any player who sits out every pair. clearState adds those starting points, and
 * money when gambling is on, to the totals. processHole then gives each participating pair the
 * difference of their strokes on the hole, so each pair's points on a hole sum to zero.
 */
package com.raldalin.i8birdies.game.result;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.game.GameSetting;
import com.selvoza.golf.common.bean.domain.game.RollingStrokeSetting;
import com.selvoza.golf.common.bean.domain.play.Game;
import com.selvoza.golf.common.bean.domain.round.HoleRecord;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.util.CollectionUtil;

import java.util.List;

public class RollingStrokeProcessor extends GameProcessor {
    
    private RollingStrokeSetting rollingStrokeSetting;
    
    private RollingStrokeDetail rollingStrokeDetail;
    
    @Override
    protected GameDetail getGameDetail() {
        return getRollingStrokeDetail();
    }

    public RollingStrokeProcessor(Round round) {
        super(round);
        this.rollingStrokeSetting = round.getGameSettings().getRollingStrokeSetting();
        rollingStrokeDetail = new RollingStrokeDetail(round);
    }
    
    protected RollingStrokeDetail getRollingStrokeDetail() {
        return rollingStrokeDetail;
    }
    
    @Override
    protected GameSetting getGameSetting() {
        return rollingStrokeSetting;
    }

    @Override
    protected void processHole(Round round, int holeIndex, GameResult gameResult) {
        
        List<HoleRecord> records = round.getHoleRecords();
        HoleRecord record = records.get(holeIndex);
        
        // This hole's points are cleared first because the pairs below add to them rather than set
        // them.
        rollingStrokeDetail.clearPlayerPoints(holeIndex);
        // Pairs are visited in the order (0,1), (0,2) … (0,n-1), (1,2) …, the same order the
        // constructor reads the strokes list. With fewer than two players the loop does not run.
        for(int i = 0, j = 1; i< (record.getPlayerCount() - 1); ){
            if(rollingStrokeDetail.hasRelationBetween(i, j)){
                int strokeI = record.getStroke(i);
                int strokeJ = record.getStroke(j);
                //only count the pair when both players have a stroke
                if(strokeI > 0 && strokeJ > 0){
                    // The player with fewer strokes gains the difference: strokes 5 for i and 4
                    // for j give i -1 and j +1.
                    int diff = record.getStroke(i) - record.getStroke(j);
                    
                    rollingStrokeDetail.addPlayerPoint(i, holeIndex, -diff);
                    rollingStrokeDetail.addPlayerPoint(j, holeIndex, diff);
                }
            }
            if(j == (record.getPlayerCount()- 1)){
                ++i;
                j = i + 1;
            }else{
                ++j;
            }
        }

    }
    
    @Override
    public void clearState(){
        super.clearState();
        // Adds each player's handicap starting points to the totals, converted to money at
        // coinsPerPoint when gambling is on.
        int[] initPoints = rollingStrokeDetail.rollingStrokeInitPoints;
        for(int i = 0; i < initPoints.length; ++i){
            int p = initPoints[i];
            rollingStrokeDetail.addTotalPoints(i, p);
            if(rollingStrokeDetail.hasGamble()){
                rollingStrokeDetail.addTotalMoney(i, p * rollingStrokeSetting.getCoinsPerPoint());
            }
        }
    }
    
    @Override
    public Game getGame() {
        return Game.ROLLING_STROKE;
    }

    public static class RollingStrokeDetail extends GameDetail {

        private static final long serialVersionUID = 1L;
        
        int[] rollingStrokeInitPoints;
        
        private List<Integer> notParticipatedPlayers;
        
        public RollingStrokeDetail(Round round) {
            super(round.getPlayerCount(), round.getHoleCount(),
                    round.getGameSettings().getRollingStrokeSetting().isEnableTrackingWithCoins());
            int playerCount = round.getPlayerCount();
            rollingStrokeInitPoints = new int[playerCount];
            int[] playerNotParticipation = new int[playerCount];
            
            // A value s moves s points from the lower-indexed player of the pair to the higher
            // one, and Integer.MAX_VALUE marks a pair that does not play. Example with three
            // players and strokes 2, MAX_VALUE, -1: player 0 starts at -2, player 1 at +3 and
            // player 2 at -1.
            List<Integer> strokes = round.getGivingStrokeSetting().getRollingStrokeStrokes();
            if(!CollectionUtil.isEmpty(strokes)){
                int index1 = 0, index2 = 1;
                for(int s : strokes){
                    if(s == Integer.MAX_VALUE){
                        ++playerNotParticipation[index1];
                        ++playerNotParticipation[index2];
                    }else{
                        rollingStrokeInitPoints[index1] += (-s);
                        rollingStrokeInitPoints[index2] += s;
                    }
                    
                    if(index2 == (round.getPlayerCount()- 1)){
                        ++index1;
                        index2 = index1 + 1;
                    }else{
                        ++index2;
                    }
                }
            }
            
            notParticipatedPlayers = Lists.newArrayList();
            int playerIndex = 0;
            //If a player doesn't participate with any others in any configuration, it is not considered in scoring.
            for(int notParticipatedStrokes: playerNotParticipation){
                // A player is excluded only when all playerCount - 1 of its pairs are marked.
                // Sitting out just some pairs still leaves it in every pair in processHole.
                if(notParticipatedStrokes == (playerCount - 1)){
                    notParticipatedPlayers.add(playerIndex);
                }
                ++playerIndex;
            }
        }
        
        /**
         * Checks only the excluded-player list, not whether this particular pair was marked as not
         * playing.
         */
        public boolean hasRelationBetween(int i,int j){
            return !notParticipatedPlayers.contains(i) && !notParticipatedPlayers.contains(j);
        }
        
        public int getInitPoint(int playerIndex){
            return rollingStrokeInitPoints[playerIndex];
        }
        
        public int[] getInitPoints() {
            return rollingStrokeInitPoints;
        }
        
        public boolean isNotParticipatedPlayer(int playerIndex){
            return notParticipatedPlayers.contains(playerIndex);
        }
    }
}
