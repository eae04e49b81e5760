package com.raldalin.i8birdies.login.activity

import com.selvoza.golf.common.bean.domain.course.CountryId
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.SkillLevel
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.raldalin.i8birdies.util.StatisticsUtil
import java.io.Serializable

/**
 * The account being signed up, or the one that last signed in (LoginManager keeps it in the
 * preferences). loginMethod: 0 mobile, 1 email, 2 Google.
 */
class AccountInfo() : Serializable {

    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var mobile: String? = null
    var password: String? = null
    var avatar: ImageId? = null
    var gender: Gender? = null
    var skillLevel: SkillLevel? = null
    var loginMethod: Int = 0
    var countryId: CountryId? = null
    var countryCode: String? = null

    /**
     * The signed-in user's card; the method is Google for a Google vendor, otherwise email or
     * mobile as signUpInMethod says (mobile when it says neither).
     */
    constructor(user: NameCard?, signUpInMethod: StatisticsUtil.SignUpInMethod?, vendor: Vendor?, countryCode: String?) : this() {
        firstName = user?.firstName
        lastName = user?.lastName
        email = user?.email
        mobile = user?.mobile
        avatar = user?.photoId
        gender = user?.gender
        loginMethod = when {
            vendor == Vendor.GOOGLE || signUpInMethod == StatisticsUtil.SignUpInMethod.Google -> 2
            signUpInMethod == StatisticsUtil.SignUpInMethod.Email -> 1
            else -> 0
        }
        this.countryCode = countryCode
    }

    /** First and last name joined by a space, leaving out whichever is missing. */
    val name: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")

    companion object {
        private const val serialVersionUID = 1L
    }
}
