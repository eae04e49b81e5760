package com.raldalin.i8birdies.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.annimon.stream.Stream;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.stats.summary.MessageActions;
import com.selvoza.framework.activity.EventActivity;
import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.golf.common.bean.domain.BaseId;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.honor.Honor;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.image.ImageMeta;
import com.selvoza.golf.common.bean.domain.user.GroupId;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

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
                Stream.of( replies )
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
        return (int)Stream.of( replies ).filter( ( reply ) -> !isReplyHidden( reply ) ).count();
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

    // ---- helpers of the old feed screens (activity/feed, view/feed) ----

    /** Newest first, by the post's time. */
    public static final Comparator<Message> TIME_ORDER =
            ( m1, m2 ) -> Long.compare( m2.getTimestamp(), m1.getTimestamp() );

    /** The bold span of a name or date at the start of a feed row. */
    public static final StyleSpan highlightSpan = new StyleSpan( Typeface.BOLD );

    /** The picture shown for a club without a photo. */
    public static final Drawable defaultClubDrawable = AppUtil.getDrawable( R.drawable.img_default_club );

    /** The local ids of the messages, in list order (what the feed list shows). */
    public static List<LocalMessageId> toFeedItems( List<Message> messages ) {
        List<LocalMessageId> ids = new ArrayList<>();
        if ( messages != null ) {
            for ( Message message : messages ) {
                ids.add( message.getLocalMessageId() );
            }
        }
        return ids;
    }

    /** The club the post is about: its club author, else its first club; null when none is cached. */
    public static ClubBrief2 getClubBrief( Message message ) {
        ClubId clubId = message.getClubAuthorId();
        if ( clubId == null && !CollectionUtils.isEmpty( message.getClubIds() ) ) {
            clubId = message.getClubIds().get( 0 );
        }
        return clubId == null ? null : DataManager.INSTANCE.getClubBrief( clubId );
    }

    /** A new post the open feeds don't take: none, or one deleted or blocked. */
    public static boolean isIgnored( Message message ) {
        return message == null || message.isDeletedOrBlocked();
    }

    /** A post sent to the official support (the support feed's posts). */
    public static boolean isSupportMessage( Message message ) {
        return isSendToSupport( message );
    }

    /** The list's last row: the given text, centred. */
    public static View createFooter( EventActivity activity, int textRes ) {
        TextView footer = new TextView( activity );
        footer.setText( textRes );
        footer.setGravity( Gravity.CENTER );
        int padding = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics() );
        footer.setPadding( padding, padding, padding, padding );
        return footer;
    }

    /** The header of the news waiting: the sender's photo and the unread count. */
    public static View createPlayerHeader( EventActivity activity, ImageId photoId, int unreadCount ) {
        View headerView = View.inflate( activity, R.layout.feed_header, null );
        RemoteImageView imageView = (RemoteImageView) headerView.findViewById( R.id.imageView );
        imageView.setImage( R.drawable.default_avatar, AppUtil.getPhotoUrl( photoId ) );
        ( (TextView) headerView.findViewById( R.id.textView1 ) ).setText( formatCount( unreadCount ) );
        return headerView;
    }

    /**
     * The header of a user's feed: a content block (feed_header_content) with the user's photo and
     * name and the write button (feed_header_write) that the screen wires.
     */
    public static View createUserHeader( EventActivity activity, NameCard nameCard ) {
        FrameLayout header = new FrameLayout( activity );
        RelativeLayout content = new RelativeLayout( activity );
        content.setId( R.id.feed_header_content );
        LinearLayout row = new LinearLayout( activity );
        row.setOrientation( LinearLayout.HORIZONTAL );
        row.setGravity( Gravity.CENTER_VERTICAL );
        RemoteImageView avatar = new RemoteImageView( activity );
        int size = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 48,
                activity.getResources().getDisplayMetrics() );
        avatar.setImage( AppUtil.defaultPlayerDrawable,
                nameCard == null || nameCard.getPhotoId() == null ? null : AppUtil.getPhotoUrl( nameCard.getPhotoId() ) );
        row.addView( avatar, new LinearLayout.LayoutParams( size, size ) );
        TextView name = new TextView( activity );
        name.setText( nameCard == null ? "" : nameCard.getName() );
        name.setPadding( size / 4, 0, size / 4, 0 );
        row.addView( name, new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f ) );
        ImageView write = new ImageView( activity );
        write.setId( R.id.feed_header_write );
        write.setImageResource( R.drawable.feed_pic );
        row.addView( write, new LinearLayout.LayoutParams( size, size ) );
        content.addView( row, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT ) );
        header.addView( content, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ) );
        return header;
    }

    /** The like count of the post, selected when the user likes it. */
    public static void bindLikeInfo( BaseActivity activity, TextView likeTextView, Message message ) {
        Message.WithLiker liker = message == null ? null : message.getWithLiker();
        likeTextView.setText( formatCount( liker == null ? 0 : liker.getLikeCount() ) );
        likeTextView.setSelected( liker != null && liker.isLiked() );
    }

    /** The like toggle: selected when the user likes the post. */
    public static void bindLikeView( Message message, ImageView likeView ) {
        Message.WithLiker liker = message == null ? null : message.getWithLiker();
        likeView.setSelected( liker != null && liker.isLiked() );
    }

    /** Likes the post, or takes the like back; the toggle shows the outcome. */
    public static void onLikeClicked( BaseActivity activity, LocalMessageId localMessageId, ImageView likeView ) {
        Message message = FeedManager.instance.getMessage( localMessageId );
        if ( message == null || message.getId() == null || message.getWithLiker() == null ) {
            return;
        }
        boolean like = !message.getWithLiker().isLiked();
        MessageActions.toggleLike( message.getId(), like, false,
                success -> bindLikeView( FeedManager.instance.getMessage( localMessageId ), likeView ) );
    }

    /** The action offered with a full-screen picture, under its own name. */
    public static void bindImageAction( TextView actionTextView, Message.Topic.Action action, BaseActivity activity ) {
        actionTextView.setText( action.name() );
        actionTextView.setVisibility( View.VISIBLE );
    }

    /** How a feed picture is drawn: the picture shown until it has loaded (none: empty). */
    public static final class ImageOptions {
        public final Drawable placeholder;

        ImageOptions( Drawable placeholder ) {
            this.placeholder = placeholder;
        }
    }

    /** A post's picture; the flags (none passed so far) change nothing. */
    public static ImageOptions getImageOptions( int[] flags ) {
        return new ImageOptions( null );
    }

    /** A video's still: black until the still has loaded. */
    public static ImageOptions getVideoOptions() {
        return new ImageOptions( new android.graphics.drawable.ColorDrawable( Color.BLACK ) );
    }

    /** Loads the picture at url into the view (the size comes from the view). */
    public static void loadImage( RemoteImageView imageView, String url, ImageMeta meta, ImageOptions options ) {
        imageView.setImage( options == null ? null : options.placeholder, url );
    }

    /** The post's time, relative to now (e.g. "5 minutes ago"). */
    public static String formatTimestamp( long timestamp ) {
        return DateUtils.getRelativeTimeSpanString( timestamp ).toString();
    }

    public static String formatCount( int count ) {
        return String.valueOf( count );
    }

    /** Links in the text (set afterwards) become tappable. */
    public static void linkifyText( TextView textView ) {
        textView.setAutoLinkMask( Linkify.WEB_URLS );
    }

    /** A reply row's text. */
    public static void setupTextView( TextView textView ) {
        textView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 13 );
        textView.setTextColor( Color.DKGRAY );
    }

    /** The post's own text, trimmed; empty when it has none. */
    public static String getMessageSummary( Message message ) {
        String content = message == null ? null : message.getContent();
        return content == null ? "" : content.trim();
    }

    /** The player's name; empty when the player is not cached. */
    public static String getPlayerName( PlayerId playerId ) {
        Player player = DataManager.INSTANCE.getPlayer( playerId );
        return player == null || player.getName() == null ? "" : player.getName();
    }

    /** The user's honor of that type; null when the user holds none. */
    public static Honor findHonor( GetFeedInfoResponseData.UserHonorInfo honorInfo, Honor.Type type ) {
        if ( honorInfo != null && honorInfo.honors != null ) {
            for ( Honor honor : honorInfo.honors ) {
                if ( honor.getType() == type ) {
                    return honor;
                }
            }
        }
        return null;
    }

    /** The post's place: bold for the official support, plain for a group. */
    public static void styleLocation( TextView locationText, boolean official ) {
        locationText.setTypeface( null, official ? Typeface.BOLD : Typeface.NORMAL );
    }

    /**
     * A new post of the user with the text, for the club or group it goes to (else the user's
     * feed). The picture is sent apart (the topic keeps no local picture).
     */
    public static Message createMessage( BaseId targetId, String text, String photoUrl, String photoPath ) {
        UserId userId = UserManager.INSTANCE.getUserId();
        Message message = new Message( new LocalMessageId( userId, UUID.randomUUID().toString() ), userId,
                new Message.Topic( Message.Topic.Type.NORMAL, text ) );
        if ( targetId instanceof ClubId ) {
            message.setClubIdAndVisibleClubId( (ClubId) targetId );
        } else if ( targetId instanceof GroupId ) {
            message.setGroupId( (GroupId) targetId );
        }
        message.setTimestamp( System.currentTimeMillis() );
        return message;
    }

    /** The avatar at url, the default picture until then. */
    public static void loadAvatar( RemoteImageView avatarImage, String url, Drawable defaultDrawable ) {
        avatarImage.setImage( defaultDrawable, url );
    }
}
