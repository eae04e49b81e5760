/*
 * Builds a feed banner for a live round from a Message whose topic carries a RoundBrief. The
 * constructor copies identity and fixed round facts once, and takes initial values for the fields
 * that have setters, so later updates can refresh activity, like state, totals, course and the
 * last hole without rebuilding the banner. For scramble rounds it also collects the author's
 * teammates and, for each one, the visibility settings looked up by that player's position in the
 * brief. isInvisibleTeamPlayer reads those aligned lists to decide whether a teammate is hidden
 * from a given viewer.
 */
package com.selvoza.golf.common.bean.domain.feed;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static app.util2.CollectionUtils.getOrDefault;
import static app.util2.CollectionUtils.isNullOrEmpty;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility;
import com.selvoza.golf.common.bean.domain.round.LocalRoundId;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_3)
public class LiveRoundBanner {
    private final UserId userId;
    /**
     * Both ids come straight from the brief; getRoundType derives the type from localRoundId, not
     * from the brief's type field.
     */
    private final RoundId roundId;
    private final LocalRoundId localRoundId;
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private final TournamentId tournamentId;
    @Since(clientVersion = ClientVersion.VERSION_16_9)
    private final List<PlayerId> teamPlayerIds;
    // elements are around the same index of teamPlayerIds instead of playerIds in roundBrief
    private final List<Visibility> teamPlayerVisibilities;
    // elements are around the same index of teamPlayerIds instead of playerIds in roundBrief
    private final List<List<UserId>> teamPlayerInvisibleUserIds;

    // fixed values
    private final int holeCount;
    private final int startingHoleIndex;
    private final long startTimestamp;

    // changing values
    private MessageId activityId;
    private boolean liked;
    private int stroke;
    private int score;
    private int thru;
    private ClubId clubId;
    private CourseId courseId;
    // result of the last hole, could be null
    private PlayingRoundHoleInfo lastPlayingRoundHoleInfo;

    /**
     * Message must have a topic with a round brief; both are dereferenced without checks, so a
     * missing one fails here.
     */
    public LiveRoundBanner(Message message) {
        checkNotNull(message);
        RoundBrief roundBrief = message.getTopic().getRoundBrief();

        // userId
        userId = message.getAuthorId();

        // roundId, localRoundId
        roundId = roundBrief.roundId;
        localRoundId = roundBrief.localRoundId;

        tournamentId = roundBrief.tournamentId;

        // teamPlayerIds
        if (roundBrief.type == Round.RoundType.SCRAMBLE) {
            // Teammates are resolved for the message author, so the banner always reflects the
            // author's own team.
            teamPlayerIds = roundBrief.getMyTeamPlayerIds(message.getAuthorId());

            teamPlayerVisibilities = Lists.newArrayListWithCapacity(teamPlayerIds.size());
            teamPlayerInvisibleUserIds = Lists.newArrayListWithCapacity(teamPlayerIds.size());
            for (PlayerId playerId : teamPlayerIds) {
                // Positions differ between the two lists: with brief players [A, B, C, D] and team
                // [C, A], indexes 2 and 0 are read and their values stored at banner indexes 0 and
                // 1.
                int playerIndex = roundBrief.playerIds.indexOf(playerId);
                // A teammate absent from the brief's player list throws IllegalStateException
                // rather than reading a wrong slot.
                checkState(playerIndex >= 0);

                // if visibilities or invisibleUserIds is not saved, the default value is setup
                teamPlayerVisibilities.add(getOrDefault(roundBrief.visibilities, playerIndex, Visibility.DEFAULT));
                teamPlayerInvisibleUserIds.add(getOrDefault(roundBrief.invisibleUserIds, playerIndex, null));
            }
        } else {
            // Non-scramble rounds keep all three team lists null, which isInvisibleTeamPlayer
            // rejects.
            teamPlayerIds = null;
            teamPlayerVisibilities = null;
            teamPlayerInvisibleUserIds = null;
        }

        // holeCount
        holeCount = roundBrief.holeCount;

        // startingHoleIndex
        startingHoleIndex = roundBrief.startingHoleIndex;

        // startTimestamp
        startTimestamp = roundBrief.startTimestamp;

        // activityId
        activityId = message.getId();

        // liked
        liked = message.getTopic().isLiked();

        // stroke
        stroke = roundBrief.getFixedTotalStrokes();

        // score
        score = roundBrief.getFixedTotalScore();

        // thru
        thru = roundBrief.thru;
        // A manually entered total counts as a finished round, so for an 18-hole brief with thru 5
        // and manual total 85, thru becomes 18.
        if (roundBrief.manualTotalStrokes > 0) {
            thru = roundBrief.holeCount;
        }

        // clubId
        clubId = roundBrief.clubId;

        // courseId
        courseId = roundBrief.courseId;

        // lastPlayingRoundHoleInfo
        lastPlayingRoundHoleInfo = roundBrief.getLastPlayingRoundHoleInfo();
    }

    public MessageId getActivityId() {
        return activityId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public int getHoleCount() {
        return holeCount;
    }

    /**
     * Tracks whichever hole info was last set, so the value changes when
     * setLastPlayingRoundHoleInfo replaces it.
     */
    public long getLastHoleStrokeTimestamp() {
        if (lastPlayingRoundHoleInfo != null) {
            return lastPlayingRoundHoleInfo.getTimestamp();
        }

        // if lastPlayingRoundHoleInfo has not been set yet, return 0
        return 0;
    }

    public PlayingRoundHoleInfo getLastPlayingRoundHoleInfo() {
        return lastPlayingRoundHoleInfo;
    }

    public LocalRoundId getLocalRoundId() {
        return localRoundId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    /**
     * Computed on each call from localRoundId rather than stored.
     */
    public Round.RoundType getRoundType() {
        return Round.getRoundTypeByRoundIdOrLocalRoundId(localRoundId);
    }

    public int getScore() {
        return score;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public int getStartingHoleIndex() {
        return startingHoleIndex;
    }

    public int getStroke() {
        return stroke;
    }

    /**
     * Returns the stored list itself, null for non-scramble rounds.
     */
    public List<PlayerId> getTeamPlayerIds() {
        return teamPlayerIds;
    }

    public int getThru() {
        return thru;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public UserId getUserId() {
        return userId;
    }

    @Client
    public boolean isInvisibleTeamPlayer(int playerIndex, UserId currentUserId) {
        // Only valid for scramble banners with at least one teammate, otherwise
        // IllegalStateException.
        checkState(!isNullOrEmpty(teamPlayerIds));
        checkState(playerIndex >= 0 && playerIndex < teamPlayerIds.size());

        // Passes null for a missing visibility or invisible-user entry and leaves the decision to
        // Visibility.isInvisibleUser.
        return Visibility.isInvisibleUser(
                getOrDefault(teamPlayerVisibilities, playerIndex, null),
                getOrDefault(teamPlayerInvisibleUserIds, playerIndex, null),
                currentUserId);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setActivityId(MessageId activityId) {
        this.activityId = activityId;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setLastPlayingRoundHoleInfo(PlayingRoundHoleInfo playingRoundHoleInfo) {
        this.lastPlayingRoundHoleInfo = playingRoundHoleInfo;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public void setThru(int thru) {
        this.thru = thru;
    }
}
