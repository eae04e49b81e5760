/*
 * Shows a white, vertical editor card for one stroke, with a title taken from the stroke data and
 * a horizontal list of sticks from BagManager whose arrow buttons page it by its own width.
 * Picking a stick writes it into strokeData. A sticks-update event on the EventBus reloads the
 * list for the current lie and hides the keyboard. strokeData is lateinit, so it must be set
 * before stick clicks, the title update or the lie-based getters run. The scoring context is only
 * stored here.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.HoleIndexReceiver
import com.selvoza.framework.event.EventBus
import com.selvoza.framework.inflater
import app.view.setInvisible
import com.selvoza.framework.view.RoundCardHost
import com.selvoza.framework.view.ViewHelper
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.raldalin.i8birdies.R
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.manager.BagManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoringActivity2
import com.raldalin.i8birdies.scoring.StrokeData
import com.raldalin.i8birdies.share.widget.StickAdapter
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.MetricUtils
import app.ui.binding.ViewStrokeEditBinding
import threading.MainThread

class StrokeEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), RoundCardHost, HoleIndexReceiver, ScoringActivity2, EventBus.Listener, ScoringContextListener {
    private val editorActionListener: TextView.OnEditorActionListener
    private var scoringContext: ScoringContext? = null
    private val stickAdapter = StickAdapter(context) // adapter for stick list data
    private val binding = ViewStrokeEditBinding.inflate(inflater(), this)
    private var selectedIndex = 0
    private var initialized = false
    private lateinit var strokeData: StrokeData
    /**
     * 99 when isImperial is true, otherwise 999, so the limit follows the lie through isImperial.
     */
    private val maxDistance: Long
        get() = if (isImperial) 99L else 999L
    private val unitSuffix: String
        get() {
            // The metric setting is checked first, so with metric on, the metric unit wins even
            // when the lie is UNKNOWN; only after that does isImperial pick the short unit.
            val id = when {
                MetricUtils.isMetric() -> StringIds.distanceUnitMetric
                isImperial -> StringIds.distanceUnitShort
                else -> StringIds.distanceUnitDefault
            }
            return resources.getString(id)
        }
    /**
     * True exactly when the lie is ShotLie.UNKNOWN; reading it before strokeData is set throws,
     * since strokeData is lateinit.
     */
    private val isImperial: Boolean
        get() = strokeData.lie == ShotLie.UNKNOWN

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        // Registered for the sticks-update event at construction; onEvent handles it.
        EventBus.instance.register("EVENT_MY_STICKS_UPDATE", this)

        editorActionListener = TextView.OnEditorActionListener { _, _, _ ->
            AppUtil.hideKeyboard(this@StrokeEditView.iViewHelper?.tActivity)
            MainThread.postDelayed({ this@StrokeEditView.clickSaveIfEnabled() }, 250L)
            false
        }

        setArrowImages(R.string.clubArrowLeft, R.string.clubArrowRight)

        // Each arrow scrolls the list by one full visible width, which is one page left or right.
        binding.clubLeftIm.setOnClickListener {
            binding.clubRv.smoothScrollBy(-binding.clubRv.width, 0)
        }
        binding.clubRightIm.setOnClickListener {
            binding.clubRv.smoothScrollBy(binding.clubRv.width, 0)
        }
        // Every scroll change re-checks which arrows can be shown.
        binding.clubRv.viewTreeObserver.addOnScrollChangedListener {
            updateArrowVisibility()
        }
        // The tapped stick becomes the stroke's stick entry; strokeData must already be set.
        stickAdapter.setOnItemClickListener { stickEntry, _ ->
            strokeData.stickEntry = stickEntry
        }
        binding.clubRv.adapter = stickAdapter
        binding.clubRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun updateArrowVisibility() {
        // canScrollHorizontally reads the sign of its argument, so +1dp asks whether the list can
        // scroll further right and -1dp asks about left. An arrow is made invisible once its side
        // is exhausted, so both arrows go when all sticks fit.
        val offset = AppUtil.dpToPx(1f)
        binding.clubRightIm.setInvisible(!binding.clubRv.canScrollHorizontally(offset))
        binding.clubLeftIm.setInvisible(!binding.clubRv.canScrollHorizontally(-offset))
    }

    private fun clickSaveIfEnabled() {
        // Clicks save only when the button is enabled, so the save handler never runs while saving
        // is disabled.
        if (binding.saveBtn.isEnabled) {
            binding.saveBtn.performClick()
        }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
    }

    private fun setArrowImages(@DrawableRes left: Int, @DrawableRes right: Int) {
        binding.clubLeftIm.setImageResource(left)
        binding.clubRightIm.setImageResource(right)
    }

    override fun onEvent(event: String, bundle: Bundle?) {
        if ("EVENT_MY_STICKS_UPDATE" == event && ::strokeData.isInitialized) {
            // Entries are reloaded for the current lie, which needs strokeData, so the event is
            // ignored until strokeData is set.
            stickAdapter.setItems(BagManager.getStickEntries(isImperial))
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        // The title comes from strokeData only while initialized is false; strokeData must be set
        // before this runs.
        if (!initialized) {
            binding.titleTv.text = strokeData.title
        }
        AppUtil.hideKeyboard(iViewHelper?.tActivity)
    }

    fun setSelectedIndex(selectedIndex: Int) {
        this.selectedIndex = selectedIndex
    }

    override fun setScoringContext(scoringContext: ScoringContext?) {
        this.scoringContext = scoringContext
    }

    /** The editor keeps the stroke it was opened for when the shown hole changes. */
    override fun setHoleIndex(holeIndex: Int) {}

    /**
     * Calls ViewHelpers.create(this) on every read; nothing is cached here.
     */
    override val iViewHelper: ViewHelper?
        get() = ViewHelpers.create(this)

    override val view: StrokeEditView
        get() = this
}
