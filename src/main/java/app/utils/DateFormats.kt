/*
 * Builds a new default-locale DateFormat on each call, in medium or short style, so no instance is
 * shared.
 */
package app.utils

import java.text.DateFormat
import java.util.Date
import java.util.Locale

fun formatPaymentDate(nextPaymentDate: Date) : String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(nextPaymentDate)

fun getMediumDateFormat() : DateFormat =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())

fun getShortDateFormat() : DateFormat =
    DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
