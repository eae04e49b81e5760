/*
 * Holds one league season: its time range, point rules, optional tournament filter, images, name,
 * additional rules and per-player starting points, marked as an entity indexed by league and
 * delete time. The constructor requires a league id and a fully set time range, and it fills in
 * the default point rules and the creation time. The id is assigned later through setId. The live,
 * upcoming and completed checks all delegate to the duration. Starting points live in a list
 * created on first use: updatePlayerStaringPoints appends to it or edits it in place, and
 * getStartingPointsByPlayerId reads it back with a linear search.
 */
package com.selvoza.golf.common.bean.domain.league2;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.Validatable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.Validator;

@Entity(database = "play", replicaSet = "play")
@Since(clientVersion = ClientVersion.VERSION_13_16)
public class League2Season implements Serializable, WithId<League2SeasonId> {

    /**
     * Limits on image count, name length and additional rules length, exposed to callers. The
     * setters in this class accept any value without checking them.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    public static final int MAX_NAME_LENGTH = 28;
    public static final int MAX_ADDITIONAL_RULES_LENGTH = 2000;

    /**
     * Second key of a compound index after league2Id, so one league's seasons can be looked up by
     * this value. isDeleted treats any positive value as deleted.
     */
    @Index(group = "league2Id and deleteTimestamp", order = 1)
    @Server
    private long deleteTimestamp;
    @Primary
    @NotNull
    private League2SeasonId id;
    @Index(group = "league2Id and deleteTimestamp", order = 0)
    @NotNull
    private League2Id league2Id;
    @Server
    private long createTimestamp;
    @Server
    private boolean createdByServer;

    @NotNull
    private TimeRange duration;
    private List<ImageId> imageIds;
    /**
     * Stored apart from tournamentFilterSetting; nothing in this class ties the flag to the
     * setting being non-null.
     */
    private boolean enableTournamentFilter;
    private TournamentFilterSetting tournamentFilterSetting; //can be null

    @Server
    private List<PlayerStartingPoints> playerStartingPoints; //can be null or empty
    /**
     * Starts as League2PointRule.createDefault() in the constructor, and isPointRulesChanged
     * compares against it by rule type.
     */
    @NotNull
    private List<League2PointRule> pointRules;

    private String additionalRules;
    /**
     * Carries a later client version than the class. No constructor sets it, so it stays null
     * until setName.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_3)
    private String name;

    /**
     * Rejects a null league id, a null duration and any duration whose bounds are not all set, so
     * the status methods and SeasonComparator get a complete range. The id, imageIds, name,
     * additional rules and starting points all start null.
     */
    public League2Season(League2Id league2Id, TimeRange duration) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(duration);
        Preconditions.checkArgument(duration.isAllSet());

        this.league2Id = league2Id;
        this.duration = duration;
        this.pointRules = League2PointRule.createDefault();
        this.createTimestamp = Clock.currentTimeMillis();
    }

    /**
     * @return null if not found.
     */
    @Server
    private PlayerStartingPoints getPlayerStartingPointsByPlayerId(PlayerId playerId) {
        // A null or empty list returns null at once. Otherwise the first record whose player id
        // equals the argument is returned, so a later duplicate for the same player is never
        // reached.
        if (!CollectionUtils.isEmpty(playerStartingPoints)) {
            for (PlayerStartingPoints points : playerStartingPoints) {
                if (points.getPlayerId().equals(playerId)) {
                    return points;
                }
            }
        }
        return null;
    }

    public String getAdditionalRules() {
        return additionalRules;
    }

    @Server
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    /**
     * 0 if not deleted, otherwise time deleted since epoch in mills.
     */
    @Server
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public TimeRange getDuration() {
        return duration;
    }

    public List<ImageId> getImageIds() {
        return imageIds;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return can be null.
     */
    @Server
    public List<PlayerStartingPoints> getPlayerStartingPoints() {
        return playerStartingPoints;
    }

    public List<League2PointRule> getPointRules() {
        return pointRules;
    }

    /**
     * @param playerId not null
     * @return 0 if not found.
     */
    @Server
    public int getStartingPointsByPlayerId(PlayerId playerId) {
        Preconditions.checkNotNull(playerId);
        PlayerStartingPoints points = getPlayerStartingPointsByPlayerId(playerId);

        // A player with no record counts as zero. For example, a season whose list is null returns
        // 0 for every player.
        return points != null ? points.getPoints() : 0;
    }

    public TournamentFilterSetting getTournamentFilterSetting() {
        return tournamentFilterSetting;
    }

    public boolean isCompleted() {
        return duration.isCompleted();
    }

    @Server
    public boolean isCreatedByServer() {
        return createdByServer;
    }

    @Server
    public boolean isDeleted() {
        // A delete time of 0, or a negative value, reads as not deleted.
        return deleteTimestamp > 0;
    }

    public boolean isEnableTournamentFilter() {
        return enableTournamentFilter;
    }

    public boolean isLive() {
        return duration.isLive();
    }

    public boolean isLiveOrUpcoming() {
        return duration.isLiveOrUpcoming();
    }

    /**
     * true if the given point rules is different from the current point rules.
     *
     * @param pointRules not null or empty
     */
    @Server
    public boolean isPointRulesChanged(List<League2PointRule> pointRules) {
        // Rejects null or empty input up front. The season's own pointRules list goes to toTypeMap
        // without this check.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(pointRules));

        Map<League2PointRule.League2PointRuleType, League2PointRule> type2RuleMap = League2PointRule.toTypeMap(this.pointRules);
        Map<League2PointRule.League2PointRuleType, League2PointRule> newType2RuleMap = League2PointRule.toTypeMap(pointRules);
        // Both lists become maps keyed by rule type, and the loop compares each type in
        // ALL_VALID_TYPES with Objects.equals. A type missing from both maps counts as unchanged,
        // while a type present in only one counts as a change. List order and types outside
        // ALL_VALID_TYPES never affect the result.
        for (League2PointRule.League2PointRuleType type: League2PointRule.ALL_VALID_TYPES) {
            if (!Objects.equals(
                    type2RuleMap.get(type),
                    newType2RuleMap.get(type))) {
                return true;
            }
        }

        return false;
    }

    public boolean isUpcoming() {
        return duration.isUpcoming();
    }

    @Server
    public void markedAsCreatedByServer() {
        this.createdByServer = true;
    }

    public void setAdditionalRules(String additionalRules) {
        this.additionalRules = additionalRules;
    }

    public void setDuration(TimeRange duration) {
        this.duration = duration;
    }

    public void setEnableTournamentFilter(boolean enableTournamentFilter) {
        this.enableTournamentFilter = enableTournamentFilter;
    }

    public void setId(League2SeasonId id) {
        this.id = id;
    }

    public void setImageIds(List<ImageId> imageIds) {
        this.imageIds = imageIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Server
    public void setPlayerStartingPoints(List<PlayerStartingPoints> playerStartingPoints) {
        this.playerStartingPoints = playerStartingPoints;
    }

    public void setPointRules(List<League2PointRule> pointRules) {
        this.pointRules = pointRules;
    }

    public void setTournamentFilterSetting(TournamentFilterSetting tournamentFilterSetting) {
        this.tournamentFilterSetting = tournamentFilterSetting;
    }

    /**
     * Update the player starting points to an existing or a new player.
     * <p>
     * The points must be >= 0.
     *
     * @param playerId not null
     * @param points   >= 0
     */
    @Server
    public void updatePlayerStaringPoints(PlayerId playerId, int points) {
        Preconditions.checkNotNull(playerId);
        Preconditions.checkArgument(points >= 0);

        // Creating the list here lets a season whose starting points are null take its first
        // record. For example, updating player P to 10 on such a season gives [P:10], and a second
        // call with 15 changes that same record to 15 instead of appending another.
        if (playerStartingPoints == null) {
            playerStartingPoints = Lists.newArrayList();
        }

        PlayerStartingPoints existingRecord = getPlayerStartingPointsByPlayerId(playerId);
        if (existingRecord == null) {
            PlayerStartingPoints newRecord = new PlayerStartingPoints(
                    playerId,
                    points);
            this.playerStartingPoints.add(newRecord);
        } else {
            // Changes the record object held inside the list. Anyone already holding the list from
            // getPlayerStartingPoints therefore sees the new value.
            existingRecord.points = points;
        }
    }

    @Override
    public League2SeasonId getId() {
        return id;
    }

    /**
     * TournamentFilterSetting.validate rejects UNKNOWN, so only the other two values pass as an
     * exclusion method.
     */
    public static enum TournamentFilterType {
        UNKNOWN,
        MOST_POINTS_INCLUDE_FIRST,
        MOST_RECENT_INCLUDE_FIRST,
    }

    /**
     * Holds a tournament count and an exclusion method. The no-argument constructor starts at 5
     * and MOST_POINTS_INCLUDE_FIRST. The setters accept any value, and validate then requires the
     * count to lie within MIN_TOURNAMENT_COUNT and MAX_TOURNAMENT_COUNT and the method to be
     * neither null nor UNKNOWN.
     */
    public static class TournamentFilterSetting implements Serializable, Validatable {

        public static final int DEFAULT_TOURNAMENT_COUNT = 5;
        public static final int MIN_TOURNAMENT_COUNT = 1;
        public static final int MAX_TOURNAMENT_COUNT = 20;

        public static final TournamentFilterType DEFAULT_EXCLUSION_METHOD = TournamentFilterType.MOST_POINTS_INCLUDE_FIRST;

        private TournamentFilterType exclusionMethod;
        private int tournamentCount;

        public TournamentFilterSetting() {
            tournamentCount = DEFAULT_TOURNAMENT_COUNT;
            exclusionMethod = DEFAULT_EXCLUSION_METHOD;
        }

        /**
         * Requires the exact same class and both fields equal, which matches hashCode. Two
         * settings with the same count and method are therefore interchangeable as map keys.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TournamentFilterSetting that = (TournamentFilterSetting) o;
            return tournamentCount == that.tournamentCount &&
                    exclusionMethod == that.exclusionMethod;
        }

        public TournamentFilterType getExclusionMethod() {
            return exclusionMethod;
        }

        public int getTournamentCount() {
            return tournamentCount;
        }

        @Override
        public int hashCode() {
            return Objects.hash(tournamentCount, exclusionMethod);
        }

        public void setExclusionMethod(TournamentFilterType exclusionMethod) {
            this.exclusionMethod = exclusionMethod;
        }

        public void setTournamentCount(int tournamentCount) {
            this.tournamentCount = tournamentCount;
        }

        @Override
        public void validate() {
            Validator.requireInRange("tournamentExclusionSetting.tournamentCount",
                    MIN_TOURNAMENT_COUNT, MAX_TOURNAMENT_COUNT,
                    tournamentCount
            );
            Validator.checkArgument(
                    "invalid exclusionMethod",
                    exclusionMethod != null && exclusionMethod != TournamentFilterType.UNKNOWN
            );
        }
    }

    /**
     * One player's starting points. The player id is final, so a record is never re-keyed, but the
     * points can change through setPoints or directly from the enclosing season. The constructor
     * checks nothing; updatePlayerStaringPoints rejects a null player and negative points before
     * building one.
     */
    public static class PlayerStartingPoints implements Serializable {

        @NotNull
        private final PlayerId playerId;
        private int points;

        public PlayerStartingPoints(PlayerId playerId, int points) {
            this.playerId = playerId;
            this.points = points;
        }

        public PlayerId getPlayerId() {
            return playerId;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    @Server
    public static class SeasonComparator implements Comparator<League2Season> {

        /**
         * Latest starting time first.
         */
        @Override
        public int compare(League2Season o1, League2Season o2) {
            // Negating the ascending comparison of start times sorts in descending order. For
            // example, seasons starting at 100 and 200 sort as 200 then 100.
            return -1 * Long.compare(o1.getDuration().getStart(), o2.getDuration().getStart());
        }
    }
}
