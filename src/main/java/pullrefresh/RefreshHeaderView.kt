/*
 * Header view for a PtrFrameLayout pull-to-refresh container, driven by its PtrUIHandler
 * callbacks. Prepare shows the arrow and pull text. Position changes flip the arrow and text as
 * the drag crosses the refresh offset. Begin swaps the arrow for the animated spinner, complete
 * stops the spinner, and reset hides everything. The arrow's rotation persists between calls, so
 * begin turns it back to 0, and a separate scaleInteractView is scaled with the pull distance.
 */
package pullrefresh

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrUIHandler as PtrUiHandler
import com.raldalin.i8birdies.R.string as RefreshStrings
import `in`.srain.cube.views.ptr.indicator.PtrIndicator
import app.ui.binding.RefreshHeaderBinding

class RefreshHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PtrUiHandler {

    private val binding: RefreshHeaderBinding
    private val spinner: SpinnerDrawable
    private val arrow: ArrowDrawable
    /**
     * If the view has never been measured, it is measured unconstrained so that its natural width
     * can place the pivot at its top center, which makes it grow downward from its top edge.
     */
    var scaleInteractView: View? = null
        set(value) {
            field = value
            if (value != null) {
                if (value.measuredWidth == 0) {
                    value.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                }
                value.pivotY = 0f
                value.pivotX = value.measuredWidth / 2f
            }
        }

    init {
        binding = RefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)
        spinner = SpinnerDrawable()
        arrow = ArrowDrawable()
        binding.spinner.setImageDrawable(spinner)
        binding.arrow.setImageDrawable(arrow)
        // The header starts at rest: arrow, spinner and text hidden.
        resetViews()
    }

    private fun hideArrow() {
        with(binding.arrow) {
            clearAnimation()
            visibility = View.INVISIBLE
        }
    }

    private fun resetViews() {
        hideArrow()
        binding.spinner.visibility = View.INVISIBLE
        // At rest the header says nothing; each pull or refresh shows its text again.
        binding.statusText.visibility = View.INVISIBLE
    }

    fun setAccentColor(color: Int) {
        binding.statusText.setTextColor(color)
        spinner.setSpinnerColor(color)
        arrow.setArrowColor(color)
    }

    override fun onUIPositionChange(
        frame: PtrFrameLayout, isUnderTouch: Boolean, status: Byte, ptrIndicator: PtrIndicator
    ) {
        // The scale grows with pull distance relative to the view's laid-out height: a 200px-tall
        // view pulled 100px gets (200 + 100) / 200 = 1.5. The height check skips views that are
        // not laid out yet and avoids dividing by zero.
        scaleInteractView?.takeIf { it.height > 0 }?.let {
            val scale = (it.height + ptrIndicator.currentPosY).toFloat() / it.height
            it.scaleX = scale
            it.scaleY = scale
        }

        // Arrow and text change only while the user is dragging and the frame is still in the
        // prepare state, not during release or refresh.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) return

        frame.offsetToRefresh.let { refreshOffset ->
            val currentOffset = ptrIndicator.currentPosY
            // Only the frame that crosses refreshOffset changes anything. With refreshOffset 120,
            // moving from 125 to 118 gives 119 <= 120 <= 125 and shows the pull text. Moving from
            // 115 to 121 gives 115 <= 120 < 121 and shows the release text. Frames that stay on
            // one side fall through both tests.
            val lastOffset = ptrIndicator.lastPosY

            // Moved back above the refresh offset
            if (currentOffset + 1 <= refreshOffset && refreshOffset <= lastOffset) {
                with(binding.statusText) {
                    visibility = View.VISIBLE
                    text = resources.getString(RefreshStrings.pullToRefresh)
                }
                with(binding.arrow) {
                    clearAnimation()
                    animate().rotation(0f)
                }
            // Pulled past the refresh offset
            } else if (lastOffset <= refreshOffset && refreshOffset < currentOffset) {
                with(binding.statusText) {
                    visibility = View.VISIBLE
                    setText(RefreshStrings.releaseToRefresh)
                }
                with(binding.arrow) {
                    clearAnimation()
                    animate().rotation(180f)
                }
            }
        }
    }

    /**
     * Stops the spinner drawable if it animates itself. For any other drawable, or none, the
     * ImageView's own rotation from onUIRefreshBegin is reset at once.
     */
    override fun onUIRefreshComplete(frame: PtrFrameLayout) {
        hideArrow()
        binding.spinner.visibility = View.INVISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = resources.getString(RefreshStrings.refreshComplete)

        with(binding.spinner.drawable) {
            if (this is Animatable) {
                if (isRunning) {
                    stop()
                }
            } else {
                binding.spinner.animate().rotation(0f).setDuration(0)
            }
        }
    }

    /** The load behind the pull failed: the header says so, without arrow or spinner. */
    fun showFailure() = showResult(com.selvoza.framework.StringIds.failTextId)

    /** The load behind the pull succeeded. */
    fun showSuccess() = showResult(RefreshStrings.refreshComplete)

    private fun showResult(textId: Int) {
        hideArrow()
        binding.spinner.visibility = View.INVISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.text = resources.getString(textId)
    }

    override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
        with(binding) {
            spinner.visibility = View.INVISIBLE
            arrow.visibility = View.VISIBLE
            statusText.visibility = View.VISIBLE
            statusText.text = resources.getString(RefreshStrings.pullToRefresh)
        }
    }

    override fun onUIRefreshBegin(frame: PtrFrameLayout) {
        hideArrow()
        binding.spinner.visibility = View.VISIBLE
        binding.statusText.visibility = View.VISIBLE
        binding.statusText.setText(RefreshStrings.refreshing)
        with(binding.arrow) {
            clearAnimation()
            animate().rotation(0f)
        }

        with(binding.spinner.drawable) {
            if (this is Animatable) {
                start()
            } else {
                // Fallback for a drawable that is not Animatable: it rotates the ImageView 36000
                // degrees over 100000 ms, which is 100 turns at 360 degrees per second.
                binding.spinner.animate().rotation(36000f).setDuration(100000)
            }
        }
    }

    override fun onUIReset(frame: PtrFrameLayout) {
        resetViews()
    }
}
