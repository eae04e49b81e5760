/*
 * Builds a card that summarizes one golf round: the club and course title, the hole count and
 * date, live and round-mode badges, a details area, and weather. bind stores the user and round,
 * starts a background load for any missing players and club brief, and then draws right away from
 * whatever is already cached. When a load adds data to the cache, the card is redrawn on the main
 * thread, but only if it still shows that same round. Each redraw detaches the detail children
 * into a pool and takes them back by exact class, so rebinding a recycled card reuses its views.
 * currentRoundId keeps a second load from starting for a round whose load is still running.
 */
package com.raldalin.i8birdies.scoring.widget.round

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.getBaseSize
import app.resources.getClubBrief
import resources.getSansSerifMediumTypeface
import app.resources.setClickListener
import app.resources.setTextSizeSp

import com.raldalin.i8birdies.R.color as ColorRes

import app.ui.binding.ViewRoundCardBinding
import app.dialog2.MessageDialog2
import app.dialog3.createDrawable
import drawables.createSizedDrawable
import localization.getClubLocalizedName
import app.golf.localization.getString2
import courses.getCourseHandicapLocalizedName
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.view.isVisible
import ui.removeAllViewsAndCollectDefault
import ui.setLeftDrawableResDefault

import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.updateMargins
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedImageView
import com.selvoza.framework.view.RoundedView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sRequestData
import com.selvoza.golf.common.bean.request.course.GetClubBrief2sResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayersRequestData
import com.selvoza.golf.common.bean.request.play.GetPlayersResponseData

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.notification.RoundNotificationDialog
import com.raldalin.i8birdies.school.main.createTextView
import com.raldalin.i8birdies.scoring.getHoleTitle
import com.raldalin.i8birdies.scoring.isPendingBrief
import com.raldalin.i8birdies.scoring.isStrokeGainedBrief
import com.raldalin.i8birdies.scoring.roundsettings.HoleRange
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundCardView
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.StatisticsUtil

import app.event.EventBus2

import clubs.loadClub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RoundCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {
    /**
     * Inflated and attached to this view at construction, so every child view is reached through
     * it.
     */
    val binding: ViewRoundCardBinding = ViewRoundCardBinding.inflate(inflaterOf(this), this, true)
    /**
     * Set by bind; bindRound takes its own userId parameter, so this copy is kept alongside
     * roundBrief as the card's last bound state.
     */
    private var userId: UserId? = null
    /**
     * The round this card shows now. The background load reads it to drop results for a round the
     * card no longer shows, and bindWeather reads it too.
     */
    private var roundBrief: RoundBrief? = null

    /**
     * Pool of detail views detached by bindRoundDetails. A view taken back for reuse is removed
     * from the pool, and views not needed on this bind stay in it for later binds.
     */
    private val detailViews = mutableListOf<View>()
    /**
     * Round whose extra-data load is in flight, or null. While it matches, binding the same round
     * again starts no new load; after it is cleared, a rebind loads again.
     */
    private var currentRoundId: LocalRoundId? = null

    /**
     * Lets iViewHelper reach the hosting activity, which the click handlers below cast to
     * BaseActivity.
     */
    override fun getView() = this

    fun setViewCourseVisible(isVisible: Boolean) {
        binding.viewCourseTv.setVisible(isVisible)
    }

    /**
     * Starts the load before drawing; the draw uses only cached data. The same flags go to both,
     * so a redraw after the load looks like the first draw.
     */
    fun bind(
        lifecycle: Lifecycle,
        userId: UserId?,
        round: RoundBrief,
        feed: Message? = null,
        cleanMode: Boolean = false,
        canFavorite: Boolean = false
    ) {
        this.userId = userId
        this.roundBrief = round
        checkAndGetRoundExtraData(lifecycle, round, feed, cleanMode, canFavorite)
        bindRound(userId, round, feed, cleanMode, canFavorite)
    }

    /**
     * [bind] for a round list item: a select-mode card is drawn clean, and an editable one
     * (subscribed author, confirmed round) may be favorited.
     */
    fun bindRoundView(
        lifecycle: Lifecycle,
        userId: UserId?,
        round: RoundBrief,
        isSelectMode: Boolean = false,
        isEditable: Boolean = false
    ) = bind(lifecycle, userId, round, cleanMode = isSelectMode, canFavorite = isEditable)

    /**
     * Runs loadPlayers and loadClubBrief together and then redraws if either cached something. For
     * example, if the card is bound to round A and then rebound to B before A's load ends,
     * currentRoundId becomes B. When A finishes, roundBrief is B, so A is not drawn, and the final
     * check leaves B's marker in place.
     */
    private fun checkAndGetRoundExtraData(
        lifecycle: Lifecycle,
        roundBrief: RoundBrief?,
        feed: Message?,
        cleanMode: Boolean,
        canFavorite: Boolean
    ) {
        if (roundBrief == null) {
            return
        }

        // A round that matches the in-flight one returns here with no new request; bindRound still
        // draws it from the cache.
        if (roundBrief.localRoundId != currentRoundId) {
            currentRoundId = roundBrief.localRoundId
            // Tied to lifecycle.coroutineScope, so the load is cancelled when that lifecycle is
            // destroyed; network waits run on the IO dispatcher.
            lifecycle.coroutineScope.launch(Dispatchers.IO) {

                // Both requests are started before either is awaited, so they run concurrently.
                val task1 = async { loadPlayers(roundBrief) }
                val task2 = async { loadClubBrief(roundBrief) }

                val findPlayersResult = task1.await()
                val findClubBriefsResult = task2.await()

                // Each loader returns null when it cached nothing new, so two nulls mean a redraw
                // would show the same data.
                if (findPlayersResult != null || findClubBriefsResult != null) {
                    // Compares against the card's current round, because the view may have been
                    // rebound to another round while the requests were running.
                    if (roundBrief.localRoundId == this@RoundCardView.roundBrief?.localRoundId) {
                        withContext(Dispatchers.Main) {
                            bindRound(userId, roundBrief, feed, cleanMode, canFavorite)
                        }
                    }
                }
                // Posted even when the card no longer shows this round, because the shared club
                // cache did change and listeners elsewhere can react to that club id.
                if (findClubBriefsResult != null) {
                    EventBus2.instance.post(
                        "EVENT_CLUB_UPDATED",
                        Bundle().apply {
                            putSerializable("EVENT_BUNDLE_CLUB_ID", roundBrief.clubId)
                        }
                    )
                }

                // Cleared only if no newer round has taken the marker, so a later load's guard is
                // not wiped out.
                withContext(Dispatchers.Main) {
                    if (currentRoundId == roundBrief.localRoundId) {
                        currentRoundId = null
                    }
                }
            }
        }
    }

    /**
     * Returns null when nothing new was fetched: the brief is already cached, there is no club id,
     * or the response lists no clubs. It returns Unit after caching. onResponseError also resumes
     * with Unit, which the caller treats like a result and so redraws.
     */
    private suspend fun loadClubBrief(round: RoundBrief?): Unit? {
        if (FeedManager.instance.getClubBrief(round?.clubId) != null) {
            return null
        }

        // Turns the callback request into a suspend call; each branch resumes the continuation
        // exactly once.
        return suspendCoroutine { continuation ->
            val clubId = round?.clubId
            if (round != null && clubId != null) {
                GetClubBrief2sRequestData(listOf(clubId)).sendApiRequestData<GetClubBrief2sResponseData>(
                    onResponseSuccess = { response ->
                        val clubBriefs = response.clubBriefs
                        if (!clubBriefs.isNullOrEmpty()) {
                            FeedManager.instance.cacheClubBriefs(response.clubBriefs)
                            continuation.resume(Unit)
                        } else {
                            // club is not found
                            continuation.resume(null)
                        }
                    },
                    onResponseError = { continuation.resume(Unit) })
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Keeps the ids for which fetchPlayerIfMissing returns true. A null round or an empty result
     * returns null at once, with no request.
     */
    private suspend fun loadPlayers(round: RoundBrief?): Unit? {
        val missingPlayerIds = round?.playerIds?.filter {
            FeedManager.instance.fetchPlayerIfMissing(it)
        }
        if (missingPlayerIds.isNullOrEmpty()) {
            return null
        }

        // Name cards and local players are both cached when present. A success resumes with Unit
        // even if both lists are empty; an error resumes with null, so this task alone triggers no
        // redraw.
        return suspendCoroutine { continuation ->
            GetPlayersRequestData.ofPlayerIds(missingPlayerIds).sendApiRequestData<GetPlayersResponseData>(
                onResponseSuccess = { response ->
                    if (!response.nameCards.isNullOrEmpty()) {
                        FeedManager.instance.cachePlayers(response.nameCards)
                    }
                    if (!response.localPlayers.isNullOrEmpty()) {
                        FeedManager.instance.cachePlayers(response.localPlayers)
                    }
                    continuation.resume(Unit)
                },
                onResponseError = { continuation.resume(null) }
            )
        }
    }

    /**
     * The story row shows only on a round that is not pending, has a feed, and has story content.
     * It adds a 1dp divider with base-size vertical margins, then the story view.
     */
    private fun addStoryView(views: MutableList<View>?, container: ViewGroup, roundBrief: RoundBrief, feed: Message?) {
        if (isPendingBrief(roundBrief) || feed == null) {
            return
        }

        val roundStoryContent = roundBrief.roundStoryContent ?: return

        container.apply {
            val context = this@RoundCardView.context
            // reuse a detached view of exactly this class, if any
            addView(views?.find { it.javaClass == RoundedView::class.java }
                ?.also { views.remove(it) } as RoundedView?
                ?: RoundedView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.dpToPxInt()
                    )
                    setBackgroundResource(ColorRes.divider)
                    setMargins(0, getBaseSize(), 0, getBaseSize())
                })
            val storyView = views?.find { it.javaClass == RoundStoryView::class.java }
                ?.also { views.remove(it) } as RoundStoryView?
                ?: RoundStoryView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            // A reused story view gets the new sentence here, because its constructor sets only
            // the title.
            storyView.setStory(roundStoryContent.sentence)
            addView(storyView)
        }
    }

    /**
     * The reverse of addStoryView: this row shows only for a pending (live) round with a feed. It
     * also needs last-hole info and a hole title from getHoleTitle, or it adds nothing.
     */
    private fun addLastHoleView(
        views: MutableList<View>?,
        container: ViewGroup,
        userId: UserId?,
        roundBrief: RoundBrief,
        feed: Message?
    ) {
        if (!isPendingBrief(roundBrief) || feed == null) {
            return
        }

        val lastPlayingRoundHoleInfo = roundBrief.roundCardUpdate?.lastPlayingRoundHoleInfo ?: return
        val holeTitle = lastPlayingRoundHoleInfo.getHoleTitle(roundBrief.holeCount) ?: return

        container.apply {
            val context = this@RoundCardView.context
            addView(views?.find { it.javaClass == RoundedView::class.java }
                ?.also { views.remove(it) } as RoundedView?
                ?: RoundedView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1.dpToPxInt()
                    )
                    setBackgroundResource(ColorRes.divider)
                    setMargins(0, getBaseSize(), 0, getBaseSize())
                })
            val notifyRowView = views?.find { it.javaClass == NotifyRowView::class.java }
                ?.also { views.remove(it) } as NotifyRowView?
                ?: NotifyRowView(context)
            notifyRowView.apply {
                // The bell shows only when the signed-in player is not in the round, a userId was
                // passed, and that user is followed. Clicking it opens the notification dialog for
                // that user.
                if (!roundBrief.playerIds.contains(UserManager.instance.getPlayerId()) && userId != null
                    && PlayerManager.instance.isFollowing(userId)
                ) {
                    setContent(true, holeTitle)
                    setClickListener {
                        RoundNotificationDialog.show(this@RoundCardView.iViewHelper.tActivity as BaseActivity, userId)
                    }
                } else {
                    setContent(false, holeTitle)
                    // A reused row may still hold the click handler from an earlier followed user,
                    // so the listener is cleared here.
                    setOnClickListener(null)
                }
            }
            addView(notifyRowView)
        }
    }

    /**
     * Detaches all current children into the pool, then adds the main view, the last-hole row and
     * the story row in that order. The pending check makes those last two rows mutually exclusive.
     */
    private fun bindRoundDetails(userId: UserId?, round: RoundBrief, feed: Message?, cleanMode: Boolean) {
        detailViews.addAll(binding.roundDetailsLayout.removeAllViewsAndCollectDefault())
        if (round.scrambleSetting != null) {
            // A scrambleSetting selects the scramble view; otherwise the round summary view is
            // used.
            val scrambleView = detailViews.find { it.javaClass == ScrambleRoundCardView::class.java }
                ?.also { detailViews.remove(it) } as ScrambleRoundCardView?
                ?: ScrambleRoundCardView(context)
            // Falls back to the signed-in user's id when none was given, and always draws in full
            // mode whatever cleanMode is.
            scrambleView.bindRound(userId ?: UserManager.instance.getUserId(), round, cleanMode = false)
            binding.roundDetailsLayout.addView(scrambleView)
        } else {
            val summaryView = detailViews.find { it.javaClass == RoundSummaryView::class.java }
                ?.also { detailViews.remove(it) } as RoundSummaryView?
                ?: RoundSummaryView(context)
            summaryView.bindRound(userId, round, cleanMode)
            binding.roundDetailsLayout.addView(summaryView)
        }
        addLastHoleView(detailViews, binding.roundDetailsLayout, userId, round, feed)
        addStoryView(detailViews, binding.roundDetailsLayout, round, feed)
    }

    private fun bindRound(
        userId: UserId?,
        roundBrief: RoundBrief,
        feed: Message?,
        cleanMode: Boolean,
        canFavorite: Boolean
    ) {
        // When the club brief is not cached yet, both names are empty. Since "".contains("") is
        // true, the title is then empty until the load redraws.
        val clubBrief = roundBrief.clubId.getClubBrief()
        val clubName = clubBrief?.getClubLocalizedName() ?: ""
        val courseName = if (clubBrief == null) {
            ""
        } else {
            clubBrief.getCourseHandicapLocalizedName(clubBrief.getCourse(roundBrief.courseId))
        }
        // If the course name contains the club name, for example club "Pine Hills" and course
        // "Pine Hills North", the course name is the title and the subtitle is empty. Otherwise
        // the club is the title and the course is the subtitle.
        binding.clubNameTv.text = if (courseName!!.contains(clubName)) courseName else clubName
        binding.subtitle.text = if (courseName.contains(clubName)) "" else courseName
        // The separator prefix is added only when a course subtitle is shown, so the hole count
        // reads as following it.
        binding.detail.text = (if (courseName.contains(clubName)) "" else " \ua537 ") +
                getStringFormatted(
                    ResourceIds4.hole_count_format,
                    if (!roundBrief.play9Holes && roundBrief.holeCount > HoleRange.halfHoleCount()) {
                        HoleRange.fullHoleCount()
                    } else {
                        HoleRange.halfHoleCount()
                    }
                )
        binding.value.text = DateUtil.instance.formatDate(roundBrief.startTimestamp)

        // Loads the club through the activity's secondary presenter and opens the course preview
        // only if a club comes back.
        binding.viewCourseTv.setClickListener {
            StatisticsUtil.trackViewCourseClick()
            roundBrief.clubId.loadClub((iViewHelper.tActivity as BaseActivity).secondaryPresenter) { club ->
                if (club != null) {
                    CoursePreviewActivity.start(iViewHelper.tActivity, club, roundBrief.courseId)
                }
            }
        }
        binding.viewCourseTv.setVisible(!cleanMode)
        binding.live.setVisible(isPendingBrief(roundBrief))
        // Shown for strokes-gained or scramble rounds. Scramble wins the label and gets no left
        // icon (0), while strokes-gained gets the highlight icon.
        binding.roundMode.setVisible(isStrokeGainedBrief(roundBrief) || roundBrief.scrambleSetting != null)
        binding.roundMode.setText(
            if (roundBrief.scrambleSetting != null) ResourceIds4.round_mode_scramble else ResourceIds4.round_mode_strokes_gained
        )
        binding.roundMode.setLeftDrawableResDefault(if (roundBrief.scrambleSetting != null) 0 else ResourceIds.ic_highlight)

        // The anchor appears only for a live round without a mode badge. The title gets a
        // base-size top margin whenever either badge shows.
        binding.anchor.setVisible(binding.live.isVisible && !binding.roundMode.isVisible)
        binding.clubNameTv.updateMargins(
            top = if (binding.live.isVisible || binding.roundMode.isVisible) {
                getBaseSize()
            } else {
                0
            }
        )
        // Always hidden here. Its handler shows a confirm dialog with a 54dp icon and localized
        // title, message and buttons.
        binding.favoriteBtn.apply {
            setVisible(false)
            setClickListener {
                MessageDialog2(this@RoundCardView.context)
                    .setIcon(createSizedDrawable(ResourceIds.img_favorite_dialog, 54.dpToPxInt(), 54.dpToPxInt()))
                    .setTitle(getString2(ResourceIds4.favorite_dialog_title) as CharSequence)
                    .setMessage(getString2(ResourceIds4.favorite_dialog_message) as CharSequence)
                    .setButtonText(getString2(ResourceIds4.favorite_dialog_confirm))
                    .setCancelText(getString2(ResourceIds4.favorite_dialog_cancel))
                    .build()
                    .show()
            }
        }
        binding.note.text = roundBrief.describeProgress()
        bindRoundDetails(userId, roundBrief, feed, cleanMode)
        // Runs last, after details are rebuilt, and uses the stored roundBrief field.
        bindWeather()
    }

    /**
     * Reads the field, not a parameter, so it shows the round most recently passed to bind.
     */
    private fun bindWeather() {
        binding.weather.bindWeather(roundBrief)
    }

    /**
     * Vertical list with a divider between children: a title with gradient-filled text, then the
     * story body capped at 3 lines.
     */
    private class RoundStoryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        /**
         * Four gradient colors, paired in order with the four stop positions given to the shader.
         */
        private val gradientColors = intArrayOf(
            Color.parseColor("#FF88A7"),
            Color.parseColor("#8557E9"),
            Color.parseColor("#0D6CEE"),
            Color.parseColor("#14CC6A")
        )

        init {
            orientation = VERTICAL
            showDividers = SHOW_DIVIDER_MIDDLE
            dividerDrawable = createDrawable(ResourceIds.divider_round_story)
            addView(createTextView(context).apply {
                typeface = getSansSerifMediumTypeface()
                setText(ResourceIds4.round_story_title)
                compoundDrawablePadding = 8.dpToPxInt()
                setCompoundDrawablesWithIntrinsicBounds(ResourceIds.ic_highlight, 0, 0, 0)

                // Measured before layout with a large AT_MOST bound, so measuredWidth is the
                // title's own width and the gradient can span it.
                measure(
                    MeasureSpec.makeMeasureSpec(10000, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(10000, MeasureSpec.AT_MOST)
                )
                // Color stops sit at 0, 0.3, 0.5 and 0.88 of the title's width. CLAMP holds the
                // last color for the rest of the text and any width beyond.
                paint.shader = LinearGradient(
                    0.0F,
                    0.0F,
                    measuredWidth.toFloat(),
                    0.0F,
                    gradientColors,
                    floatArrayOf(0.0f, 0.3f, 0.5f, 0.88f),
                    Shader.TileMode.CLAMP
                )
            })
            addView(createTextView(context, colorResId = ColorRes.text_secondary, maxLines = 3))
        }

        fun setStory(story: String?) {
            // Relies on the body being the second TextView that flattenViews yields, after the
            // title added first in init.
            flattenViews().filterIsInstance<TextView>()[1].text = story
        }
    }

    /**
     * Horizontal row: a weighted title that fills the free width, then a 36dp bell icon made round
     * by a 0.5 corner percentage.
     */
    private class NotifyRowView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : LinearLayout(context, attrs, defStyleAttr) {
        private val titleView: TextView
        private val subscriberIcon: RoundedImageView

        init {
            titleView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                }
                compoundDrawablePadding = 8.dpToPxInt()
                typeface = getSansSerifMediumTypeface()
                setTextColor(ColorRes.text_primary.getDimensionPixelSizeDefault())
                gravity = Gravity.CENTER_VERTICAL
                setTextSizeSp(14)
            }
            subscriberIcon = RoundedImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(36.dpToPxInt(), 36.dpToPxInt())
                setImageResource(ResourceIds.ic_notify_bell)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageTintList = ColorStateList.valueOf(ColorRes.notify_icon_tint.getDimensionPixelSizeDefault())
                setBackgroundResource(ColorRes.notify_icon_background)
                setCornerPercentage(0.5f)
            }

            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(titleView)
            addView(subscriberIcon)
        }

        /**
         * The row is reused across rounds, so both the text and the bell visibility are reset on
         * every call.
         */
        fun setContent(showSubscriber: Boolean, text: CharSequence) {
            titleView.text = text

            subscriberIcon.setVisible(showSubscriber)
        }
    }
}

/** A text view of [context] (see Context.createTextView) showing at most [maxLines] lines. */
private fun createTextView(context: Context, colorResId: Int = ColorRes.defaultText, maxLines: Int = Int.MAX_VALUE) =
    context.createTextView(colorResId = colorResId).apply { this.maxLines = maxLines }
