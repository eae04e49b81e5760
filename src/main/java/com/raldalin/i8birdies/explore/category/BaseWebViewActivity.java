/*
 * Hosts a video-capable web view page that subclasses build on. setContentView binds the toolbar,
 * empty-state view and web view from the layout. It also extends the user agent, exposes a
 * JavaScript bridge, and installs a chrome client that drives the loading indicator. The web view
 * client logs callbacks and routes link clicks to the in-app link handler. Subclasses must call
 * setContentView before loadH5Url or onBackPressed, which use emptyStateView and videoChromeClient
 * without null checks. The lifecycle overrides pause, resume and finally destroy the web view,
 * leaving webView null so the other null checks skip it.
 */
package com.raldalin.i8birdies.explore.category;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvoza.framework.ViewIds;

import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.JsBridgeInterface;
import com.raldalin.i8birdies.activity.ViewProgressIndicator;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.deeplink.InAppHtmlLinkUtil;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.VideoEnabledWebChromeClient;
import com.raldalin.i8birdies.view.VideoEnabledWebView;

public abstract class BaseWebViewActivity extends BaseActivity {
    protected View toolbarView;
    protected DefaultView emptyStateView;

    protected VideoEnabledWebView webView;
    protected ViewProgressIndicator loadingIndicator;
    protected VideoEnabledWebChromeClient videoChromeClient;
    /**
     * Created in setContentView and given each page's URL in onPageStarted, so it holds the URL of
     * the page now loading.
     */
    JsBridgeInterface jsBridge;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        setToolbarItems(ViewIds.toolbarItems);
    }

    /**
     * Leaves the web view untouched when it is null or the URL is null or empty, but hides the
     * empty state in every case.
     */
    protected void loadH5Url(String url) {
        if (webView != null && !Strings.isNullOrEmpty(url)) {
            if (!url.contains("http"))
                url = "http://" + url;

            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
        emptyStateView.setVisibility(View.GONE);
    }

    protected void setWebViewVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is left to the chrome client while it handles it; otherwise the web view goes back or the page closes
        if (!videoChromeClient.isCustomViewShowing()) {
            // Web history comes before closing: each back press pops one page until canGoBack is
            // false, and only then does the activity handle back itself.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy. The field is nulled so the pause, resume, visibility
        // and back checks no longer reach a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers is process-wide in WebView, so JavaScript timers stop for every web view
            // while this page is paused.
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Mirrors onPause in reverse: the global timers restart before this view resumes.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        toolbarView = findViewById(ViewIds.toolbar);
        emptyStateView = (DefaultView) findViewById(ViewIds.emptyState);

        webView = (VideoEnabledWebView) findViewById(ViewIds.webView);
        // Keeps the web view from taking focus when it is laid out or a page loads.
        webView.setFocusableInTouchMode(false);
        webView.getSettings().setNeedInitialFocus(false);
        String originUserAgent = webView.getSettings().getUserAgentString();
        // The page sees the platform's default user agent with " 18B/" and the host's common
        // cipher value appended.
        String userAgent = originUserAgent + " 18B/" + CommonApiRequestUtil.getHost().getCommonCipher();
        webView.getSettings().setUserAgentString(userAgent);
        // The bridge gets a no-op callback and is exposed to page scripts as the global object
        // AndroidBridge.
        jsBridge = new JsBridgeInterface(this, webView, ()->{});
        webView.addJavascriptInterface(jsBridge,"AndroidBridge");

        // May be null; onProgressChanged checks it before each use.
        loadingIndicator = getSecondaryPresenter();
        View nonVideoLayout = findViewById(ViewIds.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup)findViewById(ViewIds.videoLayout);

        // Swaps the page between the non-video and video layouts for fullscreen video. Except for
        // onProgressChanged, its overrides only log and return the default result.
        videoChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, webView) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                JkLog.logInfo("baseH5detail","onConsoleMessage "+consoleMessage.message());

                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                JkLog.logInfo("baseH5detail","onError");

                return super.onError(mp, what, extra);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                JkLog.logInfo("baseH5detail","onJsAlert");

                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                JkLog.logInfo("baseH5detail","onJsConfirm "+result.toString());

                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsTimeout() {
                JkLog.logInfo("baseH5detail","onJsTimeout");

                return super.onJsTimeout();
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress 10 and then 45 shows the indicator once, because isShowing blocks the
                // second show; progress 100 dismisses it.
                if (progress == 100) { // finished
                    ViewProgressIndicator presenter = BaseWebViewActivity.this.loadingIndicator;
                    if (presenter != null)
                        presenter.dismiss();
                } else {
                    ViewProgressIndicator presenter = BaseWebViewActivity.this.loadingIndicator;
                    if (presenter != null && !presenter.isShowing())
                        presenter.show();
                }
                super.onProgressChanged(view, progress);
            }
        };
        webView.setWebChromeClient(videoChromeClient);
        // Without this client, link clicks would not go through the in-app link handler.
        webView.setWebViewClient(new LoggingWebViewClient());

        // The on-screen back button runs the same web-history and fullscreen logic as the system
        // back key.
        findViewById(ViewIds.backButton).setOnClickListener(view -> onBackPressed());
    }

    // Logs web view callbacks
    private class LoggingWebViewClient extends WebViewClient {


        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            JkLog.logInfo("baseH5detail","onFormResubmission");
            super.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            JkLog.logInfo("baseH5detail","onLoadResource");
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            JkLog.logInfo("baseH5detail","onPageCommitVisible");
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            JkLog.logInfo("baseH5detail","onPageFinished");

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The URL is set before the default handling so that bridge calls made by the new page
            // see its address.
            jsBridge.setCurrentUrl(url);
            JkLog.logInfo("baseH5detail","onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            JkLog.logInfo("baseH5detail","onReceivedClientCertRequest");

            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JkLog.logInfo("baseH5detail","onReceivedError, "+error.toString());
            super.onReceivedError(view, request, error);
        }


        /**
         * The deprecated overload is overridden too, because older platform levels call this form
         * instead of the request-based one.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JkLog.logInfo("baseH5detail","onReceivedError, "+failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            JkLog.logInfo("baseH5detail","onReceivedHttpAuthRequest");
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            // The only callback here that delegates without logging.
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            JkLog.logInfo("baseH5detail","onReceivedLoginRequest");
            super.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            JkLog.logInfo("baseH5detail","onReceivedSslError, "+error.toString());
            // The default handling cancels the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            JkLog.logInfo("baseH5detail","onRenderProcessGone");
            return super.onRenderProcessGone(view, detail);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            JkLog.logInfo("baseH5detail","onScaleChanged");
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            JkLog.logInfo("baseH5detail","onTooManyRedirects");
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            JkLog.logInfo("baseH5detail","onUnhandledKeyEvent");
            super.onUnhandledKeyEvent(view, event);
        }

        // URL loading is decided by the in-app link handler
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            JkLog.logInfo("baseH5detail","shouldOverrideUrlLoading, url="+url);

            // True means the handler dealt with the URL and the web view does not load it; false
            // lets the web view load it in place.
            return InAppHtmlLinkUtil.handleUrl(BaseWebViewActivity.this, url);
        }
    }
}
