/*
 * Response for one stick, built in one of two ways. From an ErrorCode alone, every other field is
 * left null; from a non-null StickEntry with its solid, shape, shot and true-distance data, the
 * code is set to SUCCESS. Shot statistics and accuracy are filled in afterward through
 * updateShotStatistics and setShotAccuracyEntry. The nested ErrorCode decides which failures need
 * a dialog, and ShapeEntry and SolidEntry hold plain shot counts.
 */
package com.selvoza.golf.common.bean.request.bag;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.bag.Stick;
import com.selvoza.golf.common.bean.domain.bag.StickEntry;
import com.selvoza.golf.common.bean.domain.bag.WithSticks;
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotAccuracyEntry;
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotStatistics;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.WithErrorDialog;
import com.selvoza.golf.common.bean.request.digitalcaddy.GetStickShotsResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_13_12)
public class GetStickResponseData extends ApiResponseData implements WithSticks {

    private static final long serialVersionUID = 1L;

    private StickEntry stickEntry;

    private SolidEntry solidEntry;
    private ShapeEntry shapeEntry;
    private GetStickShotsResponseData.StickShots stickShots;

    @Since(clientVersion = ClientVersion.VERSION_13_14)
    private List<Shot> trueDistanceShots;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private List<ShotStatistics.ShotTrajectoryEntry> shotTrajectoryEntries;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private ShotStatistics.ShotHeightSummary shotHeightSummary;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private ShotStatistics.StickContactSummary stickContactSummary;

    @Since(clientVersion = ClientVersion.VERSION_15_12)
    private ShotAccuracyEntry shotAccuracyEntry;

    /**
     * Set by both constructors and never null: it holds either the given code or SUCCESS.
     */
    private ErrorCode errorCode;

    public GetStickResponseData(ErrorCode errorCode) {
        // Guava throws NullPointerException for a null code; a response built here has stickEntry
        // null, so getSticks returns null.
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public ShapeEntry getShapeEntry() {
        return shapeEntry;
    }

    public ShotAccuracyEntry getShotAccuracyEntry() {
        return shotAccuracyEntry;
    }

    public ShotStatistics.ShotHeightSummary getShotHeightSummary() {
        return shotHeightSummary;
    }

    public List<ShotStatistics.ShotTrajectoryEntry> getShotTrajectoryEntries() {
        return shotTrajectoryEntries;
    }

    public SolidEntry getSolidEntry() {
        return solidEntry;
    }

    public ShotStatistics.StickContactSummary getStickContactSummary() {
        return stickContactSummary;
    }

    public StickEntry getStickEntry() {
        return stickEntry;
    }

    public GetStickShotsResponseData.StickShots getStickShots() {
        return stickShots;
    }

    @Server
    @Override
    public List<Stick> getSticks() {
        // Wraps the single stick in a new mutable list; an error response with no entry returns
        // null rather than an empty list.
        return stickEntry != null ?
                Lists.newArrayList(new Stick[]{stickEntry.getStick()}) :
                null;
    }

    public List<Shot> getTrueDistanceShots() {
        return trueDistanceShots;
    }

    public void setShotAccuracyEntry(ShotAccuracyEntry shotAccuracyEntry) {
        this.shotAccuracyEntry = shotAccuracyEntry;
    }

    @Server
    public void updateShotStatistics(ShotStatistics shotStatistics) {
        // A null argument leaves all three fields unchanged; otherwise each is overwritten, null
        // values included, while shotAccuracyEntry is left alone.
        if (shotStatistics != null) {
            shotTrajectoryEntries = shotStatistics.getShotTrajectoryEntries();
            shotHeightSummary = shotStatistics.getShotHeightSummary();
            stickContactSummary = shotStatistics.getStickContactSummary();
        }
    }

    public GetStickResponseData(
            StickEntry stickEntry,
            SolidEntry solidEntry,
            ShapeEntry shapeEntry,
            GetStickShotsResponseData.StickShots stickShots,
            List<Shot> trueDistanceShots) {
        // Only stickEntry is required; solidEntry, shapeEntry, stickShots and trueDistanceShots
        // may each be null.
        Preconditions.checkNotNull(stickEntry);
        this.stickEntry = stickEntry;
        this.solidEntry = solidEntry;
        this.shapeEntry = shapeEntry;
        this.stickShots = stickShots;
        this.trueDistanceShots = trueDistanceShots;
        // Always SUCCESS on this path, so failures are built only through the ErrorCode
        // constructor.
        this.errorCode = ErrorCode.SUCCESS;
    }

    public static enum ErrorCode implements WithErrorDialog {
        SUCCESS,
        UNKNOWN,
        INVALID_STICK_ID,

        @Since(clientVersion = ClientVersion.VERSION_15_16)
        NO_ACCESS,
        ;

        /**
         * True only for NO_ACCESS and INVALID_STICK_ID; SUCCESS and UNKNOWN return false, so
         * UNKNOWN shows no dialog.
         */
        @Override
        public boolean needDialog() {
            return this == NO_ACCESS || this == INVALID_STICK_ID;
        }
    }

    /**
     * Counts of shots sorted into three shape groups; no rule ties them to a total.
     */
    public static class ShapeEntry implements Serializable {

        private static final long serialVersionUID = 1L;
        private int leftHandedCount;
        private int rightHandedCount;

        private int straightCount;

        /**
         * Argument order is straight, right, left, the reverse of the field order; ShapeEntry(5,
         * 3, 2) means 5 straight, 3 right-handed and 2 left-handed.
         */
        public ShapeEntry(int straightCount, int rightHandedCount, int leftHandedCount) {
            this.straightCount = straightCount;
            this.rightHandedCount = rightHandedCount;
            this.leftHandedCount = leftHandedCount;
        }

        public int getLeftHandedCount() {
            return leftHandedCount;
        }

        public int getRightHandedCount() {
            return rightHandedCount;
        }

        public int getStraightCount() {
            return straightCount;
        }
    }

    /**
     * Pairs a solid-shot count with a total shot count; nothing enforces solidCount <= shotCount
     * or non-negative values.
     */
    public static class SolidEntry implements Serializable {

        private static final long serialVersionUID = 1L;
        private int shotCount;

        private int solidCount;

        /**
         * Solid count comes first, so SolidEntry(7, 10) records 7 solid shots out of 10.
         */
        public SolidEntry(int solidCount, int shotCount) {
            this.solidCount = solidCount;
            this.shotCount = shotCount;
        }

        public int getShotCount() {
            return shotCount;
        }

        public int getSolidCount() {
            return solidCount;
        }
    }
}
