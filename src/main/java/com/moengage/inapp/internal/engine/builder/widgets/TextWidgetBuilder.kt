/*
 * Builds a TextView for an in-app text widget from its TextStyle and returns it for the caller to
 * place. createTextWidget sets the font, colour, size, padding, margins, background, gravity,
 * visibility and line limit in sequence. It sizes the view from the style resolved against the
 * display size. The constructor callback updateStartFocusView is invoked with the new view only
 * when the style defines a focused state.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.moengage.core.internal.logger.log
import com.moengage.core.internal.model.CampaignDimension
import com.moengage.inapp.internal.engine.ViewUtils
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import inapp.layout.InAppLayoutCalculator
import widgetmodel.InAppWidget
import widgetmodel.WidgetBuilderMeta
import inapp.style.TextStyle

internal class TextWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val updateStartFocusView: (View) -> Unit
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag: String = "InApp_9.1.0_TextWidget"

    fun createTextWidget(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: CampaignDimension
    ): TextView {

        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Will create text widget: $widget" }

        val textView: TextView = TextView(widgetBuilderMeta.context)
        applyTextView(textView, widget.component)

        // The component's style must be a TextStyle, or this cast throws ClassCastException.
        val textStyle: TextStyle = widget.component.style as TextStyle
        // The float setter interprets font.size in scaled pixels.
        textView.textSize = textStyle.font.size
        textView.setTextColor(ViewUtils.getTextColor(widgetBuilderMeta.sdkInstance, textStyle))

        // The font name is looked up among the app's font resources; getIdentifier returns 0 when
        // nothing matches, which leaves the default typeface.
        val fontId: Int = widgetBuilderMeta.context.resources
            .getIdentifier(textStyle.font.name, "font", widgetBuilderMeta.context.packageName)
        if (fontId > 0) {
            textView.typeface = ResourcesCompat.getFont(widgetBuilderMeta.context, fontId)
        }

        val dimensions = InAppLayoutCalculator.resolveStyleDimension(widgetBuilderMeta.deviceInfo.displaySize, widget.component.style)
        // Unlike the rating builder, this subtracts the excluded width for every display type. The
        // style's height is then replaced by WRAP_CONTENT so the text sets its own height.
        dimensions.width -= toExclude.width
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createTextView() : Campaign Dimension: $dimensions" }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createTextView() : toExclude: $toExclude" }
        dimensions.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val padding = InAppLayoutCalculator.calculatePadding(textStyle.padding, widgetBuilderMeta.deviceInfo.displaySize)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createTextView() : Padding: $padding" }
        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag createTextView() : Final Dimensions: $dimensions" }

        val widgetLayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(dimensions.width, dimensions.height)
        ViewUtils.applyLayoutParams(widgetLayoutParams, parentOrientation, textStyle)

        val margin = InAppLayoutCalculator.calculateMargin(widgetBuilderMeta.deviceInfo.displaySize, textStyle.margin)
        widgetLayoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        textView.layoutParams = widgetLayoutParams

        val shapeDrawable: GradientDrawable = GradientDrawable()
        // Only the colour is taken from the style's background; the border, when present, is drawn
        // onto the same drawable.
        textStyle.background?.color?.let { shapeDrawable.setColor(ViewUtils.parseColor(it)) }

        if (textStyle.border != null) ViewUtils.applyBackgroundStyle(textStyle.border, shapeDrawable, widgetBuilderMeta.density)

        ViewUtils.setBackground(textView, shapeDrawable)

        // An explicit alignment is combined with CENTER. Without one, the text is centred unless
        // the campaign is non-intrusive and the widget is not feedback text, in which case the
        // default gravity remains.
        val gravity: Int? = ViewUtils.getGravity(textStyle.textAlignment)
        if (gravity != null) {
            textView.gravity = gravity or Gravity.CENTER
        } else if ("NON_INTRUSIVE" != widgetBuilderMeta.campaign.displayType ||
            ViewType.FEEDBACK_TEXT == widget.viewType) {
            textView.gravity = Gravity.CENTER
        }

        textView.visibility = textStyle.visibility.toViewVisibility()

        // A maxLines of -1 leaves the line count unlimited; any other value caps it and ends
        // overflowing text with an ellipsis.
        if (textStyle.maxLines != -1) {
            textView.maxLines = textStyle.maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
        }

        if (textStyle.focusedStateStyle != null) {
            updateStartFocusView(textView)
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : widget: $widget creation completed" }
        return textView
    }
}
