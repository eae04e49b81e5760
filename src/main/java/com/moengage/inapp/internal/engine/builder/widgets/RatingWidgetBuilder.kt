/*
 * Builds the rating view for an in-app widget, choosing between an icon-based custom rating bar
 * and a plain star bar based on the builder's view type. createRatingWidget configures the bar and
 * sizes it from the widget style and display size. It then applies margins and a background and
 * returns the bar for the caller to place. Only the custom bar gets a change listener, set up by
 * bindRatingChangeListener; on user input it hands the widget's rating action to ActionHandler
 * together with the in-app root view held by this builder.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.moengage.core.internal.logger.log
import com.moengage.core.internal.model.CampaignDimension
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.ViewUtils
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import widgetcomponent.CustomRatingComponent
import inapp.layout.InAppLayoutCalculator
import widgetmodel.InAppWidget
import widgetmodel.WidgetBuilderMeta
import widgetstyle.CustomRatingStyle
import widgetstyle.RatingStyle
import widgetstyle.WidgetStyle

/**
 * viewType decides which rating bar is built, and inAppView is the root view passed to
 * ActionHandler when a custom rating changes.
 */
internal class RatingWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val viewType: ViewType,
    private val inAppView: View
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag: String = "InApp_9.1.0_RatingWidget"

    fun createRatingWidget(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: CampaignDimension
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Will create rating widget: $widget, viewType: $viewType" }

        val ratingBar: BaseRatingBar
        val widgetStyle: WidgetStyle
        val campaignDimension: CampaignDimension

        // Any view type other than RATING takes the custom path, which requires the component to
        // be a CustomRatingComponent whose style is a CustomRatingStyle, or the casts below throw
        // ClassCastException.
        if (viewType != ViewType.RATING) {
            ratingBar = MoECustomRatingBar(widgetBuilderMeta.context, RatingType.STAR)
            widgetStyle = widget.component.style as CustomRatingStyle

            ratingBar.numStars = widgetStyle.numStars
            // Custom ratings move in whole steps, so each rating matches one integer key when the
            // listener looks up ratingIcons.
            ratingBar.stepSize = 1.0f
            ratingBar.setRatingIcons((widget.component as CustomRatingComponent).ratingIcons)

            // Width comes from the style resolved against the display size, while height is the
            // style height scaled by screen density and truncated, e.g. 40 at density 2.5 gives
            // 100 pixels.
            campaignDimension = CampaignDimension(
                InAppLayoutCalculator.resolveStyleDimension(widgetBuilderMeta.deviceInfo.displaySize, widgetStyle).width,
                (widgetStyle.height * widgetBuilderMeta.density).toInt()
            )

            bindRatingChangeListener(ratingBar, widget)
        } else {
            ratingBar = MoERatingBar(widgetBuilderMeta.context)
            widgetStyle = widget.component.style as RatingStyle

            ratingBar.numStars = widgetStyle.numStars
            // With halfStep the bar can stop at values such as 3.5; otherwise it stops only at
            // whole values.
            if (widgetStyle.halfStep) ratingBar.stepSize = 0.5f
            else ratingBar.stepSize = 1.0f
            ratingBar.setColor(ViewUtils.parseColor(widgetStyle.color))

            campaignDimension = CampaignDimension(
                InAppLayoutCalculator.resolveStyleDimension(widgetBuilderMeta.deviceInfo.displaySize, widgetStyle).width,
                (widgetStyle.height * widgetBuilderMeta.density).toInt()
            )
        }

        // Both bar kinds are made editable so the user can set a rating.
        ratingBar.setIsIndicator(false)

        // For non-intrusive campaigns the width excluded by the caller is subtracted, e.g. 600
        // minus 40 leaves 560; other display types keep the full resolved width.
        if ("NON_INTRUSIVE" == widgetBuilderMeta.campaign.displayType) {
            campaignDimension.width -= toExclude.width
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Campaign dimensions: $campaignDimension" }
        val widgetLayoutParams = LinearLayout.LayoutParams(campaignDimension.width, campaignDimension.height)
        ViewUtils.applyLayoutParams(widgetLayoutParams, parentOrientation, widgetStyle)
        val margin = InAppLayoutCalculator.calculateMargin(widgetBuilderMeta.deviceInfo.displaySize, widgetStyle.margin)
        widgetLayoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        ratingBar.layoutParams = widgetLayoutParams

        // A drawable is always set as the background; when the style has no background it stays an
        // unconfigured GradientDrawable.
        val shapeDrawable = GradientDrawable()

        widgetStyle.background?.let {
            ViewUtils.applyBackgroundStyle(it, shapeDrawable, widgetBuilderMeta.density)
        }

        ViewUtils.setBackground(view = ratingBar as View, background = shapeDrawable)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : widget: $widget creation completed" }
        return ratingBar
    }

    /*
    * Binds the change listener with the custom rating bar.
    * On rating change event required callbacks will be invoked.
    * */
    private fun bindRatingChangeListener(customRatingBar: MoECustomRatingBar, widget: InAppWidget) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : " }
        // The listener returns without acting when the widget has no rating action, when no icon
        // exists for the rating, or when no activity is current; any throwable inside is logged at
        // level 1 and does not reach the rating bar.
        customRatingBar.setOnRatingBarChangeListener { _, rating, _ ->
            try {
                widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating" }
                val ratingAction = ViewUtils.getRatingAction(widget.actions)
                if (ratingAction == null) {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null." }
                    return@setOnRatingBarChangeListener
                }

                // The rating is truncated to an Int key, so a rating of 3.0 reads the icon stored
                // under 3.
                val ratingIcon = (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()]
                if (ratingIcon == null) {
                    widgetBuilderMeta.sdkInstance.logger.log(1) { "$logTag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating" }
                    return@setOnRatingBarChangeListener
                }

                // The chosen icon's description is written into the action before dispatch, and
                // its accessibility content description, possibly null, replaces the bar's.
                ViewUtils.setIconUrl(ratingAction.action, ratingIcon.description)
                customRatingBar.contentDescription = ratingIcon.accessibilityData?.contentDescription

                val activity = InAppModuleManager.currentActivity
                if (activity == null) {
                    widgetBuilderMeta.sdkInstance.logger.log { "$logTag addAction() : Activity is null, Returning" }
                    return@setOnRatingBarChangeListener
                }

                ActionHandler(
                    activity = activity,
                    sdkInstance = widgetBuilderMeta.sdkInstance
                ).addAction(inAppView, ratingAction, widgetBuilderMeta.campaign)
            } catch (throwable: Throwable) {
                widgetBuilderMeta.sdkInstance.logger.log(1, throwable) { " $logTag setOnCustomRatingBarChangeListener() : " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag setOnCustomRatingBarChangeListener() : completed" }
    }
}
