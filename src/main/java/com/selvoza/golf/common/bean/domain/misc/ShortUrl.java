package com.selvoza.golf.common.bean.domain.misc;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Entity;
import com.selvoza.golf.common.apiservice.Index;
import com.selvoza.golf.common.apiservice.Index2;
import com.selvoza.golf.common.apiservice.NoPersistence;
import com.selvoza.golf.common.apiservice.NotNull;
import com.selvoza.golf.common.apiservice.Primary;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.WithId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.enterprise.product.EnterpriseProductType;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseAccountId;
import com.selvoza.golf.common.bean.domain.enterprise.user.EnterpriseUserId;
import com.selvoza.golf.common.bean.domain.enterprise.user.RegisterReferer;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.league.League;
import com.selvoza.golf.common.bean.domain.league.LeagueId;
import com.selvoza.golf.common.bean.domain.league2.League2;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.marketplace.MarketplaceType;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceEventId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceId;
import com.selvoza.golf.common.bean.domain.marketplace.event.MarketplaceMembershipId;
import com.selvoza.golf.common.bean.domain.marketplace.event.TournamentRegistrationId;
import com.selvoza.golf.common.bean.domain.megachallenges.Challenge;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrize;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeId;
import com.selvoza.golf.common.bean.domain.payment.PaymentOrderId;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeId;
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.store.StoreProductId;
import com.selvoza.golf.common.bean.domain.mellanix.MellaNixId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.domain.user.UserSummary;

import java.io.Serializable;
import java.util.List;

import app.util2.Clock;

/**
 * Short Url bean class
 *
 */
@Entity(database = "misc")
public class ShortUrl implements WithId<ShortUrlId>, Serializable {

    /**
     * serial version ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * short url Type
     *
     */
    public enum Type {
        /**
         * Each constant names the client version that introduced it; the flag tells whether a
         * short url of that type may record a use time.
         */
        UNKNOWN(false),
        URL(false),

        INVITE_BY_USER(true),

        @Since(5)
        GROUP(false),

        @Since(5)
        INVITE_LOCAL_PLAYER_TO_GROUP(true),

        @Since(8)
        TOURNAMENT_INVITATION(true),

        @Since(9)
        TOURNAMENT(false),

        @Since(12)
        EMAIL_VERIFICATION(true),

        @Since(12)
        ROUND_SHARING(true),

        @Since(clientVersion = ClientVersion.VERSION_5_6)
        RESET_PASSWORD(true),

        @Since(clientVersion = ClientVersion.VERSION_6_2)
        ENTEPRISE_FREE_TRIAL_ACCOUNT_CONFIRMATION(true),

        @Since(clientVersion = ClientVersion.VERSION_6_2)
        ENTERPRISE_INVITEE_ACCEPT_ACCOUNT_INVITATION(true),

        @Since(clientVersion = ClientVersion.VERSION_6_2)
        ENTERPRISE_USER_RESET_PASSWORD(true),

        @Since(clientVersion = ClientVersion.VERSION_6_7)
        ENTERPRISE_ACCOUNT_CONFIRMATION(true),

        @Since(clientVersion = ClientVersion.VERSION_6_7)
        ENTERPRISE_USER_CHANGE_EMAIL(true),

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        INVITE_USER_TO_JOIN_EVENT(true),

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        MARKETPLACE_EVENT_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        MARKETPLACE_MEMBERSHIP_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_7_0)
        TOURNAMENT_REGISTRATION_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_7_4)
        PROMOCODE_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_7_8)
        LEAGUE_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_8_8)
        MELLANIX_INVITATION(false),

        @Since(clientVersion = ClientVersion.VERSION_8_11)
        STORE_PRODUCT_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_8_19)
        DREAM_GAME_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_8_27)
        CLUB_PROFILE_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_8_29)
        FEED_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_13_13)
        TOURNAMENT_INVITATION_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_13_13)
        TOURNAMENT_HELP_VIDEO_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_13_15)
        USER_SUMMARY_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_13_16)
        LEAGUE2_INVITATION_SHARING(false),

        @Since(clientVersion = ClientVersion.VERSION_13_16)
        LEAGUE2_HELP_VIDEO_SHARING(false),
        ;

        /**
         * Compared against constant names in isUsedForExternalContentSharing, so it must match the
         * tail of every sharing constant.
         */
        private static final String SHARING_TYPE_SUFFIX = "SHARING";

        /**
         * the constructor
         *
         * @param canUse whether can use
         */
        private Type(boolean canUse) {
            // Fixed per constant; the field is declared below and assigned only here.
            this.canUse = canUse;
        }

        /**
         * @return the canUse
         */
        public boolean canUse() {
            return canUse;
        }

        private boolean canUse;

        public boolean isUsedForExternalContentSharing() {
            // Sharing is decided by the constant's name alone, so renaming or adding a constant
            // changes the result: STORE_PRODUCT_SHARING and ROUND_SHARING end with "SHARING" and
            // return true, while TOURNAMENT_INVITATION returns false. A new sharing type must keep
            // the suffix to be counted.
            return name().endsWith(SHARING_TYPE_SUFFIX);
        }
    }

    /**
     * UNKNOWN fails the condition checked in the tournament help video constructor.
     */
    public enum TournamentHelpVideoType {
        UNKNOWN,
        GENERAL_INTRODUCE,
        SETTING
    }

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    public enum League2HelpVideoType {
        /**
         * UNKNOWN fails the condition checked in the league2 help video constructor.
         */
        UNKNOWN,
        INTRODUCE,
        SETTING
    }

    /**
     * load URL
     *
     * @param id the id
     * @param url the url
     */
    public ShortUrl(ShortUrlId id, String url) {
        // No argument is checked here; id and url may be null.
        this.id = id;
        this.type = Type.URL;
        this.url = url;
        this.createTimestamp = Clock.now();
    }

    /**
     * load local player
     *
     * @param id the id
     * @param inviter the inviter
     * @param localPlayerId the local player id
     */
    public ShortUrl(ShortUrlId id, UserId inviter, LocalPlayerId localPlayerId) {
        // The inviter is required, while localPlayerId may be null.
        Preconditions.checkNotNull(inviter);
        this.id = id;
        this.type = Type.INVITE_BY_USER;
        this.inviter = inviter;
        this.localPlayerId = localPlayerId;
        this.createTimestamp = Clock.now();
    }

    /**
     * load group
     *
     * @param id the id
     * @param groupId the group id
     */
    public ShortUrl(ShortUrlId id, GroupId groupId) {
        // Only groupId is checked; id may be null for this type.
        Preconditions.checkNotNull(groupId);
        this.id = id;
        this.type = Type.GROUP;
        this.groupId = groupId;
        this.createTimestamp = Clock.now();
    }

    /**
     * load invite local player to group
     *
     * @param id the id
     * @param localPlayerId the local player id
     * @param groupId the group id
     */
    public ShortUrl(ShortUrlId id, LocalPlayerId localPlayerId, GroupId groupId) {
        // Both the group and the local player are required.
        Preconditions.checkNotNull(groupId);
        Preconditions.checkNotNull(localPlayerId);
        this.id = id;
        this.type = Type.INVITE_LOCAL_PLAYER_TO_GROUP;
        this.localPlayerId = localPlayerId;
        this.groupId = groupId;
        this.createTimestamp = Clock.now();
    }

    /**
     * load tournament invitation
     *
     * @param id the id
     * @param tournamentId tournamentId
     * @param email the email
     * @param invitee the invitee
     */
    public ShortUrl(ShortUrlId id, TournamentId tournamentId, String email, UserId invitee) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(email));
        this.id = id;
        this.type = Type.TOURNAMENT_INVITATION;
        this.tournamentId = tournamentId;
        // userId holds the invitee here, not the creator, and may be null; only the invitee email
        // is required.
        this.userId = invitee;
        this.email = email; // Here, email is inviteeEmail
        this.createTimestamp = Clock.now();
    }

    /**
     * load tournament
     *
     * @param id the id
     * @param tournamentId tournamentId
     */
    public ShortUrl(ShortUrlId id, TournamentId tournamentId) {
        // Unlike the invitation constructor with the same first two arguments, no email or invitee
        // is stored.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(tournamentId);
        this.id = id;
        this.type = Type.TOURNAMENT;
        this.tournamentId = tournamentId;
        this.createTimestamp = Clock.now();
    }

    /**
     * load email verification expired timestamp email
     *
     * @param id the id
     * @param userId the user id
     * @param email the email
     * @param emailVerificationExpiredTimestamp emailVerificationExpiredTimestamp
     */
    public ShortUrl(ShortUrlId id, UserId userId, String email, long emailVerificationExpiredTimestamp) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(email));
        this.id = id;
        this.type = Type.EMAIL_VERIFICATION;
        this.userId = userId;
        this.email = email;
        // Stored as given with no range check; other constructors leave it 0.
        this.emailVerificationExpiredTimestamp = emailVerificationExpiredTimestamp;
        this.createTimestamp = Clock.now();
    }

    /**
     * the constructor used by round sharing
     *
     * @param id sharing url id
     * @param userId the sharing round owner user id
     * @param roundId the sharing round id
     * @param imageId the image id - might be null
     * @param localPlayerId the local player - might be null
     * @param branchShareUrlId the branch url id
     * @param url the branch url
     */
    public ShortUrl(ShortUrlId id, UserId userId, RoundId roundId, ImageId imageId, LocalPlayerId localPlayerId,
            LocalBranchShareUrlId branchShareUrlId, String url) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(roundId);
        this.id = id;
        this.type = Type.ROUND_SHARING;
        // Only id and roundId are required; userId, imageId, localPlayerId and the branch fields
        // may all be null.
        this.userId = userId;
        this.roundId = roundId;
        this.sharingImageId = imageId;
        this.localPlayerId = localPlayerId;
        this.branchShareUrlId = branchShareUrlId;
        this.branchShareUrl = url;
        this.createTimestamp = Clock.now();
    }

    /**
     * constructor used by reset password
     *
     * @param id the short url id
     * @param userId the user id
     */
    public ShortUrl(ShortUrlId id, UserId userId) {
        // Several constructors take the id plus a single id object, and the type set depends on
        // the static type of that second argument, so a bare null there needs a cast to compile.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        this.id = id;
        this.type = Type.RESET_PASSWORD;
        this.userId = userId;
        this.createTimestamp = Clock.now();
    }

    /**
     * constructor used by enterprise reset password
     *
     * @param id the short url id
     * @param enterpriseUserId the enterprise user id
     */
    public ShortUrl(ShortUrlId id, EnterpriseUserId enterpriseUserId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(enterpriseUserId);
        this.id = id;
        this.enterpriseUserId = enterpriseUserId;
        this.type = Type.ENTERPRISE_USER_RESET_PASSWORD;
        this.createTimestamp = Clock.now();
    }

    /**
     * constructor used by enterprise change email
     *
     * @param id the short url id
     * @param enterpriseUserId the enterprise user id
     * @param newEmail the new email
     */
    public ShortUrl(ShortUrlId id, EnterpriseUserId enterpriseUserId, String newEmail) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(enterpriseUserId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(newEmail));
        this.id = id;
        this.enterpriseUserId = enterpriseUserId;
        this.type = Type.ENTERPRISE_USER_CHANGE_EMAIL;
        this.createTimestamp = Clock.now();
        // email holds the requested new address, not the current one.
        this.email = newEmail;
    }

    /**
     * load email sent for the confirmation of a user's free trial account
     *
     * @param id the id
     * @param enterpriseAccountId the enterprise account id
     * @param productType the product type
     */
    public ShortUrl(ShortUrlId id, EnterpriseAccountId enterpriseAccountId, EnterpriseProductType productType) {
        // All three arguments are required; the product type is kept for the confirmation step.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(enterpriseAccountId);
        Preconditions.checkNotNull(productType);
        this.id = id;
        this.type = Type.ENTEPRISE_FREE_TRIAL_ACCOUNT_CONFIRMATION;
        this.enterpriseAccountId = enterpriseAccountId;
        this.enterpriseProductType = productType;
        this.createTimestamp = Clock.now();
    }

    /**
     * load email sent for the confirmation of a user's invitation to an enterprise account
     *
     * @param id the id
     * @param inviter the inviter ID
     * @param enterpriseAccountId the enterprise account id
     * @param inviteeEmail the invitee's email
     */
    public ShortUrl(ShortUrlId id, EnterpriseUserId inviter, EnterpriseAccountId enterpriseAccountId,
            String inviteeEmail) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(inviter);
        Preconditions.checkNotNull(enterpriseAccountId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(inviteeEmail));
        this.id = id;
        this.type = Type.ENTERPRISE_INVITEE_ACCEPT_ACCOUNT_INVITATION;
        // enterpriseUserId holds the inviter for this type; the invitee is known only by email.
        this.enterpriseUserId = inviter;
        this.enterpriseAccountId = enterpriseAccountId;
        this.email = inviteeEmail; // Here, email is inviteeEmail
        this.createTimestamp = Clock.now();
    }

    /**
     * load email sent for the confirmation of enterprise account registration
     *
     * @param id the id
     * @param enterpriseAccountId the enterprise account id
     * @param registerReferer the register referer
     */
    public ShortUrl(ShortUrlId id, EnterpriseAccountId enterpriseAccountId,
            RegisterReferer registerReferer) {
        // registerReferer is optional and stored as given.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(enterpriseAccountId);
        this.id = id;
        this.type = Type.ENTERPRISE_ACCOUNT_CONFIRMATION;
        this.enterpriseAccountId = enterpriseAccountId;
        this.registerReferer = registerReferer;
        this.createTimestamp = Clock.now();
    }

    /**
     * load invite to join event
     *
     * @param id the id
     * @param orderId the orderId
     */
    public ShortUrl(ShortUrlId id, PaymentOrderId orderId) {
        // The order is what ties this short url to the event.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(orderId);
        this.id = id;
        this.orderId = orderId;
        this.type = Type.INVITE_USER_TO_JOIN_EVENT;
        this.createTimestamp = Clock.now();
    }

    /**
     * load invite to join marketplace
     *
     * @param id the id
     * @param marketplaceId the marketplacId
     */
    public ShortUrl(ShortUrlId id, MarketplaceId marketplaceId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(marketplaceId);
        this.id = id;
        this.marketplaceId = marketplaceId;

        // The stored type follows the marketplace type: EVENT gives MARKETPLACE_EVENT_INVITATION,
        // MEMBERSHIP gives MARKETPLACE_MEMBERSHIP_INVITATION, TOURNAMENT_REGISTRATION gives
        // TOURNAMENT_REGISTRATION_INVITATION. The null check on marketplaceId must stay above this
        // line, since getType is called on it.
        MarketplaceType marketplaceType = marketplaceId.getType();
        if (marketplaceType == MarketplaceType.EVENT) {
            this.type = Type.MARKETPLACE_EVENT_INVITATION;
        }
        if (marketplaceType == MarketplaceType.MEMBERSHIP) {
            this.type = Type.MARKETPLACE_MEMBERSHIP_INVITATION;
        }
        if (marketplaceType == MarketplaceType.TOURNAMENT_REGISTRATION) {
            this.type = Type.TOURNAMENT_REGISTRATION_INVITATION;
        }
        this.createTimestamp = Clock.now();
    }

    /**
     * load share promocode
     *
     * @param id the id
     * @param promoCodeId the promocodeId
     */
    public ShortUrl(ShortUrlId id, PromoCodeId promoCodeId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(promoCodeId);
        this.id = id;
        this.promoCodeId = promoCodeId;
        this.type = Type.PROMOCODE_INVITATION;
        this.createTimestamp = Clock.now();
    }

    /**
     * load league
     *
     * @param id the id
     * @param leagueId the leagueId
     */
    public ShortUrl(ShortUrlId id, LeagueId leagueId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(leagueId);
        this.id = id;
        this.leagueId = leagueId;
        this.type = Type.LEAGUE_INVITATION;
        this.createTimestamp = Clock.now();
    }

    /**
     * load mellanix
     *
     * @param id the id
     * @param mellaNixId the mellaNixId
     * @param isExistingUser whether the invitee is an existing user
     */
    public ShortUrl(ShortUrlId id, MellaNixId mellaNixId, boolean isExistingUser) {
        // isExistingUser is stored with the teaching pro id.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(mellaNixId);
        this.id = id;
        this.mellaNixId = mellaNixId;
        this.type = Type.MELLANIX_INVITATION;
        this.isExistingUser = isExistingUser;
        this.createTimestamp = Clock.now();
    }

    /**
     * load for store product sharing
     *
     * @param id the id
     * @param storeProductId the storeProductId
     */
    public ShortUrl(ShortUrlId id, StoreProductId storeProductId) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(storeProductId);
        this.id = id;
        this.storeProductId = storeProductId;
        this.type = Type.STORE_PRODUCT_SHARING;
        this.createTimestamp = Clock.now();
    }

    /**
     * the constructor used by dream game sharing
     *
     * @param id sharing url id
     * @param ownerId the user's id who created the challenge
     * @param challengeId the challenge id
     * @param normalPrizeId the normal prize id
     * @param branchShareUrlId the branch url id
     * @param url the branch url
     */
    public ShortUrl(ShortUrlId id, UserId ownerId, ChallengeId challengeId, NormalPrizeId normalPrizeId,
            LocalBranchShareUrlId branchShareUrlId, String url) {
        // Owner, challenge, branch id and a non-empty url are required.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(ownerId);
        Preconditions.checkNotNull(challengeId);
        Preconditions.checkNotNull(branchShareUrlId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(url));
        this.id = id;
        this.userId = ownerId;
        this.type = Type.DREAM_GAME_SHARING;
        this.challengeId = challengeId;
        // normalPrizeId is the only argument not checked and may be null.
        this.normalPrizeId = normalPrizeId;
        this.branchShareUrlId = branchShareUrlId;
        this.branchShareUrl = url;
        this.createTimestamp = Clock.now();
    }

    /**
     * the constructor used by club profile sharing
     *
     * @param id sharing url id
     * @param userId the user's id who do the sharing
     * @param clubId the club id
     * @param branchShareUrlId the branch url id
     * @param url the branch url
     */
    public ShortUrl(ShortUrlId id, UserId userId, ClubId clubId, CourseId courseId,
            LocalBranchShareUrlId branchShareUrlId, String url) {
        // User, club, branch id and a non-empty url are required.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(clubId);
        // courseId can be null
        Preconditions.checkNotNull(branchShareUrlId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(url));
        this.id = id;
        this.userId = userId;
        this.type = Type.CLUB_PROFILE_SHARING;
        this.clubId = clubId;
        this.courseId = courseId;
        this.branchShareUrlId = branchShareUrlId;
        this.branchShareUrl = url;
    }

    /**
     * the constructor used by feed sharing
     *
     * @param id sharing url id
     * @param userId the user's id who do the sharing
     * @param messageId the message id
     */
    public ShortUrl(ShortUrlId id, UserId userId, MessageId messageId) {
        // User and message are both required.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(userId);
        Preconditions.checkNotNull(messageId);
        this.id = id;
        this.userId = userId;
        this.messageId = messageId;
        this.type = Type.FEED_SHARING;
    }

    /**
     * constructor used by tournament invitation sharing which means help user to invite their friends to join a tournament
     * @param id sharing id
     * @param inviter the inviter
     * @param tournamentId the tournamentId
     * @param url branch url
     */
    public ShortUrl(ShortUrlId id, UserId inviter, TournamentId tournamentId, String url) {
        // Inviter, tournament and a non-empty url are required.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(inviter);
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(url));
        this.id = id;
        this.inviter = inviter;
        this.url = url;
        this.tournamentId = tournamentId;
        this.type = Type.TOURNAMENT_INVITATION_SHARING;
    }

    /**
     * constructor used by tournament help video sharing
     * @param id sharing id
     * @param helpVideoType the helpVideoType
     * @param inviter the inviter
     * @param url branch url
     */
    public ShortUrl(ShortUrlId id, TournamentHelpVideoType helpVideoType, UserId inviter, String url) {
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(inviter);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(url));
        // The condition given here is false for a null or an UNKNOWN help video type.
        Preconditions.checkArgument(helpVideoType != null && helpVideoType != TournamentHelpVideoType.UNKNOWN);
        this.id = id;
        this.helpVideoType = helpVideoType;
        this.inviter = inviter;
        this.url = url;
        this.type = Type.TOURNAMENT_HELP_VIDEO_SHARING;
    }

    /**
     * constructor used by user summary sharing
     *
     * @param id sharing id
     * @param ownerId the owner's user id
     * @param type the user summary type
     */
    @Deprecated
    public ShortUrl(ShortUrlId id, UserId ownerId, UserSummary.UserSummaryType type) {
        // Kept for USER_SUMMARY_SHARING; the userSummaryType field is marked deprecated as well.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(ownerId);
        Preconditions.checkNotNull(type);
        // The parameter named type shadows the field in this constructor, so the user summary type
        // goes to userSummaryType and the enum has to be written through this.type.
        this.id = id;
        this.userId = ownerId;
        this.userSummaryType = type;
        this.type = Type.USER_SUMMARY_SHARING;
    }

    /**
     * constructor used by league2 invitation sharing which means help user to invite their friends to join a league2
     * @param id sharing id
     * @param league2Id the league2Id
     * @param inviter the inviter
     * @param url branch url
     */
    public ShortUrl(ShortUrlId id, League2Id league2Id, UserId inviter, String url) {
        // League2, inviter and a non-empty url are required.
        Preconditions.checkNotNull(id);
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkNotNull(inviter);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(url));
        this.id = id;
        this.league2Id = league2Id;
        this.inviter = inviter;
        this.url = url;
        this.type = Type.LEAGUE2_INVITATION_SHARING;
    }

    /**
     * constructor used by league2 help video sharing
     * @param id sharing id
     * @param helpVideoType the helpVideoType
     * @param inviter the inviter
     * @param url branch url
     */
    public ShortUrl(ShortUrlId id, League2HelpVideoType helpVideoType, UserId inviter, String url) {
        Preconditions.checkNotNull(id);
        // inviter is not checked here
        Preconditions.checkArgument(helpVideoType != null && helpVideoType != League2HelpVideoType.UNKNOWN);
        this.id = id;
        this.league2HelpVideoType = helpVideoType;
        this.inviter = inviter;
        this.url = url; // this can be null
        this.type = Type.LEAGUE2_HELP_VIDEO_SHARING;
    }


    @Override
    public ShortUrlId getId() {
        return id;
    }

    /**
     * @return the createTimestamp
     */
    public long getCreateTimestamp() {
        return createTimestamp;
    }

    /**
     * @return the usedTimestamp
     */
    public long getUsedTimestamp() {
        return usedTimestamp;
    }

    /**
     * @param usedTimestamp the usedTimestamp to set if the Type can be used.
     */
    public void setUsedTimestamp(long usedTimestamp) {
        // The canUse flag of the current type is passed to a check before the timestamp is
        // written; types built with false, such as URL or GROUP, are not meant to record a use.
        Preconditions.checkState(this.type.canUse);
        this.usedTimestamp = usedTimestamp;
    }

    /**
     * @return a flag indicating if this short url has been used
     */
    public boolean isUsed() {
        Preconditions.checkState(type.canUse);
        // Only a positive timestamp counts as used; the default 0, or any negative value, reads as
        // unused. The canUse flag of the type is passed to a check first.
        return this.usedTimestamp > 0;
    }

    /**
     * @return the type
     */
    public Type getType() {
        return type;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the userSummary, but might be null
     */
    public UserSummary getUserSummary() {
        return userSummary;
    }

    /**
     * set the userSummary
     * @param userSummary the userSummary
     */
    public void setUserSummary(UserSummary userSummary) {
        this.userSummary = userSummary;
    }

    /**
     * @return the league, but might be null
     */
    public League getLeague() {
        return league;
    }

    /**
     * @return the league2, but might be null
     */
    public League2 getLeague2() {
        return league2;
    }

    /**
     * set the league
     * @param league the league
     */
    public void setLeague(League league) {
        this.league = league;
    }

    /**
     * set the league2
     * @param league2 the league2
     */
    public void setLeague2(League2 league2) {
        this.league2 = league2;
    }

    /**
     * @return the message, but might be null
     */
    public Message getMessage() {
        return message;
    }

    /**
     * set the message
     * @param message the message
     */
    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * @return the list of name cards, but might be null
     */
    public List<NameCard> getNameCards() {
        return nameCards;
    }

    /**
     * set the list of name cards
     * @param nameCards the name cards
     */
    public void setNameCards(List<NameCard> nameCards) {
       this.nameCards = nameCards;
    }

    /**
     * @return the normalPrize
     */
    public NormalPrize getNormalPrize() {
        return normalPrize;
    }

    /**
     * @return the challenge
     */
    public Challenge getChallenge() {
        return challenge;
    }

    /**
     * @param normalPrize the normalPrize to set
     */
    public void setNormalPrize(NormalPrize normalPrize) {
        this.normalPrize = normalPrize;
    }

    /**
     * @param challenge the challenge to set
     */
    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
    }

    /**
     * @return the clubBrief
     */
    public ClubBrief2 getClubBrief() {
        return clubBrief;
    }

    /**
     * @param clubBrief the clubBrief to set
     */
    public void setClubBrief(ClubBrief2 clubBrief) {
        this.clubBrief = clubBrief;
    }

    /**
     * @return the clubBriefs
     */
    public List<ClubBrief2> getClubBriefs() {
        return clubBriefs;
    }

    /**
     * @param clubBriefs the clubBriefs to set
     */
    public void setClubBriefs(List<ClubBrief2> clubBriefs) {
        this.clubBriefs = clubBriefs;
    }

    public String getEmail() {
        return email;
    }

    public EnterpriseAccountId getEnterpriseAccountId() {
        return enterpriseAccountId;
    }

    public EnterpriseProductType getEnterpriseProductType() {
        return enterpriseProductType;
    }

    public RegisterReferer getRegisterReferer() {
        return registerReferer;
    }

    public MarketplaceId getDeprecatedMarketPlaceId() {
        MarketplaceId marketplaceId = null;
        // Picks one of the server-only legacy ids by type alone; every other type yields null.
        // This is independent of getMarketplaceId, which reads the current field.
        switch (type) {
        case MARKETPLACE_EVENT_INVITATION:
            marketplaceId = marketplaceEventId;
            break;
        case MARKETPLACE_MEMBERSHIP_INVITATION:
            marketplaceId = marketplaceMembershipId;
            break;
        case TOURNAMENT_REGISTRATION_INVITATION:
            marketplaceId = tournamentRegistrationId;
            break;
        default:
            marketplaceId = null;
            break;
        }
        return marketplaceId;
    }

    public MarketplaceId getMarketplaceId() {
        return marketplaceId;
    }

    public PaymentOrderId getOrderId() {
        return orderId;
    }

    public PromoCodeId getPromoCodeId() {
        return promoCodeId;
    }

    public LeagueId getLeagueId() {
        return leagueId;
    }

    /**
     * Replaces the league after construction; type stays as built.
     */
    public void setLeagueId(LeagueId leagueId) {
        this.leagueId = leagueId;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public MellaNixId getMellaNixId() {
        return mellaNixId;
    }

    public String getShareShortUrlLink() {
        return shareShortUrlLink;
    }

    public void setShareShortUrlLink(String shareShortUrlLink) {
        this.shareShortUrlLink = shareShortUrlLink;
    }

    /**
     * Setting a new id leaves type as the constructor derived it from the old id's marketplace
     * type.
     */
    public void setMarketplaceId(MarketplaceId marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public StoreProductId getStoreProductId() {
        return storeProductId;
    }

    public GroupId getGroupId() {
        return groupId;
    }

    public UserId getUserId() {
        return userId;
    }

    public EnterpriseUserId getEnterpriseUserId() {
        return enterpriseUserId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public long getEmailVerificationExpiredTimestamp() {
        return emailVerificationExpiredTimestamp;
    }

    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public NormalPrizeId getNormalPrizeId() {
        return normalPrizeId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    /**
     * @return the nullable courseId
     */
    public CourseId getCourseId() {
        return courseId;
    }

    public LocalBranchShareUrlId getBranchShareUrlId() {
        return branchShareUrlId;
    }

    public String getBranchShareUrl() {
        return branchShareUrl;
    }

    public ImageId getSharingImageId() {
        return sharingImageId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public UserSummary.UserSummaryType getUserSummaryType() {
        return userSummaryType;
    }

    public UserId getInviter() {
        return inviter;
    }

    public TournamentHelpVideoType getHelpVideoType() {
        return helpVideoType;
    }

    public League2HelpVideoType getLeague2HelpVideoType() {
        return league2HelpVideoType;
    }

    /* fields to persist */

    @Primary
    private ShortUrlId id;

    /**
     * Follows type in the "userId, type and usedTimestamp" index; stays 0 until setUsedTimestamp
     * runs.
     */
    @Index(group = "userId, type and usedTimestamp", order = 2)
    private long usedTimestamp;                 // last use of the short url

    /**
     * Type sits in two composite indexes: after orderId in "orderId and type" and before
     * usedTimestamp in the "userId, type and usedTimestamp" group. Changing an order value changes
     * the key layout.
     */
    @Index2(group = "orderId and type", order = 1)
    @Index(group = "userId, type and usedTimestamp", order = 1)
    @NotNull
    private Type type;                          // type of the short url

    /**
     * Only the email verification constructor sets it; 0 for every other type.
     */
    private long emailVerificationExpiredTimestamp; // for email verification

    /**
     * Set by the URL constructor and by the tournament and league2 sharing constructors; round,
     * dream game and club profile sharing keep their link in branchShareUrl instead.
     */
    private String url;                         // target URL

    /**
     * Not persisted; carries a loaded object beside the stored ids and is filled only through its
     * setter.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_14)
    @NoPersistence
    @Deprecated
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    private UserSummary userSummary;

    /**
     * Not persisted; filled only through setNameCards.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private List<NameCard> nameCards;

    /**
     * Not persisted; the stored reference is leagueId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private League league;

    /**
     * Not persisted; the stored reference is league2Id.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2 league2;

    /**
     * Not persisted; the stored reference is messageId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private Message message;

    /**
     * Not persisted; the stored reference is normalPrizeId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private NormalPrize normalPrize;

    /**
     * Not persisted; the stored reference is challengeId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private Challenge challenge;

    /**
     * Not persisted; the stored reference is clubId.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private ClubBrief2 clubBrief;

    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private List<ClubBrief2> clubBriefs;

    /**
     * Meaning depends on type: the invitee's address for TOURNAMENT_INVITATION and
     * ENTERPRISE_INVITEE_ACCEPT_ACCOUNT_INVITATION, the address to verify for EMAIL_VERIFICATION,
     * the new address for ENTERPRISE_USER_CHANGE_EMAIL.
     */
    private String email;

    private EnterpriseAccountId enterpriseAccountId;

    private EnterpriseProductType enterpriseProductType;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private LeagueId leagueId;

    @Since(clientVersion = ClientVersion.VERSION_7_8)
    private League2Id league2Id;

    /**
     * Server-only legacy id, read through getDeprecatedMarketPlaceId when the type is
     * TOURNAMENT_REGISTRATION_INVITATION.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
    @Deprecated
    @Server
    private TournamentRegistrationId tournamentRegistrationId;

    /**
     * Leading column of the "orderId and type" index; only the INVITE_USER_TO_JOIN_EVENT
     * constructor sets it.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    @Index2(group = "orderId and type", order = 0)
    private PaymentOrderId orderId;

    @Index
    @Since(clientVersion = ClientVersion.VERSION_7_4)
    private PromoCodeId promoCodeId;

    @Since(clientVersion = ClientVersion.VERSION_8_11)
    private StoreProductId storeProductId;

    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private MellaNixId mellaNixId;

    /**
     * Only the teaching pro constructor sets it; false for every other type.
     */
    @Since(clientVersion = ClientVersion.VERSION_8_8)
    private boolean isExistingUser;

    private long createTimestamp;               // create time

    private EnterpriseUserId enterpriseUserId;

    private RegisterReferer registerReferer;

    /**
     * Server-only legacy id, read through getDeprecatedMarketPlaceId when the type is
     * MARKETPLACE_EVENT_INVITATION.
     */
    @Server
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceEventId marketplaceEventId;

    /**
     * Server-only legacy id, read through getDeprecatedMarketPlaceId when the type is
     * MARKETPLACE_MEMBERSHIP_INVITATION.
     */
    @Server
    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceMembershipId marketplaceMembershipId;

    /**
     * Its marketplace type fixes the type in the constructor; see setMarketplaceId.
     */
    @Since(clientVersion = ClientVersion.VERSION_7_0)
    private MarketplaceId marketplaceId;

    /**
     * Set for INVITE_BY_USER and the tournament and league2 invitation and help video sharing
     * types; the league2 help video constructor accepts null.
     */
    private UserId inviter;

    // for group invitation
    private GroupId groupId;

    /**
     * Set for INVITE_BY_USER, INVITE_LOCAL_PLAYER_TO_GROUP and ROUND_SHARING; only the group
     * invitation requires it.
     */
    private LocalPlayerId localPlayerId;
    private RoundId roundId;
    /**
     * Set for TOURNAMENT_INVITATION, TOURNAMENT and TOURNAMENT_INVITATION_SHARING.
     */
    private TournamentId tournamentId;

    /**
     * Meaning depends on type: the invitee for TOURNAMENT_INVITATION, the user to verify or reset
     * for EMAIL_VERIFICATION and RESET_PASSWORD, the owner for ROUND_SHARING, DREAM_GAME_SHARING
     * and USER_SUMMARY_SHARING, the sharer for CLUB_PROFILE_SHARING and FEED_SHARING.
     */
    private UserId userId;

    private ImageId sharingImageId;

    /**
     * Indexed on its own; set by round, dream game and club profile sharing, where dream game and
     * club profile require it.
     */
    @Index
    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private LocalBranchShareUrlId branchShareUrlId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private String branchShareUrl;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private NormalPrizeId normalPrizeId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private ChallengeId challengeId;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private ClubId clubId;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private CourseId courseId;

    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private MessageId messageId;

    /**
     * Not persisted; filled only through setShareShortUrlLink.
     */
    @NoPersistence
    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private String shareShortUrlLink;

    /**
     * Used by TOURNAMENT_HELP_VIDEO_SHARING only; league2 help videos keep their own field below.
     */
    private TournamentHelpVideoType helpVideoType;

    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_14)
    @Since(clientVersion = ClientVersion.VERSION_13_15)
    @Deprecated
    private UserSummary.UserSummaryType userSummaryType;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2HelpVideoType league2HelpVideoType;
}
