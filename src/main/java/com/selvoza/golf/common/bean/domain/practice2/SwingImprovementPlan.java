/*
 * Carries one improvement plan for a user, built from a camera orientation, key frame and
 * checked-flaw triple that must all be non-null. The constructor derives typeId from that triple,
 * and isSame compares plans by typeId alone. Text, cover image, the category video list and the
 * chosen pro video are filled in later through setters. getDrillTarget finds a video by category
 * and returns its day frequency. toCheckedFlaw turns the triple back into a CheckedFlaw value.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo.PlanVideoCategory;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType;

import java.io.Serializable;
import java.util.List;

import app.util2.Joiners;

@Since(clientVersion = ClientVersion.VERSION_9_8)
public class SwingImprovementPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String desc;
    private ImageId coverImageId;
    private List<ImprovementVideo> improvementVideos;

    private VideoId proVideoId;
    /**
     * Kept only as a getter and setter pair, and nothing else in the class reads it.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_5)
    @Since(clientVersion = ClientVersion.VERSION_10_1)
    @Deprecated
    private VideoId flawVideoId;

    /**
     * Only setCurrentPlan changes this flag, and a new plan starts with it false.
     */
    @Since(clientVersion = ClientVersion.VERSION_10_1)
    private boolean currentPlan;

    private StandType cameraOrientation;
    private KeyFrameType keyFrame;
    private CheckedFlawType checkedFlaw;

    @Since(clientVersion = ClientVersion.VERSION_10_1)
    private String typeId;


    public SwingImprovementPlan(
            StandType cameraOrientation,
            KeyFrameType keyFrame,
            CheckedFlawType checkedFlaw) {

        checkNotNull(cameraOrientation);
        checkNotNull(keyFrame);
        checkNotNull(checkedFlaw);

        this.cameraOrientation = cameraOrientation;
        this.keyFrame = keyFrame;
        this.checkedFlaw = checkedFlaw;
        // typeId is set only here, from the enum names joined in orientation, key frame, flaw
        // order. Two plans built from the same triple therefore get equal typeIds, whatever their
        // names, videos or pro video.
        this.typeId = Joiners.colonJoiner.join(
                cameraOrientation.name(),
                keyFrame.name(),
                checkedFlaw.name()
        );
    }

    /**
     * Scans improvementVideos in list order and returns the first video whose category matches, or
     * null if none does. setImprovementVideos must have been called first, because iterating a
     * null list throws NullPointerException.
     */
    private ImprovementVideo getPlanVideo(PlanVideoCategory category) {
        checkNotNull(category);
        for (ImprovementVideo video : improvementVideos) {
            if (video.getCategory() == category) {
                return video;
            }
        }
        return null;
    }

    public StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public CheckedFlawType getCheckedFlaw() {
        return checkedFlaw;
    }

    public ImageId getCoverImageId() {
        return coverImageId;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Throws IllegalStateException through checkState when no video in the list has the requested
     * category, so callers must only ask for categories the plan holds.
     */
    @Server
    public int getDrillTarget(PlanVideoCategory category) {
        checkNotNull(category);
        ImprovementVideo planVideo = getPlanVideo(category);
        checkState(planVideo != null);
        return planVideo.getFrequencyInDays();
    }

    @Deprecated
    public VideoId getFlawVideoId() {
        return flawVideoId;
    }

    public List<ImprovementVideo> getImprovementVideos() {
        return improvementVideos;
    }

    public KeyFrameType getKeyFrame() {
        return keyFrame;
    }

    public String getName() {
        return name;
    }

    public VideoId getProVideoId() {
        return proVideoId;
    }

    public String getTypeId() {
        return typeId;
    }

    public boolean isCurrentPlan() {
        return currentPlan;
    }

    /**
     * Both typeIds must be non-empty, otherwise IllegalStateException. Plans built through the
     * constructor always meet this, so the check only fails for instances restored with a missing
     * typeId.
     */
    @Client
    public boolean isSame(SwingImprovementPlan plan) {
        checkNotNull(plan);
        checkState(!Strings.isNullOrEmpty(plan.typeId));
        checkState(!Strings.isNullOrEmpty(typeId));
        return typeId.equals(plan.typeId);
    }

    public void setCoverImageId(ImageId coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setCurrentPlan(boolean currentPlan) {
        this.currentPlan = currentPlan;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Deprecated
    public void setFlawVideoId(VideoId flawVideoId) {
        this.flawVideoId = flawVideoId;
    }

    public void setImprovementVideos(List<ImprovementVideo> improvementVideos) {
        this.improvementVideos = improvementVideos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProVideoId(VideoId proVideoId) {
        this.proVideoId = proVideoId;
    }

    /**
     * Builds a new CheckedFlaw from the three constructor values each time it is called, without
     * using typeId.
     */
    public CheckedFlaw toCheckedFlaw() {
        return new CheckedFlaw(cameraOrientation, keyFrame, checkedFlaw);
    }

}
