/*
 * Sends a delete request for the shot's server id from the editor, with a loading hint and a
 * DeleteShotCallback tied to the editor's lifecycle, which finishes the editor once the deletion
 * succeeds.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import com.selvoza.framework.api.ApiExecutor
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.request.digitalcaddy.DeleteShotRequestData
import com.raldalin.i8birdies.api.ApiRequestFactory

internal class DeleteShotLambda(private val shot: Shot,
                                private val activity: ShotEditActivity) : () -> Unit {

    override fun invoke() {
        val request = DeleteShotRequestData(shot.id)
        val lifecycle = activity.lifecycle
        val loadingHint = activity.createLoadingHint()
        val apiRequest = ApiRequestFactory.createApiRequest(request)
        apiRequest.setApiRequestExecutor(null)
        ApiExecutor.send(apiRequest,
                DeleteShotCallback(lifecycle, loadingHint, shot, activity))
    }
}
