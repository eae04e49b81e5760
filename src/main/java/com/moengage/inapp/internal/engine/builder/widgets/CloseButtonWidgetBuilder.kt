/*
 * Builds the in-app close button as a clickable ImageView. When the component's text is present,
 * it names an image loaded through AssetRepository for the campaign; otherwise the bundled close
 * icon is decoded. The bitmap is scaled to a 24-unit square, while the view gets a 48-unit square
 * area with 8-unit padding on each side, each unit multiplied by the density.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.internal.model.Dimensions
import com.moengage.inapp.InAppResources
import com.moengage.inapp.internal.engine.scaleBitmap
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.repository.AssetRepository
import widget.InAppWidget
import widget.MarginInsets
import widget.WidgetBuilderMeta

internal class CloseButtonWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_CloseButtonWidget"

    fun create(
        widget: InAppWidget, parentOrientation: Orientation, toExclude: Dimensions
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Will create close button.$widget" }
        // The elvis covers the whole let, so the bundled icon is used both when the text is null
        // and when loading yields null.
        val imageBitmap =
            widget.component.text?.let {
                AssetRepository(
                    widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance
                ).loadBitmap(
                    widgetBuilderMeta.context,
                    widget.component.text,
                    widgetBuilderMeta.campaign.campaignId
                )
            }
                ?: BitmapFactory.decodeResource(
                    widgetBuilderMeta.context.resources,
                    InAppResources.closeIcon
                )
        // Example: at density 2.5 the view is 120 px square, the image 60 px and each padding 20
        // px; toInt truncates, so density 1.33 gives 63, 31 and 10.
        val minimumSize = (48 * widgetBuilderMeta.density).toInt()
        val minimumDimensions = Dimensions(minimumSize, minimumSize)
        val imageSize = (24 * widgetBuilderMeta.density).toInt()
        val widgetView = ImageView(widgetBuilderMeta.context).apply {
            setImageBitmap(
                imageBitmap?.let {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag create(): scaling close button." }
                    it.scaleBitmap(Dimensions(imageSize, imageSize))
                }
            )
            // The view size is fixed at the 48-unit square whatever the bitmap size, so the touch
            // area stays larger than the 24-unit image.
            layoutParams = RelativeLayout.LayoutParams(
                minimumDimensions.width, minimumDimensions.height
            )
            val paddingSize = (8 * widgetBuilderMeta.density).toInt()
            val padding = MarginInsets(paddingSize, paddingSize, paddingSize, paddingSize)
            setPadding(padding.left, padding.top, padding.right, padding.bottom)
            isClickable = true
            // The content description stays null when the component has no accessibility data.
            contentDescription = widget.component.accessibility?.contentDescription
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : widget: $widget creation completed" }
        return widgetView
    }
}
