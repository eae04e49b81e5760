/*
 * Lets the user create, edit, view or delete one league season. It holds a League2Season taken
 * from the intent extras and changes it in place as dates, point rules, tournament filters and
 * photos are picked. Every change ends in renderSeason, which redraws the whole screen from the
 * season and this activity's fields, so new state must be set before that call. The bottom button
 * sends a create request when the season has no id and an update request otherwise. Picked photos
 * are uploaded on an IO thread, and their ids are added on the UI thread before the screen is
 * redrawn.
 */
package com.raldalin.i8birdies.league2.create

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R as CommonR
import app.date.DateDialogUtil
import com.selvoza.framework.setTextPadding
import app.dialog3.toPixels
import app.league.PointRuleViewBinder
import app.league.ui.LeagueActions
import app.resources.ErrorHandler
import com.raldalin.i8birdies.R
import app.resources.createBottomSheetWithBinding
import app.resources.placeholderIcon
import app.resources.postDelayedBlock
import app.resources.setClickCallback
import app.resources.setTextColorRes
import app.resources.setTextSizeSp
import app.ui.binding.FeedComposerBinding
import app.ui.binding.ImageFrameBinding
import app.ui.binding.LinearPairBinding2
import app.ui.binding.MentionInputBinding
import app.ui.binding.PointRuleHelpBinding
import app.util.addStatusBarPadding
import app.util.copy
import app.util.trimmedText
import executor.ThreadPools.ioExecutor
import app.view.isVisible
import app.widget.SlideButtonUtil
import com.google.common.base.Strings
import com.google.common.collect.Lists
import com.selvoza.framework.addOrUpdateChildViews
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setDrawablePaddings
import com.selvoza.framework.setGoneOrShow
import app.view.setInvisible
import com.selvoza.framework.setPaddingBottom
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedTextView
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.ImageMeta.SizeType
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
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.feed.MimeType
import com.raldalin.i8birdies.feed.selector.LocalMedia
import com.raldalin.i8birdies.feed.selector.MediaSelectorActivity
import com.raldalin.i8birdies.feed.view.MentionEditText
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.scoring.photo.LocalGalleryActivity
import com.raldalin.i8birdies.tournament2.setEnabledAll as setEnabledRecursively
import com.raldalin.i8birdies.tournament2.setHolderEnabled
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.ToastUtil
import feed.util.FeedUtil
import feed.util.imageIdToMedia
import java.util.Calendar

class SetupLeagueSeasonActivity : OverlayTrackingActivity() {

  companion object {

    /**
     * Builds the default season range, which starts at local midnight of the API's current day.
     * For example, an API time of 15:30 is cut back to 00:00 of the same day before the fixed span
     * is added.
     */
    @Suppress("MagicNumber")
    private fun defaultSeasonRange() = Calendar.getInstance().apply {
      timeInMillis = AppUtil.getApiTimeB()
    }.let { calendar ->
      val year = calendar.get(Calendar.YEAR)
      val month = calendar.get(Calendar.MONTH)
      val day = calendar.get(Calendar.DAY_OF_MONTH)
      // clear() resets the hour, minute, second and millisecond fields, so the set() below gives
      // midnight instead of keeping the current time of day.
      calendar.clear()
      calendar.set(year, month, day)
      val start = calendar.timeInMillis
      // 365 days and 20 hours after the start of the current day
      TimeRange(start, start + 31608000000L)
    }

    /**
     * A new season is built with no id, so isNewSeason treats it as new. That hides the delete
     * action and makes the submit send a create request.
     */
    fun startCreate(activity: BaseActivity, league2: League2) {
      val season = League2Season(league2.id, defaultSeasonRange()).apply {
        tournamentFilterSetting = League2Season.TournamentFilterSetting()
        isEnableTournamentFilter = false
        pointRules = League2PointRule.createDefault()
      }
      launch(activity, season, true)
    }

    /**
     * Request code 1 is passed to startActivityWithAnimation, and the editable flag goes into the
     * "EXTRA_DATA" extra that isEditable reads back.
     */
    fun launch(activity: BaseActivity, league2Season: League2Season, isEditable: Boolean) {
      activity.startActivityWithAnimation(
        Intent(activity, SetupLeagueSeasonActivity::class.java).apply {
          putExtra("LEAGUE2_SEASON", league2Season)
          putExtra("EXTRA_DATA", isEditable)
        },
        1
      )
    }
  }

  /**
   * This is the object that the pickers, tabs and switches change in place, and the create or
   * update request reads from it.
   */
  private val season by lazy { getSerializableExtra("LEAGUE2_SEASON") as League2Season }

  override fun isTitlebarShown() = true

  private val binding by lazy { FeedComposerBinding.inflate(layoutInflater) }
  private val isEditable by lazy { getSerializableExtra("EXTRA_DATA") as Boolean }
  /**
   * These are the image ids shown in the photo grid and sent with the request. The list starts as
   * a copy of the season's ids so that removals and uploads here leave season.imageIds untouched.
   */
  private val imageIds = Lists.newArrayList<ImageId>()
  /**
   * This is the point rule tab now shown. renderSeason shows the rule in season.pointRules whose
   * type matches it.
   */
  private var pointRuleType: League2PointRuleType = League2PointRuleType.REGULAR
  /**
   * This is true while the rule list is in edit mode. It controls the Done or Edit label, the
   * extra bottom padding and the Add Position button.
   */
  private var rulesExpanded: Boolean = false
  /**
   * This is a snapshot of the duration at open time. It is copied because the date pickers change
   * season.duration directly, and restoreOriginalDuration needs the untouched values.
   */
  private lateinit var originDuration: TimeRange

  override fun onInit2(savedInstanceState: Bundle?) {
    super.onInit2(savedInstanceState)
    setSkipWrap(true)

    setContentView(binding.root)

    // sizeOrZero guards against a null list in the season.
    if (season.imageIds.sizeOrZero() > 0) {
      imageIds.addAll(season.imageIds)
    }
    // The snapshot has to be taken before initViews and renderSeason attach the date pickers that
    // can change the duration.
    originDuration = season.duration.copy()
    initViews()
    renderSeason()
  }

  private fun initViews() = with(binding) {
    closeIm.addStatusBarPadding()
    closeIm.setClickCallback { finish() }

    bottomLayout.setVisible(isEditable)
    bottomShadowView.setVisible(isEditable)
    if (isEditable) {
      cancelTv.setClickCallback { finish() }
      // Submission only goes ahead while the rule layout is visible; otherwise the user sees a
      // dismiss-only alert.
      nextTv.setClickCallback {
        when {
          ruleLayout.isVisible() -> {
            StatisticsUtil.trackEditLeagueLeaderboardSettings()
            submitSeason()
          }
          else -> {
            DialogUtil.showAlertWithListener(
              this@SetupLeagueSeasonActivity,
              R.string.point_rules_required
            ) { dialog, _ -> dialog.dismiss() }
          }
        }
      }
    }
    // a new season can't be deleted, and only the read-only view offers deletion
    deleteTv.setGoneOrShow(isNewSeason(season) || !isEditable)
    if (deleteTv.isVisible()) {
      deleteTv.setClickCallback {
        val message = R.string.delete_season_confirm
        val title = CommonR.string.dialog_title
        val okButton = R.string.delete
        DialogUtil.showConfirmDialogWithStyle(
          this@SetupLeagueSeasonActivity,
          message, title, okButton,
          {
            // Button 1 sends the delete request. A null or SUCCESS error code notifies listeners
            // and closes the screen, and any other code goes to the delete error handler. Every
            // other button just dismisses the dialog.
            dialog, button ->
            when (button) {
              1 -> DeleteLeague2SeasonRequestData(season.league2Id, season.id)
                .sendApiRequestData(getMainPresenter()) { response: DeleteLeague2SeasonResponseData ->
                  when (response.errorCode) {
                    null, DeleteLeague2SeasonResponseData.ErrorCode.SUCCESS -> {
                      LeagueActions.notifyLeagueChanged()
                      finish()
                    }
                    else -> {
                      ErrorCodeHandler.showDeleteLeague2SeasonError(response.errorCode)
                    }
                  }
                }
              else -> dialog.dismiss()
            }
          }, CommonR.color.red
        )
      }
    }

    // The rule section is made visible here, so the submit check in nextTv passes.
    ruleLayout.setVisible(true)
    ruleTipLayout.setVisible(false)

    // The watcher is added before setText, so the saved name goes through the same length check as
    // typed text.
    commentInput.addTextChangedListener(NameTextWatcher(this, commentInput, R.string.season_name_max_length))
    commentInput.setText(season.name)
    clearNameIm.setClickCallback { commentInput.setText("") }
  }

  /**
   * Redraws the whole screen from the season and this activity's state. It is safe to call again
   * and again: the tabs and the footer input use their tag as a built-once flag, and the other
   * views are only updated.
   */
  private fun renderSeason(): Unit = with(binding) {
    startDateTv.text = SpannableStringBuilder("&".placeholderIcon(R.drawable.ic_calendar)).append("  ")
      .append(DateDialogUtil.formatDate(season.duration.start))
    // The start date can range from the fixed earliest date up to the current end. Picking a date
    // writes season.duration.start directly and redraws.
    startDateTv.setClickCallback {
      val start = season.duration.start
      val minDate = DateUtil.parseDateMillis("2010-01-01", "yyyy-MM-dd")
      val maxDate = season.duration.end

      DateDialogUtil.showDatePicker(
        this@SetupLeagueSeasonActivity,
        R.string.start_date,
        start,
        minDate,
        maxDate
      ) { time ->
        season.duration.start = time

        renderSeason()
      }
    }
    endDateTv.text = SpannableStringBuilder("&".placeholderIcon(R.drawable.ic_calendar)).append("  ")
      .append(DateDialogUtil.formatDate(season.duration.end))
    endDateTv.setClickCallback {
      val start = season.duration.end
      // The end must be at least one day after the start. 24*60*60*1000 = 86,400,000 ms, worked
      // out as an Int and then added to the Long start.
      val minDate = season.duration.start + 24 * 60 * 60 * 1000
      val maxDate = 0L

      DateDialogUtil.showDatePicker(
        this@SetupLeagueSeasonActivity,
        R.string.end_date,
        start,
        minDate,
        maxDate
      ) { time ->
        // the picked end day is shifted by 20 hours
        season.duration.end = time + 20 * 60 * 60 * 1000L

        renderSeason()
      }
    }

    // UNKNOWN never gets a tab, so pointRuleType can only be set to a real rule type.
    val pointRuleTypes = League2PointRuleType.entries
      .filter { it != League2PointRuleType.UNKNOWN }

    // the tabs are created only once and updated on later renders
    if (ruleTabLayout.tag == null) {
      ruleTabLayout.tag = true
      pointRuleTypes.forEach { type ->
        ruleTabLayout.addView(
          RoundedTextView(this@SetupLeagueSeasonActivity).apply {
            tag = type
            setText(LeagueActions.getPointRuleTitleRes(type))
            gravity = Gravity.CENTER
            setTextSizeSp(14)

            setCornerRadius(toPixels(6))

            setClickCallback {
              pointRuleType = type

              renderSeason()
            }

            maxLines = 1

            setTextPadding(5, 14)
            setTextColorRes(CommonR.color.text_gray)

            // The CHAMPIONSHIP tab has a fixed width of toPixels(108) and a weight of 0. Every
            // other tab gets weight 1, so those tabs share the width that is left.
            val itemWidth = when (type) {
              League2PointRuleType.CHAMPIONSHIP -> toPixels(108)
              else -> ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams = LinearLayout.LayoutParams(
              itemWidth,
              ViewGroup.LayoutParams.MATCH_PARENT,
              if (itemWidth == ViewGroup.LayoutParams.MATCH_PARENT) 1f else 0f
            )
          }
        )
      }
    }

    // This runs on every render to move the selected style (white bold text on the selected
    // background) to the tab that matches pointRuleType.
    pointRuleTypes.forEach { type ->
      val child = ruleTabLayout.findViewWithTag<TextView>(type)

      val isOn = type == pointRuleType

      child.setTextColorRes(if (isOn) CommonR.color.white else CommonR.color.text_gray)
      child.setBackgroundResource(if (isOn) CommonR.color.tab_selected_bg else CommonR.color.tab_unselected_bg)
      child.setBoldText(isOn)
    }

    // first() throws if season.pointRules has no rule of the selected type, so every non-UNKNOWN
    // type needs a matching rule.
    season.pointRules
      .first { it.type == pointRuleType }
      .let { rule ->

        // 渲染头部
        ruleTitleTv.setClickCallback {
          val (dialog, sheetBinding) = PointRuleHelpBinding.inflate(layoutInflater).createBottomSheetWithBinding()
          sheetBinding.confirmTv.setClickCallback { dialog.dismiss() }
        }
        ruleNameTv.setText(LeagueActions.getPointRuleTitleRes(pointRuleType))
        ruleEditTv.setVisible(isEditable)
        ruleEditTv.setText(if (rulesExpanded) R.string.done else R.string.edit)
        ruleEditTv.setClickCallback {
          rulesExpanded = !rulesExpanded
          renderSeason()
        }

        // 渲染主体
        hintText.setText(LeagueActions.getPointRuleLabelRes(pointRuleType))

        ruleContentLayout.setPaddingBottom(if (rulesExpanded) toPixels(8) else 0)

        // The binder's callback redraws the screen when the rule is edited inside the content
        // layout.
        PointRuleViewBinder.bindPointRules(ruleContentLayout, rule, rulesExpanded) {
          renderSeason()
        }

        // Add Position
        addPositionTv.setVisible(rulesExpanded && rule.points.sizeOrZero() <= 20)
        addPositionTv.text = SpannableStringBuilder("&".placeholderIcon(R.drawable.ic_add)).append("  ")
          .append(getString(R.string.add_position))
        addPositionTv.setClickCallback {
          // repeats the second-to-last value in front of the last one
          rule.points.add(rule.points.size - 1, rule.points[maxOf(0, rule.points.size - 2)])
          renderSeason()
        }

        // Tournament filter options
        SlideButtonUtil.setChecked(slideButton, season.isEnableTournamentFilter)
        slideButton.setOnCheckedStateChangeListener { isChecked ->
          season.isEnableTournamentFilter = isChecked
          renderSeason()
        }
        filtersContentLayout.setVisible(season.isEnableTournamentFilter)
        if (season.isEnableTournamentFilter) {
          // A missing filter setting is created and stored back on the season, so the pickers
          // below change the object that the request sends.
          val filterSetting = season.tournamentFilterSetting
            ?: League2Season.TournamentFilterSetting()
          season.tournamentFilterSetting = filterSetting

          maxNumberTv.text = filterSetting.tournamentCount.toString()
          maxNumberTv.setDrawablePaddings(rightPadding = toPixels(if (isEditable) 33 else 0))
          maxNumberLayout.findViewById<View>(R.id.dropdown_iv).setVisible(isEditable)
          maxNumberLayout.setClickCallback {
            // The tournament count picker offers values from 1 to 20 and starts at the current
            // count.
            LeagueActions.showNumberScrollPicker(
              this@SetupLeagueSeasonActivity,
              1,
              20,
              filterSetting.tournamentCount
            ) { picked ->
              filterSetting.tournamentCount = picked
              renderSeason()
            }
          }

          authorText.setText(getExclusionMethodText(filterSetting.exclusionMethod))
          maxNumberTypeLayout.findViewById<View>(R.id.dropdown_iv).setVisible(isEditable)
          maxNumberTypeLayout.setClickCallback {
            val filterTypes = Lists.newArrayList(
              League2Season.TournamentFilterType.MOST_POINTS_INCLUDE_FIRST,
              League2Season.TournamentFilterType.MOST_RECENT_INCLUDE_FIRST
            )
            // The index the dialog returns selects from filterTypes, so the list order must match
            // the labels built from it.
            SelectionBottomSheetDialog.showListDialog(this@SetupLeagueSeasonActivity, filterTypes.map { getString(getExclusionMethodText(it)) }) { dialog, index ->
              dialog.dismiss()
              filterSetting.exclusionMethod = filterTypes[index]
              renderSeason()
            }
          }
        }

        bindEditableFooter(footerEditableLayout)

        bindNotEditableFooter(footerNotEditableLayout)

        // In read-only mode the whole screen is disabled first, and then only the help title,
        // close button, read-only footer and tabs are enabled again. This order lets the user
        // still browse rules and photos.
        if (!isEditable) {
          this.setHolderEnabled(false)
          ruleTitleTv.isEnabled = true
          closeIm.isEnabled = true

          footerNotEditableLayout.setHolderEnabled(true)
          ruleTabLayout.setEnabledRecursively(true)
        }
      }
  }

  /**
   * The snapshot is copied again so that later date edits can't change originDuration itself. The
   * submit error handlers call this.
   */
  private fun restoreOriginalDuration() {
    season.duration = originDuration.copy()
    renderSeason()
  }

  /**
   * Fills the photo row with one cell per image, plus an add-photo cell when editable, up to 9
   * cells. Example: 3 images while editable give 4 cells, and the last cell has a null id. 9
   * images give 9 cells and no add cell.
   */
  private fun bindPhotoList(container: LinearLayout) {
    val maxImageNumber = 9
    // This is the side length of each square cell: toPixels(82) when editable, or the screen width
    // minus toPixels(30) when read-only.
    val padding = if (isEditable) toPixels(82) else (AppUtil.displayMetrics.widthPixels - toPixels(30))
    container.addOrUpdateChildViews(
      minOf(imageIds.sizeOrZero() + (if (isEditable) 1 else 0), maxImageNumber),
      { index ->
        ImageFrameBinding.inflate(layoutInflater)
          .root.apply {
            layoutParams = ViewGroup.LayoutParams(padding, padding)
          }
      },
      { child, index ->
        val binding = ImageFrameBinding.bind(child)
        val id = imageIds.getOrNull(index)
        binding.root.transitionName = "share_element_$index"
        binding.image.loadImageById(
          id,
          if (isEditable) SizeType._300x300 else SizeType._720x1280,
          placeholder = if (id == null) getDrawable(R.drawable.ic_add_photo) else FeedUtil.defaultAvatar
        )
        binding.deleteIm.setVisible(isEditable && id != null)

        if (binding.deleteIm.isVisible()) {
          binding.deleteIm.setClickCallback {
            // Removing by index depends on the cells being bound in the same order as imageIds.
            // The redraw then rebinds every cell with its new index.
            imageIds.removeAt(index)
            renderSeason()
          }
        }

        binding.root.setClickCallback {
          when {
            // An empty cell opens the selector for only the slots left. For example, 4 images
            // allow 5 more. The result comes back in onActivityResult.
            isEditable && id == null -> MediaSelectorActivity.startSelector(
              this@SetupLeagueSeasonActivity, MimeType.IMAGE,
              maxSelectNum = maxImageNumber - imageIds.sizeOrZero()
            )
            // This branch runs only when the screen isn't editable, so the gallery always gets the
            // 720x1280 size.
            !isEditable && id != null -> LocalGalleryActivity.start(
              this@SetupLeagueSeasonActivity,
              it,
              imageIds.map { imageId -> imageId.imageIdToMedia() },
              index,
              if (isEditable) SizeType._300x300 else SizeType._720x1280
            )
            else -> Unit
          }
        }
      }
    )
  }

  private fun bindEditableFooter(footer: MentionInputBinding) = with(footer) {
    root.setVisible(isEditable)

    if (root.isVisible()) {

      // The tag flag makes sure the watcher is added and the saved text is filled in only once.
      // Without it, each render would overwrite what the user typed and add another watcher.
      if (input.tag == null) {
        input.tag = true
        input.addTextChangedListener(MaxLengthTextWatcher(2000, input, R.string.additional_rules_max_length))
        input.setText(season.additionalRules)
      }

      bindPhotoList(photoLayout)
    }
  }

  private fun bindNotEditableFooter(footer: LinearPairBinding2) = with(footer) {
    root.setVisible(!isEditable)

    if (root.isVisible()) {
      val additionalRules = season.additionalRules

      // The title and the text are both hidden when the season has no additional rules, whether
      // null or empty.
      descriptionTitleTv.setGoneOrShow(Strings.isNullOrEmpty(additionalRules))
      descriptionTv.setGoneOrShow(Strings.isNullOrEmpty(additionalRules))
      descriptionTv.text = additionalRules

      bindPhotoList(photoLayout)
    }
  }

  /**
   * The name and additional rules come from the input fields, not from the season, and the images
   * come from this activity's list. The create and update paths differ only in the request type
   * and its error handler. On failure, both pass a callback that puts the dates back as they were
   * at open time.
   */
  private fun submitSeason() = with(binding) {
    if (isNewSeason(season)) {
      val data = CreateLeague2SeasonRequestData(season.league2Id).apply {
        setImageIds(this@SetupLeagueSeasonActivity.imageIds)
        setEnableTournamentFilter(season.isEnableTournamentFilter)
        setTournamentFilterSetting(season.tournamentFilterSetting)
        setDuration(season.duration)
        setPointRules(season.pointRules)
        setName(commentInput.trimmedText)
        setAdditionalRules(footerEditableLayout.input.trimmedText)
      }
      data.sendApiRequestData(getMainPresenter()) { response: CreateLeague2SeasonResponseData ->
        when (response.errorCode) {
          null, CreateLeague2SeasonResponseData.ErrorCode.SUCCESS -> {
            LeagueActions.notifyLeagueChanged()
            finish()
          }
          else -> {
            with(ErrorHandler) { response.errorCode.handleCreateLeague2SeasonError(
              this@SetupLeagueSeasonActivity
            ) { restoreOriginalDuration() } }
          }
        }
      }
    } else {
      val data = UpdateLeague2SeasonRequestData(season.id).apply {
        setImageIds(this@SetupLeagueSeasonActivity.imageIds)
        setEnableTournamentFilter(season.isEnableTournamentFilter)
        setTournamentFilterSetting(season.tournamentFilterSetting)
        setDuration(season.duration)
        setPointRules(season.pointRules)
        setName(commentInput.trimmedText)
        setAdditionalRules(footerEditableLayout.input.trimmedText)
      }
      data.sendApiRequestData(getMainPresenter()) { response: UpdateLeague2SeasonResponseData ->
        when (response.errorCode) {
          null, UpdateLeague2SeasonResponseData.ErrorCode.SUCCESS -> {
            LeagueActions.notifyLeagueChanged()
            finish()
          }
          else -> {
            with(ErrorHandler) { response.errorCode.handleUpdateLeague2SeasonError(
              this@SetupLeagueSeasonActivity
            ) { restoreOriginalDuration() } }
          }
        }
      }
    }
  }

  /**
   * MOST_RECENT_INCLUDE_FIRST maps to the most-recent label, and every other type maps to the
   * most-points label.
   */
  private fun getExclusionMethodText(type: League2Season.TournamentFilterType): Int =
    if (type == League2Season.TournamentFilterType.MOST_RECENT_INCLUDE_FIRST) R.string.filter_most_recent else R.string.filter_most_points

  /**
   * A missing id means the season has never been saved, and that choice drives the submit request,
   * the upload label and whether delete is offered.
   */
  private fun isNewSeason(season: League2Season): Boolean = season.id == null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK) {
      when (requestCode) {
        // result of the media selector
        666 -> {
          if (data != null) {
            val visualMediaList = MediaSelectorActivity.getSelectedMediaList(data)
            // An empty selection or no network ends the handling before the presenter is started,
            // so no upload starts.
            if (visualMediaList.sizeOrZero() <= 0) {
              return
            }

            if (!AppUtil.isNetworkConnected()) {
              ToastUtil.showToastResource(R.string.network_unavailable)
              return
            }

            // This is started here and then refreshed by finishUpload once the uploads are queued.
            startMainPresenter()

            ioExecutor.execute {
              processSelectedMedia(visualMediaList)
            }
          }
        }
      }
    }
  }

  /**
   * Runs on the IO executor and uploads the files one after another. A null id leaves a file out,
   * and each successful id is added to imageIds on the UI thread, followed by a redraw.
   */
  private fun processSelectedMedia(visualMediaList: List<LocalMedia>) {
    val totalMediaList = visualMediaList
    totalMediaList.forEach { localMedia ->
      val imageId = LeagueActions.uploadLocalMedia(
        localMedia.path, MediaType.IMG,
        if (isNewSeason(season)) "CreateLeague2SeasonRequestData" else "UpdateLeague2SeasonRequestData"
      )
      if (imageId != null) {
        runOnUiThread {
          imageIds.add(imageId)
          renderSeason()
        }
      }
    }

    // The final redraw and presenter refresh are posted 100 ms after the loop, so they come after
    // the per-image UI posts queued above.
    @Suppress("MagicNumber")
    postDelayedBlock(100L) {
      finishUpload()
    }
  }

  private fun finishUpload() {
    renderSeason()
    refreshMainPresenter()
  }
}

/**
 * This is the name field's watcher, with a limit of 28 passed to MaxLengthTextWatcher. It also
 * keeps the clear icon in step with the field.
 */
private class NameTextWatcher(private val binding: FeedComposerBinding, text: MentionEditText, maxLengthResId: Int) : MaxLengthTextWatcher(28, text, maxLengthResId) {

  override fun onTextAccepted(s: Editable?) {
    super.onTextAccepted(s)

    // The icon is made invisible instead of removed, so the layout keeps its space when the
    // trimmed name is empty.
    binding.clearNameIm.setInvisible(binding.commentInput.trimmedText.isNullOrEmpty())
  }
}
