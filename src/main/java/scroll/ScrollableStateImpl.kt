/*
 * Keeps the state for a scrollable: the given delta consumer, a scope object, a MutatorMutex, and
 * three observable flags that all start false.
 */
package scroll

import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

internal class ScrollableStateImpl(
    private val onDelta: (Float) -> Float
) : ScrollableState {

    // Internal scope implementation
    private val scrollScope = object : ScrollScope {}
    private val mutex = MutatorMutex()

    private val isDragging = mutableStateOf(false)
    private val isScrolling = mutableStateOf(false)
    private val isFlinging = mutableStateOf(false)
}
