package app.ui.resources

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Retrieves the current resources for the device which the view hierarchy is attached.
 */
@ReadOnlyComposable
@Composable
fun resources(): Resources {
    // Reading the configuration makes callers recompose when it changes.
    LocalConfiguration.current
    // Only composition locals are read here, which @ReadOnlyComposable requires.
    return LocalContext.current.resources
}
