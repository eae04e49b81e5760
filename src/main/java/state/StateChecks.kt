package state

/**
 * Holds state assertions as extensions; import the member to call it.
 */
object StateChecks {

    fun StateHolder.failIfClosed() {
        // The holder keeps no state to check, so this always fails.
        StateHolder.SealedState.ClosedState
        throw NullPointerException()
    }

}
