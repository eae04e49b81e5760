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

    /** The two-letter code of that country: "JP" (ja), "KR" (ko), else "US". */
    @JvmStatic
    fun getAlpha2Code(lang: String): String = when (lang) {
        "ja" -> "JP"
        "ko" -> "KR"
        else -> "US"
    }

    @JvmStatic
    fun getCountryId(lang: String): CountryId = when (lang) {
        "ja" -> CountryId("129")
        "ko" -> CountryId("117")
        else -> CountryId.USA
    }
}
