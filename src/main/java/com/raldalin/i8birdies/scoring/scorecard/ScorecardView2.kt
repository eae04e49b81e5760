/*
 * Shows a scorecard as a fixed header column of player or team rows beside two horizontally
 * scrolling lists, one for hole titles and one for scores. Each call to onScoringContextChanged
 * rebuilds everything from the given ScoringContext. It orders the player indices for the sharer,
 * or for the signed-in player when there is no sharer, and may append the add-player sentinel. It
 * then fills the header rows and feeds the same index list, context and hole markers to both
 * adapters. Header rows are reused across calls by caching each row's binding in its view tag, and
 * surplus rows are hidden rather than removed.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import activityresult.getPlayerIndexOrder
import activityresult.isRoundPlayerHidden
import activityresult.isScramble
import activityresult.isScrambleWithSetting
import activityresult.isScrambleWithoutSetting
import avatar.AvatarLoader
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener as setOnClickListenerWithDelay
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setSize
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundGroupActivity
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ScorecardListBinding
import app.ui.binding.ScrambleTeamItemBinding
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.color as ColorRes
import pushes.buildTeamLabel
import pushes.showScrambleTeamDialog
import app.dialog3.autoSizeText
import ui.colorValue
import views.gone
import app.view.isVisible
import androidx.core.view.isVisible as isVisibleOrGone
import app.view.setFormattedText
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.contentColumnWidth
import com.raldalin.i8birdies.scoring.scorecard.ScorecardLayout.titleColumnWidth

/**
 * holeIndex is handed to both adapters and exposed through currentHoleIndex, while importRound
 * both sets the side view's import mode and forces the add-player row.
 */
class ScorecardView2(context: Context, private val holeIndex: Int, private val importRound: Boolean) :
    ScorecardSideLayout(context) {

    /**
     * Inflated with attachToParent set to true, so the list layout is already this view's child
     * when the init block below runs.
     */
    private val binding = ScorecardListBinding.inflate(inflaterOf(this), this, true)

    //region Private variables
    override val recyclerViews: List<RecyclerView> by lazy { listOf(binding.contentList, binding.titleContentList) }
    /**
     * Lazy, so the list is built on first use rather than while fields are being initialized, when
     * sideView, declared further down, is not yet assigned.
     */
    override val scrollViews: List<NestedScrollingView> by lazy { listOf(binding.scrollView, sideView.scrollLayout) }
    /**
     * The init block is the first place that touches either adapter, and both are created with the
     * same holeIndex.
     */
    private val contentAdapter by lazy { ScorecardHolesAdapter(context, holeIndex) }
    private val titleAdapter by lazy { HoleScoreAdapter(context, holeIndex) }
    //endregion

    override val sideView: ScorecardView = ScorecardView(context, isImportRound = importRound)

    /**
     * Runs after binding and sideView are set, because property initializers above it run first in
     * declaration order. Both lists are set up as horizontal lists before the scroll hooks are
     * attached.
     */
    init {
        run {
            val list = binding.titleContentList
            list.setupHorizontalList(titleAdapter)
            val list2 = binding.contentList
            list2.setupHorizontalList(contentAdapter)
            attachScrollListeners()
            attachScrollSync()
        }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        super.onScoringContextChanged(scoringContext)
        // The result is force-unwrapped when ordering players, so a null from both sources throws
        // there.
        val sharerId = scoringContext.sharerId ?: UserManager.instance.playerId

        //region Header layout
        val isWithSetting = scoringContext.round.isScrambleWithSetting
        // && binds tighter than ||, so a scramble without a setting always shows the button. A
        // scramble with a setting shows it only if the sharer is subscribed and the round is not
        // finished.
        binding.setScrambleGroupTv.setVisible(
            scoringContext.round.isScrambleWithoutSetting || sharerId.isPlayerSubscribed() && isWithSetting && !scoringContext.round.isFinished
        )
        // Text and click handler are set only while the button is visible. The handler captures
        // this call's context, so a later call replaces it with the newer one.
        if (binding.setScrambleGroupTv.isVisible()) {
            binding.setScrambleGroupTv.setText(if (isWithSetting) ResourceIds4.setScrambleGroup else ResourceIds4.viewPlayers)
            binding.setScrambleGroupTv.setOnClickListenerWithDelay {
                onScrambleGroupClick(isWithSetting, scoringContext)
            }
        }
        //endregion

        val playerIndexList = scoringContext.round.getPlayerIndexOrder(sharerId!!).toMutableList()

        // Extra row used to add a player
        if (importRound || scoringContext.isSmallNonScrambleRound()) {
            // The sentinel goes into the same list later handed to contentAdapter, so that adapter
            // sees it as one more row index.
            playerIndexList.add(ScorecardConstants.sentinelValue)
        }
        // Row i reuses the header child at position i when that child's tag holds a
        // ScrambleTeamItemBinding. Otherwise a new row is inflated, sized with titleColumnWidth
        // and contentColumnWidth, appended and tagged, so the next call finds it.
        playerIndexList.forEachIndexed { i, playerIndex ->
            val itemBinding = binding.headerLayout.getChildAt(i)?.tag as? ScrambleTeamItemBinding
                ?: ScrambleTeamItemBinding.inflate(inflaterOf(this@ScorecardView2)).also { itemBinding ->
                    itemBinding.root.setSize(
                        titleColumnWidth,
                        contentColumnWidth
                    )
                    binding.headerLayout.addView(itemBinding.root)
                    itemBinding.root.tag = itemBinding
                }
            // Positions 1, 3, 5 and so on get the alternate background, giving striped rows.
            if (i % 2 == 1) {
                itemBinding.root.setBackgroundColor(ColorRes.oddRowBackground.colorValue())
            }
            // Brings back rows that an earlier call with more players had hidden.
            itemBinding.root.setVisible(true)
            itemBinding.handicap.isVisibleOrGone = !playerIndex.isAddPlayerIndex()
            when {
                // Scramble is tested first, so in a scramble round an appended sentinel row is
                // drawn as a team row, not as an add-player row.
                scoringContext.round.isScramble -> {
                    scoringContext.round.scrambleSetting.also {
                        // Without a scramble setting every row shows the tournament team name, or
                        // a default name, with the team avatar. With a setting, each row shows its
                        // team's avatars and the label from getTeamIndex, and tapping opens that
                        // team's dialog.
                        if (it == null) {
                            val groupName =
                                scoringContext.tournamentTeam?.name
                                    ?: AppUtil.getString(ResourceIds4.defaultTeamName)
                            itemBinding.name.text = groupName
                            itemBinding.avatar.setImageResource(ResourceIds.teamAvatar)
                            itemBinding.avatar.setArcShadowVisible(false)
                        } else {
                            itemBinding.avatar.gone()
                            itemBinding.teamAvatars.showScrambleTeam(scoringContext, playerIndex)
                            itemBinding.name.text = buildTeamLabel(it.getTeamIndex(playerIndex))
                            itemBinding.contentLayout.setOnClickListenerWithDelay {
                                openHoleScore(scoringContext, playerIndex, it)
                            }
                        }
                    }
                    // Scramble rows clear any avatar click handler and hide the net view.
                    itemBinding.avatar.setOnClickListener(null)
                    itemBinding.net.gone()
                }
                playerIndex.isAddPlayerIndex() -> {
                    itemBinding.name.setText(ResourceIds4.addPlayer)
                    itemBinding.name.autoSizeText(5, 11)
                    itemBinding.avatar.bindPlayer(null, false)
                    itemBinding.avatar.setFallbackTextWithFlags(ResourceIds.addPlayerAvatar, null, false, true)
                    // Forwards the avatar tap to contentLayout.performClick, so tapping either the
                    // avatar or the row starts adding a player.
                    itemBinding.avatar.setOnClickListenerWithDelay {
                        itemBinding.clickContent(it)
                    }
                    itemBinding.contentLayout.setOnClickListenerWithDelay {
                        onAddPlayerClick(scoringContext, it)
                    }
                }
                else -> {
                    itemBinding.name.autoSizeText(11, 12)
                    // Clears a row click handler left on a reused row by an earlier scramble or
                    // add-player binding.
                    itemBinding.contentLayout.setOnClickListener(null)
                    val playerId = scoringContext.round.getPlayerId(playerIndex)
                    // A hidden player gets no avatar, a placeholder name in the primary colour, no
                    // handicap and no avatar click.
                    if (scoringContext.round.isRoundPlayerHidden(playerIndex, playerId)) {
                        itemBinding.avatar.bindPlayer(null, false)
                        itemBinding.name.setText(AppUtil.getString(ResourceIds4.hiddenPlayer))
                        itemBinding.name.setTextColor(AppUtil.colorPrimary)
                        itemBinding.handicap.gone()
                        itemBinding.avatar.setOnClickListener(null)
                    } else {
                        // The handicap is normalized and is shown only when the player id is
                        // non-null.
                        AvatarLoader.loadAvatar(itemBinding.avatar, itemBinding.name, playerId)
                        val handicapText = AppUtil.normalizeNumberText(
                            RoundUtil.getPlayerHandicapText(
                                scoringContext.round,
                                scoringContext.tournament,
                                playerIndex
                            )
                        )
                        itemBinding.handicap.isVisibleOrGone = playerId != null
                        itemBinding.handicap.setFormattedText(ResourceIds4.handicapFormat, handicapText)
                        // The profile opens only for a non-null id that differs from the signed-in
                        // user.
                        itemBinding.avatar.setOnClickListenerWithDelay {
                            onPlayerAvatarClick(playerId, it)
                        }
                    }
                }
            }
        }
        // With 3 rows and 5 existing children, children 3 and 4 are hidden but stay attached for
        // reuse.
        for (i in playerIndexList.sizeOrZero until binding.headerLayout.childCount) {
            binding.headerLayout.getChildAt(i).gone()
        }
        // Both adapters receive the context before the markers and rebuild calls. The content
        // adapter also gets the header's own index list, including any sentinel.
        contentAdapter.setPlayerIndices(playerIndexList)
        contentAdapter.setScoringContext(scoringContext)
        titleAdapter.setScoringContext(scoringContext)
        // One marker list from ScoringCardHelper feeds both adapters, so hole titles and score
        // columns come from the same source.
        with(ScoringCardHelper.getHoleMarkers(scoringContext)) {
            titleAdapter.replaceAll(this)
            contentAdapter.replaceAll(this)
        }
        // The header row is added and the content rows are built only after replaceAll has loaded
        // the markers.
        titleAdapter.addHeaderRow()
        contentAdapter.buildRows()
    }

    val currentHoleIndex get() = holeIndex

    private fun ScrambleTeamItemBinding.clickContent(v: View) {
        contentLayout.performClick()
    }

    //region Click handlers
    private fun onPlayerAvatarClick(id: PlayerId?, v: View?) {
        if (id != null && id != UserManager.instance.userId) {
            PlayerProfileActivity.start(context.getActivity(), id)
        }
    }

    /**
     * isScramble carries the with-setting flag: true opens the group screen, and false opens a
     * player picker whose choice goes to onPlayerSelected.
     */
    private fun onScrambleGroupClick(isScramble: Boolean, context: ScoringContext) {
        if (isScramble) {
            ScrambleRoundGroupActivity.start(activity, context, "scorecard")
        } else {
            PlayerPickerDialog(
                activity,
                ResourceIds4.selectPlayer,
                context
            ) { index -> onPlayerSelected(context, index) }.show()
        }
    }

    /**
     * Opens the add-player screen for the round's localId with source "scorecard", casting the
     * view's context straight to BaseActivity.
     */
    private fun onAddPlayerClick(context: ScoringContext, v: View) {
        AddPlayerNewActivity.start(this.context as BaseActivity, context.round.localId, "scorecard")
    }

    /**
     * The profile opens only for a non-null id for which isPlayerSubscribed returns false.
     */
    private fun onPlayerSelected(context: ScoringContext, playerIndex: Int) {
        val playerId = context.round.getPlayerId(playerIndex)
        if (!playerId.isPlayerSubscribed() && playerId != null) {
            PlayerProfileActivity.start(this.context.getActivity(), playerId)
        }
    }

    /**
     * Shows the scramble team dialog for the tapped row's player index.
     */
    private fun openHoleScore(context: ScoringContext, playerIndex: Int, v: View) {
        this.context.showScrambleTeamDialog(context, playerIndex)
    }
    //endregion

    private val activity: BaseActivity get() = context.getActivity() as BaseActivity
}
