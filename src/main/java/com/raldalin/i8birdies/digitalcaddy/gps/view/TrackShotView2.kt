/*
 * A panel that lets the user describe a golf shot: club, lie, shape, direction, height, clubface
 * contact and whether it was solid. bindShot copies a Shot into private fields and refreshes every
 * selector. Taps toggle one field at a time and repaint its views. The start and save buttons pass
 * the fields to saveListener, and first add the club to the bag when the chosen entry has no id
 * yet. The expanded flag decides which groups are visible, and each layout change reports the new
 * height through heightChangeListener on a posted callback.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.raldalin.i8birdies.R
import app.resources.setDebouncedClickListener
import app.ui.binding.FormLayoutBinding
import app.util.ThreadUtils
import app.view.getAppString
import app.view.getStringFromContext
import app.view.setBottomDrawableDefault
import app.view.setGone
import app.view.setLeftDrawableResDefault
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setInvisibleOrShow
import com.selvoza.framework.setShown
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.view.RoundedTextView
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
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.digitalcaddy.bag.AddStickActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagManager
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.formatStick
import com.raldalin.i8birdies.manager.isSameStick
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * defaultExpand is the gate in updateTrackTitle: when it is false the panel is always collapsed
 * after bindShot, whatever forceExpand or the stored preference say.
 */
class TrackShotView2 constructor(context: Context,
                                 private val defaultExpand: Boolean = false,
                                 attrs: AttributeSet? = null,
                                 defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each map links an enum value to the view that selects it. init fills them and sets the click
     * listeners, and the matching update*Selection method loops over them to mark the current
     * value.
     */
    private val shapeViews: MutableMap<ShotShape, ImageView>
    private val lieViews: MutableMap<ShotLie, View>
    private val directionViews: MutableMap<ShotDirection, ImageView>
    private val contactViews: MutableMap<StickContact, View>
    private val heightViews: MutableMap<ShotHeight, View>

    /**
     * Pulses the add-aim button. It starts in startAimAnimation and stops only in
     * cancelAimAnimation or onDetachedFromWindow.
     */
    private val addAimPulseAnimation: ObjectAnimator
    /**
     * Holds whether the first expand is still pending. It reads true until toggleExpand writes
     * false on the user's first toggle.
     */
    private val expandPrefKey = SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "track_shot_trigger_expand")

    private val binding: FormLayoutBinding

    val addAimPicView: RoundedTextView
        get() = binding.addAim

    /**
     * The bag entry currently shown in the club picker. saveTrack does nothing while it is null,
     * and a stick with a null id is added to the bag before saving.
     */
    private var selectedEntry: StickEntry? = null
    private var selectedContact: StickContact? = null
    /**
     * Cleared through setSolidShot this holds Bool.UNKNOWN, not null. It is null only if the bound
     * Shot had no value.
     */
    private var solidShot: Bool? = null
    private var stickId: StickId? = null
    private var shotShape: ShotShape? = null
    private var shotLie: ShotLie? = null
    private var shotDirection: ShotDirection? = null
    private var shotHeight: ShotHeight? = null

    /**
     * Set by addStickToBag before the bag request returns, reset by bindShot, and reported in the
     * add-club event.
     */
    private var hasAddedClub = false
    /**
     * Recomputed by updateTrackTitle, flipped by toggleExpand and reset to false on detach, so a
     * re-attached view comes back collapsed unless bindShot runs again.
     */
    private var expanded = false
    var heightChangeListener: ((Int) -> Unit)? = null
    var cancelListener: (() -> Unit)? = null
    var addAimCallback: (() -> Unit)? = null
    /**
     * When true, the start button shows the done-track text, the save button is hidden in expanded
     * mode, and saveTrack skips its save-click statistic.
     */
    var startShot = false
    var editShot = false
    var forceExpand = false
    private var firstExpandPending: Boolean = false
    /**
     * Arguments in order: stick, solid, lie, shape, direction, height, contact, and whether the
     * start button (true) or the save button (false) triggered the save.
     */
    var saveListener: Function8<Stick, Bool?, ShotLie?, ShotShape?, ShotDirection?, ShotHeight?, StickContact?, Boolean, Unit>? = null
    /**
     * When true, each save stores the expanded flag in RoundManager, and updateTrackTitle reads it
     * back to choose the next expand state.
     */
    var saveLieShapeStatus = true

    init {
        // Attaching to this FrameLayout makes the inflated form its child view.
        binding = FormLayoutBinding.inflate(inflaterOf(), this, true)

        addAimPulseAnimation = ObjectAnimator.ofPropertyValuesHolder(binding.addAim,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.9f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 0.9f, 1.0f))
        // Repeats forever. Each 1500 ms cycle scales 1.0 → 0.9 → 1.0 on both axes, until
        // cancelled when the aim button is hidden or the view is detached.
        addAimPulseAnimation.setRepeatCount(ValueAnimator.INFINITE)
        addAimPulseAnimation.setDuration(1500)

        binding.arrow.setOnClickListener(this::onExpandClick)
        binding.addMoreClub.setDebouncedClickListener { v -> this.onAddMoreClubClick(context, v) }
        binding.premiumButton.setOnClickListener { v -> this.onPremiumTipClick(context, v) }

        // lie views
        lieViews = HashMap<ShotLie, View>()
        lieViews[ShotLie.TEE] = binding.lieTee
        lieViews[ShotLie.FAIRWAY] = binding.lieFairway
        lieViews[ShotLie.SAND] = binding.lieSand
        lieViews[ShotLie.ROUGH] = binding.lieRough
        lieViews[ShotLie.GREEN] = binding.lieGreen
        lieViews[ShotLie.RECOVER] = binding.lieRecover
        // Each listener captures its own key, so a tap sends the exact enum value to the toggle
        // for that group.
        for ((key, value) in lieViews) {
            value.setOnClickListener { onLieViewClick(key) }
        }

        // shape views
        shapeViews = HashMap()
        shapeViews[ShotShape.STRAIGHT] = binding.shapeStraight
        shapeViews[ShotShape.LEFT_HANDED] = binding.shapeLeft
        shapeViews[ShotShape.RIGHT_HANDED] = binding.shapeRight
        for ((key, value) in shapeViews) {
            value.setOnClickListener { onShapeViewClick(key) }
        }

        // direction views
        directionViews = HashMap()
        directionViews[ShotDirection.MIDDLE] = binding.directionMiddle
        directionViews[ShotDirection.RIGHT] = binding.directionRight
        directionViews[ShotDirection.LEFT] = binding.directionLeft
        for ((key, value) in directionViews) {
            value.setOnClickListener { onDirectionViewClick(key) }
        }

        // vertical views
        heightViews = HashMap()
        heightViews[ShotHeight.HIGH] = binding.heightHigh
        heightViews[ShotHeight.MIDDLE] = binding.heightMiddle
        heightViews[ShotHeight.LOW] = binding.heightLow
        for ((key, value) in heightViews) {
            value.setOnClickListener { onHeightViewClick(key) }
        }

        // contact views
        contactViews = HashMap()
        contactViews[StickContact.FAT] = binding.contactFat
        contactViews[StickContact.THIN] = binding.contactThin
        contactViews[StickContact.TOE] = binding.contactToe
        contactViews[StickContact.MIDDLE] = binding.contactMiddle
        contactViews[StickContact.HEEL] = binding.contactHeel
        for ((key, value) in contactViews) {
            value.setOnClickListener { onContactViewClick(key) }
        }

        binding.close.setDebouncedClickListener { onCloseClick(it) }
        binding.tvSaveTrack.text = Html.fromHtml(getAppString(R.string.gps_save_shot_track, 11))
        binding.tvStartTrack.setDebouncedClickListener { onStartTrackClick(it) }
        binding.tvSaveTrack.setDebouncedClickListener { onSaveTrackClick(it) }
        binding.solidShotNo.setOnClickListener { this.onSolidNoClick(it) }
        binding.solidShotYes.setOnClickListener { this.onSolidYesClick(it) }
        binding.addAim.setDebouncedClickListener { onAddAimClick(it) }

        // A missing preference counts as true, so a first-time user stays in the pending state
        // until the first toggle.
        firstExpandPending = SharedPreferencesManager.getBooleanWithDefault(expandPrefKey, true)

        // Makes the panel focusable so that requestFocus in expandAndFocus can take focus and
        // onKeyUp receives the back key.
        this.isFocusableInTouchMode = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // apply the expand state shortly after attaching to the view tree
        ThreadUtils.postDelayed({
            expandAndFocus();
        }, 50);
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // cancel animations
        addAimPulseAnimation.cancel()

        expanded = false
    }

    /**
     * Back runs cancelListener, collapses the panel if it is open, and always consumes the key so
     * it does not reach the activity.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelListener?.invoke()
            if (expanded) {
                toggleExpand()
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * The fields must be set before loadStickPicker, because findEntry looks up stickId. The
     * update calls then repaint from those fields, and updateTrackTitle applies the expand state
     * only if the view is attached; otherwise the posted expandAndFocus in onAttachedToWindow
     * applies it.
     */
    fun bindShot(shot: Shot) {
        stickId = shot.stickId
        shotShape = shot.detail.shape
        shotLie = shot.detail.shotLie
        solidShot = shot.solidShot
        shotDirection = shot.detail.shotDirection
        shotHeight = shot.detail.shotHeight2
        selectedContact = shot.detail.stickContact

        // reset edit statistics
        StatisticsUtil.resetEditFlags()
        hasAddedClub = false

        // init club picker
        loadStickPicker(shot.stickTypeAndNumber)

        // update views
        binding.solidShotYes.isSelected = shot.solidShot === Bool.TRUE
        binding.solidShotNo.isSelected = shot.solidShot === Bool.FALSE
        updateLieSelection()
        updateLieVisibility()
        updateShapeSelection()
        updateDirectionSelection()
        updateHeightSelection()
        updateContactSelection()
        notifyHeightChanged()
        updateTrackTitle()
    }

    /**
     * Requires the view to sit inside a ViewGroup, because the parent is cast before it is
     * removed.
     */
    fun removeFromParentView() {
        val parent = parent as ViewGroup
        parent.removeView(this)
    }


    fun cancelAimAnimation() {
        binding.addAim.setGone()
        addAimPulseAnimation.cancel()
    }

    /**
     * Re-attaching to the same parent is a no-op and replays no animation. Otherwise the view
     * moves out of any old ViewGroup, and the slide-in runs on each new attach.
     */
    fun attachTo(parent: ViewGroup, param: ViewGroup.LayoutParams? = null) {
        if (this.parent == parent) {
            // already attached
            return
        }

        val currentParent = this.parent
        if (currentParent is ViewGroup) {
            currentParent.removeView(this)
        }
        if (param == null) {
            parent.addView(this)
        } else {
            parent.addView(this, param)
        }

        this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom))
    }

    fun startAimAnimation() {
        binding.addAim.setVisible()
        addAimPulseAnimation.start()
    }


    /**
     * icon click handlers
     */

    private fun onSolidNoClick(v: View) {
        // Tapping No while No is already set clears the answer (stored as UNKNOWN); otherwise it
        // sets No. onSolidYesClick mirrors this for Yes.
        setSolidShot(if (solidShot === Bool.FALSE) null else false)
    }

    private fun onSolidYesClick(v: View) {
        setSolidShot(if (solidShot === Bool.TRUE) null else true)
    }

    /**
     * Only hides the button; the pulse animator keeps running until cancelAimAnimation or detach.
     */
    private fun onAddAimClick(v: View) {
        StatisticsUtil.logEvent2("add_aim_point", Bundle())

        binding.addAim.setGone()
        addAimCallback?.invoke()
    }

    private fun onAddMoreClubClick(context: Context, v: View) {
        StatisticsUtil.addMoreClubClicked = true
        // The new stick comes back through onStickAdded, which adds it to the bag and selects it
        // in the picker.
        AddStickActivity.start(context.getActivity() as BaseActivity,
                { stick -> onStickAdded(stick) })
    }

    private fun onPremiumTipClick(context: Context, v: View) {
        TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.ShotDetailFullPage,
                context.getActivity() as BaseActivity, TipCardManager.Type.SHOT_STATS,
                callback = { result -> this.onTipCardResult(result) })
    }

    /**
     * The callback runs only from onSuccess, with the entry that onHomeBagResult matches. With no
     * success, nothing is saved or selected.
     */
    private fun addStickToBag(stick: Stick, addCallbacks: (StickEntry) -> Unit) {
        hasAddedClub = true
        HomeBagManager.addSticks(listOf(stick),
                onSuccess = { result, _ -> onHomeBagResult(stick, addCallbacks, result, null) })
    }

    private fun onHomeBagResult(stick: Stick, addCallback: (StickEntry) -> Unit,
                                result: List<StickEntry>?,
                                existingItems: List<StickEntry>?) {
        if (result != null) {
            // findLast picks the last returned entry that isSameStick matches. When none matches,
            // the callback is skipped but the add-club event is still logged.
            val entry = result.findLast { e -> isSameStick(e.stick, stick) }
            if (entry != null) {
                addCallback(entry)
            }
        }

        val b = Bundle()
        b.putString("club_info", stick.formatStick())
        StatisticsUtil.logEvent2("add_golf_club", b)
    }

    private fun expandAndFocus() {
        setExpanded(expanded)

        // focus the view
        requestFocus()
    }

    /**
     * Every toggle works the same way: tapping the selected value clears it to null, and tapping
     * another value selects it. With LEFT selected, tapping LEFT gives null and tapping RIGHT
     * gives RIGHT.
     */
    private fun toggleDirection(direction: ShotDirection) {
        shotDirection = if (shotDirection === direction) (null) else direction
        StatisticsUtil.directionEdited = true
        updateDirectionSelection()
    }

    private fun toggleHeight(height: ShotHeight) {
        shotHeight = if (shotHeight === height) null else height
        StatisticsUtil.heightEdited = true
        updateHeightSelection()
    }

    /**
     * Lie also drives visibility, because the solid-shot and premium groups only show once a lie
     * is chosen. Unlike the other toggles, it sets no edit flag.
     */
    private fun toggleLie(shot: ShotLie) {
        shotLie = if (shotLie === shot) null else shot
        updateLieSelection()
        updateLieVisibility()
    }

    private fun toggleShape(shape: ShotShape) {
        shotShape = if (shotShape === shape) null else shape
        StatisticsUtil.shapeEdited = true
        updateShapeSelection()
    }

    /**
     * txtSolidShot Yes/No
     *
     * @param isSolid false, true or null
     */
    private fun setSolidShot(isSolid: Boolean?) {
        // Example: isSolid=false gives Bool.FALSE, only the No button selected and status "no";
        // isSolid=null gives Bool.UNKNOWN, neither button selected and status null.
        solidShot = if (isSolid == null) (Bool.UNKNOWN) else if (isSolid) Bool.TRUE else Bool.FALSE
        binding.solidShotNo.isSelected = isSolid == false
        binding.solidShotYes.isSelected = isSolid == true
        if (isSolid != null) {
            StatisticsUtil.solidShotStatus = if (isSolid) "yes" else "no"
        } else {
            StatisticsUtil.solidShotStatus = null
        }
    }

    private fun toggleContact(contact: StickContact) {
        selectedContact = if (selectedContact === contact) null else contact
        StatisticsUtil.clubFaceEdited = true
        updateContactSelection()
    }

    /**
     * When the entry has no id, saving waits for the bag request, and the listener then reads the
     * fields as they are when the request returns, not as they were at the tap.
     */
    private fun saveTrack(startHole: Boolean) {
        if (!startShot) {
            StatisticsUtil.trackSaveShotClick(true)
        }

        if (selectedEntry != null) {
            if (selectedEntry!!.stick.id == null) {
                addStickToBag(selectedEntry!!.stick,
                        { entry -> notifySaveListener(startHole, entry) })
                return
            }
            if (saveListener != null) {
                saveListener!!.invoke(selectedEntry!!.stick, solidShot, shotLie,
                        shotShape, shotDirection, shotHeight, selectedContact,
                        startHole)
            }
        }
    }

    private fun notifySaveListener(startHole: Boolean, stick: StickEntry) {
        if (saveListener != null) {
            saveListener!!.invoke(stick.stick, solidShot, shotLie, shotShape,
                    shotDirection, shotHeight, selectedContact,
                    startHole)
        }
    }

    /**
     * Unlike setExpanded, this reads the stored expanded flag. The club picker and title show when
     * collapsed or when no lie is set; the solid and premium groups show only when a lie is set.
     */
    private fun updateLieVisibility() {
        binding.premiumGroup.setVisibleOrGone(shotLie !== null)
        binding.solidShotGroup.setVisibleOrGone(shotLie !== null)
        binding.title.setVisibleOrGone(!expanded || shotLie === null)
        binding.addMoreClub.setVisibleOrGone(!expanded || shotLie === null)
        binding.line.setVisibleOrGone(!expanded || shotLie === null)
        binding.selectBg.setVisibleOrGone(!expanded || shotLie === null)
        binding.selectClub.setVisibleOrGone(!expanded || shotLie === null)
    }

    /**
     * The first toggle records in the preference that the first expand has happened; later toggles
     * leave it alone.
     */
    private fun toggleExpand() {
        if (firstExpandPending) {
            firstExpandPending = false
            SharedPreferencesManager.put(expandPrefKey, false)
        }
        expanded = !expanded
        setExpanded(expanded)
    }

    /**
     * Example: expanded with no lie keeps the title and club picker and hides the solid and
     * premium groups; expanded with lie TEE does the reverse. The save button turns invisible only
     * when expanded and startShot are both true, and moreDetailsGroup is always gone.
     */
    private fun setExpanded(expand: Boolean) {
        binding.lieGroup.setShown(expand)
        binding.moreDetailsGroup.setGone()
        binding.title.setVisibleOrGone(!expand || shotLie === null)
        binding.addMoreClub.setVisibleOrGone(!expand || shotLie === null)
        binding.line.setVisibleOrGone(!expand || shotLie === null)
        binding.selectBg.setVisibleOrGone(!expand || shotLie === null)
        binding.selectClub.setVisibleOrGone(!expand || shotLie === null)
        binding.solidShotGroup.setVisibleOrGone(expand && shotLie !== null)
        binding.premiumGroup.setVisibleOrGone(expand && shotLie !== null)
        binding.addShotDesc.setShown(!expand)
        binding.tvSaveTrack.setInvisibleOrShow(!(expand && startShot))
        binding.arrow.setBottomDrawableDefault(if (!expand) R.drawable.ic_down_triangle_light_gray else R.drawable.ic_active_gps_shot_chevron_up)
        notifyHeightChanged()
    }

    /**
     * Posting defers the listener to a later main-thread message instead of reading height
     * straight after the visibility changes.
     */
    private fun notifyHeightChanged() {
        // run in next queue
        post(this::dispatchHeightChange)
    }

    private fun dispatchHeightChange() {
        if (heightChangeListener != null) {
            // height is this view's current height in pixels.
            heightChangeListener!!.invoke(height)
        }
    }

    private fun updateDirectionSelection() {
        for ((key, value) in directionViews) {
            value.isSelected = key === shotDirection
        }
    }

    private fun updateHeightSelection() {
        for ((key, value) in heightViews) {
            value.isSelected = key === shotHeight
        }
    }

    private fun updateLieSelection() {
        for (view in lieViews.values) {
            view.isSelected = false
        }
        // A null lie finds no view, so every lie view stays unselected.
        lieViews[shotLie]?.isSelected = true;
    }

    private fun updateShapeSelection() {
        for (view in shapeViews.values) {
            view.isSelected = false
        }
        shapeViews[shotShape]?.isSelected = true
    }

    private fun updateContactSelection() {
        for ((key, value) in contactViews) {
            // Views that are TextViews also swap their radio drawable; any other view only changes
            // its selected state.
            if (value is TextView && key === selectedContact) {
                value.setLeftDrawableResDefault(R.drawable.ic_radio_button_selected)
            } else if (value is TextView) {
                value.setLeftDrawableResDefault(R.drawable.ic_radio_button_unselected)
            }
            value.isSelected = key === selectedContact
        }
    }

    private fun updateTrackTitle() {
        if (startShot) {
            binding.tvStartTrack.text = SpannableStringBuilder(Html.fromHtml(getStringFromContext(R.string.gps_shot_done_track)))
        } else {
            binding.tvStartTrack.text = getStringFromContext(R.string.gps_start_shot_track)
        }

        // Example: defaultExpand=true, forceExpand=false, saveLieShapeStatus=true and a stored
        // value of true give expanded=true. With saveLieShapeStatus=false only forceExpand can
        // expand the panel.
        expanded = defaultExpand && (forceExpand || (if (saveLieShapeStatus) RoundManager.instance.isShotDescriptionHideLieShape() else false))

        if (isAttachedToWindow) {
            setExpanded(expanded)
        }
    }

    /**
     * hasAddedClub is already true here, because addStickToBag sets it before the bag request
     * returns.
     */
    private fun onStickAdded(stick: Stick) {
        addStickToBag(stick) { entry -> onEntryChosen(entry) }
        val b = Bundle()
        b.putBoolean("has_added_club", hasAddedClub)
        StatisticsUtil.logEvent2("clicks_in_track_shot_add_club_popup", b)
    }

    /**
     * Reloads the picker with the new stick's id and no type filter, so the new club is listed and
     * selected.
     */
    private fun onEntryChosen(entry: StickEntry) {
        stickId = entry.stick.id
        loadStickPicker(null)
    }

    private fun loadStickPicker(pickStickTypeAndNumber: Stick.StickTypeAndNumber?) {
        val entries = BagStickManager.getEntriesWithDefaults()
        // A label gets its order as a suffix when order is positive, for example order 2 gives
        // "<club> (2)". With order 0 it is just the formatted club.
        val sticks = entries.map(fun(it: StickEntry): String? {
            if (it.order > 0) {
                return it.stick.formatStick() + " (" + it.order + ")"
            }
            return it.stick.formatStick()
        }).toTypedArray()

        binding.selectClub.setDisplayedValues(sticks)

        selectedEntry = BagStickManager.findEntry(stickId, pickStickTypeAndNumber)
        // A null result from findEntry leaves the picker on index 0.
        binding.selectClub.value = if (selectedEntry !== null) entries.indexOf(selectedEntry!!) else 0

        // The picker index maps straight into this entries list, so labels and entries must keep
        // the same order.
        binding.selectClub.setOnValueChangedListener { picker, oldVal, newVal ->
            StatisticsUtil.clubEdited = true
            selectedEntry = entries[newVal]
        }
    }

    /**
     * view click handlers
     */

    private fun onLieViewClick(shot: ShotLie) {
        toggleLie(shot)
    }

    private fun onShapeViewClick(shape: ShotShape) {
        toggleShape(shape)
    }

    private fun onHeightViewClick(height: ShotHeight) {
        toggleHeight(height)
    }

    private fun onDirectionViewClick(direction: ShotDirection) {
        toggleDirection(direction)
    }

    private fun onContactViewClick(contact: StickContact) {
        toggleContact(contact)
    }

    /**
     * Only a successful result changes the layout: the lie group is hidden and the premium group
     * follows the expanded flag.
     */
    private fun onTipCardResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            binding.lieGroup.setShown(false)
            binding.premiumGroup.setShown(expanded)
        }
    }

    private fun onExpandClick(v: View) {
        toggleExpand()
    }

    /**
     * Same steps as the back key: notify, then collapse if open.
     */
    private fun onCloseClick(v: View) {
        cancelListener?.invoke()
        if (expanded) {
            toggleExpand()
        }
    }

    private fun onStartTrackClick(v: View) {
        // Stores the current expanded flag before saving, so updateTrackTitle reopens in the same
        // state next time.
        if (saveLieShapeStatus) {
            RoundManager.instance.setShotDescriptionHideLieShape(expanded)
        }
        // statistics
        StatisticsUtil.trackShotDescriptionClick(editShot, true)

        saveTrack(true)
    }

    /**
     * Same as onStartTrackClick, but it reports a save rather than a start and passes false as the
     * last save argument.
     */
    private fun onSaveTrackClick(v: View) {
        if (saveLieShapeStatus) {
            RoundManager.instance.setShotDescriptionHideLieShape(expanded)
        }
        // statistics
        StatisticsUtil.trackShotDescriptionClick(editShot, false)

        saveTrack(false)
    }
}
