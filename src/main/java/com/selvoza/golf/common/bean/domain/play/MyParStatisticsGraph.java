/*
 * Holds a series of per-round MyPar snapshots for a graph, plus optional details about one updated
 * round, and reports how much MyPar moved. The list is given at construction and must be
 * non-empty; the updated-round fields are filled in afterwards through setters. setUpdatedRoundId
 * must be called before containsUpdatedRound, getDelta, getMyParBeforeUpdated or isMyParUpdated,
 * because each of them checks updatedRoundId for null first and throws otherwise.
 */
package com.selvoza.golf.common.bean.domain.play;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.round.RoundId;

import java.io.Serializable;
import java.util.List;

import app.util2.CollectionUtils;

@DeprecatedSince(clientVersion = ClientVersion.VERSION_10_9)
@Deprecated
@Since(clientVersion = ClientVersion.VERSION_8_15)
public class MyParStatisticsGraph implements Serializable {
    /**
     * One point of the graph: the round it came from, whether that round was nine holes, its MyPar
     * value, ds and a timestamp. Only roundId is required to be non-null.
     */
    public static class MyParSnapshot implements Serializable {
        private RoundId roundId;
        private boolean isPlay9Holes;
        private double myPar;
        private int ds;
        private long timestamp;

        public MyParSnapshot(RoundId roundId, boolean isPlay9Holes, double myPar, int ds, long timestamp) {
            super();
            Preconditions.checkNotNull(roundId);
            this.roundId = roundId;
            this.isPlay9Holes = isPlay9Holes;
            this.myPar = myPar;
            this.ds = ds;
            this.timestamp = timestamp;
        }

        public int getDs() {
            return ds;
        }

        public double getMyPar() {
            return myPar;
        }

        public RoundId getRoundId() {
            return roundId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public boolean isPlay9Holes() {
            return isPlay9Holes;
        }
    }

    private List<MyParSnapshot> data;

    /**
     * Stays 0 until setMyParBeforeUpdated is called, and getDelta subtracts it as is, so an unset
     * value makes the delta equal the latest MyPar.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_18)
    private double myParBeforeUpdated;
    @Since(clientVersion = ClientVersion.VERSION_8_18)
    private RoundId updatedRoundId;
    @Since(clientVersion = ClientVersion.VERSION_8_18)
    private boolean updatedRoundNeedCalculateMyPar;

    public MyParStatisticsGraph(List<MyParSnapshot> data) {
        Preconditions.checkArgument(!CollectionUtils.isEmpty(data));
        this.data = data;
    }

    public boolean containsUpdatedRound() {
        Preconditions.checkNotNull(updatedRoundId);
        if (!CollectionUtils.isEmpty(data)) {
            for (final MyParSnapshot snapshot : data) {
                // Matches with RoundId.equals in a linear scan, and the first hit ends the search.
                if (snapshot.getRoundId().equals(updatedRoundId)) return true;
            }
        }
        return false;
    }

    public List<MyParSnapshot> getData() {
        return data;
    }

    @Client
    public double getDelta() {
        Preconditions.checkNotNull(updatedRoundId);
        // For example, a latest value of 74.5 and a before value of 76.0 give a delta of -1.5.
        return getLatestMyPar() - getMyParBeforeUpdated();
    }

    public double getLatestMyPar() {
        Preconditions.checkState(!CollectionUtils.isEmpty(data));

        // The last element counts as the latest, so the list order decides which snapshot is
        // reported and the newest belongs at the end.
        return data.get(data.size() - 1).getMyPar();
    }

    @Client
    public double getMyParBeforeUpdated() {
        Preconditions.checkNotNull(updatedRoundId);
        return myParBeforeUpdated;
    }

    public RoundId getUpdatedRoundId() {
        return updatedRoundId;
    }

    @Client
    public boolean isMyParUpdated() {
        Preconditions.checkNotNull(updatedRoundId);
        // This is an exact floating-point comparison, so any nonzero difference, however small,
        // counts as an update.
        return getDelta() != 0;
    }

    public boolean isUpdatedRoundNeedCalculateMyPar() {
        return updatedRoundNeedCalculateMyPar;
    }

    public void setMyParBeforeUpdated(double myParBeforeUpdated) {
        this.myParBeforeUpdated = myParBeforeUpdated;
    }

    public void setUpdatedRoundId(RoundId updatedRoundId) {
        Preconditions.checkNotNull(updatedRoundId);
        this.updatedRoundId = updatedRoundId;
    }

    public void setUpdatedRoundNeedCalculateMyPar(boolean updatedRoundNeedCalculateMyPar) {
        this.updatedRoundNeedCalculateMyPar = updatedRoundNeedCalculateMyPar;
    }
}
