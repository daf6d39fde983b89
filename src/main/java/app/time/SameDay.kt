package app.time

import java.util.Calendar

/**
 * True when both epoch-millisecond times fall on the same calendar day in the device's time zone.
 */
fun Long.isSameDay(other: Long): Boolean {
    val first = Calendar.getInstance().apply { timeInMillis = this@isSameDay }
    val second = Calendar.getInstance().apply { timeInMillis = other }
    return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
        first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
}
