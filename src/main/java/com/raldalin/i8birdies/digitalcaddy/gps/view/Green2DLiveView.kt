/*
 * Shows a square, panel-backed image of the current hole's green with a small label below it, plus
 * a loading spinner and a tap-to-retry icon that sit over the image. A caller first invokes bind
 * with a lifecycle, scoring context and hole index, which stores them and calls updateGreen2DView.
 * That method launches a coroutine and then branches. Non-premium users get a fixed sample image.
 * Premium users get the hole's own image, rotated against the map azimuth. When a download
 * finishes, or a URL cannot be resolved, applyImageVisibility swaps the spinner for either nothing
 * or the retry icon, and tapping that icon re-runs the same path.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dialog3.autoSizeText
import app.dialog3.createDrawable
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.getLabelBackgroundColor
import app.resources.getLabelTextColor
import app.resources.getPanelBackgroundColor
import app.resources.getSansSerifMediumTypeface
import app.view.dpToPxF
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setTextSizeSp
import app.view.setVisible
import com.selvoza.framework.DownloadUrl
import com.selvoza.framework.setPaddingRect
import app.view.setVisible
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.green3d.Green3DManager
import com.raldalin.i8birdies.scoring.green3d.fetchClub
import com.raldalin.i8birdies.scoring.green3d.getGreen2DImageUrl
import com.raldalin.i8birdies.scoring.green3d.hasGreen2D
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Green2DLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private var scoringContext: ScoringContext? = null
    private var holeIndex: Int = 0

    /**
     * Public so callers can reach the image directly; the 0.8 scale leaves a margin inside the
     * square so that corners stay in bounds when the image is rotated.
     */
    val green2DView = RemoteImageView(context).apply {
        id = View.generateViewId()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        scaleX = 0.8F
        scaleY = 0.8F
    }
    /**
     * Zero width and height with start/end constraints plus a 1:1 ratio make the label a square
     * whose width matches the parent; it sits 8 dp below the image, and the margin drops to 0 if
     * the image is gone.
     */
    private val cornerLabel = RoundedTextView(context).apply {
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToBottom = green2DView.id
            startToStart = 0
            endToEnd = 0
            topMargin = dpToPx(8)
            goneTopMargin = 0
            dimensionRatio = "1:1"
        }
        typeface = getSansSerifMediumTypeface()
        setTextSizeSp(12F)
        setTextColor(getLabelTextColor())
        gravity = Gravity.CENTER
        setPaddingRect(dpToPx(4), dpToPx(8), dpToPx(4), dpToPx(8))
        setCornerRadius(dpToPxFloat(12))
        setBackgroundColor(getLabelBackgroundColor())
        maxLines = 2
        autoSizeText(minSize = 9, maxSize = 12)
        setText(StringIds.green2DLabel)
    }
    /**
     * A 16 dp spinner centred on the image's bounds, hidden until updateGreen2DView starts a load.
     */
    private val progressBar = ProgressBar(context).apply {
        indeterminateDrawable = ResourceIds.loadingSpinner.createDrawable()
        isIndeterminate = true
        layoutParams = ConstraintLayout.LayoutParams(dpToPx(16), dpToPx(16)).apply {
            topToTop = green2DView.id
            startToStart = green2DView.id
            endToEnd = green2DView.id
            bottomToBottom = green2DView.id
        }
        setGone()
    }
    /**
     * Overlays the image's full bounds and only appears as the retry icon; clicking it calls
     * onRetryClick.
     */
    private val imageView = ImageView(context).apply {
        layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = green2DView.id
            startToStart = green2DView.id
            endToEnd = green2DView.id
            bottomToBottom = green2DView.id
        }
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setOnClickListener(::onRetryClick)
        setGone()
    }
    /**
     * One stored function reference, used both as the download-finished listener and called
     * directly on failure paths, so both routes share the same spinner and retry handling.
     */
    private val onImageVisibility: (Boolean) -> Boolean = ::applyImageVisibility

    init {
        val padding = dpToPx(4)
        setPadding(padding, padding, padding, padding)
        setCornerRadius(dpToPxFloat(12))
        setBackgroundColor(getPanelBackgroundColor())

        green2DView.setOnImageDownloadFinishedListener(onImageVisibility)

        // The image takes the full width, with a height of 0 resolved by the 1:1 ratio, making it
        // square.
        addView(
            green2DView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                topToTop = 0
                startToStart = 0
                endToEnd = 0
                dimensionRatio = "1:1"
            }
        )
        addView(cornerLabel)
        addView(progressBar)
        addView(imageView)
    }

    fun bind(lifecycle: Lifecycle,
             scoringContext: ScoringContext?,
             holeIndex: Int,
             mapAzimuth: Float?) {
        // Rejected input returns before the fields are updated, so a later retry still uses the
        // last valid context and hole index.
        if (holeIndex < 0 || scoringContext == null || scoringContext.club2 == null) {
            green2DView.setVisible(false)
            progressBar.setGone()
            return
        }
        this.holeIndex = holeIndex
        this.scoringContext = scoringContext
        updateGreen2DView(lifecycle, mapAzimuth)
    }

    fun updateRotation(mapAzimuth: Float?) {
        // A null azimuth counts as 0; for example, an azimuth of 30 gives a rotation of -30,
        // turning the image opposite to the map heading.
        if (!isVisible) return
        if (IabManager.instance.isPremium()) {
            green2DView.rotation = -(mapAzimuth ?: 0F)
        }
    }

    fun updateGreen2DView(lifecycle: Lifecycle, mapAzimuth: Float?) {
        lifecycle.coroutineScope.launch {
            // The spinner is shown before any branch; each exit path below either hides it or
            // leaves that to applyImageVisibility.
            progressBar.setVisible()
            if (!IabManager.instance.isPremium()) {
                bindSampleData(lifecycle)
                return@launch
            }
            val scoringContext = this@Green2DLiveView.scoringContext ?: return@launch
            val rawHoleIndex = scoringContext.getRawHoleIndex(holeIndex)
            val hasGreen2D = scoringContext.hasGreen2D(rawHoleIndex)
            green2DView.setVisible(hasGreen2D)
            // With no green image, padding and background are cleared so the panel leaves no empty
            // frame; the branch after this restores them, because an earlier call may have cleared
            // them.
            if (!hasGreen2D) {
                progressBar.setGone()
                setPadding(0, 0, 0, 0)
                background = null
                return@launch
            }
            val padding = dpToPx(4)
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(getPanelBackgroundColor())

            val url = scoringContext.getGreen2DImageUrl(rawHoleIndex)
            // A missing URL goes straight to the failure handling, which hides the spinner and
            // shows the retry icon.
            if (url.isNullOrEmpty()) {
                onImageVisibility(false)
                return@launch
            }
            green2DView.setImage(DownloadUrl(url))
            updateRotation(mapAzimuth)
        }
    }

    private suspend fun bindSampleData(lifecycle: Lifecycle) {
        // This is set only when the club, course and image URL all resolve; otherwise the retry
        // icon is shown once the IO block ends.
        var downloading = false
        withContext(Dispatchers.IO) {
            val club = fetchClub(lifecycle, Green3DManager.sampleClubId)
            if (club == null) return@withContext
            val course = club.getCourse(Green3DManager.sampleCourseId)
            if (course == null) return@withContext
            val imageUrl = club.getGreen2DImageUri(course, "11")
            if (imageUrl == null) return@withContext
            downloading = true
            // View changes are made back on the main dispatcher, because the lookups above run on
            // the IO dispatcher.
            withContext(Dispatchers.Main) {
                green2DView.setVisible()
                green2DView.setImage(DownloadUrl(Green3DManager.buildAuthorizedUrl(imageUrl)))
                green2DView.rotation = 180F
            }
        }
        if (!downloading) {
            withContext(Dispatchers.Main) {
                onImageVisibility(false)
            }
        }
    }

    /**
     * The icon is hidden first, then the lifecycle is taken from the view tree; if there is no
     * owner, nothing reloads.
     */
    private fun onRetryClick(v: View) {
        v.setGone()

        val lifecycleOwner = v.findViewTreeLifecycleOwner()
        if (lifecycleOwner == null) return

        // A null context means no bind ever passed its checks, so only the sample can be reloaded;
        // the rebind passes a null azimuth, which gives a rotation of 0 for premium users.
        if (scoringContext == null) {
            lifecycleOwner.lifecycleScope.launch {
                bindSampleData(lifecycleOwner.lifecycle)
            }
        } else {
            bind(lifecycleOwner.lifecycle, scoringContext, holeIndex, null)
        }
    }

    /**
     * Returns true only when the retry icon is shown; the spinner is hidden in both cases.
     */
    private fun applyImageVisibility(visible: Boolean): Boolean {
        progressBar.setGone()
        if (visible) {
            imageView.setGone()
            return false
        }
        imageView.setVisible()
        imageView.setImageResource(ResourceIds.retry)
        return true
    }

    // In the layout editor, approximate with a 3x density
    private fun dpToPxFloat(value: Int): Float {
        if (isInEditMode) {
            return value * 3F
        }
        return value.dpToPxF()
    }

    /**
     * For example, 4 dp gives 12 px in the layout editor.
     */
    private fun dpToPx(value: Int): Int {
        if (isInEditMode) {
            return value * 3
        }
        return value.dpToPxInt()
    }
}
