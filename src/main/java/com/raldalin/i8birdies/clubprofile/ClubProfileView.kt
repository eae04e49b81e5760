/*
 * Base view that binds club profile data. The data comes from two sources: a ClubProfileViewModel
 * shared through the view tree, and an event-bus broadcast. Both sources feed updateData, which
 * accepts data only when it has a clubBrief and, once data is held, only when allowsDataReplace()
 * returns true. Listeners and the observer are added on attach and removed on detach. A
 * measure-unit change re-binds the current data so subclasses can redraw.
 */
package com.raldalin.i8birdies.clubprofile

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.raldalin.i8birdies.clubprofile.viewmodel.ClubProfileViewModel
import com.raldalin.i8birdies.view.BaseLinearLayout
import app.event.EventBus2

abstract class ClubProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearLayout(context, attrs, defStyleAttr), EventBus2.EventListener {

    /**
     * Resolved on first use from the view tree. The first use happens in onAttachedToWindow, so
     * the view must sit under a ViewModelStoreOwner or the !! throws.
     */
    protected val clubViewModel: ClubProfileViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ClubProfileViewModel::class.java)
    }

    protected var data: ClubProfileData? = null

    /** The data bound last, or null before any arrives. */
    @JvmName("currentData")
    fun getData(): ClubProfileData? = data

    /**
     * Subclasses return false to keep the first accepted data and ignore later updates.
     */
    protected open fun allowsDataReplace(): Boolean {
        return true
    }

    protected abstract fun bindData(profileData: ClubProfileData?)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus2.register("EVENT_COURSE_PROFILE_UPDATED", this)
        clubViewModel.profile.observe(findViewTreeLifecycleOwner()!!, dataObserver)
        EventBus2.register("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus2.unregister("EVENT_COURSE_PROFILE_UPDATED", this)
        clubViewModel.profile.removeObserver(dataObserver)
        EventBus2.unregister("EVENT_MEASURE_UNIT_CHANGE", this)
    }

    override fun onEvent(eventName: String?, bundle: Bundle?) {
        if (eventName == "EVENT_COURSE_PROFILE_UPDATED") {
            val profileData: ClubProfileData? =
                bundle?.getSerializable("EVENT_BUNDLE_COURSE_PROFILE") as ClubProfileData?
            updateData(profileData)
        } else if (eventName == "EVENT_MEASURE_UNIT_CHANGE") {
            // Re-binds the current data, which may still be null if none has arrived yet.
            bindData(data)
        }
    }

    // Existing data is only replaced when allowsDataReplace() permits it
    open fun updateData(data: ClubProfileData?) {
        // Example: incoming data with a null clubBrief is dropped, and the current data and view
        // stay as they are.
        if (data != null
            && data.clubBrief != null
            && (this.data == null || allowsDataReplace())
        ) {
            this.data = data
            bindData(data)
        }
    }

    /**
     * The same observer instance is added on attach and removed on detach.
     */
    private val dataObserver = Observer<ClubProfileData?> { data -> updateData(data) }

    companion object
}
