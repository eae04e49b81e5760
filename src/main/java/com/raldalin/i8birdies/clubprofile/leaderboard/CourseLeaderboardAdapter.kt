/*
 * Shows a course leaderboard in which each row gives the rank, avatar, name and a summary line,
 * and tapping a row fetches that player's per-hole details and expands the row into a horizontal
 * list. Three entry-keyed collections record which rows have fetched details, which have a request
 * in flight and which are expanded; onBindItemAt reapplies them to recycled views. A generation
 * counter, bumped by replaceAll, lets late responses for a replaced list be dropped. The ranking
 * type and course id are read when a request is built, so they take effect on the next tap. Two
 * nested adapters draw the detail cells and size a footer to fill the rest of the screen width.
 */
package com.raldalin.i8birdies.clubprofile.leaderboard

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.ColorIds
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.setSize
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.honor.CourseRankingType
import com.selvoza.golf.common.bean.domain.honor.LeaderboardBestScore
import com.selvoza.golf.common.bean.domain.honor.LeaderboardI8Birdies
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry
import com.selvoza.golf.common.bean.domain.user.WithSubscriptionInfo
import com.selvoza.golf.common.bean.request.honor.GetLeaderboardBestScoreRequestData
import com.selvoza.golf.common.bean.request.honor.GetLeaderboardBestScoreResponseData
import com.selvoza.golf.common.bean.request.honor.GetLeaderboardI8BirdiesRequestData
import com.selvoza.golf.common.bean.request.honor.GetLeaderboardI8BirdiesResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.RoundAvatarListBinding
import app.ui.binding.RoundStrokeBinding
import kotlinx.coroutines.launch
import com.selvoza.framework.DrawableIds
import com.selvoza.framework.StringIds
import app.resources.isSubscriptionActive
import app.resources.setClickListener
import text.setAutoSizeBounds
import app.view.dpToPxInt
import app.view.resolveColor
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

/**
 * courseId is a var because setCourseId can change it after construction; clubId stays fixed for
 * the adapter's life.
 */
class CourseLeaderboardAdapter(private val context: Context, private val clubId: ClubId, private var courseId: CourseId) : BindingAdapter<BaseEntry>(context) {
    /**
     * Only its userId is used, to highlight the current user's row.
     */
    private var meEntry: BaseEntry? = null
    /**
     * Holds a LeaderboardI8Birdies or a LeaderboardBestScore per entry; a key's presence means
     * details were fetched, so later taps toggle the row without a new request.
     */
    private val scoreByEntry: MutableMap<BaseEntry, Any> = LinkedHashMap()
    /**
     * Entries with a request in flight; a tap on one of these starts no second request.
     */
    private val loadingEntries: MutableSet<BaseEntry> = LinkedHashSet()
    /**
     * Rows the user has expanded, reapplied on every bind because row views are recycled.
     */
    private val expandedEntries: MutableSet<BaseEntry> = LinkedHashSet()
    private var rankingType = CourseRankingType.THIS_YEAR_18_BIRDIES
    /**
     * Captured by each request at submission; a response whose captured value differs from the
     * current one is ignored.
     */
    private var listGeneration = 0

    /**
     * Clears all per-entry state before the new list is bound, so no old expansion or cached score
     * leaks onto it. For example, a request that started at generation 3 and returns after a
     * refresh has set it to 4 is discarded.
     */
    override fun replaceAll(list: List<BaseEntry>?) {
        scoreByEntry.clear()
        loadingEntries.clear()
        expandedEntries.clear()
        listGeneration++
        super.replaceAll(list)
    }

    /**
     * Each row holds its own horizontal RecyclerView for the detail cells; its adapter is attached
     * later, in showDetails.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return RoundAvatarListBinding.inflate(inflater, parent, false).apply {
            listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: BaseEntry, position: Int) {
        if (viewBinding !is RoundAvatarListBinding) return

        viewBinding.number.text = item.position
        // Lets the rank text shrink from 17 down to 11 so that long position strings still fit the
        // badge.
        viewBinding.number.setAutoSizeBounds(11, 17)
        // Only rankings 1 to 3 get their own drawables; every other value, including 0, uses the
        // default background color.
        viewBinding.number.setBackgroundResource(
                when (item.ranking) {
                    1 -> DrawableIds.rankingFirstBackground
                    2 -> DrawableIds.rankingSecondBackground
                    3 -> DrawableIds.rankingThirdBackground
                    else -> ColorIds.rankingDefaultBackground
                }
        )

        // player may be null; the avatar and name then get null, and the safe cast passes null on
        // to the subscription check.
        val player = AppUtil.getPlayer(item.userId)
        viewBinding.avatar.setPlayer(player, false)
        viewBinding.countText.text = player?.shortDisplayName
        viewBinding.footerText.text = item.formatEntry()
        viewBinding.subscription.setVisibleOrGone((player as? WithSubscriptionInfo).isSubscriptionActive())
        // Expanded wins over loading. Every branch sets the detail views explicitly because the
        // recycled view may still show another entry's state.
        if (expandedEntries.contains(item)) {
            showDetails(viewBinding, item)
        } else if (loadingEntries.contains(item)) {
            viewBinding.loading.setVisible()
            hideDetails(viewBinding)
        } else {
            viewBinding.loading.setGone()
            hideDetails(viewBinding)
        }
        // The listener captures this binding and bind-time position, which loadDetails later
        // passes to notifyItemChanged.
        viewBinding.root.setClickListener {
            // Cached details toggle locally, with no network call.
            if (scoreByEntry.containsKey(item)) {
                if (expandedEntries.contains(item)) {
                    expandedEntries.remove(item)
                    hideDetails(viewBinding)
                } else {
                    expandedEntries.add(item)
                    showDetails(viewBinding, item)
                }
            } else if (loadingEntries.contains(item)) {
                viewBinding.loading.setVisible()
                hideDetails(viewBinding)
            } else {
                loadDetails(viewBinding, item, position)
            }
        }
        // Compares by userId, so the row is highlighted even when meEntry is a different object
        // for the same user.
        if (item.userId == meEntry?.userId) {
            viewBinding.root.setBackgroundColor(ColorIds.currentUserBackground.resolveColor())
            viewBinding.meTag.setVisible()
        } else {
            // The transparent reset is needed because a recycled view may have held the
            // highlighted row.
            viewBinding.root.setBackgroundColor(Color.TRANSPARENT)
            viewBinding.meTag.setGone()
        }
    }

    /**
     * Called only for expanded entries, and an entry is added to expandedEntries only after its
     * score is stored, so score is set here. The date, date title and par views appear only for a
     * best-score result. The nested adapter is reused when it is already the right type and
     * replaced otherwise, for example when a row that showed birdies is rebound to a best-score
     * entry.
     */
    private fun showDetails(viewBinding: RoundAvatarListBinding, item: BaseEntry) {
        val score = scoreByEntry[item]
        viewBinding.listLayout.setVisible()
        viewBinding.line.setVisible()
        viewBinding.dateTitle.setVisibleOrGone(score is LeaderboardBestScore)
        viewBinding.date.setVisibleOrGone(score is LeaderboardBestScore)
        viewBinding.par.setVisibleOrGone(score is LeaderboardBestScore)
        if (score is LeaderboardI8Birdies) {
            // Vertical padding 7 matches the title padding of the BirdiesAdapter cells; the
            // best-score branch uses 5 to match HoleScoreAdapter.
            viewBinding.dateText.setPadding(15.dpToPxInt(), 7.dpToPxInt(), 0, 7.dpToPxInt())
            viewBinding.clubText.setText(StringIds.birdiesTitle)
            val birdiesAdapter = viewBinding.listView.adapter as? BirdiesAdapter ?: BirdiesAdapter(context).also {
                viewBinding.listView.adapter = it
            }
            // adjustWidth must follow replaceAll, because it reads dataCount to size the footer.
            birdiesAdapter.replaceAll(score.birdiesHoles)
            birdiesAdapter.adjustWidth()
        } else if (score is LeaderboardBestScore) {
            viewBinding.date.text = DateUtil.formatDate(score.timestamp)
            viewBinding.dateText.setPadding(15.dpToPxInt(), 5.dpToPxInt(), 0, 5.dpToPxInt())
            viewBinding.clubText.setText(StringIds.bestScoreTitle)
            val holeScoreAdapter = viewBinding.listView.adapter as? HoleScoreAdapter ?: HoleScoreAdapter(context).also {
                viewBinding.listView.adapter = it
            }
            holeScoreAdapter.replaceAll(score.holeScores)
            holeScoreAdapter.adjustWidth()
        }
        // Hides the spinner whether or not the score matched either type.
        viewBinding.loading.setGone()
    }

    /**
     * Leaves par and loading untouched; callers set loading themselves.
     */
    private fun hideDetails(viewBinding: RoundAvatarListBinding) {
        viewBinding.listLayout.setGone()
        viewBinding.dateTitle.setGone()
        viewBinding.date.setGone()
        viewBinding.line.setGone()
    }

    /**
     * Marks the row as loading before the request goes out and snapshots the generation for the
     * stale-response check.
     */
    private fun loadDetails(viewBinding: RoundAvatarListBinding, item: BaseEntry, position: Int) {
        viewBinding.loading.setVisible()
        hideDetails(viewBinding)
        loadingEntries.add(item)
        val generation = listGeneration
        // Both birdie ranking types use the birdies endpoint; any other ranking type falls through
        // to the best-score request.
        if (rankingType == CourseRankingType.THIS_YEAR_18_BIRDIES || rankingType == CourseRankingType.THIS_MONTH_18_BIRDIES) {
            CommonApiRequestUtil.createRequest(GetLeaderboardI8BirdiesRequestData(item.userId, clubId, courseId, rankingType)).apply {
                apiRequestExecutor = null
                // The anonymous listener keeps item, position and generation from this call.
                RequestMerger.instance.submit(this, object : ApiRequestListener {
                    // These requests run without a lifecycle or a loading hint.
                    private val lifecycle: Lifecycle? = null
                    private val loadingHint: ProgressIndicator? = null

                    // With lifecycle and loadingHint both null, the launch branch is skipped and
                    // the fallback call does nothing.
                    override fun onStart(request: ApiRequest?) {
                        lifecycle?.coroutineScope?.launch {
                            loadingHint?.show()
                        } ?: loadingHint?.show()
                    }

                    // lifecycle is null, so handleResponse runs directly inside this callback
                    // rather than in a coroutine.
                    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                        lifecycle?.coroutineScope?.launch {
                            handleResponse(request, response)
                        } ?: handleResponse(request, response)
                    }

                    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                        val responseData = response.apiResponseData
                        val exception = response.exception
                        loadingHint?.dismiss()
                        // Drops responses for a list replaced since the request began;
                        // loadingEntries was already cleared by replaceAll.
                        if (generation != listGeneration) return
                        if (exception == null) {
                            // A response with no data and no exception is reported as a server
                            // error; clearing the loading mark lets a later tap retry.
                            if (responseData == null) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                loadingEntries.remove(item)
                                notifyItemChanged(position)
                                return
                            }
                            // Stores the result, marks the row expanded and rebinds it, so
                            // onBindItemAt calls showDetails.
                            scoreByEntry[item] = (responseData as GetLeaderboardI8BirdiesResponseData).i8BirdiesInfo
                            loadingEntries.remove(item)
                            expandedEntries.add(item)
                            notifyItemChanged(position)
                        } else {
                            // On failure the entry is neither cached nor expanded, so the next tap
                            // requests it again.
                            ApiManager.handleError(request, exception)
                            loadingEntries.remove(item)
                            notifyItemChanged(position)
                        }
                    }
                })
            }
        } else {
            // Best-score requests also pass the entry's bestScoreRoundId; the response handling
            // below mirrors the birdies branch.
            CommonApiRequestUtil.createRequest(GetLeaderboardBestScoreRequestData.ofCourseRanking(item.userId, clubId, courseId, rankingType, item.bestScoreRoundId)).apply {
                apiRequestExecutor = null
                RequestMerger.instance.submit(this, object : ApiRequestListener {
                    // These requests run without a lifecycle or a loading hint.
                    private val lifecycle: Lifecycle? = null
                    private val loadingHint: ProgressIndicator? = null

                    override fun onStart(request: ApiRequest?) {
                        lifecycle?.coroutineScope?.launch {
                            loadingHint?.show()
                        } ?: loadingHint?.show()
                    }

                    override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                        lifecycle?.coroutineScope?.launch {
                            handleResponse(request, response)
                        } ?: handleResponse(request, response)
                    }

                    private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                        val responseData = response.apiResponseData
                        val exception = response.exception
                        loadingHint?.dismiss()
                        if (generation != listGeneration) return
                        if (exception == null) {
                            if (responseData == null) {
                                ApiManager.handleError(request, ServerException("response data is null"))
                                loadingEntries.remove(item)
                                notifyItemChanged(position)
                                return
                            }
                            // The cast assumes the merged request returns best-score data for this
                            // request type.
                            scoreByEntry[item] = (responseData as GetLeaderboardBestScoreResponseData).leaderboardBestScore
                            loadingEntries.remove(item)
                            expandedEntries.add(item)
                            notifyItemChanged(position)
                        } else {
                            ApiManager.handleError(request, exception)
                            loadingEntries.remove(item)
                            notifyItemChanged(position)
                        }
                    }
                })
            }
        }
    }

    /**
     * Triggers no rebind; rows already on screen keep their highlight until they are bound again.
     */
    fun setMeEntry(meEntry: BaseEntry?) {
        this.meEntry = meEntry
    }

    /**
     * Read only by loadDetails. Cached details stay until replaceAll clears them.
     */
    fun setRankingType(rankingType: CourseRankingType) {
        this.rankingType = rankingType
    }

    /**
     * Like the ranking type, this affects only requests started after the call.
     */
    fun setCourseId(courseId: CourseId) {
        this.courseId = courseId
    }

    /**
     * Items are Ints, one per birdie; titles are 1-based indexes, so position 0 shows "1".
     */
    private class BirdiesAdapter(context: Context) : BindingAdapter<Any>(context) {
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return RoundStrokeBinding.inflate(inflater, parent, false).apply {
                titleView.setPadding(0, 7.dpToPxInt(), 0, 7.dpToPxInt())
                // Only the width is fixed to the cell size; the height wraps the content.
                root.setSize(CourseLeaderboardActivity.CELL_SIZE, ViewGroup.LayoutParams.WRAP_CONTENT)
                strokeView.setTextSize(14f)
                // Birdie cells show no par row; the footer hides it too so their heights match.
                par.setGone()
            }
        }

        override fun onBindItemAt(viewBinding: ViewBinding, item: Any, position: Int) {
            // The cast throws if a non-Int item is ever added.
            bindBirdie(viewBinding, item as Int, position)
        }

        fun bindBirdie(viewBinding: ViewBinding, item: Int, position: Int) {
            if (viewBinding !is RoundStrokeBinding) return

            viewBinding.titleView.text = (position + 1).toString()
            viewBinding.strokeView.text = item.toString()
        }

        // Sizes the footer so that the cells and the footer fill the screen width.
        fun adjustWidth() {
            // Takes the screen width minus 75dp and the width of all cells. Example with a 1080 px
            // screen, 75dp = 225 px and 100 px cells: 4 birdies leave 1080 - 225 - 400 = 455 px; 9
            // birdies give a negative value, clamped to 0 below.
            val padding = 75.dpToPxInt()
            val cellWidth = CourseLeaderboardActivity.CELL_SIZE
            val maxWidth = AppUtil.displayMetrics.widthPixels - padding - dataCount * cellWidth
            var footerBinding: RoundStrokeBinding? = null
            // The footer binding is stored in its root's tag, so repeated calls resize one footer
            // rather than inflating new ones.
            val tag = footerView?.tag
            if (tag is RoundStrokeBinding) footerBinding = tag
            if (footerBinding == null) {
                footerBinding = RoundStrokeBinding.inflate(inflater).apply {
                    titleView.setPadding(0, 7.dpToPxInt(), 0, 7.dpToPxInt())
                    root.tag = this
                    par.setGone()
                }
            }
            // -2 is WRAP_CONTENT, so only the width is fixed.
            footerBinding.root.setSize(Math.max(maxWidth, 0), -2)
            footerView = footerBinding.root
        }
    }

    /**
     * Unlike the birdie cells, these show each hole's par and a stroke type styling the score.
     */
    private class HoleScoreAdapter(context: Context) : BindingAdapter<LeaderboardBestScore.HoleScore>(context) {
        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
            return RoundStrokeBinding.inflate(inflater, parent, false).apply {
                titleView.setPadding(0, 5.dpToPxInt(), 0, 5.dpToPxInt())
                // Same fixed-width, wrap-height cell sizing as the birdie cells, so the footer
                // arithmetic in adjustWidth holds.
                root.setSize(CourseLeaderboardActivity.CELL_SIZE, ViewGroup.LayoutParams.WRAP_CONTENT)
                strokeView.setTextSize(14f)
            }
        }

        override fun onBindItemAt(viewBinding: ViewBinding, item: LeaderboardBestScore.HoleScore, position: Int) {
            if (viewBinding !is RoundStrokeBinding) return

            viewBinding.titleView.text = item.holeText
            viewBinding.par.text = item.parText
            viewBinding.strokeView.text = item.strokeText
            // The stroke type decides how strokeView styles the score.
            viewBinding.strokeView.setStrokeType(item.strokeType)
        }

        // Sizes the footer so that the cells and the footer fill the screen width.
        fun adjustWidth() {
            // Same width calculation as the birdies version; this footer keeps its par row
            // visible, matching these cells.
            val padding = 75.dpToPxInt()
            val cellWidth = CourseLeaderboardActivity.CELL_SIZE
            val maxWidth = AppUtil.displayMetrics.widthPixels - padding - dataCount * cellWidth
            var footerBinding: RoundStrokeBinding? = null
            val tag = footerView?.tag
            if (tag is RoundStrokeBinding) footerBinding = tag
            if (footerBinding == null) {
                footerBinding = RoundStrokeBinding.inflate(inflater).apply {
                    titleView.setPadding(0, 5.dpToPxInt(), 0, 5.dpToPxInt())
                    root.tag = this
                }
            }
            footerBinding.root.setSize(Math.max(maxWidth, 0), -2)
            footerView = footerBinding.root
        }
    }
}
