/*
 * Holds putting figures for one hole, identified by a fixed hole number of at least 1 and a hole
 * index of at least 0. First-putt distance, putt count and total stroke gain can be changed and
 * are not checked.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_3)
public class PuttingStrokeStatsEntry implements Serializable {
    /**
     * Stays 0 until setFirstPuttDistance is called.
     */
    private float firstPuttDistance;

    private final int holeNumber;
    private final int holeIndex;
    /**
     * Stays 0 until set, and setPuttsCount accepts any int, negatives included.
     */
    private int puttsCount;

    /** default: 100 */
    private float totalStrokeGain;

    public PuttingStrokeStatsEntry(int holeNumber, int holeIndex) {
        Preconditions.checkArgument(holeNumber >= 1);
        Preconditions.checkArgument(holeIndex >= 0);

        this.holeNumber = holeNumber;
        this.holeIndex = holeIndex;
        // This is the only field given a nonzero starting value, so an entry whose gain was never
        // set reads 100 rather than 0.
        totalStrokeGain = 100;
    }

    public float getFirstPuttDistance() {
        return firstPuttDistance;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public int getPuttsCount() {
        return puttsCount;
    }

    public float getTotalStrokeGain() {
        return totalStrokeGain;
    }

    public void setFirstPuttDistance(float firstPuttDistance) {
        this.firstPuttDistance = firstPuttDistance;
    }

    public void setPuttsCount(int puttsCount) {
        this.puttsCount = puttsCount;
    }

    public void setTotalStrokeGain(float totalStrokeGain) {
        this.totalStrokeGain = totalStrokeGain;
    }

}
