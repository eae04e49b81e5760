package com.raldalin.i8birdies.manager.upload

import com.selvoza.golf.common.bean.domain.image.MediaInfo
import app.util2.CollectionUtils

/**
 * 用来连接视频/图片/通用方法
 */
fun chainMediaTasks(mediaInfos: List<MediaInfo>?, nextTask: UploadTask): UploadTask {
    // With a null or empty list, no media tasks are created and nextTask is returned unchanged.
    if (CollectionUtils.isEmpty(mediaInfos)) {
        return nextTask
    }
    // 创建所有图片上传Tasks，to get uploaded images.
    val imageUploadTasks = mediaInfos?.map { UploadMediaTask(it) } ?: listOf()
    // Links tasks in list order, with the last one pointing to nextTask. For example, three media
    // give m1 → m2 → m3 → nextTask.
    imageUploadTasks.forEachIndexed { index, uploadMediaTask ->
        if (index < imageUploadTasks.size - 1) {
            // chain all tasks to get all uploaded images.
            uploadMediaTask.nextTask = imageUploadTasks[index + 1]
        } else {
            uploadMediaTask.nextTask = nextTask
        }
    }
    // return the first media task
    return imageUploadTasks[0]
}

/** The chaining helpers of this file under one name. */
object UploadTaskChain {

    @JvmStatic
    fun chainMediaTasks(mediaInfos: List<MediaInfo>?, nextTask: UploadTask): UploadTask =
        com.raldalin.i8birdies.manager.upload.chainMediaTasks(mediaInfos, nextTask)
}
