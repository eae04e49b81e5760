/*
 * Uploads queued local feed posts. For each queued id it uploads the post's media, builds a
 * SendTopicRequestData from the uploaded ids and sends it, then removes the id from toUpdates once
 * the post is settled. Posts that are no longer local-only, posts with a media format error and
 * posts the server rejects with UnknownException are dropped from the queue. A media upload
 * failure or any other request error stops the run and returns a result, leaving the current id
 * and all later ids queued. execute works out the image alignment before buildRequest fills in the
 * request body.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.feed.LocalMessageId
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.ImageAlignment
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.request.feed.SendTopicRequestData
import com.selvoza.golf.common.bean.request.feed.SendTopicResponseData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.manager.FeedManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.FeedUtil
import app.util2.CollectionUtils
import app.event.EventBus2

internal class NewFeedUploadTask(
    toUpdate: LocalMessageId
) : BaseUploadableTask<LocalMessageId>(toUpdate) {

    companion object {
        private val TAG = NewFeedUploadTask::class.java.simpleName
    }

    /**
     * Forwarded messages are sent by parent message id and content. Other messages pick a
     * constructor by topic type, and unknown types fall back to content plus timestamp; only these
     * non-forwarded requests carry the scratchcard id.
     */
    private fun buildRequest(message: Message, imageAlignment: ImageAlignment): SendTopicRequestData {
        val localMessageId = message.localMessageId
        val request: SendTopicRequestData
        if (message.isForwardMessage) {
            request = SendTopicRequestData(localMessageId, message.forward.parentMessageId, message.content)
        } else {
            val topic = message.topic
            request = when (topic.type) {
                    Message.Topic.Type.ROUND -> SendTopicRequestData(
                        localMessageId,
                        topic.roundId)
                    Message.Topic.Type.SHOT -> SendTopicRequestData(
                        localMessageId,
                        topic.shot.id)
                    // Score cards are tied to the current user's player id rather than to a value
                    // stored in the topic.
                    Message.Topic.Type.SCORE_CARD -> SendTopicRequestData(
                        localMessageId,
                        topic.roundId,
                        UserManager.instance.playerId)
                    Message.Topic.Type.HOLE -> SendTopicRequestData(
                        localMessageId,
                        topic.roundId,
                        topic.holeNumber,
                        topic.holeIndex)
                    Message.Topic.Type.SHARED_URL -> SendTopicRequestData(
                        localMessageId,
                        topic.content,
                        topic.urlMeta)
                    Message.Topic.Type.SWING_ANALYZE -> SendTopicRequestData(
                        localMessageId,
                        topic.practice2Id)
                    Message.Topic.Type.IMPROVEMENT_TREND -> SendTopicRequestData(
                        localMessageId,
                        topic.cameraOrientation)
                    else -> SendTopicRequestData(localMessageId, topic.content, message.timestamp)
                }
            request.scratchcardId = topic.scratchcardId
        }

        request.setVisibilityOrGroupId(message.visibility, message.groupId)
        // This sets the content again for both branches, replacing whatever a constructor put
        // there.
        request.content = message.content
        request.mentions = message.mentions
        request.hashtags = message.hashtags

        // Only the first club id is sent, with null as the default.
        request.clubId = CollectionUtils.getOrDefault(message.clubIds, 0, null)
        val draft = FeedManager.instance.getExtraData(message.localMessageId)
        // When the post has no saved extra data, syncing to club media is off.
        request.isSyncToClubMedia = draft?.isSyncToGallery ?: false
        request.imageAlignment = imageAlignment
        return request
    }

    /**
     * Returns null when the queue is empty or has been fully worked through, and a result when it
     * stops early on a failure.
     */
    public override fun execute(): UploadResult? {
        if (CollectionUtils.isEmpty(toUpdates)) {
            return null
        }

        val i = toUpdates.iterator()
        outer@ while (i.hasNext()) {
            val localMessageId = i.next()
            val message = FeedManager.instance.getMessage(localMessageId)
            // A message that is no longer local-only needs no upload, so its id is dropped and
            // listeners are told that the upload status changed.
            if (!FeedUtil.isLocalOnlyMessage(message)) {
                i.remove()
                EventBus2.roundEventBusRegistry.post("EVENT_POST_UPLOAD_STATUS_CHANGED")
                continue
            }

            // if any image is aligned to TOP, show the images by TOP, otherwise by CENTER
            val imageIsTopAlignment = message.topic?.mediaInfos?.any { it.isImage && it.getImageInfo().alignment === ImageAlignment.TOP } == true
            val imageAlignment = if (imageIsTopAlignment) ImageAlignment.TOP else ImageAlignment.CENTER

            // upload media files first
            val mediaInfos = message.topic?.mediaInfos ?: Lists.newArrayList()
            val itr = mediaInfos.iterator()

            JkLog.logInfo(TAG, "medias number: " + mediaInfos.size)
            var i2 = 0
            while (itr.hasNext()) {
                JkLog.logInfo(TAG, "process media index $i2")
                i2++

                val imageId = uploadMediaInfo(itr)
                // A null id means the media upload failed. Returning here leaves this message and
                // every later one in the queue.
                if (imageId == null) {
                    JkLog.logInfo(TAG, "throw mediaUploadException!!!")
                    return ApiClientHolder.uploadFailedResult
                } else if (imageId == ApiClientHolder.formatErrorImageId) {
                    JkLog.logInfo(TAG, "media format error, remove this message!!!")
                    i.remove()
                    FeedManager.instance.removeLocalMessage(localMessageId)
                    FeedUtil.notifyPostDeleted(message)
                    continue@outer
                }
            }

            val uploadedMediaInfos =
                mediaInfos.mapTo(ArrayList<UploadedMediaInfo>(mediaInfos.size)) {
                    // Each media item with a local path must already have an entry in imageIdMap
                    // from the upload loop above, or the !! throws. Media without a local path
                    // takes its id from getImageId.
                    val imageId = localMediaPath(it)?.let { path -> imageIdMap[path]!! } ?: getImageId(it)

                    // Videos reuse the same numeric id, wrapped as a VideoId.
                    if (it.isVideo) UploadedMediaInfo.video(VideoId(imageId.id))
                    else UploadedMediaInfo.image(imageId)
                }

            val request = buildRequest(message, imageAlignment)
            request.uploadedMediaInfos = uploadedMediaInfos
            val requestVersion = ApiClientHolder.newApiRequest(
                request, createVersion
            )
            JkLog.logInfo(TAG, "SendTopicRequestData ...")
            val response = ApiRequestClient.send(requestVersion)
            // On success, the server's message is passed to onMessageUploaded before the id leaves
            // the queue.
            if (response.exception == null) {
                val followUpMessage =
                    (response.apiResponseData as SendTopicResponseData).message
                FeedManager.instance.onMessageUploaded(followUpMessage)
                i.remove()
                JkLog.logInfo(TAG, "SendTopicResponseData: success!")
            } else if (response.exception is UnknownException) {
                i.remove()
                FeedUtil.notifyPostDeleted(message)
                JkLog.logInfo(TAG, "SendTopicResponseData: ${response.exception.message}")
            } else {
                JkLog.logInfo(TAG, "SendTopicResponseData: ${response.exception.message}")
                // Any other error ends the run and returns the request with its response, so the
                // id stays queued for a later attempt.
                return UploadResult(requestVersion, response)
            }
        }
        return null
    }

    /**
     * Names the request type this task sends by the simple class name of SendTopicRequestData.
     */
    override fun getNextRequestDataType(): String {
        return SendTopicRequestData::class.java.simpleName
    }

    override fun getTag(): String {
        return TAG
    }
}
