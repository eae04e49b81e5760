/*
 * Lists per-tournament league points. Each row shows the tournament name, its start date or a
 * no-date text, the ranking, and the points with a plus sign. Tapping a row opens the leaderboard
 * for that tournament and dismisses the bottom sheet dialog the adapter was given.
 */
package com.raldalin.i8birdies.leaderboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldalin.i8birdies.R.string as Strings
import app.dialog3.toPixels
import com.selvoza.framework.view.applyTypefaceStyle
import app.view2.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.golf.common.bean.domain.league2.League2PointsDetail
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.tournament2.createViewHolder
import com.raldalin.i8birdies.tournament2.getHolderItem
import com.raldalin.i8birdies.view.MyRecyclerView
import app.date.DateDialogUtil
import app.ui.binding.ConstraintTextBinding

class TournamentPointsAdapter(
    private val activity: OverlayTrackingActivity,
    private val dialog: BottomSheetDialog,
    context: Context) : MyRecyclerView.BaseAdapter2<League2PointsDetail.TournamentLeague2Points>(context) {

    /**
     * Each row is a ConstraintTextBinding whose points text gets applyTypefaceStyle. Rows have a
     * fixed height of 70, converted by toPixels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ConstraintTextBinding.inflate(activity.layoutInflater)
        binding.pointsTv.applyTypefaceStyle()
        return binding.createViewHolder(height = 70.toPixels())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder without a ConstraintTextBinding is left unbound.
        val binding = holder.getHolderItem<ConstraintTextBinding>() ?: return
        val tournamentPoints = getItem(position)
        binding.secondText.text = tournamentPoints.tournamentName
        // A duration that TournamentEntryHelper reports as unset shows the no-date text instead of
        // a formatted start date.
        binding.firstText.text = if (TournamentEntryHelper.isDurationUnset(tournamentPoints.duration)) {
            activity.getString(Strings.NO_DATE)
        } else {
            DateDialogUtil.formatDate(tournamentPoints.duration.start)
        }
        // The ranking is appended to the prefix text as is.
        binding.footerText.text = activity.getString(Strings.RANKING_PREFIX) + tournamentPoints.ranking
        // A plus sign is always prefixed, so 12 points shows as "+12".
        binding.pointsTv.text = "+${tournamentPoints.points}"
        binding.root.setOnSafeClickListener { view ->
            onPointsItemClicked(activity, tournamentPoints, dialog, view)
        }
    }

    private fun onPointsItemClicked(activity: OverlayTrackingActivity, item: League2PointsDetail.TournamentLeague2Points, dialog: BottomSheetDialog, view: View) {
        // Starts the leaderboard for the row's tournament first, then dismisses the dialog.
        Leaderboard2Activity.startWithTournament(activity, item.tournamentId)
        dialog.dismiss()
    }

}
