/*
 * Receives incoming links and share intents, turns each into a custom-scheme URL, and routes it to
 * a screen through DeepLinkHelper and HomeActivity. onPreInit builds a URI from the intent's data
 * link, shared text or shared media paths, then checks its host against a fixed list. Known hosts
 * go to handleDeepLink; unknown ones fall back to a launch link when the network is up.
 * handleDeepLinkInternal either restarts the app through SplashActivity, opens the link through
 * openDeepLink for a logged-in user, or shows Guide2Activity, and then finishes. openDeepLink,
 * also reached from other screens through static aliases, decrypts an optional deeplinkId query
 * and maps host, path and query values to a DeepLinkHelper type with parameters. It then decides
 * whether HomeActivity must be started.
 */
package com.raldalin.i8birdies.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.util2.CollectionUtils;
import com.raldalin.i8birdies.R;
import app.deeplink.DeepLinkParamsKt;
import app.util.JsonSerializer;
import app.lifecycle.ActivityTracker;
import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.HomeActivity;
import com.raldalin.i8birdies.activity.SplashActivity;
import com.raldalin.i8birdies.api.CommonApiRequestUtil;
import com.raldalin.i8birdies.login.activity.Guide2Activity;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.premium.TipCardManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.MediaPathUtil;
import com.raldalin.i8birdies.util.StatisticsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Transient entry screen for external links: it never keeps itself open after a link is handled,
 * and every exit path from onPreInit or handleDeepLinkInternal ends in finish().
 */
public class DeepLinkActivity extends BaseActivity {

    private static final String TAG = "DeepLinkActivity";
    /**
     * Set to true in onPreInit only when the incoming URI's host is not recognized and the network
     * is connected. It then changes the transition used when dispatching to SplashActivity and
     * makes onInit2 inflate a visible layout.
     */
    private boolean appsFlyerLink = false;// 本页面通过AppsFlyer导向
    /**
     * Read from the launching intent's EXTRA_NOTIFICATION_TYPE extra; stays null for ordinary
     * links. It is logged and forwarded unchanged to SplashActivity when the link is dispatched
     * there.
     */
    private String notificationType = null;// 从通知推送跳转，推送类型

    /**
     * Shared reader of one query value. Every static alias below and most switch cases in
     * openDeepLink go through it, so its contract matters: the result is never null, and a missing
     * or empty parameter yields "".
     */
    public static String getQueryParam(Uri uri, String name) {
        UrlQuerySanitizer querySanitizer = new UrlQuerySanitizer();
        // Without this, UrlQuerySanitizer drops any parameter not registered in advance, and
        // getValue would return null for every name.
        querySanitizer.setAllowUnregisteredParamaters(true);
        // Accepts all characters except NUL in unregistered values, so ids, JSON and nested URLs
        // keep their punctuation instead of being stripped by a narrower sanitizer.
        querySanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());

        // The whole URI string is parsed, not just its query, because the sanitizer locates the
        // "?" itself.
        querySanitizer.parseUrl(uri.toString());
        // Yields null when the name is absent; the check below turns that, and an empty value,
        // into "".
        String value = querySanitizer.getValue(name);
        if (!Strings.isNullOrEmpty(value)) {
            try {
                // The sanitized value is run through URLDecoder as a further decoding pass.
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // UTF-8 is always supported by the Java platform, so this branch is not expected
                // to run; it still keeps the never-null contract.
                return "";
            } catch (IllegalArgumentException e) {
                // A malformed escape makes URLDecoder throw; for a value such as "100%" the
                // trailing "%" has no hex digits, so the value is returned as the sanitizer
                // produced it instead of failing the whole link.
                return value;
            }
        }
        return "";
    }

    /**
     * 解密 deeplinkId 参数，并用解密结果作为 url 的 query 部分
     */
    private static String decryptUrl(String url) {
        // Rebuilds the link from scheme, host and trimmed path. Any port, fragment and other query
        // parameters of the incoming URL are not carried into the rebuilt string.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // Trimmed so the rebuilt URL gets exactly one slash before the path, e.g.
        // "/tournament/detail/" becomes "tournament/detail".
        String path = trimSlashes(uri.getPath());
        JkLog.logInfo(TAG, "scheme=" + scheme);
        JkLog.logInfo(TAG, "host=" + host);
        JkLog.logInfo(TAG, "path=" + path);
        String encryptedValue = getQueryParam(uri, "deeplinkId");
        // Links without a deeplinkId parameter pass through unchanged, so plain unencrypted links
        // keep all their query values.
        if (Strings.isNullOrEmpty(encryptedValue)) {
            return url;
        }
        // Uses the cipher shared with API requests; the plaintext is treated as a complete raw
        // query string.
        String decryptedValue = CommonApiRequestUtil.getCommonCipher().decryptString(encryptedValue);
        return scheme + "://" + host + (Strings.isNullOrEmpty(path) ? "" : "/" + path) + "?" + decryptedValue;
    }

    /**
     * Reports to BaseActivity that this activity normally has no content of its own; onInit2 adds
     * a layout only in the fallback case.
     */
    @Override
    protected boolean isHeadless() {
        return true;
    }

    /**
     * Entry from onPreInit. If the app's current screen is showing its main presenter, handling
     * waits until that presenter is dismissed, so the link does not open on top of it. Meanwhile
     * this activity stays alive, because finish() is only called inside handleDeepLinkInternal.
     */
    private void handleDeepLink(final String deepLinkUrl) {
        // The tracker's current activity is cast to BaseActivity because getMainPresenter and
        // setDismissAction are defined there.
        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();
        if (activity != null && activity.getMainPresenter() != null && activity.getMainPresenter().isShowing()) {
            // The lambda captures the URL string, so the deferred call sees the same link even
            // though it runs later.
            activity.setDismissAction(() -> handleDeepLinkInternal(deepLinkUrl));
        } else {
            handleDeepLinkInternal(deepLinkUrl);
        }
    }

    /**
     * Chooses between restarting the app through SplashActivity and opening the link directly in
     * the running app, based on what ActivityTracker reports as the current and previous screens.
     */
    private void handleDeepLinkInternal(String deepLinkUrl) {
        // Throws IllegalArgumentException for a null or empty URL; both callers in this class pass
        // a non-empty string.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(deepLinkUrl));
        // Every handled link is counted here, before any routing decision, including links that
        // later end in Guide2Activity or in no navigation at all.
        StatisticsUtil.trackOpenDeeplink(deepLinkUrl);
        Uri uri = Uri.parse(deepLinkUrl);
        String host = uri.getHost();
        Activity currentActivity = ActivityTracker.getCurrentActivity();
        Activity previousActivity = ActivityTracker.getPreviousActivity();
        
        if (!Strings.isNullOrEmpty(notificationType)) {
            JkLog.logInfo(TAG, "From notification push, pushType:" + notificationType);
        }
        JkLog.logInfo(TAG, "handleDeepLinkUrlInternal, url:" + deepLinkUrl);
        JkLog.logInfo(TAG, "current activity: " + currentActivity);
        JkLog.logInfo(TAG, "previous activity: " + previousActivity);

        // True on a cold start: either no activity is tracked, or this DeepLinkActivity is the
        // only one. If the app is launched by tapping a link, this activity is current and
        // previous is null, so the link goes through SplashActivity. If HomeActivity is already
        // behind it, previous is set and the link is opened in place.
        boolean shouldDispatch = currentActivity == null
                || (currentActivity instanceof DeepLinkActivity && previousActivity == null);

        if (shouldDispatch) {
            Intent intent = new Intent(DeepLinkActivity.this, SplashActivity.class);
            // SplashActivity receives the full URL rather than the parsed host, together with the
            // push type and a launch marker of "deeplink".
            intent.putExtra("EXTRA_NAME_DEEP_LINKING_HOST", deepLinkUrl);
            intent.putExtra("EXTRA_NOTIFICATION_TYPE", this.notificationType);
            intent.putExtra("launch", "deeplink");
            startActivity(intent);
            // Only links that took the fallback path in onPreInit change the transition here.
            if (appsFlyerLink) {
                overrideTransition(3);
            }
        } else if (host != null && !host.equals("launch") && !host.equals("games") && !host.equals("appDemo")) {
            // Login is required to open a link in a running app; without it the link is dropped
            // and the guide screen is shown instead.
            if (UserManager.instance.isLoggedIn()) {
                Bundle args = new Bundle();
                args.putString("EVENT_BUNDLE_FINISH_REASON", "FINISH_REASON_DEEP_LINK");
                // Called with fromUserTap false and this activity as the caller, so openDeepLink's
                // final SplashActivity check never finishes anything for this call.
                openDeepLink(DeepLinkActivity.this, deepLinkUrl);
            } else {
                Guide2Activity.start(DeepLinkActivity.this, false);
            }
        }
        // Reached in every branch, including a cold-start dispatch, so this activity never stays
        // on the back stack after handling.
        finish();
    }

    /**
     * Gate used by onPreInit: only hosts listed here are handled as links. Any other host,
     * including a null or empty one, falls through to the launch fallback or to finish().
     */
    private boolean isRecognizedHost(String host) {
        if (Strings.isNullOrEmpty(host)) {
            return false;
        }
        // Cuts the host at the first "&", so a malformed link whose host reads "feed&x=1" is still
        // recognized as "feed". Only the local copy is changed; the URI itself keeps its original
        // host.
        if (host.contains("&")) {
            host = host.substring(0, host.indexOf("&"));
        }
        // The listed hosts are matched case-sensitively by String switch, so "Feed" is not
        // recognized.
        switch (host) {
            case "authorize":
            case "feedback":
            case "tournament":
            case "tournamentInvitationLink":
            case "round":
            case "roundInvitationLink":
            case "scheduledRoundInvitationLink":
            case "viewRoundSummary":
            case "roundSummary":
            case "roundHistory":
            case "courses":
            case "coursesPlayed":
            case "community":
            case "feed":
            case "play":
            case "improve":
            case "statistics":
            case "profile":
            case "achievements":
            case "leaderboards":
            case "leaderboards2":
            case "settings":
            case "me":
            case "proshop":
            case "inAppPurchaseOfferCode":
            case "winbackBanner":
            case "coachInvitationLink":
            case "coachLinkInvitationLink":
            case "studentInvitationLink":
            case "launch":
            case "appDemo":
            case "homework":
            case "webview":
            case "customWebview":
            case "chat":
            case "tips":
            case "green3d":
            case "partnerCampaign":
            case "teetime":
            case "explore":
            case "share":
            case "golfSchool":
            case "store":
            case "inviteLocalPlayer":
            case "dreamGames":
            case "mellaNix":
            case "marketplace":
            case "league":
            case "league2":
            case "league2InvitationLink":
            case "games":
            case "referral":
            case "golfArenaGroupInvitationLink":
                JkLog.logInfo(TAG, "recognized the host:" + host);
                return true;
            default:
                JkLog.logInfo(TAG, "unable to recognize the host:" + host);
                return false;
        }
    }

    /**
     * Shorthand used by code that opens a link without a user tap. With fromUserTap false,
     * HomeActivity is started unless the host sets checkHomeActivity, and a SplashActivity caller
     * is finished.
     */
    public static void openDeepLink(BaseActivity activity, String url) {
        openDeepLink(activity, url, false);
    }

    // The names other screens read link parameters and open links by.

    public static String getParamString(Uri uri, String name) {
        return getQueryParam(uri, name);
    }

    public static String getParameter(Uri uri, String name) {
        return getQueryParam(uri, name);
    }

    public static String getQueryParameter(Uri uri, String name) {
        return getQueryParam(uri, name);
    }

    /**
     * Variant for a raw URL string; the string is parsed with Uri.parse before the same lookup.
     */
    public static String getQueryParameter(String url, String name) {
        return getQueryParam(Uri.parse(url), name);
    }

    public static String readUriParameter(Uri uri, String name) {
        return getQueryParam(uri, name);
    }

    /**
     * The three openers below forward fromUserTap unchanged to the three-argument openDeepLink.
     */
    public static void open(BaseActivity activity, String url, boolean fromUserTap) {
        openDeepLink(activity, url, fromUserTap);
    }

    public static void openUrl(BaseActivity activity, String url, boolean fromUserTap) {
        openDeepLink(activity, url, fromUserTap);
    }

    public static void start(BaseActivity activity, String url, boolean fromUserTap) {
        openDeepLink(activity, url, fromUserTap);
    }

    /**
     * Main router. Steps run in a fixed order: decrypt, optional whole-URL decode, parse, compute
     * host and path, then the host switch that configures DeepLinkHelper. After that come the
     * HomeActivity step and finally the SplashActivity cleanup. fromUserTap changes only the
     * HomeActivity step and the cleanup.
     */
    public static void openDeepLink(BaseActivity activity, String url, boolean fromUserTap) {
        JkLog.logInfo(TAG, "origin url = " + url);
        // 解密 url 的 query 部分
        url = decryptUrl(url);
        JkLog.logInfo(TAG, "decrypted url = " + url);
        try {
            if (!url.contains("://")) {
                url = URLDecoder.decode(url, "UTF-8");
            }
        } catch (Exception e) {
            // no need to handle
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // A link with no host, e.g. a plain path string, is routed as "launch", which dispatches
        // no screen and only goes through the HomeActivity step.
        if (Strings.isNullOrEmpty(host)) {
            host = "launch"; // 默认跳转到主页面
        }
        String path = uri.getPath();
        // Leading and trailing slashes are removed so the path comparisons below match "detail"
        // for "/detail" or "/detail/". Inner slashes stay, so "yearlySummary/2025" remains a
        // single string.
        path = trimSlashes(path);
        JkLog.logInfo(TAG, "host " + host);
        JkLog.logInfo(TAG, "path " + path);

        // The raw segments are kept because the profile yearlySummary case checks them
        // individually.
        List<String> pathSegments = uri.getPathSegments();
        if (!CollectionUtils.isEmpty(pathSegments)) {
            for (String pathSegment : pathSegments) {
                JkLog.logInfo(TAG, "path segment: " + pathSegment);
            }
        }

        String campaign = getQueryParam(uri, "campaign");
        String button = getQueryParam(uri, "button");
        // Email-campaign opens are tracked only when both campaign and button are present.
        if (!Strings.isNullOrEmpty(campaign) && !Strings.isNullOrEmpty(button)) {
            StatisticsUtil.trackAppOpenFromEmail(campaign, button);
        }
        // 为 true 时不论 fromUserTap 都先检查 HomeActivity 的状态
        boolean checkHomeActivity = false;
        // Each case hands DeepLinkHelper a type and, where needed, a map of string parameters. A
        // case with no matching path or missing required id dispatches nothing and falls through
        // to the HomeActivity step.
        switch (host) {
            case "authorize": {
                Map<String, String> params = Maps.newHashMap();
                // These six authorization values are read with DeepLinkParamsKt.getUriParam
                // instead of getQueryParam, so their handling of absent values is that helper's.
                params.put("client_id", DeepLinkParamsKt.getUriParam(uri, "client_id"));
                params.put("redirect_uri", DeepLinkParamsKt.getUriParam(uri, "redirect_uri"));
                params.put("scope", DeepLinkParamsKt.getUriParam(uri, "scope"));
                params.put("state", DeepLinkParamsKt.getUriParam(uri, "state"));
                params.put("code_challenge", DeepLinkParamsKt.getUriParam(uri, "code_challenge"));
                params.put("code_challenge_method", DeepLinkParamsKt.getUriParam(uri, "code_challenge_method"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.THIRD_PARTY_AUTHORIZATION, params, fromUserTap);
                break;
            }
            case "feedback":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.FEEDBACK, fromUserTap);
                break;
            case "tournament":
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.TOURNAMENT, fromUserTap);
                } else if (path.equals("detail")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_TOURNAMENT_ID", getQueryParam(uri, "id"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.TOURNAMENT_DETAIL, params2, fromUserTap);
                } else if (path.equals("leaderboards")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    // The leaderboards path reads "tournamentId" and "authorId", not "id" as the
                    // detail path does.
                    params2.put("PARAM_KEY_TOURNAMENT_ID", getQueryParam(uri, "tournamentId"));
                    params2.put("PARAM_KEY_USER_ID", getQueryParam(uri, "authorId"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.TOURNAMENT_LEADERBOARDS, params2, fromUserTap);
                } else if (path.equals("create")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.TOURNAMENT_CREATE, fromUserTap);
                }
                break;
            case "tournamentInvitationLink": {
                String tournamentId = getQueryParam(uri, "tournamentId");
                String authorId = getQueryParam(uri, "authorId");
                // The tournament id is required; authorId may be "" and is passed as is.
                if (!Strings.isNullOrEmpty(tournamentId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_TOURNAMENT_ID", tournamentId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.TOURNAMENT_INVITATION_LINK,
                            params2, fromUserTap);
                }
                // Set even when no tournament id was present, so the HomeActivity check runs
                // either way.
                checkHomeActivity = true;
                break;
            }
            case "round": {
                String localRoundId = getQueryParam(uri, "localRoundId");
                String authorId = getQueryParam(uri, "authorId");
                String messageId = getQueryParam(uri, "messageId");
                // All three values are required; if any one is missing, no live-round screen is
                // opened.
                if (!Strings.isNullOrEmpty(localRoundId) && !Strings.isNullOrEmpty(authorId)
                        && !Strings.isNullOrEmpty(messageId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", localRoundId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    params2.put("PARAM_KEY_MESSAGE_ID", messageId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LIVE_ROUND, params2, fromUserTap);
                }
                break;
            }
            case "roundInvitationLink": {
                String localRoundId = getQueryParam(uri, "localRoundId");
                String authorId = getQueryParam(uri, "authorId");
                JkLog.logInfo(TAG, "roundInvitation: localRoundId=" + localRoundId + " ,authorId=" + authorId);
                // Only localRoundId is required here; an absent authorId is passed as "".
                if (!Strings.isNullOrEmpty(localRoundId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", localRoundId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.ROUND_INVITATION_LINK,
                            params2, fromUserTap);
                }
                break;
            }
            case "viewRoundSummary": {
                String localRoundId = getQueryParam(uri, "localRoundId");
                String authorId = getQueryParam(uri, "authorId");
                JkLog.logInfo(TAG, "viewRoundSummary: localRoundId=" + localRoundId + " ,authorId=" + authorId);
                if (!Strings.isNullOrEmpty(localRoundId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", localRoundId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.VIEW_ROUND_SUMMARY, params2, fromUserTap);
                }
                break;
            }
            case "scheduledRoundInvitationLink": {
                String scheduledRoundId = getQueryParam(uri, "scheduledRoundId");
                String authorId = getQueryParam(uri, "authorId");
                // Unlike the tournament invitation, the HomeActivity check is requested only when
                // the invitation was actually dispatched.
                if (!Strings.isNullOrEmpty(scheduledRoundId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_SCHEDULED_ROUND_ID", scheduledRoundId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.SCHEDULED_ROUND_INVITATION_LINK,
                            params2, fromUserTap);
                    checkHomeActivity = true;
                }
                break;
            }
            case "roundSummary": {
                String localRoundId = getQueryParam(uri, "localRoundId");
                String authorId = getQueryParam(uri, "authorId");
                String messageId = getQueryParam(uri, "messageId");
                // localRoundId is required; authorId and messageId go in as "" when absent.
                if (!Strings.isNullOrEmpty(localRoundId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", localRoundId);
                    params2.put("PARAM_KEY_USER_ID", authorId);
                    params2.put("PARAM_KEY_MESSAGE_ID", messageId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.ROUND_SUMMARY, params2, fromUserTap);
                }
                break;
            }
            case "roundHistory":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ROUND_HISTORY, fromUserTap);
                break;
            // An empty path opens the course list; the paths "clubProfile", "location" and
            // "homeCourse" pick the other screens, and any other path dispatches nothing.
            case "courses":
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COURSES, fromUserTap);
                } else if (path.equals("clubProfile")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_CLUB_ID", getQueryParam(uri, "id"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.CLUB_PROFILE, params2, fromUserTap);
                } else if (path.equals("location")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COURSES_SEARCH, fromUserTap);
                } else if (path.equals("homeCourse")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COURSES_HOME_COURSE,
                            fromUserTap);
                }
                break;
            case "coursesPlayed":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COURSES_PLAYED, fromUserTap);
                break;
            // With no path, only action "addFriends" opens the add-friends screen; any other
            // action, or none, opens the friends list.
            case "community":
                if (Strings.isNullOrEmpty(path)) {
                    String action = getQueryParam(uri, "action");
                    if (!Strings.isNullOrEmpty(action) && action.equals("addFriends")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ADD_FRIENDS, fromUserTap);
                    } else {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.FRIENDS, fromUserTap);
                    }
                } else if (path.equals("friends")) {
                    String action = getQueryParam(uri, "action");
                    if (Strings.isNullOrEmpty(action)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.FRIENDS, fromUserTap);
                    } else if (action.equals("addFriends")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ADD_FRIENDS, fromUserTap);
                    } else if (action.equals("addFriendsFromUsers")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ADD_FRIENDS_FROM_USERS,
                                fromUserTap);
                    } else if (action.equals("addFriendsFromContacts")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ADD_FRIENDS_FROM_CONTACTS,
                                fromUserTap);
                    } else if (action.equals("sms")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ADD_FRIENDS_SMS, fromUserTap);
                    }
                } else if (path.equals("privateGroups")) {
                    String action = getQueryParam(uri, "action");
                    if (Strings.isNullOrEmpty(action)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GROUPS, fromUserTap);
                    } else if (action.equals("createNewPrivateGroup")) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.CREATE_GROUP, fromUserTap);
                    }
                } else if (path.equals("receivedGroupInvitations")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.RECEIVED_GROUP_INVITATIONS,
                            fromUserTap);
                } else if (path.equals("favoriteCourses")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COURSES_FOLLOWED, fromUserTap);
                }
                break;
            case "feed":
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.FEED_LIST, fromUserTap);
                } else if (path.equals("post")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_TEXT_SEND", getQueryParam(uri, "textSend"));
                    params2.put("PARAM_KEY_MEDIA_SEND", getQueryParam(uri, "mediaSend"));
                    params2.put("PARAM_KEY_DEEPLINK_SEND", getQueryParam(uri, "deeplinkSend"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.NEW_POST, params2, fromUserTap);
                } else if (path.equals("detail")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_MESSAGE_ID", getQueryParam(uri, "id"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.MESSAGE_DETAIL, params2, fromUserTap);
                } else if (path.equals("chat")) {
                    String id = getQueryParam(uri, "id");
                    if (Strings.isNullOrEmpty(id)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.CHAT_HOME, fromUserTap);
                    }
                } else if (path.equals("list")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_USER_ID", getQueryParam(uri, "id"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.USER_FEED_LIST, params2, fromUserTap);
                } else if (path.equals("hashtag")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_HASH_TAG", getQueryParam(uri, "hashtag"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.HASH_TAG_FEED_LIST, params2,
                            fromUserTap);
                }
                break;
            // Known paths pick a specific screen; any other path, including an empty one, opens
            // the plain PLAY screen.
            case "play":
                if (path.equals("enterOldScorecard")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ENTER_OLD_SCORECARD,
                            fromUserTap);
                } else if ("practice".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PRACTICE, fromUserTap);
                } else if ("reviewRound".equals(path)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", getQueryParam(uri, "localRoundId"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.REVIEW_ROUND,
                            params2, fromUserTap);
                } else if ("reviewShot".equals(path)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_LOCAL_ROUND_ID", getQueryParam(uri, "localRoundId"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.REVIEW_SHOT,
                            params2, fromUserTap);
                } else if (path.equals("smartTrackingTutorial")) {
                    // Uses startDeepLink with an empty map rather than startDeepLinkWithoutParams.
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.SMART_TRACKING_TUTORIAL,
                            Maps.newHashMap(), fromUserTap);
                } else {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PLAY, fromUserTap);
                }
                break;
            // The type value is passed even when absent, in which case it is "".
            case "statistics":
                Map<String, String> params4 = Maps.newHashMap();
                params4.put("PARAM_KEY_STATISTICS_TYPE", getQueryParam(uri, "type"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.STATISTICS, params4, fromUserTap);
                break;
            // Any path not listed, including an empty one, opens the general IMPROVE screen.
            case "improve":
                if (path.equals("stats")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.STATS, fromUserTap);
                } else if ("recordSwing".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.RECORD_SWING, fromUserTap);
                } else if ("aiCoach".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.AI_COACH, fromUserTap);
                } else if ("pastAnalysis".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PAST_ANALYSIS, fromUserTap);
                } else if ("improvementTrend".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.IMPROVEMENT_TREND, fromUserTap);
                } else if ("lastAnalysisDetail".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.LAST_ANALYSIS_DETAIL, fromUserTap);
                } else if ("allDrillPlans".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ALL_DRILL_PLANS, fromUserTap);
                } else if ("swingPlayback".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.SWING_PLAYBACK, fromUserTap);
                } else if ("swingPlaybackTutorial".equals(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.SWING_PLAYBACK_TUTORIAL, fromUserTap);
                } else {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.IMPROVE, fromUserTap);
                }
                break;
            case "profile":
                // Without an id the path chooses one of the user's own screens; with an id the
                // link targets another user's profile or shots.
                String id = getQueryParam(uri, "id");
                String action = getQueryParam(uri, "action");
                if (Strings.isNullOrEmpty(id)) {
                    // "mypar" is matched so that it dispatches nothing instead of falling through
                    // to MY_PROFILE.
                    if ("mypar".equals(path)) {
                        // 不处理
                    } else if ("goal".equals(path)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOAL, fromUserTap);
                    } else if ("practiceHistory".equals(path)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PRACTICE_HISTORY, fromUserTap);
                    } else if ("promoCode".equals(path)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PROMO_CODE, fromUserTap);
                    } else if ("golfBag".equals(path)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOLF_BAG, fromUserTap);
                    } else if ("privacySettings".equals(path)) {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PRIVACY_SETTINGS, fromUserTap);
                    } else if (path.startsWith("yearlySummary")) {
                        if (path.equals("yearlySummary")
                                || (pathSegments.size() == 2 && pathSegments.get(0).equals("yearlySummary"))) {
                            if (pathSegments.size() > 1 && pathSegments.get(1).equals("2025")) {
                                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.YEARLY_SUMMARY_2025, fromUserTap);
                            }
                        }
                    } else {
                        DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.MY_PROFILE, fromUserTap);
                    }
                } else {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_USER_ID", id);
                    // The action key is added only when non-empty, so the receiving screen can
                    // tell a missing action from an empty one.
                    if (!Strings.isNullOrEmpty(action)) {
                        params2.put("PARAM_KEY_ACTION", action);
                    }
                    if ("shots".equals(path)) {
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.USER_SHOTS, params2, fromUserTap);
                    } else {
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.USER_PROFILE, params2, fromUserTap);
                    }
                }
                break;
            // Recognized by isRecognizedHost but dispatches nothing; only the HomeActivity step
            // runs.
            case "teetime":
                break;
            case "achievements":
                Map<String, String> params = Maps.newHashMap();
                params.put("PARAM_KEY_ACHIEVEMENT_TYPE", getQueryParam(uri, "type"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.ACHIEVEMENTS, params, fromUserTap);
                break;
            case "leaderboards":
                // Only the "friends" path opens leaderboards; an empty or other path dispatches
                // nothing.
                if (!Strings.isNullOrEmpty(path)) {
                    if (path.equals("friends")) {
                        Map<String, String> params2 = Maps.newHashMap();
                        params2.put("PARAM_KEY_USER_RANKING_TYPE", getQueryParam(uri, "type"));
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEADERBOARDS, params2, fromUserTap);
                    }
                }
                break;
            // The tournament id is passed even when absent, as "".
            case "leaderboards2": {
                Map<String, String> params2 = Maps.newHashMap();
                params2.put("PARAM_KEY_TOURNAMENT_ID", getQueryParam(uri, "tournamentId"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEADERBOARDS2, params2, fromUserTap);
                break;
            }
            case "settings":
                // An empty path opens settings; the three named paths open their pages, and any
                // other path dispatches nothing.
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.SETTINGS, fromUserTap);
                } else if (path.equals("termsOfService")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.TERM_OF_SERVICE, fromUserTap);
                } else if (path.equals("privacyPolicy")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PRIVACY_POLICY, fromUserTap);
                } else if (path.equals("connectWatch")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.CONNECT_WATCH, fromUserTap);
                }
                break;
            case "me":
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.EDIT_PROFILE, fromUserTap);
                } else if (path.equals("handicapHistory")) {
                    // 不处理
                } else if (path.equals("changePhoto")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.CHANGE_PHOTO, fromUserTap);
                } else if (path.equals("premium")) {
                    Map<String, String> params2 = Maps.newHashMap();
                    // The premium screen receives the messageId query value, "" if absent.
                    params2.put("PARAM_KEY_MESSAGE_ID", getQueryParam(uri, "messageId"));
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.PREMIUM, params2, fromUserTap);
                } else if (path.equals("premiumPurchase")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PREMIUM_PURCHASE, fromUserTap);
                } else if (path.equals("playerMatchingPreferences")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PLAYER_MATCHING_PREFERENCES,
                            fromUserTap);
                } else if (path.equals("enterEmail")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.ENTER_EMAIL, fromUserTap);
                } else if (path.equals("winback")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.WINBACK, fromUserTap);
                }
                break;
            case "proshop":
                if (path.equals("premium")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PROSHOP_PREMIUM, fromUserTap);
                } else if (path.equals("premiumPerks")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.PREMIUM_PERKS, fromUserTap);
                } else if (path.equals("premiumEndingReminder")) {
                    // The reminder is opened only with a timestamp; the value is passed under the
                    // plain key "expireTimestamp", not a PARAM_KEY name.
                    String expireTimestamp = getQueryParam(uri, "expireTimestamp");
                    if (!Strings.isNullOrEmpty(expireTimestamp)) {
                        Map<String, String> expireTimestampParams = Maps.newHashMap();
                        expireTimestampParams.put("expireTimestamp", expireTimestamp);
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.PREMIUM_ENDING_REMINDER,
                                expireTimestampParams, fromUserTap);
                    }
                }
                break;
            case "inAppPurchaseOfferCode":
                // The token is passed even when absent, as "".
                String token = getQueryParam(uri, "token");
                Map<String, String> tokenParams = Maps.newHashMap();
                tokenParams.put("token", token);
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.IN_APP_PURCHASE_OFFER_CODE, tokenParams, fromUserTap);
                break;
            // isRecognizedHost has no entry for this host, so a link arriving through onPreInit
            // with it takes the fallback branch there; this case is reached through the static
            // entry points.
            case "verifyEmail":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.VERIFY_EMAIL, fromUserTap);
                break;
            case "coachInvitationLink": {
                String userId = getQueryParam(uri, "userId");
                // The three coach and student invitation cases share this rule: no userId, no
                // dispatch.
                if (!Strings.isNullOrEmpty(userId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_USER_ID", userId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.COACH_INVITATION_LINK, params2, fromUserTap);
                }
                break;
            }
            case "coachLinkInvitationLink": {
                String userId = getQueryParam(uri, "userId");
                if (!Strings.isNullOrEmpty(userId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_USER_ID", userId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.COACH_ASSISTANT_COACH_INVITATION, params2,
                            fromUserTap);
                }
                break;
            }
            case "studentInvitationLink": {
                String userId = getQueryParam(uri, "userId");
                if (!Strings.isNullOrEmpty(userId)) {
                    Map<String, String> params2 = Maps.newHashMap();
                    params2.put("PARAM_KEY_USER_ID", userId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.STUDENT_INVITATION_LINK, params2, fromUserTap);
                }
                break;
            }
            case "winbackBanner":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.WINBACK_BANNER, fromUserTap);
                break;
            case "homework":
                // An empty path opens homework; otherwise only "detail" dispatches, with the "id"
                // query value as the homework id.
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.HOMEWORK, fromUserTap);
                } else {
                    Map<String, String> homeworkParams = Maps.newHashMap();
                    if (path.equals("detail")) {
                        homeworkParams.put("PARAM_KEY_HOMEWORK_ID", getQueryParam(uri, "id"));
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.HOMEWORK_DETAIL,
                                homeworkParams, fromUserTap);
                    }
                }
                break;
            case "league2":
                // An empty path opens the league list; detail reads "league2Id", leaderboards
                // reads "league2SeasonId" and "authorId", and createLeague passes the still-empty
                // map.
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.LEAGUE2, fromUserTap);
                } else {
                    Map<String, String> league2Params = Maps.newHashMap();
                    if (path.equals("detail")) {
                        league2Params.put("PARAM_KEY_LEAGUE2_ID", getQueryParam(uri, "league2Id"));
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEAGUE2_DETAIL, league2Params, fromUserTap);
                    } else if (path.equals("leaderboards")) {
                        league2Params.put("PARAM_KEY_LEAGUE2_SEASON_ID", getQueryParam(uri, "league2SeasonId"));
                        league2Params.put("PARAM_KEY_USER_ID", getQueryParam(uri, "authorId"));
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEAGUE2_LEADERBOARDS, league2Params,
                                fromUserTap);
                    } else if (path.equals("createLeague")) {
                        DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEAGUE2_CREATE_LEAGUE, league2Params,
                                fromUserTap);
                    }
                }
                break;
            case "league2InvitationLink":
                String league2Id = getQueryParam(uri, "league2Id");
                String authorId = getQueryParam(uri, "authorId");
                // The league id is required; the author id may be "".
                if (!Strings.isNullOrEmpty(league2Id)) {
                    Map<String, String> league2InvitationLinkParams = Maps.newHashMap();
                    league2InvitationLinkParams.put("PARAM_KEY_LEAGUE2_ID", league2Id);
                    league2InvitationLinkParams.put("PARAM_KEY_USER_ID", authorId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.LEAGUE2_INVITATION_LINK,
                            league2InvitationLinkParams, fromUserTap);
                }
                break;
            case "webview":
                // The target address is read from the "url" query value, already decoded by
                // getQueryParam, and passed on even when "".
                String webViewUrl = getQueryParam(uri, "url");
                Map<String, String> webViewParams = Maps.newHashMap();
                webViewParams.put("PARAM_KEY_URL", webViewUrl);
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.WEB_VIEW, webViewParams, fromUserTap);
                break;
            case "customWebview":
                String customUrl = getQueryParam(uri, "url");
                // bottomBar and titleBarColor are passed as raw strings, "" when absent;
                // interpreting them is left to the web view screen.
                String bottomBar = getQueryParam(uri, "bottomBar");
                String titleBarColor = getQueryParam(uri, "titleBarColor");
                Map<String, String> customWebViewParams = Maps.newHashMap();
                customWebViewParams.put("PARAM_KEY_URL", customUrl);
                customWebViewParams.put("PARAM_KEY_WEB_VIEW_BOTTOM_BAR", bottomBar);
                customWebViewParams.put("PARAM_KEY_WEB_VIEW_TITLE_BAR_COLOR", titleBarColor);
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.CUSTOM_WEB_VIEW, customWebViewParams,
                        fromUserTap);
                break;
            case "chat":
                String chatId = getQueryParam(uri, "id");
                // A chat link opens only with an id; without one nothing is dispatched, unlike the
                // feed chat path.
                if (!Strings.isNullOrEmpty(chatId)) {
                    Map<String, String> chatParams = Maps.newHashMap();
                    chatParams.put("PARAM_KEY_CONVERSATION_PRODUCT_ID", chatId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.CHAT_WITH_PRODUCT_OWNER, chatParams,
                            fromUserTap);
                }
                break;
            case "tips":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.VIEW_TIPS, fromUserTap);
                break;
            case "green3d":
                DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GREEN_3D, fromUserTap);
                break;
            case "partnerCampaign":
                Map<String, String> partnerCampaignParams = Maps.newHashMap();
                // The open time is stored in milliseconds before dispatch, under the key defined
                // by TipCardManager.
                SharedPreferencesManager.INSTANCE.put(TipCardManager.PREF_KEY_PARTNER_CAMPAIGN_OPEN_TIME, System.currentTimeMillis());
                partnerCampaignParams.put("partnerCampaignId", getQueryParam(uri, "partnerCampaignId"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.PARTNER_CAMPAIGN, partnerCampaignParams,
                        fromUserTap);
                break;
            case "share":
                Map<String, String> shareParams = Maps.newHashMap();
                shareParams.put("PARAM_KEY_TEXT_SEND", getQueryParam(uri, "textSend"));
                shareParams.put("PARAM_KEY_MEDIA_SEND", getQueryParam(uri, "mediaSend"));
                shareParams.put("PARAM_KEY_DEEPLINK_SEND", getQueryParam(uri, "deeplinkSend"));
                DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.SHARE, shareParams, fromUserTap);
                // Always forces the HomeActivity check. This is the host onPreInit builds for
                // shared text and media, so share intents take that route.
                checkHomeActivity = true;
                break;
            case "golfArenaGroupInvitationLink":
                String groupId = getQueryParam(uri, "groupId");
                String areaInviterId = getQueryParam(uri, "inviterId");
                // The group id is required; the inviter id may be "".
                if (!Strings.isNullOrEmpty(groupId)) {
                    Map<String, String> areaGroupInvitationParams = Maps.newHashMap();
                    areaGroupInvitationParams.put("PARAM_KEY_GROUP_ID", groupId);
                    areaGroupInvitationParams.put("PARAM_KEY_USER_ID", areaInviterId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.AREA_GROUP_INVITATION,
                            areaGroupInvitationParams, fromUserTap);
                }
                break;
            case "golfSchool":
                // An empty path and "swingVideoReviewerHomePage" both open the GOLF_SCHOOL screen;
                // other named paths pick their own screens, and unknown ones dispatch nothing.
                if (Strings.isNullOrEmpty(path)) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOLF_SCHOOL, fromUserTap);
                } else if (path.equals("golfIQ")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOLF_IQ, fromUserTap);
                } else if (path.equals("coachConnectGolferHome")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.COACH_CONNECT_GOLFER_HOME,
                            fromUserTap);
                } else if (path.equals("arena")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOLF_ARENA, fromUserTap);
                } else if (path.equals("swingReviewFeedbackVideo")) {
                    String reviewSwingId = getQueryParam(uri, "swingReviewId");
                    String swingVideoFeedbackId = getQueryParam(uri, "swingVideoFeedbackId");
                    Map<String, String> swingReviewParams = Maps.newHashMap();
                    swingReviewParams.put("PARAM_KEY_REVIEW_SWING_ID", reviewSwingId);
                    swingReviewParams.put("PARAM_KEY_SWING_VIDEO_FEEDBACK_ID", swingVideoFeedbackId);
                    DeepLinkHelper.instance.startDeepLink(DeepLinkHelper.DeepLinkType.SWING_REVIEW, swingReviewParams,
                            fromUserTap);
                } else if (path.equals("swingReviewList")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.SWING_REVIEW_STUDENT,
                            fromUserTap);
                } else if (path.equals("swingVideoReviewerHomePage")) {
                    DeepLinkHelper.instance.startDeepLinkWithoutParams(DeepLinkHelper.DeepLinkType.GOLF_SCHOOL, fromUserTap);
                }
                break;
            // These hosts, and recognized hosts with no case of their own (e.g. "store", "league",
            // "referral"), dispatch nothing. Processing continues to the HomeActivity step.
            case "dreamGames":
            case "games":
                break;
            case "launch":
                break;
            default:
                break;
        }

        // start home activity
        if (!fromUserTap && !checkHomeActivity) {
            HomeActivity.startFromDeeplink(activity);
        } else {
            // Reads the DeepLinkHelper's current type. If that type is not shown inside
            // HomeActivity, an existing HomeActivity is handed to the helper; if none exists,
            // nothing is started. If the type is shown in HomeActivity, HomeActivity is started.
            if (!DeepLinkHelper.instance.getDeepLinkType().inHomeActivity) {
                HomeActivity homeActivity = (HomeActivity) ActivityTracker.findActivity(HomeActivity.class);
                if (homeActivity != null) {
                    // The activity is handled before its current fragment, and both come from the
                    // same instance found by the tracker.
                    DeepLinkHelper.instance.handleHomeActivity(homeActivity);
                    DeepLinkHelper.instance.handleMainFragment(homeActivity.currentFragment());
                }
            } else {
                HomeActivity.startFromDeeplink(activity);
            }
        }

        // finish splash activity
        if (activity instanceof SplashActivity && !fromUserTap) {
            activity.finish();
        }
    }

    /**
     * Removes every leading and trailing "/" but keeps inner ones. "//feed/detail/" gives
     * "feed/detail". "///" gives "": the first loop stops at index 3, the second loop does not
     * run, and substring(3, 3) is empty. Null and "" are returned as given.
     */
    private static String trimSlashes(String s) {
        if (!Strings.isNullOrEmpty(s)) {
            int beginIndex = 0;
            int length = s.length();
            // Stops at the first non-slash character, leaving beginIndex equal to length when the
            // string is all slashes.
            for (beginIndex = 0; beginIndex < length; beginIndex++) {
                char charAt = s.charAt(beginIndex);
                if (charAt != '/')
                    break;
            }
            // Shrinks length while the last kept character is "/", never passing beginIndex, so
            // substring bounds stay valid.
            for (; length > beginIndex && s.charAt(length - 1) == '/'; length--)
                ;
            return s.substring(beginIndex, length);
        }
        return s;
    }

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        // Builds the URI to handle from the intent, then decides whether to handle it, fall back
        // to a launch link or finish. A share intent replaces any data URI the intent carried.
        Intent intent = getIntent();
        Uri uri = intent.getData();

        String action = intent.getAction();
        String type = intent.getType();
        // Captured before routing so handleDeepLinkInternal can forward it to SplashActivity.
        this.notificationType = intent.getStringExtra("EXTRA_NOTIFICATION_TYPE");

        try {
            // A send intent is only converted when it declares a MIME type; a type other than
            // text, image or video leaves uri as the intent's data.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if ("text/plain".equals(type)) {
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String sendString;
                    // The text extra wins over the subject, and an intent with neither still
                    // produces a share link with an empty textSend.
                    if (text != null) {
                        sendString = text;
                    } else if (subject != null) {
                        sendString = subject;
                    } else {
                        sendString = "";
                    }

                    String deeplink = intent.getStringExtra("I8BIRDIES_DEEPLINK");
                    JkLog.logInfo(TAG, "extra deeplink = " + deeplink);
                    // Both values are URL-encoded so they survive as single query values.
                    // getQueryParam decodes them again when the share case reads textSend and
                    // deeplinkSend.
                    String deeplinkUrl = "i8birdies://share?textSend=" + URLEncoder.encode(sendString, "UTF-8");
                    deeplinkUrl += Strings.isNullOrEmpty(deeplink) ? ""
                            : "&deeplinkSend=" + URLEncoder.encode(deeplink, "UTF-8");
                    uri = Uri.parse(deeplinkUrl);
                } else if (type.startsWith("image/") || type.startsWith("video/")) {
                    // Only the single stream URI is used; if it is null or its path cannot be
                    // resolved, uri keeps the intent's data.
                    Uri u = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (u != null) {
                        JkLog.logInfo(TAG, "action send uri = " + u.toString());
                        String mediaPath = MediaPathUtil.getPath(u, this);
                        JkLog.logInfo(TAG, "mediaPath=" + mediaPath);
                        if (!Strings.isNullOrEmpty(mediaPath)) {
                            List<String> list = Lists.newArrayList(mediaPath);
                            // The resolved file path is wrapped in a one-element list and sent as
                            // a JSON array, the same format the multiple-media branch uses.
                            uri = Uri.parse(
                                    "i8birdies://share?mediaSend=" + URLEncoder.encode(JsonSerializer.INSTANCE.toJson(list), "UTF-8"));
                        }
                    }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                // The MIME type is not checked here. Each stream is resolved to a file path, and
                // streams whose path cannot be resolved are skipped.
                List<Uri> werePullBack = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (!CollectionUtils.isEmpty(werePullBack)) {
                    List<String> list = Lists.newArrayList();
                    for (Uri mediaUri : werePullBack) {
                        JkLog.logInfo(TAG, "mediaUri=" + mediaUri.toString());
                        String mediaPath = MediaPathUtil.getPath(mediaUri, this);
                        JkLog.logInfo(TAG, "mediaPath=" + mediaPath);
                        if (!Strings.isNullOrEmpty(mediaPath)) {
                            list.add(mediaPath);
                        }
                    }
                    // If no path resolved, uri is left as the intent's data, which may be null and
                    // then leads to finish().
                    if (!CollectionUtils.isEmpty(list)) {
                        uri = Uri
                                .parse("i8birdies://share?mediaSend=" + URLEncoder.encode(JsonSerializer.INSTANCE.toJson(list), "UTF-8"));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            JkLog.logErrorWithThrowable(TAG, "unsupported encoding", e);
        }

        if (uri != null && isRecognizedHost(uri.getHost())) {
            handleDeepLink(uri.toString());
        } else if (uri != null && AppUtil.isNetworkConnected()) {
            JkLog.logInfo(TAG, "check AppsFlyer link:" + uri.toString());
            // Must be set before handleDeepLink, because the transition override in
            // handleDeepLinkInternal reads it.
            appsFlyerLink = true;
            handleDeepLink("i8birdies://launch");
        } else {
            finish();
        }
    }
    
    @Override
    protected void onInit2(Bundle savedInstanceState) {
        // The base setup always runs; the extra layout work below is done only for the fallback
        // case.
        super.onInit2(savedInstanceState);
        // Only the fallback case gets a visible layout with the app background color; for
        // recognized links the headless activity shows nothing of its own before it finishes.
        if (appsFlyerLink) {
            setToolbarItems(ResourceIds2.rootLayout);
            setContentView(ResourceIds3.activityDeepLink);
            RelativeLayout layout = findViewById(ResourceIds2.rootLayout);
            layout.setBackground(new ColorDrawable(AppUtil.getColor(R.color.background)));
        }
    }
}
