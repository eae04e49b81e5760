/*
 * Adapts ArenaActivity's title bar background to a (Float, Boolean) callback that sets its alpha
 * and shows or hides it.
 */
package com.raldalin.i8birdies.school.arena

import app.view.setVisibleOrGone

class TitleBarAlphaAction(private val activity: ArenaActivity) : (Float, Boolean) -> Unit {

    fun setTitleBarAlpha(alpha: Float, visible: Boolean) {
        ArenaActivity.bindingOf(activity).titleBarBg.alpha = alpha
        ArenaActivity.bindingOf(activity).titleBarBg.setVisibleOrGone(visible)
    }

    override fun invoke(alpha: Float, visible: Boolean) {
        setTitleBarAlpha(alpha, visible)
    }

}
