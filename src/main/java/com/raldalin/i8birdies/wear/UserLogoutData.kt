/*
 * Holds no data and only supplies the logout message paths for each sync direction.
 */
package com.raldalin.i8birdies.wear

class UserLogoutData {

    companion object {
        val PATH_TO_WEAR = getPath(SycType.ToWear)
        val PATH_TO_MOBILE = getPath(SycType.ToMobile)

        fun getPath(type: SycType): String {
            return "/$type/userLogout"
        }
    }

}
