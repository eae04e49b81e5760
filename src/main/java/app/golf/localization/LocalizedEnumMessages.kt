/*
 * Turns enum values into display labels for the shared message service. The two shorter overloads
 * fill in the app's current locale and forward to the full one, which picks a label function by
 * the value's type.
 */
package app.golf.localization

import com.selvoza.golf.common.bean.domain.LocalizedEnumMessageService
import com.selvoza.golf.common.bean.domain.golfschool.golfiq.GolfKnowledgeCategory
import com.selvoza.golf.common.bean.domain.golfschool.practice.PracticeDrill
import com.selvoza.golf.common.bean.domain.practice.IndoorDrill
import com.selvoza.golf.common.bean.domain.practice.ShotType
import localization.getDrillTagLabel
import localization.getDrillTypeLabel
import java.util.Locale

object LocalizedEnumMessages: LocalizedEnumMessageService {

    override fun <T : Enum<*>?> getEnumValue(enumValue: T): String {
        return getEnumValue(AppLocale.getLocale(), enumValue)
    }

    override fun <T : Enum<*>?> getEnumValue(enumValue: T, vararg argus: Any): String {
        return getEnumValue(AppLocale.getLocale(), enumValue, argus)
    }

    override fun <T : Enum<*>?> getEnumValue(
        locale: Locale?,
        enumValue: T,
        vararg argus: Any
    ): String {
        // Types are tested in this order, and a null value or any other enum type fails every
        // check and gives an empty string.
        return if (enumValue is PracticeDrill.Type) {
            getDrillTypeLabel(enumValue)
        } else if (enumValue is PracticeDrill.DrillTag) {
            getDrillTagLabel(enumValue)
        } else if (enumValue is IndoorDrill.Type) {
            enumValue.getTypeLabel()
        } else if (enumValue is ShotType) {
            enumValue.getTypeLabel()
        } else if (enumValue is GolfKnowledgeCategory) {
            enumValue.getCategoryLabel()
        } else {
            ""
        }
    }

}
