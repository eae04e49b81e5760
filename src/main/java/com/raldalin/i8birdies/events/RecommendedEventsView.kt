/*
 * Shows recommended social events as a horizontally paged row of cards, using a tournament card
 * when an event has a tournament entry and a league card otherwise. Calling showEvents records the
 * source, starts a background fetch of any clubs the events mention but the FeedManager cache
 * lacks, and replaces the adapter's items only when the list has changed. When the fetch succeeds,
 * the clubs are cached and the pager is told to rebind every card. requestedClubIds is shared
 * across calls so that the same club is not requested twice while a request is in flight.
 */
package com.raldalin.i8birdies.events

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.common.collect.Sets
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setPaddingRight
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.feed.Recommendation.SocialEvent
import com.selvoza.golf.common.bean.request.course.GetClub2sRequestData
import com.raldalin.i8birdies.leaderboard.fetchClub2s
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import app.groupevent.LeagueEntryView as RecommendedLeagueCardView
import app.tournament.ui.TournamentEntryCardView as RecommendedTournamentCardView
import com.raldalin.i8birdies.view.MyRecyclerView
import app.ui.binding.PagerScreenBinding2
import dimens.px
import app.view2.setOnSafeClickListener

class RecommendedEventsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedLinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    val viewBinding: PagerScreenBinding2

    // Clubs that were already requested, so they are not fetched twice
    private val requestedClubIds: HashSet<ClubId> = Sets.newHashSet()

    /**
     * Read by the adapter each time a league card is bound, so showEvents stores it before items
     * are set or rebound.
     */
    private var source: String? = null

    init {
        orientation = VERTICAL
        // Passing this as the parent attaches the inflated layout directly to this vertical
        // layout.
        viewBinding = PagerScreenBinding2.inflate(LayoutInflater.from(context), this)

        val pageMargin = 15.px
        viewBinding.titleLayout.setPaddingLeft(pageMargin)
        viewBinding.titleLayout.setPaddingRight(pageMargin)
        (viewBinding.pager.getChildAt(0) as? RecyclerView)?.run {
            setPadding(pageMargin, 0, pageMargin, 0)
            clipToPadding = false
        }
        viewBinding.pager.setPageTransformer(MarginPageTransformer(8.px))
        // The adapter keeps a reference to this view so it can read source at bind time.
        viewBinding.pager.adapter = EventsAdapter(context, this)
    }

    fun showEvents(socialEvents: List<SocialEvent>, source: String? = null, onHideClick: (() -> Unit)? = null) {
        this.source = source
        viewBinding.run {
            // The callback runs only after a successful fetch of new clubs; if every club is
            // already cached or requested, no refresh happens here.
            fetchMissingClubs(socialEvents) {
                pager.adapter?.notifyDataSetChanged()
            }

            // The hide control's visibility follows whether a handler was passed, and a click with
            // no handler does nothing.
            hideTv.setGoneOrShow(onHideClick == null)
            hideTv.setOnSafeClickListener { onHideClick?.invoke() }

            val adapter = pager.adapter as MyRecyclerView.RecyclerAdapter<SocialEvent>
            // Lists compare element by element, so passing an equal list again skips the reset and
            // the re-transform.
            if (adapter.items != socialEvents) {
                adapter.setItems(socialEvents)
                // Posted so the page transformer is applied again after the new pages have been
                // laid out.
                pager.post { pager.requestTransform() }
            }
        }
    }

    /**
     * For example, a tournament event played at clubs A and B plus a league whose home club is B,
     * with B already cached, yields a single request for A; afterwards callback triggers a rebind.
     */
    private fun fetchMissingClubs(events: List<SocialEvent>, callback: () -> Unit) {
        val courseIds = mutableListOf<ClubId?>()
        events.forEach { event ->
            val clubIds = event.tournamentEntry?.let { TournamentEntryHelper.getPlayedCourses(it) }
                ?.map { it.clubId } ?: emptyList()
            val homeClubId = event.league2Entry?.league?.homeCourseInfo?.clubId
            // Tournament clubs and the league home club are collected together; null ids are kept
            // here and dropped in the next step.
            courseIds += (clubIds + listOfNotNull(homeClubId))
        }
        // Skips clubs already requested or already cached, and removes duplicates across events.
        val toFetchClubIds = courseIds.filterNotNull().filter { clubId ->
            clubId !in requestedClubIds && FeedManager.instance.getClub(clubId) == null
        }.distinct()
        if (toFetchClubIds.isNotEmpty()) {
            // Marked before the request, so overlapping calls do not ask for the same clubs; the
            // failure handler removes them again so a later call can retry.
            requestedClubIds += toFetchClubIds
            val requestData = GetClub2sRequestData(toFetchClubIds, null)
            fetchClub2s(requestData, onFailed = { requestedClubIds.removeAll(toFetchClubIds.toSet()) }) { responseData ->
                responseData.clubs?.forEach { club ->
                    FeedManager.instance.cacheClub(club)
                }
                callback.invoke()
            }
        }
    }

    private class EventsAdapter(private val viewContext: Context,
                                private val view: RecommendedEventsView
    ) : MyRecyclerView.RecyclerAdapter<SocialEvent>(viewContext) {

        private class ViewHolder(itemView: RoundedFrameLayout) : RecyclerView.ViewHolder(itemView)

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            /**
             * Any event with a tournament entry gets view type 1; all others fall back to the base
             * type and become league cards.
             */
            return when (item.tournamentEntry != null) {
                // tournament card
                true -> 1
                else -> super.getItemViewType(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: RoundedFrameLayout = when (viewType) {
                1 -> RecommendedTournamentCardView(viewContext)
                else -> RecommendedLeagueCardView(viewContext)
            }
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val event = getItem(position)
            if (event.tournamentEntry != null) {
                (holder.itemView as RecommendedTournamentCardView).bind(event.tournamentEntry!!)
                return
            }
            (holder.itemView as RecommendedLeagueCardView).bind(event.league2Entry!!, view.source)
        }
    }
}
