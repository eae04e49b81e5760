/*
 * Shows one scheduled round, lets the user change its time, course and players, add it to a
 * calendar, preview the course, and delete or leave it. The round arrives serialized in the intent
 * from start and is kept in scheduledRound. bindScheduledRound is the single place the view is
 * redrawn: player edits, the add-player result and update responses all go back through it. Time
 * and course edits are sent as update requests through mainPresenter, while delete or leave goes
 * through a confirm dialog whose request depends on whether the current player owns the round.
 */
package com.raldalin.i8birdies.scheduler

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.runDelayed
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.request.course.GetClub2RequestData
import com.selvoza.golf.common.bean.request.course.GetClub2ResponseData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.LeaveScheduledRoundResponseData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundRequestData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.CalendarProviderManager
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.ErrorHandler
import app.resources.ResourceIds4
import app.resources.buildAndShowBottomSheetDialog
import app.resources.getClub
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener as setOnClick
import app.ui.binding.FrameItemBinding
import app.ui.binding.TwoTextBinding2
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import app.util2.Clock
import titlebar.TitlebarItem

class ScheduledRoundDetailActivity : OverlayTrackingActivity() {

    /**
     * Set in onInit2 and again on every bind, so the delete, back, course preview and add-player
     * handlers always read the most recently bound round.
     */
    private lateinit var scheduledRound: ScheduledRound

    private val binding by lazy { FrameItemBinding.inflate(layoutInflater) }

    override fun isTitlebarShown() = true

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons("", TitlebarItem.plain)

        // The screen must be opened with this extra, as start does; if the extra is missing, the
        // cast to the non-null type throws.
        scheduledRound = getSerializableExtra2("SCHEDULED_ROUND") as ScheduledRound
        setContentView(binding.root)
        bindScheduledRound(scheduledRound)

        binding.deleteIm.setOnClick { onDeleteClick() }
        binding.coursePreviewTv.setOnClick { onCoursePreviewClick() }

        // The flag is absent unless start put it; a missing or false value is treated as false, so
        // the add-player sheet only appears for a round that was just created.
        val shouldShowAddPlayerDialog = getSerializableExtra2<Boolean>("EXTRA_DATA") == true
        if (shouldShowAddPlayerDialog) {
            // The sheet is posted 50 ms later rather than built inside onInit2.
            runDelayed(50L) { showAddPlayerSheet() }
        }

        // If the club is not cached locally, it is fetched through secondaryPresenter and both the
        // club and its brief are cached in FeedManager. Later getClub calls, such as the one in
        // onCoursePreviewClick, can then find it.
        val course = getClub(scheduledRound.clubId)
        if (course == null) {
            GetClub2RequestData(scheduledRound.clubId).sendApiRequest<GetClub2ResponseData>(
                    this@ScheduledRoundDetailActivity.secondaryPresenter) {
                FeedManager.instance.run {
                    cacheClub(it.club)
                    cacheClubBrief(it.clubBrief)
                }
            }
        }
    }

    /**
     * Stores the given round before binding, so callbacks that pass a newer round replace the
     * activity's copy.
     */
    private fun bindScheduledRound(scheduledRound: ScheduledRound) {
        this.scheduledRound = scheduledRound
        binding.run {
            // The calendar icon is shown only for rounds strictly in the future; a timestamp equal
            // to Clock.now() hides it.
            val hasCalendar = scheduledRound.scheduleTimestamp > Clock.now()
            calendarIm.setVisible(hasCalendar)
            // The listener captures the round passed to this call, and each rebind replaces it.
            calendarIm.setOnClick { onCalendarClick(scheduledRound) }
            with(ScheduledRoundHelper) {
                // The helper binds the view; the time picked by the user arrives in the callback
                // and is sent to the server as an update.
                timestampLayout.bindTimestamp(scheduledRound.scheduleTimestamp) {
                    onScheduleTimeChanged(scheduledRound, it)
                }
                bindCourseInfo(courseLayout, scheduledRound.clubId, scheduledRound.courseId) { clubId, courseId ->
                    onCourseChanged(scheduledRound, clubId, courseId)
                }
                playersLayout.bindPlayers(scheduledRound) {
                    onRoundPlayersChanged(it)
                }
                // The tag string is passed unchanged to the helper.
                startRoundTv.bindStartRoundButton(scheduledRound, "upcomping_event_detail")
            }
        }
    }

    private fun onCalendarClick(round: ScheduledRound) {
        CalendarProviderManager.showCalendarScheduleDialog(this@ScheduledRoundDetailActivity, round)
    }

    private fun onScheduleTimeChanged(round: ScheduledRound, time: Long) {
        val data = UpdateScheduledRoundRequestData.changeScheduleTime(round.id, time)
        updateScheduledRound(data)
    }

    private fun onCourseChanged(round: ScheduledRound, clubId: ClubId, courseId: CourseId) {
        val data = UpdateScheduledRoundRequestData.changeCourse(round.id, clubId, courseId)
        updateScheduledRound(data)
    }

    private fun onRoundPlayersChanged(round: ScheduledRound) {
        bindScheduledRound(round)
    }

    private fun showAddPlayerSheet() {
        TwoTextBinding2.inflate(layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            setupAddPlayerSheet(this, dialog)
        }
    }

    private fun setupAddPlayerSheet(binding: TwoTextBinding2, sheet: BottomSheetDialog) {
        // The sheet is not cancelable, so it can only be closed by one of its two buttons, and
        // each button records its own statistics event before or after dismissing.
        sheet.setCancelable(false)
        binding.addPlayerTv.setOnClick { onAddPlayerClick(sheet) }
        binding.notNowTv.setOnClick { onNotNowClick(sheet) }
    }

    private fun onAddPlayerClick(sheet: BottomSheetDialog) {
        sheet.dismiss()
        StatisticsUtil.trackRoundScheduleAddPlayerClick("click_add_player")
        // The helper returns the updated round, which is rebound so the players list and the
        // stored field match.
        ScheduledRoundHelper.launchAddPlayer(scheduledRound, this@ScheduledRoundDetailActivity) { round ->
            bindScheduledRound(round)
        }
    }

    private fun onNotNowClick(sheet: BottomSheetDialog) {
        StatisticsUtil.trackRoundScheduleAddPlayerClick("click_not_now_or_exit")
        sheet.dismiss()
    }

    override fun onBackPressed() {
        // Back shows the calendar dialog instead of closing only when CalendarProviderManager
        // reports it has not shown the dialog for this round id and the round is still in the
        // future. Otherwise the activity finishes.
        val hasShownCalendarDialog = CalendarProviderManager.hasShownDialog(scheduledRound.id)
        if (!hasShownCalendarDialog && scheduledRound.scheduleTimestamp > Clock.now()) {
            CalendarProviderManager.showCalendarScheduleDialog(this@ScheduledRoundDetailActivity, scheduledRound)
        } else {
            finish()
        }
    }

    private fun onCoursePreviewClick() {
        // Does nothing if the club is still not cached, for example while the fetch started in
        // onInit2 is pending.
        val club = getClub(scheduledRound.clubId) ?: return

        CoursePreviewActivity.start(
                context = ActivityTracker.getCurrentActivity(),
                club = club,
                courseId = scheduledRound.courseId)
    }

    private fun onDeleteClick() {
        // Ownership picks both the dialog wording and, later, the request: owners delete the
        // round, other players only leave it.
        val isOwner = isPlayerSubscribed(scheduledRound.ownerId)
        DialogUtil.showConfirmDialogWithStyle(
                this,
                if (isOwner) ResourceIds4.deleteRoundConfirm else ResourceIds4.leaveRoundConfirm,
                CommonStrings.cancel,
                if (isOwner) ResourceIds4.deleteRound else ResourceIds4.leaveRound,
                { dialog, choice -> handleDeleteOrLeaveChoice(isOwner, dialog, choice) },
                ColorRes.destructive)
    }

    /**
     * The confirm dialog stays open while the request runs and is dismissed in the response
     * handler.
     */
    private fun handleDeleteOrLeaveChoice(isOwner: Boolean, dialog: Dialog, choice: Int) {
        when(choice) {
            // 1 is the positive button; any other choice just closes the dialog
            1 -> {
                if(isOwner) {
                    DeleteScheduledRoundRequestData(scheduledRound.id).sendApiRequest<DeleteScheduledRoundResponseData> {
                        onDeleteScheduledRoundResponse(dialog, it)
                    }
                } else {
                    LeaveScheduledRoundRequestData(scheduledRound.id).sendApiRequest<LeaveScheduledRoundResponseData> {
                        onLeaveScheduledRoundResponse(dialog, it)
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }

    private fun onDeleteScheduledRoundResponse(dialog: Dialog, response: DeleteScheduledRoundResponseData) {
        dialog.dismiss()
        response.run {
            // A null errorCode or SUCCESS closes the screen. Any non-null errorCode is also passed
            // to ErrorHandler.
            if (errorCode == null || errorCode == DeleteScheduledRoundResponseData.ErrorCode.SUCCESS) {
                finish()
            }
            errorCode?.let {
                with(ErrorHandler) { it.handleDeleteScheduledRoundError(this@ScheduledRoundDetailActivity) }
            }
        }
    }

    private fun onLeaveScheduledRoundResponse(dialog: Dialog, response: LeaveScheduledRoundResponseData) {
        dialog.dismiss()
        response.run {
            // Same rule as for delete: a null errorCode or SUCCESS finishes, and any non-null code
            // goes to ErrorHandler.
            if (errorCode == null || errorCode == LeaveScheduledRoundResponseData.ErrorCode.SUCCESS) {
                finish()
            }
            errorCode?.let {
                with(ErrorHandler) { it.handleLeaveScheduledRoundError(this@ScheduledRoundDetailActivity) }
            }
        }
    }

    private fun updateScheduledRound(requestData: UpdateScheduledRoundRequestData) {
        // Updates run through mainPresenter, unlike the club fetch in onInit2, which uses
        // secondaryPresenter.
        requestData.sendApiRequest<UpdateScheduledRoundResponseData>(mainPresenter) {
            onUpdateScheduledRoundResponse(it)
        }
    }

    private fun onUpdateScheduledRoundResponse(response: UpdateScheduledRoundResponseData) {
        response.run {
            // Inside response.run, this name resolves against the response first and only then the
            // activity field.
            val round = scheduledRound
            if (round != null) {
                // The view is rebound before the error is handled, so the screen refreshes even
                // when an errorCode is present.
                bindScheduledRound(round)
            }
            errorCode?.let {
                with(ErrorHandler) { it.handleUpdateScheduledRoundError(this@ScheduledRoundDetailActivity) }
            }
        }
    }

    companion object {

        /**
         * isJustCreated defaults to false; passing true makes onInit2 show the add-player sheet.
         */
        fun start(activity: BaseActivity, scheduledRound: ScheduledRound, isJustCreated: Boolean = false) {
            val intent = Intent(activity, ScheduledRoundDetailActivity::class.java)
            intent.putExtra("SCHEDULED_ROUND", scheduledRound)
            intent.putExtra("EXTRA_DATA", isJustCreated)

            activity.startActivity(intent)
        }
    }
}
