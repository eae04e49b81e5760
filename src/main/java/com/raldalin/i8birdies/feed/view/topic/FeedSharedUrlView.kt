package com.raldalin.i8birdies.feed.view.topic

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.cards.FeedItemView
import com.raldalin.i8birdies.feed.view.FeedItem
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.UrlMeta

/**
 * The card of a post sharing a link: the page's image, title and description. In a feed a tap
 * opens the link; in the compose preview (no message) the card only shows it.
 */
class FeedSharedUrlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), FeedItemView {

    companion object {
        /** The factory's test for this card: a topic of the shared-url type with its meta. */
        fun matches(message: Message?): Boolean =
            message?.topic?.type == Message.Topic.Type.SHARED_URL && message?.topic?.urlMeta != null
    }

    private val imageView = RemoteImageView(context)
    private val titleView = TextView(context)
    private val descView = TextView(context)

    init {
        orientation = VERTICAL
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(titleView)
        addView(descView)
    }

    override fun getView(): View = this

    override fun bindMessage(feedItem: FeedItem) {
        val message = feedItem.message ?: return
        val urlMeta = message.topic?.urlMeta ?: return
        bind(urlMeta, message)
    }

    /** The link of a post being written: shown, not opened when tapped. */
    fun bindContent(urlMeta: UrlMeta) = bind(urlMeta, null)

    /** Shows the link; with a message the card opens the link when tapped. */
    fun bind(urlMeta: UrlMeta, message: Message?) {
        val imageUrl = urlMeta.imageUrl
        imageView.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!imageUrl.isNullOrEmpty()) {
            imageView.setImage(0, imageUrl)
        }
        titleView.text = urlMeta.title ?: urlMeta.url
        descView.text = urlMeta.desc
        descView.visibility = if (urlMeta.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (message == null || urlMeta.url.isNullOrEmpty()) {
            setOnClickListener(null)
            isClickable = false
        } else {
            setOnClickListener { openUrl(urlMeta.url) }
        }
    }

    private fun openUrl(url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No browser: the card stays as it is.
        }
    }
}
