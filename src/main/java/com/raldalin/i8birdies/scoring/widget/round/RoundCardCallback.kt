package com.raldalin.i8birdies.scoring.widget.round

import com.selvoza.golf.common.bean.domain.round.RoundBrief
import com.selvoza.golf.common.bean.domain.user.UserId

interface RoundCardCallback {

    /**
     * Both the user and the round may be null, so implementers must handle either missing.
     */
    fun bindRound(userId: UserId?, roundBrief: RoundBrief?, cleanMode: Boolean)

}

/** The round card views as the round lists hold them. */
typealias IRoundView = RoundCardCallback
