/*
 * Adds chosen players to an existing local round, or hands one chosen player off for replacement,
 * by building an add-players round mutator and sending it down one of three paths. The init block
 * fills the inherited selected-player map and an "old" snapshot from the round's current players,
 * so later checks can tell newly picked players from those already in the round. processAddPlayers
 * filters and checks the picked players, gathers a handicap for each, and calls
 * createAddPlayersMutator, which works out each player's tee name, gender and slope rating. The
 * mutator is then applied and cached on the round, applied locally through RoundManager, or
 * uploaded as a blocking mutator whose outcome arrives in AddPlayersUploadCallback. Each success
 * path ends in onAddPlayerSuccess, which posts the added players on the event bus and then reports
 * no error.
 */
package com.raldalin.i8birdies.round.addfriends.addfriendscontext

import android.os.Bundle

import app.addplayers.PlayerUtils
import app.lifecycle.ActivityTracker
import app.resources.ResourceIds4

import activityresult.isScrambleWithoutSetting

import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.tournament.ScrambleHandicapSetting
import com.selvoza.golf.common.bean.domain.tournament.Tournament
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.AddPlayerExtraSetting
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.AddPlayersMutator
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData.RoundMutator
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorCode
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ErrorEntry2
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData.ResultEntry2
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.scoring.addRoundMutator
import com.raldalin.i8birdies.scoring.applyRoundMutator
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil

import app.event.EventBus2

import java.io.Serializable

open class WithRoundAddPlayersContext @JvmOverloads constructor(
    val localRoundId: LocalRoundId,
    tournament: Tournament?,
    val isCacheRoundMutatorsForLater: Boolean,
    isForReplace: Boolean = false,
    replacePlayerId: PlayerId? = null
) : com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext(isForReplace, replacePlayerId, tournament) {

    /**
     * Players already in the round when this context was built; an empty Players when the round
     * cannot be found, so getOldSelectedPlayers never returns null.
     */
    private var oldSelectPlayers: RoundUtil.Players

    init {
        val round = RoundUtil.getRound(this.localRoundId)
        oldSelectPlayers = if (round == null) RoundUtil.Players(emptyList()) else {
            // Null entries are dropped before each player is put into selectedPlayers keyed by id,
            // so a repeated id keeps the last player seen.
            val list = RoundUtil.getRoundAllPlayers(round).filterNotNull()
            RoundUtil.Players(list).also {
                list.forEach { player ->
                    selectedPlayers.put(player.id, player)
                }
            }
        }


    }


    /**
     * Builds lists that run in parallel, one entry per player and in the order of players, so
     * index i of every list describes players[i]; roundHandicaps is expected in that same order.
     * With needBlock true it returns AddPlayersMutator2, which carries only ids, local players,
     * handicaps and extra settings; with false it returns AddPlayersMutator, which also carries
     * tee data and the round's current player count.
     */
    private fun createAddPlayersMutator(
        currentRound: Round,
        tournament: Tournament?,
        players: List<Player>,
        roundHandicaps: List<String?>,
        needBlock: Boolean = true
    ): RoundMutator {

        val localPlayers = Lists.newArrayList<LocalPlayer>()
        val playerIds = Lists.newArrayListWithCapacity<PlayerId>(players.size)
        val currentUserId = UserManager.userId
        for (player in players) {
            // Only local players created by the current user are attached in full; any other
            // player, local or not, is sent by id alone.
            if (player is LocalPlayer && player.id.creatorId == currentUserId) {
                localPlayers.add(player as LocalPlayer)
            }
            playerIds.add(player.id)
        }
        val teeNames = Lists.newArrayListWithCapacity<String?>(players.size)
        val teeSlopeRatings = Lists.newArrayListWithCapacity<Double>(players.size)
        val teeCourseRatings = Lists.newArrayListWithCapacity<Double>(players.size)
        val coursePars = Lists.newArrayListWithCapacity<Int>(players.size)
        val teeGenders = Lists.newArrayListWithCapacity<Gender>(players.size)
        val mutatorExtraSettings =
            Lists.newArrayListWithCapacity<AddPlayerExtraSetting>(players.size)
        // Tournament tee names are forced only when the round has a tournament id, a tournament
        // object was passed, and the tournament defines tee names for this round index.
        val newForceTeeName =
            currentRound.tournamentId != null && tournament != null && TournamentEntryHelper.hasTeeNames(
                tournament,
                currentRound.tournamentRoundIndex
            )
        val club = ClubManager.getClub(currentRound.clubId)
        val course = club?.getCourse(currentRound.courseId)
        val teeSlopeRatingDefault = currentRound.ownerOrCreatorTeeSlopeRating
        for (player in players) {
            // extraSettingMap is keyed by player id; a missing entry gives tee name "" and the
            // player's own gender.
            val addPlayerExtraSetting = extraSettingMap[player.id]
            val teeNameCandidate =
                (if (addPlayerExtraSetting == null) null else addPlayerExtraSetting.teeName)
                    ?: ""
            // Any gender value other than FEMALE is treated as MALE for tee selection.
            val playerGenderCandidate = if (player.gender === Gender.FEMALE) {
                Gender.FEMALE
            } else {
                Gender.MALE
            }
            // The elvis binds to the else branch, so a setting whose teeGender is null also falls
            // back to the player's gender.
            val teeGenderCandidate: Gender =
                if (addPlayerExtraSetting == null) playerGenderCandidate else addPlayerExtraSetting.teeGender
                    ?: playerGenderCandidate
            var teeSlopeRatingCandiate: Double
            val teeNameFinal: String?
            val teeGenderFinal: Gender

            // the tournament's tee names override the player's own tee
            if (newForceTeeName) {
                val ladiesTeeName =
                    tournament!!.getLadiesTeeName(currentRound.tournamentRoundIndex)
                val menTeeName = tournament!!.getMenTeeName(currentRound.tournamentRoundIndex)
                // When only one tee name is set, every player gets that tee and its gender: ladies
                // "Red" with men null gives FEMALE and "Red" even for a male player. When both are
                // null, the gender is MALE and the tee name null.
                if (ladiesTeeName == null || menTeeName == null) {
                    teeGenderFinal = if (ladiesTeeName != null) Gender.FEMALE else Gender.MALE
                    teeNameFinal = ladiesTeeName ?: menTeeName
                } else {
                    teeNameFinal = if (playerGenderCandidate === Gender.FEMALE) {
                        ladiesTeeName
                    } else {
                        menTeeName
                    }
                    teeGenderFinal = playerGenderCandidate
                }
                // The tournament's slope for the resolved gender is used first; if PlayUtil
                // rejects it, the course lookup is tried, or the owner's slope when the club or
                // course is not found.
                teeSlopeRatingCandiate = tournament.getTeeSlopeRating(
                    teeGenderFinal,
                    currentRound.tournamentRoundIndex
                )
                if (!PlayUtil.isValidSlopeRating(teeSlopeRatingCandiate)) {
                    if (course == null) {
                        teeSlopeRatingCandiate = teeSlopeRatingDefault // using owner's tee_slope
                    } else {
                        teeSlopeRatingCandiate = PlayUtil.getTeeSlopeRating(
                            club,
                            course,
                            teeNameFinal,
                            teeGenderFinal,
                            teeSlopeRatingDefault
                        )
                    }
                }
            } else {
                // Without forced tees the slope always comes from the round owner or creator, even
                // when the player's extra setting names a different tee.
                teeSlopeRatingCandiate = teeSlopeRatingDefault // using owner's tee_slope
                teeNameFinal = teeNameCandidate
                teeGenderFinal = teeGenderCandidate
            }
            teeGenders.add(teeGenderFinal)
            teeNames.add(teeNameFinal)
            teeSlopeRatings.add(teeSlopeRatingCandiate)
            // Course rating and par are read at index 0 for every added player.
            teeCourseRatings.add(currentRound.getTeeCourseRating(0))
            coursePars.add(currentRound.getCoursePar(0))
            mutatorExtraSettings.add(
                AddPlayerExtraSetting(
                    teeNameFinal,
                    teeGenderFinal
                )
            )
        }
        // The blocking form leaves out the tee lists and the player count.
        if (needBlock) {
            return UpdateRounds2RequestData.AddPlayersMutator2(
                AppUtil.getApiTimeB(),
                playerIds,
                if (localPlayers.isEmpty()) null else localPlayers,
                roundHandicaps,
                mutatorExtraSettings
            )
        }
        val mutator =
            AddPlayersMutator(
                AppUtil.getApiTimeB(),
                currentRound.playerCount,
                playerIds,
                roundHandicaps,
                teeNames,
                teeSlopeRatings,
                teeCourseRatings,
                coursePars,
                teeGenders,
                mutatorExtraSettings
            )
        // Local players are set only when there are some, matching the null passed to the blocking
        // form.
        if (!localPlayers.isEmpty()) {
            mutator.setLocalPlayers(localPlayers)
        }
        return mutator
    }

    override fun getOldSelectedPlayers() = oldSelectPlayers

    /**
     * Any exception from RoundUtil.getNewPlayers yields an empty list, so callers see no new
     * players instead of a failure.
     */
    override fun getNewlySelectedPlayers(playerList: List<Player>): List<Player> =
        try {
            RoundUtil.getNewPlayers(localRoundId, playerList)
        } catch (e: Exception) {
            Lists.newArrayList<Player>()
        }

    override fun getNewlySelectedPlayers(): List<Player> {
        // Uses the current selected map, which also holds the players put there by init.
        return getNewlySelectedPlayers(selectedPlayers.values.toList());
    }

    /**
     * A missing round shows the finish confirmation and returns null instead of an empty list.
     */
    override fun getPlayerIds(): List<PlayerId>? {
        val round = RoundUtil.getRound(localRoundId)
        if (round == null) {
            PlayerUtils.showFinishConfirm()
            return null
        }
        return round.playerIds
    }

    override fun isOldSelectedPlayer(playerId: PlayerId): Boolean {
        return getOldSelectedPlayerIds().contains(playerId)
    }


    /**
     * A missing round reports an error at once; callback(false) means success on every path, and
     * callback(true) means the add was refused or failed.
     */
    override fun processAddPlayers(addedPlayers: List<Player>, callback: (error: Boolean) -> Unit, isCreateRoundType: Boolean) {
        val round = RoundUtil.getRound(localRoundId) ?: run {
            callback(true)
            return
        }
        round.playerCount
        // if self is in added players, make sure not to re-add yourself
        val addedPlayersCopy = Lists.newArrayList(addedPlayers)
        // remove drops the first element equal to UserManager.player, so Player equality decides
        // the match; if nothing is left, success is reported without any mutator.
        addedPlayersCopy.remove(UserManager.player)
        if (addedPlayersCopy.isEmpty()) {
            callback(false)
            return
        }
        // In replace mode only the first remaining player is posted, together with this context,
        // and no mutator is built; the context must be Serializable at run time or the cast
        // throws.
        if (isForReplace) {
            // for the replace player case, we intercepter the player object here for future processing.
            val player = addedPlayersCopy[0]
            val bundle = Bundle()
            bundle.putSerializable(
                "EVENT_BUNDLE_PLAYER",
                player as Serializable
            )
            bundle.putSerializable(
                "ADD_PLAYER_CONTEXT",
                this as Serializable
            )
            EventBus2
                .post("EVENT_USER_SELECTED", bundle)
            callback(false)
            return
        }
        val handicaps = Lists.newArrayList<String?>()
        val playerIds = ArrayList<PlayerId>()
        // A player already in the round aborts the whole batch with an error before any mutator
        // exists, though earlier players in the loop have already gone through addFollowPlayer.
        for (selectedUser in addedPlayersCopy) {
            if (round.containsPlayer(selectedUser.id)) {
                callback(true)
                return
            }
            addFollowPlayer(selectedUser)
            playerIds.add(selectedUser.id)
            // For a scramble round without its own setting, a handicap is kept only when the
            // tournament's scramble setting uses handicaps; otherwise a null is added so handicaps
            // stays aligned with the players.
            if (round.isScrambleWithoutSetting) {
                val scrambleHandicapSetting: ScrambleHandicapSetting? =
                    if (tournament != null) tournament!!.tournamentSetting.scrambleHandicapSetting else null
                if (scrambleHandicapSetting != null && scrambleHandicapSetting.isScrambleUseHandicap
                ) {
                    handicaps.add(selectedUser.preferredHandicap)
                } else {
                    handicaps.add(null)
                }
            } else {
                handicaps.add(selectedUser.preferredHandicap)
            }
        }
        // a block mutator is only used when mutators are neither cached nor part of round creation
        val shouldUseBlockMutator =
            isCacheRoundMutatorsForLater || isCreateRoundType
        val tournament = this.tournament
        // needBlock is the inverse of shouldUseBlockMutator: with caching off and not creating a
        // round it is true and AddPlayersMutator2 is built; with either flag set,
        // AddPlayersMutator is built.
        val mutator = createAddPlayersMutator(round, tournament, addedPlayersCopy, handicaps, !shouldUseBlockMutator)
        // we only apply here if cache early mutators is set.
        if (isCacheRoundMutatorsForLater) {
            // The mutator is applied to the in-memory round first and then recorded on it via
            // addRoundMutator, without any upload here.
            applyRoundMutator(round, mutator)
            // we cache this add players for later
            if (isCacheRoundMutatorsForLater) {
                addRoundMutator(round, mutator)
            }
            onAddPlayerSuccess(round, addedPlayersCopy, callback)
        } else if (!mutator.needBlock()) {
            RoundManager.instance.applyMutator(round.localId, mutator)
            mutator.apply(UserManager.userId, round)
            onAddPlayerSuccess(round, addedPlayersCopy, callback)
        } else {
            // immediately upload
            val activity = ActivityTracker.getCurrentActivity() as BaseActivity
            RoundManager.instance.uploadMutator(
                round.localId,
                mutator,
                AddPlayersUploadCallback(
                    round,
                    addedPlayersCopy,
                    callback, activity
                )
            )
        }
    }

    companion object {
        /**
         * Posts the added players as a Serializable list under the event key, then reports
         * success, so listeners see the event before the caller's callback runs.
         */
        private fun onAddPlayerSuccess(
            round: Round, addedPlayers: ArrayList<Player>,
            callback: (error: Boolean) -> Unit,
            round1: Round = round,
            needBroadcast: Boolean = true
        ) {
            val bundle = Bundle()
            bundle.putSerializable(
                "EVENT_BUNDLE_ADDED_PLAYERS",
                addedPlayers as ArrayList<Player>
            )
            EventBus2
                .post(
                    "EVENT_SCORING_PLAYERS_SELECTED",
                    bundle
                )
            callback(false)
        }
    }


    /**
     * Receives the upload outcome for a blocking add-players mutator: loading is shown when the
     * block is sent and hidden when it finishes, and the result either refuses the add or applies
     * it and reports success.
     */
    private class AddPlayersUploadCallback(
        private val round: Round,
        private val addedPlayers: ArrayList<Player>,
        private val callback: (error: Boolean) -> Unit,
        private val activity: BaseActivity
    ) : RoundMutatorUploadTask.OnBlockMutatorListener {


        override fun onBlockSent() {
            activity.getMainPresenter().showLoading()
        }

        /**
         * A failed block upload shows the add-players-failed toast and reports an error without
         * applying the mutator.
         */
        override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
            ToastUtil.showToastText(AppUtil.getString(ResourceIds4.add_players_failed))
            callback(true)
        }

        override fun onBlockMutatorResult(
            mutator: RoundMutator, errorEntry: ErrorEntry2?, resultEntry: ResultEntry2?
        ) {
            val errorCode = errorEntry?.errorCode
            // Only EXCEED_ROUND_PLAYER_COUNT_LIMIT counts as a refusal; any other error code, or
            // none at all, applies the mutator and reports success.
            if (errorCode === ErrorCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT) {
                // show an error toast here and not apply the mutator
                ToastUtil.showToastResource(ResourceIds4.exceed_round_player_count_limit)
                callback(true)
            } else {
                // Applies the mutator to the round captured when the upload began, not to any
                // round in resultEntry.
                mutator.apply(UserManager.userId, round)
                onAddPlayerSuccess(
                    round,
                    addedPlayers,
                    callback,
                    resultEntry?.round ?: round,
                    false
                )
            }
        }

        override fun onBlockFinished() {
            activity.getMainPresenter().hideLoading()
        }


    }



}
