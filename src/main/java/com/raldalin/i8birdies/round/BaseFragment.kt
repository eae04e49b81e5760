/*
 * Base for round-screen fragments. It keeps the root view handed to setupView and passes each
 * fragment lifecycle step to the views in that tree that implement the matching nested listener
 * interface. It also styles the status bar. setupView stores the root and subscribes to every
 * AppEvent name. setupView and onResume both reapply the status bar color and icon appearance,
 * which follow the flag set by setLightStatusBar, so that flag must be set before those points to
 * take effect.
 */
package com.raldalin.i8birdies.round

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.selvoza.framework.findViewsOfTypeIn
import com.selvoza.framework.view.ViewHelperProvider
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.activity.TitleBarFragment
import com.raldalin.i8birdies.view.ToastView
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.ScreenUtil
import com.raldalin.i8birdies.util.ToastUtil

abstract class BaseFragment : TitleBarFragment(), ViewHelperProvider {

    /** Views in this fragment's tree that want to hear of its lifecycle implement these. */
    interface ViewDestroyListener {
        fun onCancelled()
    }

    interface ViewPauseListener {
        fun onDone()
    }

    interface ViewResumeListener {
        fun onSkipped()
    }

    interface ViewStartListener {
        fun onReset()
    }

    interface ViewStopListener {
        fun onShow()
    }

    /**
     * Created lazily by getToolbarHelper on first use, then reused for the fragment's life.
     */
    private var toolbarHelper: ToastView? = null
    private var rootView: View? = null
    private var lightStatusBar = false

    private fun applyWindowFlags() {
        // Color value 0 is fully transparent in ARGB, so content can show behind the status bar.
        ScreenUtil.setStatusBarColor(getActivity(), 0)
    }

    /**
     * Reports the light-status-bar flag; applySystemBarAppearance reads it to pick the light
     * status bar appearance.
     */
    override fun isTitleBarVisible(): Boolean = lightStatusBar

    protected fun getToolbarHelper(): ToastView? {
        if (null == this.toolbarHelper) {
            this.toolbarHelper = ToastView(requireActivity())
        }
        return this.toolbarHelper
    }

    /**
     * Observes with viewLifecycleOwner, so the block stops receiving values once the view is
     * destroyed; call it only while the fragment has a view.
     */
    fun <T> LiveData<T>.observeLiveData(block: (T) -> Unit) =
        observe(viewLifecycleOwner, Observer { block(it) })

    open val isFullscreen: Boolean
        get() = false

    open override fun getView(): View? {
        // Prefers the root stored in setupView, so lifecycle dispatch can still reach the tree
        // after the framework's own view reference is gone.
        return this.rootView ?: super.getView()
    }

    protected fun applySystemBarAppearance() {
        getActivity()?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val systemUIVisibility = it.window.decorView.systemUiVisibility
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // 0x2000
                // Below API 30 the light flag bit is set or cleared while the other visibility
                // bits are kept; for example, visibility 0x0 with the flag on becomes 0x2000.
                val newSystemUIVisibility = if (isTitleBarVisible()) systemUIVisibility or flag else systemUIVisibility and flag.inv()
                it.window.decorView.systemUiVisibility = newSystemUIVisibility
            } else {
                // From API 30 only the light-status-bars bit is masked, so the other appearance
                // bits stay as they are.
                it.window.insetsController?.setSystemBarsAppearance(
                    if (isTitleBarVisible()) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                )
            }
        }
    }

    protected fun setLightStatusBar(isLight: Boolean) {
        this.lightStatusBar = isLight
    }

    /**
     * Lets the scrolling list with this id drive the enclosing scroll-aware layout (the collapsing
     * title bar): its nested scrolling is switched on once the fragment's view exists.
     */
    fun registerScrollableView(viewId: Int) {
        getView()?.findViewById<View>(viewId)?.let { ViewCompat.setNestedScrollingEnabled(it, true) }
    }

    fun setToolbarOptions(toastMessage: ToastUtil.ToastMessage?) {
        // Both the helper and the message are asserted non-null, so passing a null message throws.
        getToolbarHelper()!!.setToastOption(toastMessage!!)
    }

    open override fun onDestroy() {
        // Listeners hear of destruction before super.onDestroy runs; the other lifecycle steps
        // notify after super.
        getView()?.let { view ->
            findViewsOfTypeIn(view, ViewDestroyListener::class.java)?.forEach { it.onCancelled() }
        }
        super.onDestroy()
    }

    open override fun onPause() {
        super.onPause()
        getView()?.let { view ->
            findViewsOfTypeIn(view, ViewPauseListener::class.java)?.forEach { it.onDone() }
        }
    }

    open override fun onResume() {
        super.onResume()
        getView()?.let { view ->
            findViewsOfTypeIn(view, ViewResumeListener::class.java)?.forEach { it.onSkipped() }
        }
        applyWindowFlags()
        applySystemBarAppearance()
    }

    open override fun onStart() {
        super.onStart()
        getView()?.let { view ->
            findViewsOfTypeIn(view, ViewStartListener::class.java)?.forEach { it.onReset() }
        }
    }

    open override fun onStop() {
        super.onStop()
        getView()?.let { view ->
            findViewsOfTypeIn(view, ViewStopListener::class.java)?.forEach { it.onShow() }
        }
    }

    open override fun setupView(view: View, savedInstanceState: Bundle?) {
        // Stored before super.setupView so getView returns this tree during the rest of setup.
        this.rootView = view
        super.setupView(view, savedInstanceState)
        AppEvent.entries.asSequence().forEach {
            subscribeBundleEvent(it.name)
        }
        applyWindowFlags()
        applySystemBarAppearance()
    }
}
