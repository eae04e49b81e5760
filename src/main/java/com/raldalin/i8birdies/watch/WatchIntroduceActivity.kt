/*
 * Shows the watch setup guide, logs a view event tagged with the launch source, and sends each of
 * its three buttons to the connect dialog, the Play Store or a plain close. The setup and "don't
 * have" buttons call markGuideShown, which stores a user flag, queues an upload task that ignores
 * the watch onboarding recommendation, and marks as seen the feed message kept in the companion.
 * That message is set by the banner view when it binds; until then markGuideShown only stores the
 * flag and queues the task.
 */
package com.raldalin.i8birdies.watch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.ObserverActivity
import app.resources.ResourceIds
import app.resources.setDebouncedClickListener as setOnClickListenerWithDelay
import app.ui.binding.ProfileDetailBinding
import app.util.ThreadUtils
import com.selvoza.golf.common.bean.domain.feed.Message
import com.selvoza.golf.common.bean.domain.feed.Recommendation
import com.raldalin.i8birdies.manager.MobileDataManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.upload.IgnoreRecommendationMessageTask
import com.raldalin.i8birdies.manager.upload.UploadManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import feed.util.FeedUtil
import ui.dialog.ConnectToPhoneDialog

class WatchIntroduceActivity : ObserverActivity() {

    private val binding: ProfileDetailBinding by lazy { ProfileDetailBinding.inflate(layoutInflater) }
    /**
     * Read from the "source" extra that start puts in; if the activity is launched some other way,
     * this is null and is logged as null.
     */
    private val source: String? by lazy { intent.getStringExtra("source") }

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        setToolbarItems(ResourceIds.watchIntroduceToolbar)
        setContentView(binding.root)

        StatisticsUtil.logEvent("view_watch_guide_page", Bundle().apply {
            putString("source", source)
        })

        // When user info is synced, the activity finishes only once the dialog's got-it callback
        // fires; otherwise it opens the Play Store and finishes at once.
        binding.tvSetup.setOnClickListenerWithDelay {
            logClick("click_setup")
            markGuideShown()

            if (MobileDataManager.isUserInfoSynced()) {
                ConnectToPhoneDialog(this).apply {
                    setGotItCallback { finish() }
                    show()
                }
            } else {
                AppUtil.openPlayStore(this)
                finish()
            }
        }

        // Unlike the other two buttons, this one does not call markGuideShown, so the
        // watchGuideShowed flag stays unset.
        binding.tvLater.setOnClickListenerWithDelay {
            logClick("click_later")
            finish()
        }

        binding.tvHaveNot.setOnClickListenerWithDelay {
            logClick("click_dont_have")
            markGuideShown()
            finish()
        }

        ThreadUtils.runOnMainThread { 
            binding.scrollView.fullScroll(View.FOCUS_DOWN) 
        }
    }
    
    private fun logClick(action: String) {
        StatisticsUtil.logEvent("click_watch_guide_page", Bundle().apply {
            putString("source", source)
            putString("action", action)
        })
    }

    companion object {
        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, WatchIntroduceActivity::class.java).apply {
                putExtra("source", source)
            })
        }

        /**
         * Shared by all instances and by the banner view, and never cleared here, so any
         * markGuideShown call marks whichever message was bound last.
         */
        private var message: Message? = null
        fun getMessage(): Message? = message
        fun setMessage(message: Message?) { this.message = message }

        fun markGuideShown() {
            UserManager.instance.putBooleanUserData("watchGuideShowed", true)
            UploadManager.instance.addTask(
                IgnoreRecommendationMessageTask(Recommendation.RecommendationType.ONBOARDING_FOR_WATCH_PLACEHOLDER)
            )
            // When no banner has bound a message, this step does nothing.
            getMessage()?.let(FeedUtil::markMessageSeen)
        }
    }
}
