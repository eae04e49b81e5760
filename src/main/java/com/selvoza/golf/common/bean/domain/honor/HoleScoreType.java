/*
 * Classifies one hole's result relative to par, with NO_SCORE for a hole that has no recorded
 * score. The predicates group the constants into bands for statistics.
 */
package com.selvoza.golf.common.bean.domain.honor;

public enum HoleScoreType {
    NO_SCORE,
    DOUBLE_EAGLE,
    EAGLE,
    BIRDIE,
    PAR,
    BOGEY,
    DOUBLE_BOGEY,
    BLOWUP;

    public boolean hasScore() {
        return !isNoScore();
    }

    public boolean isBirdie() {
        return this == BIRDIE;
    }

    /**
     * True for BIRDIE, EAGLE and DOUBLE_EAGLE, and false for PAR and anything worse.
     */
    public boolean isBirdieOrBetter() {
        return this == BIRDIE || this == EAGLE || this == DOUBLE_EAGLE;
    }

    public boolean isBlowUp() {
        return this == BLOWUP;
    }

    public boolean isBogey() {
        return this == BOGEY;
    }

    /**
     * True for PAR and every better result. NO_SCORE returns false here and also from
     * isBogeyOrWorse, so an unscored hole counts in neither band.
     */
    public boolean isBogeyFree() {
        return this == DOUBLE_EAGLE || this == EAGLE || this == BIRDIE || this == PAR;
    }

    /**
     * True for BOGEY, DOUBLE_BOGEY and BLOWUP, by building on isDoubleBogeyOrWorse.
     */
    public boolean isBogeyOrWorse() {
        return this == BOGEY || isDoubleBogeyOrWorse();
    }

    public boolean isDoubleBogeyOrWorse() {
        return this == DOUBLE_BOGEY || this == BLOWUP;
    }

    public boolean isDoubleEagle() {
        return this == DOUBLE_EAGLE;
    }

    public boolean isEagle() {
        return this == EAGLE;
    }

    public boolean isNoScore() {
        return this == NO_SCORE;
    }

    public boolean isPar() {
        return this == PAR;
    }
}
