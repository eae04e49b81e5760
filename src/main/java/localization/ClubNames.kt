package localization

import com.selvoza.golf.common.bean.domain.course.ClubBrief2
import java.util.Locale

/** The club's name in the language of the device, when the club has one for it. */
fun ClubBrief2.getClubLocalizedName(): String? = getLocalizedName(Locale.getDefault())

/** Call form of [getClubLocalizedName]; null for no club. */
@JvmName("clubLocalizedNameOf")
fun getClubLocalizedName(club: ClubBrief2?): String? = club?.getClubLocalizedName()
