package com.moengage.core.internal.notifier.state

/**
 * Contains the different state for logged use data.
 */
internal enum class UserState {
    /**
     * Each UserStateNotifier method sends exactly one of these as UserStateData.state.
     */
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
    USER_DELETED,
    USER_REGISTERED,
    USER_UN_REGISTERED,
    SESSION_CHANGED,
    USER_IDENTITY_SET,
    USER_IDENTITY_UPDATED,
    USER_UNIQUE_ID_SET
}
