/*
 * Bottom panel for recording a shot. The user picks a club from a number picker filled from
 * BagManager, and can toggle lie, shape, direction, height, club-face contact and solid-shot
 * choices. bindShot loads a shot into the private fields, and the update* methods mirror those
 * fields onto the image views held in per-enum maps. Both save buttons go through saveStick, which
 * first creates an unsaved club on the server through AddStickCallback and then reports every
 * choice to saveListener. The expanded state comes from canExpand, forceExpand and saved settings.
 * It is applied only while attached, and the panel's height is reported after each layout change.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import com.selvoza.framework.api.ApiExecutor
import app.view.gone
import com.selvoza.framework.extension.str
import app.view.visible
import com.selvoza.framework.extension.visibleIf
import app.view.findActivity
import com.selvoza.framework.inflater
import com.selvoza.framework.setDisplayed
import com.selvoza.framework.setShown
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotDirection
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotHeight
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotShape
import com.selvoza.golf.common.bean.domain.digitalcaddy.StickContact
import com.selvoza.golf.common.bean.domain.misc.Bool
import com.selvoza.golf.common.bean.request.bag.AddSticksRequestData
import com.raldalin.i8birdies.R.anim as AnimIds
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiRequestFactory
import com.raldalin.i8birdies.digitalcaddy.bag.AddClubDialog
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.manager.ConfigManager2
import com.raldalin.i8birdies.manager.StickFormatter
import com.raldalin.i8birdies.onSingleClick
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import threading.MainThread
import app.ui.binding.SelectClubViewBinding
class SelectClubView
constructor(
        context: Context,
        private val canExpand: Boolean = false,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    // Stays null until bindShot. Clearing a choice stores Bool.UNKNOWN, not null.
    private var solidShot: Bool? = null
    // Reset in bindShot, set by every addStick call, and logged when the add-club dialog closes.
    private var hasAddedClub = false
    private var expanded = false

    // The last argument is true from the start-track button and false from the save-track button.
    var saveListener: ((Stick, Bool?, ShotLie?, ShotShape?, ShotDirection?, ShotHeight?, StickContact?, Boolean) -> Unit)? = null

    var heightChangeListener: ((Int) -> Unit)? = null

    var cancelListener: (() -> Unit)? = null

    var addAimCallback: (() -> Unit)? = null

    var startShot = false

    var isEditShot = false

    var forceExpand = false


    // When false, auto-expansion is ignored and the expanded state is not saved as a setting.
    var saveLieShapeStatus: Boolean = true


    private var selectedStickEntry: StickEntry? = null
    // Preferred over type and number when loadSticks picks the selection. It is set from a bound
    // shot or from a club just added.
    private var stickId: StickId? = null
    private var shotShape: ShotShape? = null
    private var shotLie: ShotLie? = null
    private var shotDirection: ShotDirection? = null
    private var shotHeight: ShotHeight? = null
    private var stickContact: StickContact? = null

    private val binding =  SelectClubViewBinding.inflate(inflater(), this, true)

    // These maps are filled in init. Each enum value maps to the view that shows it as selected.
    private val shapeViews: HashMap<ShotShape, ImageView> = hashMapOf()
    private val lieViews: HashMap<ShotLie, ImageView> = hashMapOf()
    private val directionViews: HashMap<ShotDirection, ImageView> = hashMapOf()
    private val contactViews: HashMap<StickContact, View> = hashMapOf()
    private val heightViews: HashMap<ShotHeight, View> = hashMapOf()
    // Pulses the add-aim button between scale 1 and 0.9. init sets it to repeat forever at 1.5 s
    // per cycle.
    private val addAimAnimator: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
        binding.addAim,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f)
    )
    private val expandHintPreference: SharedPreferencesManager.PrefKey =
        SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "track_shot_trigger_expand")

    // Selection order: the entry whose id equals stickId, then the entry matching type and number,
    // then the last entry. This expects BagManager.sticks to be non-empty, because last() throws
    // on an empty list.
    internal fun loadSticks(type: Stick.Type? = null, number: String? = null) {
        val entries = BagManager.sticks
        binding.clubPicker.setItems(entries.map { stickEntry ->
            if (stickEntry.order > 0) "${StickFormatter.displayName(stickEntry.stick)} (${stickEntry.order})"
            else StickFormatter.displayName(stickEntry.stick)
        }.toTypedArray())
        var entry = stickId?.let { id -> entries.find { it.stick.id == id } }
        if (entry == null) {
            entry = if (type != null && number != null) entries.find { it.stick.type == type && it.stick.number == number }
                    ?: entries.last() else entries.last()
        }
        selectedStickEntry = entry
        binding.clubPicker.value = entry?.let(entries::indexOf) ?: 0
        // The listener keeps this call's entries list, so a later loadSticks replaces both the
        // labels and the list it indexes.
        binding.clubPicker.setOnValueChangedListener { _, _, newItemIndex ->
            StatisticsUtil.clubEdited = true
            selectedStickEntry = entries[newItemIndex]
        }
    }

    // No lifecycle or loading hint is passed, so the callback handles the response on whatever
    // thread delivers it.
    private fun addStick(stick: Stick, callback: (StickEntry) -> Unit) {
        hasAddedClub = true
        val request = ApiRequestFactory.addSticks(AddSticksRequestData(listOf(stick)))
        request.setApiRequestExecutor(null)
            ApiExecutor.execute(request, AddStickCallback(null, null, stick, callback))
    }

    // The fields are assigned before loadSticks and the update calls because those read them.
    // loadSticks falls back to the shot's stick type and number when stickId matches no entry.
    fun bindShot(shot: Shot) {
        stickId = shot.stickId
        shotShape = shot.detail.shape
        shotLie = shot.detail.shotLie
        solidShot = shot.solidShot
        shotDirection = shot.detail.shotDirection
        shotHeight = shot.detail.shotHeight2
        stickContact = shot.detail.stickContact
        StatisticsUtil.resetEditFlags()
        hasAddedClub = false
        loadSticks(shot.detail.stickType, shot.detail.stickNumber)
        binding.tvSolidShotYes.isSelected = shot.solidShot == Bool.TRUE
        binding.tvSolidShotNo.isSelected = shot.solidShot == Bool.FALSE
        updateLieSelection()
        updatePremiumVisibility()
        updateShapeSelection()
        updateDirectionSelection()
        updateHeightSelection()
        updateContactSelection()
        postHeightChange()
        refreshState()
    }

    private fun setShape(shape: ShotShape?) {
        // A tap on the shape already selected clears it. With STRAIGHT selected, tapping STRAIGHT
        // gives null, and tapping LEFT_HANDED selects LEFT_HANDED.
        shotShape = if (shotShape == shape) null else shape
        StatisticsUtil.shapeEdited = true
        updateShapeSelection()
    }

    private fun setLie(lie: ShotLie?) {
        shotLie = if (shotLie == lie) null else lie
        updateLieSelection()
        updatePremiumVisibility()
    }

    private fun updatePremiumVisibility() {
        // Both groups stay hidden until a lie is chosen. setExpanded also hides them while
        // collapsed.
        binding.premiumGroup.visibleIf(shotLie != null)
        binding.solidShotGroup.visibleIf(shotLie != null)
    }

    private fun setDirection(direction: ShotDirection?) {
        shotDirection = if (shotDirection == direction) null else direction
        StatisticsUtil.directionEdited = true
        updateDirectionSelection()
    }

    private fun setSolidShot(solidShot: Boolean?) {
        // A null argument stores Bool.UNKNOWN. The yes and no views are then both deselected,
        // since null equals neither true nor false.
        this.solidShot = if (solidShot == null) Bool.UNKNOWN else if (solidShot) Bool.TRUE else Bool.FALSE
        binding.tvSolidShotNo.isSelected = solidShot == false
        binding.tvSolidShotYes.isSelected = solidShot == true
        if (solidShot != null)
            StatisticsUtil.solidShotStatus = if (solidShot) "yes" else "no"
        else StatisticsUtil.solidShotStatus = null
    }

    private fun setHeight(height: ShotHeight?) {
        shotHeight = if (shotHeight == height) null else height
        StatisticsUtil.heightEdited = true
        updateHeightSelection()
    }

    private fun setContact(contact: StickContact?) {
        stickContact = if (stickContact == contact) null else contact
        StatisticsUtil.clubFaceEdited = true
        updateContactSelection()
    }

    // Nothing happens without a selected entry. A club with no id is created on the server first,
    // and saveListener then gets the returned stick with its assigned id.
    private fun saveStick(withDistance: Boolean) {
        val entry = selectedStickEntry ?: return
        if (entry.stick.id == null) addStick(entry.stick) {
            saveListener?.invoke(it.stick, solidShot, shotLie, shotShape, shotDirection, shotHeight, stickContact, withDistance)
        }
        else saveListener?.invoke(entry.stick, solidShot, shotLie, shotShape, shotDirection, shotHeight, stickContact, withDistance)
    }

    private fun refreshState() {
        if (startShot) {
            val text = str(StringIds.startTrackTwoLines)
            // the part after the line break is shown smaller
            binding.tvStartTrack.text = SpannableString(text).apply {
                val index = text.indexOf('\n')
                // This expects the text to contain a line break, because without one indexOf
                // returns -1 as the span start.
                setSpan(AbsoluteSizeSpan(11, true), index, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else {
            binding.tvStartTrack.text = str(StringIds.startTrack)
        }
        // canExpand false always collapses. Otherwise forceExpand expands, or the saved
        // auto-expand setting does when saveLieShapeStatus is true. While detached,
        // onAttachedToWindow applies the value later.
        expanded = canExpand && (forceExpand || (saveLieShapeStatus && ConfigManager2.isAutoExpandShotDetail))
        if (isAttachedToWindow) setExpanded(expanded)
    }

    // The first manual toggle turns the expand hint off for good, both in memory and in shared
    // preferences.
    private fun toggleExpandedState() {
        if (expandHintPending) {
            expandHintPending = false
            SharedPreferencesManager.instance.putBoolean(expandHintPreference, false)
        }
        expanded = !expanded
        setExpanded(expanded)
    }

    private fun setExpanded(expand: Boolean) {
        binding.expandGroup.setShown(expand)
        // moreDetailsGroup is hidden whatever the state. The save-track button is hidden only when
        // the panel is expanded during a start-shot flow.
        binding.moreDetailsGroup.gone()
        binding.solidShotGroup.visibleIf(expand && shotLie != null)
        binding.premiumGroup.visibleIf(expand && shotLie != null)
        binding.collapseGroup.setShown(!expand)
        binding.tvSaveTrack.setDisplayed(!expand || !startShot)
        binding.arrow.setImageResource(if (!expand) R.drawable.arrowWhenCollapsed else R.drawable.arrowWhenExpanded)
        postHeightChange()
    }

    private fun postHeightChange() {
        // Posting defers the read until after the pending layout pass, so the listener gets the
        // new height instead of the old one.
        post { heightChangeListener?.invoke(height) }
    }

    private fun updateShapeSelection() {
        shapeViews.values.forEach { it.isSelected = false }
        shapeViews[shotShape]?.isSelected = true
    }

    private fun updateDirectionSelection() {
        directionViews.forEach { it.value.isSelected = it.key == shotDirection }
    }

    private fun updateHeightSelection() {
        heightViews.forEach { it.value.isSelected = it.key == shotHeight }
    }

    private fun updateContactSelection() {
        contactViews.forEach { it.value.isSelected = it.key == stickContact }
    }

    private fun updateLieSelection() {
        lieViews.values.forEach { it.isSelected = false }
        lieViews[shotLie]?.isSelected = true
    }

    // Property initializers run in order, so this line must stay after expandHintPreference, or it
    // would read a key that is not yet initialized.
    private var expandHintPending: Boolean = SharedPreferencesManager.instance.getBoolean(expandHintPreference, true)

    // Runs after every property initializer above it, so binding and the view maps already exist
    // here.
    init {
        // Focus in touch mode lets requestFocus in onAttachedToWindow succeed, so back-key events
        // reach onKeyUp.
        isFocusableInTouchMode = true
        addAimAnimator.repeatCount = ValueAnimator.INFINITE
        addAimAnimator.duration = 1500L
        binding.arrow.setOnClickListener { toggleExpandedState() }
        binding.tvClubHint.text = Html.fromHtml(str(StringIds.clubHintHtml))

        binding.addMoreClub.onSingleClick(listener = {
            StatisticsUtil.addMoreClubClicked = true
            val dialog: Dialog = AddClubDialog(context) {
                // After the server adds the club, its id becomes stickId, so the reload selects
                // the new club.
                addStick(it) { entry ->
                    stickId = entry.stick.id
                    loadSticks()
                }
            }
            dialog.setOnDismissListener {
                StatisticsUtil.logEvent("clicks_in_track_shot_add_club_popup", Bundle().apply {
                    putBoolean("has_added_club", hasAddedClub)
                })
            }
            dialog.show()
        })
        binding.shotStatsTip.setOnClickListener {
            TipCardActivity.launchFromPremiumSource(
                StatisticsUtil.PremiumSource.ShotDetailFullPage,
                context.findActivity() as BaseActivity, TipCardManager.Type.SHOT_STATS,
                callback = {
                    if (it.resultCode == Activity.RESULT_OK) {
                        // On RESULT_OK the detail group is hidden and the premium group follows
                        // the current expanded flag.
                        binding.expandGroup.setShown(false)
                        binding.premiumGroup.setShown(expanded)
                    }
                }
            )
        }

        lieViews[ShotLie.TEE] = binding.ivLieTee
        lieViews[ShotLie.FAIRWAY] = binding.ivLieFairway
        lieViews[ShotLie.SAND] = binding.ivLieSand
        lieViews[ShotLie.ROUGH] = binding.ivLieRough
        lieViews[ShotLie.GREEN] = binding.ivLieGreen
        lieViews[ShotLie.RECOVER] = binding.ivLieRecovery
        // Each view's listener captures its own enum key. All five groups are wired the same way.
        lieViews.forEach { entry ->
            entry.value.setOnClickListener {
                setLie(entry.key)
            }
        }

        shapeViews[ShotShape.STRAIGHT] = binding.ivShapeStraight
        shapeViews[ShotShape.LEFT_HANDED] = binding.ivShapeDraw
        shapeViews[ShotShape.RIGHT_HANDED] = binding.ivShapeFade
        shapeViews.forEach { entry ->
            entry.value.setOnClickListener {
                setShape(entry.key)
            }
        }

        directionViews[ShotDirection.MIDDLE] = binding.ivDirectionStraight
        directionViews[ShotDirection.RIGHT] = binding.ivDirectionRight
        directionViews[ShotDirection.LEFT] = binding.ivDirectionLeft
        directionViews.forEach { entry ->
            entry.value.setOnClickListener {
                setDirection(entry.key)
            }
        }

        heightViews[ShotHeight.HIGH] = binding.ivHeightHigh
        heightViews[ShotHeight.MIDDLE] = binding.ivHeightMiddle
        heightViews[ShotHeight.LOW] = binding.ivHeightLow
        heightViews.forEach { entry ->
            entry.value.setOnClickListener {
                setHeight(entry.key)
            }
        }

        contactViews[StickContact.FAT] = binding.clubFaceContactFat
        contactViews[StickContact.THIN] = binding.clubFaceContactThin
        contactViews[StickContact.TOE] = binding.clubFaceContactToe
        contactViews[StickContact.MIDDLE] = binding.clubFaceContactMiddle
        contactViews[StickContact.HEEL] = binding.clubFaceContactHeel
        contactViews.forEach { entry ->
            entry.value.setOnClickListener {
                setContact(entry.key)
            }
        }

        binding.close.onSingleClick(listener = {
            cancelListener?.invoke()
            if (expanded) {
                toggleExpandedState()
            }
        })

        val saveTrackText = str(StringIds.saveTrackTwoLines)
        binding.tvSaveTrack.text = SpannableString(saveTrackText).apply {
            val index = saveTrackText.indexOf('\n')
            setSpan(AbsoluteSizeSpan(11, true), index, saveTrackText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        binding.tvStartTrack.onSingleClick(listener = {
            if(saveLieShapeStatus){
                ConfigManager2.putAutoExpandShotDetail(expanded)
            }
            StatisticsUtil.logTrackShot(isEditShot, true)
            saveStick(true)
        })
        binding.tvSaveTrack.onSingleClick(listener = {
            if(saveLieShapeStatus){
                ConfigManager2.putAutoExpandShotDetail(expanded)
            }
            StatisticsUtil.logTrackShot(isEditShot, false)
            saveStick(false)
        })

        // Tapping the option already selected clears the choice to Bool.UNKNOWN.
        binding.tvSolidShotNo.setOnClickListener { setSolidShot(if (solidShot == Bool.FALSE) null else false) }
        binding.tvSolidShotYes.setOnClickListener { setSolidShot(if (solidShot == Bool.TRUE) null else true) }

        binding.addAim.onSingleClick {
            StatisticsUtil.logEvent("add_aim_point", Bundle())
            this.binding.addAim.gone()
            addAimCallback?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Applies the expanded state 50 ms after attaching, then takes focus so the back key is
        // delivered here.
        MainThread.postDelayed({
            setExpanded(expanded)
            requestFocus()
        }, 50L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the infinite pulse. expanded is reset, so the panel starts collapsed on the next
        // attach unless refreshState runs first.
        addAimAnimator.cancel()
        expanded = false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed here. It cancels and also collapses the panel if it was
        // expanded.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            cancelListener?.invoke()
            if (expanded){
                toggleExpandedState()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    fun attachTo(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams? = null) {
        // Attaching to the current parent does nothing. Otherwise the view leaves its old parent
        // and plays the enter animation in the new one.
        if (this.parent == parent) return
        (this.parent as? ViewGroup)?.removeView(this)
        if (layoutParams == null) parent.addView(this)
        else parent.addView(this, layoutParams)
        startAnimation(AnimationUtils.loadAnimation(context, AnimIds.viewEnter))
    }

    // Call only while the view has a ViewGroup parent, because the non-optional cast fails
    // otherwise.
    fun removeFromParent() {
        (parent as ViewGroup).removeView(this)
    }

    fun hideAddAim() {
        binding.addAim.gone()
        addAimAnimator.cancel()
    }

    fun showAddAim() {
        binding.addAim.visible()
        // The pulse runs until hideAddAim or detachment cancels it.
        addAimAnimator.start()
    }

    val addAimPicView: ImageView
        get() = binding.addAimPic

}

/** Shows [items] as the picker's values, the first selectable at 0. */
private fun android.widget.NumberPicker.setItems(items: Array<String>) {
    // The old labels go first, so a shorter list never meets a larger max value.
    displayedValues = null
    minValue = 0
    // Three items give values 0 to 2, and the coercion keeps the maximum from going below 0.
    maxValue = (items.size - 1).coerceAtLeast(0)
    displayedValues = items
}
