/*
 * Shows help web pages inside the app in a LoadingWebView. A WebNavigateView supplies its back and
 * forward controls, and its load progress drives a ProgressBar. Callers open it through start,
 * optionally passing a page address as the "targetUrl" extra. onInit2 builds the screen and loads
 * that address or the default help page, and onDestroy releases the web view.
 */
package com.raldalin.i8birdies.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import app.resources.ResourceIds4;

import com.google.common.base.Strings;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle;
import com.raldalin.i8birdies.deeplink.InAppHtmlLinkUtil;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.view.LoadingWebView;
import com.raldalin.i8birdies.view.WebNavigateView;
import titlebar.TitlebarItem;

public class HelpActivity extends OverlayTrackingActivity {

    public static void start(final BaseActivity base) {
        base.startActivity(new Intent(base, HelpActivity.class));
    }

    /** Opens the help page at targetUrl (the default help page when it is empty). */
    public static void start(final BaseActivity base, String targetUrl) {
        base.startActivity(new Intent(base, HelpActivity.class).putExtra("targetUrl", targetUrl));
    }

    private LoadingWebView webView;

    private WebNavigateView webNavigateView;

    @Override
    protected void onInit2(final Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setTitlebarWithButtons(getString(ResourceIds4.help), TitlebarItem.DEFAULT_WHITE);
        setTitlebarStyle(TitlebarStyle.WHITE);
        setContentView(ResourceIds3.layout_help);

        final Intent intent = getIntent();
        final String targetUrl = intent.getStringExtra("targetUrl");

        webView = (LoadingWebView) findViewById(ResourceIds2.webView);
        webNavigateView = ((WebNavigateView) findViewById(ResourceIds2.webNavigateView));
        // The navigation view is bound to the web view before any page loads, so onPageFinished
        // can refresh its buttons.
        webNavigateView.setWebView(webView);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                if (view != null) {
                    // webView is normally already set here; the callback's view is taken only when
                    // the field is null and the view is a LoadingWebView.
                    if (webView == null && view instanceof LoadingWebView) {
                        webView = (LoadingWebView) view;
                    }
                    webNavigateView.updateNavigationButtons(webView);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Every link the page follows goes to InAppHtmlLinkUtil first. By the
                // WebViewClient contract, true stops the web view from loading the address itself,
                // and false lets it load as usual.
                return InAppHtmlLinkUtil.handleUrl(HelpActivity.this, url);
            }
        });
        // A null or empty extra, as from the one-argument start, falls back to the default help
        // address.
        webView.loadUrl(Strings.isNullOrEmpty(targetUrl) ?
                "https://help.golfapp.example/?utm_source=app&utm_medium=referral&utm_campaign=support" : targetUrl);


        final ProgressBar progressBar = (ProgressBar) findViewById(ResourceIds2.progressBar);
        webView.setProgressChangedListener(new LoadingWebView.ProgressListener() {

            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onCompleted() {
                // Resetting to 0 on completion empties the bar once loading ends.
                progressBar.setProgress(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view's resources are released before super.onDestroy runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
