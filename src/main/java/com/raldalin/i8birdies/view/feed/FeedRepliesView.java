/*
 * Shows a short preview of a message's replies: a reply icon followed by a column holding at most
 * the first and last reply, each prefixed with its highlighted author name, plus a total-count
 * line when there are more. setReplies rebuilds every child on each call, so the view can be
 * rebound with a new list. Author names come from players cached in DataManager.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.feed.Reply;
import com.selvoza.golf.common.bean.domain.user.Player;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.domain.user.UserId;
import com.raldalin.i8birdies.util.CollectionUtil;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.manager.DataManager;
import com.raldalin.i8birdies.util.FeedUtil;

import java.util.List;

public class FeedRepliesView extends LinearLayout {
    private int textColor;
    private int textPadding;
    private int iconTopPadding;
    private int smallPadding;

    public FeedRepliesView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedRepliesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedRepliesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // With a weight sum of 1 and the column given weight 1 in addReplies, the column takes the
        // width the icon leaves, so long reply lines are cut within that width.
        setWeightSum(1f);
        setOrientation(HORIZONTAL);

        textColor = getResources().getColor(R.color.messages_item_reply_text_color);
        smallPadding = getResources().getDimensionPixelSize(R.dimen.default_smaller_margin);
        iconTopPadding = getResources().getDimensionPixelSize(R.dimen.feed_reply_icon_top_padding);
        textPadding = getResources().getDimensionPixelSize(R.dimen.default_little_margin);
    }

    public void setReplies(List<Reply> replies, int totalCount) {
        // Removing first keeps repeated calls from stacking icons and columns.
        removeAllViews();
        addIcon();
        addReplies(replies, totalCount);
    }

    private void addIcon() {
        ImageView imageView = new ImageView(getContext());
        imageView.setPadding(0, iconTopPadding, 0, 0);
        imageView.setImageResource(R.drawable.ic_feed_reply);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(imageView, lp);
    }

    private void addReplies(List<Reply> replies, int totalCount) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        // A null or empty list adds no column, leaving only the icon.
        if (!CollectionUtil.isEmpty(replies)) {
            Reply first;
            Reply last;
            // only the first and the last reply are shown
            if (replies.size() > 2) {
                first = replies.get(0);
                last = replies.get(replies.size() - 1);
                replies = Lists.newArrayList(first, last);
            }
            for (Reply reply : replies) {
                final UserId authorId = reply.getAuthorId();
                Player player = DataManager.instance.getPlayer((PlayerId) authorId);
                // A reply whose author is not cached is skipped with no placeholder, so the column
                // can hold fewer lines than replies.
                if (player != null) {
                    final String playerName = player.getName();
                    SpannableString name = new SpannableString(playerName + " " + reply.getContent());
                    // The span covers only the name: for a four-character name it spans 0 to 4,
                    // leaving the space and the content plain.
                    name.setSpan(FeedUtil.highlightSpan, 0, playerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView textView = createReplyView();
                    textView.setText(name);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    layout.addView(textView);
                }
            }
            // The count line goes to index 1, between the first and last reply, or after the only
            // one shown. With five replies and totalCount 5 the column reads: first reply, count
            // line, fifth reply. No count line is added when no author was found.
            if (totalCount > 2 && layout.getChildCount() > 0) {
                TextView totalCountView = createReplyView();
                totalCountView.setText(getResources().getString(R.string.feed_total_reply_text, totalCount));
                totalCountView.setTypeface(Typeface.DEFAULT_BOLD);
                layout.addView(totalCountView, 1);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.weight = 1f;
            addView(layout, lp);
        }
    }

    private TextView createReplyView() {
        TextView textView = new TextView(getContext());
        FeedUtil.setupTextView(textView);
        textView.setMaxLines(2);
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.smallTextSize));
        textView.setTextColor(textColor);
        textView.setPadding(textPadding, 0, smallPadding, smallPadding);
        return textView;
    }
}
