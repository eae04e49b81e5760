/*
 * A bottom sheet dialog that shows an icon, a title and a subtitle, each given by a resource id,
 * with an optional confirm button and an optional cancel button. newInstance stores the three ids
 * in the arguments bundle, and lazy properties read them back when onContentViewCreated fills the
 * layout. The button texts and callbacks are kept in plain fields set by setConfirmButton and
 * setCancelButton. Each button's text and visibility are decided once, when the content view is
 * created. A tap calls the stored callback with the dialog itself.
 */
package com.raldalin.i8birdies.dialog.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.resources.ResourceIds2
import app.resources.ResourceIds3

import com.raldalin.i8birdies.util.AppUtil

class IconTitleDialog : BaseBottomSheetFragment() {

    companion object {

        /**
         * The three keys written here are the same keys the lazy properties below read back
         * through AppUtil.getBundleValue.
         */
        fun newInstance(
            iconResId: Int,
            titleResId: Int,
            subTitleResId: Int
        ): IconTitleDialog {

            val dialog = IconTitleDialog()

            val bundle = Bundle()
            bundle.putSerializable("EXTRA_ICON_RES", iconResId)
            bundle.putSerializable("EXTRA_TITLE_RES", titleResId)
            bundle.putSerializable("EXTRA_SUB_TITLE_RES", subTitleResId)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Each id is read only on first access, which happens inside onContentViewCreated, after
     * newInstance has attached the arguments.
     */
    private val iconResId by lazy {
        AppUtil.getBundleValue<Int>(arguments, "EXTRA_ICON_RES")
    }

    private val titleResId by lazy {
        AppUtil.getBundleValue<Int>(arguments, "EXTRA_TITLE_RES")
    }

    private val subTitleResId by lazy {
        AppUtil.getBundleValue<Int>(arguments, "EXTRA_SUB_TITLE_RES")
    }

    /**
     * A value of 0 means there is no confirm button; only setConfirmButton sets it to anything
     * else.
     */
    private var confirmTextResId: Int = 0
    private var onConfirmed: ((IconTitleDialog) -> Unit)? = null

    private var cancelTextResId: Int = 0
    private var onCancelled: ((IconTitleDialog) -> Unit)? = null

    override fun createContent(): View {
        return View.inflate(context, ResourceIds3.dialogIconTitle, null)
    }

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        val imgIcon = contentView.findViewById<ImageView>(ResourceIds2.iconImage)!!
        imgIcon.setImageResource(iconResId)

        val txtTitle = contentView.findViewById<TextView>(ResourceIds2.titleText)!!
        txtTitle.setText(titleResId)

        val txtSubTitle = contentView.findViewById<TextView>(ResourceIds2.subTitleText)!!
        txtSubTitle.setText(subTitleResId)

        val txtConfirm = contentView.findViewById<TextView>(ResourceIds2.confirmButton)!!
        // For example, setConfirmButton(0, cb) leaves the button GONE and never attaches the click
        // listener, so cb can never run.
        if (confirmTextResId != 0) {
            txtConfirm.setText(confirmTextResId)
            txtConfirm.setOnClickListener(::onConfirmClicked)
            txtConfirm.visibility = View.VISIBLE
        } else {
            txtConfirm.visibility = View.GONE
        }

        val txtCancel = contentView.findViewById<TextView>(ResourceIds2.cancelButton)!!
        if (cancelTextResId != 0) {
            txtCancel.setText(cancelTextResId)
            txtCancel.setOnClickListener(::onCancelClicked)
            txtCancel.visibility = View.VISIBLE
        } else {
            txtCancel.visibility = View.GONE
        }
    }

    private fun onConfirmClicked(v: View) {
        // The field is copied into a local, so the null check and the call use the same value.
        // With no callback, the tap does nothing.
        val invalid = onConfirmed
        invalid?.invoke(this)
    }

    private fun onCancelClicked(v: View) {
        val invalid = onCancelled
        invalid?.invoke(this)
    }

    /**
     * If this runs after the content view exists, it changes only the callback used on the next
     * tap. The button's text and visibility were already set in onContentViewCreated and stay as
     * they were.
     */
    fun setCancelButton(
        buttonTextResId: Int,
        onCancelled: ((IconTitleDialog) -> Unit)?
    ) {
        cancelTextResId = buttonTextResId
        this.onCancelled = onCancelled
    }

    fun setConfirmButton(
        buttonTextResId: Int,
        onConfirmed: (IconTitleDialog) -> Unit
    ) {
        confirmTextResId = buttonTextResId
        this.onConfirmed = onConfirmed
    }

}
