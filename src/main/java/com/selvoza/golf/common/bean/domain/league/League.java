/*
 * Models a golf league stored in the "league" database: its name, location, images, managers,
 * settings and invitation link, plus fields marked @NoPersistence that callers fill in for
 * display. Payouts use 7-day windows counted from createTimestamp.
 * getPayoutOrderIndexByChargeTimestamp maps a charge time to a window index,
 * getEligibleTransactionsTimeRange maps an index back to its window, and
 * getPayoutScheduleSendTimeForTimeRange adds a 30-day delay to the window's end. On update, sync
 * copies client-editable fields from a LeagueUpdateEntry, and reserveWebServerFields takes
 * server-assigned fields from the stored league. validate checks client input; validateServer
 * checks server-assigned data and rethrows failures as ServerValidationException.
 */
package com.selvoza.golf.common.bean.domain.league;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.NotUpdatableField;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.ServerField;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.apiservice.WebServerField;
import com.selvoza.golf.common.bean.domain.Model;
import com.selvoza.golf.common.bean.domain.common.ContactInfo;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountInfo;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserNameCard;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.ServerValidationException;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.member.LeagueMemberStatus;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeason;
import com.selvoza.golf.common.bean.domain.misc.ShortUrlId;
import com.selvoza.golf.common.bean.domain.misc.TimeRange;
import com.selvoza.golf.common.bean.domain.payment.Money;
import com.selvoza.golf.common.bean.domain.payment.ProductId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.ServerReservable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.Clock;
import app.util2.ApiExceptionGuard;
import app.util2.Validator;
import app.util2.CollectionUtils;
import app.util2.DateUtils2;

/**
 * Implementing ServerReservable lets an incoming copy take back, from the stored league, fields a
 * client must not change; see reserveWebServerFields.
 */
@Entity(database = "league")
@Since(clientVersion = ClientVersion.VERSION_7_8)
public class League extends Model<LeagueId> implements ServerReservable<League> {

    /**
     * Added to the end of a transaction window in getPayoutScheduleSendTimeForTimeRange.
     */
    public static final int   DEFAULT_PAYOUT_DELAY_IN_DAYS = 30;

    /**
     * Width in days of each payout window, counted from createTimestamp; shared by the index and
     * window calculations so they stay inverse to each other.
     */
    public static final int   PAYOUT_INTERVAL_IN_DAYS = 7;

    public static final int   TESTING_PAYOUT_DELAY_IN_DAYS = 2;

    private static final long serialVersionUID = 1;

    /**
     * Lower-cased copy of name, indexed for lookups; written only by setName, which validate calls
     * again, so a validated league has it matching name.
     */
    @Index
    @Server
    @WebServer
    @NotNull
    private String            ciName;

    @Index
    @NotNull
    private CityId            cityId;

    private ContactInfo       contactInfo;

    /**
     * Not stored; a caller fills it in for display.
     */
    @NoPersistence
    private LeagueSeason      displaySeason;

    @WebServerField
    @NotNull
    private EnterpriseAccountInfo enterpriseAccountInfo;

    @WebServerField
    @NotNull
    private GroupId           groupId;

    @NotNull
    private ImageId           leagueBannerCoverImageId;

    /**
     * validate requires unique ids, at most 20 of them, and the list must contain
     * leagueBannerCoverImageId.
     */
    @NotNull
    private List<ImageId>     leagueBannerImageIds;

    private ImageId           leagueLogoImageId;

    /**
     * May be null or empty; a league with no managers is accepted.
     */
    @Index
    @Server
    private List<EnterpriseUserId>        leagueManagers;

    @NoPersistence
    private List<LeagueMemberStatus>      leagueMembers;

    @NoPersistence
    private String            leagueRuleUrl;

    @NoPersistence
    private List<LeagueSeason> leagueSeasons;

    @NotNull
    private LeagueSetting     leagueSetting;

    /**
     * Not stored; when null, hasAnyLeagueMember and canDelete treat the league as having no
     * members.
     */
    @ServerField
    @NoPersistence
    private LeagueMemberCounter memberCounter;

    private LeagueMemberImportInfo memberImportInfo;

    @NotNull
    private String            name;

    /**
     * Zero means lifetime membership; on update, reserveWebServerFields restores the stored value,
     * so clients cannot change it.
     */
    @NotUpdatableField
    @NotNull
    private int membershipDurationInDays;

    @NoPersistence
    private List<EnterpriseUserNameCard> nameCardsForLeagueManagers;

    @NoPersistence
    private Money             payoutAmount;

    /**
     * validateServer requires it only when the league has a positive entry fee.
     */
    @WebServerField
    private ProductId         productId;

    @NotNull
    private RegionId          regionId;

    private String            desc;

    /**
     * Server-assigned together with shortUrlIdForInvitation; both are restored from the stored
     * league on update and required by validateServer.
     */
    @WebServerField
    @NotNull
    private String            shortUrlForInvitation;

    @WebServerField
    @NotNull
    private ShortUrlId        shortUrlIdForInvitation;

    @Server
    @WebServerField
    @NoPersistence
    private LeagueTournamentCounter tournamentCounter;


    /**
     * Leaves every other field unset, for filling through setters.
     */
    public League(LeagueId id) {
        super(id);
    }

    /**
     * Name and desc must be non-empty, the duration non-negative and the setting non-null, or
     * Guava throws. name is assigned directly, so ciName stays unset until setName or validate
     * runs.
     */
    public League(LeagueId id, String name, int membershipDurationInDays,
                  LeagueSetting leagueSetting, String desc) {
        super(id);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(name));
        Preconditions.checkArgument(membershipDurationInDays >= 0);
        Preconditions.checkNotNull(leagueSetting);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(desc));
        this.name = name;
        this.membershipDurationInDays = membershipDurationInDays;
        this.leagueSetting = leagueSetting;
        this.desc = desc;
    }

    /**
     * Can be deleted only if never had created a season and has no joined players.
     */
    public boolean canDelete() {
        // Both checks read non-persisted fields, so the answer reflects only what the caller has
        // loaded into leagueSeasons and memberCounter.
        return !hasAnySeason() && !hasAnyLeagueMember();
    }

    public CityId getCityId() {
        return cityId;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public String getDesc() {
        return desc;
    }

    public LeagueSeason getDisplaySeason() {
        return displaySeason;
    }

    /**
     * Window N starts N * 7 days after createTimestamp and ends 1 ms before window N+1 starts. For
     * example, index 2 gives the range from creation plus 14 days to creation plus 21 days minus 1
     * ms.
     */
    public TimeRange getEligibleTransactionsTimeRange(int payoutOrderIndex) {
        Preconditions.checkArgument(payoutOrderIndex >= 0);

        long payoutStartTimestamp = DateUtils2.addUnits(createTimestamp, payoutOrderIndex * PAYOUT_INTERVAL_IN_DAYS,
            TimeUnit.DAYS);
        long payoutEndTimestamp = DateUtils2.addUnits(payoutStartTimestamp, PAYOUT_INTERVAL_IN_DAYS, TimeUnit.DAYS) - 1;
        return TimeRange.of(TimeUnit.MILLISECONDS, payoutStartTimestamp, payoutEndTimestamp);
    }

    /**
     * Dereferences enterpriseAccountInfo, which only validateServer requires to be set.
     */
    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountInfo.getAccountId();
    }

    public EnterpriseAccountInfo getEnterpriseAccountInfo() {
        return enterpriseAccountInfo;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public ImageId getLeagueBannerCoverImageId() {
        return leagueBannerCoverImageId;
    }

    public List<ImageId> getLeagueBannerImageIds() {
        return leagueBannerImageIds;
    }

    public ImageId getLeagueLogoImageId() {
        return leagueLogoImageId;
    }

    public List<EnterpriseUserId> getLeagueManagers() {
        return leagueManagers;
    }

    public List<LeagueMemberStatus> getLeagueMembers() {
        return leagueMembers;
    }

    public String getLeagueRuleUrl() {
        return leagueRuleUrl;
    }

    public List<LeagueSeason> getLeagueSeasons() {
        return leagueSeasons;
    }

    public LeagueSetting getLeagueSetting() {
        return leagueSetting;
    }

    public LeagueMemberCounter getMemberCounter() {
        return memberCounter;
    }

    public LeagueMemberImportInfo getMemberImportInfo() {
        return memberImportInfo;
    }

    public int getMembershipDurationInDays() {
        return membershipDurationInDays;
    }

    /**
     * 0 gives "Lifetime", 365 gives "1 year", and other values use whole years from integer
     * division, so 730 gives "2 years" and 500 gives "1 years".
     */
    public String getMembershipForDisplay() {
        if (membershipDurationInDays == 0) {
            return "Lifetime";
        }
        if (membershipDurationInDays == 365) {
            return "1 year";
        }

        return (membershipDurationInDays / 365) + " years";
    }

    public String getName() {
        return name;
    }

    public List<EnterpriseUserNameCard> getNameCardsForLeagueManagers() {
        return nameCardsForLeagueManagers;
    }

    public Money getPayoutAmount() {
        return payoutAmount;
    }

    public int getPayoutOrderIndexByChargeTimestamp(long chargeTimestamp) {
        ApiExceptionGuard.runGuarded(chargeTimestamp);
        // A charge earlier than the league's creation is rejected, since its window index would be
        // negative.
        Preconditions.checkArgument(chargeTimestamp >= createTimestamp);

        // The elapsed count is divided by the 7-day interval. If the count is in days, a charge 15
        // days after creation gives 15 / 7 = 2, the window that
        // getEligibleTransactionsTimeRange(2) returns.
        int timeElapsed = DateUtils2.countUnitsBetween(createTimestamp, chargeTimestamp, false);
        return timeElapsed / PAYOUT_INTERVAL_IN_DAYS;
    }

    /**
     * Payouts are sent DEFAULT_PAYOUT_DELAY_IN_DAYS after the given transactions range ends.
     */
    public long getPayoutScheduleSendTimeForTimeRange(TimeRange chargeTransactionInterval) {
        Preconditions.checkNotNull(chargeTransactionInterval);

        // For example, a window ending 21 days after creation is scheduled to send 51 days after
        // creation.
        return chargeTransactionInterval.getEnd()
               + Clock.daysToMillis(DEFAULT_PAYOUT_DELAY_IN_DAYS);
    }

    public ProductId getProductId() {
        return productId;
    }

    public String getShortUrlForInvitation() {
        return shortUrlForInvitation;
    }

    public ShortUrlId getShortUrlIdForInvitation() {
        return shortUrlIdForInvitation;
    }

    public LeagueTournamentCounter getTournamentCounter() {
        return tournamentCounter;
    }

    public boolean hasAnyLeagueMember() {
        // Counts only accepted members; a null counter counts as none.
        return memberCounter != null && memberCounter.getTotalAcceptedCount() > 0;
    }

    public boolean hasAnySeason() {
        // A null or empty season list counts as none.
        return !CollectionUtils.isEmpty(leagueSeasons);
    }

    public boolean hasValidEntryFee() {
        // Delegates to leagueSetting, so it fails if the setting is unset.
        return leagueSetting.hasValidEntryFee();
    }

    public boolean hasValidMembershipDurationInDays() {
        // Lifetime membership (0) returns false here, although validate allows 0 and
        // isInfiniteMembership returns true for it.
        return membershipDurationInDays > 0;
    }

    public boolean isEnterpriseCreator(EnterpriseUserId enterpriseUserId) {
        Preconditions.checkNotNull(enterpriseUserId);

        // Calls equals on the argument, so a null creator id in the account info simply gives
        // false.
        return enterpriseUserId.equals(enterpriseAccountInfo.getCreatorId());
    }

    public boolean isEnterpriseCreatorOrManager(EnterpriseUserId enterpriseUserId) {
        // The creator check runs first and throws on a null id before the manager list is
        // consulted.
        return isEnterpriseCreator(enterpriseUserId) ||
            (!CollectionUtils.isEmpty(leagueManagers) && leagueManagers.contains(enterpriseUserId));
    }

    public boolean isInfiniteMembership() {
        return membershipDurationInDays == 0;
    }

    public boolean isOwner(UserId userId) {
        Preconditions.checkNotNull(userId);

        // Calls equals on the stored owner id, so the account info must have an owner set.
        return enterpriseAccountInfo.getOwnerId().equals(userId);
    }

    public boolean isPrivate() {
        return leagueSetting.isPrivate();
    }

    public void setCityId(CityId cityId) {
        this.cityId = cityId;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplaySeason(LeagueSeason displaySeason) {
        this.displaySeason = displaySeason;
    }

    public void setEnterpriseAccountInfo(EnterpriseAccountInfo enterpriseAccountInfo) {
        this.enterpriseAccountInfo = enterpriseAccountInfo;
    }

    public void setGroupId(GroupId groupId) {
        this.groupId = groupId;
    }

    public void setLeagueBannerCoverImageId(ImageId leagueBannerCoverImageId) {
        this.leagueBannerCoverImageId = leagueBannerCoverImageId;
    }

    public void setLeagueBannerImageIds(List<ImageId> leagueBannerImageIds) {
        this.leagueBannerImageIds = leagueBannerImageIds;
    }

    public void setLeagueLogoImageId(ImageId leagueLogoImageId) {
        this.leagueLogoImageId = leagueLogoImageId;
    }

    public void setLeagueManagers(List<EnterpriseUserId> leagueManagers) {
        this.leagueManagers = leagueManagers;
    }

    public void setLeagueMembers(List<LeagueMemberStatus> leagueMembers) {
        this.leagueMembers = leagueMembers;
    }

    public void setLeagueRuleUrl(String leagueRuleUrl) {
        this.leagueRuleUrl = leagueRuleUrl;
    }

    public void setLeagueSeasons(List<LeagueSeason> leagueSeasons) {
        this.leagueSeasons = leagueSeasons;
    }

    public void setLeagueSetting(LeagueSetting leagueSetting) {
        this.leagueSetting = leagueSetting;
    }

    public void setMemberCounter(LeagueMemberCounter memberCounter) {
        this.memberCounter = memberCounter;
    }

    public void setMemberImportInfo(LeagueMemberImportInfo memberImportInfo) {
        this.memberImportInfo = memberImportInfo;
    }

    public void setMembershipDurationInDays(int membershipDurationInDays) {
        this.membershipDurationInDays = membershipDurationInDays;
    }

    /**
     * name must be non-null, because toLowerCase uses the JVM default locale and throws on null.
     */
    public void setName(String name) {
        this.name = name;

        // Lower-cased copy of the name.
        this.ciName = name.toLowerCase();
    }

    public void setNameCardsForLeagueManagers(List<EnterpriseUserNameCard> nameCardsForLeagueManagers) {
        this.nameCardsForLeagueManagers = nameCardsForLeagueManagers;
    }

    public void setPayoutAmount(Money payoutAmount) {
        this.payoutAmount = payoutAmount;
    }

    public void setProductId(ProductId productId) {
        this.productId = productId;
    }

    public void setRegionId(RegionId regionId) {
        this.regionId = regionId;
    }

    public void setShortUrlForInvitation(String shortUrlForInvitation) {
        this.shortUrlForInvitation = shortUrlForInvitation;
    }

    public void setShortUrlIdForInvitation(ShortUrlId shortUrlIdForInvitation) {
        this.shortUrlIdForInvitation = shortUrlIdForInvitation;
    }

    public void setTournamentCounter(LeagueTournamentCounter tournamentCounter) {
        this.tournamentCounter = tournamentCounter;
    }

    /**
     * Copies only the client-editable fields; membership duration, group, product, short URL and
     * enterprise info stay as they are.
     */
    public void sync(LeagueUpdateEntry leagueUpdateEntry) {
        Preconditions.checkNotNull(leagueUpdateEntry);

        LeagueSetting newLeagueSetting = leagueUpdateEntry.getLeagueSetting();
        Preconditions.checkNotNull(newLeagueSetting);

        // Assigned directly rather than through setName, so ciName is refreshed only when validate
        // later calls setName.
        name = leagueUpdateEntry.getName();
        setDesc(leagueUpdateEntry.getDesc());
        setRegionId(leagueUpdateEntry.getRegionId());
        setCityId(leagueUpdateEntry.getCityId());
        setLeagueBannerImageIds(leagueUpdateEntry.getLeagueBannerImageIds());
        setLeagueBannerCoverImageId(leagueUpdateEntry.getLeagueBannerCoverImageId());
        setLeagueLogoImageId(leagueUpdateEntry.getLeagueLogoImageId());
        setContactInfo(leagueUpdateEntry.getContactInfo());
        setLeagueManagers(leagueUpdateEntry.getLeagueManagers());

        // The new setting must take its server-owned fields from the current setting before that
        // setting is replaced on the next line.
        newLeagueSetting.reserveServerFields(leagueSetting);
        setLeagueSetting(newLeagueSetting);
    }

    @Override
    public League reserveServerFields(League prevLeague) {
        Preconditions.checkNotNull(prevLeague);

        // There are no server-only fields beyond the web-server ones, so this simply delegates.
        reserveWebServerFields(prevLeague);

        return this;
    }

    @Override
    public League reserveWebServerFields(League prevLeague) {
        Preconditions.checkNotNull(prevLeague);

        // Overwrites this incoming copy with the stored values of six fields and returns this for
        // chaining; leagueSetting is not touched here, as sync handles it.
        membershipDurationInDays = prevLeague.membershipDurationInDays;

        groupId = prevLeague.groupId;
        productId = prevLeague.productId;
        shortUrlForInvitation = prevLeague.shortUrlForInvitation;
        shortUrlIdForInvitation = prevLeague.shortUrlIdForInvitation;
        enterpriseAccountInfo = prevLeague.enterpriseAccountInfo;

        return this;
    }

    /**
     * Lets the id be assigned after construction.
     */
    @Override
    public void setId(LeagueId id) {
        this.id = id;
    }

    @Override
    public void validate() {
        super.validate();

        // Goes through setName so ciName matches the length-checked name.
        setName(Validator.checkMaxLength("name", name, 50));
        // The bound comes before the value; 0 is allowed and means lifetime.
        Validator.checkGreaterOrEqual("membershipDurationInDays", 0L, membershipDurationInDays);

        Validator.checkIdNotEmpty("regionId", regionId);
        Validator.checkIdNotEmpty("cityId", cityId);

        Validator.checkNotNull("leagueSetting", leagueSetting);
        leagueSetting.validate();

        desc = Validator.checkMaxLength("desc", desc, 2000);

        Validator.checkUniqueElements("leagueBannerImageIds", leagueBannerImageIds);
        Validator.checkLessOrEqual("leagueBannerImageIds.size", 20L, leagueBannerImageIds.size());
        // The cover image must be one of the banner images.
        Validator.checkValid(leagueBannerImageIds.contains(leagueBannerCoverImageId));

        Validator.checkNotNull("contactInfo", contactInfo);
        contactInfo.validate();

        // NOTE: we allow headless league, i.e., with no managers.
        if (!CollectionUtils.isEmpty(leagueManagers)) {
            Validator.checkUniqueElements("leagueManagers", leagueManagers);
        }
    }

    @Override
    public void validateServer() {
        // Any ApiException from these checks is rethrown as ServerValidationException, so failures
        // in server-assigned data are reported distinctly from client input errors.
        try {
            super.validateServer();

            Validator.checkNotNull("enterpriseAccountInfo", enterpriseAccountInfo);
            enterpriseAccountInfo.validate();

            Validator.checkIdNotEmpty("groupId", groupId);
            Validator.checkIdNotEmpty("shortUrlIdForInvitation", shortUrlIdForInvitation);
            Validator.checkNotEmptyUntrimmed("shortUrlForInvitation", shortUrlForInvitation);

            leagueSetting.validateServer();

            // A product is required only when players pay a positive fee.
            if (hasValidEntryFee()) {
                Validator.checkIdNotEmpty("productId", productId);
            }

            // Import info is optional and is checked only when present.
            if (memberImportInfo != null) {
                memberImportInfo.validate();
            }
        } catch (ApiException e) {
            throw ServerValidationException.of(e);
        }
    }

}
