/*
 * Sends GET and POST requests over HttpURLConnection and packs the status code, the first value of
 * each header, the content length and a buffered body stream into an HttpResponse. Each public
 * call builds an HttpRequest carrying the shared userAgent. execute then opens and configures the
 * connection, writes any POST body and reads the response. A SocketTimeoutException goes to
 * retryRequest, which decrements the request's retryCount under a lock on the request and calls
 * execute again; once the count is zero it rethrows. Status and cross-host redirect logging happen
 * only once ProcessUtils reports it is initialized.
 */
package com.selvoza.framework.http

import android.text.TextUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.selvoza.framework.ProcessUtils
import com.selvoza.framework.util.JkLog
import net.jalvovia.ContentBody
import net.jalvovia.HttpResponse
import app.util.IoUtils
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.util.Locale

object HttpClient {

    private val LOG_TAG = "JkLog-" + HttpClient::class.java.simpleName

    private val DEFAULT_TIMEOUT_MS: Int = 15000
    private val DEFAULT_RETRY_COUNT: Int = 1

    /**
     * createRequest copies this into every request, and openConnection2 sends it only when it is
     * non-empty.
     */
    private var userAgent: String? = null

    private fun createRequest(method: HttpRequest.Method, url: String,
                              headers: Map<String, String>?, body: ContentBody?,
                              readTimeout: Int, connectTimeout: Int,
                              retryCounts: Int): HttpRequest {
        return HttpRequest(method, url, headers, body, userAgent, readTimeout, connectTimeout, retryCounts)
    }

    /**
     * HttpURLConnection throws from getInputStream for error statuses, so falling back to the
     * error stream still lets callers read a 4xx or 5xx body. A null stream is returned as null.
     */
    private fun getResponseStream(urlCo: HttpURLConnection): InputStream? {
        var stream: InputStream?
        try {
            stream = urlCo.inputStream
        } catch (e: IOException) {
            stream = urlCo.errorStream
        }

        if (stream != null) {
            stream = BufferedInputStream(stream, IoUtils.BUFFER_SIZE)
        }

        return stream
    }

    /**
     * Caching is switched off here, and execute turns it back on for GET. Caller headers are set
     * after User-Agent, so a caller's own User-Agent header replaces it.
     */
    @Throws(IOException::class)
    private fun openConnection2(request: HttpRequest): HttpURLConnection {
        val urlCo: HttpURLConnection
        val url = URL(request.url)

        urlCo = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection

        urlCo.doInput = true
        urlCo.useCaches = false
        urlCo.requestMethod = request.method.type
        urlCo.connectTimeout = request.connectTimeout
        urlCo.readTimeout = request.readTimeout


        if (!TextUtils.isEmpty(request.userAgent)) {
            urlCo.setRequestProperty("User-Agent", request.userAgent)
        }

        if (request.headers != null && request.headers.size > 0) {
            for ((key, value) in request.headers) {
                urlCo.setRequestProperty(key, value)
            }
        }

        return urlCo
    }

    /**
     * Skips the null key, which HttpURLConnection uses for the status line, and keeps only the
     * first value per name; two Set-Cookie values keep just the first.
     */
    private fun readHeaders(urlCon: HttpURLConnection): Map<String, String> {
        val headers = HashMap<String, String>()
        val fields = urlCon.headerFields
        for ((key, value) in fields) {
            if (TextUtils.isEmpty(key)) {
                continue
            }

            if (value == null) {
                continue
            }

            headers.put(key, value[0])
        }

        return headers
    }

    /**
     * Locking on the request keeps two concurrent retries from both spending the last count. With
     * the default count of 1, one timeout gives one more attempt, and a second timeout rethrows
     * that second exception.
     */
    @Throws(IOException::class)
    private fun retryRequest(request: HttpRequest, e1: IOException): HttpResponse {
        synchronized(request) {
            val retryCount = request.retryCount
            if (retryCount <= 0)
                throw e1

            request.retryCount = retryCount - 1

            return execute(request)
        }
    }

    /**
     * A body passed here is never sent, because execute writes a body only for POST.
     */
    @Throws(IOException::class)
    operator fun get(url: String, headers: Map<String, String>? = null, body: ContentBody? = null, readTimeout: Int = DEFAULT_TIMEOUT_MS,
                     connectTimeout: Int = DEFAULT_TIMEOUT_MS, retryCounts: Int = DEFAULT_RETRY_COUNT): HttpResponse {
        val request = createRequest(HttpRequest.Method.GET, url, headers, body, readTimeout, connectTimeout, retryCounts)

        return execute(request)
    }

    /**
     * Only GET and POST are handled; any other method throws IllegalArgumentException. Only
     * SocketTimeoutException is retried, and every other IOException propagates.
     */
    @Throws(IOException::class)
    fun execute(request: HttpRequest): HttpResponse {
        try {
            val urlCon: HttpURLConnection
            urlCon = openConnection2(request)

            // Read before the request is sent, so a later host change caused by redirects can be
            // detected.
            val fromUrlHost = urlCon.url.host

            when (request.method) {
                HttpRequest.Method.GET -> urlCon.useCaches = true
                HttpRequest.Method.POST -> {
                    urlCon.useCaches = false
                    urlCon.doOutput = true

                    val body = request.body
                    if (body != null) {
                        // The output stream is flushed and closed even when writeTo throws.
                        urlCon.setRequestProperty("Content-length", body.contentLength.toString())
                        urlCon.setRequestProperty("Content-Type", body.contentType)
                        val os = urlCon.outputStream
                        if (os != null) {
                            try {
                                body.writeTo(os)
                            } finally {
                                os.flush()
                                os.close()
                            }
                        }
                    }
                }
                else ->
                    throw IllegalArgumentException("not defined method: " + request.method)
            }

            // contentLength is -1 when the server gives no length.
            val response = HttpResponse(urlCon.responseCode,
                    readHeaders(urlCon), urlCon.contentLength.toLong(), getResponseStream(urlCon))

            if (ProcessUtils.isInitialized()) {
                JkLog.logInfo(LOG_TAG, "url:" + request.url + " statusCode: " + response.statusCode)

                val toUrlHost = urlCon.url.host
                if (fromUrlHost != toUrlHost) {
                    val message = String.format(Locale.getDefault(),
                            "redirect: %s -> %s", request.url, urlCon.url)
                    JkLog.logInfo(LOG_TAG, message)
                }
            }

            return response

        } catch (e: SocketTimeoutException) {
            return retryRequest(request, e)
        }

    }

    @Throws(IOException::class)
    fun postNoRetry(url: String, map: Map<String, String>?, body: ContentBody?, readTimeout: Int, connectTimeout: Int): HttpResponse {
        // Delegates with a retryCounts of 0, so a timeout is rethrown.
        return post(url, map, body, readTimeout, connectTimeout, 0)
    }

    @Throws(IOException::class)
    fun post(url: String, headers: Map<String, String>? = null, body: ContentBody? = null, readTimeout: Int = DEFAULT_TIMEOUT_MS,
             connectTimeout: Int = DEFAULT_TIMEOUT_MS, retryCounts: Int = DEFAULT_RETRY_COUNT): HttpResponse {
        val request = createRequest(HttpRequest.Method.POST, url, headers, body, readTimeout, connectTimeout, retryCounts)

        return execute(request)
    }
}
