/*
 * Hosts a single LoadingWebView inside a frame layout and lays a lazily created retry view over it
 * when the network is down or the main page fails to load. showUrl normalizes and stores the
 * address, then either shows the retry view, hands certain hosts to an external browser, or shows
 * loading and queues the load. ErrorTrackingWebViewClient drives the overlay from page events and
 * forwards them to an optional customWebViewClient. The retryBlocked flag is shared by every
 * show/hide method: once the overlay is hidden it stays hidden until showUrl or a new page start
 * clears the flag. setupWebView must run before pages load so that the client, settings and the
 * "AndroidBridge" interface are in place.
 */
package com.raldalin.i8birdies.view.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.lifecycle.ActivityTracker
import app.resources.ServerConfig
import com.raldalin.i8birdies.R.styleable as StyleableRes
import com.google.common.base.Strings
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.JsBridgeInterface
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.deeplink.InAppHtmlLinkUtil
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.DefaultView
import com.raldalin.i8birdies.view.LoadingWebView
import com.raldalin.i8birdies.R.color as ColorRes

/**
 * A WebView supporting retry in error situations.
 */
class RetryableWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val TAG: String = "RetryableWebView"

    /**
     * Swapping the instance detaches the previous WebView, but only if it is still attached, and
     * then adds the new one as a child, so at most one WebView sits in this layout through the
     * setter.
     */
    var webView: LoadingWebView? = null
        set(value) {
            if (field != value) {
                field?.takeIf { it.parent != null }?.let(::removeView)
                field = value
                value?.let(::addView)
            }
        }

    /**
     * This block runs after webView is initialized to null but before the properties declared
     * below it, so applyAttributes may only touch webView.
     */
    init {
        applyAttributes(context, attrs, defStyleAttr)
    }

    var url: String = ""

    val retryView: DefaultView by lazy { createRetryView() }

    private var backgroundColor: Int? = ColorRes.DEFAULT_BACKGROUND

    private var retryBlocked = false

    var customWebViewClient: WebViewClient? = null
    var purchaseListener: IabUtil.PurchaseCallback? = null

    private var jsBridgeInterface: JsBridgeInterface? = null

    fun getCurrentUrl(): String? {
        return webView?.url?.takeIf { it.isNotBlank() && it != "about:blank" } ?: url.takeIf { it.isNotBlank() }
    }

    fun callJsFunction(functionName: String, vararg arguments: Pair<String, Boolean>) {
        webView?.let { webView ->
            var jsCall = "javascript:window.AndroidBridge.$functionName&&window.AndroidBridge.$functionName("
            arguments.forEachIndexed { i, (methodParam, quoted) ->
                var quoteSymbol = ""
                if (quoted) {
                    // A single quote is used unless the argument already contains one. Otherwise a
                    // double quote is used if no double quote appears after a non-backslash
                    // character. If neither works, the argument is emitted unquoted after logging
                    // an error.
                    quoteSymbol = when {
                        !methodParam.contains("'") -> "'"
                        Regex("[^\\\\]\"").find(methodParam) == null -> "\""
                        else -> {
                            JkLog.logError("Cannot contain both \" and ' in same argument {$methodParam}!!! Please modify your input!!!")
                            ""
                        }
                    }
                }
                if (quoted) jsCall += quoteSymbol
                // For example, callJsFunction("setName", "Bob" to true, "3" to false) builds
                // "javascript:window.AndroidBridge.setName&&window.AndroidBridge.setName('Bob',
                // 3)".
                jsCall = jsCall + methodParam + if (quoted) quoteSymbol else ""
                if (i < arguments.size - 1) {
                    jsCall += ", "
                }
            }
            jsCall += ")"
            JkLog.logInfo(TAG, "callsJSFunction:$jsCall")
            webView.loadUrl(jsCall)
        }
    }

    fun clearBackgroundColor() {
        backgroundColor = null
    }

    fun applyAttributes(context: Context, attrs: AttributeSet?, defStyle: Int) {
        webView = LoadingWebView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Disables the WebView's own state saving, so a restored layout starts without the
            // previous page's view state.
            isSaveEnabled = false
        }

        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, StyleableRes.RetryableWebView, defStyle, 0)
            // Each side falls back to the shared padding when its own value is zero or less. For
            // example, padding=16 with only paddingTop=4 gives left, right and bottom of 16 and a
            // top of 4.
            val padding = ta.getDimension(StyleableRes.RetryableWebView_padding, 0f).toInt() // default for every side
            var left = ta.getDimension(StyleableRes.RetryableWebView_paddingLeft, 0f).toInt()
            if (left <= 0) left = padding

            var right = ta.getDimension(StyleableRes.RetryableWebView_paddingRight, 0f).toInt()
            if (right <= 0) right = padding

            var top = ta.getDimension(StyleableRes.RetryableWebView_paddingTop, 0f).toInt()
            if (top <= 0) top = padding

            var bottom = ta.getDimension(StyleableRes.RetryableWebView_paddingBottom, 0f).toInt()
            if (bottom <= 0) bottom = padding

            webView?.setPadding(left, top, right, bottom)
            // The typed array is recycled only after every attribute has been read.
            ta.recycle()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(onJsBridgeInited: (() -> Unit)?) {
        webView?.webViewClient = ErrorTrackingWebViewClient()
        webView?.settings?.apply {
            allowContentAccess = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            domStorageEnabled = true
            loadsImagesAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            textZoom = 100
            javaScriptEnabled = true
            // Appends an app marker and the app version to the default agent string, so servers
            // can tell requests from this app apart.
            userAgentString = "$userAgentString 18B/${CommonApiRequestUtil.getHost().getAppVersion()}"
        }

        // The bridge calls back once it is bound, and onJsBridgeBound then runs the caller's hook
        // and hides the retry view.
        val bridge = JsBridgeInterface(context, webView) { onJsBridgeBound(onJsBridgeInited) }
        jsBridgeInterface = bridge
        webView?.addJavascriptInterface(bridge, "AndroidBridge")

        if (ServerConfig.isDebugBuild) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }

    private fun onJsBridgeBound(onJsBridgeInited: (() -> Unit)?) {
        JkLog.logInfo(TAG, "JsBridgeInterface bound")
        // JavaScript interface callbacks arrive off the main thread, so UI work is posted to the
        // current activity's UI thread.
        ActivityTracker.getCurrentActivity().runOnUiThread {
            onJsBridgeInited?.let { it() }
            hideRetryView() // do not show tips about retry.
        }
        purchaseListener?.let { purchaseListener = it }
    }

    fun destroyWebView() {
        webView?.destroy()
    }

    fun pauseWebView() {
        webView?.onPause()
        // pauseTimers is process-wide for WebViews, so pausing here also stops timers in any other
        // WebView until resumeWebView runs.
        webView?.pauseTimers()
    }

    fun resumeWebView() {
        webView?.resumeTimers()
        webView?.onResume()
    }

    private fun createRetryView(): DefaultView {
        return DefaultView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            // Tapping retry reloads the stored url through showUrl, which repeats the connectivity
            // check.
            retryHandler = com.raldalin.i8birdies.api.ApiRetryListener.RetryHandler { retryLoad() }
            // When clearBackgroundColor ran before the first access of retryView, the overlay
            // keeps no background of its own.
            backgroundColor?.let { background = ColorDrawable(AppUtil.getColor(it)) }
        }
    }

    fun showRetryView() {
        if (!retryBlocked) {
            (context as BaseActivity).secondaryPresenter.dismiss()
            // The view is added on first display only. Later calls just raise it above the WebView
            // and make it visible.
            if (retryView.parent == null) {
                retryView.let(::addView)
            }
            bringChildToFront(retryView)
            retryView.visibility = View.VISIBLE
            retryView.showRetry()
        }
    }

    fun hideRetryView() {
        if (!retryBlocked) {
            (context as BaseActivity).secondaryPresenter.dismiss()
            // Blocks every later show/hide/loading call until showUrl or onPageStarted resets the
            // flag, so a page that has loaded is not covered again by late events.
            retryBlocked = true
            retryView.visibility = View.GONE
        }
    }

    fun showLoadingView() {
        if (!retryBlocked) {
            (context as BaseActivity).secondaryPresenter.showLoading()
            retryView.showLoading()
        }
    }

    fun showUrl(url: String?) {
        // Each explicit load clears the block, so its failures can show the retry view again.
        retryBlocked = false
        if (url != null) {
            JkLog.logInfo(TAG, "showUrl $url")
            if (Strings.isNullOrEmpty(url)) {
                return
            }
            this.url = if (!url.contains("http")) "http://$url" else url
            if (!AppUtil.isNetworkConnected()) {
                showRetryView()
                return
            }

            val host = Uri.parse(url)?.host

            // Pages on these two hosts are opened outside the WebView, and the overlay state is
            // left as it was.
            if (host == "www.facebook.com" || host == "www.instagram.com") {
                JkLog.logInfo(TAG, "handle facebook or instagram url")
                InAppHtmlLinkUtil.openInBrowser(url)
                return
            }

            showLoadingView()
            val finalURL = this.url
            // Posting defers the load until the view's message queue runs it, after the loading
            // state has been shown.
            webView?.post { webView?.loadUrl(finalURL) }

        } else {
            showRetryView()
        }
    }

    private fun retryLoad() {
        showUrl(url)
    }

    // Tracks main frame load errors so a failed page keeps the retry view shown
    private inner class ErrorTrackingWebViewClient : WebViewClient() {

        /**
         * Holds the main-frame flag of the most recent intercepted request, which is the only such
         * information available to the legacy error callback.
         */
        private var isMainFrameRequest = false
        private var errorOccurred: Boolean = false

        override fun onPageFinished(view: WebView, url: String) {
            JkLog.logInfo(TAG, "onPageFinished $url")
            super.onPageFinished(view, url)
            // onPageFinished also fires for failed pages, so the retry view stays up and
            // customWebViewClient is not told of a finish after a main-frame error.
            if (!errorOccurred) {
                hideRetryView()
                customWebViewClient?.onPageFinished(view, url)
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            JkLog.logInfo(TAG, "onPageStarted $url")
            errorOccurred = false
            retryBlocked = false
            // Redirects and in-page navigation update the stored url, so retry reloads the page
            // that actually started.
            this@RetryableWebView.url = url
            jsBridgeInterface?.let { it.currentUrl = url }
            super.onPageStarted(view, url, favicon)
            customWebViewClient?.onPageStarted(view, url, favicon)
        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            JkLog.logInfo(TAG, "shouldInterceptRequest " + request.url)
            isMainFrameRequest = request.isForMainFrame
            return super.shouldInterceptRequest(view, request)
        }

        @Suppress("OverridingDeprecatedMember")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            errorOccurred = false
            // Returning true stops the WebView from loading the address itself, leaving it to
            // InAppHtmlLinkUtil.
            return InAppHtmlLinkUtil.handleUrl((context as BaseActivity), url)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)

            JkLog.logErrorWithTag(
                TAG,
                "WB onReceivedError: " + request.url
                        + ", code: " + error.errorCode
                        + ", " + error.description
                        + ", isRequestForMainFrame: " + request.isForMainFrame
            )
            // Failures of subresources such as images or scripts are logged and forwarded but
            // leave the page shown.
            if (request.isForMainFrame) {
                errorOccurred = true
                showRetryView()
            }

            customWebViewClient?.onReceivedError(view, request, error)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Newer platforms deliver errors through the request-based overload
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return
            JkLog.logErrorWithTag(
                TAG,
                "WB onReceivedError: " + failingUrl + ", code: " + errorCode + ", " + ", " + description + ", isRequestForMainFrame: " + isMainFrameRequest
            )

            // Uses the flag from the last intercepted request, because this overload gives no
            // request object.
            if (isMainFrameRequest) {
                errorOccurred = true
                showRetryView()
            }

            customWebViewClient?.onReceivedError(view, errorCode, description, failingUrl)
        }
    }
}
