/*
 * Stores, in the practice database, the configuration of one improvement plan, keyed by a unique
 * orientation, key-frame and flaw triple. It holds name, description, cover image, the category
 * videos, and four pro videos split by hand and club. syncConfigCompletedStatus refreshes each
 * video's status, then caches the overall completeness in a non-persisted flag. toPlan requires
 * full configuration, sorts the video list in place by display order and copies the data into a
 * SwingImprovementPlan, picking one pro video. Static helpers list the supported triples from
 * CheckedFlawKey and build filled test configs.
 */
package com.selvoza.golf.common.bean.domain.practice2;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.base.Strings.isNullOrEmpty;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.practice2.ImprovementVideo.PlanVideoCategory;
import com.selvoza.golf.common.bean.domain.practice2.SwingAnalyzeParam.StickType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.HandType;
import com.selvoza.golf.common.bean.domain.practice2.SwingDetectionResult.StandType;
import com.selvoza.golf.common.bean.request.Validatable;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.util2.CollectionUtils;
import app.util2.Validator;

@Entity(database = "practice")
@Server
@WebServer
public class SwingImprovementPlanConfig implements Validatable {

    /**
     * Holds an immutable copy of every CheckedFlawKey constant in declaration order.
     * getAllDefinedFlaws and newTestingPlanConfigs iterate in this order, and
     * isSupportedPlanConfig tests membership against it.
     */
    public static final List<CheckedFlawKey> PLAN_CONFIG_KEYS = ImmutableList.copyOf(Lists.newArrayList(CheckedFlawKey.values()));

    @NotNull
    @Primary
    private SwingImprovementPlanConfigId id;

    /**
     * The three indexed fields share one group with orders 0, 1 and 2 and unique=true, so together
     * they form a single composite unique key. Two stored configs can't share the same
     * orientation, key frame and flaw.
     */
    @Index(group = "composed checked flow type key", order = 0, unique = true)
    @NotNull
    private StandType cameraOrientation;
    @Index(group = "composed checked flow type key", order = 1, unique = true)
    @NotNull
    private KeyFrameType keyFrameType;
    @Index(group = "composed checked flow type key", order = 2, unique = true)
    @NotNull
    private CheckedFlawType checkedFlawType;

    private String name;
    private String desc;
    private ImageId coverImageId;

    private List<ImprovementVideo> improvementVideos;

    // righty -- driver + iron
    private VideoId rightHandIronProVideoId;
    private VideoId rightHandDriverProVideoId;

    // lefty  -- driver + iron
    private VideoId leftHandDriverProVideoId;

    private VideoId leftHandIronProVideoId;

    /**
     * Not persisted, and only syncConfigCompletedStatus assigns it. It is false after construction
     * or loading until that method runs, and it is not updated when setters change fields
     * afterward.
     */
    @NoPersistence
    @Server
    private boolean allFieldsConfigured;


    /**
     * The id stays null here, and setId must supply it before the entity is stored.
     */
    public SwingImprovementPlanConfig(
            StandType cameraOrientation,
            KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {

        checkNotNull(cameraOrientation);
        checkNotNull(keyFrameType);
        checkNotNull(checkedFlawType);

        this.cameraOrientation = cameraOrientation;
        this.keyFrameType = keyFrameType;
        this.checkedFlawType = checkedFlawType;

    }

    /**
     * Returns true only when the list is non-empty, its size equals VALID_CATEGORIES, every video
     * reports its config completed, and the distinct category count also equals VALID_CATEGORIES.
     * For example, with N valid categories, N videos where two share a category give N-1 distinct
     * categories and fail.
     */
    private boolean checkImprovementVideos() {
        if (CollectionUtils.isEmpty(improvementVideos)) {
            return false;
        }

        if (improvementVideos.size() != PlanVideoCategory.VALID_CATEGORIES.size()) {
            return false;
        }

        Set<PlanVideoCategory> categories = Sets.newHashSet();
        for (ImprovementVideo video : improvementVideos) {
            // Stops at the first incomplete video, so later videos are not checked.
            if (!video.checkConfigCompleted()) {
                return false;
            }
            categories.add(video.getCategory());
        }
        return categories.size() == PlanVideoCategory.VALID_CATEGORIES.size();
    }

    /**
     * Gives the config a random UUID id and placeholder text and image, and puts one shared fake
     * VideoId in all four pro slots. It adds one testing video for each of the five listed
     * categories, so the config is filled for test use.
     */
    private static void fillTestingConfigs(SwingImprovementPlanConfig planConfig) {
        planConfig.setId(new SwingImprovementPlanConfigId(UUID.randomUUID().toString()));
        planConfig.setName("name");
        planConfig.setDesc("desc");
        planConfig.setCoverImageId(new ImageId("imageId"));

        VideoId fakeVideoId = new VideoId("fakeVideoId");
        planConfig.setLeftHandDriverProVideoId(fakeVideoId);
        planConfig.setLeftHandIronProVideoId(fakeVideoId);
        planConfig.setRightHandDriverProVideoId(fakeVideoId);
        planConfig.setRightHandIronProVideoId(fakeVideoId);

        List<ImprovementVideo> improvementVideos =
                Lists.newArrayList(
                        ImprovementVideo.newTestingImprovementVideo(PlanVideoCategory.GET_THE_FEEL),
                        ImprovementVideo.newTestingImprovementVideo(PlanVideoCategory.MAKE_IT_REAL),
                        ImprovementVideo.newTestingImprovementVideo(PlanVideoCategory.STABILITY_DRILL),
                        ImprovementVideo.newTestingImprovementVideo(PlanVideoCategory.EXPLAINER),
                        ImprovementVideo.newTestingImprovementVideo(PlanVideoCategory.FITNESS)
                );
        planConfig.setImprovementVideos(improvementVideos);
    }

    /**
     * Throws IllegalArgumentException for any orientation other than FACE_ON or DOWN_THE_LINE.
     * Otherwise it keeps the keys with that orientation, in PLAN_CONFIG_KEYS order, each converted
     * to a CheckedFlaw.
     */
    @Server
    public static List<CheckedFlaw> getAllDefinedFlaws(StandType cameraOrientation) {
        checkArgument(cameraOrientation == StandType.FACE_ON || cameraOrientation == StandType.DOWN_THE_LINE);
        List<CheckedFlaw> flaws = Lists.newArrayList();
        for (CheckedFlawKey key : PLAN_CONFIG_KEYS) {
            if (key.getCameraOrientation() == cameraOrientation) {
                flaws.add(key.toCheckFlaw());
            }
        }
        return flaws;
    }



    /**
     * A triple counts as supported exactly when CheckedFlawKey.of returns a non-null key for it.
     */
    public static boolean isSupportedCheckedFlaw(
            StandType cameraOrientation,
            KeyFrameType keyFrameType,
            CheckedFlawType checkedFlawType) {

        return CheckedFlawKey.of(cameraOrientation, keyFrameType, checkedFlawType) != null;

    }

    /**
     * Builds the composite key from the config's triple and checks that PLAN_CONFIG_KEYS contains
     * it. If of returns null for an unsupported triple, contains gives false.
     */
    public static boolean isSupportedPlanConfig(SwingImprovementPlanConfig planConfig) {
        checkNotNull(planConfig);
        return PLAN_CONFIG_KEYS.contains(toCheckedFlawComposedKey(planConfig));
    }

    /**
     * Unpacks the CheckedFlaw and delegates to the three-argument overload, so both overloads use
     * the same support rule.
     */
    public static boolean isSupportedCheckedFlaw(CheckedFlaw checkedFlaw) {
        checkNotNull(checkedFlaw);
        return isSupportedCheckedFlaw(
                checkedFlaw.getCameraOrientation(),
                checkedFlaw.getKeyFrameType(),
                checkedFlaw.getCheckedFlawType()
        );

    }

    /**
     * Builds one filled testing config for each key, in key order. The list is pre-sized to the
     * key count.
     */
    public static List<SwingImprovementPlanConfig> newTestingPlanConfigs() {
        List<SwingImprovementPlanConfig> planConfigs = Lists.newArrayListWithCapacity(PLAN_CONFIG_KEYS.size());
        for (CheckedFlawKey key : PLAN_CONFIG_KEYS) {
            SwingImprovementPlanConfig planConfig = new SwingImprovementPlanConfig(
                    key.getCameraOrientation(),
                    key.getKeyFrameType(),
                    key.getCheckedFlawType()
            );

            fillTestingConfigs(planConfig);
            planConfigs.add(planConfig);
        }
        return planConfigs;
    }

    /**
     * Reorders the given list in place with a comparator on getCategoryDisplayOrder, so callers
     * holding the same list reference also see it sorted.
     */
    private void sortImprovementVideosByCategory(List<ImprovementVideo> videos) {
        Comparator<ImprovementVideo> c = Comparator.comparingInt(ImprovementVideo::getCategoryDisplayOrder);
        CollectionUtils.sort(videos, c);
    }

    public static CheckedFlawKey toCheckedFlawComposedKey(SwingImprovementPlanConfig planConfig) {
        checkNotNull(planConfig);
        return CheckedFlawKey.of(
                planConfig.getCameraOrientation(),
                planConfig.getKeyFrameType(),
                planConfig.getCheckedFlawType()
        );
    }


    /**
     * Recomputed on every call rather than read from allFieldsConfigured. The && chain
     * short-circuits, so checkImprovementVideos runs only after the name, desc and cover image
     * checks pass.
     */
    public boolean checkAllFieldsConfigured() {
        return !isNullOrEmpty(name) &&
                !isNullOrEmpty(desc) &&
                coverImageId != null &&

                checkImprovementVideos() &&

                leftHandDriverProVideoId != null &&
                leftHandIronProVideoId != null &&

                rightHandDriverProVideoId != null &&
                rightHandIronProVideoId != null;

    }

    /**
     * Collecting into a set removes duplicates. For a testing config, the four pro slots share one
     * fake id and add a single entry between them. The improvement videos are skipped when the
     * list is null or empty.
     */
    @WebServer
    public Set<VideoId> getAllVideoIds() {
        Set<VideoId> videoIds = Sets.newHashSet();
        CollectionUtils.add(videoIds, leftHandDriverProVideoId);
        CollectionUtils.add(videoIds, leftHandIronProVideoId);
        CollectionUtils.add(videoIds, rightHandDriverProVideoId);
        CollectionUtils.add(videoIds, rightHandIronProVideoId);

        if (!CollectionUtils.isEmpty(improvementVideos)) {
            for (ImprovementVideo video : improvementVideos) {
                CollectionUtils.add(videoIds, video.getVideoId());
            }
        }

        return videoIds;
    }

    public StandType getCameraOrientation() {
        return cameraOrientation;
    }

    public CheckedFlawType getCheckedFlawType() {
        return checkedFlawType;
    }

    public ImageId getCoverImageId() {
        return coverImageId;
    }

    public String getDesc() {
        return desc;
    }

    public SwingImprovementPlanConfigId getId() {
        return id;
    }

    public List<ImprovementVideo> getImprovementVideos() {
        return improvementVideos;
    }

    public KeyFrameType getKeyFrameType() {
        return keyFrameType;
    }

    public VideoId getLeftHandDriverProVideoId() {
        return leftHandDriverProVideoId;
    }

    public VideoId getLeftHandIronProVideoId() {
        return leftHandIronProVideoId;
    }

    public String getName() {
        return name;
    }

    public VideoId getRightHandDriverProVideoId() {
        return rightHandDriverProVideoId;
    }

    public VideoId getRightHandIronProVideoId() {
        return rightHandIronProVideoId;
    }

    public boolean isAllFieldsConfigured() {
        return allFieldsConfigured;
    }

    public void setCoverImageId(ImageId coverImageId) {
        this.coverImageId = coverImageId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(SwingImprovementPlanConfigId id) {
        this.id = id;
    }

    public void setImprovementVideos(List<ImprovementVideo> improvementVideos) {
        this.improvementVideos = improvementVideos;
    }

    public void setLeftHandDriverProVideoId(VideoId leftHandDriverProVideoId) {
        this.leftHandDriverProVideoId = leftHandDriverProVideoId;
    }

    public void setLeftHandIronProVideoId(VideoId leftHandIronProVideoId) {
        this.leftHandIronProVideoId = leftHandIronProVideoId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRightHandDriverProVideoId(VideoId rightHandDriverProVideoId) {
        this.rightHandDriverProVideoId = rightHandDriverProVideoId;
    }

    public void setRightHandIronProVideoId(VideoId rightHandIronProVideoId) {
        this.rightHandIronProVideoId = rightHandIronProVideoId;
    }


    /**
     * Syncs each video's own status before computing and caching the whole-config result.
     */
    public void syncConfigCompletedStatus() {
        if (!CollectionUtils.isEmpty(improvementVideos)) {
            for (ImprovementVideo video : improvementVideos) {
                video.syncConfigCompletedStatus();
            }
        }

        allFieldsConfigured = checkAllFieldsConfigured();
    }

    /**
     * Throws IllegalStateException unless checkAllFieldsConfigured passes right now. The plan
     * receives this config's own list reference after the in-place sort, so later edits to either
     * list affect both. For the pro video, LEFT selects the left pair and any other hand the right
     * pair, while IRON selects iron and any other club the driver. For example, RIGHT with DRIVER
     * gives rightHandDriverProVideoId.
     */
    public SwingImprovementPlan toPlan(HandType handType, StickType stickType) {

        checkNotNull(stickType);
        checkNotNull(handType);
        checkState(checkAllFieldsConfigured());

        SwingImprovementPlan plan = new SwingImprovementPlan(cameraOrientation, keyFrameType, checkedFlawType);

        plan.setName(name);
        plan.setDesc(desc);
        plan.setCoverImageId(coverImageId);

        sortImprovementVideosByCategory(improvementVideos);

        plan.setImprovementVideos(improvementVideos);

        VideoId planVideoId;
        if (handType == HandType.LEFT) {
            planVideoId = stickType == StickType.IRON ? leftHandIronProVideoId : leftHandDriverProVideoId;
        } else {
            planVideoId = stickType == StickType.IRON ? rightHandIronProVideoId : rightHandDriverProVideoId;
        }

        plan.setProVideoId(planVideoId);

        return plan;

    }

    /**
     * Requires only the three key fields and validates each video if any are present. It does not
     * require full configuration, so an incomplete config still passes.
     */
    @Override
    public void validate() {
        Validator.checkNotNull("planConfig.cameraOrientation", cameraOrientation);
        Validator.checkNotNull("planConfig.keyFrameType", keyFrameType);
        Validator.checkNotNull("planConfig.checkedFlawType", checkedFlawType);

        if (!CollectionUtils.isEmpty(improvementVideos)) {
            for (ImprovementVideo video : improvementVideos) {
                video.validate();
            }
        }
    }

}
