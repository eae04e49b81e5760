package country

import com.selvoza.golf.common.bean.domain.course.CountryId

/**
 * The phone country of a language, used when the user has picked no country: Japanese and Korean
 * give Japan and Korea, any other language the US.
 */
object CountryUtil {

    /** The dialling code with its "+": "+81" (ja), "+82" (ko), else "+1". */
    @JvmStatic
    fun getCountryCode(lang: String): String = when (lang) {
        "ja" -> "+81"
        "ko" -> "+82"
        else -> "+1"
    }

    @JvmStatic
    fun getCountryId(lang: String): CountryId = when (lang) {
        "ja" -> CountryId("129")
        "ko" -> CountryId("117")
        else -> CountryId.USA
    }
}
