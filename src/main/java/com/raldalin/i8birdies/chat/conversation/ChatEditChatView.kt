/*
 * Implements a chat input bar: an edit box whose send button shows only while it holds text, plus
 * a feature panel that slides in and out. Showing and hiding animate this whole view's
 * translationY by the panel's measured height. A FeatureLayoutVisibilityObserver gets a request,
 * an animation start, the revealed height on each frame and one end call for each slide. Only one
 * slide runs at a time, because each show or hide cancels the previous one. The picker buttons
 * open activities whose results (a round, a drill log or media) are shared or sent to the current
 * conversation's id.
 */
package com.raldalin.i8birdies.chat.conversation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import app.view2.DebouncedClickListener
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.Conversation
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.sendMessageToConversation as sendMessage
import com.raldalin.i8birdies.chat.shareCard as shareItem
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.profile.activity.RoundHistoryActivity
import com.raldalin.i8birdies.school.indoor.SimulatorDrillsActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.BaseRelativeLayout
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import media.localMediaToMediaInfo
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher as TextWatcherAdapter
import app.util.ViewUtils

/**
 * Needs a Conversation from setConversation before it can send anything: until then the send
 * button and media picks do nothing, and shares get a null id.
 */
class ChatEditChatView(context: Context, attrs: AttributeSet?) :
    BaseRelativeLayout(context, attrs) {

    internal lateinit var editText: EditText
    private lateinit var sendButton: View
    /**
     * Holds the picker buttons; its visibility, not featureInShowing, decides whether a toggle
     * shows or hides.
     */
    internal lateinit var featureLayout: View

    private var conversation: Conversation? = null
    /**
     * Measured only in initView with unspecified specs, and each slide moves this view by exactly
     * this many pixels, so later changes to the panel's content are not reflected.
     */
    internal var featureLayoutHeight = 0

    /**
     * In this class it is read only by showFeatureLayout; while true, a show is recorded but not
     * started.
     */
    internal var keyboardShown = false
    /**
     * Set by every showFeatureLayout call and stays set when the keyboard blocks the show.
     * hideFeatureLayout clears it, as does a show that finds the panel already visible or is
     * called without animation.
     */
    internal var featureInShowing = false

    /**
     * Holds the running show or hide animation, if any; each call cancels it first so two slides
     * never fight over translationY.
     */
    private var currentAnimator: ObjectAnimator? = null

    /**
     * Receives the callbacks of each animated slide; hides without animation bypass it.
     */
    internal var featureLayoutVisibilityObserver: FeatureLayoutVisibilityObserver? = null

    fun isFeatureInShowing(): Boolean = featureInShowing

    fun isFeatureLayoutVisible(): Boolean = featureLayout.isVisible()

    fun isKeyboardShown(): Boolean = keyboardShown

    val isKeyboardVisible: Boolean get() = keyboardShown

    /** A show of the feature layout is pending until the keyboard hides. */
    val isFeatureLayoutRequested: Boolean get() = featureInShowing

    /** The editor is expanded while its feature layout shows. */
    fun isExpanded(): Boolean = isFeatureLayoutVisible()

    /**
     * Performs an animated hide that also drops any pending show.
     */
    fun collapse() = hideFeatureLayout()

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, LayoutIds.chatEditChatView, this)

        sendButton = findViewById(ViewIds.sendButton)
        featureLayout = findViewById(ViewIds.featureLayout)

        editText = findViewById(ViewIds.editText)
        editText.addTextChangedListener(MaxLengthTextWatcher(1000, editText))
        // Shows the send button only while ViewUtils.isTextEmpty reports text, re-checked after
        // every change, including the clear after a send.
        editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                setVisible(sendButton, !ViewUtils.isTextEmpty(editText))
            }
        })

        // Does nothing until a conversation is set.
        val sendDMClickListener = object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                conversation?.let {
                    // Tracked on every tap that has a conversation, even when the trimmed text
                    // turns out null and nothing is sent. The first argument is true for
                    // non-single conversations, and the tag records whether an AI bot is in the
                    // conversation.
                    StatisticsUtil.trackSendDm(
                        !it.id.isSingle,
                        if (ChatUtil.isAiBotInConversation(it)) {
                            "golf_iq_robot"
                        } else {
                            "normal"
                        }
                    )
                    val message = ViewUtils.getTrimmedText(editText)
                    // A null trimmed text sends nothing and leaves the box as it is. Otherwise the
                    // box is cleared, even when the conversation has no id.
                    if (message != null) {
                        it.id?.let { conversationId -> message.sendMessage(conversationId) }
                        editText.setText(null)
                    }
                }
            }

        }
        sendButton.setOnClickListener(sendDMClickListener)

        val alchemyIcon = findViewById<View>(ViewIds.alchemyIcon)
        // Hidden when an AI bot is in the conversation; setConversation recomputes it.
        alchemyIcon.setVisibleOrGone(!ChatUtil.isAiBotInConversation(conversation))
        alchemyIcon.setOnClickListener { toggleFeatureLayout() }

        findViewById<View>(ViewIds.mediaButton).setOnClickListener { onMediaButtonClick() }
        findViewById<View>(ViewIds.roundButton).setOnClickListener { onRoundHistoryClick() }

        findViewById<View>(ViewIds.simulatorDrillsButton).setOnClickListener { onSimulatorDrillsClick() }

        // Measured here, after inflation, so featureLayoutHeight is ready before any slide;
        // measuring works even while the panel is gone.
        measureFeatureLayout()
    }

    /**
     * Stores the conversation for later sends and shares, and refreshes the icon's visibility for
     * it.
     */
    fun setConversation(conversation: Conversation) {
        this.conversation = conversation
        val alchemyIcon = findViewById<View>(ViewIds.alchemyIcon)
        alchemyIcon.setVisibleOrGone(!ChatUtil.isAiBotInConversation(conversation))
    }

    /**
     * Cancels any slide, hides the keyboard, then marks a show as requested. The slide starts only
     * when the keyboard is not shown, the panel is not yet visible and anim is true.
     */
    private fun showFeatureLayout(anim: Boolean = true) {
        currentAnimator?.cancel()
        currentAnimator = null

        AppUtil.hideKeyboardFor(context, editText)

        // Set before the keyboard check so that a show blocked by the keyboard stays recorded for
        // isFeatureLayoutRequested.
        featureInShowing = true
        if (keyboardShown) {
            return
        }

        if (featureLayout.isVisible() || !anim) {
            featureInShowing = false
            return
        }

        featureLayoutVisibilityObserver?.onVisibilityChangeRequested(true)

        // Starts the whole view pushed down by the panel height and slides it to 0, so the panel
        // rises into place; for a 300 px panel, translationY runs from 300 to 0.
        val animator = ObjectAnimator.ofFloat(this, "translationY", featureLayoutHeight.toFloat(), 0f)
        animator.addListener(object : AnimatorListenerAdapter() {
            // A cancel is followed by onAnimationEnd, so this flag keeps the observer's end
            // callback to a single call.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                featureLayoutVisibilityObserver?.onVisibilityAnimationStart(true)
                // The panel turns visible only as the slide begins, while still offset down by its
                // full height.
                featureLayout.setVisible()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) featureLayoutVisibilityObserver?.onVisibilityAnimationEnd(true)
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                featureLayoutVisibilityObserver?.onVisibilityAnimationEnd(true)
            }
        })
        animator.addUpdateListener { onShowAnimationUpdate(it) }
        animator.duration = 200
        animator.start()
        currentAnimator = animator
    }

    private fun onShowAnimationUpdate(animation: ValueAnimator) {
        val y = animation.animatedValue as Float
        // Gives the revealed height: with a 300 px panel and y at 120, the offset is 180; it
        // climbs from 0 to 300 across the show.
        val offset = featureLayoutHeight - y
        featureLayoutVisibilityObserver?.onFeatureLayoutOffsetChanged(true, offset)
    }

    /**
     * UNSPECIFIED specs let the panel take its natural size whatever this view's current bounds
     * are.
     */
    private fun measureFeatureLayout() {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        featureLayout.measure(widthSpec, heightSpec)
        featureLayoutHeight = featureLayout.measuredHeight
    }

    fun hideFeatureLayout(anim: Boolean = true) {
        currentAnimator?.cancel()
        currentAnimator = null

        // Any pending show is dropped, even if the panel is already hidden.
        featureInShowing = false
        if (!featureLayout.isVisible()) {
            return
        }

        if (!anim) {
            // A hide without animation skips the observer entirely.
            featureLayout.setGone()
            return
        }

        featureLayoutVisibilityObserver?.onVisibilityChangeRequested(false)

        // Mirrors the show: the view slides down from 0 to the panel height, pushing the panel out
        // of sight.
        val animator = ObjectAnimator.ofFloat(this, "translationY", 0f, featureLayoutHeight.toFloat())
        animator.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                featureLayoutVisibilityObserver?.onVisibilityAnimationStart(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                // Also runs after a cancel, so the panel always ends gone and the view returns to
                // translationY 0.
                featureLayout.setGone()
                translationY = 0f
                if (!cancelled) featureLayoutVisibilityObserver?.onVisibilityAnimationEnd(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                // Hidden here so that the show which cancelled this hide sees the panel as not
                // visible and can slide it in.
                featureLayout.setGone()
                featureLayoutVisibilityObserver?.onVisibilityAnimationEnd(false)
            }
        })
        animator.addUpdateListener { onHideAnimationUpdate(it) }
        animator.duration = 200
        animator.start()
        currentAnimator = animator
    }

    private fun onHideAnimationUpdate(animation: ValueAnimator) {
        val y = animation.animatedValue as Float
        // The revealed height shrinks: for a 300 px panel, y of 0 gives 300 and y of 300 gives 0.
        val offset = featureLayoutHeight - y
        featureLayoutVisibilityObserver?.onFeatureLayoutOffsetChanged(false, offset)
    }

    /**
     * Focus returns to the edit box when the panel closes and leaves it when the panel opens.
     */
    private fun toggleFeatureLayout() {
        if (featureLayout.isVisible()) {
            hideFeatureLayout()
            editText.requestFocus()
        } else {
            showFeatureLayout()
            editText.clearFocus()
        }
    }

    private fun onMediaButtonClick() {
        openMediaSelector()
    }

    private fun onRoundHistoryClick() {
        RoundHistoryActivity.startSelectable(tActivity, true) { onRoundResult(it) }
    }

    /**
     * Only an OK result shares. The round is read from the "ROUND" extra and shared with the
     * current conversation id, which is null before setConversation.
     */
    private fun onRoundResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val round = result.data?.getSerializableExtra("ROUND") as RoundBrief
            tActivity.shareItem(round, conversation?.id)
        }
    }

    private fun onSimulatorDrillsClick() {
        SimulatorDrillsActivity.start(tActivity, true) {
            onIndoorPracticeResult(it)
        }
    }

    private fun onIndoorPracticeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Follows the same path as a round, with the drill log read from the "EXTRA_DATA"
            // extra.
            val round = result.data?.getSerializableExtra("EXTRA_DATA") as IndoorPracticeLog
            tActivity.shareItem(round, conversation?.id)
        }
    }

    private fun openMediaSelector() {
        MediaSelectorActivity.start(tActivity) { result ->
            onMediaSelected(result)
        }
    }

    /**
     * Null or non-OK results send nothing. Every selected local media item is converted to
     * MediaInfo, and all of them go out in one send.
     */
    private fun onMediaSelected(result: ActivityResult?) {
        if (result == null) return

        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data ?: return
            val localMedias = MediaSelectorActivity.getSelectedMedia(intent)
            val normalMedias = ArrayList<MediaInfo>()
            for (localMedia in localMedias) {
                normalMedias.add(localMedia.localMediaToMediaInfo())
            }
            sendMedia(normalMedias)
        }
    }

    private fun sendMedia(medias: ArrayList<MediaInfo>) {
        // Dropped silently when there is no conversation or it has no id.
        conversation?.let { conversation ->
            conversation.id?.let { medias.sendMessage(it) }
        }
    }

    /**
     * Callbacks for each animated slide, in this order: onVisibilityChangeRequested,
     * onVisibilityAnimationStart, onFeatureLayoutOffsetChanged on each frame, then
     * onVisibilityAnimationEnd once, also on cancel.
     */
    interface FeatureLayoutVisibilityObserver {
        /**
         * Call when the feature layout is about to show or hide (before animation starts).
         * @param willShow Whether the feature layout will show next
         */
        fun onVisibilityChangeRequested(willShow: Boolean)

        /**
         * Call on each frame when the feature layout animates.
         * @param showing Whether the feature layout is showing or hiding
         * @param height How much of the feature layout's height is currently revealed.
         */
        fun onFeatureLayoutOffsetChanged(showing: Boolean, height: Float)

        /**
         * Fired from onAnimationStart; for a show, this comes just before the panel becomes
         * visible.
         */
        fun onVisibilityAnimationStart(willShow: Boolean)

        fun onVisibilityAnimationEnd(show: Boolean)

        /** The feature layout finished showing (show) or hiding. */
        fun onFeatureLayoutShown(show: Boolean)

        /** The keyboard's height changed while it shows (showing) or hides. */
        fun onKeyboardHeightAdjust(showing: Boolean, keyboardHeight: Int)
    }
}
