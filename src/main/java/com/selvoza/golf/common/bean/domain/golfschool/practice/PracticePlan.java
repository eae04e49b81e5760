/*
 * Models a practice plan whose drills are grouped into tiers numbered 1 to 3, with tier level L
 * always stored at list index L - 1. Only the drill ids per tier are persisted. The resolved drill
 * sets, tier goals, start timestamps, weekly goals, computed flags and knowledge videos are marked
 * not persisted, so they must be filled through their setters before the tier and goal lookups
 * run, or those lookups hit a null list. Range checks go through checkTierLevel, and most tier
 * lookups throw IllegalArgumentException for a level outside 1 to 3. The country-aware getters
 * prefer the localized entry from the inherited i18n lookup and fall back to the base values field
 * by field.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideo;
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeVideoId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.ListUtils;

/**
 * PracticePlan contains {@link PracticeDrill}s organized into tiers, from
 * {@link #MIN_TIER_LEVEL} to {@link #MAX_TIER_LEVEL}. Please see the field
 * 'tierPracticeDrillIds' below for more information.
 */
@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticePlan extends WithGolfSchoolI18nVideo implements Serializable, WithId<PracticePlanId> {
    
    /**
     * True only for 1 through 3 inclusive, so 0 and 4 both give false. Callers wrap it in
     * Preconditions.checkArgument to turn false into an IllegalArgumentException.
     */
    public static boolean checkTierLevel(int tierLevel) {
        return tierLevel >= MIN_TIER_LEVEL && tierLevel <= MAX_TIER_LEVEL;
    }

    /**
     * TierGoal describes the goal of a specific tier in the plan.
     */
    public static class TierGoal implements Serializable {
        
        private static final long serialVersionUID = 1L;
        
        /**
         * Scans the collection in order and returns the first goal whose level equals tierLevel,
         * or null when none matches or the collection is empty. Since the constructor only admits
         * levels 1 to 3, a level outside that range can never match and yields null. Unlike
         * getTierGoal, the result does not depend on the order of the collection.
         */
        public static TierGoal searchByTierLevel(Collection<TierGoal> tierGoals, int tierLevel) {
            checkTierLevel(tierLevel);
            
            for (TierGoal tierGoal : tierGoals) {
                if (tierGoal.getLevel() == tierLevel) {
                    return tierGoal;
                }
            }
            
            return null;
        }
        
        private final int level;
        
        // The points to pass the gate of the tier
        private final int upgradePoints;
        
        // Expected duration of the tier
        private final int expectedDuration;
        
        /**
         * Each goal is validated here: the level must lie in 1 to 3, and upgradePoints and
         * expectedDuration must both be at least 1, else IllegalArgumentException. The fields are
         * final, so a goal never changes afterwards.
         */
        public TierGoal(int level, int upgradePoints, int expectedDuration) {
            Preconditions.checkArgument(level >= MIN_TIER_LEVEL && level <= MAX_TIER_LEVEL);
            Preconditions.checkArgument(upgradePoints > 0);
            Preconditions.checkArgument(expectedDuration > 0);
            
            this.level = level;
            this.upgradePoints = upgradePoints;
            this.expectedDuration = expectedDuration;
        }
        
        public int getExpectedDuration() {
            return expectedDuration;
        }
        
        public int getLevel() {
            return level;
        }
        
        public int getUpgradePoints() {
            return upgradePoints;
        }
    }
    
    /**
     * These tier bounds feed every range check and the size of the starting id grid, so changing
     * them changes which level - 1 indexes are valid everywhere.
     */
    public static final int MIN_TIER_LEVEL = 1;
    public static final int MAX_TIER_LEVEL = 3;
    
    @Primary
    private PracticePlanId id; // ID of a PracticePlan
    @NotNull
    private String title; // Name of a PracticePlan
    private boolean defaultPlan;
    private String desc; // More detailed description of the PracticePlan
    
    @NotNull
    private VideoId introduceVideoId; // Intro video id
    
    @NotNull
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    private VideoInfo introduceVideoInfo;

    /**
     * A positive value marks the plan as deleted (see isDeleted); the default 0 means the plan is
     * live.
     */
    private long deleteTimestamp;
    @Server
    private int orderIndex;
    
    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_27)
    private String erpMediaName; // Corresponding media name in the ERP system

    /**
     * The ids of the {@link PracticeDrill}s of each tier, indexed by tier level - 1.
     */
    @NotNull
    @Server
    private List<List<PracticeDrillId>> tierPracticeDrillIds;
    
    /**
     * Holds the resolved drill sets per tier with the same level - 1 indexing as
     * tierPracticeDrillIds. It is not persisted and stays null until setTiers is called, so
     * getTierByTierLevel and every method built on it need it set first.
     */
    @NoPersistence
    private List<List<PracticeDrillSet>> tiers;
    
    /**
     * Not persisted. getTierGoal reads it by position, so for that lookup to match the level it
     * must hold one goal per tier in ascending level order.
     */
    @NoPersistence
    private List<TierGoal> tierGoals;
    
    @NoPersistence
    private List<Long> tierStartTimestamps; // The start timestamp of each tier in the plan
    
    @NoPersistence
    private int homeDrillWeeklyGoalInMinutes;
    @NoPersistence
    private int rangeDrillWeeklyGoalInMinutes;
    
    @Server
    private List<String> relatedSurveyOptionIds;
    
    @Server
    private PracticePlanAssessmentConfig assessmentConfig;
    
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_0_1)
    private boolean isAllAssessmentsComputed;
    
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_15_0_1)
    private boolean isSingleDrillPlan;
    
    /**
     * Only the ids are persisted server-side; the matching video objects below are not stored and
     * stay null until setKnowledgeVideos is called.
     */
    @Server
    private List<GolfKnowledgeVideoId> knowledgeVideoIds;
    
    @NoPersistence
    private List<GolfKnowledgeVideo> knowledgeVideos;
    
    /**
     * Constructs an instance of {@link PracticePlan} object.
     * 
     * @param id ID of the practice plan. It must not be null.
     * @param title Name of a PracticePlan. It must not be null/empty
     */
    public PracticePlan(PracticePlanId id, String title) {
        // A null id throws NullPointerException, and a null or empty title throws
        // IllegalArgumentException.
        Preconditions.checkNotNull(id);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(title));
        
        this.id = id;
        this.title = title;
        
        // Builds the starting per-tier id grid from MAX_TIER_LEVEL instead of leaving the field
        // null, because getAllPracticeDrillIds and getDrillIdsByTierLevel read it without a null
        // check.
        this.tierPracticeDrillIds = ListUtils.repeatedGrid(null, MAX_TIER_LEVEL, 0);
    }
    
    @Server
    public Set<PracticeDrillId> getAllPracticeDrillIds() {
        // Collecting into a set merges a drill id that appears in several tiers, or also in the
        // assessment config, so each id appears once; the order of ids is not kept.
        Set<PracticeDrillId> result = Sets.newHashSet();
        for (List<PracticeDrillId> drillIds : this.tierPracticeDrillIds) {
            CollectionUtils.addAll(result, drillIds);
        }
        
        // The assessment config is optional. When it is absent, only the tier ids are returned.
        if (this.assessmentConfig != null) {
            CollectionUtils.addAll(result, this.assessmentConfig.getAllDrillIds());
        }
        
        return result;
    }
    
    public PracticePlanAssessmentConfig getAssessmentConfig() {
        return assessmentConfig;
    }
    
    /**
     * @param tierLevel tierLevel starting with 1
     * @return null if there is no assessment drill set found in this tier
     */
    public List<PracticeDrill> getAssessmentDrills(int tierLevel) {
        // Returns the drill list of the first ASSESSMENT-type set in the tier. It depends on tiers
        // having been set, because getTierByTierLevel reads it directly.
        for (PracticeDrillSet pds : getTierByTierLevel(tierLevel)) {
            if (pds.getType() == PracticeDrill.Type.ASSESSMENT) {
                return pds.getPracticeDrills();
            }
        }
        
        return null;
    }
    
    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }
    
    @Server
    public String getDesc() {
        return desc;
    }
    
    @Server
    public List<PracticeDrillId> getDrillIdsByTierLevel(int tierLevel) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        
        List<PracticeDrillId> practiceDrillIds = Lists.newArrayList();
        // Copies the stored row, so callers can change the returned list without touching the
        // plan's persisted ids. For tierLevel 2, row index 1 is read.
        practiceDrillIds.addAll(Lists.newArrayList(this.tierPracticeDrillIds.get(tierLevel - 1)));
        
        // The tier's assessment drill ids are appended after the regular ones. Because the result
        // is a list, an id present in both places appears twice, unlike in getAllPracticeDrillIds.
        if (this.assessmentConfig != null) {
            CollectionUtils.addAll(practiceDrillIds, this.assessmentConfig.getTierConfig(tierLevel).getAllDrillIds());
        }
        
        return practiceDrillIds;
    }
    
    public String getErpMediaName() {
        return erpMediaName;
    }
    
    public int getHomeDrillWeeklyGoalInMinutes() {
        return homeDrillWeeklyGoalInMinutes;
    }
    
    @Server
    public VideoId getIntroduceVideoId() {
        return introduceVideoId;
    }
    
    @Server
    public VideoInfo getIntroduceVideoInfo() {
        return introduceVideoInfo;
    }
    
    public List<GolfKnowledgeVideoId> getKnowledgeVideoIds() {
        return knowledgeVideoIds;
    }
    
    public List<GolfKnowledgeVideo> getKnowledgeVideos() {
        return knowledgeVideos;
    }
    
    public int getOrderIndex() {
        return orderIndex;
    }
    
    /**
     * Returns the {@link PracticeDrillSet} of the given type in the tier, or null if
     * there is none.
     * 
     * @param tierLevel tierLevel starting with 1
     * @param type type of the practice drill set
     * @return the matched practice drill set or null
     */
    public PracticeDrillSet getPracticeDrillSet(int tierLevel, PracticeDrill.Type type) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        Preconditions.checkNotNull(type);
        
        // The first set of the requested type wins. If a tier held two sets of the same type, the
        // later one would never be returned.
        for (PracticeDrillSet practiceDrillSet : getTierByTierLevel(tierLevel)) {
            if (practiceDrillSet.getType() == type) {
                return practiceDrillSet;
            }
        }
        
        return null;
    }
    
    public List<PracticeDrill> getPracticeDrillsByTierLevel(int tierLevel) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        
        List<PracticeDrillSet> practiceDrillSets = getTierByTierLevel(tierLevel);
        List<PracticeDrill> practiceDrills = Lists.newArrayList();
        
        // Flattens every drill set of the tier, in set order, into one new list; assessment sets
        // are included alongside the others.
        for (PracticeDrillSet practiceDrillSet : practiceDrillSets) {
            CollectionUtils.addAll(practiceDrills, practiceDrillSet.getPracticeDrills());
        }
        
        return practiceDrills;
    }
    
    public int getRangeDrillWeeklyGoalInMinutes() {
        return rangeDrillWeeklyGoalInMinutes;
    }
    
    @Server
    public List<String> getRelatedSurveyOptionIds() {
        return relatedSurveyOptionIds;
    }
    
    public List<TierGoal> getSortedTierGoals() {
        // Sorts a copy ascending by level, so the stored list keeps its own order; for example,
        // stored levels 3, 1, 2 come back as 1, 2, 3.
        List<TierGoal> result = Lists.newArrayList(tierGoals);
        result.sort(Comparator.comparingInt(TierGoal::getLevel));
        return result;
    }
    
    public List<PracticeDrillSet> getTierByTierLevel(int tierLevel) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        // Level 1 maps to index 0. If tiers was never set, tiers.get throws NullPointerException.
        return tiers.get(tierLevel - 1);
    }
    
    public TierGoal getTierGoal(int tierLevel) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        // This is a positional read, not a search. It returns the goal for the requested level
        // only when tierGoals is ordered by level with no gaps; TierGoal.searchByTierLevel matches
        // on the level instead.
        return tierGoals.get(tierLevel - 1);
    }
    
    public List<TierGoal> getTierGoals() {
        return tierGoals;
    }
    
    public List<List<PracticeDrillId>> getTierPracticeDrillIds() {
        return tierPracticeDrillIds;
    }
    
    public long getTierStartTimestampByLevel(int tierLevel) {
        Preconditions.checkArgument(checkTierLevel(tierLevel));
        
        // Reads index level - 1, passing 0L to CollectionUtils.getOrDefault as the default.
        return CollectionUtils.getOrDefault(this.tierStartTimestamps, tierLevel - 1, 0L);
    }
    
    public List<Long> getTierStartTimestamps() {
        return tierStartTimestamps;
    }

    public List<List<PracticeDrillSet>> getTiers() {
        return tiers;
    }
    
    @Server
    public String getTitle() {
        return title;
    }
    
    /**
     * Whether all the assessments are computed or not. It is not stored in DB.
     * 
     * @return whether all the assessments are computed
     */
    public boolean isAllAssessmentsComputed() {
        return isAllAssessmentsComputed;
    }
    
    public boolean isDefaultPlan() {
        return defaultPlan;
    }
    
    public boolean isDeleted() {
        // Deletion is inferred from the timestamp alone, so setting it back to 0 through
        // setDeleteTimestamp makes the plan count as live again.
        return this.deleteTimestamp > 0;
    }

    public boolean isSingleDrillPlan() {
        return isSingleDrillPlan;
    }
    
    @Server
    public boolean matchesSurveyOption(String surveyOptionId) {
        // A null or empty id throws IllegalArgumentException before the list is consulted. A plan
        // with no related options matches nothing.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(surveyOptionId));
        
        if (CollectionUtils.isEmpty(this.relatedSurveyOptionIds)) {
            return false;
        }
        
        return this.relatedSurveyOptionIds.contains(surveyOptionId);
    }
    
    public void setAllAssessmentsComputed(boolean isAllAssessmentsComputed) {
        this.isAllAssessmentsComputed = isAllAssessmentsComputed;
    }
    
    public void setAssessmentConfig(PracticePlanAssessmentConfig assessmentConfig) {
        this.assessmentConfig = assessmentConfig;
    }
    
    public void setDefaultPlan(boolean defaultPlan) {
        this.defaultPlan = defaultPlan;
    }
    
    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    @Server
    public void setErpMediaName(String erpMediaName) {
        this.erpMediaName = erpMediaName;
    }
    
    @Server
    public void setHomeDrillWeeklyGoalInMinutes(int homeDrillWeeklyGoalInMinutes) {
        // The goal must be at least one minute; 0 or a negative value throws
        // IllegalArgumentException. A value of 0 therefore only appears when the goal was never
        // set.
        Preconditions.checkArgument(homeDrillWeeklyGoalInMinutes > 0);
        
        this.homeDrillWeeklyGoalInMinutes = homeDrillWeeklyGoalInMinutes;
    }
    
    @Server
    public void setIntroduceVideoId(VideoId introduceVideoId) {
        this.introduceVideoId = introduceVideoId;
    }
    
    public void setIntroduceVideoInfo(VideoInfo introduceVideoInfo) {
        this.introduceVideoInfo = introduceVideoInfo;
    }
    
    public void setKnowledgeVideoIds(List<GolfKnowledgeVideoId> knowledgeVideoIds) {
        this.knowledgeVideoIds = knowledgeVideoIds;
    }
    
    public void setKnowledgeVideos(List<GolfKnowledgeVideo> knowledgeVideos) {
        this.knowledgeVideos = knowledgeVideos;
    }
    
    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
    
    @Server
    public void setRangeDrillWeeklyGoalInMinutes(int rangeDrillWeeklyGoalInMinutes) {
        // Same rule as the home goal: a value of 0 or below throws IllegalArgumentException.
        Preconditions.checkArgument(rangeDrillWeeklyGoalInMinutes > 0);
        
        this.rangeDrillWeeklyGoalInMinutes = rangeDrillWeeklyGoalInMinutes;
    }
    
    @Server
    public void setRelatedSurveyOptionIds(List<String> relatedSurveyOptionIds) {
        this.relatedSurveyOptionIds = relatedSurveyOptionIds;
    }
    
    public void setSingleDrillPlan(boolean isSingleDrillPlan) {
        this.isSingleDrillPlan = isSingleDrillPlan;
    }
    
    public void setTierGoals(List<TierGoal> tierGoals) {
        this.tierGoals = tierGoals;
    }
    
    /**
     * Replaces the whole grid. The incoming rows must follow the level - 1 order, because the
     * getters read them by position.
     */
    public void setTierPracticeDrillIds(List<List<PracticeDrillId>> tierPracticeDrillIds) {
        this.tierPracticeDrillIds = tierPracticeDrillIds;
    }
    
    @Server
    public void setTierStartTimestamps(List<Long> tierStartTimestamps) {
        this.tierStartTimestamps = tierStartTimestamps;
    }
    
    public void setTiers(List<List<PracticeDrillSet>> tiers) {
        this.tiers = tiers;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    @Client
    public String getDesc(CountryId countryId) {
        GolfSchoolI18nVideo golfSchoolI18nVideo = getGolfSchoolI18nVideo(countryId);
        // The localized description is used only when an i18n entry exists for the country and its
        // description is non-empty. For example, an entry with an empty description falls back to
        // desc.
        return golfSchoolI18nVideo == null || Strings.isNullOrEmpty(golfSchoolI18nVideo.getDesc()) ? this.desc
                : golfSchoolI18nVideo.getDesc();
    }
    
    @Override
    public PracticePlanId getId() {
        return this.id;
    }
    
    @Client
    public VideoId getIntroduceVideoId(CountryId countryId) {
        GolfSchoolI18nVideo golfSchoolI18nVideo = getGolfSchoolI18nVideo(countryId);
        // Video id and video info fall back independently. An entry that carries a video id but no
        // info gives a localized id here, while getIntroduceVideoInfo returns the base info.
        if (golfSchoolI18nVideo == null || golfSchoolI18nVideo.getVideoId() == null) {
            return this.introduceVideoId;
        }
        return golfSchoolI18nVideo.getVideoId();
    }
    
    @Client
    public VideoInfo getIntroduceVideoInfo(CountryId countryId) {
        GolfSchoolI18nVideo golfSchoolI18nVideo = getGolfSchoolI18nVideo(countryId);
        if (golfSchoolI18nVideo == null || golfSchoolI18nVideo.getVideoInfo() == null) {
            return this.introduceVideoInfo;
        }
        return golfSchoolI18nVideo.getVideoInfo();
    }
    
    @Client
    public String getTitle(CountryId countryId) {
        GolfSchoolI18nVideo golfSchoolI18nVideo = getGolfSchoolI18nVideo(countryId);
        // Same rule as getDesc(CountryId): a missing entry, or a null or empty localized title,
        // yields the base title.
        return golfSchoolI18nVideo == null || Strings.isNullOrEmpty(golfSchoolI18nVideo.getTitle()) ? this.title
                : golfSchoolI18nVideo.getTitle();
    }
}
