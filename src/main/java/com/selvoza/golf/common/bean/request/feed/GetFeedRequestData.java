/*
 * Request for one page of feed messages, where the feed is chosen by which scope field is set:
 * club, club author, feed folder, group, hashtag, following-only flag or user. The constructor is
 * private, so callers build instances through the static factories. ofHomePage sets no scope, and
 * each of the other factories sets exactly one and checks its argument with Preconditions,
 * throwing on bad input. validate() rejects pairs of scope fields. It also trims feedFolderToken
 * and rewrites hashtag in place, so it changes the object's state. The geo point,
 * location-permission flag and banner config are set separately through setters.
 */
package com.selvoza.golf.common.bean.request.feed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithUserGeoPoint;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.HashtagBuilder;
import com.selvoza.golf.common.bean.domain.geo.GeoPoint;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.BasePageRequestData;

import java.util.Map;

import app.util2.StringUtils;
import app.util2.Validator;

@Encryption(Encryption.Type.AES_USER)
@Since(2)
public class GetFeedRequestData extends BasePageRequestData implements
        WithUserGeoPoint {
    private static final long serialVersionUID = 1L;

    @Since(clientVersion = ClientVersion.VERSION_7_3)
    private String feedFolderToken;

    @Since(5)
    private GroupId groupId;

    private ClubId clubAuthorId;
    private ClubId clubId;
    private UserId userId;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_20)
    @Deprecated
    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private String abTestChannel;

    @Since(clientVersion = ClientVersion.VERSION_8_26)
    private String hashtag;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private HashtagSortType hashtagSortType;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    @Since(clientVersion = ClientVersion.VERSION_9_0)
    private boolean onlyFromFollowing;

    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private Map<String, String> abTestBannerConfig;

    /**
     * Comes from WithUserGeoPoint and is set only through setGeoPoint; no factory fills it.
     */
    private GeoPoint geoPoint;

    @Since(clientVersion = ClientVersion.VERSION_9_7_1)
    private boolean locationPermissionDenied;

    /**
     * A null clubId throws NullPointerException. The page token is passed to the base class
     * without any check here.
     */
    public static GetFeedRequestData ofClub(ClubId clubId, String pageToken) {
        Preconditions.checkNotNull(clubId);

        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.clubId = clubId;
        return getFeedRequestData;
    }

    public static GetFeedRequestData ofClubAuthor(ClubId clubAuthorId,
            String pageToken) {

        Preconditions.checkNotNull(clubAuthorId);
        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.clubAuthorId = clubAuthorId;
        return getFeedRequestData;
    }

    /**
     * Only null is rejected here. Blank tokens are caught later by validate(), which trims the
     * token and requires it to be non-empty.
     */
    public static GetFeedRequestData ofFeedFolder(String feedFolderToken,
            String pageToken) {

        Preconditions.checkNotNull(feedFolderToken);
        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.feedFolderToken = feedFolderToken;
        return getFeedRequestData;
    }

    public static GetFeedRequestData ofGroup(GroupId groupId,
            String pageToken) {
        Preconditions.checkNotNull(groupId);
        GetFeedRequestData result = new GetFeedRequestData(pageToken);
        result.groupId = groupId;
        return result;
    }

    /**
     * Checks the hashtag and the sort type before building the request. For example, "  golf " is
     * trimmed to "golf" before it is checked, while "   " trims to empty and fails with
     * IllegalArgumentException. The sort type must be non-null and not UNKNOWN.
     */
    public static GetFeedRequestData ofHashtag(String hashtag,
            HashtagSortType hashtagSortType, String pageToken) {
        Preconditions.checkNotNull(hashtag);
        // Trimming runs before the checks, so surrounding whitespace does not affect validity and
        // the stored hashtag is the trimmed value.
        hashtag = StringUtils.trimmed(hashtag);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(hashtag));
        Preconditions.checkArgument(HashtagBuilder.isValidHashtag(hashtag));
        Preconditions.checkNotNull(hashtagSortType);
        Preconditions.checkArgument(hashtagSortType != HashtagSortType.UNKNOWN);
        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.hashtag = hashtag;
        getFeedRequestData.hashtagSortType = hashtagSortType;
        return getFeedRequestData;
    }

    /**
     * Sets no scope field, so clubId, clubAuthorId, groupId, userId, hashtag and feedFolderToken
     * all stay null.
     */
    public static GetFeedRequestData ofHomePage(String pageToken) {
        return new GetFeedRequestData(pageToken);
    }

    /**
     * Sets only the deprecated following flag; every other scope field stays null.
     */
    public static GetFeedRequestData ofOnlyFromFollowing(String pageToken) {
        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.onlyFromFollowing = true;
        return getFeedRequestData;
    }

    public static GetFeedRequestData ofUser(UserId userId, String pageToken) {
        Preconditions.checkNotNull(userId);
        GetFeedRequestData getFeedRequestData =
                new GetFeedRequestData(pageToken);
        getFeedRequestData.userId = userId;
        return getFeedRequestData;
    }

    private GetFeedRequestData(String pageToken) {
        super(pageToken);
    }

    public Map<String, String> getAbTestBannerConfig() {
        return abTestBannerConfig;
    }

    public ClubId getClubAuthorId() {
        return clubAuthorId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public String getFeedFolderToken() {
        return feedFolderToken;
    }

    @Override
    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public String getHashtag() {
        return hashtag;
    }

    public HashtagSortType getHashtagSortType() {
        return hashtagSortType;
    }

    public UserId getUserId() {
        return userId;
    }

    public boolean isLocationPermissionDenied() {
        return locationPermissionDenied;
    }

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_12_9)
    @Deprecated
    public boolean isOnlyFromFollowing() {
        return onlyFromFollowing;
    }

    /**
     * The map is stored by reference, so later changes by the caller show through this request.
     */
    public void setAbTestBannerConfig(Map<String, String> abTestBannerConfig) {
        this.abTestBannerConfig = abTestBannerConfig;
    }

    public void setFeedFolderToken(String feedFolderToken) {
        this.feedFolderToken = feedFolderToken;
    }

    @Override
    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    /**
     * Repeats the sort-type checks from ofHashtag, so UNKNOWN cannot be set after construction
     * either.
     */
    public void setHashtagSortType(HashtagSortType hashtagSortType) {
        Preconditions.checkNotNull(hashtagSortType);
        Preconditions.checkArgument(hashtagSortType != HashtagSortType.UNKNOWN);
        this.hashtagSortType = hashtagSortType;
    }

    public void setLocationPermissionDenied(boolean locationPermissionDenied) {
        this.locationPermissionDenied = locationPermissionDenied;
    }

    /**
     * The else-if chain picks the first non-null field in the order userId, clubId, clubAuthorId,
     * groupId. It then requires the other scope fields named in that branch to be null, and a
     * failure reports the given message through Validator.checkArgument.
     */
    @Override
    public void validate() {
        if (userId != null) {
            Validator.checkArgument("both userId and clubAuthorId has value.",
                    clubAuthorId == null);
            Validator.checkArgument("both userId and groupId has value.",
                    groupId == null);
        } else if (clubId != null) {
            Validator.checkArgument("both clubId and userId has value.",
                    userId == null);
            Validator.checkArgument("both clubId and clubAuthorId has value.",
                    clubAuthorId == null);
            Validator.checkArgument("both clubId and groupId has value.",
                    groupId == null);
        } else if (clubAuthorId != null) {
            Validator.checkArgument("both clubAuthorId and userId has value.",
                    userId == null);
            Validator.checkArgument("both clubAuthorId and groupId has value.",
                    groupId == null);
        } else if (groupId != null) {
            Validator.checkArgument("both groupId and userId has value.",
                    userId == null);
            Validator.checkArgument("both groupId and clubAuthorId has value.",
                    clubAuthorId == null);
        }

        // The trimmed token is written back to the field. A whitespace-only token becomes empty
        // and fails checkValid.
        if (feedFolderToken != null) {
            feedFolderToken = StringUtils.trimmed(feedFolderToken);
            Validator.checkValid(!feedFolderToken.isEmpty());
        }

        // The value returned by Validator.checkNotEmpty is assigned back to hashtag before
        // isValidHashtag runs. The stored hashtag is therefore the checked value, not the raw
        // input.
        if (hashtag != null) {
            Validator.checkArgument("invalid hashtag",
                    HashtagBuilder.isValidHashtag(hashtag =
                            Validator.checkNotEmpty("hashtag", hashtag, true)));

        }

    }

    /**
     * ofHashtag and setHashtagSortType both reject UNKNOWN, so only BY_TIMESTAMP or BY_LIKE_COUNT
     * reach a request built through them.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_27)
    public enum HashtagSortType {
        UNKNOWN, BY_TIMESTAMP, BY_LIKE_COUNT;
    }
}
