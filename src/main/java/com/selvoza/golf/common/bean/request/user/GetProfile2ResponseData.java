/*
 * Profile payload returned for a user profile lookup since version 11, grouping the name card,
 * counters, privacy settings, relationship flags, statistics summaries, equipment entries, media
 * samples, vendors and honors. One constructor fills the core profile and the other sets only the
 * blocking, blocked and deleted flags, leaving every other field null, zero or false. Everything
 * else is filled by setters after construction. Field annotations record the client version each
 * field appears in or is deprecated from. Several deprecated fields can be set but have no getter
 * here, and isMoreActivities and isMoreSticks are computed from other fields rather than stored.
 */
package com.selvoza.golf.common.bean.request.user;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.user.FriendInvitationStatus;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.RoundStatistics;
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary;
import com.selvoza.golf.common.bean.domain.user.Setting;
import com.selvoza.golf.common.bean.domain.user.UserCounter;
import com.selvoza.golf.common.bean.domain.user.UserMedia;
import com.selvoza.golf.common.bean.domain.vendor.Vendor;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(11)
public class GetProfile2ResponseData extends ApiResponseData
{
    /**
     * Mutable four-value summary of a user's round statistics, each value a
     * RoundStatisticsSummary.StatisticsData that stays null until its setter runs. It appears at
     * version 15.3, the version from which galvaTiaEntry and shotCount are deprecated.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    public static class RoundStatisticsSummaryBrief implements Serializable
    {
        private RoundStatisticsSummary.StatisticsData avgScore;
        private RoundStatisticsSummary.StatisticsData parOrBetter;
        private RoundStatisticsSummary.StatisticsData girHitPercentage;
        private RoundStatisticsSummary.StatisticsData fairwayHitPercentage;

        public RoundStatisticsSummary.StatisticsData getAvgScore()
        {
            return avgScore;
        }

        public RoundStatisticsSummary.StatisticsData getFairwayHitPercentage()
        {
            return fairwayHitPercentage;
        }

        public RoundStatisticsSummary.StatisticsData getGirHitPercentage()
        {
            return girHitPercentage;
        }

        public RoundStatisticsSummary.StatisticsData getParOrBetter()
        {
            return parOrBetter;
        }

        public void setAvgScore(RoundStatisticsSummary.StatisticsData avgScore)
        {
            this.avgScore = avgScore;
        }

        public void setFairwayHitPercentage(RoundStatisticsSummary.StatisticsData fairwayHitPercentage)
        {
            this.fairwayHitPercentage = fairwayHitPercentage;
        }

        public void setGirHitPercentage(RoundStatisticsSummary.StatisticsData girHitPercentage)
        {
            this.girHitPercentage = girHitPercentage;
        }

        public void setParOrBetter(RoundStatisticsSummary.StatisticsData parOrBetter)
        {
            this.parOrBetter = parOrBetter;
        }
    }

    /**
     * Immutable trio fixed by the constructor; the galvaTiaEntry field that holds it is
     * deprecated from VERSION_15_3.
     */
    @Since(clientVersion = ClientVersion.VERSION_14_27)
    public static class GalvaTiaEntry implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private float avgScore;
        private int bestScore;
        private RoundId bestRoundId;

        public GalvaTiaEntry(float avgScore, int bestScore, RoundId bestRoundId)
        {
            this.avgScore = avgScore;
            this.bestScore = bestScore;
            this.bestRoundId = bestRoundId;
        }

        public float getAvgScore()
        {
            return avgScore;
        }

        public RoundId getBestRoundId()
        {
            return bestRoundId;
        }

        public int getBestScore()
        {
            return bestScore;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Null unless setHomeClubBriefs is called; neither constructor sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_16_13)
    private List<ClubBrief2> homeClubBriefs;

    /**
     * blocking, blocked and deleted are set only by the three-flag constructor, so a response
     * built with the full constructor reports all three as false.
     */
    @Since(clientVersion = ClientVersion.VERSION_12_9_4)
    private boolean blocking;

    @Since(clientVersion = ClientVersion.VERSION_12_9_4)
    private boolean blocked;

    @Since(clientVersion = ClientVersion.VERSION_13_4)
    private boolean deleted;

    /**
     * Null until setPlayerHandicapSample is called; the list is kept by reference.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private List<Float> playerHandicapSample;

    @Since(clientVersion = ClientVersion.VERSION_15_10)
    private boolean myStudent;

    @Since(clientVersion = ClientVersion.VERSION_15_14)
    private boolean notificationSubscribed;

    /**
     * This field and other deprecated fields that have only a setter, such as latestRoundBrief,
     * lastActivity, hasTicket and isWatched, can be written but cannot be read back through this
     * class.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    private ClubBrief2 clubBrief2;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    private RoundBrief latestRoundBrief;

    /**
     * Unlike the other fields deprecated at 12.9, lastMessage still has both a getter and a
     * setter.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Since(clientVersion = ClientVersion.VERSION_6_5)
    @Deprecated
    private Message lastMessage;

    /**
     * nameCard and userCounter come only from the full constructor, without null checks, so the
     * flags-only constructor leaves both null.
     */
    private NameCard nameCard;

    /**
     * Also feeds isMoreActivities, which treats a null counter as having no activities.
     */
    private UserCounter userCounter;

    // @Since(v14.27); Deprecated(v15.3)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_3)
    @Since(clientVersion = ClientVersion.VERSION_14_27)
    @Deprecated
    private GalvaTiaEntry galvaTiaEntry;

    // @Deprecated after v15.3
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_3)
    @Since(clientVersion = ClientVersion.VERSION_5_7)
    @Deprecated
    private int shotCount;

    /**
     * Filled only by setRoundStatisticsSummaryBrief and null until then.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private RoundStatisticsSummaryBrief roundStatisticsSummaryBrief;

    // @Deprecated after v15.0.2
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_15_0_2)
    @Deprecated
    private RoundStatistics roundStatistics;

    /**
     * moreStats, moreShots and moreSwingAndClubSticks are stored flags written by their setters,
     * unlike the computed isMoreActivities and isMoreSticks.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_0_2)
    private boolean moreStats;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private boolean moreShots;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private boolean moreSwingAndClubSticks;

    // @Since(v15.22)
    @Since(clientVersion = ClientVersion.VERSION_15_22)
    private List<UserMedia> userMediaSample;

    @Since(clientVersion = ClientVersion.VERSION_12_6)
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    private Message lastActivity;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_5_5)
    @Deprecated
    private Setting.PrivacySettings privacySettings;

    /**
     * Starts at version 5.5, the same version from which privacySettings is deprecated; only the
     * full constructor sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private Setting.PrivacySettings2 privacySettings2;

    /**
     * friendInvitationStatus and stickCount are the two constructor values that a setter can later
     * replace.
     */
    private FriendInvitationStatus friendInvitationStatus;

    /**
     * @since ClientVersion.VERSION_5_6
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private int stickCount;

    /**
     * The latest driver and iron entries are null unless their setters are called.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_15)
    private StickEntry latestDriverEntry;

    @Since(clientVersion = ClientVersion.VERSION_15_29)
    private StickEntry latestIronStickEntry;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    @Deprecated
    private boolean hasTicket;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    @Deprecated
    private boolean hasMellaNixLesson;

    /**
     * @since ClientVersion.VERSION_5_5
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Since(clientVersion = ClientVersion.VERSION_5_5)
    @Deprecated
    private boolean isWatched;

    /**
     * mutualFriends, isSubscribed and linkedVendors come only from the full constructor and have
     * getters but no setters.
     */
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    private int mutualFriends;

    // @Deprecated after v12.9
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Since(clientVersion = ClientVersion.VERSION_5_6)
    @Deprecated
    private String invitationMessage;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    private List<BaseEntry> leaderboardEntries;

    /**
     * @since ClientVersion.VERSION_6_0
     */
    @Since(clientVersion = ClientVersion.VERSION_6_0)
    private boolean isSubscribed;

    @Since(clientVersion = ClientVersion.VERSION_8_2)
    private List<Vendor> linkedVendors;

    /**
     * Null unless setHonors is called.
     */
    private List<Honor> honors;

    /**
     * Builds the full profile. Lists and objects are kept by reference and none is null-checked,
     * and every field not passed here stays at its default until a setter fills it.
     */
    public GetProfile2ResponseData(NameCard nameCard, UserCounter userCounter,
                                   Setting.PrivacySettings2 privacySettings2,
                                   FriendInvitationStatus friendInvitationStatus, int stickCount,
                                   int mutualFriends, boolean isSubscribed,
                                   List<Vendor> linkedVendors)
    {
        super();
        this.nameCard = nameCard;
        this.userCounter = userCounter;
        this.privacySettings2 = privacySettings2;
        this.friendInvitationStatus = friendInvitationStatus;
        this.stickCount = stickCount;
        this.mutualFriends = mutualFriends;
        this.isSubscribed = isSubscribed;
        this.linkedVendors = linkedVendors;
    }

    /**
     * Builds a flags-only response in which nameCard, userCounter and every other field stay null,
     * 0 or false, so code reading the profile parts of such a response gets nulls.
     */
    public GetProfile2ResponseData(boolean blocking, boolean blocked, boolean deleted)
    {
        this.blocking = blocking;
        this.blocked = blocked;
        this.deleted = deleted;
    }

    public FriendInvitationStatus getFriendInvitationStatus()
    {
        return friendInvitationStatus;
    }

    public List<ClubBrief2> getHomeClubBriefs()
    {
        return homeClubBriefs;
    }

    public List<Honor> getHonors()
    {
        return honors;
    }

    public Message getLastMessage()
    {
        return lastMessage;
    }

    public StickEntry getLatestDriverEntry()
    {
        return latestDriverEntry;
    }

    public StickEntry getLatestIronStickEntry()
    {
        return latestIronStickEntry;
    }

    public List<Vendor> getLinkedVendors()
    {
        return linkedVendors;
    }

    public int getMutualFriends()
    {
        return mutualFriends;
    }

    public NameCard getNameCard()
    {
        return nameCard;
    }

    public List<Float> getPlayerHandicapSample()
    {
        return playerHandicapSample;
    }

    public Setting.PrivacySettings2 getPrivacySettings2()
    {
        return privacySettings2;
    }

    public RoundStatisticsSummaryBrief getRoundStatisticsSummaryBrief()
    {
        return roundStatisticsSummaryBrief;
    }

    public int getStickCount()
    {
        return stickCount;
    }

    public UserCounter getUserCounter()
    {
        return userCounter;
    }

    public List<UserMedia> getUserMediaSample()
    {
        return userMediaSample;
    }

    public boolean isBlocked()
    {
        return blocked;
    }

    public boolean isBlocking()
    {
        return blocking;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    @Client
    public boolean isMoreActivities()
    {
        // True only when there is a counter whose activity count is above zero: a null counter or
        // a count of 0 gives false, and a count of 3 gives true.
        return userCounter != null && userCounter.getActivities() > 0;
    }

    public boolean isMoreShots()
    {
        return moreShots;
    }

    public boolean isMoreStats()
    {
        return moreStats;
    }

    @Client
    public boolean isMoreSticks()
    {
        // Computed from stickCount, not stored: a count of 2 gives true and 0 gives false.
        return stickCount > 0;
    }

    public boolean isMoreSwingAndClubSticks()
    {
        return moreSwingAndClubSticks;
    }

    public boolean isMyStudent()
    {
        return myStudent;
    }

    public boolean isNotificationSubscribed()
    {
        return notificationSubscribed;
    }

    public boolean isSubscribed()
    {
        return isSubscribed;
    }

    public void setClubBrief2(ClubBrief2 clubBrief2)
    {
        this.clubBrief2 = clubBrief2;
    }

    public void setFriendInvitationStatus(FriendInvitationStatus friendInvitationStatus)
    {
        this.friendInvitationStatus = friendInvitationStatus;
    }

    public void setHasMellaNixLesson(boolean hasMellaNixLesson)
    {
        this.hasMellaNixLesson = hasMellaNixLesson;
    }

    public void setHasTicket(boolean hasTicket)
    {
        this.hasTicket = hasTicket;
    }

    public void setHomeClubBriefs(List<ClubBrief2> homeClubBriefs)
    {
        this.homeClubBriefs = homeClubBriefs;
    }

    public void setHonors(List<Honor> honors)
    {
        this.honors = honors;
    }

    public void setLastActivity(Message lastActivity)
    {
        this.lastActivity = lastActivity;
    }

    public void setLastMessage(Message lastMessage)
    {
        this.lastMessage = lastMessage;
    }

    public void setLatestDriverEntry(StickEntry latestDriverEntry)
    {
        this.latestDriverEntry = latestDriverEntry;
    }

    public void setLatestIronStickEntry(StickEntry latestIronStickEntry)
    {
        this.latestIronStickEntry = latestIronStickEntry;
    }

    public void setLatestRoundBrief(RoundBrief latestRoundBrief)
    {
        this.latestRoundBrief = latestRoundBrief;
    }

    public void setLeaderboardEntries(List<BaseEntry> leaderboardEntries)
    {
        this.leaderboardEntries = leaderboardEntries;
    }

    public void setMoreShots(boolean moreShots)
    {
        this.moreShots = moreShots;
    }

    public void setMoreStats(boolean moreStats)
    {
        this.moreStats = moreStats;
    }

    public void setMoreSwingAndClubSticks(boolean moreSwingAndClubSticks)
    {
        this.moreSwingAndClubSticks = moreSwingAndClubSticks;
    }

    public void setMyStudent(boolean myStudent)
    {
        this.myStudent = myStudent;
    }

    public void setNotificationSubscribed(boolean notificationSubscribed)
    {
        this.notificationSubscribed = notificationSubscribed;
    }

    public void setPlayerHandicapSample(List<Float> playerHandicapSample)
    {
        this.playerHandicapSample = playerHandicapSample;
    }

    public void setRoundStatistics(RoundStatistics roundStatistics)
    {
        this.roundStatistics = roundStatistics;
    }

    public void setRoundStatisticsSummaryBrief(RoundStatisticsSummaryBrief roundStatisticsSummaryBrief)
    {
        this.roundStatisticsSummaryBrief = roundStatisticsSummaryBrief;
    }

    @Deprecated
    public void setGalvaTiaEntry(GalvaTiaEntry galvaTiaEntry)
    {
        this.galvaTiaEntry = galvaTiaEntry;
    }

    // @Deprecated after v15.3
    @Deprecated
    public void setShotCount(int shotCount)
    {
        this.shotCount = shotCount;
    }

    /**
     * Replaces the constructor value and so also changes isMoreSticks; setting 0 turns it false.
     */
    public void setStickCount(int stickCount)
    {
        this.stickCount = stickCount;
    }

    public void setUserMediaSample(List<UserMedia> userMediaSample)
    {
        this.userMediaSample = userMediaSample;
    }

    /**
     * The setter name drops the is prefix, but it writes the deprecated isWatched field.
     */
    public void setWatched(boolean isWatched)
    {
        this.isWatched = isWatched;
    }
}
