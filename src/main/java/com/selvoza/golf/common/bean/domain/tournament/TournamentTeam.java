/*
 * Stores one group of players in a tournament as a persisted entity and tracks the rounds it has
 * played. A team works in one of two exclusive modes: individual play keeps a single roundId,
 * while team play fills one slot per tournament round in roundIds. Each set method checks that the
 * other mode is empty, and both clear memberIds once a round is attached. The boolean individual
 * argument on the query methods picks which mode to read. Shotgun start data in ShotGunOrder
 * drives the start info text and the sort order of the nested comparator.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Entity(database="play", replicaSet="play")
@Since(8)
public class TournamentTeam implements WithId<TournamentTeamId>, Serializable {

    private static final long serialVersionUID = 1L;

    @Primary
    private TournamentTeamId id;

    /**
     * Required; first key of two compound indexes, one with memberIds and one with roundIndex.
     */
    @NotNull
    @Index2(group="tournamentId and memberIds", order=0)
    @Index(group="tournamentId and roundIndex", order=0)
    private TournamentId tournamentId;

    @Index(group="tournamentId and roundIndex", order=1)
    private int roundIndex;

    /**
     * The constructor keeps this non-negative, but setOrderIndex accepts any value.
     */
    @Server
    private int orderIndex;

    @NotNull
    private String name;

    @Server
    @Since(9)
    private ShotGunOrder shotGunOrder;

    /**
     * Free of duplicates when filled through addMember or addMembers; setMemberIds stores the
     * caller's list as given. Emptied when a round id is first set.
     */
    @Index2(group="tournamentId and memberIds", order=1)
    @Index
    @NotNull
    @Server
    private List<PlayerId> memberIds;

    /**
     * Holds exactly roundCount entries from construction; a null entry means that round has no
     * team round yet.
     */
    @Index
    @NotNull
    @Server
    private List<RoundId> roundIds;

    /**
     * Used only in individual mode; it must be null while any roundIds slot is used for team play.
     */
    @Index
    @Server
    private RoundId roundId;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private TournamentRanking tournamentRanking;

    @NoPersistence
    @Server
    @Since(9)
    private String title;

    @NoPersistence
    @Since(9)
    private String startInfo;

    @NoPersistence
    @Server
    @Since(11)
    private boolean isLocked;

    @Server
    private long createTimestamp;

    /**
     * Requires roundCount >= 1 and 0 <= roundIndex < roundCount, so with roundCount 3 roundIndex
     * may be 0, 1 or 2. A failed check throws NullPointerException or IllegalArgumentException
     * before any field is set.
     */
    public TournamentTeam(TournamentTeamId id, TournamentId tournamentId, int roundCount,
            int roundIndex, String name, int orderIndex) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(roundCount >= 1);
        Preconditions.checkArgument(roundIndex >= 0);
        Preconditions.checkArgument(roundIndex < roundCount);
        Preconditions.checkArgument(orderIndex >= 0);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));

        this.id = id;
        this.tournamentId = tournamentId;
        this.roundIndex = roundIndex;
        this.orderIndex = orderIndex;
        this.name = name;

        // one empty slot per round
        this.roundIds = Lists.newArrayListWithCapacity(roundCount);
        // Null entries mark every round as open, which isAvailable and setRoundIdForTeam depend
        // on.
        for (int i = 0; i < roundCount; ++i) {
            this.roundIds.add(null);
        }
        this.memberIds = Lists.newArrayList();
        this.createTimestamp = Clock.now();
    }

    /**
     * Duplicates are found by equality, so adding an equal id twice leaves one entry; a null id
     * can be added once like any other value.
     */
    public void addMember(PlayerId memberId) {
        if (memberIds.contains(memberId)) {
            return;
        }
        memberIds.add(memberId);
    }

    public void addMembers(Collection<PlayerId> memberIds) {
        Preconditions.checkNotNull(memberIds);
        for (PlayerId memberId : memberIds) {
            addMember(memberId);
        }
    }

    /**
     * Returns false when there are no members before searching the list.
     */
    public boolean containsMember(PlayerId playerId) {
        return hasMembers() && memberIds.contains(playerId);
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    /**
     * Individual mode returns the single roundId; team mode returns the highest filled slot.
     */
    public RoundId getLastestRoundId(boolean individual) {
        if (individual) {
            return getRoundIdForIndividual();
        } else {
            return getLateastRoundIdForTeam();
        }
    }

    public RoundId getLateastRoundIdForTeam() {
        // Scans backwards so the last filled slot wins: slots [r1, r2, null] give r2, and all-null
        // slots give null.
        for (int i = roundIds.size() - 1; i >= 0; --i) {
            RoundId roundId = roundIds.get(i);
            if (roundId != null) {
                return roundId;
            }
        }
        return null;
    }

    public List<PlayerId> getMemberIds() {
        return memberIds;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new list, so changes to the result do not reach the team.
     */
    public List<PlayerId> getNotNullMemberIds() {
        List<PlayerId> notNullMemberIds = Lists.newArrayList();
        for (PlayerId memberId : this.memberIds) {
            if (memberId != null) {
                notNullMemberIds.add(memberId);
            }
        }
        return notNullMemberIds;
    }

    public List<RoundId> getNotNullRoundIdsForTeam() {
        List<RoundId> notNullRoundIds = Lists.newArrayList();
        for (RoundId roundId : this.roundIds) {
            if (roundId != null) {
                notNullRoundIds.add(roundId);
            }
        }
        return notNullRoundIds;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public RoundId getRoundIdForIndividual() {
        return roundId;
    }

    /**
     * scoreIndex must lie in 0 to roundIds.size() - 1, else IllegalArgumentException; the returned
     * slot may be null.
     */
    public RoundId getRoundIdForTeam(int scoreIndex) {
        Preconditions.checkArgument(scoreIndex >= 0);
        Preconditions.checkArgument(scoreIndex < this.roundIds.size());
        return roundIds.get(scoreIndex);
    }

    public List<RoundId> getRoundIdsForTeam() {
        return roundIds;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public ShotGunOrder getShotGunOrder() {
        return shotGunOrder;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public String getTitle() {
        return title;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentRanking getTournamentRanking() {
        return tournamentRanking;
    }

    public boolean hasMembers() {
        return (CollectionUtils.isEmptyCollection(memberIds) == false);
    }

    /**
     * @return whether there is a round for an individual tournament or any round for a team
     *         tournament
     */
    public boolean hasRound(boolean individual) {
        return getLastestRoundId(individual) != null;
    }

    /**
     * In individual mode scoreIndex is ignored and not range-checked; in team mode an out-of-range
     * index throws.
     */
    public boolean isAvailable(int scoreIndex, boolean individual) {
        if (individual) {
            return roundId == null;
        }

        Preconditions.checkArgument(scoreIndex >= 0);
        Preconditions.checkArgument(scoreIndex < this.roundIds.size());
        return roundIds.get(scoreIndex) == null;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * For SHOT_GUN this needs shotGunOrder to be set and turns its 0-based hole index into a
     * 1-based label, so holeIndex 4 gives "5". Other start types leave startInfo unchanged.
     */
    public void processStartInfo(TournamentSetting.StartType tournamentStartType) {
        if (tournamentStartType == TournamentSetting.StartType.SHOT_GUN) {
            startInfo = String.valueOf(shotGunOrder.holeIndex + 1);
        }
    }

    /**
     * Prepares this object as a copy for individual play: new id and round index, no individual
     * round and a new creation time. Members, roundIds, name and ranking are kept, and
     * newRoundIndex is only checked to be non-negative.
     */
    public void resetForCopyIndividual(TournamentTeamId id, int newRoundIndex) {
        Preconditions.checkNotNull(id);
        Preconditions.checkArgument(newRoundIndex >= 0);

        this.id = id;
        this.roundIndex = newRoundIndex;
        roundId = null;
        createTimestamp = Clock.now();
    }

    /**
     * Replaces an existing individual round: a round must already be set, every team slot empty
     * and members already empty. Unlike setRoundIdForIndividual it does not clear members.
     */
    public void resetRoundIdForIndividual(RoundId roundId) {
        Preconditions.checkArgument(roundId != null);
        Preconditions.checkArgument(this.roundId != null);
        for (RoundId roundId1 : this.roundIds) {
            Preconditions.checkArgument(roundId1 == null);
        }
        Preconditions.checkArgument(this.memberIds.isEmpty());
        this.roundId = roundId;
    }

    /**
     * Replaces a filled team slot: the slot must already hold a round, the individual roundId must
     * be null and members must already be empty.
     */
    public void resetRoundIdForTeam(int scoreIndex, RoundId roundId) {
        Preconditions.checkArgument(roundId != null);
        Preconditions.checkArgument(scoreIndex >= 0);
        Preconditions.checkArgument(scoreIndex < this.roundIds.size());
        Preconditions.checkArgument(this.roundId == null);
        Preconditions.checkArgument(this.roundIds.get(scoreIndex) != null);
        Preconditions.checkArgument(this.memberIds.isEmpty());
        this.roundIds.set(scoreIndex, roundId);
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setMemberIds(List<PlayerId> memberIds) {
        Preconditions.checkNotNull(memberIds);
        this.memberIds = memberIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    /**
     * First assignment of the individual round; fails if one is already set or any team slot is
     * filled.
     */
    public void setRoundIdForIndividual(RoundId roundId) {
        Preconditions.checkArgument(roundId != null);
        Preconditions.checkArgument(this.roundId == null);
        for (RoundId roundId1 : this.roundIds) {
            Preconditions.checkArgument(roundId1 == null);
        }
        this.roundId = roundId;

        // no (manipulating) members
        this.memberIds.clear();
    }

    /**
     * First assignment of one team slot; fails if individual mode is in use or the slot is already
     * filled.
     */
    public void setRoundIdForTeam(int scoreIndex, RoundId roundId) {
        Preconditions.checkArgument(roundId != null);
        Preconditions.checkArgument(scoreIndex >= 0);
        Preconditions.checkArgument(scoreIndex < this.roundIds.size());
        Preconditions.checkArgument(this.roundId == null);
        Preconditions.checkArgument(this.roundIds.get(scoreIndex) == null);
        this.roundIds.set(scoreIndex, roundId);

        // no (manipulating) members
        this.memberIds.clear();
    }

    public void setShotGunOrder(ShotGunOrder shotgunOrder) {
        this.shotGunOrder = shotgunOrder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTournamentRanking(TournamentRanking tournamentRanking) {
        this.tournamentRanking = tournamentRanking;
    }

    @Override
    public TournamentTeamId getId() {
        return id;
    }

    @Since(9)
    public static class ShotGunOrder implements Serializable {

        /**
         * 0-based hole where the team starts under a shotgun start.
         */
        public final int holeIndex;
        public final String group;

        public ShotGunOrder(int holeIndex, String group) {
            this.holeIndex = holeIndex;
            this.group = group;
        }

        /**
         * Equal when group and hole index both match; this object's group must be non-null.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ShotGunOrder)) {
                return false;
            }
            ShotGunOrder other = (ShotGunOrder) o;
            return (this.group.equals(other.group) && this.holeIndex == other.holeIndex);
        }

        @Override
        public int hashCode() {
            // Adds holeIndex to the group's hash, using the same two fields that equals compares.
            return this.holeIndex + this.group.hashCode();
        }

    }

    /**
     * Both teams must carry a shotGunOrder with a non-null group. Example: (A, 3) sorts before (A,
     * 5), which sorts before (B, 0).
     */
    public static final class ShotGunOrderHoleIndexAndGroupComparator implements
            Comparator<TournamentTeam> {

        @Override
        public int compare(TournamentTeam team1, TournamentTeam team2) {
            // Asc by group
            int result = team1.shotGunOrder.group.compareTo(team2.shotGunOrder.group);
            // then asc by holeIndex
            if (result == 0) {
                result = Integer.compare(team1.shotGunOrder.holeIndex,
                        team2.shotGunOrder.holeIndex);
            }
            return result;
        }

    }

}
