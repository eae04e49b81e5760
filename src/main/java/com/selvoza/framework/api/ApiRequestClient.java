/*
 * Sends an ApiRequest as an HTTP POST and turns the reply into an ApiResponse. executeHttp
 * serialises the payload to UTF-8 JSON, gzips it above 200 bytes and encrypts it with the
 * request's cipher unless encryption is switched off. createRequestBody then wraps it as a binary
 * body or, for multipart payloads, as a Base64 form part plus an optional file. send undoes the
 * steps on the reply (decrypt, then gunzip), parses either the expected response class or an
 * ApiException, and turns every thrown failure into an error response. Static flags shared by all
 * callers switch encryption, response caching and simulated slow or missing network.
 */
package com.selvoza.framework.api;

import app.debug.ResponseCache;
import app.util.AppUtils;
import app.util.JsonSerializer;
import app.util.ThreadUtils;
import app.util.ToastUtils;
import app.util2.Base642;
import app.util2.CollectionUtils;
import app.util2.Clock;
import app.util2.GzipUtils;
import app.util2.Utf8;
import app.crypto.SymmetricCipher;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.selvoza.framework.ProcessUtils;
import com.selvoza.framework.api.exceptions.NetworkException;
import com.selvoza.framework.api.exceptions.UnknownException;
import com.selvoza.framework.http.HttpClient;
import com.selvoza.framework.util.JkLog;
import com.selvoza.framework.util.SharedPreferencesManager;
import com.selvoza.golf.common.apiservice.HttpMethod;
import com.selvoza.golf.common.bean.domain.RequestId;
import com.selvoza.golf.common.bean.domain.exception.ApiException;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.MultiPartRequestData;
import com.selvoza.golf.common.bean.request.course.AddCourseRatingsRequestData;
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData;
import com.selvoza.golf.common.bean.request.feed.SendTopicRequestData;
import com.selvoza.golf.common.bean.request.iap.GetMyInAppPurchaseInfoRequestData;
import com.selvoza.golf.common.bean.request.misc.FeedBackRequestData;
import com.selvoza.golf.common.bean.request.play.GetRoundRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData;
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData;

import net.jalvovia.ByteArrayEntity;
import net.jalvovia.ContentBody;
import net.jalvovia.HttpResponse;
import net.jalvovia.MultipartBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class ApiRequestClient {
    /**
     * When true, each successful response is also added to ResponseCache with its request;
     * volatile so a change made on another thread is seen by the sending thread.
     */
    public static volatile boolean interceptEnabled;
    /**
     * Request id of the latest successful response that carried data, overwritten by every such
     * response on any thread.
     */
    public static RequestId lastRequestId;
    private static final String logTag = ApiRequest.TAG;


    public static final SharedPreferencesManager.PrefKey disableEncryptionSetting =
            SharedPreferencesManager.PrefKey.ofBoolean("ApiRequestClient", "disableEncryption");
    /**
     * Read together with ProcessUtils.isInitialized() when building requests, and on its own when
     * deciding whether to decrypt responses.
     */
    public static boolean encryptionDisabled = false;

    /** Debug builds: requests carry the readable user agent instead of the encrypted one. */
    public static boolean debugUserAgentEnabled = false;

    // when set, requests of slowRequestClasses are delayed to simulate a bad network
    public static boolean badNetwork;

    // when set, requests of failingRequestClasses fail with an IOException
    public static boolean networkUnavailable;

    /**
     * Payload classes delayed by 8000 ms in executeHttp while badNetwork is set; matched by exact
     * class, so subclasses are not included.
     */
    private static final Set<Class<? extends ApiRequestData>> slowRequestClasses;

    /**
     * Payload classes that throw IOException while networkUnavailable is set, which send reports
     * as a NetworkException; also matched by exact class.
     */
    private static final Set<Class<? extends ApiRequestData>> failingRequestClasses;

    private static final Gson gson;

    static {
        slowRequestClasses = Sets.newHashSet();
        slowRequestClasses.add(UpdateRounds2RequestData.class);
        slowRequestClasses.add(GetRoundRequestData.class);
        slowRequestClasses.add(GetMyInAppPurchaseInfoRequestData.class);

        failingRequestClasses = Sets.newHashSet();
        failingRequestClasses.add(SendTopicRequestData.class);
        failingRequestClasses.add(UpdateRoundMediasRequestData.class);
        failingRequestClasses.add(UpdateClubMediasRequestData.class);
        failingRequestClasses.add(FeedBackRequestData.class);
        failingRequestClasses.add(AddCourseRatingsRequestData.class);
        failingRequestClasses.add(UpdateRounds2RequestData.class);
        failingRequestClasses.add(GetMyInAppPurchaseInfoRequestData.class);
        failingRequestClasses.add(SendTopicRequestData.class);

        gson = JsonSerializer.gsonFactory.getGson();
    }

    /**
     * Receives bytes that are already compressed and encrypted; this method only chooses how they
     * travel in the HTTP body.
     */
    private static ContentBody createRequestBody(ApiRequest apiRequest, byte[] content) throws IOException {
        ApiRequestData apiRequestData = apiRequest.getApiRequestData();
        // Multipart payloads carry those bytes as Base64 text in the apiRequestData part. A file
        // path takes precedence over in-memory fileData, and with neither, only that part is sent.
        if (apiRequestData instanceof MultiPartRequestData) {
            MultipartBuilder multiPartBuilder = new MultipartBuilder();
            String apiRequestDataJson = Base642.encodeToString(content);
            multiPartBuilder.addString("apiRequestData", apiRequestDataJson);

            String fileName = ((MultiPartRequestData) apiRequestData).getFileName();
            byte[] fileData = ((MultiPartRequestData) apiRequestData).getFileData();
            if (!Strings.isNullOrEmpty(fileName)) {
                File file = new File(fileName);
                if (AppUtils.isNonEmptyFile(file)) {
                    multiPartBuilder.addFile("file", file);
                } else {
                    // FileNotFoundException is an IOException, so send reports a bad file path as
                    // a NetworkException rather than an UnknownException.
                    throw new FileNotFoundException("createRequestBody: invalid file path");
                }
            } else if (fileData != null && fileData.length > 0) {
                multiPartBuilder.addStream("file", "fileData", new ByteArrayInputStream(fileData), null);
            }
            return multiPartBuilder.build();
        }

        ByteArrayEntity entity = new ByteArrayEntity(content);
        String contentType;
        // Follows the same switch as executeHttp: JSON text when encryption is off in an
        // initialized process, otherwise opaque binary bytes.
        if (ProcessUtils.isInitialized() && encryptionDisabled) {
            contentType = "application/json";
        } else {
            contentType = "application/binary";
        }
        entity.setContentType(contentType);
        return entity;
    }

    /**
     * Never throws for a non-null request: every failure, even a Throwable, comes back as an
     * ApiResponse with an exception. IOException becomes NetworkException; anything else becomes
     * UnknownException.
     */
    // send under the names some callers use.
    public static ApiResponse execute(ApiRequest apiRequest) {
        return send(apiRequest);
    }

    public static ApiResponse executeSync(ApiRequest apiRequest) {
        return send(apiRequest);
    }

    public static ApiResponse sendRequest(ApiRequest apiRequest) {
        return send(apiRequest);
    }

    public static ApiResponse send(ApiRequest apiRequest) {
        Preconditions.checkNotNull(apiRequest);
        // Logging reads getApiRequestDataJson, so the payload JSON is built and cached here and
        // executeHttp reuses that cached string.
        String requestDataClassName = apiRequest.getApiRequestData().getClass().getSimpleName();
        JkLog.logAtLevel(apiRequest.getLogLevel(), logTag,
                requestDataClassName + " length = " + apiRequest.getApiRequestDataJson().length() + " thread=" +
                        Thread.currentThread());
        JkLog.logLongMessage(apiRequest.getLogLevel(), logTag,
                requestDataClassName + ": " + apiRequest.getApiRequestDataJson());


        String responseDataClassName = apiRequest.getApiResponseDataClass().getSimpleName();
        try {
            HttpResponse httpResponse = executeHttp(apiRequest);
            // An empty body is reported as UnknownException carrying the status, e.g. a 500 with
            // no body gives "Content length is 0! Status code=500".
            if (httpResponse.contentLength == 0) {
                String errorMessage = "Content length is 0! Status code=" + httpResponse.statusCode;
                JkLog.logAtLevel(apiRequest.getLogLevel(), logTag, "response: " + errorMessage);
                return new ApiResponse(new UnknownException(errorMessage));
            }

            byte[] content = httpResponse.getBody();

            // error responses are encrypted with the common cipher
            SymmetricCipher encrypter;
            if (httpResponse.statusCode != 200) {
                encrypter = ApiRequest.getCommonEncrytper();
            } else {
                encrypter = apiRequest.getEncrytper();
            }

            // Decryption runs before decompression because executeHttp compresses before
            // encrypting; with no cipher selected the bytes are read as they are.
            if (encrypter != null && !encryptionDisabled) {
                content = encrypter.decrypt(content);
            }

            // Only gzip is undone; a Compressed header without CompressMethod=gzip leaves the
            // bytes unchanged and they are decoded as UTF-8 directly.
            boolean compressed = "true".equals(httpResponse.headers.get("Compressed"));
            if (compressed && "gzip".equals(httpResponse.headers.get("CompressMethod"))) {
                content = GzipUtils.decompress(content);
            }
            String decodedContent = Utf8.toUtf8String(content);

            // Catches a body that decrypts and decodes to an empty string.
            if (Strings.isNullOrEmpty(decodedContent)) {
                return new ApiResponse(new UnknownException("content is null"));
            }

            ApiResponse apiResponse;
            // Any status other than 200, even another 2xx, is treated as an error whose body is
            // ApiException JSON. Its message is shown as a toast 100 ms later, and only once
            // ProcessUtils is initialized.
            if (httpResponse.statusCode != 200) {
                JkLog.logErrorWithTag(logTag, responseDataClassName + ": " + decodedContent);
                ApiException apiException = gson.fromJson(decodedContent, ApiException.class);
                apiResponse = new ApiResponse(apiException);
                String errorMessage = apiResponse.getException().getMessage();
                if (ProcessUtils.isInitialized()) {
                    ThreadUtils.postDelayed(
                            () -> ToastUtils.showToast(ProcessUtils.getApplication(), errorMessage), 100L);
                }
                return apiResponse;
            }

            JkLog.logAtLevel(apiRequest.getLogLevel(), logTag,
                    responseDataClassName + " length = " + decodedContent.length());
            JkLog.logLongMessage(apiRequest.getLogLevel(), logTag, responseDataClassName + ": " + decodedContent);

            // Parsed into the class the request declared. If the JSON is the literal null, the
            // response holds no data and lastRequestId keeps its earlier value.
            ApiResponseData apiResponseData = gson.fromJson(decodedContent, apiRequest.getApiResponseDataClass());
            apiResponse = new ApiResponse(apiResponseData);
            if (apiResponse.getApiResponseData() != null) {
                lastRequestId = apiResponse.getApiResponseData().getRequestId();
            }
            if (interceptEnabled) {
                ResponseCache.getInstance().add(apiResponse, apiRequest);
            }
            return apiResponse;
        } catch (Throwable e) {
            JkLog.logErrorWithTag(logTag, responseDataClassName + ": " + e.getMessage());
            return (e instanceof IOException) ? (new ApiResponse(new NetworkException(e))) : (new ApiResponse
                    (new UnknownException(e)));
        }
    }

    /**
     * Blocks the calling thread: the simulated slow network sleeps it for 8000 ms and then the
     * POST waits for the reply; an interrupt only ends the sleep early, and the request is still
     * sent.
     */
    private static HttpResponse executeHttp(ApiRequest apiRequest) throws IOException {
        HttpMethod method = apiRequest.getHttpMethod();
        if (!HttpMethod.POST.equals(apiRequest.getHttpMethod())) {
            throw new IllegalStateException("not implemented method:" + method);
        }
        if (badNetwork && slowRequestClasses.contains(apiRequest.getApiRequestData().getClass())) {
            try {
                JkLog.logInfo(logTag, "bad network for: " + apiRequest.getApiRequestData().getClass().getSimpleName());
                Thread.sleep(8000L);
            } catch (InterruptedException ignored) {
            }
        }
        if (networkUnavailable && failingRequestClasses.contains(apiRequest.getApiRequestData().getClass())) {
            throw new IOException();
        }
        // Uses the cached JSON, so a payload changed after its last read is sent stale unless
        // notifyApiRequestDataChanged was called.
        byte[] content = Utf8.getUtf8Bytes(apiRequest.getApiRequestDataJson());
        Map<String, String> headers = Maps.newHashMap();
        if (!CollectionUtils.isEmptyMap(apiRequest.getHeaders())) {
            headers.putAll(apiRequest.getHeaders());
        }
        // Put after the caller's headers, so it replaces any Timestamp the caller supplied.
        headers.put("Timestamp", String.valueOf(Clock.now()));
        // With encryption off, the body goes as plain uncompressed JSON carrying only the
        // DisableEncryption flag.
        if (ProcessUtils.isInitialized() && encryptionDisabled) {
            headers.put("DisableEncryption", "true");
        } else {
            headers.put("CompressMethod", "gzip");
            // A 200-byte payload goes uncompressed with Compressed=false, while a 201-byte one is
            // gzipped; CompressMethod is announced either way.
            if (content.length > 200) {
                content = GzipUtils.compress(content);
                headers.put("Compressed", "true");
            } else {
                headers.put("Compressed", "false");
            }

            // Encryption follows compression, so the steps are undone by decrypting then
            // gunzipping, as send does for replies; with no cipher the bytes go as they are.
            if (apiRequest.getEncrytper() != null) {
                content = apiRequest.getEncrytper().encrypt(content);
            }
        }

        // The request's single timeout value fills both timeout arguments, and no retry happens in
        // this class, so a failure reaches send at once.
        HttpResponse httpResponse = HttpClient.INSTANCE.postNoRetry(apiRequest.getUrl(), headers,
                    createRequestBody(apiRequest, content), apiRequest.timeout, apiRequest.timeout);
        return httpResponse;
    }

}
