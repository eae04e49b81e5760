/*
 * Turns pending media uploads into UserMedia entries and announces added media on EventBus2.
 * addUserMedia wraps a media list in an AddUserMediaListUploadTask, chains it behind the media
 * tasks, queues the chain with UploadManager and posts an add event at once. listPendingUserMedia
 * reads those queued tasks back and builds a public album UserMedia for each media item whose list
 * upload has not succeeded yet. postUserMediaAdded posts the success event for a non-empty list.
 */
package com.raldalin.i8birdies.manager

import android.os.Bundle
import com.selvoza.golf.common.bean.domain.LocalMediaId
import com.selvoza.golf.common.bean.domain.feed.activity.Visibility
import com.selvoza.golf.common.bean.domain.image.MediaInfo
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.domain.user.UserMedia
import com.raldalin.i8birdies.manager.upload.AddUserMediaListUploadTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.manager.upload.UploadTask
import com.raldalin.i8birdies.manager.upload.UploadTaskChain
import app.event.EventBus2
import app.util2.IdFactory

object UserMediaManager {

    @JvmField
    val instance: UserMediaManager = this
    fun listPendingUserMedia(): MutableList<UserMedia> {
        val userId: UserId =
            UserManager.instance.getUserId()!!
        val tasks: MutableList<UploadTask> =
            UploadManager.instance.allPendingTasks(AddUserMediaListUploadTask::class.java, true)
        val pendingTasks: MutableList<UploadTask> = ArrayList<UploadTask>()
        for (task: UploadTask in tasks) {
            // Every task returned for this class is cast directly; tasks whose user media upload
            // already succeeded are skipped even if still pending.
            if (!(task as AddUserMediaListUploadTask).uploadedUserMediaSuccess) {
                pendingTasks.add(task)
            }
        }
        val pendingMedias: MutableList<MediaInfo> = ArrayList<MediaInfo>()
        for (pendingTask: UploadTask in pendingTasks) {
            pendingMedias.addAll((pendingTask as AddUserMediaListUploadTask).localMediaList)
        }
        val userMedias: MutableList<UserMedia> = ArrayList<UserMedia>(pendingMedias.size)
        for (media: MediaInfo in pendingMedias) {
            // A fresh local id is made on each call, so two calls give the same media different
            // ids.
            val localMediaId: LocalMediaId =
                IdFactory.newId(LocalMediaId::class.java, userId)
            userMedias.add(UserMedia.ofAlbum(userId, localMediaId, media, Visibility.PUBLIC))
        }
        return userMedias
    }
    fun postUserMediaAdded(userMediaList: MutableList<UserMedia>?) {
        // A null or empty list posts nothing.
        if (userMediaList != null && !userMediaList.isEmpty()) {
            val bundle: Bundle = Bundle()
            bundle.putSerializable("EVENT_BUNDLE_USER_MEDIA_LIST", MediaList(userMediaList))
            EventBus2.instance.postWithBundle("EVENT_USER_MEDIA_ADD_SUCCESS", bundle)
        }
    }

    fun addUserMedia(localMediaList: MutableList<MediaInfo>) {
        val task: AddUserMediaListUploadTask =
            AddUserMediaListUploadTask(localMediaList)
        // The chain, not the list task itself, is what gets queued, so the list task runs after
        // the media tasks in the chain.
        val chainedTask: UploadTask = UploadTaskChain.chainMediaTasks(localMediaList, task)
        UploadManager.instance.addTask(chainedTask)
        val bundle: Bundle = Bundle()
        // Posted right after queueing, with the raw media list, before any upload has finished.
        bundle.putSerializable("EVENT_BUNDLE_USER_MEDIA_LIST", MediaList(localMediaList))
        EventBus2.instance.postWithBundle("EVENT_USER_MEDIA_ADD", bundle)
    }
}
