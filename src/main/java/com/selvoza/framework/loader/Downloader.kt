/*
 * Downloads HTTP(S) URIs into a DiskCache and reports results to LoadListener callbacks. load
 * answers file URIs and cache hits directly and passes misses to performRequest. performRequest
 * merges concurrent requests for the same cache key, so one download runs and every waiting
 * listener is told the result. Downloads run on a shared five-thread pool, resume from the cache's
 * temp file with a Range header and report progress on the main thread. Listeners are held through
 * SoftReference, so a listener that is collected before completion gets no callback.
 */
package com.selvoza.framework.loader

import app.cache.DiskCache
import com.google.common.base.Strings
import com.google.common.collect.Maps
import com.google.common.collect.Sets
import com.selvoza.framework.http.HttpClient
import com.selvoza.framework.util.JkLog
import net.jalvovia.HttpResponse
import app.util.AppUtils
import app.util.IoUtils
import app.util.ThreadUtils
import java.io.File
import java.io.FileNotFoundException
import java.lang.ref.SoftReference
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * All instances share the companion's thread pool, and each owns the diskCache it was created
 * with.
 */
class Downloader private constructor(val diskCache: DiskCache, private val executorService: ExecutorService) {

    interface LoadListener {
        fun onStart(uri: String) {}
        fun onProgress(uri: String, downloadedBytes: Long, totalSize: Long) {}
        fun onError(uri: String, e: Exception?) {}
        fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {}
    }

    /**
     * Cache keys with a download in flight; they are claimed and released under the listener map's
     * lock.
     */
    private val currentRequestKeys: MutableSet<String> = Sets.newConcurrentHashSet()


    /**
     * Listeners waiting on each cache key. CopyOnWriteArrayList lets new listeners join while
     * progress callbacks iterate the list.
     */
    private val pendingRequestListenerSet: MutableMap<String, MutableList<SoftReference<LoadListener>>> = Maps.newConcurrentMap()

    companion object {
        // Shared by every Downloader, so at most five downloads run at once across all caches.
        private val threadPool = Executors.newFixedThreadPool(5)

        // Every factory returns a new instance, so two instances over the same DiskCache do not
        // merge each other's in-flight requests.
        fun createDownloader(diskBasedCache: DiskCache) = Downloader(diskBasedCache, threadPool)

        /** A downloader keeping its files in the given cache. */
        @JvmStatic
        fun create(diskCache: DiskCache): Downloader = createDownloader(diskCache)

        @JvmStatic
        fun getInstance(diskCache: DiskCache): Downloader = createDownloader(diskCache)

        @JvmField
        val videoDownloader: Downloader = createDownloader(DiskCache("videoCache", 300 * 1024 * 1024))
        @JvmField
        val imageDownloader: Downloader = createDownloader(DiskCache("imageCache", 500 * 1024 * 1024))

        // Cuts the URL at the first "token" (only when it is not at index 0), then hashes it. For
        // example, a.com/v.mp4?token=abc and a.com/v.mp4?token=xyz share a key. Removing the minus
        // sign makes the hashes -123 and 123 map to the same key.
        fun toCacheKey(url: String): String {
            var withoutToken = url

            //有token 去掉token
            //有token，就先去掉
            val tokenIndex = url.indexOf("token")
            if (tokenIndex > 0) {
                withoutToken = url.substring(0, tokenIndex)
            }
            return withoutToken.hashCode().toString().replace(Regex("-"), "")
        }
    }

    private fun performRequest(uri: String, referenceListener: SoftReference<LoadListener>) {
        val key = toCacheKey(uri)
        JkLog.logInfo("JkLog-Downloader", "performRequest, url:$uri   key:$key")

        val listenerSet: MutableList<SoftReference<LoadListener>>
        // The listener is registered and the key claimed under one lock. A second caller for the
        // same key therefore only joins the list and returns without starting another download.
        synchronized(pendingRequestListenerSet) {
            listenerSet = pendingRequestListenerSet.getOrPut(key) { CopyOnWriteArrayList<SoftReference<LoadListener>>() }

            listenerSet.add(referenceListener)

            if (currentRequestKeys.contains(key)) {
                JkLog.logVerbose("JkLog-Downloader", "currentRequestKeys.contains(uri）  :" + uri)
                return
            } else {
                currentRequestKeys.add(key)
            }
        }

        executorService.submit(Runnable {
            var response: HttpResponse? = null
            var exception: Exception? = null
            var success = false
            try {
                // The bytes already in the temp file set the Range start. With 4000 bytes it sends
                // bytes=4000-, and the total is 4000 plus the reply's contentLength.
                val tempFile: File = diskCache.tempFileFor(uri)
                val downloadedLength = tempFile.length()
                val headers = Maps.newHashMap<String, String>()
                headers["Range"] = "bytes=$downloadedLength-"

                response = HttpClient.get(uri, headers)
                val contentLength = downloadedLength + response.contentLength
                JkLog.logVerbose("JkLog-Downloader", "downloadedLength:$downloadedLength   contentLength:$contentLength  uri:$uri")

                // Only a successful status is written to the cache. Each progress call gets the
                // byte count supplied by diskCache.put and the total computed above.
                success = response.isSuccessful && diskCache.put(uri, response.bodyStream) { newByteCount: Long -> notifyProgressListener(uri, contentLength, newByteCount, listenerSet) }

            } catch (e: Exception) {
                JkLog.logVerbose("JkLog-Downloader", "performRequest  error:$e")
                exception = e
                e.printStackTrace()
            } finally {
                // Runs whether the download succeeded, failed or threw, so the stream is always
                // closed and the listeners are always answered.
                IoUtils.closeQuietly(response?.bodyStream)
                JkLog.logVerbose("JkLog-Downloader", "performRequest  success :$success   exception:" + exception?.message + "  uri:" + uri)

                // Live listeners get onLoaded or onError on the main thread. The key is then
                // released under the same lock, so a later load starts a fresh download.
                synchronized(pendingRequestListenerSet) {
                    listenerSet.forEach { item ->
                        item.get()?.let { listener -> ThreadUtils.runOnMainThread {
                                if (success) {
                                    val downloadedFile = diskCache.fileFor(uri)

                                    listener.onLoaded(uri, downloadedFile, LoadedFrom.NETWORK)
                                } else {
                                    listener.onError(uri, exception)
                                }
                            }
                        }

                    }
                    pendingRequestListenerSet.remove(key)
                    currentRequestKeys.remove(key)
                }
            }

        })
    }

    /**
     * Posts one main-thread callback per live listener for each progress update.
     */
    private fun notifyProgressListener(uri: String, contentLength: Long, newByteCount: Long, listenerSet: MutableList<SoftReference<LoadListener>>) {
        listenerSet.forEach { item ->
            item.get()?.let { listener -> ThreadUtils.runOnMainThread {
                    listener.onProgress(uri, newByteCount, contentLength)
                }
            }
        }
    }


    fun clearCache() {
        diskCache.clear()
    }

    /**
     * Returns without copying for a null, empty or missing path. copyTo throws if the cache file
     * already exists, because it does not overwrite by default.
     */
    fun copyToCache(localPath: String?, url: String) {
        if (localPath == null || localPath.isEmpty()) {
            return
        }

        val localFile = File(localPath)
        if (!localFile.exists()) {
            return
        }

        diskCache.fileFor(url).run {
            localFile.copyTo(this)
        }
    }

    fun clearAll() {
        clearCache()
        diskCache.clear()
    }

    /**
     * Matching ignores the URI's case, and ofUri tries the constants in declaration order.
     */
    enum class Scheme(private val scheme: String) {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), UNKNOWN("");

        private val uriPrefix = scheme + "://"

        fun wrap(path: String): String {
            return uriPrefix + path
        }

        fun belongsTo(uri: String): Boolean {
            return uri.lowercase(Locale.US).startsWith(uriPrefix)
        }

        fun crop(uri: String): String {
            if (!belongsTo(uri)) {
                throw IllegalArgumentException(String.format("URI [%1\$s] doesn't have expected scheme [%2\$s]", uri, scheme))
            }
            return uri.substring(uriPrefix.length)
        }

        companion object {

            @JvmStatic
            fun ofUri(uri: String?): Scheme {
                if (uri != null) {
                    for (scheme in values()) {
                        if (scheme.belongsTo(uri)) {
                            return scheme
                        }
                    }
                }
                return UNKNOWN
            }

            // The same lookup under the names callers use.

            @JvmStatic
            fun fromUri(uri: String?): Scheme = ofUri(uri)

            @JvmStatic
            fun fromUrl(url: String?): Scheme = ofUri(url)

            @JvmStatic
            fun fromId(id: String?): Scheme = ofUri(id)
        }
    }

    /**
     * onStart fires before validation, so an empty URI gets onStart and then onError. File URIs
     * and cache hits call back synchronously on the caller's thread, and other schemes get only
     * onStart.
     */
    fun load(uri: String, listener: LoadListener) {
        JkLog.logVerbose("JkLog-Downloader", "startLoading  :" + uri)

        listener.onStart(uri)
        if (Strings.isNullOrEmpty(uri)) {
            listener.onError(uri, Exception("uri is isNullOrEmpty"))
            return
        }

        when (Scheme.ofUri(uri)) {
            Scheme.FILE -> {
                val file = File(Scheme.FILE.crop(uri))
                if (AppUtils.isNonEmptyFile(file)) {
                    listener.onLoaded(uri, file, LoadedFrom.DISC_CACHE)
                } else {
                    listener.onError(uri, FileNotFoundException())
                }
                return
            }

            Scheme.HTTP, Scheme.HTTPS -> {
                val fileFromCache = diskCache.fileFor(uri)
                if (AppUtils.isNonEmptyFile(fileFromCache)) {

                    JkLog.logVerbose("JkLog-Downloader", "hit cache  :" + uri)

                    // Every hit refreshes the modified time, so it reflects the last use rather
                    // than the download time.
                    fileFromCache.setLastModified(System.currentTimeMillis())
                    listener.onLoaded(uri, fileFromCache, LoadedFrom.DISC_CACHE)

                } else {
                    performRequest(uri, SoftReference(listener))
                }
                return
            }

            else -> {}
        }
        return
    }
}
