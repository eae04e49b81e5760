/*
 * Abstract per-game score table: points per player per hole, running point totals per player, and
 * money totals only when gambling is enabled. Callers fill it through the set, add and clear
 * methods; the package-private adders let only this package change totals. Player count is limited
 * to 1 to 5 and is read back from the totals array length.
 */
package com.raldalin.i8birdies.game.result;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public abstract class GameDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private int[][] playerPoints;
    protected int[] totalPoints;
    protected int[] totalMoneys;
    

    public GameDetail(int playerCount, int holeCount, boolean enableGamble) {
        // Throws IllegalArgumentException for zero or more than five players, or for no holes.
        Preconditions.checkArgument(playerCount > 0 && playerCount <= 5);
        Preconditions.checkArgument(holeCount > 0);
        playerPoints = new int[playerCount][holeCount];
        totalPoints = new int[playerCount];
        if (enableGamble) {
        	// Left null without gambling; hasGamble tests that null, and getTotalMoney then
        	// returns 0 instead of indexing it.
        	totalMoneys = new int[playerCount];
        }
    }
    
    public int getPlayerCount() {
        return totalPoints.length;
    }
    
    public boolean hasGamble() {
    	return totalMoneys != null;
    }
    
    int[][] getPlayerPoints() {
        return playerPoints;
    }
    
    public void setPlayerPoint(int playerIndex, int holeIndex, int point) {
        playerPoints[playerIndex][holeIndex] = point;
    }
    
    public int getPlayerPoint(int playerIndex, int holeIndex) {
        return playerPoints[playerIndex][holeIndex];
    }
    
    public void addPlayerPoint(int playerIndex, int holeIndex, int point) {
        playerPoints[playerIndex][holeIndex] += point;
    }
    
    /**
     * Zeroes one hole for every player; the running totals are not touched, so callers must adjust
     * them separately.
     */
    public void clearPlayerPoints(int holeIndex) {
        for(int i=0; i<playerPoints.length; i++) {
            playerPoints[i][holeIndex] = 0;
        }
    }
    
    void addTotalPoints(int playerIndex, int point) {
        totalPoints[playerIndex] += point;
    }
    
    public int getTotalPoint(int playerIndex) {
        return totalPoints[playerIndex];
    }
    
    public int[] getTotalPoints() {
        return totalPoints;
    }
    
    void addTotalMoney(int playerIndex, int money) {
    	totalMoneys[playerIndex] += money;
    }
    
    public int getTotalMoney(int playerIndex) {
    	return hasGamble() ? totalMoneys[playerIndex] : 0;
    }
    
    public int[] getTotalMoneys() {
    	return totalMoneys;
    }
}
