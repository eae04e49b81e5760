/*
 * A toolbar that drives one or more BoardView surfaces in lockstep. bind gives every board the
 * same color, stroke width and change callback, then wires the line, eraser, shape and color
 * controls. Each click applies the setting to all boards and redraws the icons from the first
 * board. The shape and color pickers keep their expanded state in their own tag. Option views are
 * created on demand and found again by tag, so repeated updates reuse them. While disabled, the
 * view swallows all touches.
 */
package com.raldalin.i8birdies.school.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.binding.DualImageBinding
import app.ui.binding.ImageCardBinding5
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.inflaterFromView
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.util.AppUtil
import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.setClickListener

class BoardToolsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    override fun getView() = this

    private val binding: ImageCardBinding5 = ImageCardBinding5.inflate(inflaterFromView(this), this, true)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returning false drops the whole gesture, so no child receives clicks while this view is
        // disabled.
        if (!isEnabled) return false
        return super.dispatchTouchEvent(ev)
    }

    fun setCornerRadius(radius: Float) {
        binding.run {
            eraseIm.setCornerRadius(radius)
            cardLayout.setCornerRadius(radius)
        }
    }

    private fun isLayoutExpanded(viewGroup: ViewGroup): Boolean {
        // A null or non-Boolean tag, as on first use, counts as collapsed.
        return viewGroup.getTag() as? Boolean ?: false
    }

    /**
     * Tagged children, the color and shape options, show only when expanded, and untagged children
     * show only when collapsed.
     */
    private fun setExpanded(viewGroup: ViewGroup, isExpand: Boolean) {
        viewGroup.tag = isExpand
        (0 until viewGroup.childCount).forEach {
            val v = viewGroup.getChildAt(it)
            (v.tag != null).apply {
                v.setVisible(if (this) isExpand else !isExpand)
            }
        }
    }

    fun collapse() {
        // Does nothing unless at least one picker is open.
        if (isExpanded) {
            setExpanded(binding.shapeLayout, false)
            setExpanded(binding.colorLayout, false)
        }
    }

    val isExpanded get() = isLayoutExpanded(binding.shapeLayout) || isLayoutExpanded(binding.colorLayout)

    /**
     * boardViews must not be empty because the first board is the reference for every state read.
     * callback runs on any shape change and after every updateState.
     */
    fun bind(boardViews: List<BoardView>, callback: () -> Unit) {
        boardViews.forEach {
            it.apply {
                color = paletteColors[0]
                strokeWidth = BoardToolsView.strokeWidth.toFloat()
                onShapesChanged = { callback() }
            }
        }
        val board = boardViews[0]

        // Remembers the last chosen Rect or Circle, starting at Rect, so the collapsed shape
        // button can show and reselect it while a line or nothing is active.
        var shapeRef: ShapeType = ShapeType.Rect
        fun updateState(boardView: BoardView) {
            // Update current shape view
            binding.run {
                lineShapeIm.setImageResource(resolveIconRes(ShapeType.Line, boardView.shapeType == ShapeType.Line))
                // If the board has no shape or Line, this shows shapeRef unselected; otherwise it
                // shows the board's own shape selected. For example, board Line with shapeRef Rect
                // gives the plain rect icon.
                leftIcon.setImageResource(resolveIconRes(if (boardView.shapeType == null || boardView.shapeType == ShapeType.Line) shapeRef else boardView.shapeType!!, boardView.shapeType != null && boardView.shapeType != ShapeType.Line))
                // Update current color
                actionsBar.contentIm.setBackgroundColor(boardView.color)
                eraseIm.setImageResource(if (boardView.pathEraserOn) ResourceIds.eraserOnIcon else ResourceIds.eraserOffIcon)
            }
            callback()
        }
        fun updateColorView(list: List<BoardView>, boardView: BoardView) {

            fun getColorView(color: Int): View {
                // Swatches are tagged with their Int color, so a later lookup finds the existing
                // view.
                return binding.colorLayout.findViewWithTag(color)
                        ?: let {
                            val colorBinding = DualImageBinding.inflate(inflaterFromBinding(binding))
                            colorBinding.root.apply {
                                layoutParams = ViewGroup.LayoutParams(toPixels(20), toPixels(20))
                                tag = color
                                this.setVisible(false)
                                // Choosing a swatch sets that color on all boards, moves the
                                // selection margin, closes the pickers and refreshes the icons.
                                this.setClickListener {
                                    list.forEach {
                                        it.color = color
                                    }
                                    updateColorView(list, boardView)
                                    collapse()
                                    updateState(boardView)
                                }
                                binding.colorLayout.addView(this)
                            }
                        }
            }

            paletteColors.forEach { color ->
                val colorBinding = DualImageBinding.bind(getColorView(color))
                colorBinding.contentIm.apply {
                    // The selected swatch's inner view is inset by 1.2 dp on each side; the others
                    // get no inset.
                    val margin = if (color == boardView.color) 1.2f.toPixels().toInt() else 0
                    this.setMargins(margin, margin, margin, margin)
                    setBackgroundColor(color)
                }
            }
        }
        fun updateShapeView(list: List<BoardView>, boardView: BoardView) {
            fun getShapeView(shape: ShapeType): View {
                return binding.shapeLayout.findViewWithTag(shape)
                        ?: let {
                            ImageView(context).apply {
                                layoutParams = ViewGroup.LayoutParams(toPixels(20), toPixels(20))
                                scaleType = ImageView.ScaleType.CENTER
                                setTag(shape)
                                this.setVisible(false)
                                setImageResource(resolveIconRes(shape, false))
                                this.setClickListener {
                                    shapeRef = shape
                                    list.forEach {
                                        it.selectShape(shape)
                                    }
                                    collapse()
                                    updateState(boardView)
                                }
                                binding.shapeLayout.addView(this)
                            }
                        }
            }
            // Only Rect and Circle get picker entries; Line has its own button.
            arrayOf(ShapeType.Rect, ShapeType.Circle).forEach {
                getShapeView(it)
            }
        }

        // Set listeners
        binding.lineShapeIm.setClickListener {
            // Toggles the line: if it is already active, every board's shape is cleared; otherwise
            // every board switches to Line.
            val target = if (board.shapeType == ShapeType.Line) null else ShapeType.Line
            boardViews.forEach {
                it.selectShape(target)
            }
            collapse()
            updateState(board)
        }
        binding.eraseIm.setClickListener {
            // The first board's eraser flag is inverted and written to every board, which keeps
            // them in step.
            val v = !board.pathEraserOn
            boardViews.forEach {
                it.pathEraserOn = v
            }
            updateState(board)
        }
        binding.shapeLayout.run {
            this.setClickListener {
                // Clicks while open are ignored here because the option views handle them. When
                // collapsed: if shapeRef is already active, the shape is cleared and the picker
                // opens; otherwise shapeRef is activated. For example, with shapeRef Rect, a board
                // on Rect clears and opens, while a board on Line switches to Rect.
                if (!isLayoutExpanded(binding.shapeLayout)) {
                    val currentSelect = if (shapeRef == board.shapeType) null else shapeRef
                    boardViews.forEach {
                        it.selectShape(currentSelect)
                    }
                    // Closing first ensures the color picker is not left open beside the shape
                    // picker.
                    collapse()
                    if (currentSelect == null) {
                        setExpanded(this, true)
                    }
                    updateState(board)
                }
            }
        }
        binding.colorLayout.run {
            this.setClickListener {
                if (!isLayoutExpanded(binding.colorLayout)) {
                    collapse()
                    setExpanded(this, true)
                    updateState(board)
                }
            }
        }

        // Option views must exist before the first updateState so the swatch margins and tags are
        // in place.
        updateShapeView(boardViews, board)
        updateColorView(boardViews, board)
        updateState(board)
    }

    companion object {

        /**
         * Each pair holds the unselected icon first and the selected icon second.
         */
        private val shapeIconRes: Map<ShapeType, Pair<Int, Int>> = Maps.newHashMap<ShapeType, Pair<Int, Int>>().apply {
            put(ShapeType.Line, Pair(ResourceIds.lineShapeIcon, ResourceIds.lineShapeSelectedIcon))
            put(ShapeType.Rect, Pair(ResourceIds.rectShapeIcon, ResourceIds.rectShapeSelectedIcon))
            put(ShapeType.Circle, Pair(ResourceIds.circleShapeIcon, ResourceIds.circleShapeSelectedIcon))
        }

        private fun resolveIconRes(type: ShapeType, isActivity: Boolean): Int {
            val r = shapeIconRes[type]!!
            return if (isActivity) r.second else r.first
        }

        /**
         * The first color is the one every board receives in bind.
         */
        private val paletteColors: ArrayList<Int> = Lists.newArrayList(AppUtil.getColor(ColorRes.paletteDefault),
                AppUtil.getColor(ColorRes.paletteSecond),
                AppUtil.getColor(ColorRes.paletteThird),
                AppUtil.getColor(ColorRes.paletteFourth))

        /**
         * Computed once in pixels from 4 and shared by every board in bind.
         */
        private val strokeWidth = toPixels(4)
    }

}
