/*
 * Shows a hashtag heading, its formatted count line, its description text and, when the
 * description carries a link, a tappable link view. initView inflates the layout and caches the
 * four text views, and bind fills them from one HashtagDescription.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

import com.google.common.base.Strings;
import com.selvoza.golf.common.bean.domain.feed.HashtagDescription;
import com.raldalin.i8birdies.deeplink.DeepLinkHelper;
import com.raldalin.i8birdies.view.BaseRelativeLayout;

import feed.util.FeedExtensions;

/**
 * Hashtag name and info
 * Hashtag description
 * Optional link
 */
public class HashtagDescriptionView extends BaseRelativeLayout {
	private TextView hashtagText;
	private TextView infoText;
	private TextView contentText;
	private TextView linkView;

	public HashtagDescriptionView(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context, AttributeSet attrs, int defStyle) {
		View.inflate(context, LayoutRes.hashtagDescriptionView, this);
		hashtagText = findViewById(IdRes.hashtagText);
		infoText = findViewById(IdRes.infoText);
		contentText = findViewById(IdRes.contentText);
		linkView = findViewById(IdRes.linkView);
	}

	public void bind(final HashtagDescription description) {
		hashtagText.setText(FeedExtensions.hashtagText(description.getHashtag()));
		infoText.setText(FeedExtensions.formatHashtagCount(description));
		contentText.setText(description.getContent());
		// A null or empty link hides the link view with INVISIBLE, so it keeps its space and the
		// layout does not shift between descriptions.
		if (Strings.isNullOrEmpty(description.getLink())) {
			linkView.setVisibility(View.INVISIBLE);
		} else {
			linkView.setVisibility(View.VISIBLE);
			// The link is read from the description at tap time and opened through DeepLinkHelper
			// from the hosting activity, with Boolean.TRUE as its option.
			linkView.setOnClickListener(v -> DeepLinkHelper.instance.openLinkWithOptions(getTActivity(), description.getLink(), Boolean.TRUE));
		}
	}
}
