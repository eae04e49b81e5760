/*
 * WebView that enables JavaScript, DOM storage, cache-first loading and zoom at construction, and
 * reports load progress. Progress goes to a ProgressListener when one is set; otherwise the
 * activity's secondary presenter is shown while loading and dismissed at completion. Vertical
 * scrolling can be turned off, in which case computeScroll and overScrollBy skip their default
 * behavior. The constructing context must be a BaseActivity.
 */
package com.raldalin.i8birdies.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ViewProgressIndicator;

public class LoadingWebView extends WebView {
	
	public interface ProgressListener {
		
		public void onProgress(int progress);
		
		public void onCompleted();
		
	}
	
	private ViewProgressIndicator loadingController;
	
	private ProgressListener progressListener;

	private boolean verticalScrollEnabled = true;

	private volatile boolean loadCompleted;
	
	public class ProgressChromeClient extends WebChromeClient {
		
		public void onProgressChanged(WebView view, int progress) {
			
			// A progress of 100 counts as completion. A set listener takes precedence, and the
			// presenter is then left untouched.
			if (progress == 100) {
				loadCompleted = true;
				if (progressListener != null) {
					progressListener.onCompleted();
				} else {
					if (loadingController != null) {
						loadingController.dismiss();
					}
				}
			} else {
				loadCompleted = false;
				if (progressListener != null) {
					progressListener.onProgress(progress);
				} else {
					// Progress arrives many times per load, so the presenter is shown only if it
					// isn't showing already.
					if (loadingController != null && !loadingController.isShowing() ) {
						loadingController.show();
					}
				}
			}	
			super.onProgressChanged(view, progress);			
		}
		
	}
	
	public LoadingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureSettings(context);
	}

	public LoadingWebView(Context context) {
		super(context);
		configureSettings(context);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void configureSettings(Context context) {
		setSaveEnabled(false);
		
		getSettings().setJavaScriptEnabled(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		getSettings().setSupportMultipleWindows(true);
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		getSettings().setDomStorageEnabled(true);
		
		// Cached content is used whenever present, and the network only when no cache entry
		// exists.
		getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		getSettings().setSupportZoom(true);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setUseWideViewPort(true);
		getSettings().setAllowFileAccess(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setLoadWithOverviewMode(true);
		
		getSettings().setLoadsImagesAutomatically(true);
		getSettings().setSavePassword(true);
		getSettings().setLightTouchEnabled(true);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new ProgressChromeClient());
		
		getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			
		// The cast throws ClassCastException for any other context type; the presenter is
		// dismissed so the page starts with it hidden.
		loadingController = ((BaseActivity)context).getSecondaryPresenter();
		loadingController.dismiss();
		
		setEnableVerticalScroll(true);
	}
	
	public void setEnableVerticalScroll(boolean verticalScrollEnabled) {
		this.verticalScrollEnabled = verticalScrollEnabled;
	}
	
	@Override
	public void computeScroll() {
		// Skipping computeScroll stops scroller-driven scrolling on both axes.
		if (verticalScrollEnabled) {
			super.computeScroll();
		}
	}
	
	
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		
		if (verticalScrollEnabled) {
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		} else {
			// Returning false without calling super means no over-scroll movement is applied.
			return false;
		}
	}
	
	public void setProgressChangedListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
		
	@Override
	public void destroy() {
		// Clearing the presenter keeps late progress callbacks from touching it, and the view is
		// detached from its parent before super.destroy.
		loadingController = null;
		clearHistory();
		ViewGroup parent = (ViewGroup) this.getParent();
		if (parent != null) {
			parent.removeView(this);
		}
		super.destroy();
		
	}

}
