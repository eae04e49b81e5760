/*
 * Shows a menu where the user picks one of four practice types, or opens practice notes or
 * history. Picking a type builds a new Practice, seeded from an optional Practice2 passed in the
 * intent, and hands it to PracticeCreateActivity. onCreate reads that extra first and builds the
 * type tiles in a posted block, because each tile's flex size is computed from the tag list. The
 * notes and history rows are added at once. start is the entry point that packs the Practice2
 * extra.
 */
package com.raldalin.i8birdies.practice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.google.common.collect.Lists
import com.selvoza.framework.inflateView
import com.selvoza.golf.common.bean.domain.practice.LocalPracticeId
import com.selvoza.golf.common.bean.domain.practice.Practice
import com.selvoza.golf.common.bean.domain.practice.PracticeType
import com.selvoza.golf.common.bean.domain.practice.ShortGame
import com.selvoza.golf.common.bean.domain.practice.ShotType
import com.selvoza.golf.common.bean.domain.practice2.Practice2
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.stats.StatsLayoutHelper
import com.raldalin.i8birdies.util.StatisticsUtil
import app.util2.Clock
import app.util2.IdFactory
import app.ui.binding.ShadowImageBinding
import app.ui.binding.TagListBinding
import titlebar.TitlebarItem
import app.dialog3.setOnDelayedClickListener as setOnRootClickListener
class PracticeActivity : OverlayTrackingActivity() {
    private var practice2: Practice2? = null

    /**
     * Resolved on first access, which happens only inside a click handler; the !! throws if
     * UserManager has no user id at that moment.
     */
    private val userId by lazy { UserManager.instance.userId!! }
    private val binding by lazy {
        TagListBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setupTitleBar(
            getString(R.string.practice2),
            TitlebarItem.BACK,
            TitlebarItem.icon(R.drawable.ic_title_save))
        setContentView(binding.root)

        // Null when the screen was started without a Practice2, as start allows by default. The
        // closure below copies its timestamp, userId and content into each new Practice, falling
        // back to now, the current user and an empty note. It sets duration to 10 minutes and
        // preselects chipping for a short-game practice.
        practice2 = getSerializableExtra("PRACTICE2") as Practice2?

        val createPracticeFromType: (PracticeType) -> Unit = { type ->
            val practice = Practice(
                IdFactory.newId(LocalPracticeId::class.java, userId),
                type)
            practice.timestamp = practice2?.timestamp
                ?: Clock.now()
            practice.durationInMinutes = 10
            practice.userId = practice2?.userId
                ?: userId
            if (type === PracticeType.SHORT_GAME) {
                // default to chipping
                practice.shortGame = ShortGame(
                    Lists.newArrayList(ShotType.CHIPPING))
            }
            practice.notes = practice2?.content ?: ""
            PracticeCreateActivity.start(this, practice, practice2)
        }
        // Posting delays the tiles until the tag list has been laid out, since
        // createPracticeTypeItem passes binding.tagList to calculateFlexRatio when sizing each
        // tile.
        binding.tagList.post { // post to get the width
            binding.tagList.addView(
                createPracticeTypeItem(
                    R.string.putting,
                    R.drawable.practice_type_putting_round_3dp_shadow) {
                    // Each tile logs a fixed English label before building the practice, so the
                    // analytics names do not change with the UI language.
                    StatisticsUtil.trackPracticeLogClick("Putting")
                    createPracticeFromType(PracticeType.PUTTING)
                })
            binding.tagList.addView(
                createPracticeTypeItem(
                    R.string.short_game,
                    R.drawable.practice_type_short_game_round_3dp_shadow) {
                    StatisticsUtil.trackPracticeLogClick("Short Game")
                    createPracticeFromType(PracticeType.SHORT_GAME)
                })
            binding.tagList.addView(
                createPracticeTypeItem(
                    R.string.full_swing,
                    R.drawable.practice_type_full_swing_round_3dp_shadow) {
                    StatisticsUtil.trackPracticeLogClick("Full Swing")
                    createPracticeFromType(PracticeType.FULL_SWING)
                })
            binding.tagList.addView(
                createPracticeTypeItem(
                    R.string.indoor_drill,
                    R.drawable.practice_type_indoordrill_round_3dp_shadow) {
                    StatisticsUtil.trackPracticeLogClick("Indoor Drill")
                    createPracticeFromType(PracticeType.INDOOR_DRILL)
                })
        }

        // These rows are added synchronously because their size does not depend on the measured
        // width of the tag list.
        binding.content.addView(
            createActionItem(
                R.string.notes_with_hashtag,
                R.drawable.ic_notes) {
                StatisticsUtil.trackPracticeLogClick("Notes")
                PracticeNotesActivity.start(this, userId)
            })
        binding.content.addView(
            createActionItem(
                R.string.history,
                R.drawable.ic_time) {
                StatisticsUtil.trackPracticeLogClick("History")
                PracticeHistoryActivity.start(this, userId)
            })
    }

    /**
     * Inflates a full-width action row with the icon on the left and the ic_next arrow on the
     * right, then forwards the clicked view to listener.
     */
    private fun createActionItem(textResId: Int,
                                 iconResId: Int,
                                 listener: (View) -> Unit): View {
        return inflateView(R.layout.practice_action_item).apply {
            findViewById<TextView>(R.id.title_tv)!!.setText(textResId)
            findViewById<TextView>(R.id.title_tv)!!.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, R.drawable.ic_next, 0)
            setOnClickListener {
                listener(it)
            }
        }
    }

    /**
     * Builds one practice-type tile from the shadow-image layout. Its width inside the
     * FlexboxLayout comes from the flex basis percent rather than MATCH_PARENT, because a set
     * basis percent overrides the declared width.
     */
    private fun createPracticeTypeItem(captionResId: Int,
                                       iconResId: Int,
                                       listener: (View) -> Unit): View {
        val itemViewBinding = ShadowImageBinding.inflate(layoutInflater)
        val layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must run after the tag list is laid out; see the post in onCreate.
        val ratio = StatsLayoutHelper.calculateFlexRatio(binding.tagList, 0.5F, 1)
        layoutParams.setFlexBasisPercent(ratio)
        itemViewBinding.root.layoutParams = layoutParams
        itemViewBinding.captionText.setText(captionResId)
        itemViewBinding.iconImage.setImageResource(iconResId)
        itemViewBinding.setOnRootClickListener {
            listener(it)
        }
        return itemViewBinding.root
    }

    companion object {
        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, an existing PracticeActivity in the task has everything
         * above it finished, so returning here drops the create and detail screens. Passing no
         * Practice2 stores a null extra, which onCreate reads back as null.
         */
        fun start(activity: Activity, practice2: Practice2? = null) {
            val intent = Intent(activity, PracticeActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("PRACTICE2", practice2)
            activity.startActivity(intent)
        }
    }
}
