/*
 * Wraps a handicap card in a shadowed frame: the init block sets a 12dp corner and 15dp shadow
 * radius, then adds a single full-width card, and setPlayer passes the player to that card.
 */
package com.raldalin.i8birdies.improve.handicap

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.view.dpToPx
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.raldalin.i8birdies.view.ShadowLayout

class ShadowHdcpCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShadowLayout(context, attrs, defStyleAttr) {

    private val hdcpCard: HdcpCardView

    init {
        cornerRadius = 12.dpToPx()
        shadowRadius = 15.dpToPx()
        // Called only after both radii are assigned, so it runs with the final values.
        updateShadow()

        hdcpCard = HdcpCardView(context)
        hdcpCard.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(hdcpCard)
    }

    fun setPlayer(player: NameCard) {
        hdcpCard.showHandicap(player)
    }
}
