/*
 * Copies the like and reply counts from the feed message into the practice, only when the given
 * message id is the practice's own, and returns whether it did.
 */
package app.practice

import com.selvoza.golf.common.bean.domain.feed.MessageId
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.manager.FeedManager

fun Practice2.refreshCounts(messageId : MessageId) : Boolean{
    if (this.messageId == messageId) {
        val message = FeedManager.instance.findMessage(messageId)
        likeCount = message.withLiker.likeCount
        replyCount = message.withReply.replyCount
        return true
    }
    return false
}
