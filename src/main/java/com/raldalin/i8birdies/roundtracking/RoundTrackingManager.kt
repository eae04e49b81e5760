package com.raldalin.i8birdies.roundtracking

import activityresult.areAllGreensLocated
import activityresult.fetchClub as findClubById
import activityresult.findRoundByLocalId
import activityresult.getHoleNumber
import activityresult.isLocalRoundSaved
import android.os.Bundle
import app.cache.DiskCache
import com.google.common.collect.Maps
import com.google.common.collect.Sets
import com.selvoza.framework.loader.Downloader
import com.selvoza.framework.loader.LoadedFrom
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Course2
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.UploadRoundTrackingTask
import com.raldalin.i8birdies.round.ScoringContext
import app.event.EventBus2
import app.util.isNonEmptyFile
import app.scoring.HoleAnalyzer
import app.scoring.createAnalyzer
import app.storage.WeakKey
import app.storage.ZipUtils
import java.io.File
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import java.net.URLEncoder

object RoundTrackingManager : RoundTrackingDetector.RoundTrackingListener,
    EventBus2.EventListener {
    /** The manager itself, for Java callers that read it as a static field. */
    @JvmField
    val instance: RoundTrackingManager = this

    // Coroutine scope for processing round tracking data asynchronously.
    private val scope by lazy { createScope() }
    private val routeCache by lazy { createRouteCache() }
    private val swingCache by lazy { createSwingCache() }
    private val playInteractionCache by lazy { createPlayInteractionCache() }
    private val downloadZipCache by lazy { createDownloadZipCache() }
    private val uploadZipCache by lazy { createUploadZipCache() }
    private val downloader by lazy { createDownloader() }

    // Round IDs whose course hole data is missing or incomplete. These rounds are skipped on
    // later loads to avoid repeated processing and errors.
    private val invalidRoundIds by lazy { Sets.newHashSet<LocalRoundId>() }

    // Set of round IDs that are currently being loaded to prevent concurrent loading of the
    // same round.
    private val pendingLoadRoundIds by lazy { Collections.synchronizedSet(Sets.newHashSet<LocalRoundId>()) }

    // Map of round IDs to their corresponding listeners, allowing updates to be sent only to
    // the relevant listeners when round tracking data is updated for specific rounds.
    private val listenerMap by lazy { mutableMapOf<LocalRoundId, MutableSet<WeakKey<TrackingListener>>>() }
    private val notifyJobMap by lazy { Maps.newHashMap<LocalRoundId, Job>() }
    /**
     * The third constructor argument true orders entries by access, so every get, including the
     * lookups in getTrackingProcessor and the channel consumer, makes that round most recent.
     */
    private val trackingProcessorCache =
        Collections.synchronizedMap(object : LinkedHashMap<LocalRoundId, RoundTrackingProcessor>(3, 0.75f, true) {
            /**
             * Limits the cache to 3 entries, evicting by access order. When the eldest entry
             * belongs to a saved round, the first cached round that is not saved is evicted
             * instead and the eldest entry is kept. Evicted processors are closed.
             *
             * @param eldest The least recently accessed entry in the map.
             * @return True if the eldest entry should be removed, false otherwise.
             */
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<LocalRoundId, RoundTrackingProcessor>?): Boolean {
                // This runs after each insertion, so eviction starts only when a fourth round is
                // added.
                if (size <= 3) return false
                /**
                 * If the eldest round is saved, find another round that is not saved to
                 * remove from the cache and keep the eldest entry.
                 * Otherwise close the eldest processor and let it be removed.
                 */
                if (eldest?.key?.let { it.isLocalRoundSaved() } == true) {
                    // Keys iterate from least to most recently accessed, so this picks the least
                    // recently used round that is not saved. If every cached round is saved,
                    // nothing is removed and the cache grows past 3.
                    val anotherRoundId = keys.firstOrNull { !it.isLocalRoundSaved() }
                    val anotherProcessorToRemove = if (anotherRoundId == null) {
                        null
                    } else {
                        // Removing another entry here, then returning false, evicts that round and
                        // keeps the saved eldest one in place.
                        remove(anotherRoundId)
                    }
                    anotherProcessorToRemove?.close()
                    return false
                }
                val processorToRemove = eldest?.value
                processorToRemove?.close()
                return true
            }
        })

    /**
     * With unlimited capacity, trySend never fails for lack of space and callers never block. The
     * channel is never closed here.
     */
    private val trackingPointChannel = Channel<Pair<SpaceTime, LocalRoundId>>(Channel.UNLIMITED)

    /**
     * This is seeded at first access, so the first playing-round event compares against the real
     * previous round.
     */
    private var playingRoundId: LocalRoundId? = RoundManager.instance.getPlayingRoundId()

    init {
        EventBus2.instance.register(
            "EVENT_PLAYING_ROUND_UPDATED", this
        )
        Runtime.getRuntime().addShutdownHook(Thread { destroy() })
        // A single consumer delivers points in send order. Points for a round without a cached
        // processor are dropped.
        scope.launch {
            for (pair in trackingPointChannel) {
                val (spaceTime, localRoundId) = pair
                trackingProcessorCache[localRoundId]?.offer(spaceTime)
            }
        }
    }

    private fun createScope(): CoroutineScope {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    private fun createDownloadZipCache(): DiskCache {
        // 80 * 1024 * 1024 = 83,886,080 bytes (80 MiB). The other caches use the same formula with
        // 200 and 400.
        return DiskCache(getRoundTrackingPath("downloadZip"), 80 * 1024 * 1024)
    }

    private fun createPlayInteractionCache(): DiskCache {
        return DiskCache(getRoundTrackingPath("playInteraction"), 200 * 1024 * 1024)
    }

    private fun createRouteCache(): DiskCache {
        return DiskCache(getRoundTrackingPath("route"), 400 * 1024 * 1024)
    }

    private fun createSwingCache(): DiskCache {
        return DiskCache(getRoundTrackingPath("swing"), 200 * 1024 * 1024)
    }

    private fun createUploadZipCache(): DiskCache {
        return DiskCache(getRoundTrackingPath("uploadZip"), 80 * 1024 * 1024)
    }

    private fun createDownloader(): Downloader {
        return Downloader.createDownloader(downloadZipCache)
    }

    private fun getRoundTrackingPath(subDir: String): String {
        // For example, "roundTracking/route" where the separator is "/".
        return "roundTracking${File.separator}$subDir"
    }

    private fun getUserRoundKey(localRoundId: LocalRoundId, userId: UserId?): String {
        // Files are keyed per user and round, for example "<userId>/<roundId>", so two
        // players of one round get separate files.
        return "$userId/${localRoundId.id}"
    }

    fun LocalRoundId.getPlayInteractionFile(userId: UserId): File {
        return playInteractionCache.fileFor(getUserRoundKey(this, userId))
    }

    fun LocalRoundId.getRouteDataFile(userId: UserId): File {
        return routeCache.fileFor(getUserRoundKey(this, userId))
    }

    fun LocalRoundId.getSwingDataFile(userId: UserId): File {
        return swingCache.fileFor(getUserRoundKey(this, userId))
    }

    /** The stored route points of the user's round. */
    @JvmName("routeDataFileOf")
    fun getRouteDataFile(localRoundId: LocalRoundId, userId: UserId): File = localRoundId.getRouteDataFile(userId)

    /** The stored swing results of the user's round. */
    @JvmName("swingResultFileOf")
    fun getSwingResultFile(localRoundId: LocalRoundId, userId: UserId): File = localRoundId.getSwingDataFile(userId)

    /** The stored player interactions of the user's round. */
    @JvmName("playInteractionFileOf")
    fun getPlayInteractionFile(localRoundId: LocalRoundId, userId: UserId): File = localRoundId.getPlayInteractionFile(userId)

    fun LocalRoundId.getUploadZipFile(): File {
        return uploadZipCache.fileFor(getUserRoundKey(this, UserManager.instance.getMyUserId()))
    }

    /**
     * Returns the [RoundTrackingProcessor] for the given round. If round is loading or the processor is not cached,
     * returns null.
     *
     * @param localRoundId The local round ID.
     * @return The [RoundTrackingProcessor] if available and round is not loading, otherwise null.
     */
    private fun getTrackingProcessor(localRoundId: LocalRoundId): RoundTrackingProcessor? {
        // While a load is pending this returns null even if a processor is already cached for the
        // round.
        if (localRoundId in pendingLoadRoundIds) {
            JkLog.error("RoundTrackingManager", "getTrackingProcessor round is loading:${localRoundId.id}")
            return null
        }
        return trackingProcessorCache[localRoundId]
    }

    /**
     * Adds a listener to the given round. When the round tracking data is updated, the listener
     * will be notified. The listener is a weak reference, so it won't prevent garbage collection.
     *
     * @param localRoundId The local round ID.
     * @param listener The listener to be notified when round tracking data is updated.
     */
    private fun addListener(localRoundId: LocalRoundId, listener: TrackingListener) {
        // LinkedHashSet keeps listeners in registration order for notification.
        listenerMap.getOrPut(localRoundId) { LinkedHashSet() }.add(WeakKey(listener))
    }

    private fun enqueueUploadTask(localRoundId: LocalRoundId, zipFile: File) {
        UploadManager.instance.addTask(UploadRoundTrackingTask(localRoundId))
    }

    /**
     * Closes all cached processors and clears the in-memory state. Also run from a shutdown hook.
     */
    private fun destroy() {
        // Processors are closed asynchronously on the IO scope, while the remaining state is
        // cleared at once. The scope itself is not cancelled, so later launches still run.
        scope.launch {
            synchronized(trackingProcessorCache) {
                for (processor in trackingProcessorCache.values) {
                    processor.close()
                }
                trackingProcessorCache.clear()
            }
        }
        EventBus2.instance.unregister("EVENT_PLAYING_ROUND_UPDATED", this)
        for (job in notifyJobMap.values) {
            job.cancel()
        }
        listenerMap.clear()
        pendingLoadRoundIds.clear()
        playingRoundId = null
    }

    /**
     * Releases resources and deletes all cached round tracking data.
     */
    fun clearAllTrackingData() {
        // Stop processing any ongoing round tracking data.
        destroy()
        scope.launch {
            runCatching {
                // The five caches are cleared concurrently, and the outer job finishes only after
                // all five are joined.
                listOf(
                    launch { routeCache.clear() },
                    launch { swingCache.clear() },
                    launch { playInteractionCache.clear() },
                    launch { downloadZipCache.clear() },
                    launch { uploadZipCache.clear() }
                ).forEach {
                    it.join()
                }
            }
        }
    }

    private fun compressAndUploadTrackingData(localRoundId: LocalRoundId) {
        val userId = UserManager.instance.getMyUserId() ?: return
        scope.launch {
            // The processor is closed before its route file is read and zipped. It is removed from
            // the cache.
            trackingProcessorCache.remove(localRoundId)?.close()
            val routeFile = localRoundId.getRouteDataFile(userId)
            JkLog.info(
                "RoundTrackingManager",
                "compressAndUploadTrackingData  " + "isEffectiveFile:${routeFile.isNonEmptyFile()}" + "  " + "localRoundId = $localRoundId" + "  " + "trackingDataFile: ${routeFile.absolutePath} "
            )
            // Only a non-empty route file produces an upload. Swing data is never part of the
            // upload zip.
            if (routeFile.isNonEmptyFile()) {
                val uploadZipFile = localRoundId.getUploadZipFile()
                // Any earlier zip for this round is removed first, so the new archive starts from
                // an empty file.
                uploadZipFile.delete()
                val filenameToFileMap = mapOf(
                    "route.data" to routeFile,
                    "playInteraction.data" to localRoundId.getPlayInteractionFile(userId)
                )
                ZipUtils.zipFiles(
                    filenameToFileMap, uploadZipFile
                ) {
                    // The upload is queued only from the zip completion callback, after the
                    // archive exists.
                    enqueueUploadTask(localRoundId, uploadZipFile)
                }
            } else routeFile.delete()
        }
    }

    private suspend fun makeTrackingFile(
        localRoundId: LocalRoundId, userId: UserId
    ): RoundDataStore {
        val routeDataFile = localRoundId.getRouteDataFile(userId)
        val result = RoundDataStore(localRoundId, userId)
        JkLog.error(
            "RoundTrackingManager", "makeTrackingFile routeDataFile:${routeDataFile.absolutePath}"+"  "
        )
        if (routeDataFile.isNonEmptyFile()) {
            JkLog.info(
                "RoundTrackingManager", "makeTrackingFile: route data file already exists: ${routeDataFile.absolutePath}"
            )
            return result
        }
        // The playing round is never downloaded: only existing local files back it.
        if (RoundManager.instance.isPlayingRound(localRoundId)) return result
        routeDataFile.delete()
        // Each callback path resumes exactly once, and download or extract failures still resume.
        // The returned store is then backed by whatever files exist, possibly none.
        suspendCoroutine { continuation: Continuation<RoundDataStore> ->
            downloader.load(localRoundId.roundTrackingUrl, object : Downloader.LoadListener {
                override fun onError(uri: String, e: Exception?) {
                    JkLog.error("RoundTrackingManager", "makeTrackingFile: load failed for $uri  e:${e?.toString()}")
                    continuation.resume(result)
                }

                override fun onLoaded(uri: String, file: File, loadedFrom: LoadedFrom) {
                    if (file.isNonEmptyFile()) {
                        val filenameToFileMap = mapOf(
                            "route.data" to routeDataFile,
                            "swing.data" to localRoundId.getSwingDataFile(userId),
                            "playInteraction.data" to localRoundId.getPlayInteractionFile(userId)
                        )
                        JkLog.info("RoundTrackingManager", "makeTrackingFile: load complete for $uri  file:${file.absolutePath}"+"  ")
                        // Extract failures are only logged and do not stop the load.
                        ZipUtils.replaceEntries(file, filenameToFileMap) { _, failedToExtract ->
                            JkLog.info(
                                "RoundTrackingManager", "makeTrackingFile: extract files complete, failed:${failedToExtract.keys}" + "  "
                            )
                            continuation.resume(result)
                        }
                    } else {
                        JkLog.error(
                            "RoundTrackingManager", "makeTrackingFile: load failed for $uri" + "  " + "file:${file.absolutePath} is not effective"
                        )
                        continuation.resume(result)
                    }
                }
            })
        }
        return result
    }

    private fun createHoleTrackingInfo(
        round: Round,
        club2: Club2,
        course: Course2,
        meta: ScoringContext.Green2DImageMeta?,
        playerIndex: Int,
        hole: Hole2,
        holeIndex: Int
    ): HoleAnalyzer {
        // holeIndex is 0-based. Index 0 is hole number 1.
        val holeNumber = holeIndex + 1
        // only use 2D green position when the hole is not disabled for 3D GPS picker.
        val metaInfo = if (course.disabledGreen3DHoleNumbers?.contains(holeNumber) != true && meta != null) {
            meta.holes?.find { it.hole_number == holeNumber }
        } else {
            null
        }
        return hole.createAnalyzer(round, club2, metaInfo, playerIndex)
    }

    fun loadRoundTrackingData(
        localRoundId: LocalRoundId,
        userId: UserId? = UserManager.instance.getMyUserId(),
        playbackSpeedMultiplier: Float = 0f,
        get2DGreenMeta: suspend () -> ScoringContext.Green2DImageMeta?,
        updateListener: TrackingListener
    ) {
        if (userId == null) return
        if (localRoundId in invalidRoundIds) {
            JkLog.error("RoundTrackingManager", "loadRoundTrackingData: invalidCourseHoleRoundIdSet contains localRoundId")
            return
        }
        // The listener is registered before the cache and pending checks, so a caller that arrives
        // while a load is in flight is still notified through onHoleDetected.
        addListener(localRoundId, updateListener)
        trackingProcessorCache[localRoundId]?.let {
            /**
             * Handle the case where round tracking data is already cached. We update the
             * playback speed multiplier and notify the listener immediately.
             */
            JkLog.info("RoundTrackingManager", "loadRoundTrackingData hintCached ")
            // A cache hit reuses the processor and only updates its playback speed.
            it.setPlaybackSpeedMultiplier(playbackSpeedMultiplier)
            updateListener.onTrackingUpdated()
            return
        }
        if (localRoundId in pendingLoadRoundIds) {
            JkLog.info("RoundTrackingManager", "loadRoundTrackingData  pendingLoadRoundIdSet contains localRoundId")
            return
        }
        // The round is marked pending before the coroutine starts, so a second call made in
        // between returns at the pending check instead of loading twice.
        pendingLoadRoundIds.add(localRoundId)
        scope.launch {
            JkLog.info(
                "RoundTrackingManager",
                "loadRoundTrackingData   localRoundId:$localRoundId  userId:$userId  playbackSpeedMultiplier:$playbackSpeedMultiplier"
            )
            val round = localRoundId.findRoundByLocalId()
            if (round == null) {
                JkLog.error("RoundTrackingManager", "loadRoundTrackingData: round is null  localRoundId:${localRoundId.id}")
                pendingLoadRoundIds.remove(localRoundId)
                return@launch
            }
            // A negative index means the user is not a player in this round.
            val playerIndex = round.getPlayerIndex(userId)
            if (playerIndex < 0) {
                JkLog.error("RoundTrackingManager", "loadRoundTrackingData: round.playerIds not contains userId")
                pendingLoadRoundIds.remove(localRoundId)
                return@launch
            }
            val clubId = round.clubId
            val club2 = clubId.findClubById(false)
            if (club2 == null) {
                JkLog.error(
                    "RoundTrackingManager",
                    "loadRoundTrackingData: club2 is null  localRoundId: ${localRoundId.id}"
                )
                pendingLoadRoundIds.remove(localRoundId)
                return@launch
            }
            try {
                val course = club2.getCourse(round.courseId)
                val courseHoles = club2.getCourseHoles(round.courseId)

                if (course == null || courseHoles.isNullOrEmpty()) {
                    // This mark is permanent: invalidRoundIds is only ever added to. A missing
                    // round or club above is not marked, so those loads are retried on the next
                    // call.
                    invalidRoundIds.add(localRoundId)
                    JkLog.error("RoundTrackingManager", "loadRoundTrackingData:courseHoles   isNullOrEmpty or incomplete")
                    return@launch
                }
                // Every hole needs its start, middle green and center path geo points.
                if (courseHoles.any { !it.areAllGreensLocated() }) {
                    invalidRoundIds.add(localRoundId)
                    JkLog.error("RoundTrackingManager", "loadRoundTrackingData:courseHoles   isNullOrEmpty or incomplete")
                    return@launch
                }
                JkLog.info(
                    "RoundTrackingManager",
                    "loadRoundTrackingData: all courseHoles are complete, startGeoPoint and middleGreenGeoPoint and centerPathGeoPoint are available"
                )

                // Prepares the tracking data files, downloading them when the route data file is missing.
                val roundDataStore = makeTrackingFile(round.localId, userId)

                // Retrieve metadata for 2D green images.
                val green2DImageMeta = get2DGreenMeta()

                val detector = RoundTrackingDetector(localRoundId, courseHoles) { hole, holeIndex ->
                    createHoleTrackingInfo(round, club2, course, green2DImageMeta, playerIndex, hole, holeIndex)
                }
                detector.addListener(this@RoundTrackingManager)
                val processor = RoundTrackingProcessor(
                    round.localId, userId, roundDataStore, detector, playbackSpeedMultiplier
                )
                // The processor is cached before the pending mark is cleared, so
                // getTrackingProcessor never sees a window where the round is neither loading nor
                // cached. Recovery runs only after both steps.
                trackingProcessorCache[localRoundId] = processor
                pendingLoadRoundIds.remove(localRoundId)
                processor.recover()
            } finally {
                // This also runs on the early returns and exceptions inside the try, so a failed
                // load never leaves the round blocked as pending.
                pendingLoadRoundIds.remove(localRoundId)
            }
        }
    }

    override fun onHoleDetected(
        detector: RoundTrackingDetector, detectedHoleIndex: Int?
    ) {
        val localRoundId = detector.localRoundId
        notifyJobMap[localRoundId]?.cancel()
        // Dispatchers.Main makes listeners run on the main thread. For example, three detections
        // 100 ms apart produce one notification, 300 ms after the last.
        notifyJobMap[localRoundId] = scope.launch(Dispatchers.Main) {
            /**
             * Debounce: a newer detection for the same round cancels this job
             * before the 300 ms delay ends.
             */
            delay(300)
            JkLog.info(
                "RoundTrackingManager",
                "onRoundTrackingUpdate: localRoundId = ${detector.localRoundId}" + "  " + "detectedCourseHoleIndex：$detectedHoleIndex" + "  "
            )
            listenerMap[localRoundId]?.let { listenerSet ->
                listenerSet.removeAll { it.get() == null }
                listenerSet.forEach { it.get()?.onTrackingUpdated() }
            }
        }
    }

    fun getPlayerInteractions(localRoundId: LocalRoundId): List<PlayerInteraction> {
        return getTrackingProcessor(localRoundId)?.file?.getPlayerInteractions() ?: emptyList()
    }

    /** The route detected at [holeIndex] of the round (see [getTrackingPointAtHole]). */
    fun findRoundRoute(round: Round, holeIndex: Int): RoundRoute? = getTrackingPointAtHole(round, holeIndex)

    fun getTrackingPointAtHole(round: Round, holeIndex: Int): RoundRoute? {
        val holeNumber = round.getHoleNumber(holeIndex)
        // holeNumber is 1based
        return getTrackingProcessor(round.localId)?.detector?.getHoleState(holeNumber - 1)
    }

    /**
     * Handle event sent from EventBus2
     *
     * @param event The event type
     * @param extra A package of information supply for event
     */
    override fun onEvent(event: String, extra: Bundle?) {
        when (event) {
            "EVENT_PLAYING_ROUND_UPDATED" -> {
                JkLog.info(
                    "RoundTrackingManager",
                    "onEvent: EVENT_PLAYING_ROUND_UPDATED" + "  " + "playingLocalRoundId: " + "${RoundManager.instance.getPlayingRoundId()}" + "   oldPlayingLocalRoundId: " + "$playingRoundId"
                )
                var oldPlayingRoundId = playingRoundId
                val newPlayingRoundId = RoundManager.instance.getPlayingRoundId()
                // An upload starts only when a non-null playing round changes. A to B or A to null
                // uploads A. Null to B uploads nothing.
                if (oldPlayingRoundId != null) {
                    if (oldPlayingRoundId != newPlayingRoundId) {
                        compressAndUploadTrackingData(oldPlayingRoundId)
                    }
                }
                playingRoundId = newPlayingRoundId
            }
        }
    }

    fun forwardTrackingPoint(spaceTime: SpaceTime, localRoundId: LocalRoundId) {
        JkLog.info(
            "RoundTrackingManager",
            "forwardTrackingPoint  spaceTime：${spaceTime}}  localRoundId :${localRoundId}"
        )
        trackingPointChannel.trySend(spaceTime to localRoundId)
    }

    fun interface TrackingListener {
        fun onTrackingUpdated()
    }
}

/**
 * Adds the token and an encrypted key as query parameters. Returns the bare URL when there is no
 * data package or token, or when building the query fails.
 */
private fun withAuthParams(path: String): String {
    val baseUrl = CommonApiRequestUtil.getApiBaseUrl() + path
    val userManager = UserManager
    val security = userManager.dataPackage ?: return baseUrl
    val token = userManager.token ?: return baseUrl

    val key = security.encryptString(CommonApiRequestUtil.getApiTime().toString())
    return kotlin.runCatching {
        String.format("%s?token=%s&key=%s", baseUrl, URLEncoder.encode(token, "UTF-8"),
                URLEncoder.encode(key, "UTF-8"))
    }.getOrNull() ?: baseUrl
}
val LocalRoundId.roundTrackingUrl: String
    get() = withAuthParams("/media/roundTracking/$id")

suspend fun replaySpaceTimes(spaceTimes: List<SpaceTime>, getPlaybackSpeedMultiplier: () -> Float,
    shouldStop: () -> Boolean, onForward: suspend (SpaceTime) -> Unit) {
    if (spaceTimes.isEmpty()) return

    var lastTimestamp = spaceTimes.first().timestamp
    spaceTimes.forEach {
        // Checked before the wait, so a stop requested during a delay still forwards that point.
        if (shouldStop()) return
        val delayTime = it.timestamp - lastTimestamp
        val multiplier = getPlaybackSpeedMultiplier()
        // Equal or backward timestamps, or a multiplier of zero or less, skip the wait and forward
        // at once.
        if (delayTime > 0 && multiplier > 0) {
            // Example: a gap of 2000 between timestamps at multiplier 2.0 waits 1000 ms.
            val dilatedDelayTime = (delayTime / multiplier).toLong()
            delay(dilatedDelayTime)
        }

        onForward(it)
        lastTimestamp = it.timestamp
    }
}
