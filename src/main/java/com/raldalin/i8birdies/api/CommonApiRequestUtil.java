/*
 * Builds the app's API requests and holds the shared state they need: the host callbacks, the
 * ciphers, the server clock offset, the timeouts and the debug server overrides. Startup must call
 * initialize with the host before requests are built, because applyHeadersAndEncryption falls back
 * to the host's default headers when a request has none. initCiphers must run before any
 * RSA-encrypted request, because that path uses the parsed public key. createRequest and its many
 * aliases lead into createRequestWithVersionAndTimeout, which looks up the cached service metadata
 * for the data class and picks the base URL and timeout. applyHeadersAndEncryption then adds the
 * token and chooses the cipher. Outside production builds, a stored preference can redirect the
 * server URL and environment.
 */
package com.raldalin.i8birdies.api;

import app.resources.AppGlobals;
import app.crypto.AesCipher;
import app.crypto.RsaCipher;
import app.util.JsonSerializer;
import app.golf.localization.AppLocale;
import app.golf.localization.LocaleUtils;
import app.util2.Base642;
import app.util2.Clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.common.collect.Maps;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.apiservice.AbsApiServiceMeta;
import com.selvoza.golf.common.apiservice.ApiConstants;
import com.selvoza.golf.common.apiservice.ApiServiceMeta;
import com.selvoza.golf.common.apiservice.ServerEnvironment;
import com.selvoza.golf.common.bean.domain.LocalMediaId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.domain.exception.AppReasonCode;
import com.selvoza.golf.common.bean.domain.image.ImageId;
import com.selvoza.golf.common.bean.domain.misc.Platform;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.UserAgent;
import com.selvoza.golf.common.bean.request.feed.UploadMediaRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData;
import com.selvoza.golf.thirdparty.common.apiservice.ThirdPartyApiServiceMeta;
import com.selvoza.golf.thirdparty.common.bean.request.ThirdPartyServed;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.manager.upload.UploadResult;
import com.raldalin.i8birdies.util.MediaUrlBuilder;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CommonApiRequestUtil {

    /**
     * Set by initialize; its default headers and app version are read when requests and the user
     * agent are built, so it must be set first.
     */
    private static ApiHost host;

    /**
     * Parsed by initCiphers; only the RSA encryption path uses it, to wrap each per-request AES
     * key.
     */
    private static RsaCipher rsaCipher;

    /**
     * Difference between server time and elapsedRealtime; Long.MAX_VALUE marks it unknown, which
     * makes getServerNowMillis return 0 until setServerTime runs.
     */
    private static long serverTimeOffset = Long.MAX_VALUE;

    /**
     * Default timeout in milliseconds for requests created without one; slowRequestTimeout
     * replaces it for tee-time URLs.
     */
    public static int requestTimeout = 15000;

    public static int slowRequestTimeout = 90000;

    /**
     * Debug overrides filled by loadDebugUrl from a stored server name; getEnvironment and
     * getServerUrl ignore them in production builds.
     */
    private static ServerEnvironment serverEnvironmentOverride;

    private static ApiServerUrl apiServerUrlOverride;

    /**
     * Service metadata per concrete request data class, filled lazily by resolveServiceMeta so the
     * lookup is done once per class.
     */
    private static final Map<Class<? extends ApiRequestData>, AbsApiServiceMeta> serviceMetaCache = Maps
            .newHashMap();

    /**
     * Debug override of the API base URL, only honoured in non-production builds.
     */
    public static String serverUrlOverride;

    public static ImageId formatErrorImageId = new ImageId(
            "UPLOAD_MEDIA_FORMAT_ERROR");

    public static final LocalMediaId invalidLocalMediaId = new LocalMediaId(
            "invalid_local_media_id");

    /**
     * Canned failure results built by initialize; they stay null until it runs.
     */
    public static UploadResult uploadFailedResult;

    public static UploadResult mediaNotFoundResult;

    public static UploadResult uploadNoRetryResult;

    /** The result of an upload whose media file is missing or empty (not retried). */
    public static UploadResult invalidMediaResult;

    /** Uploads of media take the slow request timeout. */
    public static final int DEFAULT_UPLOAD_API_TIMEOUT_MILLIS = 90000;
    public static int uploadTimeout = DEFAULT_UPLOAD_API_TIMEOUT_MILLIS;

    /**
     * Preference read by loadDebugUrl; it holds either a full http URL or the name of an
     * ApiServerUrl constant.
     */
    public static final SharedPreferencesManager.PrefKey debugUrlPreference = SharedPreferencesManager.PrefKey.ofString("CommonApiRequestUtil", "debugApiServerUrl");

    /**
     * Shared AES cipher for AES_COMMON services, for logged-out users of AES_USER_OR_COMMON
     * services, and for the encrypted user agent.
     */
    protected static final AesCipher commonCipher = AesCipher.fromKeyBytes(ApiConstants.COMMON_KEY);

    /**
     * Set by initUserAgent and null until it runs; userAgentJson is the plain form and this field
     * its encryption with the common cipher.
     */
    protected static String encryptedUserAgent;

    protected static String userAgentJson;

    protected static String platformName;

    public static ApiHost getHost() {
        return host;
    }

    /**
     * The first call for a class builds its metadata, using the third-party lookup for data marked
     * ThirdPartyServed and the regular one otherwise, and stores it; later calls with the same
     * class return the stored object.
     */
    private static AbsApiServiceMeta resolveServiceMeta(ApiRequestData apiRequestData) {
        Class<? extends ApiRequestData> clazz = apiRequestData.getClass();
        AbsApiServiceMeta serviceMeta = serviceMetaCache.get(clazz);
        if (serviceMeta == null) {
            if (apiRequestData instanceof ThirdPartyServed) {
                serviceMeta = ThirdPartyApiServiceMeta.from(clazz);
            } else {
                serviceMeta = ApiServiceMeta.from(clazz);
            }
            serviceMetaCache.put(clazz, serviceMeta);
        }
        return serviceMeta;
    }

    public static AesCipher getCommonCipher() {
        return commonCipher;
    }

    /**
     * Prefers the server-synchronised time; when no server time is known getServerNowMillis gives
     * 0, so the device clock is used instead.
     */
    public static long getCurrentTimeMillis() {
        if (getServerNowMillis() > 0) {
            return getServerNowMillis();
        }
        return Clock.currentTimeMillis();
    }

    /** Now, by the server-synchronised clock when known (see getCurrentTimeMillis). */
    public static long getApiTime() {
        return getCurrentTimeMillis();
    }

    public static long getServerTime() {
        return getCurrentTimeMillis();
    }

    public static long currentTimestamp() {
        return getCurrentTimeMillis();
    }

    /** The time a mutation is made, which also tells it apart: now, by the synchronised clock. */
    public static long getRequestId() {
        return getCurrentTimeMillis();
    }

    public static long getRequestTime() {
        return getCurrentTimeMillis();
    }

    public static String getEncryptedUserAgent() {
        return encryptedUserAgent;
    }

    /**
     * Example: setServerTime(1,000,000) at elapsedRealtime 200 stores 999,800; 500 ms later
     * elapsedRealtime is 700 and this returns 1,000,500. elapsedRealtime counts from boot and is
     * not moved by changes to the wall clock, so the synced time keeps advancing steadily.
     */
    public static long getServerNowMillis() {
        if (serverTimeOffset == Long.MAX_VALUE) {
            return 0;
        } else {
            return SystemClock.elapsedRealtime() + serverTimeOffset;
        }
    }

    /**
     * The override applies only outside production builds, so a leftover debug preference has no
     * effect in a production build.
     */
    public static ServerEnvironment getEnvironment() {
        ServerEnvironment result = AppGlobals.getServerEnvironment();
        if (!AppGlobals.isProduction()) {
            if (CommonApiRequestUtil.serverEnvironmentOverride != null) {
                result = CommonApiRequestUtil.serverEnvironmentOverride;
            }
        }
        return result;
    }

    public static ApiServerUrl getServerUrl() {
        ApiServerUrl result = AppGlobals.getApiServerUrl();
        if (!AppGlobals.isProduction()) {
            if (CommonApiRequestUtil.apiServerUrlOverride != null) {
                result = CommonApiRequestUtil.apiServerUrlOverride;
            }
        }
        return result;
    }

    /**
     * Production builds always use the AppGlobals value; other builds use serverUrlOverride when
     * it is set and non-empty.
     */
    public static String getApiBaseUrl() {
        String secret = AppGlobals.getSecret();
        return AppGlobals.isProduction() || Strings.isNullOrEmpty(serverUrlOverride) ? secret : serverUrlOverride;
    }

    /**
     * loadDebugUrl runs first so that getEnvironment below already sees any debug environment
     * override; the common cipher is then registered with ApiRequest.
     */
    protected static void initCiphers() {
        loadDebugUrl();
        ApiRequest.setCommonEncrytper(commonCipher);
        String rsaKeyString = null;
        // One public key is used by non-production builds pointed at a non-PROD environment, the
        // other by production builds or any build on PROD.
        if (!AppGlobals.isProduction() && getEnvironment() != ServerEnvironment.PROD) {
            rsaKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjlM7XR+XmxXrdYVEBr63rzTWit1fHxJjyJB9UbUEOYYo02a1LfXS9mrd8tjZ6kRkR+d5J8MWS1mEE6aYPgrOlF1FaUzHTWWzijvUxkcctPA4oJL852p+9Rsi3aFD1T22kjUd2p5v7tEw+Fmfd3B8DxTovXkAOM/PdCOeFHZIzkHxuItU+DYt3nTRVrbqeVRkUs3RSqeYF4eAIvMQUK9x7v+ofFZGvlQAOOKuPMnmPTF3DcKWgKEVK3nDrtPuRG88IZEWjxmdkhoA7i5/bktb+Ns/7S1uEFowEdtNuT49/KWlIju5oRJksCEx/PSo5CWB/9I2tpmth/5ARGhLcm6sDwIDAQAB";
        }else{
            rsaKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAnvQc3TLPsmJBgmuZTxrMTjmoKM03SciYGX7eN2TtjoZBN1Oa1vrTzWGDYBs/dflGgdEhDidl5dIrqyoJkk9tHnR4TlxahBjK6sBRv+mwkNBUgpLoQimm1VuAufmQsmnPh+mEnb+k05GRFBNv3HGVGefs1M94e55uberhvQqz3xHjyOamk2ckI+Z335eoRdM0F1X/rAupQe42Zi76r6h9Kw/5EukNXxniKsWs2BbY2JCN/LE8naIjCcVZrc8zbcTntfQpTM1xExuSR6DD964J+CIQx9Oit53Hc8FIlKvn6XstXbFDpcF1+9OOneUWB4gh4XZOUFWgLzefwYOz704lWwIDAQAB";
        }

        rsaCipher = RsaCipher.parsePublicKey(rsaKeyString);
    }

    /**
     * Does nothing in production builds. A stored value starting with http becomes
     * serverUrlOverride directly. Any other value is treated as an ApiServerUrl constant name,
     * which, if it exists, sets the server URL, the environment and the base URL (its first server
     * URL) together.
     */
    private static void loadDebugUrl() {
        if (!AppGlobals.isProduction()) {
            String debugUrl = SharedPreferencesManager.INSTANCE.getString3(debugUrlPreference);
            if (!Strings.isNullOrEmpty(debugUrl)) {
                if (isHttpUrl(debugUrl)) {
                    CommonApiRequestUtil.serverUrlOverride = debugUrl;
                } else {
                    ApiServerUrl serverUrl = null;
                    try {
                        serverUrl = ApiServerUrl.valueOf(debugUrl);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    if (null != serverUrl) {
                        apiServerUrlOverride = serverUrl;
                        serverEnvironmentOverride = serverUrl.serverType;
                        serverUrlOverride = serverUrl.serverUrls.get(0);
                    }
                }
            }
            // Also loads the debug switch that turns request encryption off; this runs even when
            // no debug URL is stored.
            ApiRequestClient.encryptionDisabled = SharedPreferencesManager.INSTANCE.getBoolean2(ApiRequestClient.disableEncryptionSetting);
        }
    }

    /**
     * A session counts as gone for any of three reason codes: logged in elsewhere, not authorized,
     * or expired.
     */
    public static boolean isSessionInvalid(ApiException e) {
        return AppReasonCode.LOGINED_FROM_OTHER_CLIENT == e.getReasonCode()
                || AppReasonCode.NOT_AUTHORIZED == e.getReasonCode()
                || AppReasonCode.SESSION_EXPIRED == e.getReasonCode();
    }

    /**
     * The error stops this client from using the server (the session is gone or the app is too
     * old), so background polling clears its state (PushPoller).
     */
    public static boolean host(ApiException e) {
        return isSessionInvalid(e) || isClientVersionTooOld(e);
    }

    public static boolean isClientVersionTooOld(ApiException e) {
        return AppReasonCode.CLIENT_VERSION_TOO_OLD == e.getReasonCode();
    }

    /**
     * A prefix check, so https values match as well.
     */
    public static boolean isHttpUrl(String url) {
        return url.startsWith("http");
    }

    /**
     * True only when some path segment is exactly teetime: a path like /api/teetime/list matches
     * but /api/teetimes does not; null or empty URLs give false.
     */
    private static boolean isTeeTimeUrl(String url) {
        if (!Strings.isNullOrEmpty(url)) {
            Uri uri = Uri.parse(url);
            return Sets.newHashSet(uri.getPath().split("/")).contains("teetime");
        }
        return false;
    }

    /**
     * Wear devices report the watch feature; initUserAgent uses this to choose the platform name.
     */
    private static boolean isWearDevice(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    /**
     * A null version keeps the data's own create version, and a timeout of 0 picks the default.
     */
    public static ApiRequest createRequest(ApiRequestData data) {
        return createRequestWithVersion(data, null);
    }

    /** The uploader of media files (the host). */
    public static ApiHost getMediaUploader() {
        return host;
    }

    public static String getServerUrlString() {
        return getApiBaseUrl();
    }

    /**
     * This method and the similar ones below only build the request through createRequest.
     */
    public static ApiRequest getGolfBag(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getAddFriendEntries(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getFairwayPerformanceStatsRequest(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest getSwingReviewQuota(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest updateVideoModelNote(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest updateIncludeInTrueDistance(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest toApiRequest(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest toRequest(ApiRequestData data) {
        return createRequest(data);
    }

    public static ApiRequest newRequest(ApiRequestData data) {
        return createRequest(data);
    }

    /** A failed request, shown as ApiManager.handleError shows it. */
    public static void handleError(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static void handleException(ApiRequest request, Throwable error) {
        ApiManager.handleError(request, error);
    }

    public static ApiRequest createRequestWithVersion(ApiRequestData data, String version) {
        return createRequestWithVersionAndTimeout(data, version, 0);
    }

    public static ApiRequest createRequestWithVersionAndTimeout(ApiRequestData data, String version, int timeoutInMillis) {
        AbsApiServiceMeta serviceMeta = resolveServiceMeta(data);
        // Fails at once, naming the data class in the message, when no metadata exists for it.
        Preconditions.checkNotNull(serviceMeta, "api service meta not defined: " + data.getClass());
        String host;
        // Third-party services use their own host from the server URL entry; all other data uses
        // the regular base URL, which may be a debug override.
        if (data instanceof ThirdPartyServed) {
            host = getServerUrl().thirdPartyUrl;
        } else {
            host = getApiBaseUrl();
        }
        host = MediaUrlBuilder.getApiUrl(host);
        // A non-empty version replaces the data's create version and logs the old and new values;
        // the passed data object itself is changed.
        if (!Strings.isNullOrEmpty(version)) {
            JkLog.logInfo(
                    "CommonApiRequestUtil",
                    String.format(Locale.getDefault(),
                            "%s createVersion: %s -> %s", data.getClass().getSimpleName(),
                            data.getCreateVersion(), version));
            data.setCreateVersion(version);
        }

        String url = host + serviceMeta.getUri();
        ApiRequest request;

        // Example: with timeout 0 and a path that has a teetime segment the request gets
        // slowRequestTimeout (90,000 ms), with 0 and any other URL it gets requestTimeout (15,000
        // ms), and a positive value such as 30,000 is used as given.
        if (timeoutInMillis <= 0) {
            if (isTeeTimeUrl(url)) {
                timeoutInMillis = slowRequestTimeout;
            } else {
                timeoutInMillis = requestTimeout;
            }
        }

        request = new ApiRequest(url, serviceMeta.getHttpMethod(),
                (Class) serviceMeta.getResponseType(), data, timeoutInMillis);

        // Headers, token and cipher are attached last, on the finished request.
        applyHeadersAndEncryption(request);
        return request;
    }

    /**
     * Builds the request but never sends it: the result carries a synthetic network error so
     * callers treat it as a failed upload.
     */
    public static UploadResult createNoRoundUploadResult(UpdateRoundMediasRequestData data) {
        return new UploadResult(createRequest(data), new ApiResponse(
                new NetworkException("No Round Yet.")));
    }

    /**
     * Also called again before a retry, so the token and, for RSA services, the key are refreshed.
     */
    public static void applyHeadersAndEncryption(ApiRequest request) {
        AbsApiServiceMeta serviceMeta = resolveServiceMeta(request.getApiRequestData());
        Preconditions.checkNotNull(serviceMeta, "api service meta not defined: " + request.getApiRequestData().getClass());
        Map<String, String> headers = request.getHeaders();
        // A request with no headers takes the host's default headers, which needs initialize to
        // have run.
        if (headers == null) {
            headers = host.getDefaultHeaders();
        }

        UserManager userManager = UserManager.INSTANCE;
        // Only logged-in users send a Token header.
        if (userManager.isLoggedIn()) {
            headers.put("Token", userManager.getToken());
        }

        if (serviceMeta.needEncrypt()) {
            AesCipher cipher = null;
            // Cipher by service type: AES_COMMON always uses the shared key, AES_USER_OR_COMMON
            // uses the user's key when logged in and the shared key otherwise, AES_USER always
            // asks for the user's key, and any other type leaves the cipher null.
            switch (serviceMeta.getEncryptionType()) {
                case AES_COMMON:
                    cipher = commonCipher;
                    break;
                case RSA:
                    // A fresh AES key is generated and sent RSA-encrypted in a header
                    cipher = AesCipher.generate();
                    byte[] key = cipher.getKeyBytes();
                    // Needs initCiphers to have parsed the public key; each call makes a new key,
                    // so a retried RSA request is encrypted under a different key than before.
                    key = rsaCipher.encrypt(key);
                    headers.put("EncryptionKey", Base642.encodeToString(key));
                    break;
                case AES_USER_OR_COMMON:
                    cipher = userManager.isLoggedIn() ? userManager.getUserCipher() : commonCipher;
                    break;
                case AES_USER:
                    cipher = userManager.getUserCipher();
                    break;
                default:
                    // Do nothing
                    break;
            }

            request.setEncrytper(cipher);
        }

        // Stored back even when unchanged, so a request that had no headers now holds the host
        // defaults plus any token.
        request.setHeaders(headers);
    }

    /**
     * createRequest below goes through applyHeadersAndEncryption, which may need the host, so host
     * is assigned before the canned results are built.
     */
    protected static void initialize(ApiHost apiHost) {
        host = apiHost;

        uploadFailedResult = new UploadResult(
                createRequest(new UploadMediaRequestData("Exception")),
                new ApiResponse(new NetworkException("Media upload failed.")));
        mediaNotFoundResult = new UploadResult(
                createRequest(new UploadMediaRequestData("Exception")),
                new ApiResponse(new NetworkException("Media not found in S3.")));
        uploadNoRetryResult = new UploadResult(
                createRequest(new UploadMediaRequestData("Exception")),
                new ApiResponse(new NetworkException("Media upload no retry exception.")));
        // The same object as uploadNoRetryResult, so the two cannot be told apart by identity.
        invalidMediaResult = uploadNoRetryResult;
    }

    /**
     * Records the offset from elapsedRealtime rather than the absolute time, so later reads
     * advance with that clock; see getServerNowMillis for a worked value.
     */
    public static void setServerTime(long serverTime) {
        serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
    }

    /**
     * Callbacks the app supplies to initialize: default headers, app version, session events, API
     * errors and media id resolution.
     */
    public static interface ApiHost {
        Map<String, String> getDefaultHeaders();

        String getAppVersion();

        /** The app's token in a web view's user agent: its version. */
        default String getCommonCipher() {
            return getAppVersion();
        }

        void clearSession();

        void onSessionRefresh();

        void onLoginRequired();

        void onApiError(ApiException e);

        LocalMediaId resolveLocalMediaId(LocalMediaId localMediaId, String idOfLoggedInUser);

        /** Uploads the file at the path (blocking); the id it is stored under, or null on failure. */
        default LocalMediaId uploadMediaFileSync(LocalMediaId localMediaId, String path) {
            return resolveLocalMediaId(localMediaId, path);
        }

        /**
         * Both upload aliases go through uploadMediaFileSync, so overriding that method changes
         * all three.
         */
        default LocalMediaId upload(LocalMediaId localMediaId, String path) {
            return uploadMediaFileSync(localMediaId, path);
        }

        default LocalMediaId uploadLocalMedia(LocalMediaId localMediaId, String path) {
            return uploadMediaFileSync(localMediaId, path);
        }
    }

    /**
     * Needs initialize first for host.getAppVersion. The time zone offset is taken at the current
     * instant, so it includes any daylight saving in effect. The resulting JSON is encrypted with
     * the common cipher and kept for getEncryptedUserAgent.
     */
    public static void initUserAgent() {
        platformName = isWearDevice(ProcessUtils.getApplication()) ? Platform.ANDROID_WEAR.name() : Platform.ANDROID.name();
        String appVersion = host.getAppVersion();
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        String deviceModel = Build.MODEL;
        UserAgent userAgent = new UserAgent(appVersion, androidVersion, deviceModel);
        String language = AppLocale.INSTANCE.getLanguage2();
        userAgent.setLanguage(language);
        userAgent.setCountry(LocaleUtils.getCountryCode(language));
        TimeZone tz = TimeZone.getDefault();
        userAgent.setTimeZoneIdAndTimeZoneOffset(tz.getID(), tz.getOffset(Clock.currentTimeMillis()));
        userAgentJson = JsonSerializer.INSTANCE.toJson(userAgent);
        encryptedUserAgent = commonCipher.encryptString(userAgentJson);
    }
}
