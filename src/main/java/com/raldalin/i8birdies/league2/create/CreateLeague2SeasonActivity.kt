/*
 * Shows a screen for creating, editing or viewing a league season. It works from a League2Season
 * and an editable flag passed in the intent. Every edit (dates, the chosen point-rule tab, point
 * rows, the tournament filter, photos) changes the season object or the imageIds list in place and
 * then calls refreshUi, which redraws each section from that state and binds its click handlers
 * again. Saving reads the name and additional-rules text from the views. It sends a create request
 * when the season has no id and an update otherwise; on success it notifies League2Helper and
 * finishes, and on a server error it restores the dates from a clone taken in onCreated. Picked
 * photos are uploaded on a background executor and added to the list on the UI thread.
 */
package com.raldalin.i8birdies.league2.create

import app.league.bindPointRules
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.ContextExt
import app.view.ViewExtensions
import com.selvoza.framework.view.RoundedFrameLayout
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta
import com.selvoza.golf.common.bean.domain.league2.League2
import com.selvoza.golf.common.bean.domain.league2.League2PointRule
import com.selvoza.golf.common.bean.domain.league2.League2PointRule.League2PointRuleType
import com.selvoza.golf.common.bean.domain.league2.League2Season
import com.selvoza.golf.common.bean.domain.misc.MediaType
import com.selvoza.golf.common.bean.domain.misc.TimeRange
import com.selvoza.golf.common.bean.request.league2.CreateLeague2SeasonRequestData
import com.selvoza.golf.common.bean.request.league2.CreateLeague2SeasonResponseData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2SeasonRequestData
import com.selvoza.golf.common.bean.request.league2.DeleteLeague2SeasonResponseData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2SeasonRequestData
import com.selvoza.golf.common.bean.request.league2.UpdateLeague2SeasonResponseData
import com.selvoza.framework.DrawableIds
import com.raldalin.i8birdies.SpannableHelper
import com.selvoza.framework.StringIds
import com.selvoza.framework.ViewIds
import com.raldalin.i8birdies.ViewUtils
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.extension.dp
import com.raldalin.i8birdies.feed.FeedMediaGalleryActivity
import com.raldalin.i8birdies.feed.FeedMediaUtil
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.ReplyUtil
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.leaderboard.LeaderboardRequestManager as ApiRequests
import com.raldalin.i8birdies.league2.League2Helper
import com.raldalin.i8birdies.round.RoundActivity
import com.raldalin.i8birdies.scoring.roundsettings.view.RoundSettingsViews
import com.raldalin.i8birdies.tournament2.EditModeUtil
import com.raldalin.i8birdies.tournament2.widget.TournamentWidgets
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateFormatUtil2
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MaxLengthWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import common.CommonUtil
import util.DimensionUtil
import app.ui.binding.BottomSheetConfirmBinding
import app.ui.binding.CreateLeague2SeasonBinding
import app.ui.binding.FooterEditableBinding
import app.ui.binding.FooterReadOnlyBinding
import app.ui.binding.PhotoItemBinding
import app.date.DateDialogUtil as DatePickerUtil
import java.util.Calendar
import com.raldalin.i8birdies.R.color as ThemeColors

class CreateLeague2SeasonActivity : RoundActivity() {
    /**
     * Inflated lazily; the first access is setContentView in onCreated, so every later use of
     * binding sees the same view tree.
     */
    private val binding: CreateLeague2SeasonBinding by lazy {
        CreateLeague2SeasonBinding.inflate(layoutInflater)
    }
    /**
     * The season is read from the "LEAGUE2_SEASON" extra, and all date, rule and filter edits
     * write straight into this object; the cast fails if the extra is absent.
     */
    private val season: League2Season by lazy {
        getSerializableExtra("LEAGUE2_SEASON") as League2Season
    }
    /**
     * Chooses between the editable and read-only layouts for the whole screen; the cast fails if
     * the "EXTRA_DATA" extra is missing.
     */
    private val isEditable: Boolean by lazy {
        getSerializableExtra("EXTRA_DATA") as Boolean
    }

    /**
     * Working list of photo ids that grows with uploads and shrinks with deletes; saveSeason sends
     * this list, not season.imageIds.
     */
    private val imageIds = ArrayList<ImageId>()
    /**
     * The point-rule tab currently shown; it starts at REGULAR and changes only when a tab is
     * clicked.
     */
    private var pointRuleType = League2PointRuleType.REGULAR
    /**
     * Switches the point rows between display and editing; flipped by the Edit/Done label.
     */
    private var ruleEditing = false

    /**
     * Snapshot of the dates when the screen opened, used by resetDuration after a failed save; it
     * is assigned in onCreated before any picker can run.
     */
    private lateinit var originDuration: TimeRange

    /** The window of this light screen: dark status bar icons when [light] (chosen without basis). */
    private fun setupWindow(light: Boolean) = applyLightStatusBar(light)

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        // Applied before setContentView so the status bar style is in place when the content first
        // draws.
        setupWindow(true)
        setContentView(binding.root)
        // Copies the existing photo ids into the working list only when the season has any.
        if (ContextExt.count(season.imageIds) > 0) {
            imageIds.addAll(season.imageIds)
        }
        // A clone is kept because the date pickers assign season.duration.start and end in place;
        // a plain reference would change along with them and could not restore anything.
        originDuration = CommonUtil.clone(season.duration) as TimeRange

        // bindViews wires the one-time handlers, while refreshUi is called again after every state
        // change.
        bindViews()
        refreshUi()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying data under request code 666 is handled; any other
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 666 && data != null) {
            val medias = MediaSelectorActivity.parseResult(data)
            if (ContextExt.count(medias) > 0) {
                // When offline, nothing is uploaded and the picked media is dropped after the
                // toast.
                if (!AppUtil.isNetworkAvailable()) {
                    ToastUtil.show(StringIds.PleaseCheckYourNetworkThenTryAgain)
                    return
                }
                // The loading state shown here is hidden by addPickedMedia once all its uploads
                // have been attempted.
                showLoading()
                // Uploads run off the main thread because addPickedMedia calls uploadImage once
                // per item in a loop; it returns UI changes through runOnUiThread.
                CommonUtil.executor.execute {
                    addPickedMedia(medias)
                }
            }
        }
    }

    override fun useCustomHeader(): Boolean = true

    /**
     * A null id means the season has never been saved; this decides between the create and update
     * requests, hides delete, and picks the name passed to uploadImage.
     */
    private fun isNewSeason(season: League2Season): Boolean {
        return season.id == null
    }

    private fun bindViews() {
        DimensionUtil.applyBackIcon(binding.closeIm)
        ViewUtils.setOnClick(binding.closeIm) { finish() }
        // The cancel/save bar and its shadow only exist for editable screens, so the save handlers
        // below are attached only then.
        ContextExt.setVisibleIf(binding.bottomLayout, isEditable)
        ContextExt.setVisibleIf(binding.bottomShadowView, isEditable)
        if (isEditable) {
            ViewUtils.setOnClick(binding.cancelTv) { finish() }
            ViewUtils.setOnClick(binding.nextTv) {
                // An empty name blocks saving and shows an alert; any non-empty name goes on to
                // saveSeason.
                if (!DimensionUtil.textOf(binding.nameEt).isNullOrEmpty()) {
                    StatisticsUtil.logRuleEdit()
                    saveSeason()
                } else {
                    DialogUtil.showAlert(this@CreateLeague2SeasonActivity, StringIds.LeagueSeasonNameIsRequired) { dialog: Dialog, _: Int ->  dialog.dismiss() }
                }
            }
        }

        // Delete is hidden for an unsaved season (there is nothing on the server to remove) and
        // for read-only viewers.
        ContextExt.setGoneIf(binding.deleteTv, isNewSeason(season) || !isEditable)
        // The handler is attached only when the button is visible.
        if (ViewExtensions.isShown(binding.deleteTv)) {
            ViewUtils.setOnClick(binding.deleteTv) {
                DialogUtil.showConfirmDialog(this@CreateLeague2SeasonActivity, StringIds.DeleteLeagueSeasons, StringIds.ThisWillIncludeAllTournaments,
                    StringIds.Delete,
                    { dialog, which ->
                        if (which == 1) {
                            // In the confirm callback, which == 1 sends the delete; any other
                            // value just dismisses the dialog.
                            ApiRequests.sendRequest<DeleteLeague2SeasonResponseData>(
                                DeleteLeague2SeasonRequestData(season.league2Id, season.id),
                                requestOwner(),
                                null,
                                null,
                                null,
                                null,
                                { response ->
                                    val errorCode = response.errorCode
                                    // A null error code is treated the same as SUCCESS: listeners
                                    // are notified and the screen closes.
                                    if (errorCode != null && errorCode !== DeleteLeague2SeasonResponseData.ErrorCode.SUCCESS) {
                                        ErrorCodeHandler.showDeleteLeague2SeasonError(errorCode)
                                    } else {
                                        League2Helper.notifySeasonChanged()
                                        finish()
                                    }
                                }
                            )
                        } else {
                            dialog.dismiss()
                        }
                    },
                    ThemeColors.dangerColor)
            }
        }

        ContextExt.setVisibleIf(binding.ruleLayout, true)

        ContextExt.setVisibleIf(binding.ruleTipLayout, false)

        // Passes 28 as the name limit; after each edit the clear icon becomes invisible (keeping
        // its space) while the field is empty.
        binding.nameEt.addTextChangedListener(object : MaxLengthWatcher(28, binding.nameEt, StringIds.MaxLengthExceed) {
            override fun onTextEdited(s: Editable?) {
                super.onTextEdited(s)
                ContextExt.setInvisibleIf(binding.clearNameIm, DimensionUtil.textOf(binding.nameEt).isNullOrEmpty())
            }
        })
        // The text is set after the watcher is attached, so the clear icon starts in a state that
        // matches the initial name.
        binding.nameEt.setText(season.name)
        ViewUtils.setOnClick(binding.clearNameIm) {
            binding.nameEt.setText("")
        }
    }

    /**
     * Redraws every section from season, pointRuleType, ruleEditing and imageIds, and reassigns
     * all click listeners each time. Views that must be created only once (rule tabs, the footer
     * text watcher) are guarded by their tag so repeated calls do not duplicate them.
     */
    private fun refreshUi() {
        // start date
        binding.startDateTv.setText(SpannableStringBuilder(SpannableHelper.createIconSpan("&", DrawableIds.calendarIcon))
            .append("  ")
            .append(DatePickerUtil.formatDate(season.duration.start)))
        // The start picker is bounded by a fixed earliest date and the current end date; a choice
        // is written into season.duration.start and the screen is redrawn.
        ViewUtils.setOnClick(binding.startDateTv) {
            DatePickerUtil.showDatePicker(this@CreateLeague2SeasonActivity, StringIds.Start, season.duration.start,
                    DateFormatUtil2.parseDate("2010-01-01", "yyyy-MM-dd"), season.duration.end) { date ->
                season.duration.start = date
                refreshUi()
            }
        }

        // end date
        binding.endDateTv.setText(SpannableStringBuilder(SpannableHelper.createIconSpan("&", DrawableIds.calendarIcon))
            .append("  ")
            .append(DatePickerUtil.formatDate(season.duration.end)))
        ViewUtils.setOnClick(binding.endDateTv) {
            // The end picker's minimum is season.duration.start + 86400000L, and 0L is passed as
            // its other bound; the chosen date d is stored as d + 72000000L rather than d itself.
            DatePickerUtil.showDatePicker(this@CreateLeague2SeasonActivity, StringIds.End, season.duration.end, season.duration.start + 86400000L, 0L) { date ->
                season.duration.end = date + 72000000L
                refreshUi()
            }
        }

        // point rule type
        val pointRuleTypes = ArrayList<League2PointRuleType>()
        // UNKNOWN is left out, so it never gets a tab and can never become the selected type.
        for (pointRuleType in League2PointRuleType.values()) {
            if (pointRuleType != League2PointRuleType.UNKNOWN) {
                pointRuleTypes.add(pointRuleType)
            }
        }
        // The tag marks the tab row as built: the first call creates the tabs, and later calls
        // only restyle them in the loop below.
        if (binding.ruleTabLayout.tag == null) {
            binding.ruleTabLayout.tag = true
            for (pointRuleType in pointRuleTypes) {
                val tabView = RoundedTextView(this)
                // Tagging each tab with its type lets the restyle loop find it with
                // findViewWithTag.
                tabView.tag = pointRuleType
                tabView.text = League2Helper.getPointRuleTitle(pointRuleType)
                tabView.gravity = Gravity.CENTER
                ViewUtils.setTextSizeSp(tabView, 14)
                tabView.cornerRadius = 6.dp
                ViewUtils.setOnClick(tabView) {
                    // Each tab's listener captures its own loop type, so a click selects exactly
                    // that type.
                    this@CreateLeague2SeasonActivity.pointRuleType = pointRuleType
                    refreshUi()
                }
                ViewUtils.setTextColor(tabView, ThemeColors.textColor)
                // CHAMPIONSHIP gets a fixed 108dp width with weight 0; every other tab uses
                // MATCH_PARENT (-1) with weight 1, so they share the remaining width equally.
                val width = when (pointRuleType) {
                    League2PointRuleType.CHAMPIONSHIP -> 108.dp
                    else -> -1
                }
                tabView.layoutParams = LinearLayout.LayoutParams(
                    width,
                    -1,
                    if (width == -1) 1f else 0f
                )
                binding.ruleTabLayout.addView(tabView)
            }
        }
        // Only the tab equal to the selected type gets the selected colour, background and
        // selected state; all others are reset.
        for (pointRuleType in pointRuleTypes) {
            val cellView = binding.ruleTabLayout.findViewWithTag<TextView>(pointRuleType)
            val selected = pointRuleType == this.pointRuleType
            ViewUtils.setTextColor(cellView, if (selected) ThemeColors.selectedTextColor else ThemeColors.textColor)
            cellView.setBackgroundResource(if (selected) ThemeColors.selectedTabBackground else ThemeColors.tabBackground)
            ContextExt.setSelectedIf(cellView, selected)
        }

        // point rule
        val pointRule = season.pointRules.first { rule -> rule.type == pointRuleType }

        // Opens an informational bottom sheet whose confirm button only dismisses it.
        ViewUtils.setOnClick(binding.ruleTitleTv) {
            val dialogPair = ViewUtils.createBottomSheet(BottomSheetConfirmBinding.inflate(layoutInflater))
            ViewUtils.setOnClick(dialogPair.second.confirmTv) { dialogPair.first.dismiss() }
        }

        binding.ruleTypeTv.text = League2Helper.getPointRuleTitle(pointRuleType)

        // - Edit action
        ContextExt.setVisibleIf(binding.ruleEditTv, isEditable)
        // The label shows Done while editing and Edit otherwise; tapping it flips ruleEditing and
        // redraws the rows.
        binding.ruleEditTv.setText(if (ruleEditing) StringIds.Done else StringIds.Edit)
        ViewUtils.setOnClick(binding.ruleEditTv) {
            ruleEditing = !ruleEditing
            refreshUi()
        }
        // - Description
        binding.ruleDescriptionTv.text = League2Helper.getPointRuleDescription(pointRuleType)

        // - Points
        ContextExt.setTopPadding(binding.ruleContentLayout, if (ruleEditing) 8.dp else 0)
        // pointRule comes from first() on season.pointRules, which throws if no rule has the
        // selected type, so the list must contain one rule per selectable type; row edits report
        // back through refreshUi.
        binding.ruleContentLayout.bindPointRules(pointRule, ruleEditing) { refreshUi() }
        // Add Row shows only while editing and while there are at most 20 rows, so one more press
        // can reach 21, after which the button hides.
        ContextExt.setVisibleIf(binding.addPositionTv, ruleEditing && ContextExt.count(pointRule.points) <= 20)
        binding.addPositionTv.setText(SpannableStringBuilder(SpannableHelper.createIconSpan("&", DrawableIds.addIcon))
            .append("  ")
            .append(getString(StringIds.AddRow)))
        ViewUtils.setOnClick(binding.addPositionTv) {
            // Inserts a copy of the second-to-last entry just before the last one; for [10, 8, 5,
            // 0] the index is 3 and the value is points[2] = 5, giving [10, 8, 5, 5, 0]; with one
            // entry, max(0, -1) makes it duplicate points[0].
            pointRule.points.add(pointRule.points.size - 1, pointRule.points[Math.max(0, pointRule.points.size - 2)])
            refreshUi()
        }

        // The switch state is set before the listener is attached, so binding it does not trigger
        // onTournamentFilterToggled.
        RoundSettingsViews.bindSwitch(binding.filterSwitch, season.isEnableTournamentFilter)
        binding.filterSwitch.setOnCheckedStateChangeListener { checked: Boolean -> this.onTournamentFilterToggled(checked) }

        ContextExt.setVisibleIf(binding.filtersContentLayout, season.isEnableTournamentFilter)

        if (season.isEnableTournamentFilter) {
            // A missing filter setting is replaced by a default one and stored back on the season,
            // so the save request carries it.
            val tournamentFilterSetting: League2Season.TournamentFilterSetting = season.tournamentFilterSetting ?: League2Season.TournamentFilterSetting()
            season.tournamentFilterSetting = tournamentFilterSetting

            binding.maxNumberTv.setText(tournamentFilterSetting.tournamentCount.toString())
            // The right padding is 33dp when editable, leaving room for the arrow icon that is
            // shown only then.
            ContextExt.setPadding(binding.maxNumberTv, right = (if (isEditable) 33 else 0).dp)
            ContextExt.setVisibleIf<View>(binding.maxNumberLayout.findViewById(ViewIds.arrowIm), isEditable)
            ViewUtils.setOnClick(binding.maxNumberLayout) {
                // The count picker allows values from 1 to 20, starting from the current
                // tournamentCount.
                League2Helper.showCountPicker(
                    this@CreateLeague2SeasonActivity,
                    1,
                    20,
                    tournamentFilterSetting.tournamentCount,
                    null
                ) { count ->
                    tournamentFilterSetting.tournamentCount = count
                    refreshUi()
                }
            }

            binding.maxNumberTypeTv.setText(getFilterTypeLabel(tournamentFilterSetting.exclusionMethod))
            ContextExt.setVisibleIf(binding.maxNumberTypeLayout.findViewById<View>(ViewIds.arrowIm), isEditable)
            ViewUtils.setOnClick(binding.maxNumberTypeLayout) {
                // The dialog's row index maps directly into this list, so the order of types must
                // match the order of labels built from it.
                val types = Lists.newArrayList(
                    League2Season.TournamentFilterType.MOST_POINTS_INCLUDE_FIRST,
                    League2Season.TournamentFilterType.MOST_RECENT_INCLUDE_FIRST)

                TournamentWidgets.show(
                    this,
                    types.map { getString(getFilterTypeLabel(it)) }) { dialog: Dialog, which: Int ->
                    dialog.dismiss()
                    tournamentFilterSetting.exclusionMethod = types[which]
                    refreshUi()
                }
            }
        }

        bindEditableFooter(binding.footerEditableLayout)
        bindReadOnlyFooter(binding.footerNotEditableLayout)

        // In read-only mode everything is disabled first, then the rule info, close button, footer
        // and rule tabs are enabled again so viewers can still browse rule types and photos.
        if (!isEditable) {
            EditModeUtil.setEditMode(binding, false)
            binding.ruleTitleTv.isEnabled = true
            binding.closeIm.isEnabled = true
            EditModeUtil.setEditMode(binding.footerNotEditableLayout, true)
            EditModeUtil.setTabEditMode(binding.ruleTabLayout, true)
        }
    }

    /**
     * Only the flag changes here; refreshUi then shows or hides the filter section and creates a
     * default setting if needed.
     */
    private fun onTournamentFilterToggled(checked: Boolean) {
        season.isEnableTournamentFilter = checked
        refreshUi()
    }

    /**
     * Every type other than MOST_RECENT_INCLUDE_FIRST, including MOST_POINTS_INCLUDE_FIRST, shows
     * the MostPoints label.
     */
    private fun getFilterTypeLabel(type: League2Season.TournamentFilterType): Int {
        return if (type === League2Season.TournamentFilterType.MOST_RECENT_INCLUDE_FIRST) StringIds.MostRecent else StringIds.MostPoints
    }

    private fun setupPhotoGrid(gridLayout: LinearLayout) {
        // Editable cells are 82dp squares; read-only photos span the screen width minus 30dp. For
        // example, 3 ids while editable give 4 cells (the last adds photos), and 9 ids give 9
        // cells with no add cell.
        val photoSize = if (isEditable) 82.dp else AppUtil.displayMetrics.widthPixels - 30.dp
        // While editable one extra cell is shown for adding photos, at most 9 cells in total
        ContextExt.fillChildren(gridLayout, Math.min(ContextExt.count(imageIds) + (if (isEditable) 1 else 0), 9), { _: Int ->
            val binding = PhotoItemBinding.inflate(layoutInflater)
            binding.root.layoutParams = ViewGroup.LayoutParams(photoSize, photoSize)
            binding.root
        }, { itemView: RoundedFrameLayout, index: Int ->
            val binding = PhotoItemBinding.bind(itemView)
            // Indexes past the end of imageIds return null, which marks the trailing add cell.
            val imageId = imageIds.getOrNull(index)

            binding.i8birdiesImageView.setImage(
                imageId,
                if (isEditable) ImageMeta.SizeType._300x300 else ImageMeta.SizeType._720x1280,
                false,
                if (imageId == null) getDrawable(DrawableIds.addPhotoPlaceholder) else ReplyUtil.placeholderDrawable,
                false
            )
            // The delete icon appears only on real photos in editable mode.
            ContextExt.setVisibleIf(binding.deleteIm, isEditable && imageId != null)
            if (ViewExtensions.isShown(binding.deleteIm)) {
                ViewUtils.setOnClick(binding.deleteIm) {
                    // Removes by the index captured when the cell was bound; refreshUi rebinds
                    // every cell, so later photos shift down and get fresh indexes.
                    imageIds.removeAt(index)
                    refreshUi()
                }
            }

            ViewUtils.setOnClick(binding.root) {
                if (isEditable && imageId == null) {
                    // The picker is limited to 9 minus the current count, so the total never goes
                    // past the grid's nine cells.
                    MediaSelectorActivity.launchPicker(this, MimeType.IMAGE, null, 9 - ContextExt.count(imageIds), null)
                } else if (!isEditable && imageId != null) {
                    // In read-only mode, tapping a photo opens the gallery with every photo's URL,
                    // starting at the tapped one.
                    val urls = imageIds.map { imageId -> FeedMediaUtil.urlOf(imageId) }
                    FeedMediaGalleryActivity.launch(this, urls, index, false)
                }
            }
        })
    }

    /**
     * Both branches send the same fields; only the request type and its key (league id for create,
     * season id for update) differ, and the choice follows isNewSeason.
     */
    private fun saveSeason() {
        if (isNewSeason(season)) {
            ApiRequests.sendRequest<CreateLeague2SeasonResponseData>(
                CreateLeague2SeasonRequestData(season.league2Id).apply {
                    imageIds = this@CreateLeague2SeasonActivity.imageIds
                    isEnableTournamentFilter = season.isEnableTournamentFilter
                    tournamentFilterSetting = season.tournamentFilterSetting
                    duration = season.duration
                    pointRules = season.pointRules

                    // The name and additional rules are read from the views at save time, because
                    // edits to these fields are never copied back onto season.
                    name = DimensionUtil.textOf(binding.nameEt)
                    additionalRules = DimensionUtil.textOf(binding.footerEditableLayout.additionalRulesEt)
                },
                requestOwner(),
                null,
                null,
                null,
                null,
                { response ->
                    if (response.errorCode != null && response.errorCode != CreateLeague2SeasonResponseData.ErrorCode.SUCCESS) {
                        // On a server error, League2Helper shows the message and then
                        // resetDuration puts the dates back to their values when the screen
                        // opened.
                        League2Helper.showError(response.errorCode, this@CreateLeague2SeasonActivity) { resetDuration() }
                    } else {
                        onSeasonSaved(response.league2Season)
                    }
                }
            )
        } else {
            // The update path mirrors the create path, keyed by season.id, and handles errors the
            // same way through showUpdateError.
            ApiRequests.sendRequest<UpdateLeague2SeasonResponseData>(
                UpdateLeague2SeasonRequestData(season.id).apply {
                    imageIds = this@CreateLeague2SeasonActivity.imageIds
                    isEnableTournamentFilter = season.isEnableTournamentFilter
                    tournamentFilterSetting = season.tournamentFilterSetting
                    duration = season.duration
                    pointRules = season.pointRules

                    name = DimensionUtil.textOf(binding.nameEt)
                    additionalRules = DimensionUtil.textOf(binding.footerEditableLayout.additionalRulesEt)
                },
                requestOwner(),
                null,
                null,
                null,
                null,
                { response ->
                    if (response.errorCode != null && response.errorCode != UpdateLeague2SeasonResponseData.ErrorCode.SUCCESS) {
                        League2Helper.showUpdateError(response.errorCode, this@CreateLeague2SeasonActivity) { resetDuration() }
                    } else {
                        onSeasonSaved(response.league2Season)
                    }
                }
            )
        }
    }

    /**
     * Restores the dates from a new clone of the snapshot, so originDuration stays intact for any
     * later failed save.
     */
    private fun resetDuration() {
        season.duration = CommonUtil.clone(originDuration) as TimeRange
        refreshUi()
    }

    /**
     * Other screens are notified before the activity closes.
     */
    private fun onSeasonSaved(season: League2Season) {
        League2Helper.notifySeasonChanged()
        finish()
    }

    /**
     * Runs on the executor thread and uploads items one at a time. Each id that comes back is
     * added on the UI thread with a redraw; a null result is skipped with no message.
     */
    private fun addPickedMedia(medias: List<LocalMedia>) {
        for (media in medias) {
            val imageId = League2Helper.uploadImage(
                media.path,
                MediaType.IMG,
                if (isNewSeason(season)) "CreateLeague2SeasonRequestData" else "UpdateLeague2SeasonRequestData"
            )
            if (imageId != null) {
                runOnUiThread {
                    imageIds.add(imageId)
                    refreshUi()
                }
            }
        }
        // After the loop, a last redraw and hideLoading are posted with a 100 ms delay, ending the
        // loading state started in onActivityResult.
        ViewUtils.postDelayed(100) {
            refreshUi()
            hideLoading()
        }
    }

    private fun bindEditableFooter(binding: FooterEditableBinding) {
        ContextExt.setVisibleIf(binding.root, isEditable)
        if (ViewExtensions.isShown(binding.root)) {
            // The tag guard attaches the 2000-character watcher and sets the saved text only once;
            // without it, each refreshUi would add another watcher and overwrite what the user
            // typed.
            if (binding.additionalRulesEt.tag == null) {
                binding.additionalRulesEt.tag = true
                binding.additionalRulesEt.addTextChangedListener(MaxLengthWatcher(2000, binding.additionalRulesEt, StringIds.AdditionalRulesMaxLengthExceed))
                binding.additionalRulesEt.setText(season.additionalRules)
            }
            setupPhotoGrid(binding.photoLayout)
        }
    }

    /**
     * In read-only mode, the additional-rules title and body are removed entirely when the text is
     * null or empty, while the photo grid is still drawn.
     */
    private fun bindReadOnlyFooter(binding: FooterReadOnlyBinding) {
        ContextExt.setVisibleIf(binding.root, !isEditable)
        if (ViewExtensions.isShown(binding.root)) {
            val rules = season.additionalRules
            ContextExt.setGoneIf(binding.descriptionTitleTv, Strings.isNullOrEmpty(rules))
            ContextExt.setGoneIf(binding.descriptionTv, Strings.isNullOrEmpty(rules))
            binding.descriptionTv.setText(rules)
            setupPhotoGrid(binding.photoLayout)
        }
    }

    companion object {
        /**
         * Builds an unsaved season (no id) with a default filter setting turned off and default
         * point rules, then opens it in editable mode.
         */
        fun createSeason(activity: BaseActivity, league2: League2) {
            val duration = CreateLeague2SeasonActivity.currentSeasonDuration()
            val season = League2Season(league2.id, duration)

            season.tournamentFilterSetting = League2Season.TournamentFilterSetting()
            season.isEnableTournamentFilter = false

            season.pointRules = League2PointRule.createDefault()
            startForResult(activity, season, true)
        }

        /**
         * Puts the season and the editable flag under the keys the lazy properties read, and
         * starts the screen with request code 1.
         */
        fun startForResult(activity: BaseActivity, league2Season: League2Season, isEditable: Boolean) {
            val intent = Intent(activity, CreateLeague2SeasonActivity::class.java)
            intent.putExtra("LEAGUE2_SEASON", league2Season)
            intent.putExtra("EXTRA_DATA", isEditable)
            activity.startActivityForResultCompat(intent, 1)
        }

        /**
         * Builds the default dates: the start is the beginning of the current day by server time,
         * and the end is a fixed offset after it.
         */
        private fun currentSeasonDuration(): TimeRange {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = AppUtil.serverTimeMillis()

            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            // clear() resets every field, including hour, minute, second and millisecond, so
            // setting year, month and day gives midnight in the calendar's time zone.
            calendar.clear()
            calendar[year, month] = day

            val start = calendar.timeInMillis
            // The end is always start + 31608000000L, whatever the start date is.
            val end = start + 31608000000L
            return TimeRange(start, end)
        }
    }
}
