/*
 * Builds a banner with an icon, a title, body text and an optional action button by inflating one
 * fixed layout into this frame and caching its four child views at construction. Callers then fill
 * it through the setters. The title and the button hide themselves (GONE) when given null or empty
 * text, so a banner with neither collapses to icon and text.
 */
package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;

public class FeedBannerView extends FrameLayout {

	private ImageView iconView;
	private TextView titleView;
	private TextView textView;
	private TextView buttonView;

	public FeedBannerView(Context context) {
		super(context);

		initViews(context);
	}

	private void initViews(Context context) {
		View.inflate(context, LayoutRes.feedBannerView, this);

		iconView = findViewById(IdRes.iconView);
		textView = findViewById(IdRes.textView);
		titleView = findViewById(IdRes.titleView);
		buttonView = findViewById(IdRes.buttonView);
	}

	public void setButton(String text, OnClickListener listener) {
		buttonView.setText(text);
		buttonView.setOnClickListener(listener);
		buttonView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setImage(int imageSrc) {
		iconView.setImageResource(imageSrc);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTitle(String title) {
		titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
		titleView.setText(title);
	}
}
