package scroll

/**
 * Internal factory for creating ScrollableState instances.
 */
internal object ScrollableStateFactory {

    /**
     * Creates a new ScrollableState.
     *
     * **Important:** This creates a NEW internal ScrollableState for each call.
     */
    fun createScrollableState(
        consumeScrollDelta: (Float) -> Float
    ): ScrollableState {
        // Nothing is cached: each call returns a fresh instance, so callers never share scroll
        // state.
        return ScrollableStateImpl(
            onDelta = consumeScrollDelta
        )
    }
}
