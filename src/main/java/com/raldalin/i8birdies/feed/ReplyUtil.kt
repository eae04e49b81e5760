package com.raldalin.i8birdies.feed

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.raldalin.i8birdies.R
import com.selvoza.framework.ProcessUtils
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.feed.Reply
import feed.util.FeedUtil
import java.io.File

/** Helpers for replies and the media attached to posts and replies. */
object ReplyUtil {

    /** Shown in an image view until its image has loaded. */
    @JvmStatic
    val placeholderDrawable: Drawable?
        get() = ContextCompat.getDrawable(ProcessUtils.application, R.drawable.image_placeholder)

    /** A reply that was deleted; it keeps its place in the thread but shows no content. */
    @JvmStatic
    fun isDeleted(reply: Reply): Boolean = reply.isDeleted

    /** Tells every open feed screen that the message's replies or likes changed. */
    @JvmStatic
    fun notifyMessageChanged(messageId: MessageId) {
        com.raldalin.i8birdies.util.FeedUtil.notifyPostDetailChanged(messageId)
    }

    /** Where the thumbnail of the video at [videoPath] is kept: beside the post media, named after the video. */
    @JvmStatic
    fun getVideoThumbnailPath(videoPath: String): String =
        File(FeedUtil.getPostFeedDir(), File(videoPath).nameWithoutExtension + "_thumb.jpg").absolutePath
}
