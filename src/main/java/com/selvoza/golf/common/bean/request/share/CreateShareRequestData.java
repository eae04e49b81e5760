/*
 * Builds a request to create a share URL for one kind of content, which the chosen constructor
 * fixes in the final shareType field. Each constructor fills only the fields its kind uses and
 * leaves the rest null. The constructors check their own arguments with Preconditions and throw at
 * build time. validate() then runs the base multipart checks and rejects types not meant for
 * external content sharing. It then switches on shareType to check the per-kind fields with
 * Validator, so one request holds exactly one kind and validate must agree with the constructor
 * that built it.
 */
package com.selvoza.golf.common.bean.request.share;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.course.CourseId;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.league2.League2Id;
import com.selvoza.golf.common.bean.domain.megachallenges.ChallengeId;
import com.selvoza.golf.common.bean.domain.megachallenges.NormalPrizeId;
import com.selvoza.golf.common.bean.domain.misc.ShortUrl;
import com.selvoza.golf.common.bean.domain.referral.LocalBranchShareUrlId;
import com.selvoza.golf.common.bean.domain.round.RoundId;
import com.selvoza.golf.common.bean.domain.tournament.TournamentId;
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId;
import com.selvoza.golf.common.bean.domain.user.UserSummary;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;

import app.util2.Validator;

// ////////////////////////////////////////////////////////////////////////////////////////////////
// API to create a share URL for a live round / dream game / tournament
// ////////////////////////////////////////////////////////////////////////////////////////////////
@Encryption(Encryption.Type.AES_USER)
@Since(12)
public class CreateShareRequestData extends MultiPartRequestData {
    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other constructors this one checks nothing, so a null roundId is only caught when
     * validate reaches validateLiveRoundShare.
     */
    public CreateShareRequestData(RoundId roundId) {
        this.roundId = roundId;
        shareType = ShortUrl.Type.ROUND_SHARING;
    }

    /**
     * Called only for ROUND_SHARING.
     */
    private void validateLiveRoundShare() {
        Validator.checkIdNotEmpty("roundId", roundId);
    }

    /**
     * The id is needed only when a branch URL is supplied: with branchShareUrl null or empty the
     * id is skipped, and with any text it must pass checkIdNotEmpty.
     */
    private void validateShareUrlId() {
        if (!Strings.isNullOrEmpty(branchShareUrl)) {
            Validator.checkIdNotEmpty("branchShareUrlId", branchShareUrlId);
        }
    }

    /**
     * Final and assigned in every constructor, so the constructor picked decides which branch of
     * validate applies.
     */
    private final ShortUrl.Type shareType;
    private RoundId roundId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private LocalPlayerId localPlayerId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private String branchShareUrl;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private LocalBranchShareUrlId branchShareUrlId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private ChallengeId challengeId;

    @Since(clientVersion = ClientVersion.VERSION_8_19)
    private NormalPrizeId normalPrizeId;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private ClubId clubId;

    @Since(clientVersion = ClientVersion.VERSION_8_27)
    private CourseId courseId;

    @Since(clientVersion = ClientVersion.VERSION_8_29)
    private MessageId messageId;

    @Since(clientVersion = ClientVersion.VERSION_13_13)
    private TournamentId tournamentId;

    /**
     * Read only by the TOURNAMENT_HELP_VIDEO_SHARING branch of validate.
     */
    private ShortUrl.TournamentHelpVideoType helpVideoType;

    /**
     * Shared by the tournament invitation, tournament help video, league2 invitation and league2
     * help video kinds.
     */
    @Since(clientVersion = ClientVersion.VERSION_13_13)
    private String shareUrl;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private ShortUrl.League2HelpVideoType league2HelpVideoType;

    @Since(clientVersion = ClientVersion.VERSION_13_16)
    private League2Id league2Id;

    /**
     * Though deprecated, it is still required and checked when shareType is USER_SUMMARY_SHARING.
     */
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_14)
    @Deprecated
    private UserSummary.UserSummaryType userSummaryType;

    public String getBranchShareUrl() {
        return branchShareUrl;
    }

    public LocalBranchShareUrlId getBranchShareUrlId() {
        return branchShareUrlId;
    }

    public ChallengeId getChallengeId() {
        return challengeId;
    }

    public ClubId getClubId() {
        return clubId;
    }

    public CourseId getCourseId() {
        return courseId;
    }

    public ShortUrl.TournamentHelpVideoType getHelpVideoType() {
        return helpVideoType;
    }

    public ShortUrl.League2HelpVideoType getLeague2HelpVideoType() {
        return league2HelpVideoType;
    }

    public League2Id getLeague2Id() {
        return league2Id;
    }

    public LocalPlayerId getLocalPlayerId() {
        return localPlayerId;
    }

    public MessageId getMessageId() {
        return messageId;
    }

    public NormalPrizeId getNormalPrizeId() {
        return normalPrizeId;
    }

    public RoundId getRoundId() {
        return roundId;
    }

    public ShortUrl.Type getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public TournamentId getTournamentId() {
        return tournamentId;
    }

    public UserSummary.UserSummaryType getUserSummaryType() {
        return userSummaryType;
    }

    @Override
    public void validate() {
        // Base multipart checks run first, before any share-type rules.
        super.validate();
        // The null check must come before isUsedForExternalContentSharing is called on shareType,
        // or that call would throw NullPointerException instead of a validation error.
        Validator.checkNotNull("shareType", shareType);
        Validator.checkArgument("invalid share type", shareType.isUsedForExternalContentSharing());
        // Each case checks only the fields of its own kind; an external type with no case here
        // falls to default and passes with no field checks.
        switch (shareType) {
        case ROUND_SHARING:
            validateLiveRoundShare();
            validateShareUrlId();
            break;

        // normalPrizeId is not checked, so a dream game share may omit it.
        case DREAM_GAME_SHARING:
            Validator.checkIdNotEmpty("challengeId", challengeId);
            Validator.checkIdNotEmpty("branchShareUrlId", branchShareUrlId);
            Validator.checkNotEmptyUntrimmed("branchShareUrl", branchShareUrl);
            break;

        // courseId is not checked, so a club share may leave it null.
        case CLUB_PROFILE_SHARING:
            Validator.checkIdNotEmpty("clubId", clubId);
            Validator.checkIdNotEmpty("branchShareUrlId", branchShareUrlId);
            Validator.checkNotEmptyUntrimmed("branchShareUrl", branchShareUrl);
            break;

        case FEED_SHARING:
            Validator.checkIdNotEmpty("messageId", messageId);
            break;

        case TOURNAMENT_INVITATION_SHARING:
            Validator.checkIdNotEmpty("tournamentId", tournamentId);
            Validator.checkNotEmptyUntrimmed("shareUrl", shareUrl);
            break;

        // One check covers both null and UNKNOWN.
        case TOURNAMENT_HELP_VIDEO_SHARING:
            Validator.checkArgument("invalid helpVideoType",
                    (helpVideoType != null) && (helpVideoType != ShortUrl.TournamentHelpVideoType.UNKNOWN));
            Validator.checkNotEmptyUntrimmed("shareUrl", shareUrl);
            break;

        case USER_SUMMARY_SHARING:
            // Null is checked before the UNKNOWN comparison so each failure gets its own message.
            Validator.checkNotNull("userSummaryType", userSummaryType);
            Validator.checkArgument("invalid userSummaryType",
                    userSummaryType != UserSummary.UserSummaryType.UNKNOWN);
            break;
        case LEAGUE2_INVITATION_SHARING:
            Validator.checkIdNotEmpty("league2Id", league2Id);
            Validator.checkNotEmptyUntrimmed("shareUrl", shareUrl);
            break;
        // Here UNKNOWN is rejected, which the matching constructor lets through.
        case LEAGUE2_HELP_VIDEO_SHARING:
            Validator.checkArgument("invalid league2HelpVideoType",
                    (league2HelpVideoType != null)
                            && (league2HelpVideoType != ShortUrl.League2HelpVideoType.UNKNOWN));
            Validator.checkNotEmptyUntrimmed("shareUrl", shareUrl);
            break;
        // Reached only by external-sharing types without a case above.
        default:
            break;
        }
    }

    // this is for ROUND SHARING only
    public CreateShareRequestData(RoundId roundId, LocalPlayerId playerId,
            LocalBranchShareUrlId localBranchShareUrlId, String branchShareUrl) {
        // No arguments are checked here. validate later catches a null roundId, and catches a
        // missing branchShareUrlId only when branchShareUrl has text; localPlayerId is never
        // validated.
        this.roundId = roundId;
        shareType = ShortUrl.Type.ROUND_SHARING;
        localPlayerId = playerId;
        branchShareUrlId = localBranchShareUrlId;
        this.branchShareUrl = branchShareUrl;
    }

    // for dream game
    public CreateShareRequestData(LocalBranchShareUrlId localBranchShareUrlId, ChallengeId challengeId,
            NormalPrizeId normalPrizeId, String branchShareUrl) {
        // Strings.isNullOrEmpty rejects both null and an empty string, matching
        // checkNotEmptyUntrimmed in validate; normalPrizeId alone may be null.
        Preconditions.checkNotNull(localBranchShareUrlId);
        Preconditions.checkNotNull(challengeId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(branchShareUrl));
        branchShareUrlId = localBranchShareUrlId;
        this.challengeId = challengeId;
        this.normalPrizeId = normalPrizeId;
        this.branchShareUrl = branchShareUrl;
        shareType = ShortUrl.Type.DREAM_GAME_SHARING;
    }

    // for club profile
    public CreateShareRequestData(LocalBranchShareUrlId localBranchShareUrlId, ClubId clubId, CourseId courseId,
            String branchShareUrl) {
        // Same checks as the dream game form, with clubId required and courseId left optional.
        Preconditions.checkNotNull(localBranchShareUrlId);
        Preconditions.checkNotNull(clubId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(branchShareUrl));
        branchShareUrlId = localBranchShareUrlId;
        this.clubId = clubId;
        this.courseId = courseId;
        this.branchShareUrl = branchShareUrl;
        shareType = ShortUrl.Type.CLUB_PROFILE_SHARING;
    }

    // for sharing message
    public CreateShareRequestData(MessageId messageId) {
        // Only the message id is needed for a feed share.
        Preconditions.checkNotNull(messageId);
        this.messageId = messageId;
        shareType = ShortUrl.Type.FEED_SHARING;
    }

    // this is for tournament invitation share
    public CreateShareRequestData(TournamentId tournamentId, String shareUrl) {
        // This overload and the League2Id one both take an id and a String, so a bare null first
        // argument would not compile as ambiguous.
        Preconditions.checkNotNull(tournamentId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(shareUrl));
        this.tournamentId = tournamentId;
        this.shareUrl = shareUrl;
        shareType = ShortUrl.Type.TOURNAMENT_INVITATION_SHARING;
    }

    // This is for tournament help video
    public CreateShareRequestData(ShortUrl.TournamentHelpVideoType videoType, String shareUrl) {
        // A null or UNKNOWN type both raise IllegalArgumentException here.
        Preconditions.checkArgument((videoType != null) && (videoType != ShortUrl.TournamentHelpVideoType.UNKNOWN));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(shareUrl));
        this.helpVideoType = videoType;
        this.shareUrl = shareUrl;
        shareType = ShortUrl.Type.TOURNAMENT_HELP_VIDEO_SHARING;
    }

    // this is for user summary sharing
    public CreateShareRequestData(UserSummary.UserSummaryType userSummaryType) {
        // Only null is rejected here; UNKNOWN is accepted and fails later in validate.
        Preconditions.checkNotNull(userSummaryType);
        this.userSummaryType = userSummaryType;
        shareType = ShortUrl.Type.USER_SUMMARY_SHARING;
    }

    // this is for league2 invitation
    public CreateShareRequestData(League2Id league2Id, String shareUrl) {
        Preconditions.checkNotNull(league2Id);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(shareUrl));
        this.league2Id = league2Id;
        this.shareUrl = shareUrl;
        shareType = ShortUrl.Type.LEAGUE2_INVITATION_SHARING;
    }

    // This is for league2 help video
    public CreateShareRequestData(ShortUrl.League2HelpVideoType videoType, String shareUrl) {
        // checkNotNull alone lets UNKNOWN through, so that value is caught only by validate,
        // unlike the tournament help video form, which rejects it here.
        Preconditions.checkNotNull(videoType);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(shareUrl));
        this.league2HelpVideoType = videoType;
        this.shareUrl = shareUrl;
        shareType = ShortUrl.Type.LEAGUE2_HELP_VIDEO_SHARING;
    }
}
