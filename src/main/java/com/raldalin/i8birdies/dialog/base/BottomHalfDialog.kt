/*
 * A sheet anchored to the screen bottom. The window fills the display, and a
 * ScrollVerticalLinearLayout stacks spacer rows above a title, scrollable content and a bottom
 * row. setUpWindow builds this tree once, from the constructor. resizeIfNeeded then waits for
 * layout, derives the content height, spacer height and scroll limit from the measured rows, and
 * starts the animation. The dialog is its own scroll callback and close listener, so a release, a
 * close tap or a tap on the top spacer all end in dismiss.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.view.WindowCompat
import com.selvoza.framework.isApiAtLeast
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.drawable as Drawables
import app.ui.binding.ScrollDialogBinding
import app.dialog2.ViewFactory
import app.view.applyWindowInsets
import com.raldalin.i8birdies.R.dimen as Dimens
import com.raldalin.i8birdies.R.style as Styles
import app.util.ViewUtils

open class BottomHalfDialog : AnimatedDialog,
        ScrollVerticalLinearLayout.ScrollCallback,
        CloseableLinearLayout.OnCloseListener {
    protected lateinit var dialogBinding: ScrollDialogBinding
    private var rootLayout: View? = null
    private var titleView: CloseableLinearLayout? = null
    private var defaultWindowOffset = defaultMaxHeight
    private var useWindowOffset = false

    constructor(context: Context, style: Int = Styles.bottom_dialog) : super(context, style) {
        setUpWindow(context)
    }

    fun setUpWindow(context: Context) {
        markShown()

        // Build the dialog view
        val fullDialogView = ViewFactory.createFullLayout(context)
        setContentView(fullDialogView)
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        // Translucent navigation bar before Android 15
        if (isApiAtLeast(Build.VERSION_CODES.KITKAT) && Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        getWindow()?.setGravity(Gravity.BOTTOM)

        // Full width and height, so the visible sheet size comes from the spacer rows and not from
        // the window.
        var params: WindowManager.LayoutParams? = getWindow()?.getAttributes()
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        getWindow()?.setAttributes(params)

        val binding = ScrollDialogBinding.inflate(layoutInflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.bottomHalfDialogBottomLayout.applyWindowInsets()
        dialogBinding = binding

        rootLayout = dialogBinding.getRoot()
        fullDialogView?.addView(rootLayout as ScrollVerticalLinearLayout?)
        fullDialogView?.setClipChildren(false)

        setCanceledOnTouchOutside(true)
        // fourthLayout is sized to the free space above the sheet in resizeView, so a tap on it
        // acts as the outside tap. The flag is read at tap time, so later
        // setCanceledOnTouchOutside calls still apply.
        dialogBinding.fourthLayout.setOnClickListener { view ->
            if (isCanceledOnTouchOutside()) {
                dismiss()
            }
        }
        // Registers this dialog for isScrollable and onRelease. bringToFront draws the scroll
        // layout above its siblings.
        dialogBinding.scrollLayout.setScrollVerticalLinearLayoutInterface(this)
        dialogBinding.scrollLayout.bringToFront()
    }

    private fun computeAvailableHeight(): Int {
        val location = intArrayOf(0, 0)
        window?.decorView?.getLocationOnScreen(location)

        // Status bar height minus the decor view's top on screen. With the decor at y 0 and a 72
        // px status bar this gives 72.
        return ViewUtils.getStatusBarHeight(context) - location[1]
    }

    fun enableWindowOffset() {
        useWindowOffset = true
    }

    private fun resizeView(maxHeight: Int, titleHeight: Int, bottomHeight: Int, forbiddenTopScroll: Boolean = false, fixDialogSize: Boolean = false, showAnimation: Boolean = true) {
        // Compute boundary of scroll offset
        // Scroll offset = scrollLayout height - dialog height - title height - bottom height - window offset
        val maxDialogHeight = Math.max(dialogBinding.insertScrollView.measureMaxHeight, dialogBinding.imageView.measuredHeight - bottomHeight)

        // If the fix dialog size, we set the value from the param maxHeight
        val windowHeight = dialogBinding.scrollLayout.height - (if (fixDialogSize) maxHeight else Math.min(maxHeight, maxDialogHeight)) - titleHeight - bottomHeight
        // Example: scroll layout 2000, maxHeight 1200, tallest content 900, title 150, bottom 100
        // and window offset 200. These give a spacer of 2000 - 900 - 150 - 100 = 850 and a scroll
        // limit of 850 - 200 = 650. forbiddenTopScroll pins the limit to 0, and negative results
        // clamp to 0.
        val offset = if (forbiddenTopScroll) 0 else Math.max(0, windowHeight - getWindowOffset())
        val layout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)

        // In the example 900 <= 1200, so the scroll layout is told that all content fits.
        dialogBinding.scrollLayout.setAtBottom(maxDialogHeight <= maxHeight)
        dialogBinding.fourthLayout.setLayoutParams(layout)
        dialogBinding.thirdLayout.setLayoutParams(layout)
        dialogBinding.scrollLayout.setOffsetLimit(offset)
        dialogBinding.insertScrollView.setMaxHeight(maxHeight)
        // Dialog main content height
        dialogBinding.secondLayout.layoutParams.height = if (fixDialogSize) maxHeight else Math.min(maxHeight, maxDialogHeight)

        if (fixDialogSize) {
            dialogBinding.roundedLayout.layoutParams.height = maxHeight + titleHeight
        }

        // hasStarted keeps a later resize from replaying an animation that has already run.
        if (showAnimation) {
            val animation = getExitAnimation()
            if (animation != null && !animation.hasStarted()) {
                startEnterAnimation()
            }
        }
    }

    /**
     * Pins the sheet to exactly maxHeight with top scrolling off. The rows must already be laid
     * out, because their current heights are read.
     */
    fun resizeToHeight(maxHeight: Int) {
        resizeView(maxHeight, dialogBinding.fifthLayout.height, dialogBinding.bottomHalfDialogBottomLayout.height, true, true, true)
    }

    fun resizeIfNeeded(isResizeNow: Boolean, showAnimation: Boolean) {
        if (isResizeNow) {
            // Posted so the heights read below come from a finished layout pass; before layout
            // they would be 0.
            dialogBinding.roundedLayout.post {
                val titleHeight = dialogBinding.fifthLayout.height
                val bottomHeight = dialogBinding.bottomHalfDialogBottomLayout.height
                // The content may use what remains after the title, bottom row and window offset,
                // e.g. 2000 - 150 - 100 - 200 = 1550.
                val maxHeight = dialogBinding.scrollLayout.height - titleHeight - bottomHeight - getWindowOffset()
                resizeView(maxHeight, titleHeight, bottomHeight, showAnimation = showAnimation)

                // Reveals the layout that setMainContent hid, now at its computed size. With
                // isResizeNow false it stays hidden.
                dialogBinding.scrollLayout.visibility = View.VISIBLE
            }
        }
    }

    fun startEnterAnimation() {
        val animation = getExitAnimation()
        if (animation != null) {
            dialogBinding.scrollLayout.startAnimation(animation)
        }
    }

    /**
     * Read again on every resize, so enableWindowOffset only affects resizes made after it is
     * called.
     */
    protected fun getWindowOffset(): Int {
        return if(useWindowOffset) {
            computeAvailableHeight()
        } else {
            defaultWindowOffset
        }
    }

    override fun isScrollable(): Boolean {
        return isCanceledOnTouchOutside()
    }

    override fun onRelease() {
        dismiss()
    }

    /**
     * A zero id, which is DialogBuilder's default style, shows the default top drawable at its own
     * height. Any other id drops the content background and stretches the image to fill.
     */
    override fun setTitleIcon(resId: Int) {
        if (resId != 0) {
            dialogBinding.secondLayout.background = null
            dialogBinding.imageView.setImageResource(resId)
            dialogBinding.imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            dialogBinding.imageView.setImageResource(Drawables.dialog_top_default)
            dialogBinding.imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun setBottomView(bottomView: View?) {
        if (bottomView != null) {
            dialogBinding.bottomHalfDialogBottomLayout.removeAllViews()
            dialogBinding.bottomHalfDialogBottomLayout.addView(bottomView)
        }
    }

    override fun setMainContent(content: View) {
        dialogBinding.scrollLayout.visibility = View.INVISIBLE
        dialogBinding.insertScrollView.removeAllViews()
        dialogBinding.insertScrollView.addView(content)
    }

    override fun onClose() {
        dismiss()
    }

    override fun resizeOnShow(isResizeNow: Boolean) {
        resizeIfNeeded(isResizeNow, true)
    }

    /**
     * Only a non-null view replaces the title row and routes its close button to onClose, which
     * dismisses the dialog.
     */
    override fun setTitleView(titleView: CloseableLinearLayout?) {
        this.titleView = titleView

        if (this.titleView != null) {
            titleView?.setOnCloseClickListener(this)
            dialogBinding.fifthLayout.removeAllViews()
            dialogBinding.fifthLayout.addView(titleView)
        }
    }

    /**
     * A null title throws NullPointerException. DialogBuilder calls this only with a non-empty
     * title.
     */
    override fun setTitleText(title: String?) {
        dialogBinding.fifthLayout.removeAllViews()
        val titleView = TitleTextView(context)
        titleView.setTitleStr(title!!)
        setTitleView(titleView)
    }

    companion object {
        private val defaultMaxHeight = AppUtil.getDimensionOffset(Dimens.dialog_window_offset)
    }

}
