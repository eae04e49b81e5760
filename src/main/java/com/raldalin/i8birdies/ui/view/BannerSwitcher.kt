/*
 * Shows a horizontal RecyclerView whose items are sized from the switcher's width so that
 * neighbouring items stay partly visible, while a PagerSnapHelper settles scrolling on one item.
 * The four size properties are used in two places: the item decoration, which places itemSpacing
 * between items and boundarySize at the outer ends, and BannerAdapter2.onBindItemAt, which sets
 * each item's width. Changing any of these properties rebinds all items. Attach the adapter
 * through setAdapter so its switcher reference is set before the first bind.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.adapter.HeaderFooterAdapter
import app.view.dpToPxInt
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs
import androidx.recyclerview.widget.PagerSnapHelper

/**
 * Horizontal banner carousel: a RecyclerView whose items are sized so their neighbours peek in at
 * the edges, with PagerSnapHelper snapping to one item.
 */
class BannerSwitcher @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attr, defStyle) {

    private val recyclerView: RecyclerView
    private val spacingDrawable: ShapeDrawable
    private val snapHelper: PagerSnapHelper

    /**
     * The first and last items give up this width so their one neighbour can show; a change
     * rebinds every item so the widths are computed again.
     */
    var partial1ItemSize: Int = 0
        set(value) {
            if (field != value) {
                field = value
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    /**
     * The width of each neighbour that shows on either side of a middle item. In init its default
     * is boundarySize.
     */
    var partial2ItemsSize: Int = 0
        set(value) {
            if (field != value) {
                field = value
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    /**
     * This is also the transparent divider's intrinsic width, which DividerItemDecoration in
     * horizontal mode adds as each item's right offset.
     */
    var itemSpacing: Int = 0
        set(value) {
            if (field != value) {
                field = value
                spacingDrawable.intrinsicWidth = value
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    /**
     * The left offset of the first item and the right offset of the last. A lone item's width
     * loses twice this value.
     */
    var boundarySize = 0
        set(value) {
            if (field != value) {
                field = value
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }

    init {
        recyclerView = RecyclerView(context, attr, defStyle)
        recyclerView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The divider is transparent, so it only reserves space. Its width starts at 0 and is set
        // when itemSpacing is read from the attributes below.
        spacingDrawable = ShapeDrawable(RectShape())
        spacingDrawable.intrinsicWidth = itemSpacing
        spacingDrawable.intrinsicHeight = itemSpacing
        spacingDrawable.paint.color = Color.TRANSPARENT

        snapHelper = PagerSnapHelper()

        // These assignments go through the setters. The adapter is still null, so no rebind
        // happens, but the itemSpacing setter updates the divider width. In edit mode the defaults
        // are raw pixels, not dp conversions.
        context.obtainStyledAttributes(
            attr, SlideButtonAttrs.BannerSwitcher, 0, 0).apply {
            boundarySize = getDimensionPixelSize(
                SlideButtonAttrs.BannerSwitcher_boundarySize,
                if (isInEditMode)
                    20 else dpToPxInt(20)
            )
            partial1ItemSize = getDimensionPixelSize(
                SlideButtonAttrs.BannerSwitcher_partial1ItemSize,
                if (isInEditMode)
                    28 else dpToPxInt(28)
            )
            // This must come after boundarySize, which it uses as its fallback.
            partial2ItemsSize = getDimensionPixelSize(
                SlideButtonAttrs.BannerSwitcher_partial1ItemSize,
                boundarySize
            )
            itemSpacing = getDimensionPixelSize(
                SlideButtonAttrs.BannerSwitcher_itemSpacing,
                if (isInEditMode)
                    8 else dpToPxInt(8)
            )
            recycle()
        }

        recyclerView.addItemDecoration(object: DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {
            init {
                setDrawable(spacingDrawable)
            }

            // For example, with 3 items, itemSpacing 8 and boundarySize 20: item 0 gets left 20
            // and right 8, item 1 gets right 8, and item 2 gets right 20, because the last item's
            // spacing is replaced. A lone item gets 20 on both sides.
            override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State) {
                if (parent.adapter != null) {
                    super.getItemOffsets(outRect, view, parent, state)
                    val position = parent.getChildAdapterPosition(view)
                    if (position == parent.adapter!!.itemCount - 1) {
                        outRect.right = boundarySize
                    }
                    if (position == 0) {
                        outRect.left = boundarySize
                    }
                }
            }
        })
        snapHelper.attachToRecyclerView(recyclerView)

        addView(recyclerView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The switcher is set before the adapter is attached, because onBindItemAt reads the lateinit
     * switcher and would throw if it were still unset.
     */
    fun setAdapter(adapter: BannerAdapter2<*>?) {
        adapter?.switcher = this
        recyclerView.adapter = adapter
    }

    /**
     * A missing adapter or an out-of-range position is ignored. scrollToPosition only brings the
     * item into view. With smoothScroll, the snap helper's target view in the current layout is
     * then scrolled by its distance to the snap point.
     */
    fun snapToPosition(position: Int, smoothScroll: Boolean) {
        val adapter = recyclerView.adapter
        if (adapter != null && position >= 0 && position < adapter.itemCount) {
            recyclerView.scrollToPosition(position)
            if (smoothScroll) {
                snapHelper.findSnapView(recyclerView.layoutManager)
                    ?.let {
                        snapHelper.calculateDistanceToFinalSnap(
                            recyclerView.layoutManager!!, it
                        )
                    }
                    ?.let { recyclerView.smoothScrollBy(it[0], it[1]) }
            }
        }
    }

    abstract class BannerAdapter2<T>(context: Context) : BindingAdapter<T>(context) {
        lateinit var switcher: BannerSwitcher

        final override fun onBindItemAt(
            viewBinding: ViewBinding, item: T, position: Int) {
            bindItem(viewBinding, item, position)
            val itemView = viewBinding.root
            val dataCount = dataCount
            // The available width is the switcher's measured width minus its horizontal padding,
            // so a bind depends on the switcher having been measured.
            val width = switcher.measuredWidth - switcher.paddingRight - switcher.paddingLeft
            // A lone item fills the space between the two boundary insets, for example 1080 - 20 *
            // 2 = 1040.
            if (dataCount == 1) {
                val layoutParams = itemView.layoutParams
                        ?: RecyclerView.LayoutParams(0, LayoutParams.MATCH_PARENT)
                layoutParams.width =
                    width - switcher.boundarySize * 2
                itemView.layoutParams = layoutParams
            } else {
                // For an edge item with width 1080, partial1ItemSize 28, boundarySize 20 and
                // itemSpacing 8, the result is 1024. Then 20 + 1024 + 8 leaves 28 px for the
                // neighbour.
                if (position == 0 || position == dataCount - 1) {
                    val layoutParams = itemView.layoutParams
                            ?: RecyclerView.LayoutParams(0, LayoutParams.MATCH_PARENT)
                    layoutParams.width =
                        width - switcher.partial1ItemSize - switcher.boundarySize - switcher.itemSpacing
                    itemView.layoutParams = layoutParams
                } else {
                    // A middle item leaves spacing on both sides plus partial2ItemsSize for each
                    // neighbour, for example 1080 - (20 + 8) * 2 = 1024.
                    val layoutParams = itemView.layoutParams
                            ?: RecyclerView.LayoutParams(0, LayoutParams.MATCH_PARENT)
                    layoutParams.width =
                        width - (switcher.partial2ItemsSize + switcher.itemSpacing) * 2
                    itemView.layoutParams = layoutParams
                }
            }
        }

        final override fun createItemViewHolder(viewType: Int, parent: ViewGroup): HeaderFooterAdapter.ItemViewHolder =
            super.createItemViewHolder(viewType, parent)

        abstract fun bindItem(viewBinding: ViewBinding, item: T, position: Int)

    }

}
