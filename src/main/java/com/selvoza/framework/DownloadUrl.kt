package com.selvoza.framework

import F2.g_2
import com.selvoza.framework.loader.Downloader

class DownloadUrl(url: String) : g_2(url) {
    /**
     * The cache key is Downloader.toCacheKey of the URL, so URLs that map to one key share one
     * cached entry.
     */
    override fun c(): String {
        return Downloader.toCacheKey(h())
    }
}
