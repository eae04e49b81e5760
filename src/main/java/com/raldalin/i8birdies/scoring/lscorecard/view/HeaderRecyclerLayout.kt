/*
 * Hosts a horizontally scrolling MyRecyclerView that fills this horizontal, vertically centred
 * row, with room for one optional header view in front of it. The recycler is added during
 * construction. replaceHeaderView later inserts a header at child index 0, before the list. The
 * class is abstract, so concrete subclasses supply the list content.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.view.MyRecyclerView

abstract class HeaderRecyclerLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attributeSet, defStyleAttr), ViewHelperProvider {

    var headerView: View? = null

    /**
     * The list runs horizontally and is not reversed. It has a fixed size and shows no overscroll
     * glow and no scrollbars in either direction.
     */
    val recyclerView = MyRecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        setHasFixedSize(true)
        overScrollMode = View.OVER_SCROLL_NEVER
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    init {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The previous header is removed first, so at most one header sits in front of the recycler.
     */
    fun replaceHeaderView(headerView: View) {
        this.headerView?.also {
            removeView(it)
        }
        addView(headerView, 0)
        this.headerView = headerView
    }

    override fun getView(): HeaderRecyclerLayout {
        return this
    }
}
