/*
 * Builds ExoPlayer instances that load media through shared data-source factories kept in
 * top-level variables. Each factory, cache, database provider and directory is created by its
 * getter on first use and then reused, so the context from the first call is the one kept.
 * createExoPlayer leads to createMediaSourceFactory and then getDataSourceFactory. That either
 * wraps the shared HTTP factory directly or puts a disk cache in front of it. The cache is one
 * SimpleCache with least-recently-used eviction. In debug builds, players are tracked in
 * activePlayers: createExoPlayer adds each one and releasePlayer removes it. The remaining
 * functions set media items, with optional clipping, and add a cover view to a PlayerView.
 */
package app.video

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ServerConfig
import app.util.FileUtil
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import com.selvoza.framework.util.JkLog
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.StandaloneDatabaseProvider
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import com.raldalin.i8birdies.R.id as ViewIdRes

private const val TAG = "VideoPlayerUtil"

/**
 * 500 × 1024 × 1024 = 524,288,000 bytes; past this total, the evictor removes the least recently
 * used cached content.
 */
private const val MAX_GLOBAL_CACHE_SIZE = 500L * 1024 * 1024

/**
 * Each of these nullable variables is filled once by its getter below and never reset in this
 * file.
 */
@OptIn(UnstableApi::class)
private var cacheDataSourceFactory: DataSource.Factory? = null

@OptIn(UnstableApi::class)
private var noCacheDataSourceFactory: DataSource.Factory? = null

@OptIn(UnstableApi::class)
private var httpDataSourceFactory: DataSource.Factory? = null

private var databaseProvider: DatabaseProvider? = null

private var cacheDir: File? = null

@OptIn(UnstableApi::class)
private var cache: Cache? = null

// Keep track of all active players for debugging purpose
private val activePlayers = mutableSetOf<ExoPlayer>()

/**
 * Adds a full-size view with the cover background inside the aspect-ratio frame, skipping the add
 * when a view with the coverView id is already present, so repeated calls leave one cover.
 */
fun PlayerView.addBlackCover() {
     val aspectRatioFrameLayout = findViewById<AspectRatioFrameLayout>(ViewIdRes.aspectRatioFrame)!!

    val existingCover = findViewById<View>(ResourceIds2.coverView)
    if (existingCover == null)
    {
        View(context).apply {
            setBackgroundResource(ResourceIds.coverBackground)
            id = ResourceIds2.coverView
        }.also { aspectRatioFrameLayout.addView(it, LinearLayout.LayoutParams(
            MATCH_PARENT, MATCH_PARENT))}
    }
}

/**
 * Reads hits from cache files and fetches misses from upstream, writing them through a
 * CacheDataSink into the same cache. FLAG_IGNORE_CACHE_ON_ERROR makes a request bypass the cache
 * after a cache error.
 */
@OptIn(UnstableApi::class)
private fun createCacheDataSourceFactory(upstreamFactory: DataSource.Factory, cache: Cache): CacheDataSource.Factory {
    val cacheKeyFactory = CacheKeyFactory { getCacheKey(it) }
    val factory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(upstreamFactory)
        .setCacheReadDataSourceFactory(FileDataSource.Factory())
        .setCacheWriteDataSinkFactory(CacheDataSink.Factory().setCache(cache))
        .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        .setCacheKeyFactory(cacheKeyFactory)
    // The event listener is attached only in debug builds and just logs cache reads and bypasses.
    if (ServerConfig.isDebugBuild) {
        factory.setEventListener(object : CacheDataSource.EventListener {
            override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                JkLog.logInfo(TAG, "onCachedBytesRead(cacheSizeBytes:$cacheSizeBytes, cachedBytesRead:$cachedBytesRead)")
            }

            override fun onCacheIgnored(reason: Int) {
                JkLog.logInfo(TAG, "onCacheIgnored(reason:$reason)")
            }
        })
    }
    return factory
}

@OptIn(UnstableApi::class)
private fun getCacheKey(it: DataSpec): String {
    return if (it.key.isNullOrEmpty()) {
        // url without query params
        val url = it.uri.toString()
        val index = url.indexOf('?')
        // A '?' at position 0 gives index 0, which fails the check and keeps the whole string.
        if (index > 0) url.substring(0, index) else url
    } else {
        it.key!!
    }
}

/**
 * The renderers enable decoder fallback, force asynchronous MediaCodec queueing, and prefer
 * extension renderers over built-in ones.
 */
@OptIn(UnstableApi::class)
fun createExoPlayer(context: Context, disableCache: Boolean = false): ExoPlayer {
    JkLog.logInfo(TAG, "createExoPlayer(context: $context, disableCache:$disableCache)")

    val renderersFactory = DefaultRenderersFactory(context)
        .setEnableDecoderFallback(true)
        .forceEnableMediaCodecAsynchronousQueueing()
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

    val player = ExoPlayer.Builder(context, renderersFactory)
        .setMediaSourceFactory(createMediaSourceFactory(context, disableCache))
        .build()

    JkLog.logInfo(TAG, "++++++ initializePlayer: $player ++++++")
    // Debug tracking only stays accurate if every player is later passed to releasePlayer.
    if (ServerConfig.isDebugBuild) {
        player.addListener(VideoPlayerListener())
        activePlayers.add(player)
        JkLog.logInfo(TAG, "****** total player count = ${activePlayers.size} ******")
    }

    return player
}

@OptIn(UnstableApi::class)
fun createMediaSourceFactory(context: Context, disableCache: Boolean = false): MediaSource.Factory {
    JkLog.logInfo(TAG, "createMediaSourceFactory(disableCache:$disableCache)")
    return DefaultMediaSourceFactory(context).setDataSourceFactory(getDataSourceFactory(context, disableCache))
}

/**
 * Clear the player cache.
 */
fun clearCache() {
    JkLog.logInfo(TAG, "delete cache")
    FileUtil.deleteRecursively(getCacheDir())
}

/**
 * Media3 permits only one SimpleCache per directory, so a single instance is created and kept for
 * the process.
 */
@OptIn(UnstableApi::class)
private fun getCache(context: Context): Cache {
    return cache ?: run {
        SimpleCache(getCacheDir(), LeastRecentlyUsedCacheEvictor(MAX_GLOBAL_CACHE_SIZE), getDatabaseProvider(context)).also {
            cache = it
        }
    }
}

private fun getCacheDir(): File {
    return cacheDir ?: run {
        File(FileUtil.resolveCacheDir("exo-player", false)).also {
            cacheDir = it
        }
    }
}

/**
 * Only an explicit true selects the uncached path; false and null both use the cache. Each path is
 * built once and returned on every later call.
 */
@OptIn(UnstableApi::class)
fun getDataSourceFactory(context: Context, disableCache: Boolean?): DataSource.Factory {
    if (disableCache == true) {
        return noCacheDataSourceFactory ?: run {
            // DefaultDataSource serves file, asset and content URIs itself and hands network URIs
            // to the shared HTTP factory.
            DefaultDataSource.Factory(context, getHttpDataSourceFactory()).also { noCacheDataSourceFactory = it }
        }
    } else {
        return cacheDataSourceFactory ?: run {
            val factory = createCacheDataSourceFactory(
                upstreamFactory = DefaultDataSource.Factory(context, getHttpDataSourceFactory()),
                cache = getCache(context)
            )
            factory.also { cacheDataSourceFactory = it }
        }
    }
}

/**
 * The database provider stores the SimpleCache index and is created with the first context passed
 * in.
 */
private fun getDatabaseProvider(context: Context): DatabaseProvider {
    return databaseProvider ?: run {
        StandaloneDatabaseProvider(context).also {
            databaseProvider = it
        }
    }
}

/**
 * Measures the directory size on disk. In debug builds it also logs the cache keys, but only after
 * the cache has been created, since a null cache yields an empty list.
 */
fun getCacheSize(): Long {
    val size = FileUtil.getDirectorySize(getCacheDir())
    JkLog.logInfo(TAG, "cache size = $size")
    if (ServerConfig.isDebugBuild) {
        val keys = cache?.keys ?: emptyList()
        keys.forEach {
            JkLog.logInfo(TAG, "cache key = $it")
        }
    }
    return size
}

@OptIn(UnstableApi::class)
fun getHttpDataSourceFactory(): DataSource.Factory {
    return httpDataSourceFactory ?: run {
        // Keep cookies set by the origin server for the media requests
        val cookieManager = CookieManager()
        // CookieHandler.setDefault is process-wide and affects every HttpURLConnection; it runs
        // only when the HTTP factory is first created.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        CookieHandler.setDefault(cookieManager)

        DefaultHttpDataSource.Factory().also { httpDataSourceFactory = it }
    }
}

/**
 * A null player is ignored; otherwise it is removed from debug tracking before release.
 */
fun releasePlayer(exoPlayer: ExoPlayer?) {
    exoPlayer?.let {
        JkLog.logInfo(TAG, "------ releasePlayer: $it ------")
        if (ServerConfig.isDebugBuild) {
            activePlayers.remove(it)
            JkLog.logInfo(TAG, "****** total player count = ${activePlayers.size} ******")
        }
        it.release()
    }
}

/** [releasePlayer] called on the player itself. */
@JvmName("releaseThisPlayer")
fun ExoPlayer?.releasePlayer() = releasePlayer(this)

/**
 * Clipping applies only when 0 ≤ start < end. For example, start 2000 and end 5000 plays a
 * 3-second clip, while start 5000 and end 5000, or start -1, plays the whole item.
 */
fun setMediaItemWithClip(player: ExoPlayer, url: String, startPositionMs: Long, endPositionMs: Long, resetPosition: Boolean) {
    JkLog.logInfo(TAG, "setMediaItem(url:$url, startPositionMs:$startPositionMs, endPositionMs:$endPositionMs)")

    val mediaItemBuilder = MediaItem.Builder().setUri(url)
    if (startPositionMs in 0 until endPositionMs) {
        mediaItemBuilder.setClippingConfiguration(
            MediaItem.ClippingConfiguration.Builder().setStartPositionMs(startPositionMs).setEndPositionMs(endPositionMs).build()
        )
    }
    player.setMediaItem(mediaItemBuilder.build(), resetPosition)
}

/**
 * Builds an unclipped item from the URL; resetPosition defaults to true, which starts playback
 * from the beginning of the new item.
 */
fun setMediaItem(player: ExoPlayer, url: String, resetPosition: Boolean = true) {
    JkLog.logInfo(TAG, "setMediaItem(url:$url, resetPosition:$resetPosition)")
    val mediaItem = MediaItem.fromUri(url)
    player.setMediaItem(mediaItem, resetPosition)
}

/** setMediaItem called on the player itself: `player.setMediaItem2(url)`. */
fun ExoPlayer.setMediaItem2(url: String, resetPosition: Boolean = true) = app.video.setMediaItem(this, url, resetPosition)
