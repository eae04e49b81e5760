/*
 * Share payload that carries a whole Round object.
 */
package com.raldalin.i8birdies.feed.model

import com.selvoza.golf.common.bean.domain.round.Round

class ShareRound(
    val round: Round
) : ShareModel()
