/*
 * A template for building an AnimatedDialog: subclasses supply the dialog and its content. build
 * creates a new dialog and feeds it the title, bottom view, content, icon, resize flag and
 * listeners in a fixed order. Setters return the builder for chaining and only affect later build
 * calls.
 */
package com.raldalin.i8birdies.dialog.base

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.google.common.base.Strings
import com.raldalin.i8birdies.util.AppUtil

abstract class DialogBuilder<T : AnimatedDialog>(private val context: Context) {
    protected lateinit var dialog: T

    /** The dialog the last build() made. */
    @JvmName("builtDialog")
    protected fun getDialog(): T = dialog

    private var title: String? = null
    private var onShowListener: DialogInterface.OnShowListener? = null
    private var dismissListener: AnimatedDialog.DismissListener? = null

    protected abstract fun createContentView(context: Context): View

    protected open fun createBottomView(context: Context): View? {
        return null
    }

    protected abstract fun createDialog(context: Context): T

    /** The same as build(). */
    fun create(): T = build()

    /** The built dialog, as build(). */
    fun createDialog(): T = build()

    open fun build(): T {
        // Each call makes a fresh dialog and replaces the stored one.
        dialog = createDialog(context)
        // A null or empty title falls back to createTitleView, which returns null by default.
        // Otherwise the text is turned into a title view by the dialog.
        if (Strings.isNullOrEmpty(title)) {
            dialog.setTitleView(createTitleView(context))
        } else {
            dialog.setTitleText(title)
        }
        dialog.setBottomView(createBottomView(context))
        dialog.setMainContent(createContentView(context))
        // The style value is passed to setTitleIcon, so the default 0 selects BottomHalfDialog's
        // default top image.
        dialog.setTitleIcon(getDialogStyle())
        dialog.resizeOnShow(shouldResizeOnShow())
        dialog.setDismissListener(getDismissListener())
        dialog.setOnShowListener(getOnShowListener())
        return dialog
    }

    protected open fun getDialogStyle(): Int {
        return 0
    }

    protected val titleText: String?
        protected get() = title

    protected open fun createTitleView(context: Context): CloseableLinearLayout? {
        return null
    }

    protected open fun shouldResizeOnShow(): Boolean {
        return true
    }

    fun setDismissListener(listener: AnimatedDialog.DismissListener?): DialogBuilder<T> {
        dismissListener = listener
        return this
    }

    open fun setTitleRes(titleRes: Int): DialogBuilder<T> {
        // Resolved at call time through AppUtil.appContext, not through the builder's context.
        title = AppUtil.appContext.getString(titleRes)
        return this
    }

    open fun setTitle(title: String): DialogBuilder<T> {
        this.title = title
        return this
    }

    protected open fun getDismissListener(): AnimatedDialog.DismissListener? {
        return dismissListener
    }

    protected open fun getOnShowListener(): DialogInterface.OnShowListener? {
        return onShowListener
    }
}
