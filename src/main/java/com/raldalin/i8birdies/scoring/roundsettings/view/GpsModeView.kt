/*
 * Shows a card where the user picks one of three scoring modes (classic, smart tracking or
 * scramble). The choice is reflected in which buttons are selected or enabled and in a description
 * text, and each choice is reported to a callback. bind supplies the round-settings data and
 * listener and picks the starting mode. Every mode change then goes through setGpsMode, which
 * redraws all three buttons and the description together. Tutorial screens open on first taps,
 * remembered through user flags. While attached, the view listens for in-app billing inventory
 * updates.
 */
package com.raldalin.i8birdies.scoring.roundsettings.view

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.LinearLayout
import activityresult.ClubCourseUtils
import activityresult.isScrambleWithSetting
import app.event.EventBus2
import com.raldalin.i8birdies.R.color as ColorRes
import app.resources.ResourceIds4
import app.resources.createClickableSpan as createClickableStyle
import app.resources.createColorResourceSpan
import app.resources.createMediumTypefaceStyle
import app.resources.formatStyledArg
import app.resources.applyColorResourceSpan as highlightAmpersand
import app.view.getStringFromContextDefault
import com.raldalin.i8birdies.R.color as ThemeColors
import app.ui.binding.CardInfoBinding
import app.view2.setOnSafeClickListener
import views.activity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.getStringResource as stringFormatted
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.tournament.TournamentSetting
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.BaseWebActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.scoring.isStrokeGainedMode
import com.raldalin.i8birdies.scoring.roundsettings.RoundSettingsV2Activity
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundTutorialActivity
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingTutorialActivity

class GpsModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr), EventBus2.EventListener {
    private val binding = CardInfoBinding.inflate(inflaterOf(), this, true)
    /**
     * Starts as CLASSIC and is changed only by setGpsMode, which is private.
     */
    var currentGpsMode = GpsMode.CLASSIC
        private set

    /**
     * Null until bind runs, so mode changes made before bind, such as the one in init, notify
     * nobody.
     */
    private var gpsModeListener: ((GpsMode) -> Unit)? = null
    /**
     * Null until bind. While null, inCreateRound and hasHoles are false, so the strokes gained
     * button stays disabled.
     */
    private var extraData: RoundSettingsV2Activity.ExtraData? = null

    companion object {
        enum class GpsMode {
            CLASSIC,
            SMART_TRACKING,
            SCRAMBLE
        }
    }

    init {
        binding.classic.setOnSafeClickListener { setGpsMode(GpsMode.CLASSIC) }
        // The tutorial opens on the first tap, and on later taps while smart tracking is unavailable
        binding.strokesGained.setOnSafeClickListener {
            val showTutorial =
                !UserManager.instance.getBooleanUserData("smartTrackingTutorialShowed")

            // Premium users, or rounds already in stroke gained mode, may select smart tracking.
            // Before bind, extraData is null and only premium counts.
            val hadPremium = IabManager.instance.isPremium ||
                    extraData?.scoringContext?.let { it.isStrokeGainedMode } == true

            // A non-premium tap never changes the mode. It can only open the tutorial.
            if (hadPremium)
                setGpsMode(GpsMode.SMART_TRACKING)

            if (showTutorial) {
                // The flag is stored before launching so the tutorial is not auto-shown on the
                // next tap.
                UserManager.instance.putBooleanUserData(
                    "smartTrackingTutorialShowed",
                    true
                )
                SmartTrackingTutorialActivity.start(context.activity as BaseActivity)
            } else {
                if (!hadPremium)
                    SmartTrackingTutorialActivity.start(context.activity as BaseActivity)
            }
        }

        binding.scoringModeTitle.setOnSafeClickListener {
            // Opens the scoring-mode help page in a web screen, with the URL taken from a string
            // resource.
            BaseWebActivity.startWebPage(
                context.activity,
                "",
                stringFormatted(ResourceIds4.scoringModeHelpUrl)
            )
        }

        binding.scramble.setOnSafeClickListener {
            // The scramble tutorial appears only on the first tap. The mode switch below happens
            // on every tap.
            if (!UserManager.instance.getBooleanUserData("scrambleRoundTutorialShowed")) {
                UserManager.instance.putBooleanUserData(
                    "scrambleRoundTutorialShowed",
                    true
                )
                ScrambleRoundTutorialActivity.launch(context.activity as BaseActivity)
            }
            setGpsMode(GpsMode.SCRAMBLE)
        }

        // Draws the default CLASSIC state before bind. No listener is set yet, so nothing is
        // reported.
        setGpsMode(currentGpsMode)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so onEvent only reacts while the
        // view is attached.
        EventBus2.instance.register("EVENT_IAB_INVENTORY_UPDATED", this)
    }

    override fun onDetachedFromWindow() {
        EventBus2.instance.unregister("EVENT_IAB_INVENTORY_UPDATED", this)
        super.onDetachedFromWindow()
    }

    fun bind(
        extraData: RoundSettingsV2Activity.ExtraData,
        gpsModeListener: (GpsMode) -> Unit
    ) {
        this.extraData = extraData
        val scoringContext = extraData.scoringContext
        val inTournament = extraData.tournament != null
        val round = scoringContext?.round
        // Example: outside a tournament, a round with the scramble setting starts as SCRAMBLE, and
        // a tournament round never starts as SCRAMBLE. Otherwise premium users get
        // StrokeGainedManager's verdict, while others get the scoring context's own flag. A null
        // scoringContext for a non-premium user gives CLASSIC.
        val gpsMode =
            if (!inTournament && (round?.isScrambleWithSetting == true)) {
                GpsMode.SCRAMBLE
            } else {
                val _isStrokeGainedMode =
                    if (IabManager.instance.isPremium)
                        StrokeGainedManager.instance.isStrokeGainMode(scoringContext)
                    else {
                        scoringContext?.isStrokeGainedMode == true
                    }
                if (_isStrokeGainedMode)
                    GpsMode.SMART_TRACKING
                else
                    GpsMode.CLASSIC
            }
        // Scramble layout visibility follows inTournament. The strokes gained button's weight is 1
        // in tournaments and 1.7 otherwise.
        binding.scrambleLayout.setGoneOrShow(inTournament)
        (binding.strokesGained.layoutParams as? LinearLayout.LayoutParams)?.weight =
            if (inTournament) 1f else 1.7f
        // The listener is stored before setGpsMode so that the starting mode is reported to it.
        this.gpsModeListener = gpsModeListener
        setGpsMode(gpsMode)
    }

    fun isSmartTrackingMode() = currentGpsMode == GpsMode.SMART_TRACKING

    private fun setGpsMode(gpsMode: GpsMode) {
        // The listener runs before currentGpsMode is updated, so it sees the previous mode if it
        // reads currentGpsMode or isSmartTrackingMode.
        gpsModeListener?.invoke(gpsMode)
        this.currentGpsMode = gpsMode
        // Outside CREATE_ROUND, scramble cannot be entered or left. Classic and strokes gained are
        // disabled while scramble is active, and scramble is disabled otherwise.
        val inCreateRound = extraData?.type == RoundSettingsV2Activity.Type.CREATE_ROUND

        with(binding.classic) {
            isSelected = gpsMode == GpsMode.CLASSIC
            isEnabled = inCreateRound || gpsMode != GpsMode.SCRAMBLE
        }

        with(binding.strokesGained) {
            // False when unbound, which disables the button.
            val hasHoles = extraData?.let {
                ClubCourseUtils.hasHoles(it.club2, it.courseId)
            } ?: false

            // The null-safe chain yields false unless a tournament exists with format SCRAMBLE.
            val isTournamentScramble = extraData
                ?.tournament
                ?.tournamentSetting
                ?.format == TournamentSetting.Format.SCRAMBLE

            isSelected = gpsMode == GpsMode.SMART_TRACKING
            isEnabled = (inCreateRound || gpsMode != GpsMode.SCRAMBLE)
                    && hasHoles && !isTournamentScramble
            // Rebuilt on every call, so the ampersand's colour tracks whether smart tracking is
            // selected. It is followed by a space and the strokes gained label.
            val builder = SpannableStringBuilder()
            builder.append(
                "&".highlightAmpersand(
                    if (gpsMode == GpsMode.SMART_TRACKING)
                        ColorRes.selectedHighlight
                    else ColorRes.unselectedHighlight
                )
            )
            builder.append(" ")
            builder.append(getStringFromContextDefault(ResourceIds4.strokesGainedLabel))
            text = builder
        }

        with(binding.scramble) {
            isSelected = gpsMode == GpsMode.SCRAMBLE
            isEnabled = inCreateRound || gpsMode == GpsMode.SCRAMBLE
        }
        binding.scoringModeDescription.apply {
            // Needed so the clickable span in the smart tracking and scramble descriptions
            // responds to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = when (gpsMode) {
                GpsMode.CLASSIC -> {
                    getStringFromContextDefault((ResourceIds4.classicModeDescription))
                }

                GpsMode.SMART_TRACKING -> {
                    // Passes the tutorial link text with a click style that opens the smart
                    // tracking tutorial, a medium typeface style and a link colour span.
                    ResourceIds4.smartTrackingModeDescription.formatStyledArg(
                        getStringFromContextDefault(ResourceIds4.tutorialLinkText),
                        createClickableStyle {
                            SmartTrackingTutorialActivity.start(this@GpsModeView.context.activity as BaseActivity)
                        },
                        createMediumTypefaceStyle(),
                        createColorResourceSpan(ThemeColors.link)
                    )
                }

                GpsMode.SCRAMBLE -> {
                    // Same structure as the smart tracking case, but the link opens the scramble
                    // tutorial.
                    ResourceIds4.scrambleModeDescription.formatStyledArg(
                        getStringFromContextDefault(ResourceIds4.tutorialLinkText),
                        createClickableStyle {
                            ScrambleRoundTutorialActivity.launch(this@GpsModeView.context.activity as BaseActivity)
                        },
                        createMediumTypefaceStyle(),
                        createColorResourceSpan(ThemeColors.link)
                    )
                }
            }
        }
    }

    /**
     * Other events are ignored. An update seen while premium forces SMART_TRACKING even if classic
     * or scramble was chosen, and the listener is notified. Updates seen while not premium change
     * nothing.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        when (event) {
            "EVENT_IAB_INVENTORY_UPDATED" -> {
                if (IabManager.instance.isPremium) {
                    setGpsMode(GpsMode.SMART_TRACKING)
                }
            }
        }
    }
}
