/*
 * Models a purchasable item stored in the payment database, and computes what a buyer pays and
 * what a business receives for it. Static factories build each kind of product from its source
 * object, filling only the fields that kind uses. The non-enterprise kinds (access pass, gift
 * card, instruction lesson, tee time) get a FeeSetting. The enterprise kinds (league, marketplace
 * entities, tournament) get a TransactionFeeConfiguration plus account data. Pricing methods then
 * branch on ProductType, and several of them first check ProductType.isEnterpriseProduct so that
 * they read only the fee field that kind carries.
 */
package com.selvoza.golf.common.bean.domain.payment;

import static com.google.common.base.Preconditions.checkNotNull;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.apiservice.WebServer;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.WithRevision;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.giftcard.GiftCardType;
import com.selvoza.golf.common.bean.domain.instruction.Instruction;
import com.selvoza.golf.common.bean.domain.instruction.InstructionId;
import com.selvoza.golf.common.bean.domain.instruction.InstructionPriceStrategy;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueFeeSetting;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league.season.LeagueSeasonId;
import com.selvoza.golf.common.bean.domain.marketplace.DiscountGroup;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEntity;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEvent;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceFeeSetting;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembership;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembershipId;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistration;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistrationId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixPaymentExtra;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonDefId;
import com.selvoza.golf.common.bean.domain.mellanix.lesson.LessonType;
import com.selvoza.golf.common.bean.domain.teetime.LocalTeeTimeReservationId;
import com.selvoza.golf.common.bean.domain.teetime.TeeTimeInvoice;
import com.selvoza.golf.common.bean.domain.tournament.Tournament;
import com.selvoza.golf.common.bean.domain.tournament.TournamentFeeSetting;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

import app.util2.EnumUtils;

@Entity(database = "payment", replicaSet = "payment")
@Since(clientVersion = ClientVersion.VERSION_6_3)
public class Product implements Serializable, WithId<ProductId>, WithRevision {

    private static final long serialVersionUID = 1L;

    /**
     * Product IDs accepted by ofAccessPass; the static block adds only the annual pass ID, so any
     * other ID fails that factory's checkArgument.
     */
    public static final Set<ProductId> ACCESS_PASS_PRODUCT_IDS = Sets.newHashSet();
    static {
        ACCESS_PASS_PRODUCT_IDS.add(ProductId.ANNUAL_ACCESS_PASS_PRODUCT_ID);
    }

    @Primary
    private ProductId id;
    @NotNull
    private ProductType type;
    /**
     * Per-unit price for most kinds; for a tee time, processTeeTimeReservationInfo overwrites it
     * with the invoice's due-online total.
     */
    @NotNull
    private Money amount;
    /**
     * Copied from the league, marketplace entity or tournament by the enterprise factories; the
     * other factories leave it null.
     */
    private String stripeConnectAccountId;
    /**
     * Set only by the league, marketplace and tournament factories. getPayoutAmount2Business,
     * getTransactionFeeChargedForBusiness, getServiceFeeChargedForUsers and the enterprise total
     * read it, so they need a product built that way.
     */
    private TransactionFeeConfiguration transactionFeeConfiguration;
    /**
     * Set by the non-enterprise factories and left null by the enterprise ones.
     * getDiscountedPrice, getSavedFeeForPremium, getTotalAmount, getTax and
     * processTeeTimeReservationInfo all read it.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private FeeSetting feeSetting;
    /**
     * True for access passes, gift cards, tee times and leagues; false for instruction lessons,
     * marketplace products, tee-time penalties and tournaments.
     */
    private boolean repeatable;

    @Index(unique = true)
    private TournamentId tournamentId;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_0)
    private TournamentRegistrationId tournamentRegistrationId;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceMembershipId marketplaceMembershipId;

    // only valid for league tournament
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueTournamentInfo leagueTournamentInfo;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceEventId marketplaceEventId;

    /**
     * Filled by the league, marketplace and tournament factories from their source objects.
     */
    private EnterpriseAccountId enterpriseAccountId;

    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private List<DiscountGroup> discountGroups;

    /**
     * Zero unless ofAccessPass gives the annual pass a year, or a caller uses setPeriod.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_2)
    private long period;     // period in ms

    /**
     * Indexed but never assigned by any factory here; it changes only through setExpiredTimestamp.
     */
    @Index @Since(clientVersion = ClientVersion.VERSION_7_2)
    private long expiredTimestamp;

    /**
     * Set only by the marketplace factories; ofLeague reads a different EnterpriseAccountInfo type
     * and leaves this null.
     */
    @Server @WebServer
    private EnterpriseAccountInfo enterpriseAccountInfo;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_2)
    private InstructionId instructionId;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueId leagueId;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_7_6)
    private LocalTeeTimeReservationId localTeeTimeReservationId;

    @Index(unique = true) @Since(clientVersion = ClientVersion.VERSION_8_8)
    private LessonDefId lessonDefId;

    /**
     * Set only by ofGiftCard.
     */
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    private GiftCardType giftCardType;

    /**
     * Copied from MarketplaceEntity.getModelVersion when a marketplace product is built; zero for
     * every other kind.
     */
    @Server @WebServer @Since(clientVersion = ClientVersion.VERSION_8_12)
    private int marketplaceEntityModelVersion;

    /**
     * Backs WithRevision: increaseVersion adds one, while setRevision overwrites the value.
     */
    @Index @Since(clientVersion = ClientVersion.VERSION_8_8)
    private int revision;

    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private LessonType lessonType;


    /**
     * Tax owed on the premium discount itself, i.e. discountForPremium multiplied by the tax
     * ratio. getSavedFeeForPremium adds it to what a non-paying user misses.
     */
    private Money getTaxOfDiscountForPremiumFee() {
        return feeSetting.getDiscountForPremium().multiply(feeSetting.getTaxRatioInPpm());
    }

    /**
     * Builds a repeatable access pass priced through a FeeSetting. Every argument must be non-null
     * and the ID must be in ACCESS_PASS_PRODUCT_IDS; otherwise Guava throws NullPointerException
     * or IllegalArgumentException before anything is built.
     */
    public static Product ofAccessPass(ProductId productId, Money amount, Money discount, DiscountServiceFee discountServiceFee, Ratio taxRatioInPpm) {
        checkNotNull(productId);
        Preconditions.checkArgument(ACCESS_PASS_PRODUCT_IDS.contains(productId));
        checkNotNull(amount);
        checkNotNull(discount);
        checkNotNull(discountServiceFee);
        checkNotNull(taxRatioInPpm);

        final Product product = new Product();
        product.setId(productId);
        product.setType(ProductType.ACCESS_PASS);
        product.setAmount(amount);
        FeeSetting feeSetting = new FeeSetting(discount, discountServiceFee, taxRatioInPpm);
        product.setFeeSetting(feeSetting);
        product.repeatable = true;
        if (productId.equals(ProductId.ANNUAL_ACCESS_PASS_PRODUCT_ID)) {
            // 365 days × 86,400,000 ms per day = 31,536,000,000 ms; any other ID keeps a period of
            // zero.
            product.period = 31536000000L;
        }
        return product;
    }

    /**
     * Every gift card gets the same fixed product ID whatever giftCardType is, so giftCardType is
     * what tells them apart; the arguments are not null-checked.
     */
    public static Product ofGiftCard(GiftCardType giftCardType, Money amount) {
        Product product = new Product();
        product.id = ProductId.GIFT_CARD_ONE_YEAR_PREMIUM_PRODUCT_ID;
        product.type = ProductType.GIFT_CARD;
        product.repeatable = true;
        product.amount = amount;
        product.giftCardType = giftCardType;
        // With an all-zero discount, service fee and tax ratio, getTotalAmount works out to
        // exactly amount for paid and unpaid users alike.
        DiscountServiceFee zeroDsf = new DiscountServiceFee(Money.ZERO_MONEY, Money.ZERO_MONEY, Money.ZERO_MONEY);
        product.feeSetting = new FeeSetting(Money.ZERO_MONEY, zeroDsf, Ratio.newRatioInPpm(0));
        return product;
    }

    /**
     * The price comes from the instruction's own fee setting, while the premium discount, service
     * fees and tax ratio come from the strategy's direct-purchase settings. Only the strategy is
     * null-checked, and instructionId links back to the lesson.
     */
    public static Product ofInstructionLesson(ProductId productId, Instruction instruction, InstructionPriceStrategy instructionPriceStrategy) {
        checkNotNull(instructionPriceStrategy);

        final Product product = new Product();
        product.setId(productId);
        product.setType(ProductType.INSTRUCTION_LESSON);
        Money price = instruction.getInstructionFeeSetting().getPrice();
        product.setAmount(price);
        FeeSetting feeSetting = new FeeSetting(
                instructionPriceStrategy.getDirectPurchaseFeeSetting().getDiscountForPremium(),
                instructionPriceStrategy.getDiscountServiceFee(),
                instructionPriceStrategy.getTaxRatioInPpm());
        product.setFeeSetting(feeSetting);
        product.repeatable = false;
        product.instructionId = instruction.getId();
        return product;
    }

    /**
     * Builds a repeatable league product whose per-player amount and transaction fee configuration
     * come from the league fee setting. The league, its product ID, the fee setting and the amount
     * must all be non-null.
     */
    public static Product ofLeague(League league) {

        checkNotNull(league);
        final ProductId productId = league.getProductId();
        checkNotNull(productId);
        LeagueFeeSetting leagueFeeSetting = league.getLeagueSetting().getLeagueFeeSetting();
        checkNotNull(leagueFeeSetting);
        Money amountPerPlayer = leagueFeeSetting.getAmountPerPlayer();
        checkNotNull(amountPerPlayer);

        final Product product = new Product();
        product.leagueId = league.getId();
        product.type = ProductType.LEAGUE;
        product.id = productId;
        product.amount = amountPerPlayer;
        // The league fee setting supplies this configuration; it is what the payout and
        // platform-fee methods read later.
        product.transactionFeeConfiguration = leagueFeeSetting.getTransactionFeeConfiguration();
        product.repeatable = true;
        // business data denormalized in the product
        com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountInfo accountInfo = league.getEnterpriseAccountInfo();
        // The account info here is the enterprise.user type, not the nested EnterpriseAccountInfo.
        // Only its account ID and Stripe Connect account ID are copied.
        product.enterpriseAccountId = accountInfo.getAccountId();
        product.stripeConnectAccountId = accountInfo.getStripeConnectAccountId();
        return product;
    }

    /**
     * Shared base for the three marketplace factories. It fills price, fees, account data,
     * discount groups and model version, but not type or the entity-specific ID, so each public
     * caller sets those after it returns.
     */
    private static Product ofMarketplaceEntity(ProductId productId, MarketplaceEntity entity, EnterpriseAccountInfo enterpriseAccountInfo) {
        checkNotNull(entity);
        checkNotNull(productId);
        checkNotNull(enterpriseAccountInfo);

        MarketplaceFeeSetting marketplaceFeeSetting = entity.getMarketplaceSetting().getMarketplaceFeeSetting();
        checkNotNull(marketplaceFeeSetting);

        Money amountPerPlayer = marketplaceFeeSetting.getAmountPerPlayer();
        checkNotNull(amountPerPlayer);

        final Product product = new Product();
        product.id = productId;
        product.amount = amountPerPlayer;
        product.transactionFeeConfiguration = marketplaceFeeSetting.getTransactionFeeConfiguration();
        product.repeatable = false;
        // business data denormalized in the product
        product.enterpriseAccountId = entity.getEnterpriseAccountId();
        product.stripeConnectAccountId = entity.getStripeConnectAccountId();
        product.enterpriseAccountInfo = enterpriseAccountInfo;
        // getOriginalTotalAmount prices bundles from the first of these groups and throws if the
        // list holds more than one.
        product.discountGroups = marketplaceFeeSetting.getDiscountGroups();
        product.marketplaceEntityModelVersion = entity.getModelVersion();
        return product;
    }

    /**
     * Adds the MARKETPLACE_EVENT type and the event ID to what ofMarketplaceEntity built.
     */
    public static Product ofMarketplaceEvent(ProductId productId, MarketplaceEvent marketplaceEvent, EnterpriseAccountInfo enterpriseAccountInfo) {
        Product product = ofMarketplaceEntity(productId, marketplaceEvent, enterpriseAccountInfo);
        product.marketplaceEventId = marketplaceEvent.getId();
        product.type = ProductType.MARKETPLACE_EVENT;
        return product;
    }

    /**
     * Adds the MARKETPLACE_MEMBERSHIP type and the membership ID; getOriginalTotalAmount prices
     * this type at amount regardless of quantity.
     */
    public static Product ofMarketplaceMembership(ProductId productId, MarketplaceMembership marketplaceMembership, EnterpriseAccountInfo enterpriseAccountInfo) {
        Product product = ofMarketplaceEntity(productId, marketplaceMembership, enterpriseAccountInfo);
        product.marketplaceMembershipId = marketplaceMembership.getId();
        product.type = ProductType.MARKETPLACE_MEMBERSHIP;
        return product;
    }

    /**
     * The registration must carry a tournament ID, checked here before delegating, because it is
     * copied into tournamentId after ofMarketplaceEntity runs.
     */
    public static Product ofMarketplaceTournamentRegistration(ProductId productId, TournamentRegistration tournamentRegistration, EnterpriseAccountInfo enterpriseAccountInfo) {
        checkNotNull(productId);
        checkNotNull(tournamentRegistration);
        checkNotNull(tournamentRegistration.getTournamentId());

        Product product = ofMarketplaceEntity(productId, tournamentRegistration, enterpriseAccountInfo);
        product.tournamentRegistrationId = tournamentRegistration.getId();
        product.tournamentId = tournamentRegistration.getTournamentId();
        product.type = ProductType.TOURNAMENT_REGISTRATION;

        // Only league-tournament registrations get leagueTournamentInfo. That makes
        // isLeagueTournamentProduct true and lets non-league members pay a separate amount.
        if (tournamentRegistration.isRegistrationForLeagueTournament()) {
            product.leagueTournamentInfo = LeagueTournamentInfo.of(tournamentRegistration.getLeagueInfo());
        }

        return product;
    }

    /**
     * Repeatable tee-time product with a zero amount, zero premium discount and zero tax, so only
     * the supplied service fees apply until processTeeTimeReservationInfo fills in amount and fees
     * from an invoice.
     */
    public static Product ofTeeTime(DiscountServiceFee discountServiceFee) {
        final Product product = new Product();
        product.setId(ProductId.TEE_TIME_PRODUCT_ID);
        product.setType(ProductType.TEE_TIME);
        product.repeatable = true;

        FeeSetting feeSetting = new FeeSetting(Money.of(0L), discountServiceFee, Ratio.newRatioInPpm(0));
        product.setFeeSetting(feeSetting);
        product.setAmount(Money.of(0L));
        return product;
    }

    /**
     * The penalty shares the TEE_TIME type but has its own product ID, all-zero fees, no repeat
     * and one linked reservation. Because of the type, getTotalAmount returns amount unchanged.
     */
    public static Product ofTeeTimePenalty(LocalTeeTimeReservationId reservationId, Money amount) {
        final Product product = new Product();
        product.setId(ProductId.TEE_TIME_PENALTY_PRODUCT_ID);
        product.setType(ProductType.TEE_TIME);
        DiscountServiceFee discountServiceFee = new DiscountServiceFee(Money.of(0L), Money.of(0L), Money.of(0L));

        FeeSetting feeSetting = new FeeSetting(Money.of(0L), discountServiceFee, Ratio.newRatioInPpm(0));
        product.setFeeSetting(feeSetting);
        product.setRepeatable(false);
        product.setAmount(amount);
        product.setLocalTeeTimeReservationId(reservationId);
        return product;
    }

    /**
     * Requires an enterprise-created tournament with fee collection enabled. It then passes the
     * tournament's fee setting, account IDs and ID to the six-argument factory, which performs the
     * remaining null and empty checks.
     */
    public static Product ofTournament(ProductId productId, Tournament tournament) {
        checkNotNull(tournament);
        Preconditions.checkArgument(tournament.isEnterpriseCreated() && tournament.isCollectFeeEnabled());

        TournamentFeeSetting feeSetting = tournament.getTournamentSetting().getFeeSetting();
        String stripeConnectAccountId = tournament.getStripeConnectAccountId();
        return ofTournament(productId, feeSetting.getAmountPerPlayer(),
                feeSetting.getTransactionFeeConfiguration(),
                tournament.getEnterpriseAccountId(),
                stripeConnectAccountId,
                tournament.getId());
    }

    public Money getAmount() {
        return amount;
    }

    /**
     * Needs amount to be set; it is null on a freshly constructed product until a factory or
     * setAmount fills it.
     */
    public long getAmountInCent() {
        return amount.getAmountInCents();
    }

    /**
     * Passes excludeServiceFee = false, so the service fee is included in the total.
     */
    public Money getAmountIncludingTaxAndOthersForUsers(int quantity, boolean isPremium, boolean isLeagueMember, MellaNixPaymentExtra.PurchaseLessonType purchaseLessonType) {
        return getAmountIncludingTaxAndOthersForUsers(quantity, isPremium, isLeagueMember, false, purchaseLessonType);
    }

    public List<DiscountGroup> getDiscountGroups() {
        return discountGroups;
    }

    /**
     * Only for non-enterprise products, which carry a FeeSetting. It subtracts the premium
     * discount when the relevant membership flag is true and clamps the result at zero; e.g.
     * amount 500 cents with discount 800 gives -300, which is returned as 0.
     */
    public Money getDiscountedPrice(boolean paidMember, boolean annualMember) {
        Preconditions.checkArgument(!type.isEnterpriseProduct());
        Money price;
        // For the annual pass the annualMember flag decides; for every other ID, paidMember does.
        if (id.equals(ProductId.ANNUAL_ACCESS_PASS_PRODUCT_ID)) {
            // For Access pass, annual member has a discount.
            price = annualMember? amount.substract(feeSetting.getDiscountForPremium()) : amount;
        } else {
            price = paidMember? amount.substract(feeSetting.getDiscountForPremium()) : amount;
        }
        return price.getAmountInCents() < 0 ? Money.of(0L) : price;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public EnterpriseAccountInfo getEnterpriseAccountInfo() {
        return enterpriseAccountInfo;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public FeeSetting getFeeSetting() {
        return feeSetting;
    }

    public GiftCardType getGiftCardType() {
        return giftCardType;
    }

    @Override
    public ProductId getId() {
        return id;
    }

    public InstructionId getInstructionId() {
        return instructionId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    public LeagueTournamentInfo getLeagueTournamentInfo() {
        return leagueTournamentInfo;
    }

    public LessonDefId getLessonDefId() {
        return lessonDefId;
    }

    public LessonType getLessonType() {
        return lessonType;
    }

    public LocalTeeTimeReservationId getLocalTeeTimeReservationId() {
        return localTeeTimeReservationId;
    }

    public int getMarketplaceEntityModelVersion() {
        return marketplaceEntityModelVersion;
    }

    public MarketplaceEventId getMarketplaceEventId() {
        return marketplaceEventId;
    }

    public MarketplaceMembershipId getMarketplaceMembershipId() {
        return marketplaceMembershipId;
    }

    // amount excluding extra fees
    public Money getOriginalTotalAmount(int quantity, boolean isLeagueMember, MellaNixPaymentExtra.PurchaseLessonType lessonType) {
        // Base price for quantity units, before service fee or tax. TOURNAMENT,
        // MARKETPLACE_MEMBERSHIP and LEAGUE return amount whatever the quantity. ACCESS_PASS,
        // INSTRUCTION_LESSON, TEE_TIME, GIFT_CARD and UNKNOWN fall through to the
        // RuntimeException.
        if (type == ProductType.TOURNAMENT || type == ProductType.MARKETPLACE_MEMBERSHIP || type == ProductType.LEAGUE) {
            return amount;
        } else if(type == ProductType.MARKETPLACE_EVENT || type == ProductType.TOURNAMENT_REGISTRATION || isMellaNixProduct()) {
            // Teaching-pro products need a purchase lesson type even when no discount groups exist
            // and it goes unused.
            if (isMellaNixProduct()) {
                checkNotNull(lessonType);
            }

            // League-tournament products skip discount groups entirely and price each unit through
            // getAmount(isLeagueMember).
            if (isLeagueTournamentProduct()) {
                return getAmount(isLeagueMember).multiply(quantity);
            }

            if (discountGroups != null) {
                // A list with more than one group throws IllegalStateException; otherwise the
                // first group is used.
                if (discountGroups.size() > 1) {
                    Preconditions.checkState(false, "unsupported discountGroup now");
                }
                DiscountGroup discountGroup = discountGroups.get(0);

                if (isMellaNixProduct()) {
                    // SINGLE charges amount per lesson, while PACKAGE treats quantity as a count
                    // of packages at amountPerGroup each.
                    switch (lessonType) {
                        case SINGLE:
                            return amount.multiply(quantity);
                        case PACKAGE:
                            return discountGroup.getAmountPerGroup().multiply(quantity);
                        default:
                            Preconditions.checkArgument(false, "unsupported purchase lesson type %s", lessonType);
                            return null;
                    }
                } else {
                    // Full groups are charged at the group price and leftovers at the unit price.
                    // E.g. quantity 7, group size 3, 2500 cents per group and amount 1000 cents
                    // give 2 groups and 1 leftover: 5000 + 1000 = 6000 cents.
                    int groupCount = quantity / discountGroup.getGroupSize();
                    int leftoverQuantity = quantity % discountGroup.getGroupSize();
                    return Money.of(discountGroup.getAmountPerGroup().getAmountInCents() * groupCount)
                            .add(Money.of(amount.getAmountInCents() * leftoverQuantity));
                }
            } else {
                return amount.multiply(quantity);
            }
        } else {
            throw new RuntimeException("unknown productType: " + type);
        }
    }

    /**
     * This method and getTransactionFeeChargedForBusiness both recompute the same original total
     * and hand it to TransactionFeeConfiguration, so both need a product from an enterprise
     * factory.
     */
    public Money getPayoutAmount2Business(int quantity, boolean isLeagueMember, MellaNixPaymentExtra.PurchaseLessonType lessonType) {
        Money originalTotalAmount = getOriginalTotalAmount(quantity, isLeagueMember, lessonType);
        return transactionFeeConfiguration.getPayoutAmount(originalTotalAmount);
    }

    public long getPeriod() {
        return period;
    }

    @Override
    public int getRevision() {
        return revision;
    }

    /**
     * Non-enterprise only. Paid members get zero. For others, the result is the premium
     * service-fee discount minus the non-premium one; for every ID except the annual pass, the
     * premium price discount and the tax on it are added too.
     */
    public Money getSavedFeeForPremium(boolean paidMember) {
        Preconditions.checkArgument(!type.isEnterpriseProduct());

        Money money = Money.of(0L);
        if (!paidMember) {
            money = feeSetting.getDiscountServiceFee().getDiscountForPremium()
                    .substract(feeSetting.getDiscountServiceFee().getDiscountForNonPremium());
            if(!id.equals(ProductId.ANNUAL_ACCESS_PASS_PRODUCT_ID)) {
                money = money.add(getTaxOfDiscountForPremiumFee())
                        .add(feeSetting.getDiscountForPremium());
            }
        }
        return money;
    }

    /**
     * isLeagueMember picks the premium-user fee. TEACHING_PRO_LESSON charges it once per
     * transaction and other types per unit; e.g. a 200-cent fee with quantity 3 gives 600 cents,
     * or 200 for a teaching-pro lesson.
     */
    public Money getServiceFeeChargedForUsers(int quantity, boolean isLeagueMember) {
        Money serviceFeeInCents = isLeagueMember? transactionFeeConfiguration.getServiceFeeForPremiumUsers() : transactionFeeConfiguration.getServiceFeeForNonPremiumUsers();
        return serviceFeeInCents.multiply(isServiceFeeChargedPerTransaction()? 1 : quantity);
    }

    public String getStripeConnectAccountId() {
        return stripeConnectAccountId;
    }

    // tax applied on discounted base price but excluding service fee
    public Money getTax(Money discountedAmount) {
        // Reads feeSetting, so only products from the non-enterprise factories can use it.
        return discountedAmount.multiply(feeSetting.getTaxRatioInPpm());
    }

    /**
     * Non-enterprise total: discounted price, plus tax on that price, plus the premium or
     * non-premium service fee. TEE_TIME returns amount as-is, since processTeeTimeReservationInfo
     * stores the invoice's due-online total there.
     */
    public Money getTotalAmount(boolean paidMember, boolean annualMember) {
        Preconditions.checkArgument(!type.isEnterpriseProduct());
        if (type == ProductType.TEE_TIME) {
            return amount;
        }

        Money discountedPrice = getDiscountedPrice(paidMember, annualMember);
        Money tax = getTax(discountedPrice);
        Money fee = paidMember ? feeSetting.getDiscountServiceFee().getServiceFeeForPremium() : feeSetting.getDiscountServiceFee().getServiceFeeForNonPremium();
        return discountedPrice.add(tax).add(fee);
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public TournamentRegistrationId getTournamentRegistrationId() {
        return tournamentRegistrationId;
    }

    public Money getTransactionFeeChargedForBusiness(int quantity, boolean isLeagueMember, MellaNixPaymentExtra.PurchaseLessonType lessonType) {
        Money originalTotalAmount = getOriginalTotalAmount(quantity, isLeagueMember, lessonType);
        return transactionFeeConfiguration.getPlatformFee(originalTotalAmount);
    }

    public TransactionFeeConfiguration getTransactionFeeConfiguration() {
        return transactionFeeConfiguration;
    }

    public ProductType getType() {
        return type;
    }

    public void increaseVersion() {
        revision++;
    }

    /**
     * True only when ofMarketplaceTournamentRegistration or setLeagueTournamentInfo has stored
     * league info.
     */
    public boolean isLeagueTournamentProduct() { return leagueTournamentInfo != null; }

    public boolean isRepeatable() {
        return repeatable;
    }

    /**
     * getServiceFeeChargedForUsers uses this to charge the fee once instead of per unit.
     */
    public boolean isServiceFeeChargedPerTransaction() {
        return type == ProductType.TEACHING_PRO_LESSON;
    }

    public boolean isMellaNixProduct() {
        return type.isMellaNixProduct();
    }

    /**
     * Fills a tee-time product from an invoice. It links the reservation, sets amount to the
     * due-online total, and replaces discountServiceFee inside the existing FeeSetting, so
     * feeSetting must already exist, as it does after ofTeeTime.
     */
    public void processTeeTimeReservationInfo(LocalTeeTimeReservationId reservationId, TeeTimeInvoice teeTimeInvoice) {
        this.setLocalTeeTimeReservationId(reservationId);

        PaymentFee paymentFee = teeTimeInvoice.getTeeTimeRate().getPaymentFee();
        this.setAmount(paymentFee.getDueOnlineTotal());
        this.getFeeSetting().discountServiceFee = new DiscountServiceFee(paymentFee.getServiceFee(), paymentFee.getDiscountForNonPremiumServiceFee(), paymentFee.getDiscountForPremiumServiceFee());
    }

    public void setAmount(Money amount) {
        this.amount = amount;
    }

    public void setDiscountGroups(List<DiscountGroup> discountGroups) {
        this.discountGroups = discountGroups;
    }

    public void setEnterpriseAccountId(EnterpriseAccountId enterpriseAccountId) {
        this.enterpriseAccountId = enterpriseAccountId;
    }

    public void setEnterpriseAccountInfo(EnterpriseAccountInfo enterpriseAccountInfo) {
        this.enterpriseAccountInfo = enterpriseAccountInfo;
    }

    public void setExpiredTimestamp(long expiredTimestamp) {
        this.expiredTimestamp = expiredTimestamp;
    }

    public void setFeeSetting(FeeSetting feeSetting) {
        this.feeSetting = feeSetting;
    }

    public void setId(ProductId id) {
        this.id = id;
    }

    public void setInstructionId(InstructionId instructionId) {
        this.instructionId = instructionId;
    }

    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueTournamentInfo(LeagueTournamentInfo leagueTournamentInfo) {
        this.leagueTournamentInfo = leagueTournamentInfo;
    }

    public void setLessonDefId(LessonDefId lessonDefId) {
        this.lessonDefId = lessonDefId;
    }

    public void setLessonType(LessonType lessonType) {
        this.lessonType = lessonType;
    }

    public void setLocalTeeTimeReservationId(LocalTeeTimeReservationId localTeeTimeReservationId) {
        this.localTeeTimeReservationId = localTeeTimeReservationId;
    }

    public void setMarketplaceEventId(MarketplaceEventId marketplaceEventId) {
        this.marketplaceEventId = marketplaceEventId;
    }

    public void setMarketplaceMembershipId(MarketplaceMembershipId marketplaceMembershipId) {
        this.marketplaceMembershipId = marketplaceMembershipId;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }

    @Override
    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setStripeConnectAccountId(String stripeConnectAccountId) {
        this.stripeConnectAccountId = stripeConnectAccountId;
    }

    public void setTournamentId(TournamentId tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTournamentRegistrationId(TournamentRegistrationId tournamentRegistrationId) {
        this.tournamentRegistrationId = tournamentRegistrationId;
    }

    public void setTransactionFeeConfiguration(TransactionFeeConfiguration transactionFeeConfiguration) {
        this.transactionFeeConfiguration = transactionFeeConfiguration;
    }

    public void setType(ProductType type) {
        this.type = type;
    }

    /**
     * Per-unit price for getOriginalTotalAmount's league-tournament branch. It is amount unless
     * this is a TOURNAMENT_REGISTRATION with league info and the buyer is not a league member;
     * then amountForNonLeagueMember is used when it is non-null.
     */
    private Money getAmount(boolean isLeagueMember) {
        if (type != ProductType.TOURNAMENT_REGISTRATION || !isLeagueTournamentProduct() || isLeagueMember) {
            return amount;
        }

        if (leagueTournamentInfo.getAmountForNonLeagueMember() != null) {
            return leagueTournamentInfo.getAmountForNonLeagueMember();
        } else {
            return amount;
        }
    }

    // calculated service fee if product is enterprise purchase product
    public Money getAmountIncludingTaxAndOthersForUsers(int quantity, boolean isPremium, boolean isLeagueMember, boolean excludeServiceFee, MellaNixPaymentExtra.PurchaseLessonType lessonType) {
        // Enterprise products only. TOURNAMENT adds one service fee and tax to amount, ignoring
        // quantity and excludeServiceFee. TEACHING_PRO_LESSON adds tax on the original total and
        // at most one service fee. Every other type adds the service fee per unit, then tax on the
        // original total.
        Preconditions.checkArgument(type.isEnterpriseProduct());

        // Chosen by isPremium here, whereas getServiceFeeChargedForUsers chooses by
        // isLeagueMember.
        Money serviceFeeInCents = isPremium? transactionFeeConfiguration.getServiceFeeForPremiumUsers() : transactionFeeConfiguration.getServiceFeeForNonPremiumUsers();
        if (type == ProductType.TOURNAMENT) {
            Money tax = transactionFeeConfiguration.getTaxAndOthers(amount);
            return amount.add(serviceFeeInCents).add(tax);
        } else {
            Money originalTotalAmount = getOriginalTotalAmount(quantity, isLeagueMember, lessonType);
            Money tax = transactionFeeConfiguration.getTaxAndOthers(originalTotalAmount);
            if (type == ProductType.TEACHING_PRO_LESSON) {
                Money resultInDollars = originalTotalAmount.add(tax);
                return !excludeServiceFee ? resultInDollars.add(serviceFeeInCents) : resultInDollars;
            } else {
                // Example: an original total of 3000 cents, quantity 3 and a 200-cent fee give
                // 3000 + 600 = 3600 cents, plus tax computed on 3000, not on 3600.
                Money totalWithoutServiceFee = !excludeServiceFee ? originalTotalAmount.add(Money.of(serviceFeeInCents.getAmountInCents() * quantity)) : originalTotalAmount;
                return totalWithoutServiceFee.add(tax);
            }
        }
    }

    /**
     * Builds a non-repeatable tournament product. Every reference must be non-null and the Stripe
     * Connect account ID non-empty, or Guava throws before the product exists.
     */
    public static Product ofTournament(
            ProductId productId,
            Money amount,
            TransactionFeeConfiguration transactionFeeConfiguration,
            EnterpriseAccountId enterpriseAccountId,
            String stripeConnectAccountId,
            TournamentId tournamentId) {

        checkNotNull(productId);
        checkNotNull(tournamentId);
        checkNotNull(enterpriseAccountId);
        checkNotNull(amount);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(stripeConnectAccountId));
        checkNotNull(transactionFeeConfiguration);

        final Product product = new Product();
        product.id = productId;
        product.type = ProductType.TOURNAMENT;
        product.amount = amount;
        product.transactionFeeConfiguration = transactionFeeConfiguration;
        product.repeatable = false;
        product.enterpriseAccountId = enterpriseAccountId;
        product.stripeConnectAccountId = stripeConnectAccountId;
        product.tournamentId = tournamentId;
        return product;
    }

    @Since(clientVersion = ClientVersion.VERSION_7_2)
    public static class FeeSetting {
        private Money discountForPremium;

        private DiscountServiceFee discountServiceFee;

        private Ratio taxRatioInPpm;

        public FeeSetting() {
        }

        public FeeSetting(Money discountForPremium, DiscountServiceFee discountServiceFee, Ratio taxRatioInPpm) {
            this.discountForPremium = discountForPremium;
            this.discountServiceFee = discountServiceFee;
            this.taxRatioInPpm = taxRatioInPpm;
        }

        public Money getDiscountForPremium() {
            return discountForPremium;
        }

        public DiscountServiceFee getDiscountServiceFee() {
            return discountServiceFee;
        }

        public Ratio getTaxRatioInPpm() {
            return taxRatioInPpm;
        }

        public void setDiscountForPremium(Money discountForPremium) {
            this.discountForPremium = discountForPremium;
        }

        public void setDiscountServiceFee(DiscountServiceFee discountServiceFee) {
            this.discountServiceFee = discountServiceFee;
        }

        public void setTaxRatioInPpm(Ratio taxRatioInPpm) {
            this.taxRatioInPpm = taxRatioInPpm;
        }
    }

    @Server @WebServer
    public static class EnterpriseAccountInfo {
        private String companyName;

        private String superAdminEmail;

        public EnterpriseAccountInfo(String companyName, String superAdminEmail) {
            this.companyName = companyName;
            this.superAdminEmail = superAdminEmail;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getSuperAdminEmail() {
            return superAdminEmail;
        }
    }

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    public static class LeagueTournamentInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private LeagueId leagueId;
        private LeagueSeasonId seasonId;
        private Money amountForNonLeagueMember;

        public LeagueTournamentInfo(LeagueId leagueId, LeagueSeasonId seasonId, Money amountForNonLeagueMember) {
            checkNotNull(leagueId);
            checkNotNull(seasonId);

            this.leagueId = leagueId;
            this.seasonId = seasonId;
            this.amountForNonLeagueMember = amountForNonLeagueMember;
        }

        /**
         * Copies the registration's league info; a null leagueInfo, or a missing league or season
         * ID, throws NullPointerException.
         */
        public static LeagueTournamentInfo of(TournamentRegistration.LeagueInfo leagueInfo) {
            checkNotNull(leagueInfo);
            return new LeagueTournamentInfo(leagueInfo.getLeagueId(), leagueInfo.getSeasonId(), leagueInfo.getAmountForNonLeagueMember());
        }

        public Money getAmountForNonLeagueMember() {
            return amountForNonLeagueMember;
        }

        public LeagueId getLeagueId() {
            return leagueId;
        }

        public LeagueSeasonId getSeasonId() {
            return seasonId;
        }
    }

    /**
     * Product kinds. isEnterpriseProduct and the ACCESS_PASS/INSTRUCTION_LESSON/TEE_TIME/GIFT_CARD
     * check split them into two groups that do not overlap and together cover every constant
     * except UNKNOWN.
     */
    public enum ProductType {
        UNKNOWN,

        @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
        TOURNAMENT,

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        MARKETPLACE_EVENT,

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        MARKETPLACE_MEMBERSHIP,

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        TOURNAMENT_REGISTRATION,

        @Since(clientVersion = ClientVersion.VERSION_7_2)
        ACCESS_PASS,

        @Since(clientVersion = ClientVersion.VERSION_7_2)
        INSTRUCTION_LESSON,

        @Since(clientVersion = ClientVersion.VERSION_7_6)
        TEE_TIME,

        @Since(clientVersion = ClientVersion.VERSION_7_8)
        LEAGUE,

        @Since(clientVersion = ClientVersion.VERSION_8_8)
        TEACHING_PRO_LESSON,

        @Since(clientVersion = ClientVersion.VERSION_9_2)
        GIFT_CARD;

        /**
         * Backs isMarketplaceProduct. Within it, MARKETPLACE_EVENT and TOURNAMENT_REGISTRATION get
         * per-unit and discount-group pricing in getOriginalTotalAmount, while
         * MARKETPLACE_MEMBERSHIP returns amount alone.
         */
        private static Set<ProductType> MARKETPLACE_PRODUCT_TYPES =
                Sets.newHashSet(new ProductType[]{
                        MARKETPLACE_EVENT,
                        MARKETPLACE_MEMBERSHIP,
                        TOURNAMENT_REGISTRATION});

        public String getDisplayName() {
            return EnumUtils.toDisplayName(this);
        }

        /**
         * True for the four kinds that the factories build with a FeeSetting: ACCESS_PASS,
         * INSTRUCTION_LESSON, TEE_TIME and GIFT_CARD.
         */
        public boolean isChargeTo18Birdies() {
            return this == ACCESS_PASS || this == INSTRUCTION_LESSON || this == TEE_TIME ||
                    this == GIFT_CARD;
        }

        /**
         * Covers TOURNAMENT, the three marketplace kinds, LEAGUE and TEACHING_PRO_LESSON. The
         * pricing methods check it to choose between FeeSetting and TransactionFeeConfiguration
         * logic.
         */
        public boolean isEnterpriseProduct() {
            return this == TOURNAMENT || isMarketplaceProduct() || isLeagueProduct() || isMellaNixProduct();
        }

        public boolean isGiftCardProduct() {
            return this == GIFT_CARD;
        }

        public boolean isLeagueProduct() {
            return this == LEAGUE;
        }

        public boolean isMarketplaceProduct() {
            return MARKETPLACE_PRODUCT_TYPES.contains(this);
        }

        public boolean isMellaNixProduct() {
            return this == TEACHING_PRO_LESSON;
        }
    }
}
