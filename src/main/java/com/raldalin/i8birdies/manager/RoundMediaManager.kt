/*
 * Handles a round's photos and videos: it queues their upload through UploadManager, keeps a
 * per-round list of them in shared preferences, and announces additions and deletions on
 * EventBus2. syncRoundMediasAsync moves the work to the IO executor. There one upload task is
 * built for the whole batch, and the new media are put ahead of the cached list. Media still
 * waiting in unfinished AddRoundMediaListUploadTask jobs are read back from the upload queue,
 * merged with a cached or server list, and sorted newest first. Adding, updating and deleting each
 * read, change and write the cached list under the object's lock.
 */
package com.raldalin.i8birdies.manager

import com.selvoza.framework.loader.Downloader
import android.os.Bundle
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.play.RoundMedia
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.UpdateRoundMediasRequestData
import com.raldalin.i8birdies.manager.upload.AddRoundMediaListUploadTask
import com.raldalin.i8birdies.manager.upload.RoundMediaMutatorUploadTask
import media.toMediaInfo
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.UploadTask
import com.raldalin.i8birdies.manager.upload.UploadTaskChain
import app.event.EventBus2
import app.util.AppUtils as ThreadPools

object RoundMediaManager {
    /**
     * Compares timestamps in reverse: of 100 and 200, the 200 medium comes first. compareValues
     * ranks null below any value, so media without a timestamp sort last.
     */
    internal class RoundMediaTimestampComparator : Comparator<RoundMedia> {
        override fun compare(
            o1: RoundMedia,
            o2: RoundMedia
        ): Int {
            return compareValues(o2.timestamp, o1.timestamp)
        }
    }
    @JvmStatic
    fun syncRoundMediasAsync(
        mediaInfoList: List<MediaInfo>,
        list: List<RoundMedia>,
        syncToClubGallery: Boolean
    ) {
        // uploadMediasInBackground reads the first item's round id, so an empty list must stop
        // here.
        if (list.isEmpty()) {
            return
        }
        // Task building, the add event and the cache write all run on the IO executor, so the
        // caller returns at once.
        ThreadPools.ioExecutor.submit(Runnable {
            uploadMediasInBackground(
                list,
                mediaInfoList,
                syncToClubGallery
            )
        })
    }

    private fun uploadMediasInBackground(
        roundMediaList: List<RoundMedia>,
        mediaInfoList: List<MediaInfo>,
        syncToClubGallery: Boolean
    ) { // Create upload tasks
        // One entry per medium, keyed by its local id, each holding a single create mutator with
        // the club-gallery flag.
        val mutatorEntryList: MutableList<UpdateRoundMediasRequestData.RoundMediaMutatorEntry> =
            ArrayList()
        for (media in roundMediaList) {
            val mutator =
                UpdateRoundMediasRequestData.CreateRoundMediaMutator(
                    media
                )
            mutator.setSyncToClubMedia(syncToClubGallery)
            mutatorEntryList.add(
                UpdateRoundMediasRequestData.RoundMediaMutatorEntry(
                    media.localId,
                    listOf(mutator)
                )
            )
        }
        // UploadTaskChain.chainMediaTasks combines the media files with the add-media task, and
        // the result is queued as one task.
        val task: UploadTask =
            UploadTaskChain.chainMediaTasks(
                mediaInfoList,
                AddRoundMediaListUploadTask(
                    mutatorEntryList
                )
            )
        UploadManager.instance.addTask(task)

        // Subscribers get the new media at once, before any upload finishes.
        val bundle = Bundle()
        bundle.putSerializable(
            "EVENT_BUNDLE_ROUND_MEDIA_LIST",
            MediaList(
                roundMediaList
            )
        )
        EventBus2.instance.post(
            "EVENT_ROUND_MEDIA_ADD",
            bundle
        )
        // Update cache for pending medias.
        val localRoundId = roundMediaList.first().localRoundId!!
        // The whole batch is filed under the first medium's round, whose id must not be null. New
        // media go ahead of the cached ones, so the cache also holds media still uploading.
        // getLocalRoundMedias filters those out so they are not listed twice.
        synchronized(this) {
            val cachedMedias = getRoundMedias(
                localRoundId
            )
            val mergedList: MutableList<RoundMedia> = ArrayList()
            mergedList.addAll(
                roundMediaList
            )
            mergedList.addAll(cachedMedias)
            saveRoundMedias(
                localRoundId,
                mergedList
            )
        }
    }

    /** Newest first. */
    @JvmField
    val comparator: Comparator<RoundMedia> = RoundMediaTimestampComparator()

    /** Uploads new round media (see syncRoundMediasAsync); the visible flag also shares them to the club gallery. */
    fun addRoundMedias(mediaInfoList: List<MediaInfo>, roundMedias: List<RoundMedia>, visible: Boolean) {
        syncRoundMediasAsync(mediaInfoList, roundMedias, visible)
    }

    /** The round's media kept on this device: queued uploads first, then the cached list, newest first. */
    fun getLocalRoundMedias(localRoundId: LocalRoundId): List<RoundMedia> {
        // Cached entries whose local id matches a pending upload are dropped, because
        // getMergedRoundMedias adds the pending copies back. For example, cache {a, b} with
        // pending {a} yields one a and one b, not two a's.
        val pendingIds = getPendingRoundMedias(localRoundId).map { it.localId }
        return getMergedRoundMedias(localRoundId, getRoundMedias(localRoundId).filter { it.localId !in pendingIds })
    }

    /** Deletes the round's medium (see deleteRoundMedia); the club and course are those of its round. */
    @JvmStatic
    fun deleteMedia(roundMedia: RoundMedia, clubId: com.selvoza.golf.common.bean.domain.course.ClubId?,
                    courseId: com.selvoza.golf.common.bean.domain.course.CourseId?) = deleteRoundMedia(roundMedia)

    /**
     * Uploads one new medium of a round as addRoundMedias does; its own image or video id names the
     * file on this device. shareToClub also shares it to the club gallery.
     */
    @JvmStatic
    fun addMedia(media: RoundMedia, clubId: com.selvoza.golf.common.bean.domain.course.ClubId?,
                 courseId: com.selvoza.golf.common.bean.domain.course.CourseId?, shareToClub: Boolean) {
        // Club and course are set before queuing, so the create mutator carries them.
        media.setClubId(clubId)
        media.setCourseId(courseId)
        // A video id wins over an image id; with neither, the !! throws.
        val mediaInfo = media.videoId?.toMediaInfo() ?: media.imageId!!.toMediaInfo()
        addRoundMedias(listOf(mediaInfo), listOf(media), shareToClub)
    }

    /** Uploads the edited message and hole of a round's medium and keeps the edit in the cached list. */
    @JvmStatic
    fun updateMedia(media: RoundMedia, clubId: com.selvoza.golf.common.bean.domain.course.ClubId?,
                    courseId: com.selvoza.golf.common.bean.domain.course.CourseId?) {
        // A blank message is sent as null, and the mutator is stamped with the current time.
        val mutator = UpdateRoundMediasRequestData.UpdateRoundMediaMutator(
            media.message?.takeIf { it.isNotBlank() }, media.holeIndex, media.holeNumber,
            clubId, courseId, System.currentTimeMillis()
        )
        UploadManager.instance.addTask(RoundMediaMutatorUploadTask(media.localId, mutator))
        // Only the cached item with the same local id is swapped for the edited one. If none
        // matches, the list is saved unchanged.
        synchronized(this) {
            val cachedMedias = getRoundMedias(media.localRoundId)
                .map { if (it.localId == media.localId) media else it }
            saveRoundMedias(media.localRoundId, cachedMedias)
        }
    }

    fun removeRoundMedia(roundMedia: RoundMedia) {
        deleteRoundMedia(roundMedia)
    }

    @JvmStatic
    fun getRoundMedias(localRoundId: LocalRoundId): List<RoundMedia> {
        // A missing preference reads as an empty list.
        val cachedList: List<RoundMedia>? =
            SharedPreferencesManager.instance[getRoundMediaPref(localRoundId)]
        return cachedList ?: emptyList()
    }

    /**
     * Each round has its own key in the RoundGalleryManager group, named by its local round id.
     */
    private fun getRoundMediaPref(localRoundId: LocalRoundId): SharedPreferencesManager.PrefKey {
        return SharedPreferencesManager.PrefKey.ofArrayList(
            "RoundGalleryManager",
            localRoundId.id,
            RoundMedia::class.java
        )
    }

    /**
     * The delete event posts whether or not the medium is cached. The cached list is rewritten
     * only when an item with the same local id is found.
     */
    fun deleteRoundMedia(roundMedia: RoundMedia) {
        val bundle = Bundle()
        bundle.putSerializable(
            "EVENT_BUNDLE_ROUND_MEDIA",
            roundMedia
        )
        EventBus2.instance.post(
            "EVENT_ROUND_MEDIA_DELETE",
            bundle
        )
        synchronized(this) {
            val cachedMedias: MutableList<RoundMedia> =
                getRoundMedias(
                    roundMedia.localRoundId
                ).toMutableList()
            val cachedMedia = cachedMedias.firstOrNull { media -> media.localId == roundMedia.localId }
            if (cachedMedia != null) {
                cachedMedias.remove(
                    cachedMedia
                )
                saveRoundMedias(
                    cachedMedia.localRoundId,
                    cachedMedias
                )
            }
        }
    }

    /**
     * Gathers media from unfinished add tasks that have not reported user-media success, then
     * keeps only those of the given round. Each mutator is read as a create mutator, which is the
     * kind uploadMediasInBackground puts in every entry.
     */
    fun getPendingRoundMedias(localRoundId: LocalRoundId): List<RoundMedia> {
        val unfinishedTasks: List<UploadTask> =
            UploadManager.instance.allPendingTasks(
                AddRoundMediaListUploadTask::class.java,
                true
            )
        val addMediaTasks: MutableList<AddRoundMediaListUploadTask> =
            ArrayList()
        unfinishedTasks.forEach { task ->
            val smtySncComUplTask =
                task as AddRoundMediaListUploadTask
            if (!smtySncComUplTask.uploadedUserMediaSuccess) {
                addMediaTasks.add(
                    smtySncComUplTask
                )
            }
        }
        val mutatorEntries: MutableList<UpdateRoundMediasRequestData.RoundMediaMutatorEntry> =
            ArrayList()
        addMediaTasks.forEach { task: AddRoundMediaListUploadTask ->
            mutatorEntries.addAll(
                task.mutatorEntryList
            )
        }
        val mutators: MutableList<UpdateRoundMediasRequestData.RoundMediaMutator> =
            ArrayList()
        // An entry with null mutators adds nothing.
        mutatorEntries.forEach { p: UpdateRoundMediasRequestData.RoundMediaMutatorEntry ->
            mutators.addAll(p.mutators ?: emptyList())
        }
        val pendingRoundMedias: MutableList<RoundMedia> =
            ArrayList()
        mutators.forEach { u: UpdateRoundMediasRequestData.RoundMediaMutator ->

            pendingRoundMedias.add(
                (u as UpdateRoundMediasRequestData.CreateRoundMediaMutator
                    ).roundMedia
            )
        }

        val roundMediasByRound: MutableList<RoundMedia> =
            ArrayList()
        pendingRoundMedias.forEach { roundMedia ->
            if (roundMedia.localRoundId == localRoundId) {
                roundMediasByRound.add(
                    roundMedia
                )
            }
        }
        return roundMediasByRound
    }

    /**
     * Pending media are added first, but the stable sort then orders everything by timestamp, so
     * pending ones stay ahead only on equal timestamps. A null server list adds nothing.
     */
    fun getMergedRoundMedias(
        localRoundId: LocalRoundId,
        serverList: List<RoundMedia>?
    ): List<RoundMedia> {
        val localList: MutableList<RoundMedia> =
            ArrayList()
        // Pending first
        val roundMediasInLocal =
            getPendingRoundMedias(
                localRoundId
            )
        localList.addAll(
            roundMediasInLocal
        )
        localList.addAll(
            if (serverList == null) emptyList() else serverList
        )
        // Sort
        return localList.sortedWith(
            RoundMediaTimestampComparator()
        )
    }

    /**
     * Null and empty lists both post nothing.
     */
    fun notifyMediaAddSuccess(list: List<RoundMedia>?) {
        if (list?.isNotEmpty() == true) {
            val bundle = Bundle()
            bundle.putSerializable(
                "EVENT_BUNDLE_ROUND_MEDIA_LIST",
                MediaList(list)
            )
            EventBus2.instance.post(
                "EVENT_ROUND_MEDIA_ADD_SUCCESS",
                bundle
            )
        }
    }

    /**
     * Replaces the whole stored list for the round, so merging callers must read and write under
     * the object's lock, as the methods above do.
     */
    fun saveRoundMedias(
        localRoundId: LocalRoundId,
        roundMedias: List<RoundMedia>?
    ) {
        SharedPreferencesManager.instance.put(
            getRoundMediaPref(
                localRoundId
            ),
            roundMedias
        )
    }

    /**
     * The medium is still uploading: until the upload gives it the server's id, its image or
     * video id holds the local file's uri.
     */
    @JvmStatic
    fun isUploading(item: media.GalleryItem): Boolean {
        // The video id is checked before the image id, and an item with neither counts as not
        // uploading.
        val id = item.videoId?.id ?: item.imageId?.id ?: return false
        return Downloader.Scheme.FILE.belongsTo(id)
    }

    /** The round's media kept on this device (see getLocalRoundMedias). */
    @JvmStatic
    fun getLocalMedias(localRoundId: LocalRoundId): List<RoundMedia> = getLocalRoundMedias(localRoundId)

    /** The server's list with the media still waiting to upload (see getMergedRoundMedias). */
    @JvmStatic
    fun mergeLocalChanges(localRoundId: LocalRoundId, serverList: List<RoundMedia>?): List<RoundMedia> =
        getMergedRoundMedias(localRoundId, serverList)

    @JvmStatic
    fun saveMedias(localRoundId: LocalRoundId, roundMedias: List<RoundMedia>?) = saveRoundMedias(localRoundId, roundMedias)

    /** As mergeLocalChanges (the map screens call it so). */
    fun mergeRoundMedias(localRoundId: LocalRoundId, serverList: List<RoundMedia>?): List<RoundMedia> =
        getMergedRoundMedias(localRoundId, serverList)

    /**
     * Any medium without a video id counts as a photo, even one with no image id.
     */
    @JvmStatic
    fun isPhoto(media: RoundMedia): Boolean = media.videoId == null

    /** The medium is a file on this device: its id holds the file's uri until it is uploaded. */
    @JvmStatic
    fun isLocal(media: RoundMedia): Boolean {
        // Photos are judged by their image id and videos by their video id. A missing id counts as
        // not local.
        val id = (if (isPhoto(media)) media.imageId?.id else media.videoId?.id) ?: return false
        return Downloader.Scheme.FILE.belongsTo(id)
    }

    /** The path of a local medium's file. */
    @JvmStatic
    fun getLocalPath(media: RoundMedia): String? {
        // Picks the id the same way as isLocal and gives null when that id is missing.
        val id = (if (isPhoto(media)) media.imageId?.id else media.videoId?.id) ?: return null
        return Downloader.Scheme.FILE.crop(id)
    }

    /**
     * Only the video id decides, as in isPhoto.
     */
    @JvmStatic
    fun isVideo(item: media.GalleryItem): Boolean = item.videoId != null
}
