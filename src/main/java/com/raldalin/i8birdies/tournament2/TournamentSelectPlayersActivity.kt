/*
 * Lets the user pick other players to join a tournament group with, then joins the tournament at a
 * given hole, alone or with the chosen players. onInit reads the tournament entry and hole index
 * from the intent, starts a player search and calls render. render builds the list adapter once
 * and re-binds the selection UI on every call. The selectedPlayers list is shared by the rows, the
 * selected-players strip and the join calls, and it changes only through onPlayerClicked or by
 * being cleared after a join error. Join errors either reset the screen with a fresh entry or show
 * a conflict sheet that offers to try again, reselect or continue alone.
 */
package com.raldalin.i8birdies.tournament2

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding
import titlebar.TitlebarItem as TitleBarItem
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.FrameworkViewUtil
import com.selvoza.framework.adapter.BaseViewBindingAdapter
import app.view.ViewExtensions
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.domain.user.Player
import com.selvoza.golf.common.bean.request.play.UpdateRounds2ResponseData
import com.selvoza.golf.common.bean.request.tournament.SearchTournamentPlayersRequestData
import com.selvoza.golf.common.bean.request.tournament.SearchTournamentPlayersResponseData
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.StringUtil
import app.resources.onClick
import app.resources.showBottomSheetPair as showBottomSheet
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiUtil
import app.view.ViewExtensions as DimensionExtensions
import com.raldalin.i8birdies.leaderboard.LeaderboardManager
import com.raldalin.i8birdies.leaderboard.send
import com.raldalin.i8birdies.manager.AppManager
import com.raldalin.i8birdies.round.BaseEventActivity
import com.raldalin.i8birdies.scoring.ScoreViewUtil
import app.tournament.ui.bindSelectedPlayers
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import app.ui.binding.ConflictDialogBinding
import app.ui.binding.ConflictRowBinding
import app.ui.binding.PlayerItemBinding
import app.ui.binding.SearchBarBinding
import app.ui.binding.TournamentSelectPlayersBinding
class TournamentSelectPlayersActivity : BaseEventActivity() {

    private val binding by lazy {
        TournamentSelectPlayersBinding.inflate(layoutInflater)
    }

    private val selectedPlayers = ArrayList<Player>()

    private lateinit var tournamentEntry: TournamentEntry

    /**
     * Read lazily on first use, cast straight to Int from the "HOLE_INDEX" extra that start puts
     * in the intent.
     */
    private val holeIndex: Int by lazy { getSerializableExtra("HOLE_INDEX") as Int }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun onInit(bundle: Bundle?) {
        super.onInit(bundle)
        setTitleBarStyle(TitlebarStyle.WHITE)
        // Must be assigned before the next line, because buildSubtitle reads tournamentEntry's
        // format and team size.
        tournamentEntry = getSerializableExtra("TOURNAMENT_ENTRY") as TournamentEntry
        setTitleBar(buildSubtitle(), TitleBarItem.FLAG)
        setContentView(binding.root)

        // Retrying repeats the search with no key, so any text typed in the search bar is not
        // applied to the retry.
        binding.retryView.setRetryHandler {
            binding.retryView.showLoading()
            searchPlayers()
        }

        // searchPlayers' success callback calls render again before it sets the list items.
        searchPlayers()
        render()

        StatisticsUtil.logSelectPlayersShown()
    }

    /**
     * For the three team formats the subtitle names the selectable count and the format name. For
     * example, with teamSize 2 the count is 1 and the singular player string is used. Every other
     * format gets the start-new-group description.
     */
    private fun buildSubtitle(): CharSequence {
        val format = tournamentEntry.tournament.tournamentSetting.format

        return when (format) {
            TournamentSetting.Format.BEST_BALL,
            TournamentSetting.Format.SCRAMBLE,
            TournamentSetting.Format.INDIVIDUAL_BEST_BALL -> {
                val playerCount = getMaxSelectablePlayers()
                val stringResId = if (playerCount == 1) StringIds.player else StringIds.players
                return getString(
                    stringResId,
                    playerCount,
                    TournamentUtil.getFormatName(format)
                )
            }

            else -> {
                getString(StringIds.start_new_group_decription)
            }
        }
    }

    /**
     * One less than the team size, so teamSize 4 allows 3 picks. onPlayerClicked enforces this
     * limit and buildSubtitle shows it.
     */
    private fun getMaxSelectablePlayers(): Int = tournamentEntry.tournament.tournamentSetting.teamSize - 1

    /**
     * Called after every selection change, search result or join reset. Each call re-attaches the
     * text and click listeners and re-binds the selection strip. The adapter is built only on the
     * first call.
     */
    private fun render() {
        binding.let { screen ->
            with(screen.retryView) {
                ViewExtensions.gone(this)
            }

            // Every text change starts a new search with the trimmed text as the key.
            screen.searchBarTv.setTextChangeListener() { cs ->
                searchPlayers(cs.toString().trim())
            }

            with(screen.playerList) {
                // The list is set up only once; the tag marks it as initialized.
                if (tag == null) {
                    tag = true
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(this@TournamentSelectPlayersActivity)
                    // The cast assumes the RecyclerView's default animator. Turning off change
                    // animations keeps rows from animating each time notifyDataSetChanged re-binds
                    // them.
                    val anim = itemAnimator as SimpleItemAnimator
                    anim.setSupportsChangeAnimations(false)

                    adapter = object : BaseViewBindingAdapter<Player>(this@TournamentSelectPlayersActivity) {

                        override fun onCreateViewBinding(
                            viewType: Int,
                            parent: ViewGroup
                        ): ViewBinding = PlayerItemBinding.inflate(getInflater(), parent, false)

                        override fun onBindViewBinding(
                            viewBinding: ViewBinding,
                            item: Player,
                            position: Int
                        ) {
                            (viewBinding as? PlayerItemBinding)?.let { v ->
                                v.selectIv.isSelected = getSelectedPlayers().contains(item)
                                v.avatarView.setPlayer(item)
                                v.nameTv.text = item.getName()
                                v.descTv.text = ScoreViewUtil.getProgressText(item).let { str ->
                                    if (!Strings.isNullOrEmpty(str)) {
                                        AppUtil.formatString(StringIds.hole_count_played, AppUtil.emphasize(str))
                                    } else {
                                        getString(StringIds.start_playing)
                                    }
                                }
                                // Tapping a row toggles that player through onPlayerClicked.
                                v.root.onClick { _ ->
                                    onPlayerClicked(item)
                                }
                            }
                        }
                    }.also { adapter ->
                        val searchBarBinding = SearchBarBinding.inflate(layoutInflater)
                        // Tapping the header's search text hides it, then shows and focuses the
                        // real search field in the screen layout.
                        searchBarBinding.searchTv.onClick {
                            FrameworkViewUtil.setVisible(searchBarBinding.searchTv, false)
                            FrameworkViewUtil.setVisible(screen.searchBarTv, true)
                            screen.searchBarTv.setFocused(true)
                        }
                        adapter.addHeaderView(searchBarBinding.root)
                        // An empty footer whose height is set further down in render: 15 dp when
                        // nothing is selected and 120 dp otherwise.
                        adapter.addFooterView(FrameLayout(screen.root.context))
                    }
                }
            }

            (binding.playerList.adapter as BaseViewBindingAdapter<*>).let { adapter ->
                adapter.getFooterView()?.let { footer ->
                    FrameworkViewUtil.setHeight(
                        footer,
                        DimensionExtensions.dpToPx(
                            if (getSelectedPlayers().isEmpty())
                                15 else 120
                        )
                    )
                }
                // Re-binds every row so the selected marks follow the current selectedPlayers.
                adapter.notifyDataSetChanged()
            }

            // The plain continue layout is visible only while no player is selected.
            FrameworkViewUtil.setVisible(screen.continueLayout, getSelectedPlayers().isEmpty())

            screen.continueTv.onClick() {
                // Logged with 0 because this path joins without passing any players.
                StatisticsUtil.logSelectPlayersConfirm(0)
                with(TournamentUtil) {
                    readTournamentEntry().joinTournament(
                        this@TournamentSelectPlayersActivity,
                        readHoleIndex()
                    )
                }
            }

            // Shows the current selection. Tapping a shown player calls onPlayerClicked, and since
            // that player is already selected, it is removed.
            screen.selectPlayerLayout.bindSelectedPlayers(
                selectedPlayers,
                getString(StringIds.entry)
            ) { player ->
                onPlayerClicked(player)
            }

            screen.selectPlayerLayout.inviteTv.setText(StringIds.invite)
            // Joins with the chosen players. Failures come back through onJoinError with an error
            // code and the related entry data.
            screen.selectPlayerLayout.inviteTv.onClick { _ ->
                StatisticsUtil.logSelectPlayersConfirm(getSelectedPlayers().size)
                with(TournamentUtil) {
                    readTournamentEntry().joinTournament(
                        this@TournamentSelectPlayersActivity,
                        readHoleIndex(),
                        players = getSelectedPlayers(),
                        onJoinError = { errorEntry ->
                            val errorCode = errorEntry.errorCode
                            when (errorCode) {
                                // The team-size limit was exceeded. Confirming the dialog swaps in
                                // the tournament entry from the error, clears the selection, then
                                // rebuilds the subtitle and the screen so the new team size takes
                                // effect.
                                UpdateRounds2ResponseData.ErrorCode.JOIN_TOURNAMENT_OVER_TEAM_SIZE_LIMIT -> {
                                    DialogUtil.showMessage(
                                        this@TournamentSelectPlayersActivity,
                                        StringIds.joingroup_join_grp_err_title,
                                    ) { dialog, _ ->
                                        tournamentEntry = errorEntry.tournamentEntry
                                        getSelectedPlayers().clear()
                                        updateTitle(buildSubtitle())
                                        render()
                                        dialog.dismiss()
                                    }
                                }

                                // Both codes share one bottom sheet. Only the title and message
                                // text change, and they pick the current-hole or previous-hole
                                // wording.
                                UpdateRounds2ResponseData.ErrorCode.JOIN_TOURNAMENT_PLAYERS_ALREADY_IN_DIFFERENT_ROUNDS,
                                UpdateRounds2ResponseData.ErrorCode.JOIN_TOURNAMENT_PLAYERS_CAN_NOT_JOIN_ROUND -> {
                                    // The pair's first element is used to dismiss the sheet. The
                                    // second is the sheet's binding, which hides the activity's
                                    // binding inside this block.
                                    val (statPost, binding) = ConflictDialogBinding.inflate(layoutInflater).showBottomSheet()
                                    StatisticsUtil.logJoinConflictShown()

                                    binding.let { v ->
                                        v.titleTv.setText(
                                            if (errorCode == UpdateRounds2ResponseData.ErrorCode.JOIN_TOURNAMENT_PLAYERS_ALREADY_IN_DIFFERENT_ROUNDS)
                                                StringIds.joingroup_join_grp_err_some_plyrs_already_scored_in_current_hole
                                            else
                                                StringIds.joingroup_join_grp_err_some_plyrs_already_scored_in_prev_hole
                                        )

                                        // The message string is passed to StringUtil.highlight
                                        // together with the gl_title string followed by a period
                                        // and the highlight style.
                                        v.messageTv.text = StringUtil.highlight(
                                            getString(
                                                if (errorCode == UpdateRounds2ResponseData.ErrorCode.JOIN_TOURNAMENT_PLAYERS_ALREADY_IN_DIFFERENT_ROUNDS)
                                                    StringIds.joingroup_join_grp_err_msg_some_plyrs_already_scored_in_current_hole
                                                else
                                                    StringIds.joingroup_join_grp_err_msg_some_plyrs_already_scored_in_prev_hole,
                                            ),
                                            getString(StringIds.gl_title) + ".",
                                            StringUtil.highlightStyle()
                                        )

                                        // Adds one conflict row per name in
                                        // existingRoundPlayerNames. Each row's index label is
                                        // position + 1, so the first row shows 1.
                                        FrameworkViewUtil.addChildren(
                                            v.contentLayout,
                                            FrameworkViewUtil.sizeOf(errorEntry.existingRoundPlayerNames),
                                            { ConflictRowBinding.inflate(layoutInflater).root },
                                            { view, position ->
                                                ConflictRowBinding.bind(view).let { bindig ->
                                                    bindig.indexTv.text = getString(
                                                        StringIds.scorecard_player_name,
                                                        position + 1
                                                    )

                                                    bindig.nameTv.text =
                                                        errorEntry.existingRoundPlayerNames[position]
                                                }

                                            }
                                        )

                                        // Dismisses the sheet, then clicks invite again, which
                                        // resends the join with the same selected players.
                                        v.tryAgainTv.onClick {
                                            statPost.dismiss()
                                            StatisticsUtil.logJoinConflictAction("try_again")
                                            screen.selectPlayerLayout.inviteTv.callOnClick()
                                        }

                                        // Clears the selection and re-renders so the user can pick
                                        // again.
                                        v.reselectTv.onClick {
                                            statPost.dismiss()
                                            getSelectedPlayers().clear()
                                            StatisticsUtil.logJoinConflictAction("reselect")
                                            render()
                                        }

                                        // Joins with no players argument, the same as the plain
                                        // continue button.
                                        v.continueTv.onClick {
                                            statPost.dismiss()
                                            StatisticsUtil.logJoinConflictAction("continue")
                                            readTournamentEntry().joinTournament(
                                                this@TournamentSelectPlayersActivity,
                                                readHoleIndex()
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // Any other error code goes to the shared API error handling.
                                    ApiUtil.handleErrorCode(errorCode)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so the clear calls in the join error handlers change the
     * selection itself.
     */
    private fun getSelectedPlayers() = selectedPlayers

    /**
     * A null key, used on first load and on retry, leaves the request's key unset. Only the
     * tournament id is always sent.
     */
    private fun searchPlayers(key: String? = null) {
        val tournamentId = tournamentEntry.tournament.id
        SearchTournamentPlayersRequestData(tournamentId).also { requestData ->
            requestData.key = key
        }.send(
            onError = { _ ->
                binding.let { screen ->
                    with(screen.retryView) {
                        // On failure the retry view is shown in its error state, and the retry
                        // handler above repeats the search.
                        ViewExtensions.visible(this)
                        showError()
                    }
                }
            },
            onSuccess = { result: SearchTournamentPlayersResponseData ->
                val data: ArrayList<Player> =
                    if (FrameworkViewUtil.sizeOf(result.tournamentPlayers) != 0) {
                        // Drops null entries and players that AppManager.instance.isExcluded
                        // reports as excluded. Each remaining tournament player is then converted
                        // to a Player with the flag true.
                        Lists.newArrayList(
                            result.tournamentPlayers
                                .filter { player ->
                                    player != null && !AppManager.instance.isExcluded(player.playerId)
                                }
                                .map { player ->
                                    with(LeaderboardManager) { player!!.convertTournamentPlayerToPlayer(true) }
                                }
                        )
                    } else {
                        // A result with zero players gives an empty list, which the empty view
                        // below reacts to.
                        Lists.newArrayList()
                    }

                render()
                with(binding.emptyTv) {
                    // The empty text is shown only when no players remain after filtering.
                    FrameworkViewUtil.setVisible(
                        this,
                        FrameworkViewUtil.sizeOf(data) == 0
                    )
                }
                (binding.playerList.adapter as BaseViewBindingAdapter<Player>).apply {
                    // Replaces the adapter's items with the new results. Selected players stay in
                    // selectedPlayers even when a new search no longer lists them.
                    setItems(data)
                }
            }
        )
    }

    /**
     * Toggles selection. Adding is refused once the list holds getMaxSelectablePlayers entries.
     * For example, with teamSize 3 and two players selected, a third tap shows the limit toast and
     * returns without re-rendering. Removing is never refused.
     */
    private fun onPlayerClicked(player: Player) {
        if (selectedPlayers.contains(player)) {
            selectedPlayers.remove(player)
        } else {
            if (FrameworkViewUtil.sizeOf(selectedPlayers) >= getMaxSelectablePlayers()) {
                ToastUtil.show(getString(StringIds.up_to_p_players_allowed, getMaxSelectablePlayers()))
                return
            }
            selectedPlayers.add(player)
        }
        // Both the add and remove paths hide the keyboard and re-render so the row marks, footer
        // height and selection strip stay in step.
        AppUtil.hideSoftKeyboard(this)
        render()
    }

    private fun readHoleIndex() = holeIndex

    private fun readTournamentEntry() = tournamentEntry

    companion object {

        /**
         * Puts the extras under the same keys that onInit and holeIndex read back, and starts this
         * screen for a result with request code 1.
         */
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry, holeIndex: Int) {
            val intent = Intent(activity, TournamentSelectPlayersActivity::class.java).apply {
                putExtra("TOURNAMENT_ENTRY", tournamentEntry)
                putExtra("HOLE_INDEX", holeIndex)
            }

            activity.startForResult(intent, 1)
        }

    }
}
