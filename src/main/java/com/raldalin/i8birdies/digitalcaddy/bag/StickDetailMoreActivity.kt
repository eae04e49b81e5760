/*
 * Shows two statistics panes for a stick, using entries read through getExtra. The right pane
 * shows a solid-contact ratio and the left pane shows shot-shape tendencies. The binding and both
 * entries are lazy and are first touched in onActivityCreate. Missing or empty data is still
 * handed to the views, as a -1.0 ratio or an empty shape list.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.os.Bundle
import android.view.ViewGroup
import app.base.ObserverActivity
import com.selvoza.golf.common.bean.request.bag.GetStickResponseData
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.TwoPaneBinding2
import app.resources.ResourceIds4

class StickDetailMoreActivity : ObserverActivity() {

    /**
     * Lazy so that inflation uses the layoutInflater only once the activity exists.
     */
    private val binding by lazy { inflateBinding() }
    private val solidEntry by lazy { loadSolidEntry() }
    private val shapeEntry by lazy { loadShapeEntry() }

    private fun loadShapeEntry(): GetStickResponseData.ShapeEntry? {
        return getExtra<GetStickResponseData.ShapeEntry>("shape_entry")
    }

    private fun loadSolidEntry(): GetStickResponseData.SolidEntry? {
        return getExtra<GetStickResponseData.SolidEntry>("solid_entry")
    }

    private fun inflateBinding(): TwoPaneBinding2 {
        return TwoPaneBinding2.inflate(layoutInflater)
    }

    override fun onActivityCreate(savedInstanceState: Bundle?) {
        super.onActivityCreate(savedInstanceState)

        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarTitle(getString(ResourceIds4.more_stats_title))
        // The binding is inflated here, so both panes exist before views are added to them.
        setContentView(binding.root)

        val extras = Bundle()
        StatisticsUtil.logEvent2("open_more_stats", extras)

        // build stats bar view
        val statsBarView = StatsBarView(this)
        binding.rightPane.addView(
            statsBarView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        // Ratio example: 6 solid out of 8 shots gives 0.75. When shotCount is zero, -1.0 is passed
        // instead of dividing by zero.
        solidEntry?.let {
            if (it.shotCount > 0) {
                statsBarView.setStatsData(it.solidCount.toDouble() / it.shotCount)
            } else {
                statsBarView.setStatsData(-1.0)
            }
        } ?: run {
            statsBarView.setStatsData(-1.0)
        }

        // Add Shot Shape View
        val shotShapeView = ShotShapeView(this)
        binding.leftPane.addView(
            shotShapeView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        shapeEntry?.let {
            // Only these three counts make up the total; a zero total sends an empty list, not NaN
            // shares.
            val total = it.leftHandedCount + it.rightHandedCount + it.straightCount

            if (total > 0) {
                // Entries go in as LEFT, YES (straight), RIGHT. With left 2, straight 1 and right
                // 1, the total is 4 and the shares are 0.5, 0.25 and 0.25.
                val tendencyList = mutableListOf<Pair<ShotShapeData.Type, Double>>()
                tendencyList.add(
                    Pair(
                        ShotShapeData.Type.LEFT, it.leftHandedCount / total.toDouble()
                    )
                )
                tendencyList.add(
                    Pair(
                        ShotShapeData.Type.YES, it.straightCount / total.toDouble()
                    )
                )
                tendencyList.add(
                    Pair(
                        ShotShapeData.Type.RIGHT, it.rightHandedCount / total.toDouble()
                    )
                )
                shotShapeView.setStatsData(ShotShapeData(tendencyList))
            } else {
                shotShapeView.setStatsData(ShotShapeData(listOf()))
            }
        } ?: run {
            shotShapeView.setStatsData(ShotShapeData(listOf()))
        }
    }

    companion object {

    }
}
