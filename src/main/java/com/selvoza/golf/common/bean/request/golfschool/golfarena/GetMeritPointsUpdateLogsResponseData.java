/*
 * Mutable reply carrying a player's merit points and the list of their update logs. It also holds
 * two flags: one says whether a plan exists and one says whether all plans are completed. Every
 * field is set through a setter after construction. Until then the object fields are null and both
 * flags are false.
 */
package com.selvoza.golf.common.bean.request.golfschool.golfarena;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints;
import com.selvoza.golf.common.bean.domain.golfschool.practice.UserMeritPointsUpdateLog;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GetMeritPointsUpdateLogsResponseData extends ApiResponseData {

    private PlayerMeritPoints meritPoints;

    private List<UserMeritPointsUpdateLog> updateLogs;

    /**
     * Set independently of allPlanCompleted; no setter here keeps the two flags consistent with
     * each other.
     */
    private boolean hasPlan;

    private boolean allPlanCompleted;

    public PlayerMeritPoints getMeritPoints() {
        return meritPoints;
    }

    public List<UserMeritPointsUpdateLog> getUpdateLogs() {
        return updateLogs;
    }

    public boolean isAllPlanCompleted() {
        return allPlanCompleted;
    }

    public boolean isHasPlan() {
        return hasPlan;
    }

    public void setAllPlanCompleted(boolean allPlanCompleted) {
        this.allPlanCompleted = allPlanCompleted;
    }

    public void setHasPlan(boolean hasPlan) {
        this.hasPlan = hasPlan;
    }

    public void setMeritPoints(PlayerMeritPoints meritPoints) {
        this.meritPoints = meritPoints;
    }

    public void setUpdateLogs(List<UserMeritPointsUpdateLog> updateLogs) {
        this.updateLogs = updateLogs;
    }
}
