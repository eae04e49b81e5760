/*
 * Shows the AI coach home fragment inside a fragment container under a white titlebar. start and
 * launch do the same thing: they open the activity and then record the click source for
 * statistics. The container gets its fragment from createFragment, which returns one lazily built
 * instance.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Intent
import android.os.Bundle
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.util.StatisticsUtil
import titlebar.TitlebarItem

class AiCoachActivity : FragmentContainerActivity() {
    companion object {
        @JvmStatic
        fun start(activity: BaseActivity, source: String) {
            val intent = Intent(activity, AiCoachActivity::class.java)
            activity.startActivity(intent)
            // The source is recorded after the activity is started.
            StatisticsUtil.trackAiCoachFeedClickSource(source)
        }

        @JvmStatic
        fun launch(activity: BaseActivity, source: String) = start(activity, source)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setTitlebarWithButtons(getString(Strings.ai_coach), TitlebarItem.DEFAULT)
        super.onInit2(savedInstanceState)
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun useToolbar(): Boolean {
        return false
    }

    override fun createFragment(fragmentCls: String?): AiCoachHomeFragment {
        return coachFragment
    }

    /**
     * Built on first access, so every createFragment call gets the same instance.
     */
    val coachFragment: AiCoachHomeFragment by lazy { AiCoachHomeFragment.newInstance() }
}
