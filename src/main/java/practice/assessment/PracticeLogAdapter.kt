/*
 * Binds practice log entries into info rows that show the relative time with an optional
 * own-selection or from-coach marker, the title, the minutes, the notes and a divider. The more
 * icon opens a sheet with a single delete option, and that option opens a confirmation dialog.
 * Confirming sends a delete request. On success it posts a home-updated event, passes the entry to
 * onDeleteEntrySuccess and closes the confirmation. The adapter's own data is not changed here.
 */
package practice.assessment

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.selvoza.framework.adapter.BindingAdapter
import com.selvoza.framework.getActivity
import com.selvoza.framework.setGoneOrShow
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeLogEntry
import com.selvoza.golf.common.bean.request.golfschool.practice.DeletePracticeLogEntryRequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.school.main.SchoolManager
import com.raldalin.i8birdies.tournament2.widget.SelectionBottomSheetDialog
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DialogUtil
import app.resources.ResourceIds
import app.resources.appendColoredResource
import app.resources.applyColorResourceSpan
import common.applyLightTypefaceFlags
import app.resources.createAbsoluteSizeSpan
import app.resources.createColorResourceSpan
import app.resources.formatStyledArg
import common.setOnSingleClickListener
import app.ui.binding.InfoRowBinding
import app.view.getStringFromContextDefault
import app.view.setVisibleOrGone
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.string as CommonStrings
import com.selvoza.golf.common.bean.request.ApiResponseData

/**
 * showMore controls whether the more icon, and with it the delete path, is shown.
 * onDeleteEntrySuccess runs only after the server accepts the deletion.
 */
class PracticeLogAdapter(
    private val context: Context,
    private val showMore: Boolean = true,
    private val onDeleteEntrySuccess: (PracticeLogEntry) -> Unit
) : BindingAdapter<PracticeLogEntry>(context) {

    /**
     * Every view type gets the same InfoRowBinding, because viewType is ignored.
     */
    override fun createBinding(viewType: Int, parent: ViewGroup): ViewBinding {
        return InfoRowBinding.inflate(inflater, parent, false)
    }

    override fun onBindItemAt(viewBinding: ViewBinding, item: PracticeLogEntry, position: Int) {
        // A binding of any other type is left unbound.
        if (viewBinding is InfoRowBinding) {
            // The relative time is measured against AppUtil.getApiTimeB() and drawn with light
            // typeface flags.
            val timeText = SpannableStringBuilder()
                .append(
                    DateUtil.formatRelativeTimeSince(
                        item.timestamp,
                        AppUtil.getApiTimeB()
                    ).applyLightTypefaceFlags()
                )
            // The own-selection check comes first, so an entry flagged as both shows only "my own
            // selection". An entry with neither flag shows the time alone.
            when {
                item.isMyOwnSelection -> {
                    timeText.append(" \u2022 ")
                    timeText.appendColoredResource(ResourceIds.myOwnSelection, ColorRes.secondaryText)
                }
                item.isFromMyCoach -> {
                    timeText.append(" \u2022 ")
                    timeText.append(
                        getStringFromContextDefault(ResourceIds.fromCoach).applyColorResourceSpan(
                            ColorRes.secondaryText
                        )
                    )
                }
            }

            viewBinding.titleView.text = timeText
            viewBinding.footerView.text = item.title
            // Only the minutes number carries the 14-size span and the primary-color span.
            viewBinding.subtitleView.text = ResourceIds.minutesValue.formatStyledArg(
                item.durationInMinutes.toString(),
                createAbsoluteSizeSpan(14),
                createColorResourceSpan(ColorRes.textPrimary)
            )

            // The divider is hidden on the last data row but keeps its space. With dataCount 5,
            // data position 4 hides it and positions 0 to 3 show it.
            viewBinding.dividerView.setInvisibleOrShow(
                toDataPosition(position) >= dataCount - 1
            )

            viewBinding.notesTv.text = item.notes
            // The notes view is hidden when the notes are null or empty.
            viewBinding.notesTv.setGoneOrShow(item.notes.isNullOrEmpty())

            viewBinding.moreIm.setVisibleOrGone(showMore)
            viewBinding.moreIm.setOnSingleClickListener {
                // The context must resolve to a BaseActivity, or this cast throws a
                // ClassCastException when the icon is clicked.
                val activity = context.getActivity() as BaseActivity
                SelectionBottomSheetDialog.show(
                    activity,
                    listOf(
                        getStringFromContextDefault(ResourceIds.deleteOption).applyColorResourceSpan(
                            ColorRes.danger
                        )
                    )
                ) { dialog, _ ->
                    dialog.dismiss()
                    // The confirmation text depends on whether the entry has a practiceId. The
                    // delete action is tinted with the danger color.
                    DialogUtil.showConfirmDialogWithStyle(
                        activity,
                        if (item.practiceId != null) ResourceIds.deletePracticeConfirm else ResourceIds.deleteLogConfirm,
                        CommonStrings.cancel,
                        ResourceIds.deleteAction,
                        { confirmDialog, which ->
                            if (which == 1) {
                                // The request uses practiceLogId when it is present and falls back
                                // to practiceId otherwise. If both are null, it is built with a
                                // null id.
                                val requestData = if (item.practiceLogId != null) {
                                    DeletePracticeLogEntryRequestData(item.practiceLogId)
                                } else {
                                    DeletePracticeLogEntryRequestData(item.practiceId)
                                }
                                // The confirmation dialog closes only in the success callback, so
                                // a failed request leaves it open.
                                requestData.sendApiRequestData<ApiResponseData>(
                                    activity.getMainPresenter(),
                                    onResponseSuccess = { _ ->
                                        SchoolManager.postHomeUpdatedEvent()
                                        onDeleteEntrySuccess(item)
                                        confirmDialog.dismiss()
                                    }
                                )
                            } else {
                                // Any other button only closes the confirmation and sends no
                                // request.
                                confirmDialog.dismiss()
                            }
                        },
                        ColorRes.danger,
                    )
                }
            }
        }
    }
}
