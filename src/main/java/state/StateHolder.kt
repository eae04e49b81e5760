package state

/*
 * Container for the possible states.
 */
class StateHolder {

    /**
     * Sealed hierarchy of the possible states.
     */
    sealed class SealedState {

        /**
         * The instance has been closed.
         */
        object ClosedState : StateHolder.SealedState() {

            /**
             * Fixed label used whenever the closed state is printed or logged.
             */
            override fun toString() = "Closed"
        }
    }
}
