package com.raldalin.i8birdies.chat.conversation

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.activity.TitlebarActivity
import com.raldalin.i8birdies.util.AppUtil
import app.view.setVisible
import measure.getBottomGap

/**
 * Coordinates with keyboard and feature layout in {@link ChatEditChatView} for smooth animation.
 */
class ChatListKeyboardHelper(private val messageList: RecyclerView, private val inputView: ChatEditChatView) : TitlebarActivity.KeyboardVisibilityListener, ChatEditChatView.FeatureLayoutVisibilityObserver {

    /**
     * Null when the adapter is not a ChatMessageAdapter; every adapter call below is skipped then.
     */
    private val chatAdapter = messageList.adapter as? ChatMessageAdapter

    // Scroll manually, don't adjust with keyboard.
    private var userScrolling = false

    // Bottom gap of the message list, taken when the keyboard or the feature layout is about to show.
    private var messageListY = 0

    init {
        messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging while the keyboard is up hides it and sets userScrolling, so later
                // keyboard height callbacks do not move the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (inputView.isKeyboardVisible) {
                        userScrolling = true
                        AppUtil.hideKeyboardFor(messageList.context, inputView)
                    }
                    if (inputView.isFeatureLayoutVisible()) {
                        inputView.hideFeatureLayout(!inputView.isKeyboardVisible)
                    }
                }
            }
        })
        inputView.featureLayoutVisibilityObserver = this
    }

    private fun scrollToBottom() {
        messageList.scrollToPosition(messageList.adapter!!.itemCount - 1)
    }

    override fun onVisibilityChangeRequested(willShow: Boolean) {
        val layoutParams = messageList.layoutParams ?: RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Pins the list to a fixed pixel height during the change; onVisibilityAnimationEnd
        // restores MATCH_PARENT.
        if (willShow) {
            // Communicate that view's height will shrink with keyboard shown.
            layoutParams.height = messageList.height
        } else {
            // Communicate that view's height will shrink with feature layout shown.
            layoutParams.height = messageList.height + inputView.featureLayoutHeight
        }
        messageList.layoutParams = layoutParams
    }

    override fun onFeatureLayoutOffsetChanged(showing: Boolean, lastHeight: Float) {
        // A gap of zero or less means the list already reaches the bottom, so it follows the full
        // layout height.
        if (messageListY <= 0) {
            messageList.translationY = -lastHeight
        } else {
            // Example: gap 200 and height 500 give -300; height 150 gives 50, so the list stays
            // put.
            val targetTransY = messageListY - lastHeight
            // Only push the list up when the feature layout overlaps it.
            if (targetTransY < 0) {
                messageList.translationY = targetTransY
            }
        }
        // Sync with recycler view.
        chatAdapter?.onKeyboardScroll(-messageList.translationY.toInt(), false)
    }

    override fun onVisibilityAnimationStart(willShow: Boolean) {
        // The gap is measured only before showing; hiding keeps the value measured earlier.
        if (!willShow) return
      
        // We may need to translate chat list up if original messageListY is smaller than the height of feature layout (with keyboard popup height).
        messageListY = messageList.getBottomGap()
    }

    override fun onVisibilityAnimationEnd(show: Boolean) {
        // Once the animation settles, all translations are cleared and layout height takes over.
        inputView.translationY = 0f
        inputView.featureInShowing = false
        if (show) {
            scrollToBottom()
        }
        val layoutParams = messageList.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        messageList.requestLayout()

        messageList.translationY = 0f
        chatAdapter?.resetPendingScroll()
    }

    override fun onFeatureLayoutShown(show: Boolean) {
        userScrolling = false
        if (show) {
            scrollToBottom()
        } else {
            inputView.hideFeatureLayout(false)
        }
        inputView.featureInShowing = false
        inputView.translationY = 0f
        messageList.translationY = 0f
        chatAdapter?.resetPendingScroll()
    }

    override fun onKeyboardHeightAdjust(showing: Boolean, keyboardHeight: Int) {
        if (userScrolling) return

        if (showing && inputView.isFeatureLayoutVisible()) {
            // Example: feature layout 300 and keyboard 400 give -100. A list gap of 40 then moves
            // the list by -60, and a gap of 120 leaves it still.
            val targetTransY = inputView.featureLayoutHeight - keyboardHeight
            if (targetTransY < 0) {
                inputView.translationY = targetTransY.toFloat()
                if (messageListY <= 0) {
                    messageList.translationY = targetTransY.toFloat()
                } else if (messageListY + targetTransY < 0) {
                    messageList.translationY = (messageListY + targetTransY).toFloat()
                }
            }
            chatAdapter?.onKeyboardScroll(-targetTransY, true)
        } else {
            // If the keyboard is no taller than the requested feature layout, the layout is shown
            // in place without any translation.
            if (inputView.isFeatureLayoutRequested && inputView.featureLayoutHeight - keyboardHeight >= 0) {
                if (!inputView.isFeatureLayoutVisible()) {
                    inputView.featureLayout.setVisible()
                    inputView.translationY = 0f
                    messageList.translationY = inputView.translationY
                    scrollToBottom()
                    chatAdapter?.onKeyboardScroll(0, true)
                }
                return
            }

            inputView.translationY = -keyboardHeight.toFloat()
            // When the adapter reports it absorbed the offset, the list translation is left
            // unchanged.
            if (chatAdapter?.onKeyboardScroll(-inputView.translationY.toInt(), true) == true) {
                return
            }

            if (messageListY <= 0) {
                messageList.translationY = inputView.translationY
            } else if (messageListY - keyboardHeight < 0) {
                // Translate messageList up if new messageListY is less than 0.
                messageList.translationY = messageListY + inputView.translationY
            } else if (!showing) {
                // If the update is due to hiding keyboard, reset the translationY of the list.
                messageList.translationY = 0f
            }
        }
    }

    override fun onKeyboardVisibilityChanged(willShow: Boolean) {
        inputView.keyboardShown = willShow
        if (willShow) userScrolling = false
        // The shown flag is always updated, but the gap is not re-measured while the user scrolls.
        if (userScrolling) return

        messageListY = messageList.getBottomGap()
    }
}
