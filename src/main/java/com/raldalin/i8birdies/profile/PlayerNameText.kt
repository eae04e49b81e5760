package com.raldalin.i8birdies.profile

import android.widget.TextView
import com.selvoza.golf.common.bean.domain.user.NameCard

/** Shows the player's name; no name card clears the text. */
fun TextView.setPlayerName(nameCard: NameCard?) {
    text = nameCard?.name
}
