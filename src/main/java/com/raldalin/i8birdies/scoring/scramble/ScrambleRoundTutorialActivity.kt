/*
 * Shows a three-page scramble tutorial in a pager whose page indicator turns into a finish button
 * on the last page. launch opens it from another activity. onInit2 builds the views, loads the
 * shared page list into the adapter and registers a page callback that reports each viewed page
 * and refreshes the bottom control. The title opens a web page, and both the close icon and the
 * finish button leave the screen.
 */
package com.raldalin.i8birdies.scoring.scramble

import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener as setOnClick
import app.base.ObserverActivity
import com.selvoza.framework.finishDelayed
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.proshop.TutorialItem
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.TutorialPagerAdapter
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.setupIndicator
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.BannerItemBinding
import com.raldalin.i8birdies.R.color as ColorRes

class ScrambleRoundTutorialActivity : ObserverActivity() {

    companion object {
        /**
         * The list is built on first access and then held by the companion, so every instance of
         * the activity shares it.
         */
        private val tutorialItems = lazy {
            listOf(
                TutorialItem(
                    R.string.scramble_tutorial_page_1_title, R.string.scramble_tutorial_page_1_text,
                    imageRes = R.drawable.scramble_tutorial_page_1,
                ),
                TutorialItem(
                    R.string.scramble_tutorial_page_2_title, R.string.scramble_tutorial_page_2_text,
                    imageRes = R.drawable.scramble_tutorial_page_2,
                ),
                TutorialItem(
                    R.string.scramble_tutorial_page_3_title, R.string.scramble_tutorial_page_3_text,
                    imageRes = R.drawable.scramble_tutorial_page_3,
                    layoutType = 4,
                ),
            )
        }

        private val items: List<TutorialItem>
            get() = tutorialItems.value

        fun launch(activity: BaseActivity) {
            val intent = Intent(activity, ScrambleRoundTutorialActivity::class.java)
            activity.startActivityWithAnimation(intent, 1)
        }

    }

    private val binding by lazy {
        BannerItemBinding.inflate(layoutInflater)
    }

    private val tutorialAdapter by lazy {
        TutorialPagerAdapter(this)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(R.style.hollow)
        setContentView(binding.root)

        binding.titleTv.setText(R.string.scramble_tutorial_title)
        binding.titleTv.setOnClick {
            BaseWebActivity.startFullscreenWebPage(this, getString(R.string.scramble_tutorial_url), false)
        }

        binding.closeIm.setOnClick {
            onBackPressed()
        }
        binding.pager.adapter = tutorialAdapter
        tutorialAdapter.setItems(items)

        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages are reported to statistics numbered from 1 rather than from 0.
                StatisticsUtil.trackViewScrambleTutorial(position + 1)
                refreshNextButton()
            }
        })
        // This must follow setItems, because the indicator's page count is read from the adapter.
        binding.indicator.setupIndicator(count = tutorialAdapter.itemCount)

        binding.nextTv.setOnClick {
            // Closes through finishDelayed with 100L instead of finishing at once.
            finishDelayed(100L)
        }
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the bottom control in step with the current page even
        // when no page change has been reported, such as on returning to the screen.
        refreshNextButton()
    }

    private fun refreshNextButton() {
        val index = binding.pager.currentItem
        // Only the last page shows the finish button; e.g. with three items, indices 0 and 1 show
        // the indicator and index 2 shows the button.
        val showsAsIndicator = index < items.size - 1

        binding.indicator.setVisible(showsAsIndicator)
        binding.nextTv.setVisible(!showsAsIndicator)

        if (showsAsIndicator) {
            // The indicator marks the current page, since the pager does not update it directly.
            binding.indicator.onPageSelected(index)
        } else {
            binding.nextTv.setText(R.string.tutorial_finish)
            binding.nextTv.setBackgroundResource(ColorRes.buttonBackground)
        }
    }

}
