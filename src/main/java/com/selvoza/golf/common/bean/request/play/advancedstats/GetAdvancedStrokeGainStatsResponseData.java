/*
 * Response carrying stroke-gain results: four category entries (approach, around the green, off
 * the tee, putts), per-club and per-distance performance lists, and an overall handicap. The
 * server fills it through setters after construction, and the inherited error code reports the
 * outcome. The two inner entry types have no setters, so they cannot change after being built, and
 * their constructors check the keys they are given.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.play.AdvancedStatDistanceCategory;
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatsEntry;

import java.io.Serializable;
import java.util.List;

/**
 * Response for get advanced stats
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
public class GetAdvancedStrokeGainStatsResponseData extends BaseAdvancedStatsResponseData {

    /**
     * Performance for one distance category, expressed as a float handicap. As a non-static inner
     * class, each instance belongs to an enclosing response object.
     */
    public class DistancePerformanceStatEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        /** category of distance */
        private AdvancedStatDistanceCategory cagegory;

        /** performance for the distance */
        private float handicap;

        /**
         * A null category throws NullPointerException. The handicap is stored as given, with no
         * range check.
         */
        public DistancePerformanceStatEntry(AdvancedStatDistanceCategory cagegory, float handicap) {
            Preconditions.checkNotNull(cagegory);
            this.cagegory = cagegory;
            this.handicap = handicap;
        }

        public AdvancedStatDistanceCategory getCagegory() {
            return cagegory;
        }

        public float getHandicap() {
            return handicap;
        }
    }

    /**
     * Performance for one club, keyed by stick type together with its number string, with a float
     * handicap.
     */
    public class ClubPerformanceStatEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        private Stick.Type stickType;
        
        private String stickNumber;

        private float handicap;

        /**
         * Both keys are required: a null type throws NullPointerException, and a null or empty
         * stickNumber throws IllegalArgumentException. handicap is stored without a range check.
         */
        public ClubPerformanceStatEntry(Stick.Type stickType, String stickNumber, float handicap) {
            Preconditions.checkNotNull(stickType);
            Preconditions.checkArgument(!Strings.isNullOrEmpty(stickNumber));
            this.stickType = stickType;
            this.stickNumber = stickNumber;
            this.handicap = handicap;
        }

        public float getHandicap() {
            return handicap;
        }
        
        public String getStickNumber() {
            return stickNumber;
        }

        public Stick.Type getStickType() {
            return stickType;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Each category entry stays null until its setter is called.
     */
    private RoundClassicStatsEntry approachTheGreen;
    private RoundClassicStatsEntry aroundTheGreen;
    private RoundClassicStatsEntry offTheTee;
    private RoundClassicStatsEntry putts;
    /**
     * Both lists stay null until set. Each setter stores the list reference it is given, and each
     * getter returns that same reference.
     */
    private List<ClubPerformanceStatEntry> clubPerformances;
    private List<DistancePerformanceStatEntry> distancePerformances;
    /**
     * Overall handicap, which stays 0 until setHandicap is called.
     */
    private float handicap;

    public RoundClassicStatsEntry getApproachTheGreen() {
        return approachTheGreen;
    }

    public RoundClassicStatsEntry getAroundTheGreen() {
        return aroundTheGreen;
    }

    public List<ClubPerformanceStatEntry> getClubPerformances() {
        return clubPerformances;
    }

    public List<DistancePerformanceStatEntry> getDistancePerformances() {
        return distancePerformances;
    }

    public float getHandicap() {
        return handicap;
    }

    public RoundClassicStatsEntry getOffTheTee() {
        return offTheTee;
    }

    public RoundClassicStatsEntry getPutts() {
        return putts;
    }

    public void setApproachTheGreen(RoundClassicStatsEntry approachTheGreen) {
        this.approachTheGreen = approachTheGreen;
    }

    public void setAroundTheGreen(RoundClassicStatsEntry aroundTheGreen) {
        this.aroundTheGreen = aroundTheGreen;
    }

    public void setClubPerformances(List<ClubPerformanceStatEntry> clubPerformances) {
        this.clubPerformances = clubPerformances;
    }

    public void setDistancePerformances(List<DistancePerformanceStatEntry> distancePerformances) {
        this.distancePerformances = distancePerformances;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public void setOffTheTee(RoundClassicStatsEntry offTheTee) {
        this.offTheTee = offTheTee;
    }

    public void setPutts(RoundClassicStatsEntry putts) {
        this.putts = putts;
    }
}
