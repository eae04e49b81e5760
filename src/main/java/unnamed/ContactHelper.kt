package unnamed

import android.content.Intent
import com.google.common.collect.Lists
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiClient
import com.raldalin.i8birdies.manager.PlayerManager
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.golf.common.bean.domain.user.Contact
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.request.play.UpdateLocalPlayersRequestData
import contacts.ContactResults

/** The contact picker's result and the saving of an edited guest player, for the player dialogs. */
object ContactHelper {

    /** The picked contact; null when the pick was cancelled or cannot be read. */
    fun getContact(requestCode: Int, resultCode: Int, data: Intent?): Contact? =
        ContactResults.parse(requestCode, resultCode, data)

    /**
     * Sends the edited guest to the server, with [loadingHint] shown meanwhile, and keeps the
     * local copy once the server has it.
     */
    fun savePlayer(localPlayer: LocalPlayer, loadingHint: ProgressIndicator?) {
        val requestData = UpdateLocalPlayersRequestData(Lists.newArrayList(localPlayer))
        ApiClient.send(requestData, object : ActivityApiCallback(loadingHint) {
            override fun onResponseSuccess(request: ApiRequest, response: ApiResponse) {
                PlayerManager.INSTANCE.saveLocalPlayer(localPlayer)
            }
        })
    }
}
