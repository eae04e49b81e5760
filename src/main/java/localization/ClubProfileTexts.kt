package localization

import app.golf.localization.clubLocalizedName
import app.golf.localization.localizedAddress
import com.selvoza.golf.common.bean.domain.course.ClubBrief2

/** The club's name in the app's language, as the club profile shows it. */
fun ClubBrief2.clubProfileName(): String = clubLocalizedName

/** The club's address in the app's language; null without a club. */
fun clubProfileGetAddress(clubBrief: ClubBrief2?): String? = clubBrief?.localizedAddress
