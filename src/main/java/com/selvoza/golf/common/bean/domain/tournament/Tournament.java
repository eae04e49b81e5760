/*
 * Holds one golf tournament record: its identity, join and gallery codes, owner and admins, time
 * range, course and hole data, fee, league and media settings. validate checks the record and
 * normalizes some fields in place before storage, and the server constructor fills creation-time
 * defaults. Most per-round getters first read the course setting for that round from
 * tournamentSetting and fall back to the flat clubId, courseId, playHole, tee name and holeInfos
 * fields when no setting supplies a value. Expired, live and upcoming states are computed against
 * Clock.now from duration. Join and gallery codes are stored with a normalized copy, and code
 * comparisons use that copy.
 */
package com.selvoza.golf.common.bean.domain.tournament;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static java.util.Objects.nonNull;
import static app.util2.Clock.now;
import static app.util2.Clock.toDays;
import static app.util2.CollectionUtils.getOrDefault;
import static app.util2.CollectionUtils.isEmptyCollection;
import static app.util2.StringUtils.removeWhitespace;
import static app.util2.Validator.checkAtMost;
import static app.util2.Validator.checkIdNotEmpty;
import static app.util2.Validator.checkInRange;
import static app.util2.Validator.checkNotEmptyCollection;
import static app.util2.Validator.checkNotEmptyUntrimmed;
import static app.util2.Validator.checkTimestamp;
import static app.util2.Validator.requireInRange;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index4;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithTimeRange;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.payment.TransactionFeeConfiguration;
import com.selvoza.golf.common.bean.domain.play.PlayHole;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.selvoza.golf.common.bean.domain.user.Gender;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import app.util2.GeoMath;
import app.util2.Validator;

@Since(5)
@Entity(database = "play", replicaSet = "play")
public class Tournament implements Serializable, WithId<TournamentId>, WithTimeRange {

  private static final long serialVersionUID = 1L;

  ////////////////////////////////////////////////////////////////////////////////////////////////////////
  // constants
  ////////////////////////////////////////////////////////////////////////////////////////////////////

  public static final String TIE_POSITION_PREFIX = "T";

  /**
   * Version stamped by upgradeToCurrentVersion; the server constructor stores whatever version its
   * caller passes instead.
   */
  public static final int CURRENT_VERSION = 1;

  /**
   * Initial version is that when old tournament does not have version field, it would have a default version number of 0.
   */
  public static final int INITIAL_VERSION = 0;

  /**
   * Maximum code length.
   */
  public static final int MAX_CODE_LENGTH = 50;

  /**
   * Minimum code length.
   */
  public static final int MIN_CODE_LENGTH = 4;

  /**
   * Maximum name length.
   */
  public static final int MAX_NAME_LENGTH = 64;

  /**
   * Checked by validate only when desc is non-null.
   */
  public static final int MAX_DESC_LENGTH = 1024;

  /**
   * Maximum par.
   */
  public static final int MAX_PAR = 9;

  /**
   * Minimum par.
   */
  public static final int MIN_PAR = 1;

  /**
   * Default link used for the email header logo and the leaderboard image.
   */
  public static final String DEFAULT_IMAGE_LINK = "https://golf.example";

  /**
   * 20 hours.
   */
  public static final long MIN_DURATION_IN_MILLIS = 20L * 60L * 60L * 1000L;
  /**
   * 1 year.
   */
  public static final long MAX_DURATION_IN_MILLIS = 368L * 24L * 60L * 60L * 1000L;

  /**
   * Upper bound validate allows for memberLimit, and the value getFixedMemberLimit returns when no
   * smaller positive limit is set.
   */
  public static final int MAX_MEMBER_LIMIT = 500;

  /**
   * Added to the duration end by getPayoutScheduleTimestamp: 7 days is 604,800,000 ms.
   */
  public static final int PAYOUT_SCHEDULE_INTERVAL_IN_DAYS = 7;

  /**
   * 90 days in milliseconds, 7,776,000,000.
   */
  public static final long MAX_END_INTERVAL_FROM_NOW_IN_MILLIS_FOR_PAID_TOURNAMENT = 90L * 24L * 60L * 60L * 1000L;

  /**
   * Primary key; paired with createTimestamp in a compound index, taking position 0.
   */
  @Primary
  @Index(group = "id and createTimestamp", order = 0)
  private TournamentId id;

  /**
   * Code for users to join this tournament. Codes are compared by their normalized form.
   */
  @NotNull
  private String code;

  /**
   * Derived from code by setCode through normalizeCode. When a stored record lacks it,
   * getNormalizedCode computes it on the fly.
   */
  @Index
  @NotNull
  @Server
  @Since(12)
  @WebServer
  private String normalizedCode;

  /**
   * May be an enterprise user id, which isEnterpriseCreated and getEnterpriseAccountId detect from
   * this value.
   */
  @Index
  @NotNull
  private UserId ownerId;

  /**
   * Extra users that isOwnerOrAdmin accepts; null and empty both mean no admins.
   */
  @Since(9)
  private List<UserId> adminIds;

  /**
   * Set to now() by the server constructor; CreateTimestampComparator sorts on it.
   */
  @Index(group = "id and createTimestamp", order = 1)
  private long createTimestamp;

  @Index
  @NotNull
  private String name;

  @Since(5)
  private GroupId groupId;

  /**
   * Flat club used when no course setting gives one: the fallback in getClubId(int), containsClub
   * and getClubIds. validate requires it when tournamentSetting is null.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Index
  @Deprecated
  private ClubId clubId;

  /**
   * Flat course used as fallback by getCourseId(int); validate requires it when tournamentSetting
   * is null; matchRound compares it directly.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Index
  @Deprecated
  private CourseId courseId;

  /**
   * Fallback for getMenTeeName(int), and half of the legacy check in isTeeSpecified.
   */
  @Since(5)
  private String menTeeName;

  @Since(5)
  private String ladiesTeeName;

  /**
   * Flat play hole used as fallback by getPlayHole(int) and read directly by matchRound,
   * fixHoleInfos and getHoleCount(). When course settings exist, validate turns UNKNOWN into null;
   * otherwise it requires a known value.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Deprecated
  private PlayHole playHole;

  /**
   * Start and end of the tournament. Many checks first ask isAllSet, so a range with an unset side
   * counts as open-ended. A start of 0 is treated as unset by calculateDaysToStart.
   */
  @Index4(group = "visibility, tournamentSetting.courseSettings.clubId, deleted, blockTimestamp, duration.start",
      order = 4, subfield = "start")
  @Index(group = "finishTimestamp, deleted and duration.end", order = 2, sparse = false, subfield = "end")
  @NotNull
  private TimeRange duration;

  /**
   * A positive value means finished (isFinished). The constructor sets it at creation when the end
   * is already past.
   */
  @Index(group = "finishTimestamp, deleted and duration.end", order = 0, sparse = false)
  private long finishTimestamp;

  /**
   * This flag indicates tournament is not editable.
   */
  @Since(9)
  private boolean locked;

  @Since(9)
  private ImageId leaderboardImageId;

  @Since(9)
  private String url;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_13)
  @Deprecated
  @Since(9)
  @Server
  private boolean handicapLocked;

  /**
   * Checked together with enterpriseCreatorId by isEnterpriseCreatorOrAdmin.
   */
  @Index
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_0)
  private List<EnterpriseUserId> enterpriseAdminIds;

  /**
   * validate requires a non-empty id here whenever ownerId is an enterprise user id.
   */
  @Index
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_0)
  private EnterpriseUserId enterpriseCreatorId;

  /**
   * The email of the enterprise creator. Note this information is not saved into db.
   */
  @Server
  @NoPersistence
  private String enterpriseCreatorEmail;

  @Index(unique = true)
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private ProductId productId;

  /**
   * The Stripe Connect account to receive the payment from users.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private String stripeConnectAccountId;

  /**
   * Set only through markAsDeleted; isDeletedOrBlocked reads it together with blockTimestamp.
   */
  @Index4(group = "visibility, tournamentSetting.courseSettings.clubId, deleted, blockTimestamp, duration.start",
      order = 2)
  @Index(group = "finishTimestamp, deleted and duration.end", order = 1, sparse = false)
  @Server
  @Since(clientVersion = ClientVersion.VERSION_6_3)
  private boolean deleted;

  /**
   * A positive value means blocked, as read by isDeletedOrBlocked.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_16_22)
  @Index4(group = "visibility, tournamentSetting.courseSettings.clubId, deleted, blockTimestamp, duration.start",
      order = 3)
  private long blockTimestamp;

  /**
   * Not stored; callers fill it by passing calculateTournamentLivenessType's result to
   * setLivenessType.
   */
  @NoPersistence
  @Server
  @Since(11)
  @WebServer
  private TournamentLivenessType livenessType;

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Since(11)
  private String galleryCode;

  /**
   * Written with galleryCode by setGalleryCode; getNormalizedGalleryCode computes it from
   * galleryCode when it is absent.
   */
  @Index
  @Server
  @Since(12)
  @WebServer
  private String normalizedGalleryCode;

  /**
   * May be null on stored records; getFixedVisibility maps null to PRIVATE.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_22)
  @Index4(group = "visibility, tournamentSetting.courseSettings.clubId, deleted, blockTimestamp, duration.start",
      order = 0)
  private TournamentVisibility visibility;

  @Server
  @Since(11)
  private ImageId webEmailHeaderLogoImageId;

  /**
   * Defaults to DEFAULT_IMAGE_LINK in the server constructor, and in validate when null.
   */
  @Server
  @Since(11)
  private String webEmailHeaderLogoUrl;

  @Server
  @Since(9)
  private ImageId webLeaderboardImageId;

  /**
   * Defaults to DEFAULT_IMAGE_LINK in the server constructor, and in validate when null.
   */
  @Server
  @Since(11)
  private String webLeaderboardImageLink;

  /**
   * Indicates the creator is a club owner.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_7_1)
  private boolean isCreatedByClubOwner;

  /**
   * Flat hole list read by getParTotals, getHoleCount() and fixHoleInfos, and returned by
   * getHoleInfos(int) when no course hole info matches the round.
   */
  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Deprecated
  @Server
  private List<HoleInfo> holeInfos;

  /**
   * used to save all the course hole info that round tourney need.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_10)
  private List<TournamentCourseHoleInfo> courseHoleInfos;

  /**
   * Records stored without this field read as INITIAL_VERSION, 0.
   */
  @Server
  @Since(clientVersion = ClientVersion.VERSION_13_10)
  private int version;

  @NoPersistence
  @Server
  @Since(clientVersion = ClientVersion.VERSION_5_6)
  private TournamentAdmin webInternalAdmin;
  /**
   * Means the maximum number of people allowed to join a tournament. Zero means {@link #MAX_MEMBER_LIMIT}.
   */
  @Since(clientVersion = ClientVersion.VERSION_14_30)
  private int memberLimit;

  /**
   * validate requires 0 <= value < 86,400,000, that is, less than one day.
   */
  @Since(clientVersion = ClientVersion.VERSION_15_24)
  private long startTimeOffsetInMillis;

  @Since(11)
  private ImageId sponsorCartSinageImageId;

  /**
   * A non-null value makes isMarketplaceTournament true.
   */
  @Index(unique = true)
  @Since(clientVersion = ClientVersion.VERSION_7_0)
  private MarketplaceId marketplaceId;

  /**
   * A non-null value makes this a league tournament. That gates hasPayoutRankingMethod,
   * isJoinLeagueSeasonStanding, getAmountForNonLeagueMember and the LEAGUE product type.
   */
  @Since(clientVersion = ClientVersion.VERSION_7_8)
  private TournamentRegistration.LeagueInfo leagueInfo;

  /**
   * Null or empty means no team is disqualified; isTeamDisqualified reads it.
   */
  @Since(clientVersion = ClientVersion.VERSION_13_13)
  private List<TournamentTeamId> disqualifiedTeamIds;

  /**
   * Null or empty means no player is disqualified; isPlayerDisqualified reads it.
   */
  @Index
  @Since(clientVersion = ClientVersion.VERSION_8_21)
  private List<PlayerId> disqualifiedPlayerIds;

  @Since(clientVersion = ClientVersion.VERSION_13_10)
  private String desc;

  /**
   * Holds all settings for this tournament.
   */
  @Index4(group = "visibility, tournamentSetting.courseSettings.clubId, deleted, blockTimestamp, duration.start",
      order = 1, subfield = "courseSettings.clubId")
  @NotNull
  private TournamentSetting tournamentSetting;

  /**
   * Leaves every field at its default, including a null duration and tournamentSetting, which many
   * methods below dereference without a check.
   */
  @Client
  public Tournament() {}

  public TournamentVisibility getFixedVisibility() {
    // Null visibility is read as PRIVATE, so isSocialEvent is false for such records.
    return visibility != null ? visibility : TournamentVisibility.PRIVATE;
  }

  public TournamentVisibility getVisibility() {
    return visibility;
  }

  public void setVisibility(TournamentVisibility visibility) {
    this.visibility = visibility;
  }

  /**
   * Validates a tournament so to avoid bad data inserted into database.
   */
  public void validate(boolean userDataOnly) {
    // Trims name in place, so validate changes the object. The length limit then counts only the
    // trimmed text.
    if (name != null) {
      name = name.trim();
    }

    // A name that is blank after trimming fails here.
    checkNotEmptyUntrimmed("name", name);
    // need at most 64 chars.
    Validator.checkArgument("name too long", name.length() <= MAX_NAME_LENGTH);

    Validator.checkNotNull("duration", duration);
    duration.validate();
    // A paid tournament needs both start and end set, because payout and refund times are computed
    // from them.
    if (isNeedPayToJoin()) {
      Validator.checkArgument("duration should completed for tournament with fee", duration.isAllSet());
    }
    // Length limits apply only when both ends are set. An open-ended range skips validateDuration.
    if (duration.isAllSet()) {
      validateDuration(duration.getStart(), duration.getEnd());
    }

    /**
     * for round tourney, the course hole info is in tournamentSetting, so we don't need this check
     */
    if (tournamentSetting != null && tournamentSetting.getCourseSettings() != null) {
      // destroy playHole
      if (playHole == PlayHole.UNKNOWN) {
        // Per-round play holes come from the course settings here, so an UNKNOWN flat value is
        // dropped to null rather than rejected.
        playHole = null;
      }
    } else {
      // Without course settings the flat playHole is the only source of hole selection, so it must
      // be a known value.
      Validator.checkArgument("playHole should not be null.", playHole != null && playHole != PlayHole.UNKNOWN);
    }
    // Only null is replaced; an empty string is kept as is.
    if (webEmailHeaderLogoUrl == null) {
      webEmailHeaderLogoUrl = DEFAULT_IMAGE_LINK;
    }
    if (webLeaderboardImageLink == null) {
      webLeaderboardImageLink = DEFAULT_IMAGE_LINK;
    }
    // The setting validates itself with a reference back to this tournament. Without a setting,
    // the legacy flat club and course ids must be present.
    if (tournamentSetting != null) {
      tournamentSetting.validate(this, userDataOnly);
    } else {
      checkIdNotEmpty("clubId", clubId);
      checkIdNotEmpty("courseId", courseId);
      assertHoleInfos();
    }

    // Owner checks are skipped entirely when ownerId is null.
    if (ownerId != null) {
      checkIdNotEmpty("ownerId", ownerId);
      // For an enterprise owner the creator id is mandatory. For either kind of owner, the admin
      // list is checked only when it is non-empty.
      if (UserId.isEnterpriseUserId(ownerId)) {
        checkIdNotEmpty("enterpriseCreatorId", enterpriseCreatorId);
        if (!isEmptyCollection(enterpriseAdminIds)) {
          checkNotEmptyCollection("enterpriseAdminIds", enterpriseAdminIds);
        }
      } else {
        if (!isEmptyCollection(adminIds)) {
          checkNotEmptyCollection("adminIds", adminIds);
        }
      }
    }
    if (desc != null) {
      checkAtMost("desc", desc.length(), MAX_DESC_LENGTH);
    }
    // 0 is allowed and means MAX_MEMBER_LIMIT; for example 500 passes and 501 fails.
    Validator.checkArgument("invalid memberLimit", memberLimit >= 0 && memberLimit <= MAX_MEMBER_LIMIT);
    // the offset must stay within one day
    Validator.checkArgument("invalid startTimeOffsetInMillis", startTimeOffsetInMillis >= 0 && startTimeOffsetInMillis < 86400000L);
  }

  /**
   * Null and empty lists return early; any other list goes through checkNotEmptyCollection.
   */
  private void assertHoleInfos() {
    if (isEmptyCollection(holeInfos)) {
      return;
    }
    checkNotEmptyCollection("holeInfos", holeInfos);
  }

  @Server
  public Tournament(TournamentId id, String code, UserId userId, String name, long start, long end, int version) {
    // id, code and name are checked, but userId is not. The start and end values are stored
    // without validateDuration, so validate is still needed before saving.
    checkNotNull(id);
    checkArgument(!Strings.isNullOrEmpty(code));
    checkArgument(!Strings.isNullOrEmpty(name));

    this.id = id;
    // Goes through setCode so that normalizedCode is filled at the same time.
    setCode(code);
    this.ownerId = userId;
    this.name = name;
    duration = new TimeRange(start, end);
    createTimestamp = now();
    // Must follow the duration and createTimestamp assignments, since isExpired reads duration.
    // Example: an end already before now gives finishTimestamp = createTimestamp, so isFinished is
    // true from creation.
    if (isExpired()) {
      // finishTimestamp is set only if the tournament is already expired at the creation time.
      finishTimestamp = createTimestamp;
    }
    locked = false;
    this.version = version;
    webEmailHeaderLogoUrl = DEFAULT_IMAGE_LINK;
    webLeaderboardImageLink = DEFAULT_IMAGE_LINK;
  }

  @Server
  public ClubId getFirstClubId() {
    // Round 0 resolves through the course settings and falls back to the flat clubId.
    return getClubId(0);
  }

  @Server
  public CourseId getFirstCourseId() {
    return getCourseId(0);
  }

  @Server
  public PlayHole getFirstPlayHole() {
    return getPlayHole(0);
  }

  @Server
  public TournamentCourseHoleInfo getCourseHoleInfo(TournamentCourseSetting tournamentCourseSetting) {
    // Finds the entry in courseHoleInfos that matches the given course setting; the helper decides
    // what counts as a match.
    TournamentCourseHoleInfo targetInfo = TournamentCourseHoleInfo.findByCourseCourseSetting(courseHoleInfos, tournamentCourseSetting);

    return targetInfo;
  }

  /**
   * Returns null when the round has no course setting, which includes every round when
   * tournamentSetting is null.
   */
  public TournamentCourseHoleInfo getCourseHoleInfo(int roundIndex) {
    checkArgument(roundIndex >= 0);
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    if (tournamentCourseSetting != null) {
      return TournamentCourseHoleInfo.findByCourseCourseSetting(courseHoleInfos, tournamentCourseSetting);
    }
    return null;
  }

  public TournamentCourseSetting getCourseSettingByRoundIndex(int roundIndex) {
    // Null when there is no tournamentSetting; otherwise the setting maps the round index to a
    // course.
    checkArgument(roundIndex >= 0);
    if (tournamentSetting != null) {
      return tournamentSetting.getCourseSettingByRoundIndex(roundIndex);
    }
    return null;
  }

  public boolean hasPayoutRankingMethod() {
    // Only league tournaments can have one. Past this guard, the league setting and its standing
    // setting are read without null checks.
    if (!isLeagueTournament()) {
      return false;
    }

    return !isEmptyCollection(tournamentSetting.getTournamentLeagueSetting().getStandingSetting()
        .getRankingMethodSettings());
  }

  /**
   * Normalizes the code and transforms it into lower case, so that codes are compared case-insensitively.
   */
  public static String normalizeCode(String code) {
    // Removes whitespace and lowercases with the default locale, so "Spring Cup" and "springcup"
    // normalize to the same code.
    return removeWhitespace(code).toLowerCase();
  }

  /**
   * Returns the trimmed code, which callers should store in place of the input. Inner spaces still
   * count toward the length checked against MIN_CODE_LENGTH and MAX_CODE_LENGTH. Example: "  abc "
   * trims to "abc", length 3, and is rejected.
   */
  public static String validateCode(String code) {
    Validator.checkNotNull("code", code);

    final String trimmedCode = code.trim();
    checkNotEmptyUntrimmed("code", trimmedCode);
    checkInRange("code.length", MIN_CODE_LENGTH, MAX_CODE_LENGTH, trimmedCode.length());

    return trimmedCode;
  }

  /**
   * The span end - start must lie between 72,000,000 ms (20 hours) and 31,795,200,000 ms (368
   * days). An end before the start gives a negative span and fails.
   */
  public static void validateDuration(long start, long end) {
    checkTimestamp(start);
    checkTimestamp(end);
    // duration end must be greater than start.
    requireInRange("duration must be greater or equals than 20 hours and less than or equals to 1 year",
        MIN_DURATION_IN_MILLIS, MAX_DURATION_IN_MILLIS, end - start);
  }

  @Override
  public TournamentId getId() {
    return id;
  }

  @Deprecated
  public int getHoleCount() {
    // With a course type that needs a club id, the count comes from the flat playHole, either 9 or
    // 18. Otherwise it is the size of the flat holeInfos, or 0 when none.
    if (tournamentSetting != null && tournamentSetting.isCourseTypeRequireClubId()) {
      if (playHole.isPlay9Holes()) {
        return 9;
      } else {
        return 18;
      }
    } else {
      return holeInfos == null ? 0 : holeInfos.size();
    }
  }

  public int getHoleCount(int roundIndex) {
    checkArgument(roundIndex >= 0);
    // Same 9-or-18 rule as getHoleCount(), but using the play hole resolved for this round.
    if (tournamentSetting != null && tournamentSetting.isCourseTypeRequireClubId()) {
      if (getPlayHole(roundIndex).isPlay9Holes()) {
        return 9;
      } else {
        return 18;
      }
    }
    // Otherwise the count is the size of the round's resolved hole list. checkState fails when
    // neither course hole info nor flat holeInfos exist.
    List<HoleInfo> roundHoleInfos = getHoleInfos(roundIndex);
    checkState(roundHoleInfos != null,
        "can not get getHoleCount, tournamentId: " + id + ", tournamentRoundIndex: " + roundIndex);
    return roundHoleInfos.size();
  }

  @Deprecated
  public String getLadiesTeeName() {
    return ladiesTeeName;
  }

  @Deprecated
  public String getMenTeeName() {
    return menTeeName;
  }

  @Deprecated
  public PlayHole getPlayHole() {
    return playHole;
  }

  @DeprecatedSince(clientVersion = ClientVersion.VERSION_13_10)
  @Deprecated
  public HoleInfo getHoleInfo(int holeIndex) {
    return getOrDefault(holeInfos, holeIndex, null);
  }

  @Deprecated
  public List<HoleInfo> getHoleInfos() {
    return holeInfos;
  }

  @Deprecated
  public CourseId getCourseId() {
    return courseId;
  }

  public ClubId getClubId(int roundIndex) {
    // Takes the club from the round's course setting, and falls back to the flat clubId when the
    // setting or its club id is null.
    checkArgument(roundIndex >= 0);
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    ClubId retClubId = tournamentCourseSetting != null ? tournamentCourseSetting.getClubId() : null;
    return retClubId != null ? retClubId : this.clubId;
  }

  public CourseId getCourseId(int roundIndex) {
    // Same lookup as getClubId(int), falling back to the flat courseId.
    checkArgument(roundIndex >= 0);
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    CourseId retCourseId = tournamentCourseSetting != null ? tournamentCourseSetting.getCourseId() : null;
    return retCourseId != null ? retCourseId : this.courseId;
  }

  public PlayHole getPlayHole(int roundIndex) {
    // Same lookup as getClubId(int), falling back to the flat playHole.
    checkArgument(roundIndex >= 0);
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    PlayHole retPlayHole = tournamentCourseSetting != null ? tournamentCourseSetting.getPlayHole() : null;
    return retPlayHole != null ? retPlayHole : this.playHole;
  }

  @Server
  public List<HoleInfo> getHoleInfos(int roundIndex) {
    checkArgument(roundIndex >= 0);
    List<HoleInfo> retHoleInfos = null;
    // Hole data comes from the round's course hole info and is sliced according to the round's
    // play hole.
    TournamentCourseHoleInfo tournamentCourseHoleInfo = this.getCourseHoleInfo(roundIndex);
    if (tournamentCourseHoleInfo != null) {
      List<HoleInfo> originHoleInfos = tournamentCourseHoleInfo.getHoleInfos();
      PlayHole playHole = this.getPlayHole(roundIndex);
      if (playHole == PlayHole.FRONT_9) {
        // FRONT_9 on a course with more than 9 holes copies holes 0 to 8. A list of 9 or fewer is
        // returned uncopied.
        retHoleInfos = originHoleInfos.size() > 9 ? Lists.newArrayList(originHoleInfos.subList(0, 9)) : originHoleInfos;
      } else if (playHole == PlayHole.BACK_9) {
        // BACK_9 on an 18-hole list copies holes 9 to 17. A list of 9 or fewer is returned
        // uncopied.
        retHoleInfos = originHoleInfos.size() > 9 ? Lists.newArrayList(originHoleInfos.subList(9, originHoleInfos.size())) : originHoleInfos;
      } else {
        retHoleInfos = originHoleInfos;
      }
    }
    // if it is null, just return tournament hole infos
    return retHoleInfos != null ? retHoleInfos : this.holeInfos;
  }

  public String getMenTeeName(int roundIndex) {
    checkArgument(roundIndex >= 0);
    // A single-course, mixed-tee setting has no per-gender tee, so null is returned.
    // tournamentSetting is dereferenced here, so it must be non-null.
    if (this.tournamentSetting.getCourseType() == TournamentSetting.CourseType.SINGLE && this.tournamentSetting.isMixTee()) {
      return null;
    }
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    String retMenTeeName = tournamentCourseSetting != null ? tournamentCourseSetting.getMenTeeName() : null;
    return retMenTeeName != null ? retMenTeeName : this.menTeeName;
  }

  public String getLadiesTeeName(int roundIndex) {
    checkArgument(roundIndex >= 0);
    // Same mixed-tee rule as getMenTeeName(int); tournamentSetting must be non-null.
    if (this.tournamentSetting.getCourseType() == TournamentSetting.CourseType.SINGLE && this.tournamentSetting.isMixTee()) {
      return null;
    }
    TournamentCourseSetting tournamentCourseSetting = this.getCourseSettingByRoundIndex(roundIndex);
    String retLadiesTeeName = tournamentCourseSetting != null ? tournamentCourseSetting.getLadiesTeeName() : null;
    return retLadiesTeeName != null ? retLadiesTeeName : this.ladiesTeeName;

  }

  @Server
  public double getLadiesTeeSlopeRating(int roundIndex) {
    checkArgument(roundIndex >= 0);

    // Takes the rating from the round's course hole info first, then from tournamentSetting, and
    // returns 0 when neither exists.
    TournamentCourseHoleInfo tournamentCourseHoleInfo = this.getCourseHoleInfo(roundIndex);
    if (nonNull(tournamentCourseHoleInfo)) {
      return tournamentCourseHoleInfo.getLadiesTeeSlopeRating();
    }
    if (nonNull(this.tournamentSetting)) {
      return this.tournamentSetting.getLadiesTeeSlopeRating();
    }
    return 0;
  }

  @Server
  public double getMenTeeSlopeRating(int roundIndex) {
    checkArgument(roundIndex >= 0);

    // Same lookup order as getLadiesTeeSlopeRating: course hole info, then tournamentSetting, then
    // 0.
    TournamentCourseHoleInfo tournamentCourseHoleInfo = this.getCourseHoleInfo(roundIndex);
    if (nonNull(tournamentCourseHoleInfo)) {
      return tournamentCourseHoleInfo.getMenTeeSlopeRating();
    }
    if (nonNull(this.tournamentSetting)) {
      return this.tournamentSetting.getMenTeeSlopeRating();
    }
    return 0;
  }

  @Server
  public double getTeeSlopeRating(Gender gender, int roundIndex) {
    checkArgument(roundIndex >= 0);
    // Null or UNKNOWN gender gives 0. Only FEMALE uses the ladies' rating; every other gender uses
    // the men's.
    if (gender == null || gender == Gender.UNKNOWN) {
      return 0;
    }
    // by default use men tees
    return gender == Gender.FEMALE ? getLadiesTeeSlopeRating(roundIndex) : getMenTeeSlopeRating(roundIndex);
  }

  public TournamentSetting getTournamentSetting() {
    return tournamentSetting;
  }

  /** Whether players play off course handicaps: a setting that has not turned them off. */
  @Client
  public boolean useCourseHandicap() {
    return tournamentSetting != null && !tournamentSetting.isDisableCourseHandicap();
  }

  @Server
  public List<TournamentCourseHoleInfo> getCourseHoleInfos() {
    return courseHoleInfos;
  }

  @Override
  public TimeRange getDuration() {
    return duration;
  }

  public long getCreateTimestamp() {
    return createTimestamp;
  }

  public long getFinishTimestamp() {
    return finishTimestamp;
  }

  @Server
  public long getEndTimestampOfDay(long timestamp) {
    // Days are 24-hour blocks counted from the start, not calendar days. Example: a timestamp 30
    // hours after start gives elapsed 108,000,000 ms and dayIndex 1, so the result is start +
    // 172,800,000. Times before the start clamp to day 0.
    checkState(duration.getStart() > 0);
    // days are counted from the start of the tournament
    long elapsedMillis = timestamp - duration.getStart();
    if (elapsedMillis < 0) {
      elapsedMillis = 0;
    }
    int dayIndex = (int) (elapsedMillis / 86400000L);
    return duration.getStart() + (dayIndex + 1) * 86400000L;
  }

  public UserId getOwnerId() {
    return ownerId;
  }

  public List<UserId> getAdminIds() {
    return adminIds;
  }

  public EnterpriseAccountId getEnterpriseAccountId() {
    // Null for owners that are not enterprise users. Otherwise the account id is the part of
    // ownerId before the last '#'. Example: "acct#u1" gives "acct". checkState rejects a missing
    // '#' or a '#' at index 0.
    if (!isEnterpriseCreated()) {
      return null;
    }
    String idValue = ownerId.getId();
    int index = idValue.lastIndexOf("#");
    checkState(index >= 1);
    return new EnterpriseAccountId(idValue.substring(0, index));
  }

  public void setId(TournamentId id) {
    this.id = id;
  }

  /**
   * Calculates current number of days from now to the start of the tourney.
   */
  public int calculateDaysToStart() {
    checkState(duration != null);
    // An unset start returns Integer.MAX_VALUE, so such tournaments look infinitely far away.
    if (duration.getStart() == 0) {
      return Integer.MAX_VALUE;
    }
    // Whole days as Clock.toDays counts them. The result is 0 on the start day and negative once
    // the start day has passed.
    long startInDays = toDays(duration.getStart());
    long todayInDays = toDays(now());

    return (int) (startInDays - todayInDays);
  }

  public boolean isCreatedByClubOwner() {
    return isCreatedByClubOwner;
  }

  public void setCreatedByClubOwner(boolean isCreatedByClubOwner) {
    this.isCreatedByClubOwner = isCreatedByClubOwner;
  }

  @Deprecated
  public ClubId getClubId() {
    return clubId;
  }

  public String getCode() {
    return code;
  }

  /**
   * Sets the code together with its normalized form.
   */
  public void setCode(String code) {
    // Assigning code through this setter keeps normalizedCode in sync. Writing the field directly
    // would leave code lookups on a stale value.
    this.code = code;
    this.normalizedCode = normalizeCode(code);
  }

  public boolean isCodeForGallery(String code) {
    // Both sides are normalized, so "Spring Cup" matches a stored gallery code of "springcup".
    checkArgument(!Strings.isNullOrEmpty(code));
    final String codeNormalized = normalizeCode(code);
    // Compares against getNormalizedGalleryCode, so a record without normalizedGalleryCode falls
    // back to galleryCode.
    return codeNormalized.equals(getNormalizedGalleryCode());
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<PlayerId> getDisqualifiedPlayerIds() {
    return disqualifiedPlayerIds;
  }

  public void setDisqualifiedPlayerIds(List<PlayerId> disqualifiedPlayerIds) {
    this.disqualifiedPlayerIds = disqualifiedPlayerIds;
  }

  public List<TournamentTeamId> getDisqualifiedTeamIds() {
    return disqualifiedTeamIds;
  }

  public void setDisqualifiedTeamIds(List<TournamentTeamId> disqualifiedTeamIds) {
    this.disqualifiedTeamIds = disqualifiedTeamIds;
  }

  @Server
  public boolean isPlayerDisqualified(PlayerId playerId) {
    // Null and empty lists mean no one is disqualified; otherwise list membership by equals
    // decides.
    if (!isEmptyCollection(disqualifiedPlayerIds)) {
      return disqualifiedPlayerIds.contains(playerId);
    }
    return false;
  }

  @Server
  public boolean isTeamDisqualified(TournamentTeamId teamId) {
    // Same rule as isPlayerDisqualified, applied to team ids.
    if (!isEmptyCollection(disqualifiedTeamIds)) {
      return disqualifiedTeamIds.contains(teamId);
    }
    return false;
  }

  /**
   * Sets tee names (men and ladies name).
   */
  public void setTeeNames(String menTeeName, String ladiesTeeName) {
    this.menTeeName = menTeeName;
    this.ladiesTeeName = ladiesTeeName;
  }

  public GroupId getGroupId() {
    return groupId;
  }

  public void setGroupId(GroupId groupId) {
    this.groupId = groupId;
  }

  public void setDuration(TimeRange duration) {
    this.duration = duration;
  }

  public ProductId getProductId() {
    return productId;
  }

  public void setProductId(ProductId productId) {
    this.productId = productId;
  }

  public void markAsDeleted() {
    // Nothing in this class clears the flag again.
    this.deleted = true;
  }

  public boolean isDeleted() {
    return deleted;
  }

  public void setAdminIds(List<UserId> adminIds) {
    this.adminIds = adminIds;
  }

  public List<EnterpriseUserId> getEnterpriseAdminIds() {
    return enterpriseAdminIds;
  }

  public void setEnterpriseAdminIds(List<EnterpriseUserId> enterpriseAdminIds) {
    this.enterpriseAdminIds = enterpriseAdminIds;
  }

  public void setEnterpriseCreatorId(EnterpriseUserId enterpriseCreatorId) {
    this.enterpriseCreatorId = enterpriseCreatorId;
  }

  public EnterpriseUserId getEnterpriseCreatorId() {
    return enterpriseCreatorId;
  }

  public String getEnterpriseCreatorEmail() {
    return enterpriseCreatorEmail;
  }

  public void setEnterpriseCreatorEmail(String enterpriseCreatorEmail) {
    this.enterpriseCreatorEmail = enterpriseCreatorEmail;
  }

  public String getStripeConnectAccountId() {
    return stripeConnectAccountId;
  }

  public void setStripeConnectAccountId(String stripeConnectAccountId) {
    this.stripeConnectAccountId = stripeConnectAccountId;
  }

  public void setFinishTimestamp(long finishTimestamp) {
    this.finishTimestamp = finishTimestamp;
  }

  public boolean isIndividual() {
    // Requires a non-null tournamentSetting, as do the format and scramble checks below.
    return tournamentSetting.getFormat().isIndividual();
  }

  public boolean isFormatScramble() {
    return tournamentSetting.getFormat() == TournamentSetting.Format.SCRAMBLE;
  }

  public boolean isScrambleUseHandicap() {
    return tournamentSetting.isScrambleUseHandicap();
  }

  public boolean isFormatScrambleAndUsingHandicap() {
    return isFormatScramble() && isScrambleUseHandicap();
  }

  @Deprecated
  public boolean isHandicapLocked() {
    return handicapLocked;
  }

  @Deprecated
  public void setHandicapLocked(boolean handicapLocked) {
    this.handicapLocked = handicapLocked;
  }

  public boolean isLocked() {
    return locked;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public ImageId getLeaderboardImageId() {
    return leaderboardImageId;
  }

  public void setLeaderboardImageId(ImageId leaderboardImageId) {
    this.leaderboardImageId = leaderboardImageId;
  }

  public ImageId getWebEmailHeaderLogoImageId() {
    return webEmailHeaderLogoImageId;
  }

  public void setWebEmailHeaderLogoImageId(ImageId webEmailHeaderLogoImageId) {
    this.webEmailHeaderLogoImageId = webEmailHeaderLogoImageId;
  }

  public ImageId getWebLeaderboardImageId() {
    return webLeaderboardImageId;
  }

  public void setWebLeaderboardImageId(ImageId webLeaderboardImageId) {
    this.webLeaderboardImageId = webLeaderboardImageId;
  }

  public String getWebEmailHeaderLogoUrl() {
    return webEmailHeaderLogoUrl;
  }

  public void setWebEmailHeaderLogoUrl(String webEmailHeaderLogoUrl) {
    this.webEmailHeaderLogoUrl = webEmailHeaderLogoUrl;
  }

  public String getWebLeaderboardImageLink() {
    return webLeaderboardImageLink;
  }

  public void setWebLeaderboardImageLink(String webLeaderboardImageLink) {
    this.webLeaderboardImageLink = webLeaderboardImageLink;
  }

  @Server
  public void setCourseHoleInfos(List<TournamentCourseHoleInfo> courseHoleInfos) {
    this.courseHoleInfos = courseHoleInfos;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setTournamentSetting(TournamentSetting tournamentSetting) {
    this.tournamentSetting = tournamentSetting;
  }

  public void setCourseId(CourseId courseId) {
    this.courseId = courseId;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setClubId(ClubId clubId) {
    this.clubId = clubId;
  }

  public void setHoleInfos(List<HoleInfo> holeInfos) {
    this.holeInfos = holeInfos;
  }

  /**
   * Cuts hole infos of a front 9 tournament down to 9 holes. Returns whether anything was changed.
   */
  public boolean fixHoleInfos() {
    // Only a FRONT_9 list longer than 9 holes is cut. Example: 18 entries become the first 9, and
    // the method reports true. The result is a subList view of the old list.
    if (playHole == PlayHole.FRONT_9 && !isEmptyCollection(holeInfos) && holeInfos.size() > 9) {
      holeInfos = holeInfos.subList(0, 9);
      return true;
    }
    return false;
  }

  public void setPlayHole(PlayHole playHole) {
    this.playHole = playHole;
  }

  public String getDesc() {
    return desc;
  }

  /**
   * Visibility values; records stored without the field read as null, which getFixedVisibility
   * maps to PRIVATE.
   */
  @Since(clientVersion = ClientVersion.VERSION_16_22)
  public enum TournamentVisibility {
    UNKNOWN,
    PRIVATE,
    PUBLIC;

    public static boolean isSocialEvent(TournamentVisibility v) {
      // Only PUBLIC counts; null, UNKNOWN and PRIVATE give false.
      return v == PUBLIC;
    }
  }

  public static class CreateTimestampComparator implements Comparator<Tournament> {

    @Override
    public int compare(final Tournament t1, final Tournament t2) {
      // Passes t2 before t1, which reverses the order compareLongs gives for (t1, t2).
      return GeoMath.compareLongs(t2.getCreateTimestamp(), t1.getCreateTimestamp());
    }
  }

  public int getParTotals() {
    // Sums men's par over the flat holeInfos only; returns 0 when that list is null or empty.
    int totalPar = 0;
    if (!isEmptyCollection(holeInfos)) {
      for (HoleInfo hi : holeInfos) {
        totalPar += hi.getMenPar();
      }
    }
    return totalPar;
  }

  @Server
  public boolean isTeeSpecified(int roundIndex) {
    checkArgument(roundIndex >= 0);
    // Without a setting, a tee counts as specified only when both the men's and ladies' names are
    // non-empty.
    return tournamentSetting != null
        ? tournamentSetting.isTeeSpecified(roundIndex)
        : !Strings.isNullOrEmpty(menTeeName) && !Strings.isNullOrEmpty(ladiesTeeName);
  }

  @Server
  public boolean isMenTeeNameSpecified(int roundIndex) {
    // Uses the per-round lookup, so the single-course mixed-tee case reports false.
    return !Strings.isNullOrEmpty(getMenTeeName(roundIndex));
  }

  @Server
  public boolean isLadiesTeeNameSpecified(int roundIndex) {
    return !Strings.isNullOrEmpty(getLadiesTeeName(roundIndex));
  }

  public List<TournamentLeaderboardType2> getSupportTournamentTypes() {
    return tournamentSetting.getSupportedLeaderboardTypes();
  }

  public List<TournamentLeaderboardType2> getEnabledTournamentTypes() {
    return tournamentSetting.getEnabledLeaderboardTypes();
  }

  public int getNumberOfRounds() {
    return tournamentSetting.getNumberOfRounds();
  }

  @Server
  public int getVersion() {
    return version;
  }

  @Server
  public void upgradeToCurrentVersion() {
    this.version = CURRENT_VERSION;
  }

  public TournamentAdmin getWebInternalAdmin() {
    return this.webInternalAdmin;
  }

  public void setWebInternalAdmin(TournamentAdmin webInternalAdmin) {
    this.webInternalAdmin = webInternalAdmin;
  }

  public boolean isEnterpriseCreatorOrAdmin(EnterpriseUserId enterpriseUserId) {
    // isEnterpriseCreator throws on a null argument before the admin list is consulted.
    return isEnterpriseCreator(enterpriseUserId) ||
        (!isEmptyCollection(enterpriseAdminIds) && enterpriseAdminIds.contains(enterpriseUserId));
  }

  public boolean isEnterpriseCreator(EnterpriseUserId enterpriseUserId) {
    checkNotNull(enterpriseUserId);
    return enterpriseUserId.equals(enterpriseCreatorId);
  }

  public boolean isOwnerOrAdmin(UserId userId) {
    // ownerId must be non-null; a null userId simply fails to match.
    return ownerId.equals(userId) || (!isEmptyCollection(adminIds) && adminIds.contains(userId));
  }

  public boolean isOwner(UserId userId) {
    checkNotNull(userId);
    return ownerId.equals(userId);
  }

  public boolean isEnterpriseCreated() {
    return UserId.isEnterpriseUserId(ownerId);
  }

  public boolean isExpired() {
    // Needs both ends set, with the end at or before now. At the exact end instant the tournament
    // is expired and not live.
    return duration.isAllSet() && duration.getEnd() <= now();
  }

  public boolean isFinished() {
    return finishTimestamp > 0;
  }

  public boolean isUpcoming() {
    // An unset side makes the tournament upcoming, so it can never be live or expired.
    return !duration.isAllSet() || (duration.getStart() > now());
  }

  public boolean isLive() {
    // Live means start <= now < end, with both ends set.
    return duration.isAllSet() && duration.getStart() <= now() && duration.getEnd() > now();
  }

  public boolean isFinishedOrExpired() {
    return isFinished() || isExpired();
  }

  public void setMemberLimit(int memberLimit) {
    this.memberLimit = memberLimit;
  }

  public int getMemberLimit() {
    return memberLimit;
  }

  public int getFixedMemberLimit() {
    // Returns memberLimit only when it is strictly between 0 and MAX_MEMBER_LIMIT. Examples: 0
    // gives 500, 120 gives 120, 500 gives 500.
    if (memberLimit > 0 && memberLimit < MAX_MEMBER_LIMIT) {
      return memberLimit;
    }
    return MAX_MEMBER_LIMIT;
  }

  public ManualTieBreakSetting getManualTieBreakSetting() {
    if (tournamentSetting == null) {
      return null;
    }
    return tournamentSetting.getManualTieBreakerSetting();
  }

  public EnterpriseProductType getEnterpriseProductType() {
    // League tournaments are decided by a non-null leagueInfo, not by the league setting.
    if (isLeagueTournament()) {
      return EnterpriseProductType.LEAGUE;
    }
    return EnterpriseProductType.TOURNAMENT;
  }

  /**
   * Refundable until two days before the start.
   */
  public boolean isRefundable() {
    // Requires both ends set. Refunds are allowed while now <= start - 172,800,000 ms, that is, up
    // to two days before the start.
    checkState(duration.isAllSet());
    return now() <= duration.getStart() - 86400000L * 2;
  }

  @Server
  public boolean containsClub(ClubId clubId) {
    checkNotNull(clubId);
    // Promotional tournaments search their course infos. Others search the course settings and use
    // the flat clubId only when there are none. The non-promotional path dereferences
    // tournamentSetting.
    if (isTypePromotional()) {
      if (!isEmptyCollection(tournamentSetting.getCourseInfos())) {
        for (TournamentCourseInfo courseInfo : tournamentSetting.getCourseInfos()) {
          if (clubId.equals(courseInfo.clubId)) {
            return true;
          }
        }
      }
    } else {
      List<TournamentCourseSetting> tournamentCourseSettings = this.tournamentSetting.getCourseSettings();
      if (!isEmptyCollection(tournamentCourseSettings)) {
        for (TournamentCourseSetting courseSetting : tournamentCourseSettings) {
          ClubId tournamentClubId = courseSetting.getClubId();
          if (clubId.equals(tournamentClubId)) {
            return true;
          }
        }
      } else {
        if (this.clubId != null) {
          return clubId.equals(this.clubId);
        }
      }
    }
    return false;
  }

  @Server
  public boolean containsPlayHole(PlayHole playHole) {
    // Searches the course settings when present, otherwise compares the flat playHole.
    // tournamentSetting must be non-null.
    checkArgument(playHole != null && playHole != PlayHole.UNKNOWN);
    List<TournamentCourseSetting> tournamentCourseSettings = this.tournamentSetting.getCourseSettings();
    if (!isEmptyCollection(tournamentCourseSettings)) {
      for (TournamentCourseSetting courseSetting : tournamentCourseSettings) {
        if (courseSetting.getPlayHole().equals(playHole)) {
          return true;
        }
      }
    } else {
      if (this.playHole != null) {
        return this.playHole.equals(playHole);
      }
    }
    return false;
  }

  public boolean matchRound(Round round) {
    // Uses only the flat clubId, courseId and playHole, which must all be non-null. The 9-hole
    // flag must match the round. FRONT_9 then needs a starting hole index below 9, and BACK_9 an
    // index of 9 or more. Example: a BACK_9 tournament matches a 9-hole round starting at index 9.
    if (clubId.equals(round.getClubId()) && courseId.equals(round.getCourseId())
        && playHole.isPlay9Holes() == round.isPlay9Holes()) {
      if (playHole == PlayHole.ALL) {
        return true;
      }
      if (playHole == PlayHole.FRONT_9 && round.getStartingHoleIndex() < 9) {
        return true;
      }
      if (playHole == PlayHole.BACK_9 && round.getStartingHoleIndex() >= 9) {
        return true;
      }
    }
    return false;
  }

  public boolean isOwnedByTournamentOwner() {
    // Requires a non-null tournamentSetting.
    return this.tournamentSetting.getRoundOwnershipType() == TournamentSetting.RoundOwnershipType.OWNED_BY_TOURNAMENT_OWNER;
  }

  @Server
  public List<ClubId> getClubIds() {
    // Collects the non-null club ids from the course settings, else the flat clubId. Returns null
    // rather than an empty list when there are none.
    if (!isEmptyCollection(this.tournamentSetting.getCourseSettings())) {
      List<ClubId> clubIds = Lists.newArrayList();
      for (TournamentCourseSetting courseSetting : this.tournamentSetting.getCourseSettings()) {
        if (courseSetting.getClubId() != null) {
          clubIds.add(courseSetting.getClubId());
        }
      }
      return clubIds.isEmpty() ? null : clubIds;
    } else {
      if (this.clubId != null) {
        return Lists.newArrayList(this.clubId);
      }
    }
    return null;
  }

  public boolean isNeedPayToJoin() {
    // Fees must be enabled with a positive per-player amount; a zero amount means joining is free.
    return tournamentSetting != null
        && tournamentSetting.getFeeSetting() != null
        && tournamentSetting.getFeeSetting().isCollectFeeEnabled()
        && tournamentSetting.getFeeSetting().getAmountPerPlayer().getAmountInCents() > 0;
  }

  public boolean isFormatStableford() {
    return tournamentSetting != null && this.tournamentSetting.getFormat() == TournamentSetting.Format.STABLEFORD;
  }

  public TournamentRegistration.LeagueInfo getLeagueInfo() {
    return leagueInfo;
  }

  public boolean isTypePromotional() {
    if (this.tournamentSetting == null) {
      return false;
    }
    return this.tournamentSetting.isCourseTypePromotional();
  }

  public void setLeagueInfo(TournamentRegistration.LeagueInfo leagueInfo) {
    this.leagueInfo = leagueInfo;
  }

  public boolean isLeagueTournament() {
    return leagueInfo != null;
  }

  public boolean isLeague2Tournament() {
    // Decided only by the league2 setting, independent of leagueInfo and isLeagueTournament.
    return tournamentSetting != null && tournamentSetting.getTournamentLeague2Setting() != null;
  }

  public Money getAmountForNonLeagueMember() {
    // Fails unless leagueInfo is set.
    checkState(isLeagueTournament());
    return leagueInfo.getAmountForNonLeagueMember();
  }

  public boolean isJoinLeagueSeasonStanding() {
    if (!isLeagueTournament()) {
      return false;
    }
    // Past the league guard, the league setting chain is read without null checks.
    return !tournamentSetting.getTournamentLeagueSetting().getStandingSetting().isDoNotJoinLeagueStanding();
  }

  @Server
  public boolean isDeletedOrBlocked() {
    return this.deleted || this.blockTimestamp > 0;
  }

  @Server
  public long getBlockTimestamp() {
    return blockTimestamp;
  }

  @Server
  public void setBlockTimestamp(long timestamp) {
    this.blockTimestamp = timestamp;
  }

  public Money getTotalPayByPurse() {
    // Without league info the total is zero Money rather than null.
    if (leagueInfo != null) {
      return leagueInfo.getTotalPayByPurse();
    }
    return new Money(0);
  }

  public TournamentLivenessType getLivenessType() {
    return livenessType;
  }

  public void setLivenessType(TournamentLivenessType livenessType) {
    this.livenessType = livenessType;
  }

  public TournamentLivenessType calculateTournamentLivenessType() {
    // Finished or expired is tested first, so a tournament marked finished inside its time window
    // reports FINISHED, not LIVE.
    if (isFinishedOrExpired()) {
      return TournamentLivenessType.FINISHED;
    } else if (this.isLive()) {
      return TournamentLivenessType.LIVE;
    } else {
      return TournamentLivenessType.UPCOMING;
    }
  }

  public String getNormalizedCode() {
    // Falls back to normalizing code for records stored without normalizedCode.
    return normalizedCode != null ? normalizedCode : normalizeCode(code);
  }

  public String getGalleryCode() {
    return galleryCode;
  }

  /**
   * Sets the gallery code together with its normalized form.
   */
  public void setGalleryCode(String code) {
    // Writes the normalized copy with the code, as setCode does.
    this.galleryCode = code;
    normalizedGalleryCode = normalizeCode(code);
  }

  public String getNormalizedGalleryCode() {
    // When normalizedGalleryCode is absent, an empty or null galleryCode yields null, so
    // isCodeForGallery cannot match.
    return normalizedGalleryCode != null
        ? normalizedGalleryCode
        : (Strings.isNullOrEmpty(galleryCode) ? null : normalizeCode(galleryCode));
  }

  public boolean isMarketplaceTournament() {
    return marketplaceId != null;
  }

  public void setMarketplaceId(MarketplaceId marketplaceId) {
    this.marketplaceId = marketplaceId;
  }

  public MarketplaceId getMarketplaceId() {
    return marketplaceId;
  }

  public boolean isHandicapUsingPeoria() {
    return this.tournamentSetting != null
        && this.tournamentSetting.getHandicapType() == TournamentSetting.HandicapType.PEORIA;
  }

  @Client
  public long getStartTimeOffsetInMillis() {
    return startTimeOffsetInMillis;
  }

  public void setStartTimeOffsetInMillis(long startTimeOffsetInMillis) {
    this.startTimeOffsetInMillis = startTimeOffsetInMillis;
  }

  /**
   * Returns the amount per player including the service fee for premium or non-premium users.
   */
  public Money getAmountIncludingServiceFeeForUsers(boolean isPremiumUser) {
    // Requires tournamentSetting, and a fee configuration whenever fees are enabled. Returns null
    // when fees are off. The premium or non-premium service fee, when set, is added through
    // Money.add. Example: a 2000-cent amount plus a 150-cent fee gives their sum.
    TournamentFeeSetting feeSetting = this.tournamentSetting.getFeeSetting();
    if (feeSetting != null && feeSetting.isCollectFeeEnabled()) {
      Money amountIncludingServiceFeeForUsers = feeSetting.getAmountPerPlayer();
      TransactionFeeConfiguration feeConfig = feeSetting.getTransactionFeeConfiguration();
      Money serviceFee = null;
      if (isPremiumUser) {
        serviceFee = (feeConfig.getServiceFeeForPremiumUsers() != null)
            ? feeConfig.getServiceFeeForPremiumUsers()
            : null;
      } else {
        serviceFee = (feeConfig.getServiceFeeForNonPremiumUsers() != null)
            ? feeConfig.getServiceFeeForNonPremiumUsers()
            : null;
      }
      if (serviceFee != null) {
        amountIncludingServiceFeeForUsers = amountIncludingServiceFeeForUsers.add(serviceFee);
      }
      return amountIncludingServiceFeeForUsers;
    }
    return null;
  }

  public boolean isCollectFeeEnabled() {
    // Requires a non-null tournamentSetting; a missing fee setting counts as disabled.
    TournamentFeeSetting feeSetting = this.tournamentSetting.getFeeSetting();
    return feeSetting != null && feeSetting.isCollectFeeEnabled();
  }

  public long getPayoutScheduleTimestamp() {
    // Only enterprise-created tournaments that collect fees get a payout time: the end plus
    // 604,800,000 ms (7 days). All others return 0. A zero end fails the checkState.
    if (isEnterpriseCreated() && isCollectFeeEnabled()) {
      checkState(duration.getEnd() > 0);
      return duration.getEnd() + 86400000L * PAYOUT_SCHEDULE_INTERVAL_IN_DAYS;
    }
    return 0;
  }

  public ImageId getSponsorCartSinageImageId() {
    return sponsorCartSinageImageId;
  }

  public void setSponsorCartSinageImageId(ImageId sponsorCartSinageImageId) {
    this.sponsorCartSinageImageId = sponsorCartSinageImageId;
  }

}
