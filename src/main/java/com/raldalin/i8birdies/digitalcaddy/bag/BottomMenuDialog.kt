/*
 * Builds a bottom-sheet menu whose rows are TextViews created once, in the constructor, from a
 * list of OperationItem, plus an optional title, cancel button and close button. Callers usually
 * fill the nested Builder, whose add and set methods return the Builder so calls can chain.
 * build() passes the collected list and flags to the dialog constructor, and the init block lays
 * out every row at that point. Items added to a Builder after build() therefore never reach a
 * dialog that was already built. Tapping a row runs its listener and then dismisses the sheet.
 */
package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.ui.binding.DialogScrollBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvoza.framework.setPaddingRect
import com.selvoza.framework.setShown
import com.raldalin.i8birdies.util.AppUtil
import app.resources.baseSize
import app.resources.baseSizeSmall
import resources.defaultTextColor
import resources.primaryTextColor
import app.resources.sansSerifMediumTypeface
import app.resources.setClickAction
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.view.dpToPxInt
import app.view.ellipsizeTextLines
import app.view.setTextSizeSp
import app.view.setVisibleOrGone

open class BottomMenuDialog @JvmOverloads constructor(context: Context,
                                                      operationList: List<OperationItem>,
                                                      titleString: String? = null,
                                                      showCancel: Boolean = true,
                                                      cancelString: String? = null,
                                                      @ColorInt cancelColor: Int = Color.BLACK,
                                                      cancelCallback: (() -> Unit)? = null,
                                                      showClose: Boolean = false,
                                                      gravity: Int = Gravity.LEFT) :
    BottomSheetDialog(context, ThemeIds.PlainRoundedDialog) {

    /**
     * Property initializers run in declaration order, so the binding exists before the init block
     * sets it as content; it is inflated with no parent and attachToParent false.
     */
    private  val binding = DialogScrollBinding.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        // Rows are added in list order; an empty list leaves only the title, cancel and close
        // parts.
        for (operationItem in operationList) {
            val textView = TextView(context)
            textView.text = operationItem.title
            textView.typeface = sansSerifMediumTypeface
            textView.setTextColor(operationItem.textColor ?: defaultTextColor)
            textView.ellipsize = TextUtils.TruncateAt.END
            // A row with trailing text hands truncation to ellipsizeTextLines; without it, a plain
            // one-line limit with an end ellipsis applies.
            if (operationItem.textAfterEllipsis != null)
                textView.ellipsizeTextLines(1, operationItem.textAfterEllipsis)
            else
                textView.setMaxLines(1)

            textView.setPaddingRect(baseSizeSmall, baseSize, baseSizeSmall, baseSize)
            textView.setTextSizeSp(16f)
            // The item's listener, if present, receives the clicked view before the sheet is
            // dismissed, so a row with a null callback still closes the menu.
            textView.setClickAction {
                operationItem.callBack?.onClick(it)
                dismiss()
            }

            // The left drawable is always the plain icon; a right drawable appears only for a
            // selected item that also has a selectedIcon, e.g. isSelected true with selectedIcon
            // null gives no right drawable.
            if (operationItem.icon != null || operationItem.selectedIcon != null) {
                textView.compoundDrawablePadding = baseSize
                val rightDrawable =
                    if (operationItem.isSelected && operationItem.selectedIcon != null)
                        operationItem.selectedIcon
                    else
                        null
                // setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the bounds
                // already on each drawable, so both are sized to their minimum width and height
                // first.
                operationItem.icon?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                rightDrawable?.let {
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                textView.setCompoundDrawables(operationItem.icon, null, rightDrawable, null)
            }

            // Sets the view's selected state, which any state-list colours or drawables on it
            // follow.
            textView.isSelected = operationItem.isSelected

            // One ColorStateList tints both compound drawables on the row.
            operationItem.iconTint?.let {
                textView.compoundDrawableTintList = ColorStateList.valueOf(it)
            }

            textView.gravity = gravity

            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            binding.roundedLinearLayout.addView(textView, layoutParams)
        }

        // A null or empty title hides the title view instead of leaving blank space above the
        // rows.
        if (!titleString.isNullOrEmpty())
            binding.title.text = titleString
        binding.title.setVisibleOrGone(!titleString.isNullOrEmpty())
        binding.title.gravity = gravity

        binding.cancel.setVisibleOrGone(showCancel)
        // cancelColor is applied only together with a non-empty cancelString, so the default
        // cancel text keeps its layout colour.
        if (!cancelString.isNullOrEmpty()) {
            binding.cancel.text = cancelString
            binding.cancel.setTextColor(cancelColor)
        }
        // Unlike item rows, the cancel button dismisses first and runs its callback afterwards.
        binding.cancel.setClickAction {
            dismiss()
            cancelCallback?.invoke()
        }

        // The close button is shown and wired only on request; otherwise its layout visibility is
        // left as it is.
        if (showClose) {
            binding.closeBtn.setShown(true)
            binding.closeBtn.setOnClickListener { dismiss() }
        }
        // Caps the scroll area at 500 dp, converted to pixels, so long lists scroll inside the
        // sheet.
        binding.scrollView.setMaxHeight(500.dpToPxInt())
    }

    class Builder(private val context: Context) {

        /**
         * This is a fixed val, so build() always passes black as the cancel text colour.
         */
        @ColorInt private val cancelColor = Color.BLACK
        private val operationList: MutableList<OperationItem> = mutableListOf()
        private var title: String? = null
        /**
         * The setter is hidden from Java, which uses setGravity instead.
         */
        @set:JvmSynthetic var gravity = Gravity.LEFT
        var showCancel = true
        private var cancelText: String? = null
        private var showClose = false
        private var cancelCallback: (() -> Unit)? = null

        /**
         * Resolves the string resource through AppUtil when the item is added, then adds a row
         * with the default text colour.
         */
        fun addItemRes(@StringRes titleResId: Int, callBack: View.OnClickListener) =
            addItem(AppUtil.getString(titleResId), callBack = callBack)

        /** The title shown above the items, given as a string resource. */
        var titleRes: Int = 0
            set(@StringRes value) {
                // Besides storing the id, the setter resolves it into the title through
                // setTitleRes, so the title string is fixed at assignment time.
                field = value
                setTitleRes(value)
            }

        fun mainItem(@StringRes titleResId: Int, callBack: View.OnClickListener) = addItemRes(titleResId, callBack)

        fun addItem(@StringRes titleResId: Int, callBack: View.OnClickListener) = addItemRes(titleResId, callBack)

        /** A menu row with the title resource; [onClick] runs when it is tapped. */
        fun item(@StringRes titleRes: Int, onClick: () -> Unit) = addItemRes(titleRes) { onClick() }

        fun addItem(title: CharSequence, @ColorInt textColor: Int?, onClick: View.OnClickListener) =
            addItem(title, textColor, callBack = onClick)

        @JvmOverloads
        fun addOption(title: CharSequence, @ColorInt textColor: Int? = null, callBack: View.OnClickListener) =
            addItem(title, textColor, callBack = callBack)

        /**
         * Every addItem, addOption and icon variant ends here; it appends one OperationItem,
         * always passing null as the sixth constructor argument.
         */
        @JvmOverloads
        fun addItem(title: CharSequence,
                    @ColorInt textColor: Int? = null,
                    icon: Drawable? = null,
                    isSelected: Boolean = false,
                    selectedIcon: Drawable? = null,
                    @ColorInt iconTint: Int? = null,
                    callBack: View.OnClickListener? = null) =
            this.apply {
                operationList.add(
                    OperationItem(title,
                    textColor,
                    icon,
                    isSelected,
                    selectedIcon,
                    null,
                    iconTint,
                    callBack))
            }

        /** An item for an action that destroys something (delete), in the warning colour. */
        fun addWarningItem(@StringRes titleResId: Int, callBack: View.OnClickListener) =
            addItem(AppUtil.getString(titleResId), AppUtil.getColor(com.raldalin.i8birdies.R.color.destructiveColor), callBack = callBack)

        /** As addWarningItem. */
        fun addDestructiveItem(@StringRes titleResId: Int, callBack: View.OnClickListener) = addWarningItem(titleResId, callBack)

        /**
         * The icon variants fix the text colour to primaryTextColor rather than leaving it null
         * for the dialog's default colour.
         */
        fun addIconItemRes(@StringRes titleResId: Int, icon: Drawable? = null,
                           callBack: View.OnClickListener) =
            addItem(AppUtil.getString(titleResId), primaryTextColor, icon, callBack = callBack)

        fun addTintedIconItemRes(@StringRes titleResId: Int, icon: Drawable?,
                                 @ColorInt iconTint: Int?,
                                 callBack: View.OnClickListener) =
            addItem(AppUtil.getString(titleResId), primaryTextColor, icon, iconTint = iconTint, callBack = callBack)

        fun addIconItem(title: CharSequence, icon: Drawable? = null, callBack: View.OnClickListener) =
            addItem(title, primaryTextColor, icon, callBack = callBack)

        /**
         * Each call creates a new dialog from the Builder's current state; the dialog reads the
         * item list only in its init block.
         */
        fun build(): BottomMenuDialog {
            return BottomMenuDialog(
                context, operationList, title, showCancel, cancelText, cancelColor, cancelCallback, showClose, gravity)
        }

        /**
         * Lets callers skip showing a menu that would hold nothing but the cancel button.
         */
        fun hasItems(): Boolean = operationList.isNotEmpty()

        fun setGravity(gravity: Int) =
            this.apply { this.gravity = gravity }

        fun setTitleRes(@StringRes titleString: Int) = setTitle(AppUtil.getString(titleString))

        fun setTitle(titleString: String) = this.apply { this.title = titleString }

        /**
         * Same as show(): builds a fresh dialog and shows it.
         */
        fun show4() = build().show()

        fun show() = build().show()

        fun setShowCancel(showCancel: Boolean) = this.apply { this.showCancel = showCancel }
    }
}
