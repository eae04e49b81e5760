/*
 * Vertical list of the ranking entries of one leaderboard type, taken from a home page response
 * through LeaderboardManager.getRankingEntries. Each entry is wrapped in a LeaderboardRankItem,
 * which also holds tournament round data filled in later. updateWithDefaults rebuilds the items
 * and the tournament type used to bind each LeaderboardRankScoreCardView, and updateItem redraws a
 * single item once its data has changed. Touches on the rows can be switched off without stopping
 * scrolling.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LeaderboardRankBinding
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2RankingEntry
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer
import com.selvoza.golf.common.bean.domain.tournament.TournamentRoundScore
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.leaderboard2.GetLeaderboard2HomePageResponseData

/**
 * The ranking rows of one leaderboard of a home page response, each shown as a
 * [LeaderboardRankScoreCardView].
 */
class LeaderboardListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /** One ranking row; the round scores are filled once loaded. */
    class LeaderboardRankItem(val rankingEntry: Leaderboard2RankingEntry, var position: Int) {
        /**
         * Per-row load state and results. They start empty and are filled by whoever loads the
         * round scores.
         */
        var loading = false
        var clubs: List<ClubBrief2>? = null
        var children: List<List<TournamentRoundScore>>? = null
        var numberOfRounds = 0
        var tournamentPlayers: List<TournamentPlayer>? = null

        /**
         * Read-only aliases of children and tournamentPlayers.
         */
        val roundScoreGroups: List<List<TournamentRoundScore>>?
            get() = children

        val tournamentPlayers2: List<TournamentPlayer>?
            get() = tournamentPlayers
    }

    inner class RankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<LeaderboardRankItem>()
        var type: TournamentLeaderboardType2 = TournamentLeaderboardType2.UNKNOWN

        /**
         * Looks the item up by identity, because LeaderboardRankItem does not override equals.
         * Nothing happens when the item is no longer listed, for example after updateWithDefaults
         * has replaced the items.
         */
        fun updateItem(item: LeaderboardRankItem) {
            val index = items.indexOf(item)
            if (index >= 0) notifyItemChanged(index)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LeaderboardRankBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        /**
         * The item's position is overwritten with the adapter index each time it is bound, so it
         * follows the row's current place in the list.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            item.position = position
            (holder.itemView as LeaderboardRankScoreCardView).setRankingItem(item, type)
        }
    }

    private val rankAdapter = RankAdapter()
    /**
     * Read by onInterceptTouchEvent.
     */
    private var itemTouchable = true

    /** Called with null when the list must be reloaded, or with a new response. */
    var dataListener: ((GetLeaderboard2HomePageResponseData?) -> Unit)? = null

    var sharerId: UserId? = null
        private set

    /**
     * Uses super.setAdapter with the one RankAdapter, which getAdapter then returns with its
     * concrete type.
     */
    init {
        layoutManager = LinearLayoutManager(context)
        super.setAdapter(rankAdapter)
    }

    override fun getAdapter(): RankAdapter = rankAdapter

    /** With false, the rows get no touches; the list still scrolls. */
    fun setItemTouchable(touchable: Boolean) {
        itemTouchable = touchable
    }

    /**
     * Intercepting every event while touches are off keeps them from reaching the rows, while the
     * list's own touch handling still scrolls.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        !itemTouchable || super.onInterceptTouchEvent(e)

    /**
     * Int.MAX_VALUE means no row limit. The listener replaces any earlier one and is stored after
     * the rows are built.
     */
    fun setData(
        data: GetLeaderboard2HomePageResponseData,
        type: Leaderboard2Type,
        nineHoles: Boolean,
        sharerId: UserId?,
        listener: ((GetLeaderboard2HomePageResponseData?) -> Unit)? = null
    ) {
        updateWithDefaults(data, type, nineHoles, sharerId, Int.MAX_VALUE)
        dataListener = listener
    }

    /** Lists at most [numberToDisplay] rows of the leaderboard of [type]. */
    fun updateWithDefaults(
        data: GetLeaderboard2HomePageResponseData,
        type: Leaderboard2Type,
        nineHoles: Boolean,
        sharerId: UserId?,
        numberToDisplay: Int
    ) {
        this.sharerId = sharerId
        val entries = LeaderboardManager.getRankingEntries(data, type, nineHoles)
        // Non-tournament leaderboards bind with UNKNOWN.
        rankAdapter.type = if (type.isTournamentLeaderboard) type.toTournamentLeaderboardType2()
        else TournamentLeaderboardType2.UNKNOWN
        rankAdapter.items.clear()
        // Example: 30 entries with numberToDisplay 10 give 10 items at positions 0 to 9. Fewer
        // entries than the limit are all kept.
        entries.take(numberToDisplay).forEachIndexed { index, entry ->
            rankAdapter.items.add(LeaderboardRankItem(entry, index))
        }
        rankAdapter.notifyDataSetChanged()
    }
}
