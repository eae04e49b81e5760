/*
 * Lets the user tie a tournament being created to a league season and set its point rule,
 * leaderboard type and whether the tournament counts toward the league. The starting league and
 * season come from the tournament entry when it already has a league, and otherwise from the first
 * entry and first season of the managed-seasons data passed in as an extra. applySelection builds
 * or reuses the TournamentLeague2Setting, and bindSettings then draws it; every option choice
 * changes that setting and calls bindSettings again. The next button copies the setting onto the
 * tournament and saves it, and the season picker bottom sheet calls back into applySelection when
 * a season is tapped.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.childViews
import com.selvoza.framework.inflate
import com.selvoza.framework.padHorizontally
import com.selvoza.framework.padVertically
import com.selvoza.framework.populate
import com.selvoza.framework.safeSize
import com.selvoza.framework.setHighlighted
import com.selvoza.framework.setShown
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2PointRule
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.league2.TournamentLeague2Setting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.request.league2.GetMyManagedLeague2SeasonsResponseData
import com.raldalin.i8birdies.R
import com.selvoza.framework.LayoutIds
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import app.dialog3.toPixels as toPx
import com.raldalin.i8birdies.league2.League2Texts
import app.league.PointRuleViewBinder.bindPointRules as bindPointRule
import app.resources.onClick
import com.raldalin.i8birdies.scoring.widget.tools.setSwitchState
import app.resources.setTextSizeSp as setFontSize
import app.resources.setTextColorRes
import app.resources.showBottomSheetPair as toBottomSheet
import com.raldalin.i8birdies.toSizedText
import app.resources.toStyledText
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.tournament2.TournamentSummaryActivity
import com.raldalin.i8birdies.tournament2.widget.TournamentWidgetHelper
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.view.MyRecyclerView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import navigation.topActivity
import com.raldalin.i8birdies.R.color as ThemeColors
import app.ui.binding.CreateTournamentLeagueSettingsBinding
import app.ui.binding.LeagueSeasonItemBinding
import app.ui.binding.LeagueSeasonsDialogBinding

class CreateTournamentLeagueSettingsActivity : BaseCreateTournamentActivity() {
    /**
     * The safe cast gives null when the extra is absent or has another type, but initViews
     * dereferences it with !! when the tournament has no league yet.
     */
    private val extraData by lazy { getExtra("EXTRA_DATA") as? GetMyManagedLeague2SeasonsResponseData }

    /**
     * This is null when the tournament has no league, and is then only read while picking is off.
     * Its first read happens in bindSettings after applySelection has assigned league2Setting, so
     * it captures the point rule that was set when the screen first drew.
     */
    private val defaultPointRules by lazy {
        getTournamentEntry().league2?.let { _ ->
            val list = getTournamentEntry().league2Season.pointRules
            League2PointRule.replacePointRule(list, league2Setting.pointRule)
        }
    }

    private val binding by lazy { CreateTournamentLeagueSettingsBinding.inflate(layoutInflater) }
    /**
     * This is the single mutable setting edited by every control on the screen; it reaches the
     * tournament only when the next button is pressed.
     */
    private lateinit var league2Setting: TournamentLeague2Setting

    override fun initViews() {
        val headerBinding = getLayoutBinding()
        headerBinding.headerIm.setImageResource(R.drawable.leagueHeader)
        headerBinding.bottomLayout.setVisible(true)
        headerBinding.bottomShadowView.setVisible(true)

        // A missing extra counts as not importing.
        val importMode = getExtra("EXTRA_FROM_IMPORT_TOURNAMENT") as Boolean? ?: false

        headerBinding.prevIm.onClick {
            finish()
        }
        // The back arrow is shown only in import mode, or when TournamentSummaryActivity is the
        // top activity.
        headerBinding.prevIm.setShown(importMode || topActivity() is TournamentSummaryActivity)

        // Import mode always shows the import label; otherwise a single-day tournament shows done
        // and a multi-day one shows next.
        headerBinding.nextTv.setText(
            when {
                importMode -> StringIds.importLabel
                !CourseTypeHelper.isMultiDay(getTournamentEntry().tournament.duration) -> StringIds.doneLabel
                else -> StringIds.nextLabel
            }
        )
        headerBinding.nextTv.onClick {
            // The setting is written onto the tournament before saving so that the saved entry
            // carries the latest edits.
            getTournamentEntry().tournament.tournamentSetting.tournamentLeague2Setting = league2Setting
            CourseTypeHelper.saveTournament(getTournamentEntry(), this, { goToNextStep() })
        }

        // An existing league takes precedence, and the return skips extraData entirely.
        if (getTournamentEntry().league2 != null) {
            applySelection(getTournamentEntry().league2!!, getTournamentEntry().league2Season)
            return
        }

        // This throws if the extra is missing or if its first entry has no seasons.
        with(extraData!!) {
            val (league2, season) = entries[0].let { it.league2 to it.seasons[0] }
            applySelection(league2, season)
        }
    }

    private lateinit var selectedData: Pair<League2, League2Season>

    override fun createContentView(): RoundedLinearLayout = binding.root

    private fun bindSettings() {
        with(binding) {
            val (league2, season) = selectedData
            // Changing the league is offered only for a tournament not yet tied to a league when
            // there are managed entries to choose from.
            val shouldPick = getTournamentEntry().league2 == null && extraData?.entries.safeSize() > 0

            // The title has two lines: the styled league name, then the season name at size 14.
            leagueTitleTv.text = SpannableStringBuilder(league2.name.toStyledText())
                .append("\n")
                .append(League2Texts.seasonName(season, true).toSizedText(14))

            if (shouldPick) {
                leagueTitleTv.onClick { showSeasonPicker() }
            } else {
                // When picking is off, the title gets no click handler and its compound drawables
                // are cleared.
                leagueTitleTv.setCompoundDrawables(null, null, null, null)
            }

            val pointRuleType = league2Setting.pointRule.type
            // While picking, the rules come straight from the chosen season; otherwise the merged
            // defaults are used.
            val pointRules = (if (shouldPick) season.pointRules else defaultPointRules)!!
            // first throws if the list has no rule of the selected type.
            val pointRule = pointRules.first { it.type == pointRuleType }

            ruleTypeTv.setText(League2Texts.pointRuleTypeRes(pointRuleType))
            ruleTypeTv.onClick {
                TournamentWidgetHelper.showOptions(
                    this@CreateTournamentLeagueSettingsActivity,
                    pointRules.map { getString(League2Texts.pointRuleTypeRes(it.type)) },
                    { dialog, index ->
                        league2Setting.pointRule = pointRules[index]
                        // Rebinding refreshes the label and the rule details, and re-registers the
                        // click handlers with the new state.
                        bindSettings()
                        dialog.dismiss()
                    }
                )
            }

            // The callback redraws the whole screen, and the text views inside the rule content
            // are then reset to unhighlighted.
            bindPointRule(ruleContentLayout, pointRule, false, { bindSettings() })
            ruleContentLayout.childViews().filterIsInstance<TextView>().forEach { it.setHighlighted(false) }

            val leaderboardTypes = getTournamentEntry().tournament.tournamentSetting.enabledLeaderboardTypes
            // The leaderboard row is hidden when the tournament enables no leaderboard types.
            leaderboardTypeLayout.setVisible(leaderboardTypes.safeSize() > 0)
            if (leaderboardTypes.safeSize() > 0) {
                leaderboardTypeTv.text = CourseTypeHelper.leaderboardTypeName(league2Setting.leagueLeaderboardType)
                leaderboardTypeTv.onClick {
                    TournamentWidgetHelper.showOptions(
                        this@CreateTournamentLeagueSettingsActivity,
                        leaderboardTypes.map { CourseTypeHelper.leaderboardTypeName(it) },
                        { dialog, index ->
                            league2Setting.leagueLeaderboardType = leaderboardTypes[index]
                            bindSettings()
                            dialog.dismiss()
                        }
                    )
                }
            }

            // The switch shows inclusion, which is the inverse of isExcluded.
            includeSlideButton.setChecked(league2Setting.isExcluded.not())
            includeSlideButton.setOnCheckedStateChangeListener { isChecked ->
                league2Setting.isExcluded = !isChecked
            }
        }
    }

    private fun applySelection(league2: League2, season: League2Season) {
        // Each call replaces selectedData, so the picker adapter and bindSettings always read the
        // latest league and season.
        selectedData = league2 to season
        val prev = if (::league2Setting.isInitialized) league2Setting else null
        // On the first selection a setting already stored on the tournament is reused as is;
        // otherwise a fresh one is built for this league and season.
        league2Setting = getTournamentEntry().tournament.tournamentSetting.tournamentLeague2Setting
            ?.takeIf { prev == null }
            ?: TournamentLeague2Setting(league2.id, season.id)
                .also { setting ->
                    setting.pointRule = season.pointRules.first {
                        // The previous rule type is kept across a season change, defaulting to
                        // REGULAR; for example, a REGULAR rule picks the new season's REGULAR
                        // rule, and first throws if that season lacks it.
                        it.type == (prev?.pointRule?.type ?: League2PointRule.League2PointRuleType.REGULAR)
                    }
                    // The inclusion choice also carries over, defaulting to included.
                    setting.isExcluded = prev?.isExcluded ?: false

                    // The leaderboard type carries over; on a first build it is the first enabled
                    // type, or null when none are enabled.
                    setting.leagueLeaderboardType = prev?.leagueLeaderboardType
                        ?: getTournamentEntry().tournament.tournamentSetting.enabledLeaderboardTypes.getOrNull(0)
                }
        bindSettings()
    }

    private fun showSeasonPicker() {
        // The returned pair holds the sheet dialog and the inflated binding for its views.
        val (dialog, binding) = LeagueSeasonsDialogBinding.inflate(layoutInflater).toBottomSheet()
        // Without data the picker shows an empty list.
        val list = extraData?.entries ?: Lists.newArrayList()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(ThemeColors.dividerColor).size(AppUtil.dpToPx(15f)).build())
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // The adapter is given the dialog so that tapping a season can close the sheet.
            adapter = LeagueAdapter(this, list, this@CreateTournamentLeagueSettingsActivity, dialog)
        }

        // Scroll the sheet so that the currently selected league is visible once laid out
        binding.root.postDelayed({
            val selectedIndex = list.indexOfFirst { it.league2.id == selectedData.first.id }
            // The scroll target is the list's offset inside the scroll view plus the row's offset
            // inside the list; for example, 120 px plus 300 px scrolls to 420 px.
            binding.scrollView.smoothScrollTo(0, (binding.recyclerView.y + binding.recyclerView.getChildAt(selectedIndex).y).toInt())
        }, 50)
    }

    companion object {
        /**
         * This launches with request code 1, under the same extra keys this class reads.
         */
        fun start(
            activity: BaseActivity,
            tournamentEntry: TournamentEntry,
            importData: GetMyManagedLeague2SeasonsResponseData? = null,
            importMode: Boolean = false
        ) {
            activity.launchForResult(
                Intent(activity, CreateTournamentLeagueSettingsActivity::class.java)
                    .putExtra("TOURNAMENT_ENTRY", tournamentEntry)
                    .putExtra("EXTRA_DATA", importData)
                    .putExtra("EXTRA_FROM_IMPORT_TOURNAMENT", importMode),
                1
            )
        }
    }

    /**
     * The holder keeps no fields; the views are looked up again through LeagueSeasonItemBinding on
     * each bind.
     */
    private class SeasonViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private inner class LeagueAdapter(
        private val view: MyRecyclerView,
        private val entries: List<GetMyManagedLeague2SeasonsResponseData.Entry>,
        private val activity: CreateTournamentLeagueSettingsActivity,
        private val dialog: BottomSheetDialog
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = entries.safeSize()

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = entries[position]
            with(LeagueSeasonItemBinding.bind(holder.itemView)) {
                leagueNameTv.setText(entry.league2.name)

                // Each season becomes a RoundedTextView row built by the factory and then filled
                // in by the binder, with one row per season and an index matching entry.seasons.
                seasonContentLayout.populate(
                    entry.seasons.safeSize(),
                    { _ ->
                        val context = view.context
                        RoundedTextView(context).apply {
                            setBackgroundResource(R.drawable.seasonItemBackground)
                            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            padHorizontally(10.toPx())
                            padVertically(10.toPx())
                            setFontSize(17)
                            setLineSpacing(5.toPx().toFloat(), 1f)
                            includeFontPadding = false
                            setTextColorRes(ThemeColors.textColor)
                        }
                    },
                    { itemView, index ->
                        val season = entry.seasons[index]
                        // Seasons are matched by id, so the selected season gets highlighted and
                        // checked even if it is a different object instance.
                        val selected = season.id == activity.selectedData.second.id

                        itemView.text = League2Texts.seasonName(season, false)
                        itemView.setHighlighted(selected)
                        itemView.onClick {
                            // Choosing a season rebuilds the setting, carrying the previous
                            // choices over, before the sheet closes.
                            activity.applySelection(entry.league2, season)
                            dialog.dismiss()
                        }
                        itemView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, if (selected) R.drawable.checkMark else 0, 0
                        )
                    }
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = view.context
            // The row layout is given full width so that the season rows inside it can stretch.
            val itemView = context.inflate(LayoutIds.leagueSeasonItem)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return SeasonViewHolder(itemView)
        }
    }
}
