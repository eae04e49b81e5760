/*
 * Shows a user's played rounds in a pull-to-refresh list, with a hole-type filter and a sort
 * choice, and can switch the list to a table of mutual statistics with other players. onInitialize
 * reads the user id from the arguments, and initViews wires the views and then calls
 * observeViewModel, which subscribes to an activity-scoped RoundHistoryViewModel and starts the
 * first load. Dialog choices and refresh gestures write into the view model or call loadRounds.
 * The observers put results into one of two lazily built adapters and make that adapter the list's
 * current one. In selectable mode a tapped round is handed back to the calling activity; when
 * isMe2 passes for the user id, round events patch or reload the list.
 */
package com.raldalin.i8birdies.profile.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PlayedRoundsBinding
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.MutualRoundStatistics
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.MyIntentExtra
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.viewmodel.RoundHistoryViewModel
import app.dialog2.ChoiceDialog2
import app.lifecycle.ViewBindingProvider
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.view.getAppString
import app.view.getStringFromContextDefault as toAppString
import androidx.viewbinding.ViewBinding

/**
 * Subclasses get the whole list flow and may override showFriendsPlayed, showSortDialog and
 * showFilterDialog; every requireBinding call here runs from initViews or from callbacks it sets
 * up.
 */
abstract class BaseRoundsHistoryFragment : TitleBarFragment(),
    ViewBindingProvider<PlayedRoundsBinding> {

    /**
     * Inflates the played-rounds layout without attaching it to parent, so attaching is left to
     * the fragment host.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return PlayedRoundsBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Set only in onInitialize from the USER_ID argument, null when that argument is absent, and
     * passed as is to loadRounds, isPlayerSubscribed and the rounds adapter.
     */
    protected var userId: UserId? = null
        private set
    /**
     * Read from the SELECTABLE argument on first use, false without arguments; when true the
     * filter bar, header and bottom layout stay hidden and tapping a round returns it to the
     * caller.
     */
    protected val isSelectable by lazy { readSelectableArgument() }
    /**
     * Lazy, so the adapter captures userId and the isMe2 result at first access; that access
     * happens in observer or event callbacks, after onInitialize has set userId, and reading it
     * sooner would fix a null id into it.
     */
    private val roundsAdapter by lazy { createRoundsAdapter() }
    /**
     * First touched in initViews to attach its click listener, so requireContext needs the
     * fragment to be attached by then.
     */
    private val friendsAdapter by lazy { createFriendsAdapter() }

    /**
     * Scoped to the host activity, so sort type, hole type and loaded data are shared with any
     * other fragment of that activity using this view model.
     */
    protected val viewModel: RoundHistoryViewModel by activityViewModels()

    private fun createFriendsAdapter(): MutualRoundStatisticsAdapter {
        return MutualRoundStatisticsAdapter(requireContext())
    }

    /**
     * Observers use the fragment as lifecycle owner. The hole-type and sort-type observers each
     * start a refreshing load with the loading hint, so every filter or sort change reloads page
     * one; the rest only render results, errors and counts.
     */
    private fun observeViewModel() {
        viewModel.playHoleType.observe(this) { holeType ->
            updateHoleTypeLabel()
            fetchData(isRefresh = true, loadingHint = loadingHint)
        }
        // The default is set to ALL after the observer is attached, and the label is then
        // refreshed directly.
        viewModel.playHoleType.setValueQuietly(RoundStatistics2Filter.PlayHoleType.ALL)
        updateHoleTypeLabel()
        
        // Codes map to labels as 0 date, 1 score, 2 course, 3 friends; any other code leaves the
        // label unchanged but still reloads.
        viewModel.sortType.observe(this) { sortType ->
            when (sortType) {
                0 -> requireBinding().scoreText.setText(getAppString(ResourceIds4.sortByDate))
                1 -> requireBinding().scoreText.setText(getAppString(ResourceIds4.sortByScore))
                2 -> requireBinding().scoreText.setText(getAppString(ResourceIds4.sortByCourse))
                3 -> requireBinding().scoreText.setText(getAppString(ResourceIds4.sortByFriends))
            }
            fetchData(isRefresh = true, loadingHint = loadingHint)
        }
        // Sorting starts at 0, by date, the only sort under which the filter dialog offers All
        // Rounds.
        viewModel.sortType.setValueQuietly(0)

        // The header shows only for a count above 0, a subscribed player and non-selectable mode;
        // a count of 3 for an unsubscribed player stays hidden yet still sets the text to "3",
        // while a count of 0 keeps the old text.
        viewModel.unconfirmedRoundCount.observe(this) { unconfirmedRoundCount ->
            requireBinding().headerBinding.root.setVisible(unconfirmedRoundCount > 0 && isPlayerSubscribed(userId) && !isSelectable)
            if (unconfirmedRoundCount > 0)
                requireBinding().headerBinding.dateText.text =  unconfirmedRoundCount.toString()
        }
        // A refreshed first page replaces the data, scrolls to the top and switches the list back
        // to the rounds adapter if the friends table was showing.
        viewModel.refreshRoundBriefs.observe(this) { roundBriefs ->
            requireBinding().refreshLayout.finishRefresh()
            roundsAdapter.setData(roundBriefs)
            requireBinding().listView.scrollToPosition(0)
            requireBinding().layoutBottom.setVisible(!isSelectable && isPlayerSubscribed(userId))
            if (requireBinding().listView.adapter != roundsAdapter) {
                requireBinding().listView.adapter = roundsAdapter
            }
        }
        // Later pages are appended to the current data, and the scroll position is not reset.
        viewModel.roundBriefs.observe(this) { roundBriefs ->
            requireBinding().refreshLayout.finishLoadMore()
            roundsAdapter.addData(roundBriefs)
            if (requireBinding().listView.adapter != roundsAdapter) {
                requireBinding().listView.adapter = roundsAdapter
            }
        }
        // A non-null error shows the retry view and a null one hides it; both spinners are stopped
        // either way so neither gesture stays stuck.
        viewModel.errors.observe(this) {
            requireBinding().retryview.setVisible(it != null)
            requireBinding().refreshLayout.finishRefresh()
            requireBinding().refreshLayout.finishLoadMore()
            if (it != null) {
                requireBinding().retryview.showError()
            }
        }
        // An empty result turns off load-more so the list does not try to page further.
        viewModel.emptyState.observe(this) {
            requireBinding().refreshLayout.setEnableLoadMore(!it)
        }
        // First load, a refresh of page one for userId, started after all round observers are
        // registered.
        viewModel.loadRounds(userId, loadingHint, true)

        // Page one of mutual statistics goes through the overridable showFriendsPlayed; the next
        // observer appends later pages.
        viewModel.refreshMutualStatistics.observe(this) { friendsPlayed ->
            showFriendsPlayed(friendsPlayed)
        }
        viewModel.mutualStatistics.observe(this) { friendsPlayed ->
            requireBinding().refreshLayout.finishLoadMore()
            friendsAdapter.addData(friendsPlayed)
            if (requireBinding().listView.adapter != friendsAdapter) {
                requireBinding().listView.adapter = friendsAdapter
            }
        }
    }

    private fun readSelectableArgument(): Boolean {
        return arguments?.getBoolean("SELECTABLE") ?: false
    }


    /**
     * Pull-to-refresh reloads page one with no loading hint, and onLoadMore below fetches the next
     * page the same way.
     */
    private fun onRefresh(it: RefreshLayout) {
        fetchData(isRefresh = true)
    }

    private fun onLoadMore(event: RefreshLayout) {
        fetchData(isRefresh = false)
    }

    /**
     * Opens RoundsPlayedWithFragment in a container activity for the tapped player, passing that
     * player's id and the current hole type, or 18 holes when none is set.
     */
    private fun onFriendPlayedClick(mutualRoundStatistics: MutualRoundStatistics, position: Int) {
        val playHoleType = viewModel.playHoleType.value ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
        val bundle = Bundle().apply {
            putSerializable("HOLE_TYPE", playHoleType)
            putSerializable("USER_ID", mutualRoundStatistics.playerId)
        }
        FragmentContainerActivity.start(getTActivity(), RoundsPlayedWithFragment::class.java, bundle)
    }

    private fun onFilterClick(view: View) {
        showFilterDialog()
    }

    private fun onSortClick(view: View) {
        showSortDialog()
    }

    private fun onEmptyClick(view: View) {
        // Consumes clicks without any action.
    }

    /**
     * Puts the retry view into its loading state and reloads page one; the errors observer hides
     * it again when a null error arrives.
     */
    private fun onRetry() {
        requireBinding().retryview.showLoading()
        viewModel.loadRounds(userId, loadingHint, true)
    }

    private fun createRoundsAdapter(): RoundBriefAdapter {
        return RoundBriefAdapter(
            requireActivity(),
            userId,
            myProfile = UserManager.instance.isMe2(userId),
            limitToEdit = false,
            selectable = isSelectable,
            selectedHandler = this::onRoundSelected
        )
    }

    /**
     * Does nothing outside selectable mode or without an activity; otherwise the round goes back
     * as the ROUND extra with RESULT_OK and the host activity finishes.
     */
    private fun onRoundSelected(roundBrief: RoundBrief) {
        if (!isSelectable) return
        val act = activity ?: return
        val intent = Intent().apply {
            putExtra("ROUND", roundBrief)
        }
        act.setResult(Activity.RESULT_OK, intent)
        act.finish()
    }

    /** The name of the sort code (see the Int form). */
    @JvmName("getSortNameOf")
    protected fun getSortName(sortType: Int): String = sortType.getSortName()

    /** The name of the hole filter (see the PlayHoleType form). */
    @JvmName("getHoleTypeNameOf")
    protected fun getHoleTypeName(playHoleType: RoundStatistics2Filter.PlayHoleType): String = playHoleType.getHoleTypeName()

    /**
     * Fixed English labels for codes 0 to 3 and an empty string for any other, e.g. 2 gives "By
     * Course" and 5 gives ""; the on-screen sort label uses resource strings instead. The member
     * getSortName(sortType) would compile to the same JVM signature as this extension, hence its
     * JvmName.
     */
    protected fun Int.getSortName(): String {
        return when (this) {
            0 -> "By Date"
            1 -> "By Score"
            2 -> "By Course"
            3 -> "By Friends"
            else -> ""
        }
    }

    /**
     * Date sort keeps the current hole type, since it is the only sort that allows ALL.
     */
    private fun onSortByDateSelected(dialog: Dialog?) {
        viewModel.sortType.setValue(0)
    }

    /**
     * The hole type is reset before the sort code is written, so the reload started by the
     * sortType observer already finds 18 holes in place of ALL.
     */
    private fun onSortByScoreSelected(dialog: Dialog?) {
        resetAllHoleType()
        viewModel.sortType.setValue(1)
    }

    private fun onSortByCourseSelected(dialog: Dialog?) {
        resetAllHoleType()
        viewModel.sortType.setValue(2)
    }

    private fun onSortByFriendsSelected(dialog: Dialog?) {
        resetAllHoleType()
        viewModel.sortType.setValue(3)
    }

    /**
     * Only ALL is changed; a 9- or 18-hole choice stays. This method starts no fetch itself,
     * leaving the reload to the sort change that follows.
     */
    private fun resetAllHoleType() {
        if (viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.ALL) {
            viewModel.playHoleType.setValueQuietly(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
            updateHoleTypeLabel()
        }
    }

    /**
     * Same pattern as the sort names, giving an empty string for any value but 18, 9 and ALL; its
     * member wrapper carries a JvmName for the same signature clash.
     */
    protected fun RoundStatistics2Filter.PlayHoleType.getHoleTypeName(): String {
        return when (this) {
            RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES -> "18 Holes"
            RoundStatistics2Filter.PlayHoleType.NINE_HOLES -> "9 Holes"
            RoundStatistics2Filter.PlayHoleType.ALL -> "All Rounds"
            else -> ""
        }
    }

    /**
     * Each hole-type choice only writes the view model value; the playHoleType observer then
     * updates the label and reloads page one.
     */
    private fun onHoleTypeAllSelected(dialog: Dialog?) {
        viewModel.playHoleType.setValue(RoundStatistics2Filter.PlayHoleType.ALL) 
    }

    private fun onHoleType18Selected(dialog: Dialog?) {
        viewModel.playHoleType.setValue(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
    }

    private fun onHoleType9Selected(dialog: Dialog?) {
        viewModel.playHoleType.setValue(RoundStatistics2Filter.PlayHoleType.NINE_HOLES)
    }

    /**
     * A null hole type shows the All Rounds label, as does any value other than 18 and 9.
     */
    protected fun updateHoleTypeLabel() {
        val currentType = viewModel.playHoleType.value ?: RoundStatistics2Filter.PlayHoleType.ALL
        val resId = when (currentType) {
            RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES -> ResourceIds4.eighteenHoles
            RoundStatistics2Filter.PlayHoleType.NINE_HOLES -> ResourceIds4.nineHoles
            else -> ResourceIds4.allRounds
        }
        requireBinding().courseText.setText(getAppString(resId))
    }

    /**
     * isRefresh true reloads page one, false fetches the next page; only the user id, hint and
     * that flag are passed to the view model.
     */
    protected fun fetchData(isRefresh: Boolean = false, loadingHint: LoadingHint? = null) {
        viewModel.loadRounds(userId, loadingHint, isRefresh)
    }

    /**
     * Open so subclasses can change how page one of mutual statistics is shown; this version stops
     * the refresh spinner, replaces the data and makes the friends adapter current.
     */
    protected open fun showFriendsPlayed(friendsPlayed: List<MutualRoundStatistics>?) {
        requireBinding().refreshLayout.finishRefresh()
        friendsAdapter.setData(friendsPlayed)
        if (requireBinding().listView.adapter != friendsAdapter) {
            requireBinding().listView.adapter = friendsAdapter
        }
    }

    /**
     * Each item is marked selected when it matches the current sort code, and the friends sort is
     * added only when isPlayerSubscribed passes for userId.
     */
    protected open fun showSortDialog() {
        val dialog = ChoiceDialog2(requireContext()).run {
            addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.sortByDate.toAppString(),
                isSelected = viewModel.sortType.value == 0
            )) {
                onSortByDateSelected(it)
            }.addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.sortByScore.toAppString(),
                isSelected = viewModel.sortType.value == 1
            )){
                onSortByScoreSelected(it)
            }.addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.sortByCourse.toAppString(),
                isSelected = viewModel.sortType.value == 2
            )){
                onSortByCourseSelected(it)
            }
        if (isPlayerSubscribed(userId)){
            addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.sortByFriends.toAppString(),
                isSelected = viewModel.sortType.value == 3
            )){
                onSortByFriendsSelected(it)
            }
        }
            setTitleRes(ResourceIds4.sortDialogTitle)
            build()
        }
        dialog.show()
    }

    /**
     * All Rounds is offered only while sorting by date, code 0, matching resetAllHoleType, which
     * moves ALL to 18 holes for every other sort; with a null sort code only 18 and 9 holes
     * appear.
     */
    protected open fun showFilterDialog() {
        val dialog = ChoiceDialog2(requireContext()).run {
            val currentSortType = viewModel.sortType.value
            if (currentSortType == 0){
                addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.allRounds.toAppString(),
                    isSelected = viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.ALL
                )){
                    onHoleTypeAllSelected(it)
                }
            }
            addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.eighteenHoles.toAppString(),
                isSelected = viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES
            )){
                onHoleType18Selected(it)
            }.addItem(ChoiceDialog2.ChoiceItem(ResourceIds4.nineHoles.toAppString(),
                isSelected = viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.NINE_HOLES
            )){
                onHoleType9Selected(it)
            }.setTitleRes(ResourceIds4.filterDialogTitle).build()
        }
        dialog.show()
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        // Events that arrive without an extras bundle go to the superclass, except the reload
        // events that do not read extras.
        if (extra == null && event != "EVENT_ROUND_EXCLUDE_CHANGED" && event != "EVENT_SHOT_ADDED") return super.onEvent(event, extra)
        // Delete events remove one round by local id from the rounds adapter, the update event
        // refreshes the listed rounds in place, and exclusion and shot events reload page one.
        when(event) {
            "EVENT_ROUND_DELETED",
            "EVENT_ROUND_DELETED_BY_OPRATION",
            "EVENT_ROUND_DELETED_BY_TAKE_OVER" -> {
                // A bundle without the id key yields null, which is passed to removeRound
                // unchanged.
                val localRoundId = extra?.getSerializable(
                    "EVENT_BUNDLE_LOCAL_ROUND_ID") as LocalRoundId?
                roundsAdapter.removeRound(localRoundId)
            }
            "EVENT_ROUND_UPDATED" -> {
                val localRoundIds = extra?.getSerializable(
                    "EVENT_BUNDLE_LOCAL_ROUND_IDS") as? MyIntentExtra.SetWrapper<LocalRoundId>
                // A missing or mistyped set, a null entity list or an empty one leaves the list
                // untouched.
                localRoundIds ?: return
                val list = localRoundIds.entities ?: return
                if (list.isEmpty()) return
                // Copied into an array so it can be spread into the vararg updateRounds.
                val array = list.toTypedArray()
                roundsAdapter.updateRounds(*array)
            }

            "EVENT_ROUND_EXCLUDE_CHANGED" -> {
                viewModel.loadRounds(userId, loadingHint, true)
            }

            "EVENT_SHOT_ADDED" -> {
                viewModel.loadRounds(userId, loadingHint, true)
            }

            else -> super.onEvent(event, extra)
        }
    }

    /**
     * userId has to be set here, before anything builds the rounds adapter. Round events are
     * subscribed only when isMe2 passes for that id.
     */
    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        userId = arguments?.getSerializable("USER_ID") as UserId?
        if (UserManager.instance.isMe2(userId)) {
            registerEvent("EVENT_ROUND_DELETED")
            registerEvent("EVENT_ROUND_UPDATED")
            registerEvent("EVENT_ROUND_DELETED_BY_OPRATION")
            registerEvent("EVENT_ROUND_DELETED_BY_TAKE_OVER")
            registerEvent("EVENT_ROUND_EXCLUDE_CHANGED")
            registerEvent("EVENT_SHOT_ADDED")
        }
    }

    /**
     * Listeners are set before observeViewModel, so results of the first load reach a fully wired
     * list; the sort label starts at the date label to match sort code 0.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireBinding().filterLayout.setVisible(!isSelectable)
        requireBinding().courseText.setOnClickListener { onFilterClick(it) }
        requireBinding().scoreText.setText(getAppString(ResourceIds4.sortByDate))
        requireBinding().scoreText.setOnClickListener { onSortClick(it) }

        requireBinding().listView.layoutManager = LinearLayoutManager(requireContext())
        // Taps on the retry view itself do nothing, and only its retry handler starts a reload.
        requireBinding().retryview.setOnClickListener { onEmptyClick(it) }
        requireBinding().retryview.setRetryHandler { onRetry() }

        // Auto load-more fetches the next page when the list reaches its end, unless emptyState
        // has turned load-more off.
        requireBinding().refreshLayout.setEnableAutoLoadMore(true)
        requireBinding().refreshLayout.setOnRefreshListener { onRefresh(it) }
        requireBinding().refreshLayout.setOnLoadMoreListener { onLoadMore(it) }

        friendsAdapter.setOnItemClickListener { it: MutualRoundStatistics, position: Int ->
            onFriendPlayedClick(it, position)
        }

        observeViewModel()

        setIgnoredViewIds(ResourceIds2.ignoredViewId)
    }
}
