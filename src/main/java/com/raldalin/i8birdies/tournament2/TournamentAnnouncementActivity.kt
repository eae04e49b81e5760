/*
 * Shows one tournament's announcements in a list and keeps it in step with the server. onInit2
 * reads the intent extras and starts fetchAnnouncements. The request's executor is replaced by
 * executeAnnouncementsRequest, which also looks up the announcement authors. onResponseReceived
 * stores the result in responseData, and onRequestFinished calls updateViews to redraw from it.
 * The list adapter wraps the announcements in two spacer rows. Card updates and the add sheet both
 * fetch the list again, which takes the same path.
 */
package com.raldalin.i8birdies.tournament2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.ApiResponse
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncement
import com.selvoza.golf.common.bean.domain.tournament.TournamentAnnouncementId
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.request.tournament.GetTournamentAnnouncementsRequestData
import com.selvoza.golf.common.bean.request.tournament.GetTournamentAnnouncementsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.leaderboard.executePlayerRequestByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.widget.AnnouncementCardView
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.FramedListBinding
import com.raldalin.i8birdies.R.color as ColorRes
import titlebar.TitlebarItem
import com.raldalin.i8birdies.R
import ui.setOnClickDebounced
import app.dialog3.toPixels
import com.selvoza.framework.extension.isShowing

class TournamentAnnouncementActivity : OverlayTrackingActivity() {

    /**
     * The non-null cast fails if the activity starts without a TOURNAMENT_ID extra. launch always
     * puts that extra.
     */
    private val tournamentId by lazy { readTournamentId() }
    private val binding by lazy { inflateBinding() }

    /**
     * Stays uninitialized until the first successful response. A later failed reload leaves the
     * last good data in place, and updateViews tests isInitialized to tell the two cases apart.
     */
    private lateinit var responseData: GetTournamentAnnouncementsResponseData
    /**
     * Used once, to scroll to this announcement after the first load that returns any
     * announcements. It is cleared even when the id is not found, so later reloads never jump.
     */
    private var pendingAnnouncementId: TournamentAnnouncementId? = null

    /**
     * Every load, refresh and reload after an update goes through here. The same request object
     * carries the custom executor, binding.emptyView for retrying, and the two callbacks that
     * store the data and redraw.
     */
    private fun fetchAnnouncements(loadingHint: ProgressIndicator) {
        val apiRequest = CommonApiRequestUtil.createRequest(
            GetTournamentAnnouncementsRequestData(tournamentId)
        ).apply {
            setApiRequestExecutor { request ->
                executeAnnouncementsRequest(request)
            }
        }
        apiRequest.sendApiRequest(
            loadingHint = loadingHint,
            withRetry = binding.emptyView,
            onComplete = ::onRequestFinished,
            onSuccess = ::onResponseReceived
        )
    }

    /**
     * Also fetches the authors of the announcements in [GetTournamentAnnouncementsResponseData].
     */
    private fun executeAnnouncementsRequest(apiRequest: ApiRequest): ApiResponse {
        // Only a response without error that has at least one announcement triggers the author
        // lookup. It collects authorId from each announcement in order, keeping duplicates, and
        // passes the first response to executePlayerRequestByIds. Errors and empty lists return
        // the first response unchanged.
        val previewResponse = ApiRequestClient.send(apiRequest)
        if (!previewResponse.hasError()) {
            val responseData =
                previewResponse.apiResponseData as GetTournamentAnnouncementsResponseData
            // sizeOrZero treats a null announcement list as empty, so no author request is sent.
            if (responseData.announcements.sizeOrZero() > 0) {
                val userIds = responseData.announcements.mapTo(arrayListOf()) { it.authorId }
                return executePlayerRequestByIds(userIds, previewResponse)
            }
        }
        return previewResponse
    }

    private fun onRequestFinished(@Suppress("UNUSED_PARAMETER") response: ApiResponse?) {
        updateViews()
    }

    private fun onResponseReceived(response: GetTournamentAnnouncementsResponseData) {
        responseData = response
    }

    private fun updateViews() {
        // This stays false until a successful response has been stored.
        val hasData = this::responseData.isInitialized
        // The empty view appears only when no data has ever loaded, and then in its error state,
        // which offers the retry wired up in fetchAnnouncements.
        binding.emptyView.apply {
            setVisible(!hasData)
            if (isShowing()) {
                showError()
            }
        }
        if (hasData) {
            // A response without a tournament entry closes the screen instead of drawing it.
            if (responseData.tournamentEntry == null) {
                finish()
            } else {
                // True only when TournamentHelper reports the last round completed and
                // isFinishedOrNotCompatible is false. This value decides the add bar, its shadow
                // and the bottom spacer height.
                val failed = responseData.tournamentEntry.run {
                    with(TournamentHelper) { isLastRoundCompleted() } && !isFinishedOrNotCompatible()
                }
                binding.listView.apply {
                    // The tag marks one-time setup of the list. The adapter, and the failed value
                    // passed into it, are fixed on the first load; later loads only replace its items.
                    if (tag == null) {
                        tag = true
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                        val divider = HorizontalDividerItemDecoration.Builder(context)
                            .colorResId(ColorRes.COLOR_SEPARATOR_3)
                            .size(15.toPixels())
                            .build()
                        addItemDecoration(divider)
                        adapter = AnnouncementAdapter(failed, this@TournamentAnnouncementActivity, context)
                    }
                    (adapter as MyRecyclerView.RecyclerAdapter<TournamentAnnouncement>)
                        .setItems(responseData.announcements)
                }
                // The +1 skips the top spacer row. An announcement at index 2 is scrolled to
                // adapter position 3. The scroll is posted so it runs after the new items have
                // been handed to the list.
                if (pendingAnnouncementId != null && responseData.announcements.sizeOrZero() > 0) {
                    val pendingAnnouncementPosition = responseData.announcements.indexOfFirst { it.id == pendingAnnouncementId }
                    if (pendingAnnouncementPosition >= 0) {
                        binding.listView.post {
                            scrollToAnnouncement(pendingAnnouncementPosition + 1)
                        }
                    }
                    pendingAnnouncementId = null
                }
                binding.emptyTv.setVisible(responseData.announcements.sizeOrZero() == 0)
                binding.addLayout.setVisible(failed)
                binding.shadowView.setVisible(failed)
                // The listener is set again on every redraw. Once the sheet finishes, its callback
                // reloads the list.
                binding.addTv.setOnClickDebounced {
                    TournamentHelper.showTournamentAnnouncementSheet(this@TournamentAnnouncementActivity, tournamentId) {
                        fetchAnnouncements(secondaryPresenter)
                    }
                }
            }
        }
    }

    class AnnouncementViewHolder(view: View): RecyclerView.ViewHolder(view)

    /**
     * Keeps a reference to the activity so every bind reads the current
     * responseData.tournamentEntry rather than a copy taken at creation.
     */
    inner class AnnouncementAdapter(
        private val hasFailed: Boolean,
        private val activity: TournamentAnnouncementActivity,
        context: Context
    )
        : MyRecyclerView.RecyclerAdapter<TournamentAnnouncement>(context)
    {
        // one spacer above and one below the announcement cards
        override fun getItemCount(): Int {
            // Three announcements give five rows: a spacer at 0, cards at 1 to 3, and a spacer at
            // 4. A null or empty list still gives the two spacers.
            return items.sizeOrZero() + 2
        }

        override fun getItemViewType(position: Int): Int {
            // With no items, itemCount is 2. Position 0 matches first and becomes the top spacer,
            // and position 1 becomes the bottom spacer, so no card is ever bound.
            return when (position) {
                0 -> -1 // top spacer
                itemCount - 1 -> 1 // bottom spacer
                else -> 0 // announcement card
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View
            if (viewType == 0) {
                view = AnnouncementCardView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                view = View(context).apply {
                    val height = when {
                        // The top spacer is always 1. The bottom spacer grows to 75 only when
                        // hasFailed is true, which matches the case where the add bar is shown.
                        viewType == -1 || !hasFailed -> 1
                        else -> 75
                    }.toPixels()
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height)
                }
            }
            return AnnouncementViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as? AnnouncementCardView)?.let { cardView ->
                val announcement = getItem(position - 1)
                cardView.bindAnnouncement(
                    announcement = announcement,
                    tournamentEntry = activity.responseData.tournamentEntry,
                    divider = position == 1,
                    callback = ::onAnnouncementCardUpdated)
            }
        }

        /**
         * Any change reported by a card reloads the whole list rather than patching one row.
         */
        private fun onAnnouncementCardUpdated(@Suppress("UNUSED_PARAMETER") announcement: TournamentAnnouncement) {
            fetchAnnouncements(secondaryPresenter)
        }
    }

    private fun scrollToAnnouncement(position: Int) {
        // This cast relies on the one-time setup in updateViews, which always runs before any
        // scroll is posted.
        val lm = binding.listView.layoutManager as LinearLayoutManager
        lm.scrollToPositionWithOffset(position, 0)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(R.string.tournament_announcements), TitlebarItem.DEFAULT)
        setContentView(binding.root)

        // The safe cast turns a missing or mismatched extra into null, so no scroll is attempted.
        pendingAnnouncementId =
                getSerializableExtra("TOURNAMENT_ANNOUNCEMENT_ID") as? TournamentAnnouncementId

        fetchAnnouncements(secondaryPresenter)
    }

    override fun isTitlebarShown(): Boolean = true

    private fun readTournamentId() = getSerializableExtra("TOURNAMENT_ID") as TournamentId
    private fun inflateBinding() = FramedListBinding.inflate(layoutInflater)

    companion object {

        fun launchForAnnouncement(activity: BaseActivity, tournamentId: TournamentId, announcementId: TournamentAnnouncementId?) =
            launch(activity, tournamentId, announcementId)

        // The announcement extra is written even when it is null. Reading it back then yields
        // null, which means the screen does not scroll to any announcement.
        fun launch(activity: BaseActivity, tournamentId: TournamentId,
                   announcementId: TournamentAnnouncementId? = null) {
            activity.startActivity(Intent(activity, TournamentAnnouncementActivity::class.java).apply {
                putExtra("TOURNAMENT_ID", tournamentId)
                putExtra("TOURNAMENT_ANNOUNCEMENT_ID", announcementId)
            })
        }
    }
}
