/*
 * Renders a scoring panel with one row per round player, showing each player's avatar, name, hole
 * score, to-par text, tee and handicap, plus a trailing row for adding a player. A fixed pool of
 * five row bindings is inflated once in init and reused: refreshContent hides every slot, then
 * binds slots in order for the current player list. A single editing flag, toggled by the edit
 * button, switches rows between score display and edit mode with delete, tee and handicap
 * controls. Tee changes made in a dialog update the row at once and are then sent through
 * RoundManager, whose upload callbacks refresh or restart the activity's main presenter.
 */
package com.raldalin.i8birdies.scoring.panel

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.widget.TextViewCompat

import com.selvoza.framework.ColorIds
import app.ui.binding.ScorecardRowBinding
import app.ui.binding.VerticalTextBinding
import course.CourseHandicapUtil
import app.math.MathUtils
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener
import app.view.setTextColorRes
import activityresult.isRoundPlayerHidden
import com.annimon.stream.Stream
import app.util2.CollectionUtils
import bindingext.setRootVisible
import app.view.isVisible
import app.view.setInvisible

import com.google.common.base.Strings
import com.selvoza.framework.ViewIds
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.setWidth
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.bindStrokeTextWithStyle
import com.raldalin.i8birdies.scoring.getGreenNameDefault
import com.raldalin.i8birdies.scoring.getSelfPlayerIndex
import com.raldalin.i8birdies.scoring.isNonEnterpriseOwned
import com.raldalin.i8birdies.scoring.setAvatar
import com.raldalin.i8birdies.scoring.setGivingStrokeIndicator
import com.raldalin.i8birdies.scoring.updatePenIcon
import com.raldalin.i8birdies.scoring.roundsettings.TeeSelectDialog
import com.raldalin.i8birdies.scoring.scorecard.ScorecardConstants
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.util.UnitConversions

/**
 * Scoring panel with a view-mode and an edit-mode; dismissCallback is only handed on to each row's
 * stroke binding in refreshContent.
 */
class ScoringPlayerPanel(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        private val dismissCallback: (() -> Unit)? = null
) : ScoringPanelView(context, attrs, defStyleAttr) {

    /**
     * Panel-wide mode flag, flipped only by the edit button's click handler; refreshContent reads
     * it for every row, so it must be set before rows are rebound.
     */
    private var editing = false
    private var binding: VerticalTextBinding

    init {
        // Inflates the panel layout and attaches it to this view, so every later lookup goes
        // through this binding.
        binding = VerticalTextBinding.inflate(inflaterOf(), this, true)
        binding.editPlayerTv.setDebouncedClickListener {
            // Flipping first matters because the restyle below and the rebind both read the new
            // value.
            editing = !editing
            binding.editPlayerTv.apply {
                setCornerRadius(AppUtil.dpToPx(12.0f))
                text = getStringFormatted(if (editing) ResourceIds.doneEditingText else ResourceIds.editPlayerText)
                setTextColorRes(if (editing) ColorIds.activeTextColorRes else ColorIds.inactiveTextColorRes)
                setBackgroundResource(if (editing) DrawableIds.editingBackgroundRes else ColorIds.backgroundColorRes)
            }
            // In edit mode the button is pinned to 60dp so the done label does not resize it;
            // otherwise it takes its text width.
            it.setWidth(if (editing) AppUtil.dpToPx(60.0f) else ViewGroup.LayoutParams.WRAP_CONTENT)
            // Passes the current scoring context on so the rows can be bound again under the new
            // mode.
            onScoringContextChanged(scoringContext)
        }
        binding.shareGuestTv.text = SpannableTextUtil.withDrawable(context,
                SpannableTextUtil.delimiter + "   " + getStringFormatted(ResourceIds.shareGuestText),
                DrawableIds.delimiterIconRes)

        // inflate one row per possible player slot up front
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        // Five slots cover the largest case drawn here: up to four players plus the add-player
        // slot, or five players without it.
        for (i in 0 until 5) {
            val row = ScorecardRowBinding.inflate(inflaterOf())
            // The plain tag is the slot index that refreshContent finds with findViewWithTag; the
            // keyed tag keeps the row binding so it can be reused without inflating again.
            row.root.tag = i
            row.root.setTag(ViewIds.viewIdSix, row)
            // Weight 1 with match-parent height makes the slots share the column height equally.
            binding.column1.addView(row.root, layoutParams)
        }
    }

    /**
     * Leaving the panel in edit mode is undone by simulating a click, which runs the same restyle
     * and rebind as a user tap.
     */
    override fun onReset() {
        if (editing) {
            binding.editPlayerTv.callOnClick()
        }
    }

    override fun refreshContent(scoringContext: ScoringContext, holeIndex: Int, isInitialized: Boolean) {
        // Builds player indices 0 to playerCount-1 (end exclusive), to be reordered so the current
        // user comes first.
        val playerIndices = Stream.range(0, scoringContext.round.playerCount).toList()
        val selfPlayerIndex = scoringContext.getSelfPlayerIndex()
        playerIndices.remove(selfPlayerIndex)
        // Example: three players with self at index 2 give [0,1,2], then [0,1], then [2,0,1].
        playerIndices.add(0, selfPlayerIndex)
        // trailing add-player slot
        if (!editing && scoringContext.round.playerCount <= 4 && isNonEnterpriseOwned(scoringContext)) {
            // The sentinel value marks the add-player slot; with [2,0,1] and not editing this
            // becomes [2,0,1,sentinel], filling four of the five slots.
            playerIndices.add(ScorecardConstants.getSentinelValue())
        }

        binding.linearLayout2.setBackgroundResource(ColorIds.backgroundColorRes)

        // Score and to-par column titles are hidden while editing, since the rows then show edit
        // controls instead of scores.
        binding.scoreTitleTv.setInvisibleOrShow(editing)
        binding.toParTitleTv.setInvisibleOrShow(editing)

        binding.layoutEditTip.setVisible(editing)
        // The edit button only appears when canEditScores allows it, so edit mode cannot be
        // entered otherwise.
        binding.editPlayerTv.setVisible(canEditScores())
        // The share-guest label set up in init is always hidden by this method.
        binding.shareGuestTv.setVisible(false)

        // hide all first
        for (i in 0 until 5) {
            val rowView = binding.column1.findViewWithTag<View>(i)
            // Every slot is made invisible first so slots left over from a larger earlier list do
            // not keep showing old players.
            rowView.setInvisibleOrShow(true)
        }

        playerIndices.forEachIndexed { i, playerIndex ->
            val rowViewBinding = (binding.column1.findViewWithTag<View>(i) as ViewGroup).getTag(ViewIds.viewIdSix) as ScorecardRowBinding
            // Only slots that receive an entry are shown again; position i in the list maps to the
            // slot tagged i.
            rowViewBinding.setRootVisible(true)
            val senTinelValue = ScorecardConstants.getSentinelValue()
            if (senTinelValue == playerIndex) {
                // add player
                with(rowViewBinding) {
                    playerAvatar.setImageResource(DrawableIds.addPlayerIconRes)
                    playerAvatar.setOnClickListener {
                        val localRoundId = scoringContext.round.localId
                        // Opens the add-player screen for this round's local id; the panel shows
                        // new players after it is refreshed.
                        AddPlayerNewActivity.open(activity, localRoundId)
                    }
                    playerName.setText(ResourceIds.addPlayerText)
                    // The add-player label is shown without truncation, unlike player names.
                    playerName.ellipsize = null
                    // hide all the other UI
                    strokeLayout.setInvisible()
                    toParTv.setInvisible()
                    handicapLayout.setVisible(false)
                    // Score and to-par are made invisible while tee and handicap sections are
                    // switched off, so the add-player row keeps the same height.
                    teesLayout.setVisible(false)
                }
            } else {
                // player
                val round = scoringContext.round
                val userId = round.getPlayerId(playerIndex!!)
                val sharedWithCurrentPlayer = isPlayerSubscribed(userId)
                val canEdit = RoundUtil.canEditRound(scoringContext.round)
                val round1 = scoringContext.round
                // Hidden players get a blank avatar, a fixed label and no avatar click, but the
                // delete, score, tee and handicap sections below are still bound for them.
                if (round1.isRoundPlayerHidden(playerIndex, userId)) {
                    // bind hidden player
                    with(rowViewBinding) {
                        playerAvatar.bindPlayer(null, false)
                        playerName.text = AppUtil.getString(ResourceIds.hiddenPlayerText)
                        playerName.setTextColor(AppUtil.colorPrimary)
                        playerAvatar.setOnClickListener(null)
                    }
                } else {
                    // bind avatar and name
                    with(rowViewBinding) {
                        playerAvatar.setAvatar(userId)
                        playerAvatar.setDebouncedClickListener {
                            // Outside edit mode tapping the avatar behaves like tapping the score
                            // cell.
                            if (!editing) {
                                strokeTv.callOnClick()
                            } else if (editing && !sharedWithCurrentPlayer && deletePlayerIm.isVisible()) {
                                deletePlayerIm.callOnClick()
                            }
                        }
                        // A player with no user id gets a red name, which the ellipsize rule below
                        // leaves untruncated.
                        playerName.setTextColor(if (userId == null) Color.RED else AppUtil.colorPrimary)
                        playerName.text = RoundUtil.getPlayerName(userId)
                    }
                }
                // delete button and player name
                with(rowViewBinding) {
                    // Delete needs edit mode, a player not shared with the current user and a
                    // round that RoundUtil lets this user edit.
                    deletePlayerIm.setVisible(editing && !sharedWithCurrentPlayer && canEdit)
                    deletePlayerIm.setDebouncedClickListener {
                        val targetIndex = playerIndex
                        // The shared delete listener gets the player index from the clicked view's
                        // tag, so it is written just before the listener is called.
                        it.tag = targetIndex
                        deletePlayerClickListener.onClick(it)
                    }
                    // auto-size the player name
                    playerName.ellipsize = if (userId == null) null else TextUtils.TruncateAt.END
                    // Names shrink uniformly between 10 and 11 dip in 1 dip steps before any
                    // truncation.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(playerName, 10, 11, 1, TypedValue.COMPLEX_UNIT_DIP)
                }
                // bind score content
                with(rowViewBinding) {
                    strokeLayout.setVisible(!editing)
                    strokeTv.bindStrokeTextWithStyle(scoringContext, holeIndex, playerIndex, dismissCallback)
                    strokeTv.setGivingStrokeIndicator(scoringContext, holeIndex, playerIndex)
                    updatePenIcon(scoringContext, holeIndex, playerIndex, strokePenIm)
                    // To-par text is shown only outside edit mode and for non-negative player
                    // indices.
                    toParTv.setVisible(!editing && playerIndex >= 0)
                    toParTv.text = RoundUtil.getToParText(scoringContext, playerIndex)
                }
                // bind tee content
                with(rowViewBinding) {
                    teesLayout.setVisible(true)
                    val club = scoringContext.club2
                    // Tee details need both a club with tees and a known player; otherwise the
                    // fallback branch below fills placeholders.
                    if (!CollectionUtils.isEmpty(club?.tees) && userId != null) {
                        // The tee can be changed only in edit mode, when the player is shared with
                        // the current user or the round is editable.
                        val editable = (sharedWithCurrentPlayer || canEdit) && editing
                        // When the tournament names tees for this round, the tee lists come from
                        // the tournament's men's and ladies' tee names instead of from gender
                        // alone.
                        val teeNamesRequired = TournamentEntryHelper.hasTeeNames(scoringContext.tournament,
                                scoringContext.round.tournamentRoundIndex)
                        // Each player's tee name and gender come from the round's per-player
                        // lists, falling back to the round-wide tee name and to MALE.
                        var teeName = CollectionUtils.getOrDefault(scoringContext.round.teeNames, playerIndex, scoringContext.round.teeName)
                        var teeGender = CollectionUtils.getOrDefault(scoringContext.round.teeGenders, playerIndex, Gender.MALE)
                        val courseIndex = CourseHandicapUtil.getCourseIndex(scoringContext.club2, scoringContext.round.courseId)

                        val menTeeInfo = if (teeNamesRequired) {
                            CourseHandicapUtil.TeeInfo.ofTeeName(
                                    scoringContext.club2,
                                    courseIndex,
                                    scoringContext.tournament.getMenTeeName(scoringContext.round.tournamentRoundIndex),
                                    Gender.MALE,
                                    scoringContext.getGreenNameDefault())
                        } else {
                            CourseHandicapUtil.TeeInfo.ofGender(
                                    scoringContext.club2,
                                    courseIndex,
                                    Gender.MALE,
                                    scoringContext.getGreenNameDefault())
                        }
                        val ladiesTeeInfo = if (teeNamesRequired) {
                            CourseHandicapUtil.TeeInfo.ofTeeName(
                                    scoringContext.club2,
                                    courseIndex,
                                    scoringContext.tournament.getLadiesTeeName(scoringContext.round.tournamentRoundIndex),
                                    Gender.FEMALE,
                                    scoringContext.getGreenNameDefault())
                        } else {
                            CourseHandicapUtil.TeeInfo.ofGender(
                                    scoringContext.club2,
                                    courseIndex,
                                    Gender.FEMALE,
                                    scoringContext.getGreenNameDefault())
                        }
                        var menTeeIndex = 0
                        var ladiesTeeIndex = 0
                        // The stored tee name is looked up in the list for the player's gender; an
                        // unknown name gives indexOf -1, which max turns into 0, the first tee.
                        if (!Strings.isNullOrEmpty(teeName)) {
                            if (teeGender == Gender.FEMALE) {
                                // Example: a female player on Blue with ladies tees [Red, Blue]
                                // gets index 1; a name not in the list gets index 0.
                                ladiesTeeIndex = Math.max(0, ladiesTeeInfo?.teeNames?.indexOf(teeName) ?: 0)
                            } else {
                                menTeeIndex = Math.max(0, menTeeInfo?.teeNames?.indexOf(teeName) ?: 0)
                            }
                        }
                        // The ladies' list is used only when the player is female and it has
                        // entries; any other case reads the men's list, and a missing entry
                        // becomes an empty name.
                        teeName = (if (teeGender == Gender.FEMALE && (ladiesTeeInfo?.teeNames?.size ?: 0) > 0) {
                            ladiesTeeInfo.teeNames.getOrNull(ladiesTeeIndex)
                        } else {
                            menTeeInfo.teeNames.getOrNull(menTeeIndex)
                        }) ?: ""
                        // Yardage is chosen the same way as the name and becomes 0 when no value
                        // exists at the index.
                        var teeYardage = (if (teeGender == Gender.FEMALE && (ladiesTeeInfo?.teeYds?.size ?: 0) > 0) {
                            ladiesTeeInfo.teeYds.getOrNull(ladiesTeeIndex)
                        } else {
                            menTeeInfo.teeYds.getOrNull(menTeeIndex)
                        }) ?: 0

                        parText.setText(if (teeGender == Gender.FEMALE) ResourceIds.ladiesTeeLabel else ResourceIds.mensTeeLabel)
                        strokesText.text = teeName
                        // Yardage is shown unchanged when the distance setting is yards; otherwise
                        // it is converted to meters and rounded to a whole number.
                        pointsText.text = "" + if (SettingManager.getInstance().distanceUnit == Setting.DistanceUnit.YARDS) teeYardage else MathUtils.roundToInt(UnitConversions.yardsToMeters(teeYardage.toDouble()))
                        teeEditIm.setInvisibleOrShow(!editable)
                        // The click handler is set for every row, but it only opens the dialog
                        // when editable was true at bind time.
                        teesLayout.setOnClickListener {
                            if (editable) {
                                // The dialog gets both tee lists and the current selection;
                                // teeName and teeGender are variables captured by this closure, so
                                // a later click starts from the last chosen tee.
                                val dialog = TeeSelectDialog(activity,
                                        menTeeInfo,
                                        ladiesTeeInfo,
                                        teeGender!!,
                                        teeName!!,
                                        club2 = scoringContext.club2)
                                dialog.setOnTeeSelectedListener(object : TeeSelectDialog.OnTeeSelectedListener {
                                    override fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting) {
                                        // The chosen tee replaces the captured values at once so
                                        // the row updates before any upload result comes back.
                                        teeName = teeSetting.teeName
                                        teeGender = teeSetting.teeGender
                                        if (teeGender == Gender.FEMALE) {
                                            // Index lookups use the same fallback to 0 as at bind
                                            // time when the name is not in the list.
                                            ladiesTeeIndex = Math.max(0, ladiesTeeInfo.teeNames.indexOf(teeName))
                                        } else {
                                            menTeeIndex = Math.max(0, menTeeInfo.teeNames.indexOf(teeName))
                                        }
                                        teeYardage = if (teeGender == Gender.FEMALE) ladiesTeeInfo.teeYds[ladiesTeeIndex] else menTeeInfo.teeYds[menTeeIndex]
                                        parText.setText(if (teeGender == Gender.FEMALE) ResourceIds.ladiesTeeLabel else ResourceIds.mensTeeLabel)
                                        strokesText.text = teeName
                                        pointsText.text = "" + if (SettingManager.getInstance().distanceUnit == Setting.DistanceUnit.YARDS) teeYardage else MathUtils.roundToInt(UnitConversions.yardsToMeters(teeYardage.toDouble()))
                                        // A change is only sent when the chosen tee has a name;
                                        // otherwise only the row labels change.
                                        if (!teeName.isNullOrEmpty()) {
                                            RoundManager.instance.changeTee(scoringContext.round.localId, userId,
                                                    teeName, teeGender, object : RoundMutatorUploadTask.OnBlockMutatorListener {
                                                override fun onBlockSent() {
                                                    // Once the change is sent, the activity's main
                                                    // presenter is refreshed.
                                                    activity.refreshMainPresenter()
                                                }

                                                override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                                                    // A failed round update is shown as a toast only;
                                                    // the row keeps the chosen tee.
                                                    ToastUtil.showToastText(AppUtil.getString(ResourceIds.roundUpdateFailedText))
                                                }

                                                override fun onBlockMutatorResult(mutator: UpdateRounds2RequestData.RoundMutator,
                                                        errorEntry: UpdateRounds2ResponseData.ErrorEntry2?,
                                                        resultEntry: UpdateRounds2ResponseData.ResultEntry2?) {
                                                    // Each result applies its mutator to the in-memory
                                                    // round as the current user, so local round data
                                                    // follows the change.
                                                    mutator.apply(UserManager.userId, scoringContext.round)
                                                }

                                                override fun onBlockFinished() {
                                                    // The activity's main presenter is started again
                                                    // once the upload block finishes.
                                                    activity.startMainPresenter()
                                                }
                                            })
                                        }

                                    }
                                })
                                dialog.show()
                                // The tee edit is tracked when the dialog opens, whether or not a
                                // tee is then chosen.
                                StatisticsUtil.trackEditRoundPlayerInfo("tee")
                            }
                        }
                    } else {
                        parText.text = ""
                        // A known player without tee data shows the no-value text; a player with
                        // no user id shows nothing.
                        strokesText.text = if (userId == null) "" else AppUtil.getString(ResourceIds.noValueText)
                        pointsText.text = ""
                        teeEditIm.setInvisibleOrShow(true)
                    }
                }
                // bind handicap content
                with(rowViewBinding) {
                    // Handicap editing needs edit mode, a known player and a tournament that
                    // RoundUtil does not report as locked.
                    val editable = !RoundUtil.isTournamentLocked(scoringContext.tournament) && editing && userId != null
                    val value = RoundUtil.getHandicapValue(scoringContext.round, scoringContext.tournament, playerIndex)
                    // An empty handicap value shows the no-value text; any other value is passed
                    // through normalizeNumberText first.
                    val playerHandicapText = if (TextUtils.isEmpty(value)) getStringFormatted(ResourceIds.noValueText) else AppUtil.normalizeNumberText(value)

                    handicapLayout.setVisible(true)
                    holeLabel.text = if (userId == null) "" else playerHandicapText
                    handicapPenIm.setVisible(editable)
                    // The handicap click handler captures editable from this bind; tapping when it
                    // is false does nothing.
                    handicapLayout.setDebouncedClickListener {
                        if (editable) {
                            // changePlayer handles the handicap edit for this player index.
                            changePlayer(playerIndex)
                            StatisticsUtil.trackEditRoundPlayerInfo("handicap")
                        }
                    }
                }
            }
        }
    }
}
