/*
 * Carries what is needed to refresh a round card during play: a better-than-birdies flag, the
 * indexes of birdie holes, an honor type, the last playing hole info, a list of highlights and a
 * list of best holes with their stroke records. Most members store and return the given references
 * as they are, without copying. addHighlight is the one method with logic: it creates the
 * highlight list on first use and re-sorts it after every insertion. The list therefore stays
 * ordered by the declaration order of RoundCardHighlightType as long as it is changed only through
 * that method.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.feed.PlayingRoundHoleInfo;
import com.selvoza.golf.common.bean.domain.honor.Honor;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * {@link RoundCardUpdate} contains the information used to update the RoundCard during play.
 */
@Since(clientVersion = ClientVersion.VERSION_14_20)
public class RoundCardUpdate implements Serializable {

    @Since(clientVersion = ClientVersion.VERSION_14_32)
    private boolean betterThanBirdies;

    /**
     * Indexes of the holes where birdies were achieved.
     */
    private List<Integer> birdiesAchievedHoleIndexes;

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private List<RoundCardHighlight> highlights;

    private Honor.Type honorType;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_10)
    @Deprecated
    private String htmlContent;

    @Since(clientVersion = ClientVersion.VERSION_16_3)
    private PlayingRoundHoleInfo lastPlayingRoundHoleInfo;

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    private List<SmartTrackingBestHole> smartTrackingBestHoles;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_10)
    @Deprecated
    private long timestamp;

    /**
     * Appends one highlight and re-sorts the whole list by the ordinal of its type. List.sort is
     * stable, so highlights of the same type keep their insertion order. For example, adding
     * BIRDIES and then EAGLE yields [EAGLE, BIRDIES], because EAGLE is declared before BIRDIES.
     */
    @Server
    public void addHighlight(RoundCardHighlight highlight) {
        // A null highlight is rejected before the list is touched, so the sort never meets a null
        // element.
        Preconditions.checkNotNull(highlight);
        // The list is created lazily, so getHighlights returns null until the first highlight is
        // added. Lists.newArrayList gives a mutable list, which the later add and sort calls need.
        if (highlights == null) {
            highlights = Lists.newArrayList(highlight);
        } else {
            highlights.add(highlight);
        }

        // keep the highlights ordered by their type
        highlights.sort(Comparator.comparingInt(h -> h.getType().ordinal()));
    }

    public boolean getBetterThanBirdies() {
        return betterThanBirdies;
    }

    public List<Integer> getBirdiesAchievedHoleIndexes() {
        return birdiesAchievedHoleIndexes;
    }

    public List<RoundCardHighlight> getHighlights() {
        return highlights;
    }

    public Honor.Type getHonorType() {
        return honorType;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public PlayingRoundHoleInfo getLastPlayingRoundHoleInfo() {
        return lastPlayingRoundHoleInfo;
    }

    /**
     * Returns the smartTrackingBestHoles list as stored, or null if it was never set.
     */
    public List<SmartTrackingBestHole> getStrokeRecordBestHoles() {
        return smartTrackingBestHoles;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBetterThanBirdies(boolean betterThanBirdies) {
        this.betterThanBirdies = betterThanBirdies;
    }

    public void setBirdiesAchievedHoleIndexes(List<Integer> birdiesAchievedHoleIndexes) {
        this.birdiesAchievedHoleIndexes = birdiesAchievedHoleIndexes;
    }

    public void setHonorType(Honor.Type honorType) {
        this.honorType = honorType;
    }

    @Deprecated
    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public void setLastPlayingRoundHoleInfo(PlayingRoundHoleInfo lastPlayingRoundHoleInfo) {
        this.lastPlayingRoundHoleInfo = lastPlayingRoundHoleInfo;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it are visible through
     * this update.
     */
    public void setStrokeRecordBestHoles(List<SmartTrackingBestHole> smartTrackingBestHoles) {
        this.smartTrackingBestHoles = smartTrackingBestHoles;
    }

    @Deprecated
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static class RoundCardHighlight implements Serializable {
        private RoundCardHighlightType type;

        /**
         * Hole number, 0 if not given
         */
        private int holeNumber;

        /**
         * Par value, 0 if not given
         */
        private int par;

        /**
         * Highlight without a hole. holeNumber and par keep 0, the value that marks "not given".
         */
        public RoundCardHighlight(RoundCardHighlightType type) {
            Preconditions.checkNotNull(type);

            this.type = type;
        }

        /**
         * Both numbers must be positive, which keeps 0 free to mean "not given" for the type-only
         * constructor.
         */
        public RoundCardHighlight(RoundCardHighlightType type, int holeNumber, int par) {
            Preconditions.checkNotNull(type);
            Preconditions.checkArgument(holeNumber > 0);
            Preconditions.checkArgument(par > 0);

            this.type = type;
            this.holeNumber = holeNumber;
            this.par = par;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

        public int getPar() {
            return par;
        }

        public RoundCardHighlightType getType() {
            return type;
        }
    }

    /**
     * The declaration order matters: addHighlight sorts by ordinal, so reordering these constants
     * changes the order of highlights on the card. UNKNOWN sorts first.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public enum RoundCardHighlightType {
        UNKNOWN,

        HOLE_IN_ONE,

        ALBATROSS,

        BEST_SCORE,

        EAGLE,

        BOGEY_FREE,

        DOUBLE_BOGEY_FREE,

        SCORE_BREAKING,

        BIRDIES,
    }

    /**
     * Best hole with its score and stroke records. The fields are final, but the stroke record
     * list is kept as the reference passed in.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_10)
    public static class SmartTrackingBestHole implements Serializable {
        private final int holeNumber;
        private final int score;
        private final List<StrokeRecord> strokeRecords;

        public SmartTrackingBestHole(int holeNumber, int score, List<StrokeRecord> strokeRecords) {
            this.holeNumber = holeNumber;
            this.score = score;
            this.strokeRecords = strokeRecords;
        }

        public int getHoleNumber() {
            return holeNumber;
        }

        public int getScore() {
            return score;
        }

        public List<StrokeRecord> getStrokeRecords() {
            return strokeRecords;
        }
    }
}
