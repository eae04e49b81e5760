package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.Since;

@Since(11)
public class ParAverageDistribution {

    /** total strokes on this par, dividend */
    private int totalStrokes;
    /** total number of holes user played on this par, divisor */
    private int holeCount;
    /** totalStrokes / holeCount */
    private float average;

    public float getAverage() {
        return average;
    }

    public int getHoleCount() {
        return holeCount;
    }

    public int getTotalStrokes() {
        return totalStrokes;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public void setHoleCount(int holeCount) {
        this.holeCount = holeCount;
    }

    public void setTotalStrokes(int totalStrokes) {
        this.totalStrokes = totalStrokes;
    }

}
