package format

import java.text.DateFormat
import java.util.Date

/**
 * The time of day of these epoch milliseconds, in the device's locale and time zone.
 */
fun Long.toTimeString(): String = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(this))
