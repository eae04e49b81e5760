/*
 * Fills the header of one player's scorecard row. For scramble rounds it shows a team avatar with
 * a team label, or, without a scramble setting, the tournament team name. For other rounds it
 * shows the player's avatar and name with a course handicap line. bind picks the branch from the
 * round and toggles which of the two avatar views, and whether the handicap text, are visible.
 */
package app.scorecard

import activityresult.isRoundPlayerHidden
import activityresult.isScramble
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import avatar.AvatarLoader
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.TeamScoreBinding
import pushes.getTeamLabel
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.view.setFormattedText

class PlayerHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    private val binding = TeamScoreBinding.inflate(inflaterOf(), this, true)
    override fun getView(): PlayerHeaderView = this

    fun bind(scoringContext: ScoringContext, playerIndex: Int) {
        // Without a round nothing is rebound, and the view keeps its earlier content.
        val round = scoringContext.round ?: return
        if (round.isScramble) {
            val setting = round.scrambleSetting
            if (setting != null) {
                binding.teamAvatarView.showScrambleTeam(
                    scoringContext,
                    playerIndex,
                    20,
                    16,
                    1
                )
                binding.scoreText.text = getTeamLabel(setting.getTeamIndex(playerIndex))
            } else {
                // A scramble round without a setting shows the tournament team name, or a default
                // name, in up to two lines beside a static team image.
                val teamName =
                    scoringContext.tournamentTeam?.name ?: context.getString(Strings.defaultTeamName)
                binding.run {
                    scoreText.maxLines = 2
                    scoreText.text = teamName
                    imPlayerAvatar.setImageResource(Drawables.teamAvatar)
                    imPlayerAvatar.setArcShadowVisible(false)
                }
            }
            binding.run {
                // Exactly one avatar view is shown, chosen by whether a scramble setting exists.
                imPlayerAvatar.setVisible(setting == null)
                teamAvatarView.setVisible(setting != null)
                tvCourseHandicap.setVisible(false)
            }
        } else {
            val rawHcp = RoundUtil.getCourseHandicap(round, scoringContext.tournament, playerIndex)
            val handicap =
                if (TextUtils.isEmpty(rawHcp)) {
                    context.getString(Strings.emptyHandicap)
                } else {
                    AppUtil.normalizeNumberText(rawHcp)
                }
                    .let {
                        if (it.contains(".")) {
                            it.substring(0, it.indexOf("."))
                        } else {
                            it
                        }
                    }
            binding.tvCourseHandicap.setFormattedText(Strings.courseHandicapFormat, handicap)
            val playerId =
                round.getPlayerIds().getOrNull(playerIndex)
            if (round.isRoundPlayerHidden(playerIndex, playerId)) {
                // A hidden player gets a blank avatar, a fixed label in the primary color and no
                // avatar click.
                binding.imPlayerAvatar.bindPlayer(null, false)
                binding.scoreText.text = AppUtil.getString(Strings.hiddenPlayer)
                binding.scoreText.setTextColor(AppUtil.colorPrimary)
                binding.imPlayerAvatar.setOnClickListener(null)
            } else {
                AvatarLoader.load(
                    binding.imPlayerAvatar,
                    binding.scoreText,
                    playerId
                )
            }
        }
    }
}
