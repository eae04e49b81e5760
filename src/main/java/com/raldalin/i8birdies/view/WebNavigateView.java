/*
 * A horizontal bar with back, forward and reload buttons that drive a WebView. initView inflates
 * the bar's layout and binds each button to the matching WebView call. The buttons act on the view
 * given to setWebView, so it must be set before any tap. updateNavigationButtons enables back and
 * forward only when that web view's history allows the move, and needs calling again after each
 * page change.
 */
package com.raldalin.i8birdies.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.raldalin.i8birdies.R;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

public class WebNavigateView extends BaseLinearLayout {
	private WebView webView;
	private ImageButton backButton;
	private ImageButton forwardButton;
	
	public WebNavigateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Reads from the web view passed in, not the stored one, so it can be called from a page
	 * callback that hands its own WebView.
	 */
	public void updateNavigationButtons(WebView web) {
		backButton.setEnabled(web.canGoBack());
		forwardButton.setEnabled(web.canGoForward());
	}
	
	public void setWebView(WebView web) {
		webView = web;
	}

	@Override
	protected void initView(Context context, AttributeSet attrs, int defStyle) {
		// The layout is inflated into this view itself, so the lookups below find the buttons
		// among its children.
		inflate(context, ResourceIds3.webNavigateView, this);
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(context.getResources().getColor(R.color.webNavigateBackground));
		
		forwardButton = (ImageButton) findViewById(ResourceIds2.forwardButton);
		backButton = (ImageButton) findViewById(ResourceIds2.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				webView.goBack();
			}
		});
		forwardButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				webView.goForward();
			}
		});
		
		// The reload button is only bound here and kept in no field.
		findView2(ResourceIds2.reloadButton).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				webView.reload();
			}
		});
	}
}
