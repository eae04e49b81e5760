/*
 * Abstract base for a marketplace listing keyed by a MarketplaceId subtype, holding its owner,
 * course, time range, participant count, sale and publication timestamps and a
 * MarketplaceEntitySetting. Status queries such as getCurrentStatus, isLive, availableForSell and
 * isRefundable compare the stored duration and timestamps with Clock.currentTimeMillis, so their
 * answers change as time passes. validate checks client input and also fills derived state
 * (createTimestamp, sellByDate, visibility, modelVersion) before handing off to the setting's own
 * validate. validateServer adds server-side checks and rethrows failures as
 * ServerValidationException. The payout helpers apply only to model version one and build on each
 * other: first-payout start, then day count, payout count, then each payout's transaction range.
 */
package com.selvoza.golf.common.bean.domain.marketplace.event;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Index;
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
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.marketplace.AppUserAvailability;
import com.selvoza.golf.common.bean.domain.marketplace.EventContactInfo;
import com.selvoza.golf.common.bean.domain.marketplace.EventStatus;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.template.BaseMarketplaceTemplate;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.payment.stripe.StripeCountry;
import com.selvoza.golf.common.bean.request.ServerValidatable;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.DateUtils2;
import app.util2.Validator;

/**
 * Base entity of a marketplace event or activity.
 */
public abstract class MarketplaceEntity<ID extends MarketplaceId> implements WithId<ID>, Serializable,
        ServerValidatable, WithTimeRange {

    /**
     * validate assigns this to entities that have no id and a modelVersion of 0; entities at this
     * version fail the checkState guard of every payout helper.
     */
    public static final int CURRENT_MODEL_VERSION = 2;

    @Deprecated @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_12)
    public static final int DEFAULT_PAYOUT_DELAY_IN_DAYS = 2;

    /**
     * Upper bound on getDurationInMillis checked in validateDuration; memberships skip this check.
     */
    private static final long MAX_DURATION_IN_MILLIS = 31795200000L;

    /** Max character for two thousand. */
    private static final int MAX_LENGTH_2000 = 2000;

    /** Max character for fifty. */
    private static final int MAX_LENGTH_50 = 50;

    @Deprecated @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_12)
    public static final int MAX_START_DAY_LIMIT_FROM_CREATION = 90;

    /**
     * Lower bound on getDurationInMillis checked in validateDuration for every type, memberships
     * included.
     */
    private static final long MIN_DURATION_IN_MILLIS = 82799000L;

    /**
     * isModelVersionOne treats any value up to this, including an unset 0, as version one.
     */
    public static final int MODEL_VERSION_ONE = 1;

    public static final int MODEL_VERSION_TWO = 2;

    /**
     * The payout frequency in days.
     */
    @Deprecated @DeprecatedSince(clientVersion = ClientVersion.VERSION_8_12)
    public static final int PAYOUT_INTERVAL_IN_DAYS = 7;

    private static final long serialVersionUID = 1L;

    /**
     * Sorts later starts first; it keeps no state, so the single static instance can be shared.
     */
    public static StartTimeComparator DURATION_START_TIME_DESC_COMPARATOR = new StartTimeComparator();

    private static class StartTimeComparator implements Comparator<MarketplaceEntity> {
        @Override
        public int compare(MarketplaceEntity o1, MarketplaceEntity o2) {
            // Example: starts 200 and 100 give d = 100, so -1 places the later start first; equal
            // starts give 0. A null duration on either side throws NullPointerException.
            long d = o1.duration.getStart() - o2.duration.getStart();
            if (d > 0L) {
                return -1;
            }
            if (d < 0L) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Required by validate; for tournament registrations its app-user visibility is overwritten
     * there from marketplaceSetting.isPublic.
     */
    private AppUserAvailability appUserAvailability;

    @NotNull
    @Server
    @Index
    private String companyName;

    private EventContactInfo contactInfo;

    @NotNull
    @Index
    private CourseId courseId;

    private ImageId coverImage;

    private long createTimestamp;

    /**
     * Compared with marketplaceSetting's max count in availableForJoin, getRemainingTicketsCount
     * and hasEnoughTickets; nothing here bounds it.
     */
    private int currentParticipantsCount;

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    @Server
    @NoPersistence
    private String deepLinking;

    /**
     * Zero means not deleted; any positive value, such as the time markAsDeleted stores, makes
     * isDeleted true and getCurrentStatus return DELETED.
     */
    @Index private long deleteTimestamp;

    private String desc;

    /**
     * the time-range of this activity
     */
    @NotNull
    private TimeRange duration;

    @Index
    @NotNull
    private EnterpriseAccountId enterpriseAccountId;

    @Index @NotNull @Server
    private EnterpriseUserId enterpriseCreatorId;

    /**
     * Null until assigned; validate reads a null id together with modelVersion 0 as a new entity,
     * and attachDeepLinking and validateServer both need it set.
     */
    @Primary
    protected ID id;

    private List<ImageId> imageIds;

    /** A text description of the location at the club */
    private String locationAtClub;

    @NotNull
    protected MarketplaceEntitySetting marketplaceSetting;

    /**
     * 0 when never set; validate raises it to CURRENT_MODEL_VERSION only for new entities, so
     * stored entities left at 0 keep the version-one payout rules.
     */
    @Server
    @WebServer
    @Since(clientVersion = ClientVersion.VERSION_8_12)
    private int modelVersion;

    @Index
    @NotNull
    private String name;

    /**
     * The payout amount, for displaying only; never saved into the database.
     */
    @NoPersistence
    private Money payoutAmount;

    @Index(unique=true)
    @NotNull
    private ProductId productId;

    /**
     * validate overwrites this with the end of duration; availableForSell compares it with the
     * current time.
     */
    private long sellByDate;
    @NotNull
    private String shareShortUrlLink;

    // The current status of the activity, used for displaying only and won't save in the db field
    @NoPersistence
    private EventStatus status;

    @WebServer @Server
    @NoPersistence
    private StripeCountry stripeConnectAccountCountry;

    private String stripeConnectAccountId;

    /**
     * The time to this activity starting, used for displaying only
     * and won't save in the db field
     */
    @NoPersistence
    private int timeToStart;

    @NotNull
    private String timeZoneId;

    /** 0 for not unpublished */
    @Index
    private long unpublishTimestamp;

    /**
     * Whether the start lies at least {@link #getMaxStartDayLimitFromCreation()} days after the creation.
     */
    private boolean isStartDateExceedMaxStartDayLimitFromCreation() {
        // Example: created on day 0 with a start on day 83 or later gives true, since the
        // difference reaches daysToMillis(83).
        return duration.getStart() - createTimestamp >= Clock.daysToMillis(getMaxStartDayLimitFromCreation());
    }

    /**
     * Checks contact info and the description, reported under the name entryDescription, which
     * must be non-empty and at most 2000 characters; toTournamentRegistration is only reached
     * after isTournamentRegistration returned true, so the cast cannot fail here.
     */
    private void validateContactInfo() {
        // Scoring tournament registrations need no contact info.
        if (isTournamentRegistration() && toTournamentRegistration().isRegistrationTypeScoring()) {
            return;
        }
        Validator.checkNotNull("contactInfo", contactInfo);
        contactInfo.validate();
        Validator.checkNotEmptyUntrimmed("entryDescription", desc);
        Validator.checkInRange("entryDescription.length", 0L, MAX_LENGTH_2000, desc.length());
    }

    /**
     * Requires a valid duration whose end, per its message, is not in the past, and whose length
     * lies between MIN_DURATION_IN_MILLIS and MAX_DURATION_IN_MILLIS. validate calls this before
     * validateContactInfo, so a bad duration is reported first.
     */
    private void validateDuration() {
        Validator.checkNotNull("duration", duration);
        duration.validate();
        Validator.requireGreaterOrEqual("the end of duration can't be in the past", Clock.currentTimeMillis(), duration.getEnd());
        isFreeActivity();

        long dr = duration.getDurationInMillis();
        Validator.requireGreaterOrEqual("duration must be greater than or equals to 24 hours",
                MIN_DURATION_IN_MILLIS, dr);
        if (!isMembership()) {
            Validator.requireLessOrEqual("duration must be less than or equals to 1 year",
                    MAX_DURATION_IN_MILLIS, dr);
        }
    }

    /**
     * Attaches the in-app deep link to the detail page of this activity.
     */
    public void attachDeepLinking() {
        String deeplink = String.format("%s://%s/%s?%s=%s", "i8birdies", "marketplace", "detail",
                "id", id.getUrlEncodedId());
        setDeepLinking(deeplink);
    }

    /**
     * Example: with a cap of 10, 9 joined gives true and 10 joined gives false; a cap of 0 always
     * gives true.
     */
    public boolean availableForJoin() {
        // If an event allows an unlimited number of participants, getMaxParticipantsCount will return 0
        return marketplaceSetting.getMaxParticipantsCount() <= 0 ||
                currentParticipantsCount < marketplaceSetting.getMaxParticipantsCount();
    }

    public boolean availableForSell() {
        // Expired or unpublished entities cannot be sold; the sellByDate test is inclusive, so a
        // sell-by equal to the current time still passes.
        return !isFinishedOrExpired() && !isUnpublished() && sellByDate >= Clock.currentTimeMillis();
    }

    /**
     * Negative once the start has passed; isLive and isRefundable depend on that sign.
     */
    public long calculateTimeToStart() {
        Preconditions.checkState(duration != null);
        return duration.getStart() - Clock.currentTimeMillis();
    }

    /**
     * This number is rounded to the upper integer. For example, if the duration is 3.3 days, the rounded number is 4.
     */
    public int countDurationInDays() {
        // Example: end minus first-payout start of 3.3 days gives 3 whole days plus a remainder,
        // so 4. Any version other than one makes checkState throw IllegalStateException.
        Preconditions.checkState(isModelVersionOne());
        long durationMillis = duration.getEnd() - getStartTimestampForFirstPayout();
        int dayCount = (int) (durationMillis / 86400000L);
        if (durationMillis % 86400000L != 0L) {
            dayCount++;
        }
        return dayCount;
    }

    /** This number is rounded to the upper integer. For example, if the duration is 3.3 days, the rounded number is 1.
     */
    public int countNumberOfPayouts() {
        // Ceiling of the day count over seven: 15 days gives 15 / 7 = 2 with remainder 1, so 3
        // payouts, while 14 days gives exactly 2.
        Preconditions.checkState(isModelVersionOne());
        int dayCount = countDurationInDays();
        // Uses a literal 7 while getEligibleTransactionsTimeRange steps by
        // PAYOUT_INTERVAL_IN_DAYS; the count and the ranges agree only while both are 7.
        int payoutCount = dayCount / 7;
        if (dayCount % 7 != 0) {
            payoutCount++;
        }
        return payoutCount;
    }

    public AppUserAvailability getAppUserAvailability() {
        return appUserAvailability;
    }

    public abstract List<ClubId> getClubIds();

    public String getCompanyName() {
        return companyName;
    }

    public EventContactInfo getContactInfo() {
        return contactInfo;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public ImageId getCoverImage() {
        return coverImage;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public int getCurrentParticipantsCount() {
        return currentParticipantsCount;
    }

    /**
     * Checks run in priority order, so a deleted entity reports DELETED even when also unpublished
     * or expired, and an unpublished one reports UNPUBLISHED even when expired.
     */
    public EventStatus getCurrentStatus() {
        if (isDeleted()) {
            return EventStatus.DELETED;
        }
        if (isUnpublished()) {
            return EventStatus.UNPUBLISHED;
        }
        if (isFinishedOrExpired()) {
            return EventStatus.COMPLETED;
        }
        if (isLive()) {
            return EventStatus.LIVE;
        }
        return EventStatus.UPCOMING;
    }

    public String getDeepLinking() {
        return deepLinking;
    }

    public long getDeleteTimestamp() {
        return deleteTimestamp;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public TimeRange getDuration() {
        return duration;
    }

    /**
     * Returns the time range of the transactions that belong to the given payout.
     */
    public TimeRange getEligibleTransactionsTimeRange(int payoutIndex) {
        // Index 0 starts at createTimestamp, so sales made before the event fall in the first
        // payout; each later index k starts at the first-payout start plus 7k days and ends 1 ms
        // before the next one, except the last, which ends at the event end.
        Preconditions.checkState(isModelVersionOne());
        int payoutCount = countNumberOfPayouts();
        // payoutIndex must lie in [0, countNumberOfPayouts()), otherwise IllegalArgumentException
        // is thrown.
        Preconditions.checkArgument(payoutIndex >= 0 && payoutIndex < payoutCount);
        boolean onlyOneTimeOutstanding = payoutCount == 1;
        long eventEndTime = duration.getEnd();
        long payoutStart0 = getStartTimestampForFirstPayout();
        if (payoutIndex == 0) {
            if (onlyOneTimeOutstanding) {
                return TimeRange.of(TimeUnit.MILLISECONDS, createTimestamp, eventEndTime);
            }
            return TimeRange.of(TimeUnit.MILLISECONDS, createTimestamp, payoutStart0 + Clock.daysToMillis(PAYOUT_INTERVAL_IN_DAYS) - 1L);
        }
        // Example with 3 payouts: index 1 spans day 7 to day 14 minus 1 ms after the first-payout
        // start, and index 2 spans day 14 to the event end.
        long start = payoutStart0 + Clock.daysToMillis(PAYOUT_INTERVAL_IN_DAYS * payoutIndex);
        long nextPayoutStart = start + Clock.daysToMillis(PAYOUT_INTERVAL_IN_DAYS);
        long end = (payoutIndex + 1 < payoutCount) ? nextPayoutStart - 1L : eventEndTime;
        return TimeRange.of(TimeUnit.MILLISECONDS, start, end);
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public EnterpriseUserId getEnterpriseCreatorId() {
        return enterpriseCreatorId;
    }

    @Override
    public ID getId() {
        return id;
    }

    public List<ImageId> getImageIds() {
        return imageIds;
    }

    public String getLocationAtClub() {
        return locationAtClub;
    }

    public MarketplaceEntitySetting getMarketplaceSetting() {
        return marketplaceSetting;
    }

    /**
     * Public and non-final, so subclasses can change it; this one value both decides whether the
     * start is far off and places the first-payout start.
     */
    public int getMaxStartDayLimitFromCreation() {
        return 83;
    }

    public int getModelVersion() {
        return modelVersion;
    }

    public String getName() {
        return name;
    }

    public Money getPayoutAmount() {
        return payoutAmount;
    }

    public ProductId getProductId() {
        return productId;
    }

    /**
     * Goes negative when participants exceed the cap, and equals minus the current count when the
     * cap is 0 (unlimited), so hasEnoughTickets uses it only when a limit exists.
     */
    public int getRemainingTicketsCount() {
        return marketplaceSetting.getMaxParticipantsCount() - currentParticipantsCount;
    }

    public long getSellByDate() {
        return sellByDate;
    }

    public String getShareShortUrlLink() {
        return shareShortUrlLink;
    }

    /**
     * Example: created on day 0 with a start on day 100 returns creation plus 83 days; with a
     * start on day 30 it returns the start itself.
     */
    public long getStartTimestampForFirstPayout() {
        Preconditions.checkState(isModelVersionOne());
        return isStartDateExceedMaxStartDayLimitFromCreation()
                ? (createTimestamp + Clock.daysToMillis(getMaxStartDayLimitFromCreation()))
                : duration.getStart();
    }

    public StripeCountry getStripeConnectAccountCountry() {
        return stripeConnectAccountCountry;
    }

    public String getStripeConnectAccountId() {
        return stripeConnectAccountId;
    }

    public int getTimeToStart() {
        return timeToStart;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    abstract public MarketplaceType getType();

    public abstract BaseMarketplaceTemplate getTemplate();

    public long getUnpublishTimestamp() {
        return unpublishTimestamp;
    }

    /**
     * Example: with a cap of 10 and 8 joined, a request for 3 gives 2 - 3 = -1, so false, and a
     * request for 2 gives true; without a cap every count is accepted.
     */
    public boolean hasEnoughTickets(int count) {
        if (hasMaxParticipantLimit()) {
            int ticketCount = getRemainingTicketsCount();
            return (ticketCount - count) >= 0;
        }
        return true;
    }

    public boolean hasMaxParticipantLimit() {
        // If an event allows an unlimited number of participants, getMaxParticipantsCount will return 0
        return (marketplaceSetting.getMaxParticipantsCount() > 0);
    }

    public boolean isDeleted() {
        return deleteTimestamp > 0;
    }

    /**
     * An end equal to the current time already counts as expired.
     */
    public boolean isExpired() {
        return duration.getEnd() <= Clock.currentTimeMillis();
    }

    public boolean isFinishedOrExpired() {
        return isExpired();
    }

    public boolean isFreeActivity() {
        return false;
    }

    public boolean isLive() {
        // Live means not expired and a start at or before now; an entity that is not live and not
        // expired is upcoming in getCurrentStatus.
        if (isFinishedOrExpired()) return false;
        long ts = calculateTimeToStart();
        return ts <= 0L;
    }

    public boolean isMembership() {
        return getType() == MarketplaceType.MEMBERSHIP;
    }

    public boolean isModelVersionGreaterThanOne() {
        return modelVersion > MODEL_VERSION_ONE;
    }

    /**
     * Also true for 0 and negative values, so entities without a stored version get the
     * version-one payout rules.
     */
    public boolean isModelVersionOne() {
        return modelVersion <= MODEL_VERSION_ONE;
    }

    public boolean isRefundable(long utcStartTimestamp) {
        // moreThan24Hours is the negation of DateUtils2.isWithin for the given timestamp and one
        // day. Memberships need only that; other types also need calculateTimeToStart to be
        // positive, so they lose refundability once the stored start has passed.
        boolean moreThan24Hours = !DateUtils2.isWithin(utcStartTimestamp, 1, TimeUnit.DAYS);
        if (isMembership()) {
            return moreThan24Hours;
        }
        return moreThan24Hours && calculateTimeToStart() > 0L;
    }

    public boolean isTournamentRegistration() {
        return getType() == MarketplaceType.TOURNAMENT_REGISTRATION;
    }

    public boolean isUnpublished() {
        return unpublishTimestamp > 0;
    }

    public void markAsDeleted() {
        deleteTimestamp = Clock.currentTimeMillis();
    }

    public void setAppUserAvailability(AppUserAvailability appUserAvailability) {
        this.appUserAvailability = appUserAvailability;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactInfo(EventContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setCourseId(CourseId courseId) {
        this.courseId = courseId;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setCurrentParticipantsCount(int currentParticipantsCount) {
        this.currentParticipantsCount = currentParticipantsCount;
    }

    public void setDeepLinking(String deepLinking) {
        // Rejects null with NullPointerException.
        Preconditions.checkNotNull(deepLinking);
        this.deepLinking = deepLinking;
    }

    public void setDeleteTimestamp(long deleteTimestamp) {
        this.deleteTimestamp = deleteTimestamp;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDuration(TimeRange duration) {
        this.duration = duration;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setEnterpriseCreatorId(EnterpriseUserId enterpriseCreatorId) {
        this.enterpriseCreatorId = enterpriseCreatorId;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public void setImageIds(List<ImageId> imageIds) {
        this.imageIds = imageIds;
    }

    public void setLocationAtClub(String locationAtClub) {
        this.locationAtClub = locationAtClub;
    }

    public void setMarketplaceSetting(MarketplaceEntitySetting marketplaceSetting) {
        this.marketplaceSetting = marketplaceSetting;
    }

    public void setModelVersion(int modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayoutAmount(Money payoutAmount) {
        this.payoutAmount = payoutAmount;
    }

    public void setProductId(ProductId productId) {
        this.productId = productId;
    }

    public void setSellByDate(long sellByDate) {
        this.sellByDate = sellByDate;
    }

    public void setShareShortUrlLink(String shareShortUrlLink) {
        this.shareShortUrlLink = shareShortUrlLink;
    }

    public void setStatus(EventStatus status) {
        this.status = status;
    }

    public void setStripeConnectAccountCountry(StripeCountry stripeConnectAccountCountry) {
        this.stripeConnectAccountCountry = stripeConnectAccountCountry;
    }

    public void setStripeConnectAccountId(String stripeConnectAccountId) {
        this.stripeConnectAccountId = stripeConnectAccountId;
    }

    public void setTimeToStart(int timeToStart) {
        this.timeToStart = timeToStart;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setUnpublishTimestamp(long unpublishTimestamp) {
        this.unpublishTimestamp = unpublishTimestamp;
    }

    public TournamentRegistration toTournamentRegistration() {
        // Throws ClassCastException unless this object is a TournamentRegistration, so check
        // isTournamentRegistration first.
        return TournamentRegistration.class.cast(this);
    }

    @Override
    public void validate() {
        // The name must be non-empty and at most 50 characters; locationAtClub is optional but
        // held to the same length when present.
        Validator.checkNotEmptyUntrimmed("name", name);
        Validator.checkInRange("name.length", 0L, MAX_LENGTH_50, name.length());
        String locationAtClub = this.locationAtClub;
        if(locationAtClub != null) Validator.checkInRange("locationAtClub.length", 0L, MAX_LENGTH_50, locationAtClub.length());
        validateDuration();
        validateContactInfo();

        Validator.checkNotNull("marketplaceSetting", marketplaceSetting);
        Validator.checkNotNull("appUserAvailability", appUserAvailability);

        // Tournament registrations copy the setting's public flag into app-user visibility; every
        // other type is forced public, whatever the client sent. This runs before
        // marketplaceSetting.validate, so the setting sees the adjusted flag.
        if (isTournamentRegistration()) {
            appUserAvailability.setAppUserVisible(marketplaceSetting.isPublic());
        } else {
            marketplaceSetting.setPublic(true);
        }

        // A zero createTimestamp marks a first save; later validations keep the original creation
        // time, which the payout helpers measure from.
        if (createTimestamp == 0) createTimestamp = Clock.currentTimeMillis();
        // Registrations can be sold until the end of the activity.
        sellByDate = duration.getEnd();

        Validator.checkNotNull("marketplaceSetting", marketplaceSetting);
        marketplaceSetting.validate(this);

        // Only entities with no id and no version are upgraded, so existing entities at version 0
        // keep the version-one payout rules.
        if (id == null && modelVersion == 0) {
            modelVersion = CURRENT_MODEL_VERSION;
        }
    }

    @Override
    public void validateServer() {
        try {
            // Any ApiException from these checks, including those from the setting, is rethrown as
            // ServerValidationException with the original as its cause.
            Validator.checkIdNotEmpty("id", id);
            Validator.checkNotEmptyUntrimmed("timeZoneId",timeZoneId);
            // After this step imageIds is never null.
            if (CollectionUtils.isNullOrEmpty(imageIds)) {
                imageIds = Lists.newArrayList();
            }
            marketplaceSetting.validateServer();
        } catch (ApiException e) {
            throw new ServerValidationException(e.getMessage(), e);
        }
    }
}
