/*
 * Lets a nudge with media switch between a minimised size and a fullscreen size.
 * addScreenControllers creates two overlapping buttons whose clicks call getResizeValueAnimator.
 * That animator moves the primary container, the media container with its parent, and the media
 * view together between sizes from InAppLayoutCalculator. The animation listeners call back into
 * notifyDisplaySizeChangeStart and notifyDisplaySizeChangeEnd, which forward to the single
 * listener installed by handleBackgroundImageForResizeableNudge. Other helpers show or auto-hide
 * controllers, toggle mute buttons and read the primary container's style and display size.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import meta.WidgetBuilderMeta
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.internal.logger.print
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.getViewDimensions
import com.moengage.inapp.internal.engine.ViewEngineUtils
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import inapp.layout.InAppLayoutCalculator
import style.ContainerStyle
import callback.DisplaySizeListener

internal abstract class ResizeableNudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta) : NudgeBuilder(widgetBuilderMeta){

    private val logTag: String = "InApp_9.1.0_ResizeableNudgeBuilder"

    /**
     * Only one listener is held: each call to handleBackgroundImageForResizeableNudge replaces it,
     * and the notify methods do nothing while it is null.
     */
    private var listener: DisplaySizeListener? = null
    /**
     * Set only by the resize click handlers, right after the animation starts; reading it before
     * the first click throws UninitializedPropertyAccessException.
     */
    lateinit var currentDisplaySize: DisplaySize

    /**
     * Builds a 300 ms accelerate-decelerate AnimatorSet of two 0-to-1 value animators run
     * together: one resizes the containers from their current size to the target, the other
     * resizes the media view between its two precomputed sizes. The caller attaches a listener and
     * starts it.
     */
    @Throws(CouldNotCreateViewException::class)
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout, mediaContainer: FrameLayout,
        mediaDimension: ViewDimension, displaySize: DisplaySize, mediaView: View
    ): AnimatorSet {
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize"
        })

        val primaryContainer = builderMeta.metaResponse.primaryContainer

        // Starts from the sizes currently held in the container's params, not from a style value.
        val initialContainerDimension = ViewDimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        )
        // WRAP_CONTENT is a negative sentinel rather than a pixel count, so interpolating from it
        // would give wrong heights; the laid-out height is measured instead.
        if(initialContainerDimension.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            initialContainerDimension.height = getViewDimensions(primaryContainerLayout).height
        }
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag getResizeValueAnimator(): initial view dimension=$initialContainerDimension"
        })

        val fullScreenMediaDimension =
            InAppLayoutCalculator.calculateContainerSize(builderMeta.viewCreationMeta, primaryContainer.style)

        // Keeps the media's aspect ratio by scaling height to the fullscreen width in integer
        // math: 1920x1080 media at width 1080 gives 1080*1080/1920 = 607 (607.5 truncated). A zero
        // media width throws ArithmeticException.
        fullScreenMediaDimension.height =
            mediaDimension.height * fullScreenMediaDimension.width / mediaDimension.width
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag getResizeValueAnimator(): fullscreen video dimension=$fullScreenMediaDimension"
        })

        val minimisedMediaDimension = InAppLayoutCalculator.resolveStyleDimension(
            builderMeta.viewCreationMeta.deviceDimensions, primaryContainer.style
        )
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag getResizeValueAnimator(): minimised video dimension=$minimisedMediaDimension"
        })

        // Same aspect-ratio rule for the minimised width, e.g. 1920x1080 media at width 540 gives
        // 303.
        minimisedMediaDimension.height =
            mediaDimension.height * minimisedMediaDimension.width / mediaDimension.width

        // Uses the same two calculator calls as the media sizes but keeps the heights they return,
        // not the aspect-ratio heights.
        val targetContainerDimension = when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                InAppLayoutCalculator.calculateContainerSize(
                    builderMeta.viewCreationMeta,
                    primaryContainer.style
                )
            }
            DisplaySize.MINIMISED -> {
                InAppLayoutCalculator.resolveStyleDimension(
                    builderMeta.viewCreationMeta.deviceDimensions, primaryContainer.style
                )
            }
        }
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag getResizeValueAnimator(): target view dimension=$targetContainerDimension"
        })

        val containerAnimator = ValueAnimator.ofFloat(0f, 1f)
        containerAnimator.addUpdateListener {
            updateContainerAnimatedDimension(
                primaryContainerLayout, mediaContainer, initialContainerDimension,
                targetContainerDimension, it.animatedFraction, displaySize
            )
        }

        // Always runs between the two precomputed media sizes, not from the view's current size;
        // displaySize only picks the direction.
        val mediaAnimator = ValueAnimator.ofFloat(0f, 1f)
            .apply {
                addUpdateListener {
                    when (displaySize) {
                        DisplaySize.FULLSCREEN -> {
                            updateViewAnimatedDimension(
                                mediaView, minimisedMediaDimension,
                                fullScreenMediaDimension, it.animatedFraction
                            )
                        }
                        DisplaySize.MINIMISED -> {
                            updateViewAnimatedDimension(
                                mediaView, fullScreenMediaDimension,
                                minimisedMediaDimension, it.animatedFraction
                            )
                        }
                    }
                }
            }

        builderMeta.sdkInstance.logger.print(message = { "$logTag getResizeValueAnimator(): completed" })
        // playTogether gives both animators the set's duration and interpolator, so the container
        // and the media stay in step frame by frame.
        return AnimatorSet().apply {
            playTogether(containerAnimator, mediaAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
    }

    /**
     * Applies one interpolated size to the container chain. The media container gets both
     * dimensions, but when shrinking its parent and the primary container get only the width and
     * keep WRAP_CONTENT height, so they wrap the media container.
     */
    private fun updateContainerAnimatedDimension(
        primaryContainer: RelativeLayout, mediaContainer: FrameLayout,
        initialViewDimension: ViewDimension, targetViewDimension: ViewDimension,
        animatedFraction: Float, animateToDisplaySize: DisplaySize
    ) {
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag updateContainerAnimatedDimension(): will update the dimension for fraction=${animatedFraction} and animating to displaySize: $animateToDisplaySize"
        })
        // E.g. width 540 to 1080 at fraction 0.5 gives 540 + 540*0.5 = 810; toInt truncates toward
        // zero.
        val currentWidth =
            (initialViewDimension.width + (targetViewDimension.width - initialViewDimension.width) * animatedFraction).toInt()
        val currentHeight =
            (initialViewDimension.height + (targetViewDimension.height - initialViewDimension.height) * animatedFraction).toInt()
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag updateContainerAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        })

        mediaContainer.layoutParams.apply {
            width = currentWidth
            height = currentHeight
        }
        (mediaContainer.parent as View).layoutParams.apply {
            width = currentWidth
            if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
                height = currentHeight
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        primaryContainer.layoutParams.apply {
            width = currentWidth
            if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
                height = currentHeight
            } else {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag updateContainerAnimatedDimension(): updated dimensions for fraction=${animatedFraction} and animating to displaySize: $animateToDisplaySize"
        })
    }

    /**
     * Same linear interpolation for the media view. It also forces CENTER gravity and reassigns
     * the params so the view re-lays out at each frame.
     */
    private fun updateViewAnimatedDimension(
        view: View, initialViewDimension: ViewDimension,
        targetViewDimension: ViewDimension, animatedFraction: Float
    ) {
        val currentWidth =
            (initialViewDimension.width + (targetViewDimension.width - initialViewDimension.width) * animatedFraction).toInt()
        val currentHeight =
            (initialViewDimension.height + (targetViewDimension.height - initialViewDimension.height) * animatedFraction).toInt()
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        })
        (view.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            width = currentWidth
            height = currentHeight
        }.also {
            view.layoutParams = it
        }
    }

    /**
     * Fades a controller in with controller_show; with autoDismiss it also schedules a hide after
     * 1500 ms.
     */
    fun showMediaController(controllerView: View, autoDismiss: Boolean) {
        builderMeta.sdkInstance.logger.print(message = { "$logTag showMediaController(): " })

        // A visible controller is left alone, so the show animation is not restarted and no second
        // hide is scheduled.
        if (controllerView.visibility == View.VISIBLE) {
            return
        }

        val controllerAnimation = AnimationUtils.loadAnimation(builderMeta.context, R.anim.controller_show)
        controllerAnimation.duration = 300
        // fillAfter keeps the end state of the show animation after it finishes.
        controllerAnimation.fillAfter = true

        controllerView.animation = controllerAnimation
        controllerView.visibility = View.VISIBLE

        if (autoDismiss) {
            try {
                // hides the controller again after a short delay
                controllerView.postDelayed({
                    // Skips the hide if the controller was already hidden during the delay.
                    if (controllerView.visibility == View.GONE) {
                        return@postDelayed
                    }

                    val hideAnimation = AnimationUtils.loadAnimation(builderMeta.context, R.anim.controller_hide)
                    hideAnimation.duration = 300
                    // fillAfter false, so the hide animation's transform is not kept after it
                    // ends.
                    hideAnimation.fillAfter = false

                    controllerView.animation = hideAnimation
                    controllerView.visibility = View.GONE
                }, 1500)
            } catch (e: Throwable) {
                // A failure while posting is logged rather than thrown, and the controller stays
                // visible.
                builderMeta.sdkInstance.logger.print(1, e, message = { "$logTag showMediaController(): " })
            }
        }

        builderMeta.sdkInstance.logger.print(message = { "$logTag showMediaController(): completed" })
    }

    /**
     * Adds a fullscreen button and a minimise button at the same END|BOTTOM spot in
     * controllerContainer, and only one is visible at a time. Each click builds a fresh animator
     * set with a listener that swaps the buttons when the animation ends.
     */
    fun addScreenControllers(
        primaryContainer: RelativeLayout, mediaContainer: FrameLayout, mediaDimension: ViewDimension,
        displaySize: DisplaySize, controllerContainer: FrameLayout, mediaView: View
    ) {
        builderMeta.sdkInstance.logger.print(
            message = { "$logTag addScreenControllers(): Will try to add displaySize controllers to media controller" })
        val fullscreenController =
            createControllerButton(Gravity.END or Gravity.BOTTOM, R.drawable.moe_full_screen_icon)
        fullscreenController.contentDescription =
            builderMeta.metaResponse.accessibilityData[InAppStaticImageType.MAXIMIZE]?.contentDescription

        val minimiseController = createControllerButton(Gravity.END or Gravity.BOTTOM, R.drawable.moe_minimise_icon)
        minimiseController.contentDescription = builderMeta.metaResponse.accessibilityData[InAppStaticImageType.MINIMIZE]?.contentDescription

        fullscreenController.setOnClickListener {

            // Built at click time, so the start point is the container's size at that moment.
            val fullscreenAnimatorSet = getResizeValueAnimator(
                primaryContainer, mediaContainer, mediaDimension, DisplaySize.FULLSCREEN,
                mediaView
            )

            fullscreenAnimatorSet.addListener(
                FullscreenAnimatorListener(
                    this@ResizeableNudgeBuilder, primaryContainer, mediaContainer, fullscreenController,
                    minimiseController, fullscreenAnimatorSet, mediaView
                )
            )
            fullscreenAnimatorSet.start()
            // Recorded as soon as the animation starts, not when it ends.
            currentDisplaySize = DisplaySize.FULLSCREEN
        }
        controllerContainer.addView(fullscreenController)

        minimiseController.setOnClickListener {

            val minimisedAnimatorSet = getResizeValueAnimator(
                primaryContainer, mediaContainer, mediaDimension,
                DisplaySize.MINIMISED, mediaView
            )

            minimisedAnimatorSet.addListener(
                MinimisedAnimatorListener(
                    this@ResizeableNudgeBuilder, primaryContainer, minimiseController,
                    fullscreenController, minimisedAnimatorSet, mediaView
                )
            )
            minimisedAnimatorSet.start()
            currentDisplaySize = DisplaySize.MINIMISED
        }
        controllerContainer.addView(minimiseController)

        // Shows the button leading away from the starting size: starting fullscreen shows
        // minimise, starting minimised shows fullscreen.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseController.visibility = View.VISIBLE
                fullscreenController.visibility = View.GONE
            }
            DisplaySize.MINIMISED -> {
                minimiseController.visibility = View.GONE
                fullscreenController.visibility = View.VISIBLE
            }
        }
        builderMeta.sdkInstance.logger.print(
            message = { "$logTag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize" })
    }

    /**
     * Builds a square clickable ImageView, 48 density-scaled units wide with 8 units of padding;
     * at densityScale 2.0 that is 96 px with 16 px padding. Throws IllegalStateException when the
     * resource gives no bitmap.
     */
    fun createControllerButton(gravity: Int, resId: Int): ImageView {
        builderMeta.sdkInstance.logger.print(message = { "$logTag getControllerButton() : " })

        val imageBitmap = ViewEngineUtils.getBitmapFromResource(
            builderMeta.sdkInstance, builderMeta.context, resId
        )

        if (imageBitmap == null) {
            throw IllegalStateException("getControllerButton() : Couldn't create controller button, imageBitmap is null.")
        }

        val controllerButton = ImageView(builderMeta.context)
        val controllerSize = (48 * builderMeta.densityScale).toInt()
        val controllerDimen = ViewDimension(controllerSize, controllerSize)
        controllerButton.setImageBitmap(imageBitmap)

        val layoutParams = FrameLayout.LayoutParams(controllerDimen.width, controllerDimen.height)
        layoutParams.gravity = gravity

        val paddingWidth = (8 * builderMeta.densityScale).toInt()
        controllerButton.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth)
        controllerButton.layoutParams = layoutParams
        controllerButton.isClickable = true

        builderMeta.sdkInstance.logger.print(message = { "$logTag getControllerButton() : completed" })
        return controllerButton
    }

    /**
     * Shows exactly one audio button: the off button when muted, the on button otherwise.
     */
    fun handleAudioController(isMute: Boolean, audioOffButton: View, audioOnButton: View) {
        builderMeta.sdkInstance.logger.print(message = { "$logTag handleAudioController(): isMute=$isMute" })
        if (isMute) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the background image when the nudge starts minimised, then installs the size listener
     * that toggles it during resizes. Start events carry the size being left, so growing (start
     * reports MINIMISED) shows the image. Shrinking (start reports FULLSCREEN) hides it, and the
     * end of a shrink hides it again.
     */
    fun handleBackgroundImageForResizeableNudge(containerStyle: ContainerStyle,
                                                imageView: ImageView) {
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag handleBackgroundImageForResizeableNudge() : "
        })
        when(containerStyle.displaySize) {
            DisplaySize.MINIMISED -> {
                imageView.visibility = View.GONE
            }
            else -> {

            }
        }

        listener = object : DisplaySizeListener {
            override fun onDisplaySizeChangeStart(currentDisplaySize: DisplaySize) {
                builderMeta.sdkInstance.logger.print(message = {
                    "$logTag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: $currentDisplaySize"
                })
                imageView.visibility = when(currentDisplaySize) {
                    DisplaySize.MINIMISED -> View.VISIBLE
                    else -> View.GONE
                }
            }

            override fun onDisplaySizeChangeEnd(currentDisplaySize: DisplaySize) {
                builderMeta.sdkInstance.logger.print(message = {
                    "$logTag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): currentDisplaySize: $currentDisplaySize"
                })
                when(currentDisplaySize) {
                    DisplaySize.MINIMISED -> {
                        imageView.visibility = View.GONE
                    }
                    else -> {

                    }
                }
            }
        }
        builderMeta.sdkInstance.logger.print(message = {
            "$logTag handleBackgroundImageForResizeableNudge() : completed"
        })
    }

    /**
     * Called by the animator listeners; forwards to the installed listener, if any.
     */
    open fun notifyDisplaySizeChangeStart(displaySize: DisplaySize) {
        listener?.onDisplaySizeChangeStart(displaySize)
    }

    open fun notifyDisplaySizeChangeEnd(displaySize: DisplaySize) {
        listener?.onDisplaySizeChangeEnd(displaySize)
    }

    /**
     * The cast throws ClassCastException if the primary container's style is not a ContainerStyle.
     */
    fun getContainerStyle(): ContainerStyle {
        return builderMeta.metaResponse.primaryContainer.style as ContainerStyle
    }

    @Throws(CouldNotCreateViewException::class)
    fun getPrimaryContainerDisplaySize(): DisplaySize {
        val containerStyle = getContainerStyle()
        // A null displaySize is thrown as CouldNotCreateViewException instead of being returned.
        return containerStyle.displaySize ?: throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
    }
}
