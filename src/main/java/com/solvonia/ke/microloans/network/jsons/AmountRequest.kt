/*
 * Holds one integer amount as a request payload.
 */
package com.solvonia.ke.microloans.network.jsons

data class AmountRequest(
    val amount: Int
)
