/*
 * Carries the club-profile payload returned to a client: one club brief that must be present, plus
 * optional course, weather, rating, marketplace, round, event and follower data. The caller fills
 * that optional data through setters after construction. The constructor checks only the brief, so
 * every other field stays null, zero or false until it is set. The nested MarketplaceInfo
 * describes one joinable or purchasable item and can be built only through its three static
 * factories. Each factory fixes the item type and sets the one identifier that matches that type.
 */
package com.selvoza.golf.common.bean.request.course;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.City;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubCounter;
import com.selvoza.golf.common.bean.domain.course.ClubMedia;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.course.CourseRating;
import com.selvoza.golf.common.bean.domain.course.CourseRatingSummary;
import com.selvoza.golf.common.bean.domain.course.RatingCourseInfo;
import com.selvoza.golf.common.bean.domain.course.Region;
import com.selvoza.golf.common.bean.domain.course.insights.CourseTips;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition;
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherForecastOfDay;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.Recommendation;
import com.selvoza.golf.common.bean.domain.honor.CourseRanking2;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.marketplace.MembershipDurationSetting;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.play.CourseRoundClassicStats;
import com.selvoza.golf.common.bean.domain.round.RoundBrief;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class GetClubProfileResponseData extends ApiResponseData {

  /**
   * Fixed serialization version; Java serialization compares it when reading, so changing it makes
   * previously serialized instances of this class unreadable.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The constructor rejects null and no setter replaces this field, so it is the one field
   * guaranteed to be non-null on every instance.
   */
  private ClubBrief2 clubBrief;

  private CourseId courseId;

  private ClubCounter clubCounter;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
  @Deprecated
  private List<ClubMedia> clubMedias;

  private List<WeatherForecastOfDay> weatherForecast;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_8)
  @Deprecated
  private Message lastMessage;

  private CourseRatingSummary courseRatingSummary;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_6)
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  @Deprecated
  private List<CourseId> linkedCourseIds;

  /**
   * A primitive boolean, so it reads false unless setLinkedToClub(true) was called. Under
   * JavaBeans naming, the getter isLinkedToClub and setter setLinkedToClub expose a property named
   * linkedToClub.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_6)
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  @Deprecated
  private boolean isLinkedToClub;

  /**
   * Filled with results of the MarketplaceInfo factories; stays null, not empty, when never set.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  private List<MarketplaceInfo> marketplaceInfos;

  @Since(clientVersion = ClientVersion.VERSION_13_14)
  private List<RoundBrief> unfinishedRoundBriefs;

  /**
   * A primitive int defaulting to 0, so a response whose count was never set looks the same as one
   * with zero finished events.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_22)
  private int finishedEventsCount;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_8)
  @Deprecated
  private WeatherCondition weatherCondition;

  /**
   * All three are primitive doubles declared together; each defaults to 0.0, so an unset value
   * cannot be told apart from an explicit zero.
   */
  private double rating, length, slope;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
  @Deprecated
  private City city;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
  @Deprecated
  private CourseRating latestCourseRating;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_15)
  @Deprecated
  private Region region;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_14_12)
  @Since(clientVersion = ClientVersion.VERSION_8_31)
  @Deprecated
  private List<CourseRoundClassicStats> courseRoundClassicStats;

  @Since(clientVersion = ClientVersion.VERSION_14_8)
  private CourseTips courseTips;

  private List<UserId> followerIds;

  private CourseRanking2 courseRanking;

  @Since(clientVersion = ClientVersion.VERSION_14_12)
  private RatingCourseInfo ratingCourseInfo;

  @Since(clientVersion = ClientVersion.VERSION_16_22)
  private List<Recommendation.SocialEvent> socialEvents;

  /**
   * Guava's checkNotNull throws NullPointerException on a null brief before assignment, so no
   * instance exists without one; every other field keeps its Java default.
   */
  public GetClubProfileResponseData(ClubBrief2 clubBrief) {
    Preconditions.checkNotNull(clubBrief);
    this.clubBrief = clubBrief;
  }

  public ClubBrief2 getClubBrief() {
    return clubBrief;
  }

  public ClubCounter getClubCounter() {
    return clubCounter;
  }

  /**
   * List getters return the stored reference itself rather than a copy, so a caller that changes
   * the returned list changes this response.
   */
  public List<ClubMedia> getClubMedias() {
    return clubMedias;
  }

  public CourseId getCourseId() {
    return courseId;
  }

  public CourseRanking2 getCourseRanking() {
    return courseRanking;
  }

  public CourseRatingSummary getCourseRatingSummary() {
    return courseRatingSummary;
  }

  public List<CourseRoundClassicStats> getCourseRoundClassicStats() {
    return courseRoundClassicStats;
  }

  public CourseTips getCourseTips() {
    return courseTips;
  }

  public int getFinishedEventsCount() {
    return finishedEventsCount;
  }

  public List<UserId> getFollowerIds() {
    return followerIds;
  }

  public Message getLastMessage() {
    return lastMessage;
  }

  @Deprecated
  public CourseRating getLatestCourseRating() {
    return latestCourseRating;
  }

  public double getLength() {
    return length;
  }

  @Deprecated
  public List<CourseId> getLinkedCourseIds() {
    return linkedCourseIds;
  }

  public List<MarketplaceInfo> getMarketplaceInfos() {
    return marketplaceInfos;
  }

  public double getRating() {
    return rating;
  }

  public RatingCourseInfo getRatingCourseInfo() {
    return ratingCourseInfo;
  }

  public double getSlope() {
    return slope;
  }

  public List<Recommendation.SocialEvent> getSocialEvents() {
    return socialEvents;
  }

  public List<RoundBrief> getUnfinishedRoundBriefs() {
    return unfinishedRoundBriefs;
  }

  public List<WeatherForecastOfDay> getWeatherForecast() {
    return weatherForecast;
  }

  /**
   * Reads the deprecated primitive flag; returns false when setLinkedToClub was never called.
   */
  @Deprecated
  public boolean isLinkedToClub() {
    return isLinkedToClub;
  }

  public void setCity(City city) {
    this.city = city;
  }

  public void setClubCounter(ClubCounter clubCounter) {
    this.clubCounter = clubCounter;
  }

  /**
   * List setters keep the caller's list reference, so later changes the caller makes to that list
   * show up in this response.
   */
  public void setClubMedias(List<ClubMedia> clubMedias) {
    this.clubMedias = clubMedias;
  }

  public void setCourseId(CourseId courseId) {
    this.courseId = courseId;
  }

  public void setCourseRanking(CourseRanking2 courseRanking) {
    this.courseRanking = courseRanking;
  }

  public void setCourseRatingSummary(CourseRatingSummary courseRatingSummary) {
    this.courseRatingSummary = courseRatingSummary;
  }

  public void setCourseRoundClassicStats(List<CourseRoundClassicStats> courseRoundClassicStats) {
    this.courseRoundClassicStats = courseRoundClassicStats;
  }

  public void setCourseTips(CourseTips courseTips) {
    this.courseTips = courseTips;
  }

  public void setFinishedEventsCount(int finishedEventsCount) {
    this.finishedEventsCount = finishedEventsCount;
  }

  public void setFollowerIds(List<UserId> followerIds) {
    this.followerIds = followerIds;
  }

  public void setLastMessage(Message lastMessage) {
    this.lastMessage = lastMessage;
  }

  @Deprecated
  public void setLatestCourseRating(CourseRating latestCourseRating) {
    this.latestCourseRating = latestCourseRating;
  }

  public void setLength(double length) {
    this.length = length;
  }

  @Deprecated
  public void setLinkedCourseIds(List<CourseId> linkedCourseIds) {
    this.linkedCourseIds = linkedCourseIds;
  }

  @Deprecated
  public void setLinkedToClub(boolean isLinkedToClub) {
    this.isLinkedToClub = isLinkedToClub;
  }

  public void setMarketplaceInfos(List<MarketplaceInfo> marketplaceInfos) {
    this.marketplaceInfos = marketplaceInfos;
  }

  /**
   * No range check is made on rating, length or slope; any double, including negative values or
   * NaN, is stored as given.
   */
  public void setRating(double rating) {
    this.rating = rating;
  }

  @Server
  public void setRatingCourseInfo(RatingCourseInfo ratingCourseInfo) {
    this.ratingCourseInfo = ratingCourseInfo;
  }

  public void setRegion(Region region) {
    this.region = region;
  }

  public void setSlope(double slope) {
    this.slope = slope;
  }

  public void setSocialEvents(List<Recommendation.SocialEvent> socialEvents) {
    this.socialEvents = socialEvents;
  }

  public void setUnfinishedRoundBriefs(List<RoundBrief> unfinishedRoundBriefs) {
    this.unfinishedRoundBriefs = unfinishedRoundBriefs;
  }

  public void setWeatherCondition(WeatherCondition weatherCondition) {
    this.weatherCondition = weatherCondition;
  }

  public void setWeatherForecast(List<WeatherForecastOfDay> weatherForecast) {
    this.weatherForecast = weatherForecast;
  }

  /**
   * None of the three MarketplaceInfo factories produces UNKNOWN: ofLeague gives LEAGUE,
   * ofTravelPackage gives TRAVEL_PACKAGE, and ofMarketplaceEntity allows only EVENT, MEMBERSHIP
   * and TOURNAMENT_REGISTRATION.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  public static enum MarketplaceType {

    UNKNOWN, EVENT, MEMBERSHIP, TOURNAMENT_REGISTRATION, LEAGUE, TRAVEL_PACKAGE,
  }

  /**
   * Exactly one identifier is set, and which one follows from marketplaceType. LEAGUE sets
   * leagueId, TRAVEL_PACKAGE sets storeProductId and h5Link, and the three marketplace types set
   * marketplaceId. The other identifier fields stay null.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_9)
  public static class MarketplaceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private MarketplaceType marketplaceType;

    private LeagueId leagueId;

    private MarketplaceId marketplaceId;

    private StoreProductId storeProductId;

    /**
     * Set only by ofTravelPackage, which requires it to be non-null; null for every other type.
     */
    private String h5Link; // for TRAVEL_PACKAGE only

    private String name;

    /**
     * Always null for LEAGUE items, because ofLeague passes null to the constructor.
     */
    private String timeZoneId;

    private TimeRange duration;

    private Money price;

    private ImageId imageId;

    private ImageId iconImageId; // optional

    /**
     * Not set by any factory; stays null until setShareShortUrlLink is called.
     */
    @Server
    private String shareShortUrlLink;

    /**
     * Like shareShortUrlLink, filled only after construction through its setter.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_14)
    private MembershipDurationSetting durationSetting;

    /**
     * Private, so instances come only from the factories. It checks only the type; name, price,
     * time zone, duration and images may be null. The factory assigns the type-specific identifier
     * afterwards.
     */
    private MarketplaceInfo(MarketplaceType marketplaceType, String name, Money price,
        String timeZoneId, TimeRange duration, ImageId imageId, ImageId iconImageId) {
      Preconditions.checkNotNull(marketplaceType);
      this.marketplaceType = marketplaceType;
      this.name = name;
      this.price = price;
      this.timeZoneId = timeZoneId;
      this.duration = duration;
      this.imageId = imageId;
      this.iconImageId = iconImageId;
    }

    /**
     * Rejects a null leagueId with NullPointerException; it takes no time zone, so timeZoneId is
     * always null on the result.
     */
    public static MarketplaceInfo ofLeague(LeagueId leagueId, String name, Money price,
        TimeRange duration, ImageId imageId, ImageId iconImageId) {
      Preconditions.checkNotNull(leagueId);
      MarketplaceInfo instance = new MarketplaceInfo(MarketplaceType.LEAGUE, name, price, null,
          duration, imageId, iconImageId);
      instance.leagueId = leagueId;
      return instance;
    }

    /**
     * The id check runs first, so a null marketplaceId gives NullPointerException even when the
     * type is also bad. Otherwise a type outside the three allowed gives IllegalArgumentException,
     * as for LEAGUE. A null type also fails this way, because null equals none of them. Both
     * checks run before any instance is built.
     */
    public static MarketplaceInfo ofMarketplaceEntity(MarketplaceType marketplaceType,
        MarketplaceId marketplaceId, String name, Money price, String timeZoneId,
        TimeRange duration, ImageId imageId, ImageId iconImageId) {
      Preconditions.checkNotNull(marketplaceId);
      Preconditions.checkArgument(marketplaceType == MarketplaceType.EVENT
          || marketplaceType == MarketplaceType.TOURNAMENT_REGISTRATION
          || marketplaceType == MarketplaceType.MEMBERSHIP);
      MarketplaceInfo instance = new MarketplaceInfo(marketplaceType, name, price, timeZoneId,
          duration, imageId, iconImageId);
      instance.marketplaceId = marketplaceId;
      return instance;
    }

    /**
     * Both storeProductId and h5Link must be non-null, or checkNotNull throws NullPointerException
     * before the instance is built; the type is fixed to TRAVEL_PACKAGE.
     */
    public static MarketplaceInfo ofTravelPackage(StoreProductId storeProductId, String h5Link,
        String name, Money price, String timeZoneId, TimeRange duration, ImageId imageId,
        ImageId iconImageId) {
      Preconditions.checkNotNull(storeProductId);
      Preconditions.checkNotNull(h5Link);
      MarketplaceInfo instance = new MarketplaceInfo(MarketplaceType.TRAVEL_PACKAGE, name, price,
          timeZoneId, duration, imageId, iconImageId);
      instance.storeProductId = storeProductId;
      instance.h5Link = h5Link;
      return instance;
    }

    public TimeRange getDuration() {
      return duration;
    }

    public MembershipDurationSetting getDurationSetting() {
      return durationSetting;
    }

    public String getH5Link() {
      return h5Link;
    }

    public ImageId getIconImageId() {
      return iconImageId;
    }

    public ImageId getImageId() {
      return imageId;
    }

    public LeagueId getLeagueId() {
      return leagueId;
    }

    public MarketplaceId getMarketplaceId() {
      return marketplaceId;
    }

    public MarketplaceType getMarketplaceType() {
      return marketplaceType;
    }

    public String getName() {
      return name;
    }

    public Money getPrice() {
      return price;
    }

    public String getShareShortUrlLink() {
      return shareShortUrlLink;
    }

    public StoreProductId getStoreProductId() {
      return storeProductId;
    }

    public String getTimeZoneId() {
      return timeZoneId;
    }

    public void setDurationSetting(MembershipDurationSetting durationSetting) {
      this.durationSetting = durationSetting;
    }

    public void setShareShortUrlLink(String shareShortUrlLink) {
      this.shareShortUrlLink = shareShortUrlLink;
    }
  }
}
