/*
 * Chooses the image disk cache folder. It returns the internal cache subfolder if it already
 * exists, otherwise a same-named subfolder of a writable external cache, and otherwise the
 * internal path, which can be null.
 */
package com.selvoza.framework

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory
import java.io.File

object CacheDirectoryFactory : DiskLruCacheFactory.CacheDirectoryGetter {
    private fun internalCacheDir(): File? = ProcessUtils.getApplication()
        .cacheDir
        ?.let { File(it, "image_manager_disk_cache") }

    override fun getCacheDirectory(): File? {
        val internal = internalCacheDir()
        if (internal?.exists() == true) return internal

        val external = ProcessUtils.getApplication().externalCacheDir
        return if (external?.canWrite() == true) File(external, "image_manager_disk_cache") else internal
    }
}
