/*
 * Builds an Android Button from an in-app widget. The text, size, color and optional font come
 * from the component's ButtonStyle. Size, padding and margins are resolved against the layout
 * metadata's dimension, then layout params, background and gravity are applied. The measured size
 * only decides whether the style's minimum height replaces the resolved height. The supplied
 * callback receives the finished view when the style sets a start focus.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.moengage.core.internal.model.Dimensions
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.engine.applyBackground
import com.moengage.inapp.internal.engine.applyOrientation
import com.moengage.inapp.internal.engine.createBackground
import com.moengage.inapp.internal.engine.textColor
import com.moengage.inapp.internal.engine.toGravity
import com.moengage.inapp.internal.measure
import com.moengage.inapp.internal.model.enums.Orientation
import inapp.layout.InAppLayoutCalculator
import inapp.layout.PrimaryContainerExtractor
import style.ButtonStyle
import widget.InAppWidget
import widget.WidgetBuilderMeta

internal class ButtonWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val updateStartFocusView: (View) -> Unit,
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_ButtonWidget"

    fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: Dimensions): View {
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Will create button widget: $widget" }
        val widgetView = Button(widgetBuilderMeta.context)
        widgetView.applyTextView(widget.component)

        // The cast throws ClassCastException if the component's style is not a ButtonStyle, so
        // this builder must only receive button widgets.
        val textStyle = widget.component.style as ButtonStyle
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Style: $textStyle" }

        widgetView.textSize = textStyle.textStyle.size.toFloat()
        widgetView.setTextColor(textColor(widgetBuilderMeta.sdkInstance, textStyle))

        // getIdentifier returns 0 when no font resource with that name exists in the app package,
        // so the typeface is set only for a positive id and otherwise stays the default.
        val fontId = widgetBuilderMeta.context.resources.getIdentifier(
            textStyle.textStyle.fontName, "font",
            widgetBuilderMeta.context.packageName
        )
        if (fontId > 0) widgetView.typeface =
            ResourcesCompat.getFont(widgetBuilderMeta.context, fontId)

        val calculatedDimension = InAppLayoutCalculator.resolveStyleDimension(
            widgetBuilderMeta.layoutMeta.dimension, widget.component.style
        )
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Campaign Dimension: $calculatedDimension" }
        val padding = InAppLayoutCalculator.calculatePadding(
            textStyle.padding, widgetBuilderMeta.layoutMeta.dimension
        )
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Padding: $padding" }
        widgetView.setPadding(padding.left, padding.top, padding.right, padding.bottom)

        // Measuring after text, font and padding are set gives the button's natural size; it is
        // used only for the minimum-height check below.
        val measuredDimensions = widgetView.measure()
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Calculated Dimensions: $measuredDimensions" }

        val minimumHeight =
            CoreUtils.toPixels(widgetBuilderMeta.context, textStyle.minimumHeight)
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Minimum height for widget: $minimumHeight" }
        // Example: if the minimum converts to 144 px and the button measures 120 px tall, the
        // height becomes 144; a 160 px measurement keeps the style-resolved height, even if that
        // is smaller than both.
        if (minimumHeight > measuredDimensions.height) {
            calculatedDimension.height = minimumHeight
        }

        // Example: a resolved width of 600 with toExclude.width 100 gives 500; other in-app types
        // ignore toExclude.
        if (widgetBuilderMeta.campaign.inAppType == "NON_INTRUSIVE") {
            // For non-intrusive in-apps, the excluded width is taken off the widget's width.
            calculatedDimension.width = calculatedDimension.width - toExclude.width
        }
        widgetBuilderMeta.sdkInstance.logger.log { " $logTag create() : Final Dimensions: $calculatedDimension" }

        // When the extracted primary container has a layout, the button fills the parent's width
        // and the width computed above is not used; only the height carries over.
        val widgetParams =
            if (PrimaryContainerExtractor.extract(widgetBuilderMeta.campaign).layout !== null)
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    calculatedDimension.height
                )
            else
                LinearLayout.LayoutParams(
                    calculatedDimension.width,
                    calculatedDimension.height
                )
        widgetParams.applyOrientation(parentOrientation, textStyle)
        val margin =
            InAppLayoutCalculator.calculateMargin(
                widgetBuilderMeta.layoutMeta.dimension,
                textStyle.margin
            )
        widgetParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        widgetView.layoutParams = widgetParams

        val widgetBackground = createBackground(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.density,
            textStyle
        )
        widgetView.applyBackground(widgetBackground)
        // A mapped alignment is OR-ed with CENTER, and a null mapping falls back to CENTER alone,
        // so the result always includes the CENTER bits.
        widgetView.gravity = textStyle.alignment.toGravity()
            ?.let { it or Gravity.CENTER } ?: Gravity.CENTER

        if (textStyle.startFocus != null) {
            updateStartFocusView(widgetView)
        }
        return widgetView
    }
}
