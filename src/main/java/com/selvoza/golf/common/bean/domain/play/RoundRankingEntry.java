/*
 * Ranking figures for one player's round, with one RoundRanking per statistic such as total
 * strokes, putts or fairway hits. Each RoundRanking compares this round with the player's and the
 * course's averages and gives a rank among all players. Float figures start at INVALID_VALUE and
 * count as unset when isDefaultValue matches them. The outer entry has no setters, so callers fill
 * it by changing the RoundRanking objects its getters return, and validate then checks every
 * statistic.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;

import app.util2.Validator;

@Since(clientVersion = ClientVersion.VERSION_10_2)
public class RoundRankingEntry implements Serializable, Validatable {
    /**
     * Holds one statistic: this round's value, the player's and the course's averages, the
     * player's rank and the number of players ranked.
     */
    public static class RoundRanking implements Serializable, Validatable {

        /**
         * Treats both -1 and INVALID_VALUE (-100) as unset. Example: thisRound of -1 or -100 gives
         * true and 0 gives false, so a real value of exactly -1 cannot be told apart from an unset
         * one.
         */
        public static boolean isDefaultValue(float value) {
            return value == -1 || value == INVALID_VALUE;
        }

        private static final long serialVersionUID = 1L;

        /**
         * The three float figures start at INVALID_VALUE, while myRanking and totalPlayers start
         * at 0, which validate accepts.
         */
        private float courseAvg = INVALID_VALUE;

        private float myAvg = INVALID_VALUE;

        private int myRanking;

        private float thisRound = INVALID_VALUE;

        private int totalPlayers;

        public float getCourseAvg() {
            return courseAvg;
        }

        public float getMyAvg() {
            return myAvg;
        }

        public int getMyRanking() {
            return myRanking;
        }

        public float getThisRound() {
            return thisRound;
        }

        public int getTotalPlayers() {
            return totalPlayers;
        }

        public void setCourseAvg(float courseAvgStort) {
            this.courseAvg = courseAvgStort;
        }

        public void setMyAvg(float myAvgStroke) {
            this.myAvg = myAvgStroke;
        }

        public void setMyRanking(int myRanking) {
            this.myRanking = myRanking;
        }

        public void setThisRound(float thisRoundStroke) {
            this.thisRound = thisRoundStroke;
        }

        public void setTotalPlayers(int totalPlayers) {
            this.totalPlayers = totalPlayers;
        }

        @Override
        public void validate() {
            Validator.checkArgument("myRanking should >= 0 ", myRanking >= 0);
            Validator.checkArgument("totalPlayers should >= 0 ", totalPlayers >= 0);
        }

    }

    /**
     * Shared marker for unset figures, read by RoundRanking's field defaults and by
     * isDefaultValue.
     */
    public static final float INVALID_VALUE = -100;

    private static final long serialVersionUID = 1L;

    /**
     * Each statistic starts as a fresh RoundRanking, so a newly built entry's getters return
     * usable objects rather than null.
     */
    private RoundRanking back9Stroke = new RoundRanking();
    private RoundRanking fairwayHits = new RoundRanking();
    private RoundRanking fairwayHitsPercentage = new RoundRanking();
    private RoundRanking front9Stroke = new RoundRanking();
    private RoundRanking gir = new RoundRanking();
    private RoundRanking girPercentage = new RoundRanking();
    private RoundRanking netStroke = new RoundRanking();
    private RoundRanking parOrBetter = new RoundRanking();
    /**
     * Carries a later Since version than the class, and it is the one statistic that validate
     * accepts as null.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_5)
    private RoundRanking penalties = new RoundRanking();
    private RoundRanking penaltiesPercentage = new RoundRanking();
    private RoundRanking puttsPerHole = new RoundRanking();
    private RoundRanking sandSavePercentage = new RoundRanking();
    private RoundRanking threeOrMorePuttsHoleCount = new RoundRanking();
    private RoundRanking totalPutts = new RoundRanking();
    private RoundRanking totalStroke = new RoundRanking();
    private RoundRanking upAndDownPercentage = new RoundRanking();

    public RoundRanking getBack9Stroke() {
        return back9Stroke;
    }

    public RoundRanking getFairwayHits() {
        return fairwayHits;
    }

    public RoundRanking getFairwayHitsPercentage() {
        return fairwayHitsPercentage;
    }

    public RoundRanking getFront9Stroke() {
        return front9Stroke;
    }

    public RoundRanking getGir() {
        return gir;
    }

    public RoundRanking getGirPercentage() {
        return girPercentage;
    }

    public RoundRanking getNetStroke() {
        return netStroke;
    }

    public RoundRanking getParOrBetter() {
        return parOrBetter;
    }

    public RoundRanking getPenalties() {
        return penalties;
    }

    public RoundRanking getPenaltiesPercentage() {
        return penaltiesPercentage;
    }

    public RoundRanking getPuttsPerHole() {
        return puttsPerHole;
    }

    public RoundRanking getSandSavePercentage() {
        return sandSavePercentage;
    }

    public RoundRanking getThreeOrMorePuttsHoleCount() {
        return threeOrMorePuttsHoleCount;
    }

    public RoundRanking getTotalPutts() {
        return totalPutts;
    }

    public RoundRanking getTotalStroke() {
        return totalStroke;
    }

    public RoundRanking getUpAndDownPercentage() {
        return upAndDownPercentage;
    }

    @Override
    public void validate() {
        Validator.checkNotNull("totalStroke", totalStroke);
        totalStroke.validate();

        Validator.checkNotNull("netStroke", netStroke);
        netStroke.validate();

        Validator.checkNotNull("front9Stroke", front9Stroke);
        front9Stroke.validate();

        Validator.checkNotNull("back9Stroke", back9Stroke);
        back9Stroke.validate();

        Validator.checkNotNull("parOrBetter", parOrBetter);
        parOrBetter.validate();

        Validator.checkNotNull("fairwayHits", fairwayHits);
        fairwayHits.validate();

        Validator.checkNotNull("fairwayHitsPercentage", fairwayHitsPercentage);
        fairwayHitsPercentage.validate();

        Validator.checkNotNull("gir", gir);
        gir.validate();

        Validator.checkNotNull("girPercentage", girPercentage);
        girPercentage.validate();

        Validator.checkNotNull("puttsPerHole", puttsPerHole);
        puttsPerHole.validate();

        Validator.checkNotNull("totalPutts", totalPutts);
        totalPutts.validate();

        Validator.checkNotNull("threeOrMorePuttsHoleCount", threeOrMorePuttsHoleCount);
        threeOrMorePuttsHoleCount.validate();

        Validator.checkNotNull("upAndDownPercentage", upAndDownPercentage);
        upAndDownPercentage.validate();

        Validator.checkNotNull("sandSavePercentage", sandSavePercentage);
        sandSavePercentage.validate();

        Validator.checkNotNull("penaltiesPercentage", penaltiesPercentage);
        penaltiesPercentage.validate();

        // Unlike the others, a null penalties is replaced with a default RoundRanking rather than
        // rejected, so validate can change this entry.
        if (penalties == null) {
            penalties = new RoundRanking();
        }
        penalties.validate();
    }

}
