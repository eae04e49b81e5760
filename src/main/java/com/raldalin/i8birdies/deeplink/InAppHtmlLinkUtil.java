/*
 * Routes URLs that an in-app web page tries to open. handleUrl picks an action by URL scheme and
 * returns false only when the caller should load the URL itself. The helpers test schemes or open
 * a URL in an external viewer from whichever activity ActivityTracker reports as current.
 */
package com.raldalin.i8birdies.deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import app.lifecycle.ActivityTracker;
import app.util.ThreadUtils;

import com.google.common.base.Strings;
import com.selvoza.framework.util.JkLog;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.BaseWebActivity;
import com.raldalin.i8birdies.profile.activity.YearSummaryActivity;
import com.raldalin.i8birdies.util.AppUtil;

public final class InAppHtmlLinkUtil {

    private static final String LOG_TAG = "InAppHtmlLinkUtil";

    /**
     * Opens the URL from the current tracked activity. The package name is sent as the application
     * id extra. A missing handler is logged and otherwise ignored.
     */
    public static void openInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Context context = ActivityTracker.getCurrentActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            JkLog.logWarn(LOG_TAG, "Actvity was not found for intent, " + intent.toString());
        }
    }

    /**
     * The match is case-sensitive, so "I8BIRDIES:" fails here even though handleUrl lower-cases
     * the scheme before comparing.
     */
    public static boolean isI8birdiesScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        return !Strings.isNullOrEmpty(scheme) && scheme.equals("i8birdies");
    }

    public static boolean isHttpScheme(String url) {
        String scheme = Uri.parse(url).getScheme();
        // The scheme is lower-cased and prefix-matched, so "HTTP", "https" and any scheme
        // beginning with "http" all pass.
        return !Strings.isNullOrEmpty(scheme) && scheme.toLowerCase().startsWith("http");
    }

    public static boolean handleUrl(BaseActivity activity, String url) {
        Uri originUri = Uri.parse(url);
        String scheme;
        // A relative or scheme-less URL yields an empty scheme, which falls through to the final
        // logging branch and returns true.
        if (originUri.getScheme() != null) {
            scheme = originUri.getScheme().toLowerCase();
        } else {
            scheme = "";
        }
        String host = originUri.getHost();
        String authority = originUri.getAuthority();
        JkLog.logInfo(LOG_TAG, "shouldOverrideUrlLoading: url=" + url);
        if (scheme.equals("i8birdies")) {
            // A web activity first steps back or closes before the deep link screen starts. The
            // third argument to DeepLinkActivity.start is false only when the caller is
            // YearSummaryActivity.
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).goBackOrFinish();
            }
            ThreadUtils.runOnMainThread(() -> DeepLinkActivity.start(activity, url, !(activity instanceof YearSummaryActivity)));
        } else if (scheme.equals("mailto")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(Strings.isNullOrEmpty(authority)
                        ? url : "mailto:" + authority)));
            } catch (ActivityNotFoundException e) {
                JkLog.logErrorWithThrowable(LOG_TAG, "View mailto failed", e);
            }
        } else if (scheme.equals("tel")) {
            try {
                // The host is reduced with AppUtil.getDigitsOnly and prefixed with "tel:". Without
                // a host, the raw URL is dialed.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(Strings.isNullOrEmpty(host)
                        ? url : "tel:" + AppUtil.getDigitsOnly(host))));
            } catch (ActivityNotFoundException e) {
                JkLog.logErrorWithThrowable(LOG_TAG, "View tel failed", e);
            }
        } else if (scheme.equals("market")) {
            // Only this branch returns false after a failed launch.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                JkLog.logErrorWithThrowable(LOG_TAG, "View non-http schema failed", e);
                return false;
            }
        } else if (scheme.equals("http") || scheme.equals("https")) {
            return false; //Do not handle, let WebView to handle
        } else {
            // Unknown schemes are only logged, yet the method still returns true, so the WebView
            // does not load them.
            JkLog.logInfo(LOG_TAG, "scheme " + scheme);
        }
        return true;
    }

}
