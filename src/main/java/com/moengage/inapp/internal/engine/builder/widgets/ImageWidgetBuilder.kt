/*
 * Builds the view for an image widget of an in-app campaign, taking a static bitmap path or a GIF
 * path depending on the content URL. createView first requires Glide, then computes a target size,
 * either from the primary container's style for a resizeable GIF or from the image's own style,
 * minus the space to exclude. The chosen loader downloads the media, recomputes the height from an
 * aspect ratio on the shared Dimension, and sets provisional layout params on the ImageView.
 * createView then copies that width and height into FrameLayout params and applies gravity,
 * margin, padding and content description. A resizeable GIF is wrapped by ImageNudgeBuilder
 * together with its downloaded file; any other image is returned as the bare ImageView.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.Dimension
import com.moengage.core.internal.utils.CoreUtils
import com.moengage.inapp.internal.ShotMarkerRenderer
import com.moengage.inapp.internal.engine.DistanceInfo
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import inapp.layout.InAppLayoutCalculator
import inapp.layout.PrimaryContainerExtractor
import model.Border
import model.InAppWidget
import model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import inapp.style.ContainerStyle
import style.ImageStyle
import com.moengage.inapp.internal.repository.MediaRepository
import java.io.File

/**
 * primaryContainer is used only when a resizeable GIF is passed on to ImageNudgeBuilder.
 */
internal class ImageWidgetBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val primaryContainer: RelativeLayout
) : BaseWidgetBuilder(widgetBuilderMeta) {

    private val logTag = "InApp_9.1.0_ImageWidget"

    /**
     * Picks the base size in three cases: a resizeable GIF in a FULLSCREEN container takes the
     * full calculated container size, any other resizeable GIF resolves the container style
     * against the screen, and every other image resolves its own ImageStyle against the screen.
     */
    private fun getImageDimensions(
        isResizeableGif: Boolean,
        containerStyle: ContainerStyle,
        style: ImageStyle,
        toExclude: Dimension
    ): Dimension {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getImageDimensions() : " }
        val imageDimension: Dimension = if (isResizeableGif) {
            if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
                val containerDimension = InAppLayoutCalculator.calculateContainerSize(
                    widgetBuilderMeta.deviceInfo,
                    containerStyle
                )
                widgetBuilderMeta.sdkInstance.logger.log { "$logTag getImageDimensions(): fullscreen Dimensions: $containerDimension" }
                containerDimension
            } else {
                InAppLayoutCalculator.resolveStyleDimension(
                    widgetBuilderMeta.deviceInfo.getScreenDimension(),
                    containerStyle
                )
            }
        } else {
            InAppLayoutCalculator.resolveStyleDimension(
                widgetBuilderMeta.deviceInfo.getScreenDimension(),
                style
            )
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$logTag getImageDimensions(): campaign Dimensions:$imageDimension" }
        // Both axes are reduced by toExclude, e.g. a resolved 1000x600 with toExclude 40x0 gives
        // 960x600.
        return Dimension(
            imageDimension.width - toExclude.width,
            imageDimension.height - toExclude.height
        )
    }

    /**
     * Returns without touching the view when the widget has no URL, and throws
     * ImageNotFoundException when the repository yields no bitmap for the campaign.
     */
    private fun loadBitmap(
        imageView: ImageView,
        widget: InAppWidget,
        campaignDimension: Dimension,
        border: Border
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadBitmap() : will load bitmap in ImageView." }
        val imagePath = widget.content.url ?: return
        val mediaRepository =
            MediaRepository(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
        val bitmap = mediaRepository.getImageFromUrl(
            widgetBuilderMeta.context,
            imagePath,
            widgetBuilderMeta.campaignContext.campaignId
        ) ?: throw ImageNotFoundException("Image download failure")
        // The width is kept and the height is recomputed from the bitmap's pixels, e.g. a 400x200
        // bitmap at width 960 gives height 480, with integer division truncating. This writes into
        // the caller's Dimension, so createView sees the new height.
        val imageDimension = Dimension(bitmap.width, bitmap.height)
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadBitmap() : Image dimensions: $imageDimension" }
        // Update the dimension according to the aspect ratio of image.
        campaignDimension.height =
            imageDimension.height * campaignDimension.width / imageDimension.width
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadBitmap() : Final dimensions: $campaignDimension" }
        // These LinearLayout params are provisional: createView reads only their width and height
        // and replaces them with FrameLayout params.
        imageView.layoutParams = LinearLayout.LayoutParams(
            campaignDimension.width, campaignDimension.height
        )
        // The bitmap is scaled to the final width and height before the renderer sets it into the
        // view with the border.
        val resizedBitmap = DistanceInfo.scaleBitmap(bitmap, campaignDimension)
        ShotMarkerRenderer.loadBitmapIntoView(
            widgetBuilderMeta.context,
            widgetBuilderMeta.sdkInstance,
            imageView,
            resizedBitmap,
            border,
            widgetBuilderMeta.isDebugMode,
            false
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadBitmap() : completed" }
    }

    /**
     * Returns the downloaded GIF file so createView can hand it to ImageNudgeBuilder, or null when
     * there is no URL. A null or missing file throws ImageNotFoundException.
     */
    private fun loadGif(
        imageView: ImageView,
        isResizeableGif: Boolean,
        widget: InAppWidget,
        imageStyle: ImageStyle,
        campaignDimension: Dimension,
        border: Border
    ): File? {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadGif() : will load gif in ImageView." }
        val imagePath = widget.content.url ?: return null
        val mediaRepository =
            MediaRepository(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
        val gifFile =
            mediaRepository.getGifFromUrl(imagePath, widgetBuilderMeta.campaignContext.campaignId)
        if (gifFile == null || !gifFile.exists()) {
            throw ImageNotFoundException("Gif Download failure")
        }
        // Unlike the bitmap path, the aspect ratio comes from the style's width and height rather
        // than the file, e.g. style 300x150 at width 960 gives height 480, truncated by toInt.
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadGif() : Real dimensions: ViewDimension(width:${imageStyle.width.toInt()}, height: ${imageStyle.height.toInt()}" }
        // Update the dimension according to the aspect ratio of image.
        campaignDimension.height =
            (imageStyle.height * campaignDimension.width / imageStyle.width).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadGif() : Final Dimensions: $campaignDimension" }
        // Resizeable Gif in container
        if (isResizeableGif) {
            // A resizeable GIF is centred in FrameLayout params and stretched with FIT_XY, because
            // it is later wrapped by ImageNudgeBuilder. Other GIFs get LinearLayout params and
            // FIT_CENTER.
            val params = FrameLayout.LayoutParams(
                campaignDimension.width, campaignDimension.height
            )
            params.gravity = Gravity.CENTER
            imageView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.FIT_XY
        } else {
            imageView.layoutParams = LinearLayout.LayoutParams(
                campaignDimension.width, campaignDimension.height
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        ShotMarkerRenderer.loadGifIntoView(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            imageView,
            gifFile,
            border,
            widgetBuilderMeta.isDebugMode
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag loadGif() : completed" }
        return gifFile
    }

    /**
     * Returns either the configured ImageView or, for a resizeable GIF, the view built by
     * ImageNudgeBuilder around it.
     */
    fun createView(
        widget: InAppWidget,
        parentOrientation: Orientation,
        toExclude: Dimension
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Will create image widget: $widget" }
        // The check runs before anything is downloaded and rejects static images as well as GIFs,
        // even though the log text mentions only GIFs.
        if (!ShotMarkerRenderer.isGlideAvailable()) {
            widgetBuilderMeta.sdkInstance.logger.log(1) { "$logTag create() : Image is of gif type, Glide dependency is missing" }
            throw UnsupportedOperationException(
                "Library support not found: Image and GIF require Glide library."
            )
        }

        val imagePath = widget.content.url
        // GIF detection goes by the URL alone, so a null URL counts as a non-GIF and takes the
        // bitmap path.
        val isGif = (imagePath != null) && CoreUtils.isGif(imagePath)
        val containerStyle: ContainerStyle = PrimaryContainerExtractor.getPrimaryContainer(
            widgetBuilderMeta.campaignContext
        )
        // A GIF counts as resizeable only when the primary container declares a display size.
        val isResizeableGif = isGif && (containerStyle.displaySize != null)
        // This cast throws ClassCastException if the widget's style is not an ImageStyle.
        val imageStyle = widget.content.style as ImageStyle
        val imageDimension = getImageDimensions(
            isResizeableGif,
            containerStyle,
            imageStyle,
            toExclude,
        )
        // imageDimension is passed to the loaders, which change its height in place before the
        // params below read it.
        val imageView = ImageView(widgetBuilderMeta.context)
        var gifFile: File? = null
        if (isGif)
            gifFile = loadGif(
                imageView,
                isResizeableGif,
                widget,
                imageStyle,
                imageDimension,
                imageStyle.border
            )
        else
            loadBitmap(imageView, widget, imageDimension, imageStyle.border)
        // Layout params
        val params = FrameLayout.LayoutParams(
            imageView.layoutParams.width,
            imageView.layoutParams.height
        )
        // gravity & alignment
        if (isResizeableGif)
            // A resizeable GIF is always centred. Other images take gravity from
            // DistanceInfo.setLayoutGravity based on the parent orientation and style.
            params.gravity = Gravity.CENTER
        else
            DistanceInfo.setLayoutGravity(params, parentOrientation, imageStyle)
        // margin
        val marginSpacing = InAppLayoutCalculator.calculateMargin(
            widgetBuilderMeta.deviceInfo.getScreenDimension(),
            imageStyle.margin
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Image marginSpacing: $marginSpacing" }
        // Margins and gravity are set on the new params, which replace the loader's params at the
        // assignment below.
        params.setMargins(
            marginSpacing.left,
            marginSpacing.top,
            marginSpacing.right,
            marginSpacing.bottom
        )
        imageView.layoutParams = params
        // Padding
        val paddingSpacing = InAppLayoutCalculator.calculatePadding(
            imageStyle.padding,
            widgetBuilderMeta.deviceInfo.getScreenDimension()
        )
        widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : Image Padding: $paddingSpacing" }
        imageView.setPadding(
            paddingSpacing.left,
            paddingSpacing.top,
            paddingSpacing.right,
            paddingSpacing.bottom
        )

        // The content description stays null when the widget carries no accessibility data.
        imageView.contentDescription = widget.content.accessibilityData?.contentDescription
        // Create container for resizable gif
        return if (isResizeableGif) {
            widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : resizeable gif, creating container" }
            val imageNudgeBuilder = ImageNudgeBuilder(
                widgetBuilderMeta,
                imageView,
                gifFile,
                imageStyle
            )
            // toExclude and primaryContainer are passed on so the wrapper can size itself again,
            // and its view is returned instead of imageView.
            imageNudgeBuilder.createView(parentOrientation, primaryContainer, toExclude)
        } else {
            widgetBuilderMeta.sdkInstance.logger.log { "$logTag create() : widget: $widget creation completed" }
            imageView
        }
    }
}
