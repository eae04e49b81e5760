package com.selvoza.golf.model.util;

/**
 * HTTP methods the fetcher can be asked to use; no other method is available.
 */
public enum HttpFetcher$RequestMethod {
    GET,
    POST,
    PUT
}
