/*
 * Models a user group: creator, admins, members paired with join times, creation and last-change
 * times, a short link, and optional league and tournament ids. The six-argument constructor seeds
 * the creator as sole admin and first member, then appends other starting members stamped with the
 * creation time. After that, addMember appends members one at a time, stamped with Clock.now().
 */
package com.selvoza.golf.common.bean.domain.user;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Entity(database = "user")
@Since(5)
public class Group implements WithId<GroupId>, Serializable {
    private static final long serialVersionUID = 1L;

    @Index(group = "1", order = 0)
    @Primary
    private GroupId id;

    @Index(group = "1", order = 1)
    @NotNull
    private String name;

    private ImageId photoId;

    @Index
    @NotNull
    private UserId creatorId;

    @Index
    @NotNull
    private List<UserId> adminIds;

    @Index
    @NotNull
    private List<UserId> memberIds;

    /**
     * joinTimestamps.get(i) belongs to memberIds.get(i). The constructor and addMember always
     * append to both lists together, so their sizes stay equal.
     */
    @NotNull
    private List<Long> joinTimestamps;

    private long createTimestamp;
    private long lastModifiedTimestamp;

    private String shortUrl;

    /**
     * Stays 0 after construction, and addMember does not touch it; only setMemberCount changes it.
     */
    @Server
    private int memberCount;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueId leagueId;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Id league2Id;

    @Since(5)
    private TournamentId tournamentId;
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_15)
    private String tournamentName;

    /**
     * Passes null as the extra member list, giving a group whose only member and admin is the
     * creator.
     */
    public Group(GroupId id, String name, UserId creatorId,
                 long createTimestamp, String shortUrl) {
        this(id, name, creatorId, createTimestamp, shortUrl, null);
    }

    /**
     * Returns false and changes nothing for an existing member. Otherwise it appends the id and
     * the current time at matching indexes and sets lastModifiedTimestamp to that time. It throws
     * IllegalStateException if memberIds is reported empty, which a constructed group's list is
     * not unless it was replaced through setMemberIds.
     */
    public boolean addMember(UserId memberId) {
        Preconditions.checkNotNull(memberId);
        Preconditions.checkState(!CollectionUtils.isEmptyCollection(memberIds));
        if (memberIds.contains(memberId)) {
            return false;
        }
        memberIds.add(memberId);
        long now = Clock.now();
        joinTimestamps.add(now);
        lastModifiedTimestamp = now;
        return true;
    }

    /**
     * Returns the group's own list, not a copy; the other list getters do the same, so changes
     * made through them reach the group directly.
     */
    public List<UserId> getAdminIds() {
        return adminIds;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public UserId getCreatorId() {
        return creatorId;
    }

    @Override
    public GroupId getId() {
        return id;
    }

    public List<Long> getJoinTimestamps() {
        return joinTimestamps;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<UserId> getMemberIds() {
        return memberIds;
    }

    public String getName() {
        return name;
    }

    public ImageId getPhotoId() {
        return photoId;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    /**
     * A null userId, or adminIds set to null through setAdminIds, throws NullPointerException
     * before the lookup.
     */
    public boolean hasAdmin(UserId userId) {
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(adminIds);
        return adminIds.contains(userId);
    }

    public void setAdminIds(List<UserId> adminIds) {
        this.adminIds = adminIds;
    }

    public void setJoinTimestamps(List<Long> joinTimestamps) {
        this.joinTimestamps = joinTimestamps;
    }

    public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public void setLeague2Id(League2Id league2Id) {
        this.league2Id = league2Id;
    }

    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Leaves joinTimestamps untouched, so a caller changing members this way must also set a
     * matching joinTimestamps list to keep the index pairing.
     */
    public void setMemberIds(List<UserId> memberIds) {
        this.memberIds = memberIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoId(ImageId photoId) {
        this.photoId = photoId;
    }

    public void setTournamentId(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    /**
     * Rejects a null id, name, creatorId or shortUrl, and a createTimestamp of 0 or less. For
     * example, creator C with extra members [A, B] at createTimestamp 1000 yields adminIds [C],
     * memberIds [C, A, B] and joinTimestamps [1000, 1000, 1000].
     */
    public Group(GroupId id, String name, UserId creatorId,
                 long createTimestamp, String shortUrl, List<UserId> memberIds) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(creatorId);
        Preconditions.checkArgument(createTimestamp > 0);
        Preconditions.checkNotNull(shortUrl);

        this.id = id;
        this.name = name;
        this.creatorId = creatorId;
        // These are fresh lists, so the caller's memberIds list is copied in by addAll below
        // rather than kept.
        this.adminIds = Lists.newArrayList(creatorId);
        this.memberIds = Lists.newArrayList(creatorId); // the initial member is the creator
        // The cast boxes the long so newArrayList yields a List<Long>, whose first entry pairs
        // with the creator.
        this.joinTimestamps = Lists.newArrayList((Long) createTimestamp);

        if (!CollectionUtils.isEmptyCollection(memberIds)) {
            for (UserId memberId : memberIds) {
                // A null id, or the creator listed again, throws IllegalArgumentException; an id
                // repeated among the extras is added once per occurrence.
                Preconditions.checkArgument(memberId != null &&
                        !memberId.equals(creatorId)); // not allow to include the creator as the other members here
                this.joinTimestamps.add(createTimestamp);
            }
            // Runs only after every extra id has passed the check, so memberIds never holds a
            // rejected id.
            this.memberIds.addAll(memberIds);
        }

        this.createTimestamp = createTimestamp;
        this.lastModifiedTimestamp = createTimestamp;
        this.shortUrl = shortUrl;
    }
}
