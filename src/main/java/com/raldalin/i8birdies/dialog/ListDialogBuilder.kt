package com.raldalin.i8birdies.dialog

import android.content.Context
import app.dialog2.ChoiceDialog2
import app.dialog2.ItemClickListener
import com.raldalin.i8birdies.dialog.base.BottomHalfDialog
import com.raldalin.i8birdies.dialog.base.DialogBuilder
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.SpannableTextUtil

/**
 * A bottom dialog listing rows to pick one from (a ChoiceDialog2): a tap reports the row's
 * position to the listener, then closes the dialog.
 */
class ListDialogBuilder(context: Context) : ChoiceDialog2(context) {

    fun setItems(items: List<ChoiceItem>): ListDialogBuilder {
        setItemList(items)
        return this
    }

    fun addItems(vararg items: ChoiceItem): ListDialogBuilder {
        setItemArray(*items)
        return this
    }

    fun setOnItemClickListener(listener: ItemClickListener): ListDialogBuilder {
        setOnDialogClickListener(listener)
        return this
    }

    /** The tapped row's position goes to the listener (-1 for none). */
    fun setOnItemSelectedListener(listener: ItemClickListener): ListDialogBuilder {
        setOnDialogClickListener(listener)
        return this
    }

    fun setListener(listener: DialogClickListener): ListDialogBuilder {
        setOnDialogClickListener { dialog, which -> listener.onClick(dialog, which) }
        return this
    }

    fun setTitle(titleRes: Int): DialogBuilder<BottomHalfDialog> = setTitleRes(titleRes)

    /** A row: its text, an optional second line, an optional left icon, and whether it is marked. */
    open class Item @JvmOverloads constructor(
        title: CharSequence,
        subTitle: CharSequence? = null,
        leftIconResId: Int = -1,
        isSelected: Boolean = false
    ) : ChoiceItem(title, subTitle, leftIconResId, isSelected)

    class ListItem : Item {
        /** The row's check mark; the row shows it as isSelected. */
        var selected: Boolean = false

        override val isSelected: Boolean
            get() = selected

        /** The row's text (its title). */
        val text: CharSequence
            get() = title

        @JvmOverloads
        constructor(
            title: CharSequence,
            subTitle: CharSequence? = null,
            leftIconResId: Int = -1,
            isSelected: Boolean = false
        ) : super(title, subTitle, leftIconResId, isSelected) {
            selected = isSelected
        }

        /** A row showing the string resource. */
        constructor(titleResId: Int) : super(AppUtil.getString(titleResId))

        /** A row showing the string resource in the colour resource. */
        constructor(titleResId: Int, colorResId: Int) :
            super(SpannableTextUtil.foregroundColored(AppUtil.getColor(colorResId), AppUtil.getString(titleResId)))
    }
}
