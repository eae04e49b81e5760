/*
 * Uploads locally created homework entries one queued local id at a time. For each id it uploads
 * the media of any linked AI coach practice captures, then the homework video and the first
 * feedback video. It swaps the uploaded ids into the homework object obtained through
 * AppUtils.deepCopy and sends an add-homework request. Ids whose send succeeds or fails with
 * UnknownException, and ids whose homework is missing or already has a server id, are cleared from
 * the local stores and removed from the queue through onFinished. A failed media upload or any
 * other API error ends the run early, leaving the current and later ids queued.
 */
package com.raldalin.i8birdies.manager.upload

import app.util2.CollectionUtils
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.framework.api.exceptions.UnknownException
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.golfschool.Homework
import com.selvoza.golf.common.bean.domain.golfschool.HomeworkFeedback
import com.selvoza.golf.common.bean.domain.golfschool.LocalHomeworkId
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.misc.UploadedMediaInfo
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.selvoza.golf.common.bean.domain.practice2.PracticeGroupDetail
import com.selvoza.golf.common.bean.domain.practice2.PracticeJointResult
import com.selvoza.golf.common.bean.request.golfschool.AddHomeworkRequestData
import com.selvoza.golf.common.bean.request.golfschool.AddHomeworkResponseData
import com.raldalin.i8birdies.api.ApiClientHolder
import com.raldalin.i8birdies.improve.aicoach.main.AiCoachPracticeManager
import com.raldalin.i8birdies.school.feedback.HomeworkPracticeData
import com.raldalin.i8birdies.school.feedback.SchoolDataStore
import com.raldalin.i8birdies.manager.upload.toMediaInfo
import app.util.AppUtils

class AddHomeworkUploadTask(toUpdate: LocalHomeworkId) : KtBaseUploadableTask<LocalHomeworkId>(toUpdate) {

    private companion object {
        const val TAG = "AddHomeworkUploadTask"
    }

    /**
     * Picks the group's joint result whose local practice id equals the practice's and stamps the
     * practice's video id onto it as sourceVideoId; first throws NoSuchElementException when
     * nothing matches.
     */
    private fun findMatchingJointResult(practice: Practice2, detail: PracticeGroupDetail) =
        detail.practiceJointResults.first { it.localPractice2Id.equals(practice.localPractice2Id) }.apply {
            sourceVideoId = practice.videoId
        }

    /**
     * The iterator must be the one currently positioned on id, because its remove drops that id
     * from the queue. A null practiceData skips the practice cleanup. The server homework is
     * passed on only when a successful response supplied it.
     */
    private fun onFinished(
        practiceData: HomeworkPracticeData?,
        id: LocalHomeworkId,
        iterator: MutableIterator<out LocalHomeworkId>,
        homework: Homework? = null
    ) {
        practiceData?.apply {
            SchoolDataStore.removePractice(this)
            AiCoachPracticeManager.removeDetailsByCaptureId(localCaptureId)
        }
        SchoolDataStore.onHomeworkUploaded(id, homework)
        iterator.remove()
    }

    override fun execute(): UploadResult? {
        // An empty queue returns null, the same value returned after every id has been handled.
        if (CollectionUtils.isEmpty(toUpdates)) return null

        val iterator = toUpdates.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()

            val homework = AppUtils.deepCopy(SchoolDataStore.findHomeworkByLocalId(id))
            val practiceData = SchoolDataStore.findPracticeByHomeworkId(id)
            var practiceJointResults: ArrayList<PracticeJointResult>? = null
            if (practiceData != null) {
                val details = AiCoachPracticeManager.findDetailsByCaptureId(practiceData.localCaptureId)
                if (details.isNotEmpty()) {
                    practiceJointResults = Lists.newArrayList()
                    for (detail in details) {
                        val practiceIterator = detail.practices.iterator()
                        while (practiceIterator.hasNext()) {
                            val practice = practiceIterator.next()
                            // A practice with no media is dropped from its detail, so it yields no
                            // joint result.
                            if (practice.mediaInfos.sizeOrZero == 0) {
                                practiceIterator.remove()
                                continue
                            }
                            val mediaInfos = practice.mediaInfos
                            val mediaIterator = mediaInfos.iterator()
                            while (mediaIterator.hasNext()) {
                                // This loop never calls next itself, so it relies on
                                // uploadMediaInfo to move the iterator. A null return aborts the
                                // whole task with the shared failure result.
                                if (uploadMediaInfo(mediaIterator) == null) {
                                    return ApiClientHolder.uploadFailedResult
                                }
                            }
                            val uploadedMediaInfos = mediaInfos.map { media ->
                                val localPath = localMediaPath(media)
                                // Media with a local path must have an entry in imageIdMap after
                                // the uploads, or !! throws. Other media take their id from
                                // getImageId. Videos reuse that id's value wrapped in a VideoId.
                                val imageId = localPath?.let { imageIdMap[it]!! } ?: getImageId(media)
                                if (media.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId)
                            }
                            // If no media remain after the uploads, the practice is dropped like
                            // one that had none.
                            if (uploadedMediaInfos.isEmpty()) {
                                practiceIterator.remove()
                                continue
                            }
                            practice.setUploadedMediaInfos(uploadedMediaInfos)
                        }

                        // A detail left with no practices has its group removed from
                        // AiCoachPracticeManager and contributes no joint results.
                        if (detail.practices.sizeOrZero == 0) {
                            val groupKey = detail.practiceGroup.groupKey
                            AiCoachPracticeManager.removePracticeGroupDetail(groupKey)
                            continue
                        }

                        // The list is non-null here because it was assigned before iterating the
                        // non-empty details.
                        practiceJointResults!!.addAll(detail.practices.map {
                            findMatchingJointResult(it, detail)
                        })
                    }
                } else {
                    AiCoachPracticeManager.removeDetailsByCaptureId(practiceData.localCaptureId)
                }
            }

            // Missing homework, or homework that already has a server id, is finished without a
            // request, but its practice data is still cleared.
            if (homework == null || homework.id != null) {
                onFinished(practiceData, id, iterator)
                continue
            }
            val feedback = homework.feedbacks?.firstOrNull()

            // Order matters: index 0 is the homework video and index 1 is the first feedback's
            // video. For a homework with one feedback the list has two items, and
            // uploadedMediaInfos[1] feeds the rebuilt feedback.
            val mediaInfos = Lists.newArrayList(homework.videoId.toMediaInfo())
            feedback?.apply {
                mediaInfos.add(videoId.toMediaInfo())
            }
            val mediaIterator = mediaInfos.iterator()
            while (mediaIterator.hasNext()) {
                if (uploadMediaInfo(mediaIterator) == null) {
                    return ApiClientHolder.uploadFailedResult
                }
            }

            val uploadedMediaInfos = mediaInfos.map { media ->
                val localPath = localMediaPath(media)
                val imageId = localPath?.let { imageIdMap[it]!! } ?: getImageId(media)
                if (media.isVideo) UploadedMediaInfo.video(VideoId(imageId.id)) else UploadedMediaInfo.image(imageId)
            }

            homework.videoId = uploadedMediaInfos.first().videoId
            feedback?.apply {
                // Only the first feedback survives. The list is replaced by one new feedback that
                // keeps its local id, side-by-side flag and note but carries the uploaded video
                // id.
                homework.feedbacks = Lists.newArrayList(HomeworkFeedback(localId, uploadedMediaInfos[1].videoId, isSideBySide, note))
            }

            val addHomeworkRequestData = AddHomeworkRequestData(homework)
            // Joint results are attached only when at least one practice kept uploaded media.
            if (practiceData != null && !CollectionUtils.isEmpty(practiceJointResults)) {
                addHomeworkRequestData.localCaptureId = practiceData.localCaptureId
                addHomeworkRequestData.practiceJointResults = practiceJointResults
            }

            val request = ApiClientHolder.createRequestWithVersion(addHomeworkRequestData, createVersion)
            val response = ApiRequestClient.send(request)

            when {
                response.exception == null -> {
                    onFinished(practiceData, id, iterator, (response.apiResponseData as AddHomeworkResponseData).homework)
                }
                // UnknownException is handled like success but without a server homework. Any
                // other exception returns the request and response, leaving this id queued.
                response.exception is UnknownException -> {
                    onFinished(practiceData, id, iterator)
                }
                else -> {
                    return UploadResult(request, response)
                }
            }
        }

        return null
    }

    override fun getTag(): String = TAG

    override fun getNextRequestDataType(): String = "AddHomeworkRequestData"
}
