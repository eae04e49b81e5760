/*
 * Paged response for a user's practice2 list that also carries summary figures: a friends'
 * practice count, best and worst scores, two recent-score series, and counts of processing and
 * unread analyses. Only the page token and the list come in through the constructor. Every other
 * field keeps its Java default (0, 0.0f or null) until its setter runs, in any order.
 * recentSwingScores is deprecated from VERSION_10_3, the same version that adds recentScores and
 * the score extremes, and both series remain separate fields with their own setters.
 */
package com.selvoza.golf.common.bean.request.practice2;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.practice2.CompoundSwingScoreBar;
import com.selvoza.golf.common.bean.domain.practice2.Practice2;
import com.selvoza.golf.common.bean.domain.practice2.SwingScoreBar;
import com.selvoza.golf.common.bean.request.BasePageResponseData;

import java.util.List;

public class GetMyPractice2sResponseData extends BasePageResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Left at 0 when never set, which looks the same to a reader as an explicit zero count.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    private int friendsPracticeCount;

    /**
     * bestScore and worstScore both start at 0.0f, and their setters enforce no ordering between
     * them.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private float bestScore;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private float worstScore;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_10_3)
    @Since(clientVersion = ClientVersion.VERSION_9_8)
    @Deprecated
    private List<SwingScoreBar> recentSwingScores;

    @Since(clientVersion = ClientVersion.VERSION_10_3)
    private List<CompoundSwingScoreBar> recentScores;

    /**
     * Set only by the constructor, with no setter; the getter returns the stored reference, null
     * included.
     */
    private List<Practice2> practice2s;

    @Since(clientVersion = ClientVersion.VERSION_11_4)
    private int processingAnalyzeCount;

    /**
     * Number of unread analyzes
     */
    @Since(clientVersion = ClientVersion.VERSION_11_4)
    private int unreadAnalyzeCount;

    /**
     * Passes the page token to BasePageResponseData and keeps the list exactly as given.
     */
    public GetMyPractice2sResponseData(String pageToken, List<Practice2> practice2s) {
        super(pageToken);
        this.practice2s = practice2s;
    }

    public float getBestScore() {
        return bestScore;
    }

    public int getFriendsPracticeCount() {
        return friendsPracticeCount;
    }

    public List<Practice2> getPractice2s() {
        return practice2s;
    }

    public int getProcessingAnalyzeCount() {
        return processingAnalyzeCount;
    }

    public List<CompoundSwingScoreBar> getRecentScores() {
        return recentScores;
    }

    public List<SwingScoreBar> getRecentSwingScores() {
        return recentSwingScores;
    }

    public int getUnreadAnalyzeCount() {
        return unreadAnalyzeCount;
    }

    public float getWorstScore() {
        return worstScore;
    }

    /**
     * Accepts any float, including negatives and NaN.
     */
    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    /**
     * Only this counter's setter passes a non-negative condition to Preconditions.checkArgument; processingAnalyzeCount
     * and unreadAnalyzeCount store any value.
     */
    public void setFriendsPracticeCount(int friendsPracticeCount) {
        Preconditions.checkArgument(friendsPracticeCount >= 0);
        this.friendsPracticeCount = friendsPracticeCount;
    }

    public void setProcessingAnalyzeCount(int processingAnalyzeCount) {
        this.processingAnalyzeCount = processingAnalyzeCount;
    }

    public void setRecentScores(List<CompoundSwingScoreBar> recentScores) {
        this.recentScores = recentScores;
    }

    public void setRecentSwingScores(List<SwingScoreBar> recentSwingScores) {
        this.recentSwingScores = recentSwingScores;
    }

    public void setUnreadAnalyzeCount(int unreadAnalyzeCount) {
        this.unreadAnalyzeCount = unreadAnalyzeCount;
    }

    public void setWorstScore(float worstScore) {
        this.worstScore = worstScore;
    }
}
