/*
 * Shows the user's tournament entries, requested with isExcludeNotFinished set, in a list that has
 * a thin spacer above it and a taller one below. loadTournaments sends one request whose executor
 * also runs owner and club lookups before the result reaches onSuccess. onSuccess fills the shared
 * entries list and gives it to the adapter, and updateEmptyState then picks between the empty text
 * and the list. Later activity events patch single rows in place, so entries and the adapter rows
 * must stay in the same order. onInit sets the content view and the adapter before it starts the
 * first load.
 */
package com.raldalin.i8birdies.tournament2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog3.toPixels
import app.groupevent.setupDividerRecyclerView as setupRecyclerView
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import titlebar.TitlebarItem as ExitLeftMode
import app.tournament.ui.TournamentEntryAdapter
import app.ui.binding.RecyclerLayoutBinding
import app.view.isVisible
import com.selvoza.framework.extension.show
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3RequestData
import com.selvoza.golf.common.bean.request.tournament.GetMyTournaments3ResponseData
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.AppEventUtil
import com.raldalin.i8birdies.ExtraItem
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.leaderboard.clubResponseByIds
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.OverlayTrackingActivity

class TournamentHistoryActivity : OverlayTrackingActivity() {

    private val binding: RecyclerLayoutBinding by lazy { RecyclerLayoutBinding.inflate(layoutInflater) }
    private val adapter: TournamentEntryAdapter by lazy {
        // spacer views above and below the list
        TournamentEntryAdapter(this).apply {
            setHeaderView(View(this@TournamentHistoryActivity).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1.toPixels())
            })
            setFooterView(View(this@TournamentHistoryActivity).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16.toPixels())
            })
        }
    }
    /**
     * Holds the same rows as the adapter's data in the same order, so the entry at index i is at
     * adapter position i + 1 because of the header spacer.
     */
    private val entries = arrayListOf<TournamentEntry>()

    companion object {
        // sourceTag may be null and is still stored under SOURCE_TAG.
        fun start(activity: BaseActivity, sourceTag: String? = null) {
            val target = TournamentHistoryActivity::class.java
            val intent = Intent(activity, target)
            intent.putExtra("SOURCE_TAG", sourceTag)
            activity.startActivity(intent)
        }
    }

    /**
     * With showLoading false no overlay is passed to sendApiRequest, but onComplete still
     * dismisses secondaryPresenter either way.
     */
    private fun loadTournaments(showLoading: Boolean = true) {
        val requestData = GetMyTournaments3RequestData().apply {
            isExcludeNotFinished = true
        }
        val request = CommonApiRequestUtil.createRequest(requestData)
        // also loads the owners and clubs of the returned tournaments
        request.setApiRequestExecutor { apiRequest: ApiRequest ->
            var response = ApiRequestClient.send(apiRequest)
            // The follow-up lookups run only when the first response has no error and at least one
            // entry; otherwise the executor returns the first response unchanged.
            if (response != null && !response.hasError()) {
                val tournamentResponseData = response.apiResponseData 
                        as GetMyTournaments3ResponseData
                val tournamentEntries = tournamentResponseData.entries
                if (tournamentEntries.sizeOrZero() > 0) {
                    // Takes one owner id per entry, in entry order, and keeps duplicates.
                    val playerIds = tournamentEntries.map { it.tournament.ownerId }
                    // Each lookup takes the current response and returns the response used from
                    // then on, so the club lookup receives the result of the player lookup, and
                    // the executor returns the result of the last one.
                    response = playerResponseByIds(playerIds, response)
                    val clubIds = TournamentEntryHelper.collectClubIds(tournamentEntries)
                    response = clubResponseByIds(clubIds, response)
                }
            }
            response
        }
        val showOverlay = if (showLoading) secondaryPresenter else null
        request.sendApiRequest(showOverlay, withRetry = binding.retryView, lifecycle = lifecycle, 
            onError = {
                binding.retryView.show()
                binding.retryView.showRetry()
            }, onComplete = {
                secondaryPresenter.dismiss()
                updateEmptyState()
            }, onSuccess = { response: GetMyTournaments3ResponseData ->
                val tournamentEntries = response.entries
                entries.clear()
                if (tournamentEntries != null) {
                    // The list is cleared before it is refilled, so a response with null entries
                    // leaves the screen empty.
                    entries.addAll(tournamentEntries)
                }
                adapter.replaceAll(entries)
            })
    }

    private fun updateEmptyState() {
        // The empty text shows only when there are no entries and the retry view is hidden, and
        // the list shows whenever the empty text is hidden. After a failed first load, for
        // example, the retry view is visible, so the empty text stays hidden and the empty list is
        // shown instead.
        val visible = entries.isEmpty() && !binding.retryView.isVisible
        binding.emptyTv.setVisible(visible)
        binding.recyclerView.setVisible(!binding.emptyTv.isVisible)
    }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(ResourceIds4.tournamentHistoryTitle), ExitLeftMode.BACK)
        setExcludedViewIds(ResourceIds2.tournamentHistory)
        setContentView(binding.root)
        binding.recyclerView.setupRecyclerView()
        binding.recyclerView.adapter = adapter
        loadTournaments()
    }

    override fun isTitlebarShown(): Boolean = true

    /**
     * Acts only when the bundle holds an ExtraItem.TOURNAMENT_ENTRY, stored under its class name,
     * whose tournament id matches a loaded entry. Events about tournaments that are not in the
     * list are ignored.
     */
    override fun onActivityEvent2(event: String, bundle: Bundle?) {
        super.onActivityEvent2(event, bundle)
        val extra = ExtraItem.TOURNAMENT_ENTRY::class.java.name
        val entry = bundle?.getSerializable(extra)
                as? ExtraItem.TOURNAMENT_ENTRY ?: return
        val tournamentEntry = entry.tournamentEntry ?: return
        val index = entries.indexOfFirst { 
            it.tournament.id == tournamentEntry.tournament.id 
        }
        if (index < 0) {
            return
        }
        // adapter positions are shifted by the header view
        when (AppEventUtil.parseEvent(event)) {
            AppEvent.TOURNAMENT_ENTRY_UPDATED -> {
                entries.removeAt(index)
                // The changed entry goes back in at the same index, so the row keeps its place. An
                // entry at index 2, for example, refreshes adapter position 3.
                entries.add(index, tournamentEntry)
                adapter.notifyItemChanged(index + 1)
            }
            AppEvent.TOURNAMENT_ENTRY_DELETED -> {
                entries.removeAt(index)
                adapter.notifyItemRemoved(index + 1)
                // A delete can empty the list, so the empty text is re-evaluated here. An update
                // never changes the row count, so it has no such step.
                updateEmptyState()
            }
            else -> {
                // do nothing
            }
        }
    }

}
