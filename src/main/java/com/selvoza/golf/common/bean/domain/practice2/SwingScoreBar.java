/*
 * Captures one successful swing analysis as a chart data point: the practice id, score, camera
 * view and timestamp. Everything is copied from a Practice2 when the bar is built.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeResult.SwingScore;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class SwingScoreBar implements Serializable {

    private static final long serialVersionUID = 1L;

    private Practice2Id practice2Id;
    private SwingScore score;
    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private boolean faceOn;

    private long timestamp;


    /**
     * Throws NullPointerException if the practice, its analyze result or the score is null, and
     * IllegalArgumentException if the result is not a success. A bar therefore always has a
     * non-null score.
     */
    public SwingScoreBar(Practice2 practise2) {
        checkNotNull(practise2);
        checkNotNull(practise2.getSwingAnalyzeResult());
        checkArgument(practise2.getSwingAnalyzeResult().isSuccess());
        checkNotNull(practise2.getSwingAnalyzeResult().getScore());

        this.practice2Id = practise2.getId();
        this.score = practise2.getSwingAnalyzeResult().getScore();
        this.faceOn = practise2.getSwingAnalyzeResult().isFaceOn();
        this.timestamp = practise2.getTimestamp();
    }

    public Practice2Id getPractice2Id() {
        return practice2Id;
    }

    public SwingScore getScore() {
        return score;
    }

    /**
     * Reads the value from the stored SwingScore on each call, and is non-null-safe because the
     * constructor rejects a null score.
     */
    public float getScoreValue() {
        return score.getScore();
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Defined as the negation of faceOn, so each bar counts as exactly one of the two views.
     */
    public boolean isDownTheLine() {
        return !faceOn;
    }

    public boolean isFaceOn() {
        return faceOn;
    }

}
