/*
 * Activity base that fans lifecycle, touch, result, permission and orientation calls out to every
 * overlay implementing the matching listener interface. An overlay is any view in the root tree,
 * any attached fragment still alive, or any object put into overlayTags. collectOverlays rebuilds
 * that set on each call, so every dispatch sees the current tree. The activity also tracks dialog
 * views shown on top and lets the back button close the newest showing one before normal back
 * handling.
 */
package com.raldalin.i8birdies.round

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import app.round.dialog.DialogDelegate
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.raldalin.i8birdies.AppEvent
import com.raldalin.i8birdies.activity.BaseActivity
import java.lang.ref.WeakReference

abstract class OverlayTrackingActivity() : RoundActivity() {
    private var isResumed = false
    /**
     * Manually added overlays, exposed through overlayTags so callers can add or remove them
     * directly.
     */
    private val overlays: MutableSet<Any> = Sets.newHashSet()
    /**
     * Weak so this list does not keep fragments alive; entries are only added, and cleared ones
     * are skipped by mapNotNull when read.
     */
    private val fragmentRefs: ArrayList<WeakReference<Fragment>> = Lists.newArrayList()

    // Dialog views shown over this activity; a back press dismisses the last one that is showing.
    private val dialogs = LinkedHashSet<DialogDelegate>()

    /**
     * Depth-first: adds the view, then its children, but does not descend into a DialogDelegate,
     * so the views inside a dialog are not collected.
     */
    private fun <T> collectViews(v: View?, coll: MutableCollection<T>) {
        v?.run {
            coll.add(v as T)
            if (this is ViewGroup && this !is DialogDelegate) {
                for (i in 0 until childCount) {
                    collectViews(getChildAt(i), coll)
                }
            }
        }
    }

    internal fun addDialog(dialogView: DialogDelegate) {
        dialogs.add(dialogView)
    }

    fun collectOverlays(): Set<Any> {
        // A hash set, so an object that is both a view and in overlayTags is notified once.
        val coll: MutableSet<Any> = Sets.newHashSet()
        getRootView()?.let{ coll.addAll(collectViewTree(it)) }
        // collect fragments
        val fs = fragmentRefs.mapNotNull { it.get() }
        coll.addAll(fs)
        coll.addAll(overlays)
        return coll
    }

    fun collectViewTree(view: View?): List<View> {
        val list = Lists.newArrayList<View>()
        if (view == null) {
            return list
        }
        collectViews(view, list)
        return list
    }

    fun findTextView(id: Int): TextView? {
        return findViewById(id)
    }

    // tags can be any of view, fragment, or manually added tag
    fun <T> getOverlaysOfType(type: Class<T>): List<T> {
        // Filtering happens after the whole set is gathered, so each call walks the full view
        // tree.
        return collectOverlays().filterIsInstance(type)
    }

    val overlayTags: MutableSet<Any>
        get() = overlays

    protected fun dismissTopDialog(): Boolean {
        var dlg: DialogDelegate? = null
        // Keeps the last showing dialog in insertion order: with dialogs A, B and C where only A
        // and B show, B is dismissed.
        for (d in dialogs) {
            if (d.isShowing()) {
                dlg = d
            }
        }
        dlg?.dismiss()
        // True tells onBackPressed that the press was used and default back handling is skipped.
        return dlg != null
    }

    /** Id of the view whose tree holds the overlays; 0 (the default) walks the whole window. */
    private var rootLayoutId = 0

    /** Limits the overlay walk to the tree of the view with this id (set before setContentView). */
    fun setRootLayoutId(id: Int) {
        rootLayoutId = id
    }

    /** The top of this screen's view tree, null before the window has one. */
    private fun getRootView(): android.view.View? =
        (if (rootLayoutId != 0) findViewById<View>(rootLayoutId) else null) ?: window?.peekDecorView()

    internal fun removeDialog(dialogView: DialogDelegate) {
        dialogs.remove(dialogView)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Listeners see each event before normal dispatch and cannot consume it; the return value
        // is the default dispatch's.
        for (o in getOverlaysOfType(TouchEventListener::class.java)) {
            (o as TouchEventListener).onMapTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (o in getOverlaysOfType(ActivityResultListener::class.java)) {
            (o as ActivityResultListener).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        fragmentRefs.add(WeakReference(fragment))
    }

    override fun onBackPressed() {
        val handled = dismissTopDialog()
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        for (e in AppEvent.entries) {
            registerActivityEvent(e.name)
        }
    }

    override fun onDestroy() {
        // Notified before super.onDestroy, while the view tree can still be walked.
        for (c in getOverlaysOfType(CompletionListener::class.java)) {
            val l = c as CompletionListener
            l.onCompleted()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        for (l in getOverlaysOfType(LoadedListener::class.java)) {
            (l as LoadedListener).onLoaded()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        for (l in getOverlaysOfType(ActivityCompat.OnRequestPermissionsResultCallback::class.java)) {
            val p: ActivityCompat.OnRequestPermissionsResultCallback = l as ActivityCompat.OnRequestPermissionsResultCallback
            p.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        for (r in getOverlaysOfType(RefreshListener::class.java)) {
            (r as RefreshListener).onRefresh()
        }
    }

    override fun onStart() {
        super.onStart()
        for (a in getOverlaysOfType(AttachListener::class.java)) {
            (a as AttachListener).onAttach()
        }
    }

    override fun onStop() {
        super.onStop()
        for (c in getOverlaysOfType(DetachListener::class.java)) {
            val l = c as DetachListener
            l.onDetach()
        }
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
        for (o in getOverlaysOfType(OrientationSetter::class.java)) {
            (o as OrientationSetter).applyOrientation(requestedOrientation)
        }
    }
}
