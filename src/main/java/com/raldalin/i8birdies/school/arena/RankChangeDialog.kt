/*
 * Shows the player's own arena leaderboard in a bottom sheet, with a celebratory animation and a
 * rank-up message when their ranking improved and plain rank text otherwise. The binding and the
 * list adapter are created lazily on first use, which happens inside init, and the adapter
 * resolves player names through findNameCard against the entry's name cards.
 */
package com.raldalin.i8birdies.school.arena

import app.arena.adapters.LeaderboardAdapter
import android.content.Context
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.golfschool.golfarena.GolfArenaLeaderboardEntry
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import app.ui.binding.LottieListBinding
import app.resources.ResourceIds4
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.getAppString
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible

class RankChangeDialog(
        context: Context,
        private val leaderboard: GolfArenaLeaderboardEntry): BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    /**
     * Inflated on first access, which is setContentView in init, so the view tree exists only when
     * there is a leaderboard to show.
     */
    private val bindingLazy: Lazy<LottieListBinding> = lazy {
        LottieListBinding.inflate(layoutInflater)
    }
    private val binding: LottieListBinding get() = bindingLazy.value

    private val adapterLazy: Lazy<LeaderboardAdapter> = lazy {
        // The adapter calls back with a user id and gets that player's card, or null, from the
        // name cards carried by this entry.
        LeaderboardAdapter(context) { findNameCard(it) }
    }
    private val adapter: LeaderboardAdapter get() = adapterLazy.value

    /**
     * Linear scan that returns the first card whose id matches; it returns null when nameCards is
     * null or has no match.
     */
    private fun findNameCard(userId: UserId): NameCard? {
        leaderboard.nameCards?.forEach {
            if (it.id == userId) {
                return it
            }
        }

        return null
    }


    /**
     * Formats the ranking as an ordinal, fills it into the chosen string template and parses the
     * result as HTML, so the template's markup shows as styled text.
     */
    private fun buildRankingMessage(isUpgrade: Boolean, ranking: Int): CharSequence {
        val templateId = if (isUpgrade) ResourceIds4.rankUpMessage else ResourceIds4.rankMessage
        val html = getAppString(templateId, ArenaGroupController.toOrdinal(ranking))
        return Html.fromHtml(html)
    }


    init {
        if (leaderboard.leaderboards.isNullOrEmpty()) {
            // With no leaderboard to display, the dialog dismisses itself during construction and
            // no content view is ever set.
            dismiss()
        } else {
            setContentView(binding.root)
            setupBottomSheet(binding.root)

            binding.recyclerView.apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = this@RankChangeDialog.adapter
                // Room for five rows
                layoutParams.apply {
                    height = this@RankChangeDialog.adapter.rowHeight * 5
                }
            }

            // Safe to index because the empty case returned above; only the first leaderboard is
            // shown, and its type names the button.
            val myLeaderboard = leaderboard.leaderboards[0]
            adapter.setLeaderboard(myLeaderboard, true)
            binding.button.text = ArenaGroupController.getLeaderboardTypeName(myLeaderboard.type)

            // Ranked for the first time, or moved up since the previous ranking
            val upgrade = (myLeaderboard.myPreviousRanking <= 0 && myLeaderboard.myEntry.ranking > 0) ||
                    (myLeaderboard.myPreviousRanking - myLeaderboard.myEntry.ranking) > 0
            // Example: a previous ranking of 5 and a current ranking of 3 give 5 - 3 = 2 > 0, so
            // this is an upgrade; a previous ranking of 0 with a current ranking of 4 counts as a
            // first-time ranking.
            if (upgrade) {
                binding.lottieAnimationView.setVisible()

                binding.subtitleView.text = getStringFromContextDefault(ResourceIds4.rankUpSubtitle)
                binding.footerView.text = buildRankingMessage(true, myLeaderboard.myEntry.ranking)
            } else {
                binding.lottieAnimationView.setGone()
                binding.subtitleView.text = getStringFromContextDefault(ResourceIds4.rankSubtitle)
                binding.footerView.text = buildRankingMessage(false, myLeaderboard.myEntry.ranking)
            }

            // Tapping the title is the dialog's own close action.
            binding.titleView.setOnClickListener { dismiss() }
        }
    }
}
