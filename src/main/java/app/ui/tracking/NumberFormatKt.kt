package app.ui.tracking

import java.text.NumberFormat
import java.util.Locale

/**
 * Formats a [Float] value with grouping separators.
 *
 * @receiver The float value to format.
 * @return A string representation of the float with grouping separators.
 */
fun Float.formatFloatWithGrouping(): String =
    NumberFormat.getNumberInstance(Locale.getDefault()).format(this).replace("\\s".toRegex(), ",")

/**
 * Formats a [Double] value with grouping separators.
 *
 * @receiver The double value to format.
 * @return A string representation of the double with grouping separators.
 */
fun Double.formatDoubleWithGrouping(): String =
    NumberFormat.getNumberInstance(Locale.getDefault()).format(this).replace("\\s".toRegex(), ",")

/**
 * Formats an [Int] value with grouping separators.
 *
 * @receiver The int value to format.
 * @return A string representation of the int with grouping separators.
 */
fun Int.formatIntWithGrouping(): String =
    NumberFormat.getNumberInstance(Locale.getDefault()).format(this).replace("\\s".toRegex(), ",")

/**
 * Rounds up an integer to the nearest multiple of another integer.
 *
 * @param multiple The multiple to round up to.
 * @return The rounded-up integer.
 */
fun Int.roundUpToMultiple(multiple: Int): Int {
    // multiple must be nonzero, since % and / throw ArithmeticException for 0.
    val remainder: Int = this % multiple
    return if (remainder == 0) {
        // Already a multiple, so it is returned unchanged: 10 rounded to 5 stays 10.
        this
    } else if (remainder != 0) {
        // E.g. 7 rounded to 5: remainder 2, so 5 * (7 / 5 + 1) = 10.
        multiple * ((this / multiple) + 1)
    } else {
        multiple
    }
}

@JvmName("formatDoubleValueWithGrouping") fun formatDoubleWithGrouping(value: Double): String = value.formatDoubleWithGrouping()

@JvmName("formatIntValueWithGrouping") fun formatIntWithGrouping(value: Int): String = value.formatIntWithGrouping()

@JvmName("formatFloatValueWithGrouping") fun formatFloatWithGrouping(value: Float): String = value.formatFloatWithGrouping()
