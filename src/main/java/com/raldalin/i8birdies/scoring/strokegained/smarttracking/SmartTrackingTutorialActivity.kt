/*
 * Shows a paged Smart Tracking tutorial in a ViewPager2 and turns the last page's button into the
 * screen's exit action. Each page change logs the page and calls updateControls, which shows the
 * dot indicator on earlier pages and the next button on the last page. onResume calls
 * updateControls again, so the button's label and colour follow the current premium status. When
 * preview arguments were passed to start, the last button switches scoring mode. Otherwise it
 * either leaves for home or round settings (premium) or opens the upgrade tip card.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import app.base.ObserverActivity
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.style as Styles
import app.resources.onClick
import app.ui.binding.BannerItemBinding
import com.raldalin.i8birdies.R.color as Colors
import app.lifecycle.ActivityTracker
import text.stringFromContextDefault

import com.selvoza.framework.finishDelayed
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.proshop.TutorialItem
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.strokegained.classic.SmartTrackingPreviewArguments
import com.raldalin.i8birdies.scoring.strokegained.classic.switchScoringMode
import com.raldalin.i8birdies.util.StatisticsUtil

class SmartTrackingTutorialActivity : ObserverActivity() {

    companion object {

        /**
         * Built once on first use and kept in the companion object, so the video ids are resolved
         * a single time for the process. Each page holds a heading, a detail text and three video
         * ids. The size of this list also decides which page counts as last.
         */
        private val tutorialItems: List<TutorialItem> by lazy {
            listOf(
                TutorialItem(
                    Strings.ST_TUTORIAL_SWING_HEADING,
                    Strings.ST_TUTORIAL_SWING_DETAIL,
                    VideoId(Strings.TUTORIAL_VIDEO_LANDSCAPE_SWING.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_PORTRAIT_SWING.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_LOW_LIGHT_SWING.stringFromContextDefault())
                ),
                TutorialItem(
                    Strings.ST_TUTORIAL_REST_HEADING,
                    Strings.ST_TUTORIAL_REST_DETAIL,
                    VideoId(Strings.TUTORIAL_VIDEO_LANDSCAPE_REST.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_PORTRAIT_REST.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_LOW_LIGHT_REST.stringFromContextDefault())
                ),
                TutorialItem(
                    Strings.ST_TUTORIAL_NEXT_HEADING,
                    Strings.ST_TUTORIAL_NEXT_DETAIL,
                    VideoId(Strings.TUTORIAL_VIDEO_LANDSCAPE_COMPLETE.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_PORTRAIT_COMPLETE.stringFromContextDefault()),
                    VideoId(Strings.TUTORIAL_VIDEO_LOW_LIGHT_COMPLETE.stringFromContextDefault())
                )
            )
        }

        /**
         * @param args arguments for preview. If specified, the button on the last page starts
         * Preview Mode. Otherwise the button will be "Got It" or "Upgrade".
         */
        fun start(activity: BaseActivity, args: SmartTrackingPreviewArguments? = null) {
            // "EXTRA_DATA" must match the key read by previewArguments. A null args is stored as
            // null and read back as null, which selects the Got It or Upgrade button.
            val intent = Intent(activity, SmartTrackingTutorialActivity::class.java)
            intent.putExtra("EXTRA_DATA", args)
            activity.startActivityWithAnimation(intent, 1)
        }
    }

    private val binding by lazy { BannerItemBinding.inflate(layoutInflater) }
    private val adapter by lazy { TutorialPagerAdapter(this) }
    /**
     * The cast is to a nullable type, so a missing extra gives null rather than an exception.
     */
    private val previewArguments by lazy {
        getSerializableExtra2("EXTRA_DATA") as SmartTrackingPreviewArguments?
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        // The binding is lazy and is first inflated on the next line, so the layout is created
        // after this theme is applied.
        setTheme(Styles.SMART_TRACKING_TUTORIAL)
        setContentView(binding.root)

        with(binding) {
            titleTv.onClick { openHelpPage(this@SmartTrackingTutorialActivity, it) }
            closeIm.onClick { onCloseClicked(this@SmartTrackingTutorialActivity, it) }

            pager.adapter = adapter
            // The items are set after the adapter is attached. The indicator below reads
            // adapter.itemCount, so it must be set up after this call.
            adapter.setItems(tutorialItems)

            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Page numbers are reported from one, so position 1 is logged as page 2 with
                    // that page's heading.
                    StatisticsUtil.trackViewSmartTrackingTutorial(
                        position + 1,
                        tutorialItems[position].titleRes.stringFromContextDefault()
                    )

                    updateControls()
                }
            })
            indicator.setupIndicator(count = adapter.itemCount)
            // In preview mode, updateControls gives nextTv a different click handler that switches
            // scoring mode.
            nextTv.onClick { onNextClicked(this@SmartTrackingTutorialActivity, it) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Premium status is read again each time the screen returns to the foreground.
        updateControls()
    }

    override fun isTitlebarShown() = true

    private fun updateControls() {
        val position = binding.pager.currentItem
        // With three items, positions 0 and 1 are not last and position 2 is last.
        val isNotLast = position < tutorialItems.size - 1
        // The indicator and the next button are never shown at the same time.
        binding.indicator.setVisible(isNotLast)
        binding.nextTv.setVisible(!isNotLast)

        if (isNotLast) {
            binding.indicator.onPageSelected(position)
        } else {
            val arguments = previewArguments
            if (arguments == null) {
                val isPremium = IabManager.instance.isPremium
                // A premium user sees a green OK_GOT_IT button; anyone else sees an orange UPGRADE
                // button. onNextClicked makes the same premium check when the button is clicked.
                binding.nextTv.setText(if (isPremium) Strings.OK_GOT_IT else Strings.UPGRADE)
                binding.nextTv.setBackgroundResource(if (isPremium) Colors.BUTTON_GREEN else Colors.BUTTON_ORANGE)
            } else {
                binding.nextTv.setText(Strings.MODE_PREVIEW)
                binding.nextTv.setBackgroundResource(Colors.BUTTON_GREEN)
                // This handler is set on every call for the last page, so resuming on that page
                // sets it again.
                binding.nextTv.onClick { arguments.switchScoringMode(this) }
            }
        }
    }

    private fun openHelpPage(activity: BaseActivity, sender: View) {
        // The page title comes from ST_HOW_TO_TITLE. The false flag is passed unchanged to
        // startFullscreenWebPage.
        BaseWebActivity.startFullscreenWebPage(
            activity,
            activity.getString(Strings.ST_HOW_TO_TITLE),
            false
        )
    }

    private fun onCloseClicked(activity: BaseActivity, sender: View) {
        // Closing behaves the same as the back button.
        activity.onBackPressed()
    }

    private fun onNextClicked(activity: BaseActivity, sender: View) {
        if (IabManager.instance.isPremium) {
            // Coming from the round settings, the user goes back there instead of home
            if (ActivityTracker.getPreviousActivity() !is RoundSettingsV2Activity) {
                HomeActivity.startWithTab(activity, false, 2)
            }
            // A premium user always finishes this screen, whether or not home was started.
            activity.finish()
        } else {
            // A user who is not premium goes to the Smart Tracking tip card. This screen then
            // closes after 100L is passed to finishDelayed, rather than at once.
            TipCardActivity.launchFromPremiumSource(
                StatisticsUtil.PremiumSource.Smart_Tracking,
                activity,
                TipCardManager.Type.SMART_TRACKING
            )
            activity.finishDelayed(100L)
        }
    }
}
