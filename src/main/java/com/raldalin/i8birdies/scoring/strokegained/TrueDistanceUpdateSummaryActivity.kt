/*
 * Shows which clubs' true distances changed after a round, and over how many shots. computeDiffs
 * compares the current bag with an earlier one. start hands the result and the shot count to this
 * activity through the intent. setupContent reads both back, shows the counts and adds one row per
 * changed club. Tapping a row opens that club's detail, "view more" opens the bag and save just
 * closes. Both ways of leaving to another screen finish this activity after 200 ms.
 */
package com.raldalin.i8birdies.scoring.strokegained

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import app.resources.applyColorSpan
import app.resources.applySizedSpan
import app.resources.setClickListener
import app.ui.binding.LottieEmptyStateBinding
import app.ui.binding.StickItemBinding as RoundedCardBinding3
import app.util.addStatusBarPadding
import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.addOrUpdateChildViewsWithBing
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.inflaterFromBinding
import com.selvoza.framework.setMargin
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.bag.StickDetailActivity
import com.raldalin.i8birdies.digitalcaddy.bag.bind
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.roundDistance
import java.io.Serializable

class TrueDistanceUpdateSummaryActivity : OverlayTrackingActivity() {

    companion object {
        fun start(
            activity: BaseActivity,
            trueDistanceDiffs: List<TrueDistanceDiff>,
            shotCount: Int,
        ) {
            val intent =
                Intent(activity, TrueDistanceUpdateSummaryActivity::class.java).apply {
                    // Copied into an ArrayList so the whole list goes in as a Serializable extra.
                    // TrueDistanceDiff is Serializable so it can be read back in setupContent.
                    putExtra(EXTRA_DATA, ArrayList(trueDistanceDiffs))
                    putExtra(SHOT_COUNT, shotCount)
                }
            activity.startActivity(intent)
        }

        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val SHOT_COUNT = "SHOT_COUNT"

        /**
         * Matches current clubs to earlier ones by stick id, after dropping clubs with no true
         * distance or with true-distance recommending turned off. For example, rounded distances
         * of 150 now and 145 before give a diff of 5. Equal rounded values drop the club. A club
         * that is missing earlier, or had 0, gets a null diff and is shown as new. A null
         * otherEntries therefore marks every kept club as new.
         */
        fun computeDiffs(
            myStickEntries: List<StickEntry>?,
            otherEntries: List<StickEntry>?,
        ): List<TrueDistanceDiff> {
            val myStickEntries = myStickEntries?.filterTo(arrayListOf()) {
                it.stick.trueDistance != 0f && !it.stick.isDisableRecommendByTrueDistance
            }
            // Null or all-filtered input ends here with an empty list, so the screen would show 0
            // clubs.
            if (myStickEntries.isNullOrEmpty()) {
                return Lists.newArrayList()
            }
            val myStickMap =
                otherEntries?.associateBy { it.stick.id } ?: Maps.newHashMap()
            return myStickEntries.mapNotNull {
                val otherStick = myStickMap[it.stick.id]
                if (otherStick == null) {
                    // If the club doesn't exist before, still record the TD updates
                    TrueDistanceDiff(it, null)
                } else {
                    val originTrueDistance = otherStick.stick.trueDistance.roundDistance()
                    // An earlier rounded value of 0 counts as no earlier distance rather than as a
                    // change from zero.
                    if (originTrueDistance == 0) {
                        TrueDistanceDiff(it, null)
                    } else {
                        val diff = it.stick.trueDistance.roundDistance() - originTrueDistance
                        if (diff != 0) {
                            TrueDistanceDiff(it, diff)
                        } else {
                            // Unchanged clubs return null, which mapNotNull removes from the
                            // result.
                            null
                        }
                    }
                }
            }
        }

        data class TrueDistanceDiff(
            val stickEntry: StickEntry,
            val diff: Int?, // null when there is no earlier true distance to compare with
        ) : Serializable
    }

    private val binding: LottieEmptyStateBinding by lazy { inflateBinding() }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setContentView(binding.root)
        binding.root.addStatusBarPadding()
        setupContent()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    private fun setupContent() {
        @Suppress("UNCHECKED_CAST")
        val stickEntries = intent.getSerializableExtra(EXTRA_DATA) as List<TrueDistanceDiff>
        val shotCount = intent.getIntExtra(SHOT_COUNT, 0)
        // The title shows how many clubs changed and the subtitle shows the shot count, which is 0
        // if the extra is absent.
        binding.title.text = stickEntries.sizeOrZero().toString()
        binding.subtitle.text = shotCount.toString()
        binding.saveTv.setClickListener { onSaveClicked() }
        binding.viewMoreTv.setClickListener { onViewMoreClicked() }
        // createStickRow inflates each row and bindStickRow fills it with its diff and position.
        binding.listLayout.addOrUpdateChildViewsWithBing(
            stickEntries,
            { createStickRow() },
            ::bindStickRow,
        )
    }

    private fun onSaveClicked() {
        finish()
    }

    private fun onViewMoreClicked() {
        HomeBagActivity.startHomeBag(
            this,
            UserManager.INSTANCE.nameCard,
            "true_distance_update_summary_activity",
        )
        // The bag screen is started before this one finishes after a short delay.
        finishDelayed(200L)
    }

    private fun onStickEntryClicked(stickEntry: StickEntry) {
        StickDetailActivity.start(
            this,
            UserManager.INSTANCE.myUserId!!,
            stickEntry.stick,
            stickEntry.order,
            false
        )
        // Like "view more", this leaves for the club's detail and closes the summary shortly
        // after.
        finishDelayed(200L)
    }

    private fun createStickRow(): RoundedCardBinding3 {
        val rowBinding = RoundedCardBinding3.inflate(binding.inflaterFromBinding, binding.root, false)
        rowBinding.root.setMargin(0)
        return rowBinding
    }

    private fun bindStickRow(binding: RoundedCardBinding3, it: TrueDistanceDiff, index: Int) {
        // A null diff marks the row as recently new, and the label builder adds the change next to
        // the club's label.
        binding.root.setClickListener { _ -> onStickEntryClicked(it.stickEntry) }
        binding.bind(
            it.stickEntry,
            position = index,
            isRecentNew = it.diff == null,
        ) { label ->
            it.buildDiffLabel(label)
        }
    }

    // Appends the signed, colored true distance change to the given label.
    private fun TrueDistanceDiff.buildDiffLabel(label: CharSequence): CharSequence {
        // Clubs with no earlier distance keep their label unchanged.
        val diff = diff ?: return label
        val isPositive = diff > 0
        // A diff of 5 becomes "+5" in the positive color and -3 becomes "-3" in the negative
        // color. computeDiffs never produces 0.
        val labelText = if (isPositive) {
            "+$diff"
        } else {
            diff.toString()
        }
        val diffLabel = labelText
            .applyColorSpan(if (isPositive) ColorRes.colorPositive else ColorRes.colorNegative)
            .applySizedSpan(16)
        // Two spaces separate the original label from the colored change.
        return SpannableStringBuilder(label)
            .append("  ")
            .append(diffLabel)
    }

    private fun inflateBinding(): LottieEmptyStateBinding {
        return LottieEmptyStateBinding.inflate(layoutInflater)
    }
}
