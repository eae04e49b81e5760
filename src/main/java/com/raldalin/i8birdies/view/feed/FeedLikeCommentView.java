/*
 * Shows a horizontal like-and-comment bar for one feed item, inflated from a layout that holds a
 * like label, a comment label and a vertical divider. initViews looks up the labels and prepares
 * both like icons once. setLike then swaps the like label's icon, text and color. getLikeView and
 * getCommentView hand the labels to callers, which attach their own click handling, and
 * setShowComments swaps the two labels for the divider.
 */
package com.raldalin.i8birdies.view.feed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

public class FeedLikeCommentView extends LinearLayout {
    Drawable likeIcon;
    Drawable unlikeIcon;
    TextView likeTextView;
    TextView commentTextView;

    public FeedLikeCommentView(Context context) {
        super(context);
        initViews(context);
    }

    public FeedLikeCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedLikeCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.feed_like_comment_view, this);

        setOrientation(HORIZONTAL);

        likeTextView = (TextView) findViewById(R.id.like);
        commentTextView = (TextView) findViewById(R.id.comment);

        Resources resources = getResources();
        likeIcon = resources.getDrawable(R.drawable.ic_message_actions_like);
        unlikeIcon = resources.getDrawable(R.drawable.ic_message_actions_unlike);

        // setCompoundDrawables, used in setLike, draws a drawable only within bounds already set
        // on it, so both icons get their minimum size here once instead of on every call.
        likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());
        unlikeIcon.setBounds(0, 0, unlikeIcon.getMinimumWidth(), unlikeIcon.getMinimumHeight());

        likeTextView.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.default_little_margin));
    }

    public void setLike(boolean liked) {
        // Only the left slot holds an icon; passing null for the other three clears them.
        likeTextView.setCompoundDrawables(liked ? likeIcon : unlikeIcon, null, null, null);
        likeTextView.setText(liked ? R.string.cd_message_liked : R.string.cd_like);
        likeTextView.setTextColor(getResources().getColor(liked ? R.color.golf_green : R.color.mid_gray));
    }

    public View getLikeView() {
        return likeTextView;
    }

    public View getCommentView() {
        return commentTextView;
    }

    public void setShowComments(boolean show) {
        findViewById(R.id.vertical_divider).setVisibility(show ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the labels' space in the layout while the divider is
        // shown.
        likeTextView.setVisibility(show ? INVISIBLE : VISIBLE);
        commentTextView.setVisibility(show ? INVISIBLE : VISIBLE);
    }
}
