/*
 * Uploads AI coach practice groups recorded under a local capture id. execute deletes captures
 * that have no stored group details, then hands the first capture that has details to uploadGroups
 * and returns its result, so each call sends at most one request. uploadGroups uploads each
 * practice's media, prunes practices and groups left without media, gathers the matching joint
 * results and posts them. The request carries a homework id when SchoolDataStore holds a practice
 * for that capture. A capture leaves toUpdates only when it has nothing to send or the server
 * accepts it.
 */
package com.raldalin.i8birdies.manager.upload

import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.domain.practice2.LocalCaptureId
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult
import com.selvoza.golf.common.bean.request.practice2.CreatePracticeGroupsRequestData
import com.selvoza.golf.common.bean.request.practice2.CreatePracticeGroupsResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import app.util2.CollectionUtils

class CreatePracticeGroupsUploadTask(id: LocalCaptureId) : BaseUploadableTask<LocalCaptureId>(id) {

    override fun execute(): UploadResult? {
        if (!CollectionUtils.isEmpty(toUpdates)) {
            val iterator = toUpdates.iterator()
            while (iterator.hasNext()) {
                val captureId = iterator.next()
                // A capture with no details has nothing to upload, so it is dequeued and its local
                // details are cleared before the next one is tried.
                if (AiCoachPracticeManager.findDetailsByCaptureId(captureId).sizeOrZero() == 0) {
                    iterator.remove()
                    AiCoachPracticeManager.removeDetailsByCaptureId(captureId);
                    continue;
                }
                return uploadGroups(captureId, iterator)
            }
        }

        return null
    }

    override fun getNextRequestDataType(): String {
        return CreatePracticeGroupsRequestData::class.java.simpleName
    }

    override fun getTag(): String {
        return TAG
    }

    /**
     * Returns null when the capture is finished, either uploaded or found empty. Returns a
     * non-null result when a media upload or the request failed, and captureId then stays in
     * toUpdates for a later run.
     */
    private fun uploadGroups(captureId: LocalCaptureId, iterator: MutableIterator<LocalCaptureId>): UploadResult? {
        val localJointResults = Lists.newArrayList<PracticeJointResult>()
        val practiceDetails = AiCoachPracticeManager.findDetailsByCaptureId(captureId)
        for (details in practiceDetails) {
            val practices = details.practices
            var practiceIterator = practices.iterator()
            while (practiceIterator.hasNext()) {
                val practice = practiceIterator.next()
                // Practices without media are removed from the group's stored list, so the later
                // emptiness check on details.practices sees only practices that will be sent.
                if (practice.mediaInfos.sizeOrZero() == 0) {
                    practiceIterator.remove()
                    continue
                }
                val medias = practice.mediaInfos!!
                val mediaIterator = medias.iterator()
                while (mediaIterator.hasNext()) {
                    // A media failure aborts the whole capture at once, but practices already
                    // pruned or given uploadedMediaInfos keep those changes.
                    if (uploadMediaInfo(mediaIterator) == null) {
                        return CommonApiRequestUtil.uploadFailedResult
                    }
                }

                // Ids come from getImageIdMap by local path, which must contain the path or the !!
                // throws, and otherwise from getImageId. A video reuses the id's value as a
                // VideoId.
                val uploadedMediaInfos = medias.map { m ->
                    val id = m.localMediaPath()?.let { path ->
                        getImageIdMap().get(path)!!
                    } ?: getImageId(m)
                    if (m.isVideo()) {
                        UploadedMediaInfo.video(VideoId(id.id))
                    } else {
                        UploadedMediaInfo.image(id)
                    }
                }
                if (uploadedMediaInfos.isEmpty()) {
                    practiceIterator.remove()
                    continue
                }
                practice.uploadedMediaInfos = uploadedMediaInfos

            }
            // A group left without practices is dropped locally instead of uploaded
            if (details.practices.sizeOrZero() == 0) {
                val groupKey = details.practiceGroup.groupKey
                AiCoachPracticeManager.removePracticeGroupDetail(groupKey)
            } else {
                localJointResults += details.practices.map {
                    findJointResult(it, details)
                }
            }
        }
        // If every group was pruned there is nothing to post, so the capture is dequeued and its
        // details are deleted without a request.
        if (localJointResults.sizeOrZero() == 0) {
            iterator.remove()
            AiCoachPracticeManager.removeDetailsByCaptureId(captureId);
            return null;
        }

        val requestData = CreatePracticeGroupsRequestData(captureId, localJointResults)
        val schoolDataStore = SchoolDataStore.instance
        val homeworkPracticeData = schoolDataStore.findPracticeByCaptureId(captureId)
        homeworkPracticeData?.also {
            requestData.localHomeworkId = it.localHomeworkId
        };

        val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)
        if (response.getException() == null) {
            homeworkPracticeData?.also {
                schoolDataStore.removePractice(it)
            }
            // The response data, cast as nullable, is passed on with the capture id before the
            // capture is dequeued.
            AiCoachPracticeManager.uploadPracticeVideos(captureId, response.apiResponseData as CreatePracticeGroupsResponseData?)
            iterator.remove()
            JkLog.logInfo(TAG, "Upload success!")
            return null
        }
        JkLog.logInfo(TAG, "Upload failed exception.message: ${response.getException().message}")
        return UploadResult(request, response)
    }

    /**
     * Picks the first joint result whose localPractice2Id equals the practice's, throwing
     * NoSuchElementException if the group holds none. It writes the practice's videoId into that
     * result as sourceVideoId before returning it.
     */
    private fun findJointResult(practice: Practice2, details: PracticeGroupDetail): PracticeJointResult {
        val localJointResults = details.practiceJointResults
        return localJointResults.first {
            it.localPractice2Id.equals(practice.localPractice2Id)
        }.also {
            it.sourceVideoId = practice.videoId
        }
    }

    private companion object {
        private const val TAG = "CreatePracticeGroupsUploadTask"
    }
}
