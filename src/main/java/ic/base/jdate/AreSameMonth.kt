/*
 * Checks whether two dates fall in the same calendar year and month, reading both through
 * GregorianCalendar in the default time zone.
 */
package ic.base.jdate

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

fun areSameMonth (a: Date, b: Date): Boolean {
    val aCalendar = GregorianCalendar()
        aCalendar.time = a
    val bCalendar = GregorianCalendar()
        bCalendar.time = b
    return if (aCalendar[Calendar.YEAR] == bCalendar[Calendar.YEAR]) {
        aCalendar[Calendar.MONTH] == bCalendar[Calendar.MONTH]
    } else {
        false
    }
}
