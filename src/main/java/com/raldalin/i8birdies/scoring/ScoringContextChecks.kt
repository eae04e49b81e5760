package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.user.UserId

/** The round is owned by a player, not by an enterprise account. */
val ScoringContext.isNonEnterpriseOwned: Boolean
    @JvmName("isNonEnterpriseOwnedRound")
    get() = !UserId.isEnterpriseUserId(round.ownerId)

@JvmName("isNonEnterpriseOwnedOf")
fun ScoringContext.isNonEnterpriseOwned(): Boolean = isNonEnterpriseOwned

fun isNonEnterpriseOwned(context: ScoringContext): Boolean = context.isNonEnterpriseOwned

/** The round is kept on this device (not only shown from the server). */
val ScoringContext.isRoundInStore: Boolean
    get() = round?.localId?.let { RoundManager.instance.getRound(it) } != null
