/*
 * Hosts a page in a RetryableWebView and relays app events to the page's script. onInit2 restores
 * title, fullscreen flag and URL from saved state or the Intent, registers two activity events,
 * has the subclass build its views through setupWebView, then sets up and loads the web view.
 * Lifecycle callbacks pause, resume and destroy the web view, back presses and push or purchase
 * events are forwarded to page functions, and onSaveInstanceState stores the current URL so a
 * recreated activity reloads that page.
 */
package com.raldalin.i8birdies.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.push.PushMessage;
import com.selvoza.golf.common.bean.request.iap.UploadInAppPurchaseReceiptRequestData;
import com.raldalin.i8birdies.view.webview.RetryableWebView;

import kotlin.Pair;

import app.util.JsonSerializer;

public abstract class BaseWebBridgeActivity extends BaseActivity {
    protected RetryableWebView webView;
    /**
     * Starts false, so system back proceeds; set to true on the UI thread by the callback handed
     * to webView.setupWebView, and never reset in this class.
     */
    boolean handlesBack = false;

    protected boolean fullscreen = false;
    protected String title = "";

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);
        Intent intent = getIntent();

        final String url;
        // The saved bundle holds these keys only if webView existed at save time; otherwise title
        // reads null and fullscreen false.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("TITLE");
            fullscreen = savedInstanceState.getBoolean("IS_FULLSCREEN");
        } else {
            title = intent.getStringExtra("TITLE");
            fullscreen = intent.getBooleanExtra("IS_FULLSCREEN", false);
        }

        // A non-empty saved URL wins; a null or empty one falls back to the Intent, so a bundle
        // with an empty URL loads the Intent's URL instead.
        String tempUrl = (savedInstanceState != null) ? savedInstanceState.getString("URL") : null;
        if (tempUrl == null || tempUrl.length() == 0) {
            tempUrl = intent.getStringExtra("URL");
        }
        url = tempUrl;

        registerActivityEvent("EVENT_IAB_INVENTORY_UPDATED");
        registerActivityEvent("EVENT_RECEIVE_PUSH_MESSAGE");

        // The subclass must assign webView here, because the calls below dereference it.
        setupWebView(savedInstanceState);
        webView.setupWebView(() -> {
            runOnUiThread(() -> { handlesBack = true; });
            return null;
        });

        JkLog.logInfo("BaseWebBridgeActivity", ((savedInstanceState != null) ? "WebBridgeActivity reload " : "WebBridgeActivity showUrl ") + url);
        webView.showUrl(url);
    }

    protected abstract void setupWebView(Bundle savedInstanceState);

    public void dispatchPushMessage(PushMessage pushMessage) {
        if (webView != null) {
            String pushDataJsonStr = JsonSerializer.INSTANCE.toJson(pushMessage);
            webView.callJsFunction(
                    "onPushMessageReceived",
                    new Pair(pushDataJsonStr, true));
        }
    }

    @Override
    public void onBackPressed() {
        // The page is told about the press first; the default back action then runs only while
        // handlesBack is still false.
        if (webView != null) {
            webView.callJsFunction("handleGoBack");
        }

        if (!handlesBack) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The web view is torn down before the activity's own destroy runs.
            webView.destroyWebView();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseWebView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeWebView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // The page the user reached is saved rather than the start URL; a null or empty
            // current URL falls back to the Intent's URL.
            String url = webView.getCurrentUrl();
            if (url == null || url.length() == 0) {
                url = getIntent().getStringExtra("URL");
            }

            outState.putString("URL", url);
            outState.putBoolean("IS_FULLSCREEN", fullscreen);
            outState.putString("TITLE", title);
        }
    }

    @Override
    protected void onActivityEvent2(String event, Bundle eventBundle) {
        super.onActivityEvent2(event, eventBundle);
        if ("EVENT_IAB_INVENTORY_UPDATED".equals(event)) {
            // A missing bundle or receipt sends an empty string, so the page is still called.
            UploadInAppPurchaseReceiptRequestData requestData = null == eventBundle ? null
                    : (UploadInAppPurchaseReceiptRequestData) eventBundle.getSerializable(
                            "EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST");
            String receiptDataJsonStr =
                (null != requestData)
                    ? JsonSerializer.INSTANCE.toJson(requestData)
                    : "";
            if (null != webView) {
                webView.callJsFunction(
                        "inAppPurchaseUpdate",
                        new Pair<String, Boolean>(receiptDataJsonStr, false));
            }
        } else if ("EVENT_RECEIVE_PUSH_MESSAGE".equals(event)) {
            // This branch expects a non-null bundle carrying the push message under
            // EVENT_PUSH_DATA.
            PushMessage pushMessage = (PushMessage) eventBundle.getSerializable("EVENT_PUSH_DATA");
            this.dispatchPushMessage(pushMessage);
        }
    }

}
