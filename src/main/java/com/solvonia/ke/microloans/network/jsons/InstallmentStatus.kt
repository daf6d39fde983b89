/*
 * Installment states; each status string is exactly the same as the name of its constant.
 */
package com.solvonia.ke.microloans.network.jsons

enum class InstallmentStatus (val status : String) {
    CANCELLED("CANCELLED"),
    DUE("DUE"),
    LATE("LATE"),
    PAID("PAID"),
    PARTIALLY_PAID("PARTIALLY_PAID"),
    PENDING("PENDING"),
    WAIVED("WAIVED")
}
