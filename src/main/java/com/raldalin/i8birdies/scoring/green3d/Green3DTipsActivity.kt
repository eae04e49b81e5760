/*
 * A full-screen tutorial that loops a drag hint. Each frame of a ValueAnimator gives a fraction of
 * the track width, which positions a thumb and its tip label through their left margins. A tap on
 * the intro layout cancels the animator and finishes the screen. Back presses are ignored.
 * onDestroy cancels the animator again and drops the reference.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import app.view.dpToPx
import com.selvoza.framework.updateMargins
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.base.BaseAppActivity
import app.resources.onClick
import app.ui.binding.Green3DTipsBinding
class Green3DTipsActivity : BaseAppActivity() {

    companion object {

        private fun updateDragPosition(activity: Green3DTipsActivity, valueAnimator: ValueAnimator) {
            val progress = valueAnimator.animatedValue as Float
            // Example: progress 0.5 on a 600 px track with a 40 px thumb at density 2 gives 300 +
            // 30 - 20 = 310 px, which centres the thumb on the point 15 dp in from the track's
            // left edge.
            val dragLeft = (progress * activity.binding.dragTrack.width).toInt() + dpToPx(15).toInt() - activity.binding.dragThumb.width / 2
            activity.binding.dragThumb.updateMargins(left = dragLeft)
            // The label sits 20 dp to the right of the thumb's left edge, which is 350 px in the
            // example above.
            activity.binding.dragTips.updateMargins(left = dragLeft + dpToPx(20).toInt())
        }

        fun start(context: BaseActivity) {
            val intent = Intent(context, Green3DTipsActivity::class.java)
            context.startForResult(intent, 2)
        }
    }

    private val binding by lazy { Green3DTipsBinding.inflate(layoutInflater) }

    /**
     * The animator is kept in a field so that onDestroy can stop it if the screen closes without
     * the dismiss tap.
     */
    private var valueAnimator: ValueAnimator? = null

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitleResource(Strings.green_3d)
        setContentView(binding.root)
        // Sweeps 0.5 to 0.2 to 0.6 over 5 seconds, then plays back in reverse forever. It runs
        // until the dismiss click cancels it or the screen is destroyed.
        val valueAnimator = ValueAnimator.ofFloat(0.5F, 0.2F, 0.6F)
        this.valueAnimator = valueAnimator
        valueAnimator.addUpdateListener { updateDragPosition(this, it) }
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.duration = 5000
        valueAnimator.start()
        binding.introduceLayout.onClick(DismissClickListener(valueAnimator, this))
    }

    override fun isFullScreen() = true

    override fun onDestroy() {
        valueAnimator?.cancel()
        valueAnimator = null
        super.onDestroy()
    }

    /**
     * The back press is swallowed, so the dismiss tap is how the code closes this screen.
     */
    override fun onBackPressed() {}
}
