/*
 * A centered dialog that cannot be cancelled. initLayout puts an inflated dialog_center layout
 * into a full-width vertical root, and setMainContent appends views to its content container. The
 * title, icon, bottom and resize calls from DialogBuilder have no effect here.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialog2.ViewFactory
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.style as Styles

class CenterDialog : AnimatedDialog {

    private lateinit var dialogCenterContent: LinearLayout

    constructor(context: Context) : super(context, Styles.center_dialog) {
        initLayout(context)
    }

    override fun setTitleIcon(resId: Int) {}

    override fun setBottomView(bottomView: View?) {}

    override fun setMainContent(content: View) {
        // Adds without clearing, so each call stacks another view below the earlier ones.
        dialogCenterContent.addView(content)
    }

    override fun resizeOnShow(isResizeNow: Boolean) {}

    override fun setTitleView(titleView: CloseableLinearLayout?) {}

    override fun setTitleText(title: String?) {}

    fun initLayout(context: Context) {
        // Neither back press nor outside taps close it, and isCanceledOnTouchOutside reports
        // false.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val root = ViewFactory.createVerticalLayout(context)
        setContentView(root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val dialogView = LayoutInflater.from(context).inflate(Layouts.dialog_center, null)
        dialogCenterContent = dialogView.findViewById<LinearLayout>(Ids.dialog_center_content)!!
        root.addView(dialogView)
    }

}
