/*
 * A bottom-anchored dialog with a fixed layout. The window fills the screen, and a five-row
 * binding holds the bottom view in its top row, the content in its middle row and the title in its
 * bottom row. initWindow builds this once, from the constructor. Nothing here sizes or animates
 * the rows, so resizeOnShow and setTitleIcon do nothing. Each replacing setter clears its row
 * before adding.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.selvoza.framework.isApiAtLeast
import app.ui.binding.FiveRowLayoutBinding
import app.dialog2.ViewFactory
import app.view.getBottomInset
import com.raldalin.i8birdies.R.style as Styles

class FixedBottomDialog : AnimatedDialog {
    lateinit var binding: FiveRowLayoutBinding

    constructor(context: Context, style: Int = Styles.bottom_dialog) : super(context, style) {
        initWindow(context)
    }

    override fun setTitleIcon(resId: Int) {}

    override fun setBottomView(bottomView: View?) {
        if (bottomView != null) {
            binding.topLayout.removeAllViews()
            binding.topLayout.addView(bottomView)
        }
    }

    override fun setMainContent(content: View) {
        binding.middleLayout.removeAllViews()
        binding.middleLayout.addView(content)
    }

    override fun resizeOnShow(isResizeNow: Boolean) {}

    override fun setTitleView(titleView: CloseableLinearLayout?) {
        if (titleView != null) {
            binding.bottomLayout.removeAllViews()
            binding.bottomLayout.addView(titleView)
        }
    }

    override fun setTitleText(title: String?) {
        binding.bottomLayout.removeAllViews()
        val titleView = TitleTextView(context)
        // A null title throws NullPointerException.
        titleView.setTitleStr(title!!)
        setTitleView(titleView)
    }

    fun initWindow(context: Context) {
        markShown()

        // Build the dialog view
        val fullDialogView = ViewFactory.createFullLayout(context)

        // Translucent navigation bar before Android 15
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            getWindow()?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        setContentView(fullDialogView)
        getWindow()?.setGravity(Gravity.BOTTOM)

        // Full-size window, so the rows' own layout places the content at the bottom.
        var params: WindowManager.LayoutParams? = getWindow()?.getAttributes()
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT

        getWindow()?.setAttributes(params)

        binding = FiveRowLayoutBinding.inflate(layoutInflater)
        binding.getRoot().layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // From API 35 the root has no padding. Below that it is padded by the bottom inset, to
        // clear the translucent navigation bar set above.
        if (isApiAtLeast(35)) {
            binding.getRoot().setPadding(0, 0, 0, 0)
        } else {
            binding.getRoot().setPadding(0, 0, 0, getBottomInset())
        }
        fullDialogView.addView(binding.getRoot())
        fullDialogView.setClipChildren(false)

        setCanceledOnTouchOutside(true)
        // The outside-touch flag is recorded as true, while cancelling by the back key is turned
        // off.
        setCancelable(false)
    }
}
