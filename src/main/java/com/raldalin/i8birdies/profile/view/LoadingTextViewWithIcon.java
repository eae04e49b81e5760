/*
 * A watch/unwatch button built from an icon, a text that can show loading, and a container, all
 * inflated from one layout. Every LoadingHint method forwards to the inner text view, so showing
 * and loading are one and the same state. bindWatchingData sets the icon, label, colour,
 * background and enabled state from a WatchingData status. It turns loading on only for the two
 * pending statuses.
 */
package com.raldalin.i8birdies.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.activity.LoadingHint;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.LoadingTextView;

import app.util.ViewFinder;

public class LoadingTextViewWithIcon extends LinearLayout implements LoadingHint {

	private LoadingTextView text;
	private ImageView icon;
	private LinearLayout container;

	private static final int watchingIconRes = R.drawable.watchingIcon;
	private static final int notWatchingIconRes = R.drawable.notWatchingIcon;
	
	public LoadingTextViewWithIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Inflating with this as the root attaches the layout's children to this view, so the three
	 * lookups search the new tree. They must run after inflate.
	 */
	private void initViews(Context context) {
		inflate(context, LayoutIds.viewLoadingTextWithIcon, this);
		text = (LoadingTextView) ViewFinder.findView(this, ViewIds.loadingText);
		icon = (ImageView) ViewFinder.findView(this, ViewIds.loadingIcon);
		container = (LinearLayout) ViewFinder.findView(this, ViewIds.loadingContainer);
	}

	@Override
	public boolean isShowing() {
		return text.isShowing();
	}

	@Override
	public void show() {
		text.show();
	}

	@Override
	public void dismiss() {
		text.dismiss();
	}

	/**
	 * Reports the same flag as isShowing, since the text view has only one shown state.
	 */
	@Override
	public boolean isLoading() {
		return text.isShowing();
	}

	@Override
	public void showLoading() {
		text.show();
	}

	@Override
	public void hideLoading() {
		text.dismiss();
	}
	
	/**
	 * The two settled statuses show their icon, enable the container and stop loading. A pending
	 * status hides the icon behind a blank image, disables the container and starts loading.
	 * WATCHING_PENDING and UN_WATCHING_PENDING are treated exactly alike.
	 */
	public void bindWatchingData(WatchingData watchingData) {
		switch (watchingData.getWatchingStatus()) {
		case WATCHING:
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(watchingIconRes);
			text.setText(StringIds.watchingText);
			text.setTextColor(AppUtil.getColor(R.color.watchingTextColor));
			container.setBackgroundResource(
					R.drawable.watchingButtonBackground);
			container.setEnabled(true);
			hideLoading();
			break;

		case NOT_WATCHING:
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(notWatchingIconRes);
			text.setText(StringIds.notWatchingText);
			text.setTextColor(AppUtil.getColor(R.color.watchingTextColor));
			container.setBackgroundResource(
					R.drawable.watchingButtonBackground);
			container.setEnabled(true);
			hideLoading();
			break;

		case WATCHING_PENDING:
		case UN_WATCHING_PENDING:
			// GONE takes the icon out of the layout, whereas INVISIBLE would keep its space.
			icon.setVisibility(View.GONE);
			icon.setImageResource(AppUtil.BLANK_ICON);
			text.setText(StringIds.watchingText);
			text.setTextColor(AppUtil.getColor(R.color.watchingTextColor));
			container.setBackgroundResource(
					R.drawable.watchingButtonBackground);
			container.setEnabled(false);
			showLoading();
			break;
		}
	}
}
