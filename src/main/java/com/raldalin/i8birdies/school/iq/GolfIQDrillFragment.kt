/*
 * Shows a filterable, paged list of Golf IQ items in one of two modes, chosen by a fragment
 * argument: knowledge videos when the mode is 0, practice drills otherwise. Picking a filter
 * stores it and asks the activity-scoped view model for a fresh first page. Each full-list update
 * from the view model replaces the adapter contents and re-selects the stored filter, while
 * filtered pages are appended after the existing rows. Each emission of the loaded flag clears the
 * filter and rebuilds the filter choices.
 */
package com.raldalin.i8birdies.school.iq

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DrillFilterBinding
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.request.golfschool.golfiq.GetPracticeDrillEntriesRequestData
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.school.iq.viewmodel.GolfIQViewModel
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.ViewIds

class GolfIQDrillFragment : BaseFragment(),
    ViewBindingProvider<DrillFilterBinding> {

    // 0: knowledge videos, otherwise practice drills
    private var drillVideoType: Int = 0
    /**
     * The last filter picked in the filter view. Null means no filter, and loadDrills then passes
     * null to the view model because the safe cast yields null.
     */
    private var selectedFilter: Enum<*>? = null

    private lateinit var videoAdapter: GolfIqListAdapter

    /**
     * This is shared with the host activity, so the lists and paging flags outlive this fragment's
     * view.
     */
    private val viewModel by activityViewModels<GolfIQViewModel>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        DrillFilterBinding.inflate(layoutInflater, parent, false)

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        setLightStatusBar(true)
        // A missing bundle or a missing key both fall back to mode 0, knowledge videos.
        drillVideoType = arguments?.getInt("GolfIQ:DrillVideoType", 0) ?: 0

        videoAdapter = GolfIqListAdapter(requireContext())
        requireBinding().recyclerView.adapter = videoAdapter
        requireBinding().recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireBinding().filterView.setOnSelectFilter {
            selectedFilter = it
            loadDrills(refresh = true)
        }

        // Only the current mode's lists are observed, so updates to the other mode's lists never
        // reach this adapter.
        if (drillVideoType == 0) {
            viewModel.knowledgeVideos.observe(this) {
                videoAdapter.replaceAll(it)
                // This keeps the filter view showing the stored choice after the list is replaced.
                requireBinding().filterView.setSelectedFilter(selectedFilter)
            }
            viewModel.filteredKnowledgeVideos.observe(this) {
                videoAdapter.resetPreloading()
                // An empty or null page only resets preloading and adds no rows.
                if (!it.isNullOrEmpty()) videoAdapter.appendAll(it)
            }
        } else {
            viewModel.drillEntries.observe(this) {
                videoAdapter.replaceAll(it)
                requireBinding().filterView.setSelectedFilter(selectedFilter)
            }
            viewModel.filteredDrillEntries.observe(this) {
                videoAdapter.resetPreloading()
                // Unlike the knowledge list, an empty page is still passed to appendAll here; only
                // null is skipped.
                if (it != null) videoAdapter.appendAll(it)
            }
        }
        viewModel.loaded.observe(this) {
            resetFilterAndRefresh(it)
        }

        setIgnoredViewIds(ViewIds.golfIqDrill)
    }

    /**
     * Clears the stored filter and shows the rebuilt choices with index -1, so none is
     * highlighted. It does not request a load itself.
     */
    fun resetFilterAndRefresh(force: Boolean = false) {
        selectedFilter = null
        requireBinding().filterView.setFilterItems(getFilterItems())
        requireBinding().filterView.setSelectedIndex(-1)
    }

    private fun getFilterItems() = if (drillVideoType == 0) {
        GolfKnowledgeCategory.entries.filter {
            it != GolfKnowledgeCategory.UNKNOWN
        }
    } else {
        GetPracticeDrillEntriesRequestData.FilterType.entries.filter {
            // COACH_DRILL is offered only while the view model reports a matching drill; UNKNOWN
            // is never offered in either mode.
            if (viewModel.hasMatchingDrill()) {
                it != GetPracticeDrillEntriesRequestData.FilterType.UNKNOWN
            } else {
                it != GetPracticeDrillEntriesRequestData.FilterType.UNKNOWN && it != GetPracticeDrillEntriesRequestData.FilterType.COACH_DRILL
            }
        }
    }

    fun loadDrills(refresh: Boolean = false) {
        if (drillVideoType == 0) {
            // When paging (refresh false), loading stops once the flag at index 0, used for
            // knowledge videos, is false. If the flag list is still null, the comparison is false
            // and the load goes ahead.
            if (!refresh && viewModel.hasNextPages.value?.get(0) == false) return
            viewModel.loadKnowledgeVideos(selectedFilter as? GolfKnowledgeCategory, refresh)
        } else {
            if (!refresh && viewModel.hasNextPages.value?.get(1) == false) return
            viewModel.loadDrills(
                selectedFilter as? GetPracticeDrillEntriesRequestData.FilterType,
                refresh
            )
        }
    }
}
