/*
 * Sets up a round from the ExtraData found under EXTRA_DATA, which onCreate reads and onNewIntent
 * may replace. load() shows the spinner and lets checkRound make sure the round is known, fetching
 * it first when needed. Only then does it show the settings, bind the GPS mode and apply the
 * chosen course. Binding builds the whole view tree in code, and LoadingStateView switches between
 * spinner, failure text and content. startRound turns the chosen settings into a started round.
 * The companion's launch helpers wrap an ExtraData into the intent, defaulting to a new round.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.resources.ResourceIds2
import app.ui.binding.IconRowBinding
import app.util2.IdFactory
import app.view.setVisibleOrGone
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringRounds
import com.raldalin.i8birdies.scoring.roundsettings.view.GpsModeView
import com.raldalin.i8birdies.scoring.roundsettings.view.RoundSettingHeaderView
import com.raldalin.i8birdies.scoring.roundsettings.view.SelectPlayerPanel
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.digitalcaddy.GetWeatherConditionRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData
import java.io.Serializable

/**
 * Round settings: course, tee, holes, GPS mode and players, for a new round ([Type.CREATE_ROUND]),
 * a round the user was invited to ([Type.ACCEPT_ROUND]) or a round under way ([Type.UPDATE_ROUND]).
 * Everything the screen starts from travels in [ExtraData] under [EXTRA_DATA].
 */
class RoundSettingsV2Activity : BaseRoundSettingsActivity() {

    /**
     * The start button is shown and the round fetch in checkRound is skipped only for
     * CREATE_ROUND; extraDataFor always builds UPDATE_ROUND.
     */
    enum class Type { CREATE_ROUND, ACCEPT_ROUND, UPDATE_ROUND }

    /** What the screen opens with; a new round when nothing else is set. */
    class ExtraData : Serializable {
        /**
         * A bare ExtraData() therefore means a new round, which is what onCreate and intentOf fall
         * back to when no extra data is given.
         */
        var type: Type = Type.CREATE_ROUND
        @JvmField var club2: Club2? = null
        @JvmField var courseId: CourseId? = null
        /**
         * Used by checkRound: for a type other than CREATE_ROUND with no round in scoringContext,
         * the round is fetched by this id; when it is null, no fetch happens and the callback runs
         * at once.
         */
        var localRoundId: LocalRoundId? = null
        @JvmField var tournamentEntry: TournamentEntry? = null
        var scoringContext: ScoringContext? = null
        var game: Game? = null
        var players: List<Player>? = null
        /**
         * Kept private and reached only through getScheduledRound and setScheduledRound.
         */
        private var scheduled: ScheduledRound? = null

        /** The tournament the round belongs to, carried by the scoring context. */
        val tournament: Tournament?
            get() = scoringContext?.tournament

        fun getScheduledRound(): ScheduledRound? = scheduled

        fun setScheduledRound(scheduledRound: ScheduledRound?) {
            scheduled = scheduledRound
        }

        companion object {
            /**
             * ExtraData travels in intents through Java serialization, so every non-null field
             * value has to be Serializable as well.
             */
            private const val serialVersionUID = 1L
        }
    }

    /** A screen with three states: loading, the settings, or a failed load that a tap retries. */
    class LoadingStateView(context: android.content.Context) : FrameLayout(context) {
        private val progress = ProgressBar(context)
        private val failed = TextView(context)
        var content: View? = null
            set(value) {
                // The old content is removed before the new one is added, so a view is never
                // attached twice and the layout holds one content view at most.
                field?.let { removeView(it) }
                field = value
                // The content goes in at index 0, beneath the spinner and the failure text, so
                // those two draw over it.
                value?.let { addView(it, 0) }
            }
        /**
         * Run when the failure text is tapped; the activity points it at load().
         */
        var onRetry: (() -> Unit)? = null

        init {
            addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            failed.setText(com.raldalin.i8birdies.R.string.load_failed_text)
            addView(failed, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            failed.setOnClickListener { onRetry?.invoke() }
            // The view starts out loading; content is still null at that moment, so only the
            // spinner shows until the content setter runs.
            showLoading()
        }

        private fun show(loading: Boolean, loadFailed: Boolean) {
            progress.visibility = if (loading) View.VISIBLE else View.GONE
            failed.visibility = if (loadFailed) View.VISIBLE else View.GONE
            // The content is made INVISIBLE rather than GONE, so it keeps its laid-out size behind
            // the spinner. For example, showLoadFailed() gives progress GONE, failed VISIBLE and
            // content INVISIBLE.
            content?.visibility = if (!loading && !loadFailed) View.VISIBLE else View.INVISIBLE
        }

        fun showLoading() = show(loading = true, loadFailed = false)
        fun showContent() = show(loading = false, loadFailed = false)
        fun showLoadFailed() = show(loading = false, loadFailed = true)
    }

    /** The screen's views, made in code: header, tee row, hole ranges, GPS mode, players and the start button. */
    class Binding(activity: BaseActivity) {
        val loadingStateView = LoadingStateView(activity)
        val scrollView = ScrollView(activity)
        val header = RoundSettingHeaderView(activity)
        val teeRow: IconRowBinding = IconRowBinding.inflate(activity.layoutInflater)
        val frontNine = TextView(activity)
        val backNine = TextView(activity)
        val fullRound = TextView(activity)
        val gpsModeView = GpsModeView(activity)
        val playerPanel = SelectPlayerPanel(activity)
        val startButton = TextView(activity)

        init {
            startButton.setText(R.string.start_round)
            teeRow.root.id = ResourceIds2.UU
            val column = LinearLayout(activity)
            column.orientation = LinearLayout.VERTICAL
            val ranges = LinearLayout(activity)
            // Each range gets width 0 and weight 1, so the three buttons share the row equally, in
            // the order full round, front nine, back nine.
            for (range in listOf(fullRound, frontNine, backNine)) {
                ranges.addView(range, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            // This list order is the top-to-bottom order of the settings column.
            for (view in listOf(header, teeRow.root, ranges, gpsModeView, playerPanel, startButton)) column.addView(view)
            scrollView.addView(column)
            // The scroll view becomes the content that LoadingStateView shows or hides.
            loadingStateView.content = scrollView
        }
    }

    /**
     * Both fields are set in onCreate; bindingOf and extraDataOf throw
     * UninitializedPropertyAccessException if they are called before that.
     */
    private lateinit var binding: Binding
    private lateinit var extraData: ExtraData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes a fresh ExtraData, that is, a new round.
        extraData = intent.getSerializableExtra(EXTRA_DATA) as ExtraData? ?: ExtraData()
        // The binding must exist before onRetry, the click listeners and load() run, since each of
        // them touches its views.
        binding = Binding(this)
        setContentView(binding.loadingStateView)
        binding.loadingStateView.onRetry = { load() }
        binding.startButton.setOnClickListener { startRound() }
        bindClickListeners()
        load()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A course picked on the search screen comes back here with the extra data it was given.
        (intent.getSerializableExtra(EXTRA_DATA) as ExtraData?)?.let {
            // The whole ExtraData is replaced and the screen reloads; an intent without the extra
            // leaves the screen untouched.
            extraData = it
            load()
        }
    }

    private fun load() {
        binding.loadingStateView.showLoading()
        checkRound(this) {
            binding.loadingStateView.showContent()
            binding.gpsModeView.bind(extraData) { onSettingsChanged() }
            // Only new rounds can be started from here.
            binding.startButton.setVisibleOrGone(extraData.type == Type.CREATE_ROUND)
            val club = extraData.club2
            val courseId = extraData.courseId
            // The course is applied only when both club and course id are known.
            if (club != null && courseId != null) setCourse(club, courseId, false)
        }
    }

    /**
     * A new round on the chosen course, tee and holes, the user its player: kept as the round being played
     * (its upload queued), then the course's weather is asked for and scoring opens (GoToNextActivityListener).
     */
    private fun startRound() {
        // Without a chosen club or course, the tap does nothing.
        val club = getClub() ?: return
        val courseId = getCourseId() ?: return
        // Returns the starting hole index and the hole count of the selected range for this
        // course.
        val (startingHoleIndex, holeCount) = ScoringRounds.getHoleRange(club, courseId, range)
        // The round counts as a nine-hole round when its hole count is at most nineHoleCount(), so
        // the front or back nine gives true. A missing gender falls back to MALE.
        val round = RoundManager.instance.createRoundWithGender(
            IdFactory.newId(LocalRoundId::class.java, UserManager.instance.userId), club, courseId, getTeeName(),
            getSelectedGender() ?: Gender.MALE, startingHoleIndex, holeCount <= HoleRange.nineHoleCount(), 0,
            ScoringRounds.getHoleCount(club, courseId), 0, -1, null
        )
        RoundManager.instance.startRound(round)
        val scoringContext = ScoringContext()
        scoringContext.round = round
        scoringContext.club2 = club
        // Marks the context as holding a round just made here.
        scoringContext.isJustCreated = true
        ApiManager.sendRequest(
            GetWeatherConditionRequestData(club.id),
            GoToNextActivityListener(lifecycle, mainPresenter, this, scoringContext, this, scoringContext)
        )
    }

    /**
     * Keeps extraData in step with the chosen course, so that a later load() applies that same
     * course again.
     */
    override fun onCourseChanged(club: Club2, courseId: CourseId) {
        extraData.club2 = club
        extraData.courseId = courseId
        binding.header.bind(club, courseId, extraData)
    }

    override fun createRangeViews(): Map<TextView, HoleRange> = mapOf(
        binding.fullRound to HoleRange(HoleRange.HoleRangeConstants.getDefaultStart(), HoleRange.HoleRangeConstants.getDefaultEnd()),
        binding.frontNine to HoleRange(HoleRange.frontNineStartIndex(), HoleRange.nineHoleCount()),
        binding.backNine to HoleRange(HoleRange.backNineStartIndex(), HoleRange.nineHoleCount())
    )

    override fun getTournament2(): Tournament? = extraData.tournament

    /**
     * The tee index comes from the round's tournamentRoundIndex, or 0 when there is no round.
     */
    override fun getTeeIndex(): Int = extraData.scoringContext?.round?.tournamentRoundIndex ?: 0

    companion object {
        const val EXTRA_DATA = "EXTRA_DATA"

        /**
         * Both accessors expose the activity's private state to the code that works with this
         * screen.
         */
        @JvmStatic
        fun bindingOf(activity: RoundSettingsV2Activity): Binding = activity.binding

        @JvmStatic
        fun extraDataOf(activity: RoundSettingsV2Activity): ExtraData = activity.extraData

        /**
         * Runs [function] once the round the screen works on is known: at once for a new round or
         * one already in the scoring context, else after fetching it by its local id (the fetch
         * fills the extra data and comes back here).
         */
        @JvmStatic
        fun checkRound(activity: RoundSettingsV2Activity, function: () -> Unit) {
            val extraData = activity.extraData
            val localRoundId = extraData.localRoundId
            // For example, UPDATE_ROUND with no round in its scoring context but with a
            // localRoundId goes on to the fetch; CREATE_ROUND never does.
            if (extraData.type == Type.CREATE_ROUND || extraData.scoringContext?.round != null || localRoundId == null) {
                function()
                return
            }
            // The listener is given [function] and the activity, so the callback runs once the
            // fetched round is in hand.
            ApiManager.sendRequest(
                GetRoundRequestData(localRoundId, 0),
                CheckAndGetRoundDataListener(activity.lifecycle, null, activity, activity, function)
            )
        }

        /**
         * A null extra data still puts a fresh ExtraData under EXTRA_DATA.
         */
        private fun intentOf(activity: BaseActivity, extraData: ExtraData?): Intent =
            Intent(activity, RoundSettingsV2Activity::class.java).putExtra(EXTRA_DATA, extraData ?: ExtraData())

        @JvmStatic
        fun launch(activity: BaseActivity, extraData: ExtraData?) {
            activity.startActivity(intentOf(activity, extraData))
        }

        @JvmStatic
        fun start(activity: BaseActivity, extraData: ExtraData?) = launch(activity, extraData)

        /** Opens the screen and closes the caller, which only forwarded the extra data. */
        @JvmStatic
        fun launchDefault(activity: BaseActivity, extraData: ExtraData?) {
            activity.startActivityAndFinish(intentOf(activity, extraData), 1)
        }

        @JvmStatic
        fun launchWithAnimType(activity: BaseActivity, extraData: ExtraData?) {
            activity.startActivityWithAnimation(intentOf(activity, extraData), 1)
        }

        /** A new round on [courseId] of [club2]. */
        @JvmStatic
        fun launchForCourse(activity: BaseActivity, club2: Club2?, courseId: CourseId?) {
            launch(activity, ExtraData().also {
                it.club2 = club2
                it.courseId = courseId
            })
        }

        @JvmStatic
        fun start(activity: BaseActivity, club2: Club2?, courseId: CourseId?) = launchForCourse(activity, club2, courseId)

        private fun extraDataFor(scoringContext: ScoringContext): ExtraData = ExtraData().also {
            it.type = Type.UPDATE_ROUND
            it.scoringContext = scoringContext
            it.club2 = scoringContext.club2
            // Course id and local id come from the round and are null without one; with a null
            // local id, checkRound then runs at once.
            it.courseId = scoringContext.round?.courseId
            it.localRoundId = scoringContext.round?.localId
        }

        /** The settings of the round under way in [scoringContext]. */
        @JvmStatic
        fun launchForScoringContext(activity: BaseActivity, scoringContext: ScoringContext) {
            launch(activity, extraDataFor(scoringContext))
        }

        @JvmStatic
        fun start(activity: BaseActivity, scoringContext: ScoringContext, requestCode: Int) {
            // Like launchForScoringContext, but the caller gets a result back under [requestCode].
            activity.startActivityForResult(intentOf(activity, extraDataFor(scoringContext)), requestCode)
        }
    }
}
