/*
 * Feed card for ACTIVITY_STICKS_ADDED topics. It shows either one club's details or a count of
 * clubs added. bindMessage uses the single-club form only when exactly one stick id exists and a
 * stick entry is present; otherwise it shows a generic image and the count. Both branches set the
 * thumbnail size and the visibility of distance, brand image, model name and arrow. Tapping in
 * either form opens the author's bag screen.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.feed.cards.FeedItemView
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds
import app.resources.ResourceIds4
import androidx.core.text.toSpannable
import app.ui.binding.MediaRowBinding
import app.view.dpToPxInt
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.feed.Message
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.bag.getStickIcon
import com.raldalin.i8birdies.digitalcaddy.bag.getStickName
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.dialog3.setOnDelayedClickListener

class StickSummaryTopicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), FeedItemView {
    private val binding = MediaRowBinding.inflate(inflaterOf(), this)

    init {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun getView() = this

    override fun bindMessage(iFeedData: FeedItem) {
        val message = iFeedData.message
        // A null topic or null stickIds counts as 0, which leads to the count branch and a "0"
        // count.
        val stickIdSize = message?.topic?.stickIds?.size ?: 0
        val stickEntry = iFeedData.message?.topic?.stickEntry
        if (stickIdSize == 1 && stickEntry != null) {
            // A missing stick entry takes the count branch, so no views are left from a previous
            // message.
            val stickModelImageUrl = MediaUtil.getThumbnailUrl(stickEntry.stickModel?.imageId)
            val stickBrandImageUrl = MediaUtil.getThumbnailUrl(stickEntry.stickBrand?.imageId)

            // Both sources go through UnitConversions.roundDistance; the value is later shown only
            // when non-zero and the club is not a putter.
            var distance = 0
            stickEntry.stick.apply {
                // Premium users see the measured true distance unless it is disabled or not set for this club
                distance = if (!isDisableRecommendByTrueDistance && IabManager.instance.isPremium() && trueDistance != 0f) UnitConversions.roundDistance(trueDistance) else UnitConversions.roundDistance(this.distance)
            }
            // Reassigning layoutParams makes the new size take effect: 28x45 dp here versus 60x52
            // dp in the count branch.
            binding.thumbnail.apply {
                layoutParams = layoutParams.apply {
                    width = 28.dpToPxInt()
                    height = 45.dpToPxInt()
                }
                loadImageById(stickEntry.stick.getStickIcon(), stickModelImageUrl)
            }
            binding.brandImage.loadImageById(0, stickBrandImageUrl)

            binding.distance.setVisibleOrGone(stickEntry.stick.type != Stick.Type.PUTTER && distance != 0)
            // Text is the number, a space, then the unit suffix; a rounded 150 shows "150 " plus
            // that suffix.
            binding.distance.text = SpannableStringBuilder().append((distance.toString() + " ").toSpannable()).append(getDistanceUnitSuffix())
            binding.modelName.text = stickEntry.stickModel?.name
            binding.detailText.text = stickEntry.getStickName()

            // The brand image appears only when a thumbnail URL was built, and the model name only
            // when non-empty. The arrow shows only when both are absent, so a club with no brand
            // image and no model name still gets an arrow.
            binding.brandImage.setVisibleOrGone(stickBrandImageUrl != null)
            binding.modelName.setVisibleOrGone((stickEntry.stickModel?.name ?: "").isNotEmpty())
            binding.arrow.setVisibleOrGone(stickBrandImageUrl == null && (stickEntry.stickModel?.name ?: "").isEmpty())
        } else {
            binding.thumbnail.apply {
                layoutParams = layoutParams.apply {
                    width = 60.dpToPxInt()
                    height = 52.dpToPxInt()
                }
                setImageResource(ResourceIds.sticksAddedImage)
            }
            binding.detailText.setText(ResourceIds4.sticksAddedText)
            // The count uses the raw number of stick ids; three ids show "3 " followed by the
            // sticks unit string.
            binding.distance.text = SpannableStringBuilder().append((stickIdSize.toString() + " ").toSpannable()).append(AppUtil.getString(ResourceIds4.sticksUnitText))

            binding.distance.setVisible()
            binding.brandImage.setGone()
            binding.modelName.setGone()
            binding.arrow.setVisible()
        }

        // Set on every bind in both branches, so the listener always targets the current message's
        // author. The context must be a BaseActivity for the cast.
        binding.setOnDelayedClickListener {
            HomeBagActivity.startForUser(context as BaseActivity, iFeedData.message.authorId, "feed")
        }
    }

    companion object {
        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isSticksAddedTopic(message)

        fun isSticksAddedTopic(message: Message?) = message?.topic?.type == Message.Topic.Type.ACTIVITY_STICKS_ADDED
    }
}
