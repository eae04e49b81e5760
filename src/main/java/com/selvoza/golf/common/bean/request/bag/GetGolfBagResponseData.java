/*
 * Response for the golf bag. It holds the user's stick entries and the sticks in the warehouse,
 * plus shot trajectory entries from client 15.3, which are set after construction. Three
 * client-side helpers each scan stickEntries for the most recently created stick of one kind: 7i,
 * driver or Pw. getSticks, marked for the server, flattens the entries through
 * StickEntry.extractSticks to satisfy WithSticks.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_13_12)
public class GetGolfBagResponseData extends ApiResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;

    private List<StickEntry> stickEntries;
    private List<Stick> sticksInWarehouse;

    @Since(clientVersion = ClientVersion.VERSION_15_3)
    private List<ShotStatistics.ShotTrajectoryEntry> shotTrajectoryEntries;

    /**
     * shotTrajectoryEntries stays null until setShotTrajectoryEntries is called.
     */
    public GetGolfBagResponseData(List<StickEntry> stickEntries, List<Stick> sticksInWarehouse) {
        this.stickEntries = stickEntries;
        this.sticksInWarehouse = sticksInWarehouse;
    }

    /**
     * Note: client only!
     */
    @Client
    public StickEntry getLatest7iEntry() {
        // Returns null when CollectionUtils reports the list empty, so callers must handle null
        // both here and when no entry matches.
        if (CollectionUtils.isEmpty(stickEntries)) {
            return null;
        }

        StickEntry entry = null;
        // Starting at 0 means a stick is picked only if its create timestamp is above 0, and the
        // strict greater-than keeps the first of equal timestamps. For three 7i sticks with
        // timestamps 100, 300 and 300, the second entry wins.
        long maxTime = 0;
        for (StickEntry stickEntry : stickEntries) {
            if (stickEntry.getStick().is7i() && stickEntry.getStick().getCreateTimestamp() > maxTime) {
                maxTime = stickEntry.getStick().getCreateTimestamp();
                entry = stickEntry;
            }
        }
        return entry;
    }

    /**
     * Note: client only!
     */
    @Client
    public StickEntry getLatestDriverEntry() {
        if (CollectionUtils.isEmpty(stickEntries)) {
            return null;
        }

        StickEntry entry = null;
        // Same scan as getLatest7iEntry, filtered by isDriver.
        long maxTime = 0;
        for (StickEntry stickEntry : stickEntries) {
            if (stickEntry.getStick().isDriver() && stickEntry.getStick().getCreateTimestamp() > maxTime) {
                maxTime = stickEntry.getStick().getCreateTimestamp();
                entry = stickEntry;
            }
        }
        return entry;
    }

    /**
     * Note: client only!
     */
    @Client
    public StickEntry getLatestPwEntry() {
        if (CollectionUtils.isEmpty(stickEntries)) {
            return null;
        }

        StickEntry entry = null;
        // Same scan again, filtered by isPw; a list with no Pw stick yields null.
        long maxTime = 0;
        for (StickEntry stickEntry : stickEntries) {
            if (stickEntry.getStick().isPw() && stickEntry.getStick().getCreateTimestamp() > maxTime) {
                maxTime = stickEntry.getStick().getCreateTimestamp();
                entry = stickEntry;
            }
        }
        return entry;
    }

    public List<ShotStatistics.ShotTrajectoryEntry> getShotTrajectoryEntries() {
        return shotTrajectoryEntries;
    }

    public List<StickEntry> getStickEntries() {
        return stickEntries;
    }

    @Server
    @Override
    public List<Stick> getSticks() {
        // Delegates to StickEntry.extractSticks; shotTrajectoryEntries and sticksInWarehouse are
        // not included in the result.
        return StickEntry.extractSticks(stickEntries);
    }

    public List<Stick> getSticksInWarehouse() {
        return sticksInWarehouse;
    }

    public void setShotTrajectoryEntries(List<ShotStatistics.ShotTrajectoryEntry> shotTrajectoryEntries) {
        this.shotTrajectoryEntries = shotTrajectoryEntries;
    }

    /**
     * Leaves all lists null.
     */
    public GetGolfBagResponseData() {
    }
}
