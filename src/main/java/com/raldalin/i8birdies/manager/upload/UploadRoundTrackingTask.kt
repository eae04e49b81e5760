/*
 * Uploads the zipped tracking data of each queued local round: the zip goes through the host to
 * get a file id, which is then reported with a GPS-typed UploadRoundTrackingRequestData. A round
 * is removed from toUpdates and its zip deleted when the zip is missing or empty, or when the
 * report succeeds. A retry therefore covers only the rounds still left. A failed file upload or a
 * transport exception stops the loop and returns that result, while null means the loop finished.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.play.RoundTrackingDataType
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.request.play.UploadRoundTrackingRequestData
import com.selvoza.golf.common.bean.request.play.UploadRoundTrackingResponseData
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import app.util2.CollectionUtils
import app.util.isNonEmptyFile

class UploadRoundTrackingTask(toUpdate: LocalRoundId) : KtBaseUploadableTask<LocalRoundId>(toUpdate) {

    override fun execute(): UploadResult? {
        if (CollectionUtils.isEmpty(toUpdates)) {
            return null
        }
        // An explicit iterator lets rounds be removed from toUpdates while looping.
        val it = toUpdates.iterator()
        while (it.hasNext()) {
            val roundId = it.next()
            val zipFileName = with(RoundTrackingManager) { roundId.getUploadZipFile() }
            if (!zipFileName.isNonEmptyFile()) {
                zipFileName.delete()
                it.remove()
                continue
            }
            val trackingResp = CommonApiRequestUtil.getHost().resolveLocalMediaId(null, zipFileName.absolutePath)
            val trackingFileId = trackingResp?.id
            // A missing or empty id aborts the batch with uploadFailedResult, leaving this and
            // later rounds queued.
            if (trackingResp == null || trackingFileId == null || trackingFileId.isEmpty()) {
                return CommonApiRequestUtil.uploadFailedResult
            }
            val apiRequestData = UploadRoundTrackingRequestData(roundId, trackingFileId,
                RoundTrackingDataType.GPS)
            val req = CommonApiRequestUtil.createRequestWithVersion(apiRequestData, createVersion)
            val resp = ApiRequestClient.send(req)
            // On a transport exception the raw result is returned, and the round and its zip are
            // kept.
            if (resp.exception != null) {
                return UploadResult(req, resp)
            }
            val respData = resp.apiResponseData as UploadRoundTrackingResponseData
            // A null code or SUCCESS counts as done; any other code keeps the round and its zip,
            // and the loop moves to the next round.
            if (respData.errorCode == null || respData.errorCode == UploadRoundTrackingResponseData.ErrorCode.SUCCESS) {
                zipFileName.delete()
                it.remove()
                continue
            }
        }
        return null
    }

    override fun getNextRequestDataType(): String = "UploadRoundTrackingRequestData"

    override fun getTag(): String = "UploadRoundTrackingTask"

    private companion object
}
