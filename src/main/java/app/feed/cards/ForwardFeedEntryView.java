/*
 * Renders a forwarded message as an inset card that shows the inner message in place of the
 * wrapper. bindMessage unwraps a forward, binds the inner message through FeedEntryView under the
 * wrapper's id, then hides the header, footer and author parts. initView adds a CountsView holder
 * and removes one child from the inherited layout. The holder's visibility is shared state: when
 * it is VISIBLE, bindMessage fills in the counts and uses tight padding. showForwardMessage hides
 * the holder before binding, then disables the views after binding. isForwardedTopic picks
 * forwards whose inner message the user may see, the counterpart of
 * ForwardNoticeView.isForwardNotice.
 */
package app.feed.cards;

import static com.raldalin.i8birdies.R.drawable.resIdForwardCardBackground;
import static com.raldalin.i8birdies.R.drawable.resIdForwardedBackground;
import static com.raldalin.i8birdies.R.layout.resIdForwardCountsLayout;
import static com.raldalin.i8birdies.R.string.resIdForwardCountPlural;
import static com.raldalin.i8birdies.R.string.resIdForwardCountSingular;
import static com.raldalin.i8birdies.R.id.resIdForwardCountViewId;
import static com.raldalin.i8birdies.R.id.resIdHiddenBottomViewId;
import static com.raldalin.i8birdies.R.id.resIdHiddenFooterViewId;
import static com.raldalin.i8birdies.R.id.resIdHiddenTopViewId;
import static com.raldalin.i8birdies.R.id.resIdLikeCountViewId;
import static com.raldalin.i8birdies.R.id.resIdRemovedViewId;
import static com.raldalin.i8birdies.R.id.resIdReplyCountViewId;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ViewUtils;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.util.AppUtil;

import feed.util.FeedUtil;

public final class ForwardFeedEntryView extends FeedEntryView implements FeedItemView {

    /**
     * Created in initView; bindMessage and showForwardMessage dereference it, so neither may run
     * before initView.
     */
    private CountsView honorView;

    public ForwardFeedEntryView(Context context) {
        super(context);
    }

    /**
     * Returns false for any non-forward; for a forward, returns true only when FeedUtil reports
     * the unwrapped message visible to the user.
     */
    public static boolean isForwardedTopic(Message message) {
        if (!message.isForwardMessage()) {
            return false;
        }

        Message innerMessage = FeedUtil.unwrapMessage(message);
        return FeedUtil.isVisibleToUser(innerMessage);
    }

    public void showForwardMessage(Message forwardMessage) {
        Preconditions.checkNotNull(forwardMessage);
        // Hiding the counts first matters, because bindMessage reads this visibility: it skips
        // bindCounts and pads the bottom by 5dp instead of 2px.
        honorView.getView().setVisibility(View.GONE);
        FeedItem item = FeedItem.ofHighlighted(forwardMessage);
        bindMessage(item);
        // Comes after bindMessage because bindMessage sets the forward-card background, which
        // would otherwise replace this one.
        setBackgroundResource(resIdForwardedBackground);

        // Posted to the view's queue, so the disabling runs after the current binding work and
        // reaches every view that ViewUtils.findViewsInView returns at that moment.
        post(() -> {
            for (View v : ViewUtils.findViewsInView(this, View.class)) {
                v.setEnabled(false);
            }
        });
    }

    @Override
    public void bindMessage(FeedItem feedItem) {
        FeedItem item;
        // For a forward, the origin message is shown but keeps the forward's own id through
        // ofMessageId; any other message is rebuilt with FeedItem.of.
        if (feedItem.getMessage().isForwardMessage()) {
            Message originMessage = FeedUtil.unwrapMessage(feedItem.getMessage());
            item = FeedItem.ofMessageId(originMessage, feedItem.getMessage().getId());

        } else {
            item = FeedItem.of(feedItem.getMessage());
        }

        super.bindMessage(item);

        findViewById(resIdHiddenTopViewId).setVisibility(View.GONE);
        // The counts show real numbers only while the holder is VISIBLE; otherwise they keep
        // whatever text they had before.
        boolean countsVisible = honorView.getView().getVisibility() == View.VISIBLE;
        if (countsVisible) {
            honorView.bindCounts(item.getMessage());
        }

        findView(resIdHiddenFooterViewId).setVisibility(View.GONE);
        findView(resIdHiddenBottomViewId).setVisibility(View.GONE);
        // The values are raw pixels except the bottom: counts visible gives 2 on all sides, hidden
        // gives 2,2,2 and dpToPx(5.0F) at the bottom.
        setPadding(2, 2, 2, countsVisible ? 2 : AppUtil.dpToPx(5.0F));

        // Set after super.bindMessage so that this background wins over anything the superclass
        // applies.
        setBackgroundResource(resIdForwardCardBackground);
        authorView.hideAuthorViews();
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);

        honorView = new CountsView(context);
        addView(honorView.getView());

        // The view is detached from its parent entirely rather than hidden, so later lookups of
        // this id within the card won't find it.
        View removedView = findView(resIdRemovedViewId);
        ((ViewGroup) removedView.getParent()).removeView(removedView);

        // The card spans the full parent width with 15dp margins left and right, which insets it
        // within the feed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = AppUtil.dpToPx(15.0F);

        setLayoutParams(params);
    }

    /**
     * Holds the reply, like and forward count labels from the inflated counts layout.
     */
    private class CountsView extends BaseViewHolder {

        private TextView replyCountView;

        private TextView likeCountView;

        private TextView forwardCountView;

        /**
         * The labels are looked up right after super(context), so the holder's view must exist by
         * then.
         */
        CountsView(Context context) {
            super(context);

            replyCountView = (TextView) findView(resIdReplyCountViewId);
            likeCountView = (TextView) findView(resIdLikeCountViewId);
            forwardCountView = (TextView) findView(resIdForwardCountViewId);
        }

        /**
         * Reply and like counts show blank text when zero or below. The forward count is always
         * shown: 1 uses the singular string, and any other value, including 0, is formatted with
         * the plural string.
         */
        protected void bindCounts(Message message) {
            int replyCount = message.getWithReply().getReplyCount();
            int likeCount = message.getWithLiker().getLikeCount();
            int forwardCount = message.getWithForwardCount().getForwardCount();

            replyCountView.setText(replyCount > 0 ? String.valueOf(replyCount) : "");
            likeCountView.setText(likeCount > 0 ? String.valueOf(likeCount) : "");

            int string = forwardCount == 1 ? resIdForwardCountSingular : resIdForwardCountPlural;
            forwardCountView.setText(AppUtil.getFormattedString(string, forwardCount));
        }

        @Override
        protected View createView(Context context) {
            // Inflated with a null root and attachToRoot false; the view is added to the card
            // later, in initView.
            return LayoutInflater.from(context).inflate(resIdForwardCountsLayout, null, false);
        }
    }
}
