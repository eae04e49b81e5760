/*
 * Renders the action row under a feed message: like and reply counts with tap targets, a
 * compose-reply bar with the signed-in player's avatar, a direct-chat button for followed authors,
 * and on the detail page a summary of likes and forwards. bindMessage runs three steps in a fixed
 * order. setCommentLikeButton wires clicks and counts, setReplyAndLikeCountLayout switches between
 * feed and detail presentation, and updateReplyEnabled settles the final reply visibility.
 * Behaviour depends on whether the hosting activity is a FeedDetailActivity. Most click actions
 * first check that the message has an id and show a message-unavailable toast otherwise.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.Consumer2;
import com.raldalin.i8birdies.R;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.chat.conversation.ChatConversationActivity;
import com.raldalin.i8birdies.feed.activity.FeedDetailActivity;
import com.raldalin.i8birdies.feed.activity.FeedLikersActivity;
import com.raldalin.i8birdies.manager.FeedManager;
import com.raldalin.i8birdies.manager.PlayerManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.round.stats.summary.MessageActions;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.util.ToastUtil;
import com.raldalin.i8birdies.view.BaseLinearLayout;
import com.raldalin.i8birdies.view.LoadingTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

import feed.util.FeedUtil;

public class FeedReplyLikeShareView extends BaseLinearLayout implements FeedMessageView {
    private View replyContainer;
    private TextView likeCountText;
    private TextView replyCountText;
    private RemoteAvatarImageView avatarView;
    private LoadingTextView likeLoadingView;
    private LoadingTextView replyLoadingView;

    public FeedReplyLikeShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ------------------------------------------------------------
    // setup UI

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        inflate(context, LayoutRes.feedReplyLikeShareView, this);
        replyCountText = (TextView) findViewById(IdRes.replyCountView);
        likeCountText = (TextView) findViewById(IdRes.likeCountView);
        likeLoadingView = (LoadingTextView) findViewById(IdRes.likeLoadingView);
        replyLoadingView = (LoadingTextView) findViewById(IdRes.replyLoadingView);
        replyContainer = findViewById(IdRes.replyContainer);
        avatarView = (RemoteAvatarImageView) findViewById(IdRes.avatarView);
    }

    // ------------------------------------------------------------
    // handle user action

    private void openReply(Message message) {
        if (message.getId() == null) {
            ToastUtil.showStyledToastResource(StringRes.messageUnavailable);
            return;
        }
        openMessageDetail(message.getLocalMessageId());
    }

    private void openMessageDetail(LocalMessageId localMessageId) {
        BaseActivity activity = getTActivity();
        // In the detail page the reply starts in place instead of opening another detail page.
        // Elsewhere the message is re-read from FeedManager by its local id, and nothing happens
        // if the manager no longer holds it.
        if (activity instanceof FeedDetailActivity) {
            // in detail page
            ((FeedDetailActivity) activity).startReplyingTopic();
            return;
        }
        Message message = FeedManager.instance.getMessage(localMessageId);
        if (message != null) {
            if (message.getId() != null) {
                FeedDetailActivity.startWithSoftInput(activity, message.getId(), true);
            } else {
                ToastUtil.showStyledToastResource(StringRes.messageUnavailable);
            }
        }
    }

    private void toggleLike(FeedItem feedItem) {
        // While the loading view is showing, a like request is already in flight, so repeat taps
        // are ignored until the callback clears it.
        if (likeLoadingView.isShowing()) {
            return;
        }
        Message m = feedItem.getMessage();
        if (m == null) {
            return;
        }
        // Swaps the count text for a spinner while loading; INVISIBLE rather than GONE keeps the
        // text's space in the layout.
        Consumer2<Boolean> updateLoading = loading -> {
            if (loading) {
                likeLoadingView.show();
                likeCountText.setVisibility(View.INVISIBLE);
            } else {
                likeLoadingView.dismiss();
                likeCountText.setVisibility(View.VISIBLE);
            }
        };
        updateLoading.accept(true);
        LocalMessageId messageId = m.getLocalMessageId();
        // The callback always clears the loading state first. On failure it leaves the icon and
        // the count untouched.
        MessageActions.toggleLikeById(messageId, feedItem.hasPosition(), success -> {
            updateLoading.accept(false);
            if (success) {
                // On success the message is re-fetched by local id to read the new like count.
                // That count is written only for items with a position, and zero shows the
                // singular like label instead of "0".
                Message updatedMessage = FeedManager.instance.getMessage(messageId);
                likeCountText.setCompoundDrawables(getLikeIcon(feedItem), null, null, null);
                if (feedItem.hasPosition()) {
                    int likeCount = updatedMessage.getWithLiker().getLikeCount();
                    likeCountText.setText(likeCount > 0 ? String.valueOf(likeCount) : AppUtil.getString(StringRes.likeLabelSingular));
                }
            }
        });
    }

    // ------------------------------------------------------------
    // private methods

    private Drawable getLikeIcon(FeedItem feedItem) {
        // Bounds matter because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing for a drawable without bounds.
        return FeedUtil.loadDrawableWithBounds(
                feedItem.getMessage().getWithLiker().isLiked() ? R.drawable.iconLiked : R.drawable.iconUnliked
        );
    }

    /**
     * Bolds and colours the leading part of count, up to its length minus the label's length, and
     * leaves the trailing label plain. For example, a 7-character count with a 5-character label
     * styles only the first 2 characters. A null or empty string in either argument yields an
     * empty result.
     */
    private static SpannableString styleCountText(Context context, String count, String what) {
        if (Strings.isNullOrEmpty(count) || Strings.isNullOrEmpty(what)) {
            return new SpannableString("");
        }
        SpannableString styledText = new SpannableString(count);
        styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, count.length() - what.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlight)), 0,
                count.length() - what.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    public static void bindLikeShareCounts(BaseActivity activity, Message message, View layout) {
        int likeCount = message.getWithLiker().getLikeCount();
        int forwardCount = message.getWithForwardCount().getForwardCount();
        // With neither likes nor forwards, the whole summary row is hidden.
        if (likeCount == 0 && forwardCount == 0) {
            layout.setVisibility(GONE);
            return;
        }
        layout.setVisibility(VISIBLE);
        TextView likeCountView = (TextView) layout.findViewById(IdRes.likesSummaryText);
        TextView forwardCountView = (TextView) layout.findViewById(IdRes.forwardsSummaryText);
        // A zero like count gives empty text, which styleCountText turns into an empty string. The
        // forward view is instead hidden when its count is zero.
        String likeText = likeCount > 0 ?
                (likeCount == 1 ? activity.getString(StringRes.likeCountOne) :
                        activity.getString(StringRes.likeCountMany, likeCount))
                : "";
        String likeString = likeCount == 1 ? activity.getString(StringRes.likeLabelSingular) :
                activity.getString(StringRes.likeLabelPlural);
        likeCountView.setText(styleCountText(activity, likeText, likeString));
        String forwardText = forwardCount == 1 ? activity.getString(StringRes.forwardCountOne) :
                activity.getString(StringRes.forwardCountMany, forwardCount);
        String forwardString = forwardCount == 1 ? activity.getString(StringRes.forwardLabelSingular) :
                activity.getString(StringRes.forwardLabelPlural);
        forwardCountView.setVisibility(forwardCount != 0 ? VISIBLE : GONE);
        forwardCountView.setText(styleCountText(activity, forwardText, forwardString));

        // Taps open the likers or forwarders list only when the count is non-zero; a null listener
        // removes any earlier one from a reused view.
        likeCountView.setOnClickListener(likeCount == 0 ? null : v ->
                FeedLikersActivity.startForLikers(activity, message.getId()));

        forwardCountView.setOnClickListener(forwardCount == 0 ? null : v ->
                FeedLikersActivity.startForwardersOrLikers(activity, message.getId(), true)
        );
    }

    // ------------------------------------------------------------
    // UI binding

    private void setCommentLikeButton(FeedItem feedItem) {
        Message message = feedItem.getMessage();
        likeCountText.setCompoundDrawables(getLikeIcon(feedItem), null, null, null);

        // like view
        (((View) likeCountText.getParent())).setOnClickListener(v -> {
            Message m = message;
            FeedItem newFeedItem = feedItem;
            if (m.getId() == null) {
                ToastUtil.showStyledToastResource(StringRes.messageUnavailable);
                return;
            }
            toggleLike(newFeedItem);
        });
        if (!feedItem.getMessage().isReplyDisabled()) {
            (((View) replyCountText.getParent())).setEnabled(true);
            // reply view
            (((View) replyCountText.getParent())).setOnClickListener(v -> openReply(message));
            // compose reply view
            replyContainer.setVisibility(VISIBLE);
            replyContainer.setOnClickListener(v -> openReply(message));
            avatarView.bindPlayer(UserManager.instance.getPlayer(), false);
        } else {
            replyContainer.setVisibility(GONE);
            (((View) replyCountText.getParent())).setEnabled(false);
        }
        View authorChatButton = findViewById(IdRes.authorChatButton);
        // The chat button appears only when the current player follows the author.
        authorChatButton.setVisibility(PlayerManager.instance.isFollowing(message.getAuthorId()) ? VISIBLE : GONE);
        authorChatButton.setOnClickListener(v -> {
            if (message.getId() == null) {
                ToastUtil.showStyledToastResource(StringRes.messageUnavailable);
                return;
            }
            ChatConversationActivity.Companion.start(getTActivity(), PlayerManager.instance.getPlayer(message.getAuthorId()));
            StatisticsUtil.trackOpenDmThread("feed", false);
        });

        // The detail page shows counts in the summary row instead, so these feed-style counts are
        // written only outside it; zero shows a label rather than a number.
        if (!(getTActivity() instanceof FeedDetailActivity)) {
            // reply/like counts outside the detail page
            int likeCount = message.getWithLiker().getLikeCount();
            int replyCount = message.getWithReply().getReplyCount();
            replyCountText.setText(replyCount > 0 ? String.valueOf(replyCount) : AppUtil.getString(StringRes.replyLabel));
            likeCountText.setText(likeCount > 0 ? String.valueOf(likeCount) : AppUtil.getString(StringRes.likeLabelSingular));
        }
        // While the message has no id, the loading container is hidden but keeps its space, and
        // the reply spinner is shown. Once an id exists, the two swap back.
        if (message.getId() == null) {
            findViewById(IdRes.loadingContainer).setVisibility(INVISIBLE);
            replyLoadingView.show();
        } else {
            findViewById(IdRes.loadingContainer).setVisibility(VISIBLE);
            replyLoadingView.dismiss();
        }
    }

    private void updateReplyEnabled(boolean replyEnabled) {
        replyCountText.setEnabled(replyEnabled);
        // This runs last in bindMessage, so it overrides the compose-bar visibility set by the two
        // earlier steps. The bar is shown only when replies are enabled and the host is not the
        // detail page.
        replyContainer.setVisibility(replyEnabled && !(getTActivity() instanceof FeedDetailActivity)
                ? VISIBLE : GONE);
    }

    private void setReplyAndLikeCountLayout(FeedItem feedItem) {
        View layout = findViewById(IdRes.replyLikeLayout);
        if (getTActivity() instanceof FeedDetailActivity) {
            bindLikeShareCounts(getTActivity(), feedItem.getMessage(), layout);
            // The divider is shown only when the summary row is hidden, so exactly one of them
            // separates the area.
            findViewById(IdRes.dividerView).setVisibility(
                    layout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            // do not show reply area in detail page
            replyContainer.setVisibility(GONE);
        } else {
            layout.setVisibility(GONE);
        }
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        setCommentLikeButton(feedItem);
        setReplyAndLikeCountLayout(feedItem);
        updateReplyEnabled(!feedItem.getMessage().isReplyDisabled());
    }

}
