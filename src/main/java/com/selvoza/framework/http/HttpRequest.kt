package com.selvoza.framework.http

import net.jalvovia.ContentBody

/**
 * One HTTP call as HttpClient runs it. retryCount counts down as HttpClient retries.
 */
class HttpRequest(
    val method: Method,
    val url: String,
    val headers: Map<String, String>?,
    val body: ContentBody?,
    val userAgent: String?,
    val readTimeout: Int,
    val connectTimeout: Int,
    var retryCount: Int
) {

    enum class Method(val type: String) {
        GET("GET"),
        POST("POST")
    }
}
