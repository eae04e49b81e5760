/*
 * Turns error-code enums from server response data into messages the user sees. Each mapping
 * method switches over one response type's ErrorCode and picks a string resource id, then either
 * returns that id or passes it on to be displayed. Display runs through showError,
 * showErrorWithListener and showErrorMessage. Together they resolve the id to text and show it as
 * a toast or an alert dialog on the activity that ActivityTracker reports as current. Codes with
 * no case are reported through DebugUtil and replaced with the generic error id by
 * undefinedErrorCode, so every mapping still yields a usable id. Every show method taking a
 * specific ErrorCode returns early on null, and many also on their enum's SUCCESS value, so
 * callers can pass a response's code unchecked.
 */
package com.raldalin.i8birdies.api;

import android.app.Activity;

import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds;

import com.selvoza.golf.common.bean.request.WithErrorDialog;
import com.selvoza.golf.common.bean.request.bag.GetStickResponseData;
import com.selvoza.golf.common.bean.request.feed.LikeMessageResponseData;
import com.selvoza.golf.common.bean.request.feed.ReplyReplyResponseData;
import com.selvoza.golf.common.bean.request.feed.ReplyTopicResponseData;
import com.selvoza.golf.common.bean.request.feed.UpdateMessageResponseData;
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.AcceptGolfArenaGroupResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaGroupForAcceptResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetGolfArenaLeaderboardResponseData;
import com.selvoza.golf.common.bean.request.golfschool.golfarena.SendGolfArenaGroupInvitationsResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillResponseData;
import com.selvoza.golf.common.bean.request.golfschool.practice.AssignPracticeDrillsResponseData;
import com.selvoza.golf.common.bean.request.leaderboard2.AddOrUpdateLeaderboard2RankingEntryResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AnnouncementResponseData;
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2SeasonResponseData;
import com.selvoza.golf.common.bean.request.league2.ExcludeLeague2TournamentResponseData;
import com.selvoza.golf.common.bean.request.league2.ExportLeague2MemberListResponseData;
import com.selvoza.golf.common.bean.request.league2.KickLeague2MemberResponseData;
import com.selvoza.golf.common.bean.request.league2.SendLeague2InvitationsResponseData;
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2StartingPointsResponseData;
import com.selvoza.golf.common.bean.request.payment.stripe.ManageStripeSourceResponseData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData;
import com.selvoza.golf.common.bean.request.play.UploadLocalPlayerPhotoResponseData;
import com.selvoza.golf.common.bean.request.tournament.AcceptTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.AddTournamentAnnouncementResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeclineTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentAnnouncementResponseData;
import com.selvoza.golf.common.bean.request.tournament.DeleteTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.ExportTournamentPlayerListResponseData;
import com.selvoza.golf.common.bean.request.tournament.JoinTournamentResponseData;
import com.selvoza.golf.common.bean.request.tournament.QualifyPlayerResponseData;
import com.selvoza.golf.common.bean.request.tournament.SendTournamentInvitationsResponseData;
import com.selvoza.golf.common.bean.request.user.ChangeEmailResponseData;
import com.selvoza.golf.common.bean.request.user.ChangeMobileResponseData;
import com.selvoza.golf.common.bean.request.user.ChangePasswordResponseData;
import com.selvoza.golf.common.bean.request.user.CheckEmailResponseData;
import com.selvoza.golf.common.bean.request.user.LoginResponseData;
import com.selvoza.golf.common.bean.request.user.RegisterResponseData;
import com.selvoza.golf.common.bean.request.user.SendVerificationCodeResponseData;
import com.selvoza.golf.common.bean.request.user.UpdateMeResponseData;
import com.selvoza.golf.common.bean.request.user.VerifyMobileResponseData;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.util.DebugUtil;

import app.dialog2.ItemClickListener;

/**
 * Has only static members and no fields, so nothing is shared between calls except what
 * ActivityTracker, ToastUtil and DialogUtil hold.
 */
public class ErrorCodeHandler {

    /**
     * Fallback for codes a mapping does not handle. It wraps the code's name in a RuntimeException
     * that is only reported, never thrown, so the calling method carries on and shows the generic
     * message. Because it returns an id, callers can assign its result straight to messageId, just
     * like a real case.
     */
    private static int undefinedErrorCode(final String errorCode) {
        final RuntimeException exception = new RuntimeException("not defined errocode:" + errorCode);
        // Reporting happens on every call, so an unmapped code that keeps arriving is reported
        // each time it is shown, not once.
        DebugUtil.reportErrorDetail("ErrorCodeMessage", exception);
        return ResourceIds.genericError;
    }

    /**
     * Returns an id without displaying anything. The switch has no default, so any constant other
     * than the two listed leaves the switch and reaches the fallback below. A null argument throws
     * NullPointerException at the switch, as any Java enum switch does, so callers must filter
     * null first.
     */
    public static int checkEmailErrorStringId(final CheckEmailResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case EMAIL_FORMAT_ERROR:
                return ResourceIds.emailFormatError;
            case EMAIL_ALREADY_REGISTERED:
                return ResourceIds.emailAlreadyRegistered;
        }
        // Reached only when no case returned; reports the unhandled name and hands back the
        // generic error id.
        return undefinedErrorCode(errorCode.name());
    }

    /**
     * Returns the login message id; showLoginError filters null before calling, while other
     * callers must do so themselves, or the switch throws.
     */
    public static int loginErrorStringId(final LoginResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case INVALID_ACCOUNT_OR_PASSWORD:
                return ResourceIds.invalidAccountOrPassword;
            case INVALID_VENDOR_ACCOUNT:
              return ResourceIds.invalidVendorAccount;
        }
        return undefinedErrorCode(errorCode.name());
    }

    /**
     * Several codes share messages here. CAPTCHA_VERIFICATION_FAILED falls through to the
     * REQUEST_TOO_OFTEN case and yields requestTooOften, and ACCOUNT_FORMAT_ERROR yields
     * mobileFormatError rather than a text of its own. Unlisted constants reach the fallback.
     */
    public static int sendVerificationCodeErrorStringId(final SendVerificationCodeResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case ACCOUNT_ALREADY_REGISTERED:
                return ResourceIds.accountAlreadyRegistered;
            case ACCOUNT_FORMAT_ERROR:
                return ResourceIds.mobileFormatError;
            case MOBILE_ALREADY_REGISTERED:
                return ResourceIds.mobileAlreadyRegistered;
            case EMAIL_ALREADY_REGISTERED:
                return ResourceIds.emailAlreadyRegistered;
            case ACCOUNT_NOT_REGISTERED:
                return ResourceIds.accountNotRegistered;
            case REQUEST_TOO_OFTEN:
            // Empty label: falls into the next return, so a failed captcha is shown with the same
            // text as a request that came too often.
            case CAPTCHA_VERIFICATION_FAILED:
                return ResourceIds.requestTooOften;
            case SMS_SENT_FAILED:
                return ResourceIds.smsSendFailed;
            case EMAIL_SENT_FAILED:
                return ResourceIds.emailSendFailed;
            case SENT_COUNT_EXCEED_LIMIT:
                return ResourceIds.sentCountExceedLimit;
        }
        return undefinedErrorCode(errorCode.name());
    }

    /**
     * Returns the id for a mobile-change failure; like the other returning mappings it has no null
     * guard, and CAPTCHA_VERIFICATION_FAILED again shares requestTooOften.
     */
    public static int changeMobileErrorStringId(final ChangeMobileResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case MOBILE_FORMAT_ERROR:
                return ResourceIds.mobileFormatError;
            case MOBILE_ALREADY_REGISTERED:
                return ResourceIds.mobileAlreadyRegistered;
            case PASSWORD_NOT_MATCH:
                return ResourceIds.passwordNotMatch;
            case REQUEST_TOO_OFTEN:
            case CAPTCHA_VERIFICATION_FAILED:
                return ResourceIds.requestTooOften;
            case SMS_SENT_FAILED:
                return ResourceIds.smsSendFailed;
            case SENT_COUNT_EXCEED_LIMIT:
                return ResourceIds.sentCountExceedLimit;
        }
        return undefinedErrorCode(errorCode.name());
    }

    /**
     * Returns the id for an email-change failure; only three constants are mapped, and the rest go
     * to the reporting fallback.
     */
    public static int changeEmailErrorStringId(final ChangeEmailResponseData.ErrorCode errorCode) {
        switch (errorCode) {
            case EMAIL_FORMAT_ERROR:
                return ResourceIds.emailFormatError;
            case EMAIL_ALREADY_REGISTERED:
                return ResourceIds.emailAlreadyRegistered;
            case PASSWORD_NOT_MATCH:
                return ResourceIds.passwordNotMatch;
        }
        return undefinedErrorCode(errorCode.name());
    }

    /**
     * Shows the message with no click listener. The code is passed along only so showErrorMessage
     * can choose between toast and dialog; it does not change the text.
     */
    public static void showError(final Object errorCode, final int messageId) {
        showErrorWithListener(errorCode, messageId, null);
    }

    /**
     * Resolves the resource id to text before showErrorMessage checks for an activity, so the
     * string lookup runs even when nothing ends up being shown.
     */
    private static void showErrorWithListener(Object errorCode, int messageId, ItemClickListener listener) {
        showErrorMessage(errorCode, AppUtil.getString(messageId), listener);
    }

    // Codes that ask for a dialog get one; everything else is shown as a toast.
    public static void showErrorMessage(Object errorCode, CharSequence message, ItemClickListener listener) {
        // The message goes to whichever activity is current at call time. If there is none, or it
        // is finishing, the call shows nothing at all, neither toast nor dialog, and returns
        // quietly.
        final Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            // A null code, or one whose type does not implement WithErrorDialog, fails the
            // instanceof test and becomes a toast. Only a WithErrorDialog whose needDialog()
            // returns true reaches the dialog branch.
            if (!(errorCode instanceof WithErrorDialog) || !((WithErrorDialog) errorCode).needDialog()) {
                ToastUtil.showStyledToastText(message);
            } else {
                // The listener is used only here; the toast branch drops it. It may be null when
                // the call came through showError.
                DialogUtil.showAlertWithListenerText(activity, message, listener);
            }
        }
    }

    /**
     * Skips null so a response without an error code shows nothing. Any non-null code, even one
     * the mapping lacks, still shows a message through the generic fallback.
     */
    public static void showLoginError(final LoginResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        showError(errorCode, loginErrorStringId(errorCode));
    }

    /**
     * Shows a toast from the resource id directly, skipping showErrorMessage. There is no
     * current-activity check and no dialog, even if the code type implements WithErrorDialog.
     */
    public static void showSendVerificationCodeError(final SendVerificationCodeResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        ToastUtil.showToastResource(sendVerificationCodeErrorStringId(errorCode));
    }

    /**
     * Maps inline with a default branch, so every non-null code has an id before the toast. For
     * example, VERIFICATION_CODE_NOT_MATCH yields verificationCodeNotMatch, and an unlisted
     * constant yields the reported generic error.
     */
    public static void showVerifyMobileError(final VerifyMobileResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case MOBILE_ALREADY_REGISTERED:
                messageId = ResourceIds.mobileAlreadyRegistered;
                break;
            case VERIFICATION_CODE_NOT_MATCH:
                messageId = ResourceIds.verificationCodeNotMatch;
                break;
            case MOBILE_FORMAT_ERROR:
                messageId = ResourceIds.mobileFormatError;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        // Like showSendVerificationCodeError, this always uses a resource toast and bypasses the
        // activity and dialog logic of showErrorMessage.
        ToastUtil.showToastResource(messageId);
    }

    /**
     * Alias that forwards to showRegisterError, with the same null handling and display path.
     */
    public static void handle(final RegisterResponseData.ErrorCode errorCode) {
        showRegisterError(errorCode);
    }

    /**
     * EMAIL_FORMAT_ERROR maps to registerEmailFormatError here, not to the emailFormatError id
     * that the other email mappings use, so changing one text leaves the other as it is.
     */
    public static void showRegisterError(final RegisterResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case EMAIL_ALREADY_REGISTERED:
                messageId = ResourceIds.emailAlreadyRegistered;
                break;
            case EMAIL_FORMAT_ERROR:
                messageId = ResourceIds.registerEmailFormatError;
                break;
            case MOBILE_ALREADY_REGISTERED:
                messageId = ResourceIds.mobileAlreadyRegistered;
                break;
            case MOBILE_FORMAT_ERROR:
                messageId = ResourceIds.mobileFormatError;
                break;
            case VERIFICATION_CODE_NOT_MATCH:
                messageId = ResourceIds.verificationCodeNotMatch;
                break;
            case IMAGE_FORMAT_ERROR:
                messageId = ResourceIds.imageFormatError;
                break;
            case PREVERIFIED_TOKEN_OUT_OF_DATE:
                messageId = ResourceIds.preverifiedTokenOutOfDate;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        // Goes through showError, so unlike the verification-code methods it respects the current
        // activity and the code's dialog preference.
        showError(errorCode, messageId);
    }

    /**
     * Only null is filtered; every other code shows something, with three mapped texts and the
     * reported generic error for the rest.
     */
    public static void showUpdateMeError(UpdateMeResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case EMAIL_ALREADY_REGISTERED:
                messageId = ResourceIds.emailAlreadyRegistered;
                break;
            case IMAGE_FORMAT_ERROR:
                messageId = ResourceIds.imageFormatError;
                break;
            case EMAIL_FORMAT_ERROR:
                messageId = ResourceIds.emailFormatError;
                break;

            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only OLD_PASSWORD_NOT_MATCH has its own message; every other non-null code is reported and
     * shown as the generic error.
     */
    public static void showChangePasswordError(ChangePasswordResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case OLD_PASSWORD_NOT_MATCH:
                messageId = ResourceIds.oldPasswordNotMatch;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * SUCCESS is treated like null and shows nothing. groupModel matters only for
     * ALREADY_IN_ROUND: true gives alreadyInGroupRound and false gives alreadyInRound; the other
     * cases ignore it.
     */
    public static void showDeclineTournamentError(DeclineTournamentResponseData.ErrorCode errorCode, boolean groupModel) {
        if (errorCode == null || errorCode == DeclineTournamentResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case ALREADY_HAD_TICKET:
                messageId = ResourceIds.alreadyHadTicket;
                break;
            case ALREADY_IN_ROUND:
                messageId = groupModel ? ResourceIds.alreadyInGroupRound : ResourceIds.alreadyInRound;
                break;
            // UNKNOWN has its own decline-failed text instead of going to the default, so it is
            // shown without being reported as undefined.
            case UNKNOWN:
                messageId = ResourceIds.declineTournamentFailed;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * The caller's listener reaches the dialog only when the code asks for one and an activity is
     * current. Only null is filtered, so every other code displays a message. INVALID_CODE,
     * TOURNAMENT_NOT_EXISTS and TOURNAMENT_ALREADY_UNPUBLISHED all show invalidTournamentCode.
     */
    public static void showJoinTournamentError(JoinTournamentResponseData.ErrorCode errorCode, ItemClickListener listener) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case EXCEED_TOURNAMENT_MEMBER_LIMIT:
                messageId = ResourceIds.tournamentMemberLimit;
                break;
            case ALREADY_IN_TOURNAMENT:
                messageId = ResourceIds.alreadyInTournament;
                break;
            case INVALID_CODE:
            case TOURNAMENT_NOT_EXISTS:
            case TOURNAMENT_ALREADY_UNPUBLISHED:
                messageId = ResourceIds.invalidTournamentCode;
                break;
            case TOURNAMENT_ALREADY_FINISHED:
                messageId = ResourceIds.tournamentAlreadyFinished;
                break;
            case NOT_COMPATIBLE_TOURNAMENT:
                messageId = ResourceIds.incompatibleTournament;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showErrorWithListener(errorCode, messageId, listener);
    }

    /**
     * SUCCESS and null show nothing. Unlike the plain mappings, the caller's listener is passed
     * through so a dialog, when shown, can report the click back.
     */
    public static void showGetStickError(GetStickResponseData.ErrorCode errorCode, ItemClickListener listener) {
        if (errorCode == null || errorCode == GetStickResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case INVALID_STICK_ID:
                messageId = ResourceIds.invalidStickId;
                break;
            case NO_ACCESS:
                messageId = ResourceIds.stickNoAccess;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showErrorWithListener(errorCode, messageId, listener);
    }

    /**
     * Maps access and deleted-tournament failures; SUCCESS and null return before the switch, so
     * they are never reported as undefined.
     */
    public static void showQualifyPlayerError(QualifyPlayerResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == QualifyPlayerResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Same shape as the other tournament handlers; only a finished or deleted tournament has its
     * own text.
     */
    public static void showSendTournamentInvitationsError(SendTournamentInvitationsResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == SendTournamentInvitationsResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case TOURNAMENT_ALREADY_FINISHED:
                messageId = ResourceIds.tournamentAlreadyFinished;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Adding and deleting an announcement map the same two codes to the same two texts; the
     * methods differ only in their enum type.
     */
    public static void showAddTournamentAnnouncementError(AddTournamentAnnouncementResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == AddTournamentAnnouncementResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Mirrors showAddTournamentAnnouncementError for the delete response's own ErrorCode type.
     */
    public static void showDeleteTournamentAnnouncementError(DeleteTournamentAnnouncementResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == DeleteTournamentAnnouncementResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Adds EMAIL_SENT_FAILED to the access and deleted cases, since an export can also fail when
     * the email cannot be sent.
     */
    public static void showExportTournamentPlayerListError(ExportTournamentPlayerListResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == ExportTournamentPlayerListResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case EMAIL_SENT_FAILED:
                messageId = ResourceIds.emailSendFailed;
                break;
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only the three invalid-code constants are shown with the caller's listener. They return
     * early from inside the switch, so messageId stays unassigned on that path. Every other code,
     * the default included, goes to showError with no listener, so the caller's listener is not
     * attached for them.
     */
    public static void showAcceptTournamentError(AcceptTournamentResponseData.ErrorCode errorCode, ItemClickListener listener) {
        if (errorCode == null || errorCode == AcceptTournamentResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case EXCEED_TOURNAMENT_MEMBER_LIMIT:
                messageId = ResourceIds.tournamentMemberLimit;
                break;
            case TOURNAMENT_ALREADY_FINISHED:
                // Uses acceptTournamentFinished here, not the tournamentAlreadyFinished id that
                // the join and invitation handlers show for the same constant name.
                messageId = ResourceIds.acceptTournamentFinished;
                break;
            case UNKNOWN:
            case TOURNAMENT_NOT_EXISTS:
            case INVALID_CODE:
                showErrorWithListener(errorCode, ResourceIds.invalidTournamentCode, listener);
                return;
            // The league-member-only case is unique to accepting, so it has its own text.
            case TOURNAMENT_LEAGUE_MEMBER_ONLY:
                messageId = ResourceIds.leagueMemberOnly;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * ALREADY_HAS_ROUNDS gets its own text; NO_ACCESS shares the common noAccess id used across
     * the tournament and league handlers.
     */
    public static void showDeleteTournamentError(DeleteTournamentResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == DeleteTournamentResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case ALREADY_HAS_ROUNDS:
                messageId = ResourceIds.tournamentHasRounds;
                break;
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only null is filtered and only SERVICE_NOT_AVAILABLE is mapped, so any other non-null code
     * shows the reported generic error.
     */
    public static void showManageStripeSourceError(ManageStripeSourceResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case SERVICE_NOT_AVAILABLE:
                messageId = ResourceIds.serviceNotAvailable;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only IMAGE_FORMAT_ERROR has its own text; other non-null codes reach the reporting fallback.
     */
    public static void showUploadLocalPlayerPhotoError(UploadLocalPlayerPhotoResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case IMAGE_FORMAT_ERROR:
                messageId = ResourceIds.imageFormatError;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Many codes collapse onto a few texts. Four join and confirm failures all give
     * invalidTournamentCode. FOR_ROUND_DELETED and FOR_ROUND_EXPIRED both give
     * scheduledRoundUnavailable, and REQUESTER_WAS_KICKED and BEFORE_SCHEDULE_TIME both give
     * scheduledRoundCannotStart.
     */
    public static void showUpdateRounds2Error(UpdateRounds2ResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case JOIN_TOURNAMENT_INVALID_TOURNAMENT:
                messageId = ResourceIds.invalidTournament;
                break;
            case JOIN_TOURNAMENT_ROUND_STARTING_HOLE_OUT_OF_BOUNDS:
            case JOIN_TOURNAMENT_ROUND_INDEX_OUT_OF_BOUNDS:
            case JOIN_TOURNAMENT_INVALID_CODE_OR_ROUND_SETTING:
            case CONFIRM_ROUND_NOT_SAME_AS_SERVER:
                messageId = ResourceIds.invalidTournamentCode;
                break;
            case JOIN_TOURNAMENT_PLAYER_ALREADY_IN_TOURNAMENT:
                messageId = ResourceIds.alreadyInTournament;
                break;
            case JOIN_TOURNAMENT_TOURNAMENT_LOCKED:
                messageId = ResourceIds.tournamentLocked;
                break;
            case UPDATE_HANDICAPS_TOURNAMENT_HANDICAP_LOCKED:
                messageId = ResourceIds.tournamentHandicapLocked;
                break;
            case TOURNAMENT_ROUND_OWNED_BY_ORGANIZER:
                messageId = ResourceIds.roundOwnedByOrganizer;
                break;
            case TOURNAMENT_ROUND_OWNED_BY_ORGANIZER_AND_MISSING_TEAM:
                messageId = ResourceIds.roundOwnedByOrganizerMissingTeam;
                break;
            case JOIN_TOURNAMENT_HAS_FINISHED:
                messageId = ResourceIds.joinTournamentFinished;
                break;
            case JOIN_TOURNAMENT_MISS_CUTLINE:
                messageId = ResourceIds.missCutline;
                break;
            case START_SCHEDULED_ROUND_FAILED_FOR_COURSE_DELETED:
                messageId = ResourceIds.scheduledRoundCourseDeleted;
                break;
            case START_SCHEDULED_ROUND_FAILED_FOR_ROUND_DELETED:
                messageId = ResourceIds.scheduledRoundUnavailable;
                break;
            case START_SCHEDULED_ROUND_FAILED_FOR_ROUND_EXPIRED:
                messageId = ResourceIds.scheduledRoundUnavailable;
                break;
            case START_SCHEDULED_ROUND_FAILED_FOR_REQUESTER_WAS_KICKED:
                messageId = ResourceIds.scheduledRoundCannotStart;
                break;
            case START_SCHEDULED_ROUND_BEFORE_SCHEDULE_TIME:
                messageId = ResourceIds.scheduledRoundCannotStart;
                break;
            case START_SCHEDULED_ROUND_FAILED_FOR_ROUND_FINISHED:
                messageId = ResourceIds.scheduledRoundFinished;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        // The listener only dismisses the dialog it receives; it takes effect only when the code
        // asks for a dialog, and a toast ignores it.
        showErrorWithListener(errorCode, messageId, (dialog, which) -> dialog.dismiss());
    }

    /**
     * Liking fails with a distinct text only when the topic was deleted; any other non-null code
     * is reported.
     */
    public static void showLikeMessageError(LikeMessageResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case TOPIC_ALREADY_DELETED:
                messageId = ResourceIds.topicDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Same mapping as showLikeMessageError, applied to replies to a reply.
     */
    public static void showReplyReplyError(ReplyReplyResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case TOPIC_ALREADY_DELETED:
                messageId = ResourceIds.topicDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Adds REPLY_DISABLED to the deleted-topic case, since replying to a topic can also be turned
     * off.
     */
    public static void showReplyTopicError(ReplyTopicResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case TOPIC_ALREADY_DELETED:
                messageId = ResourceIds.topicDeleted;
                break;
            case REPLY_DISABLED:
                messageId = ResourceIds.replyDisabled;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Distinguishes a deleted topic from a deleted reply, because an update can target either.
     */
    public static void showUpdateMessageError(UpdateMessageResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case TOPIC_ALREADY_DELETED:
                messageId = ResourceIds.topicDeleted;
                break;
            case REPLY_ALREADY_DELETED:
                messageId = ResourceIds.replyDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Uses an if-else chain of identity comparisons instead of a switch, with the same effect. Two
     * codes get their own message, and any other non-SUCCESS code falls to the reporting fallback.
     */
    public static void showCheckCoachLinkError(CheckCoachLinkResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == CheckCoachLinkResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        if (errorCode == CheckCoachLinkResponseData.ErrorCode.LINKED_ALREADY) {
            messageId = ResourceIds.coachLinkedAlready;
        } else if (errorCode == CheckCoachLinkResponseData.ErrorCode.USER_NOT_EXISTED) {
            messageId = ResourceIds.userNotExist;
        } else {
            messageId = undefinedErrorCode(errorCode.name());
        }

        showError(errorCode, messageId);
    }

    /**
     * Accepting a group and fetching a group for acceptance map GROUP_NOT_EXIST and
     * ALREADY_IN_GROUP to the same two texts.
     */
    public static void showAcceptGolfArenaGroupError(AcceptGolfArenaGroupResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == AcceptGolfArenaGroupResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case GROUP_NOT_EXIST:
                messageId = ResourceIds.groupNotExist;
                break;
            case ALREADY_IN_GROUP:
                messageId = ResourceIds.alreadyInGroup;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Identical mapping to showAcceptGolfArenaGroupError, over the fetch response's ErrorCode
     * type.
     */
    public static void showGetGolfArenaGroupForAcceptError(GetGolfArenaGroupForAcceptResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == GetGolfArenaGroupForAcceptResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case GROUP_NOT_EXIST:
                messageId = ResourceIds.groupNotExist;
                break;
            case ALREADY_IN_GROUP:
                messageId = ResourceIds.alreadyInGroup;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * GROUP_HAS_DELETED reuses groupNotExist, so a deleted group and a missing group read the same
     * to the user.
     */
    public static void showGetGolfArenaLeaderboardError(GetGolfArenaLeaderboardResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == GetGolfArenaLeaderboardResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case GROUP_HAS_DELETED:
                messageId = ResourceIds.groupNotExist;
                break;
            case NOT_GROUP_MEMBER:
                messageId = ResourceIds.notGroupMember;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Passes the caller's listener on, as the join and stick handlers do; a member-limit failure
     * and a missing group have their own texts.
     */
    public static void showSendGolfArenaGroupInvitationsError(SendGolfArenaGroupInvitationsResponseData.ErrorCode errorCode, ItemClickListener listener) {
        if (errorCode == null || errorCode == SendGolfArenaGroupInvitationsResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case EXCEED_GROUP_MEMBER_LIMIT:
                messageId = ResourceIds.groupMemberLimit;
                break;
            case GROUP_NOT_EXIST:
                messageId = ResourceIds.groupNotExist;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showErrorWithListener(errorCode, messageId, listener);
    }

    /**
     * Shows from inside each branch instead of assigning messageId. Its default uses
     * assignDrillFailed rather than undefinedErrorCode, so unmatched codes get a specific text and
     * are not reported through DebugUtil.
     */
    public static void showAssignPracticeDrillError(AssignPracticeDrillResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == AssignPracticeDrillResponseData.ErrorCode.SUCCESS) {
            return;
        }

        switch (errorCode) {
            case USER_NOT_EXIST:
                showError(errorCode, ResourceIds.userNotExist);
                break;
            case DELETED_DRILL:
                showError(errorCode, ResourceIds.drillDeleted);
                break;
            default:
                showError(errorCode, ResourceIds.assignDrillFailed);
                break;
        }
    }

    /**
     * Plural counterpart of showAssignPracticeDrillError with a deleted-group case added, and
     * unlike it, unmatched codes here are reported.
     */
    public static void showAssignPracticeDrillsError(AssignPracticeDrillsResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == AssignPracticeDrillsResponseData.ErrorCode.SUCCESS) {
            return;
        }

        // Codes without a case get the generic error returned by undefinedErrorCode.
        final int messageId;
        switch (errorCode) {
            case DELETED_DRILL:
                messageId = ResourceIds.drillDeleted;
                break;
            case DELETED_GROUP:
                messageId = ResourceIds.groupDeleted;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Adds a missing-leaderboard case to the usual access and deleted-tournament texts.
     */
    public static void showAddOrUpdateLeaderboard2RankingEntryError(AddOrUpdateLeaderboard2RankingEntryResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == AddOrUpdateLeaderboard2RankingEntryResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            case LEADERBOARD_NOT_EXIST:
                messageId = ResourceIds.leaderboardNotExist;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * A starting-points update can fail on access or on a season that no longer exists; each has
     * its own text.
     */
    public static void showUpdateLeague2StartingPointsError(UpdateLeague2StartingPointsResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == UpdateLeague2StartingPointsResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case SEASON_NOT_EXIST:
                messageId = ResourceIds.seasonNotExist;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only NO_ACCESS is mapped; every other non-SUCCESS code is reported and shown as the generic
     * error.
     */
    public static void showDeleteLeague2AnnouncementError(DeleteLeague2AnnouncementResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == DeleteLeague2AnnouncementResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Same single-case mapping as showDeleteLeague2AnnouncementError, over the season response's
     * ErrorCode type.
     */
    public static void showDeleteLeague2SeasonError(DeleteLeague2SeasonResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == DeleteLeague2SeasonResponseData.ErrorCode.SUCCESS) {
            return;
        }
        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }

        showError(errorCode, messageId);
    }

    /**
     * NOT_LEAGUE_TOURNAMENT covers excluding a tournament that does not belong to the league;
     * deleted and access failures share the common ids.
     */
    public static void showExcludeLeague2TournamentError(ExcludeLeague2TournamentResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == ExcludeLeague2TournamentResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case TOURNAMENT_HAS_BEEN_DELETED:
                messageId = ResourceIds.tournamentDeleted;
                break;
            case NOT_LEAGUE_TOURNAMENT:
                messageId = ResourceIds.notLeagueTournament;
                break;
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Combines the email-send failure seen in the tournament export with a missing-league case.
     */
    public static void showExportLeague2MemberListError(ExportLeague2MemberListResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == ExportLeague2MemberListResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case EMAIL_SENT_FAILED:
                messageId = ResourceIds.emailSendFailed;
                break;
            case LEAGUE_NOT_EXIST:
                messageId = ResourceIds.leagueNotExist;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * DELETE_LAST_ADMIN_ERROR has its own text, telling the user why removing that member was
     * refused.
     */
    public static void showKickLeague2MemberError(KickLeague2MemberResponseData.ErrorCode errorCode) {
        if (errorCode == null || errorCode == KickLeague2MemberResponseData.ErrorCode.SUCCESS) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case LEAGUE_NOT_EXIST:
                messageId = ResourceIds.leagueNotExist;
                break;
            case NO_ACCESS:
                messageId = ResourceIds.noAccess;
                break;
            case DELETE_LAST_ADMIN_ERROR:
                messageId = ResourceIds.deleteLastAdmin;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }

    /**
     * Only null is filtered, so every other code produces a message. Only LEAGUE_NOT_EXIST is
     * mapped; anything else is reported and shown as the generic error.
     */
    public static void showSendLeague2InvitationsError(SendLeague2InvitationsResponseData.ErrorCode errorCode) {
        if (errorCode == null) {
            return;
        }

        final int messageId;
        switch (errorCode) {
            case LEAGUE_NOT_EXIST:
                messageId = ResourceIds.leagueNotExist;
                break;
            default:
                messageId = undefinedErrorCode(errorCode.name());
                break;
        }
        showError(errorCode, messageId);
    }
}
