package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.manager.EntityCache
import com.raldalin.i8birdies.manager.UserManager
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutator

/** Mutators of rounds not yet on the server, kept to be sent with the round when it is created. */
private val mutatorsForLater = mutableMapOf<LocalRoundId, MutableList<RoundMutator>>()

/**
 * Applies the mutator to the local round for the signed-in user and stores the round, as
 * RoundManager.applyMutatorLocally does (the revision is unchanged, so saveRound would skip it).
 */
fun applyRoundMutator(round: Round, mutator: RoundMutator) {
    mutator.apply(UserManager.instance.userId, round)
    EntityCache.INSTANCE.saveWithRevision(round)
}

/** Keeps the mutator with the round, to be uploaded with it later. */
fun addRoundMutator(round: Round, mutator: RoundMutator) {
    synchronized(mutatorsForLater) {
        mutatorsForLater.getOrPut(round.localId) { mutableListOf() }.add(mutator)
    }
}

/** The mutators kept for the round (taken: they are handed over once). */
fun takeRoundMutators(localRoundId: LocalRoundId): List<RoundMutator> =
    synchronized(mutatorsForLater) { mutatorsForLater.remove(localRoundId) ?: emptyList() }
