/*
 * A base fragment for bottom sheets that wraps the subclass's content in a FramePairBinding layout
 * with a header slot. onCreate sets the style before the superclass runs, and onCreateDialog
 * builds a BaseBottomSheetDialog that calls setupFragmentBottomSheet when it is shown.
 * onCreateView inflates the binding and puts the view from createContent() into startContainer.
 * onViewCreated then fills the header and passes the first content child to onContentViewCreated.
 * Subclasses supply the content and may override the title or the whole header.
 */
package com.raldalin.i8birdies.dialog.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvoza.framework.setPaddingLeft
import com.selvoza.framework.setTextAppearanceRes
import app.ui.binding.FramePairBinding
import app.dialog3.toPixels
import app.resources.ResourceIds
import app.resources.StringRes
import app.resources.setOnSingleClickListener
import app.resources.setupFragmentBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FramePairBinding

    /**
     * Runs after the superclass has handled dismissal; while it is null, nothing extra happens.
     */
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * The default empty string leaves the default header's title blank.
     */
    open val title: String
        get() = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached. theme is the style chosen by setStyle
        // in onCreate.
        return BaseBottomSheetDialog(context!!, theme)
            .apply { setOnShowListener { this@BaseBottomSheetFragment.setupFragmentBottomSheet() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style must be set before super.onCreate so that the dialog created later uses
        // bottomSheetDialog as its theme.
        setStyle(STYLE_NORMAL, ThemeIds.bottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is assigned in onCreateView, which runs before this method, so the lateinit
        // property is already initialised here.
        addHeaderContent(binding.layoutHeader)

        val content = binding.startContainer
        // The content view is the first child that onCreateView added to startContainer. The check
        // skips the callback when that child is missing.
        if (content.childCount > 0) {
            onContentViewCreated(content.getChildAt(0))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // createContent() runs first, and the binding is inflated inside apply. The content gets
        // full width and wrap-content height and goes into startContainer. The binding's root, not
        // the content, is returned as the fragment's view.
        return createContent()
            .apply {
                binding = FramePairBinding.inflate(layoutInflater)
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                binding.startContainer.addView(this)
            }
            .let { binding.rootLayout }
    }

    private fun addHeaderContent(header: FrameLayout) {
        val headerView = createHeaderView()
        // If createHeaderView returns null, the header slot stays empty.
        if (headerView != null) {
            headerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            header.addView(headerView)
        }
    }

    abstract fun createContent(): View

    open fun onContentViewCreated(contentView: View) {

    }

    /**
     * The default header is a title that fills the row, with a close icon on the right that
     * dismisses the fragment.
     */
    open fun createHeaderView(): View? {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(TextView(context).apply {
                // A weight of 1 lets the title take whatever width the icon leaves.
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f).apply {
                    gravity = Gravity.CENTER
                }
                setTextAppearanceRes(StringRes.titleTextAppearance)
                gravity = Gravity.CENTER_VERTICAL
                setPaddingLeft(15.toPixels())
                text = title
            })
            addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.RIGHT
                }
                setPadding(15.toPixels(), 15.toPixels(), 15.toPixels(), 15.toPixels())
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(ResourceIds.closeIcon)
                setOnSingleClickListener { dismiss() }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
