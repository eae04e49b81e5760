/*
 * Lists the social events for one club, whose ClubId comes in through the intent extra written by
 * start. onInit2 builds the refreshable list and calls loadEvents. Inside the request's executor,
 * loadEvents collects the tournament owner, league creator and course club ids from the events and
 * chains player and club lookups onto the response. On success, populateAdapter flattens the three
 * event groups into one list of section titles and events, which EventsAdapter draws as tournament
 * cards, league views or text headers. Pull-to-refresh, the retry view and tournament or league
 * update events all reload without the loading presenter.
 */
package com.raldalin.i8birdies.events

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.common.collect.Lists
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.sizeOrZero
import app.view.visibleOrGone as visible
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.selvoza.golf.common.bean.request.misc.GetSocialEventsRequestData
import com.selvoza.golf.common.bean.request.misc.GetSocialEventsResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import app.ui.binding.PillLinearBinding
import app.ui.binding.RefreshListBinding9
import com.raldalin.i8birdies.extension.dp
import app.groupevent.setupDividerRecyclerViewWithTopDivider
import app.groupevent.showActionSheet
import app.resources.getClub as getCourse
import helpers.getLocalCourse
import app.resources.getSansSerifMediumTypeface
import app.resources.onClick
import app.resources.setTextSizeSp as setFontSize
import app.league.view.LeagueEntryView
import app.tournament.ui.TournamentEntryCardView
import extensions.getColor
import app.view.getAppString as getString
import app.view.isVisible

class CourseEventsActivity : OverlayTrackingActivity() {

    private class EventsAdapter(
        private val activity: CourseEventsActivity
    ) : HeaderFooterAdapter<Any>(activity) {

        /**
         * A social event with a tournament entry is a tournament row, and any other social event
         * is a league row. A String is a section title, and anything else goes to the base
         * adapter.
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            if (item is Recommendation.SocialEvent) {
                return if (item.tournamentEntry != null) TYPE_TOURNAMENT else TYPE_LEAGUE
            } else if (item is String) {
                return TYPE_TEXT
            }
            return super.getItemViewType(position)
        }

        override fun createItemViewHolder(
            viewType: Int,
            parent: ViewGroup
        ): HeaderFooterAdapter.ItemViewHolder {
            // Each type from getItemViewType maps to one view class, and an unknown type throws
            // instead of returning a blank row.
            val view: View = when (viewType) {
                TYPE_TOURNAMENT ->
                    TournamentEntryCardView(parent.context)
                TYPE_LEAGUE ->
                    LeagueEntryView(parent.context)
                TYPE_TEXT ->
                    TextView(activity).apply {
                        setFontSize(14)
                        typeface = getSansSerifMediumTypeface()
                        setPaddingTop(16.dp)
                        setTextColor(R.color.text_dark_blue.getColor())
                    }
                else ->
                    throw IllegalArgumentException("Unsupported view type: $viewType")
            }
            // Rows fill the list width and size their height to their content.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return HeaderFooterAdapter.ItemViewHolder(view)
        }

        override fun bindItem(
            holder: HeaderFooterAdapter.ItemViewHolder,
            position: Int,
            item: Any
        ) {
            val itemView = holder.itemView
            if (item is Recommendation.SocialEvent) {
                // This follows the same rule as getItemViewType, so an event with no tournament
                // entry must carry a non-null league2Entry. The safe casts skip binding if the
                // view is not the expected class.
                if (item.tournamentEntry != null) {
                    (itemView as? TournamentEntryCardView)?.bind(item.tournamentEntry!!)
                } else {
                    (itemView as? LeagueEntryView)?.bindEntry(item.league2Entry!!)
                }
            } else if (item is String) {
                (itemView as? TextView)?.let {
                    it.text = item
                }
            }
        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onActivityEvent2(event: String, extra: Bundle?) {
        super.onActivityEvent2(event, extra)

        // Only these four events trigger a reload, which runs without the loading presenter. All
        // other events are ignored here.
        when (AppEventUtil.parseEvent(event)) {
            AppEvent.TOURNAMENT_ENTRY_UPDATED,
            AppEvent.TOURNAMENT_ENTRY_DELETED,
            AppEvent.LEAGUE_DELETED,
            AppEvent.LEAGUE_UPDATED -> {
                loadEvents(false)
            }
            else -> {}
        }
    }

    companion object {
        private const val EXTRA_CLUB_ID = "CLUB_ID"

        /**
         * The club id is put in the intent so clubId can read it back lazily in the new activity.
         */
        fun start(activity: BaseActivity, clubId: ClubId) {
            val intent = Intent(activity, CourseEventsActivity::class.java).apply {
                putExtra(EXTRA_CLUB_ID, clubId)
            }
            activity.startActivity(intent)
        }

        private const val TYPE_TOURNAMENT = 1
        private const val TYPE_LEAGUE = 2
        private const val TYPE_TEXT = 3
    }

    /**
     * This is read on first use. A missing extra, or one that is not a ClubId, fails at that
     * point.
     */
    private val clubId by lazy { getIntentExtra(EXTRA_CLUB_ID) as ClubId }

    private val binding by lazy {
        RefreshListBinding9.inflate(layoutInflater)
    }

    /**
     * This header carries the create-event pill. On click it resolves the course from getCourse,
     * falling back to getLocalCourse. It passes the course with the id of its first sub-course, or
     * null when neither lookup finds one. The first() call needs a non-empty courses list.
     */
    private val createEventBinding by lazy {
        PillLinearBinding.inflate(layoutInflater).apply {
            createEventTv.onClick {
                val couse =
                    clubId.getCourse() ?: clubId.getLocalCourse()
                val actionSheetContent = couse?.let { course ->
                    Pair(course, course.courses.first().id)
                }
                this@CourseEventsActivity.showActionSheet(
                    false, "course_events", actionSheetContent
                )
            }
        }
    }

    private val adapter by lazy { EventsAdapter(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        setExcludedViewIds(R.id.closeButton)
        super.onInit2(savedInstanceState)

        with(binding) {
            setContentView(root)

            backIv.onClick {
                finish()
            }

            refreshLayout.setEnableOverScrollDrag(false)

            refreshLayout.setOnRefreshListener {
                loadEvents(false)
            }

            retryView.setRetryHandler {
                loadEvents(false)
            }

            recyclerView.setupDividerRecyclerViewWithTopDivider()
            recyclerView.adapter = adapter
        }
        // Only the first load shows the loading presenter. Refreshes, retries and event-driven
        // reloads pass false.
        loadEvents(true)
    }

    /**
     * The order here is live or upcoming, then joinable, then finished, and empty groups get no
     * title. For example, 2 live, 0 joinable and 1 finished give [live title, e1, e2, past title,
     * e3].
     */
    private fun populateAdapter(responseData: GetSocialEventsResponseData) {
        val data = Lists.newArrayList<Any>()

        if (responseData.liveOrUpcomingEvents.sizeOrZero() > 0) {
            data.add(R.string.events_live_or_upcoming.getString())
            data.addAll(responseData.liveOrUpcomingEvents)
        }

        if (responseData.joinableEvents.sizeOrZero() > 0) {
            data.add(R.string.events_joinable_events.getString())
            data.addAll(responseData.joinableEvents)
        }

        if (responseData.finishedEvents.sizeOrZero() > 0) {
            data.add(R.string.generic_past.getString())
            data.addAll(responseData.finishedEvents)
        }

        // The header and a new empty footer view are set again after every replace.
        adapter.replaceAll(data)
        adapter.setHeaderView(createEventBinding.root)
        adapter.footerView = View(this)
    }

    private fun loadEvents(showLoading: Boolean) {
        val request = CommonApiRequestUtil.createRequest(
            GetSocialEventsRequestData(clubId)
        )
        // This runs as the request's executor. An error response, or a null one, is returned
        // unchanged, so no follow-up lookups are made.
        request.setApiRequestExecutor { request ->
            val response = ApiRequestClient.send(request)
            if (response != null && !response.hasError()) {
                val responseData = response.apiResponseData as GetSocialEventsResponseData
                val allEvents = listOf(
                    responseData.joinableEvents,
                    responseData.liveOrUpcomingEvents,
                    responseData.finishedEvents
                ).flatten()

                // With no events at all, the plain response is returned and no player or club
                // lookups are sent.
                if (allEvents.sizeOrZero() > 0) {
                    // player ids
                    val playerIds = allEvents.flatMap {
                        val ownerId = it.tournamentEntry?.tournament?.ownerId
                        val leagueCreatorId = it.league2Entry?.league?.creatorId
                        listOfNotNull(ownerId) + listOfNotNull(leagueCreatorId)
                    }

                    // club ids
                    val clubIds = allEvents.flatMap {
                        // Tournament events add the club of each played course, and league events
                        // add their home course club when one is set.
                        val courseClubIds = it.tournamentEntry
                            ?.let { entry -> TournamentEntryHelper.getPlayedCourses(entry) }
                            ?.map { setting -> setting.clubId }
                            ?: emptyList()
                        courseClubIds + listOfNotNull(it.league2Entry?.league?.homeCourseInfo?.clubId)
                    }

                    // The club lookup is chained onto the player response, and its result is what
                    // the executor returns.
                    val playerResponse = playerResponseByIds(playerIds, response)
                    clubResponseByIds(clubIds, playerResponse)
                } else {
                    response
                }
            } else {
                response
            }
        }

        // The presenter is passed only when showLoading is true, so refreshes rely on the
        // pull-to-refresh indicator.
        request.sendApiRequest(
            if (showLoading) secondaryPresenter else null,
            binding.retryView,
            lifecycle,
            onComplete = { response ->
                secondaryPresenter.dismiss()

                binding.retryView.visible =
                    binding.retryView.tag == null && response != null && response.hasError()

                if (binding.retryView.isVisible) {
                    binding.retryView.hide()
                }

                binding.refreshLayout.finishRefresh()
            },
            onSuccess = { it: GetSocialEventsResponseData ->
                binding.retryView.tag = true
                populateAdapter(it)
            }
        )
    }
}
