/*
 * Shows one leaderboard entry's per-hole scores in a horizontal list, with round tabs and a
 * club/course title above it. setRankingItem stores the entry's first round-score group, players
 * and clubs, resets to round 0, rebuilds the tabs and calls updateScoreContent, which loads the
 * selected round into the inner adapter, header row and title. Tab clicks go through selectRound,
 * so the tabs, list and title all read the same selectedRound. dispatchTouchEvent decides for each
 * drag whether it stays here (horizontal) or goes back to the parent (vertical).
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.golf.localization.clubLocalizedName
import app.golf.localization.getCourseLocalizedName
import app.resources.ResourceIds4
import app.ui.binding.LeaderboardItemBinding
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer
import com.selvoza.golf.common.bean.domain.tournament.TournamentRoundScore
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.scorecard.ScorecardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ScreenUtil

class LeaderboardRankScoreCardView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    private val binding: LeaderboardItemBinding = LeaderboardItemBinding.inflate(inflaterOf(), this)
    /**
     * Stays UNKNOWN until setRankingItem runs; the adapter and header row both read it.
     */
    private var leaderboardType: TournamentLeaderboardType2 = TournamentLeaderboardType2.UNKNOWN

    /**
     * Index into roundScores and also the child index of the matching tab, since tabs are added in
     * roundScores order.
     */
    private var selectedRound = 0

    private var roundScores: List<TournamentRoundScore> = emptyList()
    private var rankingEntry: Leaderboard2RankingEntry? = null
    private var players: List<TournamentPlayer>? = null
    private var clubs: List<ClubBrief2>? = null

    private var touchSlop: Int
    private var touchDownX = 0
    private var touchDownY = 0
    /**
     * Bit flags for the current gesture: 0 undecided, 1 locked horizontal, 2 locked vertical;
     * reset to 0 on up or cancel.
     */
    private var touchLockState: Int = 0
    /**
     * Set to -1 when a gesture ends, so a stray move before the next down finds no pointer index.
     */
    private var activePointerId: Int = 0

    private val scoreAdapter: ScoreAdapter = ScoreAdapter(context)
    private val labelWidth: Int = dpToPxInt(50)
    private var columnWidth: Int

    init {
        with(binding.recyclerView) {
            // Vertical scrolling is disabled so the list never consumes vertical drags meant for
            // the parent.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = scoreAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        touchSlop = ViewConfiguration.get(context).scaledTouchSlop

        binding.valueText.setOnClickListener { openScorecard(context) }

        // Estimate the hole column width up front: nine columns share the screen width left
        // beside the label column and the score card.
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        // Measured with unspecified specs so scoreCard has a natural width before any layout pass.
        binding.root.measure(widthSpec, heightSpec)
        // Adding 0.5 before truncating rounds to the nearest pixel: screen 1080, label 150 and
        // score card 300 give (1080-150-300)/9 = 70, plus 0.5 is 70.5, stored as 70.
        columnWidth = (((ScreenUtil.getScreenSize(context).x - labelWidth - binding.scoreCard.measuredWidth) / 9.0f) + 0.5f).toInt()
    }

    private fun openScorecard(context: Context) {

        // Does nothing when there is no round at selectedRound, for example when roundScores is
        // empty.
        val roundScore = roundScores.getOrNull(selectedRound) ?: return
        // Uses the entry's playerId only when it is a UserId; otherwise, including a null entry,
        // the current user's id is passed.
        ScorecardActivity.launchForSharer(
                context.getActivity() as BaseActivity,
                roundScore.localRoundId,
                rankingEntry?.playerId as? UserId ?: UserManager.instance.userId
        )
    }

    fun setRankingItem(rankingItem: LeaderboardListView.LeaderboardRankItem, type: TournamentLeaderboardType2) {
        // Only the first group is used; a null or empty group list leaves roundScores empty, so no
        // tabs and an empty list.
        roundScores = rankingItem.roundScoreGroups?.getOrNull(0) ?: emptyList()
        rankingEntry = rankingItem.rankingEntry
        players = rankingItem.tournamentPlayers2
        clubs = rankingItem.clubs
        leaderboardType = type
        // Reset before addRoundTabs so the first tab is the one highlighted by refreshRoundTabs.
        selectedRound = 0
        addRoundTabs(rankingItem.numberOfRounds)
        updateScoreContent()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event goes straight to the superclass.
        ev ?: return super.dispatchTouchEvent(ev)

        val action = ev.actionMasked
        val actionIndex = ev.actionIndex
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                touchDownX = (ev.x + 0.5f).toInt()
                touchDownY = (ev.y + 0.5f).toInt()
            }
            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
                touchLockState = 0
                activePointerId = -1
            }
            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
                touchLockState = 0
                activePointerId = -1
            }
            // A new finger becomes the active pointer, and the drag is measured from where it
            // landed.
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = ev.getPointerId(actionIndex)
                touchDownX = (ev.getX(actionIndex) + 0.5f).toInt()
                touchDownY = (ev.getY(actionIndex) + 0.5f).toInt()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When the active finger lifts, the other of the first two pointers takes over and
                // the start point moves to its position, so dx and dy do not jump.
                if (ev.getPointerId(actionIndex) == activePointerId) {
                    val i = if (actionIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(i)
                    touchDownX = (ev.getX(i) + 0.5f).toInt()
                    touchDownY = (ev.getY(i) + 0.5f).toInt()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Keep the parent from intercepting while the drag direction is being decided.
                parent.requestDisallowInterceptTouchEvent(true)
                // Once locked horizontal, every move is sent to the children and reported as
                // handled.
                if (touchLockState and 1 != 0) {
                    // Horizontal drag: keep the gesture in this view.
                    super.dispatchTouchEvent(ev)
                    return true
                } else if (touchLockState and 2 != 0) {
                    // Vertical drag: hand the gesture back to the parent.
                    parent.requestDisallowInterceptTouchEvent(false)
                    // Returns false without dispatching to the children, so the list never sees a
                    // vertical drag.
                    return false
                }

                val pointerIndex = ev.findPointerIndex(activePointerId)
                // The active pointer may be absent from this event, for example after it was reset
                // to -1.
                if (pointerIndex < 0) {
                    return false
                }

                val x = (ev.getX(pointerIndex) + 0.5f).toInt()
                val y = (ev.getY(pointerIndex) + 0.5f).toInt()
                // dx is positive when the finger moves left, but only its absolute value is
                // tested.
                val dx = touchDownX - x
                val dy = touchDownY - y

                if (touchLockState == 0) {
                    // Horizontal is tested first, so with slop 24 a move of dx 30 and dy 30 locks
                    // horizontal.
                    if (Math.abs(dx) >= touchSlop) {
                        // Moved past the slop horizontally.
                        touchLockState = touchLockState or 1
                    } else if (Math.abs(dy) >= touchSlop) {
                        // Moved past the slop vertically.
                        touchLockState = touchLockState or 2
                    }
                }
            }
        }
        // Moves not yet past the slop, and all other actions, still reach the children.
        return super.dispatchTouchEvent(ev)
    }

    private fun addRoundTabs(numberOfRounds: Int) {
        with(binding.rounds) {
            // Cleared on each call because the same view is filled again for a different entry.
            removeAllViews()
            // numberOfRounds only decides whether the row is shown; the tabs themselves come from
            // roundScores.
            if (numberOfRounds > 1) {
                roundScores.forEachIndexed { index, roundScore ->
                    val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f
                    )
                    val textView = RoundedTextView(this@LeaderboardRankScoreCardView.context).apply {
                        // The short format is used once there are four or more round scores; the
                        // label shows roundIndex + 1, so round index 0 reads as 1.
                        text = AppUtil.getFormattedString(
                                if (roundScores.size >= 4) ResourceIds4.roundTabShortFormat else ResourceIds4.roundTabFormat,
                                roundScore.roundIndex + 1)
                        cornerRadius = 8.dpToPx()
                        setTextSizeSp(14f)
                        gravity = Gravity.CENTER
                        // Captures the list position, not roundIndex, because selectedRound
                        // indexes roundScores.
                        setOnClickListener { selectRound(index) }
                    }
                    addView(textView, params)
                    // Both calls run inside the loop, so the styling is applied again after each
                    // tab is added.
                    setVisible()
                    refreshRoundTabs()
                }
            } else {
                setGone()
            }
        }
    }

    private fun selectRound(index: Int) {
        selectedRound = index
        refreshRoundTabs()
        updateScoreContent()
    }

    private fun refreshRoundTabs() {
        with(binding.rounds) {
            for (i in 0 until childCount) {
                // The row holds only the tabs added by addRoundTabs, which this cast relies on.
                val textView = getChildAt(i) as TextView
                if (selectedRound == i) {
                    textView.apply {
                        setBackgroundColor(Color.WHITE)
                        setTypeface(null, Typeface.BOLD)
                    }
                } else {
                    textView.apply {
                        setBackgroundColor(Color.TRANSPARENT)
                        setTypeface(null, Typeface.NORMAL)
                    }
                }
            }
        }
    }

    private fun updateScoreContent() {
        val roundScore = roundScores.getOrNull(selectedRound)
        // Set before replaceAll so the rebinds it triggers read the new round's player scores.
        scoreAdapter.playerHoleScores = roundScore?.playerHoleScores
        // A missing round gives an empty list, which clears the hole columns.
        scoreAdapter.replaceAll(roundScore?.holeScores?.toMutableList() ?: ArrayList())

        with(binding.scoreCardItemView) {
            // Receives null player scores when there is no selected round.
            populateHeaderRow(leaderboardType, players, roundScore?.playerHoleScores)
        }

        // nameText is cleared, then set only when the round's club is found in clubs.
        binding.nameText.text = null
        roundScores.getOrNull(selectedRound)?.let { score ->
            clubs?.find { it.id == score.clubId }?.let { club ->
                val name = SpannableStringBuilder()
                val courseLocalizedName = club.getCourseLocalizedName(score.courseId)
                // If the course name already contains the club name, only the course name is shown
                // in bold: club "Lake" with course "Lake North" gives a bold "Lake North".
                if (courseLocalizedName?.contains(club.clubLocalizedName) == true) {
                    name.apply {
                        val start = length
                        append(courseLocalizedName)
                        setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    name.apply {
                        val start = length
                        append(club.clubLocalizedName)
                        // INCLUSIVE_EXCLUSIVE does not grow the span over text appended at its
                        // end, so the bracketed course name stays plain.
                        setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        // A null or empty course name leaves just the bold club name; club "Lake"
                        // with course "East" gives "Lake (East)".
                        if (courseLocalizedName?.isNotEmpty() == true) {
                            append(" ($courseLocalizedName)")
                        }
                    }
                }
                binding.nameText.text = name
            }
        }
    }

    /**
     * Inner class so that binding reads the outer labelWidth, columnWidth and leaderboardType as
     * they are at bind time.
     */
    private inner class ScoreAdapter(private val context: Context) : HeaderFooterAdapter<TournamentRoundScore.HoleScore>(context) {
        var playerHoleScores: List<TournamentRoundScore.PlayerHoleScore>? = null
        override fun bindItem(holder: ItemViewHolder, position: Int, item: TournamentRoundScore.HoleScore) {
            val view = holder.itemView
            if (view is LeaderboardScoreCardItemView) {
                // Front-nine and back-nine items use the narrower label width; hole items use the
                // width computed in init.
                val width = if (item.isFrontOrBackNine) labelWidth else columnWidth
                view.populateHoleRow(item, position, playerHoleScores, leaderboardType, width)
            }
        }

        override fun createItemViewHolder(viewType: Int, parent: ViewGroup): ItemViewHolder {
            // viewType is ignored; every item row is a LeaderboardScoreCardItemView.
            val view = LeaderboardScoreCardItemView(context)
            return ItemViewHolder(view)
        }
    }
}
