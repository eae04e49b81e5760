/*
 * Opens the yearly summary web page in a full-screen web bridge activity. show checks the network,
 * picks the production or development URL resource from ServerConfig.isProduction, and passes it
 * as extras together with a fullscreen flag. setupWebView then inflates the layout and hands its
 * web view to the base class.
 */
package com.raldalin.i8birdies.profile.activity

import android.content.Intent
import android.os.Bundle
import com.raldalin.i8birdies.R
import app.resources.ResourceIds2
import app.resources.ServerConfig
import app.ui.binding.WebViewBinding
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebBridgeActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.ToastUtil

class YearSummaryActivity : BaseWebBridgeActivity() {
    companion object {
        fun buildProfileUrl(userId: UserId = UserManager.instance.userId!!): String = "golfapp://profile?id=" + userId.id

        @JvmStatic
        fun show(activity: BaseActivity) {
            // With no connection the user sees a toast and no activity starts.
            if (!AppUtil.isNetworkConnected()) {
                ToastUtil.showStyledToastResource(R.string.network_no_connection)
                return
            }

            val summaryUrl =
                if (ServerConfig.isProduction) R.string.yearly_summary_prod_url else R.string.yearly_summary_dev_url
            val summaryUrlString = AppUtil.getString(summaryUrl)

            val intent = Intent(activity, YearSummaryActivity::class.java).apply {
                putExtra("URL", summaryUrlString)
                putExtra("IS_FULLSCREEN", true)
            }
            activity.startActivity(intent)
        }

        @JvmStatic
        fun start(activity: BaseActivity) = show(activity)
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    private val binding by lazy { WebViewBinding.inflate(layoutInflater) }

    override fun setupWebView(savedInstanceState: Bundle?) {
        setToolbarItems(ResourceIds2.year_summary_toolbar_items)
        setContentView(binding.root)
        // The base class's webView must be set before the padding and background calls, which act
        // on it.
        webView = binding.webView
        webView.setPadding(0, 0, 0, 0)
        webView.clearBackgroundColor()
    }
}
