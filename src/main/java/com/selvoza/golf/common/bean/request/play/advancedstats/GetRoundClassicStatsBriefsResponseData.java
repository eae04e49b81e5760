/*
 * Deprecated response holding one brief per hole, each pairing a strokes entry with a
 * driving-distance entry. On the client, appendRoundData reads one player's stroke and driving
 * distance for a hole from a Round. It writes them into those entries as their local round values.
 */
package com.selvoza.golf.common.bean.request.play.advancedstats;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatsEntry;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * Response for get round classic stats briefs
 */
@Since(clientVersion = ClientVersion.VERSION_7_7)
@Deprecated
public class GetRoundClassicStatsBriefsResponseData extends ApiResponseData {

    /**
     * Static nested class, so briefs can be built and serialized without an enclosing response.
     */
    public static class RoundClassicStatsBrief implements Serializable {

        private static final long serialVersionUID = 1L;

        /** One-based hole number */
        private int holeNumber;

        private RoundClassicStatsEntry drivingDistanceInMeters;

        private RoundClassicStatsEntry strokes;

        /**
         * Negative indexes throw IllegalArgumentException, but indexes past the round's hole or
         * player count are skipped silently. For example, holeIndex 18 on an 18-hole round leaves
         * both entries untouched.
         */
        @Client
        public void appendRoundData(Round round, int holeIndex, int playerIndex) {
            Preconditions.checkNotNull(round);
            Preconditions.checkArgument(holeIndex >= 0);
            Preconditions.checkArgument(playerIndex >= 0);
            if (holeIndex < round.getHoleCount() && playerIndex < round.getPlayerCount()) {
                int stroke = round.getStroke(holeIndex, playerIndex);
                // A stroke of 0 or less counts as not recorded, and the entry is left unchanged.
                if (stroke > 0) {
                    strokes.setLocalRoundValue(stroke);
                }
                // The distance is copied only when it is recorded and an entry exists to receive
                // it.
                float distance = round.getDrivingDistanceInMeters(holeIndex, playerIndex);
                // -1 marks a missing driving distance
                if (distance != -1.0F && drivingDistanceInMeters != null) {
                    drivingDistanceInMeters.setLocalRoundValue(distance);
                }
            }
        }

        /**
         * holeNumber must be 1 or more. Both entries start null, and strokes must be set before
         * appendRoundData can record a positive stroke.
         */
        public RoundClassicStatsBrief(int holeNumber) {
            Preconditions.checkArgument(holeNumber >= 1);
            this.holeNumber = holeNumber;
        }

        public RoundClassicStatsEntry getDrivingDistanceInMeters() {
            return drivingDistanceInMeters;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

        public RoundClassicStatsEntry getStrokes() {
            return strokes;
        }

        public void setDrivingDistanceInMeters(RoundClassicStatsEntry drivingDistanceInMeters) {
            this.drivingDistanceInMeters = drivingDistanceInMeters;
        }

        public void setStrokes(RoundClassicStatsEntry strokes) {
            this.strokes = strokes;
        }
    }

   private static final long serialVersionUID = 1L;

   private List<RoundClassicStatsBrief> briefs;
    
    /**
     * The list is stored as given, and null is accepted.
     */
    public GetRoundClassicStatsBriefsResponseData(List<RoundClassicStatsBrief> briefs) {
        this.briefs = briefs;
    }

    public List<RoundClassicStatsBrief> getBriefs() {
        return briefs;
    }

    public void setBriefs(List<RoundClassicStatsBrief> briefs) {
        this.briefs = briefs;
    }
}
