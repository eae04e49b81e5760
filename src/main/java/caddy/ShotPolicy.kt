package caddy

import android.app.Activity
import app.elevation.ShotUtil
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie

/**
 * What may be done with a shot: a shot can be edited, deleted or shared as a shot once it is
 * synced to the server (it has a server id).
 */
object ShotPolicy {

    @JvmStatic
    fun isEditable(shot: Shot): Boolean = ShotUtil.ensureShotSynced(shot)

    @JvmStatic
    fun canEdit(shot: Shot): Boolean = isEditable(shot)

    /** Tells the user the shot cannot be changed yet. */
    @JvmStatic
    fun showNotAllowed(activity: Activity) = ShotUtil.showDismissableAlert(activity)

    @JvmStatic
    fun showEditRestricted(activity: Activity) = showNotAllowed(activity)

    /** The label of the lie the shot was played from; empty without a lie. */
    @JvmStatic
    fun getLieText(shotLie: ShotLie?): String =
        shotLie?.let { with(StrokeGainedUtil) { it.getShotLieLabel() } } ?: ""
}
