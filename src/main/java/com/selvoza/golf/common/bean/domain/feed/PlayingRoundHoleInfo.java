/*
 * Describes one played hole of a live round: its zero-based index, its number from 1, when it was
 * played, and optionally strokes and score. The three-argument and copy constructors leave strokes
 * and score at 0 until setStrokesAndScore is called; the five-argument constructor sets them at
 * once. LiveRoundBanner keeps one of these as the last played hole and reads its timestamp.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkArgument;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.PlayingRoundHole;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_3)
public class PlayingRoundHoleInfo implements Serializable {
    private int holeIndex;
    private int holeNumber;
    private long timestamp;
    private int stroke;
    private int score;

    /**
     * 'stroke' and 'score' can be set with {@link #setStrokesAndScore(int, int)}
     */
    public PlayingRoundHoleInfo(int holeIndex, int holeNumber, long timestamp) {
        // Index counts from 0 while number counts from 1, so the first hole of a round is index 0
        // and may be numbered 10 when starting on the back nine.
        checkArgument(holeIndex >= 0);
        checkArgument(holeNumber >= 1);
        checkArgument(timestamp >= 0);

        this.holeIndex = holeIndex;
        this.holeNumber = holeNumber;
        this.timestamp = timestamp;
    }

    public int getHoleIndex() {
        return holeIndex;
    }

    public int getHoleNumber() {
        return holeNumber;
    }

    public int getScore() {
        return score;
    }

    public int getStroke() {
        return stroke;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setStrokesAndScore(int stroke, int score) {
        // Zero strokes are accepted here and score is unchecked.
        checkArgument(stroke >= 0);
        this.stroke = stroke;
        this.score = score;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public PlayingRoundHoleInfo(int holeIndex, int holeNumber, long timestamp, int stroke, int score) {
        checkArgument(holeIndex >= 0);
        checkArgument(holeNumber >= 1);
        checkArgument(timestamp >= 0);
        // This constructor requires at least one stroke, unlike setStrokesAndScore.
        checkArgument(stroke > 0);

        this.holeIndex = holeIndex;
        this.holeNumber = holeNumber;
        this.timestamp = timestamp;
        this.stroke = stroke;
        this.score = score;
    }

    public PlayingRoundHoleInfo(PlayingRoundHole playingRoundHole) {
        // The three-argument constructor applies the range checks to the copied values.
        this(playingRoundHole.getHoleIndex(), playingRoundHole.getHoleNumber(), playingRoundHole.getTimestamp());
    }
}
