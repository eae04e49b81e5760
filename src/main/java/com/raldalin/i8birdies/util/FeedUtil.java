package com.raldalin.i8birdies.util;

import android.os.Bundle;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.honor.UserHonorStatistics;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.GetFeedInfoResponseData;

import app.util2.CollectionUtils;
import event.AppEventBus;
import stream.CollectionStream;

import com.raldalin.i8birdies.manager.FeedManager;

import java.util.List;

public class FeedUtil {
    /**
     * Listeners read the message under EVENT_BUNDLE_MESSAGE, so the key and the event name must
     * match on both sides.
     */
    public static void notifyPostDeleted( Message message ) {
        Preconditions.checkNotNull( message );

        Bundle bundle = new Bundle();
        bundle.putSerializable( "EVENT_BUNDLE_MESSAGE", message );

        AppEventBus.INSTANCE.publish( "EVENT_DELETE_POST", bundle );
    }

    /**
     * Publishes a detail-changed event rather than a delete event. The message needs a server id,
     * or the null check in notifyPostDetailChanged throws.
     */
    public static void notifyMessageDeleted( Message message ) {
        Preconditions.checkNotNull( message );

        notifyPostDetailChanged( message.getId() );
    }

    public static void notifyPostDetailChanged( MessageId messageId ) {
        Preconditions.checkNotNull( messageId );

        Bundle bundle = new Bundle();
        bundle.putSerializable( "EVENT_BUNDLE_MESSAGE_ID", messageId );

        AppEventBus.INSTANCE.publish( "EVENT_POST_DETAIL_CHANGED", bundle );
    }

    /**
     * Prefers FeedManager's local copy, found by the original's local id, over the embedded
     * snapshot. Returns null for null or non-forward messages.
     */
    public static Message getOriginalForwardMessage( Message message ) {
        if ( message != null && message.isForwardMessage() ) {
            Message originalMessage = message.getForward().getOriginMessage();

            Message fromLocal = FeedManager.instance.getMessage( originalMessage.getLocalMessageId() );
            if ( fromLocal != null ) {
                return fromLocal;
            }

            return originalMessage;
        }

        return null;
    }

    /**
     * Keeps only top-level replies (no origin reply id) that are not hidden, then the last three
     * in list order. With five such replies, the 3rd, 4th and 5th are returned.
     */
    public static List<Reply> getRecentVisibleReplies( List<Reply> replies ) {
        final List<Reply> selectedReplies =
                CollectionStream.of( replies )
                        .filter( ( reply ) -> reply.getOriginReplyId() == null && !isReplyHidden( reply ) )
                        .toList();

        final int replyCount = selectedReplies.size();
        if ( replyCount > 3 ) {
            return Lists.newArrayList( selectedReplies.subList( replyCount - 3, replyCount ) );
        }

        return selectedReplies;
    }

    public static int countVisibleReplies( List<Reply> replies ) {
        // Unlike getRecentVisibleReplies, nested replies count here as well.
        return (int)CollectionStream.of( replies ).filter( ( reply ) -> !isReplyHidden( reply ) ).count();
    }

    /**
     * For example, "42" becomes "42_snapshot". A null id gives "null_snapshot".
     */
    public static String buildSnapshotKey( String id ) {
        return id + "_snapshot";
    }

    public static boolean isSendToSupport( Message message ) {
        return message != null && message.isSendToSupport();
    }

    /**
     * The reply must be non-null.
     */
    public static boolean isReplyHidden( Reply reply ) {
        return reply.isBlocked() || reply.isDeleted();
    }

    /**
     * Has a local id but no server id yet.
     */
    public static boolean isLocalOnlyMessage( Message message ) {
        return message != null && message.getLocalMessageId() != null && message.getId() == null;
    }

    /**
     * Both infos must be non-null and belong to the same user. The statistics from info2 win when
     * present; otherwise those from info1 are kept.
     */
    public static GetFeedInfoResponseData.UserHonorInfo mergeUserHonorInfo( GetFeedInfoResponseData.UserHonorInfo info1,
                   GetFeedInfoResponseData.UserHonorInfo info2 ) {
        UserId userId = info1.userId;
        Preconditions.checkArgument( userId.equals( info2.userId ) );

        List honors =
                CollectionUtils.symmetricDifference( info1.honors, info2.honors );

        List courseHonorStats =
                CollectionUtils.symmetricDifference( info1.courseHonorStatisticses,
                        info2.courseHonorStatisticses );

        UserHonorStatistics userHonorStats =
                ( info2.userHonorStatistics != null ) ? info2.userHonorStatistics : info1.userHonorStatistics;

        return new GetFeedInfoResponseData.UserHonorInfo(
                userId,
                honors,
                userHonorStats,
                courseHonorStats
        );
    }
}
