package feed.util

import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.view.AuthorFeedView
import com.raldalin.i8birdies.feed.view.FeedEntryView
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.feed.HashtagDescription
import com.selvoza.golf.common.bean.domain.feed.Mention
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.feed.Reply
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text and media helpers of the feed, for Java callers and for Kotlin callers that name the class:
 * post and reply text with their mentions and hashtags, media files for the camera, and the
 * media checks of [FeedMediaUtils].
 */
object FeedExtensions {

    // ---- text

    /** The hashtag as shown: with its leading "#". */
    @JvmStatic
    fun hashtagText(hashtag: String?): String = "#" + hashtag.orEmpty()

    /** How many posts carry the described hashtag. */
    @JvmStatic
    fun formatHashtagCount(description: HashtagDescription): CharSequence =
        AppUtil.getFormattedString(R.string.hashtag_post_count, description.messageCount)

    /**
     * Colors every "#tag" of [hashtags] found in [content]; with [clickable] each one opens the
     * feed of its tag ([messageId] is the post it was tapped in).
     */
    @JvmStatic
    fun applyHashtagSpans(content: CharSequence, hashtags: List<String>?, messageId: MessageId?, clickable: Boolean): SpannableStringBuilder {
        val text = SpannableStringBuilder(content)
        if (hashtags.isNullOrEmpty()) return text
        val plain = text.toString()
        for (hashtag in hashtags) {
            val tagText = hashtagText(hashtag)
            var start = plain.indexOf(tagText, ignoreCase = true)
            while (start >= 0) {
                val end = start + tagText.length
                // A longer tag that merely begins with this one is not this tag.
                if (end == plain.length || !Character.isLetterOrDigit(plain[end]) && plain[end] != '_') {
                    text.setSpan(ForegroundColorSpan(AppUtil.getColor(R.color.link)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (clickable) {
                        text.setSpan(HashtagClickableSpan(hashtag, messageId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                start = plain.indexOf(tagText, end, ignoreCase = true)
            }
        }
        return text
    }

    /**
     * [content] with each mention marker replaced, in order, by "@name" of the mentioned user
     * (opening that user's profile when [clickable]), then its hashtags colored.
     */
    private fun buildText(content: String?, mentions: List<Mention>?, hashtags: List<String>?, messageId: MessageId?, clickable: Boolean): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        val source = content.orEmpty()
        var mentionIndex = 0
        var last = 0
        var marker = source.indexOf(Mention.MENTION_PLACEHOLDER)
        while (marker >= 0) {
            text.append(source, last, marker)
            val mention = mentions?.getOrNull(mentionIndex++)
            val player = mention?.userId?.let { FeedManager.instance.getPlayer(it) }
            if (player != null) {
                val start = text.length
                text.append("@").append(player.name.orEmpty())
                text.setSpan(ForegroundColorSpan(AppUtil.getColor(R.color.link)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (clickable && player is NameCard) {
                    text.setSpan(PlayerProfileClickableSpan(player), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            last = marker + Mention.MENTION_PLACEHOLDER.length
            marker = source.indexOf(Mention.MENTION_PLACEHOLDER, last)
        }
        text.append(source, last, source.length)
        return applyHashtagSpans(text, hashtags, messageId, clickable)
    }

    /** The post's text with clickable mentions and hashtags. */
    @JvmStatic
    fun getMessageText(message: Message): CharSequence =
        buildText(message.content, message.mentions, message.hashtags, message.id, true)

    /** The reply's text with clickable mentions and hashtags. */
    @JvmStatic
    fun getReplyText(reply: Reply): CharSequence = buildReplyText(reply, true)

    @JvmStatic
    fun buildReplyText(reply: Reply, clickable: Boolean): CharSequence =
        buildText(reply.content, reply.mentions, reply.hashtags, reply.originMessageId, clickable)

    /** A copy of the text being typed, its mention chips kept and its "#words" colored. */
    @JvmStatic
    fun styleMentionEditText(editText: android.widget.EditText, text: CharSequence): CharSequence {
        val tags = Regex("#([\\p{L}\\p{N}_]+)").findAll(text).map { it.groupValues[1] }.toList()
        return applyHashtagSpans(text, tags, null, false)
    }

    /** The post id an event carries, or null. */
    @JvmStatic
    fun getMessageIdFromBundle(bundle: Bundle?): MessageId? = bundle?.getSerializable("EVENT_BUNDLE_MESSAGE_ID") as? MessageId

    // ---- media files

    private fun mediaDir(context: Context, isVideo: Boolean): File? {
        val dir = context.getExternalFilesDir(if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES) ?: return null
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    /** A new file, named [name], for a photo or a video the camera is about to write; null without storage. */
    @JvmStatic
    fun createNamedMediaFile(context: Context, isVideo: Boolean, name: String): File? {
        val dir = mediaDir(context, isVideo) ?: return null
        val fileName = if (name.contains('.')) name else name + if (isVideo) ".mp4" else ".jpg"
        return File(dir, fileName)
    }

    /** A new photo or video file named after the current time; null without storage. */
    @JvmStatic
    fun createMediaFile(context: Context, isVideo: Boolean): File? =
        createNamedMediaFile(context, isVideo, (if (isVideo) "VID_" else "IMG_") + timestamp())

    /** A new file for a swing recording; null without storage. */
    @JvmStatic
    fun createRecordFile(context: Context, isVideo: Boolean): File? =
        createNamedMediaFile(context, isVideo, "REC_" + timestamp())

    private fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())

    // ---- media checks, see FeedMediaUtils

    @JvmStatic
    fun localMediaFromPath(path: String?): LocalMedia? = feed.util.localMediaFromPath(path)

    @JvmStatic
    fun isVideoMedia(media: LocalMedia): Boolean = media.duration > 0

    @JvmStatic
    fun isValidMedia(media: LocalMedia): Boolean = media.width > 0 && media.height > 0

    @JvmStatic
    fun toVideoId(path: String): VideoId = path.toVideoId()

    // ---- author header of a post

    /** The header shows again on a reused view: a post of the explore account may have hidden it. */
    @JvmStatic
    fun bindAuthorInfo(view: AuthorFeedView, feedItem: FeedItem) {
        view.findView<View>(R.id.headerContainer)?.visibility = View.VISIBLE
    }

    /** Avatar and name take taps only when the post has an author, a player or a club. */
    @JvmStatic
    fun bindAuthorOptions(view: AuthorFeedView, feedItem: FeedItem) {
        val message = feedItem.message
        val hasAuthor = message.authorId != null || message.clubAuthorId != null
        view.findView<View>(R.id.avatar)?.isEnabled = hasAuthor
        view.findView<View>(R.id.authorName)?.isEnabled = hasAuthor
    }

    /** In the explore feed, posts of the explore account itself show without the author header. */
    @JvmStatic
    fun bindExplore(view: FeedEntryView, feedItem: FeedItem) {
        if (UserId.isExploreUserId(feedItem.message.authorId)) {
            view.findView<View>(R.id.headerContainer)?.visibility = View.GONE
        }
    }
}
