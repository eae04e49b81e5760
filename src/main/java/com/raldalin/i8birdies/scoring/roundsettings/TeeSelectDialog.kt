/*
 * Presents a bottom sheet for choosing a tee, with one tab for men's tees and one for women's.
 * Switching tabs recolours both tab headers and reloads the shared TeeAdapter with that gender's
 * tee info. A tapped tee is passed to the listener set through setOnTeeSelectedListener. When
 * cancelable is false, the sheet cannot be closed by a touch outside or by back, and its close
 * button is hidden.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import app.resources.configValueF
import app.resources.configValueV2
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.resources.setupBottomSheet
import app.ui.binding.RoundedListBinding
import app.view.dpToPxInt
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.request.misc.FeedbackTag
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import course.CourseHandicapUtil
import com.raldalin.i8birdies.R.style as ThemeIds

class TeeSelectDialog(
    context: Context,
    private val manTeeInfo: CourseHandicapUtil.TeeInfo?,
    private val womenTeeInfo: CourseHandicapUtil.TeeInfo?,
    private val teeGender: Gender?,
    private val selectTeeName: String?,
    private val needDismissDialogOnTeeSelect: Boolean = true,
    cancelable: Boolean = true,
    private val club2: ClubBrief2?
) : BottomSheetDialog(context, ThemeIds.bottomSheetDialog) {

    interface OnTeeSelectedListener {
        fun onTeeSelected(teeSetting: UpdateRounds2RequestData.AddPlayerExtraSetting)
    }

    /**
     * Setup runs while the property initialises: the content view, cancel behaviour and tab clicks
     * are wired before the adapter exists. This works because the tab clicks only call selectTab
     * later.
     */
    private val binding: RoundedListBinding = RoundedListBinding.inflate(layoutInflater, null, false).also {
        setContentView(it.root)
        setupBottomSheet(this, it.root)
        setCanceledOnTouchOutside(cancelable)
        setCancelable(cancelable)
        it.ivClose.setVisible(cancelable)
        it.ivClose.setDebouncedClick { dismiss() }
        it.feedback.setDebouncedClick {
            StatisticsUtil.trackOpenProblemReporting("select_tee")
            // context must be a BaseActivity, since it is cast when the feedback button is tapped.
            FeedbackActivity.startInternal(context as BaseActivity,club2, isExit = false, FeedbackTag.COURSE_ERROR, null)
        }
        it.layoutManTee.setDebouncedClick { selectTab(true) }
        it.layoutWomenTee.setDebouncedClick { selectTab(false) }

        it.recyclerView.layoutManager = LinearLayoutManager(context)

        val bottomDivider = HorizontalDividerItemDecoration.Builder(context)
            .color(configValueF)
            .size(dpToPxInt(1))
            .build()
        it.recyclerView.addItemDecoration(bottomDivider)
    }

    /**
     * Stays null until setOnTeeSelectedListener is called; taps before that report nothing.
     */
    private var listener: OnTeeSelectedListener? = null

    /**
     * Reports the selected tee with the open tab's gender, then dismisses when
     * needDismissDialogOnTeeSelect is true.
     */
    private val adapter: TeeAdapter = TeeAdapter(context) {
        listener?.onTeeSelected(it)
        // With needDismissDialogOnTeeSelect false, the sheet stays open after a pick, so several
        // picks can be reported.
        if (needDismissDialogOnTeeSelect) {
            dismiss()
        }
    }

    init {
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, index ->
            listener?.onTeeSelected(UpdateRounds2RequestData.AddPlayerExtraSetting(manTeeInfo!!.names[index], Gender.MALE))
            if (needDismissDialogOnTeeSelect) {
                dismiss()
            }
        }
        // A null or male teeGender opens the men's tab; only FEMALE opens the women's tab.
        selectTab(teeGender != Gender.FEMALE)
    }  
    
    /**
     * Reloads the list on every switch, so the selection mark reflects the opened tab's gender.
     */
    private fun selectTab(inManTeeTab: Boolean) {
        if (inManTeeTab) {
            binding.layoutManTee.setBackgroundColor(configValueV2)
            binding.layoutWomenTee.setBackgroundColor(Color.TRANSPARENT)
            adapter.setTeeList(selectTeeName, teeGender, Gender.MALE, manTeeInfo)
        } else {
            binding.layoutManTee.setBackgroundColor(Color.TRANSPARENT)
            binding.layoutWomenTee.setBackgroundColor(configValueV2)
            adapter.setTeeList(selectTeeName, teeGender, Gender.FEMALE, womenTeeInfo)
        }
    }

    /**
     * Returns this so the call can be chained after construction, before show.
     */
    fun setOnTeeSelectedListener(listener: OnTeeSelectedListener): TeeSelectDialog {
        this.listener = listener
        return this
    }
}
