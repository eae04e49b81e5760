/*
 * Shows one round recap taken from the "ROUND_RECAP" intent extra and lets the user share, edit or
 * delete it through server requests. start launches the screen for a result, and onResult hands
 * back the recap read from the result intent. onActivityCreate binds the views and subscribes to
 * the list-updated event. bindRecap wires the more, send, root and share controls to the recap it
 * was given. The roundRecap field is the shared state: matching events replace it, successful
 * edits change its content, and back press returns it.
 */
package com.raldalin.i8birdies.round.summary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import activityresult.setResultAndFinish
import activityresult.setResultValueAndFinish
import app.ui.binding.FeedPostComposerBinding
import app.dialog3.showConfirmDialogRes
import app.event.EventBus2
import app.event.registerEvent
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.resources.setClickListener
import titlebar.TitlebarItem
import app.view.getStringFromContextDefault
import app.view.setVisibleOrGone
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.chat.ConversationId
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.play.RoundRecap
import com.selvoza.golf.common.bean.request.play.DeleteRoundRecapRequestData
import com.selvoza.golf.common.bean.request.play.UpdateRoundRecapRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ScrollableActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity
import com.raldalin.i8birdies.chat.sendCardToUser
import com.raldalin.i8birdies.chat.shareCard
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OptionDialog
import com.raldalin.i8birdies.manager.ChatManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import kotlinx.coroutines.launch

class RoundRecapDetailActivity : ScrollableActivity() {
    /**
     * Null until onActivityCreate reads the extra. It is replaced only by an event whose recap has
     * the same localRoundRecapId, and back press returns it.
     */
    private var roundRecap: RoundRecap? = null

    private val binding by lazy { createBinding(this) }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarWithButtons(AppUtil.getString(ResourceIds4.round_recap), TitlebarItem.DEFAULT)
        setContentView(binding.root)

        // A missing or null extra makes the elvis branch finish the screen, so nothing is bound
        // and no event handler is registered.
        roundRecap = getIntentExtra("ROUND_RECAP") as RoundRecap?
        roundRecap?.also {
            bindRecap(it)
            registerEvent(this, "EVENT_ROUND_RECAP_LIST_UPDATED") { data -> onRecapListUpdated(data) }
        } ?: finish()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * Returns the current roundRecap, including any applied edit or event update, under the same
     * "ROUND_RECAP" key that onResult reads.
     */
    override fun onBackPressed() {
        setResultValueAndFinish("ROUND_RECAP", roundRecap)
    }

    /**
     * Items are added in the order share, edit, delete, and each callback receives the clicked
     * View.
     */
    private fun buildOptionDialog(recap: RoundRecap, optionDialog: BottomMenuDialog.Builder) {
        optionDialog.addItem(ResourceIds4.share.getStringFromContextDefault()) {
            shareRecap(recap, it)
        }
        optionDialog.addItemRes(ResourceIds4.edit) {
            enterEditMode(it)
        }
        // Delete is the last item; the builder's cancel slot takes no label or callback.
        optionDialog.addItemRes(ResourceIds4.delete) {
            confirmDelete(recap, it)
        }
    }

    private fun shareRecap(recap: RoundRecap, view: View) {
        // shareCard reports a conversation id back through the lambda, and shareToDM opens that
        // conversation.
        shareCard(recap) { shareToDM(it) }
    }

    private fun shareToDM(conversationId: ConversationId?) {
        // A null id stops here, so no conversation is opened and nothing is tracked.
        conversationId ?: return
        ChatConversationActivity.start(this, ChatManager.getConversation(conversationId))
        StatisticsUtil.trackOpenDmThread("share_to_dm", false)
    }

    private fun enterEditMode(view: View) {
        setEditMode(true)
    }

    private fun confirmDelete(recap: RoundRecap, view: View) {
        // deleteRecap runs only from the confirm callback, never directly from the menu item.
        showConfirmDialogRes(ResourceIds4.confirm_delete_round_recap, ResourceIds4.delete) {
            deleteRecap(recap)
        }
    }

    /**
     * On success with response data, posts the list-updated event and finishes with a result. A
     * response with missing data or an exception goes to ApiManager.handleError and keeps the
     * screen open.
     */
    private fun deleteRecap(recap: RoundRecap) {
        val requestData = DeleteRoundRecapRequestData(recap.id)
        val loadingHint = getLoadingHint()
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Work launched in the lifecycle coroutine scope runs on the main thread and is
                // dropped once the activity is destroyed.
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                // The hint is dismissed before the outcome is checked, so it closes on every path.
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        // a success without data is reported as an error
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    EventBus2.post("EVENT_ROUND_RECAP_LIST_UPDATED")
                    this@RoundRecapDetailActivity.setResultAndFinish()
                    return
                }
                // Reached only when response.exception is non-null.
                ApiManager.handleError(request, exception)
            }
        })
    }

    private fun exitEditMode(view: View) {
        setEditMode(false)
    }

    // consumes clicks so they don't reach the root view and leave edit mode
    private fun ignoreClick(view: View) {
    }

    /**
     * Sends the untrimmed input text, whereas the send button's enablement is judged on the
     * trimmed text. On success, the local recap and its views are updated and edit mode closes.
     */
    private fun sendUpdate(recap: RoundRecap, view: View) {
        val requestData = UpdateRoundRecapRequestData(recap.id).apply {
            content = binding.commentInput.formatedText.toString()
        }
        val loadingHint = getLoadingHint()
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.execute(request, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch { loadingHint?.show() }
            }

            override fun OnRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch { handleResponse(request, response) }
            }

            private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData = response.apiResponseData
                val exception = response.exception
                loadingHint?.dismiss()
                if (response.exception == null) {
                    if (responseData == null) {
                        // a success without data is reported as an error
                        ApiManager.handleError(request, ServerException("response data is null"))
                        return
                    }
                    // Changing the captured recap object means back press returns the edited text
                    // whenever it is the same object as roundRecap.
                    recap.content = requestData.content
                    binding.content.setText(requestData.content)
                    // An edit that clears the text hides the content view. This can happen when
                    // the recap has media, because send stays enabled.
                    setVisibleOrGone(binding.content, !requestData.content.isNullOrEmpty())

                    setEditMode(false)
                    return
                }
                ApiManager.handleError(request, exception)
            }
        })
    }

    /**
     * Ignores events whose bundle lacks a RoundRecap or whose recap has another localRoundRecapId.
     * A matching recap that now has an id rebinds with the loading view hidden.
     */
    private fun onRecapListUpdated(data: Bundle?) {
        val recap = data?.getSerializable("ROUND_RECAP") as? RoundRecap ?: return
        if (recap.localRoundRecapId == roundRecap?.localRoundRecapId) {
            roundRecap = recap
            bindRecap(recap)
        }
    }

    /**
     * Entering edit mode preloads the current content and puts the cursor at its end. For example,
     * "Nice round" gives selection 10, and null content gives 0.
     */
    private fun setEditMode(isEdit: Boolean) {
        setVisibleOrGone(binding.replyLayout, isEdit)

        if (isEdit) {
            binding.commentInput.setText(roundRecap?.content)
            val endOfInput = roundRecap?.content?.length ?: 0
            binding.commentInput.setSelection(endOfInput)
            AppUtil.showKeyboardDelayed(this, binding.commentInput)
        } else {
            AppUtil.hideKeyboard(this)
        }
    }

    /**
     * Runs at creation and again on each matching list update. Every listener it sets captures the
     * recap passed here, not the field.
     */
    private fun bindRecap(recap: RoundRecap) {
        binding.avatar.setAvatar(recap.userId)
        binding.timestampText.text = RoundUtil.getDisplayName(recap.userId)
        binding.countText.text = DateUtil.formatRelativeTime(recap.timestamp)

        binding.content.text = recap.content
        setVisibleOrGone(binding.content, !recap.content.isNullOrEmpty())

        binding.mediaFeed.bindMediaInfos(
            recap.mediaInfos ?: emptyList(),
            clubId = recap.clubId,
            courseId = recap.courseId,
            description = recap.content,
            timestamp = recap.timestamp
        )

        // The more button is shown only when isPlayerSubscribed holds for the recap's userId.
        val showMore = recap.userId.isPlayerSubscribed()
        setVisibleOrGone(binding.more, showMore)

        // a recap without an id has not been uploaded yet
        val needsSync = recap.id == null
        // The loading view is shown while the recap has no id. onMoreClicked treats the same case
        // as still syncing.
        setVisibleOrGone(binding.loading, needsSync)

        binding.more.setClickListener { onMoreClicked(recap, it) }
        binding.root.setClickListener { exitEditMode(it) }
        binding.replyLayout.setClickListener { ignoreClick(it) }

        // Input is capped at 1000 characters. Send is enabled when the trimmed text is non-empty
        // or the recap has media: "   " with no media disables it, while "   " with one media item
        // enables it.
        binding.commentInput.addTextChangedListener(object : MaxLengthTextWatcher(1000, binding.commentInput, ResourceIds4.text_too_long) {
            override fun onTextAccepted(s: Editable?) {
                val content = binding.commentInput.formatedText?.trim()?.toString()
                binding.send.isEnabled = !content.isNullOrEmpty() || !recap.mediaInfos.isNullOrEmpty()
            }
        })

        binding.send.setClickListener { sendUpdate(recap, it) }

        // shareBtn's visibility is decided inside lifecycleScope. Its click sends the recap as a
        // card to the recap's own userId.
        lifecycleScope.launch {
            binding.shareBtn.apply {
                val shouldShow = ChatUtil.shouldShowSendToDmButton(recap.userId)
                setVisible(shouldShow)

                setOnClickListener { this@RoundRecapDetailActivity.sendCardToUser(recap, recap.userId) }
            }
        }
    }

    private fun onMoreClicked(recap: RoundRecap, view: View) {
        // Without a server id, share, edit and delete are withheld, and a syncing toast is shown
        // instead.
        if (recap.id == null) {
            ToastUtil.showStyledToastResource(ResourceIds4.round_recap_syncing)
        } else {
            OptionDialog(this) { buildOptionDialog(recap, this) }.show()
        }
    }

    private fun createBinding(activity: RoundRecapDetailActivity): FeedPostComposerBinding = FeedPostComposerBinding.inflate(activity.layoutInflater)

    companion object {
        // If roundRecap is left at its default null, the opened screen finishes at once. The
        // result arrives through the lambda, not through the request code 0.
        fun start(activity: BaseActivity, roundRecap: RoundRecap? = null, callbackOK: ((RoundRecap?) -> Unit)? = null) {
            val intent = Intent(activity, RoundRecapDetailActivity::class.java)
            intent.putExtra("ROUND_RECAP", roundRecap)

            activity.launchActivityForResult(intent, 0) { result -> onResult(callbackOK, result) }
        }

        private fun onResult(callbackOK: ((RoundRecap?) -> Unit)?, result: ActivityResult) {
            // The callback runs only for RESULT_OK and when a callback was supplied. The recap it
            // receives is null when the extra is absent or is not a RoundRecap.
            if (result.resultCode == Activity.RESULT_OK && callbackOK != null) {
                val recap = result.data?.getSerializableExtra("ROUND_RECAP") as? RoundRecap
                callbackOK(recap)
            }
        }
    }
}
