/*
 * Feed card for a message whose topic type is ACTIVITY_BECOME_PREMIUM. It shows a title with the
 * author's first name highlighted, and an action button whose text, caps, padding and background
 * depend on whether the current user is premium. bindMessage fills the views and stores the
 * message. refresh reads only that stored message, so it does nothing until a bind has succeeded.
 * refresh then plays a one-shot Lottie animation over the card, at most once per message id for
 * the life of the process, and only for messages up to a week old. Clicking the card opens the
 * author's profile; clicking the button logs the click and opens ProShopActivity.
 */
package com.raldalin.i8birdies.feed.view.topic

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingWithDefaults
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.feed.view.FeedItem
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.proshop.ProShopActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.LabeledTextBinding
import app.feed.cards.FeedItemView
import com.raldalin.i8birdies.R.raw as RawRes
import app.resources.StringRes
import app.resources.applyColorSpan as applySpanWithDefaults
import app.resources.formatArgs
import app.resources.setDebouncedClickListener as setClickHandler
import com.raldalin.i8birdies.R.color as ColorRes
import app.util2.Clock
import app.view.dpToPx
import app.view.resolveColor

class BecomePremiumTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr),
    FeedItemView {

    companion object {
        /**
         * Shared by every instance through the companion object, so a message animates once even
         * when another recycled card binds it later; ids are only ever added, never removed.
         */
        private val animatedMessageIds = mutableSetOf<MessageId>()

        /** The factory's test for this card. */
        fun matches(message: Message?): Boolean = isBecomePremiumMessage(message)

        /**
         * A null message or null topic gives a null type, which is never equal to
         * ACTIVITY_BECOME_PREMIUM, so the result is false.
         */
        fun isBecomePremiumMessage(message: Message?): Boolean =
            message?.topic?.type == Message.Topic.Type.ACTIVITY_BECOME_PREMIUM
    }

    private val binding = LabeledTextBinding.inflate(inflaterOf(this), this)
    private var message: Message? = null

    init {
        val lp: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        lp.also {
            it.leftMargin = AppUtil.dp2px(15f)
            // The right margin copies the left one after it is set, giving 15 dp on both sides.
            it.rightMargin = it.leftMargin
        }
        layoutParams = lp
        setBackgroundResource(ColorRes.cardBackground)
        cornerRadius = 12.dpToPx()
    }

    override fun getView() = this

    override fun bindMessage(iFeedData: FeedItem) {

        // Without a message the view keeps everything from its previous bind, including the stored
        // message that refresh uses.
        val message = iFeedData.message ?: return

        setClickHandler { openAuthorProfile(message, this, it) }

        // ---------------------------------------------------------------------------------------
        // title text

        val user = FeedManager.instance.getPlayer(message.authorId) as? NameCard
        // A missing player, or one that is not a NameCard, gives an empty name, so the title is
        // still formatted, with an empty highlighted span.
        val name = user?.firstName ?: ""
        binding.titleText.text = StringRes.becomePremiumMessage1.formatArgs(
            name.applySpanWithDefaults(ColorRes.nameHighlight.resolveColor())
        )

        // ---------------------------------------------------------------------------------------
        // action button

        val actionButton = binding.actionButton
        // Premium users get a non-caps profile button on the secondary background with 16 dp side
        // padding; others get an all-caps go-premium button on the primary background with 32 dp
        // side padding.
        if (IabManager.instance.isPremium) {

            actionButton.isAllCaps = false
            actionButton.setText(StringRes.profile)
            actionButton.setBackgroundResource(ColorRes.secondaryButtonBackground)

            actionButton.setPaddingWithDefaults(left = AppUtil.dp2px(16f), right = AppUtil.dp2px(16f))

        } else {     // go premium

            actionButton.isAllCaps = true
            actionButton.setText(StringRes.proshop_goPremium)
            actionButton.setPaddingWithDefaults(left = AppUtil.dp2px(32f), right = AppUtil.dp2px(32f))

            actionButton.setBackgroundResource(ColorRes.primaryButtonBackground)
        }
        actionButton.setClickHandler { onPremiumButtonClick(message, actionButton, it) }

        // Stored only after every view is bound, so refresh never works on a half-bound card.
        this.message = message
    }

    override fun refresh() {

        val message = this.message ?: return

        // Example: a message from 3 days ago passes (3 days ≤ 7), one from 8 days ago does not; a
        // timestamp later than the clock gives a negative difference and also passes.
        if (!animatedMessageIds.contains(message.id) &&
            Clock.currentTimeMillis() - message.timestamp <= DateUtils.WEEK_IN_MILLIS
        ) {
            // The id is recorded before playback, so a second refresh does not stack another
            // animation on top of this one.
            animatedMessageIds.add(message.id)
            LottieAnimationView(context).apply {
                setAnimation(RawRes.becomePremiumAnimation)
                repeatCount = 0
                scaleX = 4f
                scaleY = 4f
                // Removes the overlay when it ends or is cancelled, so repeated refreshes do not
                // leave dead views behind.
                addAnimatorListener(AnimationEndRemover(this))

                // Height 0 with top and bottom constrained to the parent lets ConstraintLayout
                // stretch the overlay to the card's full height.
                val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
                lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                // Inside apply, this is the Lottie view, but addView resolves to the card because
                // LottieAnimationView is not a ViewGroup; the overlay is therefore added to the
                // card.
                addView(this, lp)
                playAnimation()
            }
        }
    }

    // =============================================================================================

    private fun openAuthorProfile(message: Message, topicView: BecomePremiumTopicView, it: View) {
        StatisticsUtil.trackFeedPostClick(message)

        PlayerProfileActivity.openProfileByUserId(
            topicView.iViewHelper.tActivity,
            message.authorId
        )
    }

    private fun onPremiumButtonClick(
        message: Message,
        actionButton: RoundedTextView,
        it: View
    ) {
        StatisticsUtil.trackFeedPostClick(message)

        // Both branches open the same shop screen; only the non-premium path records the premium
        // source first.
        if (IabManager.instance.isPremium) {
            ProShopActivity.launchWithOptions(actionButton.iViewHelper.tActivity)
        } else {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.Activity_Become_Premium)
            ProShopActivity.launchWithOptions(actionButton.iViewHelper.tActivity)
        }
    }
}
