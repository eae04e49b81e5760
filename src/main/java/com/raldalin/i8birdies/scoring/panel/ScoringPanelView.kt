/*
 * Abstract vertical LinearLayout base for scoring panels. It receives the scoring context and hole
 * changes, and forwards both to refreshContent, which each subclass implements. Avatars and delete
 * buttons carry the player index in their view tag. Their click listeners read that index and open
 * choice dialogs that remove a player, open a profile, edit a handicap or launch the
 * replace-player screen. Replacing registers a listener on the round event bus; that listener
 * applies the picked player through RoundManager and unregisters once the upload block is sent.
 */
package com.raldalin.i8birdies.scoring.panel

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.selvoza.framework.inflateView
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.LocalPlayer
import com.selvoza.golf.common.bean.domain.user.LocalPlayerId
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.domain.user.PlayerId
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.raldalin.i8birdies.ExtraKey
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.RoundMutatorUploadTask
import com.raldalin.i8birdies.profile.PlayerProfileActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.searchsummary.AddPlayerNewActivity
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.findFppPlayerIndex
import com.raldalin.i8birdies.scoring.isRoundInStore
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.raldalin.i8birdies.util.ToastUtil
import com.raldalin.i8birdies.view.DefaultView
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import app.dialog2.ChoiceDialog2
import app.event.EventBus2
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.layout as Layouts
import com.raldalin.i8birdies.R.string as Strings
import com.selvoza.framework.ViewIds
import app.round.ScoringCardHelper
import app.scoring.ScoringContextListener
import app.view.setGone
import app.view.setVisible

abstract class ScoringPanelView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr), EventBus2.EventListener, HoleChangeListener, ScoringContextListener, ViewHelperProvider {
    /**
     * One instance is shared by every avatar; the player index comes from the tag that bindAvatar
     * sets, not from the listener.
     */
    private val avatarClickListener = PlayerOptionsClickListener()
    /**
     * Subclasses attach this to their delete buttons, and those views must carry an Int tag
     * holding the player index, because onClick casts the tag to Int.
     */
    protected val deletePlayerClickListener: View.OnClickListener = DeletePlayerClickListener()

    /**
     * The layout is inflated only on the first read of retryViewLayout, so a panel that never
     * shows a retry message never inflates it.
     */
    private val retryViewLazy = lazy { inflateRetryView(this@ScoringPanelView) }
    /**
     * Stays false until the first onScoringContextChanged; onHoleChanged checks it because reading
     * the lateinit scoringContext earlier would throw.
     */
    private var initialized = false
    protected val retryViewLayout: View
        get() = retryViewLazy.value as View

    /**
     * Updated even before initialization, so the first refresh from onScoringContextChanged
     * already uses the latest hole.
     */
    protected var holeIndex = 0

    /**
     * Assigned only in onScoringContextChanged; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var scoringContext: ScoringContext
    /**
     * Recomputed from the current context on every read rather than cached.
     */
    protected val fppPlayerIndex: Int
        get() = scoringContext.findFppPlayerIndex()

    /**
     * The cast requires the host activity to be a BaseActivity; any other host throws
     * ClassCastException.
     */
    val activity: BaseActivity
        get() = iViewHelper.getHostActivity() as BaseActivity

    override fun onEvent(eventId: String, args: Bundle?) {
    }

    /**
     * Final, so subclasses react to hole changes only through refreshContent; before a context
     * arrives the index is stored and nothing is drawn.
     */
    final override fun onHoleChanged(holeIdx: Int) {
        holeIndex = holeIdx
        if (initialized) {
            refreshContent(scoringContext, holeIdx, initialized)
        }
    }

    /**
     * Used by the "change player" menu entries to edit the handicap of the player at the given
     * index through ScoringCardHelper.
     */
    protected fun changePlayer(playerIndexToChange: Int) {
        ScoringCardHelper.editHandicap(scoringContext, activity, playerIndexToChange, false)
    }

    /**
     * On the first call the backgrounds go to the children present at that moment and
     * refreshContent receives initialized=false. The flag is set only after the refresh, so every
     * later call passes true.
     */
    final override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        if (!initialized) {
            for (i in 0 until childCount) {
                getChildAt(i).setBackgroundResource(Drawables.panelBackground)
            }
        }
        refreshContent(scoringContext, holeIndex, initialized)
        initialized = true
        // The view is optional in subclass layouts; it is hidden in shared mode and never made
        // visible again here.
        val text = findViewById<TextView>(ViewIds.sharedModeHiddenTv)
        if (text != null && scoringContext.isSharedMode()) {
            text.setGone()
        }
    }

    /**
     * The listener is registered before the activity starts so that the selection event is not
     * missed; the listener itself unregisters after its upload block is sent.
     */
    private fun startAddPlayer(playerId: PlayerId, listener: EventBus2.EventListener) {
        EventBus2.RoundEventBusRegistry.register("EVENT_USER_SELECTED", listener)
        val localRoundId = scoringContext.round.getLocalId()
        AddPlayerNewActivity.startForReplace(activity, localRoundId, scoringContext.tournament, playerId)
    }

    /**
     * Hides every current child, then appends the retry layout. Call hideRetryView before showing
     * it again, because addView throws IllegalStateException for a view that already has a parent.
     */
    protected fun showRetryMessage(retryMessageResId: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).setGone()
        }
        retryViewLayout.findViewById<TextView>(ViewIds.retryTitleTv).setText(retryMessageResId)
        retryViewLayout.findViewById<DefaultView>(ViewIds.retryDefaultView).resetLayout()
        retryViewLayout.setVisible()
        addView(retryViewLayout)
    }

    /**
     * The loop makes every child visible, including any that a subclass hid on purpose and the
     * retry layout itself, which is then set gone and removed.
     */
    protected fun hideRetryView() {
        for (i in 0 until childCount) {
            getChildAt(i).setVisible()
        }
        retryViewLayout.setGone()
        removeView(retryViewLayout)
    }

    /**
     * Subclasses redraw for the given hole here; initialized is false only on the very first call
     * from onScoringContextChanged.
     */
    protected abstract fun refreshContent(scoringContext: ScoringContext, holeIndex: Int, initialized: Boolean)

    /**
     * All three must hold: not in shared mode, round not finished, and RoundUtil allowing score
     * mutation.
     */
    protected fun canEditScores(): Boolean {
        return !scoringContext.isSharedMode() && !scoringContext.round.isFinished() && RoundUtil.isAllowScoreMutation(scoringContext.round)
    }

    /**
     * The guest tip shows only for a valid index whose id is a LocalPlayerId, for a round in the
     * store, while the stored flag is true and scores are editable. The flag is cleared when a
     * guest avatar is tapped.
     */
    protected fun shouldShowGuestTip(playerIndex: Int): Boolean {
        return playerIndex >= 0 && scoringContext.round.getPlayerId(playerIndex) is LocalPlayerId && scoringContext.isRoundInStore && ExtraKey.SCORING_GUEST_PLAYER_TIP_VIEW.getValueAsBoolean() && canEditScores()
    }

    /**
     * withDrawable receives the delimiter, two spaces and the resolved string resource, together
     * with the icon resource.
     */
    protected fun setTitleWithIcon(titleTv: TextView, text: Int, icon: Int) {
        titleTv.text = SpannableTextUtil.withDrawable(titleTv.context, "${SpannableTextUtil.getDelimiter()}  ${titleTv.context.resources.getString(text)}", icon)
    }

    /**
     * The JvmName is needed because this extension compiles to the same JVM signature,
     * setTitleWithIcon(TextView, int, int), as the member above.
     */
    @JvmName("setTitleWithIconOf")
    protected fun TextView.setTitleWithIcon(text: Int, icon: Int) = setTitleWithIcon(this, text, icon)

    /**
     * The Int tag is what PlayerOptionsClickListener casts back to pick the player.
     */
    protected fun bindAvatar(avatarIm: RemoteAvatarImageView, playerIndex: Int) {
        avatarIm.setTag(playerIndex)
        avatarIm.setOnClickListener(avatarClickListener)
    }

    final override fun getView(): ScoringPanelView
        = this

    open fun onReset() {
    }

    init {
        orientation = VERTICAL
    }

    companion object {
        /**
         * Called once, through retryViewLazy, with this panel as the inflation parent.
         */
        private fun inflateRetryView(parent: ScoringPanelView): View {
            return parent.context.inflateView(Layouts.retryView, parent)
        }
    }

    /**
     * Handles delete buttons: an empty slot (null player id) offers only Replace, and an occupied
     * slot offers Remove then Replace.
     */
    private inner class DeletePlayerClickListener : View.OnClickListener {
        private val userSelectedListener = DeletePlayerEventListener()
        /**
         * Holds -1 until the first click; the event listener ignores events while it is negative.
         */
        private var selectedIndex = -1
        override fun onClick(v: View) {
            selectedIndex = v.getTag() as Int
            val playerId = scoringContext.round.getPlayerId(selectedIndex)
            // For example, an occupied slot shows [Remove, Replace], so which 0 removes and which
            // 1 replaces, while an empty slot shows [Replace] at which 0.
            val ids = if (playerId == null) intArrayOf(Strings.replacePlayer) else intArrayOf(Strings.removePlayer, Strings.replacePlayer)
            DialogUtil.showResourceChoiceDialog(activity, ids) { dialog, which -> onDeleteOptionSelected(playerId, this@ScoringPanelView, this@DeletePlayerClickListener, dialog, which) }
        }

        /**
         * The playerId check sends which 0 of an empty slot to the else branch, where the id is
         * taken from RoundUtil.getPlayers at selectedIndex instead.
         */
        private fun onDeleteOptionSelected(playerId: PlayerId?, scoringPanelView: ScoringPanelView, playerClickListener: DeletePlayerClickListener, dialog: Dialog, which: Int) {
            dialog.dismiss()
            if (which == 0 && playerId != null) {
                ScoringCardHelper.removePlayer(scoringPanelView.scoringContext, scoringPanelView.activity, playerClickListener.selectedIndex, "score_details")
            } else {
                scoringPanelView.startAddPlayer(playerId ?: RoundUtil.getPlayers(scoringPanelView.scoringContext.round)[playerClickListener.selectedIndex].getId(), playerClickListener.userSelectedListener)
            }
        }

        /**
         * Receives EVENT_USER_SELECTED when the add-player screen returns a pick for the slot in
         * selectedIndex.
         */
        private inner class DeletePlayerEventListener : EventBus2.EventListener {
            override fun onEvent(eventId: String, args: Bundle?) {
                if (args != null && selectedIndex >= 0) {
                    // The unregistration runs only from onBlockSent.
                    val onComplete: () -> Unit = {
                        EventBus2.RoundEventBusRegistry.unregister("EVENT_USER_SELECTED", this)
                    }
                    // The bundle must hold a Player under this key, or the cast throws.
                    val player = args.getSerializable("EVENT_BUNDLE_PLAYER") as Player
                    // A player who is already in the round is rejected with an alert and the round
                    // is left unchanged.
                    if (scoringContext.round.containsPlayer(player.getId())) {
                        DialogUtil.showAlertResource(activity, Strings.playerAlreadyInRound)
                    } else {
                        // Swaps the player at selectedIndex; the callbacks below report the upload
                        // progress of that change.
                        RoundManager.instance.changePlayer(scoringContext.round.getLocalId(), scoringContext.tournament, selectedIndex, player, object : RoundMutatorUploadTask.OnBlockMutatorListener {
                            override fun onBlockSent() {
                                activity.mainPresenter.hideProgress()
                                onComplete()
                            }

                            override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                                ToastUtil.showGenericErrorToast()
                            }

                            // On success a NameCard is cached in PlayerManager only if it is not
                            // already known; any other player must be a LocalPlayer, which is
                            // passed to followIfOwned.
                            override fun onBlockMutatorResult(roundMutator: UpdateRounds2RequestData.RoundMutator, errorEntry: UpdateRounds2ResponseData.ErrorEntry2?, resultEntry2: UpdateRounds2ResponseData.ResultEntry2) {
                                if (errorEntry != null) {
                                    ErrorCodeHandler.showUpdateRounds2Error(errorEntry.getErrorCode())
                                } else {
                                    val curPlayer = player
                                    if (curPlayer is NameCard) {
                                        if (PlayerManager.instance.getPlayer(curPlayer.getId()) == null) {
                                            PlayerManager.instance.updatePlayer(curPlayer)
                                        }
                                    } else
                                        PlayerManager.instance.followIfOwned(curPlayer as LocalPlayer)
                                }
                            }

                            // The progress indicator shown here is hidden again in onBlockSent.
                            override fun onBlockFinished() {
                                activity.mainPresenter.showProgress()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Handles avatar taps; nothing happens unless canEditScores is true.
     */
    private inner class PlayerOptionsClickListener : View.OnClickListener {
        private val addPlayerListener = AddPlayerEventListener()
        private var selectedIndex = -1
        override fun onClick(v: View) {
            if (canEditScores()) {
                selectedIndex = v.getTag() as Int
                val playerId = scoringContext.round.getPlayerId(selectedIndex)
                // Tapping a guest in a stored round clears the tip flag and reruns
                // onScoringContextChanged, so shouldShowGuestTip turns false and the panel redraws
                // without the tip.
                if (scoringContext.isRoundInStore && playerId is LocalPlayerId) {
                    ExtraKey.SCORING_GUEST_PLAYER_TIP_VIEW.saveValue(false)
                    onScoringContextChanged(scoringContext) //hide the guest player tip
                }
                val isLookup: Boolean
                // Lookup tournaments omit the "change player" entry from every menu below.
                isLookup = RoundUtil.isLookup(scoringContext.tournament)
                // Another player's slot or an empty slot gets a menu only when member mutation is
                // allowed; the user's own avatar goes to the else branch.
                if (playerId == null || !UserManager.isMe2(playerId)) {
                    if (RoundUtil.isAllowMemberMutation(scoringContext.round)) {
                        if (playerId == null) {
                            // An empty slot has a single entry, Replace, at which 0.
                            DialogUtil.showResourceChoiceDialog(activity, intArrayOf(Strings.replacePlayer)) { dialog, which -> onReplacePlayerSelected(this@ScoringPanelView, this@PlayerOptionsClickListener, dialog, which) }
                        } else {
                            // The menu positions map to onPlayerMenuSelected: 0 profile, 1 remove,
                            // 2 replace, 3 change (present only outside lookup).
                            val onSelect: () -> Unit = {
                                var ids: IntArray = if (isLookup)
                                    intArrayOf(Strings.viewProfile, Strings.removePlayer, Strings.replacePlayer)
                                else intArrayOf(Strings.viewProfile, Strings.removePlayer, Strings.replacePlayer, Strings.changePlayer)
                                DialogUtil.showResourceChoiceDialog(activity, ids) { dialog, which ->
                                    onPlayerMenuSelected(this@ScoringPanelView, playerId, this@PlayerOptionsClickListener, dialog, which)
                                }
                            }
                            // For a guest, a confirmation dialog comes first, and only its item 0
                            // goes on to the menu.
                            if (playerId is LocalPlayerId) {
                                ChoiceDialog2(activity)
                                        .setItemArray(ChoiceDialog2.ChoiceItem.fromResources(Strings.guestPlayerTitle, Strings.guestPlayerMessage, Drawables.guestPlayerIcon).apply { hideSelectIcon = true })
                                        .setOnDialogClickListener { dialog, which -> onConfirmSelected(onSelect, dialog, which) }.build().show()
                            } else {
                                onSelect.invoke()
                            }
                        }
                    }
                } else {
                    // Own avatar: Profile alone in lookup, otherwise Profile then Change.
                    val ids: IntArray
                    ids = if (isLookup)
                        intArrayOf(Strings.viewProfile)
                    else intArrayOf(Strings.viewProfile, Strings.changePlayer)
                    // In lookup mode which is ignored, because the only entry is Profile;
                    // otherwise which 0 opens the user's own profile and which 1 changes the
                    // player.
                    DialogUtil.showResourceChoiceDialog(activity, ids) { dialog, which ->
                        if (isLookup) {
                            onShowProfileSelected(this@ScoringPanelView, playerId, dialog, which)
                        } else {
                            onOwnProfileSelected(this@ScoringPanelView, this@PlayerOptionsClickListener, dialog, which)
                        }
                    }
                }
            }
        }

        /**
         * Only the first item continues; any other choice just closes the dialog.
         */
        private fun onConfirmSelected(onSelect: () -> Unit, dialog: Dialog, which: Int) {
            dialog.dismiss()
            if (which == 0) {
                onSelect()
            }
        }

        /**
         * The else branch covers position 3, the Change entry.
         */
        private fun onPlayerMenuSelected(scoringPanelView: ScoringPanelView, playerId: PlayerId, playerClickListener: PlayerOptionsClickListener, dialog: Dialog, which: Int) {
            dialog.dismiss()
            when (which) {
                0 -> PlayerProfileActivity.openProfileById(scoringPanelView.activity, playerId)
                1 -> ScoringCardHelper.removePlayer(scoringPanelView.scoringContext, scoringPanelView.activity, playerClickListener.selectedIndex, "score_details")
                2 -> scoringPanelView.startAddPlayer(playerId, playerClickListener.addPlayerListener)
                else -> scoringPanelView.changePlayer(playerClickListener.selectedIndex)
            }
        }

        /**
         * The which argument is ignored; the profile opens whatever was chosen.
         */
        private fun onShowProfileSelected(scoringPanelView: ScoringPanelView, memberId: PlayerId, dialog: Dialog, which: Int) {
            dialog.dismiss()
            PlayerProfileActivity.openProfileById(scoringPanelView.activity, memberId)
        }

        /**
         * Opens the profile of UserManager.me directly instead of looking it up by id.
         */
        private fun onOwnProfileSelected(scoringPanelView: ScoringPanelView, playerClickListener: PlayerOptionsClickListener, dialog: Dialog, which: Int) {
            dialog.dismiss()
            if (which == 0) {
                PlayerProfileActivity.openProfileForPlayer(scoringPanelView.activity, UserManager.me)
            } else {
                scoringPanelView.changePlayer(playerClickListener.selectedIndex)
            }
        }

        /**
         * The which argument is ignored because this menu has one entry; the replaced id comes
         * from the round's player list at selectedIndex.
         */
        private fun onReplacePlayerSelected(scoringPanelView: ScoringPanelView, playerClickListener: PlayerOptionsClickListener, dialog: Dialog, which: Int) {
            dialog.dismiss()
            scoringPanelView.startAddPlayer(RoundUtil.getPlayers(scoringPanelView.scoringContext.round)[playerClickListener.selectedIndex].getId(), playerClickListener.addPlayerListener)
        }

        /**
         * Works like the delete-button listener, but also reads an optional add-player context to
         * pass tee settings.
         */
        private inner class AddPlayerEventListener : EventBus2.EventListener {
            override fun onEvent(eventId: String, args: Bundle?) {
                if (args != null && selectedIndex >= 0) {
                    val onComplete: () -> Unit = {
                        EventBus2.RoundEventBusRegistry.unregister("EVENT_USER_SELECTED", this)
                    }
                    val player = args.getSerializable("EVENT_BUNDLE_PLAYER") as Player
                    // The context may be absent from the bundle, so it is read as nullable.
                    val context: BaseAddPlayersContext? = args.getSerializable("ADD_PLAYER_CONTEXT") as BaseAddPlayersContext?
                    if (scoringContext.round.containsPlayer(player.getId())) {
                        DialogUtil.showAlertResource(activity, Strings.playerAlreadyInRound)
                    } else {
                        // teeName and teeGender stay null when the context, its map or the
                        // player's entry is missing, and are passed to changePlayerWithTee as they
                        // are.
                        val map: Map<PlayerId, UpdateRounds2RequestData.AddPlayerExtraSetting>? = context?.extraSettingMap
                        val setting = if (context != null && map != null) map[player.getId()] else null
                        val teeName = setting?.teeName
                        val teeGender = setting?.teeGender
                        RoundManager.instance.changePlayerWithTee(scoringContext.round.getLocalId(), scoringContext.tournament, selectedIndex, player, teeName, teeGender, object : RoundMutatorUploadTask.OnBlockMutatorListener {
                            override fun onBlockSent() {
                                activity.mainPresenter.hideProgress()
                                onComplete()
                            }

                            override fun onBlockRoundFailed(localRoundId: LocalRoundId) {
                                ToastUtil.showGenericErrorToast()
                            }

                            // Same result handling as the delete path: errors go to
                            // ErrorCodeHandler, and otherwise a NameCard is cached or a
                            // LocalPlayer followed.
                            override fun onBlockMutatorResult(roundMutator: UpdateRounds2RequestData.RoundMutator, errorEntry: UpdateRounds2ResponseData.ErrorEntry2?, resultEntry2: UpdateRounds2ResponseData.ResultEntry2) {
                                if (errorEntry != null) {
                                    ErrorCodeHandler.showUpdateRounds2Error(errorEntry.getErrorCode())
                                } else {
                                    val curPlayer = player
                                    if (curPlayer is NameCard) {
                                        if (PlayerManager.instance.getPlayer(curPlayer.getId()) == null) {
                                            PlayerManager.instance.updatePlayer(curPlayer)
                                        }
                                    } else
                                        PlayerManager.instance.followIfOwned(curPlayer as LocalPlayer)
                                }
                            }

                            // The progress indicator shown here is hidden again in onBlockSent.
                            override fun onBlockFinished() {
                                activity.mainPresenter.showProgress()
                            }
                        })
                    }
                }
            }
        }
    }
}
