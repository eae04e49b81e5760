/*
 * Turns error codes from league, scheduled round, share, tournament and practice plan responses
 * into a message for the user and a follow-up action on the current screen. Each public extension
 * returns true at once when the code is null or named SUCCESS. Otherwise it picks a string
 * resource from ResourceIds4 and a default action, such as finishing the screen, opening the group
 * events home on the League type, resetting a duration, or nothing, and hands both to the private
 * handleError. That method shows either a dialog or a toast, and runs the action at the matching
 * time. A caller's onErrorHandled replaces the default action, but the message is still shown.
 */
package app.resources

import android.app.Activity
import android.app.Dialog
import app.golf.localization.getString2
import app.lifecycle.ActivityTracker
import com.selvoza.framework.isWindowReady
import com.selvoza.golf.common.bean.request.WithErrorDialog
import com.selvoza.golf.common.bean.request.golfschool.practice.JoinPracticePlanResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeAssessmentResponseData
import com.selvoza.golf.common.bean.request.golfschool.practice.LogPracticeDurationResponseData
import com.selvoza.golf.common.bean.request.league2.AcceptLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.AddLeague2AdminsResponseData
import com.selvoza.golf.common.bean.request.league2.CreateLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.CreateLeague2SeasonResponseData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2AdminResponseData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2InvitationsResponseData
import com.selvoza.golf.common.bean.request.league2.LeaveLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2ResponseData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2SeasonResponseData
import com.selvoza.golf.common.bean.request.scheduledround.AcceptScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.AddScheduledRoundPlayersResponseData
import com.selvoza.golf.common.bean.request.scheduledround.CreateScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundPlayerResponseData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundHandicapResponseData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.share.CreateShareResponseData
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.FinishTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.GetTournamentInvitationsResponseData
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.league2.create.SetupLeagueSeasonActivity
import com.raldalin.i8birdies.scheduler.ScheduledRoundDetailActivity
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.ToastUtil

/**
 * Holds no state of its own. Each call works only on its arguments, the activity it is given, and
 * for the add-players case the activities listed by ActivityTracker.
 */
object ErrorHandler {

    // a missing error code counts as success
    private fun <T : Enum<T>> T?.isSuccess() = this == null || this.name == "SUCCESS"

    /**
     * This is where every public handler ends up. errorCode is typed Any? so that one method
     * serves all the unrelated ErrorCode enums. The dialog-or-toast choice is made at run time by
     * checking whether the code implements WithErrorDialog.
     */
    private fun handleError(
            activity: BaseActivity,
            errorCode: Any?,
            errorMessageId: Int,
            errorHandler: () -> Unit) {
        // When the window is not ready, nothing is shown and errorHandler never runs, so neither
        // the default action nor onErrorHandled happens. The public caller still returns false.
        if (!activity.isWindowReady()) {
            return
        }
        // Only a code whose type implements WithErrorDialog and whose needDialog() is true gets a
        // dialog. In that case errorHandler is deferred until the dialog listener fires. The
        // public handler has therefore already returned false before the action, such as finishing
        // the activity, takes place.
        if (errorCode is WithErrorDialog && errorCode.needDialog()) {
            showErrorDialog(activity, errorMessageId, errorHandler)
        } else {
            // Toast path: the action runs right after the toast is shown, on the same call. It has
            // completed by the time the public handler returns false.
            ToastUtil.showStyledToastText(getString2(errorMessageId))
            errorHandler()
        }
    }

    /**
     * Only DELETE_LAST_ADMIN_ERROR gets its own message, and its default action closes the screen.
     * Any other non-success code shows commonError and does nothing more.
     */
    fun LeaveLeague2ResponseData.ErrorCode?.handleLeaveLeague2Error(
            activity: BaseActivity,
            onErrorHandled: ((LeaveLeague2ResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        // A true result tells the caller to go on with the response. Past this point this is
        // non-null, because isSuccess treats null as success.
        if (isSuccess()) {
            return true
        }

        // Each branch yields a Pair of a string resource id and a () -> Unit action. Both branches
        // must have this shape so the pair can be destructured below.
        val errorMessageAndHandler = if (this == LeaveLeague2ResponseData.ErrorCode.DELETE_LAST_ADMIN_ERROR) {
            ResourceIds4.deleteLastAdminError to { activity.finish() }
        } else {
            ResourceIds4.commonError to { }
        }

        // Splits the pair into the message passed to handleError and the default action used
        // inside the lambda.
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            // invoke returns Unit, which is never null. So the elvis falls through to errorHandler
            // only when onErrorHandled itself is null. For example, DELETE_LAST_ADMIN_ERROR with a
            // callback runs just the callback and the activity stays open. The this!! cannot fail
            // here because a null code returned true above.
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        // Returns false whether or not anything was shown, and in the dialog case before the user
        // has pressed anything.
        return false
    }

    /**
     * NO_ACCESS closes the screen. The three codes about a missing league, a visibility conflict
     * with a tournament and a forbidden social event update each have their own message, and all
     * three open the group events home on the League type.
     */
    fun UpdateLeague2ResponseData.ErrorCode?.handleUpdateLeague2Error(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: UpdateLeague2ResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        // when on the nullable enum. Any code not listed, including ones added to the enum later,
        // falls to else and shows commonError with no action.
        val errorMessageAndHandler = when (this) {
            UpdateLeague2ResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            UpdateLeague2ResponseData.ErrorCode.LEAGUE_NOT_EXIST -> {
                // launch is called with the current activity, and nothing here finishes that
                // activity afterwards.
                ResourceIds4.leagueNotExist to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            UpdateLeague2ResponseData.ErrorCode.VISIBILITY_CONFLICT_WITH_TOURNAMENT -> {
                ResourceIds4.visibilityConflict to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            UpdateLeague2ResponseData.ErrorCode.UPDATE_SOCIAL_EVENT_FORBIDDEN -> {
                ResourceIds4.eventForbidden to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * The activity must be a SetupLeagueSeasonActivity. resetDuration is the last parameter, so a
     * trailing lambda at the call site binds to it and not to onErrorHandled. onErrorHandled then
     * has to be passed by name if it is wanted.
     */
    fun UpdateLeague2SeasonResponseData.ErrorCode?.handleUpdateLeague2SeasonError(
            activity: SetupLeagueSeasonActivity,
            onErrorHandled: ((errorCode: UpdateLeague2SeasonResponseData.ErrorCode) -> Unit)? = null,
            resetDuration: () -> Unit
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            UpdateLeague2SeasonResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            // An overlapping duration keeps the screen open and calls resetDuration. If
            // onErrorHandled is given, resetDuration is not called, because the callback replaces
            // the default action.
            UpdateLeague2SeasonResponseData.ErrorCode.DURATION_OVERLAPPED -> {
                ResourceIds4.durationOverlapped to { resetDuration() }
            }
            UpdateLeague2SeasonResponseData.ErrorCode.SEASON_HAS_BEEN_DELETED -> {
                // A deleted season closes the screen, the same as NO_ACCESS, but shows its own
                // message.
                ResourceIds4.seasonDeleted to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Every branch here has an empty action, so by default only a message appears and the screen
     * stays open. SCHEDULED_ROUND_DELETED and ROUND_DELETED share one message.
     */
    fun AcceptScheduledRoundResponseData.ErrorCode?.handleAcceptScheduledRoundError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: AcceptScheduledRoundResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            AcceptScheduledRoundResponseData.ErrorCode.SCHEDULED_ROUND_DELETED,
            AcceptScheduledRoundResponseData.ErrorCode.ROUND_DELETED -> {
                ResourceIds4.scheduledRoundDeleted to { }
            }
            AcceptScheduledRoundResponseData.ErrorCode.EXCEED_PLAYER_LIMIT -> {
                ResourceIds4.exceedPlayerLimit to { }
            }
            AcceptScheduledRoundResponseData.ErrorCode.ROUND_FINISHED -> {
                ResourceIds4.roundFinished to { }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Unlike the other handlers, the default path here closes screens for every non-success code,
     * commonError included. The per-code actions are all empty, so only the message differs
     * between codes.
     */
    fun AddScheduledRoundPlayersResponseData.ErrorCode?.handleAddScheduledRoundPlayersError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: AddScheduledRoundPlayersResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = when (this) {
            AddScheduledRoundPlayersResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.scheduledRoundNoAccess to { }
            }
            AddScheduledRoundPlayersResponseData.ErrorCode.ROUND_ALREADY_STARTED -> {
                ResourceIds4.roundAlreadyStarted to { }
            }
            AddScheduledRoundPlayersResponseData.ErrorCode.EXCEED_PLAYER_LIMIT -> {
                ResourceIds4.exceedPlayerLimit to { }
            }
            // An expired scheduled round is reported with the same message as a deleted one.
            AddScheduledRoundPlayersResponseData.ErrorCode.SCHEDULED_ROUND_DELETED,
            AddScheduledRoundPlayersResponseData.ErrorCode.SCHEDULED_ROUND_EXPIRED -> {
                ResourceIds4.scheduledRoundDeleted to { }
            }
            else -> ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            // A caller's onErrorHandled replaces the whole run block, so with a callback no screen
            // is closed by this method.
            onErrorHandled?.invoke(this!!)
                    ?: run {
                        errorHandler()
                        // close every open scheduled round detail page as well
                        val otherActivitiesToFinish = ActivityTracker.getTypeActivitys(Activity::class.java).filterIsInstance<ScheduledRoundDetailActivity>()
                        // ActivityTracker lists the tracked activities, and filterIsInstance keeps
                        // only ScheduledRoundDetailActivity instances, which are then finished one
                        // by one.
                        otherActivitiesToFinish.forEach { it.finish() }
                        // The calling activity is finished last, after the detail pages.
                        activity.finish()
                    }
        }

        return false
    }

    /**
     * None of these codes closes the screen, which leaves the user on it after a deleted course or
     * an invalid schedule time. Unlisted codes show commonError.
     */
    fun CreateScheduledRoundResponseData.ErrorCode?.handleCreateScheduledRoundError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: CreateScheduledRoundResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            CreateScheduledRoundResponseData.ErrorCode.COURSE_DELETED -> {
                ResourceIds4.courseDeleted to { }
            }
            CreateScheduledRoundResponseData.ErrorCode.SCHEDULE_TIME_NOT_VALID -> {
                ResourceIds4.scheduleTimeNotValid to { }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /** The error of a scheduled round's creation, as handleCreateScheduledRoundError. */
    fun handleError(errorCode: CreateScheduledRoundResponseData.ErrorCode?, activity: BaseActivity): Boolean =
        errorCode.handleCreateScheduledRoundError(activity)

    /**
     * Both listed codes close the screen. SCHEDULED_ROUND_EXPIRED reuses the scheduledRoundDeleted
     * message rather than having its own.
     */
    fun DeleteScheduledRoundPlayerResponseData.ErrorCode?.handleDeleteScheduledRoundPlayerError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: DeleteScheduledRoundPlayerResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            DeleteScheduledRoundPlayerResponseData.ErrorCode.ROUND_ALREADY_STARTED -> {
                ResourceIds4.roundAlreadyStarted to { activity.finish() }
            }
            DeleteScheduledRoundPlayerResponseData.ErrorCode.SCHEDULED_ROUND_EXPIRED -> {
                ResourceIds4.scheduledRoundDeleted to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Public, and also reached through handleError for codes that need a dialog. The callback runs
     * before dismiss, so any action, such as finishing the activity, starts while the dialog is
     * still up.
     */
    fun showErrorDialog(activity: BaseActivity, textId: Int, callback: () -> Unit) {
        // getString2 turns the resource id into text. The Int given to the listener is ignored, so
        // the callback runs for whichever press reaches this listener.
        DialogUtil.showAlertWithListenerText(activity, getString2(textId)) { dialog: Dialog, _: Int ->
            callback()
            dialog.dismiss()
        }
    }

    /**
     * Only ROUND_ALREADY_STARTED has its own message. Whether the screen closes depends on the
     * activity type, not on the code.
     */
    fun DeleteScheduledRoundResponseData.ErrorCode?.handleDeleteScheduledRoundError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: DeleteScheduledRoundResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = if (this == DeleteScheduledRoundResponseData.ErrorCode.ROUND_ALREADY_STARTED) {
            ResourceIds4.roundAlreadyStarted to {
                // On a ScheduledRoundDetailActivity the screen closes. On any other BaseActivity
                // the message is shown and the screen stays.
                if (activity is ScheduledRoundDetailActivity) {
                    activity.finish()
                }
            }
        } else {
            ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Follows the same rule as deleting a scheduled round: the round-started message always
     * appears, but only a detail screen is finished.
     */
    fun LeaveScheduledRoundResponseData.ErrorCode?.handleLeaveScheduledRoundError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: LeaveScheduledRoundResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = if (this == LeaveScheduledRoundResponseData.ErrorCode.ROUND_ALREADY_STARTED) {
            ResourceIds4.roundAlreadyStarted to {
                if (activity is ScheduledRoundDetailActivity) {
                    activity.finish()
                }
            }
        } else {
            ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * PLAYER_HAS_LEFT only shows a message. The other four listed codes close the screen. Deleted
     * and expired are separate branches that give the same message and action.
     */
    fun UpdateScheduledRoundHandicapResponseData.ErrorCode?.handleUpdateScheduledRoundHandicapError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: UpdateScheduledRoundHandicapResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            UpdateScheduledRoundHandicapResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.scheduledRoundNoAccess to { activity.finish() }
            }
            UpdateScheduledRoundHandicapResponseData.ErrorCode.PLAYER_HAS_LEFT -> {
                ResourceIds4.playerHasLeft to { }
            }
            UpdateScheduledRoundHandicapResponseData.ErrorCode.SCHEDULED_ROUND_DELETED -> {
                ResourceIds4.scheduledRoundDeleted to { activity.finish() }
            }
            UpdateScheduledRoundHandicapResponseData.ErrorCode.SCHEDULED_ROUND_EXPIRED -> {
                ResourceIds4.scheduledRoundDeleted to { activity.finish() }
            }
            UpdateScheduledRoundHandicapResponseData.ErrorCode.ROUND_ALREADY_STARTED -> {
                ResourceIds4.roundAlreadyStarted to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * A deleted course or an invalid schedule time keeps the screen open. Every other listed code
     * finishes it, with deleted and expired sharing one message.
     */
    fun UpdateScheduledRoundResponseData.ErrorCode?.handleUpdateScheduledRoundError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: UpdateScheduledRoundResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            UpdateScheduledRoundResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.scheduledRoundNoAccess to { activity.finish() }
            }
            UpdateScheduledRoundResponseData.ErrorCode.COURSE_DELETED -> {
                ResourceIds4.courseDeleted to { }
            }
            UpdateScheduledRoundResponseData.ErrorCode.SCHEDULE_TIME_NOT_VALID -> {
                ResourceIds4.scheduleTimeNotValid to { }
            }
            UpdateScheduledRoundResponseData.ErrorCode.SCHEDULED_ROUND_DELETED,
            UpdateScheduledRoundResponseData.ErrorCode.SCHEDULED_ROUND_EXPIRED -> {
                ResourceIds4.scheduledRoundDeleted to { activity.finish() }
            }
            UpdateScheduledRoundResponseData.ErrorCode.ROUND_ALREADY_STARTED -> {
                ResourceIds4.roundAlreadyStarted to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /** handleCreateShareError under the name the share link view calls. */
    fun CreateShareResponseData.ErrorCode?.handleCreateLeague2Error(activity: BaseActivity): Boolean =
            handleCreateShareError(activity)

    /**
     * Three codes get their own message and none closes the screen. Callers holding a
     * CreateShareResponseData code can also reach this through the single-argument
     * handleCreateLeague2Error extension.
     */
    fun CreateShareResponseData.ErrorCode?.handleCreateShareError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: CreateShareResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            CreateShareResponseData.ErrorCode.ROUND_CANNOT_SHARE -> {
                ResourceIds4.roundCannotShare to { }
            }
            CreateShareResponseData.ErrorCode.TOURNAMENT_NOT_EXIST -> {
                ResourceIds4.tournamentNotExist to { }
            }
            CreateShareResponseData.ErrorCode.LEAGUE2_NOT_EXIST -> {
                ResourceIds4.league2NotExist to { }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * NOT_LEAGUE2_ADMIN reuses the noAccess message and closes the screen. A missing season, a
     * visibility conflict with a league, and a forbidden creation each open the group events home
     * on the League type.
     */
    fun CreateTournamentResponseData.ErrorCode?.handleCreateTournamentError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: CreateTournamentResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            CreateTournamentResponseData.ErrorCode.NOT_LEAGUE2_ADMIN -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            CreateTournamentResponseData.ErrorCode.LEAGUE2_SEASON_NOT_EXIST -> {
                ResourceIds4.league2SeasonNotExist to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            CreateTournamentResponseData.ErrorCode.VISIBILITY_CONFLICT_WITH_LEAGUE2 -> {
                ResourceIds4.visibilityConflict to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            CreateTournamentResponseData.ErrorCode.CREATE_TOURNAMENT_FORBIDDEN -> {
                ResourceIds4.eventForbidden to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Here NO_ACCESS only shows a message and leaves the screen open, unlike most other NO_ACCESS
     * branches in this object. A deleted tournament closes the screen.
     */
    fun FinishTournamentResponseData.ErrorCode?.handleFinishTournamentError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: FinishTournamentResponseData.ErrorCode) -> Unit)? = null): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = when (this) {
            FinishTournamentResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { }
            }
            FinishTournamentResponseData.ErrorCode.TOURNAMENT_HAS_BEEN_DELETED -> {
                ResourceIds4.tournamentDeleted to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * A missing tournament closes the screen. Other codes show commonError with an empty action.
     */
    fun GetTournamentInvitationsResponseData.ErrorCode?.handleGetTournamentInvitationsError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: GetTournamentInvitationsResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == GetTournamentInvitationsResponseData.ErrorCode.TOURNAMENT_NOT_EXIST) {
            ResourceIds4.tournamentNotExist to { activity.finish() }
        } else {
            ResourceIds4.commonError to {}
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * isFromDialog comes before onErrorHandled, so a caller passing only a trailing lambda still
     * sets onErrorHandled and leaves isFromDialog false.
     */
    fun UpdateTournamentSetting3ResponseData.ErrorCode?.handleUpdateTournamentSetting3Error(
            activity: BaseActivity,
            isFromDialog: Boolean = false,
            onErrorHandled: ((errorCode: UpdateTournamentSetting3ResponseData.ErrorCode) -> Unit)? = null): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            // NOT_LEAGUE2_ADMIN and NO_ACCESS give the same message, and neither closes the
            // screen.
            UpdateTournamentSetting3ResponseData.ErrorCode.NOT_LEAGUE2_ADMIN -> {
                ResourceIds4.noAccess to { }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.LEAGUE2_SEASON_NOT_EXIST -> {
                // A missing season, a deleted tournament, a deleted club or course, a forbidden
                // update and a visibility conflict all close the screen, each with its own
                // message.
                ResourceIds4.league2SeasonNotExist to { activity.finish() }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.ALREADY_LEAGUE2_TOURNAMENT -> {
                ResourceIds4.alreadyLeague2Tournament to { }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.EXCEED_LEAGUE2_MEMBER_LIMIT -> {
                ResourceIds4.exceedMemberLimit to { }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.TOURNAMENT_HAS_BEEN_DELETED -> {
                ResourceIds4.tournamentDeleted to { activity.finish() }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.CLUB_OR_COURSE_HAS_BEEN_DELETED -> {
                ResourceIds4.clubOrCourseDeleted to { activity.finish() }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.UPDATE_SOCIAL_EVENT_FORBIDDEN -> {
                ResourceIds4.eventForbidden to { activity.finish() }
            }
            UpdateTournamentSetting3ResponseData.ErrorCode.VISIBILITY_CONFLICT_WITH_LEAGUE2 -> {
                ResourceIds4.visibilityConflict to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            // isFromDialog only suppresses the default action. For example,
            // TOURNAMENT_HAS_BEEN_DELETED with isFromDialog true and no callback shows
            // tournamentDeleted and keeps the activity open. A given onErrorHandled still runs in
            // either case.
            onErrorHandled?.invoke(this!!) ?: run { if (!isFromDialog) errorHandler() }
        }
        return false
    }

    /**
     * Only PLAN_NOT_EXIST closes the screen. Every other non-success code shows commonError.
     */
    fun JoinPracticePlanResponseData.ErrorCode?.handleJoinPracticePlanError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: JoinPracticePlanResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == JoinPracticePlanResponseData.ErrorCode.PLAN_NOT_EXIST) {
            ResourceIds4.planNotExist to { activity.finish() }
        } else {
            ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Same mapping as joining a plan: a missing plan finishes the activity, and any other code
     * only shows commonError.
     */
    fun LogPracticeAssessmentResponseData.ErrorCode?.handleLogPracticeAssessmentError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: LogPracticeAssessmentResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == LogPracticeAssessmentResponseData.ErrorCode.PLAN_NOT_EXIST) {
            ResourceIds4.planNotExist to { activity.finish() }
        } else {
            ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * dialog is used only when the plan no longer exists and the activity is a HomeActivity.
     */
    fun LogPracticeDurationResponseData.ErrorCode?.handleLogPracticeDurationError(
            activity: BaseActivity,
            dialog: Dialog,
            onErrorHandled: ((errorCode: LogPracticeDurationResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == LogPracticeDurationResponseData.ErrorCode.PLAN_NOT_EXIST) {
            ResourceIds4.planNotExist to {
                // A HomeActivity stays open and only the given dialog is dismissed. Any other
                // activity is finished, and this code does not dismiss the dialog in that case.
                if (activity !is HomeActivity) {
                    activity.finish()
                } else {
                    dialog.dismiss()
                }
            }
        } else {
            ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Neither listed code closes the screen. A missing league and the member limit each get their
     * own message, and everything else shows commonError.
     */
    fun AcceptLeague2ResponseData.ErrorCode?.handleAcceptLeague2Error(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: AcceptLeague2ResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = when (this) {
            AcceptLeague2ResponseData.ErrorCode.LEAGUE_NOT_EXIST -> {
                ResourceIds4.leagueNotExist to { }
            }
            AcceptLeague2ResponseData.ErrorCode.EXCEED_MEMBER_LIMIT -> {
                ResourceIds4.exceedMemberLimit to { }
            }
            else -> ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * NO_ACCESS closes the screen, while a missing league opens the group events home on the
     * League type.
     */
    fun AddLeague2AdminsResponseData.ErrorCode?.handleAddLeague2AdminsError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: AddLeague2AdminsResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            AddLeague2AdminsResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            AddLeague2AdminsResponseData.ErrorCode.LEAGUE_NOT_EXIST -> {
                ResourceIds4.leagueNotExist to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false

    }

    /**
     * Three functions in this object share this name. Kotlin picks one by the receiver or argument
     * type: a CreateLeague2ResponseData code comes here, a CreateShareResponseData receiver goes
     * to the share handler, and the two-argument form takes an
     * AddScheduledRoundPlayersResponseData code.
     */
    fun CreateLeague2ResponseData.ErrorCode?.handleCreateLeague2Error(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: CreateLeague2ResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        // Only a forbidden creation has its own message, and it closes the screen. Other codes
        // keep the screen and show commonError.
        val errorMessageAndHandler = if (this == CreateLeague2ResponseData.ErrorCode.CREATE_SOCIAL_EVENT_FORBIDDEN) {
            ResourceIds4.eventForbidden to {
                activity.finish()
            }
        } else {
            ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Mirrors the season update handler, but a missing league opens the group events home. The
     * activity type and the trailing-lambda rule for resetDuration are the same.
     */
    fun CreateLeague2SeasonResponseData.ErrorCode?.handleCreateLeague2SeasonError(
            activity: SetupLeagueSeasonActivity,
            onErrorHandled: ((errorCode: CreateLeague2SeasonResponseData.ErrorCode) -> Unit)? = null,
            resetDuration: () -> Unit
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            CreateLeague2SeasonResponseData.ErrorCode.LEAGUE_NOT_EXIST -> {
                ResourceIds4.leagueNotExist to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            CreateLeague2SeasonResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            CreateLeague2SeasonResponseData.ErrorCode.DURATION_OVERLAPPED -> {
                ResourceIds4.durationOverlapped to { resetDuration() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * DELETE_LAST_ADMIN_ERROR uses the same message as leaving a league as its last admin, and
     * here too it closes the screen.
     */
    fun DeleteLeague2AdminResponseData.ErrorCode?.handleDeleteLeague2AdminError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: DeleteLeague2AdminResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }

        val errorMessageAndHandler = when (this) {
            DeleteLeague2AdminResponseData.ErrorCode.NO_ACCESS -> {
                ResourceIds4.noAccess to { activity.finish() }
            }
            DeleteLeague2AdminResponseData.ErrorCode.LEAGUE_NOT_EXIST -> {
                ResourceIds4.leagueNotExist to {
                    GroupEventsHomeActivity.launch(activity, GroupEventType.League)
                }
            }
            DeleteLeague2AdminResponseData.ErrorCode.DELETE_LAST_ADMIN_ERROR -> {
                ResourceIds4.deleteLastAdminError to { activity.finish() }
            }
            else -> ResourceIds4.commonError to { }
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * Only NO_ACCESS gets its own message and closes the screen.
     */
    fun DeleteLeague2ResponseData.ErrorCode?.handleDeleteLeague2Error(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: DeleteLeague2ResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == DeleteLeague2ResponseData.ErrorCode.NO_ACCESS) {
            ResourceIds4.noAccess to { activity.finish() }
        } else {
            ResourceIds4.commonError to { }
        }
        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }

    /**
     * A missing league closes the screen. Other codes only show commonError.
     */
    fun GetLeague2InvitationsResponseData.ErrorCode?.handleGetLeague2InvitationsError(
            activity: BaseActivity,
            onErrorHandled: ((errorCode: GetLeague2InvitationsResponseData.ErrorCode) -> Unit)? = null
    ): Boolean {
        if (isSuccess()) {
            return true
        }
        val errorMessageAndHandler = if (this == GetLeague2InvitationsResponseData.ErrorCode.LEAGUE2_NOT_EXIST) {
            ResourceIds4.league2NotExist to { activity.finish() }
        } else {
            ResourceIds4.commonError to {}
        }

        val (errorMessageId, errorHandler) = errorMessageAndHandler
        handleError(activity, this, errorMessageId) {
            onErrorHandled?.invoke(this!!) ?: errorHandler()
        }
        return false
    }


    // Call forms of the handlers above, for callers passing the error code first.
    fun handleAcceptScheduledRoundError(errorCode: AcceptScheduledRoundResponseData.ErrorCode?, activity: BaseActivity): Boolean =
        errorCode.handleAcceptScheduledRoundError(activity)

    /**
     * These forms pass only the activity, so onErrorHandled is null and the default action of each
     * code always runs.
     */
    fun handleLeaveScheduledRoundError(errorCode: LeaveScheduledRoundResponseData.ErrorCode?, activity: BaseActivity): Boolean =
        errorCode.handleLeaveScheduledRoundError(activity)

    /**
     * Forwards a practice plan join code to handleJoinPracticePlanError. The result, true only for
     * a null or SUCCESS code, comes back unchanged.
     */
    fun handleJoinError(errorCode: JoinPracticePlanResponseData.ErrorCode?, activity: BaseActivity): Boolean =
        errorCode.handleJoinPracticePlanError(activity)

    /** Errors of adding players to a scheduled round, under the name its caller uses. */
    fun handleCreateLeague2Error(errorCode: AddScheduledRoundPlayersResponseData.ErrorCode?, activity: BaseActivity): Boolean =
        errorCode.handleAddScheduledRoundPlayersError(activity)

}
