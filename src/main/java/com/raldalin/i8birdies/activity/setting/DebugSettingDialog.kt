/*
 * Builds a bottom-half debug dialog with a close-button title and one slide toggle that reads and
 * writes DebugUtil.uploadRoundContextDebug. The title, content view and dialog instance come from
 * the three DialogBuilder overrides.
 */
package com.raldalin.i8birdies.activity.setting

import android.content.Context
import android.widget.LinearLayout
import app.ui.binding.SlideButtonContainerBinding
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.CloseTitleView
import com.raldalin.i8birdies.dialog.base.CloseableLinearLayout
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.util.DebugUtil

class DebugSettingDialog(context: Context) : DialogBuilder<BottomHalfDialog>(context) {
    /**
     * Declared inner, so the binding's apply block can use members of the enclosing builder as
     * well as the view's own.
     */
    inner class DebugContentView(context: Context) : LinearLayout(context) {
        private val binding =
            SlideButtonContainerBinding.inflate(this.inflaterOf(), this, true)
                .apply {
                    dialog.setCanceledOnTouchOutside(false)
                    slideButton.label1.setText("Enable UploadRoundContext Debug")
                    // Each toggle writes straight into DebugUtil, so the flag changes as soon as
                    // the switch moves, with no confirm step.
                    slideButton.button.setOnCheckedStateChangeListener {
                        DebugUtil.uploadRoundContextDebug = it
                    }
                    // The initial state is applied after the listener is attached. If the setter
                    // fires the listener, it only writes back the value that was just read.
                    slideButton.button.isChecked = DebugUtil.uploadRoundContextDebug
                }
    }

    override fun createTitleView(context: Context): CloseableLinearLayout {
        return CloseTitleView(context)
    }

    override fun createContentView(context: Context): DebugContentView {
        return DebugContentView(context)
    }

    override fun createDialog(context: Context): BottomHalfDialog {
        return BottomHalfDialog(context)
    }
}
