/*
 * Footer that lists the chosen players and carries a confirm button, collapsing or expanding
 * according to the bound add-players context. bindContext must run first: it stores the context,
 * which the player counts, setRound and refreshFooter all read. Each addPlayer or removePlayer
 * call updates the panel and then refreshFooter, which decides whether to hide, sets the count
 * label and picks the confirm text. Hiding and showing share the expanded flag and
 * contentViewOriginalHeight, so the content view above takes back the height the footer gives up.
 */
package com.raldalin.i8birdies.round.addfriends

import app.addplayers.AddPlayersView
import app.addplayers.PlayerUtils
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Player
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.BaseAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.PassedInPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.SelectPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithRoundAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithScheduledRoundAddPlayersContext
import com.raldalin.i8birdies.round.addfriends.addfriendscontext.WithScrambleRoundAddPlayersContext
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.BaseLinearLayout
import com.raldalin.i8birdies.R.dimen as Dimens
import com.raldalin.i8birdies.R.id as Ids
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setClickListener
import app.ui.binding.SelectPlayerBinding
import app.view.getStringFromContextDefault

public class AddedPlayersFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseLinearLayout(context, attrs, defStyleAttr), AddPlayersView {

    private lateinit var binding: SelectPlayerBinding
    private lateinit var addPlayerContext: BaseAddPlayersContext

    private var round: Round? = null
    /**
     * Total height shared by the footer and the content view; setLayoutHeight gives the content
     * this value minus the footer height.
     */
    private var contentViewOriginalHeight: Int = 0
    private var contentView: View? = null
    /**
     * Starts true, so a showContent call before any hideContent does nothing.
     */
    private var expanded = true
    private var onClickAddBtnListener: (() -> Unit)? = null

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Falls back from the context's limit to the round's maxPlayers, then to 5. Example: no
     * context limit, round max 4, scramble with 2 other-team ids gives 4 - 2 = 2.
     */
    private fun getMaxPlayerCount(): Int {
        var maxPlayerCount = addPlayerContext.getMaxPlayerCount()
                ?: round?.maxPlayers
                ?: 5

        if (addPlayerContext is WithScrambleRoundAddPlayersContext) {
            return maxPlayerCount - ((addPlayerContext as WithScrambleRoundAddPlayersContext).otherTeamPlayerIds?.size ?: 0)
        }

        return maxPlayerCount
    }

    /**
     * Example: a count of 3 from PlayerUtils, a replace in progress and 1 other-team id gives 3 -
     * 1 - 1 = 1.
     */
    private fun getSelectedPlayerCount(): Int {
        var result = PlayerUtils.countMissingPlayers(addPlayerContext.getOldSelectedPlayerIds(), addPlayerContext.selectedPlayers.values)
        if (addPlayerContext.replacePlayerId != null) {
            result--
        }
        return result - (if (addPlayerContext is WithScrambleRoundAddPlayersContext)
            ((addPlayerContext as WithScrambleRoundAddPlayersContext).otherTeamPlayerIds?.size ?: 0)
        else
            0)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        binding = SelectPlayerBinding.inflateAndAttach(this.inflaterOf(), this, true)
    }

    override fun bindContext(addPlayersContext: BaseAddPlayersContext) {
        addPlayerContext = addPlayersContext
        if (addPlayersContext is WithScrambleRoundAddPlayersContext) {
            // excludeMe is passed to the panel before the context is loaded into it, and only for
            // scramble contexts.
            binding.playerPanel.setExcludeMe(addPlayersContext.excludeMe)
        }

        binding.playerPanel.loadAddPlayersContext(addPlayersContext)
        binding.playerPanel.maxPlayerCount = getMaxPlayerCount()

        // The first refresh runs without animation.
        refreshFooter(true)
    }

    override fun clear() {
        binding.playerPanel.clearPlayers()
    }

    override fun addPlayer(player: Player) {
        binding.playerPanel.addPlayer(player)
        refreshFooter()
    }

    override fun removePlayer(player: Player) {
        binding.playerPanel.removePlayer(player)
        refreshFooter()
    }

    override fun setOnConfirmButtonClickedListener(listener: () -> Unit) {
        binding.btnConfirm.setClickListener { listener() }
    }

    override fun setOnPlayerRemovedListener(listener: (player: Player) -> Unit) {
        binding.playerPanel.onPlayerRemovedClickedHandler = listener
    }

    fun getRound(): Round? {
        return round
    }

    fun setRound(round: Round?) {
        this.round = round
        // Needs bindContext to have run, because getMaxPlayerCount reads the lateinit context.
        binding.playerPanel.maxPlayerCount = getMaxPlayerCount()
    }

    fun setContentView(view: View) {
        this.contentView = view
    }

    fun getContentViewOriginalHeight(): Int {
        return contentViewOriginalHeight
    }

    fun setContentViewOriginalHeight(contentViewOriginalHeight: Int) {
        this.contentViewOriginalHeight = contentViewOriginalHeight
    }

    fun hideContent(withOutAnimation: Boolean) {
        if (this.expanded) {
            // Stores content plus footer height so the content can grow into the footer's space.
            // Example: content 800 and footer 120 store 920; as the footer goes from 120 to 0, the
            // content goes from 800 to 920.
            contentViewOriginalHeight = if (contentView != null) contentView!!.measuredHeight + getMeasuredHeight() else 0
            this.expanded = false

            // Cancels a running show animation so two animators do not both write heights.
            if (showAnimator != null) {
                showAnimator!!.cancel()
            }

            if (withOutAnimation) {
                setLayoutHeight(0)
            } else {
                hideAnimator = ValueAnimator.ofInt(getMeasuredHeight(), 0)
                hideAnimator!!.addUpdateListener(this::onHideAnimationUpdate)
                hideAnimator!!.duration = 500
                hideAnimator!!.start()
            }
        }
    }

    fun showContent(withOutAnimation: Boolean) {
        if (!this.expanded) {
            // Takes the content's measured height, which after a hide already holds the footer's
            // space. Example: 920 stored, footer animates to 120 and the content ends at 920 - 120
            // = 800.
            contentViewOriginalHeight = if (contentView != null) contentView!!.measuredHeight else 0
            this.expanded = true

            // Cancels a running hide animation so it cannot shrink the footer again.
            if (hideAnimator != null) {
                hideAnimator!!.cancel()
            }

            val targetHeight = collapsedHeight

            if (withOutAnimation) {
                setLayoutHeight(targetHeight)
            } else {
                showAnimator = ValueAnimator.ofInt(getMeasuredHeight(), targetHeight)
                showAnimator!!.addUpdateListener(this::onShowAnimationUpdate)
                showAnimator!!.duration = 500
                showAnimator!!.start()
            }
        }
    }

    fun refreshFooter(withoutAnimation: Boolean = false) {
        // The footer stays shown for scheduled, select and with-round contexts
        val hide = !(addPlayerContext is WithScheduledRoundAddPlayersContext ||
                addPlayerContext is SelectPlayersContext ||
                addPlayerContext is WithRoundAddPlayersContext) &&
                (if (addPlayerContext is PassedInPlayersContext)
                    addPlayerContext.selectedPlayers.size == 1
                else
                    addPlayerContext.getNewlySelectedPlayers().isEmpty())

        if (hide) {
            hideContent(withoutAnimation)
        } else {
            showContent(withoutAnimation)
        }

        // The activity's action panel is shown only while the footer is hidden, so one of the two
        // stays visible.
        val addGroupActionPanelHolder = (iViewHelper.getActivity() as BaseActivity).findViewById<View>(Ids.addGroupActionPanelHolder)
        if (addGroupActionPanelHolder != null) {
            addGroupActionPanelHolder.setVisible(hide)
        }

        val teamTitle = if (addPlayerContext is WithScrambleRoundAddPlayersContext)
            (addPlayerContext as WithScrambleRoundAddPlayersContext).teamTitle
        else
            getStringFromContextDefault(Strings.defaultTeamTitle)
        // Shown as title(selected/max), for example "Team(2/4)", from the same helpers that set
        // the panel limit.
        binding.roundedButton.text = "$teamTitle(${getSelectedPlayerCount()}/${getMaxPlayerCount()})"

        // A select context always gets the select text; the others get the replace text when
        // isForReplace is true, otherwise the add text.
        binding.btnConfirm.setText(when (addPlayerContext) {
            is SelectPlayersContext -> Strings.confirmSelectPlayers
            else -> when {
                addPlayerContext.isForReplace -> Strings.confirmReplacePlayer
                else -> Strings.confirmAddPlayers
            }
        })
    }

    fun getOnClickAddBtnListener(): (() -> Unit)? {
        return onClickAddBtnListener
    }

    fun setOnClickAddBtnListener(onClickAddBtnListener: (() -> Unit)?) {
        this.onClickAddBtnListener = onClickAddBtnListener
        // Kept here for the getter and also forwarded to the panel, which uses it.
        binding.playerPanel.onClickAddBtnListener = onClickAddBtnListener
    }

    private fun setLayoutHeight(height: Int) {
        val layoutParams = getLayoutParams()
        layoutParams.height = height
        setLayoutParams(layoutParams)
        if (contentView != null) {
            // Copies the content's existing params into new LinearLayout params and changes only
            // the height.
            val contentViewLayoutParams = LinearLayout.LayoutParams(contentView!!.layoutParams)
            contentViewLayoutParams.height = contentViewOriginalHeight - height
            contentView!!.layoutParams = contentViewLayoutParams
        }
    }

    /**
     * Each animation frame resizes both the footer and the content view through setLayoutHeight.
     */
    private fun onHideAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutHeight = valueAnimator.animatedValue as Int
        setLayoutHeight(layoutHeight)
    }

    private fun onShowAnimationUpdate(valueAnimator: ValueAnimator) {
        val layoutHeight = valueAnimator.animatedValue as Int
        setLayoutHeight(layoutHeight)
    }

    companion object {

        /**
         * Height the footer expands to, read once from the dimension resource when the companion
         * is first initialized.
         */
        private val collapsedHeight: Int = AppUtil.getDimensionPixelSize(Dimens.addedPlayersFooterHeight)
    }
}
