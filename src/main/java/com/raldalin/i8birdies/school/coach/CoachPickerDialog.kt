/*
 * Shows a bottom sheet listing the given coaches and passes the tapped entry to the caller. The
 * constructor inflates the card layout, fills the adapter, wires item taps and the cancel button,
 * then adds 1dp dividers and a vertical linear layout manager to the list.
 */
package com.raldalin.i8birdies.school.coach

import androidx.recyclerview.widget.LinearLayoutManager
import base.setClickHandler
import app.resources.setupBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.request.golfschool.GetMyCoachListResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.ui.binding.RecyclerCardBinding
import app.view.dpToPxInt
import com.raldalin.i8birdies.R

class CoachPickerDialog(
        private val activity: BaseActivity,
        coachList: List<GetMyCoachListResponseData.CoachEntry>,
        private val successCallback: (GetMyCoachListResponseData.CoachEntry) -> Unit
) : BottomSheetDialog(activity, R.style.AppTheme_BottomSheetDialog) {

    private val binding = RecyclerCardBinding.inflate(layoutInflater, null, false)
    private val adapter = CoachListAdapter(activity)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)
        adapter.replaceAll(coachList)
        // A tap dismisses the sheet before handing the entry to successCallback. The listener's
        // second argument is ignored.
        adapter.setOnItemClickListener { entry, _ ->
            dismiss()
            successCallback(entry)
        }
        binding.recyclerList.adapter = adapter
        binding.cancel.setClickHandler { dismiss() }
        val divider = HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.divider).size(1.dpToPxInt()).build()
        binding.recyclerList.addItemDecoration(divider)
        binding.recyclerList.layoutManager = LinearLayoutManager(context)
    }
}
