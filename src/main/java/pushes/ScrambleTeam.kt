/*
 * Orders a scramble team's player indexes, builds team labels, and shows a bottom sheet listing
 * the members of a player's team. getTeamPlayerOrder feeds showScrambleTeamDialog. The dialog
 * keeps only indexes that have a player id and renders one avatar row for each. Hidden players
 * appear anonymously, and a tap opens a player profile only for players who are neither hidden nor
 * subscribed. Team index 0 maps to the first label and color, and every other index maps to the
 * second.
 */
package pushes

import activityresult.isRoundPlayerHidden
import android.content.Context
import android.text.SpannableStringBuilder
import app.ui.binding.ImageRowBinding3
import app.ui.binding.RemoteAvatarRowBinding
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.inflaterFromContext
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.round.ScrambleSetting
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getHandicapText
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R
import app.resources.appendSpacer
import app.resources.buildAndShowBottomSheetDialog
import resources.createColoredText
import resources.createColoredText as createResourceColoredText
import app.resources.formatArgs
import resources.getPlayer
import app.resources.isPlayerSubscribed
import app.resources.setClickListener
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.util.AppUtil.getFormattedString as getAppString
import app.view.getStringFromContextDefault
import app.view.setGone

/**
 * Returns the sorted player indexes of playerIndex's team, with the viewer moved to the front. The
 * viewer is the sharer when sharerId is set, otherwise the current user. For example, team [3, 1,
 * 2] with viewer 2 gives [2, 1, 3]. A player in no team yields an empty list.
 */
fun ScrambleSetting.getTeamPlayerOrder(scoringContext: ScoringContext, playerIndex: Int): List<Int> {
  val teamIndex = getTeamIndex(playerIndex)
  if (teamIndex < 0) return emptyList()

  val list = getTeamPlayerIndexes(teamIndex).sorted().toMutableList()
  val userPlayerIndex = scoringContext.round.getPlayerIndex(scoringContext.sharerId
      ?: UserManager.instance.playerId).coerceAtLeast(0)
  // Moves the viewer's index to the front while the other indexes keep ascending order.
  if (list.contains(userPlayerIndex)) {
    list.remove(userPlayerIndex)
    list.add(0, userPlayerIndex)
  }
  return list
}

/**
 * Index 0 gets the first label, and any other index, including -1, gets the second.
 */
fun getTeamLabel(teamIndex: Int): String {
  return getStringFromContextDefault(if (teamIndex == 0) {
    R.string.scramble_team_label_1
  } else {
    R.string.scramble_team_label_2
  })
}

/**
 * Starts with an '&' colored SB1 for team 0 or SB2 otherwise, then a spacer of padding width, then
 * the team label.
 */
fun buildTeamLabel(teamIndex: Int, padding: Int = 4): CharSequence {
  val color = if (teamIndex == 0) {
    R.color.SB1
  } else {
    R.color.SB2
  }
  return SpannableStringBuilder(createColoredText("&", color))
      .appendSpacer(padding)
      .append(getTeamLabel(teamIndex))
}

fun Context.showScrambleTeamDialog(scoringContext: ScoringContext, playerIndex: Int) {
  // Does nothing when the round is null or has no scramble setting.
  val scrambleSetting = scoringContext.round?.scrambleSetting ?: return
  // Drops indexes without a player id, which lets the row binder below use !! on getPlayerId.
  val playerIndexes = scrambleSetting.getTeamPlayerOrder(scoringContext, playerIndex).filter { scoringContext.round.getPlayerId(it) != null }
  // Inside onInit the binding's views are used directly, and each row is a RemoteAvatarRowBinding
  // bound with one player index from the filtered list.
  ImageRowBinding3.inflate(inflaterFromContext(this)).buildAndShowBottomSheetDialog(onInit = { dialog ->
    val teamIndex = scrambleSetting.getTeamIndex(playerIndex)
    titleView.text = R.string.AT_who_was_on.formatArgs(createResourceColoredText(getTeamLabel(teamIndex), ColorRes.accent))
    closeIm.setClickListener { dialog.cancel() }

    contentLayout.addOrUpdateChildViewsWithBing(
            list = playerIndexes,
            onCreateView = { RemoteAvatarRowBinding.inflate(inflaterFromBinding(this), root, false) }) { playerIndex, _ ->
      val playerId = scoringContext.round.getPlayerId(playerIndex)!!
      // A hidden player gets no avatar and a generic label in colorPrimary, and the handicap is
      // hidden.
      val hiddenPlayer = scoringContext.round.isRoundPlayerHidden(playerIndex, playerId)
      if (hiddenPlayer) {
        playerAvatarIm.bindPlayer(null, false)
        subtitle.text = AppUtil.getString(R.string.GO_Hidden_player)
        subtitle.setTextColor(AppUtil.colorPrimary)
        courseHandicapTv.setGone()
      } else {
        playerAvatarIm.setAvatar(playerId)
        // Falls back to RoundUtil.missingPlayerName when the player lookup returns null.
        subtitle.text = playerId.getPlayer()?.name ?: RoundUtil.missingPlayerName
        courseHandicapTv.text = getAppString(R.string.playerleaderboard_playerhandicap, AppUtil.normalizeNumberText(playerId.getPlayer()?.getHandicapText()))
      }
      // Uses the same condition as the click handler below, so the arrow appears only where a tap
      // opens a profile.
      arrowMoreIm.setVisible(!playerId.isPlayerSubscribed() && !hiddenPlayer)
      root.setClickListener {
        if (!playerId.isPlayerSubscribed() && !hiddenPlayer) {
          // Starts the profile from the activity behind this Context, then dismisses the sheet.
          PlayerProfileActivity.startProfileActivity(getActivity(this@showScrambleTeamDialog), playerId)
          dialog.dismiss()
        }
      }
    }
  })
}
