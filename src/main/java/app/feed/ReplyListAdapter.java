/*
 * Adapts a message's replies to a list view, reordering every list it is given so that each
 * top-level reply is followed by its nested replies. Each row is bound through a view holder that
 * listeners find again through a tag on its root view. Rows show either author details with
 * profile links or a deleted placeholder, chosen by FeedUtil.isReplyVisible. A long press opens a
 * bottom menu whose items depend on whether the current user wrote the reply or the post. Delete
 * goes through a confirmation dialog and a ReplyDeleteCallback, which edits this adapter's list.
 * setMessageId must be called before rows are bound or menus shown, since both read messageId.
 */
package app.feed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import app.util.ViewUtils;
import app.util2.CollectionUtils;

import com.google.common.collect.Lists;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.selvoza.golf.common.bean.domain.feed.MessageId;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.selvoza.golf.common.bean.request.feed.DeleteMessageRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.clubprofile.main.ClubProfileNewActivity;
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog;
import com.raldalin.i8birdies.feed.activity.FeedReportActivity;
import com.raldalin.i8birdies.view.feed.FeedNewReplyView;
import com.raldalin.i8birdies.feed.view.FeedReplyView;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.profile.FriendInvitationHelper;
import com.raldalin.i8birdies.profile.PlayerProfileActivity;
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.util.MediaUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import feed.util.FeedUtil;

import com.raldalin.i8birdies.R;

import com.annimon.stream.Stream;

import java.util.List;

public class ReplyListAdapter extends MyListView.GenericListAdapter<Reply> {

    /**
     * Long-press menu entries; each pairs a label resource with an optional color resource.
     */
    private enum ReplyAction {
        EDIT(ResourceIds4.edit),
        COPY(ResourceIds4.copy),
        BLOCK(ResourceIds4.block, R.color.destructive),
        REPORT(ResourceIds4.report, R.color.destructive),
        DELETE(ResourceIds4.delete, R.color.destructive),
        ;

        public final int textResId;
        /**
         * ID of the resource that specifies the color of the text. If less than 0, no color is
         * passed to the menu.
         */
        public final int colorResId;

        private ReplyAction(int textResId, int colorResId) {
            this.textResId = textResId;
            this.colorResId = colorResId;
        }

        /**
         * Entries built with this constructor get -1, so showMenu passes null as their color.
         */
        private ReplyAction(int textResId) {
            this(textResId, -1);
        }
    }

    /**
     * Holds the views of one row. reply is reassigned on every bind, so the shared listeners act
     * on the reply the row currently shows, even after the row is recycled.
     */
    private final class ReplyViewHolder extends BaseViewHolder {

        public ReplyViewHolder(Context context) {
            super(context);
        }

        /**
         * These lookups run as field initializers, after the BaseViewHolder constructor has
         * returned.
         */
        final TextView nameView = (TextView) findView(ResourceIds2.replyName);
        final TextView timeView = (TextView) findView(ResourceIds2.replyTime);
        final RemoteAvatarImageView avatarView = (RemoteAvatarImageView) findView(ResourceIds2.replyAvatar);
        final TextView infoView = (TextView) findView(ResourceIds2.replyText);
        final FeedReplyView replyView = (FeedReplyView) findView(ResourceIds2.feedReplyView);
        Reply reply;

        private void bind(Reply reply) {
            this.reply = reply;
            String relativeTime = DateUtil.instance.formatRelativeTimeSince(
                    reply.getTimestamp(), AppUtil.getApiTimeB());
            timeView.setText(relativeTime);
            // The extras block is hidden exactly when the row is drawn as the deleted placeholder
            // below.
            findView(ResourceIds2.replyExtras).setVisibility(FeedUtil.isReplyVisible(reply) ? View.GONE : View.VISIBLE);
            // A positive update timestamp marks an edited reply; it shows the label and narrows
            // the name width further down.
            boolean edited = reply.getUpdateTimestamp() > 0;
            getIViewHelper().setVisible(ResourceIds2.replyEditedLabel, edited);

            if (FeedUtil.isReplyVisible(reply)) {
                // Listeners and player are cleared because the holder may be recycled from a row
                // that had an author.
                avatarView.setOnClickListener(null);
                nameView.setOnClickListener(null);
                avatarView.setPlayer((Player) null);
                avatarView.setImageResource(ResourceIds.deletedReplyAvatar);
                nameView.setText(ResourceIds4.deletedReplyName);
                infoView.setText(ResourceIds4.deletedReplyText);
            } else {
                UserId playerId = reply.getAuthorId();
                ClubId clubId = reply.getClubAuthorId();
                // A player author takes precedence over a club author; if both are null, neither
                // branch updates the name or the avatar.
                if (playerId != null) {
                    Player player = FeedManager.instance.getPlayer(playerId);
                    avatarView.setPlayer(player);
                    FriendInvitationHelper.setPlayerNameText(nameView, player);
                } else if (clubId != null) {
                    ClubBrief2 club = FeedManager.instance.getClubBrief(clubId);
                    // A null thumbnail URL is passed when FeedManager has no cached brief for the
                    // club.
                    avatarView.setFallbackTextAndHideArc(ResourceIds.clubAvatarPlaceholder, club != null ? MediaUtil.getThumbnailUrl(club.getPhotoId()) : null, true);
                    nameView.setText(FeedUtil.getIdDisplayName(clubId));
                }
                avatarView.setOnClickListener(clickListener);
                nameView.setOnClickListener(clickListener);
                FeedUtil.setReplyText(infoView, reply);
            }

            int maxNameWidth = computeTextWidth(reply, relativeTime);
            // The edited label takes 45dp more from the width left for the name.
            if (edited) {
                maxNameWidth -= AppUtil.dpToPx(45.0F);
            }
            nameView.setMaxWidth(maxNameWidth);
            replyView.bindReply(reply, messageId);
            replyView.setVisibility(View.VISIBLE);
            // Long press is attached to the row container; the listener walks up from it to the
            // tagged holder.
            findView(ResourceIds2.replyContainer).setOnLongClickListener(longClickListener);
            // A non-null origin id marks a nested reply, which gets the indicator dot.
            final boolean nestedReply = reply.getOriginReplyId() != null;
            View dotView = findView(ResourceIds2.nestedReplyIndicator);
            dotView.setVisibility(nestedReply ? View.VISIBLE : View.GONE);
        }

        @Override
		protected View createView(Context context) {

            // Inflated without a parent; createItemView hands the holder's root view back to the
            // list.
            return LayoutInflater.from(context).inflate(ResourceIds3.feedReplyItem, null, false);
        }
    }

    /**
     * One instance is shared by all rows. It returns true to consume the press even when a
     * placeholder row opens no menu.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            ReplyViewHolder holder = ViewUtils.findTaggedAncestor(view, ReplyViewHolder.class);
            if (!FeedUtil.isReplyVisible(holder.reply)) {
                showMenu(holder);
            }
            return true;
        }
    };

    /**
     * Opens the player profile when the reply has a player author, otherwise the club profile by
     * club author id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ReplyViewHolder holder = ViewUtils.findTaggedAncestor(view, ReplyViewHolder.class);
            if (holder.reply.getAuthorId() != null) {
                PlayerProfileActivity.startWithPlayerId(activity, holder.reply.getAuthorId());
            } else {
                ClubProfileNewActivity.Companion.startById(activity, holder.reply.getClubAuthorId(), StatisticsUtil.CourseRecommendSource.course_rec_in_feed);
            }
        }
    };

    /**
     * Package-visible so ReplyDeleteCallback can store the updated list under this message.
     */
    MessageId messageId;
    private BaseActivity activity;

    public ReplyListAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Shows a confirmation dialog before deleting the specified reply.
     */
    private void confirmDelete(final Reply reply) {
        // Top-level comments and nested replies get different title and message texts.
        boolean isTopLevelReply = reply.getOriginReplyId() == null;
        int messageStringResId = isTopLevelReply
                ? ResourceIds4.deleteCommentMessage
                : ResourceIds4.deleteReplyMessage;
        int titleStringResId = isTopLevelReply
                ? ResourceIds4.deleteCommentTitle
                : ResourceIds4.deleteReplyTitle;

        final ReplyListAdapter that = this;
        DialogUtil.showConfirmDialogWithResources(
                activity,
                messageStringResId, titleStringResId,
                R.string.cancel, ResourceIds4.delete,
                (dialog, which) -> {
                    dialog.dismiss();
                    // 1 is the confirming button
                    if (which == 1) {
                        ReplyDeleteCallback callback = new ReplyDeleteCallback(that, that.activity.getSecondaryPresenter(), reply, dialog);
                        if (!ApiManager.sendRequestIfOnline(DeleteMessageRequestData.reply(reply.getId()), callback)) {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Puts the comment box in edit mode for the specified reply.
     */
    private void editReply(final Reply reply) {
        // The first FeedNewReplyView found in the activity is used; if none is found, editing does
        // nothing.
        List<FeedNewReplyView> views = ViewUtils.findViewsInActivity(activity, FeedNewReplyView.class);
        if (views.isEmpty()) return;
        FeedNewReplyView view = views.get(0);
        view.setReplyMode(FeedNewReplyView.ReplyMode.EditReply, reply);
        AppUtil.showKeyboardDelayed(activity, view.getEditText());
    }

    /**
     * Sorts the given replies so that each reply is followed by the replies nested under it
     * (if any).
     *
     * <p>This method does not modify the input list.
     */
    private static List<Reply> sortReplies(List<Reply> rawList) {
        // Null or empty input is returned as-is rather than copied.
        if (CollectionUtils.isEmpty(rawList)) return rawList;

        List<Reply> sortedList = Lists.newArrayList();
        // Example: input [A, b→A, C, d→A] gives top [A, C], nested [b, d] and output [A, b, d, C];
        // nested replies keep their input order under each parent.
        List<Reply> topReplies = Stream.of(rawList)
                .filter(reply -> reply.getOriginReplyId() == null).toList();

        List<Reply> nestedReplies = Lists.newArrayList(rawList);
        nestedReplies.removeAll(topReplies);
        for (final Reply topReply : topReplies) {
            sortedList.add(topReply);
            List<Reply> untangledReplies =
                    Stream.of(nestedReplies)
                            .filter(reply -> reply.getOriginReplyId().getId()
                                    .equals(topReply.getId().getId()))
                            .toList();
            sortedList.addAll(untangledReplies);
        }
        return sortedList;
    }

    private int computeTextWidth(Reply reply, String timeString) {
        // The Paint is created on first use and reused for every row after that.
        if (paint == null) {
            paint = new Paint();
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(DimensionCache.timeTextSize);
        }
        // Example: a 1080px screen at density 3 loses 300px for the fixed 100dp and 120px for a
        // time string, and a nested reply loses another 120px for 40dp, leaving 540px.
        int width = AppUtil.displayMetrics.widthPixels - AppUtil.dpToPx(100.0F)
                - StatsLayoutHelper.measureTextWidth(paint, timeString)
                - (reply.getOriginReplyId() == null ? 0 : AppUtil.dpToPx(40.0F));
        return width;
    }

    private Paint paint; // cached paint object used by computeTextWidth

    /** True while the list is the reply list of a post's detail page (its only use so far). */
    private boolean detailMode;

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setMessageId(MessageId messageId) {
        this.messageId = messageId;
    }

    /**
     * ReplyViewHolder identifies itself as a tag on its root view. Use {@link ViewUtils#findTaggedAncestor}
     * to retrieve the view holder for a given view.
     */
    @Override protected View createItemView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when its tag is a ReplyViewHolder; otherwise a new holder
        // is created.
        ReplyViewHolder holder =
            (ReplyViewHolder) ((convertView == null)
                    ? null
                    : (convertView.getTag() instanceof ReplyViewHolder
                            ? convertView.getTag()
                            : null));
        if (null == holder) {
            holder = new ReplyViewHolder(activity);
        }
        holder.bind(getItem(position));
        return holder.getView();
    }

    private void showMenu(final ReplyViewHolder holder) {
        // The message is looked up by messageId, and its author decides whether delete is offered.
        Message message = FeedManager.instance.findMessage(messageId);
        final Reply reply = holder.reply;
        // Club-authored replies have no author id, so isReplyOwner is false for them.
        boolean isReplyOwner =
                (reply.getAuthorId() != null) && UserManager.instance.isMe2(reply.getAuthorId());
        boolean isUserPostAuthor =
                (message.getAuthorId() != null) && UserManager.instance.isMe2(message.getAuthorId());

        BottomMenuDialog.Builder menuBuilder = new BottomMenuDialog.Builder(activity);

        // Edit
        if (isReplyOwner) {
            ReplyAction action = ReplyAction.EDIT;
            // A color is passed only for actions with a non-negative color id.
            menuBuilder.addItem(AppUtil.getString(action.textResId), action.colorResId >= 0 ? AppUtil.getColor(action.colorResId) : null, null, false, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editReply(reply);
                }
            });
        }

        // Copy to clipboard
        ReplyAction action = ReplyAction.COPY;
        menuBuilder.addItem(AppUtil.getString(action.textResId), action.colorResId >= 0 ? AppUtil.getColor(action.colorResId) : null, null, false, null, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the row's displayed text, trimmed, rather than reading from the reply
                // object.
                AppUtil.copyToClipboard(ViewUtils.getTrimmedText(holder.infoView));
            }
        });

        // Report abuse
        if (!isReplyOwner) {
            // Report is offered for every reply the current user did not write.
            ReplyAction a = ReplyAction.REPORT;
            menuBuilder.addItem(AppUtil.getString(a.textResId), a.colorResId >= 0 ? AppUtil.getColor(a.colorResId) : null, null, false, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedReportActivity.startForReply(activity, reply, FeedManager.instance.getPlayer(reply.getAuthorId()).getShortDisplayName());
                }
            });
        }

        // Delete is offered to the reply's author and to the post's author.
        if (isReplyOwner || isUserPostAuthor) {
            ReplyAction delete = ReplyAction.DELETE;
            menuBuilder.addItem(AppUtil.getString(delete.textResId), delete.colorResId >= 0 ? AppUtil.getColor(delete.colorResId) : null, null, false, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(reply);
                }
            });
        }

        menuBuilder.show4();
    }

    @Override
    public void setList(List<Reply> list) {
        // Every list passed in is reordered by sortReplies before it reaches the base adapter.
        super.setList(sortReplies(list));
   }
}
