package com.raldalin.i8birdies.digitalcaddy.bag

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** A bottom menu of [items] in list order, with a cancel row. */
open class ActionSheets(context: Context, items: List<Item>) :
    BottomMenuDialog(context, items.filterIsInstance<OperationItem>()) {

    /** One row of an action sheet. */
    interface Item

    /** Builds an action sheet row by row; [show] builds and shows it. */
    open class ActionSheet(private val context: Context) {
        private val items = mutableListOf<OperationItem>()

        fun add(@StringRes titleResId: Int, callBack: View.OnClickListener) = apply {
            items.add(OperationItem(AppUtil.getString(titleResId), callBack = callBack))
        }

        fun addItem(@StringRes titleResId: Int, callBack: View.OnClickListener) = add(titleResId, callBack)

        /** A row for an action that destroys something, in the warning colour. */
        fun addDestructive(@StringRes titleResId: Int, callBack: View.OnClickListener) = apply {
            items.add(OperationItem(AppUtil.getString(titleResId), AppUtil.getColor(R.color.destructiveColor), callBack = callBack))
        }

        /** A row kept below the others: rows are shown in the order they are added. */
        fun addBottomItem(@StringRes titleResId: Int, callBack: View.OnClickListener) = add(titleResId, callBack)

        fun build(): ActionSheets = ActionSheets(context, items)

        fun show() = build().show()
    }
}

/** The same bottom menu, built with [Builder] or [ActionSheet]. */
open class ActionSheetDialog(context: Context, items: List<OperationItem>) : BottomMenuDialog(context, items) {

    class Builder(context: Context) : ActionSheets.ActionSheet(context) {
        fun addItemRes(@StringRes titleResId: Int, callBack: View.OnClickListener) = add(titleResId, callBack)

        /** Builds and shows the menu. */
        fun show4() = show()
    }

    class ActionSheet(context: Context) : ActionSheets.ActionSheet(context)
}
