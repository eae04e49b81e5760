/*
 * Shows the leaderboard's empty state, switching between a completed and a not-completed look
 * according to whether all plans are done, as reported by the view model shared with the host
 * activity.
 */
package com.raldalin.i8birdies.school.arena

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.school.arena.videwmodel.ArenaViewModel
import app.ui.binding.ArenaScrollBinding
import app.lifecycle.ViewBindingProvider

class ArenaLeaderboardEmptyFragment : BaseFragment(), ViewBindingProvider<ArenaScrollBinding> {
    override fun isTitleBarVisible() = true

    /**
     * activityViewModels returns the instance owned by the host activity, so this fragment reads
     * the same live data as the activity and its other fragments.
     */
    private val viewModel by activityViewModels<ArenaViewModel>()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ArenaScrollBinding {
        // attachToRoot is false because the fragment manager adds the returned view to the parent
        // itself.
        return ArenaScrollBinding.inflate(inflater, parent, false)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed; both
        // false and null select the not-completed state.
        viewModel.allPlanCompletedLiveData.observe(viewLifecycleOwner) { completed ->
            if (completed == true) requireBinding().emptyView.showCompleted() else binding.emptyView.showNotCompleted()
        }
    }
}
