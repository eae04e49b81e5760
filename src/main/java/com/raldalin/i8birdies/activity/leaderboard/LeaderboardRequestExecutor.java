/*
 * Sends a leaderboards request and, when it succeeds, gathers every player and club that the
 * friends, course and group rankings name. Null ids, and ids that AppUtil can already resolve, are
 * dropped, and the rest are loaded through HonorUtil: clubs first, then players. The response of
 * the first load that fails is returned in place of the leaderboard response; when nothing fails
 * the original response is returned.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import com.google.common.collect.Sets;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking;
import com.selvoza.golf.common.bean.domain.honor.FriendsRanking;
import com.selvoza.golf.common.bean.domain.honor.GroupRanking;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.activity.achievements.HonorUtil;
import com.raldalin.i8birdies.util.AppUtil;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The executor each leaderboard tab sends its requests through: once the leaderboards arrive, the
 * players and clubs their entries name that are not known yet are loaded (as the honors' handler
 * does), so the rows and detail screens can name them; a failed load stands for the response.
 */
public class LeaderboardRequestExecutor implements ApiRequest.ApiRequestExecutor {

    @Override
    public ApiResponse execute(ApiRequest request) {
        // A response that carries an exception is passed back untouched, so the cast below only
        // runs on a response without one.
        ApiResponse response = ApiRequestClient.send(request);
        if (response.getException() != null) {
            return response;
        }
        // The response data must be a GetMyLeaderboardsResponseData; any other request sent
        // through this executor would fail at this cast.
        GetMyLeaderboardsResponseData data = (GetMyLeaderboardsResponseData) response.getApiResponseData();
        // Sets keep each id once even when several rankings name it, so each player or club is
        // loaded at most once.
        Set<PlayerId> players = Sets.newHashSet();
        Set<ClubId> clubs = Sets.newHashSet();
        // Friends entries and group sub-entries each name a player and a club, while a course
        // ranking names one club for the whole ranking.
        for (FriendsRanking ranking : of(data.getFriendsRankings())) {
            for (FriendsRanking.Entry entry : of(ranking.getEntries())) {
                players.add(entry.getUserId());
                clubs.add(entry.getClubId());
            }
        }
        for (CourseRanking ranking : of(data.getCourseRankings())) {
            clubs.add(ranking.getClubId());
            for (CourseRanking.Entry entry : of(ranking.getEntries())) {
                players.add(entry.getUserId());
            }
        }
        for (GroupRanking ranking : of(data.getGroupRankings())) {
            for (GroupRanking.Entry entry : of(ranking.getEntries())) {
                for (GroupRanking.SubEntry subEntry : of(entry.getSubEntries())) {
                    players.add(subEntry.getUserId());
                    clubs.add(subEntry.getClubId());
                }
            }
        }
        // If the entries name players A, A and B and A is already known, only B is left to load; a
        // null id means the entry has no player or club.
        players.removeIf(id -> id == null || AppUtil.getPlayer(id) != null);
        clubs.removeIf(id -> id == null || AppUtil.getClubBrief(id) != null);
        // The players are loaded only when the club load returned no failure.
        ApiResponse failed = HonorUtil.loadClubBriefs(clubs);
        if (failed == null) {
            failed = HonorUtil.loadPlayers(players);
        }
        return failed != null ? failed : response;
    }

    /**
     * A null list is read as an empty one, so the loops above need no null checks.
     */
    private static <T> List<T> of(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
