/*
 * Holds a Vegas game setting: four flip flags plus four enum rules for score multiplier, team
 * formation, maximum calculation score and landlord selection. createByDefault runs
 * setDefaultSetting, which enables every flip flag and assigns each rule. The enum getters repair
 * their field on read, replacing null or UNKNOWN with the enum's DEFAULT_VALUE and storing it. As
 * a WithTeam, it reports FIXED or DYNAMIC teams from teamFormationRule, and setTeamAsFixed
 * switches that rule to FIXED_TEAM.
 */
package com.selvoza.golf.common.bean.domain.game;

import com.selvoza.golf.common.bean.domain.play.Game;

public class VegasSetting extends GameSetting implements WithTeam {

    private static final long serialVersionUID = 1L;

    private boolean enableFlip;
    private boolean enableFlipAndDoubleBy2Birdies;
    private boolean enableFlipAndDoubleByEagle;
    private boolean enableFlipByBirdie;
    private LandlordSelectionRule landlordSelectionRule;
    private MaxCalculationScore maxCalculationScore;
    private ScoreMultiplier scoreMultiplier;
    private TeamFormationRule teamFormationRule;

    private VegasSetting() {
    }

    public static VegasSetting createByDefault() {
        VegasSetting vegasSetting = new VegasSetting();
        vegasSetting.setDefaultSetting();
        return vegasSetting;
    }

    @Override
    public Game getGame() {
        return Game.VEGAS;
    }

    /**
     * A null or UNKNOWN rule is replaced by LAST_HOLE_LOWEST, which is also what setDefaultSetting
     * assigns.
     */
    public LandlordSelectionRule getLandlordSelectionRule() {
        if (landlordSelectionRule == null || landlordSelectionRule == LandlordSelectionRule.UNKNOWN) {
            landlordSelectionRule = LandlordSelectionRule.DEFAULT_VALUE;
        }
        return landlordSelectionRule;
    }

    /**
     * A null or UNKNOWN field reads back as MAX_9, the DEFAULT_VALUE, while setDefaultSetting
     * stores MAX_NONE, so a defaulted instance returns MAX_NONE.
     */
    public MaxCalculationScore getMaxCalculationScore() {
        if (maxCalculationScore == null || maxCalculationScore == MaxCalculationScore.UNKNOWN) {
            maxCalculationScore = MaxCalculationScore.DEFAULT_VALUE;
        }
        return maxCalculationScore;
    }

    public ScoreMultiplier getScoreMultiplier() {
        if (scoreMultiplier == null || scoreMultiplier == ScoreMultiplier.UNKNOWN) {
            scoreMultiplier = ScoreMultiplier.DEFAULT_VALUE;
        }
        return scoreMultiplier;
    }

    public TeamFormationRule getTeamFormationRule() {
        if (teamFormationRule == null || teamFormationRule == TeamFormationRule.UNKNOWN) {
            teamFormationRule = TeamFormationRule.DEFAULT_VALUE;
        }
        return teamFormationRule;
    }

    @Override
    public WithTeam.TeamType getTeamType() {
        // Reads the raw field rather than getTeamFormationRule, so null, UNKNOWN and DYNAMIC_TEAM
        // all give DYNAMIC, and only FIXED_TEAM gives FIXED.
        return (teamFormationRule == TeamFormationRule.FIXED_TEAM) ? TeamType.FIXED : TeamType.DYNAMIC;
    }

    public boolean isEnableFlip() {
        return enableFlip;
    }

    public boolean isEnableFlipAndDoubleBy2Birdies() {
        return enableFlipAndDoubleBy2Birdies;
    }

    public boolean isEnableFlipAndDoubleByEagle() {
        return enableFlipAndDoubleByEagle;
    }

    public boolean isEnableFlipByBirdie() {
        return enableFlipByBirdie;
    }

    @Override
    public void setDefaultSetting() {
        // Base defaults are applied first, and then all four flip flags are turned on.
        super.setDefaultSetting();

        enableFlip = true;
        enableFlipByBirdie = true;
        enableFlipAndDoubleBy2Birdies = true;
        enableFlipAndDoubleByEagle = true;
        scoreMultiplier = ScoreMultiplier.DEFAULT_VALUE;
        teamFormationRule = TeamFormationRule.DEFAULT_VALUE;
        // Assigned MAX_NONE explicitly rather than MaxCalculationScore.DEFAULT_VALUE, which is
        // MAX_9.
        maxCalculationScore = MaxCalculationScore.MAX_NONE;
        landlordSelectionRule = LandlordSelectionRule.DEFAULT_VALUE;
    }

    public void setEnableFlip(boolean enableFlip) {
        this.enableFlip = enableFlip;
    }

    public void setEnableFlipAndDoubleBy2Birdies(boolean enableFlipAndDoubleBy2Birdies) {
        this.enableFlipAndDoubleBy2Birdies = enableFlipAndDoubleBy2Birdies;
    }

    public void setEnableFlipAndDoubleByEagle(boolean enableFlipAndDoubleByEagle) {
        this.enableFlipAndDoubleByEagle = enableFlipAndDoubleByEagle;
    }

    public void setEnableFlipByBirdie(boolean enableFlipByBirdie) {
        this.enableFlipByBirdie = enableFlipByBirdie;
    }

    public void setLandlordSelectionRule(LandlordSelectionRule landlordSelectionRule) {
        this.landlordSelectionRule = landlordSelectionRule;
    }

    public void setMaxCalculationScore(MaxCalculationScore maxCalculationScore) {
        this.maxCalculationScore = maxCalculationScore;
    }

    public void setScoreMultiplier(ScoreMultiplier scoreMultiplier) {
        this.scoreMultiplier = scoreMultiplier;
    }

    @Override
    public void setTeamAsFixed() {
        // After this call getTeamType returns FIXED and getTeamFormationRule returns FIXED_TEAM.
        teamFormationRule = TeamFormationRule.FIXED_TEAM;
    }

    public void setTeamFormationRule(TeamFormationRule teamFormationRule) {
        this.teamFormationRule = teamFormationRule;
    }

    /**
     * Each enum below has UNKNOWN first and a DEFAULT_VALUE constant that the matching getter uses
     * in place of null or UNKNOWN.
     */
    public static enum ScoreMultiplier {
        UNKNOWN, MULTIPLY_234, MULTIPLY_248;

        public static final ScoreMultiplier DEFAULT_VALUE = MULTIPLY_234;
    }

    public static enum TeamFormationRule {
        UNKNOWN, FIXED_TEAM, DYNAMIC_TEAM;

        public static final TeamFormationRule DEFAULT_VALUE = DYNAMIC_TEAM;
    }

    public static enum MaxCalculationScore {
        UNKNOWN, MAX_NONE, MAX_9;

        public static final MaxCalculationScore DEFAULT_VALUE = MAX_9;
    }

    public static enum LandlordSelectionRule {
        UNKNOWN, LAST_HOLE_LOWEST, LAST_HOLE_SECOND_BEST;

        public static final LandlordSelectionRule DEFAULT_VALUE = LAST_HOLE_LOWEST;
    }
}
