/*
 * Shows an intro card only when the data has an intro video id and has neither `latestFaceOn` nor
 * `latestDtl`. The inner `SwingIntroView` is created and added once, on the first visible bind.
 */
package com.raldalin.i8birdies.improve.aicoach.result

import android.content.Context
import android.util.AttributeSet
import app.view.isVisible
import com.selvoza.framework.setVisibleIf
import com.selvoza.framework.view.RoundedRelativeLayout
import com.selvoza.golf.common.bean.request.practice2.GetSwingAnalyzeHomePageResponseData
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils

class SwingIntroContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedRelativeLayout(context, attrs, defStyleAttr) {

    private var introView: SwingIntroView? = null

    fun bindData(data: GetSwingAnalyzeHomePageResponseData) = bind(data)

    fun bind(data: GetSwingAnalyzeHomePageResponseData) {
        setVisibleIf(
            data.introduceVideoId != null &&
                data.latestFaceOn == null &&
                data.latestDtl == null
        )

        if (isVisible()) {
            if (introView == null) {
                introView = SwingIntroView(context)
                addView(introView!!)
            }
            // Later binds reuse that view: each one rebinds its data and refreshes the rotation
            // animation on its synchronizing layout.
            introView!!.bindData(data)
            CameraVideoUtils.updateRotationAnimation(introView!!.binding.synchronizingLayout)
        }
    }
}
