/*
 * Leaderboard reply built in one of two forms: an ErrorCode alone, or the groups, a leaderboard
 * entry and a flag saying whether all plans are completed. In the error form the other fields stay
 * null and the flag stays false. In the data form errorCode is null rather than SUCCESS.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaGroup;
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetGolfArenaLeaderboardResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        GROUP_HAS_DELETED,
        NOT_GROUP_MEMBER
    }

    private ErrorCode errorCode;

    private List<GolfArenaGroup> groups;
    private GolfArenaLeaderboardEntry leaderboardEntry;

    private boolean allPlanCompleted;

    public GetGolfArenaLeaderboardResponseData(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public List<GolfArenaGroup> getGroups() {
        return groups;
    }

    public GolfArenaLeaderboardEntry getLeaderboardEntry() {
        return leaderboardEntry;
    }

    public boolean isAllPlanCompleted() {
        return allPlanCompleted;
    }

    /**
     * None of the arguments is null-checked, so groups and leaderboardEntry can be null even in
     * the data form.
     */
    public GetGolfArenaLeaderboardResponseData(List<GolfArenaGroup> groups, GolfArenaLeaderboardEntry leaderboardEntry, boolean allPlanCompleted) {
        this.groups = groups;
        this.leaderboardEntry = leaderboardEntry;
        this.allPlanCompleted = allPlanCompleted;
    }
}
