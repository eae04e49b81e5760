package com.raldalin.i8birdies.util;

/** Which of an achievement's three levels have been reached. */
public class AchievementTier {
    public boolean level1Reached;
    public boolean level2Reached;
    public boolean level3Reached;
}
