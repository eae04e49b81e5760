/*
 * Glide's 250 MB LRU disk cache factory. It keeps the cache it builds so that getFile can hand out
 * cache files named by the MD5 of a key.
 */
package com.selvoza.framework

import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import com.bumptech.glide.signature.ObjectKey
import app.util2.DigestUtils
import java.io.File

// 250 MB disk cache
object ImageDiskCache : DiskLruCacheFactory(CacheDirectoryFactory, 262144000L) {
    private var cache: DiskCache? = null
    private fun tryCreateFile(file: File) = file.createNewFile()

    fun getFile(key: String): File {
        val cacheKey = ObjectKey(DigestUtils.md5(key))
        cache?.put(cacheKey) { tryCreateFile(it) }
        // Before build has run, cache is null, and a path under the cache directory is returned
        // instead.
        return cache?.get(cacheKey)
            ?: File(CacheDirectoryFactory.getCacheDirectory(), DigestUtils.md5(key))
    }

    override fun build(): DiskCache? = super.build().also { cache = it }
}
