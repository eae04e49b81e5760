/*
 * Shows an HTML-formatted headline and the player's merit points, which come from the
 * activity-scoped MeritPointsViewModel. It subscribes when attached to a window, using the view
 * tree's lifecycle owner, and unsubscribes on detach, so updates reach it only while it is in the
 * hierarchy.
 */
package com.raldalin.i8birdies.school.arena.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.raldalin.i8birdies.R
import app.ui.binding.ChipHeadlineBinding
import app.view.getStringFromContext
import app.view.getStringFromContextDefault
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromView
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints
import com.raldalin.i8birdies.school.arena.videwmodel.MeritPointsViewModel

class MeritPointsDetailsHeaderView @JvmOverloads constructor(
    ctx: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    ctx,
    set,
    defStyleAttr
) {
    private val binding = ChipHeadlineBinding.inflate(inflaterFromView(this), this)
    private val viewModel by lazy { createViewModel() }
    private val pointsObserver = Observer<PlayerMeritPoints> { updatePoints(it) }

    init {
        // The HTML string resource is parsed once at construction; FROM_HTML_MODE_LEGACY needs API
        // 24 or later.
        binding.headlineText.text = Html.fromHtml(getStringFromContextDefault(R.string.schoolChallengePointsDetails), Html.FROM_HTML_MODE_LEGACY)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The !! throws if no lifecycle owner is set on the view tree when the view is attached.
        viewModel.meritPointsLiveData.observe(findViewTreeLifecycleOwner()!!, pointsObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The observer is removed by hand because the lifecycle owner can outlive this view.
        viewModel.meritPointsLiveData.removeObserver(pointsObserver)
    }

    private fun updatePoints(playerMeritPoints: PlayerMeritPoints?) {
        // Null or non-positive points show "-"; for example, 0 gives "-" and 12 gives "12".
        binding.footerText.text = if ((playerMeritPoints?.points ?: 0) > 0) playerMeritPoints?.points.toString() else "-"
    }

    private fun createViewModel(): MeritPointsViewModel {
        return ViewModelProvider(getActivity(context) as ViewModelStoreOwner).get(MeritPointsViewModel::class.java)
    }
}
