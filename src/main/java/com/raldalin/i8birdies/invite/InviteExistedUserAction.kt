package com.raldalin.i8birdies.invite

/**
 * Action chosen by the user after an existed user is found.
 */
enum class InviteExistedUserAction {

    /**
     * Return to enter mobile page.
     */
    ACTION_RETURN_TO_ENTER_MOBILE_PAGE,

    /**
     * Use the existed player instead of the local one.
     */
    ACTION_USE_EXISTED_PLAYER,

    /**
     * Use the local player.
     */
    ACTION_USE_LOCAL_PLAYER
}
