/*
 * Copies a GolfKnowledgeVideo into a small display value: its title and video id for one country,
 * plus tags made readable through the message service. After construction all three fields can be
 * replaced through setters. Only setTitle checks its input.
 */
package com.selvoza.golf.common.bean.domain.golfschool.golfiq;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.LocalizedEnumMessageService;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.image.VideoId;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_15_0)
public class RobotReferenceVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    private VideoId videoId;

    private List<String> tags;

    /**
     * Only video is null-checked. The title is taken as getTitle returns it, so the non-empty rule
     * in setTitle does not apply here.
     */
    public RobotReferenceVideo(
            GolfKnowledgeVideo video,
            CountryId countryId,
            LocalizedEnumMessageService localizedEnumMessageService) {
        checkNotNull(video);
        this.title = video.getTitle(countryId);
        this.videoId = video.getVideoId(countryId);
        this.tags = video.getTagsForDisplay(localizedEnumMessageService);
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public VideoId getVideoId() {
        return videoId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * A null or empty title throws IllegalArgumentException and leaves the current title
     * unchanged.
     */
    public void setTitle(String title) {
        checkArgument(!Strings.isNullOrEmpty(title));
        this.title = title;
    }

    public void setVideoId(VideoId videoId) {
        this.videoId = videoId;
    }

}
