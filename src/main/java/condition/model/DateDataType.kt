/*
 * Resolves a stored date value, relative or absolute by DateValueType, into an i_2 and compares it
 * with given bounds through their f() values. Each check calls resolveRange again, using the
 * currentTime fixed at construction.
 */
package condition.model

import com.moengage.condition.evaluator.internal.model.DateValueType
import kotlinx.datetime.a_2
import kotlinx.datetime.b_2
import kotlinx.datetime.e_2
import kotlinx.datetime.f_2
import kotlinx.datetime.i_2
import kotlinx.datetime.m_2
import kotlinx.datetime.n_2

class DateDataType(
    private val value: String,
    private val type: DateValueType,
    private val currentTime: e_2 = a_2.a.a(),
) {

    fun isAfter(lowerRange: i_2): Boolean {
        val dateTimeInstance = this.resolveRange()

        return dateTimeInstance.f() > lowerRange.f()
    }

    fun isBefore(upperRange: i_2): Boolean {
        val dateTimeInstance = this.resolveRange()

        return dateTimeInstance.f() < upperRange.f()
    }

    fun resolveRange(): i_2 {
        return when (type) {
            // PAST and FUTURE read value as a whole number, so a non-numeric value throws
            // NumberFormatException; ABSOLUTE passes the text to e_2.Companion.g instead.
            DateValueType.PAST ->
                n_2.a(f_2.b(currentTime, value.toInt(), b_2.Companion.a(), m_2.Companion.a()), m_2.Companion.a())
            DateValueType.FUTURE ->
                n_2.a(f_2.c(currentTime, value.toInt(), b_2.Companion.a(), m_2.Companion.a()), m_2.Companion.a())
            DateValueType.ABSOLUTE ->
                n_2.a(e_2.Companion.g(value), m_2.Companion.a())
        }
    }

    fun isBetween(lowerRange: i_2, upperRange: i_2): Boolean {
        // && binds tighter than ||, so the lower bound is inclusive and the upper exclusive.
        return this.isOn(lowerRange) || isAfter(lowerRange) && isBefore(upperRange)
    }

    fun isOn(expected: i_2): Boolean {
        return this.resolveRange().f() == expected.f()
    }
}
