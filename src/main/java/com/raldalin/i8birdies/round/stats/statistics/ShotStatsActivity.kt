/*
 * Shows trajectory and contact details for a single Shot passed through the intent. Entry goes
 * through open, which starts the screen directly for premium users and otherwise routes through
 * the premium tip card first, continuing only when that flow returns RESULT_OK.
 */
package com.raldalin.i8birdies.round.stats.statistics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.resources.ResourceIds2
import app.ui.binding.ClubStatsBinding
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil

class ShotStatsActivity : BaseActivity() {
    private val binding: ClubStatsBinding by lazy { ClubStatsBinding.inflate(layoutInflater) }
    /**
     * Read on first access from the KEY_SHOT extra set by open, which first happens in onInit2.
     */
    private val shot: Shot by lazy { getSerializableExtra2(KEY_SHOT) }

    companion object {
        private const val KEY_SHOT = "SHOT"

        fun open(context: Context, shot: Shot) {
            if(IabManager.instance.isPremium) {
                val intent = Intent(context, ShotStatsActivity::class.java)
                intent.putExtra(KEY_SHOT, shot)
                context.startActivity(intent)
            } else {
                // Non-premium users see the shot-stats tip card; if it does not return RESULT_OK,
                // the screen is never opened.
                TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.ShotDetailFullPage, context.getActivity(), TipCardManager.Type.SHOT_STATS) { result ->
                    if(result.resultCode == Activity.RESULT_OK) {
                        val intent = Intent(context, ShotStatsActivity::class.java)
                        intent.putExtra(KEY_SHOT, shot)
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setTitlebarStyle(TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.shotStatsTitle)
        setContentView(binding.root)

        binding.titleView.setBackClickListener { onBackPressed() }

        // Both views render from the same Shot, after setContentView has attached the binding's
        // root.
        binding.trajectoryView.bindShot(shot)
        binding.contactView.showStickContactHighlight(shot)
    }
}
