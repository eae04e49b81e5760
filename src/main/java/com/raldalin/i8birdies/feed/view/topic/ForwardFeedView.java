/*
 * Renders a message inside a forward, either embedded in a feed entry or as a preview.
 * bindMessage(FeedItem) unwraps a forward to the message it refers to, keeping the forward's id.
 * It then hides the entry's top bar, action bar and reply area, and fills the compact count row
 * only while that row is visible. bindMessage(Message) is the preview path: it hides the count
 * row, binds a highlighted item, swaps the background and, in a posted task, disables every child
 * view. initView adds the count row, removes the bottom divider and sets 15dp side margins.
 */
package com.raldalin.i8birdies.feed.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.BaseViewHolder;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.golf.common.bean.domain.feed.Message;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import feed.util.FeedUtil;
import com.raldalin.i8birdies.feed.view.FeedItem;
import com.raldalin.i8birdies.feed.view.FeedEntryView;
import com.raldalin.i8birdies.util.AppUtil;

import app.util.ViewFinder;

public final  class ForwardFeedView extends FeedEntryView {

	private ForwardCountView countView;
	
	/**
	 * Shows the reply, like and forward counts, inflated from its own layout. Its view's
	 * visibility decides whether counts are bound at all.
	 */
	private class ForwardCountView extends BaseViewHolder {

		private TextView replyCountText;
		private TextView likeCountText;
		private TextView forwardCountText;
		
		ForwardCountView(Context context) {
			super(context);
			this.replyCountText = (TextView)findView(ViewIds.forwardReplyCount);
			this.likeCountText = (TextView)findView(ViewIds.forwardLikeCount);
			this.forwardCountText = (TextView)findView(ViewIds.forwardCount);
		}
		
		protected void bindCounts(Message message) {
			int replyCount = message.getWithReply().getReplyCount();
			int likeCount = message.getWithLiker().getLikeCount();
			int forwardCount = message.getWithForwardCount().getForwardCount();
			
			// Zero counts show blank text rather than "0".
			this.replyCountText.setText(replyCount > 0 ? String.valueOf(replyCount) : "");
			this.likeCountText.setText(likeCount > 0 ? String.valueOf(likeCount) : "");
			// Uses the singular string only for exactly one forward and the plural one otherwise,
			// zero included; for example 1 picks forwardCountSingle, and 3 formats
			// forwardCountPlural with 3.
			this.forwardCountText.setText(AppUtil.getFormattedString(forwardCount == 1 ? StringIds.forwardCountSingle : StringIds.forwardCountPlural,
					forwardCount));
		}
		
		@Override
		protected View createView(Context context) {
			// Inflated without a parent; addView in initView attaches it.
			return LayoutInflater.from(context).inflate(LayoutIds.forwardCountView, null, false);
		}
	}

	public ForwardFeedView(Context context) {
		super(context);
	}

	public ForwardFeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public static boolean isForward(Message message) {
		return message.isForwardMessage();
	}
	
	/**
	 * Disables each view that ViewFinder finds under this one, so the preview does not react to
	 * touches.
	 */
	private void disableChildren() {
		for(View view : ViewFinder.findViews(this, View.class)) {
			view.setEnabled(false);
		}
	}
	
	public void bindMessage(Message message) {
		Preconditions.checkNotNull(message);
		
		// Hidden before delegating, so the overridden bind sees it gone, skips binding counts and
		// uses the 5dp bottom padding.
		this.countView.getView().setVisibility(View.GONE);
		bindMessage(FeedItem.ofHighlighted(message));
		// Set after the delegate call, which sets forwardBackground, so the preview background is
		// the one that stays.
		this.setBackgroundResource(R.drawable.forwardPreviewBackground);
		// Runs later on the UI thread through post, after this bind has returned.
		this.post(() -> disableChildren());
	}
	
	@Override
	public IViewHelper getIViewHelper() {
		return ViewHelperFactory.create(this);
	}
	
	@Override
	public void bindMessage(FeedItem item) {
		FeedItem entryItem;
		// For a forward, the referenced message is shown, but the item keeps the forward's own id.
		if(item.getMessage().isForwardMessage()) {
			Message referredMessage = FeedUtil.unwrapMessage(item.getMessage());
			entryItem = FeedItem.ofMessageId(referredMessage, item.getMessage().getId());
		} else {
			entryItem = item;
		}
		super.bindMessage(entryItem);
		
		this.findViewById(ViewIds.feedEntryTopBar).setVisibility(View.GONE);
		// This visibility tells the preview path (GONE, set in bindMessage(Message)) apart from
		// the embedded display.
		boolean countVisible = countView.getView().getVisibility() == View.VISIBLE;
		if(countVisible) {
			countView.bindCounts(entryItem.getMessage());
		}
		this.findView(ViewIds.feedEntryActionBar).setVisibility(View.GONE);
		this.findView(ViewIds.feedEntryReplyArea).setVisibility(View.GONE);

		int paddingSize = 2;
		// Side and top padding stay at 2 raw pixels; the bottom is 2 pixels when counts show and
		// 5dp otherwise.
		int padding = countVisible ? paddingSize : AppUtil.dpToPx(5.0F);
		this.setPadding(paddingSize, paddingSize, paddingSize, padding);
		this.setBackgroundResource(R.drawable.forwardBackground);
	}
	
	@Override
	protected void initView(Context context, AttributeSet attrs,
			int defStyle) {
		super.initView(context, attrs, defStyle);
		
		this.countView = new ForwardCountView(context);
		addView(countView.getView());
		
		// The divider is detached from its parent rather than hidden, so it takes no space.
		View view = this.findView(ViewIds.feedEntryBottomDivider);
		((ViewGroup)view.getParent()).removeView(view);
		
		// Full width with 15dp left and right margins.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		int margin = AppUtil.dpToPx(15.0F);
		params.rightMargin = params.leftMargin = margin;
		this.setLayoutParams(params);
	}
	
}
