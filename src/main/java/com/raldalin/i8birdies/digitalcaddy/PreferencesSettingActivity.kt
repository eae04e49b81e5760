/*
 * A screen for choosing distance unit, temperature unit and handedness. Each choice is written to
 * SettingManager as soon as it is picked. It can be opened plainly or for a result. The
 * SHOW_CONTINUE extra chooses between a bottom Continue bar, which finishes the screen, and a
 * title-bar back icon. On back press the screen calls saveIfModified and posts a unit-change event
 * when that returns true. The Continue button calls finish directly, so that path skips the
 * saveIfModified step in onBackPressed.
 */
package com.raldalin.i8birdies.digitalcaddy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.resources.ResourceIds
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import common.setOnSingleClickListener
import app.ui.binding.TitledPanelBinding
import app.view.setVisible

import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.profile.activity.TaskSection
import com.raldalin.i8birdies.profile.activity.addSelectItems

import app.event.EventBus2

class PreferencesSettingActivity : BaseActivity() {

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, PreferencesSettingActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * This overload only forwards to startForResult, which passes the showContinue flag as an
         * intent extra.
         */
        fun start(activity: BaseActivity, showContinue: Boolean, callback: () -> Unit) =
            startForResult(activity, showContinue, callback)

        fun startForResult(
            activity: BaseActivity,
            showContinue: Boolean,
            callback: () -> Unit
        ) {
            val intent = Intent(activity, PreferencesSettingActivity::class.java)
            intent.putExtra("SHOW_CONTINUE", showContinue)

            // Request code 0 and the callback are handed to launchActivityForResult, which decides
            // when the callback runs.
            activity.launchActivityForResult(intent, 0) {
                callback()
            }
        }

    }

    private val binding: TitledPanelBinding by lazy {
        TitledPanelBinding.inflate(layoutInflater)
    }

    private val showContinue: Boolean by lazy {
        // A missing extra gives false, which selects the back-icon layout rather than the Continue
        // bar.
        getSerializableExtra2<Boolean>("SHOW_CONTINUE") ?: false
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE)
        setToolbarItems(ResourceIds2.preferences)

        setContentView(binding.root)
        // The two layouts are exclusive: with showContinue there is no back icon, and without it
        // the bottom bar is never made visible.
        if (showContinue) {
            binding.bottomLayout.setVisible()
            binding.continueBtn.setOnSingleClickListener { onContinueClicked(it) }
        } else {
            binding.titleView.setBackIconByRes(ResourceIds.backIcon)
            binding.titleView.setBackClickListener { onBackPressed() }
        }

        // Each addSelectItems call takes the list of options, the value currently stored in
        // SettingManager as the initial selection, and a handler that saves the option the user
        // picks.
        binding.distanceUnit.addSelectItems(
            listOf(
                TaskSection(Setting.DistanceUnit.YARDS, ResourceIds4.yards),
                TaskSection(Setting.DistanceUnit.METERS, ResourceIds4.meters)
            ),
            SettingManager.getInstance().getDistanceUnit()
        ) { saveDistanceUnit(it) }

        binding.temperatureUnit.addSelectItems(
            listOf(
                TaskSection(Setting.TemperatureUnit.FAHRENHEIT, ResourceIds4.fahrenheit),
                TaskSection(Setting.TemperatureUnit.CELSIUS, ResourceIds4.celsius)
            ),
            SettingManager.getInstance().getTemperatureUnit()
        ) { saveTemperatureUnit(it) }

        binding.handLayout.addSelectItems(
            listOf(
                TaskSection(Setting.LeftRightHanded.RIGHT, ResourceIds4.rightHanded),
                TaskSection(Setting.LeftRightHanded.LEFT, ResourceIds4.leftHanded)
            ),
            SettingManager.getInstance().getLeftRightHanded()
        ) { saveHandedness(it) }
    }

    private fun saveDistanceUnit(distanceUnit: Setting.DistanceUnit) {
        SettingManager.getInstance().setDistanceUnit(distanceUnit)
    }

    private fun saveTemperatureUnit(temperatureUnit: Setting.TemperatureUnit) {
        SettingManager.getInstance().setTemperatureUnit(temperatureUnit)
    }

    private fun saveHandedness(handedness: Setting.LeftRightHanded) {
        SettingManager.getInstance().setLeftRightHanded(handedness)
    }

    private fun onContinueClicked(view: View) {
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed. The event is posted only when saveIfModified
        // returns true.
        val result = SettingManager.getInstance().saveIfModified()
        if (result) {
            EventBus2.instance.post("EVENT_MEASURE_UNIT_CHANGE")
        }
    }

}
