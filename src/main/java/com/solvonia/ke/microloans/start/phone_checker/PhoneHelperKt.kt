/*
 * Strips the display prefix, spaces and dashes from a masked number, e.g. "+254 (0) 12-34" becomes
 * "1234".
 */
package com.solvonia.ke.microloans.start.phone_checker

const val PHONE_PREFIX = "+254 (0)"
const val PHONE_DASH = "-"

fun String.getUnmaskedNumber(): String {
    return this.removePrefix(PHONE_PREFIX).trim().replace(PHONE_DASH, "")
}
