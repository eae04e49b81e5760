/*
 * Shows a share screen for a ShareModel passed in the intent, with a widget rendering the model
 * and two rows of channel buttons. onInit2 creates the widget through ShareManager and adds it to
 * the window's decor view. After 50 ms it fills the rows, and after 100 ms it moves the widget
 * into the content layout. Tapping a button records the click with StatisticsUtil, then asks the
 * widget to share to that Channel. Scorecard models change the background and hide the titlebar,
 * and destroying the screen resets HomeBagManager.
 */
package com.raldalin.i8birdies.share

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.share.model.ShareMedia
import com.raldalin.i8birdies.share.model.ShareModel
import com.raldalin.i8birdies.share.model.ShareScorecard
import com.raldalin.i8birdies.share.widget.ShareModelWidget
import com.raldalin.i8birdies.share.widget.ShareScorecardView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.loadBlurredImage
import app.resources.ResourceIds2
import app.resources.getHalfBaseSize
import app.resources.postDelayedBlock
import app.resources.setClickListener
import app.resources.setTextSizeSp
import app.ui.binding.ScrollableCardBinding
import app.share.ShareManager
import app.dialog3.autoSizeText
import app.dialog3.toPixels
import app.view.recycleAllChildViews
import app.view.removeFromParent
import app.view.setInvisible
import app.view.setVisible
import app.view.toColor

class ShareActivity : OverlayTrackingActivity() {

	private val binding by lazy {
		ScrollableCardBinding.inflate(layoutInflater)
	}

	/**
	 * Reads the model on first access through shareModel, which can happen before onInit2 because
	 * isTitlebarShown also reads it.
	 */
	private val modelHolder = lazy {
		readShareModel()
	}

	override fun onInit2(savedInstanceState: Bundle?) {
		super.onInit2(savedInstanceState)

		setToolbarItems(ResourceIds2.app_titlebar_item_close)
		setContentView(binding.root)

		// This extra is optional. It is applied only when the created widget is a
		// ShareScorecardView; otherwise it is ignored.
		val shotType = getSerializableExtra2<ShareScorecardView.Companion.ScorecardType>("EXTRA_SCORECARD_TYPE")

		ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, this::applyInsets)

		// The widget first goes into the decor view at index 0, beneath the existing window
		// content, and attachShareView moves it into the content layout 100 ms later.
		val shareView = ShareManager.createShareView(this, shareModel)
		if (shotType != null && shareView is ShareScorecardView) {
			shareView.setScorecardType(shotType)
		}
		(window.decorView as ViewGroup).addView(shareView, 0)

		// Posted at 50 ms, so the rows are filled before the widget is moved at 100 ms.
		scheduleChannelViews(shareModel, shareView)

		binding.closeIm.setClickListener(::onCloseClicked)

		val scorecard = shareModel as? ShareScorecard
		if (scorecard != null && scorecard.fromScorecardConfirmActivity) {
			// instead of showing the close icon, put a skip label in place
			binding.closeIm.setInvisible()
			binding.skipTv.setVisible()
			binding.skipTv.setClickListener(::onSkipClicked)
		}

		// Scorecards get their own background color, and every other model uses the shared one.
		binding.root.setBackgroundResource(if (shareModel is ShareScorecard) ColorRes.shareScorecardBackground else ColorRes.shareBackground)

		postDelayedBlock(100) {
			attachShareView(shareView)
		}

		val model = shareModel
		if (model is ShareMedia) {
			// The blurred backdrop shows only when the media has a non-empty local path.
			binding.blurIv.setVisible(model.localMediaPath.isNotEmpty())
			binding.blurIv.loadBlurredImage(0, model.localMediaPath)
		}
	}

	private fun applyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// The top padding uses the larger combined extent of the display cutout and the system
		// bars. The insets are returned unchanged.
		val systemInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.systemBars())
		binding.contentLayout.setPaddingTop(systemInsets.top)

		return insets
	}

	private fun onCloseClicked(view: View) {
		finish()
	}

	private fun onSkipClicked(view: View) {
		finish()
	}

	private fun attachShareView(shareView: ShareModelWidget<*>) {
		// detach the share view and place it inside the content layout
		val view = shareView.view
		// Only a widget that is itself its view is detached from the decor view first, because a
		// view can have only one parent.
		if (shareView == view) {
			view.removeFromParent()
		}
		binding.contentLayout.addView(view)
	}

	private fun scheduleChannelViews(shareModel: ShareModel, shareView: ShareModelWidget<*>) {
		postDelayedBlock(50) {
			populateChannels(shareModel, shareView)
		}
	}

	private fun populateChannels(shareModel: ShareModel, shareView: ShareModelWidget<*>) {
		// Each call keeps enum order: the first row gets available third-party channels, and the
		// second gets available non-third-party ones.
		populateChannelRow(binding.channelLayout1, shareModel, shareView, activeChannels(shareModel, true))
		populateChannelRow(binding.channelLayout2, shareModel, shareView, activeChannels(shareModel, false))
	}

	private fun activeChannels(shareModel: ShareModel, thirdPartyApps: Boolean): List<Channel> {
		return Channel.entries.filter { channel ->
			ShareManager.isChannelAvailable(channel, shareModel) && channel.isThirdParty == thirdPartyApps
		}
	}

	private fun populateChannelRow(container: ViewGroup, shareModel: ShareModel, shareView: ShareModelWidget<*>, channels: List<Channel>?) {
		val itemWidth = 60.toPixels()
		// Sizes the gaps so four items and three gaps fill the scroll width. For example, a width
		// of 1080 px with 180 px items gives (1080 - 720) / 3 = 120 px. The measured width is read
		// inside the posted block, after layout has run.
		val spacing = (binding.tabScroll.measuredWidth - itemWidth * 4) / 3

		container.recycleAllChildViews {
			// see if there is any unused view, otherwise create a new one
			fun obtainTabView(): TextView {
				// Only views whose class is exactly TextView are reused, and each is removed from
				// the pool so it is not handed out twice.
				for (view in this) {
					if (view.javaClass == TextView::class.java) {
						remove(view)
						return view as TextView
					}
				}

				return TextView(container.context).apply {
					setTextSizeSp(12)
					autoSizeText(8, 12)
					setTextColor(ColorRes.shareChannelText.toColor())
					compoundDrawablePadding = getHalfBaseSize()
					layoutParams = LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
					gravity = Gravity.CENTER_HORIZONTAL
				}
			}

			if (!channels.isNullOrEmpty()) {
				channels.forEachIndexed { index, channel ->
					val tabView = obtainTabView()

					tabView.apply {
						setText(channel.titleResId)
						setCompoundDrawablesWithIntrinsicBounds(0, channel.iconResId, 0, 0)
						(layoutParams as ViewGroup.MarginLayoutParams).leftMargin = if (index > 0) spacing else 0
						setClickListener {
							// After a 30 ms delay, the click is tracked before the widget shares.
							postDelayed({
								StatisticsUtil.trackShareClick(shareModel.campain, ShareManager.toAppsFlyerChannel(channel))
								shareView.shareToChannel(channel)
							}, 30)
						}
					}

					container.addView(tabView)
				}
			} else {
				// an empty placeholder keeps the row in place when no channel is available
				container.addView(obtainTabView())
			}
		}
	}

	/**
	 * The first read parses the intent extra, and later reads return the cached model.
	 */
	val shareModel: ShareModel get() = modelHolder.value

	companion object {
		@JvmStatic
		fun start(activity: BaseActivity, shareModel: ShareModel) {
			val intent = Intent(activity, ShareActivity::class.java).apply {
				putExtra("EXTRA_DATA", shareModel)
			}

			with(activity) {
				// Both calls use the same mode value, 1, for the transition and the animated
				// start.
				overrideTransition(1)
				startActivityWithAnimation(intent, 1)
			}
		}

		@JvmStatic
		fun launch(from: BaseActivity, media: ShareModel) = start(from, media)

		@JvmStatic
		fun share(activity: BaseActivity, shareModel: ShareModel) = start(activity, shareModel)

		/** Java callers open the screen as `ShareActivity.launcher.start(activity, model)`. */
		@JvmField
		val launcher = Launcher
	}

	object Launcher {
		fun start(activity: BaseActivity, shareModel: ShareModel) = ShareActivity.start(activity, shareModel)
	}

	override fun isTitlebarShown() = shareModel !is ShareScorecard

	private fun readShareModel(): ShareModel {
		// Throws if the intent has no EXTRA_DATA, so every launcher must put the model under that
		// key.
		return getSerializableExtra2("EXTRA_DATA")!!
	}

	override fun onDestroy() {
		super.onDestroy()

		// Runs on every destroy of this screen, whatever the model type.
		HomeBagManager.reset()
	}

}
