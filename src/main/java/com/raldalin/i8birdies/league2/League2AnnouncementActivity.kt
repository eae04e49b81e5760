/*
 * Shows a league's announcements in a list, scrolling to one announcement when the caller names
 * it. start packs the league id and the optional announcement id into the intent, and onInit2
 * reads them, sets up the layout and runs loadAnnouncements. That request fetches the
 * announcements and, when there are any, chains a lookup of their authors. On success,
 * responseData is stored. When the request finishes, updateView builds the list once and refreshes
 * its items on every call. Adding an announcement runs the same load again.
 */
package com.raldalin.i8birdies.league2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.api.ApiRequestClient
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.league2.League2Announcement
import com.selvoza.golf.common.bean.domain.league2.League2AnnouncementId
import com.selvoza.golf.common.bean.domain.league2.League2Id
import com.selvoza.golf.common.bean.request.league2.GetLeague2AnnouncementsRequestData
import com.selvoza.golf.common.bean.request.league2.GetLeague2AnnouncementsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.leaderboard.playerResponseByIds
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.widget.AnnouncementCardView
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.resources.ResourceIds4
import app.view.setDebouncedClickCallback
import app.ui.binding.FramedListBinding
import app.dialog3.toPixels
import app.league.ui.LeagueActions
import titlebar.TitlebarItem
import app.view.isVisible

class League2AnnouncementActivity : OverlayTrackingActivity() {
    /**
     * This extra is required: start always puts it, and the non-null cast leaves no default.
     */
    private val leagueId: League2Id by lazy { getSerializableExtra("LEAGUE2_ID") as League2Id }
    private val binding by lazy { FramedListBinding.inflate(layoutInflater) }

    /**
     * Set only by onDataLoaded. updateView checks isInitialized to tell whether any load has
     * succeeded yet.
     */
    private lateinit var responseData: GetLeague2AnnouncementsResponseData
    /**
     * The announcement to scroll to on the next load that returns announcements. It is then
     * cleared, so later reloads keep the user's scroll position.
     */
    private var announcementId: League2AnnouncementId? = null

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(ResourceIds4.announcementActivityTitle), TitlebarItem.defaultItem)
        setContentView(binding.root)
        // The safe cast leaves this null when the extra is absent or null, and then no scroll
        // happens.
        announcementId = getSerializableExtra("LEAGUE2_ANNOUNCEMENT_ID") as? League2AnnouncementId
        loadAnnouncements()
    }

    override fun isTitlebarShown() = true

    private fun loadAnnouncements(loadingHint: ProgressIndicator? = secondaryPresenter) {
        val request = CommonApiRequestUtil.createRequest(GetLeague2AnnouncementsRequestData(leagueId))
        // Runs the request and, when announcements came back, also loads their authors
        request.setApiRequestExecutor { requestToRun ->
            var response = ApiRequestClient.execute(requestToRun)
            // The author lookup is chained only for a successful response with at least one
            // announcement. Its result then replaces the response that is returned.
            if (!response.hasError()) {
                val data = response.apiResponseData as GetLeague2AnnouncementsResponseData
                if (data.announcements.sizeOrZero() > 0) {
                    response = playerResponseByIds(data.announcements.map { it.authorId }, response)
                }
            }
            response
        }
        // The success callback only stores the data; the completion callback redraws from whatever
        // data is stored.
        sendApiRequest(request, loadingHint, binding.emptyView, onComplete = {
            onRequestFinished()
        }, onSuccess = { it: GetLeague2AnnouncementsResponseData ->
            onDataLoaded(it)
        })
    }

    private fun onRequestFinished() {
        updateView()
    }

    private fun onDataLoaded(data: GetLeague2AnnouncementsResponseData) {
        responseData = data
    }

    private fun updateView() {
        // This stays false until the first successful load. After that, data from an earlier load
        // keeps being shown.
        val dataLoaded = this::responseData.isInitialized
        val b = binding
        b.emptyView.setVisible(!dataLoaded)
        // While no data exists, the empty view is shown and told to retry.
        if (b.emptyView.isVisible) {
            b.emptyView.retry()
        }
        if (!dataLoaded) {
            return
        }

        // A response without a league entry closes the screen instead of showing the list.
        if (responseData.league2Entry == null) {
            finish()
            return
        }

        b.emptyTv.setText(ResourceIds4.announcementEmptyHint)
        // This flag drives both the add bar's visibility and the footer height in the adapter.
        val isInLeague = with(LeagueActions) { responseData.league2Entry.isTempLeagueEntry() }

        // The tag marks one-time setup. Without it, every updateView would add another divider
        // decoration and replace the adapter.
        if (b.listView.tag == null) {
            b.listView.apply {
                tag = true
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                addItemDecoration(
                        HorizontalDividerItemDecoration.Builder(context)
                                .colorResId(ColorRes.dividerColor)
                                .size(15.toPixels())
                                .build()
                )
                adapter = AnnouncementAdapter(isInLeague, this@League2AnnouncementActivity, context)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val recyclerAdapter = b.listView.adapter as MyRecyclerView.RecyclerAdapter<League2Announcement>
        // Every load hands the adapter the whole new list.
        recyclerAdapter.setItems(responseData.announcements)

        // The scroll is posted so it runs after the list has laid out the new items.
        if (announcementId != null) {
            if (responseData.announcements.sizeOrZero() > 0) {
                val position = responseData.announcements.indexOfFirst {
                    it.id == announcementId
                }
                if (position >= 0) {
                    b.listView.post {
                        scrollToPosition(b, position)
                    }
                }
                // The target is cleared only when the list was non-empty, so an empty load leaves
                // it for the next reload.
                announcementId = null
            }
        }

        b.emptyTv.setVisible(responseData.announcements.sizeOrZero() == 0)
        b.addLayout.setVisible(isInLeague)
        b.shadowView.setVisible(isInLeague)
        // The click callback is set again on every update; the debounced helper absorbs rapid
        // repeat taps.
        b.addTv.setDebouncedClickCallback { onAddClicked() }
    }

    private fun onAddClicked() {
        TournamentEntryHelper.showLeagueAnnouncementSheet(this, leagueId) {
            onAnnouncementCreated(it)
        }
    }

    private fun onAnnouncementCreated(announcement: League2Announcement) {
        // The new announcement itself is not used; the whole list is reloaded so authors are
        // fetched too.
        loadAnnouncements()
    }

    private fun scrollToPosition(b: FramedListBinding, i: Int) {
        (b.listView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
    }

    /**
     * Puts a spacer header at position 0 and a spacer footer at the last position, with
     * announcement cards between. showDivider makes the footer tall enough to clear the add bar.
     */
    private class AnnouncementAdapter(
            val showDivider: Boolean,
            val activity: League2AnnouncementActivity,
            context: Context
    ) : MyRecyclerView.RecyclerAdapter<League2Announcement>(context) {

        private class AnnouncementViewHolder(view: View) : RecyclerView.ViewHolder(view)

        /**
         * With 3 announcements the count is 5: header at 0, cards at 1 to 3, footer at 4. With
         * none, the count is 2.
         */
        override fun getItemCount() = 2 + items.sizeOrZero()

        /**
         * The when checks 0 first, so position 0 is always the header. With no items, position 1
         * is the footer.
         */
        override fun getItemViewType(position: Int) = when (position) {
            0 -> VIEW_TYPE_HEADER
            itemCount - 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_NORMAL
        }

        /**
         * Only card views are bound, because spacer views fail the safe cast. Adapter position 1
         * maps to item 0 and marks the first card.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as? AnnouncementCardView)?.run {
                bindLeagueAnnouncement(getItem(position - 1),
                        activity.responseData.league2Entry,
                        position == 1
                ) { announcement ->
                    activity.onAnnouncementCreated(announcement)
                }
            }
        }

        /**
         * Cards take full width and wrap their height. Spacers are plain views with a fixed
         * height.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                VIEW_TYPE_NORMAL -> AnnouncementCardView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
                else -> View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, when (viewType) {
                        VIEW_TYPE_HEADER -> 1.toPixels()
                        else -> when {
                            // 75 when the user is in the league, so the last card is not hidden
                            // behind the add bar. Otherwise 1.
                            showDivider -> 75.toPixels()
                            else -> 1.toPixels()
                        }
                    })
                }
            }
            return AnnouncementViewHolder(view)
        }

        companion object {
            private const val VIEW_TYPE_HEADER = -1
            private const val VIEW_TYPE_FOOTER = 1
            private const val VIEW_TYPE_NORMAL = 0
        }
    }

    companion object {
        /**
         * launch simply forwards to start with the same arguments.
         */
        fun launch(activity: BaseActivity, league2Id: League2Id, announcementId: League2AnnouncementId? = null) =
            start(activity, league2Id, announcementId)

        fun start(
                activity: BaseActivity,
                league2Id: League2Id,
                announcementId: League2AnnouncementId? = null
        ) {
            val intent = Intent(activity, League2AnnouncementActivity::class.java)
            intent.putExtra("LEAGUE2_ID", league2Id)
            // A null id is still put, and onInit2 reads it back as null through the safe cast.
            intent.putExtra("LEAGUE2_ANNOUNCEMENT_ID", announcementId)
            activity.startActivity(intent)
        }
    }
}
