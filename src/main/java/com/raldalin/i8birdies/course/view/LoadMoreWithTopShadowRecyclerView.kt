/*
 * Wraps a LoadMoreRecyclerView inflated from a binding and shows a top shadow view only while that
 * list is not idle. The list's scroll state changes reach onScrollStateChanged, which stores the
 * new state and updates the shadow only when the state actually changes. mBinding is set in init,
 * so recyclerView and updateShadowVisibility need init to have run first.
 */
package com.raldalin.i8birdies.course.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.selvoza.framework.FrameworkViewUtil
import com.raldalin.i8birdies.teetime.view.recyclerview.LoadMoreRecyclerView
import com.raldalin.i8birdies.view.BaseViewGroup
import app.ui.binding.LoadMoreShadowBinding
class LoadMoreWithTopShadowRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseViewGroup(context, attrs, defStyle) {
    // instance
    private lateinit var mBinding: LoadMoreShadowBinding

    /**
     * Starts idle, so the first non-idle report always updates the shadow.
     */
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    override fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        mBinding = LoadMoreShadowBinding.inflate(FrameworkViewUtil.getLayoutInflater(this), this)
        mBinding.mLoadMoreRecyclerView.setOnScrollStateChangeListener { onScrollStateChanged(it) }
    }

    val recyclerView: LoadMoreRecyclerView
        get() = mBinding.mLoadMoreRecyclerView

    private fun onScrollStateChanged(scrollState: Int) {
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState
            updateShadowVisibility()
        }
    }

    fun updateShadowVisibility() {
        // Any non-idle state, whether dragging or settling, shows the shadow.
        mBinding.topShadow.visibility = if (scrollState == ViewPager.SCROLL_STATE_IDLE)
            View.GONE else View.VISIBLE
    }
}
