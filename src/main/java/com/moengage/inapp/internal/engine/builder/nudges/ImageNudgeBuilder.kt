/*
 * Builds the image area of a resizable nudge by wrapping the given ImageView in a FrameLayout,
 * with a controller overlay layered above it. Tapping the container calls showMediaController2 on
 * that overlay. The class relies on inherited display-size tracking and controller helpers. It
 * reacts to the end of a display size change by loading the GIF file into the image view the first
 * time the nudge reaches fullscreen. createView2 produces the view, while the GIF reload depends
 * only on later size-change notifications.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.logger.Logger2
import com.moengage.core.internal.model.Dimensions
import com.moengage.inapp.internal.ShotMarkerRenderer
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import meta.WidgetBuilderMeta
import inapp.style.ImageStyle
import java.io.File

internal class ImageNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val imageView: ImageView,
    private val gifFile: File?,
    private val style: ImageStyle,
) : ResizeableNudgeBuilder(widgetBuilderMeta) {

    private val TAG = "InApp_9.1.0_ImageNudgeBuilder"
    /**
     * Cleared before the first reload, so the GIF loads at most once per builder. It stays true
     * while gifFile is null or the size is not fullscreen.
     */
    private var shouldReloadGif = true

    /**
     * Adds nothing to the parent's handling of a starting size change.
     */
    override fun notifyDisplaySizeChangeStart(displaySize: DisplaySize) {
        super.notifyDisplaySizeChangeStart(displaySize)
    }

    /**
     * The parent's handling runs first. The GIF then reloads only when three conditions hold: no
     * reload has happened yet, the new size is FULLSCREEN, and a GIF file exists. For example, a
     * switch to MINIMISED leaves the flag set, so a later fullscreen switch still loads.
     */
    override fun notifyDisplaySizeChangeEnd(displaySize: DisplaySize) {
        super.notifyDisplaySizeChangeEnd(displaySize)
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " onDisplaySizeChangeEnd(): "
        }
        if (shouldReloadGif) {
            if (displaySize == DisplaySize.FULLSCREEN) {
                if (gifFile != null) {
                    Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
                        this.TAG + " onDisplaySizeChangeEnd(): reloading gif "
                    }
                    // The flag is cleared before the load call, so a load that throws is not
                    // retried on later notifications.
                    shouldReloadGif = false
                    ShotMarkerRenderer.loadGifIntoView(
                        sdkInstance = builderMeta.sdkInstance,
                        context = builderMeta.context,
                        imageView = imageView,
                        gifFile = gifFile,
                        gifAttributes = style.gifAttributes,
                        campaignMeta = builderMeta.campaignMeta
                    )
                }
            }
        }
    }

    /**
     * Creates the overlay and lets addScreenControllers2 fill it from the container, image size
     * and display size. It then makes the overlay fill the image container, anchored to the
     * bottom.
     */
    private fun getImageController(
        primaryContainer: RelativeLayout,
        imageContainer: FrameLayout,
        imageDimension: Dimensions,
        displaySize: DisplaySize,
        imageView: ImageView,
    ): FrameLayout {
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " getImageController(): Will create the image/gif controller"
        }
        val gifController = FrameLayout(
            this.builderMeta.context
        )
        addScreenControllers2(
            primaryContainer = primaryContainer,
            imageContainer = imageContainer,
            imageDimension = imageDimension,
            displaySize = displaySize,
            gifController = gifController,
            imageView = imageView
        )
        val gifLayoutParams = FrameLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
        gifLayoutParams.gravity = android.view.Gravity.BOTTOM
        gifController.layoutParams = gifLayoutParams
        // Starts GONE; its visibility afterwards is left to showMediaController2.
        gifController.visibility = View.GONE
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " getImageController(): Will create the image/gif controller"
        }
        return gifController
    }

    @Throws(CouldNotCreateViewException::class)
    fun createView2(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: Dimensions
    ): FrameLayout {
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " createView() : will create image view"
        }
        val imageContainer = FrameLayout(this.builderMeta.context)
        // The image view is added first, so the controller added later draws on top of it.
        imageContainer.addView(imageView)
        // The display size is recorded before the controller is built, because
        // getCurrentDisplaySize feeds into it right after.
        setCurrentDisplaySize(getPrimaryContainerDisplaySize())
        // The image size is read from the ImageView's existing layout params, so they must be set
        // before createView2 is called.
        val imageController = getImageController(
            primaryContainer = primaryContainerLayout,
            imageContainer = imageContainer,
            imageDimension = Dimensions(
                imageView.layoutParams.width,
                imageView.layoutParams.height
            ),
            displaySize = getCurrentDisplaySize(),
            imageView = imageView
        )
        imageContainer.addView(imageController)
        // Each tap on the container calls showMediaController2 again, and the call just below does
        // the same once at creation.
        imageContainer.setOnClickListener {
            showMediaController2(imageController, true)
        }
        showMediaController2(imageController, true)
        val imageLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // The weight takes effect only when the parent is a LinearLayout, where it is weighed
        // against the weights of the sibling views.
        imageLayoutParams.weight = 0.9f
        imageContainer.layoutParams = imageLayoutParams
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " createView() : completed"
        }
        return imageContainer
    }
}
