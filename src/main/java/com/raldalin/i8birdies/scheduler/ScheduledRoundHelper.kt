/*
 * Binds scheduled golf rounds to their screens and runs the actions offered from them. The object
 * keeps no state of its own: binders fill course, date, time, player and start-button views, and
 * wire click listeners that open pickers, other activities or bottom sheets. Those flows report an
 * updated ScheduledRound, a new club and course, or a picked timestamp back through the caller's
 * callback, so the caller can rebind. Invitation sharing renders a header view to an image,
 * uploads it on the IO executor and then builds a share link. Starting a round queues a blocking
 * mutator upload whose listener shows and hides the activity's progress.
 */
package com.raldalin.i8birdies.scheduler

import android.app.Activity
import android.app.TimePickerDialog
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.util2.Clock
import app.util2.IdFactory
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.calendarOf
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromContext
import com.selvoza.framework.runDelayed
import app.view.setVisible
import com.selvoza.framework.showDatePicker
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundPlayerRequestData
import com.selvoza.golf.common.bean.request.scheduledround.DeleteScheduledRoundPlayerResponseData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundHandicapRequestData
import com.selvoza.golf.common.bean.request.scheduledround.UpdateScheduledRoundHandicapResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.HandicapInputDialog
import threads.AppExecutors
import app.util.addStatusBarPadding
import app.ui.binding.AvatarRowBinding7
import app.ui.binding.FooterBinding
import app.ui.binding.FormCardBinding
import app.ui.binding.ImageTextPairBinding
import app.ui.binding.PairTextBinding2
import app.ui.binding.RoundedLabelBinding8
import app.ui.binding.RoundedTextBinding3
import app.date.DateDialogUtil
import app.dialog3.showMessageDialog
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getString
import app.view.string as getString
import views.isViewVisible
import app.league.ui.LeagueActions
import app.lifecycle.ActivityTracker
import localization.getClubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.golf.localization.getJoinedCourseName2
import app.resources.ErrorHandler
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.applySpansToText
import app.resources.buildAndShowBottomSheetDialog
import app.resources.createLightTypefaceStyle
import app.resources.formatStyledArg
import resources.getClub2
import com.raldalin.i8birdies.util.AppUtil.getClubBrief
import app.resources.withDrawableAmpersand as getResourceWithPrefix
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener
import app.view.setTextColorRes
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.R.color as ColorRes
import app.tournament.ui.TournamentHeaderView
import app.dialog3.autoSizeText
import app.dialog3.toPixels
import java.util.Calendar

/**
 * Holds no mutable state; its only properties are the two constants at the end, so every helper
 * works only from its arguments and the app-wide managers it calls.
 */
object ScheduledRoundHelper {

    /**
     * Opens round settings in create mode, seeded with this scheduled round, its Club2 and its
     * course id, so the round is built from what was scheduled.
     */
    fun ScheduledRound.startRoundSettings(activity: BaseActivity) {
        val extraData = RoundSettingsV2Activity.ExtraData()
        extraData.type = RoundSettingsV2Activity.Type.CREATE_ROUND
        extraData.setScheduledRound(this)
        extraData.club2 = getClub2(clubId)
        extraData.courseId = courseId
        RoundSettingsV2Activity.launchWithAnimType(activity, extraData)
    }

    /**
     * Returns null when the club brief is missing, the club has no joined name for the course, or
     * truncation yields null. Otherwise the joined name is cut to maxLength with "..." appended
     * and the light typeface style is applied to the club name inside it, or to the whole text
     * when the club name is empty or was cut off by truncation.
     */
    fun formatCourseTitle(clubId: ClubId, courseId: CourseId, maxLength: Int = MAX_COURSE_NAME_LENGTH): CharSequence? {
        val club = getClubBrief(clubId)
        val clubName: CharSequence? = club?.getClubLocalizedName()
        club?.getJoinedCourseName2(courseId)?.let { courseName ->
            val truncatedName = AppUtil.truncatedBy(courseName, maxLength, "...")
            truncatedName?.let {
                if (!clubName.isNullOrEmpty() && it.contains(clubName)) {
                    // Passes the club name as the span target, so only that part of the joined
                    // title is styled.
                    return SpannableStringBuilder(it.applySpansToText(clubName, createLightTypefaceStyle()))
                }
                // Reached when the club name is absent from the truncated text, for example
                // because the 70-character limit cut it off; the style then covers the whole
                // title.
                return SpannableStringBuilder(it.applySpansToText(it, createLightTypefaceStyle()))
            }
        }

        return null
    }

    /**
     * Fills one scheduled-round card: course title, date and time, hole count, course preview
     * link, start button and player row.
     */
    fun FormCardBinding.bindScheduledRoundLayout(scheduledRound: ScheduledRound) {
        courseNameTv.text = formatCourseTitle(
            scheduledRound.clubId,
            scheduledRound.courseId)

        // Date and time share one line, separated by four spaces.
        val startTime = scheduledRound.scheduleTimestamp.formatDate() + "    " +
            scheduledRound.scheduleTimestamp.formatTime()
        dateTimeTv.text = startTime

        val course = getClubBrief(scheduledRound.clubId).getCourse(scheduledRound.courseId)
        // A missing course falls back to DEFAULT_HOLE_NUM, so the card reads 18 holes when the
        // course is not in the club brief.
        holesTv.text = formatStyledArg(
            ResourceIds4.holes_format,
            (course?.holeCount ?: DEFAULT_HOLE_NUM).toString(),
            createLightTypefaceStyle()
        )

        // The click is tracked before the club lookup, so a click still counts in statistics even
        // when getClub2 returns null and the preview is not opened.
        coursePreviewTv.setDebouncedClickListener {
            StatisticsUtil.trackCoursePreviewClick("round_schedule")
            CoursePreviewActivity.start(
                ActivityTracker.getCurrentActivity(),
                getClub2(scheduledRound.clubId) ?: return@setDebouncedClickListener,
                scheduledRound.courseId,
            )
        }

        // The source tag passed here is what trackStartRoundClick records when this card's start
        // button is used.
        startRoundTv.bindStartRoundButton(scheduledRound, "upcomping_event_list_item")

        // Called without callbacks, so the row here shows only existing players: it has no
        // add-player slot and no click handling.
        playersLayout.bindPlayers(scheduledRound)
    }

    /**
     * Formatting is left entirely to DateDialogUtil; formatTime below is the time counterpart used
     * next to it.
     */
    fun Long.formatDate(): String {
        return DateDialogUtil.datefromTimeStamp(this)
    }

    /** Call forms of [formatDate] and [formatTime] for a timestamp. */
    @JvmName("formatDateOf")
    fun formatDate(timestamp: Long): String = timestamp.formatDate()

    /**
     * The explicit JVM name keeps this from clashing with Long.formatTime, which also compiles to
     * a static method taking one long.
     */
    @JvmName("formatTimeOf")
    fun formatTime(timestamp: Long): String = timestamp.formatTime()

    /** The scheduled round's course line, as [formatCourseTitle] gives it. */
    fun describeCourse(clubId: ClubId, courseId: CourseId): CharSequence? = formatCourseTitle(clubId, courseId)

    /**
     * Gives the same result as describeCourse; both use the default name-length limit.
     */
    fun getCourseTitle(clubId: ClubId, courseId: CourseId): CharSequence? = formatCourseTitle(clubId, courseId)

    /**
     * Each JvmName in this group avoids a JVM signature clash with the extension of the same name,
     * whose receiver becomes the first parameter.
     */
    @JvmName("startRoundSettingsOf")
    fun startRoundSettings(scheduledRound: ScheduledRound, activity: BaseActivity) = scheduledRound.startRoundSettings(activity)

    // Call forms of the binding helpers below, for callers that pass the receiver first.
    @JvmName("bindStartRoundButtonOf")
    fun bindStartRoundButton(button: RoundedTextView, scheduledRound: ScheduledRound, source: String) =
        button.bindStartRoundButton(scheduledRound, source)

    /**
     * Binds through FormCardBinding.bindScheduledRoundLayout, so the player row again gets no
     * callbacks.
     */
    @JvmName("bindScheduledRoundOf")
    fun bindScheduledRound(binding: FormCardBinding, scheduledRound: ScheduledRound) =
        binding.bindScheduledRoundLayout(scheduledRound)

    /**
     * Works like RoundedLabelBinding8.bindCourseInfo: the callback runs only after a course search
     * returns both a club and a course.
     */
    @JvmName("bindCourseInfoOf")
    fun bindCourseInfo(binding: RoundedLabelBinding8, clubId: ClubId, courseId: CourseId, callback: (ClubId, CourseId) -> Unit) =
        binding.bindCourseInfo(clubId, courseId, callback)

    /**
     * The flow's header: its close button runs [onClick], its back button leaves the screen.
     * [reverse] and [actionResId] are taken as the callers pass them; the header has no view for them.
     */
    @Suppress("UNUSED_PARAMETER")
    fun bindHeader(header: View, activity: BaseActivity, reverse: Boolean = false, actionResId: Int = 0, onClick: () -> Unit) {
        // findViewById may return null for a header without these views; that button then gets no
        // listener and no error is raised.
        header.findViewById<View?>(R.id.closeIm)?.setDebouncedClickListener { onClick.invoke() }
        header.findViewById<View?>(R.id.backIm)?.setDebouncedClickListener { activity.finish() }
    }

    /** The date and time rows of [layout] (see [FooterBinding.bindDateTime]); [listener] gets the picked time. */
    @Suppress("UNUSED_PARAMETER")
    fun bindDateTime(layout: View, timestamp: Long, reverse: Boolean = false, listener: (timestamp: Long) -> Unit) =
        FooterBinding.bind(layout).bindDateTime(timestamp, callback = listener)

    /** The detail screen's date and time rows in [this] layout (see [bindDateTime]). */
    fun View.bindTimestamp(timestamp: Long, listener: (timestamp: Long) -> Unit) =
        bindDateTime(this, timestamp, listener = listener)

    /**
     * The callbacks default to null, and with a null callback the row gets neither an add-player
     * slot nor click handling.
     */
    @JvmName("bindPlayersOf")
    fun bindPlayers(
        layout: LinearLayout,
        scheduledRound: ScheduledRound,
        onExistingPlayerClick: ((invitation: ScheduledRound) -> Unit)? = null,
        callback: ((invitation: ScheduledRound) -> Unit)? = null,
    ) = layout.bindPlayers(scheduledRound, onExistingPlayerClick, callback)

    /**
     * Delegates to LocalPlayer.isCreatedByMe, which tests the creator id inside the player's id.
     */
    @JvmName("isCreatedByMeOf")
    fun isCreatedByMe(player: LocalPlayer): Boolean = player.isCreatedByMe()

    /**
     * True only when the event carries a tournament entry.
     */
    @JvmName("hasTournamentEntryOf")
    fun hasTournamentEntry(event: GetPlayingHomePage2ResponseData.UpcomingEvent): Boolean = event.hasTournamentEntry()

    /**
     * The callback receives the updated round only when the add-player screen returns RESULT_OK
     * together with a round.
     */
    @JvmName("launchAddPlayerOf")
    fun launchAddPlayer(scheduledRound: ScheduledRound, activity: BaseActivity, callback: (ScheduledRound) -> Unit) =
        scheduledRound.launchAddPlayer(activity, callback)

    /**
     * Shares using the default feature and channel and shows the resulting message in a dialog.
     */
    @JvmName("shareInvitationOf")
    fun shareInvitation(activity: BaseActivity, scheduledRound: ScheduledRound, campaign: AppsFlyerUtil.Campain) =
        activity.shareInvitation(scheduledRound, campaign)

    /**
     * Follows the device's 24-hour setting. With the 24-hour clock, 9:05 reads "9:05" with no
     * leading zero on the hour. Otherwise 13:05 reads "1:05", two spaces, then the pm string; hour
     * 0 reads 12 with the am string, and 12 reads 12 with the pm string.
     */
    fun Long.formatTime(): String {
        val calendar = calendarOf(this)
        val (hourOfDay, minute) = calendar[Calendar.HOUR_OF_DAY] to calendar[Calendar.MINUTE]
        return if (DateFormat.is24HourFormat(AppUtil.CONTEXT)) {
            "$hourOfDay:${minute.padTwoDigits()}"
        } else {
            val isPM = hourOfDay >= 12
            // Subtracting 12 only from afternoon hours leaves 0 for both midnight and noon; the
            // builder below prints that 0 as 12.
            val hour = if (isPM) hourOfDay - 12 else hourOfDay
            val dayPeriod =
                (if (isPM) ResourceIds4.pm else ResourceIds4.am).getString()
            StringBuilder()
                .append(if (hour != 0) hour else 12).append(':').append(minute.padTwoDigits())
                .append("  ")
                .append(dayPeriod)
                .toString()
        }
    }

    /**
     * Left-pads single digits, so 5 becomes "05" and 30 stays "30"; used only for minutes.
     */
    private fun Int.padTwoDigits(): String {
        return if (this < 10) "0$this" else this.toString()
    }

    /**
     * Shows the club and course names and lets the user pick another course through course search.
     */
    fun RoundedLabelBinding8.bindCourseInfo(
        clubId: ClubId,
        courseId: CourseId,
        callback: (ClubId, CourseId) -> Unit
    ) {
        // Without a club brief the binding stops here, leaving the views' old text and no change
        // listener.
        val club = getClubBrief(clubId) ?: return

        clubNameTv.text = club.getClubLocalizedName()
        courseNameTv.text = club.getCourseLocalizedName(courseId)
        changeTv.setDebouncedClickListener {
            // The search result is read from its intent extras; the callback runs only on
            // RESULT_OK when both the Club2 and the CourseId extras are present.
            CourseSearchActivity.startForActivityResult(root.context.getActivity() as BaseActivity, "") { result ->
                if (result != null && result.resultCode == Activity.RESULT_OK) {
                    val intent = result.data
                    if (intent != null) {
                        val club2 = intent.getSerializableExtra("EXTRA_NAME_CLUB2") as Club2?
                        val newCourseId = intent.getSerializableExtra("EXTRA_NAME_COURSE_ID") as CourseId?
                        if (club2 != null && newCourseId != null) {
                            callback.invoke(club2.id, newCourseId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the date and time of timestamp and opens pickers for each part. Picking a date keeps
     * the original hour and minute; picking a time keeps the original day. In both cases seconds
     * become 0 and milliseconds 1. With needUpdateView the views are rebound to the new value
     * before callback runs.
     */
    fun FooterBinding.bindDateTime(
        timestamp: Long,
        needUpdateView: Boolean = false,
        callback: (timestamp: Long) -> Unit
    ) {
        val binding = this
        // The year, day, hour and minute are read once here and captured by both listeners, so
        // without needUpdateView a later pick still combines with the original timestamp rather
        // than the last one picked.
        val calendar = calendarOf(timestamp)
        val (year, month, day) = Triple(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        val (hour, minute) = calendar[Calendar.HOUR_OF_DAY] to calendar[Calendar.MINUTE]

        // Each line starts with an icon span built from the "&" placeholder, then two spaces, then
        // the formatted value.
        val dateSpans = "&".getResourceWithPrefix(ResourceIds.ic_date)
        val timeSpans = "&".getResourceWithPrefix(ResourceIds.ic_time)
        val dateText = SpannableStringBuilder().append(dateSpans).append("  ")
            .append(timestamp.formatDate())
        val timeText = SpannableStringBuilder().append(timeSpans).append("  ")
            .append(timestamp.formatTime())

        dateTv.text = dateText
        timeTv.text = timeText

        // Rebinding replaces both click listeners, so later picks combine with the new timestamp;
        // the caller is notified after the views are updated.
        fun notifyTimeSelected(newTimestamp: Long) {
            if (needUpdateView) {
                binding.bindDateTime(newTimestamp, needUpdateView, callback)
            }
            callback.invoke(newTimestamp)
        }

        dateTv.setDebouncedClickListener {
            // The range is measured from the current clock, so dates before now cannot be chosen
            // even if timestamp itself is in the past.
            val now = Clock.now()
            // selectable range: from now to one year ahead
            root.context.showDatePicker(timestamp, now, now + 31536000000L) { selectedDateTimestamp ->
                calendarOf(selectedDateTimestamp)
                    .apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 1)
                    }
                    .also { calendar ->
                        notifyTimeSelected(calendar.timeInMillis)
                    }
            }
        }

        // The time dialog always opens in 24-hour mode, starting at the bound hour and minute.
        timeTv.setDebouncedClickListener {
            TimePickerDialog(
                root.context,
                { _, hourOfDay, minute ->
                    calendarOf()
                        .apply {
                            set(year, month, day)
                            set(Calendar.HOUR_OF_DAY, hourOfDay)
                            set(Calendar.MINUTE, minute)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 1)
                        }
                        .also { calendar ->
                            notifyTimeSelected(calendar.timeInMillis)
                        }
                },
                hour,
                minute,
                true
            ).show()
        }
    }

    /**
     * Lets the user either play the course now or schedule a round on it. The club is cached
     * before the sheet opens, and each choice is tracked, launches its screen and dismisses the
     * sheet.
     */
    fun BaseActivity.bindClubCourseActionSheet(club2: Club2, courseId: CourseId) {
        val activity = this
        FeedManager.instance.cacheClub(club2)
        PairTextBinding2.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            nowTv.setDebouncedClickListener {
                StatisticsUtil.trackStartRoundClick("course_profile_play_now")
                RoundSettingsV2Activity.launchForCourse(activity, club2, courseId)
                dialog.dismiss()
            }
            futureTv.setDebouncedClickListener {
                StatisticsUtil.trackStartRoundClick("course_profile_schedule")
                CreateScheduledRoundTimestampActivity.start(activity, club2 to courseId)
                dialog.dismiss()
            }
        }
    }

    /**
     * Passes the creator id held in this player's id to isPlayerSubscribed and returns that
     * result.
     */
    fun LocalPlayer.isCreatedByMe(): Boolean {
        return id.creatorId.isPlayerSubscribed()
    }

    /**
     * The back button is hidden when showBackView is false, but its listener is still set; while
     * shown it finishes the activity.
     */
    fun ImageTextPairBinding.setupTitleBar(
        activity: BaseActivity,
        showBackView: Boolean = true,
        titleResId: Int = ResourceIds4.scheduled_round_title,
        subTitleResId: Int = ResourceIds4.scheduled_round_subtitle,
        onCloseClick: () -> Unit,
    ) {
        // Adds top padding for the status bar so the title bar sits below it.
        root.addStatusBarPadding()
        titleTv.setText(titleResId)
        subTitleTv.setText(subTitleResId)
        closeIm.setDebouncedClickListener {
            onCloseClick.invoke()
        }
        backIm.setVisible(showBackView)
        backIm.setDebouncedClickListener {
            activity.finish()
        }
    }

    /**
     * Renders a TournamentHeaderView for this round and captures it to a bitmap on the calling
     * thread. The bitmap is then saved and uploaded as an image on the IO executor. The callback
     * receives the medium image URL, or null when the upload returns no id, and it runs on that IO
     * thread.
     */
    private fun ScheduledRound.generateInvitationImage(
        callback: (url: String?) -> Unit
    ) {
        val content = AppUtil.CONTEXT
        val headerView = TournamentHeaderView(content)
        with(headerView) {
            bindClubCourse(
                clubId,
                courseId,
                scheduleTimestamp,
                true)
        }
        val bitmap = BitmapUtil.captureView(headerView)

        // The cache file name starts with the current time in milliseconds.
        val outputFilePath = CameraVideoUtils.getCacheFilePath("${Clock.now()}_scheduled_round_invitation.png")
        AppExecutors.io.execute {
            BitmapUtil.saveBitmapCompressed(bitmap, outputFilePath)
            val imageId = LeagueActions.uploadLocalMedia(outputFilePath, MediaType.IMG, "None")
            val mediaUrl = imageId?.let { MediaUtil.getMediumImageUrl(it) }
            callback.invoke(mediaUrl)
        }
    }

    /**
     * Shows progress, builds the invitation image, then asks the share link builder for a link
     * with the round's deep link and the image. Every path, whether success, link error or a
     * missing image, ends in showInvitationResult, which hides the progress again.
     */
    fun BaseActivity.shareInvitationLink(
        scheduledRound: ScheduledRound,
        onSuccess: (branchLink: String) -> Unit,
        onFailed: (() -> Unit)? = null,
        campaign: AppsFlyerUtil.Campain = AppsFlyerUtil.Campain.SCHEDULED_ROUND_INVITATION,
        feature: AppsFlyerUtil.Feature = AppsFlyerUtil.Feature.SHARE_SCHEDULEDROUND_INVITATION_LINK,
        channel: AppsFlyerUtil.Channel = AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX,
        onlyUrl: Boolean = false,
    ) {
        val activity = this
        activity.mainPresenter.showProgress()
        scheduledRound.generateInvitationImage {
            // A null or blank image URL skips link generation and reports failure directly.
            if (!it.isNullOrBlank()) {
                AppsFlyerUtil.ShareLinkBuilder(activity, { branchUrl, _, _ ->
                    showInvitationResult(activity, onFailed, onSuccess, onlyUrl, branchUrl)
                })
                    .setOnErrorCallback {
                        showInvitationResult(activity, onFailed, onSuccess, onlyUrl, null)
                    }.setCampaign(campaign).setFeature(feature)
                    .setDeeplinkPath(scheduledRound.id.buildInvitationUrl())
                    .setChannel(channel)
                    .setCustomBaseId(scheduledRound.id)
                    .setShareTitle(AppUtil.getString(ResourceIds4.invitation_share_title))
                    .setShareImageUrl(it)
                    .generateLink()
            } else
                showInvitationResult(activity, onFailed, onSuccess, onlyUrl, null)
        }
    }

    /**
     * Hides the progress and then reports the outcome. A null or blank link shows the
     * operation-failed toast and calls onFailed if one was given. Otherwise onSuccess gets the
     * bare link when onlyUrl is set, or the invitation message built around it.
     */
    private fun showInvitationResult(
        activity: BaseActivity,
        onFailed: (() -> Unit)?,
        onSuccess: (branchLink: String) -> Unit,
        onlyUrl: Boolean,
        branchLink: String?,
    ) {
        // Runs through runDelayed with zero delay instead of inline, because the caller may be on
        // the IO executor thread that uploaded the image.
        runDelayed(0L) {
            activity.mainPresenter.hideProgress()
            if (branchLink.isNullOrBlank()) {
                ToastUtil.showToastResource(ResourceIds4.operation_failed)
                onFailed?.invoke()
            } else {
                val convertResult = if (onlyUrl)
                    branchLink
                else
                    getAppString(ResourceIds4.invitation_message, branchLink)
                onSuccess.invoke(convertResult)
            }
        }
    }

    /**
     * Uses the default feature and channel with onlyUrl false, so the dialog shows the full
     * invitation message; on failure only the toast appears.
     */
    fun BaseActivity.shareInvitation(
        scheduledRound: ScheduledRound,
        campaign: AppsFlyerUtil.Campain,
    ) {
        shareInvitationLink(
            scheduledRound,
            onSuccess = { link ->
                this.showMessageDialog(link, ResourceIds4.ok)
            },
            campaign = campaign,
        )
    }

    /**
     * Deep link carrying the round id and the current user's id; when UserManager has no user id,
     * string concatenation writes the text null as the authorId.
     */
    private fun ScheduledRoundId.buildInvitationUrl(): String {
        return ("golfapp://scheduledRoundInvitationLink?scheduledRoundId=" + id
            + "&authorId=" + UserManager.getUserId()?.id
            )
    }

    /**
     * Fills the container with one avatar cell per player, plus one add-player cell when a
     * callback is given, fewer than 5 players are listed and the current player is in playerIds.
     * The row is hidden unless at least two cells result. For example, a single player who is the
     * current user gets one add cell, so two cells show. Any index with no named player also
     * renders as an add-player cell.
     */
    fun LinearLayout.bindPlayers(
        scheduledRound: ScheduledRound,
        onExistingPlayerClick: ((invitation: ScheduledRound) -> Unit)? = null,
        callback: ((invitation: ScheduledRound) -> Unit)? = null,
    ) {
        val playerContainer = this
        val playerCount =
            scheduledRound.players.sizeOrZero() + if (callback != null
                && scheduledRound.players.sizeOrZero() < 5
                && scheduledRound.playerIds.contains(UserManager.getPlayerId())
            ) 1 else 0

        // A lone cell is never shown, so a one-player round without callbacks hides the whole row.
        playerContainer.setVisible(playerCount > 1)

        if (playerContainer.isViewVisible())
            // Existing child views are reused and updated by index, so rebinding after a change
            // does not inflate the whole row again.
            playerContainer.addOrUpdateChildViews(
                count = playerCount,
                onCreateView = { _ ->
                    val context = playerContainer.context
                    AvatarRowBinding7.inflate(
                        inflaterFromContext(context)
                    ).root.apply {
                        // Weight 1 spreads the cells evenly across the row.
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                    }

                },
                onUpdateView = { view, i ->
                    val player =
                        scheduledRound.players.getOrNull(i)?.takeIf { !it.name.isNullOrEmpty() }
                            ?.toPlayer()
                    val playerName = player?.shortDisplayName

                    with(AvatarRowBinding7.bind(view)) {
                        // Named players get end ellipsis and autosize from 10 to 11; the
                        // add-player label drops ellipsis and may shrink to 5 so it fits.
                        if (player != null && playerName != null) {
                            playerNameTv.ellipsize = TextUtils.TruncateAt.END
                            playerNameTv.autoSizeText(10, 11)
                            playerNameTv.text = playerName
                        } else {
                            playerNameTv.ellipsize = null
                            playerNameTv.autoSizeText(5, 11)
                            playerNameTv.text = ResourceIds4.add_player.getString()
                        }

                        // The subscription badge is set from the player when it supports
                        // subscription info, and cleared for empty cells in the branch below.
                        avatar.imageView.setSubscriptionInfo(player as? WithSubscriptionInfo)
                        if (player != null) {
                            avatar.bindPlayer(player, false)
                        } else {
                            avatar.imageView.setSubscriptionInfo(null)
                            avatar.setImageResource(ResourceIds.default_avatar)
                        }

                        // Cells are clickable only when a callback exists. An empty cell opens
                        // add-player; a filled cell either calls onExistingPlayerClick or opens a
                        // menu with profile, handicap and, sometimes, removal.
                        if (callback != null) {
                            root.setDebouncedClickListener {
                                val playerId = player?.id
                                val activity = playerContainer.context.getActivity() as BaseActivity
                                if (player == null || playerId == null) {
                                    scheduledRound.launchAddPlayer(activity, callback)
                                } else if (onExistingPlayerClick != null) {
                                    onExistingPlayerClick.invoke(scheduledRound)
                                } else {
                                    val operations = arrayListOf<OperationItem>()
                                    operations.add(
                                        OperationItem(
                                            title = AppUtil.getString(ResourceIds4.view_profile),
                                            callBack = {
                                                openPlayerProfile(activity, player)
                                            }
                                        ))
                                    operations.add(
                                        OperationItem(
                                            title = AppUtil.getString(ResourceIds4.edit_handicap),
                                            callBack = {
                                                onEditPlayerClick(
                                                    scheduledRound,
                                                    activity,
                                                    playerId,
                                                    callback
                                                )
                                            }
                                        )
                                    )
                                    // Removal is offered only when the round owner passes
                                    // isPlayerSubscribed and the selected player does not.
                                    if (scheduledRound.ownerId.isPlayerSubscribed() && !playerId.isPlayerSubscribed()) {
                                        operations.add(
                                            OperationItem(
                                                title = AppUtil.getString(ResourceIds4.remove_player),
                                                callBack = {
                                                    onRemovePlayerClick(
                                                        scheduledRound,
                                                        playerId,
                                                        activity,
                                                        callback)
                                                }
                                            )
                                        )
                                    }
                                    BottomMenuDialog(
                                        playerContainer.context,
                                        operations
                                    ).show()
                                }
                            }
                        }
                    }
                }
            )
    }

    private fun openPlayerProfile(
        activity: BaseActivity,
        player: Player
    ) {
        PlayerProfileActivity.openProfileWithOptions(activity, player)
    }

    /**
     * Asks the server to remove the player from the round. An error code is handled through
     * ErrorHandler, and any round returned in the response is passed to the callback so the caller
     * can rebind; these two checks are made independently of each other.
     */
    private fun onRemovePlayerClick(
        scheduledRound: ScheduledRound,
        playerId: PlayerId,
        activity: BaseActivity,
        addNewPlayerOnClick: (ScheduledRound) -> Unit
    ) {
        val requestData = DeleteScheduledRoundPlayerRequestData(scheduledRound.id, playerId)
        requestData.sendApiRequestData(activity.mainPresenter) { responseData: DeleteScheduledRoundPlayerResponseData ->
            responseData.errorCode?.let {
                with(ErrorHandler) {
                    it.handleDeleteScheduledRoundPlayerError(activity)
                }
            }
            responseData.scheduledRound?.let {
                addNewPlayerOnClick.invoke(it)
            }
        }
    }

    /**
     * Opens the handicap sheet for the chosen player; the callback is passed through and receives
     * the updated round.
     */
    private fun onEditPlayerClick(
        scheduledRound: ScheduledRound,
        activity: BaseActivity,
        playerId: PlayerId,
        addNewPlayerOnClick: (ScheduledRound) -> Unit
    ) {
        scheduledRound.showEditPlayerSheet(activity, playerId, addNewPlayerOnClick)
    }

    /**
     * Bottom sheet for editing one player's handicap in this round. playerId must belong to
     * players, because first throws when no player matches. The shown value starts as the
     * round-specific handicap, falling back to the player's own handicap when that is null or
     * empty, and confirm sends whatever value is current.
     */
    private fun ScheduledRound.showEditPlayerSheet(
        activity: BaseActivity,
        playerId: PlayerId,
        callback: (ScheduledRound) -> Unit
    ) {
        val scheduledRound = this
        val scheduledRoundPlayer = players.first { it.playerId == playerId }
        RoundedTextBinding3.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            var handicap: String? = null

            titleTv.setText(ResourceIds4.handicap)
            subtitleTv.setText(ResourceIds4.handicap_hint)

            // Always reads the round data, not the last entered value, so the input dialog reopens
            // on the stored handicap and not on an unsaved edit.
            fun getEffectiveHandicap(): String {
                return scheduledRoundPlayer.handicap?.takeIf { it.isNotEmpty() } ?: scheduledRoundPlayer.playerHandicap
            }

            // Keeps the value to send and the text on screen in step; the text shown is the
            // normalized form of the value.
            fun setHandicapText(value: String?) {
                handicap = value
                valueTv.text = AppUtil.normalizeNumberText(value)
            }
            setHandicapText(getEffectiveHandicap())

            valueLayout.setDebouncedClickListener {
                HandicapInputDialog(activity).apply {
                    setTitle(ResourceIds4.handicap)
                    setMessage(ResourceIds4.handicap_input_message)
                    setValue(getEffectiveHandicap())
                    setFormatter(ScoringCardHelper.getHandicapFormatter(Gender.FEMALE))
                    setOnHandicapEntered {
                        setHandicapText(it)
                    }
                }.show()
            }

            // The request carries the current handicap, which may still be null when neither
            // source had a value.
            confirmTv.setDebouncedClickListener {
                val requestData = UpdateScheduledRoundHandicapRequestData(scheduledRound.id).apply {
                    this.playerId = playerId
                    this.handicap = handicap
                }
                requestData.sendApiRequestData(activity.mainPresenter) { responseData: UpdateScheduledRoundHandicapResponseData ->
                    responseData.errorCode?.let {
                        with(ErrorHandler) {
                            it.handleUpdateScheduledRoundHandicapError(activity)
                        }
                    }
                    responseData.scheduledRound?.let {
                        callback.invoke(it)
                    }
                    // The sheet is dismissed once the response arrives, whether or not it carried
                    // an error.
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Readiness is computed once from the API time when the button is bound; the click handler
     * uses that captured value, so the button only changes state after it is bound again.
     */
    fun RoundedTextView.bindStartRoundButton(
        scheduledRound: ScheduledRound,
        source: String
    ) {
        val readyToStartRound = scheduledRound.isReadyToStartRound(AppUtil.getApiTimeB())

        isEnabled = readyToStartRound
        setTextColorRes(ColorRes.start_round_text)
        // The enabled state uses a drawable and the disabled state a colour resource, both passed
        // to setBackgroundResource.
        setBackgroundResource(
            if (readyToStartRound) ResourceIds.bg_start_round_enabled else ColorRes.start_round_disabled_bg
        )
        setText(
            if (readyToStartRound) ResourceIds4.start_round else ResourceIds4.start_round_not_ready
        )
        setLines(1)
        // Fits the one-line label to the button using the autosize helper below.
        setAutoSizeText()
        setDebouncedClickListener {
            if (readyToStartRound) {
                StatisticsUtil.trackStartRoundClick(source)
                scheduledRound.startRoundSettings(context.getActivity() as BaseActivity)
            }
        }
    }

    /**
     * Turns on uniform autosize with a 1-pixel step, in pixels. The maximum is the given size
     * converted to pixels, else the value stored in the view's tag, else the current text size.
     * The result is stored in the tag, so repeated binds do not take a shrunken textSize as the
     * new maximum.
     */
    fun AppCompatTextView.setAutoSizeText(
        autoSizeMaxTextSize: Int? = null,
        autoSizeMinTextSize: Int = 1,
    ) {
        // the initial text size is kept in a tag so repeated calls use the same maximum
        val realMaxTextSize = autoSizeMaxTextSize?.toPixels()
            ?: getTag(ResourceIds2.auto_size_max_text_size) as? Int
            ?: textSize.toInt()
        setTag(ResourceIds2.auto_size_max_text_size, realMaxTextSize)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this,
            autoSizeMinTextSize,
            realMaxTextSize,
            1.toPixels(),
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    fun GetPlayingHomePage2ResponseData.UpcomingEvent.hasTournamentEntry(): Boolean =
        tournamentEntry != null

    /**
     * The callback runs only for RESULT_OK when the returned intent holds a ScheduledRound under
     * "SCHEDULED_ROUND"; a cancelled screen or a missing extra does nothing.
     */
    fun ScheduledRound.launchAddPlayer(
        activity: BaseActivity,
        callback: (ScheduledRound) -> Unit
    ) {
        AddPlayerNewActivity.startForResult(activity, this) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val scheduledRound = result.data
                    ?.getSerializableExtra("SCHEDULED_ROUND") as? ScheduledRound
                scheduledRound?.let {
                    callback.invoke(scheduledRound)
                }
            }
        }
    }

    /**
     * Builds a start-scheduled-round mutator from the chosen club, course, tee, starting hole,
     * nine-hole flag, round type and settings mutator. It is queued as a blocking upload for a new
     * local round id owned by the current user. Results come back through RoundMutatorCallback.
     */
    fun ScheduledRound.collectStartRound(
        activity: BaseActivity,
        club: Club2,
        courseId: CourseId,
        teeName: String?,
        teeGender: Gender?,
        startingHoleIndex: Int,
        play9Holes: Boolean,
        roundRoundType: Round.RoundType? = Round.RoundType.NORMAL,
        updateRoundSettingMutator: UpdateRounds2RequestData.UpdateRoundSettingMutator?,
        onErrorListener: ((UpdateRounds2ResponseData.ErrorEntry2) -> Unit)? = null,
        onSuccessListener: ((LocalRoundId) -> Unit)? = null
    ) {
        // The mutator is stamped with the current time and this scheduled round's id.
        val mutator = UpdateRounds2RequestData.StartScheduledRoundMutator(
            Clock.now(),
            id
        )
        mutator.setStartingHoleIndex(startingHoleIndex)
        mutator.setClubId(club.id)
        mutator.setCourseId(courseId)
        mutator.setPlay9Holes(play9Holes)
        mutator.setTeeName(teeName)
        mutator.setTeeGender(teeGender)
        mutator.setRoundType(roundRoundType)
        mutator.setUpdateRoundSettingMutator(updateRoundSettingMutator)

        val listener = RoundMutatorCallback(onErrorListener, onSuccessListener, activity)

        val task = RoundMutatorUploadTask.blockMutator(
            IdFactory.newId(LocalRoundId::class.java, UserManager.getUserId()), mutator, listener
        )
        // Called by hand before the task is queued so the progress indicator shows at once;
        // onBlockSent hides it again.
        listener.onBlockFinished()
        UploadManager.instance.addTask(task)
    }

    /**
     * Bridges upload events to the activity: progress is shown on onBlockFinished and hidden on
     * onBlockSent. A failed round shows a toast, and mutator results are forwarded to the optional
     * listeners.
     */
    private class RoundMutatorCallback(
        private val onErrorListener: ((UpdateRounds2ResponseData.ErrorEntry2) -> Unit)? = null,
        private val onSuccessListener: ((LocalRoundId) -> Unit)? = null,
        private val activity: BaseActivity
    ) : RoundMutatorUploadTask.OnBlockMutatorListener {
        override fun onBlockSent() {
            activity.mainPresenter.hideProgress()
        }

        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            ToastUtil.showToastText(AppUtil.getString(ResourceIds4.operation_failed))
        }

        override fun onBlockMutatorResult(
            mutator: UpdateRounds2RequestData.RoundMutator?,
            errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
            resultEntry: UpdateRounds2ResponseData.ResultEntry2?
        ) {
            // The built-in error display is used only when no onErrorListener was given, since
            // invoking a listener yields Unit and never null. An error result stops here, so the
            // success listener is not called.
            if (errorEntry != null) {
                onErrorListener?.invoke(errorEntry) ?: ErrorCodeHandler.showUpdateRounds2Error(
                    errorEntry.getErrorCode()
                )
                return
            }
            // The success listener receives the local round id from the result entry; when there
            // is neither an error nor a result, nothing is called.
            resultEntry?.let {
                onSuccessListener?.invoke(it.localRoundId)
            }
        }

        override fun onBlockFinished() {
            activity.mainPresenter.showProgress()
        }
    }

    /**
     * Hole count shown when the scheduled course is not found in the club brief.
     */
    const val DEFAULT_HOLE_NUM = 18
    /**
     * Default character limit for the course title built by formatCourseTitle, counted before
     * "..." is appended.
     */
    const val MAX_COURSE_NAME_LENGTH = 70
}
