/*
 * Lists round cards, each a RoundCardItemView, with the newest start time first. When no rounds
 * are held, a shared empty view stands in as the footer. replaceAll sorts a full list while
 * appendAll adds pages without sorting. upsertRounds and reloadRounds rebuild individual entries
 * from the round manager. addRoundMedia and removeRoundMedia patch one round in place and offset
 * the notified position when a header is present. The flags given at construction are passed
 * unchanged into every card bind.
 */
package com.raldalin.i8birdies.profile.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.baseSize
import app.resources.baseSizeSmall
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import com.selvoza.framework.setMargins
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.RoundManager.INSTANCE as RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.scoring.buildRoundBrief
import com.raldalin.i8birdies.scoring.widget.round.RoundCardItemView
import com.raldalin.i8birdies.view.EmptyView2
import app.util2.CollectionUtils

/**
 * A null userId makes each card use its round's owner or the current user; source is handed to
 * every card view.
 */
open class RoundBriefAdapter(
    ctx: Context,
    private val userId: UserId?,
    private val showLabels: Boolean = true,
    private val isUnconfirmed: Boolean = false,
    private val isSelectMode: Boolean = false,
    private val onSelectRound: ((RoundBrief) -> Unit)? = null,
    private val source: String = "round_history"
) : BindingAdapter<RoundBrief>(ctx) {

    /**
     * The form the history screens use: the user's own rounds show their labels, limitToEdit marks
     * rounds still to be confirmed, and in selection mode a tap hands the round to selectedHandler.
     */
    constructor(
        ctx: Context,
        userId: UserId?,
        myProfile: Boolean,
        limitToEdit: Boolean,
        selectable: Boolean,
        selectedHandler: (RoundBrief) -> Unit
    ) : this(ctx, userId, myProfile, limitToEdit, selectable, selectedHandler, "round_history")

    /** A list whose taps pick the round for the caller. */
    constructor(ctx: Context, userId: UserId?, showLabels: Boolean, onItemClick: (RoundBrief) -> Unit)
            : this(ctx, userId, showLabels, false, true, onItemClick)


    /**
     * Passes r2 before r1, so rounds sort by descending start time; a null brief or timestamp
     * counts as 0 and so sorts last. Starts of 100 and 200 come out as 200, then 100.
     */
    private class RoundStartComparator : Comparator<RoundBrief> {
        private fun compare(lhs: Long, rhs: Long): Int {
            return if (lhs < rhs) -1 else if (lhs == rhs) 0 else 1
        }

        override fun compare(r1: RoundBrief?, r2: RoundBrief?): Int {
            return compare(r2?.startTimestamp ?: 0L, r1?.startTimestamp ?: 0L)
        }
    }

    /**
     * Order of choice: the adapter's user, then the round's owner, then the signed-in user; it
     * throws if all three are null.
     */
    private fun resolveUserId(roundBrief: RoundBrief): UserId =
        userId ?: roundBrief.ownerId ?: UserManager.instance.myUserId!!


    /**
     * Keeps the footer in step with dataList after removals and inserts.
     */
    private fun updateEmptyState() {
        footerView = if (dataList.isEmpty()) emptyView else null
    }

    /**
     * The footer is decided from the incoming list before super runs, and the list is handed over
     * as a sorted copy.
     */
    override fun replaceAll(list: List<RoundBrief>?) {
        footerView = if (list.isNullOrEmpty()) emptyView else null
        super.replaceAll(list?.sortedWith(startComparator))
    }

    /**
     * Every view type gets the same card, full width, with small side margins and base-size top
     * and bottom margins.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        val view = RoundCardItemView(parent.context).also {
            it.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            it.setMargins(baseSizeSmall, baseSize, baseSizeSmall, baseSize)
        }
        return BindingAdapter.ViewBindingWrapper(view)
    }

    /**
     * Binding is skipped for any root that is not a card; source is set before bindRoundCard.
     */
    override fun onBindItemAt(viewBinding: ViewBinding, item: RoundBrief, position: Int) {
        val view = viewBinding.root
        if (view is RoundCardItemView) {
            val itemUserId = resolveUserId(item)
            view.source = source
            view.bindRoundCard(
                itemUserId, item, showLabels,
                isUnconfirmed, isSelectMode, onSelectRound
            )
        }
    }

    /** A first page, or a refresh: the shown rounds are replaced. */
    fun setData(list: List<RoundBrief>?) = replaceAll(list)

    fun setRounds(list: List<RoundBrief>?) = setData(list)

    /** Adds the new medium to the card of its round, if listed. */
    fun addRoundMedia(roundMedia: RoundMedia) {
        // Matches on localRoundId, first hit only; media for a round that is not listed is
        // ignored.
        val index = dataList.indexOfFirst { it.localRoundId == roundMedia.localRoundId }
        if (index < 0) return
        val roundBrief = dataList[index]
        // A null media list becomes a one-element list.
        roundBrief.roundMedias = roundBrief.roundMedias.orEmpty() + roundMedia
        // Adapter positions count the header, so with a header, data index 2 is notified as
        // position 3.
        notifyItemChanged(index + (if (headerView != null) 1 else 0))
    }

    /** Drops the deleted medium from the card of its round, if listed. */
    fun removeRoundMedia(roundMedia: RoundMedia) {
        val index = dataList.indexOfFirst { it.localRoundId == roundMedia.localRoundId }
        if (index < 0) return
        val roundBrief = dataList[index]
        // Removes by the medium's localId; a null media list stays null.
        roundBrief.roundMedias = roundBrief.roundMedias?.filter { it.localId != roundMedia.localId }
        notifyItemChanged(index + (if (headerView != null) 1 else 0))
    }

    /** A further page, appended to the shown rounds. */
    fun addData(list: List<RoundBrief>?) = appendAll(list)

    fun updateRounds(vararg localRoundIds: LocalRoundId) = upsertRounds(*localRoundIds)

    /**
     * Remove a round from data set
     *
     * @param localRoundId ID of the round to remove
     */
    fun removeRound(localRoundId: LocalRoundId?) {
        // A null ID is a no-op.
        if (localRoundId == null) {
            return
        }
        if (this.dataList.isNotEmpty()) {
            // Removes only the first match and returns at once, so the loop never continues over
            // the changed list. The empty state is updated before the removal is notified.
            dataList.forEachIndexed { index, roundBrief ->
                if (localRoundId == roundBrief.localRoundId) {
                    dataList.removeAt(index)
                    updateEmptyState()
                    notifyItemRemoved(index)
                    return
                }
            }
        }
    }

    /**
     * Insert or update rounds of specific IDs with round manager object.
     *
     * @param localRoundIds IDs of rounds need update from round manager
     */
    fun upsertRounds(vararg localRoundIds: LocalRoundId) {
        // Collects rounds not yet listed so they can be inserted in one batch; IDs that the round
        // manager does not know are skipped.
        val newRounds = ArrayList<RoundBrief>()
        localRoundIds.forEach { roundId ->
            RoundManager.getRound(roundId)?.apply {
                var isFound = false
                for (index in dataList.indices) {
                    val roundBrief = dataList[index]
                    if (roundBrief.localRoundId == roundId) {
                        // Runs on the manager's round via apply and carries over the listed
                        // brief's card update, handicap, shots, media and recommend stats into the
                        // rebuilt brief.
                        val newRound = buildRoundBrief(
                            roundCardUpdate = roundBrief.roundCardUpdate,
                            overridden = roundBrief.roundHandicap,
                            shotGroups = roundBrief.shots,
                            roundMedias = roundBrief.roundMedias,
                            recommendStat = roundBrief.roundBriefStats.recommendStats,
                        )
                        // Replaces the entry in place, so its position and the sort order stay the
                        // same.
                        dataList.removeAt(index)
                        dataList.add(index, newRound)
                        notifyItemChanged(index)
                        isFound = true
                        break
                    }
                }
                if (!isFound) {
                    // Insert new round
                    newRounds.add(buildRoundBrief())
                }
            }
        }

        if (newRounds.isNotEmpty()) {
            // New rounds go to the top in the order their IDs were given, with no sorting: new IDs
            // A then B end up at positions 0 and 1.
            dataList.addAll(0, newRounds)
            updateEmptyState()
            notifyItemRangeInserted(0, newRounds.size)
        }
    }

    /**
     * Only rounds already listed are rebuilt, and nothing is inserted; a null or empty roundIds
     * does nothing. The indexes come from a snapshot of IDs, which stays valid because each
     * replacement keeps its position. Unlike upsertRounds, the brief is rebuilt without passing
     * the old media, shots or stats.
     */
    fun reloadRounds(roundIds: Collection<LocalRoundId>?) {
        if (dataList.sizeOrZero() > 0) {
            val localRoundIds = dataList.map { it.localRoundId }
            if (roundIds != null) {
                roundIds.filter {
                    localRoundIds.contains(it)
                }.forEach {
                    val round = RoundManager.getRound(it)
                    if (round != null) {
                        val index = localRoundIds.indexOf(it)
                        dataList.removeAt(index)
                        dataList.add(index, round.buildRoundBrief())
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }


    /**
     * A non-empty page clears whatever footer is set, including the empty view; a null or empty
     * page leaves it. Pages are not sorted.
     */
    override fun appendAll(list: List<RoundBrief>?) {
        if (footerView != null && !list.isNullOrEmpty()) {
            footerView = null
        }
        super.appendAll(list)
    }

    /**
     * The shared footer view may still be attached to an earlier parent, and Android refuses to
     * add a view that has a parent, so it is detached first.
     */
    override fun createFooterViewHolder(parent: ViewGroup, footerView: View): HeaderFooterAdapter.FooterViewHolder {
        val parentView = footerView.parent
        if (parentView is ViewGroup) {
            parentView.removeView(footerView)
        }
        return HeaderFooterAdapter.FooterViewHolder(footerView.apply {
            // Keeps existing layout params, such as those of the empty view, and otherwise fills
            // the list.
            layoutParams = layoutParams ?: RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
        })
    }

    companion object {

        /**
         * The empty view shows the no-rounds text and icon and fills the list.
         */
        private fun createEmptyView(context: Context): EmptyView2 {
            return EmptyView2(context, ResourceIds4.emptyRoundsText).apply {
                setIcon(ResourceIds.emptyRoundsIcon)
                layoutParams = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /**
     * Created on first use and then reused, so the same view can move between footer holders.
     */
    val emptyView by lazy { createEmptyView(ctx) }
    /**
     * A single comparator instance, used by replaceAll on every full replacement.
     */
    private val startComparator = RoundStartComparator()

}
