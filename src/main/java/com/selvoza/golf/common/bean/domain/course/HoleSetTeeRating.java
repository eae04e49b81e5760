/*
 * Pairs one tee with one hole set and carries two numeric ratings for that pair; the ids are fixed
 * at construction without null checks, while tcr and tsl stay 0.0 until set.
 */
package com.selvoza.golf.common.bean.domain.course;

public class HoleSetTeeRating {
    private HoleSetId holeSetId;

    private TeeId teeId;

    private double tcr;

    private double tsl;

    public HoleSetTeeRating(TeeId teeId, HoleSetId holeSetId) {
        this.teeId = teeId;
        this.holeSetId = holeSetId;
    }

    public HoleSetId getHoleSetId() {
        return holeSetId;
    }

    public double getTcr() {
        return tcr;
    }

    public TeeId getTeeId() {
        return teeId;
    }

    public double getTsl() {
        return tsl;
    }

    public void setTcr(double tcr) {
        this.tcr = tcr;
    }

    public void setTsl(double tsl) {
        this.tsl = tsl;
    }
}
