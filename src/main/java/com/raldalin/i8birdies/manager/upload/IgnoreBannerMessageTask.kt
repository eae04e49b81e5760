/*
 * Sends one request telling the server to ignore a banner and returns the request with its
 * response, whether it succeeded or failed; it keeps no queue and changes no local state.
 */
package com.raldalin.i8birdies.manager.upload

import com.selvoza.framework.api.ApiRequestClient
import com.selvoza.golf.common.bean.domain.feed.BannerId
import com.selvoza.golf.common.bean.request.feed.IgnoreBannerRequestData
import com.raldalin.i8birdies.api.CommonApiRequestUtil

class IgnoreBannerMessageTask(private val bannerId: BannerId) : UploadTask() {
    override fun execute(): UploadResult {
        val requestData = IgnoreBannerRequestData(bannerId)
        val request = CommonApiRequestUtil.createRequestWithVersion(requestData, createVersion)
        val response = ApiRequestClient.send(request)
        return UploadResult(request, response)
    }
}
