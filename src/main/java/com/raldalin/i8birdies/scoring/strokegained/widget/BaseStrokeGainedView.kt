/*
 * Forwards each listener callback it overrides (hole, scoring context, scoring state, map, weather
 * and the load lifecycle) into one shared ScoringDataCollection, whose callback then calls
 * refreshIfNeeded. A refresh reaches the abstract loadData only when the view is really on screen
 * or shouldForceRefresh is set, and only once a round exists and the hole number is not negative.
 * Attaching to a window and changes to view or window visibility also try a refresh, so data that
 * arrived while hidden is drawn once the view shows.
 */
package com.raldalin.i8birdies.scoring.strokegained.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.scoring.ScoringContextListener
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.digitalcaddy.gps.WeatherListener
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.strokegained.ScoringDataCollection
import com.raldalin.i8birdies.scoring.strokegained.ScoringListenerAdapter
import com.google.android.gms.maps.GoogleMap

abstract class BaseStrokeGainedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    protected val collection: ScoringDataCollection = ScoringDataCollection()
) : RoundedConstraintLayout(context, attrs, defStyleAttr), ScoringContextListener,
    HoleChangeListener, ScoringStateListener, WeatherListener, ScoringListenerAdapter {

    /**
     * When true, refreshIfNeeded loads even while the view is hidden, and the attach and
     * visibility hooks below stop calling it.
     */
    protected var shouldForceRefresh = false

    init {
        // The callback's three arguments are ignored; any change the collection reports just runs
        // the visibility and data checks again.
        collection.setCallback { _, _, _ ->
            refreshIfNeeded()
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        collection.onHoleChanged(holeIndex)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        collection.onScoringContextChanged(scoringContext)
    }

    fun refreshIfNeeded() {
        if (shouldForceRefresh || isShownOnScreen) {
            val scoringContext = collection.scoringContext
            // A hole number below zero means no hole is known yet, so for example -1 skips
            // loading; a round must also be present.
            if (scoringContext?.round != null && collection.holeNumber >= 0) {
                loadData(scoringContext, collection.holeNumber, collection.scoreMap)
            }
        }
    }

    abstract fun loadData(
        scoringContext: ScoringContext,
        holeIndex: Int,
        googleMap: GoogleMap?
    )

    /**
     * All three checks must pass: a view that is attached and VISIBLE but sits in a hidden window
     * does not count as shown. Only this view's own visibility flag is read.
     */
    private val isShownOnScreen: Boolean
        get() = isAttachedToWindow && windowVisibility == View.VISIBLE
                && visibility == View.VISIBLE

    override fun onScoringStateChanged(scoringState: ScoringState) {
        collection.onScoringStateChanged(scoringState)
    }

    override fun onMapUpdated(map: GoogleMap) {
        collection.onMapUpdated(map)
    }

    override fun onWeatherChanged(weatherCondition: WeatherCondition) {
        collection.onWeatherChanged(weatherCondition)
    }

    override fun onLoaded() {
        collection.onLoaded()
    }

    override fun onRefresh() {
        collection.onRefresh()
    }

    override fun onError() {
        collection.onError()
    }

    override fun onCancelled(reason: Int) {
        collection.onCancelled(reason)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // With a forced refresh the collection callback already loads regardless of visibility, so
        // becoming visible adds nothing.
        if (!shouldForceRefresh) {
            refreshIfNeeded()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (!shouldForceRefresh) {
            refreshIfNeeded()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (!shouldForceRefresh) {
            refreshIfNeeded()
        }
    }
}
