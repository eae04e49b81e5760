/*
 * Abstract FrameLayout base for share widgets that are typed by the ShareModel they render. A
 * subclass receives its model through bindShareModel and must implement shareToChannel. The view
 * serves as its own ViewHelperProvider and gives subclasses a pixel corner radius and the hosting
 * activity.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareModel
import app.dialog3.toPixels

/**
 * A widget that uses a [ShareModel]. It also provides the corner radius and the hosting activity.
 */
abstract class ShareModelWidget<M : ShareModel>(context: Context,
                                                attrs: AttributeSet?,
                                                defStyleAttr: Int)
    : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    /**
     * This is lateinit, so reading it before bindShareModel has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var shareModel: M

    protected val cornerRadius: Float = 12.toPixels().toFloat()

    /**
     * This is resolved on first access and then cached. The cast throws ClassCastException when
     * the host is not an OverlayTrackingActivity.
     */
    protected val activity: OverlayTrackingActivity by lazy {
        iViewHelper.getActivity() as OverlayTrackingActivity
    }

    override fun getView(): View = this

    abstract fun shareToChannel(channel: Channel)

    open fun bindShareModel(shareModel: M) {
        this.shareModel = shareModel
    }
}
