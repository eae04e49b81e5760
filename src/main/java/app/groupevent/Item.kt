/*
 * Holds one action-sheet row: title and subtitle strings plus its click action.
 */
package app.groupevent

import androidx.annotation.StringRes

data class Item(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    val onClick: () -> Unit
)
