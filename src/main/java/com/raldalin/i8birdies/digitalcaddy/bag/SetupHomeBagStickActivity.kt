/*
 * Drives the driver-then-iron step of the home bag setup. The screen receives a Stick through the
 * STICK extra and plays an intro animation. It then reveals a button that opens EditDistanceDialog
 * for that stick without writing it to the bag. When that dialog completes, the layout switches to
 * show the driver's rounded distance and an add-iron button. The iron dialog saves a 7 iron
 * through HomeBagManager and then moves on to SetupHomeBagFinishActivity. Companion functions open
 * this screen and add a 1 wood to the bag, with an optional brand pick.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import app.base.ObserverActivity
import app.dialog3.playAnimationThen
import app.geo.getDistanceUnitSuffix
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.appendLightText
import app.resources.appendMediumSizedText
import app.resources.getSansSerifMediumTypeface
import app.resources.postDelayedBlock
import app.ui.binding.AnimatedEmptyStateBinding
import app.view.fadeInDefault
import app.view.fadeInWithSlideDefault
import app.view.setGone
import app.view.setVisible
import app.view2.setOnSafeClickListener
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.roundDistance

class SetupHomeBagStickActivity : ObserverActivity() {
    companion object {
        private const val TAG_STICK = "STICK"

        /**
         * Starts this screen with the stick serialized under TAG_STICK, where the lazy driver
         * property reads it back.
         */
        fun startWithStick(
            activity: BaseActivity,
            stick: Stick
        ) {
            activity
                .startActivityWithAnimation(
                    Intent(activity, SetupHomeBagStickActivity::class.java)
                        .putExtra(TAG_STICK, stick),
                    0
                )
        }

        fun start(activity: BaseActivity, stick: Stick) = startWithStick(activity, stick)

        fun selectStick(
            activity: BaseActivity,
            skipAddModel: Boolean = false,
            skipSelectBrand: Boolean = false,
            callback: ((Stick) -> Unit)? = null
        ) = addDriverToBag(activity, skipAddModel, skipSelectBrand, callback)

        /**
         * Adds a 1 wood for the current user, then searches the returned entries for the stick to
         * hand back. findLast picks the last entry with the same type and number, so if the list
         * holds several 1 woods, the one nearest the end is used. If the list is null or has no
         * match, neither the callback nor the statistics event happens.
         */
        fun addDriverToBag(
            activity: BaseActivity,
            skipAddModel: Boolean = false,
            skipSelectBrand: Boolean = false,
            callback: ((Stick) -> Unit)? = null
        ) {
            val stick = Stick(UserManager.instance.userId, Stick.Type.WOOD, "1")
            HomeBagManager.addSticks(listOf(stick), activity.lifecycle) { bagEntries, _ ->
                bagEntries?.findLast {
                    it.stick.type == stick.type && it.stick.number == stick.number
                }?.stick?.let { newStick ->
                    if (skipSelectBrand) {
                        callback?.invoke(newStick)
                    } else {
                        SelectStickBrandActivity.selectBrand(
                            activity,
                            newStick,
                            skipAddModel
                        ) {
                            if (it != null) {
                                callback?.invoke(it)
                            } else {
                                callback?.invoke(newStick)
                            }
                        }
                    }

                    val bundle = Bundle()
                    // Logs the stick built in this function, not the one returned from the bag.
                    bundle.putString("club_info", stick.formatStick())
                    StatisticsUtil.logEvent2("add_golf_club", bundle)
                }
            }
        }
    }

    private val binding by lazy { AnimatedEmptyStateBinding.inflate(layoutInflater) }
    private val driver by lazy {
        getSerializableExtra<Stick>(TAG_STICK)
    }

    private val bagAdapter by lazy {
        StickSelectAdapter(this)
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the rows only when the adapter already holds items.
        if (bagAdapter.itemCount > 0) {
            bagAdapter.notifyDataSetChanged()
        }
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setToolbarItems(ResourceIds2.create)
        setContentView(binding.root)

        binding.addToBag.setOnSafeClickListener {
            showDriverDialog()
        }

        HomeBagActivity.showBottomGuideline()
        binding.toolbar.addTextAction(ResourceIds4.skip) {
            onCloseClicked()
        }.setTypeface(getSansSerifMediumTypeface())

        postDelayedBlock(300) {
            startDriverAnimation()
        }
    }

    private fun onCloseClicked() {
        Onboarding.proceedFromActivity(this) {
            finish()
        }
    }

    private fun startDriverAnimation() {
        binding.addDrive.run {
            setAnimation("add_driver.json")
            repeatCount = 0
        }

        playAnimationThen(binding.addDrive) {
            showBagContent()
        }
    }

    private fun showBagContent() {
        binding.contentLayout.fadeInWithSlideDefault()
        binding.addToBag.fadeInDefault()
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // Back navigation is disabled during the bag setup
    }

    private fun showDriverDialog() {
        // Passes needUpdateToBag = false. The trailing lambda switches the screen to the
        // driver-added layout.
        EditDistanceDialog(this, driver, "bag_setup", needUpdateToBag = false) {
            setupAddedDriverUi()
        }.show()
    }

    private fun setupAddedDriverUi() {
        binding.footer.setText(ResourceIds4.driverAddedHeader)
        binding.addDrive.setGone()
        binding.bag.setVisible()
        binding.title.setText(ResourceIds4.driverAddedTitle)
        // Shows the driver's distance after roundDistance in light text, followed by the unit
        // suffix at size 16. For example, a distance that rounds to 250 reads as 250 followed by
        // the suffix.
        binding.subtitle.setText(
            SpannableStringBuilder()
                .appendLightText(driver.distance.roundDistance().toString())
                .appendMediumSizedText(getDistanceUnitSuffix(), 16))
        binding.addToBag.setText(ResourceIds4.addIronButton)
        // Replaces the earlier listener, so once the driver is added, the same button opens the
        // iron dialog instead of the driver dialog.
        binding.addToBag.setOnSafeClickListener {
            showIronDialog()
        }

        binding.firework.setVisible()
        playAnimationThen(binding.firework) {
            hideFirework()
        }
    }

    private fun hideFirework() {
        binding.firework.setGone()
    }

    private fun showIronDialog() {
        // A new 7 iron is built each time this dialog opens.
        val iron = Stick(UserManager.instance.userId, Stick.Type.IRON, "7")

        EditDistanceDialog(this, iron, "bag_setup", false, false) {
            HomeBagManager
                .addSticks(listOf(iron), lifecycle, {
                    Onboarding.proceedFromActivity(this) {
                        finish()
                    }
                }) { _, _ ->
                    val bundle = Bundle()
                    startActivity(
                        Intent(this, SetupHomeBagFinishActivity::class.java).apply {
                            putExtras(bundle)
                        })
                    finish()

                    val bundle2 = Bundle()
                    bundle2.putString("club_info", iron.formatStick())
                    StatisticsUtil.logEvent2("add_golf_club", bundle2)
                }
        }.show()
    }
}
