package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import app.view.dpToPxInt

/**
 * Title bar of the green maps: a close button, the hole (or the green maps title without a round)
 * and a switch between the 3D model and the 2D map. The maps start in 3D.
 */
class GreenMapTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val closeView = ImageView(context)
    private val titleView = TextView(context)
    private val switchView = TextView(context)

    var is3D = true
        private set

    private var onSwitched: ((Boolean) -> Unit)? = null
    private var onClose: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = dpToPxInt(12)
        closeView.setImageResource(R.drawable.closeIcon)
        closeView.setPadding(padding, padding, padding, padding)
        closeView.setOnClickListener { onClose?.invoke() }
        titleView.gravity = Gravity.CENTER
        switchView.setPadding(padding, padding, padding, padding)
        switchView.setOnClickListener { switchTo(!is3D) }
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        updateSwitchText()
    }

    /**
     * Shows the hole of [scoringContext] (the green maps title when there is none); [onSwitched]
     * gets true when the 3D model is chosen, false for the 2D map.
     */
    fun setup(lifecycle: Lifecycle, scoringContext: ScoringContext?, holeIndex: Int, onSwitched: (Boolean) -> Unit) {
        this.onSwitched = onSwitched
        if (scoringContext?.round != null) {
            titleView.text = context.getString(R.string.hole) + " " + scoringContext.getRawHoleIndex(holeIndex)
        } else {
            titleView.setText(R.string.green3DTitle)
        }
        // The switch is dropped with the screen, so no late callback reaches a finished host.
        lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
            override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                this@GreenMapTitleView.onSwitched = null
                onClose = null
            }
        })
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        onClose = listener
    }

    /** Chooses the 3D model (true) or the 2D map and tells the setup callback. */
    fun switchTo(show3D: Boolean) {
        is3D = show3D
        updateSwitchText()
        onSwitched?.invoke(show3D)
    }

    /** The switch names the map it leads to. */
    private fun updateSwitchText() {
        switchView.setText(if (is3D) R.string.green2DLabel else R.string.GREEN_3D)
    }
}
