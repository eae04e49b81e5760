/*
 * Glide URL whose cache key is Downloader.toCacheKey applied to the URL.
 */
package com.selvoza.framework

import com.bumptech.glide.load.model.GlideUrl
import com.selvoza.framework.loader.Downloader

class DownloadUrl(url: String) : GlideUrl(url) {
    override fun getCacheKey(): String {
        return Downloader.toCacheKey(toStringUrl())
    }
}
