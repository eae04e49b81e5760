/*
 * Drives a search-as-you-type field for tournament players and teams. Each edit sends a search for
 * the keyword and fills the list in form with one avatar row per result, highlighting the matched
 * part of each name. Tapping a row stores the chosen player or team, and the player's handicap, in
 * the Ref holders the caller passed in, so the caller can read the choice. It then fills the name,
 * handicap and score fields of nameForm. Any later edit clears the stored player and team again.
 */
package com.raldalin.i8birdies.leaderboard

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.raldalin.i8birdies.payment.view.SimpleTextWatcher
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import app.resources.createColorResourceSpan
import app.resources.setTextColorRes
import app.ui.binding.AvatarRowBinding
import app.ui.binding.FormBinding3
import app.view.isVisible
import app.view2.setOnSafeClickListener
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import android.widget.LinearLayout
import com.selvoza.golf.common.bean.domain.leaderboard2.Leaderboard2Type
import com.selvoza.golf.common.bean.domain.tournament.TournamentId
import com.selvoza.golf.common.bean.domain.tournament.TournamentPlayer
import com.selvoza.golf.common.bean.domain.tournament.TournamentTeam
import com.selvoza.golf.common.bean.request.tournament.SearchTournamentPlayerOrTeamRequestData
import com.selvoza.golf.common.bean.request.tournament.SearchTournamentPlayerOrTeamResponseData
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes
import kotlin.jvm.internal.Ref

class PlayerSearchWatcher(
    private val form: FormBinding3,
    private val nameForm: FormBinding3,
    private val selectedPlayer: Ref.ObjectRef<TournamentPlayer?>,
    private val selectedTeam: Ref.ObjectRef<TournamentTeam?>,
    private val selectedHandicap: Ref.ObjectRef<String?>,
    private val minScore: Int,
    private val maxScore: Int,
    private val tournamentId: TournamentId,
    private val leaderboardType: Leaderboard2Type,
    private val activity: OverlayTrackingActivity
) : SimpleTextWatcher() {

    /**
     * The watcher itself, passed to setTextWithoutWatcher when a result is picked.
     */
    private val self = this

    /**
     * Bumped on every text change so only the reply to the newest keyword fills the list.
     */
    private var searchGeneration = 0

    override fun afterTextChanged(s: Editable?) {
        val keyword = s?.toString()
        // Captured for each edit: typing "a" then "an" gives generations 1 and 2, so the reply for
        // "a" is ignored once the counter is 2.
        val generation = ++searchGeneration
        setGoneOrShow(form.searchListLayout, true)
        // An empty or null keyword sends no request and drops any stored player or team.
        if (keyword.isNullOrEmpty()) {
            selectedPlayer.element = null
            selectedTeam.element = null
        } else {
            // Each non-empty keyword sends its own request. The callback fills the list using the
            // keyword that request was sent with, only if no later edit has happened since.
            SearchTournamentPlayerOrTeamRequestData(tournamentId, leaderboardType, keyword).sendApiRequestData<SearchTournamentPlayerOrTeamResponseData> { responseData ->
                if (generation == searchGeneration) {
                    // Here `this` is the watcher itself, because the lambda has no receiver of its
                    // own.
                    populateSearchResults(form, activity, keyword, this, responseData)
                }
            }
        }
        // The add button is enabled only for a non-empty keyword, and its text color below follows
        // that state.
        form.addTv.isEnabled = !keyword.isNullOrEmpty()
        // Reads SAVE only if a player or team is still stored at this point; onTextChanged runs
        // earlier for the same edit and resets both.
        val addButtonText = when {
            selectedPlayer.element == null && selectedTeam.element == null -> Strings.ADD
            else -> Strings.SAVE
        }
        form.addTv.setText(addButtonText)
        form.addTv.setTextColorRes(if (form.addTv.isEnabled) ColorRes.highlight else ColorRes.disabled)
    }

    /**
     * Runs before afterTextChanged on each edit, so any typed change discards an earlier pick and
     * resets the button to ADD.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        selectedPlayer.element = null
        selectedTeam.element = null
        form.addTv.setText(Strings.ADD)
    }

    private fun populateSearchResults(
        form: FormBinding3,
        activity: OverlayTrackingActivity,
        keyword: String,
        textWatcher: PlayerSearchWatcher,
        responseData: SearchTournamentPlayerOrTeamResponseData
    ) {
        // With zero results the list is hidden and no rows are bound.
        setVisible(form.searchListLayout, responseData.result.sizeOrZero > 0)
        if (form.searchListLayout.isVisible) {
            // The row count comes from the results; new rows are inflated as avatar rows, and each
            // row is filled by its index.
            form.searchListLayout.addOrUpdateChildViews(responseData.result.sizeOrZero,
                { createSearchItemView(activity, it) },
                { layout, index -> bindSearchResultItem(responseData, activity, keyword, textWatcher, layout, index) }
            )
        }
    }

    private fun createSearchItemView(activity: OverlayTrackingActivity, index: Int): LinearLayout =
        AvatarRowBinding.inflate(activity.layoutInflater).root

    private fun bindSearchResultItem(
        responseData: SearchTournamentPlayerOrTeamResponseData,
        activity: OverlayTrackingActivity,
        keyword: String,
        textWatcher: PlayerSearchWatcher,
        layout: LinearLayout,
        index: Int
    ) {
        // Each entry carries a player or a team. For a team, the avatar gets null and is then
        // given the team image below.
        val resultEntry = responseData.result[index]
        val binding = AvatarRowBinding.bind(layout)
        val tournamentPlayer = resultEntry.tournamentPlayer
        val tournamentTeam = resultEntry.tournamentTeam
        binding.avatar.setPlayer(tournamentPlayer?.let { player -> with(LeaderboardManager) { player.toPlayer() } })
        // A player's display name is used when present; otherwise the team's name.
        val name = if (tournamentPlayer != null) tournamentPlayer.displayName else tournamentTeam.name
        val spanString = SpannableString(name)
        val lowerCaseName = name.uppercase()
        val lowerCaseKeyword = keyword.uppercase()
        // Both strings are compared in upper case, so the match ignores case: for "Ann Lee" and
        // keyword "lee", start is 4 and the highlight covers 4 up to 7. With no match, nothing is
        // highlighted.
        val start = lowerCaseName.indexOf(lowerCaseKeyword)
        if (start >= 0) {
            val colorSpan = createColorResourceSpan(ColorRes.highlight)
            spanString.setSpan(colorSpan, start, start + keyword.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        binding.status.text = spanString
        // The handicap line is shown only for players, as the label followed by the normalized
        // handicap.
        setVisible(binding.handicapTv, tournamentPlayer != null)
        if (resultEntry.tournamentPlayer != null) {
            binding.handicapTv.text = activity.getString(Strings.HANDICAP_LABEL) + " " + AppUtil.normalizeNumberText(tournamentPlayer.handicap)
        } else {
            binding.avatar.setImageResource(Drawables.TEAM_AVATAR)
        }
        // A tap on the row passes its entry to selectSearchResult through onSearchResultClicked.
        binding.root.setOnSafeClickListener { view ->
            onSearchResultClicked(textWatcher, resultEntry, view)
        }
    }

    private fun onSearchResultClicked(textWatcher: PlayerSearchWatcher, resultEntry: SearchTournamentPlayerOrTeamResponseData.ResultEntry, view: View) {
        textWatcher.selectSearchResult(resultEntry)
    }

    /**
     * Copies the tapped entry into the shared holders, then fills nameForm from them.
     */
    private fun selectSearchResult(resultEntry: SearchTournamentPlayerOrTeamResponseData.ResultEntry) {
        setGoneOrShow(form.searchListLayout, true)
        val nameForm = this.nameForm
        val minScore = this.minScore
        val maxScore = this.maxScore
        selectedPlayer.element = resultEntry.tournamentPlayer
        selectedTeam.element = resultEntry.tournamentTeam
        // For a team entry, the handicap holder becomes null.
        selectedHandicap.element = selectedPlayer.element?.handicap
        // Without a player, the team name is used, and this throws if the entry has neither.
        LeaderboardManager.setTextWithoutWatcher(nameForm.nameEditText, selectedPlayer.element?.shortDisplayName ?: selectedTeam.element!!.name, self)
        // The handicap and score fields use plain setText, so any watchers on those fields react
        // to the new text.
        nameForm.handicapEditText.setText(AppUtil.normalizeNumberText(selectedHandicap.element))
        // The entry's value is formatted against minScore and maxScore with false as the last
        // flag, where the range watchers pass true.
        nameForm.scoreEditText.setText(LeaderboardManager.formatRangeText(resultEntry.value, minScore, maxScore, false))
        // nameForm's button switches to SAVE now that a pick exists.
        nameForm.addTv.setText(Strings.SAVE)
    }

}
