/*
 * Renders a feed banner card from a message's banner topic and handles its two actions. initView
 * inflates the card, and bindMessage fills it from the banner, wires the close icon to dismiss the
 * banner and wires the whole card to open the banner's link. matches decides which messages this
 * view is used for. The binding is lateinit, so initView must have run before bindMessage.
 */
package com.raldalin.i8birdies.feed.view

import android.content.Context
import android.util.AttributeSet
import app.resources.ResourceIds
import app.resources.setClickListener
import app.ui.binding.ProfileCardBinding2
import app.view.setVisibleOrGone
import com.google.common.base.Strings
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.feed.Banner
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.deeplink.DeepLinkHelper
import com.raldalin.i8birdies.manager.upload.IgnoreBannerMessageTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.FeedUtil

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var binding: ProfileCardBinding2

    /**
     * Each text view is hidden when its text is null or empty and shown otherwise, so a banner
     * with only a title shows a single line. The text is assigned either way.
     */
    override fun bindMessage(iFeedData: FeedItem) {
        val banner = iFeedData.message.topic.banner
        binding.avatar.loadImage(ResourceIds.banner_placeholder, MediaUtil.getMediumImageUrl(banner.backgroundImageId))
        binding.bannerTitle.setVisibleOrGone(!banner.title.isNullOrEmpty())
        binding.bannerSubTitle.setVisibleOrGone(!banner.subTitle.isNullOrEmpty())
        binding.bannerButton.setVisibleOrGone(!banner.button.isNullOrEmpty())
        binding.bannerTitle.text = banner.title
        binding.bannerSubTitle.text = banner.subTitle
        binding.bannerButton.text = banner.button
        // Dismissal queues an ignore task keyed by the banner's id, not the message id, and marks
        // the message seen.
        binding.close.setClickListener {
            val id = banner.id
            UploadManager.instance.addTask(IgnoreBannerMessageTask(id))
            FeedUtil.markMessageSeen(iFeedData.message)
        }
        this.setClickListener {
            // A banner without a link leaves the card tappable, but a tap does nothing and no
            // banner open is tracked.
            if (!Strings.isNullOrEmpty(banner.link)) {
                DeepLinkHelper.instance.openLink(tActivity, banner.link)
                StatisticsUtil.trackOpenBanner(banner, Banner.Style.FEED)
            }
        }
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        binding = ProfileCardBinding2.inflate(this.inflaterOf(), this, true)
    }

    companion object {

        /**
         * True only for topic messages of type BANNER whose banner style is FEED.
         */
        @JvmStatic
        fun matches(message: Message): Boolean {
            return message.isTopicMessage && Message.Topic.Type.BANNER == message.topic.type &&
                    message.topic.banner.style == Banner.Style.FEED
        }
    }
}
