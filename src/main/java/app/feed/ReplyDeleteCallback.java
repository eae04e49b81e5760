/*
 * Handles the server's answer to a reply-delete request. Once the server confirms, it edits the
 * adapter's reply list in place and then stores that list in FeedManager under the adapter's
 * message id. A top-level reply that still has nested replies under it is kept and flagged
 * deleted; otherwise it is removed. Removing a nested reply can also remove its parent, when the
 * parent is in the placeholder state and no other nested replies point to it.
 */
package app.feed;

import android.app.Dialog;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.util.AppUtil;

import feed.util.FeedUtil;

import com.annimon.stream.Stream;

import java.util.List;

class ReplyDeleteCallback extends ActivityApiCallback {

    final Reply reply;
    final ReplyListAdapter adapter;
    final Dialog dialog;

    ReplyDeleteCallback(ReplyListAdapter adapter, ProgressIndicator indicator, Reply reply, Dialog dialog) {
        super(indicator);
        this.adapter = adapter;
        this.reply = reply;
        this.dialog = dialog;
    }

    @Override
    protected void onComplete(ApiRequest request, ApiResponse response) {
        // The confirmation dialog is closed on success and on failure alike, before the base
        // completion logic runs.
        dialog.dismiss();
        super.onComplete(request, response);
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        List<Reply> replyList = adapter.getList();

        // A null origin id marks a top-level reply; the nested test compares each other reply's
        // origin id with this reply's id.
        if (reply.getOriginReplyId() == null) {
            // A top-level reply that still has nested replies is only marked as deleted.
            boolean hasNestedComments = Stream.of(replyList)
                    .anyMatch(other -> AppUtil.equalsSafely(other.getOriginReplyId(), reply.getId()));
            if (hasNestedComments) {
                reply.setDeleted(true);
            } else {
                replyList.remove(reply);
            }
        } else {
            // The reply is removed first, so the later noneMatch check on the parent does not
            // count the reply being deleted.
            replyList.remove(reply);
            final Reply parentReply = Stream.of(replyList)
                    .filter(other -> AppUtil.equalsSafely(other.getId(), reply.getOriginReplyId()))
                    .findFirst().orElse(null);

            // parentReply is null when the parent is not in the adapter's list.
            // FeedUtil.isReplyVisible is the same test the adapter uses to draw a row as the
            // deleted placeholder.
            if (parentReply != null && FeedUtil.isReplyVisible(parentReply)) {

                boolean noOtherNestedReply = Stream.of(replyList)
                        .noneMatch(other -> AppUtil.equalsSafely(other.getOriginReplyId(), parentReply.getId()));
                if (noOtherNestedReply) {
                    replyList.remove(parentReply);
                }
            }
        }

        FeedManager.instance.setReplies(adapter.messageId, replyList);
    }
}
