/*
 * Queues club media for upload and keeps the app's view of them in step while uploads are pending.
 * New media reach UploadManager either as one batch task chained after the media files
 * (submitClubMediaUpload) or as single tasks carrying a create, update or delete mutator. Pending
 * batch tasks are read back to list media not yet uploaded, and mergeLocalMedia puts those ahead
 * of a server page. Events on EventBus2 carry the media as a MediaList under one shared bundle
 * key.
 */
package com.raldalin.i8birdies.manager

import android.os.Bundle
import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.ClubMedia
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.request.course.UpdateClubMediasRequestData
import com.raldalin.i8birdies.manager.upload.AddClubMediaListUploadTask
import com.raldalin.i8birdies.manager.upload.ClubMediaUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.UploadTask
import com.raldalin.i8birdies.manager.upload.UploadTaskChain
import app.event.EventBus2
import app.util.AppUtils

object ClubMediaManager {

    @JvmStatic
    fun submitClubMediaUpload(mediaInfoList: List<MediaInfo>, list: List<ClubMedia>) {
        // An empty list queues and posts nothing.
        if (list.isEmpty()) {
            return
        }

        fun uploadClubMedias(list: List<ClubMedia>, mediaInfoList: List<MediaInfo>) {
            // Builds one mutator entry per medium, keyed by its localId and holding a single
            // create mutator; getPendingClubMedias relies on this shape when it reads the task
            // back.
            val clubMediaMutatorEntries = list.map {
                UpdateClubMediasRequestData.ClubMediaMutatorEntry(
                    it.localId,
                    listOf(UpdateClubMediasRequestData.CreateClubMediaMutator(it))
                )
            }
            // The media files in mediaInfoList are passed with the add task to chainMediaTasks,
            // and the resulting task is queued as one unit.
            val uploadTask = UploadTaskChain.chainMediaTasks(mediaInfoList, AddClubMediaListUploadTask(clubMediaMutatorEntries))
            UploadManager.INSTANCE.addTask(uploadTask)

            val eventBundle = Bundle()
            eventBundle.putSerializable(
                "EVENT_BUNDLE_CLUB_MEDIA_LIST",
                MediaList(list)
            )
            // Posted right after queueing, before any upload result; postMediaAddedEvent sends the
            // success event under a different name.
            EventBus2.post("EVENT_CLUB_MEDIA_ADD", eventBundle)
        }

        // The work runs on AppUtils.ioExecutor, so this method returns before the task is queued
        // or the event posted.
        AppUtils.ioExecutor.submit(Runnable { uploadClubMedias(list, mediaInfoList) })
    }


    fun getPendingClubMedias(clubId: ClubId): List<ClubMedia> {
        val addMediaTasks: List<UploadTask> = UploadManager.INSTANCE.allPendingTasks(AddClubMediaListUploadTask::class.java, true)
        // Batch tasks whose uploadedUserMediaSuccess is set are left out of the pending set.
        val pendingMediaTasks = addMediaTasks.filter { !(it as AddClubMediaListUploadTask).uploadedUserMediaSuccess }
        val pendingMediaEntries = mutableListOf<UpdateClubMediasRequestData.ClubMediaMutatorEntry>()
        for (task in pendingMediaTasks) {
            pendingMediaEntries.addAll((task as AddClubMediaListUploadTask).mutatorEntryList)
        }
        val pendingMediaMutators = mutableListOf<UpdateClubMediasRequestData.ClubMediaMutator>()
        for (entry in pendingMediaEntries) {
            pendingMediaMutators.addAll(entry.mutators ?: emptyList())
        }
        // Each mutator is cast to CreateClubMediaMutator, the only kind submitClubMediaUpload puts
        // into these tasks.
        val pendingMedias = pendingMediaMutators.map { (it as UpdateClubMediasRequestData.CreateClubMediaMutator).clubMedia }
        // Media with a null clubId never match.
        return pendingMedias.filter { it.clubId?.equals(clubId) == true }
    }

    fun postMediaAddedEvent(list: List<ClubMedia>?) {
        // A null or empty list posts nothing.
        if (!list.isNullOrEmpty()) {
            val eventBundle = Bundle()
            eventBundle.putSerializable(
                "EVENT_BUNDLE_CLUB_MEDIA_LIST",
                MediaList(list)
            )
            EventBus2.post("EVENT_CLUB_MEDIA_ADD_SUCCESS", eventBundle)
        }
    }

    /** The club's media still waiting to upload, in front of the server's page, each once. */
    @JvmStatic
    fun mergeLocalMedia(clubId: ClubId, serverPage: List<ClubMedia>?): List<ClubMedia> {
        val pending = getPendingClubMedias(clubId)
        val pendingIds = pending.map { it.localId }.toSet()
        // Server media with no localId are always kept, and one whose localId matches a pending
        // medium is dropped: pending A, B with server page B, C gives A, B, C.
        return pending + (serverPage ?: emptyList()).filter { it.localId == null || it.localId !in pendingIds }
    }

    /** Queues the upload of a new medium of the club (the file first, then the medium). */
    @JvmStatic
    fun add(clubMedia: ClubMedia) {
        UploadManager.INSTANCE.addTask(ClubMediaUploadTask(clubMedia.localId,
            UpdateClubMediasRequestData.CreateClubMediaMutator(clubMedia)))
    }

    /** Queues the edited message, course and hole of a medium. */
    @JvmStatic
    fun update(clubMedia: ClubMedia) {
        // The edit carries the current time as its timestamp.
        UploadManager.INSTANCE.addTask(ClubMediaUploadTask(clubMedia.localId,
            UpdateClubMediasRequestData.UpdateClubMediaMutator(clubMedia.message, clubMedia.courseId,
                clubMedia.holeIndex, System.currentTimeMillis())))
    }

    /** Queues the deletion of a medium. */
    @JvmStatic
    fun removeMedia(clubMedia: ClubMedia) {
        UploadManager.INSTANCE.addTask(ClubMediaUploadTask(clubMedia.localId,
            UpdateClubMediasRequestData.DeleteClubMediaMutator(System.currentTimeMillis())))
    }
}
