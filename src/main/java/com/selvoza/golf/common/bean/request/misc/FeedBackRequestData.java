/*
 * Carries user feedback text and a lottery-enrol flag to the server. It may also carry optional
 * tags, location, images, club, email and an app rating. Only the text and the flag come through
 * the constructor; the rest are set through setters. validate rewrites feedback and may add
 * APP_REVIEW to tags. Getters called after validate can therefore return values different from
 * what was set.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.ClientVersionUtil;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import java.util.List;
import java.util.Set;

import app.util2.CollectionUtils;
import app.util2.StringUtils;
import app.util2.Validator;

/**
 * Request to submit user feedback
 *
 */
@Encryption(Encryption.Type.AES_USER)
public class FeedBackRequestData extends ApiRequestData {

    private static final long serialVersionUID = 1L;

    private String feedback;

    private boolean enrollLotto;

    /**
     * since version {@link ClientVersion#VERSION_6_6} clients send different feedback
     * types to server, e.g. course feedback, bug relating to the app, suggestions, etc
     */
    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private Set<FeedbackTag> tags;

    @Since(clientVersion = ClientVersion.VERSION_5_5)
    private GeoPoint geoPoint;

    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private List<ImageId> imageIds;

    @Since(clientVersion = ClientVersion.VERSION_6_6)
    private ClubId clubId;

    /**
     * {@link ClientVersion#VERSION_9_2}
     */
    @Since(clientVersion = ClientVersion.VERSION_9_2)
    private String email;

    /**
     * App rating, sent together with the {@link FeedbackTag#APP_REVIEW} tag
     */
    @Since(clientVersion = ClientVersion.VERSION_10_4)
    private Rating rating;

    /**
     * Every optional field starts null until its setter is called. A null tags set is treated the
     * same as an empty one.
     */
    public FeedBackRequestData(String feedback, boolean enrollLotto) {
        this.feedback = feedback;
        this.enrollLotto = enrollLotto;
    }

    /**
     * Returns false for a null or empty set instead of calling contains on it.
     */
    private boolean containsAppReviewTag(final Set<FeedbackTag> tags) {
        if (!CollectionUtils.isEmpty(tags)) {
            return tags.contains(FeedbackTag.APP_REVIEW);
        }
        return false;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getEmail() {
        return email;
    }

    public String getFeedback() {
        return feedback;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public List<ImageId> getImageIds() {
        return imageIds;
    }

    public Rating getRating() {
        return rating;
    }

    public Set<FeedbackTag> getTags() {
        return tags;
    }

    public boolean isEnrollLotto() {
        return enrollLotto;
    }

    public void setClubId(ClubId clubId) {
        this.clubId = clubId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setImageIds(List<ImageId> imageIds) {
        this.imageIds = imageIds;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setTags(Set<FeedbackTag> tags) {
        this.tags = tags;
    }

    @Override
    public void validate() {
        // Overwrites the stored text with the result of StringUtils.trimmed, so getFeedback
        // returns the rewritten value after validation.
        feedback = StringUtils.trimmed(feedback);
        if (!CollectionUtils.isEmpty(imageIds)) {
            Validator.checkNotEmptyCollection("imageIds", imageIds);
        }
        if (Strings.isNullOrEmpty(email))
            ;
        // A rating without the APP_REVIEW tag is handled by client version. Requests created by
        // client 12.6.4 or later are rejected. Older requests are repaired by adding the tag.
        if (rating != null && !containsAppReviewTag(tags)) {
            if (ClientVersionUtil.isRequestCreateVersionGreaterOrEquals(ClientVersion.VERSION_12_6_4)) {
                Validator.checkArgument("should contain appReviewTag when rating is not null", false);
            } else {
                // Creates a set when none was sent so the tag can be added. A set passed to
                // setTags is changed in place, so the caller's own set gains APP_REVIEW as well.
                if (tags == null) {
                    tags = Sets.newHashSet();
                }
                tags.add(FeedbackTag.APP_REVIEW);
            }
        } else if (containsAppReviewTag(tags) && rating == null) {
            // The reverse mismatch fails for every client version. For example, tags {APP_REVIEW}
            // with a null rating fails, while the same tags with a rating pass.
            Validator.checkArgument("tags contains APP_REVIEW but rating is null", false);
        }
    }
}
