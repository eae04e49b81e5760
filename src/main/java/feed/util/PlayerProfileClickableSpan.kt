/*
 * Makes a player's name clickable without an underline, opening that player's profile from the
 * current activity unless it already shows that player's profile.
 */
package feed.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.lifecycle.ActivityTracker
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.profile.PlayerProfileActivity

internal class PlayerProfileClickableSpan(private val nameCard: NameCard) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = ActivityTracker.getCurrentActivity()
        // Same profile means the name card id equals the open screen's userId.
        val isSameProfile = context is PlayerProfileActivity && nameCard.getId() == context.userId
        if (!isSameProfile) {
            PlayerProfileActivity.openProfileWithOptions(context as BaseActivity, nameCard)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
