package com.raldalin.i8birdies.tournament2

import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2Season
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.dialog3.toTabName
import android.widget.TextView
import com.raldalin.i8birdies.AlarmReceiver
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.notification.declineTournament
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.events.GroupEventsHomeActivity
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent
import com.raldalin.i8birdies.manager.TournamentManager.TournamentEvent.TournamentEventType
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.activity.HomeActivity
import app.lifecycle.ActivityTracker
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.tournament2.create.SelectTournamentModeActivity
import com.raldalin.i8birdies.tournament2.create.SetupTournamentRoundsActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.NotificationUtil
import com.selvoza.framework.event.EventBus
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.misc.TimeRange
import com.selvoza.golf.common.bean.domain.play.PlayHole
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentCourseSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.UserId
import app.resources.buildAndShowBottomSheetDialog
import app.ui.binding.MentionInputBinding2
import com.raldalin.i8birdies.leaderboard.Leaderboard2Activity
import com.raldalin.i8birdies.leaderboard.sendRequest
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.tournament.AddTournamentAnnouncementRequestData
import com.selvoza.golf.common.bean.request.tournament.AddTournamentAnnouncementResponseData
import app.resources.ErrorHandler
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentRequestData
import com.selvoza.golf.common.bean.request.tournament.CreateTournamentResponseData
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3RequestData
import com.selvoza.golf.common.bean.request.tournament.UpdateTournamentSetting3ResponseData
import com.selvoza.golf.common.bean.domain.league2.League2Announcement
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.request.league2.AddLeague2AnnouncementRequestData
import com.selvoza.golf.common.bean.request.league2.AddLeague2AnnouncementResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2AnnouncementsRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2AnnouncementsResponseData
import java.text.DateFormat
import java.util.Date

/**
 * What the tournament screens ask of a tournament entry: its course type, rounds, schedule and
 * the current user's part in it, and the actions that start from a card (join, decline, start a
 * round). Events go out as TournamentManager.TournamentEvent, as the older screens expect.
 */
object TournamentEntryHelper {

    /**
     * The tournament tutorial video. The app knows no id of it, so there is none and the video
     * entries open nothing (chosen without basis).
     */
    val tutorialVideoId: VideoId? get() = null

    /**
     * Shows the tab named [tab]: a home tab by its tracking name (toTabName); the leaderboards
     * ("leaderboard_tab") are no home tab, so their home page opens in place of the leaderboard
     * screen it was asked from, not on top of it.
     */
    fun BaseActivity.navigateToTab(tab: String) {
        val homeTab = (0..4).firstOrNull { it.toTabName() == tab }
        if (homeTab != null) HomeActivity.openTab(this, false, homeTab)
        else startActivity(Intent(this, Leaderboard2Activity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** The tutorial video of the tournament setup screens; none, as [tutorialVideoId]. */
    fun getAlternateVideoId(): VideoId? = tutorialVideoId

    // ---- course type and rounds ----

    fun isMultiCourseType(courseType: TournamentSetting.CourseType?): Boolean =
        courseType == TournamentSetting.CourseType.MULTIPLE

    fun isMultiCourse(entry: TournamentEntry?): Boolean =
        isMultiCourseType(entry?.tournament?.tournamentSetting?.courseType)

    fun isSingleCourse(entry: TournamentEntry?): Boolean =
        entry?.tournament?.tournamentSetting?.courseType == TournamentSetting.CourseType.SINGLE

    /** The course settings the tournament was created with, one per round. */
    fun getCourseSettings(entry: TournamentEntry): List<TournamentCourseSetting> =
        entry.tournament.tournamentSetting?.courseSettings ?: emptyList()

    /** The courses played (or to be played) round by round; never null. */
    fun getPlayedCourses(entry: TournamentEntry): List<TournamentCourseSetting> =
        entry.playedCourseSettings ?: emptyList()

    /** Index of the round the player plays next (or is playing), never past the last round. */
    fun getRoundIndexForPlay(entry: TournamentEntry): Int =
        entry.playingRoundIndexOrNeedStartingRoundIndex

    fun getPlayHoleForRound(entry: TournamentEntry): PlayHole =
        entry.tournament.getPlayHole(getRoundIndexForPlay(entry))

    /** Club ids of every course played in the given entries, without repeats. */
    fun collectClubIds(entries: List<TournamentEntry>?): List<ClubId> =
        entries.orEmpty().flatMap { getPlayedCourses(it) }.mapNotNull { it.clubId }.distinct()

    /** Men's and ladies' tee names are fixed by the tournament for this round. */
    fun hasTeeNames(tournament: Tournament?, roundIndex: Int): Boolean =
        tournament != null && roundIndex >= 0 &&
            tournament.tournamentSetting?.isTeeSpecified(roundIndex) == true

    fun usesTournamentTees(tournament: Tournament?, roundIndex: Int): Boolean =
        hasTeeNames(tournament, roundIndex)

    fun isLastRoundCompleted(entry: TournamentEntry): Boolean = entry.isTournamentCompleted

    /** Settings stay editable by the organizer until the tournament is over. */
    fun isLastRoundOpen(entry: TournamentEntry): Boolean =
        isOrganizer(entry) && !entry.isFinishedOrExpired && !isLastRoundCompleted(entry)

    // ---- schedule ----

    /** A tournament without both ends of its duration can be played at any time. */
    fun isDurationUnset(duration: TimeRange?): Boolean = duration == null || !duration.isAllSet

    /** Dated, not started yet, and still open to this player. */
    fun isUpcomingActive(entry: TournamentEntry): Boolean =
        !isDurationUnset(entry.tournament.duration) && entry.isUpcoming && !entry.isFinishedOrNotCompatible

    /** Only a dated tournament that has not finished can go to the calendar. */
    fun isSchedulable(entry: TournamentEntry): Boolean =
        !isDurationUnset(entry.tournament.duration) && !entry.isFinishedOrExpired

    fun describeDates(entry: TournamentEntry): CharSequence {
        val duration = entry.tournament.duration
        if (isDurationUnset(duration)) return AppUtil.getString(R.string.tournamentDurationUnset)
        val format = DateFormat.getDateInstance(DateFormat.MEDIUM)
        return format.format(Date(duration.start)) + " - " + format.format(Date(duration.end))
    }

    fun describeSchedule(entry: TournamentEntry): CharSequence = describeDates(entry)

    /** The dates; with [showStatus], followed by whether the tournament is finished, upcoming or live. */
    fun TournamentEntry.describeSchedule(showStatus: Boolean): CharSequence {
        if (!showStatus) return describeDates(this)
        val status = AppUtil.getString(
            when {
                isFinishedOrExpired -> R.string.finished_status
                isUpcomingActive(this) -> R.string.upcoming_status
                else -> R.string.live_status
            }
        )
        return "${describeDates(this)} · $status"
    }

    fun TextView.bindDateText(entry: TournamentEntry) {
        text = describeDates(entry)
    }

    /** With [withRounds], the round to play is appended to the dates. */
    fun bindEntryDateText(view: TextView, entry: TournamentEntry, withRounds: Boolean) {
        val rounds = entry.tournament.tournamentSetting?.numberOfRounds ?: 0
        view.text = if (withRounds && rounds > 1) {
            "${describeDates(entry)} · R ${getRoundIndexForPlay(entry) + 1}/$rounds"
        } else {
            describeDates(entry)
        }
    }

    // ---- texts ----

    fun describeFormat(format: TournamentSetting.Format?): String = format?.displayName ?: ""

    fun getFormatLabel(format: TournamentSetting.Format?): String = describeFormat(format)

    fun describeVisibility(visibility: Tournament.TournamentVisibility?): String =
        AppUtil.getString(
            if (isPublicVisibility(visibility)) R.string.league_visibility_public
            else R.string.league_visibility_private
        )

    fun describeLeaderboardType(type: TournamentLeaderboardType2?): String {
        val resId = when (type) {
            TournamentLeaderboardType2.INDIVIDUAL_STROKE_GROSS -> R.string.tournament_individual_stroke_gross
            TournamentLeaderboardType2.INDIVIDUAL_STROKE_NET -> R.string.tournament_individual_stroke_net
            TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_GROSS -> R.string.tournament_individual_stroke_skins_gross
            TournamentLeaderboardType2.INDIVIDUAL_STROKE_SKINS_NET -> R.string.tournament_individual_stroke_skins_net
            TournamentLeaderboardType2.BEST_BALL_GROSS -> R.string.tournament_best_ball_gross
            TournamentLeaderboardType2.BEST_BALL_NET -> R.string.tournament_best_ball_net
            TournamentLeaderboardType2.BEST_BALL_SKINS_GROSS -> R.string.tournament_best_ball_skins_gross
            TournamentLeaderboardType2.BEST_BALL_SKINS_NET -> R.string.tournament_best_ball_skins_net
            TournamentLeaderboardType2.SCRAMBLE_GROSS -> R.string.tournament_scramble_gross
            TournamentLeaderboardType2.SCRAMBLE_NET -> R.string.tournament_scramble_net
            TournamentLeaderboardType2.SCRAMBLE_SKINS_GROSS -> R.string.tournament_scramble_skins_gross
            TournamentLeaderboardType2.SCRAMBLE_SKINS_NET -> R.string.tournament_scramble_skins_net
            TournamentLeaderboardType2.STABLEFORD_GROSS -> R.string.tournament_stableford_gross
            TournamentLeaderboardType2.STABLEFORD_NET -> R.string.tournament_stableford_net
            TournamentLeaderboardType2.STABLEFORD_SKINS_GROSS -> R.string.tournament_stableford_skins_gross
            TournamentLeaderboardType2.STABLEFORD_SKINS_NET -> R.string.tournament_stableford_skins_net
            else -> return ""
        }
        return AppUtil.getString(resId)
    }

    /** Format, then the course type, as the card subtitle. */
    fun TournamentEntry.describeSubtitle(): CharSequence {
        val format = describeFormat(tournament.tournamentSetting?.format)
        val courses = AppUtil.getString(
            if (isMultiCourse(this)) R.string.course_type_multiple_title else R.string.course_type_single_title
        )
        return if (format.isEmpty()) courses else "$format · $courses"
    }

    /** The club of the round to play; for a tournament over several courses, all played clubs. */
    fun TournamentEntry.getCourseLabel(): CharSequence =
        if (isSingleCourse(this)) {
            getCourseSettings(this).getOrNull(getRoundIndexForPlay(this))?.let { describeCourseSetting(it) } ?: ""
        } else {
            describePlayedCourses(this, Int.MAX_VALUE)
        }

    /** The card's info line: the format and course type, then the dates. */
    fun TournamentEntry.buildInfoText(): CharSequence = "${describeSubtitle()}\n${describeDates(this)}"

    /** Names of the played courses' clubs, cut to [maxLength] characters. */
    fun describePlayedCourses(entry: TournamentEntry, maxLength: Int): String {
        val names = getPlayedCourses(entry).mapNotNull { FeedManager.instance.getClubBrief(it.clubId)?.name }.distinct()
        val text = names.joinToString(", ")
        return if (text.length > maxLength) text.take(maxLength - 1) + "…" else text
    }

    fun describeCourseSetting(setting: TournamentCourseSetting): String {
        val clubName = FeedManager.instance.getClubBrief(setting.clubId)?.name ?: ""
        return when (setting.playHole) {
            PlayHole.FRONT_9 -> "$clubName · " + AppUtil.getString(R.string.front_9)
            PlayHole.BACK_9 -> "$clubName · " + AppUtil.getString(R.string.back_9)
            else -> clubName
        }
    }

    // ---- format and skins ----

    fun isBestBallFormat(entry: TournamentEntry): Boolean {
        val format = entry.tournament.tournamentSetting?.format
        return format == TournamentSetting.Format.BEST_BALL || format == TournamentSetting.Format.INDIVIDUAL_BEST_BALL
    }

    fun isBestBallOrScrambleFormat(entry: TournamentEntry): Boolean =
        isBestBallFormat(entry) || entry.tournament.tournamentSetting?.format == TournamentSetting.Format.SCRAMBLE

    fun isSkinsEnabledForFormat(entry: TournamentEntry?): Boolean {
        val setting = entry?.tournament?.tournamentSetting ?: return false
        return setting.format?.isEnabledSkins(setting) == true
    }

    fun setSkinsEnabled(entry: TournamentEntry, enabled: Boolean) {
        val setting = entry.tournament.tournamentSetting
        setting.format?.setEnableSkins(setting, enabled)
    }

    fun isSkinsBestBallEnabled(entry: TournamentEntry): Boolean =
        entry.tournament.tournamentSetting?.isEnableSkinsBestBall == true

    fun setSkinsBestBallEnabled(entry: TournamentEntry, enabled: Boolean) {
        entry.tournament.tournamentSetting.isEnableSkinsBestBall = enabled
    }

    /** Drops the fields the chosen handicap type does not use before the setting is sent. */
    fun normalizeSetting(setting: TournamentSetting) {
        if (setting.handicapType != TournamentSetting.HandicapType.PERCENTAGE) {
            setting.handicapPercentageForMen = 100
            setting.handicapPercentageForWomen = 100
        }
        if (setting.format?.isEnabledSkins(setting) != true) {
            setting.isEnableSkinsBestBall = false
        }
    }

    // ---- who may do what ----

    fun isPublicVisibility(visibility: Tournament.TournamentVisibility?): Boolean =
        Tournament.TournamentVisibility.isSocialEvent(visibility)

    fun isPublicTournament(tournament: Tournament): Boolean = isPublicVisibility(tournament.visibility)

    /** A tournament still being set up has no id yet. */
    fun isDefaultTournament(entry: TournamentEntry): Boolean = entry.tournament.id == null

    fun isOrganizer(entry: TournamentEntry): Boolean =
        entry.isOwnerOrAdmin(UserManager.instance.getUserId())

    /** The organizer manages the tournament's posts. */
    fun TournamentEntry.canManage(): Boolean = isOrganizer(this)

    /** The current user owns or administers the tournament. */
    fun TournamentEntry.isTournamentOwnerOrAdmin(): Boolean = isOrganizer(this)

    fun isTournamentOwnerOrAdmin(entry: TournamentEntry?, userId: UserId?): Boolean =
        entry != null && userId != null && entry.isOwnerOrAdmin(userId)

    fun canEditEntry(entry: TournamentEntry): Boolean =
        isOrganizer(entry) && !entry.isFinishedOrNotCompatible

    fun TournamentEntry.canInvite(): Boolean =
        isTournamentMember && !isFinishedOrNotCompatible

    /** A tournament the player takes part in and can still play. */
    fun TournamentEntry?.isTournamentEntryEnabled(): Boolean =
        this != null && isTournamentMember && !isFinishedOrNotCompatible

    /** Invited but not yet a member: the card offers join and decline. */
    fun isPendingNonMember(entry: TournamentEntry): Boolean =
        entry.isPendingInvitation && !entry.isTournamentMember

    fun canJoinTournament(entry: TournamentEntry): Boolean =
        entry.isTournamentMember && !entry.isFinishedOrNotCompatible && !isLastRoundCompleted(entry)

    // ---- events ----

    fun notifyEntryUpdated(entry: TournamentEntry) {
        TournamentEvent.eventOccur(TournamentEventType.UPDATE_A_TOURNAMENT, entry)
    }

    fun notifyEntryDeleted(entry: TournamentEntry) {
        TournamentEvent.eventOccur(TournamentEventType.DELETE_A_TOURNAMENT, entry)
    }

    fun reloadTournaments() {
        TournamentEvent.eventOccur(TournamentEventType.REFRESH_TOURNAMENT_LIST, null as TournamentEntry?)
    }

    fun onRoundsUpdated() = reloadTournaments()

    /** A tournament turned out to be gone: the tournament lists reload without it. */
    fun resetEntryState() = reloadTournaments()

    /** A prompt (such as a recommendation) was dismissed: the lists reload without it. */
    fun resetPromptState() = reloadTournaments()

    // ---- actions ----

    /** Accepts (join) or declines the invitation, then tells the lists. */
    fun respondToInvitation(entry: TournamentEntry, activity: BaseActivity, accept: Boolean) {
        if (accept) {
            activity.acceptTournament(entry, onSuccess = { accepted ->
                if (accepted) TournamentEvent.eventOccur(TournamentEventType.ACCEPT_A_TOURNAMENT_INVITATION, entry)
            })
        } else {
            entry.declineTournament(activity.mainPresenter) {
                TournamentEvent.eventOccur(TournamentEventType.DECLINE_A_TOURNAMENT_INVITATION, entry)
            }
        }
    }

    /** Offers to put the tournament's start into the device calendar. */
    fun showStartDateDialog(entry: TournamentEntry, activity: BaseActivity) {
        if (activity is com.raldalin.i8birdies.round.OverlayTrackingActivity && isSchedulable(entry)) {
            with(CalendarProviderManager) { activity.showTournamentCalendarDialog(entry) }
        }
    }

    /** The player picks the players of the round; the round starts from there. */
    fun startRoundSetup(entry: TournamentEntry, activity: BaseActivity, club: Pair<*, *>?) {
        TournamentSelectPlayersActivity.start(activity, entry, 0)
    }

    fun startRoundForEntry(entry: TournamentEntry, activity: BaseActivity) =
        startRoundSetup(entry, activity, null)

    /**
     * Resumes the round in progress if there is one; otherwise starts the setup. [onRoundUpdated]
     * gets the time the action was taken, so lists can refresh.
     */
    fun startRoundOrConfirm(
        entry: TournamentEntry,
        activity: BaseActivity,
        confirm: Boolean,
        onRoundUpdated: (Long) -> Unit
    ) {
        val localRoundId = entry.currentLocalRoundId
        if (localRoundId != null && !entry.isCurrentRoundConfirmedOrDeleted && RoundUtil.isLocalRoundActive(localRoundId)) {
            RoundUtil.resumeRound(activity, localRoundId)
        } else {
            startRoundSetup(entry, activity, null)
        }
        onRoundUpdated(System.currentTimeMillis())
    }

    /** A new tournament starts with the choice of visibility. */
    fun startNewTournament(activity: BaseActivity, source: String?) {
        val tournament = Tournament()
        tournament.tournamentSetting = TournamentSetting.createByDefaultForClient()
        tournament.duration = TimeRange()
        SelectTournamentModeActivity.start(activity, TournamentEntry(tournament))
    }

    /** A new tournament, in the league season of [leagueAndSeason] when one is given. */
    fun BaseActivity.openCreateTournament(source: String?, leagueAndSeason: Pair<League2, League2Season>?) {
        val tournament = Tournament()
        tournament.tournamentSetting = TournamentSetting.createByDefaultForClient()
        tournament.duration = TimeRange()
        val entry = TournamentEntry(tournament)
        if (leagueAndSeason != null) {
            entry.league2 = leagueAndSeason.first
            entry.league2Season = leagueAndSeason.second
        }
        SelectTournamentModeActivity.start(this, entry)
    }

    fun startTournamentHome(activity: BaseActivity, source: String?, courseInfo: Pair<*, *>? = null) {
        GroupEventsHomeActivity.launch(activity, GroupEventType.Tournament, source)
    }

    /** The tournament's detail screen; an entry not yet saved opens its setup instead. */
    fun TournamentEntry.openTournament(activity: BaseActivity) {
        val id = tournament.id
        if (id == null) openEntrySetup(activity, this) else TournamentDetailActivity.start(activity, id)
    }

    fun openEntrySetup(activity: BaseActivity, entry: TournamentEntry) {
        SetupTournamentRoundsActivity.start(activity, entry)
    }

    /** Sets the start reminder for a dated tournament (AlarmReceiver posts it). */
    fun scheduleStartAlarm(tournament: Tournament) {
        val duration = tournament.duration
        if (isDurationUnset(duration) || duration.start <= System.currentTimeMillis()) return
        val alarmManager = MyApplication.getInstance().getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val pendingIntent = PendingIntent.getBroadcast(
            MyApplication.getInstance(), tournament.id.hashCode(),
            AlarmReceiver.createTournamentStartIntent(tournament),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)
        alarmManager.set(AlarmManager.RTC_WAKEUP, duration.start, pendingIntent)
    }

    fun postStartNotification(tournament: Tournament) {
        NotificationUtil.sendNotification(
            MyApplication.getInstance(),
            tournament.name,
            AppUtil.getString(R.string.text_tournament_start),
            tournament.id.getDetailLink(),
            NotificationUtil.firstCustomId,
            false
        )
    }

    /** A tournament invitation pushed while the home screen is open is shown at once. */
    fun handlePushMessage(message: PushMessage) {
        if (message.type != PushMessage.Type.NEW_TOURNAMENT_INVITATION) return
        val homeActivity = ActivityTracker.findActivity<HomeActivity>(HomeActivity::class.java)
        val tournamentId = message.tournamentId ?: return
        val from = message.from ?: return
        homeActivity?.openInvitation(tournamentId, from)
    }

    /**
     * A tournament being set up is created; an existing one gets its setting updated. [onSaved]
     * runs only when the server took it.
     */
    fun saveTournamentEntry(entry: TournamentEntry, activity: BaseActivity, onSaved: () -> Unit) {
        val tournament = entry.tournament
        val setting = tournament.tournamentSetting
        normalizeSetting(setting)
        if (isDefaultTournament(entry)) {
            val request = CreateTournamentRequestData(
                tournament.name, tournament.duration.start, tournament.duration.end, setting
            ).apply {
                desc = tournament.desc
                memberLimit = tournament.memberLimit
                visibility = tournament.visibility
                getCourseSettings(entry).firstOrNull()?.let { course ->
                    clubId = course.clubId
                    courseId = course.courseId
                    playHole = course.playHole
                    setTeeNames(course.menTeeName, course.ladiesTeeName)
                }
            }
            request.sendRequest(activity.mainPresenter) { response: CreateTournamentResponseData ->
                if (with(ErrorHandler) { response.errorCode.handleCreateTournamentError(activity) }) {
                    reloadTournaments()
                    onSaved()
                }
            }
        } else {
            UpdateTournamentSetting3RequestData(tournament.id).apply {
                tournamentSetting = setting
                memberLimit = tournament.memberLimit
                name = tournament.name
                desc = tournament.desc
                startTimestamp = tournament.duration.start
                endTimestamp = tournament.duration.end
            }.sendRequest(activity.mainPresenter) { response: UpdateTournamentSetting3ResponseData ->
                if (with(ErrorHandler) { response.errorCode.handleUpdateTournamentSetting3Error(activity) }) {
                    notifyEntryUpdated(response.tournamentEntry ?: entry)
                    onSaved()
                }
            }
        }
    }

    /** Mails the tournament's player list to an address the organizer gives. */
    fun showExportListDialog(activity: BaseActivity, tournamentId: TournamentId) =
        TournamentManager2.showExportListDialog(activity, tournamentId)

    /** The send action is enabled only while the announcement has text. */
    fun refreshSendButtonState(binding: MentionInputBinding2) {
        val length = binding.commentInput.text?.length ?: 0
        binding.titleText.isEnabled = binding.commentInput.text?.isNotBlank() == true
        binding.counterText.text = "$length/${TournamentAnnouncement.MAX_CONTENT_LENGTH}"
    }

    /** A sheet to write an announcement; [onCreated] gets the one the server stored. */
    fun showTournamentAnnouncementSheet(
        activity: BaseActivity,
        tournamentId: TournamentId,
        onCreated: (TournamentAnnouncement) -> Unit
    ) {
        MentionInputBinding2.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            commentInput.addTextChangedListener(
                MentionTextWatcher(this, commentInput, TournamentAnnouncement.MAX_CONTENT_LENGTH.toInt())
            )
            refreshSendButtonState(this)
            titleText.setOnClickListener {
                val content = commentInput.text?.toString()?.trim().orEmpty()
                if (content.isEmpty()) return@setOnClickListener
                AddTournamentAnnouncementRequestData(tournamentId, content)
                    .sendRequest(activity.mainPresenter) { response: AddTournamentAnnouncementResponseData ->
                        val errorCode = response.errorCode
                        if (errorCode != null && errorCode != AddTournamentAnnouncementResponseData.ErrorCode.SUCCESS) {
                            ToastUtil.showToastResource(R.string.genericError)
                            return@sendRequest
                        }
                        dialog.dismiss()
                        response.announcement?.let(onCreated)
                    }
            }
        }
    }

    /**
     * A sheet to write a league announcement. The server's answer carries no announcement, so
     * once it is stored the league's announcements are read again and [onCreated] gets the
     * newest.
     */
    fun showLeagueAnnouncementSheet(
        activity: BaseActivity,
        league2Id: League2Id,
        onCreated: (League2Announcement) -> Unit
    ) {
        MentionInputBinding2.inflate(activity.layoutInflater).buildAndShowBottomSheetDialog { dialog ->
            commentInput.addTextChangedListener(
                MentionTextWatcher(this, commentInput, League2Announcement.MAX_CONTENT_LENGTH)
            )
            refreshSendButtonState(this)
            titleText.setOnClickListener {
                val content = commentInput.text?.toString()?.trim().orEmpty()
                if (content.isEmpty()) return@setOnClickListener
                AddLeague2AnnouncementRequestData(league2Id, content)
                    .sendRequest(activity.mainPresenter) { response: AddLeague2AnnouncementResponseData ->
                        val errorCode = response.errorCode
                        if (errorCode != null && errorCode != AddLeague2AnnouncementResponseData.ErrorCode.SUCCESS) {
                            ToastUtil.showToastResource(R.string.genericError)
                            return@sendRequest
                        }
                        dialog.dismiss()
                        GetLeague2AnnouncementsRequestData(league2Id)
                            .sendRequest(activity.mainPresenter) { list: GetLeague2AnnouncementsResponseData ->
                                list.announcements?.maxByOrNull { it.createTimestamp }?.let(onCreated)
                            }
                    }
            }
        }
    }
}
