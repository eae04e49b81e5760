package app.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import app.util.FileUtil
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.feed.CreatePostActivity
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareLeaderboard
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.share.model.ShareModel
import com.raldalin.i8birdies.share.model.ShareMyBag
import com.raldalin.i8birdies.share.model.ShareScorecard
import com.raldalin.i8birdies.share.model.ShareScrambleRound
import com.raldalin.i8birdies.share.model.ShareSwingVideo
import com.raldalin.i8birdies.share.model.ShareUrl
import com.raldalin.i8birdies.share.widget.LeaderboardShareView
import com.raldalin.i8birdies.share.widget.MediaShareView
import com.raldalin.i8birdies.share.widget.MyBagShareView
import com.raldalin.i8birdies.share.widget.ShareModelWidget
import com.raldalin.i8birdies.share.widget.ShareScorecardView
import com.raldalin.i8birdies.share.widget.ShareScrambleRoundView
import com.raldalin.i8birdies.share.widget.ShareUrlView
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.BitmapUtil
import watermark.WatermarkUtil
import java.io.File

/**
 * Builds the share screen's view for a model and hands shared media, links and text to the
 * channel the user picked: the system share sheet for outside apps, the clipboard, the gallery or
 * the app's own post composer.
 */
object ShareManager {

    /** A new cache path, unique by time, that a share view writes its snapshot to before sharing. */
    @JvmStatic
    fun placeholderMediaPath(): String =
        File(ProcessUtils.application.cacheDir, "share_" + System.currentTimeMillis() + ".png").absolutePath

    /** The widget that previews and shares [shareModel], already bound to it. */
    @JvmStatic
    fun createShareView(activity: OverlayTrackingActivity, shareModel: ShareModel): ShareModelWidget<*> = when (shareModel) {
        is ShareScorecard -> ShareScorecardView(activity).apply { bind(shareModel) }
        is ShareScrambleRound -> ShareScrambleRoundView(activity).apply { bindRound(shareModel) }
        is ShareLeaderboard -> LeaderboardShareView(activity).apply { bindModel(shareModel) }
        is ShareMyBag -> MyBagShareView(activity).apply { bindModel(shareModel) }
        is ShareUrl -> ShareUrlView(activity).apply { bindShareUrl(shareModel) }
        is ShareMedia -> MediaShareView(activity).apply { bindModel(shareModel) }
        else -> throw IllegalArgumentException("no share view for $shareModel")
    }

    /**
     * Links go to text channels and the clipboard; media go to every app channel, the gallery and
     * the app's own feed. Transfer exists only for swing videos.
     */
    @JvmStatic
    fun isChannelAvailable(channel: Channel, shareModel: ShareModel): Boolean = when (channel) {
        Channel.MESSAGE, Channel.FACEBOOK, Channel.I8BIRDIE, Channel.MORE -> true
        Channel.INSTAGRAM, Channel.TIKTOK, Channel.DOWNLOAD -> shareModel is ShareMedia
        Channel.TRANSFER -> shareModel is ShareSwingVideo
        Channel.COPY_LINK -> shareModel is ShareUrl
    }

    /** The link-attribution channel a share channel is reported as: messages apart, all go through the system sheet. */
    @JvmStatic
    fun toAppsFlyerChannel(channel: Channel): AppsFlyerUtil.Channel = when (channel) {
        Channel.MESSAGE -> AppsFlyerUtil.Channel.CHANNEL_MESSAGE
        else -> AppsFlyerUtil.Channel.CHANNEL_SYSTEM_SELECTION_BOX
    }

    /**
     * Shares the media of [shareModel] to [channel]. [watermarkResId] is drawn under an image
     * first; -1 means the image already carries its watermark or needs none.
     */
    @JvmStatic
    @JvmOverloads
    fun share(activity: BaseActivity, shareModel: ShareMedia, channel: Channel, watermarkResId: Int = -1) {
        val isVideo = shareModel.isVideo
        var path = shareModel.localMediaPath
        if (watermarkResId != -1 && !isVideo) {
            val marked = with(WatermarkUtil) { BitmapUtil.loadFileFast(path).addWatermark(activity, watermarkResId) }
            if (marked != null) {
                path = placeholderMediaPath()
                BitmapUtil.saveBitmap(marked, path)
            }
        }
        val mimeType = if (isVideo) "video/*" else "image/*"
        when (channel) {
            Channel.DOWNLOAD -> {
                val saved = saveToGallery(activity, path, isVideo)
                ToastUtil.showToastResource(if (!saved) R.string.share_failed else if (isVideo) R.string.videoSaved else R.string.mediaSaved)
                if (!saved) return
            }
            Channel.I8BIRDIE -> {
                val file = File(path)
                CreatePostActivity.startWithMedias(activity, arrayListOf(LocalMedia(path, 0, file.length())), null)
            }
            else -> {
                val intent = Intent(Intent.ACTION_SEND)
                    .setType(mimeType)
                    .putExtra(Intent.EXTRA_STREAM, FileUtil.getUriForPath(activity, path))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startChooser(activity, intent)
            }
        }
        StatisticsUtil.trackShareSuccess(shareModel.campain, toAppsFlyerChannel(channel))
    }

    /**
     * Shares [text] (a message with its link) to [channel]: copied for the copy-link channel,
     * else handed to the system share sheet. [onShared] runs once the hand-off has begun.
     */
    @JvmStatic
    fun shareText(activity: Activity, channel: Channel, text: String, onShared: () -> Unit) {
        if (channel == Channel.COPY_LINK) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            ToastUtil.showToastResource(R.string.linkCopied)
        } else {
            startChooser(activity, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
        }
        onShared()
    }

    private fun startChooser(activity: Activity, intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Copies the file at [path] into the shared pictures or movies collection; false when it could not be written. */
    private fun saveToGallery(context: Context, path: String, isVideo: Boolean): Boolean {
        val file = File(path)
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/png")
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: return false
        return try {
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } catch (e: java.io.IOException) {
            resolver.delete(uri, null, null)
            false
        }
    }
}
