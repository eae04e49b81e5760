/*
 * Describes one API call: target URL, HTTP method, request payload, expected response class and
 * timeout, plus optional headers, log level, a per-request cipher and a custom executor. The
 * payload's JSON form is built lazily with a shared Gson and then cached, and duplicate detection
 * compares that cached form. Whoever changes the payload afterwards must call
 * notifyApiRequestDataChanged so the next read serialises it again. A process-wide common cipher
 * is held statically beside the per-request one.
 */
package com.selvoza.framework.api;

import app.crypto.SymmetricCipher;
import app.golf.json.GsonFactory;
import app.util2.StringUtils;

import com.google.gson.Gson;
import com.selvoza.framework.util.JkLog;
import com.selvoza.golf.common.apiservice.HttpMethod;
import com.selvoza.golf.common.bean.request.ApiRequestData;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;
import java.util.Map;

public class ApiRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "JkLog-" + ApiRequest.class.getSimpleName();
    private static final Gson gson = new GsonFactory().getGson();
    /**
     * Shared by every request through setCommonEncrytper; ApiRequestClient uses it instead of the
     * per-request cipher to decrypt non-200 responses.
     */
    private static SymmetricCipher commonEncrytper;

    private final String url;
    private final HttpMethod httpMethod;
    private final ApiRequestData apiRequestData;
    private String apiRequestDataJson;
    private final Class<? extends ApiResponseData> apiResponseDataClass;
    private ApiRequestExecutor apiRequestExecutor;
    private SymmetricCipher encrytper;
    private JkLog.Level logLevel = JkLog.Level.INFO;
    private Map<String, String> headers;
    public final int timeout;

    public static SymmetricCipher getCommonEncrytper() {
        return commonEncrytper;
    }

    public static void setCommonEncrytper(SymmetricCipher commonEncrytper) {
        ApiRequest.commonEncrytper = commonEncrytper;
    }

    public ApiRequest(String url, HttpMethod httpMethod, Class<? extends ApiResponseData> apiResponseDataClass,
                      ApiRequestData apiRequestData, int timeout) {
        this.url = url;
        this.httpMethod = httpMethod;
        this.apiResponseDataClass = apiResponseDataClass;
        this.apiRequestData = apiRequestData;
        this.timeout = timeout;
    }

    /**
     * Unchecked cast where the caller picks T; a wrong choice fails with ClassCastException only
     * where the result is used as T.
     */
    @SuppressWarnings("unchecked")
    public <T extends ApiRequestData> T getApiRequestData() {
        return (T) apiRequestData;
    }

    public String getApiRequestDataJson() {
        if (apiRequestDataJson == null) {
            apiRequestDataJson = gson.toJson(apiRequestData);
        }
        return apiRequestDataJson;
    }

    public ApiRequestExecutor getApiRequestExecutor() {
        return apiRequestExecutor;
    }

    public Class<? extends ApiResponseData> getApiResponseDataClass() {
        return apiResponseDataClass;
    }

    public SymmetricCipher getEncrytper() {
        return encrytper;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public JkLog.Level getLogLevel() {
        return logLevel;
    }

    public String getUrl() {
        return url;
    }

    /**
     * URL, method and response class are compared first, so the JSON is built only when those
     * match; the argument must be non-null.
     */
    public boolean isDuplicatedWith(ApiRequest request) {
        if (!this.url.equals(request.url) || this.httpMethod != request.httpMethod
                || !this.apiResponseDataClass.equals(request.apiResponseDataClass)) {
            return false;
        }
        return StringUtils.equalsNullSafe(this.getApiRequestDataJson(), request.getApiRequestDataJson());
    }

    /**
     * Drops the cached JSON; without this, a payload merged in place would keep serialising, and
     * comparing for duplicates, as its old content.
     */
    public void notifyApiRequestDataChanged() {
        this.apiRequestDataJson = null;
    }

    public void setApiRequestExecutor(ApiRequestExecutor apiRequestExecutor) {
        this.apiRequestExecutor = apiRequestExecutor;
    }

    public void setEncrytper(SymmetricCipher encrytper) {
        this.encrytper = encrytper;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setLogLevel(JkLog.Level logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * When set on a request, RequestMerger runs this instead of ApiRequestClient.send.
     */
    public interface ApiRequestExecutor {
        ApiResponse execute(ApiRequest apiRequest);
    }

}
