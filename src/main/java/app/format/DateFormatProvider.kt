/*
 * Default getters supply short and medium DateFormats; longDateFormat returns the medium one.
 */
package app.format

import app.utils.getMediumDateFormat
import app.utils.getShortDateFormat
import java.text.DateFormat

interface DateFormatProvider {
    val shortDateFormat: DateFormat
        get() = getShortDateFormat()

    val longDateFormat: DateFormat
        get() = getMediumDateFormat()
}
