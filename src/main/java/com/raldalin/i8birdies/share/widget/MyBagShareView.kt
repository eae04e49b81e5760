/*
 * Shares the user's golf bag as an image. The view inflates a header with the player's avatar,
 * premium badge and title above a two-column grid of sticks that HomeBagManager supplies when the
 * view is constructed. getView attaches the view to a temporary scroll container once, captures it
 * into a rounded, centred ImageView and caches that for the preview. shareToChannel instead
 * renders the view at screen width, adds the logo watermark, saves the bitmap to the model's
 * localMediaPath and passes the model to ShareManager.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.GridLayoutManager
import uikit.loadUserAvatar
import app.dialog3.toPixels
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.isSubscriptionActive
import app.share.ShareManager
import app.ui.binding.PhotoListBinding
import app.view.removeFromParent
import app.view.setFormattedHtmlText
import app.view.setVisibleOrGone
import com.selvoza.framework.setMargins
import com.selvoza.framework.util.BitmapUtil
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareMyBag
import com.raldalin.i8birdies.util.AppUtil
import watermark.WatermarkUtil.addWatermark as addLogoWatermark

class MyBagShareView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShareModelWidget<ShareMyBag>(context, attrs, defStyleAttr) {

    private val binding = PhotoListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Fed only once, in init, so later bindModel calls change the header but never the list of
     * sticks.
     */
    private val adapter = StickAdapter(context)
    private lateinit var imageView: ImageView

    init {
        // Two columns, so sticks are laid out in pairs per row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
        adapter.replaceAll(HomeBagManager.getSticks())
    }

    /**
     * No rebind happens here, so the shared image shows the header from the last bindModel and the
     * sticks loaded in init; ShareManager gets -1 because the logo watermark is drawn below before
     * saving.
     */
    override fun shareToChannel(channel: Channel) {
        val displayMetrics = AppUtil.displayMetrics

        // Measure the bag view in layout pass.
        BitmapUtil.measureAndLayout(this, displayMetrics.widthPixels, 0)

        //Take a snapshot of the measured and laid-out bag view.
        val snapshot = BitmapUtil.loadBitmapFromView(this, displayMetrics.widthPixels, 0)

        val watermarkBitmap = snapshot.addLogoWatermark(
            context, ResourceIds.watermark_logo
        )

        BitmapUtil.saveBitmap(watermarkBitmap, shareModel.localMediaPath)

        ShareManager.share(activity, shareModel, channel, -1)
    }

    fun bindModel(shareModel: ShareMyBag) {
        super.bindShareModel(shareModel)
        binding.avatar.loadUserAvatar(shareModel.player.id)
        // The badge is gone, not merely hidden, for players without an active subscription, so it
        // takes no space in the header.
        binding.premium.setVisibleOrGone(shareModel.player.isSubscriptionActive())
        binding.title.setFormattedHtmlText(StringIds.my_bag_title, shareModel.player.name)
    }

    override fun getView(): View {
        // Detached first because the view is about to be added to the scroll container, and a view
        // can have only one parent.
        removeFromParent()
        // The snapshot is taken only on the first call; later calls return the same ImageView even
        // after a new bindModel.
        if (!::imageView.isInitialized) {
            // Attach the measured bag view to a temporary container, so
            // that we can capture a snapshot of the measured and laid-out
            // scroll view
            val scrollView = NestedScrollingView(context).apply {
                addView(
                    this@MyBagShareView, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                )
            }
            val snapshot = BitmapUtil.captureScrollView(
                scrollView, AppUtil.displayMetrics.widthPixels
            )
            // Now that we got the bitmap of the measured and laid-out bag view,
            // detach the view from that temporary container.
            scrollView.removeView(this)

            // Set up the image view that shows the snapshot
            val drawable = RoundedBitmapDrawableFactory.create(resources, snapshot)
            drawable.cornerRadius = cornerRadius
            // The returned ImageView is centred, wraps the rounded snapshot and keeps a
            // toPixels(30) margin on every side.
            imageView = ImageView(context).apply {
                setImageDrawable(drawable)
                layoutParams = FrameLayout
                    .LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    .apply { gravity = Gravity.CENTER }
                val margin = toPixels(30)
                setMargins(margin, margin, margin, margin)
            }
        }
        return imageView
    }
}
