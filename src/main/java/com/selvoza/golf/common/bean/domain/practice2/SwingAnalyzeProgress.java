/*
 * Reports where a swing analysis stands: a status plus, depending on that status, failure reasons
 * or queue figures. Instances come only from the four static factories. Each factory fixes one
 * status through the private constructor and fills just the fields that belong to it. The rest
 * keep the Java defaults of null, zero and false. After creation, the display fail reason is the
 * only field that can change.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

public class SwingAnalyzeProgress implements Serializable {

    /**
     * ofSuccess, ofPending, ofProcessing and of produce SUCCESS, PENDING, PROCESSING and FAILED;
     * no factory produces UNKNOWN.
     */
    public enum Status {

        UNKNOWN,

        SUCCESS,

        PENDING,

        PROCESSING,

        FAILED,
    }

    public enum FailReason {

        UNKNOWN,

        NOT_A_ANALYZABLE_VIDEO,
        TRANSCODING_FAILED,
        ANALYZE_FAILED,
        POST_PROCESS_FAILED,

        @Since(clientVersion = ClientVersion.VERSION_10_1)
        NO_PERSON_DETECTED,

        @Since(clientVersion = ClientVersion.VERSION_10_2)
        REQUIRED_KEY_POINTS_MISSING,

        @Since(clientVersion = ClientVersion.VERSION_10_2)
        SETUP_MISSING,

        @Since(clientVersion = ClientVersion.VERSION_10_2)
        DOWNSWING_MISSING,

        @Since(clientVersion = ClientVersion.VERSION_10_2)
        LOW_CONFIDENCE_SCORE
    }

    /**
     * Builds a FAILED progress. The reason must be non-null and the display text non-null and
     * non-empty, otherwise Guava throws.
     */
    @Server
    public static SwingAnalyzeProgress of(FailReason failReason, String displayFailReason) {
        Preconditions.checkNotNull(failReason);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(displayFailReason));
        SwingAnalyzeProgress progress = new SwingAnalyzeProgress(Status.FAILED);
        progress.failReason = failReason;
        progress.displayFailReason = displayFailReason;
        return progress;
    }

    /**
     * Every count must be positive, including premiumQueueSize when isInPremiumQueue is false.
     * ofPending(10, 3, 45, false, 2) passes, while a position of 0 throws
     * IllegalArgumentException.
     */
    @Server
    public static SwingAnalyzeProgress ofPending(int totalCount, int myPosition, int waitingTimeInSeconds,
            boolean isInPremiumQueue, int premiumQueueSize) {
        Preconditions.checkArgument(totalCount > 0);
        Preconditions.checkArgument(myPosition > 0);
        Preconditions.checkArgument(waitingTimeInSeconds > 0);
        Preconditions.checkArgument(premiumQueueSize > 0);
        SwingAnalyzeProgress progress = new SwingAnalyzeProgress(Status.PENDING);
        progress.totalCount = totalCount;
        progress.myPosition = myPosition;
        progress.waitingTimeInSeconds = waitingTimeInSeconds;
        progress.isInPremiumQueue = isInPremiumQueue;
        progress.premiumQueueSize = premiumQueueSize;
        return progress;
    }

    /**
     * Like ofSuccess, this leaves every count at 0, the queue flag false and both reasons null.
     */
    @Server
    public static SwingAnalyzeProgress ofProcessing() {
        return new SwingAnalyzeProgress(Status.PROCESSING);
    }

    @Server
    public static SwingAnalyzeProgress ofSuccess() {
        return new SwingAnalyzeProgress(Status.SUCCESS);
    }

    private Status status;

    private FailReason failReason;

    private String displayFailReason;

    private int totalCount;

    private int myPosition;

    private int waitingTimeInSeconds;

    private boolean isInPremiumQueue;

    private int premiumQueueSize;

    private SwingAnalyzeProgress(Status status) {
        Preconditions.checkNotNull(status);
        this.status = status;
    }

    public String getDisplayFailReason() {
        return displayFailReason;
    }

    public FailReason getFailReason() {
        return failReason;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public int getPremiumQueueSize() {
        return premiumQueueSize;
    }

    public Status getStatus() {
        return status;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getWaitingTimeInSeconds() {
        return waitingTimeInSeconds;
    }

    public boolean isInPremiumQueue() {
        return isInPremiumQueue;
    }

    /**
     * Unlike of, this setter applies no check, so it can store null or an empty string on a
     * progress of any status.
     */
    public void setDisplayFailReason(String displayFailReason) {
        this.displayFailReason = displayFailReason;
    }
}
