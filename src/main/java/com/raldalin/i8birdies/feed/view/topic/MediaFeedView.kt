package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.feed.cards.FeedItemView
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.feed.view.FeedItem
import com.selvoza.framework.view.RemoteImageView
import com.selvoza.golf.common.bean.domain.feed.Message
import feed.util.getMediaImageId
import feed.util.loadImageInto

/**
 * The card of a post whose topic carries photos or videos: it shows the topic's first media.
 * A subclass lays out its own card in [setupViews]; one that keeps the default media image calls
 * [initDefaultLayout] once its layout is in place.
 */
open class MediaFeedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FeedItemView {

    /** The space left and right of the card, in pixels. */
    protected val sideMargin: Float = resources.getDimension(R.dimen.feedCardSideMargin)

    /** The corner radius of the card's media, in pixels. */
    protected val cornerRadius: Int = resources.getDimensionPixelSize(R.dimen.feedCardCornerRadius)

    private var mediaImage: RemoteImageView? = null

    init {
        setupViews(context)
    }

    protected open fun setupViews(context: Context) {
        View.inflate(context, R.layout.mediaFeed, this)
        initDefaultLayout()
    }

    /** Finds the media image of the card's layout. */
    protected fun initDefaultLayout() {
        mediaImage = findViewById(R.id.mediaImage)
    }

    /** Puts the card [topMargin] below what precedes it and [sideMargin] in from both sides. */
    protected fun configureLayout(topMargin: Float, sideMargin: Float) {
        setPadding(sideMargin.toInt(), topMargin.toInt(), sideMargin.toInt(), paddingBottom)
    }

    override fun getView(): View = this

    override fun bindMessage(iFeedData: FeedItem) {
        val media = iFeedData.message.topic?.mediaInfos?.firstOrNull()
        mediaImage?.loadImageInto(media?.getMediaImageId())
    }

    companion object {
        /**
         * A topic post with at least one photo or video. Not @JvmStatic: Java subclasses such as
         * HoleTopicView declare their own static hasMediaInfo, which a final static would forbid.
         */
        fun hasMediaInfo(message: Message): Boolean =
            message.isTopicMessage && !message.topic?.mediaInfos.isNullOrEmpty()
    }
}
