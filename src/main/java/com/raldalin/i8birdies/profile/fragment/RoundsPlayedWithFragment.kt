/*
 * Shows a refreshable list of round summaries under a header of average stats with a hole-type
 * filter, and returns the tapped round to the hosting activity. onInitialize seeds the view
 * model's hole type and user id from the arguments. initViews then wires up the list, the refresh
 * layout and the retry view, and observes the view model. Each hole-type change updates the filter
 * text and reloads with presenter as the progress indicator. Loaded rounds replace the adapter
 * contents, while errors show the retry view, and both paths stop the refresh and load-more
 * spinners.
 */
package com.raldalin.i8birdies.profile.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lifecycle.ViewBindingProvider
import app.ui.binding.RefreshableListBinding
import app.ui.binding.RoundAverageStatsBinding2
import app.dialog2.ChoiceDialog2
import app.golf.localization.getString2
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.baseSizeSmall
import com.selvoza.framework.setPaddingRect
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.play.PlayedCourse
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.RoundStatistics2Filter
import com.raldalin.i8birdies.activity.BaseFragment
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.PlayerManager.instance as PlayerManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.profile.viewmodel.RoundPlayedViewModel
import titlebar.TitlebarItem

class RoundsPlayedWithFragment : BaseFragment(), ViewBindingProvider<RefreshableListBinding> {
    private val viewModel: RoundPlayedViewModel by viewModels()
    /**
     * Built once, on first use, and added to the list as the adapter's header, which is why it
     * gets RecyclerView layout params.
     */
    private val binding4 by lazy {
        RoundAverageStatsBinding2.inflate(layoutInflater).apply {
            root.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            root.setPaddingRect(baseSizeSmall, 0, baseSizeSmall)
        }
    }
    /**
     * Calls requireActivity, so it must not be touched before the fragment is attached; initViews
     * is its first user.
     */
    private val adapter: RoundBriefAdapter by lazy {
        RoundBriefAdapter(requireActivity(), UserManager.getUserId(), true, onItemClick = ::onRoundSelected).apply {
            setHeaderView(binding4.root)
        }
    }

    /**
     * The round goes back under the "ROUND" key with RESULT_OK and the activity finishes; a tap
     * arriving while detached does nothing.
     */
    private fun onRoundSelected(roundBrief: RoundBrief) {
        activity?.let { activity ->
            val result = Intent()
            result.putExtra("ROUND", roundBrief)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }

    /**
     * Each item is marked selected when it matches the current hole type; picking one sets the
     * value, and the observer then reloads the list.
     */
    private fun showHoleTypeDialog() {
        ChoiceDialog2(requireContext())
            .addItem(
                ChoiceDialog2.ChoiceItem(
                    getString2(ResourceIds.eighteenHoles),
                    isSelected = viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES,
                )
            ) { selectEighteenHoles(it) }
            .addItem(
                ChoiceDialog2.ChoiceItem(
                    getString2(ResourceIds.nineHoles),
                    isSelected = viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.NINE_HOLES,
                )
            ) { selectNineHoles(it) }
            .setTitleRes(ResourceIds.holeTypeTitle)
            .build()
            .show()
    }

    /**
     * The dialog argument is unused; only the hole type is changed.
     */
    private fun selectEighteenHoles(@Suppress("UNUSED_PARAMETER") dialog: Dialog?) {
        viewModel.playHoleType.setValue(RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
    }

    private fun selectNineHoles(@Suppress("UNUSED_PARAMETER") dialog: Dialog?) {
        viewModel.playHoleType.setValue(RoundStatistics2Filter.PlayHoleType.NINE_HOLES)
    }

    private fun loadRounds(loading: ProgressIndicator? = null) {
        viewModel.loadRounds(loading)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        titlebarStyle = WithTitlebar.TitlebarStyle.WHITE
        setTitleWithItems(getString2(ResourceIds.roundsPlayedTitle), TitlebarItem.DEFAULT)
        setIgnoredViewIds(ResourceIds2.ignoredView)

        // A missing or wrongly typed argument falls back to eighteen holes. The value is set
        // before initViews observes it, so that observer receives it and starts the first load.
        viewModel.playHoleType.setValue(arguments?.getSerializable("HOLE_TYPE") as? RoundStatistics2Filter.PlayHoleType ?: RoundStatistics2Filter.PlayHoleType.EIGHTEEN_HOLES)
        // The user id stays null when the argument is absent. The subtitle is only set when
        // PlayerManager returns a player for it.
        viewModel.userId = arguments?.getSerializable("USER_ID") as? UserId
        viewModel.userId?.let { PlayerManager.getPlayer(it)?.let { player ->
            setSubTitle2(player.name)
        } }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        requireBinding().list.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().list.adapter = adapter

        requireBinding().retryview.setOnClickListener(::onRetryClick)
        requireBinding().retryview.setRetryHandler { retryLoad() }
        // With auto load-more disabled, the next page loads only when the user pulls up at the end
        // of the list.
        requireBinding().refreshLayout.setEnableAutoLoadMore(false)
        requireBinding().refreshLayout.setEnableOverScrollDrag(false)

        requireBinding().refreshLayout.setOnRefreshListener { onRefresh(it) }
        requireBinding().refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        binding4.summaryText.setOnClickListener(::onFilterClick)

        // Sets the text right away; onHoleTypeChanged refreshes it after every change.
        updateFilterText()
        viewModel.playHoleType.observe(this) { onHoleTypeChanged(it) }
        viewModel.roundBriefs.observe(this) { onRoundsLoaded(it) }
        viewModel.averageGalvaTia.observe(this) { onStatsLoaded(it) }
        viewModel.errors.observe(this) { handleError(it) }
    }

    /**
     * A null error hides the retry view and a non-null one shows its error state. Both spinners
     * are finished either way, so a failed pull does not hang.
     */
    private fun handleError(it: Exception?) {
        requireBinding().retryview.setVisible(it != null)
        requireBinding().refreshLayout.finishRefresh()
        requireBinding().refreshLayout.finishLoadMore()
        if (it != null) {
            requireBinding().retryview.showError()
        }
    }

    private fun onStatsLoaded(it: PlayedCourse.AverageGalvaTia) {
        binding4.roundAverageStats.setStats(it)
    }

    /**
     * Each emission replaces the adapter's whole list, for refresh and load-more alike.
     */
    private fun onRoundsLoaded(it: List<RoundBrief>) {
        requireBinding().retryview.setVisible(false)
        requireBinding().refreshLayout.finishRefresh()
        requireBinding().refreshLayout.finishLoadMore()
        adapter.replaceAll(it)
    }

    private fun onHoleTypeChanged(it: RoundStatistics2Filter.PlayHoleType) {
        updateFilterText()
        loadRounds(presenter)
    }

    private fun onFilterClick(it: View) {
        showHoleTypeDialog()
    }

    /**
     * No indicator is passed because the refresh layout shows its own spinner, which
     * onRoundsLoaded or handleError stops.
     */
    private fun onLoadMore(it: RefreshLayout) {
        loadRounds()
    }

    private fun onRefresh(it: RefreshLayout) {
        loadRounds()
    }

    /**
     * The retry view switches to its loading state and stays visible until rounds arrive or an
     * error shows it again.
     */
    private fun retryLoad() {
        requireBinding().retryview.showLoading()
        loadRounds(presenter)
    }

    /**
     * Any value other than NINE_HOLES, null included, shows the eighteen-holes text.
     */
    private fun updateFilterText() {
        binding4.summaryText.text = if (viewModel.playHoleType.value == RoundStatistics2Filter.PlayHoleType.NINE_HOLES) {
            getString2(ResourceIds.nineHoles)
        } else {
            getString2(ResourceIds.eighteenHoles)
        }
    }

    /**
     * Inflates with the fragment's layoutInflater rather than the inflater parameter, and attaches
     * nothing to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = RefreshableListBinding.inflate(layoutInflater, container , false)

    // Intentionally does nothing.
    private fun onRetryClick(v: View) {
    }
}
