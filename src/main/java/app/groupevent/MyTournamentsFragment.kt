/*
 * initViews wires the list and starts the first load. loadTournaments sends a request whose
 * executor chains the owner and club lookups onto the tournament response. The result goes to
 * onTournamentsLoaded for the retry and refresh state and, on success, to renderTournaments. The
 * retry view's tag is shared state: it is set once a load succeeds and keeps later failed loads
 * from showing the retry screen. Entry update and delete events trigger a quiet reload.
 */
package app.groupevent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds2
import app.ui.binding.RefreshListBinding5
import app.view.isVisible
import app.view.setVisible
import bindingext.setRootVisible
import com.google.common.collect.Lists
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.events.GroupEventType
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.widget.TournamentCardView
import com.selvoza.framework.activity.EventActivity
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3RequestData
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3ResponseData

/**
 * The tournaments tab of the group events screen: the user's unfinished tournaments as cards, or
 * the empty tournament card when there are none. Built as [MyLeaguesFragment] is.
 */
class MyTournamentsFragment : BaseFragment(), ViewBindingProvider<RefreshListBinding5> {

    /**
     * Lazy so it is built on first use in initViews, with the fragment attached; the adapter's
     * constructor asserts a non-null activity.
     */
    private val adapter by lazy { MyTournamentsAdapter(activity) }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding =
        RefreshListBinding5.inflate(inflater, parent, false)

    private fun loadTournaments(showLoading: Boolean = false) {
        val request = ApiRequestFactory.getMyTournaments(GetMyTournaments3RequestData().apply { isExcludeFinished = true })
        // Also fetches the owners and clubs the returned tournaments refer to.
        request.setApiRequestExecutor { req ->
            val baseResponse = ApiRequestClient.send(req)
            // Failures go back unchanged, so no follow-up lookup runs and the callbacks get the
            // failed response.
            if (baseResponse == null || baseResponse.hasError()) {
                baseResponse
            } else {
                // The cast assumes this request's data type; any other type would throw
                // ClassCastException.
                val entries = (baseResponse.apiResponseData as GetMyTournaments3ResponseData).entries
                // sizeOrZero counts null entries as zero, so the !! below runs only on a non-empty
                // list.
                if (sizeOrZero(entries) > 0) {
                    // playerResponseByIds is an argument, so the owner lookup runs first on
                    // baseResponse. Its result feeds the club lookup, whose result the executor
                    // returns.
                    clubResponseByIds(
                        TournamentEntryHelper.collectClubIds(entries),
                        playerResponseByIds(entries!!.map { it.tournament.ownerId }, baseResponse)
                    )
                } else {
                    baseResponse
                }
            }
        }
        // onSuccess sets retryView.tag to true to mark that a list has loaded once;
        // onTournamentsLoaded reads that marker.
        request.sendApiRequest(
            loadingHint = if (showLoading) progressIndicator else null,
            withRetry = binding.retryView,
            lifecycle = lifecycle,
            onComplete = { response -> onTournamentsLoaded(response) },
            onSuccess = { it: GetMyTournaments3ResponseData ->
                binding.retryView.tag = true
                renderTournaments(it)
            }
        )
    }

    /** Also receives null and error responses. */
    private fun onTournamentsLoaded(response: ApiResponse?) {
        progressIndicator.dismiss()
        // The retry view covers the screen only while nothing has loaded yet.
        binding.retryView.setVisible(binding.retryView.tag == null && response != null && response.hasError())
        if (binding.retryView.isVisible) {
            binding.retryView.showRetry()
        }
        binding.refreshLayout.finishRefresh()
    }

    private fun renderTournaments(responseData: GetMyTournaments3ResponseData) {
        // Null entries count as empty, which shows the empty tournament card.
        val entries = responseData.entries ?: Lists.newArrayList()
        val hasContent = entries.isNotEmpty()
        binding.recyclerView.setVisible(hasContent)
        binding.headerView.setRootVisible(!hasContent)
        if (!hasContent) {
            // The early return skips replaceAll, so the adapter keeps its last items, hidden along
            // with the list.
            binding.headerView.bindEventCard(GroupEventType.Tournament)
            return
        }
        adapter.replaceAll(entries)
    }

    override fun initViews(thisView: View, savedInstanceState: Bundle?) {
        super.initViews(thisView, savedInstanceState)
        setIgnoredViewIds(ResourceIds2.myLeaguesIgnoredViewId)
        binding.apply {
            // The pull gesture is off; reloads come from the retry view and the entry events.
            refreshLayout.setEnableRefresh(false)
            refreshLayout.setOnRefreshListener { loadTournaments() }
            retryView.setRetryHandler { loadTournaments() }
            recyclerView.setupDividerRecyclerView()
            recyclerView.adapter = adapter
            // Only this first load shows the progress indicator.
            loadTournaments(showLoading = true)
        }
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    /**
     * These reloads skip the progress indicator. With the tag already true, a failed reload
     * computes false for the retry view, so the old list stays shown.
     */
    override fun onEvent(event: String, data: Bundle?) {
        super.onEvent(event, data)
        when (event) {
            "TOURNAMENT_ENTRY_UPDATED",
            "TOURNAMENT_ENTRY_DELETED" -> loadTournaments()
        }
    }

    /**
     * Needs an attached fragment: activity!! throws on null.
     */
    class MyTournamentsAdapter(activity: EventActivity?) : BindingAdapter<TournamentEntry>(activity!!) {

        override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding =
            BindingAdapter.ViewBindingWrapper(TournamentCardView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })

        /**
         * as? leaves the row unbound if the root is not a TournamentCardView.
         */
        override fun onBindItemAt(viewBinding: ViewBinding, item: TournamentEntry, position: Int) {
            (viewBinding.root as? TournamentCardView)?.bindEntry(item)
        }
    }
}
