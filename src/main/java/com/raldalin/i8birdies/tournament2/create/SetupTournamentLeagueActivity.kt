/*
 * Lets the user attach a tournament to one of their managed league seasons and choose its point
 * rule, league leaderboard type and whether the tournament counts, as one step of tournament
 * setup. The seasons list is read lazily from an intent extra, and initViews makes the first
 * choice through selectLeague, which builds league2Setting and then calls refreshContent to redraw
 * everything from selectedLeagueInfo and league2Setting. Each picker dialog and the include switch
 * edits league2Setting in place, and the dialogs then call refreshContent again. Both lateinit
 * fields are set only in selectLeague, so it must run before refreshContent or any click handler.
 * The next button copies the setting into the tournament, saves it, and continues only after the
 * save callback.
 */
package com.raldalin.i8birdies.tournament2.create

import android.app.Dialog
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflateView
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setPaddingBottom
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2PointRule
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.league2.TournamentLeague2Setting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentLeaderboardType2
import com.selvoza.golf.common.bean.request.league2.GetMyManagedLeague2SeasonsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.TournamentSummaryActivity
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.view.MyRecyclerView
import app.ui.binding.RecyclerListBinding
import app.ui.binding.RoundedRowBinding
import app.ui.binding.SlideActionBinding
import java.io.Serializable
import app.league.ui.LeagueActions
import app.lifecycle.ActivityTracker
import recycler.setupLayout
import resources.ConfigProvider
import app.resources.ResourceIds
import app.resources.ResourceIds3
import res.applyTextSize
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.showBottomSheetPair as setupBottomSheet
import app.resources.applyMediumTypeface as toTitleText
import app.league.PointRuleViewBinder
import app.widget.SlideButtonUtil
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPx

class SetupTournamentLeagueActivity : TournamentEntryActivity<SlideActionBinding>() {
    /**
     * League picker adapter: one row per league entry, and each row holds a vertical list of that
     * league's seasons. Tapping a season selects it on the activity and closes the bottom sheet.
     */
    private class SeasonPickerAdapter(
        private val recyclerView: MyRecyclerView,
        private val entries: List<GetMyManagedLeague2SeasonsResponseData.Entry>,
        private val activity: SetupTournamentLeagueActivity,
        private val dialog: BottomSheetDialog
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        internal class SeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        override fun getItemCount(): Int {
            return entries.sizeOrZero()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = entries[position]
            val binding = RoundedRowBinding.bind(holder.itemView)
            val rv = recyclerView
            val activity = activity
            val dialog = dialog
            binding.titleView.text = entry.league2.name

            // bind seasons
            binding.seasonContentLayout.addOrUpdateChildViews(
                entry.seasons.sizeOrZero(),
                { i: Int -> createSeasonItemView(rv, i) }) { v: RoundedTextView, i: Int ->
                bindSeasonItem(
                    entry,
                    activity,
                    dialog,
                    v,
                    i
                )
            }
        }

        /**
         * Inflates with the recycler's own context and sets full-width, wrap-height params
         * explicitly, so each league row spans the list.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = recyclerView.context
            val view = context.inflateView(ResourceIds3.leagueSeasonItem)
            view.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            return SeasonViewHolder(view)
        }

        /**
         * Builds one season row in code: full width, 10dp vertical padding, 17sp text and 5dp
         * extra line spacing. Font padding is turned off, so the padding alone sets the spacing
         * around the text.
         */
        private fun createSeasonItemView(rv: MyRecyclerView, position: Int): RoundedTextView {
            val seasonView = RoundedTextView(rv.context)
            seasonView.setBackgroundResource(ResourceIds.seasonItemBackground)
            seasonView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            seasonView.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            seasonView.setPaddingBottom(dpToPx(10).toInt())
            seasonView.setPaddingTop(dpToPx(10).toInt())
            seasonView.setTextSizeSp(17)
            seasonView.setLineSpacing(dpToPx(5), 1f)
            seasonView.includeFontPadding = false
            seasonView.setTextColorRes(ColorRes.seasonItemText)
            return seasonView
        }

        /**
         * A season counts as selected when its id equals the current season's id; the league id is
         * not compared. The selected row is bold and shows the check drawable at its right end. A
         * tap calls selectLeague, which rebuilds the setting and redraws the screen, and then
         * dismisses the sheet.
         */
        private fun bindSeasonItem(
            entry: GetMyManagedLeague2SeasonsResponseData.Entry,
            activity: SetupTournamentLeagueActivity,
            dialog: BottomSheetDialog,
            seasonView: RoundedTextView,
            position: Int
        ) {
            val season = entry.seasons[position]
            val selected = season.id == activity.selectedLeagueInfo.second.id
            seasonView.text = with(LeagueActions) { season.describeSeason(false) }
            seasonView.setBoldText(selected)
            seasonView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                if (selected) ResourceIds.selectedCheck else 0,
                0
            )
            seasonView.setOnClickListener {
                activity.selectLeague(
                    entry.league2,
                    season
                )
                dialog.dismiss()
            }
        }
    }

    /**
     * Read once, on first use, from the "EXTRA_DATA" extra. It is null when the extra is absent or
     * is not a GetMyManagedLeague2SeasonsResponseData.
     */
    private val seasonsData: GetMyManagedLeague2SeasonsResponseData? by lazy { readSeasonsData(this) }
    /**
     * Holds the league as first and the season as second. It is assigned only in selectLeague, and
     * refreshContent and the picker both read it.
     */
    private lateinit var selectedLeagueInfo: Pair<League2, League2Season>
    /**
     * The setting being edited. The dialogs and the switch change this object directly, and
     * onNextClick stores it in the tournament.
     */
    private lateinit var league2Setting: TournamentLeague2Setting
    /**
     * Computed once, the first time refreshContent reads it while the tournament has a fixed
     * league. It uses the pointRule held in league2Setting at that moment and is not recomputed
     * afterwards.
     */
    private val replacedPointRules: List<League2PointRule>? by lazy { buildPointRules(this) }
    override fun createBinding(): SlideActionBinding {
        return SlideActionBinding.inflate(getLayoutInflater())
    }

    /** This step's binding is a whole screen, with its own header and bottom bar: no frame. */
    override fun contentRoot(): android.view.View = requireBinding().root

    /**
     * Wires the header and bottom bar, then makes the first selection, which also triggers the
     * first refreshContent.
     */
    override fun initViews() {
        val binding = getLayoutBinding()
        binding.badgeImage.setImageResource(ResourceIds.leagueIcon)

        // show the bottom bar
        binding.bottomLayout.setVisible(true)
        binding.bottomShadowView.setVisible(true)

        // whether the screen was opened while importing a tournament
        val startedFromImport = java.lang.Boolean.TRUE == getSerializableExtra2<Boolean>(
            "EXTRA_FROM_IMPORT_TOURNAMENT"
        )

        binding.prevIm.setOnClickListener { onPrevClick(this) }
        // The back arrow shows only when the screen was opened during an import or right after the
        // tournament summary screen.
        binding.prevIm.setGoneOrShow(
            startedFromImport || (ActivityTracker.getPreviousActivity() is TournamentSummaryActivity)
        )
        // Label priority: the import text first, then the no-duration text when the tournament's
        // duration is unset, and the default text otherwise.
        binding.nextTv.setText(
            if (startedFromImport) ConfigProvider.nextTextFromImport else if (TournamentEntryHelper.isDurationUnset(
                    getTournamentEntry().tournament.duration
                )
            ) ConfigProvider.nextTextNoDuration else ConfigProvider.nextTextDefault
        )
        binding.nextTv.setOnClickListener { onNextClick(this) }
        // A league already stored on the entry is kept. Otherwise the first season of the first
        // entry is chosen, which requires seasonsData to be present and non-empty.
        if (getTournamentEntry().league2 != null) {
            selectLeague(getTournamentEntry().league2, getTournamentEntry().league2Season)
        } else {
            // default select first league
            val entry = seasonsData!!.entries[0]
            selectLeague(entry.league2, entry.seasons[0])
        }
    }

    private fun onLeagueTitleClick(activity: SetupTournamentLeagueActivity) = activity.showLeaguePicker()

    /**
     * Titles are built in the same order as rules, so the position the dialog reports indexes
     * rules directly.
     */
    private fun onPointRuleDialog(activity: SetupTournamentLeagueActivity, rules: List<League2PointRule>, v: View?) {
        val items = rules.map { rule ->
            activity.getString(
                LeagueActions.getPointRuleTitleRes(rule.type)
            )
        }
        SelectionBottomSheetDialog.showListDialog(activity, items) { dialog, position ->
            onPointRuleSelected(
                activity,
                rules,
                dialog,
                position
            )
        }
    }

    private fun onLeaderboardTypeDialog(activity:SetupTournamentLeagueActivity, types:List<TournamentLeaderboardType2>?, v:View?){
        // Labels follow the order of types, so the selected position maps straight back into
        // types.
        val items = types!!.map { leaderboardType -> TournamentEntryHelper.describeLeaderboardType(leaderboardType) }
        SelectionBottomSheetDialog.showListDialog(activity, items) { dialog, position -> onLeaderboardTypeSelected(activity,types, dialog,position)}
    }

    /**
     * Replaces the rule object, redraws the rule section, and then closes the dialog.
     */
    private fun onPointRuleSelected(activity: SetupTournamentLeagueActivity, rules: List<League2PointRule>, dialog: Dialog, position: Int){
        activity.league2Setting.pointRule = rules[position]
        activity.refreshContent()
        dialog.dismiss()
    }

    private fun onLeaderboardTypeSelected(activity: SetupTournamentLeagueActivity, types: List<TournamentLeaderboardType2>, dialog: Dialog, position: Int) {
        activity.league2Setting.leagueLeaderboardType = types[position]
        activity.refreshContent()
        dialog.dismiss()
    }

    /**
     * The switch means "include", so its state is stored inverted as isExcluded. No redraw is done
     * here.
     */
    private fun onIncludeChanged(activity: SetupTournamentLeagueActivity, include:Boolean) {
        activity.league2Setting.isExcluded = !include
    }

    /**
     * Rebuilds the setting for the chosen league and season, carrying over the previous point rule
     * type, exclusion and leaderboard type. With no previous setting the REGULAR rule is used,
     * exclusion is off and the first enabled leaderboard type is used, or null if none is enabled.
     * The previous setting is the current one, or else the one saved in the tournament.
     * Falls back to the REGULAR rule when the season has no rule of the type being carried over,
     * and throws if it has no REGULAR rule either.
     */
    private fun selectLeague(league: League2, season: League2Season) {
        // Set first, so the refreshContent call below sees the new league and season.
        selectedLeagueInfo = Pair(league, season)
        // The setting in progress wins over the one saved in the tournament, so switching seasons
        // keeps the user's current choices.
        val oldSetting = if (::league2Setting.isInitialized) league2Setting
            else getTournamentEntry().tournament.tournamentSetting.tournamentLeague2Setting
        val setting = TournamentLeague2Setting(league.id, season.id)

        // set point rule
        for (rule: League2PointRule in season.pointRules) {
            // For example, if the old rule type exists among this season's rules, that rule is
            // chosen. If it does not, or there is no old setting, the REGULAR rule is chosen. The
            // same value is computed on every pass of the loop.
            val oldRuleType = oldSetting?.pointRule?.type?.takeIf { t -> season.pointRules.any { it.type == t } }
                ?: League2PointRule.League2PointRuleType.REGULAR
            if (rule.type == oldRuleType) {
                setting.pointRule = rule
                // set exclude
                setting.isExcluded = if (oldSetting != null) oldSetting.isExcluded else false
                // set leaderboard type
                setting.leagueLeaderboardType = oldSetting?.leagueLeaderboardType
                    ?: getTournamentEntry().tournament.tournamentSetting.enabledLeaderboardTypes.getOrNull(0)
                // The setting is assigned before refreshContent, because refreshContent reads
                // league2Setting.
                league2Setting = setting
                refreshContent()
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * Opens a bottom sheet listing the leagues and their seasons. Without seasons data the list is
     * empty.
     */
    private fun showLeaguePicker() {
        val pair = RecyclerListBinding.inflate(getLayoutInflater()).setupBottomSheet()
        val dialog = pair.first
        val binding = pair.second
        val entries = seasonsData?.entries ?: Lists.newArrayList()

        // setup layout
        binding.recyclerView.setupLayout()
        binding.recyclerView.adapter = SeasonPickerAdapter(binding.recyclerView, entries, this, dialog)

        // scroll to selected league
        binding.root.postDelayed({
            // Finds the index of the entry whose league id matches the current league; it stays -1
            // when none matches.
            var itemIndex = -1
            for (i:Int in entries.indices) {
                if (entries[i].league2.id == selectedLeagueInfo.first.id) {
                    itemIndex = i
                    break
                }
            }
            val item =
                binding.recyclerView.getChildAt(itemIndex)
            // The scroll target is the recycler's offset inside the scroll view plus the row's
            // offset inside the recycler.
            val scrollTo = (binding.recyclerView.y + item.y).toInt()
            binding.scrollView.smoothScrollTo(0, scrollTo)
        }, 50)
    }

    /**
     * Redraws the league title, point rule, leaderboard type and include switch from the current
     * state. It reattaches every listener on each call.
     */
    private fun refreshContent() {
        val binding = requireBinding()
        val info = selectedLeagueInfo
        val league: League2 = info.first
        val season: League2Season = info.second
        // The league can be changed only when the tournament has no fixed league and at least one
        // entry was passed in. For example, with no league on the entry and 3 entries, the title
        // is clickable.
        val isLeagueSelectable = getTournamentEntry().league2 == null && seasonsData?.entries.sizeOrZero() > 0

        // league
        binding.leagueTitleTv.text = SpannableStringBuilder(league.name.toTitleText()).append("\n").append(
            with(LeagueActions) { season.describeSeason(true) }.applyTextSize(14)
        )
        if (isLeagueSelectable) {
            binding.leagueTitleTv.setOnClickListener { onLeagueTitleClick(this) }
        } else {
            // A fixed league gets no click listener, and any compound drawables are cleared from
            // its title.
            binding.leagueTitleTv.setCompoundDrawables(null, null, null, null)
        }

        // point rule
        val pointRules = if (isLeagueSelectable) season.pointRules else replacedPointRules
        val selectedRuleType = league2Setting.pointRule.type
        // Draws the section for the rule whose type matches the selected one. If no rule matches,
        // the throw after the loop is reached.
        for (rule in pointRules!!) {
            if (rule.type == selectedRuleType) {
                binding.ruleTypeTv.setText(LeagueActions.getPointRuleTitleRes(selectedRuleType))
                binding.ruleTypeTv.setOnClickListener { onPointRuleDialog(this, pointRules, it) }
                // Binds the rule details read-only; the callback redraws the whole screen.
                PointRuleViewBinder.bindPointRules(binding.ruleContentLayout, rule, false) { refreshContent() }
                // Clears bold styling from every TextView the binder created, as a separate pass
                // after binding.
                for (tv: TextView in binding.ruleContentLayout.flattenViews()
                    .filterIsInstance(TextView::class.java)) {
                    tv.setBoldText(false)
                }

                // leaderboard types
                val leaderboardTypes = getTournamentEntry().tournament.tournamentSetting.enabledLeaderboardTypes
                // The leaderboard row is hidden when the tournament has no enabled leaderboard
                // types, and no listener is set then.
                binding.leaderboardTypeLayout.setVisible(leaderboardTypes.sizeOrZero() > 0)
                if (leaderboardTypes.sizeOrZero() > 0) {
                    binding.leaderboardTypeTv.text =
                        TournamentEntryHelper.describeLeaderboardType(
                            league2Setting.leagueLeaderboardType)
                    binding.leaderboardTypeTv.setOnClickListener {
                        onLeaderboardTypeDialog(this,leaderboardTypes, it)
                    }
                }

                // exclude
                SlideButtonUtil.setChecked(binding.includeSlideButton, !league2Setting.isExcluded)
                binding.includeSlideButton.setOnCheckedStateChangeListener { onIncludeChanged(this, it) }
                // Stops after the first matching rule, so the throw below is reached only when
                // nothing matched.
                return
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    companion object {
        /**
         * Packs the tournament entry, the optional seasons data and the import flag under the keys
         * that initViews and readSeasonsData read back.
         */
        fun start(
            activity:BaseActivity, tournamentEntry:TournamentEntry,
            league2SeasonsResponseData:GetMyManagedLeague2SeasonsResponseData? = null,
            isFromImportTournament:Boolean =false){
            with(Intent(activity,SetupTournamentLeagueActivity::class.java)){
                putExtra("TOURNAMENT_ENTRY", tournamentEntry)
                putExtra("EXTRA_DATA",league2SeasonsResponseData)
                putExtra("EXTRA_FROM_IMPORT_TOURNAMENT",isFromImportTournament)
                activity.startActivityWithAnimation(this, 1)
            }
        }

        private fun readSeasonsData(activity: SetupTournamentLeagueActivity): GetMyManagedLeague2SeasonsResponseData? {
            // The safe cast turns a missing or differently typed extra into null.
            return activity.getSerializableExtra2<Serializable>("EXTRA_DATA") as? GetMyManagedLeague2SeasonsResponseData
        }

        /**
         * Writes the edited setting into the tournament's settings before saving. proceedToNext
         * runs only inside the save callback.
         */
        private fun onNextClick(activity: SetupTournamentLeagueActivity) {
            activity.getTournamentEntry().tournament.tournamentSetting.tournamentLeague2Setting = activity.league2Setting
            TournamentEntryHelper.saveTournamentEntry(
                activity.getTournamentEntry(),
                activity
            ) { activity.proceedToNext() }
        }

        private fun onPrevClick(activity: SetupTournamentLeagueActivity) {
            activity.finish()
        }

        /**
         * Returns null when the tournament has no fixed league. Otherwise it combines the saved
         * season's rules with the rule currently held in league2Setting, which must already be
         * initialized.
         */
        private fun buildPointRules(activity: SetupTournamentLeagueActivity): List<League2PointRule>? {
            val league = getTournamentEntry(activity).league2
            if (league == null) {
                return null
            }
            val season = getTournamentEntry(activity).league2Season
            return League2PointRule.replacePointRule(
                season.pointRules,
                activity.league2Setting.pointRule
            )
        }

        private fun getTournamentEntry(activity: SetupTournamentLeagueActivity): TournamentEntry {
            return activity.getTournamentEntry()
        }
    }
}
