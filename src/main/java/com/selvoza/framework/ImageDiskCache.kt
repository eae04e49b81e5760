package com.selvoza.framework

import D2.a_2
import D2.d_2
import S2.b_2
import app.util2.DigestUtils
import java.io.File

// 250 MB disk cache
object ImageDiskCache : d_2(CacheDirectoryFactory, 262144000L) {
    /**
     * Null until build() runs, so getFile takes the fallback path before Glide has built the
     * cache.
     */
    private var cache: a_2? = null
    private fun tryCreateFile(file: File) = file.createNewFile()

    fun getFile(key: String): File {
        val cacheKey = b_2(DigestUtils.md5(key))
        // The callback creates an empty file for the key; createNewFile returns false rather than
        // failing when the file already exists.
        cache?.b(cacheKey) { tryCreateFile(it) }
        // With a null directory, java.io.File treats the MD5 name as a relative path.
        return cache?.a(cacheKey)
            ?: File(CacheDirectoryFactory.a(), DigestUtils.md5(key))
    }

    /**
     * Keeps whatever build returns, so a null result leaves getFile on its fallback.
     */
    override fun build(): a_2? = super.build().also { cache = it }
}
