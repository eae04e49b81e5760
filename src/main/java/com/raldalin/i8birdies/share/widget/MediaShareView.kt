/*
 * Previews and shares a single photo or video model. bindModel records the bound media path and
 * shows either a rounded image or a video player clipped to the same rounded outline.
 * shareToChannel either opens a transfer bottom sheet for swing videos on another activity and
 * finishes this one, or restores the original path, picks a watermark resource from the model's
 * campaign and passes the model to ShareManager. Shot and hole images sent to Instagram are
 * instead watermarked, padded to a square, saved to a timestamped cache file and shared with the
 * model pointing at that file.
 */
package com.raldalin.i8birdies.share.widget

import android.content.Context
import android.graphics.Outline
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.dialog3.createBottomSheet
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.setDebouncedClickListener as setClickCallbackWithDelay
import app.share.ShareManager
import app.ui.binding.TransferDialogBinding
import app.ui.binding.VideoThumbnailBinding
import app.util.ThreadUtils
import app.util2.Clock
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.BitmapUtil
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.improve.aicoach.camera.ImageStorage
import com.raldalin.i8birdies.improve.aicoach.result.ExoVideoPlayerView
import com.raldalin.i8birdies.improve.aicoach.result.SelectorPlayersActivity
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareHole
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.share.model.ShareShot
import com.raldalin.i8birdies.share.model.ShareSwingVideo
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import watermark.WatermarkUtil.addWatermark as addLogoWatermark

class MediaShareView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ShareModelWidget<ShareMedia>(context, attrs, defStyleAttr) {
    private val binding = VideoThumbnailBinding.inflate(inflaterOf(), this, true)
    /**
     * Path as given at bind time; the Instagram branch overwrites shareModel.localMediaPath with a
     * square copy, and this value lets each later share start from the original file again. Null
     * until bindModel runs.
     */
    private var sourceMediaPath: String? = null

    /**
     * Does nothing when the activity is null or the model is not a ShareSwingVideo.
     */
    private fun showTransferDialog(currentActivity: BaseActivity?) {
        currentActivity?.let { activity ->
            val shareSwingVideo = shareModel as? ShareSwingVideo ?: return

            val dialogBinding = TransferDialogBinding.inflate(activity.layoutInflater)
            val dialog = dialogBinding.createBottomSheet()

            // sizeOrZero counts a missing practice list as 0. Only more than one practice switches
            // both titles to the formatted plural text, so 3 practices fills them with 3, while 0
            // or 1 keeps the layout's own text.
            val practiceCount = shareSwingVideo.practiceGroupDetail.practices.sizeOrZero
            if (practiceCount > 1) {
                dialogBinding.subtitleView.text = AppUtil.getFormattedString(StringIds.transfer_videos_subtitle, practiceCount)
                dialogBinding.titleView.text = AppUtil.getFormattedString(StringIds.transfer_videos_title, practiceCount)
            }

            dialogBinding.closeIm.setClickCallbackWithDelay {
                dialog.dismiss()
            }
            // Dismisses the sheet, then opens player selection for the model's practice group.
            dialogBinding.transferNowTv.setClickCallbackWithDelay {
                dialog.dismiss()
                val practiceGroup = shareSwingVideo.practiceGroupDetail.practiceGroup
                SelectorPlayersActivity.launch(activity, practiceGroup)
            }
            dialog.show()
        }
    }

    override fun shareToChannel(channel: Channel) {
        // The sheet goes on the activity the tracker reports as previous because this activity is
        // finished straight after; if there is none yet, the current activity is looked up again
        // 50 ms later.
        if (channel == Channel.TRANSFER) {
            val activity = ActivityTracker.getPreviousActivity() as BaseActivity?
            if (activity == null) {
                // No previous activity yet: retry shortly with the current one
                ThreadUtils.postDelayed({
                    showTransferDialog(ActivityTracker.getCurrentActivity() as BaseActivity?)
                }, 50L)
            } else {
                showTransferDialog(activity)
            }
            // Runs without waiting for the delayed fallback above.
            this.activity.finish()
        } else {
            sourceMediaPath?.let { shareModel.localMediaPath = it }
            val campaign = shareModel.campain
            // GPS_HOLE campaigns use the GPS hole watermark; every other campaign value uses the
            // logo watermark.
            val title = when (campaign) {
                AppsFlyerUtil.Campain.GPS_HOLE -> ResourceIds.watermark_gps_hole
                else -> ResourceIds.watermark_logo
            }
            if (shareModel is ShareShot || shareModel is ShareHole) {
                // Instagram gets a square, watermarked image
                if (channel == Channel.INSTAGRAM) {
                    val snapshot = BitmapUtil.loadImage(shareModel.localMediaPath)
                    val watermarkBitmap = snapshot.addLogoWatermark(context, title)
                    val square = BitmapUtil.padToSquare(watermarkBitmap)

                    // The timestamp in the name gives each square copy its own cache file instead
                    // of overwriting the previous one.
                    val cachePath = ImageStorage.getCacheFilePath(
                        Clock.now().toString() + "_snapshot_square.png"
                    )
                    BitmapUtil.saveBitmap(square, cachePath)
                    // The model points at the square copy for this share; the next share restores
                    // the original path.
                    shareModel.localMediaPath = cachePath
                    // -1 is passed because the image was already watermarked above, whereas the
                    // other branches hand the chosen watermark resource to ShareManager.
                    ShareManager.share(activity, shareModel, channel, -1)
                } else {
                    ShareManager.share(activity, shareModel, channel, title)
                }
            } else {
                ShareManager.share(activity, shareModel, channel, title)
            }
        }
    }

    fun bindModel(shareModel: ShareMedia) {
        super.bindShareModel(shareModel)
        sourceMediaPath = shareModel.localMediaPath
        val isVideo = shareModel.isVideo
        // Exactly one of the image view and the video player is visible, chosen by isVideo.
        binding.imageView.setVisible(!isVideo)
        if (!isVideo) {
            val bitmap = BitmapUtil.loadFileFast(shareModel.localMediaPath)
            val drawable: RoundedBitmapDrawable =
                RoundedBitmapDrawableFactory.create(resources, bitmap)
            drawable.cornerRadius = cornerRadius
            binding.imageView.setImageDrawable(drawable)
        }
        val videoPlayer: ExoVideoPlayerView = binding.videoPlayer
        videoPlayer.setVisible(isVideo)
        if (isVideo) {
            videoPlayer.loadVideo(
                Uri.parse(shareModel.localMediaPath),
                true
            )
            // The outline is computed from the view's own width and height when requested, using
            // the same cornerRadius as the image drawable so both media types get matching
            // corners.
            videoPlayer.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        cornerRadius
                    )
                }
            }
            // Without clipToOutline the outline would only shape shadows, not the drawn video
            // content.
            videoPlayer.clipToOutline = true
        }
    }
}
