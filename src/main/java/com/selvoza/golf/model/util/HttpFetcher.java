package com.selvoza.golf.model.util;

/**
 * Holder of the fetcher's request settings.
 */
public final class HttpFetcher {
    private HttpFetcher() {
    }

/**
 * HTTP methods the fetcher can be asked to use; no other method is available.
 */
public enum RequestMethod {
    GET,
    POST,
    PUT
}
}
