/*
 * Sizes and positions a nudge's primary container inside a FrameLayout parent.
 * setPrimaryContainerDimensions2 picks the width and height from the display size and converts the
 * margin through transformMarginForInAppPosition2. It then hands the params to
 * DistanceInfo.updateLayoutParams with the position and applies display-size-specific margins.
 * Only TOP and the three BOTTOM positions are accepted. Any other position throws
 * CouldNotCreateViewException before the container's layout params change.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.logger.Logger2
import com.moengage.core.internal.model.Dimensions
import com.moengage.inapp.internal.engine.DistanceInfo
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.enums.DisplaySize
import inapp.layout.InAppLayoutCalculator
import meta.MarginConfig
import meta.MarginInsets
import meta.WidgetBuilderMeta
import com.moengage.inapp.model.enums.InAppPosition
import inapp.style.ContainerStyle

internal open class NudgeBuilder(widgetBuilderMeta: WidgetBuilderMeta) {

    /**
     * A public val, so subclasses such as ImageNudgeBuilder read context, sdkInstance, deviceInfo
     * and campaignMeta from it.
     */
    val builderMeta: WidgetBuilderMeta = widgetBuilderMeta

    private val TAG = "InApp_9.1.0_NudgeBuilder"

    /**
     * campaignDimensions is both input and output: for fullscreen nudges it is overwritten with
     * the calculated container size.
     */
    @Throws(CouldNotCreateViewException::class)
    fun setPrimaryContainerDimensions2(
        containerLayout: RelativeLayout,
        containerStyle: ContainerStyle,
        campaignDimensions: Dimensions
    ) {
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " setPrimaryContainerDimensions() : will set primary container dimensions for nudges."
        }

        val layoutParams: FrameLayout.LayoutParams
        // Fullscreen takes its width from calculateContainerSize and writes it back to the caller,
        // with height MATCH_PARENT. Other sizes keep the incoming width and wrap their height.
        if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
            val containerSize =
                InAppLayoutCalculator.calculateContainerSize(
                    this.builderMeta.deviceInfo,
                    containerStyle
                )
            Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
                this.TAG + " setPrimaryContainerDimensions() : fullScreen dimension: " + containerSize
            }
            campaignDimensions.width = containerSize.width
            campaignDimensions.height = containerSize.height
            layoutParams = FrameLayout.LayoutParams(
                campaignDimensions.width,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        } else {
            layoutParams = FrameLayout.LayoutParams(
                campaignDimensions.width,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }
        // Converted before anything is applied, so an unsupported position throws while the
        // container still has its old params.
        val margin = transformMarginForInAppPosition2(
            containerStyle.margin,
            this.builderMeta.viewCreationMeta.position
        )

        DistanceInfo.updateLayoutParams(
            this.builderMeta.sdkInstance,
            layoutParams,
            this.builderMeta.viewCreationMeta.position
        )
        when (containerStyle.displaySize) {
            DisplaySize.FULLSCREEN -> {
                layoutParams.apply {
                    // TOP is ORed into whatever gravity updateLayoutParams set, keeping its
                    // horizontal bits.
                    gravity = layoutParams.gravity or android.view.Gravity.TOP
                    // Fullscreen and minimised containers add deviceInfo.topInset to the top
                    // margin, while other display sizes use the converted margin as is.
                    setMargins(
                        margin.left,
                        margin.top + this@NudgeBuilder.builderMeta.deviceInfo.topInset,
                        margin.right,
                        margin.bottom
                    )
                }
            }

            DisplaySize.MINIMISED -> {
                layoutParams.apply {
                    setMargins(
                        margin.left,
                        margin.top + this@NudgeBuilder.builderMeta.deviceInfo.topInset,
                        margin.right,
                        margin.bottom
                    )
                }
            }

            else -> {
                layoutParams.apply {
                    setMargins(
                        margin.left,
                        margin.top,
                        margin.right,
                        margin.bottom
                    )
                }
            }
        }
        containerLayout.layoutParams = layoutParams
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " setPrimaryContainerDimensions() : "
        }
    }

    /**
     * Converts the margin config to pixels against the device dimensions. It then adds the top
     * system inset for TOP, or the bottom inset for the BOTTOM positions. For example, a bottom
     * margin of 16 px with bottomInset 48 gives 64.
     */
    @Throws(CouldNotCreateViewException::class)
    fun transformMarginForInAppPosition2(margin: MarginConfig, position: InAppPosition): MarginInsets {
        val inappMargin =
            InAppLayoutCalculator.calculateMargin(this.builderMeta.deviceInfo.dimensions, margin)
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " transformMarginForInAppPosition() : Position: " + position
        }
        Logger2.d(this.builderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: " + this.builderMeta + ".viewCreationMeta"
        }
        return when (position) {
            InAppPosition.TOP -> {
                MarginInsets(
                    inappMargin.left,
                    inappMargin.right,
                    inappMargin.top + this.builderMeta.deviceInfo.topInset,
                    inappMargin.bottom
                )
            }

            InAppPosition.BOTTOM,
            InAppPosition.BOTTOM_LEFT,
            InAppPosition.BOTTOM_RIGHT -> {
               MarginInsets(
                    inappMargin.left,
                    inappMargin.right,
                    inappMargin.top,
                    inappMargin.bottom + this.builderMeta.deviceInfo.bottomInset
                )
            }

            else -> {
                // Positions other than TOP and the BOTTOM variants are rejected rather than given
                // a default margin.
                throw CouldNotCreateViewException("Unsupported InApp position: $position")
            }
        }
    }
}
