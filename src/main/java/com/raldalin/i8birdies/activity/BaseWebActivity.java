/*
 * Opens a web page in its own activity with an optional title bar, navigation bar and progress
 * bar. The static starters pack title, URL and display flags into Intent extras. The base class
 * reads title, fullscreen flag and URL in onInit2, then calls setupWebView here, which reads the
 * other extras, builds the title bar unless fullscreen, inflates the layout and wires the views to
 * the retryable web view before the URL loads. After each finished page the client fills in a
 * missing title and refreshes the navigation buttons.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.view.LoadingWebView;
import com.raldalin.i8birdies.view.WebNavigateView;
import com.raldalin.i8birdies.view.webview.RetryableWebView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

import titlebar.TitlebarItem;

public class BaseWebActivity extends BaseWebBridgeActivity {
    /**
     * Back and forward controls bound to the inner web view; hidden in fullscreen or when the
     * caller turns the navigation bar off.
     */
    private WebNavigateView navigateView;

    // The start methods under the names some callers use.
    public static void open(Activity activity, String title, String url) {
        startWebPage(activity, title, url);
    }

    /**
     * The boolean is stored as the fullscreen extra, so true skips the title bar and hides the
     * navigation bar.
     */
    public static void open(Activity activity, String url, boolean compressOff) {
        startFullscreenWebPage(activity, url, compressOff);
    }

    public static void open(Activity activity, String url, boolean compressOff, boolean showNavigation,
                            WithTitlebar.TitlebarStyle style) {
        startWebPageWithStyle(activity, url, compressOff, showNavigation, style);
    }

    public static void start(Activity activity, String url, boolean compressOff) {
        startFullscreenWebPage(activity, url, compressOff);
    }

    public static void startWebPage(final Activity activity, String title, String url) {
        startWebPageWithCloseButton(activity, title, url, false);
    }

    /**
     * Without TITLE_BAR_STYLE or HAS_NAVIGATION_BAR the page gets the white style and a visible
     * navigation bar; true for useCloseButton puts a close item in place of the back item.
     */
    public static void startWebPageWithCloseButton(final Activity activity, String title, String url, Boolean useCloseButton) {
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("IS_CLOSE_BTN", useCloseButton);
        activity.startActivity(intent);
    }

    public static void startFullscreenWebPage(Activity activity, String url, boolean compressOff) {
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("IS_FULLSCREEN", compressOff);
        activity.startActivity(intent);
    }

    public static void startWebPageWithStyle(Activity activity, String url, boolean compressOff, boolean showNavigation, WithTitlebar.TitlebarStyle style) {
        Intent intent = new Intent(activity, BaseWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("IS_FULLSCREEN", compressOff);
        intent.putExtra("HAS_NAVIGATION_BAR", showNavigation);
        // The enum travels as its string and is parsed back with valueOf in setupWebView; style
        // must not be null, since toString is called on it.
        intent.putExtra("TITLE_BAR_STYLE", style.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void setupWebView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A one-element array lets the anonymous client below read the flag; it stays true unless
        // the extra says otherwise.
        final boolean[] hasNavigationBar = {true};

        boolean useCloseButton = intent.getBooleanExtra("IS_CLOSE_BTN", false);
        hasNavigationBar[0] = intent.getBooleanExtra("HAS_NAVIGATION_BAR", true);

        String styleString = intent.getStringExtra("TITLE_BAR_STYLE");
        WithTitlebar.TitlebarStyle style;
        // A missing extra (valueOf on null) and an unknown name both throw, and either falls back
        // to WHITE; the fullscreen starter sets no style, so it always gets WHITE.
        try {
            style = WithTitlebar.TitlebarStyle.valueOf(styleString);
        } catch (Exception e) {
            style = WithTitlebar.TitlebarStyle.WHITE;
        }

        // fullscreen and title were already set by the base class's onInit2, and the title bar is
        // configured before setContentView inflates the layout.
        if (!fullscreen) {
            setTitlebarStyle(style);
            setTitlebarWithButtons(title, useCloseButton ? TitlebarItem.CLOSE : TitlebarItem.BACK);
        }

        setContentView(R.layout.activity_webview);

        navigateView = (WebNavigateView)findViewById(ViewIds.web_navigate_view);
        navigateView.setVisibility(fullscreen || !hasNavigationBar[0] ? View.GONE : View.VISIBLE);
        

        // The base class calls webView.setupWebView right after this method returns, so this field
        // must be assigned here.
        webView = (RetryableWebView)findViewById(ViewIds.retryable_web_view);

        navigateView.setWebView(webView.getWebView());

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // without a given title, show the page's own title
                if (!fullscreen && Strings.isNullOrEmpty(title)) {
                    setTitlebarSubtitle(view.getTitle());
                }

                // If the wrapper has no inner view yet and the finished view is a LoadingWebView,
                // that view is adopted before the buttons are refreshed from it.
                if (!fullscreen && hasNavigationBar[0] && view != null) {
                    if (webView.getWebView() == null && view instanceof LoadingWebView) {
                        webView.setWebView((LoadingWebView)view);
                    }
                    navigateView.updateNavigationButtons(webView.getWebView());
                }
            }
        };

        webView.setCustomWebViewClient(webViewClient);

        ProgressBar progessBar = (ProgressBar)findViewById(ViewIds.progress_bar);

        // onCompleted resets the bar to 0, leaving it empty once loading ends.
        webView.getWebView().setProgressChangedListener(new LoadingWebView.ProgressListener() {
            @Override
            public void onProgress(int newProgress) {
                progessBar.setProgress(newProgress);
            }

            @Override
            public void onCompleted() {
                progessBar.setProgress(0);
            }
        });
    }

    /**
     * Steps one page back while history allows it; otherwise, including when no inner web view
     * exists, the activity closes.
     */
    public void goBackOrFinish() {
        if (webView.getWebView() != null && webView.getWebView().canGoBack()) {
            webView.getWebView().goBack();
        } else {
            finish();
        }
    }
}
