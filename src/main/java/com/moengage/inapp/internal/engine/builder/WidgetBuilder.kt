/*
 * Turns one campaign widget description into an Android view by picking a type-specific builder
 * from the widget's ViewType. It then gives the result common settings: an offset id,
 * clickability, accessibility data, focusability, actions with a focus listener, and a screenshot
 * mark. createWidget2 is the entry point and calls addActionToWidget2 only after focusability is
 * set, because the focus listener depends on that flag. The shared WidgetBuilderMeta supplies the
 * SDK instance, context and view-creation data to every builder and helper.
 */
package com.moengage.inapp.internal.engine.builder

import android.view.View
import android.widget.RelativeLayout
import com.moengage.core.internal.logger.Logger2
import com.moengage.core.internal.model.Dimensions
import com.moengage.inapp.internal.ShotMarkerRenderer
import com.moengage.inapp.internal.engine.DistanceInfo
import com.moengage.inapp.internal.engine.builder.widgets.ButtonWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.CloseButtonWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.TextWidgetBuilder
import com.moengage.inapp.internal.engine.builder.widgets.VideoWidgetBuilder
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import meta.InAppWidget
import meta.WidgetBuilderMeta
import java.io.IOException

/**
 * Holds only the meta passed in. Each createWidget2 call constructs a fresh type-specific builder,
 * so no widget state carries over between calls.
 */
internal class WidgetBuilder(
    private val widgetBuilderMeta: WidgetBuilderMeta
) {

    private val TAG = "InApp_9.1.0_WidgetBuilder"

    /**
     * Create any widget for the campaign from the [InAppWidget] which is given
     * The Widget is created based on the [ViewType]
     */
    @Throws(
        ImageNotFoundException::class,
        CouldNotCreateViewException::class,
        VideoNotFoundException::class,
        IOException::class
    )
    /**
     * Image and video builders receive primaryContainer, both rating builders receive inAppView,
     * and updateStartFocusView goes only to the text and button builders.
     */
    fun createWidget2(
        widget: InAppWidget,
        parentOrientation: Orientation,
        primaryContainer: RelativeLayout,
        toExclude: Dimensions,
        inAppView: View,
        updateStartFocusView: (View?) -> Unit
    ): View {
        Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " createWidget() : Creating widget:" + widget
        }
        Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " createWidget() : toExclude: " + toExclude
        }

        // As a when expression with no else branch, it must name every ViewType, so a new ViewType
        // needs a branch here. TEXT and FEEDBACK_TEXT share the text builder. RATING and
        // CUSTOM_RATING share the rating builder, which is told which of the two it is building.
        val inAppView2: View = when (widget.type) {
            ViewType.TEXT,
            ViewType.FEEDBACK_TEXT -> {
                TextWidgetBuilder(this.widgetBuilderMeta, updateStartFocusView).createTextWidget(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.IMAGE -> {
                ImageWidgetBuilder(this.widgetBuilderMeta, primaryContainer).createView(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.BUTTON -> {
                ButtonWidgetBuilder(this.widgetBuilderMeta, updateStartFocusView).create2(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.RATING -> {
                RatingWidgetBuilder(
                    this.widgetBuilderMeta,
                    ViewType.RATING,
                    inAppView
                ).createRatingWidget(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.VIDEO -> {
                VideoWidgetBuilder(this.widgetBuilderMeta, primaryContainer).createVideoWidget(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.CUSTOM_RATING -> {
                RatingWidgetBuilder(
                    this.widgetBuilderMeta,
                    ViewType.CUSTOM_RATING,
                    inAppView
                ).createRatingWidget(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.CLOSE_BUTTON -> {
                CloseButtonWidgetBuilder(this.widgetBuilderMeta).create3(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }
        }
        // The view id is the widget id plus 30000; for example, widget 5 gets id 30005. Any lookup
        // of this view by id needs the same offset.
        inAppView2.id = widget.id + 30000
        // Every widget view is made clickable, whether or not it has actions.
        inAppView2.isClickable = true
        DistanceInfo.setAccessibility(
            this.widgetBuilderMeta.sdkInstance,
            inAppView2,
            widget.accessibility
        )
        // Both focus flags come from the widget's focus style. addActionToWidget2 reads
        // isFocusable next, so these lines must run before it or the focus listener is never
        // attached.
        inAppView2.isFocusable = widget.style.focusStyle.isFocusable
        inAppView2.isFocusableInTouchMode = widget.style.focusStyle.isFocusable
        addActionToWidget2(inAppView2, widget, inAppView)
        // Called last, once the view has its id, accessibility data, listeners and focus settings.
        ShotMarkerRenderer.markForShot(inAppView2)

        return inAppView2
    }

    /**
     * Attaches the widget's actions through DistanceInfo.addActions with the shared view-creation
     * meta, then adds a focus listener only to focusable views.
     */
    private fun addActionToWidget2(
        widgetView: View,
        inAppWidget: InAppWidget,
        inAppView: View
    ) {
        Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 0, null, null) {
            this.TAG + " addActionToWidget() : adding action to inAppWidget:" + inAppWidget
        }
        DistanceInfo.addActions(
            this.widgetBuilderMeta.sdkInstance,
            widgetView,
            inAppWidget.actions,
            inAppView,
            this.widgetBuilderMeta.viewCreationMeta
        )
        if (widgetView.isFocusable) {
            Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 0, null, null) {
                this.TAG + " addActionToWidget() : adding focus change listener"
            }
            widgetView.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    try {
                        Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 0, null, null) {
                            "$TAG onFocusChange() : hasFocus: $hasFocus"
                        }
                        // onFocusGained runs only when focus arrives, while notifyFocusChanged
                        // runs on both gain and loss with the hasFocus flag.
                        if (hasFocus) {
                            DistanceInfo.onFocusGained(
                                this.widgetBuilderMeta.context,
                                this.widgetBuilderMeta.sdkInstance,
                                v,
                                inAppView,
                                this.widgetBuilderMeta.viewCreationMeta
                            )
                        }
                        DistanceInfo.notifyFocusChanged(
                            this.widgetBuilderMeta.sdkInstance,
                            v,
                            inAppWidget,
                            hasFocus
                        )
                    } catch (e: Throwable) {
                        // Any throwable from the focus handlers is logged and swallowed, so it
                        // does not escape the framework's focus callback.
                        Logger2.d(this.widgetBuilderMeta.sdkInstance.logger, 1, e) {
                            "$TAG onFocusChange() :"
                        }
                    }
                }
        }
    }
}
