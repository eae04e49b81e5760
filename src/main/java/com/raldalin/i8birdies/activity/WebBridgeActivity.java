/*
 * Opens a URL in a web view screen, optionally fullscreen. start packs the URL and fullscreen flag
 * into the intent. setupWebView sets either a close button title bar or toolbar items, inflates
 * the layout, and keeps the web view's height fitted to the visible part of the window so the
 * keyboard does not cover the page. openUrl is a second name for start.
 */
package com.raldalin.i8birdies.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;

import com.raldalin.i8birdies.view.LoadingWebView;
import com.raldalin.i8birdies.view.webview.RetryableWebView;

import titlebar.TitlebarItem;

import com.raldalin.i8birdies.R;

public class WebBridgeActivity extends BaseWebBridgeActivity {
    /**
     * Same as start.
     */
    public static void openUrl(Context context, String url, boolean fullscreen) {
        start(context, url, fullscreen);
    }

    public static void start(Context context, String url, boolean fullscreen) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("IS_FULLSCREEN", fullscreen);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasAnimationType() {
        return true;
    }

    @Override
    protected void setupWebView(Bundle savedInstanceState) {
        // Only the non-fullscreen mode gets a title bar, with a close button.
        if (!fullscreen) {
            setTitlebarWithButtons(title, TitlebarItem.CLOSE);
        } else {
            setToolbarItems(R.id.web_view);
        }
        setContentView(R.layout.web_bridge);

        webView = (RetryableWebView) findViewById(R.id.web_view);
        // Padding is cleared so the page starts at the view's own top edge, which the height sum
        // below relies on.
        webView.setPadding(0, 0, 0, 0);
        webView.clearBackgroundColor();

        // Keeps the web view's bottom at the visible frame's bottom so the keyboard does not cover
        // it. It writes only on change, so the relayout it causes settles.
        getWindow().getDecorView().getRootView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int[] location = new int[2];
            webView.getLocationOnScreen(location);
            // The height runs from the web view's top on screen to the visible frame's bottom. For
            // example, a frame bottom of 1200 with the keyboard open and a top of 200 give 1000.
            int newBottom = r.bottom - location[1];
            ViewGroup.LayoutParams params  = webView.getLayoutParams();
            if (params.height != newBottom) {
                params.height = newBottom;
                webView.setLayoutParams(params);
            }
        });

        LoadingWebView loadingWebView = webView.getWebView();
        loadingWebView.setProgressChangedListener(new LoadingWebView.ProgressListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
