package common

import app.resources.applyColorResourceSpan
import app.resources.applyColorSpan
import app.resources.applyIconSpan
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.golf.common.bean.domain.user.UserId

/** The whole text coloured with a colour resource. */
fun CharSequence.applyColorSpanWithDefaults(colorResId: Int): CharSequence = applyColorResourceSpan(colorResId)

/** Whether the id is the logged-in user's. */
fun isMySelf(userId: UserId?): Boolean = userId != null && userId == UserManager.instance.userId

/** The text drawn as the drawable, for a one-character placeholder such as "&". */
fun CharSequence.applyDrawableSpan(drawableResId: Int): CharSequence = applyIconSpan(drawableResId)

/** The whole text in the colour. */
fun CharSequence.applyColorIntSpan(color: Int): CharSequence = applyColorSpan(color)
