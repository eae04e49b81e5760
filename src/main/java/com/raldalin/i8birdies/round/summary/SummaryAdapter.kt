/*
 * Shows the replies to one feed message as CommentView rows and wires each row's long-press
 * options, author profile tap, like and reply actions. Like and delete calls go through
 * ApiDispatcher. Their results are handled in the activity lifecycle coroutine scope, which
 * updates the Reply objects or the adapter's item list and then notifies the adapter. Reply and
 * edit actions share the FeedNewReplyView passed in, so only one editor state exists per adapter.
 * Deleting keeps the thread shape: a top-level reply that still has children is only flagged, and
 * removing a last child can also remove its flagged parent.
 */
package com.raldalin.i8birdies.round.summary

import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.adapter.BaseListAdapter
import com.selvoza.framework.api.ApiDispatcher
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.feed.Reply
import com.selvoza.golf.common.bean.request.feed.DeleteMessageRequestData
import com.selvoza.golf.common.bean.request.feed.LikeMessageRequestData
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.feed.DeleteMessageResponseData
import com.selvoza.golf.common.bean.request.feed.LikeMessageResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.api.ApiErrorHandler
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity
import com.raldalin.i8birdies.digitalcaddy.bag.ActionSheets
import com.raldalin.i8birdies.feed.ReplyUtil
import com.raldalin.i8birdies.feed.activity.FeedReportActivity
import com.raldalin.i8birdies.view.feed.FeedNewReplyView
import com.raldalin.i8birdies.manager.ManagerHolder
import com.raldalin.i8birdies.manager.SessionManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlinx.coroutines.launch

/**
 * messageId is the parent message, used to find its author for delete rights and to signal message
 * changes after a like; it may be null, in which case no message change is signalled.
 */
class SummaryAdapter(
    private val context: BaseActivity,
    val messageId: MessageId?,
    private val newReplyView: FeedNewReplyView
) : BaseListAdapter<Reply>(context) {

    override fun onCreateItemViewHolder(i: Int, parent: ViewGroup): BaseListAdapter.ViewHolder {
        // Every row is a CommentView, so the type check in onBindItem always matches for rows
        // created here.
        val commentView = CommentView(context)
        commentView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return BaseListAdapter.ViewHolder(commentView)
    }

    override fun onBindItem(
        holder: BaseListAdapter.ViewHolder,
        position: Int,
        item: Reply
    ) {
        val view = holder.itemView
        if (view is CommentView) {
            view.setReply(item)
            // The listener returns true for deleted replies too, so the long press is consumed but
            // no options sheet opens for them.
            view.setOnLongClickListener {
                if (!ReplyUtil.isDeleted(item)) {
                    showReplyOptions(item, view.getCommentText())
                }
                true
            }
            // A player author takes priority; the club profile opens only when authorId is null,
            // and a tap does nothing if both ids are null.
            view.setPlayerClick {
                val authorId = item.authorId
                if (authorId != null) {
                    PlayerProfileActivity.start(context, authorId)
                } else {
                    val clubId = item.clubAuthorId
                    if (clubId != null) {
                        ClubProfileNewActivity.startById(context, clubId, StatisticsUtil.CourseRecommendSource.course_rec_in_feed)
                    }
                }
            }
            view.setLikeCommentClick {
                SummaryActivity.trackAction("like_thread")
                // The position captured at bind time is the one later passed to notifyItemChanged
                // when the like request succeeds.
                likeComment(item, position, view)
            }
            view.setReplyCommentClick {
                SummaryActivity.trackAction("reply_thread")
                openReplyEditor(FeedNewReplyView.ReplyMode.ReplyReply, item)
            }
        }
    }

    /**
     * Options are added in the order edit, copy, report, delete. The author of the reply gets
     * edit, copy and delete; the message author gets copy, report and delete on others' replies;
     * anyone else gets copy and report.
     */
    private fun showReplyOptions(reply: Reply, commentText: String) {
        val message = ManagerHolder.messageManager.getMessage(messageId)
        val own = SessionManager.isCurrentUser(reply.authorId)
        val isPostAuthor = SessionManager.isCurrentUser(message?.authorId)

        val operations = mutableListOf<ActionSheets.Item>()
        if (own) {
            operations.add(Option.EDIT.toOperationItem { openReplyEditor(FeedNewReplyView.ReplyMode.EditReply, reply) })
        }
        operations.add(
            Option.COPY.toOperationItem{
                AppUtil.copyToClipboard(commentText)
            }
        )
        if(!own) {
            operations.add(Option.REPORT.toOperationItem{
                FeedReportActivity.start(context, reply)
            })
        }
        if (own || isPostAuthor) {
            operations.add(
                Option.DELETE.toOperationItem{
                    showDeleteDialog(reply)
                }
            )
        }
        val actionSheets = ActionSheets(context, operations)
        actionSheets.show()
    }

    private fun showDeleteDialog(reply: Reply) {
        // A reply with no originReplyId is a top-level comment; the dialog texts choose between
        // comment and reply wording on that basis.
        val isTopLevelReply = reply.originReplyId == null
        val titleId =
            if (isTopLevelReply)
                StringIds.deleteCommentTitle
            else
                StringIds.deleteReplyTitle
        val messageId =
            if (isTopLevelReply)
                StringIds.deleteCommentMessage
            else
                StringIds.deleteReplyMessage
        DialogUtil.showConfirmDialogWithResources(context, titleId,
            messageId, StringIds.cancel, StringIds.delete)
        {dialog, which ->
            dialog.dismiss()
            // The dialog is dismissed for every button, and only a which value of 1 goes on to the
            // delete request.
            if(which == 1) {
                deleteReply(reply)
            }
        }
    }

    /**
     * Public so callers can open the shared editor in any mode; the keyboard is shown after a
     * delay on the editor's text field.
     */
    fun openReplyEditor(replyMode: FeedNewReplyView.ReplyMode, reply: Reply?) {
        newReplyView.setReplyMode(replyMode, reply)
        AppUtil.showKeyboardDelayed(context, newReplyView.editText)
    }

    private fun likeComment(reply: Reply, position: Int, commentView: CommentView) {
        // The request asks for the opposite of the current state, e.g. a liked reply with 5 likes
        // sends false and, on success, becomes unliked with 4.
        val wantLike = !reply.isLiked
        // The loading state is switched on before sending and switched off on every outcome branch
        // below.
        commentView.setLikeLoading(true)

        val requestData = LikeMessageRequestData(reply.id, wantLike)
        val lifecycle = context.lifecycle
        val hint: LoadingHint? = null
        val apiRequest = ApiRequestFactory.create(requestData)
        apiRequest.setApiRequestExecutor(null)
        ApiDispatcher.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                // Listener callbacks are moved into the lifecycle coroutine scope, which runs on
                // the main thread and is cancelled once the activity is destroyed, so late results
                // are dropped.
                lifecycle.coroutineScope.launch {
                    hint?.show()
                }
            }

            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    val responseData = response.apiResponseData as LikeMessageResponseData?
                    val exception = response.exception
                    hint?.hide()
                    if (exception == null) {
                        if (responseData == null) {
                            // A response with neither exception nor data is reported as a server
                            // error.
                            ApiClient.onRequestError(request, ServerException("response data is null"))
                            commentView.setLikeLoading(false)
                        } else {
                            commentView.setLikeLoading(false)
                            // A null errorCode counts as success; only a non-null code other than
                            // SUCCESS is passed to the error handler, with no local change.
                            if(responseData.errorCode != null && responseData.errorCode != LikeMessageResponseData.ErrorCode.SUCCESS) {
                                ApiErrorHandler.handle(responseData.errorCode)
                            } else {
                                // The Reply object is changed in place, so the list keeps the new
                                // like state without reloading.
                                reply.isLiked = wantLike
                                reply.likeCount = reply.likeCount + if (wantLike) 1 else -1
                                notifyItemChanged(position)
                                messageId?.let { ReplyUtil.notifyMessageChanged(it) }
                            }
                        }
                    } else {
                        ApiClient.onRequestError(request, exception)
                        commentView.setLikeLoading(false)
                    }
                }
            }
        })
    }

    private fun deleteReply(reply: Reply) {
        val requestData = DeleteMessageRequestData.reply(reply.id)
        val lifecycle = context.lifecycle
        val hint: LoadingHint? = null
        val apiRequest = ApiRequestFactory.create(requestData)
        apiRequest.setApiRequestExecutor(null)
        ApiDispatcher.instance.execute(apiRequest, object : ApiRequestListener {
            override fun onRequestStarted(request: ApiRequest?) {
                lifecycle.coroutineScope.launch {
                    hint?.show()
                }
            }

            // Success changes only local state; the list is not fetched again after a delete.
            override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
                lifecycle.coroutineScope.launch {
                    val responseData = response.apiResponseData as DeleteMessageResponseData?
                    val exception = response.exception
                    hint?.hide()
                    if (exception == null) {
                        if (responseData == null) {
                            ApiClient.onRequestError(request, ServerException("response data is null"))
                        } else {
                            if (reply.originReplyId == null) { // top level reply
                                // a top level reply that still has child replies is only marked as deleted
                                if (countChildReplies(reply) > 0) {
                                    reply.isDeleted = true
                                    notifyDataSetChanged()
                                } else {
                                    removeReply(reply)
                                }
                            } else {
                                // The child is removed before the parent is checked, so
                                // countChildReplies no longer counts it. For example, a flagged
                                // parent with one child drops to zero children here and is removed
                                // too.
                                removeReply(reply)
                                val originReply = findOriginReply(reply)
                                if(originReply != null && ReplyUtil.isDeleted(originReply) && countChildReplies(originReply) == 0) {
                                    removeReply(originReply)
                                }
                            }
                        }
                    } else {
                        ApiClient.onRequestError(request, exception)
                    }
                }
            }
        })
    }

    /**
     * Counts only direct children by originReplyId, with a linear scan of the current items.
     */
    private fun countChildReplies(reply: Reply): Int {
        var count = 0
        for (e in getItems()) {
            if (e.originReplyId == reply.id) {
                count++
            }
        }
        return count
    }

    /**
     * Returns the first item whose id matches originReplyId, or null when the parent is not in the
     * list.
     */
    private fun findOriginReply(reply: Reply): Reply? {
        for(r in getItems()) {
            if(r.id == reply.originReplyId) {
                return r
            }
        }
        return null
    }

    /**
     * Removes the first item equal to the given reply and redraws the whole list rather than one
     * row.
     */
    fun removeReply(reply: Reply) {
        getItems().remove(reply)
        notifyDataSetChanged()
    }
}
