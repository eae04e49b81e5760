/*
 * Carries the country-specific version of a golf school video: a required country plus an optional
 * title, description, media name, video id and video info. The four-argument constructor needs
 * either a title or a media name, and it needs a media name whenever a video id is given. The
 * two-argument constructor needs only a country and a video. Video info is never set by a
 * constructor; it arrives later through the server-side setter. The setters assign their values
 * without repeating the constructor checks.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.image.VideoId;
import com.selvoza.golf.common.bean.domain.image.VideoInfo;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_15_27)
public class GolfSchoolI18nVideo implements Serializable {

    /**
     * Final and checked non-null by both constructors, so it is always present.
     */
    @NotNull
    private final CountryId countryId;

    private String title;
    
    @Server
    public void setTitle(String title) {
        this.title = title;
    }
    
    private String desc;
    
    @Server
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    private String erpMediaName;
    
    @Server
    public void setErpMediaName(String erpMediaName) {
        this.erpMediaName = erpMediaName;
    }
    
    private VideoId videoId;

    @Server
    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }
    
    /**
     * Stays null until setVideoInfo is called.
     */
    private VideoInfo videoInfo;

    // =========================================================================
    //
    // constructor
    //
    // =========================================================================

    public GolfSchoolI18nVideo(
            final CountryId countryId,
            final String title,
            final String desc,
            final String erpMediaName,
            final VideoId videoId
    ) {
        Preconditions.checkNotNull(countryId);
        // Uses checkState, so a call with both title and erpMediaName null or empty throws
        // IllegalStateException, not IllegalArgumentException; for example, a null title with
        // media name "x" passes.
        Preconditions.checkState(!Strings.isNullOrEmpty(title)
                || !Strings.isNullOrEmpty(erpMediaName));
        // A video id comes with a media name, so a video id paired with a null or empty
        // erpMediaName throws IllegalArgumentException.
        if (videoId != null) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(erpMediaName));
        }
        this.countryId = countryId;
        this.title = title;
        this.desc = desc;
        this.erpMediaName = erpMediaName;
        this.videoId = videoId;
    }

    /**
     * Leaves title, desc and erpMediaName null, so the title or media name rule of the other
     * constructor does not apply here.
     */
    public GolfSchoolI18nVideo(final CountryId countryId, final VideoId videoId) {
        Preconditions.checkNotNull(countryId);
        Preconditions.checkNotNull(videoId);
        this.countryId = countryId;
        this.videoId = videoId;
    }

    // =========================================================================
    //
    // getter/setter
    //
    // =========================================================================

    public CountryId getCountryId() {
        return countryId;
    }
    
    public String getDesc() {
        return desc;
    }

    public String getErpMediaName() {
        return erpMediaName;
    }
    
    public String getTitle() {
        return title;
    }
    
    public VideoId getVideoId() {
        return videoId;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    @Server
    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
    
}
