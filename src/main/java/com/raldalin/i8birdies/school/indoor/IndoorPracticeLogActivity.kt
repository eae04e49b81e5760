/*
 * Shows one indoor practice log in an edit mode or a read-only mode, chosen by the "is_edit"
 * extra. The companion methods build the launch intent, and the log travels in
 * "EXTRA_NAME_INDOOR_PRACTICE_LOG"; a save returns the server's copy of the log through the same
 * extra with RESULT_OK, and handleResult passes it to the caller's callback. onResume reads the
 * log once and bindPracticeLog draws it, and bindPracticeLog runs again after a measure-unit
 * change or an edit result. In edit mode, collectInputs copies the note and summaries back into
 * practiceLog before a save and on every pause.
 */
package com.raldalin.i8birdies.school.indoor

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.google.common.collect.Lists
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.util.BitmapUtil
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog
import com.selvoza.golf.common.bean.domain.golfschool.indoor.IndoorPracticeLog.IndoorPracticeType
import com.selvoza.golf.common.bean.domain.golfschool.indoor.LocalIndoorPracticeLogId
import com.selvoza.golf.common.bean.request.golfschool.indoor.AddOrUpdateIndoorPracticeLogRequestData
import com.selvoza.golf.common.bean.request.golfschool.indoor.AddOrUpdateIndoorPracticeLogResponseData
import com.selvoza.golf.common.bean.request.golfschool.indoor.DeleteIndoorPracticeLogRequestData
import com.selvoza.golf.common.bean.request.golfschool.indoor.DeleteIndoorPracticeLogResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.chat.ChatUtil
import com.raldalin.i8birdies.chat.shareToChat
import com.raldalin.i8birdies.digitalcaddy.PreferencesSettingActivity
import com.raldalin.i8birdies.improve.aicoach.camera.requestPermissionsWithDialog
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.Channel
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MaxLengthTextWatcher
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.FeedComposeBinding2
import event.AppEventBus
import app.view.getStringFromContextDefault
import app.view.isVisible
import app.util2.IdFactory
import kotlinx.coroutines.launch
import feed.util.FeedExtensions.createMediaFile
import app.resources.ResourceIds
import app.resources.ResourceIds4
import app.resources.applyColorSpan
import app.resources.isPlayerSubscribed
import app.resources.setDebouncedClickListener as setDebouncedClick
import com.raldalin.i8birdies.R.color as AppColors
import com.raldalin.i8birdies.R.string as CommonStrings
import app.share.ShareManager
import app.util.ThreadUtils
import app.util.trimmedText
import app.util.ThreadUtils.runOnMainThread

class IndoorPracticeLogActivity : OverlayTrackingActivity() {

    /**
     * launchEditor always puts this extra, so the cast assumes the activity was started through
     * the companion methods.
     */
    private val editing: Boolean by lazy {
        getSerializableExtra2("is_edit") as Boolean
    }

    private val binding: FeedComposeBinding2 by lazy {
        FeedComposeBinding2.inflate(layoutInflater)
    }

    /**
     * It is set on the first onResume and replaced on every bindPracticeLog, so it always holds
     * the log currently on screen.
     */
    private lateinit var practiceLog: IndoorPracticeLog

    companion object {
        /**
         * Builds an unsaved log with a fresh local id for the signed-in user and always opens it
         * in edit mode. The starting option is the first entry getOptionsFor returns for the type.
         */
        fun createNew(
            activity: BaseActivity,
            practiceType: IndoorPracticeType,
            callback: ((IndoorPracticeLog) -> Unit)? = null
        ) {
            val playerId = UserManager.instance.userId
            val id = IdFactory.newId(LocalIndoorPracticeLogId::class.java, playerId)
            val practiceLog = IndoorPracticeLog(id, playerId, practiceType)
            val selectedOption = IndoorPracticeLogViews.getOptionsFor(practiceType).first()
            // The type decides both the setter and the cast. WEDGE_PROXIMITY takes an Int distance
            // and FULL_SWING takes a stick type. Every other type falls to the iron branch with an
            // Int, so the option list must match the type or the cast throws.
            when (practiceLog.type) {
                IndoorPracticeType.WEDGE_PROXIMITY -> {
                    practiceLog.setWedgeProximity(
                        IndoorPracticeLog.WedgeProximity(
                            selectedOption as Int
                        )
                    )
                }
                IndoorPracticeType.FULL_SWING -> {
                    practiceLog.setFullSwing(
                        IndoorPracticeLog.FullSwing(selectedOption as IndoorPracticeLog.FullSwing.IndoorStickType)
                    )
                }
                else -> {
                    practiceLog.setIronProximity(
                        IndoorPracticeLog.IronProximity(
                            selectedOption as Int
                        )
                    )
                }
            }
            practiceLog.setCreateTimestamp(AppUtil.getApiTimeB())
            launchEditor(activity, practiceLog, true, callback)
        }

        /**
         * Edit mode depends only on whether the log owner's id passes isPlayerSubscribed. The
         * viewer's own id plays no part.
         */
        fun startEdit(
            activity: BaseActivity,
            practiceLog: IndoorPracticeLog,
            callback: ((IndoorPracticeLog) -> Unit)?
        ) {
            val playerId = practiceLog.userId
            val editable = playerId.isPlayerSubscribed()
            launchEditor(activity, practiceLog, editable, callback)
        }

        /** Opens the log for editing when its owner may edit it, read-only otherwise. */
        fun start(activity: BaseActivity, practiceLog: IndoorPracticeLog) = startEdit(activity, practiceLog, null)

        fun startView(activity: BaseActivity, practiceLog: IndoorPracticeLog) {
            launchEditor(activity, practiceLog, false, null)
        }

        private fun launchEditor(
            activity: BaseActivity,
            practiceLog: IndoorPracticeLog,
            isEdit: Boolean,
            callback: ((IndoorPracticeLog) -> Unit)?
        ) {
            val intent = Intent(activity, IndoorPracticeLogActivity::class.java)
            intent.putExtra("is_edit", isEdit)
            intent.putExtra("EXTRA_NAME_INDOOR_PRACTICE_LOG", practiceLog)
            // The lambda runs when the activity returns, and it reports to the callback that was
            // given at launch time.
            activity.startActivityForResultCallback(intent) { result: ActivityResult? ->
                handleResult(callback, result)
            }
        }

        private fun handleResult(
            result: ((IndoorPracticeLog) -> Unit)?, activityResult: ActivityResult?
        ) {
            // Only RESULT_OK reaches the callback. A back press, a discard or a delete finishes
            // without setting a result, so in those cases the callback is never called. A null
            // callback or missing data also skips it.
            if (activityResult == null) return
            if (activityResult.resultCode == Activity.RESULT_OK) {
                val data = activityResult.data
                if (data != null && result != null) {
                    val practiceLog =
                        data.getSerializableExtra("EXTRA_NAME_INDOOR_PRACTICE_LOG") as IndoorPracticeLog
                    result(practiceLog)
                }
            }
        }
    }

    /**
     * This mirrors the type dispatch in createNew. It replaces the type's sub-object with a new
     * one that holds the chosen value, so the choice only changes the in-memory log until saveLog
     * sends it.
     */
    private fun updateOption(practiceLog: IndoorPracticeLog, value: Any) {
        when (practiceLog.type) {
            IndoorPracticeType.WEDGE_PROXIMITY -> {
                practiceLog.setWedgeProximity(IndoorPracticeLog.WedgeProximity(value as Int))
            }
            IndoorPracticeType.FULL_SWING -> {
                practiceLog.setFullSwing(IndoorPracticeLog.FullSwing(value as IndoorPracticeLog.FullSwing.IndoorStickType))
            }
            else -> {
                practiceLog.setIronProximity(IndoorPracticeLog.IronProximity(value as Int))
            }
        }
    }

    private fun saveLog(practiceLog: IndoorPracticeLog) {
        StatisticsUtil.trackLogSession(IndoorPracticeLogViews.getPracticeTypeLabel(practiceLog.type))
        // This must run before the request is built, because the note and summaries are written
        // from the views into practiceLog only at this point.
        collectInputs()
        val api = AddOrUpdateIndoorPracticeLogRequestData(practiceLog)
        api.sendApiRequestData { response: AddOrUpdateIndoorPracticeLogResponseData ->
            finishWithResult(response)
        }
    }

    private fun finishWithResult(response: AddOrUpdateIndoorPracticeLogResponseData) {
        val intent = Intent()
        // The caller gets the log from the response rather than the local copy, so any values the
        // server sets are passed on.
        intent.putExtra("EXTRA_NAME_INDOOR_PRACTICE_LOG", response.getLog())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onExitConfirmed(dialog: Dialog, which: Int) {
        // A which value of 1 finishes without saving or setting a result, so edits are dropped.
        // Any other value only closes the dialog.
        if (which == 1) {
            finish()
        } else {
            dialog.dismiss()
        }
    }

    private fun goBack() {
        onBackPressed()
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.getRoot())
        binding.titleView.setBackClickListener { this.goBack() }
        if (editing) {
            // hideKeyboard returns false, so the touch is not consumed and the scroll view still
            // scrolls.
            binding.scrollView.setOnTouchListener { v: View?, event: MotionEvent? ->
                hideKeyboard()
            }
        }
        // When the unit changes, the current log is redrawn so that the distance label in the
        // footer picks up the new unit.
        AppEventBus.register(
            this, "EVENT_MEASURE_UNIT_CHANGE"
        ) { _: Bundle? -> this.onMeasureUnitChanged() }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // In edit mode every back press, including the title bar's back button through goBack,
        // asks for confirmation first. In view mode it just closes.
        if (editing) {
            DialogUtil.showConfirmDialogWithStyle(
                this,
                ResourceIds4.discard_changes_confirm,
                CommonStrings.cancel,
                ResourceIds4.discard,
                { dialog: Dialog, which: Int -> this.onExitConfirmed(dialog, which) },
                AppColors.alert
            )
            return
        }

        super.onBackPressed()
    }

    private fun hideKeyboard(): Boolean {
        AppUtil.hideKeyboard(this)
        return false
    }

    private fun openSettings() {
        val bundle = Bundle()
        val intent = Intent(this, PreferencesSettingActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // onPause always comes after onResume, so practiceLog is already initialized here. Saving
        // the inputs now keeps typed notes in the log while another screen is on top.
        collectInputs()
    }

    override fun onResume() {
        super.onResume()
        // The check means the intent's log is read only once. Later resumes, such as coming back
        // from settings, keep the in-memory log and its edits.
        if (!::practiceLog.isInitialized) {
            practiceLog =
                getSerializableExtra2("EXTRA_NAME_INDOOR_PRACTICE_LOG") as IndoorPracticeLog
            bindPracticeLog(practiceLog)
        }
    }

    private fun requestStoragePermission() {
        val permissions = Lists.newArrayList(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        // Sharing starts only from this permission callback.
        requestPermissionsWithDialog(permissions) { shareSummary() }
    }

    private fun shareSummary() {
        startSecondaryPresenter()
        // Capturing runs on the main thread and writing the image on the IO executor. The
        // secondary presenter shows until shareImage refreshes it.
        saveSummaryImage()
    }

    /**
     * The scroll view is captured on the calling main thread, because view drawing needs it. Only
     * the file write goes to ioExecutor, and the share then goes back to the main thread.
     */
    private fun saveSummaryImage() {
        val bitmap =
            BitmapUtil.captureScrollView(binding.scrollView, AppUtil.displayMetrics.widthPixels)
        ThreadUtils.ioExecutor.execute {
            val mediaFile = createMediaFile(this, false)!!
            val file = mediaFile.getAbsolutePath()
            BitmapUtil.saveBitmap(bitmap, file)
            runOnMainThread { this.shareImage(file) }
        }
    }

    private fun shareImage(file: String) {
        val campain = AppsFlyerUtil.Campain.SCORING
        ShareManager.share(
            this, ShareMedia(file, campain), Channel.MORE
        )
        // This closes the secondary presenter that shareSummary started before the capture.
        refreshSecondaryPresenter()
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    private fun onMeasureUnitChanged() {
        bindPracticeLog(practiceLog)
    }

    private fun collectInputs() {
        // In view mode the edit widgets are never filled in, so reading them would overwrite the
        // log with empty input.
        if (editing) {
            practiceLog.setNote(binding.notesEd.trimmedText)
            practiceLog.setSessionSummaries(
                IndoorPracticeLogViews.collectSummaries(
                    binding.summaryLayout
                )
            )
        }
    }

    private fun showOptionsDialog(practiceLog: IndoorPracticeLog) {
        val actions = Lists.newArrayList<Pair<CharSequence, Function1<Dialog, Unit>>>()
        // The edit screen itself and logs of owners who fail isPlayerSubscribed show only
        // Preferences. Otherwise the menu order is Share, Edit, Preferences, Delete.
        val editable = !this.editing && practiceLog.userId.isPlayerSubscribed()
        if (editable) {
            actions.add(
                Pair(
                ResourceIds4.share.getStringFromContextDefault()
                ) { dlg: Dialog? ->
                    requestStoragePermission()
                    Unit
                })
        }
        if (editable) {
            // This opens a second editor on top of this viewer. A saved result comes back through
            // onEditResult, which redraws this screen with the updated log.
            actions.add(Pair(
                ResourceIds4.edit.getStringFromContextDefault()
            ) { dlg: Dialog? ->
                startEdit(
                    this, practiceLog
                ) { p1: IndoorPracticeLog -> this.onEditResult(p1) }
                Unit
            })
        }
        actions.add(Pair(
            ResourceIds4.preferences.getStringFromContextDefault()
        ) { dialog: Dialog? ->
            openSettings()
            Unit
        })
        if (editable) {
            actions.add(Pair(
                ResourceIds4.delete.getStringFromContextDefault().applyColorSpan(AppColors.alert)
            ) { dialog: Dialog? ->
                confirmDelete(practiceLog)
                Unit
            })
        }
        SelectionBottomSheetDialog.showDialog(this, actions)
    }

    private fun confirmDelete(practiceLog: IndoorPracticeLog) {
        DialogUtil.showConfirmDialogWithStyle(
            this,
            ResourceIds4.delete_practice_log_confirm,
            CommonStrings.cancel,
            ResourceIds4.delete,
            { d: Dialog, w: Int -> this.onDeleteConfirmed(practiceLog, d, w) },
            AppColors.alert
        )
    }

    private fun onDeleteConfirmed(practiceLog: IndoorPracticeLog, dialog: Dialog, which: Int) {
        // As with the exit dialog, a which value of 1 confirms. The delete request goes through
        // mainPresenter, and the screen closes only after a response arrives.
        if (which == 1) {
            DeleteIndoorPracticeLogRequestData(
                practiceLog.getId()
            ).sendApiRequestData(mainPresenter) { response: DeleteIndoorPracticeLogResponseData ->
                onDeleteResponse(
                    response
                )
            }
        } else {
            dialog.dismiss()
        }
    }

    private fun onDeleteResponse(response: DeleteIndoorPracticeLogResponseData) {
        finish()
    }

    private fun onEditResult(practiceLog: IndoorPracticeLog) {
        bindPracticeLog(practiceLog)
    }

    /**
     * This can run more than once for one activity, so each step sets state for both modes instead
     * of assuming fresh views.
     */
    private fun bindPracticeLog(practiceLog: IndoorPracticeLog) {
        this.practiceLog = practiceLog
        val binding = this.binding

        // The actions are cleared first so that a rebind does not add a second options icon.
        binding.titleView.clearActions()
        binding.titleView.addImageAction(ResourceIds.ic_options) { showOptionsDialog(practiceLog) }

        IndoorPracticeLogViews.bindLogHeader(
            practiceLog,
            binding.titleTv,
            binding.typeTv,
            binding.dateTv,
            this.editing
        )

        val editing = this.editing
        binding.optionLayout.setVisible(editing) // show option layout only if editing
        if (binding.optionLayout.isVisible()) {
            // A full-swing log labels the options as stick type. The other types show the distance
            // text followed by the unit label with its first letter capitalized, so a label "x"
            // gives "<distance text> (X)".
            val note = if (practiceLog.type == IndoorPracticeType.FULL_SWING)
                ResourceIds4.indoor_stick_type.getStringFromContextDefault()
            else {
                val builder = StringBuilder(ResourceIds4.indoor_distance.getStringFromContextDefault())
                builder.append(
                    " (" + unitLabelOf().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() } + ")")
                builder.toString()
            }
            binding.footerText.setText(note)

            val value: Any
            // The current value is chosen by the same three-way dispatch as updateOption. It lets
            // setupOptions mark the selected entry, and each new pick is written back through
            // updateOption.
            if (practiceLog.type == IndoorPracticeType.WEDGE_PROXIMITY) value =
                practiceLog.getWedgeProximity().getDistance()
            else if (practiceLog.type == IndoorPracticeType.FULL_SWING) value =
                practiceLog.getFullSwing().getStickType()
            else value = practiceLog.getIronProximity().getDistance()

            IndoorPracticeLogViews.setupOptions(
                binding.optionContentLayout,
                arrayOf<IndoorPracticeType>(practiceLog.type),
                value
            ) { ret: Any -> updateOption(practiceLog, ret) }
        }

        binding.summaryTitleTv.setGoneOrShow(!editing)
        binding.summaryDivider.setGoneOrShow(editing)
        // A null summary list is drawn as empty, and the editing flag decides whether the
        // summaries can be edited.
        IndoorPracticeLogViews.bindSummaries(
            binding.summaryLayout,
            practiceLog.getSessionSummaries() ?: emptyList(),
            editing
        )

        if (editing) {
            // Only the field for the current mode gets the note. notesEd is used for editing, and
            // notesTv is used when viewing.
            binding.notesEd.setText(practiceLog.getNote())
            binding.notesEd.addTextChangedListener(
                MaxLengthTextWatcher(
                    binding.notesEd,
                    ResourceIds4.notes_max_length
                )
            )
        } else {
            binding.notesTv.setText(practiceLog.getNote())
        }

        // The visibility of the notes title depends on being in view mode with a null or empty
        // note. Its text changes between the edit and view strings.
        binding.notesTitleTv.setGoneOrShow(!editing && (practiceLog.getNote() == null || practiceLog.getNote().isEmpty()))
        binding.notesTitleTv.setText(if (editing) ResourceIds4.notes_title_edit else ResourceIds4.notes_title)

        // The divider follows the title's visibility, and it uses the divider colour only while
        // the title shows in view mode.
        binding.notesDivider.setVisible(binding.notesTitleTv.isVisible())
        binding.notesDivider.setBackgroundResource(if (binding.notesTitleTv.isVisible() && !editing) AppColors.divider else AppColors.divider_alt)
        // Viewers see the note only when there is one. An empty note leaves notesTv hidden.
        binding.notesTv.setVisible(!editing && practiceLog.getNote() != null && !practiceLog.getNote()
            .isEmpty()) // show notes only when not editing
        binding.notesEd.setVisible(editing) // show notes input only when editing

        binding.saveLayout.setVisible(editing) // show save button only when editing

        if (binding.saveLayout.isVisible()) {
            // The listener captures this log object. Since updateOption and collectInputs change
            // the same object, the save sends the latest edits.
            binding.saveTv.setDebouncedClick { saveLog(practiceLog) }
        }

        // The DM share button is set up in lifecycleScope, so that work ends with the activity.
        // The button shows only in view mode, and only when shouldShowSendToDmButton allows it for
        // the log's owner.
        lifecycleScope.launch {
            binding.shareBtn.setVisible(!editing && ChatUtil.shouldShowSendToDmButton(practiceLog.userId))
            binding.shareBtn.setDebouncedClick { this@IndoorPracticeLogActivity.shareToChat(practiceLog, practiceLog.userId) }
        }
    }
}
