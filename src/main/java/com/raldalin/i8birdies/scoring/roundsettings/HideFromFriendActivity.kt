/*
 * Lets the user pick which followed players to hide a round from, and hands the chosen cards back
 * to the caller. The selection travels through the static hiddenCards field. start fills it before
 * launching, the screen seeds its adapter from it, Done overwrites it with the checked cards, and
 * the result callback reads it and then resets it. Done also reorders the hidden ids and saves
 * them through PlayerManager, so the most recently hidden players are listed first next time.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import activityresult.ActivityResultUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ObserverActivity
import app.ui.binding.SearchListBinding2
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.resources.setDebouncedClickListener
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter
import app.view.setVisibleOrGone

class HideFromFriendActivity : ObserverActivity() {
    companion object {
        /**
         * This field is shared between start and the activity instance; a second start before the
         * first result arrives would overwrite it.
         */
        var hiddenCards: List<NameCard> = listOf()

        fun start(activity: BaseActivity, selectList: List<NameCard>, callback: (List<NameCard>) -> Unit) {
            val i = Intent(activity, HideFromFriendActivity::class.java)

            hiddenCards = selectList
            // The callback fires only on RESULT_OK, but the shared list is cleared after any
            // result.
            activity.launchActivityForResult(i, 1) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    callback(hiddenCards)
                }
                hiddenCards = emptyList()
            }
        }
    }

    private val binding by lazy { SearchListBinding2.inflate(layoutInflater) }
    private val adapter by lazy { NameCardAdapter(this) }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setContentView(binding.root)

        StatisticsUtil.logEvent2("open_round_visibility_hide_list", Bundle())
        binding.close.setDebouncedClickListener { onBackPressed() }

        val layoutManager = LinearLayoutManager(this)
        binding.resultList.layoutManager = layoutManager
        binding.resultList.adapter = adapter

        val manager = PlayerManager.instance
        // With no saved ids, a new empty list is used and saved on Done.
        val selectedIds = manager.hiddenIds ?: mutableListOf()
        // The sort key is minus the id's position in selectedIds. An id at index 2 sorts as -2,
        // ahead of an id at index 0 with key 0. Ids that are not hidden get -(-1) = 1 and fall
        // last, and the stable sort keeps their lexicographic order.
        val cards = manager.followingsSortByLexicographical.filterIsInstance<NameCard>().toMutableList()
        // Cards hidden most recently come first
        cards.sortBy { -selectedIds.indexOf(it.id) }
        adapter.setAvailableCards(cards)
        // Seeds the checked state from the caller's list, with no search filter.
        adapter.updateSelection(hiddenCards, null)

        binding.searchInput.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                // Refilters with the trimmed text. The hint shows when the raw text is null or
                // empty, so a query of only spaces hides the hint while filtering as empty.
                adapter.updateSelection(null, s.toString().trim())
                binding.hint.setVisibleOrGone(s?.toString()?.isEmpty() != false)
            }
        })

        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging the list dismisses the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AppUtil.hideKeyboard(this@HideFromFriendActivity)
                }
            }
        })

        binding.done.setDebouncedClickListener {
            val checkedIds = adapter.getCheckedCards().map { it.id }

            // Each checked id is removed and then re-added at the end, moving it to the
            // most-recent position, while saved ids that are not checked keep their place. For
            // example, saved [a, b, c] with only b checked becomes [a, c, b].
            val removed = checkedIds.map {
                selectedIds.remove(it)
            }
            selectedIds.addAll(checkedIds)
            manager.saveHiddenIds(selectedIds)

            // The callback in start reads this value after the activity finishes.
            hiddenCards = adapter.getCheckedCards()
            val b = Bundle()
            b.putInt("num_of_hidden", adapter.getCheckedCards().size)
            StatisticsUtil.logEvent2("edit_round_visibility_hide_list", b)

            ActivityResultUtils.setResultAndFinish(this)
        }
    }

    override fun isTitlebarShown(): Boolean = true
}
