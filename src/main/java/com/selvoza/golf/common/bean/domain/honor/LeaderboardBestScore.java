/*
 * Display data for a best-score leaderboard entry: the course name, when it was played, whether it
 * was a nine-hole round, and a HoleScore per hole. Each HoleScore keeps numeric par and stroke
 * values, marked @Server, next to ready-made text for par, stroke and hole, plus a StrokeType. The
 * list is stored by reference.
 */
package com.selvoza.golf.common.bean.domain.honor;

import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.StrokeType;

import java.io.Serializable;
import java.util.List;

@Since(11)
public class LeaderboardBestScore implements Serializable {
    private static final long serialVersionUID = 1L;

    private String courseName;
    private long timestamp;
    private boolean is9Holes;
    private List<HoleScore> holeScores;

    public LeaderboardBestScore(String courseName, long timestamp, boolean is9Holes,
                                List<HoleScore> holeScores) {
        this.courseName = courseName;
        this.timestamp = timestamp;
        this.is9Holes = is9Holes;
        this.holeScores = holeScores;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<HoleScore> getHoleScores() {
        return holeScores;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The getter is named from the is9Holes field, giving isIs9Holes, so anything that finds
     * properties by getter name sees "is9Holes".
     */
    public boolean isIs9Holes() {
        return is9Holes;
    }

    public static class HoleScore implements Serializable {
        private static final long serialVersionUID = 1L;

        @Server
        private int par;
        private String parText;
        @Server
        private int stroke;
        private String strokeText;
        private StrokeType strokeType;
        private String holeText;

        /**
         * The argument order puts holeText fifth and strokeType last, unlike the field order, so
         * callers must pass the two strings in the order strokeText, then holeText.
         */
        public HoleScore(int par, String parText, int stroke, String strokeText, String holeText,
                         StrokeType strokeType) {
            this.par = par;
            this.parText = parText;
            this.stroke = stroke;
            this.strokeText = strokeText;
            this.strokeType = strokeType;
            this.holeText = holeText;
        }

        public String getHoleText() {
            return holeText;
        }

        public int getPar() {
            return par;
        }

        public String getParText() {
            return parText;
        }

        public int getStroke() {
            return stroke;
        }

        public String getStrokeText() {
            return strokeText;
        }

        public StrokeType getStrokeType() {
            return strokeType;
        }
    }
}
