/*
 * A stored knowledge video with a title, video reference, description and one or more categories,
 * plus per-country overrides inherited from WithGolfSchoolI18nVideo. The server-side getters
 * return the base fields. The country-aware client getters look up the localized record and fall
 * back to the base value when it is missing or blank. Paging uses orderIndex, which getTimestamp
 * hands to the PageEntity contract, and deletion is soft, through a timestamp that leads a
 * compound index with orderIndex.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static app.util2.CollectionUtils.isEmpty;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalizedEnumMessageService;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.practice.GolfSchoolI18nVideo;
import com.selvoza.golf.common.bean.domain.golfschool.practice.WithGolfSchoolI18nVideo;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

@Entity(database = "golfSchool", replicaSet = "learn")
@Since(clientVersion = ClientVersion.VERSION_15_0)
public class GolfKnowledgeVideo extends WithGolfSchoolI18nVideo implements Serializable, PageEntity<GolfKnowledgeVideoId>, WithId<GolfKnowledgeVideoId> {
    
    private static final long serialVersionUID = 1L;
    
    @Primary
    @NotNull
    private GolfKnowledgeVideoId id;
    
    @NotNull
    private String title;
    
    @NotNull
    private VideoId videoId;
    
    private String desc;
    
    /**
     * Marked required, but neither constructor sets it; it is filled only through setVideoInfo.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_4)
    @NotNull
    private VideoInfo videoInfo;
        
    /**
     * Zero while the video is live; first key of the compound index whose second key is
     * orderIndex.
     */
    @Index2(group="deleteTimestamp and orderIndex", order = 0)
    @Server
    private long deleteTimestamp;
    
    @Index2(group="deleteTimestamp and orderIndex", order = 1)
    private int orderIndex;
    
    @NotNull
    private List<GolfKnowledgeCategory> categories;
    
    @Server
    private String keyQuestion;
    
    /**
     * Set by the second constructor, which takes a media name in place of a video id.
     */
    @Server
    @Since(clientVersion = ClientVersion.VERSION_15_27)
    private String erpMediaName;
    
    /**
     * Builds a video from a video id. Only a null title is refused, so an empty one passes here;
     * categories must be non-empty, and erpMediaName stays null.
     */
    public GolfKnowledgeVideo(GolfKnowledgeVideoId id, String title, VideoId videoId, List<GolfKnowledgeCategory> categories) {
        checkNotNull(id);
        checkNotNull(title);
        checkNotNull(videoId);
        checkArgument(!isEmpty(categories));
        
        this.id = id;
        this.title = title;
        this.videoId = videoId;
        this.categories = categories;
    }
    
    /**
     * Keyed by a media name instead of a video id: the title must be non-empty, erpMediaName may
     * be null, and videoId stays null until setVideoId is called.
     */
    public GolfKnowledgeVideo(GolfKnowledgeVideoId id, String title, String erpMediaName, List<GolfKnowledgeCategory> categories) {
        checkNotNull(id);
        checkArgument(!Strings.isNullOrEmpty(title));
        checkArgument(!isEmpty(categories));
        
        this.id = id;
        this.title = title;
        this.erpMediaName = erpMediaName;
        this.categories = categories;
    }
    
    public List<GolfKnowledgeCategory> getCategories() {
        return categories;
    }
    
    @Override
    @Server
    public GolfKnowledgeVideoId getPageEntityId() {
        return id;
    }
    
    /**
     * Reports orderIndex, widened to long, as the paging timestamp, so page order follows
     * orderIndex rather than any time value.
     */
    @Override
    @Server
    public long getTimestamp() {
        return orderIndex;
    }
    
    @Override
    public GolfKnowledgeVideoId getId() {
        return id;
    }
    
    @Server
    public String getDesc() {
        return this.desc;
    }
    
    public String getErpMediaName() {
        return erpMediaName;
    }
    
    @Server
    public String getKeyQuestion() {
        return keyQuestion;
    }
    
    public int getOrderIndex() {
        return orderIndex;
    }
    
    /**
     * Returns null, not an empty list, when there are no categories; otherwise one localized label
     * per category, in list order, with duplicates kept.
     */
    public List<String> getTagsForDisplay(LocalizedEnumMessageService localizedEnumMessageService) {
        if (isEmpty(this.categories)) {
            return null;
        }
        List<String> tags = Lists.newArrayList();
        for(GolfKnowledgeCategory category : this.categories) {
            tags.add(localizedEnumMessageService.getEnumValue(category));

        }
        return tags;
    }
    
    @Server
    public String getTitle() {
        return this.title;
    }
    
    @Server
    public VideoId getVideoId() {
        return this.videoId;
    }
    
    @Server
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * True once deleteTimestamp is positive, as set by markAsDeleted.
     */
    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }
    
    public void markAsDeleted() {
        this.deleteTimestamp = Clock.now();
    }
    
    public void setCategories(List<GolfKnowledgeCategory> categories) {
        this.categories = categories;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setErpMediaName(String erpMediaName) {
        this.erpMediaName = erpMediaName;
    }
    
    @Server
    public void setKeyQuestion(String key) {
        this.keyQuestion = key;
    }
    
    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }
    
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
    
    /**
     * Prefers the country's localized description. A missing record, or a null or empty
     * description in it, falls back to the base desc; for example, a record whose desc is ""
     * yields desc.
     */
    @Client
    public String getDesc(CountryId countryId) {
        GolfSchoolI18nVideo i18nVideo = getGolfSchoolI18nVideo(countryId);
        if (i18nVideo == null || Strings.isNullOrEmpty(i18nVideo.getDesc())) {
            return desc;
        }
        return i18nVideo.getDesc();
    }
    
    /**
     * Same fallback rule as the description: a null or empty localized title yields the base
     * title.
     */
    @Client
    public String getTitle(CountryId countryId) {
        GolfSchoolI18nVideo i18nVideo = getGolfSchoolI18nVideo(countryId);
        if (i18nVideo == null || Strings.isNullOrEmpty(i18nVideo.getTitle())) {
            return title;
        }
        return i18nVideo.getTitle();
    }
    
    /**
     * Falls back only when the localized record or its video id is null.
     */
    @Client
    public VideoId getVideoId(CountryId countryId) {
        GolfSchoolI18nVideo i18nVideo = getGolfSchoolI18nVideo(countryId);
        if (i18nVideo == null || i18nVideo.getVideoId() == null) {
            return videoId;
        }
        return i18nVideo.getVideoId();
    }
    
    /**
     * Same null-only fallback, applied to the video info.
     */
    @Client
    public VideoInfo getVideoInfo(CountryId countryId) {
        GolfSchoolI18nVideo i18nVideo = getGolfSchoolI18nVideo(countryId);
        if (i18nVideo == null || i18nVideo.getVideoInfo() == null) {
            return videoInfo;
        }
        return i18nVideo.getVideoInfo();
    }
}
