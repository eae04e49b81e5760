/*
 * Keeps the play tab's home-page response in memory, fetches it from the server and persists it
 * between sessions. At startup the single object restores the cached response. After that,
 * loadPlayingHome sends a fetch for the active local round and a home-page request, and
 * updateCache merges each home-page response and refreshes the play tab. Loads run only between
 * onRefresh, which sets foreground, and onLoaded, which clears it and writes the response back to
 * shared preferences. EventBus2 events and setPlayingCourse trigger reloads, and startRound
 * chooses the next screen from the cached course and tournament state.
 */
package app.playing

import android.os.Bundle
import app.event.EventBus2
import app.resources.createBottomSheetWithBinding
import app.resources.getClub
import app.resources.setClickListener
import app.ui.binding.ButtonPairBinding
import app.util.ViewUtils
import app.util2.Clock
import com.google.common.collect.Sets
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2RequestData
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.play.CourseSearchActivity
import com.raldalin.i8birdies.round.LoadedListener
import com.raldalin.i8birdies.round.RefreshListener
import com.raldalin.i8birdies.round.RoundEventController
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.RoundInvitationHelper
import com.raldalin.i8birdies.scoring.getRound
import com.raldalin.i8birdies.scoring.isLocalRoundActive
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import kotlin.Pair

/**
 * Process-wide singleton. onEvent handles the six bus events registered in init, while onRefresh
 * and onLoaded open and close the window in which loadPlayingHome may send requests.
 */
object PlayingManager : EventBus2.EventListener, RefreshListener, LoadedListener {

    /**
     * Shared-preferences key for the whole home-page response. It is read in init and written in
     * onLoaded.
     */
    private val cacheKey = SharedPreferencesManager.PrefKey.of(
        "userManager.user",
        "Play2Manager.GetPlayingHomePage2ResponseData",
        GetPlayingHomePage2ResponseData::class.java
    )

    val firstRequestCode = ViewUtils.generateId()
    /**
     * secondRequestCode is the request code passed to course search when startRound finds no known
     * club.
     */
    val secondRequestCode = ViewUtils.generateId()
    /**
     * Latest home-page response. It is assigned in init and in updateCache, and set to null on
     * login success.
     */
    var playingHomePage: GetPlayingHomePage2ResponseData? = null
        private set
    /**
     * Checked first by loadPlayingHome. It is true from onRefresh until onLoaded, so calls outside
     * that window send nothing.
     */
    private var foreground: Boolean = false
    /**
     * Round ids whose fetch has been sent. An id leaves the set only when its fetch fails or on
     * login, so a round with a local copy is fetched at most once until then.
     */
    private val pendingRoundIds: MutableSet<LocalRoundId> = Sets.newHashSet()
    /**
     * Time setPlayingCourse last ran. Starting at 0 keeps the ten-minute window in loadPlayingHome
     * closed until a course is chosen.
     */
    private var lastRefreshTime: Long = 0

    init {
        // Restores the persisted response but drops its playing course, so a course from an
        // earlier session is not reused. updateCache then passes the cached clubs to FeedManager.
        playingHomePage = SharedPreferencesManager.get(cacheKey)
        playingHomePage?.also {
            it.playingCourseInfo = null
            updateCache(it)
        }
        loadPlayingHome()
        EventBus2.bus.register("EVENT_ROUND_DELETED", this)
        EventBus2.bus.register("EVENT_ROUND_DELETED_BY_TAKE_OVER", this)
        EventBus2.bus.register("EVENT_PLAYING_ROUND_UPDATED", this)
        EventBus2.bus.register("TOURNAMENT_ENTRY_DELETED", this)
        EventBus2.bus.register("REFRESH_PLAY_TAB", this)
        EventBus2.bus.register("EVENT_LOGIN_SUCCESS", this)
        // Posted at startup and again whenever EVENT_PLAYING_ROUND_UPDATED arrives.
        StrokeGainedUtil.postReviewSgRoundAlarm()
    }

    /**
     * Merges a fresh response. If the new response has no club, a previous course that has one is
     * kept. A tournament entry that is not live is dropped. The data is then stored, its clubs are
     * cached in FeedManager and the play tab is refreshed.
     */
    private fun updateCache(data: GetPlayingHomePage2ResponseData) {
        val lastPlayingHomePage = playingHomePage
        if (lastPlayingHomePage != null) {
            if (lastPlayingHomePage.playingCourseInfo?.club2 != null) {
                if (data.playingCourseInfo?.club2 == null) {
                    data.playingCourseInfo = lastPlayingHomePage.playingCourseInfo
                }
            }
        }
        data.playingCourseInfo?.tournamentEntry?.also {
            if (!it.isLive()) {
                data.playingCourseInfo?.tournamentEntry = null
            }
        }
        playingHomePage = data
        FeedManager.instance.cacheClub(data.playingCourseInfo?.club2)
        FeedManager.instance.cacheClubBriefs(data.clubs)
        AppEventUtil.refreshPlayTab()
    }

    /**
     * Stamps lastRefreshTime to open the ten-minute window. It creates an empty response if none
     * is cached and stores the course through updateCache so the tab shows it at once. It then
     * requests the home page for that club and course.
     */
    fun setPlayingCourse(club2: Club2, courseId: CourseId) {
        lastRefreshTime = Clock.now()
        val data = playingHomePage ?: GetPlayingHomePage2ResponseData()
        data.playingCourseInfo =
            GetPlayingHomePage2ResponseData.PlayingCourseInfo(club2, courseId)
        updateCache(data)
        loadPlayingHome(club2 to courseId)
    }

    /**
     * Null when there is no response, no course info or no club. A course id without a club never
     * counts as a playing course.
     */
    val playingCourse: Pair<Club2, CourseId>? get() {
        playingHomePage?.also { playingHomePage ->
            playingHomePage.playingCourseInfo?.also { playingCourseInfo ->
                playingCourseInfo.club2?.also { return playingCourseInfo.club2 to playingCourseInfo.courseId }
            }
        }
        return null
    }

    /**
     * Replaces upcoming events only when a response is cached, but refreshes the play tab either
     * way.
     */
    fun setUpcomingEvents(upcomingEvents: List<GetPlayingHomePage2ResponseData.UpcomingEvent>?) {
        playingHomePage?.upcomingEvents = upcomingEvents
        AppEventUtil.refreshPlayTab()
    }

    /**
     * Opens the load window before loading; without this, loadPlayingHome does nothing.
     */
    override fun onRefresh() {
        foreground = true
        loadPlayingHome()
    }

    /** Reloads the play tab once a location is available, so nearby courses can be offered. */
    fun refreshLocation() = loadPlayingHome()

    /**
     * Closes the load window and persists the current response, including a course set by
     * setPlayingCourse. Requests already sent still update memory through updateCache.
     */
    override fun onLoaded() {
        foreground = false
        SharedPreferencesManager.put(cacheKey, playingHomePage)
    }

    /**
     * Sends up to two requests: a fetch for the active local round and the home-page request,
     * whose success goes through updateCache. onRequestFinished is attached only to the home-page
     * request.
     */
    fun loadPlayingHome(
        clubInfo: Pair<Club2, CourseId>? = null,
        onRequestFinished: ((ApiResponse?) -> Unit)? = null
    ) {
        if (!foreground) {
            return
        }
        var clubInfo = clubInfo
        if (clubInfo == null) {
            // Within 10 minutes of choosing a course, keep requesting that course
            val now = Clock.now()
            // Example: a course chosen at T and a reload at T+300000 ms give 300000 < 600000, so
            // the cached course is requested. At T+600000 the window is closed and a default
            // request is built.
            if (!(now - lastRefreshTime >= 600000L)) {
                clubInfo = playingCourse
            }
        }
        val localRoundId = RoundManager.instance.getPlayingRoundId()
        val round = getRound(localRoundId)
        // Fetches when a round is playing and it either has no local copy or has no fetch
        // recorded. With no local copy the request is resent on every load, with revision 0.
        if (localRoundId != null && (round == null || !pendingRoundIds.contains(localRoundId))) {
            pendingRoundIds.add(localRoundId)
            // The id is recorded before sending. On success, a canceled round is deleted, a valid
            // returned round is saved and an invalid one deleted. A response that is neither
            // canceled nor carries a round changes nothing.
            GetRoundRequestData(
                localRoundId,
                round?.revision ?: 0
            ).sendApiRequestData(
                onResponseError = { pendingRoundIds.remove(localRoundId) },
                onResponseSuccess = { r: GetRoundResponseData ->
                    val deleteRound = {
                        if (isLocalRoundActive(localRoundId)) {
                            // The playing round is cleared only while this id is still the active
                            // local round, and the round is removed afterwards in every case.
                            RoundManager.instance.clearPlayingRound()
                        }
                        RoundManager.instance.removeRound(localRoundId)
                        AppEventUtil.refreshPlayTab()
                    }
                    if (r.isCanceled) {
                        deleteRound.invoke()
                    } else if (r.round != null) {
                        if (RoundUtil.isRoundValid(r.round)) {
                            RoundManager.instance.saveRound(r.round, false)
                            AppEventUtil.refreshPlayTab()
                        } else {
                            deleteRound.invoke()
                        }
                    }
                }
            )
        }

        // A local round whose club is not known locally gets its club fetched, followed by a tab
        // refresh.
        if (round != null && round.clubId.getClub() == null) {
            RoundEventController.fetchClub(round) { AppEventUtil.refreshPlayTab() }
        }
        // A passed or recent course builds a request for that club and course; otherwise a default
        // request is built.
        val requestData = if (clubInfo != null) {
            GetPlayingHomePage2RequestData.fromSpecifiedCourse(
                clubInfo.first.id,
                clubInfo.second
            )
        } else {
            GetPlayingHomePage2RequestData()
        }
        // Carries the last known location and the playing round's tournament id, which is null
        // without a local round.
        requestData.geoPoint = LocationService.getLastGeoPoint()
        requestData.playingRoundTournamentId = round?.tournamentId
        // A failed request leaves playingHomePage unchanged. onRequestFinished receives the
        // ApiResponse, which may be null.
        requestData.sendApiRequestData(
            onRequestFinished = { onRequestFinished?.invoke(it) },
            onResponseSuccess = this::updateCache
        )
    }

    /**
     * Two passes: the first handles events that parse to an AppEvent, the second matches raw event
     * names. EVENT_PLAYING_ROUND_UPDATED is handled by both the second pass and the final check.
     */
    override fun onEvent(event: String, extra: Bundle?) {
        when (AppEventUtil.parseEvent(event)) {
            AppEvent.REFRESH_PLAY_TAB -> {
                extra?.also {
                    val item =
                        it.getSerializable(ExtraItem.FORCE_REFRESH::class.java.name) as? ExtraItem.FORCE_REFRESH
                    // A play-tab refresh reloads only when its extra carries a FORCE_REFRESH item
                    // with forceRefresh true.
                    if (item?.forceRefresh == true) {
                        loadPlayingHome()
                    }
                }
            }

            AppEvent.TOURNAMENT_ENTRY_DELETED -> {
                val playingCourseInfo = playingHomePage?.playingCourseInfo
                playingCourseInfo?.tournamentEntry?.also { tournamentEntry ->
                    val tournamentId = tournamentEntry.tournament.id
                    val eventTournamentId = extra?.let {
                        (it.getSerializable(ExtraItem.TOURNAMENT_ENTRY::class.java.name) as? ExtraItem.TOURNAMENT_ENTRY)
                    }?.tournamentEntry?.tournament?.id
                    // The cached entry is cleared only when the deleted entry's tournament id
                    // matches. A missing or differently typed extra gives null here.
                    if (tournamentId == eventTournamentId) {
                        playingCourseInfo.tournamentEntry = null
                        AppEventUtil.refreshPlayTab(true)
                    }
                }
            }

            else -> {}
        }

        when (event) {
            "EVENT_LOGIN_SUCCESS" -> {
                // Drops the previous account's response and recorded round ids, so the next load
                // refetches the playing round.
                playingHomePage = null
                pendingRoundIds.clear()
                loadPlayingHome()
            }

            "EVENT_ROUND_DELETED_BY_TAKE_OVER" -> loadPlayingHome()
            "EVENT_PLAYING_ROUND_UPDATED" -> loadPlayingHome()
            "EVENT_ROUND_DELETED" -> loadPlayingHome()
        }
        if (event == "EVENT_PLAYING_ROUND_UPDATED") {
            StrokeGainedUtil.postReviewSgRoundAlarm()
        }
    }

    /**
     * Three outcomes. With needCheckLiveTournament and a live entry, a three-choice sheet opens.
     * Without a known club, course search opens. Otherwise round settings open for the cached
     * course after the recommended-round confirmation.
     */
    fun startRound(activity: BaseActivity, needCheckLiveTournament: Boolean = false) {
        val playingCourseInfo = playingHomePage?.playingCourseInfo
        val liveTournamentEntry = playingCourseInfo?.tournamentEntry
        if (needCheckLiveTournament && liveTournamentEntry != null) {
            val bottomSheetDialog =
                createBottomSheetWithBinding(ButtonPairBinding.inflate(activity.layoutInflater))
            bottomSheetDialog.second.apply {
                starTournamentRoundTv.setClickListener {
                    bottomSheetDialog.first.dismiss()
                    val club = playingHomePage?.playingCourseInfo?.run {
                        club2 to courseId
                    }
                    // The club pair is read from playingHomePage at tap time, not from the
                    // snapshot taken when startRound began.
                    TournamentEntryHelper.startRoundSetup(liveTournamentEntry, activity, club)
                }
                startRegularRoundTv.setClickListener {
                    bottomSheetDialog.first.dismiss()
                    // Recurses with needCheckLiveTournament false, so the sheet is not shown
                    // again.
                    startRound(activity)
                }
                cancelTv.setClickListener {
                    bottomSheetDialog.first.dismiss()
                }
            }
        } else if (playingCourseInfo?.club2 == null) {
            CourseSearchActivity.startForClubResult(
                activity,
                secondRequestCode,
                "others"
            )
        } else {
            RoundInvitationHelper.joinRecommendedRoundWithConfirm(
                activity,
                null,
                null
            ) { continueLoading ->
                if (continueLoading) {
                    val extra = RoundSettingsV2Activity.ExtraData()
                    extra.club2 = playingCourseInfo.club2
                    extra.courseId = playingCourseInfo.courseId
                    RoundSettingsV2Activity.start(
                        activity,
                        extra
                    )
                }
            }
        }
    }
}
