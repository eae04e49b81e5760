/*
 * Inflates a create-player layout and, once given an add-players context, opens a player edit
 * dialog whose result is broadcast on the event bus. setAddPlayerContext must be called before
 * showCreatePlayerDialog, or the dialog is quietly skipped. A created player and its extra setting
 * travel together in one Bundle with the EVENT_LOCAL_PLAYER_CREATED event.
 */
package invite

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.AddPlayerExtraSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import app.round.dialog.PlayerEditDialog
import app.event.EventBus2
import app.resources.ResourceIds3
import app.resources.ResourceIds4

class CreatePlayerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var addPlayerContext: BaseAddPlayersContext? = null

    init {
        View.inflate(context, ResourceIds3.create_player_view, this)
    }

    fun showCreatePlayerDialog(activity: BaseActivity) {
        // Returns without showing anything while no context has been set.
        val context = addPlayerContext ?: return
        PlayerEditDialog(
            activity = activity,
            titleRes = ResourceIds4.create_player,
            addPlayerContext = context,
            playerCreateCallback = ::onPlayerCreated
        ).show()
    }

    private fun onPlayerCreated(localPlayer: LocalPlayer, teeSetting: AddPlayerExtraSetting) {
        val bundle = Bundle().apply {
            putSerializable("EVENT_BUNDLE_CREATED_LOCAL_PLAYER", localPlayer)
            putSerializable("EVENT_BUNDLE_ADD_PLAYER_EXTRA_SETTING", teeSetting)
        }
        // Listeners for EVENT_LOCAL_PLAYER_CREATED read the two bundle keys above, so renaming
        // either key breaks them.
        EventBus2.instance.post("EVENT_LOCAL_PLAYER_CREATED", bundle)
    }

    fun setAddPlayerContext(addPlayerContext: BaseAddPlayersContext) {
        this.addPlayerContext = addPlayerContext
    }
}
