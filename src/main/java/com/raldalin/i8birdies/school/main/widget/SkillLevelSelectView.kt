/*
 * A two-option picker for the novice or experienced skill level. Each option's text view is tagged
 * with its level, and selectLevel finds it by that tag, marks it selected and colors it, then
 * replaces its click handler. bind wraps a Java-friendly listener into the lambda that selectLevel
 * takes. A click calls selectLevel again with the same callback, so the handlers keep forwarding
 * later picks. skillLevel reports UNKNOWN until something is chosen.
 */
package com.raldalin.i8birdies.school.main.widget

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.selvoza.framework.inflater
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.golf.common.bean.domain.user.SkillLevel
import com.raldalin.i8birdies.applyTextColor
import app.resources.setDebouncedClickListener as onClick
import app.ui.binding.SkillLevelSelectBinding
import com.raldalin.i8birdies.R.color as ThemeColors

class SkillLevelSelectView @JvmOverloads constructor(
        context: Context,
        set: AttributeSet? = null,
        defStyle: Int = 0)
    : FrameLayout(context, set, defStyle), RoundCardHost {

    private companion object {

        /**
         * selectLevel walks these entries and looks each one up by tag, so every entry needs a
         * child view carrying that tag.
         */
        private val levels = arrayOf(SkillLevel.NOVICE, SkillLevel.EXPERIENCED)
    }

    private val binding = SkillLevelSelectBinding.inflate(inflater(), this, true)
    private var selectedSkillLevel: SkillLevel? = null
    val skillLevel get() = selectedSkillLevel ?: SkillLevel.UNKNOWN

    override val view: View get() = this

    init {
        binding.noviceTv.tag = SkillLevel.NOVICE
        binding.experiencedTv.tag = SkillLevel.EXPERIENCED

        // Starting with null leaves both options unselected in the default color and installs
        // click handlers that have no callback.
        selectLevel(selectedSkillLevel, null)
    }

    /** Hears the level the user picks (a Java lambda can stand for it). */
    fun interface OnLevelSelectedListener {
        fun onLevelSelected(level: SkillLevel)
    }

    /** Selects [skillLevel] (none for null) and tells [listener] of each later pick. */
    fun bind(skillLevel: SkillLevel?, listener: OnLevelSelectedListener?) =
        selectLevel(skillLevel, listener?.let { l -> { level: SkillLevel -> l.onLevelSelected(level) } })

    fun selectLevel(skillLevel: SkillLevel? = null, onLevelSelected: ((SkillLevel) -> Unit)? = null) {
        this.selectedSkillLevel = skillLevel
        levels.forEach { skillLevelOption ->
            val isSelected = skillLevelOption == skillLevel
            val itemView = findViewWithTag<TextView>(skillLevelOption)
            itemView.isSelected = isSelected
            itemView.applyTextColor(if (isSelected) ThemeColors.selectedText else ThemeColors.defaultText)

            // Each call replaces the previous handler, so only the callback from the latest
            // selectLevel or bind call is used.
            itemView.onClick {
                // The selection is updated before the callback runs, so skillLevel already returns
                // the new level inside it.
                selectLevel(skillLevelOption, onLevelSelected)
                onLevelSelected?.invoke(skillLevelOption)
            }
        }
    }
}
