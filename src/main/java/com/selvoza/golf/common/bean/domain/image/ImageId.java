/*
 * Defines image identifiers as BaseId strings, plus fixed ids for default artwork and the naming
 * scheme for default club background ids. getClubBackgroundImageId derives a stable background id
 * from a club id's hash. getFixedDefaultClubBackgroundImageId and
 * fixDefaultClubBackgroundImageIdVersion append the current background version to such ids that
 * lack one. ofOriginal appends the ".origin" suffix that VideoId also works with.
 */
package com.selvoza.golf.common.bean.domain.image;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubId;

public class ImageId extends BaseId {

    private static final long serialVersionUID = 1L;

    public static final String CAROUSEL_CATEGORY_ICON_PREFIX = "carousel-category-icon";
    public static final String CAROUSEL_AUTHOR_PHOTO_PREFIX = "carousel-author-photo";
    public static final String CAROUSEL_CLUB_PHOTO_PREFIX = "carousel-club-photo";
    public static final String CAROUSEL_MEN_PHOTO_PREFIX = "default-avatar-men";
    public static final String CAROUSEL_WOMEN_PHOTO_PREFIX = "default-avatar-women";

    public static final String TRAVEL_PACKAGE_ICON_PREFIX = "travel-package-icon";
    public static final String LEAGUE_ICON_PREFIX = "league-icon";
    public static final String LEAGUE_AVATAR_PREFIX = "league-avatar";
    public static final String TOURNAMENT_AVATAR_PREFIX = "tournament-avatar";
    public static final String DEFAULT_LEAGUE2_LOGO_PREFIX = "default-league2-logo";
    public static final String WINBACK_FEED_BANNER_BACKGROUND_PREFIX = "winback-feed-banner-background";

    public static final String CLUB_BACKGROUND_IMAGE_ID_PREFIX = "club-background-image-";
    public static final int CLUB_BACKGROUND_IMAGE_COUNT = 202;
    public static final int CLUB_BACKGROUND_IMAGE_BEGIN_INDEX = 100;
    public static final int CAROUSEL_IMAGE_VERSION = 4;

    public static final int CLUB_BACKGROUND_IMAGE_VERSION = 1;

    /**
     * From here through TOURNAMENT_AVATAR each id is prefix + "-" + CAROUSEL_IMAGE_VERSION, e.g.
     * "league-icon-4"; the two constants below them are bare prefixes with no version.
     */
    public static final ImageId CAROUSEL_CATEGORY_ICON = new ImageId(CAROUSEL_CATEGORY_ICON_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId CAROUSEL_AUTHOR_PHOTO = new ImageId(CAROUSEL_AUTHOR_PHOTO_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId CAROUSEL_CLUB_PHOTO = new ImageId(CAROUSEL_CLUB_PHOTO_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId CAROUSEL_MEN_PHOTO = new ImageId(CAROUSEL_MEN_PHOTO_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId CAROUSEL_WOMEN_PHOTO = new ImageId(CAROUSEL_WOMEN_PHOTO_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);

    public static final ImageId TRAVEL_PACKAGE_ICON = new ImageId(TRAVEL_PACKAGE_ICON_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId LEAGUE_ICON = new ImageId(LEAGUE_ICON_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId LEAGUE_AVATAR = new ImageId(LEAGUE_AVATAR_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId TOURNAMENT_AVATAR = new ImageId(TOURNAMENT_AVATAR_PREFIX + "-" + CAROUSEL_IMAGE_VERSION);
    public static final ImageId DEFAULT_LEAGUE2_LOGO = new ImageId(DEFAULT_LEAGUE2_LOGO_PREFIX);

    public static final ImageId WINBACK_FEED_BANNER_BACKGROUND = new ImageId(WINBACK_FEED_BANNER_BACKGROUND_PREFIX);

    public static ImageId getClubBackgroundImageId(ClubId clubId) {
        Preconditions.checkNotNull(clubId);
        // hashCode % 202 lies in -201..201, so Math.abs gives 0..201 and the index 100..301. For
        // example, hash 505 gives 101, index 201 and id "club-background-image-201-1", while hash
        // -3 gives index 103.
        int index = Math.abs(clubId.hashCode() % CLUB_BACKGROUND_IMAGE_COUNT)
                + CLUB_BACKGROUND_IMAGE_BEGIN_INDEX;
        return new ImageId(CLUB_BACKGROUND_IMAGE_ID_PREFIX + index
                + "-" + CLUB_BACKGROUND_IMAGE_VERSION);
    }

    public static String getFixedDefaultClubBackgroundImageId(String imageId) {
        // Throws IllegalArgumentException unless the id carries the background prefix. Any dash
        // after the prefix counts as a version already present: "club-background-image-150"
        // becomes "club-background-image-150-1", while "club-background-image-150-1" comes back
        // unchanged.
        Preconditions.checkArgument(imageId.startsWith(CLUB_BACKGROUND_IMAGE_ID_PREFIX));
        return imageId.substring(CLUB_BACKGROUND_IMAGE_ID_PREFIX.length()).indexOf('-') < 0 ?
                imageId + "-" + CLUB_BACKGROUND_IMAGE_VERSION : imageId;
    }

    public static ImageId ofOriginal(final ImageId imageId) {
        // Appends ".origin", e.g. "abc" becomes "abc.origin"; unlike VideoId.toOriginalId it
        // accepts ids that already end with the suffix, and it returns a plain ImageId.
        return new ImageId(imageId.getId() + ".origin");
    }

    public ImageId(String id) {
        super(id);
    }

    public void fixDefaultClubBackgroundImageIdVersion() {
        // The prefix test keeps getFixedDefaultClubBackgroundImageId from throwing on other ids,
        // which are left as they are.
        if (isDefaultClubBackgroundImageId()) {
            setId(getFixedDefaultClubBackgroundImageId(getId()));
        }
    }

    public boolean isDefaultClubBackgroundImageId() {
        return getId().startsWith(CLUB_BACKGROUND_IMAGE_ID_PREFIX);
    }
}
