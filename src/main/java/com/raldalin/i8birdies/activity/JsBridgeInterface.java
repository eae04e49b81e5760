/*
 * Exposes app data and actions through @JavascriptInterface methods to the script of a page in the
 * given WebView. Most exposed methods first pass isAllowedHost, which checks currentUrl as set
 * through setCurrentUrl, and otherwise return early, with an empty string where a value is
 * expected. Getters answer with JSON strings, plain strings or "yes"/"no"; action methods start
 * activities, log analytics events, write images for sharing or change the title bar, and
 * launchPurchase reports back to the page by loading a javascript: URL.
 */
package com.raldalin.i8birdies.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseProductMeta;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraVideoUtils;
import com.raldalin.i8birdies.location.LocationService;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.payment.PaymentUtil;
import com.raldalin.i8birdies.premium.IabManager;
import com.raldalin.i8birdies.premium.IabUtil;
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.ShareMedia;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.raldalin.i8birdies.util.DateUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;
import com.raldalin.i8birdies.activity.feed.VideoPlayerActivity;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import feed.util.Base64ImageWriter;

import app.lifecycle.ActivityTracker;

import app.resources.ServerConfig;

import app.util.AppUtils;
import app.util.FileUtil;
import app.util.JsonSerializer;
import app.util.ViewUtils;

public class JsBridgeInterface {
    private WebView webView;
    private Context context;
    /**
     * Starts empty, and an empty URL has no host, so in production every gated call is refused
     * until setCurrentUrl supplies the page URL.
     */
    private String currentUrl = "";
    private OnBridgeBoundListener listener;

    /**
     * Serialized to JSON by getWebviewMargin with fields top and bottom.
     */
    class Margin implements Serializable {
        private static final long serialVersionUID = 1L;

        int top;
        int bottom;
    }
    /**
     * Notified by onJSBridgeBound when an allowed page reports that the bridge is bound.
     */
    public interface OnBridgeBoundListener {
        void onBound();
    }


    public JsBridgeInterface(Context context, WebView webView, OnBridgeBoundListener onBridgeBoundListener) {
        super();
        this.context = context;
        this.webView = webView;
        this.listener = onBridgeBoundListener;
    }

    /**
     * Copies only top-level String, Integer, Double and Boolean values; nested objects, arrays and
     * other types are logged and skipped. For {"n":3,"f":1.5,"tags":[1]} the bundle gets int n and
     * double f. A JSONException discards everything copied so far and returns an empty Bundle.
     */
    private Bundle toBundle(JSONObject jsonData) {
        Bundle bundle = new Bundle();
        try {
            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonData.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean)value);
                }  else {
                    JkLog.logInfo(TAG, "Value for key " + key + " not one of " + "[String, Integer, Double, Boolean]");
                }
            }
        } catch (JSONException e) {
            JkLog.logErrorWithThrowable(TAG, "Failed to parse JSON, " + "returning empty Bundle.", e);
            return new Bundle();
        }
        return bundle;
    }

    private void launchPurchase(String productId, String redirectUrl) {
        try {
            // Exceptions from starting the purchase are logged and not passed to the page.
            IabUtil.subscribeOrManage(context, productId, redirectUrl, new IabUtil.PurchaseCallback() {
                @Override
                public void onAlreadyPremium() {
                    // The && guard calls the page's inAppPurchaseUpdate only when it is defined.
                    webView.loadUrl("javascript:window.AndroidBridge.inAppPurchaseUpdate&&window.AndroidBridge.inAppPurchaseUpdate()");
                }

                @Override
                public void onPurchased(String message) {
                }
            });
        } catch (Exception e) {
            JkLog.logThrowable("startInAppPurchase error ", e);
        }

    }

    /**
     * In production only pages on the app's own domain may use the bridge.
     */
    private boolean isAllowedHost() {
        Uri url = Uri.parse(currentUrl);
        if (ServerConfig.isProduction) {
            // A null host, as for an empty or relative URL, is refused.
            String host = url.getHost();
            if (host == null) {
                return false;
            }
            host = host.toLowerCase();
            // The host is lowercased and must equal the domain or end with it after a dot, so
            // "Pay.WEBAPP.example" passes while "xwebapp.example" and "webapp.example.net" fail.
            return host.equals("webapp.example") || host.endsWith(".webapp.example");
        }

        // Outside production every URL passes, including an empty one.
        return true;
    }

    private static final String TAG = "JsBridgeInterface";

    /**
     * Called from the page's script once the bridge has been bound.
     */
    @JavascriptInterface
    public void onJSBridgeBound() {
        if (isAllowedHost() && (null != listener)) {
            listener.onBound();
        }
    }

    /**
     * Called from the page's script to close the hosting activity.
     */
    @JavascriptInterface
    public void closePage() {

        if (this.isAllowedHost()) {
            // Only an Activity context can be finished; any other context makes this a no-op.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * isAllowedHost parses this value on every gated call.
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @JavascriptInterface
    public String getDisplayScreenCategory() {
        this.isAllowedHost();
        return "";
    }

    @JavascriptInterface
    public String getMyLocation() {
        if (!this.isAllowedHost()) {
            return "";
        }

        return JsonSerializer.INSTANCE.toJson(LocationService.getLastGeoPoint());
    }

    @JavascriptInterface
    public String getMyNameCard() {
        if (!this.isAllowedHost()) {
            return "";
        }

        JkLog.logInfo(TAG, "Call getMyNameCard()");
        return JsonSerializer.INSTANCE.toJson(UserManager.instance.getNameCard());
    }

    @JavascriptInterface
    public String getMyToken() {
        if (!this.isAllowedHost()) {
            return "";
        }

        // The log line records the call but not the token.
        JkLog.logInfo(TAG, "Call getMyToken()");
        return UserManager.instance.getToken();
    }

    @JavascriptInterface
    public String getMyUserAgent() {
        if (!this.isAllowedHost()) {
            return "";
        }

        return CommonApiRequestUtil.getEncryptedUserAgent();
    }

    @JavascriptInterface
    public String getRequestUserAgent() {
        if (!this.isAllowedHost()) {
            return "";
        }

        return ApiManager.getUserAgent();
    }

    @JavascriptInterface
    public String getServerUrl() {
        if (!this.isAllowedHost()) {
            return "";
        }

        JkLog.logInfo(TAG, "Call getServerUrl()");
        return CommonApiRequestUtil.getApiBaseUrl();
    }

    @JavascriptInterface
    public String getStripeKey() {
        if (!this.isAllowedHost()) {
            return "";
        }

        return PaymentUtil.getStripePublishableKey();
    }

    @JavascriptInterface
    public String getWebviewMargin() {
        if (!this.isAllowedHost()) {
            return "";
        }

        Margin margin = new Margin();

        // on special device, top margin = 0
        if (ViewUtils.isSpecialDevice()) {
            margin.top = 0;
        } else {
            margin.top = AppUtil.pxToDp(ViewUtils.getStatusBarHeight(context));
        }
        margin.bottom = 0;
        return JsonSerializer.INSTANCE.toJson(margin);
    }

    @JavascriptInterface
    public String isFreeTrial() {
        if (!this.isAllowedHost()) {
            return "";
        }

        // Three possible answers: "yes", "no", or an empty string for a refused page.
        return IabManager.instance.isFreeTrial() ? "yes" : "no";
    }

    @JavascriptInterface
    public String isPremiumMemberNow() {
        if (!this.isAllowedHost()) {
            return "";
        }

        return IabManager.instance.isPremium() ? "yes" : "no";
    }

    @JavascriptInterface
    public void logEvent(String eventJson) {
        if (!this.isAllowedHost()) {
            return;
        }

        JkLog.logInfo(TAG, "WebView Event: " + eventJson);

        // Null or empty input is dropped after being logged.
        if (Strings.isNullOrEmpty(eventJson)) {
            return;
        }

        JSONObject eventJsonObj = null;
        try {
            // Expects {"name":...,"data":{...}}; a missing name or data object throws and the
            // event is dropped, and an empty name is skipped. For {"name":"open","data":{"n":1}}
            // the event open is logged with int n = 1.
            eventJsonObj = new JSONObject(eventJson);
            String eventName = eventJsonObj.getString("name");
            JSONObject eventData = eventJsonObj.getJSONObject("data");
            if (!Strings.isNullOrEmpty(eventName)) {
                StatisticsUtil.logEvent2(eventName, toBundle(eventData));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void playVideo(String jsonData) {
        if (!this.isAllowedHost()) {
            return;
        }

        try {
            JSONObject requestJson = new JSONObject(jsonData);
            // Bad JSON or a missing videoUrl is logged and nothing opens; the player is launched
            // from the activity found behind the context, cast to BaseActivity.
            String url = requestJson.getString("videoUrl");
            VideoPlayerActivity.launchWithUrl((BaseActivity) AppUtils.findActivity(context), url);
        } catch (JSONException e) {
            JkLog.logErrorWithThrowable(TAG, "Failed to parse JSON, " + "returning empty Bundle.", e);
        }
    }

    @JavascriptInterface
    public void setStatusBarWhiteFont(String statusBarWhiteFont) {
        if (!this.isAllowedHost()) {
            return;
        }

        // "no" in any letter case selects WHITE; any other value, including null, selects BLUE.
        WithTitlebar.TitlebarStyle style = statusBarWhiteFont != null && statusBarWhiteFont.equalsIgnoreCase("no") ? WithTitlebar.TitlebarStyle.WHITE : WithTitlebar.TitlebarStyle.BLUE;
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            // Bridge methods run on a WebView background thread, so the title bar and navigation
            // bar changes are posted to the UI thread.
            activity.runOnUiThread(() -> {
                activity.setTitlebarStyle(style);
                activity.applyLightNavigationBar();
            });
        }
    }

    @JavascriptInterface
    public void simpleShare(String shareData) {
        if (!this.isAllowedHost()) {
            return;
        }

        JkLog.logInfo(TAG, "WebView simpleShareToChannel: " + shareData);
    }

    @JavascriptInterface
    public void shareToChannel(String shareData) {
        if (!this.isAllowedHost()) {
            return;
        }
        JkLog.logInfo(TAG, "WebView shareToChannel: " + shareData);
        // Null or empty data returns before any parsing.
        if (Strings.isNullOrEmpty(shareData)) {
            return;
        }
        try {
            JSONObject shareDataObj = new JSONObject(shareData);
            // optString yields an empty string for any missing key.
            AppsFlyerUtil.Channel appsFlyerChannel = AppsFlyerUtil.fromDisplayString(shareDataObj.optString("channel"), AppsFlyerUtil.Channel.class);
            AppsFlyerUtil.Campain appsFlyerCampain = AppsFlyerUtil.fromDisplayString(shareDataObj.optString("campaign"), AppsFlyerUtil.Campain.class);
            AppsFlyerUtil.Feature feature = AppsFlyerUtil.fromDisplayString(shareDataObj.optString("feature"), AppsFlyerUtil.Feature.class);
            ImageId imageId = new ImageId(shareDataObj.optString("imageId"));
            String deeplink = shareDataObj.optString("deeplink");
            String title = shareDataObj.optString("title");
            String message = shareDataObj.optString("message");
            String needGenerate18BUrl = shareDataObj.optString("needGenerate18BUrl");
        } catch (Exception e) {
            JkLog.logThrowable("shareToChannel met an error: " + e.getMessage(), e);
        }
    }

    @JavascriptInterface
    public void shareCareerHighlights(String shareData) {
        JkLog.logInfo(TAG, "Call shareCareerHighlights");
        // The share starts from whichever activity is current, not from the bridge's context, and
        // nothing happens when none is tracked.
        BaseActivity current = (BaseActivity)ActivityTracker.getCurrentActivity();
        if (current == null) {
            return;
        }
        // A refused page still triggers the presenter refresh before returning.
        if (!this.isAllowedHost()) {
            current.refreshMainPresenter();
            return;
        }

        try {
            JSONObject shareDataObj = new JSONObject(shareData);
            String imageArray = shareDataObj.getString("images");
            // images holds a JSON array of base64 image strings.
            List<String> fromList = JsonSerializer.INSTANCE.getGson().fromJson(imageArray, new TypeToken<List<String>>() {}.getType());
            List<Uri> uriList = Lists.newArrayList();
            List<String> cachePathList = Lists.newArrayList();
            int index = 0;
            for (String base64Data : fromList) {
                // strip a data-URL prefix
                if (base64Data.contains(",")) {
                    base64Data = base64Data.split(",")[1];
                }
                // The index plus a MEDIA_ date-time stamp names each PNG, so images written within
                // the same second still get separate cache files.
                String targetPath = CameraVideoUtils.getCacheFilePath("yearly_summary" + index +  "_" + DateUtil.instance.formatWithPattern("'MEDIA'_yyyyMMdd_HHmmss", AppUtil.getApiTimeB()) + ".png");
                Base64ImageWriter.write(base64Data, targetPath);
                Uri uri = FileUtil.getUriForPath(MyApplication.getInstance(), targetPath);
                uriList.add(uri);
                cachePathList.add(targetPath);
                JkLog.logInfo(TAG, "base64 to image: " + targetPath);

                index++;
            }

            // Only the first written image is shared. An empty images array shares nothing.
            if (!cachePathList.isEmpty()) {
                ShareMedia shareMedia = new ShareMedia(cachePathList.get(0), AppsFlyerUtil.Campain.USER_SUMMARY_2025);
                ShareActivity.launch(current, shareMedia);
            }
        } catch (JSONException e) {
            JkLog.logErrorWithThrowable(TAG, "Failed to parse shareCareerHighlights data", e);
        } finally {
            current.refreshMainPresenter();
            JkLog.logInfo(TAG, "Finish shareCareerHighlights");
        }


    }

    @JavascriptInterface
    public void showPremiumPopup() {
        if (!this.isAllowedHost()) {
            return;
        }

        // The premium source is recorded as Webview before the premium screen opens; context must
        // be a BaseActivity for the cast.
        StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.Webview);
        BuyPremiumActivity.launch((BaseActivity) context);
    }


    @JavascriptInterface
    public void startInAppPurchase(String redirectUrl) {
        if (!this.isAllowedHost()) {
            return;
        }

        // The product is fixed to the yearly gift-card subscription; the page supplies only the
        // redirect URL.
        launchPurchase(InAppPurchaseProductMeta.SUBSCRIPTION_YEARLY_GIFT_CARD.getProductId(), redirectUrl);
    }
}
