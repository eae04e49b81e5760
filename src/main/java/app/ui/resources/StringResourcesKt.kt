package app.ui.resources

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Returns a string resource given resource ID.
 */
@Composable
@ReadOnlyComposable
fun stringResource(id: Int): String = resources().getString(id)
