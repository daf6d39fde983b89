package app.format

import dates.DateFormats
import java.text.DateFormat

interface DateFormatProvider {
    /**
     * Both getters delegate to DateFormats on every access; implementers may override either.
     */
    val shortDateFormat: DateFormat
        get() = DateFormats.shortFormat()

    val longDateFormat: DateFormat
        get() = DateFormats.longFormat()
}
