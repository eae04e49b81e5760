/*
 * Response bean that carries reference data for a feed: club briefs, local players, groups, name
 * cards and per-user honor info. The outer class is mutable and is filled through setters and read
 * through getters, with every list stored by reference. The nested UserHonorInfo is an immutable
 * holder whose only required field is the user id. A static set decides which honor groups also
 * need course-level statistics, and callers query it through needCourseHonorStatisticsType.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.honor.CourseHonorStatistics;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.domain.user.Group;
import com.selvoza.golf.common.bean.domain.user.LocalPlayer;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;
import java.util.Set;

@Since(4)
public class GetFeedInfoResponseData extends ApiResponseData {

    /**
     * Immutable per-user honor bundle. The constructor throws NullPointerException on a null
     * userId but accepts null honors, statistics or course statistics lists.
     */
    public static class UserHonorInfo {
        public final UserId userId;
        public final List<Honor> honors;
        public final UserHonorStatistics userHonorStatistics;
        public final List<CourseHonorStatistics> courseHonorStatisticses;

        /**
         * Holds only I8_BIRDIES. Adding a group here changes the answer of
         * needCourseHonorStatisticsType for every caller.
         */
        private static final Set<Honor.Group> needCourseHonorStatisticsTypes =
                Sets.newHashSet(new Honor.Group[]{Honor.Group.I8_BIRDIES});

        public UserHonorInfo(UserId userId, List<Honor> honors,
                UserHonorStatistics userHonorStatistics,
                List<CourseHonorStatistics> courseHonorStatisticses) {
            Preconditions.checkNotNull(userId);
            this.userId = userId;
            this.honors = honors;
            this.userHonorStatistics = userHonorStatistics;
            this.courseHonorStatisticses = courseHonorStatisticses;
        }

        /**
         * Answers by set membership. I8_BIRDIES gives true and any other group gives false. A null
         * group also gives false, because HashSet.contains allows null lookups.
         */
        public static boolean needCourseHonorStatisticsType(Honor.Group group) {
            return needCourseHonorStatisticsTypes.contains(group);
        }
    }

    private static final long serialVersionUID = 1L;
    private List<ClubBrief2> clubBriefs;
    private List<LocalPlayer> localPlayers;

    /**
     * This field carries its own Since(5), later than the class-level Since(4).
     */
    @Since(5)
    private List<Group> groups;
    private List<NameCard> nameCards;

    private List<UserHonorInfo> userHonorInfos;

    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public List<LocalPlayer> getLocalPlayers() {
        return localPlayers;
    }

    public List<NameCard> getNameCards() {
        return nameCards;
    }

    public List<UserHonorInfo> getUserHonorInfos() {
        return userHonorInfos;
    }

    public void setClubBriefs(List<ClubBrief2> clubBriefs) {
        this.clubBriefs = clubBriefs;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public void setLocalPlayers(List<LocalPlayer> localPlayers) {
        this.localPlayers = localPlayers;
    }

    public void setNameCards(List<NameCard> nameCards) {
        this.nameCards = nameCards;
    }

    public void setUserHonorInfos(List<UserHonorInfo> userHonorInfos) {
        this.userHonorInfos = userHonorInfos;
    }
}
