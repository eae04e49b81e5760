/*
 * Implements a chat row that shows a header with the send time and the sender's avatar and name
 * when a message starts a new group, and hides that header otherwise. It also holds three dots
 * that pulse in a staggered wave. Each dot's AnimatorSet scales it between 0.5 and 1.5 forever,
 * and the sets differ only in start delay. The dots animate while the view is attached to a
 * window. The tint and animators are set up once at construction; bind only changes the header.
 */
package com.raldalin.i8birdies.chat.conversation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.golf.common.bean.domain.chat.Chat
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.util.DateUtil
import app.ui.binding.PlayerGroupBinding
import app.view.dpToPxInt
import app.view.getDimensionPixelSizeDefault
import app.resources.ResourceIds
import com.raldalin.i8birdies.R.color as ColorRes

class ChatSenderInfoView(
    context: Context
) : ConstraintLayout(context), ChatMessageView {
    /**
     * Initialized before init, because Kotlin runs property initializers and init blocks in
     * declaration order, so the dividers exist when init tints them.
     */
    private val binding: PlayerGroupBinding = PlayerGroupBinding.inflate(inflaterOf(this), this)

    private lateinit var chat: Chat
    private var previousMessage: Chat? = null

    /**
     * One set per dot, so that each dot can carry its own start delay.
     */
    private val firstDotAnimator = AnimatorSet()
    private val secondDotAnimator = AnimatorSet()
    private val thirdDotAnimator = AnimatorSet()

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setPadding(dpToPxInt(20), 0, dpToPxInt(20), 0)

        // BlendModeColorFilter needs API 29 (Q); older releases use the PorterDuff overload of
        // setColorFilter with the same SRC_ATOP mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.dividerTwo.background.colorFilter = BlendModeColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                BlendMode.SRC_ATOP,
            )
            binding.dividerThree.background.colorFilter = BlendModeColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                BlendMode.SRC_ATOP,
            )
            binding.dividerFour.background.colorFilter = BlendModeColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                BlendMode.SRC_ATOP,
            )
        } else {
            binding.dividerTwo.background.setColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                PorterDuff.Mode.SRC_ATOP,
            )
            binding.dividerThree.background.setColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                PorterDuff.Mode.SRC_ATOP,
            )
            binding.dividerFour.background.setColorFilter(
                ColorRes.dotTint.getDimensionPixelSizeDefault(),
                PorterDuff.Mode.SRC_ATOP,
            )
        }

        // Built once here and started on attach.
        setUpAnimators()
    }

    /**
     * Returns the row itself, since it has no separate content view.
     */
    override fun getDisplayView(): ChatSenderInfoView = this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach restarts the sets, replaying the 0, 200 and 400 ms delays, so the wave
        // starts fresh.
        startAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling a set stops its infinite child animators, so a detached row doesn't keep
        // animating off screen.
        firstDotAnimator.cancel()
        secondDotAnimator.cancel()
        thirdDotAnimator.cancel()
    }

    override fun bind(message: Chat, preMessage: Chat?) {
        chat = message
        previousMessage = preMessage

        // ChatUtil.isNewMessageGroup decides grouping from the previous message. Without a header,
        // the old name and time stay in place but hidden.
        if (!ChatUtil.isNewMessageGroup(previousMessage, chat)) {
            binding.groupView.visibility = View.GONE
            return
        }
        binding.groupView.visibility = View.VISIBLE
        binding.scoreText.text = DateUtil.formatDateTimeDefault(chat.sendTimestamp)

        // The name is cleared first, so with no name card a recycled view shows no earlier sender's
        // name.
        binding.nameText.text = ""
        // With no name card for the sender's userId, the method stops here with the name left
        // blank.
        val nameCard = ChatManager.getNameCard(chat.senderId.userId) ?: return
        binding.avatarView.setFallbackTextWithFlags(ResourceIds.defaultAvatar, nameCard.photoId.id, false, true)
        binding.nameText.text = nameCard.name
    }

    /**
     * Each dot grows from half to one and a half times its size and back, repeating forever;
     * REVERSE makes every second pass run backward, so the pulse has no jump.
     */
    private fun setUpAnimators() {
        // First dot
        val firstDotScaleX = ObjectAnimator.ofFloat(binding.dividerTwo, "scaleX", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE

        }
        val firstDotScaleY = ObjectAnimator.ofFloat(binding.dividerTwo, "scaleY", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }

        // Second dot
        val secondDotScaleX = ObjectAnimator.ofFloat(binding.dividerThree, "scaleX", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE

        }
        val secondDotScaleY = ObjectAnimator.ofFloat(binding.dividerThree, "scaleY", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }

        // Third dot
        val thirdDotScaleX = ObjectAnimator.ofFloat(binding.dividerFour, "scaleX", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }
        val thirdDotScaleY = ObjectAnimator.ofFloat(binding.dividerFour, "scaleY", 0.5f, 1.5f).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }

        // Playing X and Y together scales each dot evenly on both axes.
        firstDotAnimator.playTogether(firstDotScaleX, firstDotScaleY)
        secondDotAnimator.playTogether(secondDotScaleX, secondDotScaleY)
        thirdDotAnimator.playTogether(thirdDotScaleX, thirdDotScaleY)

        // The duration on the set applies to its children, so one pass takes 500 ms and a full
        // pulse out and back takes 1 s.
        firstDotAnimator.apply {
            duration = 500
            interpolator = LinearInterpolator()
        }
        secondDotAnimator.apply {
            duration = 500
            interpolator = LinearInterpolator()
            // The start delay applies only to the first start, not between repeats, so it fixes a
            // lasting phase lag: at 500 ms the first dot is at 1.5, while the second, 300 ms in,
            // is at 1.1.
            startDelay = 200
        }
        thirdDotAnimator.apply {
            duration = 500
            interpolator = LinearInterpolator()
            // With a 400 ms delay, the third dot trails the first by most of a pass, completing
            // the wave.
            startDelay = 400
        }
    }

    private fun startAnimations() {
        firstDotAnimator.start()
        secondDotAnimator.start()
        thirdDotAnimator.start()
    }
}
