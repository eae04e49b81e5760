/*
 * Shows the GPS distance preference screen, with two premium-gated switches (club recommendation
 * and wind/slope) and a meters/yards choice, then sends the user back to round settings. onInit2
 * builds the view and seeds each switch from premium status combined with its stored switch state.
 * Every switch change goes through onSlideChanged: premium users store it at once, while others
 * are sent to purchase first. The label tap, the enabled title bar item and back all leave through
 * returnToRoundSettings, and onDestroy saves any changed settings.
 */
package com.raldalin.i8birdies.scoring.roundsettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.selvoza.framework.capitalize
import com.selvoza.framework.setBoldText
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SlideButton
import app.ui.binding.SlideSettingsBinding
import app.resources.ResourceIds
import titlebar.TitlebarItem
import app.view.setRightDrawable

/**
 * Note:
 * After onCheckedStateChanged(), we manually check if the switch is allowed to be toggled.
 */
class GPSDistanceSettingActivity: BaseActivity() {
    /**
     * Round settings payload read in onInit2 and handed back unchanged when returning, so the
     * round settings screen gets its data again.
     */
    private var extraData: RoundSettingsV2Activity.ExtraData? = null

    /**
     * The toggle has already moved when this runs. Premium users have the new state stored
     * directly. Everyone else goes to purchase, and the stored state is only written if that
     * purchase is not cancelled.
     */
    private fun onSlideChanged(toggle: SlideButton, listener: SlideButton.OnCheckedStateChangeListener, tool: ScoringTool, checked: Boolean) {
        if (IabManager.instance.isPremium) {
            ScoringToolPanelUtil.setSwitchState(tool, null, checked)
        } else {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.PlaysLikeDistanceAdjustment)
            // Request code 1; the lambda handles the purchase screen's result.
            BuyPremiumActivity.launchForResult(this, 1) { result ->
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    // Purchase cancelled: undo the toggle without notifying the listener.
                    toggle.setOnCheckedStateChangeListener(null)
                    toggle.isChecked = !checked
                    toggle.setOnCheckedStateChangeListener(listener)
                } else {
                    // Any result other than cancel stores the requested state. Both switches are
                    // then recomputed from premium status and stored state, so what they show
                    // depends on whether the user actually became premium.
                    ScoringToolPanelUtil.setSwitchState(tool, null, checked)

                    // Each listener is saved and detached while isChecked is set, so refreshing
                    // the switch does not call onSlideChanged again; the wind switch below follows
                    // the same steps.
                    val listener = binding.clubRecommendationSlideButton.getListener()
                    binding.clubRecommendationSlideButton.setOnCheckedStateChangeListener(null)
                    binding.clubRecommendationSlideButton.isChecked = IabManager.instance.isPremium && ScoringToolPanelUtil.isSwitchOn(
                            ScoringTool.Settings_Club_Recommendation)
                    binding.clubRecommendationSlideButton.setOnCheckedStateChangeListener(listener)

                    val secondaryListener = binding.windSlideButton.getListener()
                    binding.windSlideButton.setOnCheckedStateChangeListener(null)
                    binding.windSlideButton.isChecked = IabManager.instance.isPremium && ScoringToolPanelUtil.isSwitchOn(
                            ScoringTool.Settings_Wind)
                    binding.windSlideButton.setOnCheckedStateChangeListener(secondaryListener)
                }
            }
        }
    }

    /**
     * Lazy so layoutInflater is only used once the activity exists; the first use is
     * setContentView in onInit2.
     */
    private val binding by lazy {
        SlideSettingsBinding.inflate(layoutInflater)
    }

    /**
     * Marks exactly one unit label as selected, with bold text and the selected icon, and clears
     * the other; for example, false makes yards bold with the icon and leaves meters plain.
     */
    private fun updateDistanceUnit(isMeter: Boolean) {
        binding.distanceMeter.setBoldText(isMeter)
        binding.distanceMeter.setRightDrawable(if (isMeter) AppUtil.getDrawableSafely(ResourceIds.iconSelected) else null)
        binding.distanceYard.setBoldText(!isMeter)
        binding.distanceYard.setRightDrawable(if (!isMeter) AppUtil.getDrawableSafely(ResourceIds.iconSelected) else null)
    }

    /**
     * The one exit path for this screen; it records the hint flag before relaunching round
     * settings.
     */
    private fun returnToRoundSettings() {
        UserManager.instance.putBooleanUserData("gpsPreferenceHintShowed", true)

        // go back to RoundSettingsV2Activity
        val intent = Intent(this, RoundSettingsV2Activity::class.java)
        intent.putExtra("EXTRA_DATA", extraData)
        this.startAndFinish(intent)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setContentView(binding.root)
        val intent = intent
        // The cast is to a nullable type, so a missing extra leaves extraData null.
        extraData = intent?.getSerializableExtra("EXTRA_DATA") as RoundSettingsV2Activity.ExtraData?
        // Capitalize the distance unit labels.
        binding.distanceMeter.text = binding.distanceMeter.text?.toString().capitalize()
        binding.distanceYard.text = binding.distanceYard.text?.toString().capitalize()

        // A switch starts on only if the user is premium and its tool is stored as on, so
        // non-premium users always see it off.
        binding.clubRecommendationSlideButton.isChecked = IabManager.instance.isPremium && ScoringToolPanelUtil.isSwitchOn(
                                            ScoringTool.Settings_Club_Recommendation)

        binding.clubRecommendationSlideButton.setOnCheckedStateChangeListener(object: SlideButton.OnCheckedStateChangeListener {
            override fun onCheckedStateChanged(checked: Boolean) {
                if (checked) {
                    StatisticsUtil.trackGpsDistancePreferenceClick("enable_club_rec")
                }
                // Passes this listener object so onSlideChanged can reattach it after undoing a
                // cancelled purchase.
                onSlideChanged(
                    binding.clubRecommendationSlideButton,
                    this,
                    ScoringTool.Settings_Club_Recommendation,
                    checked
                )
            }
        })

        binding.windSlideButton.isChecked = IabManager.instance.isPremium && ScoringToolPanelUtil.isSwitchOn(
                                                ScoringTool.Settings_Wind)
        binding.windSlideButton.setOnCheckedStateChangeListener(object: SlideButton.OnCheckedStateChangeListener {
            override fun onCheckedStateChanged(checked: Boolean) {
                if (checked) {
                    StatisticsUtil.trackGpsDistancePreferenceClick("enable_wind_and_slope")
                }
                onSlideChanged(binding.windSlideButton, this, ScoringTool.Settings_Wind, checked)
            }
        })

        // Any stored unit other than METERS shows yards as selected.
        updateDistanceUnit(SettingManager.getInstance().distanceUnit == Setting.DistanceUnit.METERS)
        // The UI updates before the setting is stored; the stored value is written out in
        // onDestroy through saveIfModified.
        binding.distanceMeter.setOnClickListener{
            updateDistanceUnit(true)
            SettingManager.getInstance().distanceUnit = Setting.DistanceUnit.METERS
            StatisticsUtil.trackGpsDistancePreferenceClick("select_meters")
        }

        binding.distanceYard.setOnClickListener{
            updateDistanceUnit(false)
            SettingManager.getInstance().distanceUnit = Setting.DistanceUnit.YARDS
            StatisticsUtil.trackGpsDistancePreferenceClick("select_yards")
        }

        binding.labelText.setOnClickListener {
            returnToRoundSettings()
            StatisticsUtil.trackGpsDistancePreferenceClick("click_play")
        }

        StatisticsUtil.trackOpenGpsDistancePreference()
    }

    override fun onItemClick2(titlebarItem: TitlebarItem?) {
        super.onItemClick2(titlebarItem)
        // A null or disabled title bar item does nothing here.
        if (titlebarItem != null && titlebarItem.enabled) {
            StatisticsUtil.trackGpsDistancePreferenceClick("close")
            returnToRoundSettings()
        }
    }

    /**
     * Back leaves through the same path as close instead of calling super.
     */
    override fun onBackPressed() {
        returnToRoundSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitlebarStyle(TitlebarStyle.WHITE)
        setTitlebarButtons(TitlebarItem.CLOSE)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes out unit changes made on this screen.
        SettingManager.getInstance().saveIfModified()
    }
}
