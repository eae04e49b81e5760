/*
 * Shows five tournament formats as tappable rows and records the chosen one on the shared
 * tournament setting. Each row is tagged with its format, so updateSelection can find it again and
 * redraw the highlight without keeping row references. Tapping a row stores the format, starts the
 * next screen through launchNext and then refreshes the highlights. The info icon on each row
 * opens a bottom sheet describing that format. initViews must add all rows before the first
 * updateSelection call, because that call looks each row up by its tag.
 */
package com.raldalin.i8birdies.tournament2.create

import android.content.Intent
import android.view.View
import app.ui.binding.LabelBinding
import app.ui.binding.TripleTextBinding
import app.ui.binding.TwoImageTwoTextBinding
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.tournament.TournamentEntry
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.tournament2.TournamentEntryHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.DrawableIds
import app.resources.ResourceIds
import app.resources.buildAndShowBottomSheetDialog
import app.resources.setClickListener

class SelectTournamentFormatActivity : TournamentEntryActivity<LabelBinding>() {

    companion object {
        fun start(activity: BaseActivity, tournamentEntry: TournamentEntry) {
            val intent = Intent(activity, SelectTournamentFormatActivity::class.java)
            intent.putExtra(
                "TOURNAMENT_ENTRY",
                tournamentEntry
            )
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    /**
     * This order is the order the rows appear on screen, and it is the only set updateSelection
     * walks, so a format left out here is never shown or highlighted.
     */
    private val formats = listOf(
        TournamentSetting.Format.INDIVIDUAL,
        TournamentSetting.Format.STABLEFORD,
        TournamentSetting.Format.BEST_BALL,
        TournamentSetting.Format.SCRAMBLE,
        TournamentSetting.Format.INDIVIDUAL_BEST_BALL
    )

    private fun createFormatView(
        format: TournamentSetting.Format,
        callback: () -> Unit
    ): View {
        val viewBinding = TwoImageTwoTextBinding.inflate(layoutInflater)
        // The format itself is the tag, so findViewWithTag in updateSelection returns exactly this
        // row.
        viewBinding.root.tag = format
        viewBinding.root.setClickListener {
            // The format is stored before launchNext runs, so the next screen starts only after
            // the choice is recorded. The callback then re-highlights the rows.
            tournamentSetting.format = format
            launchNext()
            callback()
        }

        viewBinding.secondText.setText(TournamentEntryHelper.describeFormat(format))

        val infoIm = viewBinding.infoIm
        infoIm.setVisible(true)
        infoIm.setClickListener {
            StatisticsUtil.trackTournamentFormatHintClick(TournamentEntryHelper.describeFormat(format))

            // INDIVIDUAL_BEST_BALL has no branch of its own, so its sheet shows the default
            // description under its own caption.
            TripleTextBinding.inflate(layoutInflater).buildAndShowBottomSheetDialog {
                caption.setText(TournamentEntryHelper.describeFormat(format))
                subtitle.setText(
                    when (format) {
                        TournamentSetting.Format.INDIVIDUAL -> ResourceIds.format_individual_description
                        TournamentSetting.Format.STABLEFORD -> ResourceIds.format_stableford_description
                        TournamentSetting.Format.BEST_BALL -> ResourceIds.format_best_ball_description
                        TournamentSetting.Format.SCRAMBLE -> ResourceIds.format_scramble_description
                        else -> ResourceIds.format_default_description
                    }
                )
            }
        }

        // BEST_BALL and SCRAMBLE share the team hint. INDIVIDUAL and STABLEFORD both fall to the
        // individual hint.
        viewBinding.firstText.setText(
            when (format) {
                TournamentSetting.Format.BEST_BALL, TournamentSetting.Format.SCRAMBLE ->
                    ResourceIds.format_team_hint
                TournamentSetting.Format.INDIVIDUAL_BEST_BALL -> ResourceIds.format_individual_best_ball_hint
                else -> ResourceIds.format_individual_hint
            }
        )

        return viewBinding.root
    }

    /**
     * A default tournament that is not public goes to the course type screen. Any other entry,
     * such as a public default tournament or a non-default one, skips straight to round setup.
     */
    private fun launchNext() {
        if (TournamentEntryHelper.isDefaultTournament(tournamentEntry) && !TournamentEntryHelper.isPublicTournament(
                tournament
            )
        ) {
            SelectTournamentTypeActivity.start(this, tournamentEntry)
        } else {
            SetupTournamentRoundsActivity.start(this, tournamentEntry)
        }
    }

    private fun updateSelection() {
        for (f in formats) {
            val binding = TwoImageTwoTextBinding.bind(labelBinding.root.findViewWithTag(f))
            // Comparing enum constants by identity is the same as by equality. A null format
            // matches no row, so nothing is highlighted.
            val selection = f === tournamentSetting.format
            binding.applyToBinding(selection)

            // The info icon swaps to its selected drawable together with the row highlight.
            binding.infoIm.setImageResource(if (selection) DrawableIds.ic_info_selected else DrawableIds.ic_info)
        }
    }

    /**
     * The back and next controls depend on whether the tournament is the default one. Next calls
     * launchNext with whatever format is already set, even if no row was tapped on this screen.
     */
    override fun initViews() {
        val binding = detailBinding
        val isDefaultTournament = TournamentEntryHelper.isDefaultTournament(tournamentEntry)

        binding.bottomLayout.setVisible(true)
        binding.prevIm.setClickListener { finish() }
        binding.prevIm.setVisible(isDefaultTournament)
        binding.nextTv.setGoneOrShow(isDefaultTournament)
        binding.nextTv.setClickListener {
            launchNext()
        }

        for (format in formats) {
            // Each row's callback only redraws the highlights; the row's own click handler records
            // the format and does the navigation.
            labelBinding.root.addView(createFormatView(format) {
                updateSelection()
            })
        }
        // The first pass highlights any format that the setting already carried into this screen.
        updateSelection()
    }

    override fun createBinding(): LabelBinding {
        val binding = LabelBinding.inflate(layoutInflater)
        binding.label.setText(getString(ResourceIds.select_format_title))
        return binding
    }
}
