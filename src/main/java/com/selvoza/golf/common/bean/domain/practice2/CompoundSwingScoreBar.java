/*
 * Pairs an optional face-on score bar with an optional down-the-line score bar, and the
 * constructor requires at least one of them. The derived max score, min score and timestamp treat
 * a missing side as a sentinel value that can never win, so they report the side that is present.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_10_3)
public class CompoundSwingScoreBar {
    private SwingScoreBar faceOn;
    private SwingScoreBar downTheLine;

    public CompoundSwingScoreBar(SwingScoreBar faceOn, SwingScoreBar downTheLine) {
        // This check is what lets the getters below assume at least one side is present. The
        // fields have no setters, so the rule holds for the object's whole life.
        Preconditions.checkArgument(faceOn != null || downTheLine != null);
        this.faceOn = faceOn;
        this.downTheLine = downTheLine;
    }
    
    public static CompoundSwingScoreBar ofDownTheLine(SwingScoreBar downTheLine) {
        Preconditions.checkNotNull(downTheLine);
        return new CompoundSwingScoreBar(null, downTheLine);
    }
    
    public static CompoundSwingScoreBar ofFaceOn(SwingScoreBar faceOn) {
        Preconditions.checkNotNull(faceOn);
        return new CompoundSwingScoreBar(faceOn, null);
    }

    public SwingScoreBar getDownTheLine() {
        return downTheLine;
    }

    public SwingScoreBar getFaceOn() {
        return faceOn;
    }

    @Client
    public float getMaxScore() {
        // A missing side counts as negative infinity, so it never wins the max. For example,
        // face-on 72 with no down-the-line bar gives 72.
        float faceOnScore = faceOn != null ? faceOn.getScore().getTotal() : Float.NEGATIVE_INFINITY;
        float dtlScore = downTheLine != null ? downTheLine.getScore().getTotal() : Float.NEGATIVE_INFINITY;
        return Math.max(faceOnScore, dtlScore);
    }

    @Client
    public float getMinScore() {
        // A missing side counts as Float.MAX_VALUE, so it never wins the min. With only one side
        // present, min and max are the same value.
        float faceOnScore = faceOn != null ? faceOn.getScore().getTotal() : Float.MAX_VALUE;
        float dtlScore = downTheLine != null ? downTheLine.getScore().getTotal() : Float.MAX_VALUE;
        return Math.min(faceOnScore, dtlScore);
    }

    @Client
    public long getTimestamp() {
        // Reports the earlier of the two timestamps, and a missing side counts as Long.MAX_VALUE
        // so it is ignored.
        long faceOnTs = faceOn != null ? faceOn.getTimestamp() : Long.MAX_VALUE;
        long dtlTs = downTheLine != null ? downTheLine.getTimestamp() : Long.MAX_VALUE;
        return Math.min(faceOnTs, dtlTs);
    }
}
