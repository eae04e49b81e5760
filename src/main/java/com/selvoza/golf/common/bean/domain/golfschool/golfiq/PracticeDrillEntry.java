/*
 * Flattens a practice drill into a feed page entry. At construction it copies the drill's id and
 * type, takes the title, video id and video info for the given country, and gets both tag lists
 * through the message service. Id, type, title and video are final. Drill tags, sources and
 * timestamp start empty (null or 0) and are filled in later through setters. getPageEntityId
 * exposes the drill id as the page key.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkNotNull;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalizedEnumMessageService;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.feed.PageEntity;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill.DrillTag;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill.Type;
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrillId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class PracticeDrillEntry implements Serializable, PageEntity<PracticeDrillId> {

    /**
     * How the drill reached the user. The sources list can hold several of these at once.
     */
    public static enum Source {
        UNKNOWN,
        GOLF_SCHOOL,
        ASSIGNED_BY_COACH
    }

    private static final long serialVersionUID = 1L;

    /**
     * Not filled by the constructor, so it stays null until setDrillTags is called.
     */
    @Server
    private List<DrillTag> drillTags;

    private List<Source> sources;

    /**
     * Stays 0 until setTimestamp is called. Served as the PageEntity timestamp.
     */
    @Server
    private long timestamp;

    private final PracticeDrillId practiceDrillId;

    private final Type type;

    private final String title;

    private final VideoId videoId;
    /**
     * Resolved for the same country as videoId. Either may be null if the drill has nothing for
     * that country.
     */
    @Since(clientVersion = ClientVersion.VERSION_15_5)
    private final VideoInfo videoInfo;

    /**
     * Starts with the drill's localized tags but can be replaced through setTags1.
     */
    private List<String> tags1;

    private List<String> tags2;

    /**
     * Only practiceDrill is null-checked. countryId and the message service are passed to the
     * drill's getters as given, so their handling depends on PracticeDrill.
     */
    public PracticeDrillEntry(
            PracticeDrill practiceDrill,
            CountryId countryId,
            LocalizedEnumMessageService localizedEnumMessageService) {
        checkNotNull(practiceDrill);
        this.practiceDrillId = practiceDrill.getId();
        this.type = practiceDrill.getType();
        this.title = practiceDrill.getTitle(countryId);
        this.videoId = practiceDrill.getVideoId(countryId);
        this.videoInfo = practiceDrill.getVideoInfo(countryId);
        this.tags1 = practiceDrill.getTags1(localizedEnumMessageService);
        this.tags2 = practiceDrill.getTags2(localizedEnumMessageService);
    }

    public List<DrillTag> getDrillTags() {
        return drillTags;
    }

    public PracticeDrillId getPracticeDrillId() {
        return practiceDrillId;
    }

    public List<Source> getSources() {
        return sources;
    }

    public List<String> getTags1() {
        return tags1;
    }

    public List<String> getTags2() {
        return tags2;
    }

    @Override
    @Server
    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public VideoId getVideoId() {
        return videoId;
    }
    
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setDrillTags(List<DrillTag> drillTags) {
        this.drillTags = drillTags;
    }

    public void setSources(List<Source> sources) {
        this.sources = sources;
    }

    public void setTags1(List<String> tags1) {
        this.tags1 = tags1;
    }

    public void setTags2(List<String> tags2) {
        this.tags2 = tags2;
    }

    @Server
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the same id as getPracticeDrillId, so a page of entries is keyed by drill.
     */
    @Override
    @Server
    public PracticeDrillId getPageEntityId() {
        return practiceDrillId;
    }

}
