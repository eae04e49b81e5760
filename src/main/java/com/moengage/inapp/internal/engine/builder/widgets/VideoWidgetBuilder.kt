/*
 * Creates the video view of an in-app widget by handing the widget and builder metadata to
 * VideoNudgeBuilder, along with the primary container supplied at construction. Nothing is caught
 * here, so any exception raised while building the video, including the declared ones, reaches the
 * caller of createVideoWidget.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.View
import android.widget.RelativeLayout
import com.moengage.core.internal.logger.log
import com.moengage.core.internal.model.CampaignDimension
import com.moengage.inapp.internal.engine.builder.nudges.VideoNudgeBuilder
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.enums.Orientation
import java.io.IOException
import widgetmodel.InAppWidget
import widgetmodel.WidgetBuilderMeta

internal class VideoWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_VideoWidget"

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    fun createVideoWidget(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: CampaignDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$logTag create(): will create video view"
        }

        // The parent orientation and excluded dimensions are passed through unchanged for the
        // nudge builder to size the view.
        return VideoNudgeBuilder(widgetBuilderMeta, widget).createVideoView(
            parentOrientation,
            primaryContainer,
            toExclude
        )
    }
}
