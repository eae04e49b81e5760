/*
 * Records the outcome of one swing analysis: either a failure carrying a reason, or a success
 * carrying a score, checked flaws and the capture parameters. The private constructor means the
 * factories are the only way to build one. from() merges a joint result, a detection result and a
 * score result, while ofFailed() and ofSuccess() build each outcome directly. Both factories stamp
 * the creation time. Key frames, plans, drill progress and details are attached afterwards,
 * through from() or the setters.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;
import app.util2.CollectionUtils;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class SwingAnalyzeResult implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 只在成功的情况下有值。
     */
    private List<CheckedFlaw> checkedFlaws;

    private SwingScore score;

    private VideoId skeletonVideoId;

    private boolean success;

    /**
     * Set only by ofFailed, so it stays null on results built by ofSuccess; from() picks between
     * the two factories by whether the score result has a reason.
     */
    private SwingAnalyzeProgress.FailReason failReason;

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_10_7)
    private CheckedFlawDetail swingAnalyzeDetails;

    /**
     * @see SwingAnalyzeParam
     */
    private SwingAnalyzeParam paramFromResult;

    /**
     * 不需要存到数据库。
     */
    @NoPersistence
    private List<SwingImprovementPlan> plans;

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_10_0)
    private SwingDrillProgress swingDrillProgress;

    /**
     * Frame indices that from() copies from the first detected swing's setup, backswing and
     * downswing key frames, with totalFrame taken from the joint detection's frame count; they
     * stay 0 on results made by ofFailed or ofSuccess alone until setKeyFrameInfo is called.
     */
    @Server
    private int keyFrame1, keyFrame2, keyFrame3, totalFrame;

    /**
     * Filled with Clock.now() by both factories when the object is built.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_10_6)
    private long timestamp;

    /**
     * Private so callers go through from(), ofFailed() or ofSuccess(), which set success and
     * timestamp.
     */
    private SwingAnalyzeResult() {
    }

    /**
     * Score of a swing in two forms: the four values passed to the constructor (total, rhythm,
     * stability, impact), and a pass ratio with its counts, which stay zero until update() is
     * called. equals() and hashCode() look only at the four constructor values, so two scores with
     * different counts can be equal.
     */
    public static class SwingScore implements Serializable {

        @Since(clientVersion = ClientVersion.VERSION_10_7)
        private int passedCount;

        @Since(clientVersion = ClientVersion.VERSION_10_7)
        private int notPassedCount;

        @Since(clientVersion = ClientVersion.VERSION_10_7)
        private int totalCount;

        @Since(clientVersion = ClientVersion.VERSION_10_7)
        private float score;

        private float total, rhythm, stability, impact;

        public SwingScore(float total, float rhythm, float stability, float impact) {
            this.total = total;
            this.rhythm = rhythm;
            this.stability = stability;
            this.impact = impact;
        }

        /**
         * Inclusive 0..100 check that isValid applies to rhythm, stability and impact.
         */
        private boolean checkPercentage(float p) {
            return p >= 0 && p <= 100;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            SwingScore that = (SwingScore) o;

            if (Float.compare(that.total, total) != 0) {
                return false;
            }
            if (Float.compare(that.rhythm, rhythm) != 0) {
                return false;
            }
            if (Float.compare(that.stability, stability) != 0) {
                return false;
            }
            return Float.compare(that.impact, impact) == 0;
        }

        public float getImpact() {
            return impact;
        }

        public int getNotPassedCount() {
            return notPassedCount;
        }

        public int getPassedCount() {
            return passedCount;
        }

        public float getRhythm() {
            return rhythm;
        }

        public float getScore() {
            return score;
        }

        public float getStability() {
            return stability;
        }

        public float getTotal() {
            return total;
        }

        public int getTotalCount() {
            return totalCount;
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(total, rhythm, stability, impact);
        }

        /**
         * @return total在0到10之间，其他项在0到100之间。
         */
        public boolean isValid() {
            // Bounds are inclusive: a total of 10 passes and 10.5 fails; the count-based score and
            // counts are not checked here.
            return total >= 0 && total <= 10 &&
                    checkPercentage(rhythm) &&
                    checkPercentage(stability) &&
                    checkPercentage(impact);
        }

        @Server
        public void setTotal(float total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "SwingScore{" +
                    "total=" + total +
                    ", rhythm=" + rhythm +
                    ", stability=" + stability +
                    ", impact=" + impact +
                    '}';
        }

        /**
         * Rejects negative counts, a zero total and counts that don't add up: 3, 2, 6 throws
         * IllegalArgumentException before any field changes.
         */
        public void update(int passedCount, int notPassedCount, int totalCount) {
            Preconditions.checkArgument(passedCount >= 0);
            Preconditions.checkArgument(notPassedCount >= 0);
            Preconditions.checkArgument(totalCount > 0);
            Preconditions.checkArgument(passedCount + notPassedCount == totalCount);

            this.passedCount = passedCount;
            this.notPassedCount = notPassedCount;
            this.totalCount = totalCount;
            // Multiplying by 10f first makes the division floating point: 7 passed of 10 gives 10f
            // * 7 / 10 = 7.0, where int division would give 0. Since passed never exceeds total,
            // the result lies between 0 and 10.
            score = 10f * passedCount / totalCount;

        }
    }

    /**
     * @return failed if and only if {@code scoreResult.getFailReason()} is not null.
     */
    public static SwingAnalyzeResult from(PracticeJointResult jointResult, SwingDetectionResult detectionResult,
                                          SwingScoreResult scoreResult){
        Preconditions.checkNotNull(jointResult);
        Preconditions.checkNotNull(detectionResult);
        Preconditions.checkNotNull(scoreResult);

        if (scoreResult.getFailReason() != null) {
            return SwingAnalyzeResult.ofFailed(scoreResult.getFailReason());
        } else {
            // Success path: camera orientation and hand come from the detection result, the source
            // video comes from the joint result, and the stick type is always IRON.
            SwingAnalyzeParam param = new SwingAnalyzeParam();
            param.setCameraOrientation(detectionResult.getStandType());
            param.setHand(detectionResult.getHandType());
            param.setSourceVideoId(jointResult.getSourceVideoId());
            param.setStickType(SwingAnalyzeParam.StickType.IRON);

            // No skeleton video is set here. ofSuccess throws IllegalArgumentException if the
            // score result has no checked flaws, and NullPointerException if the detection gave a
            // null stand or hand type.
            SwingAnalyzeResult result = SwingAnalyzeResult
                    .ofSuccess(scoreResult.getScore(), null, scoreResult.getCheckedFlaws(), param);

            // Only the first detected swing is used; the detection result must hold at least one
            // swing with setup, backswing and downswing segments, or these calls throw.
            SwingDetectionResult.DetectedSwing swing = detectionResult.getDetectedSwings().get(0);
            result.keyFrame1 = swing.getSetupSegment().getKeyFrameIndex();
            result.keyFrame2 = swing.getBackSwingSegment().getKeyFrameIndex();
            result.keyFrame3 = swing.getDownSwingSegment().getKeyFrameIndex();
            // This is the frame count of the whole joint detection, not just of this swing.
            result.totalFrame = jointResult.getJointDetectionResult().getFrameCount();

            return result;
        }
    }

    public static SwingAnalyzeResult ofFailed(SwingAnalyzeProgress.FailReason reason) {
        // A null reason is rejected, so every failed result made here has a non-null failReason.
        Preconditions.checkNotNull(reason);

        SwingAnalyzeResult result = new SwingAnalyzeResult();
        result.failReason = reason;
        result.success = false;
        result.timestamp = Clock.now();

        return result;
    }

    public static SwingAnalyzeResult ofSuccess(SwingScore score, VideoId skeletonVideoId,
                                               List<CheckedFlaw> checkedFlaws, SwingAnalyzeParam paramFromResult){
        Preconditions.checkNotNull(score);
        // The flaw list must be non-empty, and the param must carry camera orientation, hand and
        // stick type; any missing value throws before an object is built.
        Preconditions.checkArgument(!CollectionUtils.isEmpty(checkedFlaws));
        Preconditions.checkNotNull(paramFromResult);
        Preconditions.checkNotNull(paramFromResult.getCameraOrientation());
        Preconditions.checkNotNull(paramFromResult.getHand());
        Preconditions.checkNotNull(paramFromResult.getStickType());

        SwingAnalyzeResult result = new SwingAnalyzeResult();
        result.score = score;
        result.skeletonVideoId = skeletonVideoId;
        result.checkedFlaws = checkedFlaws;
        result.paramFromResult = paramFromResult;
        result.success = true;
        result.timestamp = Clock.now();

        return result;
    }

    public List<CheckedFlaw> getCheckedFlaws() {
        return checkedFlaws;
    }

    public SwingAnalyzeProgress.FailReason getFailReason() {
        return failReason;
    }

    @Client
    public List<VideoId> getFlawVideoIds() {
        // Returns null rather than an empty list when there are no flaws, as on failed results.
        // Otherwise it returns a new list that skips flaws without a video, so that list can be
        // empty too.
        if (CollectionUtils.isEmpty(checkedFlaws)) {
            return null;
        }

        List<VideoId> flawVideoIds = Lists.newArrayList();
        for (CheckedFlaw flaw : checkedFlaws) {
            VideoId videoId = flaw.getFlawVideoId();
            if (videoId != null) {
                flawVideoIds.add(videoId);
            }
        }
        return flawVideoIds;
    }

    public int getKeyFrame1() {
        return keyFrame1;
    }

    public int getKeyFrame2() {
        return keyFrame2;
    }

    public int getKeyFrame3() {
        return keyFrame3;
    }

    public SwingAnalyzeParam getParamFromResult() {
        return paramFromResult;
    }

    public SwingImprovementPlan getPlanByTypeId(String typeId) {
        // A null or empty id throws IllegalArgumentException. The lookup is a linear scan that
        // returns the first plan whose type id matches, or null when plans is null, empty or has
        // no match; each plan's getTypeId() must be non-null, since equals is called on it.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(typeId));

        if (!CollectionUtils.isEmpty(plans)) {
            for (SwingImprovementPlan plan : plans) {
                if (plan.getTypeId().equals(typeId)) {
                    return plan;
                }
            }
        }
        return null;
    }

    public List<SwingImprovementPlan> getPlans() {
        return plans;
    }

    public SwingScore getScore() {
        return score;
    }

    public VideoId getSkeletonVideoId() {
        return skeletonVideoId;
    }

    public CheckedFlawDetail getSwingAnalyzeDetails() {
        return swingAnalyzeDetails;
    }

    public SwingDrillProgress getSwingDrillProgress() {
        return swingDrillProgress;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public boolean isFaceOn() {
        // paramFromResult is null on results from ofFailed, so the result must carry params;
        // DOWN_THE_LINE and UNKNOWN both give false.
        return paramFromResult.getCameraOrientation() == SwingDetectionResult.StandType.FACE_ON;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCheckedFlaws(List<CheckedFlaw> checkedFlaws) {
        this.checkedFlaws = checkedFlaws;
    }

    /**
     * totalFrame comes first in this parameter list, unlike the field order; the three key frames
     * are frame indices like the ones from() copies.
     */
    public void setKeyFrameInfo(int totalFrame, int keyFrame1, int keyFrame2, int keyFrame3) {
        this.totalFrame = totalFrame;
        this.keyFrame1 = keyFrame1;
        this.keyFrame2 = keyFrame2;
        this.keyFrame3 = keyFrame3;
    }

    public void setParamFromResult(SwingAnalyzeParam paramFromResult) {
        this.paramFromResult = paramFromResult;
    }

    public void setPlans(List<SwingImprovementPlan> plans) {
        this.plans = plans;
    }

    public void setScore(SwingScore score) {
        this.score = score;
    }

    public void setSkeletonVideoId(VideoId skeletonVideoId) {
        this.skeletonVideoId = skeletonVideoId;
    }

    public void setSwingAnalyzeDetails(CheckedFlawDetail swingAnalyzeDetails) {
        this.swingAnalyzeDetails = swingAnalyzeDetails;
    }

    public void setSwingDrillProgress(SwingDrillProgress swingDrillProgress) {
        this.swingDrillProgress = swingDrillProgress;
    }

}
