/*
 * Shows a scrolling list of the user's upcoming events, each either a tournament entry card or a
 * scheduled round row, loaded from the server with the upcoming-only flag set. Each onResume calls
 * loadData. A successful response is stored by storeResponse, and the request's finish callback
 * calls updateView, which redraws from whatever response is held. updateView sets up the
 * RecyclerView and adapter once, on first data, and refills the adapter on every call. An optional
 * BASE_ID extra picks an event to scroll to during that one-time setup.
 */
package com.raldalin.i8birdies.scheduler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.common.collect.Lists
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.runDelayed
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedView2
import com.selvoza.golf.common.bean.domain.BaseId
import com.selvoza.golf.common.bean.domain.scheduledround.ScheduledRound
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2RequestData
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData
import com.selvoza.golf.common.bean.request.play.GetPlayingHomePage2ResponseData.UpcomingEvent
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.digitalcaddy.gps.CoursePreviewActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.applyBorder
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.resources.formatStyledArg
import resources.getClub2
import app.resources.getClubBrief
import app.resources.setDebouncedClickListener as setOnSingleClickListener
import app.ui.binding.ListScreenBinding7
import app.ui.binding.RoundedDetailBinding
import app.dialog3.toPixels
import app.view.dpToPxInt
import app.view.resolveColor
import views.setDrawableWithGravity
import app.lifecycle.ActivityTracker
import app.playing.PlayingManager
import pullrefresh.RefreshHeaderView
import com.raldalin.i8birdies.R.color as ColorRes
import app.tournament.ui.TournamentEntryCardView
import app.util.ViewUtils

class UpcomingEventListActivity : OverlayTrackingActivity() {
    private val binding: ListScreenBinding7 by lazy { createBinding() }
    /**
     * Stays null until the first successful response; it decides whether the loading view shows
     * and whether onResume passes a progress indicator.
     */
    private var responseData: GetPlayingHomePage2ResponseData? = null

    private fun createBinding(): ListScreenBinding7 {
        return ListScreenBinding7.inflate(layoutInflater)
    }

    private inner class MyAdapter(private val context: Context) : HeaderFooterAdapter<UpcomingEvent>(
        context
    ) {
        /**
         * Returned by getItemType and checked in createItemViewHolder, so the two places must
         * agree on this value.
         */
        private val tournamentViewType = 2

        fun getContext(): Context {
            return context
        }

        /**
         * Reads the event again through getItem(position) instead of using item. It branches on
         * the same hasTournamentEntry test as getItemType, so the holder built for that type
         * matches what is bound here.
         */
        public override fun bindItem(
            holder: HeaderFooterAdapter.ItemViewHolder,
            position: Int,
            item: UpcomingEvent
        ) {
            val event = getItem(position)!!
            if (ScheduledRoundHelper.hasTournamentEntry(event)) {
                val entry = event.tournamentEntry
                (holder.itemView as? TournamentEntryCardView)?.apply {
                    bind(entry, true)
                    if (TournamentEntryHelper.isDurationUnset(entry.tournament.duration)) {
                        // A tournament with no set duration gets its time label replaced with a
                        // fixed string resource.
                        findViewById<TextView>(R.id.time_label_tv).setText(R.string.comma_c)
                    }
                }
            } else {
                bindRound(RoundedDetailBinding.bind(holder.itemView), event.scheduledRound)
            }
        }

        /**
         * Both branches produce a RoundedView2. Full-width, wrap-height layout params are set
         * here, so card rows and round rows size the same way in the vertical list.
         */
        override fun createItemViewHolder(
            viewType: Int,
            parent: ViewGroup
        ): HeaderFooterAdapter.ItemViewHolder {
            val roundedView: RoundedView2 =
                if (viewType == tournamentViewType) {
                    TournamentEntryCardView(
                        context
                    )
                } else {
                    RoundedDetailBinding.inflate(inflater).root.applyBorder(
                        backgroundColor = ColorRes.itemBackground
                    )
                }
            val view = roundedView as View
            view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return HeaderFooterAdapter.ItemViewHolder(view)
        }

        /**
         * An event that is null or has no tournament entry falls back to the base adapter's type,
         * which gives the round-row layout.
         */
        override fun getItemType(position: Int): Int {
            val event = getItem(position)
            return if (event != null && ScheduledRoundHelper
                    .hasTournamentEntry(event)
            ) {
                tournamentViewType
            } else {
                super.getItemType(position)
            }
        }
    }

    /**
     * Fills one round row from the round and the cached club briefs. It is also called again on
     * the same binding when the players layout reports a changed round.
     */
    private fun bindRound(itemBinding: RoundedDetailBinding, round: ScheduledRound) {
        itemBinding.nameTv.setDrawableWithGravity(
            0,
            R.drawable.round_name_icon,
            16.dpToPxInt(),
            16.dpToPxInt()
        )

        itemBinding.titleText.text = ScheduledRoundHelper.formatCourseTitle(
            round.clubId, round.courseId
        )
        // The date and time are joined by four spaces, both built from the same scheduleTimestamp.
        itemBinding.subtitleText.text = ScheduledRoundHelper.formatDate(round.scheduleTimestamp) + "    " +
            ScheduledRoundHelper.formatTime(
                round.scheduleTimestamp
            )
        // The hole count falls back to 18 when there is no cached club brief or no matching
        // course, so a round at an uncached club shows 18 holes.
        itemBinding.footerRow.text = R.string.holes_with_arg.formatStyledArg((round.clubId.getClubBrief()?.getCourse(round.courseId)?.getHoleCount() ?: 18).toString())

        itemBinding.viewCourseTv.setOnSingleClickListener { openCoursePreview(round, it) }

        // Readiness is judged against the API time from AppUtil. Only ready rounds get the start
        // button bound.
        if (round.isReadyToStartRound(AppUtil.getApiTimeB())) {
            ScheduledRoundHelper
                .bindStartRoundButton(itemBinding.startRoundTv, round, "upcomping_event_list_item")
        } else {
            itemBinding.startRoundTv.setGoneOrShow(true)
        }
        // The first callback opens the round detail. The second rebinds this same row with the
        // round it receives, so the title, time and players are redrawn in place.
        ScheduledRoundHelper.bindPlayers(itemBinding.playersLayout, round,
            { r -> openRoundDetail(this@UpcomingEventListActivity, r) }, {
                r ->  rebindRound(this@UpcomingEventListActivity, itemBinding, r)
            })

        itemBinding.root.setOnSingleClickListener { openRoundDetail(this@UpcomingEventListActivity, round) }
    }

    /**
     * The click is counted before the club lookup. If getClub2 finds no club, the preview is not
     * opened and nothing else happens. The launch uses the activity reported by ActivityTracker,
     * not this instance.
     */
    private fun openCoursePreview(round: ScheduledRound, view: View) {
        StatisticsUtil.trackCoursePreviewClick("round_schedule")
        val activity = ActivityTracker.getCurrentActivity()
        CoursePreviewActivity.start(
            activity, round.clubId.getClub2() ?: return, round.courseId
        )
    }

    private fun openRoundDetail(activity: UpcomingEventListActivity, round: ScheduledRound) {
        ScheduledRoundDetailActivity.start(this@UpcomingEventListActivity, round)
    }

    private fun rebindRound(activity: UpcomingEventListActivity, itemBinding: RoundedDetailBinding, round: ScheduledRound) {
        activity.bindRound(itemBinding, round)
    }

    /**
     * A null loadingHint makes the request run without a progress indicator, as pull-to-refresh
     * and later resumes do.
     */
    private fun loadData(loadingHint: ProgressIndicator?) {
        val data = GetPlayingHomePage2RequestData()
        data.isOnlyUpcomingEvents = true
        data.sendApiRequestData(
            loadingHint,
            binding.defaultView,
            onRequestFinished = { onRequestDone(it) },
            onResponseSuccess = { r: GetPlayingHomePage2ResponseData -> storeResponse(r) }
        )
    }

    private fun onRequestDone(response: ApiResponse?) {
        updateView()
    }

    /**
     * Club briefs are cached before responseData is set, so bindRound can resolve titles and hole
     * counts through getClubBrief when the list is drawn.
     */
    private fun storeResponse(it: GetPlayingHomePage2ResponseData) {
        val clubs = it.clubs
        if (clubs != null) {
            FeedManager.instance.cacheClubBriefs(clubs)
        }
        PlayingManager.setUpcomingEvents(it.upcomingEvents)
        responseData = it
    }

    private fun updateView() {
        // While no response is held, defaultView is shown in its loading state. Once data exists,
        // it is hidden and the list is filled.
        val data = responseData
        val hasData = data != null
        binding.defaultView.setVisible(!hasData)
        if (binding.defaultView.visibility == View.VISIBLE) {
            binding.defaultView.showLoading()
        }
        if (hasData) {
            binding.refreshLayout.refreshComplete()
            val upcomingEvents =
                data!!.upcomingEvents ?: Lists.newArrayList()
            val size = upcomingEvents.sizeOrZero
            var i: Int
            // The view's tag marks that setup has run, so decorations, the header and footer, and
            // the scroll to BASE_ID happen only on the first call that has data.
            if (binding.recyclerView.tag == null) {
                binding.recyclerView.run {
                    tag = true
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
                    addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(context)
                            .colorResId(ColorRes.divider)
                            .size(15.toPixels()).build()
                    )
                    val adapter = MyAdapter(context)
                    // An empty header Space takes adapter position 0, and a 100-unit footer Space
                    // leaves room at the bottom of the list.
                    adapter.setHeaderView(Space(adapter.getContext()))
                    adapter.setFooterView(Space(adapter.getContext()).apply {
                        minimumHeight = 100.toPixels()
                    })
                    setAdapter(adapter)

                    // Reads the id that start put in the intent. Null means no event to scroll to.
                    val baseId = getSerializableExtra("BASE_ID") as BaseId?
                    if (size > 0 && baseId != null) {
                        i = -1
                        for (j in upcomingEvents.indices) {
                            val event = upcomingEvents[j]
                            val id =
                                if (ScheduledRoundHelper.hasTournamentEntry(event)) {
                                    // Tournament events are matched by tournament id and round
                                    // events by round id, comparing both against the same BaseId.
                                    event.tournamentEntry.tournament.id
                                } else {
                                    event.scheduledRound.id
                                }
                            if (baseId != id) {
                                continue
                            }
                            i = j
                            break
                        }
                        // i stays -1 when nothing matches, and index 0 is already on screen, so
                        // only later matches scroll. A match at index 3 scrolls to adapter
                        // position 4. Because the scroll is delayed, it runs after replaceAll
                        // below has filled the adapter.
                        if (i > 0) {
                            val position = i
                            // The header view takes adapter position 0
                            runDelayed(20) { binding.recyclerView.scrollToPosition(position + 1) }
                        }
                    }
                }
            }
            // The adapter is non-null here because setup has run on this call or an earlier one.
            val adapter = binding.recyclerView.getAdapter() as MyAdapter?
            adapter!!.replaceAll(upcomingEvents)

            // The list and bottom create button show only with events; otherwise the empty layout
            // with its own create button replaces them.
            binding.refreshLayout.setVisible(size > 0)
            binding.bottomLayout.setVisible(size > 0)
            binding.emptyLayout.setVisible(size == 0)
        }
    }

    /**
     * Builds the screen and wires its listeners. Data is loaded later, in onResume.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setExcludedViewIds(R.id.digital_caddy_layout, R.id.spector_layout)

        setContentView(binding.root)
        ViewUtils.addStatusBarPadding(binding.root)

        binding.closeIm.setOnSingleClickListener { onCloseClick(this@UpcomingEventListActivity, it) }
        // Pull-to-refresh reloads without an indicator; refreshComplete is called in updateView
        // once data is present.
        binding.refreshLayout.refreshListener = { onRefresh(this@UpcomingEventListActivity) }
        (binding.refreshLayout.headerView as? RefreshHeaderView)?.run {
            setAccentColor(ColorRes.accent.resolveColor())
        }
        binding.emptyCreateTv.setOnSingleClickListener { onEmptyCreateClick(this@UpcomingEventListActivity, it) }
        binding.bottomCreateTv.setOnSingleClickListener { onBottomCreateClick(this@UpcomingEventListActivity, it) }
    }

    private fun onCloseClick(upcomingEventListActivity: UpcomingEventListActivity, view: View) {
        finish()
    }

    private fun onRefresh(activity: UpcomingEventListActivity) {
        loadData(null)
    }

    /**
     * The empty-state and bottom create buttons open the same screen. They differ only in the
     * label passed to statistics.
     */
    private fun onEmptyCreateClick(activity: UpcomingEventListActivity, view: View) {
        StatisticsUtil.trackCreateScheduledRoundClick("upcomping_event_list_default")
        CreateScheduledRoundTimestampActivity.start(activity)
    }

    private fun onBottomCreateClick(activity: UpcomingEventListActivity, view: View) {
        StatisticsUtil.trackCreateScheduledRoundClick("upcoming_event_list_bottom")
        CreateScheduledRoundTimestampActivity.start(activity)
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * Reloads on every resume. The first load passes secondaryPresenter as its indicator, and
     * later ones pass none and redraw the cached response right away, while the new request is
     * still running.
     */
    override fun onResume() {
        super.onResume()

        val dataLoaded = responseData != null

        loadData(if (dataLoaded) null else secondaryPresenter)

        if (dataLoaded) {
            updateView()
        }
    }

    companion object {
        /**
         * selectedId is optional. When given, the opened list scrolls to the event with that id.
         */
        fun start(activity: BaseActivity, selectedId: BaseId? = null) {
            val i = Intent(activity, UpcomingEventListActivity::class.java)
            i.putExtra("BASE_ID", selectedId)
            activity.startActivityWithAnimation(i, 1)
        }
    }
}
