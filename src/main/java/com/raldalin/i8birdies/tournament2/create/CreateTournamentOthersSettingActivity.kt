/*
 * Collects the last group of tournament creation settings: name, description, member limit, start
 * date and virtual duration, best-ball options, stableford points and the league toggle. The
 * refresh methods read the shared tournament entry and setting. Edit callbacks change that state
 * and then call the matching refresh method again. Views added at runtime carry tags (team sizes,
 * best-ball counts, rule types) so later passes can find them with findViewWithTag. proceed writes
 * the field values back, then either opens league settings or saves the tournament.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import app.view2.DebouncedClickListener

import com.selvoza.framework.extension.isShowing
import com.selvoza.framework.safeSize
import app.view.setGone
import com.selvoza.framework.setMargins
import com.selvoza.framework.setPaddings
import com.selvoza.framework.setSelectedState
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.raldalin.i8birdies.view.SlideButton
import com.selvoza.golf.common.bean.domain.tournament.StablefordRule
import com.selvoza.golf.common.bean.domain.tournament.StablefordRuleType
import com.selvoza.golf.common.bean.domain.tournament.StablefordSetting
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.selvoza.golf.common.bean.request.league2.GetMyManagedLeague2SeasonsResponseData
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.onSingleClick
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.resources.showSingleChoiceDialog
import com.raldalin.i8birdies.withImage
import app.resources.applyMediumTypeface as withStyle
import app.resources.withTextSize
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.extension.dp
import app.dialog2.NumberPickerDialog
import com.raldalin.i8birdies.tournament2.CourseTypeHelper
import com.raldalin.i8birdies.tournament2.setEnabledAll
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.TextLimitWatcher
import com.raldalin.i8birdies.util.ToastUtil

import util.DimensionUtil

import app.ui.binding.CourseTypeCardBinding
import app.ui.binding.CreateTournamentOthersSettingBinding
import picker.DatePickerDialog

import com.raldalin.i8birdies.R.color as ThemeColors

/**
 * Every section reads and writes the tournament entry and setting held by the base activity, so
 * edits made here are what proceed saves or forwards.
 */
class CreateTournamentOthersSettingActivity : BaseCreateTournamentActivity() {

    /**
     * Inflated on first access; createContentView hands its root to the base activity, and the
     * setup methods use it during initViews.
     */
    private val binding  by lazy {
        CreateTournamentOthersSettingBinding.inflate(layoutInflater)
    }

    /**
     * Stays null until the league toggle callback supplies seasons; a non-empty entries list makes
     * isLeagueTournament true, which changes the next-button label and routes proceed to league
     * settings.
     */
    private var managedLeagueSeasons : GetMyManagedLeague2SeasonsResponseData ?= null
    /**
     * Falls back to false when the launching intent has no such extra.
     */
    protected val hasRoundExtra: Boolean by lazy {
        getExtra<Boolean>("EXTRA_TOURNAMENT_HAS_ROUND") ?: false
    }

    /**
     * A value of -1 means no day count has been chosen yet; refreshDateViews seeds it the first
     * time the end-date row shows, and proceed applies it only when it is positive.
     */
    private  var virtualDurationDays : Int = -1
    override fun initViews() {
        val baseBinding = getBaseBinding()
        baseBinding.btnNext.setImageResource(R.drawable.ic_next_done)
        val bottomLayout = baseBinding.bottomLayout
        bottomLayout.setVisible(true)

        val bottomShadowView = baseBinding.bottomShadowView
        bottomShadowView.setVisible(true)

        baseBinding.prevIm.onSingleClick {
            finish()
        }

        baseBinding.nextTv.onSingleClick{
            proceed()
        }

        refreshDateViews()
        setupBestBallOptions()
        setupStablefordRules()

        TournamentSettingsBindings.bindSettingsSections(this.binding.settingsLayout, this, getTournamentEntry(), hasRoundExtra, false)

        // The watcher is attached before the name is filled in, so the initial text also sets the
        // clear icon's visibility (hidden when empty).
        binding.name.addTextChangedListener(object : TextLimitWatcher(40, binding.name, -1) {
            override fun onAfterTextChanged(editable: Editable?) {
                super.onAfterTextChanged(editable)
                binding.clearNameIm.setGone(DimensionUtil.textOf(binding.name).isNullOrEmpty())
            }
        })
        binding.name.setText(getTournamentEntry().tournament.name)

        // A limit of zero or less shows as an empty field; proceed turns an empty field back into
        // 0.
        binding.limitMemberET.setText( if (getTournamentEntry().tournament.memberLimit > 0) "${getTournamentEntry().tournament.memberLimit}" else "")
        binding.limitMemberET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Caps the limit at 999 by dropping the last typed character, e.g. typing "1000"
            // leaves "100". The setText call re-enters this watcher with "100", which passes the
            // check. Parse failures are caught and the text is left unchanged.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    if(!text.isNullOrEmpty()){
                        val  number = text.toString().toInt()

                        if(number > 999){
                            binding.limitMemberET.setText(text.subSequence(0,text.length-1))
                            // The old length minus one equals the new text's length, so the cursor
                            // lands at the end.
                            binding.limitMemberET.setSelection(text.length-1)
                        }
                    }
                }catch (e : Throwable){

                }
            }

        })

        binding.clearNameIm.onSingleClick {
            binding.name.setText("")
        }
        binding.description.addTextChangedListener(TextLimitWatcher(binding.description, StringIds.description_limit))

        binding.description.setText(getTournamentEntry().tournament.desc)

        setupLeagueButton()
    }

    override fun createContentView(): RoundedLinearLayout {
        return binding.root
    }

    /**
     * An empty name shows a toast and returns before any field is written back. Otherwise the
     * name, description, end date, handicap, limit and setting preparation are applied in that
     * order, before routing.
     */
    private fun proceed() {
        val name  = DimensionUtil.textOf(binding.name)
        if(name.isNullOrEmpty()){
            ToastUtil.show(StringIds.tournament_name_empty)
            return
        }

        val desc = DimensionUtil.textOf(binding.description)
        getTournamentEntry().tournament.name = name
        getTournamentEntry().tournament.desc = desc


        val duration = getTournamentEntry().tournament.duration
        // The end date is recalculated only for virtual tournaments that have a start date and a
        // chosen positive day count.
        if(CourseTypeHelper.isVirtual(getTournamentEntry()) && virtualDurationDays > 0 && !CourseTypeHelper.isStartDateUnset(getTournamentEntry().tournament.duration)){
            duration.updateEndByDaysForVirtualTournament(virtualDurationDays)
        }

        // The seekbar values are read only in percentage mode, so any other mode keeps whatever
        // percentages are already stored.
        if(getTournamentSetting().handicapType == TournamentSetting.HandicapType.PERCENTAGE){
            getTournamentSetting().handicapPercentageForMen = binding.settingsLayout.handicapLayout.seekbar.progress
            getTournamentSetting().handicapPercentageForWomen = binding.settingsLayout.handicapLayout.seekbarTwo.progress
        }

        val limitText = binding.limitMemberET.text?.toString()
        // An empty field gives 0, and unparsable text keeps the previous limit, e.g. "25" stores
        // 25.
        getTournamentEntry().tournament.memberLimit = if (limitText.isNullOrEmpty()) 0 else (limitText.toIntOrNull() ?: getTournamentEntry().tournament.memberLimit)
        CourseTypeHelper.prepareSetting(getTournamentEntry().tournament.tournamentSetting)

        // League tournaments continue to the league settings screen with the fetched seasons.
        // Others are saved here, and onTournamentSaved runs in the save callback.
        if(isLeagueTournament()){
            CreateTournamentLeagueSettingsActivity.start(this, getTournamentEntry(), this.managedLeagueSeasons)
        }else{
            CourseTypeHelper.saveTournament(getTournamentEntry(), this){
                onTournamentSaved()
            }
        }
    }

    /**
     * True when the launcher reported rounds or the tournament is finished; the date, best-ball
     * and stableford sections are disabled in that case.
     */
    private fun hasRoundOrFinished() : Boolean{
        return hasRoundExtra || CourseTypeHelper.isFinished(getTournamentEntry())
    }

    /**
     * True for an entry already tied to a league2, or when the fetched seasons have at least one
     * entry; null or empty seasons give false.
     */
    private fun isLeagueTournament() : Boolean{
        return getTournamentEntry().league2 != null || (this.managedLeagueSeasons?.let { it.entries.safeSize() > 0 } ?: false)
    }

    //best ball
    private fun setupBestBallOptions(){
        // Fills unset values (zero or less) with defaults of team size 2 and one best ball before
        // the options are built, so some option always starts out selected.
        val hasRound = hasRoundOrFinished()
        val bestBallEnable = CourseTypeHelper.isSupportBestBallPlayer(getTournamentEntry())
        val setToCallable = CourseTypeHelper.isSupportBestBallType(getTournamentEntry())
        if(bestBallEnable && getTournamentSetting().teamSize <= 0){
            getTournamentSetting().teamSize = 2
        }
        if(setToCallable && getTournamentSetting().numberOfBestBalls <= 0){
            getTournamentSetting().numberOfBestBalls = 1
        }

        this.binding.bestBallPlayersLayout.setVisible(bestBallEnable)
        if(bestBallEnable){
            // Each team-size option is tagged with its number, which is how updateBestBallChecks
            // finds it again.
            for(i in 2..5){
                val binding = this.binding
                val optionView = createOptionView(this)
                optionView.text = i.toString()
                optionView.tag = i
                optionView.onSingleClick{
                    getTournamentSetting().teamSize = i
                    // A smaller team clamps the best-ball count, e.g. 3 best balls with a new team
                    // size of 2 becomes 2.
                    getTournamentSetting().numberOfBestBalls = Math.min(getTournamentSetting().numberOfBestBalls, i)
                    updateBestBallChecks(bestBallEnable, setToCallable, binding, this, hasRound)
                }
                binding.bestballMembers.addView(optionView)
            }

            binding.bestballTv2.setText(if(getTournamentSetting().format == TournamentSetting.Format.SCRAMBLE) StringIds.best_ball_players_scramble else StringIds.best_ball_players)
        }

        binding.bestBallTypeLayout.setVisible(setToCallable)
        if(setToCallable){
            // Counts 1 to 3 are offered regardless of team size; updateBestBallChecks disables any
            // count above the current team size.
            for(i in 1..3){
                val binding = this.binding
                val optionView = createOptionView(this)
                optionView.tag = i
                optionView.text = if(i == 1) getString(StringIds.one_best_ball) else getString(StringIds.n_best_balls, i)
                optionView.onSingleClick{
                    getTournamentSetting().numberOfBestBalls = i
                    updateBestBallChecks(bestBallEnable, setToCallable, binding, this, hasRound)
                }
                binding.callLayout.addView(optionView)
            }
        }

        updateBestBallChecks(bestBallEnable, setToCallable, binding, this, hasRound)

        // Disabling happens after the checks are applied, so the current selection stays visible
        // but cannot be changed.
        if(hasRound){
            binding.bestBallPlayersLayout.setEnabledAll(false)
            binding.bestBallTypeLayout.setEnabledAll(false)
        }
    }

    /**
     * A tab is selected when the setting's modified flag equals the tab's flag. Clicking it sets
     * the flag and rebuilds the whole stableford section.
     */
    private fun setupRuleTab(view: TextView,setting: StablefordSetting,  activity:CreateTournamentOthersSettingActivity, isModified: Boolean){
        val selected  = setting.isUseModified == isModified
        view.setSelectedState(selected)
        view.setBackgroundResource(if(selected) ThemeColors.tab_selected else ThemeColors.tab_normal)
        view.onSingleClick {
            setting.isUseModified = isModified
            activity.setupStablefordRules()
        }
    }

    /**
     * Runs again after each tab switch and point edit. Defaults are created only when missing,
     * rows are added once, and the points, edit icons and click handlers are rebound on every
     * pass.
     */
    private fun setupStablefordRules(){
        this.binding.stablefordLayout.setVisible(getTournamentSetting().format == TournamentSetting.Format.STABLEFORD)
        if(this.binding.stablefordLayout.isShowing()){
            if(getTournamentSetting().stablefordSetting == null){
                getTournamentSetting().stablefordSetting = StablefordSetting.createDefault()
            }
            val stablefordSetting = getTournamentSetting().stablefordSetting
            if(stablefordSetting.modfiedRules.safeSize() == 0){
                // The i-th default rule gets the i-th value here, so the default rule list must
                // not have more than six entries.
                val points = intArrayOf(8,5,2,0,-1,-3)
                var i = 0
                stablefordSetting.modfiedRules = StablefordSetting.createDefault().rules.map {
                    StablefordRule(it.type, points[i++])
                }
            }

            setupRuleTab(this.binding.regularTv, stablefordSetting, this,false)
            setupRuleTab(this.binding.modifiedTv, stablefordSetting, this,true)


            // The tag marks that the rows were already added, so later passes do not add duplicate
            // rows.
            if(this.binding.rulesLayout.tag == null){
                this.binding.rulesLayout.tag = true
                stablefordSetting.rules.forEach {type ->

                    this.binding.rulesLayout.addView(createRuleRow(type, this))
                }
            }
            // Rows are found by the rule-type tag set in createRuleRow. Only the modified mode
            // shows the edit icon and gets a click listener; regular mode clears it.
            stablefordSetting.rules.forEach {rule ->
                val rowBinding = CourseTypeCardBinding.bind(this.binding.rulesLayout.findViewWithTag(rule.type))
                rowBinding.subTitle.text = "${rule.points}"
                rowBinding.subTitle.setCompoundDrawablesWithIntrinsicBounds(0,0, if(stablefordSetting.isUseModified) R.drawable.ic_edit_points else 0, 0)

                rowBinding.root.setOnClickListener(if(!stablefordSetting.isUseModified) null else object : DebouncedClickListener(){
                    override fun onDebouncedClick(v: View) {
                        // Points can be picked from -20 to 20; the new value goes into the
                        // modified rules and the section is redrawn.
                        NumberPickerDialog.show(this@CreateTournamentOthersSettingActivity, -20, 20, getRuleTitle(rule.type), null){
                            stablefordSetting.updateModifiedRulePoints(rule.type, it)
                            this@CreateTournamentOthersSettingActivity.setupStablefordRules()
                        }
                    }
                })
            }

            if(hasRoundOrFinished()){
                this.binding.stablefordLayout.setEnabledAll(false)
            }
        }
    }


    /**
     * Runs again after each date or duration choice, and re-registers the click listeners each
     * time.
     */
    private fun refreshDateViews(){
        val duration = getTournamentEntry().tournament.duration
        this.binding.setStartDateTv.setVisible(CourseTypeHelper.isStartDateUnset(duration))
        this.binding.setStartDateTv.text =  SpannableStringBuilder("&".withImage(R.drawable.ic_start_date)).append("  ").append(getString(StringIds.set_start_date_title).let {
            it.withTextSize(20).withStyle()
        }).append("\n").append(getString(StringIds.set_start_date_desc))

        this.binding.durationTV.text = CourseTypeHelper.getDurationText(getTournamentEntry())

        this.binding.startDateTipTv.setVisible(!hasRoundOrFinished())
        this.binding.startDateLayout.onSingleClick {
            // The picker opens on the current start date, or on the current time when no start is
            // set (zero or less).
            val initialTime : Long  = if (duration.start > 0) duration.start else AppUtil.getCurrentTime()
            DatePickerDialog.show(this, StringIds.start_date, initialTime) {
                duration.start = it
                refreshDateViews()
            }
        }

        this.binding.limitMemberET.setEnabled(!CourseTypeHelper.isFinished(getTournamentEntry()))

        //end
        this.binding.endDateLayout.setVisible(CourseTypeHelper.isVirtual(getTournamentEntry()) && !CourseTypeHelper.isStartDateUnset(duration))
        if(this.binding.endDateLayout.isShowing()){
            if(virtualDurationDays <= 0){
                // The day count is seeded from the existing duration when both ends are set,
                // otherwise it defaults to 30.
                virtualDurationDays = if(duration.isAllSet)duration.durationInDays else 30
            }
            this.binding.endDateTV.text = formatEndDayLabel(virtualDurationDays)
            this.binding.endDateLayout.onSingleClick {
                // Offers 1 to 365 days; the chosen index maps back to its day count before the
                // views are refreshed.
                val values = (1..365).toList()
                showSingleChoiceDialog(StringIds.duration_title, values.map(::formatEndDayLabel), values.indexOf(virtualDurationDays)) {
                    virtualDurationDays = values[it]
                    refreshDateViews()
                }
            }
        }

        if(hasRoundOrFinished()){
            binding.endDateLayout.setEnabledAll(false)
            binding.startDateLayout.setEnabledAll(false)
        }

        // The finish label depends on whether a start date is set, so it is refreshed here along
        // with the dates.
        updateLeagueLabel()
    }

    /**
     * For example, 1 gives the singular one_day text and 7 gives n_days formatted with 7.
     */
    private fun formatEndDayLabel(value: Int) : String{
        return if(value == 1) getString(StringIds.one_day) else getString(StringIds.n_days, value)
    }

    /**
     * The toggle callback stores the returned seasons and calls this method again, so the toggle
     * state and button label follow the new league status.
     */
    private fun setupLeagueButton(){
        updateLeagueLabel()
        TournamentSettingsBindings.bindLeague2Toggle(this.binding.leagueSlideButton as SlideButton, this, getTournamentEntry(), isLeagueTournament()){
            this.managedLeagueSeasons = it
            setupLeagueButton()
        }
    }

    private fun updateLeagueLabel(){
        // Next leads on to league settings; otherwise one of two finish labels is shown, depending
        // on whether a start date is set.
        getBaseBinding().nextTv.setText(if(isLeagueTournament()) StringIds.next else if(CourseTypeHelper.isStartDateUnset(getTournamentEntry().tournament.duration)) StringIds.finish_no_start_date else StringIds.finish)
    }

    companion object{
        /**
         * Marks the option that matches the stored value. A best-ball count is enabled only when
         * no round exists and the count does not exceed the team size, e.g. team size 2 disables
         * the option for 3.
         */
        private fun updateBestBallChecks(bestBallEnable: Boolean, setToCallable: Boolean, binding: CreateTournamentOthersSettingBinding, activity: CreateTournamentOthersSettingActivity, hasRound: Boolean){
            if(bestBallEnable){
                for(i in 2..5){
                    BaseCreateTournamentActivity.updateOptionState(binding.bestballMembers.findViewWithTag<View>(i), i ==activity.getTournamentSetting().teamSize, !hasRound)
                }
            }

            if(setToCallable){
                for(i in 1..3){
                    BaseCreateTournamentActivity.updateOptionState(binding.callLayout.findViewWithTag<View>(i), activity.getTournamentSetting().numberOfBestBalls == i, !hasRound &&  i <= activity.getTournamentSetting().teamSize)
                }
            }
        }

        /**
         * Options use weight 1 with zero-based sizing of MATCH_PARENT, so the options added to a
         * row share its width equally.
         */
        private fun createOptionView(activity: CreateTournamentOthersSettingActivity): TextView{
            return TextView(activity).apply {
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1F)
                setBackgroundResource(R.drawable.bg_option)
                this.setTextSizeSp(17)
                this.setTextColorRes(ThemeColors.option_text)
                gravity = Gravity.CENTER
            }
        }

        /**
         * Launches for a result with request code 1, passing the entry and the has-round flag that
         * hasRoundExtra reads back.
         */
        fun start(activity : BaseActivity, tournamentEntry : TournamentEntry, hasRound:Boolean){
            activity.launchForResult(Intent(activity, CreateTournamentOthersSettingActivity::class.java).apply {
                putExtra("TOURNAMENT_ENTRY", tournamentEntry)
                putExtra("EXTRA_TOURNAMENT_HAS_ROUND", hasRound)
            }, 1)
        }

        /**
         * The root is tagged with the rule type so setupStablefordRules can find and rebind the
         * row later; the double-bogey title uses a smaller text size.
         */
        private fun createRuleRow(type: StablefordRule, activity: CreateTournamentOthersSettingActivity) : View{
            val type = type.type
            return CourseTypeCardBinding.inflate(activity.layoutInflater).apply {
                titleTv.text = getRuleTitle(type)
                titleTv.maxLines = 2
                titleTv.setTextSizeSp(if(type == StablefordRuleType.DOUBLE_BOGEY_OR_WORSE) 16 else 17)
                titleTv.setPaddings(top = 10.dp, right = 10.dp, bottom = 10.dp)
                subTitle.compoundDrawablePadding = 5.dp
                root.tag = type
                root.setMargins(15.dp,0,15.dp,0)
            }.root
        }

    }
}

/** The name of a stableford scoring rule. */
private fun getRuleTitle(type: StablefordRuleType): String = AppUtil.getString(getStablefordRuleLabelRes(type))
