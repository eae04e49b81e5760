/*
 * Abstract base that keeps a list of per-country video entries. There are two update paths. One
 * replaces a country's entry with a new video id. The other updates an existing entry's title,
 * description and ERP media name in place, and clears its video id and info when the media name
 * changes. The list is created lazily on the first add. The setter replaces the list wholesale, so
 * uniqueness per country holds only through the add methods.
 */
package com.selvoza.golf.common.bean.domain.golfschool.practice;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.Lists.newArrayList;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import static app.util2.CollectionUtils.isEmpty;
import static app.util2.StringUtils.equalsNullSafe;

public abstract class WithGolfSchoolI18nVideo implements Serializable {

    /**
     * Null until the first add or set. It must be a mutable list, because the add paths call
     * removeIf and add on it.
     */
    private List<GolfSchoolI18nVideo> golfSchoolI18nVideos;

    /**
     * Drops every existing entry for the country and appends a fresh one. Any previous title,
     * description or media name for that country is lost, and the entry moves to the end of the
     * list.
     */
    public void addOrUpdateI18nVideo(CountryId countryId, VideoId videoId) {
        checkNotNull(countryId);
        checkNotNull(videoId);

        if (!isEmpty(golfSchoolI18nVideos)) {
            golfSchoolI18nVideos.removeIf(v -> Objects.equals(countryId, v.getCountryId()));
            golfSchoolI18nVideos.add(new GolfSchoolI18nVideo(countryId, videoId));
        } else {
            // This branch handles both a null list and an empty one, replacing either with a new
            // list that holds just this entry.
            golfSchoolI18nVideos = newArrayList(new GolfSchoolI18nVideo(countryId, videoId));
        }
    }

    /**
     * Linear scan that returns the first entry whose country equals the argument. A null argument
     * matches an entry with a null country. Returns null when there is no match or no list.
     */
    public GolfSchoolI18nVideo getGolfSchoolI18nVideo(CountryId countryId) {
        if (isEmpty(golfSchoolI18nVideos)) {
            return null;
        }

        for (GolfSchoolI18nVideo i18nVideo : golfSchoolI18nVideos) {
            if (Objects.equals(i18nVideo.getCountryId(), countryId)) {
                return i18nVideo;
            }
        }

        return null;
    }

    public List<GolfSchoolI18nVideo> getGolfSchoolI18nVideos() {
        return golfSchoolI18nVideos;
    }

    public void setGolfSchoolI18nVideos(List<GolfSchoolI18nVideo> golfSchoolI18nVideos) {
        this.golfSchoolI18nVideos = golfSchoolI18nVideos;
    }

    /**
     * Adds or updates the i18n video with an ERP media name and no description.
     */
    public void addOrUpdateI18nVideo(CountryId countryId, String title, String erpMediaName) {
        // Passing a null description means an existing entry's description is cleared, not kept.
        addOrUpdateI18nVideo(countryId, title, null, erpMediaName);
    }

    /**
     * Adds or updates the i18n video with an ERP media name. If an existing i18n video is updated, the video id
     * and video info will be set to null if the ERP media name is different from that of the existing one.
     */
    public void addOrUpdateI18nVideo(CountryId countryId, String title, String desc, String erpMediaName) {
        checkNotNull(countryId);
        // The title must be non-null and non-empty. The description and media name may be null.
        checkArgument(!isNullOrEmpty(title));

        if (golfSchoolI18nVideos == null) {
            golfSchoolI18nVideos = newArrayList();
        }

        GolfSchoolI18nVideo foundVideo = null;
        // Stops at the first entry for the country. Other duplicates, if the setter introduced
        // any, are left untouched.
        for (GolfSchoolI18nVideo v : golfSchoolI18nVideos) {
            if (Objects.equals(v.getCountryId(), countryId)) {
                foundVideo = v;
                break;
            }
        }

        if (foundVideo == null) {
            golfSchoolI18nVideos.add(new GolfSchoolI18nVideo(countryId, title, desc, erpMediaName, null));
        } else {
            // Title and description are always overwritten, even when the media name is unchanged.
            foundVideo.setTitle(title);
            foundVideo.setDesc(desc);
            // The stored video id and info belong to the old media name. With a stored name of A,
            // updating with A keeps them, while updating with B clears both and stores B.
            if (!equalsNullSafe(foundVideo.getErpMediaName(), erpMediaName)) {
                foundVideo.setVideoId(null);
                foundVideo.setVideoInfo(null);
                foundVideo.setErpMediaName(erpMediaName);
            }
        }
    }

}
