package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.styleable as Styleables
import app.resources.setOnClickAction
import app.view.isVisible
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.IViewHelperProvider
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import com.raldalin.i8birdies.R.color as Colors
import jp.wasabeef.blurry.Blurry

/**
 * Blurred overlay of a target view in the activity, with a tip card button. It hides for premium
 * users and re-blurs every 500 ms while refresh is enabled.
 */
class BenchmarkBlurMaskView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?=null,
    defStyleAttr: Int=0
): FrameLayout(context, attr, defStyleAttr), IViewHelperProvider, EventBus2.EventListener {

    /**
     * Read once at construction; a host that is not a BaseActivity throws ClassCastException here.
     */
    private val activity = (iViewHelper.getActivity() as BaseActivity)

    private val blurConfig = Blurry.with(context).apply {
        radius(4)
        color(AppUtil.getColor(Colors.blurOverlay))
        sampling(4)
    }

    private var targetViewId: Int = -1
    private var refreshEnabled: Boolean = true

    private val refreshTask = Runnable {
        refreshBlur()
    }

    init {
        context.obtainStyledAttributes(attr, Styleables.blurMaskView, defStyleAttr, 0).apply {
            // Without the attribute, the target falls back to Ids.defaultBlurTarget.
            targetViewId = getResourceId(Styleables.blurMaskViewTargetViewId, Ids.defaultBlurTarget)
            refreshEnabled = getBoolean(Styleables.blurMaskViewRefreshEnabled, true)
        }.recycle()

        inflate(context, Layouts.benchmarkBlurMask, this)
        findViewById<ImageView>(Ids.tipCardButton)?.apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(Drawables.tipCardIcon)
            setOnClickAction {
                StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipCardStatsRank)
                TipCardActivity.startTipCard(activity, TipCardManager.Type.STATS_RANK)
            }
        }

        // onEvent ignores the event name and extras; any delivery re-checks premium and re-blurs.
        EventBus2.instance.register("EVENT_IAB_INVENTORY_UPDATED", this)
        // The first blur is delayed; both blur paths return early while the overlay has no width
        // or height.
        postDelayed( refreshTask, 30 )
    }

    override fun getView(): BenchmarkBlurMaskView {
        return this
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Ends the refresh loop so no blur runs against a detached view.
        removeCallbacks(refreshTask)
    }

    override fun onEvent(event: String?, extra: Bundle?) {
        refreshBlur()
    }

    private fun blurWithDrawingCache() {

        val sourceView = activity.findViewById<View>(targetViewId)?:return
        val targetImage = findViewById<ImageView>(Ids.blurImage)?:return

        var sourceViewLocation = IntArray(2)
        var targetImageLocation = IntArray(2)
        sourceView.getLocationInWindow(sourceViewLocation)
        targetImage.getLocationInWindow(targetImageLocation)

        sourceView.apply {
            // Destroying the cache after enabling it makes the next drawingCache read a new
            // capture, not a stale one.
            isDrawingCacheEnabled = true
            destroyDrawingCache()
            drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW
        }
        val sourceBitmap = sourceView.drawingCache
        if (sourceBitmap != null && targetImage.width > 0 && targetImage.height > 0) {
            // The crop starts at the overlay's offset inside the source, clamped to 0. E.g.
            // overlay y 900, source y 600, bitmap height 1500, overlay height 800 gives y 300, h
            // min(800, 1200) = 800.
            val x = (targetImageLocation[0] - sourceViewLocation[0]).let { if(it<0) 0 else it }
            val y = (targetImageLocation[1] - sourceViewLocation[1]).let { if(it<0) 0 else it }
            val w = targetImage.width.coerceAtMost(sourceBitmap.width - x)
            val h = targetImage.height.coerceAtMost(sourceBitmap.height - y)
            val targetBitmap = Bitmap.createBitmap(sourceBitmap, x, y, w, h)
            // blurConfig is shared; each call blurs at the size of the bitmap cut out above.
            val blurBitmap = (ImageView(view.context).also { blurConfig.from(targetBitmap).into(it) }
                .drawable as BitmapDrawable).bitmap
            sourceBitmap.recycle()
            targetBitmap.recycle()

            targetImage.background = BitmapDrawable(targetImage.context.resources, blurBitmap)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun blurWithRenderEffect() {

        val sourceView = activity.findViewById<View>(targetViewId)?:return
        val targetImage = findViewById<ImageView>(Ids.blurImage)?:return

        var sourceViewLocation = IntArray(2)
        var targetImageLocation = IntArray(2)
        sourceView.getLocationInWindow(sourceViewLocation)
        targetImage.getLocationInWindow(targetImageLocation)

        val offsetY = targetImageLocation[1] - sourceViewLocation[1]
        val offsetX = targetImageLocation[0] - sourceViewLocation[0]
        if (targetImage.width <= 0 || targetImage.height <=0) {
            return
        }

        val bitmap = Bitmap.createBitmap(targetImage.width, targetImage.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Shifting by minus the offset puts the area behind the overlay at the bitmap origin. E.g.
        // an offset of 300 draws source row 300 at row 0.
        canvas.translate(-offsetX.toFloat(), -offsetY.toFloat())
        sourceView.draw(canvas)

        targetImage.background = BitmapDrawable(targetImage.context.resources, bitmap)
        targetImage.setRenderEffect(
            RenderEffect.createBlurEffect(
                20f, 20f,
                Shader.TileMode.CLAMP
            )
        )
    }

    fun refreshBlur() {
        // For premium users, returning here skips the repost, so the loop stops until an event
        // calls again.
        setVisible(!IabManager.instance.isPremium())
        if (!isVisible) {
            return
        }
        // The capture runs between these two calls; the false call is always reached because blur
        // errors are caught.
        setInvisibleOrShow(true)
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                blurWithDrawingCache()
            }else {
                blurWithRenderEffect()
            }
        }catch (e: Exception) {
            // Failures are only logged, so the loop keeps rescheduling.
            JkLog.logInfoMessage("failed to blur the target view: ${e.message}")
        }
        setInvisibleOrShow(false)
        if (refreshEnabled){
            // When refresh is disabled, blurs run only at start and on events.
            postDelayed(refreshTask, 500 )
        }
    }
}
