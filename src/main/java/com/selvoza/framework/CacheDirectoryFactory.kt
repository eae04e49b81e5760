package com.selvoza.framework

import D2.d_2
import java.io.File

object CacheDirectoryFactory : d_2.a_2 {
    private fun internalCacheDir(): File? = ProcessUtils.getApplication()
        .cacheDir
        ?.let { File(it, "image_manager_disk_cache") }

    /**
     * Uses the internal cache directory if it already exists, otherwise an external one if
     * writable, otherwise the internal path even when missing or null.
     */
    override fun a(): File? {
        val internal = internalCacheDir()
        if (internal?.exists() == true) return internal

        val external = ProcessUtils.getApplication().externalCacheDir
        return if (external?.canWrite() == true) File(external, "image_manager_disk_cache") else internal
    }
}
