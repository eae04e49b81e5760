/*
 * Lists the actions in a round summary options menu, each with a text resource and an optional
 * color resource. BLOCK, REPORT and DELETE use the danger color. toOperationItem turns an entry
 * into an OperationItem for a menu row.
 */
package com.raldalin.i8birdies.round.summary

import android.view.View
import app.view.resolveColor
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ThemeColors

enum class Option(val textResId: Int, val colorResId: Int? = null) {
    EDIT(StringIds.edit),
    COPY(StringIds.copy),
    BLOCK(StringIds.block, ThemeColors.danger),
    REPORT(StringIds.report, ThemeColors.danger),
    DELETE(StringIds.delete, ThemeColors.danger);

    fun toOperationItem(callBack: View.OnClickListener): OperationItem {
        return OperationItem(
            title = AppUtil.getString(this.textResId),
            textColor = colorResId?.let {
                resolveColor(it)
            },
            callBack = callBack
        )
    }
}
