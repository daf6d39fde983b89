package app.ui.tracking

import java.text.DecimalFormat

/**
 * Formats a [Double] value to a string with fixed decimal places as specified
 * by [numberOfDecimalPoints].
 */
fun Double.formatWithDecimals(numberOfDecimalPoints: Int = 0): String {
    val decimalFormat = DecimalFormat()
    // Equal min and max fix the digit count: 1.5 with 2 gives "1.50"; negatives count as 0.
    decimalFormat.maximumFractionDigits = numberOfDecimalPoints
    decimalFormat.minimumFractionDigits = numberOfDecimalPoints
    return decimalFormat.format(this)
}

fun formatWithDecimals(value: Double): String = value.formatWithDecimals()
