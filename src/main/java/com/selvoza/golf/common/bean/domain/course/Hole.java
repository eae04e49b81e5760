/*
 * Holds one hole of a hole set, identified by a non-null HoleId: its number, men's and ladies' par
 * and handicap, and up to six optional geo points along the hole. Everything except the id is
 * filled through setters after construction, so any other field may still be zero or null.
 * NUMBER_COMPARATOR orders holes by number, and hasGeoPoints reports whether any position data is
 * present at all.
 */
package com.selvoza.golf.common.bean.domain.course;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;

import java.io.Serializable;
import java.util.Comparator;

public class Hole implements WithId<HoleId>, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Shared stateless instance for sorting holes by number, e.g. holes numbered 3, 1, 2 sort to
     * 1, 2, 3.
     */
    public static final NumberComparator NUMBER_COMPARATOR = new NumberComparator();

    public static class NumberComparator implements Comparator<Hole> {
        @Override
        public int compare(Hole i1, Hole i2) {
            // Integer.compare avoids the overflow that subtracting the two numbers could cause;
            // equal numbers compare as 0.
            return Integer.compare(i1.number, i2.number);
        }
    }

    private HoleId id;

    private HoleSetId holeSetId;
    /**
     * Not checked for range or uniqueness; it is the only value NUMBER_COMPARATOR looks at.
     */
    private int number;

    public Hole(HoleId id) {
        // Guava throws NullPointerException here, so getId never returns null.
        checkNotNull(id);
        this.id = id;
    }

    private int ladiesPar;

    private int menPar;

    private int ladiesHandicap;

    private int menHandicap;

    private GeoPoint startGeoPoint;

    private GeoPoint centerPathGeoPoint;

    private GeoPoint frontGreenGeoPoint;

    private GeoPoint middleGreenGeoPoint;

    private GeoPoint backGreenGeoPoint;

    private GeoPoint finishGeoPoint;

    public GeoPoint getBackGreenGeoPoint() {
        return backGreenGeoPoint;
    }

    public GeoPoint getCenterPathGeoPoint() {
        return centerPathGeoPoint;
    }

    public GeoPoint getFinishGeoPoint() {
        return finishGeoPoint;
    }

    public GeoPoint getFrontGreenGeoPoint() {
        return frontGreenGeoPoint;
    }

    public HoleSetId getHoleSetId() {
        return holeSetId;
    }

    public int getLadiesHandicap() {
        return ladiesHandicap;
    }

    public int getLadiesPar() {
        return ladiesPar;
    }

    public int getMenHandicap() {
        return menHandicap;
    }

    public int getMenPar() {
        return menPar;
    }

    public GeoPoint getMiddleGreenGeoPoint() {
        return middleGreenGeoPoint;
    }

    public int getNumber() {
        return number;
    }

    public GeoPoint getStartGeoPoint() {
        return startGeoPoint;
    }

    /**
     * True as soon as any single one of the six points is set, e.g. a hole with only a finish
     * point counts; false only when all six are null.
     */
    public boolean hasGeoPoints() {
        return startGeoPoint != null || centerPathGeoPoint != null || frontGreenGeoPoint != null ||
               middleGreenGeoPoint != null || backGreenGeoPoint != null || finishGeoPoint != null;
    }

    public void setBackGreenGeoPoint(GeoPoint backGreenGeoPoint) {
        this.backGreenGeoPoint = backGreenGeoPoint;
    }

    public void setCenterPathGeoPoint(GeoPoint centerPathGeoPoint) {
        this.centerPathGeoPoint = centerPathGeoPoint;
    }

    public void setFinishGeoPoint(GeoPoint finishGeoPoint) {
        this.finishGeoPoint = finishGeoPoint;
    }

    public void setFrontGreenGeoPoint(GeoPoint frontGreenGeoPoint) {
        this.frontGreenGeoPoint = frontGreenGeoPoint;
    }

    public void setHoleSetId(HoleSetId holeSetId) {
        this.holeSetId = holeSetId;
    }

    public void setLadiesHandicap(int ladiesHandicap) {
        this.ladiesHandicap = ladiesHandicap;
    }

    public void setLadiesPar(int ladiesPar) {
        this.ladiesPar = ladiesPar;
    }

    public void setMenHandicap(int menHandicap) {
        this.menHandicap = menHandicap;
    }

    public void setMenPar(int menPar) {
        this.menPar = menPar;
    }

    public void setMiddleGreenGeoPoint(GeoPoint middleGreenGeoPoint) {
        this.middleGreenGeoPoint = middleGreenGeoPoint;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStartGeoPoint(GeoPoint startGeoPoint) {
        this.startGeoPoint = startGeoPoint;
    }

    @Override
    public HoleId getId() {
        return id;
    }
}
